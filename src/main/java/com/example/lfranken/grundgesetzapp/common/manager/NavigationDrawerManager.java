/*
 * Builds the navigation drawer's item list in the activity's RecyclerView when the manager is
 * constructed. It also wraps the DrawerLayout calls for the START edge: open, close and the
 * open/visible checks. The item listener comes from FragmentClickManager at construction, so that
 * singleton must be initialized first. Views are looked up in whichever activity is passed on each
 * call, and that activity must hold both the drawer layout and the list.
 */
package com.example.lfranken.grundgesetzapp.common.manager;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.lfranken.grundgesetzapp.R;
import com.example.lfranken.grundgesetzapp.navigation_drawer.NavigationDrawerItem;
import com.example.lfranken.grundgesetzapp.navigation_drawer.NavigationDrawerItemProvider;
import com.example.lfranken.grundgesetzapp.navigation_drawer.NavigationDrawerListAdapter;

import java.util.ArrayList;

public class NavigationDrawerManager {

    private static NavigationDrawerManager instance;

    private NavigationDrawerListAdapter navigationDrawerListAdapter;
    private NavigationDrawerListAdapter.OnNavDrawerItemSelectedListener onNavDrawerItemSelectedListener;

    private NavigationDrawerManager(Context context) {
        // Assigned before initNavigationDrawer because the adapter is built with this listener. It
        // is null if FragmentClickManager has not been initialized.
        onNavDrawerItemSelectedListener = FragmentClickManager.getInstance();
        initNavigationDrawer(context);
    }

    /**
     * Unlike the other managers, each call replaces the instance and builds and binds a new
     * adapter.
     */
    public static void init(Context context) {
        instance = new NavigationDrawerManager(context);
    }

    /**
     * Throws instead of returning null before init or after tearDown.
     */
    public static NavigationDrawerManager getInstance() {
        if (instance == null) {
            throw new RuntimeException("NavigationDrawerManager accessed before initialized");
        }
        return instance;
    }

    private void initNavigationDrawer(Context context) {
        // The context is cast to AppCompatActivity, so it must be an activity containing the list
        // view.
        RecyclerView drawerList = getRecyclerView((AppCompatActivity) context);
        ArrayList<NavigationDrawerItem> items = NavigationDrawerItemProvider.getStandardMenuList(context);

        navigationDrawerListAdapter = new NavigationDrawerListAdapter(items, onNavDrawerItemSelectedListener, context);

        drawerList.setAdapter(navigationDrawerListAdapter);
        drawerList.setLayoutManager(new LinearLayoutManager(context));
        drawerList.getAdapter().notifyDataSetChanged();
    }

    public NavigationDrawerListAdapter getNavigationDrawerListAdapter() {
        return navigationDrawerListAdapter;
    }

    public void openDrawer(AppCompatActivity activity, boolean animation) {
        getDrawerLayout(activity).openDrawer(Gravity.START, animation);
    }

    public void closeDrawer(AppCompatActivity activity, boolean animation) {
        getDrawerLayout(activity).closeDrawer(Gravity.START, animation);
    }

    public boolean isDrawerOpen(AppCompatActivity activity) {
        return getDrawerLayout(activity).isDrawerOpen(Gravity.START);
    }

    public boolean isDrawerVisible(AppCompatActivity activity) {
        return getDrawerLayout(activity).isDrawerVisible(Gravity.START);
    }

    /**
     * Looked up on every call rather than cached, so it always refers to the activity passed in.
     */
    public DrawerLayout getDrawerLayout(AppCompatActivity activity) {
        return activity.findViewById(R.id.main_drawer_layout);
    }

    public RecyclerView getRecyclerView(AppCompatActivity activity) {
        return activity.findViewById(R.id.recyclerview_navigation_drawer);
    }

    /**
     * Clears the static instance as well, so getInstance throws until init runs again.
     */
    public void tearDown() {
        navigationDrawerListAdapter = null;
        onNavDrawerItemSelectedListener = null;
        instance = null;
    }
}
