/*
 * Draws chat messages from a list of SingleModel, choosing a sent or a received bubble layout for
 * each item by comparing two participant ids on the model. Sent bubbles whose message has no read
 * time are recorded in two parallel pending lists, and setRead later switches their check icons
 * and empties both lists. Tapping a sent bubble opens a dialog that builds a new
 * SingleMessageHandler, gives it the message and conversation ids, and asks it to delete either
 * for this user or for everyone. New messages arrive through addItem, which appends to the list
 * that was passed to the constructor.
 */
package com.ixlano.sisterforlecturer.main.Chat.messager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.main.Chat.model.SingleModel;

import java.util.ArrayList;

public class SingleMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These view type codes are returned by getItemViewType and switched on in onCreateViewHolder
     * and onBindViewHolder.
     */
    public static final int VIEW_TYPE_MESSAGE_SENT = 1;
    public static final int VIEW_TYPE_MESSAGE_RECEIVED = 2;

    /**
     * The constructor stores the caller's list reference, so both sides share the same list. Only
     * addItem sends an insert notification for it.
     */
    private ArrayList<SingleModel> list;
    private Context context;

    /**
     * Entries are added in pairs by bindSentMsg, and both entries in a pair are the same
     * image_read_msg view. setRead walks these pairs by index of the first list.
     */
    private ArrayList<ImageView> imgList_readatPending = new ArrayList<>();
    private ArrayList<ImageView> imgList_deliveredPending = new ArrayList<>();

    public SingleMessageAdapter(Context context, ArrayList<SingleModel> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * The new item is appended and announced at its index. For example, a list of 3 grows to 4 and
     * position 3 is reported.
     */
    public void addItem(SingleModel list_single) {
        list.add(list_single);
        /** after adding the new message, notify the adapter
         * at which position it was added.
         */
        notifyItemInserted(list.size() - 1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case VIEW_TYPE_MESSAGE_SENT:
                view = LayoutInflater.from(context).inflate(R.layout.item_singgle_sent, parent, false);
                holder = new SentMessageHolder(view);
                return holder;
            case VIEW_TYPE_MESSAGE_RECEIVED:
                view = LayoutInflater.from(context).inflate(R.layout.item_single_received, parent, false);
                holder = new ReceivedMessageHolder(view);
                return holder;
        }
        // This is reached only for an unknown viewType. getItemViewType returns only 1 or 2.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        /** SingleModel is the model class for an element in the list
         * {@link SingleModel} is created.
         */
        SingleModel model = list.get(position);
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_MESSAGE_SENT:
                ((SentMessageHolder) holder).bindSentMsg(model);
                break;
            case VIEW_TYPE_MESSAGE_RECEIVED:
                ((ReceivedMessageHolder) holder).bindRecivedMsg(model);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        SingleModel model = list.get(position);
        // A message counts as sent when participant_id equals participants_id, so "5" and "5"
        // gives type 1 and "5" and "7" gives type 2. equals is called on participant_id, so it
        // must not be null.
        if (model.getParticipant_id().equals(model.getParticipants_id())) {
            return VIEW_TYPE_MESSAGE_SENT;
        } else {
            return VIEW_TYPE_MESSAGE_RECEIVED;
        }

    }

    /**
     * Each pending pair is set to unselect and then to check_read. Because both entries are the
     * same view, the icon ends as ic_check_read. Both lists are then emptied, so a second call
     * does nothing until more unread sent messages are bound.
     */
    public void setRead() {
        for (int i = 0; i < imgList_readatPending.size(); i++) {
            imgList_readatPending.get(i).setImageResource(R.drawable.ic_check_unselect);
            imgList_deliveredPending.get(i).setImageResource(R.drawable.ic_check_read);
        }
        imgList_readatPending.removeAll(imgList_readatPending);
        imgList_deliveredPending.removeAll(imgList_deliveredPending);
    }

    public class ReceivedMessageHolder extends RecyclerView.ViewHolder {
        private CircularImageView image_profile_member;
        private TextView tv_message, tv_time;
        private TextView tv_message_deleted, tv_time_deleted;
        private LinearLayout layout_buble;

        public ReceivedMessageHolder(View itemView) {
            super(itemView);
            image_profile_member = itemView.findViewById(R.id.image_profil_member);
            tv_message = itemView.findViewById(R.id.text_message_body);
            tv_time = itemView.findViewById(R.id.text_message_time);
            tv_message_deleted = itemView.findViewById(R.id.text_message_body_deleted);
            tv_time_deleted = itemView.findViewById(R.id.text_message_time_deleted);
            layout_buble = itemView.findViewById(R.id.linearLayout3);
            // The deleted placeholder and the sender photo start hidden. bindRecivedMsg decides
            // the final state for each bind.
            tv_message_deleted.setVisibility(View.GONE);
            image_profile_member.setVisibility(View.GONE);
        }

        public void bindRecivedMsg(SingleModel model) {
            String message = model.getMessage();
            String created_at = model.getCreated_at();
            String deleted_start = model.getDeleted_at();
            tv_message.setText(message);
            tv_time.setText(created_at);
            // deleted_at counts as unset when it is empty or the literal text "null". Any other
            // value shows the deleted placeholder. Holders are recycled, so both branches set
            // every visibility and the background again.
            if (!deleted_start.equals("") && !deleted_start.equals("null")) {
                tv_message.setVisibility(View.GONE);
                tv_time.setVisibility(View.GONE);
                tv_time_deleted.setText(created_at);
                tv_message_deleted.setVisibility(View.VISIBLE);
                tv_time_deleted.setVisibility(View.VISIBLE);
                layout_buble.setBackground(context.getDrawable(R.drawable.message_deleted_received));
            } else {
                tv_message.setVisibility(View.VISIBLE);
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText(created_at);
                tv_message_deleted.setVisibility(View.GONE);
                tv_time_deleted.setVisibility(View.GONE);
                layout_buble.setBackground(context.getDrawable(R.drawable.message_received));
            }
        }
    }

    public class SentMessageHolder extends RecyclerView.ViewHolder {
        private CircularImageView image_profile;
        private TextView tv_message, tv_time;
        private TextView tv_message_deleted, tv_time_deleted;
        private ImageView image_read_msg;
        private LinearLayout layout_buble;

        public SentMessageHolder(View itemView) {
            super(itemView);
            image_profile = itemView.findViewById(R.id.image_profil);
            tv_message = itemView.findViewById(R.id.text_message_body);
            tv_time = itemView.findViewById(R.id.text_message_time);
            tv_message_deleted = itemView.findViewById(R.id.text_message_body_deleted);
            tv_time_deleted = itemView.findViewById(R.id.text_message_time_deleted);
            image_read_msg = itemView.findViewById(R.id.image_read);
            layout_buble = itemView.findViewById(R.id.layout_sent);
        }

        public void bindSentMsg(final SingleModel model) {
            String message = model.getMessage();
            String created_at = model.getCreated_at();
            String read_at = model.getRead_at();
            String deleted_at = model.getDeleted_at();
            model.getTypecode();

            tv_message.setText(message);
            tv_time.setText(created_at);
            image_profile.setVisibility(View.GONE);
            tv_message.setVisibility(View.VISIBLE);
            // The plain time view stays hidden on sent bubbles. The time is shown through
            // tv_time_deleted in both the normal and the deleted states.
            tv_time.setVisibility(View.GONE);
            image_read_msg.setVisibility(View.VISIBLE);
            tv_message.setText(message);
            tv_time_deleted.setText(created_at);

            // check read image
            if ((!read_at.equals("")) && !read_at.equals("null")){
                getDelivered();
            } else {
                imgList_readatPending.add(getRead());
                imgList_deliveredPending.add(getDelivered());
                getRead();
            }

            // check deleted setting at database
            if (!deleted_at.equals("") && !deleted_at.equals("null")) {
                tv_message.setVisibility(View.GONE);
                tv_time_deleted.setText(created_at);
                image_read_msg.setVisibility(View.GONE);
                tv_message_deleted.setVisibility(View.VISIBLE);
                tv_time_deleted.setVisibility(View.VISIBLE);
                layout_buble.setBackground(context.getDrawable(R.drawable.message_deleted_sent));
            } else {
                tv_message.setVisibility(View.VISIBLE);
                tv_time_deleted.setVisibility(View.VISIBLE);
                image_read_msg.setVisibility(View.VISIBLE);
                tv_message_deleted.setVisibility(View.GONE);
                layout_buble.setBackground(context.getDrawable(R.drawable.message_sent));
            }

            // Deleted Message
            itemView.setOnClickListener(view -> {
                // The adapter's context is cast here, so it must be an AppCompatActivity or the
                // tap throws a ClassCastException.
                final AppCompatActivity activity = (AppCompatActivity) context;
                final SingleMessageHandler messageHandler = new SingleMessageHandler(activity);
                AlertDialogManager.Dialog_without_title(context, "Delete Message?")
                        .setNeutralButton("Cancel", (dialog, which) -> {
                            dialog.dismiss();
                        })
                        .setPositiveButton("Delete For Me", (dialog, which) -> {
                            messageHandler.message_id = model.getId();
                            messageHandler.conversation_id = model.getConversation_id();
                            messageHandler.delet_for_me();
                            // Only the "Delete For Me" choice redraws the whole list after the
                            // handler call; "Delete For Everyone" triggers no adapter notification
                            // here.
                            notifyDataSetChanged();
                        })
                        .setNegativeButton("Delete For Everyone", (dialog, which) -> {
                            messageHandler.message_id = model.getId();
                            messageHandler.conversation_id = model.getConversation_id();
                            messageHandler.delete_for_everyone();
                        }).show();
            });
        }

        /**
         * getRead and getDelivered both change the same single icon view and return it, so each
         * call overrides the previous one.
         */
        public ImageView getRead() {
            image_read_msg.setImageResource(R.drawable.ic_check_unselect);
            return image_read_msg;
        }

        public ImageView getDelivered() {
            image_read_msg.setImageResource(R.drawable.ic_check_read);
            return image_read_msg;
        }
    }
}
