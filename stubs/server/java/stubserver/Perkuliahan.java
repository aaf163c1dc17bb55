/*
 * Stand-in back end (stubs/server): perkuliahan/ schedule by date, rescheduling (gantijadwal/) and
 * Zoom paths (config/endpoint/perkuliahan/Perkuliahan). A class meets weekly on its day, hour and
 * room; a saved replacement moves one meeting to another date, hour and room, and a room taken at
 * that date and hour is refused.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Comparator;
import java.util.List;

public final class Perkuliahan {
    static final String[] HARI = {"Senin", "Selasa", "Rabu", "Kamis", "Jumat", "Sabtu", "Minggu"};

    private Perkuliahan() {
    }

    static String s(JsonObject row, String field) {
        return row == null || row.get(field) == null || row.get(field).isJsonNull() ? "" : row.get(field).getAsString();
    }

    /** An academic year code as "20251"; the app's year pickers send "25261" for 2025/2026 odd. */
    static String periode(String code) {
        if (code.length() == 5 && !code.startsWith("20")) {
            return "20" + code.substring(0, 2) + code.substring(4);
        }
        return code;
    }

    /** The date part of "yyyy-MM-dd" or of a longer time stamp that starts with it. */
    static LocalDate tanggal(String text) {
        try {
            return LocalDate.parse(text.length() > 10 ? text.substring(0, 10) : text);
        } catch (DateTimeParseException e) {
            throw new Fail(400, "Format tanggal tidak valid: " + text);
        }
    }

    static String hari(LocalDate date) {
        return HARI[date.getDayOfWeek().getValue() - 1];
    }

    /** The user's class with this id; another lecturer's or an unknown one is a 404. */
    static JsonObject kelas(Store store, JsonObject user, String idkelas) {
        JsonObject kelas = store.first("pk_kelas", "idkelas", idkelas);
        if (kelas == null || !s(kelas, "idpersonal").equals(s(user, "idpersonal"))) {
            throw new Fail(404, "Kelas tidak ditemukan");
        }
        return kelas;
    }

    static List<JsonObject> kelasDosen(Store store, JsonObject user) {
        return store.where("pk_kelas", "idpersonal", s(user, "idpersonal"));
    }

    /** The held meeting of the class on that date (one with an id), or null. */
    static JsonObject pertemuan(Store store, String idkelas, String tanggal) {
        List<JsonObject> rows = store.where("pk_pertemuan", row -> s(row, "idkelas").equals(idkelas)
                && s(row, "tglperkuliahan").equals(tanggal) && !s(row, "idpenyelenggaraanperkuliahan").isEmpty());
        return rows.isEmpty() ? null : rows.get(0);
    }

    static JsonObject pengganti(Store store, String idkelas, String tgllama, String kdjamlama) {
        List<JsonObject> rows = store.where("pk_gantijadwal", row -> s(row, "idkelas").equals(idkelas)
                && s(row, "tgllama").equals(tgllama) && s(row, "kdjamlama").equals(kdjamlama));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Whether the class meets at its own day and hour on that date (not moved away). */
    static boolean terjadwal(Store store, JsonObject kelas, LocalDate date) {
        return kelas.get("hari").getAsInt() == date.getDayOfWeek().getValue()
                && pengganti(store, s(kelas, "idkelas"), date.toString(), s(kelas, "kdjamperkuliahan")) == null;
    }

    /** The class that uses the room at that date and hour, by its schedule or a replacement, or null. */
    static JsonObject pemakai(Store store, LocalDate date, String kdjam, String idruang) {
        for (JsonObject kelas : store.where("pk_kelas", row -> s(row, "idruang").equals(idruang)
                && s(row, "kdjamperkuliahan").equals(kdjam))) {
            if (terjadwal(store, kelas, date)) {
                return kelas;
            }
        }
        for (JsonObject ganti : store.where("pk_gantijadwal", row -> s(row, "tglbaru").equals(date.toString())
                && s(row, "kdjambaru").equals(kdjam) && s(row, "idruang").equals(idruang))) {
            return store.first("pk_kelas", "idkelas", s(ganti, "idkelas"));
        }
        return null;
    }

    static JsonObject row(Store store, String table, String field, String value, String missing) {
        JsonObject row = store.first(table, field, value);
        if (row == null) {
            throw new Fail(404, missing);
        }
        return row;
    }

    static JsonObject data(JsonArray rows) {
        JsonObject reply = new JsonObject();
        reply.add("data", rows);
        return reply;
    }

    static void register(StubServer server) {
        Store store = server.store;

        // The user's classes on that date in that academic year: their weekly meetings not moved
        // away, and the replacements moved to it, with the attendance time when it was held.
        server.route("perkuliahan/kehadirandosenbytgl", req -> {
            JsonObject user = req.user();
            String thn = periode(req.param("thnakademik"));
            LocalDate date = tanggal(req.param("tanggal"));
            JsonArray rows = new JsonArray();
            for (JsonObject kelas : kelasDosen(store, user)) {
                if (!periode(s(kelas, "thnakademik")).equals(thn)) {
                    continue;
                }
                if (terjadwal(store, kelas, date)) {
                    rows.add(jadwal(store, kelas, date, s(kelas, "kdjamperkuliahan"), s(kelas, "idruang")));
                }
                for (JsonObject ganti : store.where("pk_gantijadwal", row -> s(row, "idkelas").equals(s(kelas, "idkelas"))
                        && s(row, "tglbaru").equals(date.toString()))) {
                    rows.add(jadwal(store, kelas, date, s(ganti, "kdjambaru"), s(ganti, "idruang")));
                }
            }
            return Reply.ok("Jadwal " + hari(date) + ", " + date, data(rows));
        });

        server.route("perkuliahan/zoom/list-meeting-kelas", req -> {
            JsonObject user = req.user();
            JsonObject kelas = kelas(store, user, req.param("kelas"));
            JsonArray rows = new JsonArray();
            for (JsonObject zoom : store.where("pk_zoom", "idkelas", s(kelas, "idkelas"))) {
                JsonObject row = new JsonObject();
                row.addProperty("tglcreate", s(zoom, "tglcreate"));
                row.addProperty("host", s(zoom, "idpersonal").equals(s(user, "idpersonal")) ? "1" : "0");
                JsonObject data = new JsonObject();
                for (String field : new String[]{"topic", "id", "host_email", "join_url", "start_url", "start_time", "duration"}) {
                    data.addProperty(field, s(zoom, field));
                }
                row.add("data", data);
                rows.add(row);
            }
            return Reply.ok("Daftar meeting kelas", rows);
        });

        // The user's classes that meet on that date in the active academic year.
        server.route("perkuliahan/gantijadwal/getjadwal", req -> {
            JsonObject user = req.user();
            LocalDate date = tanggal(req.param("tanggal"));
            JsonArray rows = new JsonArray();
            for (JsonObject kelas : kelasDosen(store, user)) {
                if (!periode(s(kelas, "thnakademik")).equals(periode(s(user, "thnakademikaktif"))) || !terjadwal(store, kelas, date)) {
                    continue;
                }
                JsonObject ruang = store.first("pk_ruang", "idruang", s(kelas, "idruang"));
                JsonObject gedung = store.first("pk_gedung", "idgedung", s(ruang, "idgedung"));
                JsonObject row = new JsonObject();
                row.addProperty("namamatakuliah", s(kelas, "namamatakuliah"));
                row.addProperty("hari", hari(date));
                row.addProperty("namakelas", s(kelas, "namakelas"));
                row.addProperty("tglkuliah", date + "T00:00:00.000+0700");
                row.addProperty("namaruang", s(ruang, "namaruang"));
                row.addProperty("namagedung", s(gedung, "namagedung"));
                row.addProperty("namapemilikgedung", s(store.first("pk_lokasi", "kdpemilikgedung", s(gedung, "kdpemilikgedung")), "namapemilikgedung"));
                row.addProperty("jamperkuliahan", s(store.first("pk_jam", "kdjamperkuliahan", s(kelas, "kdjamperkuliahan")), "jamperkuliahan"));
                for (String field : new String[]{"kdkampus", "kdjamperkuliahan", "idkelas", "idjadwalperkuliahan"}) {
                    row.addProperty(field, s(kelas, field));
                }
                rows.add(row);
            }
            return Reply.ok("Jadwal " + hari(date) + ", " + date, data(rows));
        });

        // The user's replacements; idperkuliahan is the meeting held on the new date, or null.
        StubServer.Route daftarPengganti = req -> {
            JsonObject user = req.user();
            JsonArray rows = new JsonArray();
            List<JsonObject> all = store.where("pk_gantijadwal", row -> true);
            all.sort(Comparator.comparing(row -> s(row, "tglbaru")));
            for (JsonObject ganti : all) {
                JsonObject kelas = store.first("pk_kelas", "idkelas", s(ganti, "idkelas"));
                if (!s(kelas, "idpersonal").equals(s(user, "idpersonal"))) {
                    continue;
                }
                JsonObject ruang = store.first("pk_ruang", "idruang", s(ganti, "idruang"));
                JsonObject held = pertemuan(store, s(kelas, "idkelas"), s(ganti, "tglbaru"));
                JsonObject row = new JsonObject();
                row.addProperty("idpindahjadwal", s(ganti, "idpindahjadwal"));
                row.addProperty("namamatakuliah", s(kelas, "namamatakuliah"));
                row.addProperty("namakelas", s(kelas, "namakelas"));
                row.addProperty("tgllama", s(ganti, "tgllama"));
                row.addProperty("harilama", hari(tanggal(s(ganti, "tgllama"))));
                row.addProperty("kdjamlama", s(ganti, "kdjamlama"));
                row.addProperty("jamlama", s(store.first("pk_jam", "kdjamperkuliahan", s(ganti, "kdjamlama")), "jamperkuliahan"));
                row.addProperty("tglbaru", s(ganti, "tglbaru"));
                row.addProperty("haribaru", hari(tanggal(s(ganti, "tglbaru"))));
                row.addProperty("jambaru", s(store.first("pk_jam", "kdjamperkuliahan", s(ganti, "kdjambaru")), "jamperkuliahan"));
                row.addProperty("gedungbaru", s(store.first("pk_gedung", "idgedung", s(ruang, "idgedung")), "namagedung"));
                row.addProperty("ruangbaru", s(ruang, "namaruang"));
                row.addProperty("idkelas", s(kelas, "idkelas"));
                row.addProperty("kelompokkegiatanmatakuliah", s(kelas, "kelompokkegiatanmatakuliah"));
                row.add("idperkuliahan", held == null ? JsonNull.INSTANCE : held.get("idpenyelenggaraanperkuliahan"));
                rows.add(row);
            }
            return Reply.ok("Daftar jadwal pengganti", data(rows));
        };
        server.route("perkuliahan/gantijadwal/jadwalpengganti", daftarPengganti);
        server.route("perkuliahan/gantijadwal/getjadwalpengganti", daftarPengganti);

        server.route("perkuliahan/gantijadwal/getkampus", req -> {
            req.user();
            JsonArray rows = new JsonArray();
            store.table("pk_kampus").forEach(rows::add);
            return Reply.ok("Daftar kampus", data(rows));
        });

        server.route("perkuliahan/gantijadwal/getlokasi", req -> {
            req.user();
            JsonArray rows = new JsonArray();
            for (JsonObject lokasi : store.where("pk_lokasi", "kdkampus", req.param("kampus"))) {
                JsonObject row = new JsonObject();
                row.addProperty("kdpemilikgedung", s(lokasi, "kdpemilikgedung"));
                row.addProperty("namapemilikgedung", s(lokasi, "namapemilikgedung"));
                rows.add(row);
            }
            return Reply.ok("Daftar lokasi", data(rows));
        });

        server.route("perkuliahan/gantijadwal/getgedung", req -> {
            req.user();
            String lokasi = req.param("lokasi");
            String kampus = req.param("kampus");
            JsonArray rows = new JsonArray();
            store.where("pk_gedung", row -> s(row, "kdpemilikgedung").equals(lokasi) && s(row, "kdkampus").equals(kampus))
                    .forEach(rows::add);
            return Reply.ok("Daftar gedung", data(rows));
        });

        server.route("perkuliahan/gantijadwal/getjam", req -> {
            req.user();
            JsonArray rows = new JsonArray();
            store.table("pk_jam").forEach(rows::add);
            return Reply.ok("Daftar jam perkuliahan", data(rows));
        });

        // The rooms of the building, each with the class that uses it at the new date and hour.
        server.route("perkuliahan/gantijadwal/getruangan", req -> {
            JsonObject user = req.user();
            kelas(store, user, req.param("kelas"));
            LocalDate date = tanggal(req.param("tanggalGanti"));
            String jam = req.param("jamGanti");
            JsonObject gedung = row(store, "pk_gedung", "idgedung", req.param("gedung"), "Gedung tidak ditemukan");
            JsonArray rows = new JsonArray();
            for (JsonObject ruang : store.where("pk_ruang", "idgedung", s(gedung, "idgedung"))) {
                JsonObject pemakai = pemakai(store, date, jam, s(ruang, "idruang"));
                JsonObject row = new JsonObject();
                row.addProperty("idruang", s(ruang, "idruang"));
                row.addProperty("namaruang", s(ruang, "namaruang"));
                row.addProperty("kapasitas", s(ruang, "kapasitas"));
                row.addProperty("namagedung", s(gedung, "namagedung"));
                row.addProperty("namamatakuliah", pemakai == null ? "" : s(pemakai, "namamatakuliah"));
                row.addProperty("kelompokkegiatanmatakuliah", pemakai == null ? "" : s(pemakai, "kelompokkegiatanmatakuliah"));
                row.addProperty("namakelas", pemakai == null ? "" : s(pemakai, "namakelas"));
                row.addProperty("keterangan", pemakai == null ? "Kosong" : "Terpakai");
                row.addProperty("namaprogramstudi", pemakai == null ? ""
                        : s(store.first("users", "idpersonal", s(pemakai, "idpersonal")), "namaprogramstudi"));
                rows.add(row);
            }
            return Reply.ok("Daftar ruang", data(rows));
        });

        server.route("perkuliahan/gantijadwal/setgantijadwal", req -> {
            JsonObject user = req.user();
            JsonObject kelas = kelas(store, user, req.param("kelas"));
            LocalDate lama = tanggal(req.param("tanggalLama"));
            String jamLama = req.param("jamLama");
            LocalDate baru = tanggal(req.param("tanggalGanti"));
            JsonObject jam = row(store, "pk_jam", "kdjamperkuliahan", req.param("jamGanti"), "Jam perkuliahan tidak ditemukan");
            JsonObject ruang = row(store, "pk_ruang", "idruang", req.param("ruang"), "Ruang tidak ditemukan");
            if (pengganti(store, s(kelas, "idkelas"), lama.toString(), jamLama) != null) {
                throw new Fail(409, "Jadwal ini sudah memiliki jadwal pengganti");
            }
            if (!jamLama.equals(s(kelas, "kdjamperkuliahan")) || !terjadwal(store, kelas, lama)) {
                throw new Fail(400, "Kelas ini tidak terjadwal pada " + hari(lama) + ", " + lama);
            }
            JsonObject pemakai = pemakai(store, baru, s(jam, "kdjamperkuliahan"), s(ruang, "idruang"));
            if (pemakai != null) {
                throw new Fail(409, "Ruang " + s(ruang, "namaruang") + " sudah dipakai " + s(pemakai, "namamatakuliah")
                        + " kelas " + s(pemakai, "namakelas") + " pada " + hari(baru) + ", " + baru + " jam " + s(jam, "jamperkuliahan"));
            }
            JsonObject ganti = new JsonObject();
            ganti.addProperty("idkelas", s(kelas, "idkelas"));
            ganti.addProperty("tgllama", lama.toString());
            ganti.addProperty("kdjamlama", jamLama);
            ganti.addProperty("tglbaru", baru.toString());
            ganti.addProperty("kdjambaru", s(jam, "kdjamperkuliahan"));
            ganti.addProperty("idruang", s(ruang, "idruang"));
            store.insert("pk_gantijadwal", "idpindahjadwal", ganti);
            return Reply.ok("Jadwal pengganti berhasil disimpan", new JsonObject());
        });

        server.route("perkuliahan/gantijadwal/deljadwalpengganti", req -> {
            JsonObject user = req.user();
            JsonObject kelas = kelas(store, user, req.param("kelas"));
            JsonObject ganti = pengganti(store, s(kelas, "idkelas"), tanggal(req.param("tanggalLama")).toString(), req.param("jamLama"));
            if (ganti == null) {
                throw new Fail(404, "Jadwal pengganti tidak ditemukan");
            }
            if (pertemuan(store, s(kelas, "idkelas"), s(ganti, "tglbaru")) != null) {
                throw new Fail(409, "Jadwal pengganti yang sudah terlaksana tidak dapat dihapus");
            }
            store.delete("pk_gantijadwal", row -> row == ganti);
            return Reply.ok("Jadwal pengganti berhasil dihapus", new JsonObject());
        });
    }

    private static JsonObject jadwal(Store store, JsonObject kelas, LocalDate date, String kdjam, String idruang) {
        JsonObject ruang = store.first("pk_ruang", "idruang", idruang);
        JsonObject held = pertemuan(store, s(kelas, "idkelas"), date.toString());
        JsonObject row = new JsonObject();
        row.addProperty("namamatakuliah", s(kelas, "namamatakuliah"));
        row.addProperty("namakelas", s(kelas, "namakelas"));
        row.addProperty("namaruang", s(ruang, "namaruang") + "-" + s(store.first("pk_gedung", "idgedung", s(ruang, "idgedung")), "namagedung"));
        row.addProperty("jamperkuliahan", s(store.first("pk_jam", "kdjamperkuliahan", kdjam), "jamperkuliahan"));
        row.addProperty("waktukehadiran", held == null ? "" : s(held, "waktukehadiran"));
        row.addProperty("idkelas", s(kelas, "idkelas"));
        return row;
    }
}
