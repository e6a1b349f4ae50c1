/*
 * Decides where a launch goes and handles sign-in. If the stored "pref_logged_in" flag is set,
 * onCreate forwards straight to MainHomeActivity, passing on any notification extras, and closes.
 * Otherwise it builds a screen that switches between a landing view (logo, register, Facebook
 * login, privacy checkbox) and an email/password form, with isLoginEmailVisible tracking which one
 * is shown. Email login, Facebook login and forgot-password each build a RequestObject and hand it
 * to WebserviceWrapper with a type string. Results come back through onResponse, which dispatches
 * on that same string.
 */
package com.belvovia.ragsxxxapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvovia.ragsxxxapp.activities.MainHomeActivity;
import com.belvovia.ragsxxxapp.activities.PrivacyPolicyActivity;
import com.belvovia.ragsxxxapp.activities.RegistrationActivity;
import com.belvovia.ragsxxxapp.activities.UserInformationActivity;
import com.belvovia.ragsxxxapp.activities.chat.OneToOneChatActivity;
import com.belvovia.ragsxxxapp.constants.ConstantMethod;
import com.belvovia.ragsxxxapp.helpers.Debug;
import com.belvovia.ragsxxxapp.socket.SocketBaseActivity;
import com.belvovia.ragsxxxapp.webservice.helper.WebserviceWrapper;
import com.belvovia.ragsxxxapp.webservice.model.RequestObject;
import com.belvovia.ragsxxxapp.webservice.model.ResponseObject;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends SocketBaseActivity implements View.OnClickListener,
        WebserviceWrapper.WebserviceResponse {

    /**
     * Log tag passed to Debug.v, so messages carry this class's simple name.
     */
    private String TAG = MainActivity.class.getSimpleName();

    private EditText editEmail, editPassword;
    private Button btnLoginUi, btnRegisterUi, btnLogin;
    ConstraintLayout layoutLogin;
    private TextView textFacebookLogin, textForgotPassword;
    /**
     * True only while the email/password form is shown; showLoginUi sets it and showLoginMainUi
     * clears it, and onBackPressed reads it to choose between returning to the landing view and
     * leaving the screen.
     */
    private boolean isLoginEmailVisible = false;
    private ImageView imgBack, imgLogoRegister;
    private LinearLayout layoutRegister;
    private ScrollView layoutScroll;
    private TextView tvPrivacyPolicy;
    private AppCompatCheckBox privacyPolicyCheckBox;
    /**
     * Receives the Facebook SDK's activity result through onActivityResult and passes it to
     * whichever FacebookCallback is registered on LoginManager.
     */
    private CallbackManager callbackManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Created before the logged-in check, so it exists on both paths; onActivityResult calls
        // it without a null check.
        callbackManager = CallbackManager.Factory.create();

        // Runs on every launch, before the activity decides whether to show the login screen or
        // skip it.
        printKeyHash();

        // A user who is already logged in never sees this screen; views are looked up only in the
        // else branch.
        if (ConstantMethod.getBooleanPreferenceWithDefaultVal(getActivity(), "pref_logged_in", false)) {
            boolean fromNotification = false;
            String activity = "";
            String senderId = "";

            Intent launchIntent = getIntent();
            if (launchIntent != null) {
                if (launchIntent.hasExtra("calling_activity")) {
                    // Only the value "ca_notification" marks a notification launch. The
                    // Activity_Open and friend_id extras below are read whenever calling_activity
                    // is present, but they are forwarded only when this flag was set.
                    if ((launchIntent.getStringExtra("calling_activity").equals("ca_notification"))) {
                        fromNotification = true;
                    }

                    if ((launchIntent.hasExtra("Activity_Open"))) {
                        // Only OneToOneChatActivity's simple name is accepted; any other value
                        // leaves activity as "", and that empty string is what MainHomeActivity
                        // receives.
                        if ((launchIntent.getStringExtra("Activity_Open").equals(OneToOneChatActivity.class.getSimpleName()))) {
                            activity = OneToOneChatActivity.class.getSimpleName();
                        }
                    }

                    if ((launchIntent.hasExtra("friend_id"))) {
                        senderId = launchIntent.getStringExtra("friend_id");
                    }
                }
            }

            // The three extras are re-attached under the same keys so MainHomeActivity can open
            // the chat with the sender from the notification.
            Intent intent = new Intent(getActivity(), MainHomeActivity.class);
            if (fromNotification) {
                intent.putExtra("calling_activity", "ca_notification");
                intent.putExtra("Activity_Open", activity);
                intent.putExtra("friend_id", senderId);
            }
            startActivity(intent);
            // Finishing means Back from the home screen does not return to this routing step.
            finish();
        } else {
            initView();
        }


    }


    /**
     * Binds views, applies fonts and listeners, builds the Facebook label and privacy link, then
     * ends on the landing view through showLoginMainUi.
     */
    private void initView() {

        editEmail = (EditText) findViewById(R.id.editEmail);
        editPassword = (EditText) findViewById(R.id.editPassword);

        btnLoginUi = (Button) findViewById(R.id.btnLoginUi);
        btnRegisterUi = (Button) findViewById(R.id.btnRegisterUi);
        btnLogin = (Button) findViewById(R.id.btnLogin);

        textForgotPassword = (TextView) findViewById(R.id.textForgotPassword);
        textFacebookLogin = (TextView) findViewById(R.id.textFacebookLogin);

        imgBack = (ImageView) findViewById(R.id.imgBack);
        imgLogoRegister = (ImageView) findViewById(R.id.imgLogoRegister);

        layoutRegister = (LinearLayout) findViewById(R.id.layoutRegister);
        layoutLogin = (ConstraintLayout) findViewById(R.id.layoutLogin);

        layoutScroll = (ScrollView) findViewById(R.id.layoutScroll);

        privacyPolicyCheckBox = (AppCompatCheckBox) findViewById(R.id.checkBoxPrivacyPolicy);
        tvPrivacyPolicy = (TextView) findViewById(R.id.tv_privacy_policy);

        setSpinnableForTermsAndCondition();


        // fontLatoBold and fontLatoRegular are not declared here and are expected to be loaded
        // before initView runs.
        btnLoginUi.setTypeface(fontLatoBold);
        btnRegisterUi.setTypeface(fontLatoBold);
        btnLogin.setTypeface(fontLatoBold);

        editEmail.setTypeface(fontLatoRegular);
        editPassword.setTypeface(fontLatoRegular);

        textForgotPassword.setTypeface(fontLatoRegular);

        String normalFirstPart = getString(R.string.lbl_login_with);
        String bold2ndpart = getString(R.string.lbl_login_facebook);

        // The label is the two strings joined together, and only the second part is bold. If the
        // first part has 11 characters and the second has 8, the StyleSpan covers indices 11 to
        // 19.
        Spannable newTextStr = Spannable.Factory.getInstance().newSpannable(normalFirstPart + bold2ndpart);
        newTextStr.setSpan(new StyleSpan(Typeface.BOLD), normalFirstPart.length(),
                normalFirstPart.length() + bold2ndpart.length(), 0);

        textFacebookLogin.setText(newTextStr);

        btnLoginUi.setOnClickListener(this);
        btnRegisterUi.setOnClickListener(this);
        btnLogin.setOnClickListener(this);

        textForgotPassword.setOnClickListener(this);
        textFacebookLogin.setOnClickListener(this);

        imgBack.setOnClickListener(this);
        tvPrivacyPolicy.setOnClickListener(this);

        // These visibility settings are set again by showLoginMainUi at the end of initView; they
        // also fix the starting state before that call.
        layoutRegister.setVisibility(View.VISIBLE);
        layoutLogin.setVisibility(View.GONE);
        imgBack.setVisibility(View.GONE);

        // When either field gains focus the scroll view jumps to the top; one listener instance is
        // shared by both fields.
        View.OnFocusChangeListener listener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    layoutScroll.scrollTo(0, 0);
                }
            }
        };

        editEmail.setOnFocusChangeListener(listener);
        editPassword.setOnFocusChangeListener(listener);

        setUpLayout();
        setUpInfo();
        // This also clears both fields and their errors and sets isLoginEmailVisible to false.
        showLoginMainUi();

    }


    /**
     * Makes the privacy_policy phrase inside the checkbox text a tappable, underlined link that
     * opens PrivacyPolicyActivity.
     */
    private void setSpinnableForTermsAndCondition() {
        SpannableString ss = new SpannableString(getString(R.string.check_box_privacy_policy));

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                Intent privacyPolicyIntent = new Intent(MainActivity.this, PrivacyPolicyActivity.class);
                startActivity(privacyPolicyIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                // Applied each time the span is drawn, so the link colour comes from
                // R.color.color_underline and not from the TextView's link colour.
                ds.setColor(getActivity().getResources().getColor(R.color.color_underline));
            }
        };
        // The privacy_policy string must appear inside check_box_privacy_policy. If it does not,
        // indexOf returns -1 and setSpan receives a negative start.
        int startPos = getString(R.string.check_box_privacy_policy).indexOf(getString(R.string.privacy_policy));
        ss.setSpan(clickableSpan, startPos, startPos + getString(R.string.privacy_policy).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvPrivacyPolicy.setText(ss);
        // ClickableSpan only gets taps when the TextView uses LinkMovementMethod; the transparent
        // highlight stops a coloured flash when the link is pressed.
        tvPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        tvPrivacyPolicy.setHighlightColor(Color.TRANSPARENT);

    }

    private void setUpInfo() {

    }

    private void setUpLayout() {

    }

    /**
     * While the email form is visible, Back returns to the landing view instead of closing the
     * activity. The keyboard is hidden in both cases.
     */
    @Override
    public void onBackPressed() {
        if (isLoginEmailVisible) {
            showLoginMainUi();
        } else {
            super.onBackPressed();
        }

        ConstantMethod.hideKeyboard(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the Facebook login result never reaches the FacebookCallback
        // registered in onClick.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Dispatches taps by view id. tvPrivacyPolicy is registered as well but has no case here, so
     * its link is handled only by the ClickableSpan.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnLoginUi:
                showLoginUi();
                break;
            case R.id.btnRegisterUi:
                startRegistrationActivity();
                break;
            case R.id.imgBack:
                // imgBack is visible only while the email form is shown, so this takes the
                // return-to-landing branch of onBackPressed.
                onBackPressed();
                break;

            case R.id.textForgotPassword:
                showEmailPopUp();
                break;
            case R.id.btnLogin:
                // The login request is sent only if validateData returns true; otherwise the
                // fields already show their error messages.
                if (validateData()) {
                    callLoginAPI();
                }
                break;

            case R.id.textFacebookLogin:

                // Facebook login requires the privacy checkbox. The email form hides that
                // checkbox, so email login does not check it.
                if (!privacyPolicyCheckBox.isChecked()) {
                    Toast.makeText(this, "Please accept the privacy policy", Toast.LENGTH_SHORT).show();
                } else {
                    Debug.v(TAG, "Facebook button clicked.");
                    if (ConstantMethod.isConnected(this)) {

                        // A new callback is registered on every tap, before
                        // logInWithReadPermissions, so the result routed through onActivityResult
                        // reaches this activity's handlers.
                        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                            @Override
                            public void onSuccess(final LoginResult loginResult) {
                                Debug.v(TAG, "Facebook login success");

                                // After the SDK login succeeds, a Graph "me" request fetches the
                                // profile asynchronously. Its callback builds the server request
                                // from the returned JSON.
                                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken()
                                        , new GraphRequest.GraphJSONObjectCallback() {
                                            @Override
                                            public void onCompleted(JSONObject object, GraphResponse response) {
                                                Debug.v("LoginActivity", response.toString());

                                                try {
                                                    String email = "";
                                                    String firstName = "";
                                                    String lastName = "";
                                                    String id = "";

                                                    // Each field is copied only if the response has it;
                                                    // a missing field stays "" and is still sent to the
                                                    // server.
                                                    if (object.has("email")) {
                                                        email = object.getString("email");
                                                    }

                                                    if (object.has("first_name")) {
                                                        firstName = object.getString("first_name");
                                                    }

                                                    if (object.has("last_name")) {
                                                        lastName = object.getString("last_name");
                                                    }


                                                    if (object.has("id")) {
                                                        id = object.getString("id");
                                                    }


                                                    RequestObject requestObject = new RequestObject();
                                                    requestObject.setEmail(email);
                                                    requestObject.setFirst_name(firstName);
                                                    requestObject.setLast_name(lastName);
                                                    // The profile picture is built from the Facebook id
                                                    // with width and height both set to 500, and is then
                                                    // passed through ConstantMethod.validateString.
                                                    requestObject.setProfile_picture(ConstantMethod.validateString("http://graph.facebook.com/" + id + "/picture?width="
                                                            + 500 + "&height=" + 500));
                                                    requestObject.setFacebook_id(id);

                                                    // Device type "0" matches the value the email login
                                                    // sends.
                                                    requestObject.setDevice_type("0");
                                                    requestObject.setLogin_type("1");       // Facebook login
                                                    requestObject.setApp_version("1.5");
                                                    requestObject.setDevice_token(ConstantMethod.getPreference(getActivity(),
                                                            "pref_fcm_device_token"));
                                                    requestObject.setIs_testdata("1");

                                                    // callLoginFaceBookAPI checks connectivity again,
                                                    // because the Graph response arrives some time after
                                                    // the first check.
                                                    callLoginFaceBookAPI(requestObject);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                Bundle parameters = new Bundle();
                                // Seven fields are requested, but only id, email, first_name and
                                // last_name are read in onCompleted.
                                parameters.putString("fields", "id, name, email, gender, birthday, first_name, last_name ");
                                request.setParameters(parameters);
                                request.executeAsync();

                            }

                            @Override
                            public void onCancel() {
                                // Logging out on cancel clears any partial Facebook session, so
                                // the next tap starts a fresh login.
                                LoginManager.getInstance().logOut();
                                Debug.v(TAG, "Facebook login cancel");
                            }

                            @Override
                            public void onError(FacebookException exception) {
                                Debug.v(TAG, "Facebook login error");
                                // The same logout runs on error, followed by the stack trace; the
                                // user is not shown a message.
                                LoginManager.getInstance().logOut();
                                exception.printStackTrace();
                            }
                        });

                        LoginManager.getInstance().logInWithReadPermissions(MainActivity.this,
                                Collections.singletonList("public_profile, email, user_birthday, user_friends"));
                    } else {
                        // With no connection, no callback is registered and no Facebook login is
                        // started.
                        ConstantMethod.alertOffline(getActivity());
                    }


                }
                break;
        }
    }

    /**
     * The type string "UserLoginFaceBook" must match the case in onResponse. The progress shown
     * here is dismissed there.
     */
    private void callLoginFaceBookAPI(RequestObject requestObject) {
        if (ConstantMethod.isConnected(getActivity())) {
            showProgress("");
            new WebserviceWrapper(getActivity(), requestObject, this, "UserLoginFaceBook");
        } else {
            ConstantMethod.alertOffline(this);
        }
    }


    /**
     * Switches to the email form. The checkbox and privacy text become INVISIBLE rather than GONE,
     * so they keep their space while the landing controls collapse.
     */
    private void showLoginUi() {
        isLoginEmailVisible = true;
        imgBack.setVisibility(View.VISIBLE);
        tvPrivacyPolicy.setVisibility(View.INVISIBLE);
        privacyPolicyCheckBox.setVisibility(View.INVISIBLE);
        imgLogoRegister.setVisibility(View.GONE);
        btnLoginUi.setVisibility(View.GONE);
        btnRegisterUi.setVisibility(View.GONE);
        layoutLogin.setVisibility(View.VISIBLE);
        btnLogin.setVisibility(View.VISIBLE);
        textFacebookLogin.setVisibility(View.GONE);
        // Scrolls to the bottom so the newly shown login form is in view.
        layoutScroll.scrollTo(0, layoutScroll.getBottom());
    }

    /**
     * Returns to the landing view and clears both inputs and their errors, so a later showLoginUi
     * starts with an empty form.
     */
    private void showLoginMainUi() {
        isLoginEmailVisible = false;
        imgBack.setVisibility(View.GONE);
        editEmail.setText("");
        editPassword.setText("");

        editEmail.setError(null);
        editPassword.setError(null);

        privacyPolicyCheckBox.setVisibility(View.VISIBLE);
        tvPrivacyPolicy.setVisibility(View.VISIBLE);

        imgLogoRegister.setVisibility(View.VISIBLE);
        btnLoginUi.setVisibility(View.VISIBLE);
        btnRegisterUi.setVisibility(View.VISIBLE);
        textFacebookLogin.setVisibility(View.VISIBLE);
        layoutLogin.setVisibility(View.GONE);
        btnLogin.setVisibility(View.GONE);

    }


    /**
     * For each signing certificate of the package, computes a digest with the "SHA" algorithm and
     * logs it Base64-encoded under "KeyHash:". Base64.DEFAULT adds a trailing newline. Either
     * failure is only logged.
     */
    private void printKeyHash() {
        try {
            PackageInfo info = getApplicationContext().getPackageManager().getPackageInfo("com.belvovia.ragsxxxapp", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("KeyHash:", e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("KeyHash:", e.toString());
        }
    }


    /**
     * Shows a modal dialog asking for an email address. Touching outside it does not close it;
     * only Cancel or a valid submit does.
     */
    private void showEmailPopUp() {

        final Dialog dialogEmail = new Dialog(getActivity(), R.style.EmailDialog);
        dialogEmail.setContentView(R.layout.custom_popup_forgot_password);

        dialogEmail.setCanceledOnTouchOutside(false);

        Rect displayRectangle = new Rect();
        Window window = dialogEmail.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        // The dialog width is 70% of the visible display frame, truncated to int: a
        // 1080-pixel-wide frame gives 756. The height wraps its content.
        dialogEmail.getWindow().setLayout((int) (displayRectangle.width() *
                0.70f), ViewGroup.LayoutParams.WRAP_CONTENT);


        TextView textTitle = (TextView) dialogEmail.findViewById(R.id.textTitle);
        // This local editEmail shadows the field of the same name, so the dialog reads its own
        // input and not the login form's.
        final EditText editEmail = (EditText) dialogEmail.findViewById(R.id.editEmail);
        TextView btnSubmit = (TextView) dialogEmail.findViewById(R.id.btnSubmit);
        TextView btnCancel = (TextView) dialogEmail.findViewById(R.id.btnCancel);

        textTitle.setTypeface(fontLatoBold);
        editEmail.setTypeface(fontLatoRegular);
        btnCancel.setTypeface(fontLatoRegular);
        btnSubmit.setTypeface(fontLatoBold);


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogEmail.dismiss();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A valid email sends the request and closes the dialog. An invalid one keeps the
                // dialog open and shows a toast on the activity's content view.
                if (ConstantMethod.checkEmail(editEmail.getText().toString())) {

                    callForgetPasswordApi(editEmail.getText().toString());
                    dialogEmail.dismiss();

                } else {
                    ConstantMethod.showToast(findViewById(android.R.id.content), getString(R.string.alert_email_incorrect),
                            ContextCompat.getColor(getActivity(), R.color.colorTextWhite), fontLatoRegular);
                }
            }
        });
        dialogEmail.show();
    }


    /**
     * Finishing here means Back from registration does not return to this screen.
     */
    private void startRegistrationActivity() {
        Intent intent = new Intent(getActivity(), RegistrationActivity.class);
        intent.putExtra("calling_activity", "ca_registration");
        startActivity(intent);
        finish();
    }

    /**
     * Used by email login; the Facebook path starts its next screen on its own.
     */
    private void startMainHomeActivity() {
        Intent intent = new Intent(getActivity(), MainHomeActivity.class);
        startActivity(intent);
        finish();
    }


    /*VALIDATE LOGIN DETAILS */
    private boolean validateData() {

        // Both fields are checked before returning, so both can show an error at once. An empty
        // email gets "Please enter email", and a non-empty but malformed one gets "Please enter
        // valid email".
        int emailValid, passwordValid;
        if (ConstantMethod.checkRequiredField(editEmail.getText().toString())) {
            if (ConstantMethod.checkEmail(editEmail.getText().toString())) {
                emailValid = 1;
            } else {
                emailValid = 0;
                editEmail.setError("Please enter valid email");
            }
        } else {
            emailValid = 0;
            editEmail.setError("Please enter email");
        }

        if (ConstantMethod.checkRequiredField(editPassword.getText().toString())) {
            passwordValid = 1;
        } else {
            passwordValid = 0;
            editPassword.setError("Enter password");
        }

        return emailValid != 0 && passwordValid != 0;
    }


    /** This method used to call Login user API */
    private void callLoginAPI() {
        // Email and password are sent as typed. The secret and access keys come from
        // ConstantMethod, and the reply is routed under "userLogin".
        if (ConstantMethod.isConnected(getActivity())) {
            showProgress("");

            RequestObject requestObject = new RequestObject();
            requestObject.setEmail(editEmail.getText().toString());
            requestObject.setPassword(editPassword.getText().toString());
            requestObject.setDevice_type("0");
            requestObject.setApp_version("1.5");
            requestObject.setDevice_token(ConstantMethod.getPreference(getActivity(),
                    "pref_fcm_device_token"));
            requestObject.setIs_testdata("1");
            requestObject.setSecret_key(ConstantMethod.getSecretKey(getActivity()));
            requestObject.setAccess_key(ConstantMethod.getAccessKey(getActivity()));

            new WebserviceWrapper(getActivity(), requestObject, this, "userLogin");
        } else {
            ConstantMethod.alertOffline(this);
        }
    }


    /**
     * This method used to call Forget password API
     */
    private void callForgetPasswordApi(String email) {
        if (ConstantMethod.isConnected(getActivity())) {
            showProgress("");

            RequestObject requestObject = new RequestObject();
            requestObject.setEmail(email);
            // This request uses the temporary token preference as its secret key and the fixed
            // access key "nousername", where email login uses ConstantMethod.getSecretKey and
            // getAccessKey.
            requestObject.setSecret_key(ConstantMethod.getPreference(getActivity(), "pref_temp_token"));
            requestObject.setAccess_key("nousername");
            new WebserviceWrapper(getActivity(), requestObject, this, "forgotPassword");
        } else {
            ConstantMethod.alertOffline(this);
        }
    }


    /**
     * type must match the string passed to WebserviceWrapper; an unknown type only dismisses the
     * progress dialog. An error or null response shows the generic message. dismissProgress always
     * runs to pair with showProgress.
     */
    @Override
    public void onResponse(String type, Object response, Exception error) {
        // The cast to ResponseObject in each branch assumes that WebserviceWrapper delivers that
        // type for these three requests.
        if (error == null && response != null) {
            switch (type) {
                case "userLogin":
                    onResponseLogin(response, error);
                    break;
                case "UserLoginFaceBook":
                    onResponseLoginFaceBook(response, error);
                    break;

                case "forgotPassword":
                    ResponseObject responseObjectForget = (ResponseObject) response;
                    // Success and failure both show the server's message; any other status shows
                    // nothing.
                    switch (responseObjectForget.getStatus()) {
                        case SUCCESS:
                            ConstantMethod.showToast(findViewById(android.R.id.content), responseObjectForget.getMessage());
                            break;
                        case FAILED:
                            ConstantMethod.showToast(findViewById(android.R.id.content), responseObjectForget.getMessage());
                            break;
                    }
                    break;
            }
        } else {
            ConstantMethod.showToast(findViewById(android.R.id.content), getString(R.string.ALT_ERROR_MESSAGE));
        }
        dismissProgress();
    }


    /**
     * PARSE LOGIN RESPONSE
     */
    private void onResponseLogin(Object response, Exception error) {
        // On SUCCESS it reads the first user in the response list, so it expects at least one. It
        // stores the user object, id and premium flag, then sets the logged-in flag so the next
        // launch skips this screen. FAILED shows the server message, and any other status is
        // ignored.
        ResponseObject responseObjectLogin = (ResponseObject) response;
        switch (responseObjectLogin.getStatus()) {
            case SUCCESS:

                ConstantMethod.setPreferenceObject(getActivity(), responseObjectLogin.getData().getUser().get(0),
                        "pref_user_object");
                ConstantMethod.setPreference(getActivity(), responseObjectLogin.getData().getUser().get(0).getUserId(),
                        "pref_user_id");

                ConstantMethod.setPreference(getActivity(), responseObjectLogin.getData().getUser().get(0).getIs_premium(),
                        "pref_is_premium");
                ConstantMethod.setBooleanPreference(getActivity(), true, "pref_logged_in");
                startMainHomeActivity();
                break;

            case FAILED:
                ConstantMethod.showToast(findViewById(android.R.id.content), responseObjectLogin.getMessage());
                break;
        }
    }

    /**
     * Stores the same preferences as email login. On FAILED it shows the fixed string
     * message_login_failed instead of the server's text.
     */
    private void onResponseLoginFaceBook(Object response, Exception error) {
        ResponseObject responseObjectLogin = (ResponseObject) response;
        switch (responseObjectLogin.getStatus()) {
            case SUCCESS:

                ConstantMethod.setPreferenceObject(getActivity(), responseObjectLogin.getData().getUser().get(0),
                        "pref_user_object");
                ConstantMethod.setPreference(getActivity(), responseObjectLogin.getData().getUser().get(0).getUserId(),
                        "pref_user_id");
                ConstantMethod.setPreference(getActivity(), responseObjectLogin.getData().getUser().get(0).getIs_premium(),
                        "pref_is_premium");

                ConstantMethod.setBooleanPreference(getActivity(), true, "pref_logged_in");
                // The null check comes before equals. A null value or any value other than "1"
                // sends the user to MainHomeActivity; "1" sends them to UserInformationActivity.
                if (responseObjectLogin.getData().getUser().get(0).getIs_register() != null &&
                        responseObjectLogin.getData().getUser().get(0).getIs_register().equals("1")) {
                    startInformationActivity();
                    finish();
                } else {
                    startActivity(new Intent(getActivity(), MainHomeActivity.class));
                    finish();
                }
                break;

            case FAILED:
                ConstantMethod.showToast(findViewById(android.R.id.content), getString(R.string.message_login_failed));
                break;
        }
    }


    /**
     * Does not finish this activity itself; the caller in onResponseLoginFaceBook finishes right
     * after.
     */
    private void startInformationActivity() {
        Intent intent = new Intent(getActivity(), UserInformationActivity.class);
        intent.putExtra("calling_activity", "ca_information");
        startActivity(intent);
    }


    /**
     * Returns this activity as a Context so the anonymous listeners and callbacks can use the same
     * call as the outer methods.
     */
    private Context getActivity() {
        return MainActivity.this;
    }


}
