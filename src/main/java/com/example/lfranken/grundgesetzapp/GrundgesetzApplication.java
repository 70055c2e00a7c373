/*
 * Runs process-wide setup once at application start: enables vector drawables from resources,
 * initializes favorite preferences and database access with the application context, then sets a
 * static ready flag.
 */
package com.example.lfranken.grundgesetzapp;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import com.example.lfranken.grundgesetzapp.data.DatabaseAccess;
import com.example.lfranken.grundgesetzapp.data.FavoritePreferenceHandler;

public class GrundgesetzApplication extends Application {

    private static boolean initializationFinished = false;

    @Override
    public void onCreate() {
        super.onCreate();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        FavoritePreferenceHandler.init(this);
        DatabaseAccess.init(this);
        // Set last, so isInitializationFinished becomes true only after both init calls have
        // returned normally.
        initializationFinished = true;
    }

    public static boolean isInitializationFinished() {
        return initializationFinished;
    }
}
