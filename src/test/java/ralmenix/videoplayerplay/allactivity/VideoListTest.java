/*
 * Drives VideoList on the "Movies" folder prepared before each test. It checks the sorted rows,
 * the intent a row tap sends to VideoView, the toolbar menu and button, and the ad view under each
 * network state. It also follows the theme colour round trip through SettingsActivity and its
 * "COLOR" preferences.
 */
package ralmenix.videoplayerplay.allactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import mxplayer.videoplayer.R;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {
    private File second;

    @Before
    public void videos() throws Exception {
        // Files are made out of name order, and one sits in another folder, so the list must both
        // filter by folder and sort by name.
        TestFiles.put("Movies", "c.mkv", 10);
        // Kept so the test can compare its path with the one VideoList records for the second row.
        second = TestFiles.put("Movies", "b.mp4", 10);
        TestFiles.put("Movies", "a.mp4", 10);
        TestFiles.put("Other", "0.mp4", 10);
    }

    /**
     * Each call builds a fresh VideoList through create, start and resume, opened on Movies the
     * way FolderList opens it.
     */
    private ActivityController<VideoList> open() {
        return Robolectric.buildActivity(VideoList.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoList.class)
                        .putExtra("Folder", "Movies")).setup();
    }

    /**
     * Reads the solid colour of the toolBack view, where both screens show the theme colour.
     */
    private static int strip(android.app.Activity activity) {
        return ((ColorDrawable) activity.findViewById(R.id.toolBack).getBackground()).getColor();
    }

    private static int color(int id) {
        return RuntimeEnvironment.getApplication().getResources().getColor(id);
    }

    @Test
    public void showsTheFolderAndATapOpensThatVideo() {
        VideoList activity = open().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.videoList);
        // Only rows that were laid out are counted; all three fit, and their order a, b, c comes
        // from the name sort, not from the order of creation.
        assertEquals(3, list.getChildCount());
        assertEquals("a.mp4", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("b.mp4", ((TextView) list.getChildAt(1)).getText().toString());
        assertEquals("c.mkv", ((TextView) list.getChildAt(2)).getText().toString());
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        assertEquals("Movies", toolbar.getTitle());
        assertEquals("Movies", AppState.folderName);

        list.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoView.class.getName(), started.getComponent().getClassName());
        // Row 1 is b.mp4, so the index, the file name and the recorded path must all match that
        // file.
        assertEquals(1, started.getIntExtra("songpostion", -1));
        assertEquals("b.mp4", started.getStringExtra("videofilename"));
        assertEquals(second.getAbsolutePath(), AppState.videoPath);

        Menu menu = toolbar.getMenu();
        assertTrue(menu.findItem(R.id.action_search).getActionView() instanceof SearchView);
        assertEquals("Theme", menu.findItem(R.id.theme).getTitle());

        // Every ImageButton child of the toolbar is clicked; afterwards the screen must be
        // finishing.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adViewIsShownOnlyWithANetwork() {
        assertEquals(View.VISIBLE, open().get().findViewById(R.id.adView3).getVisibility());

        // With no active network the ad view is hidden, but the video list still loads.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        VideoList offline = open().get();
        assertEquals(View.GONE, offline.findViewById(R.id.adView3).getVisibility());
        assertEquals(3, ((RecyclerView) offline.findViewById(R.id.videoList)).getChildCount());
    }

    @Test
    public void themeColourIsPickedSavedAndShownOnReturn() {
        ActivityController<VideoList> controller = open();
        VideoList list = controller.get();
        Toolbar toolbar = (Toolbar) list.findViewById(R.id.toolbar);
        // Calls the menu handler directly rather than opening the overflow menu.
        list.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.theme));
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());

        // The list is stopped before SettingsActivity runs, so the later restart and resume are
        // what must pick up the saved colour.
        controller.pause().stop();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started)
                .setup().get();
        GridView grid = (GridView) settings.findViewById(R.id.colorss);
        assertEquals(30, grid.getAdapter().getCount());
        assertEquals(color(R.color.light_pink),
                ((ColorDrawable) grid.getChildAt(14).getBackground()).getColor());

        // Tapping position 5 must recolour the settings strip at once and save the index 5, not
        // the colour, under "color".
        shadowOf(grid).performItemClick(5);
        assertEquals(color(R.color.forest_green), strip(settings));
        assertEquals(5, settings.getSharedPreferences("COLOR", Context.MODE_PRIVATE)
                .getInt("color", 0));

        controller.restart().resume();
        assertEquals(color(R.color.forest_green), strip(list));
    }

    @Test
    public void withNothingSavedBothScreensAreRoyalBlue() {
        // With no "COLOR" preferences saved, both screens show royal_blue.
        assertEquals(color(R.color.royal_blue), strip(open().get()));
        assertEquals(color(R.color.royal_blue),
                strip(Robolectric.setupActivity(SettingsActivity.class)));
    }
}
