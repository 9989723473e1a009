// Stands in for the TradPlus ADX splash web-view listener: page shown (a), loaded (b), clicked (c),
// closed (d), and a request to open a url.
package com.tp.adx.sdk.ui;

public interface d {
    void a();

    void b();

    void c();

    void d();

    void a(String url);
}
