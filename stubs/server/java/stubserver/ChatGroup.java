/*
 * Stand-in back end (stubs/server): messenger/ paths and socket.io events of groups, chat scope and blocked contacts.
 */
package stubserver;

public final class ChatGroup {
    private ChatGroup() {
    }

    static void register(StubServer server) {
    }
}
