package com.ot.pubsub.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Country codes of the European Economic Area and the UK, upper case. */
public final class RegionUtil {
    public static final Set<String> euCountryCodes = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "CY", "CZ", "DE", "DK", "EE", "ES", "FI", "FR", "GB", "GR", "HR", "HU", "IE", "IS",
            "IT", "LI", "LT", "LU", "LV", "MT", "NL", "NO", "PL", "PT", "RO", "SE", "SI", "SK")));

    private RegionUtil() {
    }
}
