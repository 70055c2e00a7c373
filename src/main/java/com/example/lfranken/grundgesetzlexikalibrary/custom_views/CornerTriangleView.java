/*
 * Draws a filled right triangle over half of the view, split along a diagonal, with its right
 * angle in the corner chosen by XML attribute; the corner and colour are read once in the
 * constructor.
 */
package com.example.lfranken.grundgesetzlexikalibrary.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.example.lfranken.grundgesetzlexikalibrary.R;

/**
 * Fills one corner (app:corner upLeft or upRight) with a solid triangle of app:triangleColor.
 */
public class CornerTriangleView extends View {

    public static final int UP_LEFT = 0;
    public static final int UP_RIGHT = 1;

    private final int corner;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public CornerTriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CornerTriangleView);
        // Falls back to UP_LEFT, and onDraw treats every value other than UP_RIGHT as up-left.
        corner = a.getInt(R.styleable.CornerTriangleView_corner, UP_LEFT);
        paint.setColor(a.getColor(R.styleable.CornerTriangleView_triangleColor, Color.BLACK));
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // The Path is reused across draws, so it must be reset before new points are added.
        path.reset();
        // For w=100 and h=50, UP_RIGHT gives (100,0), (0,0), (100,50): the corner is top-right and
        // the edge runs from top-left to bottom-right.
        if (corner == UP_RIGHT) {
            path.moveTo(w, 0);
            path.lineTo(0, 0);
            path.lineTo(w, h);
        } else {
            path.moveTo(0, 0);
            path.lineTo(w, 0);
            path.lineTo(0, h);
        }
        path.close();
        canvas.drawPath(path, paint);
    }
}
