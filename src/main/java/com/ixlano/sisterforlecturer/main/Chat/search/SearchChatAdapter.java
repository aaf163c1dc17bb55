/*
 * Shows search results as a vertical list of item_chat rows and opens a chat screen for the row
 * the user taps. Each SearchChatModel supplies the name and nim shown in its row. Tapping a row
 * passes that same model's idpersonal, name and nim to the Messager activity as Intent extras.
 */
package com.ixlano.sisterforlecturer.main.Chat.search;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.manager.BackgroundManager;
import com.ixlano.sisterforlecturer.config.manager.ColorManager;
import com.ixlano.sisterforlecturer.main.Chat.messager.Messager;

import java.util.List;

public class SearchChatAdapter extends RecyclerView.Adapter<SearchChatAdapter.SerachChatHolder> {

    private Context context;
    /**
     * The adapter reads this list for every count and bind, so each position maps straight to
     * list.get(position). The list must not change without the adapter being told.
     */
    private List<SearchChatModel> list;

    public SearchChatAdapter(Context context, List<SearchChatModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public SerachChatHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_chat, parent, false);
        return (new SerachChatHolder(v));
    }

    @Override
    public void onBindViewHolder(@NonNull SerachChatHolder holder, int position) {
        holder.bindRoom(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class SerachChatHolder extends RecyclerView.ViewHolder {

        private TextView tv_name_chat, tv_nim;
        private View view_background;

        public SerachChatHolder(@NonNull View itemView) {
            super(itemView);

            view_background = itemView.findViewById(R.id.view_background);
            tv_name_chat = itemView.findViewById(R.id.tv_nama_chat);
            tv_nim = itemView.findViewById(R.id.tv_nim_chat);

            // View.setBackground exists only from API 16 (Jelly Bean), so older devices keep the
            // layout's own background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                view_background.setBackground(BackgroundManager.rounded_FillBg(ColorManager.color_white_rgba, 20));

            }
        }

        public void bindRoom(SearchChatModel model) {

            tv_name_chat.setText(model.getUsers());
            tv_nim.setText(model.getNim());

            // The listener is replaced on each bind, so a recycled row always opens the model it
            // now shows, not the one it showed first.
            itemView.setOnClickListener(v -> {

                // The activity is started from the adapter's context. Every search result sends
                // conversation_id empty and type as "1".
                Intent intent = new Intent(context, Messager.class);
                intent.putExtra("friend_id", model.getIdpersonal());
                intent.putExtra("nama", model.getUsers());
                intent.putExtra("nim", model.getNim());
                intent.putExtra("conversation_id", "");
                intent.putExtra("type", "1");
                context.startActivity(intent);
            });

        }
    }
}
