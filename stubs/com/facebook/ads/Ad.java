// Stand-in for com.facebook.ads.Ad (Audience Network SDK; served, but its code is a dex loaded at run
// time, which no JVM runs): the ad handed to the listener callbacks.
package com.facebook.ads;

public interface Ad {
}
