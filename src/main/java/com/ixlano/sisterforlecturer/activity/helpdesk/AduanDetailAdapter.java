/*
 * Renders one complaint's thread in a RecyclerView, with one row per ListAduanDetail entry. Rows
 * whose tipe is "1" are messages: the header names the poster or the current user, and the body is
 * shown with HTML stripped. Other rows are events, drawn as flat, indented notes. SYSTEM events
 * read a JSON status from T, while other events are worded from their body by getEvent. Rows that
 * have nothing to show are hidden.
 */
package com.ixlano.sisterforlecturer.activity.helpdesk;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.manager.DateChangeManager;

import java.util.List;

import org.json.JSONObject;

public class AduanDetailAdapter extends RecyclerView.Adapter<AduanDetailAdapter.ViewHolder>{
	private Context context;
	private List<ListAduanDetail> listAduanDetail;
	private String tanggalPattern = "dd/MM/yyyy HH:mm:ss";
	public static final String DATE_FORMAT_9 = "h:mm a dd MMMM yyyy";

	public AduanDetailAdapter(List<ListAduanDetail> listAduan, Context context) {
		this.listAduanDetail = listAduan;
		this.context = context;
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.detail_aduan_item2, parent, false);
		ViewHolder viewHolder = new ViewHolder(view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		ListAduanDetail listAduanDetail1 = listAduanDetail.get(position);
		try{
			// The time is reformatted once and reused in every sentence below; any exception here
			// or later only prints, leaving the row as the layout defines it.
			String waktu = new DateChangeManager().changeTime(listAduanDetail1.getWaktu());
			if (listAduanDetail1.getTipe().equalsIgnoreCase("1")) {
				// A T of "R" marks an entry posted by someone else, which shows the poster's name
				// on a tinted header; any other T is shown as sent by the current user.
				if (listAduanDetail1.getT().equalsIgnoreCase("R")) {
					holder.tv_pengirim.setText(listAduanDetail1.getPoster() + " telah mengirim pada " + waktu);
					holder.tv_pengirim.setBackgroundColor(Color.parseColor("#FFE0B3"));
				} else {
					holder.tv_pengirim.setText("Anda telah mengirim pada " + waktu);
				}
				holder.tv_isipesan.setText(remove_html(listAduanDetail1.getBody()));
			} else {
				// Event rows hide the header, remove the card's elevation and background, and
				// indent the content by 50 px on the left.
				String eventTxt = getEvent(listAduanDetail1.getBody(), listAduanDetail1.getDept());
				holder.tv_pengirim.setVisibility(View.GONE);
				holder.cardView.setCardElevation(0);
				holder.cardView.setContentPadding(50,0,0,0);
				holder.cardView.setCardBackgroundColor(Color.TRANSPARENT);

				if (listAduanDetail1.getPoster().equalsIgnoreCase("SYSTEM")) {
					// For SYSTEM rows, T holds JSON; the literal text "null" means there is no
					// status, and the body text is then left unset.
					if (!listAduanDetail1.getT().equals("null")) {
						System.out.println("TT >> " + listAduanDetail1.getT());
						JSONObject jsonObject = new JSONObject(listAduanDetail1.getT());
						String statusAduan = jsonObject.getString("status");
						System.out.println("STATUS : " + statusAduan);
						// This uses contains rather than equals, so a status such as "16" also
						// takes this branch, while 7 and 8 must match exactly; any other status
						// hides the row.
						if (statusAduan.contains("6")) {
							holder.tv_isipesan.setText("Aduan ditutup dengan status puas" + " pada " + waktu);
						} else if(statusAduan.equalsIgnoreCase("7")){
							holder.tv_isipesan.setText("Status diganti menjadi tidak puas" + " pada " + waktu);
						}  else if(statusAduan.equalsIgnoreCase("8")) {
							holder.tv_isipesan.setText("Aduan dibuka kembali" + " pada " + waktu);
						} else{
							holder.cardView.setVisibility(View.GONE);
							holder.tv_isipesan.setVisibility(View.GONE);
						}
					}
				} else {
					// An empty eventTxt means getEvent did not recognise the event, so the card is
					// hidden.
					if (!eventTxt.isEmpty())
						holder.tv_isipesan.setText(eventTxt + " pada " + waktu);
					else {
						holder.cardView.setVisibility(View.GONE);
					}
				}

			}

		} catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Giving each position its own view type means holders are not shared between positions, which
	 * matters because binding changes visibility, elevation and padding without ever resetting
	 * them.
	 */
	@Override
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public int getItemCount() {      // Banyak item dalam list
		return listAduanDetail.size();
	}

	/**
	 * Caches the header, body and card views, which are looked up once for each inflated row.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder{
		private TextView tv_pengirim, tv_isipesan;
		private View view;
		private ConstraintLayout constraintLayout;
		private CardView cardView;

		public ViewHolder(@NonNull View itemView) {
			super(itemView);
			tv_pengirim = itemView.findViewById(R.id.tv_pengirim);
			tv_isipesan = itemView.findViewById(R.id.tv_isipesan);
			cardView = itemView.findViewById(R.id.card_view);
		}
	}

	/**
	 * Replaces tags and the entities &nbsp; and &amp; with spaces. replaceFirst also drops any
	 * text up to the first remaining ">". Example: "<p>Hi&amp;you</p>" becomes " Hi you ".
	 */
	private String remove_html(String isi) {
		isi = isi.replaceAll("<(.*?)\\>", " ");//Removes all items in brackets
		isi = isi.replaceAll("<(.*?)\\\n", " ");
		isi = isi.replaceFirst("(.*?)\\>", " ");//Removes everything up to the first closing bracket
		isi = isi.replaceAll("&nbsp;", " ");
		isi = isi.replaceAll("&amp;", " ");
		return isi;
	}

	/**
	 * Matches the trimmed event name case-insensitively and adds dept only for transfers; for
	 * example, " Closed " gives "Aduan ditutup", and any unknown name gives an empty string.
	 */
	private String getEvent(String event, String dept) {
		String pesan = "";
		if (event.trim().equalsIgnoreCase("created")) pesan = "Aduan dibuka";
		else if (event.trim().equalsIgnoreCase("closed")) pesan = "Aduan ditutup";
		else if (event.trim().equalsIgnoreCase("reopened")) pesan = "Aduan dibuka kembali";
		else if (event.trim().equalsIgnoreCase("overdue")) pesan = "Aduan jatuh tempo";
		else if (event.trim().equalsIgnoreCase("transferred")) pesan = "Unit kerja aduan dipindahkan ke " + dept;
		return pesan;
	}

}
