/*
 * Shows the sounds and similar sounds stored for one item, chosen by the "idObject" argument, in
 * two lists and plays them through one MediaPlayer. List taps, the play/stop button, autoplay
 * after layout and the completion callback all get a sound id from getSoundId. That id comes from
 * the list that SoundOrSimilar selects, at the shared position, and is checked with canPlaySound
 * before playback starts. BuildUrl turns an id into a playable Uri, either a temp file of decoded
 * bytes or a streaming URL. A Handler refreshes the elapsed and remaining time twice a second
 * while playing, and a broadcast receiver keeps internetAvailable current.
 */
package com.bravonia.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syveDor.SearchAPI.MWG.DataAccess.IDataRepository;
import com.syveDor.SearchAPI.MWG.DataAccess.ListenToCalls;
import com.syveDor.SearchAPI.MWG.DataAccess.SimilarSound;
import com.syveDor.SearchAPI.MWG.ReadStore.IReadStoreService;
import com.bravonia.G;
import com.bravonia.RemoteSyncService;
import com.bravonia.adapters.ISoundListAdapter;
import com.bravonia.adapters.SoundListAdapter;
import com.bravonia.adapters.list_similar_sounds;
import com.bravonia.db.MediaUtils;
import com.bravonia.helpers.Globals;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.pro.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class SoundsFragment extends Fragment {
    @BindView(R.id.relativeSounds)
    LinearLayout linearLayout;
    @BindView(R.id.txtSimilarSounds)
    TextView txtSimilarSounds;

    @BindView(R.id.textNoSound1)
    TextView textNoSound1;

    @BindView(R.id.txtCurrent)
    TextView tx1;
    @BindView(R.id.txtDuration)
    TextView tx2;

    @BindView(R.id.txtPhoneticText)
    TextView txtCallText;
    @BindView(R.id.txtVocalization)
    TextView txtVocalization;
    @BindView(R.id.btnPlayAll)
    ImageView btnPlayAll;
    @BindView(R.id.btnLoop)
    ImageView btnLoop;
    @BindView(R.id.btnPlayStop)
    ImageView btnStop;

    @Inject IDataRepository dataRepository;
    @Inject
    IReadStoreService ireadStore;
    @Inject IAppPreferencesService _preferencesService;

    View rootView;
    boolean AutoPlay = false;
    ListView soundsListView;
    ListView similarSoundsListView;
    SoundsFragment soundsFragment;
    private MediaPlayer mediaPlayer;
    /**
     * Held as doubles and cast to long only for formatting in UpdateSongTime.
     */
    private double elapsedMs = 0;
    private double remainingMs = 0;
    int idObject = 0;
    SoundListAdapter soundListAdapter;
    /**
     * Index into the list chosen by SoundOrSimilar; shared by both list handlers, the play/stop
     * button and the completion handler.
     */
    int position = 0;
    SharedPreferences prefs;
    int SoundOrSimilar = 1;           //1-sound list ,2-similar sound, by default is sound on (1)
    list_similar_sounds mlist_similar_sound;
    private final Handler myHandler = new Handler();
    /**
     * loop and play_all are kept mutually exclusive: each toggle handler switches the other off
     * before flipping its own flag.
     */
    boolean loop = false;
    boolean play_all = false;
    /**
     * Set by setMenuVisibility when the fragment becomes visible before its adapter exists; read
     * and cleared by the runnable posted in onCreateView.
     */
    boolean playOnCreate = false;
    /**
     * Assumed true until the connectivity receiver first reports.
     */
    boolean internetAvailable = true;
    BroadcastReceiver connectivityReceiver;
    /**
     * Most recent temp file from BuildUrl; deleted on the next BuildUrl call and in onDestroy, so
     * only one is tracked at a time.
     */
    private File lastTempMp3;


    /**
     * While playing, reposts itself every 500 ms; once the player is not playing it resets both
     * labels and does not repost, which ends the loop.
     */
    private final Runnable UpdateSongTime = new Runnable() {
        public void run() {
            ISoundListAdapter ad;
            ListView l;
            if (SoundOrSimilar == 1)
            {
                ad = soundListAdapter;
                l = soundsListView;
            }
            else
            {
                ad = mlist_similar_sound;
                l = similarSoundsListView;
            }
            if (mediaPlayer.isPlaying()){
                remainingMs = mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition();
                elapsedMs = mediaPlayer.getCurrentPosition();
                // Minutes, then leftover seconds: 75,500 ms gives 1 minute and 75 - 60 = 15
                // seconds, shown as "01:15 " with a trailing space.
                tx1.setText(String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes((long) elapsedMs),
                        TimeUnit.MILLISECONDS.toSeconds((long) elapsedMs) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) elapsedMs)))+ " "
                );

                // Same split for the time left, with a leading minus: 30,000 ms shows "-00:30".
                tx2.setText("-"+String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes((long) remainingMs),
                        TimeUnit.MILLISECONDS.toSeconds((long) remainingMs) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) remainingMs)))
                );
                myHandler.postDelayed(this, 500);
            }
            else
            {
                tx1.setText("00:00"+ " ");
                tx2.setText("-00:00");
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sounds, container, false);
        // Injection must come before ireadStore is used below.
        Globals.getAppContext().get_mainComponent().inject(this);

        // Binds the @BindView fields and the @OnClick handlers; the visibility calls below need
        // the bound views.
        ButterKnife.bind(this, rootView);

        // Kept so the anonymous listeners can reach the fragment's private methods.
        soundsFragment = this;
        // Arguments must be set; Bundle.getInt returns 0 when the key is absent.
        idObject = this.getArguments().getInt("idObject");
        prefs = rootView.getContext().getSharedPreferences(G.APP_NAME, Context.MODE_PRIVATE);
        final ScrollView scrollView=(ScrollView)rootView.findViewById(R.id.scrollView);

        // AutoPlay defaults to true when the preference was never stored.
        AutoPlay = prefs.getBoolean("AutoPlay", true);
        soundsListView = (ListView)rootView.findViewById(R.id.list_sounds);
        similarSoundsListView=(ListView)rootView.findViewById(R.id.list_similar_sounds);
        List<ListenToCalls> callsList = ireadStore.getSounds(idObject);
        List<SimilarSound> similarSoundList = ireadStore.getSimilarSounds(idObject);

        // An empty call list hides the player area (INVISIBLE keeps its layout space) and shows
        // the no-sound text instead.
        if(callsList.size() > 0)
        {
            linearLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
            textNoSound1.setVisibility(View.GONE);
        }
        else
        {
            linearLayout.setVisibility(View.INVISIBLE);
            scrollView.setVisibility(View.INVISIBLE);
            textNoSound1.setVisibility(View.VISIBLE);
        }
        // Only the first entry's vocalization and call text are shown, and they are set only here.
        if(callsList.size()>0)
        {
            txtVocalization.setText(callsList.get(0).getVocalization());
            txtCallText.setText(callsList.get(0).getCallText());
        }

        if(similarSoundList.size()>0)
        {
            txtSimilarSounds.setVisibility(View.VISIBLE);
        }
        else
        {
            txtSimilarSounds.setVisibility(View.GONE);
        }
        soundListAdapter = new SoundListAdapter(rootView.getContext(), callsList);
        mlist_similar_sound = new list_similar_sounds(rootView.getContext(), similarSoundList);
        soundsListView.setAdapter(soundListAdapter);
        similarSoundsListView.setAdapter(mlist_similar_sound);

        // On a re-created view the old player and its pending time updates are dropped before a
        // new player is made.
        if (mediaPlayer != null) {
            myHandler.removeCallbacks(UpdateSongTime);
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        // Every prepareAsync path ends here, and mediaPlayer_onPrepared starts playback and the
        // time updates.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                soundsFragment.mediaPlayer_onPrepared(mp);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return soundsFragment.mediaPlayer_OnError(mp, what, extra);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                soundsFragment.mediaPlayer_OnComplete(mp);
            }
        });

        soundsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try{

                    // Clears the other list and marks this list as the source before the player is
                    // restarted.
                    similarSoundsListView.setSelection(-1);
                    soundsListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                    if (soundListAdapter==null) return;

                    SoundOrSimilar=1;
                    SoundsFragment.this.position = position;
                    mlist_similar_sound.clearLastSelected();
                    soundListAdapter.setSelection(position, view);

                    if(mediaPlayer.isPlaying())
                    {
                        mediaPlayer.stop();
                    }
                    else
                    {
                        // When idle, the button shows the stop image ahead of preparation.
                        btnStop.setImageResource(R.drawable.stop_selected);
                    }

                    int id1 = getSoundId(idObject, SoundsFragment.this.position);
                    if (id1 == -1) return;

                    if(!canPlaySound(id1)) return;

                    if (mediaPlayer==null) {
                        mediaPlayer = new MediaPlayer();
                    }
                    // reset returns the player to its idle state, so setDataSource is allowed
                    // after an earlier play or stop.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(soundsFragment.getContext(), BuildUrl(id1));
                    mediaPlayer.prepareAsync();

                }
                catch (Exception ex)
                {
                    // Any failure, including the IOException BuildUrl throws offline without local
                    // data, is shown as a toast.
                    Toast.makeText(soundsFragment.getContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        });
        // Unlike the sound list, this handler plays through MediaUtils.playSound instead of
        // BuildUrl and prepareAsync, and has no try/catch.
        similarSoundsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                soundsListView.setSelection(-1);
                soundsListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                if (mlist_similar_sound!=null) {

                    SoundsFragment.this.position = position;
                    SoundOrSimilar=2;

                    mlist_similar_sound.setSelection(position, view);
                    soundListAdapter.clearLastSelected();
                }

                if(mediaPlayer.isPlaying())
                {
                    mediaPlayer.stop();
                }
                else
                {
                    btnStop.setImageResource(R.drawable.stop_selected);
                }

                int id1 = getSoundId(idObject, SoundsFragment.this.position);
                if (id1 == -1) return;

                if(!canPlaySound(id1)) return;

                if (mediaPlayer==null) {
                    mediaPlayer = new MediaPlayer();
                }

                // A true result triggers the play/stop button's click handler; false starts the
                // time updates at once.
                if (MediaUtils.playSound(mediaPlayer, id1, loop, _preferencesService))
                    btnStop.callOnClick();
                else
                {
                    myHandler.postDelayed(UpdateSongTime, 0);
                }
            }
        });
        // On first creation loop and play_all are both false, so this click turns play-all on by
        // default; a re-created view only shows the kept play-all state.
        if (play_all)
            btnPlayAll.setImageResource(R.drawable.play_all_selected);
        else
            btnPlayAll.performClick();
        // Posting defers the work until the list has laid out its rows, so getChildAt(0) can
        // return the first row view.
        soundsListView.post(new Runnable() {
            @Override
            public void run() {

                // Autoplay happens only when visibility was requested before the adapter existed
                // and the AutoPlay preference allows it.
                if(playOnCreate && AutoPlay) {
                    if (mediaPlayer != null)
                        mediaPlayer.stop();
                    if (soundListAdapter.getCount() > 0) {
                        position = 0;
                        soundListAdapter.setSelection(position, soundsListView.getChildAt(position));
                        int id1 = getSoundId(idObject, 0);
                        if (id1 != -1) {

                            if (!canPlaySound(id1)) return;

                            if (mediaPlayer==null) {
                                mediaPlayer = new MediaPlayer();
                            }

                            if (MediaUtils.playSound(mediaPlayer, id1, loop, _preferencesService))
                                btnStop.callOnClick();
                            else
                            {
                                myHandler.postDelayed(UpdateSongTime, 0);
                            }
                        }

                        btnStop.setImageResource(R.drawable.stop_selected);
                        // Cleared only when the list has entries; with an empty list the request
                        // stays pending.
                        playOnCreate = false;
                    }
                }
            }
        });

        // On a re-created view the previous receiver is unregistered first, so only one stays
        // registered.
        if (connectivityReceiver != null) {
            getContext().unregisterReceiver(connectivityReceiver);
        }
        connectivityReceiver = new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                checkIfInternetAvailable();
            }
        };

        IntentFilter intentFilter  = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        getContext().registerReceiver(connectivityReceiver, intentFilter);

        return rootView;
    }

    /**
     * Similar mode returns the similar entry's getID at position; otherwise the call entry's
     * getListenToCallID, or -1 when the call list is empty. The store is queried on each call. The
     * similar branch does no size check, so position must be a valid index there.
     */
    private int getSoundId(int items_id, int position) {
        if (SoundOrSimilar == 2) {
            List<SimilarSound> list = ireadStore.getSimilarSounds(items_id);
            return list.get(position).getID();
        } else if (ireadStore.getSounds(items_id).size() > 0) {
            List<ListenToCalls> list = ireadStore.getSounds(items_id);
            return list.get(position).getListenToCallID();
        }

        return -1;
    }

    /**
     * Online always passes; offline passes only if MediaUtils reports the sound as stored locally,
     * otherwise a dialog is shown and false is returned.
     */
    private boolean canPlaySound(int soundId) {
        if (internetAvailable)
            return true;

        if (MediaUtils.soundAvailableOffline(soundId)) {
            return true;
        } else {
            new AlertDialog.Builder(getContext())
                    .setTitle("Error")
                    .setMessage("Sounds for this bird are not available offline and your phone is not connected to the internet to stream it.")
                    .setPositiveButton("Close", null)
                    .show();
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }
    /**
     * The time updates are removed before release so the runnable cannot reach a released player.
     */
    @Override
    public void onDestroy() {
        getContext().unregisterReceiver(connectivityReceiver);
        myHandler.removeCallbacks(UpdateSongTime);
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
        if (lastTempMp3 != null) {
            lastTempMp3.delete();
        }
        super.onDestroy();
    }
    /**
     * Also cancels the time updates; the button image is set by the caller.
     */
    private void stop(){

        myHandler.removeCallbacks(UpdateSongTime);
        mediaPlayer.stop();
    }

    /**
     * Returning false leaves the error unhandled, so MediaPlayer then calls the completion
     * listener and mediaPlayer_OnComplete runs after errors too.
     */
    private boolean mediaPlayer_OnError(MediaPlayer mediaPlayer, int i, int i1) {
        return false;
    }

    /**
     * With loop on, the same position is replayed. With play-all on, it moves to the next entry of
     * the active list and wraps to 0 after the last one. With neither on, it only shows the play
     * image.
     */
    private void mediaPlayer_OnComplete(MediaPlayer player)
    {
        try{
            ISoundListAdapter ad;
            ListView l;
            if (SoundOrSimilar == 1)
            {
                ad = soundListAdapter;
                l = soundsListView;
            }
            else
            {
                ad = mlist_similar_sound;
                l = similarSoundsListView;
            }
            btnStop.setImageResource(R.drawable.play_selected);

            if(loop)
            {
                int id = getSoundId(idObject, position);
                if (id == -1) return;
                if (mediaPlayer==null) {
                    mediaPlayer = new MediaPlayer();
                }
                mediaPlayer.reset();
                mediaPlayer.setDataSource(soundsFragment.getContext(), BuildUrl(id));
                mediaPlayer.prepareAsync();
            }
            else {
                if (play_all) {
                    int count = ad.getCount();
                    // Example with count 3: position 1 gives 2 <= 2 and advances to 2; position 2
                    // gives 3 > 2 and wraps to 0.
                    if (position + 1 <= count - 1) {
                        // Clears the first visible row's highlight in both lists before the next
                        // row is highlighted.
                        soundListAdapter.clearOne(soundsListView.getChildAt(0));
                        mlist_similar_sound.clearOne(similarSoundsListView.getChildAt(0));
                        int pos = ++position;
                        ad.setSelection(pos, l.getChildAt(pos));

                        int id = getSoundId(idObject, position);
                        if (id == -1) return;
                        if (mediaPlayer == null) {
                            mediaPlayer = new MediaPlayer();
                        }
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(soundsFragment.getContext(), BuildUrl(id));
                        mediaPlayer.prepareAsync();
                    } else {
                        position = 0;
                        ad.setSelection(position, l.getChildAt(position));
                        int id = getSoundId(idObject, 0);
                        if (id == -1) return;
                        if (mediaPlayer == null) {
                            mediaPlayer = new MediaPlayer();
                        }
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(soundsFragment.getContext(), BuildUrl(id));
                        mediaPlayer.prepareAsync();

                    }
                }
            }

        }
        catch (Exception ex)
        {
            Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    private void mediaPlayer_onPrepared(MediaPlayer mediaPlayer)
    {
        mediaPlayer.start();
        btnStop.setImageResource(R.drawable.stop_selected);
        myHandler.postDelayed(UpdateSongTime , 0);
    }

    /**
     * Loop is switched off first; because play_all is false while loop is on, that call does not
     * come back here. Exceptions are swallowed.
     */
    @OnClick(R.id.btnPlayAll)
    public void btnPlayAll_onClick(View view){
        try {
            if(loop)
            {
                btnLoop_onClick(view);
            }
            if (play_all)
            {
                play_all=false;
                btnPlayAll.setImageResource(R.drawable.play_all_no_selected);
            }
            else
            {
                play_all=true;
                btnPlayAll.setImageResource(R.drawable.play_all_selected);
            }
        }
        catch (Exception ex){

        }
    }

    /**
     * If play-all is on, btnPlayAll_onClick turns it off; loop is false then, so it does not call
     * back here.
     */
    @OnClick(R.id.btnLoop)
    public void btnLoop_onClick(View view){
        if(play_all)
        {
            btnPlayAll_onClick(view);
        }
        if(loop)
        {
            btnLoop.setImageResource(R.drawable.loop_no_selected);
            loop=false;
        }
        else
        {
            btnLoop.setImageResource(R.drawable.loop_selected);
            loop=true;
        }
    }

    /**
     * While playing, it stops. Otherwise it restarts from the first entry of the sound list and
     * clears the similar list. canPlaySound is checked for the current position and again for
     * entry 0. Exceptions are swallowed.
     */
    @OnClick(R.id.btnPlayStop)
    public void onClick(View view) {
        try {
            int id = getSoundId(idObject, position);
            if (!canPlaySound(id)) return;

            if (mediaPlayer.isPlaying()) {
                btnStop.setImageResource(R.drawable.play_selected);
                stop();
            } else {
                position = 0;
                SoundOrSimilar = 1;
                id = getSoundId(idObject, position);
                if (!canPlaySound(id)) return;
                soundsListView.setSelection(0);
                soundListAdapter.setSelection(0, soundsListView.getChildAt(position));

                similarSoundsListView.setSelection(-1);
                btnStop.setImageResource(R.drawable.stop_selected);

                if (id != -1) {
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(soundsFragment.getContext(), BuildUrl(id));
                    mediaPlayer.prepareAsync();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Can run before onCreateView, hence the adapter null checks. Becoming visible resets
     * position, or requests autoplay if the view is not built yet. Becoming hidden stops playback
     * and the time updates.
     */
    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        if (visible && soundListAdapter!=null) {
            position=0;
        }
        else
        if (visible && soundListAdapter==null) {
            playOnCreate=true;
        }
        if (!visible && soundListAdapter!=null)

            if (mediaPlayer!=null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }

        if (!visible && mlist_similar_sound!=null)

            if (mediaPlayer!=null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        if(!visible)
        {
            myHandler.removeCallbacks(UpdateSongTime);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Pauses rather than stops; a paused player reports not playing, so the play/stop button then
     * restarts from the first entry.
     */
    @Override
    public void onPause() {

        if (mediaPlayer.isPlaying())
            mediaPlayer.pause();
        myHandler.removeCallbacks(UpdateSongTime);
        super.onPause();
    }

    private void checkIfInternetAvailable() {
        internetAvailable = RemoteSyncService.isNetworkConnected(this.getContext());
    }

    /**
     * Tries locally decoded bytes, then assets, then a streaming URL. The id is passed as a string
     * so MessageFormat inserts it without grouping separators (12345 stays "12345", not "12,345").
     */
    private Uri BuildUrl(int itemID) throws IOException
    {

        byte[] data = MediaUtils.soundDecode(itemID);
        if (data == null) {
            data =  MediaUtils.soundDecodeFromAssets(itemID);
        }
        if(data == null)
        {
            if (!internetAvailable) {
                throw new IOException("Cannot play sound without a local database or an internet connection");
            }
            return Uri.parse(MessageFormat.format(_preferencesService.getStreamingPatterns().getSounds(), Integer.toString(itemID)));
        }
        else
        {
            // Each call writes a new file such as "SoundTemp<random>mp3" in the cache dir. The
            // suffix has no dot; the previous file is deleted on the next call or in onDestroy.
            if (lastTempMp3 != null) {
                lastTempMp3.delete();
            }
            File tempMp3 = File.createTempFile("SoundTemp", "mp3", Globals.getAppContext().getCacheDir());
            // Also scheduled for deletion when the JVM exits.
            tempMp3.deleteOnExit();
            lastTempMp3 = tempMp3;
            FileOutputStream fos = new FileOutputStream(tempMp3);
            // The finally block closes the stream even if the write throws.
            try {
                fos.write(data);
            } finally {
                fos.close();
            }
            return  Uri.parse(tempMp3.toString());
        }
    }

}
