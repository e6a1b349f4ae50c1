/*
 * Runs the app's main screen: three tabs (favorites, nearby users, chats), a toolbar that changes
 * with the tab, a banner ad, location permission and tracking, a subscription check, and server
 * calls for the profile and counters. onCreate builds the views, requests the user's own profile
 * and binds the billing service, whose connect callback runs the subscription check; onStart
 * repeats the location and distance-unit checks. Server replies come back through onResponse,
 * which dispatches on method name, and counter data is written into Realm. A Realm listener on
 * chat counter rows redraws the chat tab badge, and EventBus messages can swap the toolbar profile
 * picture. onDestroy unregisters from EventBus, clears cached nearby users and unbinds billing.
 */
package com.belvovia.ragsxxxapp.activities;

import android.Manifest;
import android.app.ActionBar;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.belvovia.ragsxxxapp.R;
import com.belvovia.ragsxxxapp.activities.chat.OneToOneChatActivity;
import com.belvovia.ragsxxxapp.activities.profile.UserProfileActivity;
import com.belvovia.ragsxxxapp.adapters.viewpagerAdapter.MainViewPagerAdapter;
import com.belvovia.ragsxxxapp.constants.ConstantMethod;
import com.belvovia.ragsxxxapp.constants.DateConstants;
import com.belvovia.ragsxxxapp.constants.RagsxxxConstants;
import com.belvovia.ragsxxxapp.constants.Utils;
import com.belvovia.ragsxxxapp.constants.WSConstants;
import com.belvovia.ragsxxxapp.fragments.ChatFragment;
import com.belvovia.ragsxxxapp.fragments.FavoriteFragment;
import com.belvovia.ragsxxxapp.fragments.NearByUserFragment;
import com.belvovia.ragsxxxapp.helpers.AppProgressLoader;
import com.belvovia.ragsxxxapp.helpers.Debug;
import com.belvovia.ragsxxxapp.helpers.NonSwipeableViewPager;
import com.belvovia.ragsxxxapp.services.GPSTracker;
import com.belvovia.ragsxxxapp.services.LocationIntentService;
import com.belvovia.ragsxxxapp.socket.SocketBaseActivity;
import com.belvovia.ragsxxxapp.webservice.helper.WebserviceWrapper;
import com.belvovia.ragsxxxapp.webservice.model.EventBusMessage;
import com.belvovia.ragsxxxapp.webservice.model.NearByUsers;
import com.belvovia.ragsxxxapp.webservice.model.RequestObject;
import com.belvovia.ragsxxxapp.webservice.model.ResponseObject;
import com.belvovia.ragsxxxapp.webservice.model.SocketRecentOneToOneChatCounter;
import com.belvovia.ragsxxxapp.webservice.model.User;
import com.belvovia.ragsxxxapp.webservice.model.UserCounters;
import com.belvovia.ragsxxxapp.webservice.model.UserProfileBlockView;
import com.belvovia.ragsxxxapp.webservice.model.UserProfileView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.maps.model.LatLng;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives its own server replies through onResponse, since every WebserviceWrapper call here
 * passes this as the callback, and handles clicks for the three toolbar icons through onClick.
 */
public class MainHomeActivity extends SocketBaseActivity implements View.OnClickListener, WebserviceWrapper.WebserviceResponse {

    private FrameLayout layoutContainerMain;
    private MainViewPagerAdapter mainViewPagerAdapter;
    private NonSwipeableViewPager viewPagerTab;
    private TabLayout tabLayoutMain;
    private TextView textViewToolBarTitle;
    /**
     * Filter on/off flag, toggled only by switchFilterOption(true); while it is true, a saved
     * result from the filter screen makes the nearby tab reload.
     */
    public boolean filterState = false;
    /**
     * Request code used to match the filter screen's result in onActivityResult.
     */
    private int REQUEST_CODE_FILTER = 110;
    private Toolbar toolbar;
    private ImageView imgFilter, imgFilterSwitch;
    private FavoriteFragment favoriteFragment;
    private NearByUserFragment nearByUserFragment;
    /**
     * Kept in a field so the query that carries the change listener stays referenced for the
     * activity's lifetime.
     */
    private RealmResults<SocketRecentOneToOneChatCounter> resultCounter;
    private RealmChangeListener realmListener;
    private LinearLayout layoutLineToolBar;
    private CircleImageView imgProfile;
    private AppBarLayout appbar;
    private ProgressBar progressBarProfile;
    /**
     * Last profile fetched by getUserProfile; it stays null until that call succeeds with at least
     * one user.
     */
    private User mUser;
    /**
     * Image path last received through an EventBus message; it is appended to the profile image
     * host when loading.
     */
    String profileImageUrl = "";
    private final String TAG = MainHomeActivity.class.getSimpleName();
    private static final int MY_PERMISSIONS_REQUEST_ACCESS_LOCATION_ENABLED = 11;
    /**
     * Set to false the first time the GPS-disabled alert is requested, so later onStart passes do
     * not raise it again for this activity instance.
     */
    private boolean showLocationPopup = true;
    GPSTracker gps;
    /**
     * Non-null while a GPS settings alert is open; showSettingsAlert returns early when it is set,
     * so alerts do not stack, and each button resets it to null.
     */
    AlertDialog.Builder alertDialog;
    /**
     * Null until the billing service connects and again after it disconnects; onDestroy only
     * unbinds when it is non-null.
     */
    IInAppBillingService mService;
    ServiceConnection mServiceConn;
    private AdView mAdView;
    /**
     * OnActivityCreate
     *
     * @param savedInstanceState {@link Bundle}
     */


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById. mAdView is looked up before initView
        // because setUpLayout measures the ad view to size the content padding.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_home);
        MobileAds.initialize(getActivity());
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Registration here is paired with the isRegistered check and unregister in onDestroy;
        // Event receives messages only while registered.
        EventBus.getDefault().register(this);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Debug.i("Ads", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Debug.i("Ads", "onAdFailedToLoad " + errorCode);
            }

            @Override
            public void onAdOpened() {
                Debug.i("Ads", "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                Debug.i("Ads", "onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                Debug.i("Ads", "onAdClosed");
            }
        });
        // initView must run before callUserProfileApi, because the profile reply writes into
        // imgProfile and progressBarProfile, which setToolBar looks up.
        initView();
        callUserProfileApi();

        // The billing connection works asynchronously: checkSubcriptionStatus runs only from
        // onServiceConnected, once mService holds a live interface.
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
                Debug.v(TAG, "In App Purchase connection failed.");
            }

            @Override
            public void onServiceConnected(ComponentName name,
                                           IBinder service) {
                mService = IInAppBillingService.Stub.asInterface(service);
                Debug.v(TAG, "In App Purchase connection done.");
                checkSubcriptionStatus();
            }
        };
        // An explicit package is set on the bind intent because the platform rejects implicit
        // service intents from Lollipop onward.
        Intent serviceIntent =
                new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        getActivity().bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
    }

    /**
     * Asks the billing service for the user's subscription purchases and, for each purchase,
     * converts its purchaseTime (epoch milliseconds) into a date string and asks DateConstants
     * whether a month has passed since then. Every purchase that passes triggers its own
     * changeMembershipStatus call, so two such purchases mean two calls. A bad JSON entry is
     * skipped without stopping the loop, while a RemoteException ends the whole check.
     */
    private void checkSubcriptionStatus() {
        try {

            Bundle ownedItems = mService.getPurchases(3, getPackageName(), "subs", null);

            // A response code of 0 is the billing API's success value; any other code skips the
            // purchase lists completely.
            int response = ownedItems.getInt("RESPONSE_CODE");
            if (response == 0) {
                ArrayList<String> ownedSkus =
                        ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                ArrayList<String> purchaseDataList =
                        ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String> signatureList =
                        ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                String continuationToken =
                        ownedItems.getString("INAPP_CONTINUATION_TOKEN");

                // The data, signature and SKU lists are read in parallel, so index i in each must
                // refer to the same purchase.
                for (int i = 0; i < purchaseDataList.size(); ++i) {
                    String purchaseData = purchaseDataList.get(i);
                    String signature = signatureList.get(i);
                    String sku = ownedSkus.get(i);
                    try {
                        JSONObject jsonObject = new JSONObject(purchaseData);
                        // purchaseTime is read with getString and parsed as a long; a missing key
                        // throws JSONException and only that entry is skipped.
                        long timeStamp = Long.parseLong(jsonObject.getString("purchaseTime"));
                        String date = DateConstants.getDateFromUTCTimeStampExpire(timeStamp, "yyyy-MM-dd HH:mm:ss");

                        boolean datePassed = DateConstants.checkIfMonthPassed(date, "yyyy-MM-dd HH:mm:ss");
                        if (datePassed) {
                            Debug.v(TAG, "Month passed ");

                            callChangeMembershipApi();
                        } else {
                            Debug.v(TAG, "Month not passed ");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Debug.v(TAG, "Purchase status called : Success ");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * initialization of view
     */
    private void initView() {
        // The order matters: setToolBar finds the toolbar views, setUpLayout measures
        // tabLayoutMain, setUpTabs creates the fragments, and setUpInfo adds the Realm listener
        // that calls into those fragments. After that, a notification launch is routed to the chat
        // screen, and the counter list is requested.
        setToolBar();
        layoutContainerMain = (FrameLayout) findViewById(R.id.layoutContainerMain);
        tabLayoutMain = (TabLayout) findViewById(R.id.tabLayoutMain);
        viewPagerTab = (NonSwipeableViewPager) findViewById(R.id.viewPagerTab);
        setUpLayout();
        setUpTabs();
        setUpInfo();

        Intent intent = getIntent();
        String activityOpen = "";
        String friend_id = "";
        if (intent != null &&
                intent.hasExtra("calling_activity")) {
            // Only a launch from a notification goes here: the chat tab (index 2) is selected, and
            // OneToOneChatActivity is started on top with the friend id. Activity_Open is
            // forwarded only when it names OneToOneChatActivity; otherwise an empty string is
            // sent.
            if (intent.getStringExtra("calling_activity").equals("ca_notification")) {
                if (intent.hasExtra("Activity_Open") && intent.getStringExtra("Activity_Open").equals(OneToOneChatActivity.class.getSimpleName())) {
                    activityOpen = OneToOneChatActivity.class.getSimpleName();
                }
                if (intent.hasExtra("friend_id")) {
                    friend_id = intent.getStringExtra("friend_id");
                }
                Intent chatIntent = new Intent(getActivity(), OneToOneChatActivity.class);
                chatIntent.putExtra("calling_activity", "ca_notification");
                chatIntent.putExtra("Activity_Open", activityOpen);
                chatIntent.putExtra("friend_id", friend_id);
                TabLayout.Tab tab = tabLayoutMain.getTabAt(2);
                if (tab != null && tab.getCustomView() != null) {
                    tab.select();
                    setTextViewToolBarTitle(tab.getPosition());
                }
                startActivity(chatIntent);
            }
        }
        callCountListApi();
    }

    /**
     * Create toolbar
     */
    private void setToolBar() {
        // The toolbar widgets are looked up only when the toolbar exists, but the later code
        // (setTextViewToolBarTitle, switchFilterOption) uses them without null checks.
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (toolbar != null) {
            textViewToolBarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
            imgProfile = (CircleImageView) toolbar.findViewById(R.id.imgProfile);
            imgFilter = (ImageView) toolbar.findViewById(R.id.imgFilter);
            imgFilterSwitch = (ImageView) toolbar.findViewById(R.id.imgFilterSwitch);
            layoutLineToolBar = (LinearLayout) toolbar.findViewById(R.id.layoutLineToolBar);
            progressBarProfile = (ProgressBar) findViewById(R.id.progress_bar_profile);
            textViewToolBarTitle.setTypeface(fontLatoRegular);
            // callFragment is false here because nearByUserFragment is not created until setUpTabs
            // runs later in initView; this call only sets the starting switch icon, which is the
            // disabled icon while filterState is false.
            switchFilterOption(false);
            imgProfile.setOnClickListener(this);
            imgFilter.setOnClickListener(this);
            imgFilterSwitch.setOnClickListener(this);
        }
    }

    /**
     * change layout  on different device compatible
     */
    private void setUpLayout() {
        // Measuring with UNSPECIFIED specs gives the tab bar and ad their natural heights before
        // any layout pass, so these can be used right away.
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tabLayoutMain.measure(widthSpec, heightSpec);
        mAdView.measure(widthSpec, heightSpec);
        int statuBarHeight = ConstantMethod.getStatusBarHeight(getActivity());
        RelativeLayout.LayoutParams paramsLayoutContainerMain = (RelativeLayout.LayoutParams) layoutContainerMain.getLayoutParams();
        // The container's bottom padding becomes tab height plus ad height, so content is not
        // hidden behind them; for example a 56 px tab bar and a 50 px ad give 106 px of bottom
        // padding.
        layoutContainerMain.setPadding(layoutContainerMain.getPaddingLeft(), layoutContainerMain.getPaddingTop(),
                layoutContainerMain.getPaddingRight(), tabLayoutMain.getMeasuredHeight() + mAdView.getMeasuredHeight());
        layoutContainerMain.setLayoutParams(paramsLayoutContainerMain);

        int statusBar = 0;
        // From Lollipop, onResume lays the window out under a transparent status bar, so the app
        // bar gets top padding equal to the status bar height; earlier versions get 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statusBar = statuBarHeight;
        }
        CoordinatorLayout.LayoutParams paramsAppbar = (CoordinatorLayout.LayoutParams) appbar.getLayoutParams();
        appbar.setPadding(appbar.getPaddingLeft(), statusBar, appbar.getPaddingRight(), appbar.getPaddingBottom());
        appbar.setLayoutParams(paramsAppbar);
    }

    /**
     * setting up initial info
     */
    private void setUpInfo() {
        // The listener is attached to every counter row, so any insert, update or delete of
        // SocketRecentOneToOneChatCounter redraws the badge through setUnreadCounterUi.
        resultCounter = realm.where(SocketRecentOneToOneChatCounter.class).findAll();
        realmListener = new RealmChangeListener() {
            @Override
            public void onChange(Object element) {
                Debug.v(TAG, "Counter change");
                setUnreadCounterUi();
            }
        };
        resultCounter.addChangeListener(realmListener);
    }

    /**
     * Check unread messages & update results
     */
    private void setUnreadCounterUi() {
        // The badge counts conversations that have unread messages, not the total number of
        // messages: rows with unread_count 3, 5 and 0 show "2". Both fragments are asked to
        // refresh their own indicators on every change, so they must already exist.
        RealmResults<SocketRecentOneToOneChatCounter> results = realm.where(SocketRecentOneToOneChatCounter.class).greaterThan("unread_count", 0)
                .findAll();

        TabLayout.Tab tab = tabLayoutMain.getTabAt(2);
        if (tab != null && tab.getCustomView() != null) {
            View view = tab.getCustomView();
            TextView textCounter = (TextView) view.findViewById(R.id.textCounter);
            ImageView imgTab = (ImageView) view.findViewById(R.id.imgTab);
            // With no unread rows the badge is hidden and the plain chat icon is restored;
            // otherwise the unread icon is shown.
            if (results != null && results.size() > 0) {
                textCounter.setText(results.size() + "");
                textCounter.setVisibility(View.VISIBLE);
                imgTab.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_chat_unread));
            } else {
                textCounter.setText("");
                textCounter.setVisibility(View.GONE);
                imgTab.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_chat));
            }
        }
        nearByUserFragment.messageCounterIndicator();
        favoriteFragment.messageCounterIndicator();
    }

    /**
     * setup tabs
     */
    private void setUpTabs() {
        // The fragment order fixes the tab positions: favorites 0, nearby 1, chats 2. The rest of
        // the file uses these indexes directly (getTabAt(1), getTabAt(2)). The titles array must
        // have one entry per fragment.
        String[] titles = getResources().getStringArray(R.array.tabs_main);
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        nearByUserFragment = new NearByUserFragment();
        favoriteFragment = new FavoriteFragment();
        fragmentList.add(favoriteFragment);
        fragmentList.add(nearByUserFragment);
        fragmentList.add(new ChatFragment());
        mainViewPagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager(), titles, fragmentList);
        viewPagerTab.setAdapter(mainViewPagerAdapter);
        // A limit of 3 is at least the page count minus one, so all three fragments stay alive;
        // the counter listener and switchFilterOption call methods on them directly.
        viewPagerTab.setOffscreenPageLimit(3);

        tabLayoutMain.setupWithViewPager(viewPagerTab);
        for (int i = 0; i < titles.length; i++) {
            FrameLayout view = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab_main, tabLayoutMain, false);
            TextView textTabName = (TextView) view.findViewById(R.id.textTabName);
            TextView textCounter = (TextView) view.findViewById(R.id.textCounter);
            textTabName.setText(titles[i]);
            textTabName.setTypeface(fontLatoRegular);
            textCounter.setTypeface(fontLatoRegular);
            textCounter.setVisibility(View.GONE);
            ImageView imgTab = (ImageView) view.findViewById(R.id.imgTab);
            // Icons are picked from the end of the titles array: with three titles, index 2 gets
            // chat, 1 nearby and 0 favorite. With more than three titles, the extra leading tabs
            // would get no icon.
            if (i == (titles.length - 1)) {
                imgTab.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_chat));
            } else if (i == (titles.length - 2)) {
                imgTab.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_nearby));
            } else if (i == (titles.length - 3)) {
                imgTab.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_favorite));
            }
            tabLayoutMain.getTabAt(i).setCustomView(view);
        }
        // The TabLayout's first child is the strip that holds the tab views; a 2x1 px solid
        // drawable shown between children draws the vertical dividers.
        LinearLayout linearLayout = ((LinearLayout) tabLayoutMain.getChildAt(0));
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ContextCompat.getColor(getActivity(), R.color.colorTabBarDivider));
        drawable.setSize(2, 1);
        linearLayout.setDividerPadding(0);
        linearLayout.setDividerDrawable(drawable);

        // ViewPagerOnTabSelectedListener is extended so super still moves the pager. The toolbar
        // is updated on both unselect and select, so its final state comes from whichever of the
        // two callbacks runs last.
        tabLayoutMain.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPagerTab) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                if (tab.getCustomView() != null) {

                    setTextViewToolBarTitle(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
                if (tab.getCustomView() != null) {
                    setTextViewToolBarTitle(tab.getPosition());
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                super.onTabReselected(tab);
            }
        });
        // Starts on the nearby tab and sets the toolbar for it explicitly, in case select() does
        // not run the listener above.
        TabLayout.Tab tab = tabLayoutMain.getTabAt(1);
        if (tab != null && tab.getCustomView() != null) {
            tab.select();
            setTextViewToolBarTitle(tab.getPosition());
        }
    }

    /**
     * Setting toolbar
     *
     * @param position Integer
     */
    private void setTextViewToolBarTitle(int position) {
        // Only the nearby layout shows the profile picture, the filter icons and the divider line;
        // favorites and chats hide them all. A position that matches none of the three MenuToolBar
        // values leaves the toolbar as it was.
        if (position == RagsxxxConstants.MenuToolBar.MENU_FAVORITE.getMenuToolBar()) {
            textViewToolBarTitle.setText(getString(R.string.toolbar_title_favorite));
            imgProfile.setVisibility(View.GONE);
            imgFilter.setVisibility(View.GONE);
            imgFilterSwitch.setVisibility(View.GONE);
            layoutLineToolBar.setVisibility(View.GONE);
        } else if (position == RagsxxxConstants.MenuToolBar.MENU_NEARBY.getMenuToolBar()) {
            textViewToolBarTitle.setText(getString(R.string.toolbar_title_near_by));
            imgProfile.setVisibility(View.VISIBLE);
            imgFilter.setVisibility(View.VISIBLE);
            imgFilterSwitch.setVisibility(View.VISIBLE);
            layoutLineToolBar.setVisibility(View.VISIBLE);
        } else if (position == RagsxxxConstants.MenuToolBar.MENU_CHAT.getMenuToolBar()) {
            textViewToolBarTitle.setText(getString(R.string.toolbar_title_chats));
            imgProfile.setVisibility(View.GONE);
            imgFilter.setVisibility(View.GONE);
            imgFilterSwitch.setVisibility(View.GONE);
            layoutLineToolBar.setVisibility(View.GONE);
        }

    }

    /**
     * Both checks run on every start, so returning from system settings re-checks GPS and
     * permission.
     */
    @Override
    protected void onStart() {
        super.onStart();
        checkPermissionForTrack();
        checkDefaultPreferenceUnit();
    }

    /**
     * Make status bar transparent: Only for version>=21
     */
    @Override
    protected void onResume() {
        // The transparent status bar and fullscreen layout flags are applied again on every
        // resume; the app bar's top padding from setUpLayout makes room for the status bar.
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.setStatusBarColor(ContextCompat.getColor(this, R.color.colorStatusBarTransparent));
            w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * Only the three toolbar icons are registered with this listener in setToolBar; other ids fall
     * through the switch and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgProfile:
                startUserProfileActivity();
                break;
            case R.id.imgFilter:
                startFilterActivity();
                break;
            case R.id.imgFilterSwitch:
                switchFilterOption(true);
                break;
        }
    }

    /**
     * Back from the chat tab returns to nearby. From nearby or favorites it asks before leaving,
     * through showExitAppDialog.
     */
    @Override
    public void onBackPressed() {
        if (tabLayoutMain != null && tabLayoutMain.getSelectedTabPosition() == 2) {
            TabLayout.Tab tab = tabLayoutMain.getTabAt(1);
            if (tab != null && tab.getCustomView() != null) {
                tab.select();
                setTextViewToolBarTitle(tab.getPosition());
            }
        } else {
            showExitAppDialog();
        }
    }

    /**
     * The nearby-user cache in Realm is wiped on every destroy, inside a transaction that is begun
     * only if none is open. removeChangeListener is called on the Realm instance with the listener
     * registered in setUpInfo.
     */
    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        if (!realm.isInTransaction())
            realm.beginTransaction();
        realm.where(NearByUsers.class).findAll().deleteAllFromRealm();
        if (realm.isInTransaction())
            realm.commitTransaction();
        realm.removeChangeListener(realmListener);
        if (mService != null) {
            getActivity().unbindService(mServiceConn);
        }
        super.onDestroy();
    }

    /**
     * Seeds the distance unit with "Miles" only when the stored value is an empty string; a null
     * return leaves the preference untouched. In setPreference the value comes before the key.
     */
    private void checkDefaultPreferenceUnit() {
        String unit = ConstantMethod.getPreference(getActivity(), "pref_distance_unit");
        if (unit != null && unit.equals("")) {
            ConstantMethod.setPreference(getActivity(), "Miles", "pref_distance_unit");
            Debug.v(TAG, "Distance unit saved.");
        }

    }

    /**
     * filter Enabled or diable
     *
     * @param callFragment false-when to implement listener
     *                     true-when notify to fragment to call
     */
    private void switchFilterOption(boolean callFragment) {
        // With callFragment false, only the icon changes and filterState stays as it was. With
        // true, the state flips and the nearby list reloads: from false it becomes true, shows the
        // enabled icon and calls callNearByFilteredUserApi("0", true, true); the next call sets it
        // back to false with the disabled icon. The first block's icon is replaced in the true
        // case.
        boolean setfilterState = false;
        if (filterState) {
            setfilterState = false;
            imgFilterSwitch.setImageResource(R.drawable.ic_filter_switch_enabled);
        } else {
            setfilterState = true;
            imgFilterSwitch.setImageResource(R.drawable.ic_filter_switch_disabled);
        }
        if (callFragment) {
            filterState = setfilterState;
            if (filterState) {
                imgFilterSwitch.setImageResource(R.drawable.ic_filter_switch_enabled);
            } else {
                imgFilterSwitch.setImageResource(R.drawable.ic_filter_switch_disabled);
            }
            nearByUserFragment.callNearByFilteredUserApi("0", true, true);
        }

    }

    private void startUserProfileActivity() {
        Intent intent = new Intent(getActivity(), UserProfileActivity.class);
        startActivity(intent);
    }

    /**
     * Go filter activity
     */
    private void startFilterActivity() {
        // Started for a result so that onActivityResult can refresh the nearby list when the
        // filter screen reports a save.
        Intent intent = new Intent(getActivity(), FilterActivity.class);
        startActivityForResult(intent, REQUEST_CODE_FILTER);
    }

    /**
     * Reloads only when all hold: the filter request code, RESULT_OK, a bundle_filter_result extra
     * equal to BUNDLE_FILTER_RESULT_SAVE, and the filter switched on. A saved filter while the
     * switch is off takes effect only when the switch is next turned on.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FILTER && resultCode == RESULT_OK) {
            if (data != null && data.getExtras() != null && data.getExtras().containsKey("bundle_filter_result") && data.getExtras().getInt("bundle_filter_result") == RagsxxxConstants.BUNDLE_FILTER_RESULT_SAVE) {
                if (filterState) {
                    nearByUserFragment.callNearByFilteredUserApi("0", true, true);
                }
            }

        }
    }


    /**
     * check location is enabled or not  i.e- for API 23 or above we should check runtime permission
     */
    private void checkLocationEnabled() {

        // Without coarse permission it asks for it under the shared request code, and
        // onRequestPermissionsResult continues from there. With permission it starts
        // LocationIntentService only if the GPS provider is on and the service is not already
        // running.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSIONS_REQUEST_ACCESS_LOCATION_ENABLED);
        } else {
            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                Debug.v(TAG, "Location permission not enabled .");
            } else {
                if (isMyServiceRunning(LocationIntentService.class)) {
                    Debug.v(TAG, "Location service already running.");
                } else {
                    startService(new Intent(getActivity(), LocationIntentService.class));
                }
                Debug.v(TAG, "Location  enabled .");

            }
        }
    }

    /**
     * CallApi :: To get count list & count list
     */
    private void callCountListApi() {
        // Fetches counters and profile-view data for the stored user id; the reply goes to
        // onResponseCountList through onResponse. When offline, only an offline alert is shown.
        if (ConstantMethod.isConnected(getActivity())) {
            RequestObject requestObject = new RequestObject();
            requestObject.setAccess_key(ConstantMethod.getAccessKey(getActivity()));
            requestObject.setSecret_key(ConstantMethod.getSecretKey(getActivity()));
            requestObject.setUser_id(ConstantMethod.getPreference(getActivity(), "pref_user_id"));
            new WebserviceWrapper(getActivity(), requestObject, this, "getCounterDetail");
        } else {
            ConstantMethod.alertOffline(getActivity());
        }
    }

    /**
     * Saves the current position in the shared Utils instance for other screens to read. If
     * GPSTracker reports it cannot get a location, its own settings alert is shown and the stored
     * position is left as it was.
     */
    public void getCurrentLocation() {
        gps = new GPSTracker(getApplicationContext(), this);

        // check if GPS enabled
        if (gps.canGetLocation()) {

            double latitude = gps.getLatitude();
            double longitude = gps.getLongitude();

            LatLng latLng = new LatLng(latitude, longitude);
            Utils.getInstance().setMyLatlng(latLng);
        } else {
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            gps.showSettingsAlert();
        }

    }

    /**
     * Sent once for each subscription purchase that checkSubcriptionStatus finds a month old; the
     * reply only gets logged in onResponseChangeMembershipStatus.
     */
    private void callChangeMembershipApi() {
        if (ConstantMethod.isConnected(getActivity())) {
            RequestObject requestObject = new RequestObject();
            requestObject.setAccess_key(ConstantMethod.getAccessKey(getActivity()));
            requestObject.setSecret_key(ConstantMethod.getSecretKey(getActivity()));
            requestObject.setUser_id(ConstantMethod.getPreference(getActivity(), "pref_user_id"));
            new WebserviceWrapper(getActivity(), requestObject, this, "changeMembershipStatus");
        } else {
            ConstantMethod.alertOffline(getActivity());
        }
    }

    /**
     * Delivered on the main thread, so it can touch views directly. Only messages of type 2 are
     * handled: their JSON field is used as an image path under the profile image host, and the
     * spinner shows until Glide reports success or failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusMessage message) throws Exception {
        if (message != null) {
            if (message.getMessageType() == 2) {
                profileImageUrl = message.getJson();
                progressBarProfile.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).setDefaultRequestOptions(requestOptions).load(WSConstants.HOST_URL_IMAGE_PROFILE + profileImageUrl).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressBarProfile.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBarProfile.setVisibility(View.GONE);
                        return false;
                    }
                }).into(imgProfile);
            }
        }
    }

    /**
     * Handles the shared location request code from both checkLocationEnabled and
     * checkPermissionForTrack. An empty result array means the request was cancelled and is
     * treated like a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_ACCESS_LOCATION_ENABLED:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // After a grant, the service is started and the location read only if the GPS
                    // provider is on; with GPS off, nothing more happens until the next onStart.
                    LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        if (isMyServiceRunning(LocationIntentService.class)) {
                            getCurrentLocation();
                            Debug.v(TAG, "Location service already running.");
                        } else {
                            startService(new Intent(getActivity(), LocationIntentService.class));
                            getCurrentLocation();
                        }
                    }
                } else {
                    Debug.v(TAG, "Location not enabled .");
                    showPermissionDialog();
                }
        }
    }

    /**
     * Returns the activity as a Context, so the many getActivity() calls here read like fragment
     * code.
     */
    private Context getActivity() {
        return this;
    }

    /**
     * Matches by fully qualified class name against the running services reported by
     * ActivityManager; the first match returns true.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reuses the logout popup layout at 70% of the visible display width, e.g. 756 px on a 1080 px
     * wide frame. OK opens this app's system details page, where location permission can be
     * granted by hand; Cancel only closes the dialog.
     */
    private void showPermissionDialog() {
        final Dialog dialogEmail = new Dialog(getActivity(), R.style.EmailDialog);
        dialogEmail.setContentView(R.layout.custom_popup_logout);
        dialogEmail.setCanceledOnTouchOutside(false);
        Rect displayRectangle = new Rect();

        Window window = dialogEmail.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        dialogEmail.getWindow().setLayout((int) (displayRectangle.width() * .70f), ActionBar.LayoutParams.WRAP_CONTENT);
        TextView textTitle = (TextView) dialogEmail.findViewById(R.id.textTitle);
        TextView textContent = (TextView) dialogEmail.findViewById(R.id.textContent);
        TextView btnSubmit = (TextView) dialogEmail.findViewById(R.id.btnSubmit);
        TextView btnCancel = (TextView) dialogEmail.findViewById(R.id.btnCancel);

        textTitle.setText(getString(R.string.permission_header_location));
        textContent.setText(getString(R.string.permission_location));
        btnSubmit.setText(getString(R.string.ALT_OK));
        textTitle.setTypeface(fontLatoBold);
        textContent.setTypeface(fontLatoRegular);
        btnSubmit.setTypeface(fontLatoBold);
        btnCancel.setTypeface(fontLatoBold);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent();
                myIntent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                myIntent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(myIntent);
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
     * Same popup layout and 70% width as showPermissionDialog. Confirming dismisses the dialog and
     * then finishes the activity; Cancel leaves it open.
     */
    private void showExitAppDialog() {
        final Dialog dialogEmail = new Dialog(getActivity(), R.style.EmailDialog);
        dialogEmail.setContentView(R.layout.custom_popup_logout);
        dialogEmail.setCanceledOnTouchOutside(false);
        Rect displayRectangle = new Rect();

        Window window = dialogEmail.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        dialogEmail.getWindow().setLayout((int) (displayRectangle.width() * .70f), ActionBar.LayoutParams.WRAP_CONTENT);
        TextView textTitle = (TextView) dialogEmail.findViewById(R.id.textTitle);
        TextView textContent = (TextView) dialogEmail.findViewById(R.id.textContent);
        TextView btnSubmit = (TextView) dialogEmail.findViewById(R.id.btnSubmit);
        TextView btnCancel = (TextView) dialogEmail.findViewById(R.id.btnCancel);
        textTitle.setText(getString(R.string.app_name));
        textContent.setText(getString(R.string.text_exit_app));
        btnSubmit.setText(getString(R.string.text_exit_app_btn));
        textTitle.setTypeface(fontLatoBold);
        textContent.setTypeface(fontLatoRegular);
        btnSubmit.setTypeface(fontLatoBold);
        btnCancel.setTypeface(fontLatoBold);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogEmail.dismiss();
                finish();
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
     * Function to show settings alert dialog
     */
    public void showSettingsAlert() {
        // The popup flag is cleared before the guard, so even a blocked second request stops
        // checkPermissionForTrack from asking again.
        showLocationPopup = false;
        if (alertDialog != null)
            return;
        alertDialog = new AlertDialog.Builder(this);

        // Setting Dialog Title
        alertDialog.setTitle("GPS is disabled!");

        // Setting Dialog Message
        alertDialog.setMessage("GPS is not enabled. Do you want to go to settings menu?");

        // On pressing Settings button
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
                alertDialog = null;
            }
        });

        // on pressing cancel button
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                alertDialog = null;

            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Checks only the GPS provider; network-based location being on does not count.
     */
    public static Boolean checkIsProviderEnable(Context context) {
        boolean provider = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
        return provider;
    }

    /**
     * Returns false only when neither fine nor coarse location is granted; either one alone is
     * enough.
     */
    public static boolean checkLocationPermission(Context context) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                ) {
            return false;
        }
        return true;

    }

    /**
     * Track the location
     */
    private boolean checkPermissionForTrack() {
        // Returns true only when GPS is on and a location permission is held, after starting
        // LocationIntentService (startService on a running service does not create a second
        // instance). Without permission on Marshmallow and later it either shows a rationale toast
        // or requests fine location; before Marshmallow it simply returns false. With GPS off it
        // raises the settings alert once. Any exception is logged and gives false.
        try {
            if (checkIsProviderEnable(getActivity())) {
                if (checkLocationPermission(getActivity())) {
                    startService(new Intent(getActivity(), LocationIntentService.class));
                    return true;
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(getActivity(),
                                android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                                ConstantMethod.showToast(findViewById(android.R.id.content), getString(R.string.permission_location));
                            } else {
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_ACCESS_LOCATION_ENABLED);
                            }
                        }
                    }
                    return false;
                }
            } else {
                if (showLocationPopup)
                    showSettingsAlert();
            }

        } catch (Exception e) {
            Debug.e(TAG, "checkPermissionForTrack() " + e.getLocalizedMessage());
        }
        return false;
    }

    /**
     * Replies are routed by the method name passed to WebserviceWrapper; a name not listed here is
     * ignored. Any error or null response shows a generic error toast instead. The progress loader
     * is dismissed in every case.
     */
    @Override
    public void onResponse(String methodName, Object response, Exception error) {
        if (error == null && response != null) {
            switch (methodName) {
                case "getCounterDetail":
                    onResponseCountList(response, error);
                    break;
                case "getUserProfile":
                    onResponseGetUserProfile(response, error);
                    break;
                case "changeMembershipStatus":
                    onResponseChangeMembershipStatus(response, error);
                    break;
            }
        } else {
            try {
                ConstantMethod.showToast(findViewById(android.R.id.content), getString(R.string.ALT_ERROR_MESSAGE));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AppProgressLoader.dismiss(getActivity());
    }

    /**
     * Get user profile data
     *
     * @param response {@link Object}
     * @param error    {@link Exception}
     */
    private void onResponseGetUserProfile(Object response, Exception error) {
        // Only the first user in the list is used; it is saved in preferences as pref_user_object
        // and its picture loaded into the toolbar. The local profileImageUrl holds the full URL
        // and hides the field of the same name.
        ResponseObject responseObject = (ResponseObject) response;
        switch (responseObject.getStatus()) {
            case SUCCESS:
                if (responseObject.getData().getUser() != null && responseObject.getData().getUser().size() > 0) {
                    mUser = responseObject.getData().getUser().get(0);

                    ConstantMethod.setPreferenceObject(getActivity(), mUser, "pref_user_object");
                    progressBarProfile.setVisibility(View.VISIBLE);
                    String profileImageUrl = WSConstants.HOST_URL_IMAGE_PROFILE + mUser.getProfilePicture();
                    Glide.with(getActivity()).setDefaultRequestOptions(requestOptions).load(profileImageUrl).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            progressBarProfile.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            progressBarProfile.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(imgProfile);
                }

                break;
            case FAILED:
                ConstantMethod.showToast(findViewById(android.R.id.content), responseObject.getMessage());
                break;
        }
    }

    /**
     * Call user profile API
     */
    private void callUserProfileApi() {

        // user_id and friend_id are both the stored user id, so this fetches the signed-in user's
        // own profile.
        if (ConstantMethod.isConnected(getActivity())) {
            RequestObject requestObject = new RequestObject();
            requestObject.setAccess_key(ConstantMethod.getAccessKey(getActivity()));
            requestObject.setSecret_key(ConstantMethod.getSecretKey(getActivity()));
            requestObject.setUser_id((ConstantMethod.getPreference(getActivity(), "pref_user_id")));
            requestObject.setFriend_id(ConstantMethod.getPreference(getActivity(), "pref_user_id"));

            new WebserviceWrapper(getActivity(), requestObject, this, "getUserProfile");
        } else {
            ConstantMethod.alertOffline(getActivity());
        }
    }

    /**
     * Get counterList
     *
     * @param response {@link Object}
     * @param error    {@link Exception}
     */
    private void onResponseCountList(Object response, Exception error) {
        // Replaces three tables in one transaction: all old rows are deleted before the new lists
        // are copied in, so a reply with empty lists leaves those tables empty. The transaction is
        // begun and committed only when needed, which avoids errors if one is already open.
        ResponseObject responseObject = (ResponseObject) response;
        switch (responseObject.getStatus()) {
            case SUCCESS:
                if (!realm.isInTransaction())
                    realm.beginTransaction();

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
                if (realm.isInTransaction())
                    realm.commitTransaction();
                break;
            case FAILED:
                ConstantMethod.showToast(findViewById(android.R.id.content), responseObject.getMessage());
                break;
        }
    }

    /**
     * Membership status change
     *
     * @param response {@link Object}
     * @param error    {@link Exception}
     */
    private void onResponseChangeMembershipStatus(Object response, Exception error) {
        // The outcome is only logged; a failed membership change produces no toast and no retry.
        ResponseObject responseObject = (ResponseObject) response;
        switch (responseObject.getStatus()) {
            case SUCCESS:
                Debug.v(TAG, "MembershipStatusChange : Success ");
                break;
            case FAILED:
                Debug.v(TAG, "MembershipStatusChange : Failed ");
                break;
        }

    }
}
