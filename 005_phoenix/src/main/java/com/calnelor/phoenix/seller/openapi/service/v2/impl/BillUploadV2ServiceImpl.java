/*
 * Converts open-API business-order upload requests into UploadMessage batches and forwards them to
 * the bill upload clients for plain upload, upload-and-issue, simple issue, split, preview and
 * task upload, then reshapes the replies. Most entry points first run clearItemFields, then
 * getUploadMessage, which validates the batch through check and returns an Either: Left is a map
 * from business order number to error texts, Right is the built message. Each caller then sets the
 * auto-issue, keep-business-order or keep-preinvoice flags before calling a client. The incoming
 * request objects are changed in place: blank amounts become null, and a missing account type or
 * source is filled from the order data. The polling methods pass client results through and only
 * rewrite invoice type values.
 */
package com.calnelor.phoenix.seller.openapi.service.v2.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.model.Message;
import com.calnelor.phoenix.bill.client.model.UploadBillItems;
import com.calnelor.phoenix.bill.client.model.UploadBillMain;
import com.calnelor.phoenix.bill.client.model.UploadMessage;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderUploadResult;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderUploadViewResult;
import com.calnelor.phoenix.bill.client.model.openv2.ErrorData;
import com.calnelor.phoenix.bill.client.model.openv2.OpenV2Response;
import com.calnelor.phoenix.bill.client.model.openv2.PollingSplitResult;
import com.calnelor.phoenix.bill.client.model.openv2.TaskReply;
import com.calnelor.phoenix.file.utils.CommonTools;
import com.calnelor.phoenix.seller.openapi.OpenApiPreInvoice;
import com.calnelor.phoenix.seller.openapi.client.BillUploadClient;
import com.calnelor.phoenix.seller.openapi.client.v2.BillUploadV2Client;
import com.calnelor.phoenix.seller.openapi.converter.v2.BizOrderV2Converter;
import com.calnelor.phoenix.seller.openapi.enums.ErrorCodeEnum;
import com.calnelor.phoenix.seller.openapi.enums.InvoiceType;
import com.calnelor.phoenix.seller.openapi.enums.TaxInvoiceSource;
import com.calnelor.phoenix.seller.openapi.helpers.BizOrderUploadCheckHelper;
import com.calnelor.phoenix.seller.openapi.model.v2.BizOrderUploadData;
import com.calnelor.phoenix.seller.openapi.model.v2.BizOrderUploadDetail;
import com.calnelor.phoenix.seller.openapi.model.v2.UploadRequest;
import com.calnelor.phoenix.seller.openapi.model.v2.UploadSingleRequest;
import com.calnelor.phoenix.seller.openapi.model.v2.UploadViewRequest;
import com.calnelor.phoenix.seller.openapi.model.v2.VehicleObj;
import com.calnelor.phoenix.seller.openapi.model.v3.RP;
import com.calnelor.phoenix.seller.openapi.model.v3.RR;
import com.calnelor.phoenix.seller.openapi.service.v2.BillUploadV2Service;
import com.calnelor.seller.enums.BusinessBillType;
import com.calnelor.seller.invoice.client.model.PriceMethod;
import com.calnelor.seller.invoice.client.model.open.v2.invoice.IssueResult;
import com.calnelor.seller.invoice.client.model.open.v2.pre.UnIssuedPreinvoice;
import com.calnelor.xplatframework.model.Response;

import io.vavr.Tuple;
import io.vavr.Tuple2;
import io.vavr.control.Either;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class BillUploadV2ServiceImpl implements BillUploadV2Service {

    private static final Logger log = LoggerFactory.getLogger(BillUploadV2ServiceImpl.class);
    
    @Autowired
    BillUploadV2Client billUploadV2Client;

    @Autowired
    BizOrderV2Converter bizOrderV2Converter;

    @Autowired
    BillUploadClient billUploadClient;

    @Autowired
    BizOrderUploadCheckHelper bizOrderUploadCheckHelper;

    /**
     * Read from the property refresh.cache.flag, defaulting to true; when true, uploadBillAndView
     * calls uploadBillPreRefresh on the same message before requesting the view.
     */
    @Value("${refresh.cache.flag:true}")
    private Boolean refreshFlag;

    @Override
    public OpenV2Response<BizOrderUploadResult> uploadBill(UploadRequest uploadRequest) {
        // Built before the try so each catch can fill and return the same object; code 0 marks
        // failure.
        OpenV2Response<BizOrderUploadResult> failResponse = new OpenV2Response<>();
        failResponse.setCode(0);
        try {
            clearItemFields(uploadRequest, false, false, false);
            return getUploadBillResponse(uploadRequest);
        } catch (NumberFormatException e) {
            failResponse.setErrors(
                    Lists.newArrayList(
                            new ErrorData(ErrorCodeEnum.SYSTEM0006.getValue(), ErrorCodeEnum.SYSTEM0006.getDescription() + ": " + "金额字段不能为空字符串或者非数字"))
            );
            return failResponse;
        } catch (NullPointerException e) {
            failResponse.setErrors(
                    Lists.newArrayList(
                            new ErrorData(ErrorCodeEnum.SYSTEM0006.getValue(), ErrorCodeEnum.SYSTEM0006.getDescription() + ": " + "必填字段不能为 null 值"))
            );
            return failResponse;
        } catch (Exception e) {
            failResponse.setErrors(
                    Lists.newArrayList(
                            new ErrorData(ErrorCodeEnum.SYSTEM0006.getValue(), ErrorCodeEnum.SYSTEM0006.getDescription() + ": " + e.getMessage())
                    ));

            return failResponse;
        }
    }

    @Override
    public OpenV2Response<TaskReply> uploadBillAndIssue(UploadRequest uploadRequest) {
        // Clears detail invoice types and resets merge strategy to 0 but keeps vehicle data. Only
        // the client call is wrapped in a try, so validation errors from check propagate to the
        // caller.
        clearItemFields(uploadRequest, true, false, true);
        return getTaskReplyOpenV2Response(uploadRequest, true);
    }

    @Override
    public RP<List<String>> uploadBillAndSimpleIssue(UploadRequest uploadRequest) {
        // Clears detail invoice types, vehicles and merge strategy before building the message for
        // the simple-issue path.
        clearItemFields(uploadRequest, true,true,true);
        return getTaskReplyOpenV2Response2(uploadRequest);
    }

    /**
     * Adapts the upload-and-issue-simple reply into RP form. Validation failures return code "0"
     * with the Left map. When the reply has no result, an empty RR is returned. Otherwise the
     * successful bill numbers are worked out by subtracting the keys of failResult from the
     * numbers that were sent.
     */
    private RP<List<String>> getTaskReplyOpenV2Response2(UploadRequest uploadRequest) {
        Either<HashMap<String, List<String>>, UploadMessage> either = getUploadMessage(uploadRequest);
        if (either.isLeft()) {
            return RP.build("0", "参数校验失败", new RR<>(either.getLeft()));
        }
        UploadMessage uploadMessage = either.get();
        uploadMessage.setAutoIssueFalg(true);
        uploadMessage.setKeepBizOrderFlag(uploadRequest.getKeepBizOrderFlag());

        OpenV2Response<TaskReply> response = billUploadV2Client.uploadBillAndIssueSimple(uploadMessage);
        // Any client code other than 1 is reported as "0".
        String code = (response.getCode() == 1) ? "1" : "0";
        String message = response.getMessage();
        TaskReply result = response.getResult();
        if (result == null) {
            return RP.build(code, message, new RR<List<String>>());
        }

        //失败的可能的都在这里
        Map<String, List<String>> failResult = result.getFailResult();
        RR<List<String>> r = new RR<>();
        // Collects the sales bill number of every built message in batch order; this list is the
        // base for both the counts and the success result.
        List<String> billNo = uploadMessage.getMessage().stream().map(Message::getSalesBillMain).map(UploadBillMain::getSalesbillNo).collect(Collectors.toList());
        if(MapUtils.isEmpty(failResult)){
            r.setSuccessResult(billNo);
        } else {

            code = ErrorCodeEnum.BIZORD0050.getValue();

            // fc counts failed bill numbers and sc is derived by subtraction. For example, 5 bills
            // sent with 2 fail keys gives sc = 3 and fc = 2, and the code becomes BIZORD0050.
            int fc = failResult.keySet().size();
            int sc = billNo.size() - fc;


            String format = CommonTools.format("发起了 {} 条业务单开票，接收成功了 {} 条，接收失败了 {} 条", billNo.size(), sc, fc);
            // The BIZORD0050 description serves as a template, and the count summary is inserted
            // into it.
            message = CommonTools.format( ErrorCodeEnum.BIZORD0050.getDescription(), format);
            r.setFailResult(failResult);
            //成功的
            billNo.removeAll(failResult.keySet());
            r.setSuccessResult(billNo);

        }


        return  RP.build(code,message,r);
    }

    /**
     * Rewrites list-type invoice codes to their base code and marks the tax invoice source as QD;
     * for example, "cz" becomes invoiceType "c" with source QD. Any other code, including null, is
     * left unchanged. The lookup map is rebuilt on every call.
     */
    private void changeInvoiceType(UploadBillMain main) {
        //特殊处理：清单类发票类型转换为对应的发票类型，并标记为清单来源
        Map<String, Tuple2<String, String>> qdInvoiceChange = new HashMap<String, Tuple2<String, String>>() {{
            put("qc", Tuple.of("ce", TaxInvoiceSource.QD.getValue()));//清单成品油
            put("qs", Tuple.of("se", TaxInvoiceSource.QD.getValue()));
            put("cz", Tuple.of("c", TaxInvoiceSource.QD.getValue()));//清单正数
            put("sz", Tuple.of("s", TaxInvoiceSource.QD.getValue()));
            put("vz", Tuple.of("v", TaxInvoiceSource.QD.getValue()));
        }};


        // HashMap accepts a null key, so a null invoice type simply finds no entry.
        Tuple2<String, String> change = qdInvoiceChange.getOrDefault(main.getInvoiceType(), null);

        if (change != null) {
            main.setInvoiceType(change._1);
            main.setTaxInvoiceSource(change._2);

        }

    }

    /**
     * On Left, returns code 0 with the per-order errors in failResult. Exceptions thrown here are
     * turned into replies by uploadBill.
     */
    private OpenV2Response<BizOrderUploadResult> getUploadBillResponse(UploadRequest uploadRequest) {
        Either<HashMap<String, List<String>>, UploadMessage> either = getUploadMessage(uploadRequest);
        if (either.isLeft()) {
            BizOrderUploadResult result = new BizOrderUploadResult();
            result.setFailResult(either.getLeft());
            return OpenV2Response.buildResponse(0, "", result, Lists.newArrayList());
        }
        UploadMessage uploadMessage = either.get();
        uploadMessage.setKeepBizOrderFlag(uploadRequest.getKeepBizOrderFlag());

        return billUploadV2Client.uploadBill(uploadMessage);
    }

    /**
     * Shared by upload-and-issue (isAutoIssue true) and upload-and-split (false). Client
     * exceptions become code -1, with a message pulled from the exception text by
     * parseErrorMessage.
     */
    private OpenV2Response<TaskReply> getTaskReplyOpenV2Response(UploadRequest uploadRequest, Boolean isAutoIssue) {
        Either<HashMap<String, List<String>>, UploadMessage> either = getUploadMessage(uploadRequest);
        if (either.isLeft()) {
            TaskReply result = new TaskReply();
            result.setFailResult(either.getLeft());
            return OpenV2Response.buildResponse(0, "", result, Lists.newArrayList());
        }
        UploadMessage uploadMessage = either.get();
        uploadMessage.setAutoIssueFalg(isAutoIssue);
        uploadMessage.setKeepBizOrderFlag(uploadRequest.getKeepBizOrderFlag());
        try {
            return billUploadV2Client.uploadBillAndIssue(uploadMessage);
        } catch (Exception e) {
            log.error("uploadBillAndIssue error2", e.getClass());
            //系统错误
            return OpenV2Response.buildResponse(-1, parseErrorMessage(e.getMessage()), null, Lists.newArrayList());
        }
    }

    /**
     * 上传并开票
     *
     * @param uploadMessage
     * @return
     */
    @Override
    public OpenV2Response<TaskReply> uploadBillAndIssue(UploadMessage uploadMessage) {
        // Works on a message the caller has already built, so no validation or field clearing
        // happens; the auto-issue and keep-business-order flags are forced to true whatever the
        // caller set.
        uploadMessage.setAutoIssueFalg(true);
        uploadMessage.setKeepBizOrderFlag(true);
        try {
            return billUploadV2Client.uploadBillAndIssue(uploadMessage);
        } catch (Exception e) {
            log.error("uploadBillAndIssue error1", e.getClass());
            //系统错误
            return OpenV2Response.buildResponse(-1, parseErrorMessage(e.getMessage()), null, Lists.newArrayList());
        }
    }


    @Override
    public OpenV2Response<IssueResult> pollingIssueResult(String taskId) {
        OpenV2Response<IssueResult> response = billUploadV2Client.pollingIssueResult(taskId);
        if (response.getResult() == null || response.getResult().getSuccessResult() == null) {
            return response;
        }

        response.getResult().getSuccessResult().forEach(s -> s.setInvoiceType(InvoiceType.getByInvoiceKindAndTaxInvoiceSource(s.getInvoiceKind(), s.getTaxInvoiceSource()).value()));

        return response;
    }

    @Override
    public OpenV2Response<BizOrderUploadViewResult> uploadBillAndView(UploadViewRequest request) {
        //convert 需要的bizorder
        UploadRequest uploadRequest = new UploadRequest();
        // The view path always uses the AR account type, so sysOrgCode and groupCode are later
        // taken from the seller side.
        uploadRequest.setAccountType(BusinessBillType.AR.value());
        // An empty order list is rejected here, before getUploadMessage could reach check.
        if (CollectionUtils.isEmpty(request.getBizOrderUploadData())) {
            return OpenV2Response.buildResponse(0,"数据为空",null,Lists.newArrayList());
        }
        // Source precedence: the request's source, then the first order's source, then "ERP".
        if (StringUtils.isNotEmpty(request.getSource())) {
            uploadRequest.setSource(request.getSource());
        } else {
            String source = request.getBizOrderUploadData().get(0).getSource();
            uploadRequest.setSource(source == null ? "ERP" : source);
        }

        uploadRequest.setBizOrderUploadData(request.getBizOrderUploadData());

        Either<HashMap<String, List<String>>, UploadMessage> either = getUploadMessage(uploadRequest);
        if (either.isLeft()) {
            BizOrderUploadViewResult result = new BizOrderUploadViewResult();
            result.setFailResult(either.getLeft());
            return OpenV2Response.buildResponse(0, "", result, Lists.newArrayList());
        }
        UploadMessage uploadMessage = either.get();
        // A null keepPreInvoice is sent as false.
        uploadMessage.setKeepPreInvoice(request.getKeepPreInvoice() == null ? false : request.getKeepPreInvoice());
        if (refreshFlag) {
            // either.get() returns the same message object, so the refresh call and the view call
            // see identical data, including the keepPreInvoice flag.
            billUploadClient.uploadBillPreRefresh(either.get());
        }
        OpenV2Response<BizOrderUploadViewResult> bizOrderUploadViewResultOpenV2Response = billUploadV2Client.uploadBillAndView(either.get());

        if (bizOrderUploadViewResultOpenV2Response.getResult() == null || bizOrderUploadViewResultOpenV2Response.getResult().getSuccessResult() == null) {
            return bizOrderUploadViewResultOpenV2Response;
        }

        // 单价转为不带科学计数法的字符串
        bizOrderUploadViewResultOpenV2Response.getResult().getSuccessResult().forEach(s -> s.getDetails().forEach(detail -> {
            if (detail.getUnitPrice() != null) {
                // Rewrites scientific notation as plain digits; for example, "1E+3" becomes
                // "1000".
                detail.setUnitPrice(new BigDecimal(detail.getUnitPrice()).toPlainString());
            }
        }));

        return bizOrderUploadViewResultOpenV2Response;
    }

    @Override
    public OpenV2Response<PollingSplitResult> pollingSplitResult(String taskId) {
        // Direct pass-through to the client with no reshaping.
        return billUploadV2Client.pollingSplitResult(taskId);
    }

    @Override
    public OpenV2Response<TaskReply> uploadBillAndSplit(UploadRequest uploadRequest) {
        // Clears all three kinds of field like the simple-issue path, but uses the shared task
        // flow with auto-issue false, so orders are only split.
        clearItemFields(uploadRequest, true, true, true);
        return getTaskReplyOpenV2Response(uploadRequest, false);
    }

    //按需清除明细的发票类型和车辆信息，并清除银行信息展示配置
    private void clearItemFields(final UploadRequest uploadRequest, boolean cleanInvoiceType, boolean cleanVehicle, boolean cleanMergeStrategy) {
        for (BizOrderUploadData main : uploadRequest.getBizOrderUploadData()) {
            // peek mutates each detail while collect rebuilds the list; collect is the terminal
            // step, so peek runs for every element.
            main.setDetails(main.getDetails().stream().peek(deatil -> {
                if (cleanInvoiceType) {
                    deatil.setInvoiceType(null);
                }
                if (cleanVehicle) {
                    deatil.setVehicle(null);
                }
            }).collect(Collectors.toList()));
            BizOrderUploadData.Config config = main.getConfig();
            //清除合并策略时置为0
            if (null != config) {
                config.setShowBuyerBankControl(null);
                config.setShowSellerBankControl(null);
                // Setting merge strategy to 0 on every config makes the merge-consistency rule in
                // check pass for configs that exist.
                config.setMergeStrategy(cleanMergeStrategy ? 0 : config.getMergeStrategy());
            }
            main.setConfig(config);
        }

    }

    @Override
    public OpenV2Response<TaskReply> taskUpload(UploadRequest uploadRequest) {
        Either<HashMap<String, List<String>>, UploadMessage> either = getUploadMessage(uploadRequest);
        if (either.isLeft()) {
            TaskReply result = new TaskReply();
            result.setFailResult(either.getLeft());
            return OpenV2Response.buildResponse(0, "", result, Lists.newArrayList());
        }
        UploadMessage uploadMessage = either.get();
        uploadMessage.setVersionNo("4.1");
        Response response = billUploadClient.uploadBill(uploadMessage);

        // A non-1 client code becomes a code-0 reply that keeps the client message.
        if (response.getCode() != 1) {
            return OpenV2Response.buildResponse(0, response.getMessage(), null, Lists.newArrayList());
        }
        //给个占位的task
        TaskReply result = new TaskReply();
        // This client gives no task, so the success reply carries the fixed task id "0".
        result.setTaskId("0");
        return OpenV2Response.buildResponse(1, "成功", result, Lists.newArrayList());
    }

    @Override
    public OpenV2Response<List<OpenApiPreInvoice>> uploadBillAndSimpleSplit(UploadSingleRequest request) {
        // Handles one order: the account type is forced to AR, and an empty source falls back to
        // the order's source and then to "ERP". The converter wraps the single request into an
        // UploadRequest before validation.
        request.setAccountType(BusinessBillType.AR.value());
        if (request.getBizorder() == null) {
            return OpenV2Response.buildResponse(0, "数据为空", null, Lists.newArrayList());
        }
        final String source = Optional.ofNullable(request.getSource())
                .filter(it -> !it.isEmpty())
                .orElse(request.getBizorder().getSource());
        request.setSource(source == null ? "ERP" : source);

        final Either<HashMap<String, List<String>>, UploadMessage> either =
                getUploadMessage(bizOrderV2Converter.convertToUploadSingleRequest(request));
        if (either.isLeft()) {
            // Only the first error of the first map entry is returned; with several failing
            // orders, the one chosen follows HashMap iteration order.
            final String errorMsg = either.getLeft().values()
                    .stream()
                    .findFirst().map(it -> it.get(0)).orElse("");
            return OpenV2Response.buildResponse(0, errorMsg, null, null);
        }
        final UploadMessage uploadMessage = either.get();
        //只拆分，不自动开票
        uploadMessage.setAutoIssueFalg(false);

        OpenV2Response<List<UnIssuedPreinvoice>> response = billUploadV2Client.uploadBillAndSimpleSplit(uploadMessage);
        List<OpenApiPreInvoice> preInvoices = Lists.newArrayList();
        // Preinvoices are converted only when the code matches Response.OK; otherwise an empty
        // list is returned with the client's code and message.
        if (Objects.equals(response.getCode(), Response.OK)) {
            List<UnIssuedPreinvoice> unIssuedPreinvoiceList = response.getResult();
            if (CollectionUtils.isNotEmpty(unIssuedPreinvoiceList)) {
                unIssuedPreinvoiceList.forEach(it -> {
                    convertInvoiceType(it);
                    OpenApiPreInvoice preInvoice = new OpenApiPreInvoice();
                    // copyProperties only copies properties whose names match, so the origin*
                    // fields are copied by hand into the differently named original* properties.
                    BeanUtils.copyProperties(it, preInvoice);
                    preInvoice.setOriginalInvoiceNo(it.getOriginInvoiceNo());
                    preInvoice.setOriginalInvoiceCode(it.getOriginInvoiceCode());
                    preInvoice.setOriginalInvoiceType(it.getOriginInvoiceType());
                    preInvoice.setOriginalDateIssued(it.getOriginDateIssued());
                    if (CollectionUtils.isNotEmpty(preInvoice.getDetails())) {
                        preInvoice.getDetails().forEach(detail -> {
                            if (detail.getUnitPrice() != null) {
                                // The same plain-string conversion of unit prices as in
                                // uploadBillAndView.
                                detail.setUnitPrice(new BigDecimal(detail.getUnitPrice()).toPlainString());
                            }
                        });
                    }
                    preInvoices.add(preInvoice);
                });
            }
        }
        return OpenV2Response.buildResponse(response.getCode(), response.getMessage(),
                preInvoices, Lists.newArrayList());

    }

    private void convertInvoiceType(final UploadMessage uploadMessage) {
        // handle header
        uploadMessage.getMessage().forEach(header -> {
            final String invoiceType = header.getSalesBillMain().getInvoiceType();
            if (StringUtils.isEmpty(invoiceType)) {
                return;
            }
            InvoiceType invoiceTypeEnum = InvoiceType.fromValue(invoiceType);
            header.getSalesBillMain().setInvoiceType(invoiceTypeEnum.getInvoiceKind().getValue());
            header.getSalesBillMain().setTaxInvoiceSource(invoiceTypeEnum.getTaxInvoiceSource().getValue());
            // handle details
            header.getSalesBillDetails().forEach(detail -> {
                final String detailInvoiceType = detail.getInvoiceType();
                if (StringUtils.isEmpty(detailInvoiceType)) {
                    return;
                }
                InvoiceType detailInvoiceTypeEnum = InvoiceType.fromValue(detailInvoiceType);
                detail.setInvoiceType(detailInvoiceTypeEnum.getInvoiceKind().getValue());
            });
        });
    }

    /**
     * Requires both invoice type and tax invoice source; when either is empty, nothing changes,
     * and that includes the buyerId cleanup below.
     */
    private void convertInvoiceType(final UnIssuedPreinvoice preinvoice) {
        final String invoiceType = preinvoice.getInvoiceType();
        final String taxInvoiceSource = preinvoice.getTaxInvoiceSource();
        if (StringUtils.isEmpty(invoiceType) || StringUtils.isEmpty(taxInvoiceSource)) {
            return;
        }
        final InvoiceType invoiceTypeEnum = InvoiceType.getByInvoiceKindAndTaxInvoiceSource(invoiceType, taxInvoiceSource);
        preinvoice.setInvoiceType(invoiceTypeEnum.value());

        // A buyer id holding the literal text "null" is replaced with an empty string.
        if ("null".equals(preinvoice.getBuyerId())) {
            preinvoice.setBuyerId("");
        }
    }

    @NotNull
    private Either<HashMap<String, List<String>>, UploadMessage> getUploadMessage(UploadRequest uploadRequest) {
        UploadMessage uploadMessage = new UploadMessage();
        uploadMessage.setTerminalCode(uploadRequest.getTerminalCode());
        // The default version; taskUpload overwrites it with "4.1".
        uploadMessage.setVersionNo("4.0");
        uploadMessage.setSystemOrig(uploadRequest.getSource());
        uploadMessage.setStatus("1");
        uploadMessage.setChannel(uploadRequest.getChannel());
        uploadMessage.setSplitFlag(uploadRequest.getSplitPreinvoice());
        uploadMessage.setNextInvoiceNo(uploadRequest.getNextInvoiceNo());
        uploadMessage.setNextInvoiceCode(uploadRequest.getNextInvoiceCode());
        uploadMessage.setMode(uploadRequest.getMode());

        // Runs before the loop below fills in the account type and source, so check sees the
        // values exactly as the caller supplied them.
        check(uploadRequest);
        uploadMessage.setBusinessBillType(uploadRequest.getAccountType());
        ArrayList<Message> messageList = Lists.newArrayList();
        ArrayList<String> errorList = Lists.newArrayList();
        uploadRequest.getBizOrderUploadData().forEach(data -> {
            //空白金额置为 null
            if (StringUtils.isBlank(data.getAmountWithoutTax())) {
                data.setAmountWithoutTax(null);
            }
            if (StringUtils.isBlank(data.getAmountWithTax())) {
                data.setAmountWithTax(null);
            }
            if (StringUtils.isBlank(data.getTaxAmount())) {
                data.setTaxAmount(null);
            }
            UploadBillMain uploadBillMain = bizOrderV2Converter.convertToUploadMessage(data);
            uploadBillMain.setUsingStatus(data.getNonIssueFlag());
            // When nonIssueFlag is 0, the non-issue reason is kept as the process remark.
            if (data.getNonIssueFlag() != null && data.getNonIssueFlag() == 0) {
                uploadBillMain.setProcessRemark(data.getNonIssueReason());
            }
            uploadBillMain.setUsingStatus(data.getNonIssueFlag());
            // isNoneEmpty is true only when both are non-empty; for example, invoiceType "c" with
            // invoiceKind "c" is still a conflict. The test runs before changeInvoiceType, on the
            // converted type.
            if (StringUtils.isNoneEmpty(uploadBillMain.getInvoiceType(), data.getInvoiceKind())) {
                errorList.add(data.getBizOrderNo());
            }
            changeInvoiceType(uploadBillMain);
            // A non-empty invoiceKind overrides the type produced by changeInvoiceType.
            if (StringUtils.isNotEmpty(data.getInvoiceKind())) {
                uploadBillMain.setInvoiceType(data.getInvoiceKind());
            }

            // Fills both the request and the message from the first order that has an account
            // type; an order with a null value leaves it empty, so the next order tries again.
            if (StringUtils.isEmpty(uploadRequest.getAccountType())) {
                uploadRequest.setAccountType(data.getAccountType());
                uploadMessage.setBusinessBillType(data.getAccountType());
            }
            if (StringUtils.isEmpty(uploadRequest.getSource())) {
                uploadRequest.setSource(data.getSource());
                uploadMessage.setSystemOrig(data.getSource());
            }
            // For AR the sys org code comes from the seller org code, otherwise from the purchaser
            // org code, each only when non-empty.
            if (BusinessBillType.AR.value().equals(uploadRequest.getAccountType())) {
                if (StringUtils.isNotEmpty(uploadBillMain.getSellerOrgCode())) {
                    uploadBillMain.setSysOrgCode(uploadBillMain.getSellerOrgCode());
                }
            } else {
                if (StringUtils.isNotEmpty(uploadBillMain.getPurchaserOrgCode())) {
                    uploadBillMain.setSysOrgCode(uploadBillMain.getPurchaserOrgCode());
                }
            }

            // Must be non-null whenever details are present, because it is unboxed in the
            // comparisons below.
            Long priceMethod = uploadBillMain.getPriceMethod();
            List<UploadBillItems> uploadBillItems = Lists.newArrayList();
            if (!CollectionUtils.isEmpty(data.getDetails())) {
                for (BizOrderUploadDetail detail : data.getDetails()) {
                    if (StringUtils.isBlank(detail.getDeduction())) {
                        detail.setDeduction(null);
                    }
                    //这里做交互的字符串转换
                    if (StringUtils.isBlank(detail.getAmountWithoutTax())) {
                        detail.setAmountWithoutTax(null);
                    }
                    if (StringUtils.isBlank(detail.getAmountWithTax())) {
                        detail.setAmountWithTax(null);
                    }
                    if (StringUtils.isBlank(detail.getTaxAmount())) {
                        detail.setTaxAmount(null);
                    }
                    UploadBillItems uploadBillItem = bizOrderV2Converter.convertToUploadBillItems(detail, priceMethod);

                    //计价方式为1且数量为0时，单价置为0
                    if (priceMethod == 1
                            && uploadBillItem.getQuantity() != null
                            && uploadBillItem.getQuantity().compareTo(BigDecimal.ZERO) == 0) {
                        uploadBillItem.setUnitPrice(BigDecimal.ZERO);
                    } else if (StringUtils.isEmpty(detail.getQuantity()) && StringUtils.isEmpty(detail.getUnitPrice())) {
                        //数量和单价都为空时，数量和单价置为0
                        uploadBillItem.setUnitPrice(BigDecimal.ZERO);
                        uploadBillItem.setUnitPriceWithTax(BigDecimal.ZERO);
                        uploadBillItem.setQuantity(BigDecimal.ZERO);
                    }
                    // A check unit price fills unitPrice for WITH_TAX and unitPriceWithTax
                    // otherwise. It is skipped when that target was already set to zero above, and
                    // non-numeric text throws NumberFormatException.
                    if (StringUtils.isNotEmpty(detail.getCheckUnitPrice())) {
                        if (priceMethod.intValue() == PriceMethod.WITH_TAX.getValue()) {
                            //单价已置为0时，不再用校验单价赋值
                            if (uploadBillItem.getUnitPrice() == null || uploadBillItem.getUnitPrice().compareTo(BigDecimal.ZERO) != 0) {
                                uploadBillItem.setUnitPrice(new BigDecimal(detail.getCheckUnitPrice()));
                            }
                        } else {
                            if (uploadBillItem.getUnitPriceWithTax() == null || uploadBillItem.getUnitPriceWithTax().compareTo(BigDecimal.ZERO) != 0) {
                                uploadBillItem.setUnitPriceWithTax(new BigDecimal(detail.getCheckUnitPrice()));
                            }
                        }
                    }

                    uploadBillItems.add(uploadBillItem);
                }
            }

            // An order with no details still yields a message, with an empty item list.
            Message message = new Message();
            message.setSalesBillMain(uploadBillMain);
            message.setSalesBillDetails(uploadBillItems);
            messageList.add(message);
        });
        uploadMessage.setMessage(messageList);
        uploadMessage.setTerminalCode(uploadRequest.getTerminalCode());

        // Runs after the loop, so an account type taken from the order data also decides whether
        // the seller or the buyer tenant code becomes the group code.
        if (BusinessBillType.AR.value().equals(uploadRequest.getAccountType())) {
            if (StringUtils.isNotEmpty(uploadRequest.getSellerTenantCode())) {
                uploadMessage.setGroupCode(uploadRequest.getSellerTenantCode());
            }
        } else {
            if (StringUtils.isNotEmpty(uploadRequest.getBuyerTenantCode())) {
                uploadMessage.setGroupCode(uploadRequest.getBuyerTenantCode());
            }
        }


        if (!CollectionUtils.isEmpty(errorList)) {
            // Keyed by business order number, so a duplicated number keeps a single BIZORD0017
            // entry.
            HashMap<String, List<String>> map = Maps.newHashMap();
            for (String salesbillNo : errorList) {
                map.put(salesbillNo, Lists.newArrayList("BIZORD0017:invoiceKind和invoiceType 选填其一"));
            }
            return Either.left(map);
        }

        if (uploadMessage != null && CollectionUtils.isNotEmpty(uploadMessage.getMessage())) {
            log.info("seller-open-api-get-upload-request:{}", uploadMessage.getMessage().get(0).getSalesBillMain().getSalesbillNo());
        }

        // Copied only when non-null; most callers also set this flag again after a Right result.
        if (uploadRequest.getKeepBizOrderFlag() != null) {
            uploadMessage.setKeepBizOrderFlag(uploadRequest.getKeepBizOrderFlag());
        }

        return Either.right(uploadMessage);
    }

    /**
     *
     * 校验车辆信息和账户类型
     */
    private void check(UploadRequest uploadRequest) {
        //校验账户类型是否限制为同一类型
        if (StringUtils.isEmpty(uploadRequest.getAccountType())) {
            // Runs before the empty-list test below, so a null order list fails here as a
            // NullPointerException when no account type was given.
            long accountTypeCount = uploadRequest.getBizOrderUploadData().stream().filter(it -> it.getAccountType() != null).map(BizOrderUploadData::getAccountType).distinct().count();
            if (accountTypeCount > 1) {
                throw new IllegalArgumentException("账户类型不唯一,无法批量操作");
            }
        }
        //校验系统来源是否限制为同一类型
        if (StringUtils.isEmpty(uploadRequest.getSource())) {
            long sourceCount = uploadRequest.getBizOrderUploadData().stream().filter(it -> it.getSource() != null).map(BizOrderUploadData::getSource).distinct().count();
            if (sourceCount > 1) {
                throw new IllegalArgumentException("系统来源不唯一,无法批量操作");
            }
        }

        //业务单数据不为空
        if (CollectionUtils.isEmpty(uploadRequest.getBizOrderUploadData())) {
            throw new IllegalArgumentException("业务单数据为空");
        }
        //车辆信息
        List<VehicleObj> vehicleObjList = Lists.newArrayList();
        //校验车辆信息
        uploadRequest.getBizOrderUploadData().stream().filter(v -> StringUtils.equalsAnyIgnoreCase(v.getInvoiceType(), InvoiceType.VEHICLE.value(), InvoiceType.VZ.value())).forEach(r -> {
            List<VehicleObj> vehicleList = r.getDetails().stream().map(BizOrderUploadDetail::getVehicle).filter(Objects::nonNull).collect(Collectors.toList());
            vehicleObjList.addAll(vehicleList);
        });

        Optional<Tuple2<ErrorCodeEnum, String>> checkResult = bizOrderUploadCheckHelper.checkBizVehicleInfoParam(vehicleObjList);
        if (checkResult.isPresent()) {
            throw new IllegalArgumentException(checkResult.get()._2);
        }


        // Null merge strategies enter the set too, so configs with 0 and null give a size of 2 and
        // are rejected; orders without a config are ignored.
        Set<Integer> mergeStrategySet = uploadRequest.getBizOrderUploadData().stream().filter(v -> v.getConfig() != null).map(r -> r.getConfig().getMergeStrategy()).collect(Collectors.toSet());
        if (mergeStrategySet.size() > 1) {
            throw new IllegalArgumentException("一批单子组合合并配置需要一致");
        }
    }

    /**
     * Returns the "message" field of the JSON that starts at the first "{" and runs to the end.
     * For example, error: {"code":500,"message":"boom"} yields "boom". With no "{" it returns an
     * empty string, and if parsing fails it returns the raw substring.
     */
    private String parseErrorMessage(String errorMessage) {
        if (errorMessage == null) {
            return "";
        }
        //找到 {的位置 找不到的话就 返回空串
        int startIndex = errorMessage.indexOf("{");
        // The length is never -1, so only startIndex decides whether parsing is attempted.
        int endIndex = errorMessage.length();
        String message = "";
        try {
            if (startIndex != -1 && endIndex != -1) {
                message = errorMessage.substring(startIndex, endIndex);
                JSONObject jsonObject = JSON.parseObject(message);
                message = jsonObject.getString("message");
            }
        } catch (Exception e) {
            log.error("解析错误信息异常", e);
        }
        return message;
    }
}
