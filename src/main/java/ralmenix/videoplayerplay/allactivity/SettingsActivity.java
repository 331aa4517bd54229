/*
 * Lets the user pick a toolbar background colour from a grid and saves the chosen grid position
 * under key "color" in the private "COLOR" preferences file. The colorIds array turns a saved
 * position back into a colour resource. VideoList keeps its own copy of the same list and reads
 * the same key, so both arrays must stay in the same order. A choice is painted at once, and the
 * saved value is painted again in onResume.
 */
package ralmenix.videoplayerplay.allactivity;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import ralmenix.videoplayerplay.helper.ColorGridAdapter;

import mxplayer.videoplayer.R;

public class SettingsActivity extends AppCompatActivity {

    ImageView toolBackground;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;



    /**
     * An entry's index is the value stored in preferences, so reordering or inserting entries
     * changes the colour that an already saved position shows.
     */
    public static Integer[] colorIds = {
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The layout draws behind the status bar; on KitKat only, the status bar is also made
        // translucent so the toolbar colour shows through.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        setContentView(R.layout.activity_settings);

        if(Build.VERSION.SDK_INT==Build.VERSION_CODES.KITKAT){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }

        prefs=getSharedPreferences("COLOR",MODE_PRIVATE);
        editor=prefs.edit();
        toolBackground = (ImageView) findViewById(R.id.toolBack);
        // getInt falls back to 0 when nothing is saved yet, so a first launch shows colorIds[0],
        // royal_blue.
        toolBackground.setBackgroundColor(getResources().getColor(colorIds[prefs.getInt("color",0)]));
        GridView gridView = (GridView) findViewById(R.id.colorss);
        gridView.setAdapter(new ColorGridAdapter(this));

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The grid position doubles as the array index, so the grid must list colours in
                // colorIds order; tapping item 3 paints and saves colorIds[3], blue.
                toolBackground.setBackgroundColor(getResources().getColor(colorIds[position]));
                editor.putInt("color", position);
                // commit writes synchronously, so the new index is already stored when another
                // screen reads it on resume.
                editor.commit();

            }
        });

        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the preference again each time the screen returns to the foreground.
        toolBackground.setBackgroundColor(getResources().getColor(colorIds[prefs.getInt("color",0)]));
    }
}
