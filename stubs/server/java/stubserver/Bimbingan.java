/*
 * Stand-in back end (stubs/server): akademik/ supervision and logbook paths.
 */
package stubserver;

public final class Bimbingan {
    private Bimbingan() {
    }

    static void register(StubServer server) {
    }
}
