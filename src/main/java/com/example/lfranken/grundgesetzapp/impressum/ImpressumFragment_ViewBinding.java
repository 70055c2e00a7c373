/*
 * Binds ImpressumFragment's single button field to the view under the given root and sends its
 * clicks to onClickButtonDatenschutz. unbind clears the field and the listener, and throws if it
 * is called twice.
 */
package com.example.lfranken.grundgesetzapp.impressum;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.lfranken.grundgesetzapp.R;
import com.example.lfranken.grundgesetzlexikalibrary.custom_views.Button;

public class ImpressumFragment_ViewBinding implements Unbinder {
  private ImpressumFragment target;

  private View view2131296357;

  public ImpressumFragment_ViewBinding(final ImpressumFragment target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field and the method if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.button_impressum_datenschutz, "field 'buttonDatenschutz' and method 'onClickButtonDatenschutz'");
    target.buttonDatenschutz = Utils.castView(view, R.id.button_impressum_datenschutz, "field 'buttonDatenschutz'", Button.class);
    view2131296357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickButtonDatenschutz();
      }
    });
  }

  @Override
  public void unbind() {
    ImpressumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonDatenschutz = null;

    // Removing the listener drops the anonymous listener's reference to the fragment, so the view
    // no longer keeps it reachable.
    view2131296357.setOnClickListener(null);
    view2131296357 = null;
  }
}
