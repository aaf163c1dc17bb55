/*
 * Styles the activity's et_search box and turns its keyboard send action into a user search
 * through a SearchUserHandler created for each instance. bindCreate must run after setContentView,
 * because it looks up the box in the activity's current layout. The kode passed in is copied into
 * the handler on every send, together with the typed text.
 */
package com.ixlano.sisterforlecturer.main.Chat.group;

import android.app.Activity;
import android.os.Build;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.manager.BackgroundManager;
import com.ixlano.sisterforlecturer.config.manager.ColorManager;

public class CreateView {

    private Activity activity;
    private EditText et_search;
    private SearchUserHandler searchUserHandler;

    public CreateView(Activity activity) {
        this.activity = activity;
        this.searchUserHandler = new SearchUserHandler(activity);
    }

    public void bindCreate(int kode) {

        et_search = activity.findViewById(R.id.et_search);

        //Set Drawable
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            // Rounded white fill with radius 16. The version check guards setBackground, which
            // requires API 16.
            et_search.setBackground(new BackgroundManager().rounded_FillBg(ColorManager.color_white_rgba, 16.0F));
        }

        onTypeButtonEnable(kode);
    }

    private void onTypeButtonEnable(int kode) {
        //Set On Click (SEND) And Query
        et_search.setImeOptions(EditorInfo.IME_ACTION_SEND);
        et_search.setRawInputType(InputType.TYPE_CLASS_TEXT);
        et_search.setOnEditorActionListener((v, actionId, event) -> {

            // Only the send action starts a search and consumes the event. Any other action
            // returns false, so the system handles it as usual.
            if (actionId == EditorInfo.IME_ACTION_SEND)  {
                et_search.clearFocus();
                searchUserHandler.message = et_search.getText().toString();
                searchUserHandler.code = kode;
                searchUserHandler.getUser();
                return true;
            }

            return false;
        });
    }
}
