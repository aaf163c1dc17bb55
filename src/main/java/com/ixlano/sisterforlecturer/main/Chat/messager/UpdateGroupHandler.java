/*
 * Drives a group chat's settings screen over a shared socket.io connection. It fills the group
 * name, member count and member list from the server's replies, and it switches the name between a
 * read view and an edit view. It also sends requests to rename the group, remove a member, add
 * participants, delete the group or leave it. Conversation id, participant id and the friend id
 * list are kept in fields that each server reply overwrites and that later requests read.
 * bind_view_group has to run before getChatUp, because every reply handler writes straight into
 * the bound views.
 */
package com.ixlano.sisterforlecturer.main.Chat.messager;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.Ack;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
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

/**
 * Callers set the public fields it reads (conversation_id, friend_id, singgle_participant,
 * current_title) before calling the matching method. Each socket Ack runs off the UI thread, so
 * every handler re-posts its work through activity.runOnUiThread before it touches a view.
 */
public class UpdateGroupHandler {

    /**
     * The hosting screen. It is used for findViewById results, intents, dialogs, runOnUiThread and
     * finish.
     */
    private Activity activity;
    /**
     * Passed into getDataInvoversation by getChatUp and called once for each conversation element
     * in the IN_CONVERSATION reply, if it is not null.
     */
    private AddMemberCallback callback;
    private static final String TAG = "UpdateGroupHandler";
    /**
     * Holds the most recently parsed message from the IN_CONVERSATION reply. It is overwritten on
     * each loop pass.
     */
    private ListMessage messageModel;
    /**
     * Messages parsed from the latest IN_CONVERSATION reply. The reply handler replaces it with a
     * new list before parsing.
     */
    private ArrayList<ListMessage> arrayList;

    //Variable edit group name handler
    private ImageButton btn_edit_group_name, btn_simpan_group_name;
    /**
     * et_user_count is a TextView despite its prefix; the bind step disables it and it mirrors
     * tv_user_count in edit mode.
     */
    private TextView tv_nama_group, tv_user_count, et_user_count;
    private EditText et_nama_group;
    private LinearLayout ll_view, ll_edit;
    private Button button_add_member, button_hapus_group;
    private RecyclerView rc_list_members;
    private LinearLayoutManager manager;
    /**
     * Bound to the same view id as btn_edit_group_name, so both fields refer to one button.
     */
    private ImageButton edit_group_name;
    private ListMemberAdapter adapter;
    /**
     * Sent as selected_participants by removeMember, so it must be set before that call.
     */
    public JSONObject singgle_participant;

    /**
     * conversation_id and participant_id are read by the outgoing requests and rewritten by each
     * GET_CONVERSATION or IN_CONVERSATION reply. old_title_group holds the last title received,
     * and current_title is sent by removeMember.
     */
    public String token, message_id, conversation_id, participant_id, old_title_group, new_title_group, current_title, title_message, new_participants;

    /**
     * Ids sent as the receiver_id array in the IN_CONVERSATION, RENAME_GROUP, DELETE_PARTICIPANTS
     * and DELETE_CONVERSATION payloads. They are also handed to the member adapter and the
     * callback.
     */
    public ArrayList<String> friend_id;
    public String data_friend_id;

    /**
     * Reuses the shared socket when it exists and is connected. Otherwise it calls
     * Network.setSocket with the session token, so the emit calls in this class have a socket to
     * use.
     */
    public UpdateGroupHandler(Activity activity) {
        this.activity = activity;

        arrayList = new ArrayList<>();

        // The null check comes first, so connected() is only called on an existing socket.
        if (Network.getSocket() == null || Network.getSocket().connected() == false) {
            Network.setSocket(new SessionManager(activity).getToken());
        }
    }

    /**
     * Sends a BACKGROUND event carrying the given status number. Its acknowledgement posts an
     * empty Runnable, so the reply is not used.
     */
    public void onBackground(int status) {

        JSONObject js = new JSONObject();
        try {
            js.put("status", status);

            Network.getSocket().emit("BACKGROUND", js, new Ack() {
                @Override
                public void call(final Object... args) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });

                }
            });

        } catch (JSONException e) {
            // A failed put is only printed, and then nothing is emitted.
            e.printStackTrace();
        }


    }

    /**
     * Looks up the view-mode and edit-mode widgets under parent_view, then shows view mode: the
     * name and count are visible, and the edit box and save button are gone.
     */
    public void bind_view_group(View parent_view) {


        //Binding view di activity update
        ll_view = parent_view.findViewById(R.id.linearLayout_view);
        tv_nama_group = parent_view.findViewById(R.id.tv_nama_group);
        tv_user_count = parent_view.findViewById(R.id.tv_count_user);
        btn_edit_group_name = parent_view.findViewById(R.id.edit_group_name);
        button_add_member = parent_view.findViewById(R.id.button_add_member);
        button_hapus_group = parent_view.findViewById(R.id.button_hapus_group);
        edit_group_name = parent_view.findViewById(R.id.edit_group_name);


        // Edit-mode widgets start out hidden, and SimpanGroupName toggles them.
        ll_edit = parent_view.findViewById(R.id.linearLayout_edit);
        et_nama_group = parent_view.findViewById(R.id.et_nama_group);
        et_user_count = parent_view.findViewById(R.id.et_count_user);
        et_user_count.setEnabled(false);
        btn_simpan_group_name = parent_view.findViewById(R.id.simpan_group_name);
        rc_list_members = parent_view.findViewById(R.id.rc_daftar_anggota);

        // Starting value read from the intent extra "participan_id". Conversation replies
        // overwrite it later.
        participant_id = this.activity.getIntent().getStringExtra("participan_id");


        // View.setBackground(Drawable) exists only from API 16 (JELLY_BEAN), so older devices keep
        // the default background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {


            et_nama_group.setBackground(new BackgroundManager().rounded_StrokeBg(ColorManager.color_black_rgba, 20, 1));

        }

        ll_view.setVisibility(View.VISIBLE);
        tv_nama_group.setVisibility(View.VISIBLE);
        tv_user_count.setVisibility(View.VISIBLE);
        btn_edit_group_name.setVisibility(View.VISIBLE);

        ll_edit.setVisibility(View.GONE);
        et_nama_group.setVisibility(View.GONE);
        et_user_count.setVisibility(View.GONE);
        btn_simpan_group_name.setVisibility(View.GONE);

    }

    //After Binding Di Activity Update group
    public void getChatUp() {
        // Registers the update listener first, then requests the conversation data. Every later
        // UPDATE_CONVERSATION event then triggers a GET_CONVERSATION refresh of the member list.
        Network.getSocket().on("UPDATE_CONVERSATION", onUpdateConversation);
        // Passes the callback field, so the callback only runs if something has assigned that
        // field before this call.
        getDataInvoversation(callback);

    }

    /**
     * Uses the UPDATE_CONVERSATION event only as a trigger: args[0] is logged and then ignored.
     * The listener then requests the current conversation by conversation_id and rebuilds the
     * title, count and member list from that reply.
     */
    Emitter.Listener onUpdateConversation = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e(TAG, "On Update  >> " + args[0]);
                    JSONObject js = new JSONObject();
                    try {

                        js.put("conversation_id", conversation_id);
                        Network.getSocket().emit("GET_CONVERSATION", js, new Ack() {
                            @Override
                            public void call(final Object... args) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        try {
                                            // The reply is expected as a JSON array of
                                            // conversation objects. Any other shape throws, and
                                            // the broad catch below absorbs that, which leaves the
                                            // views unchanged.
                                            JSONArray object = new JSONArray(args[0].toString());

                                            // Each element overwrites the shared ids and replaces
                                            // the adapter, so the last element of a multi-element
                                            // reply decides what is shown.
                                            for (int i = 0; i < object.length(); i++) {
                                                JSONObject array = object.getJSONObject(i);
                                                conversation_id = array.getString("conversation_id");
                                                // Here the participant id comes from the element's
                                                // "id" key, while the IN_CONVERSATION reply uses
                                                // "participant_id".
                                                participant_id = array.getString("id");
                                                String titles = array.getString("title");
                                                JSONArray array_p = array.getJSONArray("participants_id");
                                                ArrayList<ParticipantsId> temp = new ArrayList<>();

                                                for (int p = 0; p < array_p.length(); p++) {
                                                    JSONObject array_ps = array_p.getJSONObject(p);

                                                    String nim = array_ps.getString("nim");
                                                    String users = array_ps.getString("users");
                                                    String stsadmin = array_ps.getString("stsadmin");
                                                    String idpersonal = array_ps.getString("idpersonal");

                                                    ParticipantsId participantsId = new ParticipantsId();
                                                    participantsId.setNim(nim);
                                                    participantsId.setUsers(users);
                                                    participantsId.setStsadmin(stsadmin);
                                                    participantsId.setIdpersonal(idpersonal);
                                                    temp.add(participantsId);
                                                }

                                                int title_user_count;

                                                // The member count is the length of participants_id.
                                                // For example, 3 entries show "3 Members" in both
                                                // count views.
                                                title_user_count = array_p.length();
                                                tv_nama_group.setText(titles);
                                                tv_user_count.setText(title_user_count + " Members");
                                                et_user_count.setText(title_user_count + " Members");

                                                adapter = new ListMemberAdapter(activity, temp, participant_id, conversation_id, friend_id, tv_nama_group);
                                                // The admin flag is taken from the conversation
                                                // object, not from the per-participant stsadmin
                                                // values parsed above.
                                                adapter.StsAdmin = array.getString("stsadmin");

                                                manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                                                rc_list_members.setLayoutManager(manager);
                                                rc_list_members.setHasFixedSize(true);
                                                rc_list_members.setAdapter(adapter);
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });

                            }
                        });


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });


        }
    };

    /**
     * Emits IN_CONVERSATION with the receiver ids and the current conversation_id. The reply is
     * then parsed into messages, a member list and the admin state, and that fills the views. It
     * also attaches the edit and save listeners, and for non-admins it turns the delete button
     * into Leave Group.
     */
    public void getDataInvoversation(final AddMemberCallback callback) {
        try {
            JSONArray array = new JSONArray();
            JSONObject object = new JSONObject();
            // Wraps the friend_id list as a JSON array of ids, for example ["a","b"], under
            // receiver_id.
            object.put("receiver_id", new JSONArray(friend_id));
            object.put("conversation_id", conversation_id);
            array.put(object);
            Log.e(TAG, "getFriendidConversation: " + conversation_id);
            // The payload emitted is the bare object, not the array that wraps it.
            Network.getSocket().emit("IN_CONVERSATION", object, new Ack() {
                @Override
                public void call(final Object... args) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The list is reset once per reply, so with several conversation
                                // elements their messages pile up in the same list.
                                arrayList = new ArrayList<>();
                                // nextValue returns whichever JSON value the text starts with: an
                                // array, an object, a string or a number.
                                Object json = new JSONTokener(args[0].toString()).nextValue();
                                Log.e(TAG, "data > " + args[0].toString());

                                // This cast assumes the reply is an array. Any other shape throws
                                // ClassCastException, which the catch below also handles.
                                JSONArray object = (JSONArray) json;
                                for (int i = 0; i < object.length(); i++) {

                                    JSONObject array = object.getJSONObject(i);
                                    // These writes update the shared fields, so renameGroup and
                                    // removeMember later send the ids the server returned.
                                    conversation_id = array.getString("conversation_id");
                                    participant_id = array.getString("participant_id");
                                    JSONArray array_message = array.getJSONArray("list_message");
                                    JSONObject array_group = array.getJSONObject("group");

                                    MessageModel messageModel1 = new MessageModel();
                                    messageModel1.setConversationId(conversation_id);
                                    messageModel1.setParticipantId(participant_id);

                                    for (int j = 0; j < array_message.length(); j++) {

                                        JSONObject objects = array_message.getJSONObject(j);
                                        // Every key below is read with getString, so a single
                                        // missing key throws JSONException and the rest of the
                                        // reply is dropped.
                                        String id = objects.getString("id");
                                        String message = objects.getString("message");
                                        String created_date = objects.getString("created_at");
                                        String deleted_date = objects.getString("deleted_at");
                                        String read_date = objects.getString("read_at");
                                        String nama = objects.getString("nama");
                                        String participants_id = objects.getString("participants_id");
                                        String type = objects.getString("type");
                                        String delete_all = objects.getString("delete_all");
                                        String typecode = objects.getString("typecode");


                                        messageModel = new ListMessage();

                                        messageModel.setId(id);
                                        messageModel.setMessage(message);
                                        messageModel.setCreatedAt(created_date);
                                        messageModel.setDeletedAt(deleted_date);
                                        messageModel.setReadAt(read_date);
                                        messageModel.setNama(nama);
                                        messageModel.setParticipantsId(participants_id);
                                        messageModel.setType(type);
                                        messageModel.setDeleteAll(delete_all);
                                        messageModel.setTypecode(typecode);

                                        arrayList.add(messageModel);
                                    }

                                    // Get Participant For Handle View

                                    JSONArray array_p = array_group.getJSONArray("participants_id");
                                    ArrayList<ParticipantsId> temp = new ArrayList<>();

                                    for (int p = 0; p < array_p.length(); p++) {
                                        JSONObject array_ps = array_p.getJSONObject(p);

                                        String nim = array_ps.getString("nim");
                                        String users = array_ps.getString("users");
                                        String stsadmin = array_ps.getString("stsadmin");
                                        String idpersonal = array_ps.getString("idpersonal");

                                        ParticipantsId participantsId = new ParticipantsId();
                                        participantsId.setNim(nim);
                                        participantsId.setUsers(users);
                                        participantsId.setStsadmin(stsadmin);
                                        participantsId.setIdpersonal(idpersonal);
                                        temp.add(participantsId);

                                    }

                                    String stsadmin = array_group.getString("stsadmin");
                                    // Only the exact text "0" counts as non-admin. Any other
                                    // value, such as "1", leaves the buttons and the delete button
                                    // as they were.
                                    if (stsadmin.equals("0")) {

                                        // Invisible rather than gone, so the buttons keep their
                                        // space in the layout.
                                        btn_edit_group_name.setVisibility(View.INVISIBLE);
                                        btn_simpan_group_name.setVisibility(View.INVISIBLE);
                                        button_add_member.setVisibility(View.INVISIBLE);
                                        edit_group_name.setEnabled(false);
                                        button_hapus_group.setText("Leave Group");
                                        // Replaces any earlier click listener on this button with
                                        // a confirmation dialog. Choosing "Ya" sends LEAVE_GROUP
                                        // and closes the screen, and choosing "Tidak" only
                                        // dismisses the dialog.
                                        button_hapus_group.setOnClickListener(v -> {
                                            AlertDialogManager.showAlertDialog(activity, "Apakah anda yakin ingin leave group")
                                                    .setPositiveButton("Ya", (dialog, which) -> {
                                                Toast.makeText(activity, "Leave Group", Toast.LENGTH_SHORT).show();
                                                leaveGroup();
                                                // The screen closes right after the emit, without
                                                // waiting for the LEAVE_GROUP acknowledgement.
                                                activity.finish();
                                            }).setNegativeButton("Tidak", (dialog, which) -> dialog.dismiss()).show();
                                        });
                                    }
                                    // Saved so that edit mode can prefill the text box and
                                    // renameGroup can send it as old_title.
                                    old_title_group = array_group.getString("title");
                                    int title_user_count;

                                    // For example, 5 participant entries set "5 Members" on both
                                    // count views.
                                    title_user_count = array_p.length();
                                    tv_nama_group.setText(old_title_group);
                                    tv_user_count.setText(title_user_count + " Members");
                                    et_user_count.setText(title_user_count + " Members");

                                    GroupModel groupModel = new GroupModel();
                                    groupModel.setParticipantsId(temp);

                                    messageModel1.setGroup(groupModel);
                                    messageModel1.setListMessage(arrayList);

                                    // A fresh adapter is built on every reply. It receives the
                                    // current ids, friend_id and the title view.
                                    adapter = new ListMemberAdapter(activity, temp, participant_id, conversation_id, friend_id, tv_nama_group);
                                    adapter.StsAdmin = stsadmin;

                                    manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                                    rc_list_members.setLayoutManager(manager);
                                    rc_list_members.setHasFixedSize(true);
                                    rc_list_members.setAdapter(adapter);

                                    Log.e(TAG, "getDataInvoversation: " + current_title + " " + new_title_group + " " + old_title_group);
                                    // Both buttons share one handler, and SimpanGroupName picks
                                    // the action from the clicked view's id.
                                    btn_edit_group_name.setOnClickListener(v -> {

                                        SimpanGroupName(v);

                                    });

                                    btn_simpan_group_name.setOnClickListener(v -> {
                                        SimpanGroupName(v);
                                    });

                                    // Runs once for each conversation element, after the views
                                    // have been filled with that element's title and ids.
                                    if (callback != null) {
                                        callback.addMemberOnClick(old_title_group, conversation_id, participant_id, friend_id);

                                    }

                                }


                            } catch (JSONException | ClassCastException e) {
                                // A parse failure or a reply that is not an array is only printed.
                                // The views keep whatever an earlier reply set.
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles between view mode and edit mode based on the clicked view's id. The edit id shows
     * the text box prefilled with the current title. The save id restores view mode and then sends
     * the rename.
     */
    private void SimpanGroupName(View v) {
        switch (v.getId()) {
            case R.id.edit_group_name:
                ll_view.setVisibility(View.GONE);
                tv_nama_group.setVisibility(View.GONE);
                tv_user_count.setVisibility(View.GONE);
                btn_edit_group_name.setVisibility(View.GONE);

                ll_edit.setVisibility(View.VISIBLE);
                et_nama_group.setVisibility(View.VISIBLE);
                et_user_count.setVisibility(View.VISIBLE);
                btn_simpan_group_name.setVisibility(View.VISIBLE);
                // Prefills the box with the last title received from the server, not with what
                // tv_nama_group currently shows.
                et_nama_group.setText(old_title_group);

                break;

            case R.id.simpan_group_name:
                ll_edit.setVisibility(View.GONE);
                et_nama_group.setVisibility(View.GONE);
                et_user_count.setVisibility(View.GONE);
                btn_simpan_group_name.setVisibility(View.GONE);
                ll_view.setVisibility(View.VISIBLE);
                tv_nama_group.setVisibility(View.VISIBLE);
                tv_user_count.setVisibility(View.VISIBLE);
                btn_edit_group_name.setVisibility(View.VISIBLE);
                // Called after the switch back to view mode. renameGroup still reads the hidden
                // et_nama_group, so the typed name is what gets sent.
                renameGroup();

                break;

        }

    }

    /**
     * Emits RENAME_GROUP with the ids, the receivers, the typed new title and the last known old
     * title. The server's first reply message is then shown in an OK dialog.
     */
    public void renameGroup() {

        JSONObject object = new JSONObject();
        try {
            object.put("participant_id", participant_id);
            object.put("conversation_id", conversation_id);
            object.put("receiver_id", new JSONArray(friend_id));
            // Sent exactly as typed. An empty box sends an empty new_title.
            object.put("new_title", et_nama_group.getText().toString());
            object.put("old_title", old_title_group);

            Network.getSocket().emit("RENAME_GROUP", object, new Ack() {
                @Override
                public void call(final Object... args) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                JSONArray array = new JSONArray(args[0].toString());
                                // Only the first reply element is read. An empty array throws
                                // JSONException, and then no dialog appears.
                                JSONObject o = array.getJSONObject(0);
                                String message = o.getString("message");
                                AlertDialogManager.showAlertDialog(activity, message)
                                        .setPositiveButton("OK", (dialog, which) -> {
                                    dialog.dismiss();
                                }).show();


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Emits DELETE_PARTICIPANTS for the participant in singgle_participant, with current_title as
     * the title. The server's first reply message is shown in a dialog.
     */
    public void removeMember() {

        JSONObject object = new JSONObject();
        // friend_id is wrapped in a JSONArray here, as in deleteGroup, getDataInvoversation and
        // renameGroup.
        JSONArray receiverId = new JSONArray(friend_id);
        try {

            object.put("participant_id", participant_id);
            object.put("conversation_id", conversation_id);
            object.put("receiver_id", receiverId);
            // If the caller never set this field, it stays null.
            object.put("selected_participants", singgle_participant);
            object.put("title", current_title);


            // The whole emit sits inside a catch of Exception, so any failure while building or
            // sending is only printed.
            Network.getSocket().emit("DELETE_PARTICIPANTS", object, new Ack() {
                @Override
                public void call(final Object... args) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                // Reply handling matches renameGroup: parse an array, read element
                                // 0's message, and show it with an OK button.
                                JSONArray array = new JSONArray(args[0].toString());
                                JSONObject o = array.getJSONObject(0);
                                String message = o.getString("message");
                                AlertDialogManager.showAlertDialog(activity, message)
                                        .setPositiveButton("OK", (dialog, which) -> {
                                    dialog.dismiss();
                                }).show();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Emits DELETE_CONVERSATION with the conversation id and receiver ids. Its acknowledgement
     * posts an empty Runnable, so nothing on screen changes here.
     */
    public void deleteGroup() {

        try {

            JSONObject object = new JSONObject();
            JSONArray friend = new JSONArray(friend_id);
            object.put("conversation_id", conversation_id);
            object.put("receiver_id", friend);
            Log.e(TAG, "DELETE GROUP >> " + object);
            // Nothing waits on this reply, so the caller gets no success or failure signal.
            Network.getSocket().emit("DELETE_CONVERSATION", object, new Ack() {
                @Override
                public void call(final Object... args) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Emits LEAVE_GROUP with only conversation_id. The non-admin confirm dialog calls it just
     * before finish().
     */
    public void leaveGroup() {
        JSONObject object = new JSONObject();
        try {
            object.put("conversation_id", conversation_id);

            Log.e(TAG, "LEAVE GROUP >> " + object.toString());
            // The acknowledgement does nothing, so the result of leaving is not checked.
            Network.getSocket().emit("LEAVE_GROUP", object, new Ack() {
                @Override
                public void call(final Object... args) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends a payload built by the caller as ADD_PARTICIPANTS. The server's first reply message is
     * shown, and pressing OK closes the screen.
     */
    public void AddParticipans(JSONObject object) {

        Network.getSocket().emit("ADD_PARTICIPANTS", object, new Ack() {
            @Override
            public void call(final Object... args) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This line comes before the try block below, so object still means the
                        // payload that was sent.
                        Log.e(TAG, "AddParticipans: > " + object);
                        try {
                            Object json = new JSONTokener(args[0].toString()).nextValue();
                            Log.e("TAG", "Add MEMBER >> " + args[0]);
                            // Inside this try block, the local object shadows the payload
                            // parameter and holds the reply array.
                            JSONArray object = (JSONArray) json;
                            Log.e(TAG, "AddParticipans: " + object);
                            // An empty or non-array reply throws here, the catch prints it, and no
                            // dialog or finish happens.
                            String message = object.getJSONObject(0).getString("message");

                            AlertDialogManager.showAlertDialog(activity, message)
                                    .setPositiveButton("OK", (dialog, which) -> {
                                // The activity only closes after the user confirms the server's
                                // message.
                                activity.finish();

                            }).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });
    }

}
