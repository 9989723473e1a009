// Stand-in for an internal class of the Yandex Mobile Ads SDK, which the project doesn't have: only the
// members the project's code calls, each doing nothing here.
package yads;

public class dd0 {
    public void a() {
    }
}
