/*
 * Activity that sets its layout when it is created and starts two loads, each with itself as host:
 * first LingkupChatHandler2.lingkupChat, then ListBlockHandler.list_user_block.
 */
package com.ixlano.sisterforlecturer.main.Chat.chat_setting;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforlecturer.R;

public class LingkupChat extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lingkup_chat);

        LingkupChatHandler2 lingkupChatHandler2 = new LingkupChatHandler2(LingkupChat.this);
        lingkupChatHandler2.lingkupChat();

        ListBlockHandler listBlockHandler = new ListBlockHandler(LingkupChat.this);
        listBlockHandler.list_user_block();
    }
}
