/*
 * Helper that wires the chat screen's views on a given activity. bindChat looks up the search
 * field and the create-group button, rounds the search background and installs the listeners.
 * Pressing the keyboard's send action copies the typed text into the SearchChatHandler's message
 * and then calls getUser. The group button closes the current activity and opens BuatGroup.
 * bindChat must run after the activity has set a layout containing et_search and
 * button_create_grup, or the lookups return null.
 */
package com.ixlano.sisterforlecturer.main.Chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.manager.BackgroundManager;
import com.ixlano.sisterforlecturer.config.manager.ColorManager;
import com.ixlano.sisterforlecturer.main.Chat.group.BuatGroup;
import com.ixlano.sisterforlecturer.main.Chat.search.SearchChatHandler;

public class ChatView {

    //---Attribute---
    private Activity activity;
    private EditText et_search;
    private SearchChatHandler searchChatHandler;
    private Button button_group;

    public ChatView(Activity activity) {
        this.activity = activity;
        this.searchChatHandler= new SearchChatHandler(activity);
    }

    public void bindChat(){
        //Binding Halaman Chat
        et_search = activity.findViewById(R.id.et_search);
        button_group = activity.findViewById(R.id.button_create_grup);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            et_search.setBackground(new BackgroundManager().rounded_FillBg(ColorManager.color_white_rgba,16));
        }

        //Search chat handler
        onTypeButtonEnable();
        button_group.setOnClickListener(this::createGroup);

    }

    private void onTypeButtonEnable(){
        //Search chat handler
        et_search.setImeOptions(EditorInfo.IME_ACTION_SEND);
        et_search.setRawInputType(InputType.TYPE_CLASS_TEXT);
        et_search.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            boolean handled = false;
            if(actionId == EditorInfo.IME_ACTION_SEND){
                et_search.clearFocus();
                // The text is stored on the handler before getUser is called, so the handler
                // already holds the current query when that call runs.
                searchChatHandler.message = et_search.getText().toString();
                searchChatHandler.getUser();
                handled = true;
            }
            // Returning false for any other action leaves it to the editor's default handling.
            return handled;
        });
    }

    private void createGroup(View view){
        // The current activity is finished before BuatGroup starts, so it is not left behind on
        // the back stack.
        activity.finish();
        Intent intent_create_group = new Intent(activity, BuatGroup.class);
        activity.startActivity(intent_create_group);

    }
}
