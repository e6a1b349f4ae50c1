/*
 * Shows the signed-in user's own profile as a collapsing header with a photo and name, followed by
 * a scrolling list of profile details. Each time the screen resumes it renders the user cached in
 * preferences. It also asks the server for a fresh profile, saves it under the same preference key
 * and renders it again. Rendering builds one shared list: an empty header placeholder, the filter
 * categories sorted by name, the relationship entries, then an empty footer placeholder. The inner
 * adapter picks a row layout from each entry's position and type.
 */
package com.belvovia.ragsxxxapp.activities.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.belvovia.ragsxxxapp.R;
import com.belvovia.ragsxxxapp.activities.SettingsActivity;
import com.belvovia.ragsxxxapp.activities.socialmedia.FacebookActivity;
import com.belvovia.ragsxxxapp.activities.socialmedia.InstagramActivity;
import com.belvovia.ragsxxxapp.activities.socialmedia.TwitterActivity;
import com.belvovia.ragsxxxapp.constants.ConstantMethod;
import com.belvovia.ragsxxxapp.constants.DateConstants;
import com.belvovia.ragsxxxapp.constants.RagsxxxConstants;
import com.belvovia.ragsxxxapp.constants.WSConstants;
import com.belvovia.ragsxxxapp.helpers.AppBarStateChangeListener;
import com.belvovia.ragsxxxapp.helpers.AppProgressLoader;
import com.belvovia.ragsxxxapp.socket.SocketBaseActivity;
import com.belvovia.ragsxxxapp.webservice.helper.WebserviceWrapper;
import com.belvovia.ragsxxxapp.webservice.model.RequestObject;
import com.belvovia.ragsxxxapp.webservice.model.ResponseObject;
import com.belvovia.ragsxxxapp.webservice.model.User;
import com.belvovia.ragsxxxapp.webservice.model.UserFilterList;
import com.belvovia.ragsxxxapp.webservice.model.UserRelationshipStatusUser;
import com.belvovia.ragsxxxapp.webservice.model.UserSubCategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Activity that wires the toolbar buttons through its own onClick and receives the profile call's
 * result through onResponse. Content is laid out under a transparent status bar, so spacer views
 * are sized in code.
 */
public class UserProfileActivity extends SocketBaseActivity implements View.OnClickListener, WebserviceWrapper.WebserviceResponse {

    private Toolbar toolbar, toolbarSecond;
    private ImageView imgBack, imgSetting, imgProfile, imgBackSecond;
    private TextView toolbar_title_second, textUserName;
    private ProgressBar progressBar;
    private RecyclerView recyclerViewInformation;
    private View layoutStatusBarHeight, layoutStatusBarHeightSecond, layoutViewRecyclePadding;
    private FrameLayout layoutContainerProfile;
    private AppBarLayout appbar;
    private LinearLayout layoutToolbarSecond;

    /**
     * The profile being shown. It is replaced from preferences in onResume and from the server in
     * onResponseGetUserProfile, and the adapter reads it when binding the header and footer and
     * when a social icon is tapped.
     */
    private User mUser;
    /**
     * The same list object is handed to the adapter, so clearing and refilling it here changes the
     * adapter's data directly; notifyDataSetChanged must follow each rebuild.
     */
    private ArrayList<Object> filterList = new ArrayList<>();
    private String weight_unit = "";
    private UserInformationAdapter userInformationAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        initView();
    }

    @Override
    protected void onResume() {
        // Runs after onCreate and on every return to the screen, so the cached profile is drawn
        // before any server response and again after other screens close.
        super.onResume();
        // On Lollipop and above the window becomes transparent and content is laid out behind the
        // status bar, so the two spacer views sized in setUpLayout are made visible to push the
        // toolbars below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorStatusBarTransparent));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (layoutStatusBarHeight != null) {
                layoutStatusBarHeight.setVisibility(View.VISIBLE);
            }
            if (layoutStatusBarHeightSecond != null) {
                layoutStatusBarHeightSecond.setVisibility(View.VISIBLE);
            }
        }
        // Reads the cached user saved under "pref_user_object". When nothing is cached and mUser
        // is null, setUpUserInfo does nothing and the list stays empty until the server answers.
        mUser = (User) ConstantMethod.getPreferenceObjectJson(getActivity(), "pref_user_object", User.class);
        setUpUserInfo();
    }

    /**
     * Order matters: setToolBar must assign toolbar and toolbar_title_second before setUpLayout
     * measures the toolbar and before setUpUserInfo writes the title. The adapter must exist
     * before any rendering, because setUpUserInfo fills it.
     */
    private void initView() {
        setToolBar();
        layoutContainerProfile = (FrameLayout) findViewById(R.id.layoutContainerProfile);
        layoutStatusBarHeight = findViewById(R.id.layoutStatusBarHeight);
        layoutStatusBarHeightSecond = findViewById(R.id.layoutStatusBarHeightSecond);
        layoutViewRecyclePadding = findViewById(R.id.layoutViewRecyclePadding);
        imgProfile = (ImageView) findViewById(R.id.imgProfile);
        layoutToolbarSecond = (LinearLayout) findViewById(R.id.layoutToolbarSecond);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Hidden until setUpUserInfo starts an image load; the Glide listener hides it again.
        progressBar.setVisibility(View.GONE);
        textUserName = (TextView) findViewById(R.id.textUserName);
        textUserName.setTypeface(fontLatoRegular);
        recyclerViewInformation = (RecyclerView) findViewById(R.id.recyclerViewInformation);
        recyclerViewInformation.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Created here but attached to the RecyclerView only in setUpUserInfo, once there is data
        // for it.
        userInformationAdapter = new UserInformationAdapter(getActivity());
        setUpLayout();
        setUpInfo();
        // Runs only once per activity creation, unlike the cached render in onResume.
        callUserProfileApi();
    }


    /**
     * Finds both toolbars and routes their back and settings buttons to this activity's onClick.
     * toolbarSecond holds the compact title shown when the app bar is collapsed.
     */
    private void setToolBar() {
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            imgBack = (ImageView) toolbar.findViewById(R.id.imgBack);
            imgSetting = (ImageView) toolbar.findViewById(R.id.imgSetting);
            imgSetting.setImageResource(R.drawable.ic_user_profile_settings);
            imgBack.setOnClickListener(this);
            imgSetting.setOnClickListener(this);
        }
        toolbarSecond = (Toolbar) findViewById(R.id.toolbarSecond);
        if (toolbarSecond != null) {
            imgBackSecond = (ImageView) toolbarSecond.findViewById(R.id.imgBackSecond);
            toolbar_title_second = (TextView) toolbarSecond.findViewById(R.id.toolbar_title_second);
            toolbar_title_second.setTypeface(fontLatoRegular);
            imgBackSecond.setOnClickListener(this);
        }
        // When the app bar is fully collapsed, the second toolbar appears over the list and the
        // padding view is shown so the first rows are not hidden under it. Any other state hides
        // both.
        appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.COLLAPSED) {
                    layoutViewRecyclePadding.setVisibility(View.VISIBLE);
                    layoutToolbarSecond.setVisibility(View.VISIBLE);
                } else {
                    layoutViewRecyclePadding.setVisibility(View.GONE);
                    layoutToolbarSecond.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Sizes the status-bar spacers and the list's top padding in code, because the status bar
     * height is only known at runtime.
     */
    private void setUpLayout() {
        // Measuring with UNSPECIFIED specs lets the toolbar report its natural height through
        // getMeasuredHeight before any layout pass has run.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        toolbar.measure(widthSpec, heightSpec);
        int statusBarHeight = ConstantMethod.getStatusBarHeight(getActivity());
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutStatusBarHeight.getLayoutParams();
        params.height = statusBarHeight;
        layoutStatusBarHeight.setLayoutParams(params);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) layoutStatusBarHeightSecond.getLayoutParams();
        params2.height = statusBarHeight;
        layoutStatusBarHeightSecond.setLayoutParams(params2);
        int height;
        // On Lollipop and above the content sits under the status bar, so the padding must cover
        // both. For example, a 24 px status bar and a 56 px toolbar give 80 px; on older versions
        // it would be 56 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            height = statusBarHeight + toolbar.getMeasuredHeight();
        } else {
            height = toolbar.getMeasuredHeight();
        }
        LinearLayout.LayoutParams paramsPadding = (LinearLayout.LayoutParams) layoutViewRecyclePadding.getLayoutParams();
        paramsPadding.height = height;
        layoutViewRecyclePadding.setLayoutParams(paramsPadding);

    }

    private void setUpInfo() {
    }

    /**
     * Rebuilds the photo, the name and the whole detail list from mUser. It is called from
     * onResume and again after a successful server response, so each call starts the list from
     * scratch.
     */
    private void setUpUserInfo() {
        if (mUser != null) {
            progressBar.setVisibility(View.VISIBLE);
            // The stored picture value is appended to the image host prefix to form the full image
            // URL.
            String imageUrl = WSConstants.HOST_URL_IMAGE_PROFILE + mUser.getProfilePicture();
            // The first name plus a trailing space is used for both the large name and the
            // collapsed toolbar title.
            String userName = mUser.getFirstName() + " ";

            try {
                // The progress bar shown above stays visible until the listener reports either
                // success or failure.
                Glide
                        .with(getActivity())
                        .setDefaultRequestOptions(requestOptions)
                        .load(imageUrl)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                // Returning false from both callbacks tells Glide the event was
                                // not consumed, so Glide still places the image, or its default or
                                // error drawable, into imgProfile itself.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(imgProfile);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            textUserName.setText(userName);
            toolbar_title_second.setText(userName);

            /**
             * Clear the list, add the header at the first index and then
             * the user's filter categories sorted by name
             */
            filterList.clear();
            // This placeholder is never read for data. getItemViewType treats index 0 as the
            // header, which binds from mUser instead.
            filterList.add(0, new UserFilterList());

            if (mUser.getFilterList() != null && mUser.getFilterList().size() > 0) {

                // Sorts mUser's own list in place, case-insensitively by category name, so "age"
                // comes before "Body". It throws if a category name is null.
                Collections.sort(mUser.getFilterList(), new Comparator<UserFilterList>() {
                    @Override
                    public int compare(UserFilterList object1, UserFilterList object2) {
                        return object1.getCategory_name().compareToIgnoreCase(object2.getCategory_name());
                    }
                });

                filterList.addAll(mUser.getFilterList());
            }

            /**
             * If the relationship status list has users, mark the first one and add them all to the list
             */
            if (mUser.getUserRelationshipStatusList() != null && mUser.getUserRelationshipStatusList().size() > 0) {
                // Flags only the first relationship entry, so the relation row can show the
                // section title once above the group rather than on every row.
                mUser.getUserRelationshipStatusList().get(0).setFirst(true);
                filterList.addAll(mUser.getUserRelationshipStatusList());
            }

            /**
             * At last add footer in last index
             */
            filterList.add(filterList.size(),new UserFilterList());

            // The adapter keeps a reference to filterList rather than a copy. Setting the adapter
            // again on later calls makes the RecyclerView rebind every visible row.
            userInformationAdapter.setArrayFavoriteTemp(filterList);
            recyclerViewInformation.setAdapter(userInformationAdapter);
            userInformationAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onClick(View view) {
        // Both back arrows, the expanded one and the collapsed one, close the screen the same way.
        switch (view.getId()) {
            case R.id.imgBack:
            case R.id.imgBackSecond:
                onBackPressed();
                break;
            case R.id.imgSetting:
                startSettingsActivity();
                break;
        }
    }

    private void startSettingsActivity() {
        Intent intent = new Intent(getActivity(), SettingsActivity.class);
        startActivity(intent);
    }

    /**
     * Sends the profile request only when a connection is reported. Otherwise an offline alert is
     * shown and the screen keeps whatever onResume rendered from the cache.
     */
    private void callUserProfileApi() {
        if (ConstantMethod.isConnected(getActivity())) {
            RequestObject requestObject = new RequestObject();
            requestObject.setAccess_key(ConstantMethod.getAccessKey(getActivity()));
            requestObject.setSecret_key(ConstantMethod.getSecretKey(getActivity()));
            requestObject.setUser_id(ConstantMethod.getPreference(getActivity(), "pref_user_id"));
            // The signed-in user's id is sent as both the user and the friend, so the server is
            // asked for the viewer's own profile.
            requestObject.setFriend_id(ConstantMethod.getPreference(getActivity(), "pref_user_id"));
            new WebserviceWrapper(getActivity(), requestObject, this, "getUserProfile");
        } else {
            ConstantMethod.alertOffline(getActivity());
        }
    }

    /**
     * Single callback for the web-service wrapper, keyed by method name. Any error or null
     * response shows a generic error toast, and only "getUserProfile" results are handled further.
     */
    @Override
    public void onResponse(String methodName, Object response, Exception error) {
        if (error == null && response != null) {
            switch (methodName) {
                case "getUserProfile":
                    onResponseGetUserProfile(response, error);
                    break;
            }
        } else {
            try {
                ConstantMethod.showToast(findViewById(android.R.id.content), getString(R.string.ALT_ERROR_MESSAGE));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs on success and on failure alike, so a progress loader tied to this context never
        // stays on screen after a reply.
        AppProgressLoader.dismiss(getActivity());
    }

    private void gotoInstagramPage() {
        Intent intent = new Intent(this, InstagramActivity.class);
        intent.putExtra("url", mUser.getLink_instagram());
        startActivity(intent);
    }

    private void gotoTwitterPage() {
        Intent intent = new Intent(this, TwitterActivity.class);
        intent.putExtra("url", mUser.getLink_twitter());
        startActivity(intent);
    }

    private void gotoFacebookPage() {
        Intent intent = new Intent(this, FacebookActivity.class);
        intent.putExtra("url", mUser.getLink_facebook());
        startActivity(intent);
    }

    /**
     * A SUCCESS status with at least one user replaces the profile. FAILED shows the server's
     * message. Any other status, or a success with an empty user list, leaves the screen
     * unchanged.
     */
    private void onResponseGetUserProfile(Object response, Exception error) {

        ResponseObject responseObject = (ResponseObject) response;

        switch (responseObject.getStatus()) {
            case SUCCESS:
                if (responseObject.getData().getUser() != null &&
                        responseObject.getData().getUser().size() > 0) {

                    mUser = responseObject.getData().getUser().get(0);
                    // Saving under the same key that onResume reads means the next resume renders
                    // this fresh profile instead of the older cached one.
                    ConstantMethod.setPreferenceObject(getActivity(), mUser, "pref_user_object");

                    setUpUserInfo();
                }
                break;

            case FAILED:
                ConstantMethod.showToast(findViewById(android.R.id.content), responseObject.getMessage());
                break;
        }
    }

    /**
     * Returns the activity itself as a Context, for the helper calls and intents that need one.
     */
    private Context getActivity() {
        return this;
    }

    /**
     * Renders filterList with four row kinds, chosen by getItemViewType. Header and footer rows
     * take their data from the activity's mUser; category and relation rows take theirs from the
     * list entry at their position.
     */
    private class UserInformationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_HEADER = 0;
        private static final int TYPE_ITEM = 1;
        private static final int TYPE_FOOTER = 2;
        private static final int TYPE_RELATION = 3;
        private Context mContext;
        private ArrayList<Object> arrayFilterCategoryList;

        /**
         * Joins the names of several selected sub-categories, for example "Red , Blue".
         */
        private String separator = " , ";
        /**
         * Shown when a category has no selected sub-category, or when the user has no test date.
         */
        private String no_value_selected = " - ";

        public UserInformationAdapter(Context mContext) {
            this.mContext = mContext;
        }

        /**
         * Stores the list by reference; the caller must call notifyDataSetChanged after changing
         * it.
         */
        public void setArrayFavoriteTemp(ArrayList<Object> arrayFilterCategoryList) {
            this.arrayFilterCategoryList = arrayFilterCategoryList;
        }

        /**
         * Maps each view type to its row layout; any type other than header, footer or relation
         * gets the plain category row.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {                 //here we are  inflating the header layout
                View mHeaderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_user_profile_header, parent, false);
                return new ViewHolderHeader(mHeaderView);
            } else if (viewType == TYPE_FOOTER) {    //here we are inflating the footer layout
                View mFooterView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_user_profile_footer, parent, false);
                return new ViewHolderFooter(mFooterView);
            } else if (viewType == TYPE_RELATION) {    //here we are inflating the relation layout
                View mFooterView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_user_profile_relation, parent, false);
                return new ViewHolderRelation(mFooterView);
            } else {    //here we are inflating the item layout
                View mItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_user_profile, parent, false);
                return new ViewHolder(mItemView);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            switch (holder.getItemViewType()) {

                case TYPE_HEADER:   //if the view is header the bind the xml layout of header with the headerViewHolder
                    ViewHolderHeader viewHolderHeader = (ViewHolderHeader) holder;

                    // The header reads height and weight from mUser, not from the placeholder at
                    // index 0. Each non-empty stored value is parsed as an integer and used as an
                    // index into heightArray or weightArray. For example, a stored height of "3"
                    // shows heightArray[3].
                    String height = ConstantMethod.validateString(mUser.getHeight());
                    String weight = ConstantMethod.validateStringForBody(mUser.getWeight());

                    // A null or empty value leaves the view's existing text in place.
                    if (height != null && !height.isEmpty()) {
                        viewHolderHeader.textValueHeight.setText(heightArray[Integer.parseInt(height)]);
                    }
                    if (weight != null && !weight.isEmpty()) {
                        viewHolderHeader.textValueWeight.setText(weightArray[Integer.parseInt(weight)]);
                    }

                    viewHolderHeader.textAboutMe.setText(mUser.getAbout());
                    break;

                case TYPE_ITEM:  //if the view is item the bind the xml layout of item with the ViewHolder
                    ViewHolder viewHolder = (ViewHolder) holder;
                    // Uses the holder's adapter position, which matches the list index for this
                    // row.
                    final UserFilterList row = (UserFilterList) arrayFilterCategoryList.get(viewHolder.getAdapterPosition());
                    viewHolder.textCategoryLabel.setText(row.getCategory_name());


                    ArrayList<UserSubCategory> subCategoryList = new ArrayList<>();
                    String firstLabel = "";
                    String categoryName = "";

                    subCategoryList = row.getSub_Category();

                    // For multi-select categories, every selected sub-category name is joined in
                    // list order. With A and C selected and B not, the label reads "A , C".
                    if (row.getIs_multiple().equals(RagsxxxConstants.IS_Multiple.TRUE.getIs_Muliple())) {  //if the category allows multiple selection

                        for (int i = 0; i < subCategoryList.size(); i++) {

                            if (subCategoryList.get(i).getIs_selected().equals(RagsxxxConstants.IS_Selected.SELECTED.getIs_Selected())) {

                                // The first match starts the label, so the separator goes only
                                // between names and never at the start.
                                if (firstLabel.equals("")) {
                                    firstLabel = subCategoryList.get(i).getSub_category_name();
                                } else {
                                    firstLabel = firstLabel + separator + subCategoryList.get(i).getSub_category_name();
                                }
                            }
                        }

                        if (!firstLabel.equals("")) {
                            viewHolder.textCategorySelectedValue.setText(firstLabel);
                        } else {
                            viewHolder.textCategorySelectedValue.setText(no_value_selected);
                        }
                    } else {                  //else single selection: the last selected sub category is shown

                        // For single-select categories, each selected entry overwrites the
                        // previous one, so if more than one is marked selected, the last one in
                        // the list is shown.
                        for (int i = 0; i < subCategoryList.size(); i++) {
                            if (subCategoryList.get(i).getIs_selected().equals(RagsxxxConstants.IS_Selected.SELECTED.getIs_Selected())) {
                                categoryName = subCategoryList.get(i).getSub_category_name();
                            }
                        }

                        if (!categoryName.equals("")) {
                            viewHolder.textCategorySelectedValue.setText(categoryName);
                        } else {
                            viewHolder.textCategorySelectedValue.setText(no_value_selected);
                        }
                    }

                    break;

                case TYPE_FOOTER:
                    ViewHolderFooter viewHolderFooter = (ViewHolderFooter) holder;

                    // The listeners check mUser's link when tapped, not when bound, so a profile
                    // refreshed after binding is used. A null or empty link shows a "not added"
                    // toast instead of opening the page.
                    viewHolderFooter.imageFacebook.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mUser.getLink_facebook() != null && !mUser.getLink_facebook().equals("")) {
                                gotoFacebookPage();
                            } else {
                                ConstantMethod.showToast(findViewById(android.R.id.content), mContext.getString(R.string.account_not_added_facebook));
                            }
                        }
                    });

                    viewHolderFooter.imageInsta.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mUser.getLink_instagram() != null && !mUser.getLink_instagram().equals("")) {
                                gotoInstagramPage();
                            } else {
                                ConstantMethod.showToast(findViewById(android.R.id.content), mContext.getString(R.string.account_not_added_insta));
                            }
                        }
                    });

                    viewHolderFooter.imageTwitter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mUser.getLink_twitter() != null && !mUser.getLink_twitter().equals("")) {
                                gotoTwitterPage();
                            } else {
                                ConstantMethod.showToast(findViewById(android.R.id.content), mContext.getString(R.string.account_not_added_twitter));
                            }
                        }
                    });

                    String testDate = "";
                    viewHolderFooter.textCategoryLabelTestDate.setText(getString(R.string.label_test_date));
                    // A missing date or the all-zero date string counts as no test. Otherwise the
                    // "yyyy-MM-dd HH:mm:ss" value is reformatted as day, short month name and
                    // year.
                    if (mUser.getLast_test() != null && !mUser.getLast_test().equals("0000-00-00 00:00:00")) {

                        testDate = DateConstants.convertDateBetweenTwoFormat(mUser.getLast_test(), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy");
                        viewHolderFooter.textCategorySelectedTestDate.setText(testDate);
                    } else {
                        viewHolderFooter.textCategorySelectedTestDate.setText(no_value_selected);
                    }
                    break;

                case TYPE_RELATION:
                    ViewHolderRelation viewHolderRelation = (ViewHolderRelation) holder;
                    final UserRelationshipStatusUser row1 = (UserRelationshipStatusUser) arrayFilterCategoryList.get(viewHolderRelation.getAdapterPosition());

                    // Only the entry flagged in setUpUserInfo shows the section title. It is
                    // hidden explicitly on the others, so a recycled row does not keep it visible.
                    if (row1.isFirst()) {
                        viewHolderRelation.textRelationLabelMain.setVisibility(View.VISIBLE);
                    } else {
                        viewHolderRelation.textRelationLabelMain.setVisibility(View.GONE);
                    }

                    viewHolderRelation.textRelationSelectedValue.setText(row1.getRelationship_name());
                    viewHolderRelation.textRelationUserValue.setText(row1.getFirst_name());
                    break;
            }
        }

        /**
         * After setUpUserInfo this is at least 2, for the header and the footer.
         */
        @Override
        public int getItemCount() {
            return arrayFilterCategoryList.size();
        }

        /**
         * Position rules are checked first, then the entry's class. For example, with two
         * categories and one relationship entry the size is 5: index 0 is the header, 1 and 2 are
         * items, 3 is a relation and 4 is the footer. With an empty list, position 0 would still
         * count as the header.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_HEADER;
            } else if (arrayFilterCategoryList.size() - 1 == position) {
                return TYPE_FOOTER;
            } else if (arrayFilterCategoryList.get(position) instanceof UserRelationshipStatusUser) {
                return TYPE_RELATION;
            } else {
                return TYPE_ITEM;
            }
        }

        /**
         * Holds the label and selected-value views of one category row.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            View mView;
            TextView textCategoryLabel, textCategorySelectedValue;

            public ViewHolder(View view) {
                super(view);
                mView = view;
                textCategoryLabel = (TextView) mView.findViewById(R.id.textCategoryLabel);
                textCategorySelectedValue = (TextView) mView.findViewById(R.id.textCategorySelectedValue);
                textCategoryLabel.setTypeface(fontLatoRegular);
                textCategorySelectedValue.setTypeface(fontLatoRegular);
            }
        }

        /**
         * Holds the about-me, height and weight views of the header row.
         */
        class ViewHolderHeader extends RecyclerView.ViewHolder {
            View mView;
            TextView textAboutMe, textLabelHeight, textLabelWeight, textValueHeight, textValueWeight;

            ViewHolderHeader(View itemView) {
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

        /**
         * Holds the test-date views and the three social icons. The "find me on" label text is set
         * once here because it never changes between bindings.
         */
        class ViewHolderFooter extends RecyclerView.ViewHolder {
            View mView;
            TextView textCategoryLabelTestDate, textCategoryLabel, textCategorySelectedTestDate;
            ImageView imageFacebook, imageInsta, imageTwitter;

            ViewHolderFooter(View itemView) {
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
         * Holds one relationship row. Tapping the related user's name opens that user's profile.
         */
        public class ViewHolderRelation extends RecyclerView.ViewHolder implements View.OnClickListener {
            View mView;
            TextView textRelationLabel, textRelationSelectedValue, textRelationUserLabel;
            TextView textRelationUserValue, textRelationLabelMain;

            public ViewHolderRelation(View view) {
                super(view);
                mView = view;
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

                // Only the user's name is clickable on this row; the click is handled by the
                // holder's own onClick.
                textRelationUserValue.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.textRelationUserValue:
                        // Looks up the entry by the current adapter position at tap time, so it
                        // matches the row even after the list has been rebuilt.
                        UserRelationshipStatusUser relationshipStatusUser = (UserRelationshipStatusUser) arrayFilterCategoryList.get(getAdapterPosition());
                        if (relationshipStatusUser != null && relationshipStatusUser.getFriend_id() != null) {
                            startOtherUserProfileActivity(relationshipStatusUser.getFriend_id());
                        }
                        break;
                }
            }
        }

        /**
         * Opens the tapped user's profile. An id equal to the signed-in user's id opens a new copy
         * of this own-profile screen; any other id opens the other-user screen with that friend id
         * and a calling-activity tag. The id must not be null, which the caller checks.
         */
        void startOtherUserProfileActivity(String id) {

            if (id.equals(ConstantMethod.getPreference(mContext, "pref_user_id"))) {
                Intent otherUserIntent = new Intent(mContext, UserProfileActivity.class);
                mContext.startActivity(otherUserIntent);

            } else {
                Intent otherUserIntent = new Intent(mContext, OtherUserProfileActivity.class);
                otherUserIntent.putExtra("calling_activity", "ca_friend_profile");
                otherUserIntent.putExtra("friend_id", id);
                mContext.startActivity(otherUserIntent);
            }
        }
    }
}
