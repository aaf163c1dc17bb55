/*
 * RecyclerView adapter that shows SearchChatModel entries as rows of the item_chat layout, each
 * row displaying the model's users and nim values. The adapter keeps the list it was given, so row
 * count and contents follow that list: three models yield three rows, and position 2 binds the
 * third model.
 */
package com.ixlano.sisterforlecturer.main.Chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.main.Chat.search.SearchChatModel;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatHolder> {

    //Attribute
    private Context context;
    /**
     * Held by reference, so a caller that changes it must notify the adapter before the rows
     * refresh.
     */
    private List<SearchChatModel> list;

    //Constructor
    public ChatAdapter(Context context, List<SearchChatModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ChatHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing the
        // parent still lets item_chat's layout params apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat, parent, false);
        return new ChatHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatHolder holder, int position) {
        holder.bindChat(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ChatHolder extends RecyclerView.ViewHolder{

        //Attribute
        private TextView tv_name;
        private TextView tv_nim;

        public ChatHolder(@NonNull View itemView) {
            super(itemView);

            //View Chat
            tv_name = itemView.findViewById(R.id.tv_nama_chat);
            tv_nim = itemView.findViewById(R.id.tv_nim_chat);
        }

        /**
         * Runs on every bind, so a recycled row has both texts overwritten with the new model's
         * values.
         */
        public void bindChat(SearchChatModel chatModel){

//          Bind searching chat to view
            tv_name.setText(chatModel.getUsers());
            tv_nim.setText(chatModel.getNim());
        }

    }
}
