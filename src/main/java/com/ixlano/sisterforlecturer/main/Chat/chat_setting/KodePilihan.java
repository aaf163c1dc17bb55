/*
 * Callback through which a handler hands one string id back to its caller.
 */
package com.ixlano.sisterforlecturer.main.Chat.chat_setting;

public interface KodePilihan {
    void getKode(String id);
}
