/*
 * Stand-in back end (stubs/server): slims/ e-signature verification, the signed documents it
 * serves, and the QR login path login/loginqrcodesfl (the app's QR scanner paths live here).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Base64;

public final class ESignature {
    private ESignature() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        // QR login: the scanned text is the user's access id.
        server.route("login/loginqrcodesfl", req -> {
            String idaccess = req.optParam("idaccess", "");
            if (idaccess.isEmpty()) {
                throw new Fail(400, "QR Code tidak terbaca");
            }
            JsonObject user = store.first("users", "idaccess", idaccess);
            if (user == null) {
                throw new Fail(401, "QR Code tidak terdaftar");
            }
            return Reply.ok("Login berhasil", Auth.session(server, user));
        });

        // The scanned url ends with the document's code; the reply names its signers and where
        // its PDF is.
        server.route("slims/1.0/sign/verify/mobile", req -> {
            req.user();
            String url = req.param("url");
            String kode = url.substring(url.lastIndexOf('/') + 1);
            JsonObject dokumen = store.first("esign_dokumen", "kode", kode);
            if (dokumen == null) {
                throw new Fail(404, "Dokumen tidak ditemukan atau belum ditandatangani secara elektronik");
            }
            JsonArray signer = new JsonArray();
            boolean verified = true;
            for (JsonObject row : store.where("esign_penandatangan", "kode", kode)) {
                JsonObject one = row.deepCopy();
                one.remove("kode");
                signer.add(one);
                verified &= one.get("verified").getAsBoolean();
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("file", server.url() + "slims/1.0/sign/file?kode=" + kode);
            reply.addProperty("message", (verified ? "Tanda tangan elektronik sah: " : "Tanda tangan elektronik tidak sah: ")
                    + dokumen.get("judul").getAsString());
            reply.add("signer", signer);
            return Reply.ok("Dokumen ditemukan", reply);
        });

        server.route("slims/1.0/sign/file", req -> {
            JsonObject dokumen = store.first("esign_dokumen", "kode", req.fields.getOrDefault("kode", ""));
            if (dokumen == null) {
                throw new Fail(404, "Dokumen tidak ditemukan");
            }
            return Reply.bytes("application/pdf", Base64.getDecoder().decode(dokumen.get("pdf").getAsString()));
        });
    }
}
