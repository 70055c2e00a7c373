/*
 * Holds a constitution section with Arabic and Roman numbering, title, teaser and intro, and is
 * Parcelable for passing between components. Its display texts are the Roman number and the title.
 * It never reports itself as a favorite and ignores setFavorite, which matches its absence from
 * the favorite types in FavoritePreferenceHandler.
 */
package com.example.lfranken.grundgesetzapp.data.data_models;

import android.os.Parcel;
import android.os.Parcelable;

public class GrundgesetzModel extends BaseDataModel implements Parcelable {

    private final int _id;
    private final String number;
    private final String number_roman;
    private final String title;
    private final String teaser;
    private final String intro;

    public GrundgesetzModel(int _id,
                            String number,
                            String number_roman,
                            String title,
                            String teaser,
                            String intro) {
        this._id = _id;
        this.number = number;
        this.number_roman = number_roman;
        this.title = title;
        this.teaser = teaser;
        this.intro = intro;
    }

    /**
     * The field order here must mirror writeToParcel exactly, since the parcel carries no field
     * names.
     */
    private GrundgesetzModel(Parcel in) {
        this._id = in.readInt();
        this.number = in.readString();
        this.number_roman = in.readString();
        this.title = in.readString();
        this.teaser = in.readString();
        this.intro = in.readString();
    }

    public int get_Id() {
        return this._id;
    }

    public String getNumber() {
        return this.number;
    }

    public String getNumber_roman() {
        return this.number_roman;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTeaser() {
        return this.teaser;
    }

    public String getIntro() {
        return this.intro;
    }

    public boolean hasTitle() {
        // Null and empty titles both count as missing; the other has-checks follow the same rule.
        return this.title != null && this.title.length() > 0;
    }

    public boolean hasNumber() {
        return this.number != null && this.number.length() > 0;
    }

    public boolean hasNumber_roman() {
        return this.number_roman != null && this.number_roman.length() > 0;
    }

    /**
     * True only for an entry with no title whose Roman number reads "Präambel" in any letter case;
     * an entry with a title is never the preamble.
     */
    public boolean isPreamble() {
        return !hasTitle() && this.number_roman.equalsIgnoreCase("präambel");
    }

    /**
     * Decided only by a missing Arabic number, null or empty; the title and the Roman number play
     * no part.
     */
    public boolean isWeimarerVerfassung() {
        return !hasNumber();
    }

    // Listenintegration
    @Override
    public int getItemType() {
        // Same rule as ArtikelModel: STANDARD_ITEM with a title, TITLE_ONLY_ITEM without.
        return hasTitle() ? STANDARD_ITEM : TITLE_ONLY_ITEM;
    }

    @Override
    public int getModelType() {
        return BaseDataModel.GRUNDGESETZ_MODEL;
    }

    @Override
    public String getPrimaryTextForDisplay() {
        // For the preamble this is the word itself, since isPreamble reads the same field.
        return getNumber_roman();
    }

    @Override
    public String getSecondaryTextForDisplay() {
        return getTitle();
    }

    @Override
    public boolean isFavorite() {
        return false;
    }

    @Override
    public void setFavorite(boolean isFavorite) {
        // Do nothing
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this._id);
        dest.writeString(this.number);
        dest.writeString(this.number_roman);
        dest.writeString(this.title);
        dest.writeString(this.teaser);
        dest.writeString(this.intro);
    }

    public static final Parcelable.Creator<GrundgesetzModel> CREATOR = new Parcelable.Creator<GrundgesetzModel>() {

        @Override
        public GrundgesetzModel createFromParcel(Parcel source) {
            return new GrundgesetzModel(source);
        }

        @Override
        public GrundgesetzModel[] newArray(int size) {
            return new GrundgesetzModel[size];
        }
    };

}
