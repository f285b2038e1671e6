// Stand-in for the old Google AdMob SDK (com.google.ads.Ad): an ad.
package com.google.ads;

public interface Ad {
}
