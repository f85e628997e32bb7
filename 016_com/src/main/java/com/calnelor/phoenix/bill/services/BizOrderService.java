package com.calnelor.phoenix.bill.services;

import com.calnelor.phoenix.bill.client.model.OrderDetailVO;
import com.calnelor.phoenix.bill.client.model.OrderIssueVO;
import com.calnelor.phoenix.bill.client.model.OrderVO;
import com.calnelor.phoenix.bill.repository.model.OrdItemSpecialBusinessInfoEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillVehicleInfoEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillVehicleInfoExample;
import com.calnelor.xplatframework.model.Response;

import java.util.List;
import java.util.Map;

/**
 * Order-side operations over bills, items and vehicle info. batchOperation receives the same items
 * both as a list and as a map keyed by Long id, and the caller must keep the two consistent.
 * fastQueryOrder takes two header maps with different value types, Object in map and String in
 * headersMap, so the two are not interchangeable. batchUpdate returns an int count and needs a
 * type and a tenantId alongside the bills. convertBizOrderQueryErrorMsg builds only a String from
 * its four inputs, with a numeric Long reasonCode.
 */
public interface BizOrderService {
    /**
     * 批量操作
     *
     * @param effectiveBills
     * @param specialItemIds
     * @param itemIds
     * @param itemMap
     * @param billIds
     * @param specialItemsFromRpc
     * @return
     */
    List<OrderIssueVO> batchOperation(List<OrdSalesbillEntity> effectiveBills, List<OrdSalesbillVehicleInfoEntity> specialItemIds, List<OrdSalesbillItemEntity> itemIds,
                                            Map<Long, OrdSalesbillItemEntity> itemMap, List<Long> billIds, List<OrdItemSpecialBusinessInfoEntity> specialItemsFromRpc);

    /**
     * 获取车辆信息
     *
     * @param example
     * @return
     */
    List<OrdSalesbillVehicleInfoEntity> queryVehicleInfo(OrdSalesbillVehicleInfoExample example);

    /**
     * 获取订单明细
     *
     * @param example
     * @return
     */
    List<OrdSalesbillItemEntity> queryItems(OrdSalesbillItemExample example);

    /**
     * 通过 订单ID 获取 单据 商品信息
     *
     * @param bizOrderIdList list
     * @param orderSource    source
     * @param buyerTaxNo     buyertaxno
     * @param map            headers
     * @param headersMap     headersmap
     * @return OrderVO
     */
    Response<List<OrderVO<OrderDetailVO>>> fastQueryOrder(List<String> bizOrderIdList, String orderSource,
                                                                 String buyerTaxNo, Map<String, Object> map,
                                                                 Map<String, String> headersMap);

    /**
     * 批量更新订单
     *
     * @param bills
     * @return
     */
    int batchUpdate(List<OrdSalesbillEntity> bills, Integer type, Long tenantId);

    /**
     *
     * @param serialNo
     * @param reason
     * @param reasonCode
     * @param consumerOrderNo
     * @return
     */
    String convertBizOrderQueryErrorMsg(String serialNo, String reason, Long reasonCode, String consumerOrderNo);
}
