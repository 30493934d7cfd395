/*
 * Base activity for the app's screens. While resumed, it listens on the Otto bus and shows each
 * InfoMessage as a Snackbar. While paused, it queues a delayed call to the sync service. The
 * handler and runnable are static and shared by every subclass, so when one activity pauses and
 * another resumes within the threshold, the pending call is cancelled. It runs only after
 * USER_INACTIVE_THRESHOLD passes with no activity resumed. Registering in onResume and
 * unregistering in onPause means events arrive only while an activity is resumed.
 */
package com.bravonia.helpers;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.squareup.otto.Subscribe;
import com.bravonia.events.InfoMessage;
import com.bravonia.events.OttoBus;
import com.bravonia.services.ServicesScheduler;

@SuppressWarnings("unused") // This interface deals with all reflection
public abstract class AbstractActivity extends AppCompatActivity
{
    /**
     * 1000 * 60 * 10 = 600,000 ms, which is ten minutes between the last onPause and the delayed
     * sync-service call.
     */
    public final int USER_INACTIVE_THRESHOLD = 1000 * 60 * 10;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        int screenLayout = getResources().getConfiguration().screenLayout;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        OttoBus.register(this);
        // Cancels a request queued by an earlier onPause in this or any other activity, since the
        // runnable is shared. If nothing was posted, removing it has no effect.
        handler.removeCallbacks(syncStopRunnable);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        OttoBus.unregister(this);
        // If the user is inactive and doesn't return to the app within
        // USER_INACTIVE_THRESHOLD milliseconds, stop the sync service
        handler.postDelayed(syncStopRunnable, USER_INACTIVE_THRESHOLD);
    }

    /**
     * Static so that every activity posts to and removes from one queue. A per-instance handler
     * could not cancel the request left by the activity the user just came from.
     */
    private static final Handler handler = new Handler();
    private static final Runnable syncStopRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // Reached only when no activity resumed during the threshold. "stop_checker" is passed
            // unchanged to the scheduler.
            ServicesScheduler.startSynService(Globals.getAppContext(), "stop_checker");
        }
    };

    /**
     * Otto calls this through reflection for each InfoMessage posted while this activity is
     * registered.
     */
    @Subscribe
    @SuppressWarnings("unused") // This interface deals with all reflection
    public void infoMessageEvent(final InfoMessage event)
    {
        Log.v("AbstractActivity", "info message event: " + event.getMessage());
        // Anchored to the window's content root so it works with any subclass layout. It starts as
        // indefinite, so a message without an action stays until it is dismissed.
        Snackbar snackbar = Snackbar
                .make(findViewById(android.R.id.content), event.getMessage(), Snackbar.LENGTH_INDEFINITE);
        if (event.getAction() != null)
        {
            snackbar.setAction(event.getButtonText(), new View.OnClickListener()
            {
                @Override
                public void onClick(final View v)
                {
                    try
                    {
                        // If the PendingIntent was cancelled, the exception is ignored and the tap
                        // triggers nothing further.
                        event.getAction().send();
                    } catch (PendingIntent.CanceledException ignored) { }
                }
            });
            // Long-running messages stay until dismissed, others time out
            if (event.isLongRunning())
            {
                snackbar.setDuration(Snackbar.LENGTH_INDEFINITE);
            }
            else
            {
                snackbar.setDuration(Snackbar.LENGTH_LONG);
            }
        }
        snackbar.show();
    }
}
