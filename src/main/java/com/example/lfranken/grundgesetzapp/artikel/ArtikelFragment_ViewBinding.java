/*
 * Connects ArtikelFragment's bound fields and click methods to the views under a given root. The
 * constructor looks up each view by id, casts it to the field's type and installs click listeners
 * on the share and favorite buttons. unbind clears the fields and listeners and detaches the
 * fragment, and it may be called only once.
 */
package com.example.lfranken.grundgesetzapp.artikel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.lfranken.grundgesetzapp.R;
import com.example.lfranken.grundgesetzlexikalibrary.custom_views.Button;
import com.example.lfranken.grundgesetzlexikalibrary.custom_views.ParallaxScrollView;

public class ArtikelFragment_ViewBinding implements Unbinder {
  private ArtikelFragment target;

  /**
   * The two button views are kept so unbind can remove their click listeners.
   */
  private View view7f090062;

  private View view7f090061;

  public ArtikelFragment_ViewBinding(final ArtikelFragment target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view throws at once; the quoted text names the field in that
    // error message.
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_artikel_title, "field 'textViewTitle'", TextView.class);
    target.textViewDescription = Utils.findRequiredViewAsType(source, R.id.tv_artikel_description, "field 'textViewDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_artikel_share, "field 'shareButton' and method 'shareButtonOnClick'");
    target.shareButton = Utils.castView(view, R.id.button_artikel_share, "field 'shareButton'", Button.class);
    view7f090062 = view;
    // ButterKnife's debouncing listener drops further clicks until the current one has been
    // handled, so a fast double tap triggers one share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareButtonOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_artikel_favorite, "field 'buttonFavorite' and method 'favoriteButtonOnClick'");
    target.buttonFavorite = Utils.castView(view, R.id.button_artikel_favorite, "field 'buttonFavorite'", Button.class);
    view7f090061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.favoriteButtonOnClick();
      }
    });
    target.clHeader = Utils.findRequiredViewAsType(source, R.id.cl_artikel_header, "field 'clHeader'", ConstraintLayout.class);
    target.parallaxScrollView = Utils.findRequiredViewAsType(source, R.id.artikel_parallaxScrollView, "field 'parallaxScrollView'", ParallaxScrollView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_artikel_image, "field 'ivImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ArtikelFragment target = this.target;
    // Clearing the target first makes a second unbind throw instead of running against fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.textViewDescription = null;
    target.shareButton = null;
    target.buttonFavorite = null;
    target.clHeader = null;
    target.parallaxScrollView = null;
    target.ivImage = null;

    // Removing the listeners stops the button views from keeping a reference to the fragment.
    view7f090062.setOnClickListener(null);
    view7f090062 = null;
    view7f090061.setOnClickListener(null);
    view7f090061 = null;
  }
}
