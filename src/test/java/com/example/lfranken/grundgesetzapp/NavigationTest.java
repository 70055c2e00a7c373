/*
 * Checks how the user moves between screens. It follows which drawer item is highlighted as
 * screens open and close, and the order in which back closes the drawer, pops screens and finally
 * finishes the activity. It covers the Impressum and Datenschutz routes from both the start screen
 * and the toolbar menu, and checks that an open drawer blocks other taps. Further tests map
 * fragment ids to drawer items, keep a shown fragment from being stacked twice, hide the keyboard
 * on back from search, and run under tablet qualifiers to check orientation and images.
 */
package com.example.lfranken.grundgesetzapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.lfranken.grundgesetzapp.common.FragmentController;
import com.example.lfranken.grundgesetzapp.common.manager.FragmentClickManager;
import com.example.lfranken.grundgesetzapp.common.manager.NavigationDrawerManager;
import com.example.lfranken.grundgesetzapp.common.manager.SucheManager;
import com.example.lfranken.grundgesetzapp.datenschutz.DatenschutzFragment;
import com.example.lfranken.grundgesetzapp.grundgesetz.grundgesetz_detail.GrundgesetzDetailFragment;
import com.example.lfranken.grundgesetzapp.hintergrund.HintergrundFragment;
import com.example.lfranken.grundgesetzapp.hintergrund.hintergrund_detail.HintergrundDetailFragment;
import com.example.lfranken.grundgesetzapp.impressum.ImpressumFragment;
import com.example.lfranken.grundgesetzapp.lexikon.LexikonFragment;
import com.example.lfranken.grundgesetzapp.navigation_drawer.NavigationDrawerListAdapter;
import com.example.lfranken.grundgesetzapp.start.StartFragment;
import com.example.lfranken.grundgesetzapp.toolbar.ToolbarFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Navigation drawer, back key, Impressum and Datenschutz, and the start on a tablet. */
public class NavigationTest extends AppTestBase {

    /**
     * Scans every drawer item and returns the selected position, or -1 when none is selected. A
     * second selected item fails the assertion at once, so any result also proves the selection is
     * unique.
     */
    private int selectedDrawerItem() {
        NavigationDrawerListAdapter adapter = NavigationDrawerManager.getInstance().getNavigationDrawerListAdapter();
        int selected = -1;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemAtPosition(i).isSelected()) {
                assertEquals("one item selected", -1, selected);
                selected = i;
            }
        }
        return selected;
    }

    private void back() {
        activity.onBackPressed();
        settle();
    }

    @Test
    public void drawerOpensScreensAndHighlightFollowsBack() {
        click(R.id.button_start_lexika);
        assertTrue(fragmentInView() instanceof LexikonFragment);
        // Opening a screen from a start button rather than the drawer still moves the highlight,
        // here to position 2.
        assertEquals(2, selectedDrawerItem());

        clickDrawerItem(4);
        assertTrue(fragmentInView() instanceof HintergrundFragment);
        assertFalse(NavigationDrawerManager.getInstance().isDrawerOpen(activity));
        assertEquals(4, selectedDrawerItem());
        RecyclerView drawer = activity.findViewById(R.id.recyclerview_navigation_drawer);
        // Besides its selected flag, the highlighted row draws its text in burgundy.
        TextView hintergrundItem = drawer.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.tv_nav_drawer_item_text);
        assertEquals(activity.getColor(R.color.colorBurgundy), hintergrundItem.getCurrentTextColor());
        assertToolbar(ToolbarFragment.STANDARD_STYLE, "HINTERGRUND");

        // Back walks the stack in reverse and the highlight follows: Lexikon at 2, then the start
        // screen at 0, where the toolbar is hidden.
        back();
        assertTrue(fragmentInView() instanceof LexikonFragment);
        assertEquals(2, selectedDrawerItem());
        back();
        assertTrue(fragmentInView() instanceof StartFragment);
        assertEquals(0, selectedDrawerItem());
        assertToolbar(ToolbarFragment.GONE_STYLE, null);
    }

    @Test
    public void backClosesDrawerThenPopsThenFinishes() throws Exception {
        click(R.id.button_start_hintergrund);
        RecyclerView list = activity.findViewById(R.id.recyclerView_hintergrund);
        waitFor("hintergrund", () -> list.getAdapter().getItemCount() == 4);
        clickRow(list, "Wer hat");
        assertTrue(fragmentInView() instanceof HintergrundDetailFragment);

        // With the drawer open over the detail screen, the first back only closes the drawer and
        // leaves the detail fragment in place.
        NavigationDrawerManager.getInstance().openDrawer(activity, false);
        settle();
        back();
        assertFalse(NavigationDrawerManager.getInstance().isDrawerOpen(activity));
        assertTrue(fragmentInView() instanceof HintergrundDetailFragment);

        back();
        assertTrue(fragmentInView() instanceof HintergrundFragment);
        back();
        assertTrue(fragmentInView() instanceof StartFragment);
        // With the start screen as the last one left, back finishes the activity.
        back();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void impressumAndDatenschutz() {
        click(R.id.tv_start_impressum);
        assertTrue(fragmentInView() instanceof ImpressumFragment);
        // texts() collects the screen's text, and the Impressum must include Kontakt.
        assertTrue(texts(fragmentInView().getView()).contains("Kontakt"));
        click(R.id.button_impressum_datenschutz);
        assertTrue(fragmentInView() instanceof DatenschutzFragment);

        // Two backs return from Datenschutz and Impressum to the start screen. From there, the
        // same two screens are reached through the toolbar's overflow items.
        back();
        back();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.toolbar_impressum_item));
        settle();
        assertTrue(fragmentInView() instanceof ImpressumFragment);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.toolbar_datenschutz_item));
        settle();
        assertTrue(fragmentInView() instanceof DatenschutzFragment);
    }

    @Test
    public void drawerOpenIgnoresSearchItemAndListTaps() throws Exception {
        click(R.id.button_start_hintergrund);
        RecyclerView list = activity.findViewById(R.id.recyclerView_hintergrund);
        waitFor("hintergrund", () -> list.getAdapter().getItemCount() == 4);
        NavigationDrawerManager.getInstance().openDrawer(activity, false);
        settle();
        // The search item click is handled, yet neither it nor the row tap may leave the list
        // screen while the drawer is open.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.toolbar_search_item));
        clickRow(list, "Wer hat");
        assertTrue(fragmentInView() instanceof HintergrundFragment);
    }

    @Test
    public void drawerItemForEachFragmentId() {
        NavigationDrawerListAdapter adapter = NavigationDrawerManager.getInstance().getNavigationDrawerListAdapter();
        // Each pair holds a fragment id and the drawer position expected after updateSelectedItem.
        // For example, {8, 1} must leave only position 1 selected. Ids 8 and 7 share position 1,
        // and ids 9 and 0 both give position 0.
        int[][] idToItem = {{8, 1}, {7, 1}, {13, 2}, {15, 3}, {5, 4}, {11, 5}, {9, 0}, {0, 0}};
        for (int[] pair : idToItem) {
            adapter.updateSelectedItem(pair[0]);
            assertEquals("fragment " + pair[0], pair[1], selectedDrawerItem());
        }
    }

    @Test
    public void fragmentAlreadyInViewIsNotStartedAgain() {
        click(R.id.button_start_lexika);
        // Requesting the Lexikon fragment while it is already shown must not push another entry,
        // so the back stack keeps the single entry from the first click.
        FragmentClickManager.getInstance().startFragmentButtonClicked(FragmentController.LEXIKON_FRAGMENT);
        settle();
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void backOnSearchHidesKeyboardFirst() {
        click(R.id.button_start_suche);
        View searchText = SucheManager.getInstance().getSearchView().findFocus();
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown for the focused view inside the search view, so the back press has
        // something to hide.
        keyboard.showSoftInput(searchText, 0);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        // One back press both hides the keyboard and returns to the start screen.
        back();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        assertTrue(fragmentInView() instanceof StartFragment);
    }

    @Test
    @Config(qualifiers = "sw600dp-w960dp-h600dp-land")
    public void tabletUsesLandscapeAndTabletImages() throws Exception {
        assertTrue(activity.getResources().getBoolean(R.bool.isTablet));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        click(R.id.button_start_grundgesetz);
        openSectionOne();
        assertTrue(fragmentInView() instanceof GrundgesetzDetailFragment);
        ImageView image = activity.findViewById(R.id.iv_ggd_image);
        // The section screen must show the tablet variant of its image.
        assertEquals(R.drawable.gg_i_tablet, shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
