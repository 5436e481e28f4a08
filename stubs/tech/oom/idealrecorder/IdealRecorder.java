// Stand-in for idealrecorder's IdealRecorder (tech.oom.idealrecorder): records with android.media.AudioRecord into a 16-bit PCM WAV file.
package tech.oom.idealrecorder;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public final class IdealRecorder {

    private static IdealRecorder instance;

    private Context context;
    private String recordFilePath;
    private RecordConfig config = new RecordConfig(MediaRecorder.AudioSource.MIC, 16000,
            AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
    private long maxRecordTime = 60000;
    private long volumeInterval = 200;
    private StatusListener listener;
    /** The running recording; the loop goes on while this is still its own token. */
    private volatile Object session;

    private IdealRecorder() {
    }

    public static synchronized IdealRecorder getInstance() {
        if (instance == null) {
            instance = new IdealRecorder();
        }
        return instance;
    }

    /** The context is used to check the microphone permission before each recording. */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public IdealRecorder setRecordFilePath(String path) {
        recordFilePath = path;
        return this;
    }

    public IdealRecorder setRecordConfig(RecordConfig config) {
        this.config = config;
        return this;
    }

    /** Longest recording, in ms of audio; 0 or less means no limit. */
    public IdealRecorder setMaxRecordTime(long ms) {
        maxRecordTime = ms;
        return this;
    }

    /** How many ms of audio each onVoiceVolume report covers. */
    public IdealRecorder setVolumeInterval(long ms) {
        volumeInterval = ms;
        return this;
    }

    public IdealRecorder setStatusListener(StatusListener listener) {
        this.listener = listener;
        return this;
    }

    /** Starts recording on a background thread; does nothing while a recording runs. */
    public synchronized void start() {
        if (session != null) {
            return;
        }
        Object token = new Object();
        session = token;
        Recording recording = new Recording(token, config, recordFilePath, maxRecordTime, volumeInterval,
                listener, new Handler(Looper.getMainLooper()));
        new Thread(recording, "IdealRecorder").start();
    }

    /** Ends the recording; the file is written and the listener told on the main thread. */
    public synchronized void stop() {
        session = null;
    }

    private synchronized void finished(Object token) {
        if (session == token) {
            session = null;
        }
    }

    public static class RecordConfig {
        final int audioSource;
        final int sampleRate;
        final int channelConfig;
        final int audioFormat;

        public RecordConfig(int audioSource, int sampleRate, int channelConfig, int audioFormat) {
            this.audioSource = audioSource;
            this.sampleRate = sampleRate;
            this.channelConfig = channelConfig;
            this.audioFormat = audioFormat;
        }
    }

    private final class Recording implements Runnable {
        private final Object token;
        private final RecordConfig config;
        private final String path;
        private final long maxMs;
        private final long volumeMs;
        private final StatusListener listener;
        private final Handler main;

        Recording(Object token, RecordConfig config, String path, long maxMs, long volumeMs,
                  StatusListener listener, Handler main) {
            this.token = token;
            this.config = config;
            this.path = path;
            this.maxMs = maxMs;
            this.volumeMs = volumeMs;
            this.listener = listener;
            this.main = main;
        }

        private void post(Runnable call) {
            if (listener != null) {
                main.post(call);
            }
        }

        private void fail(int code, String message) {
            finished(token);
            post(() -> listener.onRecordError(code, message));
        }

        @Override
        public void run() {
            if (context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                fail(AudioRecord.ERROR, "RECORD_AUDIO permission not granted");
                return;
            }
            int channels = config.channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
            int minBuffer = AudioRecord.getMinBufferSize(config.sampleRate, config.channelConfig, config.audioFormat);
            if (minBuffer <= 0) {
                fail(minBuffer, "unsupported record config");
                return;
            }
            AudioRecord record;
            try {
                record = new AudioRecord(config.audioSource, config.sampleRate, config.channelConfig,
                        config.audioFormat, minBuffer * 2);
            } catch (RuntimeException e) {
                fail(AudioRecord.ERROR, e.toString());
                return;
            }
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                record.release();
                fail(AudioRecord.ERROR_INVALID_OPERATION, "AudioRecord could not be initialised");
                return;
            }
            RandomAccessFile out = null;
            String saveError = null;
            if (path != null) {
                try {
                    out = new RandomAccessFile(path, "rw");
                    out.setLength(0);
                    out.write(new byte[44]);
                } catch (IOException e) {
                    saveError = e.toString();
                    out = close(out);
                }
            }
            try {
                record.startRecording();
            } catch (IllegalStateException e) {
                record.release();
                close(out);
                fail(AudioRecord.ERROR_INVALID_OPERATION, e.toString());
                return;
            }
            post(() -> listener.onStartRecording());

            long rate = (long) config.sampleRate * channels;
            long maxSamples = maxMs > 0 ? maxMs * rate / 1000 : Long.MAX_VALUE;
            long volumeSamples = Math.max(1, volumeMs * rate / 1000);
            short[] buffer = new short[Math.max(1, minBuffer / 2)];
            byte[] bytes = new byte[buffer.length * 2];
            long samples = 0;
            long inVolume = 0;
            double volumeSum = 0;
            while (session == token && samples < maxSamples) {
                int n = record.read(buffer, 0, buffer.length);
                if (n < 0) {
                    int code = n;
                    post(() -> listener.onRecordError(code, "AudioRecord read failed"));
                    break;
                }
                if (n == 0) {
                    sleep();
                    continue;
                }
                n = (int) Math.min(n, maxSamples - samples);
                samples += n;
                short[] chunk = Arrays.copyOf(buffer, n);
                int length = n;
                post(() -> listener.onRecordData(chunk, length));
                if (out != null) {
                    ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(chunk);
                    try {
                        out.write(bytes, 0, n * 2);
                    } catch (IOException e) {
                        saveError = e.toString();
                        out = close(out);
                    }
                }
                for (short s : chunk) {
                    volumeSum += (double) s * s;
                    if (++inVolume == volumeSamples) {
                        int volume = (int) Math.max(0, 10 * Math.log10(volumeSum / inVolume));
                        post(() -> listener.onVoiceVolume(volume));
                        inVolume = 0;
                        volumeSum = 0;
                    }
                }
            }
            record.stop();
            record.release();
            if (out != null) {
                try {
                    out.seek(0);
                    out.write(wavHeader(config.sampleRate, channels, samples * 2));
                } catch (IOException e) {
                    saveError = e.toString();
                }
                close(out);
            }
            finished(token);
            post(() -> listener.onStopRecording());
            if (path != null) {
                String error = saveError;
                post(() -> {
                    if (error == null) {
                        listener.onFileSaveSuccess(path);
                    } else {
                        listener.onFileSaveFailed(error);
                    }
                });
            }
        }
    }

    private static RandomAccessFile close(RandomAccessFile file) {
        if (file != null) {
            try {
                file.close();
            } catch (IOException ignored) {
                // nothing more can be done with this file
            }
        }
        return null;
    }

    private static void sleep() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The 44-byte header of a PCM 16-bit WAV file holding dataBytes of samples. */
    static byte[] wavHeader(int sampleRate, int channels, long dataBytes) {
        ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt((int) (36 + dataBytes)).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) channels);
        b.putInt(sampleRate).putInt(sampleRate * channels * 2).putShort((short) (channels * 2)).putShort((short) 16);
        b.put("data".getBytes()).putInt((int) dataBytes);
        return b.array();
    }
}
