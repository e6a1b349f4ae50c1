/*
 * Shows a one-to-one chat as a list with sticky date headers. Messages are grouped into one
 * section per day, and each row is drawn either on the sender side, for the current user's own
 * messages, or on the receiver side, for the other user's. Sections are built from two Realm query
 * results, one listing the days and one listing the messages, and each section holds detached
 * copies, so adding or removing the typing row never touches Realm. The hosting activity drives
 * the adapter: it rebuilds through setUpSectionArray, toggles the typing row with typingStart and
 * typingEnd, and refreshes with updateArray. Media rows load pictures with Picasso, start
 * downloads through the chat activity, and open images or videos in other activities; received
 * media rows also get an expire date written back to Realm the first time they are shown.
 */
package com.belvovia.ragsxxxapp.activities.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belvovia.ragsxxxapp.R;
import com.belvovia.ragsxxxapp.activities.BaseActivity;
import com.belvovia.ragsxxxapp.constants.ConstantMethod;
import com.belvovia.ragsxxxapp.constants.DateConstants;
import com.belvovia.ragsxxxapp.constants.RagsxxxConstants;
import com.belvovia.ragsxxxapp.constants.WSConstants;
import com.belvovia.ragsxxxapp.helpers.recycleview.stickyrecyclerview.SectioningAdapter;
import com.belvovia.ragsxxxapp.webservice.model.SocketChatModel;
import com.belvovia.ragsxxxapp.webservice.model.TimeDifference;
import com.squareup.picasso.Picasso;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;

/**
 * The context passed in must be a BaseActivity, because getActivity casts to it and the holders
 * read its font. Download taps cast it further to OneToOneChatActivity.
 */
class OneToOneChatListAdapter extends SectioningAdapter {

    private static final boolean USE_DEBUG_APPEARANCE = false;
    private final String TAG = OneToOneChatListAdapter.class.getSimpleName();
    /**
     * ArrayList of sections
     */
    private ArrayList<Section> sections = new ArrayList<>();
    /**
     * The hosting activity. It is used for inflation-independent work such as Picasso, resources,
     * toasts and starting other activities.
     */
    private Context context;
    /**
     * The current user's id, read from the "pref_user_id" preference. A row whose sender id
     * matches it, ignoring case, is drawn on the sender side; every other row, the typing row
     * included, goes to the receiver branch.
     */
    private String userId = "";
    /**
     * True while a typing row sits at the end of the last section. typingStart, typingEnd and
     * restoreTypingRow keep this flag and that row in step.
     */
    private boolean isTyping = false;
    /**
     * Used to make detached copies of query results and, while binding received media, to write an
     * expire date to the managed message.
     */
    private Realm realm;
    /**
     * Holds one entry per day. appendSection reads only the message_date of entry i to build
     * section i, so the order of this list is the order of the sections. It is set by the first
     * build and replaced only when a longer list arrives.
     */
    private RealmResults<SocketChatModel> arrayDates;
    /**
     * Side length in pixels of the square media frames and of every Picasso resize. It is 45
     * percent of the device width.
     */
    private int dataToSet = 0;

    /**
     * arrayChat holds the messages and array holds the days. arrayDates is still null at this
     * point, so the call below always builds the sections. dataToSet is computed afterwards;
     * holders read it only when they are created later by onCreateItemViewHolder.
     */
    OneToOneChatListAdapter(Context context, RealmResults<SocketChatModel> arrayChat, RealmResults<SocketChatModel> array, Realm realm) {
        this.context = context;
        this.realm = realm;
        // Goes through getActivity, so the context must already be a BaseActivity when the
        // constructor runs.
        this.userId = ConstantMethod.validateString(ConstantMethod.getPreference(getActivity(), "pref_user_id"));
        setUpSectionArray(arrayChat, array, "");
        // Multiplying before dividing keeps the precision of integer math. A 1080 px wide device
        // gives 1080*45/100 = 486 px, whereas dividing first would give 1080/100 = 10, then 10*45
        // = 450.
        dataToSet = (ConstantMethod.getDeviceWidth(context) * 45) / 100;
    }

    /**
     * This is an unchecked cast. A context that is not a BaseActivity throws ClassCastException on
     * the first call, which the constructor makes.
     */
    public BaseActivity getActivity() {
        return (BaseActivity) context;
    }

    /**
     * Method to add new section in array
     */
    private void appendSection(int position, RealmResults<SocketChatModel> array) {
        //Normal sections
        Section s = new Section();
        // The header is the day reformatted from yyyy-MM-dd to the day of the month plus the full
        // month name. No year is shown, so the same day in two different years gets the same
        // header text.
        s.header = DateConstants.convertDateBetweenTwoFormat(arrayDates.get(position).getMessage_date(),
                "yyyy-MM-dd", "dd MMMM");

        // Selects the messages whose message_date string is exactly equal to this day's
        // message_date.
        RealmResults<SocketChatModel> chatModelList = array.where().equalTo("message_date", arrayDates.get(position).getMessage_date()).findAll();
        // copyFromRealm gives unmanaged objects. The section's list can therefore take the typing
        // row, and it does not change with later Realm writes; those writes reach the screen only
        // through another rebuild.
        s.arrayChatItems = (ArrayList<SocketChatModel>) realm.copyFromRealm(chatModelList);
        // Sections are appended, so they follow the order of arrayDates. typingStart and typingEnd
        // treat the last section as the place where the typing row lives.
        sections.add(s);
    }

    /**
     * Method to add typing model in a list
     */
    void typingStart() {
        // This guard keeps at most one typing row. A second start while the flag is set does
        // nothing.
        if (!isTyping) {
            isTyping = true;
            SocketChatModel socketChatModel = new SocketChatModel();
            // Only the message type is set, with no sender id, text or dates. onBindItemViewHolder
            // checks for this type only in its receiver branch, where it shows the receiver layout
            // with its text hidden and no time.
            socketChatModel.setMessage_type(RagsxxxConstants.Message_Type.TYPING.getMessage_type());
            // The typing row is appended to the last section, which is the newest day. A
            // conversation with no messages yet gets a section without a header to hold it.
            if (sections.isEmpty()) sections.add(new Section());
            sections.get(sections.size() - 1).arrayChatItems.add(socketChatModel);
            // Rebinds every section so that the appended row appears at the end of the list.
            notifyAllSectionsDataSetChanged();
        }
    }

    /**
     * Method to remove typing model from the list
     */
    void typingEnd() {
        // Without this guard, an end call with no typing row present would remove the last real
        // message of the newest section.
        if (isTyping) {
            isTyping = false;
            // Removes whatever is last in the last section. That is the typing row, because
            // nothing is appended after it while isTyping is true, and every rebuild puts it back
            // at the end.
            sections.get(sections.size() - 1).arrayChatItems.remove(sections.get(sections.size() - 1).arrayChatItems.size() - 1);
            notifyAllSectionsDataSetChanged();
        }
    }

    @Override
    public int getNumberOfSections() {
        return sections.size();
    }

    @Override
    public int getNumberOfItemsInSection(int sectionIndex) {
        // The count includes the typing row when that row is present in this section.
        return sections.get(sectionIndex).arrayChatItems.size();
    }

    @Override
    public boolean doesSectionHaveHeader(int sectionIndex) {
        // A null or empty header, as in the section created only to hold the typing row, means no
        // header row is drawn for that section.
        return !TextUtils.isEmpty(sections.get(sectionIndex).header);
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        // One layout serves every item type. itemType is ignored, and onBindItemViewHolder decides
        // which sender and receiver parts are visible.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_one_to_one_message, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        // The header layout holds only the date text, bound in onBindHeaderViewHolder.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_one_to_one_chat_date, parent, false);
        return new HeaderViewHolder(v);
    }

    /**
     * @param holder       View Holder
     * @param sectionIndex Section index
     * @param itemIndex    Item index
     * @param itemType     Item type
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindItemViewHolder(SectioningAdapter.ItemViewHolder holder, final int sectionIndex,
                                     final int itemIndex, int itemType) {
        // Any exception thrown while binding is caught and printed. The row then stays as far as
        // binding had got, and the list does not crash.
        try {
            final Section section = sections.get(sectionIndex);

            ItemViewHolder vh = (ItemViewHolder) holder;

            // An index past the end of the section binds nothing, and the holder keeps whatever it
            // showed before.
            if (itemIndex < section.arrayChatItems.size()) {
                final SocketChatModel chatModel = section.arrayChatItems.get(itemIndex);


                //Default visibility of views
                vh.layoutReceiver.setVisibility(View.GONE);
                vh.layoutSender.setVisibility(View.GONE);

                // Every row starts with these parts hidden, so a recycled holder shows nothing
                // from its previous message, and the branches below turn on only what their case
                // needs. The blur layers and video indicators are not reset here; each media
                // branch sets them itself.
                vh.textTimeSender.setVisibility(View.GONE);
                vh.textTimeReceiver.setVisibility(View.GONE);
                vh.textReciver.setVisibility(View.GONE);

                vh.layoutMediaSender.setVisibility(View.GONE);
                vh.layoutMediaReceiver.setVisibility(View.GONE);

                vh.textSender.setVisibility(View.GONE);

                vh.progressReceiver.setVisibility(View.GONE);
                vh.progressSender.setVisibility(View.GONE);

                // A recycled holder drops the click listeners of the message it showed before;
                // each kind of row below sets its own.
                vh.layoutMediaSender.setOnClickListener(null);
                vh.layoutMediaSender.setClickable(false);
                vh.imageMediaSender.setOnClickListener(null);
                vh.imageMediaSender.setClickable(false);
                vh.layoutMediaReceiver.setOnClickListener(null);
                vh.layoutMediaReceiver.setClickable(false);
                vh.imageDownloadReceiver.setOnClickListener(null);
                vh.imageDownloadReceiver.setClickable(false);

                //Set value on view of a user who is owner in chat Sender
                if (userId.equalsIgnoreCase(ConstantMethod.validateString(chatModel.getSender_id()))) {
                    vh.textTimeSender.setVisibility(View.VISIBLE);
                    vh.layoutSender.setVisibility(View.VISIBLE);
                    // A text row shows only its bubble text. A media row goes on to the media type
                    // checks below. Any other type leaves just the sender layout and the time
                    // visible.
                    if (chatModel.getMessage_type().equals(RagsxxxConstants.Message_Type.TEXT.getMessage_type())) {
                        vh.textSender.setVisibility(View.VISIBLE);
                        vh.textSender.setText(ConstantMethod.validateString(chatModel.getMessage()));
                        vh.layoutMediaSender.setVisibility(View.GONE);
                    } else if (chatModel.getMessage_type().equals(RagsxxxConstants.Message_Type.MEDIA.getMessage_type())) {
                        //Check Media Type of a message Image Message
                        if (chatModel.getMedia_type().equals(RagsxxxConstants.MediaType.MEDIA_IMAGE.getMediaType())) {

                            vh.imageVideoIndicatorSender.setVisibility(View.GONE);

                            // Local image message being uploaded
                            if (chatModel.getMessage_status() != null && chatModel.getMessage_status().equals(RagsxxxConstants.Message_Status.Status_Uploading.getMessage_status())) {
                                vh.progressSender.setVisibility(View.VISIBLE);
                                vh.progressSender.setEnabled(true);

                                // For the sender's own uploads, media_name holds a local file
                                // path, so it is loaded as a File and not joined to a host URL.
                                final String finalImageUrl = chatModel.getMedia_name();
                                Picasso.with(getActivity())
                                        .load(new File(finalImageUrl))
                                        .resize(dataToSet, dataToSet)
                                        .error(ContextCompat.getDrawable(getActivity(), R.drawable.img_placeholder))
                                        .placeholder(R.drawable.img_placeholder)
                                        .centerCrop()
                                        .into(vh.imageMediaSender);

                                vh.layoutMediaSender.setVisibility(View.VISIBLE);
                                // Tapping the picture opens this local file in the media viewer
                                // through openImage.
                                vh.imageMediaSender.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        openImage(finalImageUrl, itemIndex);
                                    }
                                });
                            }
                            // Local image message uploaded
                            else if (chatModel.getMessage_status() != null && chatModel.getMessage_status().equals(RagsxxxConstants.Message_Status.Status_Upload.getMessage_status())) {
                                // Once the upload has finished, the row keeps the same local file
                                // and the same tap action as while uploading; only the progress
                                // bar is hidden.
                                vh.progressSender.setVisibility(View.GONE);
                                vh.progressSender.setEnabled(false);

                                final String finalImageUrl = chatModel.getMedia_name();

                                Picasso.with(getActivity())
                                        .load(new File(finalImageUrl))
                                        .resize(dataToSet, dataToSet)
                                        .error(ContextCompat.getDrawable(getActivity(), R.drawable.img_placeholder))
                                        .placeholder(R.drawable.img_placeholder)
                                        .centerCrop()
                                        .into(vh.imageMediaSender);

                                vh.layoutMediaSender.setVisibility(View.VISIBLE);
                                vh.imageMediaSender.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        openImage(finalImageUrl, itemIndex);
                                    }
                                });
                            } else {
                                // For any other status, or a null status, the image is on the
                                // server, and media_name is joined to the image host URL.
                                vh.progressSender.setVisibility(View.GONE);
                                vh.progressSender.setEnabled(false);

                                String url = WSConstants.HOST_URL_IMAGE_MESSAGE + chatModel.getMedia_name();
                                Picasso.with(getActivity())
                                        .load(url)
                                        .resize(dataToSet, dataToSet)
                                        .error(ContextCompat.getDrawable(getActivity(), R.drawable.img_placeholder))
                                        .placeholder(R.drawable.img_placeholder)
                                        .centerCrop()
                                        .into(vh.imageMediaSender);

                                vh.layoutMediaSender.setVisibility(View.VISIBLE);
                                // This empty listener makes the picture clickable, but tapping a
                                // server image opens nothing.
                                vh.imageMediaSender.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                });
                            }
                        }
                        /*
                         * Check Media Type of a message Video Message
                         */
                        else if (chatModel.getMedia_type().equals(RagsxxxConstants.MediaType.MEDIA_VIDEO.getMediaType())) {
                            // Video rows show the video indicator over the frame.
                            vh.imageVideoIndicatorSender.setVisibility(View.VISIBLE);

                            // Video being uploaded
                            if (chatModel.getMessage_status() != null && chatModel.getMessage_status().equals(RagsxxxConstants.Message_Status.Status_Uploading.getMessage_status())) {
                                // While a video is uploading, no picture is loaded and no tap
                                // action is set.
                                vh.progressSender.setVisibility(View.VISIBLE);
                                vh.progressSender.setEnabled(true);

                                vh.layoutMediaSender.setVisibility(View.VISIBLE);
                            }
                            // Video message uploaded
                            else if (chatModel.getMessage_status() != null && chatModel.getMessage_status().equals(RagsxxxConstants.Message_Status.Status_Upload.getMessage_status())) {
                                vh.progressSender.setVisibility(View.GONE);
                                vh.progressSender.setEnabled(false);

                                final String finalImageUrl = chatModel.getMedia_name();

                                // Here media_name is a local video path, and tapping the frame
                                // plays it through playVideo.
                                vh.layoutMediaSender.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        playVideo(finalImageUrl);
                                    }
                                });

                                vh.layoutMediaSender.setVisibility(View.VISIBLE);
                            } else {
                                vh.progressSender.setVisibility(View.GONE);
                                vh.progressSender.setEnabled(false);

                                // The picture is requested from the video host URL joined with
                                // media_name, without the thumb suffix that the receiver side
                                // inserts.
                                String url = WSConstants.HOST_URL_VIDEO_MESSAGE + chatModel.getMedia_name();
                                Picasso.with(getActivity())
                                        .load(url)
                                        .resize(dataToSet, dataToSet)
                                        .error(ContextCompat.getDrawable(getActivity(), R.drawable.img_placeholder))
                                        .placeholder(R.drawable.img_placeholder)
                                        .centerCrop()
                                        .into(vh.imageMediaSender);

                                vh.layoutMediaSender.setVisibility(View.VISIBLE);
                            }
                            // Runs after every video status branch. The uploading and uploaded
                            // cases load nothing themselves, so they show the placeholder and not
                            // a picture left over from a recycled holder.
                            vh.imageMediaSender.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.img_placeholder));
                        }
                    }

                    // The creation time is converted from UTC with getDateFromUTC and shown in
                    // 12-hour form; a converted value ending in 14:05:00 shows as 02:05 PM.
                    vh.textTimeSender.setText(DateConstants.convertDateBetweenTwoFormat(DateConstants
                                    .getDateFromUTC(chatModel.getCreated_date(), "yyyy-MM-dd HH:mm:ss"),
                            "yyyy-MM-dd HH:mm:ss",
                            "hh:mm a"));
                }
                // Set views and values for Receiver
                else {
                    //Check if typing on
                    if (chatModel.getMessage_type() != null && chatModel.getMessage_type().equals(RagsxxxConstants.Message_Type.TYPING.getMessage_type())) {
                        // A typing row shows only the receiver layout, with its text hidden and no
                        // time line.
                        vh.layoutReceiver.setVisibility(View.VISIBLE);
                        vh.textReciver.setVisibility(View.GONE);
                    } else {
                        vh.layoutReceiver.setVisibility(View.VISIBLE);

                        // The time line is shown only for real received messages, never for the
                        // typing row.
                        vh.textTimeReceiver.setVisibility(View.VISIBLE);
                        //Check if Message Type is Text
                        if (chatModel.getMessage_type().equals(RagsxxxConstants.Message_Type.TEXT.getMessage_type())) {
                            vh.textReciver.setVisibility(View.VISIBLE);
                            vh.textReciver.setText(ConstantMethod.validateString(chatModel.getMessage()));
                        }
                        // Check whether Message Type is Media
                        else if (chatModel.getMessage_type().equals(RagsxxxConstants.Message_Type.MEDIA.getMessage_type())) {
                            // The expired overlay starts hidden on each bind and is turned on
                            // below only for an expired video.
                            vh.layerBlurReceiverDisable.setVisibility(View.GONE);
                            // Stays false on first display, and whenever the computed difference
                            // is not above zero. Only the video branch reads it.
                            boolean isExpire = false;
                            if(chatModel.getExpire_date() == null){
                                // First display: store an expire date one day ahead
                                if (!realm.isInTransaction()) realm.beginTransaction();
                                // The write goes to the managed object found by id, not to
                                // chatModel, which is a detached copy. The copy keeps its null
                                // expire date until the sections are rebuilt from Realm, so until
                                // then every bind of this row takes this path again.
                                SocketChatModel chatModel1 = realm.where(SocketChatModel.class).equalTo("id", chatModel.getId()).findFirst();
                                // 1440 minutes is one day ahead of now, formatted in UTC in the
                                // same pattern as the other stored dates.
                                chatModel1.setExpire_date(DateConstants.getExpireDateInUtc("yyyy-MM-dd HH:mm:ss", 1440));
                                if (realm.isInTransaction()) realm.commitTransaction();
                            }
                            else {
                                // The current UTC time is formatted in the same pattern as the
                                // stored expire date, so calculateTimeBetweenDates can parse both
                                // strings with one format.
                                String currentDateInUtc = DateConstants.getCurrentDateInUtc("yyyy-MM-dd HH:mm:ss");
                                TimeDifference timeDifference = DateConstants.calculateTimeBetweenDates(chatModel.getExpire_date(), currentDateInUtc, "yyyy-MM-dd HH:mm:ss");
                                // The row counts as expired when the difference from the expire
                                // date to now is above zero minutes. A null result counts as not
                                // expired.
                                if(timeDifference != null && timeDifference.getTotal_minutes() > 0){
                                    isExpire = true;
                                }else{
                                    isExpire = false;
                                }
                            }
                            //Check Media Type of a message Image Message
                            if (chatModel.getMedia_type().equals(RagsxxxConstants.MediaType.MEDIA_IMAGE.getMediaType())) {
                                // Image rows have no video indicator.
                                vh.imageVideoIndicatorReceiver.setVisibility(View.GONE);

                                // Image being downloaded
                                if (chatModel.getMessage_status() != null && chatModel.getMessage_status().equals(RagsxxxConstants.Message_Status.Status_Downloading.getMessage_status())) {
                                    vh.progressReceiver.setVisibility(View.VISIBLE);
                                    vh.progressReceiver.setEnabled(true);

                                    vh.layerBlurReceiver.setVisibility(View.GONE);
                                    vh.imageDownloadReceiver.setVisibility(View.GONE);

                                    // The thumbnail URL is the image host, then the thumb suffix,
                                    // then media_name. Unlike the sender side, receiver loads do
                                    // not use centerCrop.
                                    String url = WSConstants.HOST_URL_IMAGE_MESSAGE + WSConstants.IMAGE_MESSAGE_THUMB_APPEND + chatModel.getMedia_name();
                                    Picasso.with(getActivity())
                                            .load(url)
                                            .resize(dataToSet, dataToSet)
                                            .error(ContextCompat.getDrawable(getActivity(), R.drawable.img_placeholder))
                                            .placeholder(R.drawable.img_placeholder)
                                            .into(vh.imageMediaReceiver);
                                    vh.layoutMediaReceiver.setVisibility(View.VISIBLE);
                                    // Display Image downloaded locally
                                } else if (chatModel.getMessage_status() != null && chatModel.getMessage_status().equals(RagsxxxConstants.Message_Status.Status_Downloaded.getMessage_status())) {
                                    vh.progressReceiver.setVisibility(View.GONE);
                                    vh.progressReceiver.setEnabled(false);

                                    vh.layerBlurReceiver.setVisibility(View.GONE);
                                    vh.imageDownloadReceiver.setVisibility(View.GONE);

                                    // A downloaded image is read from the local image download
                                    // folder joined with media_name, and tapping the frame opens
                                    // that file.
                                    final String finalImageUrl = ConstantMethod.getImageDownloadPath(getActivity()) + chatModel.getMedia_name();
                                    Picasso.with(getActivity())
                                            .load(new File(finalImageUrl))
                                            .resize(dataToSet, dataToSet)
                                            .error(ContextCompat.getDrawable(getActivity(), R.drawable.img_placeholder))
                                            .placeholder(R.drawable.img_placeholder)
                                            .into(vh.imageMediaReceiver);

                                    vh.layoutMediaReceiver.setVisibility(View.VISIBLE);
                                    vh.layoutMediaReceiver.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            openImage(finalImageUrl, itemIndex);
                                        }
                                    });

                                } else if (chatModel.getMessage_status() != null && chatModel.getMessage_status().equals(RagsxxxConstants.Message_Status.Status_Download.getMessage_status())) {
                                    // When the image is ready to download, the row shows a blurred
                                    // thumbnail with the download button; tapping the button asks
                                    // the activity to start the download.
                                    vh.progressReceiver.setVisibility(View.GONE);
                                    vh.progressReceiver.setEnabled(false);

                                    vh.layerBlurReceiver.setVisibility(View.VISIBLE);
                                    vh.imageDownloadReceiver.setVisibility(View.VISIBLE);

                                    String url = WSConstants.HOST_URL_IMAGE_MESSAGE + WSConstants.IMAGE_MESSAGE_THUMB_APPEND + chatModel.getMedia_name();
                                    Picasso.with(getActivity())
                                            .load(url)
                                            .resize(dataToSet, dataToSet)
                                            .error(ContextCompat.getDrawable(getActivity(), R.drawable.img_placeholder))
                                            .placeholder(R.drawable.img_placeholder)
                                            .into(vh.imageMediaReceiver);
                                    vh.layoutMediaReceiver.setVisibility(View.VISIBLE);

                                } else {
                                    // For an unknown or null status, the row has the same blurred
                                    // look and download button, but it loads the full image from
                                    // the host and not the thumbnail.
                                    vh.progressReceiver.setVisibility(View.GONE);
                                    vh.progressReceiver.setEnabled(false);

                                    vh.layerBlurReceiver.setVisibility(View.VISIBLE);
                                    vh.imageDownloadReceiver.setVisibility(View.VISIBLE);

                                    String url = WSConstants.HOST_URL_IMAGE_MESSAGE + chatModel.getMedia_name();
                                    Picasso.with(getActivity())
                                            .load(url)
                                            .resize(dataToSet, dataToSet)
                                            .error(ContextCompat.getDrawable(getActivity(), R.drawable.img_placeholder))
                                            .placeholder(R.drawable.img_placeholder)
                                            .into(vh.imageMediaReceiver);
                                    vh.layoutMediaReceiver.setVisibility(View.VISIBLE);
                                }

                                // This listener is set for every image status, but the button is
                                // visible only in the two blurred cases.
                                vh.imageDownloadReceiver.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        String url = WSConstants.HOST_URL_IMAGE_MESSAGE + chatModel.getMedia_name();
                                        // The cast requires the context to be a
                                        // OneToOneChatActivity. The row's adapter position, taken
                                        // at the moment of the tap, is passed as a string together
                                        // with the file name and the unique id.
                                        boolean existsTask = ((OneToOneChatActivity) context).getDownloadTaskImage(url,
                                                String.valueOf(vh.getAdapterPosition()), chatModel.getMedia_name(), chatModel.getUnique_id());

                                        // A true result switches this row at once to the
                                        // downloading look, without waiting for a rebind. A false
                                        // result leaves the row unchanged.
                                        if (existsTask) {
                                            vh.imageDownloadReceiver.setVisibility(View.GONE);
                                            vh.layerBlurReceiver.setVisibility(View.GONE);

                                            vh.progressReceiver.setVisibility(View.VISIBLE);
                                            vh.progressReceiver.setEnabled(true);
                                        }
                                    }
                                });
                            }
                            /*
                             * Check Media Type of a message Video Message
                             */
                            else if (chatModel.getMedia_type().equals(RagsxxxConstants.MediaType.MEDIA_VIDEO.getMediaType())) {
                                // Video rows show the video indicator over the frame.
                                vh.imageVideoIndicatorReceiver.setVisibility(View.VISIBLE);
                                // The placeholder goes first, so a thumbnail that Picasso sets at
                                // once from its cache stays.
                                vh.imageMediaReceiver.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.img_placeholder));
                                // Video being downloaded
                                if (chatModel.getMessage_status() != null && chatModel.getMessage_status().equals(RagsxxxConstants.Message_Status.Status_Downloading.getMessage_status())) {
                                    vh.progressReceiver.setVisibility(View.VISIBLE);
                                    vh.progressReceiver.setEnabled(true);

                                    vh.layerBlurReceiver.setVisibility(View.GONE);
                                    vh.imageDownloadReceiver.setVisibility(View.GONE);

                                    // The thumbnail comes from the video host with the thumb
                                    // suffix inserted before media_name.
                                    String url = WSConstants.HOST_URL_VIDEO_MESSAGE + WSConstants.IMAGE_MESSAGE_THUMB_APPEND + chatModel.getMedia_name();
                                    Picasso.with(getActivity())
                                            .load(url)
                                            .resize(dataToSet, dataToSet)
                                            .error(ContextCompat.getDrawable(getActivity(), R.drawable.img_placeholder))
                                            .placeholder(R.drawable.img_placeholder)
                                            .into(vh.imageMediaReceiver);
                                    vh.layoutMediaReceiver.setVisibility(View.VISIBLE);

                                }
                                //Display video downloaded locally
                                else if (chatModel.getMessage_status() != null && chatModel.getMessage_status().equals(RagsxxxConstants.Message_Status.Status_Downloaded.getMessage_status())) {
                                    vh.progressReceiver.setVisibility(View.GONE);
                                    vh.progressReceiver.setEnabled(false);

                                    vh.layerBlurReceiver.setVisibility(View.GONE);
                                    vh.imageDownloadReceiver.setVisibility(View.GONE);

                                    // The local video path is the video download folder joined
                                    // with media_name. Picasso is asked to load that file as the
                                    // frame picture, and it falls back to the placeholder on
                                    // error.
                                    final String finalImageUrl = ConstantMethod.getVideoDownloadPath(getActivity()) + chatModel.getMedia_name();

                                    Picasso.with(getActivity())
                                            .load(new File(finalImageUrl))
                                            .resize(dataToSet, dataToSet)
                                            .error(ContextCompat.getDrawable(getActivity(), R.drawable.img_placeholder))
                                            .placeholder(R.drawable.img_placeholder)
                                            .into(vh.imageMediaReceiver);
                                    vh.layoutMediaReceiver.setVisibility(View.VISIBLE);
                                    // An expired video gets no play listener here; the expired
                                    // block below sets a toast listener on the frame instead.
                                    if(!isExpire){
                                        vh.layoutMediaReceiver.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                playVideo(finalImageUrl);
                                            }
                                        });
                                    }
                                } else if (chatModel.getMessage_status() != null && chatModel.getMessage_status().equals(RagsxxxConstants.Message_Status.Status_Download.getMessage_status())) {
                                    // When the video is ready to download, the row shows a blurred
                                    // thumbnail with the download button.
                                    vh.progressReceiver.setVisibility(View.GONE);
                                    vh.progressReceiver.setEnabled(false);

                                    vh.layerBlurReceiver.setVisibility(View.VISIBLE);
                                    vh.imageDownloadReceiver.setVisibility(View.VISIBLE);

                                    String url = WSConstants.HOST_URL_VIDEO_MESSAGE + WSConstants.IMAGE_MESSAGE_THUMB_APPEND + chatModel.getMedia_name();
                                    Picasso.with(getActivity())
                                            .load(url)
                                            .resize(dataToSet, dataToSet)
                                            .error(ContextCompat.getDrawable(getActivity(), R.drawable.img_placeholder))
                                            .placeholder(R.drawable.img_placeholder)
                                            .into(vh.imageMediaReceiver);
                                    vh.layoutMediaReceiver.setVisibility(View.VISIBLE);
                                } else {
                                    // For an unknown or null status, the row shows the blurred
                                    // frame loaded from the video host URL without the thumb
                                    // suffix.
                                    vh.progressReceiver.setVisibility(View.GONE);
                                    vh.progressReceiver.setEnabled(false);

                                    vh.layerBlurReceiver.setVisibility(View.VISIBLE);
                                    vh.imageDownloadReceiver.setVisibility(View.VISIBLE);

                                    String url = WSConstants.HOST_URL_VIDEO_MESSAGE + chatModel.getMedia_name();
                                    Picasso.with(getActivity())
                                            .load(url)
                                            .resize(dataToSet, dataToSet)
                                            .error(ContextCompat.getDrawable(getActivity(), R.drawable.img_placeholder))
                                            .placeholder(R.drawable.img_placeholder)
                                            .into(vh.imageMediaReceiver);
                                    vh.layoutMediaReceiver.setVisibility(View.VISIBLE);
                                }

                                // The download button is wired only for videos that have not
                                // expired. For expired ones it keeps the null listener from the
                                // reset at the top of the bind.
                                if(!isExpire){
                                    vh.imageDownloadReceiver.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            String url = WSConstants.HOST_URL_VIDEO_MESSAGE + chatModel.getMedia_name();
                                            // Same contract as the image download: the context
                                            // must be a OneToOneChatActivity, and a true result
                                            // switches this row straight to the downloading look.
                                            boolean existsTask = ((OneToOneChatActivity) context).getDownloadTaskVideo(url,
                                                    String.valueOf(vh.getAdapterPosition()), chatModel.getMedia_name(), chatModel.getUnique_id());

                                            if (existsTask) {
                                                vh.imageDownloadReceiver.setVisibility(View.GONE);
                                                vh.layerBlurReceiver.setVisibility(View.GONE);

                                                vh.progressReceiver.setVisibility(View.VISIBLE);
                                                vh.progressReceiver.setEnabled(true);
                                            }
                                        }
                                    });
                                }

                                // An expired video shows the disable overlay, and tapping its
                                // frame only shows the expiry message.
                                if(isExpire){
                                    vh.layerBlurReceiverDisable.setVisibility(View.VISIBLE);
                                    vh.layoutMediaReceiver.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Toast.makeText(context, context.getString(R.string.text_expire_message), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        }
                        // Received rows use the same UTC-to-local, 12-hour time format as sent
                        // rows.
                        vh.textTimeReceiver.setText(DateConstants.convertDateBetweenTwoFormat(DateConstants
                                        .getDateFromUTC(chatModel.getCreated_date(), "yyyy-MM-dd HH:mm:ss"),
                                "yyyy-MM-dd HH:mm:ss",
                                "hh:mm a"));
                    }
                }

                // Show the expire date on long press
                vh.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // Reads the detached copy, so an expire date written during this row's
                        // first display appears only after a rebuild. Rows without a date show no
                        // toast.
                        if (chatModel.getExpire_date() != null) {
                            Toast.makeText(context, "Time : " + chatModel.getExpire_date(), Toast.LENGTH_SHORT).show();
                        }
                        // Returns false, so the long press is reported as not handled.
                        return false;
                    }
                });
            }
        } catch (Exception e) {
            // The exception is only printed. The holder keeps any views already changed during
            // this bind.
            e.printStackTrace();
        }
    }

    @Override
    public void onBindGhostHeaderViewHolder(SectioningAdapter.GhostHeaderViewHolder viewHolder, int sectionIndex) {
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindHeaderViewHolder(SectioningAdapter.HeaderViewHolder viewHolder, final int sectionIndex, int headerType) {
        try {
            Section s = sections.get(sectionIndex);
            HeaderViewHolder vh = (HeaderViewHolder) viewHolder;
            // Shows the header text built in appendSection. If anything fails, the exception is
            // printed and the holder keeps its old text.
            vh.textDate.setText(s.header);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refresh all sections
     */
    void updateArray() {
        // Rebinds every section from the copies already held. It does not query Realm again, so
        // changes made in Realm appear only after setUpSectionArray.
        notifyAllSectionsDataSetChanged();
    }

    /**
     * Rebuilds every section from a new message list, using the stored day list and with no size
     * check. arrayDates must already be set, which the constructor ensures.
     */
    void setUpSectionArray(RealmResults<SocketChatModel> arrayList) {
        sections.clear();
        for (int i = 0; i < arrayDates.size(); i++) {
            appendSection(i, arrayList);
        }
        // Runs after the rebuild because clearing the sections dropped the typing row while
        // isTyping stayed true.
        restoreTypingRow();
        notifyAllSectionsDataSetChanged();
    }

    /**
     * Rebuilds only on the first call, when arrayDates is null, or when the new day list is longer
     * than the section list. With 3 sections, a day list of 3 does nothing; a list of 4 replaces
     * arrayDates and builds 4 sections. New messages within the existing days are not picked up by
     * this overload.
     */
    void setUpSectionArray(RealmResults<SocketChatModel> arrayChat, RealmResults<SocketChatModel> arrayList, String userId) {
        if (arrayDates == null || arrayList.size() > sections.size()) {
            // The new day list is kept for later calls of the one-argument overload.
            arrayDates = arrayList;
            sections.clear();
            for (int i = 0; i < arrayDates.size(); i++) {
                appendSection(i, arrayChat);
            }
            restoreTypingRow();
            notifyAllSectionsDataSetChanged();
        }
    }

    /**
     * Rebuilt sections hold no typing row: it is put back while the other user types, so that
     * typingEnd removes it and not the newest message.
     */
    private void restoreTypingRow() {
        // Clears the flag first so that typingStart's guard lets it append a fresh typing row. If
        // the rebuild produced no sections, typingStart creates a section without a header to hold
        // it.
        if (isTyping) {
            isTyping = false;
            typingStart();
        }
    }

    /**
     * @param url Path of a Videos
     */
    private void playVideo(String url) {
        // url is a local file path, as built by the callers from media_name or the video download
        // folder.
        final File file = new File(url);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(context, context.getString(R.string.provider), file);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "video/*");
            context.startActivity(intent);
        }
    }

    /**
     * @param chatImagePath : Path of the image
     */
    private void openImage(String chatImagePath, int adapterPos) {
        // The viewer takes a list of paths, so this single image is wrapped in a one-entry list
        // under the media_list extra.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(chatImagePath);

        // Started from the adapter's context, which is an Activity, so no new-task flag is needed.
        Intent intentService = new Intent(getActivity(), MediaViewActivity.class);
        intentService.putExtra("media_list", arrayList);
        context.startActivity(intentService);
    }

    /**
     * One day's messages. The header is the formatted day (none for a section made only to hold
     * the typing row), and the items are detached copies plus, for the last section, an optional
     * typing row.
     */
    private class Section {
        /**
         * Null for a section created only to hold the typing row, so that section draws no header.
         */
        String header;
        /**
         * The day's detached message copies, in query order, with the typing row appended last
         * when present.
         */
        ArrayList<SocketChatModel> arrayChatItems = new ArrayList<>();
    }

    /**
     * Holder for Date view
     */
    private class HeaderViewHolder extends SectioningAdapter.HeaderViewHolder implements View.OnClickListener {
        TextView textDate;

        HeaderViewHolder(View itemView) {
            super(itemView);
            // The only view in the date header; onBindHeaderViewHolder writes the section header
            // into it.
            textDate = (TextView) itemView.findViewById(R.id.textDate);
        }

        /**
         * Does nothing; header taps have no action.
         */
        @Override
        public void onClick(View view) {
        }
    }

    /**
     * Holder for Item view
     */
    private class ItemViewHolder extends SectioningAdapter.ItemViewHolder implements View.OnClickListener {
        TextView textSender, textReciver, textTimeSender, textTimeReceiver;
        LinearLayout layoutSender, layoutReceiver;
        LinearLayout layerBlurReceiver, layerBlurReceiverDisable;
        ImageView imageMediaSender, imageMediaReceiver, imageDownloadReceiver, imageVideoIndicatorReceiver, imageVideoIndicatorSender;
        ProgressBar progressReceiver, progressSender;

        FrameLayout layoutMediaSender;
        FrameLayout layoutMediaReceiver;

        /**
         * Runs once per holder. It finds every view, applies the font from BaseActivity, starts
         * every optional part hidden, and sizes both media frames as dataToSet squares.
         */
        ItemViewHolder(View itemView) {
            super(itemView);
            textSender = (TextView) itemView.findViewById(R.id.textSender);
            textReciver = (TextView) itemView.findViewById(R.id.textReciver);
            textTimeSender = (TextView) itemView.findViewById(R.id.textTimeSender);
            textTimeReceiver = (TextView) itemView.findViewById(R.id.textTimeReceiver);

            layoutSender = (LinearLayout) itemView.findViewById(R.id.layoutSender);
            layoutReceiver = (LinearLayout) itemView.findViewById(R.id.layoutReceiver);

            layerBlurReceiver = (LinearLayout) itemView.findViewById(R.id.layerBlurReceiver);
            layerBlurReceiverDisable = (LinearLayout) itemView.findViewById(R.id.layerBlurReceiverDisable);

            imageMediaSender = (ImageView) itemView.findViewById(R.id.imageMediaSender);
            imageMediaReceiver = (ImageView) itemView.findViewById(R.id.imageMediaReceiver);
            imageDownloadReceiver = (ImageView) itemView.findViewById(R.id.imageDownloadReceiver);
            imageVideoIndicatorReceiver = (ImageView) itemView.findViewById(R.id.imageVideoIndicatorReceiver);
            imageVideoIndicatorSender = (ImageView) itemView.findViewById(R.id.imageVideoIndicatorSender);

            progressReceiver = (ProgressBar) itemView.findViewById(R.id.progressReceiver);
            progressSender = (ProgressBar) itemView.findViewById(R.id.progressSender);

            layoutMediaSender = (FrameLayout) itemView.findViewById(R.id.layoutMediaSender);
            layoutMediaReceiver = (FrameLayout) itemView.findViewById(R.id.layoutMediaReceiver);

            // fontLatoRegular is read from BaseActivity through getActivity, so the context cast
            // must hold here too.
            textSender.setTypeface(getActivity().fontLatoRegular);
            textReciver.setTypeface(getActivity().fontLatoRegular);

            textTimeSender.setTypeface(getActivity().fontLatoRegular);
            textTimeReceiver.setTypeface(getActivity().fontLatoRegular);

            // Makes both time lines selectable, so their text can be copied.
            textTimeSender.setTextIsSelectable(true);
            textTimeReceiver.setTextIsSelectable(true);

            layoutMediaSender.setVisibility(View.GONE);
            layoutMediaReceiver.setVisibility(View.GONE);

            layerBlurReceiver.setVisibility(View.GONE);
            imageDownloadReceiver.setVisibility(View.GONE);

            imageVideoIndicatorReceiver.setVisibility(View.GONE);
            imageVideoIndicatorSender.setVisibility(View.GONE);

            progressReceiver.setVisibility(View.GONE);
            progressSender.setVisibility(View.GONE);

            layerBlurReceiverDisable.setVisibility(View.GONE);

            // These casts assume each media frame sits directly inside a LinearLayout. The frames
            // are sized only once, here, so dataToSet must already be set when the first holder is
            // created.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutMediaReceiver.getLayoutParams();
            params.width = dataToSet;
            params.height = dataToSet;
            layoutMediaReceiver.setLayoutParams(params);

            LinearLayout.LayoutParams paramsSender = (LinearLayout.LayoutParams) layoutMediaSender.getLayoutParams();
            paramsSender.width = dataToSet;
            paramsSender.height = dataToSet;
            layoutMediaSender.setLayoutParams(paramsSender);
        }

        /**
         * Does nothing; item taps are handled by listeners set in onBindItemViewHolder.
         */
        @Override
        public void onClick(View view) {
        }
    }
}
