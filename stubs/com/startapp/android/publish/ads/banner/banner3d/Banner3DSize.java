// Stand-in for com.startapp.android.publish.ads.banner.banner3d.Banner3DSize (StartApp SDK internal, not served).
// The code only creates one and keeps it (AdsBannerController); it calls no member of it.
package com.startapp.android.publish.ads.banner.banner3d;

public class Banner3DSize {
}
