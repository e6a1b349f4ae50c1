/*
 * Lists FilterList categories, each row showing the category name and the names of its selected
 * subcategories. A multiple-choice category joins every selected name with " , ", a single-choice
 * one shows only the last selected name in list order, and " - " stands in when none is selected.
 * Data comes only through setArrayFavoriteTemp, so it must be called before the adapter is
 * attached, because getItemCount reads the list.
 */
package com.belvovia.ragsxxxapp.adapters.listviewAdapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvovia.ragsxxxapp.R;
import com.belvovia.ragsxxxapp.constants.ConstantMethod;
import com.belvovia.ragsxxxapp.constants.RagsxxxConstants;
import com.belvovia.ragsxxxapp.webservice.model.FilterList;
import com.belvovia.ragsxxxapp.webservice.model.SubCategory;

import io.realm.RealmList;

import java.util.ArrayList;

public class UserInformationAdapter extends RecyclerView.Adapter<UserInformationAdapter.ViewHolder>{

    private Context mContext;

    /**
     * Null until setArrayFavoriteTemp is called, and getItemCount dereferences it.
     */
    private ArrayList<FilterList> arrayFilterCategoryList;
    private Typeface fontLatoRegular;

    private String isMultipleSelection = "";
    private String separator = " , ";

    private String no_value_selected =" - ";

    private int dataToSet;

    public UserInformationAdapter(Context context){

        this.mContext = context;
        fontLatoRegular = ConstantMethod.setCustomFont(mContext, "KhmerUI.ttf");

        // Integer arithmetic gives 13% of the device height; a 1920-pixel screen gives 1920 * 13 /
        // 100 = 249.
        dataToSet = ConstantMethod.getDeviceHeight(mContext) * 13 / 100 ;
    }

    /**
     * Stores the list by reference without notifying, so shown rows change only after the adapter
     * is notified.
     */
    public void setArrayFavoriteTemp(ArrayList<FilterList> arrayFavorite){

        this.arrayFilterCategoryList = arrayFavorite;
    }

    public void setIsMultipleSelection(String value){

        isMultipleSelection = value;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_user_profile, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.textCategoryLabel.setText(arrayFilterCategoryList.get(holder.getAdapterPosition()).getCategory_name());

        // The empty RealmList is replaced on the next line by the category's own subcategory list.
        RealmList<SubCategory> arraySubCategory = new RealmList<>();
        arraySubCategory = arrayFilterCategoryList.get(holder.getAdapterPosition()).getSub_Category();

        String value = "";
        // getIs_multiple() is the receiver of equals, so it must not be null, and any value other
        // than the TRUE constant falls to the single-choice branch.
        if (arrayFilterCategoryList.get(holder.getAdapterPosition()).getIs_multiple().equals(RagsxxxConstants.IS_Multiple.TRUE.getIs_Muliple())) {

            for (int j = 0; j < arraySubCategory.size(); j++) {

                if (arraySubCategory.get(j).getIs_selected().equals(RagsxxxConstants.IS_Selected.SELECTED.getIs_Selected())) {

                    // Only the first match skips the separator, so selected "A" and "C" produce "A
                    // , C".
                    if (value.equals("")) {
                        value = arraySubCategory.get(j).getSub_category_name();
                    } else {
                        value = value + separator + arraySubCategory.get(j).getSub_category_name();
                    }
                }
            }

            if (!value.equals("")) {
                holder.textCategorySelectedValue.setText(value);
            } else {
                holder.textCategorySelectedValue.setText(no_value_selected);
            }
        } else {
            // Each selected match overwrites value, so with B and D selected the row shows "D".
            for (int j = 0; j < arraySubCategory.size(); j++) {

                if (arraySubCategory.get(j).getIs_selected().equals(RagsxxxConstants.IS_Selected.SELECTED.getIs_Selected())) {
                    value = arraySubCategory.get(j).getSub_category_name();
                }
            }

            if (!value.equals("")) {
                holder.textCategorySelectedValue.setText(value);
            } else {
                holder.textCategorySelectedValue.setText(no_value_selected);
            }
        }
        
    }

    @Override
    public int getItemCount() {
        return arrayFilterCategoryList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView textCategoryLabel;
        TextView textCategorySelectedValue;

        View mView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.mView = itemView;

            textCategoryLabel = (TextView) itemView.findViewById(R.id.textCategoryLabel);
            textCategorySelectedValue = (TextView) itemView.findViewById(R.id.textCategorySelectedValue);

            // The typeface is applied once when the holder is created, not on each bind.
            textCategoryLabel.setTypeface(fontLatoRegular);
            textCategorySelectedValue.setTypeface(fontLatoRegular);

        }
    }
}
