/*
 * Holds one lexicon keyword as a list item that can show either as a plain keyword or as a letter
 * header. It keeps an id and a title, and Gson reads the title from the JSON key "title".
 * setIsLetterItem switches the item type and derives the uppercase header letter from the title,
 * and compareTo orders keywords case-insensitively by that same title. Favorite state is not
 * stored in the object but in FavoritePreferenceHandler, keyed by the lexicon entry model type and
 * nid, with the title stored alongside.
 */
package com.example.lfranken.grundgesetzapp.data.data_models;

import com.example.lfranken.grundgesetzapp.common.GrundgesetzUtil;
import com.example.lfranken.grundgesetzapp.data.FavoritePreferenceHandler;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class LexikonStichwortModel extends BaseDataModel implements Comparable<LexikonStichwortModel> {

    @SerializedName("title")
    private final String text;
    private final int nid;
    /**
     * Starts as a plain keyword; setIsLetterItem or setItemType can change it later.
     */
    private int itemType = LEXIKON_STICHWORT_ITEM;
    private int _id;
    private int lex_id;
    private String letter;



    public LexikonStichwortModel(int nid, String text) {
        this.nid = nid;
        this.text = text;
    }


    @Override
    public int compareTo(LexikonStichwortModel o) {
        // Both sides compare their title ignoring case, so "abgeordnete" and "Abgeordnete" sort as
        // equal; a null title on either side throws NullPointerException.
        return this.getSecondaryTextForDisplay().compareToIgnoreCase(o.getSecondaryTextForDisplay());
    }


    public void setIsLetterItem(boolean isLetter){
        if(isLetter){
            this.itemType = LEXIKON_STICHWORT_LETTER_ITEM;
            if(text != null && !text.isEmpty()){
                // The letter is the first letter found in the title, uppercased with German rules
                // and then passed through replaceUmlaut. With a null or empty title no letter is
                // set, and getLetter keeps its earlier value, which may be null.
                String letterString = String.valueOf(GrundgesetzUtil.findFirstLetter(text)).toUpperCase(Locale.GERMAN);
                letter = GrundgesetzUtil.replaceUmlaut(letterString);
            }
        }
        else{
            // Switching back to LEXIKON_STICHWORT_ITEM leaves any earlier letter in place.
            this.itemType = LEXIKON_STICHWORT_ITEM;
        }
    }

    public boolean isLetterItem() {
        return itemType == LEXIKON_STICHWORT_LETTER_ITEM;
    }


    public String getLetter() {
        return letter;
    }

    public int getNid() {
        return nid;
    }

    public int getLex_id() {
        return lex_id;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public boolean isFavorite() {
        // The key uses LEXIKON_EINTRAG_MODEL, not getModelType(). FavoriteFlowable's
        // LEXIKON_EINTRAG_MODEL case depends on this value.
        return FavoritePreferenceHandler.getInstance().isFavorite(LEXIKON_EINTRAG_MODEL, getNid());
    }

    @Override
    public void setFavorite(boolean isFavorite) {
        if(isFavorite)
            FavoritePreferenceHandler.getInstance().putNewFavorite(LEXIKON_EINTRAG_MODEL, getNid(), getPrimaryTextForDisplay());
        else
            FavoritePreferenceHandler.getInstance().removeFavorite(LEXIKON_EINTRAG_MODEL, getNid());
    }

    @Override
    public String getPrimaryTextForDisplay() {
        return text;
    }

    @Override
    public String getSecondaryTextForDisplay() {
        return text;
    }

    @Override
    public int getModelType() {
        return LEXIKON_STICHWORT_MODEL;
    }
}
