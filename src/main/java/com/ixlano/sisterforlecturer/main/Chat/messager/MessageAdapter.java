/*
 * Binds a list of chat messages into a RecyclerView, choosing a sent or received layout for each
 * row by comparing the message's participant id with participant_id. The caller must set
 * participant_id and type before the list is laid out, because getItemViewType and both holder
 * constructors call methods on them, and should set conversation_id before a delete is chosen.
 * Sent rows register their tick icon in two pending lists, which setRead later switches to the
 * read drawable and clears. Tapping a sent row opens a delete dialog that passes the message id
 * and conversation_id to a new MessageHandler.
 */
package com.ixlano.sisterforlecturer.main.Chat.messager;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.ConvertImage;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.main.Chat.model.ListMessage;

import java.util.ArrayList;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = MessageAdapter.class.getSimpleName();
    public static final int VIEW_TYPE_MESSAGE_SENT = 1;
    public static final int VIEW_TYPE_MESSAGE_RECEIVED = 2;
    private Context context;
    private ArrayList<ListMessage> list;
    /**
     * type controls avatars in both holders: "1" hides them, and "2" shows the received avatar. It
     * is read in the holder constructors and again in each received bind, so it must be non-null
     * before the first holder is created.
     */
    public String conversation_id, type;
    /**
     * Rows whose participant id equals this value use the sent layout. It must be non-null because
     * getItemViewType calls equals on it.
     */
    public String participant_id;


    /**
     * Tick icons of unread sent rows. They are added in step with imgList_deliveredPending, so
     * index i of both lists holds the same ImageView. A row adds itself again on every bind, so an
     * entry can appear more than once.
     */
    private ArrayList<ImageView> imgList_readatPending = new ArrayList<ImageView>();
    private ArrayList<ImageView> imgList_deliveredPending = new ArrayList<ImageView>();

    public MessageAdapter(Context context, ArrayList<ListMessage> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        switch (viewType) {
            case VIEW_TYPE_MESSAGE_SENT:
                view = LayoutInflater.from(context).inflate(R.layout.item_group_sent, parent, false);
                return  new SentMessageHolder(view);
            case VIEW_TYPE_MESSAGE_RECEIVED:
                view = LayoutInflater.from(context).inflate(R.layout.item_group_received, parent, false);
                return new ReceivedMessageHolder(view);
        }
        // Reached only for a view type other than the two constants, and getItemViewType never
        // returns one.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final ListMessage message = list.get(position);

        // The cast matches the holder that onCreateViewHolder built for the same view type.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_MESSAGE_SENT:
                ((SentMessageHolder) holder).bindSentMsg(message);
                break;
            case VIEW_TYPE_MESSAGE_RECEIVED:
                ((ReceivedMessageHolder) holder).bindRecivedMsg(message);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Example: with participant_id "7", a message whose id is "7" returns 1 (sent) and one with
     * "9" returns 2 (received). A null message id compares unequal and is shown as received.
     */
    @Override
    public int getItemViewType(int position) {
        ListMessage message = (ListMessage) list.get(position);
        String id = message.getParticipantsId();

        if (participant_id.equals(id)){
            return VIEW_TYPE_MESSAGE_SENT;
        } else {
            return VIEW_TYPE_MESSAGE_RECEIVED;
        }
    }

    /**
     * Every pending tick ends on ic_check_read, because both lists hold the same view at each
     * index and the second setImageResource wins. Both lists are then emptied, since removeAll
     * with the list itself removes every element. A second call does nothing until more unread
     * rows are bound.
     */
    public void setRead() {
        for (int i = 0; i<imgList_readatPending.size(); i++) {
            imgList_readatPending.get(i).setImageResource(R.drawable.ic_check_unselect);
            imgList_deliveredPending.get(i).setImageResource(R.drawable.ic_check_read);
        }
        imgList_readatPending.removeAll(imgList_readatPending);
        imgList_deliveredPending.removeAll(imgList_deliveredPending);

    }


    //SENT MESSAGE HOLDER
    public class SentMessageHolder extends RecyclerView.ViewHolder {
        private TextView tv_message, tv_time, tv_message_deleted, tv_time_deleted, tv_label_notice;
        private CircularImageView image_profile;
        private ImageView image_read_msg;
        private LinearLayout layout_buble;

        /**
         * context is cast to Activity here, and to AppCompatActivity in the click handlers, so the
         * adapter must be built with such an activity.
         */
        public SentMessageHolder(@NonNull View view) {
            super(view);
            this.tv_label_notice = view.findViewById(R.id.text_message_notice);
            this.image_profile = view.findViewById(R.id.image_profil);
            this.tv_message = view.findViewById(R.id.text_message_body);
            this.tv_time = view.findViewById(R.id.text_message_time);
            this.tv_message_deleted = view.findViewById(R.id.text_message_body_deleted);
            this.tv_time_deleted = view.findViewById(R.id.text_message_time_deleted);
            this.image_read_msg = view.findViewById(R.id.image_read);
            this.layout_buble = view.findViewById(R.id.layout_sent);

            // Both views start hidden. Case "2" below loads a photo into the avatar but leaves it
            // GONE.
            tv_label_notice.setVisibility(View.GONE);
            image_profile.setVisibility(View.GONE);

            switch (type) {
                case "1":
                    image_profile.setVisibility(View.GONE);
                    break;

                case "2":
                    image_profile.setVisibility(View.GONE);

                    image_profile.setBorderWidth(0);

                    // If the session holds an empty photo string, the default chat icon is loaded.
                    // Otherwise the stored string is decoded from Base64 and given to Glide.
                    if (new SessionManager((Activity) context).getFoto().equals("")){
                        Glide.with((Activity) context)
                                .load(R.drawable.ic_user_chat)
                                .into(image_profile);
                    } else {
                        Glide.with((Activity) context)
                                .load(new ConvertImage().convertBase64toImage(new SessionManager((Activity) context).getFoto()))
                                .into(image_profile);
                    }
                    break;
            }
        }

        public void bindSentMsg(final ListMessage message) {

            final String nama = message.getNama();
            final String msg = message.getMessage();
            final String created_at = message.getCreatedAt();
            final String read_at = message.getReadAt();
            final String deleted_forme_at = message.getDeletedAt();
            final String typecode = message.getTypecode();

            // A null typecode throws here. Typecodes other than "1" and "2" leave visibilities,
            // background and click listener as a previous binding of this recycled holder left
            // them.
            switch (typecode) {
                case "1":       //message
                    tv_label_notice.setVisibility(View.GONE);
                    tv_message.setVisibility(View.VISIBLE);
                    tv_time.setVisibility(View.GONE);
                    image_read_msg.setVisibility(View.VISIBLE);

                    tv_message.setText(msg);
                    // The time goes into tv_time_deleted, which stays visible in both branches
                    // below, while tv_time is hidden.
                    tv_time_deleted.setText(created_at);

                    // An empty read_at or the literal text "null" counts as unread. Trace:
                    // add(getRead()) sets ic_check_unselect, add(getDelivered()) then sets
                    // ic_check_read on the same view, so the extra getRead() is needed to leave
                    // the unread icon showing. A read message gets ic_check_read.
                    if (read_at.equals("") || read_at.equals("null")){
                        imgList_readatPending.add(getRead());             //add read_at object to pending
                        imgList_deliveredPending.add(getDelivered());

                        getRead();
                    } else {
                        getDelivered();
                    }

                    // A deletion timestamp swaps the text for the deleted body, hides the tick and
                    // uses the deleted bubble background. Each branch sets every widget it needs,
                    // so a recycled holder shows the right state either way.
                    if (deleted_forme_at.equals("") || deleted_forme_at.equals("null")) {
                        tv_message.setVisibility(View.VISIBLE);
                        tv_time_deleted.setVisibility(View.VISIBLE);
                        image_read_msg.setVisibility(View.VISIBLE);

                        tv_message_deleted.setVisibility(View.GONE);

                        this.layout_buble.setBackground(context.getDrawable(R.drawable.message_sent));
                    } else {
                        tv_message.setVisibility(View.GONE);
                        tv_time_deleted.setText(created_at);
                        image_read_msg.setVisibility(View.GONE);

                        tv_message_deleted.setVisibility(View.VISIBLE);
                        tv_time_deleted.setVisibility(View.VISIBLE);

                        this.layout_buble.setBackground(context.getDrawable(R.drawable.message_deleted_sent));
                    }

                    // The listener is replaced on every bind, so a recycled row never keeps a
                    // handler for the message it showed before.
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MessageHandler messageHandler = new MessageHandler((AppCompatActivity) context);

                            AlertDialogManager.Dialog_without_title(context, "Delete Message?")
                                    .setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setPositiveButton("Delete For Me", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The ids are copied when the button is clicked, so
                                            // the value of conversation_id at that moment is sent.
                                            messageHandler.message_id = message.getId();
                                            messageHandler.conversation_id = conversation_id;
                                            messageHandler.delet_for_me();
                                            // Only "Delete For Me" redraws the list here. "Delete
                                            // For Everyone" does not call notifyDataSetChanged in
                                            // this adapter.
                                            notifyDataSetChanged();
                                        }
                                    })
                                    .setNegativeButton("Delete For Everyone", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            messageHandler.message_id = message.getId();
                                            messageHandler.conversation_id = conversation_id;
                                            messageHandler.delete_for_everyone();
                                        }
                                    })
                                    .show();
                        }
                    });
                    break;

                // Notice rows drop the bubble background and show only the centred label.
                case "2":       //notice
                    this.layout_buble.setBackground(null);
                    tv_label_notice.setVisibility(View.VISIBLE);
                    tv_message.setVisibility(View.GONE);
                    tv_time.setVisibility(View.GONE);
                    image_read_msg.setVisibility(View.GONE);

                    tv_message_deleted.setVisibility(View.GONE);
                    tv_time_deleted.setVisibility(View.GONE);

                    // The notice text is shown as a grey hint, not as the TextView's text.
                    tv_label_notice.setHint(msg);
                    tv_label_notice.setHintTextColor(Color.parseColor("#95a5a6"));

                    // Notice rows offer only Cancel and "Delete For Me".
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MessageHandler messageHandler = new MessageHandler((AppCompatActivity) context);

                            AlertDialogManager.Dialog_without_title(context, "Delete Message?")
                                    .setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setPositiveButton("Delete For Me", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            messageHandler.message_id = message.getId();
                                            messageHandler.conversation_id = conversation_id;
                                            messageHandler.delet_for_me();
                                            notifyDataSetChanged();
                                        }
                                    })
                                    .show();
                        }
                    });
                    break;
            }

            // This runs for every typecode after the switch. A typecode "1" row therefore enters
            // the pending lists twice per bind, and a notice row once even though its tick is
            // hidden. The same unselect-then-read-then-unselect sequence as above decides the
            // final icon.
            if (read_at.equals("") || read_at.equals("null")){
                imgList_readatPending.add(getRead());             //add read_at object to pending
                imgList_deliveredPending.add(getDelivered());

                getRead();
            } else {
                getDelivered();
            }
        }

        /**
         * Sets ic_check_unselect, the icon used here for an unread message, and returns the shared
         * tick view so it can be queued.
         */
        public ImageView getRead() {
            image_read_msg.setImageResource(R.drawable.ic_check_unselect);
            return image_read_msg;
        }

        /**
         * Sets ic_check_read, used for read messages, and returns the same tick view that getRead
         * returns.
         */
        public ImageView getDelivered() {
            image_read_msg.setImageResource(R.drawable.ic_check_read);
            return image_read_msg;
        }
    }


    //RECEIVED MESSAGE HOLDER
    public class ReceivedMessageHolder extends RecyclerView.ViewHolder {
        private TextView tv_name_received, tv_message, tv_time, tv_message_deleted, tv_time_deleted, tv_label_notice;
        private CircularImageView image_profile_member;
        private LinearLayout layout_buble;

        /**
         * The received layout has no tick icon, so received rows never enter the pending lists.
         */
        public ReceivedMessageHolder(@NonNull View view) {
            super(view);
            this.tv_label_notice = view.findViewById(R.id.text_message_notice);
            this.image_profile_member = view.findViewById(R.id.image_profil_member);
            this.tv_name_received = view.findViewById(R.id.tv_nama_received);
            this.tv_message = view.findViewById(R.id.text_message_body);
            this.tv_time = view.findViewById(R.id.text_message_time);
            this.tv_message_deleted = view.findViewById(R.id.text_message_body_deleted);
            this.tv_time_deleted = view.findViewById(R.id.text_message_time_deleted);
            this.layout_buble = view.findViewById(R.id.linearLayout3);

            // Type "1" hides the member avatar and type "2" shows it. Any other value keeps the
            // layout's default visibility until a message bind sets it.
            tv_message_deleted.setVisibility(View.GONE);
            tv_label_notice.setVisibility(View.GONE);

            switch (type) {
                case "1":
                    image_profile_member.setVisibility(View.GONE);
                    break;

                case "2":
                    image_profile_member.setVisibility(View.VISIBLE);
                    break;
            }
        }

        public void bindRecivedMsg(final ListMessage message) {
            final String nama = message.getNama();
            final String msg = message.getMessage();
            final String created_at = message.getCreatedAt();
            final String deleted_at = message.getDeletedAt();
            final String typecode = message.getTypecode();

            // Logs the typecode at error level on every bind.
            Log.e(TAG, "bindRecivedMsg: "+typecode);

            switch (typecode) {
                case "1":       //message
                    // Visibility is set again here because a notice bound earlier to this recycled
                    // holder hides the avatar. Any type other than "1" shows it.
                    image_profile_member.setVisibility("1".equals(type) ? View.GONE : View.VISIBLE);
                    tv_name_received.setVisibility(View.VISIBLE);
                    tv_label_notice.setVisibility(View.GONE);
                    tv_message.setVisibility(View.VISIBLE);
                    tv_time.setVisibility(View.VISIBLE);

                    tv_message.setText(msg);
                    tv_time.setText(created_at);

                    // An empty deletedAt or the literal text "null" means the message is still
                    // visible. The sender name is set in both branches.
                    if (deleted_at.equals("") || deleted_at.equals("null")) {
                        tv_name_received.setText(nama);

                        tv_message.setVisibility(View.VISIBLE);
                        tv_time.setVisibility(View.VISIBLE);

                        tv_message_deleted.setVisibility(View.GONE);
                        tv_time_deleted.setVisibility(View.GONE);

                        this.layout_buble.setBackground(context.getDrawable(R.drawable.message_received));
                    } else {
                        tv_name_received.setText(nama);

                        // A deleted received row shows the deletion timestamp from the message's
                        // deletedAt field, while a deleted sent row shows its creation time.
                        tv_time_deleted.setText(message.deletedAt);
                        tv_message.setVisibility(View.GONE);
                        tv_time.setVisibility(View.GONE);

                        tv_message_deleted.setVisibility(View.VISIBLE);
                        tv_time_deleted.setVisibility(View.VISIBLE);

                        this.layout_buble.setBackground(context.getDrawable(R.drawable.message_deleted_received));
                    }
                    break;

                // Notice rows hide the avatar and name and show the text as a grey hint. No click
                // listener is set for received rows, so they offer no delete dialog.
                case "2":       //notice
                    this.layout_buble.setBackground(null);
                    image_profile_member.setVisibility(View.GONE);
                    tv_name_received.setVisibility(View.GONE);
                    tv_label_notice.setVisibility(View.VISIBLE);

                    tv_message.setVisibility(View.GONE);
                    tv_time.setVisibility(View.GONE);

                    tv_message_deleted.setVisibility(View.GONE);
                    tv_time_deleted.setVisibility(View.GONE);

                    tv_label_notice.setHint(msg);
                    tv_label_notice.setHintTextColor(Color.parseColor("#95a5a6"));
                    break;
            }
        }
    }
}
