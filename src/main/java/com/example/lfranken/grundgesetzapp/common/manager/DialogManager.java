/*
 * Static helpers that show Android alert dialogs and toasts, with text taken from string
 * resources. Each dialog's buttons cancel it; only the running-quiz back dialog also acts, calling
 * into the given QuizFragment when the user confirms. No state is kept between calls, so each
 * method builds and shows a new dialog or toast from the given context.
 */
package com.example.lfranken.grundgesetzapp.common.manager;

import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.example.lfranken.grundgesetzapp.R;
import com.example.lfranken.grundgesetzapp.quiz.QuizFragment;

public class DialogManager {

    public static final String TAG = "DialogManager";

    /**
     * Yes asks the fragment to switch back to its start layout and only then cancels the dialog;
     * No just cancels. The fragment is captured by the click lambda, so it is held until the
     * dialog goes away.
     */
    public static void makeBackInRunningQuizDialog(Context context, final QuizFragment fragment) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.zurueck)
                .setMessage(R.string.zurueck_in_running_quiz_message)
                .setPositiveButton(R.string.ja, (dialog, which) -> {
                    fragment.switchBackToStartLayoutIfNotAlreadyThere();

                    dialog.cancel();
                }).setNegativeButton(R.string.nein, (dialog, which) -> dialog.cancel())
                .create();

        alertDialog.show();
    }

    /**
     * The message is the same resource that makeNoInternetForLexikonToast shows, here as a dialog
     * that stays until OK is pressed.
     */
    public static void makeNoInternetConnectionStandardDialog(Context context) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.no_internet_connection)
                .setMessage(R.string.no_internet_connection_in_lexikon_message)
                .setNeutralButton(R.string.ok, (dialog, which) -> dialog.cancel()).create();

        alertDialog.show();
    }

    public static void makeConnectionTimeOutDialog(Context context) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.timeout)
                .setMessage(R.string.timeout_message)
                .setNeutralButton(R.string.ok, (dialog, which) -> dialog.cancel()).create();

        alertDialog.show();
    }

    /**
     * The message is three lines: the resource text, errorMessage, then the follow-up resource
     * text. String concatenation turns a null errorMessage into the literal text "null" on the
     * middle line.
     */
    public static void makeSomethingWentWrongDialog(Context context, String errorMessage) {
        String message = context.getString(R.string.something_went_wrong) + "\n" +
                errorMessage + "\n" + context.getString(R.string.if_error_occurs_further);

        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.hoppla)
                .setMessage(message)
                .setNeutralButton(R.string.ok, (dialog, which) -> dialog.cancel()).create();

        alertDialog.show();
    }

    public static void makeHttpExceptionDialog(Context context) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.hoppla)
                .setMessage(R.string.http_error_message)
                .setNeutralButton(R.string.ok, (dialog, which) -> dialog.cancel()).create();

        alertDialog.show();
    }

    /**
     * LENGTH_LONG, unlike the short search-query toast below.
     */
    public static void makeNoInternetForLexikonToast(Context context) {
        Toast.makeText(context, R.string.no_internet_connection_in_lexikon_message, Toast.LENGTH_LONG).show();
    }

    public static void makeEnterValidSearchQueryToast(Context context) {
        Toast.makeText(context, R.string.enter_valid_search_query, Toast.LENGTH_SHORT).show();
    }

    /**
     * Uses the same title as the other error dialogs; only the message resource differs.
     */
    public static void makeNoConnectionPossibleWithCurrentSettings(Context context) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.hoppla)
                .setMessage(R.string.settings_error_message)
                .setNeutralButton(R.string.ok, (dialog, which) -> dialog.cancel()).create();

        alertDialog.show();
    }
}
