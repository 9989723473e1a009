/*
 * Builds TPError objects for the adapters. The first method returns an error for a failed load,
 * and the other two deliver theirs straight to the given listener, as a load failure or as a video
 * error.
 */
package com.tradplus.ads.maticoo;

import com.tradplus.ads.base.adapter.TPLoadAdapterListener;
import com.tradplus.ads.base.adapter.TPShowAdapterListener;
import com.tradplus.ads.base.common.TPError;

/**
 * The TradPlus errors the Maticoo adapters report.
 */
public final class MaticooTPErrorUtil {
    private MaticooTPErrorUtil() {
    }

    /**
     * The caller supplies the error type, code and message; nothing is checked or defaulted.
     */
    public static TPError getMaticooLoadTPError(String errorType, String code, String message) {
        TPError error = new TPError(errorType);
        error.setErrorCode(code);
        error.setErrorMessage(message);
        return error;
    }

    /** A load without server extras: no placement to load. */
    public static void throwNativeAdapterInitException(TPLoadAdapterListener listener) {
        TPError error = new TPError("Adapter configuration error");
        error.setErrorMessage("serverExtras is empty");
        listener.loadAdapterLoadFailed(error);
    }

    /**
     * The caller's code is reported with the fixed message "ad not ready" through onAdVideoError.
     */
    public static void getAdShowTPError(String code, TPShowAdapterListener listener) {
        TPError error = new TPError("Show failed");
        error.setErrorCode(code);
        error.setErrorMessage("ad not ready");
        listener.onAdVideoError(error);
    }
}
