/*
 * Response that wraps one page of OrdSalesbillVO records alongside the inherited code and message,
 * and the two from factories build it in a single call.
 */
package com.calnelor.phoenix.bill.client.model;

import com.calnelor.phoenix.esutils.bean.ResPageList;
import com.calnelor.xplatframework.apimodel.BaseResponse;

import io.swagger.annotations.ApiModelProperty;

/**
 * 查询响应类型
 */
public class BillResponse extends BaseResponse {

	@ApiModelProperty(value = "单据主信息列表")
	private ResPageList<OrdSalesbillVO> result;

	/**
	 * Leaves result null, so the reply carries only code and message.
	 */
	public static BillResponse from(Integer code, String message) {
		BillResponse billResponse = new BillResponse();
		billResponse.setCode(code);
		billResponse.setMessage(message);
		return billResponse;
	}

	/**
	 * Sets all three fields, and result keeps the same reference that was passed in.
	 */
	public static BillResponse from(Integer code, String message, ResPageList<OrdSalesbillVO> result) {
		BillResponse billResponse = new BillResponse();
		billResponse.setCode(code);
		billResponse.setMessage(message);
		billResponse.setResult(result);
		return billResponse;
	}

	public ResPageList<OrdSalesbillVO> getResult() {
		return this.result;
	}

	public void setResult(ResPageList<OrdSalesbillVO> result) {
		this.result = result;
	}

}
