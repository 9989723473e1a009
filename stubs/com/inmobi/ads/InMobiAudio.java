// Stands in for InMobi's InMobiAudio ad (the InMobi SDK is not served), whose static a(audio) androidx.activity.m
// runs for any kind past 28. Its callers don't show its work, so it does nothing here.
package com.inmobi.ads;

public class InMobiAudio {
    public static void a(InMobiAudio audio) {
    }
}
