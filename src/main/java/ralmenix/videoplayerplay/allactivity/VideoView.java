/*
 * Plays the videos of one folder full screen, starting at the row passed in the launching intent
 * and moving through a cursor from VideoCursorLoader with previous and next buttons that wrap
 * around. onCreate binds the views and listeners and loads the chosen clip through videoSource and
 * setVideoPath. Each prepared listener sets the seek bar range and starts progressUpdater, which
 * reposts itself each second to move the seek bar and elapsed time. Static AppState fields carry
 * state between listeners and across launches: the folder, the user-pause flag read by
 * progressUpdater, the screen-lock and bar flags read by the touch handler, and the fit mode read
 * by resizeToScreen. The battery receiver registered in onCreate is released in onDestroy.
 */
package ralmenix.videoplayerplay.allactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import ralmenix.videoplayerplay.helper.VideoCursorLoader;
import mxplayer.videoplayer.R;

/**
 * The anonymous listeners created in onCreate read and write these fields directly, so videoIndex,
 * zoomIndex and audioTrack keep their values between clicks for the life of this activity.
 */
public class VideoView extends Activity {
	/**
	 * Receives ACTION_BATTERY_CHANGED broadcasts and shows the level extra as it arrives, followed
	 * by a percent sign, with 0 shown when the extra is absent.
	 */
	private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent intent) {
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			batteryText.setText(level + "%");
		}

	};
	/**
	 * Holds the path of the clip being loaded; onCreate, next and previous set it from the cursor,
	 * and setVideoPath reads it back.
	 */
	private VideoPath videoSource = new VideoPath();

	CustomVideoView videoView;
	TextView startTime;
	TextView endTime;

	SeekBar seekBar;
	private int hideDelay = 5000;
	private int updateDelay = 5000;

	LinearLayout bottomLayout;
	LinearLayout topLayout;

	ImageButton playPauseButton;
	ImageButton prevButton;
	ImageButton nextButton;
	ImageButton shareButton;

	ImageButton moreButton;
	ImageButton volumeButton, brightnessButton, zoomButton;
	ImageButton lockButton;
	ImageButton unlockButton;

	TextView titleText;
	TextView clockText;
	TextView batteryText;

	/**
	 * videoCount is the row count of the folder cursor and videoIndex the row now playing;
	 * previous and next keep videoIndex between 0 and videoCount minus 1 by wrapping.
	 */
	int videoCount;
	int videoIndex;
	int videoWidth;
	int videoHeight;

	/**
	 * Index of the checked audio option, 0 for Enabled and 1 for Disable, used to pre-check that
	 * option when the audio dialog reopens.
	 */
	public int audioTrack;
	private AudioManager audioManager;
	AlertDialog volumeDialog;
	AlertDialog brightnessDialog;
	LayoutInflater inflater;
	View dialogView;
	/**
	 * Index of the last size choice, 0 to 4 in the order of the zoom dialog's labels, used to
	 * pre-check that choice when the dialog reopens.
	 */
	int zoomIndex = 0;

	/**
	 * Formats a millisecond count as minutes and seconds without wrapping minutes into hours, so
	 * 3725000 ms gives 62:05. padMinutes adds a leading zero only below ten minutes, so 125000 ms
	 * gives 02:05 with it and 2:05 without.
	 */
	public static String formatTime(int milliSecond, boolean padMinutes) {
		int minutes = milliSecond / (60 * 1000);
		// Seconds are the remainder after whole minutes, truncated, so 125999 ms gives 2 minutes
		// and 5 seconds.
		int seconds = (milliSecond - minutes * 60 * 1000) / 1000;
		String result = "";

		if (padMinutes && minutes < 10) {
			result = "0";
		}

		result += minutes + ":";
		if (seconds < 10)
			result += "0" + seconds;
		else
			result += seconds;
		return result;
	}

	/**
	 * Runs on the UI thread through seekBar.postDelayed. It copies the player position into the
	 * seek bar and the elapsed-time label, then reposts itself one second later while playback
	 * continues.
	 */
	private Runnable progressUpdater = new Runnable() {

		@Override
		public void run() {
			if (seekBar != null) {

				// Progress is the position in milliseconds, on the same scale as the max set from
				// getDuration, so no conversion is needed.
				seekBar.setProgress(videoView.getCurrentPosition());
				startTime.setText(formatTime(videoView.getCurrentPosition(),
						true));
			}

			if (videoView.isPlaying()) {
				seekBar.postDelayed(progressUpdater, 1000);
			} else {
				// A stopped player with AppState.userPaused other than 1 means the clip reached its
				// end rather than being paused by the user, so it is rewound and restarted, looping
				// the clip; with userPaused 1 the chain stops rescheduling until play is pressed
				// again.
				if (AppState.userPaused != 1) {
					videoView.seekTo(0);
					videoView.start();
					seekBar.postDelayed(progressUpdater, 1000);
				}
			}

		}
	};

	/**
	 * The three fixed-height sizes keep the display's full pixel width and set heights of 500, 800
	 * and 1500 pixels for the 50%, 75% and 100% zoom choices.
	 */
	public void resizeSmall() {
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		int width = metrics.widthPixels;
		videoView.setSize(width, 500);

	}

	public void resizeMedium() {
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		int width = metrics.widthPixels;
		videoView.setSize(width, 800);

	}

	public void resizeLarge() {
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		int width = metrics.widthPixels;
		videoView.setSize(width, 1500);
	}

	/**
	 * AppState.index 1 leaves 500 pixels of the screen height unused, and any other value fills
	 * the whole display; the zoom dialog's Normal choice sets index from AppState.selectedIndex
	 * before calling this.
	 */
	public void resizeToScreen() {
		if (AppState.index == 1) {
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int originalHeight = metrics.heightPixels;
			int originalWidth = metrics.widthPixels;
			videoView.setSize(originalWidth, originalHeight - 500);

		} else {
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int originalHeight = metrics.heightPixels;
			int originalWidth = metrics.widthPixels;
			videoView.setSize(originalWidth, originalHeight);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.video_view);
		bottomLayout = (LinearLayout) findViewById(R.id.linearlayoutbottm);
		topLayout = (LinearLayout) findViewById(R.id.linearlayouttop);
		// The loader is opened before getVideosInFolder queries it. The resulting cursor is final
		// because the previous, next and properties listeners keep moving it.
		VideoCursorLoader load = new VideoCursorLoader(VideoView.this);
		load.open();
		final String folderName = AppState.folderName;
		bottomLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				bottomLayout.setVisibility(View.VISIBLE);

			}
		});
		topLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				topLayout.setVisibility(View.VISIBLE);
			}
		});
		// The launching intent must carry the int extra songpostion, the row of the chosen clip in
		// the folder cursor.
		Bundle b = getIntent().getExtras();
		videoIndex = b.getInt("songpostion");
		final Cursor cursor = load.getVideosInFolder(folderName);
		cursor.moveToPosition(videoIndex);

		String pathV = cursor
				.getString(cursor.getColumnIndex("path"));
		String nameV = cursor.getString(cursor
				.getColumnIndex("name"));
		// The path is stored in AppState as well as in videoSource, which setVideoPath reads at
		// the end of onCreate.
		AppState.videoPath = pathV;
		this.videoCount = cursor.getCount();
		this.videoSource.setPath(AppState.videoPath);
		this.seekBar = (SeekBar) findViewById(R.id.seekBar1);
		this.titleText = (TextView) findViewById(R.id.songname);
		this.zoomButton = (ImageButton) findViewById(R.id.zoominout);
		titleText.setText(nameV);
		this.unlockButton = (ImageButton) findViewById(R.id.unsreecnlock);

		videoView = (CustomVideoView) findViewById(R.id.video_view);
		// The view is sized before any clip loads, using whatever AppState.index an earlier zoom
		// choice left, since AppState fields are static and outlive this activity.
		resizeToScreen();
		playPauseButton = (ImageButton) findViewById(R.id.puaseplay);
		// Toggles playback. Both branches post the updater again so the seek bar and elapsed time
		// catch up after the change; after a pause it refreshes once and stops.
		playPauseButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (videoView.isPlaying()) {
					if (videoView != null) {
						// UserPaused 1 marks a user pause so progressUpdater does not treat the stop
						// as the end of the clip and restart it.
						AppState.userPaused = 1;
						videoView.pause();
						seekBar.postDelayed(progressUpdater, 1000);
						playPauseButton.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.playicon));
					}
				} else {
					if (videoView != null) {
						// UserPaused 0 lets progressUpdater loop the clip again when it ends.
						AppState.userPaused = 0;
						videoView.start();
						seekBar.postDelayed(progressUpdater, 1000);
						playPauseButton.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.pauseicon));

					}
				}
			}
		});

		nextButton = (ImageButton) findViewById(R.id.btnnext);
		// Steps to the next cursor row, or wraps to row 0 after the last; with videoCount 3 and
		// videoIndex 2 the else branch loads row 0.
		nextButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (videoIndex < (videoCount - 1)) {
					cursor.moveToPosition(videoIndex + 1);
					String pathV = cursor.getString(cursor
							.getColumnIndex("path"));
					String nameV = cursor.getString(cursor
							.getColumnIndex("name"));
					videoSource.setPath(pathV);
					titleText.setText(nameV);
					// The replacement listener is installed before setVideoPath so the new clip's
					// preparation reaches it. Unlike the first listener, it does not record the
					// video size or refresh the clock, but it resizes to the current fit mode and
					// resets the seek bar range and end time for the new duration.
					videoView
							.setOnPreparedListener(new OnPreparedListener() {
								@Override
								public void onPrepared(MediaPlayer mp) {
									if (videoView.isPlaying()) {
										videoView.pause();
									} else {
										videoView.start();
									}
									resizeToScreen();
									seekBar.setMax(videoView.getDuration());

									endTime.setText(formatTime(
											videoView.getDuration(), true));
									seekBar.postDelayed(progressUpdater,
											1000);

								}
							});
					videoView.setVideoPath(videoSource.getPath());
					// videoIndex advances only after the path is handed over, so it names the row
					// just loaded.
					videoIndex = videoIndex + 1;

				} else {
					cursor.moveToPosition(0);
					String pathV = cursor.getString(cursor
							.getColumnIndex("path"));
					String nameV = cursor.getString(cursor
							.getColumnIndex("name"));
					videoSource.setPath(pathV);
					titleText.setText(nameV);
					videoView
							.setOnPreparedListener(new OnPreparedListener() {
								@Override
								public void onPrepared(MediaPlayer mp) {
									if (videoView.isPlaying()) {
										videoView.pause();
									} else {
										videoView.start();
									}
									resizeToScreen();

									seekBar.setMax(videoView.getDuration());

									endTime.setText(formatTime(
											videoView.getDuration(), true));
									seekBar.postDelayed(progressUpdater,
											1000);

								}
							});
					videoView.setVideoPath(videoSource.getPath());
					videoIndex = 0;
				}
			}
		});
		prevButton = (ImageButton) findViewById(R.id.btnprevise);
		// Mirrors next: it steps back one row, or from row 0 wraps to the last row, videoCount
		// minus 1.
		prevButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (videoIndex > 0) {
					cursor.moveToPosition(videoIndex - 1);
					String pathV = cursor.getString(cursor
							.getColumnIndex("path"));
					String nameV = cursor.getString(cursor
							.getColumnIndex("name"));
					videoSource.setPath(pathV);
					titleText.setText(nameV);

					videoView
							.setOnPreparedListener(new OnPreparedListener() {
								@Override
								public void onPrepared(MediaPlayer mp) {
									if (videoView.isPlaying()) {
										videoView.pause();
									} else {
										videoView.start();
									}
									resizeToScreen();
									seekBar.setMax(videoView.getDuration());

									endTime.setText(formatTime(
											videoView.getDuration(), true));
									seekBar.postDelayed(progressUpdater,
											1000);

								}
							});
					videoView.setVideoPath(videoSource.getPath());
					videoIndex = videoIndex - 1;

				} else {
					cursor.moveToPosition(videoCount - 1);
					String pathV = cursor.getString(cursor
							.getColumnIndex("path"));
					String nameV = cursor.getString(cursor
							.getColumnIndex("name"));
					videoSource.setPath(pathV);
					titleText.setText(nameV);
					videoView
							.setOnPreparedListener(new OnPreparedListener() {
								@Override
								public void onPrepared(MediaPlayer mp) {
									if (videoView.isPlaying()) {
										videoView.pause();
									} else {
										videoView.start();
									}
									resizeToScreen();
									seekBar.setMax(videoView.getDuration());

									endTime.setText(formatTime(
											videoView.getDuration(), true));
									seekBar.postDelayed(progressUpdater,
											1000);

								}
							});
					videoView.setVideoPath(videoSource.getPath());
					videoIndex = videoCount - 1;
				}
			}
		});

		// batteryText is bound before registering because ACTION_BATTERY_CHANGED is sticky, so a
		// current reading is delivered right after registration and onReceive writes to this view.
		this.batteryText = (TextView) findViewById(R.id.bettrycharger);
		registerReceiver(batteryReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));

		this.shareButton = (ImageButton) findViewById(R.id.btnshare);

		this.volumeButton = (ImageButton) findViewById(R.id.btnplaervolume);
		// Each click inflates a fresh dialog whose seek bar spans 0 to the music stream's maximum
		// and starts at the current volume.
		volumeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
				dialogView = inflater.inflate(R.layout.volume_xml, null);
				AlertDialog.Builder builder = new AlertDialog.Builder(
						VideoView.this);
				builder.setView(dialogView);
				SeekBar volumeBar = (SeekBar) dialogView
						.findViewById(R.id.seekBar12);
				audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				volumeBar.setMax(audioManager
						.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
				volumeBar.setProgress(audioManager
						.getStreamVolume(AudioManager.STREAM_MUSIC));
				volumeBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						// Releasing the thumb closes the dialog. volumeDialog is assigned below,
						// before the dialog is shown, so it is set by the time a drag can end.
						volumeDialog.dismiss();

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// Volume follows the thumb on every change, with flags 0 so no system
						// volume panel is shown.
						audioManager.setStreamVolume(
								AudioManager.STREAM_MUSIC, progress, 0);
					}
				});
				volumeDialog = builder.create();
				volumeDialog.show();

			}
		});
		this.brightnessButton = (ImageButton) findViewById(R.id.btnplayerbrithness);
		brightnessButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
				dialogView = inflater.inflate(R.layout.brithness_xml, null);
				AlertDialog.Builder builder = new AlertDialog.Builder(
						VideoView.this);
				builder.setView(dialogView);

				SeekBar brightSeek = (SeekBar) dialogView
						.findViewById(R.id.seekBar12);
				// Stays 0 when the setting cannot be read, so the bar then starts at its left end.
				int curBrightnessValue = 0;
				try {
					curBrightnessValue = Settings.System
							.getInt(getContentResolver(),
									Settings.System.SCREEN_BRIGHTNESS);
				} catch (Settings.SettingNotFoundException e) {
					e.printStackTrace();
				}
				brightSeek.setProgress(curBrightnessValue);
				brightSeek.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
					// Each dialog keeps its own copy of the last progress; it begins at 0 and
					// holds 0 at release unless a progress change was reported during the touch.
					int brightnessValue = 0;

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						// Brightness is written only once, on release, using the last progress
						// seen during the drag. From API 23 the user can withhold the write
						// settings grant; then its screen opens instead of the write throwing.
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
								|| Settings.System.canWrite(VideoView.this)) {
							Settings.System.putInt(
									getContentResolver(),
									Settings.System.SCREEN_BRIGHTNESS,
									brightnessValue);
						} else {
							startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
									Uri.parse("package:" + getPackageName())));
						}
						// The dialog closes whether the value was written or the settings screen
						// was opened.
						brightnessDialog.dismiss();

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						brightnessValue = progress;
					}
				});
				brightnessDialog = builder.create();
				brightnessDialog.show();
			}
		});

		this.zoomButton = (ImageButton) findViewById(R.id.zoominout);
		zoomButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The labels are compared below with ==, which matches only because each entry is
				// the same string literal it is tested against; they must stay literals for the
				// branches to fire.
				final CharSequence[] sequence = { "Normal", "25%", "50%",
						"75%", "100%" };

				AlertDialog.Builder builder = new AlertDialog.Builder(
						VideoView.this);
				builder.setTitle("Choose Screen Size");

				// -1 leaves the list unchecked at creation; the saved zoomIndex is checked after
				// show instead.
				builder.setSingleChoiceItems(sequence, -1,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								if (sequence[which] == "Normal") {
									// Normal copies AppState.selectedIndex into AppState.index, 1
									// or else 0, so resizeToScreen picks the shortened or
									// full-height fit.
									if (AppState.selectedIndex == 1) {
										AppState.index = 1;
										resizeToScreen();
										dialog.dismiss();
										zoomIndex = 0;
									} else {
										AppState.index = 0;
										resizeToScreen();
										dialog.dismiss();
										zoomIndex = 0;
									}

								} else if (sequence[which] == "25%") {
									// 25% is a fixed 350 by 350 pixel box, independent of the
									// display size.
									videoView.setSize(350, 350);
									dialog.dismiss();
									zoomIndex = 1;
								} else if (sequence[which] == "50%") {
									resizeSmall();
									dialog.dismiss();
									zoomIndex = 2;
								} else if (sequence[which] == "75%") {
									resizeMedium();
									dialog.dismiss();
									zoomIndex = 3;
								} else if (sequence[which] == "100%") {
									resizeLarge();
									dialog.dismiss();
									zoomIndex = 4;
								}
							}
						});
				AlertDialog dialog = builder.create();
				dialog.show();
				// getListView is read after show, when the dialog has built its list, so the last
				// choice can be marked.
				dialog.getListView().setItemChecked(zoomIndex, true);

			}
		});

		this.moreButton = (ImageButton) findViewById(R.id.additionfuncanality);
		moreButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opening the menu pauses as a user pause, so the posted updater refreshes once
				// and then stops instead of looping the clip.
				AppState.userPaused = 1;
				videoView.pause();
				seekBar.postDelayed(progressUpdater, 1000);
				playPauseButton.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.playicon));
				// A translucent dialog with no title holds the audio and properties buttons; each
				// button dismisses it before opening its own dialog.
				final Dialog dialog = new Dialog(VideoView.this,
						android.R.style.Theme_Translucent_NoTitleBar);
				dialog.setCancelable(true);
				dialog.setContentView(R.layout.tab_dialog);

				ImageButton audio = (ImageButton) dialog
						.findViewById(R.id.btnaudio);
				audio.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						final CharSequence[] sequence = { "Enabled", "Disable" };
						AlertDialog.Builder builder = new AlertDialog.Builder(
								VideoView.this);
						builder.setTitle("audio track");
						builder.setSingleChoiceItems(sequence, -1,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										// Enabled unmutes and Disable mutes the whole music
										// stream, and the chosen index is kept in audioTrack for
										// the next opening.
										if (sequence[which].equals("Enabled")) {
											audioTrack = which;
											AudioManager amanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
											amanager.setStreamMute(
													AudioManager.STREAM_MUSIC,
													false);
											dialog.dismiss();
										} else {
											audioTrack = which;
											AudioManager amanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
											amanager.setStreamMute(
													AudioManager.STREAM_MUSIC,
													true);
											dialog.dismiss();
										}
									}
								});
						AlertDialog dialog = builder.create();
						dialog.show();
						dialog.getListView().setItemChecked(audioTrack, true);
					}
				});
				ImageButton properties = (ImageButton) dialog
						.findViewById(R.id.btnpro);
				properties.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						String path;
						String size;
						String dateTime;
						// Rereads the path of the playing row; videoIndex is the row last loaded
						// by onCreate, previous or next.
						cursor.moveToPosition(videoIndex);
						path = cursor.getString(cursor
								.getColumnIndex("path"));
						final File file = new File(path);
						final String fileName = file.getName();
						// path is reused for the parent directory shown as Location.
						path = file.getParent();
						// Size is shown in megabytes rounded to two places. For example, 1500000
						// bytes gives 1464.84 KB and 1.4305 MB; round(143.05) is 143, shown as
						// 1.43 MB. A missing file reports length 0 and so 0.0 MB.
						double bytes = file.length();
						double kilobytes = (bytes / 1024);
						double megabytes = (kilobytes / 1024);

						size = String.valueOf(Math.round(megabytes * 100) / 100.0)
								+ " MB";

						long lastModified = file.lastModified();
						SimpleDateFormat formatter = new SimpleDateFormat(
								"MM/dd/yyyy HH:mm:ss");
						// lastModified is a millisecond epoch time, which SimpleDateFormat formats
						// in the device's default time zone.
						dateTime = formatter.format(lastModified);

						AlertDialog.Builder builder = new AlertDialog.Builder(
								VideoView.this);
						builder.setTitle("Properties List");
						LinearLayout linear = new LinearLayout(VideoView.this);
						linear.setOrientation(LinearLayout.VERTICAL);
						TextView heading = new TextView(getApplicationContext());
						heading.setText("File");
						heading.setTextSize(20);
						heading.setTextColor(Color.parseColor("#0813FA"));
						linear.addView(heading);
						TextView details = new TextView(getApplicationContext());
						details.setText("\t\tFile\t\t\t\t\t" + fileName + "\n"
								+ "\t\tLocation\t\t\t" + path + "\n"
								+ "\t\tSize\t\t\t\t\t" + size + "\n"
								+ "\t\tDate\t\t\t\t\t" + dateTime);
						details.setTextSize(15);
						details.setTextColor(Color.parseColor("#0813FA"));
						linear.addView(details);

						// The dialog is not cancelable, so only the Ok button closes it.
						builder.setView(linear)
								.setCancelable(false)
								.setNegativeButton("Ok",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.cancel();
											}
										});
						AlertDialog alert = builder.create();
						alert.show();
					}
				});
				dialog.show();
			}
		});

		this.lockButton = (ImageButton) findViewById(R.id.screenlock);
		// Lock toggles both bars with the slide-down pair, shows the unlock button and sets
		// screenLock to 55, which the touch handler checks before toggling the bars.
		lockButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Animation slide = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.slide_down);
				bottomLayout.startAnimation(slide);

				if (bottomLayout.getVisibility() == View.VISIBLE) {
					bottomLayout.setVisibility(View.GONE);
				} else {
					bottomLayout.setVisibility(View.VISIBLE);
				}

				/***** top Layout **/
				Animation fadeIn = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.top_slide_up);
				topLayout.startAnimation(fadeIn);

				if (topLayout.getVisibility() == View.VISIBLE) {
					topLayout.setVisibility(View.GONE);
				} else {
					topLayout.setVisibility(View.VISIBLE);
				}

				unlockButton.setVisibility(View.VISIBLE);
				AppState.screenLock = 55;

			}
		});

		this.unlockButton = (ImageButton) findViewById(R.id.unsreecnlock);
		// Unlock hides its own button, toggles both bars with the slide-up pair, and resets the
		// lock and bar flags.
		unlockButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				unlockButton.setVisibility(View.GONE);
				Animation slide = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.slide_up);
				bottomLayout.startAnimation(slide);

				if (bottomLayout.getVisibility() == View.VISIBLE) {
					bottomLayout.setVisibility(View.GONE);
				} else {
					bottomLayout.setVisibility(View.VISIBLE);
				}
				// /////// top Layout

				Animation fadeIn = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.top_slide_down);
				topLayout.startAnimation(fadeIn);

				if (topLayout.getVisibility() == View.VISIBLE) {
					topLayout.setVisibility(View.GONE);
				} else {
					topLayout.setVisibility(View.VISIBLE);
				}
				// Unlock clears the lock and sets barsShown to 1, so the next tap plays the
				// slide-down pair.
				AppState.screenLock = 0;
				AppState.barsShown = 1;
			}
		});

		this.clockText = (TextView) findViewById(R.id.time);

		this.startTime = (TextView) findViewById(R.id.start);
		this.endTime = (TextView) findViewById(R.id.end);

		// First-load listener, later replaced by the previous and next handlers. When the player
		// is idle it records the video's pixel size, marks the bars as shown, stamps the clock and
		// starts playback. In either case the seek bar max becomes the duration in milliseconds
		// and the updater starts.
		videoView.setOnPreparedListener(new OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				if (videoView.isPlaying()) {
					videoView.pause();
				} else {
					videoWidth = mp.getVideoWidth();
					videoHeight = mp.getVideoHeight();
					AppState.barsShown = 1;
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(System.currentTimeMillis());
					// The clock label is written in 12-hour form with AM or PM, and only on
					// preparation and on taps, not continuously.
					clockText.setText(new SimpleDateFormat("hh:mm a")
							.format(calendar.getTime()));
					videoView.start();
				}

				seekBar.setMax(videoView.getDuration());

				endTime.setText(formatTime(videoView.getDuration(), true));
				seekBar.postDelayed(progressUpdater, 1000);
			}
		});

		// Loading starts only after the prepared listener is in place, so the first clip reports
		// to it.
		videoView.setVideoPath(videoSource.getPath());

		videoView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// ScreenLock 55 is set by the lock button; while it holds, taps on the video never
				// show or hide the controls.
				if (AppState.screenLock != 55) {
					// BarsShown 0 shows the bars with the slide-up animations and flips to 1;
					// otherwise the slide-down pair runs and it flips back to 0. Each branch still
					// toggles visibility, so the animation and visibility follow separate state.
					if (AppState.barsShown == 0) {
						Animation slide = AnimationUtils.loadAnimation(
								getApplicationContext(), R.anim.slide_up);
						bottomLayout.startAnimation(slide);

						if (bottomLayout.getVisibility() == View.VISIBLE) {
							bottomLayout.setVisibility(View.GONE);
						} else {
							bottomLayout.setVisibility(View.VISIBLE);
						}

						/***** top Layout **/
						Animation fadeIn = AnimationUtils.loadAnimation(
								getApplicationContext(), R.anim.top_slide_down);
						topLayout.startAnimation(fadeIn);
						if (topLayout.getVisibility() == View.VISIBLE) {
							topLayout.setVisibility(View.GONE);
						} else {
							topLayout.setVisibility(View.VISIBLE);
						}
						Calendar calendar = Calendar.getInstance();
						calendar.setTimeInMillis(System.currentTimeMillis());
						clockText.setText(new SimpleDateFormat("hh:mm a")
								.format(calendar.getTime()));
						AppState.barsShown = 1;
					} else {
						Animation slide = AnimationUtils.loadAnimation(
								getApplicationContext(), R.anim.slide_down);
						bottomLayout.startAnimation(slide);

						if (bottomLayout.getVisibility() == View.VISIBLE) {
							bottomLayout.setVisibility(View.GONE);
						} else {
							bottomLayout.setVisibility(View.VISIBLE);
						}

						/***** top Layout **/
						Animation fadeIn = AnimationUtils.loadAnimation(
								getApplicationContext(), R.anim.top_slide_up);
						topLayout.startAnimation(fadeIn);
						if (topLayout.getVisibility() == View.VISIBLE) {
							topLayout.setVisibility(View.GONE);
						} else {
							topLayout.setVisibility(View.VISIBLE);
						}
						Calendar calendar = Calendar.getInstance();
						calendar.setTimeInMillis(System.currentTimeMillis());
						clockText.setText(new SimpleDateFormat("hh:mm a")
								.format(calendar.getTime()));
						AppState.barsShown = 0;
					}
				}
				// Returning false leaves the event unconsumed, so the video view's own touch
				// handling still runs after the bars toggle.
				return false;

			}

		});

		seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Only user drags seek. The progressUpdater's own setProgress calls report
				// fromUser false, so they never send the player back to where it already is.
				if (fromUser) {
					videoView.seekTo(progress);
				}
			}
		});

	}

	@Override
	protected void onDestroy() {
		// The battery receiver registered in onCreate would otherwise hold this activity.
		unregisterReceiver(batteryReceiver);
		super.onDestroy();
	}
}
