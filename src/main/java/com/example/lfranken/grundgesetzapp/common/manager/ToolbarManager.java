/*
 * Builds the app's toolbars for an activity and hands them to a ToolbarFragment that switches
 * between styles, then answers fragments' requests to set up the toolbar. init inflates three
 * toolbar layouts and makes the plain one the support action bar. It routes both burger menus and
 * the favourite/share menu to the activity's onOptionsItemSelected and passes everything to a
 * reused or new ToolbarFragment. The setUp methods work with SucheManager: a normal style first
 * collapses an open search, while the search style expands it and attaches the stored query
 * listener.
 */
package com.example.lfranken.grundgesetzapp.common.manager;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.example.lfranken.grundgesetzapp.R;
import com.example.lfranken.grundgesetzapp.common.BaseFragment;
import com.example.lfranken.grundgesetzapp.common.FragmentController;
import com.example.lfranken.grundgesetzapp.toolbar.ToolbarFragment;

/**
 * ToolbarManager:
 * Manages/initializes the custom toolbars.
 *
 */
public class ToolbarManager implements BaseFragment.ToolbarSetUpListener {

    public static final String TAG = ToolbarManager.class.getSimpleName();

    private static ToolbarManager instance;
    private final LayoutInflater inflater;

    private ToolbarFragment toolbarFragment;
    private Menu favoriteAndShareMenu;

    /**
     * Static, so it outlives tearDown and a new init; setUpToolbarForSearch attaches whatever
     * listener was last stored.
     */
    private static SearchView.OnQueryTextListener onQueryTextListener;

    /****************************************************************************/

    private ToolbarManager(AppCompatActivity activity) {
        inflater = activity.getLayoutInflater();
        initToolbars(activity);
    }

    /****************************************************************************/

    public static void init(AppCompatActivity activity) {
        instance = new ToolbarManager(activity);
    }

    public static ToolbarManager getInstance() {
        return instance;
    }

    public static void tearDown() {
        // Clears only the instance; the static query listener is kept.
        instance = null;
    }

    /****************************************************************************/

    @SuppressLint("RestrictedApi")
    private void initToolbars(AppCompatActivity activity) {

        FrameLayout toolbarContainer = activity.findViewById(R.id.toolbar_container);
        // Inflated with attachToRoot false, so none of the three views is added to the container
        // here; the ToolbarFragment receives them along with the container.
        Toolbar toolbar = (Toolbar) inflater.inflate(R.layout.toolbar, toolbarContainer, false);
        Toolbar toolbarArtikel = (Toolbar) inflater.inflate(R.layout.toolbar_artikel_detail, toolbarContainer, false);
        LinearLayout emptyToolbar = (LinearLayout) inflater.inflate(R.layout.toolbar_empty, toolbarContainer, false);

        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // Applies only above Lollipop, that is from API level 22 on; older devices keep the
        // default overflow icon.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setOverflowIcon(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.ic_more_info_black_12_24));
        }

        // burger menu:
        ActionMenuView amvBurger = toolbar.findViewById(R.id.amv_toolbar_burger_item);
        // Each action menu view forwards clicks to the activity, so these items are handled like
        // ordinary options items.
        amvBurger.setOnMenuItemClickListener(item -> activity.onOptionsItemSelected(item));

        ActionMenuView amvBurgerArtikel = toolbarArtikel.findViewById(R.id.amv_toolbar_burger_item);
        amvBurgerArtikel.setOnMenuItemClickListener(item -> activity.onOptionsItemSelected(item));

        // favoriteAndShare menu
        ActionMenuView amvFavoriteAndShare = toolbarArtikel.findViewById(R.id.amv_toolbar_artikel_share_favorite_item);
        amvFavoriteAndShare.setOnMenuItemClickListener(item -> activity.onOptionsItemSelected(item));

        // inflate menu into action menu views:
        MenuInflater menuInflater = activity.getMenuInflater();
        menuInflater.inflate(R.menu.burger_menu, amvBurger.getMenu());
        // The same menu resource is inflated separately into both toolbars, giving each toolbar
        // its own Menu instance.
        menuInflater.inflate(R.menu.burger_menu, amvBurgerArtikel.getMenu());

        menuInflater.inflate(R.menu.favorite_share_menu, amvFavoriteAndShare.getMenu());


        // check for already saved toolbarFragment:
        toolbarFragment = (ToolbarFragment) FragmentController.findFragmentByTag(ToolbarFragment.TAG);
        // A ToolbarFragment already registered under its tag is reused; otherwise a new one is
        // created.
        if (toolbarFragment == null) {
            toolbarFragment = ToolbarFragment.newInstance();
        }

        toolbarFragment.initToolbars(
                toolbarContainer,
                toolbar,
                toolbarArtikel,
                emptyToolbar,
                activity.findViewById(R.id.toolbar_shadow)
        );

        // Kept so getFavoriteAndShareMenu can return the article toolbar's menu.
        favoriteAndShareMenu = amvFavoriteAndShare.getMenu();
    }


    /****************************************************************************/

    @Override
    public void setUpToolbar(String toolbarTitle, int toolbarStyle, boolean goingBackwards) {
        MenuItem searchItem = null;
        // SucheManager may not be initialised yet, so the collapse step is skipped when no
        // instance exists.
        if (SucheManager.getInstance() != null) searchItem = SucheManager.getInstance().getSearchItem();
        // Collapsing fires SucheManager's collapse listener, which restores the menu items and may
        // press back if the search fragment is shown. All of this happens before the new style is applied.
        if (searchItem != null && searchItem.isActionViewExpanded()) searchItem.collapseActionView();

        toolbarFragment.initNewToolbarStyle(toolbarTitle, toolbarStyle, goingBackwards);
    }

    @Override
    public void setUpToolbarForSearch(String toolbarTitle, int toolbarStyle, boolean goingBackwards) {
        // The style is applied before the search item is expanded, the reverse of the order in
        // setUpToolbar.
        toolbarFragment.initNewToolbarStyle(toolbarTitle, toolbarStyle, goingBackwards);

        if(SucheManager.getInstance() == null) return;
        MenuItem searchItem = SucheManager.getInstance().getSearchItem();
        SearchView searchView = SucheManager.getInstance().getSearchView();

        // Expanding runs SucheManager's expand listener, which refuses while the navigation drawer
        // is open and otherwise hides the other menu items.
        if (searchItem != null && !searchItem.isActionViewExpanded())  searchItem.expandActionView();

        // Attaches the listener last stored by setSearchViewOnQueryTextListener, which is null if
        // none was ever set.
        if(searchView != null) searchView.setOnQueryTextListener(onQueryTextListener);
    }



    /****************************************************************************/

    @Override
    public void setSearchViewOnQueryTextListener(SearchView.OnQueryTextListener onQueryTextListener) {
        // Stored statically rather than on this instance, so any later instance shares it.
        ToolbarManager.onQueryTextListener = onQueryTextListener;

    }

    public static SearchView.OnQueryTextListener getOnQueryTextListener() {
        return onQueryTextListener;
    }


    /********************************************************************************/

    public Menu getFavoriteAndShareMenu() {
        return favoriteAndShareMenu;
    }

    public ToolbarFragment getToolbarFragment() {
        Log.d(TAG, "--getToolbarFragment-- "+ toolbarFragment);
        return toolbarFragment;
    }

}
