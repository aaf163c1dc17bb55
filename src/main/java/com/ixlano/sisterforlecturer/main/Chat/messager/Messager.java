/*
 * Shows a one-to-one chat screen. It reads the conversation ids and the header texts from the
 * launching Intent and passes three of the ids to a SingleMessageHandler. It then has that handler
 * bind and load the messages. Lifecycle callbacks forward to the same handler instance:
 * onBackground(0) from onCreate and onResume, and onBackground(1) from onTrimMemory and onDestroy.
 */
package com.ixlano.sisterforlecturer.main.Chat.messager;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.ixlano.sisterforlecturer.R;

public class Messager extends AppCompatActivity {
    private ImageButton button_back, im_info;
    private TextView tv_title, tv_subtitle;
    private CircularImageView image_friend;
    private Toolbar toolbar;
    private SingleMessageHandler messageHandler;
    public String id, conversation_id, friend_id, type_intent, title_intent, subTitle_intent;
    private static final String TAG = Messager.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messager);
        // The default action bar is hidden because the header is built from the layout's own back
        // button, title, subtitle and photo views.
        getSupportActionBar().hide();

        toolbar = findViewById(R.id.toolbar);
        button_back = findViewById(R.id.im_back_arrow);
        im_info = findViewById(R.id.im_info);
        image_friend = findViewById(R.id.image_photo_their);
        tv_title = findViewById(R.id.tv_title);
        tv_subtitle = findViewById(R.id.tv_subtitle);
        // The info button stays hidden on this screen in every case.
        im_info.setVisibility(View.GONE);

        type_intent = getIntent().getStringExtra("type");
        conversation_id = getIntent().getStringExtra("conversation_id");
        friend_id = getIntent().getStringExtra("friend_id");
        id = getIntent().getStringExtra("id");
        title_intent = getIntent().getStringExtra("nama");
        subTitle_intent = getIntent().getStringExtra("nim");

        // The handler's ids are assigned before bindMessage and getChat run, so those calls see
        // them already set. The values are read again from the Intent, so they equal the copies
        // kept in this activity's fields.
        messageHandler = new SingleMessageHandler(this);
        messageHandler.conversation_id = getIntent().getStringExtra("conversation_id");
        messageHandler.friend_id = getIntent().getStringExtra("friend_id");
        messageHandler.participant_id = getIntent().getStringExtra("id");
        messageHandler.bindMessage();
        messageHandler.getChat();
        messageHandler.onBackground(0);

        image_friend.setBorderWidth(0);
        Glide.with(this).load(R.drawable.ic_user_chat).into(image_friend);
        tv_title.setText(title_intent);
        tv_subtitle.setText(subTitle_intent);


        // Back Button event
        button_back.setOnClickListener(view -> finish());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // getDestroy runs first, then onBackground(1), the same value onTrimMemory sends.
        messageHandler.getDestroy();
        messageHandler.onBackground(1);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The same value, 1, is sent for every trim level; the level itself is only passed on to
        // super.
        messageHandler.onBackground(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On a fresh start onCreate and then onResume both call onBackground(0), so the handler
        // receives 0 twice.
        messageHandler.onBackground(0);
    }
}
