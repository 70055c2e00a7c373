/*
 * Holds one drawer entry's label, its unselected and selected icon resource ids, and the fragment
 * ids it stands for. A selection flag decides which of the two icons is current.
 */
package com.example.lfranken.grundgesetzapp.navigation_drawer;

import java.util.ArrayList;

public class NavigationDrawerItem {

    // Text
    private String text = "";

    // Icons
    private int unselectedDrawableId = 0;
    private int selectedDrawableId = 0;
    private int currentDrawableId = 0;

    // Ids of fragments
    private final ArrayList<Integer> fragmentIds;

    // Selected or unselected
    private boolean selected = false;

    /**
     * A null text keeps the empty default. The item always starts unselected and showing the
     * unselected icon, until the provider or adapter selects it.
     */
    public NavigationDrawerItem(String text, int iconUnselectedId, int iconSelectedId, ArrayList<Integer> fragmentIds) {
        if (text != null) {
            this.text = text;
        }
        this.fragmentIds = fragmentIds;
        this.unselectedDrawableId = iconUnselectedId;
        this.selectedDrawableId = iconSelectedId;
        this.currentDrawableId = this.unselectedDrawableId;
    }

    /**
     * Flag and icon change together, so the current icon always matches the selection state.
     */
    void setAsSelected() {
        currentDrawableId = selectedDrawableId;
        selected = true;
    }

    void setAsUnselected() {
        currentDrawableId = unselectedDrawableId;
        selected = false;
    }

    int getCurrentDrawableId() {
        return currentDrawableId;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getText() {
        return text;
    }

    /**
     * A null id list yields a fresh empty list, so callers can loop over the result without a null
     * check.
     */
    ArrayList<Integer> getFragmentIds() {
        if (fragmentIds != null) {
            return fragmentIds;
        }
        return new ArrayList<>();
    }
}
