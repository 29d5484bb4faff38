package com.bralelin.vlcandroid;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.util.Base64;

/**
 * What the tests share: VLC on 127.0.0.1:8080 (started by test.sh), the device's part that
 * Robolectric plays, and VLCDirect started as Android would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class VlcTestBase {
	VLCDirect activity;

	/** GET /requests/{path} of VLC, as a test reads what VLC shows. */
	static String vlc(String path) throws Exception {
		HttpURLConnection c=(HttpURLConnection)new URL("http://127.0.0.1:8080/requests/"+path).openConnection();
		c.setRequestProperty("Authorization", "Basic "+Base64.getEncoder().encodeToString(":vlcdirect".getBytes()));
		InputStream in=c.getInputStream();
		ByteArrayOutputStream out=new ByteArrayOutputStream();
		for (int b=in.read();b>=0;b=in.read()) out.write(b);
		return out.toString("UTF-8");
	}

	static String state() throws Exception {
		Thread.sleep(700);
		String s=vlc("status.xml");
		return s.substring(s.indexOf("<state>")+7, s.indexOf("</state>"));
	}

	SharedPreferences prefs(){
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	static void idle(){
		shadowOf(Looper.getMainLooper()).idle();
	}

	static AlertDialog dialog(){
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Before
	public void device() throws Exception {
		vlc("status.xml?command=pl_stop");
		vlc("status.xml?command=pl_empty");
		Robolectric.setupContentProvider(MediaProvider.class, "media");
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		WifiInfo wifi=ShadowWifiInfo.newInstance();
		shadowOf(wifi).setInetAddress(InetAddress.getByName("127.0.0.1"));
		shadowOf((WifiManager)RuntimeEnvironment.getApplication().getSystemService(WifiManager.class)).setConnectionInfo(wifi);
		prefs().edit().putString("VLCHost", "127.0.0.1").putBoolean("FirstStartWizardShown", true).putBoolean("TipsShown", true).commit();
	}

	VLCDirect start(){
		return start(new Intent(Intent.ACTION_MAIN));
	}

	VLCDirect start(Intent intent){
		VLCDirect.vlcHost="127.0.0.1";
		VLCDirect.vlcPort="8080";
		VLCDirect.httpPassword="vlcdirect";
		VLCMonitor.refresh();
		activity=Robolectric.buildActivity(VLCDirect.class, intent).setup().get();
		idle();
		return activity;
	}
}
