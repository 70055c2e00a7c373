/*
 * Exercises the lexicon screen against the server held in standIn. It covers loading the keyword
 * list, opening an entry and following its see-also link, and dropping network listeners after
 * leaving. It also covers opening web links and the dialogs for no network, HTTP errors and an
 * unreachable server. Loads run asynchronously, so each step that needs server data polls with
 * waitFor. Two tests stop the server and restart it on the same port inside finally, so standIn
 * holds a running server again even when an assertion fails.
 */
package com.example.lfranken.grundgesetzapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.lfranken.grundgesetzapp.data.data_handling.NetworkStateReceiver;
import com.example.lfranken.grundgesetzapp.lexikon.lexikon_detail.LexikonDetailFragment;

import java.lang.reflect.Field;
import java.util.List;

import lexika.LexikaStandIn;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The lexicon, against the stand-in, and its error paths. */
public class LexikonTest extends AppTestBase {

    /**
     * Returns the list view before any keywords arrive, so callers wait for the item count
     * themselves.
     */
    private RecyclerView openLexikon() {
        click(R.id.button_start_lexika);
        return activity.findViewById(R.id.recyclerView_lexikon);
    }

    /**
     * Reads the title from whichever fragment is shown now, so it follows navigation through
     * links.
     */
    private static String title() {
        return ((TextView) fragmentInView().getView().findViewById(R.id.tv_lexikon_detail_title)).getText().toString();
    }

    /** Taps the top left corner of a text view, where its first link starts, through its movement method. */
    private static void tapFirstLink(TextView textView) {
        // One pixel past the total padding puts the touch on the first character of the text,
        // which is where the first link begins.
        float x = textView.getTotalPaddingLeft() + 1;
        float y = textView.getTotalPaddingTop() + 1;
        long now = SystemClock.uptimeMillis();
        textView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up hit the same point 50 ms apart. A link movement method fires the span's
        // click on the up event.
        textView.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    @Test
    public void listsKeywordsOpensEntryAndFollowsLinks() throws Exception {
        RecyclerView list = openLexikon();
        waitFor("keywords", () -> list.getAdapter().getItemCount() == 10);
        String rows = texts(list);
        // The letters A and B show up as lines of their own, ahead of the keywords they group.
        assertTrue(rows, rows.startsWith("A\nAbgeordnete\nÄltestenrat\nAusschuss\nB\nBundesrat"));

        clickRow(list, "Menschenwürde");
        assertTrue(fragmentInView() instanceof LexikonDetailFragment);
        waitFor("entry", () -> title().equals("Menschenwürde"));
        TextView sieheAuch = activity.findViewById(R.id.tv_lexikon_detail_siehe_auch_list);
        assertEquals(View.VISIBLE, sieheAuch.getVisibility());
        // The first see-also name, Grundrechte, is what tapFirstLink hits, so that entry must open
        // next.
        assertEquals("Grundrechte, Verfassungsgericht", sieheAuch.getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tv_lexikon_detail_footer)).getText().length() > 0);

        tapFirstLink(sieheAuch);
        waitFor("linked entry", () -> title().equals("Grundrechte"));
    }

    @Test
    public void leftLexikonNoLongerListensForNetworks() throws Exception {
        RecyclerView list = openLexikon();
        waitFor("keywords", () -> list.getAdapter().getItemCount() == 10);
        activity.onBackPressed();
        settle();
        // The field is read with get(null), so it is static. Once the lexicon is left, its list
        // must hold no listener.
        Field listeners = NetworkStateReceiver.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        assertTrue(((List<?>) listeners.get(null)).isEmpty());
    }

    @Test
    public void webLinkOpensBrowser() {
        activity.handleClickedLink("https://www.bundestag.de");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.bundestag.de", intent.getDataString());
    }

    @Test
    public void offlineTapShowsNoConnectionDialog() throws Exception {
        RecyclerView list = openLexikon();
        waitFor("keywords", () -> list.getAdapter().getItemCount() == 10);
        setOnline(false);
        clickRow(list, "Bundestag");
        // With the keywords already loaded, going offline makes a row tap raise the no-connection
        // dialog rather than load the entry.
        assertEquals(activity.getString(R.string.no_internet_connection_in_lexikon_message), dialogMessage());
    }

    @Test
    public void unknownEntryShowsHttpDialog() throws Exception {
        // A link under the base URL of standIn that ends in an HTTP error must raise the HTTP
        // error dialog. The wait polls because the request runs asynchronously.
        activity.handleClickedLink(standIn.baseUrl() + "155541?nid=9");
        waitFor("dialog", () -> activity.getString(R.string.http_error_message).equals(dialogMessage()));
    }

    @Test
    public void serverDownShowsDialogAndRefreshLoadsAgain() throws Exception {
        // The port is read before stop() so that the restart in finally can bind to it again.
        int port = java.net.URI.create(standIn.baseUrl()).getPort();
        standIn.stop();
        try {
            RecyclerView list = openLexikon();
            View refresh = activity.findViewById(R.id.button_refresh_lexikon);
            waitFor("refresh button", () -> refresh.getVisibility() == View.VISIBLE);
            // The refused connection shows settings_error_message, the same text ConnectException
            // maps to in ErrorDialogTest, and the refresh button becomes visible.
            assertEquals(activity.getString(R.string.settings_error_message), dialogMessage());
        } finally {
            standIn = LexikaStandIn.start(port);
        }
        // Looked up again because the earlier reference exists only inside the try block. A
        // refresh click must reload all 10 keywords and hide the button again.
        RecyclerView list = activity.findViewById(R.id.recyclerView_lexikon);
        click(R.id.button_refresh_lexikon);
        waitFor("keywords", () -> list.getAdapter().getItemCount() == 10);
        assertEquals(View.GONE, activity.findViewById(R.id.button_refresh_lexikon).getVisibility());
    }

    @Test
    public void newNetworkReloads() throws Exception {
        int port = java.net.URI.create(standIn.baseUrl()).getPort();
        standIn.stop();
        try {
            openLexikon();
            waitFor("failed load", () -> activity.findViewById(R.id.button_refresh_lexikon).getVisibility() == View.VISIBLE);
        } finally {
            standIn = LexikaStandIn.start(port);
        }
        // Instead of a refresh click, a CONNECTIVITY_ACTION broadcast carrying a connected Wi-Fi
        // NetworkInfo must start the reload on its own.
        Intent broadcast = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        broadcast.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity.sendBroadcast(broadcast);
        RecyclerView list = activity.findViewById(R.id.recyclerView_lexikon);
        waitFor("keywords", () -> list.getAdapter().getItemCount() == 10);
    }
}
