/*
 * Fills InfoListItemViewHolder's arrow button and expandable text view from an info row's views,
 * and clears both on unbind. ButterKnife.bind in the holder's constructor creates this binding.
 */
package com.example.lfranken.grundgesetzapp.common.list_items_and_adapter;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lfranken.grundgesetzapp.R;
import com.example.lfranken.grundgesetzlexikalibrary.custom_views.ExpandableTextView;

public class StandardListAdapter$InfoListItemViewHolder_ViewBinding implements Unbinder {
  private StandardListAdapter.InfoListItemViewHolder target;

  public StandardListAdapter$InfoListItemViewHolder_ViewBinding(
      StandardListAdapter.InfoListItemViewHolder target, View source) {
    this.target = target;

    // Both lookups finish before the holder's constructor continues, so that constructor can
    // rotate ibExpandCollapse and hand it to expandableTextView right after binding.
    target.ibExpandCollapse = Utils.findRequiredViewAsType(source, R.id.ib_infoListItem_expand_collaps_arrow, "field 'ibExpandCollapse'", ImageButton.class);
    target.expandableTextView = Utils.findRequiredViewAsType(source, R.id.etv_infoListItem_fliesstext, "field 'expandableTextView'", ExpandableTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StandardListAdapter.InfoListItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind fail with the exception above rather than
    // clearing the fields again.
    this.target = null;

    target.ibExpandCollapse = null;
    target.expandableTextView = null;
  }
}
