/*
 * Shows RelationshipStatus records from a Realm result as rows with a label and a checkbox, and
 * tracks the chosen rows as adapter positions in arraySelectIndex. onBindViewHolder sets each
 * row's check state from that list, and ViewHolder.onClick edits the list and then calls
 * notifyDataSetChanged so every visible row is rebound from it. viewHolderSelected is shared by
 * binding and clicks: binding records the holder that shows a selected position, and a SINGLE-mode
 * click unchecks it before checking the new row.
 */
package com.belvovia.ragsxxxapp.adapters.listviewAdapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belvovia.ragsxxxapp.R;
import com.belvovia.ragsxxxapp.constants.ConstantMethod;
import com.belvovia.ragsxxxapp.webservice.model.RelationshipStatus;

import io.realm.RealmResults;

import java.util.ArrayList;

public class RelationshipListAdapter extends RecyclerView.Adapter<RelationshipListAdapter.ViewHolder> {

    /**
     * SINGLE keeps at most one position by clearing the list before adding; MULTIPLE toggles each
     * tapped position in or out.
     */
    public enum SelectionMode {
        SINGLE,
        MULTIPLE
    }

    private Context mContext;

    private RealmResults<RelationshipStatus> arrayRelationDefault;
    /**
     * Holds adapter positions, not record ids, so if the Realm results reorder, the same indices
     * mark different rows; it starts empty, and binding calls contains() on it, so it must never
     * be null.
     */
    private ArrayList<Integer> arraySelectIndex = new ArrayList<>();

    private Typeface fontLatoRegular;
    private int colorTextWhite;

    //Pre-select and Select/De-select configurations
    private ViewHolder viewHolderSelected = null;
    public RelationshipListAdapter(Context context, RealmResults<RelationshipStatus> arrayCategory) {

        this.mContext = context;
        this.arrayRelationDefault = arrayCategory;

        // Typeface and color are loaded once here and applied in each ViewHolder constructor, so
        // they must be set before the first holder is created.
        fontLatoRegular = ConstantMethod.setCustomFont(mContext, "KhmerUI.ttf");
        colorTextWhite = ContextCompat.getColor(context, R.color.colorTextWhite);

    }

    //adapter with pre-selected item indices
    public RelationshipListAdapter(Context context, RealmResults<RelationshipStatus> arrayCategory, ArrayList<Integer> arraySelectIndex) {

        this.mContext = context;
        this.arrayRelationDefault = arrayCategory;

        fontLatoRegular = ConstantMethod.setCustomFont(mContext, "KhmerUI.ttf");
        // The caller's list is kept by reference, so clicks edit that same list and
        // getArraySelectIndex returns it.
        this.arraySelectIndex = arraySelectIndex;
        colorTextWhite = ContextCompat.getColor(context, R.color.colorTextWhite);
    }

    /**
     * Replacing the list does not notify the adapter, so visible rows keep their old check state
     * until they are rebound.
     */
    public void setArraySelectIndex(ArrayList<Integer> arraySelectIndex) {
        this.arraySelectIndex = arraySelectIndex;
    }

    public ArrayList<Integer> getArraySelectIndex() {
        return arraySelectIndex;
    }

    /**
     * Private and never reassigned in this class, so rows always bind and click in SINGLE mode.
     */
    private SelectionMode selectionMode = SelectionMode.SINGLE;


    @Override
    public RelationshipListAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_filter_sub_category, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RelationshipListAdapter.ViewHolder holder, int position) {

        RelationshipStatus relationshipStatus = arrayRelationDefault.get(position);
        holder.textSubCategoryLabel.setText(relationshipStatus.getRelationship_name());
        holder.checkBoxSubCategory.setChecked(arraySelectIndex.contains(position));

        if (selectionMode == SelectionMode.SINGLE) {
            holder.checkBoxSubCategory.setBackgroundResource(R.drawable.ic_radio);
        } else if (selectionMode == SelectionMode.MULTIPLE) {
            holder.checkBoxSubCategory.setBackgroundResource(R.drawable.ic_checkbox);
        }

        // With a selection present, remember the holder now showing a selected position; for
        // example, with the list [2], binding position 2 stores that holder for the next SINGLE
        // click.
        if(arraySelectIndex != null && arraySelectIndex.size()>0 && selectionMode == SelectionMode.SINGLE){
            holder.checkBoxSubCategory.setBackgroundResource(R.drawable.ic_radio);
            if (arraySelectIndex.contains(position)) {
                viewHolderSelected = holder;
            }
        }else if (arraySelectIndex != null && arraySelectIndex.size()>0 && selectionMode == SelectionMode.MULTIPLE) {
            holder.checkBoxSubCategory.setBackgroundResource(R.drawable.ic_checkbox);
            if (arraySelectIndex.contains(position)) {
                viewHolderSelected = holder;
            }
        }

    }

    @Override
    public int getItemCount() {

        // Row count follows the live Realm results size.
        return arrayRelationDefault.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView textSubCategoryLabel;
        CheckBox checkBoxSubCategory;
        View mView;

        private ViewHolder(View itemView) {

            super(itemView);
            mView = itemView;

            textSubCategoryLabel = (TextView) itemView.findViewById(R.id.textSubCategoryLabel);
            checkBoxSubCategory = (CheckBox) itemView.findViewById(R.id.checkBoxSubCategory);

            textSubCategoryLabel.setTypeface(fontLatoRegular);
            textSubCategoryLabel.setTextColor(colorTextWhite);

            // Both the checkbox and the whole row route to the same onClick, so tapping either
            // toggles the selection.
            checkBoxSubCategory.setOnClickListener(this);
            mView.setOnClickListener(this);
        }

        //single and multiple-selection and de-selection
        @Override
        public void onClick(View v) {

            if (selectionMode == SelectionMode.MULTIPLE) {
                checkBoxSubCategory.setBackgroundResource(R.drawable.ic_checkbox);
                if (arraySelectIndex.contains(getAdapterPosition())) {
                    checkBoxSubCategory.setChecked(false);

                    // Searching for the index first is needed because remove(int) removes by
                    // index, not value; with [1, 4], tapping position 4 finds i = 1 and leaves
                    // [1].
                    for (int i = 0; i < arraySelectIndex.size(); i++) {
                        if (arraySelectIndex.get(i) == getAdapterPosition()) {
                            arraySelectIndex.remove(i);
                            break;
                        }
                    }

                } else {
                    checkBoxSubCategory.setChecked(true);
                    arraySelectIndex.add(getAdapterPosition());
                }
            } else {
                checkBoxSubCategory.setBackgroundResource(R.drawable.ic_radio);
                // A pick in SINGLE mode replaces the earlier entry. Its row may never have been bound,
                // or its holder may now show another row, so the list is cleared, not the holder's row.
                if (viewHolderSelected == null) {
                    checkBoxSubCategory.setChecked(true);
                    arraySelectIndex.clear();
                    arraySelectIndex.add(getAdapterPosition());
                    viewHolderSelected = this;
                } else if (!arraySelectIndex.contains(getAdapterPosition())) {
                    viewHolderSelected.checkBoxSubCategory.setChecked(false);
                    arraySelectIndex.clear();
                    checkBoxSubCategory.setChecked(true);
                    arraySelectIndex.add(getAdapterPosition());
                }
            }
            // Rebinding every row makes the check marks match arraySelectIndex and lets binding
            // record the new selected holder.
            notifyDataSetChanged();
        }
    }
}
