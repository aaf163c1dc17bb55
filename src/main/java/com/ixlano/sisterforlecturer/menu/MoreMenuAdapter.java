/*
 * Shows the More menu tiles inside BottomSheetMenu and starts the screen each tile stands for.
 * Binding passes the MenuMoreModel at that list position to the holder's init. init fills the
 * label and icon, paints a rounded background in the model's color and sets a click listener. The
 * target comes from the model's id stored in the holder, so the order of tiles in the list does
 * not matter.
 */
package com.ixlano.sisterforlecturer.menu;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.activity.akademik.logbook.LogBook;
import com.ixlano.sisterforlecturer.activity.akademik.survey.Survey;
import com.ixlano.sisterforlecturer.activity.autentikasi.kuota.Kuota;
import com.ixlano.sisterforlecturer.activity.esignature.ESignature;
import com.ixlano.sisterforlecturer.activity.upz.UPZ;
import com.ixlano.sisterforlecturer.config.manager.BackgroundManager;

import java.util.List;

public class MoreMenuAdapter extends RecyclerView.Adapter<MoreMenuAdapter.MoreMenuHolder>{
    private List<MenuMoreModel> list_one;
    private Context context;

    public MoreMenuAdapter(List<MenuMoreModel> list_one, Context context) {
        this.list_one = list_one;
        this.context = context;
    }

    @NonNull
    @Override
    public MoreMenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.menu_item_more, parent, false);
        MoreMenuHolder holder = new MoreMenuHolder(v);
        // Tags the row view with its holder, so code that has only the view can get the holder
        // back through getTag.
        v.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MoreMenuHolder holder, int position) {
        holder.init(list_one.get(position));
    }

    @Override
    public int getItemCount() {
        return list_one.size();
    }

    public class MoreMenuHolder extends RecyclerView.ViewHolder{
        private int position;
        private ImageView imageView;
        private TextView textView;
        private View view_background;

        public MoreMenuHolder(@NonNull View view) {
            super(view);
            imageView = view.findViewById(R.id.image_menu);
            textView = view.findViewById(R.id.label_menu);
            view_background = view.findViewById(R.id.view_menu_more);
        }

        public void init(MenuMoreModel model){
            // The id is kept in a holder field that the click listener reads at tap time. Every
            // bind overwrites it, so a recycled row opens the screen for the tile it currently
            // shows.
            position = model.getPosition();

            textView.setText(model.getTextLabel());
            imageView.setImageResource(model.getGambar());

            // The fill comes from the model's color, so each tile gets its own tint. The same
            // helper is called with 10 instead of 20 for the close label in BottomSheetMenu.
            view_background.setBackground(BackgroundManager.rounded_FillBg(model.getColor(), 20));

            itemView.setOnClickListener(view -> {
                // Case order does not matter here. Ids 1 to 5 from Menu.getMore_menu each start
                // one activity, and any other id leaves the tap without effect.
                switch (position){
                    case 5:
                        context.startActivity(new Intent(context, ESignature.class));
                        break;
                    case 4:
                        context.startActivity(new Intent(context, UPZ.class));
                        break;
                    case 1:
                        context.startActivity(new Intent(context, LogBook.class));
                        break;
                    case 3:
                        context.startActivity(new Intent(context, Survey.class));
                        break;
                    case 2:
                        context.startActivity(new Intent(context, Kuota.class));
                        break;
                }
            });
        }
    }
}
