/*
 * Section-heading row that holds one fixed caption string, shown through the caption layout. It is
 * never a favorite and ignores setFavorite.
 */
package com.example.lfranken.grundgesetzapp.common.list_items_and_adapter;

public class CaptionListItem implements BaseListItem {

    public static final String CAPTION_GRUNDGESETZ = "Grundgesetz";
    public static final String CAPTION_LEXIKON = "Lexikon";
    public static final String CAPTION_HINTERGRUND = "Fragen&Antworten";
    public static final String CAPTION_WISSEN = "Mehr wissen";

    private final String caption;

    public CaptionListItem(String caption) {
        this.caption = caption;
    }

    @Override
    public String getPrimaryTextForDisplay() {
        // Null, because the adapter's caption binding reads only the secondary text.
        return null;
    }

    @Override
    public String getSecondaryTextForDisplay() {
        return caption;
    }

    @Override
    public int getItemType() {
        return CAPTION_ITEM;
    }

    @Override
    public boolean isFavorite() {
        return false;
    }

    @Override
    public void setFavorite(boolean isFavorite) {

    }

    @Override
    public boolean equals(Object obj) {
        // Two captions match when their texts match, so updateItemListForSearch, which compares
        // rows with contains, keeps an existing heading in place instead of removing and
        // reinserting it.
        return obj != null && obj instanceof CaptionListItem && ((CaptionListItem) obj).getSecondaryTextForDisplay().equals(caption);
    }
}
