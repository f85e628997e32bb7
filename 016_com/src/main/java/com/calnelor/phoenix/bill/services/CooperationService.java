/*
 * Declares the exchange of sales bills with the cooperation platform. It covers simple lookups of
 * bill mains and items by id lists, and pushing bills, items, statuses, titles and company names
 * outward. It also covers applying synced inbound bills as inserts or updates, abandoning bills
 * for a tenant, and applying to invalidate invoices.
 */
package com.calnelor.phoenix.bill.services;

import com.calnelor.phoenix.bill.client.model.BillCompanyNameRequest;
import com.calnelor.phoenix.bill.client.model.BillTtitleRequest;
import com.calnelor.phoenix.bill.client.model.CooperInvalidBillAuditVo;
import com.calnelor.phoenix.bill.client.model.SimpleBillItemResponse;
import com.calnelor.phoenix.bill.client.model.SimpleBillMainResponse;
import com.calnelor.phoenix.bill.core.enums.BillOperationType;
import com.calnelor.phoenix.bill.models.AbandonBill;
import com.calnelor.phoenix.bill.models.SyncBill;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.xplatframework.model.Response;

import java.util.List;
import java.util.Map;

public interface CooperationService {

    /**
     * Returns simple bill main data for the given list of ids.
     */
    SimpleBillMainResponse querySimpleBillMain(List<Long> ids);

    /**
     * Takes a list of bill ids despite the singular parameter name, and returns the same response
     * type as the other item queries.
     */
    SimpleBillItemResponse querySimpleBillItem(List<Long> billId);

    /**
     * 根据发票代码，发票号码获取销方订单和批次号
     * @param param
     * @return
     */
    SimpleBillItemResponse querySimpleInfoOfSalesBillAndBatchNo(Map<String, Object> param);

    /**
     * 根据销方订单记录id批量获取相关信息
     * @param billId
     * @return
     */
    SimpleBillItemResponse queryBillItemsByBillId(List<Long> billId);

    /**
     * Sends bills together with their item entities and an extra untyped map of values.
     */
    void sendSalesbill(List<OrdSalesbillEntity> billList, List<OrdSalesbillItemEntity> ordSalesbillItemEntityList, Map<String, Object> map);

    /**
     * Sends a status string for the given bills, tagged with the kind of bill operation.
     */
    void sendSalesBillStatus(List<OrdSalesbillEntity> ordSalesbillEntityList, BillOperationType billOperationType, String status);

    /**
     * Receives the bills plus two item lists: the items from the request and the items already
     * updated.
     */
    void updateSalesBillAndItems(List<OrdSalesbillEntity> billList, List<OrdSalesbillItemEntity> requestBillItemList, List<OrdSalesbillItemEntity> updatedBillItemList);

    void sendBillTtitle(BillTtitleRequest billTtitleRequest);

    /**
     * Takes a SyncBill and a raw Map; of the two narrower handlers below, only the update path
     * also takes the map.
     */
    void handleCooperationBill(SyncBill syncBill, Map map);

    /**
     * 同步协作平台确认的发票
     *
     * @param syncBill
     */
    void handleCooperationBillInsert(SyncBill syncBill);

    /**
     * 同步协作平台修改的发票
     *
     * @param syncBill
     * @param map
     */
    void handleCooperationBillUpdata(SyncBill syncBill, Map map);

    /**
     * 单据作废(废除单据调用)
     *
     * @param tenantClaim
     * @param abandonBills
     */
    void abandonBill(String tenantClaim, List<AbandonBill> abandonBills);

    void sendBillCompany(BillCompanyNameRequest billCompanyNameRequest);

    /**
     * 协作平台发票作废申请
     * @param auditVo
     * @return
     */
    Response applyInvalidBill(CooperInvalidBillAuditVo auditVo);
}
