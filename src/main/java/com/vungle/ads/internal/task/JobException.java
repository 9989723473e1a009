/*
 * A checked exception that carries only a nullable message; JobCreator.create declares it.
 */
package com.vungle.ads.internal.task;

import org.jetbrains.annotations.Nullable;

public final class JobException extends Exception {
    public JobException(@Nullable String msg) {
        super(msg);
    }
}
