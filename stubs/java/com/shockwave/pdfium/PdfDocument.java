// Stand-in for pdfium (com.shockwave.pdfium) in this project (no registry serves it), written from the app's calls.
// It renders nothing: it reads the page count, the title and the outline of a PDF.
package com.shockwave.pdfium;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class PdfDocument {
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
    private static final Pattern OBJECT = Pattern.compile("(\\d+)\\s+\\d+\\s+obj\\b(.*?)\\bendobj", Pattern.DOTALL);
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern REF = Pattern.compile("(\\d+)\\s+\\d+\\s+R\\b");
    private static final Pattern OBJECT_STREAM = Pattern.compile("/Type\\s*/ObjStm\\b");
    private static final Pattern DEST = Pattern.compile("/(?:Dest|D)\\s*\\[\\s*(\\d+)\\s+\\d+\\s+R\\b");

    /** The document information; only the title is read. */
    public static class Meta {
        private final String title;

        Meta(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

    /** One outline entry; its page index is -1 when its target is not a page of the tree. */
    public static class Bookmark {
        private final String title;
        private final long pageIdx;
        private final List<Bookmark> children;

        Bookmark(String title, long pageIdx, List<Bookmark> children) {
            this.title = title;
            this.pageIdx = pageIdx;
            this.children = children;
        }

        public String getTitle() {
            return title;
        }

        public long getPageIdx() {
            return pageIdx;
        }

        public boolean hasChildren() {
            return !children.isEmpty();
        }

        public List<Bookmark> getChildren() {
            return children;
        }
    }

    private final int pageCount;
    private final Meta meta;
    private final List<Bookmark> tableOfContents;
    private final Map<Integer, String> objects = new HashMap<>();

    /** Reads the bytes of a PDF file; throws when they are not one or hold no page. */
    public PdfDocument(byte[] bytes) throws IOException {
        String text = new String(bytes, LATIN1);
        int header = text.indexOf("%PDF-");
        if (header < 0 || header > 1024) {
            throw new IOException("Not a PDF document");
        }
        // The text of the file with the objects of its compressed object streams added.
        StringBuilder all = new StringBuilder(text);
        Matcher object = OBJECT.matcher(text);
        while (object.find()) {
            // A later revision of an object replaces the earlier one.
            objects.put(Integer.valueOf(object.group(1)), object.group(2));
            // Only Flate-compressed object streams are unpacked, so pages kept in an object stream
            // with another encoding are not seen. If all of a file's pages sit in such streams,
            // this stub throws the no-page IOException, although PDFium opens the file.
            if (OBJECT_STREAM.matcher(object.group(2)).find()) {
                all.append(unpackObjectStream(object.group(2)));
            }
        }
        // Pages are counted as every /Type /Page object in the file text, so a page object left
        // over from an earlier revision or outside the page tree counts too. PDFium counts only
        // the pages of the page tree.
        int pages = 0;
        Matcher page = PAGE.matcher(all);
        while (page.find()) {
            pages++;
        }
        if (pages == 0) {
            throw new IOException("No page found in the PDF document");
        }
        pageCount = pages;
        String catalog = objects.get(lastRef(text, "/Root"));
        String info = objects.get(lastRef(text, "/Info"));
        meta = new Meta(info == null ? null : string(info, "/Title"));
        List<Integer> pageOrder = new ArrayList<>();
        if (catalog != null) {
            collectPages(ref(catalog, "/Pages"), pageOrder, new HashSet<Integer>());
        }
        String outlines = catalog == null ? null : objects.get(ref(catalog, "/Outlines"));
        tableOfContents = outlines == null ? new ArrayList<Bookmark>()
                : readOutline(ref(outlines, "/First"), pageOrder, new HashSet<Integer>());
    }

    /**
     * pdfium-android gives the page count, the metadata and the outline through PdfiumCore methods
     * that take the document, not through PdfDocument as here.
     */
    public int getPageCount() {
        return pageCount;
    }

    public Meta getMeta() {
        return meta;
    }

    public List<Bookmark> getTableOfContents() {
        return tableOfContents;
    }

    /**
     * Inflates a Flate-compressed object stream, keeps each object in it and returns its text;
     * an object stream in another encoding gives nothing.
     */
    private String unpackObjectStream(String body) {
        Matcher first = Pattern.compile("/First\\s+(\\d+)").matcher(body);
        Matcher data = Pattern.compile("stream\\r?\\n").matcher(body);
        if (!body.contains("/FlateDecode") || !first.find() || !data.find()) {
            return "";
        }
        Inflater inflater = new Inflater();
        inflater.setInput(body.substring(data.end()).getBytes(LATIN1));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buffer, 0, n);
            }
        } catch (DataFormatException e) {
            return "";
        } finally {
            inflater.end();
        }
        String content = new String(out.toByteArray(), LATIN1);
        int start = Math.min(Integer.parseInt(first.group(1)), content.length());
        // The header is pairs of object number and offset from start.
        String[] header = content.substring(0, start).trim().split("\\s+");
        for (int i = 0; i + 1 < header.length; i += 2) {
            try {
                int from = start + Integer.parseInt(header[i + 1]);
                int to = i + 3 < header.length ? start + Integer.parseInt(header[i + 3]) : content.length();
                objects.put(Integer.valueOf(header[i]), content.substring(Math.min(from, to), to));
            } catch (RuntimeException e) {
                return content;
            }
        }
        return content;
    }

    private void collectPages(Integer node, List<Integer> pageOrder, Set<Integer> seen) {
        String body = node == null || !seen.add(node) ? null : objects.get(node);
        if (body == null) {
            return;
        }
        if (PAGE.matcher(body).find()) {
            pageOrder.add(node);
            return;
        }
        Matcher kids = Pattern.compile("/Kids\\s*\\[([^\\]]*)\\]").matcher(body);
        if (kids.find()) {
            Matcher kid = REF.matcher(kids.group(1));
            while (kid.find()) {
                collectPages(Integer.valueOf(kid.group(1)), pageOrder, seen);
            }
        }
    }

    private List<Bookmark> readOutline(Integer first, List<Integer> pageOrder, Set<Integer> seen) {
        List<Bookmark> list = new ArrayList<>();
        for (Integer item = first; item != null && seen.add(item); ) {
            String body = objects.get(item);
            if (body == null) {
                break;
            }
            // The target is in the item, or in its action when that is held in another object.
            Matcher dest = DEST.matcher(body);
            String action = objects.get(ref(body, "/A"));
            if (!dest.find() && action != null) {
                dest = DEST.matcher(action);
            }
            // Only a destination written as a page reference is followed. A named destination
            // gives -1 here, although PDFium resolves names. A page that the page-tree walk did
            // not reach also gives -1.
            long pageIdx = dest.find(0) ? pageOrder.indexOf(Integer.valueOf(dest.group(1))) : -1;
            list.add(new Bookmark(string(body, "/Title"), pageIdx, readOutline(ref(body, "/First"), pageOrder, seen)));
            item = ref(body, "/Next");
        }
        return list;
    }

    private static Integer ref(String dict, String key) {
        Matcher m = Pattern.compile(Pattern.quote(key) + "\\s*(\\d+)\\s+\\d+\\s+R\\b").matcher(dict);
        return m.find() ? Integer.valueOf(m.group(1)) : null;
    }

    private static Integer lastRef(String text, String key) {
        Matcher m = Pattern.compile(Pattern.quote(key) + "\\s*(\\d+)\\s+\\d+\\s+R\\b").matcher(text);
        Integer last = null;
        while (m.find()) {
            last = Integer.valueOf(m.group(1));
        }
        return last;
    }

    /** Reads the literal (...) or hex <...> string under key, or in the object it refers to, or null. */
    private String string(String dict, String key) {
        // In an encrypted file the strings are read as stored, not decrypted as PDFium does, so a
        // title or outline text may come back unreadable.
        String held = objects.get(ref(dict, key));
        if (held != null) {
            dict = key + " " + held.trim();
        }
        Matcher m = Pattern.compile(Pattern.quote(key) + "\\s*([(<])").matcher(dict);
        if (!m.find()) {
            return null;
        }
        StringBuilder raw = new StringBuilder();
        int i = m.end();
        if (m.group(1).equals("<")) {
            String hex = dict.substring(i, Math.max(i, dict.indexOf('>', i))).replaceAll("\\s", "");
            for (int h = 0; h + 1 < hex.length(); h += 2) {
                raw.append((char) Integer.parseInt(hex.substring(h, h + 2), 16));
            }
        } else {
            for (int depth = 1; i < dict.length(); i++) {
                char c = dict.charAt(i);
                if (c == '\\' && i + 1 < dict.length()) {
                    char n = dict.charAt(++i);
                    if (n >= '0' && n <= '7') {
                        int end = i;
                        while (end < dict.length() && end < i + 3 && dict.charAt(end) >= '0' && dict.charAt(end) <= '7') {
                            end++;
                        }
                        raw.append((char) Integer.parseInt(dict.substring(i, end), 8));
                        i = end - 1;
                    } else {
                        int at = "nrtbf".indexOf(n);
                        raw.append(at >= 0 ? "\n\r\t\b\f".charAt(at) : n);
                    }
                    continue;
                }
                depth += c == '(' ? 1 : c == ')' ? -1 : 0;
                if (depth == 0) {
                    break;
                }
                raw.append(c);
            }
        }
        byte[] bytes = raw.toString().getBytes(LATIN1);
        if (bytes.length >= 2 && (bytes[0] & 0xFF) == 0xFE && (bytes[1] & 0xFF) == 0xFF) {
            return new String(bytes, 2, bytes.length - 2, Charset.forName("UTF-16BE"));
        }
        return raw.toString();
    }
}
