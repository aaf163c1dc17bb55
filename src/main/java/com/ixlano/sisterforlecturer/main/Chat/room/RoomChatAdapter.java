/*
 * Shows the user's chat rooms in a RecyclerView, one row per RoomChatModel, and opens the matching
 * chat screen on tap. bindRoom fills the title, last message, time and unread badge, then branches
 * on the type code. Rooms with code "1" open Messager with one friend's ids. Rooms with code "2"
 * open GroupMessage with every member passed as a JSON string.
 */
package com.ixlano.sisterforlecturer.main.Chat.room;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.manager.BackgroundManager;
import com.ixlano.sisterforlecturer.config.manager.ColorManager;
import com.ixlano.sisterforlecturer.main.Chat.group.GroupMessage;
import com.ixlano.sisterforlecturer.main.Chat.messager.Messager;
import com.ixlano.sisterforlecturer.main.Chat.model.FriendId;
import com.ixlano.sisterforlecturer.main.Chat.model.RoomChatModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoomChatAdapter extends RecyclerView.Adapter<RoomChatAdapter.RoomChatHolder> {

    /**
     * Kept by reference, not copied; filterList swaps in another list, and getItemCount and
     * onBindViewHolder read whichever list is current.
     */
    private ArrayList<RoomChatModel> list;
    private Context context;

    private static final String TAG = "RoomChatAdapter";

    public RoomChatAdapter(Context context, ArrayList<RoomChatModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RoomChatHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_roomchat, parent, false);
        return new RoomChatHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RoomChatHolder holder, int i) {
        holder.bindRoom(list.get(i));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Replaces the backing list with an already filtered one; notifyDataSetChanged redraws every
     * row since no per-item diff is computed.
     */
    public void filterList(ArrayList<RoomChatModel> search) {
        this.list = search;
        notifyDataSetChanged();
    }


    public class RoomChatHolder extends RecyclerView.ViewHolder {

        private ImageView image_user;
        private TextView tv_name_chat, tv_message, tv_unread, tv_createdat;
        private View view_background, view_notif;
        /**
         * For a private room, member holds the friend's nim; for a group it holds an "N members"
         * label, e.g. three entries give "3 members". single_friendId stays null for groups.
         */
        private String member, single_friendId;
        private FriendId friendId = null;

        public RoomChatHolder(@NonNull View itemView) {
            super(itemView);

            view_background = itemView.findViewById(R.id.view_background);
            view_notif = itemView.findViewById(R.id.v_layout);
            image_user = itemView.findViewById(R.id.ic_user_chat);
            tv_name_chat = itemView.findViewById(R.id.title);
            tv_message = itemView.findViewById(R.id.message);
            tv_unread = itemView.findViewById(R.id.unread);
            tv_createdat = itemView.findViewById(R.id.createdat);

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view_background.setBackground(new BackgroundManager().rounded_FillBg(ColorManager.color_white_rgba, (float) 20));
            }

        }

        public void bindRoom(final RoomChatModel model) {
            tv_name_chat.setText(model.getTitle());
            // Cleared first because holders are recycled; a room without last messages would
            // otherwise show the previous row's text and time.
            tv_message.setHint(null);
            tv_createdat.setText(null);
            member = null;
            single_friendId = null;

            JSONArray friendIds = new JSONArray();
            // Collects one JSON string per group member; it is built fresh on each bind and
            // captured by the click listener.
            List<String> list = new ArrayList<>();


            try {
                if (model.getTypecode().equals("1")) {

                    Glide.with(context).load(R.drawable.ic_user_chat).into(image_user);
                    // Each pass overwrites the last, so the row shows the final element of
                    // getLastMessages; an empty list leaves the hint and time blank.
                    for (int i = 0; i < model.getLastMessages().size(); i++) {
                        tv_message.setHint(model.getLastMessages().get(i).getMessage());
                        tv_createdat.setText(model.getLastMessages().get(i).getCreatedAt());
                    }

                    // Takes only the first friend entry. An empty friend list throws here, the
                    // catch logs it, and member and single_friendId stay null for the click.
                    member = model.getFriendId().get(0).getNim();
                    single_friendId = model.getFriendId().get(0).getIdpersonal();

                } else if (model.getTypecode().equals("2")) {

                    Glide.with(context).load(R.drawable.ic_group_chat).into(image_user);
                    for (int i = 0; i < model.getLastMessages().size(); i++) {
                        tv_message.setHint(model.getLastMessages().get(i).getNama() + ": " + model.getLastMessages().get(i).getMessage());
                        tv_createdat.setText(model.getLastMessages().get(i).getCreatedAt());
                    }

                    member = model.getFriendId().size() + " members";

                    for (int f = 0; f < model.getFriendId().size(); f++) {

                        // Stored as strings because an Intent's string-list extra cannot hold
                        // JSONObjects.
                        JSONObject jo = new JSONObject();

                        jo.put("nim", model.getFriendId().get(f).getNim());
                        jo.put("idpersonal", model.getFriendId().get(f).getIdpersonal());
                        list.add(jo.toString());

                    }

                }
            } catch (Exception e) {
                // Any failure is only logged; the row still gets its unread badge and click
                // handler.
                e.printStackTrace();
            }

            tv_unread.setText(model.getUnread());
            // Only the exact string "0" hides the badge and its background.
            if (model.getUnread().equals("0")) {
                tv_unread.setVisibility(View.INVISIBLE);
                view_notif.setVisibility(View.INVISIBLE);
            } else {
                tv_unread.setVisibility(View.VISIBLE);
                view_notif.setVisibility(View.VISIBLE);
            }

            itemView.setOnClickListener(view -> {

                // A type code other than "1" or "2" matches no case, so the tap does nothing.
                switch (model.getTypecode()) {
                    case "1":

                        Intent intent = new Intent(context, Messager.class);
                        intent.putExtra("conversation_id", model.getConversation_id());
                        intent.putExtra("nama", model.getTitle());
                        intent.putExtra("id", model.getId());
                        intent.putExtra("friend_id", single_friendId);
                        intent.putExtra("nim", member);
                        intent.putExtra("kode", 0);
                        intent.putExtra("type", model.getTypecode());

                        context.startActivity(intent);

                        break;

                    case "2":
                        Log.e(TAG, ">> : " + list);
                        Intent intent2 = new Intent(context, GroupMessage.class);
                        intent2.putExtra("conversation_id", model.getConversation_id());
                        intent2.putExtra("nama", model.getTitle());
                        intent2.putExtra("id", model.getId());
                        // The cast holds because list was created as an ArrayList, which the extra
                        // requires.
                        intent2.putStringArrayListExtra("friend_id", (ArrayList<String>) list);
                        intent2.putExtra("nim", member);
                        intent2.putExtra("kode", 0);
                        intent2.putExtra("type", model.getTypecode());

                        context.startActivity(intent2);

                        break;
                }

            });
        }


    }
}
