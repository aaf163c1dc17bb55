/*
 * Stand-in back end (stubs/server): akademik/ monitoring, advising, schedules and survey paths.
 */
package stubserver;

public final class Akademik {
    private Akademik() {
    }

    static void register(StubServer server) {
    }
}
