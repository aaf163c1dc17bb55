/*
 * Stand-in back end (stubs/server): login/ paths (config/endpoint/authentikasi/Authentikasi):
 * log in, log out, the device's push id and the version check.
 */
package stubserver;

import com.google.gson.JsonObject;

public final class Auth {
    private Auth() {
    }

    /** The user's fields as the login reply carries them, with a new token. */
    static JsonObject session(StubServer server, JsonObject user) {
        JsonObject reply = user.deepCopy();
        reply.remove("password");
        reply.addProperty("token", server.newToken(user.get("username").getAsString()));
        return reply;
    }

    static void register(StubServer server) {
        Store store = server.store;

        server.route("login/loginsfl", req -> {
            String username = req.optParam("username", "");
            String password = req.optParam("password", "");
            if (username.isEmpty() || password.isEmpty()) {
                throw new Fail(400, "Username dan password harus diisi");
            }
            JsonObject user = store.first("users", "username", username);
            if (user == null || !user.get("password").getAsString().equals(password)) {
                throw new Fail(401, "Username atau password salah");
            }
            return Reply.ok("Login berhasil", session(server, user));
        });

        server.route("login/logout", req -> {
            req.user();
            server.endToken(req.headers.get("authorization").replaceFirst("(?i)^Bearer ", ""));
            return Reply.message(true, "Logout berhasil");
        });

        server.route("login/kirimfcm", req -> {
            String username = req.user().get("username").getAsString();
            // Updated in place, so a version check running meanwhile never misses the row.
            JsonObject known = store.first("devices", "username", username);
            JsonObject device = known != null ? known : new JsonObject();
            device.addProperty("username", username);
            for (String field : new String[]{"idfcm", "versi", "perangkat", "os", "buildversi"}) {
                device.addProperty(field, req.optParam(field, ""));
            }
            if (known == null) {
                store.insert("devices", null, device);
            }
            return Reply.ok("Perangkat tersimpan", new JsonObject());
        });

        // sts 1 with a message when the version this user's device last reported is older than
        // the newest release; sts 0 otherwise.
        server.route("login/cekupdate", req -> {
            String username = req.user().get("username").getAsString();
            JsonObject release = store.table("releases").get(0).getAsJsonObject();
            JsonObject device = store.first("devices", "username", username);
            JsonObject reply = new JsonObject();
            boolean older = device != null && !device.get("buildversi").getAsString().isEmpty()
                    && Integer.parseInt(device.get("buildversi").getAsString()) < release.get("buildversi").getAsInt();
            reply.addProperty("sts", older ? 1 : 0);
            reply.addProperty("data", older
                    ? "Versi " + release.get("versi").getAsString() + " telah tersedia. " + release.get("catatan").getAsString()
                    : "Aplikasi sudah versi terbaru");
            return Reply.ok("Cek versi", reply);
        });
    }
}
