package com.mi.encrypt.internal.crccr;

import java.security.SecureRandom;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One holder for two kinds: kind 0, the process-wide request key (getInstance(): a random AES key
 * and IV, sent to a server as rawKey under its RSA key, with the RSA results cached per server key),
 * and kind 4, the texts and listeners of a two-button alert dialog.
 */
public final class CryptoKeyHolder {
    private static volatile CryptoKeyHolder instance;

    public final int kind;

    public Object aesKey;
    public Object aesIv;
    /** aesKey followed by aesIv. */
    public Object rawKey;
    public Object encryptedKeyCache;
    /** Prefix of the X-MI-XKEY header: hex id of this client, 16 characters. */
    public Object clientKey;

    public Object message;
    public Object negativeText;
    public Object negativeListener;
    public Object positiveText;
    public Object positiveListener;

    public CryptoKeyHolder(int kind) {
        this.kind = kind;
    }

    public static CryptoKeyHolder getInstance() {
        if (instance == null) {
            synchronized (CryptoKeyHolder.class) {
                if (instance == null) {
                    SecureRandom random = new SecureRandom();
                    byte[] key = new byte[16];
                    byte[] iv = new byte[16];
                    byte[] id = new byte[8];
                    random.nextBytes(key);
                    random.nextBytes(iv);
                    random.nextBytes(id);
                    byte[] raw = new byte[32];
                    System.arraycopy(key, 0, raw, 0, 16);
                    System.arraycopy(iv, 0, raw, 16, 16);
                    StringBuilder hex = new StringBuilder();
                    for (byte b : id) {
                        hex.append(String.format("%02x", b));
                    }
                    CryptoKeyHolder holder = new CryptoKeyHolder(0);
                    holder.aesKey = key;
                    holder.aesIv = iv;
                    holder.rawKey = raw;
                    holder.encryptedKeyCache = new ConcurrentHashMap<>();
                    holder.clientKey = hex.toString();
                    instance = holder;
                }
            }
        }
        return instance;
    }
}
