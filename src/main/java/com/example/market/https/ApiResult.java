/*
 * Response envelope that JsonUtils fills by the JsonField names; data stays encoded text for
 * ApiClient to decode.
 */
package com.example.market.https;

import com.app.commonlibrary.utils.JsonField;

public class  ApiResult
{

	/**
	 * 返回的状态值
	 */
	@JsonField(name="returnCode")
	public String returnCode;
	@JsonField(name="errorMsg")
	public String errorMsg;
	@JsonField(name="data")
	public String data;
	@JsonField(name="url")
	public String url;
}
