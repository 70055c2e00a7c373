/*
 * Holds one immutable quiz question with its answer text, the stored correctness flag and an extra
 * link, exposing question and answer as primary and secondary display text. Quiz items take no
 * part in favorites: isFavorite is always false and setFavorite ignores its argument.
 */
package com.example.lfranken.grundgesetzapp.data.data_models;

/**
 * resembles quiz entries in the app
 */
public class QuizModel extends BaseDataModel {

    private final int _id;
    private final int number;
    private final String question;
    private final boolean isCorrect;
    private final String answer;
    private final String moreLink;

    public QuizModel(int _id, int number, String question, int correct, String answer, String morelink) {
        this._id = _id;
        this.number = number;
        this.question = question;
        // The numeric flag becomes a boolean: any positive value, e.g. 1, counts as correct, while
        // 0 and negative values count as incorrect.
        this.isCorrect = correct > 0;
        this.answer = answer;
        this.moreLink = morelink;
    }

    public int get_id() {
        return _id;
    }

    public int getNumber() {
        return number;
    }

    public String getQuestion() {
        return question;
    }

    public boolean isCorrect() {
        return isCorrect;
    }

    public String getAnswer() {
        return answer;
    }

    public String getMoreLink() {
        return moreLink;
    }

    @Override
    public boolean isFavorite() {
        return false;
    }

    @Override
    public void setFavorite(boolean isFavorite) {

    }

    @Override
    public String getPrimaryTextForDisplay() {
        return getQuestion();
    }

    @Override
    public String getSecondaryTextForDisplay() {
        return getAnswer();
    }

    @Override
    public int getItemType() {
        return -1; // no specific definition for indicating which layout to use
    }

    @Override
    public int getModelType() {
        return QUIZ_MODEL;
    }
}
