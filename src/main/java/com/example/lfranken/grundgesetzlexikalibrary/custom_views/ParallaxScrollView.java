package com.example.lfranken.grundgesetzlexikalibrary.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A ScrollView whose header, the first child of its content, moves slower than the content.
 */
public class ParallaxScrollView extends ScrollView {

    private static final float PARALLAX_FACTOR = 0.5f;

    public ParallaxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View content = getChildAt(0);
        if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
            // The header is pushed down by part of the scroll distance, so it moves up slower.
            ((ViewGroup) content).getChildAt(0).setTranslationY(t * PARALLAX_FACTOR);
        }
    }
}
