/*
 * Loads one Grundgesetz record by id from DatabaseAccess and emits it as a one-element list to the
 * observer given to the constructor. ArtikelFragment uses that record to pick the header image for
 * articles that have no drawable of their own.
 */
package com.example.lfranken.grundgesetzapp.artikel;

import com.example.lfranken.grundgesetzapp.common.use_cases_and_observers.MaybeUseCase;
import com.example.lfranken.grundgesetzapp.data.DatabaseAccess;
import com.example.lfranken.grundgesetzapp.data.data_models.BaseDataModel;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;

import java.util.ArrayList;
import java.util.List;

public class GetGrundgesetzWithIdUseCase extends MaybeUseCase {

    private final int grundgesetzId;

    GetGrundgesetzWithIdUseCase(MaybeObserver maybeUseCaseObserver, int grundgesetzId) {
        this.maybeObserver = maybeUseCaseObserver;
        this.grundgesetzId = grundgesetzId;
    }

    @Override
    protected Maybe<List<BaseDataModel>> createMaybe() {
        // The list is created when createMaybe runs, outside the emitter lambda.
        final List<BaseDataModel> baseDataModelList = new ArrayList<>();

        return Maybe.create(emitter -> {
            try {
                // Any exception from the lookup goes to onError, so onSuccess only ever receives
                // the filled list.
                baseDataModelList.add(DatabaseAccess.getInstance().getGrundgesetzWithId(grundgesetzId));

                emitter.onSuccess(baseDataModelList);
            } catch (Exception e) {
                emitter.onError(e);
            }
        });
    }
}
