/*
 * Runs the quiz through its three questions. It starts the quiz through FragmentClickManager,
 * answers, steps back a question with the back key, leaves through the confirmation dialog, and
 * ends after the last question. Both tests rely on the same fixed questions: question 1 is
 * answered right with richtig and question 2 with falsch.
 */
package com.example.lfranken.grundgesetzapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.lfranken.grundgesetzapp.common.FragmentController;
import com.example.lfranken.grundgesetzapp.common.manager.FragmentClickManager;
import com.example.lfranken.grundgesetzapp.quiz.QuizFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The quiz, opened as FragmentController routes it. */
public class QuizTest extends AppTestBase {

    /**
     * Opens the quiz the way FragmentController routes it and checks that the start block is
     * visible first. It returns the fragment only once it has left its start layout.
     */
    private QuizFragment startQuiz() throws Exception {
        FragmentClickManager.getInstance().startFragmentButtonClicked(FragmentController.QUIZ_FRAGMENT);
        settle();
        QuizFragment quiz = (QuizFragment) fragmentInView();
        assertTrue(quiz.isInStartLayout());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_quiz_start).getVisibility());
        // questions load on an io thread; the start button waits for them
        waitFor("quiz started", () -> {
            // Clicking inside the condition retries the start on every poll until the click takes
            // effect.
            click(R.id.button_quiz_start);
            return !quiz.isInStartLayout();
        });
        return quiz;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void answersStepsBackAndLeavesThroughTheDialog() throws Exception {
        QuizFragment quiz = startQuiz();
        assertEquals("Frage 1 von 3", text(R.id.tv_quiz_number));
        click(R.id.button_quiz_richtig);
        assertEquals(activity.getString(R.string.quiz_answer_right), text(R.id.tv_quiz_result));
        // After a right answer to question 1, button_quiz_more becomes visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_quiz_more).getVisibility());
        click(R.id.button_quiz_next);
        assertEquals("Frage 2 von 3", text(R.id.tv_quiz_number));

        // Back inside a running quiz returns to the previous question instead of leaving the
        // screen.
        activity.onBackPressed();
        settle();
        assertEquals("Frage 1 von 3", text(R.id.tv_quiz_number));

        // On question 1 there is no earlier question, so back asks before leaving the running
        // quiz. The negative button keeps the quiz going.
        activity.onBackPressed();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.zurueck_in_running_quiz_message), dialogMessage());
        click(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(quiz.isInStartLayout());

        activity.onBackPressed();
        settle();
        // The positive button ends the quiz and brings back the start layout.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(quiz.isInStartLayout());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_quiz_start).getVisibility());
    }

    @Test
    public void wrongAnswerSaysSoAndLastQuestionEndsTheQuiz() throws Exception {
        QuizFragment quiz = startQuiz();
        click(R.id.button_quiz_falsch);
        assertEquals(activity.getString(R.string.quiz_answer_wrong), text(R.id.tv_quiz_result));
        click(R.id.button_quiz_next);
        // For question 2, falsch is the right answer, and button_quiz_more stays gone for it.
        click(R.id.button_quiz_falsch);
        assertEquals(activity.getString(R.string.quiz_answer_right), text(R.id.tv_quiz_result));
        assertEquals(View.GONE, activity.findViewById(R.id.button_quiz_more).getVisibility());
        click(R.id.button_quiz_next);
        click(R.id.button_quiz_richtig);
        // Next after question 3 ends the quiz and returns to the start layout.
        click(R.id.button_quiz_next);
        assertTrue(quiz.isInStartLayout());
    }
}
