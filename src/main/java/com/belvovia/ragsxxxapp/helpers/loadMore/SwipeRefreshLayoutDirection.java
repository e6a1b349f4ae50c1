package com.belvovia.ragsxxxapp.helpers.loadMore;

/**
 * The edge a {@link SwipeRefreshLayout} accepts pulls from, and the edge a refresh came from:
 * TOP reloads, BOTTOM loads more, BOTH accepts either.
 */
public enum SwipeRefreshLayoutDirection {
    TOP,
    BOTTOM,
    BOTH
}
