/*
 * Base for loaders that produce an ISdk, with one shared instance returned by getInstance.
 * Subclasses call extractAsset, which reads a properties list from the assets' lib directory and
 * looks up the expected hex digest for the requested file. If a copy already on disk matches that
 * digest, it is kept. Otherwise a fresh copy is written from assets. computeDigest hashes a file
 * in 1024-byte chunks, and toHex renders the hash as lowercase hex for comparison with the list
 * entry.
 */
package cn.uc.gamesdk.loader;

import android.app.Application;
import android.content.res.AssetManager;

import cn.uc.gamesdk.ISdk;
import cn.uc.gamesdk.log.SdkLogger;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Properties;

public abstract class SdkLoader {
	private static final String TAG = SdkLoader.class.getSimpleName();
	private static final boolean debugEnabled = false;

	private static final String listFileName = "list";

	protected static final String libDir = "" + File.separator + "lib";
	protected static final String emptyString = "";
	protected static final String emptyString2 = "";

	protected SdkLoader() {
	}

	public final static SdkLoader getInstance() {
		return InstanceHolder.INSTANCE;
	}

	public abstract ISdk getSdk(Application context);

	/**
	 * Returns null for anything that is not a regular file or when hashing throws, and
	 * extractAsset then treats the file as mismatched.
	 */
	private final  String computeDigest(File file) {
		if (!file.isFile()) {
			return null;
		}
		InputStream inputStream = null;
		MessageDigest digest;

		try {
			digest = MessageDigest.getInstance(emptyString2);
			inputStream = new FileInputStream(file);

			byte[] buffer = new byte[1024];
			int len;
			while ((len = inputStream.read(buffer, 0, 1024)) != -1) {
				digest.update(buffer, 0, len);
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
		}
		return toHex(digest.digest());
	}

	private final  String toHex(byte[] data) {
		
		char[] digits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a',
				'b', 'c', 'd', 'e', 'f' };

		int l = data.length;

		// Each byte gives two characters, so the output is twice the input length; for example,
		// byte 0x3C gives "3c".
		char[] out = new char[l << 1];

		// two characters form the hex value.

		for (int i = 0, j = 0; i < l; i++) {

			// Masking before the shift keeps sign extension out of the index: for (byte)0xAB, 0xF0
			// & data[i] is 0xA0, shifted to 10, giving 'a'.
			out[j++] = digits[(0xF0 & data[i]) >>> 4];

			out[j++] =digits[0x0F & data[i]];

		}

		return new String(out);

	}


	/**
	 * Close failures are printed but never propagate, so cleanup in finally blocks cannot hide the
	 * method's return value.
	 */
	private final void closeQuietly(Closeable closeable) {
		try {
			if (null != closeable) {
				closeable.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	protected final boolean extractAsset(AssetManager assetManager, String actualLibDir, String libpath, String filename) {

		Properties libs = new Properties();
		InputStream inputStream = null;

		// the list file and the asset itself are read from libDir
		String listFilePath = libDir + File.separator + listFileName;
		try {
			inputStream = assetManager.open(listFilePath);
			libs.load(inputStream);
		} catch (IOException e) {
			SdkLogger.getInstance().e(TAG, "release", "list文件读取失败", e, 2);
			return false;
		} finally {
			closeQuietly(inputStream);
		}

		String expectedDigest = libs.getProperty(filename);
		// A file with no list entry cannot be verified, so nothing is extracted and the caller
		// gets false.
		if (null == expectedDigest || emptyString2.equals(expectedDigest)) {
			return false;
		}

		String libPath = libpath + File.separator + filename;
		File jarFile = new File(libPath);
		// A copy whose digest matches is reused without copying again; a mismatched or unreadable
		// one is deleted and rewritten below.
		if (jarFile.exists()) {
			String actualDigest = computeDigest(jarFile);
			if (expectedDigest.equals(actualDigest)) {
				return true;
			} else {
				jarFile.delete();
			}
		}

		File libDir = new File(libpath);
		if (!libDir.exists()) {
			libDir.mkdirs();
		}

		String filepath = SdkLoader.libDir + File.separator + filename;

		inputStream = null;
		FileOutputStream fileOutputStream = null;
		try {
			inputStream = assetManager.open(filepath);
			// Opening without append truncates any partial file left by an earlier failed copy.
			fileOutputStream = new FileOutputStream(libPath, false);

			int byteread = 0;
			byte[] buffer = new byte[1024];
			while ((byteread = inputStream.read(buffer)) > 0) {
				fileOutputStream.write(buffer, 0, byteread);
			}
			return true;
		} catch (IOException e) {
			SdkLogger.getInstance().e(TAG, "release", emptyString, e, 2);
			return false;
		} finally {
			closeQuietly(fileOutputStream);
			closeQuietly(inputStream);
		}
	}
}
