/*
 * Contract for looking up the source business orders behind a combined order number for one seller
 * tax number, answered inside the platform's Response.
 */
package com.calnelor.phoenix.seller.openapi.service;

import com.calnelor.phoenix.bill.client.model.openv2.Bizorder;
import com.calnelor.xplatframework.model.Response;

import java.util.List;

/**
 * 业务单来源查询
 */
public interface BizorderSourceService {

    Response<List<Bizorder>> querySourceDetail(String accountType, String sellerTaxNo, String combineBizOrderNo,
                                               Integer size, Long bizorderId);
}
