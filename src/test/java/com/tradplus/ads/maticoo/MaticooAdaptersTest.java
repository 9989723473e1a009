/*
 * Drives the interstitial and rewarded-video adapters through the host's calls: bidding token,
 * loadAd with a load listener, then setShowListener and showAd. Every listener callback appends a
 * short string to events, so each test checks one ordered list covering both loading and showing.
 * A shown ad is found as the last child of the activity's content view, and its ad and close views
 * are clicked to act as the user. The main looper is idled to run posted callbacks and advanced in
 * time where the rewarded video has to play out.
 */
package com.tradplus.ads.maticoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.util.Base64;
import android.view.ViewGroup;

import com.maticoo.sdk.core.PlaceholderAdView;
import com.tradplus.ads.base.adapter.TPLoadAdapterListener;
import com.tradplus.ads.base.adapter.TPShowAdapterListener;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.base.common.TPError;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Drives the adapters as TradPlus does: token, load with a load listener, show with a show listener. */
@RunWith(RobolectricTestRunner.class)
public class MaticooAdaptersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Ordered record of every callback from both listeners; load failures add code and message,
     * show errors add only the code.
     */
    private final List<String> events = new ArrayList<>();

    private final TPLoadAdapterListener load = new TPLoadAdapterListener() {
        @Override
        public void loadAdapterLoaded(TPBaseAd ad) {
            events.add("loaded");
        }

        @Override
        public void loadAdapterLoadFailed(TPError error) {
            events.add("failed " + error.getErrorCode() + " " + error.getErrorMessage());
        }
    };

    private final TPShowAdapterListener show = new TPShowAdapterListener() {
        @Override
        public void onAdShown() {
            events.add("shown");
        }

        @Override
        public void onAdClosed() {
            events.add("closed");
        }

        @Override
        public void onAdVideoClicked() {
            events.add("clicked");
        }

        @Override
        public void onAdVideoError(TPError error) {
            events.add("error " + error.getErrorCode());
        }

        @Override
        public void onAdVideoStart() {
            events.add("start");
        }

        @Override
        public void onAdVideoEnd() {
            events.add("end");
        }

        @Override
        public void onReward() {
            events.add("reward");
        }
    };

    /**
     * Builds server extras: placementId, a non-empty appKey, then the varargs read as key, value
     * pairs in order. A later pair can overwrite appKey, as the failure test does with an empty
     * key, and the varargs count is expected to be even.
     */
    private static Map<String, String> server(String placementId, String... keyValues) {
        Map<String, String> extras = new HashMap<>();
        extras.put("placementId", placementId);
        extras.put("appKey", "app-1");
        for (int i = 0; i < keyValues.length; i += 2) {
            extras.put(keyValues[i], keyValues[i + 1]);
        }
        return extras;
    }

    /**
     * Runs the main looper's tasks while advancing its clock by millis; idle(0) only runs what is
     * already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Takes the last child of the content view, which is where the shown ad view is expected to
     * have been added.
     */
    private static PlaceholderAdView shownAd(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (PlaceholderAdView) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void interstitialBidsLoadsShowsIsClickedAndCloses() throws Exception {
        MaticooInterstitial adapter = new MaticooInterstitial();
        Object[] token = new Object[2];
        // The callback gets the token and the extras; the token and its time_stamp extra are kept
        // for the checks below.
        adapter.getBiddingToken(app, server("inter-1"), new HashMap<>(), (t, extras) -> {
            token[0] = t;
            token[1] = extras.get("time_stamp");
        });
        idle(0);
        // The token is Base64 of a JSON object whose placement_id and ts must match the placement
        // asked for and the time_stamp given to the callback.
        JSONObject bid = new JSONObject(new String(Base64.decode((String) token[0], Base64.NO_WRAP)));
        assertEquals("inter-1", bid.getString("placement_id"));
        assertEquals(token[1], bid.getLong("ts"));

        adapter.loadAd(app, load, new HashMap<>(), server("inter-1"));
        idle(0);
        assertEquals(Arrays.asList("loaded"), events);
        assertTrue(adapter.isReady());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter.setShowListener(show);
        adapter.showAd();
        // Showing consumes the loaded ad, so isReady turns false.
        assertFalse(adapter.isReady());
        shownAd(activity).ad.performClick();
        shownAd(activity).close.performClick();
        // The click is reported between shown and closed, in the order the views were clicked.
        assertEquals(Arrays.asList("loaded", "shown", "clicked", "closed"), events);
        adapter.clean();
    }

    @Test
    public void rewardedWatchedToTheEndRewardsOnClose() {
        MaticooInterstitialVideo adapter = new MaticooInterstitialVideo();
        adapter.loadAd(app, load, new HashMap<>(), server("reward-1"));
        idle(0);
        assertTrue(adapter.isReady());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter.setShowListener(show);

        adapter.showAd();
        // Three seconds of looper time let the video play to its end before close, so start, end
        // and reward all come before closed.
        idle(3_000);
        shownAd(activity).close.performClick();

        assertEquals(Arrays.asList("loaded", "shown", "start", "end", "reward", "closed"), events);
    }

    @Test
    public void rewardedClosedEarlyRewardsOnlyWhenAlwaysRewardIsOn() {
        Activity activity = null;
        // Runs with always_reward 0, then 1, reusing one activity; each ad is closed right after
        // show, before the video can end.
        for (String always : new String[] {"0", "1"}) {
            MaticooInterstitialVideo adapter = new MaticooInterstitialVideo();
            adapter.loadAd(app, load, new HashMap<>(), server("reward-" + always, "always_reward", always));
            idle(0);
            if (activity == null) {
                activity = Robolectric.buildActivity(Activity.class).setup().get();
            }
            adapter.setShowListener(show);
            adapter.showAd();
            shownAd(activity).close.performClick();
            adapter.clean();
        }
        // Time is advanced only after both ads are closed, so no end callback appears and the
        // reward in the second run comes from always_reward alone.
        idle(3_000);

        assertEquals(Arrays.asList("loaded", "shown", "start", "closed", "loaded", "shown", "start", "reward", "closed"), events);
    }

    @Test
    public void loadFailuresAndShowBeforeReadyAreReported() {
        MaticooInterstitial adapter = new MaticooInterstitial();
        // Empty server extras fail with a null code; the second load has an empty app key and
        // fails with 1001, and showAd with nothing loaded reports error 5.
        adapter.loadAd(app, load, new HashMap<>(), new HashMap<>());
        adapter.loadAd(app, load, new HashMap<>(), server("inter-2", "appKey", ""));
        idle(0);
        adapter.setShowListener(show);
        adapter.showAd();

        assertEquals(Arrays.asList("failed null serverExtras is empty", "failed 1001 app key is empty", "error 5"), events);
    }
}
