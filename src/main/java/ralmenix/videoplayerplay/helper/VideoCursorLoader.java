package ralmenix.videoplayerplay.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

/**
 * Finds the video files on the device's external storage and serves those of one folder as a
 * cursor with the columns "name" and "path", sorted by name. VideoList and VideoView both read
 * that cursor, so a row index means the same video on both screens.
 */
public class VideoCursorLoader {
    private static final String[] VIDEO_EXTENSIONS = {".mp4", ".m4v", ".3gp", ".mkv", ".avi",
            ".webm", ".mov"};

    private final List<File> videos = new ArrayList<File>();

    /** The context is what the screens hand in; the files are found through Environment. */
    public VideoCursorLoader(Context context) {
    }

    /** Walks the external storage, sub-folders included, and keeps the video files it finds. */
    public void open() {
        // Clearing first lets open run again without listing a video twice.
        videos.clear();
        collect(Environment.getExternalStorageDirectory());
    }

    private void collect(File dir) {
        File[] files = dir.listFiles();
        // listFiles gives null for a missing or unreadable directory, and that directory is
        // skipped instead of ending the walk.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file);
            } else if (isVideo(file.getName())) {
                videos.add(file);
            }
        }
    }

    private static boolean isVideo(String fileName) {
        // Locale.US keeps lower-casing the same under any default locale, so CLIP.3GP matches
        // ".3gp".
        String lower = fileName.toLowerCase(Locale.US);
        for (String extension : VIDEO_EXTENSIONS) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    /** The names of the folders that hold videos, sorted. */
    public List<String> getFolders() {
        TreeSet<String> folders = new TreeSet<String>();
        for (File video : videos) {
            // Only the last path segment is kept, so two folders named Movies under different
            // parents count once.
            folders.add(video.getParentFile().getName());
        }
        return new ArrayList<String>(folders);
    }

    /** The videos whose folder is named folderName, sorted by file name. */
    public Cursor getVideosInFolder(String folderName) {
        List<File> inFolder = new ArrayList<File>();
        for (File video : videos) {
            if (video.getParentFile().getName().equals(folderName)) {
                inFolder.add(video);
            }
        }
        // String.compareTo is case-sensitive, so "B.mp4" sorts before "a.mp4". Row indexes on both
        // screens depend on this one order.
        Collections.sort(inFolder, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return a.getName().compareTo(b.getName());
            }
        });
        // Readers find the columns by these names, "name" and "path".
        MatrixCursor cursor = new MatrixCursor(new String[]{"name", "path"});
        for (File video : inFolder) {
            cursor.addRow(new Object[]{video.getName(), video.getAbsolutePath()});
        }
        return cursor;
    }
}
