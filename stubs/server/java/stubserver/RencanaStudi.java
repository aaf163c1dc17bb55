/*
 * Stand-in back end (stubs/server): rencanastudi/ grade entry paths.
 */
package stubserver;

public final class RencanaStudi {
    private RencanaStudi() {
    }

    static void register(StubServer server) {
    }
}
