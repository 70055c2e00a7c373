/*
 * Builds one Retrofit client for the lexicon endpoints and wraps its calls as RxJava sources.
 * initApiService must run before any load method, because each load method uses the static service
 * that initApiService creates. With loadAsync false, a loader returns the plain source. With
 * loadAsync true, the request runs on the io scheduler and results arrive on the Android main
 * thread.
 */
package com.example.lfranken.grundgesetzapp.data.data_handling;

import com.example.lfranken.grundgesetzapp.data.data_models.LexikonEintragModel;
import com.example.lfranken.grundgesetzapp.data.data_models.LexikonStichwortModel;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LexikaLoadManager {

    public static final String TAG = "LexikaLoadManager";

    /**
     * Query parameter names; NID_KEY also names the query parameter of getLexikonEintragWithNid.
     */
    public static final String POCKET_POLITIK_LEXIKON_KEY = "lexika-typ[1]";
    public static final String SUCHWORT_KEY               = "lsuchwort";
    public static final String NID_KEY                    = "nid";

    /**
     * Timeouts in seconds for the OkHttp client.
     */
    private static final int TIMEOUT_CONNECT = 20;
    private static final int TIMEOUT_READ    = 30;
    private static final int TIMEOUT_WRITE   = 20;

    /**
     * A system property named lexika.base_url replaces the default host; Retrofit requires the
     * base URL to end in a slash.
     */
    private static final String BASE_URL = System.getProperty("lexika.base_url", "https://www.bpb.de/ajax/");

    private static LexikaApiService lexikaApiService;
    private static final Scheduler threadExecuter = Schedulers.io();
    private static final Scheduler postExecutionThread = AndroidSchedulers.mainThread();

    // https://www.bpb.de/ajax/155540?lexika-typ[1]=1 -> Liste aller PPL Stichworte
    // https://www.bpb.de/ajax/155540?lsuchwort[key]=nato -> Liste mit Suchergebnissen für Suchwort
    // https://www.bpb.de/ajax/155541?nid=92224 -> Eintrag für Client

    public static void initApiService() {
        // Repeated calls keep the first service, so the timeouts and base URL are fixed by the
        // first call.
        if(lexikaApiService != null) return;

        OkHttpClient httpClient = new OkHttpClient
                .Builder()
                .connectTimeout(TIMEOUT_CONNECT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_WRITE, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit
                .Builder()
                .baseUrl(BASE_URL)
                .client(httpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        lexikaApiService = retrofit.create(LexikaApiService.class);
    }

    public static Maybe<List<LexikonStichwortModel>> loadStichworteForPocketPolitikLexikon(boolean loadAsync) {
        Maybe<List<LexikonStichwortModel>> call = lexikaApiService.getAllStichworteForPocketPolitikLexikon();

        // With loadAsync false the source gets no schedulers, so the request runs on whichever
        // thread subscribes.
        return loadAsync ? call.subscribeOn(threadExecuter).observeOn(postExecutionThread) : call;
    }

    public static Maybe<LexikonEintragModel> loadEintragWithNid(String nid, boolean loadAsync) {
        Maybe<LexikonEintragModel> call =  lexikaApiService.getLexikonEintragWithNid(nid);

        return loadAsync ? call.subscribeOn(threadExecuter).observeOn(postExecutionThread) : call;
    }

    /**
     * Each map entry becomes a query parameter, such as a SUCHWORT_KEY search; unlike the Maybe
     * loaders, the Single must emit either a value or an error.
     */
    public static Single<List<LexikonStichwortModel>> loadStichworteForQueryMap(Map<String, String> parameters,
                                                                                boolean loadAsync) {
        Single<List<LexikonStichwortModel>> call = lexikaApiService.getLexikaStichworteForQueryMap(parameters);

        return loadAsync ? call.subscribeOn(threadExecuter).observeOn(postExecutionThread) : call;
    }

}
