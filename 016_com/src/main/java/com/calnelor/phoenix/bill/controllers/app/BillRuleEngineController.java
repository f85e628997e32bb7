/*
 * Exposes the bill rule engine over HTTP: running rules, splitting pre-invoices and bill details,
 * checking whether the business-order engine applies, filtering rules, plus two test endpoints.
 * Each handler passes the request body to BizorderOperationService, WriteBackOriginalService or
 * QueryEngineService. Most handlers wrap the result in a success Response. The split-preInvoice
 * and testSalesbillNos handlers return the service result unwrapped. The two test endpoints read
 * the current user from userInfoHolder on each call, and the controller keeps no state of its own
 * between requests.
 */
package com.calnelor.phoenix.bill.controllers.app;

import com.calnelor.bizorder.data.DirectWriteBack;
import com.calnelor.bizorder.data.settings.RuleData;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleResponse;
import com.calnelor.phoenix.bill.client.model.MakePreviewInvoiceInfo;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.SplitBillItemPreviewRequest;
import com.calnelor.phoenix.bill.configuration.annotation.PhoenixBillApiV1;
import com.calnelor.phoenix.bill.services.engine.BizorderOperationService;
import com.calnelor.phoenix.bill.services.engine.QueryEngineService;
import com.calnelor.phoenix.bill.services.engine.WriteBackOriginalService;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.vavr.control.Either;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@PhoenixBillApiV1
public class BillRuleEngineController {

    /**
     * All four dependencies are final and set only in the constructor, so every request shares
     * these service instances and nothing else.
     */
    final BizorderOperationService bizorderOperationService;

    final WriteBackOriginalService writeBackOriginalService;

    final UserInfoHolder<UserInfo> userInfoHolder;

    final QueryEngineService queryEngineService;

    /**
     * Accepts the holder as a raw UserInfoHolder and stores it in the typed field, so get() is
     * used as returning UserInfo throughout this class.
     */
    public BillRuleEngineController(BizorderOperationService bizorderOperationService, WriteBackOriginalService writeBackOriginalService, UserInfoHolder userInfoHolder, QueryEngineService queryEngineService) {
        this.bizorderOperationService = bizorderOperationService;
        this.writeBackOriginalService = writeBackOriginalService;
        this.userInfoHolder = userInfoHolder;
        this.queryEngineService = queryEngineService;

    }

    /**
     * 执行规则
     */
    @PostMapping("/rules/action/run")
    public Response<List<OrdSalesbillVO>> runRule(@RequestBody GetInvoiceSplitRuleRequest request) {
        // Any failure inside runRules is not caught here, so the call either ends in this success
        // response or in whatever the exception handling around the controller produces.
        List<OrdSalesbillVO> list = bizorderOperationService.runRules(request);
        return Response.ok("运行规则成功", list);
    }

    /**
     * 拆分预制
     */
    @PostMapping("/rules/action/split-preInvoice")
    public GetInvoiceSplitRuleResponse<MakePreviewInvoiceInfo> splitPreInvoice(@RequestBody GetInvoiceSplitRuleRequest request) {
        // Returned unchanged: the service builds the complete response object, including any
        // failure state, so this endpoint adds no Response envelope.
        GetInvoiceSplitRuleResponse<MakePreviewInvoiceInfo> response = bizorderOperationService.splitPreInvoice(request);
        return response;
    }

    /**
     * 拆分明细
     */
    @PostMapping("/rules/action/split-detail")
    public Response<List<OrdSalesbillItemVO>> splitPreDetail(@RequestBody SplitBillItemPreviewRequest request) {
        // The Either's left side carries an error message and its right side carries the split
        // item list; only one of them is present.
        Either<String, List<OrdSalesbillItemVO>> either = bizorderOperationService.splitBizorderDetail(request);
        // A left value becomes a failed Response carrying the service's message; otherwise the
        // right value is returned with a success message.
        if (either.isLeft()) {
            return Response.failed(either.getLeft());
        }
        return Response.ok("拆分成功", either.get());
    }


    /**
     * 是否启用业务单引擎
     */
    @PostMapping("/rules/action/engine/enable")
    public Response<Boolean> isBizorderEngine(@RequestBody GetInvoiceSplitRuleRequest request) {
        // The service's Boolean is passed through as is in a success response.
        Boolean b = bizorderOperationService.isBizorderEngine(request);
        return Response.ok("获取结果成功", b);
    }

    /**
     * 过滤规则
     */
    @PostMapping("/rules/filter")
    public Response<List<RuleData>> filterRules(@RequestBody GetInvoiceSplitRuleRequest request) {
        // The filtered rule list goes back unchanged under a success message.
        List<RuleData> list = bizorderOperationService.filterRules(request);
        return Response.ok(" 查询成功", list);
    }


    @PostMapping("/bizorder/test-writeBack")
    public Response<String> testWriteBack(@RequestBody DirectWriteBack writeBack) {
        // The current user from the request context is handed to the write-back service together
        // with the posted DirectWriteBack.
        UserInfo userInfo = userInfoHolder.get();
        writeBackOriginalService.handleWriteBackOriginal(writeBack, userInfo);
        return Response.ok("测试成功");
    }

    @PostMapping("/testSalesbillNos")
    public List<String> testSalesbillNos(@RequestBody Map<String, String> map) {
        // Expects one comma-separated value under the key "salesbillNo". If the key is absent,
        // split is called on null and throws NullPointerException.
        String salesbillNo = map.get("salesbillNo");
        // Pieces are not trimmed, so "A, B" yields "A" and " B" with its leading space.
        List<String> salesbillnos = Arrays.stream(salesbillNo.split(",")).collect(Collectors.toList());
        // Scopes the lookup to the current user's group id and passes null as the third argument.
        return queryEngineService.querySalesbillNos(salesbillnos, userInfoHolder.get().getGroupId(), null);
    }
}
