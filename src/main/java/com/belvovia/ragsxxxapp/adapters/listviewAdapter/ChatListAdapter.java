/*
 * Binds a list of recent conversations to chat rows in a RecyclerView. Each bind fills one row
 * from its SocketRecentChatListModel and turns the UTC creation date into a relative time. It also
 * looks up that user's unread count in Realm, through a short-lived Realm instance of its own. The
 * list is read by reference, so its size and contents at bind time decide what is shown. Each
 * ViewHolder keeps the user id of the row it last bound, and a tap on the row starts
 * OneToOneChatActivity with that id as "friend_id".
 */
package com.belvovia.ragsxxxapp.adapters.listviewAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvovia.ragsxxxapp.R;
import com.belvovia.ragsxxxapp.activities.chat.OneToOneChatActivity;
import com.belvovia.ragsxxxapp.constants.ConstantMethod;
import com.belvovia.ragsxxxapp.constants.DateConstants;
import com.belvovia.ragsxxxapp.constants.DateTimeUtils;
import com.belvovia.ragsxxxapp.constants.RagsxxxConstants;
import com.belvovia.ragsxxxapp.constants.WSConstants;
import com.belvovia.ragsxxxapp.webservice.model.SocketRecentChatListModel;
import com.belvovia.ragsxxxapp.webservice.model.SocketRecentOneToOneChatCounter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.Realm;

import java.util.ArrayList;

/**
 * Rows of the Chats tab, one per conversation: the other user's picture and name, the last
 * message (its text, or the kind of media sent), how long ago it was sent, and the number of
 * unread messages from that user. A tap opens the conversation.
 */
public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<SocketRecentChatListModel> arrayConversation;
    /**
     * Loaded once from assets in the constructor and applied to each holder when it is created,
     * not on each bind.
     */
    private Typeface fontLatoRegular, fontLatoBold;
    private RequestOptions requestOptions;

    /**
     * The list is kept by reference; the caller refills it and notifies.
     */
    public ChatListAdapter(Context context, ArrayList<SocketRecentChatListModel> arrayConversation) {
        this.mContext = context;
        this.arrayConversation = arrayConversation;
        fontLatoRegular = ConstantMethod.setCustomFont(mContext, "KhmerUI.ttf");
        fontLatoBold = ConstantMethod.setCustomFont(mContext, "KhmerUIb.ttf");
        // Shared Glide options: the user placeholder shows while a picture loads and also when the
        // load fails.
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.place_holder_user)
                .error(R.drawable.place_holder_user);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SocketRecentChatListModel model = arrayConversation.get(position);
        // Holders are reused for other positions, so the id is reset on every bind; the click
        // handler reads it from here.
        holder.userId = model.getUser_id();
        holder.textUserName.setText(ConstantMethod.validateString(model.getFirst_name()));
        holder.textLastMessage.setText(getMessageText(model));
        // created_date is UTC; it is shown in the device zone, relative to now.
        String createdDate = ConstantMethod.validateString(model.getCreated_date());
        // A null or empty date leaves the time blank instead of being parsed.
        holder.textTime.setText(createdDate.isEmpty() ? "" : DateTimeUtils.getInstance(mContext).getTimeDiffString(
                DateConstants.getDateFromUTC(createdDate, DateConstants.GLOBAL_DATE_FORMAT),
                DateConstants.GLOBAL_DATE_FORMAT));

        int unread = getUnreadCount(model.getUser_id());
        // The text is set even for zero, but the badge is visible only when the count is above
        // zero.
        holder.textUnreadCount.setText(String.valueOf(unread));
        holder.textUnreadCount.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);

        Glide.with(mContext).setDefaultRequestOptions(requestOptions)
                .load(WSConstants.HOST_URL_IMAGE_PROFILE + ConstantMethod.validateString(model.getProfile_picture()))
                .into(holder.imgUser);
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows instead of failing.
        return arrayConversation == null ? 0 : arrayConversation.size();
    }

    /**
     * Text messages show their (decoded) text; media messages show their kind.
     */
    private String getMessageText(SocketRecentChatListModel model) {
        String messageType = ConstantMethod.validateString(model.getMessage_type());
        if (messageType.equals(RagsxxxConstants.Message_Type.TEXT.getMessage_type())) {
            // The message is returned as stored, with null turned into an empty string.
            return ConstantMethod.validateString(model.getMessage());
        } else if (messageType.equals(RagsxxxConstants.Message_Type.MEDIA.getMessage_type())) {
            String mediaType = ConstantMethod.validateString(model.getMedia_type());
            if (mediaType.equals(RagsxxxConstants.MediaType.MEDIA_VIDEO.getMediaType()))
                return mContext.getString(R.string.text_media_video);
            else if (mediaType.equals(RagsxxxConstants.MediaType.MEDIA_AUDIO.getMediaType()))
                return mContext.getString(R.string.text_media_audio);
            // Any other media type, including a missing one, is shown as an image.
            return mContext.getString(R.string.text_media_image);
        } else if (messageType.equals(RagsxxxConstants.Message_Type.LOCATION.getMessage_type())) {
            return mContext.getString(R.string.text_media_location);
        }
        // A missing or unknown message type gives an empty last-message line.
        return "";
    }

    /**
     * Unread messages from that user, from the chat counters.
     */
    private int getUnreadCount(String userId) {
        // A new Realm instance is opened on each call, and so on each bind, and it is closed
        // before returning.
        Realm realm = Realm.getInstance(RagsxxxConstants.myConfig);
        SocketRecentOneToOneChatCounter counter = realm.where(SocketRecentOneToOneChatCounter.class)
                .equalTo("friend_id", userId).findFirst();
        // The count is copied out before the close because a managed Realm object can't be read
        // after its instance is closed. A user with no counter counts as 0.
        int unread = counter != null ? counter.getUnread_count() : 0;
        realm.close();
        return unread;
    }

    /**
     * The class is not static, so it can use the adapter's context and fonts.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CircleImageView imgUser;
        TextView textUserName, textLastMessage, textTime, textUnreadCount;
        String userId;

        private ViewHolder(View itemView) {
            super(itemView);
            imgUser = (CircleImageView) itemView.findViewById(R.id.imgUser);
            textUserName = (TextView) itemView.findViewById(R.id.textUserName);
            textLastMessage = (TextView) itemView.findViewById(R.id.textLastMessage);
            textTime = (TextView) itemView.findViewById(R.id.textTime);
            textUnreadCount = (TextView) itemView.findViewById(R.id.textUnreadCount);
            textUserName.setTypeface(fontLatoBold);
            textLastMessage.setTypeface(fontLatoRegular);
            textTime.setTypeface(fontLatoRegular);
            textUnreadCount.setTypeface(fontLatoRegular);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, OneToOneChatActivity.class);
            // Tells the chat screen that it was opened from this list.
            intent.putExtra(RagsxxxConstants.CALLING_ACTIVITY, RagsxxxConstants.CA_CHAT_LIST);
            intent.putExtra("friend_id", userId);
            mContext.startActivity(intent);
        }
    }
}
