// Stand-in for an internal class of the Yandex Mobile Ads SDK, which the project doesn't have: only the
// members the project's code calls, each doing nothing here.
package yads;

public class bt1 {
    public static void a(bt1 target, java.util.Map values) {
    }

    public static void a(bt1 target, fo2 value) {
    }

    public static void a(bt1 target, Throwable error) {
    }
}
