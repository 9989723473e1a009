package com.ot.pubsub.config;

/** Shared holder for the instance-id bookkeeping that LaunchTask does at start. */
public final class InstanceIdManager {
    private static final InstanceIdManager INSTANCE = new InstanceIdManager();

    private InstanceIdManager() {
    }

    public static InstanceIdManager getInstance() {
        return INSTANCE;
    }
}
