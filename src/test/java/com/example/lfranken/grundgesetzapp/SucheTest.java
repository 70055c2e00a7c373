/*
 * Robolectric tests that drive the search screen of the running activity. Each test opens search
 * from the start button, the toolbar item or a search intent, then submits a query through the
 * SucheManager singleton. It checks the rows in recyclerview_suche, the fragment in view, and any
 * toast or dialog shown. Database rows and lexicon rows from the local HTTP server arrive
 * asynchronously, so tests poll with waitFor before comparing. The server-down test restarts the
 * server on its old port in finally, so later tests find it at the same base URL.
 */
package com.example.lfranken.grundgesetzapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.example.lfranken.grundgesetzapp.artikel.ArtikelFragment;
import com.example.lfranken.grundgesetzapp.common.manager.SucheManager;
import com.example.lfranken.grundgesetzapp.start.StartFragment;
import com.example.lfranken.grundgesetzapp.suche.SucheFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Search in the database and the lexicon. */
public class SucheTest extends AppTestBase {

    /**
     * Sets the query with submit true and lets queued work run. It then returns the result list,
     * which may still be filling, so callers wait on its text before asserting.
     */
    private RecyclerView submit(String query) {
        SucheManager.getInstance().searchView_setQuery(query, true);
        settle();
        return activity.findViewById(R.id.recyclerview_suche);
    }

    @Test
    public void findsArticlesHintergrundAndLexikonUnderCaptions() throws Exception {
        click(R.id.button_start_suche);
        assertTrue(fragmentInView() instanceof SucheFragment);
        RecyclerView list = submit("Würde");
        // Lexicon rows come from the HTTP server, as the server-down and offline tests show.
        // Waiting for their caption makes sure every group has arrived before the full comparison.
        waitFor("lexicon hits", () -> texts(list).contains("Lexikon"));
        // Each caption is followed by its hits, in the order Grundgesetz, Fragen&Antworten,
        // Lexikon, and every visible text ends with a newline.
        assertEquals("Grundgesetz\nArtikel 1\nSchutz der Menschenwürde\n"
                + "Fragen&Antworten\nWarum beginnt das Grundgesetz mit der Menschenwürde?\n"
                + "Lexikon\nMenschenwürde\n", texts(list));

        // Tapping an article row must navigate to that article.
        clickRow(list, "Artikel 1");
        assertTrue(fragmentInView() instanceof ArtikelFragment);
    }

    @Test
    public void tapOnARowLeavingWithTheNextSearchIsIgnored() throws Exception {
        click(R.id.button_start_suche);
        RecyclerView list = submit("Würde");
        waitFor("lexicon hits", () -> texts(list).contains("Lexikon"));
        // The next assertion checks that this held row is the Artikel 1 row. It is kept across the
        // following search.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(2);
        assertEquals("Artikel 1\nSchutz der Menschenwürde\n", texts(row.itemView));
        // A second search replaces the list while the old row object is still referenced.
        SucheManager.getInstance().searchView_setQuery("Gleichheit", true);
        // only posted work runs, no frame: the row is removed from the list but still shown
        long end = System.currentTimeMillis() + 10000;
        // Polls every 20 ms for at most 10 s until the held row has lost its adapter position. The
        // loop also ends on timeout, so the assertion below reports a row that never left.
        while (row.getAdapterPosition() != RecyclerView.NO_POSITION && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(RecyclerView.NO_POSITION, row.getAdapterPosition());
        // A tap on a row that no longer belongs to the adapter must not navigate, so SucheFragment
        // stays in view.
        click(row.itemView);
        assertTrue(fragmentInView() instanceof SucheFragment);
    }

    @Test
    public void searchItemOpensSearchAndCollapsingLeavesIt() {
        // The click must be reported as handled, and expanding the search item must show
        // SucheFragment.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.toolbar_search_item));
        settle();
        assertTrue(fragmentInView() instanceof SucheFragment);
        assertTrue(SucheManager.getInstance().getSearchItem().isActionViewExpanded());
        // Collapsing the expanded search view leaves search and returns to the start screen.
        SucheManager.getInstance().getSearchItem().collapseActionView();
        settle();
        assertTrue(fragmentInView() instanceof StartFragment);
    }

    @Test
    public void searchIntentSubmitsNewQuery() throws Exception {
        click(R.id.button_start_suche);
        // Delivers an ACTION_SEARCH intent to the running activity. Its QUERY extra must be both
        // searched and written back into the search view.
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Gleichheit"));
        RecyclerView list = activity.findViewById(R.id.recyclerview_suche);
        waitFor("hits", () -> texts(list).contains("Artikel 3"));
        assertEquals("Gleichheit", SucheManager.getInstance().searchView_getQuery());
    }

    @Test
    public void shortQueryShowsToast() {
        click(R.id.button_start_suche);
        // A two-character query is rejected: a toast appears and the adapter stays empty.
        RecyclerView list = submit("ab");
        assertEquals(activity.getString(R.string.enter_valid_search_query), ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void digitsOnlyQueryIsSearched() throws Exception {
        click(R.id.button_start_suche);
        // A query of the single digit "1" is still searched despite its length, and its hits
        // include Artikel 136.
        RecyclerView list = submit("1");
        waitFor("hits", () -> texts(list).contains("Artikel 136"));
    }

    @Test
    public void serverDownShowsDialogAndDatabaseHits() throws Exception {
        // The port is read before stopping so that the restart in finally binds the same port the
        // app was pointed at.
        int port = java.net.URI.create(standIn.baseUrl()).getPort();
        standIn.stop();
        try {
            click(R.id.button_start_suche);
            RecyclerView list = submit("Würde");
            waitFor("database hits", () -> texts(list).contains("Artikel 1"));
            // With the server down, the settings error dialog appears and only database rows are
            // listed.
            assertEquals(activity.getString(R.string.settings_error_message), dialogMessage());
            assertTrue(!texts(list).contains("Lexikon"));
        } finally {
            standIn = lexika.LexikaStandIn.start(port);
        }
    }

    @Test
    public void offlineFindsDatabaseHitsOnly() throws Exception {
        click(R.id.button_start_suche);
        // Going offline after opening search but before submitting must give the no-internet
        // toast. Database hits still appear, but no Lexikon group.
        setOnline(false);
        RecyclerView list = submit("Würde");
        assertEquals(activity.getString(R.string.no_internet_connection_in_lexikon_message), ShadowToast.getTextOfLatestToast());
        waitFor("database hits", () -> texts(list).contains("Artikel 1"));
        assertTrue(!texts(list).contains("Lexikon"));
    }
}
