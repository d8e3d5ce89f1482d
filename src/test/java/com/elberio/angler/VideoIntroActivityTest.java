/*
 * Checks the four-step video intro. Each step shows its title, its description and the raw clip
 * intro1 to intro4, and the clip is started and set to loop once its player is prepared. Next
 * advances one step at a time. Stopping and restarting the activity sets the current step's clip
 * again. On the fourth step, Next shows a loading dialog, records INTRO_SHOWED in the preferences,
 * starts CameraActivity and finishes the intro.
 */
package com.elberio.angler;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoIntroActivityTest {

    @Test
    public void nextWalksThroughFourLoopingStepsThenOpensTheCameraOnce() {
        ActivityController<VideoIntroActivity> controller =
                Robolectric.buildActivity(VideoIntroActivity.class).setup();
        VideoIntroActivity activity = controller.get();
        TextView title = activity.findViewById(R.id.step_title);
        TextView description = activity.findViewById(R.id.step_description);
        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.videoBackground));
        int[] titles = {R.string.step_title1, R.string.step_title2, R.string.step_title3, R.string.step_title4};
        int[] descriptions = {R.string.step_description1, R.string.step_description2,
                R.string.step_description3, R.string.step_description4};

        // Step 1 is the state right after setup; Next is clicked only from step 2 on.
        for (int step = 1; step <= 4; step++) {
            if (step > 1) {
                activity.findViewById(R.id.button_next).performClick();
            }
            assertEquals(activity.getString(titles[step - 1]), title.getText().toString());
            assertEquals(activity.getString(descriptions[step - 1]), description.getText().toString());
            assertEquals("android.resource://com.elberio.angler/raw/intro" + step, video.getVideoURIString());
            assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
            // Robolectric does not prepare the clip itself, so the stored prepared listener is
            // called by hand with a new MediaPlayer. Looping must be set on whatever player it
            // receives.
            MediaPlayer player = new MediaPlayer();
            video.getOnPreparedListener().onPrepared(player);
            assertTrue(player.isLooping());
        }

        // Leaving and coming back replays the current step's clip.
        controller.pause().stop();
        ((VideoView) activity.findViewById(R.id.videoBackground)).setVideoURI(null);
        // The URI was cleared to null before the restart, so the check below passes only if
        // restart or resume sets intro4 again.
        controller.restart().resume();
        assertEquals("android.resource://com.elberio.angler/raw/intro4", video.getVideoURIString());
        // Still on the last step, the flag is unset; only the final Next writes it.
        assertFalse(activity.getSharedPreferences("AnglerPreferences", Context.MODE_PRIVATE)
                .getBoolean("INTRO_SHOWED", false));

        // Next on the fourth step leaves the intro.
        activity.findViewById(R.id.button_next).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertTrue(activity.getSharedPreferences("AnglerPreferences", Context.MODE_PRIVATE)
                .getBoolean("INTRO_SHOWED", false));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
