// Stand-in for an internal class of the Yandex Mobile Ads SDK, which the project doesn't have: the type only.
package yads;

public class fo2 {
}
