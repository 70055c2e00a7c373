/*
 * Connects StartFragment's annotated fields and click handlers to the views of its inflated
 * layout. The constructor looks up each required view by id, casts it and stores it on the
 * fragment. It then keeps the view and attaches a debouncing click listener that calls the
 * matching handler. unbind reverses all of this and may be called only once, because it uses the
 * nulled target as its flag.
 */
package com.example.lfranken.grundgesetzapp.start;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.lfranken.grundgesetzapp.R;
import com.example.lfranken.grundgesetzlexikalibrary.custom_views.Button;

public class StartFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs; unbind uses it to detect a second call.
   */
  private StartFragment target;

  /**
   * The clickable views are kept here so unbind can remove their click listeners after it has
   * cleared the fragment's fields.
   */
  private View buttonGrundgesetzView;

  private View buttonHintergrundView;

  private View buttonLexikaView;

  private View buttonQuizView;

  private View buttonSucheView;

  private View tvImpressumView;

  public StartFragment_ViewBinding(final StartFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.button_start_grundgesetz, "field 'buttonGrundgesetz' and method 'buttonGrundgesetzOnClick'");
    target.buttonGrundgesetz = Utils.castView(view, R.id.button_start_grundgesetz, "field 'buttonGrundgesetz'", Button.class);
    buttonGrundgesetzView = view;
    // DebouncingOnClickListener swallows a repeat click that arrives before the previous one has
    // been handled, so one tap cannot open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonGrundgesetzOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_start_hintergrund, "field 'buttonHintergrund' and method 'buttonHintergrundOnClick'");
    target.buttonHintergrund = Utils.castView(view, R.id.button_start_hintergrund, "field 'buttonHintergrund'", Button.class);
    buttonHintergrundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonHintergrundOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_start_lexika, "field 'buttonLexika' and method 'buttonLexikaOnClick'");
    target.buttonLexika = Utils.castView(view, R.id.button_start_lexika, "field 'buttonLexika'", Button.class);
    buttonLexikaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonLexikaOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_start_quiz, "field 'buttonQuiz' and method 'buttonQuizOnClick'");
    target.buttonQuiz = Utils.castView(view, R.id.button_start_quiz, "field 'buttonQuiz'", Button.class);
    buttonQuizView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonQuizOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_start_suche, "field 'buttonSuche' and method 'buttonSucheOnClick'");
    target.buttonSuche = Utils.castView(view, R.id.button_start_suche, "field 'buttonSuche'", Button.class);
    buttonSucheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonSucheOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_impressum, "field 'tvImpressum' and method 'tvImpressumOnClick'");
    target.tvImpressum = Utils.castView(view, R.id.tv_start_impressum, "field 'tvImpressum'", TextView.class);
    tvImpressumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvImpressumOnClick();
      }
    });
    // The logo has no click handler, so only the field is set and no view is kept for later
    // cleanup.
    target.ivBpbLogo = Utils.findRequiredViewAsType(source, R.id.iv_start_bpblogo, "field 'ivBpbLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    StartFragment target = this.target;
    // A second unbind fails here instead of calling setOnClickListener on the already-nulled view
    // fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonGrundgesetz = null;
    target.buttonHintergrund = null;
    target.buttonLexika = null;
    target.buttonQuiz = null;
    target.buttonSuche = null;
    target.tvImpressum = null;
    target.ivBpbLogo = null;

    // Removing the listeners ensures the views no longer reference the fragment through the
    // anonymous click classes.
    buttonGrundgesetzView.setOnClickListener(null);
    buttonGrundgesetzView = null;
    buttonHintergrundView.setOnClickListener(null);
    buttonHintergrundView = null;
    buttonLexikaView.setOnClickListener(null);
    buttonLexikaView = null;
    buttonQuizView.setOnClickListener(null);
    buttonQuizView = null;
    buttonSucheView.setOnClickListener(null);
    buttonSucheView = null;
    tvImpressumView.setOnClickListener(null);
    tvImpressumView = null;
  }
}
