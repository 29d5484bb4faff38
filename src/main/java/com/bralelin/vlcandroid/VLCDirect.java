package com.bralelin.vlcandroid;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class VLCDirect extends Activity {

	/**
	 * Set in onCreate and again in onResume, and cleared in onDestroy. openHelp and openWhatsNew
	 * read remote values through it.
	 */
	public static VLCDirect instance;

	private static final byte[] emptyBytes = {
		  	0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 
		  };

	/**
	 * The value audioEnabled falls back to in setProState and onDestroy. Because it starts as
	 * true, setProState leaves audioEnabled true whether or not the license check passes.
	 */
	private static boolean audioDefault = true;

	/**
	 * Gates device playback of images in playMedia and the use of subtitles in canUseSubtitles and
	 * playWithSubtitles.
	 */
	private static boolean audioEnabled = true; 
	
	private static int unusedCount = 3;
	private static boolean proVersion = false; // by default start as free
	/**
	 * These statics mirror preferences and are filled by loadPreferences. Being static, they
	 * outlive a single activity instance and are shared by all code in the process.
	 */
	static String vlcHost=null;
	static String vlcPort=null;
	static String httpPassword=null;
	static String playerType=null;
	static String lastRtspUrl = "rtsp://";
	static String appVersion="";
	static boolean subtitlesDisabled=false;
	static boolean avoidPlayerControlPopup=false;
	static boolean keepScreenOn=false;
	static boolean hardwareVolume=false;
	static int sessionNr=0;
	static boolean  allowImageStreaming=true;
	/**
	 * Counts play attempts that passed or failed checkConnection, persisted as Plays and NoPlays.
	 * The integer ratio plays/(noPlays+1) gates the rate dialog, the market menu item and the
	 * unlocker choice.
	 */
	static int plays=0;
	static int noPlays=0;
	static boolean tipsShown=false;
	static boolean showAll=true;
	public static HashMap httpFileMap=new HashMap(); // maps http file streaming id to filenames 
	/**
	 * Incremented before each local-file play, so every URL handed to VLC carries a new id; for
	 * example, 4 becomes 5 and the file is served as /5.
	 */
	public static int streamId=0;
	static int defaultTimeoutMs=190000;
	protected String currentPath;
	TextView currentDirView;
	PowerManager.WakeLock wakeLock;
	
	AlertDialog whatsNewDialog;
	AlertDialog initialSetupDialog;
	AlertDialog scriptDialog;
	AlertDialog runScriptDialog;
	AlertDialog onlineUrlDialog;
	AlertDialog welcomeDialog;
	AlertDialog optionsDialog;
	AlertDialog pendingDialog;
	AlertDialog subtitlesDialog;
	AlertDialog rateDialog;
	AlertDialog importantDialog;
	AlertDialog dvdDialog;
	InterstitialAd interstitialAd;
	int pendingTab;
	AdView adView;
	/**
	 * 0 sends playback to VLC, 1 plays on this device. It is persisted under "Target" by setTarget
	 * and restored by loadPreferences.
	 */
	int target;
	protected String parentDir;
	boolean resumed=false;
	/**
	 * The values 0, 1 and 2 choose which of the artists, albums and songs buttons shows its
	 * highlighted icon, and which filter rows setAudioFilterMode shows.
	 */
	int audioFilterMode=0;
	MediaPlayer mediaPlayer=null;
	boolean rateAsked=false;
	RemoteFile selectedItem=null;
	/**
	 * Holds the ".." entry of the last listing, or a placeholder. goToParent browses its path;
	 * null means going up does nothing.
	 */
	protected RemoteFile currentDirectory=null;
	public String [] unusedNames=null;
	MenuItem pauseMenuItem=null;
	Menu optionsMenu=null;
	
	boolean dialogActive=false;
	/**
	 * Runs RemoteValuesLoader. getRemoteValue joins it and then drops it, so reads of remote
	 * values wait until that load has finished.
	 */
	Thread loaderThread=null;
	/**
	 * Created in onCreate before the loader thread starts, because getRemoteValue reads from it
	 * once the thread has ended.
	 */
	Map stringCache=null;
	/**
	 * True until the first onResumeDialogs. It limits app messages and the what's-new and setup
	 * dialogs to the first resume, and makes onResume load the interstitial ad instead of showing
	 * it.
	 */
	private boolean firstResume=true;

	/**
	 * Registered for ACTION_STATUS_UPDATE in onResume and unregistered in onPause, so status
	 * broadcasts arrive only while the activity is in the foreground.
	 */
	private BroadcastReceiver statusReceiver=new StatusReceiver(this);
	private View.OnClickListener dirBackListener = new DirBackClickListener(this);
	private View.OnClickListener hardDrivesListener= new HardDrivesClickListener(this);
	private View.OnClickListener searchAudioListener= new SearchAudioClickListener(this);
	private View.OnClickListener forwardListener = new ForwardClickListener(this);
	private View.OnClickListener fileViewListener = new FileViewClickListener(this);
	private View.OnClickListener backwardListener= new BackwardClickListener(this);
	private View.OnClickListener stopListener= new StopClickListener(this);
	private View.OnClickListener pauseListener= new PauseClickListener(this);
	private View.OnClickListener spareListener1= new SpareClickListener(this);
	private View.OnClickListener spareListener2= new SecondSpareClickListener(this);
	private View.OnClickListener spareListener3= new ThirdSpareClickListener(this);
	private View.OnClickListener fullScreenListener= new FullScreenClickListener(this);
	private View.OnClickListener spareListener4= new FourthSpareClickListener(this);
	private View.OnClickListener selectDirBookmarkListener= new DirBookmarkClickListener(this);
	private AdapterView.OnItemClickListener audioItemClickListener= new AudioItemClickListener(this);
	private AdapterView.OnItemLongClickListener audioItemLongClickListener= new AudioItemLongClickListener(this);
	private int action=-1;
	/**
	 * Holds Integer codes read by processDialogQueue: 0 startup message, 1 what's new, 2 welcome,
	 * 3 setup, 5 script, 6 run script, 7 rate. startupMessages holds the StartupMessage objects
	 * that code 0 shows.
	 */
	Queue dialogQueue=new LinkedList();
	Queue startupMessages=new LinkedList();
	/**
	 * Set to true by processDialogQueue when it takes up a code. It is cleared there only for an
	 * unknown code.
	 */
	public boolean dialogShowing=false;
	
	/**
	 * Like playPrevious, this goes through checkConnection, which shows an error and returns false
	 * when VLC is unreachable. For VLC, the HTTP service is started first in case the next item is
	 * a file streamed from this device. For the device target, PlayerController moves to the next
	 * item.
	 */
	final void playNext(){
		if (this.checkConnection()){
			if (target==0){
				startHttpServer();
				VLCHttpClient.next(vlcHost,vlcPort);
			} else {
				PlayerController.getInstance().next();
			}
		}
	}
    
	final void playPrevious(){
		if (this.checkConnection()){
			if (target==0){
				this.startHttpServer();
				VLCHttpClient.previous(vlcHost,vlcPort);
			} else {
				PlayerController.getInstance().previous();
			}
		}
	}
	
	/**
	 * There is no checkConnection here. For VLC, a fresh status decides the action: playing pauses
	 * and then stops the HTTP service; paused restarts the service only when the current file is a
	 * local stream, before resuming, so VLC can read it again; stopped does nothing. For the
	 * device, a local MediaPlayer and VLC are toggled together, VLC first when pausing and the
	 * player first when resuming. Without a player, only VLC is toggled.
	 */
	final void togglePlayPause(){
		if (target==0){
			VLCStatus status=VLCHttpClient.getStatus(vlcHost,vlcPort,VLCHttpClient.statusTimeout);
			if (status.isPlaying()){
				VLCHttpClient.togglePause(vlcHost, vlcPort);
				stopHttpServer();
			} else if (status.isPaused()){
				String currentFile=VLCHttpClient.getCurrentFile(vlcHost, vlcPort);
				if (Utils.isLocalStream(currentFile)){
					startHttpServer();
				}
				VLCHttpClient.togglePause(vlcHost, vlcPort);
			}
		} else {
			if (mediaPlayer!=null){
				if (mediaPlayer.isPlaying()){
					VLCHttpClient.togglePause(VLCDirect.vlcHost, VLCDirect.vlcPort);
					mediaPlayer.pause();					
				}
				else{
					mediaPlayer.start();
					VLCHttpClient.togglePause(VLCDirect.vlcHost, VLCDirect.vlcPort);
				}
			} else {
				VLCHttpClient.togglePause(VLCDirect.vlcHost, VLCDirect.vlcPort);				
			}
		}
	}
    
	/**
	 * VLC releases with a major version below 2 use the HTTP client toggle; version 2 and later go
	 * through VLCControl. VLCMonitor.getStatus is called before the static majorVersion is read.
	 */
	final void toggleFullScreen(){		
		if (this.checkConnection()){
			VLCMonitor.getStatus();
			if (VLCStatus.majorVersion<2) VLCHttpClient.toggleFullscreen(VLCDirect.vlcHost, VLCDirect.vlcPort);
			else VLCControl.toggleFullscreen(this);
		}  	
	}
	
	/**
	 * Called from onCreate, onActivityResult and onVLCFound. Numeric settings are stored as
	 * strings and fall back to their defaults when unparsable; for example, an FPS of "abc" gives
	 * 25. Each call increments SessionNr and commits it, so that counter counts these calls rather
	 * than app launches.
	 */
	private void loadPreferences(){
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		
		VLCDirect.vlcHost = settings.getString("VLCHost", "");		
		VLCDirect.vlcPort = settings.getString("VLCPort", "8080");
		VLCDirect.httpPassword = settings.getString("VLCHTTPPassword","vlcdirect");	
		VLCDirect.lastRtspUrl=settings.getString("LastRTSPURL", "rtsp://");
		VLCDirect.subtitlesDisabled = settings.getBoolean("SubtitlesDisabled",false);
		VLCDirect.allowImageStreaming = settings.getBoolean("AllowImageStreaming",true);
		VLCDirect.playerType=settings.getString("Player","internal_player");
		VLCDirect.keepScreenOn=settings.getBoolean("KeepScreenOn", false);
		VLCDirect.hardwareVolume=settings.getBoolean("HardwareVolume", false);		
		VLCDirect.appVersion=settings.getString("VLCDirectVersion", "0.0");
		VLCDirect.plays=settings.getInt("Plays", 0);
		noPlays=settings.getInt("NoPlays", 0);
		VLCDirect.tipsShown=settings.getBoolean("TipsShown", false);
		this.currentPath=settings.getString("LastPath", "~");
		this.target=settings.getInt("Target", 0);
		this.rateAsked=settings.getBoolean("RateAsked", false);
		VLCDirect.avoidPlayerControlPopup=settings.getBoolean("AvoidPlayerControlPopup", false);
		
		try{ VLCHttpClient.fps=Integer.parseInt(settings.getString("FPS", "25"));
		} catch (java.lang.NumberFormatException e ) { VLCHttpClient.fps=25; }
		
		try{ VLCHttpClient.videoBitrate=Integer.parseInt(settings.getString("VBITRATE", "1024"));
		} catch (java.lang.NumberFormatException e ) { VLCHttpClient.videoBitrate=1024 ;}
		
		VLCHttpClient.avoidAudioTranscoding=settings.getBoolean("AVOID_AUDIO_TRANSCODING", false);
		
		try{VLCHttpClient.audioBitrate=Integer.parseInt(settings.getString("ABITRATE", "128"));
		} catch (java.lang.NumberFormatException e ) { VLCHttpClient.audioBitrate=128;}
		
		try { VLCHttpClient.audioCodec=settings.getString("ACODEC","mp4a");
		} catch (java.lang.NumberFormatException e ) { VLCHttpClient.audioCodec="mp4a";}
		
		try{VLCHttpClient.fileCache=Integer.parseInt(settings.getString("FILECACHE", "500"));
		} catch (java.lang.NumberFormatException e ) { VLCHttpClient.fileCache=500; }
		
		try{VLCHttpClient.ttl=Integer.parseInt(settings.getString("TTL", "128"));
		} catch (java.lang.NumberFormatException e ) { VLCHttpClient.ttl=128; }
				
		try{VLCHttpClient.rtspPort=Integer.parseInt(settings.getString("RTSP_PORT", "5554"));
		} catch (java.lang.NumberFormatException e ) { VLCHttpClient.rtspPort=5554;}
		
		try{VLCHttpClient.width=Integer.parseInt(settings.getString("WIDTH", String.valueOf(VLCHttpClient.defaultWidth)));
		} catch (java.lang.NumberFormatException e ) { VLCHttpClient.width=VLCHttpClient.defaultWidth;}
		
		try{VLCHttpClient.height=Integer.parseInt(settings.getString("HEIGHT", String.valueOf(VLCHttpClient.defaultHeight)));
		} catch (java.lang.NumberFormatException e ) { VLCHttpClient.height=VLCHttpClient.defaultHeight;}
		
		// Sets the volume SeekBar maximum, so it must run after setContentView. An unparsable
		// value leaves the current maximum in place.
		try {
			int m=Integer.parseInt(settings.getString("MaxVolume", "512"));
			((SeekBar)findViewById(R.id.volume)).setMax(m);
		} catch ( NumberFormatException e) {
			
		}
		
		String testKey=settings.getString("TEST_KEY", "");
		
		// The license check combines the device's ANDROID_ID with TEST_KEY, and its result goes to
		// setProState.
		VLCDirect.setProState(Utils.checkLicense(Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID),testKey));		
		VLCDirect.sessionNr=settings.getInt("SessionNr", 0);
		VLCDirect.sessionNr++;
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("SessionNr", VLCDirect.sessionNr);
		editor.commit();
	}
	
	public static boolean isAudioEnabled(){
		return VLCDirect.audioEnabled;
	}
	
	/**
	 * True only when the app is not pro, not unlocked by UnlockerMain, and ads are not removed.
	 * onResume loads the banner ad only in that case.
	 */
	public static boolean isProUnlocked(Context context){
		return !VLCDirect.isPro() && !UnlockerMain.isUnlocked() && !RemoveAdsActivity.isAdsRemoved(context);
	}
	
  	/**
  	 * The list is filled by VideoLoaderTask away from the UI thread, while the empty view and
  	 * click listeners are attached at once.
  	 */
  	private void loadVideos(){
    	ExpandableListView video = (ExpandableListView) findViewById(R.id.video);
    	VideoListAdapter adapter=new VideoListAdapter(this);
    	new VideoLoaderTask(this).execute(adapter,video);
    	video.setEmptyView(findViewById(R.id.no_videos));
    	video.setOnChildClickListener(new VideoChildClickListener(this));
    	video.setOnGroupClickListener(new VideoGroupClickListener(this)); 
    }
  	
    /**
     * The query only checks that the media store answers: the cursor is closed at once, and
     * AudioLibrary.load builds the list in the current filter mode. A null cursor shows a toast
     * and attaches no listeners.
     */
    private void loadAudio(){    	
    	String[] projection = { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM,
				MediaStore.Audio.Media.DURATION,
				MediaStore.Audio.AudioColumns.DATA
				};
    	
		Cursor cur = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null, null,  MediaStore.Audio.Media.TITLE);

		if (cur==null){
			Toast.makeText(this,getString(R.string.sorry_no_audio_found),Toast.LENGTH_LONG).show();
		} else {
			cur.close();
			ListView audio = (ListView) findViewById(R.id.audio);
			AudioLibrary.load(audio,this.audioFilterMode,this);
			audio.setEmptyView(findViewById(R.id.no_audio));
			audio.setOnItemClickListener(audioItemClickListener);
			audio.setOnItemLongClickListener(audioItemLongClickListener);
		}
    }
    
    static void setProState(boolean p){
    	VLCDirect.proVersion=p;
    	VLCDirect activity=VLCDirect.instance;
    	VLCDirect.audioEnabled = p || audioDefault;
    }

    /**
     * Subtitles need audioEnabled and must not be disabled in the settings.
     */
    static boolean canUseSubtitles(){
    	return VLCDirect.isAudioEnabled() && !VLCDirect.subtitlesDisabled;
    }
	
	static boolean isPro(){ // unlocked
		return proVersion ;
	}
	
	void openBookmarks(){
		Intent i = new Intent(this.getBaseContext(),BookmarksActivity.class);
		startActivity(i);		
	}
	
	void openHardDrives(){
		Intent i = new Intent(this.getBaseContext(),HardDrivesActivity.class);
		startActivity(i);		
	}
    
    /**
     * Handles two sources of shared files: a file-scheme data URI, or a content URI in
     * EXTRA_STREAM. The confirmation dialog appears only when the file exists and VLC is
     * connected; otherwise the intent is ignored without notice.
     */
    void handleIncomingIntent(){
		if (this.getIntent().getScheme()!=null && this.getIntent().getScheme().equals("file")){
			//this is when files are opened/sent from external apps 
			String path=getIntent().getData().getPath();
			if (path.startsWith("file://")) path=path.substring(7);
			final File f=new File(path);
			if (f.exists() && VLCMonitor.getStatus().isConnected()){
	            AlertDialog.Builder alert = new AlertDialog.Builder(this); 
	            alert.setTitle("Are you sure you want to stream the file to VLC?");
	            alert.setPositiveButton(getString(R.string.OK),new ConfirmStreamFileListener(this, f));
				alert.setNegativeButton(getString(R.string.Cancel),new CancelStreamFileListener(this));
	            alert.show();
			}
		} else if (this.getIntent().getExtras()!=null && this.getIntent().getExtras().get(Intent.EXTRA_STREAM)!=null){
			//this is when files are opened/sent from external apps
			Uri uri=(Uri)getIntent().getExtras().get(Intent.EXTRA_STREAM);
			
			// Only content URIs are handled here. The DATA column supplies a filesystem path that
			// can be checked with File.exists.
			if (uri.getScheme().equals("content")){
				String[] projection = { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
						MediaStore.Audio.Media.ARTIST, 
						MediaStore.Audio.Media.ALBUM,
						MediaStore.Audio.Media.DURATION,
						MediaStore.Audio.AudioColumns.DATA
						};
	    		Cursor cur = getContentResolver().query(uri, projection, null,null, MediaStore.Audio.Media.TITLE);
	    		if (cur==null) return;
	    		// moveToFirst on an empty cursor leaves it after the last row, so nothing is
	    		// offered; nor is it for a row without the store's path, as another app's file gives.
	    		cur.moveToFirst();
	    		if (!cur.isAfterLast() && cur.getColumnIndex(MediaStore.Audio.Media.DATA)>=0){
	    			final File f=new File(cur.getString(cur.getColumnIndex(MediaStore.Audio.Media.DATA)));
	    			if (f.exists() && VLCMonitor.getStatus().isConnected()){
			            AlertDialog.Builder alert = new AlertDialog.Builder(this); 
			            alert.setTitle("Are you sure you want to stream the file to VLC?");
			            alert.setPositiveButton(getString(R.string.OK),new ConfirmStreamContentListener(this, f));
						alert.setNegativeButton(getString(R.string.Cancel),new CancelStreamContentListener(this));
			            alert.show();
	    			}
	    		}
	    		cur.close();
			}
		}
	}
    
    /**
     * Makes a network request. The button is shown when VLC reports at least one drive and hidden
     * when it reports none. When VLC is disconnected, the button's visibility is left as it was.
     */
    public void updateHardDrivesButton(){
    	if (VLCMonitor.getStatus().isConnected()){
    		List p=	VLCHttpClient.getDrives(vlcHost, vlcPort);
       		if (p.size()>0)
    			findViewById(R.id.hardDrives).setVisibility(View.VISIBLE);
    		else
    			findViewById(R.id.hardDrives).setVisibility(View.GONE);
    		
    	}
    }
    
    /**
     * Acts only while playing; getTracks(3) gives the subtitle tracks. titles[0] is "Disable", so
     * dialog index i maps to subtitles.get(i-1). A track with id 3, no name, language "eng" and
     * description "SDH" is listed as "3. eng - SDH".
     */
    public void showSubtitleTrackDialog(){
    	VLCStatus status=VLCMonitor.getStatus();
    	if (status.isPlaying()){
    		List subtitles=status.getTracks(3);

    		if (subtitles.size()>0){
    			
    			String[] titles=new String[subtitles.size()+1];
    			titles[0]="Disable";
    			for (int i=1;i<subtitles.size()+1;i++){
    				Track subtitle=(Track)subtitles.get(i-1);
    				if (subtitle.name!=null) titles[i]=subtitle.id + ". " + subtitle.name; 
    				else titles[i]=subtitle.id + ". " + subtitle.language + ((subtitle.description==null)?"":" - "+subtitle.description);
    			}

    			AlertDialog dialog=new AlertDialog.Builder(this)
    			.setTitle("Subtitle Tracks")
    			.setItems(titles,new SubtitleTrackSelectListener(this, titles)).create();
    			
    			dialog.show();
    		}
    	}
    }
    
    /**
     * getTracks(2) gives the audio tracks. There is no disable entry, so dialog indexes match list
     * indexes directly.
     */
    public void showAudioTrackDialog(){
    	VLCStatus status=VLCMonitor.getStatus();
    	if (status.isPlaying()){
    		List audios=status.getTracks(2);
    	
    		if (audios.size()>0){
    			
    			String[] titles=new String[audios.size()];
    			for (int i=0;i<audios.size();i++){
    				Track audio=(Track)audios.get(i);
    				if (audio.name!=null) titles[i]=audio.id + ". " + audio.name; 
    				else titles[i]=audio.id + ". " + audio.language + ((audio.description==null)?"":" - "+audio.description);
    			}

    			AlertDialog dialog=new AlertDialog.Builder(this)
    			.setTitle("Audio Tracks")
    			.setItems(titles,new AudioTrackSelectListener(this, titles)).create();
    			
    			dialog.show();
    		}
    	}
    	
    }
    
    /**
     * Sets both the path and the parent to the home marker "~" and then lists it again.
     */
    void resetCurrentPath(){
		this.currentPath=this.parentDir="~";
		refreshFileList();
    }
    
	/**
	 * Swapping drawables can throw OutOfMemoryError on low-memory devices; it is caught and
	 * reported with a toast, leaving the icons partly updated.
	 */
	void updateSortButtons(){
		try {
			ImageButton artists=(ImageButton)findViewById(R.id.artists);
			ImageButton albums=(ImageButton)findViewById(R.id.albums);
			ImageButton songs=(ImageButton)findViewById(R.id.songs);
			switch (this.audioFilterMode){
			case 0:
				artists.setImageResource(R.drawable.artists_inv);
				albums.setImageResource(R.drawable.albums);
				songs.setImageResource(R.drawable.songs);
				break;
				
			case 1:
				artists.setImageResource(R.drawable.artists);
				albums.setImageResource(R.drawable.albums_inv);
				songs.setImageResource(R.drawable.songs);
				break;
				
			case 2:
				artists.setImageResource(R.drawable.artists);
				albums.setImageResource(R.drawable.albums);
				songs.setImageResource(R.drawable.songs_inv);
				break;				
			}
		} catch (OutOfMemoryError e){
			Toast.makeText(this, "Your device is very low in available memory, please reset it.", Toast.LENGTH_LONG).show();
		}
	}
    
    public void showOnlineVideoDialog(){
    	AlertDialog.Builder alert = new AlertDialog.Builder(this); 

    	if (this.target==0){
        	alert.setTitle(getString(R.string.onlinevideo_dialog_vlc));
    	} else{
        	alert.setTitle(getString(R.string.onlinevideo_dialog_device));    		
    	}
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		VLCDirect.lastRtspUrl=settings.getString("LastRTSPURL", "");
		EditText url = new EditText(this);
        url.setText(lastRtspUrl);
		alert.setView(url);

		alert.setPositiveButton(getString(R.string.OK), new OnlineVideoOkListener(this, url));

		alert.setNegativeButton(getString(R.string.Cancel), new OnlineVideoCancelListener(this));

        onlineUrlDialog=alert.show();
    	
    }

    /**
     * Skipped once InterstitialShown is true. showInterstitialAd sets that flag when it shows the
     * ad, so the ad appears at most once per install.
     */
    void loadInterstitialAd(){
    	SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
    	boolean interstitialShown=settings.getBoolean("InterstitialShown", false);
    	if (!interstitialShown){
	    	interstitialAd = new InterstitialAd(this);
	        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	    	AdRequest adRequest=new AdRequest.Builder()
	    			.build();
	    	interstitialAd.loadAd(adRequest);
	    	interstitialAd.setAdListener(new InterstitialAdListener(this));    		
    	}
    }
    
    /**
     * Returns true only when the ad is shown by this call, which needs a loaded ad and the flag
     * still false.
     */
    boolean showInterstitialAd(){
    	boolean showing=false;
    	SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
    	boolean interstitialShown=settings.getBoolean("InterstitialShown", false);
    	if (interstitialAd!=null && !interstitialShown && interstitialAd.isLoaded()){
    		interstitialAd.show();
    		showing=true;
    		
    		SharedPreferences.Editor editor=settings.edit();
    		editor.putBoolean("InterstitialShown",true);
    		editor.commit();
    	}
    	return showing;
    }
    
    public void startBackgroundLoad(){
       	this.loaderThread=new Thread(new RemoteValuesLoader(this));
    	this.loaderThread.start();
    }
    
    public void showAppMessages(){
    	Utils.loadAppMessages(this,new AppMessagesCallback(this));
    }
    
    /**
     * peek leaves the head in the queue, so another call shows the same dialog until that code is
     * removed. Code 4 shows nothing but still sets dialogShowing; an unknown code clears it.
     */
    public void processDialogQueue(){

    	Log.d("PDB","processDialogQueue, empty? "+ dialogQueue.isEmpty());
    	if (!dialogQueue.isEmpty()) {
	    	int dialogToShow=(Integer) dialogQueue.peek();
	    	Log.d("PDB","dialogToShow:? "+dialogToShow);
	    	
	    	this.dialogShowing=true;
	    	switch (dialogToShow){
	    	case  0:
	    		showStartupMessage();
	    		break;
	    	case 1:
	    		this.showWhatsNewDialog();
	    		break;
	    	case 2:
	    		this.showWelcomeDialog();
	    		break;
	    	case 3:
	    		this.showSetupDialog();
	    		break;
	    	case 4:
	    		break;
	    	case 5:
	    		this.showScriptDialog();
	    		break;
	    	case 6:
	    		this.showRunScriptDialog();
	    		break;
	    	case 7:
	    		this.showRateDialog();
	    		break;
	    	default:
	    		this.dialogShowing=false;
	    	}
    	}
    }
    
    public void showWhatsNewDialog(){
		String version=Utils.getVersionName(this);
		whatsNewDialog=new android.app.AlertDialog.Builder(this)
		.setTitle(getString(R.string.vldirect_version_string, version))
			.setMessage(getString(R.string.see_whatsnew))
			.setPositiveButton(R.string.OK, new WhatsNewOkListener(this, version))
			.setNegativeButton(R.string.skip, new WhatsNewSkipListener(this, version)).show();
    }
    
	public void showWelcomeDialog(){
		welcomeDialog=new android.app.AlertDialog.Builder(this)
		.setTitle(getString(R.string.Welcome_to_VLC_Direct))
		.setMessage(getString(R.string.before_you_can_start))
		.setPositiveButton(R.string.Next,new WelcomeNextListener(this)).show();
	}
	
	public void showSetupDialog(){
		initialSetupDialog=new android.app.AlertDialog.Builder(this)
		.setTitle(getString(R.string.initial_setup))
		.setMessage(getString(R.string.do_you_have_windows))
		.setPositiveButton(R.string.windows, new WindowsSetupListener(this))
		.setNegativeButton(R.string.linux_or_mac, new LinuxMacSetupListener(this)).show();
	}
	
	public void showScriptDialog(){
		scriptDialog=new android.app.AlertDialog.Builder(this)
		.setTitle(getString(R.string.initial_setup))
		.setMessage(getString(R.string.please_download_the_script))
		.setPositiveButton(R.string.send_link_by_mail, new SendScriptLinkListener(this))
		.setNegativeButton(R.string.done, new ScriptDoneListener(this)).show();
	}
	
	public void showRunScriptDialog(){
		runScriptDialog=new android.app.AlertDialog.Builder(this)
		.setTitle(getString(R.string.initial_setup))
		.setMessage(getString(R.string.run_the_script))
		.setPositiveButton(R.string.done, new RunScriptDoneListener(this))
		.setNeutralButton(R.string.Help, new RunScriptHelpListener(this)).show();
	}
	
	/**
	 * RateAsked is committed before the dialog appears, so the prompt counts as asked even if
	 * onStop dismisses it.
	 */
	public void showRateDialog(){
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);						
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("RateAsked", true);
		editor.commit();
		rateDialog=new AlertDialog.Builder(this).setTitle("VLC Direct")
		.setMessage(getString(R.string.please_rate_me))
		.setPositiveButton(getString(R.string.ok_take_me_there), new RateOkListener(this))
		.setNegativeButton(getString(R.string.no_thanks), new RateNoThanksListener(this)).show();
		this.rateAsked=true;
	}
	
	/**
	 * Reads the head without removing it; an empty queue shows nothing. A message with a non-empty
	 * URL gets Open and Skip buttons; otherwise it gets a single OK.
	 */
	public void showStartupMessage(){
		StartupMessage startupMessage = (StartupMessage)this.startupMessages.peek();
		Log.d("PDB","showing startup message"+ startupMessage);
		if (startupMessage!=null){
			AlertDialog.Builder builder=new AlertDialog.Builder(this)
			.setTitle("IMPORTANT!")
			.setMessage(startupMessage.message);
			if (startupMessage.url!=null && !startupMessage.url.equals("")){
				builder.setPositiveButton("Open", new StartupMessageOpenListener(this, startupMessage));
				builder.setNegativeButton(R.string.skip, new StartupMessageSkipListener(this, startupMessage));
			}else{
				builder.setPositiveButton(R.string.OK, new StartupMessageOkListener(this, startupMessage));
			}					
			importantDialog=builder.show();
		}	
	}
	
	/**
	 * Extensions include their dot. For "movie.avi", the base is "movie", so "movie.en.srt" and
	 * "movie.txt" in the same listing both match, because the subtitle name only has to start with
	 * the base name.
	 */
	public List findSubtitles(List files,RemoteFile audioFile){
		List srts=new ArrayList();
		String file=Utils.getFileName(audioFile.path);
		String base_ext=Utils.getExtension(file);
		String base_name=file.substring(0, file.length()-base_ext.length());
		
		for (int i=0;i<files.size();i++){
			RemoteFile subtitleFile=(RemoteFile)files.get(i);
			file=Utils.getFileName(subtitleFile.path);
			String ext=Utils.getExtension(file);
			if (ext.equalsIgnoreCase(".srt") || ext.equalsIgnoreCase(".txt")){
				String name=file.substring(0,file.length()-ext.length());
				if (name.length()>=base_name.length() && name.startsWith(base_name)){
					srts.add(subtitleFile.path);
				}
			}				
		}
		return srts;
	}
	
	/**
	 * Local streams stay in VLC: the HTTP service starts and the entry plays by its VLC id. For
	 * other entries the service is stopped. On the device, URLs go to whatever app handles them
	 * and the rest stream through playCurrentItem. On VLC, the chosen entry plays and all later
	 * entries are queued behind it.
	 */
	protected void playPlaylistItem(int i){
		PlaylistEntry entry=PlaylistAdapter.getInstance().getEntry(i);
		
		if (checkConnection()){	
			if (Utils.isLocalStream(entry.url)){
				startHttpServer();
				VLCHttpClient.playPlaylistId(vlcHost,vlcPort,entry.vlcId);
				
			} else {
				stopHttpServer();
				if (target==1){
		    		PlaylistAdapter.getInstance().setCurrent(i);
					if (isUrl(entry.url)){
						Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(entry.url));
				    	try{
				    		startActivity(intent);
						} catch (ActivityNotFoundException ex){
							Toast.makeText(this, "Android could not find an app to handle the URL",Toast.LENGTH_LONG).show();
						}
			    	} else{
			    		playCurrentItem();
			    	}
				} else{
		    		VLCHttpClient.play(VLCDirect.vlcHost, VLCDirect.vlcPort,entry.url,entry.subtitle,entry.url);
		    		PlaylistAdapter.getInstance().setCurrent(i);
		    		// For example, choosing index 2 of 5 plays entry 2 and enqueues entries 3 and
		    		// 4 in order.
		    		for (int z=i+1;z<PlaylistAdapter.getInstance().size();z++){
		    			entry=PlaylistAdapter.getInstance().getEntry(z);
		    			VLCHttpClient.enqueue(VLCDirect.vlcHost, VLCDirect.vlcPort, entry.url,entry.url);
		    		}
				}
			}
				
			// Success raises Plays and failure raises NoPlays. Each is re-read from the settings
			// before incrementing, so other writers are not overwritten.
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
    		this.plays=settings.getInt("Plays", 0);
    		this.plays++;
    		SharedPreferences.Editor editor = settings.edit();
    		editor.putInt("Plays", this.plays);
    		editor.commit();
			
		} else{
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);						
    		this.noPlays=settings.getInt("NoPlays", 0);
    		this.noPlays++;
    		SharedPreferences.Editor editor = settings.edit();
    		editor.putInt("NoPlays", this.noPlays);
    		editor.commit();
		}
	}
	
	/**
	 * Exact matches on two release strings start a VLCVersionCheck on its own thread; other
	 * versions do nothing.
	 */
	public void checkVlcVersion(VLCStatus status){
    	if (VLCStatus.version.equals("2.0.1")||VLCStatus.version.equals("2.0.4")){
    		new Thread(new VLCVersionCheck(this, VLCStatus.version)).start();
    	}
	}
    
    /**
     * Both targets add the URL to the local playlist, but only VLC also gets it enqueued.
     */
    protected void playUrl(String url){
		if (checkConnection()){
	    	if (target==1){
				PlaylistEntry entry=new PlaylistEntry(-1,url,url,true,-1L,"");
				PlaylistAdapter.getInstance().add(entry);	
	    	} else{
	    		PlaylistEntry entry=new PlaylistEntry(-1,url,url,true,-1L,"");
	    		PlaylistAdapter.getInstance().add(entry);    		
	    		VLCHttpClient.enqueue(VLCDirect.vlcHost, VLCDirect.vlcPort, url,url);
	    	}

    		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
    		this.plays=settings.getInt("Plays", 0);
    		this.plays++;
    		SharedPreferences.Editor editor = settings.edit();
    		editor.putInt("Plays", this.plays);
    		editor.commit();
		} else{
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);						
    		this.noPlays=settings.getInt("NoPlays", 0);
    		this.noPlays++;
    		SharedPreferences.Editor editor = settings.edit();
    		editor.putInt("NoPlays", this.noPlays);
    		editor.commit();    		
		}
    }
    
    /**
     * Mode 0 streams the file to VLC through the local HTTP server, and any other mode opens it in
     * a device app. In mode 0, a failed checkConnection only raises NoPlays.
     */
    protected void playLocalFile(String path, int mode){
    	if (mode==0){
			if (checkConnection()){
				this.startHttpServer();
				try{
					// The 100 ms pause gives HttpServerService time to start; if
					// HttpServer.instance is still null afterwards, a server is started directly.
					Thread.sleep(100);
					Log.d("VLCDIRECT","HTTP SERVER RUNNING X: "+HttpServer.isRunning());
				} catch (InterruptedException e){
					e.printStackTrace();
				}
				if (HttpServer.instance==null) new HttpServer().start();
				this.stopMediaPlayer();
        		VLCDirect.streamId++;
        		Log.d("VLCDIRECT","play_fromDevice:   "+path);
        		VLCDirect.httpFileMap.put(VLCDirect.streamId, path);
        		
        		VLCHttpClient.play(VLCDirect.vlcHost, VLCDirect.vlcPort, "http://"+Utils.getLocalIp()+":4444/"+VLCDirect.streamId, "",path);
        		
        		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        		this.plays=settings.getInt("Plays", 0);
        		this.plays++;
        		SharedPreferences.Editor editor = settings.edit();
        		editor.putInt("Plays", this.plays);
        		editor.commit();        		
        		
			} else {
				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);						
        		this.noPlays=settings.getInt("NoPlays", 0);
        		this.noPlays++;
        		SharedPreferences.Editor editor = settings.edit();
        		editor.putInt("NoPlays", this.noPlays);
        		editor.commit();
			}
        		
    	} else{
            if (path.startsWith("/"))
            	path="file://"+path;

            String mediaType;
            int fileType=Utils.getMediaType(path);
            if (fileType==2) mediaType="audio";
            else if (fileType==1) mediaType="video";
            else if (fileType==3) mediaType="image";
            else return;
                
            this.stopMediaPlayer();

            Intent myIntent = new Intent(android.content.Intent.ACTION_VIEW);
            myIntent.setDataAndType(Uri.parse(path),mediaType+"/*");
            startActivity(myIntent);
    	}
    }
    
    /**
     * Reloads settings so a newly found host and port take effect. When VLC is connected and idle,
     * it plays a bundled confirmation image through the mode 0 path.
     */
    public void onVLCFound(String host, String port){
    	this.loadPreferences();
    	VLCMonitor.refresh();
    	VLCStatus status=VLCMonitor.getStatus();
    	if (status.isConnected() && status.isStopped()){
    		this.playLocalFile("asset:///images/connection_successful.jpg",0);
    	}
    	if (status.isConnected()){
    		this.checkVlcVersion(status);
    	}
    	this.updateHardDrivesButton();
    }
    
    /**
     * The HTTP service is stopped first because this path plays URLs that VLC or the device reads
     * directly. Mode 0 plays in VLC; any other mode adds the entry as current and calls
     * playCurrentItem.
     */
    protected void playMedia(String path, String subtitle_path,int mode){
    	this.stopHttpServer();
		PlaylistEntry e=new PlaylistEntry(-1,path,Utils.getFileName(path),true,-1L,subtitle_path);
		if (checkConnection()){
			if (mode==0){
				this.stopMediaPlayer();
	    		PlaylistAdapter.getInstance().add(e);    		
	    		PlaylistAdapter.getInstance().setCurrent(PlaylistAdapter.getInstance().size()-1);
	    		VLCHttpClient.play(VLCDirect.vlcHost, VLCDirect.vlcPort, e.url, e.subtitle, e.url);
	    		PlaylistAdapter.getInstance().refresh();
	    		
			} else{
        		this.stopMediaPlayer();

				// Images on the device need audioEnabled. Returning here skips the playlist add
				// and both counters.
				if (Utils.getMediaType(path)==3 && !VLCDirect.isAudioEnabled()){
					Toast.makeText(VLCDirect.this, "Feature available in VLC Direct Pro.", Toast.LENGTH_SHORT).show();
					return;
				}
				
    			PlaylistAdapter.getInstance().add(e);
    			PlaylistAdapter.getInstance().setCurrent(PlaylistAdapter.getInstance().size()-1);
    			playCurrentItem();
    		}
			
    		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
    		this.plays=settings.getInt("Plays", 0);
    		this.plays++;
    		SharedPreferences.Editor editor = settings.edit();
    		editor.putInt("Plays", this.plays);
    		editor.commit();    		
    		
		}else{
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);						
    		this.noPlays=settings.getInt("NoPlays", 0);
    		this.noPlays++;
    		SharedPreferences.Editor editor = settings.edit();
    		editor.putInt("NoPlays", this.noPlays);
    		editor.commit();
		}    	
    }
    
    /**
     * Shows a notice when subtitles exist but the feature is locked. With one subtitle it is used
     * directly; with none, an empty subtitle is passed. With several, a chooser opens and this
     * call returns, leaving playback to the chooser's listener.
     */
    protected void playWithSubtitles(final String path,final List srts,final int mode){
    	if (!VLCDirect.isAudioEnabled() && srts.size()>0){
    		Toast.makeText(this, "Subtitles found. Feature supported in VLC Direct Pro.", Toast.LENGTH_LONG).show();
    	}
    	String subtitle_url="";
    	if (VLCDirect.canUseSubtitles()){
    		if (srts.size()==1) subtitle_url=(String)srts.get(0);
    		else if (srts.size()>1){
    			List names=new ArrayList();
	    		for (int i=0;i<srts.size();i++) names.add(i,Utils.getFileName((String)srts.get(i)));
	    		final String[] subtitles=(String[]) names.toArray(new String[names.size()]);
	            subtitlesDialog=new android.app.AlertDialog.Builder(this)
		        .setTitle("Subtitles File")
		        .setItems(subtitles, new SubtitleFileSelectListener(this, path, srts, mode)).show();
	            return;
    		}
    	}
    	
    	this.playMedia(path,subtitle_url,mode);
    }
    
    /**
     * Request code 0 brings control back to onActivityResult, which reloads the preferences and
     * the library.
     */
    public void openSettings(boolean scan ){
    	Intent i = new Intent(this.getBaseContext(),Preferences.class);
    	i.putExtra("scan",scan);
    	startActivityForResult(i, 0);		
    }
    
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
    void relaxStrictMode(){
        // SDK 9 and later get a thread policy that permits network access. Handlers here call
        // VLCHttpClient on the UI thread, which StrictMode would otherwise reject on newer
        // platforms. The plain VM policy lets the device's files go to other players as file uris,
        // which SDK 24 and later refuse otherwise.
        if(Build.VERSION.SDK_INT> Build.VERSION_CODES.FROYO) {
        	StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
        	StrictMode.setThreadPolicy(policy);
        	StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }	
    }
    
	/**
	 * Uses the target argument, because setTarget calls this before updating the field.
	 * NoSuchMethodError from setLogo on older devices is swallowed, and the title is still set.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    void setTargetLogo(int target){
    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
    		if (target==0){
    			try{this.getActionBar().setLogo(R.drawable.vlcicon56x56);
    			} catch (java.lang.NoSuchMethodError e){}
    			getActionBar().setTitle("Target: VLC");
    		} else {
    			try{
    				this.getActionBar().setLogo(R.drawable.android56x56);
    			} catch (java.lang.NoSuchMethodError e){}
    			getActionBar().setTitle("Target: Android");
    		}
    	}
	}
    
    /**
     * The UI update is posted with runOnUiThread, so this can be called from a background thread.
     */
    void setAudioEnabled(boolean orig){
    	VLCDirect.audioEnabled=orig;
    	this.runOnUiThread(new AudioEnabledUpdater(this));
    }

    boolean isUrl(String s){
    	if (!Utils.isLocalStream(s) && !s.toLowerCase().startsWith("file:") && (   s.toLowerCase().startsWith("http://") ||
    					s.toLowerCase().startsWith("https://") ||
    					(s.indexOf(":")>1 && s.indexOf(":")<6)
    				)
    	) return true;
		return false;
    }
    
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    void setupActionBar(){
    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
    		if (this.getActionBar()!=null){
		    	try{this.getActionBar().setHomeButtonEnabled(true);
		    	} catch (java.lang.NoSuchMethodError e) { e.printStackTrace();}
		    	this.getActionBar().setDisplayUseLogoEnabled(true);
		    	this.getActionBar().setDisplayShowTitleEnabled(true);
    		}
    	}
	}
    
    /**
     * Any value other than 0 selects the device target. The choice is persisted under "Target" so
     * loadPreferences restores it.
     */
    public void setTarget(int target){
    	
    	this.setTargetLogo(target);

		if (target==0){
			this.target=0;
			if (findViewById(R.id.target)!=null) ((ImageView)findViewById(R.id.target)).setImageResource(R.drawable.vlcicon56x56);
			SeekBar volume=(SeekBar)findViewById(R.id.volume);
			volume.setVisibility(View.VISIBLE);
			if (findViewById(R.id.volume_container)!=null) findViewById(R.id.volume_container).setVisibility(View.VISIBLE);
			if (findViewById(R.id.fullScreen)!=null) findViewById(R.id.fullScreen).setVisibility(View.VISIBLE);
			
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt("Target", 0);
			editor.commit();
		} else {
			this.target=1;
			if (findViewById(R.id.target)!=null) ((ImageView)findViewById(R.id.target)).setImageResource(R.drawable.android56x56);
			SeekBar volume=(SeekBar)findViewById(R.id.volume);
			volume.setVisibility(View.GONE);
			if (findViewById(R.id.volume_container)!=null) findViewById(R.id.volume_container).setVisibility(View.GONE);
			// INVISIBLE keeps the full-screen button's space in the layout, while the volume views
			// use GONE and collapse.
			if (findViewById(R.id.fullScreen)!=null) findViewById(R.id.fullScreen).setVisibility(View.INVISIBLE);

			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt("Target", 1);
			editor.commit();
		}
		
		// The position bar shows only for the VLC target while VLC is connected and playing or
		// paused.
		if (VLCMonitor.getStatus().isConnected() && (VLCMonitor.getStatus().isPlaying() || VLCMonitor.getStatus().isPaused()) && this.target==0){
			findViewById(R.id.position).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.position).setVisibility(View.GONE);
		}
    }
    
    /**
     * Returns true only when VLC returns a non-empty listing; the list, parent, LastPath and
     * header text are then updated. A null listing resets the parent to "~". Entries other than
     * ".." are shown when showAll is set, when they are folders, or when their media type is
     * non-zero.
     */
    public boolean browseDirectory(String dir){
    	boolean founddir=false;
    	
    	List listing=VLCHttpClient.browse(vlcHost, vlcPort,dir);
    	
    	if (listing==null) {
    		this.parentDir="~";
    		currentDirView.setText("");
    		
    	} else{
        	List shown = new LinkedList();
        	ImageButton dirBackButton=(ImageButton) findViewById(R.id.dirBack);
        	dirBackButton.setEnabled(false);
        	this.currentDirectory=null;
    		for (int i=0;i<listing.size();i++){
				if (((RemoteFile)listing.get(i)).name.equals("..")){
					dirBackButton.setEnabled(true);
					this.currentDirectory=(RemoteFile)listing.get(i);
				} else if (showAll || ((RemoteFile)listing.get(i)).isDirectory() || Utils.getMediaType(((RemoteFile)listing.get(i)).name)!=0){
					shown.add(listing.get(i));
				}
    		}
    		
    		// With no ".." entry, a first entry path longer than 2 characters still enables going
    		// up through a placeholder; a 2-character path such as "C:" leaves the button
    		// disabled.
    		if (!dirBackButton.isEnabled() && shown.size()>0 && ((RemoteFile)shown.get(0)).path.length()>2){
				dirBackButton.setEnabled(true);
				this.currentDirectory=new RemoteFile("directory",0L,"","","");
    		}
    		
    		// when going up, select the folder we came from
    		int backOffset=0;
    		// When moving up with a path such as "C:\Movies\..", the last 3 characters are cut to
    		// give "C:\Movies", and the list scrolls to that folder's row. Doubled backslashes are
    		// collapsed on both sides before comparing.
    		if (dir.endsWith("\\..") || dir.endsWith("/..")){ 
    			String origDir=dir.substring(0, dir.length()-3).replace("\\\\", "\\");
    			for (int i=0;i<shown.size();i++){
        			if (((RemoteFile)shown.get(i)).path.replace("\\\\", "\\").equals(origDir)){
        				backOffset=i;
        				break;
        			} 
    			}
    		}
    		
    		// An empty listing, not even "..", leaves the old list on screen and resets the parent
    		// to "~".
    		if (listing.size()>0 ){
    			ListView pcfiles = (ListView) findViewById(R.id.pcfiles);
    			pcfiles.setAdapter(new FileListAdapter(this,shown));
    			
    			this.parentDir=Utils.getDisplayPath(dir);
    			
    			pcfiles.setSelection(backOffset);
    			currentPath=dir;
    			
    			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);					
    			SharedPreferences.Editor editor = settings.edit();
    			editor.putString("LastPath", currentPath);
    			editor.commit();
    			
    			currentDirView.setText(this.parentDir);
    					    			
    			// Offered only when VLC is stopped and the folder holds exactly two folders named
    			// AUDIO_TS and VIDEO_TS, in either order.
    			if (shown.size()==2 && VLCMonitor.getStatus().isStopped()){ // DVD found
    				boolean isDvd=((RemoteFile)shown.get(0)).isDirectory() && ((RemoteFile)shown.get(1)).isDirectory();

    				isDvd=isDvd & (   ((((RemoteFile)shown.get(0)).name.equals("AUDIO_TS")) && ((RemoteFile)shown.get(1)).name.equals("VIDEO_TS")
    						                ) || 
    						                (((RemoteFile)shown.get(1)).name.equals("AUDIO_TS") && ((RemoteFile)shown.get(0)).name.equals("VIDEO_TS"))
    									);
    				if (isDvd){
    					// Cuts the entry name off the first entry's path to get the folder that
    					// contains both; for example, "D:\VIDEO_TS" gives "D:\".
    					final String path=((RemoteFile)shown.get(0)).path.substring(0,((RemoteFile)shown.get(0)).path.length()-((RemoteFile)shown.get(0)).name.length());
    					AlertDialog.Builder alert = new AlertDialog.Builder(this); 
    					alert.setTitle("DVD found in this folder. Do you want to play it in the computer? ");
    					alert.setPositiveButton(getString(R.string.OK),new DVDPlayListener(this, path));
    					alert.setNegativeButton(getString(R.string.Cancel),new DVDCancelListener(this));
    		            dvdDialog=alert.show();
    				}
    			}
    			founddir=true;
    		} else{
    			this.parentDir="~";
    			currentDirView.setText("");
    		}
    	}
    	
    	return founddir;
    }
    
    /**
     * App messages and the what's-new and setup dialogs are queued on the first resume only. The
     * rate dialog may be queued on any resume until rateAsked is set, and then the queue head is
     * shown.
     */
    void onResumeDialogs(){
        Log.d("PDB","after on resule Dialog Queue size 1: "+ dialogQueue.size());
        
        if (firstResume){
        	this.showAppMessages();
        	this.queueWhatsNewDialog();
        	this.queueSetupDialog();
        }
        
        Log.d("PDB","after on resule Dialog Queue size 2: "+ dialogQueue.size());
        firstResume=false;
        // Integer ratio: 30 plays and 1 failure gives 30/2 = 15, which exceeds 10, so the rate
        // dialog is queued; 26 plays and 2 failures gives 8, so it is not.
        if (!this.rateAsked && plays>25 && (plays/(noPlays+1)) > 10){
        	this.queueUpgradeDialog();
        }
        Log.d("PDB","after on resule Dialog Queue size 3: "+ dialogQueue.size());
        Log.d("PDB","afterOnResume, "+ this.dialogShowing);
        this.processDialogQueue();
    }
    
    /**
     * Reloads the audio list in the new mode, then fills the artist and album labels and shows
     * their rows. Mode 0 hides both rows, mode 1 can show the artist row, and mode 2 can show
     * both; a row stays hidden while its filter is null.
     */
    void setAudioFilterMode(int mode){
    	this.audioFilterMode=mode;
		this.updateSortButtons();
    	AudioLibrary.load((ListView)findViewById(R.id.audio), this.audioFilterMode,this);
        ((TextView)findViewById(R.id.filteredartist)).setText((AudioLibrary.getArtist()!=null)?AudioLibrary.getArtist():"");
        ((TextView)findViewById(R.id.filteredalbum)).setText((AudioLibrary.getAlbum()!=null)?AudioLibrary.getAlbum():"");
        switch(this.audioFilterMode){
        case 0:
    		findViewById(R.id.artistfilter_layout).setVisibility(View.GONE);
    		findViewById(R.id.albumfilter_layout).setVisibility(View.GONE);
        	break;
        case 1:
        	findViewById(R.id.artistfilter_layout).setVisibility((AudioLibrary.getArtist()!=null)?View.VISIBLE:View.GONE);
    		findViewById(R.id.albumfilter_layout).setVisibility(View.GONE);
            break;
        case 2:
    		findViewById(R.id.artistfilter_layout).setVisibility((AudioLibrary.getArtist()!=null)?View.VISIBLE:View.GONE);    		
    		findViewById(R.id.albumfilter_layout).setVisibility((AudioLibrary.getAlbum()!=null)?View.VISIBLE:View.GONE);    		    		
        }
    }
    
    /**
     * Stores the name as the album filter and switches to mode 2.
     */
    void filterByArtist(String name){
    	AudioLibrary.setAlbum(name);
    	setAudioFilterMode(2);
    }
    
    public void openPreferencesWithWebInterface(boolean manual ){
    	Intent i = new Intent(this.getBaseContext(),Preferences.class);
    	i.putExtra("scan",true);
    	i.putExtra("ask_to_enable_web_interface", manual);
    	startActivityForResult(i, 0);
    }
    
    /**
     * Hardware volume keys adjust VLC only when HardwareVolume is on, the target is VLC, VLC is
     * connected, and the event is a key press. Key releases, and all other keys, get the default
     * handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
    	boolean done;
        int action = event.getAction();
        switch (event.getKeyCode()) {
	        case KeyEvent.KEYCODE_VOLUME_DOWN: {
				if (hardwareVolume && this.target==0 && VLCMonitor.getStatus().isConnected() && action == KeyEvent.ACTION_DOWN){
	            	VLCHttpClient.volumeDown(vlcHost, vlcPort);			            	
		            done= true;
				} else{
	            	done= super.dispatchKeyEvent(event);
				}
	            break;
	        }
	        case KeyEvent.KEYCODE_VOLUME_UP: {
				if (hardwareVolume && this.target==0 && VLCMonitor.getStatus().isConnected() && action == KeyEvent.ACTION_DOWN){
	            	VLCHttpClient.volumeUp(vlcHost, vlcPort);
	                done= true;
				} else{
					done=super.dispatchKeyEvent(event);
				}
	            break;
	        }
	        default:
	        	done=super.dispatchKeyEvent(event);
	        	break;
        }
        
        return done;
    }
    
    /**
     * Stops only a playing player, but always releases it and clears the field, so later calls do
     * nothing until a new player is created.
     */
    protected void stopMediaPlayer(){
    	if (mediaPlayer!=null){
    		if (mediaPlayer.isPlaying()) mediaPlayer.stop();
    		mediaPlayer.release();
    		mediaPlayer=null;
    	}
    }
    
    /**
     * Clears the album filter unless getArtist returns the very same object as name, then sets the
     * artist filter and switches to mode 1.
     */
    void filterByAlbum(String name){
    	if ((AudioLibrary.getArtist())!=name) AudioLibrary.setAlbum(null);
    	AudioLibrary.setArtist(name);
    	setAudioFilterMode(1);
    }

    /**
     * Blocks the calling thread, including the UI thread, until the background load has finished.
     * An interrupted join keeps the thread reference, so the next call waits again. A key missing
     * from the cache returns null.
     */
    public String getRemoteValue(String key){
    	
    	if (loaderThread!=null && loaderThread.isAlive()){
    		try {
				loaderThread.join();
				loaderThread=null;
			} catch (InterruptedException e) {
			}
    	}
    	
    	return (String)this.stringCache.get(key);
    }
    
    /**
     * The VLC playlist is fetched on its own thread, so the network request does not hold up the
     * UI thread.
     */
    void loadLibrary(){
    	loadVideos();
    	loadAudio();
    	
    	Thread fetchPlaylist=new Thread(new PlaylistFetcher(this));
       	fetchPlaylist.start();
    }
    
    /**
     * Called on every onResume. Each call hands the current host, port and password to VLCMonitor
     * as extras.
     */
    void startMonitorService(){
		Intent i = new Intent(this.getBaseContext(),VLCMonitor.class);
		i.putExtra("host", vlcHost);
		i.putExtra("port", vlcPort);
		i.putExtra("http_password", httpPassword);
		startService(i);
    }
    
    /**
     * The local playlist is cleared even when VLC is disconnected, and refilled only when it is
     * connected.
     */
    void fetchVlcPlaylist(){
		PlaylistAdapter.getInstance().clear();
		if (VLCMonitor.getStatus().isConnected()){
			VLCPlaylist p=VLCHttpClient.getPlaylist(vlcHost, vlcPort);
			for (int i=0;i<p.size();i++){
				PlaylistEntry item=p.get(i);
				PlaylistAdapter.getInstance().add(item);
			}
		}
    }
    
    /**
     * The updater is chosen by connection state and posted with runOnUiThread, so this can be
     * called from a background thread.
     */
    void refreshFileList(){
    	final ListView files=(ListView) findViewById(R.id.pcfiles);
    	this.parentDir=currentPath;
		final View disconnectedView=findViewById(R.id.no_files_disconnected);
		final View folderError=findViewById(R.id.no_files_folder_error);
    	if(VLCMonitor.getStatus().isConnected()){
    		this.runOnUiThread(new ConnectedFileListUpdater(this, files, folderError, disconnectedView));
    	} else{
    		this.runOnUiThread(new DisconnectedFileListUpdater(this, files, disconnectedView, folderError));
    	}
    }

    protected void stopHttpServer(){
		Intent i = new Intent(this,HttpServerService.class);
		this.stopService(i);	
    }
    
    protected void startHttpServer(){
		Intent i = new Intent(this,HttpServerService.class);
		this.startService(i);		
    }
    
	/**
	 * Does nothing when the last listing gave no ".." entry or placeholder.
	 */
	public void goToParent(){
		if (currentDirectory!=null){
			browseDirectory(currentDirectory.path);
		}
	}
	
	/**
	 * The local player and the HTTP service are stopped even when checkConnection fails; only the
	 * VLC stop command needs a connection.
	 */
	public void stopPlayback(){	    		
		this.stopMediaPlayer();
    	if (this.checkConnection())
			VLCHttpClient.stop(VLCDirect.vlcHost, VLCDirect.vlcPort);    			
		this.stopService(new Intent(this,HttpServerService.class));
		
		findViewById(R.id.position).setVisibility(View.GONE);
    }
	
	public void openDvdControl(){
		VLCMonitor.getStatus();
		// DVD controls need VLC 2 or later; older versions get a toast instead.
		if (VLCStatus.majorVersion>=2){
        	Intent i = new Intent(this.getBaseContext(),DVDControl.class);
        	startActivity(i);
		} else {
			Toast.makeText(this, "DVD Controls only work with VLC 2.0.0 or newer", Toast.LENGTH_LONG).show();
		}
	}
	
	public void openMarket(){
		Intent intent;
		if (isAudioEnabled())
    		intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.bralelin.vlcandroid"));
		else
    		intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.bralelin.vlcandroid"));

    	startActivity(intent);				    		
	}
    
    /**
     * Only request code 0 from the settings screens is handled, and the result code is ignored, so
     * leaving settings without saving still reloads everything.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       if (requestCode == 0) {
    	   showInterstitialAd();    	   
           this.loadPreferences();
           this.loadLibrary();
       }
    }
    
    /**
     * Tab index 2 is the files tab, where back first moves up a folder. If the parent path is
     * unchanged or null after goToParent, for example at a root with no ".." entry, the default
     * back action runs.
     */
    @Override
    public void onBackPressed(){
    	TabHost tabHost=(TabHost)findViewById(R.id.tabHost);
    	// in the files tab, back goes to the parent folder first
    	if (tabHost!=null && tabHost.getCurrentTab()==2){
    		String previousDir=this.parentDir;
    		goToParent();
    		if (previousDir==null || previousDir.equals(this.parentDir)){
    			super.onBackPressed();
    		}
    	} else{
    		super.onBackPressed();
    	}
    }

	/**
	 * The dialog references are cleared so onStop dismisses nothing left over from a destroyed
	 * instance.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		this.pendingTab=-1;
		this.firstResume=true;
		welcomeDialog=null;
		whatsNewDialog=null;
		initialSetupDialog=null;
		scriptDialog=null;
		runScriptDialog=null;
		onlineUrlDialog=null;
		optionsDialog=null;
		pendingDialog=null;
		subtitlesDialog=null;
		rateDialog=null;
		importantDialog=null;
		dvdDialog=null;
		// Assigned before super.onCreate so code reached during creation already sees this
		// instance.
		VLCDirect.instance=this;
    		
        super.onCreate(savedInstanceState);
        this.relaxStrictMode();
		this.setupActionBar();
    	
    	// With readAgain false, XML defaults are written only the first time and never overwrite
    	// values the user has set.
    	PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
    	
    	// If the layout fails to inflate or has no TabHost, the activity finishes and all later
    	// setup is skipped.
    	boolean layoutReady=false;
    	try {
    		setContentView(R.layout.main);
            TabHost tabHost = (TabHost) findViewById(R.id.tabHost);
            if (tabHost==null){
            	Toast.makeText(this, "Error displaying UI, your device might not be compatible with this application",Toast.LENGTH_LONG).show();
            	this.finish();
            } else{
            	layoutReady=true;
            }
    	} catch (InflateException e){
    		Toast.makeText(this, "Error displaying UI, your device might not be compatible with this application",Toast.LENGTH_LONG).show();
    		Toast.makeText(this, e.toString(),Toast.LENGTH_LONG).show();
    		this.finish();
    	}
    	
    	if (layoutReady){
	    	this.stringCache=new HashMap();	    	
	    	VLCHttpClient.init();	        

	        TabHost tabHost = (TabHost) findViewById(R.id.tabHost);
	        
	        tabHost.setup();
	        TabHost.TabSpec spec1 = tabHost.newTabSpec("Tab 1");
	        spec1.setContent(R.id.tab1);
	        spec1.setIndicator("",getResources().getDrawable(R.drawable.tab_video));
	        
	        TabHost.TabSpec spec2 = tabHost.newTabSpec("Tab 2");
	        spec2.setContent(R.id.tab2);
	        spec2.setIndicator("",getResources().getDrawable(R.drawable.tab_audio));
	        
	        TabHost.TabSpec spec3 = tabHost.newTabSpec("Tab 3");
	        spec3.setContent(R.id.tab3);
	        spec3.setIndicator("",getResources().getDrawable(R.drawable.tab_files));
	
	        TabHost.TabSpec spec4 = tabHost.newTabSpec("Tab 4");
	        spec4.setContent(R.id.tab4);
	        spec4.setIndicator("",getResources().getDrawable(R.drawable.tab_playlist));
			
	        tabHost.addTab(spec1);
	        tabHost.addTab(spec2);
	        tabHost.addTab(spec3);
	        tabHost.addTab(spec4);        

	        // Must follow setContentView, because it sets the volume SeekBar maximum, and must
	        // precede setTarget, which applies the restored target.
	        this.loadPreferences();

	        this.startBackgroundLoad();
	        setTarget(target);
	
	        ImageButton pause = (ImageButton)findViewById(R.id.pause);
	        if (pause!=null){ pause.setOnClickListener(this.pauseListener);}
	
	        ImageButton stop = (ImageButton)findViewById(R.id.stop);
	        if (stop!=null){ stop.setOnClickListener(this.stopListener);}
	
	        ImageButton forward = (ImageButton)findViewById(R.id.forward);
	        if (forward!=null){ forward.setOnClickListener(this.forwardListener);}
	
	        ImageButton backward = (ImageButton)findViewById(R.id.backward);
	        if (backward!=null){ backward.setOnClickListener(this.backwardListener);}
	
	        ImageButton fileview = (ImageButton)findViewById(R.id.fileview);
	        fileview.setOnClickListener(this.fileViewListener);
	
	        LinearLayout artistFilterLayout = (LinearLayout)findViewById(R.id.artistfilter_layout);
	        artistFilterLayout.setVisibility(View.GONE);
	        artistFilterLayout.setOnClickListener(new ArtistFilterClickListener(this));
	        
	        LinearLayout albumFilterLayout = (LinearLayout)findViewById(R.id.albumfilter_layout);
	        albumFilterLayout.setVisibility(View.GONE);
	        albumFilterLayout.setOnClickListener(new AlbumFilterClickListener(this));
	       
	        ImageButton fullScreen = (ImageButton)findViewById(R.id.fullScreen);
	        if (fullScreen!=null){ fullScreen.setOnClickListener(this.fullScreenListener);}
	
	        findViewById(R.id.selectDirBookmark).setOnClickListener(this.selectDirBookmarkListener);
	        findViewById(R.id.dirBack).setOnClickListener(this.dirBackListener);
	        findViewById(R.id.hardDrives).setOnClickListener(this.hardDrivesListener);
	        findViewById(R.id.search_audio).setOnClickListener(this.searchAudioListener);
	        findViewById(R.id.artists).setOnClickListener(new ArtistsClickListener(this));
	        findViewById(R.id.albums).setOnClickListener(new AlbumsClickListener(this));
	        findViewById(R.id.songs).setOnClickListener(new SongsClickListener(this));
	        
	        this.updateSortButtons();
	        
	        ((EditText)findViewById(R.id.audiofilter)).setOnFocusChangeListener(new AudioFilterFocusListener(this));
	        
	        this.currentDirView=((TextView)findViewById(R.id.currentDir));
	        
	        findViewById(R.id.fix_current_folder).setOnClickListener(new FixFolderClickListener(this));

	        // connect button listener
	        findViewById(R.id.fix_connect).setOnClickListener(new FixConnectClickListener(this));

	        ListView pcfiles = (ListView) this.findViewById(R.id.pcfiles);
	        pcfiles.setOnItemClickListener(new FileItemClickListener(this));
	        pcfiles.setOnItemLongClickListener(new FileItemLongClickListener(this));
	        
	        ListView playlist=(ListView) findViewById(R.id.playlist);
	        playlist.setAdapter(new PlaylistAdapter(this));	
	        playlist.setEmptyView(findViewById(R.id.no_playlist));
	        playlist.setOnItemClickListener(new PlaylistItemClickListener(this));
	        playlist.setOnItemLongClickListener(new PlaylistItemLongClickListener(this));
	        
	        ListView audio = (ListView)findViewById(R.id.audio);
	        audio.setTextFilterEnabled(true);	        
	        ((EditText)findViewById(R.id.audiofilter)).addTextChangedListener(new AudioFilterTextWatcher(this));
			
	        adView=(AdView)findViewById(R.id.ad);
	        
	        ((SeekBar)findViewById(R.id.volume)).setOnSeekBarChangeListener(new VolumeSeekBarListener(this));
	        
	        findViewById(R.id.position).setVisibility(View.GONE);
	        ((SeekBar)findViewById(R.id.progress)).setOnSeekBarChangeListener(new ProgressSeekBarListener(this));	        
	               
	        findViewById(R.id.audio_track).setOnClickListener(new AudioTrackClickListener(this));
	        findViewById(R.id.subtitle_track).setOnClickListener(new SubtitleTrackClickListener(this));
	        
	        ImageView target=(ImageView)findViewById(R.id.target);
	        if (target!=null){
	        	target.setOnClickListener(new TargetClickListener(this));
	        }
	        this.loadLibrary();
	        this.updateHardDrivesButton();
   	
	    	Log.d("VLC", "VLCDIRECT EN ONCREATE. "+this.getIntent().getAction());
	    	// Shared files arrive as extras or an action on the launch intent.
	    	if (this.getIntent().getExtras()!=null || this.getIntent().getAction()!=null){
	    		this.handleIncomingIntent();
	    	}
    	}
    }
	
	/**
	 * From Honeycomb on, the playback actions show in the action bar only while VLC is connected,
	 * and the connect item is shown otherwise.
	 */
	@Override
	@SuppressLint("NewApi")
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		this.optionsMenu=menu;
		this.pauseMenuItem = menu.findItem(R.id.ab_pause);
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
			if (VLCMonitor.getStatus().isConnected()){
				menu.findItem(R.id.automatic_connect).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
				menu.findItem(R.id.ab_prev).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);				
				menu.findItem(R.id.ab_pause).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);				
				menu.findItem(R.id.ab_stop).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);				
				menu.findItem(R.id.ab_next).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);				
				menu.findItem(R.id.ab_fullscreen).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);				
				menu.findItem(R.id.ab_prev).setVisible(true);				
				menu.findItem(R.id.ab_pause).setVisible(true);				
				menu.findItem(R.id.ab_stop).setVisible(true);				
				menu.findItem(R.id.ab_next).setVisible(true);				
				menu.findItem(R.id.ab_fullscreen).setVisible(true);
				menu.findItem(R.id.install_flashcast).setVisible(true);
			} else {
				menu.findItem(R.id.automatic_connect).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);				
				menu.findItem(R.id.ab_prev).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);				
				menu.findItem(R.id.ab_pause).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);				
				menu.findItem(R.id.ab_stop).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);				
				menu.findItem(R.id.ab_next).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);				
				menu.findItem(R.id.ab_fullscreen).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
				menu.findItem(R.id.ab_prev).setVisible(false);				
				menu.findItem(R.id.ab_pause).setVisible(false);				
				menu.findItem(R.id.ab_stop).setVisible(false);				
				menu.findItem(R.id.ab_next).setVisible(false);				
				menu.findItem(R.id.ab_fullscreen).setVisible(false);
				menu.findItem(R.id.install_flashcast).setVisible(false);
			}
		}
		
		// The market item is hidden unless the store is available, plays exceeds 10, and
		// plays/(noPlays+1) exceeds 5; for example, 12 plays and 1 failure gives 6, so it is
		// shown.
		if (!Utils.isMarketAvailable(this) ||
			plays <= 10 ||
			plays / (noPlays+1) <=5 ){
			int len=menu.size();
			for (int i=0; i < len ; i++) {
				if (menu.getItem(i).getItemId()==R.id.market) menu.getItem(i).setVisible(false);
			}
		}
		
		return true;
	}

    @Override
    protected void onDestroy(){
    	// Restores the default audio state before teardown.
    	VLCDirect.audioEnabled=audioDefault;
    	super.onDestroy();
    	stopMediaPlayer();
    	instance=null;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
        	// The home button flips between the VLC and device targets.
        	case android.R.id.home:
        		if (target==1) this.setTarget(0);
        		else this.setTarget(1);
        		break;
        	case R.id.automatic_connect:
        		openPreferencesWithWebInterface(true);
        		break;
            case R.id.help:
                openHelp();
                break;
            case R.id.settings:
            	openSettings(false);
                break;
            case R.id.onlinevideo:
            	showOnlineVideoDialog();
                break;
            case R.id.install_flashcast:
                Utils.installFlashcast(this,"main_menu",true);
            	break;
            case R.id.dvdcontrol:
            	openDvdControl();
            	break;
            case R.id.open_unlocker:
                openUnlocker();
            	break;
            case R.id.fetch_vlc_playlist:
            	fetchVlcPlaylist();
            	break;
            case R.id.whatsnew:
                openWhatsNew();
                break;
            case R.id.tips:
            	showTips();
            	break;
            case R.id.market:
            	openMarket();
            	break;
           	case R.id.ab_prev:
           		playPrevious();
           		break;
           	case R.id.ab_pause:
           		togglePlayPause();
           		break;
           	case R.id.ab_stop:
           		stopPlayback();
           		break;
           	case R.id.ab_next:
           		playNext();
           		break;
           	case R.id.ab_fullscreen:
           		toggleFullScreen();
           		break;           	
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
    
    @Override
    protected void onPause() {
    	this.resumed=false;
    	// Releases the wake lock that onResume may have taken.
    	if (this.wakeLock != null && wakeLock.isHeld()) {
    		wakeLock.release();
    	}
    	
        // A playing MediaPlayer is left running so audio continues in the background; an idle one
        // is released.
        if (this.mediaPlayer!=null){
        	if (!mediaPlayer.isPlaying()){
        		stopMediaPlayer();
        	}
        }
    	
    	LocalBroadcastManager.getInstance(this).unregisterReceiver(statusReceiver);
        Log.d("PDB","on PAUSE Dialog Queue size: "+ dialogQueue.size());
        super.onPause();
    }
    
    @Override
    protected void onResume() {
    	this.resumed=true;
    	VLCDirect.instance=this;
    	super.onResume();
    	
    	// The first resume, or one with no ad object yet, loads an interstitial; later resumes try
    	// to show the loaded ad.
    	if (!firstResume && this.interstitialAd!=null){
        	showInterstitialAd();
    	} else {
    		loadInterstitialAd();
    	}

    	PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (pm != null){
        	// A new wake lock is created on every resume but acquired only when KeepScreenOn is
        	// set; onPause releases it.
        	wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "VLCDirect Tag");
        	if (VLCDirect.keepScreenOn && wakeLock != null){
        		wakeLock.acquire();
        	}
        }
    	
    	this.startMonitorService();
    	IntentFilter i=new IntentFilter();
    	i.addAction("com.bralelin.vlcandroid.ACTION_STATUS_UPDATE");
    	LocalBroadcastManager.getInstance(this).registerReceiver(statusReceiver,i);
    	
    	// The banner starts hidden and an ad request is made only when isProUnlocked is true.
    	if (adView!=null){
	    	adView.setVisibility(View.GONE);
	    	if (isProUnlocked(this)){
		    	adView.setAdListener(new BannerAdListener(this));
	
		    	AdRequest.Builder adRequest=new AdRequest.Builder();
		    	if (adRequest!=null)
		    		adView.loadAd(adRequest.build());
	    	}
    	}
    	
        Log.d("PDB","on RESUME");
    	onResumeDialogs();
    }
    
    @Override
    public void onStart(){
    	super.onStart();
    	// The tips screen opens once, on start, and only while VLC is connected; showTips then
    	// records it as shown.
    	if (VLCMonitor.getStatus().isConnected()){
	    	if (!tipsShown) showTips();
	    }
	}
    
    @Override
    public void onStop(){
    	// Every tracked dialog is dismissed and its reference cleared, so no dialog window
    	// outlives the stopped activity and a later onStop skips it.
    	super.onStop();
		if (welcomeDialog!=null) {
			welcomeDialog.dismiss();
			welcomeDialog=null;
		}
		if (whatsNewDialog!=null) {
			whatsNewDialog.dismiss();
			whatsNewDialog=null;
		}
		if (initialSetupDialog!=null) {
			initialSetupDialog.dismiss();
			initialSetupDialog=null;
		}
		if (scriptDialog!=null) {
			scriptDialog.dismiss();
			scriptDialog=null;
		}
		if (runScriptDialog!=null) {
			runScriptDialog.dismiss();
			runScriptDialog=null;
		}
		if (onlineUrlDialog!=null) {
			onlineUrlDialog.dismiss();
			onlineUrlDialog=null;
		}
		if (optionsDialog!=null) {
			optionsDialog.dismiss();
			optionsDialog=null;
		}
		if (pendingDialog!=null){
			pendingDialog.dismiss();
			pendingDialog=null;
		}
		if (subtitlesDialog!=null){
			subtitlesDialog.dismiss();
			subtitlesDialog=null;
		}
		if (rateDialog!=null){
			rateDialog.dismiss();
			rateDialog=null;
		}
		if (importantDialog!=null){
			importantDialog.dismiss();
			importantDialog=null;
		}
		if (dvdDialog!=null){
			dvdDialog.dismiss();
			dvdDialog=null;
		}
    }
    
    public void openUnlocker(){
		// RemoveAdsActivity opens when no unlock has been counted and plays exceeds 25 with
		// plays/(noPlays+1) above 10; otherwise UnlockerMain opens.
		if (UnlockerMain.getUnlockCount()<1 && plays>25 && (plays/(noPlays+1))>10){
			startActivity(new Intent(VLCDirect.this.getBaseContext(),RemoveAdsActivity.class));
		} else {
			startActivity(new Intent(VLCDirect.this.getBaseContext(),UnlockerMain.class));
		}
    }
    
    public void openHelp(){
		// Waits for the background load, through getRemoteValue, before reading the help URL.
		Uri uri = Uri.parse(instance.getRemoteValue("CONNECTING_URL"));
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try{
			startActivity(intent);
		} catch (ActivityNotFoundException ex){
			Toast.makeText(this, "Android could not find an app to handle the URL",Toast.LENGTH_LONG).show();
		}
    }
    
    /**
     * The checks run in order: no local IP address, an empty VLC host, then VLC not connected; the
     * first failure picks the message. The error is posted with runOnUiThread, so background
     * threads can call this too.
     */
    @SuppressLint("StringFormatInvalid")
    public boolean checkConnection(){
		String ip=Utils.getLocalIp();
		String error="";
		VLCStatus status=VLCMonitor.getStatus();
		if (ip==null){
			error=getString(R.string.wifi_needed);
		} else if (VLCDirect.vlcHost.equals("")){
			error=getString(R.string.vlc_host_not_defined);
		} else if (!status.isConnected()){
			error=getString(R.string.vlc_interface_not_found_in,VLCDirect.vlcHost,VLCDirect.vlcPort);
		}
				
		if (!error.equals("")){
			runOnUiThread(new ConnectionErrorNotifier(this, error));
			return false;
		} else{
			return true;
		}
	}

    void openWhatsNew(){
    	// A non-empty remote WHATSNEW value is opened as a URL; otherwise the built-in news screen
    	// opens.
    	if (!instance.getRemoteValue("WHATSNEW").equals("")){
    		Uri uri = Uri.parse(instance.getRemoteValue("WHATSNEW"));
    		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
    	} else{
    		Intent intent= new Intent(this.getBaseContext(),NewsActivity.class);
    		startActivity(intent);
    	}
    }
    
    void queueWhatsNewDialog(){
		String version=Utils.getVersionName(this);
		// Queued when the installed version differs from the stored VLCDirectVersion and a remote
		// what's-new value exists; reading that value waits for the background load.
		if (!version.equals(VLCDirect.appVersion) &&
			!this.getRemoteValue("WHATSNEW").equals("")){
				dialogQueue.add(1);
		}
    }
    
    boolean queueSetupDialog(){
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		// Code 2 (welcome) is queued only while the wizard flag is unset and SessionNr is below 3.
		// Because loadPreferences raises SessionNr on each call, only the first couple of loads
		// qualify. It always returns false.
		if (!settings.getBoolean("FirstStartWizardShown", false) && VLCDirect.sessionNr<3){
			dialogQueue.add(2);
		}
		return false;
    }
    
    /**
     * Code 7 (rate) is queued only when the store is available.
     */
    public void queueUpgradeDialog(){
    	if (Utils.isMarketAvailable(this)){
    		this.dialogQueue.add(7);
    	}
    }
	
	/**
	 * Works on the playlist's current entry and does nothing when there is none. VLC streams the
	 * entry to the device as RTSP from its host at rtspPort on /vlcdirect.sdp.
	 */
	public void playCurrentItem(){
		if (PlaylistAdapter.getInstance().getCurrent()!=null){

			String path=PlaylistAdapter.getInstance().getCurrent().url;
			String uri="rtsp://"+VLCDirect.vlcHost+":"+VLCHttpClient.rtspPort+"/vlcdirect.sdp";

			String mediaType="video";

			// Substring checks on the lower-cased path, so "Song.MP3" counts as audio; everything
			// else is treated as video.
			if (path.toLowerCase().contains(".mp3")||
				path.toLowerCase().contains(".wma")||
				path.toLowerCase().contains(".wav")||
				path.toLowerCase().contains(".m4a")){
					mediaType="audio";
			}

	    	if (mediaType.equals("video")){
	    		this.stopMediaPlayer();

	    		// With the internal player, PlayerController is reset and Player is started
	    		// without asking VLC to stream here.
	    		if (VLCDirect.playerType.equals("internal_player")){
	    			Intent i = new Intent(this.getBaseContext(),Player.class);
	    			PlayerController.reset();
					startActivity(i);
	    		} else {
	    			// An external player gets the RTSP URL only once VLCMonitor reports the stream
	    			// ready. If it is not ready, a status query with a 500 ms timeout tells a VLC
	    			// that no longer answers, shown as a crash dialog, apart from a start that
	    			// simply failed, shown as a toast.
	    			Intent intent = new Intent(android.content.Intent.ACTION_VIEW,Uri.parse(uri));
	    			VLCHttpClient.streamToDevice(vlcHost, vlcPort, path, "");
		    		if (VLCMonitor.isStreamReady()) startActivity(intent);
		    		else {
		    			if (!VLCHttpClient.getStatus(vlcHost, vlcPort, 500).isConnected()){
		    				AlertDialog alert = new AlertDialog.Builder(this) 
				            .setTitle("VLC Crashed")
				            .setMessage("It seems like VLC crashed while streaming the file, please disable audio transcoding in Streaming Settings and try again")
				            .setPositiveButton(getString(R.string.OK), new StreamCrashedOkListener(this))
				            .create();
		    				alert.show();
		    			} else{
		    				Toast.makeText(this, this.getString(R.string.play_not_started),Toast.LENGTH_LONG).show();
		    			}
		    		}
	    		}
	    	} else{
	    		// Audio plays in a local MediaPlayer on the RTSP URL. prepareAsync returns at
	    		// once, and AudioPreparedListener receives the prepared player.
	    		VLCHttpClient.streamToDevice(vlcHost, vlcPort, path, "");
	    		if (VLCMonitor.isStreamReady()){
	        		try{	            			
	            		this.stopMediaPlayer();
	            		mediaPlayer=new MediaPlayer();	            			
	                    mediaPlayer.reset();
	            		mediaPlayer.setDataSource(uri);
	            		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	            		mediaPlayer.setWakeMode(this, PowerManager.PARTIAL_WAKE_LOCK);
	            		mediaPlayer.setOnPreparedListener(new AudioPreparedListener(this));
	            		mediaPlayer.setOnBufferingUpdateListener(new AudioBufferingListener(this));
	            		mediaPlayer.setOnCompletionListener(new AudioCompletionListener(this));
	            		mediaPlayer.prepareAsync();
		        		Toast.makeText(this,getString(R.string.Buffering_Audio), Toast.LENGTH_SHORT).show();
	        		} catch( Exception e){
	        		}
	    		}else{	
					if (!VLCHttpClient.getStatus(vlcHost, vlcPort, 500).isConnected()){
	    				AlertDialog alert = new AlertDialog.Builder(this) 
			            .setTitle("VLC Crashed")
			            .setMessage("It seems like VLC crashed while streaming the file, please disable audio transcoding in Streaming Settings and try again")
			            .setPositiveButton(getString(R.string.OK), new VLCCrashedOkListener(this))
			            .create();
	    				alert.show();
					} else{
						Toast.makeText(this, this.getString(R.string.play_not_started),Toast.LENGTH_LONG).show();
					}
				}
			} 	
		}
	}
	
    /**
     * The flag is saved in the settings and in the static field, so onStart does not open the tips
     * again in this process or after a restart.
     */
    void showTips(){	
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);						
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("TipsShown", true);
		VLCDirect.tipsShown=true;
		editor.commit();
		startActivity(new Intent(this.getBaseContext(),TipsActivity.class));
    }
	
}
