/*
 * Shows a group chat screen, set up from the launching Intent's extras. The "kode" extra selects
 * the mode: 0 drives a MessageHandler over an existing conversation, and 1 parses a JSON extra and
 * drives a GroupHandler for a group. The screen publishes itself in a static field while it is
 * alive. Lifecycle callbacks report foreground or background to the GroupHandler with
 * onBackground(0) or onBackground(1). The info button either opens InfoGroup or forwards the tap
 * to a registered InfoButtonOnclicklistener, depending on the mode.
 */
package com.ixlano.sisterforlecturer.main.Chat.group;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.main.Chat.messager.InfoGroup;
import com.ixlano.sisterforlecturer.main.Chat.messager.MessageHandler;

import java.util.ArrayList;

import org.json.JSONObject;

public class GroupMessage extends AppCompatActivity {
    private static final String TAG = GroupMessage.class.getSimpleName();
    /**
     * Set through setInfoButtonOnclicklistener and read only in mode 1; while it is null, an info
     * tap in that mode does nothing.
     */
    private InfoButtonOnclicklistener infoButtonOnclicklistener;
    /**
     * Static reference to the most recently created screen, set in onCreate and cleared in
     * onDestroy, so other classes can reach it.
     */
    public static GroupMessage groupMessage;
    //Lain
    private Toolbar toolbar;
    /**
     * Always non-null after onCreate, because it is built before the mode switch; onResume,
     * onTrimMemory and onDestroy rely on that and call it without a null check.
     */
    private GroupHandler newGroupHandler;
    private MessageHandler messageHandler;
    private ImageButton button_back, im_info;
    /**
     * Read from the "kode" extra, which defaults to 0 when absent; any value other than 0 or 1
     * loads no chat, and the info button then does nothing.
     */
    private int kode;
    private CircularImageView image_friend;
    private TextView tv_title;
    private TextView tv_subtitle;
    public String conversation_id,friend_id,type_intent,title_intent,subTitle_intent,id;
    public ArrayList<String> friend_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_message);
        getSupportActionBar().hide();
        groupMessage = this;

        toolbar = findViewById(R.id.toolbar3);
        button_back = findViewById(R.id.im_back_arrow);
        im_info = findViewById(R.id.im_info);
        image_friend = findViewById(R.id.image_photo_their);
        tv_title = findViewById(R.id.tv_title);
        tv_subtitle = findViewById(R.id.tv_subtitle);
        // Built for every mode so the lifecycle callbacks always have a handler; mode 1 replaces
        // it with a fresh instance below.
        newGroupHandler = new GroupHandler(this);

        conversation_id = getIntent().getStringExtra("conversation_id");
        friend_list = getIntent().getStringArrayListExtra("friend_id");
        type_intent = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");
        title_intent = getIntent().getStringExtra("nama");
        subTitle_intent = getIntent().getStringExtra("nim");

        kode = getIntent().getIntExtra("kode", 0);
        switch (kode) {
            case 0:
                try {
                    messageHandler = new MessageHandler(this);
                    // All fields are assigned before bindMessage, getChat and onBackground(0) run,
                    // in that order; the ids are read again from the Intent and hold the same
                    // values as the fields above.
                    messageHandler.conversation_id = getIntent().getStringExtra("conversation_id");
                    messageHandler.participant_id = getIntent().getStringExtra("id");
                    messageHandler.friend_id = friend_list;
                    messageHandler.bindMessage();
                    messageHandler.getChat();
                    messageHandler.onBackground(0);
                    Log.e(TAG, "onCreate: new");
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(this, "Gagal memuat chat", Toast.LENGTH_SHORT).show();
                }
                break;

            case 1:
                try {
                    // The "json" extra must be a JSON object with a string "title" and an array
                    // "friendId"; a missing key or malformed text throws, and the catch below only
                    // prints the trace.
                    JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("json"));
                    newGroupHandler = new GroupHandler(this);
                    newGroupHandler.group_name = jsonObject.getString("title");
                    // The same "friendId" array is given to both list_idpersonal and friend_id.
                    newGroupHandler.list_idpersonal = jsonObject.getJSONArray("friendId");
                    newGroupHandler.friend_id = jsonObject.getJSONArray("friendId");
                    newGroupHandler.bindGroup();
                    newGroupHandler.getChat();
                    newGroupHandler.onBackground(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        //---Gambar---//
        Glide.with(this)
                .load(R.drawable.ic_group_chat)
                .into(image_friend);
        //---Nama & related---//
        tv_title.setText(title_intent);
        //---Button---//
        im_info.setOnClickListener(view -> {
            switch (kode){
                case 0:
                    Log.e(TAG, "onclik: 0");
                    InfoGroup infoGroup = new InfoGroup();
                    // Mode 0 hands the conversation id, member list, participant id and fragment
                    // manager to InfoGroup.newInstance.
                    infoGroup.newInstance(conversation_id, friend_list, id, getSupportFragmentManager());
                    break;
                case 1:
                    Log.e(TAG, "onclik: 1");
                    // Reads the field through the getter; this local only shadows the field name.
                    InfoButtonOnclicklistener infoButtonOnclicklistener = getInfoButtonOnclicklistener();
                    if (infoButtonOnclicklistener!=null){
                        infoButtonOnclicklistener.info_button(view);
                    }
                    break;
            }
        });
        button_back.setOnClickListener(view -> finish());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static field is cleared only if it still points to this instance, so a newer screen
        // created before this one is destroyed keeps its reference.
        if (groupMessage == this) {
            groupMessage = null;
        }
        // getDestroy runs before the handler is marked as in the background.
        newGroupHandler.getDestroy();
        newGroupHandler.onBackground(1);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Every trim level, whatever its severity, marks the handler as in the background.
        newGroupHandler.onBackground(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the handler is put back
        // in the foreground each time.
        newGroupHandler.onBackground(0);
    }

    public InfoButtonOnclicklistener getInfoButtonOnclicklistener() {
        return infoButtonOnclicklistener;
    }

    /**
     * Registration point for the callback used by the info button in mode 1.
     */
    public void setInfoButtonOnclicklistener(InfoButtonOnclicklistener infoButtonOnclicklistener) {
        this.infoButtonOnclicklistener = infoButtonOnclicklistener;
    }
}
