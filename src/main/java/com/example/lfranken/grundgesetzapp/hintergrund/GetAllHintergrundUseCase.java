package com.example.lfranken.grundgesetzapp.hintergrund;

import com.example.lfranken.grundgesetzapp.common.use_cases_and_observers.MaybeUseCase;
import com.example.lfranken.grundgesetzapp.data.DatabaseAccess;
import com.example.lfranken.grundgesetzapp.data.data_models.BaseDataModel;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;

import java.util.List;

/**
 * Loads every Hintergrund entry from the database and delivers it through the Maybe to the
 * observer given at construction.
 */
public class GetAllHintergrundUseCase extends MaybeUseCase {

    /**
     * Creates an UseCase
     *
     * @param maybeObserver will be subscribed to the maybe
     */
    GetAllHintergrundUseCase(MaybeObserver maybeObserver) {
        this.maybeObserver = maybeObserver;
    }

    /**
     * This maybe will be subscribed to the maybeObserver and executed
     *
     * @return a Maybe of a list of BaseDataModel
     */
    @Override
    protected Maybe<List<BaseDataModel>> createMaybe() {
        return Maybe.create(emitter -> {
            try {
                // Any exception from the database read goes to onError, so the subscriber never
                // sees it thrown.
                emitter.onSuccess(DatabaseAccess.getInstance().getAllHintergrunde());
            } catch (Exception e) {
                emitter.onError(e);
            }
        });
    }
}
