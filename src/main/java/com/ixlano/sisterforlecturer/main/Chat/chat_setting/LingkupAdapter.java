/*
 * Renders a settings list that mixes section headers and switch rows, and picks the layout from
 * each model's getHeader value. For a switch row, bind creates a LingkupChatHandler2 and asks it
 * for the currently selected id through a KodePilihan callback. When the reply comes, the switch
 * is checked only if that id equals the row's own id. Flipping a switch does not change the stored
 * choice directly: the listener resets the switch, gives the row's id to that handler and calls
 * its getDatas.
 */
package com.ixlano.sisterforlecturer.main.Chat.chat_setting;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.R;

import java.util.List;

public class LingkupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "LingkupAdapter";

    private Context context;
    private List<LingkupModel> itemList;

    public LingkupAdapter(Context context, List<LingkupModel> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null for any view type other than 0 or 1.
        RecyclerView.ViewHolder holder = null;

        // view type 0 is a section header, 1 is a switch item
        switch (viewType){
            case 0:{
                View view = LayoutInflater.from(context).inflate(R.layout.setting_header_menu, parent, false);
                holder = new HeaderHolder(view);
                break;
            }
            case 1: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_switch, parent, false);
                holder = new LingkupHolder(view);
                break;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemViewType took the view type from this same model, so the cast in each case
        // matches the holder that was created for it.
        LingkupModel model = itemList.get(position);
        // A null entry was given view type 0 and a header holder, which keeps the text from its
        // inflated layout.
        if (model == null) {
            return;
        }
        switch (model.getHeader()){
            case 0: {
                HeaderHolder header = (HeaderHolder) holder;
                header.tv_header.setText(model.getTitle());
                break;
            }
            case 1: {
                LingkupHolder lingkupHolder = (LingkupHolder) holder;
                lingkupHolder.bind(itemList.get(position));
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        if (itemList == null){
            return 0;
        }
        return itemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (itemList != null){
            LingkupModel model = itemList.get(position);
            if (model != null){
                return itemList.get(position).getHeader();
            }
            return 0;
        }
        return 0;
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {
        private TextView tv_header;

        public HeaderHolder(View itemView) {
            super(itemView);
            tv_header = itemView.findViewById(R.id.tv_header_setting);
        }
    }

    public class LingkupHolder extends RecyclerView.ViewHolder {
        private TextView tv_nama_blok;
        private Switch aSwitch;

        public LingkupHolder(View itemView) {
            super(itemView);
            aSwitch = itemView.findViewById(R.id.bt_switch);
        }

        public void bind(LingkupModel pilihan) {
            aSwitch.setText(pilihan.getPermission());

            // A new handler is made on every bind. The context must be an Activity or this cast
            // throws.
            LingkupChatHandler2 lingkupChatHandler = new LingkupChatHandler2((Activity) context);
            lingkupChatHandler.set_values(new KodePilihan() {
                @Override
                public void getKode(String id) {
                    // Detached first so that the setChecked calls below do not fire the user
                    // listener and start another request.
                    aSwitch.setOnCheckedChangeListener(null);
                    // id must not be null here, because equals is called on it.
                    if (id.equals(pilihan.getId())) {
                        Log.e(TAG, "LOH >> " + id);
                        aSwitch.setChecked(true);
                    } else {
                        Log.e(TAG, "Hem >> " + id);
                        aSwitch.setChecked(false);
                    }
                    aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The listener removes itself, unchecks the switch, then reattaches
                        // itself, so this setChecked(false) does not re-enter onCheckedChanged.
                        // After any tap the switch returns to unchecked, whatever isChecked was.
                        buttonView.setOnCheckedChangeListener(null);
                        aSwitch.setChecked(false);
                        buttonView.setOnCheckedChangeListener(this);
                        // The row's id is stored on the same handler that delivered the current
                        // selection, and this happens before getDatas is called.
                        lingkupChatHandler.idPermission = pilihan.getId();
                        Log.e(TAG, "Permission >> " + pilihan.getPermission());
                        lingkupChatHandler.getDatas();
                        }
                    });
                }
            });
        }
    }
}
