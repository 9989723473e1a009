// Stand-in for an internal class of the video player bundled (relocated) in the Maticoo ad SDK, which the project doesn't have: only the
// members the project's code calls, each doing nothing here.
package com.vallania.sdk.video.guava;

public class e1 {
    public void b() {
    }
}
