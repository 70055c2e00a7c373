/*
 * Binds LexikonFragment's four annotated view fields from its root view, and routes clicks on the
 * refresh button to refreshButtonOnClick through a DebouncingOnClickListener. The button view is
 * also kept in a field, so unbind can remove its listener after it nulls the fragment's fields.
 */
package com.example.lfranken.grundgesetzapp.lexikon;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.lfranken.grundgesetzapp.R;
import com.example.lfranken.grundgesetzlexikalibrary.custom_views.Button;

public class LexikonFragment_ViewBinding implements Unbinder {
  private LexikonFragment target;

  private View view2131296366;

  public LexikonFragment_ViewBinding(final LexikonFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_lexikon, "field 'recyclerView'", RecyclerView.class);
    // One lookup serves both the field and the click method, so a missing id fails with a message
    // that names both.
    view = Utils.findRequiredView(source, R.id.button_refresh_lexikon, "field 'refreshButton' and method 'refreshButtonOnClick'");
    target.refreshButton = Utils.castView(view, R.id.button_refresh_lexikon, "field 'refreshButton'", Button.class);
    // Kept here because unbind nulls target.refreshButton and still needs the view to remove its
    // listener.
    view2131296366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshButtonOnClick();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_lexikon, "field 'progressBar'", ProgressBar.class);
    target.lexikonImage = Utils.findRequiredViewAsType(source, R.id.iv_lexikon_image, "field 'lexikonImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    LexikonFragment target = this.target;
    // The target is cleared by the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshButton = null;
    target.progressBar = null;
    target.lexikonImage = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    view2131296366.setOnClickListener(null);
    view2131296366 = null;
  }
}
