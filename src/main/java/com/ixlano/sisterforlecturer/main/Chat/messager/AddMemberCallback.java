/*
 * Callback contract carrying a group's name, conversation id, participant id and receiver ids to
 * its implementer.
 */
package com.ixlano.sisterforlecturer.main.Chat.messager;

import java.util.ArrayList;

public interface AddMemberCallback {
	void addMemberOnClick(String namagrup,
	                             String conversation_id,
	                             String participant_id,
	                             ArrayList<String> receiver_id);
}
