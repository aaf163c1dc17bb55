/*
 * Plain bean for a group's participant list; the setter stores the given list itself, so the
 * getter returns that same reference, null until set.
 */
package com.ixlano.sisterforlecturer.main.Chat.model;

import java.util.List;

public class GroupModel {

    public List<ParticipantsId> participantsId;

    public List<ParticipantsId> getParticipantsId() {
        return participantsId;
    }

    public void setParticipantsId(List<ParticipantsId> participantsId) {
        this.participantsId = participantsId;
    }
}
