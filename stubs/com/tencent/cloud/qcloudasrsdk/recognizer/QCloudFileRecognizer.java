// Stand-in for the Tencent cloud ASR SDK's QCloudFileRecognizer (com.tencent.cloud.qcloudasrsdk): no recogniser here, so it describes the audio it is given.
package com.tencent.cloud.qcloudasrsdk.recognizer;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cloud.qcloudasrsdk.models.QCloudFileRecognitionParams;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

public class QCloudFileRecognizer {

    static final int STATUS_DONE = 2;
    static final int STATUS_FAILED = 3;

    /** A 20 ms frame louder than this (about -40 dBFS) counts as sound. */
    private static final double SOUND_LEVEL = 328;

    private static final AtomicLong NEXT_REQUEST_ID = new AtomicLong(1);

    private QCloudFileRecognizerListener callback;

    /** The keys would sign requests to the cloud service, which the stand-in does not call. */
    public QCloudFileRecognizer(String appId, String secretId, String secretKey) {
    }

    public void setCallback(QCloudFileRecognizerListener callback) {
        this.callback = callback;
    }

    /** Works on a background thread and answers on the main thread. */
    public void recognize(QCloudFileRecognitionParams params) {
        long requestId = NEXT_REQUEST_ID.getAndIncrement();
        Handler main = new Handler(Looper.getMainLooper());
        byte[] data = params.getData();
        new Thread(() -> {
            String text = "";
            Exception error = null;
            try {
                text = describe(data);
            } catch (Exception e) {
                error = e;
            }
            String result = text;
            Exception failure = error;
            main.post(() -> {
                if (callback != null) {
                    callback.recognizeResult(this, requestId, result,
                            failure == null ? STATUS_DONE : STATUS_FAILED, failure);
                }
            });
        }, "QCloudFileRecognizer").start();
    }

    /**
     * Reads 16-bit PCM, from a WAV file or raw (then taken as 16 kHz mono), and tells its length,
     * how much of it holds sound, and how loud it is, after a "[start,end]" time span.
     */
    static String describe(byte[] data) {
        if (data == null || data.length == 0) {
            throw new IllegalArgumentException("empty audio");
        }
        int rate = 16000;
        int channels = 1;
        int bits = 16;
        int offset = 0;
        int length = data.length;
        if (data.length >= 12 && "RIFF".equals(ascii(data, 0)) && "WAVE".equals(ascii(data, 8))) {
            offset = -1;
            int pos = 12;
            while (pos + 8 <= data.length) {
                String id = ascii(data, pos);
                int size = le(data, pos + 4, 4);
                if ("fmt ".equals(id) && pos + 24 <= data.length) {
                    channels = le(data, pos + 10, 2);
                    rate = le(data, pos + 12, 4);
                    bits = le(data, pos + 22, 2);
                } else if ("data".equals(id)) {
                    offset = pos + 8;
                    length = size < 0 || size > data.length - offset ? data.length - offset : size;
                    break;
                }
                if (size < 0) {
                    break;
                }
                pos += 8 + size + (size & 1);
            }
            if (offset < 0) {
                throw new IllegalArgumentException("no audio data in the WAV file");
            }
        }
        // Any audio other than 16-bit PCM ends here with status 3, whereas the cloud service also
        // recognises compressed audio such as MP3.
        if (bits != 16 || channels < 1 || rate < 1) {
            throw new IllegalArgumentException("only 16-bit PCM audio is supported");
        }
        int samples = length / 2;
        if (samples / channels == 0) {
            throw new IllegalArgumentException("empty audio");
        }
        int frame = Math.max(1, rate / 50) * channels;
        double sum = 0;
        double frameSum = 0;
        int inFrame = 0;
        int peak = 0;
        int soundFrames = 0;
        for (int i = 0; i < samples; i++) {
            int p = offset + 2 * i;
            int s = (short) ((data[p] & 0xff) | (data[p + 1] << 8));
            sum += (double) s * s;
            frameSum += (double) s * s;
            peak = Math.max(peak, Math.abs(s));
            if (++inFrame == frame) {
                if (Math.sqrt(frameSum / frame) >= SOUND_LEVEL) {
                    soundFrames++;
                }
                frameSum = 0;
                inFrame = 0;
            }
        }
        double seconds = (double) samples / channels / rate;
        String span = String.format(Locale.US, "[0:0.000,%d:%.3f]", (int) (seconds / 60), seconds % 60);
        if (peak == 0) {
            return span + String.format(Locale.US, "录音%.1f秒，全程静音", seconds);
        }
        double meanDb = 20 * Math.log10(Math.sqrt(sum / samples) / 32768);
        double peakDb = 20 * Math.log10(peak / 32768.0);
        if (soundFrames == 0) {
            return span + String.format(Locale.US, "录音%.1f秒，没有明显的声音（平均%.0f dB，最高%.0f dB）",
                    seconds, meanDb, peakDb);
        }
        return span + String.format(Locale.US, "录音%.1f秒，其中约%.1f秒有声音，平均音量%.0f dB，最高%.0f dB",
                seconds, soundFrames * 0.02, meanDb, peakDb);
    }

    private static String ascii(byte[] data, int pos) {
        return new String(data, pos, 4, StandardCharsets.US_ASCII);
    }

    private static int le(byte[] data, int pos, int bytes) {
        int value = 0;
        for (int i = bytes - 1; i >= 0; i--) {
            value = (value << 8) | (data[pos + i] & 0xff);
        }
        return value;
    }
}
