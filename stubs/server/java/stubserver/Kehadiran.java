/*
 * Stand-in back end (stubs/server): perkuliahan/ class attendance paths: the lecturer's classes,
 * their meetings, and the students' attendance of a meeting (config/endpoint/perkuliahan/
 * Perkuliahan). A meeting's attendance list opens only from an address of the campus Wi-Fi.
 */
package stubserver;

import static stubserver.Perkuliahan.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

public final class Kehadiran {
    static final String[] STATUS = {"Hadir", "Sakit", "Ijin", "Alpa"};

    private Kehadiran() {
    }

    /** Held meetings (with an id) of the class, oldest first. */
    static List<JsonObject> terlaksana(Store store, String idkelas) {
        List<JsonObject> rows = store.where("pk_pertemuan", row -> s(row, "idkelas").equals(idkelas)
                && !s(row, "idpenyelenggaraanperkuliahan").isEmpty());
        rows.sort(Comparator.comparing(row -> s(row, "tglperkuliahan")));
        return rows;
    }

    /** A student's status code in a meeting; no record is "4" (Alpa). */
    static String status(Store store, String idpertemuan, String nim) {
        List<JsonObject> rows = store.where("pk_presensi_mhs", row -> s(row, "idpenyelenggaraanperkuliahan").equals(idpertemuan)
                && s(row, "nim").equals(nim));
        return rows.isEmpty() ? "4" : s(rows.get(0), "kdstatuskehadiran");
    }

    /** The held meeting with that id of one of the user's classes; otherwise a 404. */
    static JsonObject pertemuan(Store store, JsonObject user, String id) {
        JsonObject pertemuan = id.isEmpty() ? null : store.first("pk_pertemuan", "idpenyelenggaraanperkuliahan", id);
        if (pertemuan == null) {
            throw new Fail(404, "Perkuliahan tidak ditemukan");
        }
        Perkuliahan.kelas(store, user, s(pertemuan, "idkelas"));
        return pertemuan;
    }

    /** The students of the meeting's class whose status code passes the filter. */
    static StubServer.Route peserta(Store store, String message, java.util.function.Predicate<String> filter) {
        return req -> {
            JsonObject pertemuan = pertemuan(store, req.user(), req.param("idpenyelenggaraan"));
            String id = s(pertemuan, "idpenyelenggaraanperkuliahan");
            JsonArray rows = new JsonArray();
            for (JsonObject mhs : store.where("pk_peserta", "idkelas", s(pertemuan, "idkelas"))) {
                String kd = status(store, id, s(mhs, "nim"));
                if (filter.test(kd)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("idpenyelenggaraanperkuliahan", id);
                    row.addProperty("nim", s(mhs, "nim"));
                    row.addProperty("nama", s(mhs, "nama"));
                    row.addProperty("kdstatuskehadiran", kd);
                    row.addProperty("statuskehadiran", STATUS[Integer.parseInt(kd) - 1]);
                    rows.add(row);
                }
            }
            return Reply.ok(message, Perkuliahan.data(rows));
        };
    }

    static void register(StubServer server) {
        Store store = server.store;

        server.route("perkuliahan/kehadirandosen", req -> {
            JsonObject user = req.user();
            String thn = Perkuliahan.periode(req.param("thnakademik"));
            JsonArray rows = new JsonArray();
            for (JsonObject kelas : Perkuliahan.kelasDosen(store, user)) {
                if (!Perkuliahan.periode(s(kelas, "thnakademik")).equals(thn)) {
                    continue;
                }
                List<JsonObject> held = terlaksana(store, s(kelas, "idkelas"));
                JsonObject last = held.isEmpty() ? null : held.get(held.size() - 1);
                JsonObject row = new JsonObject();
                for (String field : new String[]{"idkelas", "kdmatakuliah", "namamatakuliah", "namakelas", "kelompokkegiatanmatakuliah"}) {
                    row.addProperty(field, s(kelas, field));
                }
                row.addProperty("sks", kelas.get("sks").getAsInt());
                row.addProperty("jamhadir", s(last, "waktukehadiran"));
                row.addProperty("jmlpeserta", String.valueOf(store.where("pk_peserta", "idkelas", s(kelas, "idkelas")).size()));
                row.addProperty("stspresensi", last == null ? "0" : "1");
                row.addProperty("tglabsen", s(last, "tglperkuliahan"));
                row.addProperty("jmlhkehadiran", String.valueOf(held.size()));
                rows.add(row);
            }
            JsonObject reply = Perkuliahan.data(rows);
            reply.addProperty("tahunakademik", thn);
            return Reply.ok("Kehadiran dosen", reply);
        });

        // The class's meetings; a held one's list opens ("1") from the campus Wi-Fi only.
        server.route("perkuliahan/kehadirandosendetail", req -> {
            JsonObject user = req.user();
            JsonObject kelas = Perkuliahan.kelas(store, user, req.param("idkelas"));
            String ip = req.optParam("ipakses", "");
            boolean kampus = !store.where("pk_jaringan_kampus", row -> ip.startsWith(s(row, "awalan"))).isEmpty();
            List<JsonObject> meetings = store.where("pk_pertemuan", "idkelas", s(kelas, "idkelas"));
            meetings.sort(Comparator.comparing(row -> s(row, "tglperkuliahan")));
            JsonArray rows = new JsonArray();
            for (JsonObject pertemuan : meetings) {
                String id = s(pertemuan, "idpenyelenggaraanperkuliahan");
                int hadir = store.where("pk_presensi_mhs", row -> s(row, "idpenyelenggaraanperkuliahan").equals(id)
                        && s(row, "kdstatuskehadiran").equals("1")).size();
                JsonObject row = new JsonObject();
                row.add("jurnalperkuliahan", pertemuan.get("jurnalperkuliahan"));
                row.addProperty("idpenyelenggaraanperkuliahan", id);
                row.addProperty("tglperkuliahan", (s(pertemuan, "tglperkuliahan") + " " + s(pertemuan, "waktukehadiran")).trim());
                row.addProperty("dosen", s(user, "nama"));
                row.addProperty("jmlmhs", String.valueOf(hadir));
                row.addProperty("stspresensi", id.isEmpty() ? "Belum presensi" : kampus ? "1"
                        : "Daftar hadir hanya dapat dibuka dari jaringan Wi-Fi kampus (alamat perangkat " + ip + ")");
                rows.add(row);
            }
            return Reply.ok("Detail kehadiran", Perkuliahan.data(rows));
        });

        server.route("perkuliahan/semuapeserta", peserta(store, "Semua peserta", kd -> true));
        server.route("perkuliahan/pesertahadir", peserta(store, "Peserta hadir", "1"::equals));
        server.route("perkuliahan/pesertatidakhadir", peserta(store, "Peserta tidak hadir", kd -> !kd.equals("1")));

        server.route("perkuliahan/presensi/mahasiswa", req -> {
            JsonObject pertemuan = pertemuan(store, req.user(), req.param("perkuliahan"));
            String id = s(pertemuan, "idpenyelenggaraanperkuliahan");
            String nim = req.param("nim");
            String kd = req.param("status_kehadiran");
            List<JsonObject> mhs = store.where("pk_peserta", row -> s(row, "idkelas").equals(s(pertemuan, "idkelas")) && s(row, "nim").equals(nim));
            if (mhs.isEmpty()) {
                throw new Fail(404, "Mahasiswa tidak terdaftar di kelas ini");
            }
            if (!kd.matches("[1-4]")) {
                throw new Fail(400, "Status kehadiran tidak dikenal");
            }
            store.delete("pk_presensi_mhs", row -> s(row, "idpenyelenggaraanperkuliahan").equals(id) && s(row, "nim").equals(nim));
            JsonObject row = new JsonObject();
            row.addProperty("idpenyelenggaraanperkuliahan", id);
            row.addProperty("nim", nim);
            row.addProperty("kdstatuskehadiran", kd);
            store.insert("pk_presensi_mhs", null, row);
            return Reply.ok("Status kehadiran " + s(mhs.get(0), "nama") + " diubah menjadi " + STATUS[Integer.parseInt(kd) - 1], new JsonObject());
        });
    }
}
