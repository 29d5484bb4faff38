package com.bralelin.vlcandroid;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What the tests share: VLC on 127.0.0.1:8080 (started by test.sh), the device's part that
 * Robolectric plays, and VLCDirect started as Android would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class VlcTestBase {
	VLCDirect activity;
	ActivityController controller;

	/** GET /requests/{path} of VLC, as a test reads what VLC shows. */
	static String vlc(String path) throws Exception {
		HttpURLConnection c=(HttpURLConnection)new URL("http://127.0.0.1:8080/requests/"+path).openConnection();
		c.setRequestProperty("Authorization", "Basic "+Base64.getEncoder().encodeToString(":vlcdirect".getBytes()));
		InputStream in=c.getInputStream();
		ByteArrayOutputStream out=new ByteArrayOutputStream();
		for (int b=in.read();b>=0;b=in.read()) out.write(b);
		return out.toString("UTF-8");
	}

	static String find(String regex, String text){
		Matcher m=Pattern.compile(regex).matcher(text);
		return m.find()?m.group(1):null;
	}

	/** Waits, ten seconds at most, until what VLC reports at path matches. */
	static void expect(String regex, String path) throws Exception {
		String answer=vlc(path);
		for (int i=0;i<50 && find("("+regex+")", answer)==null;i++){
			Thread.sleep(200);
			answer=vlc(path);
		}
		assertNotNull(regex, find("("+regex+")", answer));
	}

	static void expectState(String state) throws Exception {
		expect("<state>"+state+"<", "status.xml");
	}

	/** VLC's current playlist item is named name, or ends so. */
	static void expectCurrent(String name) throws Exception {
		expect("<leaf [^>]*current=[^>]*name=\"[^\"]*"+Pattern.quote(name)+"\"|<leaf [^>]*name=\"[^\"]*"+Pattern.quote(name)+"\"[^>]*current=", "playlist.xml");
	}

	/**
	 * The first line of VLC's answer to an RTSP DESCRIBE of the stream for this device, asked again
	 * for five seconds at most while it isn't "200 OK": now and then, VLC has answered 500 right
	 * after it reported playing.
	 */
	static String rtsp() throws Exception {
		String answer=null;
		for (int i=0;i<50 && !String.valueOf(answer).endsWith("200 OK");i++){
			if (i>0) Thread.sleep(100);
			Socket socket=new Socket("127.0.0.1", 5554);
			socket.getOutputStream().write("DESCRIBE rtsp://127.0.0.1:5554/vlcdirect.sdp RTSP/1.0\r\nCSeq: 1\r\n\r\n".getBytes());
			answer=new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
			socket.close();
		}
		return answer;
	}

	/** A row of the device's media store, from column and value pairs. */
	static void addMedia(Uri table, String... columns){
		ContentValues row=new ContentValues();
		for (int i=0;i<columns.length;i+=2) row.put(columns[i], columns[i+1]);
		RuntimeEnvironment.getApplication().getContentResolver().insert(table, row);
	}

	SharedPreferences prefs(){
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	static void idle(){
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The dialog on top: the last one shown that still shows. */
	static AlertDialog dialog(){
		List shown=ShadowDialog.getShownDialogs();
		for (int i=shown.size()-1;i>=0;i--){
			if (((Dialog)shown.get(i)).isShowing()) return (AlertDialog)shown.get(i);
		}
		return null;
	}

	static String message(){
		return shadowOf(dialog()).getMessage().toString();
	}

	@Before
	public void device() throws Exception {
		vlc("status.xml?command=pl_stop");
		expectState("stopped");
		vlc("status.xml?command=pl_empty");
		Robolectric.setupContentProvider(MediaProvider.class, "media");
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		WifiInfo wifi=ShadowWifiInfo.newInstance();
		shadowOf(wifi).setInetAddress(InetAddress.getByName("127.0.0.1"));
		shadowOf((WifiManager)RuntimeEnvironment.getApplication().getSystemService(WifiManager.class)).setConnectionInfo(wifi);
		prefs().edit().putString("VLCHost", "127.0.0.1").putBoolean("FirstStartWizardShown", true).putBoolean("TipsShown", true)
			.putString("VLCDirectVersion", "1.0").commit();
	}

	void click(int id){
		activity.findViewById(id).performClick();
		idle();
	}

	void menu(int id){
		activity.onOptionsItemSelected(new RoboMenuItem(id));
		idle();
	}

	static void press(int button){
		dialog().getButton(button).performClick();
		idle();
	}

	Intent next(){
		return shadowOf(activity).getNextStartedActivity();
	}

	ListView list(int id){
		return (ListView)activity.findViewById(id);
	}

	/** The position of the row named name: a RemoteFile or an audio row. */
	static int row(ListView list, String name){
		for (int i=0;i<list.getAdapter().getCount();i++){
			Object item=list.getAdapter().getItem(i);
			if (name.equals((item instanceof RemoteFile)?((RemoteFile)item).name:((Map)item).get("name"))) return i;
		}
		return -1;
	}

	static void waitFor(BooleanSupplier condition) throws Exception {
		for (int i=0;i<150 && !condition.getAsBoolean();i++){
			Thread.sleep(100);
			idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	/** VLC's home folder, the media folder that test.sh makes. */
	static String home() throws Exception {
		return find("path='([^']*)/clip.wav'", vlc("browse.xml?dir=~"));
	}

	/** Android starts VLCDirect; the monitor has seen VLC already. */
	void open(Intent intent){
		VLCDirect.vlcHost="127.0.0.1";
		VLCDirect.vlcPort="8080";
		VLCDirect.httpPassword="vlcdirect";
		VLCMonitor.refresh();
		controller=Robolectric.buildActivity(VLCDirect.class, intent).setup();
		activity=(VLCDirect)controller.get();
	}

	/** open, then the stand-in server's message shows and is skipped. */
	void start(Intent intent) throws Exception {
		open(intent);
		waitFor(() -> activity.dialogShowing);
		press(AlertDialog.BUTTON_NEGATIVE);
	}

	void start() throws Exception {
		start(new Intent(Intent.ACTION_MAIN));
	}
}
