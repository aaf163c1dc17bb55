/*
 * Callback that receives an array of strings and an int named select.
 */
package com.ixlano.sisterforlecturer.main.Chat.chat_setting;

public interface Lingkup_Chat {
    void getDatas(String[] datas,int select);
}
