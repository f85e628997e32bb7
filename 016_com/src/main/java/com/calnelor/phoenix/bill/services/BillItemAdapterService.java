/*
 * Declares one adapter call that adds bill details for a tenant, with a boxed Boolean temporary
 * flag, returning a Response typed as a list of BillReflectVo.
 */
package com.calnelor.phoenix.bill.services;

import com.calnelor.phoenix.bill.client.model.ant.BillDetail;
import com.calnelor.phoenix.bill.client.model.ant.BillReflectVo;
import com.calnelor.xplatframework.model.Response;

import java.util.List;

public interface BillItemAdapterService {

    Response<List<BillReflectVo>> newAddBillDetails(List<BillDetail> billDetails, Boolean isTemporary, Long tenantId);
}
