package com.belvovia.ragsxxxapp.helpers;

import android.support.design.widget.AppBarLayout;

/**
 * Turns the offsets an AppBarLayout reports into three states: fully expanded, fully collapsed,
 * or in between. onStateChanged is called only when the state changes.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != mCurrentState) {
            mCurrentState = state;
            onStateChanged(appBarLayout, state);
        }
    }

    /**
     * Called when the app bar becomes expanded, collapsed or idle.
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
