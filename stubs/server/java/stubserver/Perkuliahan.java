/*
 * Stand-in back end (stubs/server): perkuliahan/ schedule by date, rescheduling and Zoom paths.
 */
package stubserver;

public final class Perkuliahan {
    private Perkuliahan() {
    }

    static void register(StubServer server) {
    }
}
