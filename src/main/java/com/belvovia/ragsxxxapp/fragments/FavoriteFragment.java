/*
 * Shows the user's favorites in a three-column grid backed by Realm, filled page by page from the
 * "getFavoriteList" web service. The grid first shows Realm rows whose user_id is "-1", and then
 * the first page is requested. A top swipe reloads from index 0 and replaces the stored rows.
 * Reaching the end of the list or a bottom swipe asks for the next page, using the stored row
 * count as the start index. Each successful reply is written to Realm in one transaction, swapped
 * into the adapter and given a change listener. Online-status events from EventBus edit those
 * rows, and the listener redraws the grid.
 */
package com.belvovia.ragsxxxapp.fragments;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvovia.ragsxxxapp.R;
import com.belvovia.ragsxxxapp.adapters.listviewAdapter.FavoriteListAdapter;
import com.belvovia.ragsxxxapp.constants.ConstantMethod;
import com.belvovia.ragsxxxapp.constants.MyPreferenceManager;
import com.belvovia.ragsxxxapp.constants.RagsxxxConstants;
import com.belvovia.ragsxxxapp.helpers.AppProgressLoader;
import com.belvovia.ragsxxxapp.helpers.loadMore.SwipeRefreshLayout;
import com.belvovia.ragsxxxapp.helpers.loadMore.SwipeRefreshLayoutDirection;
import com.belvovia.ragsxxxapp.webservice.helper.WebserviceWrapper;
import com.belvovia.ragsxxxapp.webservice.model.FavoriteList;
import com.belvovia.ragsxxxapp.webservice.model.RequestObject;
import com.belvovia.ragsxxxapp.webservice.model.ResponseObject;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FavoriteFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, WebserviceWrapper.WebserviceResponse {
    private String TAG = FavoriteFragment.class.getSimpleName();
    private View mView;
    private SwipeRefreshLayout swipeRefreshFavorite;
    /**
     * isRefresh is true while a page request or swipe refresh is pending; isDataToDelete holds the
     * clear choice of the last request sent and is read when its reply arrives.
     */
    private boolean isRefresh = false, isDataToDelete = true;
    private RecyclerView recyclerViewFavorite;
    public Realm realm;
    /**
     * Live results shown by the adapter; each successful reply replaces them with a query over
     * every stored row.
     */
    private RealmResults<FavoriteList> favoriteUserList;
    private FavoriteListAdapter favoriteListAdpater;
    private TextView textNoDataFound;

    public static FavoriteFragment newInstance() {
        FavoriteFragment mainFragment = new FavoriteFragment();
        return mainFragment;
    }

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_favorite,
                container, false);
        // Opened with the first view and closed in onDestroy; a recreated view reuses it.
        if (realm == null)
            realm = Realm.getInstance(RagsxxxConstants.myConfig);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        return mView;
    }

    /**
     * Runs after onCreateView has opened the Realm, which the query below needs; the adapter is in
     * place before the first request so that the reply can swap its data.
     */
    private void initView() {
        setUpLayout();
        setUpInfo();

        recyclerViewFavorite = (RecyclerView) mView.findViewById(R.id.recyclerViewFavorite);
        favoriteListAdpater = new FavoriteListAdapter(getActivity(), RagsxxxConstants.CallingType.FAVORITE);
        // Until the first successful reply, the grid shows only stored rows whose user_id equals
        // "-1".
        favoriteUserList = realm.where(FavoriteList.class).equalTo("user_id", "-1").findAll();
        favoriteListAdpater.setArrayFavoriteTemp(favoriteUserList);
        recyclerViewFavorite.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerViewFavorite.setAdapter(favoriteListAdpater);

        swipeRefreshFavorite = (SwipeRefreshLayout) mView.findViewById(R.id.swipeRefreshFavorite);
        swipeRefreshFavorite.setOnRefreshListener(this);
        swipeRefreshFavorite.setColorSchemeResources(R.color.colorPrimary);
        textNoDataFound = (TextView) mView.findViewById(R.id.textNoDataFound);
        textNoDataFound.setTypeface(fontLatoRegular);
        textNoDataFound.setText(getString(R.string.text_no_favorite_list_found));
        textNoDataFound.setVisibility(View.GONE);

        // The first page starts at index 0 and clears stored rows, so each new view starts from
        // fresh server data.
        callFavoriteListApi("0", true);

        recyclerViewFavorite.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Upward or sideways scrolls (dy of zero or less) never load more.
                if (dy > 0) {
                    GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                    Log.e(TAG, "onScrolled: visibleItemCount" + visibleItemCount);
                    Log.e(TAG, "onScrolled: totalItemCount" + totalItemCount);
                    Log.e(TAG, "onScrolled: pastVisiblesItems" + pastVisiblesItems);

                    // With 12 child views, first visible position 18 and 30 items, 12 + 18 = 30 is
                    // at least 30, so the next page is requested.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        // isRefresh blocks further page requests until the reply comes or the
                        // request cannot go out.
                        if (!isRefresh) {
                            isRefresh = true;
                            // The start index is the number of stored rows, so with 30 rows the
                            // request asks from "30"; with none it falls back to "0".
                            if (favoriteUserList != null && favoriteUserList.size() > 0) {
                                callFavoriteListApi(
                                        String.valueOf(favoriteUserList.size()), false);
                            } else {
                                callFavoriteListApi("0", false);
                            }
                        }
                    }
                }
            }
        });

    }

    private void setUpInfo() {

    }

    private void setUpLayout() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners are dropped before the Realm closes, and unregistering stops onEvent from
        // writing to the closed Realm.
        realm.removeAllChangeListeners();
        realm.close();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    public void onRefresh(SwipeRefreshLayoutDirection direction) {
        // TOP reloads from index 0 and replaces the stored list; BOTTOM appends the next page,
        // using the same start index rule as the scroll listener.
        switch (direction) {
            case TOP:
                isRefresh = true;
                callFavoriteListApi("0", true);
                break;
            case BOTTOM:
                isRefresh = true;
                if (favoriteUserList != null && favoriteUserList.size() > 0) {
                    callFavoriteListApi(
                            String.valueOf(favoriteUserList.size()), false);
                } else {
                    callFavoriteListApi(
                            "0", false);
                }
                break;
        }
    }

    /**
     * Sends a request only when the device is online; the reply comes back through onResponse,
     * since this fragment is passed as the callback. Offline, the pending flag and spinner are
     * reset so that a later scroll or swipe can try again.
     */
    private void callFavoriteListApi(String startIndex, boolean isClearRequired) {
        if (ConstantMethod.isConnected(getActivity())) {
            // Set only when a request actually goes out, so a failed offline attempt leaves the
            // previous choice in place.
            isDataToDelete = isClearRequired;
            String methodName = "getFavoriteList";

            RequestObject req = new RequestObject();
            req.setAccess_key(ConstantMethod.getAccessKey(getActivity()));
            req.setSecret_key(ConstantMethod.getSecretKey(getActivity()));
            req.setUser_id(ConstantMethod.getPreference(getActivity(), "pref_user_id"));
            req.setStart_index(startIndex);
            req.setFavorite_type(RagsxxxConstants.FavoriteType.FAVORITE.getFavoriteType());
            // Building the wrapper starts the call; methodName comes back in onResponse to pick
            // the handler.
            new WebserviceWrapper(getActivity(), req, this, methodName);

        } else {
            isRefresh = false;
            swipeRefreshFavorite.setRefreshing(false);
            ConstantMethod.alertOffline(getActivity());
        }
    }

    @Override
    public void onResponse(String methodName, Object response, Exception e) {
        // A reply that comes after the fragment was destroyed only takes the progress dialog down:
        // its activity, views and Realm are gone by then.
        if (!isAdded()) {
            AppProgressLoader.dismiss(mView.getContext());
            return;
        }
        // Any exception or null response stops the swipe spinner and shows the generic error
        // toast instead of touching the stored list.
        if (e == null && response != null) {
            switch (methodName) {
                case "getFavoriteList":
                    // Runs on every non-null reply for this method, before its status is checked.
                    setVersionCode();
                    onResponseFavoriteList(response, e);
                    break;
            }
        } else {
            isRefresh = false;
            swipeRefreshFavorite.setRefreshing(false);
            try {
                View view = mView.findViewById(android.R.id.content);
                ConstantMethod.showToast(mView, getString(R.string.ALT_ERROR_MESSAGE));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        AppProgressLoader.dismiss(getActivity());
    }

    /**
     * Stores the version code through the preference manager only when the stored value is empty,
     * so later calls leave it unchanged.
     */
    void setVersionCode() {
        if (MyPreferenceManager.getInstance(getActivity()).getVersionCode().isEmpty()) {
            MyPreferenceManager.getInstance(getActivity()).putVersionCode();
        }
    }

    /**
     * Ends any pending refresh first, so both SUCCESS and FAILED let a new page request start.
     * Only SUCCESS changes stored data.
     */
    private void onResponseFavoriteList(Object response, Exception e) {
        if (isRefresh) {
            isRefresh = false;
            swipeRefreshFavorite.setRefreshing(isRefresh);
        }
        final ResponseObject responseObject = (ResponseObject) response;
        switch (responseObject.getStatus()) {
            case SUCCESS:
                // A transaction already open on this Realm is reused rather than nested, and it is
                // committed below.
                if (!realm.isInTransaction())
                    realm.beginTransaction();

                // On a first page or top refresh every stored favorite is deleted first. Pages
                // that follow are added, and copyToRealmOrUpdate updates rows whose primary key is
                // already stored instead of adding them twice.
                if (isDataToDelete) {
                    realm.where(FavoriteList.class).findAll().deleteAllFromRealm();
                }

                realm.copyToRealmOrUpdate(responseObject.getData().getFavoriteList());
                // The results of the former reply drop their listener; the new ones get it below.
                favoriteUserList.removeAllChangeListeners();
                // Unlike the first query in initView, this one has no user_id filter, so every
                // stored favorite is shown.
                favoriteUserList = realm.where(FavoriteList.class).findAll();
                favoriteListAdpater.setArrayFavoriteTemp(favoriteUserList);
                favoriteListAdpater.notifyDataSetChanged();
                // The commit comes after the adapter swap, so the new results and the redraw come
                // from the same write.
                if (realm.isInTransaction()) realm.commitTransaction();
                // For example, a first page with no rows deletes everything and shows the no-data
                // text.
                textNoDataFound.setVisibility(favoriteUserList.size() > 0 ? View.GONE : View.VISIBLE);

                // Later changes, such as online-status updates, refresh the grid and the no-data
                // text.
                favoriteUserList.addChangeListener(new RealmChangeListener<RealmResults<FavoriteList>>() {
                    @Override
                    public void onChange(RealmResults<FavoriteList> favoriteLists) {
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
            // The server's message is shown, and the stored list and grid stay as they were.
            case FAILED:
                View rootView = mView.findViewById(android.R.id.content);
                ConstantMethod.showToast(mView, responseObject.getMessage());
                break;
        }
    }


    /**
     * Keys and event names come from string resources; events without a type, or of any other
     * type, are ignored.
     */
    @Subscribe
    public void onEvent(Bundle bundle) {
        String eventType = (String) bundle.getCharSequence(getString(R.string.event_bus_type));
        if (eventType != null) {
            if (eventType.equals(getString(R.string.event_type_online_status))) {
                changeOnlineStatus(
                        (String) bundle.getCharSequence(getString(R.string.bundle_online_user_id)),
                        (String) bundle.getCharSequence(getString(R.string.bundle_online_status)));
            }
        }
    }

    /**
     * Looks the user up only within the current results. When a row matches, the commit fires the
     * results' change listener, which redraws the grid. With no match, an empty transaction is
     * committed.
     */
    private void changeOnlineStatus(String userId, final String onlineStatus) {
        if (!realm.isInTransaction())
            realm.beginTransaction();

        FavoriteList listUserData = null;
        listUserData = favoriteUserList.where().equalTo("user_id",
                userId).findFirst();

        if (listUserData != null) {
            listUserData.setIs_online(onlineStatus);
        }

        if (realm.isInTransaction()) realm.commitTransaction();
    }

    /**
     * Redraws every cell, for callers outside this fragment; nothing happens before the adapter
     * exists.
     */
    public void messageCounterIndicator() {
        if (favoriteListAdpater != null) {
            favoriteListAdpater.notifyDataSetChanged();
        }
    }
}
