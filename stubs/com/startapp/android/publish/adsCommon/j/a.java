// Stand-in for com.startapp.android.publish.adsCommon.j.a (view-tree cache of StartApp's embedded Open Measurement
// SDK, obfuscated name kept, not served). Before each walk of the view tree, d() sorts the registered ad sessions
// into visible (b()) and hidden (c()) ones and marks each visible ad view, its ancestors and its friendly
// obstructions; f() notes that the walk has passed an ad view (views drawn later may cover it); e() clears it all.
package com.startapp.android.publish.adsCommon.j;

import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import unnamed.ComponentRegistry;
import unnamed.Feature;
import unnamed.ViewStates;

public class a {
    private final HashMap<View, String> adViews = new HashMap<>();
    private final HashMap<View, ArrayList<String>> obstructions = new HashMap<>();
    private final HashSet<View> adViewsAndAncestors = new HashSet<>();
    private final HashSet<String> visible = new HashSet<>(), hidden = new HashSet<>();
    private boolean adViewPassed;

    public void d() {
        for (Feature feature : ComponentRegistry.getInstance().getFeatures()) {
            View adView = feature.getAdView();
            if (adView == null || !adView.isShown()) {
                hidden.add(feature.getKey());
                continue;
            }
            visible.add(feature.getKey());
            adViews.put(adView, feature.getKey());
            for (ViewParent view = (ViewParent) adView; view instanceof View; view = view.getParent()) {
                adViewsAndAncestors.add((View) view);
            }
            for (View obstruction : feature.obstructions) {
                if (!obstructions.containsKey(obstruction)) obstructions.put(obstruction, new ArrayList<>());
                obstructions.get(obstruction).add(feature.getKey());
            }
        }
    }

    public HashSet<String> b() {
        return visible;
    }

    public HashSet<String> c() {
        return hidden;
    }

    /** The ad session id when the view is a visible ad view. */
    public String a(View view) {
        return adViews.get(view);
    }

    /** The sessions for which the view is a friendly obstruction, or null. */
    public ArrayList<String> b(View view) {
        return obstructions.get(view);
    }

    public int c(View view) {
        return adViewsAndAncestors.contains(view) ? ViewStates.FULL
                : adViewPassed ? ViewStates.OBSTRUCTION : ViewStates.IGNORED;
    }

    public void f() {
        adViewPassed = true;
    }

    public void e() {
        adViews.clear();
        obstructions.clear();
        adViewsAndAncestors.clear();
        visible.clear();
        hidden.clear();
        adViewPassed = false;
    }
}
