/*
 * Fills LexikonListItemViewHolder's five view fields from a lexikon row and clears them on unbind.
 * ButterKnife.bind in the holder's constructor creates it. Both lexikon item types use this
 * binding because they share one layout.
 */
package com.example.lfranken.grundgesetzapp.common.list_items_and_adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lfranken.grundgesetzapp.R;

public class StandardListAdapter$LexikonListItemViewHolder_ViewBinding implements Unbinder {
  private StandardListAdapter.LexikonListItemViewHolder target;

  public StandardListAdapter$LexikonListItemViewHolder_ViewBinding(
      StandardListAdapter.LexikonListItemViewHolder target, View source) {
    this.target = target;

    // The divider is looked up without a type check because the field is a plain View; the other
    // lookups also throw if the found view has the wrong class.
    target.vDivider = Utils.findRequiredView(source, R.id.iv_lexikon_list_item_divider, "field 'vDivider'");
    target.ivFavorite = Utils.findRequiredViewAsType(source, R.id.iv_lexikon_list_item_favorite, "field 'ivFavorite'", ImageView.class);
    target.tvLetter = Utils.findRequiredViewAsType(source, R.id.tv_lexikon_list_item_letter, "field 'tvLetter'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_lexikon_list_item_text, "field 'tvText'", TextView.class);
    // Each lookup throws if its id is missing from lexikon_list_item, naming the quoted field in
    // the message.
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.cl_lexikon_list_item, "field 'constraintLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StandardListAdapter.LexikonListItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind throws instead of repeating the work.
    this.target = null;

    target.vDivider = null;
    target.ivFavorite = null;
    target.tvLetter = null;
    target.tvText = null;
    target.constraintLayout = null;
  }
}
