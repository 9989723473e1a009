// Stands in for the PubSub SDK's id/parameter helper (not served): e = the id source sent with a token request,
// b = the banned parameter names of an app list and an event list (comma separated) as one set.
package com.ot.pubsub.util;

import android.text.TextUtils;

import java.util.HashSet;

public final class d {
    public static volatile String e = "";

    private d() {
    }

    public static HashSet<String> b(String appList, String eventList) {
        HashSet<String> names = new HashSet<>();
        for (String list : new String[] {appList, eventList}) {
            if (TextUtils.isEmpty(list)) {
                continue;
            }
            for (String name : list.split(",")) {
                if (!name.trim().isEmpty()) {
                    names.add(name.trim());
                }
            }
        }
        return names;
    }
}
