package com.ot.pubsub.config;

import android.content.ContentValues;
import android.database.Cursor;

import com.bumptech.glide.f;
import com.ot.pubsub.crypto.CipherKeyProvider;
import com.ot.pubsub.crypto.CipherUtil;
import com.ot.pubsub.model.PubSubMessage;
import com.ot.pubsub.store.EventDatabaseHelper;
import com.ot.pubsub.util.AppContext;
import com.ot.pubsub.util.LogUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The queue of published events waiting for upload: SQLite table otpubsub (data encrypted,
 * attributes serialized), read back in insertion order and deleted once sent.
 */
public final class EventManager {
    private static volatile EventManager instance;
    public final EventDatabaseHelper databaseHelper;

    private EventManager(EventDatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
    }

    public static EventManager getInstance() {
        if (instance == null) {
            synchronized (EventManager.class) {
                if (instance == null) {
                    instance = new EventManager(new EventDatabaseHelper(AppContext.getContext(), "otpubsub.db", null, 2, 1));
                }
            }
        }
        return instance;
    }

    public static void addTrackMessage(EventManager manager, String projectId, String topic, String data, Map attributes,
            boolean needGzipAndEncrypt) {
        byte[] key = CipherKeyProvider.buildKey(CipherKeyProvider.getKeySeed()).getBytes(StandardCharsets.UTF_8);
        ContentValues values = new ContentValues();
        values.put("projectid", projectId);
        values.put("topic", topic);
        values.put("data", CipherUtil.encrypt(String.valueOf(data).getBytes(StandardCharsets.UTF_8), key));
        values.put("attribute", f.d(attributes == null ? Collections.emptyMap() : attributes));
        values.put("gzipandencrypt", needGzipAndEncrypt ? 1 : 0);
        values.put("timestamp", System.currentTimeMillis());
        synchronized (manager) {
            long row = manager.databaseHelper.getWritableDatabase().insert("otpubsub", null, values);
            LogUtil.c("MessageManager", "addTrackMessage row=" + row);
        }
    }

    /** Up to limit stored events, oldest first. */
    public synchronized List<PubSubMessage> queryMessages(int limit) {
        List<PubSubMessage> messages = new ArrayList<>();
        byte[] key = CipherKeyProvider.buildKey(CipherKeyProvider.getKeySeed()).getBytes(StandardCharsets.UTF_8);
        try (Cursor cursor = databaseHelper.getReadableDatabase().query("otpubsub",
                new String[] {"_id", "projectid", "topic", "data", "attribute", "gzipandencrypt", "timestamp"},
                null, null, null, null, "_id ASC", String.valueOf(limit))) {
            while (cursor.moveToNext()) {
                Object attributes = f.a(cursor.getBlob(4));
                messages.add(new PubSubMessage(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                        new String(CipherUtil.decrypt(cursor.getBlob(3), key), StandardCharsets.UTF_8),
                        attributes instanceof Map ? (Map<?, ?>) attributes : Collections.emptyMap(),
                        cursor.getInt(5), cursor.getLong(6)));
            }
        }
        return messages;
    }

    /** Deletes the events with these row ids; returns how many went. */
    public synchronized int deleteMessages(List<Long> rowIds) {
        return databaseHelper.deleteRows("otpubsub", rowIds);
    }
}
