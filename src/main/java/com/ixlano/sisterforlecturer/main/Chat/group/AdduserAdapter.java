/*
 * Shows each UserRooms as an item_add_user row holding only the user's name; both BuatGroup and
 * AddMemberGroup use it. Those screens build a new adapter around a fresh list on every refresh
 * instead of changing an existing one. The adapter opens a DataHelper database on its first bind
 * and closes it when it is detached from its RecyclerView. The inner holder class writes those
 * shared fields directly.
 */
package com.ixlano.sisterforlecturer.main.Chat.group;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.main.Chat.room.DataHelper;
import com.ixlano.sisterforlecturer.main.Chat.room.UserRooms;

import java.util.List;

public class AdduserAdapter extends RecyclerView.Adapter<AdduserAdapter.AddUserHolder> {

    private List<UserRooms> list;
    private Context context;
    private OnItemClickListener onItemClickListener;
    private DataHelper dbHelper;
    private SQLiteDatabase db;
    private String[] daftar;
    protected Cursor cursor;


    private static final String TAG = "AdduserAdapter";

    public AdduserAdapter(List<UserRooms> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, UserRooms userRooms);
    }

    @NonNull
    @Override
    public AddUserHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_add_user, parent,false);
        return new AddUserHolder(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull AddUserHolder holder, int position) {
        // Binds by position into the list given to the constructor. The list size from
        // getItemCount sets the range of positions.
        holder.bindAdd(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * setAdapter on the RecyclerView detaches the old adapter, which happens on every list refresh
     * in the activities. The helper opened while binding is closed here, and the fields are nulled
     * so a later bind opens a new one.
     */
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
            db = null;
        }
    }

    /**
     * Declared as an inner class so bindAdd can read and assign the outer adapter's context,
     * dbHelper and db fields. The parent field holds the same adapter explicitly.
     */
    public class AddUserHolder extends RecyclerView.ViewHolder{

        private AdduserAdapter parent;
        private TextView tv_nama_user;
        private View view_background;

        public AddUserHolder(@NonNull View itemView, AdduserAdapter adduserAdapter) {
            super(itemView);
            parent = adduserAdapter;

            view_background = itemView.findViewById(R.id.view_background);
            tv_nama_user = itemView.findViewById(R.id.tv_nama_user);
        }

        public void bindAdd(UserRooms userRooms) {

            tv_nama_user.setText(userRooms.getNama());

            // The first bind creates a helper and opens a readable database into the adapter's shared
            // fields; later binds reuse them.
            if (dbHelper == null) {
                dbHelper = new DataHelper(context);
            }
            if (db == null) {
                db = dbHelper.getReadableDatabase();
            }

        }
    }
}
