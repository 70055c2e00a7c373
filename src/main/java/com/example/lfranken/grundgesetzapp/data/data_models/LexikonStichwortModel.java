package com.example.lfranken.grundgesetzapp.data.data_models;

import com.example.lfranken.grundgesetzapp.common.GrundgesetzUtil;
import com.example.lfranken.grundgesetzapp.data.FavoritePreferenceHandler;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;

/**
 * Entries sort by their display text, ignoring case.
 */
public class LexikonStichwortModel extends BaseDataModel implements Comparable<LexikonStichwortModel> {

    @SerializedName("title")
    private final String text;
    private final int nid;
    private int itemType = 5;
    private int _id;
    private int lex_id;
    private String letter;



    public LexikonStichwortModel(int nid, String text) {
        this.nid = nid;
        this.text = text;
    }


    @Override
    public int compareTo(LexikonStichwortModel o) {
        // Both entries need non-null text, because a null text throws a NullPointerException here.
        return this.getSecondaryTextForDisplay().compareToIgnoreCase(o.getSecondaryTextForDisplay());
    }


    public void setIsLetterItem(boolean isLetter){
        if(isLetter){
            this.itemType = 6;
            // The letter is derived only from non-empty text. Otherwise it keeps its earlier
            // value, which is null if it was never set.
            if(text != null && !text.isEmpty()){
                String letterString = String.valueOf(GrundgesetzUtil.findFirstLetter(text)).toUpperCase(Locale.GERMAN);
                letter = GrundgesetzUtil.replaceUmlaut(letterString);
            }
        }
        else{
            // Switching back to type 5 leaves any earlier letter in place.
            this.itemType = 5;
        }
    }

    public boolean isLetterItem() {
        return itemType == 6;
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
        // The key is the fixed table index 5, not getModelType() (3). FavoriteFlowable's case 5
        // depends on this value.
        return FavoritePreferenceHandler.getInstance().isFavorite(5, getNid());
    }

    @Override
    public void setFavorite(boolean isFavorite) {
        if(isFavorite)
            FavoritePreferenceHandler.getInstance().putNewFavorite(5, getNid(), getPrimaryTextForDisplay());
        else
            FavoritePreferenceHandler.getInstance().removeFavorite(5, getNid());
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
        return 3;
    }
}
