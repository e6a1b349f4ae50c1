/*
 * Shows another user's profile, identified by the friend_id intent extra. initView stores the
 * distance-unit preference, then requests getUserProfile. onResponse routes each reply by method
 * name. A successful profile fills mUser, and setUpUserInfo draws the picture, distance, online
 * dot and favourite star. It also builds filterList: a header placeholder, sorted categories,
 * relationship entries and a footer placeholder, which the inner adapter maps to four row types.
 * Favourite and block toggles share the addUserFavorite call, and EventBus events update online
 * status and distance while the activity is registered between onCreate and onDestroy.
 */
package com.belvovia.ragsxxxapp.activities.profile;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.belvovia.ragsxxxapp.MainActivity;
import com.belvovia.ragsxxxapp.R;
import com.belvovia.ragsxxxapp.activities.UserMapActivity;
import com.belvovia.ragsxxxapp.activities.chat.OneToOneChatActivity;
import com.belvovia.ragsxxxapp.activities.socialmedia.FacebookActivity;
import com.belvovia.ragsxxxapp.activities.socialmedia.InstagramActivity;
import com.belvovia.ragsxxxapp.activities.socialmedia.TwitterActivity;
import com.belvovia.ragsxxxapp.constants.ConstantMethod;
import com.belvovia.ragsxxxapp.constants.DateConstants;
import com.belvovia.ragsxxxapp.constants.RagsxxxConstants;
import com.belvovia.ragsxxxapp.constants.Utils;
import com.belvovia.ragsxxxapp.constants.WSConstants;
import com.belvovia.ragsxxxapp.helpers.Debug;
import com.belvovia.ragsxxxapp.socket.SocketBaseActivity;
import com.belvovia.ragsxxxapp.webservice.helper.WebserviceWrapper;
import com.belvovia.ragsxxxapp.webservice.model.FavoriteList;
import com.belvovia.ragsxxxapp.webservice.model.NearByUsers;
import com.belvovia.ragsxxxapp.webservice.model.RequestObject;
import com.belvovia.ragsxxxapp.webservice.model.ResponseObject;
import com.belvovia.ragsxxxapp.webservice.model.SocketChatUserDetailModel;
import com.belvovia.ragsxxxapp.webservice.model.User;
import com.belvovia.ragsxxxapp.webservice.model.UserFilterList;
import com.belvovia.ragsxxxapp.webservice.model.UserRelationshipStatusUser;
import com.belvovia.ragsxxxapp.webservice.model.UserSubCategory;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener and web service callback, so every button tap arrives in
 * onClick and every network reply arrives in onResponse, told apart by the method name string
 * passed to WebserviceWrapper.
 */
public class OtherUserProfileActivity extends SocketBaseActivity implements View.OnClickListener, WebserviceWrapper.WebserviceResponse {
    private String TAG = OtherUserProfileActivity.class.getSimpleName();
    /**
     * Null until a getUserProfile reply with at least one user arrives. Most methods check it for
     * null, and the adapter reads it without a check because the adapter is only attached after
     * mUser is set.
     */
    private com.belvovia.ragsxxxapp.webservice.model.User mUser;
    private Toolbar toolbar;
    private ImageView imgBack, imgSetting;
    private TextView textOnline, textDistance, textUserName;
    private View layoutViewRecyclePadding, layoutStatusBarHeight, layoutStatusBarHeightSecond;
    private ImageView imgProfile, imageChat, imageFavorite, imageOnline, imageTopShadow;
    private ProgressBar progressBarMain, progressBar;
    private CollapsingToolbarLayout collapsing_toolbar;
    /**
     * Mixed-type row list: index 0 is an empty header placeholder, the last index an empty footer
     * placeholder, and between them UserFilterList categories followed by
     * UserRelationshipStatusUser entries. The adapter holds this same list object, so the row
     * order built in setUpUserInfo is what getItemViewType relies on.
     */
    private ArrayList<Object> filterList = new ArrayList<>();
    private UserInformationAdapter userInformationAdapter;
    private RecyclerView recyclerViewInformation;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Id of the profile being viewed, taken from the intent. It is sent as the profile request's
     * friend id, passed to the block-limit check and compared against location-change events.
     */
    private String friend_id;
    /**
     * Stays MILES unless the stored preference is exactly "Kms"; passed to
     * ConstantMethod.userDistance every time a distance is computed.
     */
    private int distanceUnit = RagsxxxConstants.MILES;
    /**
     * Appended after every distance value; stays empty when the unit preference is missing or
     * unrecognised.
     */
    private String distanceLabel = "";
    LinearLayout layoutOverLay;
    /**
     * Set from the calling_activity extra in initView; onClick compares it with
     * "ca_one_to_one_chat" to choose between going back and opening a new chat.
     */
    private String calling_activity = "";
    NestedScrollView nestedScrollView;

    /**
     * Read only by onBackPressed: while true, back leaves the screen; when false, back scrolls the
     * information list to its first row instead.
     */
    private boolean isAppBarExpanded = true;

    private String weight_unit = "";
    /**
     * Country name resolved from the user's current coordinates in setUpUserInfo; stays empty when
     * the coordinates are missing or no name is found, which changes the format of textDistance.
     */
    String strLocation = "";

    /**
     * The overlay and progress dialog go up before any data exists and are only taken down by the
     * Glide listener in setUpUserInfo, so the screen stays covered until the profile picture
     * finishes or fails to load.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_other_user_profile);

        layoutOverLay = (LinearLayout) findViewById(R.id.layoutOverLay);
        layoutOverLay.setVisibility(View.VISIBLE);

        showProgress("");

        nestedScrollView = (NestedScrollView) findViewById(R.id.scrollView);

        // Disabling nested scrolling on both the scroll view and the recycler lets the outer
        // NestedScrollView scroll the whole page as one, with the recycler laid out at full
        // height.
        nestedScrollView.setNestedScrollingEnabled(false);

        // initView also fires the profile request, so everything the reply handler needs (views,
        // units, friend_id) must already be set up inside it before that call.
        initView();

        // EventBus throws if the same subscriber registers twice, so registration is guarded;
        // onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Binds views and listeners, reads the intent extras and the unit preferences, and sends the
     * profile request last so that distanceUnit and distanceLabel are final before any reply can
     * use them.
     */
    private void initView() {
        setToolBar();

        layoutStatusBarHeight = findViewById(R.id.layoutStatusBarHeight);
        layoutStatusBarHeightSecond = findViewById(R.id.layoutStatusBarHeightSecond);
        layoutViewRecyclePadding = findViewById(R.id.layoutViewRecyclePadding);

        imgProfile = (ImageView) findViewById(R.id.imgProfile);
        imageFavorite = (ImageView) findViewById(R.id.imageFavorite);
        imageChat = (ImageView) findViewById(R.id.imageChat);
        imageTopShadow = (ImageView) findViewById(R.id.imageTopShadow);
        imageOnline = (ImageView) findViewById(R.id.imageOnline);
        textOnline = (TextView) findViewById(R.id.textOnline);
        textDistance = (TextView) findViewById(R.id.textDistance);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBarMain = (ProgressBar) findViewById(R.id.progressBarMain);
        textUserName = (TextView) findViewById(R.id.textUserName);

        textUserName.setTypeface(fontLatoRegular);
        textOnline.setTypeface(fontLatoRegular);
        textDistance.setTypeface(fontLatoRegular);
        textUserName.setOnClickListener(this);
        imageFavorite.setOnClickListener(this);
        imageChat.setOnClickListener(this);
        recyclerViewInformation = (RecyclerView) findViewById(R.id.recyclerViewInformation);
        // Created here but not attached to the recycler until setUpUserInfo, because its bind code
        // dereferences mUser.
        userInformationAdapter = new UserInformationAdapter(getActivity());

        recyclerViewInformation.setNestedScrollingEnabled(false);

        setMainLayoutVisible(false);

        // Both extras are read before the request; friend_id is the only input to
        // callUserProfileApi.
        calling_activity = getIntent().getStringExtra("calling_activity");
        friend_id = getIntent().getStringExtra("friend_id");
        setUpLayout();

        weight_unit = ConstantMethod.getPreference(getActivity(), "pref_weight_unit");
        String pref_distance_unit = ConstantMethod.getPreference(getActivity(), "pref_distance_unit");

        // Only "Kms" and "Miles" are recognised. A missing or different preference keeps
        // distanceUnit at MILES and an empty distanceLabel.
        if (pref_distance_unit != null && !pref_distance_unit.equals("")) {
            if (pref_distance_unit.equals("Kms")) {
                distanceUnit = RagsxxxConstants.KILOMETERS;

                distanceLabel = getString(R.string.label_kms_away);
            } else if (pref_distance_unit.equals("Miles")) {
                distanceUnit = RagsxxxConstants.MILES;

                distanceLabel = getString(R.string.label_miles_away);
            }
        }

          // Sends getUserProfile for friend_id; the result comes back asynchronously through
          // onResponse to onResponseGetUserProfile.
          callUserProfileApi(friend_id);
    }

    /**
     * The back and settings icons live inside the toolbar layout, so they are looked up on the
     * toolbar view; both route into onClick.
     */
    private void setToolBar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        imgBack = (ImageView) toolbar.findViewById(R.id.imgBack);
        imgSetting = (ImageView) toolbar.findViewById(R.id.imgSetting);

        imgBack.setOnClickListener(this);
        imgSetting.setOnClickListener(this);
    }

    /**
     * Measuring the toolbar with UNSPECIFIED width and height makes it compute its natural size
     * before the first layout pass.
     */
    private void setUpLayout() {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        toolbar.measure(widthSpec, heightSpec);

        ConstantMethod.getDeviceHeight(getActivity());
        ConstantMethod.getStatusBarHeight(getActivity());
    }

    /**
     * Runs once per successful profile reply. It shows the main layout, loads the picture,
     * computes the location text, refreshes the online and favourite icons, then builds filterList
     * and attaches the adapter. It does nothing while mUser is null.
     */
    private void setUpUserInfo() {
        if (mUser != null) {
            setMainLayoutVisible(true);
            // This small spinner covers the picture area until one of the Glide callbacks below
            // hides it.
            progressBar.setVisibility(View.VISIBLE);

            // Picture URL is the profile image host constant followed by the stored file name.
            String url = WSConstants.HOST_URL_IMAGE_PROFILE + mUser.getProfilePicture();
            String name = mUser.getFirstName() + " ";

            try {
                // Both callbacks hide the picture spinner and the overlay and dismiss the progress
                // dialog, so the screen is uncovered whether the image loads or not. Returning
                // false leaves Glide to do its own handling: setting the drawable on success, or
                // any error placeholder from the inherited requestOptions on failure.
                Glide.with(getActivity()).setDefaultRequestOptions(requestOptions).load(url).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        layoutOverLay.setVisibility(View.GONE);

                        dismissProgress();

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        layoutOverLay.setVisibility(View.GONE);

                        dismissProgress();

                        return false;
                    }
                }).into(imgProfile);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Null and empty coordinates are skipped, as in the distance below; any other value must
            // be a numeric string for Double.parseDouble.
            if (mUser.getCurrent_latitude() != null && !mUser.getCurrent_latitude().equals("") && mUser.getCurrent_longitude() != null && !mUser.getCurrent_longitude().equals("")) {
                // getCountryName receives the parsed current coordinates; its result decides below
                // whether the country prefix is shown.
                strLocation = ConstantMethod.getCountryName(this, Double.parseDouble(mUser.getCurrent_latitude()), Double.parseDouble(mUser.getCurrent_longitude()));
            }

            textUserName.setText(name);

            // Starts as "-", which is what remains when a coordinate string is exactly "0".
            String distance = "-";

            // Current coordinates win; registration coordinates are used only when either current
            // value is null or empty. Example: current lat "48.8", long "0" gives "-"; current lat
            // empty and registration lat "48.8", long "2.3" computes from registration; no usable
            // pair at all gives "0".
            if (mUser.getCurrent_latitude() != null && !mUser.getCurrent_latitude().equals("") && mUser.getCurrent_longitude() != null && !mUser.getCurrent_longitude().equals("")) {
                String latitude = mUser.getCurrent_latitude();
                String longitude = mUser.getCurrent_longitude();
                if (!latitude.equals("0") && !longitude.equals("0")) {
                    distance = ConstantMethod.userDistance(ConstantMethod.validateDouble(latitude), ConstantMethod.validateDouble(longitude), distanceUnit);
                }
            } else {
                if (mUser.getRegistration_latitude() != null && !mUser.getRegistration_latitude().equals("") && mUser.getRegistration_longitude() != null && !mUser.getRegistration_longitude().equals("")) {
                    String latitude = mUser.getRegistration_latitude();
                    String longitude = mUser.getRegistration_longitude();
                    if (!latitude.equals("0") && !longitude.equals("0")) {
                        distance = ConstantMethod.userDistance(ConstantMethod.validateDouble(latitude), ConstantMethod.validateDouble(longitude), distanceUnit);
                    }
                } else {
                    // Reached only when neither the current nor the registration pair is complete.
                    distance = "0";
                }
            }

            // The text reads country, then the distance and label in brackets. For example,
            // "France" and "3.2" give "France (3.2" followed by distanceLabel and ")". Without a
            // country name the distance and label are shown alone.
            if (strLocation != null && !strLocation.isEmpty()) {
                textDistance.setText(strLocation + " (" + distance + distanceLabel + ")");
            } else {
                // Without a country the label follows the distance after a space, for example
                // "3.2" plus distanceLabel.
                textDistance.setText(distance + " " + distanceLabel);
            }

            // favoriteStatusChange(false) only redraws the star from mUser's current value; no
            // request is sent.
            setOnlineStatus();
            favoriteStatusChange(false);

            // header row
            filterList.add(0, new UserFilterList());

            // subcategories
            if (mUser.getFilterList() != null && mUser.getFilterList().size() > 0) {
                // Sorts mUser's own list in place, case-insensitively by category name, so
                // "height" sorts after "Age" even though lowercase letters have higher char codes.
                Collections.sort(mUser.getFilterList(), new Comparator<UserFilterList>() {
                    public int compare(UserFilterList o1, UserFilterList o2) {
                        return o1.getCategory_name().compareToIgnoreCase(o2.getCategory_name());
                    }
                });

                // Categories follow the header row, so they start at adapter position 1.
                filterList.addAll(mUser.getFilterList());
            }

            // relationship status
            if (mUser.getUserRelationshipStatusList() != null && mUser.getUserRelationshipStatusList().size() > 0) {

                // Only the first relationship entry is flagged, which makes the adapter show the
                // section heading once above the whole group. With three entries, the heading
                // appears on the first row and is hidden on the other two.
                mUser.getUserRelationshipStatusList().get(0).setFirst(true);

                filterList.addAll(mUser.getUserRelationshipStatusList());
            }

            // footer row
            filterList.add(filterList.size(), new UserFilterList());

            // The adapter keeps the reference to filterList rather than a copy, so the rows above
            // are exactly what it binds.
            userInformationAdapter.setArrayFavoriteTemp(filterList);

            // The recycler is configured and attached only here, after mUser and filterList are
            // ready, so no bind can run against a null user.
            layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

            recyclerViewInformation.setLayoutManager(layoutManager);
            recyclerViewInformation.setAdapter(userInformationAdapter);

            // Forces a full rebind; the adapter was freshly attached, so every row, including
            // header and footer, is drawn from the new list.
            userInformationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Unregistering stops location and online events from reaching views of a destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * From API 21 the status bar is made transparent and content is laid out behind it. The two
     * spacer views are then shown so their height can keep content clear of the bar. Older
     * versions leave both spacers as the layout defines them.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorStatusBarTransparent));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (layoutStatusBarHeight != null) {
                layoutStatusBarHeight.setVisibility(View.VISIBLE);
            }
            if (layoutStatusBarHeightSecond != null) {
                layoutStatusBarHeightSecond.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Single dispatcher for the back arrow, chat, favourite and settings icons and any view with
     * id imgBackSecond.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.imgBack:
                onBackPressed();
                break;

            case R.id.imageChat:
                // When this profile was opened from a one-to-one chat, going back returns to that
                // chat instead of stacking a second chat screen on top.
                if (calling_activity.equals("ca_one_to_one_chat")) {
                    onBackPressed();
                } else {
                    startOneToOneActivity();
                }
                break;

            // Passing true flips the favourite flag, sends it to the server and redraws the star.
            case R.id.imageFavorite:
                favoriteStatusChange(true);
                break;

            case R.id.imgBackSecond:
                onBackPressed();
                break;

            // The settings icon opens the bottom popup with block or unblock, map and cancel
            // options.
            case R.id.imgSetting:
                showBlockPopUp();
                break;
        }
    }

    /**
     * Upserts the viewed user's name, picture and online flag into the local chat-user table in
     * the inherited realm, then opens the chat screen with that user's id. The transaction is
     * begun only if none is open and committed only while one is open, so the write lands before
     * the chat activity starts.
     */
    private void startOneToOneActivity() {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }

        String userId = mUser.getUserId();
        SocketChatUserDetailModel userDetails;
        // Looks the user up by the user_id field; findFirst yields null when no row exists, which
        // selects the insert branch.
        userDetails = realm.where(SocketChatUserDetailModel.class).equalTo("user_id", userId).findFirst();

        if (userDetails != null) {
            userDetails.setFirst_name(mUser.getFirstName());
            userDetails.setProfile_picture(mUser.getProfilePicture());
            userDetails.setIs_online(mUser.getIs_online());

            // The found object is already managed, so the setters above have changed it inside the
            // transaction; copyToRealmOrUpdate then saves it by primary key.
            realm.copyToRealmOrUpdate(userDetails);
        } else {
            SocketChatUserDetailModel socketChatUserDetail = new SocketChatUserDetailModel();

            socketChatUserDetail.setFirst_name(mUser.getFirstName());
            socketChatUserDetail.setUser_id(userId);
            socketChatUserDetail.setProfile_picture(mUser.getProfilePicture());
            socketChatUserDetail.setIs_online(mUser.getIs_online());

            // New rows are written with copyToRealmOrUpdate, which requires
            // SocketChatUserDetailModel to declare a primary key and overwrites any row with the
            // same key.
            realm.copyToRealmOrUpdate(socketChatUserDetail);
        }

        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }

        // The chat screen receives ca_friend_profile as the caller and the viewed user's id as
        // friend_id.
        Intent intent = new Intent(getActivity(), OneToOneChatActivity.class);
        intent.putExtra("calling_activity", "ca_friend_profile");
        intent.putExtra("friend_id", userId);

        startActivity(intent);
    }

    /**
     * With isApiCallNeed true, the flag is flipped locally first, then the new value is sent, and
     * the star reflects it immediately. Example: YES becomes NO, the request carries NO and the
     * unselected star is drawn. With false, only the star is redrawn from the current value.
     */
    private void favoriteStatusChange(boolean isApiCallNeed) {
        if (mUser != null) {
            if (isApiCallNeed) {
                if (mUser.getIs_favorite().equals(RagsxxxConstants.FavoriteStatus.YES.getFavoriteStatus())) {
                    mUser.setIs_favorite(RagsxxxConstants.FavoriteStatus.NO.getFavoriteStatus());
                } else {
                    mUser.setIs_favorite(RagsxxxConstants.FavoriteStatus.YES.getFavoriteStatus());
                }
                callAddRemoveFavoriteApi(mUser.getUserId(), mUser.getIs_favorite());
            }
            // The star's background resource follows the favourite flag: the selected drawable for
            // YES, the unselected one for any other value.
            if (mUser.getIs_favorite().equals(RagsxxxConstants.FavoriteStatus.YES.getFavoriteStatus())) {
                imageFavorite.setBackgroundResource(R.drawable.ic_fav_star_selected);
            } else {
                imageFavorite.setBackgroundResource(R.drawable.ic_fav_star_unselected);
            }
        }
    }

    /**
     * Shows the online dot and label together only when is_online equals the ONLINE constant; any
     * other value hides both. Called after the profile loads and after each online-status event.
     */
    private void setOnlineStatus() {
        if (mUser != null) {
            if (mUser.getIs_online().equals(RagsxxxConstants.IS_Online.ONLINE.getOnline())) {
                imageOnline.setVisibility(View.VISIBLE);
                textOnline.setVisibility(View.VISIBLE);
            } else {
                imageOnline.setVisibility(View.GONE);
                textOnline.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Back behaviour depends on isAppBarExpanded; the scroll to position 0 is skipped while
     * filterList is empty.
     */
    @Override
    public void onBackPressed() {
        if (!isAppBarExpanded) {
            if (recyclerViewInformation != null && filterList != null && filterList.size() > 0) {
                recyclerViewInformation.scrollToPosition(0);
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Clears the stored user object, saved filters, user id and logged-in flag, then starts
     * MainActivity and finishes this screen so back cannot return to it.
     */
    private void logoutUser() {
        ConstantMethod.setPreferenceObject(getActivity(), null, "pref_user_object");
        ConstantMethod.setPreferenceObject(getActivity(), null, "pref_filter_saved");
        ConstantMethod.setPreference(getActivity(), null, "pref_user_id");
        ConstantMethod.setBooleanPreference(getActivity(), false, "pref_logged_in");

        Intent intent = new Intent(getActivity(), MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Builds a dialog 80% as wide as the visible window frame, pinned to the bottom. For a
     * 1080-pixel frame the dialog is 864 pixels wide. Tapping outside closes it.
     */
    private void showBlockPopUp() {
        final Dialog PopUpDialog = new Dialog(getActivity(), R.style.ImagePicker);
        PopUpDialog.setContentView(R.layout.custom_popup_block);
        PopUpDialog.setCanceledOnTouchOutside(true);

        Rect displayRectangle = new Rect();
        Window window = PopUpDialog.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        PopUpDialog.getWindow().setLayout((int) (displayRectangle.width() * 0.8f), WindowManager.LayoutParams.WRAP_CONTENT);
        PopUpDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;

        TextView textTitle = (TextView) PopUpDialog.findViewById(R.id.textTitle);
        TextView btnOpenMap = (TextView) PopUpDialog.findViewById(R.id.tvOpenMap);
        TextView btnCancel = (TextView) PopUpDialog.findViewById(R.id.textCancel);

        textTitle.setTypeface(fontLatoRegular);
        btnCancel.setTypeface(fontLatoBold);
        // A one-element final array lets the click listeners below read the block state decided
        // here.
        final boolean[] isBlock = {false};

        // The title becomes the block or unblock action depending on whether is_block equals the
        // YES constant. With no user or no is_block value, isBlock stays false and the title keeps
        // the layout's text.
        if (mUser != null && mUser.getIs_block() != null) {
            if (mUser.getIs_block().equals(RagsxxxConstants.FavoriteStatus.YES.getFavoriteStatus())) {
                isBlock[0] = true;
                textTitle.setText(getString(R.string.lbl_block_dialog_unblock));
            } else {
                isBlock[0] = false;
                textTitle.setText(getString(R.string.lbl_block_dialog_block));
            }
        }

        btnOpenMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: the user hid their location ("0"), this device has no
                // position yet, or the user has no current coordinates. Only if all three pass
                // does the dialog close and the map open. The extra keys, including "longtitude",
                // must match what UserMapActivity reads.
                if (mUser.getIs_location_visible() != null && mUser.getIs_location_visible().equals("0"))
                    Toast.makeText(getApplicationContext(), "This user hadn't alliwed to share loaction on the map", Toast.LENGTH_LONG).show();
                else if (Utils.getInstance().getMyLatlng() == null)
                    Toast.makeText(getApplicationContext(), "Hadn't your correct position,Please try in few seconds", Toast.LENGTH_LONG).show();
                else if (mUser.getCurrent_latitude() == null && mUser.getCurrent_longitude() == null)
                    Toast.makeText(getApplicationContext(), "This user hadn't registered location yet", Toast.LENGTH_LONG).show();
                else {
                    PopUpDialog.dismiss();
                    Intent intent = new Intent(OtherUserProfileActivity.this, UserMapActivity.class);
                    intent.putExtra("profile_path", mUser.getProfilePicture());
                    intent.putExtra("id", mUser.getUserId());
                    intent.putExtra("isOnline", mUser.getIs_online());
                    intent.putExtra("name", mUser.getFirstName());
                    intent.putExtra("latitude", mUser.getCurrent_latitude());
                    intent.putExtra("longtitude", mUser.getCurrent_longitude());
                    startActivity(intent);
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopUpDialog.dismiss();
            }
        });

        textTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first. Unblocking is always sent; blocking is sent only when
                // checkCountForUser with "4" and friend_id returns true, otherwise a limit message
                // is shown and no request is made.
                PopUpDialog.dismiss();

                if (isBlock[0]) {
                    callAddRemoveBlockApi(mUser.getUserId(), RagsxxxConstants.FavoriteStatus.NO.getFavoriteStatus());
                } else {
                    if (ConstantMethod.checkCountForUser(getActivity(), "4", friend_id)) {
                        callAddRemoveBlockApi(mUser.getUserId(), RagsxxxConstants.FavoriteStatus.YES.getFavoriteStatus());
                    } else {
                        ConstantMethod.showToast(findViewById(android.R.id.content), getString(R.string.alert_limit_block_user));
                    }
                }
            }
        });

        // Listeners are attached before show so every tap on the visible dialog is handled.
        PopUpDialog.show();
    }

    /**
     * Confirmation dialog 70% as wide as the visible frame. An outside touch does not close it, so
     * the user must choose cancel or confirm, and confirm calls logoutUser.
     */
    private void showLogoutDialog() {
        final Dialog dialogEmail = new Dialog(getActivity(), R.style.EmailDialog);
        dialogEmail.setContentView(R.layout.custom_popup_logout);
        dialogEmail.setCanceledOnTouchOutside(false);

        Rect displayRectangle = new Rect();
        Window window = dialogEmail.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        dialogEmail.getWindow().setLayout((int) (displayRectangle.width() * 0.7f), ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView textTitle, textContent, btnSubmit, btnCancel;
        textTitle = (TextView) dialogEmail.findViewById(R.id.textTitle);
        textContent = (TextView) dialogEmail.findViewById(R.id.textContent);
        btnSubmit = (TextView) dialogEmail.findViewById(R.id.btnSubmit);
        btnCancel = (TextView) dialogEmail.findViewById(R.id.btnCancel);

        textTitle.setTypeface(fontLatoBold);
        textContent.setTypeface(fontLatoRegular);
        btnCancel.setTypeface(fontLatoRegular);
        btnSubmit.setTypeface(fontLatoBold);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogEmail.dismiss();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutUser();
            }
        });

        dialogEmail.show();
    }

    //  WebService Call

    private void callUserProfileApi(String user_id) {
        // Every request carries the stored access and secret keys and the signed-in user's id from
        // preferences, with the viewed user as friend id. Constructing WebserviceWrapper sends it,
        // and the reply reaches onResponse tagged getUserProfile. When offline, only an offline
        // alert is shown and no reply follows.
        if (ConstantMethod.isConnected(getActivity())) {
            RequestObject requestObject = new RequestObject();

            requestObject.setAccess_key(ConstantMethod.getAccessKey(getActivity()));
            requestObject.setSecret_key(ConstantMethod.getSecretKey(getActivity()));
            requestObject.setUser_id(ConstantMethod.getPreference(getActivity(), "pref_user_id"));

            requestObject.setFriend_id(user_id);

            new WebserviceWrapper(getActivity(), requestObject, this, "getUserProfile");

        } else {
            ConstantMethod.alertOffline(getActivity());
        }
    }

    /**
     * Sends the new favourite state with the FAVORITE type. It shares the addUserFavorite method
     * name with blocking, so the reply handler tells the two apart by the favourite type echoed in
     * the response.
     */
    private void callAddRemoveFavoriteApi(String user_id, String favorite_status) {
        if (ConstantMethod.isConnected(getActivity())) {
            RequestObject requestObject = new RequestObject();

            requestObject.setAccess_key(ConstantMethod.getAccessKey(getActivity()));
            requestObject.setSecret_key(ConstantMethod.getSecretKey(getActivity()));
            requestObject.setUser_id(ConstantMethod.getPreference(getActivity(), "pref_user_id"));

            requestObject.setFriend_id(user_id);
            requestObject.setStatus(favorite_status);
            requestObject.setFavorite_type(RagsxxxConstants.FavoriteType.FAVORITE.getFavoriteType());

            new WebserviceWrapper(getActivity(), requestObject, this, "addUserFavorite");

        } else {
            ConstantMethod.alertOffline(getActivity());
        }
    }

    /**
     * Same request shape as the favourite call but with the BLOCK type; status YES blocks and NO
     * unblocks.
     */
    private void callAddRemoveBlockApi(String user_id, String favorite_status) {
        if (ConstantMethod.isConnected(getActivity())) {
            RequestObject requestObject = new RequestObject();

            requestObject.setAccess_key(ConstantMethod.getAccessKey(getActivity()));
            requestObject.setSecret_key(ConstantMethod.getSecretKey(getActivity()));
            requestObject.setUser_id(ConstantMethod.getPreference(getActivity(), "pref_user_id"));

            requestObject.setFriend_id(user_id);
            requestObject.setStatus(favorite_status);
            requestObject.setFavorite_type(RagsxxxConstants.FavoriteType.BLOCK.getFavoriteType());

            new WebserviceWrapper(getActivity(), requestObject, this, "addUserFavorite");
        } else {
            ConstantMethod.alertOffline(getActivity());
        }
    }

    /**
     * Any error or null reply shows the generic error message instead of being dispatched. The
     * main progress bar is hidden after every reply, success or not.
     */
    @Override
    public void onResponse(String methodName, Object response, Exception error) {
        if (error == null && response != null) {
            switch (methodName) {
                case "getUserProfile":
                    onResponseGetUserProfile(response, error);
                    break;

                case "addUserFavorite":
                    onResponseAddFavorite(response, error);

                    break;
            }
        } else {
            try {
                ConstantMethod.showToast(findViewById(android.R.id.content), getString(R.string.ALT_ERROR_MESSAGE));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        progressBarMain.setVisibility(View.GONE);
    }

    /**
     * A SUCCESS reply with a non-empty user list stores the first user and draws the screen. A
     * SUCCESS with an empty list draws nothing, FAILED shows the server message, and any other
     * status is ignored.
     */
    private void onResponseGetUserProfile(Object response, Exception error) {
        ResponseObject responseObject = (ResponseObject) response;
        switch (responseObject.getStatus()) {
            case SUCCESS:
                if (responseObject.getData().getUser() != null && responseObject.getData().getUser().size() > 0) {
                    mUser = responseObject.getData().getUser().get(0);
                    setUpUserInfo();
                }
                break;
            case FAILED:
                ConstantMethod.showToast(findViewById(android.R.id.content), responseObject.getMessage());
                break;
        }
    }

    /**
     * A BLOCK reply stores the returned status in mUser so the next popup offers the opposite
     * action. A FAVORITE reply with NO deletes every cached favourite row for that user id, and
     * any other status upserts the returned row. Each branch opens its own Realm instance from
     * myConfig and closes it after committing.
     */
    private void onResponseAddFavorite(Object response, Exception error) {
        ResponseObject responseObject = (ResponseObject) response;
        switch (responseObject.getStatus()) {
            case SUCCESS:
                // Only the first element of the returned list is read.
                FavoriteList favoriteList = responseObject.getData().getFavoriteListAdd().get(0);
                if (favoriteList.getFavorite_type().equals(RagsxxxConstants.FavoriteType.BLOCK.getFavoriteType())) {
                    if (mUser != null) {
                        mUser.setIs_block(favoriteList.getStatus());
                        ConstantMethod.showToast(findViewById(android.R.id.content), responseObject.getMessage());
                    }
                } else {

                    if (favoriteList.getStatus().equals(RagsxxxConstants.FavoriteStatus.NO.getFavoriteStatus())) {

                        Realm realm = Realm.getInstance(RagsxxxConstants.myConfig);

                        realm.beginTransaction();
                        realm.where(FavoriteList.class).equalTo("user_id", favoriteList.getUser_id()).findAll().deleteAllFromRealm();
                        realm.commitTransaction();
                        realm.close();
                    } else {
                        Realm realm = Realm.getInstance(RagsxxxConstants.myConfig);

                        realm.beginTransaction();
                        realm.copyToRealmOrUpdate(favoriteList);
                        realm.commitTransaction();
                        realm.close();
                    }
                }
                break;
            case FAILED:
                ConstantMethod.showToast(findViewById(android.R.id.content), responseObject.getMessage());
                break;
        }
    }

    /**
     * Receives every Bundle posted on the default EventBus and acts on only two event types:
     * online status and location change. Other types and a missing type key are ignored. With the
     * default posting thread mode it runs on the poster's thread, and it updates views.
     */
    @Subscribe
    public void onEvent(Bundle bundle) {

        String eventType = (String) bundle.getCharSequence(getString(R.string.event_bus_type));

        if (eventType != null && eventType.equals(getString(R.string.event_type_online_status))) {
            String user_id = (String) bundle.getCharSequence(getString(R.string.bundle_online_user_id));
            String status = (String) bundle.getCharSequence(getString(R.string.bundle_online_status));

            changeOnlineStatus(user_id, status);
        } else if (eventType != null && eventType.equals(getString(R.string.event_type_location_change))) {
            // The location payload arrives as a JSON string; malformed JSON is printed and the
            // event is dropped.
            String object = (String) bundle.getCharSequence(getString(R.string.bundle_location_change_user));
            try {
                JSONObject jsonObject = new JSONObject(object);
                onUserLocationChange(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Applies only when a profile is loaded and the event's user id matches it, so status changes
     * of other users leave this screen untouched.
     */
    private void changeOnlineStatus(String user_id, String status) {
        if (mUser != null && mUser.getUserId().equals(user_id)) {
            mUser.setIs_online(status);
            setOnlineStatus();
        }
    }

    /**
     * Reads the near_by_user object, maps it to NearByUsers and, when its id matches friend_id,
     * recomputes the distance with the current unit. Parse or mapping failures leave nearByUser
     * null and nothing changes. The new text has no country prefix and, unlike setUpUserInfo,
     * sends "0" coordinates straight to userDistance.
     */
    private void onUserLocationChange(JSONObject userObject) {

        Debug.v(TAG, "OnUserLocationChange Event on OtherUserProfile Screen");

        NearByUsers nearByUser = null;
        try {
            JSONObject jsonObject = userObject.getJSONObject("near_by_user");
            nearByUser = ConstantMethod.getMapper().readValue(jsonObject.toString(), NearByUsers.class);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (nearByUser != null) {
            if (nearByUser.getUser_id().equals(friend_id)) {
                String latitude = nearByUser.getCurrent_latitude();
                String longitude = nearByUser.getCurrent_longitude();

                Debug.v(TAG, "Latitude : " + latitude);
                Debug.v(TAG, "Longitude : " + longitude);

                String distance = ConstantMethod.userDistance(ConstantMethod.validateDouble(latitude), ConstantMethod.validateDouble(longitude), distanceUnit);

                textDistance.setText(distance + " " + distanceLabel);
            }
        }
    }

    /**
     * Returns the activity itself, so every call in this class that takes a Context gets this
     * activity.
     */
    private Context getActivity() {
        return this;
    }

    private void setMainLayoutVisible(boolean isVisible) {
    }

    /**
     * Maps filterList to four row types. Position 0 is the header with height, weight and about
     * text, and the last position is the footer with social links and test date.
     * UserRelationshipStatusUser entries become relation rows and everything else category rows.
     * Header and footer bind from mUser, not from their placeholder objects.
     */
    private class UserInformationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_HEADER = 0;
        private static final int TYPE_ITEM = 1;
        private static final int TYPE_FOOTER = 2;
        private static final int TYPE_RELATION = 3;
        private Context mContext;
        /**
         * separator joins several selected values, and no_value_selected is shown when nothing is
         * selected or no test date is known.
         */
        private String separator = " , ", no_value_selected = " - ";
        private ArrayList<Object> arrayFilterCategoryList;

        public UserInformationAdapter(Context context) {
            mContext = context;
        }

        /**
         * Keeps the caller's list reference; it must be set before the adapter is attached because
         * getItemCount reads it without a null check.
         */
        public void setArrayFavoriteTemp(ArrayList<Object> arrayFilterCategoryList) {
            this.arrayFilterCategoryList = arrayFilterCategoryList;
        }

        /**
         * Inflates the layout for the type returned by getItemViewType; any type other than
         * header, footer or relation falls back to the plain category row.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_user_profile_header, parent, false);
                return new ViewHolderHeader(v);
            } else if (viewType == TYPE_FOOTER) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_user_profile_footer, parent, false);
                return new ViewHolderFooter(v);
            } else if (viewType == TYPE_RELATION) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_user_profile_relation, parent, false);
                return new ViewHolderRelation(v);
            } else {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_user_profile, parent, false);
                return new ViewHolder(v);
            }
        }

        /**
         * Each case casts the holder to the class created for its view type in onCreateViewHolder,
         * so the two methods must stay in step.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            switch (holder.getItemViewType()) {
                case TYPE_HEADER:
                    ViewHolderHeader viewHolderHeader = (ViewHolderHeader) holder;

                    // Height is normalised by validateStringForBody and then used as an index. The
                    // result must parse as an integer within the bounds of heightArray; for
                    // example, "5" shows heightArray[5]. Null or empty values leave the layout's
                    // text.
                    if (mUser.getHeight() != null && !mUser.getHeight().isEmpty()) {
                        String modifyString = ConstantMethod.validateStringForBody(mUser.getHeight());
                        if (modifyString != null && !modifyString.isEmpty()) {
                            String height = heightArray[Integer.parseInt(modifyString)];
                            viewHolderHeader.textValueHeight.setText(height);
                        }
                    }
                    // Weight follows the same index rule against weightArray.
                    if (mUser.getWeight() != null && !mUser.getWeight().isEmpty()) {
                        String modifyString = ConstantMethod.validateStringForBody(mUser.getWeight());
                        if (modifyString != null && !modifyString.isEmpty()) {
                            String weight = weightArray[Integer.parseInt(modifyString)];
                            viewHolderHeader.textValueWeight.setText(weight);
                        }
                    }
                    viewHolderHeader.textAboutMe.setText(mUser.getAbout());
                    break;

                case TYPE_ITEM:
                    final ViewHolder sViewHolder = (ViewHolder) holder;

                    // The row object is fetched by the holder's current adapter position rather
                    // than the bind position argument.
                    UserFilterList filterCategory = (UserFilterList) arrayFilterCategoryList.get(sViewHolder.getAdapterPosition());

                    sViewHolder.textCategoryLabel.setText(filterCategory.getCategory_name());

                    String value = "";
                    ArrayList<UserSubCategory> subCategories = new ArrayList<>();
                    subCategories = filterCategory.getSub_Category();

                    // Multi-select categories join every selected subcategory name in list order.
                    // Example: A, B and C with A and C selected show "A , C"; none selected shows
                    // " - ".
                    if (filterCategory.getIs_multiple().equals(RagsxxxConstants.IS_Multiple.TRUE.getIs_Muliple())) {
                        for (int i1 = 0; i1 < subCategories.size(); i1++) {
                            if (subCategories.get(i1).getIs_selected().equals(RagsxxxConstants.IS_Selected.SELECTED.getIs_Selected())) {
                                if (value.equals("")) {
                                    value = subCategories.get(i1).getSub_category_name();
                                } else {
                                    value = value + separator + subCategories.get(i1).getSub_category_name();
                                }
                            }
                        }

                        if (!value.equals("")) {
                            sViewHolder.textCategorySelectedValue.setText(value);
                        } else {
                            sViewHolder.textCategorySelectedValue.setText(no_value_selected);
                        }
                    } else {
                        // Single-select categories keep the last selected name found, so if two
                        // entries are flagged the later one is shown.
                        for (int i1 = 0; i1 < subCategories.size(); i1++) {
                            if (subCategories.get(i1).getIs_selected().equals(RagsxxxConstants.IS_Selected.SELECTED.getIs_Selected())) {
                                value = subCategories.get(i1).getSub_category_name();
                            }
                        }

                        if (!value.equals("")) {
                            sViewHolder.textCategorySelectedValue.setText(value);
                        } else {
                            sViewHolder.textCategorySelectedValue.setText(no_value_selected);
                        }
                    }

                    break;

                case TYPE_FOOTER:
                    ViewHolderFooter footer = (ViewHolderFooter) holder;

                    // Listeners are set on every bind and check the link only when tapped, so the
                    // toast or the opened page follows mUser's value at that moment.
                    footer.imageFacebook.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mUser.getLink_facebook() != null && !mUser.getLink_facebook().equals("")) {
                                gotoFacebookPage();
                            } else {
                                ConstantMethod.showToast(findViewById(android.R.id.content), mContext.getString(R.string.account_not_added_facebook));
                            }
                        }
                    });
                    footer.imageInsta.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mUser.getLink_instagram() != null && !mUser.getLink_instagram().equals("")) {
                                gotoInstagramPage();
                            } else {
                                ConstantMethod.showToast(findViewById(android.R.id.content), mContext.getString(R.string.account_not_added_insta));
                            }
                        }
                    });
                    footer.imageTwitter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mUser.getLink_twitter() != null && !mUser.getLink_twitter().equals("")) {
                                gotoTwitterPage();
                            } else {
                                ConstantMethod.showToast(findViewById(android.R.id.content), mContext.getString(R.string.account_not_added_twitter));
                            }
                        }
                    });

                    footer.textCategoryLabelTestDate.setText(getString(R.string.label_test_date));

                    // A null value or the all-zero placeholder timestamp counts as no test date;
                    // otherwise the stored yyyy-MM-dd HH:mm:ss value is reformatted to dd MMM
                    // yyyy.
                    if (mUser.getLast_test() != null && !mUser.getLast_test().equals("0000-00-00 00:00:00")) {

                        String test_date = DateConstants.convertDateBetweenTwoFormat(mUser.getLast_test(), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy");

                        footer.textCategorySelectedTestDate.setText(test_date);
                    } else {
                        footer.textCategorySelectedTestDate.setText(no_value_selected);
                    }
                    break;

                case TYPE_RELATION:
                    ViewHolderRelation viewHolderRelation = (ViewHolderRelation) holder;
                    // The relation row takes its entry by adapter position; the heading is shown
                    // only on the entry flagged first in setUpUserInfo.
                    UserRelationshipStatusUser userRelationshipStatusUser = (UserRelationshipStatusUser) arrayFilterCategoryList.get(viewHolderRelation.getAdapterPosition());

                    if (userRelationshipStatusUser.isFirst()) {
                        viewHolderRelation.textRelationLabelMain.setVisibility(View.VISIBLE);
                    } else {
                        viewHolderRelation.textRelationLabelMain.setVisibility(View.GONE);
                    }
                    viewHolderRelation.textRelationSelectedValue.setText(userRelationshipStatusUser.getRelationship_name());
                    viewHolderRelation.textRelationUserValue.setText(userRelationshipStatusUser.getFirst_name());
                    break;
            }
        }

        /**
         * Each social page activity receives the stored link as the url extra; callers open it
         * only after checking that the link is not empty.
         */
        private void gotoInstagramPage() {
            Intent intent = new Intent(OtherUserProfileActivity.this, InstagramActivity.class);
            intent.putExtra("url", mUser.getLink_instagram());
            startActivity(intent);
        }

        private void gotoTwitterPage() {
            Intent intent = new Intent(OtherUserProfileActivity.this, TwitterActivity.class);
            intent.putExtra("url", mUser.getLink_twitter());
            startActivity(intent);
        }

        private void gotoFacebookPage() {
            Intent intent = new Intent(OtherUserProfileActivity.this, FacebookActivity.class);
            intent.putExtra("url", mUser.getLink_facebook());
            startActivity(intent);
        }

        /**
         * Always at least 2 once set, because setUpUserInfo adds both placeholders.
         */
        @Override
        public int getItemCount() {
            return arrayFilterCategoryList.size();
        }

        /**
         * Position checks run before the type check, so the placeholders are never treated as data
         * rows. Example with 5 rows: 0 is header, 4 is footer, and 1 to 3 are relation rows if
         * they hold UserRelationshipStatusUser and category rows otherwise.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0)
                return TYPE_HEADER;
            else if (arrayFilterCategoryList.size() - 1 == position) {
                return TYPE_FOOTER;
            } else if (arrayFilterCategoryList.get(position) instanceof UserRelationshipStatusUser) {
                return TYPE_RELATION;
            } else
                return TYPE_ITEM;
        }

        /**
         * Opens the signed-in user's own profile screen when the id matches the stored
         * pref_user_id; any other id opens a new instance of this screen with that id as
         * friend_id.
         */
        void startOtherUserProfileActivity(String friend_id) {
            if (friend_id.equals(ConstantMethod.getPreference(mContext, "pref_user_id"))) {
                Intent intent = new Intent(mContext, UserProfileActivity.class);
                mContext.startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, OtherUserProfileActivity.class);
                intent.putExtra("calling_activity", "ca_friend_profile");
                intent.putExtra("friend_id", friend_id);
                mContext.startActivity(intent);
            }
        }

        /**
         * Category row: the category name and its selected value text, both in the regular font.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView textCategoryLabel, textCategorySelectedValue;

            View mView;

            public ViewHolder(View itemView) {
                super(itemView);

                mView = itemView;

                textCategoryLabel = (TextView) mView.findViewById(R.id.textCategoryLabel);
                textCategorySelectedValue = (TextView) mView.findViewById(R.id.textCategorySelectedValue);

                textCategoryLabel.setTypeface(fontLatoRegular);
                textCategorySelectedValue.setTypeface(fontLatoRegular);
            }
        }

        /**
         * Relation row; tapping the related user's name opens that user's profile.
         */
        public class ViewHolderRelation extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView textRelationLabel, textRelationSelectedValue;
            public TextView textRelationLabelMain, textRelationUserLabel, textRelationUserValue;

            View mView;

            public ViewHolderRelation(View itemView) {
                super(itemView);

                mView = itemView;

                textRelationLabelMain = (TextView) mView.findViewById(R.id.textRelationLabelMain);
                textRelationLabel = (TextView) mView.findViewById(R.id.textRelationLabel);
                textRelationSelectedValue = (TextView) mView.findViewById(R.id.textRelationSelectedValue);
                textRelationUserLabel = (TextView) mView.findViewById(R.id.textRelationUserLabel);
                textRelationUserValue = (TextView) mView.findViewById(R.id.textRelationUserValue);

                textRelationLabelMain.setTypeface(fontLatoRegular);
                textRelationLabel.setTypeface(fontLatoRegular);
                textRelationSelectedValue.setTypeface(fontLatoRegular);
                textRelationUserLabel.setTypeface(fontLatoRegular);
                textRelationUserValue.setTypeface(fontLatoRegular);

                textRelationUserValue.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.textRelationUserValue:
                        // The entry is looked up by the holder's position at click time, and the
                        // profile opens only when it has a friend id.
                        UserRelationshipStatusUser user = (UserRelationshipStatusUser) arrayFilterCategoryList.get(getAdapterPosition());
                        if (user != null && user.getFriend_id() != null) {
                            startOtherUserProfileActivity(user.getFriend_id());
                        }
                        break;
                }
            }
        }

        /**
         * Footer row. The "find me on" label is fixed, so it is set once here instead of on every
         * bind.
         */
        class ViewHolderFooter extends RecyclerView.ViewHolder {
            public TextView textCategoryLabel;
            public TextView textCategoryLabelTestDate, textCategorySelectedTestDate;
            public ImageView imageInsta, imageTwitter, imageFacebook;

            View mView;

            public ViewHolderFooter(View itemView) {
                super(itemView);

                mView = itemView;

                textCategoryLabel = (TextView) mView.findViewById(R.id.textCategoryLabel);
                textCategoryLabelTestDate = (TextView) mView.findViewById(R.id.textCategoryLabelTestDate);
                textCategorySelectedTestDate = (TextView) mView.findViewById(R.id.textCategorySelectedTestDate);
                imageInsta = (ImageView) mView.findViewById(R.id.imageInsta);
                imageTwitter = (ImageView) mView.findViewById(R.id.imageTwitter);
                imageFacebook = (ImageView) mView.findViewById(R.id.imageFacebook);

                textCategoryLabel.setTypeface(fontLatoRegular);

                textCategoryLabel.setText(getText(R.string.label_find_me_on));
            }
        }

        /**
         * Header row; the constructor only finds views and sets fonts, and onBindViewHolder fills
         * the values from mUser.
         */
        class ViewHolderHeader extends RecyclerView.ViewHolder {
            public TextView textAboutMe, textLabelHeight, textValueHeight;
            public TextView textLabelWeight, textValueWeight;

            View mView;

            public ViewHolderHeader(View itemView) {
                super(itemView);

                mView = itemView;

                textAboutMe = (TextView) mView.findViewById(R.id.textAboutMe);
                textLabelHeight = (TextView) mView.findViewById(R.id.textLabelHeight);
                textLabelWeight = (TextView) mView.findViewById(R.id.textLabelWeight);
                textValueHeight = (TextView) mView.findViewById(R.id.textValueHeight);
                textValueWeight = (TextView) mView.findViewById(R.id.textValueWeight);

                textAboutMe.setTypeface(fontLatoRegular);
                textLabelHeight.setTypeface(fontLatoRegular);
                textLabelWeight.setTypeface(fontLatoRegular);
                textValueHeight.setTypeface(fontLatoRegular);
                textValueWeight.setTypeface(fontLatoRegular);
            }
        }
    }
}
