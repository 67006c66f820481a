/*
 * Records microphone audio on a background thread. startRecord opens an AudioRecord, and the
 * thread keeps the PCM in memory until the recording flag is cleared, then writes a 44-byte WAV
 * header plus the samples to fileName.wav in the wav folder. stopRecord clears the flag and waits
 * for the thread. The name is read when startRecord runs, so createDefaultAudio must come first;
 * reusing a name overwrites that file.
 */
package com.beldevel.eduWp.common.util.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Records the microphone (16 kHz, mono, 16-bit PCM) into a WAV file in {@link FileUtil#getWavDir()}.
 */
public class AudioRecorderManager {
    private static final int RATE = 16000;
    private static final AudioRecorderManager instance = new AudioRecorderManager();

    private String fileName = "voice";
    /**
     * Volatile so the recording thread's loop sees stopRecord's write of false.
     */
    private volatile boolean recording;
    private Thread thread;

    public static AudioRecorderManager getInstance() {
        return instance;
    }

    /** Sets the name (without extension) of the next recording. */
    public void createDefaultAudio(String fileName) {
        this.fileName = fileName;
    }

    /** Starts recording; onStopped, when given, runs on the recording thread after the file is written. */
    public synchronized void startRecord(Runnable onStopped) {
        // A start while a recording is running is ignored, and that call's onStopped is never run.
        if (recording) {
            return;
        }
        // getMinBufferSize returns a negative error code on failure. The max with 2048 keeps the
        // buffer size positive and at least 2048 bytes.
        int size = Math.max(AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 2048);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, size);
        File file = new File(FileUtil.getWavDir(), fileName + ".wav");
        recording = true;
        thread = new Thread(() -> {
            ByteArrayOutputStream pcm = new ByteArrayOutputStream();
            byte[] buffer = new byte[size];
            try {
                record.startRecording();
                // All samples stay in memory until the loop ends. At 16 kHz mono 16-bit that is
                // 32000 bytes per second.
                while (recording) {
                    int n = record.read(buffer, 0, buffer.length);
                    if (n > 0) {
                        pcm.write(buffer, 0, n);
                    } else if (n < 0) {
                        break;
                    }
                }
                record.stop();
            } catch (IllegalStateException ignored) {
            } finally {
                // Released in finally, so the microphone is freed even when startRecording or stop
                // throws IllegalStateException.
                record.release();
            }
            // Runs even after a failed start, in which case the file holds only the header.
            writeWav(file, pcm.toByteArray());
            if (onStopped != null) {
                onStopped.run();
            }
        });
        thread.start();
    }

    /** Stops the recording and waits until the WAV file is written. */
    public synchronized void stopRecord() {
        recording = false;
        if (thread != null) {
            try {
                // Waits at most two seconds; after that thread is cleared whether or not the
                // writer has finished.
                thread.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            thread = null;
        }
    }

    private static void writeWav(File file, byte[] pcm) {
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // Little-endian RIFF header: chunk size 36 plus data length, a 16-byte fmt chunk, format 1
        // (PCM), 1 channel, 16000 Hz, byte rate 16000 × 2 = 32000, block align 2, 16 bits per
        // sample, then the data length.
        header.put("RIFF".getBytes()).putInt(36 + pcm.length).put("WAVE".getBytes())
                .put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(pcm.length);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(header.array());
            out.write(pcm);
        } catch (IOException e) {
            // A write failure is only logged, so the file may be missing or incomplete.
            e.printStackTrace();
        }
    }
}
