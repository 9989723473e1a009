/*
 * Callable whose call does no work and always returns null.
 */
package com.iap.common.model;

import java.util.concurrent.Callable;

public final class NullCallable implements Callable {
    @Override // java.util.concurrent.Callable
    public final Object call() {
        return null;
    }
}
