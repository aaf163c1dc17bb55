/*
 * Runs one person-to-person chat screen over the shared socket.io connection from Network. It
 * binds the header, input box and send button, then opens the conversation and keeps a list of
 * SingleModel rows that a RecyclerView shows. getChat registers the server event listeners and
 * calls InConversation, whose acknowledgement rebuilds the list and adapter and sets
 * conversation_id and participant_id; later events append, mark read, remove or rewrite rows, or
 * change the subtitle. friend_id is set from outside, conversation_id needs a non-null value
 * (empty for a new chat) before sending, and message_id must be set before either delete call.
 * bindMessage must run before typing or sending, and getDestroy undoes what getChat registered.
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
import com.ixlano.sisterforlecturer.main.Chat.model.SingleModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SingleMessageHandler {

    private Activity activity;
    public String token;
    /**
     * The other user's id, sent as receiver_id when opening the conversation and with every
     * message; nothing in this class assigns it.
     */
    public String friend_id;
    /**
     * An empty string means no conversation exists yet, which sends NewMessage down the
     * ADD_CONVERSATION branch; replies to IN_CONVERSATION and ADD_CONVERSATION and the
     * NEW_MESSAGE_NEW_CONVERSATION event overwrite it.
     */
    public String conversation_id;
    /**
     * This user's participant id in the conversation, taken from the IN_CONVERSATION or
     * ADD_CONVERSATION reply and sent back with READ_MESSAGE and ADD_MESSAGE.
     */
    public String participant_id;
    /**
     * Id of the message that delet_for_me and delete_for_everyone target; it is assigned from
     * outside this class.
     */
    public String message_id;
    public String type;

    /** view components */
    private ImageButton button_back;
    private CircularImageView image_friend;
    private TextView tv_title;
    private TextView tv_subtitle;
    private ConstraintLayout layout_componen;
    private EditText et_message;
    private ImageButton button_kirim;

    /** for chat Model**/
    private ArrayList<SingleModel> arrayList;
    /**
     * Scratch reference reused by several listeners for the row being built or changed; each use
     * assigns it before reading it.
     */
    private SingleModel singleModel;
    private MaterialAlertDialogBuilder builder;
    /**
     * Both the RecyclerView and its adapter are set up in InConversation's acknowledgement, not in
     * bindMessage, so the new-message, read and delete listeners depend on that reply having
     * arrived.
     */
    private RecyclerView rc_chat;
    private SingleMessageAdapter chatAdapter;

    /**
     * Starts with an empty list and reconnects the shared socket with the session token when it is
     * missing or disconnected; it looks up no views, so bindMessage must be called after the
     * activity's layout is set.
     */
    public SingleMessageHandler(Activity activity) {
        this.activity = activity;
        this.arrayList = new ArrayList<>();

        if (Network.getSocket() == null || !Network.getSocket().connected()) {
            //jika socket blum connect dan socket tidak ada, maka lakukan connect ulang
            Network.setSocket(new SessionManager(activity).getToken());
        }
    }

    /**
     * Looks up the header and input views from the activity's current layout, styles them, fills
     * title and subtitle from the launching intent and routes both buttons to click; it ends by
     * attaching the text watcher that drives the send button and typing events.
     */
    public void bindMessage() {
        button_back = activity.findViewById(R.id.im_back_arrow);
        image_friend = activity.findViewById(R.id.image_photo_their);
        tv_title = activity.findViewById(R.id.tv_title);
        tv_subtitle = activity.findViewById(R.id.tv_subtitle);
        layout_componen = activity.findViewById(R.id.layout_componen);
        et_message = activity.findViewById(R.id.et_message);
        button_kirim = activity.findViewById(R.id.button_kirim);


        // View.setBackground exists only from API 16, hence the version check; on older devices
        // both views keep the backgrounds from the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            layout_componen.setBackground(BackgroundManager.rounded_FillBg(ColorManager.color_white_rgba, 0));
            et_message.setBackground(BackgroundManager.rounded_FillBg(ColorManager.color_background_rgba, 16));
        }

        //init photo
        image_friend.setBorderWidth(0);
        // The friend's photo is always the bundled ic_user_chat drawable; no remote image is
        // loaded.
        Glide.with(activity)
                .load(R.drawable.ic_user_chat)
                .into(image_friend);

        //title && subtitle
        tv_title.setText(activity.getIntent().getStringExtra("nama"));
        // onTyping restores the subtitle from this same "nim" extra when typing stops, so both
        // places must read the same key.
        tv_subtitle.setText(activity.getIntent().getStringExtra("nim"));

        //event setOnclick
        button_back.setOnClickListener(this::click);
        button_kirim.setOnClickListener(this::click);

        onTypeButtonEnable();
    }

    /**
     * Emits BACKGROUND with {"status": i}, passing i through unchanged; the acknowledgement only
     * posts an empty task to the UI thread.
     */
    public void onBackground(int i) {
        JSONObject obj = new JSONObject();

        try {
            obj.put("status", i);
            Network.getSocket().emit("BACKGROUND", obj, (Ack) args -> {
                activity.runOnUiThread(() -> {
                });
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles NEW_MESSAGE_NEW_CONVERSATION: only the first object of the array payload is read,
     * its conversation_id is stored, and InConversation then reloads the list and participant_id
     * from the server instead of building a row from this event.
     */
    Emitter.Listener onNewMessangeNewConversation = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            activity.runOnUiThread(() -> {
                try {
                    /**
                     * @apiSuccess {String} NEW_MESSAGE_NEW_CONVERSATION.message.conversation_id Untuk mengetahui percakapan yang sedang di gunakan
                     */
                    JSONObject obj = ((JSONArray) new JSONTokener(args[0].toString()).nextValue()).getJSONObject(0);
                    conversation_id = obj.getString("conversation_id");

                    InConversation();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        }
    };

    /**
     * Handles NEW_MESSAGE_IN_CONVERSATION by appending one row from the first array element, with
     * conversation_id and participant_id taken from this handler's fields rather than the payload;
     * nama, type and typecode stay unset on these rows. It then scrolls to the last index (5 rows
     * gives position 4) and calls ReadMessage so the new message is marked read while this screen
     * listens.
     */
    Emitter.Listener onNewMessangeInConversation = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            activity.runOnUiThread(() -> {
                try {
                    Log.e("Constraints", "NewMessage: " + args[0].toString());

                    JSONArray responArray = (JSONArray) new JSONTokener(args[0].toString()).nextValue();
                    JSONObject obj = responArray.getJSONObject(0);
                    String id = obj.getString("id");
                    String message = obj.getString("message");
                    String participants_id = obj.getString("participants_id");
                    String created_at = obj.getString("created_at");
                    // A JSON null read_at comes back from getString as the text "null", which is
                    // why onMessageRead checks for that string as well as the empty one.
                    String read_at = obj.getString("read_at");
                    String deleted_at = obj.getString("deleted_at");

                    singleModel = new SingleModel();
                    singleModel.setConversation_id(conversation_id);
                    singleModel.setParticipant_id(participant_id);
                    singleModel.setMessage(message);
                    singleModel.setId(id);
                    singleModel.setParticipants_id(participants_id);
                    singleModel.setCreated_at(created_at);
                    singleModel.setRead_at(read_at);
                    singleModel.setDeleted_at(deleted_at);

                    arrayList.add(singleModel);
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
     * After the socket reconnects, InConversation sends IN_CONVERSATION again and rebuilds the
     * list from the reply, replacing the rows on screen.
     */
    Emitter.Listener onreconnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            activity.runOnUiThread(() -> {
                InConversation();
            });
        }
    };

    /**
     * Handles TYPING: status true shows the server's message text as the subtitle, false puts back
     * the "nim" extra; message is read with getString either way, so a payload without it throws
     * and leaves the subtitle unchanged.
     */
    Emitter.Listener onTyping = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            activity.runOnUiThread(() -> {
                try {
                    JSONTokener token = new JSONTokener(args[0].toString());
                    Boolean status;
                    String message;

                    JSONObject obj = ((JSONArray) token.nextValue()).getJSONObject(0);
                    status = obj.getBoolean("status");
                    message = obj.getString("message");

                    if (status) {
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
     * Handles MESSAGE_READ without reading the payload: it calls the adapter's setRead, then gives
     * every row whose read_at is empty or "null" the value "1"; rows that already have a read time
     * are left alone.
     */
    Emitter.Listener onMessageRead = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            activity.runOnUiThread(() -> {
                chatAdapter.setRead();

                int size = arrayList.size();

                    for (int i = 0; i < size; i++) {
                        singleModel = arrayList.get(i);
                        System.out.println("aaa" + singleModel.getRead_at());
                        if (singleModel.getRead_at().equals("") || singleModel.getRead_at().equals("null")) {
                            singleModel.setRead_at("1");

                            // The slot already holds this same object, read from index i just
                            // above, so the change is already in place through setRead_at.
                            arrayList.set(i, singleModel);
                        }

                }

            });
        }
    };

    /**
     * Handles MESSAGE_DELETED, acting only when status is "1" and a row's id equals message_id.
     * Type "0" removes that row; any other type replaces it with a copy keeping the row's name,
     * ids, creation time and read state but carrying the server's message text and a fixed
     * deleted_at value. Example: message_id "42", status "1", type "1" turns row "42" into a row
     * showing the new text.
     */
    Emitter.Listener onMessageDeleted = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            activity.runOnUiThread(() -> {
                try {
                    // These locals shadow the message_id and type fields, so a delete event never
                    // changes the ids the delete methods send.
                    String message_id = "", status = "", message = "", type = "";
                    JSONTokener token = new JSONTokener(args[0].toString());
                    JSONObject obj = ((JSONArray) token.nextValue()).getJSONObject(0);
                    message_id = obj.getString("message_id");
                    status = obj.getString("status");
                    message = obj.getString("message");
                    type = obj.getString("type");
                    int size = arrayList.size();

                    // size is read once before the loop; the break right after the change is what
                    // keeps a removal from letting the index run past the shortened list.
                    for (int i = 0; i < size; i++) {
                        if (arrayList.get(i).getId().equals(message_id) && status.equals("1")) {
                            if (type.equals("0")) {
                                arrayList.remove(i);
                            } else {
                                singleModel = new SingleModel();
                                singleModel.setNama(arrayList.get(i).getNama());
                                singleModel.setConversation_id(arrayList.get(i).getConversation_id());
                                singleModel.setParticipant_id(arrayList.get(i).getParticipant_id());
                                singleModel.setMessage(message);
                                singleModel.setId(message_id);
                                singleModel.setParticipants_id(arrayList.get(i).getParticipants_id());
                                singleModel.setCreated_at(arrayList.get(i).getCreated_at());
                                singleModel.setRead_at(arrayList.get(i).getRead_at());
                                singleModel.setDeleted_at("12:01");

                                arrayList.set(i, singleModel);
                            }
                            chatAdapter.notifyDataSetChanged();
                            rc_chat.scrollToPosition(chatAdapter.getItemCount() - 1);
                            break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        }
    };

    /**
     * Registers the six server listeners on the shared socket, then opens the conversation;
     * getDestroy can remove exactly these because each listener is a field of this handler.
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

    /**
     * Sends IN_CONVERSATION with receiver_id and conversation_id; org.json drops a key whose value
     * is null, so a null conversation_id is left out of the payload. Each reply builds a new list,
     * adapter and layout manager, so every call, including those after reconnects or new
     * conversations, starts the screen over from the server's data.
     */
    public void InConversation() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("receiver_id", friend_id);
            obj.put("conversation_id", conversation_id);

            /** GET IN CONVERSATION berfungsi ketika user membuka percakapan.
             */
            Network.getSocket().emit("IN_CONVERSATION", obj, (Ack) args -> {
                activity.runOnUiThread(() -> {
                    try {
                        // The listeners reach the list through this field, so from here on they
                        // all work on the new list bound to the new adapter.
                        arrayList = new ArrayList<>();
                        rc_chat = activity.findViewById(R.id.listchat);
                        chatAdapter = new SingleMessageAdapter(activity, arrayList);
                        // Reports a scroll offset of 0 whenever item 0 is fully visible, and the
                        // normal offset otherwise.
                        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false){
                            @Override
                            public int computeVerticalScrollOffset(RecyclerView.State state) {
                                if (findFirstCompletelyVisibleItemPosition() == 0) {
                                    return 0;
                                }
                                return super.computeVerticalScrollOffset(state);
                            }
                        };
                        // Stacking from the end lays the rows out from the bottom, so the newest
                        // message is in view when the list opens.
                        layoutManager.setStackFromEnd(true);
                        rc_chat.setHasFixedSize(true);
                        rc_chat.setLayoutManager(layoutManager);
                        rc_chat.setAdapter(chatAdapter);

                        JSONTokener token = new JSONTokener(args[0].toString());
                        Log.e("TAG", "incoversation >> " + args[0]);

                        JSONArray responArray = (JSONArray) token.nextValue();
                        // The reply is an array of conversation objects; each overwrites
                        // conversation_id and participant_id, so with several the last one wins,
                        // and the list_message entries of each are appended in order.
                        for (int i = 0; i < responArray.length(); i++) {
                                JSONObject obj1 = responArray.getJSONObject(i);

                                conversation_id = obj1.getString("conversation_id");
                                participant_id = obj1.getString("participant_id");
                                JSONArray responArray1 = obj1.getJSONArray("list_message");

                                for (int j = 0; j < responArray1.length(); j++) {
                                    JSONObject obj2 = responArray1.getJSONObject(j);
                                    String id = obj2.getString("id");
                                    String message = obj2.getString("message");
                                    String created_at = obj2.getString("created_at");
                                    String deleted_at = obj2.getString("deleted_at");
                                    String read_at = obj2.getString("read_at");
                                    String nama = obj2.getString("nama");
                                    String participants_id = obj2.getString("participants_id");
                                    String type = obj2.getString("type");
                                    // Every key, delete_all and typecode included, is read with
                                    // getString, so a message lacking any one throws JSONException
                                    // and stops the parse; rows added before it stay in the list.
                                    String delete_all = obj2.getString("delete_all");
                                    String typecode = obj2.getString("typecode");

                                    singleModel = new SingleModel();
                                    singleModel.setConversation_id(conversation_id);
                                    singleModel.setParticipant_id(participant_id);
                                    singleModel.setId(id);
                                    singleModel.setMessage(message);
                                    singleModel.setCreated_at(created_at);
                                    singleModel.setDeleted_at(deleted_at);
                                    singleModel.setRead_at(read_at);
                                    singleModel.setNama(nama);
                                    singleModel.setParticipants_id(participants_id);
                                    singleModel.setType(type);
                                    singleModel.setDeleteAll(delete_all);
                                    singleModel.setTypecode(typecode);
                                    arrayList.add(singleModel);
                                }
                            }
                        // Runs after the loop so the ids from this reply are the ones sent.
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
     * Needs participant_id and conversation_id from an earlier server reply; its acknowledgement
     * does nothing beyond posting an empty task.
     */
    public void ReadMessage() {
        /**
         *  komponen send untuyk menandai bahwa pesan di buka oleh user emitter pesan ditandai terbaca akan merespon
         *  dengan emitter MESSAGE_READ dengan keterangan chat telah terbaca
         */
        JSONObject obj = new JSONObject();
        try {
            obj.put("participant_id", participant_id);
            obj.put("conversation_id", conversation_id);

            Network.getSocket().emit("READ_MESSAGE", obj, (Ack) args -> {
                activity.runOnUiThread(() -> {
                });
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The back arrow finishes the activity and the send button calls NewMessage; other view ids do
     * nothing.
     */
    private void click(View v) {
        switch (v.getId()) {
            case R.id.im_back_arrow:
                activity.finish();
                break;

            case R.id.button_kirim:
                NewMessage();
                break;
        }
    }

    /**
     * Only onTextChanged does work: whitespace-only text counts as empty after trim, so "  "
     * disables the send button and emits TYPED false, while "hi" enables it and emits TYPED true.
     * It runs on every edit, so each keystroke emits one TYPED event.
     */
    private void onTypeButtonEnable() {
        et_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0) {
                    button_kirim.setEnabled(true);
                    Ontyping();
                } else {
                    button_kirim.setEnabled(false);
                    Offtyping();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Komponen ini berfungsi untuk emith informasi jika terdapat user TYPING personal message
     **/
    public void Ontyping() {
        // Emits TYPED with status true and the current conversation_id; the acknowledgement is
        // parsed and its value discarded.
        JSONObject object = new JSONObject();
        try {
            object.put("status", true);
            object.put("conversation_id", conversation_id);

            Network.getSocket().emit("TYPED", object, (Ack) args -> {
                activity.runOnUiThread(() -> {
                    try {
                        new JSONTokener(args[0].toString()).nextValue();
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
     * Same payload as Ontyping with status false; it is also emitted when NewMessage clears the
     * input box, since that edit passes through the text watcher.
     */
    public void Offtyping() {
        JSONObject object = new JSONObject();
        try {
            object.put("status", false);
            object.put("conversation_id", conversation_id);

            Network.getSocket().emit("TYPED", object, (Ack) args -> {
                activity.runOnUiThread(() -> {
                    try {
                        new JSONTokener(args[0].toString()).nextValue();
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
     * Reads and clears the input box, then sends the text; clearing goes through the text watcher,
     * which disables the button and emits TYPED false before the message is emitted. With an empty
     * conversation_id it creates the conversation and first message together via ADD_CONVERSATION,
     * otherwise it sends ADD_MESSAGE to the existing conversation.
     */
    public void NewMessage() {
        JSONObject obj = new JSONObject();
        String message = et_message.getText().toString();

        // Only zero-length text returns here; blank text normally cannot reach this point because
        // the watcher keeps the button disabled.
        if (TextUtils.isEmpty(message)) {
            Log.i("Constraints", "sendMessage:2 ");
            return;
        }
        et_message.setText("");

        // conversation_id must be non-null here because equals is called on it.
        if (conversation_id.equals("")) {
            //jika conversation id tidak tersedia maka kita add message dengan percakapan baru
            try {
                obj.put("title", "");
                obj.put("receiver_id", friend_id);
                obj.put("message", message);

                // The acknowledgement only stores conversation_id and participant_id, keeping the
                // last array element, so later sends take the ADD_MESSAGE branch; the list is not
                // touched here.
                Network.getSocket().emit("ADD_CONVERSATION", obj, (Ack) args -> {
                    activity.runOnUiThread(() -> {
                        try {
                            JSONTokener tokenHistory = new JSONTokener(args[0].toString());

                            JSONArray responArray = (JSONArray) tokenHistory.nextValue();

                            for (int i = 0; i < responArray.length(); i++) {
                                JSONObject obj1 = responArray.getJSONObject(i);

                                conversation_id = obj1.getString("conversation_id");
                                participant_id = obj1.getString("participant_id");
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
                obj.put("receiver_id", friend_id);
                obj.put("conversation_id", conversation_id);
                obj.put("participant_id", participant_id);
                obj.put("message", message);

                // The list is not changed from this acknowledgement, whose value is parsed and
                // discarded; shown rows change only through the socket events.
                Network.getSocket().emit("ADD_MESSAGE", obj, (Ack) args -> {
                    activity.runOnUiThread(() -> {
                        try {
                            new JSONTokener(args[0].toString()).nextValue();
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

    /**
     * OUT_CONVERSATION berfungsi ketika user keluar dari ruangan percakapan.
     */
    public void getDestroy() {
        // Tells the server the user left the conversation, with no payload; the reply is parsed
        // and discarded.
        Network.getSocket().emit("OUT_CONVERSATION", (Ack) args -> activity.runOnUiThread(() -> {
            try {
                new JSONTokener(args[0].toString()).nextValue();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }));

        // Removing these listeners stops a closed screen from reacting to new messages, typing,
        // reconnect, read or delete events.
        Network.getSocket().off("NEW_MESSAGE_NEW_CONVERSATION", onNewMessangeNewConversation);
        Network.getSocket().off("NEW_MESSAGE_IN_CONVERSATION", onNewMessangeInConversation);
        Network.getSocket().off("reconnect", onreconnect);
        Network.getSocket().off("TYPING", onTyping);
        Network.getSocket().off("MESSAGE_READ", onMessageRead);
        Network.getSocket().off("MESSAGE_DELETED", onMessageDeleted);
    }

    /**
     * Menghapus pesan untuk diri sendiri.
     */
    public void delet_for_me() {
        Log.e("TAG", ">> " + conversation_id);
        JSONObject object = new JSONObject();
        try {
            // message_id and conversation_id come from this handler's fields, so both must be set
            // before the call.
            object.put("message_id", message_id);
            object.put("conversation_id", conversation_id);
            object.put("type", "0");

            // Type "0" deletes the message only for this user. The adapter calls this on a handler
            // of its own, whose list is not on screen; the MESSAGE_DELETED event with type "0"
            // removes the row from the screen's list.
            Network.getSocket().emit("DELETE_MESSAGE", object, (Ack) args -> {
                activity.runOnUiThread(() -> {
                });
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends DELETE_MESSAGE with type "1" for message_id in conversation_id; the acknowledgement is
     * only logged. A MESSAGE_DELETED event with a type other than "0" rewrites the row's text
     * instead of removing it.
     */
    public void delete_for_everyone() {
        JSONObject obj = new JSONObject();

        try {
            obj.put("message_id", message_id);
            obj.put("conversation_id", conversation_id);
            obj.put("type", "1");
            Log.e("TAG", ">> " + obj.toString());

            Network.getSocket().emit("DELETE_MESSAGE", obj, (Ack) args -> {
                activity.runOnUiThread(() -> {
                    Log.e("Constraints", ">> " + args);
                });
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
