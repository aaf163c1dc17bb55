/*
 * Stand-in back end (stubs/server): perkuliahan/ class attendance paths.
 */
package stubserver;

public final class Kehadiran {
    private Kehadiran() {
    }

    static void register(StubServer server) {
    }
}
