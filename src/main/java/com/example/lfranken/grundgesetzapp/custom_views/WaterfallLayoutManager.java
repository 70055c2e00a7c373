/*
 * Lays out adapter items in one vertical column and, as the list scrolls toward its end, stacks up
 * to four items at the top so that each earlier item slides under the one after it, with the upper
 * ones dimmed. Placement happens in onLayoutChildren, scrollVerticallyBy and their helpers, which
 * move child views by hand. The view at firstOverlapPosition travels to or from a fixed threshold,
 * the up to three views above it follow by the same fraction of their own span, and the rest of
 * the column shifts by the same distance. Once a view reaches its threshold the overlap indexes
 * step by one, the topmost view is recycled or an earlier item is added at index 0, and the
 * stack's alpha and inner visibility are reapplied. An optional entry animation slides the first
 * screenful up from the bottom and blocks scrolling until it ends, while SavedState carries the
 * indexes and stack tops so a new layout can rebuild the stack.
 */
package com.example.lfranken.grundgesetzapp.custom_views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class WaterfallLayoutManager extends RecyclerView.LayoutManager {
    public static final String TAG = WaterfallLayoutManager.class.getSimpleName();

    /**
     * Used when the requested distance is out of range; converted to pixels with the context's
     * density.
     */
    private static final int DEFAULT_MIN_NON_OVERLAPPING_DISTANCE_IN_DP = 12;
    /**
     * Space kept below the last item: the scroll-up end clamp and the full-visibility check both
     * stop the list this far above the bottom edge.
     */
    private static final int DEFAULT_PADDING_AFTER_LAST_VIEW_IN_DP = 16;
    /**
     * Upper bound for the requested distance; at density 2.0 it is 96 px, and larger values fall
     * back to the default.
     */
    private static final int MAX_MIN_NON_OVERLAPPING_DISTANCE_IN_DP = 48;

    /**
     * Kept even by newInstance so that the half used for recycleViewThreshold is exact; also the
     * largest top-to-top gap at which the last two views count as stacked.
     */
    private int minNonOverlappingDistance;
    private int paddingAfterLastView;
    /**
     * The three thresholds are tops measured from the list's top edge: with a distance of 24 px
     * they are 12, 24 and 48, and 48 is where the first overlap view stops and an item joins the
     * stack.
     */
    private int recycleViewThreshold;
    private int secondOverlapThreshold;
    private int firstOverlapThreshold;
    /**
     * Alphas for the second, third and fourth stacked views; the first overlap view gets 1.
     */
    private float secondOverlapAlpha;
    private float thirdOverlapAlpha;
    private float fourthOverlapAlpha;
    private boolean scrollStopAfterLastView;
    /**
     * Both flags make the first scroll and every change of direction measure
     * firstThresholdDistance again.
     */
    private boolean initialScroll;
    private boolean previousScrollDown;
    /**
     * Adapter position of child index 0; child i shows item firstItemPosition + i.
     */
    private int firstItemPosition;
    /**
     * Child indexes of the stack, consecutive (second = first - 1 and so on), so a negative value
     * means no view at that place. The update methods keep the first index between 0 and 3, and
     * firstItemPosition only grows once the fourth index has reached 0, so in scrolling a first
     * index of 0 means the list is at its start.
     */
    private int firstOverlapPosition = 0;
    private int secondOverlapPosition = -1;
    private int thirdOverlapPosition = -2;
    private int fourthOverlapPosition = -3;
    /**
     * Distance the first overlap view had to cover when the current direction began; dividing the
     * distance still left by it gives the fraction the other stacked views follow.
     */
    private int firstThresholdDistance;
    /**
     * Set once state is saved or restored; later layouts then rebuild the stack from the views'
     * current tops.
     */
    private boolean saveInstanceStateCalled = false;
    /**
     * Restored state, kept until the next layout reads it; while it is set the entry animation is
     * skipped.
     */
    private SavedState savedState;
    private int fancyLayoutAnimDuration;
    private int fancyLayoutAnimStartDelay;
    private boolean smoothScroll;
    private boolean layoutChildrenFancy;
    /**
     * False while the entry animation runs, so both scroll directions report no movement.
     */
    private boolean scrollAllowed;

    /**
     * Private so that every instance comes through newInstance, which also derives the thresholds.
     */
    private WaterfallLayoutManager() {
        super();
    }

    /**
     * Requests outside 1 px to 48 dp fall back to 12 dp; 25 px becomes 26, giving thresholds 13,
     * 26 and 52. The distance must be set before setClassVariables, which derives the thresholds
     * from it.
     */
    public static WaterfallLayoutManager newInstance(Context context, int minNonOverlappingDistanceInPx, boolean scrollStopAfterLastView, boolean layoutChildrenFancy){
        if(minNonOverlappingDistanceInPx <= 0 || minNonOverlappingDistanceInPx > dpToPx(context,MAX_MIN_NON_OVERLAPPING_DISTANCE_IN_DP)){
            Log.e(TAG,"Your minNonOverlappingDistanceInPx should be greater than 0 and smaller then "+dpToPx(context,MAX_MIN_NON_OVERLAPPING_DISTANCE_IN_DP)+"! Your "
                + "provided minNonOverlappingDistanceInPx is: "+minNonOverlappingDistanceInPx+". (It has been set to the standard value = "
                + dpToPx(context,DEFAULT_MIN_NON_OVERLAPPING_DISTANCE_IN_DP) +")");
            minNonOverlappingDistanceInPx =  dpToPx(context,DEFAULT_MIN_NON_OVERLAPPING_DISTANCE_IN_DP);
        }
        // Round odd values up to an even value
        if(minNonOverlappingDistanceInPx % 2 == 1) minNonOverlappingDistanceInPx++;
        WaterfallLayoutManager manager = new WaterfallLayoutManager();
        manager.setMinNonOverlappingDistance(minNonOverlappingDistanceInPx);
        manager.setScrollStopAfterLastView(scrollStopAfterLastView);
        manager.setLayoutChildrenFancy(layoutChildrenFancy);
        manager.setClassVariables(context);
        return manager;
    }

    /**
     * Derives the thresholds from minNonOverlappingDistance and sets the animation and scroll
     * defaults; delay and duration are milliseconds, as AnimatorSet takes them.
     */
    private void setClassVariables(Context context){
        recycleViewThreshold = minNonOverlappingDistance / 2;
        secondOverlapThreshold = minNonOverlappingDistance;
        firstOverlapThreshold = minNonOverlappingDistance * 2;
        secondOverlapAlpha = 0.66f;
        thirdOverlapAlpha = 0.33f;
        fourthOverlapAlpha= 0.166f;
        initialScroll = true;
        previousScrollDown = true;
        scrollAllowed = true;
        paddingAfterLastView = dpToPx(context, DEFAULT_PADDING_AFTER_LAST_VIEW_IN_DP);
        fancyLayoutAnimStartDelay = 750;
        fancyLayoutAnimDuration = 1000;
        smoothScroll = true;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Width comes from the parent's padding and margins in layoutChildWithTopForPosition, so
        // WRAP_CONTENT only matters for measuring.
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(final RecyclerView.Recycler recycler, final RecyclerView.State state) {
        // With no items every attached view is scrapped and nothing is laid out.
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            return;
        }

        // The entry animation lays out the views itself and calls back into this method when it
        // finishes.
        if(layoutChildrenFancy && savedState == null) {
            layoutChildrenFancy(recycler,state);
            return;
        }

        final int visibleBottom = getHeight() - getPaddingBottom();
        int top;
        int i;

        // The stack is rebuilt from old tops when a saved state has views above the first overlap
        // view, or when this instance has already saved or restored its state. A saved first
        // overlap position of 0 takes the fresh layout path instead.
        if((savedState != null && savedState.savedFirstOverlapPosition > 0) || saveInstanceStateCalled){
            restoreBasedOnOldViewTops(recycler);
            i = firstOverlapPosition + 1;
            // When the first overlap view was laid out, filling continues directly under it;
            // otherwise the column starts at firstOverlapThreshold as in a fresh layout.
            if(getChildAt(firstOverlapPosition) != null){
                top = getDecoratedBottom(getChildAt(firstOverlapPosition));
            }else{
                top = firstOverlapThreshold;
            }
        }else {
            // A fresh layout puts child 0 at firstOverlapThreshold and the rest below it.
            top = firstOverlapThreshold;
            detachAndScrapAttachedViews(recycler);
            i = 0;
        }

        int childCount = state.getItemCount();

        // Adds items one under another until the adapter runs out or a bottom reaches the bottom
        // padding; the last added view may extend past it.
        while (firstItemPosition + i < childCount && top < visibleBottom) {
            View view = layoutChildWithTopForPosition(recycler, top, i, true);
            top = getDecoratedBottom(view);
            i++;
        }
    }

    /**
     * Collects a top for each of the four stack places, from the attached views or from the saved
     * state, then scraps everything and re-adds just the stack views at those tops. A top of -1
     * marks a place with no view.
     */
    private void restoreBasedOnOldViewTops(RecyclerView.Recycler recycler) {
        int oldFirstOverlapViewTop,oldSecondOverlapViewTop,oldThirdOverlapViewTop,oldFourthOverlapViewTop;

        // The current children still hold their tops here, so they are read before scrapping.
        if(savedState == null || saveInstanceStateCalled){
            oldFirstOverlapViewTop = getDecoratedTopOfChildIfNotNull(firstOverlapPosition, -1);
            oldSecondOverlapViewTop = getDecoratedTopOfChildIfNotNull(secondOverlapPosition, -1);
            oldThirdOverlapViewTop = getDecoratedTopOfChildIfNotNull(thirdOverlapPosition, -1);
            oldFourthOverlapViewTop = getDecoratedTopOfChildIfNotNull(fourthOverlapPosition, -1);

        }else {
            // The saved first overlap index fixes the other three, since they always sit directly
            // above it.
            firstItemPosition = savedState.savedFirstItemPosition;
            firstOverlapPosition = savedState.savedFirstOverlapPosition;
            secondOverlapPosition = savedState.savedFirstOverlapPosition-1;
            thirdOverlapPosition = savedState.savedFirstOverlapPosition-2;
            fourthOverlapPosition = savedState.savedFirstOverlapPosition-3;

            oldFirstOverlapViewTop = this.savedState.savedFirstOverlapViewTop;
            oldSecondOverlapViewTop = this.savedState.savedSecondOverlapViewTop;
            oldThirdOverlapViewTop = this.savedState.savedThirdOverlapViewTop;
            oldFourthOverlapViewTop = this.savedState.savedFourthOverlapViewTop;
            // The saved tops are applied once; later layouts rebuild from the current tops, as
            // after onSaveInstanceState.
            saveInstanceStateCalled = true;
        }

        detachAndScrapAttachedViews(recycler);

        layoutOverlapPositionsBasedOnOldTops(recycler, oldFirstOverlapViewTop, oldSecondOverlapViewTop, oldThirdOverlapViewTop, oldFourthOverlapViewTop);
    }

    /**
     * ViewGroup.getChildAt returns null for an index outside its children, so negative stack
     * indexes also take the fallback.
     */
    private int getDecoratedTopOfChildIfNotNull(int position, int replaceIfViewIsNull) {
        return getChildAt(position) != null ? getDecoratedTop(getChildAt(position)) : replaceIfViewIsNull;
    }

    /**
     * Lays each item that fits at the bottom edge and animates its translationY up to where a
     * normal layout puts it: with a bottom of 1000, a first top of 48 and items 200 tall, item 0
     * moves by -952 and item 1 by -752. The views keep their laid-out position at the bottom, so
     * the end listener removes them and reruns onLayoutChildren with the flag cleared, which lays
     * them out at their final tops.
     */
    private void layoutChildrenFancy(final RecyclerView.Recycler recycler, RecyclerView.State state){
        scrollAllowed = false;
        int top;
        final int visibleBottom = getHeight() - getPaddingBottom();
        detachAndScrapAttachedViews(recycler);
        int childCount = state.getItemCount();
        top = firstOverlapThreshold;
        View view;
        List<Animator> animators = new ArrayList<>();
        AnimatorSet animatorSet = new AnimatorSet();

        // top tracks where an item will land, not where it is laid out, so the loop ends once the
        // landing places fill the screen.
        for(int i = 0; i < childCount && top < visibleBottom; i++){
            view = layoutChildWithTopForPosition(recycler, visibleBottom, i, true);
            setHardwareAccelerationForView(view, true);
            animators.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, -(visibleBottom-top)));
            top += getDecoratedMeasuredHeight(view);
        }

        animatorSet.playTogether(animators);
        animatorSet.setDuration(fancyLayoutAnimDuration);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.setStartDelay(fancyLayoutAnimStartDelay);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeAllViews();
                scrollAllowed=true;
                setLayoutChildrenFancy(false);
                onLayoutChildren(recycler, state);
            }
        });

        animatorSet.start();
    }

    /**
     * Re-adds the stack views from the fourth down to the first, which is ascending child index
     * order. They keep the alpha they came with until updateAlphaValues gives them the stack's
     * alpha and inner visibility.
     */
    private void layoutOverlapPositionsBasedOnOldTops(RecyclerView.Recycler recycler, int oldFirstOverlapViewTop, int oldSecondOverlapViewTop, int oldThirdOverlapViewTop, int oldFourthOverlapViewTop) {

        if(oldFourthOverlapViewTop > -1) {
            layoutChildWithTopForPosition(recycler, oldFourthOverlapViewTop, fourthOverlapPosition, false);
        }

        if(oldThirdOverlapViewTop > -1) {
            layoutChildWithTopForPosition(recycler, oldThirdOverlapViewTop, thirdOverlapPosition, false);
        }

        if(oldSecondOverlapViewTop > -1) {
            layoutChildWithTopForPosition(recycler, oldSecondOverlapViewTop, secondOverlapPosition, false);
        }

        if(oldFirstOverlapViewTop > -1) {
            layoutChildWithTopForPosition(recycler, oldFirstOverlapViewTop, firstOverlapPosition, false);
        }

        updateAlphaValues();
    }

    /**
     * Takes a child index, not an adapter position: it shows item firstItemPosition + position and
     * inserts the view at that index, shifting later children by one. Inner views are always made
     * visible and alpha is reset to 1 only on request, since recycled views may return dimmed with
     * hidden children; stack callers pass false and set alpha afterward.
     */
    private View layoutChildWithTopForPosition(RecyclerView.Recycler recycler, int top, int position, boolean fullAlphaValue) {
        View view = recycler.getViewForPosition(firstItemPosition + position);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        final int left = getPaddingLeft() + params.leftMargin;
        final int right = getWidth() - getPaddingRight() - params.rightMargin;
        setChildrenVisibility(view, true);
        addView(view, position);
        measureChildWithMargins(view, 0, 0);
        layoutDecorated(view, left, top, right, top + getDecoratedMeasuredHeight(view));
        if(fullAlphaValue) setAlphaForView(view, 1);
        return view;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        setLayoutChildrenFancy(false);
        saveInstanceStateCalled = true;
        int oldFirstOverlapViewTop = getDecoratedTopOfChildIfNotNull(firstOverlapPosition, firstOverlapThreshold);
        int oldSecondOverlapViewTop = getDecoratedTopOfChildIfNotNull(secondOverlapPosition, -1);
        int oldThirdOverlapViewTop = getDecoratedTopOfChildIfNotNull(thirdOverlapPosition, -1);
        int oldFourthOverlapViewTop = getDecoratedTopOfChildIfNotNull(fourthOverlapPosition, -1);
        return new SavedState(firstItemPosition, firstOverlapPosition, oldFirstOverlapViewTop, oldSecondOverlapViewTop, oldThirdOverlapViewTop, oldFourthOverlapViewTop);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof SavedState) {
            this.savedState = (SavedState) state;
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if(getChildCount() == 0 || dy == 0) return 0;
        int scrollDistance = dy > 0 ? scrollUp(dy, recycler) : scrollDown(dy, recycler);
        initialScroll = false;
        return smoothScroll ? dy : scrollDistance;
    }

    /**
     * Moves the first overlap view down until it no longer sits under the view above it, with the
     * rest of the column following. Each step is clamped to the overlap left: with 100 px of
     * overlap, dy -30 moves 30 px, while dy -150 moves 100 px and returns -100.
     */
    private int scrollDown(int dy, RecyclerView.Recycler recycler) {
        if(cannotScrollDown()) return 0;
        int newFirstThresholdDistance = 0,distanceToReachThreshold,scrollDistance;
        int absDy = Math.abs(dy);

        // Measuring only at a direction change or the first scroll keeps the fraction followed by
        // the other stack views tied to one starting point.
        if(!previousScrollDown || initialScroll){
            updateFirstThresholdDistanceForScrollDown();
            previousScrollDown = true;
        }

        if(secondOverlapPosition >= 0){
            distanceToReachThreshold = getFirstDistanceToGoForScrollDown();
            // The smaller of the overlap left and the distance measured when the direction began
            // is the most this step may move.
            newFirstThresholdDistance = distanceToReachThreshold > firstThresholdDistance ? firstThresholdDistance : distanceToReachThreshold;
        }

        // Once the first overlap view no longer overlaps, the stack steps down one place (an
        // earlier item is added at the top, or the indexes drop) and the new pair is measured,
        // until some overlap remains or the first index is 0.
        while (newFirstThresholdDistance <= 0 && firstOverlapPosition > 0){
            updateOverlapPositionsForScrollDown(recycler);
            newFirstThresholdDistance = getFirstDistanceToGoForScrollDown();
        }

        if (absDy > newFirstThresholdDistance) {
            // The view moves down by the overlap left, and the negative return shows the scroll
            // was cut short.
            getChildAt(firstOverlapPosition).offsetTopAndBottom(newFirstThresholdDistance);
            scrollDistance = -Math.abs(newFirstThresholdDistance);
        } else {
            getChildAt(firstOverlapPosition).offsetTopAndBottom(-dy);
            scrollDistance = dy;
        }

        scrollOtherOverlapPositions(getFirstDistanceToGoForScrollDown(), true, scrollDistance);

        int childCount = getChildCount();

        // Views below the first overlap view move with it, so the column keeps its spacing.
        for (int i = firstOverlapPosition + 1; i < childCount; i++) {
            getChildAt(i).offsetTopAndBottom(-scrollDistance);
        }

        // Scrolling down pushes views off the bottom, so trailing ones are recycled.
        recycleViewsOutOfBounds(recycler);

        return scrollDistance;
    }

    /**
     * Moves the first overlap view up toward firstOverlapThreshold, the column with it, then fills
     * the bottom. The step is clamped to the distance left to the threshold and, with
     * scrollStopAfterLastView, also to the room left above the last item's end padding when that
     * is smaller.
     */
    private int scrollUp(int dy, RecyclerView.Recycler recycler) {
        if(cannotScrollUp()) return 0;
        int newFirstThresholdDistance, lastItemDistanceToGo;
        int absDy = Math.abs(dy);
        int scrollDistance;

        if(previousScrollDown || initialScroll) {
            updateFirstThresholdDistanceForScrollUp();
            previousScrollDown = false;
        }

        // At index 0 the first overlap view has no view above it; stepping makes the next view the
        // first overlap view and the old one the second.
        if (firstOverlapPosition == 0) updateOverlapPositionsForScrollUp(recycler);

        lastItemDistanceToGo = getLastItemDistanceToGo();
        newFirstThresholdDistance = getFirstDistanceToGoForScrollUp();

        // While the first overlap view already sits at the threshold, the stack steps up,
        // recycling its top view once four are stacked, until a view with distance left becomes
        // the first overlap view.
        while (newFirstThresholdDistance <= 0){
            updateOverlapPositionsForScrollUp(recycler);
            newFirstThresholdDistance = getFirstDistanceToGoForScrollUp();
        }

        // Example: dy 50 with 20 px left before the last item clears the end padding and 60 px to
        // the threshold moves only 20 px.
        if (scrollStopAfterLastView && absDy > lastItemDistanceToGo && lastItemDistanceToGo < newFirstThresholdDistance) {
            scrollDistance = lastItemDistanceToGo;
            getChildAt(firstOverlapPosition).offsetTopAndBottom(-scrollDistance);
        } else if (absDy > newFirstThresholdDistance) {
            scrollDistance = newFirstThresholdDistance;
            getChildAt(firstOverlapPosition).offsetTopAndBottom(-scrollDistance);
        } else {
            scrollDistance = dy;
            getChildAt(firstOverlapPosition).offsetTopAndBottom(-dy);
        }

        scrollOtherOverlapPositions(getFirstDistanceToGoForScrollUp(), false, scrollDistance);

        for (int i = firstOverlapPosition+1; i < getChildCount(); i++) {
            getChildAt(i).offsetTopAndBottom(-scrollDistance);
        }

        // Moving up opens space at the bottom, which fillBottom fills with further items.
        fillBottom(recycler);

        return scrollDistance;
    }

    /**
     * Unsigned distance from the first overlap view's top to firstOverlapThreshold.
     */
    private int getFirstDistanceToGoForScrollUp(){
        return getViewTopDistanceToThreshold(getChildAt(firstOverlapPosition), firstOverlapThreshold);
    }

    /**
     * Signed overlap of the second overlap view onto the first: positive while the first still
     * sits under it, 0 or below once they no longer overlap, 0 when either view is missing.
     */
    private int getFirstDistanceToGoForScrollDown(){
        return getOverlapAmountOf(getChildAt(secondOverlapPosition), getChildAt(firstOverlapPosition));
    }

    private void updateFirstThresholdDistanceForScrollDown() {
        firstThresholdDistance = getFirstDistanceToGoForScrollDown();
    }

    private void updateFirstThresholdDistanceForScrollUp() {
        firstThresholdDistance = getFirstDistanceToGoForScrollUp();
    }

    /**
     * Moves the second, third and fourth stack views by the share of the first overlap view's
     * travel already covered: firstThresholdDistance 200 with 50 px still to go gives 0.75. Each
     * view has a target top and span depending on direction; with a distance of 24 px on scroll up
     * the second heads for 24 over a span of 24 and the third for 0 over a span of 24.
     */
    private void scrollOtherOverlapPositions(int firstDistanceToGo, boolean scrollDown, int scrollDistance) {
        if(scrollDistance == 0) return;

        double travelledFraction = (1-(double) firstDistanceToGo/firstThresholdDistance);

        int secondThresholdDistance;
        int thirdThresholdDistance = 0;
        int fourthThresholdDistance;

        if(scrollDown){
            secondThresholdDistance = firstOverlapThreshold;
            thirdThresholdDistance = secondOverlapThreshold;
            fourthThresholdDistance = 0;
        }else{
            secondThresholdDistance = secondOverlapThreshold;
            fourthThresholdDistance = recycleViewThreshold;
        }

        // The fourth view is passed the reverse of the direction flag, so it takes the other
        // branch of calculateOffsetForOverlapView than the second and third.
        if(fourthOverlapPosition >= 0){
            calculateOffsetForOverlapView(fourthOverlapPosition, fourthThresholdDistance, travelledFraction, recycleViewThreshold, !scrollDown);
        }

        if(thirdOverlapPosition >= 0){
            calculateOffsetForOverlapView(thirdOverlapPosition, thirdThresholdDistance, travelledFraction, secondThresholdDistance, scrollDown);
        }

        if(secondOverlapPosition >= 0){
            calculateOffsetForOverlapView(secondOverlapPosition, secondThresholdDistance, travelledFraction, Math.abs(firstOverlapThreshold - secondOverlapThreshold), scrollDown);
        }
    }

    /**
     * Moves one stack view so its progress matches travelledFraction times its span, only toward
     * its target. In the scroll-up branch distanceToGo is the distance already covered: a second
     * view starting at 48 with target 24 and span 24 has covered 0, and at 0.5 the offset is 12,
     * so it moves up 12 to 36. In the scroll-down branch it is the distance still left, and the
     * view moves until that equals the span minus the covered share.
     */
    private void calculateOffsetForOverlapView(int overlapPosition, int thresholdDistance, double travelledFraction, int overlapThreshold, boolean scrollDown) {
        View view = getChildAt(overlapPosition);

        if(view == null) return;

        int distanceToGo;

        if(!scrollDown) {
            // We are scrolling up
            distanceToGo = Math.abs(overlapThreshold - Math.abs(getViewTopDistanceToThreshold(view, thresholdDistance)));
        }else{
            // We are scrolling down
            distanceToGo = Math.abs(getViewTopDistanceToThreshold(view, thresholdDistance));
        }

        int offset = !scrollDown ? Math.round((float)(travelledFraction * overlapThreshold)) : overlapThreshold - Math.round((float)(travelledFraction * overlapThreshold));

        if( scrollDown && distanceToGo > offset){
            view.offsetTopAndBottom(distanceToGo - offset);
        }else if(!scrollDown && distanceToGo < offset){
            view.offsetTopAndBottom(distanceToGo - offset);
        }
    }

    /**
     * With four views stacked, child 0 is recycled and firstItemPosition grows, so the unchanged
     * indexes now name the next views; otherwise the indexes step up by one. The first block
     * leaves fourthOverlapPosition at 0, so exactly one branch runs.
     */
    private void updateOverlapPositionsForScrollUp(RecyclerView.Recycler recycler){
        if(fourthOverlapPosition >= 0 ) {
            removeAndRecycleViewAt(fourthOverlapPosition, recycler);
            firstItemPosition++;
        }

        if (fourthOverlapPosition < 0){
            fourthOverlapPosition++;
            thirdOverlapPosition++;
            secondOverlapPosition++;
            firstOverlapPosition++;
        }

        // The new first overlap view's distance becomes the base of the fraction, and the stack
        // gets its alpha steps again.
        updateFirstThresholdDistanceForScrollUp();
        updateAlphaValues();
    }

    /**
     * Mirrors the scroll-up step: while earlier items remain, the previous item is added as child
     * 0 at recycleViewThreshold, pushing every child one index on so the indexes name views one
     * place earlier; otherwise the indexes drop by one.
     */
    private void updateOverlapPositionsForScrollDown(RecyclerView.Recycler recycler) {
        if(firstItemPosition > 0){
            firstItemPosition--;
            layoutChildWithTopForPosition(recycler, recycleViewThreshold, 0, false);
        }else if(firstOverlapPosition > 0) {
            fourthOverlapPosition--;
            thirdOverlapPosition--;
            secondOverlapPosition--;
            firstOverlapPosition--;
        }

        updateFirstThresholdDistanceForScrollDown();
        updateAlphaValues();
    }

    /**
     * Applies alpha 1, 0.66, 0.33 and 0.166 from the first overlap view upward and hides the inner
     * children of the third and fourth; missing views are skipped.
     */
    private void updateAlphaValues(){

        View fourthOverlapView = getChildAt(fourthOverlapPosition);
        View thirdOverlapView = getChildAt(thirdOverlapPosition);
        View secondOverlapView = getChildAt(secondOverlapPosition);
        View firstOverlapView = getChildAt(firstOverlapPosition);

        setAlphaForView(fourthOverlapView, fourthOverlapAlpha);
        setAlphaForView(thirdOverlapView, thirdOverlapAlpha);
        setAlphaForView(secondOverlapView, secondOverlapAlpha);
        setAlphaForView(firstOverlapView, 1);

        setChildrenVisibility(fourthOverlapView, false);
        setChildrenVisibility(thirdOverlapView, false);
        setChildrenVisibility(secondOverlapView, true);
        setChildrenVisibility(firstOverlapView, true);
    }

    private void setAlphaForView(View view, float alpha){
        if(view == null) return;

        view.setAlpha(alpha);
    }

    /**
     * Views that are not ViewGroups are left as they are; hidden children use GONE, which takes
     * them out of their parent's layout.
     */
    private void setChildrenVisibility(View view, boolean visible) {
        if(view == null || !(view instanceof ViewGroup)) return;

        ViewGroup parent = (ViewGroup) view;

        for(int i = 0; i < parent.getChildCount(); i++){
            // The child at index 2 keeps its visibility
            if(i!=2){
                parent.getChildAt(i).setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Appends items under the last child while its bottom is at or above the bottom edge and items
     * remain. A bottom exactly at the edge still adds one: height 1000 and last bottom 1000 give
     * space 0 and one more item below the edge.
     */
    private void fillBottom(RecyclerView.Recycler recycler) {
        int space = getHeight() - getDecoratedBottom(getChildAt(getChildCount()-1));

        while (space >= 0 && getItemCount() > firstItemPosition + getChildCount()) {
            layoutChildWithTopForPosition(recycler, getDecoratedBottom(getChildAt(getChildCount()-1)), getChildCount(), true);
            space = getHeight() - getDecoratedBottom(getChildAt(getChildCount()-1));
        }
    }

    /**
     * Finds the last child that intersects the list area or holds focus and recycles every child
     * after it, from the end so the remaining indexes do not shift. Children before that one stay
     * attached even when off screen; if none qualifies, child 0 is kept.
     */
    private void recycleViewsOutOfBounds(RecyclerView.Recycler recycler)
    {
        final int childCount = getChildCount();
        final int parentWidth = getWidth();
        final int parentHeight = getHeight();
        int last = 0;
        for (int i = 0; i < childCount; i++) {
            View v = getChildAt(i);
            if(v.hasFocus()
                    || ( getDecoratedRight(v) >= 0
                    && getDecoratedLeft(v) <= parentWidth
                    && getDecoratedBottom(v) >= 0
                    && getDecoratedTop(v) <= parentHeight)) {
                last = i;
            }
        }
        for (int i = childCount - 1; i > last; i--) {
            removeAndRecycleView(getChildAt(i), recycler);
        }
    }

    private void setHardwareAccelerationForView(View view, boolean hardwareAcceleration) {
        if(view == null) return;

        view.setLayerType(hardwareAcceleration ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE, null);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

    /**
     * The last two stack views count as stacked once their tops are at most
     * minNonOverlappingDistance apart; missing views never count.
     */
    private boolean viewsAreSufficientlyOverlapping(View secondView, View firstView) {
        if(secondView == null || firstView == null) return false;
        return getNonOverlappingTopDistanceOf(secondView, firstView) <= minNonOverlappingDistance;
    }

    private int getNonOverlappingTopDistanceOf(View secondView, View firstView) {
        if(secondView == null || firstView == null) return 0;
        return getDecoratedTop(firstView) - getDecoratedTop(secondView);
    }

    private int getOverlapAmountOf(View secondView, View firstView) {
        if(secondView == null || firstView == null) return 0;
        return getDecoratedBottom(secondView) - getDecoratedTop(firstView);
    }

    /**
     * Unsigned, so callers cannot tell which side of the threshold the top is on; 0 for a missing
     * view.
     */
    private int getViewTopDistanceToThreshold(View view, int threshold) {
        if(view == null) return 0;
        return Math.abs(getDecoratedTop(view) - threshold);
    }

    /**
     * Signed: positive while the bottom is still below the threshold.
     */
    private int getViewBottomDistanceToThreshold(View view, int threshold) {
        if(view == null) return 0;
        return getDecoratedBottom(view) - threshold;
    }

    /**
     * With the first overlap index at 0 no stacked view is left to bring down.
     */
    private boolean cannotScrollDown(){
        return !scrollAllowed || getChildCount() < 2 || firstOverlapPosition == 0;
    }

    /**
     * Scroll up ends when the last attached child is the first overlap view and sits within the
     * stacking distance of the view above, or, with scrollStopAfterLastView, when the last item is
     * fully on screen.
     */
    private boolean cannotScrollUp(){
        return !scrollAllowed || getChildCount() < 2 ||
                (firstOverlapPosition == getChildCount() - 1 && viewsAreSufficientlyOverlapping(getChildAt(secondOverlapPosition), getChildAt(firstOverlapPosition)))
                        || scrollStopAfterLastView && lastItemIsFullyVisible();
    }

    private boolean lastItemIsFullyVisible() {
        return lastItemIsVisible() && viewIsFullyVisible(getChildAt(getChildCount()-1));
    }

    /**
     * Attached children are consecutive items from firstItemPosition, so reaching getItemCount
     * means the last adapter item is attached.
     */
    private boolean lastItemIsVisible() {
        return (firstItemPosition + getChildCount()) == getItemCount();
    }

    /**
     * The bottom must also clear paddingAfterLastView, not only the list edge.
     */
    private boolean viewIsFullyVisible(View view) {
        return view != null
                &&
                getDecoratedLeft(view) >= 0
                        && getDecoratedTop(view) >= 0
                        && getDecoratedRight(view) <= getWidth()
                        && getDecoratedBottom(view) <= getHeight() - paddingAfterLastView;
    }

    /**
     * MAX_VALUE while the last item is not attached keeps scrollUp's end clamp from applying.
     * Example: height 1000, padding 32 and a last bottom of 1050 leave 82 px.
     */
    private int getLastItemDistanceToGo(){
        if(!lastItemIsVisible()) return Integer.MAX_VALUE;
        return getViewBottomDistanceToThreshold(getChildAt(getChildCount()-1), getHeight() - paddingAfterLastView);
    }

    private static int dpToPx(Context context, int dp) {
        if(context != null) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // Converts with the logical density: at density 2.0, 12 dp gives 24 px. A null context
            // yields 0.
            int px = Math.round(dp * displayMetrics.density);
            return px;
        } else {
            Log.e(TAG, "context null!");
            return 0;
        }
    }

    private void setMinNonOverlappingDistance(int minNonOverlappingDistance) {
        this.minNonOverlappingDistance = minNonOverlappingDistance;
    }

    public int getMinNonOverlappingDistance() {
        return minNonOverlappingDistance;
    }

    private void setScrollStopAfterLastView(boolean scrollStopAfterLastView) {
        this.scrollStopAfterLastView = scrollStopAfterLastView;
    }

    private void setLayoutChildrenFancy(boolean layoutChildrenFancy) {
        this.layoutChildrenFancy = layoutChildrenFancy;
    }

    public int getFancyLayoutAnimDuration() {
        return fancyLayoutAnimDuration;
    }

    /**
     * Values of 0 or less are logged and ignored, keeping the previous duration; the value is read
     * when the entry animation starts.
     */
    public void setFancyLayoutAnimDuration(int fancyLayoutAnimDuration) {
        if(fancyLayoutAnimDuration <= 0) {
            Log.e(TAG, "setFancyLayoutAnimDuration: fancyLayoutAnimDuration should be greater than 0");
            return;
        }
        this.fancyLayoutAnimDuration = fancyLayoutAnimDuration;
    }

    public int getFancyLayoutAnimStartDelay() {
        return fancyLayoutAnimStartDelay;
    }

    /**
     * Negative delays are ignored; 0 starts the entry animation at once.
     */
    public void setFancyLayoutAnimStartDelay(int fancyLayoutAnimStartDelay) {
        if(fancyLayoutAnimStartDelay < 0){
            Log.e(TAG, "setFancyLayoutAnimDuration: fancyLayoutAnimStartDelay should be greater than or equal 0");
            return;
        }
        this.fancyLayoutAnimStartDelay = fancyLayoutAnimStartDelay;
    }

    public boolean isSmoothScroll() {
        return smoothScroll;
    }

    /**
     * Changes what scrollVerticallyBy reports, not how far the views move.
     */
    public void setSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    /**
     * Holds the first item position, the first overlap index and the four stack tops, with -1 for
     * a place that had no view.
     */
    static class SavedState implements Parcelable {

        int savedFirstItemPosition;
        int savedFirstOverlapPosition;
        int savedFirstOverlapViewTop;
        int savedSecondOverlapViewTop;
        int savedThirdOverlapViewTop;
        int savedFourthOverlapViewTop;

        SavedState(int savedFirstItemPosition, int savedFirstOverlapPosition, int savedFirstOverlapViewTop, int savedSecondOverlapViewTop, int savedThirdOverlapViewTop, int savedFourthOverlapViewTop) {
            this.savedFirstItemPosition = savedFirstItemPosition;
            this.savedFirstOverlapPosition = savedFirstOverlapPosition;
            this.savedFirstOverlapViewTop = savedFirstOverlapViewTop;
            this.savedSecondOverlapViewTop = savedSecondOverlapViewTop;
            this.savedThirdOverlapViewTop = savedThirdOverlapViewTop;
            this.savedFourthOverlapViewTop = savedFourthOverlapViewTop;
        }

        /**
         * Reads back the single int array from writeToParcel, so the six values must keep the same
         * count and order.
         */
        private SavedState(Parcel in) {
            final int[] values = new int[6];
            in.readIntArray(values);
            this.savedFirstItemPosition = values[0];
            this.savedFirstOverlapPosition = values[1];
            this.savedFirstOverlapViewTop = values[2];
            this.savedSecondOverlapViewTop = values[3];
            this.savedThirdOverlapViewTop = values[4];
            this.savedFourthOverlapViewTop = values[5];
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeIntArray(new int[] {
                    this.savedFirstItemPosition,
                    this.savedFirstOverlapPosition,
                    this.savedFirstOverlapViewTop,
                    this.savedSecondOverlapViewTop,
                    this.savedThirdOverlapViewTop,
                    this.savedFourthOverlapViewTop
            });
        }

        @Override
        public int describeContents() {
            return 0;
        }
        /**
         * Lets the framework rebuild a SavedState from a Parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

}
