/*
 * Stand-in back end (stubs/server): login/ paths of the account screens:
 * Telegram link, password change and reset, quota, notifications and the profile photo. What the
 * server "sends" to a Telegram account (verification codes, reset passwords) goes to the table
 * account_telegram_outbox.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

public final class Account {
    private static final SecureRandom RANDOM = new SecureRandom();

    private Account() {
    }

    /** The plain reply the Telegram paths give (read as ResponseTelegram). */
    private static Reply telegram(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 200);
        body.addProperty("success", true);
        body.addProperty("message", message);
        return Reply.json(200, body);
    }

    private static String digits(int count) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < count; i++) {
            text.append(RANDOM.nextInt(10));
        }
        return text.toString();
    }

    private static void sendTelegram(Store store, String idtelegram, String pesan) {
        JsonObject message = new JsonObject();
        message.addProperty("idtelegram", idtelegram);
        message.addProperty("pesan", pesan);
        store.insert("account_telegram_outbox", "id", message);
    }

    private static String token(Req req) {
        return req.headers.get("authorization").replaceFirst("(?i)^Bearer ", "");
    }

    static void register(StubServer server) {
        Store store = server.store;

        // Sends a verification code to the Telegram id; updatetelegram links the id once the code comes back.
        server.route("login/checktelegram", req -> {
            String username = req.user().get("username").getAsString();
            String idtelegram = req.param("idtelegram").trim();
            if (!idtelegram.matches("[0-9]{5,15}")) {
                throw new Fail(400, "ID Telegram tidak valid");
            }
            JsonObject owner = store.first("users", "idtelegram", idtelegram);
            if (owner != null && !owner.get("username").getAsString().equals(username)) {
                throw new Fail(400, "ID Telegram sudah terdaftar pada akun lain");
            }
            String kode = digits(6);
            store.delete("account_telegram_kode", row -> row.get("username").getAsString().equals(username));
            JsonObject pending = new JsonObject();
            pending.addProperty("username", username);
            pending.addProperty("idtelegram", idtelegram);
            pending.addProperty("kode", kode);
            store.insert("account_telegram_kode", null, pending);
            sendTelegram(store, idtelegram, "Kode verifikasi Sister Dosen: " + kode);
            return telegram("Kode verifikasi telah dikirim");
        });

        server.route("login/updatetelegram", req -> {
            JsonObject user = req.user();
            String username = user.get("username").getAsString();
            JsonObject pending = store.first("account_telegram_kode", "username", username);
            if (pending == null || !pending.get("idtelegram").getAsString().equals(req.param("idtelegram"))
                    || !pending.get("kode").getAsString().equals(req.param("kode").trim())) {
                throw new Fail(400, "Kode verifikasi salah");
            }
            store.delete("account_telegram_kode", row -> row.get("username").getAsString().equals(username));
            user.addProperty("idtelegram", pending.get("idtelegram").getAsString());
            server.endToken(token(req));
            return telegram("ID Telegram berhasil disimpan");
        });

        server.route("login/hapustelegram", req -> {
            JsonObject user = req.user();
            if (user.get("idtelegram").getAsString().isEmpty()) {
                throw new Fail(400, "Akun belum terhubung dengan Telegram");
            }
            user.addProperty("idtelegram", "");
            server.endToken(token(req));
            return telegram("ID Telegram berhasil dihapus");
        });

        server.route("login/gantipassword", req -> {
            JsonObject user = req.user();
            String baru = req.param("pswd_baru");
            if (!user.get("password").getAsString().equals(req.param("pswd_lama"))) {
                throw new Fail(400, "Password lama salah");
            }
            if (baru.isEmpty()) {
                throw new Fail(400, "Password baru harus diisi");
            }
            if (!baru.equals(req.param("pswd_konfirmasi"))) {
                throw new Fail(400, "Konfirmasi password baru tidak sama");
            }
            user.addProperty("password", baru);
            JsonObject info = new JsonObject();
            info.addProperty("info", "Password berhasil diganti, gunakan password baru saat login berikutnya");
            return Reply.ok("Password berhasil diganti", info);
        });

        // A new password goes to the account's Telegram.
        server.route("login/lupapassword", req -> {
            JsonObject user = store.first("users", "username", req.param("username").trim());
            if (user == null) {
                throw new Fail(404, "NIP tidak terdaftar");
            }
            String idtelegram = user.get("idtelegram").getAsString();
            if (idtelegram.isEmpty()) {
                throw new Fail(400, "Akun belum terhubung dengan Telegram, hubungi admin fakultas");
            }
            String password = "Sfl" + digits(5) + "!";
            user.addProperty("password", password);
            sendTelegram(store, idtelegram, "Password baru Sister Dosen Anda: " + password);
            return Reply.message(true, "Password baru telah dikirim ke Telegram Anda");
        });

        server.route("login/kuota", req -> {
            String username = req.user().get("username").getAsString();
            List<JsonObject> rows = store.where("account_kuota", "username", username);
            if (rows.isEmpty()) {
                throw new Fail(404, "Data kuota tidak ditemukan");
            }
            JsonArray kuota = new JsonArray();
            for (JsonObject row : rows) {
                double total = row.get("total_gb").getAsDouble();
                double sisa = total - row.get("terpakai_gb").getAsDouble();
                JsonObject entry = new JsonObject();
                entry.addProperty("kuota", String.format(Locale.ROOT, "%.1f GB dari %.0f GB", sisa, total));
                entry.addProperty("sisakuota", sisa / total);
                kuota.add(entry);
            }
            return Reply.ok("Kuota", kuota);
        });

        server.route("login/notifikasi", req -> {
            String username = req.user().get("username").getAsString();
            List<JsonObject> rows = store.where("account_notifikasi", "username", username);
            rows.sort((a, b) -> b.get("tgltransaksi").getAsString().compareTo(a.get("tgltransaksi").getAsString()));
            JsonArray data = new JsonArray();
            for (JsonObject row : rows) {
                JsonObject item = new JsonObject();
                for (String field : new String[]{"title", "pesan", "tgltransaksi"}) {
                    item.add(field, row.get(field));
                }
                data.add(item);
            }
            JsonObject reply = new JsonObject();
            reply.add("data", data);
            return Reply.ok("Notifikasi", reply);
        });

        // The photo is Base64 JPEG or PNG; the stored one comes back in the next login.
        server.route("login/profil/updatephoto/nonstudent", req -> {
            JsonObject user = req.user();
            String photo = req.param("photo");
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(photo);
            } catch (IllegalArgumentException e) {
                bytes = new byte[0];
            }
            boolean jpeg = bytes.length > 2 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8;
            boolean png = bytes.length > 4 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
            if (!jpeg && !png) {
                throw new Fail(400, "Foto tidak valid, pilih gambar JPG atau PNG");
            }
            user.addProperty("foto", photo);
            JsonObject data = new JsonObject();
            data.addProperty("data", photo);
            return Reply.ok("Foto profil berhasil diperbarui", data);
        });
    }
}
