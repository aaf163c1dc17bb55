/*
 * Stand-in back end (stubs/server): rencanastudi/ grade entry paths
 * (config/endpoint/rencanastudi/RencanaStudi): the lecturer's classes, a class's participants and
 * grades, one grade entered, the grade template (an .xlsx file made from the participants) and
 * the filled template uploaded back.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public final class RencanaStudi {
    private static final String[] HEADER = {"NIM", "NAMA", "PROGRAM STUDI", "NILAI"};

    private RencanaStudi() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        // Without a year, the newest academic year the lecturer teaches in.
        server.route("rencanastudi/daftarkelasmkdosen", req -> {
            String dosen = req.user().get("idstafdosen").getAsString();
            List<JsonObject> kelas = store.where("rs_kelas", "idstafdosen", dosen);
            String tahun = req.optParam("tahun_akademik", null);
            if (tahun == null) {
                tahun = "";
                for (JsonObject k : kelas) {
                    tahun = k.get("thnakademik").getAsString().compareTo(tahun) > 0 ? k.get("thnakademik").getAsString() : tahun;
                }
            }
            JsonArray data = new JsonArray();
            for (JsonObject k : kelas) {
                if (!k.get("thnakademik").getAsString().equals(tahun)) {
                    continue;
                }
                List<JsonObject> peserta = store.where("rs_peserta", "idkelas", k.get("idkelas").getAsString());
                int terentri = 0;
                for (JsonObject p : peserta) {
                    terentri += p.get("nilaihuruf").isJsonNull() ? 0 : 1;
                }
                JsonObject row = k.deepCopy();
                row.addProperty("jmlpeserta", String.valueOf(peserta.size()));
                row.addProperty("jmlmhs", String.valueOf(peserta.size()));
                row.addProperty("jmlnilaiterentri", String.valueOf(terentri));
                data.add(row);
            }
            JsonObject reply = new JsonObject();
            reply.add("data", data);
            return Reply.ok("Daftar kelas " + tahun, reply);
        });

        server.route("rencanastudi/nilaipeserta", req -> {
            JsonObject kelas = kelasDosen(store, req, req.param("kelas"));
            JsonArray data = new JsonArray();
            for (JsonObject p : store.where("rs_peserta", "idkelas", kelas.get("idkelas").getAsString())) {
                data.add(p);
            }
            JsonObject reply = new JsonObject();
            reply.add("data", data);
            reply.add("pilihan", pilihan(store));
            reply.add("nilai", kelas.get("nilai"));
            reply.add("thnakademik", kelas.get("thnakademik"));
            reply.add("idmatakuliah", kelas.get("idmatakuliah"));
            reply.add("statuspenyelenggaraan", kelas.get("statuspenyelenggaraan"));
            return Reply.ok("Peserta kelas " + kelas.get("namakelas").getAsString(), reply);
        });

        server.route("rencanastudi/entrynilai", req -> {
            JsonObject user = req.user();
            String nim = req.param("nim");
            JsonObject peserta = null;
            JsonObject kelas = null;
            for (JsonObject k : store.where("rs_kelas", row -> row.get("idstafdosen").getAsString().equals(user.get("idstafdosen").getAsString())
                    && row.get("thnakademik").getAsString().equals(req.param("tahun_akademik"))
                    && row.get("idmatakuliah").getAsString().equals(req.param("mata_kuliah")))) {
                for (JsonObject p : store.where("rs_peserta", "idkelas", k.get("idkelas").getAsString())) {
                    if (p.get("nim").getAsString().equals(nim)) {
                        peserta = p;
                        kelas = k;
                    }
                }
            }
            if (peserta == null) {
                throw new Fail(404, "Peserta " + nim + " tidak ditemukan pada mata kuliah ini");
            }
            terbuka(kelas);
            String nilai = req.param("nilai");
            valid(store, nim, nilai);
            peserta.addProperty("nilaihuruf", nilai);
            peserta.addProperty("penginput", user.get("nama").getAsString());
            return Reply.ok("Nilai " + nim + " berhasil disimpan", new JsonObject());
        });

        server.route("rencanastudi/templatenilai", req -> {
            JsonObject kelas = kelasDosen(store, req, req.param("kelas"));
            List<String[]> rows = new ArrayList<>();
            rows.add(HEADER);
            for (JsonObject p : store.where("rs_peserta", "idkelas", kelas.get("idkelas").getAsString())) {
                rows.add(new String[]{p.get("nim").getAsString(), p.get("nama").getAsString(),
                        p.get("namaprogramstudi").getAsString(), p.get("nilaihuruf").isJsonNull() ? "" : p.get("nilaihuruf").getAsString()});
            }
            return Reply.bytes("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", xlsx(rows));
        });

        // Every row's grade must be valid before any is stored.
        server.route("rencanastudi/uploadnilai", req -> {
            JsonObject user = req.user();
            JsonObject kelas = kelasDosen(store, req, req.param("kelas"));
            if (!kelas.get("thnakademik").getAsString().equals(req.param("tahun_akademik"))) {
                throw new Fail(400, "Tahun akademik tidak sesuai dengan kelas");
            }
            terbuka(kelas);
            Req.Upload file = req.files.get("template");
            if (file == null || file.bytes.length == 0) {
                throw new Fail(400, "File nilai harus dipilih");
            }
            List<String[]> rows;
            try {
                rows = readXlsx(file.bytes);
            } catch (Exception e) {
                throw new Fail(400, "File tidak sesuai format nilai");
            }
            if (rows.isEmpty() || !String.join(",", rows.get(0)).startsWith(String.join(",", HEADER))) {
                throw new Fail(400, "File tidak sesuai format nilai");
            }
            Map<JsonObject, String> grades = new HashMap<>();
            for (String[] row : rows.subList(1, rows.size())) {
                if (row.length < 4 || row[3].trim().isEmpty()) {
                    continue;
                }
                JsonObject peserta = null;
                for (JsonObject p : store.where("rs_peserta", "idkelas", kelas.get("idkelas").getAsString())) {
                    peserta = p.get("nim").getAsString().equals(row[0].trim()) ? p : peserta;
                }
                if (peserta == null) {
                    throw new Fail(400, "NIM " + row[0] + " bukan peserta kelas ini");
                }
                valid(store, row[0], row[3].trim());
                grades.put(peserta, row[3].trim());
            }
            for (Map.Entry<JsonObject, String> grade : grades.entrySet()) {
                grade.getKey().addProperty("nilaihuruf", grade.getValue());
                grade.getKey().addProperty("penginput", user.get("nama").getAsString());
            }
            return Reply.ok(grades.size() + " nilai berhasil diupload", new JsonObject());
        });
    }

    private static JsonObject kelasDosen(Store store, Req req, String idkelas) {
        JsonObject kelas = store.first("rs_kelas", "idkelas", idkelas);
        if (kelas == null || !kelas.get("idstafdosen").getAsString().equals(req.user().get("idstafdosen").getAsString())) {
            throw new Fail(404, "Kelas tidak ditemukan");
        }
        return kelas;
    }

    private static void terbuka(JsonObject kelas) {
        if (!kelas.get("nilai").getAsString().equals("1")) {
            throw new Fail(400, "Masa entri nilai kelas ini sudah ditutup");
        }
    }

    private static JsonArray pilihan(Store store) {
        JsonArray pilihan = new JsonArray();
        for (JsonElement row : store.table("rs_pilihan")) {
            pilihan.add(row.getAsJsonObject().get("nilaihuruf"));
        }
        return pilihan;
    }

    private static void valid(Store store, String nim, String nilai) {
        for (JsonElement p : pilihan(store)) {
            if (p.getAsString().equals(nilai)) {
                return;
            }
        }
        throw new Fail(400, "Nilai " + nilai + " untuk NIM " + nim + " tidak valid");
    }

    /** A one-sheet workbook whose cells are the given rows, as inline strings. */
    public static byte[] xlsx(List<String[]> rows) throws Exception {
        StringBuilder sheet = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><worksheet xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\"><sheetData>");
        for (int r = 0; r < rows.size(); r++) {
            sheet.append("<row r=\"").append(r + 1).append("\">");
            for (int c = 0; c < rows.get(r).length; c++) {
                String text = rows.get(r)[c].replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
                sheet.append("<c r=\"").append((char) ('A' + c)).append(r + 1).append("\" t=\"inlineStr\"><is><t>").append(text).append("</t></is></c>");
            }
            sheet.append("</row>");
        }
        sheet.append("</sheetData></worksheet>");
        String ns = "http://schemas.openxmlformats.org/";
        String[][] parts = {
                {"[Content_Types].xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Types xmlns=\"" + ns + "package/2006/content-types\">"
                        + "<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>"
                        + "<Default Extension=\"xml\" ContentType=\"application/xml\"/>"
                        + "<Override PartName=\"/xl/workbook.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml\"/>"
                        + "<Override PartName=\"/xl/worksheets/sheet1.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml\"/></Types>"},
                {"_rels/.rels", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Relationships xmlns=\"" + ns + "package/2006/relationships\">"
                        + "<Relationship Id=\"rId1\" Type=\"" + ns + "officeDocument/2006/relationships/officeDocument\" Target=\"xl/workbook.xml\"/></Relationships>"},
                {"xl/workbook.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><workbook xmlns=\"" + ns + "spreadsheetml/2006/main\" xmlns:r=\"" + ns + "officeDocument/2006/relationships\">"
                        + "<sheets><sheet name=\"Nilai\" sheetId=\"1\" r:id=\"rId1\"/></sheets></workbook>"},
                {"xl/_rels/workbook.xml.rels", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Relationships xmlns=\"" + ns + "package/2006/relationships\">"
                        + "<Relationship Id=\"rId1\" Type=\"" + ns + "officeDocument/2006/relationships/worksheet\" Target=\"worksheets/sheet1.xml\"/></Relationships>"},
                {"xl/worksheets/sheet1.xml", sheet.toString()}};
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String[] part : parts) {
                zip.putNextEntry(new ZipEntry(part[0]));
                zip.write(part[1].getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** The first sheet's rows as text, inline or shared strings and numbers alike. */
    public static List<String[]> readXlsx(byte[] file) throws Exception {
        Map<String, byte[]> parts = new HashMap<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(file))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                parts.put(entry.getName(), zip.readAllBytes());
            }
        }
        List<String> shared = new ArrayList<>();
        if (parts.containsKey("xl/sharedStrings.xml")) {
            NodeList items = xml(parts.get("xl/sharedStrings.xml")).getElementsByTagName("si");
            for (int i = 0; i < items.getLength(); i++) {
                shared.add(items.item(i).getTextContent());
            }
        }
        List<String[]> rows = new ArrayList<>();
        NodeList rowNodes = xml(parts.get("xl/worksheets/sheet1.xml")).getElementsByTagName("row");
        for (int r = 0; r < rowNodes.getLength(); r++) {
            NodeList cells = ((Element) rowNodes.item(r)).getElementsByTagName("c");
            List<String> row = new ArrayList<>();
            for (int c = 0; c < cells.getLength(); c++) {
                Element cell = (Element) cells.item(c);
                int column = cell.getAttribute("r").replaceAll("[0-9]", "").charAt(0) - 'A';
                while (row.size() < column) {
                    row.add("");
                }
                NodeList v = cell.getElementsByTagName("v");
                String text = "s".equals(cell.getAttribute("t")) ? shared.get(Integer.parseInt(v.item(0).getTextContent()))
                        : v.getLength() > 0 ? v.item(0).getTextContent() : cell.getTextContent();
                row.add(text);
            }
            rows.add(row.toArray(new String[0]));
        }
        return rows;
    }

    private static Document xml(byte[] bytes) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(false);
        return factory.newDocumentBuilder().parse(new ByteArrayInputStream(bytes));
    }
}
