/*
 * Row with no text and no favorite state whose item type is fixed at construction. It suits the
 * adapter's empty and parallax-header types, whose holders bind nothing.
 */
package com.example.lfranken.grundgesetzapp.common.list_items_and_adapter;

public class StaticListItem implements BaseListItem {

    private final int itemType;

    public StaticListItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public String getPrimaryTextForDisplay() {
        return null;
    }

    @Override
    public String getSecondaryTextForDisplay() {
        return null;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public boolean isFavorite() {
        return false;
    }

    @Override
    public void setFavorite(boolean isFavorite) {

    }
}
