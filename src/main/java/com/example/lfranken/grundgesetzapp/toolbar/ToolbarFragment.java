package com.example.lfranken.grundgesetzapp.toolbar;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.Toolbar;

import com.example.lfranken.grundgesetzapp.R;
import com.example.lfranken.grundgesetzapp.common.BaseFragment;
import com.example.lfranken.grundgesetzapp.common.FragmentController;

/**
 * In dieser Fragment wird die Toolbar der App verwaltet. Es existieren drei unterschiedliche Styles:
 *
 * - Der Standard Style.
 * - Der Detail Style, welcher hauptsächlich in den Artikel Detail-Screens verwendet wird.
 * - Der Gone Style, in welchem die Toolbar verschwindet.
 *
 * Um einen der 3 Styles zu aktivieren, muss man über initNewToolbarStyle() mit dem entsprechenden Style-Code den Wechsel einleiten.
 */
public class ToolbarFragment extends BaseFragment implements ViewSwitcher.ViewFactory {
    /**
     * Style codes for initNewToolbarStyle(); only these three select a toolbar view.
     */
    public static final int DETAIL_STYLE = 1;
    public static final int GONE_STYLE = 2;
    public static final int STANDARD_STYLE = 0;
    public static final String TAG = "ToolbarFragment";

    private View toolbarShadow;
    private TextSwitcher textSwitcher;
    private Toolbar standardToolbar;
    private Toolbar artikelDetailToolbar;
    private View emptyToolbar;
    private FrameLayout containerView;

    private int currentStyle;
    private int titleMaxEms;

    public static ToolbarFragment newInstance() {
        return new ToolbarFragment();
    }

    /**
     * Must run before the first style change; until all five views are set, initNewToolbarStyle()
     * only logs an error. The shadow starts fully transparent.
     */
    public void initToolbars(FrameLayout containerView, Toolbar standardToolbar, Toolbar artikelDetailToolbar, LinearLayout emptyToolbar, View toolbarShadow) {
        this.containerView = containerView;
        this.standardToolbar = standardToolbar;
        this.artikelDetailToolbar = artikelDetailToolbar;
        this.emptyToolbar = emptyToolbar;
        this.toolbarShadow = toolbarShadow;

        this.toolbarShadow.setAlpha(0);
    }

    /**
     * Only initToolbars() sets all five views; setToolbarShadow() alone does not make this true.
     */
    private boolean initializedProperly() {
        return containerView != null && standardToolbar != null && artikelDetailToolbar != null && emptyToolbar != null && toolbarShadow != null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleMaxEms = getContext().getResources().getInteger(R.integer.toolbar_title_length_ems);
        // -1 matches no style code, so the first initNewToolbarStyle() call always runs the full
        // switch instead of only setting the title.
        currentStyle = -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }


    /**
     * Hilfsfunktion um immer wieder den Titel eines Screens neu zu setzen.
     * Als erstes wird ein TextSwitcher mit dem Layout verbunden und, falls der nächste View null sein sollte, initialisiert.
     * Im Anschluss wird der übergebene Titel im TextSwitcher gesetzt.
     */
    private void setTitle(String title) {
        // A null title leaves the current title unchanged. The switcher is looked up each time
        // because the toolbar in the container changes with the style.
        if (title != null) {
            textSwitcher = containerView.findViewById(R.id.tv_toolbar_title);
            if (textSwitcher != null) {
                // setText() draws on the switcher's next view, so the factory must have created it
                // first.
                if (textSwitcher.getNextView() == null) {
                    initTextSwitcher();
                }
                textSwitcher.setText(title);
            }
        }
    }

    /**
     * Wechselt zum übergebenen Toolbar-Style und setzt den Titel.
     * Je nach Richtung wird die passende Animation ausgeführt.
     * goingBackwards sollte true sein, wenn man gerade in eine niedrigere Fragment im Stack wechselt.
     */
    public synchronized void initNewToolbarStyle(String title, int newStyle, boolean goingBackwards) {
        Log.d(TAG, "--initNewToolbarStyle-- title=" + title + " style=" + newStyle + " currentStyle=" + currentStyle + " goingBackwards=" + goingBackwards);

        // Falls das Style bereits gesetzt ist, müssen wir hier nur noch den Titel setzen.
        if (this.currentStyle == newStyle) {
            setTitle(title);
            return;
        }
        if (!initializedProperly()) {
            Log.e(TAG, "!!! ATTENTION ToolbarFragment has not been properly initialized and will not display any toolbars !!!");
            return;
        }

        // The shadow is made visible for every style; only GONE_STYLE fades it out again below.
        toolbarShadow.setVisibility(View.VISIBLE);

        // The container holds one toolbar at a time, so child 0 is the one being replaced; it is
        // null on the very first switch.
        View currentChild = containerView.getChildAt(0);
        if (currentChild != null) {
            currentChild.clearAnimation();
        }

        // Drops views still animating out from an earlier switch, so they are not drawn together
        // with the new toolbar.
        containerView.clearDisappearingChildren();

        View newView = null;
        boolean hideShadow = false;
        switch (newStyle) {
            case DETAIL_STYLE:
                newView = artikelDetailToolbar;
                break;
            case STANDARD_STYLE:
                newView = standardToolbar;
                break;
            case GONE_STYLE:
                newView = emptyToolbar;
                hideShadow = true;
                break;
        }

        if (goingBackwards) {
            animateSwitchLayoutGoingBackwards(currentChild, newView);
        } else {
            animateSwitchLayoutGoingForward(currentChild, newView);
        }

        if (hideShadow) {
            fadeView(toolbarShadow, false);
        }

        // Keeps exactly one child in the container, which the next call reads through
        // getChildAt(0).
        containerView.removeAllViews();
        containerView.addView(newView);

        // Beim Verlassen des Gone Styles wird der Schatten wieder eingeblendet
        if (currentStyle == GONE_STYLE) {
            fadeView(toolbarShadow, true);
        } else if (toolbarShadow.getAlpha() == 0) {
            // Restores the transparent start value from initToolbars() on the first switch to a
            // visible style.
            toolbarShadow.setAlpha(1);
        }

        // The style is stored only after a completed switch, so a call that returned early for
        // missing views switches properly on the next call.
        currentStyle = newStyle;

        // The title is set only after the new toolbar is in the container, because setTitle()
        // looks up the title switcher inside the container.
        setTitle(title);
    }

    /**
     * Hilfsfunktion um den TextSwitcher für den Titel neu zu initialisieren.
     */
    private void initTextSwitcher() {
        Log.d(TAG, "--initTextSwitcher-- " + this);


        textSwitcher = containerView.findViewById(R.id.tv_toolbar_title);
        if (textSwitcher == null) {
            return;
        }
        Log.d(TAG, "textSwitcher != null");
        // The switcher creates its TextViews through makeView().
        textSwitcher.setFactory(this);

        Animation in = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        Animation out = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);

        textSwitcher.setInAnimation(in);
        textSwitcher.setOutAnimation(out);
    }


    public void setToolbarShadow(View toolbarShadow) {
        this.toolbarShadow = toolbarShadow;
    }

    /**
     * Das Design des TextViews wird hier nochmal separat gesetzt.
     * Rückgabetyp muss laut ViewFactory ein View sein.
     */
    @Override
    public View makeView() {
        TextView view = new TextView(getContext());
        // setTextAppearance(int) exists only from API 23; older devices need the Context overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setTextAppearance(R.style.Grundgesetz_Text_Menu_Title);
        } else {
            view.setTextAppearance(getContext(), R.style.Grundgesetz_Text_Menu_Title);
        }
        view.setMaxLines(1);
        view.setMaxEms(titleMaxEms);

        // Für den Fall, dass der Titel zu lang ist
        view.setEllipsize(TextUtils.TruncateAt.END);

        return view;
    }

    public int getCurrentStyle() {
        return currentStyle;
    }

    public TextSwitcher getTextSwitcher() {
        return textSwitcher;
    }

    @Override
    public int getFragmentId() {
        return FragmentController.TOOLBAR_FRAGMENT;
    }
}
