/*
 * Builds the fixed drawer menu of six entries in display order. Each entry gets a label from
 * string resources, an unselected and a selected icon, and the fragment ids that belong to it. The
 * adapter opens the first id when the entry is tapped. It also searches all of the ids to find
 * which entry to highlight when it is told a fragment id.
 */
package com.example.lfranken.grundgesetzapp.navigation_drawer;

import android.content.Context;

import com.example.lfranken.grundgesetzapp.R;
import com.example.lfranken.grundgesetzapp.common.FragmentController;

import java.util.ArrayList;

public class NavigationDrawerItemProvider {

    public static ArrayList<NavigationDrawerItem> getStandardMenuList(Context context) {
        ArrayList<NavigationDrawerItem> list = new ArrayList<>();

        // A null context gives an empty menu, since no labels can be read without resources.
        if (context != null) {
            // Home
            ArrayList<Integer> fragmentIds = new ArrayList<>();
            // A one-element list means that only the start fragment maps to Home.
            fragmentIds.add(FragmentController.START_FRAGMENT);
            NavigationDrawerItem homeItem = new NavigationDrawerItem(context.getResources().getString(R.string.home),
                    R.drawable.ic_home_black_24,
                    R.drawable.ic_home_24,
                    fragmentIds);
            // Home is the only entry selected up front, which matches the adapter's starting
            // selected position of 0.
            homeItem.setAsSelected();
            list.add(homeItem);

            // Das Grundgesetz
            fragmentIds = new ArrayList<>();
            // The first id is the one a tap opens. The two ids after it also map back to this
            // entry, so it stays highlighted while they are shown.
            fragmentIds.add(FragmentController.GG_FRAGMENT);
            fragmentIds.add(FragmentController.GGD_FRAGMENT);
            fragmentIds.add(FragmentController.ARTIKEL_FRAGMENT);
            list.add(new NavigationDrawerItem(context.getResources().getString(R.string.das_gg),
                    R.drawable.ic_grundgesetz_black_24,
                    R.drawable.ic_grundgesetz_24,
                    fragmentIds));

            // Das Lexikon
            fragmentIds = new ArrayList<>();
            // Lexikon sits at position 2, so either of these ids resolves to that row.
            fragmentIds.add(FragmentController.LEXIKON_FRAGMENT);
            fragmentIds.add(FragmentController.LEXIKON_DETAIL_FRAGMENT);
            list.add(new NavigationDrawerItem(context.getResources().getString(R.string.lexikon),
                    R.drawable.ic_lexikon_black_24,
                    R.drawable.ic_lexikon_24,
                    fragmentIds));

            // Allgemeines Wissen
            fragmentIds = new ArrayList<>();
            fragmentIds.add(FragmentController.WISSEN_FRAGMENT);
            list.add(new NavigationDrawerItem(context.getResources().getString(R.string.wissen), R.drawable.ic_info_black_24, R.drawable.ic_info_24, fragmentIds));

            // Grundgesetz über die Zeit
            fragmentIds = new ArrayList<>();
            // Both fragments here resolve to this entry, even though it uses the quiz icons.
            fragmentIds.add(FragmentController.HINTERGRUND_FRAGMENT);
            fragmentIds.add(FragmentController.HINTERGRUND_DETAIL_FRAGMENT);
            list.add(new NavigationDrawerItem(context.getResources().getString(R.string.hintergrund), R.drawable.ic_quiz_black_24, R.drawable.ic_quiz_24, fragmentIds));

            // Gemerkt
            fragmentIds = new ArrayList<>();
            fragmentIds.add(FragmentController.GEMERKT_FRAGMENT);
            list.add(new NavigationDrawerItem(context.getResources().getString(R.string.gemerkt), R.drawable.ic_favorite_black_24, R.drawable.ic_favorite_24, fragmentIds));
        }

        return list;
    }
}
