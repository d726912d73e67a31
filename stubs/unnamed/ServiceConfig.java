// Stand-in for the volume calculator of StartApp's embedded Open Measurement SDK (not served): the device volume as
// a share of its maximum.
package unnamed;

public final class ServiceConfig {
    public float toVolume(int volume, int max) {
        return max <= 0 || volume <= 0 ? 0f : Math.min(1f, volume / (float) max);
    }
}
