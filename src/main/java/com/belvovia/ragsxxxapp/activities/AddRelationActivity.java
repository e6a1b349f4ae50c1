/*
 * Two web calls share the same credential fields and both come back through onResponse, which
 * routes by service name. The screen keeps two pieces of selection state. The first is
 * selectedUser, which a tap on a search row sets and each successful search clears. The second is
 * the index list that RelationshipListAdapter keeps over relationTypes. Submit reads both: it
 * sends the chosen user's id (new request) or the stored relation's ids (edit), together with the
 * type at the first chosen index. The edit-mode row is looked up once in initView and reused at
 * submit.
 */
package com.belvovia.ragsxxxapp.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvovia.ragsxxxapp.R;
import com.belvovia.ragsxxxapp.adapters.listviewAdapter.RelationshipListAdapter;
import com.belvovia.ragsxxxapp.constants.ConstantMethod;
import com.belvovia.ragsxxxapp.constants.RagsxxxConstants;
import com.belvovia.ragsxxxapp.constants.WSConstants;
import com.belvovia.ragsxxxapp.socket.SocketBaseActivity;
import com.belvovia.ragsxxxapp.webservice.helper.WebserviceWrapper;
import com.belvovia.ragsxxxapp.webservice.model.NearByUsers;
import com.belvovia.ragsxxxapp.webservice.model.RelationshipStatus;
import com.belvovia.ragsxxxapp.webservice.model.RelationshipStatusUser;
import com.belvovia.ragsxxxapp.webservice.model.RequestObject;
import com.belvovia.ragsxxxapp.webservice.model.ResponseObject;
import com.bumptech.glide.Glide;

import io.realm.RealmResults;

import java.util.ArrayList;

/**
 * Sends a relation request: the user is found by name ("searchUsers") and a relation type is
 * picked from the stored types, then "editRelationStatus" sends it. Opened with the
 * "calling_activity" extra "ca_add_relation", or "ca_edit_relation" with
 * "ca_relation_request_id" to change the type of an existing relation. The rows the server
 * returns are stored, so RelationshipActivity's list follows; the screen then closes with
 * RESULT_OK.
 */
public class AddRelationActivity extends SocketBaseActivity implements View.OnClickListener, WebserviceWrapper.WebserviceResponse {

    private EditText editSearch;
    private TextView textSelectedUser;
    private SearchUserAdapter searchUserAdapter;
    private RelationshipListAdapter relationshipListAdapter;
    /**
     * The adapter receives this same list, and submit reads the chosen type by taking the
     * adapter's index into it, so both must see the same order.
     */
    private RealmResults<RelationshipStatus> relationTypes;

    private boolean isEdit;
    /**
     * Set only in edit mode and read only on the isEdit paths; in add mode it stays null.
     */
    private RelationshipStatusUser editRelation;
    /**
     * Null until a search row is tapped and reset to null by each successful search; a new request
     * is refused while it is null.
     */
    private NearByUsers selectedUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_relation);
        // Must run before initView, because setToolBar and the edit/add branch both read isEdit. A
        // missing or different extra gives add mode, since equals on the literal is false for
        // null.
        isEdit = "ca_edit_relation".equals(getIntent().getStringExtra("calling_activity"));
        initView();
    }

    private void initView() {
        setToolBar();

        LinearLayout layoutSearch = (LinearLayout) findViewById(R.id.layoutSearch);
        editSearch = (EditText) findViewById(R.id.editSearch);
        ImageView imgSearch = (ImageView) findViewById(R.id.imgSearch);
        RecyclerView recyclerViewSearchUser = (RecyclerView) findViewById(R.id.recyclerViewSearchUser);
        textSelectedUser = (TextView) findViewById(R.id.textSelectedUser);
        TextView textSelectedUserLabel = (TextView) findViewById(R.id.textSelectedUserLabel);
        TextView textRelationTypeLabel = (TextView) findViewById(R.id.textRelationTypeLabel);
        RecyclerView recyclerViewRelationType = (RecyclerView) findViewById(R.id.recyclerViewRelationType);
        TextView btnSubmit = (TextView) findViewById(R.id.btnSubmit);

        editSearch.setTypeface(fontLatoRegular);
        textSelectedUser.setTypeface(fontLatoRegular);
        textSelectedUserLabel.setTypeface(fontLatoBold);
        textRelationTypeLabel.setTypeface(fontLatoBold);
        btnSubmit.setTypeface(fontLatoBold);

        imgSearch.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search and is consumed; other actions
                // return false so their default handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    callSearchUserApi();
                    return true;
                }
                return false;
            }
        });

        searchUserAdapter = new SearchUserAdapter(getActivity());
        recyclerViewSearchUser.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewSearchUser.setAdapter(searchUserAdapter);

        // The types RelationshipActivity stored; the selection is kept as positions in this list.
        relationTypes = realm.where(RelationshipStatus.class).findAll();
        // Positions to show as chosen. It stays empty in add mode, so no type starts selected.
        ArrayList<Integer> selectedTypes = new ArrayList<>();

        if (isEdit) {
            // The user of an existing relation is fixed: only its type can change.
            editRelation = realm.where(RelationshipStatusUser.class)
                    .equalTo("relation_request_id", getIntent().getStringExtra("ca_relation_request_id")).findFirst();
            layoutSearch.setVisibility(View.GONE);
            recyclerViewSearchUser.setVisibility(View.GONE);
            textSelectedUser.setText(editRelation.getFirst_name());
            // Adds every position whose type id matches the relation's. For example, types [A, B,
            // C] with the relation on B gives selectedTypes [1].
            for (int i = 0; i < relationTypes.size(); i++) {
                if (relationTypes.get(i).getRelation_type_id().equals(editRelation.getRelation_type_id())) {
                    selectedTypes.add(i);
                }
            }
            btnSubmit.setText(getString(R.string.label_save));
        } else {
            textSelectedUser.setText(getString(R.string.label_select));
            btnSubmit.setText(getString(R.string.label_send_request));
        }

        // The adapter starts from the preselected positions, and its getArraySelectIndex is what
        // submit checks and reads.
        relationshipListAdapter = new RelationshipListAdapter(getActivity(), relationTypes, selectedTypes);
        recyclerViewRelationType.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewRelationType.setAdapter(relationshipListAdapter);
    }

    private void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorTabBarAddFilter));
        TextView textToolBarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        ImageView imgBack = (ImageView) toolbar.findViewById(R.id.imgBack);

        imgBack.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_back_white));
        imgBack.setOnClickListener(this);

        textToolBarTitle.setText(getString(isEdit ? R.string.toolbar_title_edit_relation : R.string.toolbar_title_add_relation).toUpperCase());
        textToolBarTitle.setTypeface(fontLatoRegular);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.imgSearch:
                callSearchUserApi();
                break;
            case R.id.btnSubmit:
                callEditRelationStatusApi();
                break;
        }
    }

    private void callSearchUserApi() {
        // Trimmed first, so a query of only spaces counts as empty and only shows the alert.
        String searchText = editSearch.getText().toString().trim();
        if (searchText.isEmpty()) {
            ConstantMethod.showToast(findViewById(android.R.id.content), getString(R.string.alert_enter_search_text));
            return;
        }
        // When offline an alert is shown and no request or progress starts. Otherwise the progress
        // shown here is dismissed in onResponse.
        if (ConstantMethod.isConnected(getActivity())) {
            ConstantMethod.hideKeyboard(this);
            showProgress("");
            RequestObject requestObject = new RequestObject();
            requestObject.setAccess_key(ConstantMethod.getAccessKey(getActivity()));
            requestObject.setSecret_key(ConstantMethod.getSecretKey(getActivity()));
            requestObject.setUser_id(ConstantMethod.getPreference(getActivity(), "pref_user_id"));
            requestObject.setSearch_text(searchText);
            // The wrapper reports to this activity's onResponse with this service name, which
            // routes the result to onResponseSearchUser.
            new WebserviceWrapper(getActivity(), requestObject, this, WSConstants.URL_SEARCH_USER);
        } else {
            ConstantMethod.alertOffline(getActivity());
        }
    }

    /**
     * A new request names the chosen user; an edit names the existing request. Both send the
     * chosen type.
     */
    private void callEditRelationStatusApi() {
        // Edit mode skips this check because the friend id comes from editRelation.
        if (!isEdit && selectedUser == null) {
            ConstantMethod.showToast(findViewById(android.R.id.content), getString(R.string.alert_select_relation_user));
            return;
        }
        // A request is sent only when at least one type is chosen.
        if (relationshipListAdapter.getArraySelectIndex().isEmpty()) {
            ConstantMethod.showToast(findViewById(android.R.id.content), getString(R.string.alert_select_relation_type));
            return;
        }
        if (ConstantMethod.isConnected(getActivity())) {
            showProgress("");
            RequestObject requestObject = new RequestObject();
            requestObject.setAccess_key(ConstantMethod.getAccessKey(getActivity()));
            requestObject.setSecret_key(ConstantMethod.getSecretKey(getActivity()));
            requestObject.setUser_id(ConstantMethod.getPreference(getActivity(), "pref_user_id"));
            // Only the first chosen index is sent. For example, indexes [2, 0] send the type at
            // position 2.
            requestObject.setRelation_type_id(relationTypes.get(relationshipListAdapter.getArraySelectIndex().get(0)).getRelation_type_id());
            if (isEdit) {
                // An edit identifies the existing request by its id and keeps the same friend. A
                // new request instead names the tapped user.
                requestObject.setIs_edit(RagsxxxConstants.IS_EDIT.YES);
                requestObject.setRelation_request_id(editRelation.getRelation_request_id());
                requestObject.setFriend_id(editRelation.getFriend_id());
            } else {
                requestObject.setIs_edit(RagsxxxConstants.IS_EDIT.NO);
                requestObject.setFriend_id(selectedUser.getUser_id());
            }
            new WebserviceWrapper(getActivity(), requestObject, this, WSConstants.URL_EDIT_RELATION_STATUS);
        } else {
            ConstantMethod.alertOffline(getActivity());
        }
    }

    @Override
    public void onResponse(String serviceName, Object response, Exception error) {
        // Runs first on every outcome, including errors, so the loader never stays up.
        dismissProgress();
        if (error == null && response != null) {
            // A service name matching neither case only dismisses the progress.
            switch (serviceName) {
                case WSConstants.URL_SEARCH_USER:
                    onResponseSearchUser((ResponseObject) response);
                    break;
                case WSConstants.URL_EDIT_RELATION_STATUS:
                    onResponseEditRelationStatus((ResponseObject) response);
                    break;
            }
        } else {
            ConstantMethod.showToast(findViewById(android.R.id.content), getString(R.string.ALT_ERROR_MESSAGE));
        }
    }

    /**
     * Users found are in "Near_By_Users"; a new search clears the chosen user.
     */
    private void onResponseSearchUser(ResponseObject responseObject) {
        switch (responseObject.getStatus()) {
            case SUCCESS:
                ArrayList<NearByUsers> users = responseObject.getData().getNearByUsersesList();
                // Cleared so the label and every checkbox start unselected for the new result
                // list.
                selectedUser = null;
                textSelectedUser.setText(getString(R.string.label_select));
                // A null list is replaced by an empty one, so getItemCount and onBindViewHolder
                // always have a list to read.
                searchUserAdapter.setUsers(users != null ? users : new ArrayList<NearByUsers>());
                if (users == null || users.isEmpty()) {
                    ConstantMethod.showToast(findViewById(android.R.id.content), getString(R.string.alert_no_user_found));
                }
                break;
            case FAILED:
                ConstantMethod.showToast(findViewById(android.R.id.content), responseObject.getMessage());
                break;
        }
    }

    /**
     * The request rows in "Relation_List_User" are stored, which redraws RelationshipActivity.
     */
    private void onResponseEditRelationStatus(ResponseObject responseObject) {
        switch (responseObject.getStatus()) {
            case SUCCESS:
                // With no rows returned nothing is stored, but the screen still closes with
                // RESULT_OK.
                if (responseObject.getData().getRelationshipStatusUserList() != null) {
                    // Realm writes need an open transaction; copyToRealmOrUpdate adds the returned
                    // rows or overwrites stored ones with the same primary key.
                    realm.beginTransaction();
                    realm.copyToRealmOrUpdate(responseObject.getData().getRelationshipStatusUserList());
                    realm.commitTransaction();
                }
                setResult(RESULT_OK);
                finish();
                break;
            case FAILED:
                ConstantMethod.showToast(findViewById(android.R.id.content), responseObject.getMessage());
                break;
        }
    }

    /**
     * Gives the Context that the helpers and adapters take, as this activity.
     */
    private Context getActivity() {
        return this;
    }

    /**
     * Found users; tapping a row chooses that user for the request.
     */
    private class SearchUserAdapter extends RecyclerView.Adapter<SearchUserAdapter.ViewHolder> {

        private Context mContext;
        /**
         * Starts empty, so the list shows no rows before the first search.
         */
        private ArrayList<NearByUsers> users = new ArrayList<>();

        SearchUserAdapter(Context mContext) {
            this.mContext = mContext;
        }

        void setUsers(ArrayList<NearByUsers> users) {
            this.users = users;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search_user, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            NearByUsers user = users.get(position);
            holder.textUserName.setText(user.getFirst_name());
            // Checked by reference equality with selectedUser. For example, after row 2 is tapped
            // and the list rebinds, only row 2 shows checked.
            holder.checkBoxUser.setChecked(user == selectedUser);
            // The image URL is the profile host plus the user's picture path. BaseActivity's
            // requestOptions show the user placeholder while loading and on error.
            Glide.with(mContext).setDefaultRequestOptions(requestOptions)
                    .load(WSConstants.HOST_URL_IMAGE_PROFILE + user.getProfile_picture())
                    .into(holder.imgUser);
        }

        @Override
        public int getItemCount() {
            return users.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView imgUser;
            TextView textUserName;
            CheckBox checkBoxUser;

            ViewHolder(View view) {
                super(view);
                imgUser = (ImageView) view.findViewById(R.id.imgUser);
                textUserName = (TextView) view.findViewById(R.id.textUserName);
                checkBoxUser = (CheckBox) view.findViewById(R.id.checkBoxUser);
                textUserName.setTypeface(fontLatoRegular);
                view.setOnClickListener(this);
                // The checkbox uses the row's handler, so its own toggle is overwritten on rebind
                // and its state always follows selectedUser.
                checkBoxUser.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                selectedUser = users.get(getAdapterPosition());
                textSelectedUser.setText(selectedUser.getFirst_name());
                // A full rebind is needed so the previously chosen row is redrawn unchecked.
                notifyDataSetChanged();
            }
        }
    }
}
