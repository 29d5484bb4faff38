/*
 * Binds port 4444 in the constructor, then accepts connections in run and serves each one on its
 * own thread. instance is set only when bind succeeds and is cleared by close, which is what
 * isRunning reports.
 */
package com.bralelin.vlcandroid;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Serves this device's files to VLC on port 4444: GET /<id> answers the file or asset that
 * VLCDirect.httpFileMap holds for the id, from a byte offset when a Range asks for one.
 */
public class HttpServer extends Thread {
	static HttpServer instance;
	private ServerSocket socket;

	public HttpServer(){
		try {
			socket=new ServerSocket();
			// Set before bind so the port can be bound again soon after an earlier server closed
			// it.
			socket.setReuseAddress(true);
			socket.bind(new InetSocketAddress(4444));
			instance=this;
		} catch (IOException e){
			Log.e("HttpServer", "port 4444: "+e);
		}
	}

	static boolean isRunning(){
		return instance!=null;
	}

	void close(){
		instance=null;
		try {
			socket.close();
		} catch (IOException e){
		}
	}

	public void run(){
		// Ends once close shuts the socket: accept then throws, and this check fails.
		while (socket!=null && !socket.isClosed()){
			try {
				final Socket client=socket.accept();
				new Thread(){
					public void run(){
						serve(client);
					}
				}.start();
			} catch (IOException e){
			}
		}
	}

	private void serve(Socket client){
		try {
			BufferedReader in=new BufferedReader(new InputStreamReader(client.getInputStream()));
			// For a request line such as "GET /7 HTTP/1.1", the second word is "/7".
			String[] request=in.readLine().split(" ");
			long from=0;
			for (String line=in.readLine();line!=null && line.length()>0;line=in.readLine()){
				// Only a range's start is used: "Range: bytes=1000-" gives from=1000. The 13
				// characters skipped are "range: bytes=".
				if (line.toLowerCase().startsWith("range: bytes=")) from=Long.parseLong(line.substring(13, line.indexOf('-')));
			}
			String path=null;
			try {
				// A non-numeric id, or one missing from the map, leaves path null and leads to a
				// 404.
				path=(String)VLCDirect.httpFileMap.get(Integer.valueOf(request[1].substring(1)));
			} catch (NumberFormatException e){
			}
			OutputStream out=client.getOutputStream();
			InputStream data=null;
			long length=0;
			if (path!=null && path.startsWith("asset:///")){
				data=VLCDirect.instance.getAssets().open(path.substring(9));
				length=data.available();
			} else if (path!=null && new File(path).isFile()){
				data=new FileInputStream(path);
				length=new File(path).length();
			}
			if (data==null){
				out.write("HTTP/1.0 404 Not Found\r\n\r\n".getBytes());
			} else {
				data.skip(from);
				// With from=1000 and a 5000-byte file, the reply is 206 with bytes 1000-4999/5000
				// and Content-Length 4000.
				if (from==0) out.write(("HTTP/1.0 200 OK\r\nAccept-Ranges: bytes\r\nContent-Length: "+length+"\r\n\r\n").getBytes());
				else out.write(("HTTP/1.0 206 Partial Content\r\nContent-Range: bytes "+from+"-"+(length-1)+"/"+length
						+"\r\nContent-Length: "+(length-from)+"\r\n\r\n").getBytes());
				byte[] buffer=new byte[16384];
				for (int n=data.read(buffer);n>=0;n=data.read(buffer)) out.write(buffer, 0, n);
				data.close();
			}
			out.flush();
		} catch (Exception e){
			Log.d("HttpServer", "request: "+e);
		} finally {
			try {
				client.close();
			} catch (IOException e){
			}
		}
	}
}
