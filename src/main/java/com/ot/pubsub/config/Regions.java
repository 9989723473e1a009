/*
 * A static initializer runs once, when Regions is first loaded. It fills RegionInfo's static host
 * fields by decoding their stored encoded forms, then registers the India and Russia hosts under
 * country codes in the shared region map.
 */
package com.ot.pubsub.config;

import java.util.concurrent.ConcurrentHashMap;

public abstract class Regions {
    public static final RegionInfo defaultRegion = new RegionInfo();

    static {
        RegionInfo.firstHost = RegionInfo.decode(RegionInfo.firstHostEncoded);
        RegionInfo.secondHost = RegionInfo.decode(RegionInfo.secondHostEncoded);
        RegionInfo.russiaHost = RegionInfo.decode(RegionInfo.russiaHostEncoded);
        RegionInfo.indiaHost = RegionInfo.decode(RegionInfo.indiaHostEncoded);
        RegionInfo.fifthHost = RegionInfo.decode(RegionInfo.fifthHostEncoded);
        RegionInfo.sixthHost = RegionInfo.decode(RegionInfo.sixthHostEncoded);
        RegionInfo.seventhHost = RegionInfo.decode(RegionInfo.seventhHostEncoded);

        // This block adds only the "IN" and "RU" entries; it does not put the other five decoded
        // hosts into the map.
        ConcurrentHashMap hostMap = RegionInfo.regionHosts;
        hostMap.put("IN", RegionInfo.indiaHost);
        hostMap.put("RU", RegionInfo.russiaHost);
    }

}
