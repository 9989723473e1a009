// Stand-in for an internal class of the video player bundled (relocated) in the Maticoo ad SDK, which the project doesn't have: the type only.
package com.vallania.sdk.video.exo;

public class e0 {
}
