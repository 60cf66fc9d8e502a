/*
 * Singleton that plays short sounds through a SoundPool limited to 4 streams on the music stream,
 * and tracks the asynchronous loads. Callers must set expectedLoadCount to a positive number
 * before addSound. Each load completion increments loadedCount, and loadListener runs when that
 * count equals expectedLoadCount. playSound plays only in normal ringer mode with a non-zero
 * volume, using the music stream's volume ratio for both channels.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.Locale;

public class SoundPlayer extends BaseSoundPlayer {

    private static final String TAG = "cx";
    private static SoundPlayer instance;
    private final int loadPriority = 1;
    private final int loopCount = 0;
    private final int maxStreams = 4;
    private final float playRate = 1.0f;
    public int expectedLoadCount = -1;
    public int failedCount = 0;
    public int loadedCount = 0;
    public Action loadListener = null;
    private SoundPool soundPool;

    private SoundPlayer(Context context) {
        super(context);
        // At most 4 simultaneous streams, stream type 3 (STREAM_MUSIC), quality 0.
        this.soundPool = new SoundPool(4, 3, 0);
        this.soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Failed loads are counted too, so the listener waits for every attempt. Status 0
                // means success; for example, with 3 expected and one failure, the listener runs
                // on the third callback with failedCount at 1.
                SoundPlayer.this.loadedCount++;
                if (status != 0) {
                    SoundPlayer.this.failedCount++;
                    String.format(Locale.getDefault(), "onLoadComplete: sampleId=%d, status=%d", new Object[]{Integer.valueOf(sampleId), Integer.valueOf(status)});
                } else {
                    String.format(Locale.getDefault(), "onLoadComplete: WARN: sampleId=%d, status=%d", new Object[]{Integer.valueOf(sampleId), Integer.valueOf(status)});
                }
                // Equality, not at-least: once loadedCount passes expectedLoadCount, the listener
                // never fires again, and it never fires if fewer loads finish.
                if (SoundPlayer.this.loadedCount == SoundPlayer.this.expectedLoadCount && SoundPlayer.this.loadListener != null) {
                    SoundPlayer.this.loadListener.run();
                }
            }
        });
    }

    /**
     * A null context with no instance throws at getSystemService. When the held context is gone,
     * the AudioManager is refreshed along with the context.
     */
    public static SoundPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new SoundPlayer(context);
            instance.audioManager = (AudioManager) context.getSystemService("audio");
        } else if (instance.isContextGone() && context == null) {
            instance = null;
        } else if (instance.isContextGone() && context != null) {
            instance.setContext(context);
            instance.audioManager = (AudioManager) context.getSystemService("audio");
        }
        return instance;
    }

    @Override
    public final boolean addSound(int index, int soundResId) {
        if (this.expectedLoadCount <= 0) {
            throw new RuntimeException("Invalid sound pool size!");
        } else if (!super.addSound(index, soundResId)) {
            return false;
        } else {
            this.sounds.put(Integer.valueOf(index), Integer.valueOf(this.soundPool.load(getContext(), soundResId, 1)));
            return true;
        }
    }

    @Override
    public final boolean playSound(int index) {
        boolean found = super.playSound(index);
        // Ringer mode 2 is RINGER_MODE_NORMAL; in silent or vibrate mode nothing plays, but a
        // registered index still returns true.
        if (found && getAudioManager().getRingerMode() == 2 && getVolume() > 0.0f) {
            SoundPool pool = this.soundPool;
            int soundId = this.sounds.get(Integer.valueOf(index)).intValue();
            float leftVolume = getVolume();
            float rightVolume = getVolume();
            // Priority 1, loop 0 (play once), rate 1.0.
            pool.play(soundId, leftVolume, rightVolume, 1, 0, 1.0f);
        }
        return found;
    }
}
