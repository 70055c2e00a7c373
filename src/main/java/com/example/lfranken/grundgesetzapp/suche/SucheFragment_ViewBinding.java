/*
 * Looks up the search fragment's RecyclerView and ProgressBar by id, casts them and assigns them
 * to its fields. unbind clears those fields and may be called only once.
 */
package com.example.lfranken.grundgesetzapp.suche;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lfranken.grundgesetzapp.R;

public class SucheFragment_ViewBinding implements Unbinder {
  private SucheFragment target;

  public SucheFragment_ViewBinding(SucheFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_suche, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_suche, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SucheFragment target = this.target;
    // The target is nulled on the first call, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
  }
}
