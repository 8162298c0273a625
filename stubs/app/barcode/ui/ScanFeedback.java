// Stand-in for the scanner SDK's scan feedback (not served by any registry): a beep and a short vibration when a
// code is scanned, each where it is enabled; the app's own sounds where it sets them.
package app.barcode.ui;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ToneGenerator;
import android.os.Vibrator;

/**
 * Both feedback calls go through play. It uses the app's sound resource where one is set, or else
 * a 100 ms tone once load has made the generator. It then adds a 100 ms vibration where VIBRATE is
 * granted. release frees the generator.
 */
public class ScanFeedback {
    private final Context context;
    private boolean beepEnabled = true;
    private boolean vibrateEnabled = true;
    private int scanSound;
    private int failedScanSound;
    private ToneGenerator tone;

    public ScanFeedback(Context context) { this.context = context.getApplicationContext(); }

    public void load(Context context) {
        if (tone == null) {
            try {
                tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
            } catch (RuntimeException e) {
                tone = null;
            }
        }
    }

    public void release() {
        if (tone != null) tone.release();
        tone = null;
    }

    public void setBeepEnabled(boolean enabled) { beepEnabled = enabled; }

    public void setVibrateEnabled(boolean enabled) { vibrateEnabled = enabled; }

    public void setScanSoundResource(Context context, int id) { scanSound = id; }

    public void setFailedScanSoundResource(Context context, int id) { failedScanSound = id; }

    public void playScanFeedback() { play(scanSound, ToneGenerator.TONE_PROP_BEEP); }

    public void playTrackingFeedback() { play(failedScanSound, ToneGenerator.TONE_PROP_ACK); }

    private void play(int sound, int toneType) {
        if (beepEnabled) {
            if (sound != 0) {
                MediaPlayer player = MediaPlayer.create(context, sound);
                if (player != null) {
                    player.setOnCompletionListener(MediaPlayer::release);
                    player.start();
                }
            } else if (tone != null) {
                tone.startTone(toneType, 100);
            }
        }
        if (vibrateEnabled && context.checkSelfPermission(android.Manifest.permission.VIBRATE) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) vibrator.vibrate(100);
        }
    }
}
