/*
 * Shows the Grundgesetz entries read from the database in a RecyclerView laid out by
 * WaterfallLayoutManager. The adapter is made once in onCreate. Each onCreateView rebuilds the
 * view, sets up the toolbar and starts GetAllGrundgesetzeUseCase. Its observer stores the received
 * list in allGrundgesetze, and renderGrundgesetze appends a closing StaticListItem before handing
 * the list to the adapter.
 */
package com.example.lfranken.grundgesetzapp.grundgesetz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.lfranken.grundgesetzapp.R;
import com.example.lfranken.grundgesetzapp.common.BaseFragment;
import com.example.lfranken.grundgesetzapp.common.FragmentController;
import com.example.lfranken.grundgesetzapp.common.GrundgesetzUtil;
import com.example.lfranken.grundgesetzapp.common.list_items_and_adapter.BaseListItem;
import com.example.lfranken.grundgesetzapp.common.list_items_and_adapter.StandardListAdapter;
import com.example.lfranken.grundgesetzapp.common.list_items_and_adapter.StandardListItemMarginDecoration;
import com.example.lfranken.grundgesetzapp.common.list_items_and_adapter.StaticListItem;
import com.example.lfranken.grundgesetzapp.common.manager.FragmentClickManager;
import com.example.lfranken.grundgesetzapp.common.use_cases_and_observers.MaybeUseCaseObserver;
import com.example.lfranken.grundgesetzapp.custom_views.WaterfallLayoutManager;
import com.example.lfranken.grundgesetzapp.toolbar.ToolbarFragment;

import java.util.ArrayList;
import java.util.List;

public class GrundgesetzFragment extends BaseFragment {
    // Attributes
    public static final String TAG = "GrundgesetzFragment";
    /**
     * Filled by ButterKnife.bind in onCreateView and unset before that.
     */
    @BindView(R.id.recyclerView_grundgesetz)
    RecyclerView recyclerView;
    private StandardListAdapter adapter;
    /**
     * Starts as an empty list but is replaced by the list the observer receives, so
     * renderGrundgesetze appends its StaticListItem to that received list.
     */
    private List<BaseListItem> allGrundgesetze = new ArrayList<BaseListItem>();

    /**
     * Use this factory method to create a new instance of
     * GrundgesetzFragment.
     * @return A new instance of fragment GrundgesetzFragment.
     */
    public static GrundgesetzFragment newInstance() {
        return new GrundgesetzFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The adapter is created here, before any view exists, so the same instance is reattached
        // each time onCreateView rebuilds the RecyclerView; clicks go to the FragmentClickManager
        // singleton.
        super.onCreate(savedInstanceState);

        // Assign adapter
        adapter = new StandardListAdapter(
                FragmentClickManager.getInstance(),
                getContext()
        );
    }

    /**
     * Runs on each view creation. ButterKnife.bind must come before any use of recyclerView, and
     * every call starts a new database fetch whose result replaces the adapter's list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(
                R.layout.grundgesetz_layout,
                container,
                false
        );

        // Binding
        ButterKnife.bind(this, view);

        //--------------------------------------------------------------------//
        //RecyclerView Initialisations
        recyclerView.setHasFixedSize(true);
        //Add margin decoration
        int marginTop = (int) getContext().getResources().getDimension(R.dimen.list_item_margin_top);
        // getDimension yields pixels as a float and the int cast truncates it, so a top margin of
        // 12.75 px becomes 12.
        StandardListItemMarginDecoration itemDecoration = new StandardListItemMarginDecoration(marginTop);
        recyclerView.addItemDecoration(itemDecoration);
        // The minimum item distance is read from a dimension resource and truncated to whole
        // pixels in the same way.
        WaterfallLayoutManager layoutManager = WaterfallLayoutManager.
                        newInstance(getContext(),
                                    (int) getContext().getResources().getDimension(R.dimen.gg_list_min_non_overlapping_item_distance),
                                    true,
                                    true
        );
        recyclerView.setLayoutManager(layoutManager);

        //Setup Adapter
        recyclerView.setAdapter(adapter);
        //--------------------------------------------------------------------//

        // Set Toolbar Title
        GrundgesetzUtil.setupToolbarNullSave(
                getResources().getString(R.string.das_grundgesetz_CAPS),
                ToolbarFragment.STANDARD_STYLE,
                isRecreated
        );

        // isRecreated, from BaseFragment, is passed to the toolbar setup before it is set true, so
        // later view rebuilds of this instance pass true.
        if (!isRecreated) {
            isRecreated = true;
        }

        // Get all Grundgesetze from DatabaseAccess
        new GetAllGrundgesetzeUseCase(new GrundgesetzeMaybeObserver()).execute();

        return view;
    }

    /**
     * Renders retrieved Grundgesetze
     */
    private void renderGrundgesetze() {

        // TODO: Handle error?

        // Add explanatory StaticListItem
        allGrundgesetze.add(new StaticListItem(BaseListItem.EMPTY_ITEM));

        // Set list to adapter
        adapter.setItemList(allGrundgesetze);
    }

    // -----------------
    // BaseFragment Stuff
    @Override
    public int getFragmentId() {
        // FragmentController identifies this screen by GG_FRAGMENT.
        return FragmentController.GG_FRAGMENT;
    }

    // -----------------
    // Maybe Observer
    // -----------------
    private class GrundgesetzeMaybeObserver extends
            MaybeUseCaseObserver<List<BaseListItem>> {

        /**
         * The received list replaces allGrundgesetze rather than being merged into it, so the
         * StaticListItem added by renderGrundgesetze comes last, after the fetched entries.
         */
        @Override
        public void onSuccess(List<BaseListItem> baseListItems) {
            super.onSuccess(baseListItems);
            allGrundgesetze = baseListItems;
            renderGrundgesetze();
            // Finish observing
            onFinish();
        }
    }
}
