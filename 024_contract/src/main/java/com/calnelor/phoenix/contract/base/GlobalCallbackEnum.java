/*
 * Shared response codes, each with a user-facing Chinese message, used as BaseCallbackEnum values
 * across the service.
 */
package com.calnelor.phoenix.contract.base;

public enum GlobalCallbackEnum implements BaseCallbackEnum {
	
	SUCCESS(1,"操作成功"),
	SERVICE_ERROR(500,"网络不给力，请稍后重试~"),
	BUSINESS_ERROR(420,"业务异常，请联系客服"),

	BOSS_TOKEN_TIMEOUT(7777,"Token已失效或登录超时，请重新登录"),
	APP_TOKEN_TIMEOUT(9999,"登录信息失效，请重新登录"),
	/**
	 * Underscores are only digit separators, so this literal is the int 99990401.
	 */
	ILLEGAL_REQUEST(9999_0401,"非法请求"),
	ILLEGAL_PARAMETER(9999_100,"非法参数"),
	UN_AUTHORIZE(9999_101,"无授权"),
	
	UN_BIND_PHONE(1000, "为了账号安全，请绑定手机号"),
	OUT_VERSION(1001, "您的版本过旧，请更新版本"),
	
	NOT_FOUND(1002, "相应数据不存在"),
	;
	
	private Integer value;
	
	private String intro;

	@Override
	public Integer getValue() {
		return value;
	}

	/**
	 * An enum constant is one shared instance, so a setter call changes it for every user in the
	 * JVM until it runs again.
	 */
	public void setValue(Integer value) {
		this.value = value;
	}

	@Override
	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	private GlobalCallbackEnum(Integer value,String intro){
		this.value = value;
		this.intro = intro;
	}

	}
