/*
 * Collects or edits the user's profile details: an about-me text, three link fields, height and
 * weight pickers, a last-test date, a location-visibility switch and one choice list per filter
 * category. The "calling_activity" extra picks the mode. In "ca_edit_information" the form is
 * filled from the user cached in preferences, and categories are edited through AlertSelectInfo
 * popups on an in-memory list. In any other mode every filter is fetched, stored in Realm and
 * edited in a dialog that writes inside an open Realm transaction. Submit turns the selected
 * subcategories and form fields into one RequestObject for WebserviceWrapper, and onResponse
 * routes each reply by its type string before caching the returned user and navigating away.
 */
package com.belvovia.ragsxxxapp.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvovia.ragsxxxapp.R;
import com.belvovia.ragsxxxapp.constants.ConstantMethod;
import com.belvovia.ragsxxxapp.constants.DateConstants;
import com.belvovia.ragsxxxapp.constants.RagsxxxConstants;
import com.belvovia.ragsxxxapp.helpers.AlertSelectInfo;
import com.belvovia.ragsxxxapp.helpers.AlertSelectInfoAdapter;
import com.belvovia.ragsxxxapp.socket.SocketBaseActivity;
import com.belvovia.ragsxxxapp.webservice.helper.WebserviceWrapper;
import com.belvovia.ragsxxxapp.webservice.model.FilterList;
import com.belvovia.ragsxxxapp.webservice.model.InformationCategory;
import com.belvovia.ragsxxxapp.webservice.model.RequestObject;
import com.belvovia.ragsxxxapp.webservice.model.ResponseObject;
import com.belvovia.ragsxxxapp.webservice.model.SubCategory;
import com.belvovia.ragsxxxapp.webservice.model.User;
import com.belvovia.ragsxxxapp.webservice.model.UserFilterList;
import com.belvovia.ragsxxxapp.webservice.model.UserSubCategory;
import com.rey.material.app.DatePickerDialog;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.ThemeManager;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * Handles its own clicks for submit, back, skip and the date field, and receives every
 * WebserviceWrapper reply through onResponse, which tells requests apart only by their type
 * string.
 */
public class UserInformationActivity extends SocketBaseActivity implements
        View.OnClickListener, WebserviceWrapper.WebserviceResponse {

    /**
     * Mode string from the launching intent. Submit acts only for "ca_information" and
     * "ca_edit_information"; with any other value the screen loads like add mode, but the submit
     * button sends nothing.
     */
    private String callingActivity;
    private NestedScrollView layoutMainScroll;
    private RecyclerView recyclerViewFilterMain;
    /**
     * Built in initView for add mode and replaced in setUpInfo for edit mode; the response handler
     * and both popups refresh rows through this field, so it must always point at the adapter
     * attached to recyclerViewFilterMain.
     */
    private FilterMainListAdapter filterMainListAdapter;
    private TextView labelAboutMe, labelShare, labelHeight, labelWeight, labelLastTest;
    private EditText editAboutMe, editLinkInsta, editLinkTwitter, editLinkFacebook;
    private TextView editLastTest;
    private Button btnSubmit;
    /**
     * Cached user read from "pref_user_object" in setUpInfo; the location switch listener changes
     * it and saves it back under the same key.
     */
    User mUser;
    /**
     * Written by the date picker's positive action as a two-digit month ("MM") and two-digit year
     * ("yy").
     */
    private String lastTestMonth, lastTestYear;
    /**
     * Live Realm results of every stored FilterList sorted by category_name. It stays null until a
     * getAllFilters reply succeeds, and both the add-mode submit and the add-mode subcategory
     * dialog read it by row position.
     */
    private RealmResults<FilterList> filterList;
    /**
     * Edit-mode list of the user's categories, sorted by name. The main adapter copies these same
     * element objects, so a change made through this list appears in the rows after a notify, and
     * row positions match indices here.
     */
    private ArrayList<UserFilterList> filterListUserTemp = new ArrayList<>();
    /**
     * Kept current by the about-me text watcher; while false, a submit tap does nothing and gives
     * no feedback beyond the field error.
     */
    private boolean validAboutUs = true;
    /**
     * Bound by ButterKnife.bind in onCreate, which has to run before initView because the picker
     * setup and the switch listeners use these views.
     */
    @BindView(R.id.switchButton)
    Switch btnSwitch;
    @BindView(R.id.np_weight)
    NumberPicker npWeight;
    @BindView(R.id.np_height)
    NumberPicker npHeight;

    private String heightFeet = "", heightInch = "";
    /**
     * Opened in onCreate with RagsxxxConstants.myConfig and closed in onDestroy; every transaction
     * in this class, including the one the subcategory dialog keeps open, runs on this instance.
     */
    public Realm realm;
    /**
     * Edit-mode entries whose selection was removed in a multiple-choice popup. They are sent as
     * information_category_delete, and an entry is dropped from here again if the same subcategory
     * is ticked later.
     */
    private ArrayList<InformationCategory> informationCategoryDeleteList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        // Must follow setContentView, because it looks up the bound views in the inflated layout.
        ButterKnife.bind(this);
        // Opened before initView because add mode starts the filter request there, and that reply
        // writes into this Realm.
        realm = Realm.getInstance(RagsxxxConstants.myConfig);
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Window.setStatusBarColor exists only from API 21, so older devices keep their default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorTabBarAddFilter));
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        callingActivity = getIntent().getStringExtra("calling_activity");
        setHeightPicker();
        setWeightPicker();
        setToolBar();
        labelAboutMe = (TextView) findViewById(R.id.labelAboutMe);
        labelShare = (TextView) findViewById(R.id.labelShare);
        labelHeight = (TextView) findViewById(R.id.labelHeight);
        labelWeight = (TextView) findViewById(R.id.labelWeight);
        labelLastTest = (TextView) findViewById(R.id.labelLastTest);
        editAboutMe = (EditText) findViewById(R.id.editAboutMe);
        editLinkInsta = (EditText) findViewById(R.id.editLinkInsta);
        editLinkTwitter = (EditText) findViewById(R.id.editLinkTwitter);
        editLinkFacebook = (EditText) findViewById(R.id.editLinkFacebook);
        editLastTest = (TextView) findViewById(R.id.editLastTest);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        layoutMainScroll = (NestedScrollView) findViewById(R.id.layoutMainScroll);
        layoutMainScroll.setVisibility(View.GONE);

        labelAboutMe.setTypeface(fontLatoBold);
        labelShare.setTypeface(fontLatoBold);
        labelHeight.setTypeface(fontLatoBold);
        labelWeight.setTypeface(fontLatoBold);
        labelLastTest.setTypeface(fontLatoBold);

        btnSubmit.setTypeface(fontLatoBold);

        editAboutMe.setTypeface(fontLatoRegular);
        editLinkInsta.setTypeface(fontLatoRegular);
        editLinkTwitter.setTypeface(fontLatoRegular);
        editLinkFacebook.setTypeface(fontLatoRegular);
        editLastTest.setTypeface(fontLatoRegular);


        btnSubmit.setOnClickListener(this);
        editLastTest.setOnClickListener(this);

        recyclerViewFilterMain = (RecyclerView) findViewById(R.id.recyclerViewFilterMain);
        // In add mode this instance is the one onResponseGetFilter fills and attaches; edit mode
        // builds a fresh one in setUpInfo.
        filterMainListAdapter = new FilterMainListAdapter(getActivity(), callingActivity);
        recyclerViewFilterMain.setLayoutManager(new LinearLayoutManager(getActivity()));

        setUpLayout();
        // Runs after all view lookups because it writes into the edit fields, pickers, switch and
        // recycler view.
        setUpInfo();

        // Sets the touch flag before the switch reports its change, so the change listener can
        // tell a finger toggle from setChecked calls. Returning false lets the Switch still handle
        // the touch itself.
        btnSwitch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isTouched = true;
                return false;
            }
        });

        // only user-initiated toggles are sent to the server
        btnSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // The flag is cleared first so that only one request goes out per touch. The new value
            // ("1" or "0") is stored on mUser and saved to preferences before the request is
            // built, so the cached user holds the new state even if the call fails. onResponse has
            // no case for "setUserLocationVisible", so a successful reply only dismisses progress.
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isTouched) {
                    isTouched = false;
                    RequestObject requestObject = new RequestObject();
                    requestObject.setAccess_key(ConstantMethod.getAccessKey(getActivity()));
                    requestObject.setSecret_key(ConstantMethod.getSecretKey(getActivity()));
                    requestObject.setUser_id(mUser.getUserId());
                    if (isChecked) {
                        mUser.setIs_location_visible("1");
                        requestObject.setIs_location_visible("1");
                        ConstantMethod.setPreferenceObject(UserInformationActivity.this, mUser, "pref_user_object");
                    } else {
                        mUser.setIs_location_visible("0");
                        requestObject.setIs_location_visible("0");
                        ConstantMethod.setPreferenceObject(UserInformationActivity.this, mUser, "pref_user_object");
                    }
                    new WebserviceWrapper(getActivity(), requestObject, UserInformationActivity.this, "setUserLocationVisible");
                }
            }
        });
        editAboutMe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole current text is checked again on every keystroke, not just the changed
                // part, so deleting words can make the field valid again; the error is set only on
                // the invalid path.
                if (ConstantMethod.validate20Words(editAboutMe.getText().toString())) {
                    validAboutUs = true;
                } else {
                    validAboutUs = false;
                    editAboutMe.setError(getString(R.string.alert_only_20_words));

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ConstantMethod.hideKeyboard(this);
    }

    /**
     * The picker works on indexes 0 to heightArray.length - 1 and shows the matching heightArray
     * entry. The index itself is what gets submitted and what setUpInfo restores; for example,
     * choosing the third entry sends "2". With wrapping off, the wheel stops at both ends.
     */
    public void setHeightPicker() {

        npHeight.setMinValue(0);
        npHeight.setMaxValue(heightArray.length - 1);
        npHeight.setDisplayedValues(heightArray);
        npHeight.setWrapSelectorWheel(false);
        npHeight.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            }
        });

    }

    /**
     * Same scheme as the height picker: the displayed weightArray text is only a label, and the
     * submitted and restored value is the index.
     */
    public void setWeightPicker() {

        npWeight.setMinValue(0);
        npWeight.setMaxValue(weightArray.length - 1);
        npWeight.setDisplayedValues(weightArray);
        npWeight.setWrapSelectorWheel(false);
        npWeight.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            }
        });

    }

    /**
     * The back image and the second toolbar text both go to onClick, where the back image takes
     * the onBackPressed path and the second text skips straight to the home screen. The skip text
     * is hidden in edit mode.
     */
    private void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorTabBarAddFilter));
            TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
            TextView toolbarTextSecond = (TextView) toolbar.findViewById(R.id.toolbar_text_second);
            ImageView imgBack = (ImageView) toolbar.findViewById(R.id.imgBack);
            imgBack.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_back_white));
            imgBack.setOnClickListener(this);
            toolbarTextSecond.setOnClickListener(this);
            toolbarTitle.setText(getString(R.string.toolbar_title_information).toUpperCase());
            toolbarTitle.setTypeface(fontLatoRegular);
            toolbarTextSecond.setVisibility(View.VISIBLE);
            toolbarTextSecond.setText(getString(R.string.toolbar_title_second_skip).toUpperCase());
            toolbarTextSecond.setTypeface(fontLatoRegular);

            if (callingActivity.equals("ca_edit_information")) {
                toolbarTextSecond.setVisibility(View.GONE);
            }

        }
    }

    private void setUpInfo() {
        // The launching intent must carry calling_activity, because equals is called on it here
        // and in several other places. The cached user is loaded in every mode (the location switch
        // needs it); "ca_edit_information" fills the form from it, any other value fetches filters.
        mUser = (User) ConstantMethod.getPreferenceObjectJson(getActivity(), "pref_user_object", User.class);
        if (callingActivity.equals("ca_edit_information")) {
            // With no cached user or no filter list, nothing is filled and no adapter is attached,
            // yet the scroll is still shown with the update label, so the category list appears
            // empty.
            if (mUser != null && mUser.getFilterList() != null) {

                // Copies then sorts case-insensitively by category name, so names starting "b",
                // "A" and "c" end up as "A", "b", "c"; the popups rely on this order matching the
                // adapter rows.
                filterListUserTemp.addAll(new ArrayList<UserFilterList>(mUser.getFilterList()));
                Collections.sort(filterListUserTemp, new Comparator<UserFilterList>() {
                    @Override
                    public int compare(UserFilterList lhs, UserFilterList rhs) {
                        return lhs.getCategory_name().compareToIgnoreCase(rhs.getCategory_name());
                    }
                });

                filterMainListAdapter = new FilterMainListAdapter(getActivity(), callingActivity);
                filterMainListAdapter.setArrayFilterListUser(filterListUserTemp);
                recyclerViewFilterMain.setAdapter(filterMainListAdapter);

                editAboutMe.setText(mUser.getAbout());
                editLinkInsta.setText(mUser.getLink_instagram());
                editLinkTwitter.setText(mUser.getLink_twitter());
                editLinkFacebook.setText(mUser.getLink_facebook());
                // Visible unless the stored value is exactly "0", so a null value counts as
                // visible. These setChecked calls run before initView attaches the change
                // listener, so they send nothing. In the visible branch isTouched stays true, so
                // the next checked change is treated as user-made.
                if (mUser.getIs_location_visible() != null && mUser.getIs_location_visible().equals("0")) {
                    btnSwitch.setChecked(false);
                    isTouched = false;
                } else {
                    btnSwitch.setChecked(true);
                    isTouched = true;
                }

                // The saved value is parsed as a picker index. A non-numeric string would throw
                // NumberFormatException here, and an out-of-range number is clamped by
                // NumberPicker to the nearest end because wrapping is off.
                String height = ConstantMethod.validateString(mUser.getHeight());
                if (height != null && !height.isEmpty()) {
                    npHeight.setValue(Integer.parseInt(height));
                }
                String weight = ConstantMethod.validateString(mUser.getWeight());
                if (weight != null && !weight.isEmpty()) {
                    npWeight.setValue(Integer.parseInt(weight));
                }


                // A null value or the all-zero timestamp leaves the field blank. Otherwise the
                // value is reformatted from "yyyy-MM-dd HH:mm:ss" to "dd MMM yyyy", the same
                // pattern the submit methods parse back.
                if (mUser.getLast_test() == null || mUser.getLast_test().equals("0000-00-00 00:00:00")) {
                } else {
                    String strTestDate = DateConstants.convertDateBetweenTwoFormat(mUser.getLast_test(),
                            "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy");
                    editLastTest.setText(strTestDate);
                }
            }
            layoutMainScroll.setVisibility(View.VISIBLE);
            btnSubmit.setText(getString(R.string.label_update));
        } else {
            btnSubmit.setText(getString(R.string.label_submit));
            // Add mode keeps the form hidden until the filters load; when offline, only the
            // offline alert is shown and the form stays hidden.
            callGetFilterAPI();
        }
    }

    /**
     * Confirmation shown when leaving add mode by back. OK goes to the home screen and clears the
     * task; Cancel only closes the dialog.
     */
    private void showConfirmSkipDialog() {
        final android.app.Dialog dialogEmail = new android.app.Dialog(getActivity(), R.style.EmailDialog);
        dialogEmail.setContentView(R.layout.custom_popup_logout);
        dialogEmail.setCanceledOnTouchOutside(true);

        Rect displayRectangle = new Rect();
        Window window = dialogEmail.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        // The dialog is sized to 70% of the visible frame width, truncated to an int; for example,
        // a 1080 px frame gives 756 px, with the height wrapping its content.
        dialogEmail.getWindow().setLayout((int) (displayRectangle.width() * 0.7f), WindowManager.LayoutParams.WRAP_CONTENT);

        TextView textTitle = (TextView) dialogEmail.findViewById(R.id.textTitle);
        TextView textContent = (TextView) dialogEmail.findViewById(R.id.textContent);
        TextView btnSubmit = (TextView) dialogEmail.findViewById(R.id.btnSubmit);
        TextView btnCancel = (TextView) dialogEmail.findViewById(R.id.btnCancel);

        textTitle.setText(getString(R.string.app_name));
        textContent.setText(getString(R.string.label_message_discard_backpress));
        btnSubmit.setText(getString(R.string.ALT_OK));

        textTitle.setTypeface(fontLatoBold);
        textContent.setTypeface(fontLatoRegular);
        btnSubmit.setTypeface(fontLatoBold);
        btnCancel.setTypeface(fontLatoBold);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogEmail.dismiss();
                startMainHomeActivity();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogEmail.dismiss();
            }
        });
        dialogEmail.show();

    }

    @Override
    public void onBackPressed() {
        if (!callingActivity.equals("ca_edit_information")) {
            showConfirmSkipDialog();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                if (validAboutUs && callingActivity.equals("ca_information")) {
                    callAddInformationApi();
                } else if (validAboutUs && callingActivity.equals("ca_edit_information")) {
                    callEditInformationApi();
                }
                break;

            case R.id.imgBack:
                onBackPressed();
                break;

            case R.id.toolbar_text_second:
                startMainHomeActivity();
                break;

            case R.id.editLastTest:
                dialogSelectDate();
                break;

        }
    }

    /**
     * NEW_TASK together with CLEAR_TASK removes the whole back stack, so the home activity becomes
     * the only one in its task; finish also ends this instance.
     */
    private void startMainHomeActivity() {
        Intent startMain = new Intent(getActivity(), MainHomeActivity.class);
        startMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(startMain);
        finish();
    }

    @Override
    public void onDestroy() {
        // Listeners are removed before close, and the Realm instance must not be used after this
        // point; filterList is live results tied to it.
        super.onDestroy();
        realm.removeAllChangeListeners();
        realm.close();
    }

    private void callGetFilterAPI() {
        // Passes a null request, so the type string "getAllFilters" is all the reply handler has
        // to go on; the progress shown here is dismissed in onResponse.
        if (ConstantMethod.isConnected(getActivity())) {
            showProgress("");
            new WebserviceWrapper(getActivity(), null, this, "getAllFilters");
        } else {
            ConstantMethod.alertOffline(this);
        }
    }

    /**
     * Builds the add request from the Realm filters. Each selected subcategory becomes one
     * InformationCategory holding the category id, subcategory id and the category's is_multiple
     * flag. Both branches of the inner check set the same fields, so every selected subcategory is
     * sent whatever its own multiple flag. For example, a category with two of three subcategories
     * selected gives two entries sharing one category id.
     */
    private void callAddInformationApi() {
        if (ConstantMethod.isConnected(getActivity())) {
            showProgress("");

            RequestObject requestObject = new RequestObject();
            ArrayList<InformationCategory> infoCat = new ArrayList<>();

            if (filterList != null && filterList.size() > 0) {
                for (int i = 0; i < filterList.size(); i++) {
                    FilterList filterListCurrent = new FilterList();
                    filterListCurrent = filterList.get(i);
                    if (filterListCurrent != null) {
                        for (int j = 0; j < filterListCurrent.getSub_Category().size(); j++) {
                            if (filterListCurrent.getSub_Category().get(j).getIs_multiple().
                                    equals(RagsxxxConstants.IS_Multiple.TRUE.getIs_Muliple())) {
                                if (filterListCurrent.getSub_Category().get(j).getIs_selected().
                                        equals(RagsxxxConstants.IS_Selected.SELECTED.getIs_Selected())) {
                                    InformationCategory category = new InformationCategory();
                                    category.setCategory_type(filterListCurrent.getCategory_id());
                                    category.setCategory_type_id(filterListCurrent.getSub_Category().get(j).getSub_category_id());
                                    category.setIs_multiple(filterListCurrent.getIs_multiple());
                                    infoCat.add(category);
                                }
                            } else {
                                if (filterListCurrent.getSub_Category().get(j).getIs_selected().
                                        equals(RagsxxxConstants.IS_Selected.SELECTED.getIs_Selected())) {
                                    InformationCategory category = new InformationCategory();
                                    category.setCategory_type(filterListCurrent.getCategory_id());
                                    category.setCategory_type_id(filterListCurrent.getSub_Category().get(j).getSub_category_id());
                                    category.setIs_multiple(filterListCurrent.getIs_multiple());
                                    infoCat.add(category);
                                }
                            }
                        }
                    }
                }
                // Set only when filters were loaded; if filterList is null or empty,
                // information_category stays unset on the request.
                requestObject.setInformation_category(infoCat);
            }

            requestObject.setLink_facebook(editLinkFacebook.getText().toString());
            requestObject.setLink_instagram(editLinkInsta.getText().toString());
            requestObject.setLink_twitter(editLinkTwitter.getText().toString());
            // Sends the picker indexes as strings, matching how setUpInfo reads them back.
            requestObject.setUser_height(String.valueOf(npHeight.getValue()));
            requestObject.setUser_weight(String.valueOf(npWeight.getValue()));
            // Turns the displayed "dd MMM yyyy" text back into the "yyyy-MM-dd HH:mm:ss" form that
            // setUpInfo expects when reading the cached user.
            requestObject.setLast_test(DateConstants.convertDateBetweenTwoFormat(editLastTest.getText().toString(),
                    "dd MMM yyyy", "yyyy-MM-dd HH:mm:ss"));

            requestObject.setAbout(editAboutMe.getText().toString());
            requestObject.setIs_testdata("1");
            requestObject.setAccess_key(ConstantMethod.getAccessKey(getActivity()));
            requestObject.setSecret_key(ConstantMethod.getSecretKey(getActivity()));
            // The user id comes from the "pref_user_id" preference, not from mUser.
            requestObject.setUser_id(ConstantMethod.getPreference(getActivity(), "pref_user_id"));
            new WebserviceWrapper(getActivity(), requestObject, this, "addInformationFilter");
        } else {
            ConstantMethod.alertOffline(this);
        }
    }

    /**
     * Same request shape as the add path, built from filterListUserTemp, plus the queued
     * deletions. It is sent under the same "addInformationFilter" type, so both paths share
     * onResponseAddFilter, which tells them apart only by callingActivity.
     */
    private void callEditInformationApi() {
        if (ConstantMethod.isConnected(getActivity())) {
            showProgress("");
            RequestObject requestObject = new RequestObject();
            ArrayList<InformationCategory> infoCat = new ArrayList<>();

            if (filterListUserTemp != null && filterListUserTemp.size() > 0) {
                for (int i = 0; i < filterListUserTemp.size(); i++) {
                    UserFilterList filterListCurrent = new UserFilterList();
                    filterListCurrent = filterListUserTemp.get(i);
                    if (filterListCurrent != null) {
                        for (int j = 0; j < filterListCurrent.getSub_Category().size(); j++) {
                            if (filterListCurrent.getSub_Category().get(j).getIs_multiple().
                                    equals(RagsxxxConstants.IS_Multiple.TRUE.getIs_Muliple())) {
                                if (filterListCurrent.getSub_Category().get(j).getIs_selected().
                                        equals(RagsxxxConstants.IS_Selected.SELECTED.getIs_Selected())) {
                                    InformationCategory category = new InformationCategory();
                                    category.setCategory_type(filterListCurrent.getCategory_id());
                                    category.setCategory_type_id(filterListCurrent.getSub_Category().get(j).getSub_category_id());
                                    category.setIs_multiple(filterListCurrent.getIs_multiple());
                                    infoCat.add(category);
                                }
                            } else {
                                if (filterListCurrent.getSub_Category().get(j).getIs_selected().
                                        equals(RagsxxxConstants.IS_Selected.SELECTED.getIs_Selected())) {
                                    InformationCategory category = new InformationCategory();
                                    category.setCategory_type(filterListCurrent.getCategory_id());
                                    category.setCategory_type_id(filterListCurrent.getSub_Category().get(j).getSub_category_id());
                                    category.setIs_multiple(filterListCurrent.getIs_multiple());
                                    infoCat.add(category);
                                }
                            }
                        }
                    }
                }
                requestObject.setInformation_category(infoCat);
            }

            // The delete list is attached only when non-empty, so an edit without unticked entries
            // leaves information_category_delete unset.
            if (informationCategoryDeleteList.size() > 0) {
                requestObject.setInformation_category_delete(informationCategoryDeleteList);
            }

            requestObject.setLink_facebook(editLinkFacebook.getText().toString());
            requestObject.setLink_instagram(editLinkInsta.getText().toString());
            requestObject.setLink_twitter(editLinkTwitter.getText().toString());
            requestObject.setUser_height(String.valueOf(npHeight.getValue()));
            requestObject.setUser_weight(String.valueOf(npWeight.getValue()));
            requestObject.setLast_test(DateConstants.convertDateBetweenTwoFormat(editLastTest.getText().toString(),
                    "dd MMM yyyy", "yyyy-MM-dd HH:mm:ss"));
            requestObject.setAbout(editAboutMe.getText().toString());
            requestObject.setIs_testdata("1");
            requestObject.setAccess_key(ConstantMethod.getAccessKey(getActivity()));
            requestObject.setSecret_key(ConstantMethod.getSecretKey(getActivity()));
            requestObject.setUser_id(ConstantMethod.getPreference(getActivity(), "pref_user_id"));
            new WebserviceWrapper(getActivity(), requestObject, this, "addInformationFilter");
        } else {
            ConstantMethod.alertOffline(this);
        }
    }

    @Override
    public void onResponse(String type, Object result, Exception e) {
        if (e == null && result != null) {
            switch (type) {
                case "getAllFilters":
                    onResponseGetFilter(result, e);
                    break;
                case "addInformationFilter":
                    onResponseAddFilter(result, e);
                    break;
            }
        } else {
            ConstantMethod.showToast(findViewById(android.R.id.content), getString(R.string.ALT_ERROR_MESSAGE));
        }
        dismissProgress();
    }

    /**
     * On SUCCESS the server filters are merged into Realm with copyToRealmOrUpdate, which requires
     * FilterList to declare a primary key and overwrites stored objects that have the same key.
     * The sorted query, adapter attach and refresh run inside the transaction. Only then is the
     * form shown and "pref_filter_saved" set to true.
     */
    private void onResponseGetFilter(Object result, Exception e) {
        final ResponseObject responseObject = (ResponseObject) result;
        switch (responseObject.getStatus()) {

            case SUCCESS:
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.copyToRealmOrUpdate(responseObject.getData().getFilterList());
                        // The results are live, so Realm writes made later by the subcategory
                        // dialog show up through this same filterList without another query.
                        filterList = realm.where(FilterList.class).findAll().sort("category_name", Sort.ASCENDING);
                        filterMainListAdapter.setArrayFavoriteTemp(filterList);
                        recyclerViewFilterMain.setAdapter(filterMainListAdapter);
                        filterMainListAdapter.notifyDataSetChanged();
                    }
                });

                layoutMainScroll.setVisibility(View.VISIBLE);
                ConstantMethod.setBooleanPreference(getActivity(), true, "pref_filter_saved");
                break;

            case FAILED:
                ConstantMethod.showToast(findViewById(android.R.id.content), responseObject.getMessage());
                break;
        }
    }

    /**
     * On SUCCESS the first user in the reply replaces the cached "pref_user_object". About 1000 ms
     * after the toast, add mode goes to the home screen and edit mode simply finishes. FAILED only
     * shows the server message and stays on the screen.
     */
    private void onResponseAddFilter(Object result, Exception e) {
        ResponseObject responseObject = (ResponseObject) result;
        switch (responseObject.getStatus()) {
            case SUCCESS:
                ConstantMethod.showToast(findViewById(android.R.id.content), responseObject.getMessage());
                ConstantMethod.setPreferenceObject(getActivity(), responseObject.getData().getUser().get(0), "pref_user_object");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (callingActivity.equals("ca_information")) {
                            startMainHomeActivity();
                        } else if (callingActivity.equals("ca_edit_information")) {
                            finish();
                        }
                    }
                }, 1000);
                break;
            case FAILED:
                ConstantMethod.showToast(findViewById(android.R.id.content), responseObject.getMessage());
                break;
        }
    }

    ////////////////////// TermsAndCondition checkBox is selected or not starts from here ///////////////////////////////////////////////

    TextView tvPrivacyPolicy;

    /**
     * Privacy-policy tick state for the subcategory dialog. showSubCategoryPopUp resets it to true
     * on each open, and the dialog's OK button commits only while it is true.
     */
    boolean isCheckboxSelected;

    /**
     * Finds the privacy_policy text inside the longer check_box_privacy_policy_information text
     * and makes just that range clickable, underlined and coloured; a tap opens
     * PrivacyPolicyActivity. For example, a phrase starting at index 15 with length 14 gets the
     * span [15, 29). If the phrase is not found, indexOf returns -1 and setSpan throws.
     * tvPrivacyPolicy must be assigned before this call.
     */
    private void setSpinnableForTermsAndCondition() {
        SpannableString ss = new SpannableString(getString(R.string.check_box_privacy_policy_information));
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(getActivity().getResources().getColor(R.color.color_underline));
            }

            public void onClick(View view) {
                Intent intent = new Intent(UserInformationActivity.this, PrivacyPolicyActivity.class);
                UserInformationActivity.this.startActivity(intent);
            }
        };
        int start = getString(R.string.check_box_privacy_policy_information).indexOf(getString(R.string.privacy_policy));
        ss.setSpan(clickableSpan, start, start + getString(R.string.privacy_policy).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrivacyPolicy.setText(ss);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan; the
        // highlight colour is what shows while the span is pressed.
        tvPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        tvPrivacyPolicy.setHighlightColor(Color.BLACK);


    }

    ////////////////////// TermsAndCondition checkBox is selected or not ends from here ///////////////////////////////////////////////

    private void showSubCategoryPopUp(final int pos) {
        // Add-mode popup for the category at pos. Subcategory taps change managed Realm objects
        // inside the transaction that is opened just before show. OK with the privacy box ticked
        // commits; the cancel icon, a tap on the outer layout or any other dismiss rolls back, and
        // every dismiss refreshes row pos.
        final android.app.Dialog dialogSubCategory = new android.app.Dialog(getActivity(), R.style.SubCategoryDialog);
        dialogSubCategory.setContentView(R.layout.custom_popup_filter_subcategory);
        dialogSubCategory.setCanceledOnTouchOutside(true);
        isCheckboxSelected = true;
        Rect displayRectangle = new Rect();
        Window window = dialogSubCategory.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

        TextView textTitle = (TextView) dialogSubCategory.findViewById(R.id.textTitle);
        RecyclerView recyclerView = (RecyclerView) dialogSubCategory.findViewById(R.id.recyclerViewFilterCategory);
        ImageView imgCancel = (ImageView) dialogSubCategory.findViewById(R.id.imgCancel);
        LinearLayout buttonLayout = (LinearLayout) dialogSubCategory.findViewById(R.id.layoutButton);
        TextView btnOk = (TextView) dialogSubCategory.findViewById(R.id.btnOk);

        // A tap on the outer layout closes the dialog, and the dismiss listener then cancels any
        // open transaction, discarding the choices.
        LinearLayout idDialogParent = (LinearLayout) dialogSubCategory.findViewById(R.id.idDialogParent);
        idDialogParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogSubCategory.dismiss();
            }
        });

        LinearLayout privacyPolicyLayout = (LinearLayout) dialogSubCategory.findViewById(R.id.privacy_policy_layout);
        tvPrivacyPolicy = (TextView) dialogSubCategory.findViewById(R.id.tv_privacy_policy);
        setSpinnableForTermsAndCondition();

        final ImageView ivCheckBox = (ImageView) dialogSubCategory.findViewById(R.id.iv_checkbox);
        ivCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isCheckboxSelected) {
                    isCheckboxSelected = false;
                    ivCheckBox.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkbox_unselected));
                } else {
                    isCheckboxSelected = true;
                    ivCheckBox.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkbox_selected));

                }

            }
        });


        // dialog list size according to the device height
        int dataToSet = (ConstantMethod.getDeviceHeight(getActivity()) * 55 / 100);
        // Integer maths takes 55% of the device height for both width and height; for example,
        // 1920 px gives 1920 * 55 / 100 = 1056 px square. The multiplication comes first so the
        // percentage is not lost to integer division.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParams.width = dataToSet;
        layoutParams.height = dataToSet;
        recyclerView.setLayoutParams(layoutParams);

        final FilterCategoryListAdapter filterCategoryListAdapter = new FilterCategoryListAdapter(getActivity(), callingActivity);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // When filterList is empty, the dialog opens with a blank title and no list; pos indexes
        // the same sorted results the main adapter shows.
        if (filterList.size() > 0) {
            textTitle.setText(filterList.get(pos).getCategory_name());
            String isMultiple = filterList.get(pos).getIs_multiple();
            // A query on the subcategory list returns managed objects, so the adapter's
            // is_selected changes go straight into Realm; each change needs the transaction opened
            // before show.
            filterCategoryListAdapter.setArrayFavoriteTemp(filterList.get(pos).getSub_Category().where().findAll());
            filterCategoryListAdapter.setIsMultipleSelection(isMultiple);
            recyclerView.setAdapter(filterCategoryListAdapter);
            filterCategoryListAdapter.notifyDataSetChanged();
        }

        textTitle.setTypeface(fontLatoBold);
        btnOk.setTypeface(fontLatoBold);

        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling rolls back every subcategory change made since the transaction began,
                // so the Realm data is restored before the row refresh in the dismiss listener.
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
                dialogSubCategory.dismiss();
            }
        });
        // The commit runs only with the privacy box ticked. Unticked, the dialog stays open with its
        // transaction, so the selections are neither saved nor written outside a transaction.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCheckboxSelected) {
                    if (realm.isInTransaction()) {
                        realm.commitTransaction();
                    }
                    dialogSubCategory.dismiss();
                } else {
                    Toast.makeText(UserInformationActivity.this, "Please accept the privacy policy", Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialogSubCategory.setOnDismissListener(new DialogInterface.OnDismissListener() {
            // Runs after every close, OK included. After a commit no transaction is open, so
            // nothing is cancelled; in every other case the changes are rolled back. Row pos is
            // then rebound to show either the saved or the restored summary.
            @Override
            public void onDismiss(DialogInterface dialog) {

                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }

                filterMainListAdapter.notifyItemChanged(pos);
            }
        });
        // selections made in the dialog are written inside this transaction
        if (!realm.isInTransaction()) {
            // If a transaction is already open, it is reused rather than nested, because Realm
            // does not allow a second begin on the same thread.
            realm.beginTransaction();
        }
        dialogSubCategory.show();
    }


    /**
     * Edit-mode popup for the category at pos. The subcategories are sorted, turned into a name
     * array plus the indexes already selected, and handed to AlertSelectInfo with selectInfo,
     * which writes the chosen indexes back onto the same UserSubCategory objects and queues
     * deletions.
     */
    private void showSubCategoryPopUpUser(final int pos) {
        if (filterListUserTemp.size() > 0) {

            String strLabel = filterListUserTemp.get(pos).getCategory_name();
            String isMultiple = filterListUserTemp.get(pos).getIs_multiple();
            final ArrayList<UserSubCategory> dataToSet = filterListUserTemp.get(pos).getSub_Category();
            // Sorts the category's own list in place, so the new order also holds for the adapter
            // row and for the indexes passed to and returned from AlertSelectInfo.
            Collections.sort(dataToSet, new Comparator<UserSubCategory>() {
                @Override
                public int compare(UserSubCategory lhs, UserSubCategory rhs) {
                    return lhs.getSub_category_name().compareToIgnoreCase(rhs.getSub_category_name());
                }
            });

            // For example, sorted names A, B, C with only B selected give dataSource {"A", "B",
            // "C"} and selectedDataSource [1].
            final String[] dataSource = new String[dataToSet.size()];
            final ArrayList<Integer> selectedDataSource = new ArrayList<>();

            for (int i = 0; i < dataToSet.size(); i++) {
                dataSource[i] = dataToSet.get(i).getSub_category_name();
                if (dataToSet.get(i).getIs_selected().equals(RagsxxxConstants.IS_Selected.SELECTED.getIs_Selected())) {
                    selectedDataSource.add(i);
                }
            }

            final AlertSelectInfoAdapter.SelectionMode selectionMode;
            if (isMultiple.equals(RagsxxxConstants.IS_Multiple.TRUE.getIs_Muliple())) {
                selectionMode = AlertSelectInfoAdapter.SelectionMode.MULTIPLE;
            } else {
                selectionMode = AlertSelectInfoAdapter.SelectionMode.SINGLE;
            }

            final AlertSelectInfo.SelectInfoInterface selectInfo = new AlertSelectInfo.SelectInfoInterface() {
                @Override
                public void selectedValue(ArrayList<Integer> selected) {

                    // Multiple-choice trace: items A, B, C with B selected before and indexes [0,
                    // 2] returned. A and C become selected and any queued deletion for them is
                    // dropped; B was selected and is now absent, so one delete entry is queued for
                    // it before it is marked not selected.
                    if (selectionMode == AlertSelectInfoAdapter.SelectionMode.MULTIPLE) {
                        for (int i = 0; i < dataToSet.size(); i++) {
                            if (selected.contains(i)) {
                                dataToSet.get(i).setIs_selected(RagsxxxConstants.IS_Selected.SELECTED.getIs_Selected());
                                // an entry ticked again is no longer sent for deletion
                                for (int j = informationCategoryDeleteList.size() - 1; j >= 0; j--) {
                                    if (informationCategoryDeleteList.get(j).getCategory_type().equals(filterListUserTemp.get(pos).getCategory_id())
                                            && informationCategoryDeleteList.get(j).getCategory_type_id().equals(dataToSet.get(i).getSub_category_id())) {
                                        informationCategoryDeleteList.remove(j);
                                    }
                                }
                            } else {
                                // previously selected entries that were unchecked are sent for deletion
                                if (dataToSet.get(i).getIs_selected().equals(RagsxxxConstants.IS_Selected.SELECTED.getIs_Selected())) {
                                    // An entry is queued only when its state flips from selected
                                    // to not-selected, so unticking an already unticked item adds
                                    // nothing. An entry stays in informationCategoryDeleteList
                                    // until it is ticked again.
                                    InformationCategory category = new InformationCategory();
                                    category.setIs_multiple(RagsxxxConstants.IS_Multiple.TRUE.getIs_Muliple());
                                    category.setCategory_type_id(dataToSet.get(i).getSub_category_id());
                                    category.setCategory_type(filterListUserTemp.get(pos).getCategory_id());
                                    informationCategoryDeleteList.add(category);
                                }
                                dataToSet.get(i).setIs_selected(RagsxxxConstants.IS_Selected.NOT_SELECTED.getIs_Selected());
                            }
                        }
                    } else {
                        // Single-choice mode honours only the first returned index and queues no
                        // deletions; for example, four items with [2] returned leave only index 2
                        // selected, and a null or empty selection clears all four.
                        for (int i = 0; i < dataToSet.size(); i++) {
                            if ((selected != null && selected.size() > 0) && (selected.get(0) != null && i == selected.get(0))) {
                                dataToSet.get(i).setIs_selected(RagsxxxConstants.IS_Selected.SELECTED.getIs_Selected());
                            } else {
                                dataToSet.get(i).setIs_selected(RagsxxxConstants.IS_Selected.NOT_SELECTED.getIs_Selected());
                            }
                        }
                    }
                    // Puts back the same list object and refreshes every row, because the summary
                    // text of row pos depends on these flags.
                    filterListUserTemp.get(pos).setSub_Category(dataToSet);
                    filterMainListAdapter.notifyDataSetChanged();
                }
            };

            new AlertSelectInfo().showAlertAddInterest(getActivity(), strLabel, false, selectInfo,
                    selectionMode, dataSource, selectedDataSource, true);
        }
    }


    /**
     * The picker allows dates from the epoch up to now, so no future date can be chosen. OK writes
     * "dd MMM yyyy" into the field, the pattern both submit methods parse, and also stores month
     * and year.
     */
    private void dialogSelectDate() {
        DatePickerDialog.Builder builder;
        builder = new DatePickerDialog.Builder(R.style.Material_App_Dialog_DatePicker_Light) {
            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {

                DatePickerDialog dialog = (DatePickerDialog) fragment.getDialog();
                SimpleDateFormat formatDate = new SimpleDateFormat("dd MMM yyyy");
                String formattedDate = dialog.getFormattedDate(formatDate);
                editLastTest.setText(formattedDate);

                formatDate = new SimpleDateFormat("MM");
                lastTestMonth = dialog.getFormattedDate(formatDate);

                formatDate = new SimpleDateFormat("yy");
                lastTestYear = dialog.getFormattedDate(formatDate);

                super.onPositiveActionClicked(fragment);
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
            }
        };

        builder.positiveAction("OK")
                .negativeAction("CANCEL");
        builder.dateRange(0L, new Date().getTime());

        DialogFragment fragment = DialogFragment.newInstance(builder);
        fragment.show(getSupportFragmentManager(), null);
    }

    /**
     * Every getActivity() call in this class resolves to this activity used as a Context.
     */
    private Context getActivity() {
        return this;
    }

    private void setUpLayout() {
    }

    /**
     * One row per category, showing its name and a summary of the selected subcategory names. Edit
     * mode reads the copied user list and opens showSubCategoryPopUpUser; any other mode reads the
     * Realm results and opens showSubCategoryPopUp, each with the row's adapter position.
     */
    private class FilterMainListAdapter extends RecyclerView.Adapter<FilterMainListAdapter.ViewHolder> {

        /**
         * Fixed row height of 12% of the device height, rounded down; for example, 1920 px gives
         * 23040 / 100 = 230 px.
         */
        private int dataToSet;
        private Context mContext;
        private RealmResults<FilterList> arrayFilterList;
        /**
         * Joins selected names in multiple mode, so A and C selected display as "A , C".
         */
        private String separator = " , ";
        private String callingType = "";
        private ArrayList<UserFilterList> arrayFilterListUser = new ArrayList<>();


        public FilterMainListAdapter(Context mContext, String callingType) {
            this.mContext = mContext;
            dataToSet = ((ConstantMethod.getDeviceHeight(mContext) * 12) / 100);
            this.callingType = callingType;
        }

        public void setArrayFavoriteTemp(RealmResults<FilterList> arrayFilterList) {
            this.arrayFilterList = arrayFilterList;
        }

        /**
         * Copies the element references into the adapter's own list, so later adds or removals on
         * the source list are not seen here, while changes to the elements are.
         */
        public void setArrayFilterListUser(ArrayList<UserFilterList> arrayFilterList) {
            this.arrayFilterListUser.clear();
            this.arrayFilterListUser.addAll(arrayFilterList);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.row_filter_category_main, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, int i) {
            // Uses getAdapterPosition rather than the bound index, so the click listeners read the
            // holder's position at tap time instead of a value fixed when the row was bound.
            if (callingType.equals("ca_edit_information")) {
                viewHolder.textCategoryLabel.setText(arrayFilterListUser.get(viewHolder.getAdapterPosition()).getCategory_name());
                String strLabel = "";
                // Multiple mode joins every selected name in list order. Single mode keeps the
                // last selected name found. With none selected, the row shows the label_select
                // text.
                if (arrayFilterListUser.get(viewHolder.getAdapterPosition()).getIs_multiple().equals(RagsxxxConstants.IS_Multiple.TRUE.getIs_Muliple())) {
                    for (int j = 0; j < arrayFilterListUser.get(viewHolder.getAdapterPosition()).getSub_Category().size(); j++) {
                        if (arrayFilterListUser.get(viewHolder.getAdapterPosition()).getSub_Category().get(j).getIs_selected().equals(RagsxxxConstants.IS_Selected.SELECTED.getIs_Selected())) {
                            if (strLabel.equals("")) {
                                strLabel = arrayFilterListUser.get(viewHolder.getAdapterPosition()).getSub_Category().get(j).getSub_category_name();
                            } else {
                                strLabel = strLabel + separator + arrayFilterListUser.get(viewHolder.getAdapterPosition()).getSub_Category().get(j).getSub_category_name();
                            }
                        }
                    }
                    if (!strLabel.equals("")) {
                        viewHolder.textCategorySelectedValue.setText(strLabel);
                    } else {
                        viewHolder.textCategorySelectedValue.setText(getString(R.string.label_select));
                    }
                } else {
                    for (int j = 0; j < arrayFilterListUser.get(viewHolder.getAdapterPosition()).getSub_Category().size(); j++) {
                        if (arrayFilterListUser.get(viewHolder.getAdapterPosition()).getSub_Category().get(j).getIs_selected().equals(RagsxxxConstants.IS_Selected.SELECTED.getIs_Selected())) {
                            strLabel = arrayFilterListUser.get(viewHolder.getAdapterPosition()).getSub_Category().get(j).getSub_category_name();
                        }
                    }
                    if (!strLabel.equals("")) {
                        viewHolder.textCategorySelectedValue.setText(strLabel);
                    } else {
                        viewHolder.textCategorySelectedValue.setText(getString(R.string.label_select));
                    }
                }

                viewHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSubCategoryPopUpUser(viewHolder.getAdapterPosition());
                    }
                });


            } else {
                // Same summary rules as the edit branch, read from the Realm results; because the
                // subcategory objects are managed, the text also reflects uncommitted changes made
                // in an open dialog.
                viewHolder.textCategoryLabel.setText(arrayFilterList.get(viewHolder.getAdapterPosition()).getCategory_name());
                String strLabel = "";
                if (arrayFilterList.get(viewHolder.getAdapterPosition()).getIs_multiple().equals(RagsxxxConstants.IS_Multiple.TRUE.getIs_Muliple())) {
                    for (int j = 0; j < arrayFilterList.get(viewHolder.getAdapterPosition()).getSub_Category().size(); j++) {
                        if (arrayFilterList.get(viewHolder.getAdapterPosition()).getSub_Category().get(j).getIs_selected().equals(RagsxxxConstants.IS_Selected.SELECTED.getIs_Selected())) {
                            if (strLabel.equals("")) {
                                strLabel = arrayFilterList.get(viewHolder.getAdapterPosition()).getSub_Category().get(j).getSub_category_name();
                            } else {
                                strLabel = strLabel + separator + arrayFilterList.get(viewHolder.getAdapterPosition()).getSub_Category().get(j).getSub_category_name();
                            }
                        }
                    }
                    if (!strLabel.equals("")) {
                        viewHolder.textCategorySelectedValue.setText(strLabel);
                    } else {
                        viewHolder.textCategorySelectedValue.setText(getString(R.string.label_select));
                    }
                } else {
                    for (int j = 0; j < arrayFilterList.get(viewHolder.getAdapterPosition()).getSub_Category().size(); j++) {
                        if (arrayFilterList.get(viewHolder.getAdapterPosition()).getSub_Category().get(j).getIs_selected().equals(RagsxxxConstants.IS_Selected.SELECTED.getIs_Selected())) {
                            strLabel = arrayFilterList.get(viewHolder.getAdapterPosition()).getSub_Category().get(j).getSub_category_name();
                        }
                    }
                    if (!strLabel.equals("")) {
                        viewHolder.textCategorySelectedValue.setText(strLabel);
                    } else {
                        viewHolder.textCategorySelectedValue.setText(getString(R.string.label_select));
                    }
                }

                viewHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSubCategoryPopUp(viewHolder.getAdapterPosition());
                    }
                });
            }


        }

        @Override
        public int getItemCount() {
            // In add mode arrayFilterList is null until the filter reply arrives; this adapter is
            // attached to the recycler view only in that reply, so the count is not read before
            // then.
            return callingType.equals("ca_edit_information") ? arrayFilterListUser.size() : arrayFilterList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            View mView;
            TextView textCategoryLabel;
            TextView textCategorySelectedValue;

            public ViewHolder(View view) {
                super(view);
                mView = view;
                textCategoryLabel = (TextView) view.findViewById(R.id.textCategoryLabel);
                textCategorySelectedValue = (TextView) view.findViewById(R.id.textCategorySelectedValue);
                textCategoryLabel.setTypeface(fontLatoBold);
                textCategorySelectedValue.setTypeface(fontLatoRegular);
                // The view was inflated with its parent, so its layout params are
                // RecyclerView.LayoutParams and the fixed height can be set on them directly.
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) mView.getLayoutParams();
                layoutParams.height = dataToSet;
                mView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Rows for one category's subcategories inside the add-mode popup, each with a checkbox or
     * radio look depending on the category's multiple flag. Clicks flip is_selected on the item
     * itself; the row's setChecked then mirrors the stored value on rebind.
     */
    public class FilterCategoryListAdapter extends RecyclerView.Adapter<FilterCategoryListAdapter.ViewHolder> {

        private Context mContext;
        private int dataToSet;
        private String isMultipleSelection = "";
        private String callingType = "";
        private RealmResults<SubCategory> arrayFilterSubCategoryList;
        private ArrayList<UserSubCategory> arrayFilterSubCategoryListUser = new ArrayList<>();

        public FilterCategoryListAdapter(Context mContext, String callingType) {
            this.mContext = mContext;
            // 13% of the device height, rounded down by integer division.
            dataToSet = ((ConstantMethod.getDeviceHeight(mContext) * 13) / 100);
            this.callingType = callingType;
        }

        public void setArrayFavoriteTemp(RealmResults<SubCategory> arrayFilterSubCategoryList) {
            this.arrayFilterSubCategoryList = arrayFilterSubCategoryList;
        }

        /**
         * Copies the given subcategory references into this adapter's own list, clearing earlier
         * contents first.
         */
        public void setArrayFilterSubCategoryListUser(ArrayList<UserSubCategory> arrayFilterSubCategoryListUser) {
            this.arrayFilterSubCategoryListUser.clear();
            this.arrayFilterSubCategoryListUser.addAll(arrayFilterSubCategoryListUser);
        }

        public ArrayList<UserSubCategory> getArrayFilterSubCategoryListUser() {
            return arrayFilterSubCategoryListUser;
        }

        public void setIsMultipleSelection(String isMultipleSelection) {
            this.isMultipleSelection = isMultipleSelection;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.row_filter_sub_category, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

            if (callingType.equals("ca_edit_information")) {
                viewHolder.textSubCategoryLabel.setText(arrayFilterSubCategoryListUser.get(position).getSub_category_name());

                if (isMultipleSelection.equals(RagsxxxConstants.IS_Multiple.TRUE.getIs_Muliple())) {
                    viewHolder.checkBoxSubCategory.setBackgroundResource(R.drawable.ic_checkbox);

                    // Toggles the single tapped item. On the Realm path this write needs the
                    // popup's open transaction, otherwise Realm throws IllegalStateException for a
                    // write outside a transaction.
                    final View.OnClickListener clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (arrayFilterSubCategoryListUser.get(position).getIs_selected().
                                    equals(RagsxxxConstants.IS_Selected.SELECTED.getIs_Selected())) {
                                arrayFilterSubCategoryListUser.get(position).setIs_selected(RagsxxxConstants.IS_Selected.NOT_SELECTED.getIs_Selected());
                            } else {
                                arrayFilterSubCategoryListUser.get(position).setIs_selected(RagsxxxConstants.IS_Selected.SELECTED.getIs_Selected());
                            }
                            // Rebinding just this row is enough in multiple mode, since no other
                            // item changes; setChecked below then shows the new value.
                            FilterCategoryListAdapter.this.notifyItemChanged(position);
                        }
                    };

                    viewHolder.mView.setOnClickListener(clickListener);
                    viewHolder.checkBoxSubCategory.setOnClickListener(clickListener);

                } else {
                    viewHolder.checkBoxSubCategory.setBackgroundResource(R.drawable.ic_radio);

                    View.OnClickListener clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Radio trace: items 0 to 3 with 1 selected; tapping 3 selects 3 and
                            // clears the rest, while tapping 1 again changes nothing, so a
                            // single-choice category never drops to zero selections here.
                            if (arrayFilterSubCategoryListUser.get(position).getIs_selected().equals(RagsxxxConstants.IS_Selected.NOT_SELECTED.getIs_Selected())) {

                                for (int j = 0; j < arrayFilterSubCategoryListUser.size(); j++) {

                                    if (position == j) {
                                        arrayFilterSubCategoryListUser.get(j).setIs_selected(RagsxxxConstants.IS_Selected.SELECTED.getIs_Selected());
                                    } else {
                                        arrayFilterSubCategoryListUser.get(j).setIs_selected(RagsxxxConstants.IS_Selected.NOT_SELECTED.getIs_Selected());
                                    }
                                }
                            }
                            // Every row may have changed, so the whole list is rebound.
                            FilterCategoryListAdapter.this.notifyDataSetChanged();
                        }
                    };
                    viewHolder.mView.setOnClickListener(clickListener);
                    viewHolder.checkBoxSubCategory.setOnClickListener(clickListener);
                }

                // Set last on each bind, so a click that toggled the CheckBox by itself is
                // corrected on the rebind to the stored is_selected value.
                viewHolder.checkBoxSubCategory.setChecked(arrayFilterSubCategoryListUser.get(position).getIs_selected().
                        equals(RagsxxxConstants.IS_Selected.SELECTED.getIs_Selected()));
            } else {
                viewHolder.textSubCategoryLabel.setText(arrayFilterSubCategoryList.get(position).getSub_category_name());
                if (isMultipleSelection.equals(RagsxxxConstants.IS_Multiple.TRUE.getIs_Muliple())) {
                    viewHolder.checkBoxSubCategory.setBackgroundResource(R.drawable.ic_checkbox);

                    View.OnClickListener clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (arrayFilterSubCategoryList.get(position).getIs_selected().
                                    equals(RagsxxxConstants.IS_Selected.SELECTED.getIs_Selected())) {
                                arrayFilterSubCategoryList.get(position).setIs_selected(RagsxxxConstants.IS_Selected.NOT_SELECTED.getIs_Selected());
                            } else {
                                arrayFilterSubCategoryList.get(position).setIs_selected(RagsxxxConstants.IS_Selected.SELECTED.getIs_Selected());
                            }
                            FilterCategoryListAdapter.this.notifyItemChanged(position);
                        }
                    };

                    viewHolder.mView.setOnClickListener(clickListener);
                    viewHolder.checkBoxSubCategory.setOnClickListener(clickListener);

                } else {
                    viewHolder.checkBoxSubCategory.setBackgroundResource(R.drawable.ic_radio);

                    View.OnClickListener clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Same radio rule as the edit branch, applied to the managed Realm
                            // subcategories.
                            if (arrayFilterSubCategoryList.get(position).getIs_selected().equals(RagsxxxConstants.IS_Selected.NOT_SELECTED.getIs_Selected())) {

                                for (int j = 0; j < arrayFilterSubCategoryList.size(); j++) {

                                    if (position == j) {
                                        arrayFilterSubCategoryList.get(j).setIs_selected(RagsxxxConstants.IS_Selected.SELECTED.getIs_Selected());
                                    } else {
                                        arrayFilterSubCategoryList.get(j).setIs_selected(RagsxxxConstants.IS_Selected.NOT_SELECTED.getIs_Selected());
                                    }
                                }
                            }
                            FilterCategoryListAdapter.this.notifyDataSetChanged();
                        }
                    };
                    viewHolder.mView.setOnClickListener(clickListener);
                    viewHolder.checkBoxSubCategory.setOnClickListener(clickListener);
                }
                // Mirrors the managed object's is_selected, so reopening the dialog shows
                // committed choices and drops rolled-back ones.
                viewHolder.checkBoxSubCategory.setChecked(arrayFilterSubCategoryList.get(position).getIs_selected().
                        equals(RagsxxxConstants.IS_Selected.SELECTED.getIs_Selected()));
            }


        }

        @Override
        public int getItemCount() {
            return callingType.equals("ca_edit_information") ? arrayFilterSubCategoryListUser.size() : arrayFilterSubCategoryList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            View mView;
            TextView textSubCategoryLabel;
            CheckBox checkBoxSubCategory;

            public ViewHolder(View view) {
                super(view);
                mView = view;
                textSubCategoryLabel = (TextView) view.findViewById(R.id.textSubCategoryLabel);
                checkBoxSubCategory = (CheckBox) view.findViewById(R.id.checkBoxSubCategory);
                textSubCategoryLabel.setTypeface(fontLatoRegular);
                textSubCategoryLabel.setTextColor(ContextCompat.getColor(mContext, R.color.colorTextBlack));
            }
        }
    }

    /**
     * Shared by the location switch's touch and change listeners; setUpInfo may also set it.
     */
    boolean isTouched = false;

    /**
     * Evaluated once when the activity object is built, from the theme ThemeManager reports at
     * that moment.
     */
    boolean isLightTheme = ThemeManager.getInstance()
            .getCurrentTheme() == 0;
    Dialog.Builder builder = null;
}
