/*
 * Performs fragment transactions on the activity's containers and keeps the navigation drawer's
 * selected item in step with what is shown. Fragments are identified by the integer ids below, as
 * returned by BaseFragment.getFragmentId. These ids decide whether a replacement is skipped, which
 * enter animation is used and which fragment startNewFragmentInViewWithId builds. The
 * FragmentManager is kept in a static field set by the constructor, so the static lookups only
 * work after a controller exists and use the manager given to the most recently constructed one.
 * Drawer updates have no effect until initNavigationDrawerUpdater has been called.
 */
package com.example.lfranken.grundgesetzapp.common;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.example.lfranken.grundgesetzapp.R;
import com.example.lfranken.grundgesetzapp.common.manager.NavigationDrawerManager;
import com.example.lfranken.grundgesetzapp.common.manager.StartLayoutAnimationManager;
import com.example.lfranken.grundgesetzapp.datenschutz.DatenschutzFragment;
import com.example.lfranken.grundgesetzapp.gemerkt.GemerktFragment;
import com.example.lfranken.grundgesetzapp.grundgesetz.GrundgesetzFragment;
import com.example.lfranken.grundgesetzapp.hintergrund.HintergrundFragment;
import com.example.lfranken.grundgesetzapp.impressum.ImpressumFragment;
import com.example.lfranken.grundgesetzapp.lexikon.LexikonFragment;
import com.example.lfranken.grundgesetzapp.navigation_drawer.NavigationDrawerUpdater;
import com.example.lfranken.grundgesetzapp.quiz.QuizFragment;
import com.example.lfranken.grundgesetzapp.start.StartFragment;
import com.example.lfranken.grundgesetzapp.suche.SucheFragment;
import com.example.lfranken.grundgesetzapp.wissen.WissenFragment;

/**
 * Realisiert die Navigation zwischen den Fragments.
 */
public class FragmentController
{
    public static final String TAG = "FragmentController";

    /**
     * Each fragment id must be unique. Ids without a case in startNewFragmentInViewWithId, such as
     * ARTIKEL_FRAGMENT, are rejected there with an error log.
     */
    public static final int START_FRAGMENT = 0;
    public static final int GG_FRAGMENT = 1;
    public static final int LEXIKON_FRAGMENT = 2;
    public static final int QUIZ_FRAGMENT = 3;
    public static final int HINTERGRUND_FRAGMENT = 4;
    public static final int HINTERGRUND_DETAIL_FRAGMENT = 5;
    public static final int SUCHE_FRAGMENT = 6;
    public static final int ARTIKEL_FRAGMENT = 7;
    public static final int GGD_FRAGMENT = 8;
    public static final int IMPRESSUM_FRAGMENT = 9;
    public static final int TOOLBAR_FRAGMENT = 10;
    public static final int GEMERKT_FRAGMENT = 11;
    public static final int LEXIKON_DETAIL_FRAGMENT = 13;
    public static final int DATENSCHUTZ_FRAGMENT = 14;
    public static final int WISSEN_FRAGMENT = 15;

    /**
     * Static so that BackNavigator and others can query the current fragments through the static
     * methods without holding a controller.
     */
    private static FragmentManager fragmentManager;
    /**
     * Stays null until initNavigationDrawerUpdater runs; until then updateNavigationDrawer
     * silently does nothing.
     */
    private NavigationDrawerUpdater navigationDrawerUpdater;

    public FragmentController(FragmentManager fm)
    {
        fragmentManager = fm;
    }

    /**
     * entfernt ein auf der übergebenen viewId liegendes Fragment
     * @param viewId  R.id.mehr_wissen_fragment_toolbar etc.
     */
    public void removeFragmentInView(int viewId)
    {
        Log.d(TAG, "--removeFragmentInView--");
        // An empty container yields null, and nothing is removed.
        Fragment fragment = getFragmentInView(viewId);
        Log.d(TAG, "fragment" + (fragment == null ? "==" : "!=") + "null");
        if (fragment != null) {
            // commit() schedules the removal to run later on the main thread, so the fragment is
            // still found in the container directly after this call.
            fragmentManager
                .beginTransaction()
                .remove(fragment)
                .commit();
        }
    }

    /**
     * @param newFragment Neues Fragment, welches das aktuelle ersetzen soll.
     * @param viewId  R.id.fragment_container etc.
     */
    public void replaceFragmentInView(Fragment newFragment, int viewId)
    {
        // Skips only when a BaseFragment with the same id is already in the container; other
        // Fragment types are always replaced.
        if (fragmentIsAlreadyInView(newFragment, viewId)) {
            return;
        }

        // The simple class name is the transaction tag, for example "LexikonFragment".
        String tag = newFragment.getClass().getSimpleName();

        // The four animations are enter, exit, pop-enter and pop-exit. When this entry is popped
        // later, the returning fragment fades in and the leaving one exits toward the bottom. The
        // enter id is -1 for fragments that are not BaseFragments.
        fragmentManager
                .beginTransaction()
                .setCustomAnimations(
                        getTransactionEnterAnimIdForFragment(newFragment),
                        R.anim.fragment_exit_fade_out, R.anim.fragment_enter_fade_in,
                        R.anim.fragment_exit_bottom)
                .replace(viewId, newFragment, tag)
                .commit();

        // Uses newFragment directly, so the drawer is updated even though the committed
        // transaction has not run yet.
        updateNavigationDrawer(newFragment);
    }

    /**
     *
     * @param newFragment Neues Fragment, welches das aktuelle ersetzen soll.
     * @param viewId  R.id.fragment_container etc.
     * @param addToBackStack Transaktion wird auf den Back-Stack gelegt
     * @param skipIfAlreadyInView nichts tun, wenn ein Fragment mit gleicher ID bereits angezeigt wird
     */
    public void replaceFragmentInView(Fragment newFragment, int viewId,
            boolean addToBackStack, boolean skipIfAlreadyInView)
    {
        // With skipIfAlreadyInView false, the same fragment type can be stacked again on top of
        // itself.
        if (skipIfAlreadyInView && fragmentIsAlreadyInView(newFragment, viewId)) {
            return;
        }

        // Start-Fragment wird angezeigt
        if (newFragment instanceof BaseFragment
                && ((BaseFragment) newFragment).getFragmentId() == START_FRAGMENT)
        {
            // Triggered before the transaction is committed, and for both the back-stack and the
            // plain path.
            StartLayoutAnimationManager.animateEnteringStart();
        }

        if (addToBackStack) {
            String tag = newFragment.getClass().getSimpleName();

            // The back-stack entry uses the same tag name as the fragment, so a later pop restores
            // the previous fragment with the pop animations.
            fragmentManager
                    .beginTransaction()
                    .setCustomAnimations(
                            getTransactionEnterAnimIdForFragment(newFragment),
                            R.anim.fragment_exit_fade_out, R.anim.fragment_enter_fade_in,
                            R.anim.fragment_exit_bottom)
                    .addToBackStack(tag)
                    .replace(viewId, newFragment, tag)
                    .commit();

            updateNavigationDrawer(newFragment);
        } else {
            // The plain path runs the already-in-view check again in the two-argument overload,
            // even when skipIfAlreadyInView is false.
            replaceFragmentInView(newFragment, viewId);
        }
    }

    /**
     * Same as the four-argument replace, but with commitAllowingStateLoss, so it does not throw
     * after the activity's state has been saved; the transaction may then be lost on restore. It
     * does not start the start-layout animation, and its non-back-stack path still uses a normal
     * commit.
     */
    public void replaceFragmentInViewAllowingStateLoss(
            Fragment newFragment, int viewId, boolean addToBackStack, boolean skipIfAlreadyInView)
    {
        if (skipIfAlreadyInView && fragmentIsAlreadyInView(newFragment, viewId)) {
            return;
        }

        if (addToBackStack) {
            String tag = newFragment.getClass().getSimpleName();

            fragmentManager
                .beginTransaction()
                .setCustomAnimations(
                        getTransactionEnterAnimIdForFragment(newFragment),
                        R.anim.fragment_exit_fade_out, R.anim.fragment_enter_fade_in,
                        R.anim.fragment_exit_bottom)
                .addToBackStack(tag)
                .replace(viewId, newFragment, tag)
                .commitAllowingStateLoss();

            updateNavigationDrawer(newFragment);
        } else {
            replaceFragmentInView(newFragment, viewId);
        }
    }

    /**
     * Builds a fresh instance for the id and always adds it to the back stack, skipping the call
     * when a fragment with that id is already shown. For example, QUIZ_FRAGMENT while a quiz is
     * displayed does nothing.
     */
    public void startNewFragmentInViewWithId(int containerViewId, int fragmentId)
    {
        Fragment newFragment;
        switch (fragmentId) {
            case START_FRAGMENT:
                newFragment = StartFragment.newInstance();
                break;
            case GG_FRAGMENT:
                newFragment = GrundgesetzFragment.newInstance();
                break;
            case LEXIKON_FRAGMENT:
                newFragment = LexikonFragment.newInstance();
                break;
            case QUIZ_FRAGMENT:
                newFragment = QuizFragment.newInstance();
                break;
            case HINTERGRUND_FRAGMENT:
                newFragment = HintergrundFragment.newInstance();
                break;
            case SUCHE_FRAGMENT:
                newFragment = SucheFragment.newInstance();
                break;
            case WISSEN_FRAGMENT:
                newFragment = WissenFragment.newInstance();
                break;
            case DATENSCHUTZ_FRAGMENT:
                newFragment = DatenschutzFragment.newInstance();
                break;
            case GEMERKT_FRAGMENT:
                newFragment = GemerktFragment.newInstance();
                break;
            case IMPRESSUM_FRAGMENT:
                newFragment = ImpressumFragment.newInstance();
                break;
            default:
                newFragment = null;
                break;
        }
        if (newFragment != null) {
            replaceFragmentInView(newFragment, containerViewId, true, true);
        } else {
            Log.e(TAG, "Couldn't initiate Fragment because provided fragmentId is invalid! Use " +
                    "the constants.");
        }
    }

    /**
     * - Start Fragment wird mit fade-in animiert
     * - alle anderen BaseFragments werden von unten eingeblendet
     * - keine BaseFragments: -1
     */
    private int getTransactionEnterAnimIdForFragment(Fragment newFragment)
    {
        // The start screen fades in, other BaseFragments enter from the bottom, and any other
        // fragment gets -1.
        if (!(newFragment instanceof BaseFragment)) {
            return -1;
        }
        int enterAnimationId;
        if (((BaseFragment) newFragment).getFragmentId() != START_FRAGMENT) {
            enterAnimationId = R.anim.fragment_enter_bottom;
        } else {
            enterAnimationId = R.anim.fragment_enter_fade_in;
        }
        return enterAnimationId;
    }

    /**
     * @param viewId z.B.: R.id.fragment_container
     * @return Das Fragment, welches sich im Container befindet
     * oder NULL, wenn kein passendes Fragment gefunden wird.
     */
    public static Fragment getFragmentInView(int viewId)
    {
        // Reflects only executed transactions; a replace committed with commit() shows up here
        // once it has run.
        return fragmentManager.findFragmentById(viewId);
    }

    /**
     * Muss von außen aufgerufen werden um den Navigation Drawer darüber zu benachrichtigen,
     * dass er sich updaten muss.
     */
    void notifyFragmentInViewChangedGoingBack(int viewId)
    {
        // Package-private. BackNavigator calls it after a pop, because the popped-to fragment is
        // not known to the controller otherwise.
        updateNavigationDrawer(getFragmentInView(viewId));
    }

    private void updateNavigationDrawer(Fragment fragment)
    {
        // Null and non-BaseFragment fragments leave the drawer selection unchanged.
        if (navigationDrawerUpdater != null && fragment instanceof BaseFragment) {
            navigationDrawerUpdater.updateSelectedItem(((BaseFragment) fragment).getFragmentId());
        }
    }

    private boolean fragmentIsAlreadyInView(Fragment newFragment, int viewId)
    {
        return (newFragment instanceof BaseFragment &&
                fragmentInViewHasId(viewId, (((BaseFragment) newFragment).getFragmentId())));
    }

    /**
     * False when the container is empty or holds a fragment that is not a BaseFragment.
     */
    public static boolean fragmentInViewHasId(int viewId, int fragmentId)
    {
        Fragment fragmentInView = getFragmentInView(viewId);
        return fragmentInView instanceof BaseFragment &&
                ((BaseFragment) fragmentInView).getFragmentId() == fragmentId;
    }

    public static Fragment findFragmentByTag(String tag)
    {
        return fragmentManager.findFragmentByTag(tag);
    }

    /**
     *  navigationDrawerUpdater wird vom {@link NavigationDrawerManager} geholt.
     */
    public void initNavigationDrawerUpdater()
    {
        // The drawer's list adapter serves as the updater, so this must run after the
        // NavigationDrawerManager has created that adapter.
        navigationDrawerUpdater
                = NavigationDrawerManager.getInstance().getNavigationDrawerListAdapter();
    }
}
