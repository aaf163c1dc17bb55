/*
 * Full-screen dialog fragment that shows a group conversation's details and lets the user delete
 * the group or open the add-member screen. newInstance packs conversation_id, friend_id and id
 * into the arguments and shows the dialog immediately. onViewCreated copies those arguments into
 * an UpdateGroupHandler, which binds the info views and later calls back into addMemberOnClick.
 * Deletion uses a separate handler and runs only after a confirmation dialog. onResume and
 * onDestroy toggle the handler's background flag, and onDestroy also detaches its
 * UPDATE_CONVERSATION socket listener.
 */
package com.ixlano.sisterforlecturer.main.Chat.messager;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.network.Network;
import com.ixlano.sisterforlecturer.main.Chat.group.AddMemberGroup;

import java.util.ArrayList;

public class InfoGroup extends DialogFragment implements AddMemberCallback {
	private static final String TAG = InfoGroup.class.getSimpleName();
	
	private Toolbar toolbar;
	private EditText et_nama_group;
	private Button button_hapus_group, button_add_member;
	private ImageButton edit_group_name, simpan_group_name;
	private UpdateGroupHandler messageHandler;
	private MaterialAlertDialogBuilder builder;
	
	/**
	 * Callers get back a fragment that is already being shown under TAG through fragmentManager,
	 * so they need no further show call.
	 */
	public static InfoGroup newInstance(String conversation_id, ArrayList<String> friend_id, String id, FragmentManager
			                                    fragmentManager) {
		InfoGroup fragment = new InfoGroup();
		Bundle args = new Bundle();
		args.putString("conversation_id", conversation_id);
		args.putStringArrayList("friend_id", friend_id);
		args.putString("id", id);
		fragment.setArguments(args);
		fragment.show(fragmentManager, TAG);
		
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setStyle only takes effect before the dialog is created, which is why the full-screen
		// theme is applied here in onCreate.
		setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog);
	}
	
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
			                                                                                         savedInstanceState) {
		return inflater.inflate(R.layout.activity_info_group, container, false);
	}
	
	
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		/** setting up toolbar */
		toolbar = view.findViewById(R.id.toolbar);
		toolbar.setNavigationOnClickListener(view1 -> dismiss());
		toolbar.setTitle("Info Group");
		
		/** setting up views */
		et_nama_group = view.findViewById(R.id.et_nama_group);
		button_hapus_group = view.findViewById(R.id.button_hapus_group);
		button_add_member = view.findViewById(R.id.button_add_member);
		simpan_group_name = view.findViewById(R.id.simpan_group_name);
		edit_group_name = view.findViewById(R.id.edit_group_name);
		
		
		// Every argument read below assumes getArguments() is non-null. Any exception, including a
		// missing Bundle, is caught and printed, and the rest of the setup in this block is
		// skipped.
		try {
			
			Log.e(TAG, "INFO FRD: " + getArguments().getStringArrayList("friend_id"));
			Log.e(TAG, "INFO: CONV" + getArguments().getString("conversation_id"));
			
			
			
			button_hapus_group.setOnClickListener(view13 -> {
				AlertDialogManager.showAlertDialog(
						getContext(),
						"Apakah anda yakin ingin menghapus group")
						.setPositiveButton(
								"Ya", (dialogInterface, i) -> {
									
									// This is a separate handler instance from messageHandler,
									// given only the conversation and friend ids before
									// deleteGroup runs.
									UpdateGroupHandler messageHandler = new UpdateGroupHandler(getActivity());
									messageHandler.conversation_id = getArguments().getString("conversation_id");
									messageHandler.friend_id = getArguments().getStringArrayList("friend_id");
									messageHandler.deleteGroup();
									
									// Finishes the hosting activity rather than only dismissing
									// this dialog, so the user does not return to the screen that
									// opened it.
									getActivity().finish();
								}
						).setNegativeButton(
						"Tidak", (dialogInterface, i) -> dialogInterface.dismiss()
				).show();
			});
			
			
			// The ids must be assigned before getChatUp and bind_view_group run, because the
			// handler is configured only through these public fields.
			messageHandler = new UpdateGroupHandler(getActivity());
			messageHandler.conversation_id = getArguments().getString("conversation_id");
			messageHandler.friend_id = getArguments().getStringArrayList("friend_id");
			messageHandler.participant_id = getArguments().getString("id");
			messageHandler.getChatUp();
			messageHandler.bind_view_group(view);
			messageHandler.onBackground(0);
			// Passes addMemberOnClick as the callback. button_add_member has no click listener
			// until the handler invokes it.
			messageHandler.getDataInvoversation(InfoGroup.this::addMemberOnClick);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Relies on messageHandler having been assigned in onViewCreated. The flag 1 here pairs
		// with the 0 set in onViewCreated and onResume.
		messageHandler.onBackground(1);
		// Detaches the listener instance the handler exposes, so socket updates stop reaching this
		// destroyed dialog.
		Network.getSocket().off("UPDATE_CONVERSATION", messageHandler.onUpdateConversation);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		messageHandler.onBackground(0);
	}
	
	/**
	 * callback triggered when option add member is clicked
	 */
	@Override
	public void addMemberOnClick(String namagrup, String conversation_id, String participant_id,
	                             ArrayList<String> receiver_id) {
		// Each call replaces any earlier listener, so a click launches AddMemberGroup with the
		// values from the most recent callback.
		button_add_member.setOnClickListener(view -> {
			Intent intent = new Intent(getActivity(), AddMemberGroup.class);
			intent.putExtra("namagrup", namagrup);
			intent.putExtra("conversation_id", conversation_id);
			intent.putExtra("participant_id", participant_id);
			intent.putExtra("receiver_id", receiver_id);
			startActivity(intent);
		});
	}
}
