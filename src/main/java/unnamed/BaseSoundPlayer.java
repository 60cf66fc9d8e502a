/*
 * Keeps a map from a caller-chosen index to a sound id and reads the music stream's volume through
 * an AudioManager that a subclass must assign. addSound refuses an index that is already taken,
 * and playSound only checks that the index exists, leaving the actual playback to subclasses.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BaseSoundPlayer extends ContextHolder {
    protected AudioManager audioManager;
    @SuppressLint({"UseSparseArrays"})
    public Map<Integer, Integer> sounds = new HashMap<>();

    BaseSoundPlayer(Context context) {
        super(context);
    }

    final AudioManager getAudioManager() {
        return this.audioManager;
    }

    /**
     * Ratio of current to maximum volume of stream 3 (AudioManager.STREAM_MUSIC), so it lies
     * between 0 and 1; for example, 7 of 15 gives about 0.47. audioManager stays null until a
     * subclass sets it, so calling this earlier throws NullPointerException.
     */
    final float getVolume() {
        return ((float) this.audioManager.getStreamVolume(3)) / ((float) this.audioManager.getStreamMaxVolume(3));
    }

    private boolean hasSound(int index) {
        return this.sounds.containsKey(Integer.valueOf(index));
    }

    /**
     * An index that is already taken keeps its first sound id; the new id is dropped and false is
     * returned.
     */
    public boolean addSound(int index, int soundId) {
        if (hasSound(index)) {
            String.format(Locale.getDefault(), "addSound: already added! index=%d, SoundID=%d", new Object[]{Integer.valueOf(index), Integer.valueOf(soundId)});
            return false;
        }
        this.sounds.put(Integer.valueOf(index), Integer.valueOf(soundId));
        String.format(Locale.getDefault(), "addSound: index=%d, SoundID=%d", new Object[]{Integer.valueOf(index), Integer.valueOf(soundId)});
        return true;
    }

    /**
     * Reports only whether the index is registered; nothing is played at this level.
     */
    public boolean playSound(int index) {
        if (hasSound(index)) {
            return true;
        }
        String.format(Locale.getDefault(), "playSound: WARN: not found! index=%d", new Object[]{Integer.valueOf(index)});
        return false;
    }
}
