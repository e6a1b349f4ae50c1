/*
 * Drives one grid for two tabs. The callingType given at construction picks whether rows come from
 * the NearByUsers results or the FavoriteList results, and every method switches on it the same
 * way. Until the matching setter hands in results, getItemCount gives 0 and nothing is bound. Each
 * bind reads one user's fields into locals, fills the shared cell, queries Realm for that user's
 * unread counter and loads the picture with Glide. A tap starts OtherUserProfileActivity with the
 * user id and a marker that names the tab.
 */
package com.belvovia.ragsxxxapp.adapters.listviewAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvovia.ragsxxxapp.R;
import com.belvovia.ragsxxxapp.activities.profile.OtherUserProfileActivity;
import com.belvovia.ragsxxxapp.constants.ConstantMethod;
import com.belvovia.ragsxxxapp.constants.RagsxxxConstants;
import com.belvovia.ragsxxxapp.constants.WSConstants;
import com.belvovia.ragsxxxapp.webservice.model.FavoriteList;
import com.belvovia.ragsxxxapp.webservice.model.NearByUsers;
import com.belvovia.ragsxxxapp.webservice.model.SocketRecentOneToOneChatCounter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * Grid of users for the Nearby tab (over the stored {@link NearByUsers}) and the Favorites tab
 * (over the stored {@link FavoriteList}). A cell shows the picture, the first name, a dot while
 * the user is online, a marker while that user has unread messages, and on the Nearby tab the
 * distance in the chosen unit. A tap opens the user's profile.
 */
public class FavoriteListAdapter extends RecyclerView.Adapter<FavoriteListAdapter.ViewHolder> {

    /**
     * Values of the CALLING_ACTIVITY extra; the tab decides which one is sent.
     */
    private static final String CA_NEAR_BY_LIST = "ca_near_by_list";
    private static final String CA_FAVORITE_LIST = "ca_favorite_list";

    private Context mContext;
    /**
     * Only NEAR_BY selects the Nearby results; any other value, null included, uses the Favorites
     * results.
     */
    private RagsxxxConstants.CallingType callingType;
    private RealmResults<NearByUsers> arrayNearBy;
    private RealmResults<FavoriteList> arrayFavorite;
    private Typeface fontLatoRegular;
    private RequestOptions requestOptions;

    public FavoriteListAdapter(Context context, RagsxxxConstants.CallingType callingType) {
        this.mContext = context;
        this.callingType = callingType;
        fontLatoRegular = ConstantMethod.setCustomFont(mContext, "KhmerUI.ttf");
        // centerCrop scales the picture to fill the image view and crops the overflow. The user
        // placeholder shows while the picture loads and when the load fails.
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.place_holder_user)
                .error(R.drawable.place_holder_user)
                .centerCrop();
    }

    /**
     * Users shown on the Nearby tab.
     */
    public void setArrayNearByTemp(RealmResults<NearByUsers> arrayNearBy) {
        // Only stores the reference; nothing is redrawn until the caller notifies the adapter.
        this.arrayNearBy = arrayNearBy;
    }

    /**
     * Users shown on the Favorites tab.
     */
    public void setArrayFavoriteTemp(RealmResults<FavoriteList> arrayFavorite) {
        this.arrayFavorite = arrayFavorite;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_favorite_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String userId;
        String name;
        String picture;
        String online;
        // Stays empty on the Favorites tab, which hides the distance text below.
        String distance = "";
        if (callingType == RagsxxxConstants.CallingType.NEAR_BY) {
            NearByUsers user = arrayNearBy.get(position);
            userId = user.getUser_id();
            name = user.getFirst_name();
            picture = user.getProfile_picture();
            online = user.getIs_online();
            distance = getDistanceText(user);
        } else {
            FavoriteList user = arrayFavorite.get(position);
            userId = user.getUser_id();
            name = user.getFirst_name();
            picture = user.getProfile_picture();
            online = user.getIs_online();
        }

        holder.userId = userId;
        holder.textUserName.setText(ConstantMethod.validateString(name));
        holder.textDistance.setText(distance);
        holder.textDistance.setVisibility(distance.isEmpty() ? View.GONE : View.VISIBLE);
        // Calling equals on the constant makes a null online status count as offline.
        holder.imgOnline.setVisibility(RagsxxxConstants.IS_Online.ONLINE.getOnline().equals(online) ? View.VISIBLE : View.GONE);
        // One Realm query per bind.
        holder.imgMessageIndicator.setVisibility(hasUnreadMessages(userId) ? View.VISIBLE : View.GONE);
        Glide.with(mContext).setDefaultRequestOptions(requestOptions)
                .load(WSConstants.HOST_URL_IMAGE_PROFILE + ConstantMethod.validateString(picture))
                .into(holder.imgUser);
    }

    @Override
    public int getItemCount() {
        // Counts only the list of the current tab; a list not yet set gives 0.
        if (callingType == RagsxxxConstants.CallingType.NEAR_BY)
            return arrayNearBy == null ? 0 : arrayNearBy.size();
        return arrayFavorite == null ? 0 : arrayFavorite.size();
    }

    /**
     * Distance from the own position to the user's current (else registration) position, in the
     * unit of the distance preference; empty when the user has no position.
     */
    private String getDistanceText(NearByUsers user) {
        String latitude = user.getCurrent_latitude();
        String longitude = user.getCurrent_longitude();
        // If either current coordinate is missing, both are taken from the registration position,
        // so the pair never mixes sources.
        if (latitude == null || latitude.equals("") || longitude == null || longitude.equals("")) {
            latitude = user.getRegistration_latitude();
            longitude = user.getRegistration_longitude();
        }
        // A coordinate that is null, empty or exactly "0" counts as no position, and the distance
        // text is then hidden.
        if (latitude == null || latitude.equals("") || latitude.equals("0")
                || longitude == null || longitude.equals("") || longitude.equals("0"))
            return "";

        // Only the stored text "Kms" selects kilometres. Any other value, including the "" that
        // getPreference returns for a missing key, gives miles.
        boolean isKms = "Kms".equals(ConstantMethod.getPreference(mContext, "pref_distance_unit"));
        // userDistance gives one decimal, so 16.09344 km becomes "10.0" miles, or "0" while the
        // own position is unknown. An unparsable coordinate is read as 0.
        String distance = ConstantMethod.userDistance(ConstantMethod.validateDouble(latitude),
                ConstantMethod.validateDouble(longitude), isKms ? RagsxxxConstants.KILOMETERS : RagsxxxConstants.MILES);
        // The formatted number is passed as the format argument of the unit's string resource.
        return mContext.getString(isKms ? R.string.text_grid_distance_kms : R.string.text_grid_distance_miles, distance);
    }

    /**
     * True when the chat counter of that user holds unread messages.
     */
    private boolean hasUnreadMessages(String userId) {
        // Opens its own Realm instance per call and closes it before returning. The boolean is
        // worked out first because the managed counter can't be read after the close.
        Realm realm = Realm.getInstance(RagsxxxConstants.myConfig);
        SocketRecentOneToOneChatCounter counter = realm.where(SocketRecentOneToOneChatCounter.class)
                .equalTo("friend_id", userId).findFirst();
        // No counter row, or a count of 0 or less, hides the marker.
        boolean unread = counter != null && counter.getUnread_count() > 0;
        realm.close();
        return unread;
    }

    /**
     * An inner class, so the click handler can read the adapter's context and current tab.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imgUser, imgOnline, imgMessageIndicator;
        TextView textUserName, textDistance;
        String userId;

        private ViewHolder(View itemView) {
            super(itemView);
            imgUser = (ImageView) itemView.findViewById(R.id.imgUser);
            imgOnline = (ImageView) itemView.findViewById(R.id.imgOnline);
            imgMessageIndicator = (ImageView) itemView.findViewById(R.id.imgMessageIndicator);
            textUserName = (TextView) itemView.findViewById(R.id.textUserName);
            textDistance = (TextView) itemView.findViewById(R.id.textDistance);
            // Fonts are set once per holder here, not on each bind.
            textUserName.setTypeface(fontLatoRegular);
            textDistance.setTypeface(fontLatoRegular);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, OtherUserProfileActivity.class);
            intent.putExtra(RagsxxxConstants.CALLING_ACTIVITY,
                    callingType == RagsxxxConstants.CallingType.NEAR_BY ? CA_NEAR_BY_LIST : CA_FAVORITE_LIST);
            intent.putExtra("friend_id", userId);
            mContext.startActivity(intent);
        }
    }
}
