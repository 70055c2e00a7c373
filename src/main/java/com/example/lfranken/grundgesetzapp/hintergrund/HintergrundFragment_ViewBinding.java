/*
 * Wires HintergrundFragment to its inflated layout: the constructor finds the RecyclerView with id
 * recyclerView_hintergrund under source and stores it in the fragment, and unbind clears it.
 * Binding must follow inflation, and unbind may run only once.
 */
package com.example.lfranken.grundgesetzapp.hintergrund;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lfranken.grundgesetzapp.R;

public class HintergrundFragment_ViewBinding implements Unbinder {
  private HintergrundFragment target;

  public HintergrundFragment_ViewBinding(HintergrundFragment target, View source) {
    this.target = target;

    // Throws when the id is missing or the view is no RecyclerView; the quoted text names the
    // field in that message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_hintergrund, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HintergrundFragment target = this.target;
    // A second unbind fails here, because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
