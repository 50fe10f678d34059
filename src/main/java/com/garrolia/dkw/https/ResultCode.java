/*
 * Maps the server's string return codes to the codes and user-facing messages that the request
 * layer reports.
 */
package com.garrolia.dkw.https;

public enum ResultCode {
	/** 成功 */
	SUCCESS("200", "成功"),
	/**暂无数据*/
	NO_DATA("10001","暂无数据"),
	/** 网络 */
	NET_ERROR("10002", "网络不给力，请稍后重试"),
	/** 服务器数据异常  */
	UNKOWN("88888", "服务器数据异常，请重试");

	public String code;
	public String msg;

	ResultCode(String code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	/**
	 * 通过接口返回的错误码返回枚举类型，未知的错误码返回 UNKOWN
	 */
	public static ResultCode getEnum(String code) {
		// Linear search over the constants; a null or unmatched code, such as "666", falls back to
		// UNKOWN.
		for (ResultCode item : ResultCode.values()) {
			if (item.code.equals(code)) {
				return item;
			}
		}
		return UNKOWN;
	}
}
