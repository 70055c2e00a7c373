/*
 * Loads every Wissen entry from the database and delivers it through an RxJava Maybe to the
 * observer given to the constructor, which is kept in the inherited maybeObserver field. The
 * database query runs only when the Maybe returned by createMaybe is subscribed, since
 * Maybe.create defers its body until then.
 */
package com.example.lfranken.grundgesetzapp.wissen;

import com.example.lfranken.grundgesetzapp.common.use_cases_and_observers.MaybeUseCase;
import com.example.lfranken.grundgesetzapp.data.DatabaseAccess;
import com.example.lfranken.grundgesetzapp.data.data_models.BaseDataModel;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeOnSubscribe;

import java.util.List;

public class GetAllWissenUseCase extends MaybeUseCase {

    GetAllWissenUseCase(MaybeObserver observer) {
        maybeObserver = observer;
    }

    @Override
    protected Maybe<List<BaseDataModel>> createMaybe() {
        return Maybe.create(new MaybeOnSubscribe<List<BaseDataModel>>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull MaybeEmitter<List<BaseDataModel>> emitter) {
                // Any exception from the database access goes to onError instead of escaping
                // subscribe, so the observer sees the failure.
                try {
                    emitter.onSuccess(DatabaseAccess.getInstance().getAllWissen());
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }
}
