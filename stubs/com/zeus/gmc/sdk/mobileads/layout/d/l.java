// Stand-in for an internal class of the Columbus (Xiaomi) ad SDK, which the project doesn't have: only the
// members the project's code calls, each doing nothing here.
package com.zeus.gmc.sdk.mobileads.layout.d;

public class l {
    public void a() {
    }
}
