/*
 * Binds an array of strings to RecyclerView rows, each with a label and a CheckBox, drawn as radio
 * buttons in SINGLE mode and as checkboxes in MULTIPLE mode. The chosen rows live in
 * arraySelectIndex as a list of positions, alongside checkedCount, which counts MULTIPLE
 * selections, and viewHolderSelected, the holder last seen on the SINGLE choice. Each row click
 * updates that state in ViewHolder.onClick and then calls notifyDataSetChanged. onBindViewHolder
 * then redraws every row's checked state from the list, so the list is the source of truth and not
 * the widgets.
 */
package com.belvovia.ragsxxxapp.helpers;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.belvovia.ragsxxxapp.R;
import com.belvovia.ragsxxxapp.constants.ConstantMethod;
import com.belvovia.ragsxxxapp.constants.RagsxxxConstants;

import java.util.ArrayList;

public class AlertSelectInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String[] arrayItems;
    Context mContext;
    private Typeface fontRegular;
    /**
     * setArraySelectIndex replaces this with the caller's list without copying it, so clicks
     * change the caller's list.
     */
    private ArrayList<Integer> arraySelectIndex = new ArrayList<>();
    private SelectionMode selectionMode;
    int colorTextBlack;
    /**
     * Set from outside by AlertSelectInfo to the preselected size; only MULTIPLE clicks change it
     * afterwards.
     */
    int checkedCount = 0;
    String is_premium;
    /**
     * Holders are recycled, so this can later display a different row than the one chosen.
     */
    private ViewHolder viewHolderSelected = null;


    public enum SelectionMode {SINGLE, MULTIPLE}

    public AlertSelectInfoAdapter(Context context, String[] arrayItems, @NonNull  SelectionMode selectionMode) {
        this.arrayItems = arrayItems;
        this.mContext = context;
        this.selectionMode = selectionMode;
        fontRegular = ConstantMethod.setCustomFont(mContext, "KhmerUI.ttf");
        colorTextBlack = ContextCompat.getColor(mContext, R.color.colorTextBlack);
    }

    public ViewHolder getViewHolderSelected() {
        return viewHolderSelected;
    }

    public void setArraySelectIndex(ArrayList<Integer> arraySelectIndex) {
        this.arraySelectIndex = arraySelectIndex;
    }

    public ArrayList<Integer> getArraySelectIndex() {
        return arraySelectIndex;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_filter_sub_category, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.textSubCategoryLabel.setText( arrayItems[position] );

        // Sets the checked state on every bind, because a recycled holder keeps the state of the
        // row it showed before.
        if( arraySelectIndex.contains( position ) ) {
            viewHolder.checkBoxSubCategory.setChecked( true );
        } else
            viewHolder.checkBoxSubCategory.setChecked( false );

        // Read on each bind and used by the click handler's premium check.
        is_premium=ConstantMethod.getPreference(mContext, "pref_is_premium");

        if (selectionMode == SelectionMode.SINGLE) {
            viewHolder.checkBoxSubCategory.setBackgroundResource(R.drawable.ic_radio);
        }else if (selectionMode == SelectionMode.MULTIPLE) {
            viewHolder.checkBoxSubCategory.setBackgroundResource(R.drawable.ic_checkbox);
        }

        // Remembers the holder that now shows a selected position, so a later SINGLE click can
        // uncheck it directly.
        if (arraySelectIndex!=null && arraySelectIndex.size()>0 && selectionMode==SelectionMode.SINGLE) {
            viewHolder.checkBoxSubCategory.setBackgroundResource(R.drawable.ic_radio);
            if( arraySelectIndex.contains(position)){
                viewHolderSelected = viewHolder;
            }
        }else{
            if (arraySelectIndex!=null && arraySelectIndex.size()>0 && selectionMode==SelectionMode.MULTIPLE) {
                viewHolder.checkBoxSubCategory.setBackgroundResource(R.drawable.ic_checkbox);
                if( arraySelectIndex.contains(position)){
                    viewHolderSelected = viewHolder;
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        return arrayItems.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        View mView;
        TextView textSubCategoryLabel;
        CheckBox checkBoxSubCategory;

        private ViewHolder(View itemView) {
            super(itemView);

            mView = itemView;
            textSubCategoryLabel = itemView.findViewById(R.id.textSubCategoryLabel);
            checkBoxSubCategory =  itemView.findViewById(R.id.checkBoxSubCategory);

            textSubCategoryLabel.setTypeface( fontRegular );
            textSubCategoryLabel.setTextColor( colorTextBlack );

            checkBoxSubCategory.setOnClickListener( this );
            mView.setOnClickListener( this );
        }

        @Override
        public void onClick(View view) {

            // A CheckBox toggles itself on click before this runs; the rebind at the end resets it
            // to what the list says.
            if( selectionMode == SelectionMode.MULTIPLE ) {
                checkBoxSubCategory.setBackgroundResource(R.drawable.ic_checkbox);
                if( arraySelectIndex.contains(getAdapterPosition() ) ) {
                    checkBoxSubCategory.setChecked( false );
                    // Keeps the counter from going negative when the list held positions the
                    // counter never counted.
                    if (checkedCount > 0) {
                        checkedCount--;
                    }

                    // Finds the slot holding this position and removes that slot by its index.
                    for( int i=0; i<arraySelectIndex.size(); i++)
                        if( arraySelectIndex.get(i) == getAdapterPosition()) {
                            arraySelectIndex.remove( i );
                            break;
                        }
                } else {

                    // non-premium users may select at most two options
                    if (checkedCount == 2) {
                        // Example: a non-premium user with two rows ticked taps a third, gets the
                        // toast, and the rebind unticks it again. A premium user adds it and moves
                        // past 2, and later taps then fall through to the plain else branch.
                        if(is_premium.equals(RagsxxxConstants.IS_Premium.FALSE.getIs_premium()))
                        {
                            Toast.makeText(mContext, "You need upgrade membership to select more than 2 options", Toast.LENGTH_LONG).show();
                        }
                        else
                        {
                            checkedCount++;
                            checkBoxSubCategory.setChecked(true);
                            arraySelectIndex.add(getAdapterPosition());
                        }
                    } else {
                        checkedCount++;
                        checkBoxSubCategory.setChecked(true);
                        arraySelectIndex.add(getAdapterPosition());
                    }
                }

            } else {
                checkBoxSubCategory.setBackgroundResource(R.drawable.ic_radio);
                if( viewHolderSelected == null ) {
                    viewHolderSelected = ViewHolder.this;

                    checkBoxSubCategory.setChecked( true );
                    // a chosen row that was never bound leaves its index here
                    arraySelectIndex.clear();
                    arraySelectIndex.add( getAdapterPosition() );
                } else {
                    // the remembered holder may since show another row, so the chosen index is
                    // read from the list, not from the holder
                    if( !arraySelectIndex.contains( getAdapterPosition() ) ) {
                        viewHolderSelected.checkBoxSubCategory.setChecked(false);

                        arraySelectIndex.clear();

                        checkBoxSubCategory.setChecked( true );
                        arraySelectIndex.add( getAdapterPosition() );
                        viewHolderSelected = ViewHolder.this;
                    }
                }
            }
            // Redraws every row from arraySelectIndex, which clears the tick on the previously
            // chosen row even when viewHolderSelected no longer shows it.
            notifyDataSetChanged();
        }
    }
}
