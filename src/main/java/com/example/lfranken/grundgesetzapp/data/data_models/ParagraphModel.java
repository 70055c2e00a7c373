/*
 * Represents one immutable paragraph of an article, with its id, owning article id, paragraph
 * number and text, for display in lists. The number doubles as a marker: the value "fn" flags a
 * footnote, whose primary text is then blanked, while the paragraph text is always the secondary
 * text. Paragraphs cannot be favorites.
 */
package com.example.lfranken.grundgesetzapp.data.data_models;

import android.util.Log;

/**
 * resembles a paragraph of an "artikel" in the app
 *
 */
public class ParagraphModel extends BaseDataModel {

    public static final String TAG = "ParagraphModel";
    private final int _id;
    private final int artikel_id;
    private final String number;
    private final String text;
    private static final String FOOTNOTE = "fn";

    public ParagraphModel(int _id, int artikel_id, String number, String text) {
        this._id = _id;
        this.artikel_id = artikel_id;
        this.number = number;
        this.text = text;
    }

    public int getId() {
        return _id;
    }

    public int getArtikel_id() {
        return artikel_id;
    }

    public String getNumber() {
        return number;
    }

    public String getText() {
        return text;
    }

    public boolean isFootnote(){
        // Case-sensitive exact match against "fn": "FN" and "fn1" are not footnotes, and neither
        // is a null number.
        return number != null && number.compareTo(FOOTNOTE) == 0;
    }

    public boolean hasNumber(){
        // Logs on every call, before returning the same check.
        Log.d(TAG, "hasNumber: " + (number != null && !number.isEmpty()) + " number=" + number);
        return (number != null && !number.isEmpty());
    }

    @Override
    public boolean isFavorite() {
        return false;
    }

    @Override
    public void setFavorite(boolean isFavorite) {
        //nothing
    }

    @Override
    public String getPrimaryTextForDisplay() {
        // Footnotes show an empty number column; any other paragraph shows its number as is,
        // including null.
        if(isFootnote())
            return "";
        else
            return number;
    }

    @Override
    public String getSecondaryTextForDisplay() {
        return this.text;
    }

    @Override
    public int getItemType() {
        return STANDARD_ITEM;
    }

    @Override
    public int getModelType() {
        return PARAGRAPH_MODEL;
    }
}
