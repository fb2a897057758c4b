// Stand-in for the audio kit SDK's volume callback: receives a batch of volume levels.
package didi.audio.kit;

public interface VolumeCallback {
    void invoke(float[] volumes);
}
