/*
 * Gson target for one conversation payload. It holds the conversation id, the participant id, an
 * optional group description and the list of messages, each taken from the snake_case key in its
 * annotation.
 */
package com.ixlano.sisterforlecturer.main.Chat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageModel {
    @SerializedName("conversation_id")
    @Expose
    public String conversationId;
    @SerializedName("group")
    @Expose
    public GroupModel group;
    @SerializedName("participant_id")
    @Expose
    public String participantId;
    /**
     * Starts as null and stays null when the JSON has no list_message key, so callers need a null
     * check before iterating.
     */
    @SerializedName("list_message")
    @Expose
    public List<ListMessage> listMessage = null;

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getParticipantId() {
        return participantId;
    }

    public void setParticipantId(String participantId) {
        this.participantId = participantId;
    }

    public List<ListMessage> getListMessage() {
        return listMessage;
    }

    public void setListMessage(List<ListMessage> listMessage) {
        this.listMessage = listMessage;
    }

    public GroupModel getGroup() {
        return group;
    }

    public void setGroup(GroupModel group) {
        this.group = group;
    }
}
