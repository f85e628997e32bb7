/*
 * Contract for issuing receipts from sales bills through a rule engine: batch and automatic
 * issuing both answer with an Either, engine rule results can be consumed directly or grouped into
 * split groups, and bills with their items can be merged into a receipt response.
 */
package com.calnelor.phoenix.bill.services.optimize;

import com.calnelor.phoenix.bill.client.api.adapter.model.SplitGroup;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.models.receipt.BatchIssueRequest;
import com.calnelor.phoenix.bill.models.receipt.BatchIssueResult;
import com.calnelor.phoenix.bill.models.receipt.ReceiptResponse;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.engine.model.RuleResult;
import com.calnelor.phoenix.esutils.bean.SearchModel;

import io.vavr.control.Either;

import java.util.List;

public interface BatchIssueService {

    /**
     * Callers must check which side is set: a String on the left, a BatchIssueResult on the right.
     */
    Either<String, BatchIssueResult> batchIssueByEngine(BatchIssueRequest request);

    Either<String, BatchIssueResult> autoIssueByEngine(List<OrdSalesbillDetailVO> ordSalesbillDetailEntities, String salesBillId);

    void consumerEnginedResult(List<RuleResult> results);

    ReceiptResponse antMergeByEngine(List<OrdSalesbillEntity> salesbillEntityList, List<OrdSalesbillItemEntity> salesbillItemList);

    List<OrdSalesbillItemEntity> queryItems(SearchModel search);

    List<SplitGroup> parseByPlat(List<RuleResult> resultMap);

}
