package com.example.lfranken.grundgesetzapp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * Not a test: starts the app under Robolectric, its host here, and prints the views on screen
 * with their ids and texts. Run: mvn -q test -Dtest=AppRun -Dsurefire.failIfNoSpecifiedTests=false
 */
public class AppRun extends AppTestBase {

    @Test
    public void run() {
        System.out.println("Lexicon stand-in: " + standIn.baseUrl());
        print(activity.getWindow().getDecorView(), "");
    }

    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
