/*
 * Callback that receives the info-button tap from the group chat screen.
 */
package com.ixlano.sisterforlecturer.main.Chat.group;

import android.view.View;

public interface InfoButtonOnclicklistener {
    void info_button(View view);
}
