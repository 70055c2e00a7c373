/*
 * Fills CaptionListItemViewHolder's tvText from a caption row's views and clears it again.
 * ButterKnife.bind in the holder's constructor creates this binding, and unbind may run only once.
 */
package com.example.lfranken.grundgesetzapp.common.list_items_and_adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lfranken.grundgesetzapp.R;

public class StandardListAdapter$CaptionListItemViewHolder_ViewBinding implements Unbinder {
  private StandardListAdapter.CaptionListItemViewHolder target;

  public StandardListAdapter$CaptionListItemViewHolder_ViewBinding(
      StandardListAdapter.CaptionListItemViewHolder target, View source) {
    this.target = target;

    // Throws if the row has no view with this id or that view is not a TextView; the quoted field
    // name goes into that error message.
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_captionlistitem_text, "field 'tvText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StandardListAdapter.CaptionListItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
  }
}
