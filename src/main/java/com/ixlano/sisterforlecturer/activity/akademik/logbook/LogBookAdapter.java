/*
 * Binds a list of LogBookModel entries supplied by the caller to item_logbook rows. It reformats
 * the tglpekerjaan date, renders pekerjaan and tambahan as HTML, and marks entries that have no
 * score yet. Tapping a row opens DetailLogBook and passes the values read back from the row's text
 * views as intent extras.
 */
package com.ixlano.sisterforlecturer.activity.akademik.logbook;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class LogBookAdapter extends RecyclerView.Adapter<LogBookAdapter.ViewHolder> {
    private Context context;
    private List<LogBookModel> list;

    public LogBookAdapter(List<LogBookModel> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context)
                .inflate(R.layout.item_logbook,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.init(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textViewPenilaian,textViewTanggal,textViewPekerjaan,textViewIdLogbook,textViewTambahan;
        private ColorStateList penilaianColors;
        private Typeface penilaianTypeface;
        public ViewHolder(View itemView) {
            super(itemView);
            textViewPenilaian=itemView.findViewById(R.id.tv_penilaian);
            // The layout's original colors and typeface are captured before any bind changes them,
            // so init can restore them when a recycled row shows an unscored or a scored entry.
            penilaianColors=textViewPenilaian.getTextColors();
            penilaianTypeface=textViewPenilaian.getTypeface();
            textViewTanggal=itemView.findViewById(R.id.tv_waktu);
            textViewPekerjaan=itemView.findViewById(R.id.tv_pekerjaan);
            textViewIdLogbook=itemView.findViewById(R.id.tv_idlogbook);
            textViewTambahan=itemView.findViewById(R.id.tv_tambahan);


            // The extras come from what the row displays, not from the model. Tanggal is the
            // reformatted date, and rencana and tambahan are the HTML-rendered text, so their
            // markup is not passed on.
            itemView.setOnClickListener(v -> {
                Intent intent=new Intent(context, DetailLogBook.class);
                String tanggal = textViewTanggal.getText().toString();
                String rencana=textViewPekerjaan.getText().toString();
                String tambahan=textViewTambahan.getText().toString();
                String idlogbook =textViewIdLogbook.getText().toString();

                intent.putExtra("tanggal",tanggal);
                intent.putExtra("rencana",rencana);
                intent.putExtra("tambahan",tambahan);
                intent.putExtra("idlogbook",idlogbook);
                context.startActivity(intent);
            });
        }

        /**
         * The source date is parsed with a literal Z, so no offset is applied and parsing and
         * formatting use the same device time zone. The day, month and year are therefore copied
         * straight from the string, which turns yyyy-MM-ddTHH:mm:ss.SSSZ into dd-MM-yyyy.
         */
        public void init(LogBookModel model) {
            final String OLD_FORMAT = "dd-MM-yyyy";
            final String OLD_FORMAT_2 = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
            String newDateString;
            SimpleDateFormat sdf = new SimpleDateFormat(OLD_FORMAT,Locale.US);
            SimpleDateFormat sdf_2 = new SimpleDateFormat(OLD_FORMAT_2,Locale.US);
            String date_2= model.getTglpekerjaan();
            try {
                newDateString = sdf.format(sdf_2.parse(date_2));
                textViewTanggal.setText(newDateString);
            } catch (ParseException e) {
                e.printStackTrace();
                textViewTanggal.setText(date_2);
            }
            // Null, empty and the literal string null all count as not yet scored, and each gets
            // the italic placeholder in the layout's original color.
            if(model.getPenilaian()==null||model.getPenilaian().isEmpty()||model.getPenilaian().equals("null")){
                textViewPenilaian.setText("Belum di nilai");
                textViewPenilaian.setTextColor(penilaianColors);
                textViewPenilaian.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
            }else{
                textViewPenilaian.setText(model.getPenilaian());
                textViewPenilaian.setTypeface(penilaianTypeface);
                // A score is shown in green with the layout's original typeface.
                textViewPenilaian.setTextColor(Color.parseColor("#27ae60"));
            }
            textViewPekerjaan.setText(Html.fromHtml(model.getPekerjaan()));
            textViewTambahan.setText(Html.fromHtml(model.getTambahan()));
            textViewIdLogbook.setText(model.getIdlogbook());
        }
    }
}
