// Stand-in for an internal class of the AppMetrica analytics SDK, which the project doesn't have: the type only.
package io.appmetrica.analytics.idsync.internal.model;

public class RequestConfig {
}
