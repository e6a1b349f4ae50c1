package com.belvovia.ragsxxxapp.helpers.loadMore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Swipe-to-refresh layout that also takes a pull up at the bottom of its content.
 * A pull down while the content is at its top works as in the support library and reports
 * {@link SwipeRefreshLayoutDirection#TOP}; a pull up while the content cannot scroll further down
 * shows the spinner and reports {@link SwipeRefreshLayoutDirection#BOTTOM}.
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    /**
     * Told which edge was pulled.
     */
    public interface OnRefreshListener {
        void onRefresh(SwipeRefreshLayoutDirection direction);
    }

    private static final int BOTTOM_TRIGGER_DP = 64;

    private OnRefreshListener onRefreshListener;
    private SwipeRefreshLayoutDirection direction = SwipeRefreshLayoutDirection.BOTH;
    private final int touchSlop;
    private final float bottomTriggerDistance;
    private float downY;
    private boolean pullingUp = false;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        bottomTriggerDistance = BOTTOM_TRIGGER_DP * getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    /**
     * Sets the edges that accept a pull.
     */
    public void setDirection(SwipeRefreshLayoutDirection direction) {
        this.direction = direction;
    }

    private boolean acceptsTop() {
        return direction != SwipeRefreshLayoutDirection.BOTTOM;
    }

    private boolean acceptsBottom() {
        return direction != SwipeRefreshLayoutDirection.TOP;
    }

    /**
     * True when any child can still scroll its content up (the finger moving up).
     */
    private boolean canChildScrollDown() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && child.canScrollVertically(1))
                return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pullingUp = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (acceptsBottom() && isEnabled() && !isRefreshing() && !canChildScrollDown()
                        && downY - ev.getY() > touchSlop) {
                    pullingUp = true;
                    return true;
                }
                break;
        }
        return acceptsTop() && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pullingUp) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                pullingUp = false;
                if (action == MotionEvent.ACTION_UP && downY - ev.getY() > bottomTriggerDistance) {
                    setRefreshing(true);
                    if (onRefreshListener != null)
                        onRefreshListener.onRefresh(SwipeRefreshLayoutDirection.BOTTOM);
                }
            }
            return true;
        }
        if (!acceptsTop())
            return false;
        boolean wasRefreshing = isRefreshing();
        boolean handled = super.onTouchEvent(ev);
        notifyTopIfStarted(wasRefreshing);
        return handled;
    }

    @Override
    public void onStopNestedScroll(View target) {
        boolean wasRefreshing = isRefreshing();
        super.onStopNestedScroll(target);
        notifyTopIfStarted(wasRefreshing);
    }

    /**
     * A pull down far enough starts the spinner when the finger is lifted; the listener is told
     * then, while the spinner settles.
     */
    private void notifyTopIfStarted(boolean wasRefreshing) {
        if (!wasRefreshing && isRefreshing() && onRefreshListener != null)
            onRefreshListener.onRefresh(SwipeRefreshLayoutDirection.TOP);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return acceptsTop() && super.onStartNestedScroll(child, target, nestedScrollAxes);
    }
}
