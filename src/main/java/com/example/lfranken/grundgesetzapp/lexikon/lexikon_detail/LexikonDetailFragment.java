/*
 * Shows one lexicon entry, found by the integer nid in the fragment arguments, and loads it
 * through LexikaLoadManager only when this instance does not yet hold it. onCreateView either
 * renders the held LexikonEintragModel or subscribes a LexikonEintragMaybeObserver, whose
 * onSuccess calls renderEintrag, and newNetworkAvailable repeats that load. renderEintrag fills
 * the title, HTML content, SieheAuch links and footer, stores the model, then sets the toolbar
 * title and the favorite button. The favorite and share buttons pass this fragment to
 * FavoriteShareIntentionManager, and the public getters expose the model and the favorite button.
 */
package com.example.lfranken.grundgesetzapp.lexikon.lexikon_detail;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.lfranken.grundgesetzapp.R;
import com.example.lfranken.grundgesetzapp.common.BaseFragment;
import com.example.lfranken.grundgesetzapp.common.FragmentController;
import com.example.lfranken.grundgesetzapp.common.GrundgesetzUtil;
import com.example.lfranken.grundgesetzapp.common.manager.FavoriteShareIntentionManager;
import com.example.lfranken.grundgesetzapp.common.use_cases_and_observers.MaybeUseCaseObserver;
import com.example.lfranken.grundgesetzapp.data.data_handling.LexikaLoadManager;
import com.example.lfranken.grundgesetzapp.data.data_handling.NetworkStateReceiver;
import com.example.lfranken.grundgesetzapp.data.data_models.LexikonEintragModel;
import com.example.lfranken.grundgesetzapp.toolbar.ToolbarFragment;
import com.example.lfranken.grundgesetzlexikalibrary.custom_views.Button;

import io.reactivex.disposables.Disposable;

import java.util.Locale;

import text_formating.GGLLinkMovementMethod;

public class LexikonDetailFragment extends BaseFragment implements NetworkStateReceiver.NetworkStateReceiverListener {

    private static final String ARG_NID = "nid";
    public static final String TAG = "LexikonDetailFragment";

    private int nid;
    private LexikonEintragModel lexikonEintragModel;

    @BindView(R.id.tv_lexikon_detail_siehe_auch)
    TextView tvSieheAuch;
    @BindView(R.id.tv_lexikon_detail_siehe_auch_list)
    TextView tvSieheAuchList;
    @BindView(R.id.tv_lexikon_detail_title)
    TextView tvLexikonTitle;
    @BindView(R.id.tv_lexikon_detail_content)
    TextView tvLexikonContent;
    @BindView(R.id.tv_lexikon_detail_footer)
    TextView tvLexikonFooter;
    @BindView(R.id.button_lexikon_detail_share)
    Button buttonShare;
    @BindView(R.id.button_lexikon_detail_favorite)
    Button buttonFavorite;
    @BindView(R.id.pb_lexikon_detail)
    ProgressBar progressBar;


    /**
     * The nid is put into the arguments Bundle, which the framework restores when it recreates the
     * fragment, so onCreate can read it again.
     */
    public static LexikonDetailFragment newInstance(int nid) {
        Log.d(TAG, "newInstance: nid=" + nid);
        LexikonDetailFragment fragment = new LexikonDetailFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_NID, nid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments, nid keeps its default of 0 and that id is the one loaded.
            this.nid = args.getInt(ARG_NID);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.lexikon_detail_layout, container, false);
        ButterKnife.bind(this, rootView);

        // The toolbar first gets an empty title, and renderEintrag replaces it with the entry's
        // title once the entry is there.
        GrundgesetzUtil.setupToolbarNullSave("", ToolbarFragment.DETAIL_STYLE, isRecreated);
        isRecreated = true;

        // The model field lives as long as the instance, so a view rebuilt for the same instance
        // renders at once without a network call.
        if (lexikonEintragModel != null) {
            /* If the eintrag has already been loaded, it does not need to be reloaded. */
            renderEintrag(lexikonEintragModel);
        } else {
            /* In case this fragment is loaded for the first time and
             * No eintrag object is available yet */
            LexikonEintragMaybeObserver lexikonEintragMaybeObserver = new LexikonEintragMaybeObserver();
            LexikaLoadManager.loadEintragWithNid(String.valueOf(nid), true)
                    .subscribe(lexikonEintragMaybeObserver);
        }
        return rootView;
    }

    @OnClick(R.id.button_lexikon_detail_favorite)
    public void favoriteButtonOnClick() {
        FavoriteShareIntentionManager.getInstance().notifyFavoriteButtonClicked(this, getContext());
    }

    @OnClick(R.id.button_lexikon_detail_share)
    public void shareButtonOnClick() {
        FavoriteShareIntentionManager.getInstance().extractSharingIntentionFromFragment(this, getContext());
    }

    private void renderEintrag(LexikonEintragModel eintrag) {
        // Returns when the fragment has no context or there is no entry, so views and toolbar are
        // left untouched.
        if (getContext() == null || eintrag == null) return;

        // These two views are only ever made visible here and never hidden, so for entries without
        // a list their visibility comes from the layout.
        if (eintrag.hasSieheAuchList()) {
            setHtmlStringForTextView(tvSieheAuchList, eintrag.getSieheAuchListString());
            // Lets the links inside the HTML string react to taps, using GGLLinkMovementMethod.
            tvSieheAuchList.setMovementMethod(GGLLinkMovementMethod.getInstance());
            tvSieheAuch.setVisibility(View.VISIBLE);
            tvSieheAuchList.setVisibility(View.VISIBLE);
        }

        tvLexikonTitle.setText(eintrag.getTitle());
        if (eintrag.hasContent()) {
            setHtmlStringForTextView(tvLexikonContent, eintrag.getContent());
            tvLexikonContent.setVisibility(View.VISIBLE);
            tvLexikonContent.setMovementMethod(GGLLinkMovementMethod.getInstance());
        } else {
            tvLexikonContent.setVisibility(View.GONE);
        }

        if (eintrag.hasFooter()) {
            tvLexikonFooter.setText(eintrag.getFooter());
            tvLexikonFooter.setVisibility(View.VISIBLE);
        } else {
            tvLexikonFooter.setVisibility(View.GONE);
        }
        // Stored before the two calls below because they read the field; it is also what
        // getLexikonEintragModel returns.
        this.lexikonEintragModel = eintrag;
        // Upper-cased with German rules, for example "grundrechte" becomes "GRUNDRECHTE".
        GrundgesetzUtil.setupToolbarNullSave(lexikonEintragModel.getPrimaryTextForDisplay().toUpperCase(Locale.GERMAN), ToolbarFragment.DETAIL_STYLE, isRecreated);
        GrundgesetzUtil.renderFavoriteNullSave(lexikonEintragModel, buttonFavorite, getContext());
    }

    private void setHtmlStringForTextView(TextView textView, String htmlString) {
        // From API 24 the overload with a mode flag is used; older versions only offer the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView.setText(Html.fromHtml(htmlString));
        }
    }

    /**
     * Returns the bound button, which is null before binding and after unbind.
     */
    public Button getButtonFavorite () {
        return buttonFavorite;
    }

    /*################### NetworkStateReceiverListener ###################*/

    @Override
    public void newNetworkAvailable() {
        Log.d(TAG, "--newNetworkAvailable--");
        // Each network event loads the entry again, and on success renderEintrag redraws it and
        // replaces the held model.
        LexikonEintragMaybeObserver lexikonEintragMaybeObserver = new LexikonEintragMaybeObserver();
        LexikaLoadManager.loadEintragWithNid(String.valueOf(nid), true)
                .subscribe(lexikonEintragMaybeObserver);
    }

    public LexikonEintragModel getLexikonEintragModel() {
        return lexikonEintragModel;
    }

    @Override
    public int getFragmentId() {
        return FragmentController.LEXIKON_DETAIL_FRAGMENT;
    }

    private class LexikonEintragMaybeObserver extends MaybeUseCaseObserver<LexikonEintragModel> {

        @Override
        public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSuccess(LexikonEintragModel lexikonEintragModel) {
            super.onSuccess(lexikonEintragModel);
            renderEintrag(lexikonEintragModel);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);

            // With a context the message is the localized text plus a space, otherwise empty, and
            // the id follows; for example, nid 42 without a context gives "Eintrag id: 42".
            String errorText =
                    getContext() != null ? getContext().getResources().getString(R.string.lexikon_eintrag_load_error) + " " : "";
            errorText += "Eintrag id: " + nid;

            handleError(e, getContext(), errorText);
        }

        @Override
        protected void onFinish() {
            super.onFinish();
            // Hides the progress bar that onSubscribe showed.
            progressBar.setVisibility(View.GONE);
        }
    }
}
