/*
 * Retrofit endpoint definitions for the lexicon service; each path is relative to the base URL set
 * in LexikaLoadManager, and Gson turns the JSON replies into the model types.
 */
package com.example.lfranken.grundgesetzapp.data.data_handling;

import com.example.lfranken.grundgesetzapp.data.data_models.LexikonEintragModel;
import com.example.lfranken.grundgesetzapp.data.data_models.LexikonStichwortModel;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface LexikaApiService {

    /**
     * The fixed query is the same pair as POCKET_POLITIK_LEXIKON_KEY with the value 1.
     */
    @GET("155540?lexika-typ[1]=1")
    Maybe<List<LexikonStichwortModel>> getAllStichworteForPocketPolitikLexikon();

    @GET("155540")
    Single<List<LexikonStichwortModel>> getLexikaStichworteForQueryMap(@QueryMap Map<String, String> parameters);

    @GET("155541")
    Maybe<LexikonEintragModel> getLexikonEintragWithNid(@Query(LexikaLoadManager.NID_KEY) String nid);

}
