// Stand-in for com.startapp.android.publish.adsCommon.g.f (view-state factory of StartApp's embedded Open Measurement
// SDK, obfuscated name kept, not served). a() is the root serializer: its state is an empty frame and its children
// are the root views of the registered ad views. Below it each view is written as its frame on screen, and a view
// group's children are walked in order (in drawing order, by z, when walked in full).
package com.startapp.android.publish.adsCommon.g;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.ComponentRegistry;
import unnamed.Feature;
import unnamed.ViewSerializer;

public class f {
    private final ViewSerializer views = new ViewSerializer() {
        @Override
        public JSONObject serialize(View view) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            return frame(location[0], location[1], view.getWidth(), view.getHeight());
        }

        @Override
        public void deserialize(View view, JSONObject json, Callback callback, boolean immediate) {
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                List<View> children = new ArrayList<>();
                for (int i = 0; i < group.getChildCount(); i++) {
                    children.add(group.getChildAt(i));
                }
                if (immediate && Build.VERSION.SDK_INT >= 21) {
                    Collections.sort(children, (x, y) -> Float.compare(x.getZ(), y.getZ()));
                }
                for (View child : children) {
                    callback.onResult(child, this, json);
                }
            }
        }
    };

    private final ViewSerializer root = new ViewSerializer() {
        @Override
        public JSONObject serialize(View view) {
            return frame(0, 0, 0, 0);
        }

        @Override
        public void deserialize(View view, JSONObject json, Callback callback, boolean immediate) {
            Set<View> rootViews = new LinkedHashSet<>();
            for (Feature feature : ComponentRegistry.getInstance().getFeatures()) {
                if (feature.getAdView() != null) rootViews.add(feature.getAdView().getRootView());
            }
            for (View rootView : rootViews) {
                callback.onResult(rootView, views, json);
            }
        }
    };

    public ViewSerializer a() {
        return root;
    }

    private static JSONObject frame(int x, int y, int width, int height) {
        HashMap<String, Object> frame = new HashMap<>();
        frame.put("x", x);
        frame.put("y", y);
        frame.put("width", width);
        frame.put("height", height);
        return new JSONObject(frame);
    }
}
