/*
 * A background text entry shown as a title-only list item, Parcelable for passing between
 * components; its favorite state lives in FavoritePreferenceHandler under HINTERGRUND_MODEL and
 * its id.
 */
package com.example.lfranken.grundgesetzapp.data.data_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.example.lfranken.grundgesetzapp.data.FavoritePreferenceHandler;

public class HintergrundModel extends BaseDataModel implements Parcelable {

    private final int _id;
    private final String title;
    private final String text;

    public HintergrundModel(int _id,
                            String title,
                            String text) {
        this._id = _id;
        this.title = title;
        this.text = text;
    }

    private HintergrundModel(Parcel in) {
        this._id = in.readInt();
        this.title = in.readString();
        this.text = in.readString();
    }

    public int get_Id() {
        return this._id;
    }

    public String getTitle() {
        return this.title;
    }

    public String getText() {
        return this.text;
    }

    // Listenintegration
    @Override
    public int getItemType() {
        // Always TITLE_ONLY_ITEM, regardless of content.
        return TITLE_ONLY_ITEM;
    }

    @Override
    public int getModelType() {
        return BaseDataModel.HINTERGRUND_MODEL;
    }

    @Override
    public String getPrimaryTextForDisplay() {
        // The title is the primary text and also the value saved with a favorite; the full text is
        // secondary.
        return title;
    }

    @Override
    public String getSecondaryTextForDisplay() {
        return text;
    }

    @Override
    public boolean isFavorite() {
        // The state is read from the preferences on each call, so it reflects the latest
        // putNewFavorite or removeFavorite for this id.
        return FavoritePreferenceHandler.getInstance().isFavorite(getModelType(), get_Id());
    }

    @Override
    public void setFavorite(boolean isFavorite) {
        if(isFavorite) {
            // Saves the title as the favorite's display text; an empty title would then read back
            // as not favorite.
            FavoritePreferenceHandler.getInstance().putNewFavorite(getModelType(), get_Id(), getPrimaryTextForDisplay());
        } else {
            FavoritePreferenceHandler.getInstance().removeFavorite(getModelType(), get_Id());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (id, title, text) must match the reads in the parcel constructor.
        dest.writeInt(this._id);
        dest.writeString(this.title);
        dest.writeString(this.text);
    }

    public static final Parcelable.Creator<HintergrundModel> CREATOR = new Parcelable.Creator<HintergrundModel>() {

        @Override
        public HintergrundModel createFromParcel(Parcel source) {
            return new HintergrundModel(source);
        }

        @Override
        public HintergrundModel[] newArray(int size) {
            return new HintergrundModel[size];
        }
    };

}
