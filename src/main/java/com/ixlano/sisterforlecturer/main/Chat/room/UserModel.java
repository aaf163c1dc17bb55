package com.ixlano.sisterforlecturer.main.Chat.room;

/** One user row of the local selection table (DataHelper), read back by FunctionOfLocal. */
public class UserModel extends UserRooms {
}
