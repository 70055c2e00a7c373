/*
 * Wraps the query for the Artikel of one Grundgesetz in an RxJava Maybe that emits the list or any
 * thrown exception. Callers start it with execute(), inherited from MaybeUseCase.
 */
package com.example.lfranken.grundgesetzapp.grundgesetz.grundgesetz_detail;

import com.example.lfranken.grundgesetzapp.common.use_cases_and_observers.MaybeUseCase;
import com.example.lfranken.grundgesetzapp.data.DatabaseAccess;
import com.example.lfranken.grundgesetzapp.data.data_models.BaseDataModel;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;

import java.util.List;

public class GetArtikelForGrundgesetzUseCase extends MaybeUseCase {
    // Attributes
    private final int grundgesetzId;

    /**
     * The id is fixed at construction, so each query needs a new instance; the observer goes into
     * the inherited maybeObserver field.
     */
    GetArtikelForGrundgesetzUseCase(MaybeObserver maybeObserver, int grundgesetzId) {
        this.maybeObserver = maybeObserver;
        this.grundgesetzId = grundgesetzId;
    }

    @Override
    protected Maybe<List<BaseDataModel>> createMaybe() {
        return Maybe.create(emitter -> {
            try {
                emitter.onSuccess(DatabaseAccess.getInstance().getArtikelForGrundgesetz(grundgesetzId));
            } catch (Exception e) {
                emitter.onError(e);
            }
        });
    }
}
