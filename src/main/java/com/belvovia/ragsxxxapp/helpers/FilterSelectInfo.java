/*
 * Shows a dialog that lists the given values in a RecyclerView backed by AlertSelectInfoAdapter,
 * with a title, a close icon, an OK button and, when asked for, a privacy-policy check box whose
 * linked text opens PrivacyPolicyActivity. showFilterSelectInterest builds and shows the dialog
 * and stores the callback, selection mode and check-box state in fields. The click handler reads
 * those fields later, so it only works after that call. OK dismisses the dialog and hands the
 * adapter's selected indices to SelectInfoInterface, unless the policy is required and the box is
 * unticked, in which case a toast appears instead. The close icon only dismisses.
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
import com.belvovia.ragsxxxapp.constants.RagsxxxConstants;

import java.util.ArrayList;

public class FilterSelectInfo implements View.OnClickListener {
    Context mContext;
    private SelectInfoInterface selectInfoInterface;
    private Dialog dlg;
    private AlertSelectInfoAdapter alertSelectInfoAdapter;
    private AlertSelectInfoAdapter.SelectionMode selectionMode;
    private boolean isPrivacyPolicyRequired;
    TextView tvPrivacyPolicy;
    ImageView ivCheckBox;
    /**
     * Set to true on every show, so OK goes through unless the user unticks the box.
     */
    boolean isCheckboxSelected;
    /**
     * Moved by check-box taps and reset to 0 on every show. With the box starting ticked, the
     * first untick gives -1 and ticking again gives 0.
     */
    int checkedCount=0;

    /**
     * selectedIndex must not be null because its size() is read, and context must be an Activity
     * because of the cast before show(). Calling this again replaces the dialog, adapter and state
     * held in the fields.
     */
    public void showFilterSelectInterest(final Context context, String titleText, boolean isDismiss, @NonNull SelectInfoInterface selectInfoInterface, @NonNull AlertSelectInfoAdapter.SelectionMode selectionMode, @NonNull String[] valueArray, ArrayList<Integer> selectedIndex, boolean isPrivacyPolicyRequired) {
        mContext = context;
        this.selectInfoInterface = selectInfoInterface;
        this.selectionMode = selectionMode;
        this.isPrivacyPolicyRequired = isPrivacyPolicyRequired;
        isCheckboxSelected=true;
        Log.e("TAG", "showAlertAddInterest: "+isPrivacyPolicyRequired );
        dlg = new Dialog(context, R.style.SubCategoryDialog);
        dlg.setContentView(R.layout.custom_popup_filter_subcategory);
        // isDismiss only controls taps outside the dialog. The close icon and OK still dismiss it.
        dlg.setCanceledOnTouchOutside(isDismiss);

        Rect displayRectangle = new Rect();
        Window window = dlg.getWindow();

        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        // Width is 93% of the visible frame. For example, a 1080 px frame gives (int) 1004.4 =
        // 1004 px, while the height wraps its content.
        window.setLayout((int) (displayRectangle.width() *
                0.93f), WindowManager.LayoutParams.WRAP_CONTENT);


        Typeface myTypefaceKhmer = ConstantMethod.setCustomFont(context, "KhmerUI.ttf");
        Typeface myTypefaceKhmerBold = ConstantMethod.setCustomFont(context, "KhmerUIb.ttf");

        ImageView ivCancel = dlg.findViewById(R.id.imgCancel);
        LinearLayout btnLayout = dlg.findViewById(R.id.layoutButton);
        LinearLayout privacy_layout = dlg.findViewById(R.id.privacy_policy_layout);
        TextView btnOk = dlg.findViewById(R.id.btnOk);

        if (isPrivacyPolicyRequired) {
            privacy_layout.setVisibility(View.VISIBLE);
        } else {
            privacy_layout.setVisibility(View.GONE);
        }
        ivCheckBox = dlg.findViewById(R.id.iv_checkbox);
        tvPrivacyPolicy = dlg.findViewById(R.id.tv_privacy_policy);

        RecyclerView rvValue = dlg.findViewById(R.id.recyclerViewFilterCategory);

        // 55% of the device height is used for both sides, so the list is square. For example, a
        // height of 1920 gives 1056 px by 1056 px.
        int recyclerViewSize = (ConstantMethod.getDeviceHeight(context) * 55) / 100;

        // The cast needs the RecyclerView's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rvValue.getLayoutParams();
        layoutParams.width = recyclerViewSize;
        layoutParams.height = recyclerViewSize;

        rvValue.setLayoutParams(layoutParams);


        TextView tvTitleValue = dlg.findViewById(R.id.textTitle);

        tvTitleValue.setTypeface(myTypefaceKhmer);
        btnOk.setTypeface(myTypefaceKhmerBold);

        ivCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);

        tvTitleValue.setText(titleText);

        // Read once per show and captured by the check-box listener below.
        final String is_premium = ConstantMethod.getPreference(mContext, "pref_is_premium");

        checkedCount=0;

        ivCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap on a ticked box unticks it and lowers the counter. A tap on an unticked
                // box shows a toast and may tick it again, depending on the counter and the
                // premium preference.
                if (isCheckboxSelected) {

                    checkedCount--;
                    isCheckboxSelected = false;
                    ivCheckBox.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_checkbox_unselected));
                } else {
                    Toast.makeText(mContext, "Upgrade membership", Toast.LENGTH_LONG).show();

                    if (checkedCount == 2) {
                        if (is_premium.equals(RagsxxxConstants.IS_Premium.FALSE.getIs_premium())) {
                            checkedCount++;
                            isCheckboxSelected = true;
                            ivCheckBox.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_checkbox_selected));
                        } else {
                            Toast.makeText(mContext, "Upgrade membership", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        checkedCount++;
                        isCheckboxSelected = true;
                        ivCheckBox.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_checkbox_selected));
                    }


                }
            }
        });
        // The adapter keeps its own count, seeded from the number of preselected indices.
        alertSelectInfoAdapter = new AlertSelectInfoAdapter(context, valueArray, selectionMode);
        alertSelectInfoAdapter.setArraySelectIndex(selectedIndex);
        alertSelectInfoAdapter.checkedCount = selectedIndex.size();
        rvValue.setAdapter(alertSelectInfoAdapter);
        // A dialog cannot be shown from an Activity that is finishing, because its window token is
        // going away.
        if (!((Activity) context).isFinishing()) {
            dlg.show();
        }
        // Runs after show(). The spannable text is set even when the privacy row is hidden.
        setSpinnableForTermsAndCondition();
    }

    /**
     * Turns the part of the check-box text that matches the privacy_policy string into an
     * underlined link in colorPrimaryDark that opens PrivacyPolicyActivity.
     */
    private void setSpinnableForTermsAndCondition() {
        SpannableString ss = new SpannableString(mContext.getString(R.string.check_box_privacy_policy_information));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                Intent intent = new Intent(mContext, PrivacyPolicyActivity.class);
                mContext.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
            }
        };

        // The privacy_policy string must occur inside the check-box text. Otherwise indexOf
        // returns -1 and setSpan throws for the bad range.
        int startIndex = mContext.getString(R.string.check_box_privacy_policy_information).indexOf(mContext.getString(R.string.privacy_policy));
        ss.setSpan(clickableSpan, startIndex, startIndex + mContext.getString(R.string.privacy_policy).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvPrivacyPolicy.setText(ss);
        // Without LinkMovementMethod the ClickableSpan would draw but not respond to taps.
        tvPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        // Sets the highlight shown while the link is pressed.
        tvPrivacyPolicy.setHighlightColor(Color.WHITE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnOk:
                // The callback runs only when no policy is required or the box is ticked. The
                // dialog is dismissed first, then the selection is delivered.
                if (isPrivacyPolicyRequired && isCheckboxSelected) {
                    dlg.dismiss();
                    selectInfoInterface.selectedValue(alertSelectInfoAdapter.getArraySelectIndex());
                }else if(!isPrivacyPolicyRequired)
                {
                    dlg.dismiss();
                    selectInfoInterface.selectedValue(alertSelectInfoAdapter.getArraySelectIndex());
                }else {
                    // Required but unticked: the dialog stays open.
                    Toast.makeText(dlg.getContext(), "Please accept the privacy policy", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imgCancel:
                dlg.dismiss();
                break;

        }
    }

    /**
     * Receives the adapter's selected indices when OK is accepted.
     */
    public interface SelectInfoInterface {
        void selectedValue(ArrayList<Integer> selectedIndex);
    }
}
