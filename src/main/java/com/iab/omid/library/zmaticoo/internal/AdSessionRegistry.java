/*
 * Keeps the process-wide list of running ad sessions behind one eagerly created singleton; callers
 * add and remove sessions and read them through a read-only view.
 */
package com.iab.omid.library.zmaticoo.internal;

import com.iab.omid.library.zmaticoo.adsession.AdSessionInternal;

import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The ad sessions that are running.
 */
public final class AdSessionRegistry {
    private static final AdSessionRegistry instance = new AdSessionRegistry();
    /**
     * Copy-on-write lets readers iterate while another thread adds or removes. addIfAbsent
     * compares with equals, which AdSessionInternal does not override, so only the same instance
     * counts as a duplicate.
     */
    private final CopyOnWriteArrayList<AdSessionInternal> adSessions = new CopyOnWriteArrayList<>();

    private AdSessionRegistry() {
    }

    public static AdSessionRegistry getInstance() {
        return instance;
    }

    public void add(AdSessionInternal session) {
        adSessions.addIfAbsent(session);
    }

    public void remove(AdSessionInternal session) {
        adSessions.remove(session);
    }

    public Collection<AdSessionInternal> getAdSessions() {
        // The view wraps the live list rather than a copy, so later adds and removes show through
        // it.
        return Collections.unmodifiableCollection(adSessions);
    }
}
