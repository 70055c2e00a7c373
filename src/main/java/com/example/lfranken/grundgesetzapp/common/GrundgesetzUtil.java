/*
 * Static helpers for building and ordering the app's item lists, plus small view and resource
 * utilities. includeCaptionListItems walks a list already grouped by model type, inserts a caption
 * at each type change, optionally sorts selected groups by display text and appends an empty
 * trailing item. sortBaseListItemsByDataType produces such a grouping, and removeNonDataModelItems
 * strips captions and other non-model items. Several methods change the passed list in place and
 * also return it. Text comparisons use a default-locale Collator at PRIMARY strength.
 */
package com.example.lfranken.grundgesetzapp.common;

import android.content.Context;
import android.os.Build;
import android.widget.TextView;

import com.example.lfranken.grundgesetzapp.R;
import com.example.lfranken.grundgesetzapp.common.list_items_and_adapter.BaseListItem;
import com.example.lfranken.grundgesetzapp.common.list_items_and_adapter.CaptionListItem;
import com.example.lfranken.grundgesetzapp.common.list_items_and_adapter.StaticListItem;
import com.example.lfranken.grundgesetzapp.common.manager.FavoriteShareIntentionManager;
import com.example.lfranken.grundgesetzapp.common.manager.ToolbarManager;
import com.example.lfranken.grundgesetzapp.data.data_models.BaseDataModel;
import com.example.lfranken.grundgesetzapp.data.data_models.GrundgesetzModel;
import com.example.lfranken.grundgesetzapp.data.data_models.LexikonStichwortModel;
import com.example.lfranken.grundgesetzlexikalibrary.custom_views.Button;

import java.text.Collator;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GrundgesetzUtil
{
    public static final String TAG = "GrundgesetzUtil";

    /**
     * Fügt vor jeder Gruppe gleicher Modelltypen eine Überschrift ein und hängt
     * der Liste immer einen {@link StaticListItem} vom Typ {@link BaseListItem#EMPTY_ITEM} an.
     * @param listItems zu erweiternde Liste
     * @param shouldSort Gruppen bestimmter Modelltypen nach Primärtext sortieren
     * @return die erweiterte Liste oder eine leere Liste
     */
    public static List<BaseListItem> includeCaptionListItems(
            List<BaseListItem> listItems, boolean shouldSort)
    {
        // For null or empty input a new empty list is returned, without the trailing empty item.
        if (listItems == null || listItems.size() == 0) {
            return new ArrayList<>();
        }
        // Beginn der aktuellen Gruppe gleicher Modelltypen
        int groupStartIndex = 0;
        int presentModelType;
        int previousModelType;
        // -1 marks that no group has been seen yet.
        previousModelType = -1;
        for (int i = 0; i < listItems.size(); i++) {
            BaseListItem listItem = listItems.get(i);

            if (listItem instanceof BaseDataModel) {
                presentModelType = ((BaseDataModel) listItem).getModelType();
            } else {
                // Non-model items keep their position and do not end the current group, so they
                // fall inside its sort range.
                continue; // ignore non BaseDataModel items
            }
            if (presentModelType != previousModelType) {
                // sort the items of the previous group, up to this index
                if (shouldSort && dataModelShouldBeSortedByPrimaryText(previousModelType)) {

                    // The range runs from the previous group's first item up to i, the first item
                    // of the new type. Example with sorting on, [A1, A2, W1] (ARTIKEL, ARTIKEL,
                    // WISSEN): at i=0 caption G is inserted, giving [G, A1, A2, W1] with group
                    // start 1. At i=3, A1..A2 are sorted and caption W is inserted, giving [G, A1,
                    // A2, W, W1] with group start 4.
                    sortPartOfListByPrimaryText(
                            listItems, groupStartIndex, i);
                }
                // The caption is inserted at i, which shifts the current item to i+1. On the next
                // pass that same item is seen again with an unchanged type, so no second caption
                // is added. Types without a case, e.g. QUIZ_MODEL, open a group with no caption.
                switch (presentModelType) {
                    case BaseDataModel.ARTIKEL_MODEL:
                    case BaseDataModel.GRUNDGESETZ_MODEL:
                    case BaseDataModel.PARAGRAPH_MODEL:
                        listItems.add(i, new CaptionListItem(CaptionListItem.CAPTION_GRUNDGESETZ));
                        break;
                    case BaseDataModel.WISSEN_MODEL:
                        listItems.add(i, new CaptionListItem(CaptionListItem.CAPTION_WISSEN));
                        break;
                    case BaseDataModel.HINTERGRUND_MODEL:
                        listItems.add(i, new CaptionListItem(CaptionListItem.CAPTION_HINTERGRUND));
                        break;
                    case BaseDataModel.LEXIKON_STICHWORT_MODEL:
                    case BaseDataModel.LEXIKON_EINTRAG_MODEL:
                        listItems.add(i, new CaptionListItem(CaptionListItem.CAPTION_LEXIKON));
                        break;
                }
                groupStartIndex = i + 1;
                previousModelType = presentModelType;
            }
        }
        // The last group has no following type change, so it is sorted here up to the end of the
        // list.
        if (shouldSort && dataModelShouldBeSortedByPrimaryText(previousModelType)) {
            sortPartOfListByPrimaryText(listItems, groupStartIndex, listItems.size());
        }
        // Appended after sorting so the empty item never becomes part of a group.
        listItems.add(new StaticListItem(BaseListItem.EMPTY_ITEM));
        return listItems;
    }

    public static List<BaseListItem> sortBaseListItemsByDataType(List<BaseListItem> listItems)
    {
        // Sorts in place by ascending model type. Collections.sort is stable, so items of one type
        // keep their relative order. Pairs involving a non-model item compare as equal.
        Collections.sort(listItems, (baseListItem1, baseListItem2) -> {
            if (baseListItem1 == null || baseListItem2 == null) return -1;

            if (baseListItem1 instanceof BaseDataModel && baseListItem2 instanceof BaseDataModel) {

                int modelType1 = ((BaseDataModel) baseListItem1).getModelType();
                int modelType2 = ((BaseDataModel) baseListItem2).getModelType();

                if (modelType1 > modelType2) return 1;
                if (modelType1 < modelType2) return -1;
            }
            return 0;
        });
        return listItems;
    }
    /**
     * Sortiert den Bereich von fromIndex (inkl.) bis toIndex (exkl.) nach Primärtext.
     */
    private static void sortPartOfListByPrimaryText(
            List<BaseListItem> listItems, int fromIndex, int toIndex)
    {
        // An empty range or a range past either end of the list leaves the list untouched.
        if (listItems == null || listItems.size() == 0 || fromIndex == toIndex
                || fromIndex < 0 || toIndex > listItems.size()) {
            return;
        }

        // subList is a view, so sorting it reorders that slice of listItems itself.
        Collections.sort(listItems.subList(fromIndex, toIndex),
                (listItem1, listItem2) -> {
                    Collator collator = Collator.getInstance();
                    // PRIMARY ignoriert Groß-/Kleinschreibung und Akzente
                    collator.setStrength(Collator.PRIMARY);

                    String text1 = listItem1.getPrimaryTextForDisplay();
                    String text2 = listItem2.getPrimaryTextForDisplay();

                    // Leading punctuation is ignored, so "(Art. 1)" is compared as "Art. 1)".
                    text1 = text1.substring(getIndexOfFirstLetterOrNumber(text1));
                    text2 = text2.substring(getIndexOfFirstLetterOrNumber(text2));

                    return collator.compare(text1, text2);
                });
    }

    /**
     * Returns 0 for null or empty text, and text.length() when there is no letter or digit, so
     * substring then yields "".
     */
    private static int getIndexOfFirstLetterOrNumber(String text)
    {
        int index = 0;
        if (text == null || text.isEmpty()) {
            return index;
        }
        while(index < text.length() && (!Character.isLetter(text.charAt(index))
                && !Character.isDigit(text.charAt(index))))
        {
            index++;
        }
        return index;
    }



    public static List<BaseListItem> removeNonDataModelItems(List<BaseListItem> listItems)
    {
        // go reverse through the array for not copying to a new one
        for (int i = listItems.size() - 1; i >= 0; i--) {
            if (!(listItems.get(i) instanceof BaseDataModel)) {
                listItems.remove(i);
            }
        }
        return listItems;
    }

    /**
     * Sets each model's letter-item flag from its secondary display text. The first model is
     * always flagged, and later ones only when their first letter differs from the previous
     * model's at PRIMARY strength. For example, "Ämter" after "Abgeordnete" is not flagged,
     * because Ä and A differ only by the accent.
     */
    public static void setLetterItemsOfList(List<LexikonStichwortModel> models)
    {
        // markiert die Items, mit denen ein neuer Anfangsbuchstabe beginnt
        if (models == null || models.size() == 0) return;

        models.get(0).setIsLetterItem(true);

        for (int i = 1; i < models.size(); i++) {
            LexikonStichwortModel currentModel = models.get(i);
            LexikonStichwortModel previousModel = models.get(i - 1);

            char firstLetterOfCurrentItem
                    = findFirstLetter(currentModel.getSecondaryTextForDisplay());

            char firstLetterOfPreviousItem
                    = findFirstLetter(previousModel.getSecondaryTextForDisplay());

            // If either text has no letter, the model is not flagged.
            if (!Character.isLetter(firstLetterOfCurrentItem)
                    || !Character.isLetter(firstLetterOfPreviousItem)) {
                currentModel.setIsLetterItem(false);
                continue;
            }

            firstLetterOfCurrentItem = Character.toUpperCase(firstLetterOfCurrentItem);
            firstLetterOfPreviousItem = Character.toUpperCase(firstLetterOfPreviousItem);
            Collator collator = Collator.getInstance();
            collator.setStrength(Collator.PRIMARY); // Stufe für Umlaute
            if (collator.compare(String.valueOf(firstLetterOfCurrentItem),
                    String.valueOf(firstLetterOfPreviousItem)) != 0)
            {
                currentModel.setIsLetterItem(true);
            } else {
                currentModel.setIsLetterItem(false);
            }
        }
    }

    /**
     * Returns the first letter. If there is none, it returns the text's last character, or 0 for
     * empty text, so callers check Character.isLetter on the result.
     */
    public static char findFirstLetter(String text)
    {
        char firstLetter = 0;
        for (int i = 0; i < text.length(); i++) {
            firstLetter = text.charAt(i);
            if (Character.isLetter(firstLetter)) {
                break;
            }
        }
        return firstLetter;
    }

    public static String replaceUmlaut(String s)
    {
        // NFKC first composes a u followed by a combining diaeresis into ü, so both spellings are
        // mapped. ß becomes two characters, and other accented letters pass through unchanged.
        return
                Normalizer
                        .normalize(s, Normalizer.Form.NFKC)
                        .replace("\u00FC", "u")     // ü
                        .replace("\u00E4", "a")     // ä
                        .replace("\u00F6", "o")     // ö
                        .replace("\u00DF", "ss")    // ß
                        .replace("\u00D6", "O")     // Ö
                        .replace("\u00C4", "A")     // Ä
                        .replace("\u00DC", "U");     // Ü
    }

    public static void setItemTypeOfLexikonStichwortList(
            List<LexikonStichwortModel> lexikonStichwortModels, int newItemType)
    {
        // Overwrites the item type of every model in the list in place.
        for (LexikonStichwortModel model : lexikonStichwortModels) {
            model.setItemType(newItemType);
        }
    }

    /**
     * liefert die Ressource IDs für Bild des Grundgesetzmodels
     */
    public static int getDrawableIdForGrundgesetzModel(GrundgesetzModel model, Context context)
    {
        if (model == null || context == null) {
            // 0 steht für keine Ressource
            return 0;
        }

        int resId;
        // A boolean resource picks between the tablet and the mobile image.
        final boolean IS_TABLET = context.getResources().getBoolean(R.bool.isTablet);

        if (model.isPreamble()) {
            resId = IS_TABLET ? R.drawable.gg_0_tablet : R.drawable.gg_0_mobil;
        } else if (model.isWeimarerVerfassung()) {
            resId = IS_TABLET
                    ? R.drawable.gg_weimarer_verfassung_tablet : R.drawable.gg_weimarer_verfassung_mobil;
        } else {
            // The roman number is lowercased and its last character dropped. If it were "IV.", the
            // name would be "gg_iv_mobil" on phones.
            String roman = model.getNumber_roman().toLowerCase();
            roman = roman.substring(0, roman.length() - 1);

            String imgName = "gg_" + roman + (IS_TABLET ? "_tablet" : "_mobil");

            // getIdentifier returns 0 when no drawable of that name exists, the same value as the
            // null case above.
            resId = context.getResources().getIdentifier(
                    imgName, "drawable", context.getPackageName());
        }
        return resId;
    }

    /**
     * setzt die Textfarbe abhängig von der API-Version
     */
    public static void setTextViewTextColor(TextView textView, int colorId, Context context)
    {
        if (textView == null || context == null) return;

        // From API 23 the theme-aware getColor overload is used, here with a null theme; older
        // versions use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextColor(context.getResources().getColor(colorId, null));
        } else {
            textView.setTextColor(context.getResources().getColor(colorId));
        }
    }

    public static void setupToolbarNullSave(String title, int toolbarStyle, boolean goingBackwards)
    {
        ToolbarManager toolbarManager = ToolbarManager.getInstance();

        // The toolbar setup is skipped when ToolbarManager.getInstance returns null.
        if (toolbarManager != null) {
            toolbarManager.setUpToolbar(title, toolbarStyle, goingBackwards);
        }
    }

    public static void renderFavoriteNullSave(BaseDataModel baseDataModel, Button favorite, Context context)
    {
        FavoriteShareIntentionManager favoriteManager = FavoriteShareIntentionManager.getInstance();

        // Rendering is skipped when FavoriteShareIntentionManager.getInstance returns null.
        if (favoriteManager != null) {
            favoriteManager.renderFavorite(baseDataModel, favorite, context);
        }
    }
    
    private static boolean dataModelShouldBeSortedByPrimaryText(int modelType)
    {
        // Groups of any other type, for example GRUNDGESETZ_MODEL or LEXIKON_STICHWORT_MODEL, keep
        // their incoming order in includeCaptionListItems.
        return (modelType == BaseDataModel.ARTIKEL_MODEL || modelType == BaseDataModel.LEXIKON_EINTRAG_MODEL
                || modelType == BaseDataModel.HINTERGRUND_MODEL || modelType == BaseDataModel.WISSEN_MODEL);
    }
}
