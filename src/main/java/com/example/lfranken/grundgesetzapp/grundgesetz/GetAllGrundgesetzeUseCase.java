/*
 * Wraps the query for all Grundgesetz entries in an RxJava Maybe that emits the list or the thrown
 * exception. Callers start it with execute(), inherited from MaybeUseCase, after the constructor
 * stores their observer.
 */
package com.example.lfranken.grundgesetzapp.grundgesetz;

import com.example.lfranken.grundgesetzapp.common.use_cases_and_observers.MaybeUseCase;
import com.example.lfranken.grundgesetzapp.data.DatabaseAccess;
import com.example.lfranken.grundgesetzapp.data.data_models.BaseDataModel;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;

import java.util.List;

public class GetAllGrundgesetzeUseCase extends MaybeUseCase {

    GetAllGrundgesetzeUseCase(MaybeObserver observer) {
        this.maybeObserver = observer;
    }

    @Override
    protected Maybe<List<BaseDataModel>> createMaybe() {
        // Maybe.create is lazy, so the database is read once per subscription, not when
        // createMaybe returns.
        return Maybe.create(emitter -> {
            try {
                emitter.onSuccess(DatabaseAccess.getInstance().getAllGrundgesetze());
            } catch (Exception e) {
                emitter.onError(e);
            }
        });
    }
}
