/*
 * Holds the group-info header views and switches them between a read-only view mode and an edit
 * mode for the group name. The caller sets the public object field to the group JSON and then
 * calls bind_view_group. That method parses title, participants_id and friend_id, fills the name
 * and member-count labels, builds a list of ParticipantsId entries, starts in view mode, and wires
 * the edit and save buttons to SimpanGroupName. Parsed results stay in public fields for other
 * code to read.
 */
package com.ixlano.sisterforlecturer.main.Chat.messager;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.manager.BackgroundManager;
import com.ixlano.sisterforlecturer.config.manager.ColorManager;
import com.ixlano.sisterforlecturer.main.Chat.model.ParticipantsId;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Info_group_view {
	private static final String TAG = Info_group_view.class.getSimpleName();
	private Activity activity;
	
	private ImageButton btn_edit_group_name, btn_simpan_group_name;
	private EditText et_nama_group;
	private TextView tv_nama_group, tv_user_count, et_user_count;
	private LinearLayout ll_view, ll_edit;
	private RecyclerView rc_list_members;
	private LinearLayoutManager manager;
	private ListMemberAdapter adapter;
	private ParticipantsId participantsId;
	
	/**
	 * title is filled by bind_view_group from object, and object itself must be set by the caller
	 * before that call.
	 */
	public String title, conver_id, object, participant_id;
	public JSONArray participantsArr, friendArr;
	public JSONObject groupObject;
	/**
	 * Holds one ParticipantsId per participants_id entry, in JSON order, and is rebuilt on each
	 * bind_view_group call.
	 */
	public ArrayList<ParticipantsId> list;
	
	public Info_group_view(Activity activity) {
		this.activity = activity;
	}
	
	public void bind_view_group(View view) {
		ll_view = view.findViewById(R.id.linearLayout_view);
		tv_nama_group = view.findViewById(R.id.tv_nama_group);
		tv_user_count = view.findViewById(R.id.tv_count_user);
		btn_edit_group_name = view.findViewById(R.id.edit_group_name);
		ll_edit = view.findViewById(R.id.linearLayout_edit);
		et_nama_group = view.findViewById(R.id.et_nama_group);
		et_user_count = view.findViewById(R.id.et_count_user);
		btn_simpan_group_name = view.findViewById(R.id.simpan_group_name);
		
		// View.setBackground exists only from API 16, so older devices keep the layout's default
		// background for the name field.
		if (Build.VERSION.SDK_INT >= 16) {
			et_nama_group.setBackground(new BackgroundManager().rounded_StrokeBg(
					ColorManager.color_black_rgba, 20f, 1f
			));
		}
		
		// If object is unset or malformed or a key is missing, the exception is printed and labels
		// keep whatever was set before the failure. The visibility setup below still runs. A
		// failure partway through the loop leaves list holding only the entries parsed so far.
		try {
			groupObject = new JSONObject(object);
			participantsArr = groupObject.getJSONArray("participants_id");
			friendArr = groupObject.getJSONArray("friend_id");
			title = groupObject.getString("title");
			
			// The member count is the participants array length, so for three entries both count
			// labels read "3 Members".
			int jumlahPeserta = participantsArr.length();
			
			tv_nama_group.setText(title);
			tv_user_count.setText(jumlahPeserta + " Members");
			et_user_count.setText(jumlahPeserta + " Members");
			
			list = new ArrayList<>();
			
			for (int i = 0; i < participantsArr.length(); ++i) {
				
				// This local shadows the object field inside the loop. Each element needs nim,
				// users, stsadmin and idpersonal, or getString throws.
				JSONObject object = participantsArr.getJSONObject(i);
				
				String nim = object.getString("nim");
				String nama = object.getString("users");
				String stsAdmin = object.getString("stsadmin");
				String idpersonal = object.getString("idpersonal");
				
				participantsId = new ParticipantsId();
				participantsId.setNim(nim);
				participantsId.setUsers(nama);
				participantsId.setStsadmin(stsAdmin);
				participantsId.setIdpersonal(idpersonal);
				list.add(participantsId);
			}
			
			Log.e(TAG, ">> " + participantsArr);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Always starts in view mode with the edit-mode views hidden, whatever state a previous
		// bind left.
		ll_view.setVisibility(View.VISIBLE);
		tv_nama_group.setVisibility(View.VISIBLE);
		tv_user_count.setVisibility(View.VISIBLE);
		btn_edit_group_name.setVisibility(View.VISIBLE);
		
		ll_edit.setVisibility(View.GONE);
		et_nama_group.setVisibility(View.GONE);
		et_user_count.setVisibility(View.GONE);
		btn_simpan_group_name.setVisibility(View.GONE);
		
		// Both buttons share one handler that branches on the clicked view's id.
		btn_edit_group_name.setOnClickListener(this::SimpanGroupName);
		btn_simpan_group_name.setOnClickListener(this::SimpanGroupName);
	}
	
	/**
	 * @param view clicked button, switches the group name between view and edit mode
	 */
	
	private void SimpanGroupName(View view) {
		
		switch (view.getId()) {
			case R.id.edit_group_name:
				ll_view.setVisibility(View.GONE);
				tv_nama_group.setVisibility(View.GONE);
				tv_user_count.setVisibility(View.GONE);
				btn_edit_group_name.setVisibility(View.GONE);
				
				ll_edit.setVisibility(View.VISIBLE);
				et_nama_group.setVisibility(View.VISIBLE);
				et_user_count.setVisibility(View.VISIBLE);
				btn_simpan_group_name.setVisibility(View.VISIBLE);
				
				// Prefills the editor with the last parsed title, replacing any text left from an
				// earlier edit.
				et_nama_group.setText(title);
				break;
			
			// Returns to view mode, the exact inverse of the visibility changes in the edit case
			// above.
			case R.id.simpan_group_name:
				ll_edit.setVisibility(View.GONE);
				et_nama_group.setVisibility(View.GONE);
				et_user_count.setVisibility(View.GONE);
				btn_simpan_group_name.setVisibility(View.GONE);
				
				ll_view.setVisibility(View.VISIBLE);
				tv_nama_group.setVisibility(View.VISIBLE);
				tv_user_count.setVisibility(View.VISIBLE);
				btn_edit_group_name.setVisibility(View.VISIBLE);
				break;
		}
	}
}
