/*
 * Returns a Bitmap for a URL through a disk cache. The URL is hashed into a key. If the entry's
 * file is missing, the image is downloaded into a new cache entry; then the committed entry is
 * read back and decoded. The DiskLruCache is opened on the first getImage call and reused by this
 * instance. downloadUrlToStream copies an HTTP response into any stream and reports whether the
 * copy finished.
 */
package com.example.androidmangshan.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.example.androidmangshan.tool.Constant;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.jakewharton.disklrucache.DiskLruCache;
import com.jakewharton.disklrucache.DiskLruCache.Editor;
import com.jakewharton.disklrucache.DiskLruCache.Snapshot;

/**
 * 网络图片缓存,用DiskLruCache
 */
public class ImageCache {
    /** 上下文对象 */
    private Context context;
    /** 磁盘缓存对象 */
    private DiskLruCache diskLruCache;

    public ImageCache(Context context) {
	this.context = context;
    }

    /**
     * 根据url获取图片对象，缓存中没有时先下载
     * @param url
     * @return
     */
    public Bitmap getImage(String url) {
	// Stays null when no committed entry exists or when the cached bytes do not decode.
	Bitmap newBitmap = null;

	/** 获取缓存目录 */
	File cacheFolder = Constant.getDiskCacheDir(context,
		Constant.IAMGEDIRNAME);
	/** 将url转为唯一key */
	String imageMName = Constant.hashKeyForDisk(url);
	// Whether this path exists decides if a download is tried; DiskLruCache stores value 0 of
	// an entry as <key>.0.
	StringBuilder dirAddBui = new StringBuilder();
	dirAddBui.append(cacheFolder.toString()).append(File.separator)
		.append(imageMName).append(".0");
	System.out.println(dirAddBui);
	File dirAdd = new File(dirAddBui.toString());

	/** 初始化磁盘缓存对象 */
	try {
	    // Opened on the first call and kept, with one value per entry, a 10 MB cap
	    // (10*1024*1024 bytes) and the app version as the cache version.
	    if (diskLruCache == null) {
		diskLruCache = DiskLruCache.open(cacheFolder,
			Constant.getAppVersion(context), 1, 10 * 1024 * 1024);
	    }
	} catch (IOException e) {
	    e.printStackTrace();
	}

	if (!dirAdd.exists()) {
	    if (!cacheFolder.exists()) {
		/** 如果目录不存在，就创建新的子文件夹目录 */
		cacheFolder.mkdirs();
	    }
	    try {
		/** 图片文件不存在时下载并写入缓存 */
		Editor editor = diskLruCache.edit(imageMName);
		System.out.println("editor " + editor);
		if (editor != null) {
		    OutputStream outputStream = editor.newOutputStream(0);
		    // Commit publishes the entry. Abort discards the partial bytes, so a failed download
		    // leaves no entry and the next call tries again.
		    if (downloadUrlToStream(url, outputStream)) {
			editor.commit();
		    } else {
			editor.abort();
		    }
		}
	    } catch (IOException e) {
		e.printStackTrace();
	    }
	}
	try {
	    // Returns null when the key has no committed entry, for example after an aborted download.
	    Snapshot snapShot = diskLruCache.get(imageMName);
	    System.out.println("snapShot " + snapShot);
	    if (snapShot != null) {
		InputStream is = snapShot.getInputStream(0);

		// decodeStream yields null if the stored bytes are not an image it can read.
		newBitmap = BitmapFactory.decodeStream(is);
		snapShot.close();
	    }
	} catch (IOException e) {
	    e.printStackTrace();
	}

	return newBitmap;
    }

    /**
     * 建立HTTP请求，并把下载的内容写入输出流
     * 
     * @return 是否下载成功
     */
    public boolean downloadUrlToStream(String urlString,
	    OutputStream outputStream) {
	HttpURLConnection urlConnection = null;
	BufferedOutputStream out = null;
	BufferedInputStream in = null;
	try {
	    final URL url = new URL(urlString);
	    urlConnection = (HttpURLConnection) url.openConnection();
	    in = new BufferedInputStream(urlConnection.getInputStream(),
		    8 * 1024);
	    out = new BufferedOutputStream(outputStream, 8 * 1024);
	    int b;
	    // Copies one byte per call. The 8 KB buffers on both sides keep each read and write cheap.
	    while ((b = in.read()) != -1) {
		out.write(b);
	    }
	    // The finally block still runs before the value is returned. Closing out flushes the
	    // buffered bytes into the editor's stream, so they are all written before the caller
	    // commits.
	    return true;
	} catch (final Exception e) {
	    e.printStackTrace();
	} finally {
	    if (urlConnection != null) {
		urlConnection.disconnect();
	    }
	    try {
		if (out != null) {
		    out.close();
		}
		if (in != null) {
		    in.close();
		}
	    } catch (final IOException e) {
		e.printStackTrace();
	    }
	}
	return false;
    }

}
