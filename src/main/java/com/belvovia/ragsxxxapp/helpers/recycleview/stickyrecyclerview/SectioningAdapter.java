package com.belvovia.ragsxxxapp.helpers.recycleview.stickyrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView adapter for a list made of sections. Each section has an optional header row
 * followed by its item rows; the subclass answers per section and item, and this class flattens
 * them into adapter positions.
 */
public abstract class SectioningAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * Section of each adapter position, and its item index there (-1 for the header row).
     * Null until first needed after a change.
     */
    private int[] sectionOfPosition;
    private int[] itemOfPosition;

    public abstract int getNumberOfSections();

    public abstract int getNumberOfItemsInSection(int sectionIndex);

    public abstract boolean doesSectionHaveHeader(int sectionIndex);

    public abstract ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType);

    public abstract HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType);

    public abstract void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemType);

    public abstract void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int sectionIndex, int headerType);

    /**
     * Ghost headers are not laid out by this adapter; kept so subclasses can override it.
     */
    public void onBindGhostHeaderViewHolder(GhostHeaderViewHolder viewHolder, int sectionIndex) {
    }

    /**
     * Call after any change of sections or items: re-reads the sections and redraws the list.
     */
    public void notifyAllSectionsDataSetChanged() {
        sectionOfPosition = null;
        notifyDataSetChanged();
    }

    /**
     * @return the section that the row at an adapter position belongs to
     */
    public int getSectionForAdapterPosition(int adapterPosition) {
        buildPositions();
        return sectionOfPosition[adapterPosition];
    }

    private void buildPositions() {
        if (sectionOfPosition != null) {
            return;
        }
        int sections = getNumberOfSections();
        int count = 0;
        for (int s = 0; s < sections; s++) {
            count += (doesSectionHaveHeader(s) ? 1 : 0) + getNumberOfItemsInSection(s);
        }
        int[] sectionOf = new int[count];
        int[] itemOf = new int[count];
        int position = 0;
        for (int s = 0; s < sections; s++) {
            if (doesSectionHaveHeader(s)) {
                sectionOf[position] = s;
                itemOf[position++] = -1;
            }
            for (int i = 0, n = getNumberOfItemsInSection(s); i < n; i++) {
                sectionOf[position] = s;
                itemOf[position++] = i;
            }
        }
        itemOfPosition = itemOf;
        sectionOfPosition = sectionOf;
    }

    @Override
    public int getItemCount() {
        buildPositions();
        return sectionOfPosition.length;
    }

    @Override
    public int getItemViewType(int position) {
        buildPositions();
        return itemOfPosition[position] < 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return onCreateHeaderViewHolder(parent, 0);
        }
        return onCreateItemViewHolder(parent, 0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        buildPositions();
        if (itemOfPosition[position] < 0) {
            onBindHeaderViewHolder((HeaderViewHolder) holder, sectionOfPosition[position], 0);
        } else {
            onBindItemViewHolder((ItemViewHolder) holder, sectionOfPosition[position], itemOfPosition[position], 0);
        }
    }

    /**
     * Holder of an item row
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder of a section header row
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder of a ghost header (a header's placeholder); not created by this adapter
     */
    public static class GhostHeaderViewHolder extends RecyclerView.ViewHolder {
        public GhostHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
