// Stand-in for the vendor's native player component behind com.mm.uc.PlayWindow.getPlayerComponent()
// (decode, render, stream). It plays a window's Camera by logging in on the INetSDK stand-in and
// reports through IWindowCall (the PlayWindow's EventManager) as the real one would.
package com.mm.uc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.company.NetSDK.DEV_PLAY_RESULT;
import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_DEVICEINFO_Ex;
import com.company.NetSDK.SimSettings;
import com.mm.Api.Camera;
import com.mm.Api.DirectBaseCamera;
import com.mm.Api.DirectPBCamera;
import com.mm.Api.FileCamera;
import com.mm.Api.IWindowCall;
import com.mm.Api.LoginParam;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

/**
 * Plays cameras window by window:
 * <ul>
 * <li>a DirectRTCamera (live) or DirectPBCamera (playback): login with the camera's LoginParam
 * (address = domain and port; a device named by its serial (deviceSequence, P2P) is found by that serial;
 * user, passWord) through {@code INetSDK.LoginEx2};
 * a channel the device has plays, the time runs each second (live: now; playback: from beginTime to
 * endTime, then the play finishes); a refused login fails with the login's error code, a channel the
 * device lacks with {@link #ERR_NO_CHANNEL}; a channel the user has no right to ("Monitor_NN" live, "Replay_NN"
 * playback) gets a play handle and is then refused by a device message (0x3007 live, 0x3008 playback: a
 * DEV_PLAY_RESULT with result 1) besides the failed player result;</li>
 * <li>a FileCamera: a .dav file this stand-in recorded (its header holds the time range).</li>
 * </ul>
 * Player status per window: 0 playing, 1 stopped, 2 paused. Events arrive on the main thread.
 * The device's log (SimSettings.Device.log) gets "realplay ch N" / "playback ch N from..to" / "stopplay ch N".
 */
public class PlayerComponent {

	/** The device has no such channel (the UI shows "connect failed"). */
	public static final int ERR_NO_CHANNEL = INetSDK.ERR_CONNECT_FAILED;
	/** A file that is no recording of this player. */
	public static final int ERR_BAD_FILE = INetSDK.ERR_NOT_SUPPORTED;

	static final String DAV_MAGIC = "DHAV-SIM";
	static final int DAV_HEADER = 64;

	private static final long TICK = 1000;
	private static final AtomicLong nextPlayHandle = new AtomicLong(0x70001);

	private final IWindowCall mCall;
	private final Handler mMain = new Handler(Looper.getMainLooper());
	private final ExecutorService mWorker = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "player-stand-in");
		t.setDaemon(true);
		return t;
	});
	private final Map<Integer, Slot> mSlots = new HashMap<Integer, Slot>();
	private int mAudioWin = -1;
	private boolean mTicking = false;

	/** What one window plays. */
	static final class Slot {
		int status = 1;
		int generation;
		Camera camera;
		long loginHandle;
		long playHandle;
		SimSettings.Device device;
		int channel;
		boolean live;
		boolean streamPlayed;
		long begin, end, cur;
		float speed = 1f;
		int policy;
		boolean frameMode;
		float scale = 1f;
		int bytesPerSecond;
		RandomAccessFile record;
		long recordBegin;
	}

	public PlayerComponent(Context context, IWindowCall call) {
		mCall = call;
	}

	private synchronized Slot slot(int win) {
		Slot s = mSlots.get(win);
		if (s == null) {
			s = new Slot();
			mSlots.put(win, s);
		}
		return s;
	}

	private void onMain(Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			mMain.post(r);
		}
	}

	// ---------------------------------------------------------------- play and stop

	/** Plays synchronously; returns 0 when the stream plays, else the error code. */
	public int play(int win, Camera camera) {
		int generation = prepare(win, camera);
		if (generation < 0) {
			return -1;
		}
		return open(win, camera, generation);
	}

	public void playAsync(final int win, final Camera camera) {
		final int generation = prepare(win, camera);
		if (generation < 0) {
			return;
		}
		mWorker.execute(new Runnable() {
			@Override
			public void run() {
				open(win, camera, generation);
			}
		});
	}

	private int prepare(final int win, Camera camera) {
		if (camera == null) {
			return -1;
		}
		Slot s = slot(win);
		if (s.status != 1) {
			stop(win);
		}
		final int generation;
		synchronized (this) {
			generation = ++s.generation;
			s.camera = camera;
		}
		onMain(new Runnable() {
			@Override
			public void run() {
				mCall.onStreamStartRequest(win);
			}
		});
		return generation;
	}

	/** Logs in and opens the stream (on the caller's thread); the result goes to the main thread. */
	private int open(final int win, Camera camera, final int generation) {
		final Slot opened = new Slot();
		int error = 0;
		if (camera instanceof DirectBaseCamera) {
			error = openDevice((DirectBaseCamera) camera, opened);
		} else if (camera instanceof FileCamera) {
			error = openFile((FileCamera) camera, opened);
		} else {
			error = ERR_BAD_FILE;
		}
		final int result = error;
		onMain(new Runnable() {
			@Override
			public void run() {
				deliver(win, generation, opened, result);
			}
		});
		return result;
	}

	private int openDevice(DirectBaseCamera camera, Slot opened) {
		LoginParam param = camera.getLoginParam();
		if (param == null) {
			return INetSDK.ERR_ILLEGAL_PARAM;
		}
		String address = param.getDomain();
		int port = param.getPort();
		if (address == null || address.length() == 0) {
			// a device reached by its serial number (P2P): the simulated device with that serial
			SimSettings.Device bySerial = SimSettings.findBySerial(param.getDeviceSequence());
			address = bySerial != null ? bySerial.address : param.getDeviceSequence();
			port = bySerial != null ? bySerial.port : port;
		}
		NET_DEVICEINFO_Ex info = new NET_DEVICEINFO_Ex();
		long handle = INetSDK.LoginEx2(address, port, param.getUser(), param.getPassWord(), 0, null, info, 0);
		if (handle == 0) {
			return INetSDK.GetLastError();
		}
		SimSettings.Device device = INetSDK.getDevice(handle);
		if (camera.getChannel() < 0 || camera.getChannel() >= info.nChanNum) {
			device.log("realplay ch " + camera.getChannel() + " refused: no such channel");
			INetSDK.Logout(handle);
			return ERR_NO_CHANNEL;
		}
		opened.live = !(camera instanceof DirectPBCamera);
		SimSettings.User user = device.user(param.getUser());
		String right = String.format(Locale.US, "%s_%02d", opened.live ? "Monitor" : "Replay", camera.getChannel() + 1);
		if (user != null && user.rights != null && !user.rights.contains(right)) {
			// the device takes the play and then refuses it with a message (result 1: no right)
			device.log((opened.live ? "realplay" : "playback") + " ch " + camera.getChannel() + " refused: no right " + right);
			INetSDK.Logout(handle);
			opened.playHandle = nextPlayHandle.getAndIncrement();
			return INetSDK.ERR_NO_RIGHT;
		}
		opened.loginHandle = handle;
		opened.device = device;
		opened.channel = camera.getChannel();
		opened.bytesPerSecond = camera.getStreamType() <= 1 ? 256 * 1024 : 64 * 1024;
		if (camera instanceof DirectPBCamera) {
			DirectPBCamera pb = (DirectPBCamera) camera;
			opened.live = false;
			opened.begin = pb.beginTime;
			opened.end = pb.endTime;
			opened.cur = pb.beginTime;
			device.log("playback ch " + camera.getChannel() + " from " + pb.beginTime + " to " + pb.endTime);
		} else {
			opened.live = true;
			opened.cur = System.currentTimeMillis() / 1000;
			device.log("realplay ch " + camera.getChannel() + " stream " + camera.getStreamType());
		}
		return 0;
	}

	private int openFile(FileCamera camera, Slot opened) {
		String path = camera.getFilePath();
		if (path == null || !new File(path).isFile()) {
			return ERR_BAD_FILE;
		}
		try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
			byte[] header = new byte[DAV_HEADER];
			file.readFully(header);
			String[] fields = new String(header, StandardCharsets.US_ASCII).trim().split(" ");
			if (!DAV_MAGIC.equals(fields[0])) {
				return ERR_BAD_FILE;
			}
			Map<String, String> values = new HashMap<String, String>();
			for (String field : fields) {
				int eq = field.indexOf('=');
				if (eq > 0) {
					values.put(field.substring(0, eq), field.substring(eq + 1));
				}
			}
			opened.live = false;
			opened.begin = Long.parseLong(values.get("begin"));
			opened.end = Long.parseLong(values.get("end"));
			opened.channel = Integer.parseInt(values.get("channel"));
			opened.cur = opened.begin;
			opened.bytesPerSecond = 64 * 1024;
			return 0;
		} catch (IOException | RuntimeException e) {
			return ERR_BAD_FILE;
		}
	}

	private void deliver(int win, int generation, Slot opened, int error) {
		Slot s = slot(win);
		synchronized (this) {
			if (s.generation != generation) {
				if (opened.loginHandle != 0) {
					INetSDK.Logout(opened.loginHandle);
				}
				return;
			}
		}
		if (error != 0) {
			s.status = 1;
			s.streamPlayed = false;
			mCall.onPlayerResult(win, error, 1);
			if (opened.playHandle != 0) {
				s.playHandle = opened.playHandle;
				DEV_PLAY_RESULT result = new DEV_PLAY_RESULT();
				result.lPlayHandle = opened.playHandle;
				result.dwResultCode = 1;
				LoginParam param = ((DirectBaseCamera) s.camera).getLoginParam();
				INetSDK.sendMessage(opened.live ? 0x3007 : 0x3008, 0, result, param.getDomain(), param.getPort());
			}
			if (error == ERR_BAD_FILE && s.camera instanceof FileCamera) {
				mCall.onBadFile(win);
			}
			mCall.notifyStop(win);
			return;
		}
		s.loginHandle = opened.loginHandle;
		s.device = opened.device;
		s.channel = opened.channel;
		s.live = opened.live;
		s.begin = opened.begin;
		s.end = opened.end;
		s.cur = opened.cur;
		s.bytesPerSecond = opened.bytesPerSecond;
		s.speed = 1f;
		s.frameMode = false;
		s.scale = 1f;
		s.playHandle = nextPlayHandle.getAndIncrement();
		s.status = 0;
		s.streamPlayed = true;
		mCall.notifyPlay(win);
		mCall.onPlayerResult(win, 1, 0);
		mCall.onStreamPlayed(win);
		mCall.onResolutionChanged(win, s.bytesPerSecond > 64 * 1024 ? 1920 : 704, s.bytesPerSecond > 64 * 1024 ? 1080 : 576, 0);
		if (!s.live) {
			mCall.onFileTime(win, s.begin, s.end);
		}
		mCall.onPlayerTime(win, s.cur);
		startTicking();
	}

	/** Stops a window's stream; returns 0. */
	public int stop(int win) {
		Slot s = slot(win);
		synchronized (this) {
			s.generation++;
		}
		boolean wasOpen = s.status != 1;
		if (s.record != null) {
			finishRecord(win, s, 0);
		}
		if (mAudioWin == win) {
			mAudioWin = -1;
		}
		s.status = 1;
		s.streamPlayed = false;
		if (s.loginHandle != 0) {
			if (s.device != null) {
				s.device.log("stopplay ch " + s.channel);
			}
			INetSDK.Logout(s.loginHandle);
			s.loginHandle = 0;
		}
		s.device = null;
		s.playHandle = 0;
		if (wasOpen) {
			final int w = win;
			onMain(new Runnable() {
				@Override
				public void run() {
					mCall.notifyStop(w);
				}
			});
		}
		return 0;
	}

	public void stopAsync(final int win) {
		onMain(new Runnable() {
			@Override
			public void run() {
				stop(win);
			}
		});
	}

	public void stopAll() {
		Integer[] wins;
		synchronized (this) {
			wins = mSlots.keySet().toArray(new Integer[0]);
		}
		for (int win : wins) {
			if (slot(win).status != 1 || slot(win).generation > 0) {
				stop(win);
			}
		}
	}

	// ---------------------------------------------------------------- time

	private void startTicking() {
		if (!mTicking) {
			mTicking = true;
			mMain.postDelayed(mTick, TICK);
		}
	}

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			boolean any = false;
			Integer[] wins;
			synchronized (PlayerComponent.this) {
				wins = mSlots.keySet().toArray(new Integer[0]);
			}
			for (int win : wins) {
				Slot s = slot(win);
				if (s.status == 0 && !s.frameMode) {
					advance(win, s, s.live ? 1 : Math.max(1, Math.round(s.speed)));
				}
				any |= s.status != 1;
			}
			if (any) {
				mMain.postDelayed(this, TICK);
			} else {
				mTicking = false;
			}
		}
	};

	private void advance(int win, Slot s, long seconds) {
		s.cur = s.live ? System.currentTimeMillis() / 1000 : s.cur + seconds;
		int bytes = (int) (s.bytesPerSecond * seconds);
		if (!s.live && s.cur >= s.end) {
			s.cur = s.end;
		}
		mCall.onPlayerTime(win, s.cur);
		mCall.onReceiveData(win, bytes);
		if (s.record != null) {
			writeFrames(s, bytes);
		}
		if (!s.live && s.cur >= s.end) {
			if (s.record != null) {
				finishRecord(win, s, 0);
			}
			if (s.device != null) {
				s.device.log("playback ch " + s.channel + " finished");
			}
			stop(win);
			mCall.onPlayFinished(win);
		}
	}

	public int pause(int win) {
		Slot s = slot(win);
		if (s.status != 0) {
			return -1;
		}
		s.status = 2;
		return 0;
	}

	public int resume(int win) {
		Slot s = slot(win);
		if (s.status != 2 && !(s.status == 0 && s.frameMode)) {
			return -1;
		}
		s.status = 0;
		s.frameMode = false;
		startTicking();
		return 0;
	}

	/** Moves a playback window to {@code seconds} (clamped to its range). */
	public int seek(int win, long seconds) {
		Slot s = slot(win);
		if (s.status == 1 || s.live) {
			return -1;
		}
		s.cur = Math.max(s.begin, Math.min(seconds, s.end));
		mCall.onPlayerTime(win, s.cur);
		return 0;
	}

	/** One frame forward (the window stays paused between frames). */
	public void playNextFrame(int win) {
		Slot s = slot(win);
		if (s.status == 1 || s.live) {
			return;
		}
		s.frameMode = true;
		s.status = 0;
		advance(win, s, 1);
	}

	public void playContinuousFrame(int win) {
		Slot s = slot(win);
		s.frameMode = false;
	}

	public void setPlaySpeed(int win, float speed) {
		slot(win).speed = speed;
	}

	public float getPlaySpeed(int win) {
		return slot(win).speed;
	}

	public int getStatus(int win) {
		return slot(win).status;
	}

	/** Seconds since the epoch of what the window shows (0 when stopped). */
	public long getCurTime(int win) {
		Slot s = slot(win);
		if (s.status == 1) {
			return 0;
		}
		return s.live ? System.currentTimeMillis() / 1000 : s.cur;
	}

	public boolean isStreamPlayed(int win) {
		return slot(win).streamPlayed;
	}

	public synchronized int getWinIndexByPlayHandle(long playHandle) {
		for (Map.Entry<Integer, Slot> e : mSlots.entrySet()) {
			if (playHandle != 0 && e.getValue().playHandle == playHandle) {
				return e.getKey();
			}
		}
		return -1;
	}

	// ---------------------------------------------------------------- audio

	public boolean playAudio(int win) {
		if (slot(win).status == 1) {
			return false;
		}
		mAudioWin = win;
		return true;
	}

	public boolean stopAudio(int win) {
		if (mAudioWin == win) {
			mAudioWin = -1;
			return true;
		}
		return false;
	}

	public void closeAllAudio() {
		mAudioWin = -1;
	}

	/** Whether the sound of window {@code win} is played. */
	public boolean isAudioPlaying(int win) {
		return mAudioWin == win && slot(win).status != 1;
	}

	// ---------------------------------------------------------------- snapshot and record

	/** Writes a JPEG of what the window shows to {@code path}. */
	public boolean snapShot(int win, String path) {
		Slot s = slot(win);
		if (s.status == 1 || path == null) {
			return false;
		}
		BufferedImage image = new BufferedImage(704, 576, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(40, 60, 80));
		g.fillRect(0, 0, 704, 576);
		g.setColor(Color.WHITE);
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 32));
		String name = s.device != null && s.channel < s.device.channels.size() ? s.device.channels.get(s.channel).name : "ch " + (s.channel + 1);
		g.drawString(name, 40, 80);
		g.drawString(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(getCurTime(win) * 1000L)), 40, 540);
		g.dispose();
		try {
			File file = new File(path);
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			return ImageIO.write(image, "jpg", file);
		} catch (IOException e) {
			return false;
		}
	}

	/** Records the window's stream into a .dav file at {@code path} until stopRecord. */
	public boolean startRecord(int win, String path, int type, long freeBytes) {
		Slot s = slot(win);
		if (s.status == 1 || path == null || s.record != null || freeBytes < s.bytesPerSecond) {
			return false;
		}
		try {
			File file = new File(path);
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			s.record = new RandomAccessFile(file, "rw");
			s.record.setLength(0);
			s.recordBegin = getCurTime(win);
			writeHeader(s, s.recordBegin);
			if (s.device != null) {
				s.device.log("record ch " + s.channel + " to " + path);
			}
			return true;
		} catch (IOException e) {
			s.record = null;
			return false;
		}
	}

	public void stopRecord(int win) {
		Slot s = slot(win);
		if (s.record != null) {
			finishRecord(win, s, 0);
		}
	}

	public boolean isRecording(int win) {
		return slot(win).record != null;
	}

	private void writeHeader(Slot s, long end) throws IOException {
		String header = DAV_MAGIC + " begin=" + s.recordBegin + " end=" + end + " channel=" + s.channel;
		byte[] bytes = new byte[DAV_HEADER];
		java.util.Arrays.fill(bytes, (byte) ' ');
		byte[] text = header.getBytes(StandardCharsets.US_ASCII);
		System.arraycopy(text, 0, bytes, 0, Math.min(text.length, DAV_HEADER - 1));
		bytes[DAV_HEADER - 1] = '\n';
		s.record.seek(0);
		s.record.write(bytes);
		s.record.seek(s.record.length());
	}

	private void writeFrames(Slot s, int bytes) {
		try {
			byte[] frame = new byte[Math.min(bytes, 16 * 1024)];
			frame[0] = 'D';
			frame[1] = 'H';
			frame[2] = 'A';
			frame[3] = 'V';
			s.record.write(frame);
		} catch (IOException e) {
			// the stand-in keeps playing
		}
	}

	private void finishRecord(final int win, Slot s, final int result) {
		try {
			writeHeader(s, Math.max(s.recordBegin, s.live ? System.currentTimeMillis() / 1000 : s.cur));
			s.record.close();
		} catch (IOException e) {
			// the file stays as written
		}
		s.record = null;
		onMain(new Runnable() {
			@Override
			public void run() {
				mCall.onRecordStop(win, result);
			}
		});
	}

	// ---------------------------------------------------------------- window events the player follows

	public void onSurfaceViewNativeWindowCreate(int win, Surface surface) {
	}

	public void onSurfaceViewNativeWindowChange(int win, Surface surface, int width, int height) {
	}

	public void onChangePage(int page, int oldPage, int type) {
	}

	public void onChangeSplit(int split, int page, int oldPage, int oldSplit) {
	}

	public void onMaxWindow(int win, int page, int split) {
	}

	public void onResumeWindow(int win, int page, int split) {
	}

	public void onEZoomBegin(int win) {
	}

	public void onEZooming(int win, float scale) {
		Slot s = slot(win);
		s.scale = Math.max(1f, Math.min(8f, s.scale * scale));
	}

	public void onEZoomEnd(int win) {
	}

	public float getScale(int win) {
		return slot(win).scale;
	}

	public void setIdentity(int win) {
		slot(win).scale = 1f;
	}

	public boolean onTranslateBegin(int win) {
		return slot(win).scale > 1f;
	}

	public void onTranslating(int win, float x, float y) {
	}

	public boolean onTranslateEnd(int win) {
		return slot(win).scale > 1f;
	}

	public boolean onFishEyeBegin(int win, float x, float y) {
		return slot(win).status != 1;
	}

	public void onFishEyeDoing(int win, float x, float y) {
	}

	public boolean onFishEyeEnd(int win) {
		return slot(win).status != 1;
	}

	/** Network-adapt policy of a live window (0 normal, 1 smooth, 2 real-time); 0 = set. */
	public long setRealPlayPolicy(int win, int type, int policy, int threshold, long reserved) {
		Slot s = slot(win);
		if (s.status == 1 || policy < 0 || policy > 2) {
			return -1;
		}
		s.policy = policy;
		return 0;
	}

	/** The network-adapt policy window {@code win} plays with. */
	public int getRealPlayPolicy(int win) {
		return slot(win).policy;
	}
}
