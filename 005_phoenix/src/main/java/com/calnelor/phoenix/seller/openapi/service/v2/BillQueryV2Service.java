/*
 * Declares the v2 bill query operations: order numbers for a seller and buyer tax number pair,
 * changing the using status of orders, saving a query condition and listing bills for a condition.
 */
package com.calnelor.phoenix.seller.openapi.service.v2;

import com.calnelor.phoenix.bill.client.model.BillMainQueryCondition;
import com.calnelor.phoenix.bill.client.model.BillResponse;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderSaveQueryConditionRequest;
import com.calnelor.phoenix.bill.client.model.openv2.OpenV2Response;
import com.calnelor.xplatframework.model.Response;

import java.util.List;

public interface BillQueryV2Service {

  /**
   * 据采购方和卖方查询订单号
   * @param sellerTaxNo sellerTaxNo
   * @param buyerTaxNo buyerTaxNo
   * @param unused 该字段为是否使用
   * @return Response
   */
  Response<List<String>> queryBizOrderNos(String sellerTaxNo, String buyerTaxNo, boolean unused);

  /**
   * Picks orders by numeric id within one seller id; the overload below picks them by order number
   * and adds a pass flag.
   */
  Response<Void> updateBizOrderUsingStatus(String usingCode, List<Long> usingIds, Integer fromCode, Long sellerId);

  Response<Void> updateBizOrderUsingStatus(String usingCode, boolean pass, List<String> bizNos, Integer fromCode);

  OpenV2Response<String> saveBillQueryCondition(BizOrderSaveQueryConditionRequest saveQueryCondition);

  BillResponse getBillListByCondition(BillMainQueryCondition billMainQueryCondition);
}
