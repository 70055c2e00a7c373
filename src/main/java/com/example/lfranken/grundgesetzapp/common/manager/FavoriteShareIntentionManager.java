/*
 * Handles the favorite toggle and the share action for the lexikon detail, background detail and
 * article screens, choosing the model by the fragment's id and casting the fragment to match. The
 * favorite path reads the model and button, hands them to FavoritePreferenceHandler, and then
 * swaps the two toolbar favorite items on the menu held by ToolbarManager, so that menu must exist
 * first. The share path turns the model into a subject and a body and opens a plain-text send
 * chooser. The singleton is created by init and cleared by tearDown; getInstance returns null
 * outside that span.
 */
package com.example.lfranken.grundgesetzapp.common.manager;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.Menu;

import com.example.lfranken.grundgesetzapp.R;
import com.example.lfranken.grundgesetzapp.artikel.ArtikelFragment;
import com.example.lfranken.grundgesetzapp.common.BaseFragment;
import com.example.lfranken.grundgesetzapp.common.FragmentController;
import com.example.lfranken.grundgesetzapp.data.DatabaseAccess;
import com.example.lfranken.grundgesetzapp.data.FavoritePreferenceHandler;
import com.example.lfranken.grundgesetzapp.data.data_models.ArtikelModel;
import com.example.lfranken.grundgesetzapp.data.data_models.BaseDataModel;
import com.example.lfranken.grundgesetzapp.data.data_models.HintergrundModel;
import com.example.lfranken.grundgesetzapp.data.data_models.LexikonEintragModel;
import com.example.lfranken.grundgesetzapp.hintergrund.hintergrund_detail.HintergrundDetailFragment;
import com.example.lfranken.grundgesetzapp.lexikon.lexikon_detail.LexikonDetailFragment;
import com.example.lfranken.grundgesetzlexikalibrary.custom_views.Button;

public class FavoriteShareIntentionManager {

    public static final String TAG = "FavoriteShareIntentionManager";

    private static FavoriteShareIntentionManager instance;

    private FavoriteShareIntentionManager() {}

    /**
     * Calling it again keeps the existing instance.
     */
    public static void init() {
        if (instance != null) return;
        instance = new FavoriteShareIntentionManager();
    }

    public static FavoriteShareIntentionManager getInstance() {
        return instance;
    }

    /**
     * After this, getInstance returns null until init runs again.
     */
    public static void tearDown() {
        instance = null;
    }

    /**
     * The fragment id decides the cast. LEXIKON_DETAIL_FRAGMENT, HINTERGRUND_DETAIL_FRAGMENT and
     * ARTIKEL_FRAGMENT must belong to the matching fragment classes, or the cast throws. Any other id leaves the
     * model null and nothing happens.
     */
    public void notifyFavoriteButtonClicked(BaseFragment fragment, Context context) {
        Button favoriteButton = null;
        BaseDataModel model = null;

        switch (fragment.getFragmentId()) {
            case FragmentController.LEXIKON_DETAIL_FRAGMENT:
                LexikonDetailFragment lexikonDetailFragment = (LexikonDetailFragment) fragment;
                favoriteButton = lexikonDetailFragment.getButtonFavorite();
                model = lexikonDetailFragment.getLexikonEintragModel();
                break;
            case FragmentController.HINTERGRUND_DETAIL_FRAGMENT:
                HintergrundDetailFragment hintergrundDetailFragment = (HintergrundDetailFragment) fragment;
                favoriteButton = hintergrundDetailFragment.getButtonFavorite();
                model = hintergrundDetailFragment.getHintergrundModel();
                break;
            case FragmentController.ARTIKEL_FRAGMENT:
                ArtikelFragment artikelFragment = (ArtikelFragment) fragment;
                favoriteButton = artikelFragment.getButtonFavorite();
                model = artikelFragment.getArtikelModel();
                break;
        }

        // Unknown ids and fragments without a loaded model end here, so neither the stored
        // favorite nor the toolbar changes.
        if (model == null) return;
        // Logs the state from before the click is handled.
        Log.d(TAG, "notifyFavoriteButtonClicked: model " + (model.isFavorite() ? "is" : "is not") + " favorite");

        FavoritePreferenceHandler.getInstance().favoriteOnClick(context, model, favoriteButton);

        // isFavorite is read after the handler call, so the toolbar shows whatever state the
        // handler left on the model.
        switchToolbarFavorite(model.isFavorite());
    }

    /**
     * Keeps exactly one of the two items visible. For example, true hides
     * artikel_detail_toolbar_favorite and shows artikel_detail_toolbar_favorite_active; false does
     * the reverse.
     */
    private void switchToolbarFavorite(boolean isFavorite) {
        Menu menu = ToolbarManager.getInstance().getFavoriteAndShareMenu();
        menu.findItem(R.id.artikel_detail_toolbar_favorite).setVisible(!isFavorite);
        menu.findItem(R.id.artikel_detail_toolbar_favorite_active).setVisible(isFavorite);
    }

    /**
     * Shows the model's current state on the toolbar and the button without changing it.
     */
    public void renderFavorite(BaseDataModel model, Button favoriteButton, Context context) {
        switchToolbarFavorite(model.isFavorite());
        FavoritePreferenceHandler.getInstance().renderFavoriteButton(context, model, favoriteButton);
    }

    public void extractSharingIntentionFromFragment(BaseFragment fragment, Context context) {
        String shareSubject = null;
        String shareBody = null;

        // Every case leaves subject and body null when its model is null; the default case leaves
        // them null too, so nothing is shared.
        switch (fragment.getFragmentId()) {
            case FragmentController.HINTERGRUND_DETAIL_FRAGMENT:
                HintergrundModel hintergrundModel = ((HintergrundDetailFragment) fragment).getHintergrundModel();
                if (hintergrundModel != null) {
                    shareSubject = hintergrundModel.getPrimaryTextForDisplay();
                    shareBody = hintergrundModel.getSecondaryTextForDisplay();
                }
                break;
            case FragmentController.LEXIKON_DETAIL_FRAGMENT:
                LexikonEintragModel lexikonEintragModel = ((LexikonDetailFragment) fragment).getLexikonEintragModel();
                if (lexikonEintragModel != null) {
                    shareSubject = lexikonEintragModel.getTitle();

                    String content = lexikonEintragModel.getContent();
                    // A null content still shares, with an empty body, because only a null body
                    // blocks sharing. Otherwise the HTML is flattened to plain text and followed
                    // by the URL and the footer, each after a blank line. A null URL or footer
                    // appears as "null".
                    if (content == null) {
                        shareBody = "";
                    } else {
                        String urlWww = lexikonEintragModel.getUrl_www();
                        String footer = lexikonEintragModel.getFooter();
                        shareBody = Html.fromHtml(content).toString() + "\n\n" +
                                urlWww + "\n\n" +
                                footer;
                    }
                }
                break;
            case FragmentController.ARTIKEL_FRAGMENT:
                ArtikelModel artikelModel = ((ArtikelFragment) fragment).getArtikelModel();
                if (artikelModel != null) {
                    shareSubject = artikelModel.getPrimaryTextForDisplay();
                    shareBody = getShareBodyFromArtikelModel(artikelModel);
                }
                break;
            default:
                break;
        }

        // Both parts are needed. The subject gets the standard share prefix resource and a space
        // in front, for example prefix + " " + title.
        if (shareSubject != null && shareBody != null) {
            shareSubject = context.getResources().getString(R.string.standard_share_subject) + " " + shareSubject;

            startShareIntent(shareSubject, shareBody, context);
        }
    }

    /**
     * The body is the article's secondary text and a blank line, then one "primary secondary" line
     * per paragraph from the database, each followed by a blank line. Two paragraphs give "T\n\nP1
     * S1\n\nP2 S2\n\n", and no paragraphs give just "T\n\n".
     */
    private String getShareBodyFromArtikelModel(ArtikelModel artikelModel) {
        StringBuilder shareBody = new StringBuilder(artikelModel.getSecondaryTextForDisplay() + "\n\n");

        for (BaseDataModel dataModel: DatabaseAccess.getInstance().getParagraphsForArtikel(artikelModel.get_Id())) {
            shareBody.append(dataModel.getPrimaryTextForDisplay())
                    .append(" ")
                    .append(dataModel.getSecondaryTextForDisplay())
                    .append("\n\n");
        }

        return shareBody.toString();
    }

    /**
     * Needs no fragment or model: both subject and body come from resources.
     */
    public void recommendAppSharingIntention(Context context) {
        String subject = context.getResources().getString(R.string.app_empfehlen_subject);
        String body = context.getResources().getString(R.string.app_empfehlen_body);

        startShareIntent(subject, body, context);
    }

    /**
     * The send intent is wrapped in a chooser with the literal title "Share via", so the user
     * picks the target app. The context must be able to start an activity.
     */
    private void startShareIntent(String shareSubject, String shareBody, Context context) {
        Log.d(TAG, "--startShareIntent--");

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        intent.putExtra(Intent.EXTRA_TEXT, shareBody);

        Log.d(TAG, "shareSubject: " + shareSubject);
        Log.d(TAG, "shareBody: " + shareBody);

        context.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
