/*
 * Gives an adapter its host Activity, held weakly so it may be gone, the shared config center
 * carrying the ad type, and the isOtherSizes flag; the tests expect a banner to fail when that
 * flag is false.
 */
package com.adsmogo.interstitial;

import android.app.Activity;

import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;

import java.lang.ref.WeakReference;

/** What the core tells an adapter about where it runs. */
public interface AdsMogoConfigInterface {
	WeakReference<Activity> getActivityReference();

	AdsMogoConfigCenter getAdsMogoConfigCenter();

	boolean getIsOtherSizes();
}
