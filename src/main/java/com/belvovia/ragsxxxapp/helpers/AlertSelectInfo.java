/*
 * Shows a dialog that lists strings through an AlertSelectInfoAdapter, where the user picks one or
 * several rows, optionally behind a privacy-policy checkbox with a linked text.
 * showAlertAddInterest stores its arguments in fields, builds the views and shows the dialog. The
 * click handlers later read those fields: the checkbox toggles isCheckboxSelected, and OK hands
 * the adapter's selection to SelectInfoInterface. The adapter receives the caller's
 * arrayFilterIndex list itself, so taps change that list in place. The same list object is what
 * selectedValue later receives.
 */
package com.belvovia.ragsxxxapp.helpers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvovia.ragsxxxapp.R;
import com.belvovia.ragsxxxapp.activities.PrivacyPolicyActivity;
import com.belvovia.ragsxxxapp.constants.ConstantMethod;

import java.util.ArrayList;

public class AlertSelectInfo implements View.OnClickListener{

    private Dialog dlg;
    private SelectInfoInterface selectInfoInterface;
    /**
     * Kept for setSpinnableForTermsAndCondition and the span's click, which run after
     * showAlertAddInterest stored it.
     */
    Context mContext;
    private AlertSelectInfoAdapter.SelectionMode selectionMode;
    private AlertSelectInfoAdapter alertSelectInfoAdapter;
    ImageView ivCheckBox;
    boolean isCheckboxSelected;
    TextView tvPrivacyPolicy;
    private boolean isPrivacyPolicyRequired;

    /**
     * context must be an Activity, because of the cast before show, and arrayFilterIndex must not
     * be null, because its size is read.
     */
    public void showAlertAddInterest(Context context, String title, boolean cancelTouch,
                                     @NonNull SelectInfoInterface selectInfoInterface,
                                     @NonNull AlertSelectInfoAdapter.SelectionMode selectionMode,
                                     @NonNull String[] arrayItems, ArrayList<Integer> arrayFilterIndex,
                                     boolean isPrivacyPolicyRequired) {

        this.mContext = context;
        this.selectInfoInterface = selectInfoInterface;
        this.selectionMode = selectionMode;
        this.isPrivacyPolicyRequired = isPrivacyPolicyRequired;
        // The checkbox starts ticked, so OK succeeds without touching it unless the user unticks
        // it.
        this.isCheckboxSelected = true;
        Log.e("TAG", "showAlertAddInterest: "+isPrivacyPolicyRequired);
        dlg = new Dialog(context, R.style.SubCategoryDialog);
        dlg.setContentView(R.layout.custom_popup_filter_subcategory);
        dlg.setCanceledOnTouchOutside(cancelTouch);

        Rect rect = new Rect();
        Window window = dlg.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        // Width is 93% of the visible frame; for example, a 1080-pixel-wide frame gives (int)
        // 1004.4 = 1004.
        dlg.getWindow().setLayout((int) (rect.width()*0.93f),  WindowManager.LayoutParams.WRAP_CONTENT);

        Typeface tfRegular = ConstantMethod.setCustomFont(context, "KhmerUI.ttf");
        Typeface tfBold = ConstantMethod.setCustomFont(context, "KhmerUIb.ttf");

        ImageView imgCancel = dlg.findViewById(R.id.imgCancel);
        LinearLayout linearLayoutButton = dlg.findViewById(R.id.layoutButton);
        LinearLayout privacyPolicyLayout = dlg.findViewById(R.id.privacy_policy_layout);
        TextView btnOk = dlg.findViewById(R.id.btnOk);
        if(isPrivacyPolicyRequired){
            privacyPolicyLayout.setVisibility(View.VISIBLE);
        }else{
            privacyPolicyLayout.setVisibility(View.GONE);
        }
        ivCheckBox = dlg.findViewById(R.id.iv_checkbox);
        tvPrivacyPolicy = dlg.findViewById(R.id.tv_privacy_policy);
        RecyclerView recyclerViewFilterCategory = dlg.findViewById(R.id.recyclerViewFilterCategory);


        // The list is a square whose side is 55% of the device height; for example, 1920 gives
        // 1056.
        int widthNew = ((ConstantMethod.getDeviceHeight(context) * 55) / 100);
        LinearLayout.LayoutParams rv_params_list = (LinearLayout.LayoutParams) recyclerViewFilterCategory.getLayoutParams();
        rv_params_list.width = widthNew;
        rv_params_list.height = widthNew;
        recyclerViewFilterCategory.setLayoutParams(rv_params_list);

        TextView textTitle = dlg.findViewById(R.id.textTitle);
        textTitle.setTypeface(tfRegular);

        btnOk.setTypeface(tfBold);

        imgCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);



        textTitle.setText(title);

        ivCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the flag and swaps the drawable to match; onClick reads only the flag.
                if(isCheckboxSelected){
                    isCheckboxSelected = false;
                    ivCheckBox.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_checkbox_unselected));
                }else{
                    isCheckboxSelected = true;
                    ivCheckBox.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_checkbox_selected));
                }
            }
        });
        alertSelectInfoAdapter = new AlertSelectInfoAdapter(context, arrayItems, selectionMode);
        alertSelectInfoAdapter.setArraySelectIndex(arrayFilterIndex);
        // Seeds the adapter's counter with the preselected count, so the two-option limit includes
        // rows already chosen.
        alertSelectInfoAdapter.checkedCount = arrayFilterIndex.size();
        recyclerViewFilterCategory.setAdapter( alertSelectInfoAdapter );

        // Skips showing on a finishing Activity, where showing a dialog would fail.
        if( !((Activity) context).isFinishing() ) {
            dlg.show();
        }
        // Runs even when the privacy layout is hidden; it needs tvPrivacyPolicy, found above.
        setSpinnableForTermsAndCondition();
    }
    private void setSpinnableForTermsAndCondition(){
        SpannableString spannableString = new SpannableString(mContext.getString(R.string.check_box_privacy_policy_information));
        ClickableSpan clickableSpanPrivacyPolicy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                Intent intentPrivacyPolicy = new Intent(mContext, PrivacyPolicyActivity.class);
                mContext.startActivity(intentPrivacyPolicy);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
            }
        };
        // The link covers the first place where the privacy_policy string occurs inside the longer
        // sentence. If it is absent, indexOf gives -1 and setSpan throws.
        int startIndexOfLinkPrivacyPolicy = mContext.getString(R.string.check_box_privacy_policy_information).indexOf(mContext.getString(R.string.privacy_policy));
        spannableString.setSpan(clickableSpanPrivacyPolicy, startIndexOfLinkPrivacyPolicy, startIndexOfLinkPrivacyPolicy+mContext.getString(R.string.privacy_policy).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvPrivacyPolicy.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        tvPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        // A white highlight keeps the tapped link from showing a coloured press background.
        tvPrivacyPolicy.setHighlightColor(Color.WHITE);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgCancel:
                dlg.dismiss();
                break;

            case R.id.btnOk:
                // OK passes the selection only when no policy is required or the box is ticked;
                // otherwise it shows a toast and leaves the dialog open. The dialog is dismissed
                // before the callback runs.
                if(isPrivacyPolicyRequired && isCheckboxSelected){
                    dlg.dismiss();
                    selectInfoInterface.selectedValue(alertSelectInfoAdapter.getArraySelectIndex());
                }else if(!isPrivacyPolicyRequired){
                    dlg.dismiss();
                    selectInfoInterface.selectedValue(alertSelectInfoAdapter.getArraySelectIndex());
                }else{
                    Toast.makeText(dlg.getContext(), "Please accept the privacy policy",Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }


    /**
     * Receives the adapter's own list of chosen positions, which is the list passed in as
     * arrayFilterIndex.
     */
    public interface SelectInfoInterface {
        void selectedValue(ArrayList<Integer> selectedIndexes);
    }
}
