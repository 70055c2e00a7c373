/*
 * Fills StandardListItemViewHolder's title, body text and favorite icon from a standard row and
 * clears them on unbind. ButterKnife.bind in the holder's constructor creates it.
 */
package com.example.lfranken.grundgesetzapp.common.list_items_and_adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lfranken.grundgesetzapp.R;

public class StandardListAdapter$StandardListItemViewHolder_ViewBinding implements Unbinder {
  private StandardListAdapter.StandardListItemViewHolder target;

  public StandardListAdapter$StandardListItemViewHolder_ViewBinding(
      StandardListAdapter.StandardListItemViewHolder target, View source) {
    this.target = target;

    // All three ids must exist in standard_list_item with the stated view classes, or construction
    // throws with the quoted field name in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_standardlistitem_title, "field 'tvTitle'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_standardlistitem_text, "field 'tvText'", TextView.class);
    target.ivFavorite = Utils.findRequiredViewAsType(source, R.id.ic_standardlistitem_favorite, "field 'ivFavorite'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StandardListAdapter.StandardListItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail rather than run twice.
    this.target = null;

    target.tvTitle = null;
    target.tvText = null;
    target.ivFavorite = null;
  }
}
