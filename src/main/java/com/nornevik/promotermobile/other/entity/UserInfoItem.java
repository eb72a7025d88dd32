/*
 * Mutable holder of the four password-change inputs, each stored and returned as given with no
 * checks in this class.
 */
package com.nornevik.promotermobile.other.entity;

/**
 * 密码修改的输入: 旧密码(或临时密码), 新密码, 新密码确认和短信验证码.
 */
public class UserInfoItem {

	private String oldPassword;
	private String newPassword;
	/**
	 * Nothing here compares this with newPassword, so any match check is left to the code that
	 * fills the form.
	 */
	private String confirmPassword;
	private String verifyCode;

	public String getOldPassword() {
		return oldPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public String getConfirmPassword() {
		return confirmPassword;
	}

	public void setConfirmPassword(String confirmPassword) {
		this.confirmPassword = confirmPassword;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}
}
