/*
 * Runs one screen in two modes picked by the "calling_activity" extra: creating an account and
 * editing the signed-in user's profile. initView finds the views and setUpInfo shapes the form for
 * the mode. A tap on the main button runs validateData, then builds a RequestObject of named
 * parameters plus an optional file list and hands it to WebserviceWrapper under a tag. onResponse
 * routes the reply back by that same tag. The profile picture travels from the picker dialog and
 * the camera or gallery through onActivityResult into the shared fields file, selectedProfileUrl
 * and isRemoveProfilePic, which the two request builders read when the button is pressed.
 */
package com.belvovia.ragsxxxapp.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.belvovia.ragsxxxapp.MainActivity;
import com.belvovia.ragsxxxapp.R;
import com.belvovia.ragsxxxapp.constants.ConstantMethod;
import com.belvovia.ragsxxxapp.constants.RagsxxxConstants;
import com.belvovia.ragsxxxapp.constants.WSConstants;
import com.belvovia.ragsxxxapp.helpers.Debug;
import com.belvovia.ragsxxxapp.socket.SocketBaseActivity;
import com.belvovia.ragsxxxapp.webservice.helper.WebserviceWrapper;
import com.belvovia.ragsxxxapp.webservice.model.CommonViewInfo;
import com.belvovia.ragsxxxapp.webservice.model.EventBusMessage;
import com.belvovia.ragsxxxapp.webservice.model.ImageObject;
import com.belvovia.ragsxxxapp.webservice.model.RequestObject;
import com.belvovia.ragsxxxapp.webservice.model.ResponseObject;
import com.belvovia.ragsxxxapp.webservice.model.User;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * Acts as both the click listener for its own views and the WebserviceWrapper callback, so every
 * request it starts reports back to onResponse on this same instance.
 */
public class RegistrationActivity extends SocketBaseActivity implements View.OnClickListener, WebserviceWrapper.WebserviceResponse {
    /**
     * Shared Glide options; initView sets the placeholder and error drawables before setUserData
     * uses them as the default options for loading the stored profile image.
     */
    RequestOptions requestOptions = new RequestOptions();


    /**
     * Mode switch read once in initView and compared in setUpInfo, onClick and onBackPressed. It
     * must be present in the intent, because equals is called on it directly.
     */
    private String callingActivity;
    private EditText editFirstName, editEmail, editPassword, editPasswordConfirm;
    private Button btnRegister;

    private ScrollView layoutScroll;
    private RadioButton radioMale, radioFemale;
    private ImageView imgProfile, imageRemoveProfile, imgBack;
    private ProgressBar progressBar;
    private TextView lblGender, lblMale, lblFemale, tvPrivacyPolicy;
    private AppCompatCheckBox privacyPolicyCheckBox;
    private RadioGroup radioGender;
    private ArrayList<ImageObject> imageObjects = new ArrayList<>();
    /**
     * CAPTURED_IMAGE tags the camera intent, so onActivityResult can tell that result apart from
     * the ones EasyImage handles.
     */
    private int REQUEST_CODE_PICKER = 2000, CAPTURED_IMAGE = 2001;
    private boolean showPermissionPopup = true;
    /**
     * Sent as "is_profile_remove" by the update request only. It starts FALSE, becomes TRUE after
     * the dialog's remove option or a picker error, and returns to FALSE whenever a new photo
     * arrives.
     */
    private String isRemoveProfilePic = RagsxxxConstants.IS_Remove.FALSE.getIs_Remove();
    private boolean isCameraPic = false;
    /**
     * Local absolute path of the photo to upload. An empty string means there is no file, and both
     * request builders attach it under "ragsxxx_media[]" only when it is non-empty.
     */
    private String selectedProfileUrl = "";
    /**
     * Holds the camera's output file from startCameraIntent until onActivityResult reads it back;
     * a gallery pick through EasyImage also replaces it.
     */
    private File file;
    /**
     * Request codes for the two permission flows; onRequestPermissionsResult branches on them to
     * choose between launching the camera and showing the picker.
     */
    public final int PermissionToRequestToTakePhoto = 1001,
                     PermissionToRequestToGallery= 1002;
    private String[] permissionToTakePhoto = new String[]{Manifest.permission.CAMERA};
    /**
     * The gallery flow asks for storage and camera together, because the dialog it opens offers
     * both sources.
     */
    private String[] permissionToReadStorage = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, since every findViewById there depends on it.
        setContentView(R.layout.activity_registration);
        initView();
    }

    /**
     * Binds views and listeners, reads the mode extra, then applies mode-specific setup. The
     * privacy-policy link is built right after its TextView is found, because
     * setSpinnableForTermsAndCondition writes into that view.
     */
    private void initView() {
        requestOptions.placeholder(R.drawable.place_holder_user);
        requestOptions.error(R.drawable.place_holder_user);
        editFirstName=findViewById(R.id.editFirstName);
        editEmail=findViewById(R.id.editEmail);
        editPassword=findViewById(R.id.editPassword);
        editPasswordConfirm=findViewById(R.id.editPasswordConfirm);
        btnRegister=findViewById(R.id.btnRegister);
        layoutScroll=findViewById(R.id.layoutScroll);
        radioMale=findViewById(R.id.radioMale);
        radioFemale=findViewById(R.id.radioFemale);
        imgProfile=findViewById(R.id.imgProfile);
        imageRemoveProfile=findViewById(R.id.imageRemoveProfile);
        imgBack=findViewById(R.id.imgBack);
        progressBar=findViewById(R.id.progressBar);
        privacyPolicyCheckBox = findViewById(R.id.checkBoxPrivacyPolicy);
        tvPrivacyPolicy = findViewById(R.id.tv_privacy_policy);
        setSpinnableForTermsAndCondition();
        progressBar.setVisibility(View.GONE);

        lblGender=findViewById(R.id.lblGender);
        lblMale=findViewById(R.id.lblMale);
        lblFemale=findViewById(R.id.lblFemale);

        lblGender.setTypeface(fontLatoRegular);
        lblMale.setTypeface(fontLatoRegular);
        lblFemale.setTypeface(fontLatoRegular);

        editFirstName.setTypeface(fontLatoRegular);
        editEmail.setTypeface(fontLatoRegular);

        editPassword.setTypeface(fontLatoRegular);
        editPasswordConfirm.setTypeface(fontLatoRegular);
        btnRegister.setTypeface(fontLatoBold);

        imgProfile.setOnClickListener(this);
        imageRemoveProfile.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        callingActivity=getIntent().getStringExtra("calling_activity");

        // In edit mode the privacy checkbox is hidden and set to checked. The edit branch of
        // onClick never reads it, so only registration depends on it.
        if(callingActivity.equals("ca_edit_user_profile")){
            privacyPolicyCheckBox.setVisibility(View.GONE);
            privacyPolicyCheckBox.setChecked(true);
            tvPrivacyPolicy.setVisibility(View.GONE);
        }
        setUpLayout();
        setUpInfo();

        // Drops any soft keyboard that opened when the screen appeared, so the form starts
        // unfocused.
        ConstantMethod.hideKeyboard(this);
    }

    /**
     * Registration shows both password fields and keeps email editable. Edit mode hides the
     * passwords, locks the email, shows the remove icon and fills the fields from the stored user;
     * any other mode value leaves the layout defaults.
     */
    private void setUpInfo() {
        if(callingActivity.equals("ca_registration")){
            btnRegister.setText(getString(R.string.lbl_register));
            editPassword.setVisibility(View.VISIBLE);
            editPasswordConfirm.setVisibility(View.VISIBLE);
            editEmail.setEnabled(true);
        }else if(callingActivity.equals("ca_edit_user_profile")){
            btnRegister.setText(getString(R.string.label_update));
            editPassword.setVisibility(View.GONE);
            editPasswordConfirm.setVisibility(View.GONE);
            imageRemoveProfile.setVisibility(View.VISIBLE);
            editEmail.setEnabled(false);
            setUserData();
        }
    }

    /**
     * Fills the form from the User stored under "pref_user_object", the same key both success
     * handlers write. Null or empty fields leave the matching view untouched.
     */
    private void setUserData() {
        User user = (User) ConstantMethod.getPreferenceObjectJson(getActivity(), "pref_user_object", User.class);
        if(user!=null){
            if(user.getProfilePicture()!=null && !user.getProfilePicture().equals("")){
                // The picture field holds only a name; the full URL is the profile-image host
                // prefix followed by that name.
                String imageUrl= WSConstants.HOST_URL_IMAGE_PROFILE+user.getProfilePicture();
                // The spinner shows during the load and both listener callbacks hide it. Returning
                // false lets Glide go on with its own handling: the error drawable on failure and
                // the image on success.
                progressBar.setVisibility(View.VISIBLE);
                try {
                    Glide.with(getActivity()).setDefaultRequestOptions(requestOptions).load(imageUrl).
                            listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    progressBar.setVisibility(View.GONE);
                                    return false;
                                }


                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    progressBar.setVisibility(View.GONE);
                                    return false;
                                }
                            }).
                            into(imgProfile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if(user.getFirstName()!=null && !user.getFirstName().equals("")){
                editFirstName.setText(user.getFirstName());
            }
            if(user.getEmail()!=null && !user.getEmail().equals("")){
                editEmail.setText(user.getEmail());
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Coming from registration, MainActivity is started before super.onBackPressed finishes
        // this screen. In edit mode the screen just closes and returns to whatever opened it.
        if(callingActivity.equals("ca_registration")){
            startMainActivity();
        }
        super.onBackPressed();
    }

    private void startMainActivity() {
        Intent intent=new Intent(getActivity(), MainActivity.class);
        startActivity(intent);
    }

    private void startInformationActivity() {
        Intent intent=new Intent(getActivity(), UserInformationActivity.class);
        // The next screen receives its own mode tag, "ca_information", in the same extra key this
        // activity reads.
        intent.putExtra("calling_activity","ca_information");
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Registration needs validateData(true) and an accepted checkbox; editing needs only
            // validateData(false), which skips the password fields.
            case R.id.btnRegister:
                if(callingActivity.equals("ca_registration")){
                    // Validation runs before the checkbox test, so field errors appear even when
                    // the box is unchecked, and the toast shows only once the fields pass.
                    if(validateData(true)) {
                        if (privacyPolicyCheckBox.isChecked()){
                            callRegistrationAPI();
                        }else{
                            Toast.makeText(this, "Please accept the privacy policy", Toast.LENGTH_SHORT).show();
                        }
                    }
                }else{
                    if(validateData(false)){
                        callEditUserProfileAPI();
                    }
                }
                break;
            case R.id.imgBack:
                onBackPressed();
                break;
            // The picture and the remove icon open the same permission check and picker dialog.
            // Actual removal happens through the dialog's "remove" option.
            case R.id.imgProfile:
            case R.id.imageRemoveProfile:
                checkToDialogPermission();
                break;
            case R.id.tv_privacy_policy:
                Intent intent = new Intent(getActivity(), PrivacyPolicyActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Marks the picture for removal and clears the pending upload path, so the next update sends
     * the remove flag with no file. Registration does not send the flag, so it only drops the file
     * there.
     */
    private void removeProfilePicture() {
        isRemoveProfilePic = RagsxxxConstants.IS_Remove.TRUE.getIs_Remove();
        isCameraPic = false;
        imgProfile.setImageResource(R.drawable.ic_add_image);
        imageObjects.clear();
        selectedProfileUrl = "";
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Both the EasyImage chooser and the camera intent report back through here. The camera
        // wrote its photo into the file made in startCameraIntent; EasyImage takes only its own
        // results.
        if (requestCode == CAPTURED_IMAGE && resultCode == RESULT_OK && file != null) {
            // The guard needs a non-null file: the camera wrote into it through EXTRA_OUTPUT. The
            // result sets the upload path, clears the remove flag and previews the image.
            isRemoveProfilePic = RagsxxxConstants.IS_Remove.FALSE.getIs_Remove();
            selectedProfileUrl = file.getAbsolutePath();
            Glide.with(RegistrationActivity.this).load(selectedProfileUrl).into(imgProfile);
        }
        EasyImage.handleActivityResult(requestCode, resultCode, intent, this, new DefaultCallback() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                // A picker error flags removal but leaves selectedProfileUrl as it was, so a
                // previously chosen path can still be attached.
                isRemoveProfilePic = RagsxxxConstants.IS_Remove.TRUE.getIs_Remove();
            }

            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                isRemoveProfilePic = RagsxxxConstants.IS_Remove.FALSE.getIs_Remove();
                // file is pointed at the picked image too, so it always refers to the last photo
                // taken or chosen.
                file = imageFile;
                //Handle the image
                selectedProfileUrl = file.getAbsolutePath();
                Glide.with(RegistrationActivity.this).load(selectedProfileUrl).into(imgProfile);
            }
        });
    }

    /**
     * Checks name, email and, for new registrations, password. It does not stop at the first
     * failure, so every invalid field gets its own error at once. For example, an empty name with
     * a malformed email sets both errors and returns false.
     */
    private boolean validateData(boolean isNewRegistration){
        // Only passwordValid is initialised here; nameValid and emailValid are assigned on every
        // branch below, which Java's definite-assignment rule requires before the return reads
        // them.
        boolean nameValid,emailValid,passwordValid=false;
        if(ConstantMethod.checkRequiredField(editFirstName.getText().toString())){
            nameValid=true;
        }else{
            nameValid=false;
            editFirstName.setError(getString(R.string.alert_first_name));
        }

        if(ConstantMethod.checkRequiredField(editEmail.getText().toString())){// email is required field
            // An empty email gets the "required" error and a non-empty malformed one gets the
            // "valid" error, so each field shows at most one message per run.
            if(ConstantMethod.checkEmail(editEmail.getText().toString())) {// email is valid
                emailValid=true;
            }else{
                emailValid=false;
                editEmail.setError(getString(R.string.alert_email_valid));
            }
        }else{
            emailValid=false;
            editEmail.setError(getString(R.string.alert_email_required));
        }

        if(isNewRegistration) { // password is only checked on registration


            if (ConstantMethod.checkRequiredField(editPassword.getText().toString())) {// password is required field
                if (ConstantMethod.checkRequiredFieldPass(editPassword.getText().toString())) {// password has required length
                    // Length is checked before the match, so a short password reports length even
                    // when the confirmation differs.
                    if (ConstantMethod.comparePassword(editPassword.getText().toString(), editPasswordConfirm.getText().toString())) { // password & confirm password is matched
                        passwordValid = true;
                    } else {
                        passwordValid = false;
                        editPasswordConfirm.setError(getString(R.string.alert_password_mismatch));
                    }
                } else {
                    passwordValid = false;
                    editPassword.setError(getString(R.string.alert_password_required_length));
                }
            } else {
                passwordValid = false;
                editPassword.setError(getString(R.string.alert_password_required));
            }
        }else{
            // Edit mode counts the password as valid, so it never blocks an update.
            passwordValid=true;
        }

        // Equivalent to nameValid && emailValid && passwordValid.
        return !(!emailValid || !nameValid || !passwordValid);
    }

    /**
     * Builds the sign-up request when the device is online; when offline it shows the offline
     * alert and sends nothing. Parameters go in one list as head/value pairs, and the optional
     * photo goes in a separate file list.
     */
    private void callRegistrationAPI() {
        if (ConstantMethod.isConnected(getActivity())) {
            // The progress shown here is dismissed in onResponse once any reply for this tag comes
            // back.
            showProgress("");
            RequestObject requestObject=new RequestObject();

            CommonViewInfo emailInfo=new CommonViewInfo();
            emailInfo.setItem_head("email");
            emailInfo.setItem_val(editEmail.getText().toString());

            CommonViewInfo nameInfo=new CommonViewInfo();
            nameInfo.setItem_head("first_name");
            nameInfo.setItem_val(editFirstName.getText().toString());

            CommonViewInfo passwordInfo=new CommonViewInfo();
            passwordInfo.setItem_head("password");
            passwordInfo.setItem_val(editPassword.getText().toString());

            CommonViewInfo deviceInfo=new CommonViewInfo();
            deviceInfo.setItem_head("device_type");
            // The values from device_type down to app_version are fixed strings sent as they
            // stand, except the device token and secret key, which are read from preferences at
            // send time.
            deviceInfo.setItem_val("0");

            CommonViewInfo tokenInfo=new CommonViewInfo();
            tokenInfo.setItem_head("device_token");
            tokenInfo.setItem_val(ConstantMethod.getPreference(getActivity(),"pref_fcm_device_token"));

            CommonViewInfo isTestData=new CommonViewInfo();
            isTestData.setItem_head("is_testdata");
            isTestData.setItem_val("1");

            CommonViewInfo secretInfo=new CommonViewInfo();
            secretInfo.setItem_head("secret_key");
            secretInfo.setItem_val(ConstantMethod.getPreference(getActivity(), "pref_temp_token"));

            CommonViewInfo accessInfo=new CommonViewInfo();
            accessInfo.setItem_head("access_key");
            accessInfo.setItem_val("nousername");

            CommonViewInfo appVersion=new CommonViewInfo();
            appVersion.setItem_head("app_version");
            appVersion.setItem_val("1.5");

            ArrayList<CommonViewInfo> arrayList=new ArrayList<>();
            arrayList.add(emailInfo);
            arrayList.add(nameInfo);
            arrayList.add(passwordInfo);
            arrayList.add(deviceInfo);
            arrayList.add(tokenInfo);
            arrayList.add(isTestData);
            arrayList.add(secretInfo);
            arrayList.add(accessInfo);
            arrayList.add(appVersion);

            ArrayList<CommonViewInfo> aList=new ArrayList<>();
            CommonViewInfo profileInfo=new CommonViewInfo();
            // profileInfo is created either way but added only when a path exists, so without a
            // photo the file list goes out empty.
            if(selectedProfileUrl!=null && !selectedProfileUrl.equals("")) {
                profileInfo.setItem_head("ragsxxx_media[]");
                profileInfo.setItem_val(selectedProfileUrl);
                aList.add(profileInfo);
            }

            requestObject.setArrayParams(arrayList);
            requestObject.setArrayFiles(aList);
            // The tag "registerUser" must match the case in onResponse, or the reply is never
            // handled.
            new WebserviceWrapper(getActivity(),requestObject,this,"registerUser");

        }else{
            ConstantMethod.alertOffline(getActivity());
        }
    }

    private void setSpinnableForTermsAndCondition() {
        SpannableString string = new SpannableString(getString(R.string.check_box_privacy_policy));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                Intent intent = new Intent(RegistrationActivity.this, PrivacyPolicyActivity.class);
                startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                // Underline and colour are applied on each draw of the span, so the link stays
                // styled after redraws.
                ds.setColor(getActivity().getResources().getColor(R.color.color_underline));
            }
        };
        int first = getString(R.string.check_box_privacy_policy).indexOf(getString(R.string.privacy_policy));
        string.setSpan(clickableSpan, first, first + getString(R.string.privacy_policy).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrivacyPolicy.setText(string);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan. The
        // white highlight sets the colour shown while the link is pressed.
        tvPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        tvPrivacyPolicy.setHighlightColor(Color.WHITE);
    }

    /**
     * Same pattern as registration, but it sends the stored user_id and the remove flag instead of
     * the password and device fields, and tags the call "updateProfile".
     */
    private void callEditUserProfileAPI() {
        if (ConstantMethod.isConnected(getActivity())) {
            showProgress("");
            RequestObject requestObject=new RequestObject();

            CommonViewInfo emailInfo=new CommonViewInfo();
            emailInfo.setItem_head("email");
            emailInfo.setItem_val(editEmail.getText().toString());

            CommonViewInfo nameInfo=new CommonViewInfo();
            nameInfo.setItem_head("first_name");
            nameInfo.setItem_val(editFirstName.getText().toString());

            CommonViewInfo userIdInfo=new CommonViewInfo();
            userIdInfo.setItem_head("user_id");
            userIdInfo.setItem_val(ConstantMethod.getPreference(getActivity(),"pref_user_id"));

            CommonViewInfo secretInfo=new CommonViewInfo();
            secretInfo.setItem_head("secret_key");
            secretInfo.setItem_val(ConstantMethod.getPreference(getActivity(), "pref_temp_token"));

            CommonViewInfo accessInfo=new CommonViewInfo();
            accessInfo.setItem_head("access_key");
            accessInfo.setItem_val("nousername");

            CommonViewInfo isRemove=new CommonViewInfo();
            isRemove.setItem_head("is_profile_remove");
            // With the remove flag TRUE and no file, the request asks to clear the picture; with a
            // new photo the flag is FALSE and the file list carries it.
            isRemove.setItem_val(isRemoveProfilePic);

            ArrayList<CommonViewInfo> arrayList=new ArrayList<>();
            arrayList.add(emailInfo);
            arrayList.add(nameInfo);
            arrayList.add(userIdInfo);
            arrayList.add(secretInfo);
            arrayList.add(accessInfo);
            arrayList.add(isRemove);

            ArrayList<CommonViewInfo> aList=new ArrayList<>();
            CommonViewInfo profileInfo=new CommonViewInfo();
            if(selectedProfileUrl!=null && !selectedProfileUrl.equals("")) {
                profileInfo.setItem_head("ragsxxx_media[]");
                profileInfo.setItem_val(selectedProfileUrl);
                aList.add(profileInfo);
            }

            requestObject.setArrayParams(arrayList);
            requestObject.setArrayFiles(aList);
            new WebserviceWrapper(getActivity(),requestObject,this,"updateProfile");

        }else{
            ConstantMethod.alertOffline(getActivity());
        }
    }

    /**
     * A reply counts only when there is no exception and the object is non-null; otherwise a
     * generic error snackbar shows and neither handler runs. A tag without a case is ignored.
     * Progress is dismissed in every case.
     */
    @Override
    public void onResponse(String tag, Object object, Exception e) {
        if(e==null && object!=null) {
            switch (tag) {
                case "registerUser":
                    onResponseRegistration(object, e);
                    break;
                case "updateProfile":
                    onResponseEditUserProfile(object, e);
                    break;
            }
        }else{
            ConstantMethod.showToast(findViewById(android.R.id.content),getString(R.string.ALT_ERROR_MESSAGE));
        }

        dismissProgress();
    }

    /**
     * Only grantResults[0] is checked. For the gallery request that is READ_EXTERNAL_STORAGE, the
     * first entry in permissionToReadStorage, so a denied camera alone still opens the picker. A
     * storage denial leads to the settings dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case PermissionToRequestToTakePhoto: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCameraIntent();
                } else {
                    Toast.makeText(this, "Permission denied to access your Camera", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case PermissionToRequestToGallery: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showImageSelectorPopUp();
                } else {
                    showPermissionDialog();
                }
                return;
            }
        }
    }

    /**
     * A SUCCESS reply with at least one user stores that user, its id and premium flag, marks the
     * session logged in, and then opens the information screen. A SUCCESS reply with no user only
     * shows the message. Statuses other than SUCCESS and FAILED do nothing.
     */
    private void onResponseRegistration(Object object, Exception e) {
        ResponseObject responseObject= (ResponseObject) object;
        switch (responseObject.getStatus()){
            case SUCCESS:
                if(responseObject.getData().getUser()!=null && responseObject.getData().getUser().size()>0){
                    ConstantMethod.setPreferenceObject(getActivity(),responseObject.getData().getUser().get(0),"pref_user_object");
                    ConstantMethod.setPreference(getActivity(),responseObject.getData().getUser().get(0).getUserId(),"pref_user_id");
                    ConstantMethod.setPreference(getActivity(),responseObject.getData().getUser().get(0).getIs_premium(),"pref_is_premium");
                    ConstantMethod.setBooleanPreference(getActivity(),true,"pref_logged_in");
                    ConstantMethod.showToast(findViewById(android.R.id.content),responseObject.getMessage());
                    // The 1000 ms delay keeps the message on screen before the activity is
                    // replaced and finished.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startInformationActivity();
                            finish();
                        }
                    },1000);
                }else{
                    ConstantMethod.showToast(findViewById(android.R.id.content),responseObject.getMessage());
                }
                break;
            case FAILED:
                ConstantMethod.showToast(findViewById(android.R.id.content),responseObject.getMessage());
                break;
        }
    }

    /**
     * On SUCCESS it reads the first user without a size check, so a success reply must carry at
     * least one user. It stores that user and id, then posts the new picture name on the default
     * EventBus with code 2 for any subscriber.
     */
    private void onResponseEditUserProfile(Object object, Exception e) {
        ResponseObject responseObject= (ResponseObject) object;
        switch (responseObject.getStatus()){
            case SUCCESS:
                ConstantMethod.setPreferenceObject(getActivity(),responseObject.getData().getUser().get(0),"pref_user_object");
                EventBus.getDefault().post(new EventBusMessage(2,responseObject.getData().getUser().get(0).getProfilePicture()));
                ConstantMethod.setPreference(getActivity(),responseObject.getData().getUser().get(0).getUserId(),"pref_user_id");
                ConstantMethod.showToast(findViewById(android.R.id.content),responseObject.getMessage());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                },1000);
                break;
            case FAILED:
                ConstantMethod.showToast(findViewById(android.R.id.content),responseObject.getMessage());
                break;
        }
    }

    /**
     * Writes the bitmap into the MediaStore image collection under the title "Title" and returns
     * the content URI that the insert call reports.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    private void setUpLayout() {
    }

    /**
     * The picker dialog is 70 percent of the visible window width, so a 1080 px frame gives 756
     * px. Outside touches do not close it. Camera goes through the camera permission check,
     * gallery opens EasyImage directly, and remove calls removeProfilePicture; each action also
     * dismisses the dialog.
     */
    private void showImageSelectorPopUp() {
        final Dialog dialogImage=new Dialog(getActivity(), R.style.ImagePicker);
        dialogImage.setContentView(R.layout.custom_popup_image_picker);
        dialogImage.setCanceledOnTouchOutside(false);

        Rect displayRectangle = new Rect();
        Window window = dialogImage.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        dialogImage.getWindow().setLayout((int)(displayRectangle.width() *
                0.7f),  WindowManager.LayoutParams.WRAP_CONTENT);

        TextView textTitle=dialogImage.findViewById(R.id.textTitle);
        TextView textCamera=dialogImage.findViewById(R.id.textCamera);
        TextView textGallery=dialogImage.findViewById(R.id.textGallery);
        TextView textCancel=dialogImage.findViewById(R.id.textCancel);
        TextView textRemove=dialogImage.findViewById(R.id.textRemove);

        textTitle.setTypeface(fontLatoBold);
        textCamera.setTypeface(fontLatoRegular);
        textGallery.setTypeface(fontLatoRegular);
        textCancel.setTypeface(fontLatoRegular);
        textRemove.setTypeface(fontLatoRegular);

        textCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera path checks permission again because the gallery request's result
                // looked only at storage.
                checkToProfilePermission();
                dialogImage.dismiss();
            }
        });

        textGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImagePicker();
                dialogImage.dismiss();
            }
        });

        textRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeProfilePicture();
                dialogImage.dismiss();
            }
        });


        textCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogImage.dismiss();
            }
        });
        dialogImage.show();
    }

    /**
     * Before Android M the camera starts directly. On M and later, a missing CAMERA permission is
     * requested only when no rationale is due. When a rationale is due, no request is made and the
     * tap has no effect.
     */
    private void checkToProfilePermission() {
        if (isMarshmallowPlusDevice()) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    ActivityCompat.requestPermissions(this, permissionToTakePhoto, PermissionToRequestToTakePhoto);
                }
            } else {
                startCameraIntent();
            }
        } else {
            startCameraIntent();
        }
    }

    /**
     * Both storage and camera must already be granted to open the dialog. Otherwise both are
     * requested when either lacks a rationale flag, and the answer comes back as
     * PermissionToRequestToGallery. Before Android M the dialog opens straight away.
     */
    private void checkToDialogPermission() {
        if (isMarshmallowPlusDevice()) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                showImageSelectorPopUp();
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) || !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    ActivityCompat.requestPermissions(this, permissionToReadStorage, PermissionToRequestToGallery);
                }
            }
        } else {
            showImageSelectorPopUp();
        }
    }

    /**
     * Reuses the logout popup layout with storage-permission texts. OK opens this package's
     * app-details settings screen, where the user can grant the permission by hand; Cancel only
     * dismisses.
     */
    private void showPermissionDialog() {
        final Dialog dialogEmail = new Dialog(getActivity(), R.style.EmailDialog);
        dialogEmail.setContentView(R.layout.custom_popup_logout);
        dialogEmail.setCanceledOnTouchOutside(false);
        Rect displayRectangle = new Rect();
        Window window = dialogEmail.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        dialogEmail.getWindow().setLayout((int) (displayRectangle.width() * 0.7f), WindowManager.LayoutParams.WRAP_CONTENT);

        TextView textTitle = dialogEmail.findViewById(R.id.textTitle);
        TextView textContent = dialogEmail.findViewById(R.id.textContent);
        TextView btnSubmit = dialogEmail.findViewById(R.id.btnSubmit);
        TextView btnCancel = dialogEmail.findViewById(R.id.btnCancel);

        textTitle.setText(getString(R.string.permission_header_storage));
        textContent.setText(getString(R.string.permission_write_external));
        btnSubmit.setText(getString(R.string.ALT_OK));

        textTitle.setTypeface(fontLatoBold);
        textContent.setTypeface(fontLatoRegular);
        btnSubmit.setTypeface(fontLatoBold);
        btnCancel.setTypeface(fontLatoBold);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                dialogEmail.dismiss();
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

    /**
     * Creates the output file first and passes its URI as EXTRA_OUTPUT. From Android N a content
     * URI from FileProvider is used, with the authority taken from R.string.provider, which must
     * match the provider declared in the manifest. Older versions get a plain file URI. The intent
     * is launched even when no file could be made.
     */
    private void startCameraIntent() {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            file = ConstantMethod.createImageFile();
            if (file != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri photoURI = FileProvider.getUriForFile(getActivity(), getString(R.string.provider), file);
                    Debug.i("TTT", "onClick: " + photoURI);
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                } else {
                    Uri photoURI = Uri.fromFile(file);
                    Debug.i("TTT uri", "onClick: " + photoURI);
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        startActivityForResult(captureIntent, CAPTURED_IMAGE);
    }

    /**
     * Shrinks an image to fit the screen while keeping its aspect ratio, rotates it by its EXIF
     * orientation and saves it as a quality-90 JPEG at a new path, which it returns. For a
     * 4000x3000 photo on a 1080x1920 screen, imgRatio 1.33 exceeds maxRatio 0.5625, so the target
     * becomes 1080x810.
     */
    public String compressImage(String imageUri) {

        String filePath = getRealPathFromURI(imageUri);
        Bitmap scaledBitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();

//      by setting this field as true, the actual bitmap pixels are not loaded in the memory. Just the bounds are loaded. If
//      you try the use the bitmap here, you will get null.
        options.inJustDecodeBounds = true;
        // With bounds-only decoding only outWidth and outHeight are filled; the real decode
        // happens further down once inSampleSize is set.
        Bitmap bmp = BitmapFactory.decodeFile(filePath, options);

        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;

//      max height and width of the compressed image are the device's screen dimensions
        float maxHeight = ConstantMethod.getDeviceHeight(getActivity());
        float maxWidth = ConstantMethod.getDeviceWidth(getActivity());
        // The float cast avoids integer division; a 4000x3000 image gives 1.333 instead of 1.
        float imgRatio = (float) actualWidth / actualHeight;
        float maxRatio = maxWidth / maxHeight;

//      width and height values are set maintaining the aspect ratio of the image
        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            // A ratio below the screen's means the image is relatively taller, so height is pinned
            // to the maximum and width scaled. The mirror case pins width, and equal ratios take
            // both maxima.
            if (imgRatio < maxRatio) {
                imgRatio = maxHeight / actualHeight;
                actualWidth = (int) (imgRatio * actualWidth);
                actualHeight = (int) maxHeight;
            } else if (imgRatio > maxRatio) {
                imgRatio = maxWidth / actualWidth;
                actualHeight = (int) (imgRatio * actualHeight);
                actualWidth = (int) maxWidth;
            } else {
                actualHeight = (int) maxHeight;
                actualWidth = (int) maxWidth;

            }
        }

//      setting inSampleSize value allows to load a scaled down version of the original image
        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);
//      inJustDecodeBounds set to false to load the actual bitmap
        options.inJustDecodeBounds = false;

//        this options allow android to claim the bitmap memory if it runs low on memory
        options.inPurgeable = true;
        options.inInputShareable = true;
        // A 16 KB scratch buffer for the decoder.
        options.inTempStorage = new byte[16 * 1024];

        try {
//          load the bitmap from its path
            bmp = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }
        try {
            // The output canvas has the exact target size, while the decoded bitmap is only
            // roughly that size after subsampling.
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }

        // After the second decode, outWidth and outHeight hold the subsampled size. In the
        // example, sample size 4 decodes 1000x750, so both ratios are 1080/1000 = 810/750 = 1.08.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        // The bitmap is drawn centred, at (40, 30) in the example, and the matrix scales about the
        // centre, so the 1000x750 image fills the 1080x810 canvas.
        canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

//      check the rotation of the image and display it properly
        ExifInterface exif;
        try {
            exif = new ExifInterface(filePath);

            // Only 90, 180 and 270 degrees rotate. Any other value, including undefined, leaves an
            // identity matrix, and createBitmap still returns a bitmap of the same size.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            Debug.d("EXIF", "Exif: " + orientation);
            Matrix matrix = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
                Debug.d("EXIF", "Exif: " + orientation);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
                Debug.d("EXIF", "Exif: " + orientation);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
                Debug.d("EXIF", "Exif: " + orientation);
            }
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        }

        FileOutputStream out = null;
        // The output path comes from ConstantMethod.getImageFilename, so the source file is never
        // overwritten.
        String filepath = ConstantMethod.getImageFilename(getActivity());
        try {
            out = new FileOutputStream(filepath);

//          write the compressed bitmap at the destination specified by filepath.
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Both bitmaps are recycled after the JPEG is written, and only the path is handed back.
        bmp.recycle();
        scaledBitmap.recycle();
        return filepath;
    }

    /**
     * Turns a URI string into a file path. With no cursor it falls back to the URI's own path,
     * which suits plain file paths; otherwise it reads the DATA column of the first row.
     */
    private String getRealPathFromURI(String contentURI) {
        Uri contentUri = Uri.parse(contentURI);
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(index);
        }
    }

    /**
     * Picks the smaller of the rounded height and width ratios, then raises it until the decoded
     * pixel count is at most twice the requested area. For a 4000x1000 image and a 1000x1000
     * request, the ratios are 1 and 4, giving 1. Then 4,000,000 pixels exceed the 2,000,000 limit,
     * so the loop moves to 2, where 1,000,000 passes.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

//      total pixels in image
        final float totalPixels = width * height;

//      allow at most twice the requested number of pixels
        final float NUM_PIXELS_TO_WORD_FOR = reqWidth * reqHeight * 2;
        // Decoded pixels shrink with the square of the sample size, so size 2 keeps a quarter of
        // them.
        while (totalPixels / (inSampleSize * inSampleSize) > NUM_PIXELS_TO_WORD_FOR) {
            inSampleSize++;
        }
        return inSampleSize;
    }

    void openImagePicker() {
        // The chooser's result comes back through EasyImage.handleActivityResult in
        // onActivityResult, and the 0 passed here returns there as the type argument.
        EasyImage.openChooserWithGallery(this, getString(R.string.select_image), 0);
    }

    /**
     * Gives the helper calls a Context written as getActivity(); it is simply this activity.
     */
    private Context getActivity(){
        return this;
    }
}
