/*
 * Shows survey categories in a RecyclerView, one card per KategoriModel. Each bind builds coloured
 * labels from the model's strings. It also sets a tap listener that opens DetailSurvey with the
 * category code and finished flag as extras. The list and context given to the constructor are
 * kept by reference and read on every bind, so a caller that changes the list must notify the
 * adapter before the RecyclerView next reads it.
 */
package com.ixlano.sisterforlecturer.activity.akademik.survey;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.manager.ColorManager;

import java.util.List;

public class KatSurveyAdapter extends RecyclerView.Adapter<KatSurveyAdapter.ViewHolder> {

    private List<KategoriModel> list;
    private Context context;
    public String message;

    public KatSurveyAdapter(List<KategoriModel> list, Context context) {
        this.list = list;
        this.context = context;
    }


    /**
     * attachToRoot is false because the RecyclerView adds the item view to itself; the parent is
     * passed only so the layout params of the card are resolved.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View  view = LayoutInflater
                .from(context)
                .inflate(R.layout.item_kategori_survey,parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The position comes from the RecyclerView and lies in 0 to getItemCount() - 1, so the
        // list must not shrink without a notify call.
        final KategoriModel mkategori = list.get(position);

        holder.initView(mkategori);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    /**
     * Non-static inner class so the click listener can reach the adapter's context to start the
     * next activity.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_tap_survey;
        private TextView tv_deskripsi;
        private TextView tv_kategori;
        private TextView tv_jumoah_pertanyaan;
        private TextView tv_sudah_isi;
        private TextView tv_pengisian;


        /**
         * Views are looked up once per holder here, so rebinding a recycled holder only sets text
         * and listeners.
         */
        public ViewHolder(View view) {
            super(view);
            this.tv_tap_survey = (TextView) view.findViewById(R.id.tv_tap_survey);
            this.tv_deskripsi = (TextView) view.findViewById(R.id.tv_desc);
            this.tv_kategori = (TextView) view.findViewById(R.id.tv_kategori);
            this.tv_jumoah_pertanyaan = (TextView) view.findViewById(R.id.tv_jumlah_pertanyaan);
            this.tv_sudah_isi = (TextView) view.findViewById(R.id.tv_sudah_isi);
            this.tv_pengisian = (TextView) view.findViewById(R.id.tv_pengisian);
        }

        public void initView(KategoriModel item) {

            final String deskripsi = item.getDeskripsi();
            final String kdkategori = item.getKdkategori();

            // The span offsets below are the lengths of these prefixes; changing a prefix means
            // changing its offset. Concatenation turns a null value into the text "null".
            String kategori = "Kategori "+item.getKategori();
            String jmlpertanyaan = "Pertanyaan "+item.getJmlpertanyaan();
            String jmlsdhisi = "Sudah Diisi "+item.getJmlsdhisi();
            final String status_selesai = item.getStsselesai();

            SpannableStringBuilder katstr = new SpannableStringBuilder(kategori);
            // "Kategori " is 9 characters, so for "Kategori A" the blue span covers index 9 to the
            // end, the value only.
            katstr.setSpan (new ForegroundColorSpan(Color.rgb(0, 135, 255)), 9, katstr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableStringBuilder pertanyaanstr = new SpannableStringBuilder(jmlpertanyaan);
            // "Pertanyaan " is 11 characters, so with 20 questions the text is "Pertanyaan 20" and
            // only "20" is blue.
            pertanyaanstr.setSpan (new ForegroundColorSpan(Color.rgb(0, 135, 255)), 11, pertanyaanstr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableStringBuilder sudahisistr = new SpannableStringBuilder(jmlsdhisi);
            // "Sudah Diisi " is 12 characters, so only the answered count after it is green.
            sudahisistr.setSpan (new ForegroundColorSpan(Color.rgb(25, 198, 80)), 12, sudahisistr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Only the exact string "0" counts as unfinished; any other value shows Selesai. A
            // null flag throws a NullPointerException here.
            if(item.getStsselesai().equals("0"))
            {
                SpannableStringBuilder statuspengisian = new SpannableStringBuilder("Status Pengisian \nBelum Selesai");
                // Index 17 is the newline after "Status Pengisian ", so the span colours the
                // second line red and leaves the label in the default colour.
                statuspengisian.setSpan (new ForegroundColorSpan(Color.rgb(251, 37, 63)), 17, statuspengisian.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_pengisian.setText(statuspengisian);
            }else{
                SpannableStringBuilder statuspengisian = new SpannableStringBuilder("Status Pengisian \nSelesai");
                statuspengisian.setSpan (new ForegroundColorSpan(Color.rgb(25, 198, 80)), 17, statuspengisian.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_pengisian.setText(statuspengisian);
            }

            tv_tap_survey.setTextColor(ColorManager.color_white_rgba);
            tv_deskripsi.setText(deskripsi);
            tv_kategori.setText(katstr);
            tv_jumoah_pertanyaan.setText(pertanyaanstr);
            tv_sudah_isi.setText(sudahisistr);

            // The listener is set again on every bind because holders are recycled. The captured
            // code and flag therefore always belong to the item bound last.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context must be able to start an activity; KategoriSurveyHandler passes
                    // its Activity here.
                    Intent mIntent = new Intent(context, DetailSurvey.class);
                    mIntent.putExtra("kdkategori", kdkategori);
                    mIntent.putExtra("status_selesai", status_selesai);

                    context.startActivity(mIntent);
                }
            });
        }
    }
}
