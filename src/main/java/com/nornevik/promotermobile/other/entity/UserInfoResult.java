/*
 * Extends BaseResult with a result-code string and a nested UserInfoResult of the same type, so
 * one JSON payload can carry a further object of this shape inside it.
 */
package com.nornevik.promotermobile.other.entity;

import com.google.gson.annotations.SerializedName;
import com.nornevik.promotermobile.system.entity.BaseResult;

public class UserInfoResult extends BaseResult{
	
	// BaseResult的result是成败标志, Gson不允许同名字段, 结果代码以resultCode传送
	@SerializedName("resultCode")
	private String	result	;
	
	private UserInfoResult	userInfoResult	;

	public String getResult(){
		return result;
	}

	public void setResult(String result){
		this.result = result;
	}

	public UserInfoResult getUserInfoResult(){
		return userInfoResult;
	}

	public void setUserInfoResult(UserInfoResult userInfoResult){
		this.userInfoResult = userInfoResult;
	}
	
	
	
	
	

}
