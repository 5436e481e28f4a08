// Stand-in for idealrecorder's StatusListener (tech.oom.idealrecorder); every call arrives on the main thread.
package tech.oom.idealrecorder;

public interface StatusListener {
    void onStartRecording();

    /** A copy of the samples just read; length is how many of them there are. */
    void onRecordData(short[] data, int length);

    /** Loudness of the last volume interval, in dB above one sample step (0 for silence, about 90 at full scale). */
    void onVoiceVolume(int volume);

    /** code is an AudioRecord error code. */
    void onRecordError(int code, String errorMsg);

    void onFileSaveFailed(String error);

    void onFileSaveSuccess(String fileUri);

    void onStopRecording();
}
