/*
 * Shows the user's relationships from a local Realm store and keeps that store in step with the
 * server. onCreate opens Realm, binds a RecyclerView adapter to live results of
 * RelationshipStatusUser, and sends two requests: one for the relation types and one for the
 * user's relationships. Replies reach onResponse, which writes the returned lists into Realm
 * inside transactions. The change listener on the live results then redraws the list. Row buttons
 * send accept, reject or cancel answers along the same path, and the edit icon and the second
 * toolbar icon open AddRelationActivity in edit or add mode. requestsRunning, shared by the
 * request methods and onResponse, decides when the progress bar hides.
 */
package com.belvovia.ragsxxxapp.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belvovia.ragsxxxapp.R;
import com.belvovia.ragsxxxapp.constants.ConstantMethod;
import com.belvovia.ragsxxxapp.constants.RagsxxxConstants;
import com.belvovia.ragsxxxapp.constants.WSConstants;
import com.belvovia.ragsxxxapp.helpers.AlertSelectInfo;
import com.belvovia.ragsxxxapp.helpers.AlertSelectInfoAdapter;
import com.belvovia.ragsxxxapp.socket.SocketBaseActivity;
import com.belvovia.ragsxxxapp.webservice.helper.WebserviceWrapper;
import com.belvovia.ragsxxxapp.webservice.model.RelationshipStatus;
import com.belvovia.ragsxxxapp.webservice.model.RelationshipStatusUser;
import com.belvovia.ragsxxxapp.webservice.model.RequestObject;
import com.belvovia.ragsxxxapp.webservice.model.ResponseObject;
import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;

/**
 * The activity handles toolbar clicks and receives every webservice reply, each tagged with the
 * caller string the request was sent with.
 */
public class RelationshipActivity extends SocketBaseActivity implements View.OnClickListener, WebserviceWrapper.WebserviceResponse {

    /**
     * Opened in onCreate with RagsxxxConstants.myConfig and closed in onDestroy. Every query and
     * transaction in this class, the adapter's reads included, runs on this instance.
     */
    private Realm realm;

    /**
     * Filled by ButterKnife.bind in onCreate, so the request methods that show it must run after
     * that call.
     */
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Live results over all RelationshipStatusUser rows. The adapter reads them directly, so each
     * committed write is visible on the next bind.
     */
    private RealmResults<RelationshipStatusUser> relationList;
    /**
     * All relation types from the server; showSubCategoryPopUpUser builds its choice list from
     * them.
     */
    private RealmResults<RelationshipStatus> relationListDefault;
    private RelationshipListAdapter relationshipListAdapter;
    /** Requests sent and not yet answered; the progress bar shows while any is. */
    private int requestsRunning = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relationship);
        ButterKnife.bind(this);
        // Realm must be open before initView, which queries it right away.
        realm = Realm.getInstance(RagsxxxConstants.myConfig);
        initView();
    }

    @Override
    public void onDestroy() {
        // The listener is detached from the results before the Realm they belong to is closed.
        relationList.removeAllChangeListeners();
        realm.close();
        super.onDestroy();
    }

    private void initView() {
        RecyclerView recyclerViewRelationMain = (RecyclerView) findViewById(R.id.recyclerViewRelationMain);

        relationList = realm.where(RelationshipStatusUser.class).findAll();
        relationListDefault = realm.where(RelationshipStatus.class).findAll();

        relationshipListAdapter = new RelationshipListAdapter(getActivity(), relationList);
        recyclerViewRelationMain.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewRelationMain.setAdapter(relationshipListAdapter);

        // The three response handlers never notify the adapter themselves; this listener fires
        // after their commits and redraws the list.
        relationList.addChangeListener(new RealmChangeListener<RealmResults<RelationshipStatusUser>>() {
            @Override
            public void onChange(RealmResults<RelationshipStatusUser> relationshipStatusUsers) {
                relationshipListAdapter.notifyDataSetChanged();
            }
        });

        setToolBar();
        setUpLayout();
        setUpInfo();

        // Two requests are in flight at once. Each shows the same progress bar, and the last
        // reply hides it.
        callRelationListDefaultAPI();
        callRelationListUserAPI();
    }

    /**
     * The second toolbar icon is made visible, rotated by 45 degrees, and given this activity as
     * its click listener, so it opens the add screen through onClick.
     */
    private void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (toolbar != null) {
            toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorTabBarAddFilter));
            TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
            ImageView imgBack = (ImageView) toolbar.findViewById(R.id.imgBack);
            ImageView imageSecond = (ImageView) toolbar.findViewById(R.id.imgSecond);

            imgBack.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_back_white));
            imageSecond.setVisibility(View.VISIBLE);
            imageSecond.setRotation(45);

            imgBack.setOnClickListener(this);
            imageSecond.setOnClickListener(this);

            toolbar_title.setText(getString(R.string.toolbar_title_relation).toUpperCase());
            toolbar_title.setTypeface(fontLatoRegular);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.imgSecond:
                startAddRelationActivity();
                break;
        }
    }

    /**
     * AddRelationActivity is told its mode by the "calling_activity" extra: "ca_add_relation"
     * here, "ca_edit_relation" in the edit variant, which also passes the relation request id.
     */
    private void startAddRelationActivity() {
        Intent intent = new Intent(getActivity(), AddRelationActivity.class);
        intent.putExtra("calling_activity", "ca_add_relation");
        startActivity(intent);
    }

    private void startEditRelationActivity(String relation_request_id) {
        Intent intent = new Intent(getActivity(), AddRelationActivity.class);
        intent.putExtra("calling_activity", "ca_edit_relation");
        intent.putExtra("ca_relation_request_id", relation_request_id);
        startActivity(intent);
    }

    /**
     * Each request method raises the counter and shows the bar only when the request is actually
     * sent. When offline it shows an alert and leaves the counter alone, so the count matches the
     * replies still to come.
     */
    private void callRelationListDefaultAPI() {
        if (ConstantMethod.isConnected(getActivity())) {
            requestsRunning++;
            progressBar.setVisibility(View.VISIBLE);
            RequestObject requestObject = new RequestObject();
            requestObject.setUser_id(ConstantMethod.getPreference(getActivity(), "pref_user_id"));
            new WebserviceWrapper(getActivity(), requestObject, this, "getRelationList");

        } else {
            ConstantMethod.alertOffline(this);
        }

    }

    private void callRelationListUserAPI() {
        if (ConstantMethod.isConnected(getActivity())) {
            requestsRunning++;
            progressBar.setVisibility(View.VISIBLE);
            RequestObject requestObject = new RequestObject();
            requestObject.setUser_id(ConstantMethod.getPreference(getActivity(), "pref_user_id"));
            Gson gson = new Gson();
            // Logs the request body as JSON under the tag "okhttp".
            Log.d("okhttp", gson.toJson(requestObject));
            new WebserviceWrapper(getActivity(), requestObject, this, "getRelationListUser");
        } else {
            ConstantMethod.alertOffline(this);
        }
    }

    /**
     * Sends the user's answer, one of the RELATION_STATUS values, for a single relation request.
     * The reply's rows are stored by onResponseRespondToRelationStatus.
     */
    private void callRespondToRelationStatusAPI(String relation_request_id, String relation_status) {
        if (ConstantMethod.isConnected(getActivity())) {
            requestsRunning++;
            progressBar.setVisibility(View.VISIBLE);
            RequestObject requestObject = new RequestObject();
            requestObject.setUser_id(ConstantMethod.getPreference(getActivity(), "pref_user_id"));
            requestObject.setRelation_request_id(relation_request_id);
            requestObject.setRelation_status(relation_status);
            new WebserviceWrapper(getActivity(), requestObject, this, "respondToRelationStatusRequest");
        } else {
            ConstantMethod.alertOffline(this);
        }

    }

    @Override
    public void onResponse(String caller, Object response, Exception error) {

        // The bar is hidden once no request is left unanswered.
        if (--requestsRunning == 0) {
            progressBar.setVisibility(View.GONE);
        }

        // The counter is lowered before this check, so failed replies also count toward hiding the
        // bar. Example: two requests sent, first reply leaves 1 and the bar stays, second leaves 0
        // and hides it. Tags not listed here are ignored.
        if (error == null && response != null) {
            switch (caller) {
                case "getRelationListUser":
                    onResponseGetRelationUserList(response, error);
                    break;

                case "getRelationList":
                    onResponseGetRelationList(response, error);
                    break;

                case "respondToRelationStatusRequest":
                    onResponseRespondToRelationStatus(response, error);
                    break;
            }
        } else {
            ConstantMethod.showToast(findViewById(android.R.id.content), getString(R.string.ALT_ERROR_MESSAGE));
        }
    }

    /**
     * On success the whole user table is replaced in one transaction: every stored row is deleted
     * and the server's list is copied in, so entries dropped on the server vanish locally. FAILED
     * shows the server's message.
     */
    private void onResponseGetRelationUserList(Object response, Exception error) {
        ResponseObject responseObject = (ResponseObject) response;
        Gson gson = new Gson();
        Log.d("okhttp", gson.toJson(responseObject));
        switch (responseObject.getStatus()) {

            case SUCCESS:
                // A transaction is begun only if none is open and committed only if one is, so the
                // handler works whether or not a transaction was already running.
                if (!realm.isInTransaction()) {
                    realm.beginTransaction();
                }

                realm.where(RelationshipStatusUser.class).findAll().deleteAllFromRealm();
                realm.copyToRealmOrUpdate(responseObject.getData().getRelationshipStatusUserList());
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
     * Unlike the full list refresh, nothing is deleted first. Copied rows are inserted, or update
     * the stored row with the same primary key, and all other rows stay.
     */
    private void onResponseRespondToRelationStatus(Object response, Exception error) {
        ResponseObject responseObject = (ResponseObject) response;
        switch (responseObject.getStatus()) {

            case SUCCESS:
                if (!realm.isInTransaction()) {
                    realm.beginTransaction();
                }

                realm.copyToRealmOrUpdate(responseObject.getData().getRelationshipStatusUserList());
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
     * Relation types are inserted or updated by primary key without clearing the table first, so
     * types missing from the reply remain stored.
     */
    private void onResponseGetRelationList(Object response, Exception error) {
        ResponseObject responseObject = (ResponseObject) response;
        switch (responseObject.getStatus()) {

            case SUCCESS:
                if (!realm.isInTransaction()) {
                    realm.beginTransaction();
                }

                realm.copyToRealmOrUpdate(responseObject.getData().getRelationshipList());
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
     * Opens a single-choice dialog titled with the chosen user's first name and listing every
     * relation type name. The type whose relation_type_id equals the user's current one is
     * preselected. Example: types A (id 1) and B (id 2), user on id 2, gives arraySelectedIndex
     * [1].
     */
    private void showSubCategoryPopUpUser(final int relationStatusIndex) {

        // With no stored relationships no dialog is shown; otherwise relationStatusIndex must be a
        // valid position in relationList.
        if (relationList.size() > 0) {
            String title = relationList.get(relationStatusIndex).getFirst_name();

            final RealmResults<RelationshipStatus> subCategories = relationListDefault;

            if (!realm.isInTransaction()) {
                realm.beginTransaction();
            }

            if (realm.isInTransaction()) {
                realm.commitTransaction();
            }

            String tempSubCategory[] = new String[relationListDefault.size()];
            final ArrayList<Integer> arraySelectedIndex = new ArrayList<>();

            for (int p = 0; p < relationListDefault.size(); p++) {
                tempSubCategory[p] = relationListDefault.get(p).getRelationship_name();
                if (relationListDefault.get(p).getRelation_type_id().equals(relationList.get(relationStatusIndex).getRelation_type_id())) {
                    arraySelectedIndex.add(p);
                }
            }

            final AlertSelectInfoAdapter.SelectionMode selectionMode = AlertSelectInfoAdapter.SelectionMode.SINGLE;
            // Treats the first entry of arraySelectedIndex, the list handed to the dialog, as the
            // chosen type index. When the row's requested_by_id differs from that type's id, the
            // row becomes REQUESTED with the current user as requester. Name and type id are then
            // copied from the chosen type, and the write is committed.
            AlertSelectInfo.SelectInfoInterface selectInfoInterface = new AlertSelectInfo.SelectInfoInterface() {
                @Override
                public void selectedValue(ArrayList<Integer> selectedArray) {

                    if (!realm.isInTransaction()) {
                        realm.beginTransaction();
                    }

                    if (selectionMode != AlertSelectInfoAdapter.SelectionMode.MULTIPLE) {

                        // apply the selected relation type to the user's entry
                        for (int i = 0; i < subCategories.size(); i++) {

                            if (arraySelectedIndex.size() > 0) {
                                if (i == arraySelectedIndex.get(0)) {
                                    if (!realm.isInTransaction()) {
                                        realm.beginTransaction();
                                    }

                                    if(!relationList.get(relationStatusIndex).getRequested_by_id().equals(subCategories.get(i).getRelation_type_id())){
                                        relationList.get(relationStatusIndex).setRelation_status(RagsxxxConstants.RELATION_STATUS.REQUESTED);
                                        relationList.get(relationStatusIndex).setRequested_by_id(ConstantMethod.getPreference(getActivity(), "pref_user_id"));
                                    }

                                    relationList.get(relationStatusIndex).setRelationship_name(subCategories.get(i).getRelationship_name());
                                    relationList.get(relationStatusIndex).setRelation_type_id(subCategories.get(i).getRelation_type_id());

                                    if (realm.isInTransaction()) {
                                        realm.commitTransaction();
                                    }
                                }
                            }
                        }
                    }

                    // Notifies the adapter directly as well as through the Realm change listener.
                    relationshipListAdapter.notifyDataSetChanged();
                }
            };

            final AlertSelectInfo alertSelectInfo = new AlertSelectInfo();
            alertSelectInfo.showAlertAddInterest(getActivity(), title, false, selectInfoInterface, selectionMode, tempSubCategory, arraySelectedIndex, false);
        }

    }

    /**
     * Called by a row's cancel, accept and reject buttons; it sends the chosen status through the
     * API request.
     */
    private void respondToRelationStatus(String relation_request_id, String relation_status, RelationshipStatusUser relationObject) {

        callRespondToRelationStatusAPI(relation_request_id, relation_status);
    }

    /**
     * An inner class, so row clicks can call the activity's startEditRelationActivity and
     * respondToRelationStatus.
     */
    public class RelationshipListAdapter extends RecyclerView.Adapter<RelationshipListAdapter.ViewHolder> {

        private Context mContext;
        private RealmResults<RelationshipStatusUser> arrayRelation;
        private Typeface fontLatoRegular;

        public RelationshipListAdapter(Context mContext, RealmResults<RelationshipStatusUser> arrayRelation) {
            this.mContext = mContext;
            this.arrayRelation = arrayRelation;
            // Loads its own font from "KhmerUI.ttf". This field hides the activity's
            // fontLatoRegular everywhere inside the adapter and its ViewHolder.
            fontLatoRegular = ConstantMethod.setCustomFont(this.mContext, "KhmerUI.ttf");
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_relation_item, parent, false);
            return new ViewHolder(view);
        }


        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            // Reads the live Realm object at this position; the click listeners below capture it
            // for their request id.
            final RelationshipStatusUser relationshipStatusUser = arrayRelation.get(position);
            holder.textRelationLabel.setText(relationshipStatusUser.getFirst_name());

            holder.textRelationSelectedValue.setText(relationshipStatusUser.getRelationship_name());
            holder.ic_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startEditRelationActivity(relationshipStatusUser.getRelation_request_id());
                }
            });

            // The image URL is WSConstants.HOST_URL_IMAGE_PROFILE followed by the stored file
            // name, loaded into the row with Glide using requestOptions.
            String profile_picture = relationshipStatusUser.getProfile_picture();
            String imgUrl = WSConstants.HOST_URL_IMAGE_PROFILE + profile_picture;
            if (profile_picture != null && !profile_picture.equals("")) {
                Glide.with(mContext).setDefaultRequestOptions(requestOptions)
                        .load(imgUrl)
                        .into(holder.imgUser);
            } else {
                Glide.with(mContext).setDefaultRequestOptions(requestOptions)
                        .load(imgUrl)
                        .into(holder.imgUser);
            }

            // Listeners are set on every bind because holders are reused for different rows.
            holder.text_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    respondToRelationStatus(relationshipStatusUser.getRelation_request_id(), RagsxxxConstants.RELATION_STATUS.CANCEL, relationshipStatusUser);
                }
            });
            holder.text_accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    respondToRelationStatus(relationshipStatusUser.getRelation_request_id(), RagsxxxConstants.RELATION_STATUS.ACCEPTED, relationshipStatusUser);
                }
            });
            holder.text_reject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    respondToRelationStatus(relationshipStatusUser.getRelation_request_id(), RagsxxxConstants.RELATION_STATUS.REJECTED, relationshipStatusUser);
                }
            });

            // ACCEPTED shows only the edit icon. REQUESTED shows cancel when the current user made
            // the request, and accept/reject otherwise. Any other status hides all three. Each
            // branch sets all three views, so a reused holder keeps nothing from its last row.
            switch (relationshipStatusUser.getRelation_status()) {
                case RagsxxxConstants.RELATION_STATUS.ACCEPTED:
                    holder.layoutAccept_Reject.setVisibility(View.GONE);
                    holder.text_cancel.setVisibility(View.GONE);
                    holder.ic_edit.setVisibility(View.VISIBLE);
                    break;

                case RagsxxxConstants.RELATION_STATUS.REQUESTED:
                    if (relationshipStatusUser.getRequested_by_id().equals(ConstantMethod.getPreference(getActivity(), "pref_user_id"))) {
                        holder.text_cancel.setVisibility(View.VISIBLE);
                        holder.layoutAccept_Reject.setVisibility(View.GONE);
                        holder.ic_edit.setVisibility(View.GONE);
                    } else {
                        holder.text_cancel.setVisibility(View.GONE);
                        holder.layoutAccept_Reject.setVisibility(View.VISIBLE);
                        holder.ic_edit.setVisibility(View.GONE);
                    }
                    break;

                default:
                    holder.layoutAccept_Reject.setVisibility(View.GONE);
                    holder.text_cancel.setVisibility(View.GONE);
                    holder.ic_edit.setVisibility(View.GONE);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // Follows the live results, so the count changes after each commit.
            return arrayRelation.size();
        }

        /**
         * Finds the row's views once per holder and applies the adapter's font to the text views.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            View mView;

            ImageView imgUser;
            ImageView ic_edit;
            TextView text_cancel;
            TextView text_accept;
            TextView text_reject;
            LinearLayout layoutAccept_Reject;
            TextView textRelationLabel;
            TextView textRelationSelectedValue;

            public ViewHolder(View view) {
                super(view);
                this.mView = view;

                imgUser = (ImageView) view.findViewById(R.id.imgUser);
                ic_edit = (ImageView) view.findViewById(R.id.ic_edit);
                text_cancel = (TextView) view.findViewById(R.id.text_cancel);
                text_accept = (TextView) view.findViewById(R.id.text_accept);
                text_reject = (TextView) view.findViewById(R.id.text_reject);
                layoutAccept_Reject = (LinearLayout) view.findViewById(R.id.layoutAccept_Reject);
                textRelationLabel = (TextView) view.findViewById(R.id.textRelationLabel);
                textRelationSelectedValue = (TextView) view.findViewById(R.id.textRelationSelectedValue);

                textRelationLabel.setTypeface(fontLatoRegular);
                textRelationSelectedValue.setTypeface(fontLatoRegular);
                text_cancel.setTypeface(fontLatoRegular);
                text_accept.setTypeface(fontLatoRegular);
                text_reject.setTypeface(fontLatoRegular);
            }
        }
    }

    /**
     * Returns this activity as the Context the helpers and adapter expect.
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
