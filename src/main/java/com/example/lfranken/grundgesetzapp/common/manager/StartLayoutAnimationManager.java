/*
 * Builds and plays two view animations for a start screen: a background view and two
 * corner-triangle views either slide in from above and the sides while fading in, or slide out and
 * fade away. All state is static, so init must run with the activity's layout in place before
 * either animate method. init captures the views, screen size and timing, makes the three views
 * transparent, then builds both AnimatorSets from those values. The set listeners toggle hardware
 * layers during a run, hide the views after exiting, and share a flag so an exit ending mid-entry
 * cannot hide them.
 */
package com.example.lfranken.grundgesetzapp.common.manager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.example.lfranken.grundgesetzapp.R;
import com.example.lfranken.grundgesetzlexikalibrary.custom_views.CornerTriangleView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * StartLayoutAnimationManager:
 * Manages the exiting & entering start layout animations.
 *
 */
public class StartLayoutAnimationManager {

    public static final String TAG = StartLayoutAnimationManager.class.getSimpleName();

    /**
     * Each init builds these anew, so the sets hold only the current activity's animators and
     * listeners.
     */
    private static AnimatorSet exitingAnimatorSet = new AnimatorSet();
    private static AnimatorSet enteringAnimatorSet = new AnimatorSet();

    /**
     * Held weakly so the static fields do not keep the activity's views alive; every method here
     * calls get() without a null check, so each assumes the views still exist.
     */
    private static WeakReference<View> viewBackground;
    private static WeakReference<CornerTriangleView> ctvUpLeft;
    private static WeakReference<CornerTriangleView> ctvUpRight;

    /**
     * Display size in pixels, read once in init; the translation distances below are fractions and
     * multiples of these, so a size change after init has no effect until init runs again.
     */
    private static float screenWidth, screenHeight;

    /**
     * Milliseconds from integer resources, shared by both sets: each set waits animationStartDelay
     * before moving, then runs all its animators for animationDuration.
     */
    private static int animationStartDelay;
    private static int animationDuration;


    /****************************************************************************************/

    public static void init(AppCompatActivity activity) {
        // get views:
        viewBackground = new WeakReference<>(activity.findViewById(R.id.view_background));
        ctvUpLeft = new WeakReference<>(activity.findViewById(R.id.ctv_upLeft));
        ctvUpRight = new WeakReference<>(activity.findViewById(R.id.ctv_upRight));

        // get screen size:
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        // set initial opacity:
        viewBackground.get().setAlpha(0f);
        // Starting transparent matters because the triangle alpha animators give only an end
        // value, so they start from whatever alpha the view has when the set starts.
        ctvUpRight.get().setAlpha(0f);
        ctvUpLeft.get().setAlpha(0f);

        // Read before the animators are built, since setStartDelay and setDuration below copy
        // these values into the sets at build time.
        animationStartDelay = activity.getResources().getInteger(R.integer.fragmentAnimationDurationHalf);
        animationDuration = activity.getResources().getInteger(R.integer.fragmentAnimationDuration);

        // setup animations:
        initEnteringAnimators();
        // Both builders must run after the views, sizes and timing above are set, because the
        // animators capture their target views and pixel distances when they are created.
        initExitingAnimators();
    }

    public static void animateEnteringStart() {
        enteringAnimatorSet.start();
    }

    public static void animateExitingStart() {
        exitingAnimatorSet.start();
    }

    /********************************************************************************************/


    /**
     * initExitingAnimators: exiting animation:
     */
    private static void initExitingAnimators() {
        List<Animator> animatorList = new ArrayList<>();
        exitingAnimatorSet = new AnimatorSet();

        // move upRight corner-triangle up:
        ObjectAnimator oaUpRightY = ObjectAnimator.ofFloat(ctvUpRight.get(), View.TRANSLATION_Y, 0, -(screenHeight / 2));
        // move upRight corner-triangle offscreen:
        ObjectAnimator oaUpRightX = ObjectAnimator.ofFloat(ctvUpRight.get(), View.TRANSLATION_X, 0, screenWidth + screenWidth / 2);
        // fade -> 0:
        ObjectAnimator oaUpRightA = ObjectAnimator.ofFloat(ctvUpRight.get(), View.ALPHA, 0f);

        // move upLeft corner-triangle up:
        ObjectAnimator oaUpLeftY = ObjectAnimator.ofFloat(ctvUpLeft.get(), View.TRANSLATION_Y, 0, -(screenHeight / 2));
        // move upLeft corner-triangle offscreen:
        ObjectAnimator oaUpLeftX = ObjectAnimator.ofFloat(ctvUpLeft.get(), View.TRANSLATION_X, 0, -(screenWidth / 2));
        // fade -> 0:
        ObjectAnimator oaUpLeftA = ObjectAnimator.ofFloat(ctvUpLeft.get(), View.ALPHA, 0f);

        // fade background -> 0:
        ObjectAnimator oaBackgroundA = ObjectAnimator.ofFloat(viewBackground.get(), View.ALPHA, 0f);

        // add animators to animatorList:
        animatorList.add(oaUpRightY);
        // Example with a 1080 x 1920 display: the right triangle moves from 0 to 1620 px in X and
        // from 0 to -960 px in Y, ending past the right and top edges.
        animatorList.add(oaUpRightX);
        animatorList.add(oaUpRightA);

        animatorList.add(oaUpLeftY);
        animatorList.add(oaUpLeftX);
        animatorList.add(oaUpLeftA);

        animatorList.add(oaBackgroundA);

        // playTogether starts all seven animators at once, and setDuration on the set overrides
        // each child's own duration so they all finish together.
        exitingAnimatorSet.playTogether(animatorList);
        exitingAnimatorSet.setStartDelay(animationStartDelay);
        exitingAnimatorSet.setDuration(animationDuration);

        // listeners:
        exitingAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // A hardware layer is set on all three views only while the set runs, and it is
                // removed again on cancel or end.
                setHardwareAcceleration(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                setHardwareAcceleration(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Hides the views with GONE, which also takes them out of layout;
                // setViewVisibilities returns early while an entering run is flagged.
                setViewVisibilities(false);
                setHardwareAcceleration(false);
            }
        });
    }


    /**
     * initEnteringAnimators: entering animation:
     */
    private static void initEnteringAnimators() {
        List<Animator> animatorList = new ArrayList<>();
        enteringAnimatorSet = new AnimatorSet();

        // move upRight corner-triangle down to end position:
        ObjectAnimator oaUpRightY = ObjectAnimator.ofFloat(ctvUpRight.get(), View.TRANSLATION_Y,  -(screenHeight / 2), 0);
        // move upRight corner-triangle offscreen at start:
        ObjectAnimator oaUpRightX = ObjectAnimator.ofFloat(ctvUpRight.get(), View.TRANSLATION_X, screenWidth + screenWidth / 2, 0);
        // fade -> 1:
        ObjectAnimator oaUpRightA = ObjectAnimator.ofFloat(ctvUpRight.get(), View.ALPHA, 1f);

        // move upLeft corner-triangle down to end position:
        ObjectAnimator oaUpLeftY = ObjectAnimator.ofFloat(ctvUpLeft.get(), View.TRANSLATION_Y, -(screenHeight / 2), 0);
        // move upLeft corner-triangle offscreen at start:
        ObjectAnimator oaUpLeftX = ObjectAnimator.ofFloat(ctvUpLeft.get(), View.TRANSLATION_X, -(screenWidth / 2), 0);
        // fade -> 1:
        ObjectAnimator oaUpLeftA = ObjectAnimator.ofFloat(ctvUpLeft.get(), View.ALPHA, 1f);

        // fade background -> 0.9:
        ObjectAnimator oaBackgroundA = ObjectAnimator.ofFloat(viewBackground.get(), View.ALPHA, 0f, 0.9f);

        // add animators to animatorList:
        animatorList.add(oaUpRightY);
        // Entering reverses the exit paths: with a 1080 x 1920 display the right triangle goes
        // from 1620 to 0 px in X and from -960 to 0 px in Y, back to its layout position.
        animatorList.add(oaUpRightX);
        animatorList.add(oaUpRightA);

        animatorList.add(oaUpLeftY);
        animatorList.add(oaUpLeftX);
        animatorList.add(oaUpLeftA);

        // Unlike the triangles, the background gets an explicit start value of 0, so it always
        // fades from transparent to 0.9 whatever its current alpha.
        animatorList.add(oaBackgroundA);

        enteringAnimatorSet.playTogether(animatorList);
        enteringAnimatorSet.setStartDelay(animationStartDelay);
        enteringAnimatorSet.setDuration(animationDuration);

        // listeners:
        enteringAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Visibility is set before the flag because setViewVisibilities ignores calls
                // while the flag is true; swapping these two lines would leave GONE views unseen
                // during the fade-in.
                setViewVisibilities(true);
                currentlyAnimatingEntering = true;
                setHardwareAcceleration(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                currentlyAnimatingEntering = false;
                setHardwareAcceleration(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                currentlyAnimatingEntering = false;
                setHardwareAcceleration(false);
            }
        });
    }

    /**
     * True only between the entering set's start and its cancel or end; setViewVisibilities reads
     * it so an exiting run that ends during entering cannot hide the views being shown.
     */
    private static boolean currentlyAnimatingEntering = false;

    private static void setViewVisibilities(boolean makeVisible) {
        if(currentlyAnimatingEntering) {
            // dont change visibility while entering animation is running!
            return;
        }
        int visibility = makeVisible ? View.VISIBLE : View.GONE;
        ctvUpLeft.get().setVisibility(visibility);
        ctvUpRight.get().setVisibility(visibility);
        viewBackground.get().setVisibility(visibility);
    }

    private static void setHardwareAcceleration(boolean enable) {
        int layerType = enable ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE;
        ctvUpRight.get().setLayerType(layerType, null);
        ctvUpLeft.get().setLayerType(layerType, null);
        viewBackground.get().setLayerType(layerType, null);
    }

    /********************************************************************************************/

    public static WeakReference<View> getViewBackground() {
        return viewBackground;
    }

    public static WeakReference<CornerTriangleView> getCtvUpLeft() {
        return ctvUpLeft;
    }

    public static WeakReference<CornerTriangleView> getCtvUpRight() {
        return ctvUpRight;
    }

}
