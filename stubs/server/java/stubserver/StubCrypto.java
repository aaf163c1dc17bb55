/*
 * Stand-in back end (stubs/server): the server side of the app's request encryption
 * (config/crypto): AES-256-CBC with PKCS5 padding, an HMAC-SHA256 over base64 IV and cipher text,
 * the plain text base64 encoded and wrapped as a serialized string s:n:"...";, all as base64 JSON.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixlano.sisterforlecturer.config.crypto.Keys;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class StubCrypto {
    private static final byte[] KEY = Base64.getDecoder().decode(new String(Keys.databyte, StandardCharsets.US_ASCII));

    private StubCrypto() {
    }

    public static String encrypt(String plain) throws Exception {
        String base64plain = Base64.getEncoder().encodeToString(plain.getBytes(StandardCharsets.UTF_8));
        String serialized = "s:" + base64plain.length() + ":\"" + base64plain + "\";";
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
        String iv = Base64.getEncoder().encodeToString(cipher.getIV());
        String value = Base64.getEncoder().encodeToString(cipher.doFinal(serialized.getBytes(StandardCharsets.UTF_8)));
        JsonObject secure = new JsonObject();
        secure.addProperty("iv", iv);
        secure.addProperty("value", value);
        secure.addProperty("mac", mac(iv, value));
        return Base64.getEncoder().encodeToString(secure.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Decrypts a streams value; a wrong MAC or a broken wrapper throws. */
    public static String decrypt(String streams) throws Exception {
        String json = new String(Base64.getMimeDecoder().decode(streams.trim()), StandardCharsets.UTF_8);
        JsonObject secure = JsonParser.parseString(json).getAsJsonObject();
        String iv = secure.get("iv").getAsString();
        String value = secure.get("value").getAsString();
        if (!MessageDigest.isEqual(mac(iv, value).getBytes(StandardCharsets.US_ASCII),
                secure.get("mac").getAsString().getBytes(StandardCharsets.US_ASCII))) {
            throw new IllegalArgumentException("MAC mismatch");
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"),
                new IvParameterSpec(Base64.getMimeDecoder().decode(iv)));
        String serialized = new String(cipher.doFinal(Base64.getMimeDecoder().decode(value)), StandardCharsets.UTF_8);
        int open = serialized.indexOf('"');
        int close = serialized.lastIndexOf('"');
        if (!serialized.startsWith("s:") || open < 0 || close <= open) {
            throw new IllegalArgumentException("not a serialized string");
        }
        return new String(Base64.getMimeDecoder().decode(serialized.substring(open + 1, close)), StandardCharsets.UTF_8);
    }

    private static String mac(String iv, String value) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(KEY, "HmacSHA256"));
        mac.update(iv.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(value.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
