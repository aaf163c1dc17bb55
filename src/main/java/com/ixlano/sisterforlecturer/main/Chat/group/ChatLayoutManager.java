/*
 * Reports a vertical scroll offset of exactly 0 whenever the first item is fully visible, and
 * otherwise defers to LinearLayoutManager, so scroll indicators read as "at the top" once the
 * first message shows.
 */
package com.ixlano.sisterforlecturer.main.Chat.group;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class ChatLayoutManager extends LinearLayoutManager {

    final GroupHandler groupHandler;

    ChatLayoutManager(GroupHandler groupHandler, Context c, int i, boolean b) {
        super(c, i, b);
        this.groupHandler = groupHandler;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        if (findFirstCompletelyVisibleItemPosition() == 0) {
            return 0;
        } else {
            return super.computeVerticalScrollOffset(state);
        }
    }
}
