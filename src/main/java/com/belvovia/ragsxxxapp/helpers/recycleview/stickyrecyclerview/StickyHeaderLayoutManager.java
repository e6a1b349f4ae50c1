package com.belvovia.ragsxxxapp.helpers.recycleview.stickyrecyclerview;

import android.graphics.Canvas;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Vertical list layout for a SectioningAdapter whose current section header stays pinned at the
 * top while that section's rows scroll under it; the next section's header pushes it away.
 * The rows are laid out by LinearLayoutManager, the pinned header is drawn over them.
 */
public class StickyHeaderLayoutManager extends LinearLayoutManager {

    private final StickyHeaderDecoration stickyHeaderDecoration = new StickyHeaderDecoration();

    public StickyHeaderLayoutManager() {
        // LinearLayoutManager keeps no reference to the context, so none is needed.
        super(null, VERTICAL, false);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        view.addItemDecoration(stickyHeaderDecoration);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        view.removeItemDecoration(stickyHeaderDecoration);
        super.onDetachedFromWindow(view, recycler);
    }

    /**
     * Draws the header of the top row's section over the list.
     */
    private static class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

        private SectioningAdapter.HeaderViewHolder headerHolder;

        @Override
        public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            if (!(parent.getAdapter() instanceof SectioningAdapter) || parent.getChildCount() == 0) {
                return;
            }
            SectioningAdapter adapter = (SectioningAdapter) parent.getAdapter();
            int firstPosition = parent.getChildAdapterPosition(parent.getChildAt(0));
            if (firstPosition == RecyclerView.NO_POSITION || firstPosition >= adapter.getItemCount()) {
                return;
            }
            int section = adapter.getSectionForAdapterPosition(firstPosition);
            if (!adapter.doesSectionHaveHeader(section)) {
                return;
            }

            if (headerHolder == null) {
                headerHolder = adapter.onCreateHeaderViewHolder(parent, 0);
            }
            adapter.onBindHeaderViewHolder(headerHolder, section, 0);
            View header = headerHolder.itemView;
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            header.layout(0, 0, width, header.getMeasuredHeight());

            // The first row of the next section pushes the pinned header up.
            int top = 0;
            for (int i = 1; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                if (position != RecyclerView.NO_POSITION && position < adapter.getItemCount()
                        && adapter.getSectionForAdapterPosition(position) != section) {
                    top = Math.min(0, child.getTop() - header.getMeasuredHeight());
                    break;
                }
            }

            canvas.save();
            canvas.translate(parent.getPaddingLeft(), top);
            header.draw(canvas);
            canvas.restore();
        }
    }
}
