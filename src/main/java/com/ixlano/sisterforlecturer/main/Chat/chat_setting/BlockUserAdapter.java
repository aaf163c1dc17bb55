/*
 * Shows a list of SearchChatModel entries as blocked contacts and lets the user unblock one by
 * tapping its row. Each holder copies the row's id and name when it is bound. A tap asks for
 * confirmation, then hands that id to a new BlockUserHandler, which sends the request. The context
 * given to the constructor is also the dialog host, and it must be an AppCompatActivity because
 * the unblock step casts it.
 */
package com.ixlano.sisterforlecturer.main.Chat.chat_setting;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.BackgroundManager;
import com.ixlano.sisterforlecturer.config.manager.ColorManager;
import com.ixlano.sisterforlecturer.main.Chat.search.SearchChatModel;

import java.util.List;

public class BlockUserAdapter extends RecyclerView.Adapter<BlockUserAdapter.BlockHolder> {
    private List<SearchChatModel> list;
    private Context context;

    public BlockUserAdapter(Context context, List<SearchChatModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public BlockHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_contact_block, parent, false);
        return new BlockHolder(view);
    }

    @Override
    public void onBindViewHolder(BlockHolder holder, int position) {
        holder.bindBlock(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class BlockHolder extends RecyclerView.ViewHolder {
        private View view_background;
        private TextView tv_name_chat, tv_nim;

        /**
         * Copied from the model in bindBlock so that the click handler acts on the row that is
         * currently bound; rebinding a recycled holder overwrites both values.
         */
        private String id, nama;

        public BlockHolder(View itemView) {
            super(itemView);

            view_background = itemView.findViewById(R.id.view_background);
            tv_name_chat = itemView.findViewById(R.id.tv_nama_chat);
            tv_nim = itemView.findViewById(R.id.tv_nim_chat);

            // View.setBackground exists only from API 16, so older devices keep the background
            // from the layout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                BackgroundManager backgroundManager = new BackgroundManager();
                view_background.setBackground(backgroundManager.rounded_FillBg(ColorManager.color_white_rgba, 16.0F));
            }
        }

        public void bindBlock(SearchChatModel model) {
            tv_name_chat.setText(model.getUsers());
            tv_nim.setText(model.getNim());
            this.id = model.getIdpersonal();
            this.nama = model.getUsers();

            // The listener is set again on every bind. The method reference reads id and nama when
            // the tap happens, not when the listener is set.
            itemView.setOnClickListener(this::unBlock);
        }

        private void unBlock(View view) {
            AlertDialogManager.showAlertDialog(context, "Apa Anda Yakin Membuka Blokir Obrolan dengan " + nama + "?")
                    .setPositiveButton("Unblock", (dialogInterface, i) -> {
                        // This throws ClassCastException if the adapter was built with a context
                        // that is not an AppCompatActivity.
                        BlockUserHandler blockadapter = new BlockUserHandler((AppCompatActivity) context);
                        blockadapter.id = this.id;
                        blockadapter.set_unblock();
                    })
                    .setNegativeButton("Batal", (i, d) -> i.dismiss())
                    .show();
        }
    }
}
