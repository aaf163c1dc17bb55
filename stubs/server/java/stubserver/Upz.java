/*
 * Stand-in back end (stubs/server): upz/ zakat and infaq paths (config/endpoint/upz/Upz): the form
 * computed from the employee's salary, a submission (deducted from the salary from next month),
 * the history and the cancelling of a submission not yet deducted.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;

public final class Upz {
    private Upz() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        // The app posts an empty streams field here: the token alone says whose form it is.
        server.route("upz/getform", req -> {
            JsonObject gaji = gaji(store, req.user());
            JsonObject setting = store.table("upz_setting").get(0).getAsJsonObject();
            long bulan = gaji.get("gaji").getAsLong();
            JsonObject form = new JsonObject();
            form.addProperty("idpegawai", gaji.get("idpegawai").getAsString());
            form.addProperty("gaji", String.valueOf(bulan));
            form.addProperty("gajipertahun", String.valueOf(bulan * 12));
            form.addProperty("zakat", String.valueOf(Math.round(bulan * setting.get("persenzakat").getAsDouble() / 100)));
            form.addProperty("statuszakat", bulan * 12 >= setting.get("nisabtahun").getAsLong() ? "1" : "0");
            JsonArray data = new JsonArray();
            data.add(form);
            JsonObject reply = new JsonObject();
            reply.add("data", data);
            reply.add("ddlpembayaran", store.table("upz_pembayaran"));
            reply.add("tglakhir", store.table("upz_tglakhir"));
            return Reply.ok("Form UPZ", reply);
        });

        server.route("upz/setform", req -> {
            JsonObject gaji = gaji(store, req.user());
            JsonObject jenis = store.first("upz_jenis", "kdzakat", req.param("kdzakat"));
            if (jenis == null) {
                throw new Fail(400, "Jenis pembayaran UPZ tidak dikenal");
            }
            String digits = req.param("nominal").replaceAll("[^0-9]", "");
            if (digits.isEmpty() || digits.length() > 12 || Long.parseLong(digits) == 0) {
                throw new Fail(400, "Nominal harus diisi dengan angka lebih dari 0");
            }
            long nominal = Long.parseLong(digits);
            if (nominal >= gaji.get("gaji").getAsLong()) {
                throw new Fail(400, "Nominal tidak boleh melebihi Penghasilan Kotor");
            }
            if (store.first("upz_pembayaran", "kdpembayaran", req.param("kdpembayaran")) == null) {
                throw new Fail(400, "Pilihan pembayaran harus dipilih");
            }
            LocalDate potong = LocalDate.now().plusMonths(1);
            int bulan = potong.getYear() * 100 + potong.getMonthValue();
            String idpegawai = gaji.get("idpegawai").getAsString();
            if (!aktif(store, idpegawai, jenis.get("kdzakat").getAsString(), String.valueOf(bulan)).isEmpty()) {
                throw new Fail(400, "Anda sudah mengisi " + jenis.get("jeniszakat").getAsString() + " untuk pemotongan bulan ini");
            }
            JsonObject row = new JsonObject();
            row.addProperty("idpegawai", idpegawai);
            row.addProperty("kdzakat", jenis.get("kdzakat").getAsString());
            row.addProperty("jeniszakat", jenis.get("jeniszakat").getAsString());
            row.addProperty("bulan", bulan);
            row.addProperty("bulanpemotongan", potong.getMonthValue());
            row.addProperty("tahun", potong.getYear());
            row.addProperty("kdpembayaran", req.param("kdpembayaran"));
            row.addProperty("nominalzakat", nominal);
            row.addProperty("zakatbysistem", Math.round(Double.parseDouble(req.optParam("nominalsistem", "0"))));
            row.addProperty("stspembatalan", "1");
            row.addProperty("tgltransaksi", now());
            for (String none : new String[]{"tglpembatalan", "tglstspembatalan", "tglpembayaran", "file_pernyataan", "tglvalidasi"}) {
                row.add(none, JsonNull.INSTANCE);
            }
            store.insert("upz_transaksi", null, row);
            JsonObject status = new JsonObject();
            status.addProperty("kdstatus", "1");
            status.addProperty("keterangan", jenis.get("jeniszakat").getAsString() + " sebesar Rp. " + nominal
                    + " berhasil disimpan dan akan dipotong mulai bulan " + potong.getMonthValue() + "/" + potong.getYear());
            JsonArray data = new JsonArray();
            data.add(status);
            JsonObject reply = new JsonObject();
            reply.add("data", data);
            return Reply.ok("Pengisian berhasil", reply);
        });

        // Newest first; without kdzakat, every kind.
        server.route("upz/getriwayat", req -> {
            String idpegawai = gaji(store, req.user()).get("idpegawai").getAsString();
            String kdzakat = req.optParam("kdzakat", null);
            JsonArray data = new JsonArray();
            for (JsonObject row : store.where("upz_transaksi", "idpegawai", idpegawai)) {
                if (kdzakat == null || row.get("kdzakat").getAsString().equals(kdzakat)) {
                    data.add(row);
                }
            }
            JsonArray newest = new JsonArray();
            for (int i = data.size() - 1; i >= 0; i--) {
                newest.add(data.get(i));
            }
            JsonObject reply = new JsonObject();
            reply.add("data", newest);
            return Reply.ok("Riwayat transaksi", reply);
        });

        server.route("upz/setbatal", req -> {
            String idpegawai = gaji(store, req.user()).get("idpegawai").getAsString();
            if (!req.param("idpegawai").equals(idpegawai)) {
                throw new Fail(404, "Transaksi tidak ditemukan");
            }
            List<JsonObject> rows = aktif(store, idpegawai, req.param("kdzakat"), req.param("bulan"));
            if (rows.isEmpty()) {
                throw new Fail(404, "Transaksi tidak ditemukan atau sudah dibatalkan");
            }
            JsonObject row = rows.get(0);
            if (!row.get("tglpembayaran").isJsonNull()) {
                throw new Fail(400, "Transaksi sudah terbayar dan tidak dapat dibatalkan");
            }
            row.addProperty("stspembatalan", "2");
            row.addProperty("tglpembatalan", now());
            row.addProperty("tglstspembatalan", now());
            return Reply.ok(row.get("jeniszakat").getAsString() + " berhasil dibatalkan", new JsonObject());
        });
    }

    private static JsonObject gaji(Store store, JsonObject user) {
        JsonObject gaji = store.first("upz_gaji", "idpegawai", user.get("idpegawai").getAsString());
        if (gaji == null) {
            throw new Fail(404, "Data penghasilan pegawai tidak ditemukan");
        }
        return gaji;
    }

    private static List<JsonObject> aktif(Store store, String idpegawai, String kdzakat, String bulan) {
        return store.where("upz_transaksi", row -> row.get("idpegawai").getAsString().equals(idpegawai)
                && row.get("kdzakat").getAsString().equals(kdzakat) && row.get("bulan").getAsString().equals(bulan)
                && row.get("stspembatalan").getAsString().equals("1"));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(new Date());
    }
}
