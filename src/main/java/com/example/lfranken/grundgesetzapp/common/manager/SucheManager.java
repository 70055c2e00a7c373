/*
 * Wraps the toolbar's search menu item and its SearchView in a single instance, which init
 * replaces for each activity and menu. Construction links the SearchView to the activity's
 * searchable configuration and adds an expand listener that hides the other menu items while
 * search is open. Collapsing restores those items and leaves the search fragment by pressing back.
 * The remaining methods give other code access to the item, its query and its focus.
 */
package com.example.lfranken.grundgesetzapp.common.manager;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.example.lfranken.grundgesetzapp.R;
import com.example.lfranken.grundgesetzapp.common.FragmentController;

public class SucheManager {

    /**
     * Null until init runs, so getInstance returns null before then, a case ToolbarManager checks
     * for.
     */
    private static SucheManager instance;

    private final Menu menu;
    private final MenuItem searchItem;


    private SucheManager(AppCompatActivity activity, Menu menu) {
        this.menu = menu;
        // Assumes the menu contains the search item with an action view; getSearchView casts that
        // view and initSucheManager dereferences it.
        searchItem = menu.findItem(R.id.toolbar_search_item);
        initSucheManager(activity);
    }

    /****************************************************************************************************************/

    public static void init(AppCompatActivity activity, Menu menu) {
        instance = new SucheManager(activity, menu);
    }

    public static SucheManager getInstance() {
        return instance;
    }

    /****************************************************************************************************************/

    private void initSucheManager(final AppCompatActivity activity) {
        final SearchView searchView = getSearchView();

        SearchManager searchManager = (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);
        // getSystemService may return null, in which case only the searchable configuration is
        // skipped and the rest of the setup still runs.
        if (searchManager != null) {
            ComponentName componentName = activity.getComponentName();
            searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName));
        }

        searchView.setIconifiedByDefault(true);

        // searchView width:
        searchView.setMaxWidth(Integer.MAX_VALUE);

        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Returning false vetoes the expansion, so search cannot open while the navigation
                // drawer is open.
                if (NavigationDrawerManager.getInstance().isDrawerOpen(activity)) {
                    return false;
                }

                setItemsVisibility(menu, searchItem, false);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                setItemsVisibility(menu, searchItem, true);

                // leave the search fragment when the search is closed:
                if (FragmentController.fragmentInViewHasId(R.id.fragment_view_container, FragmentController.SUCHE_FRAGMENT)) {
                    // Back is pressed only when the search fragment is the one shown in the
                    // container, so collapsing on other screens just restores the items.
                    activity.onBackPressed();
                }
                return true;
            }
        });
    }

    /****************************************************************************************************************/

    // show/hide all MenuItem elements except the given one:
    private void setItemsVisibility(Menu menu, MenuItem exception, boolean visible) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Compared by identity, so only the search item itself keeps its visibility unchanged.
            if (item != exception) item.setVisible(visible);
        }
    }

    /********************************************************************************************/

    // searchView:
    public SearchView getSearchView() {
        // Read from the item on each call rather than cached.
        return (SearchView) searchItem.getActionView();
    }

    // get query:
    public String searchView_getQuery() {
        return getSearchView().getQuery().toString();
    }


    public MenuItem getSearchItem() {
        return searchItem;
    }

    // set query:
    public void searchView_setQuery(String query, boolean submit) {
        getSearchView().setQuery(query, submit);
    }
    public void searchView_clearFocus() {
        getSearchView().clearFocus();
    }
}
