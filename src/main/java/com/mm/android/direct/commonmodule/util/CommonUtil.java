/*
 * Static helpers for password checks, alarm-type labels and raw data conversion, with no shared
 * state. validatePassword and getPasswordStrength walk the text the same way, counting digits,
 * lower-case and upper-case letters and treating every other character as a symbol.
 * validatePassword also calls containsCjkPunctuation to reject characters from a fixed Unicode
 * set. bitmaskToIndices and indicesToBitmask convert in opposite directions between a 16-int,
 * 512-bit mask and a list of set bit positions.
 */
package com.mm.android.direct.commonmodule.util;

import android.content.Context;

import com.mm.android.direct.evoplusLite.R;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 字符检查、拼接公共函数定义
 */
public class CommonUtil {
    /**
     * 函数功能描述：这个函数检查参数password1 password2两个字符串是否符合规范。该两个参数相互匹配，才能为检测通过。
     *
     * @return 60000 检测通过；60001 两次输入不一致；60002 含有非法字符；60003 长度不足或只含一种字符
     */
    public static int validatePassword(String password1, String password2) {
        // Class counts come from password1 only and are taken before the equality check.
        // Character.isDigit, isLowerCase and isUpperCase are Unicode-aware, so non-ASCII letters
        // and digits count too. A null password1 throws here.
        int digit = 0;
        int lower = 0;
        int upper = 0;
        int symbol = 0;
        int length = password1.length();
        for (int i = 0; i < length; i++) {
            if (Character.isDigit(password1.charAt(i))) {
                digit++;
            } else if (Character.isLowerCase(password1.charAt(i))) {
                lower++;
            } else if (Character.isUpperCase(password1.charAt(i))) {
                upper++;
            }
        }

        // Everything that is not a digit or a cased letter counts as a symbol, including spaces
        // and CJK characters.
        symbol = length - lower - upper - digit;
        // Checks run in a fixed order: a mismatch (60001) comes first, then forbidden characters
        // (60002), then a length under 8 or a single class (60003). Example: "abc12345" typed
        // twice has 3 lower and 5 digits at length 8, so the result is 60000. "abcdefgh" gives
        // 60003, and so do two empty strings.
        if (password1.equals(password2)) {
            if (password1.contains(" ") || password1.contains("'") || password1.contains("\"")
                    || password1.contains(";") || password1.contains(":") || password1.contains("&")
                    || containsCjkPunctuation(password1)) {
                return 60002; /* 密码中含有非法字符(如空、中文字符、引号) */
            } else if (password1.length() < 8) {
                return 60003;
            } else {
                // Rejects only passwords made entirely of one class; two classes pass, e.g.
                // "12345678a".
                if (length == lower || length == upper || length == digit || length == symbol) {
                    return 60003; /* 如果只是包含某一种字符，返回错误. */
                }
            }

        } else {
            return 60001; /* 两次密码输入不一致 */
        }

        return 60000;
    }

    /**
     * Maps an event type code to a localized label and falls back to the PIR alarm text for any
     * unrecognized code. The push_type array must have at least eight entries, because indices up
     * to 7 are read. NoAnswerCall and CallNoAnswered share index 4. A null type throws on the
     * first equals.
     */
    public final static String getPushTypeName(Context context, String type) {
        String[] typeNames = context.getResources().getStringArray(R.array.push_type);
        String pushType = context.getString(R.string.remote_type_alarm_PIR);
        if (type.equals("AlarmLocal")) {
            pushType = typeNames[3];
        } else if (type.equals("VideoMotion")) {
            pushType = context.getString(R.string.push_type_vedio_motion);
        } else if (type.equals("VideoBlind")) {
            pushType = typeNames[1];
        } else if (type.equals("StorageNotExist")) {
            pushType = typeNames[5];
        } else if (type.equals("StorageLowSpace")) {
            pushType = typeNames[6];
        } else if (type.equals("StorageFailure")) {
            pushType = typeNames[7];
        } else if (type.equals("NoAnswerCall")) {
            pushType = typeNames[4];
        } else if (type.equals("CallNoAnswered")) {
            pushType = typeNames[4];
        } else if (type.equals("FaceDetection")) {
            pushType = typeNames[2];
        } else if (type.equals("PreventRemove")) {
            pushType = context.getString(R.string.push_type_prevent_remove);
        } else if (type.equals("ActiveInfrared")) {
            pushType = context.getString(R.string.push_type_active_infrared);
        } else if (type.equals("GasSensor")) {
            pushType = context.getString(R.string.push_type_gas_sensor);
        } else if (type.equals("SmokingSensor")) {
            pushType = context.getString(R.string.push_type_smoking_sensor);
        } else if (type.equals("UrgencyButton")) {
            pushType = context.getString(R.string.push_type_urgency_button);
        } else if (type.equals("DoorMagnetism")) {
            pushType = context.getString(R.string.push_type_door_magnetism);
        } else if (type.equals("Steal")) {
            pushType = context.getString(R.string.push_type_steal);
        } else if (type.equals("Perimeter")) {
            pushType = context.getString(R.string.push_type_perimeter);
        } else if (type.equals("DoorBell")) {
            pushType = context.getString(R.string.push_type_door_bell);
        } else if (type.equals("HeatImagingTemper")) {
            pushType = context.getString(R.string.push_type_temperature);
        } else if (type.equals("FireWarning")) {
            pushType = context.getString(R.string.push_type_firewaring);
        } else if (type.equals("VideoUnFocus")) {
            pushType = context.getString(R.string.push_type_unfocus_detection);
        } else if (type.equals("CrossLineDetection")) {
            pushType = context.getString(R.string.push_type_crossLine_detection);
        } else if (type.equals("CrossRegionDetection")) {
            pushType = context.getString(R.string.push_type_crossregion_detection);
        } else if (type.equals("LeftDetection")) {
            pushType = context.getString(R.string.push_type_left_detection);
        } else if (type.equals("TakenAwayDetection")) {
            pushType = context.getString(R.string.push_type_takenaway_detection);
        } else if (type.equals("SceneChange")) {
            pushType = context.getString(R.string.push_type_scenechange);
        } else if (type.equals("AudioAnomaly")) {
            pushType = context.getString(R.string.push_type_audio_detection);
        } else if (type.equals("BetweenRulesTemperDiffAlarm")) {
            pushType = context.getString(R.string.push_type_difference_in_temperature);
        } else if (type.equals("HotSpotWarning")) {
            pushType = context.getString(R.string.push_type_hotspot_warning);
        } else if (type.equals("ColdSpotWarning")) {
            pushType = context.getString(R.string.push_type_coldspot_warning);
        } else if (type.equals("FaceOverHeating")) {
            pushType = context.getString(R.string.push_type_fever_warning);
        } else if (type.equals("RCEmergencyCall")) {
            pushType = context.getString(R.string.push_type_alarmbox_rcemergencycall);
        } else if (type.equals("WireLessDevLowPower")) {
            pushType = context.getString(R.string.push_type_alarmbox_wireLessDevLowPower);
        } else if (type.equals("SensorAbnormal")) {
            pushType = context.getString(R.string.push_type_alarmbox_SensorAbnormal);
        } else if (type.equals("ModuleLost")) {
            pushType = context.getString(R.string.push_type_alarmbox_ModuleLost);
        } else if (type.equals("PartsSelfCheck")) {
            pushType = context.getString(R.string.push_type_alarm_parts_self_check);
        } else if (type.equals("UnderVoltage")) {
            pushType = context.getString(R.string.push_type_under_voltage);
        } else if (type.equals("OverVoltage")) {
        	pushType = context.getString(R.string.push_type_over_voltage);
        } else if (type.contains("SceneChange")) {
            pushType = context.getString(R.string.push_type_scenechange);
        } else if (type.contains("LeHeadDetection")) {
            pushType = context.getString(R.string.push_type_lehead_detection);
        } else if (type.contains("AlarmNet")) {
            pushType = context.getString(R.string.push_type_net_alarm);
        } else if (type.contains("NetMonitorAbort")) {
            pushType = context.getString(R.string.push_type_pic_outline);
        } else if (type.contains("AlarmIPC")) {
            pushType = context.getString(R.string.push_type_pic_outside);
        } else if(type.contains("AlarmBoxAlarm")){
        	pushType = context.getString(R.string.push_type_alarm_box);
        }

        return pushType;
    }

    public static String bytesToString(byte[] bytes) {
        String string = "";
        try {
            string = new String(bytes, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // indexOf(0) searches for the char U+0000. Example: bytes 0x61 0x62 0x00 0x00 decode to
        // "ab" plus two NULs and are cut to "ab". If decoding threw, the initial value is
        // returned.
        int firstZeroIndex = string.indexOf(0);
        if (firstZeroIndex != -1) {
            string = string.substring(0, firstZeroIndex);
        }
        return string;
    }

    public static boolean isValidEmail(String email) {
        String eMailPattern = "^[a-z0-9A-Z][\\w\\._]*[a-z0-9A-Z]+@[a-z0-9A-Z-_]+\\.([A-Za-z]{2,4})";
        Pattern pattern = Pattern.compile(eMailPattern);
        Matcher ma = pattern.matcher(email);
        return ma.find();
    }

    /**
     * Unpacks the byte most significant bit first, so bs[0] holds bit 7 and bs[7] holds bit 0.
     * Example: 5 gives {0,0,0,0,0,1,0,1}. Sign extension from the arithmetic shift does not
     * matter, because each of the eight steps reads only the low bit; -1 gives all ones.
     */
    public static byte[] byteToBits(byte b) {
        byte[] bs = new byte[8];
        for (int i = 7; i >= 0; i--) {
            bs[i] = (byte) (b & 0x1);
            b >>= 1;
        }
        return bs;
    }

    /**
     * 将位掩码int[]转换成置位索引的int型数组，方便作数组的访问
     *
     * @param value
     * @return
     */
    public static int[] bitmaskToIndices(int[] value) {
        // value must hold at least 16 ints. Bit j of value[i] becomes index i*32+j, in ascending
        // order. The 512-slot scratch array covers every possible bit before being trimmed to cnt.
        // Example: value[0]=5 and value[1]=1 give {0, 2, 32}.
        int cnt = 0;
        int[] result = new int[512];
        for (int i = 0; i < 16; i++) {
            for (int j = 0; j < 32; j++)
                if ((value[i] & (1 << j)) != 0)
                    result[cnt++] = i * 32 + j;
        }
        int[] result1 = new int[cnt];
        System.arraycopy(result, 0, result1, 0, cnt);
        return result1;
    }

    /**
     * 将索引数组emplate转换成位掩码，mask用来接收返回的数据
     *
     * @param emplate
     * @param mask
     * @return
     */
    public static int[] indicesToBitmask(int[] emplate, int[] mask) {
        // Reverses bitmaskToIndices. Entries are OR-ed in, which is why the clearing loop must run
        // first. Index n sets bit n%32 of mask[n/32], so {0, 2, 32} gives mask[0]=5 and mask[1]=1.
        // mask must reach the largest index divided by 32. A duplicate index just sets the same
        // bit again, and the same array is returned.
        int i = 0;
        // 保证进来的mask数组里面全是0
        for (i = 0; i < mask.length; i++)
            mask[i] = 0;
        for (i = 0; i < emplate.length; i++) {
            mask[emplate[i] / 32] = mask[emplate[i] / 32] | (1 << (emplate[i] % 32));
        }
        return mask;
    }

    /**
     * Returns true as soon as any single character of s falls in the fixed Unicode class of the
     * pattern. validatePassword turns such a match into 60002.
     */
    public static boolean containsCjkPunctuation(String s) throws PatternSyntaxException {
        String pattern = "[\u4e00-\u9fa5\u3002\uff1b\uff0c\uff1a\u201c\u201d\uff08\uff09\u3001\uff1f\u300a\u300b]";
        Pattern pt = Pattern.compile(pattern);

        Matcher matcher = pt.matcher(s);

        return matcher.find();
    }

    /**
     * 函数功能:根据密码字符长度和包含的类型，返回密码强度值
     *
     * @param password
     * @return 密码强度值
     */
    public static int getPasswordStrength(String password) {
        // Scores 5, 10 or 25 by length (at most 4, 5 to 7, 8 or more). It then adds up to 20 for
        // letters, 20 for digits and 25 for symbols, plus a mix bonus, so the range is 5 to 95.
        // Example: "Abc12!" scores 10 + 20 + 20 + 10 + 5 = 65. An empty string scores 5.
        int digit = 0;
        int lower = 0;
        int upper = 0;
        int symbol = 0;
        for (int i = 0; i < password.length(); i++) {
            if (Character.isDigit(password.charAt(i))) {
                digit++;
            } else if (Character.isLowerCase(password.charAt(i))) {
                lower++;
            } else if (Character.isUpperCase(password.charAt(i))) {
                upper++;
            }
        }
        symbol = password.length() - lower - upper - digit;
        int length = password.length();

        int result = 0;

        if (length <= 4) {
            result = 5;
        } else if (length <= 7) {
            result = 10;
        } else if (length >= 8) {
            result = 25;
        }
        // Any letter earns 10, and having both cases earns another 10.
        if (lower == 0 && upper == 0) {
        } else {
            result += 10;
            if (lower > 0 && upper > 0) {
                result += 10;
            }
        }
        if (digit == 1) {
            result += 10;
        } else if (digit > 1) {
            result += 20;
        }

        if (symbol == 1) {
            result += 10;
        } else if (symbol > 1) {
            result += 25;
        }

        // Only one mix bonus applies. All four classes give 5, any three give 3, any two give 2,
        // and a single class gets nothing.
        if (digit > 0 && lower > 0 && upper > 0 && symbol > 0) {
            result += 5;
        } else {
            boolean d, l, u, s;
            d = digit > 0 ? true : false;
            l = lower > 0 ? true : false;
            u = upper > 0 ? true : false;
            s = symbol > 0 ? true : false;
            if ((d && l && u) || (d && l && s) || (d && u && s) || (l && u && s)) {
                result += 3;
            } else if ((d && l) || (d && u) || (d && s) || (l && u) || (l && s) || (u && s)) {
                result += 2;
            }
        }

        return result;
    }
}
