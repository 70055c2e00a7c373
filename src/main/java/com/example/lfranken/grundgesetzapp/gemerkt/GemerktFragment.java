/*
 * Shows the user's favorites as a list, loading the matching data models through FavoriteFlowable
 * and refreshing incrementally when the view is shown again. The item list and the favorite
 * entries it was built from are static, so they outlive a fragment instance. Each refresh compares
 * the stored entries with the current ones from FavoritePreferenceHandler, drops unfavorited rows
 * and loads only newly added favorites. The inner subscriber appends each emitted model, shows a
 * progress bar while loading and hands the finished list, sorted by data type with captions, to
 * the StandardListAdapter.
 */
package com.example.lfranken.grundgesetzapp.gemerkt;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.example.lfranken.grundgesetzapp.common.manager.FragmentClickManager;
import com.example.lfranken.grundgesetzapp.data.FavoritePreferenceHandler;
import com.example.lfranken.grundgesetzapp.toolbar.ToolbarFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class GemerktFragment extends BaseFragment {

    @BindView(R.id.recyclerView_gemerkt) RecyclerView recyclerView;
    @BindView(R.id.pb_gemerkt) ProgressBar progressBar;
    @BindView(R.id.tv_gemerkt_no_entries) TextView tvNoGemerktEntries;

    /**
     * Static, so every instance of this fragment in the process shares it; an empty list makes the
     * next refresh load everything again.
     */
    private static List<BaseListItem> gemerktList;
    /**
     * The favorite entries that gemerktList currently reflects; refreshGemerktList compares them
     * with the current entries to find removals and additions.
     */
    private static List<FavoritePreferenceHandler.Triple<Integer,Integer,String>> favoriteEntries;
    private StandardListAdapter adapter;


    public static GemerktFragment newInstance() {
        return new GemerktFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Loads entries only when none are cached, so a set cached by an earlier instance survives
        // to be compared in refreshGemerktList.
        if(favoriteEntries == null || favoriteEntries.size() == 0){
            favoriteEntries = FavoritePreferenceHandler.getInstance().getAllFavoriteEntries();
        }

        // The adapter is created before the view exists so onCreateView can attach it and later
        // renders can replace its list.
        adapter = new StandardListAdapter(FragmentClickManager.getInstance(), getContext());

        Log.d(TAG, "favorites: " + favoriteEntries.toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.gemerkt_layout, container, false);
        ButterKnife.bind(this, view);


        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);


        recyclerView.setAdapter(adapter);


        GrundgesetzUtil.setupToolbarNullSave(getResources().getString(R.string.gemerkt_CAPS), ToolbarFragment.STANDARD_STYLE, isRecreated);
        if(!isRecreated)
            isRecreated = true;

        // Runs only after the views are bound and the adapter is attached, because the subscriber
        // and renderGemerktList touch those views.
        refreshGemerktList();
        return view;
    }

    private void refreshGemerktList(){
        // With no cached list, every favorite is loaded into a fresh list, which is rendered
        // sorted when the flowable completes.
        if (gemerktList == null || gemerktList.size() == 0) {

            gemerktList = new ArrayList<>();
            if(favoriteEntries == null || favoriteEntries.size() == 0){
                favoriteEntries = FavoritePreferenceHandler.getInstance().getAllFavoriteEntries();
            }

            FavoriteFlowable flowable = new FavoriteFlowable(new FavoriteFlowableSubscriber(), favoriteEntries);
            flowable.execute();
        }
        else {

            //favoriteEntries should contain the unfavorited elements from last time
            List<FavoritePreferenceHandler.Triple<Integer, Integer, String>> newFavoriteEntries = FavoritePreferenceHandler.getInstance().getAllFavoriteEntries();
            Log.d(TAG, "newFavoriteEntries: " + newFavoriteEntries.toString());

            //only copy of new entries is needed
            List<FavoritePreferenceHandler.Triple<Integer, Integer, String>> curFavoritesSnapshot = new ArrayList<>();
            // The copy is taken before the removeAll below, so favoriteEntries ends up holding the
            // full current set rather than only the additions.
            curFavoritesSnapshot.addAll(newFavoriteEntries);

            //remove UI elements which have been unfavorited (favoriteEntries is old)
            if(!newFavoriteEntries.containsAll(favoriteEntries))
                removeUnFavoritedItemsFromGemerktList();

            //remove old faves from current list
            newFavoriteEntries.removeAll(favoriteEntries);

            Log.d(TAG, "newFavoriteEntries - oldFavoriteEntries: " + newFavoriteEntries);
            favoriteEntries = curFavoritesSnapshot;

            // Without additions nothing is loaded, and the list, possibly trimmed above, is
            // rendered as it stands, unsorted.
            if (newFavoriteEntries.size() > 0) {
                FavoriteFlowable flowable = new FavoriteFlowable(new FavoriteFlowableSubscriber(), newFavoriteEntries);
                flowable.execute();
            }
            else {
                renderGemerktList(false);
            }
        }
    }

    private void removeUnFavoritedItemsFromGemerktList(){
        if(gemerktList == null || gemerktList.size() < 1)
            return;

        // Iterator.remove lets rows be deleted during the loop without a
        // ConcurrentModificationException. Each row asks its own isFavorite, so removal follows
        // the current preference state rather than the entry diff, and caption rows are never
        // removed here.
        Iterator<BaseListItem> iterator = gemerktList.iterator();
        while(iterator.hasNext()){
            BaseListItem curItem = iterator.next();
            if(!curItem.isFavorite() && curItem.getItemType() != BaseListItem.CAPTION_ITEM){
                iterator.remove();
            }
        }
        // These are the same removeNonDataModelItems and includeCaptionListItems passes the sorted
        // rendering applies, here without sorting.
        gemerktList = GrundgesetzUtil.removeNonDataModelItems(gemerktList);
        gemerktList = GrundgesetzUtil.includeCaptionListItems(gemerktList, true);
    }

    private void updateGemerktList(BaseListItem item) {
        // Only appends; nothing is shown until renderGemerktList runs on completion or error.
        gemerktList.add(item);
    }

    private void renderGemerktList(boolean shouldSortItems) {
        Log.d(TAG, "--renderGemerktList--");
        // This only makes the empty-state text visible; hiding it is left to the subscriber's
        // onSubscribe.
        if (gemerktList == null || gemerktList.size() == 0)
            tvNoGemerktEntries.setVisibility(View.VISIBLE);

        Log.d(TAG, "didChange=" + shouldSortItems);

        // The sorted path builds a new list for the adapter and leaves gemerktList itself
        // unsorted; the unsorted path hands gemerktList directly to the adapter.
        if (shouldSortItems) {
            List<BaseListItem> sortedList = GrundgesetzUtil.removeNonDataModelItems(gemerktList);
            sortedList = GrundgesetzUtil.sortBaseListItemsByDataType(sortedList);
            sortedList = GrundgesetzUtil.includeCaptionListItems(sortedList, true);
            adapter.setItemList(sortedList);
        }
        else {
            adapter.setItemList(gemerktList);
        }
    }

    @Override
    public int getFragmentId() {
        return FragmentController.GEMERKT_FRAGMENT;
    }


    /**
     * Collects the models FavoriteFlowable emits into gemerktList and drives the progress bar and
     * the empty-state text.
     */
    private class FavoriteFlowableSubscriber implements Subscriber<BaseListItem> {

        private Subscription subscription;

        @Override
        public void onSubscribe(Subscription s) {
            subscription = s;

            // Requests the size of the static favoriteEntries, which by now holds the full current
            // set. In the incremental case the additions are a subset of it, so the request is at
            // least their count.
            int numberOfFavorites = favoriteEntries.size();
            Log.d(BaseFragment.TAG, "onSubscribe: favoriteEntries.size=" + favoriteEntries.size());

            if (numberOfFavorites > 0) {
                //tell the publisher to send all items now
                subscription.request(numberOfFavorites);
                tvNoGemerktEntries.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }
            else {
                tvNoGemerktEntries.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onNext(BaseListItem baseListItem) {
            updateGemerktList(baseListItem);

        }

        @Override
        public void onError(Throwable t) {
            try {
                // Rethrowing only funnels every error into one handler. It logs the error, finishes
                // like a completion and then appends an error caption, which the sorted rendering
                // would drop, and shows the list again.
                throw t;
                //Throwable can be database exception as well
            } catch (Throwable exception) {
                exception.printStackTrace();
                onFinish();
                updateGemerktList(new CaptionListItem("Es gab einen Fehler beim Laden der Einträge..."));
                renderGemerktList(false);
            }

        }

        @Override
        public void onComplete() {
            onFinish();
        }

        /**
         * Cancels the subscription, hides the progress bar and renders the collected list sorted;
         * both completion and the error path call it.
         */
        private void onFinish() {
            subscription.cancel();
            progressBar.setVisibility(View.GONE);
            renderGemerktList(true);
        }

    }



}
