package com.calnelor.phoenix.bill.web.client;

import com.calnelor.phoenix.bill.client.api.BillQueryApi;
import com.calnelor.phoenix.bill.client.model.BillDetailResponse;
import com.calnelor.phoenix.bill.client.model.BillItemResponse;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.BillSummaryResponse;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 查询类
 *
 * @see BillQueryApi
 */
@FeignClient(
        value = "phoenix-bill-service",
        path = "/ms/api/v1/bill")
public interface BillQueryClient extends BillQueryApi {

    // The bill service serves these too (its query controller overrides them), but BillQueryApi does
    // not declare them: the paths are those of the pages' BillQueryApi without seller/ or purchase/.
    @PostMapping(value = "/detail-mode/list", produces = "application/json")
    BillDetailResponse getBillListByDetail(@RequestBody BillSearchModel searchModel);

    @PostMapping(value = "/head-mode/detail/list", produces = "application/json")
    BillItemResponse getBillDetailList(@RequestBody BillSearchModel searchModel);

    @PostMapping(value = "/head-mode/summary", produces = "application/json")
    BillSummaryResponse summaryBill(@RequestBody BillSearchModel searchModel);

    @PostMapping(value = "/detail-mode/summary", produces = "application/json")
    BillSummaryResponse summaryByDetail(@RequestBody BillSearchModel searchModel);
}
