/*
 * Fills SingleTextItemViewHolder's title text and favorite icon from a title-only row and clears
 * them on unbind. ButterKnife.bind in the holder's constructor creates it.
 */
package com.example.lfranken.grundgesetzapp.common.list_items_and_adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lfranken.grundgesetzapp.R;

public class StandardListAdapter$SingleTextItemViewHolder_ViewBinding implements Unbinder {
  private StandardListAdapter.SingleTextItemViewHolder target;

  public StandardListAdapter$SingleTextItemViewHolder_ViewBinding(
      StandardListAdapter.SingleTextItemViewHolder target, View source) {
    this.target = target;

    // The title field is bound to the id tv_standardlistitem_text, the same id the standard layout
    // uses for its body text; here it must exist in single_text_list_item.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_standardlistitem_text, "field 'tvTitle'", TextView.class);
    target.ivFavorite = Utils.findRequiredViewAsType(source, R.id.ic_standardlistitem_favorite, "field 'ivFavorite'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StandardListAdapter.SingleTextItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, any further unbind call throws.
    this.target = null;

    target.tvTitle = null;
    target.ivFavorite = null;
  }
}
