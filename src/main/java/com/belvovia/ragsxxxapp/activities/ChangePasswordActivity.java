/*
 * Lets the signed-in user change their password. It checks three input fields, then sends the old
 * and new password with the stored user id through WebserviceWrapper, and handles the reply when
 * it arrives later. A submit click runs validateData and then callChangePasswordAPI. The wrapper
 * calls back onResponse with the tag "changePassword", which routes to onResponseChangePassword.
 * On success the server's message is shown and the screen closes one second later. The progress
 * shown before the request is dismissed in onResponse on every reply.
 */
package com.belvovia.ragsxxxapp.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvovia.ragsxxxapp.R;
import com.belvovia.ragsxxxapp.constants.ConstantMethod;
import com.belvovia.ragsxxxapp.socket.SocketBaseActivity;
import com.belvovia.ragsxxxapp.webservice.helper.WebserviceWrapper;
import com.belvovia.ragsxxxapp.webservice.model.RequestObject;
import com.belvovia.ragsxxxapp.webservice.model.ResponseObject;

/**
 * The activity is both the click listener for the submit button and back icon and the webservice
 * callback, so `this` is passed to both.
 */
public class ChangePasswordActivity extends SocketBaseActivity implements View.OnClickListener, WebserviceWrapper.WebserviceResponse {

    private EditText editOldPassword;
    private EditText editPassword;
    private EditText editPasswordConfirm;
    private Button btnSubmit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        initView();
    }

    /**
     * Fields are looked up before their typefaces are set. fontLatoRegular and fontLatoBold come
     * from the base activity, not from this class.
     */
    private void initView() {
        setToolBar();
        editOldPassword = (EditText) findViewById(R.id.editOldPassword);
        editPassword = (EditText) findViewById(R.id.editPassword);
        editPasswordConfirm = (EditText) findViewById(R.id.editPasswordConfirm);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);


        editOldPassword.setTypeface(fontLatoRegular);
        editPassword.setTypeface(fontLatoRegular);
        editPasswordConfirm.setTypeface(fontLatoRegular);
        btnSubmit.setTypeface(fontLatoBold);

        btnSubmit.setOnClickListener(this);

        setUpLayout();
        setUpInfo();
        ConstantMethod.hideKeyboard(this);
    }

    private void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        // The layout may lack a toolbar, but when one is present its title and back icon are used
        // without further checks.
        if (toolbar != null) {
            TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
            ImageView imgBack = (ImageView) toolbar.findViewById(R.id.imgBack);


            imgBack.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_back_white));

            imgBack.setOnClickListener(this);

            toolbar_title.setText(getString(R.string.toolbar_title_change_password).toUpperCase());
            toolbar_title.setTypeface(fontLatoRegular);
        }

    }

    /**
     * Both fields are checked independently, so every failing field gets its error in one tap. The
     * new password must pass checkRequiredFieldPass, then differ from the old one, then match the
     * confirmation, in that order. Example: old "abc" and new "abc" puts the "same" message on the
     * new field, and the confirmation is never compared.
     */
    private boolean validateData() {
        boolean success = true;
        boolean isOldPasswordValid = true;
        boolean isNewPasswordValid = true;

        if (ConstantMethod.checkRequiredField(editOldPassword.getText().toString())) {
            isOldPasswordValid = true;
        } else {
            editOldPassword.setError("Please Enter Old Password");
            isOldPasswordValid = false;
        }

        if (ConstantMethod.checkRequiredFieldPass(editPassword.getText().toString())) {
            if (!ConstantMethod.comparePassword(editPassword.getText().toString(), editOldPassword.getText().toString())) {
                if (ConstantMethod.comparePassword(editPassword.getText().toString(), editPasswordConfirm.getText().toString())) {
                    isNewPasswordValid = true;
                } else {
                    editPasswordConfirm.setError(getString(R.string.alert_password_mismatch));
                    isNewPasswordValid = false;
                }
            }else {
                editPassword.setError(getString(R.string.alert_password_mismatch_same));
                isNewPasswordValid = false;
            }
        } else {
            editPassword.setError("Please Enter New Password");
            isNewPasswordValid = false;
        }

        // The result is false if either the old-password check or the new-password check failed.
        if (!(isNewPasswordValid && isOldPasswordValid)) {
            success = false;
        }
        return success;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                if (validateData()) {
                    callChangePasswordAPI();
                }
                break;
            case R.id.imgBack:
                onBackPressed();
                break;
        }
    }

    private void callChangePasswordAPI() {
        // When offline, only an alert is shown; no progress appears and nothing is sent, so
        // onResponse is not expected.
        if (ConstantMethod.isConnected(getActivity())) {
            showProgress("");
            RequestObject requestObject = new RequestObject();
            requestObject.setUser_id(ConstantMethod.getPreference(getActivity(), "pref_user_id"));
            requestObject.setOld_password(editOldPassword.getText().toString());
            requestObject.setNew_password(editPassword.getText().toString());
            // Constructing the wrapper starts the request, and the tag given here comes back as
            // the caller in onResponse.
            new WebserviceWrapper(getActivity(), requestObject, this, "changePassword");
        } else {
            ConstantMethod.alertOffline(this);
        }
    }

    @Override
    public void onResponse(String caller, Object response, Exception error) {
        // A reply is routed only when there is no error and the response is non-null; anything
        // else shows the generic error toast.
        if (error == null && response != null) {
            switch (caller) {
                case "changePassword":
                    onResponseChangePassword(response, error);
                    break;
            }
        } else {
            ConstantMethod.showToast(findViewById(android.R.id.content), getString(R.string.ALT_ERROR_MESSAGE));
        }
        // Runs after the handlers on every path, so the progress from callChangePasswordAPI is
        // always dismissed.
        dismissProgress();
    }

    /**
     * Statuses other than SUCCESS and FAILED fall through the switch and show nothing.
     */
    private void onResponseChangePassword(Object response, Exception error) {
        ResponseObject responseObject = (ResponseObject) response;
        switch (responseObject.getStatus()) {
            case SUCCESS:
                ConstantMethod.showToast(findViewById(android.R.id.content), responseObject.getMessage());
                // The 1000 ms delay leaves the toast on screen before onBackPressed closes the
                // activity.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onBackPressed();
                    }
                },1000);

                break;
            case FAILED:
                ConstantMethod.showToast(findViewById(android.R.id.content), responseObject.getMessage());
                break;
        }
    }

    /**
     * Returns this activity as the Context the helpers expect.
     */
    private Context getActivity() {
        return this;
    }


    /**
     * Called from initView; this and setUpInfo have empty bodies.
     */
    private void setUpLayout() {

    }

    private void setUpInfo() {

    }
}
