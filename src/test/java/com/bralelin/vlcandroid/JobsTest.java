/*
 * Drives the VLCDirect activity through clicks, menu items, dialogs and incoming intents. It
 * checks the outcome on screen, in preferences, in the intents the activity starts, and in what
 * VLC itself reports through status.xml and playlist.xml. Tests share static fields of the app
 * classes, such as vlcHost, vlcPort, playerType, majorVersion and unlocked, so tests that change
 * one put it back before returning.
 */
package com.bralelin.vlcandroid;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import android.support.v4.content.LocalBroadcastManager;

/**
 * One test for each job of the app, through VLCDirect as the app joins its parts, on the real VLC.
 */
public class JobsTest extends VlcTestBase {
	/**
	 * The URL that on-device playback is expected to hand to an outside player and to the built-in
	 * MediaPlayer.
	 */
	static final String STREAM="rtsp://127.0.0.1:5554/vlcdirect.sdp";

	/**
	 * Returns the resource id that the ImageView's drawable was created from, so tests can tell
	 * which icon is showing.
	 */
	static int drawable(View image){
		return shadowOf(((ImageView)image).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void startOpensTabsTargetControlsLibraryMonitorAndMenu() throws Exception {
		// Stored before start so the activity reads target 1 on create; with it the volume bar is
		// expected hidden.
		prefs().edit().putInt("Target", 1).commit();
		// One video in one folder must give exactly one group in the video library once start has
		// returned.
		addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data", "/sdcard/Movies/a.mp4");
		start();
		assertNotNull(shadowOf((TabHost)activity.findViewById(R.id.tabHost)).getSpecByTag("Tab 4"));
		assertEquals(View.GONE, activity.findViewById(R.id.volume_container).getVisibility());
		assertTrue(shadowOf((View)activity.findViewById(R.id.pause)).getOnClickListener() instanceof PauseClickListener);
		assertEquals(1, ((ExpandableListView)activity.findViewById(R.id.video)).getExpandableListAdapter().getGroupCount());
		// The activity only asks for the monitor; its start request is read from the queue and its
		// host extra checked.
		Intent monitor=shadowOf(activity).getNextStartedService();
		assertEquals(VLCMonitor.class.getName(), monitor.getComponent().getClassName());
		assertEquals("127.0.0.1", monitor.getStringExtra("host"));
		RoboMenu menu=new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		assertTrue(menu.findItem(R.id.ab_pause).isVisible());
	}

	@Test
	public void settingsOpenFromTheMenuAndAreReadAgainOnReturn() throws Exception {
		start();
		menu(R.id.settings);
		Intent settings=next();
		// Builds the settings screen from the Intent the menu started; each key that is not found
		// fails with the key as the message.
		Preferences screen=Robolectric.buildActivity(Preferences.class, settings).setup().get();
		for (String key : ("VLCHost VLCPort VLCHTTPPassword Player SubtitlesDisabled AllowImageStreaming KeepScreenOn HardwareVolume"
				+" AvoidPlayerControlPopup FPS VBITRATE AVOID_AUDIO_TRANSCODING ABITRATE ACODEC FILECACHE TTL RTSP_PORT WIDTH HEIGHT MaxVolume TEST_KEY").split(" ")){
			assertNotNull(key, screen.findPreference(key));
		}
		prefs().edit().putString("FPS", "12").commit();
		addMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "artist", "Art1");
		// Settings changed while the screen was open take effect on RESULT_OK: FPS 12 reaches
		// VLCHttpClient.fps, and the audio library reloads to show the one new artist.
		shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
		assertEquals(12, VLCHttpClient.fps);
		assertEquals(1, list(R.id.audio).getAdapter().getCount());
	}

	@Test
	public void automaticConnectFindsVlcThatShowsTheTestPicture() throws Exception {
		// An empty host forces automatic connect to search, and it is done only when both the
		// stored preference and the static host hold the loopback address.
		prefs().edit().putString("VLCHost", "").commit();
		start();
		menu(R.id.automatic_connect);
		Robolectric.buildActivity(Preferences.class, next()).setup();
		waitFor(() -> "127.0.0.1".equals(prefs().getString("VLCHost", "")) && "127.0.0.1".equals(VLCDirect.vlcHost));
		expectState("playing");
		expectCurrent("asset:///images/connection_successful.jpg");
	}

	@Test
	public void withoutVlcTheScanSaysHowToEnableTheWebInterface() throws Exception {
		start();
		// Set after start so that only the scan uses port 8081, where the test expects no VLC web
		// interface to answer.
		prefs().edit().putString("VLCPort", "8081").commit();
		click(R.id.fix_connect);
		Robolectric.buildActivity(Preferences.class, next()).setup();
		waitFor(() -> dialog()!=null);
		assertEquals(activity.getString(R.string.enable_web_interface), message());
	}

	@Test
	public void monitorBroadcastsKeepTheScreenInStep() throws Exception {
		start();
		// Plays clip.wav through VLC's own HTTP command, outside the app, so only the monitor's
		// broadcasts can update the screen.
		vlc("status.xml?command=in_play&input="+home()+"/clip.wav");
		// Builds the monitor by hand from the Intent the activity started; its thread then polls
		// and broadcasts about once a second.
		ServiceController monitor=Robolectric.buildService(VLCMonitor.class, shadowOf(activity).getNextStartedService()).create().startCommand(0, 1);
		waitFor(() -> activity.findViewById(R.id.position).getVisibility()==View.VISIBLE);
		// The bar's maximum follows the length VLC reports for clip.wav, 60 here.
		assertEquals(60, ((SeekBar)activity.findViewById(R.id.progress)).getMax());
		assertEquals(R.drawable.pause, drawable(activity.findViewById(R.id.pause)));
		assertTrue(list(R.id.pcfiles).getAdapter().getCount()>0);
		monitor.destroy();
		// Gives a fetch already running time to finish, so its result cannot overwrite the
		// disconnected status set next.
		Thread.sleep(500);
		VLCDirect.vlcPort="8081";
		VLCMonitor.refresh();
		// With the port pointing nowhere, refresh stores a disconnected status; the broadcast is
		// sent by hand as the monitor would send it, and idle delivers it.
		LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.bralelin.vlcandroid.ACTION_STATUS_UPDATE"));
		idle();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.no_files_disconnected).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.position).getVisibility());
		click(R.id.forward);
		// A control used while disconnected shows a toast naming the host and port it tried.
		assertEquals(activity.getString(R.string.vlc_interface_not_found_in, "127.0.0.1", "8081"), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void filesTabBrowsesFoldersGoesBackAndFilters() throws Exception {
		start();
		activity.refreshFileList();
		ListView files=list(R.id.pcfiles);
		// row gives the position of a name in the list, and performItemClick opens that entry;
		// Music's first row is song.wav.
		files.performItemClick(null, row(files, "Music"), 0);
		assertEquals(0, row(files, "song.wav"));
		assertTrue(activity.currentDirView.getText().toString().endsWith("Music"));
		click(R.id.dirBack);
		assertTrue(row(files, "Music")>=0);
		files.performItemClick(null, row(files, "Music"), 0);
		((TabHost)activity.findViewById(R.id.tabHost)).setCurrentTab(2);
		// On tab 2, Back goes up one folder instead of closing the activity.
		activity.onBackPressed();
		assertTrue(row(files, "Music")>=0);
		assertFalse(activity.isFinishing());
		// The first click hides non-media files such as notes.doc but keeps folders and media; the
		// second click shows everything again.
		click(R.id.fileview);
		assertEquals(-1, row(files, "notes.doc"));
		assertTrue(row(files, "Music")>=0 && row(files, "clip.wav")>=0);
		click(R.id.fileview);
		assertTrue(row(files, "notes.doc")>=0);
	}

	@Test
	public void aFolderThatFailsIsResetAndDrivesAndBookmarksOpen() throws Exception {
		// A stored folder that does not exist makes the folder error show, and the fix button
		// resets to a folder that lists clip.wav.
		prefs().edit().putString("LastPath", "/nonexistent").commit();
		start();
		activity.refreshFileList();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.no_files_folder_error).getVisibility());
		click(R.id.fix_current_folder);
		assertEquals(View.GONE, activity.findViewById(R.id.no_files_folder_error).getVisibility());
		assertTrue(row(list(R.id.pcfiles), "clip.wav")>=0);
		click(R.id.hardDrives);
		assertEquals(0, Robolectric.buildActivity(HardDrivesActivity.class, next()).setup().get().getListAdapter().getCount());
		click(R.id.selectDirBookmark);
		BookmarksActivity marks=Robolectric.buildActivity(BookmarksActivity.class, next()).setup().get();
		marks.getListView().performItemClick(null, 0, 0);
		activity.browseDirectory(home()+"/Music");
		// After browsing into Music, row 1 leads to the path "~", and the bookmarks screen
		// finishes.
		marks.getListView().performItemClick(null, 1, 1);
		assertEquals("~", activity.currentPath);
		assertTrue(marks.isFinishing());
	}

	@Test
	public void aDvdFolderOffersToPlayTheDvd() throws Exception {
		start();
		activity.refreshFileList();
		list(R.id.pcfiles).performItemClick(null, row(list(R.id.pcfiles), "DVD"), 0);
		press(BUTTON_POSITIVE);
		assertTrue(vlc("playlist.xml").contains("dvd://"+home()+"/DVD/"));
	}

	@Test
	public void aTapPlaysOnVlcWithTheSubtitleAndALongTapEnqueues() throws Exception {
		start();
		activity.refreshFileList();
		ListView files=list(R.id.pcfiles);
		files.performItemClick(null, row(files, "tone.wav"), 0);
		expectState("playing");
		// VLC's status must list a Subtitle stream for tone.wav, which shows that the tap passed a
		// subtitle along.
		expect("Subtitle", "status.xml");
		files.performItemClick(null, row(files, "clip.wav"), 0);
		// Tapping clip.wav offers two choices instead of playing at once; choice 1 plays it.
		assertEquals(2, shadowOf(dialog()).getItems().length);
		shadowOf(dialog()).clickOnItem(1);
		expectCurrent("clip.wav");
		files.getOnItemLongClickListener().onItemLongClick(files, null, row(files, "notes.doc"), 0);
		assertTrue(vlc("playlist.xml").contains("notes.doc"));
		// A long tap enqueues the file both in VLC's playlist and as the last entry of the app's
		// own playlist.
		assertEquals("notes.doc", PlaylistAdapter.getInstance().getEntry(PlaylistAdapter.getInstance().size()-1).name);
	}

	@Test
	public void onThisDeviceVlcStreamsToTheInternalOutsideOrAudioPlayer() throws Exception {
		start();
		click(R.id.target);
		// With the device as target, playMedia starts the app's Player activity, VLC plays, and
		// VLC's RTSP server answers with 200 OK.
		activity.playMedia(home()+"/picture.jpg", "", 1);
		Robolectric.buildActivity(Player.class, next()).setup();
		expectState("playing");
		assertEquals("RTSP/1.0 200 OK", rtsp());
		VLCDirect.playerType="another_player";
		activity.playMedia(home()+"/picture.jpg", "", 1);
		assertEquals(STREAM, next().getDataString());
		// ShadowMediaPlayer must know a data source before it can prepare it; this one lasts 60000
		// ms and has no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM), new ShadowMediaPlayer.MediaInfo(60000, 0));
		activity.playMedia(home()+"/tone.wav", "", 1);
		idle();
		assertTrue(activity.mediaPlayer.isPlaying());
	}

	@Test
	public void aStreamThatFailsSaysWhy() throws Exception {
		start();
		click(R.id.target);
		VLCDirect.playerType="another_player";
		activity.playMedia(home()+"/missing.mkv", "", 1);
		// A file VLC cannot open gives the play_not_started toast instead of starting a player.
		assertEquals(activity.getString(R.string.play_not_started), ShadowToast.getTextOfLatestToast());
		VLCDirect.vlcPort="8081";
		// On an unreachable port, playing brings up the VLC Crashed dialog, and confirming it
		// opens a screen with scan set to false.
		activity.playCurrentItem();
		assertEquals("VLC Crashed", shadowOf(dialog()).getTitle().toString());
		press(BUTTON_POSITIVE);
		assertFalse(next().getBooleanExtra("scan", true));
	}

	@Test
	public void theTargetSwitchesAndIsRemembered() throws Exception {
		start();
		click(R.id.target);
		// One click stores target 1 and switches to the Android icon; the home menu item sets the
		// target back to 0.
		assertEquals(1, prefs().getInt("Target", 0));
		assertEquals(R.drawable.android56x56, drawable(activity.findViewById(R.id.target)));
		menu(android.R.id.home);
		assertEquals(0, activity.target);
		click(R.id.target);
		// A fresh activity reads the stored target, 1, and shows it in the action bar title.
		start();
		assertEquals(1, activity.target);
		assertEquals("Target: Android", activity.getActionBar().getTitle().toString());
	}

	@Test
	public void transportControlsDriveVlc() throws Exception {
		start();
		activity.playMedia(home()+"/clip.wav", "", 0);
		activity.playUrl(home()+"/tone.wav");
		expectState("playing");
		// Updates the shared status to playing before the pause click, so the controls act on what
		// VLC is doing now.
		VLCMonitor.refresh();
		click(R.id.pause);
		expectState("paused");
		menu(R.id.ab_pause);
		expectState("playing");
		// Forward and backward move through VLC's playlist, from clip.wav to tone.wav and back.
		click(R.id.forward);
		expectCurrent(home()+"/tone.wav");
		click(R.id.backward);
		expectCurrent("clip.wav");
		SeekBar progress=(SeekBar)activity.findViewById(R.id.progress);
		progress.setProgress(30);
		shadowOf(progress).getOnSeekBarChangeListener().onStopTrackingTouch(progress);
		// The check only needs VLC's reported time to begin with 3, which leaves room for playback
		// after the seek.
		expect("<time>3", "status.xml");
		VLCDirect.hardwareVolume=true;
		// With hardware volume on, the activity consumes the volume-up key and returns true.
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		activity.playMedia(home()+"/picture.jpg", "", 0);
		expectCurrent("picture.jpg");
		expectState("playing");
		// Reads the current fullscreen state first, so the toggle is checked whichever state VLC
		// starts in.
		boolean fullscreen=vlc("status.xml").contains("<fullscreen>true");
		click(R.id.fullScreen);
		expect("<fullscreen>"+!fullscreen, "status.xml");
		click(R.id.stop);
		expectState("stopped");
	}

	@Test
	public void trackDialogsListVlcsTracksAndSwitch() throws Exception {
		start();
		// Plays tone.wav with an external subtitle through VLC's own command; %3D is the
		// URL-encoded equals sign of the option.
		vlc("status.xml?command=in_play&input="+home()+"/tone.wav&option=sub-file%3D"+home()+"/tone.srt");
		expectState("playing");
		expect("Subtitle", "status.xml");
		// The track dialogs read the shared status, so it must be refreshed after VLC has loaded
		// the new streams.
		VLCMonitor.refresh();
		click(R.id.audio_track);
		// With no Language in VLC's stream info, getTracks uses the category name, hence "0.
		// Stream 0".
		assertEquals("0. Stream 0", shadowOf(dialog()).getItems()[0]);
		shadowOf(dialog()).clickOnItem(0);
		click(R.id.subtitle_track);
		// The subtitle dialog puts Disable first, then each subtitle stream; choosing Disable
		// closes the dialog and playback goes on.
		assertArrayEquals(new CharSequence[]{ "Disable", "1. Stream 1" }, shadowOf(dialog()).getItems());
		shadowOf(dialog()).clickOnItem(0);
		assertNull(dialog());
		expectState("playing");
	}

	@Test
	public void videoLibraryStreamsToVlcOrOpensOnTheDevice() throws Exception {
		String picture=home()+"/picture.jpg";
		addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data", picture);
		start();
		ExpandableListView videos=(ExpandableListView)activity.findViewById(R.id.video);
		videos.expandGroup(0);
		// Flat position 1 is the first child of the expanded group, since position 0 is the folder
		// header.
		videos.performItemClick(null, 1, 0);
		expectState("playing");
		expectCurrent(picture);
		click(R.id.target);
		videos.performItemClick(null, 1, 0);
		assertEquals("file://"+picture, next().getDataString());
	}

	@Test
	public void audioLibraryGoesFromArtistsToSongsAndPlays() throws Exception {
		String song=home()+"/Music/song.wav";
		addMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "title", "Song A", "artist", "Art1", "album", "Alb1", "_data", song);
		addMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "title", "Song B", "artist", "Art2", "album", "Alb2", "_data", "/b.mp3");
		start();
		ListView audio=list(R.id.audio);
		// An artist leads to that artist's albums, with the filter bar showing, and an album leads
		// to its songs.
		audio.performItemClick(null, row(audio, "Art1"), 0);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.artistfilter_layout).getVisibility());
		assertEquals(0, row(audio, "Alb1"));
		assertEquals(1, audio.getAdapter().getCount());
		audio.performItemClick(null, 0, 0);
		assertEquals(0, row(audio, "Song A"));
		// A long tap on a song enqueues its full path in VLC's playlist, and a plain tap plays it.
		audio.getOnItemLongClickListener().onItemLongClick(audio, null, 0, 0);
		assertTrue(vlc("playlist.xml").contains(song));
		audio.performItemClick(null, 0, 0);
		expectState("playing");
		click(R.id.albumfilter_layout);
		// Tapping the album filter bar sets filter mode 1; the artists button lists both artists
		// again.
		assertEquals(1, activity.audioFilterMode);
		click(R.id.artists);
		assertEquals(2, audio.getAdapter().getCount());
		click(R.id.search_audio);
		((EditText)activity.findViewById(R.id.audiofilter)).setText("Art2");
		// Text filtering is asynchronous, so the test waits until only Art2 remains.
		waitFor(() -> audio.getAdapter().getCount()==1);
	}

	@Test
	public void playlistTabPlaysRemovesAndFetchesVlcsList() throws Exception {
		start();
		activity.playMedia(home()+"/clip.wav", "", 0);
		activity.playMedia(home()+"/tone.wav", "", 0);
		ListView playlist=list(R.id.playlist);
		// The current entry, tone.wav at row 1, is drawn in bold.
		assertEquals(Typeface.BOLD, ((TextView)playlist.getAdapter().getView(1, null, playlist)).getTypeface().getStyle());
		playlist.performItemClick(null, 0, 0);
		expectCurrent("clip.wav");
		// A long tap removes that entry from the app's playlist, leaving one.
		playlist.getOnItemLongClickListener().onItemLongClick(playlist, null, 1, 1);
		assertEquals(1, playlist.getAdapter().getCount());
		menu(R.id.fetch_vlc_playlist);
		// After fetching VLC's playlist, the row count equals VLC's leaf count: three parts after
		// splitting on "<leaf " mean two leaves.
		assertEquals(vlc("playlist.xml").split("<leaf ").length-1, playlist.getAdapter().getCount());
		// VLC's entries are the computer's files, which VLC streams to this device
		click(R.id.target);
		playlist.performItemClick(null, 0, 0);
		assertNotNull(activity.mediaPlayer);
	}

	@Test
	public void onlineVideoRemembersTheUrlAndQueuesIt() throws Exception {
		prefs().edit().putString("LastRTSPURL", "rtsp://last").commit();
		start();
		menu(R.id.onlinevideo);
		// The online video dialog's text field starts with the last URL used.
		EditText url=(EditText)shadowOf(dialog()).getView();
		assertEquals("rtsp://last", url.getText().toString());
		url.setText("http://127.0.0.1:8088/messages.txt");
		press(BUTTON_POSITIVE);
		// The entered URL is saved as the new last URL and sent to VLC's playlist.
		assertEquals("http://127.0.0.1:8088/messages.txt", prefs().getString("LastRTSPURL", ""));
		assertTrue(vlc("playlist.xml").contains("8088/messages.txt"));
	}

	@Test
	public void aFileOpenedOrSharedByAnotherAppPlaysOnVlc() throws Exception {
		String song=home()+"/Music/song.wav";
		// A file opened by another app asks first, and confirming plays it on VLC.
		start(new Intent(Intent.ACTION_VIEW, Uri.parse("file://"+song)));
		press(BUTTON_POSITIVE);
		expectState("playing");
		vlc("status.xml?command=pl_stop");
		addMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_data", song);
		// A shared media store URI is resolved to the song registered just above, which then plays
		// after confirming.
		start(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.parse("content://media/external/audio/media/1")));
		press(BUTTON_POSITIVE);
		expectState("playing");
		// another app's file, without the store's columns
		ActivityController app=controller.pause().stop();
		// A provider without the media store's columns gives no path, so no dialog appears.
		Robolectric.setupContentProvider(MediaProvider.class, "files");
		start(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.parse("content://files/song.wav")));
		assertNull(dialog());
		// back from the share, the app that was open before plays again
		controller.pause().stop().destroy();
		// After the sharing activity is destroyed, the activity open before it restarts and still
		// reaches VLC.
		assertTrue(((VLCDirect)app.restart().resume().get()).checkConnection());
	}

	@Test
	public void dvdControlOpensForVlc2AndLaterOnly() throws Exception {
		start();
		menu(R.id.dvdcontrol);
		assertEquals(DVDControl.class.getName(), next().getComponent().getClassName());
		// Below major version 2, the menu opens no screen and shows a toast instead.
		VLCStatus.majorVersion=1;
		menu(R.id.dvdcontrol);
		assertNull(next());
		assertEquals("DVD Controls only work with VLC 2.0.0 or newer", ShadowToast.getTextOfLatestToast());
		// Fetches VLC's status again so majorVersion is set from VLC's real version for later
		// tests.
		VLCMonitor.refresh();
	}

	@Test
	public void startupDialogsFollowOneAnother() throws Exception {
		// A wizard not yet shown and an older stored version make the activity queue the news
		// question and then the wizard.
		prefs().edit().putBoolean("FirstStartWizardShown", false).putString("VLCDirectVersion", "0.0").commit();
		open(new Intent(Intent.ACTION_MAIN));
		waitFor(() -> activity.dialogQueue.contains(0));
		assertEquals(activity.getString(R.string.see_whatsnew), message());
		press(BUTTON_NEGATIVE);
		// Declining the news still saves the offered version, 1.0 here, and the wizard's first
		// page follows.
		assertEquals("1.0", prefs().getString("VLCDirectVersion", ""));
		assertEquals(activity.getString(R.string.before_you_can_start), message());
		press(BUTTON_POSITIVE);
		assertEquals("Test message from the local stand-in server.", message());
		// A full stop and restart shows the same queued dialog again rather than skipping it.
		controller.pause().stop().restart().resume();
		assertEquals("Test message from the local stand-in server.", message());
		press(BUTTON_NEGATIVE);
		assertEquals(activity.getString(R.string.do_you_have_windows), message());
		press(BUTTON_POSITIVE);
		press(BUTTON_NEGATIVE);
		assertEquals(activity.getString(R.string.run_the_script), message());
		// a resume without a stop shows the last dialog once more, and each copy's button works
		controller.pause().resume();
		press(BUTTON_POSITIVE);
		press(BUTTON_POSITIVE);
		assertTrue(prefs().getBoolean("FirstStartWizardShown", false));
		// Finishing the wizard saves the flag and opens a screen asking to enable VLC's web
		// interface.
		assertTrue(next().getBooleanExtra("ask_to_enable_web_interface", false));
		assertNull(dialog());
	}

	@Test
	public void menuOpensHelpNewsTipsStorePagesAndPurchaseScreens() throws Exception {
		start();
		menu(R.id.help);
		assertEquals("http://localhost:8088/help.html", next().getDataString());
		menu(R.id.whatsnew);
		assertEquals("http://localhost:8088/whatsnew.html", next().getDataString());
		menu(R.id.tips);
		assertEquals(TipsActivity.class.getName(), next().getComponent().getClassName());
		menu(R.id.market);
		assertEquals("market://details?id=com.bralelin.vlcandroid", next().getDataString());
		menu(R.id.install_flashcast);
		assertTrue(next().getDataString().startsWith("market://details?id=com.bralelin.flashcast"));
		menu(R.id.open_unlocker);
		UnlockerMain unlocker=Robolectric.buildActivity(UnlockerMain.class, next()).setup().get();
		unlocker.onClick(null);
		assertEquals("market://details?id=com.bralelin.vlcandroid", shadowOf(unlocker).getNextStartedActivity().getDataString());
		// With no news text cached, the news menu opens the in-app NewsActivity instead of a web
		// page.
		activity.stringCache.put("WHATSNEW", "");
		menu(R.id.whatsnew);
		assertEquals(NewsActivity.class.getName(), next().getComponent().getClassName());
		// After 30 plays, the unlocker menu item opens RemoveAdsActivity.
		VLCDirect.plays=30;
		menu(R.id.open_unlocker);
		assertEquals(RemoveAdsActivity.class.getName(), next().getComponent().getClassName());
		// without the app's server, help has no page to open
		activity.stringCache.put("CONNECTING_URL", "");
		// checkActivities makes Robolectric fail startActivity when no activity matches, so an
		// empty help address ends in a toast.
		shadowOf(activity.getApplication()).checkActivities(true);
		menu(R.id.help);
		assertEquals("Android could not find an app to handle the URL", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void adsAreAskedForOnlyWhileNothingIsUnlocked() throws Exception {
		start();
		final int[] loads={ 0 };
		// A subclassed AdView counts loadAd calls instead of making real requests.
		activity.adView=new AdView(activity, null){
			public void loadAd(AdRequest request){
				loads[0]++;
			}
		};
		controller.pause().resume();
		assertEquals(1, loads[0]);
		UnlockerMain.unlocked=true;
		try {
			controller.pause().resume();
			assertEquals(1, loads[0]);
		} finally {
			// Restores the static flag so later tests start locked.
			UnlockerMain.unlocked=false;
		}
	}

	@Test
	public void noKeyUnlocksAndTheUnpaidAppKeepsItsAds() throws Exception {
		prefs().edit().putString("TEST_KEY", "0123456789abcdef").commit();
		start();
		// With this key stored, isPro stays false while isProUnlocked is true, and checkLicense
		// rejects the given pair of values.
		assertFalse(VLCDirect.isPro());
		assertTrue(VLCDirect.isProUnlocked(activity));
		assertFalse(Utils.checkLicense("9774d56d682e549c", "0123456789abcdef"));
	}
}
