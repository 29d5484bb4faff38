/*
 * Runs as a single Robolectric test. It starts the VLCDirect activity and runs each service the
 * activity asked to start. It then lets the main looper work for about three seconds, draws the
 * window into a bitmap and writes it as a PNG. Native graphics mode makes the drawing produce real
 * pixels.
 */
package com.bralelin.vlcandroid;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.FileOutputStream;
import java.net.InetAddress;

/**
 * The start command's host (README): Robolectric does the device's part, as Android would, and
 * saves a picture of the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows={ AppHost.RealTabHost.class, AppHost.RealTabSpec.class })
public class AppHost {
	/** Android's own TabHost and TabSpec, where Robolectric's stand-in keeps the tabs off the screen. */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Test
	public void run() throws Exception {
		WifiInfo wifi=ShadowWifiInfo.newInstance();
		// Gives the Wi-Fi connection info the loopback address, for any app code that reads it at
		// start.
		shadowOf(wifi).setInetAddress(InetAddress.getByName("127.0.0.1"));
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager.class)).setConnectionInfo(wifi);
		VLCDirect activity=Robolectric.buildActivity(VLCDirect.class).setup().get();
		// Robolectric only records started services, so each one is built from its class name and
		// given onStartCommand until the queue is empty.
		for (Intent service=shadowOf(activity).getNextStartedService();service!=null;service=shadowOf(activity).getNextStartedService()){
			Robolectric.buildService((Class)Class.forName(service.getComponent().getClassName()), service).create().startCommand(0, 1);
		}
		// Thirty rounds of 100 ms each, idling the main looper every time, so work posted from
		// background threads, such as the monitor's broadcasts, reaches the screen.
		for (int i=0;i<30;i++){
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		View screen=activity.getWindow().getDecorView();
		Bitmap picture=Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// Relative to the working directory; the target folder must exist or the stream cannot be
		// opened.
		FileOutputStream out=new FileOutputStream("target/screen.png");
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
