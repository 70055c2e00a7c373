/*
 * Robolectric tests of GrundgesetzUtil's static helpers on hand-built models. They cover sorting
 * mixed favourites by type and text, inserting and stripping caption rows, flagging the first
 * keyword of each letter, folding umlauts, and picking section drawables by screen qualifier.
 * tearDown clears static state through AppTestBase after each test.
 */
package com.example.lfranken.grundgesetzapp.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.example.lfranken.grundgesetzapp.AppTestBase;
import com.example.lfranken.grundgesetzapp.R;
import com.example.lfranken.grundgesetzapp.common.list_items_and_adapter.BaseListItem;
import com.example.lfranken.grundgesetzapp.common.list_items_and_adapter.CaptionListItem;
import com.example.lfranken.grundgesetzapp.common.list_items_and_adapter.StaticListItem;
import com.example.lfranken.grundgesetzapp.data.data_models.ArtikelModel;
import com.example.lfranken.grundgesetzapp.data.data_models.GrundgesetzModel;
import com.example.lfranken.grundgesetzapp.data.data_models.HintergrundModel;
import com.example.lfranken.grundgesetzapp.data.data_models.LexikonEintragModel;
import com.example.lfranken.grundgesetzapp.data.data_models.LexikonStichwortModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The list rules the Gemerkt, search and lexicon screens rest on, and the section images. */
@RunWith(RobolectricTestRunner.class)
public class GrundgesetzUtilTest {

    @After
    public void tearDown() throws Exception {
        AppTestBase.clearStaticState();
    }

    /**
     * Turns a list into one string so that a whole list can be compared at once. Captions become
     * their secondary text in brackets, static items become "static", all others their primary
     * text, and each token ends with ';'.
     */
    private static String describe(List<BaseListItem> items) {
        StringBuilder sb = new StringBuilder();
        for (BaseListItem item : items) {
            sb.append(item instanceof CaptionListItem ? "[" + item.getSecondaryTextForDisplay() + "]"
                    : item instanceof StaticListItem ? "static" : item.getPrimaryTextForDisplay()).append(';');
        }
        return sb.toString();
    }

    @Test
    public void favouritesAreSortedByTypeThenTextUnderCaptions() {
        // The models are given out of order. The third ArtikelModel argument is the number shown,
        // so "1" displays as "Artikel 1".
        List<BaseListItem> items = new ArrayList<>(Arrays.asList(
                new LexikonEintragModel(1, "Wahl"),
                new HintergrundModel(2, "Warum?", "Weil."),
                new ArtikelModel(3, 2, "2", "Freiheit"),
                new LexikonEintragModel(4, "(Ältestenrat)"),
                new ArtikelModel(2, 2, "1", "Würde")));
        GrundgesetzUtil.sortBaseListItemsByDataType(items);
        // With true, a caption goes before each type group and one static item ends the list.
        // Parenthesised "(Ältestenrat)" sorts before "Wahl".
        GrundgesetzUtil.includeCaptionListItems(items, true);
        assertEquals("[Grundgesetz];Artikel 1;Artikel 2;[Fragen&Antworten];Warum?;[Lexikon];(Ältestenrat);Wahl;static;",
                describe(items));

        // An empty list gets neither captions nor the closing static item.
        assertTrue(GrundgesetzUtil.includeCaptionListItems(new ArrayList<>(), true).isEmpty());
        // The copy still holds the captions and the static item. Removing them must leave the five
        // data models in their sorted order.
        List<BaseListItem> withCaption = new ArrayList<>(items);
        assertEquals("Artikel 1;Artikel 2;Warum?;(Ältestenrat);Wahl;",
                describe(GrundgesetzUtil.removeNonDataModelItems(withCaption)));
    }

    @Test
    public void letterRowsGroupUmlautsWithTheirVowel() {
        List<LexikonStichwortModel> keywords = Arrays.asList(new LexikonStichwortModel(1, "Abgeordnete"),
                new LexikonStichwortModel(2, "Ältestenrat"), new LexikonStichwortModel(3, "Bundestag"),
                new LexikonStichwortModel(4, "§ 5"), new LexikonStichwortModel(5, "Ziel"));
        // Ä counts as A, so "Ältestenrat" gets no new letter row after "Abgeordnete". "Bundestag"
        // starts B, and "§ 5" is not flagged.
        GrundgesetzUtil.setLetterItemsOfList(keywords);
        assertTrue(keywords.get(0).isLetterItem());
        assertEquals("A", keywords.get(0).getLetter());
        assertFalse(keywords.get(1).isLetterItem());
        assertTrue(keywords.get(2).isLetterItem());
        assertFalse(keywords.get(3).isLetterItem());
        assertFalse(keywords.get(4).isLetterItem());
        // ü and Ü fold to u and U, and ß becomes ss.
        assertEquals("Grussen Uber", GrundgesetzUtil.replaceUmlaut("Grüßen Über"));
    }

    private static int image(String number, String roman, String title) {
        Context context = RuntimeEnvironment.getApplication();
        return GrundgesetzUtil.getDrawableIdForGrundgesetzModel(new GrundgesetzModel(1, number, roman, title, "t", "i"), context);
    }

    @Test
    public void sectionImagesForPreambleWeimarAndNumberedSections() {
        // The preamble number "0" and the WRV section with a null number have their own images.
        // Section "2" maps to the roman ii image, and a section with no drawable ("9") gives 0.
        assertEquals(R.drawable.gg_0_mobil, image("0", "Präambel", null));
        assertEquals(R.drawable.gg_weimarer_verfassung_mobil, image(null, "WRV", "Weimar"));
        assertEquals(R.drawable.gg_ii_mobil, image("2", "II.", "Der Bund"));
        assertEquals(0, image("9", "IX.", "ohne Bild"));
    }

    /**
     * The sw600dp qualifier switches the lookup to the tablet drawables; an empty title still
     * yields the preamble image.
     */
    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletSectionImages() {
        assertEquals(R.drawable.gg_0_tablet, image("0", "Präambel", ""));
        assertEquals(R.drawable.gg_i_tablet, image("1", "I.", "Die Grundrechte"));
    }
}
