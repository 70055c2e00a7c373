package com.example.lfranken.grundgesetzlexikalibrary.custom_views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

/**
 * A button with an icon (android:drawableStart) and a text.
 */
public class Button extends AppCompatButton {

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the icon, keeping the text.
     */
    public void setNewIconDrawable(Context context, int drawableId) {
        setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context, drawableId), null, null, null);
    }
}
