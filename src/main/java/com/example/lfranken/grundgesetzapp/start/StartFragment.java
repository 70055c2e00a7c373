/*
 * Shows the start screen and turns each tap into a navigation request. onAttach takes the listener
 * from FragmentClickManager, and onCreateView plays the entering animation, inflates and binds the
 * layout, and hides the toolbar. Each click handler passes a FragmentController id to
 * callListener, which forwards it to the listener. onDestroyView plays the exit animation and
 * releases the bindings, so it relies on onCreateView having run first.
 */
package com.example.lfranken.grundgesetzapp.start;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.lfranken.grundgesetzapp.R;
import com.example.lfranken.grundgesetzapp.common.BaseFragment;
import com.example.lfranken.grundgesetzapp.common.FragmentController;
import com.example.lfranken.grundgesetzapp.common.GrundgesetzUtil;
import com.example.lfranken.grundgesetzapp.common.manager.FragmentClickManager;
import com.example.lfranken.grundgesetzapp.common.manager.StartLayoutAnimationManager;
import com.example.lfranken.grundgesetzapp.toolbar.ToolbarFragment;
import com.example.lfranken.grundgesetzlexikalibrary.custom_views.Button;

/**
 * Start screen: each clickable view forwards a fragment id to the listener, which opens the
 * matching screen.
 */
public class StartFragment extends BaseFragment {

    //log tag
    public static final String TAG = "StartFragment";

    @BindView(R.id.button_start_grundgesetz)
    Button buttonGrundgesetz;
    @BindView(R.id.button_start_hintergrund)
    Button buttonHintergrund;
    @BindView(R.id.button_start_lexika)
    Button buttonLexika;
    @BindView(R.id.button_start_quiz)
    Button buttonQuiz;
    @BindView(R.id.button_start_suche)
    Button buttonSuche;
    @BindView(R.id.tv_start_impressum)
    TextView tvImpressum;
    @BindView(R.id.iv_start_bpblogo)
    ImageView ivBpbLogo;

    // interface
    public interface StartFragmentListener {
        /**
         * Receives one of the FragmentController ids, which the implementer maps to the screen it
         * opens.
         */
        void startFragmentButtonClicked(int fragmentId);
    }
    /**
     * Set in onAttach; callListener checks it for null before each use.
     */
    private StartFragmentListener listener;
    /**
     * Assigned in onCreateView and released in onDestroyView; unbinding the same Unbinder twice
     * throws IllegalStateException.
     */
    private Unbinder unbinder;


    // constructor
    public StartFragment() {
        // Required empty public constructor
    }

    public static StartFragment newInstance() {
        StartFragment fragment = new StartFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener comes from FragmentClickManager, not from the attaching context, so the
        // host does not need to implement StartFragmentListener.
        listener = FragmentClickManager.getInstance();
    }



    // methods
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Runs before inflation, on every creation of the view, including re-creation after back
        // navigation.
        StartLayoutAnimationManager.animateEnteringStart();

        // inflate view
        View view = inflater.inflate(R.layout.start_layout, container, false);
        // bind views
        unbinder = ButterKnife.bind(this, view);

        // isRecreated is read here before it is set below, so the first creation passes false and
        // every later creation of this instance passes true.
        GrundgesetzUtil.setupToolbarNullSave(null, ToolbarFragment.GONE_STYLE, isRecreated);
        // The flag only moves from false to true and is never reset in this class.
        if (!isRecreated) {
            isRecreated = true;
        }

        return view;
    }

    @OnClick(R.id.button_start_grundgesetz)
    public void buttonGrundgesetzOnClick() {
        callListener(FragmentController.GG_FRAGMENT);
    }

    @OnClick(R.id.button_start_hintergrund)
    public void buttonHintergrundOnClick() {
        callListener(FragmentController.HINTERGRUND_FRAGMENT);
    }

    @OnClick(R.id.button_start_lexika)
    public void buttonLexikaOnClick() {
        callListener(FragmentController.LEXIKON_FRAGMENT);
    }

    @OnClick(R.id.button_start_quiz)
    public void buttonQuizOnClick() {
        callListener(FragmentController.WISSEN_FRAGMENT);
    }

    @OnClick(R.id.button_start_suche)
    public void buttonSucheOnClick() {
        callListener(FragmentController.SUCHE_FRAGMENT);
    }

    @OnClick(R.id.tv_start_impressum)
    public void tvImpressumOnClick() {
        callListener(FragmentController.IMPRESSUM_FRAGMENT);
    }


    /**
     * calls the listener to open the correct fragment
     * @param fragmentId the fragment id
     */
    private void callListener(int fragmentId) {
        Log.d(TAG, "-- callListener --");

        // A missing listener only logs an error, so the tap does nothing rather than crashing.
        if (listener != null) {
            listener.startFragmentButtonClicked(fragmentId);
        } else {
            Log.e(TAG, "callListener: listener is null");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The exit animation mirrors the entering animation started in onCreateView.
        StartLayoutAnimationManager.animateExitingStart();
        // Clears the bound fields and click listeners, so the view fields are null after this
        // point.
        unbinder.unbind();
    }

    
    @Override
    public int getFragmentId() {
        // Identifies this screen with the same id space that the click handlers send to the
        // listener.
        return FragmentController.START_FRAGMENT;
    }

}
