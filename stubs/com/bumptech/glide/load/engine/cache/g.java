// Stands in for Glide 4.16.0's SafeKeyGenerator.PoolableDigestContainer (private there): b = a SHA-256 digest.
package com.bumptech.glide.load.engine.cache;

import com.bumptech.glide.util.pool.FactoryPools;
import com.bumptech.glide.util.pool.StateVerifier;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Holds a SHA-256 digest plus the state verifier that object pools check.
 */
public final class g implements FactoryPools.Poolable {
    public final MessageDigest b;
    private final StateVerifier verifier = StateVerifier.newInstance();

    public g() {
        try {
            b = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public StateVerifier getVerifier() {
        return verifier;
    }
}
