// Stand-in for a class of the OkHttp copy relocated inside the Maticoo ad SDK, which the project doesn't have: only the
// members the project's code calls, each doing nothing here.
package com.vallania.sdk.okhttp3.internal.connection;

public class h {
    public void a() {
    }
}
