package com.calnelor.phoenix.bill.app.api.model;

import com.calnelor.xplatframework.apimodel.BaseAsyncResponse;

import lombok.Data;

/**
 * @ClassName:BillMakeInvoiceResponse
 * @Description: 开票查询(分票)响应接口
 */

@Data
public class BillMakeInvoiceResponse extends BaseAsyncResponse {


}
