/*
 * Routes taps on URLSpans in a TextView to registered listeners instead of opening them. On a
 * press, the tapped link gets a background highlight. On release over a link, the highlight is
 * removed and the link's URL goes to every listener. Any other touch, or a press or release off a
 * link, removes the highlight and falls back to LinkMovementMethod. The instance is a lazily
 * created singleton, and the listener list and highlight colour are static, so they are shared by
 * every TextView using this method.
 */
package text_formating;

import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A LinkMovementMethod that does not open a tapped link itself: the link shows the click response
 * colour while pressed, and on release its URL is handed to every listener.
 */
public class GGLLinkMovementMethod extends LinkMovementMethod {

    public interface GGLLinkMovementMethodListener {
        void handleClickedLink(String url);
    }

    private static GGLLinkMovementMethod instance;
    private static final List<GGLLinkMovementMethodListener> listeners = new ArrayList<>();
    /**
     * A new colour applies from the next press onward; a highlight already shown keeps its colour.
     */
    private static int clickResponseColor = Color.LTGRAY;

    /**
     * The single highlight span currently set, so that a later event can remove exactly that span.
     */
    private BackgroundColorSpan activeSpan;

    public static GGLLinkMovementMethod getInstance() {
        if (instance == null) {
            instance = new GGLLinkMovementMethod();
        }
        return instance;
    }

    public static void addListener(GGLLinkMovementMethodListener listener) {
        listeners.add(listener);
    }

    public static void removeAllListeners() {
        listeners.clear();
    }

    public static void setClickResponseColor(int color) {
        clickResponseColor = color;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            URLSpan link = findLink(widget, buffer, event);
            if (link != null) {
                // Any earlier highlight is cleared first, so that at most one span is highlighted
                // at a time.
                removeHighlight(buffer);
                if (action == MotionEvent.ACTION_DOWN) {
                    activeSpan = new BackgroundColorSpan(clickResponseColor);
                    buffer.setSpan(activeSpan, buffer.getSpanStart(link), buffer.getSpanEnd(link),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // Iterates over a copy, so a listener may add listeners or clear the list
                    // during the callback.
                    for (GGLLinkMovementMethodListener listener : new ArrayList<>(listeners)) {
                        listener.handleClickedLink(link.getURL());
                    }
                }
                // The event is consumed, so the superclass never acts on a tap over a link.
                return true;
            }
        }
        // Moves, cancels and touches outside any link drop the highlight before default handling.
        removeHighlight(buffer);
        return super.onTouchEvent(widget, buffer, event);
    }

    private void removeHighlight(Spannable buffer) {
        if (activeSpan != null) {
            buffer.removeSpan(activeSpan);
            activeSpan = null;
        }
    }

    private static URLSpan findLink(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        // Before layout there is no Layout to hit-test against, so no link is found.
        if (layout == null) {
            return null;
        }
        // Maps the touch into text coordinates: x=50 with 10 padding and no scroll gives 40.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        // Only spans that cover the touched character offset count; where links overlap, the first
        // one returned wins.
        URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
        return links.length > 0 ? links[0] : null;
    }
}
