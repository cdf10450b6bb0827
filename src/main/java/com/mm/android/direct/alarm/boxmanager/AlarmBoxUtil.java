/*
 * Helpers that build AlarmBoxPart objects from a login session's device queries, keep each part's
 * three-bit mode mask, and move that mask between the device, the part DAO and SharedPreferences.
 * buildParts makes parts from up to three SDK queries, with getCodeIdType and getPartTypeName
 * turning each code entry into a channel id and a label. applySceneConfig rebuilds every stored
 * part's mask from the scene config through calcModeState, which tests bits with isModeEnabled.
 * saveModeFlags writes per-box flags keyed by the box's IP string, and hasMode reads them back;
 * syncPartStates copies masks from the DAO onto the device's in-memory parts.
 */
package com.mm.android.direct.alarm.boxmanager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Log;

import com.company.NetSDK.CFG_COMMGLOBAL_INFO;
import com.company.NetSDK.CFG_SCENE_INFO;
import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_ALARM_CHANNEL_COUNT;
import com.company.NetSDK.NET_CODEID_INFO;
import com.company.NetSDK.NET_GET_CODEID_COUNT;
import com.company.NetSDK.NET_GET_CODEID_LIST;
import com.mm.Component.Login.LoginHandle;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.MyApplication;
import com.mm.device.AlarmBox;
import com.mm.device.AlarmBoxPart;
import com.mm.device.AlarmPartDao;

import java.util.ArrayList;
import java.util.HashMap;

public class AlarmBoxUtil {

	/**
	 * Maps an SDK code entry to the channel id that getPartTypeName labels. emType 2 branches on
	 * emSenseMethod (1→4, 3→6, 6→7, 7→10, 9→11, 10→12), and emTypes 3, 5, 7 and 8 map to 3, 5, 8
	 * and 13. Anything else, including sense method 5, stays 0.
	 */
	private static int getCodeIdType(NET_CODEID_INFO codeid) {
		int codeIdType = 0;
		Log.i("info", "codeid.emType=" + codeid.emType + ",codeid.emSenseMethod=" + codeid.emSenseMethod);
		if (codeid.emType == 2) {

			if (codeid.emSenseMethod == 1) {
				codeIdType = 4;
			} else if (codeid.emSenseMethod == 5) {
			} else if (codeid.emSenseMethod == 3) {
				codeIdType = 6;
			} else if (codeid.emSenseMethod == 6) {
				codeIdType = 7;
			} else if (codeid.emSenseMethod == 9) {
				codeIdType = 11;
			} else if (codeid.emSenseMethod == 7) {
				codeIdType = 10;
			} else if (codeid.emSenseMethod == 10) {
				codeIdType = 12;
			}
		} else if (codeid.emType == 5) {
			codeIdType = 5;
		} else if (codeid.emType == 3) {
			codeIdType = 3;

		} else if (codeid.emType == 7) {
			codeIdType = 8;
		} else if (codeid.emType == 8) {
			codeIdType = 13;
		}
		return codeIdType;
	}

	// Mode bits in the state: bit 2 = home, bit 1 = outside, bit 0 = custom
	public static int calcModeState(AlarmBoxMode mode, AlarmBoxPart part, boolean checked) {
		// Starts from the part's current mask, so the bits of the other two modes survive. Only
		// the given mode's bit is set or cleared, and a request that matches the current state
		// returns the mask unchanged.
		int state = part.getModeState();
		boolean isModeEnabled = isModeEnabled(mode, part);

		switch (mode) {
		case OUTSIDE: {
			if (isModeEnabled) {
				if (!checked) {
					// 0x5 keeps bits 2 and 0 and clears the outside bit; for example, state 7
					// becomes 5.
					state = state & 0x5;
				}
			} else if (checked) {
				state = state | (0x1 << 1);
			}
			break;
		}
		case HOME: {
			if (isModeEnabled) {
				if (!checked) {
					// 0x3 clears bit 2; for example, state 6 becomes 2.
					state = state & 0x3;
				}
			} else if (checked) {
				state = state | (0x1 << 2);
			}
			break;
		}

		case CUSTOM: {
			if (isModeEnabled) {
				if (!checked) {
					// 0x6 clears bit 0; for example, state 5 becomes 4.
					state = state & 0x6;
				}
			} else if (checked) {
				state = state | 0x1;
			}
			break;
		}
		}
		return state;
	}

	/**
	 * Reads a localized label for a channel id from the application-wide resources. Ids with no
	 * case (1, 2, or any value above 13) yield an empty string.
	 */
	private static String getPartTypeName(int deviceType) {
		String deviceName = "";
		Resources res = MyApplication.getInstance().getResources();
		switch (deviceType) {
		case 0:
			deviceName = res.getString(R.string.part_detail_red);
			break;
		case 3:
			deviceName = res.getString(R.string.part_detail_remotecontrol);
			break;
		case 4:
			deviceName = res.getString(R.string.part_detail_magnetomer);
			break;
		case 5:
			deviceName = res.getString(R.string.part_detail_alarm);
			break;
		case 6:
			deviceName = res.getString(R.string.part_detail_curtain_sensor);
			break;
		case 7:
			deviceName = res.getString(R.string.push_type_urgency_button);
			break;
		case 8:
			deviceName = res.getString(R.string.part_detail_smartlock);
			break;
		case 9:
			deviceName = res.getString(R.string.part_detail_detect_area);
			break;
		case 10:
			deviceName = res.getString(R.string.part_detail_smoke_detector);
			break;
		case 11:
			deviceName = res.getString(R.string.part_detail_flood_detector);
			break;
		case 12:
			deviceName = res.getString(R.string.part_detail_triple_tech_pir_detector);
			break;
		case 13:
			deviceName = res.getString(R.string.part_detail_wireless_repeater);
			break;

		}
		return deviceName;
	}

	public static String extractHost(String p2pId) {

		// Returns the text before the first colon, so "abc:37777" gives "abc"; null or colon-free
		// input comes back unchanged.
		if (p2pId != null && p2pId.contains(":")) {
			String[] s = p2pId.split(":");
			// The length check matters for input such as ":", where split drops trailing empty
			// strings and returns no elements; that input is returned whole.
			if (s.length > 0) {
				return s[0];
			}
		}
		return p2pId;
	}

	/**
	 * Each SDK query here waits up to 5000 ms, so the call can block for several seconds.
	 */
	public static ArrayList<AlarmBoxPart> buildParts(Context context, LoginHandle loginHandle, AlarmBox device) {
		ArrayList<AlarmBoxPart> parts = new ArrayList<AlarmBoxPart>();

		NET_ALARM_CHANNEL_COUNT count = new NET_ALARM_CHANNEL_COUNT();
		// Builds one part per local alarm input. Each is named "10000" plus its index, uses the
		// index as its part type, and takes channel id 9, so its label is the detect-area string.
		if (INetSDK.QueryDevState(loginHandle.handle, 80, count, 5000)) {
			int alarmInNumber = count.nLocalAlarmIn;
			Log.i("nxw_count", alarmInNumber + "");
			for (int i = 0; i < alarmInNumber; i++) {
				AlarmBoxPart part = new AlarmBoxPart();
				part.setSn("Default_Alarm");
				part.setChannelName(device.getIp());
				part.setName("10000" + i);
				part.setModeState(0x0);
				part.setPartType(i);
				part.setChannelId(9);
				// Overwrites the placeholder serial set above with the label and a 1-based number;
				// index 0 gives the label followed by " 1".
				part.setSn(AlarmBoxUtil.getPartTypeName(part.getChannelId()) + " " + (i + 1));
				part.setArmed(true);
				parts.add(part);

			}
		}

		Log.i("nxw_", "alarmInNumber" + loginHandle.alarmInNumber);
		Log.i("nxw_", "alarmOutNumber" + loginHandle.alarmOutNumber);
		Log.i("nxw_", "channelNumber" + loginHandle.channelNumber);
		NET_GET_CODEID_COUNT codeidcount = new NET_GET_CODEID_COUNT();
		// The result of this count query is not checked; the list query below runs only when the
		// reported count is nonzero.
		INetSDK.QueryDevState(loginHandle.handle, 5484, codeidcount, 5000);
		Log.i("info", "nCodeIDCount=" + codeidcount.nCodeIDCount);
		if (codeidcount.nCodeIDCount != 0) {
			NET_GET_CODEID_LIST pstuCodeIDList = new NET_GET_CODEID_LIST(codeidcount.nCodeIDCount);
			if (INetSDK.QueryDevState(loginHandle.handle, 5485, pstuCodeIDList, 5000)) {

				// Builds one part per code entry. The name comes from the serial bytes, decoded
				// with the platform default charset; the part type comes from the channel; the
				// channel id and label come from getCodeIdType; and the armed state comes from
				// bEnable.
				for (NET_CODEID_INFO codeid : pstuCodeIDList.pstuCodeIDInfo) {
					AlarmBoxPart part = new AlarmBoxPart();
					part.setSn("Default");
					part.setChannelName(device.getIp());
					Log.i("info", "a:" + new String(codeid.szSerialNumber));
					part.setName(new String(codeid.szSerialNumber));
					part.setModeState(0x0);
					part.setPartType(codeid.nChannel);
					part.setChannelId(AlarmBoxUtil.getCodeIdType(codeid));
					part.setSn(AlarmBoxUtil.getPartTypeName(part.getChannelId()));
					Log.i("info", "codeid.bEnable=" + codeid.bEnable);
					part.setArmed(codeid.bEnable);
					parts.add(part);

				}
			}
		}

		// The list is empty when the local query fails or reports no inputs and the code count is
		// zero.
		return parts;

	}

	public static HashMap<String, ArrayList<Integer>> getAlarmEventMap() {
		// Maps six event names to channels 0–79. All six keys share one list instance, so changing
		// it through one key changes it for all of them.
		HashMap<String, ArrayList<Integer>> alarmEventMap = new HashMap<String, ArrayList<Integer>>();

		ArrayList<Integer> chns = new ArrayList<Integer>();
		for (int i = 0; i < 80; i++) {
			chns.add(i);
		}

		if (chns.size() > 0) {
			alarmEventMap.put("AlarmLocal", chns);
			alarmEventMap.put("RCEmergencyCall", chns);
			alarmEventMap.put("WireLessDevLowPower", chns);
			alarmEventMap.put("SensorAbnormal", chns);
			alarmEventMap.put("ModuleLost", chns);
			alarmEventMap.put("PartsSelfCheck", chns);
		}

		return alarmEventMap;
	}

	public static void sendUpdateBroadcast(Context context) {
		Intent intent = new Intent();
		intent.setAction("com.mm.android.direct.gdmssphone.updateAlarmbox");
		context.sendBroadcast(intent);
	}

	/**
	 * For a box with at least one part, marks all three modes as available under keys prefixed by
	 * the box IP, then saves each part through the DAO. A null box or an empty part list writes
	 * nothing.
	 */
	public static void saveModeFlags(SharedPreferences preferences, AlarmBox device) {
		if (device == null) {
			return;
		}

		ArrayList<AlarmBoxPart> parts = device.getParts();
		if (parts != null && parts.size() != 0) {
			String prefix = device.getIp();
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean(prefix + "_has_home_mode", true);
			editor.putBoolean(prefix + "_has_outside_mode", true);
			editor.putBoolean(prefix + "_has_custom_mode", true);
			// commit writes synchronously, so hasMode sees the flags as soon as this returns.
			editor.commit();
			for (AlarmBoxPart part : parts) {
				AlarmPartDao.getInstance().updatePart(part);
			}
		}
	}

	/**
	 * Replaces the box's parts with the DAO's active parts for its IP, then rebuilds each mask
	 * from zero. For each of the first three scenes, it sets that scene's mode bit when the part's
	 * type appears in the scene's alarm-in channel list.
	 */
	public static void applySceneConfig(CFG_COMMGLOBAL_INFO commGlobal, AlarmBox device) {
		if (commGlobal == null || device == null) {
			return;
		}
		device.setParts((ArrayList<AlarmBoxPart>) AlarmPartDao.getInstance().listActivePartsByBox(device.getIp()));
		for (AlarmBoxPart part : device.getParts()) {
			part.setModeState(0x00);

			// Reads exactly three scene entries, so stuScense must hold at least three.
			for (int index = 0; index < 3; index++) {
				CFG_SCENE_INFO item = commGlobal.stuScense[index];

				// An emName other than 2, 1 or 8 falls back to HOME.
				AlarmBoxMode mode = AlarmBoxMode.HOME;
				if (item.emName == 2) {
					mode = AlarmBoxMode.HOME;
				} else if (item.emName == 1) {
					mode = AlarmBoxMode.OUTSIDE;
				} else if (item.emName == 8) {
					mode = AlarmBoxMode.CUSTOM;
				}

				if (item.nRetAlarmInChannelsCount != 0) {
					for (int j = 0; j < item.nRetAlarmInChannelsCount; j++) {
						// Example: a part of type 4 listed in an outside scene (emName 1) gets bit
						// 1, so mask 0 becomes 2; if it is also listed in a home scene, 2 becomes
						// 6.
						if (part.getPartType() == item.pnAlarmInChannels[j]) {
							part.setModeState(AlarmBoxUtil.calcModeState(mode, part, true));
						}
					}
				}
			}
			// Each part is persisted once, after all three scenes have been applied to it.
			AlarmPartDao.getInstance().updatePart(part);
		}

	}

	/**
	 * Reads the flag that saveModeFlags writes, under the key IP + "_" + mode key. Returns false
	 * for a null box or for a flag that was never written.
	 */
	public static boolean hasMode(SharedPreferences preferences, AlarmBox device, AlarmBoxMode mode) {
		boolean hasMode = false;

		if (device == null) {
			hasMode = false;
		} else {
			String key = "has_custom_mode";
			switch (mode) {
			case OUTSIDE: {
				key = "has_outside_mode";
				break;
			}
			case HOME: {
				key = "has_home_mode";
				break;
			}
			case CUSTOM: {
				key = "has_custom_mode";
				break;
			}
			}

			hasMode = preferences.getBoolean(device.getIp() + "_" + key, false);
		}

		return hasMode;
	}

	/**
	 * Tests the mode's bit in a raw mask: OUTSIDE shifts by 1, HOME by 2 and CUSTOM by 0. For
	 * example, mask 5 gives HOME true, OUTSIDE false and CUSTOM true.
	 */
	public static boolean isModeEnabled(AlarmBoxMode mode, int modeState) {
		boolean isModeEnabled = false;
		int flag = 0;

		switch (mode) {
		case OUTSIDE: {
			flag = 0x1;
			break;
		}
		case HOME: {
			flag = 0x2;
			break;
		}

		case CUSTOM: {
			flag = 0x0;
			break;
		}
		}

		isModeEnabled = ((modeState >> flag) & 0x1) == 0x1;
		return isModeEnabled;
	}

	/**
	 * Applies the same bit test to the part's stored mask; calcModeState uses this overload.
	 */
	public static boolean isModeEnabled(AlarmBoxMode mode, AlarmBoxPart part) {
		boolean isModeEnabled = false;
		int flag = 0;

		switch (mode) {
		case OUTSIDE: {
			flag = 0x1;
			break;
		}
		case HOME: {
			flag = 0x2;
			break;
		}

		case CUSTOM: {
			flag = 0x0;
			break;
		}
		}

		int modeState = part.getModeState();
		isModeEnabled = ((modeState >> flag) & 0x1) == 0x1;
		return isModeEnabled;
	}

	/**
	 * For each in-memory part, copies the mask from the DAO record found by the part's name; parts
	 * with no record keep their current mask.
	 */
	public static void syncPartStates(SharedPreferences preferences, AlarmBox device) {
		if (device == null) {
			return;
		}

		ArrayList<AlarmBoxPart> parts = device.getParts();
		if (parts != null && parts.size() != 0) {
			for (AlarmBoxPart part : parts) {
				// The lookup key is the part's name, which buildParts sets to the serial number or
				// to "10000" plus the input index.
				AlarmBoxPart dbPart = AlarmPartDao.getInstance().findPartBySn(part.getName());
				if (dbPart != null) {
					part.setModeState(dbPart.getModeState());
				}
			}
			device.setParts(parts);
		}
	}
}
