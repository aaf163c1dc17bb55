/*
 * Shows the home menu tiles in a RecyclerView and opens the screen that belongs to each tile.
 * onBindViewHolder passes the MenuModel at that list position to the holder, which sets the icon
 * and label and installs a click listener. The listener picks its target from the model's own id,
 * not from the adapter position, so reordering the list does not change where a tile leads. The
 * context passed in is used both to inflate rows and to start activities, and it must be an
 * AppCompatActivity for the More tile to work.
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.activity.akademik.bimbingan.Bimbingan;
import com.ixlano.sisterforlecturer.activity.akademik.monitoring.Monitoring;
import com.ixlano.sisterforlecturer.activity.akademik.perwalian.Perwalian;
import com.ixlano.sisterforlecturer.activity.helpdesk.HelpDesk;
import com.ixlano.sisterforlecturer.activity.perkuliahan.gantijadwal.GantiJadwal;
import com.ixlano.sisterforlecturer.activity.perkuliahan.jadwal_by_tanggal.Jadwal;
import com.ixlano.sisterforlecturer.activity.perkuliahan.kehadiran.Kehadiran;
import com.ixlano.sisterforlecturer.activity.rencana_studi.entry.EntryNilai;

import java.util.List;

public class MenuAdapter  extends RecyclerView.Adapter<MenuAdapter.MoreHolder> {
    private List<MenuModel> menuModels;
    private Context context;

    public MenuAdapter(List<MenuModel> menuModels, Context context) {
        this.menuModels = menuModels;
        this.context = context;
    }

    @NonNull
    @Override
    public MoreHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but with attachToRoot false gives the row the parent's layout
        // params, while RecyclerView keeps control of attaching it.
        View v = LayoutInflater.from(context).inflate(R.layout.menu_item, parent, false);
        return new MoreHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MoreHolder holder, int position) {
        // Binding happens again each time a recycled holder is reused, which replaces both the
        // contents and the click listener.
        holder.initMenu(menuModels.get(position));
    }

    @Override
    public int getItemCount() {
        return menuModels.size();
    }

    public class MoreHolder extends RecyclerView.ViewHolder{
        private View view_bg;
        private ImageView icon_menu;
        private TextView label_menu;
        /**
         * The icon and label views are looked up once per row view, so each bind only has to set
         * their contents.
         */
        public MoreHolder(@NonNull View itemView) {
            super(itemView);
            icon_menu = itemView.findViewById(R.id.im_item);
            label_menu = itemView.findViewById(R.id.textView);
        }

        public void initMenu(MenuModel menu){

            // The id is copied into a local before the lambda, so each rebind installs a listener
            // carrying the newly bound tile's id. Ids outside 1 to 9 get a listener that does
            // nothing.
            int position = menu.getPosition();
            icon_menu.setImageResource(menu.getGambar());
            label_menu.setText(menu.getTextLabel());

            itemView.setOnClickListener(view -> {
                Intent intent;
                switch (position){
                    case 1:
                        context.startActivity(new Intent(context, Jadwal.class));
                        break;
                    case 2:
                        context.startActivity(new Intent(context, Kehadiran.class));
                        break;
                    case 3:
                        context.startActivity(new Intent(context, EntryNilai.class));
                        break;
                    case 4 :
                        intent = new Intent(context, GantiJadwal.class);
                        context.startActivity(intent);
                        break;
                    case 5:
                        intent = new Intent(context, Perwalian.class);
                        context.startActivity(intent);
                        break;
                    case 6:
                        intent = new Intent(context, Bimbingan.class);
                        context.startActivity(intent);
                        break;
                    // Id 7 starts HelpDesk, although Menu labels that tile UC3.
                    case 7:
                        intent = new Intent(context, HelpDesk.class);
                        context.startActivity(intent);
                        break;
                    case 8:
                        intent = new Intent(context, Monitoring.class);
                        context.startActivity(intent);
                        break;
                    case 9:
                        // The More tile opens a bottom sheet instead of an activity. The cast to
                        // AppCompatActivity requires the adapter's context to be one; otherwise
                        // the tap throws ClassCastException.
                        BottomSheetMenu sheetMenu = new BottomSheetMenu();
                        sheetMenu.show(((AppCompatActivity)context).getSupportFragmentManager(), "Constraints");
                        break;
                }
            });
        }
    }
}
