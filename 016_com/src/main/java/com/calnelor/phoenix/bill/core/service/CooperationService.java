/*
 * Declares the cooperation bill operations. It covers querying simple bill main and item data by
 * id lists or by a payload map, and pushing sales bills, their status, titles and company names.
 * It also covers updating bills with their items, handling incoming sync and abandon messages,
 * applying to invalidate a bill and sending a lock request for one bill.
 */
package com.calnelor.phoenix.bill.core.service;

import com.calnelor.phoenix.bill.client.model.BillCompanyNameRequest;
import com.calnelor.phoenix.bill.client.model.BillTtitleRequest;
import com.calnelor.phoenix.bill.client.model.CooperInvalidBillAuditVo;
import com.calnelor.phoenix.bill.client.model.SimpleBillItemResponse;
import com.calnelor.phoenix.bill.client.model.SimpleBillMainResponse;
import com.calnelor.phoenix.bill.constant.enums.BillOperationType;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.sqs.model.AbandonBill;
import com.calnelor.phoenix.bill.sqs.model.SyncBill;
import com.calnelor.xplatframework.model.Response;

import java.util.List;
import java.util.Map;

public interface CooperationService {

    SimpleBillMainResponse querySimpleBillMain(List<Long> ids);

    SimpleBillItemResponse querySimpleBillItem(List<Long> ids);

    SimpleBillItemResponse querySimpleInfoOfSalesBillAndBatchNo(Map<String,Object> payload);

    void sendSalesbill(List<OrdSalesbillEntity> billEntities, List<OrdSalesbillItemEntity> items, Map<String, Object> payload);

    void sendSalesBillStatus(List<OrdSalesbillEntity> billEntities, BillOperationType type, String userName);

    void updateSalesBillAndItems(List<OrdSalesbillEntity> billEntities, List<OrdSalesbillItemEntity> items, List<OrdSalesbillItemEntity> needUpdateItems);

    void sendBillTtitle(BillTtitleRequest billTtitleRequest);

    void handleCooperationBill(SyncBill bill);

    void abandonBill(String operator, List<AbandonBill> bills);

    void sendBillCompany(BillCompanyNameRequest request);

    /**
     * This is the only method here that returns a framework Response; the others return void or a
     * query result.
     */
    Response applyInvalidBill(CooperInvalidBillAuditVo cooperInvalidBillAuditVo);

    void sendSapLockRequest(OrdSalesbillEntity salesbill);
}
