// Stand-in for the ad network's SDK: a request.
package com.chance.ads;

public class AdRequest {
}
