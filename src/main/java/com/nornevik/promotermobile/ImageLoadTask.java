/*
 * Downloads or locates one image per ProgressImageView on a background thread, reports per-view
 * percentages while downloading, then decodes each file into its view on the main thread.
 * doInBackground passes the views to downloadImages. downloadImages fills the shared images field
 * and a list of files in the same order; an entry stays null when a download fails. It returns
 * that list inside a Message. onPostExecute reads the list back and shows each file, scaled down
 * when it is larger than the default shop picture. It shows the default picture for a null entry
 * or any decoding error.
 */
package com.nornevik.promotermobile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import com.nornevik.promotermobile.util.ImageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片下载异步任务
 */
public final class ImageLoadTask extends AsyncTask {
	
	/**
	 * Set on the background thread by downloadImages and read later by onProgressUpdate and
	 * onPostExecute; index i here matches index i of cachedFiles and of the progress array.
	 */
	ProgressImageView[] images = null;
	/**
	 * One entry per view: the cache file for a URL, a File for a local path, or null when the
	 * download failed.
	 */
	List<File> cachedFiles = null;
	Context context;
	
	@Override
	protected final Object doInBackground(Object... keys) {
		// Copies the Object varargs into a typed array; any key that is not a ProgressImageView
		// makes the copy throw ArrayStoreException.
		return downloadImages(java.util.Arrays.copyOf(keys, keys.length, ProgressImageView[].class));
	}
	
	/**
	 * 图片下载完成后在主线程中同步更新界面状态 
	 */
	@Override
	protected final void onPostExecute(Object results) {
		Message msg = (Message) results;
		WeakReference<Drawable> drawableCache;
		// Both fields stay null until downloadImages has run, so there is nothing to show.
		if (images == null || cachedFiles == null)
			return;
		
		// The default picture's intrinsic size is the bound for every loaded bitmap: with a
		// 200x150 default, a 400x150 bitmap is wider and goes through scaleAndCrop to 200x150.
		Drawable defaultPic = context.getResources().getDrawable(R.drawable.shop_default);
		int width = defaultPic.getIntrinsicWidth();
		int height = defaultPic.getIntrinsicHeight();
		
		List<File> files = (List<File>) msg.obj;
		for (int i = 0; i < files.size(); i ++) {
			File f = files.get(i);
			if (f == null) {
				images[i].setImageResource(R.drawable.shop_default);
			} else	{
				try {
					FileInputStream fis = new FileInputStream(f);
					try {
						// The stream is closed in finally even when decoding throws; "image.png"
						// is only the source name handed to createFromStream.
						drawableCache = new WeakReference<Drawable>(Drawable.createFromStream(fis, "image.png"));
					} finally {
						fis.close();
					}
					images[i].setImageDrawable(drawableCache.get());
					// A drawable that is not a BitmapDrawable, or a null decode, throws here and
					// lands in the catch below.
					Bitmap bmp = ((BitmapDrawable) drawableCache.get()).getBitmap(); 
					//裁剪图片
					if (bmp.getHeight() > height || bmp.getWidth() > width) {
						bmp = ImageUtils.scaleAndCrop(bmp, width, height);
						images[i].setImageBitmap(bmp);
					} else {
						images[i].setImageBitmap(bmp);
					}
				} catch(Exception e1) {
					// Any read or decode failure shows the default picture instead.
					images[i].setImageResource(R.drawable.shop_default);
					continue;
				}
			}
		}
	}
	
	@Override
	protected final void onProgressUpdate(Object... progress) {
		// The array is the one downloadImages passes to publishProgress; zero entries are skipped,
		// so views not yet downloading keep their current state.
		Integer[] values = (Integer[])progress;
		for (int i = 0; i < images.length; i ++) {
			if(values[i] > 0) {
				images[i].setProgress(values[i]);
			}
		}
	}
	
	public ImageLoadTask(Context context) {
		super();
		this.context = context;
	}

	@Override
	protected final void onPreExecute() {
	}
	
	/**
	 * 下载图片，返回下载结果
	 */
	private Message downloadImages(ProgressImageView... images) {
		this.images = images;
		
		Integer[] progressValues = new Integer[this.images.length];
		// The capacity alone creates no slots, so the loop below adds a null for each view to let
		// set(i, ...) work.
		cachedFiles = new ArrayList<File>(this.images.length);
		
		for (int i = 0; i < progressValues.length; i++) {
			progressValues[i] = 0;
			cachedFiles.add(null);
		}
		
		for (int i = 0; i < this.images.length; i ++) {
			ProgressImageView pi = images[i];
			// A case-insensitive "http" prefix also covers https; any other value is treated as a
			// local file path.
			String imgUrl = pi.getImageUrl();
			//若为网络图片
			if (imgUrl.toLowerCase().startsWith("http")){
				//MD5化URL
				String filePathMD5 = md5(imgUrl);
				// The file name is the hash of the URL, so a later run finds the same file and
				// skips the download.
				File saveFile = new File(context.getCacheDir(), filePathMD5);
				//缓存无文件
				if (!saveFile.exists()) {
					URL url;
					InputStream is = null;
					FileOutputStream os = null;
					try {
						url = new URL(imgUrl);
						URLConnection conection = url.openConnection();
						// getContentLength returns -1 when the server sends no length; available()
						// below is only what can be read without blocking.
						long lengthOfFile = conection.getContentLength();
						Log.d("download image", "[content length :: ]lengthOfFile = "+lengthOfFile);
						// download the file
						is = conection.getInputStream();   
						if (lengthOfFile <= 0) {
							lengthOfFile = is.available();
							Log.d("download image", "[available]lengthOfFile = "+lengthOfFile);
						}
						os = new FileOutputStream(saveFile);
						byte[] buffer = new byte[1024];
						int len1 = 0;
						long total = 0;
						while ((len1 = is.read(buffer)) > 0) {
							os.write(buffer, 0, len1);
							total += len1; // total = total + len1
							// With a length of 2048 and 1024 bytes read, progress is 50; it is
							// capped at 100 when more bytes arrive than reported, and is 0 when
							// the length is unknown.
							int progress = lengthOfFile > 0 ? (int) (total * 100 / lengthOfFile) : 0;
							progress = (progress > 100) ? 100 : progress;
							progressValues[i] = progress;
							publishProgress(progressValues);
						}
						Log.d("download image", "total = "+total);
						os.flush();
					} catch (Exception e) {
						//下载失败，不记录该图片的缓存文件
						saveFile.delete();
						// The partial file is deleted so it is not taken as cached next time;
						// continue leaves null for this view, and finally still closes both
						// streams.
						continue;
					} finally {
						try {
							if(is != null) is.close();
							if(os != null) os.close();
						} catch(Exception e1) {
							
						}
					}				
				} else {
					// A cache hit marks the view so it draws no progress overlay.
					pi.setFromCache(true);
				}
				cachedFiles.set(i, saveFile);
			} else {
				//本地文件
				pi.setFromCache(true);
				cachedFiles.set(i, new File(imgUrl));
			}
		}
		Message results = new Message();
		results.obj = cachedFiles;
		return results;
	}
	
	/**
	 * 将字符串转化为MD5
	 */
	private static String md5(String str){
		try{
			MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
			digest.update(str.getBytes());
			// The signed digest is printed in base 16, so the name can begin with a minus sign and
			// drops leading zero digits; if MD5 is unavailable, the URL itself is returned.
			str = new BigInteger(digest.digest()).toString(16);
		}catch(NoSuchAlgorithmException e){
		}
		return str;
	}
}
