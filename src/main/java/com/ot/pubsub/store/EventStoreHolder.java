/*
 * Builds the single EventStore when the class loads, giving it two empty concurrent caches and a
 * kind-0 EventDatabaseHelper on database pub_sub_cloud at version 1.
 */
package com.ot.pubsub.store;

import android.content.Context;

import com.ot.pubsub.util.AppContext;

import java.util.concurrent.ConcurrentHashMap;

public abstract class EventStoreHolder {
  public static final EventStore eventStore;

  static {
    EventStore store = new EventStore();
    store.cloudDataCache = new ConcurrentHashMap<>();
    store.dataHashCache = new ConcurrentHashMap<>();
    Context context = AppContext.getContext();
    store.databaseHelper = new EventDatabaseHelper(context, "pub_sub_cloud", null, 1, 0);
    eventStore = store;
  }
}
