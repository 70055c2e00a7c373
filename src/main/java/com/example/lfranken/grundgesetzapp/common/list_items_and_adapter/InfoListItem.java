package com.example.lfranken.grundgesetzapp.common.list_items_and_adapter;

import com.example.lfranken.grundgesetzlexikalibrary.custom_views.ExpandableTextView;

/**
 * The expansion state lives in the item rather than in the view, so it stays with the item when
 * view holders are recycled.
 */
public class InfoListItem implements BaseListItem, ExpandableTextView.ExpansionListener{

    public static final String TAG = "InfoListItem";

    private String teaser;
    private String intro;
    private int maxExpandedLines;
    private boolean expanded = false;

    private boolean hasBeenClicked = false;

    /**
     * Until the row has been clicked once, this always returns false and leaves the state
     * unchanged. After that, each call flips the state and returns the new value.
     */
    private boolean toggleExpansion() {
        if (!hasBeenClicked) return false;
        else return expanded = !expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }

    void hasBeenClicked() {
        this.hasBeenClicked = true;
    }

    public void setIntro(String intro) {
        // A null intro is not accepted here because trim would throw. Surrounding whitespace is
        // removed before display.
        this.intro = intro.trim();
    }

    public void setTeaser(String teaser) {
        this.teaser = teaser.trim();
    }

    @Override
    public String getPrimaryTextForDisplay() {
        return teaser;
    }

    @Override
    public String getSecondaryTextForDisplay() {
        return intro;
    }

    @Override
    public int getItemType() {
        return INFO_ITEM;
    }

    /**
     * Returns the max lines of an expanded textView
     *
     * @return the max lines
     */
    @Override
    public int getMaxExpandLines() {
        return maxExpandedLines;
    }

    @Override
    public boolean isFavorite() {
        return false;
    }

    @Override
    public void setFavorite(boolean isFavorite) {

    }

    /**
     * Set the max lines of an textView in expanded state.
     * Needs to be set by underlying ExpandableTextView.
     * @param maxExpandedLines
     */
    @Override
    public void setMaxExpandLines(int maxExpandedLines) {
        this.maxExpandedLines = maxExpandedLines;
    }

    /**
     * Indicates if a textView should expand or collapse. The returned value should toggle.
     *
     * @return true if a textView should expand, false if it should collapse
     */
    @Override
    public boolean shouldExpandableTextViewExpand() {
        return toggleExpansion();
    }

    /**
     * Indicates if a textView is in expanded state or not. Should indicate the same as
     * {@link #shouldExpandableTextViewExpand()}
     *
     * @return true if a textView is expanded, false otherwise
     */
    @Override
    public boolean isItemExpanded() {
        return isExpanded();
    }
}
