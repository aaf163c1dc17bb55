/*
 * RecyclerView adapter that lists group members from ParticipantsId entries, each row showing nim
 * and name. The caller must assign the public StsAdmin field before any row binds. When StsAdmin
 * is "0", no row offers removal. Otherwise, non-admin rows show a remove button that builds a
 * participant JSON object and hands it to a new UpdateGroupHandler via removeMember, together with
 * the conversation, friend and participant ids and the group title currently displayed.
 */
package com.ixlano.sisterforlecturer.main.Chat.messager;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.main.Chat.model.ParticipantsId;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListMemberAdapter extends RecyclerView.Adapter<ListMemberAdapter.ListMemberHolder> {
	private static final String TAG = ListMemberAdapter.class.getSimpleName();
	
	private Context context;
	private ArrayList<ParticipantsId> list;
	private String participantId;
	/**
	 * Must be set before any bind, because bind calls equals on it and a null value throws
	 * NullPointerException.
	 */
	public String StsAdmin;
	private String conversation_id;
	private ArrayList<String> friend_id;
	/**
	 * Read at click time, so removeMember receives the title currently shown on screen.
	 */
	private TextView tv_nama_group;
	
	public ListMemberAdapter(Context context,
	                         ArrayList<ParticipantsId> list,
	                         String participantId,
	                         String conversation_id,
	                         ArrayList<String> friend_id,
	                         TextView tv_nama_group) {
		this.context = context;
		this.list = list;
		this.participantId = participantId;
		this.conversation_id = conversation_id;
		this.friend_id = friend_id;
		this.tv_nama_group = tv_nama_group;
	}
	
	@NonNull
	@Override
	public ListMemberHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_membergroup, parent, false);
		return new ListMemberHolder(view);
	}
	
	@Override
	public void onBindViewHolder(@NonNull ListMemberHolder holder, int position) {
		holder.bind(list.get(position));
	}
	
	@Override
	public int getItemCount() {
		return list.size();
	}
	
	public class ListMemberHolder extends RecyclerView.ViewHolder {
		private View view_background;
		private TextView tv_name_chat, tv_nim, tv_statusadmin;
		private ImageButton btn_remove_member;
		
		public ListMemberHolder(@NonNull View itemView) {
			super(itemView);
			view_background = itemView.findViewById(R.id.view_background);
			tv_name_chat = itemView.findViewById(R.id.tv_nama_chat);
			tv_nim = itemView.findViewById(R.id.tv_nim_chat);
			tv_statusadmin = itemView.findViewById(R.id.tv_statusadmin);
			btn_remove_member = itemView.findViewById(R.id.btn_remove_member);
			
			// Hidden by default. bind sets both views' visibility in every branch, so a recycled
			// row does not keep a previous member's label or button state.
			tv_statusadmin.setVisibility(View.GONE);
			btn_remove_member.setVisibility(View.GONE);
		}
		
		public void bind(ParticipantsId data) {
			
			tv_nim.setText(data.nim);
			
			// On the "0" path, admins get the ADMIN label, and the remove button stays INVISIBLE
			// for every row, keeping its space without accepting taps.
			if (StsAdmin.equals("0")) {
				
				if (data.getStsadmin().equals("1")) {
					Log.e(TAG, "bind: admin other " + data.getStsadmin() + " - " + data.getUsers());
					String nama = data.getUsers();
					
					tv_name_chat.setText(nama);
					tv_statusadmin.setText("ADMIN");
					
					tv_statusadmin.setVisibility(View.VISIBLE);
					btn_remove_member.setVisibility(View.INVISIBLE);
				} else {
					tv_name_chat.setText(data.users);
					
					tv_statusadmin.setVisibility(View.GONE);
					btn_remove_member.setVisibility(View.INVISIBLE);
				}
				
				
			} else {
				// Any StsAdmin other than "0" lands here. A row counts as admin when its flag
				// contains "1" anywhere, which is a looser test than the exact match above.
				if (data.getStsadmin().contains("1")) {
					Log.e(TAG, "bind: admin me " + data.getStsadmin() + " - " + data.getUsers());
					String nama = data.getUsers();
					
					tv_name_chat.setText(nama);
					tv_statusadmin.setText("ADMIN");
					
					tv_statusadmin.setVisibility(View.VISIBLE);
					btn_remove_member.setVisibility(View.INVISIBLE);
				} else {
					tv_name_chat.setText(data.users);
					
					tv_statusadmin.setVisibility(View.GONE);
					// Only non-admin rows under a non-"0" StsAdmin expose the remove button.
					btn_remove_member.setVisibility(View.VISIBLE);
					
					btn_remove_member.setOnClickListener(view -> {
						try {
							
							// objpartic carries nim, users and idpersonal, and it alone is passed
							// to the handler as singgle_participant.
							JSONArray participant = new JSONArray();
							JSONObject objpartic = new JSONObject();
							objpartic.put("nim", data.nim);
							objpartic.put("users", data.users);
							objpartic.put("idpersonal", data.idpersonal);
							participant.put(objpartic);
							
							
							// The cast requires the adapter's context to be an Activity, and any
							// other Context throws ClassCastException on click.
							UpdateGroupHandler messageHandler = new UpdateGroupHandler((Activity)context);
							messageHandler.participant_id = participantId;
							messageHandler.friend_id = friend_id;
							messageHandler.conversation_id = conversation_id;
							messageHandler.singgle_participant = objpartic;
							messageHandler.current_title = tv_nama_group.getText().toString();
							// Each click creates a new handler, configured entirely through the
							// fields above before removeMember runs.
							messageHandler.removeMember();
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					});
				}
			}
		}
	}
}
