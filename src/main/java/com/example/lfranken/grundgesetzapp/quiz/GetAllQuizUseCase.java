/*
 * Wraps the database read of every quiz question in a Maybe for the MaybeUseCase base, storing the
 * given observer in the inherited maybeObserver field for the results.
 */
package com.example.lfranken.grundgesetzapp.quiz;

import com.example.lfranken.grundgesetzapp.common.use_cases_and_observers.MaybeUseCase;
import com.example.lfranken.grundgesetzapp.data.DatabaseAccess;
import com.example.lfranken.grundgesetzapp.data.data_models.BaseDataModel;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;

import java.util.List;

/**
 * Loads every quiz question from the database.
 */
public class GetAllQuizUseCase extends MaybeUseCase {

    GetAllQuizUseCase(MaybeObserver maybeObserver) {
        this.maybeObserver = maybeObserver;
    }

    @Override
    protected Maybe<List<BaseDataModel>> createMaybe() {
        // The database is read only when the Maybe is subscribed, not when createMaybe returns.
        return Maybe.create(emitter -> {
            try {
                emitter.onSuccess(DatabaseAccess.getInstance().getAllQuiz());
            } catch (Exception e) {
                emitter.onError(e);
            }
        });
    }
}
