/*
 * Shows the user's recent chat conversations, filled first from the local Realm database and then
 * refreshed from the chat server over a socket. onCreateView opens Realm and registers for
 * EventBus. initView then wires the RecyclerView to arrayConversation, fills the list from local
 * SocketChatModel rows and asks the server for the list 500 ms later. The server reply replaces
 * arrayConversation and writes each partner's name and picture into SocketChatUserDetailModel
 * rows, which the local loader later joins against. Message-received and message-sent bus events
 * send the same server request, and onDestroy closes Realm and unregisters.
 */
package com.belvovia.ragsxxxapp.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvovia.ragsxxxapp.R;
import com.belvovia.ragsxxxapp.adapters.listviewAdapter.ChatListAdapter;
import com.belvovia.ragsxxxapp.constants.ConstantMethod;
import com.belvovia.ragsxxxapp.constants.RagsxxxConstants;
import com.belvovia.ragsxxxapp.constants.SocketConstants;
import com.belvovia.ragsxxxapp.helpers.Debug;
import com.belvovia.ragsxxxapp.webservice.model.SocketChatModel;
import com.belvovia.ragsxxxapp.webservice.model.SocketChatUserDetailModel;
import com.belvovia.ragsxxxapp.webservice.model.SocketRecentChatListModel;
import com.belvovia.ragsxxxapp.webservice.model.SocketResponseHandler;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;
import io.socket.client.Ack;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class ChatFragment extends BaseFragment {

    private View mView;
    private RecyclerView recyclerViewChatList;
    public Realm realm;
    private String TAG = ChatFragment.class.getSimpleName();

    /**
     * Passed to the adapter in initView. Both loaders clear and refill this same list object
     * rather than assigning a new one.
     */
    private ArrayList<SocketRecentChatListModel> arrayConversation = new ArrayList<>();
    private ChatListAdapter chatListAdapter;
    private TextView textNoDataFound;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_chat, container, false);
        // Opened with the first view and closed in onDestroy; a recreated view reuses it. All Realm
        // access below stays on the main thread that opened it.
        if (realm == null)
            realm = Realm.getInstance(RagsxxxConstants.myConfig);
        // The check avoids EventBus's error on a second register when the view is recreated while
        // the fragment lives on.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        return mView;
    }

    public static ChatFragment newInstance() {
        ChatFragment chatFragment = new ChatFragment();
        return chatFragment;
    }

    private void initView() {
        textNoDataFound = (TextView) mView.findViewById(R.id.textNoDataFound);
        recyclerViewChatList = (RecyclerView) mView.findViewById(R.id.recyclerViewChatList);
        chatListAdapter = new ChatListAdapter(getActivity(), arrayConversation);
        recyclerViewChatList.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewChatList.setAdapter(chatListAdapter);
        // Stays hidden until setUpConversationArray decides, which getRecentChatsFromLocal does
        // right away.
        textNoDataFound.setVisibility(View.GONE);
        textNoDataFound.setTypeface(fontLatoRegular);
        textNoDataFound.setText(getString(R.string.text_no_chat_list_found));
        setUpLayout();
        setUpInfo();
        // Local data fills the list before the delayed server request can replace it.
        getRecentChatsFromLocal();
        // If the socket is not connected after 500 ms, no server refresh happens until a message
        // event arrives. Nothing is asked once the fragment has left its activity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    getChatList();
                }
            }
        }, 500);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws rows from the current list without reloading any data.
        if (chatListAdapter != null) {
            chatListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // The host may call this with true before onCreateView has run, when chatListAdapter is
        // still null.
        if (menuVisible) {
            if (chatListAdapter != null) {
                chatListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any listeners registered on this Realm instance before closing it.
        realm.removeAllChangeListeners();
        realm.close();
        // Registration lasts until the fragment itself is destroyed, so bus events can still start
        // getChatList while only the view is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void setUpConversationArray() {
        // An empty list shows textNoDataFound in place of the RecyclerView. Only the non-empty
        // branch notifies the adapter, so the hidden RecyclerView keeps whatever rows it last
        // drew.
        if (arrayConversation.size() > 0) {
            recyclerViewChatList.setVisibility(View.VISIBLE);
            textNoDataFound.setVisibility(View.GONE);
            chatListAdapter.notifyDataSetChanged();
        } else {
            recyclerViewChatList.setVisibility(View.GONE);
            textNoDataFound.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onEvent(Bundle bundle) {
        // The key and the compared values are string resources. A Bundle without the key gives
        // null and matches neither branch, so nothing is requested.
        String event_type = (String) bundle.getCharSequence(getString(R.string.event_bus_type));
        if (event_type != null && event_type.equals(getString(R.string.event_new_message_received))) {
            getChatList();
        } else if (event_type != null && event_type.equals(getString(R.string.event_new_message_sent))) {
            getChatList();
        }
    }

    private void getChatList() {
        Debug.v(TAG, "Get Chat List Called.");
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", ConstantMethod.validateString(ConstantMethod.getPreference(getActivity(), "pref_user_id")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without a connected socket nothing is sent, and the list keeps what it currently shows.
        if (SocketConstants.socketIOClient != null && SocketConstants.socketIOClient.connected()) {
            Debug.v(TAG, "Get Chat List Called 1.");
            SocketConstants.socketIOClient.emit("Get_Chat_List", jsonObject, new Ack() {
                @Override
                public void call(Object... args) {
                    // The ack runs off the main thread, so the reply is parsed here and all UI and
                    // Realm work is posted to the main thread.
                    JSONObject received = (JSONObject) args[0];
                    Debug.v(TAG, "Response Get Chat List : " + received.toString());
                    try {
                        // A parse failure lands in the catch below and leaves the list untouched.
                        final SocketResponseHandler socketResponseHandler = ConstantMethod.getMapper().readValue(received.toString(), SocketResponseHandler.class);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isAdded()) {
                                    // The server list replaces the local one entirely. A reply
                                    // with no chats therefore ends in the empty message.
                                    arrayConversation.clear();
                                    if (socketResponseHandler != null && socketResponseHandler.getArrayRecentChatList().size() > 0) {
                                        for (int i = 0; i < socketResponseHandler.getArrayRecentChatList().size(); i++) {
                                            arrayConversation.add(socketResponseHandler.getArrayRecentChatList().get(i));
                                            final int finalI = i;
                                            // This code already runs on the main thread, so
                                            // runOnUiThread runs the action at once. Each row's
                                            // details are therefore saved before the next row is
                                            // added.
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Each row gets its own transaction. If one is
                                                    // already open it is reused, and the commit below
                                                    // ends it.
                                                    if (!realm.isInTransaction()) {
                                                        realm.beginTransaction();
                                                    }

                                                    String user_id = socketResponseHandler.getArrayRecentChatList().get(finalI).getUser_id();
                                                    // A row found here is a managed object, so setting
                                                    // its fields inside the transaction updates the
                                                    // stored partner details.
                                                    SocketChatUserDetailModel chatUserModel = realm.where(SocketChatUserDetailModel.class).equalTo("user_id", user_id).findFirst();
                                                    if (chatUserModel != null) {
                                                        chatUserModel.setFirst_name(socketResponseHandler.getArrayRecentChatList().get(finalI).getFirst_name());
                                                        chatUserModel.setProfile_picture(socketResponseHandler.getArrayRecentChatList().get(finalI).getProfile_picture());
                                                        realm.copyToRealmOrUpdate(chatUserModel);
                                                    } else {
                                                        SocketChatUserDetailModel chatUserDetailModel = new SocketChatUserDetailModel();
                                                        chatUserDetailModel.setFirst_name(socketResponseHandler.getArrayRecentChatList().get(finalI).getFirst_name());
                                                        chatUserDetailModel.setUser_id(socketResponseHandler.getArrayRecentChatList().get(finalI).getUser_id());
                                                        chatUserDetailModel.setProfile_picture(socketResponseHandler.getArrayRecentChatList().get(finalI).getProfile_picture());
                                                        // Inserts a new detail row. copyToRealmOrUpdate
                                                        // needs the model class to declare a primary key, or
                                                        // Realm throws.
                                                        realm.copyToRealmOrUpdate(chatUserDetailModel);
                                                    }
                                                    if (realm.isInTransaction()) {
                                                        realm.commitTransaction();
                                                    }
                                                }
                                            });
                                        }
                                    }
                                    // Runs after every row is copied and saved, and shows either
                                    // the list or the empty message.
                                    setUpConversationArray();
                                }
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Method used for getting all recent chats list
     */
    private void getRecentChatsFromLocal() {
        // Sorting newest first and then taking distinct on chat_user leaves one message per
        // conversation partner. For example, four messages with two partners give two rows.
        RealmResults<SocketChatModel> chatModels = realm.where(SocketChatModel.class).findAllSorted("created_date", Sort.DESCENDING).distinct("chat_user");
        arrayConversation.clear();

        for (int i = 0; i < chatModels.size(); i++) {
            SocketChatModel model = chatModels.get(i);
            SocketRecentChatListModel recentChatListModel = new SocketRecentChatListModel();

            recentChatListModel.setCreated_date(model.getCreated_date());
            recentChatListModel.setModified_date(model.getModified_date());
            recentChatListModel.setStatus(model.getStatus());
            recentChatListModel.setUnique_id(model.getUnique_id());
            recentChatListModel.setId(model.getId());
            recentChatListModel.setSender_id(model.getSender_id());
            recentChatListModel.setReceiver_id(model.getReceiver_id());
            recentChatListModel.setUser_id(model.getChat_user());
            recentChatListModel.setMessage_type(model.getMessage_type());

            // Only text messages carry their body into the list. Media messages carry their
            // media_type instead, and other types carry neither.
            if (model.getMessage_type().equals(RagsxxxConstants.Message_Type.TEXT.getMessage_type())) {
                recentChatListModel.setMessage(model.getEncodedMessage());
            } else if (model.getMessage_type().equals(RagsxxxConstants.Message_Type.MEDIA.getMessage_type())) {
                recentChatListModel.setMedia_type(model.getMedia_type());
            }

            // A conversation whose partner has no SocketChatUserDetailModel row is left out.
            // getChatList writes those rows, so such a partner appears only after a server
            // refresh.
            SocketChatUserDetailModel chatUserDetailModel = realm.where(SocketChatUserDetailModel.class).equalTo("user_id", model.getChat_user()).findFirst();
            if (chatUserDetailModel != null) {
                recentChatListModel.setFirst_name(ConstantMethod.validateString(chatUserDetailModel.getFirst_name()));
                recentChatListModel.setProfile_picture(chatUserDetailModel.getProfile_picture());
                arrayConversation.add(recentChatListModel);
            }
        }
        // Runs even when no rows qualify, so the empty message appears for an empty local store.
        setUpConversationArray();
    }

    private void setUpLayout() {

    }

    private void setUpInfo() {

    }
}
