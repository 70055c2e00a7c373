/*
 * Queries DatabaseAccess for the paragraphs of one article id and hands the returned list to the
 * observer given to the constructor. ArtikelFragment inflates one row for each element it
 * receives.
 */
package com.example.lfranken.grundgesetzapp.artikel;

import com.example.lfranken.grundgesetzapp.common.use_cases_and_observers.MaybeUseCase;
import com.example.lfranken.grundgesetzapp.data.DatabaseAccess;
import com.example.lfranken.grundgesetzapp.data.data_models.BaseDataModel;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;

import java.util.List;

public class GetParagraphsForArtikelUseCase extends MaybeUseCase {

    private final int artikelId;

    GetParagraphsForArtikelUseCase(MaybeObserver maybeUseCaseObserver, int artikelId) {
        this.maybeObserver = maybeUseCaseObserver;
        this.artikelId = artikelId;
    }

    @Override
    protected Maybe<List<BaseDataModel>> createMaybe() {
        return Maybe.create(emitter -> {
            try {
                // The list from the database is emitted as returned; if the query throws, the
                // observer gets onError instead of onSuccess.
                emitter.onSuccess(DatabaseAccess.getInstance().getParagraphsForArtikel(artikelId));
            } catch (Exception e) {
                emitter.onError(e);
            }
        });
    }
}
