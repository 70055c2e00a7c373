/*
 * Item decoration that puts the same fixed gap above every row of a RecyclerView and no offset on
 * the other sides.
 */
package com.example.lfranken.grundgesetzapp.common.list_items_and_adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class StandardListItemMarginDecoration extends RecyclerView.ItemDecoration {

    private final int verticalMargin;

    public StandardListItemMarginDecoration(int verticalMargin) {
        this.verticalMargin = verticalMargin;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Overwrites whatever super set; for example, verticalMargin 16 gives each row, the first
        // included, 16 px of space above it.
        outRect.set(0,verticalMargin,0,0);
    }
}
