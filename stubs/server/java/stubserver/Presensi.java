/*
 * Stand-in back end (stubs/server): perkuliahan/ paths of the lecturer's own attendance, and the public-IP lookup.
 * Attendance by room QR code names a room of presensi_ruang; by fingerprint (stsjenisabsensi 7)
 * the position "longitude,latitude" must lie inside a building of presensi_gedung.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class Presensi {
    private Presensi() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        // The public-IP lookup: answers with the caller's address as plain text.
        server.route("presensi/ip", req -> Reply.bytes("text/plain", req.remoteAddress.getBytes(StandardCharsets.UTF_8)));

        // Buildings: layer 1 under "gedung", layer 2 under "gedung2", and the circle radius in metres.
        server.route("perkuliahan/geolocation/daftar-gedung", req -> {
            req.user();
            JsonObject reply = new JsonObject();
            reply.add("gedung", gedung(store, 1));
            reply.add("gedung2", gedung(store, 2));
            reply.addProperty("radius", store.table("presensi_setting").get(0).getAsJsonObject().get("radius").getAsString());
            return Reply.ok("Daftar gedung", reply);
        });

        server.route("perkuliahan/insertkehadirandosen_baru", req -> {
            String username = req.user().get("username").getAsString();
            String jenis = req.param("stsjenisabsensi");
            String lokasi = req.optParam("lokasi", "");
            JsonObject row = new JsonObject();
            String tempat;
            if ("7".equals(jenis)) {
                JsonObject gedung = gedungAt(store, lokasi);
                if (gedung == null) {
                    throw new Fail(400, "Presensi ditolak, anda berada di luar area gedung");
                }
                tempat = gedung.get("nama").getAsString();
                row.addProperty("idlokasi", gedung.get("idlokasi").getAsString());
            } else {
                JsonObject ruang = store.first("presensi_ruang", "idruang", req.optParam("idruang", ""));
                if (ruang == null) {
                    throw new Fail(404, "QR Code ruang tidak dikenali");
                }
                tempat = ruang.get("nama").getAsString();
                row.addProperty("idruang", ruang.get("idruang").getAsString());
                row.addProperty("idlokasi", ruang.get("idlokasi").getAsString());
            }
            String waktu = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            row.addProperty("username", username);
            row.addProperty("stsjenisabsensi", jenis);
            row.addProperty("ipakses", req.optParam("ipakses", ""));
            row.addProperty("ippublik", req.optParam("ippublik", ""));
            row.addProperty("lokasi", lokasi);
            row.addProperty("stsfake", req.optParam("stsfake", ""));
            row.addProperty("versi", req.optParam("versi", ""));
            row.addProperty("waktu", waktu);
            store.insert("presensi_kehadiran", "id", row);
            JsonObject reply = new JsonObject();
            reply.addProperty("messages", "Presensi berhasil di " + tempat + " pukul " + waktu.substring(11));
            return Reply.ok("Presensi berhasil", reply);
        });

        // Attendance kept offline: each entry keeps the time it was taken.
        server.route("perkuliahan/synckehadiran", req -> {
            String username = req.user().get("username").getAsString();
            JsonArray list = req.streams().getAsJsonArray("lokasi");
            if (list == null) {
                throw new Fail(400, "Parameter lokasi harus diisi");
            }
            for (JsonElement e : list) {
                JsonObject entry = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("username", username);
                row.addProperty("stsjenisabsensi", text(entry, "stsjenis"));
                row.addProperty("lokasi", text(entry, "lokasi"));
                row.addProperty("stsfake", text(entry, "stsfake"));
                row.addProperty("waktu", text(entry, "timelog"));
                row.addProperty("offline", true);
                store.insert("presensi_kehadiran", "id", row);
            }
            return Reply.ok(list.size() + " presensi tersinkron", new JsonObject());
        });

        server.route("perkuliahan/inloglokasi", req -> {
            String username = req.user().get("username").getAsString();
            JsonArray list = req.streams().getAsJsonArray("lokasi");
            if (list == null) {
                throw new Fail(400, "Parameter lokasi harus diisi");
            }
            for (JsonElement e : list) {
                JsonObject entry = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("username", username);
                row.addProperty("lokasi", text(entry, "lokasi"));
                row.addProperty("timelog", text(entry, "timelog"));
                row.addProperty("stsfake", text(entry, "stsfake"));
                store.insert("presensi_loglokasi", "id", row);
            }
            return Reply.ok(list.size() + " lokasi tersimpan", new JsonObject());
        });
    }

    private static String text(JsonObject o, String name) {
        JsonElement v = o.get(name);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static JsonArray gedung(Store store, int lapis) {
        JsonArray list = new JsonArray();
        for (JsonObject g : store.where("presensi_gedung", row -> row.get("lapis").getAsInt() == lapis)) {
            JsonObject one = new JsonObject();
            one.addProperty("nama", g.get("nama").getAsString());
            one.addProperty("idlokasi", g.get("idlokasi").getAsString());
            one.add("koordinat", g.get("koordinat"));
            list.add(one);
        }
        return list;
    }

    /** The first-layer building whose outline holds the position "longitude,latitude", or null. */
    private static JsonObject gedungAt(Store store, String lokasi) {
        String[] parts = lokasi.split(",");
        if (parts.length != 2) {
            return null;
        }
        double lng;
        double lat;
        try {
            lng = Double.parseDouble(parts[0].trim());
            lat = Double.parseDouble(parts[1].trim());
        } catch (NumberFormatException e) {
            return null;
        }
        for (JsonObject g : store.where("presensi_gedung", row -> row.get("lapis").getAsInt() == 1)) {
            JsonArray k = g.getAsJsonArray("koordinat");
            boolean inside = false;
            for (int i = 0, j = k.size() - 1; i < k.size(); j = i++) {
                double yi = k.get(i).getAsJsonObject().get("lat").getAsDouble();
                double xi = k.get(i).getAsJsonObject().get("lng").getAsDouble();
                double yj = k.get(j).getAsJsonObject().get("lat").getAsDouble();
                double xj = k.get(j).getAsJsonObject().get("lng").getAsDouble();
                if ((yi > lat) != (yj > lat) && lng < (xj - xi) * (lat - yi) / (yj - yi) + xi) {
                    inside = !inside;
                }
            }
            if (inside) {
                return g;
            }
        }
        return null;
    }
}
