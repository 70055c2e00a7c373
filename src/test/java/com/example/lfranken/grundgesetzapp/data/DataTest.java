/*
 * Robolectric tests of the database that DatabaseAccess opens from DatabaseHelper's copy of the
 * bundled asset, and of FavoritePreferenceHandler's favourite store. Helpers open the copied file
 * directly to read or stamp its SQLite user version. This lets a test make the copy look current
 * or outdated before calling DatabaseAccess.init again. Each test that reinitialises first calls
 * tearDown on the open instance. Static state is cleared after every test so singletons and
 * favourites do not leak.
 */
package com.example.lfranken.grundgesetzapp.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.database.sqlite.SQLiteDatabase;

import com.example.lfranken.grundgesetzapp.AppTestBase;
import com.example.lfranken.grundgesetzapp.data.data_models.ArtikelModel;
import com.example.lfranken.grundgesetzapp.data.data_models.BaseDataModel;
import com.example.lfranken.grundgesetzapp.data.data_models.GrundgesetzModel;
import com.example.lfranken.grundgesetzapp.data.data_models.HintergrundModel;
import com.example.lfranken.grundgesetzapp.data.data_models.LexikonEintragModel;
import com.example.lfranken.grundgesetzapp.data.data_models.LexikonStichwortModel;
import com.example.lfranken.grundgesetzapp.gemerkt.FavoriteFlowable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

import io.reactivex.subscribers.TestSubscriber;

/** The bundled database, its queries and the favourites store (the Application has set them up). */
@RunWith(RobolectricTestRunner.class)
public class DataTest {

    @After
    public void tearDown() throws Exception {
        AppTestBase.clearStaticState();
    }

    /**
     * Full file path of the copied database, joined from DatabaseHelper's folder and file name.
     */
    private static String path() {
        return DatabaseHelper.getDbPath() + DatabaseHelper.getDbName();
    }

    /**
     * Opens read-only and closes right away, so reading the version leaves no handle on the file.
     */
    private static int version() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path(), null, SQLiteDatabase.OPEN_READONLY);
        int version = db.getVersion();
        db.close();
        return version;
    }

    /**
     * Changes the copy on disk outside DatabaseAccess: it runs the SQL, then sets the user
     * version. Callers tear down DatabaseAccess first.
     */
    private static void stamp(int version, String sql) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL(sql);
        db.setVersion(version);
        db.close();
    }

    @Test
    public void copiesTheAssetAndReplacesOnlyAnOutdatedFile() {
        // The bundled asset carries user version 12.
        assertEquals(12, version());
        assertTrue(DatabaseAccess.getInstance().getDatabaseTableNames().contains("gg_paragraph"));
        DatabaseAccess.getInstance().tearDown();

        // The version still reads 12 after the hintergrund rows are deleted. The table stays empty
        // after init, so a current copy is kept, not replaced.
        stamp(12, "DELETE FROM gg_hintergrund");
        DatabaseAccess.init(RuntimeEnvironment.getApplication());
        assertTrue(DatabaseAccess.getInstance().getAllHintergrunde().isEmpty());
        DatabaseAccess.getInstance().tearDown();

        // Version 11 marks the copy outdated, so init copies the asset again. This restores the 3
        // hintergrund rows and version 12.
        stamp(11, "DELETE FROM gg_hintergrund");
        DatabaseAccess.init(RuntimeEnvironment.getApplication());
        assertEquals(3, DatabaseAccess.getInstance().getAllHintergrunde().size());
        assertEquals(12, version());
    }

    @Test
    public void queriesFindArticlesByNumberAndHintergrundByText() {
        DatabaseAccess data = DatabaseAccess.getInstance();
        // There are four sections, preamble first and Weimar last; an unknown id gives null.
        assertEquals(4, data.getAllGrundgesetze().size());
        assertTrue(((GrundgesetzModel) data.getAllGrundgesetze().get(0)).isPreamble());
        assertTrue(((GrundgesetzModel) data.getAllGrundgesetze().get(3)).isWeimarerVerfassung());
        assertNull(data.getGrundgesetzWithId(99));
        // A numeric search text lists the matching article first. Plain text also matches
        // hintergrund content, here exactly one row.
        assertEquals("Artikel 136", data.getDataListForSearchText("136").get(0).getPrimaryTextForDisplay());
        List<BaseDataModel> hits = data.getDataListForSearchText("Parlamentarischen Rat");
        assertEquals(1, hits.size());
        assertTrue(hits.get(0) instanceof HintergrundModel);
    }

    @Test
    public void queriesCloseTheirCursors() {
        // Resetting first means only leaks from the calls below are counted. Any recorded error
        // mentioning Cursor marks a query that left its cursor open.
        ShadowCloseGuard.reset();
        DatabaseAccess data = DatabaseAccess.getInstance();
        data.getAllGrundgesetze();
        data.getGrundgesetzWithId(2);
        data.getArtikelForGrundgesetz(2);
        data.getArtikelWithId(2);
        data.getParagraphsForArtikel(2);
        data.getDataListForSearchText("Würde");
        data.getAllHintergrunde();
        data.getHintergrundWithId(1);
        data.getAllQuiz();
        data.getAllWissen();
        data.getDatabaseTableNames();
        for (Throwable error : ShadowCloseGuard.getErrors()) {
            assertFalse(error.getMessage(), error.getMessage().contains("Cursor"));
        }
    }

    @Test
    public void aFailedCopyIsDoneAgainOnTheNextStart() {
        // Deleting the copy forces init to copy again.
        DatabaseAccess.getInstance().tearDown();
        Context app = RuntimeEnvironment.getApplication();
        app.deleteDatabase(DatabaseHelper.getDbName());
        // a data folder that cannot be written makes the copy throw
        DatabaseAccess.init(new ContextWrapper(app) {
            @Override
            public ApplicationInfo getApplicationInfo() {
                // Copies the real ApplicationInfo and points only dataDir at a folder that does
                // not exist.
                ApplicationInfo info = new ApplicationInfo(super.getApplicationInfo());
                info.dataDir = new File(app.getCacheDir(), "missing").getPath();
                return info;
            }
        });
        // Init with the failing copy must not throw, and it still yields an instance that can be
        // torn down.
        DatabaseAccess.getInstance().tearDown();

        // After the failed run, a normal init must copy the asset and find its 3 hintergrund rows.
        DatabaseAccess.init(app);
        assertEquals(3, DatabaseAccess.getInstance().getAllHintergrunde().size());
    }

    @Test
    public void favouriteKeysPerModelType() {
        FavoritePreferenceHandler favorites = FavoritePreferenceHandler.getInstance();
        ArtikelModel artikel = (ArtikelModel) DatabaseAccess.getInstance().getArtikelWithId(2);
        // With a null third argument, favoriteOnClick toggles: this first call marks the article,
        // and the call further down clears it.
        favorites.favoriteOnClick(RuntimeEnvironment.getApplication(), artikel, null);
        assertTrue(artikel.isFavorite());
        // A hintergrund with the same id 2 is not a favourite, so keys also depend on model type.
        assertFalse(new HintergrundModel(2, "x", "y").isFavorite());

        // a keyword and its entry share one key
        new LexikonStichwortModel(1007, "Menschenwürde").setFavorite(true);
        // The entry reads the flag that setFavorite stored for the keyword with id 1007.
        assertTrue(new LexikonEintragModel(1007, "Menschenwürde").isFavorite());

        GrundgesetzModel section = (GrundgesetzModel) DatabaseAccess.getInstance().getGrundgesetzWithId(2);
        favorites.favoriteOnClick(RuntimeEnvironment.getApplication(), section, null);
        // The article and the section make the two entries.
        assertEquals(2, favorites.getAllFavoriteEntries().size());

        favorites.favoriteOnClick(RuntimeEnvironment.getApplication(), artikel, null);
        assertFalse(artikel.isFavorite());
    }

    @Test
    public void favoriteFlowableBuildsModelsFromStoredEntries() {
        FavoritePreferenceHandler favorites = FavoritePreferenceHandler.getInstance();
        // The first argument of putNewFavorite is the model type, as getModelType shows in the
        // result.
        favorites.putNewFavorite(0, 2, "Artikel 1");
        favorites.putNewFavorite(2, 1, "Frage");
        favorites.putNewFavorite(5, 1007, "Menschenwürde");
        favorites.putNewFavorite(6, 1, "Quiz");
        favorites.putNewFavorite(7, 2, "Karlsruhe");
        TestSubscriber<BaseDataModel> subscriber = new TestSubscriber<>();
        // Overrides execute to subscribe the TestSubscriber directly, so completion and values can
        // be checked right after.
        new FavoriteFlowable(subscriber, favorites.getAllFavoriteEntries()) {
            @Override
            public void execute() {
                createFlowable().subscribe(subscriber);
            }
        }.execute();
        subscriber.assertComplete();
        List<String> texts = new ArrayList<>();
        // The texts come from the built models, not from the stored strings: "Frage" becomes the
        // full question. The type 6 entry yields no model, so four values remain.
        for (BaseDataModel model : subscriber.values()) {
            texts.add(model.getModelType() + ":" + model.getPrimaryTextForDisplay());
        }
        // Sorting makes the comparison independent of emission order.
        texts.sort(null);
        assertEquals("[0:Artikel 1, 2:Warum beginnt das Grundgesetz mit der Menschenwürde?, 5:Menschenwürde, "
                + "7:Über Verfassungsbeschwerden entscheidet das Gericht in Karlsruhe.]", texts.toString());
    }
}
