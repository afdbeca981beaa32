/*
 * Runs the full adapter flow once, outside the assertion tests, printing every report. Its nested
 * Core plays both roles the adapters need: it answers config queries and receives the listener
 * callbacks. Core.start records the ad type, wraps the key in a Ration, builds the interstitial
 * adapter for type 128 and the banner adapter otherwise, attaches itself as listener and calls
 * handle. Core.idle then advances the main looper far enough for delayed answers and timeouts to
 * run. The tests reuse Core and depend on its exact report strings.
 */
package com.adsmogo.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.adapters.AdsMogoCoreListener;
import com.adsmogo.adapters.sdk.PunchBoxAdapter;
import com.adsmogo.adapters.sdk.PunchBoxInterstitialAdapter;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Ration;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Does the mediation core's part; README shows how to run it. */
@RunWith(RobolectricTestRunner.class)
public class PunchBoxExample {
	@Test
	public void run() {
		Core core = new Core();
		// Falls back to "2", a banner; a value that is not a number makes parseInt throw
		// NumberFormatException.
		int adType = Integer.parseInt(System.getProperty("adType", "2"));
		AdsMogoAdapter adapter = core.start(adType, System.getProperty("key", "{\"mPunchBoxID\":\"pub1\",\"placementID\":\"p1\"}"));
		Core.idle();
		// A banner only needs releasing after idle; an interstitial is shown only if its load was
		// reported ready, because showing earlier has nothing to show.
		if (adType != 128) {
			adapter.clearCache();
		} else if (core.reports.contains("onInterstitialRequestResult true")) {
			adapter.showInterstitialAd();
			// Closes the adapter's dialog as a user would; the close report only appears after the
			// following idle.
			ShadowDialog.getLatestDialog().cancel();
			Core.idle();
			adapter.finish();
		}
		// Runs for both ad types; click is also called after finish on the interstitial path.
		System.out.println("click() returns the ration with key " + adapter.click().key);
	}

	/** Hands the adapters an Activity and a listener that prints each report. */
	public static class Core implements AdsMogoConfigInterface, AdsMogoCoreListener {
		/**
		 * Every report in call order, as "method arguments" lines that the tests compare exactly.
		 */
		public final List<String> reports = new ArrayList<String>();
		/**
		 * setup() takes the Activity through create, start and resume, so adapters get a live,
		 * non-finishing Activity.
		 */
		public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		public final AdsMogoConfigCenter configCenter = new AdsMogoConfigCenter();
		/**
		 * True by default; a test sets it to false to check that the banner fails.
		 */
		public boolean isOtherSizes = true;

		public AdsMogoAdapter start(int adType, String key) {
			// Set before the adapter exists, so it can read the current type through
			// getAdsMogoConfigCenter.
			configCenter.setAdType(adType);
			Ration ration = new Ration();
			ration.key = key;
			// For example, 128 gives PunchBoxInterstitialAdapter, while 2 or 6 gives
			// PunchBoxAdapter.
			AdsMogoAdapter adapter = adType == 128 ? new PunchBoxInterstitialAdapter(this, ration) : new PunchBoxAdapter(this, ration);
			// Must precede handle: the base class drops every report while its listener is null.
			adapter.setAdsMogoCoreListener(this);
			adapter.handle();
			return adapter;
		}

		/** Runs the main looper past the adapters' timeouts. */
		public static void idle() {
			// Advances the paused main looper's clock by two minutes and runs everything that
			// falls due, which covers both the 30 and the 60 second timeouts.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		}

		private void report(String line) {
			System.out.println(line);
			reports.add(line);
		}

		private static String name(ViewGroup adView) {
			// Gives null for a null view and the simple class name otherwise, for example
			// "AdView".
			return adView == null ? null : adView.getClass().getSimpleName();
		}

		@Override
		public WeakReference<Activity> getActivityReference() {
			// Returns a fresh WeakReference on each call, but the field holds the Activity
			// strongly, so get() stays non-null while Core lives.
			return new WeakReference<Activity>(activity);
		}

		@Override
		public AdsMogoConfigCenter getAdsMogoConfigCenter() {
			return configCenter;
		}

		@Override
		public boolean getIsOtherSizes() {
			return isOtherSizes;
		}

		@Override
		public void requestAdSuccess(ViewGroup adView, int type) {
			report("requestAdSuccess " + name(adView) + " " + type);
		}

		@Override
		public void requestAdSuccess(ViewGroup adView, int type, int width, int height) {
			// Produces lines such as "requestAdSuccess AdView 79 -2 -2", the form the tests
			// expect.
			report("requestAdSuccess " + name(adView) + " " + type + " " + width + " " + height);
		}

		@Override
		public void requestAdFail(ViewGroup adView) {
			report("requestAdFail " + name(adView));
		}

		@Override
		public void onInterstitialRequestResult(boolean isSucceed) {
			report("onInterstitialRequestResult " + isSucceed);
		}

		@Override
		public void onInterstitialShowSucceed() {
			report("onInterstitialShowSucceed");
		}

		@Override
		public void onInterstitialClosed(boolean isClickClose) {
			report("onInterstitialClosed " + isClickClose);
		}
	}
}
