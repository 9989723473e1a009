// Stand-in for the TradPlus SDK's TPBaseAd (not served): the network ad object an adapter hands over
// with a load (none of its members is used here).
package com.tradplus.ads.base.bean;

public class TPBaseAd {
}
