/*
 * Shows the lexicon keyword list in a RecyclerView, and keeps the last loaded list in a static
 * field so a new fragment instance can render it without loading again. onCreateView either
 * renders that stored list or subscribes a LexikonMaybeObserver to LexikaLoadManager, and the
 * refresh button and newNetworkAvailable start the same load. The observer shows the progress bar
 * on subscribe and hides it in onFinish, hides the refresh button after success or completion, and
 * shows it on error. renderLexikonModelList stores the list, frames it with empty items and hands
 * it to the adapter, while the fragment stays registered with NetworkStateReceiver from onCreate
 * until onDestroy.
 */
package com.example.lfranken.grundgesetzapp.lexikon;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.lfranken.grundgesetzapp.R;
import com.example.lfranken.grundgesetzapp.common.BaseFragment;
import com.example.lfranken.grundgesetzapp.common.FragmentController;
import com.example.lfranken.grundgesetzapp.common.GrundgesetzUtil;
import com.example.lfranken.grundgesetzapp.common.list_items_and_adapter.BaseListItem;
import com.example.lfranken.grundgesetzapp.common.list_items_and_adapter.StandardListAdapter;
import com.example.lfranken.grundgesetzapp.common.list_items_and_adapter.StaticListItem;
import com.example.lfranken.grundgesetzapp.common.manager.FragmentClickManager;
import com.example.lfranken.grundgesetzapp.common.use_cases_and_observers.MaybeUseCaseObserver;
import com.example.lfranken.grundgesetzapp.data.data_handling.LexikaLoadManager;
import com.example.lfranken.grundgesetzapp.data.data_handling.NetworkStateReceiver;
import com.example.lfranken.grundgesetzapp.data.data_models.LexikonStichwortModel;
import com.example.lfranken.grundgesetzapp.toolbar.ToolbarFragment;
import com.example.lfranken.grundgesetzlexikalibrary.custom_views.Button;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class LexikonFragment extends BaseFragment implements NetworkStateReceiver.NetworkStateReceiverListener {

    /**
     * Static, so it outlives every fragment instance and onCreateView can skip the load when it is
     * non-empty; each successful render replaces it as a whole through
     * setLexikonStichwortModelList.
     */
    private static List<LexikonStichwortModel> lexikonStichwortModelList = new ArrayList<>();

    private StandardListAdapter.StandardListAdapterOnClickListener adapterOnClickListener;
    private StandardListAdapter adapter;

    @BindView(R.id.recyclerView_lexikon)
    RecyclerView recyclerView;
    @BindView(R.id.button_refresh_lexikon)
    Button refreshButton;
    @BindView(R.id.pb_lexikon)
    ProgressBar progressBar;
    @BindView(R.id.iv_lexikon_image)
    ImageView lexikonImage;

    public static LexikonFragment newInstance() {
        return new LexikonFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fetched in onAttach because onCreate, which runs after it, builds the adapter with this
        // listener.
        adapterOnClickListener = FragmentClickManager.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per instance in onCreate rather than in onCreateView, so a rebuilt view
        // attaches the same adapter with its current items.
        adapter = new StandardListAdapter(adapterOnClickListener, getContext());
        // While registered, every network-available event calls newNetworkAvailable and starts a
        // load.
        NetworkStateReceiver.addListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.lexikon_layout, container, false);
        ButterKnife.bind(this, rootView);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        // The flag is passed before it is set, so the first view creation passes false and every
        // later one passes true.
        GrundgesetzUtil.setupToolbarNullSave(getResources().getString(R.string.lexikon_CAPS), ToolbarFragment.STANDARD_STYLE, isRecreated);
        if (!isRecreated) isRecreated = true;

        // Only tablets get a different header image; otherwise the layout's own image stays.
        if (getContext().getResources().getBoolean(R.bool.isTablet)) {
            lexikonImage.setImageResource(R.drawable.lexikon_tablet);
        }

        /* In case the fragment was started again after unloading, do not reload, but use static list of models */
        if (lexikonStichwortModelList != null && lexikonStichwortModelList.size() != 0) {
            renderLexikonModelList(lexikonStichwortModelList);
        } else {
            LexikonMaybeObserver lexikonMaybeObserver = new LexikonMaybeObserver();
            // The result reaches the observer, whose onSuccess renders it and so also fills the
            // static list for later instances.
            LexikaLoadManager.loadStichworteForPocketPolitikLexikon(true)
                    .subscribe(lexikonMaybeObserver);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Counterpart of addListener in onCreate, so the receiver does not keep this instance.
        NetworkStateReceiver.removeListener(this);
    }

    @OnClick(R.id.button_refresh_lexikon)
    public void refreshButtonOnClick() {
        LexikonMaybeObserver lexikonMaybeObserver = new LexikonMaybeObserver();
        // Reloads even when a list is already shown, and replaces it if the load succeeds.
        LexikaLoadManager.loadStichworteForPocketPolitikLexikon(true)
                .subscribe(lexikonMaybeObserver);
    }

    private void renderLexikonModelList(List<LexikonStichwortModel> lexikonModelList) {
        // Must come first, because convertLexikonModelList reads the static field and not a
        // parameter.
        setLexikonStichwortModelList(lexikonModelList);
        List<BaseListItem> renderedList = convertLexikonModelList();
        adapter.setItemList(renderedList);
    }

    /**
     * This method takes the StichwortModel list and converts it to a BaseListItem list
     *
     * @return the list of BaseListItems
     */
    private List<BaseListItem> convertLexikonModelList() {
        // A null or empty list yields an empty item list, which clears the adapter; an empty
        // result is also stored, so the next onCreateView loads again.
        if (lexikonStichwortModelList != null && lexikonStichwortModelList.size() != 0) {
            /* Set letter items, which represent the first letters of all stichworte in the list */
            GrundgesetzUtil.setLetterItemsOfList(lexikonStichwortModelList);

            List<BaseListItem> renderedList = new ArrayList<>();
            // The keywords are framed by one empty StaticListItem at the top and one at the bottom.
            // For example, three keywords give five items.
            renderedList.add(new StaticListItem(BaseListItem.EMPTY_ITEM));
            renderedList.addAll(lexikonStichwortModelList);     // The list with letter items
            renderedList.add(new StaticListItem(BaseListItem.EMPTY_ITEM));
            return renderedList;
        } else {
            return new ArrayList<>();   // If list is empty
        }
    }

    /*################### NetworkReceiverListener #######################*/
    @Override
    public void newNetworkAvailable() {
        LexikonMaybeObserver lexikonMaybeObserver = new LexikonMaybeObserver();
        // Reloads on each network event even when data is already shown.
        LexikaLoadManager.loadStichworteForPocketPolitikLexikon(true)
                .subscribe(lexikonMaybeObserver);
    }

    private static void setLexikonStichwortModelList(List<LexikonStichwortModel> lexikonStichwortModelList) {
        LexikonFragment.lexikonStichwortModelList = lexikonStichwortModelList;
    }

    @Override
    public int getFragmentId() {
        return FragmentController.LEXIKON_FRAGMENT;
    }

    /**
     * Ties one load to this fragment's views: the progress bar for its duration and the refresh
     * button depending on the outcome.
     */
    private class LexikonMaybeObserver extends MaybeUseCaseObserver<List<LexikonStichwortModel>> {

        @Override
        public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
            /* Show loading icon while loading */
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSuccess(List<LexikonStichwortModel> lexikonStichwortModelList) {
            super.onSuccess(lexikonStichwortModelList);
            Log.d(TAG, "onSuccess: list.size = " + lexikonStichwortModelList.size());
            // The refresh button is only needed after a failure, so a successful load hides it.
            refreshButton.setVisibility(View.GONE);
            renderLexikonModelList(lexikonStichwortModelList);
        }

        @Override
        public void onComplete() {
            super.onComplete();
            // A Maybe completes without a value when the load returns nothing, so no list is
            // rendered, but the refresh button is still hidden.
            refreshButton.setVisibility(View.GONE);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            handleError(e, getContext());
            // Showing the button lets the user retry through refreshButtonOnClick.
            refreshButton.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onFinish() {
            super.onFinish();
            // Which outcomes lead here is decided in MaybeUseCaseObserver; this only hides the
            // progress bar.
            progressBar.setVisibility(View.GONE);
        }
    }
}
