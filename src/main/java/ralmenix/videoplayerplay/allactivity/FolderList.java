/*
 * Builds the folder list once, when the screen is created. A VideoCursorLoader scans storage, and
 * its sorted folder names become the list rows. A tap sends the chosen name to VideoList under the
 * extra "Folder".
 */
package ralmenix.videoplayerplay.allactivity;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import ralmenix.videoplayerplay.helper.VideoCursorLoader;

/**
 * The launcher: lists the folders that hold videos; a tap opens VideoList for that folder.
 */
public class FolderList extends ListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoCursorLoader loader = new VideoCursorLoader(this);
        // open must run before getFolders, which only reads what the scan collected; without it
        // the list would be empty.
        loader.open();
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                loader.getFolders()));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        Intent i = new Intent(this, VideoList.class);
        // The rows are the folder-name Strings given to the ArrayAdapter, so the cast holds.
        i.putExtra("Folder", (String) l.getItemAtPosition(position));
        startActivity(i);
    }
}
