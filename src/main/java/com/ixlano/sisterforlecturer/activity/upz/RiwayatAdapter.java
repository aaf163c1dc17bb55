/*
 * Shows a list of RiwayatModel rows in a RecyclerView, using one item_riwayat layout per row.
 * onCreateViewHolder inflates a row and its holder looks up the views once. onBindViewHolder
 * passes the row's model to RiwayatHolder.initRiwayat, which writes the payment label, cutting
 * month and year, amount, transaction and validation times, and payment status into those views.
 * Rows whose cancellation status is "1" become clickable. A click asks for confirmation and then
 * sends an encrypted request to PembatalanHandler. All other rows show the image_dibatalkan view
 * and have no click action.
 */
package com.ixlano.sisterforlecturer.activity.upz;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.BackgroundManager;
import com.ixlano.sisterforlecturer.config.manager.ColorManager;
import com.ixlano.sisterforlecturer.config.manager.EncrypDecryptManager;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class RiwayatAdapter extends RecyclerView.Adapter<RiwayatAdapter.RiwayatHolder> {

    /**
     * Kept by reference as passed in; getItemCount and onBindViewHolder read it directly, so
     * adapter positions map one to one onto its elements.
     */
    private List<RiwayatModel> riwayatModelList;
    /**
     * Used to inflate rows, to read colours and to build the confirmation dialog.
     */
    private Context context;
    /**
     * Shared by all holders; each click on a cancellable row replaces it with a fresh builder
     * before showing it.
     */
    private MaterialAlertDialogBuilder builder;

    public RiwayatAdapter(List<RiwayatModel> riwayatModelList, Context context) {
        this.riwayatModelList = riwayatModelList;
        this.context = context;
    }


    @NonNull
    @Override
    public RiwayatHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout's own layout params are honoured.
        View v = LayoutInflater.from(context).inflate(R.layout.item_riwayat, parent, false);
        return new RiwayatHolder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull RiwayatHolder holder, int position) {
        // All per-row formatting and click wiring happens in initRiwayat.
        holder.initRiwayat(riwayatModelList.get(position));
    }

    @Override
    public int getItemCount() {
        return riwayatModelList.size();
    }

    public class RiwayatHolder extends RecyclerView.ViewHolder {


        /**
         * Looked up once per holder so that binding does not repeat findViewById.
         */
        private TextView tv_jenis_upz, tv_bulan_pemotongan, tv_nominal_zakat, tv_tgl_transaksi,
                tv_sts_bayar, tv_tglvalidasi;
        private ImageView im_batalkan;
        private View view2 ;

        public RiwayatHolder(@NonNull View itemView) {
            super(itemView);

            tv_jenis_upz = itemView.findViewById(R.id.tv_jenis_upz);
            tv_bulan_pemotongan = itemView.findViewById(R.id.tv_bulan_pemotongan);
            tv_nominal_zakat = itemView.findViewById(R.id.tv_nominal_zakat);
            tv_tgl_transaksi = itemView.findViewById(R.id.tv_tanggal_transaksi);
            tv_sts_bayar = itemView.findViewById(R.id.tv_status_bayar);
            tv_tglvalidasi = itemView.findViewById(R.id.tv_tglvalidasi);
            im_batalkan = itemView.findViewById(R.id.image_dibatalkan);
            view2 = itemView.findViewById(R.id.view2);

            // Starts hidden; initRiwayat sets its visibility again on every bind from the
            // cancellation status.
            im_batalkan.setVisibility(View.GONE);

        }

        /**
         * Fills the row from model. Date fields holding the text "null" are treated as missing;
         * that is how the handler stores a JSON null read with getString. nominalzakat,
         * bulanpemotongan, tgltransaksi, tglpembayaran and stspembatalan must be set, as they are
         * unboxed or have equals called on them.
         */
        public void initRiwayat(final RiwayatModel model) {


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // View.setBackground exists only from API 16, so older devices keep the layout's
                // own background.
                view2.setBackground(new BackgroundManager().rounded_FillBg(ColorManager.color_white_rgba, 16f));
            }

            String kdjenis_zakat = "";
            // Only payment code "1" gets the one-payment label; every other value gets the monthly
            // label. kdpembayaran must not be null.
            if (model.getKdpembayaran().equals("1")) {
                kdjenis_zakat = "(Sekali bayar)";
            } else {
                kdjenis_zakat = "(Per Bulan (Dalam 1 tahun))";
            }

            double nominalzakat = model.getNominalzakat();
            // Currency format of the default locale with the symbol and separators replaced; with
            // a US default locale, 50000 prints as "Rp. 50.000,00".
            DecimalFormat format = (DecimalFormat) DecimalFormat.getCurrencyInstance();
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setCurrencySymbol("Rp. ");
            symbols.setMonetaryDecimalSeparator(',');
            symbols.setGroupingSeparator('.');
            format.setDecimalFormatSymbols(symbols);

            /*
             * Nama bulan
             */
            String bulanpemotongan = "";

            // Maps 1 to 12 onto Indonesian month names. Any other value leaves the name empty, so
            // the row reads "Pemotongan: " followed by two spaces and the year.
            switch (model.getBulanpemotongan()) {
                case 1:
                    bulanpemotongan = "Januari";
                    break;
                case 2:
                    bulanpemotongan = "Februari";
                    break;
                case 3:
                    bulanpemotongan = "Maret";
                    break;
                case 4:
                    bulanpemotongan = "April";
                    break;
                case 5:
                    bulanpemotongan = "Mei";
                    break;
                case 6:
                    bulanpemotongan = "Juni";
                    break;
                case 7:
                    bulanpemotongan = "Juli";
                    break;
                case 8:
                    bulanpemotongan = "Agustus";
                    break;
                case 9:
                    bulanpemotongan = "September";
                    break;
                case 10:
                    bulanpemotongan = "Oktober";
                    break;
                case 11:
                    bulanpemotongan = "November";
                    break;
                case 12:
                    bulanpemotongan = "Desember";
                    break;
            }

            // String.valueOf on an Integer gives the text "null" rather than throwing when no year
            // is set.
            String t = String.valueOf(model.getTahun());
            String tahun = t;
            DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
            // The trailing Z is matched as a literal, not as a zone. The text is therefore parsed
            // in the device's default zone and formatted back in that same zone, so the clock time
            // shown equals the clock time in the server text.
            DateFormat tgl_db = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

            // A missing transaction time shows a dash; on a parse failure the exception is only
            // printed and the view keeps whatever text it had.
            if (model.getTgltransaksi().equals("null")) {
                tv_tgl_transaksi.setText("-");
            } else {
                try {
                    Date date = tgl_db.parse(model.getTgltransaksi());
                    Date time_date = tgl_db.parse(model.getTgltransaksi());

                    String tanggal_transaksi = dateFormat.format(date);
                    String jam_transaksi = timeFormat.format(time_date);
                    tv_tgl_transaksi.setText("Tanggal & Jam pengisian \n" + tanggal_transaksi + " / " + jam_transaksi + " WIB");
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }

            tv_jenis_upz.setText(model.getJeniszakat()+" "+kdjenis_zakat);
            tv_bulan_pemotongan.setText("Pemotongan: " + bulanpemotongan + " " + tahun);
            tv_nominal_zakat.setText(format.format(nominalzakat));

            // Paid status depends only on whether tglpembayaran equals the String "null"; the
            // field is an Object, so only a String with that text counts as unpaid.
            if (model.getTglpembayaran().equals("null")) {
                tv_sts_bayar.setText("Belum Terbayar");
                tv_sts_bayar.setTextColor(itemView.getResources().getColor(R.color.colorRed));
            } else {
                tv_sts_bayar.setText("Sudah Terbayar");
                tv_sts_bayar.setTextColor(itemView.getResources().getColor(R.color.colorPrimaryDark));
            }

            try {
                // A null tglvalidasi or an unparsable date is caught below and only printed,
                // leaving the view's previous text.
                if (model.getTglvalidasi().equals("null")) {
                    tv_tglvalidasi.setText("Belum divalidasi");
                    tv_tglvalidasi.setTextColor(context.getResources().getColor(R.color.colorRed));
                } else {
                    Date date = tgl_db.parse(model.getTglvalidasi());
                    Date time_date = tgl_db.parse(model.getTglvalidasi());

                    String tanggal_transaksi = dateFormat.format(date);
                    String jam_transaksi = timeFormat.format(time_date);
                    tv_tglvalidasi.setText(tanggal_transaksi + " / " + jam_transaksi + " WIB");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Logs the raw cancellation status at error level on every bind.
            Log.e("SAPI >> ",model.getStspembatalan());
            // Status "1" keeps image_dibatalkan hidden and makes the whole row clickable.
            if (model.getStspembatalan().equals("1")) {
                im_batalkan.setVisibility(View.GONE);
                // The lambda captures this row's model, and a rebind replaces the listener, so the
                // request always uses the currently bound row's values.
                itemView.setOnClickListener(v -> {

                    builder = AlertDialogManager.showAlertDialog(context, "Apakah anda yakin ingin membatalkan");
                    builder.setPositiveButton("Ya,Lanjutkan", (dialog, which) -> {

                        EncrypDecryptManager encrypDecryptManager = new EncrypDecryptManager();
                        // Request body with idpegawai, kdzakat and bulan. A failing put is only
                        // printed, and the object is encrypted with whatever keys were added.
                        JSONObject jsonObject = new JSONObject();

                        try {
                            jsonObject.put("idpegawai", model.getIdpegawai());
                            jsonObject.put("kdzakat", model.getKdzakat());
                            jsonObject.put("bulan", model.getBulan());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        String stream_batalupz = EncrypDecryptManager.encrypt_value(jsonObject.toString());
                        // streams and kdzakat are assigned before getBatal is called. The cast
                        // needs the RecyclerView to live inside an Activity.
                        PembatalanHandler handler = new PembatalanHandler((Activity) itemView.getContext());
                        handler.streams = stream_batalupz;
                        handler.kdzakat = model.getKdzakat();
                        handler.getBatal();

                        dialog.dismiss();
                    });

                    builder.setNegativeButton("Tidak", (dialog, which) -> {

                        dialog.dismiss();
                    });

                    builder.show();

                });
            } else {
                // Any other status, including an empty string, shows image_dibatalkan.
                im_batalkan.setVisibility(View.VISIBLE);
                // a recycled holder must not keep the cancel action of an earlier item
                itemView.setOnClickListener(null);
            }


        }

    }
}
