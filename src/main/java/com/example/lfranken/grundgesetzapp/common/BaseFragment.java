/*
 * Abstract base for the app's fragments. Each subclass reports an integer id, which
 * FragmentController and BackNavigator compare with their constants to choose transactions,
 * animations, drawer selection and back behaviour. It also provides helpers that animate two views
 * swapping inside a fragment, forward or backward, and that fade a single view's alpha. The
 * ToolbarSetUpListener interface is the callback contract for setting up the toolbar and its
 * search view.
 */
package com.example.lfranken.grundgesetzapp.common;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.example.lfranken.grundgesetzapp.R;

public abstract class BaseFragment extends Fragment
{
    public static final String TAG = "BaseFragment";

    public boolean isRecreated = false;

    /**
     * Jedes Fragment besitzt eine eindeutige ID, welche in der Klasse
     * {@link FragmentController} definiert sind.
     */
    public abstract int getFragmentId();


    /**
     * Receivers get the title or search text, a style value and the navigation direction through
     * goingBackwards.
     */
    public interface ToolbarSetUpListener {
        void setUpToolbar(String title, int toolbarStyle, boolean goingBackwards);
        void setUpToolbarForSearch(String text, int toolbarStyle, boolean goingBackwards);
        void setSearchViewOnQueryTextListener(SearchView.OnQueryTextListener onQueryTextListener);
    }

    /**
     * Both swap methods synchronize on the fragment instance and return early when it has no
     * context, since loading an animation resource needs one. Either view may be null to animate
     * only one side. Going forward, the out view fades while the in view enters from the bottom.
     */
    public synchronized void animateSwitchLayoutGoingForward(View outView, View inView)
    {
        if (getContext() == null) {
            return;
        }
        if (outView != null) {
            Animation outAnimation = AnimationUtils.loadAnimation(
                    getContext(), R.anim.fragment_exit_fade_out);
            outView.startAnimation(outAnimation);
        }
        if (inView != null) {
            Animation inAnimation
                    = AnimationUtils.loadAnimation(getContext(), R.anim.fragment_enter_bottom);
            inView.startAnimation(inAnimation);
        }
    }

    /**
     * Mirror of the forward swap: the out view leaves toward the bottom and the in view fades in.
     */
    public synchronized void animateSwitchLayoutGoingBackwards(View outView, View inView)
    {
        if (getContext() == null) {
            return;
        }
        if (outView != null) {
            Animation outAnimation = AnimationUtils.loadAnimation(getContext(),
                    R.anim.fragment_exit_bottom);
            outView.startAnimation(outAnimation);
        }
        if (inView != null) {
            Animation inAnimation
                    = AnimationUtils.loadAnimation(getContext(), R.anim.fragment_enter_fade_in);
            inView.startAnimation(inAnimation);
        }
    }

    /**
     * Animates alpha to 1 when in is true, otherwise to 0. With a context, a fade-in waits
     * fragmentAnimationDuration and both directions run for fragmentAnimationDurationLong. Without
     * one, a fade-in waits 500 ms and runs 750 ms, and a fade-out starts at once.
     */
    public void fadeView(View view, boolean in)
    {
        if (view == null) {
            return;
        }
        Context context = getContext();
        int startDelay = 0;
        long duration = 750;
        ObjectAnimator objectAnimator;

        if (in) {
            objectAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 1);
            startDelay = context != null ? context.getResources().getInteger(
                    R.integer.fragmentAnimationDuration) : 500;
        } else {
            objectAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 0);
        }
        duration = context != null ? context.getResources().getInteger(
                R.integer.fragmentAnimationDurationLong) : duration;
        // Auto-cancel stops a running animator on the same view and property, so a fade-out
        // started during a fade-in replaces it instead of competing with it.
        objectAnimator.setAutoCancel(true);
        objectAnimator.setDuration(duration);
        objectAnimator.setStartDelay(startDelay);
        objectAnimator.start();
    }

}
