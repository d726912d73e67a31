// Stand-in for the device-volume listener of StartApp's embedded Open Measurement SDK (not served).
package unnamed;

public interface VolumeListener {
    void onVolumeChanged(float volume);
}
