/*
 * Turns stored favorite entries back into data models and emits them one by one as a Flowable for
 * a subscriber. Each entry's model type picks how its model is rebuilt. Articles and backgrounds
 * are loaded from the database by id, lexicon entries are recreated from the stored id and title
 * alone, and Wissen entries are found by scanning all of them. Emission ends with completion, or
 * with an error if any lookup throws.
 */
package com.example.lfranken.grundgesetzapp.gemerkt;

import com.example.lfranken.grundgesetzapp.common.use_cases_and_observers.FlowableUseCaseForSingleItems;
import com.example.lfranken.grundgesetzapp.data.DatabaseAccess;
import com.example.lfranken.grundgesetzapp.data.FavoritePreferenceHandler;
import com.example.lfranken.grundgesetzapp.data.data_models.BaseDataModel;
import com.example.lfranken.grundgesetzapp.data.data_models.LexikonEintragModel;
import com.example.lfranken.grundgesetzapp.data.data_models.WissenModel;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscriber;

public class FavoriteFlowable extends FlowableUseCaseForSingleItems {

    private List<FavoritePreferenceHandler.Triple<Integer,Integer,String>> favoriteEntries;

    public FavoriteFlowable(Subscriber subscriber, List<FavoritePreferenceHandler.Triple<Integer,Integer, String>> favoriteEntries) {
        this.subscriber = subscriber;
        this.favoriteEntries = favoriteEntries;

        // A null list is replaced by an empty one, so the flowable then emits nothing and just
        // completes.
        if(favoriteEntries == null)
            this.favoriteEntries = new ArrayList<>();

    }

    @Override
    protected Flowable<BaseDataModel> createFlowable() {
        // BUFFER queues emitted items until the subscriber requests them, so items produced faster
        // than requested are kept, not dropped.
        return Flowable.create(e -> {
            try {
                for (int i = 0; i < favoriteEntries.size(); i++) {
                    // Each triple holds the id first, the model type second and the title third.
                    int id = favoriteEntries.get(i).getFirst();
                    int modelType = favoriteEntries.get(i).getSecond();
                    String title = favoriteEntries.get(i).getThird();

                    // Model types with no case here are skipped without emitting anything, so the
                    // subscriber can receive fewer items than there are entries.
                    switch (modelType) {
                        case BaseDataModel.ARTIKEL_MODEL: {
                            e.onNext(DatabaseAccess.getInstance().getArtikelWithId(id));
                            break;
                        }
                        case BaseDataModel.LEXIKON_EINTRAG_MODEL: {
                            e.onNext(new LexikonEintragModel(id, title));
                            break;
                        }
                        case BaseDataModel.HINTERGRUND_MODEL: {
                            e.onNext(DatabaseAccess.getInstance().getHintergrundWithId(id));
                            break;
                        }
                        case BaseDataModel.WISSEN_MODEL: {
                            // Linear scan over every Wissen entry, casting each one to
                            // WissenModel; every entry whose id matches is emitted.
                            for (BaseDataModel wissen : DatabaseAccess.getInstance().getAllWissen())
                                if (((WissenModel) wissen).get_Id() == id) e.onNext(wissen);
                            break;
                        }
                    }
                }
            } catch (Exception exception) {
                // Any exception stops the loop; items emitted before it have already been
                // delivered.
                e.onError(exception);
            } finally {
                // This also runs after an error; the create emitter is already terminated then, so
                // this completion has no further effect.
                e.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }
}
