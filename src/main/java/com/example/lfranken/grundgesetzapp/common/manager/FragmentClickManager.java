/*
 * Routes user clicks to fragment changes in R.id.fragment_view_container. It serves as the
 * listener for drawer items, start screen buttons, impressum buttons and standard list items.
 * Drawer and button clicks carry a fragment id that goes straight to FragmentController. List
 * clicks build a detail fragment from the clicked model's type and replace the current one. The
 * singleton must be initialized before NavigationDrawerManager is built, because that manager
 * reads getInstance in its constructor to get its item listener.
 */
package com.example.lfranken.grundgesetzapp.common.manager;

import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.example.lfranken.grundgesetzapp.R;
import com.example.lfranken.grundgesetzapp.artikel.ArtikelFragment;
import com.example.lfranken.grundgesetzapp.common.BaseFragment;
import com.example.lfranken.grundgesetzapp.common.FragmentController;
import com.example.lfranken.grundgesetzapp.common.list_items_and_adapter.BaseListItem;
import com.example.lfranken.grundgesetzapp.common.list_items_and_adapter.StandardListAdapter;
import com.example.lfranken.grundgesetzapp.data.data_handling.ConnectionManager;
import com.example.lfranken.grundgesetzapp.data.data_models.ArtikelModel;
import com.example.lfranken.grundgesetzapp.data.data_models.BaseDataModel;
import com.example.lfranken.grundgesetzapp.data.data_models.GrundgesetzModel;
import com.example.lfranken.grundgesetzapp.data.data_models.HintergrundModel;
import com.example.lfranken.grundgesetzapp.data.data_models.LexikonEintragModel;
import com.example.lfranken.grundgesetzapp.data.data_models.LexikonStichwortModel;
import com.example.lfranken.grundgesetzapp.grundgesetz.grundgesetz_detail.GrundgesetzDetailFragment;
import com.example.lfranken.grundgesetzapp.hintergrund.hintergrund_detail.HintergrundDetailFragment;
import com.example.lfranken.grundgesetzapp.impressum.ImpressumFragment;
import com.example.lfranken.grundgesetzapp.lexikon.lexikon_detail.LexikonDetailFragment;
import com.example.lfranken.grundgesetzapp.navigation_drawer.NavigationDrawerListAdapter;
import com.example.lfranken.grundgesetzapp.start.StartFragment;

public class FragmentClickManager implements NavigationDrawerListAdapter.OnNavDrawerItemSelectedListener, StartFragment.StartFragmentListener,
        StandardListAdapter.StandardListAdapterOnClickListener, ImpressumFragment.ImpressumFragmentListener {

    public static final String TAG = "FragmentClickManager";

    private static FragmentClickManager instance;

    /**
     * Set once per instance and used by every click path.
     */
    private final FragmentController fragmentController;

    private FragmentClickManager(FragmentController fragmentController) {
        this.fragmentController = fragmentController;
    }

    /**
     * Later calls are ignored, even with a different controller, so the first controller stays for
     * the life of the instance.
     */
    public static void init(FragmentController fragmentController) {
        if (instance != null) {
            return;
        }
        instance = new FragmentClickManager(fragmentController);
    }

    public static FragmentClickManager getInstance() {
        return instance;
    }

    @Override
    public void notifyNavDrawerItemSelected(int fragmentId, AppCompatActivity activity) {
        // The drawer closes, with animation, before the new fragment is started.
        NavigationDrawerManager.getInstance().closeDrawer(activity, true);
        fragmentController.startNewFragmentInViewWithId(R.id.fragment_view_container, fragmentId);
    }

    @Override
    public void startFragmentButtonClicked(int fragmentId) {
        Log.d(TAG, "startFragmentButtonClicked with arguments: " + fragmentId);
        fragmentController.startNewFragmentInViewWithId(R.id.fragment_view_container, fragmentId);
    }

    @Override
    public void impressumFragmentButtonClicked(int fragmentId) {
        Log.d(TAG, "startFragmentButtonClicked with arguments: " + fragmentId);
        fragmentController.startNewFragmentInViewWithId(R.id.fragment_view_container, fragmentId);
    }

    @Override
    public void standardListAdapterItemClicked(BaseListItem modelBase, Context context) {
        // Items that are not data models are ignored, and so are clicks made while the drawer is
        // open. The context must be an AppCompatActivity for the cast, and NavigationDrawerManager
        // must be initialized, or its getInstance throws.
        if (modelBase instanceof BaseDataModel &&
                !NavigationDrawerManager.getInstance().isDrawerOpen((AppCompatActivity) context)) {

            Log.d(TAG, "standardListAdapterItemClicked with BaseModeType: " +
                    ((BaseDataModel) modelBase).getModelType());

            BaseFragment fragment;

            BaseDataModel model = (BaseDataModel) modelBase;

            switch (model.getModelType()) {
                // Both lexikon types open the same detail fragment by nid, and only when
                // hasNetworkWifiConnection reports a connection. Without one, the no-internet
                // dialog is shown and the method returns before any navigation.
                case BaseDataModel.LEXIKON_STICHWORT_MODEL:
                    if (ConnectionManager.hasNetworkWifiConnection(context)) {
                        LexikonStichwortModel stichwortModel = (LexikonStichwortModel) modelBase;
                        fragment = LexikonDetailFragment.newInstance(stichwortModel.getNid());
                    } else {
                        DialogManager.makeNoInternetConnectionStandardDialog(context);
                        return;
                    }
                    break;
                case BaseDataModel.LEXIKON_EINTRAG_MODEL:
                    if (ConnectionManager.hasNetworkWifiConnection(context)) {
                        LexikonEintragModel lexikonModel = (LexikonEintragModel) modelBase;
                        fragment = LexikonDetailFragment.newInstance(lexikonModel.getNid());
                    } else {
                        DialogManager.makeNoInternetConnectionStandardDialog(context);
                        return;
                    }
                    break;
                // The remaining types pass the whole model to the detail fragment and need no
                // connection check.
                case BaseDataModel.GRUNDGESETZ_MODEL:
                    GrundgesetzModel grundgesetzModel = (GrundgesetzModel) modelBase;
                    fragment = GrundgesetzDetailFragment.newInstance(grundgesetzModel);
                    break;
                case BaseDataModel.HINTERGRUND_MODEL:
                    HintergrundModel hintergrundModel = (HintergrundModel) modelBase;
                    fragment = HintergrundDetailFragment.newInstance(hintergrundModel);
                    break;
                case BaseDataModel.ARTIKEL_MODEL:
                    ArtikelModel artikelModel = (ArtikelModel) modelBase;
                    fragment = ArtikelFragment.newInstance(artikelModel);
                    break;
                // An unrecognized model type returns without replacing anything.
                default:
                    return;
            }

            replaceFragmentInViewContainer(fragment);
        }
    }

    private void replaceFragmentInViewContainer(Fragment fragment) {
        // Every list click uses the same container and sets both boolean flags to true.
        fragmentController.replaceFragmentInView(fragment, R.id.fragment_view_container, true, true);
    }
}
