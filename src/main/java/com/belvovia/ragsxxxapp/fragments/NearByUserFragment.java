/*
 * Shows nearby users in a three-column grid backed by a live Realm query, loads them page by page
 * from a web service, and keeps the stored list current from EventBus pushes. View creation opens
 * the Realm, registers for events, builds the list and schedules the first request. Scrolling or
 * swiping asks for more pages, and the start index of each page is the count of stored users.
 * Replies arrive in onResponse, which writes the users into Realm inside a transaction, queries
 * them again and hands the live results to the adapter. Online-status and location events change
 * those same Realm objects, and the change listener on the results redraws the grid; onDestroy
 * detaches listeners, closes the Realm and unregisters.
 */
package com.belvovia.ragsxxxapp.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvovia.ragsxxxapp.R;
import com.belvovia.ragsxxxapp.activities.MainHomeActivity;
import com.belvovia.ragsxxxapp.adapters.listviewAdapter.FavoriteListAdapter;
import com.belvovia.ragsxxxapp.constants.ConstantMethod;
import com.belvovia.ragsxxxapp.constants.RagsxxxConstants;
import com.belvovia.ragsxxxapp.constants.Utils;
import com.belvovia.ragsxxxapp.helpers.AppProgressLoader;
import com.belvovia.ragsxxxapp.helpers.Debug;
import com.belvovia.ragsxxxapp.helpers.loadMore.SwipeRefreshLayout;
import com.belvovia.ragsxxxapp.helpers.loadMore.SwipeRefreshLayoutDirection;
import com.belvovia.ragsxxxapp.services.LocationIntentService;
import com.belvovia.ragsxxxapp.webservice.helper.WebserviceWrapper;
import com.belvovia.ragsxxxapp.webservice.model.FilterList;
import com.belvovia.ragsxxxapp.webservice.model.InformationCategory;
import com.belvovia.ragsxxxapp.webservice.model.NearByUsers;
import com.belvovia.ragsxxxapp.webservice.model.RequestObject;
import com.belvovia.ragsxxxapp.webservice.model.ResponseObject;
import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own swipe listener for both directions and as the callback for every web-service
 * request it sends, so each reply comes back to one instance and reads its fields.
 */
public class NearByUserFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, WebserviceWrapper.WebserviceResponse {

    private final String TAG = NearByUserFragment.class.getSimpleName();

    private SwipeRefreshLayout swipeRefreshFavorite;

    private RecyclerView recyclerViewFavorite;

    /**
     * True from the moment a scroll or swipe request is sent until its reply, an error reply or an
     * offline check clears it. While true, further scroll-triggered page requests are skipped.
     */
    private boolean isRefresh = false;

    private FavoriteListAdapter favoriteListAdpater;

    private View mView;

    public Realm realm;

    /**
     * The live results the adapter reads. After each successful reply they are replaced by a query
     * over all stored NearByUsers, so their size is the offset used as the next start index.
     */
    private RealmResults<NearByUsers> favoriteUserList;

    private TextView textNoDataFound;

    /**
     * Copied from the argument of each filtered request and read when its reply arrives. When
     * true, every stored NearByUsers row is deleted before the new page is written, then the flag
     * is reset to false so later pages append.
     */
    private boolean isDataToDelete = true;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_near_by_user, container, false);
        // This fragment owns the Realm instance, opened with the first view and closed in onDestroy.
        if (realm == null)
            realm = Realm.getInstance(RagsxxxConstants.myConfig);
        initView();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        return mView;
    }

    /**
     * Plain factory that sets no arguments; the fragment reads all its inputs from preferences,
     * the host activity and Realm.
     */
    public static NearByUserFragment newInstance() {
        NearByUserFragment fragment = new NearByUserFragment();
        return fragment;
    }

    private void initView() {

        recyclerViewFavorite = (RecyclerView) mView.findViewById(R.id.recyclerViewFavorite);
        // The NEAR_BY calling type tells the shared adapter which kind of list it is drawing.
        favoriteListAdpater = new FavoriteListAdapter(getActivity(), RagsxxxConstants.CallingType.NEAR_BY);
        favoriteUserList = realm.where(NearByUsers.class).equalTo("user_id", "-1").findAll(); //empty placeholder list until the first response
        favoriteListAdpater.setArrayNearByTemp(favoriteUserList);
        // Three columns; the scroll check below depends on this manager being a GridLayoutManager.
        recyclerViewFavorite.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerViewFavorite.setAdapter(favoriteListAdpater);

        swipeRefreshFavorite = (SwipeRefreshLayout) mView.findViewById(R.id.swipeRefreshFavorite);
        swipeRefreshFavorite.setOnRefreshListener(this);
        swipeRefreshFavorite.setColorSchemeResources(R.color.colorPrimary);

        textNoDataFound = (TextView) mView.findViewById(R.id.textNoDataFound);
        textNoDataFound.setTypeface(fontLatoRegular);
        textNoDataFound.setText(getString(R.string.text_no_near_list_found));
        textNoDataFound.setVisibility(View.GONE);

        setUpLayout();

        setUpInfo();

        // The first load runs half a second after the view is built, unless the fragment has left
        // its activity by then. It starts at index "0", clears stored users and shows the progress
        // dialog.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded())
                    callNearByFilteredUserApi("0", true, true);
            }
        }, 500);


        recyclerViewFavorite.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls are checked, so scrolling up never triggers a page load.
                if (dy > 0) {
                    GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                    Log.e(TAG, "onScrolled: visibleItemCount" + visibleItemCount);
                    Log.e(TAG, "onScrolled: totalItemCount" + totalItemCount);
                    Log.e(TAG, "onScrolled: pastVisiblesItems" + pastVisiblesItems);


                    // End-of-list test: with 9 child views, first visible position 21 and 30
                    // items, 9 + 21 = 30 >= 30, so the next page is requested.
                    if (visibleItemCount + pastVisiblesItems >= totalItemCount) {


                        // isRefresh blocks a second page request while one is pending. It is
                        // cleared when the reply comes or the request cannot go out.
                        if (!isRefresh) {
                            isRefresh = true;

                            // With users stored, the next page starts at their count and keeps
                            // them; with none, it starts at "0" and clears storage, with no
                            // progress dialog in either case.
                            if (favoriteUserList != null && favoriteUserList.size() > 0) {
                                callNearByFilteredUserApi(String.valueOf(favoriteUserList.size()), false, false);
                            } else
                                callNearByFilteredUserApi("0", true, false);
                        }
                    }

                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners are detached before the Realm closes so that none stay attached to results of
        // a closed instance.
        realm.removeAllChangeListeners();
        realm.close();

        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh(SwipeRefreshLayoutDirection direction) {


        // TOP reloads from index "0" and clears stored users; BOTTOM follows the same paging rule
        // as the scroll listener.
        switch (direction) {
            case TOP:
                // reload from the first page
                isRefresh = true;
                callNearByFilteredUserApi("0", true, false);
                break;

            case BOTTOM:
                // load the next page
                isRefresh = true;
                if (favoriteUserList != null && favoriteUserList.size() > 0)
                    callNearByFilteredUserApi(String.valueOf(favoriteUserList.size()), false, false);
                else
                    callNearByFilteredUserApi("0", true, false);

                break;
        }
    }

    /**
     * Builds the same credentials, user id, start index and coordinates as the filtered request,
     * but sends no filter, shows no progress and does not touch isRefresh or isDataToDelete; its
     * reply goes to the "getNearByusers" case.
     */
    private void callNearByListApi(String startIndex) {
        if (ConstantMethod.isConnected(getActivity())) {
            RequestObject requestObject = new RequestObject();
            requestObject.setAccess_key(ConstantMethod.getAccessKey(getActivity()));
            requestObject.setSecret_key(ConstantMethod.getSecretKey(getActivity()));
            requestObject.setUser_id(ConstantMethod.getPreference(getActivity(), "pref_user_id"));
            requestObject.setStart_index(startIndex);
            // LocationIntentService.location holds the last known fix; without one, latitude and
            // longitude are both sent as "0".
            if (LocationIntentService.location != null) {
                requestObject.setLatitude(String.valueOf(LocationIntentService.location.getLatitude()));
                requestObject.setLongitude(String.valueOf(LocationIntentService.location.getLongitude()));
            } else {
                requestObject.setLatitude("0");
                requestObject.setLongitude("0");
            }

            new WebserviceWrapper(getActivity(), requestObject, this, "getNearByusers");
        } else {
            ConstantMethod.alertOffline(getActivity());
        }
    }

    /**
     * startIndex is the offset of the first user to fetch, isDataToDelete decides whether the
     * reply replaces or extends stored users, and isShowProgress shows the host activity's dialog.
     * When offline, it only resets isRefresh, stops the spinner and shows the offline alert.
     */
    public void callNearByFilteredUserApi(String startIndex, boolean isDataToDelete, boolean isShowProgress) {
        if (ConstantMethod.isConnected(getActivity())) {
            // The host activity must be a MainHomeActivity; the cast here and in onResponse relies
            // on it.
            if (isShowProgress) {
                ((MainHomeActivity) getActivity()).showProgress("");
            }

            // Saved on the instance because the reply, not this call, decides whether to wipe
            // storage.
            this.isDataToDelete = isDataToDelete;
            RequestObject requestObject = new RequestObject();
            requestObject.setAccess_key(ConstantMethod.getAccessKey(getActivity()));
            requestObject.setSecret_key(ConstantMethod.getSecretKey(getActivity()));
            requestObject.setUser_id(ConstantMethod.getPreference(getActivity(), "pref_user_id"));
            requestObject.setStart_index(startIndex);
            if (LocationIntentService.location != null) {
                requestObject.setLatitude(String.valueOf(LocationIntentService.location.getLatitude()));
                requestObject.setLongitude(String.valueOf(LocationIntentService.location.getLongitude()));
            } else {
                requestObject.setLatitude("0");
                requestObject.setLongitude("0");
            }

            // When the host activity's filterState is set, selected sub-categories from the stored
            // FilterList objects are sent as information categories.
            if (((MainHomeActivity) getActivity()).filterState) {
                ArrayList<InformationCategory> array_category = new ArrayList<>();

                realm.beginTransaction();
                RealmResults<FilterList> filterLists = realm.where(FilterList.class).findAll();
                realm.commitTransaction();
                if (filterLists != null && filterLists.size() > 0) {

                    // Each selected sub-category becomes one InformationCategory holding its
                    // parent category id, its own sub-category id and the parent's is_multiple
                    // value. A category with three sub-categories, two of them selected, adds two
                    // entries.
                    for (int i = 0; i < filterLists.size(); i++) {
                        FilterList category = new FilterList();
                        category = filterLists.get(i);

                        if (category != null) {

                            for (int j = 0; j < category.getSub_Category().size(); j++) {
                                // Both branches of the is_multiple test add the same entry for a
                                // selected sub-category, so is_multiple does not change which
                                // entries are sent.
                                if (category.getSub_Category().get(j).getIs_multiple().equals(RagsxxxConstants.IS_Multiple.TRUE.getIs_Muliple())) {
                                    if (category.getSub_Category().get(j).getIs_selected().equals(RagsxxxConstants.IS_Selected.SELECTED.getIs_Selected())) {
                                        InformationCategory cate = new InformationCategory();
                                        cate.setCategory_type(category.getCategory_id());
                                        cate.setCategory_type_id(category.getSub_Category().get(j).getSub_category_id());
                                        cate.setIs_multiple(category.getIs_multiple());
                                        array_category.add(cate);
                                        Log.d("categorytype", array_category.toString());
                                    }
                                } else {
                                    if (category.getSub_Category().get(j).getIs_selected().equals(RagsxxxConstants.IS_Selected.SELECTED.getIs_Selected())) {
                                        InformationCategory cate = new InformationCategory();
                                        cate.setCategory_type(category.getCategory_id());
                                        cate.setCategory_type_id(category.getSub_Category().get(j).getSub_category_id());
                                        cate.setIs_multiple(category.getIs_multiple());
                                        array_category.add(cate);
                                        Log.d("categorytype", array_category.toString());
                                    }
                                }
                            }


                        }
                    }
                    // Set only when at least one FilterList is stored; if none of their
                    // sub-categories is selected, an empty list is sent.
                    requestObject.setInformation_category(array_category);
                }
            }
            Log.d("ResponseNearBy", new Gson().toJson(requestObject));
            // The method name passed here is the key onResponse switches on.
            new WebserviceWrapper(getActivity(), requestObject, this, "getNearByFilterUserVer2");
        } else {
            isRefresh = false;
            swipeRefreshFavorite.setRefreshing(false);
            ConstantMethod.alertOffline(getActivity());
        }
    }

    @Override
    public void onResponse(String methodName, Object webResponse, Exception e) {

        // A reply that comes after the fragment was destroyed only takes the progress dialog down:
        // the activity, the views and the Realm are gone by then.
        if (!isAdded()) {
            // The view's context is used because getActivity() is no longer available once the
            // fragment is detached.
            AppProgressLoader.dismiss(mView.getContext());
            return;
        }
        // Both request names share one handler. Any exception or null response stops the swipe
        // spinner and shows a generic error toast instead, and the progress dialog is dismissed in
        // every case.
        if (e == null && webResponse != null) {
            switch (methodName) {
                case "getNearByusers":
                    onResponseFavoriteList(webResponse, e);
                    break;
                case "getNearByFilterUserVer2":
                    onResponseFavoriteList(webResponse, e);
                    break;

            }

        } else {
            isRefresh = false;
            swipeRefreshFavorite.setRefreshing(false);
            try {
                View view = mView.findViewById(android.R.id.content);
                ConstantMethod.showToast(mView, getString(R.string.ALT_ERROR_MESSAGE));
            } catch (Exception p) {
                p.printStackTrace();
            }
        }
        ((MainHomeActivity) getActivity()).dismissProgress();
    }

    /**
     * Stops the swipe spinner, then on SUCCESS stores the page and rebinds the adapter, and on
     * FAILED shows the server message while leaving the stored list unchanged.
     */
    private void onResponseFavoriteList(Object webResponse, Exception e) {
        // Only requests started by scrolling or swiping set isRefresh, so only they need the
        // spinner stopped here.
        if (isRefresh) {
            isRefresh = false;
            swipeRefreshFavorite.setRefreshing(isRefresh);
        }

        ResponseObject responseObject = (ResponseObject) webResponse;
        switch (responseObject.getStatus()) {
            case SUCCESS:

                // The write runs in one transaction; an already open one is reused rather than
                // nested.
                if (!realm.isInTransaction())
                    realm.beginTransaction();


                if (isDataToDelete) {
                    // Clears every stored NearByUsers row, not only the rows in the current
                    // results, so a first-page reply fully replaces the list.
                    realm.where(NearByUsers.class).findAll().deleteAllFromRealm();
                    isDataToDelete = false;
                }

                // copyToRealmOrUpdate inserts new users and overwrites stored ones with the same
                // primary key, so a repeated user in a later page does not duplicate.
                realm.copyToRealmOrUpdate(responseObject.getData().getNearByUsersesList());
                // The query covers every stored user, so its size doubles as the start index for
                // the next page. The former results drop their listener; the new ones get it below.
                favoriteUserList.removeAllChangeListeners();
                favoriteUserList = realm.where(NearByUsers.class).findAll();
                favoriteListAdpater.setArrayNearByTemp(favoriteUserList);
                // The same live results are also handed to the Utils singleton, so other readers
                // see the current list.
                Utils.getInstance().setFavoriteUserList(favoriteUserList);
                favoriteListAdpater.notifyDataSetChanged();

                if (realm.isInTransaction())
                    realm.commitTransaction();
                // The empty-state text is shown exactly when the stored list has no users after
                // this page.
                textNoDataFound.setVisibility(favoriteUserList.size() > 0 ? View.GONE : View.VISIBLE);

                // Fires after later commits that touch these users, such as online-status or
                // location events, and redraws the grid and empty-state text without a new
                // request.
                favoriteUserList.addChangeListener(new RealmChangeListener<RealmResults<NearByUsers>>() {
                    @Override
                    public void onChange(RealmResults<NearByUsers> element) {

                        if (favoriteListAdpater != null) {
                            favoriteListAdpater.notifyDataSetChanged();

                            if (favoriteUserList.size() > 0) {
                                textNoDataFound.setVisibility(View.GONE);
                            } else {
                                textNoDataFound.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                });

                break;

            // The message comes from the server response and is shown as a toast on the fragment's
            // view.
            case FAILED:
                View view = mView.findViewById(android.R.id.content);
                ConstantMethod.showToast(mView, responseObject.getMessage());
                break;
        }

    }

    private void setUpLayout() {

    }

    private void setUpInfo() {

    }

    /**
     * EventBus delivers every posted Bundle here; the event-type string picks the handler, and a
     * bundle with no type is ignored.
     */
    @Subscribe
    public void onEvent(Bundle b) {
        String eventType = (String) b.getCharSequence(getString(R.string.event_bus_type));

        if (eventType != null && eventType.equals(getString(R.string.event_type_online_status))) {

            changeOnlineStatus((String) b.getCharSequence(getString(R.string.bundle_online_user_id)), (String) b.getCharSequence(getString(R.string.bundle_online_status)));

        } else if (eventType != null && eventType.equals(getString(R.string.event_type_location_change))) {

            // The location payload arrives as a JSON string; a string that fails to parse is
            // logged and the event dropped.
            String userString = (String) b.getCharSequence(getString(R.string.bundle_location_change_user));

            try {
                onUserLocationChange(new JSONObject(userString));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * The user is looked up only within the current results, so an id that is not shown is
     * ignored. The commit fires the results' change listener, which redraws the grid.
     */
    private void changeOnlineStatus(String userId, String onlineStatus) {
        if (!realm.isInTransaction())
            realm.beginTransaction();

        NearByUsers users = favoriteUserList.where().equalTo("user_id", userId).findFirst();
        if (users != null) {
            users.setIs_online(onlineStatus);
        }

        if (realm.isInTransaction())
            realm.commitTransaction();

    }

    /**
     * User location change listener
     *
     * @param object event payload holding the "near_by_user" object
     */
    public void onUserLocationChange(JSONObject object) {
        Debug.v(TAG, "OnUserLocationChange Event on nearByUser fragment ");
        if (object != null) {

            NearByUsers users = null;

            try {
                users = ConstantMethod.getMapper().readValue(object.getJSONObject("near_by_user").toString(), NearByUsers.class);
            } catch (JSONException | IOException e) {
                e.printStackTrace();
            }
            if (users != null) {
                String userId =users.getUser_id();
                Debug.v(TAG, "User : " + userId);
                if (!realm.isInTransaction())
                    realm.beginTransaction();

                NearByUsers user = favoriteUserList.where().equalTo("user_id", userId).findFirst();

                /*Check the distance and update the user list accordingly*/
                double distanceConstant = RagsxxxConstants.NEAR_BY_RANGE_MILES;
                int setType = RagsxxxConstants.MILES;
                // The range and unit follow the stored preference: "Kms" selects the kilometre
                // range; "Miles", an empty value or none keep the mile range.
                String distanceunit = ConstantMethod.getPreference(getActivity(), "pref_distance_unit");
                if (distanceunit != null && !distanceunit.equals("")) {
                    if (distanceunit.equals("Kms")) {
                        distanceConstant = RagsxxxConstants.NEAR_BY_RANGE_KMS;
                        setType = RagsxxxConstants.KILOMETERS;
                    } else if (distanceunit.equals("Miles"))
                        distanceConstant = RagsxxxConstants.NEAR_BY_RANGE_MILES;
                }


                /*an existing user is removed when out of range, a new user is added when in range*/
                if (user != null) {
                    double latitude_new = ConstantMethod.validateDouble(users.getCurrent_latitude());
                    double langitude_new = ConstantMethod.validateDouble(users.getCurrent_longitude());
                    // userDistance takes the pushed user's new coordinates and the chosen unit,
                    // and validateDouble turns its result into a double to compare with the range.
                    double distance = ConstantMethod.validateDouble(ConstantMethod.userDistance(latitude_new, langitude_new, setType));
                    // A user already in the list who moved beyond the range is removed from Realm,
                    // and the listener then redraws the grid without them.
                    if (distance > distanceConstant) {
                        user.deleteFromRealm();
                    }

                } else {
                    double latitude_new = ConstantMethod.validateDouble(users.getCurrent_latitude());
                    double langitude_new = ConstantMethod.validateDouble(users.getCurrent_longitude());
                    double distance = ConstantMethod.validateDouble(ConstantMethod.userDistance(latitude_new, langitude_new, setType));
                    // A user not yet listed is stored only when the distance is above zero and
                    // strictly below the range, so a distance of exactly 0 never adds a user.
                    if (distance != 0 && distance < distanceConstant) {
                        Debug.v(TAG, "User added successfully by api call..");
                        realm.copyToRealmOrUpdate(users);
                    }

                }

                if (realm.isInTransaction())
                    realm.commitTransaction();


            }
        }
    }

    /**
     * Redraws the grid from the current results without a new request or any Realm change.
     */
    public void messageCounterIndicator() {
        if (favoriteListAdpater != null)
            favoriteListAdpater.notifyDataSetChanged();

    }


}
