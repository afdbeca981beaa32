// Stand-in for the ad network's SDK: what an ad tells its app.
package com.chance.listener;

import com.chance.exception.PBException;

public interface AdListener {
	void onReceiveAd();

	void onFailedToReceiveAd(PBException ex);

	void onPresentScreen();

	void onDismissScreen();
}
