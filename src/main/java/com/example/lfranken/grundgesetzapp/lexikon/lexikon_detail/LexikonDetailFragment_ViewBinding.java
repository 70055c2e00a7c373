/*
 * Binds LexikonDetailFragment's eight annotated view fields from its root view, and wires the
 * share and favorite buttons to shareButtonOnClick and favoriteButtonOnClick through
 * DebouncingOnClickListener. Both button views are also kept in fields, so unbind can remove their
 * listeners after it nulls the fragment's fields. A second call to unbind throws
 * IllegalStateException.
 */
package com.example.lfranken.grundgesetzapp.lexikon.lexikon_detail;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.lfranken.grundgesetzapp.R;
import com.example.lfranken.grundgesetzlexikalibrary.custom_views.Button;

public class LexikonDetailFragment_ViewBinding implements Unbinder {
  private LexikonDetailFragment target;

  private View view2131296359;

  private View view2131296358;

  public LexikonDetailFragment_ViewBinding(final LexikonDetailFragment target, View source) {
    this.target = target;

    View view;
    target.tvSieheAuch = Utils.findRequiredViewAsType(source, R.id.tv_lexikon_detail_siehe_auch, "field 'tvSieheAuch'", TextView.class);
    target.tvSieheAuchList = Utils.findRequiredViewAsType(source, R.id.tv_lexikon_detail_siehe_auch_list, "field 'tvSieheAuchList'", TextView.class);
    target.tvLexikonTitle = Utils.findRequiredViewAsType(source, R.id.tv_lexikon_detail_title, "field 'tvLexikonTitle'", TextView.class);
    target.tvLexikonContent = Utils.findRequiredViewAsType(source, R.id.tv_lexikon_detail_content, "field 'tvLexikonContent'", TextView.class);
    target.tvLexikonFooter = Utils.findRequiredViewAsType(source, R.id.tv_lexikon_detail_footer, "field 'tvLexikonFooter'", TextView.class);
    // One lookup serves both the field and the click method, so a missing id fails with a message
    // that names both.
    view = Utils.findRequiredView(source, R.id.button_lexikon_detail_share, "field 'buttonShare' and method 'shareButtonOnClick'");
    target.buttonShare = Utils.castView(view, R.id.button_lexikon_detail_share, "field 'buttonShare'", Button.class);
    // Kept so that unbind can still reach this view after it nulls target.buttonShare.
    view2131296359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareButtonOnClick();
      }
    });
    // The local variable is reused for the second button after the share view has been stored in
    // its own field.
    view = Utils.findRequiredView(source, R.id.button_lexikon_detail_favorite, "field 'buttonFavorite' and method 'favoriteButtonOnClick'");
    target.buttonFavorite = Utils.castView(view, R.id.button_lexikon_detail_favorite, "field 'buttonFavorite'", Button.class);
    view2131296358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.favoriteButtonOnClick();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_lexikon_detail, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    LexikonDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means a repeated call fails at the check above instead of nulling
    // fields twice.
    this.target = null;

    target.tvSieheAuch = null;
    target.tvSieheAuchList = null;
    target.tvLexikonTitle = null;
    target.tvLexikonContent = null;
    target.tvLexikonFooter = null;
    target.buttonShare = null;
    target.buttonFavorite = null;
    target.progressBar = null;

    // The anonymous listeners capture the fragment, so removing them stops the views from
    // referencing it.
    view2131296359.setOnClickListener(null);
    view2131296359 = null;
    view2131296358.setOnClickListener(null);
    view2131296358 = null;
  }
}
