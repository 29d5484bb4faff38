package com.bralelin.vlcandroid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Utils {
	private static final String videoExtensions=".avi.mkv.mp4.m4v.mov.wmv.asf.flv.mpg.mpeg.vob.ogv.webm.3gp.ts.divx.";
	private static final String audioExtensions=".mp3.wma.wav.m4a.ogg.oga.flac.aac.";
	private static final String imageExtensions=".jpg.jpeg.png.gif.bmp.";

	static String getFileName(String path){
		return path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'))+1);
	}

	static String getExtension(String file){
		int dot=file.lastIndexOf('.');
		return (dot<0)?"":file.substring(dot);
	}

	/**
	 * 1 video, 2 audio, 3 image, 0 anything else, by the file's extension.
	 */
	static int getMediaType(String path){
		String ext=getExtension(getFileName(path)).toLowerCase()+".";
		if (ext.length()<3) return 0;
		if (videoExtensions.contains(ext)) return 1;
		if (audioExtensions.contains(ext)) return 2;
		if (imageExtensions.contains(ext)) return 3;
		return 0;
	}

	/**
	 * The folder to show for a browsed dir: doubled backslashes collapsed and each ".." resolved,
	 * so "C:\\Movies\\.." shows "C:\" and "/home/me/.." shows "/home".
	 */
	static String getDisplayPath(String dir){
		String path=dir.replace("\\\\", "\\");
		String separator=(path.indexOf('\\')>=0)?"\\":"/";
		LinkedList parts=new LinkedList();
		String[] names=path.split("[/\\\\]");
		for (int i=0;i<names.length;i++){
			if (!names[i].equals("..")) parts.add(names[i]);
			else if (parts.size()>1) parts.removeLast();
		}
		String shown=android.text.TextUtils.join(separator, parts);
		return (shown.length()==0 || shown.endsWith(":"))?shown+separator:shown;
	}

	/**
	 * True for a URL that this app's HttpServer serves.
	 */
	static boolean isLocalStream(String url){
		return url!=null && url.startsWith("http://"+getLocalIp()+":4444/");
	}

	/**
	 * This device's Wi-Fi IPv4 address, or null without one.
	 */
	static String getLocalIp(){
		if (VLCDirect.instance==null) return null;
		WifiManager wifi=(WifiManager)VLCDirect.instance.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		int ip=(wifi==null || wifi.getConnectionInfo()==null)?0:wifi.getConnectionInfo().getIpAddress();
		if (ip==0) return null;
		return (ip&255)+"."+(ip>>8&255)+"."+(ip>>16&255)+"."+(ip>>24&255);
	}

	static String getVersionName(Context context){
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e){
			return "";
		}
	}

	static boolean isMarketAvailable(Context context){
		Intent market=new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.bralelin.vlcandroid"));
		return context.getPackageManager().queryIntentActivities(market, 0).size()>0;
	}

	/**
	 * Opens the companion app's Play Store page; source tells which screen sent the user.
	 */
	static void installFlashcast(Activity activity, String source, boolean fromMenu){
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=com.bralelin.flashcast&referrer=utm_source%3D"+source)));
	}

	static InputStream openServerFile(Context context, String name) throws IOException {
		URLConnection c=new URL(context.getString(R.string.server_url)+name).openConnection();
		c.setConnectTimeout(5000);
		c.setReadTimeout(5000);
		return c.getInputStream();
	}

	/**
	 * Reads the app's messages off the UI thread, one a line ("message", a tab, "url"; lines
	 * starting with # are comments), and hands them to the callback; none when unreachable.
	 */
	static void loadAppMessages(final Context context, final AppMessagesCallback callback){
		new Thread(){
			public void run(){
				List messages=new ArrayList();
				try {
					BufferedReader in=new BufferedReader(new InputStreamReader(openServerFile(context, "messages.txt"), "UTF-8"));
					for (String line=in.readLine();line!=null;line=in.readLine()){
						if (line.trim().length()==0 || line.startsWith("#")) continue;
						String[] parts=line.split("\t", 2);
						messages.add(new StartupMessage(parts[0], (parts.length>1)?parts[1]:""));
					}
					in.close();
				} catch (IOException e){
					Log.d("Utils", "no app messages: "+e);
				}
				callback.onMessages(messages);
			}
		}.start();
	}

	/**
	 * No licence key scheme is known to this build, so every key is refused.
	 */
	static boolean checkLicense(String androidId, String key){
		return false;
	}
}
