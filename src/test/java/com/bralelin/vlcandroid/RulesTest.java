package com.bralelin.vlcandroid;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rules that the jobs rest on.
 */
public class RulesTest extends VlcTestBase {
	@Test
	public void pathsNamesAndMediaTypes(){
		assertEquals("a.b.avi", Utils.getFileName("C:\\films\\a.b.avi"));
		assertEquals("a.avi", Utils.getFileName("/films/a.avi"));
		assertEquals(".avi", Utils.getExtension("a.b.avi"));
		assertEquals("", Utils.getExtension("README"));
		assertEquals(1, Utils.getMediaType("/films/A.MKV"));
		assertEquals(2, Utils.getMediaType("file:///sdcard/song.mp3"));
		assertEquals(3, Utils.getMediaType("p.jpeg"));
		assertEquals(0, Utils.getMediaType("notes.txt"));
		// The media type comes only from the last extension, so a trailing ".part" or a folder
		// named like a film gives 0.
		assertEquals(0, Utils.getMediaType("a.mp3.part"));
		assertEquals(0, Utils.getMediaType("film.avi/README"));
		assertEquals("/home", Utils.getDisplayPath("/home/me/.."));
		assertEquals("/", Utils.getDisplayPath("/home/.."));
		assertEquals("/a", Utils.getDisplayPath("/a/b/c/../.."));
		// In the string, each separator is doubled; the result shows that the doubled separators
		// collapse into one.
		assertEquals("C:\\", Utils.getDisplayPath("C:\\\\Movies\\\\.."));
		assertEquals("~", Utils.getDisplayPath("~"));
	}

	@Test
	public void urlsSubtitleMatchesAndFaultyVlcVersions() throws Exception {
		start();
		assertTrue(activity.isUrl("HTTP://host/a.mp4"));
		assertTrue(activity.isUrl("mms://host/a"));
		assertFalse(activity.isUrl("C:\\a.avi"));
		assertFalse(activity.isUrl("/sdcard/a.avi"));
		// Addresses on the app's own file server at port 4444 do not count as URLs.
		assertFalse(activity.isUrl("http://127.0.0.1:4444/3"));
		List files=new ArrayList();
		for (String name : "movie.avi movie.en.srt movie2.srt Movie.srt movie.TXT other.srt movie.nfo".split(" ")){
			files.add(new RemoteFile("file", 0L, name, "/m/"+name, ""));
		}
		// Matches begin with the video's base name, with case counted, so "Movie.srt" is left out.
		// The extension's case is ignored, so ".TXT" is kept. The results keep the list's order.
		assertEquals(Arrays.asList("/m/movie.en.srt", "/m/movie2.srt", "/m/movie.TXT"), activity.findSubtitles(files, (RemoteFile)files.get(0)));
		activity.checkVlcVersion(new VLCStatus("<root><version>2.0.4 Twoflower</version></root>"));
		// The toast arrives later on the main thread, so the test polls for it.
		waitFor(() -> activity.getString(R.string.vlc_version_faults, "2.0.4").equals(ShadowToast.getTextOfLatestToast()));
		VLCMonitor.refresh();
	}

	@Test
	public void rateAndSetupDialogsKeepToTheirThresholds() throws Exception {
		start();
		Intent market=new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.bralelin.vlcandroid"));
		// Registers an activity for the market intent so that it resolves on the test device.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(market, new ResolveInfo());
		VLCDirect.plays=30;
		VLCDirect.noPlays=2;
		// With noPlays at 2, no rate dialog appears. At 1 it does.
		activity.onResumeDialogs();
		assertNull(dialog());
		VLCDirect.noPlays=1;
		activity.onResumeDialogs();
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(prefs().getBoolean("RateAsked", false));
		assertEquals(market.getData(), next().getData());
		VLCDirect.sessionNr=3;
		prefs().edit().putBoolean("FirstStartWizardShown", false).commit();
		// With sessionNr at 3, nothing is queued. At 2, dialog 2 is queued.
		activity.queueSetupDialog();
		assertTrue(activity.dialogQueue.isEmpty());
		VLCDirect.sessionNr=2;
		activity.queueSetupDialog();
		assertEquals(2, activity.dialogQueue.peek());
	}

	@Test
	public void vlcAnswersAreParsedAndSilenceIsDisconnected() throws Exception {
		VLCStatus status=new VLCStatus("<root><version>2.1.0</version><state>paused</state><time>12</time><length>60</length><volume>256</volume>"
				+"<information><category name='meta'><info name='filename'>a.mkv</info></category>"
				+"<category name='Stream 1'><info name='Type'>Audio</info><info name='Language'>English</info></category>"
				+"<category name='Stream 2'><info name='Type'>Subtitle</info><info name='Description'>Forced</info></category></information>"
				+"<stats><info>7</info></stats></root>");
		assertTrue(status.isConnected() && status.isPaused() && !status.isStopped());
		assertEquals(2, VLCStatus.majorVersion);
		assertEquals(256, status.volume);
		assertEquals(60, status.length);
		// Each track's id comes from its "Stream N" name: 1 for the audio stream, 2 for the
		// subtitle stream.
		Track audio=(Track)status.getTracks(2).get(0);
		assertEquals(1, audio.id);
		assertEquals("English", audio.language);
		Track subtitle=(Track)status.getTracks(3).get(0);
		assertEquals(2, subtitle.id);
		assertEquals("Forced", subtitle.description);
		assertEquals(1, status.getTracks(3).size());
		VLCDirect.httpPassword="vlcdirect";
		// Nothing listens on 8081, so the status is disconnected and browse returns null.
		assertFalse(VLCHttpClient.getStatus("127.0.0.1", "8081", 500).isConnected());
		assertNull(VLCHttpClient.browse("127.0.0.1", "8081", "~"));
		List home=VLCHttpClient.browse("127.0.0.1", "8080", "~");
		assertEquals("..", ((RemoteFile)home.get(0)).name);
		for (Object file : home){
			// Only the entry named "DVD" is a directory whose path ends in /DVD.
			assertEquals(((RemoteFile)file).name.equals("DVD"), ((RemoteFile)file).isDirectory() && ((RemoteFile)file).path.endsWith("/DVD"));
		}
		VLCDirect.httpPassword="wrong";
		assertFalse(VLCHttpClient.getStatus("127.0.0.1", "8080", 500).isConnected());
		VLCMonitor.refresh();
	}

	/**
	 * Packs the status and the length into one number. For example, 200 with 480044 bytes gives
	 * 20048044, and a 404 with an unknown length (-1) gives 40399999.
	 */
	static int code(String url, String range) throws Exception {
		HttpURLConnection c=(HttpURLConnection)new URL(url).openConnection();
		if (range!=null) c.setRequestProperty("Range", range);
		return c.getResponseCode()*100000+c.getContentLength();
	}

	@Test
	public void httpServerAnswersOnlyItsOwnFilesAndRanges() throws Exception {
		start();
		// HttpServer.instance is static, so a server started by an earlier test is reused.
		if (HttpServer.instance==null) new HttpServer().start();
		VLCDirect.httpFileMap.put(9001, home()+"/Music/song.wav");
		assertEquals(200*100000+480044, code("http://127.0.0.1:4444/9001", null));
		// A range from byte 44 gets 206 and the remaining 480000 of 480044 bytes.
		assertEquals(206*100000+480000, code("http://127.0.0.1:4444/9001", "bytes=44-"));
		// An id with no mapping, or a path that is not a number, gets 404 with no length.
		assertEquals(404*100000-1, code("http://127.0.0.1:4444/9002", null));
		assertEquals(404*100000-1, code("http://127.0.0.1:4444/abc", null));
	}
}
