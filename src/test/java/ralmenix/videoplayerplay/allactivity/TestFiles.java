/*
 * Creates the folder path if needed and a file of exactly the requested length, so tests control
 * both names and sizes on disk.
 */
package ralmenix.videoplayerplay.allactivity;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/** Makes files of a given size in the emulated external storage. */
final class TestFiles {

    static File put(String folder, String name, long bytes) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // Mode "rw" creates the file if it is absent, and setLength then extends it to the
            // given size with zero bytes.
            out.setLength(bytes);
        }
        return file;
    }
}
