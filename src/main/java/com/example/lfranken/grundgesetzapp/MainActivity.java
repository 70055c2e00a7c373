/*
 * Hosts the app's single screen and connects process-wide managers to it. onCreate builds the
 * FragmentController and the click, share, back and network helpers before super.onCreate. It then
 * inflates the toolbar container, initializes the drawer, toolbar and animation managers that need
 * that layout, and places the toolbar fragment and, if the container is empty, a start fragment.
 * Menu selections, back presses, search intents and clicked links become fragment swaps through
 * the one FragmentController or calls to a manager singleton. Listeners and the receiver
 * registered during creation are removed again in onDestroy.
 */
package com.example.lfranken.grundgesetzapp;

import android.app.SearchManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.example.lfranken.grundgesetzapp.common.BackNavigator;
import com.example.lfranken.grundgesetzapp.common.BaseFragment;
import com.example.lfranken.grundgesetzapp.common.FragmentController;
import com.example.lfranken.grundgesetzapp.common.manager.DialogManager;
import com.example.lfranken.grundgesetzapp.common.manager.FavoriteShareIntentionManager;
import com.example.lfranken.grundgesetzapp.common.manager.FragmentClickManager;
import com.example.lfranken.grundgesetzapp.common.manager.NavigationDrawerManager;
import com.example.lfranken.grundgesetzapp.common.manager.StartLayoutAnimationManager;
import com.example.lfranken.grundgesetzapp.common.manager.SucheManager;
import com.example.lfranken.grundgesetzapp.common.manager.ToolbarManager;
import com.example.lfranken.grundgesetzapp.data.data_handling.ConnectionManager;
import com.example.lfranken.grundgesetzapp.data.data_handling.LexikaLoadManager;
import com.example.lfranken.grundgesetzapp.data.data_handling.NetworkStateReceiver;
import com.example.lfranken.grundgesetzapp.datenschutz.DatenschutzFragment;
import com.example.lfranken.grundgesetzapp.impressum.ImpressumFragment;
import com.example.lfranken.grundgesetzapp.lexikon.lexikon_detail.LexikonDetailFragment;
import com.example.lfranken.grundgesetzapp.start.StartFragment;
import com.example.lfranken.grundgesetzapp.suche.SucheFragment;
import com.example.lfranken.grundgesetzapp.toolbar.ToolbarFragment;

import text_formating.GGLLinkMovementMethod;

/**
 * Implementing the link listener lets GGLLinkMovementMethod pass clicked URLs to handleClickedLink
 * once initWebHandling has registered this activity.
 */
public class MainActivity extends AppCompatActivity  implements GGLLinkMovementMethod.GGLLinkMovementMethodListener {
    public static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Created from the support fragment manager in initControllerAndManager and passed to
     * FragmentClickManager and BackNavigator, so those helpers and this activity all use the same
     * controller.
     */
    private FragmentController fragmentController;
    private BackNavigator backNavigator;

    @Override
    protected void onResume() {
        super.onResume();
        // Entfernt noch verschwindende Kindansichten aus dem Fragment-Container
        FrameLayout viewContainer = findViewById(R.id.fragment_view_container);
        // The container can be absent if the layout does not contain it, so it is cleared only
        // when found.
        if(viewContainer != null){
            viewContainer.clearDisappearingChildren();
        }
    }

    /**
     * Order matters here: managers and the theme are set before super.onCreate. Layout-bound
     * managers are set up only after the toolbar container layout has been added to
     * main_container, and ToolbarManager.init runs before its toolbar fragment is read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "--onCreate--");
        initWebHandling();
        setScreenOrientation();
        initControllerAndManager();
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FrameLayout mainContainer = findViewById(R.id.main_container);
        mainContainer.addView(getLayoutInflater().inflate(R.layout.container_with_toolbar_layout, mainContainer, false));
        initManagerNeedingLayout();
        ToolbarFragment toolbarFragment = ToolbarManager.getInstance().getToolbarFragment();
        fragmentController.replaceFragmentInView(toolbarFragment, R.id.toolbar_container);
        // The start fragment is added only when getFragmentInView reports nothing in the
        // container, so a fragment already shown there is not replaced.
        if(FragmentController.getFragmentInView(R.id.fragment_view_container) == null){
            fragmentController.replaceFragmentInView(StartFragment.newInstance(), R.id.fragment_view_container);
        }
    }

    private void initWebHandling(){
        // Erlaubt alle Zugriffe im Haupt-Thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // This registration is undone in onDestroy through
        // GGLLinkMovementMethod.removeAllListeners.
        GGLLinkMovementMethod.addListener(this);
        GGLLinkMovementMethod.setClickResponseColor(ContextCompat.getColor(this,  R.color.colorLightBurgundy));
    }
    // Für Tablet: Landscape; Für Handy: Portrait
    private void setScreenOrientation() {
        boolean tablet = getResources().getBoolean(R.bool.isTablet);
        setRequestedOrientation(tablet ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    /**
     * Runs before super.onCreate and before any content view exists, so only helpers that take the
     * fragment manager or controller, but no views, are created here.
     */
    private void initControllerAndManager() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentController = new FragmentController(fragmentManager);
        FavoriteShareIntentionManager.init(); // braucht kein Kontext
        FragmentClickManager.init(fragmentController);
        backNavigator = new BackNavigator(this, fragmentManager, fragmentController);

        // Netzwerk
        LexikaLoadManager.initApiService();
        NetworkStateReceiver.init();
        // NetworkStateReceiver.init is called before getInstance is registered, and the same
        // instance is unregistered in onDestroy.
        registerReceiver(NetworkStateReceiver.getInstance(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
    /**
     * Must run after the toolbar container layout is inflated. The drawer manager is initialized
     * before the controller's drawer updater, and ToolbarManager before onCreate asks it for the
     * toolbar fragment.
     */
    private void initManagerNeedingLayout(){
        NavigationDrawerManager.init(this);
        fragmentController.initNavigationDrawerUpdater();
        ToolbarManager.init(this);
        StartLayoutAnimationManager.init(this);
    }

    /**
     * Called on every menu preparation, not only once, so the search icon is reset and
     * SucheManager is re-initialized with the current menu each time; the expand step repeats the
     * one in onCreateOptionsMenu.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Log.d(TAG, "--onPrepareOptionsMenu--");

        MenuItem menuItem = menu.findItem(R.id.toolbar_search_item);
        // The cast requires the search item's action view to be the androidx SearchView declared
        // in the menu.
        SearchView searchView = (SearchView) menuItem.getActionView();
        ImageView searchButton = searchView.findViewById(R.id.search_button);
        searchButton.setImageResource(R.drawable.ic_search_black_24);

        SucheManager.init(this, menu);
        // Suchfragment im Container: Suchleiste aufklappen
        if(FragmentController.fragmentInViewHasId(R.id.fragment_view_container, FragmentController.SUCHE_FRAGMENT)){
            SucheManager.getInstance().getSearchItem().expandActionView();
            SucheManager.getInstance().getSearchView().setOnQueryTextListener(ToolbarManager.getOnQueryTextListener());
        }
        return super.onPrepareOptionsMenu(menu);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Log.d(TAG, "--onCreateOptionsMenu--");
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.standard_toolbar_menu, menu);

        // SucheManager is initialized here as soon as the menu is inflated, so the search item is
        // available before any later onPrepareOptionsMenu call.
        SucheManager.init(this, menu);
        // Suchfragment im Container: Suchleiste aufklappen
        if(FragmentController.fragmentInViewHasId(R.id.fragment_view_container, FragmentController.SUCHE_FRAGMENT)){
            SucheManager.getInstance().getSearchItem().expandActionView();
            SucheManager.getInstance().getSearchView().setOnQueryTextListener(ToolbarManager.getOnQueryTextListener());
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Used by the menu branches: both flags are passed as true, unlike handleClickedLink, which
     * passes true and false.
     */
    private void replaceFragmentInViewContainer(Fragment fragment){
        fragmentController.replaceFragmentInView(fragment, R.id.fragment_view_container, true, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // When the drawer is already open, nothing is done, but the click still counts as
            // handled.
            case R.id.toolbar_burger_item:
                if (NavigationDrawerManager.getInstance().isDrawerOpen(this)) {
                    return true;
                }
                NavigationDrawerManager.getInstance().openDrawer(this, true);
                return true;
            // Favoriten
            case R.id.artikel_detail_toolbar_favorite_active:
            // The active and inactive favorite items share one handler; the cast requires the
            // fragment in the container to be a BaseFragment.
            case R.id.artikel_detail_toolbar_favorite:
                BaseFragment fragmentInView = (BaseFragment) FragmentController.getFragmentInView(R.id.fragment_view_container);
                FavoriteShareIntentionManager.getInstance().notifyFavoriteButtonClicked(fragmentInView, this);
                return true;
            // Toolbar-Menu
            case R.id.toolbar_search_item:
                // While the drawer is open, search is not opened, yet true is still returned so
                // the click is consumed.
                if (!NavigationDrawerManager.getInstance().isDrawerOpen(this)) {
                    replaceFragmentInViewContainer(SucheFragment.newInstance());
                }
                return true;
            case R.id.toolbar_empfehlen_item:
                FavoriteShareIntentionManager.getInstance().recommendAppSharingIntention(this);
                return true;
            // Artikel Detail Toolbar-Menu
            case R.id.artikel_detail_toolbar_share:
                // Sharing uses whatever fragment is currently in the container;
                // FavoriteShareIntentionManager decides what to share from it.
                BaseFragment fragmentToShare = (BaseFragment) FragmentController.getFragmentInView(R.id.fragment_view_container);
                FavoriteShareIntentionManager.getInstance().extractSharingIntentionFromFragment(fragmentToShare, this);
                return true;
            case R.id.toolbar_datenschutz_item:
                replaceFragmentInViewContainer(DatenschutzFragment.newInstance());
                return true;
            case R.id.toolbar_impressum_item:
                replaceFragmentInViewContainer(ImpressumFragment.newInstance());
                return true;
            // Ids not listed above are handed to the framework's default handling.
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "--onBackPressed--");
        // All back handling is delegated, so BackNavigator decides whether to pop a fragment or
        // leave the activity.
        backNavigator.navigateBack(R.id.fragment_view_container, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Hier wird abgefangen, dass in der Toolbar eine neue Suche ausgelöst wird
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            String searchViewQuery = SucheManager.getInstance().searchView_getQuery();
            // The query is set and submitted only when it differs from the text already in the
            // search view, which avoids submitting the same search twice.
            if(!query.equals(searchViewQuery)){
                SucheManager.getInstance().searchView_setQuery(query, true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "--onDestroy--");
        super.onDestroy();
        // Clears the static listener lists and the receiver that were registered in onCreate, so
        // they do not keep references to this destroyed activity.
        NetworkStateReceiver.removeAllListeners();
        GGLLinkMovementMethod.removeAllListeners();
        unregisterReceiver(NetworkStateReceiver.getInstance());
    }

    @Override
    public void handleClickedLink(String url) {
        Log.d(TAG, "handleClickedLink: url=" + url);
        Uri webLink = Uri.parse(url);
        // The node id comes from the query parameter named by LexikaLoadManager.NID_KEY; it is
        // null when the URL has no such parameter.
        String nodeId = webLink.getQueryParameter(LexikaLoadManager.NID_KEY);
        // The connection check runs first, so when there is no network connection, every link shows
        // the dialog, including plain web links.
        if(!ConnectionManager.hasNetworkWifiConnection(this)) {
            DialogManager.makeNoInternetConnectionStandardDialog(this);
        } else if(nodeId != null){
            // For example, a URL whose node-id parameter is 42 opens
            // LexikonDetailFragment.newInstance(42); a value that is not a number makes
            // Integer.parseInt throw NumberFormatException.
            Fragment lexikalLinkLexikonDetailFragment = LexikonDetailFragment.newInstance(Integer.parseInt(nodeId));
            // Uses the replacement that allows state loss, with flags true and false instead of
            // the menu path's true and true.
            fragmentController.replaceFragmentInViewAllowingStateLoss(lexikalLinkLexikonDetailFragment, R.id.fragment_view_container, true, false);
        } else if(Patterns.WEB_URL.matcher(url).matches()){
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

}
