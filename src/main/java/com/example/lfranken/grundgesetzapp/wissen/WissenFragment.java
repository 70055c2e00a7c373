/*
 * Shows the Wissen list in a RecyclerView and opens an entry's link in another app when it is
 * tapped. onAttach builds the click listener, onCreate hands it to the adapter, and onCreateView
 * wires up the list, sets the standard toolbar title and starts the database load each time the
 * view is built. The loaded items reach the adapter through the inner observer, which adds a
 * trailing static item before publishing them.
 */
package com.example.lfranken.grundgesetzapp.wissen;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.example.lfranken.grundgesetzapp.common.use_cases_and_observers.MaybeUseCaseObserver;
import com.example.lfranken.grundgesetzapp.custom_views.WaterfallLayoutManager;
import com.example.lfranken.grundgesetzapp.toolbar.ToolbarFragment;

import java.util.List;

public class WissenFragment extends BaseFragment {
    public static final String TAG = "WissenFragment";

    @BindView(R.id.recyclerView_wissen)
    RecyclerView recyclerView;

    private StandardListAdapter adapter;
    private StandardListAdapter.StandardListAdapterOnClickListener adapterOnClickListener;

    public static WissenFragment newInstance() {
        return new WissenFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Built in onAttach because Android calls onAttach before onCreate, so the listener
        // already exists when the adapter is constructed there; building the adapter first would
        // give it a null listener.
        adapterOnClickListener = new StandardListAdapter.StandardListAdapterOnClickListener() {
            @Override
            public void standardListAdapterItemClicked(BaseListItem item, Context context) {
                // The item's secondary text is taken as the URL and opened with ACTION_VIEW in
                // whichever app handles it.
                String url = item.getSecondaryTextForDisplay();
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = new StandardListAdapter(adapterOnClickListener, getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.wissen_layout, container, false);
        ButterKnife.bind(this, v);

        WaterfallLayoutManager layoutManager = WaterfallLayoutManager.newInstance(getContext(), (int) getResources().getDimension(R.dimen.gg_list_min_non_overlapping_item_distance), true, true);
        RecyclerView.ItemDecoration itemDecoration = new StandardListItemMarginDecoration((int) getContext().getResources().getDimension(R.dimen.list_item_margin_top));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // isRecreated is false only on the first view creation of this fragment instance; it is
        // passed to the toolbar setup before being set, so every later rebuild of the view passes
        // true.
        GrundgesetzUtil.setupToolbarNullSave(getResources().getString(R.string.wissen_CAPS), ToolbarFragment.STANDARD_STYLE, isRecreated);
        if (!isRecreated) {
            isRecreated = true;
        }

        // The load restarts on every onCreateView, so a rebuilt view refills the adapter from the
        // database.
        new GetAllWissenUseCase(new WissenMaybeObserver()).execute();

        return v;
    }

    @Override
    public int getFragmentId() {
        return FragmentController.WISSEN_FRAGMENT;
    }

    private class WissenMaybeObserver extends MaybeUseCaseObserver<List<BaseListItem>> {

        @Override
        public void onSuccess(List<BaseListItem> baseListItems) {
            super.onSuccess(baseListItems);
            // a static list item is appended after the loaded items
            baseListItems.add(new StaticListItem(BaseListItem.EMPTY_ITEM));
            // The received list is changed in place, so it must be mutable; the adapter gets it
            // only after the extra item has been added.
            adapter.setItemList(baseListItems);
            onFinish();
        }
    }
}
