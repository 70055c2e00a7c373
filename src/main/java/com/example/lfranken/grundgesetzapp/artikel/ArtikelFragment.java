/*
 * Shows one article of the Grundgesetz: onCreate reads the ArtikelModel from the fragment
 * arguments, and onCreateView binds the views, fills in the header and toolbar, and starts two
 * asynchronous lookups. GetParagraphsForArtikelUseCase delivers the paragraphs, which
 * ParagraphsForArtikelMaybeUseCaseObserver inflates into rows in the list container. The header
 * image is either found by a resource name built from the article number or taken from the
 * article's Grundgesetz record, loaded through GetGrundgesetzWithIdUseCase. Share and favorite
 * clicks pass this fragment to FavoriteShareIntentionManager. The inherited isRecreated flag is
 * passed to the toolbar setup and only set true afterwards.
 */
package com.example.lfranken.grundgesetzapp.artikel;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.lfranken.grundgesetzapp.R;
import com.example.lfranken.grundgesetzapp.common.BaseFragment;
import com.example.lfranken.grundgesetzapp.common.FragmentController;
import com.example.lfranken.grundgesetzapp.common.GrundgesetzUtil;
import com.example.lfranken.grundgesetzapp.common.manager.FavoriteShareIntentionManager;
import com.example.lfranken.grundgesetzapp.common.use_cases_and_observers.MaybeUseCaseObserver;
import com.example.lfranken.grundgesetzapp.data.data_models.ArtikelModel;
import com.example.lfranken.grundgesetzapp.data.data_models.BaseDataModel;
import com.example.lfranken.grundgesetzapp.data.data_models.GrundgesetzModel;
import com.example.lfranken.grundgesetzapp.data.data_models.ParagraphModel;
import com.example.lfranken.grundgesetzapp.toolbar.ToolbarFragment;
import com.example.lfranken.grundgesetzlexikalibrary.custom_views.Button;
import com.example.lfranken.grundgesetzlexikalibrary.custom_views.ParallaxScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ArtikelFragment extends BaseFragment {
    public static final String TAG = "ArtikelFragment";
    /**
     * Bundle key that newInstance writes the model under and onCreate reads it back from.
     */
    private static final String ARG_ARTIKEL_MODEL = "artikelModel";

    private ArtikelModel artikelModel;

    /**
     * Paragraph rows from the last successful paragraph lookup; renderParagraphs iterates this
     * field, and onCreateView resets it so a new view never shows rows from an earlier one.
     */
    private List<BaseDataModel> list = new ArrayList<>();

    @BindView(R.id.tv_artikel_title)
    TextView textViewTitle;
    @BindView(R.id.tv_artikel_description)
    TextView textViewDescription;
    @BindView(R.id.button_artikel_share)
    Button shareButton;
    @BindView(R.id.button_artikel_favorite)
    Button buttonFavorite;
    @BindView(R.id.cl_artikel_header)
    ConstraintLayout clHeader;
    @BindView(R.id.artikel_parallaxScrollView)
    ParallaxScrollView parallaxScrollView;
    @BindView(R.id.iv_artikel_image)
    ImageView ivImage;

    public ArtikelFragment() {
        // Required empty public constructor
    }

    /**
     * Putting the model into the arguments rather than a field lets onCreate restore it when
     * Android recreates the fragment from its saved arguments.
     */
    public static ArtikelFragment newInstance(ArtikelModel artikelModel) {
        ArtikelFragment fragment = new ArtikelFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_ARTIKEL_MODEL, artikelModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments the model keeps whatever setArtikel stored; when arguments exist
            // they override it.
            artikelModel = arguments.getParcelable(ARG_ARTIKEL_MODEL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.artikel_detail_layout, container, false);
        // Must run before any bound field is used, since it fills the @BindView fields through
        // ArtikelFragment_ViewBinding.
        ButterKnife.bind(this, view);

        list = new ArrayList<>();

        loadArtikelModelAndParagraphs(view,
                container);

        loadDrawableForArtikel(artikelModel);

        // Upper-casing uses German locale rules; isRecreated still holds its value from before
        // this creation because it is only set true below.
        GrundgesetzUtil.setupToolbarNullSave(artikelModel.getPrimaryTextForDisplay().toUpperCase(Locale.GERMAN),
                ToolbarFragment.DETAIL_STYLE,
                isRecreated
        );

        // Three scroll calls together put the parallax view back at its top.
        parallaxScrollView.fullScroll(ScrollView.FOCUS_UP);
        parallaxScrollView.scrollTo(0, 0);
        parallaxScrollView.pageScroll(ScrollView.FOCUS_UP);

        if (!isRecreated) {
            isRecreated = true;
        }

        GrundgesetzUtil.renderFavoriteNullSave(artikelModel, buttonFavorite, getContext());

        return view;
    }

    private void loadArtikelModelAndParagraphs(View parent,
                                               ViewGroup container) {

        // Only the title and paragraph loading are guarded; the drawable and toolbar steps after
        // this call read the model directly.
        if (artikelModel == null) {
            return;
        }

        textViewTitle.setText(artikelModel.getPrimaryTextForDisplay());
        textViewDescription.setText(artikelModel.getSecondaryTextForDisplay());

        // An article without a title shows only the primary text; the description view is
        // collapsed so it takes no space.
        if (!artikelModel.hasTitle()) {
            textViewDescription.setVisibility(View.GONE);
        } else {
            textViewDescription.setVisibility(View.VISIBLE);
        }

        LinearLayout llListContainer = parent.findViewById(R.id.ll_paragraph_list_container);
        // Returns before the paragraphs exist; the observer keeps the list container and the
        // parent so it can add rows when the result arrives.
        new GetParagraphsForArtikelUseCase(new ParagraphsForArtikelMaybeUseCaseObserver(llListContainer,
                container),
                artikelModel.get_Id()).execute();
    }

    private void loadDrawableForArtikel(ArtikelModel artikelModel) {
        boolean isTablet = getContext().getResources().getBoolean(R.bool.isTablet);
        int artikelId = artikelModel.get_Id();
        int drawableId;

        // Article ids 2 through 23 have their own drawables named from the article number and the
        // device type, e.g. number "5" on a phone gives "artikel_5_mobil".
        if (artikelId > 1 && artikelId <= 23) {
            String suffix = artikelModel.getNumber();

            if (isTablet) {
                suffix += "_tablet";
            } else {
                suffix += "_mobil";
            }

            String drawableString = "artikel_" + suffix;
            drawableId = getContext().getResources().getIdentifier(drawableString,
                    "drawable",
                    getContext().getPackageName()
            );
            ivImage.setImageResource(drawableId);
        } else {
            // Any other id, 1 included, shows the image of the Grundgesetz it belongs to, loaded
            // asynchronously.
            loadDrawableIdForArtikelFromGrundgesetz(artikelModel);
        }
    }

    private void loadDrawableIdForArtikelFromGrundgesetz(ArtikelModel artikelModel) {
        new GetGrundgesetzWithIdUseCase(new GetGrundgesetzWithIdMaybeUseCaseObserver(), artikelModel.getGrundgesetz_id()).execute();
    }

    private void renderGrundgesetzImage(GrundgesetzModel grundgesetzModel) {
        ivImage.setImageResource(GrundgesetzUtil.getDrawableIdForGrundgesetzModel(grundgesetzModel,
                getContext()));
    }

    @OnClick(R.id.button_artikel_share)
    public void shareButtonOnClick() {
        // Passes the whole fragment so the manager gets the article and its favorite button
        // through the public getters below.
        FavoriteShareIntentionManager.getInstance().extractSharingIntentionFromFragment(this, getContext());
    }

    @OnClick(R.id.button_artikel_favorite)
    public void favoriteButtonOnClick() {
        FavoriteShareIntentionManager.getInstance().notifyFavoriteButtonClicked(this, getContext());
    }

    public Button getButtonFavorite() {
        return buttonFavorite;
    }

    /**
     * A value set here is replaced in onCreate if the fragment has arguments.
     */
    public void setArtikel(ArtikelModel artikelModel) {
        this.artikelModel = artikelModel;
    }

    public ArtikelModel getArtikelModel() {
        return this.artikelModel;
    }

    /**
     * Receives the one-element list built by GetGrundgesetzWithIdUseCase; the first element is
     * cast to GrundgesetzModel.
     */
    private class GetGrundgesetzWithIdMaybeUseCaseObserver extends MaybeUseCaseObserver<List<BaseDataModel>> {
        @Override
        public void onSuccess(List<BaseDataModel> baseDataModels) {
            super.onSuccess(baseDataModels);

            GrundgesetzModel grundgesetzModel = (GrundgesetzModel) baseDataModels.get(0);

            renderGrundgesetzImage(grundgesetzModel);
        }
    }

    private class ParagraphsForArtikelMaybeUseCaseObserver extends MaybeUseCaseObserver<List<BaseDataModel>> {
        private final LinearLayout llListContainer;
        private final ViewGroup container;

        ParagraphsForArtikelMaybeUseCaseObserver(LinearLayout llListContainer,
                                         ViewGroup container) {
            this.llListContainer = llListContainer;
            this.container = container;
        }

        @Override
        public void onSuccess(List<BaseDataModel> baseDataModels) {
            super.onSuccess(baseDataModels);
            // The result replaces the fragment's list field, which renderParagraphs reads, so this
            // assignment must come before the call.
            list = baseDataModels;

            renderParagraphs(llListContainer, container);

            onFinish();
        }
    }

    /**
     * The line spacing multiplier is read once from a dimen resource as a float and applied to
     * every paragraph row.
     */
    private void renderParagraphs(LinearLayout llListContainer, ViewGroup container){
        TypedValue lineSpacingValue = new TypedValue();
        getResources().getValue(R.dimen.line_spacing_multiplier, lineSpacingValue, true);
        float lineSpacingMultiplier = lineSpacingValue.getFloat();

        for (BaseDataModel baseDataModel : list) {
            LinearLayout linearLayout = makeParagraphLayout((ParagraphModel) baseDataModel, container, lineSpacingMultiplier);
            if (linearLayout != null) {
                llListContainer.addView(linearLayout);
            }
        }
    }

    private LinearLayout makeParagraphLayout(ParagraphModel paragraphModel,
                                             ViewGroup container,
                                             float lineSpacingMultiplier) {

        LayoutInflater inflater = getLayoutInflater();
        // A null result is skipped by renderParagraphs, so a missing inflater or paragraph leaves
        // no row.
        if (inflater == null || paragraphModel == null) {
            return null;
        }

        final LinearLayout paragraphLayout = (LinearLayout) inflater.inflate(R.layout.paragraph_item, container, false);

        TextView numberView = paragraphLayout.findViewById(R.id.tv_paragraph_item_nr);
        // Paragraphs without a number hide the number view; numbered footnotes keep it visible but
        // never get their number set, so it shows the layout's own text.
        if (!paragraphModel.hasNumber()) {
            numberView.setVisibility(View.GONE);
        } else if (!paragraphModel.isFootnote()) {
            numberView.setText(paragraphModel.getNumber());
        }

        TextView textView = paragraphLayout.findViewById(R.id.tv_paragraph_item_text);

        textView.setLineSpacing(0, lineSpacingMultiplier);

        textView.setText(paragraphModel.getText());

        // Inflated against the outer container, the row would carry that parent's layout params;
        // it is added to a LinearLayout, so it gets full-width, content-height LinearLayout
        // params.
        paragraphLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return paragraphLayout;
    }

    @Override
    public int getFragmentId() {
        return FragmentController.ARTIKEL_FRAGMENT;
    }
}
