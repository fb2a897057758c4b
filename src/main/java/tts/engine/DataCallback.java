/*
 * Callback interface that receives raw PCM audio chunks the synthesis engine produces, with their
 * byte counts.
 */
package tts.engine;

/**
 * 合成引擎获得裸数据后的回调
 */

public interface DataCallback {
    int onData(byte[] pcmData, int dataSize);
}
