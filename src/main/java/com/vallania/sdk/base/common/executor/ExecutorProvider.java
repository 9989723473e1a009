package com.vallania.sdk.base.common.executor;

import java.util.concurrent.Executor;

/**
 * The SDK's background executor; null until the SDK sets one.
 */
public final class ExecutorProvider {
    public static volatile Executor executor;

    private ExecutorProvider() {
    }
}
