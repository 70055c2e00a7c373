/*
 * Stores favorites in a private SharedPreferences file, one entry per favorite, keyed by item id
 * and model type, with the item's display text as the value. A single instance is created by init
 * and returned by getInstance. The data models call putNewFavorite, removeFavorite and isFavorite
 * from their own setFavorite and isFavorite overrides. favoriteOnClick and renderFavoriteButton
 * build on that: they toggle the model's state, which writes through to the preferences, and then
 * swap the button icon. getAllFavoriteEntries reads every stored entry back as an (id, model type,
 * text) Triple.
 */
package com.example.lfranken.grundgesetzapp.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.lfranken.grundgesetzapp.R;
import com.example.lfranken.grundgesetzapp.data.data_models.BaseDataModel;
import com.example.lfranken.grundgesetzlexikalibrary.custom_views.Button;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FavoritePreferenceHandler {

    public static final String TAG = "FavoritePreferenceHandler";

    private static final String PACKAGE_NAME = "com.example.lfranken.grundgesetzapp";
    private static final String PREF_NAME = PACKAGE_NAME + ".FAVORITES";

    private static FavoritePreferenceHandler instance;

    private final SharedPreferences sharedPreferences;

    private FavoritePreferenceHandler(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        // Later calls keep the first instance, so the Context passed first decides which
        // preferences are used; getInstance throws until this has run.
        if(instance != null) return;

        instance = new FavoritePreferenceHandler(context);
    }

    public static FavoritePreferenceHandler getInstance() {
        if(instance == null) {
            throw new RuntimeException("LexikonSelectionPreferenceHandler accessed before initialized!");
        }

        return instance;
    }

    private void motherTheresa() {
        sharedPreferences.edit().clear().apply();
    }

    /**
     * Overwrites any existing entry for the same model type and id; apply updates memory at once
     * and writes to disk in the background.
     */
    public void putNewFavorite(int modelType, int id, String primaryText) {
        sharedPreferences.edit()
                         .putString(buildKey(modelType, id), primaryText)
                         .apply();
    }

    public void removeFavorite(int modelType, int id) {
        sharedPreferences.edit().remove(buildKey(modelType, id)).apply();
    }

    public boolean isFavorite(int modelType, int id) {
        // A missing key yields the default "", so an absent entry means not favorite; a favorite
        // stored with empty text also reads as not favorite.
        return !(sharedPreferences.getString(buildKey(modelType, id), "").isEmpty());
    }

    public List<Triple<Integer, Integer, String>> getAllFavoriteEntries() {
        Map<String, ?> allEntries = sharedPreferences.getAll();
        List<Triple<Integer, Integer, String>> favoriteEntries = new ArrayList<>();

        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
            // extractFromKey with true returns the id part and with false the model type part, so
            // each Triple is (id, modelType, text); the list follows the unordered map from
            // getAll.
            favoriteEntries.add(new Triple<>(extractFromKey(entry.getKey(), true),
                                    extractFromKey(entry.getKey(), false),
                                    (String) entry.getValue()));
        }

        return favoriteEntries;
    }

    /**
     * The id comes first: model type 3 with id 42 gives the key "42_3".
     */
    private String buildKey(int modelType, int id) {
        return id + "_" + modelType;
    }

    private int extractFromKey(String key, boolean idOrType) {
        // Splits on the literal underscore; for "42_3", split[0] is 42 (the id) and split[1] is 3
        // (the model type).
        String[] split = key.split("\\_");
        return idOrType ? Integer.parseInt(split[0]) : Integer.parseInt(split[1]);
    }

    /**
     * Holds three values that never change after construction; equals and hashCode use all three
     * fields.
     */
    public class Triple<F, S, T> {

        private final F first;
        private final S second;
        private final T third;

        Triple(F first, S second, T third) {
            this.first = first;
            this.second = second;
            this.third = third;
        }

        public F getFirst() {
            return first;
        }

        public S getSecond() {
            return second;
        }

        public T getThird() {
            return third;
        }

        @Override
        public int hashCode() {
            return first.hashCode() ^ second.hashCode() ^ third.hashCode();
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Triple)) return false;
            Triple other = (Triple) o;
            return first.equals(other.getFirst()) &&
                    second.equals(other.getSecond()) &&
                    third.equals(other.getThird());
        }

        @Override
        public String toString() {
            return "(" + first.toString() + " | " + second.toString() + " | " + third.toString() + ")";
        }
    }

    /**
     * setFavorite on the model persists the new state, so the icon drawn next matches the value
     * read back through isFavorite.
     */
    public void favoriteOnClick(Context context, BaseDataModel model, Button button) {
        if(!canModelTypeBeFavorite(model)) return;

        model.setFavorite(!model.isFavorite());

        renderFavoriteButton(context, model, button);
    }

    public void renderFavoriteButton(Context context, BaseDataModel model, Button button) {
        // Models of any other type, such as GrundgesetzModel, leave the button untouched.
        if(!canModelTypeBeFavorite(model)) return;

        if(button != null) {
            if(model.isFavorite()) {
                button.setNewIconDrawable(context, R.drawable.ic_favorite_active_24);
            } else {
                button.setNewIconDrawable(context, R.drawable.ic_favorite_24);
            }
        }
    }

    private boolean canModelTypeBeFavorite(BaseDataModel model) {
        int modelType = model.getModelType();

        // Only these four model types take part in favorites.
        return (modelType == BaseDataModel.ARTIKEL_MODEL ||
                modelType == BaseDataModel.HINTERGRUND_MODEL ||
                modelType == BaseDataModel.LEXIKON_EINTRAG_MODEL ||
                modelType == BaseDataModel.LEXIKON_STICHWORT_MODEL);
    }

}
