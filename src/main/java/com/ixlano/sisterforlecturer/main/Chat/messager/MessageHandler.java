/*
 * Runs one chat screen over a shared Socket.IO connection. It binds the header and input views,
 * loads the conversation's messages and members, and sends or receives messages, typing state,
 * read receipts and deletions. The caller sets friend_id and conversation_id, then calls
 * bindMessage, then getChat; getChat registers six listeners and requests the history with
 * IN_CONVERSATION, and getDestroy later removes those listeners. The IN_CONVERSATION reply fills
 * arrayList and creates chatAdapter and rc_chat, and the incoming-event listeners then edit those
 * in place. Every socket reply and event is posted to the UI thread before it touches views or the
 * list.
 */
package com.ixlano.sisterforlecturer.main.Chat.messager;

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

import androidx.appcompat.widget.Toolbar;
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
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.config.network.Network;
import com.ixlano.sisterforlecturer.main.Chat.model.GroupModel;
import com.ixlano.sisterforlecturer.main.Chat.model.ListMessage;
import com.ixlano.sisterforlecturer.main.Chat.model.MessageModel;
import com.ixlano.sisterforlecturer.main.Chat.model.ParticipantsId;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MessageHandler {
    private static final String TAG = MessageHandler.class.getSimpleName();
    /**
     * Receiver ids, sent as receiver_id in IN_CONVERSATION, ADD_CONVERSATION and ADD_MESSAGE. The
     * caller must set this before getChat or NewMessage runs.
     */
    public ArrayList<String> friend_id;
    /**
     * An empty string means no conversation exists yet, and NewMessage then creates one. Server
     * replies overwrite this in InConversation, in NewMessage's ADD_CONVERSATION branch and in the
     * NEW_MESSAGE_NEW_CONVERSATION listener.
     */
    public String conversation_id;
    public String participant_id;
    public String type;
    /**
     * Id of the message that delet_for_me or delete_for_everyone acts on. The caller sets it
     * before calling either one.
     */
    public String message_id;
    public String token;
    public String old_title_group;
    public String new_title_group;
    private Activity activity;
    /**
     * Rows shown by chatAdapter. InConversation swaps in a new list and gives it to a new adapter,
     * and the listeners edit it and then notify that adapter.
     */
    private ArrayList<ListMessage> arrayList;
    /**
     * Scratch row reused by the parser and the listeners. It holds no lasting state between calls.
     */
    private ListMessage messageModel;
    private MessageAdapter chatAdapter;
    private RecyclerView rc_chat;
    private MaterialAlertDialogBuilder builder;
    private Toolbar toolbar;
    private ImageButton button_back;
    private CircularImageView image_friend;
    private TextView tv_title, tv_subtitle;
    private ConstraintLayout layout_componen;
    private EditText et_message;
    private ImageButton button_kirim;

    /**
     * Reuses the shared socket when it exists and is connected. Otherwise it rebuilds the socket
     * with the session token, so the later emit and on calls have a socket to use.
     */
    public MessageHandler(Activity activity) {
        this.activity = activity;
        arrayList = new ArrayList<>();
        if (Network.getSocket() == null || !Network.getSocket().connected()) {
            SessionManager sessionManager = new SessionManager(activity);
            Network.setSocket(sessionManager.getToken());
        }

    }

    /**
     * Must run before getChat, because the text watcher, the IN_CONVERSATION reply and the TYPING
     * listener all use the views looked up here.
     */
    public void bindMessage() {
        toolbar = activity.findViewById(R.id.toolbar);
        button_back = activity.findViewById(R.id.im_back_arrow);
        image_friend = activity.findViewById(R.id.image_photo_their);
        tv_title = activity.findViewById(R.id.tv_title);
        tv_subtitle = activity.findViewById(R.id.tv_subtitle);
        layout_componen = activity.findViewById(R.id.layout_componen);
        et_message = activity.findViewById(R.id.et_message);
        button_kirim = activity.findViewById(R.id.button_kirim);

        // View.setBackground exists only from API 16, so older devices keep their layout
        // backgrounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            layout_componen.setBackground(BackgroundManager.rounded_FillBg(ColorManager.color_white_rgba, 0F));
            et_message.setBackground(BackgroundManager.rounded_FillBg(ColorManager.color_background_rgba, 16F));
        }

        image_friend.setBorderWidth(0);

        Log.e(TAG, "bindMessage: " + friend_id);

        // The intent extra "type" picks the avatar: "1" loads the single-user icon and "2" the
        // group icon. Any other value leaves the image as it is. The same extra is later copied
        // into the adapter.
        type = activity.getIntent().getStringExtra("type");

        switch (type) {
            case "1":
                Glide.with(activity).load(R.drawable.ic_user_chat).into(image_friend);
                break;
            case "2":
                Glide.with(activity).load(R.drawable.ic_group_chat).into(image_friend);
                break;
        }

        // The subtitle starts as the "nim" extra. The IN_CONVERSATION reply replaces it with a
        // member count, and a TYPING event with status false puts the "nim" extra back.
        tv_title.setText(activity.getIntent().getStringExtra("nama"));
        tv_subtitle.setText(activity.getIntent().getStringExtra("nim"));

        button_back.setOnClickListener(view -> {
            click(view);
        });

        button_kirim.setOnClickListener(view -> {
            click(view);
        });

        onTypeButtonEnable();

    }

    /**
     * Only the send button's id leads to NewMessage. A click from any other view, the back arrow
     * included, does nothing here.
     */
    private void click(View view) {
        if (view.getId() == R.id.button_kirim) {
            NewMessage();
        }

    }

    private void onTypeButtonEnable() {
        et_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Whitespace is trimmed before the check, so text such as "   " keeps the button
                // disabled and sends TYPED false. Each change to nonblank text sends another TYPED
                // true, so typing "hi" emits it twice.
                if (s.toString().trim().length() > 0) {
                    button_kirim.setEnabled(true);
                    Ontyping();
                } else {
                    button_kirim.setEnabled(false);
                    Offtyping();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Sends the given status unchanged in a BACKGROUND event. The acknowledgement is posted to the
     * UI thread and does nothing there.
     */
    public void onBackground(int status) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", status);
            Network.getSocket().emit("BACKGROUND", jsonObject, (Ack) args -> {
                activity.runOnUiThread(() -> {

                });
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Listeners are registered before IN_CONVERSATION goes out, so events the server pushes after
     * the history request reach this screen.
     */
    public void getChat() {

        Network.getSocket().on("NEW_MESSAGE_NEW_CONVERSATION", onNewMessangeNewConversation);
        Network.getSocket().on("NEW_MESSAGE_IN_CONVERSATION", onNewMessangeInConversation);
        Network.getSocket().on("reconnect", onreconnect);
        Network.getSocket().on("TYPING", onTyping);
        Network.getSocket().on("MESSAGE_READ", onMessageRead);
        Network.getSocket().on("MESSAGE_DELETED", onMessageDeleted);
        InConversation();

    }

    public void InConversation() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("receiver_id", friend_id);
            jsonObject.put("conversation_id", conversation_id);

            // The first ack argument is parsed as a JSON array with one element per conversation.
            // The cast throws ClassCastException if the reply is not an array.
            Network.getSocket().emit("IN_CONVERSATION", jsonObject, (Ack) args -> {
                activity.runOnUiThread(() -> {
                    try {
                        // A new list on every reply means a reload after reconnect rebuilds the
                        // rows instead of appending duplicates.
                        arrayList = new ArrayList<>();
                        rc_chat = activity.findViewById(R.id.listchat);
                        Object response = new JSONTokener(args[0].toString()).nextValue();

                        Log.e(TAG, "incoversation >> " + args[0]);

                        JSONArray jsonArray = (JSONArray) response;

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject response1 = jsonArray.getJSONObject(i);

                            // These ids replace the fields on every element. ReadMessage, the
                            // typing calls and NewMessage then send the values from the last
                            // element.
                            conversation_id = response1.getString("conversation_id");
                            participant_id = response1.getString("participant_id");

                            JSONArray jsonArraylist = response1.getJSONArray("list_message");
                            JSONObject jsonObjectgroup = response1.getJSONObject("group");

                            MessageModel conversationModel = new MessageModel();
                            conversationModel.setConversationId(conversation_id);
                            conversationModel.setParticipantId(participant_id);

                            // Messages are added in the order list_message gives them. A missing
                            // key makes getString throw JSONException, which ends the whole reply
                            // at the outer catch before the adapter is attached.
                            for (int j = 0; j < jsonArraylist.length(); j++) {

                                JSONObject jsonObject4 = jsonArraylist.getJSONObject(j);
                                String message_id, message, created_at, deleted_at, read_at, nama, participants_id, tipe, delete_all, typecode;
                                message_id = jsonObject4.getString("id");
                                message = jsonObject4.getString("message");
                                created_at = jsonObject4.getString("created_at");
                                deleted_at = jsonObject4.getString("deleted_at");
                                read_at = jsonObject4.getString("read_at");
                                nama = jsonObject4.getString("nama");
                                participants_id = jsonObject4.getString("participants_id");
                                tipe = jsonObject4.getString("type");
                                delete_all = jsonObject4.getString("delete_all");
                                typecode = jsonObject4.getString("typecode");

                                messageModel = new ListMessage();
                                messageModel.setId(message_id);
                                messageModel.setMessage(message);
                                messageModel.setCreatedAt(created_at);
                                messageModel.setDeletedAt(deleted_at);
                                messageModel.setReadAt(read_at);
                                messageModel.setNama(nama);
                                messageModel.setParticipantsId(participants_id);
                                messageModel.setType(tipe);
                                messageModel.setDeleteAll(delete_all);
                                messageModel.setTypecode(typecode);

                                arrayList.add(messageModel);

                            }

                            // Each member entry must carry nim, users, stsadmin and idpersonal as
                            // keys.
                            JSONArray jsonArray2 = jsonObjectgroup.getJSONArray("participants_id");
                            ArrayList<ParticipantsId> participantsIdArrayList = new ArrayList<>();
                            for (int j = 0; j < jsonArray2.length(); j++) {
                                JSONObject jsonObject3 = jsonArray2.getJSONObject(j);
                                String nim, users, stsadmin, idpersonal;
                                nim = jsonObject3.getString("nim");
                                users = jsonObject3.getString("users");
                                stsadmin = jsonObject3.getString("stsadmin");
                                idpersonal = jsonObject3.getString("idpersonal");

                                ParticipantsId participantsId = new ParticipantsId();
                                participantsId.setNim(nim);
                                participantsId.setUsers(users);
                                participantsId.setStsadmin(stsadmin);
                                participantsId.setIdpersonal(idpersonal);

                                participantsIdArrayList.add(participantsId);


                            }

                            // The member count is the length of the participants array, so three
                            // entries show "3 Members" in place of the "nim" subtitle.
                            int participant = jsonArray2.length();
                            tv_subtitle.setText(participant + " Members");

                            GroupModel groupModel = new GroupModel();
                            groupModel.setParticipantsId(participantsIdArrayList);

                            conversationModel.setGroup(groupModel);
                            conversationModel.setListMessage(arrayList);

                            // Every element appends to the same arrayList. The adapter built for
                            // the last element is the one that ends up on rc_chat.
                            chatAdapter = new MessageAdapter(activity, arrayList);
                            chatAdapter.conversation_id = conversation_id;
                            chatAdapter.participant_id = participant_id;
                            chatAdapter.type = activity.getIntent().getStringExtra("type");
                            // Reports a scroll offset of 0 whenever the first row is fully
                            // visible. In every other case it uses the normal offset.
                            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false) {
                                @Override
                                public int computeVerticalScrollOffset(RecyclerView.State state) {
                                    if (findFirstCompletelyVisibleItemPosition() == 0) {
                                        return 0;
                                    } else {
                                        return super.computeVerticalScrollOffset(state);
                                    }
                                }
                            };
                            // Stacking from the end fills the list from the bottom, so the newest
                            // messages show when the screen opens.
                            layoutManager.setStackFromEnd(true);
                            rc_chat.setHasFixedSize(true);
                            rc_chat.setLayoutManager(layoutManager);
                            rc_chat.setAdapter(chatAdapter);

                        }
                        // Runs once after all elements are parsed, with the ids of the last
                        // element. It is skipped if parsing failed.
                        ReadMessage();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the current participant_id and conversation_id as READ_MESSAGE. It runs after the
     * history loads and after each incoming message, and its acknowledgement does nothing.
     */
    public void ReadMessage() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("participant_id", participant_id);
            jsonObject.put("conversation_id", conversation_id);


            Network.getSocket().emit("READ_MESSAGE", jsonObject, (Ack) args -> {
                activity.runOnUiThread(() -> {

                });
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The sent text is not added to arrayList here. The list grows only when the
     * NEW_MESSAGE_IN_CONVERSATION listener receives a message.
     */
    public void NewMessage() {
        JSONObject jsonObject = new JSONObject();
        String textMessage = et_message.getText().toString();
        // This check does not trim, but the send button is only enabled for nonblank trimmed text.
        if (TextUtils.isEmpty(textMessage)) {
            Log.i(TAG, "sendMessage:2 ");
            return;
        } else {
            // Clearing the field fires the text watcher with empty text. That disables the button
            // and sends TYPED false before the message itself is emitted.
            et_message.setText("");

            // An empty conversation_id leads to ADD_CONVERSATION with an empty title. Any other
            // value adds to the existing conversation with ADD_MESSAGE.
            if (conversation_id.equals("")) {

                try {
                    jsonObject.put("title", "");
                    jsonObject.put("receiver_id", friend_id);
                    jsonObject.put("message", textMessage);

                    Network.getSocket().emit("ADD_CONVERSATION", jsonObject, (Ack) args -> {
                        activity.runOnUiThread(() -> {

                            try {
                                Object response = new JSONTokener(args[0].toString()).nextValue();

                                JSONArray jsonArray = (JSONArray) response;

                                // Storing the returned ids means the next send takes the
                                // ADD_MESSAGE branch. If the reply has several elements, the last
                                // one wins.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject response1 = jsonArray.getJSONObject(i);

                                    conversation_id = response1.getString("conversation_id");
                                    participant_id = response1.getString("participant_id");


                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        });
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {

                try {
                    // ADD_MESSAGE carries the receivers, both ids and the text. The
                    // acknowledgement is parsed on the UI thread, and nothing is done with the
                    // result.
                    jsonObject.put("receiver_id", friend_id);
                    jsonObject.put("conversation_id", conversation_id);
                    jsonObject.put("participant_id", participant_id);
                    jsonObject.put("message", textMessage);

                    Network.getSocket().emit("ADD_MESSAGE", jsonObject, (Ack) args -> {
                        activity.runOnUiThread(() -> {

                            try {
                                Object response = new JSONTokener(args[0].toString()).nextValue();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        });
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

        }

    }


    /**
     * Reads the first array element as one message, appends it, and scrolls to the last row. With
     * 10 rows, the new one lands at index 10 and the list scrolls to 10. It then sends
     * READ_MESSAGE. It depends on chatAdapter and rc_chat from the IN_CONVERSATION reply.
     */
    Emitter.Listener onNewMessangeInConversation = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            activity.runOnUiThread(() -> {
                try {

                    Log.e(TAG, "Congkrak >>  " + args[0].toString());

                    Object response = new JSONTokener(args[0].toString()).nextValue();
                    JSONArray jsonArrayMap = (JSONArray) response;


                    JSONObject jsonObject = jsonArrayMap.getJSONObject(0);


                    String message_id, message, created_at, deleted_at, read_at, participants_id, nama, tipe, delete_all, typecode;
                    message_id = jsonObject.getString("id");
                    participants_id = jsonObject.getString("participants_id");
                    nama = jsonObject.getString("nama");
                    message = jsonObject.getString("message");
                    created_at = jsonObject.getString("created_at");
                    read_at = jsonObject.getString("read_at");
                    deleted_at = jsonObject.getString("deleted_at");
                    tipe = jsonObject.getString("type");
                    delete_all = jsonObject.getString("delete_all");
                    typecode = jsonObject.getString("typecode");


                    messageModel = new ListMessage();
                    messageModel.setId(message_id);
                    messageModel.setMessage(message);
                    messageModel.setCreatedAt(created_at);
                    messageModel.setDeletedAt(deleted_at);
                    messageModel.setReadAt(read_at);
                    messageModel.setNama(nama);
                    messageModel.setParticipantsId(participants_id);
                    messageModel.setType(tipe);
                    messageModel.setDeleteAll(delete_all);
                    messageModel.setTypecode(typecode);

                    arrayList.add(messageModel);
                    chatAdapter.notifyDataSetChanged();
                    rc_chat.scrollToPosition(chatAdapter.getItemCount() - 1);
                    ReadMessage();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            });
        }
    };

    /**
     * Takes conversation_id from the first element only, then runs InConversation. That fetches
     * the new conversation and rebuilds the list and adapter from scratch.
     */
    Emitter.Listener onNewMessangeNewConversation = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            activity.runOnUiThread(() -> {
                try {
                    Object response = new JSONTokener(args[0].toString()).nextValue();
                    JSONArray jsonArray = (JSONArray) response;

                    JSONObject response1 = jsonArray.getJSONObject(0);
                    conversation_id = response1.getString("conversation_id");


                    InConversation();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            });
        }
    };

    /**
     * Leaves the conversation and removes the listeners that getChat registered on the shared
     * socket.
     */
    public void getDestroy() {
        // OUT_CONVERSATION goes out with only an acknowledgement and no payload. The reply is
        // parsed on the UI thread and then dropped.
        Network.getSocket()
                .emit("OUT_CONVERSATION", new Ack() {

                    @Override
                    public void call(Object... args) {
                        activity.runOnUiThread(() -> {
                            try {
                                Object response = new JSONTokener(args[0].toString()).nextValue();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        });
                    }
                });

        // Each off call passes the same listener instance that getChat registered. This removes
        // exactly those handlers from the socket shared through Network.
        Network.getSocket().off("NEW_MESSAGE_NEW_CONVERSATION", onNewMessangeNewConversation);
        Network.getSocket().off("NEW_MESSAGE_IN_CONVERSATION", onNewMessangeInConversation);
        Network.getSocket().off("TYPING", onTyping);
        Network.getSocket().off("reconnect", onreconnect);
        Network.getSocket().off("MESSAGE_READ", onMessageRead);
        Network.getSocket().off("MESSAGE_DELETED", onMessageDeleted);
    }

    /**
     * Sends TYPED with status false and the current conversation_id. If no conversation exists
     * yet, the id is the empty string.
     */
    public void Offtyping() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", false);
            jsonObject.put("conversation_id", conversation_id);

            Network.getSocket().emit("TYPED", jsonObject, (Ack) args -> {
                activity.runOnUiThread(() -> {
                    try {

                        Object response = new JSONTokener(args[0].toString()).nextValue();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as Offtyping, but with status true. The text watcher calls it each time the field
     * changes to nonblank text.
     */
    public void Ontyping() {


        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", true);
            jsonObject.put("conversation_id", conversation_id);

            Network.getSocket().emit("TYPED", jsonObject, (Ack) args -> {
                activity.runOnUiThread(() -> {
                    try {

                        Object response = new JSONTokener(args[0].toString()).nextValue();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * After a reconnect, IN_CONVERSATION is sent again. Its reply replaces arrayList and the
     * adapter, so the screen reloads the full history.
     */
    Emitter.Listener onreconnect = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            activity.runOnUiThread(() -> InConversation());
        }
    };

    /**
     * When status is true, the subtitle shows the server's message. When it is false, the subtitle
     * goes back to the "nim" extra, not to the member count set by InConversation.
     */
    Emitter.Listener onTyping = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            activity.runOnUiThread(() -> {
                try {

                    Object response = new JSONTokener(args[0].toString()).nextValue();

                    Log.e(TAG, "TYPING >> " + args[0].toString());
                    JSONArray jsonArray = (JSONArray) response;
                    JSONObject jsonObject;
                    jsonObject = jsonArray.getJSONObject(0);
                    Boolean statuss = jsonObject.getBoolean("status");
                    String message = jsonObject.getString("message");
                    if (statuss) {
                        tv_subtitle.setText(message);
                    } else {
                        tv_subtitle.setText(activity.getIntent().getStringExtra("nim"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            });
        }
    };

    /**
     * Calls the adapter's setRead, then marks each row whose readAt is "" or "null" by setting it
     * to "1". Rows that already have a value keep it. The "null" text comes from org.json
     * getString turning a JSON null into that string.
     */
    Emitter.Listener onMessageRead = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            activity.runOnUiThread(() -> {

                chatAdapter.setRead();

                for (int i = 0; i < arrayList.size(); i++) {
                    messageModel = arrayList.get(i);
                    if (messageModel.getReadAt().equals("") || messageModel.getReadAt().equals("null")) {
                        messageModel.setReadAt("1");
                        arrayList.set(i, messageModel);
                    }
                }

            });
        }
    };

    /**
     * Acts only when status is "1", and only on the first row whose id equals message_id. Type "0"
     * removes the row. Any other type replaces the row with one that carries the server's message
     * text and copies the name, participant, created time, deleteAll, type and typecode from the
     * old row.
     */
    Emitter.Listener onMessageDeleted = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            activity.runOnUiThread(() -> {

                try {
                    Log.e(TAG, "OnMesageDeleted >> " + args[0]);

                    Object response = new JSONTokener(args[0].toString()).nextValue();

                    JSONArray jsonArray = (JSONArray) response;

                    JSONObject jsonObject = jsonArray.getJSONObject(0);

                    String message_id, status, message, type;
                    message_id = jsonObject.getString("message_id");
                    status = jsonObject.getString("status");
                    message = jsonObject.getString("message");
                    type = jsonObject.getString("type");

                    // If no row id matches, or status is not "1", the loop ends with no change to
                    // the list and no notify call.
                    for (int i = 0; i < arrayList.size(); i++) {
                        if (arrayList.get(i).getId().equals(message_id) && status.equals("1")) {
                            if (type.equals("0")) {
                                arrayList.remove(i);
                            } else {
                                messageModel = new ListMessage();
                                messageModel.setMessage(message);
                                messageModel.setId(message_id);
                                messageModel.setNama(arrayList.get(i).getNama());
                                messageModel.setParticipantsId(arrayList.get(i).getParticipantsId());
                                messageModel.setCreatedAt(arrayList.get(i).getCreatedAt());
                                messageModel.setReadAt(arrayList.get(i).getCreatedAt());
                                messageModel.setDeletedAt("12:01");
                                messageModel.setDeleteAll(arrayList.get(i).getDeleteAll());
                                messageModel.setType(arrayList.get(i).getType());
                                messageModel.setTypecode(arrayList.get(i).getTypecode());
                                arrayList.set(i, messageModel);
                            }

                            chatAdapter.notifyDataSetChanged();
                            rc_chat.scrollToPosition(chatAdapter.getItemCount() - 1);
                            // Returning right after the first match means the remove call never
                            // shifts rows under the loop's index.
                            return;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            });
        }
    };

    /**
     * Deleting for this user only (type "0"). The adapter calls this on a handler of its own, so
     * the row leaves the screen's list through the MESSAGE_DELETED event with type "0".
     */
    public void delet_for_me() {
        Log.e("TAG", ">> " + conversation_id);

        // Sends message_id, conversation_id and type "0" as DELETE_MESSAGE. The acknowledgement
        // does nothing.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("message_id", message_id);
            jsonObject.put("conversation_id", conversation_id);
            jsonObject.put("type", "0");

            Network.getSocket().emit("DELETE_MESSAGE", jsonObject, (Ack) args -> {
                activity.runOnUiThread(() -> {


                });
            });


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends message_id, conversation_id and type "1" as DELETE_MESSAGE. When the matching
     * MESSAGE_DELETED event arrives with a type other than "0", that listener replaces the row in
     * place instead of removing it.
     */
    public void delete_for_everyone() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("message_id", message_id);
            jsonObject.put("conversation_id", conversation_id);
            jsonObject.put("type", "1");
            Log.e("TAG", ">> " + jsonObject.toString());
            Network.getSocket().emit("DELETE_MESSAGE", jsonObject, (Ack) args -> {
                activity.runOnUiThread(() -> {
                    Log.e(TAG, ">> " + args);


                });
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
