/*
 * Parses VLC's status XML with a pull parser into top-level values, such as state, volume, time
 * and length, plus one info map per category, and derives the play state and the audio or subtitle
 * tracks from them. A parse exception leaves the object disconnected, and only a full parse sets
 * connected and the shared version fields.
 */
package com.bralelin.vlcandroid;

import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * VLC's status.xml. A null answer gives a disconnected status. version and majorVersion are those
 * of the last status parsed.
 */
public class VLCStatus {
	static String version="";
	static int majorVersion=0;
	private boolean connected=false;
	private String state="";
	int volume;
	int time;
	int length;
	// one HashMap per information category: "name" and its info values
	private List categories=new ArrayList();

	VLCStatus(String xml){
		if (xml==null) return;
		HashMap values=new HashMap();
		try {
			XmlPullParser p=Xml.newPullParser();
			p.setInput(new StringReader(xml));
			HashMap category=null;
			String key=null;
			for (int e=p.getEventType();e!=XmlPullParser.END_DOCUMENT;e=p.next()){
				if (e==XmlPullParser.START_TAG){
					key=p.getName();
					// A tag directly under the root ends any open category, so later top-level
					// values go to values again.
					if (p.getDepth()==2) category=null;
					if (key.equals("category")){
						category=new HashMap();
						category.put("name", p.getAttributeValue(null, "name"));
						categories.add(category);
					} else if (key.equals("info")){
						// Inside a category, an info tag's text is stored under its name
						// attribute, for example Type, Language or Description.
						key=p.getAttributeValue(null, "name");
					} else if (p.getDepth()!=2){
						// Other nested tags are dropped, so only text right after a root child, a
						// category or an info tag is kept.
						key=null;
					}
				} else if (e==XmlPullParser.TEXT && key!=null){
					if (category!=null) category.put(key, p.getText());
					else values.put(key, p.getText());
					key=null;
				} else if (e==XmlPullParser.END_TAG){
					key=null;
				}
			}
		} catch (Exception e){
			Log.d("VLCStatus", "not parsed: "+e);
			return;
		}
		connected=true;
		state=(String)values.get("state");
		volume=toInt(values.get("volume"));
		time=toInt(values.get("time"));
		length=toInt(values.get("length"));
		// "2.0.4 Twoflower" gives version "2.0.4"
		version=(values.get("version")==null)?"":((String)values.get("version")).split(" ")[0];
		// Takes the part before the first dot, so 2.0.4 gives 2; a version with no leading number
		// gives 0.
		majorVersion=toInt(version.split("\\.")[0]);
	}

	private static int toInt(Object s){
		try {
			// Parses as a double and truncates, so 12.7 gives 12; null or non-numeric input gives
			// 0.
			return (int)Double.parseDouble((String)s);
		} catch (Exception e){
			return 0;
		}
	}

	boolean isConnected(){ return connected; }

	boolean isPlaying(){ return "playing".equals(state); }

	boolean isPaused(){ return "paused".equals(state); }

	boolean isStopped(){ return "stopped".equals(state); }

	/**
	 * The tracks of a type, 2 audio or 3 subtitle, from the "Stream N" categories; N is the id.
	 */
	List getTracks(int type){
		List tracks=new ArrayList();
		String wanted=(type==2)?"Audio":"Subtitle";
		for (int i=0;i<categories.size();i++){
			HashMap c=(HashMap)categories.get(i);
			String name=(String)c.get("name");
			if (name!=null && name.startsWith("Stream ") && wanted.equals(c.get("Type"))){
				String language=(c.get("Language")!=null)?(String)c.get("Language"):name;
				// substring(7) drops "Stream " and its space, so Stream 1 gives id 1; with no
				// Language the name itself is the label.
				tracks.add(new Track(toInt(name.substring(7)), null, language, (String)c.get("Description")));
			}
		}
		return tracks;
	}
}
