package com.example.lfranken.grundgesetzapp.suche;

import android.content.Context;

import com.example.lfranken.grundgesetzapp.common.GrundgesetzUtil;
import com.example.lfranken.grundgesetzapp.common.list_items_and_adapter.BaseListItem;
import com.example.lfranken.grundgesetzapp.common.use_cases_and_observers.FlowableUseCase;
import com.example.lfranken.grundgesetzapp.data.DatabaseAccess;
import com.example.lfranken.grundgesetzapp.data.data_handling.ConnectionManager;
import com.example.lfranken.grundgesetzapp.data.data_handling.LexikaLoadManager;
import com.example.lfranken.grundgesetzapp.data.data_models.BaseDataModel;
import com.example.lfranken.grundgesetzapp.data.data_models.LexikonStichwortModel;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.reactivestreams.Subscriber;

/**
 * Emits at most two lists: the local database matches first, then server matches when a network is up.
 * It then completes.
 */
public class SearchTextFlowable extends FlowableUseCase {

    // log tag
    public static final String TAG = "SearchTextFlowable";

    // member
    private final Map<String, String> queryMap = new HashMap<>();
    private final String searchText;
    private final Context context;


    // constructor
    SearchTextFlowable(Subscriber subscriber, String searchText,
                       Context context) {
        // subscriber is inherited from FlowableUseCase.
        this.subscriber = subscriber;
        this.searchText = searchText;
        this.context = context;

        // build the queryMap
        queryMap.put(LexikaLoadManager.POCKET_POLITIK_LEXIKON_KEY, "1");
        // The map is built once per instance. The search text goes in exactly as given; the caller
        // trims it.
        queryMap.put(LexikaLoadManager.SUCHWORT_KEY, searchText);
    }

    @Override
    protected Flowable<List<BaseDataModel>> createFlowable() {
        // BUFFER keeps emissions the subscriber has not requested yet. Here there are never more
        // than two.
        return Flowable.create(new FlowableOnSubscribe<List<BaseDataModel>>() {
            @Override
            public void subscribe(FlowableEmitter<List<BaseDataModel>> emitter) throws Exception {

                // Any failure in either step becomes onError. The database list may already have
                // been delivered by then.
                try {
                    // 1st: get data from database
                    emitter.onNext(DatabaseAccess.getInstance()
                            .getDataListForSearchText(searchText));

                    // Without a network only the database list is emitted. With one, blockingGet
                    // blocks the subscribing thread until the server answers.
                    if (ConnectionManager.hasNetworkWifiConnection(context)) {
                        // 2nd: get new data from the server
                        List<LexikonStichwortModel> lexikonStichwortModels =
                                LexikaLoadManager.loadStichworteForQueryMap(queryMap, true)
                                        .blockingGet();

                        // mark the items as being from lexika
                        GrundgesetzUtil
                                .setItemTypeOfLexikonStichwortList(
                                        lexikonStichwortModels, BaseListItem.TITLE_ONLY_ITEM);

                        // convert to base data model type
                        List<BaseDataModel> baseDataModels = new ArrayList<>();
                        // The copy is needed because a List of LexikonStichwortModel cannot be
                        // passed as a List of BaseDataModel.
                        baseDataModels.addAll(lexikonStichwortModels);

                        // pass the full data to the flowable
                        emitter.onNext(baseDataModels);
                    }

                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }

            }
        }, BackpressureStrategy.BUFFER);
    }
}
