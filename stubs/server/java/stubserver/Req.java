/*
 * Stand-in back end (stubs/server): one request as a route sees it: its form fields, the
 * decrypted streams object, uploaded files and the user its token belongs to.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Req {
    public final String path;
    public String remoteAddress;
    public final Map<String, String> headers = new HashMap<>();
    public final Map<String, String> fields = new HashMap<>();
    public final Map<String, Upload> files = new HashMap<>();
    /** Every uploaded file in the order sent, so parts sharing one name all stay. */
    public final List<Upload> uploads = new ArrayList<>();
    private final StubServer server;
    private JsonObject streams;

    public static class Upload {
        public final String filename;
        public final byte[] bytes;

        public Upload(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    Req(StubServer server, String path) {
        this.server = server;
        this.path = path;
    }

    /** The decrypted streams field as a JSON object; a missing or broken one is a 400. */
    public JsonObject streams() {
        if (streams == null) {
            String raw = fields.get("streams");
            if (raw == null) {
                throw new Fail(400, "Parameter streams tidak ada");
            }
            try {
                JsonElement parsed = JsonParser.parseString(StubCrypto.decrypt(raw));
                streams = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            } catch (Exception e) {
                throw new Fail(400, "Data tidak dapat dibaca");
            }
        }
        return streams;
    }

    /** A field of the streams object as text; a missing one is a 400 with that field's name. */
    public String param(String name) {
        JsonElement value = streams().get(name);
        if (value == null || value.isJsonNull()) {
            throw new Fail(400, "Parameter " + name + " harus diisi");
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    public String optParam(String name, String fallback) {
        JsonElement value = streams().get(name);
        return value == null || value.isJsonNull() ? fallback : (value.isJsonPrimitive() ? value.getAsString() : value.toString());
    }

    /** The user whose token came in the Authorization header; none or an unknown one is a 401. */
    public JsonObject user() {
        String token = headers.get("authorization");
        JsonObject user = token == null ? null : server.userForToken(token.replaceFirst("(?i)^Bearer ", ""));
        if (user == null) {
            throw new Fail(401, "Token tidak valid, silakan login kembali");
        }
        return user;
    }
}
