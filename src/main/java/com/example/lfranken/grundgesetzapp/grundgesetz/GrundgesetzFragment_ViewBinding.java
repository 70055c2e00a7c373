/*
 * Wires GrundgesetzFragment to its inflated layout: the constructor finds the RecyclerView with id
 * recyclerView_grundgesetz under source and stores it in the fragment, and unbind clears it.
 * Binding must happen after inflation, and unbind may run only once.
 */
package com.example.lfranken.grundgesetzapp.grundgesetz;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lfranken.grundgesetzapp.R;

public class GrundgesetzFragment_ViewBinding implements Unbinder {
  private GrundgesetzFragment target;

  public GrundgesetzFragment_ViewBinding(GrundgesetzFragment target, View source) {
    this.target = target;

    // Throws when the id is missing or the view is no RecyclerView; the quoted text names the
    // field in that message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_grundgesetz, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GrundgesetzFragment target = this.target;
    // A second unbind fails here, because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
