/*
 * Stand-in back end (stubs/server): perkuliahan/ paths of the lecturer's own attendance, and the public-IP lookup.
 */
package stubserver;

public final class Presensi {
    private Presensi() {
    }

    static void register(StubServer server) {
    }
}
