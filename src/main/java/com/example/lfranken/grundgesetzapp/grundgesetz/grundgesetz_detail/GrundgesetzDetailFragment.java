/*
 * Shows one Grundgesetz entry: a header with its number, title and image, then a RecyclerView
 * listing an intro item, its Artikel and a closing StaticListItem. The entry travels as a
 * Parcelable in the fragment arguments and is read back in onCreate. onAttach supplies the click
 * listener that onCreate gives to the adapter. onCreateView binds the views, renders the header,
 * sets up the toolbar and calls fetchArtikelList, whose observer hands the query result to
 * renderArtikelList.
 */
package com.example.lfranken.grundgesetzapp.grundgesetz.grundgesetz_detail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.example.lfranken.grundgesetzapp.common.list_items_and_adapter.InfoListItem;
import com.example.lfranken.grundgesetzapp.common.list_items_and_adapter.StandardListAdapter;
import com.example.lfranken.grundgesetzapp.common.list_items_and_adapter.StaticListItem;
import com.example.lfranken.grundgesetzapp.common.manager.FragmentClickManager;
import com.example.lfranken.grundgesetzapp.common.use_cases_and_observers.MaybeUseCaseObserver;
import com.example.lfranken.grundgesetzapp.data.data_models.BaseDataModel;
import com.example.lfranken.grundgesetzapp.data.data_models.GrundgesetzModel;
import com.example.lfranken.grundgesetzapp.toolbar.ToolbarFragment;

import java.util.ArrayList;
import java.util.List;

public class GrundgesetzDetailFragment extends BaseFragment {

    // Attributes
    // -----------------------
    private static final String ARG_GRUNDGESETZ_MODEL = "grundgesetzModel";
    /**
     * Set in onAttach, which the framework calls before onCreate, so it is ready when the adapter
     * is built.
     */
    private StandardListAdapter.StandardListAdapterOnClickListener listener;
    /**
     * Lives as long as the fragment instance, not its view. After the first successful fetch it
     * stays non-empty, and later view rebuilds reuse it without querying again.
     */
    private final ArrayList<BaseListItem> artikelList = new ArrayList<>();
    public static final String TAG = "GrundgesetzDetailFragment";
    private GrundgesetzModel grundgesetzModel;
    private StandardListAdapter adapter;

    // Views
    // --------------
    @BindView(R.id.recyclerView_grundgesetzDetail)
    RecyclerView recyclerView;
    @BindView(R.id.tv_ggd_number_roman)
    TextView tvNumberRoman;
    @BindView(R.id.tv_ggd_title)
    TextView tvTitle;
    @BindView(R.id.iv_ggd_image)
    ImageView ivImage;

    /**
     * Use this factory method to create a new instance of
     * GrundgesetzDetailFragment using the provided parameters.

     * @return A new instance of fragment GrundgesetzDetailFragment.
     */
    public static GrundgesetzDetailFragment newInstance(GrundgesetzModel grundgesetzModel) {
        GrundgesetzDetailFragment fragment = new GrundgesetzDetailFragment();
        Bundle bundle = new Bundle();
        // Keeping the model in the arguments Bundle lets the framework restore it when it
        // recreates the fragment.
        bundle.putParcelable(ARG_GRUNDGESETZ_MODEL, grundgesetzModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    // Lifecycle Methods
    // -----------------------
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Assign click listener
        this.listener = FragmentClickManager.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get data from bundle
        if (getArguments() != null) {
            // fetchArtikelList and renderArtikelList read this model, so the fragment needs to be
            // created through newInstance with a non-null model.
            grundgesetzModel = getArguments().getParcelable(ARG_GRUNDGESETZ_MODEL);
        }

        // Assign Adapter
        adapter = new StandardListAdapter(
                listener,
                getContext()
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(
                R.layout.grundgesetz_detail_layout,
                container,
                false);
        // Binding must precede renderGrundgesetzModel, which writes to the bound header views.
        ButterKnife.bind(this, view);

        //--------------------------------------------------------------------//
        //RecyclerView Initialisations
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        //Setup Adapter
        recyclerView.setAdapter(adapter);
        //--------------------------------------------------------------------//

        // Render GrundgesetzModel
        renderGrundgesetzModel();

        // Init Toolbar
        GrundgesetzUtil.setupToolbarNullSave(getResources().getString(R.string.das_grundgesetz_CAPS), ToolbarFragment.STANDARD_STYLE, isRecreated);
        // isRecreated, from BaseFragment, is read by the toolbar setup first and only then set
        // true, so later view rebuilds of this instance pass true.
        if (!isRecreated) {
            isRecreated = true;
        }

        // Fetch Artikel list
        fetchArtikelList();

        return view;
    }

    /**
     * Get Artikel list of this Grundgesetz, unless it has already been fetched
     */
    private void fetchArtikelList() {
        // A size of 0 means nothing has been rendered yet, since renderArtikelList always adds at
        // least two items. For example, after a fetch of 5 Artikel the list holds 7 items (intro,
        // 5 Artikel, StaticListItem), so a later onCreateView skips the query.
        if (artikelList == null || artikelList.size() == 0) {
            // Fetch data
            new GetArtikelForGrundgesetzUseCase(
                    new ArtikelForGrundgesetzMaybeObserver(),
                    grundgesetzModel.get_Id()
            ).execute();
        }
    }

    /**
     * Render Artikel (+ corresponding InfoListItem representing Intro and Teaser) list
     * @param listToRender List to render
     */
    private void renderArtikelList(List<BaseDataModel> listToRender) {
        // Setup InfoListItem
        InfoListItem preambleItem = new InfoListItem();
        // The intro item at index 0 carries the model's teaser and intro text.
        preambleItem.setTeaser(grundgesetzModel.getTeaser());
        preambleItem.setIntro(grundgesetzModel.getIntro());

        // Add preamble item to list
        artikelList.add(preambleItem);

        // Add fetched Artikel list
        artikelList.addAll(listToRender);

        // Add StaticItem
        artikelList.add(new StaticListItem(BaseListItem.EMPTY_ITEM));

        // Set list to adapter
        adapter.setItemList(artikelList);
    }

    /**
     * Render GrundgesetzModel
     */
    private void renderGrundgesetzModel() {

        // Early exit if undefined
        if (grundgesetzModel == null) {
            // With no model, the header views are left untouched.
            return;
        }

        // Init text types
        String numberRoman = "";
        // Both texts start empty, so a preamble or Weimarer Verfassung entry shows an empty number
        // line.
        String title = "";

        // Check if particular model
        if (!grundgesetzModel.isPreamble() && !grundgesetzModel.isWeimarerVerfassung()) {
            numberRoman = grundgesetzModel.getPrimaryTextForDisplay();
        }

        // Check for name if present, displayed as secondary text
        if (grundgesetzModel.hasTitle()) {
            // For example, an entry with a title shows its primary text as the number and its
            // secondary text as the title; one without a title shows its primary text in both
            // views.
            title = grundgesetzModel.getSecondaryTextForDisplay();
        } else {
            // Otherwise use primary text
            title = grundgesetzModel.getPrimaryTextForDisplay();
        }

        // Set models to views
        tvNumberRoman.setText(numberRoman);
        tvTitle.setText(title);
        // GrundgesetzUtil maps the model to a drawable resource id with the help of the context.
        ivImage.setImageResource(GrundgesetzUtil.getDrawableIdForGrundgesetzModel(grundgesetzModel, getContext()));
    }

    // -----------------------
    // BaseFragment Methods
    // -----------------------
    @Override
    public int getFragmentId() {
        // FragmentController identifies this screen by GGD_FRAGMENT.
        return FragmentController.GGD_FRAGMENT;
    }

    // -----------------------
    // MaybeUseCaseObservers
    // -----------------------
    private class ArtikelForGrundgesetzMaybeObserver extends
            MaybeUseCaseObserver<List<BaseDataModel>> {

        /**
         * Passing this list to addAll in renderArtikelList compiles only because BaseDataModel is
         * a subtype of BaseListItem.
         */
        @Override
        public void onSuccess(List<BaseDataModel> dataModelList) {
            super.onSuccess(dataModelList);

            // Render Artikel list
            renderArtikelList(dataModelList);

        }
    }
}
