/*
 * Binds a list of BimbinganModel rows into bimbingan_item views and opens BimbinganDetail when a
 * row is tapped. BimbinganHandler builds the adapter from the parsed list and sets idpersonal
 * before attaching it. Each ViewHolder styles its views once when it is created, init writes the
 * row texts on every bind, and onClick reads those texts back to build the detail Intent.
 */
package com.ixlano.sisterforlecturer.activity.akademik.bimbingan;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.activity.akademik.bimbingan.detail.BimbinganDetail;
import com.ixlano.sisterforlecturer.config.manager.BackgroundManager;
import com.ixlano.sisterforlecturer.config.manager.ColorManager;

import java.util.List;

public class BimbinganAdapter extends RecyclerView.Adapter<BimbinganAdapter.ViewHolder> {
    private List<BimbinganModel> bimbinganModelList;
    private Context context;
    /**
     * Read only at tap time, so it must be assigned before the first click; if it is not, the
     * detail screen receives null for "idpersonal".
     */
    public String idpersonal;

    public BimbinganAdapter(List<BimbinganModel> bimbinganModelList, Context context) {
        this.bimbinganModelList = bimbinganModelList;
        this.context = context;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.bimbingan_item,parent,false);

        return new BimbinganAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BimbinganAdapter.ViewHolder holder, int position) {
        BimbinganModel model=bimbinganModelList.get(position);
        holder.init(model);
    }

    @Override
    public int getItemCount() {
        return bimbinganModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_nim_nama, tv_nim, tv_judul;
        View view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_nim_nama=itemView.findViewById(R.id.tv_nim_nama);
            tv_nim=itemView.findViewById(R.id.tv_nim);
            tv_judul=itemView.findViewById(R.id.tv_judul_label);

            view=itemView.findViewById(R.id.view);
            BackgroundManager backgroundManager=new BackgroundManager();
            // Backgrounds are set once per holder rather than in init because they do not depend
            // on the row, so a recycled holder keeps them.
            view.setBackground(backgroundManager.rounded_FillBg(ColorManager.color_white_rgba,10));


            //set background tv_nim_nama
            BackgroundManager backgroundManager2=new BackgroundManager();
            tv_nim_nama.setBackground(backgroundManager2.rounded_FillBg(ColorManager.color_primary_rgba,10));

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            getDetail();
        }


        public void init(BimbinganModel model){
            // Builds the combined label: nim "A1" and nama "B" give "A1 / B". This same combined
            // text is later sent as the "mahasiswa" extra.
            tv_nim_nama.setText(model.getNim()+" / "+model.getNama());
            tv_nim.setText(model.getNim());
            // Html.fromHtml renders any markup in judulta, so the text read back in getDetail is
            // the displayed text without tags.
            tv_judul.setText(Html.fromHtml(model.getJudulta()));
        }

        public void getDetail(){
            // Values are taken from the bound TextViews rather than from the model, so they
            // reflect whatever init last wrote into this holder.
            String nim=tv_nim.getText().toString();
            String nama=tv_nim_nama.getText().toString();
            String judul=tv_judul.getText().toString();

            Intent intent=new Intent(itemView.getContext(), BimbinganDetail.class);
            intent.putExtra("idpersonal",idpersonal);
            intent.putExtra("nim",nim);
            intent.putExtra("mahasiswa",nama);
            intent.putExtra("judul",judul);
            itemView.getContext().startActivity(intent);

        }
    }
}
