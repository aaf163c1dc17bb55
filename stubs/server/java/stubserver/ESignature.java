/*
 * Stand-in back end (stubs/server): slims/ e-signature verification.
 */
package stubserver;

public final class ESignature {
    private ESignature() {
    }

    static void register(StubServer server) {
    }
}
