/*
 * Validates seller open-API invoice requests and forwards them to two downstream clients. It
 * covers red-letter reversal (single and batch), invoice cancellation, next-invoice-number lookup
 * with its status query, and invoice preview. Batch reversal is split in two:
 * openBatchIssueParamCheck turns an InvoiceRedRequest into the OpenBatchIssueHCRequest shape that
 * openBatchIssueHcRequest sends downstream. Results come back either as Either (left is the error,
 * right is the success value) or as OpenResponse with code "1" for success and "0" for failure.
 * The only state is the three final collaborators set once in the constructor.
 */
package com.calnelor.phoenix.seller.openapi.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.seller.openapi.client.OpenInvoiceOperationClient;
import com.calnelor.phoenix.seller.openapi.client.SellerPreInvoiceClient;
import com.calnelor.phoenix.seller.openapi.converter.NewInvoiceConverter;
import com.calnelor.phoenix.seller.openapi.enums.ErrorCodeEnum;
import com.calnelor.phoenix.seller.openapi.enums.MakeRedReason;
import com.calnelor.phoenix.seller.openapi.model.OpenPreInvoiceReleaseType;
import com.calnelor.phoenix.seller.openapi.models.ErrorData;
import com.calnelor.phoenix.seller.openapi.models.InvoiceCancellationRequest;
import com.calnelor.phoenix.seller.openapi.models.InvoiceRedRequest;
import com.calnelor.phoenix.seller.openapi.service.NewOperationInvoiceService;
import com.calnelor.phoenix.seller.openapi.utils.AssertUtil;
import com.calnelor.seller.invoice.client.model.InvoiceResponseData;
import com.calnelor.seller.invoice.client.model.NextInvoiceInfoResponse;
import com.calnelor.seller.invoice.client.model.NextInvoiceRequest;
import com.calnelor.seller.invoice.client.model.PreInvoiceIdParam;
import com.calnelor.seller.invoice.client.model.PreviewInvoiceResponse;
import com.calnelor.seller.invoice.client.model.open.AsyncTaskReply;
import com.calnelor.seller.invoice.client.model.open.OpenBatchIssueHCRequest;
import com.calnelor.seller.invoice.client.model.open.OpenInvoiceAbandonRequest;
import com.calnelor.seller.invoice.client.model.open.OpenIssueHCRequest;
import com.calnelor.seller.invoice.client.model.open.OpenResponse;
import com.calnelor.xplatframework.apimodel.AsyncModel;
import com.calnelor.xplatframework.apimodel.BaseAsyncResponse;
import com.calnelor.xplatframework.model.Response;

import io.geewit.web.utils.JsonUtils;
import io.vavr.Tuple;
import io.vavr.Tuple2;
import io.vavr.control.Either;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class NewOperationInvoiceServiceImpl implements NewOperationInvoiceService {

    private static final Logger log = LoggerFactory.getLogger(NewOperationInvoiceServiceImpl.class);

    /**
     * Reversal, batch reversal, cancellation and cancellation-result calls all go through this
     * client.
     */
    private final OpenInvoiceOperationClient openInvoiceOperationClient;
    private final NewInvoiceConverter newInvoiceConverter;
    /**
     * The next-invoice lookup, its status query and the preview go through this client.
     */
    private final SellerPreInvoiceClient sellerPreInvoiceClient;

    public NewOperationInvoiceServiceImpl(OpenInvoiceOperationClient openInvoiceOperationClient,
                                          NewInvoiceConverter newInvoiceConverter,
                                          SellerPreInvoiceClient sellerPreInvoiceClient) {
        this.openInvoiceOperationClient = openInvoiceOperationClient;
        this.newInvoiceConverter = newInvoiceConverter;
        this.sellerPreInvoiceClient = sellerPreInvoiceClient;
    }

    @Override
    public Either<ErrorData, AsyncModel> openIssueHcRequest(OpenIssueHCRequest request) {
        log.info("openIssueHcRequest issueRequest {}", JsonUtils.toJson(request));
        // The reply code is compared as a number through intValue(), so the code must be non-null.
        Response reply = openInvoiceOperationClient.openIssueHCRequest(request);
        if (reply.getCode().intValue() == Response.OK) {
            // The untyped result goes through a fastjson round trip (serialize, then parse as
            // AsyncModel), so a map-shaped payload becomes a typed AsyncModel. A null result still
            // counts as success and yields Either.right(null).
            return Either.right(null != reply.getResult() ? JSONObject.parseObject(JSON.toJSONString(reply.getResult()), AsyncModel.class) : null);
        }
        // Any non-OK code becomes SYSTEM9998 and carries the downstream message unchanged.
        return Either.left(new ErrorData(ErrorCodeEnum.SYSTEM9998.getValue(), reply.getMessage()));
    }

    @Override
    public Either<com.calnelor.phoenix.seller.openapi.models.Response, OpenBatchIssueHCRequest> openBatchIssueParamCheck(InvoiceRedRequest invoiceRedRequest) {
        //判断前端传递的参数的合法性
        //第一步  校验首张发票号码必填且为8位或20位数字
        InvoiceRedRequest.InvoiceInfo invoiceInfo = invoiceRedRequest.getInvoices().get(0);
        // The invoice list must be non-empty, because get(0) is read before any other check. The
        // first number fixes the rule for the whole batch: "12345678" (8 digits) and a 20-digit
        // number pass, while "1234567" or a 20-character value with a letter fail.
        String firstInvoiceNo = invoiceInfo.getInvoiceNo();
        if (StringUtils.isBlank(firstInvoiceNo) || !StringUtils.isNumeric(firstInvoiceNo) || (firstInvoiceNo.length() != 8 && firstInvoiceNo.length() != 20)) {
            return Either.left(new com.calnelor.phoenix.seller.openapi.models.Response(ErrorCodeEnum.SALEIV0020.getValue(),
                    String.format(ErrorCodeEnum.SALEIV0020.getDescription(), "红冲失败,发票号码必填或位数只能是8位或20位数字"), null, Lists.newArrayList()));
        }
        //第二步  发票号码  发票代码 发票红字信息单 长度校验
        for (InvoiceRedRequest.InvoiceInfo invoice : invoiceRedRequest.getInvoices()) {
            // Every invoice must have the same number length as the first one, so a batch never
            // mixes 8-digit and 20-digit invoices.
            if (firstInvoiceNo.length() != invoice.getInvoiceNo().length()) {
                return Either.left(new com.calnelor.phoenix.seller.openapi.models.Response(ErrorCodeEnum.SALEIV0020.getValue(),
                        String.format(ErrorCodeEnum.SALEIV0020.getDescription(), "待红冲的发票类型不一致，批量红冲的发票号码长度需一致"), null, Lists.newArrayList()));
            }
            // With 8-digit numbers the invoice code is mandatory on every entry, and with 20-digit
            // numbers it must be blank. The two branches are exclusive because of the length check
            // above.
            if (firstInvoiceNo.length() == 8 && StringUtils.isBlank(invoice.getInvoiceCode())) {
                return Either.left(new com.calnelor.phoenix.seller.openapi.models.Response(ErrorCodeEnum.SALEIV0020.getValue(),
                        String.format(ErrorCodeEnum.SALEIV0020.getDescription(), "税控或数电纸票 发票代码参数必传"), null, Lists.newArrayList()));
            }
            if (firstInvoiceNo.length() == 20 && StringUtils.isNotBlank(invoice.getInvoiceCode())) {
                return Either.left(new com.calnelor.phoenix.seller.openapi.models.Response(ErrorCodeEnum.SALEIV0020.getValue(),
                        String.format(ErrorCodeEnum.SALEIV0020.getDescription(), "数电电票纸票，发票代码需为空"), null, Lists.newArrayList()));
            }
            // matches() needs the whole string to fit: an optional minus sign, digits, an optional
            // dot, then more digits. For example "1234" and "12.5" pass but "12a" fails. The same
            // pattern is reused further down to re-check every invoice number, since isNumeric was
            // only applied to the first one.
            Pattern pattern = Pattern.compile("-?[0-9]+\\.?[0-9]+");
            // The red notification number is only checked when it is present. Whether it may be
            // absent is decided per batch further down.
            if (StringUtils.isNotBlank(invoice.getRedNotificationNo()) && !pattern.matcher(invoice.getRedNotificationNo()).matches()) {
                return Either.left(new com.calnelor.phoenix.seller.openapi.models.Response(ErrorCodeEnum.SALEIV0020.getValue(),
                        String.format(ErrorCodeEnum.SALEIV0020.getDescription(), "税控/数电票红冲，红字确认单编号需全是数字"), null, Lists.newArrayList()));
            }
            //校验发票代码最多12位
            if (StringUtils.isNotBlank(invoice.getInvoiceCode()) && invoice.getInvoiceCode().length() > 12) {
                // A code longer than 12 characters is rejected, but only when a code is present,
                // which for valid batches means 8-digit numbers.
                return Either.left(new com.calnelor.phoenix.seller.openapi.models.Response(ErrorCodeEnum.SALEIV0020.getValue(),
                        String.format(ErrorCodeEnum.SALEIV0020.getDescription(), "发票代码不能大于12位长度数字"), null, Lists.newArrayList()));
            }
            //校验发票号码全是数字
            if (!pattern.matcher(invoice.getInvoiceNo()).matches()) {
                return Either.left(new com.calnelor.phoenix.seller.openapi.models.Response(ErrorCodeEnum.SALEIV0020.getValue(),
                        String.format(ErrorCodeEnum.SALEIV0020.getDescription(), "发票号码需全是数字"), null, Lists.newArrayList()));
            }
        }
        //批量红冲  红冲原因不一致的情况
        Set<String> reasonSet = invoiceRedRequest.getInvoices().stream().map(r -> Optional.ofNullable(r.getRedReason()).orElse("")).collect(Collectors.toSet());
        // Null reasons are mapped to "" so they collapse together, and any second distinct value
        // rejects the batch. For example, {null, null} gives {""} and passes, while {"", "X"}
        // gives size 2 and fails. A whitespace-only reason is not mapped and counts as its own
        // value.
        if (reasonSet.size() > 1) {
            return Either.left(new com.calnelor.phoenix.seller.openapi.models.Response(ErrorCodeEnum.SALEIV0020.getValue(),
                    String.format(ErrorCodeEnum.SALEIV0020.getDescription(), "批量红冲时，红冲原因不一致"), null, Lists.newArrayList()));
        }
        // After the size check the set holds exactly one reason. A blank reason skips the enum
        // lookup; any other reason must resolve through MakeRedReason.fromValue.
        String redReason = reasonSet.stream().findFirst().orElse("");
        //红冲原因不为空的情况   判断红冲原因正确
        if (StringUtils.isNotBlank(redReason) && null == MakeRedReason.fromValue(redReason)) {
            return Either.left(new com.calnelor.phoenix.seller.openapi.models.Response(ErrorCodeEnum.SALEIV0020.getValue(),
                    String.format(ErrorCodeEnum.SALEIV0020.getDescription(), "红冲原因有误！请输入正确的红冲原因!"), null, Lists.newArrayList()));
        }
        //红字确认单编号一致的情况  要么都填写  要么都不填写
        Set<String> redLetterNumberSet = invoiceRedRequest.getInvoices().stream().map(InvoiceRedRequest.InvoiceInfo::getRedNotificationNo).filter(StringUtils::isNotBlank).collect(Collectors.toSet());
        // The set keeps only distinct non-blank numbers, so its size must be 0 (none filled in) or
        // equal to the invoice count. Duplicates collapse: two invoices sharing one confirmation
        // number give size 1, which is not 2, so the batch is rejected.
        if (redLetterNumberSet.size() > 0 && redLetterNumberSet.size() != invoiceRedRequest.getInvoices().size()) {
            return Either.left(new com.calnelor.phoenix.seller.openapi.models.Response(ErrorCodeEnum.SALEIV0020.getValue(),
                    String.format(ErrorCodeEnum.SALEIV0020.getDescription(), "批量红冲时，红字信息或确认单要么都填写，要么都不填写"), null, Lists.newArrayList()));
        }
        OpenBatchIssueHCRequest batchHcRequest = new OpenBatchIssueHCRequest();
        //组装待红冲发票明细
        List<OpenBatchIssueHCRequest.ReverseInvoiceSummary> reverseInvoiceSummaries = Lists.newArrayList();
        // Summaries keep the request's invoice order and copy number, code and red notification
        // number without changing them.
        invoiceRedRequest.getInvoices().forEach(inv -> {
            OpenBatchIssueHCRequest.ReverseInvoiceSummary summary = new OpenBatchIssueHCRequest.ReverseInvoiceSummary();
            summary.setInvoiceNo(inv.getInvoiceNo());
            summary.setInvoiceCode(inv.getInvoiceCode());
            summary.setRedLetterNumber(inv.getRedNotificationNo());
            reverseInvoiceSummaries.add(summary);
        });
        batchHcRequest.setInvoices(reverseInvoiceSummaries);
        // The remark is always sent as an empty string.
        batchHcRequest.setRemark("");
        // The reason is read raw from the first invoice, so when every reason was null the request
        // carries null, not the "" used for comparison above.
        batchHcRequest.setReverseReason(invoiceRedRequest.getInvoices().get(0).getRedReason());
        // The caller's terminal is sent only when auto-selection is off; with auto-selection on,
        // an empty terminal number is sent.
        if (!invoiceRedRequest.getAutoSelectTerminalDevice()) {
            batchHcRequest.setTerminalNo(invoiceRedRequest.getTerminalUn());
        } else {
            batchHcRequest.setTerminalNo("");
        }
        // Every batch request built here is marked NOT_RELEASE.
        batchHcRequest.setReleaseType(OpenPreInvoiceReleaseType.NOT_RELEASE.value());
        return Either.right(batchHcRequest);

    }

    @Override
    public Either<ErrorData, AsyncModel> openBatchIssueHcRequest(OpenBatchIssueHCRequest request) {
        log.info("openBatchIssueHcRequest request {}", JsonUtils.toJson(request));
        Response reply = openInvoiceOperationClient.openBatchIssueHcRequest(request);
        // Uses the same numeric code check, fastjson conversion and SYSTEM9998 fallback as the
        // single reversal above.
        if (reply.getCode().intValue() == Response.OK) {
            return Either.right(null != reply.getResult() ? JSONObject.parseObject(JSON.toJSONString(reply.getResult()), AsyncModel.class) : null);
        }
        return Either.left(new ErrorData(ErrorCodeEnum.SYSTEM9998.getValue(), reply.getMessage()));
    }

    @Override
    public Either<Tuple2<ErrorData, Map<String, List<String>>>, String> cancellation(InvoiceCancellationRequest request) {

        // The converter maps the public cancellation request into the downstream abandon request
        // before the call.
        OpenInvoiceAbandonRequest abandonRequest = newInvoiceConverter.convert(request);

        Response<String> response = openInvoiceOperationClient.openInvoiceAbandon(abandonRequest);
        // On failure the left side pairs SALEIV0030 error data with a map keyed "code-number". For
        // example, code "1100" and number "12345678" give the key "1100-12345678" mapped to
        // [SALEIV0030], and the downstream message is folded into the description by
        // AssertUtil.formatMsg.
        if (!Response.OK.equals(response.getCode())) {
            Map<String, List<String>> failResult = Maps.newHashMap();
            failResult.put(String.format("%s-%s", request.getInvoiceCode(), request.getInvoiceNo()), Lists.newArrayList(ErrorCodeEnum.SALEIV0030.getValue()));
            return Either.left(Tuple.of(new ErrorData(ErrorCodeEnum.SALEIV0030.getValue(), AssertUtil.formatMsg(ErrorCodeEnum.SALEIV0030.getDescription(), response.getMessage())), failResult));
        }

        // On success the downstream result string is returned unchanged.
        return Either.right(response.getResult());
    }

    @Override
    public OpenResponse<AsyncTaskReply> queryCancellationResult(String taskId) {
        // No local validation happens here; the downstream OpenResponse is returned as is.
        return openInvoiceOperationClient.queryCancellationResult(taskId);
    }

    @Override
    public OpenResponse<AsyncModel> getNextInvoice(NextInvoiceRequest nextInvoiceRequest) {

        OpenResponse<AsyncModel> openResponse = new OpenResponse<>();
        // Both required fields are checked before any remote call, and a failure returns code "0"
        // with a message naming the field. Here "0" means failure and "1" success, unlike the
        // downstream Response.OK constant.
        if (StringUtils.isBlank(nextInvoiceRequest.getInvoiceType())) {
            openResponse.setCode("0");
            openResponse.setMessage("invoiceType不能为空！");
            return openResponse;
        }
        if (null == nextInvoiceRequest.getTerminalId()) {
            openResponse.setCode("0");
            openResponse.setMessage("terminalId不能为空！");
            return openResponse;
        }

        // The remote call runs only after both checks pass. Its OK code maps to "1" with the async
        // result, and anything else maps to "0" with the downstream message.
        BaseAsyncResponse response = sellerPreInvoiceClient.queryNextInvoiceInfo(nextInvoiceRequest);
        if (Response.OK.equals(response.getCode())) {
            openResponse.setCode("1");
            openResponse.setMessage("请求下一张发票号码代码成功");
            openResponse.setResult(response.getResult());
            return openResponse;
        } else {
            openResponse.setCode("0");
            openResponse.setMessage(response.getMessage());
            return openResponse;
        }
    }

    @Override
    public OpenResponse<InvoiceResponseData> getNextInvoiceStatus(String taskId) {
        // taskId is passed on without local checks, and the reply is translated to the same
        // "1"/"0" convention as getNextInvoice.
        NextInvoiceInfoResponse response = sellerPreInvoiceClient.queryNextInvoiceInfoStatus(taskId);
        if (Response.OK.equals(response.getCode())) {
            OpenResponse<InvoiceResponseData> openResponse = new OpenResponse<>();
            openResponse.setCode("1");
            openResponse.setMessage("请求下一张发票号码代码成功");
            openResponse.setResult(response.getResult());
            return openResponse;
        } else {
            OpenResponse<InvoiceResponseData> openResponse = new OpenResponse<>();
            openResponse.setCode("0");
            openResponse.setMessage(response.getMessage());
            return openResponse;
        }
    }

    @Override
    public PreviewInvoiceResponse previewInvoice(PreInvoiceIdParam preInvoiceIdParam) {
        // The request is logged as JSON, then delegated to the pre-invoice client, whose response
        // is returned without translation.
        log.info("previewInvoice request {}", JsonUtils.toJson(preInvoiceIdParam));
        return sellerPreInvoiceClient.previewInvoice(preInvoiceIdParam);
    }
}
