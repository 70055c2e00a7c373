package com.example.lfranken.grundgesetzapp.suche;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.lfranken.grundgesetzapp.R;
import com.example.lfranken.grundgesetzapp.common.BaseFragment;
import com.example.lfranken.grundgesetzapp.common.FragmentController;
import com.example.lfranken.grundgesetzapp.common.GrundgesetzUtil;
import com.example.lfranken.grundgesetzapp.common.list_items_and_adapter.BaseListItem;
import com.example.lfranken.grundgesetzapp.common.list_items_and_adapter.CaptionListItem;
import com.example.lfranken.grundgesetzapp.common.list_items_and_adapter.StandardListAdapter;
import com.example.lfranken.grundgesetzapp.common.list_items_and_adapter.StaticListItem;
import com.example.lfranken.grundgesetzapp.common.manager.DialogManager;
import com.example.lfranken.grundgesetzapp.common.manager.FragmentClickManager;
import com.example.lfranken.grundgesetzapp.common.manager.SucheManager;
import com.example.lfranken.grundgesetzapp.common.manager.ToolbarManager;
import com.example.lfranken.grundgesetzapp.common.use_cases_and_observers.MaybeUseCaseObserver;
import com.example.lfranken.grundgesetzapp.data.data_handling.ConnectionManager;
import com.example.lfranken.grundgesetzapp.toolbar.ToolbarFragment;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Search screen: submits queries, merges database and server results into one list, and restores
 * the last search when the view is rebuilt.
 */
public class SucheFragment extends BaseFragment implements SearchView.OnQueryTextListener {

    // log tag
    public static final String TAG = "SucheFragment";

    // member
    private StandardListAdapter adapter;
    private StandardListAdapter.StandardListAdapterOnClickListener adapterOnClickListener;
    /**
     * Static, so results and query outlive the fragment instance and are shared by every
     * SucheFragment.
     */
    private static List<BaseListItem> searchResultList = new ArrayList<>();
    private static String query;

    // bind views
    @BindView(R.id.recyclerview_suche)
    RecyclerView recyclerView;
    @BindView(R.id.pb_suche)
    ProgressBar progressBar;



    // constructor
    public SucheFragment() {
        // Required empty constructor
    }

    public static SucheFragment newInstance() {
        SucheFragment fragment = new SucheFragment();

        return fragment;
    }

    // methods
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Must run before onCreate, which builds the adapter with this listener.
        adapterOnClickListener = FragmentClickManager.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, not per view, so its items survive view recreation.
        adapter = new StandardListAdapter(adapterOnClickListener, getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // inflate view
        View view = inflater.inflate(R.layout.suche_layout, container, false);

        // bind views
        ButterKnife.bind(this, view);

        // create and set layout manager and adapter
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        // set the listener for search view and hide keyboard
        ToolbarManager toolbarManager = ToolbarManager.getInstance();
        if (toolbarManager != null) {
            toolbarManager.setSearchViewOnQueryTextListener(this);
            toolbarManager.setUpToolbarForSearch("", ToolbarFragment.STANDARD_STYLE,
                    isRecreated);
        }

        // flag new creation
        isRecreated = true;

        // prev. search query
        reloadPreviousSearch();

        return view;
    }

    /**
     * Refills the search view without resubmitting (false). The adapter is filled from the static
     * list only if it is empty.
     */
    private void reloadPreviousSearch() {
        SucheManager sucheManager = SucheManager.getInstance();
        // if there is a prev. query, reload content in the search view
        if (query != null && !query.isEmpty() && sucheManager != null) {
            sucheManager.searchView_setQuery(query, false);
            sucheManager.searchView_clearFocus(); // prevent keyboard opening when view appears
            // if the adapter is currently empty, set it with the results from the prev search
            if (adapter.getItemCount() == 0) {
                Log.d(TAG, "updating adapter with previous searchResultList");
                adapter.updateItemListForSearch(searchResultList);
            }
        }
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // A null query is ignored; returning false leaves handling to the SearchView.
        if (s == null) {
            return false;
        }

        // Trim first, then accept 3 or more characters, or any non-empty all-digit text. Example:
        // " 12 " becomes "12" and passes; " ab " becomes "ab" and is rejected.
        s = s.trim();

        // search request
        // do the query only, if the query text is longer than 2 chars OR it consists only of numbers
        if (s.length() >= 3 || (!s.isEmpty() && TextUtils.isDigitsOnly(s))) {
            // hide keyboard
            SucheManager.getInstance().searchView_clearFocus();
            // save current query
            query = s;
            // execute the new search flowable
            new SearchTextFlowable(new SucheFlowableSubscriber(), s, getContext()).execute();
            // scroll to top of the list
            recyclerView.scrollToPosition(0);
        } else {
            // show error message
            DialogManager.makeEnterValidSearchQueryToast(getContext());
            // clear the adapter data
            if (adapter.getItemCount() == 1) {
                // Cleared only when the adapter holds exactly one item; otherwise the earlier
                // results stay visible.
                adapter.updateItemListForSearch(null);
            }
        }

        // check if network connection is there
        if (!ConnectionManager.hasNetworkWifiConnection(getContext())) {
            // Shown even for rejected queries. Accepted ones still search the database offline.
            DialogManager.makeNoInternetForLexikonToast(getContext());
        }

        // false on every path, so the SearchView also runs its default submit handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // don't do anything here
        return false;
    }

    /**
     * synchronized on the fragment instance, like renderSearchResultList, which reads the same
     * list.
     */
    private synchronized void updateSearchResultList(List<BaseListItem> itemList) {
        // add the new items to the adapter item list
        searchResultList.addAll(itemList);
    }

    /**
     * A size of at most 1 means only the header from onSubscribe is present. Example: no hits
     * gives header, caption, footer; two hits give header, two items, footer.
     */
    private synchronized void renderSearchResultList() {
        // check if there was a result
        if (searchResultList.size() <= 1) {
            // add new item and update the layout
            // NOTE:
            // index 0 is a static list item
            searchResultList.add(new CaptionListItem(
                    getResources().getString(R.string.no_search_results)));
        }

        // add a static item at the bottom of the list
        // The footer is added once per render, and a render happens once per search via onFinish.
        searchResultList.add(new StaticListItem(BaseListItem.EMPTY_ITEM));

        // update the adapter
        adapter.updateItemListForSearch(
                GrundgesetzUtil.includeCaptionListItems(searchResultList, false));
        // scroll to top
        recyclerView.scrollToPosition(0);
    }

    public StandardListAdapter getAdapter() {
        return adapter;
    }

    
    @Override
    public int getFragmentId() {
        return FragmentController.SUCHE_FRAGMENT;
    }



    // flowable subscriber
    private class SucheFlowableSubscriber
            implements Subscriber<List<BaseListItem>> {

        private Subscription subscription;

        /**
         * Each submitted search replaces the shared list and starts it with the header, before any
         * onNext.
         */
        @Override
        public void onSubscribe(Subscription s) {
            // renew search result list
            searchResultList = new ArrayList<>();
            // add the header item
            searchResultList.add(new StaticListItem(BaseListItem.EMPTY_ITEM));

            this.subscription = s;
            // Two matches the most SearchTextFlowable emits. A third emission would wait in the
            // buffer.
            s.request(2); // 1 for the database emit; 1 for the lexika emit
            // while loading, make progress bar visible
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onNext(List<BaseListItem> itemList) {
            // item with match found
            updateSearchResultList(itemList);
        }

        @Override
        public void onError(Throwable throwable) {
            throwable.printStackTrace();
            // The cause of the error, not the error itself, is handed to handleError.
            MaybeUseCaseObserver.handleError(throwable.getCause(), getContext());
            // After an error, whatever already arrived (e.g. database hits) is still rendered with
            // the footer.
            onFinish();
        }

        @Override
        public void onComplete() {
            onFinish();
        }

        private void onFinish() {
            renderSearchResultList();
            // Cancelling after completion or error is a no-op for the source. The progress bar is
            // hidden afterwards either way.
            subscription.cancel();
            // when all data has been received, remove progress bar
            progressBar.setVisibility(View.GONE);
        }


    }

}
