package com.example.lfranken.grundgesetzapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.lfranken.grundgesetzapp.common.FragmentController;
import com.example.lfranken.grundgesetzapp.common.manager.FragmentClickManager;
import com.example.lfranken.grundgesetzapp.common.manager.NavigationDrawerManager;
import com.example.lfranken.grundgesetzapp.common.manager.ToolbarManager;
import com.example.lfranken.grundgesetzapp.data.DatabaseAccess;
import com.example.lfranken.grundgesetzapp.data.FavoritePreferenceHandler;
import com.example.lfranken.grundgesetzapp.gemerkt.GemerktFragment;
import com.example.lfranken.grundgesetzapp.lexikon.LexikonFragment;
import com.example.lfranken.grundgesetzapp.suche.SucheFragment;
import com.example.lfranken.grundgesetzapp.toolbar.ToolbarFragment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import lexika.LexikaStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Starts the app as the launcher does (MainActivity with the Application from the manifest)
 * against the lexicon stand-in, and drives it by clicks. The app keeps singletons in static
 * fields; they are cleared after each test, since Robolectric keeps loaded classes between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static LexikaStandIn standIn;
    private static View screen;

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void launchApp() throws Exception {
        if (standIn == null) {
            standIn = LexikaStandIn.start(0);
            System.setProperty("lexika.base_url", standIn.baseUrl());
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        screen = activity.getWindow().getDecorView();
        settle();
    }

    @After
    public void clearAppState() throws Exception {
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        clearStaticState();
    }

    /** For every test that starts the Application: the next test's Application sets these up anew. */
    public static void clearStaticState() throws Exception {
        DatabaseAccess.getInstance().tearDown();
        setStatic(FavoritePreferenceHandler.class, "instance", null);
        setStatic(FragmentClickManager.class, "instance", null);
        setStatic(LexikonFragment.class, "lexikonStichwortModelList", new ArrayList<>());
        setStatic(SucheFragment.class, "searchResultList", new ArrayList<>());
        setStatic(SucheFragment.class, "query", null);
        setStatic(GemerktFragment.class, "gemerktList", null);
        setStatic(GemerktFragment.class, "favoriteEntries", null);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Runs the main looper for a second of app time: posted work, frames and animations. The
     * screen is drawn after each step, as a device does, since views such as the drawer move on
     * while drawing.
     */
    protected static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (screen != null && screen.getWidth() > 0) {
                screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
    }

    /** Waits for work on Rx's io threads (database, lexicon server) to reach the main thread. */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            settle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** Opens the drawer through the toolbar's burger item and taps the item at the position. */
    protected void clickDrawerItem(int position) {
        View toolbar = ((ViewGroup) activity.findViewById(R.id.toolbar_container)).getChildAt(0);
        if (toolbar instanceof Toolbar) {
            ActionMenuView burger = toolbar.findViewById(R.id.amv_toolbar_burger_item);
            assertTrue(burger.getMenu().performIdentifierAction(R.id.toolbar_burger_item, 0));
        } else {
            // the start screen shows no toolbar: the drawer is opened by a swipe
            NavigationDrawerManager.getInstance().openDrawer(activity, false);
        }
        settle();
        assertTrue(NavigationDrawerManager.getInstance().isDrawerOpen(activity));
        RecyclerView drawer = activity.findViewById(R.id.recyclerview_navigation_drawer);
        click(drawer.findViewHolderForAdapterPosition(position).itemView);
    }

    /** On the section list: waits for the sections and taps section I. */
    protected void openSectionOne() throws InterruptedException {
        RecyclerView sections = activity.findViewById(R.id.recyclerView_grundgesetz);
        waitFor("sections", () -> sections.getAdapter().getItemCount() == 5);
        clickRow(sections, "Die Grundrechte");
    }

    /** Through the drawer: Das Grundgesetz, section I, the given article row. */
    protected void openArticle(String articleRow) throws InterruptedException {
        clickDrawerItem(1);
        openSectionOne();
        RecyclerView articles = activity.findViewById(R.id.recyclerView_grundgesetzDetail);
        waitFor("articles", () -> articles.getAdapter().getItemCount() == 5);
        clickRow(articles, articleRow);
    }

    /**
     * The toolbar style and whether its title switcher holds the title. (Robolectric's shadow of
     * ViewAnimator keeps its own displayed child, so the current view is not asked.)
     */
    protected static void assertToolbar(int style, String title) {
        ToolbarFragment toolbar = ToolbarManager.getInstance().getToolbarFragment();
        assertEquals(style, toolbar.getCurrentStyle());
        if (title != null) {
            TextSwitcher switcher = toolbar.getTextSwitcher();
            String titles = ((TextView) switcher.getChildAt(0)).getText() + "|" + ((TextView) switcher.getChildAt(1)).getText();
            assertTrue(titles, titles.contains(title));
        }
    }

    /** The message of the dialog shown last, or null when none is showing. */
    protected static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    protected static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED) : null);
    }

    protected static Fragment fragmentInView() {
        return FragmentController.getFragmentInView(R.id.fragment_view_container);
    }

    protected void click(int viewId) {
        click(activity.findViewById(viewId));
    }

    protected static void click(View view) {
        view.performClick();
        settle();
    }

    /** All texts below a view, one per line. */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collectTexts(view, sb);
        return sb.toString();
    }

    private static void collectTexts(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    /** Taps the row showing the text, scrolling a linear list to it when needed. */
    protected static void clickRow(RecyclerView list, String text) {
        int count = list.getAdapter().getItemCount();
        for (int position = 0; position < count; position++) {
            if (list.getLayoutManager() instanceof LinearLayoutManager) {
                list.scrollToPosition(position);
                settle();
            }
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            if (holder != null && texts(holder.itemView).contains(text)) {
                click(holder.itemView);
                return;
            }
        }
        fail("no row with " + text);
    }
}
