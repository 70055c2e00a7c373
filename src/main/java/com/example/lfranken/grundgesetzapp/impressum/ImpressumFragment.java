/*
 * Shows the imprint screen with a single data-protection button. onCreateView inflates the layout,
 * binds the button and sets the toolbar title. A click on the button reports
 * FragmentController.DATENSCHUTZ_FRAGMENT to the FragmentClickManager singleton. The listener is
 * assigned in onAttach, before any view exists, so it is set whenever the button can be clicked.
 */
package com.example.lfranken.grundgesetzapp.impressum;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.lfranken.grundgesetzapp.R;
import com.example.lfranken.grundgesetzapp.common.BaseFragment;
import com.example.lfranken.grundgesetzapp.common.FragmentController;
import com.example.lfranken.grundgesetzapp.common.GrundgesetzUtil;
import com.example.lfranken.grundgesetzapp.common.manager.FragmentClickManager;
import com.example.lfranken.grundgesetzapp.toolbar.ToolbarFragment;
import com.example.lfranken.grundgesetzlexikalibrary.custom_views.Button;

public class ImpressumFragment extends BaseFragment {

    public static final String TAG = "ImpressumFragment";
    @BindView(R.id.button_impressum_datenschutz)
    Button buttonDatenschutz;

    // Receives the button clicks
    private ImpressumFragmentListener listener;

    public ImpressumFragment() {
        // Required empty public constructor
    }

    public static ImpressumFragment newInstance() {
        return new ImpressumFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This assignment compiles because FragmentClickManager implements
        // ImpressumFragmentListener. The same singleton also serves as the list click listener in
        // HintergrundFragment.
        listener = FragmentClickManager.getInstance();
    }

    @Override
    public int getFragmentId() {
        return FragmentController.IMPRESSUM_FRAGMENT;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.impressum_layout, container, false);
        ButterKnife.bind(this, view);

        //-------------------------------------------------------------------------------

        //Setup the toolbar text
        GrundgesetzUtil.setupToolbarNullSave(getResources().getString(R.string.impressum_CAPS),
                ToolbarFragment.STANDARD_STYLE,
                isRecreated);

        // On this instance only the first view creation passes false to the toolbar setup; later
        // ones pass true.
        if (!isRecreated) isRecreated = true;

        //-------------------------------------------------------------------------------

        return view;
    }

    //-------------------------------------------------------------------------------

    //Click Listener for the Buttons
    @OnClick(R.id.button_impressum_datenschutz)
    public void onClickButtonDatenschutz() {
        // The argument is a FragmentController fragment id, not a view id, so the receiver learns
        // which screen the click asks for.
        listener.impressumFragmentButtonClicked(FragmentController.DATENSCHUTZ_FRAGMENT);
    }

    //-------------------------------------------------------------------------------

    /**
     * Informs the listener that a button has been clicked
     */
    public interface ImpressumFragmentListener {
        /**
         * whatIsClicked carries one of FragmentController's fragment constants.
         */
        void impressumFragmentButtonClicked(int whatIsClicked);
    }
}
