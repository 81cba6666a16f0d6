/*
 * Keeps one random identifier per app install: getId is synchronized and keeps the value in a
 * static field, so after the first successful call it returns the cached value without file
 * access, and writeFile runs only when the file is absent.
 */
package com.ralbemex.install;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class InstallationId {
	private static String installationId = null;

	// Returns a random UUID persisted in the app's files dir, created on first use.
	public synchronized static String getId(Context context) {
		if (installationId == null) {
			File installation = new File(context.getFilesDir(), "INSTALLATION");
			try {
				if (!installation.exists()) {
					writeFile(installation);
				}
				installationId = readFile(installation);
			} catch (Exception e) {
				// Any read or write failure reaches the caller as an unchecked exception.
				throw new RuntimeException(e);
			}
		}
		return installationId;
	}

	private static String readFile(File installation) throws IOException {
		RandomAccessFile raf = new RandomAccessFile(installation, "r");
		byte[] bytes = new byte[(int) raf.length()];
		raf.readFully(bytes);
		raf.close();
		// Decodes with the default charset, matching getBytes in writeFile.
		return new String(bytes);
	}

	private static void writeFile(File installation) throws IOException {
		FileOutputStream out = new FileOutputStream(installation);
		String id = UUID.randomUUID().toString();
		out.write(id.getBytes());
		out.close();
	}
}
