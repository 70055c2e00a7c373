/*
 * Lets other code move the drawer's highlight to the entry owning a fragment id.
 */
package com.example.lfranken.grundgesetzapp.navigation_drawer;

public interface NavigationDrawerUpdater {

    void updateSelectedItem(int fragmentId);


}
