/*
 * Stand-in back end (stubs/server): upz/ zakat and infaq paths.
 */
package stubserver;

public final class Upz {
    private Upz() {
    }

    static void register(StubServer server) {
    }
}
