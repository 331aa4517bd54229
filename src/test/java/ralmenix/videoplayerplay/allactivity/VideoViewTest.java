/*
 * Plays the three-clip "Movies" folder by tapping a VideoList row and then opening VideoView. It
 * checks playback, play and pause, the restart at the end of a clip, wrap-around next and
 * previous, seeking, the volume and brightness dialogs, zoom, the extra-functions dialog, the
 * lock, bar toggling and the battery label. ShadowVideoView never prepares media on its own, so
 * each test sets the duration and fires the prepared callback itself. Timed behaviour is driven by
 * advancing the main looper.
 */
package ralmenix.videoplayerplay.allactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.time.Duration;
import java.util.Calendar;

import mxplayer.videoplayer.R;

@RunWith(RobolectricTestRunner.class)
public class VideoViewTest {
    private File[] videos;
    private ActivityController<VideoView> controller;
    private VideoView activity;
    private CustomVideoView videoView;
    private ShadowVideoView player;

    @Before
    public void videos() throws Exception {
        // The AppState fields are static and outlive a single test, so the flags the player
        // changes are reset before each one.
        AppState.userPaused = 0;
        AppState.screenLock = 0;
        AppState.barsShown = 0;
        // b.mp4 is given 3000000 bytes so the properties dialog has a real size to show; the other
        // files only need to exist.
        videos = new File[]{TestFiles.put("Movies", "a.mp4", 10),
                TestFiles.put("Movies", "b.mp4", 3000000), TestFiles.put("Movies", "c.mp4", 10)};
    }

    /** Opens the video at row position of VideoList, as a tap there does, and prepares it. */
    private void play(int position) {
        // Going through VideoList hands VideoView the same intent a real row tap builds.
        VideoList list = Robolectric.buildActivity(VideoList.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoList.class)
                        .putExtra("Folder", "Movies")).setup().get();
        ((RecyclerView) list.findViewById(R.id.videoList)).getChildAt(position).performClick();
        controller = Robolectric.buildActivity(VideoView.class,
                shadowOf(list).getNextStartedActivity()).setup();
        activity = controller.get();
        videoView = (CustomVideoView) activity.findViewById(R.id.video_view);
        player = shadowOf(videoView);
        // 125000 ms is 2 minutes 5 seconds, which is why the end label reads "02:05".
        player.setDuration(125000);
        // Firing onPrepared by hand is what starts playback and sets the seek bar's maximum in
        // these tests.
        player.getOnPreparedListener().onPrepared(new MediaPlayer());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static void afterSeconds(int seconds) {
        // Moving the main looper's clock forward runs the callbacks posted within that many
        // seconds, such as the periodic progress update.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static SeekBar dialogBar() {
        return (SeekBar) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.seekBar12);
    }

    private void tapVideo() {
        // A single ACTION_DOWN at (10, 10) is enough to count as a tap on the video.
        videoView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    private int icon() {
        // Identifies the play/pause image by the drawable resource it was created from.
        return shadowOf(activity.findViewById(R.id.puaseplay).getBackground())
                .getCreatedFromResId();
    }

    @Test
    public void opensTheTappedVideoAndPlaysItWhenPrepared() {
        play(1);
        assertEquals("b.mp4", text(R.id.songname));
        assertEquals(videos[1].getAbsolutePath(), player.getVideoPath());
        assertTrue(videoView.isPlaying());
        assertEquals(125000, ((SeekBar) activity.findViewById(R.id.seekBar1)).getMax());
        assertEquals("02:05", text(R.id.end));
        assertTrue(text(R.id.time).matches("\\d\\d:\\d\\d .+"));
    }

    @Test
    public void playPauseTogglesAndOnlyAnEndedClipIsRestarted() {
        play(0);
        activity.findViewById(R.id.puaseplay).performClick();
        assertFalse(videoView.isPlaying());
        assertEquals(1, AppState.userPaused);
        assertEquals(R.drawable.playicon, icon());
        // Two seconds of ticks must not resume a clip that the user paused.
        afterSeconds(2);
        assertFalse(videoView.isPlaying());

        activity.findViewById(R.id.puaseplay).performClick();
        assertTrue(videoView.isPlaying());
        assertEquals(0, AppState.userPaused);
        assertEquals(R.drawable.pauseicon, icon());

        // Seeking to the full 125000 ms and pausing without the button leaves userPaused at 0. The
        // one-second tick treats that as an ended clip and restarts it from 0.
        videoView.seekTo(125000);
        videoView.pause();
        afterSeconds(1);
        assertTrue(videoView.isPlaying());
        assertEquals(0, videoView.getCurrentPosition());
    }

    @Test
    public void nextAndPreviousWrapAroundTheFolder() {
        play(0);
        // Previous from row 0 wraps to the last row, c.mp4; next from there wraps back to a.mp4.
        activity.findViewById(R.id.btnprevise).performClick();
        assertEquals("c.mp4", text(R.id.songname));
        assertEquals(videos[2].getAbsolutePath(), player.getVideoPath());
        activity.findViewById(R.id.btnnext).performClick();
        assertEquals("a.mp4", text(R.id.songname));
        activity.findViewById(R.id.btnnext).performClick();
        assertEquals("b.mp4", text(R.id.songname));
        // Each step must also point the player at the new file, not only change the label.
        assertEquals(videos[1].getAbsolutePath(), player.getVideoPath());
    }

    @Test
    public void userDragsSeekAndTheBarFollowsPlayback() {
        play(0);
        SeekBar bar = (SeekBar) activity.findViewById(R.id.seekBar1);
        // Only changes with fromUser true make the video seek. The plain setProgress below reports
        // fromUser false and leaves the position at 65000.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 30000, true);
        assertEquals(30000, videoView.getCurrentPosition());
        videoView.seekTo(65000);
        // After a one-second tick, the bar and the start label follow the position: 65000 ms shows
        // as "01:05".
        afterSeconds(1);
        assertEquals(65000, bar.getProgress());
        assertEquals("01:05", text(R.id.start));
        bar.setProgress(10000);
        assertEquals(65000, videoView.getCurrentPosition());

        assertEquals("02:05", VideoView.formatTime(125000, true));
        assertEquals("2:05", VideoView.formatTime(125000, false));
        // Minutes are not folded into hours: 3725000 ms is 3725 s, or 62 minutes 5 seconds. The
        // flag only decides whether minutes are padded to two digits, as in "02:05" against
        // "2:05".
        assertEquals("62:05", VideoView.formatTime(3725000, true));
    }

    @Test
    public void volumeDialogStartsAtAndSetsTheMusicVolume() {
        play(0);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Setting the music stream first shows that the dialog starts from the current volume, not
        // from a fixed value.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        activity.findViewById(R.id.btnplaervolume).performClick();
        SeekBar bar = dialogBar();
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), bar.getMax());
        assertEquals(4, bar.getProgress());
        bar.setProgress(9);
        assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void brightnessDialogStartsAtAndWritesTheSystemBrightness() throws Exception {
        play(0);
        activity.findViewById(R.id.btnplayerbrithness).performClick();
        // Before any value is written, the test expects the bar at 0.
        assertEquals(0, dialogBar().getProgress());

        Settings.System.putInt(activity.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 120);
        activity.findViewById(R.id.btnplayerbrithness).performClick();
        SeekBar bar = dialogBar();
        assertEquals(120, bar.getProgress());
        // The stored value is checked after onStopTrackingTouch, and the dialog has closed by
        // then.
        bar.setProgress(200);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(200, Settings.System.getInt(activity.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        AppOpsManager appOps = activity.getSystemService(AppOpsManager.class);
        // With write-settings access refused through app ops, a new choice must leave the stored
        // 200 in place and open the system screen for granting that access instead.
        shadowOf(appOps).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(),
                activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        activity.findViewById(R.id.btnplayerbrithness).performClick();
        bar = dialogBar();
        bar.setProgress(40);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(200, Settings.System.getInt(activity.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
    }

    private void zoom(int item) {
        activity.findViewById(R.id.zoominout).performClick();
        // clickOnItem picks a zoom choice, and idling the main looper lets the requested layout
        // run, so the new size shows in getWidth and getHeight.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void zoomChoicesSizeTheVideoAndTheLastIsChecked() {
        play(0);
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        zoom(1);
        // Choice 1 gives a fixed 350 by 350 pixels; choice 2 gives the full screen width by 500.
        assertEquals(350, videoView.getWidth());
        assertEquals(350, videoView.getHeight());
        zoom(2);
        assertEquals(screen.widthPixels, videoView.getWidth());
        assertEquals(500, videoView.getHeight());

        activity.findViewById(R.id.zoominout).performClick();
        // Reopening the dialog shows choice 2 checked, so the last choice is kept; choice 0 then
        // makes the view as tall as the screen.
        assertEquals(2, ShadowAlertDialog.getLatestAlertDialog().getListView()
                .getCheckedItemPosition());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.heightPixels, videoView.getHeight());
    }

    private void more(int button) {
        // Opens the extra-functions dialog and clicks one of its buttons by id.
        activity.findViewById(R.id.additionfuncanality).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    @Test
    public void moreAudioTrackMutesAndPropertiesDescribeTheFile() throws Exception {
        play(1);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        more(R.id.btnaudio);
        // Opening the audio track choice pauses the video and sets the same flag a user pause
        // sets.
        assertFalse(videoView.isPlaying());
        assertEquals(1, AppState.userPaused);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        more(R.id.btnaudio);
        AlertDialog tracks = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog checks the current choice: after muting, item 1 is checked, and item 0
        // unmutes.
        assertEquals(1, tracks.getListView().getCheckedItemPosition());
        shadowOf(tracks).clickOnItem(0);
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));

        Calendar modified = Calendar.getInstance();
        modified.set(2024, Calendar.MARCH, 5, 14, 30, 0);
        // The modification time set here must end the properties text, written as month/day/year
        // and a 24-hour time.
        videos[1].setLastModified(modified.getTimeInMillis());
        more(R.id.btnpro);
        LinearLayout shown = (LinearLayout) shadowOf(ShadowAlertDialog.getLatestAlertDialog())
                .getView();
        // The properties dialog shows a LinearLayout whose second child holds the text. That text
        // has the file name, folder and size, each followed by a newline, and ends with the
        // modification time.
        String properties = ((TextView) shown.getChildAt(1)).getText().toString();
        assertTrue(properties, properties.contains("b.mp4\n"));
        assertTrue(properties, properties.contains(videos[1].getParent() + "\n"));
        // 3000000 bytes shows as 2.86 MB with a megabyte of 1048576 bytes: 3000000 / 1048576 =
        // 2.861, rounded to two places.
        assertTrue(properties, properties.contains("2.86 MB\n"));
        assertTrue(properties, properties.endsWith("03/05/2024 14:30:00"));
    }

    @Test
    public void lockHidesTheBarsAndIgnoresTapsUntilUnlocked() {
        play(0);
        activity.findViewById(R.id.screenlock).performClick();
        assertEquals(View.GONE, visibility(R.id.linearlayoutbottm));
        assertEquals(View.GONE, visibility(R.id.linearlayouttop));
        assertEquals(View.VISIBLE, visibility(R.id.unsreecnlock));
        // While locked, a tap on the video must not bring the bars back.
        tapVideo();
        assertEquals(View.GONE, visibility(R.id.linearlayoutbottm));
        assertEquals(View.GONE, visibility(R.id.linearlayouttop));

        activity.findViewById(R.id.unsreecnlock).performClick();
        assertEquals(View.GONE, visibility(R.id.unsreecnlock));
        assertEquals(View.VISIBLE, visibility(R.id.linearlayoutbottm));
        assertEquals(View.VISIBLE, visibility(R.id.linearlayouttop));
    }

    @Test
    public void tapOnTheVideoTogglesTheBarsAndRefreshesTheClock() {
        play(0);
        ((TextView) activity.findViewById(R.id.time)).setText("");
        // The bars are visible after play, so the first tap hides them and the second shows them
        // again.
        tapVideo();
        assertEquals(View.GONE, visibility(R.id.linearlayoutbottm));
        assertEquals(View.GONE, visibility(R.id.linearlayouttop));
        assertTrue(text(R.id.time).matches("\\d\\d:\\d\\d .+"));
        tapVideo();
        assertEquals(View.VISIBLE, visibility(R.id.linearlayoutbottm));
        assertEquals(View.VISIBLE, visibility(R.id.linearlayouttop));
    }

    @Test
    public void batteryLevelShowsAsAPercentage() {
        play(0);
        // The broadcast carries only EXTRA_LEVEL, and a level of 57 must show as "57%".
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("57%", text(R.id.bettrycharger));

        // Once the screen is destroyed its receiver no longer updates the label, which keeps "57%"
        // after a level of 12 is sent.
        controller.pause().stop().destroy();
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 12));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("57%", text(R.id.bettrycharger));
    }
}
