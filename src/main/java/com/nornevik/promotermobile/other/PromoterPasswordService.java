/*
 * Calls the promoter server for profile lookup, password change and SMS verification codes, and
 * checks new passwords locally. The session and user ids are read from UserSessionStore once, in
 * the constructor. Each request method returns a Message with code 9040 and a re-login text when
 * the session id is empty. A transport code other than 1000 comes back as HttpHelper built it. A
 * failed or unreadable JSON reply gives 9000 with the server's messages or a parse-failure text,
 * and success gives 1000 with the parsed result object.
 */
package com.nornevik.promotermobile.other;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.nornevik.promotermobile.HttpHelper;
import com.nornevik.promotermobile.other.entity.PromoterInfoResult;
import com.nornevik.promotermobile.other.entity.UserInfoItem;
import com.nornevik.promotermobile.other.entity.UserInfoResult;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.MsgMap;

public final class PromoterPasswordService extends HttpHelper {
    private Context context;
    /**
     * Snapshot taken at construction, so a later login or logout is not seen by this instance.
     */
    private String userId;
    private String sessionId;

    public PromoterPasswordService(Context context) {
        this.context = context;
        // The store must already hold user info with a non-null session id, since the request
        // methods call length() on it.
        sessionId = UserSessionStore.getInstance(this.context).getUserInfo().getSessionId();
        userId = UserSessionStore.getInstance(this.context).getUserInfo().getUserId();
    }

    /**
     * The userId parameter shadows the field: the lookup sends it as promoterId, while the session
     * id is the stored one.
     */
    public Message getPromoterInfo(String userId) {
        String result = "";
        Message msg = new Message();
        // An empty session id returns at once without a network call.
        if (sessionId.length() <= 0) {
            msg.what = 9040;
            msg.obj = "登录超时,请重新登录!";
        } else {
            StringBuffer params = new StringBuffer("");
            params.append("m=getPromoterInfo");
            params.append("&sessionId=" + sessionId);
            params.append("&promoterId=" + userId);
            msg = super.requestStringData("https://m.promoter.example/mobile.mcs", params.toString());
            // Code 1000 means obj holds the raw reply text; any other message is returned as the
            // helper built it.
            if (msg.what == 1000) {
                result = (String) msg.obj;
            } else {
                return msg;
            }

            Gson gson = new Gson();
            try {
                PromoterInfoResult loginInfo = gson.fromJson(result, PromoterInfoResult.class);
                // Each server message value is followed by a newline, so messages A and B give
                // "A\nB\n".
                if (!loginInfo.isResult()) {
                    String errorMsg = "";
                    for (MsgMap item : loginInfo.getMsg()) {
                        errorMsg += item.getValue() + "\n";
                    }

                    msg.what = 9000;
                    msg.obj = errorMsg;
                    return msg;
                }

                msg.what = 1000;
                msg.obj = loginInfo;
            } catch (Exception ex) {
                Log.e("promoter result parse", ex.getMessage());

                msg.what = 9000;
                msg.obj = "结果不能解析";
            }
        }

        return msg;
    }

    /**
     * Sends the old and new passwords with the SMS verify code to a different endpoint from the
     * other two requests.
     */
    public Message changePassword(UserInfoItem userInfo) {
        String result = "";
        Message msg = new Message();
        if (sessionId.length() <= 0) {
            msg.what = 9040;
            msg.obj = "登录超时,请重新登录!";
        } else {
            String oldPassword = userInfo.getOldPassword();
            String newPassword = userInfo.getNewPassword();
            String confirmPassword = userInfo.getConfirmPassword();
            String verifyCode = userInfo.getVerifyCode();

            StringBuffer params = new StringBuffer("");
            params.append("m=updatePassword");
            params.append("&sessionId=" + sessionId);
            params.append("&userId=" + userId);
            params.append("&oldPassword=" + oldPassword);
            params.append("&newPassword=" + newPassword);
            params.append("&verifyCode=" + verifyCode);
            msg = super.requestStringData("https://m.promoter.example/promotermobile.mcs", params.toString());
            if (msg.what == 1000) {
                result = (String) msg.obj;
            } else {
                return msg;
            }

            Gson gson = new Gson();
            try {
                UserInfoResult loginInfo = gson.fromJson(result, UserInfoResult.class);
                if (!loginInfo.isResult()) {
                    String errorMsg = "";
                    for (MsgMap item : loginInfo.getMsg()) {
                        errorMsg += item.getValue() + "\n";
                    }

                    msg.what = 9000;
                    msg.obj = errorMsg;
                    return msg;
                }

                // A successful change clears the password-change reason code and name on the
                // shared session user info.
                UserSessionStore.getInstance(this.context).getUserInfo().setPasswdChangeReasonCode("");
                UserSessionStore.getInstance(this.context).getUserInfo().setPasswdChangeReasonName("");

                msg.what = 1000;
                msg.obj = loginInfo;
            } catch (Exception ex) {
                Log.e("login result parse", ex.getMessage());

                msg.what = 9000;
                msg.obj = "结果不能解析";
            }
        }

        return msg;
    }

    /**
     * Applies the rules in order and returns the message of the first one broken, or an empty
     * string when all pass; all four arguments must be non-null.
     */
    public static String validatePassword(String oldPassword, String newPassword, String confirmPassword, String userId) {
        String errorMsg = "";

        if (oldPassword.length() <= 0) {
            errorMsg = "请输入旧密码";
            return errorMsg;
        }

        if (newPassword.length() <= 0) {
            errorMsg = "请输入新密码";
            return errorMsg;
        }

        if (confirmPassword.length() <= 0) {
            errorMsg = "请输入新密码确认";
            return errorMsg;
        }

        if (!newPassword.equals(confirmPassword)) {
            errorMsg = "新密码和新密码确认必须一致";
            return errorMsg;
        }

        // The equality test runs first, so an identical password gets its own message before the
        // containment check.
        if (userId.equals(newPassword)) {
            errorMsg = "用户ID与密码不能相同";
            return errorMsg;
        }

        if (newPassword.indexOf(userId) != -1) {
            errorMsg = "用户密码不能包含id";
            return errorMsg;
        }

        // any character repeated four times in a row
        boolean repeatNumber = false;
        // For each character, a run of four copies is searched for, so "ab1111cd" is refused when
        // the loop reaches '1'.
        for (int i = 0; i < newPassword.length(); i++) {
            String ch = String.valueOf(newPassword.charAt(i));
            String checkStr = "";
            for (int j = 0; j < 4; j++) {
                checkStr = checkStr + ch;
            }
            if (newPassword.indexOf(checkStr) != -1) {
                repeatNumber = true;
                break;
            }
        }

        if (repeatNumber) {
            errorMsg = "输入密码时不能输入4个以上反复的数字或字母";
            return errorMsg;
        }

        // four or more ascending consecutive characters
        boolean seqNumber = false;
        // length counts characters whose code is one greater than the one before; in "xabcd1" it
        // reaches 4 at 'd'. Descending runs such as "dcba" reset it and pass.
        int length = 1;
        for (int i = 0; i < newPassword.length() - 1; i++) {
            if (newPassword.charAt(i) + 1 == newPassword.charAt(i + 1)) {
                length++;
            } else {
                length = 1;
            }

            if (length >= 4) {
                seqNumber = true;
                break;
            }
        }

        if (seqNumber) {
            errorMsg = "输入密码时不能输入4个以上连续的数字或字母";
            return errorMsg;
        }

        // The nesting refuses letters-only passwords, digits-only passwords, any character outside
        // ASCII letters and digits, and any length outside 8 to 12, all with the same message;
        // "abc12" passes the character tests but fails on its length of 5.
        if (!containsOnly(newPassword, "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz")) {
            if (!containsOnly(newPassword, "0123456789")) {
                if (containsOnly(newPassword, "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789")) {
                    if (newPassword.length() >= 8 && newPassword.length() <= 12) {
                        // The keyboard patterns are matched case-sensitively as substrings, so
                        // "1QAZ" is not caught.
                        if (newPassword.indexOf("2w3e4r") < 0 &&
                            newPassword.indexOf("w2e3r4") < 0 &&
                            newPassword.indexOf("4r3e2w") < 0 &&
                            newPassword.indexOf("r4e3w2") < 0 &&
                            newPassword.indexOf("7u8i9o") < 0 &&
                            newPassword.indexOf("u7i8o9") < 0 &&
                            newPassword.indexOf("9o8i7u") < 0 &&
                            newPassword.indexOf("o9i8u7") < 0 &&
                            newPassword.indexOf("1qaz") < 0) {
                            errorMsg = "";
                        } else {
                            errorMsg = "不能使用键盘上连续字符";
                            return errorMsg;
                        }
                    } else {
                        errorMsg = "密码应为8-12位英文字母和数字的组合";
                        return errorMsg;
                    }
                } else {
                    errorMsg = "密码应为8-12位英文字母和数字的组合";
                    return errorMsg;
                }
            } else {
                errorMsg = "密码应为8-12位英文字母和数字的组合";
                return errorMsg;
            }
        } else {
            errorMsg = "密码应为8-12位英文字母和数字的组合";
            return errorMsg;
        }

        return errorMsg;
    }

    /**
     * Returns true when every character of input occurs in candidate; an empty input returns true.
     */
    private static boolean containsOnly(String input, String candidate) {
        boolean result = true;
        for(int i=0; i<input.length(); i++)
        {
            if(candidate.indexOf(input.charAt(i))==-1)
            {
                return false;
            }
        }
        return result;
    }

    /**
     * Sends the mobile number with a fixed appType of CNSR and reads the reply in the same shape
     * as a password change.
     */
    public Message requestSmsVerifyCode(String mobileNo) {
        String result = "";
        Message msg = new Message();
        if (sessionId.length() <= 0) {
            msg.what = 9040;
            msg.obj = "登录超时,请重新登录!";
        } else {
            StringBuffer params = new StringBuffer("");
            params.append("m=requestSMSVerifyCode");
            params.append("&sessionId=" + sessionId);
            params.append("&userId=" + userId);
            params.append("&mobileNo=" + mobileNo);
            params.append("&appType=CNSR");

            msg = super.requestStringData("https://m.promoter.example/mobile.mcs", params.toString());
            if (msg.what == 1000) {
                result = (String) msg.obj;
            } else {
                return msg;
            }

            Gson gson = new Gson();
            try {
                UserInfoResult loginInfo = gson.fromJson(result, UserInfoResult.class);
                if (!loginInfo.isResult()) {
                    String errorMsg = "";
                    for (MsgMap item : loginInfo.getMsg()) {
                        errorMsg += item.getValue() + "\n";
                    }

                    msg.what = 9000;
                    msg.obj = errorMsg;
                    return msg;
                }

                msg.what = 1000;
                msg.obj = loginInfo;
            } catch (Exception ex) {
                Log.e("requestSMSVerifyCode result parse", ex.getMessage());

                msg.what = 9000;
                msg.obj = "结果不能解析";
            }
        }

        return msg;
    }
}
