package com.ot.pubsub.crypto;

import android.text.TextUtils;
import android.util.Base64;

import com.ot.pubsub.util.LogUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES-CBC with a random IV in front of the cipher text; the AES key is the SHA-256 of the given key. */
public final class CipherUtil {
    /** The key of the SDK's encrypted preference entries (the stored tokens). */
    public static final String secretKey = CipherKeyProvider.buildKey(CipherKeyProvider.getKeySeed());

    private static final SecureRandom RANDOM = new SecureRandom();

    private CipherUtil() {
    }

    public static byte[] encrypt(byte[] data, byte[] key) {
        try {
            byte[] iv = new byte[16];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, aesKey(key), new IvParameterSpec(iv));
            byte[] sealed = cipher.doFinal(data);
            byte[] out = Arrays.copyOf(iv, 16 + sealed.length);
            System.arraycopy(sealed, 0, out, 16, sealed.length);
            return out;
        } catch (Exception e) {
            throw new IllegalStateException("encrypt failed", e);
        }
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, aesKey(key), new IvParameterSpec(data, 0, 16));
            return cipher.doFinal(data, 16, data.length - 16);
        } catch (Exception e) {
            throw new IllegalStateException("decrypt failed", e);
        }
    }

    /** Base64 text of the encrypted UTF-8 bytes. */
    public static String encrypt(String plain, String key) {
        return Base64.encodeToString(encrypt(plain.getBytes(StandardCharsets.UTF_8), key.getBytes(StandardCharsets.UTF_8)),
                Base64.NO_WRAP);
    }

    /** The reverse of encrypt(String, String); "" when the text cannot be decrypted. */
    public static String decrypt(String sealed, String key) {
        if (TextUtils.isEmpty(sealed)) {
            return "";
        }
        try {
            return new String(decrypt(Base64.decode(sealed, Base64.NO_WRAP), key.getBytes(StandardCharsets.UTF_8)),
                    StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            LogUtil.h("CipherUtil", "decrypt failed: " + e);
            return "";
        }
    }

    private static SecretKeySpec aesKey(byte[] key) throws Exception {
        return new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key), "AES");
    }
}
