/*
 * Opens the user-search screen. It sets activity_search_user as the content view first, then hands
 * this activity to ChatView's bindChat.
 */
package com.ixlano.sisterforlecturer.main.Chat.search;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.main.Chat.ChatView;

public class SearchUser extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_user);

        new ChatView(this).bindChat();

    }
}
