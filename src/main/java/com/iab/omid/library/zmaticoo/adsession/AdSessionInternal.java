/*
 * Pairs one measured ad with the publisher that carries its state, under a random UUID string
 * fixed at construction.
 */
package com.iab.omid.library.zmaticoo.adsession;

import com.iab.omid.library.zmaticoo.publisher.AdSessionStatePublisher;

import java.util.UUID;

/**
 * One measured ad: its id and where its state is published.
 */
public class AdSessionInternal {
    /**
     * Final and set once per instance, so the id stays the same for the session's whole life.
     */
    private final String adSessionId = UUID.randomUUID().toString();
    private final AdSessionStatePublisher statePublisher;

    public AdSessionInternal(AdSessionStatePublisher statePublisher) {
        this.statePublisher = statePublisher;
    }

    public String getAdSessionId() {
        return adSessionId;
    }

    public AdSessionStatePublisher getStatePublisher() {
        return statePublisher;
    }
}
