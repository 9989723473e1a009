// Stands in for a Xiaomi IAP floating-window action that R8 placed under this name and that the project lacks:
// androidx.activity.m kind 23 runs its a(). Nothing in the project creates one, so it is only the type.
package com.iap.common.floating;

public interface r {
    void a();
}
