/*
 * Each settings row is wired to one onClick switch. That switch either opens another screen, flips
 * a unit preference in place, or starts a logout or account-deletion call. The three unit rows
 * share getUnit and switchUnit, which read and write the same preference keys that BaseActivity
 * reads when it builds its height and weight texts. Logout and deletion both go through
 * callUserApi, and either success ends in clearSessionAndShowLogin. Deletion first needs a confirm
 * in a dialog; logout is sent on the first tap.
 */
package com.belvovia.ragsxxxapp.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvovia.ragsxxxapp.MainActivity;
import com.belvovia.ragsxxxapp.R;
import com.belvovia.ragsxxxapp.constants.ConstantMethod;
import com.belvovia.ragsxxxapp.constants.RagsxxxConstants;
import com.belvovia.ragsxxxapp.socket.SocketBaseActivity;
import com.belvovia.ragsxxxapp.webservice.helper.WebserviceWrapper;
import com.belvovia.ragsxxxapp.webservice.model.RequestObject;
import com.belvovia.ragsxxxapp.webservice.model.ResponseObject;

/**
 * Settings of the logged-in user: edit profile and information, change password, relationships,
 * the distance, height and weight units, the privacy policy, logout and account deletion.
 */
public class SettingsActivity extends SocketBaseActivity implements View.OnClickListener, WebserviceWrapper.WebserviceResponse {

    /**
     * Value labels of the three unit rows. setUpInfo fills them at start, and switchUnit updates
     * them after each change.
     */
    private TextView textDistanceUnitValue, textHeightUnitValue, textWeightUnitValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        initView();
    }

    private void initView() {
        setToolBar();

        // Every listed id must exist in activity_settings, since each view found here is given
        // this activity as its click handler.
        int[] rowIds = {R.id.textEditProfile, R.id.textEditInformation, R.id.textChangePassword,
                R.id.textRelationships, R.id.layoutDistanceUnit, R.id.layoutHeightUnit, R.id.layoutWeightUnit,
                R.id.textPrivacyPolicy, R.id.textLogout, R.id.textDeleteAccount};
        for (int id : rowIds) {
            findViewById(id).setOnClickListener(this);
        }

        textDistanceUnitValue = (TextView) findViewById(R.id.textDistanceUnitValue);
        textHeightUnitValue = (TextView) findViewById(R.id.textHeightUnitValue);
        textWeightUnitValue = (TextView) findViewById(R.id.textWeightUnitValue);

        // Runs after the three labels are found, since it writes into them.
        setUpInfo();
    }

    private void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorTabBarAddFilter));
        TextView textToolBarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        ImageView imgBack = (ImageView) toolbar.findViewById(R.id.imgBack);

        imgBack.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_back_white));
        imgBack.setOnClickListener(this);

        textToolBarTitle.setText(getString(R.string.toolbar_title_settings).toUpperCase());
        textToolBarTitle.setTypeface(fontLatoRegular);
    }

    /**
     * Shows the stored units. With no stored value the app uses Miles, Feets and Lbs.
     */
    private void setUpInfo() {
        textDistanceUnitValue.setText(getUnit(RagsxxxConstants.PREF_DISTANCE_UNIT, RagsxxxConstants.DISTANCE_UNIT.MILES));
        textHeightUnitValue.setText(getUnit(RagsxxxConstants.PREF_HEIGHT_UNIT, RagsxxxConstants.HEIGHT_UNIT.FEETS));
        textWeightUnitValue.setText(getUnit(RagsxxxConstants.PREF_WEIGHT_UNIT, RagsxxxConstants.WEIGHT_UNIT.LBS));
    }

    private String getUnit(String key, String defaultUnit) {
        String unit = ConstantMethod.getPreference(getActivity(), key);
        // An empty stored value falls back to the default unit passed in.
        return unit.equals("") ? defaultUnit : unit;
    }

    /**
     * Stores the other of the two units of a setting and shows it.
     */
    private void switchUnit(String key, String unitOne, String unitTwo, TextView textValue) {
        // Stores the other of the two units. For example, with nothing stored for distance,
        // getUnit gives MILES, so KILOMETERS is stored; the next tap gives MILES again. Any stored
        // value other than unitOne switches to unitOne.
        String unit = getUnit(key, unitOne).equals(unitOne) ? unitTwo : unitOne;
        // Arguments go value first, then key. BaseActivity builds heightArray and weightArray from
        // these preferences in its onCreate.
        ConstantMethod.setPreference(getActivity(), unit, key);
        textValue.setText(unit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.textEditProfile:
                Intent intentProfile = new Intent(getActivity(), RegistrationActivity.class);
                // The extra tells the registration screen to open in profile-edit mode.
                intentProfile.putExtra("calling_activity", "ca_edit_user_profile");
                startActivity(intentProfile);
                break;
            case R.id.textEditInformation:
                Intent intentInformation = new Intent(getActivity(), UserInformationActivity.class);
                // The extra tells the information screen to open in edit mode.
                intentInformation.putExtra("calling_activity", "ca_edit_information");
                startActivity(intentInformation);
                break;
            case R.id.textChangePassword:
                startActivity(new Intent(getActivity(), ChangePasswordActivity.class));
                break;
            case R.id.textRelationships:
                startActivity(new Intent(getActivity(), RelationshipActivity.class));
                break;
            case R.id.layoutDistanceUnit:
                switchUnit(RagsxxxConstants.PREF_DISTANCE_UNIT, RagsxxxConstants.DISTANCE_UNIT.MILES,
                        RagsxxxConstants.DISTANCE_UNIT.KILOMETERS, textDistanceUnitValue);
                break;
            case R.id.layoutHeightUnit:
                switchUnit(RagsxxxConstants.PREF_HEIGHT_UNIT, RagsxxxConstants.HEIGHT_UNIT.FEETS,
                        RagsxxxConstants.HEIGHT_UNIT.INCHES, textHeightUnitValue);
                break;
            case R.id.layoutWeightUnit:
                switchUnit(RagsxxxConstants.PREF_WEIGHT_UNIT, RagsxxxConstants.WEIGHT_UNIT.LBS,
                        RagsxxxConstants.WEIGHT_UNIT.KILOS, textWeightUnitValue);
                break;
            case R.id.textPrivacyPolicy:
                startActivity(new Intent(getActivity(), PrivacyPolicyActivity.class));
                break;
            case R.id.textLogout:
                // Logout is sent with no confirm, unlike account deletion.
                callUserApi("Logout");
                break;
            case R.id.textDeleteAccount:
                showDeleteAccountDialog();
                break;
        }
    }

    private void showDeleteAccountDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.EmailDialog);
        dialog.setContentView(R.layout.custom_popup_logout);
        // A touch outside does not close the dialog; it closes through its buttons or the back
        // key.
        dialog.setCanceledOnTouchOutside(false);

        Rect displayRectangle = new Rect();
        Window window = dialog.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        // Width is 70% of the visible frame; for example, a 1080 px frame gives a 756 px dialog.
        // Height wraps the content.
        dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.7f), WindowManager.LayoutParams.WRAP_CONTENT);

        TextView textTitle = (TextView) dialog.findViewById(R.id.textTitle);
        TextView textContent = (TextView) dialog.findViewById(R.id.textContent);
        TextView btnSubmit = (TextView) dialog.findViewById(R.id.btnSubmit);
        TextView btnCancel = (TextView) dialog.findViewById(R.id.btnCancel);

        textTitle.setTypeface(fontLatoBold);
        textContent.setTypeface(fontLatoRegular);
        btnCancel.setTypeface(fontLatoRegular);
        btnSubmit.setTypeface(fontLatoBold);

        textTitle.setText(getString(R.string.label_delete_account));
        textContent.setText(getString(R.string.label_message_delete_account));
        btnSubmit.setText(getString(R.string.label_delete));
        btnCancel.setText(getString(R.string.label_cancel));

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the request starts, so only the progress loader is
                // visible while it runs.
                dialog.dismiss();
                callUserApi("deleteUserAccount");
            }
        });
        dialog.show();
    }

    /**
     * Sends "Logout" or "deleteUserAccount" for the logged-in user.
     */
    private void callUserApi(String serviceName) {
        // When offline, no request is sent and no progress is shown.
        if (ConstantMethod.isConnected(getActivity())) {
            showProgress("");
            RequestObject requestObject = new RequestObject();
            requestObject.setAccess_key(ConstantMethod.getAccessKey(getActivity()));
            requestObject.setSecret_key(ConstantMethod.getSecretKey(getActivity()));
            requestObject.setUser_id(ConstantMethod.getPreference(getActivity(), "pref_user_id"));
            // The service name passed in is the operation sent, and onResponse treats both names
            // alike.
            new WebserviceWrapper(getActivity(), requestObject, this, serviceName);
        } else {
            ConstantMethod.alertOffline(getActivity());
        }
    }

    @Override
    public void onResponse(String serviceName, Object response, Exception error) {
        dismissProgress();
        if (error == null && response != null) {
            ResponseObject responseObject = (ResponseObject) response;
            // Any SUCCESS, whether for logout or deletion, clears the session.
            switch (responseObject.getStatus()) {
                case SUCCESS:
                    clearSessionAndShowLogin();
                    break;
                case FAILED:
                    ConstantMethod.showToast(findViewById(android.R.id.content), responseObject.getMessage());
                    break;
            }
        } else {
            ConstantMethod.showToast(findViewById(android.R.id.content), getString(R.string.ALT_ERROR_MESSAGE));
        }
    }

    /**
     * Forgets the user (preferences and every Realm object) and opens the login screen as the
     * only screen of the task.
     */
    private void clearSessionAndShowLogin() {
        realm.beginTransaction();
        // Removes every stored object in this Realm, including relations and user data.
        realm.deleteAll();
        realm.commitTransaction();

        // The user object, id and premium flag are cleared, and the filter and logged-in flags are
        // set false.
        ConstantMethod.setPreferenceObject(getActivity(), null, "pref_user_object");
        ConstantMethod.setPreference(getActivity(), null, "pref_user_id");
        ConstantMethod.setPreference(getActivity(), null, "pref_is_premium");
        ConstantMethod.setBooleanPreference(getActivity(), false, "pref_filter_saved");
        ConstantMethod.setBooleanPreference(getActivity(), false, "pref_filter_open");
        ConstantMethod.setBooleanPreference(getActivity(), false, "pref_logged_in");

        Intent intent = new Intent(getActivity(), MainActivity.class);
        // NEW_TASK with CLEAR_TASK removes every screen of the task, so back cannot return to
        // Settings.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private Context getActivity() {
        return this;
    }
}
