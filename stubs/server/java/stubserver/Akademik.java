/*
 * Stand-in back end (stubs/server): akademik/ monitoring, advising, schedules and survey paths
 * (config/endpoint/akademik/Monitoring, Perwalian, Statistik, Jadwal, SurveyApi).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Akademik {
    private static final List<String> HARI = Arrays.asList("Senin", "Selasa", "Rabu", "Kamis", "Jumat", "Sabtu", "Minggu");

    private Akademik() {
    }

    private static String username(JsonObject user) {
        return user.get("username").getAsString();
    }

    private static JsonObject pick(JsonObject row, String... fields) {
        JsonObject item = new JsonObject();
        for (String field : fields) {
            item.add(field, row.get(field));
        }
        return item;
    }

    /** A student this lecturer advises, or a 404. */
    private static JsonObject advisee(Store store, JsonObject user, String nim) {
        JsonObject mhs = store.first("akd_mahasiswa", "nim", nim);
        if (mhs == null || !mhs.get("dosenwali").getAsString().equals(user.get("idstafdosen").getAsString())) {
            throw new Fail(404, "Mahasiswa perwalian tidak ditemukan");
        }
        return mhs;
    }

    /** The user's answer rows to one question. */
    private static List<JsonObject> answers(Store store, JsonObject user, String idpertanyaan) {
        return store.where("akd_survei_jawaban", r -> r.get("username").getAsString().equals(username(user))
                && r.get("idpertanyaan").getAsString().equals(idpertanyaan));
    }

    private static boolean finished(Store store, JsonObject user, String kdkategori) {
        return !store.where("akd_survei_selesai", r -> r.get("username").getAsString().equals(username(user))
                && r.get("kdkategori").getAsString().equals(kdkategori)).isEmpty();
    }

    private static int answered(Store store, JsonObject user, String kdkategori) {
        int n = 0;
        for (JsonObject q : store.where("akd_survei_pertanyaan", "kdkategori", kdkategori)) {
            n += answers(store, user, q.get("idpertanyaan").getAsString()).isEmpty() ? 0 : 1;
        }
        return n;
    }

    static void register(StubServer server) {
        Store store = server.store;

        // Attendance records of this lecturer whose day lies in tanggalawal..tanggalakhir (yyyy-MM-dd).
        server.route("akademik/monitoringpresensi", req -> {
            JsonObject user = req.user();
            String awal = req.param("tanggalawal");
            String akhir = req.param("tanggalakhir");
            if (awal.compareTo(akhir) > 0) {
                throw new Fail(400, "Tanggal awal tidak boleh melewati tanggal akhir");
            }
            JsonArray data = new JsonArray();
            for (JsonObject row : store.where("akd_presensi", "nomorpegawai", user.get("nomorpegawai").getAsString())) {
                String day = row.get("tglabsen").getAsString().substring(0, 10);
                if (day.compareTo(awal) >= 0 && day.compareTo(akhir) <= 0) {
                    JsonObject item = pick(row, "nomorpegawai", "tglabsen", "keterangan");
                    item.add("nama", user.get("nama"));
                    data.add(item);
                }
            }
            return Reply.ok("Data presensi", data);
        });

        // The recap of the latest month this lecturer has attendance in: one row per clock-in.
        server.route("akademik/monitoringkehadiran", req -> {
            JsonObject user = req.user();
            List<JsonObject> rows = store.where("akd_presensi", "nomorpegawai", user.get("nomorpegawai").getAsString());
            String bulan = "";
            for (JsonObject row : rows) {
                String month = row.get("tglabsen").getAsString().substring(0, 7);
                bulan = month.compareTo(bulan) > 0 ? month : bulan;
            }
            JsonArray detail = new JsonArray();
            for (JsonObject row : rows) {
                if (row.get("tglabsen").getAsString().startsWith(bulan) && row.get("keterangan").getAsString().equals("Presensi Masuk")) {
                    detail.add(pick(row, "rule", "tglabsen"));
                }
            }
            JsonObject reply = pick(user, "nama", "nomorpegawai");
            reply.addProperty("jmlhadir", String.valueOf(detail.size()));
            reply.add("detail", detail);
            return Reply.ok("Rekap kehadiran", reply);
        });

        server.route("akademik/perwalian", req -> {
            JsonObject user = req.user();
            JsonArray data = new JsonArray();
            for (JsonObject mhs : store.where("akd_mahasiswa", "dosenwali", user.get("idstafdosen").getAsString())) {
                data.add(pick(mhs, "nim", "idpersonal", "nama", "namaprogramstudi", "seleksi", "thnakademikmasuk",
                        "statusmahasiswa", "evaluasi", "sksditempuh", "thnakademikstatusakademikterakhir",
                        "statuspersetujuankrs", "statusakademik", "idtelegram"));
            }
            JsonObject reply = new JsonObject();
            reply.add("data", data);
            return Reply.ok("Data perwalian", reply);
        });

        // The student's study plan and whether its change period has passed (status_batal 1).
        server.route("akademik/detailperwalian", req -> {
            JsonObject mhs = advisee(store, req.user(), req.param("nim"));
            JsonArray data = new JsonArray();
            for (JsonObject krs : store.where("akd_krs", "nim", mhs.get("nim").getAsString())) {
                data.add(pick(krs, "kdmatakuliah", "namamatakuliah", "kdkelompokkegiatanmatakuliah", "namakelas", "sks"));
            }
            JsonObject reply = new JsonObject();
            reply.add("data", data);
            reply.add("status_batal", mhs.get("status_batal"));
            return Reply.ok("Detail perwalian", reply);
        });

        // status 1 approves a plan waiting for approval (2); status 0 takes an approval (1) back,
        // unless the change period has passed.
        server.route("akademik/persetujuankrs", req -> {
            JsonObject mhs = advisee(store, req.user(), req.param("nim"));
            String status = req.param("status");
            String catatan = req.optParam("catatan", "");
            String now = mhs.get("statuspersetujuankrs").getAsString();
            if (catatan.trim().isEmpty()) {
                throw new Fail(400, "Catatan harus diisi");
            }
            String message;
            if (status.equals("1")) {
                if (!now.equals("2")) {
                    throw new Fail(400, now.equals("1") ? "KRS mahasiswa sudah disetujui" : "Mahasiswa belum mengajukan KRS");
                }
                message = "KRS " + mhs.get("nama").getAsString() + " berhasil disetujui";
            } else if (status.equals("0")) {
                if (!now.equals("1")) {
                    throw new Fail(400, "KRS mahasiswa belum disetujui");
                }
                if (mhs.get("status_batal").getAsString().equals("1")) {
                    throw new Fail(400, "Pembatalan tidak dapat dilakukan, tanggal rencana studi sudah lewat");
                }
                message = "Persetujuan KRS " + mhs.get("nama").getAsString() + " berhasil dibatalkan";
            } else {
                throw new Fail(400, "Status persetujuan tidak dikenal");
            }
            mhs.addProperty("statuspersetujuankrs", status);
            mhs.addProperty("catatankrs", catatan);
            return Reply.message(true, message);
        });

        // Per semester in order: IP, the cumulative IPK weighted by SKS, and the SKS taken.
        server.route("akademik/grafik", req -> {
            JsonObject mhs = advisee(store, req.user(), req.param("nim"));
            List<JsonObject> rows = store.where("akd_khs", "nim", mhs.get("nim").getAsString());
            rows.sort((a, b) -> a.get("thnakademik").getAsString().compareTo(b.get("thnakademik").getAsString()));
            JsonArray thn = new JsonArray(), ip = new JsonArray(), ipk = new JsonArray(), beban = new JsonArray();
            double bobot = 0;
            int sks = 0;
            for (JsonObject row : rows) {
                double nilai = row.get("ip").getAsDouble();
                int b = row.get("sks").getAsInt();
                bobot += nilai * b;
                sks += b;
                thn.add(row.get("thnakademik").getAsString());
                ip.add(String.format(java.util.Locale.US, "%.2f", nilai));
                ipk.add(String.format(java.util.Locale.US, "%.2f", sks == 0 ? 0 : bobot / sks));
                beban.add(b);
            }
            JsonObject reply = new JsonObject();
            reply.add("thnakademik", thn);
            reply.add("ipsemester", ip);
            reply.add("ipksemester", ipk);
            reply.add("bebansemester", beban);
            return Reply.ok("Statistik mahasiswa", reply);
        });

        // This lecturer's classes of the term, by day and hour.
        server.route("akademik/jadwal", req -> {
            JsonObject user = req.user();
            List<JsonObject> rows = store.where("akd_jadwal", "idstafdosen", user.get("idstafdosen").getAsString());
            rows.sort((a, b) -> {
                int byDay = HARI.indexOf(a.get("hari").getAsString()) - HARI.indexOf(b.get("hari").getAsString());
                return byDay != 0 ? byDay : a.get("jamperkuliahan").getAsString().compareTo(b.get("jamperkuliahan").getAsString());
            });
            JsonArray jadwal = new JsonArray();
            for (JsonObject row : rows) {
                jadwal.add(pick(row, "hari", "namakelas", "jamperkuliahan", "namamatakuliah", "namaruang", "gedung"));
            }
            JsonObject reply = new JsonObject();
            reply.add("jadwal", jadwal);
            return Reply.ok("Jadwal perkuliahan", reply);
        });

        server.route("akademik/listkategorisurveiinternal", req -> {
            JsonObject user = req.user();
            JsonArray data = new JsonArray();
            for (JsonElement e : store.table("akd_survei_kategori")) {
                JsonObject kat = e.getAsJsonObject();
                String kd = kat.get("kdkategori").getAsString();
                JsonObject item = pick(kat, "kdkategori", "deskripsi", "kategori", "stspengisian");
                item.addProperty("jmlpertanyaan", String.valueOf(store.where("akd_survei_pertanyaan", "kdkategori", kd).size()));
                item.addProperty("jmlsdhisi", String.valueOf(answered(store, user, kd)));
                item.addProperty("stsselesai", finished(store, user, kd) ? "1" : "0");
                data.add(item);
            }
            return Reply.ok("Kategori survei", data);
        });

        // The questions with their choices and this user's answers so far (jawaban: the chosen
        // choices' texts, or the essay).
        server.route("akademik/listsurveiinternal", req -> {
            JsonObject user = req.user();
            JsonObject kat = store.first("akd_survei_kategori", "kdkategori", req.param("kdkategori"));
            if (kat == null) {
                throw new Fail(404, "Survei tidak ditemukan");
            }
            JsonArray detail = new JsonArray();
            for (JsonObject q : store.where("akd_survei_pertanyaan", "kdkategori", kat.get("kdkategori").getAsString())) {
                JsonObject item = pick(q, "idpertanyaan", "pertanyaan", "nourutpertanyaan", "kdtypejawaban", "typejawaban", "pilihanjawaban");
                JsonArray jawabanpegawai = new JsonArray(), jawaban = new JsonArray();
                for (JsonObject a : answers(store, user, q.get("idpertanyaan").getAsString())) {
                    jawabanpegawai.add(pick(a, "idpilihanjawaban", "jawaban"));
                    jawaban.add(a.get("jawaban").getAsString());
                }
                item.add("jawabanpegawai", jawabanpegawai);
                item.add("jawaban", jawaban);
                detail.add(item);
            }
            JsonObject reply = pick(kat, "kdkategori", "thnakademik", "periode");
            reply.add("detail", detail);
            return Reply.ok("Pertanyaan survei", reply);
        });

        // Type 1 replaces the chosen choice, type 2 turns a choice on or off, type 3 keeps the essay.
        server.route("akademik/inupsurvei", req -> {
            JsonObject user = req.user();
            JsonObject q = store.first("akd_survei_pertanyaan", "idpertanyaan", req.param("idpertanyaan"));
            if (q == null) {
                throw new Fail(404, "Pertanyaan tidak ditemukan");
            }
            if (finished(store, user, q.get("kdkategori").getAsString())) {
                throw new Fail(400, "Survei ini sudah selesai diisi");
            }
            String type = q.get("kdtypejawaban").getAsString();
            String idpilihan = req.optParam("idpilihanjawaban", "");
            String jawaban = req.optParam("jawaban", "");
            List<JsonObject> mine = answers(store, user, q.get("idpertanyaan").getAsString());
            JsonObject row = new JsonObject();
            row.addProperty("username", username(user));
            row.addProperty("idpertanyaan", q.get("idpertanyaan").getAsString());
            row.addProperty("idpilihanjawaban", idpilihan);
            if (type.equals("3")) {
                if (jawaban.trim().isEmpty()) {
                    throw new Fail(400, "Jawaban tidak boleh kosong");
                }
                row.addProperty("jawaban", jawaban.trim());
            } else {
                JsonObject choice = null;
                for (JsonElement c : q.getAsJsonArray("pilihanjawaban")) {
                    if (c.getAsJsonObject().get("idpilihanjawaban").getAsString().equals(idpilihan)) {
                        choice = c.getAsJsonObject();
                    }
                }
                if (choice == null) {
                    throw new Fail(400, "Pilihan jawaban tidak dikenal");
                }
                row.addProperty("jawaban", choice.get("pilihanjawaban").getAsString());
            }
            List<JsonObject> drop = new ArrayList<>();
            for (JsonObject a : mine) {
                if (!type.equals("2") || a.get("idpilihanjawaban").getAsString().equals(idpilihan)) {
                    drop.add(a);
                }
            }
            for (JsonObject a : drop) {
                store.delete("akd_survei_jawaban", r -> r == a);
            }
            if (!type.equals("2") || drop.isEmpty()) {
                store.insert("akd_survei_jawaban", null, row);
            }
            return Reply.message(true, "Jawaban tersimpan");
        });

        server.route("akademik/inupselesai", req -> {
            JsonObject user = req.user();
            JsonObject kat = store.first("akd_survei_kategori", "kdkategori", req.param("kdkategori"));
            if (kat == null) {
                throw new Fail(404, "Survei tidak ditemukan");
            }
            String kd = kat.get("kdkategori").getAsString();
            if (finished(store, user, kd)) {
                throw new Fail(400, "Survei ini sudah selesai diisi");
            }
            if (req.optParam("lokasi", "").trim().isEmpty()) {
                throw new Fail(400, "Lokasi harus diisi");
            }
            int kosong = store.where("akd_survei_pertanyaan", "kdkategori", kd).size() - answered(store, user, kd);
            if (kosong > 0) {
                throw new Fail(400, "Masih ada " + kosong + " pertanyaan yang belum dijawab");
            }
            JsonObject row = new JsonObject();
            row.addProperty("username", username(user));
            row.addProperty("kdkategori", kd);
            row.addProperty("lokasi", req.param("lokasi"));
            store.insert("akd_survei_selesai", null, row);
            return Reply.message(true, "Terima kasih, survei " + kat.get("kategori").getAsString() + " telah selesai diisi");
        });
    }
}
