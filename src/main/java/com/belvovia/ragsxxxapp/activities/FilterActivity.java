/*
 * Shows the filter categories stored in Realm as a list, lets the user pick sub-category values
 * for each one through a selection popup, and offers a monthly subscription through the in-app
 * billing service to unlock premium categories. A Realm transaction is begun at creation and kept
 * open while the user edits. The check button commits it and returns a save result, the discard
 * path cancels it, and onDestroy cancels whatever is still pending. Categories come from the
 * getAllFilters web call on first use and from the local Realm copy after that; both paths give
 * the same sorted results to the main adapter and to the popup, which index into them by row
 * position. A purchase goes from PurchaseProduct through the billing intent to onActivityResult,
 * which reports it through addPurchaseDetail and marks the user premium once the server confirms.
 */
package com.belvovia.ragsxxxapp.activities;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.belvovia.ragsxxxapp.R;
import com.belvovia.ragsxxxapp.constants.ConstantMethod;
import com.belvovia.ragsxxxapp.constants.DateConstants;
import com.belvovia.ragsxxxapp.constants.RagsxxxConstants;
import com.belvovia.ragsxxxapp.helpers.AlertSelectInfoAdapter;
import com.belvovia.ragsxxxapp.helpers.Debug;
import com.belvovia.ragsxxxapp.helpers.FilterSelectInfo;
import com.belvovia.ragsxxxapp.socket.SocketBaseActivity;
import com.belvovia.ragsxxxapp.webservice.helper.WebserviceWrapper;
import com.belvovia.ragsxxxapp.webservice.model.FilterList;
import com.belvovia.ragsxxxapp.webservice.model.RequestObject;
import com.belvovia.ragsxxxapp.webservice.model.ResponseObject;
import com.belvovia.ragsxxxapp.webservice.model.SubCategory;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class FilterActivity extends SocketBaseActivity implements View.OnClickListener, WebserviceWrapper.WebserviceResponse
{
    /**
     * Tag for the debug messages logged when the billing connection opens or drops.
     */
    private String TAG = FilterActivity.class.getSimpleName();
    private RecyclerView recyclerViewFilterMain;
    private FilterMainListAdapter filterMainListAdapter;
    private TextView textPremiumMessage, textPremiumPurchase;
    public Realm realm;
    /**
     * Set by resetFilter and by a popup selection; onBackPressed reads it to decide whether to ask
     * about unsaved changes before leaving.
     */
    private boolean isDataChanged = false;
    private RelativeLayout layoutPremium;
    /**
     * Product id sent to the billing service when the purchase text is tapped.
     */
    private String premium_product = "com.ragsxxxapp.month";
    /**
     * Sorted categories shown in the main list. showSubCategoryPopUpUser looks rows up here by
     * adapter position, so this must be the same results object that was handed to
     * filterMainListAdapter. It is set in initView or in onResponseGetFilter.
     */
    private RealmResults<FilterList> filterList;
    int checkedCount = 0;
    /**
     * Stays null until onServiceConnected runs and becomes null again on disconnect;
     * PurchaseProduct and onDestroy both check it before use.
     */
    IInAppBillingService mService;
    ServiceConnection mServiceConn;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_filter);
        // This activity owns the Realm instance and closes it in onDestroy.
        realm = Realm.getInstance(RagsxxxConstants.myConfig);
        // The transaction opened here stays open so that every selection change made on this
        // screen can later be committed by saving or dropped by discarding. The guard is needed
        // because Realm does not allow a second transaction to begin while one is already open.
        if (!realm.isInTransaction())
        {
            realm.beginTransaction();
        }
        initView();
        // The callbacks only set or clear mService, so purchases can work only after the
        // asynchronous bind has completed.
        mServiceConn = new ServiceConnection()
        {
            @Override
            public void onServiceDisconnected(ComponentName name)
            {
                mService = null;
                Debug.v(TAG, "In App Purchase connection failed.");
            }

            @Override
            public void onServiceConnected(ComponentName name,
                                           IBinder service)
            {
                mService = IInAppBillingService.Stub.asInterface(service);
                Debug.v(TAG, "In App Purchase connection done.");
            }
        };

        Intent serviceIntent = new Intent(
                "com.android.vending.billing.InAppBillingService.BIND");
        // setPackage makes the intent explicit, which bindService requires on Android 5.0 and
        // later.
        serviceIntent.setPackage("com.android.vending");
        getActivity().bindService(serviceIntent, mServiceConn,
                Context.BIND_AUTO_CREATE);

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            getWindow().setStatusBarColor(ContextCompat.getColor(FilterActivity.this, R.color.colorTabBarAddFilter));
        }
    }

    /******************
     * Initialize view *
     ******************/
    private void initView()
    {
        layoutPremium = (RelativeLayout) findViewById(R.id.layoutPremium);
        textPremiumMessage = (TextView) findViewById(R.id.textPremiumMessage);
        textPremiumPurchase = (TextView) findViewById(R.id.textPremiumPurchase);

        textPremiumMessage.setTypeface(fontLatoRegular);
        textPremiumPurchase.setTypeface(fontLatoBold);

        textPremiumPurchase.setOnClickListener(this);

        recyclerViewFilterMain = (RecyclerView) findViewById(R.id.recyclerViewFilterMain);

        // The adapter reads the premium preference once, in its constructor, before any data has
        // been loaded.
        filterMainListAdapter = new FilterMainListAdapter(getActivity());


        recyclerViewFilterMain.setLayoutManager(new LinearLayoutManager(getActivity()));

        setUpLayout();
        setToolBar();
        setUpInfo();

        // When filters have never been saved locally, they are fetched from the server and the
        // list is filled in onResponseGetFilter; otherwise the stored Realm copy is read straight
        // away.
        if (!ConstantMethod.getBooleanPreferenceWithDefaultVal(getActivity(), "pref_filter_saved", false))
        {
            callGetFilterAPI();
        }
        else
        {
            // Premium users see categories sorted by name only. Other users see them sorted first
            // by their is_premium value and then by name, which keeps premium and free categories
            // in separate groups.
            if (ConstantMethod.getPreference(getActivity(), "pref_is_premium").equals(RagsxxxConstants.IS_Premium.TRUE.getIs_premium()))
            {
                filterList = realm.where(FilterList.class).findAll().sort("category_name", Sort.ASCENDING);
            }
            else
            {
                filterList = realm.where(FilterList.class).findAll().sort("is_premium", Sort.ASCENDING, "category_name", Sort.ASCENDING);
            }
            filterMainListAdapter.setArrayFavoriteTemp(filterList);

            recyclerViewFilterMain.setAdapter(filterMainListAdapter);
            filterMainListAdapter.notifyDataSetChanged();

            // When pref_filter_open is not set yet, all stored selections are cleared once. The
            // line at the end of this method then sets the flag, so later opens keep their
            // selections.
            if (!ConstantMethod.getBooleanPreferenceWithDefaultVal(getActivity(), "pref_filter_open", false))
            {
                resetFilter();
            }

        }
        ConstantMethod.hideKeyboard(this);
        // This is set after either branch runs, including the server-fetch branch.
        ConstantMethod.setBooleanPreference(getActivity(), true, "pref_filter_open");
    }


    /**********************
     * Setup ToolBar  *
     **********************/
    private void setToolBar()
    {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // If the layout has no toolbar, none of the three toolbar icons gets a click handler.
        if (toolbar != null)
        {
            toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorTabBarAddFilter));
            final TextView textToolBarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
            final ImageView imgBack, imgSecond, imgThird;
            imgBack = (ImageView) toolbar.findViewById(R.id.imgBack);
            imgSecond = (ImageView) toolbar.findViewById(R.id.imgSecond);
            imgThird = (ImageView) toolbar.findViewById(R.id.imgThird);

            // imgBack acts as the cross that closes the screen, imgSecond as the check that saves,
            // and imgThird asks before resetting.
            imgSecond.setVisibility(View.VISIBLE);
            imgThird.setVisibility(View.VISIBLE);

            imgBack.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_cross_white));
            imgSecond.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_check_white));

            imgBack.setOnClickListener(this);
            imgSecond.setOnClickListener(this);
            imgThird.setOnClickListener(this);

            textToolBarTitle.setText(getString(R.string.toolbar_title_filter).toUpperCase());
            textToolBarTitle.setTypeface(fontLatoRegular);
        }
    }

    private void setUpInfo()
    {
        // The upsell banner is hidden only when the stored premium flag matches the TRUE value.
        if (ConstantMethod.getPreference(getActivity(), "pref_is_premium").equals(RagsxxxConstants.IS_Premium.TRUE.getIs_premium()))
        {
            layoutPremium.setVisibility(View.GONE);
        }
        else
        {
            layoutPremium.setVisibility(View.VISIBLE);
        }
    }

    /* Start onClick Event */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {

            case R.id.textPremiumPurchase:
                // The buy intent is requested on a background thread because getBuyIntent is a
                // remote call to the billing service.
                new PurchaseProduct(premium_product, "voluntariado").execute();

                break;
            case R.id.imgBack:
                // The cross goes through onBackPressed so that unsaved changes still bring up the
                // discard prompt.
                onBackPressed();
                break;
            case R.id.imgSecond:


                // Committing the open transaction keeps every edit made since it began. The caller
                // then receives RESULT_OK with the save flag, the same result the discard dialog's
                // Save button returns.
                if (realm.isInTransaction())
                {
                    realm.commitTransaction();
                }
                Intent intent_result = new Intent();
                intent_result.putExtra("bundle_filter_result", RagsxxxConstants.BUNDLE_FILTER_RESULT_SAVE);
                setResult(RESULT_OK, intent_result);
                finish();

                break;
            case R.id.imgThird:
                showResetConfirmationDialog();
                break;
        }
    }

    @Override
    public void onDestroy()
    {
        // Listeners are removed before close so none of them fires on a closed instance.
        realm.removeAllChangeListeners();
        // Edits that were never saved are rolled back here, so leaving the screen by any other
        // path keeps the data as it was at the last commit.
        if (realm.isInTransaction())
        {
            realm.cancelTransaction();
        }
        // To release Realm resources.
        realm.close();
        // The service is unbound only while mService is set; it is null both before the connection
        // completes and after it drops.
        if (mService != null)
        { getActivity().unbindService(mServiceConn); }
        super.onDestroy();
    }

    private void callGetFilterAPI()
    {
        // When offline, an alert is shown and no request is sent. The progress indicator is shown
        // only when a request goes out, and onResponse dismisses it.
        if (ConstantMethod.isConnected(getActivity()))
        {
            showProgress("");
            new WebserviceWrapper(getActivity(), null, this, "getAllFilters");
        }
        else
        {
            ConstantMethod.alertOffline(this);
        }
    }

    private void callAddPurchaseDetailAPI(String product_id, String PurchaseDate, String Expire_date, String purchase_token)
    {
        if (ConstantMethod.isConnected(getActivity()))
        {
            showProgress("");
            RequestObject requestObject = new RequestObject();
            // The request carries the stored user id, the monthly purchase type, and the dates,
            // token and product id taken from the billing result.
            requestObject.setUser_id(ConstantMethod.getPreference(getActivity(), "pref_user_id"));
            requestObject.setPurchase_type(RagsxxxConstants.PREMIUM_MEMBER_MONTH);
            requestObject.setPurchase_date(PurchaseDate);
            requestObject.setExpire_date(Expire_date);
            requestObject.setPurchase_token(purchase_token);
            requestObject.setProduct_id(product_id);

            new WebserviceWrapper(getActivity(), requestObject, this, "addPurchaseDetail");
        }
        else
        {
            ConstantMethod.alertOffline(this);
        }
    }

    /**
     * Shown on back when changes are pending. Discard cancels the open transaction and closes
     * without setting a result; Save commits and returns the save result, just like the toolbar
     * check.
     */
    private void showDiscardDialog()
    {

        final Dialog dialog = new Dialog(getActivity(), R.style.EmailDialog);
        dialog.setContentView(R.layout.custom_popup_logout);
        dialog.setCanceledOnTouchOutside(false);

        Rect displayRectangle = new Rect();
        Window window = dialog.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        // The dialog width is 70% of the visible frame width, truncated to an int: a frame 1080 px
        // wide gives 756 px, and the height wraps its content.
        dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.7f), WindowManager.LayoutParams.WRAP_CONTENT);

        final TextView textTitle, textContent, btnSubmit, btnCancel;
        textTitle = (TextView) dialog.findViewById(R.id.textTitle);
        textContent = (TextView) dialog.findViewById(R.id.textContent);
        btnSubmit = (TextView) dialog.findViewById(R.id.btnSubmit);
        btnCancel = (TextView) dialog.findViewById(R.id.btnCancel);

        textTitle.setTypeface(fontLatoBold);
        textContent.setTypeface(fontLatoRegular);
        btnCancel.setTypeface(fontLatoRegular);
        btnSubmit.setTypeface(fontLatoBold);

        textContent.setText(getString(R.string.label_message_discard));
        btnSubmit.setText(getString(R.string.label_save));
        btnCancel.setText(getString(R.string.label_discard));

        btnCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();

                // Cancelling drops every write made since the transaction began, including resets
                // and popup selections.
                if (realm.isInTransaction())
                {
                    realm.cancelTransaction();
                }
                dialog.dismiss();
                finish();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (realm.isInTransaction())
                {
                    realm.commitTransaction();
                }
                Intent intent_result = new Intent();
                intent_result.putExtra("bundle_filter_result", RagsxxxConstants.BUNDLE_FILTER_RESULT_SAVE);
                setResult(RESULT_OK, intent_result);
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Returns the activity itself, so each helper call here gets this activity as its Context.
     */
    private Context getActivity()
    {
        return this;
    }

    private void setUpLayout()
    {
    }

    /**
     * Reuses the same popup layout as the discard dialog with reset texts. Confirming runs
     * resetFilter, which only changes the open transaction, so the user still has to save or
     * discard afterwards.
     */
    private void showResetConfirmationDialog()
    {
        final Dialog dialog = new Dialog(getActivity(), R.style.EmailDialog);
        dialog.setContentView(R.layout.custom_popup_logout);
        dialog.setCanceledOnTouchOutside(false);

        Rect displayRectangle = new Rect();
        Window window = dialog.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.7f), WindowManager.LayoutParams.WRAP_CONTENT);

        final TextView textTitle, textContent, btnSubmit, btnCancel;
        textTitle = (TextView) dialog.findViewById(R.id.textTitle);
        textContent = (TextView) dialog.findViewById(R.id.textContent);
        btnSubmit = (TextView) dialog.findViewById(R.id.btnSubmit);
        btnCancel = (TextView) dialog.findViewById(R.id.btnCancel);

        textTitle.setTypeface(fontLatoBold);
        textContent.setTypeface(fontLatoRegular);
        btnCancel.setTypeface(fontLatoRegular);
        btnSubmit.setTypeface(fontLatoBold);

        textContent.setText(getString(R.string.label_message_reset));
        btnSubmit.setText(getString(R.string.label_reset));
        btnCancel.setText(getString(R.string.label_cancel));

        btnCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                resetFilter();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed()
    {
        // Leaves directly when nothing has changed; otherwise the discard dialog decides whether
        // to commit or roll back.
        if (isDataChanged)
        {
            showDiscardDialog();
        }
        else
        {
            super.onBackPressed();
        }
    }

    /**
     * Marks every stored category and each of its sub-categories as not selected, inside the open
     * transaction (beginning one if none is open), then redraws the main list. It queries all
     * FilterList objects without sorting, so display order does not matter here, and the adapter
     * shows the cleared values because it reads the same Realm objects.
     */
    private void resetFilter()
    {

        if (!realm.isInTransaction())
        {
            realm.beginTransaction();
        }
        // The screen counts as changed even when nothing was selected before the reset.
        isDataChanged = true;
        RealmResults<FilterList> filterList = realm.where(FilterList.class).findAll();
        for (int i = 0; i < filterList.size(); i++)
        {
            filterList.get(i).setIs_selected(RagsxxxConstants.IS_Selected.NOT_SELECTED.getIs_Selected());
            for (int j = 0; j < filterList.get(i).getSub_Category().size(); j++)
            {
                filterList.get(i).getSub_Category().get(j).setIs_selected(RagsxxxConstants.IS_Selected.NOT_SELECTED.getIs_Selected());
            }
        }

        filterMainListAdapter.notifyDataSetChanged();

    }

    /**
     * An exception or a null response shows the generic error toast. Otherwise the response is
     * routed by the request name passed to WebserviceWrapper, and the progress indicator is
     * dismissed in every case.
     */
    @Override
    public void onResponse(String request, Object response, Exception e)
    {
        if (e == null && response != null)
        {
            switch (request)
            {
                case "getAllFilters":
                    onResponseGetFilter(response, e);
                    break;

                case "addPurchaseDetail":
                    onResponseAddPurchase(response, e);
                    break;
            }
        }
        else
        {
            ConstantMethod.showToast(findViewById(android.R.id.content), getString(R.string.ALT_ERROR_MESSAGE));
        }
        dismissProgress();
    }

    private void onResponseGetFilter(Object response, Exception e)
    {
        ResponseObject responseObject = (ResponseObject) response;
        switch (responseObject.getStatus())
        {
            case SUCCESS:
                // copyToRealmOrUpdate must run inside a transaction. It inserts new categories and
                // replaces stored objects that share a primary key with the incoming ones.
                if (!realm.isInTransaction())
                {
                    realm.beginTransaction();
                }

                realm.copyToRealmOrUpdate(responseObject.getData().getFilterList());

                // Uses the same two sort orders as initView, so the list looks the same whether
                // the data came from the server or from Realm.
                if (ConstantMethod.getPreference(getActivity(), "pref_is_premium").equals(RagsxxxConstants.IS_Premium.TRUE.getIs_premium()))
                {
                    filterList = realm.where(FilterList.class).findAll().sort("category_name", Sort.ASCENDING);
                }
                else
                {
                    filterList = realm.where(FilterList.class).findAll().sort("is_premium", Sort.ASCENDING, "category_name", Sort.ASCENDING);

                }
                filterMainListAdapter.setArrayFavoriteTemp(filterList);

                recyclerViewFilterMain.setAdapter(filterMainListAdapter);
                filterMainListAdapter.notifyDataSetChanged();
                // This commit also ends the transaction begun in onCreate, so no transaction is
                // open until resetFilter, the popup or a selection begins a new one.
                if (realm.isInTransaction())
                {
                    realm.commitTransaction();
                }
                // Saving this flag makes the next creation of the screen read Realm instead of
                // calling getAllFilters again.
                ConstantMethod.setBooleanPreference(getActivity(), true, "pref_filter_saved");
                break;

            case FAILED:
                // On failure the server's message is shown and nothing is written to Realm.
                ConstantMethod.showToast(findViewById(android.R.id.content), responseObject.getMessage());
                break;
        }
    }

    /**
     * On success the banner is hidden and the premium preference is stored, so setUpInfo and the
     * sort order in initView treat the user as premium next time. The existing adapter keeps the
     * flag it read at construction.
     */
    private void onResponseAddPurchase(Object response, Exception e)
    {

        ResponseObject responseObject = (ResponseObject) response;
        switch (responseObject.getStatus())
        {
            case SUCCESS:
                ConstantMethod.showToast(findViewById(android.R.id.content), responseObject.getMessage());
                layoutPremium.setVisibility(View.GONE);
                ConstantMethod.setPreference(getActivity(), RagsxxxConstants.IS_Premium.TRUE.getIs_premium(), "pref_is_premium");
                break;

            case FAILED:
                ConstantMethod.showToast(findViewById(android.R.id.content), responseObject.getMessage());
                break;
        }
    }

    /**
     * Filter Main Items Adapter
     */
    private class FilterMainListAdapter extends RecyclerView.Adapter<FilterMainListAdapter.ViewHolder>
    {
        private Context mContext;
        /**
         * Each row is 13% of the device height, using integer arithmetic: a device height of 1920
         * gives 24960 / 100 = 249 px.
         */
        private int rowHeight;
        private RealmResults<FilterList> arrayFilterList;
        private String separator = " , ";
        /**
         * Premium flag read once in the constructor, so rows keep this value for the life of the
         * adapter.
         */
        private String is_premium = "";

        public class ViewHolder extends RecyclerView.ViewHolder
        {
            View mView;
            TextView textCategoryLabel;
            TextView textCategorySelectedValue;
            LinearLayout layoutFilterDisable;

            public ViewHolder(View v)
            {
                super(v);
                mView = v;
                textCategoryLabel = (TextView) v.findViewById(R.id.textCategoryLabel);
                textCategorySelectedValue = (TextView) v.findViewById(R.id.textCategorySelectedValue);
                layoutFilterDisable = (LinearLayout) v.findViewById(R.id.layoutFilterDisable);
                // The overlay starts hidden, and onBindViewHolder decides for each row whether to
                // show it.
                layoutFilterDisable.setVisibility(View.GONE);
                textCategoryLabel.setTypeface(fontLatoBold);
                textCategorySelectedValue.setTypeface(fontLatoRegular);

                // The layout params are already present here because the row was inflated against
                // its parent with attachToRoot set to false.
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) mView.getLayoutParams();
                layoutParams.height = rowHeight;
                mView.setLayoutParams(layoutParams);
            }
        }

        public FilterMainListAdapter(Context mContext)
        {
            this.mContext = mContext;
            this.rowHeight = ConstantMethod.getDeviceHeight(mContext) * 13 / 100;
            is_premium = ConstantMethod.getPreference(mContext, "pref_is_premium");
        }

        /**
         * Only stores the reference. It must be called before the adapter is set on the
         * RecyclerView, because getItemCount reads this list; both initView and
         * onResponseGetFilter follow that order.
         */
        public void setArrayFavoriteTemp(RealmResults<FilterList> arrayFilteredValues)
        {
            this.arrayFilterList = arrayFilteredValues;
        }

        @Override
        public FilterMainListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // create a new view
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_filter_category_main, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position)
        {
            // The position is read through getAdapterPosition each time, not through the bound
            // parameter.
            holder.textCategoryLabel.setText(arrayFilterList.get(holder.getAdapterPosition()).getCategory_name());
            String selectedValue = "";
            // The overlay is shown only when the user is not premium and the category is premium;
            // every other combination hides it. Hiding it explicitly matters because recycled
            // holders may still have it visible from an earlier row.
            if (is_premium.equals(RagsxxxConstants.IS_Premium.TRUE.getIs_premium()) && arrayFilterList.get(holder.getAdapterPosition()).getIs_premium().equals(RagsxxxConstants.IS_Premium.FALSE.getIs_premium()))
            {
                holder.layoutFilterDisable.setVisibility(View.GONE);
            }
            else if (is_premium.equals(RagsxxxConstants.IS_Premium.FALSE.getIs_premium()) && arrayFilterList.get(holder.getAdapterPosition()).getIs_premium().equals(RagsxxxConstants.IS_Premium.TRUE.getIs_premium()))
            {
                holder.layoutFilterDisable.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.layoutFilterDisable.setVisibility(View.GONE);
            }


            // For multiple-choice categories, the names of all selected sub-categories are joined
            // with " , " in list order. For example, if A and C are selected out of A, B and C,
            // the row shows "A , C"; if none are selected, the select label is shown.
            if (arrayFilterList.get(holder.getAdapterPosition()).getIs_multiple().equals(RagsxxxConstants.IS_Multiple.TRUE.getIs_Muliple()))
            {
                for (int i = 0; i < arrayFilterList.get(holder.getAdapterPosition()).getSub_Category().size(); i++)
                {
                    if (arrayFilterList.get(holder.getAdapterPosition()).getSub_Category().get(i).getIs_selected().equals(RagsxxxConstants.IS_Selected.SELECTED.getIs_Selected()))
                    {
                        if (selectedValue.equals(""))
                        {
                            selectedValue = arrayFilterList.get(holder.getAdapterPosition()).getSub_Category().get(i).getSub_category_name();
                        }
                        else
                        {
                            selectedValue = selectedValue + separator + arrayFilterList.get(holder.getAdapterPosition()).getSub_Category().get(i).getSub_category_name();
                        }
                    }
                }

                if (!selectedValue.equals(""))
                {
                    holder.textCategorySelectedValue.setText(selectedValue);
                }
                else
                {
                    holder.textCategorySelectedValue.setText(getString(R.string.label_select));
                }
            }
            else
            {
                // For single-choice categories, each selected entry overwrites selectedValue, so
                // if more than one is marked, the last one in list order is shown.
                for (int i = 0; i < arrayFilterList.get(holder.getAdapterPosition()).getSub_Category().size(); i++)
                {
                    if (arrayFilterList.get(holder.getAdapterPosition()).getSub_Category().get(i).getIs_selected().equals(RagsxxxConstants.IS_Selected.SELECTED.getIs_Selected()))
                    {
                        selectedValue = arrayFilterList.get(holder.getAdapterPosition()).getSub_Category().get(i).getSub_category_name();

                    }
                }

                if (!selectedValue.equals(""))
                {
                    holder.textCategorySelectedValue.setText(selectedValue);
                }
                else
                {
                    holder.textCategorySelectedValue.setText(getString(R.string.label_select));
                }
            }

            // Swallows taps on disabled premium categories
            holder.layoutFilterDisable.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                }
            });

            // The position is read when the tap happens, so the popup opens for the row's current
            // place in filterList.
            holder.mView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Taps on premium rows never reach this listener while the overlay is visible
                    // on top of the row.
                    showSubCategoryPopUpUser(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount()
        {
            // Counts the results given to setArrayFavoriteTemp.
            return arrayFilterList.size();
        }
    }

    /**
     * Filter Sub Category Items Adapter
     */
    private class FilterCategoryListAdapter extends RecyclerView.Adapter<FilterCategoryListAdapter.ViewHolder>
    {
        private int rowHeight;
        private Context mContext;
        private RealmResults<SubCategory> arrayFilterSubCategoryList;
        /**
         * Compared against the IS_Multiple TRUE value to choose between checkbox toggling and
         * radio-style selection.
         */
        private String isMultipleSelection = "";

        public class ViewHolder extends RecyclerView.ViewHolder
        {
            View mView;
            TextView textSubCategoryLabel;
            CheckBox checkBoxSubCategory;

            public ViewHolder(View v)
            {
                super(v);
                mView = v;
                textSubCategoryLabel = (TextView) v.findViewById(R.id.textSubCategoryLabel);
                checkBoxSubCategory = (CheckBox) v.findViewById(R.id.checkBoxSubCategory);

                textSubCategoryLabel.setTypeface(fontLatoRegular);

                // mContext is read here, so the adapter's constructor must have run before any
                // holder is created, which RecyclerView guarantees.
                textSubCategoryLabel.setTextColor(ContextCompat.getColor(mContext, R.color.colorTextBlack));

            }
        }

        public FilterCategoryListAdapter(Context mContext)
        {
            this.mContext = mContext;
            // Uses the same 13% row-height formula as the main adapter.
            this.rowHeight = ConstantMethod.getDeviceHeight(mContext) * 13 / 100;
        }

        public void setArrayFavoriteTemp(RealmResults<SubCategory> arrayFilteredValues)
        {
            this.arrayFilterSubCategoryList = arrayFilteredValues;
        }

        public void setIsMultipleSelection(String isMultipleSelection)
        {
            this.isMultipleSelection = isMultipleSelection;
        }

        @Override
        public FilterCategoryListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // create a new view
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_filter_sub_category, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position)
        {
            checkedCount = 0;
            holder.textSubCategoryLabel.setText(arrayFilterSubCategoryList.get(position).getSub_category_name());
            // In multiple mode the checkbox drawable is used, and a tap flips only that one row
            // between SELECTED and NOT_SELECTED.
            if (isMultipleSelection.equals(RagsxxxConstants.IS_Multiple.TRUE.getIs_Muliple()))
            {
                holder.checkBoxSubCategory.setBackgroundResource(R.drawable.ic_checkbox);
                // The listener captures the bind position and is attached to both the row and the
                // checkbox, so tapping either one toggles the same entry.
                View.OnClickListener onClickListener = new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (arrayFilterSubCategoryList.get(position).getIs_selected().equals(RagsxxxConstants.IS_Selected.SELECTED.getIs_Selected()))
                        {
                            arrayFilterSubCategoryList.get(position).setIs_selected(RagsxxxConstants.IS_Selected.NOT_SELECTED.getIs_Selected());
                        }
                        else
                        {
                            arrayFilterSubCategoryList.get(position).setIs_selected(RagsxxxConstants.IS_Selected.SELECTED.getIs_Selected());
                        }

                        // Only this row is redrawn because no other entry changes in multiple
                        // mode.
                        notifyItemChanged(position);
                    }
                };
                holder.mView.setOnClickListener(onClickListener);
                holder.checkBoxSubCategory.setOnClickListener(onClickListener);
            }
            else
            {
                // In single mode the radio drawable is used. Tapping an unselected row selects it
                // and clears every other row; tapping the row that is already selected leaves it
                // selected.
                holder.checkBoxSubCategory.setBackgroundResource(R.drawable.ic_radio);
                View.OnClickListener onClickListener = new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (arrayFilterSubCategoryList.get(position).getIs_selected().equals(RagsxxxConstants.IS_Selected.NOT_SELECTED.getIs_Selected()))
                        {

                            for (int i = 0; i < arrayFilterSubCategoryList.size(); i++)
                            {
                                if (position == i)
                                {
                                    arrayFilterSubCategoryList.get(i).setIs_selected(RagsxxxConstants.IS_Selected.SELECTED.getIs_Selected());
                                }
                                else
                                {
                                    arrayFilterSubCategoryList.get(i).setIs_selected(RagsxxxConstants.IS_Selected.NOT_SELECTED.getIs_Selected());
                                }
                            }
                        }

                        // The whole list is redrawn because any other row may have just been
                        // cleared.
                        notifyDataSetChanged();
                    }
                };
                holder.mView.setOnClickListener(onClickListener);
                holder.checkBoxSubCategory.setOnClickListener(onClickListener);
            }

            // The checked state is applied after the listeners are set, so a recycled holder shows
            // the stored value; setChecked does not fire the click listeners.
            holder.checkBoxSubCategory.setChecked(arrayFilterSubCategoryList.get(position).getIs_selected().equals(RagsxxxConstants.IS_Selected.SELECTED.getIs_Selected()));

        }

        @Override
        public int getItemCount()
        {
            return arrayFilterSubCategoryList.size();
        }
    }

    /**
     * Pop up for selecting the sub categories of a filter category
     *
     * @param position index of the category in the filter list
     */

    private void showSubCategoryPopUpUser(final int position)
    {
        // An empty list opens no popup.
        if (filterList.size() > 0)
        {
            String cate_name = filterList.get(position).getCategory_name();

            String type = filterList.get(position).getIs_multiple();

            // realmList is the category's live sub-category list, and subCategories is a query
            // over it taken before the sort below. The selection callback writes through
            // subCategories by index.
            final RealmList<SubCategory> realmList = filterList.get(position).getSub_Category();
            final RealmResults<SubCategory> subCategories = realmList.where().findAll();
            // The transaction is begun before sorting because Collections.sort writes elements
            // back into the RealmList, and writes to managed lists need an open transaction.
            if (!realm.isInTransaction())
            {
                realm.beginTransaction();
            }
            // Sorts by name ignoring case: "beta" and "Alpha" become Alpha, beta. The popup labels
            // and the preselected indices are both built from this sorted order.
            Collections.sort(realmList, new Comparator<SubCategory>()
            {
                @Override
                public int compare(SubCategory o1, SubCategory o2)
                {
                    return o1.getSub_category_name().compareToIgnoreCase(o2.getSub_category_name());
                }
            });
            String categoryName[] = new String[realmList.size()];
            final ArrayList<Integer> typestatus = new ArrayList<Integer>();
            final AlertSelectInfoAdapter.SelectionMode selectionMode;

            // Collects each name and the index of every entry currently selected. For example,
            // with sorted A, B, C and only B selected, typestatus becomes [1].
            for (int i = 0; i < realmList.size(); i++)
            {
                categoryName[i] = realmList.get(i).getSub_category_name();
                if (realmList.get(i).getIs_selected().equals(RagsxxxConstants.IS_Selected.SELECTED.getIs_Selected()))
                {
                    typestatus.add(i);
                }
            }
            // The category's is_multiple value picks the dialog mode, which also decides how the
            // callback writes the result.
            if (type.equals(RagsxxxConstants.IS_Multiple.TRUE.getIs_Muliple()))
            {
                selectionMode = AlertSelectInfoAdapter.SelectionMode.MULTIPLE;
            }
            else
            {
                selectionMode = AlertSelectInfoAdapter.SelectionMode.SINGLE;
            }

            FilterSelectInfo.SelectInfoInterface selectInfoInterface = new FilterSelectInfo.SelectInfoInterface()
            {
                @Override
                public void selectedValue(ArrayList<Integer> value)
                {
                    // Any confirmed selection marks the screen changed, even if it matches what
                    // was already stored.
                    isDataChanged = true;

                    // A new transaction is begun if needed, for example after onResponseGetFilter
                    // has committed the earlier one.
                    if (!realm.isInTransaction())
                    {
                        realm.beginTransaction();
                    }


                    // In multiple mode, each index in value is set SELECTED and every other index
                    // NOT_SELECTED, so an empty value clears the whole category.
                    if (selectionMode == AlertSelectInfoAdapter.SelectionMode.MULTIPLE)
                    {
                        for (int i = 0; i < subCategories.size(); i++)
                        {
                            if (value.contains(i))
                            {
                                subCategories.get(i).setIs_selected(RagsxxxConstants.IS_Selected.SELECTED.getIs_Selected());
                            }
                            else
                            {
                                subCategories.get(i).setIs_selected(RagsxxxConstants.IS_Selected.NOT_SELECTED.getIs_Selected());
                            }
                        }
                    }
                    else
                    {
                        // In single mode, only the first index in value is used. With value [2]
                        // and four entries, entry 2 is selected and entries 0, 1 and 3 are
                        // cleared; an empty value leaves every entry unchanged.
                        for (int i = 0; i < subCategories.size(); i++)
                        {
                            if (value.size() > 0)
                            {
                                if (i == value.get(0))
                                {
                                    subCategories.get(i).setIs_selected(RagsxxxConstants.IS_Selected.SELECTED.getIs_Selected());
                                }
                                else
                                {
                                    subCategories.get(i).setIs_selected(RagsxxxConstants.IS_Selected.NOT_SELECTED.getIs_Selected());
                                }
                            }
                        }
                    }
                    // The main list is redrawn so the category row shows its new summary text.
                    filterMainListAdapter.notifyDataSetChanged();
                }
            };

            FilterSelectInfo filterSelectInfo = new FilterSelectInfo();
            // Opens the selection dialog titled with the category name, passing the sorted names,
            // the preselected indices, the mode and the callback.
            filterSelectInfo.showFilterSelectInterest(getActivity(), cate_name, false, selectInfoInterface, selectionMode, categoryName, typestatus, false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code PurchaseProduct uses to launch the buy intent, and only a
        // RESULT_OK result is processed.
        if (requestCode == 1001 && resultCode == RESULT_OK)
        {
            // A missing RESPONSE_CODE defaults to 0 and is handled like the success case.
            int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
            Debug.e("Purchase response", purchaseData);

            switch (responseCode)
            {
                // Success: the product id, purchase time in milliseconds and purchase token are
                // read from the purchase JSON. The time is formatted as a purchase date, and
                // DateConstants derives the expiry from the same timestamp. The details are then
                // sent to the server, whose reply marks the user premium.
                case 0:
                    if (purchaseData != null)
                    {
                        Debug.e("Purchase response", purchaseData);
                        try
                        {
                            Debug.e("Purchase successfully", "successfully");
                            JSONObject jo = new JSONObject(purchaseData);
                            String sku = jo.getString("productId");
                            String subscriptionDate = jo.getString("purchaseTime");
                            String purchase_token = jo.getString("purchaseToken");
                            String purchase_date = DateConstants.getDateFromUTCTimeStamp(Long.parseLong(subscriptionDate), "yyyy-MM-dd HH:mm:ss");
                            String expiration_date = DateConstants.getDateFromUTCTimeStampExpire(Long.parseLong(subscriptionDate), "yyyy-MM-dd HH:mm:ss");
                            Log.e("Purchase successfully", "successfully");
                            callAddPurchaseDetailAPI(sku, purchase_date, expiration_date, purchase_token);

                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    break;

                case 2:
                    Toast.makeText(getActivity(), "Network connection is down",
                            Toast.LENGTH_SHORT).show();
                    break;

                case 4:
                    Toast.makeText(getActivity(), "Requested product is not available for purchase",
                            Toast.LENGTH_SHORT).show();
                    break;
                case 6:
                    Toast.makeText(getActivity(), "Fatal error during the API action",
                            Toast.LENGTH_SHORT).show();
                    break;
                // Already owned: a toast is shown and the product id is only logged. No server
                // call is made and the premium flag is left unchanged.
                case 7:
                    Toast.makeText(getActivity(), "Failure to purchase since item is already owned",
                            Toast.LENGTH_SHORT).show();
                    if (purchaseData != null)
                    {
                        Debug.e("Purchase response", purchaseData);
                        String sku = null;
                        JSONObject jo;
                        try
                        {
                            jo = new JSONObject(purchaseData);
                            sku = jo.getString("productId");
                            Debug.e("Purchase sku", sku);
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                    }
                    break;
            }
        }
    }

    /**
     * Fetches the buy intent off the main thread, then launches the billing purchase screen on the
     * main thread in onPostExecute.
     */
    private class PurchaseProduct extends AsyncTask<Void, Void, Void>
    {

        Bundle buyIntentBundle;
        String product_id, unique_id;
        boolean purchased;

        public PurchaseProduct(String product_id, String unique_id)
        {
            this.product_id = product_id;
            this.unique_id = unique_id;
        }

        @Override
        protected Void doInBackground(Void... arg0)
        {
            try
            {
                // Before the service is bound, buyIntentBundle stays null, and onPostExecute then
                // does nothing visible.
                if (mService != null)
                {
                    // Requests a subscription ("subs") buy intent for this app's package using
                    // billing API version 3.
                    buyIntentBundle = mService
                            .getBuyIntent(3, getActivity().getPackageName(),
                                    product_id, "subs", "YOUR_DEVELOPER_PAYLOAD");
                }
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);

            if (buyIntentBundle != null)
            {
                PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
                try
                {
                    // A bundle without a BUY_INTENT shows the no-account error instead of starting
                    // a purchase.
                    if (pendingIntent != null)
                    {
                        // Launches the purchase screen with request code 1001, which
                        // onActivityResult matches, and with no fill-in intent flags.
                        startIntentSenderForResult(pendingIntent.getIntentSender(),
                                1001, new Intent(), Integer.valueOf(0),
                                Integer.valueOf(0), Integer.valueOf(0), null);
                    }
                    else
                    {
                        ConstantMethod.showToast(findViewById(android.R.id.content), getString(R.string.ALT_ERROR_NO_ACCOUNT));
                    }
                }
                catch (IntentSender.SendIntentException e)
                {
                    e.printStackTrace();
                }
            }

        }

    }
}
