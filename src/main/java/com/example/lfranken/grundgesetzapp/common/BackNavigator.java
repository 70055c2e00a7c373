/*
 * Handles the activity's back press. An open navigation drawer is closed first; otherwise the id
 * of the fragment in the given container decides what happens. A quiz past its start layout may
 * undo a step itself or show a dialog. The search screen hides the soft keyboard. Every other case
 * pops the back stack or finishes the activity. After each non-drawer case the FragmentController
 * re-syncs the drawer selection with whatever fragment is now in the container.
 */
package com.example.lfranken.grundgesetzapp.common;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.example.lfranken.grundgesetzapp.common.manager.DialogManager;
import com.example.lfranken.grundgesetzapp.common.manager.NavigationDrawerManager;
import com.example.lfranken.grundgesetzapp.quiz.QuizFragment;

public class BackNavigator
{
    public static final String TAG = "BackNavigator";

    private final FragmentManager fragmentManager;
    private final FragmentController fragmentController;
    /**
     * Only used to call finish() when the back stack is empty; drawer, focus and dialog work use
     * the activity passed to navigateBack.
     */
    private final Activity activity;

    public BackNavigator(
            Activity activity, FragmentManager fragmentManager, FragmentController fragmentController)
    {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.fragmentController = fragmentController;
    }

    /**
     * Behandelt alle Requests für {@link Activity#onBackPressed()}
     */
    public void navigateBack(int fragmentContainerId, AppCompatActivity activity)
    {
        Log.d(TAG, "-- navigateBack --");
        if (NavigationDrawerManager.getInstance().isDrawerOpen(activity)) {
            NavigationDrawerManager.getInstance().closeDrawer(activity, true);
        } else {
            // The container's fragment is cast to BaseFragment, and its id selects the branch
            // below.
            BaseFragment fragment
                = (BaseFragment) FragmentController.getFragmentInView(fragmentContainerId);

            Log.d(TAG, "fragmentId: " + fragment.getFragmentId());
            switch (fragment.getFragmentId()) {
                case FragmentController.QUIZ_FRAGMENT:
                    // The quiz is looked up by its tag rather than taken from the container.
                    QuizFragment quizFragment = (QuizFragment) FragmentController
                            .findFragmentByTag(QuizFragment.TAG);
                    // In the start layout the quiz has nothing of its own to undo, so the normal
                    // back stack is used; the dialog appears only when navigateBackIfPossible
                    // returns false.
                    if (!quizFragment.isInStartLayout()) {
                        if (!quizFragment.navigateBackIfPossible()) {
                            // Quiz konnte nicht selbst zurücknavigieren
                            DialogManager.makeBackInRunningQuizDialog(activity, quizFragment);
                        }
                    } else {
                        popBackStackOrFinish();
                    }
                    break;

                case FragmentController.SUCHE_FRAGMENT:
                    Log.d(TAG, "onBackPressed: current fragment is SucheFragment");
                    View view = activity.getCurrentFocus();
                    InputMethodManager imm = (InputMethodManager) activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);

                    // Without a focused view there is no window token to hide the keyboard from,
                    // so that step is skipped.
                    if (view != null && imm != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    popBackStackOrFinish();
                    break;

                default:
                    popBackStackOrFinish();
                    break;
            }
            // Runs after popBackStackImmediate, which executes the pop synchronously, so the
            // fragment now in the container is the one the drawer selects; in the dialog case
            // nothing was popped and the current id is reselected.
            fragmentController.notifyFragmentInViewChangedGoingBack(fragmentContainerId);
        }
    }

    /**
     * Fragment wird vom Back-Stack gepoppt oder Activity wird beendet.
     */
    private void popBackStackOrFinish()
    {
        Log.d(TAG, "fragment count:" + fragmentManager.getFragments().size());
        Log.d(TAG, "backstack count: " + fragmentManager.getBackStackEntryCount());
        // With no back stack entries, for example on the first screen added without one, back ends
        // the activity.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStackImmediate();
        } else {
            activity.finish();
        }

    }
}
