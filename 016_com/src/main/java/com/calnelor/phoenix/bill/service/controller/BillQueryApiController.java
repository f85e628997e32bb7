/*
 * Serves the read endpoints of BillQueryApi for sales bills and their items. Most methods hand the
 * request body directly to BillQueryService. The two id-list lookups skip the service and return
 * rows straight from SalesBillQueryDao. querySalesbillByBillNo differs from the rest by extracting
 * the bill number from its model and passing only that string. No endpoint here reads the caller's
 * UserInfo or changes its result.
 */
package com.calnelor.phoenix.bill.service.controller;

import com.calnelor.phoenix.bill.client.api.BillQueryApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.BillDetailResponse;
import com.calnelor.phoenix.bill.client.model.BillItemResponse;
import com.calnelor.phoenix.bill.client.model.BillMainExt;
import com.calnelor.phoenix.bill.client.model.BillRequest;
import com.calnelor.phoenix.bill.client.model.BillResponse;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.BillSummaryResponse;
import com.calnelor.phoenix.bill.client.model.QueryBillItemModel;
import com.calnelor.phoenix.bill.client.model.QueryBillItemResponse;
import com.calnelor.phoenix.bill.client.model.QueryBillModel;
import com.calnelor.phoenix.bill.client.model.SearchModelResponse;
import com.calnelor.phoenix.bill.client.model.TargetBillNoRequest;
import com.calnelor.phoenix.bill.client.model.TargetBillNoResponse;
import com.calnelor.phoenix.bill.client.model.UploadBillItems;
import com.calnelor.phoenix.bill.client.model.UploadBillMain;
import com.calnelor.phoenix.bill.core.service.BillQueryService;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillQueryDao;

import io.swagger.annotations.ApiParam;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * <pre>
 *  BillQuery Controller
 * </pre>
 *
 */
@RestController
@MsPhoenixBillApi
public class BillQueryApiController implements BillQueryApi {

	/**
	 * Both dependencies are field-injected by Spring, unlike the constructor injection in the
	 * sibling controllers, so they are set only after construction.
	 */
	@Autowired
    BillQueryService billQueryService;
	@Autowired
	SalesBillQueryDao salesBillQueryDao;
	
	/**
	 * <pre>
	 *   获取销方单据
	 * </pre>
	 * @param billSearchModel
	 * @return
	 */
	@Override
	public BillResponse getBillList(@ApiParam(value = "请求体", required = true) @RequestBody BillSearchModel billSearchModel) {
	    return billQueryService.getBillList(billSearchModel);
	}

    /**
     * <pre>
     *   获取销方单据明细
     * </pre>
     *
     * @param billSearchModel
     * @return
     */
    @Override
    public BillDetailResponse getBillListByDetail(@ApiParam(value = "请求体", required = true) @RequestBody BillSearchModel billSearchModel) {
        // This method and getBillDetailList carry the same Javadoc but call different service
        // methods and return different types: BillDetailResponse here, BillItemResponse there.
        return billQueryService.getBillListByDetail(billSearchModel);
    }

	/**
	 * <pre>
	 *   获取销方单据明细
	 * </pre>
	 * @param billSearchModel
	 * @return
	 */
    @Override
    public BillItemResponse getBillDetailList(@ApiParam(value = "请求体", required = true) @RequestBody BillSearchModel billSearchModel) {
        // Both summary endpoints below also take the same BillSearchModel but call summaryBill and
        // summaryByDetail respectively.
        return billQueryService.getBillDetailList(billSearchModel);
    }

    @Override
    public BillSummaryResponse summaryBill(@ApiParam(value = "请求体", required = true) @RequestBody BillSearchModel billSearchModel) {
        return billQueryService.summaryBill(billSearchModel);
    }

    @Override
    public BillSummaryResponse summaryByDetail(@ApiParam(value = "请求体", required = true) @RequestBody BillSearchModel billSearchModel) {
        return billQueryService.summaryByDetail(billSearchModel);
    }

    @Override
    public SearchModelResponse getSearchModelResponse(@ApiParam(value = "请求体", required = true) @RequestBody BillRequest billRequest) {
        return billQueryService.getSearchModelResponse(billRequest);
    }

	@Override
	public List<UploadBillMain> querySalesbillMainByIds(@ApiParam(value = "请求体", required = true) @RequestBody List<Long> salesbillIds) {
		// The list of ids goes straight to the DAO method getSuccessUploadMain, so no
		// service-layer logic runs on this path; the item lookup below works the same way through
		// getSalesbillItemsByItemIds.
		return salesBillQueryDao.getSuccessUploadMain(salesbillIds);
	}

	@Override
	public List<UploadBillItems> querySalesbillItemByIds(@ApiParam(value = "请求体", required = true) @RequestBody List<Long> salesbillItemIds) {
		return salesBillQueryDao.getSalesbillItemsByItemIds(salesbillItemIds);
	}

	@Override
	public List<BillMainExt> querySalesbillByBillNo(@RequestBody QueryBillModel model) {
		// Only salesbillNo is read from the model, so no other field of QueryBillModel reaches the
		// service.
		String salesbillNo = model.getSalesbillNo();
		return billQueryService.querySalesbillByBillNo(salesbillNo);
	}

    @Override
    public TargetBillNoResponse queryTargetBillNo(@ApiParam("查询合并后单据号码")
                                                  @RequestBody TargetBillNoRequest targetBillNoRequest) {
        return billQueryService.queryTargetBillNo(targetBillNoRequest);
    }

    @Override
    public QueryBillItemResponse querySalesbillItemByBillNo(
            @RequestBody QueryBillItemModel model) {
        // Unlike querySalesbillByBillNo, the whole QueryBillItemModel is forwarded to the service.
        return billQueryService.querySalesbillItemByBillNo(model);
    }
}
