package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BaseSoundPlayer extends ContextHolder {
    protected AudioManager audioManager;
    /**
     * Maps a caller's index to a sound id, which subclasses may replace.
     */
    @SuppressLint({"UseSparseArrays"})
    public Map<Integer, Integer> sounds = new HashMap<>();

    BaseSoundPlayer(Context context) {
        super(context);
    }

    final AudioManager getAudioManager() {
        return this.audioManager;
    }

    /**
     * Music stream volume as a fraction, e.g. 7 of 15 gives about 0.47.
     */
    final float getVolume() {
        return ((float) this.audioManager.getStreamVolume(3)) / ((float) this.audioManager.getStreamMaxVolume(3));
    }

    private boolean hasSound(int i) {
        return this.sounds.containsKey(Integer.valueOf(i));
    }

    /**
     * Returns false and keeps the existing entry when the index is already present.
     */
    public boolean addSound(int i, int i2) {
        if (hasSound(i)) {
            String.format(Locale.getDefault(), "addSound: already added! index=%d, SoundID=%d", new Object[]{Integer.valueOf(i), Integer.valueOf(i2)});
            return false;
        }
        this.sounds.put(Integer.valueOf(i), Integer.valueOf(i2));
        String.format(Locale.getDefault(), "addSound: index=%d, SoundID=%d", new Object[]{Integer.valueOf(i), Integer.valueOf(i2)});
        return true;
    }

    /**
     * Checks only that the index exists. Playback is left to subclasses.
     */
    public boolean playSound(int i) {
        if (hasSound(i)) {
            return true;
        }
        String.format(Locale.getDefault(), "playSound: WARN: not found! index=%d", new Object[]{Integer.valueOf(i)});
        return false;
    }
}
