package com.calnelor.phoenix.bill.app.api.model;

import com.calnelor.xplatframework.apimodel.BasePollingRequest;

import lombok.Data;

/**
 * 开票查询(分票)轮询接口
 */
@Data
public class BillMakeInvoicePollingRequest extends BasePollingRequest {

}
