/*
 * Stand-in back end (stubs/server): an error reply, sent as {"success":false,"message":...} with
 * the given HTTP status.
 */
package stubserver;

public class Fail extends RuntimeException {
    public final int status;

    public Fail(int status, String message) {
        super(message);
        this.status = status;
    }
}
