/*
 * Stand-in back end (stubs/server): messenger/ paths and the chat socket.io events (conversations, messages).
 */
package stubserver;

public final class Chat {
    private Chat() {
    }

    static void register(StubServer server) {
    }
}
