/*
 * Shows the list of background entries. The adapter is built once for each fragment instance. Each
 * view creation wires that adapter into a RecyclerView with a waterfall layout and margin
 * decoration, then starts GetAllHintergrundUseCase. The use case reads the entries from
 * DatabaseAccess and passes them to the inner observer. The observer appends one extra trailing
 * item and pushes the whole list into the shared adapter. Item clicks go to the
 * FragmentClickManager singleton, which is fetched in onAttach.
 */
package com.example.lfranken.grundgesetzapp.hintergrund;

import android.content.Context;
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

import java.util.List;

public class HintergrundFragment extends BaseFragment {

    /**
     * Created once in onCreate and kept when the view is recreated, so every later load fills this
     * same adapter.
     */
    private StandardListAdapter adapter;
    private StandardListAdapter.StandardListAdapterOnClickListener adapterOnClickListener;

    public static final String TAG = "HintergrundFragment";

    @BindView(R.id.recyclerView_hintergrund)
    RecyclerView recyclerView;


    public HintergrundFragment() {
    }

    public static HintergrundFragment newInstance() {
        return new HintergrundFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreate, so this listener is already set when the adapter is
        // constructed with it.
        adapterOnClickListener = FragmentClickManager.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = new StandardListAdapter(adapterOnClickListener, getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hintergrund_layout, container, false);
        ButterKnife.bind(this, view);

        // getDimension returns pixels as a float, and the int cast drops the fraction, so 12.75
        // becomes 12.
        WaterfallLayoutManager layoutManager =
                WaterfallLayoutManager.newInstance(
                        getContext(),
                        (int) getResources().getDimension(R.dimen.gg_list_min_non_overlapping_item_distance),
                        true,
                        true);

        // Same float-to-int truncation as above, applied to the top margin each list item receives
        // from the decoration.
        StandardListItemMarginDecoration decoration = new StandardListItemMarginDecoration((int) getContext().getResources().getDimension(R.dimen.list_item_margin_top));

        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        //-------------------------------------------------------------------------------

        //Setup the toolbar text
        GrundgesetzUtil.setupToolbarNullSave(getResources().getString(R.string.hintergrund_CAPS),
                ToolbarFragment.STANDARD_STYLE,
                isRecreated);

        // The first view creation passes false to the toolbar setup, and every later onCreateView
        // on this instance passes true.
        if (!isRecreated) isRecreated = true;

        // Runs on every view creation, so coming back to this fragment reloads the entries from
        // the database.
        new GetAllHintergrundUseCase(new HintergrundMaybeObserver())
                .execute();

        //-------------------------------------------------------------------------------

        return view;
    }

    @Override
    public int getFragmentId() {
        return FragmentController.HINTERGRUND_FRAGMENT;
    }

    //-------------------------------------------------------------------------------

    private class HintergrundMaybeObserver extends MaybeUseCaseObserver<List<BaseListItem>> {

        /**
         * The emitted list is changed in place, so it must be a list that accepts add.
         */
        @Override
        public void onSuccess(List<BaseListItem> baseListItems) {
            super.onSuccess(baseListItems);

            //add the nav button

            baseListItems.add(new StaticListItem(BaseListItem.EMPTY_ITEM));

            // The StaticListItem built from BaseListItem.EMPTY_ITEM is added after all loaded
            // entries, so it is always the last row.
            adapter.setItemList(baseListItems);

            // onFinish is reached only after the adapter already holds the new list.
            onFinish();
        }
    }
}
