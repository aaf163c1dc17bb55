/*
 * Keeps an editable in-memory list of Hasil entries and binds each one to an item_hasil row in a
 * RecyclerView. The owning screen changes the list through addList, hapusItem and updateBukti, and
 * each of these notifies the adapter so the rows are redrawn. Taps on the add-file and delete
 * actions are not handled here: the ViewHolder passes them, with its adapter position, to
 * listeners set on the adapter, which may be null. The save action appears only when the host
 * Activity was started with the statusedit extra equal to 1.
 */
package com.ixlano.sisterforlecturer.activity.akademik.logbook;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.R;

import java.util.ArrayList;
import java.util.List;

public class HasilAdapter extends RecyclerView.Adapter<HasilAdapter.ViewHolder> {
    private List<Hasil> list;
    private Context context;

    public AddItemClickListener getAddItemClickListener() {
        return addItemClickListener;
    }

    public void setAddItemClickListener(AddItemClickListener addItemClickListener) {
        this.addItemClickListener = addItemClickListener;
    }

    /**
     * Both listeners start null, and the ViewHolder checks for null before calling them, so a tap
     * with no listener set does nothing.
     */
    private AddItemClickListener addItemClickListener=null;
    private HapusItemClickListener hapusItemClickListener=null;

    public HapusItemClickListener getHapusItemClickListener() {
        return hapusItemClickListener;
    }

    public void setHapusItemClickListener(HapusItemClickListener hapusItemClickListener) {
        this.hapusItemClickListener = hapusItemClickListener;
    }

    /**
     * The context must be an Activity, because rows cast it to read the intent that launched it.
     */
    public HasilAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public void addList(int pos, Hasil hasil) {
        list.add(hasil);
        notifyItemInserted(pos);
    }

    /**
     * A position at or past the end of the list is ignored instead of throwing.
     */
    public void hapusItem(int pos) {
        if (pos >= list.size()) return;
        list.remove(pos);
        notifyItemRemoved(pos);
    }

    /**
     * Replaces the entry at position and rebinds that row; a position at or past the end is
     * ignored.
     */
    public void updateBukti(int position, Hasil hasil) {
        if (position >= list.size()) return;
        list.set(position, hasil);
        notifyItemChanged(position);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hasil, parent, false);
        return new ViewHolder(layout, this);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.init(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Keeps a reference to its adapter so click handlers read the listeners set at click time, not
     * at bind time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textViewId;
        private EditText editTextHasil;
        private TextView textViewBukti;
        private TextView textViewAddFile;
        private TextView textViewHapus;
        private TextView tv_simpan;
        private HasilAdapter parent;

        public ViewHolder(View itemView, HasilAdapter parent) {

            super(itemView);
            this.parent = parent;
            textViewId = itemView.findViewById(R.id.textViewId);
            editTextHasil = itemView.findViewById(R.id.editTextHasil);
            textViewBukti = itemView.findViewById(R.id.textViewBukti);
            textViewAddFile = itemView.findViewById(R.id.textViewAddFile);
            textViewHapus = itemView.findViewById(R.id.textViewHapus);
            tv_simpan = itemView.findViewById(R.id.tv_simpan);
        }

        /**
         * Runs on every bind, so the click handlers are assigned again each time. getBukti must
         * not return null, since equals is called on it.
         */
        public void init(Hasil hasil) {
            textViewId.setText("");
            editTextHasil.setText(hasil.getHasil());
            if (hasil.getBukti().equals("")) {
                textViewBukti.setHint("File belum di tambahkan");
            } else {
                textViewBukti.setText(hasil.getBukti());
            }
            textViewAddFile.setOnClickListener(this::AddFile);
            textViewHapus.setOnClickListener(this::RemoveItem);
            // Reads the statusedit extra from the intent that started the host Activity. A missing
            // extra gives 0, which leaves the save action untouched.
            int status = ((Activity) context).getIntent().getIntExtra("statusedit", 0);
            if (status == 1) {

                tv_simpan.setVisibility(View.VISIBLE);
                // Saving writes the edited text back into the same Hasil object and clears its
                // bukti and selected Uri. It then replaces the entry at the row's current adapter
                // position, so the row rebinds with the empty-file hint.
                tv_simpan.setOnClickListener(v -> {
                    hasil.setHasil(hasil.getIdHasil());
                    hasil.setHasil(editTextHasil.getText().toString());
                    hasil.setBukti("");
                    hasil.setSelect_uri(null);
                    updateBukti(getAdapterPosition(), hasil);

                });


            }

        }

        /**
         * getAdapterPosition is read at click time, so the position passed on reflects any inserts
         * and removals made since the row was bound.
         */
        private void AddFile(View v) {
            AddItemClickListener listenerd = parent.getAddItemClickListener();
            if (listenerd != null) {
                listenerd.onAddFileClick(this, getAdapterPosition());
            }
        }

        private void RemoveItem(View v) {
            HapusItemClickListener listenerd=parent.getHapusItemClickListener();
            if (listenerd!=null){
                listenerd.onHapusClick(this,getPosition());

            }
            Log.e(TAG, "RemoveItem: URi"+textViewBukti.getText().toString() );

        }

    }

    public interface AddItemClickListener {
        void onAddFileClick(ViewHolder holder, int position);
    }

    public interface HapusItemClickListener {
        void onHapusClick(ViewHolder holder, int position);
    }

    private static final String TAG = "HasilAdapter";
}
