/*
 * Wires WissenFragment to its inflated layout: the constructor stores the RecyclerView with id
 * recyclerView_wissen in the fragment, and unbind clears it. unbind may run only once.
 */
package com.example.lfranken.grundgesetzapp.wissen;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lfranken.grundgesetzapp.R;

public class WissenFragment_ViewBinding implements Unbinder {
  private WissenFragment target;

  public WissenFragment_ViewBinding(WissenFragment target, View source) {
    this.target = target;

    // Throws when the id is missing or the view is no RecyclerView; the quoted text names the
    // field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_wissen, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WissenFragment target = this.target;
    // A second unbind fails here, because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
