/*
 * Holds one immutable knowledge entry (id, title, url) that can be favorited and passed between
 * Android components as a Parcelable. The title is the primary display text and the url the
 * secondary one, laid out as a title-only item. Favorite state is kept in
 * FavoritePreferenceHandler under WISSEN_MODEL and the id, and FavoriteFlowable later finds the
 * entry again by scanning all Wissen entries for that id.
 */
package com.example.lfranken.grundgesetzapp.data.data_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.example.lfranken.grundgesetzapp.data.FavoritePreferenceHandler;

public class WissenModel extends BaseDataModel implements Parcelable {
    private final int _id;
    private final String title;
    private final String url;

    public WissenModel(int _id, String title, String url) {
        this._id = _id;
        this.title = title;
        this.url = url;
    }

    /**
     * Reads fields in the same order writeToParcel writes them: int, then title, then url.
     * Changing one side without the other mixes up the values.
     */
    private WissenModel(Parcel in) {
        _id = in.readInt();
        title = in.readString();
        url = in.readString();
    }

    /**
     * Required by the Parcelable contract; the platform uses it to rebuild single instances and
     * arrays from a Parcel.
     */
    public static final Creator<WissenModel> CREATOR = new Creator<WissenModel>() {
        @Override
        public WissenModel createFromParcel(Parcel in) {
            return new WissenModel(in);
        }

        @Override
        public WissenModel[] newArray(int size) {
            return new WissenModel[size];
        }
    };

    public int get_Id() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean isFavorite() {
        return FavoritePreferenceHandler.getInstance().isFavorite(getModelType(), get_Id());
    }

    @Override
    public void setFavorite(boolean isFavorite) {
        // Adding stores the title with the type and id so the favorites list has a label; removing
        // needs only type and id.
        if(isFavorite)
            FavoritePreferenceHandler.getInstance().putNewFavorite(getModelType(), get_Id(), getPrimaryTextForDisplay());
        else
            FavoritePreferenceHandler.getInstance().removeFavorite(getModelType(), get_Id());
    }

    @Override
    public String getPrimaryTextForDisplay() {
        return title;
    }

    @Override
    public String getSecondaryTextForDisplay() {
        return url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(_id);
        dest.writeString(title);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getItemType() {
        return TITLE_ONLY_ITEM;
    }

    @Override
    public int getModelType() {
        return WISSEN_MODEL;
    }
}
