/*
 * Contract for every list row: display texts, a favorite flag, and an item type whose integer
 * StandardListAdapter uses directly as the RecyclerView view type, so the constants must stay
 * distinct.
 */
package com.example.lfranken.grundgesetzapp.common.list_items_and_adapter;

public interface BaseListItem {

    /**
     * !! correspond to view-types in adapter
     */

    int STANDARD_ITEM = 0;
    int INFO_ITEM = 1;
    int TITLE_ONLY_ITEM = 2;
    int CAPTION_ITEM = 3;
    int EMPTY_ITEM = 4;
    int LEXIKON_STICHWORT_ITEM = 5;
    int LEXIKON_STICHWORT_LETTER_ITEM = 6;
    int PARALLAX_HEADER_ITEM = 8;

    String getPrimaryTextForDisplay();
    String getSecondaryTextForDisplay();
    int getItemType();
    boolean isFavorite();
    void setFavorite(boolean isFavorite);
}
