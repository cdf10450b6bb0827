// Stand-in for the vendor's native cloud-storage client (libcloudClient) behind com.mm.android.clouddisk.CloudClient and
// the cloud servers it talks to: the INetSDK stand-in settings' "cloud" accounts log in, and each serves its local
// folder as the account's cloud (list, thumbnail, download with progress and resume, stop, remove, share link).
package com.mm.stubs.shadows;

import com.company.NetSDK.SimSettings;
import com.mm.android.clouddisk.CloudClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

@Implements(CloudClient.class)
public class ShadowCloudClient {
	private static final AtomicInteger handles = new AtomicInteger();
	private static final Map<Integer, Session> sessions = new ConcurrentHashMap<>();
	private static final Set<String> stopped = ConcurrentHashMap.newKeySet();

	private static class Session {
		final String user, password;
		volatile File root;

		Session(String user, String password) {
			this.user = user;
			this.password = password;
		}
	}

	@Implementation
	protected static int CreateCloudClient(String user, String password) {
		int handle = handles.incrementAndGet();
		sessions.put(handle, new Session(user, password));
		return handle;
	}

	@Implementation
	protected static int ReleaseCloudClient(int handle) {
		sessions.remove(handle);
		return 0;
	}

	@Implementation
	protected static int ClientLogin(int handle, String cloudType) {
		Session s = sessions.get(handle);
		SimSettings.Account account = s == null ? null : SimSettings.findAccount(s.user, "cloud");
		if (account == null || !account.password.equals(s.password)) {
			return 0;
		}
		s.root = new File(account.folder).getAbsoluteFile();
		s.root.mkdirs();
		return 1;
	}

	@Implementation
	protected static int IsTokenValid(int handle) {
		return root(handle) != null ? 1 : 0;
	}

	@Implementation
	protected static String GetInfo(int handle) {
		try {
			return new JSONObject().put("Account", sessions.get(handle).user).put("Used", used(root(handle))) + "\n";
		} catch (Exception e) {
			return "null\n";
		}
	}

	@Implementation
	protected static String list(int handle, byte[] path, int size) {
		File dir = file(handle, new String(path, 0, size, StandardCharsets.UTF_8));
		File[] children = dir == null ? null : dir.listFiles();
		if (children == null) {
			return null;
		}
		Arrays.sort(children);
		try {
			JSONArray list = new JSONArray();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
			for (File child : children) {
				String remote = remotePath(handle, child);
				list.put(new JSONObject().put("Path", remote).put("IsDir", child.isDirectory())
						.put("Length", child.isDirectory() ? 0 : child.length())
						.put("CreateTime", format.format(new Date(child.lastModified()))).put("ID", Integer.toHexString(remote.hashCode())));
			}
			return new JSONObject().put("list", list).toString();
		} catch (Exception e) {
			return null;
		}
	}

	/** Copies the remote file into the local one, from byte "start" on (appending), reporting the bytes to callBack. */
	@Implementation
	protected static boolean startDownload(int handle, String localPath, String remotePath, double start, double size,
			Object callBack) {
		File remote = file(handle, remotePath);
		if (remote == null || !remote.isFile()) {
			return false;
		}
		stopped.remove(remotePath);
		try (RandomAccessFile in = new RandomAccessFile(remote, "r");
				FileOutputStream out = new FileOutputStream(localPath, start > 0)) {
			in.seek((long) start);
			Method progress = progressMethod(callBack);
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				if (stopped.remove(remotePath)) {
					return false;
				}
				out.write(buffer, 0, n);
				if (progress != null) {
					progress.invoke(callBack, (long) n);
				}
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Implementation
	protected static boolean stopDownload(int handle, String remotePath) {
		return stopped.add(remotePath);
	}

	/** Writes a JPEG of the remote picture, scaled to fit the request's Width x Height. */
	@Implementation
	protected static boolean getThumbnail(int handle, String localPath, String request, int size) {
		try {
			JSONObject json = new JSONObject(request);
			File remote = file(handle, json.getString("Path"));
			BufferedImage picture = remote == null ? null : ImageIO.read(remote);
			if (picture == null) {
				return false;
			}
			double scale = Math.min(1.0, Math.min(json.optInt("Width", 480) / (double) picture.getWidth(),
					json.optInt("Height", 320) / (double) picture.getHeight()));
			int width = Math.max(1, (int) (picture.getWidth() * scale));
			int height = Math.max(1, (int) (picture.getHeight() * scale));
			BufferedImage thumbnail = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
			thumbnail.getGraphics().drawImage(picture.getScaledInstance(width, height, Image.SCALE_SMOOTH), 0, 0, null);
			File local = new File(localPath);
			local.getParentFile().mkdirs();
			return ImageIO.write(thumbnail, "jpg", local);
		} catch (Exception e) {
			return false;
		}
	}

	@Implementation
	protected static boolean remove(int handle, String path) {
		File f = file(handle, path);
		return f != null && f.isFile() && f.delete();
	}

	/** A link to the shared file: its address on this machine. */
	@Implementation
	protected static String shareFile(int handle, String request) {
		try {
			File f = file(handle, new JSONObject(request).getString("Path"));
			return f == null || !f.exists() ? null : new JSONObject().put("Url", f.toURI().toString()).toString();
		} catch (Exception e) {
			return null;
		}
	}

	private static File root(int handle) {
		Session s = sessions.get(handle);
		return s == null ? null : s.root;
	}

	/** The file a remote path names inside the account's folder, or null outside it or when not logged in. */
	private static File file(int handle, String remotePath) {
		File root = root(handle);
		if (root == null || remotePath == null) {
			return null;
		}
		File f = new File(root, remotePath).getAbsoluteFile();
		return f.toPath().normalize().startsWith(root.toPath()) ? f : null;
	}

	private static String remotePath(int handle, File f) {
		return "/" + root(handle).toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/');
	}

	private static long used(File dir) {
		long total = 0;
		File[] children = dir.listFiles();
		for (File child : children == null ? new File[0] : children) {
			total += child.isDirectory() ? used(child) : child.length();
		}
		return total;
	}

	private static Method progressMethod(Object callBack) {
		for (Class<?> c = callBack == null ? null : callBack.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Method m = c.getDeclaredMethod("onProgress", long.class);
				m.setAccessible(true);
				return m;
			} catch (NoSuchMethodException e) {
				// look in the superclass
			}
		}
		return null;
	}
}
