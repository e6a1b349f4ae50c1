/*
 * Runs a one-to-one chat screen with the friend named by the "friend_id" intent extra. Messages
 * are kept in Realm, and two live queries feed the sticky-header adapter through change listeners:
 * one holds all messages with the friend sorted by id, the other one row per message_date. Local
 * sends, server history and upload results all reach the screen by writing to Realm rather than by
 * calling the adapter directly. Text and history go over the shared socket client in
 * SocketConstants. Media first goes through a multipart web-service upload, and that response
 * triggers the socket message. EventBus delivers incoming messages, online status and location
 * changes between initView and onDestroy, and an AsyncTask downloads received media and then marks
 * the row as downloaded.
 */
package com.belvovia.ragsxxxapp.activities.chat;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvovia.ragsxxxapp.R;
import com.belvovia.ragsxxxapp.activities.profile.OtherUserProfileActivity;
import com.belvovia.ragsxxxapp.constants.ConstantMethod;
import com.belvovia.ragsxxxapp.constants.DateConstants;
import com.belvovia.ragsxxxapp.constants.RagsxxxConstants;
import com.belvovia.ragsxxxapp.constants.SocketConstants;
import com.belvovia.ragsxxxapp.constants.WSConstants;
import com.belvovia.ragsxxxapp.helpers.AppProgressLoader;
import com.belvovia.ragsxxxapp.helpers.Debug;
import com.belvovia.ragsxxxapp.helpers.MarshMallowPermission;
import com.belvovia.ragsxxxapp.helpers.recycleview.stickyrecyclerview.StickyHeaderLayoutManager;
import com.belvovia.ragsxxxapp.socket.SocketBaseActivity;
import com.belvovia.ragsxxxapp.webservice.helper.WebserviceWrapper;
import com.belvovia.ragsxxxapp.webservice.model.CommonViewInfo;
import com.belvovia.ragsxxxapp.webservice.model.MediaLoader;
import com.belvovia.ragsxxxapp.webservice.model.NearByUsers;
import com.belvovia.ragsxxxapp.webservice.model.RequestObject;
import com.belvovia.ragsxxxapp.webservice.model.ResponseObject;
import com.belvovia.ragsxxxapp.webservice.model.SocketChatModel;
import com.belvovia.ragsxxxapp.webservice.model.SocketChatUserDetailModel;
import com.belvovia.ragsxxxapp.webservice.model.SocketRecentOneToOneChatCounter;
import com.belvovia.ragsxxxapp.webservice.model.SocketResponseHandler;
import com.belvovia.ragsxxxapp.webservice.model.UserCounters;
import com.belvovia.ragsxxxapp.webservice.model.UserProfileBlockView;
import com.belvovia.ragsxxxapp.webservice.model.UserProfileView;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;
import com.yanzhenjie.album.AlbumFile;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.socket.client.Ack;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class OneToOneChatActivity extends SocketBaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, WebserviceWrapper.WebserviceResponse {
    private String TAG = OneToOneChatActivity.class.getSimpleName();

    private AppBarLayout appbar;
    private Toolbar toolbar;
    private android.widget.ImageView imgUser;
    private android.widget.ImageView imageOnline;
    private android.widget.TextView textUserName;

    private RecyclerView recyclerViewChatMessage;
    private EditText editMessage;
    private LinearLayout layoutShareImage;
    private LinearLayout layoutSend;
    private ImageView imageView;
    private SwipeRefreshLayout swipeContainer;

    private OneToOneChatListAdapter oneToOneChatListAdapter;
    /**
     * Live Realm results of every message whose sender or receiver is the friend, sorted by id.
     * They are refreshed by Realm itself, so a size taken here always reflects the latest
     * committed writes on this thread.
     */
    RealmResults<SocketChatModel> arrayChats;
    /**
     * One row per distinct message_date from the same filter. The adapter uses these rows
     * alongside arrayChats to build its date sections.
     */
    RealmResults<SocketChatModel> arrayDates;

    /**
     * Held in fields so that onDestroy can pass these exact listener instances back for removal.
     */
    private RealmChangeListener realmDateListener;
    private RealmChangeListener realmListener;
    private RealmChangeListener realmLastSeenChange;


    /**
     * Replaced in initView by the cached user row for friend_id. That lookup yields null when the
     * friend was never stored locally, so every use below checks for null first.
     */
    private SocketChatUserDetailModel mFriend = new SocketChatUserDetailModel();
    /**
     * Filter for both Realm queries and the receiver of every outgoing message. getChatList
     * refuses to talk to the server while it is empty.
     */
    private String friend_id = "";
    /**
     * Compared against "ca_friend_profile" in onClick: when the chat was opened from that profile,
     * tapping the avatar goes back instead of opening another profile screen.
     */
    private String calling_activity = "";

    private LinearLayout layoutAccountDeleted;
    private LinearLayout layoutKeyboard;
    private TextView textUserAccountDeleted;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_to_one_chat);
        // The album picker needs a global loader before Album.album is used in onClick, so it is
        // configured once per activity creation, before any click can happen.
        AlbumConfig albumConfig = AlbumConfig.newBuilder(this)
                .setAlbumLoader(new MediaLoader())
                .build();
        Album.initialize(albumConfig);
        initView();
    }

    /**
     * Order matters here: friend_id and mFriend must be read before getLocalMessages, because both
     * queries filter on friend_id. The adapter must be built after getLocalMessages, because it
     * takes the two result sets those queries create.
     */
    private void initView() {
        setToolBar();

        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // repeated call from throwing.
        if (!EventBus.getDefault().isRegistered(OneToOneChatActivity.this)) {
            EventBus.getDefault().register(OneToOneChatActivity.this);
        }
        swipeContainer = findViewById(R.id.swipeContainer);
        editMessage = findViewById(R.id.editMessage);
        textUserAccountDeleted = findViewById(R.id.textUserAccountDeleted);
        layoutShareImage = findViewById(R.id.layoutShareImage);
        layoutSend = findViewById(R.id.layoutSend);
        layoutAccountDeleted = findViewById(R.id.layoutAccountDeleted);
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Pull-to-refresh pages older history through onRefresh.
        swipeContainer.setOnRefreshListener(this);
        layoutKeyboard = findViewById(R.id.layoutKeyboard);

        recyclerViewChatMessage = findViewById(R.id.recyclerViewChatMessage);

        // The sticky-header layout manager keeps the current date header pinned while the list
        // scrolls.
        recyclerViewChatMessage.setLayoutManager(new StickyHeaderLayoutManager());


        calling_activity = getIntent().getStringExtra("calling_activity");
        friend_id = getIntent().getStringExtra("friend_id");
        Debug.v(TAG, "Friend_id : " + friend_id);

        // findFirst gives null when no detail row matches, which leaves the toolbar name, avatar
        // and online dot untouched.
        mFriend = realm.where(SocketChatUserDetailModel.class).equalTo("user_id", friend_id).findFirst();

        // Also starts the first server fetch: either a full first page or only the newer messages.
        getLocalMessages();
        oneToOneChatListAdapter = new OneToOneChatListAdapter(getActivity(), arrayChats, arrayDates, realm);
        recyclerViewChatMessage.setAdapter(oneToOneChatListAdapter);

        layoutAccountDeleted.setVisibility(View.GONE);
        textUserAccountDeleted.setTypeface(fontLatoRegular);
        editMessage.setTypeface(fontLatoRegular);

        layoutShareImage.setOnClickListener(this);
        layoutSend.setOnClickListener(this);

        final ValueAnimator animator = ValueAnimator.ofInt(layoutShareImage.getMeasuredWidth(), -layoutShareImage.getMeasuredWidth());
        ValueAnimator animatorreversed = ValueAnimator.ofInt(layoutShareImage.getMeasuredWidth(), 0);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = layoutShareImage.getLayoutParams();
                params.width = value.intValue();
                layoutShareImage.setLayoutParams(params);
            }
        });

        animatorreversed.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = layoutShareImage.getLayoutParams();
                params.width = value.intValue();
                layoutShareImage.setLayoutParams(params);
            }
        });

        editMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means text of only spaces still counts as empty. For example, "  "
                // keeps the share button visible, while " hi" hides it.
                if (editMessage.getText().toString().trim().length() > 0) {
                    layoutShareImage.setVisibility(View.GONE);
                } else {
                    layoutShareImage.setVisibility(View.VISIBLE);
                }
            }
        });

        setOnlineStatus();


        // Distance is only computed when a cached friend row exists. Missing coordinates are
        // passed as empty strings with the blank flag set.
        if (mFriend != null) {
            if (mFriend.getLatitude() != null && mFriend.getLongitude() != null) {
                setDistance(mFriend.getLatitude(), mFriend.getLongitude(), false);
            } else {
                setDistance("", "", true);
            }
        }

        setUpUserInfo();

        // Opening the chat counts as reading it, so the unread counter for this friend is set to
        // zero, and created at zero if it does not exist.
        resetUnReadCounter();
        // Asks the server whether the friend's account is deleted. The reply swaps the input bar
        // for the notice.
        getUserStatus();

        ConstantMethod.hideKeyboard(OneToOneChatActivity.this);
    }

    /**
     * Looks up the toolbar's child views that setUpUserInfo and setOnlineStatus later write to.
     * Back and avatar clicks are routed to onClick.
     */
    private void setToolBar() {
        appbar = findViewById(R.id.appbar);
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            ImageView imgBack = toolbar.findViewById(R.id.imgBack);
            imageOnline = toolbar.findViewById(R.id.imageOnline);
            textUserName = toolbar.findViewById(R.id.textUserName);
            imgUser = toolbar.findViewById(R.id.imgUser);
            textUserName.setTypeface(fontLatoRegular);

            imgBack.setOnClickListener(this);
            imgUser.setOnClickListener(this);
        }
    }

    private void setUpUserInfo() {
        if (mFriend != null) {
            // Only the first name is shown, followed by a trailing space.
            textUserName.setText(mFriend.getFirst_name()+" ");
            // Glide is skipped for a null or empty picture name, so the default image from
            // requestOptions, or the layout's image, stays in place.
            if (mFriend.getProfile_picture() != null && !mFriend.getProfile_picture().equals("")) {
                String url = WSConstants.HOST_URL_IMAGE_PROFILE + mFriend.getProfile_picture();
                Glide.with(getActivity()).
                        setDefaultRequestOptions(requestOptions).
                        load(url).into(imgUser);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setStatusBarColor exists only from API 21, hence the version gate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
    }

    @Override
    protected void onDestroy() {
        // Listeners and the EventBus subscription are removed before the superclass teardown.
        realm.removeChangeListener(realmListener);
        realm.removeChangeListener(realmDateListener);
        if (EventBus.getDefault().isRegistered(OneToOneChatActivity.this)) {
            EventBus.getDefault().unregister(OneToOneChatActivity.this);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.imgUser:
                // calling_activity is dereferenced directly here, so this branch expects the extra
                // to have been supplied.
                if (calling_activity.equals("ca_friend_profile")) {
                    onBackPressed();
                } else {
                    startUserProfileActivity();
                }
                break;
            case R.id.layoutSend:
                // This check does not trim, unlike the share-button toggle, so a message made only
                // of spaces is still sent.
                if (editMessage.getText().length() > 0) {
                    // sendNewMessage writes the row to Realm first. scrollDown then posts its
                    // scroll so it runs after the listeners have updated the adapter.
                    sendNewMessage(editMessage.getText().toString());
                    scrollDown();
                    editMessage.setText("");
                }
                break;
            case R.id.layoutShareImage:
                ConstantMethod.hideKeyboard(OneToOneChatActivity.this);
                // multipleChoice combined with selectCount(1) returns a list of at most one file,
                // which is why only index 0 is read. Images and videos go to the single-file
                // upload, and any other media type is ignored.
                Album.album(OneToOneChatActivity.this)
                        .multipleChoice()
                        .selectCount(1)
                        .camera(true)
                        .cameraVideoQuality(1)
                        .afterFilterVisibility(true)
                        .onResult(new Action<ArrayList<AlbumFile>>() {
                            @Override
                            public void onAction(@NonNull ArrayList<AlbumFile> result) {
                                if (result.get(0).getMediaType() == AlbumFile.TYPE_IMAGE) {
                                    callUploadMessageMediaAPI(true, false, result.get(0).getPath(), null);
                                } else if (result.get(0).getMediaType() == AlbumFile.TYPE_VIDEO) {
                                    callUploadMessageMediaAPI(true, true, result.get(0).getPath(), null);
                                }
                            }
                        })
                        .onCancel(new Action<String>() {
                            @Override
                            public void onAction(@NonNull String result) {

                            }
                        })
                        .start();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Only finishes this activity, without any extra back-stack handling.
        finish();
    }

    /**
     * Tags the profile screen with "ca_one_to_one_chat" so it can recognise that it was opened
     * from a chat.
     */
    private void startUserProfileActivity() {
        Intent intent = new Intent(getActivity(), OtherUserProfileActivity.class);
        intent.putExtra("calling_activity", "ca_one_to_one_chat");
        intent.putExtra("friend_id", friend_id);
        startActivity(intent);
    }


    /**
     * Set from the server's isMoreDataExist flag on each Get_Old_Message reply. Once it is false,
     * pull-to-refresh ends immediately without a request.
     */
    boolean isMoreData = true;


    /**
     * The start index is the number of messages stored locally. For example, with 40 rows stored
     * the server is asked for the page starting at 40. The spinner is stopped here when no request
     * is sent, and otherwise by getChatList's reply.
     */
    @Override
    public void onRefresh() {
        if (isMoreData) {
            if (ConstantMethod.isConnected(getActivity())) {
                getChatList(arrayChats.size());
            } else {
                swipeContainer.setRefreshing(false);
            }
        } else {
            swipeContainer.setRefreshing(false);
        }
    }


    private void setDeleteUi(boolean isDelete) {
        // true hides the keyboard row and shows the deleted-account notice, and false does the
        // reverse.
        if (isDelete) {
            layoutKeyboard.setVisibility(View.GONE);
            layoutAccountDeleted.setVisibility(View.VISIBLE);
        } else {
            layoutKeyboard.setVisibility(View.VISIBLE);
            layoutAccountDeleted.setVisibility(View.GONE);
        }
    }

    private void scrollDown() {
        // Posted, so that it runs after the Realm change listeners queued by a write just before
        // have put the new rows into the adapter.
        recyclerViewChatMessage.post(new Runnable() {
            @Override
            public void run() {
                // Guarded because an empty adapter would give position -1.
                if (recyclerViewChatMessage.getAdapter().getItemCount() > 0) {
                    recyclerViewChatMessage.scrollToPosition(recyclerViewChatMessage.getAdapter().getItemCount() - 1);
                }
            }
        });
    }


    /**
     * Creates both live queries and attaches their listeners, then fetches from the server. An
     * empty local history loads the first page; otherwise only messages newer than the last stored
     * one are requested.
     */
    private void getLocalMessages() {

        // The group keeps the OR to the two ids, so a message matches if the friend sent it or
        // received it.
        arrayChats = realm.where(SocketChatModel.class)
                .beginGroup()
                .equalTo("sender_id", friend_id)
                .or()
                .equalTo("receiver_id", friend_id)
                .endGroup()
                .findAllSorted("id");

        // When Realm reports a change during a layout pass, the adapter update is deferred through
        // postAndNotifyAdapter, because changing adapter data mid-layout is not allowed.
        realmListener = new RealmChangeListener() {
            @Override
            public void onChange(@NonNull Object element) {
                if (recyclerViewChatMessage.getAdapter() != null) {
                    if (recyclerViewChatMessage.isComputingLayout()) {
                        postAndNotifyAdapter(new Handler(), recyclerViewChatMessage, (OneToOneChatListAdapter) recyclerViewChatMessage.getAdapter());
                    } else {
                        ((OneToOneChatListAdapter) recyclerViewChatMessage.getAdapter()).setUpSectionArray(arrayChats);
                    }
                }
            }
        };
        arrayChats.addChangeListener(realmListener);


        // Same filter as arrayChats, reduced to the first row for each distinct message_date.
        arrayDates = realm.where(SocketChatModel.class)
                .beginGroup()
                .equalTo("sender_id", friend_id)
                .or()
                .equalTo("receiver_id", friend_id)
                .endGroup()
                .findAllSorted("id").distinct("message_date");

        realmDateListener = new RealmChangeListener() {
            @Override
            public void onChange(@NonNull Object element) {
                if (recyclerViewChatMessage.getAdapter() != null) {
                    if (recyclerViewChatMessage.isComputingLayout()) {
                        postAndNotifyAdapter(new Handler(), recyclerViewChatMessage, (OneToOneChatListAdapter) recyclerViewChatMessage.getAdapter());
                    } else {
                        ((OneToOneChatListAdapter) recyclerViewChatMessage.getAdapter()).setUpSectionArray(arrayChats, arrayDates, "");
                    }
                }
            }
        };
        arrayDates.addChangeListener(realmDateListener);


        // getNewMessages reads the last row of arrayChats, so it is only reached when at least one
        // message is stored.
        if (arrayChats.size() == 0) {
            getChatList(0);
        } else {
            getNewMessages();
        }


    }

    // Waits until the RecyclerView has finished its layout pass before updating the adapter
    protected void postAndNotifyAdapter(final Handler handler, final RecyclerView recyclerView, final RecyclerView.Adapter adapter) {
        // Re-posts itself on the same handler until the layout pass is over, retrying once per
        // message-loop turn. It always uses the three-argument update, whichever listener asked.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!recyclerView.isComputingLayout()) {
                    ((OneToOneChatListAdapter) adapter).setUpSectionArray(arrayChats, arrayDates, "");
                } else {
                    postAndNotifyAdapter(handler, recyclerView, adapter);
                }
            }
        });
    }

    /**
     * Handles three event kinds, told apart by the type string under event_bus_type. Any other
     * type is ignored.
     */
    @Subscribe
    public void onEvent(Bundle bundle) {
        String type = (String) bundle.getCharSequence(getString(R.string.event_bus_type));
        Debug.v(TAG, "Event type : " + type);
        if (type != null && type.equals(getString(R.string.event_new_message_received))) {
            try {
                String newMessage = (String) bundle.getCharSequence(getString(R.string.bundle_new_message_received));
                JSONObject messageObject = new JSONObject(newMessage);
                Debug.v(TAG, "New Message received : " + newMessage);
                // Parsing failures in either the JSON or the mapper are caught below and only
                // logged.
                final SocketResponseHandler responseHandler = ConstantMethod.getMapper().readValue(messageObject.toString(), SocketResponseHandler.class);
                if (responseHandler != null && responseHandler.getChatMsg() != null && responseHandler.getChatMsg().size() > 0) {
                    // Only messages from this friend reset the counter and scroll. A message from
                    // anyone else leaves this screen alone.
                    if (responseHandler.getChatMsg().get(0).getSender_id().equals(friend_id)) {
                        // The counter reset runs one second later on the main thread, through a
                        // Handler created on that thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                resetUnReadCounter();
                                Debug.v(TAG, "Counter reset : " + responseHandler.getChatMsg().get(0).getSender_id());
                            }
                        }, 1000);
                        scrollDown();
                    }
                }
            } catch (JSONException | IOException e) {
                e.printStackTrace();
            }
        } else if (type != null && type.equals(getString(R.string.event_type_online_status))) {
            // The user id and status are forwarded as they arrive; changeOnlineStatus ignores ids
            // other than the friend's.
            String userId = (String) bundle.getCharSequence(getString(R.string.bundle_online_user_id));
            String status = (String) bundle.getCharSequence(getString(R.string.bundle_online_status));
            changeOnlineStatus(userId, status);
        }else if (type != null && type.equals(getString(R.string.event_type_location_change))) {
            String userLocation = (String) bundle.getCharSequence(getString(R.string.bundle_location_change_user));
            try {
                // A malformed location payload is logged and dropped.
                onUserLocationChange(new JSONObject(userLocation));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the "near_by_user" object. If parsing fails, nearByUsers stays null and nothing
     * happens. Only the friend's own location updates the distance.
     */
    private void onUserLocationChange(JSONObject userLocationObject) {
        Debug.v(TAG, "OnUserLocationChange Event on OtherUserProfile Screen");
        NearByUsers nearByUsers = null;
        try {
            nearByUsers = ConstantMethod.getMapper().readValue(userLocationObject.getJSONObject("near_by_user").toString(), NearByUsers.class);
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }

        if (nearByUsers != null) {
            if (nearByUsers.getUser_id().equals(friend_id)) {
                setDistance(nearByUsers.getCurrent_latitude(), nearByUsers.getCurrent_longitude(), false);
            }
        }
    }

    /**
     * Writes the new status into the friend's cached Realm row and then redraws the online dot. If
     * a transaction is already open, it is reused and then committed here.
     */
    private void changeOnlineStatus(String userId, String status) {
        if (friend_id != null && mFriend != null) {
            if (mFriend.getUser_id().equals(userId)) {
                if (!realm.isInTransaction()) {
                    realm.beginTransaction();
                }
                mFriend.setIs_online(status);
                if (realm.isInTransaction()) {
                    realm.commitTransaction();
                }

                setOnlineStatus();
            }
        }
    }

    /**
     * The distance unit comes from the "pref_distance_unit" preference. Miles (id 1) is the
     * default; "Kms" selects id 2, and any other value keeps miles. Coordinates are passed through
     * validateDouble before ConstantMethod.userDistance.
     */
    private void setDistance(String curLatitude, String curLongitude, boolean isDistanceBlank) {
        String distanceUnit = ConstantMethod.getPreference(getActivity(), "pref_distance_unit");
        String MAU = getString(R.string.label_miles_away);
        int MAU_id = 1;
        if (distanceUnit != null && !distanceUnit.equals("")) {
            if (distanceUnit.equals("Kms")) {
                MAU_id = 2;
                MAU = getString(R.string.label_kms_away);
            } else if (distanceUnit.equals("Miles")) {
                MAU = getString(R.string.label_miles_away);
            }
        }


        ConstantMethod.userDistance(ConstantMethod.validateDouble(curLatitude), ConstantMethod.validateDouble(curLongitude), MAU_id);
    }


    private void setOnlineStatus() {
        if (mFriend != null) {
            // The dot shows only when is_online equals the ONLINE value. A null or any other
            // status hides it.
            if (mFriend.getIs_online() != null && mFriend.getIs_online().equals(RagsxxxConstants.IS_Online.ONLINE.getOnline())) {
                imageOnline.setVisibility(View.VISIBLE);
            } else {
                imageOnline.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Stores the text message locally before emitting it, so it appears at once. The shared unique
     * id ties the local row to the server's copy. Nothing is stored when the socket client is
     * null. When the client exists but is disconnected, the row is stored but not emitted.
     */
    private void sendNewMessage(String messageStr) {
        JSONObject messageObject = new JSONObject();
        String uniqueMessageId = ConstantMethod.getUniqueMessageId();
        try {
            // The socket payload and the local row both carry the text after
            // ConstantMethod.encodeToBase, so the stored form matches what is sent.
            messageObject.put("message", ConstantMethod.encodeToBase(messageStr));
            messageObject.put("message_type", RagsxxxConstants.Message_Type.TEXT.getMessage_type());
            messageObject.put("unique_id", uniqueMessageId);
            messageObject.put("sender_id", ConstantMethod.validateString(ConstantMethod.getPreference(getActivity(), "pref_user_id")));
            messageObject.put("receiver_id", friend_id);
            messageObject.put("is_testdata", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (SocketConstants.socketIOClient != null) {
            SocketChatModel socketChatModel = new SocketChatModel();
            socketChatModel.setMessage(ConstantMethod.encodeToBase(messageStr));
            socketChatModel.setMessage_type(RagsxxxConstants.Message_Type.TEXT.getMessage_type());
            socketChatModel.setSender_id(ConstantMethod.validateString(ConstantMethod.getPreference(getActivity(), "pref_user_id")));
            socketChatModel.setUnique_id(uniqueMessageId);
            socketChatModel.setReceiver_id(friend_id);
            // Timestamps are UTC in yyyy-MM-dd HH:mm:ss form, the same format used for
            // created_date elsewhere in this class.
            socketChatModel.setCreated_date(DateConstants.getCurrentDateInUtc("yyyy-MM-dd HH:mm:ss"));
            socketChatModel.setModified_date(DateConstants.getCurrentDateInUtc("yyyy-MM-dd HH:mm:ss"));
            // The id continues from the last sorted row. For example, if the newest stored id is
            // 57 the new row gets 58, and an empty chat starts at 1.
            int id = 1;
            if (arrayChats.size() > 0) {
                id = arrayChats.get(arrayChats.size() - 1).getId() + 1;
            }
            socketChatModel.setId(id);


            // copyToRealmOrUpdate inserts the row, or overwrites an existing one with the same
            // primary key.
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(socketChatModel);
            realm.commitTransaction();
            if (SocketConstants.socketIOClient.connected()) {
                editMessage.setText("");
                SocketConstants.socketIOClient.emit("Send_New_Message", messageObject, null);
            }
        }
    }

    /**
     * Runs after a successful media upload. It finds the placeholder row that
     * addMediaMessageLocally stored under the same unique id and marks it as uploaded. It then
     * bumps the current user's media counter, reports the new value to the server, and finally
     * emits the media message over the socket.
     */
    private void sendNewMessageMedia(String media_mongo_id, String media_name, String media_temp_id, String uniqueMessageId) {
        JSONObject messageObject = new JSONObject();
        try {
            messageObject.put("message_type_id", media_mongo_id);
            messageObject.put("media_name", media_name);
            messageObject.put("media_type", media_temp_id);
            messageObject.put("message_type", RagsxxxConstants.Message_Type.MEDIA.getMessage_type());
            messageObject.put("unique_id", uniqueMessageId);
            messageObject.put("sender_id", ConstantMethod.validateString(ConstantMethod.getPreference(getActivity(), "pref_user_id")));
            messageObject.put("receiver_id", friend_id);
            messageObject.put("is_testdata", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (SocketConstants.socketIOClient != null) {
            SocketChatModel socketChatModel = new SocketChatModel();
            socketChatModel = realm.where(SocketChatModel.class)
                    .equalTo("unique_id", uniqueMessageId)
                    .findFirst();
            if (socketChatModel != null) {
                if (!realm.isInTransaction())
                    realm.beginTransaction();
                socketChatModel.setMessage_status(RagsxxxConstants.Message_Status.Status_Upload.getMessage_status());

                String countType;
                // Counter type "2" is used for images and "3" for any other media type.
                if (media_temp_id.equals(RagsxxxConstants.MediaType.MEDIA_IMAGE.getMediaType())) {
                    countType = "2";
                } else {
                    countType = "3";
                }

                UserCounters userCounters = realm.where(UserCounters.class).equalTo("user_id", ConstantMethod.getPreference(getActivity(), "pref_user_id")).equalTo("count_type", countType).findFirst();
                String updatedUserInteractionCountValue = "";
                // An existing counter is incremented in place; for example, "4" becomes "5". A
                // missing counter is created with value "1".
                if (userCounters != null) {
                    int updatedCount = ConstantMethod.validateInteger(userCounters.getCount_value());
                    updatedCount++;
                    updatedUserInteractionCountValue = String.valueOf(updatedCount);
                    userCounters.setCount_value(updatedUserInteractionCountValue);
                } else {
                    userCounters = new UserCounters();
                    updatedUserInteractionCountValue = "1";
                    userCounters.setCount_value(String.valueOf(1));
                    userCounters.setCount_type(countType);
                    userCounters.setUser_id(ConstantMethod.validateString(ConstantMethod.getPreference(getActivity(), "pref_user_id")));
                    realm.copyToRealmOrUpdate(userCounters);
                }

                if (realm.isInTransaction()) {
                    realm.commitTransaction();
                }
                // Sends only the changed counter. The reply is handled by onResponseCountList.
                callCountListUpdateApi(countType, updatedUserInteractionCountValue);
            }


            if (SocketConstants.socketIOClient.connected()) {
                editMessage.setText("");
                SocketConstants.socketIOClient.emit("Send_New_Message", messageObject, null);
            }
        }
    }

    /**
     * Sends one counter entry with the user's credentials to "addCounterDetail". When offline, the
     * user sees the offline alert and the server is not updated, while the local Realm counter
     * keeps its new value.
     */
    private void callCountListUpdateApi(String countType, String updatedUserInteractionCount) {
        if (ConstantMethod.isConnected(getActivity())) {
            RequestObject object = new RequestObject();
            object.setAccess_key(ConstantMethod.getAccessKey(getActivity()));
            object.setSecret_key(ConstantMethod.getSecretKey(getActivity()));
            object.setUser_id(ConstantMethod.getPreference(getActivity(), "pref_user_id"));

            ArrayList<UserCounters> userCountersArrayList = new ArrayList<>();
            UserCounters counters = new UserCounters();
            counters.setCount_type(countType);
            counters.setCount_value(updatedUserInteractionCount);

            userCountersArrayList.add(counters);
            object.setUserCountersArrayList(userCountersArrayList);

            new WebserviceWrapper(getActivity(), object, this, "addCounterDetail");
        } else {
            ConstantMethod.alertOffline(getActivity());
        }
    }


    private void getChatMessageList() {
        JSONObject messageObject = new JSONObject();
        try {
            messageObject.put("user_id", ConstantMethod.validateString(ConstantMethod.getPreference(getActivity(), "pref_user_id")));
            messageObject.put("receiver_id", ConstantMethod.validateString(friend_id));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (SocketConstants.socketIOClient != null) {
            if (SocketConstants.socketIOClient.connected()) {
                SocketConstants.socketIOClient.emit("Get_Old_Message", messageObject, new Ack() {
                    @Override
                    public void call(Object... args) {
                        JSONObject received = (JSONObject) args[0];
                        Debug.v(TAG, "Response Get Chat List : " + received.toString());
                        try {
                            SocketResponseHandler socketResponseHandler = ConstantMethod.getMapper().readValue(received.toString(), SocketResponseHandler.class);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (socketResponseHandler != null) {
                                        socketResponseHandler.getArrayPreviousMessages().size();
                                    }
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }


    /**
     * Sets this friend's unread count to zero, creating the counter row at zero when none is
     * stored. Both branches open and commit their own transaction, so this must not run while
     * another transaction is open.
     */
    private void resetUnReadCounter() {
        SocketRecentOneToOneChatCounter socketRecentOneToOneChatCounter = realm.where(SocketRecentOneToOneChatCounter.class)
                .equalTo("friend_id", friend_id)
                .findFirst();
        if (socketRecentOneToOneChatCounter != null && socketRecentOneToOneChatCounter.getFriend_id().equals(friend_id)) {
            realm.beginTransaction();
            socketRecentOneToOneChatCounter.setUnread_count(0);
            realm.commitTransaction();
        } else {
            SocketRecentOneToOneChatCounter newCounter = new SocketRecentOneToOneChatCounter();
            realm.beginTransaction();
            newCounter.setFriend_id(friend_id);
            newCounter.setUnread_count(0);
            realm.copyToRealmOrUpdate(newCounter);
            realm.commitTransaction();
        }

    }

    /**
     * Requests one page of older messages starting at startIndex and stores the reply in Realm,
     * which redraws the list. It returns without any request when no user id is stored, and logs
     * instead when friend_id is empty.
     */
    private void getChatList(final int startIndex) {
        JSONObject messageObject = new JSONObject();
        String user_id = "";
        try {
            user_id = ConstantMethod.validateString(ConstantMethod.getPreference(getActivity(), "pref_user_id"));
            // An empty id means no logged-in user, and the server call would be meaningless.
            if (user_id.length() <= 0) {
                return;
            }
            messageObject.put("user_id", ConstantMethod.validateString(ConstantMethod.getPreference(getActivity(), "pref_user_id")));
            messageObject.put("start_index", startIndex);
            messageObject.put("receiver_id", friend_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Debug.v(TAG, "Get_Old_Message : called");

        Debug.v(TAG, "Getchatlist : " + messageObject.toString());
        if (!friend_id.equals("")) {
            if (SocketConstants.socketIOClient != null) {
                if (SocketConstants.socketIOClient.connected()) {
                    final String finalUser_id = user_id;

                    SocketConstants.socketIOClient.emit("Get_Old_Message", messageObject, new Ack() {
                        @Override
                        public void call(Object... args) {
                            // The acknowledgement arrives on the socket thread, so only parsing
                            // happens here. Realm writes and view changes are moved onto the UI
                            // thread.
                            JSONObject received = (JSONObject) args[0];
                            try {
                                Debug.v(TAG, "Getchatlist Response : " + received.toString());
                                final SocketResponseHandler responseMsg = ConstantMethod.getMapper().readValue(received.toString(), SocketResponseHandler.class);
                                // isMoreData is updated here on the socket thread, ahead of the UI
                                // work.
                                isMoreData = ConstantMethod.validateBooelan(responseMsg.getIsMoreDataExist());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (responseMsg.getArrayPreviousMessages().size() > 0) {
                                            for (int i = 0; i < responseMsg.getArrayPreviousMessages().size(); i++) {
                                                // Media sent by anyone other than the current user
                                                // starts as pending download, so it must be fetched
                                                // before it can be shown.
                                                if (!finalUser_id.equalsIgnoreCase(ConstantMethod.validateString(responseMsg.getArrayPreviousMessages().get(i).getSender_id()))) {
                                                    if (responseMsg.getArrayPreviousMessages().get(i).getMessage_type().equals(RagsxxxConstants.Message_Type.MEDIA.getMessage_type())) {
                                                        responseMsg.getArrayPreviousMessages().get(i).setMessage_status(RagsxxxConstants.Message_Status.Status_Download.getMessage_status());
                                                    }
                                                }
                                            }
                                            // The whole page is written in one transaction, so the
                                            // listeners fire once per page rather than once per
                                            // message.
                                            realm.beginTransaction();
                                            realm.copyToRealmOrUpdate(responseMsg.getArrayPreviousMessages());
                                            realm.commitTransaction();
                                        }
                                        // A pull-to-refresh reply only stops the spinner, keeping
                                        // the reader's scroll position. The initial load scrolls
                                        // to the newest message instead.
                                        if (swipeContainer.isRefreshing()) {
                                            swipeContainer.setRefreshing(false);
                                        } else {
                                            scrollDown();
                                        }
                                    }
                                });

                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }
                    });
                }
            }
        } else {
            Debug.e(TAG, "Friend_id is Null.");
        }
    }

    /**
     * Asks the server only for messages created after the newest stored message, using
     * created_date of the highest-id row as last_message_date.
     */
    private void getNewMessages() {
        JSONObject messageObject = new JSONObject();
        try {
            messageObject.put("user_id", ConstantMethod.validateString(ConstantMethod.getPreference(getActivity(), "pref_user_id")));
            messageObject.put("last_message_date", arrayChats.get(arrayChats.size() - 1).getCreated_date());
            messageObject.put("receiver_id", friend_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Debug.v(TAG, "Get_New_Message : called");
        if (SocketConstants.socketIOClient != null) {
            if (SocketConstants.socketIOClient.connected()) {
                SocketConstants.socketIOClient.emit("Get_New_Messages", messageObject, new Ack() {
                    @Override
                    public void call(Object... args) {
                        JSONObject received = (JSONObject) args[0];
                        try {
                            final SocketResponseHandler responseMsg = ConstantMethod.getMapper().readValue(received.toString(), SocketResponseHandler.class);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (responseMsg != null && responseMsg.getArrayNewMessages().size() > 0) {
                                        // The friend's media waits for a download, as in getChatList.
                                        for (SocketChatModel message : responseMsg.getArrayNewMessages()) {
                                            if (friend_id.equals(message.getSender_id()) && RagsxxxConstants.Message_Type.MEDIA.getMessage_type().equals(message.getMessage_type())) {
                                                message.setMessage_status(RagsxxxConstants.Message_Status.Status_Download.getMessage_status());
                                            }
                                        }
                                        // Reuses an already open transaction, and otherwise opens
                                        // one just for this batch.
                                        if (!realm.isInTransaction()) {
                                            realm.beginTransaction();
                                        }
                                        realm.copyToRealmOrUpdate(responseMsg.getArrayNewMessages());
                                        if (realm.isInTransaction()) {
                                            realm.commitTransaction();
                                        }
                                    }
                                    // Scrolls even when nothing new arrived, so the newest message
                                    // is in view after opening the chat.
                                    scrollDown();
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        }
    }


    /**
     * Asks the server whether the friend's account is deleted. A reply without a user status
     * leaves the UI unchanged.
     */
    private void getUserStatus() {
        JSONObject messageObject = new JSONObject();
        try {
            messageObject.put("receiver_id", friend_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Debug.v(TAG, "GetUserStatus : called");
        if (SocketConstants.socketIOClient != null) {
            if (SocketConstants.socketIOClient.connected()) {
                SocketConstants.socketIOClient.emit("Get_User_Delete_Status", messageObject, new Ack() {
                    @Override
                    public void call(Object... args) {
                        JSONObject received = (JSONObject) args[0];
                        try {
                            Debug.v(TAG, "UserStatusResponse : " + received.toString());
                            final SocketResponseHandler responseMsg = ConstantMethod.getMapper().readValue(received.toString(), SocketResponseHandler.class);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (responseMsg != null && responseMsg.getUserStatus() != null) {
                                        // Only the TRUE delete value shows the notice. A null or
                                        // any other value restores the input bar.
                                        if (responseMsg.getUserStatus().getIs_delete() != null && responseMsg.getUserStatus().getIs_delete().equals(RagsxxxConstants.IS_Delete.TRUE.getIs_delete())) {
                                            setDeleteUi(true);
                                        } else {
                                            setDeleteUi(false);
                                        }
                                    }
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Copies the file at inputFPath in 1 KB chunks to a new path from
     * ConstantMethod.getVideoFilename. It returns the copy's absolute path, or "" if any
     * IOException occurs.
     */
    private String copyVideo(String inputFPath) {
        String outputPath = "";
        int BUFFER = 1024;
        try {
            FileInputStream in = new FileInputStream(inputFPath);
            File f = new File(ConstantMethod.getVideoFilename(getActivity()));

            FileOutputStream out = new FileOutputStream(f);
            byte data[] = new byte[BUFFER];
            int count;
            while ((count = in.read(data)) > 0) {
                out.write(data, 0, count);
            }
            in.close();
            out.close();
            outputPath = f.getAbsolutePath();
        } catch (IOException e) {
        }
        return outputPath;
    }

    /**
     * Builds a multipart request to "uploadMessageMedia" with the user id, keys and one unique id
     * as form fields. Each file is added under the same array field, and a placeholder row in
     * uploading state is stored for it first. When offline, nothing is stored and the offline
     * alert is shown.
     */
    private void callUploadMessageMediaAPI(boolean isSingleFile, boolean isVideo, String imagePath, ArrayList<String> images) {
        if (ConstantMethod.isConnected(getActivity())) {
            String uniqueId = ConstantMethod.getUniqueMessageId();
            RequestObject object = new RequestObject();

            CommonViewInfo userId = new CommonViewInfo();
            userId.setItem_head("user_id");
            userId.setItem_val(ConstantMethod.getPreference(getActivity(), "pref_user_id"));

            CommonViewInfo isTestData = new CommonViewInfo();
            isTestData.setItem_head("is_testdata");
            isTestData.setItem_val("1");

            CommonViewInfo secretKey = new CommonViewInfo();
            secretKey.setItem_head("secret_key");
            secretKey.setItem_val(ConstantMethod.getSecretKey(getActivity()));

            CommonViewInfo accessKey = new CommonViewInfo();
            accessKey.setItem_head("access_key");
            accessKey.setItem_val(ConstantMethod.getAccessKey(getActivity()));

            CommonViewInfo unique_id = new CommonViewInfo();
            unique_id.setItem_head("unique_id");
            unique_id.setItem_val(uniqueId);

            ArrayList<CommonViewInfo> paramList = new ArrayList<>();
            paramList.add(userId);
            paramList.add(isTestData);
            paramList.add(secretKey);
            paramList.add(accessKey);
            paramList.add(unique_id);

            ArrayList<CommonViewInfo> fileList = new ArrayList<>();

            // The list branches serve several paths. The picker in onClick always uses the
            // single-file branch with a null list.
            if (!isSingleFile && !isVideo && images != null && images.size() > 0) {
                for (int i = 0; i < images.size(); i++) {
                    CommonViewInfo file = new CommonViewInfo();
                    file.setItem_head("ragsxxx_media[]");
                    file.setItem_val(images.get(i));
                    fileList.add(file);
                    addMediaMessageLocally(images.get(i), uniqueId, false);
                }
            } else if (!isSingleFile && isVideo && images != null && images.size() > 0) {
                for (int i = 0; i < images.size(); i++) {
                    CommonViewInfo file = new CommonViewInfo();
                    file.setItem_head("ragsxxx_media[]");
                    file.setItem_val(images.get(i));
                    fileList.add(file);
                    addMediaMessageLocally(images.get(i), uniqueId, true);
                }
            } else if (isSingleFile) {
                CommonViewInfo file = new CommonViewInfo();
                file.setItem_head("ragsxxx_media[]");
                file.setItem_val(imagePath);
                fileList.add(file);
                if (isVideo) {
                    addMediaMessageLocally(imagePath, uniqueId, true);
                } else {
                    addMediaMessageLocally(imagePath, uniqueId, false);
                }
            }
            object.setArrayParams(paramList);
            object.setArrayFiles(fileList);
            // The response comes back through onResponse, which passes it on to
            // onResponseUploadInteractionMedia.
            new WebserviceWrapper(getActivity(), object, this, "uploadMessageMedia");
        } else {
            ConstantMethod.alertOffline(getActivity());
        }
    }

    /**
     * Stores an outgoing media message in uploading state before the server has it. media_name
     * holds the local file path, and the id continues from the last stored row, as in
     * sendNewMessage. sendNewMessageMedia later finds this row by unique_id.
     */
    private void addMediaMessageLocally(String imagePath, String unique_id, boolean isVideo) {
        SocketChatModel socketChatModel = new SocketChatModel();
        socketChatModel.setMessage_type(RagsxxxConstants.Message_Type.MEDIA.getMessage_type());
        socketChatModel.setMedia_name(imagePath);
        socketChatModel.setSender_id(ConstantMethod.validateString(ConstantMethod.getPreference(getActivity(), "pref_user_id")));
        socketChatModel.setUnique_id(unique_id);
        socketChatModel.setReceiver_id(friend_id);
        socketChatModel.setCreated_date(DateConstants.getCurrentDateInUtc("yyyy-MM-dd HH:mm:ss"));
        socketChatModel.setModified_date(DateConstants.getCurrentDateInUtc("yyyy-MM-dd HH:mm:ss"));
        int id = 1;
        if (arrayChats.size() > 0) {
            id = arrayChats.get(arrayChats.size() - 1).getId() + 1;
        }
        socketChatModel.setId(id);
        socketChatModel.setMessage_status(RagsxxxConstants.Message_Status.Status_Uploading.getMessage_status());
        if (isVideo) {
            socketChatModel.setMedia_type(RagsxxxConstants.MediaType.MEDIA_VIDEO.getMediaType());
        } else {
            socketChatModel.setMedia_type(RagsxxxConstants.MediaType.MEDIA_IMAGE.getMediaType());
        }
        // Reuses an already open transaction, so this can run inside a caller's write.
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        realm.copyToRealmOrUpdate(socketChatModel);
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
        scrollDown();
    }

    /**
     * Resolves a content URI string to the file path in the "_data" column of the first row. When
     * the resolver returns no cursor, the URI's own path is returned instead.
     */
    private String getRealPathFromURI(String contentUri) {
        Uri contenturi = Uri.parse(contentUri);
        Cursor cursor = getContentResolver().query(contenturi, null, null, null, null);
        if (cursor == null) {
            return contenturi.getPath();
        } else {
            cursor.moveToFirst();
            int index = cursor.getColumnIndex("_data");
            return cursor.getString(index);
        }
    }

    /**
     * Explains that storage permission is needed. OK opens this app's system settings page so the
     * user can grant it. The dialog takes 70% of the visible width; for example, on a 1080 px
     * frame it is 756 px wide.
     */
    private void showPermissionDialog() {
        final Dialog dialogEmail = new Dialog(getActivity(), R.style.EmailDialog);
        dialogEmail.setContentView(R.layout.custom_popup_logout);
        dialogEmail.setCanceledOnTouchOutside(false);
        Rect displayRectangle = new Rect();
        dialogEmail.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        dialogEmail.getWindow().setLayout((int) (displayRectangle.width() * 0.7f), ViewGroup.LayoutParams.WRAP_CONTENT);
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
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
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
     * Routes web-service replies by the calling-method name given when the request was made. A
     * reply with an exception or no response body only shows the generic error toast. The progress
     * loader is dismissed in every case.
     */
    @Override
    public void onResponse(String callingMethod, Object response, Exception exception) {
        if (exception == null && response != null) {
            switch (callingMethod) {
                case "uploadMessageMedia":
                    onResponseUploadInteractionMedia(response, exception);
                    break;
                case "addCounterDetail":
                    onResponseCountList(response, exception);
                    break;
            }
        } else {
            ConstantMethod.showToast(findViewById(android.R.id.content), getString(R.string.ALT_ERROR_MESSAGE));
        }
        AppProgressLoader.dismiss(getActivity());
    }

    /**
     * On success it replaces the local counters, profile views and blocked views with the server's
     * lists. All three are deleted and refilled in one transaction, so observers see a single
     * change. An empty list from the server leaves its table empty.
     */
    private void onResponseCountList(Object response, Exception exception) {
        ResponseObject responseObject = (ResponseObject) response;
        switch (responseObject.getStatus()) {
            case SUCCESS:
                if (!realm.isInTransaction()) {
                    realm.beginTransaction();
                }
                realm.where(UserCounters.class).findAll().deleteAllFromRealm();
                realm.where(UserProfileView.class).findAll().deleteAllFromRealm();
                realm.where(UserProfileBlockView.class).findAll().deleteAllFromRealm();
                if (responseObject.getData().getUserCountersList().size() > 0) {
                    realm.copyToRealmOrUpdate(responseObject.getData().getUserCountersList());
                }
                if (responseObject.getData().getUserProfileViewList().size() > 0) {
                    realm.copyToRealmOrUpdate(responseObject.getData().getUserProfileViewList());
                }
                if (responseObject.getData().getUserProfileBlockViewList().size() > 0) {
                    realm.copyToRealmOrUpdate(responseObject.getData().getUserProfileBlockViewList());
                }
                if (realm.isInTransaction()) {
                    realm.commitTransaction();
                }


                break;
            case FAILED:
                ConstantMethod.showToast(findViewById(android.R.id.content), responseObject.getMessage());
                break;
        }
    }

    /**
     * Uses only the first uploaded media entry. It sends the socket message only when media id,
     * name, type and the request's unique id are all present; otherwise the placeholder row stays
     * in uploading state.
     */
    private void onResponseUploadInteractionMedia(Object response, Exception exception) {
        ResponseObject responseObject = (ResponseObject) response;
        switch (responseObject.getStatus()) {
            case SUCCESS:
                if (responseObject.getData().getMediaArrayList().size() > 0) {
                    if (responseObject.getData().getMediaArrayList().get(0).getMedia_id() != null && responseObject.getData().getMediaArrayList().get(0).getMedia_name() != null && responseObject.getData().getMediaArrayList().get(0).getMedia_type() != null && responseObject.getData().getUnique_id() != null) {
                        sendNewMessageMedia(responseObject.getData().getMediaArrayList().get(0).getMedia_id(), responseObject.getData().getMediaArrayList().get(0).getMedia_name(), responseObject.getData().getMediaArrayList().get(0).getMedia_type(), responseObject.getData().getUnique_id());
                    }
                }
                break;
            case FAILED:
                ConstantMethod.showToast(findViewById(android.R.id.content), responseObject.getMessage());
                break;
        }
    }

    /**
     * Starts downloading an image into the app's image download folder and returns true. Without
     * storage permission, it shows the settings dialog and returns false. position is only carried
     * through to onDownloadComplete.
     */
    public boolean getDownloadTaskImage(String selectedVideoUrl, String position, String mediaName, String uniqueID) {
        String lodalPath = ConstantMethod.getImageDownloadPath(getActivity());
        DownloadTask downloadTask = new DownloadTask(getActivity(), position, selectedVideoUrl, lodalPath, mediaName, uniqueID);
        if (MarshMallowPermission.checkPermissionForReadExternalStorage(getActivity())) {
            downloadTask.execute();
            return true;
        } else {
            showPermissionDialog();
        }
        return false;
    }

    /**
     * Same as getDownloadTaskImage, except that the target folder is the video download path.
     */
    public boolean getDownloadTaskVideo(String selectedVideoUrl, String position, String mediaName, String uniqueID) {
        String lodalPath = ConstantMethod.getVideoDownloadPath(getActivity());
        Debug.v(TAG, "Local Url to download Video: " + lodalPath);
        DownloadTask downloadTask = new DownloadTask(getActivity(), position, selectedVideoUrl, lodalPath, mediaName, uniqueID);
        if (MarshMallowPermission.checkPermissionForReadExternalStorage(getActivity())) {
            downloadTask.execute();
            return true;
        } else {
            showPermissionDialog();
        }
        return false;
    }


    /**
     * Acts only on the downloaded status, marking the message with that unique id as downloaded so
     * the listeners redraw it. Any other status is ignored.
     */
    public void onDownloadComplete(String videoPosition, String status, String uniqueID) {
        Debug.v(TAG, "Local downloaded position : " + videoPosition);
        if (status.equals(RagsxxxConstants.Message_Status.Status_Downloaded.getMessage_status())) {
            if (!realm.isInTransaction()) {
                realm.beginTransaction();
            }
            realm.where(SocketChatModel.class).equalTo("unique_id", uniqueID).findFirst().setMessage_status(RagsxxxConstants.Message_Status.Status_Downloaded.getMessage_status());
            if (realm.isInTransaction()) {
                realm.commitTransaction();
            }
        }
    }

    /**
     * Lets the code above pass this activity wherever a Context is needed.
     */
    private Context getActivity() {
        return OneToOneChatActivity.this;
    }


    /**
     * Downloads fromPath to stringpath + fileName on a background thread. The result is "true" on
     * success, "false" when the name escapes the folder, or the exception message otherwise. The
     * two paths are joined as they are, so stringpath is expected to end with a separator.
     */
    private class DownloadTask extends AsyncTask<String, String, String> {
        Boolean isComplete = false;
        Context context;
        String stringpath = "";
        String fromPath = "";
        String fileName = "";
        String position = "";
        String uniqueID = "";

        /**
         * This constructor leaves the source, folder and file name empty.
         */
        public DownloadTask(Context context, String position) {
            this.context = context;
            this.position = position;
        }

        public DownloadTask(Context context, String position, String fromPath, String stringpath, String fileName, String uniqueID) {
            this.context = context;
            this.position = position;
            this.stringpath = stringpath;
            this.fileName = fileName;
            this.fromPath = fromPath;
            this.uniqueID = uniqueID;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... sUrl) {
            try {
                File file = new File(stringpath);
                // Creates the download folder and any missing parents on first use.
                if (!file.exists()) {
                    Debug.v(TAG, "Directory not found so created.");
                    file.mkdirs();
                }

                File newfile = new File(stringpath + fileName);
                // Rejects names that resolve outside the folder. For example, with folder /dl/ and
                // name "../x", the file resolves to /x and the task returns "false" without
                // writing anything.
                if (!isInsideDirectory(file, newfile)) {
                    Debug.e(TAG, "Media name does not resolve inside the download folder.");
                    return "false";
                }
                if (!newfile.exists()) {
                    Debug.v(TAG, "File not found so created.");
                    newfile.createNewFile();
                }

                URL url = new URL(fromPath);
                URLConnection connection = url.openConnection();
                connection.connect();
                // download the file; both streams are closed however the copy ends
                try (InputStream input = new BufferedInputStream(url.openStream(), 2048);
                     // Output stream to write file
                     OutputStream output = new FileOutputStream(stringpath + fileName)) {

                    byte data[] = new byte[1024];

                    int count;
                    // Copying stops at end of stream or as soon as the task is cancelled.
                    while ((count = input.read(data)) != -1 && !isCancelled()) {
                        output.write(data, 0, count);
                    }

                    output.flush();
                }

                return "true";
            } catch (Exception e) {
                e.printStackTrace();
                return e.getMessage();
            }
        }

        /**
         * Compares canonical paths, so "..", "." and symbolic links are resolved first. The prefix
         * ends with a separator, so /dl/media2/f does not count as inside /dl/media.
         */
        private boolean isInsideDirectory(File directory, File target) throws IOException {
            String base = directory.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.getCanonicalPath().startsWith(prefix);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            File file = new File(stringpath);
            if (file.exists()) {
                file.delete();
            }
        }

        @Override
        protected void onProgressUpdate(String... progress) {
        }

        /**
         * Only "true" marks the message as downloaded. An exception message that was null makes
         * result.equals throw, and the catch then logs it.
         */
        @Override
        protected void onPostExecute(String result) {
            try {
                Debug.v(TAG, "Download completed method called. ");
                Debug.v(TAG, "Download result. " + result);
                if (result.equals("true")) {
                    Debug.v(TAG, "Download completed successfully. ");
                    onDownloadComplete(position, RagsxxxConstants.Message_Status.Status_Downloaded.getMessage_status(), uniqueID);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }
}
