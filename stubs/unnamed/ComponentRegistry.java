// Stand-in for the ad-session registry of StartApp's embedded Open Measurement SDK (not served): the ad sessions
// (Feature) being measured, to which the view tracker and the volume and screen-state observers report.
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ComponentRegistry {
    private static final ComponentRegistry INSTANCE = new ComponentRegistry();
    private final List<Feature> features = new CopyOnWriteArrayList<>();

    public static ComponentRegistry getInstance() {
        return INSTANCE;
    }

    /** The live list: a session is measured while it is in it. */
    public List<Feature> getFeatures() {
        return features;
    }
}
