/*
 * Turns numeric result codes into localized message text. getErrorMessage picks a string resource
 * through a switch with two fallbacks. The first is the login-timeout text, for listed cases that
 * leave the starting value in place. The second is the connection-failed text, for any code the
 * switch does not list. getTalkErrorMessage does the same for talk results, with a general
 * talk-failure default.
 */
package com.mm.android.direct.commonmodule.util;

import android.content.Context;

import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.direct.evoplusLite.R;

public class ErrorMessageUtil {

    /**
     * 函数功能描述：根据错误码返回对应的提示信息。
     */
    public static String getErrorMessage(int aErrCode, Context aContext) {
        // A null context returns at once, with no resource lookup.
        String strMsg = "";
        if (aContext == null) {
            return strMsg;
        }
        // Cases -2147483546 and -2147483541 only break, so they keep this starting login-timeout
        // text.
        int nResult = R.string.login_timeout;

        switch (aErrCode) {
            case -2147483624:
                nResult = R.string.pb_no_record;
                break;
            case -2147483623:
                nResult = R.string.common_msg_no_permission;
                break;
            case -2147483569:
                nResult = R.string.common_msg_dev_not_supported;
                break;
            case -2147483562:
                nResult = R.string.common_msg_pwd_modify_exceed_times;
                break;
            // Two codes share this branch, and -2147483547 below maps to the same text in its own
            // case.
            case -2147483548:
            case -2147483531:
                nResult = R.string.common_msg_pwd_modify_login_error;
                break;
            case -2147483547:
                nResult = R.string.common_msg_pwd_modify_login_error;
                break;
            case -2147483546:
            case -2147483541:
                // 保持默认的登录超时提示
                break;
            case -2147483545:
                nResult = R.string.login_user_logined;
                break;
            case -2147483544:
                nResult = R.string.login_user_locked;
                break;
            case -2147483543:
                nResult = R.string.login_user_in_black_list;
                break;
            case -2147483542:
                nResult = R.string.login_system_busy;
                break;
            case -2147483540:
                nResult = R.string.common_connect_failed;
                break;
            case -2147483538:
                nResult = R.string.login_out_of_max_con;
                break;

            case -2147483499:
                nResult = R.string.common_msg_pwd_modify_not_allowed;
                break;
            case -2147483498:
                nResult = R.string.common_msg_pwd_modify_pwd_error;
                break;
            case -2147483497:
                nResult = R.string.common_msg_pwd_modify_dif_pwd;
                break;
            case -2147483269:
                nResult = R.string.common_msg_no_permission;
                break;
            case -2147483136:
                nResult = R.string.common_msg_no_permission;
                break;
            case -2147483135:
                nResult = R.string.common_msg_pwd_modify_low_safe;
                break;
            case 20001:
                nResult = R.string.common_msg_unknow_error;
                break;
            case 20003:
                nResult = R.string.common_msg_get_cfg_failed;
                break;
            case 20004:
                nResult = R.string.common_msg_save_cfg_failed;
                break;
            case 20005:
                nResult = R.string.remote_no_alarm_out;
                break;
            // Unlisted codes are logged twice: once as received and once with only the low 16 bits
            // kept, so 131073 logs as 1. The masked value is only logged. The -1 marks the code
            // for the connection-failed fallback below.
            default:
                LogHelper.d("errorcode", aErrCode + "", null);
                int errCode = aErrCode & 65535;
                LogHelper.d("errorcode", errCode + "", null);
                nResult = -1;
                break;
        }

        // The -1 marker is resolved here, so every unlisted code gets the same connection-failed
        // message.
        if (nResult == -1) {
            strMsg = aContext.getString(R.string.common_connect_failed);
        } else {
            strMsg = aContext.getString(nResult);
        }
        return strMsg;
    }

    /**
     * 对讲错误码
     */
    public static String getTalkErrorMessage(int errCode, Context aContext) {
        // Codes 2, 3 and 4 have their own text, and every other code, including 0, keeps the
        // general talk-failed message. Unlike getErrorMessage there is no null check, so a null
        // context throws.
        int nResult = R.string.preview_talk_failed;
        switch (errCode) {
            case 2:
                nResult = R.string.preview_talk_not_supportd;
                break;
            case 3:
                nResult = R.string.preview_talk_format_not_support;
                break;
            case 4:
                nResult = R.string.talk_session_existed;
                break;
        }
        return aContext.getString(nResult);
    }
}
