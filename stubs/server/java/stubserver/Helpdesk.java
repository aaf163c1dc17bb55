/*
 * Stand-in back end (stubs/server): helpdesk/ ticket paths.
 */
package stubserver;

public final class Helpdesk {
    private Helpdesk() {
    }

    static void register(StubServer server) {
    }
}
