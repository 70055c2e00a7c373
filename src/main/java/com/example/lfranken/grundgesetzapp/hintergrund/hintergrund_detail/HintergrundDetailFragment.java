/*
 * Shows one background entry in detail. The model travels as a Parcelable in the fragment
 * arguments and is read back in onCreate. In onCreateView its primary and secondary display texts
 * fill the title and body views. The toolbar switches to the detail style, and the favorite button
 * is rendered from the model. Share and favorite clicks pass this fragment to the
 * FavoriteShareIntentionManager singleton, and the public getters expose the bound favorite button
 * and the model to code that holds the fragment.
 */
package com.example.lfranken.grundgesetzapp.hintergrund.hintergrund_detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.lfranken.grundgesetzapp.R;
import com.example.lfranken.grundgesetzapp.common.BaseFragment;
import com.example.lfranken.grundgesetzapp.common.FragmentController;
import com.example.lfranken.grundgesetzapp.common.GrundgesetzUtil;
import com.example.lfranken.grundgesetzapp.common.manager.FavoriteShareIntentionManager;
import com.example.lfranken.grundgesetzapp.data.data_models.HintergrundModel;
import com.example.lfranken.grundgesetzapp.toolbar.ToolbarFragment;
import com.example.lfranken.grundgesetzlexikalibrary.custom_views.Button;

public class HintergrundDetailFragment extends BaseFragment {

    public static final String TAG = "HintergrundDetailFragment";

    /**
     * newInstance stores the model under this key and onCreate reads it back, so both must use the
     * same string.
     */
    private static final String ARG_HINTERGRUND_MODEL = "hintergrundModel";

    private HintergrundModel hintergrundModel;

    @BindView(R.id.tv_hintergrund_title)
    TextView tvTitle;
    @BindView(R.id.tv_hintergrund_text)
    TextView tvText;
    @BindView(R.id.button_hintergrund_share)
    Button shareButton;
    @BindView(R.id.button_hintergrund_favorite)
    Button buttonFavorite;

    public HintergrundDetailFragment() {
    }

    /**
     * The model goes into the arguments rather than a plain field, so it is restored when the
     * system recreates the fragment, because arguments are saved with the fragment's state.
     */
    public static HintergrundDetailFragment newInstance(HintergrundModel hintergrundModel) {
        HintergrundDetailFragment fragment = new HintergrundDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_HINTERGRUND_MODEL, hintergrundModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, for example when only the public empty constructor is used, the model
        // stays null.
        if (args != null) hintergrundModel = args.getParcelable(ARG_HINTERGRUND_MODEL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hintergrund_detail_layout, container, false);
        ButterKnife.bind(this, view);

        //-------------------------------------------------------------------------------

        if (hintergrundModel != null) {
            // The texts are set only when a model was passed; otherwise both views stay as they
            // were inflated.
            tvTitle.setText(hintergrundModel.getPrimaryTextForDisplay());
            tvText.setText(hintergrundModel.getSecondaryTextForDisplay());
        }

        //-------------------------------------------------------------------------------

        //Setup the toolbar text
        GrundgesetzUtil.setupToolbarNullSave(getResources().getString(R.string.hintergrund_CAPS),
                ToolbarFragment.DETAIL_STYLE,
                isRecreated);

        // After the first view creation, later view creations of this instance pass true to the
        // toolbar setup.
        if (!isRecreated) isRecreated = true;

        //-------------------------------------------------------------------------------

        GrundgesetzUtil.renderFavoriteNullSave(hintergrundModel, buttonFavorite, getContext());

        return view;
    }

    @Override
    public int getFragmentId() {
        return FragmentController.HINTERGRUND_DETAIL_FRAGMENT;
    }

    //-------------------------------------------------------------------------------

    @OnClick(R.id.button_hintergrund_share)
    public void shareButtonOnClick() {
        // Passes the fragment itself, so the manager works from whatever the fragment exposes
        // rather than a single value.
        FavoriteShareIntentionManager.getInstance().extractSharingIntentionFromFragment(
                this,
                getContext());
    }

    @OnClick(R.id.button_hintergrund_favorite)
    public void favoriteButtonOnClick() {
        // Passes the fragment instead of the model, so the manager can reach both the model and
        // the favorite button through the public getters below.
        FavoriteShareIntentionManager.getInstance().notifyFavoriteButtonClicked(this, getContext());
    }

    //-------------------------------------------------------------------------------

    public Button getButtonFavorite() {
        return buttonFavorite;
    }

    public HintergrundModel getHintergrundModel() {
        return hintergrundModel;
    }
}
