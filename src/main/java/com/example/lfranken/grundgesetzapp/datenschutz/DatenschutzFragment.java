/*
 * Shows the static privacy-policy layout and sets the toolbar title to the datenschutz_CAPS string
 * in standard style; FragmentController identifies the fragment through DATENSCHUTZ_FRAGMENT.
 */
package com.example.lfranken.grundgesetzapp.datenschutz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.lfranken.grundgesetzapp.R;
import com.example.lfranken.grundgesetzapp.common.BaseFragment;
import com.example.lfranken.grundgesetzapp.common.FragmentController;
import com.example.lfranken.grundgesetzapp.common.GrundgesetzUtil;
import com.example.lfranken.grundgesetzapp.toolbar.ToolbarFragment;

public class DatenschutzFragment extends BaseFragment {

    public static final String TAG = "ImpressumFragment";

    public static DatenschutzFragment newInstance() {
        return new DatenschutzFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.datenschutz_layout, container, false);

        // isRecreated is false only on this instance's first view creation; it is passed to the
        // toolbar setup and then set to true, so later view rebuilds pass true.
        GrundgesetzUtil.setupToolbarNullSave(getResources().getString(R.string.datenschutz_CAPS), ToolbarFragment.STANDARD_STYLE, isRecreated);
        if(!isRecreated)
            isRecreated = true;
        return view;
    }

    @Override
    public int getFragmentId() {
        return FragmentController.DATENSCHUTZ_FRAGMENT;
    }
}
