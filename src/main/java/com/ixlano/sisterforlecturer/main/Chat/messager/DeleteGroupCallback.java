/*
 * Declares one no-argument callback method for implementers to override.
 */
package com.ixlano.sisterforlecturer.main.Chat.messager;

public interface DeleteGroupCallback {
	void deleteGroupCallback();
}
