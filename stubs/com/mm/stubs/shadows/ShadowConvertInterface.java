// Stand-in for the vendor's native dav-to-mp4 converter behind com.mm.Component.ConvertInterface (libStreamParser,
// libStreamPackage, libStreamConvertor, libConvertInterface): writes the MP4 file and reports to the app's ConvertListener.
package com.mm.stubs.shadows;

import com.mm.Component.ConvertInterface;
import com.mm.Component.ConvertListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

@Implements(ConvertInterface.class)
public class ShadowConvertInterface {
	private static volatile boolean paused;

	@Implementation
	protected static void __staticInitializer__() {
	}

	/**
	 * Converts src (a .dav) into dst: a folder, the file being named by tmp plus ".mp4" (as BaseVideoFragment calls it),
	 * or the MP4 file itself. Reports the percentage done; errors go to notifyError with ConvertInterface's codes.
	 */
	@Implementation
	protected int ConvertDavToMp4(Object listener, String src, String dst, String tmp) {
		paused = false;
		ConvertListener callback = listener instanceof ConvertListener ? (ConvertListener) listener : null;
		File in = src == null ? null : new File(src);
		if (in == null || !in.isFile() || dst == null) {
			return report(callback, ConvertInterface.errorFileOpen);
		}
		File out = new File(dst).isDirectory() || dst.endsWith("/") ? new File(dst, tmp + ".mp4") : new File(dst);
		byte[] magic = new byte[4];
		long size = in.length();
		try (InputStream is = new FileInputStream(in)) {
			if (is.read(magic) != 4 || !"DHAV".equals(new String(magic, StandardCharsets.US_ASCII))) {
				return report(callback, ConvertInterface.errorFileRead);
			}
			if (out.getParentFile() != null) {
				out.getParentFile().mkdirs();
			}
			try (OutputStream os = new FileOutputStream(out)) {
				os.write(new byte[] { 0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'm', 'p', '4', '1' });
				os.write(magic);
				byte[] buf = new byte[Math.max(1024, (int) (size / 4))];
				long done = 4;
				for (int n; (n = is.read(buf)) > 0 && !paused; ) {
					os.write(buf, 0, n);
					done += n;
					if (callback != null) {
						callback.notifyPosition((int) (done * 100 / size));
					}
				}
			} catch (IOException e) {
				out.delete();
				return report(callback, ConvertInterface.errorFileWrite);
			}
		} catch (IOException e) {
			return report(callback, ConvertInterface.errorFileRead);
		}
		if (paused) {
			out.delete();
		}
		return ConvertInterface.errorNoError;
	}

	@Implementation
	protected int ConvertPause() {
		paused = true;
		return ConvertInterface.errorNoError;
	}

	private static int report(ConvertListener callback, int error) {
		if (callback != null) {
			callback.notifyError(error);
		}
		return error;
	}
}
