/*
 * Declares bill maintenance operations: query by sales bill number, updates of operator, Ttitle
 * and company with matching check methods, MQ sending, moving interface records into bills,
 * copying, logistics lookup, AR splitting, rollback, handling of undone matched bills, and saving
 * interface records with their items.
 */
package com.calnelor.phoenix.bill.services;

import com.calnelor.phoenix.bill.client.model.BillCompanyNameRequest;
import com.calnelor.phoenix.bill.client.model.BillOperatorRequest;
import com.calnelor.phoenix.bill.client.model.BillTtitleRequest;
import com.calnelor.phoenix.bill.client.model.CopySalesBillRequest;
import com.calnelor.phoenix.bill.client.model.DataDistributeModel;
import com.calnelor.phoenix.bill.client.model.QueryBIllByNoRequest;
import com.calnelor.phoenix.bill.client.model.QueryUnDoneBillModel;
import com.calnelor.phoenix.bill.client.model.SendMqModel;
import com.calnelor.phoenix.bill.client.model.SplitBillRequest;
import com.calnelor.phoenix.bill.listeners.event.BillItemsSplitEvent;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.seller.invoice.client.model.FullTraceResultResponse;
import com.calnelor.seller.invoice.client.model.LogisticsTrackRequest;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;

import java.util.List;
import java.util.Map;

public interface BillService {


    Response<List<Map<String, Object>>>  queryBysalesBillNo(QueryBIllByNoRequest request);

    Response updateBillOperator(BillOperatorRequest request);


    Response updateBillTtitle(BillTtitleRequest billTtitleRequest);

    Response updateBillCompany(BillCompanyNameRequest request);

    /**
     * Each check method takes the same request type as its update counterpart, so the exact
     * request can be checked before the update is called.
     */
    Response checkOperator(BillOperatorRequest request);

    Response checkTitle(BillTtitleRequest request);

    Response checkCompany(BillCompanyNameRequest request);

    Response sendMqData(SendMqModel model);

    Response handleBillInterfaceToBill(DataDistributeModel model);

    /**
     * Returns a boxed Integer, not a Response, so callers must allow for null.
     */
    Integer copy(CopySalesBillRequest request);

    List<FullTraceResultResponse> queryLogistics(LogisticsTrackRequest logisticsTrackRequest);

    Response splitBillAR(SplitBillRequest splitBillRequest, UserInfo userInfo);

    Response splittingByEvent(BillItemsSplitEvent billItemsSplitEvent);

    /**
     * Takes a single Long id of a sales bill history record.
     */
    Response rollBack(Long salesBillHistoryId);

    Response queryUndoneMatchBill(QueryUnDoneBillModel unDoneBillModelRes);

    //恢复之前生成蓝票的业务单置为50正常
    Response fixAllMakeBill(QueryUnDoneBillModel model);

    /**
     * The argument is a Map keyed by Long, so each key appears at most once per call.
     */
    Response transferBillToUsingStatusBy(Map<Long,String> exceptionData);

    /**
     * Takes interface head records and interface item records as two separate lists and returns a
     * primitive int.
     */
    int saveSalesBillInterface(List<OrdSalesbillInterfaceEntity> saveSalesbillInterfaces,List<OrdSalesbillInterfaceItemEntity> saveSalesbillInterfaceItems);
}
