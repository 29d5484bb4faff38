/*
 * Builds URLs under /requests/ on VLC's host and port, sends them with HttpURLConnection, and
 * returns each body as a UTF-8 string or null. request is the one path to the network. command
 * wraps status.xml commands, and elements turns returned XML into per-element attribute maps that
 * getCurrentFile, browse and getPlaylist read. streamToDevice reads the static streaming fields
 * when it builds its sout chain, so a change takes effect with the next stream.
 */
package com.bralelin.vlcandroid;

import android.util.Base64;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Requests to VLC's web interface (status.xml, browse.xml, playlist.xml), with Basic auth, an empty
 * user and VLCDirect.httpPassword. A VLC that does not answer gives a disconnected status, a null
 * listing or an empty result, never an exception.
 */
public class VLCHttpClient {
	/**
	 * Default stream size in pixels; width and height start from these.
	 */
	static final int defaultWidth=480;
	static final int defaultHeight=320;
	/**
	 * Connect timeout in milliseconds for commands and listings, and both timeouts for
	 * playlist.xml in getCurrentFile.
	 */
	static int statusTimeout=3000;
	// streaming settings, set by VLCDirect.loadPreferences
	static int fps=25;
	static int videoBitrate=1024;
	static int audioBitrate=128;
	static String audioCodec="mp4a";
	static boolean avoidAudioTranscoding=false;
	static int fileCache=500;
	static int ttl=128;
	static int rtspPort=5554;
	static int width=defaultWidth;
	static int height=defaultHeight;

	/**
	 * Setting the system property affects every HttpURLConnection in the process from then on.
	 */
	static void init(){
		// VLC's web server closes its connections, so pooled ones would fail on reuse.
		System.setProperty("http.keepAlive", "false");
	}

	static String request(String host, String port, String path, int connectTimeoutMs, int readTimeoutMs){
		try {
			HttpURLConnection c=(HttpURLConnection)new URL("http://"+host+":"+port+"/requests/"+path).openConnection();
			c.setConnectTimeout(connectTimeoutMs);
			c.setReadTimeout(readTimeoutMs);
			// Basic auth over ":" plus the password, so the user name is empty; a password "x"
			// sends the Base64 of ":x".
			c.setRequestProperty("Authorization", "Basic "+Base64.encodeToString((":"+VLCDirect.httpPassword).getBytes("UTF-8"), Base64.NO_WRAP));
			// Any status but 200, such as 401 for rejected credentials, gives null, just as a
			// network failure does.
			if (c.getResponseCode()!=200) return null;
			InputStream in=c.getInputStream();
			ByteArrayOutputStream out=new ByteArrayOutputStream();
			byte[] buffer=new byte[8192];
			// Reads to the end of the stream in 8 KB chunks and decodes all the bytes at once, so
			// a UTF-8 character split across two chunks stays whole.
			for (int n=in.read(buffer);n>=0;n=in.read(buffer)) out.write(buffer, 0, n);
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e){
			// Every exception, whether a bad URL, a timeout or a refused connection, ends here, so
			// callers only ever see null.
			Log.d("VLCHttpClient", path+": "+e);
			return null;
		}
	}

	/**
	 * Sends status.xml?command=... cmd holds the command and its encoded parameters.
	 */
	static String command(String host, String port, String cmd){
		// Connects with statusTimeout and reads with VLCDirect.defaultTimeoutMs; the wrappers
		// below ignore the returned body.
		return request(host, port, "status.xml?command="+cmd, statusTimeout, VLCDirect.defaultTimeoutMs);
	}

	static String encode(String s){
		try {
			// URLEncoder writes spaces as "+", and a literal plus is already "%2B", so the replace
			// changes only spaces: "My Song" becomes "My%20Song".
			return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
		} catch (java.io.UnsupportedEncodingException e){
			// Java always supports UTF-8, so this fallback to the raw string is not reached in
			// practice.
			return s;
		}
	}

	/**
	 * The attributes of every element named tag, one HashMap each, in document order.
	 */
	static List elements(String xml, String tag){
		List list=new ArrayList();
		try {
			XmlPullParser p=Xml.newPullParser();
			// A null xml from a failed request throws here, and the method returns the empty list.
			p.setInput(new StringReader(xml));
			for (int e=p.getEventType();e!=XmlPullParser.END_DOCUMENT;e=p.next()){
				// Only start tags count, at any depth; text content and child elements are not
				// collected.
				if (e==XmlPullParser.START_TAG && p.getName().equals(tag)){
					HashMap a=new HashMap();
					for (int i=0;i<p.getAttributeCount();i++) a.put(p.getAttributeName(i), p.getAttributeValue(i));
					list.add(a);
				}
			}
		} catch (Exception e){
			// On malformed XML, the maps found before the error are still returned.
			Log.d("VLCHttpClient", "not parsed: "+e);
		}
		return list;
	}

	static VLCStatus getStatus(String host, String port, int timeoutMs){
		// Both timeouts are timeoutMs, so the scan's 500 bounds connecting and reading alike; a
		// null body becomes a disconnected VLCStatus.
		return new VLCStatus(request(host, port, "status.xml", timeoutMs, timeoutMs));
	}

	static void next(String host, String port){ command(host, port, "pl_next"); }

	static void previous(String host, String port){ command(host, port, "pl_previous"); }

	static void togglePause(String host, String port){ command(host, port, "pl_pause"); }

	static void stop(String host, String port){ command(host, port, "pl_stop"); }

	static void toggleFullscreen(String host, String port){ command(host, port, "fullscreen"); }

	/**
	 * %2B20 is an encoded "+20", a relative raise; a bare "+" would be read as a space in the
	 * query.
	 */
	static void volumeUp(String host, String port){ command(host, port, "volume&val=%2B20"); }

	static void volumeDown(String host, String port){ command(host, port, "volume&val=-20"); }

	private static String subtitleOption(String subtitle){
		// A null or empty subtitle adds nothing; otherwise it adds one encoded option such as
		// sub-file=C:\s.srt.
		return (subtitle==null || subtitle.equals(""))?"":"&option="+encode("sub-file="+subtitle);
	}

	static void play(String host, String port, String url, String subtitle, String name){
		// in_play starts url at once; the subtitle goes along as an input option and name as the
		// playlist title.
		command(host, port, "in_play&input="+encode(url)+subtitleOption(subtitle)+"&name="+encode(name));
	}

	static void enqueue(String host, String port, String url, String name){
		command(host, port, "in_enqueue&input="+encode(url)+"&name="+encode(name));
	}

	static void playPlaylistId(String host, String port, int id){
		command(host, port, "pl_play&id="+id);
	}

	/**
	 * The uri of VLC's current playlist item, or null.
	 */
	static String getCurrentFile(String host, String port){
		List leaves=elements(request(host, port, "playlist.xml", statusTimeout, statusTimeout), "leaf");
		for (int i=0;i<leaves.size();i++){
			HashMap leaf=(HashMap)leaves.get(i);
			// The first leaf that has a current attribute wins; only the attribute's presence is
			// checked, not its value.
			if (leaf.get("current")!=null) return (String)leaf.get("uri");
		}
		return null;
	}

	static List browse(String host, String port, String dir){
		// dir is encoded, so a Windows path like C:\Movies travels as C%3A%5CMovies.
		String xml=request(host, port, "browse.xml?dir="+encode(dir), statusTimeout, VLCDirect.defaultTimeoutMs);
		// Null means VLC did not answer, which differs from the empty list of an empty folder.
		if (xml==null) return null;
		List files=new ArrayList();
		List elements=elements(xml, "element");
		for (int i=0;i<elements.size();i++){
			HashMap a=(HashMap)elements.get(i);
			String size=(String)a.get("size");
			// A missing size attribute becomes 0.
			files.add(new RemoteFile((String)a.get("type"), size==null?0L:Long.parseLong(size), (String)a.get("name"), (String)a.get("path"), (String)a.get("uri")));
		}
		return files;
	}

	/**
	 * The roots that VLC lists for an empty folder (the drives on Windows); none elsewhere.
	 */
	static List getDrives(String host, String port){
		List drives=new ArrayList();
		// An empty dir asks VLC for its roots; the ".." entry is filtered out, and an unreachable
		// VLC gives an empty list.
		List roots=browse(host, port, "");
		for (int i=0;roots!=null && i<roots.size();i++){
			if (!((RemoteFile)roots.get(i)).name.equals("..")) drives.add(roots.get(i));
		}
		return drives;
	}

	static VLCPlaylist getPlaylist(String host, String port){
		// A failed request reaches VLCPlaylist as an empty leaf list.
		return new VLCPlaylist(elements(request(host, port, "playlist.xml", statusTimeout, VLCDirect.defaultTimeoutMs), "leaf"));
	}

	/**
	 * Plays path on VLC, transcoded with the streaming settings and served over RTSP at
	 * rtsp://host:rtspPort/vlcdirect.sdp for this device's players.
	 */
	static void streamToDevice(String host, String port, String path, String subtitle){
		// With avoidAudioTranscoding set, transcode{} carries no audio parameters, so the audio
		// passes through in its source codec.
		String audio=avoidAudioTranscoding?"":",acodec="+audioCodec+",ab="+audioBitrate;
		String sout="#transcode{vcodec=mp4v,vb="+videoBitrate+",fps="+fps+",width="+width+",height="+height+audio+"}"
				+":rtp{sdp=rtsp://"+host+":"+rtspPort+"/vlcdirect.sdp,ttl="+ttl+"}";
		// Each option is encoded on its own and sent as a separate option parameter, and
		// file-caching is given in milliseconds.
		command(host, port, "in_play&input="+encode(path)+"&option="+encode("sout="+sout)
				+"&option="+encode("file-caching="+fileCache)+subtitleOption(subtitle));
	}
}
