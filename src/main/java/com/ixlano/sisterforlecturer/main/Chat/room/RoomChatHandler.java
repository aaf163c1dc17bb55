/*
 * Builds the chat-room list screen over a shared socket.io connection and keeps it in step with
 * server events. getRoomchat first registers listeners for new messages, new conversations,
 * deleted conversations and reconnects, then calls InMessenger, whose acknowledgement fills
 * arrayList from the server's JSON reply and wires the RecyclerView, the search box and the swipe
 * actions. The listeners then edit arrayList in place and refresh the adapter, while shownList
 * follows the search filter so swipes act on the row that was actually shown. getDestroy tells the
 * server the user left and removes the same listener objects.
 */
package com.ixlano.sisterforlecturer.main.Chat.room;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Canvas;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.Ack;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.BackgroundManager;
import com.ixlano.sisterforlecturer.config.manager.ColorManager;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.config.network.Network;
import com.ixlano.sisterforlecturer.main.Chat.model.FriendId;
import com.ixlano.sisterforlecturer.main.Chat.model.LastMessage;
import com.ixlano.sisterforlecturer.main.Chat.model.RoomChatModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import it.xabaras.android.recyclerview.swipedecorator.RecyclerViewSwipeDecorator;

public class RoomChatHandler {
    private static final String TAG = "RoomChatHandler";
    public String token,nim;

    /**
     * Replaced on every InMessenger run and again after each row is parsed there. The listeners,
     * filter and swipe code all use whichever adapter is stored here at the time they run.
     */
    RoomChatAdapter roomchatAdapter;
    RoomChatModel roomchatModel;
    /**
     * Holds every conversation row in display order. The listeners add, replace, reorder and
     * remove rows here, and filter always searches this full list.
     */
    ArrayList<RoomChatModel> arrayList;
    /**
     * Holds the rows currently on screen. It is the same object as arrayList until filter runs,
     * and after that it is the filtered copy. Swipe positions are read against this list.
     */
    ArrayList<RoomChatModel> shownList;
    /**
     * Collects each conversation's typecode in the order InMessenger parses the rows. It is
     * rebuilt whenever InMessenger runs.
     */
    ArrayList<String> typecodeList;
    RecyclerView listView;
    EditText et_search;
    ImageView im_close;

    Activity activity;
    private MaterialAlertDialogBuilder builder;
    private ProgressDialog progressDialog;

    /**
     * The shared socket is created with the saved session token when it is missing or not
     * connected. Every other method calls Network.getSocket() directly, so a handler must be
     * constructed before any of them run.
     */
    public RoomChatHandler(Activity activity) {
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);

        if (Network.getSocket() == null || !Network.getSocket().connected()){
            Network.setSocket(new SessionManager(activity).getToken());
        }


    }

    /**
     * Sends the given status under BACKGROUND. The acknowledgement posts an empty task to the UI
     * thread, so the reply has no effect here.
     */
    public void onBackground(int status){
        JSONObject data = new JSONObject();
        try {
            data.put("status",status);
            Network.getSocket().emit("BACKGROUND", data,
                    (Ack) args -> activity.runOnUiThread(() -> {

                    }));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The listeners are registered before the list is requested. Until the IN_MESSENGER
     * acknowledgement has built arrayList and the adapter, the message and conversation listeners
     * return early, so events that arrive in that gap change nothing.
     */
    public void getRoomchat(){

        Network.getSocket().on("NEW_MESSAGE",onNewMessange);
        Network.getSocket().on("NEW_CONVERSATION",onNewConversation);
        Network.getSocket().on("CONVERSATION_DELETED",onConversationDeleted);
        Network.getSocket().on("reconnect",onreconnect);

        InMessenger();
    }

    /**
     * Asks the server for the conversation list. The payload array holds only the Ack, and the
     * reply arrives as args[0] of that Ack. The Ack hops to the UI thread because it builds and
     * changes views.
     */
    public void InMessenger(){
        Network.getSocket().emit("IN_MESSENGER", new Object[]{ (Ack) args -> activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A fresh list, typecode list and adapter are made on each call. A reconnect
                    // therefore replaces the old rows with the server's current list instead of
                    // appending to them.
                    listView = (RecyclerView)activity.findViewById(R.id.my_recycleView);
                    arrayList = new ArrayList<>();
                    typecodeList = new ArrayList<>();
                    roomchatAdapter = new RoomChatAdapter(activity,arrayList);
                    // This aliases the two lists, so before any search runs a swipe position
                    // indexes straight into arrayList.
                    shownList = arrayList;
                    listView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                    listView.setAdapter(roomchatAdapter);

                    // args[0] must be the text of a JSON array, and every element needs each key
                    // read below. A missing key throws JSONException, which is caught outside the
                    // loop. Rows parsed before the bad element stay, and the rest are skipped.
                    JSONArray response = (JSONArray) new JSONTokener(args[0].toString()).nextValue();
                    for(int i=0;i<response.length();i++){

                        JSONObject object = response.getJSONObject(i);
                        String id = object.getString("id");
                        String title = object.getString("title");
                        String conversation_id = object.getString("conversation_id");
                        String unread = object.getString("unread");
                        String type = object.getString("type");
                        String typecode = object.getString("typecode");

                        // Every entry of last_messages becomes one LastMessage with its sender
                        // name, ids, text and timestamp, kept in server order.
                        JSONArray a_lastmessage = object.getJSONArray("last_messages");
                        List<LastMessage> lastMessageList =  new ArrayList<>();
                        for (int k=0;k<a_lastmessage.length();k++){
                            JSONObject obj =  a_lastmessage.getJSONObject(k);
                            LastMessage model = new LastMessage();
                            model.setNama(obj.getString("nama"));
                            model.setMessageId(obj.getString("message_id"));
                            model.setMessage(obj.getString("message"));
                            model.setCreatedAt(obj.getString("created_at"));
                            model.setSenderId(obj.getString("sender_id"));
                            lastMessageList.add(model);

                        }

                        // This is filled in step with arrayList, so index i in both lists refers
                        // to the same conversation.
                        typecodeList.add(typecode);


                        roomchatModel = new RoomChatModel();
                        roomchatModel.setId(id);
                        roomchatModel.setTitle(title);
                        roomchatModel.setConversation_id(conversation_id);

                        // Each friend_id entry gives a nim and idpersonal pair. The swipe actions
                        // later send one socket event per idpersonal in this list.
                        List<FriendId> lastfriend =  new ArrayList<>();

                        JSONArray a_lastfriend = object.getJSONArray("friend_id");

                        for (int k=0;k<a_lastfriend.length();k++){
                            JSONObject obj =  a_lastfriend.getJSONObject(k);

                            String nim = obj.getString("nim");
                            String idpersonal = obj.getString("idpersonal");
                            FriendId friendId = new FriendId(nim,idpersonal);
                            lastfriend.add(friendId);
                        }
                        roomchatModel.setFriendId(lastfriend);
                        roomchatModel.setLastMessages(lastMessageList);
                        roomchatModel.setUnread(unread);
                        roomchatModel.setType(type);
                        roomchatModel.setTypecode(typecode);

                        // The message and timestamp fields are set to empty strings. The
                        // last-message details travel in the LastMessage list instead.
                        roomchatModel.setMessage("");
                        roomchatModel.setCreated_at("");
                        arrayList.add(roomchatModel);

                        // The adapter and layout manager are rebuilt after every row. When the
                        // loop ends, the field holds the adapter built over the complete list,
                        // which filter and the swipe dialogs then use.
                        roomchatAdapter = new RoomChatAdapter(activity,arrayList);
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                        listView.setHasFixedSize(true);
                        listView.setLayoutManager(mLayoutManager);

                        listView.setAdapter(roomchatAdapter);

                        // The search box and swipe wiring sit inside the per-row loop. With an
                        // empty reply array the list shows no rows and neither is set up. With n
                        // rows they are set up n times.
                        et_search = (EditText)activity.findViewById(R.id.et_search);
                        // View.setBackground exists only from API level 16, hence the version
                        // check.
                        if(Build.VERSION.SDK_INT >= 16) {
                            et_search.setBackground(new BackgroundManager().rounded_FillBg(ColorManager.color_white_rgba, 16));
                        }

                        im_close = (ImageView)activity.findViewById(R.id.im_close);
                        im_close.setVisibility(View.GONE);

                        et_search.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                                // Each edit shows the clear icon and sets its click listener
                                // again. Clearing the text triggers afterTextChanged with an empty
                                // string, which hides the icon once more.
                                im_close.setVisibility(View.VISIBLE);

                                im_close.setOnClickListener(v -> {
                                    et_search.setText("");
                                });

                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                                // An empty query hides the icon but still runs filter. Because
                                // every title contains the empty string, the full list comes back.
                                if (s.toString().equals("")){
                                    im_close.setVisibility(View.GONE);

                                }
                                // The adapter field is read when the text changes, not when the
                                // watcher was made, so filtering always targets the latest
                                // adapter.
                                filter(s.toString(),roomchatAdapter);

                            }
                        });

                        // A drag flag of 0 turns off reordering. Left and right swipes are the
                        // only gestures handled, and onMove returns false for the same reason.
                        ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(
                                0,ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT) {
                            @Override
                            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                                return false;
                            }

                            @Override
                            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

                                // The position comes from the adapter and is looked up in
                                // shownList. With a search active, the dialog acts on the filtered
                                // row the user saw. For example, position 0 under the query "alg"
                                // is the first matching title, not arrayList.get(0).
                                int position = viewHolder.getAdapterPosition();
                                RoomChatModel swiped = shownList.get(position);
                                switch (i){

                                    case ItemTouchHelper.LEFT:


                                        // Confirming sends one DELETE_CONVERSATION per friend
                                        // entry with the same conversation id. A room with two
                                        // friend_id entries sends two events. Any exception in the
                                        // loop is printed, and the adapter is still refreshed
                                        // afterwards.
                                        new AlertDialogManager().Dialog_without_title(activity,"yakin mau dihapus ?").setPositiveButton("Hapus", (dialogInterface, i1) -> {

                                            try {
                                                for (int k=0;k<swiped.getFriendId().size();k++){
                                                    HapusConversation(swiped.getConversation_id(),swiped.getFriendId().get(k).getIdpersonal());
                                                }

                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }
                                            // arrayList itself is not changed here. In this class,
                                            // only onConversationDeleted removes a row from the
                                            // list. The full refresh rebinds every row, including
                                            // the swiped one.
                                            roomchatAdapter.notifyItemRemoved(position);
                                            roomchatAdapter.notifyDataSetChanged();
                                        }).setNegativeButton("Batal",((dialog, which) -> {
                                            dialog.dismiss();
                                            // Cancelling rebinds all rows. This draws the
                                            // swiped-away row back into its place, because the
                                            // list still contains it.
                                            roomchatAdapter.notifyDataSetChanged();
                                        })).show();

                                        break;

                                    case ItemTouchHelper.RIGHT:


                                        // Confirming sends BLOCK once per friend entry of the
                                        // swiped room. The refresh that follows behaves exactly as
                                        // in the delete case.
                                        new AlertDialogManager().Dialog_without_title(activity,"yakin mau blokir ?").setPositiveButton("Blokir", (dialogInterface, i1) -> {

                                            try {
                                                for (int k=0;k<swiped.getFriendId().size();k++){
                                                    BlockConversation(swiped.getConversation_id(),swiped.getFriendId().get(k).getIdpersonal());
                                                }

                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }
                                            roomchatAdapter.notifyItemRemoved(position);
                                            roomchatAdapter.notifyDataSetChanged();
                                        }).setNegativeButton("Batal",((dialog, which) -> {
                                            dialog.dismiss();
                                            roomchatAdapter.notifyDataSetChanged();
                                        })).show();

                                        break;
                                }
                            }

                            @Override
                            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                                // The decorator paints the coloured background, icon and label on
                                // the side the row is moving toward. It draws first so that the
                                // super call can then move the row by dX over that background.
                                new RecyclerViewSwipeDecorator.Builder(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
                                        .addSwipeLeftBackgroundColor(ContextCompat.getColor(activity, R.color.alizarin))
                                        .addSwipeLeftActionIcon(R.drawable.ic_delete_sweep)
                                        .addSwipeLeftLabel("hapus")
                                        .setSwipeLeftLabelColor(ContextCompat.getColor(activity, android.R.color.white))
                                        .addSwipeRightBackgroundColor(ContextCompat.getColor(activity, R.color.wet_asphalt))
                                        .addSwipeRightActionIcon(R.drawable.ic_not_interested)
                                        .addSwipeRightLabel("block")
                                        .setSwipeRightLabelColor(ContextCompat.getColor(activity, android.R.color.white))
                                        .create()
                                        .decorate();
                                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                            }
                        };

                        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCallback);
                        itemTouchHelper.attachToRecyclerView(listView);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }





            }
        })});
    }

    /**
     * Keeps every row whose title contains the query, ignoring case, in arrayList order. For
     * example, the query "GOR" becomes "gor" and matches the title "Algoritma". The adapter shows
     * the result, and shownList points to it so that swipe positions match what is on screen.
     */
    final void filter(String text,RoomChatAdapter adapter){
        ArrayList<RoomChatModel> filteredList = new ArrayList<>();
        for (RoomChatModel item : arrayList) {
            if (item.getTitle().toLowerCase().contains(text.toLowerCase())) {
                filteredList.add(item);
            }
        }
        adapter.filterList(filteredList);
        shownList = filteredList;
    }

    /**
     * Sends conversation_id and receiver_id under DELETE_CONVERSATION. The payload is logged at
     * error level first. The acknowledgement posts an empty task, so the local list changes only
     * through the CONVERSATION_DELETED event.
     */
    public void HapusConversation(String conversationId,String receiverid){
        JSONObject data = new JSONObject();
        try {
            data.put("conversation_id",conversationId);
            data.put("receiver_id",receiverid);

            Log.e("Param Del >"," > "+data.toString());

            Network.getSocket().emit("DELETE_CONVERSATION",
                    data,
                    (Ack) args -> {
                        activity.runOnUiThread(() -> {
                        });

                    });




        } catch (JSONException e) {
            e.printStackTrace();

        }

    }

    /**
     * Sends conversation_id and receiver_id under BLOCK. Its acknowledgement posts an empty task,
     * so nothing in the list changes as a direct result of this call.
     */
    public void BlockConversation(String conversationId,String receiverid){

        JSONObject data = new JSONObject();
        try {
            data.put("conversation_id",conversationId);
            data.put("receiver_id",receiverid);

            Network.getSocket().emit("BLOCK",
                    data,
                    (Ack) args -> {

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {



                            }
                        });

                    });




        } catch (JSONException e) {
            e.printStackTrace();

        }

    }

    /**
     * Tells the server the user has left the messenger. The emit is sent before the listeners are
     * removed.
     */
    public void getDestroy(){
        Network.getSocket().emit("OUT_MESSENGER", new Object[] { (Ack) args -> activity.runOnUiThread(() -> {

            try {
                // The reply is parsed and then discarded. Only a reply that fails to parse has any
                // visible effect, as a printed stack trace.
                JSONTokener tokener = new JSONTokener(args[0].toString());
                tokener.nextValue();


            } catch (JSONException e) {
                e.printStackTrace();
            }
        })});

        // Unhooks the listeners added in getRoomchat, so events that come later no longer
        // change arrayList.
        Network.getSocket().off("NEW_MESSAGE",onNewMessange);
        Network.getSocket().off("NEW_CONVERSATION",onNewConversation);
        Network.getSocket().off("CONVERSATION_DELETED",onConversationDeleted);
        Network.getSocket().off("reconnect",onreconnect);



    }

    /**
     * Handles NEW_MESSAGE, whose args[0] is a JSON array of rooms in the same shape as the
     * IN_MESSENGER reply. Each room ends up as a single row, moved to the top of the list.
     */
    Emitter.Listener onNewMessange = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            activity.runOnUiThread(() -> {
                // This returns early when InMessenger's acknowledgement has not yet built the list
                // and adapter.
                if (arrayList == null || roomchatAdapter == null) return;

                try {
                    JSONArray responseArray = (JSONArray) new JSONTokener(args[0].toString()).nextValue();
                    for (int i = 0; i < responseArray.length(); i++) {
                        JSONObject object = responseArray.getJSONObject(i);

                        String id = object.getString("id");
                        String title = object.getString("title");
                        String conversation_id = object.getString("conversation_id");
                        String unread = object.getString("unread");

                        JSONArray a_lastmessage = object.getJSONArray("last_messages");
                        String type = object.getString("type");
                        String typecode = object.getString("typecode");

                        List<LastMessage> lastMessageList =  new ArrayList<>();
                        for (int k=0;k<a_lastmessage.length();k++){
                            JSONObject obj =  a_lastmessage.getJSONObject(k);
                            LastMessage model = new LastMessage();
                            model.setNama(obj.getString("nama"));
                            model.setMessageId(obj.getString("message_id"));
                            model.setMessage(obj.getString("message"));
                            model.setCreatedAt(obj.getString("created_at"));
                            model.setSenderId(obj.getString("sender_id"));
                            lastMessageList.add(model);

                        }


                        // This flag stays true until a row with the same conversation_id is found.
                        // While it is true, the room is appended rather than replaced.
                        Boolean loop = true;

                        /* friend id berbentuk array */
                        List<FriendId> lastfriend =  new ArrayList<>();
                        JSONArray a_lastfriend = object.getJSONArray("friend_id");

                        for (int k=0;k<a_lastfriend.length();k++){
                            JSONObject obj =  a_lastfriend.getJSONObject(k);

                            String nim = obj.getString("nim");
                            String idpersonal = obj.getString("idpersonal");

                            FriendId friendId = new FriendId(nim,idpersonal);
                            friendId.setNim(nim);
                            friendId.setIdpersonal(idpersonal);
                            lastfriend.add(friendId);


                            // The model is rebuilt and stored once for each friend_id entry. The
                            // row left in the list is the one built for the last entry. A room
                            // with an empty friend_id array is neither stored nor moved.
                            roomchatModel = new RoomChatModel();
                            roomchatModel.setId(id);
                            roomchatModel.setTitle(title);
                            roomchatModel.setConversation_id(conversation_id);
                            roomchatModel.setFriendId(lastfriend);
                            roomchatModel.setUnread(unread);
                            roomchatModel.setType(type);
                            roomchatModel.setLastMessages(lastMessageList);
                            roomchatModel.setTypecode(typecode);

                            // Rows are matched by conversation_id, and only the first match is
                            // replaced.
                            for (int h=0;h<arrayList.size();h++){

                                if (arrayList.get(h).getConversation_id().equals(conversation_id)){
                                    arrayList.set(h,roomchatModel);
                                    loop = false;
                                    break;

                                }
                            }


                            if (loop){
                                arrayList.add(roomchatModel);
                            }

                            // move the updated conversation to the top, shifting the others down
                            int s = 0;
                            // The room is known to be in arrayList at this point, so the loop
                            // stops once it reaches index 0. Traced on [A, B, C, D] with C
                            // updated: swapping 0 with 1 gives [B, A, C, D], then swapping 0 with
                            // 2 gives [C, A, B, D]. The other rows keep their relative order.
                            while (s < arrayList.size() && !arrayList.get(0).getConversation_id().equals(conversation_id)) {
                                s++;
                                Collections.swap(arrayList, 0, s);
                            }

                            // shownList is not rebuilt here. With a search active, the adapter
                            // keeps the filtered list it was given.
                            roomchatAdapter.notifyDataSetChanged();

                        }


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            });
        }
    };

    /**
     * Handles NEW_CONVERSATION with the same array format. Unlike onNewMessange it sets no type
     * and does no reordering, so a new room appears at the end of the list.
     */
    Emitter.Listener onNewConversation = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            activity.runOnUiThread(() -> {
                if (arrayList == null || roomchatAdapter == null) return;

                try {
                    JSONArray responseArray = (JSONArray) new JSONTokener(args[0].toString()).nextValue();
                    for (int i = 0; i < responseArray.length(); i++) {
                        JSONObject object = responseArray.getJSONObject(i);

                        String id = object.getString("id");
                        String title = object.getString("title");
                        String conversation_id = object.getString("conversation_id");
                        String unread = object.getString("unread");
                        JSONArray a_lastmessage = object.getJSONArray("last_messages");

                        String typecode = object.getString("typecode");


                        List<LastMessage> lastMessageList =  new ArrayList<>();
                        for (int k=0;k<a_lastmessage.length();k++){
                            JSONObject obj =  a_lastmessage.getJSONObject(k);
                            LastMessage model = new LastMessage();
                            model.setNama(obj.getString("nama"));
                            model.setMessageId(obj.getString("message_id"));
                            model.setMessage(obj.getString("message"));
                            model.setCreatedAt(obj.getString("created_at"));
                            model.setSenderId(obj.getString("sender_id"));
                            lastMessageList.add(model);

                        }

                        /* friend id berbentuk array */
                        List<FriendId> lastfriend =  new ArrayList<>();
                        JSONArray a_lastfriend = object.getJSONArray("friend_id");

                        for (int k=0;k<a_lastfriend.length();k++){
                            JSONObject obj =  a_lastfriend.getJSONObject(k);

                            String nim = obj.getString("nim");
                            String idpersonal = obj.getString("idpersonal");
                            FriendId friendId = new FriendId(nim,idpersonal);
                            friendId.setNim(nim);
                            friendId.setIdpersonal(idpersonal);
                            lastfriend.add(friendId);

                            // Replaces the row with the same conversation_id, or is appended when
                            // none matches, so a conversation is listed only once.
                            // An empty friend_id array adds nothing.
                            roomchatModel = new RoomChatModel();
                            roomchatModel.setId(id);
                            roomchatModel.setTitle(title);
                            roomchatModel.setConversation_id(conversation_id);
                            roomchatModel.setFriendId(lastfriend);
                            roomchatModel.setUnread(unread);
                            roomchatModel.setTypecode(typecode);
                            roomchatModel.setLastMessages(lastMessageList);
                            boolean found = false;
                            for (int h=0;h<arrayList.size();h++){
                                if (arrayList.get(h).getConversation_id().equals(conversation_id)){
                                    arrayList.set(h,roomchatModel);
                                    found = true;
                                    break;
                                }
                            }
                            if (!found){
                                arrayList.add(roomchatModel);
                            }
                            roomchatAdapter.notifyDataSetChanged();

                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            });
        }
    };


    Emitter.Listener onConversationDeleted = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            activity.runOnUiThread(() -> {

                try {

                    // Only the first element of the array is read. Its conversation_id picks the
                    // row, and its status decides whether the row goes.
                    JSONArray responseArray = (JSONArray) new JSONTokener(args[0].toString()).nextValue();
                    JSONObject rootObject = responseArray.getJSONObject(0);
                    String conversationId = rootObject.getString("conversation_id");
                    String status = rootObject.getString("status");

                    // arrayList is not null-checked here, so this relies on InMessenger having
                    // already run.
                    for (int i =0;i<arrayList.size();i++){
                        if (arrayList.get(i).getConversation_id().equals(conversationId)){
                            // The row is removed only when status equals the string "1". Any other
                            // status leaves the list untouched. The loop breaks after the first
                            // removal, so at most one row goes per event.
                            if (status.equals("1")){

                                arrayList.remove(i);
                                roomchatAdapter.notifyDataSetChanged();
                                break;

                            }
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            });
        }
    };


    /**
     * After the socket reconnects, IN_MESSENGER is sent again. Its reply rebuilds arrayList and
     * the adapter from scratch, so changes missed while offline are replaced by the server's
     * current list.
     */
    Emitter.Listener onreconnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            activity.runOnUiThread(() -> {

                InMessenger();

            });
        }
    };

}
