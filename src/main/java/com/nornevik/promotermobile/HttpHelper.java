/*
 * Sends requests to the server over HttpURLConnection and wraps each outcome in an
 * android.os.Message: what 1000 with the body text or a file path, or 9000 with a fixed error text
 * after the exception is logged. requestStringData, requestUnCompressedStringData and downloadFile
 * all open their connection through open. open rewrites the host via target, picks GET or POST by
 * whether the body is empty, and throws IOException for any status other than 200, so callers see
 * that as a 9000 failure. copy moves the bytes and closes the input stream.
 */
package com.nornevik.promotermobile;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.zip.GZIPInputStream;

/**
 * 
 * 服务器通信: 以表单方式POST请求, 结果放入Message. what为1000时obj为返回的文本, 否则what为9000, obj为错误信息.
 * 系统属性promoter.server设定时, 所有请求发往该地址(保留URL的路径和查询部分).
 * 
 */
public class HttpHelper {

	/** 语言(国家代码), 由子类设定 */
	protected String language;

	/**
	 * POST请求, 接受gzip压缩的返回
	 */
	public Message requestStringData(String url, String body) {
		return request(url, body, true);
	}

	/**
	 * POST请求, 不接受压缩的返回
	 */
	public Message requestUnCompressedStringData(String url, String body) {
		return request(url, body, false);
	}

	/**
	 * 下载文件到缓存目录. 成功时obj为文件路径, 失败时what为9000, obj为错误信息.
	 */
	public Message downloadFile(Context context, String url, String body) {
		Message msg = new Message();
		try {
			HttpURLConnection conn = open(url, body, false);
			// The cache file is named after everything following the last slash of the url,
			// including any query string, so downloads whose urls end the same way share one file.
			File file = new File(context.getCacheDir(), url.substring(url.lastIndexOf('/') + 1));
			OutputStream out = new FileOutputStream(file);
			try {
				copy(conn.getInputStream(), out);
			} finally {
				// The file stream is closed even when the copy fails; copy itself closes the
				// connection's input stream.
				out.close();
			}
			msg.what = 1000;
			msg.obj = file.getAbsolutePath();
		} catch (IOException e) {
			Log.e("downloadFile " + url, "" + e.getMessage());
			msg.what = 9000;
			msg.obj = "文件下载失败,请检查网络连接!";
		}
		return msg;
	}

	private Message request(String url, String body, boolean gzip) {
		Message msg = new Message();
		try {
			HttpURLConnection conn = open(url, body, gzip);
			InputStream in = conn.getInputStream();
			// Decompression follows the reply's Content-Encoding header, not the gzip flag, so a
			// reply the server did not compress is read as it is.
			if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
				in = new GZIPInputStream(in);
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(in, out);
			msg.what = 1000;
			// The whole body is buffered first and then decoded as UTF-8 in one step, so a
			// multi-byte character split across reads stays intact.
			msg.obj = out.toString("UTF-8");
		} catch (IOException e) {
			Log.e("request " + url, "" + e.getMessage());
			msg.what = 9000;
			msg.obj = "网络连接失败,请稍后再试!";
		}
		return msg;
	}

	/** 请求的地址: 系统属性promoter.server设定时换为该地址(保留URL的路径和查询部分) */
	public static URL target(String url) throws MalformedURLException {
		URL target = new URL(url);
		String server = System.getProperty("promoter.server");
		if (server != null && server.length() > 0) {
			// Only the path and query of the original url (getFile) are kept; the scheme, host and
			// port come from promoter.server, and a path in the server value is replaced because
			// getFile starts with a slash.
			target = new URL(new URL(server), target.getFile());
		}
		return target;
	}

	/** 打开连接并发送表单; HTTP状态不是200时抛出IOException */
	private static HttpURLConnection open(String url, String body, boolean gzip) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) target(url).openConnection();
		// A connect wait over 30 seconds or a read stall over 60 seconds raises an IOException,
		// which becomes a 9000 message.
		conn.setConnectTimeout(30000);
		conn.setReadTimeout(60000);
		if (gzip) {
			conn.setRequestProperty("Accept-Encoding", "gzip");
		}
		// 没有表单内容时(如静态页面, 文件下载)以GET请求
		if (body.length() > 0) {
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			try {
				out.write(body.getBytes("UTF-8"));
			} finally {
				out.close();
			}
		}
		// For a GET request, this call is what actually sends it; the status is read a second time
		// only to put it into the exception text.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			int code = conn.getResponseCode();
			conn.disconnect();
			throw new IOException("HTTP " + code);
		}
		return conn;
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[4096];
			int len;
			// The loop ends when read returns -1 at the end of the stream; the buffer is reused,
			// and only the first len bytes are written each time.
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
		} finally {
			in.close();
		}
	}
}
