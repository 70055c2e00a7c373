/*
 * Shows text limited to three ellipsized lines and expands it to its full line count on demand.
 * The full count is measured in onMeasure and stored on the listener; the listener also decides
 * the expansion state. setExpansionListener and toggle both go through showExpanded, which sets
 * the line limit and turns the arrow. The arrow must be set before the listener for its starting
 * rotation to be applied.
 */
package com.example.lfranken.grundgesetzlexikalibrary.custom_views;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView shown collapsed to a few lines. The expansion state is kept by the listener, so it
 * survives recycling; toggle asks the listener whether to expand and turns the arrow.
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final int COLLAPSED_LINES = 3;
    private static final float ARROW_COLLAPSED = 90;
    private static final float ARROW_EXPANDED = 270;

    public interface ExpansionListener {
        int getMaxExpandLines();
        void setMaxExpandLines(int maxExpandedLines);
        boolean shouldExpandableTextViewExpand();
        boolean isItemExpanded();
    }

    private ExpansionListener expansionListener;
    private ImageButton rotationArrow;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Binding a listener restores the state it holds.
     */
    public void setExpansionListener(ExpansionListener expansionListener) {
        this.expansionListener = expansionListener;
        // The listener is read at once, so it must not be null; the state it reports is applied
        // straight away.
        showExpanded(expansionListener.isItemExpanded());
    }

    public void setRotationArrow(ImageButton rotationArrow) {
        this.rotationArrow = rotationArrow;
    }

    public void toggle() {
        // Without a listener, toggling does nothing.
        if (expansionListener != null) {
            showExpanded(expansionListener.shouldExpandableTextViewExpand());
        }
    }

    private void showExpanded(boolean expanded) {
        int fullLines = expansionListener.getMaxExpandLines();
        // A count of 0 or less means no line count has been measured yet, so the limit is lifted
        // entirely; otherwise text that wraps to 7 lines is shown as 7.
        setMaxLines(expanded ? (fullLines > 0 ? fullLines : Integer.MAX_VALUE) : COLLAPSED_LINES);
        if (rotationArrow != null) {
            // The arrow is turned 270 degrees when expanded and 90 when collapsed.
            rotationArrow.setRotation(expanded ? ARROW_EXPANDED : ARROW_COLLAPSED);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This is the width available for text, leaving out the compound padding on both sides.
        int width = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // A width of 0 would give a meaningless count, so this guard skips passes that have no
        // width yet.
        if (expansionListener != null && width > 0) {
            // The full line count, measured without the collapsed line limit.
            Layout fullLayout = new StaticLayout(getText(), getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                    getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
            // The stored count takes effect at the next showExpanded call; this measure pass
            // leaves the current line limit unchanged.
            expansionListener.setMaxExpandLines(fullLayout.getLineCount());
        }
    }
}
