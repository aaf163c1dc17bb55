/*
 * Full-screen dialog fragment that lists the chat settings. newInstance both creates the dialog
 * and shows it under TAG in the given FragmentManager. Once the view exists, onViewCreated makes
 * the toolbar's navigation button dismiss the dialog and fills rc_setting_chat with
 * SettingChatAdapter rows from Menu.getSetting_chat.
 */
package com.ixlano.sisterforlecturer.main.Chat.chat_setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.menu.Menu;
import com.ixlano.sisterforlecturer.menu.SettingModel;

import java.util.List;

public class Setting_Chat extends DialogFragment {
    public static String TAG = Setting_Chat.class.getSimpleName();


    /**
     * Returns an instance that is already being shown, so callers do not call show themselves.
     */
    public static Setting_Chat newInstance(FragmentManager fragmentManager) {
        Setting_Chat setting_chat = new Setting_Chat();
        // show only commits a fragment transaction, so the views do not exist yet when this method
        // returns.
        setting_chat.show(fragmentManager, TAG);

        return setting_chat;
    }

    private Toolbar toolbar;
    private RecyclerView rc_seting;
    private List<SettingModel> list;

    private LinearLayoutManager manager;


    /**
     * The framework calls this no-argument constructor when it recreates the fragment, for example
     * after a configuration change.
     */
    public Setting_Chat() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Override default AlertDialog theme
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_FullScreenDialog);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_setting_chat, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbar = view.findViewById(R.id.toolbar);
        // The navigation button only dismisses the dialog, which leaves the hosting activity as it
        // was.
        toolbar.setNavigationOnClickListener(v -> dismiss());
        toolbar.setTitle(R.string.page_setting_chat);

        rc_seting = view.findViewById(R.id.rc_setting_chat);
        manager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rc_seting.setHasFixedSize(true);
        rc_seting.setLayoutManager(manager);

        Menu menu = new Menu();
        list = menu.getSetting_chat();
        // The host activity is passed as the adapter's context; the adapter casts it to
        // AppCompatActivity for the scope row, so the dialog must be hosted by such an activity.
        SettingChatAdapter adapter = new SettingChatAdapter(list, getActivity());
        rc_seting.setAdapter(adapter);
    }

}
