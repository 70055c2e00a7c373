/*
 * Binds HintergrundDetailFragment's four annotated fields to views found under the given root. It
 * also sends clicks on the share and favorite buttons to the fragment's handler methods. unbind
 * reverses all of this. The two clickable views are kept in fields so their listeners can be
 * removed later.
 */
package com.example.lfranken.grundgesetzapp.hintergrund.hintergrund_detail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.lfranken.grundgesetzapp.R;
import com.example.lfranken.grundgesetzlexikalibrary.custom_views.Button;

public class HintergrundDetailFragment_ViewBinding implements Unbinder {
  private HintergrundDetailFragment target;

  private View view2131296356;

  private View view2131296355;

  public HintergrundDetailFragment_ViewBinding(final HintergrundDetailFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing from the
    // layout, so a renamed id fails here instead of as a null later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_hintergrund_title, "field 'tvTitle'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_hintergrund_text, "field 'tvText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_hintergrund_share, "field 'shareButton' and method 'shareButtonOnClick'");
    target.shareButton = Utils.castView(view, R.id.button_hintergrund_share, "field 'shareButton'", Button.class);
    view2131296356 = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.shareButtonOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_hintergrund_favorite, "field 'buttonFavorite' and method 'favoriteButtonOnClick'");
    target.buttonFavorite = Utils.castView(view, R.id.button_hintergrund_favorite, "field 'buttonFavorite'", Button.class);
    view2131296355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.favoriteButtonOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    HintergrundDetailFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvText = null;
    target.shareButton = null;
    target.buttonFavorite = null;

    // Each listener captures target, so leaving them attached would keep the fragment reachable
    // from its views.
    view2131296356.setOnClickListener(null);
    view2131296356 = null;
    view2131296355.setOnClickListener(null);
    view2131296355 = null;
  }
}
