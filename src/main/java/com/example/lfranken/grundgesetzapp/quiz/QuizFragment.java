/*
 * Runs a true-or-false quiz in two layouts, a start layout and a running one, switched by
 * inStartLayout. The questions are loaded asynchronously once per fragment instance and sorted by
 * number. The start button opens question one, Richtig or Falsch reveals the result, and next
 * advances until the last question, then returns to the start layout. position and inStartLayout
 * live in the fragment rather than the views, so showCurrentLayout rebuilds the screen from them
 * whenever the view is recreated.
 */
package com.example.lfranken.grundgesetzapp.quiz;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.lfranken.grundgesetzapp.R;
import com.example.lfranken.grundgesetzapp.common.BaseFragment;
import com.example.lfranken.grundgesetzapp.common.FragmentController;
import com.example.lfranken.grundgesetzapp.common.GrundgesetzUtil;
import com.example.lfranken.grundgesetzapp.common.use_cases_and_observers.MaybeUseCaseObserver;
import com.example.lfranken.grundgesetzapp.data.data_models.BaseDataModel;
import com.example.lfranken.grundgesetzapp.data.data_models.QuizModel;
import com.example.lfranken.grundgesetzapp.toolbar.ToolbarFragment;
import com.example.lfranken.grundgesetzlexikalibrary.custom_views.Button;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Quiz: a start layout, then the questions of gg_quiz in number order, one at a time. Each
 * question is a statement answered with Richtig or Falsch.
 */
public class QuizFragment extends BaseFragment {

    public static final String TAG = "QuizFragment";

    @BindView(R.id.ll_quiz_start)
    View startLayout;
    @BindView(R.id.ll_quiz_running)
    View runningLayout;
    @BindView(R.id.tv_quiz_number)
    TextView tvNumber;
    @BindView(R.id.tv_quiz_question)
    TextView tvQuestion;
    @BindView(R.id.ll_quiz_answer_buttons)
    View answerButtons;
    @BindView(R.id.ll_quiz_result)
    View resultLayout;
    @BindView(R.id.tv_quiz_result)
    TextView tvResult;
    @BindView(R.id.tv_quiz_answer)
    TextView tvAnswer;
    @BindView(R.id.button_quiz_more)
    Button buttonMore;

    /**
     * Filled only by QuizMaybeObserver; it stays empty until the load succeeds, and every index
     * into it uses position.
     */
    private final List<QuizModel> questions = new ArrayList<>();
    // index of the question on screen
    private int position = 0;
    /**
     * Starts true, so a fresh view shows the start layout even before any question has loaded.
     */
    private boolean inStartLayout = true;

    public static QuizFragment newInstance() {
        return new QuizFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.quiz_layout, container, false);
        ButterKnife.bind(this, view);

        GrundgesetzUtil.setupToolbarNullSave(getResources().getString(R.string.quiz_CAPS), ToolbarFragment.STANDARD_STYLE, isRecreated);
        // Set after the first toolbar setup, so later view recreations pass true.
        if (!isRecreated) isRecreated = true;

        // The list outlives a recreated view, so the database is read only while no questions are
        // held.
        if (questions.isEmpty()) {
            new GetAllQuizUseCase(new QuizMaybeObserver()).execute();
        }
        showCurrentLayout();
        return view;
    }

    @OnClick(R.id.button_quiz_start)
    public void startButtonOnClick() {
        // Tapping start before the load has finished does nothing, which keeps position from
        // indexing an empty list.
        if (questions.isEmpty()) return;
        position = 0;
        inStartLayout = false;
        showCurrentLayout();
        animateSwitchLayoutGoingForward(startLayout, runningLayout);
    }

    @OnClick(R.id.button_quiz_richtig)
    public void richtigButtonOnClick() {
        showResult(true);
    }

    @OnClick(R.id.button_quiz_falsch)
    public void falschButtonOnClick() {
        showResult(false);
    }

    @OnClick(R.id.button_quiz_more)
    public void moreButtonOnClick() {
        // Reachable only while the button is visible, which showResult allows just for a non-empty
        // link.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(questions.get(position).getMoreLink())));
    }

    /**
     * Moves on to the next question; after the last one the quiz goes back to its start layout.
     */
    @OnClick(R.id.button_quiz_next)
    public void nextButtonOnClick() {
        // With 10 questions, position 8 moves to 9; at position 9, 10 < 10 fails and the quiz
        // returns to the start layout.
        if (position + 1 < questions.size()) {
            position++;
            showCurrentLayout();
        } else {
            switchBackToStartLayoutIfNotAlreadyThere();
        }
    }

    private void showResult(boolean answeredRichtig) {
        QuizModel question = questions.get(position);
        // The answer counts as right when the button matches the statement's truth: Richtig on a
        // false statement gives true == false, so it is wrong.
        boolean answeredCorrectly = answeredRichtig == question.isCorrect();
        tvResult.setText(answeredCorrectly ? R.string.quiz_answer_right : R.string.quiz_answer_wrong);
        tvAnswer.setText(question.getAnswer());
        String moreLink = question.getMoreLink();
        // A null or empty link hides the button, so moreButtonOnClick never parses an empty URL.
        buttonMore.setVisibility(moreLink != null && !moreLink.isEmpty() ? View.VISIBLE : View.GONE);
        answerButtons.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
    }

    private void showCurrentLayout() {
        startLayout.setVisibility(inStartLayout ? View.VISIBLE : View.GONE);
        runningLayout.setVisibility(inStartLayout ? View.GONE : View.VISIBLE);
        if (!inStartLayout) {
            QuizModel question = questions.get(position);
            // Shown one-based: position 0 of 10 questions passes 1 and 10 to the format string.
            tvNumber.setText(getString(R.string.quiz_question_number, position + 1, questions.size()));
            tvQuestion.setText(question.getQuestion());
            // Each newly shown question starts unanswered, undoing the result state that
            // showResult left behind.
            answerButtons.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);
        }
    }

    public boolean isInStartLayout() {
        return inStartLayout;
    }

    /**
     * Steps back one question in a running quiz; false on the first question or in the start
     * layout.
     */
    public boolean navigateBackIfPossible() {
        // Returning false leaves the back action to the caller, both in the start layout and on
        // question one.
        if (inStartLayout || position == 0) {
            return false;
        }
        position--;
        showCurrentLayout();
        return true;
    }

    public void switchBackToStartLayoutIfNotAlreadyThere() {
        // Guards against replaying the backwards animation when already on the start layout.
        if (inStartLayout) return;
        inStartLayout = true;
        showCurrentLayout();
        animateSwitchLayoutGoingBackwards(runningLayout, startLayout);
    }

    @Override
    public int getFragmentId() {
        return FragmentController.QUIZ_FRAGMENT;
    }

    private class QuizMaybeObserver extends MaybeUseCaseObserver<List<BaseDataModel>> {

        @Override
        public void onSuccess(List<BaseDataModel> baseDataModels) {
            super.onSuccess(baseDataModels);
            questions.clear();
            for (BaseDataModel model : baseDataModels) {
                // Assumes every model returned for the quiz is a QuizModel; any other type throws
                // ClassCastException.
                questions.add((QuizModel) model);
            }
            // Integer.compare orders by number without the overflow of subtracting; numbers 3, 1,
            // 2 become 1, 2, 3.
            Collections.sort(questions, (q1, q2) -> Integer.compare(q1.getNumber(), q2.getNumber()));
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            handleError(e, getContext());
        }
    }
}
