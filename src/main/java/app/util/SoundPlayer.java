/*
 * Plays game sounds. play maps a raw resource to a SoundPool sample, loading it the first time,
 * and either starts it at once or parks the request in pendingPlays until the load listener calls
 * loaded. Every stream it starts goes into streamIds, so stopAll can stop them together. The music
 * side keeps one MediaPlayer: startMusic creates it, pauseMusic and resumeMusic pause and continue
 * it, and stopMusic releases it. The static resultShown flag keeps the music from starting.
 */
package app.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import res.SoundRes;

/**
 * Sound effects through a SoundPool, loaded by raw id on first play and played once loaded, and
 * the looping background music through a MediaPlayer. The activity makes the one instance in
 * onCreate; getInstance and instance both return it. The music methods also run on the
 * activity's resume thread, so they are synchronized.
 */
public class SoundPlayer {

    /**
     * True while the activity is in the foreground: resumeMusic (first resume) and onResume (later
     * ones) set it, onPause clears it. The music methods never clear it. The bottom seat's pass
     * countdown starts only while it is set.
     */
    public static boolean foreground;
    /**
     * Set by the result panel while it shows; the music does not start again until it is cleared.
     */
    public static boolean resultShown;

    /**
     * The constructor sets this, so getInstance returns null until an instance exists and the
     * latest one after that.
     */
    private static SoundPlayer soundPlayer;

    private Context context;
    private SoundPool soundPool;
    private MediaPlayer music;
    /**
     * Raw resource id to SoundPool sample id.
     */
    private Map sampleIds = new HashMap();
    private Set loadedSamples = new HashSet();
    /**
     * Sample id to loop flag, for plays waiting on their load.
     */
    private Map pendingPlays = new HashMap();
    /**
     * Streams started since the last stopAll.
     */
    private List streamIds = new ArrayList();

    public SoundPlayer(Context context) {
        this.context = context;
        AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
        // At most 8 effects play at the same time.
        soundPool = new SoundPool.Builder().setMaxStreams(8).setAudioAttributes(attributes).build();
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                loaded(sampleId, status);
            }
        });
        soundPlayer = this;
    }

    public static SoundPlayer getInstance() {
        return soundPlayer;
    }

    public void play(int rawId) {
        play(false, rawId);
    }

    /**
     * A looping effect repeats until stopAll.
     */
    public synchronized void play(boolean loop, int rawId) {
        Integer sampleId = (Integer) sampleIds.get(rawId);
        if (sampleId == null) {
            // load returns at once and loads in the background; the sample id is stored straight
            // away, so a second play of the same sound does not load it again.
            sampleId = soundPool.load(context, rawId, 1);
            sampleIds.put(rawId, sampleId);
        }
        if (loadedSamples.contains(sampleId)) {
            start(sampleId, loop);
        } else {
            // A second play before the load completes replaces the first, so only one of them
            // plays, with the later loop flag.
            pendingPlays.put(sampleId, loop);
        }
    }

    /**
     * A voice line and its sound effect together (bomb, plane, rocket).
     */
    public void playWithEffect(int voiceId, int effectId) {
        play(voiceId);
        // Two separate plays, so each waits on its own load and the two may start at different
        // times.
        play(effectId);
    }

    /**
     * Stops every effect, including those still waiting on their load.
     */
    public synchronized void stopAll() {
        for (Object streamId : streamIds) {
            soundPool.stop((Integer) streamId);
        }
        streamIds.clear();
        // Clearing pendingPlays keeps a sound that is still loading silent when its load
        // completes; the sample stays loaded for later plays.
        pendingPlays.clear();
    }

    /**
     * Stops what the result panel left playing, before the next round.
     */
    public void reset() {
        stopAll();
    }

    /**
     * Starts the looping music, making it on first use, unless it is playing already or the result
     * panel shows. fromStart (a new round) starts it from the beginning, otherwise it goes on
     * where pauseMusic left it.
     */
    public synchronized void startMusic(boolean fromStart) {
        if (music == null) {
            // MediaPlayer.create returns a prepared player, so start can follow without prepare.
            music = MediaPlayer.create(context, SoundRes.bg_music);
            // create returns null when the file cannot be played.
            if (music == null) {
                return;
            }
            music.setLooping(true);
        }
        if (!resultShown && !music.isPlaying()) {
            if (fromStart) {
                // Rewinds a paused track; a released one never gets here, because stopMusic nulls
                // the field.
                music.seekTo(0);
            }
            music.start();
        }
    }

    /**
     * Releases the music; only startMusic brings it back.
     */
    public synchronized void stopMusic() {
        if (music != null) {
            music.stop();
            music.release();
            // With the field null, the next startMusic creates a new player instead of using the
            // released one.
            music = null;
        }
    }

    public synchronized void pauseMusic() {
        if (music != null && music.isPlaying()) {
            music.pause();
        }
    }

    /**
     * Marks the app as in the foreground and goes on with the music if startMusic made it and
     * stopMusic did not release it since.
     */
    public synchronized void resumeMusic() {
        foreground = true;
        // Never creates the player, so music that stopMusic released stays off until startMusic
        // runs.
        if (music != null && !resultShown && !music.isPlaying()) {
            music.start();
        }
    }

    private synchronized void loaded(int sampleId, int status) {
        // A nonzero status means the load failed: the sample is not marked loaded, and its pending
        // play stays in pendingPlays.
        if (status != 0) {
            return;
        }
        loadedSamples.add(sampleId);
        // remove takes the pending request away, so it starts only once.
        Boolean loop = (Boolean) pendingPlays.remove(sampleId);
        if (loop != null) {
            start(sampleId, loop);
        }
    }

    private void start(int sampleId, boolean loop) {
        // A loop count of -1 repeats until the stream is stopped and 0 plays once; both volumes
        // and the rate are 1 and the priority is 1.
        streamIds.add(soundPool.play(sampleId, 1F, 1F, 1, loop ? -1 : 0, 1F));
    }
}
