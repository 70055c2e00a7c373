/*
 * Binds GemerktFragment's three view fields to the views with matching ids in the inflated layout
 * and clears them again on unbind; ButterKnife.bind in GemerktFragment.onCreateView reaches this
 * class.
 */
package com.example.lfranken.grundgesetzapp.gemerkt;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lfranken.grundgesetzapp.R;

public class GemerktFragment_ViewBinding implements Unbinder {
  private GemerktFragment target;

  public GemerktFragment_ViewBinding(GemerktFragment target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and type; the quoted field name appears in
    // ButterKnife's error message when one is missing.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_gemerkt, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_gemerkt, "field 'progressBar'", ProgressBar.class);
    target.tvNoGemerktEntries = Utils.findRequiredViewAsType(source, R.id.tv_gemerkt_no_entries, "field 'tvNoGemerktEntries'", TextView.class);
  }

  @Override
  public void unbind() {
    GemerktFragment target = this.target;
    // The first unbind clears target, so a second call throws; the fields are nulled so the
    // fragment holds no views after unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.tvNoGemerktEntries = null;
  }
}
