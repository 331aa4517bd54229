/*
 * Puts videos in two folders and a text file in a third. It then checks that only the video
 * folders are listed, by leaf name in sorted order, and that a tap sends the folder name to
 * VideoList.
 */
package ralmenix.videoplayerplay.allactivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FolderListTest {

    @Test
    public void listsFoldersHoldingVideosAndATapOpensOne() throws Exception {
        TestFiles.put("Movies", "a.mp4", 10);
        TestFiles.put("Movies", "b.mp4", 10);
        // The upper-case .3GP still counts because extensions are matched after lower-casing. Only
        // the last path part, "Camera", is listed, and it sorts before "Movies".
        TestFiles.put("DCIM/Camera", "CLIP.3GP", 10);
        TestFiles.put("Notes", "n.txt", 10);

        FolderList activity = Robolectric.setupActivity(FolderList.class);
        ListView list = activity.getListView();
        assertEquals(2, list.getCount());
        assertEquals("Camera", list.getItemAtPosition(0));
        assertEquals("Movies", list.getItemAtPosition(1));

        shadowOf(list).performItemClick(1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoList.class.getName(), started.getComponent().getClassName());
        assertEquals("Movies", started.getStringExtra("Folder"));
    }
}
