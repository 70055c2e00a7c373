package com.example.lfranken.grundgesetzapp.quiz;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.lfranken.grundgesetzapp.R;
import com.example.lfranken.grundgesetzlexikalibrary.custom_views.Button;

/**
 * Connects QuizFragment to its inflated quiz layout. The constructor stores eight layout and text
 * views plus buttonMore in the fragment's fields, and routes clicks on five buttons to its click
 * methods through debouncing listeners. The five button views are also kept here so that unbind
 * can detach their listeners. Every id must exist in the layout or the constructor throws, and
 * unbind may be called only once. After unbind, the fragment's view fields are null, so the
 * fragment must not touch them until the next bind.
 */
public class QuizFragment_ViewBinding implements Unbinder {
  private QuizFragment target;

  /**
   * Kept only so that unbind can clear this button's click listener.
   */
  private View buttonStartView;

  private View buttonRichtigView;

  private View buttonFalschView;

  private View buttonMoreView;

  private View buttonNextView;

  public QuizFragment_ViewBinding(final QuizFragment target, View source) {
    this.target = target;

    View view;
    // A missing id throws, and the quoted text in the error names the field that could not be
    // bound.
    target.startLayout = Utils.findRequiredView(source, R.id.ll_quiz_start, "field 'startLayout'");
    target.runningLayout = Utils.findRequiredView(source, R.id.ll_quiz_running, "field 'runningLayout'");
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_quiz_number, "field 'tvNumber'", TextView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_quiz_question, "field 'tvQuestion'", TextView.class);
    target.answerButtons = Utils.findRequiredView(source, R.id.ll_quiz_answer_buttons, "field 'answerButtons'");
    target.resultLayout = Utils.findRequiredView(source, R.id.ll_quiz_result, "field 'resultLayout'");
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_quiz_result, "field 'tvResult'", TextView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_quiz_answer, "field 'tvAnswer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_quiz_start, "method 'startButtonOnClick'");
    buttonStartView = view;
    // The debouncing listener drops rapid repeated clicks, and its doClick forwards to the
    // fragment method that the description names.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startButtonOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_quiz_richtig, "method 'richtigButtonOnClick'");
    buttonRichtigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.richtigButtonOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_quiz_falsch, "method 'falschButtonOnClick'");
    buttonFalschView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.falschButtonOnClick();
      }
    });
    // One view serves both as a bound field and as a click target, so it is found once here.
    view = Utils.findRequiredView(source, R.id.button_quiz_more, "field 'buttonMore' and method 'moreButtonOnClick'");
    // Cast to the library Button; a view of any other type throws, with the quoted field named in
    // the error.
    target.buttonMore = Utils.castView(view, R.id.button_quiz_more, "field 'buttonMore'", Button.class);
    buttonMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreButtonOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_quiz_next, "method 'nextButtonOnClick'");
    buttonNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextButtonOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    QuizFragment target = this.target;
    // Fails on a second call, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startLayout = null;
    target.runningLayout = null;
    target.tvNumber = null;
    target.tvQuestion = null;
    target.answerButtons = null;
    target.resultLayout = null;
    target.tvResult = null;
    target.tvAnswer = null;
    target.buttonMore = null;

    // Detaches each listener so that the button no longer calls into the fragment, then drops the
    // reference.
    buttonStartView.setOnClickListener(null);
    buttonStartView = null;
    buttonRichtigView.setOnClickListener(null);
    buttonRichtigView = null;
    buttonFalschView.setOnClickListener(null);
    buttonFalschView = null;
    buttonMoreView.setOnClickListener(null);
    buttonMoreView = null;
    buttonNextView.setOnClickListener(null);
    buttonNextView = null;
  }
}
