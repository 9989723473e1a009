/*
 * Tests the pieces behind the analytics entry point directly, without calling create: the event
 * store, the token manager and the upload scheduler, against the local server from the base class.
 * Events are added with addTrackMessage, read back with queryMessages in insertion order and
 * removed by row id. upload(true) is checked right after it returns, so its sends and deletions
 * are complete by then. Token and upload tests first put the project's config into
 * ConfigEntityManager's map.
 */
package com.ot.pubsub;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.ot.pubsub.config.EventManager;
import com.ot.pubsub.core.ConfigEntityManager;
import com.ot.pubsub.model.PubSubMessage;
import com.ot.pubsub.token.TokenManager;
import com.ot.pubsub.upload.RefreshScheduler;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The parts of PubSubAnalytics: the SQLite event store, the token cache and the upload. */
@RunWith(RobolectricTestRunner.class)
public class PubSubUploadTest extends PubSubTestSupport {

    private static Map<String, String> attrs(String value) {
        Map<String, String> map = new HashMap<>();
        map.put("k", value);
        return map;
    }

    @Test
    public void eventStore_insertsEncryptedReadsInOrderAndDeletesByRowIds() {
        EventManager manager = EventManager.getInstance();
        // Three rows over two projects; the second has null attributes and the gzip flag set.
        EventManager.addTrackMessage(manager, "p1", "t1", "first", attrs("1"), false);
        EventManager.addTrackMessage(manager, "p1", "t2", "second", null, true);
        EventManager.addTrackMessage(manager, "p2", "t1", "third", attrs("3"), false);

        // A limit of 2 returns the two oldest rows, regardless of their project.
        List<PubSubMessage> two = manager.queryMessages(2);
        assertEquals(2, two.size());
        assertEquals("first", two.get(0).data);
        assertEquals(attrs("1"), two.get(0).attributes);
        assertEquals("t2", two.get(1).topic);
        assertEquals(1, two.get(1).gzipFlag);
        // Null attributes read back as an empty map.
        assertEquals(Collections.emptyMap(), two.get(1).attributes);
        // The raw data column is read as ISO-8859-1 so each byte maps to one char; the payload
        // text must not appear in it.
        try (Cursor raw = manager.databaseHelper.getReadableDatabase().rawQuery("SELECT data FROM otpubsub", null)) {
            raw.moveToFirst();
            assertFalse(new String(raw.getBlob(0), StandardCharsets.ISO_8859_1).contains("first"));
        }

        // deleteMessages returns the number of rows removed; deleting an already removed row id
        // returns 0 below.
        assertEquals(2, manager.deleteMessages(Arrays.asList(two.get(0).rowId, two.get(1).rowId)));
        List<PubSubMessage> left = manager.queryMessages(10);
        assertEquals(1, left.size());
        assertEquals("third", left.get(0).data);
        assertEquals(0, manager.deleteMessages(Collections.singletonList(two.get(0).rowId)));
    }

    @Test
    public void token_fetchedOnceThenCachedAndStoredExpiredOneIsRefreshed() throws Exception {
        ConfigEntityManager.getInstance().configMap.put("p1", config("p1"));
        // A token issued 3,500 s ago with a 3,600 s lifetime has 100 s left, under the
        // three-minute margin stated below, so getToken must fetch a new one.
        String stale = new JSONObject().put("token", "old").put("timestamp", System.currentTimeMillis() - 3_500_000L)
                .put("expires_in", 3600).toString();
        TokenManager.putLocalToken("p1", stale);

        String token = TokenManager.getInstance().getToken("p1");
        assertNotEquals("old", token);
        assertFalse(token.isEmpty());
        // The second call is served without a fetch; the request count stays at 1.
        assertEquals(token, TokenManager.getInstance().getToken("p1"));
        assertEquals(1, server.tokenRequests.get());

        // Dropping the singleton makes the token come from storage; the request count still at 1
        // shows no fetch was made.
        TokenManager.instance = null;
        assertEquals("stored token read back", token, TokenManager.getInstance().getToken("p1"));
        assertEquals(1, server.tokenRequests.get());

        // The server now issues 180 s tokens, so a freshly refreshed one has exactly 3 minutes
        // left and already counts as expired, making getToken return an empty string.
        server.tokenLifetimeSeconds = 180;
        TokenManager.getInstance().forceRefresh("p1");
        assertEquals("a token that ends within 3 minutes counts as expired", "",
                TokenManager.getInstance().getToken("p1"));
    }

    @Test
    public void upload_sendsWithTokenAndFailingServerLeavesEventsStored() throws Exception {
        ConfigEntityManager.getInstance().configMap.put("p1", config("p1"));
        EventManager manager = EventManager.getInstance();
        EventManager.addTrackMessage(manager, "p1", "t1", "a", attrs("1"), false);
        EventManager.addTrackMessage(manager, "p1", "t2", "b", null, false);

        // With the server failing, upload(true) leaves both rows stored and the server receives
        // nothing.
        server.failing = true;
        RefreshScheduler.getInstance().upload(true);
        assertEquals(2, manager.queryMessages(10).size());
        assertTrue(server.received().isEmpty());

        server.failing = false;
        // Once the server accepts, both events are sent in insertion order and the store is
        // emptied.
        RefreshScheduler.getInstance().upload(true);
        List<JSONObject> got = server.received();
        assertEquals(2, got.size());
        assertEquals("a", got.get(0).getString("data"));
        assertEquals("1", got.get(0).getJSONObject("attributes").getString("k"));
        assertEquals("t2", got.get(1).getString("topic"));
        assertTrue(manager.queryMessages(10).isEmpty());
    }

    @Test
    public void upload_rejectedTokenIsRefreshedAndEventsGoOnTheNextUpload() throws Exception {
        ConfigEntityManager.getInstance().configMap.put("p1", config("p1"));
        EventManager manager = EventManager.getInstance();
        EventManager.addTrackMessage(manager, "p1", "t1", "a", null, false);
        String first = TokenManager.getInstance().getToken("p1");

        // The server now rejects the token fetched above; the upload fetches a second token, so
        // the request count reaches 2, but keeps the event stored.
        server.expireTokens();
        RefreshScheduler.getInstance().upload(true);
        assertEquals(1, manager.queryMessages(10).size());
        assertEquals(2, server.tokenRequests.get());
        assertNotEquals(first, TokenManager.getInstance().getToken("p1"));

        // The next upload uses the new token, delivers the event and empties the store.
        RefreshScheduler.getInstance().upload(true);
        assertEquals(1, server.received().size());
        assertArrayEquals(new Object[0], manager.queryMessages(10).toArray());
    }
}
