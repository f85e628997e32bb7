/*
 * Forwards batches of invoices from the open API to two downstream services, PIM invoice upload
 * and batch authentication (勾选), and converts their answers into a BatchInvoiceResponse. Both
 * public flows follow the same path. Each item is copied into a bean and validated, and failures
 * are collected as InvoiceResponseItem entries. If nothing is valid, the flow stops with a failure
 * code; otherwise the client is called once for all valid items. A client exception or a null
 * response marks every input item failed. Otherwise downstream code 1 maps to a success code, and
 * the downstream per-item results are returned followed by the local validation failures. Helpers
 * ending in 1 serve upload, and helpers ending in 2 serve authentication.
 */
package com.calnelor.phoenix.purchaser.openapi.service;

import com.calnelor.phoenix.auth.client.model.MsBatchAuthRequest;
import com.calnelor.phoenix.auth.client.model.MsBatchAuthRequestInvoices;
import com.calnelor.phoenix.auth.client.model.MsBatchAuthResponse;
import com.calnelor.phoenix.auth.client.model.MsBatchAuthResultItem;
import com.calnelor.phoenix.pim.client.model.MsInvoiceUploadRequest;
import com.calnelor.phoenix.pim.client.model.MsInvoiceUploadRequestItem;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceOperateResponse;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceOperateResult;
import com.calnelor.phoenix.purchaser.openapi.bean.BatchAuthRequestBean;
import com.calnelor.phoenix.purchaser.openapi.bean.InvoiceUploadRequestBean;
import com.calnelor.phoenix.purchaser.openapi.bean.SendAuthUserBean;
import com.calnelor.phoenix.purchaser.openapi.client.AuthRequestClient;
import com.calnelor.phoenix.purchaser.openapi.client.PimInvoiceOperateClient;
import com.calnelor.phoenix.purchaser.openapi.model.BatchAuthRequestItem;
import com.calnelor.phoenix.purchaser.openapi.model.BatchInvoiceResponse;
import com.calnelor.phoenix.purchaser.openapi.model.InvoiceResponseItem;
import com.calnelor.phoenix.purchaser.openapi.model.InvoiceUploadRequestItem;
import com.calnelor.phoenix.purchaser.openapi.utils.StreamUtils;
import com.calnelor.purchaser.common.utils.ParamValidatorUtil;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.tenant.security.core.context.UserInfoHolder;

import java.util.List;

import org.apache.commons.compress.utils.Lists;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class MiddlegroundService {

    private static final Logger log = LoggerFactory.getLogger(MiddlegroundService.class);

    /**
     * The INVOICE codes are returned by the upload flow; the AUTHCK codes by the authentication
     * flow.
     */
    private static final String INVOICE_SUCCESS_CODE = "INVOICE0200";
    private static final String INVOICE_FAILURE_CODE = "INVOICE0201";
    public static final String AUTH_SUCCESS_CODE = "AUTHCK0001";
    private static final String AUTH_FAILURE_CODE = "AUTHCK0002";

    /**
     * Compared with Integer.equals, so a null downstream code maps to the failure code instead of
     * throwing.
     */
    private static final Integer ORIGINAL_RESPONSE_CODE_OK = 1;

    @Autowired
    private CommonService commonService;

    @Autowired
    private AuthRequestClient authRequestClient;

    @Autowired
    private PimInvoiceOperateClient pimInvoiceOperateClient;

    /**
     * Example: with three items of which one fails validation, two are uploaded, and the rejected
     * one is appended after the downstream results. An empty input list leaves requestBeans empty
     * and returns INVOICE0201 with an empty result.
     */
    public BatchInvoiceResponse externalDataUpload(List<InvoiceUploadRequestItem> invoices) {
        List<InvoiceResponseItem> errorMsg = Lists.newArrayList();

        // 发票参数校验
        List<InvoiceUploadRequestBean> requestBeans = Lists.newArrayList();
        for (InvoiceUploadRequestItem request : invoices) {
            InvoiceUploadRequestBean requestBean = buildInvoiceUploadRequestBean(request);
            String paramsStrRs = ParamValidatorUtil.checkParamsStr(requestBean);
            if (null != paramsStrRs) {
                // 发票校验未通过
                errorMsg.add(new InvoiceResponseItem().invoiceNo(request.getInvoiceNo()).invoiceCode(request.getInvoiceCode())
                        .isSuccess(false).remark(paramsStrRs));
                continue;
            }
            requestBeans.add(requestBean);
        }
        // No downstream call is made when every item is rejected; the response lists only the
        // validation errors.
        if (CollectionUtils.isEmpty(requestBeans)) {
            return new BatchInvoiceResponse().code(INVOICE_FAILURE_CODE).message("发票校验未通过").result(errorMsg);
        }

        // 发票上传
        MsInvoiceUploadRequest request = buildMsInvoiceUploadRequest(requestBeans);
        MsPimInvoiceOperateResponse response;
        // On an exception or a null response, the failure response is built from the whole input
        // list. Items already rejected by validation then appear with the generic remark instead
        // of their validation message.
        try {
            response = pimInvoiceOperateClient.externalDataUpload(request);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            // 发票同步异常
            return buildFailedBatchInvoiceResponse1(invoices, "发票同步异常");
        }

        if (response == null) {
            // 发票同步失败
            return buildFailedBatchInvoiceResponse1(invoices, "发票同步失败");
        }
        // The top-level code depends only on the downstream status code, not on how many items
        // succeeded, so individual items may still be marked failed under INVOICE0200.
        return new BatchInvoiceResponse().code(transferResponseCode1(response.getCode())).message(response.getMessage())
                .result(parseResult1(response.getResult(), errorMsg));
    }

    /**
     * Same flow as externalDataUpload, but it validates with the bean's own validate method and
     * scopes the request to the current user's organisations. The three timestamps feed the cost
     * logs for validation, the downstream call and the whole request.
     */
    public BatchInvoiceResponse sendBatchAuth(List<BatchAuthRequestItem> requests) {
        long millis = System.currentTimeMillis();

        // 发票参数校验（格式&规则）
        List<InvoiceResponseItem> errorResponseItems = Lists.newArrayList();
        List<BatchAuthRequestBean> requestBeans = Lists.newArrayList();

        long millis1 = System.currentTimeMillis();
        for (BatchAuthRequestItem request : requests) {
            BatchAuthRequestBean requestBean = buildElAuthRequestBean(request);
            // validate returns null for a valid bean, or otherwise the message used as that item's
            // remark.
            String validateResult = requestBean.validate();
            if (validateResult != null) {
                errorResponseItems.add(new InvoiceResponseItem().invoiceNo(request.getInvoiceNo())
                        .invoiceCode(request.getInvoiceCode()).isSuccess(false).remark(validateResult));
                continue;
            }
            requestBeans.add(requestBean);
        }
        log.info("BatchAuthRequest InvoiceParamValidation cost {}ms", costMillis(millis1));

        if (CollectionUtils.isEmpty(requestBeans)) {
            // 发票校验未通过
            return new BatchInvoiceResponse().code(AUTH_FAILURE_CODE).message("发票校验未通过").result(errorResponseItems);
        }

        // The user is read only after validation, so an all-invalid batch needs no user context.
        // Past this point a user must be present in UserInfoHolder, because its tenant id is
        // dereferenced immediately.
        IAuthorizedUser currentUser = UserInfoHolder.get();

        // 获取用户权限
        List<Long> orgIds = commonService.getOrgIdList(currentUser.getTenantId(), currentUser.getId(), null);

        MsBatchAuthRequest request = buildMsBatchAuthRequest(requestBeans, orgIds, currentUser);
        long millis2 = System.currentTimeMillis();
        MsBatchAuthResponse response ;
        try {
            response = authRequestClient.sendBatchAuth(request);
            log.info("BatchAuthRequest sendBatchAuth cost {}ms", costMillis(millis2));
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            log.info("BatchAuthRequest sendBatchAuth cost {}ms", costMillis(millis2));
            return buildFailedBatchInvoiceResponse2(requests, "发票勾选异常");
        }

        if (response == null) {
            // 发票勾选失败
            return buildFailedBatchInvoiceResponse2(requests, "发票勾选失败");
        }
        // The total cost is logged only on this success path; the failure returns above skip it.
        log.info("BatchAuthRequest total cost {}ms", costMillis(millis));
        return new BatchInvoiceResponse().code(transferResponseCode2(response.getCode())).message(response.getMessage())
                .result(parseResult2(response.getResult(), errorResponseItems));
    }

    /**
     * Elapsed wall-clock milliseconds since the given start, for logging only.
     */
    private long costMillis(long millis) {
        return System.currentTimeMillis() - millis;
    }

    /**
     * @Description 构建操作人信息
     */
    @Deprecated
    public SendAuthUserBean buildSendAuthUserBean() {
        return null;
    }

    /**
     * Copies the six fields the authentication service uses: number, code, tax period, effective
     * tax amount and two extension fields.
     */
    private BatchAuthRequestBean buildElAuthRequestBean(BatchAuthRequestItem request) {
        BatchAuthRequestBean requestBean = new BatchAuthRequestBean();
        requestBean.setInvoiceNo(request.getInvoiceNo());
        requestBean.setInvoiceCode(request.getInvoiceCode());
        requestBean.setTaxPeriod(request.getTaxPeriod());
        requestBean.setEffectiveTaxAmount(request.getEffectiveTaxAmount());
        requestBean.setExt1(request.getExt1());
        requestBean.setExt2(request.getExt2());
        return requestBean;
    }

    /**
     * Combines the current user's tenant, id and username with the organisation ids, so the
     * authentication service can scope the batch. Each valid bean becomes one invoice entry, in
     * input order.
     */
    private MsBatchAuthRequest buildMsBatchAuthRequest(List<BatchAuthRequestBean> requestBeans,
                                                       List<Long> orgIds,
                                                       IAuthorizedUser currentUser) {
        MsBatchAuthRequest request = new MsBatchAuthRequest();
        request.setTenantId(currentUser.getTenantId());
        request.setOrgIds(orgIds);
        request.setSysUserId(currentUser.getId());
        request.setSysUserName(currentUser.getUsername());
        request.setInvoices(StreamUtils.map(requestBeans, r -> new MsBatchAuthRequestInvoices()
                .invoiceNo(r.getInvoiceNo())
                .invoiceCode(r.getInvoiceCode())
                .taxPeriod(r.getTaxPeriod())
                .effectiveTaxAmount(r.getEffectiveTaxAmount())
                .ext1(r.getExt1())
                .ext2(r.getExt2())));
        return request;
    }

    /**
     * Maps downstream code 1 to INVOICE0200 and any other value, null included, to INVOICE0201.
     */
    private String transferResponseCode1(Integer responseCode) {
        return ORIGINAL_RESPONSE_CODE_OK.equals(responseCode) ? INVOICE_SUCCESS_CODE : INVOICE_FAILURE_CODE;
    }

    /**
     * The authentication counterpart: 1 becomes AUTHCK0001, and anything else becomes AUTHCK0002.
     */
    private String transferResponseCode2(Integer responseCode) {
        return ORIGINAL_RESPONSE_CODE_OK.equals(responseCode) ? AUTH_SUCCESS_CODE : AUTH_FAILURE_CODE;
    }

    /**
     * errorMessage goes only into the top-level message. Every item gets the fixed remark "发票上传失败"
     * and isSuccess false.
     */
    private BatchInvoiceResponse buildFailedBatchInvoiceResponse1(List<InvoiceUploadRequestItem> invoices, String errorMessage) {
        return new BatchInvoiceResponse()
                .code(INVOICE_FAILURE_CODE)
                .message(errorMessage)
                .result(StreamUtils.map(invoices, i -> new InvoiceResponseItem().invoiceNo(i.getInvoiceNo()).invoiceCode(i.getInvoiceCode())
                        .isSuccess(false).remark("发票上传失败")));
    }

    /**
     * As for upload, but with AUTHCK0002 and the fixed item remark "发票勾选失败".
     */
    private BatchInvoiceResponse buildFailedBatchInvoiceResponse2(List<BatchAuthRequestItem> invoices, String errorMessage) {
        return new BatchInvoiceResponse()
                .code(AUTH_FAILURE_CODE)
                .message(errorMessage)
                .result(StreamUtils.map(invoices, i -> new InvoiceResponseItem().invoiceNo(i.getInvoiceNo()).invoiceCode(i.getInvoiceCode())
                        .isSuccess(false).remark("发票勾选失败")));
    }

    /**
     * When the downstream result list is null or empty, only the local validation errors are
     * returned. Otherwise downstream items come first and local errors follow. For example, two
     * downstream items plus one rejected item give three entries.
     */
    private List<InvoiceResponseItem> parseResult1(List<MsPimInvoiceOperateResult> items, List<InvoiceResponseItem> mergeList) {
        if (CollectionUtils.isEmpty(items)) {
            return mergeList;
        }
        List<InvoiceResponseItem> result = StreamUtils.map(items, i -> new InvoiceResponseItem()
                .invoiceNo(i.getInvoiceNo())
                .invoiceCode(i.getInvoiceCode())
                .isSuccess(i.getIsSuccess())
                .remark(i.getRemark()));
        result.addAll(mergeList);
        return result;
    }

    /**
     * Same merge rule as parseResult1, applied to authentication result items.
     */
    private List<InvoiceResponseItem> parseResult2(List<MsBatchAuthResultItem> items, List<InvoiceResponseItem> mergeList) {
        if (CollectionUtils.isEmpty(items)) {
            return mergeList;
        }
        List<InvoiceResponseItem> result = StreamUtils.map(items, i -> new InvoiceResponseItem()
                .invoiceNo(i.getInvoiceNo())
                .invoiceCode(i.getInvoiceCode())
                .isSuccess(i.getIsSuccess())
                .remark(i.getRemark()));
        result.addAll(mergeList);
        return result;
    }

    /**
     * Copies the twelve upload fields so that ParamValidatorUtil can check them before anything is
     * sent downstream.
     */
    private InvoiceUploadRequestBean buildInvoiceUploadRequestBean(InvoiceUploadRequestItem request) {
        InvoiceUploadRequestBean requestBean = new InvoiceUploadRequestBean();
        requestBean.setInvoiceNo(request.getInvoiceNo());
        requestBean.setInvoiceCode(request.getInvoiceCode());
        requestBean.setStatus(request.getStatus());
        requestBean.setPaperDrewDate(request.getPaperDrewDate());
        requestBean.setPurchaserName(request.getPurchaserName());
        requestBean.setPurchaserTaxNo(request.getPurchaserTaxNo());
        requestBean.setSellerName(request.getSellerName());
        requestBean.setSellerTaxNo(request.getSellerTaxNo());
        requestBean.setTaxAmount(request.getTaxAmount());
        requestBean.setAmountWithTax(request.getAmountWithTax());
        requestBean.setAmountWithoutTax(request.getAmountWithoutTax());
        requestBean.setBusinessNo(request.getBusinessNo());
        return requestBean;
    }

    /**
     * Builds a single upload request holding one item per validated bean, in the order the beans
     * were accepted.
     */
    private MsInvoiceUploadRequest buildMsInvoiceUploadRequest(List<InvoiceUploadRequestBean> requestBeans) {
        return new MsInvoiceUploadRequest().invoices(StreamUtils.map(requestBeans, r -> new MsInvoiceUploadRequestItem()
                .invoiceNo(r.getInvoiceNo())
                .invoiceCode(r.getInvoiceCode())
                .status(r.getStatus())
                .paperDrewDate(r.getPaperDrewDate())
                .purchaserName(r.getPurchaserName())
                .purchaserTaxNo(r.getPurchaserTaxNo())
                .sellerName(r.getSellerName())
                .sellerTaxNo(r.getSellerTaxNo())
                .taxAmount(r.getTaxAmount())
                .amountWithTax(r.getAmountWithTax())
                .amountWithoutTax(r.getAmountWithoutTax())
                .businessNo(r.getBusinessNo())));
    }

}
