/*
 * Response holding a list of AutoSplitRequestInfo with its total count. ok and fail set these
 * fields and the inherited code and message, then return this for chaining.
 */
package com.calnelor.phoenix.bill.client.model;

import com.calnelor.xplatframework.apimodel.BaseResponse;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

public class SplitFailResponse extends BaseResponse {

	@ApiModelProperty("单据主信息列表")
	private List<AutoSplitRequestInfo> result;

	@ApiModelProperty("单据主列表记录总数")
	private long total = 0;

	public SplitFailResponse ok(long total, List<AutoSplitRequestInfo> result) {
		this.total = total;
		this.result = result;
		setCode(Response.OK);
		setMessage("查询成功");
		return this;
	}

	/**
	 * Resets total to 0 and result to null so nothing left by an earlier ok call on the same
	 * instance survives.
	 */
	public SplitFailResponse fail(String message) {
		this.total = 0;
		this.result = null;
		setCode(Response.Fail);
		setMessage(message);
		return this;
	}

	public List<AutoSplitRequestInfo> getResult() {
		return result;
	}

	public void setResult(List<AutoSplitRequestInfo> result) {
		this.result = result;
	}

	public long getTotal() {
		return total;
	}

	public void setTotal(long total) {
		this.total = total;
	}

}
