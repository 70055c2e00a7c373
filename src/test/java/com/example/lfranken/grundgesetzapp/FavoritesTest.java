/*
 * Drives favouring end to end. An article is favoured with its button and a lexicon entry through
 * the toolbar menu. Both then appear on the Gemerkt list, grouped under captions, and un-favouring
 * the article removes it together with its caption. Two further tests catch the chooser intents
 * started for sharing an article and for recommending the app, and check their subject and text.
 */
package com.example.lfranken.grundgesetzapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.lfranken.grundgesetzapp.common.manager.ToolbarManager;
import com.example.lfranken.grundgesetzapp.gemerkt.GemerktFragment;
import com.example.lfranken.grundgesetzapp.lexikon.lexikon_detail.LexikonDetailFragment;
import com.example.lfranken.grundgesetzlexikalibrary.custom_views.Button;

import org.junit.Test;

/** Favourites with the Gemerkt screen, sharing and recommending. */
public class FavoritesTest extends AppTestBase {

    /**
     * Drawer position 5 opens the Gemerkt screen; the fragment check fails at once if another
     * screen came up.
     */
    private RecyclerView showGemerkt() {
        clickDrawerItem(5);
        assertTrue(fragmentInView() instanceof GemerktFragment);
        return activity.findViewById(R.id.recyclerView_gemerkt);
    }

    /**
     * Index 0 of getCompoundDrawablesRelative is the start drawable. Robolectric's shadow reports
     * the resource it was created from, which is how the favourite state is read off the button.
     */
    private static int iconOf(Button button) {
        return shadowOf(button.getCompoundDrawablesRelative()[0]).getCreatedFromResId();
    }

    @Test
    public void favouritesAppearOnGemerktUnderCaptionsAndLeaveWhenRemoved() throws Exception {
        RecyclerView empty = showGemerkt();
        // Before anything is favoured, the list has no rows and the empty hint is visible.
        waitFor("empty hint", () -> activity.findViewById(R.id.tv_gemerkt_no_entries).getVisibility() == View.VISIBLE);
        assertEquals(0, empty.getAdapter().getItemCount());

        openArticle("Artikel 1");
        Button favorite = activity.findViewById(R.id.button_artikel_favorite);
        assertEquals(R.drawable.ic_favorite_24, iconOf(favorite));
        click(favorite);
        assertEquals(R.drawable.ic_favorite_active_24, iconOf(favorite));
        // Favouring also swaps the toolbar pair: the active favourite item shows and the plain one
        // hides.
        Menu toolbarMenu = ToolbarManager.getInstance().getFavoriteAndShareMenu();
        assertTrue(toolbarMenu.findItem(R.id.artikel_detail_toolbar_favorite_active).isVisible());
        assertFalse(toolbarMenu.findItem(R.id.artikel_detail_toolbar_favorite).isVisible());

        clickDrawerItem(2);
        RecyclerView keywords = activity.findViewById(R.id.recyclerView_lexikon);
        waitFor("keywords", () -> keywords.getAdapter().getItemCount() == 10);
        clickRow(keywords, "Menschenwürde");
        // Waits until the detail fragment holds its entry model before the toolbar item is used.
        // The menu read on the article screen is reused here.
        waitFor("entry", () -> ((LexikonDetailFragment) fragmentInView()).getLexikonEintragModel() != null);
        // the lexicon entry is favoured through the toolbar item
        activity.onOptionsItemSelected(toolbarMenu.findItem(R.id.artikel_detail_toolbar_favorite));
        settle();

        RecyclerView list = showGemerkt();
        // Expected text, one line per text: the caption Grundgesetz with Artikel 1 and its title,
        // then the caption Lexikon with Menschenwürde.
        waitFor("favourites", () -> list.getAdapter().getItemCount() == 5);
        assertEquals("Grundgesetz\nArtikel 1\nSchutz der Menschenwürde\nLexikon\nMenschenwürde\n", texts(list));

        clickRow(list, "Artikel 1");
        click(R.id.button_artikel_favorite);
        RecyclerView again = showGemerkt();
        // Once the article is un-favoured its Grundgesetz caption goes too, leaving only the
        // Lexikon part.
        waitFor("list without the article", () -> texts(again).equals("Lexikon\nMenschenwürde\n"));
    }

    @Test
    public void sharesArticleWithItsParagraphs() throws Exception {
        openArticle("Artikel 1");
        click(R.id.button_artikel_share);
        // The share button starts a chooser whose EXTRA_INTENT carries the ACTION_SEND intent with
        // the subject and body.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Aus dem Grundgesetz: Artikel 1", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = send.getStringExtra(Intent.EXTRA_TEXT);
        // The body starts with the article title, a blank line and paragraph (1), and paragraph
        // (2) also follows a blank line. The body doubles as the failure message.
        assertTrue(body, body.startsWith("Schutz der Menschenwürde\n\n(1) Die Würde des Menschen ist unantastbar."));
        assertTrue(body, body.contains("\n\n(2) "));
    }

    @Test
    public void recommendsTheApp() {
        // clickMenuItem returns true only when the overflow item was handled.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.toolbar_empfehlen_item));
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.app_empfehlen_subject), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(activity.getString(R.string.app_empfehlen_body), send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
