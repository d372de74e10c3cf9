/*
 * Draws a thumb in proportion to an attached RecyclerView's scroll position and turns vertical
 * drags into jumps to the matching adapter position. Until setRecyclerView is called, scrollable()
 * is false, so nothing is drawn and every touch-down is refused. Any scroll of the list triggers a
 * redraw through the listener added there. The title set in scrollTo is read by onDraw until the
 * finger lifts.
 */
package com.ixmevo.easy.mp3.player.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A scroll bar along the list's right edge: dragging the strip scrolls the list to the same
 * proportion, and the section title of the row reached shows beside the thumb while dragging.
 * Touches off the strip go to the list beneath.
 */
public class FastScroller extends View {
    /**
     * Every size below is given in dp and multiplied by this value.
     */
    private final float density = getResources().getDisplayMetrics().density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RecyclerView recyclerView;
    private String title;

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(24 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Redraws on every list scroll, whether a drag here or a fling in the list caused it, so
        // the thumb keeps up.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                invalidate();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Room for the strip and, left of it, the title bubble.
        setMeasuredDimension(resolveSize((int) (64 * density), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    /**
     * The strip is the rightmost 16 dp. Everything to its left is the bubble area: at density 2
     * and the 64 dp measured width, the view is 128 px and the strip starts at 96 px.
     */
    private float stripLeft() {
        return getWidth() - 16 * density;
    }

    private boolean scrollable() {
        // False when the content fits in the list, so a short list gets neither a thumb nor drag
        // handling.
        return recyclerView != null && recyclerView.computeVerticalScrollRange() > recyclerView.getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!scrollable()) {
            return;
        }
        // The distance the list can scroll is the whole content minus the visible part.
        // Math.max(1, range) below avoids dividing by zero.
        int range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        float thumb = 48 * density;
        // Example at density 2 with a 1000 px view: the thumb is 96 px, and an offset of 450 out
        // of a range of 900 gives a top of 904 * 450 / 900 = 452.
        float top = (getHeight() - thumb) * recyclerView.computeVerticalScrollOffset() / Math.max(1, range);
        // The colour is set again on every draw because the text step below leaves the paint
        // white.
        paint.setColor(0x99888888);
        // Insets by 4 dp on each side, so the drawn thumb is 8 dp wide inside the 16 dp strip.
        canvas.drawRect(stripLeft() + 4 * density, top, getWidth() - 4 * density, top + thumb, paint);
        if (title != null && !title.isEmpty()) {
            float cx = stripLeft() / 2, cy = top + thumb / 2;
            // The radius is half the area left of the strip, so the bubble fills that width and is
            // centred on the thumb's middle.
            canvas.drawCircle(cx, cy, stripLeft() / 2, paint);
            paint.setColor(Color.WHITE);
            // ascent() is negative, so subtracting half of ascent plus descent puts the text's
            // visual centre on cy.
            canvas.drawText(title, cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Refusing the down event means the rest of that gesture is not delivered here, so it goes
        // to the views beneath.
        if (action == MotionEvent.ACTION_DOWN && (event.getX() < stripLeft() || !scrollable())) {
            return false;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Clearing the title on lift or cancel hides the bubble on the next draw.
            title = null;
        } else {
            // A finger above or below the view gives a proportion below 0 or above 1, which
            // scrollTo clamps.
            scrollTo(event.getY() / getHeight());
        }
        invalidate();
        return true;
    }

    private void scrollTo(float proportion) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count == 0) {
            return;
        }
        // Example with 10 rows: 0.95 gives 9, 1.2 gives 12 and is clamped to 9, and -0.1 gives 0.
        int position = Math.max(0, Math.min(count - 1, (int) (proportion * count)));
        // Offset 0 puts the chosen row at the top. Other layout managers only scroll until the row
        // is visible.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
        // An adapter without sections leaves the title null, so no bubble is drawn.
        title = adapter instanceof SectionTitleProvider ? ((SectionTitleProvider) adapter).getSectionTitle(position) : null;
    }
}
