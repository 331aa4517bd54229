/*
 * Lists the videos of the folder named by the "Folder" intent extra in a RecyclerView, using a
 * cursor from VideoCursorLoader. Tapping a row moves that same cursor to the row, stores its
 * "path" column in AppState.videoPath and starts VideoView with the position and the "name" column
 * as extras. The toolbar colour comes from the "COLOR" preference that SettingsActivity writes. It
 * is painted again in onResume, so a colour picked there shows on return. A native ad is requested
 * only while a network connection is active.
 */
package ralmenix.videoplayerplay.allactivity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import ralmenix.videoplayerplay.helper.VideoCursorLoader;
import ralmenix.videoplayerplay.helper.VideoListAdapter;

import mxplayer.videoplayer.R;

public class VideoList extends AppCompatActivity {

    Toolbar toolbar;
     ImageView toolBackground;
    SharedPreferences prefs;

    /**
     * Must match SettingsActivity.colorIds entry for entry, because the saved preference is only
     * an index into this array.
     */
    Integer[] colorIds = {
            R.color.royal_blue, R.color.light_blue, R.color.sky_blue,
            R.color.blue, R.color.royal_green, R.color.forest_green,
            R.color.light_green, R.color.green, R.color.lime, R.color.brown,
            R.color.dark_brown, R.color.indigo, R.color.purple,
            R.color.deep_purple, R.color.light_pink, R.color.pink,
            R.color.royal_pink, R.color.royal_orange, R.color.orange,
            R.color.red, R.color.dark_red, R.color.yellow, R.color.amber,
            R.color.white, R.color.black, R.color.gray, R.color.dark_gray,
            R.color.light_gray, R.color.dark_magenta,
            android.R.color.transparent};
    /**
     * getActiveNetworkInfo returns null when no network is active, and that case yields false;
     * otherwise the result is whether the network is connected or connecting.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setContentView(R.layout.activity_video_list);
        // When offline, no ad request is made and the ad view keeps whatever visibility the layout
        // gives it.
        if (isNetworkAvailable()) {
            NativeExpressAdView adView = (NativeExpressAdView) findViewById(R.id.adView3);
            adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);

        }


        prefs=getSharedPreferences("COLOR",MODE_PRIVATE);

        toolBackground = (ImageView) findViewById(R.id.toolBack);
        // A missing preference gives index 0, the first colour.
        toolBackground.setBackgroundColor(getResources().getColor(colorIds[prefs.getInt("color",0)]));
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if(Build.VERSION.SDK_INT==Build.VERSION_CODES.KITKAT){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        final VideoCursorLoader loader=new VideoCursorLoader(this);

        loader.open();
        RecyclerView videoList=(RecyclerView)findViewById(R.id.videoList);

        // The same folder name is stored in AppState, shown as the title and used to query the
        // loader.
        String folderName=getIntent().getStringExtra("Folder");
       AppState.folderName=folderName;
        getSupportActionBar().setTitle(folderName);
        // Declared final so the click listener below can reposition this same cursor, which also
        // backs the adapter.
        final Cursor  cursor=loader.getVideosInFolder(folderName);





        videoList.setHasFixedSize(true);


        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        videoList.setLayoutManager(mLayoutManager);
        videoList.setItemAnimator(new DefaultItemAnimator());

        VideoListAdapter mAdapter = new VideoListAdapter(this, cursor, new VideoListAdapter.ItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // The cursor must be moved to the tapped row before its columns are read; both
                // columns are looked up by name.
                cursor.moveToPosition(position);
                AppState.videoPath=cursor.getString(cursor.getColumnIndex("path"));

                // The video path travels through AppState.videoPath, not the intent; only the
                // position and the display name are put in as extras.
                Intent i=new Intent(VideoList.this,VideoView.class);
                String  videoName=cursor.getString(cursor.getColumnIndex("name"));

                i.putExtra("songpostion",position);
                i.putExtra("videofilename",videoName);
                VideoList.this.startActivity(i);

            }
        });
        videoList.setAdapter(mAdapter);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Links the search view to this activity's searchable configuration, which SearchManager
        // looks up by component name.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        // setElevation exists only from Lollipop on, so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            searchView.setElevation(3);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The theme item opens the colour picker; every other item is passed to the
            // superclass, and its return value is used.
            case R.id.theme:
                Intent i = new Intent(VideoList.this, SettingsActivity.class);
                startActivity(i);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the colour index that SettingsActivity may have changed while this screen was
        // paused.
        toolBackground.setBackgroundColor(getResources().getColor(colorIds[prefs.getInt("color",0)]));
    }
}
