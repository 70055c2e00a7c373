package com.example.lfranken.grundgesetzapp.grundgesetz;

import com.example.lfranken.grundgesetzapp.common.use_cases_and_observers.MaybeUseCase;
import com.example.lfranken.grundgesetzapp.data.DatabaseAccess;
import com.example.lfranken.grundgesetzapp.data.data_models.BaseDataModel;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;

import java.util.List;

/**
 * Loads every Grundgesetz entry as one list through the shared MaybeUseCase flow.
 */
public class GetAllGrundgesetzeUseCase extends MaybeUseCase {

    GetAllGrundgesetzeUseCase(MaybeObserver observer) {
        this.maybeObserver = observer;
    }

    @Override
    protected Maybe<List<BaseDataModel>> createMaybe() {
        // The query runs per subscription. Success or error is always signalled, never empty
        // completion; RxJava 2 turns a null list into an error.
        Maybe<List<BaseDataModel>> maybe = Maybe.create(emitter -> {
            try {
                List<BaseDataModel> listToReturn =
                        DatabaseAccess.getInstance().getAllGrundgesetze();
                emitter.onSuccess(listToReturn);
            } catch (Exception e) {
                emitter.onError(e);
            }
        });
        return maybe;
    }
}
