/*
 * Adds a play button after the inherited check box row. Pressing it plays the value's sound
 * through one MediaPlayer, which is created on the first press and released when the view leaves
 * its window. The preferences injected in the constructor are passed to MediaUtils.playSound.
 */
package com.bravonia.search.views;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageButton;

import com.syveDor.SearchAPI.IdIt.IFilter;
import com.syveDor.SearchAPI.IdIt.IdItAttribute;
import com.syveDor.SearchAPI.IdIt.IdItValue;
import com.bravonia.db.MediaUtils;
import com.bravonia.helpers.Globals;
import com.bravonia.helpers.IAppPreferencesService;

import javax.inject.Inject;

/**
 * Check box row for a sound value, with a button that plays the value's sound.
 */
public class CheckSongFilterView extends CheckTextFilterView {
    @Inject
    IAppPreferencesService _prefs;

    private MediaPlayer mediaPlayer;

    public CheckSongFilterView(Context context, IdItAttribute attribute, IdItValue value, IFilter filter) {
        super(context, attribute, value, filter);
        // Injection runs before the button exists, so _prefs is set by the time play can run.
        Globals.getAppContext().get_mainComponent().inject(this);
        ImageButton play = new ImageButton(context);
        play.setImageResource(android.R.drawable.ic_media_play);
        play.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
        // Added without an index, so the button sits after the check box row, which takes the
        // remaining width through its weight.
        addView(play);
    }

    private void play() {
        // One player per row, created on the first press and reused for later presses.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        MediaUtils.playSound(mediaPlayer, value.getId(), false, _prefs);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulled so that a press after reattaching creates a fresh player instead of using the
            // released one.
            mediaPlayer = null;
        }
    }
}
