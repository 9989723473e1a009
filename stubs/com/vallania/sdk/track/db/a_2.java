// Stand-in for an internal class of the Maticoo ad SDK (relocated as com.vallania), which the project doesn't have: only the
// members the project's code calls, each doing nothing here.
package com.vallania.sdk.track.db;

public class a_2 {
    public void b() {
    }
}
