/*
 * An article of the constitution as a list item, Parcelable so it can be passed in Intents or
 * Bundles. Its favorite state is stored through FavoritePreferenceHandler, not in the object. The
 * number decides both the preamble flag and the primary text, and the id alone decides equality
 * and the favorite key.
 */
package com.example.lfranken.grundgesetzapp.data.data_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.example.lfranken.grundgesetzapp.data.FavoritePreferenceHandler;

public class ArtikelModel extends BaseDataModel implements Parcelable {

    private final int _id;
    private final int grundgesetz_id;
    private final String number;
    private final String title;
    private final boolean praambel;

    public ArtikelModel(int _id,
                        int grundgesetz_id,
                        String number,
                        String title) {
        this._id = _id;
        this.grundgesetz_id = grundgesetz_id;
        this.number = number;
        this.title = title;
        // Case-insensitive, computed once, and then carried through the parcel instead of being
        // recomputed.
        praambel = number.equalsIgnoreCase("Präambel");
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one method without
     * the other breaks every unparceled article.
     */
    private ArtikelModel(Parcel in) {
        this._id = in.readInt();
        this.grundgesetz_id = in.readInt();
        this.number = in.readString();
        this.title = in.readString();
        this.praambel = in.readByte() != 0;
    }

    public int get_Id() {
        return this._id;
    }

    public int getGrundgesetz_id() {
        return this.grundgesetz_id;
    }

    public String getNumber() {
        return this.number;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isPraambel() {
        return praambel;
    }

    public boolean hasTitle() {
        return this.title != null && !this.title.isEmpty();
    }

    // Listenintegration
    @Override
    public int getItemType() {
        // Articles without a title get TITLE_ONLY_ITEM instead of STANDARD_ITEM.
        return this.hasTitle() ? STANDARD_ITEM : TITLE_ONLY_ITEM;
    }

    @Override
    public int getModelType() {
        return BaseDataModel.ARTIKEL_MODEL;
    }

    @Override
    public String getPrimaryTextForDisplay() {
        // The number "20" gives "Artikel 20"; the preamble shows its number text alone, e.g.
        // "Präambel".
        return (!this.isPraambel() ? "Artikel " + number : number);
    }

    @Override
    public String getSecondaryTextForDisplay() {
        return this.title;
    }

    @Override
    public boolean isFavorite() {
        // Reads the stored entry under ARTIKEL_MODEL and _id, so two instances with the same id
        // share one favorite state.
        return FavoritePreferenceHandler.getInstance().isFavorite(getModelType(), get_Id());
    }

    @Override
    public void setFavorite(boolean isFavorite) {
        if(isFavorite) {
            // Stores the primary text, e.g. "Artikel 20", as the value that getAllFavoriteEntries
            // later returns.
            FavoritePreferenceHandler.getInstance().putNewFavorite(getModelType(), get_Id(), getPrimaryTextForDisplay());
        } else {
            FavoritePreferenceHandler.getInstance().removeFavorite(getModelType(), get_Id());
        }
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == null || !(obj instanceof ArtikelModel)) return false;

        // grundgesetz_id, number and title are ignored; only _id counts.
        return ((ArtikelModel) obj).get_Id() == this._id;
    }

    @Override
    public int hashCode() {
        // Follows equals: equal ids give equal hash codes.
        return _id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this._id);
        dest.writeInt(this.grundgesetz_id);
        dest.writeString(this.number);
        dest.writeString(this.title);
        // The boolean is written as one byte, 1 or 0, matching the readByte check in the parcel
        // constructor.
        dest.writeByte(this.praambel ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<ArtikelModel> CREATOR = new Parcelable.Creator<ArtikelModel>() {

        @Override
        public ArtikelModel createFromParcel(Parcel source) {
            return new ArtikelModel(source);
        }

        @Override
        public ArtikelModel[] newArray(int size) {
            return new ArtikelModel[size];
        }
    };

}
