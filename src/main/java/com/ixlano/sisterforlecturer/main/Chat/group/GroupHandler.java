/*
 * Drives a group chat screen over a Socket.IO connection. It binds the screen's views, creates the
 * group on the server, loads the message history into a RecyclerView and keeps that list in step
 * with server events. The expected order is bindGroup, then getChat, which registers six event
 * listeners and emits ADD_GROUP. That acknowledgement stores conversation_id and friend_id and
 * calls InConversation, whose own acknowledgement builds arrayList, chatAdapter and the layout
 * manager; later sends, typing signals and read receipts reuse those stored ids. Every socket
 * callback switches to the UI thread before touching views or the list, and getDestroy leaves the
 * conversation and unregisters the listeners.
 */
package com.ixlano.sisterforlecturer.main.Chat.group;

import android.app.Activity;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.Ack;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.manager.BackgroundManager;
import com.ixlano.sisterforlecturer.config.manager.ColorManager;
import com.ixlano.sisterforlecturer.config.network.Network;
import com.ixlano.sisterforlecturer.main.Chat.messager.InfoGroup;
import com.ixlano.sisterforlecturer.main.Chat.messager.MessageAdapter;
import com.ixlano.sisterforlecturer.main.Chat.model.ListMessage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class GroupHandler {

    // >>> bind
    private CircularImageView image_friend;
    private TextView tv_title, tv_subtitle, tv_label_notice;
    private ImageButton button_back, button_kirim;
    private RecyclerView rc_chat;
    private EditText et_message;
    /**
     * Scratch model reused by several listeners; each writes a new or fetched entry here before
     * storing it in arrayList, so its value between events carries no meaning.
     */
    private ListMessage messageModel;
    private Activity activity;
    private MessageAdapter chatAdapter;
    /**
     * Backing list shared with chatAdapter; it is replaced wholesale on every InConversation
     * acknowledgement and edited in place by the message, read and delete listeners.
     */
    private ArrayList<ListMessage> arrayList;
    private ConstraintLayout layout_componen;
    private MaterialAlertDialogBuilder builder;

    /**
     * conversation_id and participant_id are overwritten by the ADD_GROUP, IN_CONVERSATION and
     * ADD_CONVERSATION acknowledgements; group_name is read by addGroup, so it has to be set
     * before getChat.
     */
    public String conversation_id, friend_idne, participant_id, group_name;
    public String token;
    /**
     * friend_id holds the member array from the ADD_GROUP acknowledgement and is sent as
     * receiver_id; list_idpersonal is sent as the members of the new group.
     */
    public JSONArray friend_id, list_idpersonal;
    private final static String TAG = GroupHandler.class.getSimpleName();

    public GroupHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * Must run before getChat, because the acknowledgements triggered there write to tv_title and
     * tv_subtitle, and the text watcher installed here reads et_message and button_kirim.
     */
    public void bindGroup() {
        button_back = activity.findViewById(R.id.im_back_arrow);
        image_friend = activity.findViewById(R.id.image_photo_their);
        tv_title = activity.findViewById(R.id.tv_title);
        tv_subtitle = activity.findViewById(R.id.tv_subtitle);
        layout_componen = activity.findViewById(R.id.layout_componen);
        et_message = activity.findViewById(R.id.et_message);
        button_kirim = activity.findViewById(R.id.button_kirim);

        // View.setBackground exists only from API 16, so older devices keep the layout's own
        // backgrounds; the bar gets radius 0 and the input a 16 radius.
        if (Build.VERSION.SDK_INT >= 16) {
            layout_componen.setBackground(new BackgroundManager().rounded_FillBg(ColorManager.color_white_rgba, 0.0f));
            et_message.setBackground(new BackgroundManager().rounded_FillBg(ColorManager.color_background_rgba, 16.0f));
        }
        image_friend.setBorderWidth(0);
        Glide.with(activity).load(R.drawable.ic_group_chat).into(image_friend);

        button_back.setOnClickListener(this::click);
        button_kirim.setOnClickListener(this::click);

        onTypeButtonEnable();

    }

    /**
     * Routes both buttons bound in bindGroup: back closes the activity and send calls NewMessage.
     */
    private void click(View view) {
        switch (view.getId()) {
            case R.id.im_back_arrow:
                activity.finish();
                break;
            case R.id.button_kirim:
                NewMessage();
                break;
        }
    }

    /**
     * Fires on every edit, so each keystroke emits a TYPED event. Typing "hi" sends TYPED true
     * twice; deleting both letters sends true and then false. Whitespace-only text counts as empty
     * after trim, which keeps the send button disabled.
     */
    private void onTypeButtonEnable() {
        et_message.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0) {
                    button_kirim.setEnabled(true);
                    Ontyping();
                } else {
                    button_kirim.setEnabled(false);
                    Offtyping();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Sends the given status under BACKGROUND; the acknowledgement is received but does nothing.
     */
    public void onBackground(int status) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("status", status);
            Network.getSocket().emit("BACKGROUND", obj, (Ack) args -> activity.runOnUiThread(() -> {
            }));

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Listeners are registered before ADD_GROUP is emitted, so events that arrive during setup
     * still reach a handler. ReadMessage is emitted right after, normally before the ADD_GROUP
     * acknowledgement, so it sends whatever ids the public fields hold at that moment.
     */
    public void getChat() {
        Network.getSocket().on("NEW_MESSAGE_NEW_CONVERSATION", onNewMessangeNewConversation);
        Network.getSocket().on("NEW_MESSAGE_IN_CONVERSATION", onNewMessangeInConversation);
        Network.getSocket().on("reconnect", onreconnect);
        Network.getSocket().on("TYPING", onTyping);
        Network.getSocket().on("MESSAGE_READ", onMessageRead);
        Network.getSocket().on("MESSAGE_DELETED", onMessageDeleted);

        addGroup();
        ReadMessage();

    }

    /**
     * Only logs the first element of the event's array; the chat list is not touched.
     */
    Emitter.Listener onNewMessangeNewConversation = args -> activity.runOnUiThread(() -> {
        try {

            JSONArray jsonArray = (JSONArray) new JSONTokener(args[0].toString()).nextValue();
            JSONObject jsonobj = jsonArray.getJSONObject(0);

            Log.e(TAG, "inGroup >> " + jsonobj.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

    });

    /**
     * Appends one incoming message to the list. It relies on InConversation's acknowledgement
     * having already created arrayList, chatAdapter and rc_chat.
     */
    Emitter.Listener onNewMessangeInConversation = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        // The payload arrives as a JSON array, and only its first object is read;
                        // a missing key throws JSONException and the message is dropped.
                        JSONArray jsonArray = (JSONArray) new JSONTokener(args[0].toString()).nextValue();
                        JSONObject jsonobj = jsonArray.getJSONObject(0);

                        String id             = jsonobj.getString("id");
                        String message        = jsonobj.getString("message");
                        String created_at     = jsonobj.getString("created_at");
                        String deleted_at     = jsonobj.getString("deleted_at");
                        String read_at        = jsonobj.getString("read_at");
                        String nama           = jsonobj.getString("nama");
                        String participant_id = jsonobj.getString("participants_id");
                        String type           = jsonobj.getString("type");
                        String delete_all     = jsonobj.getString("delete_all");
                        String typecode       = jsonobj.getString("typecode");

                        messageModel = new ListMessage();

                        messageModel.setId(id);
                        messageModel.setMessage(message);
                        messageModel.setCreatedAt(created_at);
                        messageModel.setDeletedAt(deleted_at);
                        messageModel.setReadAt(read_at);
                        messageModel.setNama(nama);
                        messageModel.setParticipantsId(participant_id);
                        messageModel.setType(type);
                        messageModel.setDeleteAll(delete_all);
                        messageModel.setTypecode(typecode);
                        arrayList.add(messageModel);
                        chatAdapter.notifyDataSetChanged();
                        // Scrolls to the new last position; for example, with 5 items after the
                        // add, this scrolls to index 4.
                        rc_chat.scrollToPosition((chatAdapter.getItemCount()) - 1);
                        // Marks the just-shown message as read on the server right away, using the
                        // stored participant and conversation ids.
                        ReadMessage();


                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }
            });
        }
    };

    /**
     * After a socket reconnect, re-enters the conversation, which reloads the whole history and
     * rebuilds the adapter.
     */
    Emitter.Listener onreconnect = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    InConversation();
                }
            });
        }
    };

    Emitter.Listener onTyping = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONArray jsonArray = (JSONArray) new JSONTokener(args[0].toString()).nextValue();
                        JSONObject jsonobj = jsonArray.getJSONObject(0);
                        // A true status shows "typing..." and a false one shows "online"; either
                        // replaces the "N members" subtitle set by addGroup.
                        Boolean status = Boolean.valueOf(jsonobj.getBoolean("status"));
                        if (status) {
                            tv_subtitle.setText("typing...");
                        } else {
                            tv_subtitle.setText("online");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }

                }
            });
        }
    };

    Emitter.Listener onMessageRead = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The adapter is told first, then every model whose readAt is empty or the
                    // string "null" (what getString returns for a JSON null) is set to "1".
                    chatAdapter.setRead();

                    for (int i = 0; i < arrayList.size(); i++) {
                        messageModel = arrayList.get(i);
                        System.out.println("aaa"+messageModel.getReadAt());
                        if (messageModel.getReadAt().equals("") || messageModel.getReadAt().equals("null")) {
                            messageModel.setReadAt("1");
                            arrayList.set(i, messageModel);
                        }
                    }

                }
            });
        }
    };

    /**
     * Handles a deletion only when status is "1" and an entry's id matches message_id, and it
     * stops at the first match.
     */
    Emitter.Listener onMessageDeleted = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        JSONArray jsonArray = (JSONArray) new JSONTokener(args[0].toString()).nextValue();
                        JSONObject jsonobj = jsonArray.getJSONObject(0);
                        String status = jsonobj.getString("status");
                        String message_id = jsonobj.getString("message_id");
                        String message = jsonobj.getString("message");
                        String type = jsonobj.getString("type");

                        for (int i = 0; i < arrayList.size(); i++) {
                            if (arrayList.get(i).getId().equals(message_id) && status.equals("1")) {
                                // Type "0" removes the entry entirely; any other type replaces it
                                // with a new model that keeps id, participant, creation and read
                                // values, takes the server's message text and gets a fixed
                                // deletedAt string.
                                if (type.equals("0")) {
                                    arrayList.remove(i);
                                } else {
                                    messageModel = new ListMessage();
                                    messageModel.setMessage(message);
                                    messageModel.setId(message_id);
                                    messageModel.setParticipantsId(arrayList.get(i).getParticipantsId());
                                    messageModel.setCreatedAt(arrayList.get(i).getCreatedAt());
                                    messageModel.setReadAt(arrayList.get(i).getReadAt());
                                    messageModel.setDeletedAt("12:01");
                                    arrayList.set(i, messageModel);
                                }
                                chatAdapter.notifyDataSetChanged();
                                rc_chat.scrollToPosition((chatAdapter.getItemCount()) - 1);
                                break;
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }
            });
        }
    };

    /**
     * Creates the group on the server from group_name and list_idpersonal, then processes each
     * entry of the acknowledgement array in turn.
     */
    private void addGroup() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("title", group_name);
            obj.put("members", list_idpersonal);
            Network.getSocket().emit("ADD_GROUP", obj, (Ack) args -> activity.runOnUiThread(() -> {
                try {
                    Object value = new JSONTokener(args[0].toString()).nextValue();
                    Log.e("TAG", "GroupBaru >> " + args[0]);
                    JSONArray jsonArray = (JSONArray) value;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // info Group
                        JSONObject infoGroup = new JSONObject(jsonObject.getString("conversation"));
                        conversation_id = infoGroup.getString("conversation_id");
                        // This local copy is captured by the info button lambda, so the dialog
                        // opens with the id from this acknowledgement even if conversation_id is
                        // later overwritten.
                        String conversationId = infoGroup.getString("conversation_id");
                        String idGroup = infoGroup.getString("id");
                        Log.e(TAG, "Conv >> " + conversation_id);

                        friend_id = infoGroup.getJSONArray("friend_id");

                        // set Title and subProfile
                        tv_title.setText(group_name);
                        // For example, a friend_id array of 4 entries shows "4 members".
                        tv_subtitle.setText(friend_id.length() + " members");

                        // Each member becomes a JSON string with only nim and idpersonal, which is
                        // the list InfoGroup receives.
                        ArrayList<String> arraylist = new ArrayList<>();
                        for (int j = 0; j < friend_id.length(); j++) {
                            JSONObject jobject = friend_id.getJSONObject(j);
                            JSONObject objectInfoMember = new JSONObject();
                            objectInfoMember.put("nim", jobject.getString("nim"));
                            objectInfoMember.put("idpersonal", jobject.getString("idpersonal"));
                            arraylist.add(objectInfoMember.toString());
                        }

                        GroupMessage.groupMessage.setInfoButtonOnclicklistener(view -> {
                            Log.e(TAG, "addGroup: " + conversation_id );
                            new InfoGroup().newInstance(conversationId, arraylist, idGroup, ((AppCompatActivity) activity).getSupportFragmentManager());
                        });

                        // Runs once per entry in the acknowledgement, so an array with several
                        // entries enters each conversation in order.
                        InConversation();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the history for the stored conversation_id and friend_id. The acknowledgement
     * rebuilds the list, adapter and layout manager from scratch, which is also how the reconnect
     * listener refreshes the screen.
     */
    public void InConversation() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("receiver_id", friend_id);
            obj.put("conversation_id", conversation_id);
            Log.e(TAG, "AUFWG >> " + obj.toString());
            Network.getSocket().emit("IN_CONVERSATION", obj, (Ack) args -> activity.runOnUiThread(() -> {
                try {
                    // A fresh list is created here, so the models loaded before are discarded
                    // rather than merged.
                    arrayList = new ArrayList<ListMessage>();
                    rc_chat = activity.findViewById(R.id.listchat);

                    Object value = new JSONTokener(args[0].toString()).nextValue();
                    Log.e("TAG", "Baru INI >> " + args[0]);
                    JSONArray jsonArray = (JSONArray) value;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonobj = jsonArray.getJSONObject(i);
                        // The field values from the outer entry are what the adapter receives
                        // below.
                        conversation_id = jsonobj.getString("conversation_id");
                        participant_id = jsonobj.getString("participant_id");
                        JSONArray jsonArray1 = jsonobj.getJSONArray("list_message");
                        // fails the response when the group object is missing
                        jsonobj.getJSONObject("group");

                        for (int j = 0; j < jsonArray1.length(); j++) {
                            jsonobj = jsonArray1.getJSONObject(j);
                            String id = jsonobj.getString("id");
                            String message = jsonobj.getString("message");
                            String created_at = jsonobj.getString("created_at");
                            String delete_at = jsonobj.getString("deleted_at");
                            String read_at = jsonobj.getString("read_at");
                            String nama = jsonobj.getString("nama");
                            // This local shadows the field within the inner loop only, so each
                            // message keeps its sender's id while the adapter gets the
                            // conversation-level participant_id.
                            String participant_id = jsonobj.getString("participants_id");
                            String type = jsonobj.getString("type");
                            String delete_all = jsonobj.getString("delete_all");
                            String typecode = jsonobj.getString("typecode");



                            messageModel = new ListMessage();
                            messageModel.setId(id);
                            messageModel.setMessage(message);
                            messageModel.setCreatedAt(created_at);
                            messageModel.setDeletedAt(delete_at);
                            messageModel.setReadAt(read_at);
                            messageModel.setNama(nama);
                            messageModel.setParticipantsId(participant_id);
                            messageModel.setType(type);
                            messageModel.setDeleteAll(delete_all);
                            messageModel.setTypecode(typecode);


                            arrayList.add(messageModel);
                        }
                        chatAdapter = new MessageAdapter(activity, arrayList);
                        chatAdapter.conversation_id = conversation_id;
                        chatAdapter.participant_id = participant_id;
                        // The adapter gets type "2" here; other adapter setups may use other
                        // values.
                        chatAdapter.type = "2";


                        // Inside this lambda, this is the GroupHandler, which the custom manager
                        // stores.
                        LinearLayoutManager chat = new ChatLayoutManager(this, activity, LinearLayoutManager.VERTICAL, false);

                        // Stacking from the end keeps the newest messages at the bottom of the
                        // screen when the list is first shown.
                        chat.setStackFromEnd(true);
                        rc_chat.setHasFixedSize(true);
                        rc_chat.setLayoutManager(chat);
                        rc_chat.setAdapter(chatAdapter);


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }));

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends a read receipt for the stored participant and conversation; the acknowledgement is
     * ignored.
     */
    public void ReadMessage() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("participant_id", participant_id);
            obj.put("conversation_id", conversation_id);
            Network.getSocket().emit("READ_MESSAGE", obj, (Ack) args -> activity.runOnUiThread(() -> {
            }));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the typed text. With no conversation yet, it creates one via ADD_CONVERSATION;
     * otherwise it adds to the current one via ADD_MESSAGE.
     */
    public void NewMessage() {
        JSONObject obj = new JSONObject();
        String message = et_message.getText().toString();
        if (TextUtils.isEmpty(message)) {
            Log.i(TAG, "sendMessage:2 ");
            return;
        }

        // Clearing the field fires the text watcher, which disables the send button and emits
        // TYPED false before the message is emitted.
        et_message.setText("");

        // An empty conversation_id selects the create path; the field must not be null here, since
        // equals is called on it.
        if (conversation_id.equals("")) {
            try {
                obj.put("title", "");
                obj.put("receiver_id", friend_id);
                obj.put("message", message);


                Network.getSocket().emit("ADD_CONVERSATION", obj, (Ack) args -> activity.runOnUiThread(() -> {
                    try {
                        JSONArray jsonArray = (JSONArray) new JSONTokener(args[0].toString()).nextValue();
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonobj = jsonArray.getJSONObject(i);
                            // Stores the ids of the new conversation so that later sends take the
                            // ADD_MESSAGE path.
                            conversation_id = jsonobj.getString("conversation_id");
                            participant_id = jsonobj.getString("participant_id");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }

                }));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            try {
                obj.put("receiver_id", friend_id);
                obj.put("conversation_id", conversation_id);
                obj.put("participant_id", participant_id);
                obj.put("message", message);

                Network.getSocket().emit("ADD_MESSAGE", obj, (Ack) args -> activity.runOnUiThread(() -> {
                    try {
                        // The acknowledgement is parsed and discarded; the list is not updated
                        // from it.
                        new JSONTokener(args[0].toString()).nextValue();

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }

                }));

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Emits TYPED with status false for the current conversation; the acknowledgement is parsed
     * and discarded.
     */
    public void Offtyping() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("status", false);
            obj.put("conversation_id", conversation_id);
            Network.getSocket().emit("TYPED", obj, (Ack) args -> activity.runOnUiThread(() -> {
                try {
                    new JSONTokener(args[0].toString()).nextValue();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Emits TYPED with status true; it is called on every non-blank edit, not only when typing
     * starts.
     */
    public void Ontyping() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("status", true);
            obj.put("conversation_id", conversation_id);
            Network.getSocket().emit("TYPED", obj, (Ack) args -> activity.runOnUiThread(() -> {
                try {
                    new JSONTokener(args[0].toString()).nextValue();


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }));

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Leaves the conversation and removes every listener that getChat() registered.
     */
    public void getDestroy() {
        // OUT_CONVERSATION is emitted with no payload, only an acknowledgement, which is parsed
        // and discarded.
        Network.getSocket().emit("OUT_CONVERSATION", (Ack) args -> activity.runOnUiThread(() -> {
                    try {
                        new JSONTokener(args[0].toString()).nextValue();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
        ));

        // Removal matches by listener instance, so these must be the same field objects that
        // getChat passed to on.
        Network.getSocket().off("NEW_MESSAGE_NEW_CONVERSATION", onNewMessangeNewConversation);
        Network.getSocket().off("NEW_MESSAGE_IN_CONVERSATION", onNewMessangeInConversation);
        Network.getSocket().off("TYPING", onTyping);
        Network.getSocket().off("reconnect", onreconnect);
        Network.getSocket().off("MESSAGE_READ", onMessageRead);
        Network.getSocket().off("MESSAGE_DELETED", onMessageDeleted);
    }

}
