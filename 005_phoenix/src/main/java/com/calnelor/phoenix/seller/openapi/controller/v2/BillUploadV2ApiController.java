/*
 * Maps the business order upload endpoints under a tenant and version path, and most of them
 * delegate directly to BillUploadV2Service. uploadBill also rewrites failure messages after the
 * service returns. For business orders whose upload config sets showActualErrorMessage to false,
 * each message becomes the configured common message. A leading alphanumeric code before the first
 * colon is kept. The rewrite changes the response's failResult map and lists in place and then
 * returns the same response.
 */
package com.calnelor.phoenix.seller.openapi.controller.v2;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderUploadResult;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderUploadViewResult;
import com.calnelor.phoenix.bill.client.model.openv2.OpenV2Response;
import com.calnelor.phoenix.bill.client.model.openv2.PollingSplitResult;
import com.calnelor.phoenix.bill.client.model.openv2.TaskReply;
import com.calnelor.phoenix.seller.openapi.OpenApiPreInvoice;
import com.calnelor.phoenix.seller.openapi.api.v2.BillUploadApi;
import com.calnelor.phoenix.seller.openapi.model.v2.BizOrderUploadData;
import com.calnelor.phoenix.seller.openapi.model.v2.UploadRequest;
import com.calnelor.phoenix.seller.openapi.model.v2.UploadSingleRequest;
import com.calnelor.phoenix.seller.openapi.model.v2.UploadViewRequest;
import com.calnelor.phoenix.seller.openapi.model.v3.RP;
import com.calnelor.phoenix.seller.openapi.service.v2.BillUploadV2Service;
import com.calnelor.seller.invoice.client.model.open.v2.invoice.IssueResult;
import com.calnelor.xlog.core.model.LogContext;
import com.calnelor.xlog.core.utils.ExceptionUtil;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/bizorder/{tenantCode}/default/{version}")
public class BillUploadV2ApiController implements BillUploadApi {

    /**
     * Accepts only a non-empty run of ASCII letters and digits, so a prefix such as "E100" is
     * kept, while "AB-1" or one containing a space is dropped.
     */
    private static final Pattern ERROR_CODE_PATTERN = Pattern.compile("^[0-9a-zA-Z]+$");

    @Autowired
    private BillUploadV2Service billUploadV2Service;

    /**
     * Read from the Spring property BizOrderUploadCommonErrorMessage, so startup needs that
     * property to be defined. It replaces hidden error text.
     */
    @Value("${BizOrderUploadCommonErrorMessage}")
    private String COMMON_ERROR_MESSAGE;

    @Override
    public OpenV2Response<BizOrderUploadResult> uploadBill(@RequestBody UploadRequest uploadRequest) {
        OpenV2Response<BizOrderUploadResult> response = billUploadV2Service.uploadBill(uploadRequest);
        // The rewrite runs only when the code is present, differs from 1, and the result has a
        // failResult map. A null code skips it.
        if (response.getCode() != null && response.getCode() != 1 && response.getResult() != null && response.getResult().getFailResult() != null) {
            // Any exception thrown while rewriting is only recorded as a log point. The response
            // is still returned, possibly with some messages already replaced.
            try {
                processErrorMessage(uploadRequest, response);
            } catch (Exception ex) {
                LogContext.setLogPoint("processErrorMessageOccurException", ExceptionUtil.toDesc(ex));
            }
        }
        return response;
    }

    @Override
    public OpenV2Response<TaskReply> uploadBillAndIssue(@RequestBody UploadRequest uploadRequest) {
        return billUploadV2Service.uploadBillAndIssue(uploadRequest);
    }

    @Override
    public OpenV2Response<List<OpenApiPreInvoice>> uploadBillAndSimpleSplit(@RequestBody UploadSingleRequest uploadRequest) {
        return billUploadV2Service.uploadBillAndSimpleSplit(uploadRequest);
    }

    @Override
    public RP<List<String>> uploadBillAndSimpleIssue(@RequestBody UploadRequest uploadRequest) {
        return billUploadV2Service.uploadBillAndSimpleIssue(uploadRequest);
    }

    @Override
    public OpenV2Response<IssueResult> pollingIssueResult(@PathVariable("taskId") String taskId) { return billUploadV2Service.pollingIssueResult(taskId); }

    @Override
    public OpenV2Response<BizOrderUploadViewResult> uploadBillAndView(@RequestBody UploadViewRequest request) {
        return billUploadV2Service.uploadBillAndView(request);
    }

    @Override
    public OpenV2Response<TaskReply> uploadBillAndSplit(@RequestBody UploadRequest uploadRequest) {
        return billUploadV2Service.uploadBillAndSplit(uploadRequest);
    }

    @Override
    public OpenV2Response<PollingSplitResult> pollingSplitResult(@PathVariable("taskId") String taskId) {
        return billUploadV2Service.pollingSplitResult(taskId);
    }

    @Override
    public OpenV2Response<TaskReply> taskUpload(@RequestBody UploadRequest uploadRequest) {
        return billUploadV2Service.taskUpload(uploadRequest);
    }

    private void processErrorMessage(UploadRequest uploadRequest, OpenV2Response<BizOrderUploadResult> response) {
        Map<String, List<String>> bizOrderErrorMap = Optional.ofNullable(response.getResult())
                .map(BizOrderUploadResult::getFailResult)
                .orElse(null);
        // Returns silently when there is nothing to match against: no failure map or no uploaded
        // orders.
        if (bizOrderErrorMap == null || uploadRequest.getBizOrderUploadData() == null) {
            return;
        }
        // Collects the order numbers whose messages must be hidden. An order qualifies only if its
        // number is non-blank and its config flag is explicitly false. A null config or a null
        // flag keeps the real messages.
        Set<String> bizOrderNos = uploadRequest.getBizOrderUploadData().stream()
                .filter(t -> {
                    if (StringUtils.isBlank(t.getBizOrderNo())) {
                        return false;
                    }
                    BizOrderUploadData.Config config = t.getConfig();
                    if (config != null
                            && config.getShowActualErrorMessage() != null
                            && !config.getShowActualErrorMessage()) {
                        return true;
                    }
                    return false;
                })
                .map(BizOrderUploadData::getBizOrderNo)
                .collect(Collectors.toSet());
        if (bizOrderNos.isEmpty()) {
            return;
        }
        // Records the failure map before the loop changes it, so the original messages stay
        // available in the log context.
        LogContext.setLogPoint("originalErrorMessages", JSON.toJSONString(response.getResult().getFailResult()));
        for (Map.Entry<String, List<String>> entry : bizOrderErrorMap.entrySet()) {
            String bizOrderNo = entry.getKey();
            List<String> originalErrorMessages = entry.getValue();
            // Failure entries for orders not in the hide set keep their messages untouched.
            if (!bizOrderNos.contains(bizOrderNo)) {
                continue;
            }
            // A null or empty message list becomes a new single-element list holding the common
            // message, replaced through the map entry.
            if (CollectionUtils.isEmpty(originalErrorMessages)) {
                entry.setValue(Lists.newArrayList(COMMON_ERROR_MESSAGE));
                continue;
            }
            for (int i = 0; i < originalErrorMessages.size(); i++) {
                String originalErrorMessage = originalErrorMessages.get(i);
                if (StringUtils.isBlank(originalErrorMessage)) {
                    originalErrorMessages.set(i, COMMON_ERROR_MESSAGE);
                    continue;
                }
                int codeColonIndex = originalErrorMessage.indexOf(":");
                // A message with no colon (index -1) or with nothing before its colon (index 0),
                // such as ":x", is replaced completely.
                if (codeColonIndex <= 0) {
                    originalErrorMessages.set(i, COMMON_ERROR_MESSAGE);
                    continue;
                }
                String code = originalErrorMessage.substring(0, codeColonIndex);
                // A prefix that fails the pattern, such as "AB-1", is discarded with the rest of
                // the message.
                if (!ERROR_CODE_PATTERN.matcher(code).matches()) {
                    originalErrorMessages.set(i, COMMON_ERROR_MESSAGE);
                    continue;
                }
                // Only the code survives: the detail after the colon is replaced, and the message
                // is rewritten in the same list position.
                originalErrorMessages.set(i, String.format("%s:%s", code, COMMON_ERROR_MESSAGE));
            }
        }
    }

}
