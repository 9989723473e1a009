// Stand-in for the TradPlus SDK's TPAdInfo (not served): what an ad callback reports about the ad.
package com.tradplus.ads.base.bean;

public class TPAdInfo {
    public String tpAdUnitId;
    public String adSourceName;

    public TPAdInfo(String tpAdUnitId) {
        this.tpAdUnitId = tpAdUnitId;
        this.adSourceName = "placeholder";
    }
}
