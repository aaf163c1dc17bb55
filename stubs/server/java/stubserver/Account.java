/*
 * Stand-in back end (stubs/server): login/ paths of the account screens (issue: account and settings).
 */
package stubserver;

public final class Account {
    private Account() {
    }

    static void register(StubServer server) {
    }
}
