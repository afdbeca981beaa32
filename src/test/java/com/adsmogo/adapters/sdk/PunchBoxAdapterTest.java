/*
 * Robolectric tests that drive the two PunchBox adapters through the example Core and compare the
 * exact list of reports it records. Each test starts adapters with an ad type and a JSON key. It
 * then calls Core.idle to run queued main-looper work, including the network's delayed answers and
 * any timeouts, before asserting. Reports made synchronously therefore land in the list ahead of
 * those that come from the looper.
 */
package com.adsmogo.adapters.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.example.PunchBoxExample.Core;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PunchBoxAdapterTest {
	private static final String KEY = "{\"mPunchBoxID\":\"pub1\",\"placementID\":\"p1\"}";
	private static final String SUCCESS = "requestAdSuccess AdView 79 -2 -2";
	private static final String READY = "onInterstitialRequestResult true";
	private static final String FAILED = "onInterstitialRequestResult false";
	/**
	 * JUnit makes a new test instance for each test, so every test starts with an empty reports
	 * list and a fresh Activity.
	 */
	private final Core core = new Core();

	@Test
	public void bannerIsReportedOnceWhenPresented() {
		core.start(2, KEY);
		// An empty placementID is still expected to give a success, so the list holds two
		// identical success lines.
		core.start(2, "{\"mPunchBoxID\":\"pub1\",\"placementID\":\"\"}");
		Core.idle();
		assertEquals(Arrays.asList(SUCCESS, SUCCESS), core.reports);
	}

	@Test
	public void bannerFailsOnBadKeyNoOtherSizesNetworkFailureAndTimeout() {
		core.start(2, "{\"mPunchBoxID\":\"pub1\"}");
		core.start(2, "{\"mPunchBoxID\":\"\",\"placementID\":\"p1\"}");
		// Calls requestTimeOut directly, as if the timer had fired. No success is expected
		// afterwards, so this adapter's load, which is still queued, must not report later.
		core.start(2, KEY).requestTimeOut();
		core.isOtherSizes = false;
		core.start(2, KEY);
		Core.idle();
		// Each of the four starts is expected to give exactly one failure. "null" means no view
		// was passed; "AdView" means the banner view was passed back.
		assertEquals(Arrays.asList("requestAdFail null", "requestAdFail AdView", "requestAdFail null", "requestAdFail AdView"), core.reports);
	}

	@Test
	public void bannerReportsNothingForOtherAdTypesOrOnceReleased() {
		// Type 6 is not 128, so Core builds a banner adapter, yet it is expected to report
		// nothing.
		core.start(6, KEY);
		// clearCache and finish both run before idle, so the loads they queued must never reach
		// the listener.
		core.start(2, KEY).clearCache();
		core.start(2, KEY).finish();
		Core.idle();
		assertTrue(core.reports.isEmpty());
	}

	@Test
	public void interstitialIsShownAndClosed() {
		AdsMogoAdapter adapter = core.start(128, KEY);
		Core.idle();
		adapter.showInterstitialAd();
		// cancel dismisses the dialog, and the dismiss callback comes through the main looper;
		// that is why a second idle runs before the close report, and false means the ad was not
		// closed by a click.
		ShadowDialog.getLatestDialog().cancel();
		Core.idle();
		assertEquals(Arrays.asList(READY, "onInterstitialShowSucceed", "onInterstitialClosed false"), core.reports);
	}

	@Test
	public void interstitialFailsOnBadKeyNotReadyTimeoutAndNetworkFailure() {
		core.start(128, "not json");
		AdsMogoAdapter pending = core.start(128, KEY);
		// Shows before the load has answered, then times out and finishes. Between them, these
		// calls are expected to add two failures and no READY.
		pending.showInterstitialAd();
		pending.requestTimeOut();
		pending.finish();
		core.start(128, "{\"mPunchBoxID\":\"\",\"placementID\":\"p1\"}");
		Core.idle();
		assertEquals(Arrays.asList(FAILED, FAILED, FAILED, FAILED), core.reports);
	}

	@Test
	public void interstitialShowsNothingOnAFinishingActivity() {
		AdsMogoAdapter adapter = core.start(128, KEY);
		Core.idle();
		// No idle follows, and no report beyond READY is expected once the activity is finishing.
		core.activity.finish();
		adapter.showInterstitialAd();
		assertEquals(Arrays.asList(READY), core.reports);
	}

	@Test
	public void finishedInterstitialIsDestroyedAndReportsNothingMore() {
		AdsMogoAdapter adapter = core.start(128, KEY);
		Core.idle();
		adapter.showInterstitialAd();
		// Finishes right after showing and before idle. The dialog must end up dismissed, and its
		// queued dismiss callback must not produce a close report.
		adapter.finish();
		Core.idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(Arrays.asList(READY, "onInterstitialShowSucceed"), core.reports);
	}

	@Test
	public void clickReturnsTheRation() {
		// Both adapter kinds are expected to return a Ration with the same key they were given.
		assertEquals(KEY, core.start(2, KEY).click().key);
		assertEquals(KEY, core.start(128, KEY).click().key);
	}
}
