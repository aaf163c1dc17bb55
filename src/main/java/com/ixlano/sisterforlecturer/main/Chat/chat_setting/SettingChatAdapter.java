/*
 * Shows the chat setting entries from a list of SettingModel in a RecyclerView, one
 * item_setting_chat row each. The holder fills in the title, description and icon from the model
 * and keeps the model's position code. Clicks are routed by that code rather than by the row's
 * adapter position, so the list's order does not decide which action a row starts.
 */
package com.ixlano.sisterforlecturer.main.Chat.chat_setting;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.manager.BackgroundManager;
import com.ixlano.sisterforlecturer.config.manager.ColorManager;
import com.ixlano.sisterforlecturer.menu.SettingModel;

import java.util.List;

public class SettingChatAdapter extends RecyclerView.Adapter<SettingChatAdapter.SettingHolder> {

    private List<SettingModel> list;
    private Context context;

    public SettingChatAdapter(List<SettingModel> settings, Context context) {
        this.list = settings;
        this.context = context;
    }

    @NonNull
    @Override
    public SettingHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_setting_chat, viewGroup, false);
        SettingHolder settingHolder = new SettingHolder(view);
        return settingHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull SettingHolder settingHolder, int i) {
        SettingModel settingModel = list.get(i);
        settingHolder.bindSetting(settingModel);


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class SettingHolder extends RecyclerView.ViewHolder {
        private View view_menu_more;
        private ImageView icon_menu, image_arrow;

        /**
         * Taken from the model's getPosition, not from the adapter index, so reordering the list
         * does not change which action a row triggers.
         */
        private int pos;

        private TextView label_menu, label_ketarngan;

        public SettingHolder(@NonNull View itemView) {
            super(itemView);


            view_menu_more = itemView.findViewById(R.id.view_menu_more);
            label_menu = itemView.findViewById(R.id.label_menu);
            label_ketarngan = itemView.findViewById(R.id.tv_ket);
            icon_menu = itemView.findViewById(R.id.image_menu);
            image_arrow = itemView.findViewById(R.id.image_arrow);

            // setBackground exists only from API 16 on, so older devices keep the background
            // defined in the layout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ////Background Rounded
                view_menu_more.setBackground(new BackgroundManager().rounded_FillBg(ColorManager.color_white_rgba, 0f));
            }


        }

        public void bindSetting(SettingModel settingModel) {


            label_menu.setText(settingModel.getTitle());
            label_ketarngan.setText(settingModel.getKeteragan());
            icon_menu.setImageResource(settingModel.getGambar());
            // Refreshed on every bind, because a recycled holder must act on its current model and
            // not on the one it showed before.
            pos = settingModel.getPosition();

            // The listener is set again on each bind; it reads pos at click time, so it always
            // uses the latest bound code.
            itemView.setOnClickListener(this::onClick);


        }

        private void onClick(View view) {
            // Position 1 opens the chat scope dialog and position 2 the screen that lists the
            // blocked contacts. The context must be an AppCompatActivity or the cast throws.
            if (pos == 1) {
                new  LingkupChatHandler((AppCompatActivity) context).AlertDialogLingkup();
            } else if (pos == 2) {
                context.startActivity(new Intent(context, LingkupChat.class));
            }
        }
    }
}
