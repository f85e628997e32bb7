/*
 * Validates incoming requests for invoice printing, invoice number/code lists, cancellation and
 * reversal before they are processed. Each public check stops at the first failure and reports it
 * either as an Either left (an error payload plus an empty map) or as a present Optional (error
 * code plus message); an Either right or an empty Optional means the input passed. Three static
 * tables pair a getter with a maximum length and two labels, and the print, list, cancellation and
 * reversal checks walk them with one rule: a non-blank value longer than the limit fails.
 * checkInvoiceNoCode holds the shared number/code rules and is reused by the list, cancellation
 * and reversal checks. The class keeps no mutable state, but checkPrintParam sorts the caller's
 * invoice list in place.
 */
package com.calnelor.phoenix.seller.openapi.helpers;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.seller.openapi.enums.ErrorCodeEnum;
import com.calnelor.phoenix.seller.openapi.enums.InvoiceType;
import com.calnelor.phoenix.seller.openapi.model.IssueHCRequest;
import com.calnelor.phoenix.seller.openapi.model.OpenPreInvoiceReleaseType;
import com.calnelor.phoenix.seller.openapi.models.InvoiceCancellationRequest;
import com.calnelor.phoenix.seller.openapi.models.v2.SellerInvoicePrintV2Request;
import com.calnelor.phoenix.seller.openapi.models.v2.ShortInvoice;
import com.calnelor.phoenix.seller.openapi.utils.ConvertUtil;
import com.calnelor.seller.config.client.model.ErrorData;
import com.calnelor.seller.enums.PrintMode;

import io.vavr.Tuple;
import io.vavr.Tuple2;
import io.vavr.Tuple3;
import io.vavr.Tuple4;
import io.vavr.control.Either;

import java.math.BigInteger;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.EnumUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.springframework.stereotype.Component;

@Component
public class SellerInvoiceCheckHelper {

    /**
     * Each entry is getter, maximum length, field name and display label; a 21-character invoiceNo
     * yields the message 【invoiceNo】发票号码长度不能超过20. Blank values are never length-checked.
     */
    private static final List<Tuple4<Function<ShortInvoice, String>, Integer, String, String>> INVOICE_NO_CODE_LENGTH_CHECK =
            Lists.newArrayList(
                    Tuple.of(ShortInvoice::getInvoiceNo, 20, "invoiceNo", "发票号码"),
                    Tuple.of(ShortInvoice::getInvoiceCode, 12, "invoiceCode", "发票代码")
            );

    /**
     * Same number and code limits as the print table, applied to a cancellation request.
     */
    private static final List<Tuple4<Function<InvoiceCancellationRequest, String>, Integer, String, String>> INVOICE_CANCELLATION_LENGTH_CHECK =
            Lists.newArrayList(
                    Tuple.of(InvoiceCancellationRequest::getInvoiceNo, 20, "invoiceNo", "发票号码"),
                    Tuple.of(InvoiceCancellationRequest::getInvoiceCode, 12, "invoiceCode", "发票代码")
            );

    /**
     * Seven reversal fields, each with its own limit; a 250-character blueRemark fails against its
     * limit of 200.
     */
    private static final List<Tuple4<Function<IssueHCRequest, String>, Integer, String, String>> REVERSE_LENGTH_CHECK =
            Lists.newArrayList(
                    Tuple.of(IssueHCRequest::getInvoiceNo, 20, "invoiceNo", "发票号码"),
                    Tuple.of(IssueHCRequest::getInvoiceCode, 12, "invoiceCode", "发票代码"),
                    Tuple.of(IssueHCRequest::getRemark, 50, "remark", "红冲备注"),
                    Tuple.of(IssueHCRequest::getRedLetterNumber, 20, "redLetterNumber", "红字确认单或红字信息编号"),
                    Tuple.of(IssueHCRequest::getTerminalNo, 30, "terminalNo", "终端编号"),
                    Tuple.of(IssueHCRequest::getBlueRemark, 200, "blueRemark", "释放蓝票备注"),
                    Tuple.of(IssueHCRequest::getSource, 20, "source", "系统来源")
            );

    /**
     * On success returns the invoice numbers in ascending order, the single shared code and the
     * error code picked by mode. Request-level checks (non-empty list, known mode, terminalNo at
     * most 30) run before any invoice is read, and every failure carries an empty map.
     */
    public Either<Tuple2<ErrorData, Map<String, List<String>>>, Tuple3<List<String>, String, ErrorCodeEnum>> checkPrintParam(SellerInvoicePrintV2Request request) {
        if (CollectionUtils.isEmpty(request.getInvoices())) {
            return Either.left(Tuple.of(ConvertUtil.convertMsg2(ErrorCodeEnum.SYSTEM0006),Maps.newHashMap()));
        }
        // The mode must equal the value() of one of the PrintMode constants.
        if (EnumUtils.getEnumList(PrintMode.class).stream().noneMatch(r -> r.value().equals(request.getMode()))) {
            return Either.left(Tuple.of(ConvertUtil.convertMsg2(ErrorCodeEnum.SYSTEM0006_NEW, "【mode】打印类型参数不合法"),Maps.newHashMap()));
        }
        if (StringUtils.isNotBlank(request.getTerminalNo()) && request.getTerminalNo().length() > 30) {
            return Either.left(Tuple.of(ConvertUtil.convertMsg2(ErrorCodeEnum.SYSTEM0006_NEW, String.format("【%s】%s长度不能超过%d", "terminalNo", "终端编号", 30)), Maps.newHashMap()));
        }

        // Sale-list printing reports grouping and continuity failures under SALEIV0043; every
        // other mode uses SALEIV0042. The chosen code is also handed back to the caller on
        // success.
        ErrorCodeEnum errorCodeEnum = PrintMode.PRINT_SALELIST.value().equals(request.getMode())
                ? ErrorCodeEnum.SALEIV0043
                : ErrorCodeEnum.SALEIV0042;

        List<ShortInvoice> invoices = request.getInvoices();
        // 根据发票号码升序排
        invoices.sort(Comparator.comparing(ShortInvoice::getInvoiceNo));

        // Set by the first invoice; each later invoice must carry the same code.
        String invoiceCode = null;
        // Number of the previously accepted invoice; null only while the first invoice is checked.
        BigInteger lastInvoiceNo = null;
        List<String> invoiceNoList = Lists.newArrayList();

        for (ShortInvoice invoice : invoices) {
            if (StringUtils.isAnyBlank(invoice.getInvoiceNo(), invoice.getInvoiceCode())) {
                return Either.left(Tuple.of(ConvertUtil.convertMsg2(errorCodeEnum, "发票号码、代码不能为空"), Maps.newHashMap()));
            }

            if (Objects.isNull(invoiceCode)) {
                invoiceCode = invoice.getInvoiceCode();
            } else {
                if(!invoiceCode.equals(invoice.getInvoiceCode())) {
                    return Either.left(Tuple.of(ConvertUtil.convertMsg2(errorCodeEnum, "打印的发票，发票代码必须相同"), Maps.newHashMap()));
                }
            }

            if (Objects.nonNull(lastInvoiceNo)) {
                // Each number must be exactly the previous one plus 1: after 00001230, 00001231
                // passes and 00001232 fails. BigInteger handles numbers of any length, including
                // 20-digit ones, and ignores leading zeros.
                if (lastInvoiceNo.compareTo(new BigInteger(invoice.getInvoiceNo()).subtract(BigInteger.ONE)) != 0){
                    return Either.left(Tuple.of(ConvertUtil.convertMsg2(errorCodeEnum, "打印的发票，必须连号"), Maps.newHashMap()));
                }
            }

            // Length limits are checked after code and continuity, so an invoice can fail one of
            // those first.
            for (Tuple4<Function<ShortInvoice, String>, Integer, String, String> tuple4 : INVOICE_NO_CODE_LENGTH_CHECK) {
                String field = tuple4._1().apply(invoice);
                if (StringUtils.isNotBlank(field) && field.length() > tuple4._2()) {
                    return Either.left(Tuple.of(ConvertUtil.convertMsg2(ErrorCodeEnum.SYSTEM0006_NEW, String.format("【%s】%s长度不能超过%d", tuple4._3(), tuple4._4(), tuple4._2())), Maps.newHashMap()));
                }
            }
            // Advanced only once every check on this invoice has passed.
            lastInvoiceNo = new BigInteger(invoice.getInvoiceNo());
            invoiceNoList.add(invoice.getInvoiceNo());
        }

        // invoiceCode is non-null here, since the list is non-empty and each code was checked for
        // blankness.
        return Either.right(Tuple.of(invoiceNoList, invoiceCode, errorCodeEnum));
    }

    /**
     * Returns the first problem found across the list, or empty if every invoice passes. A null
     * element is reported rather than dereferenced.
     */
    public Optional<Tuple2<ErrorCodeEnum, String>> checkInvoiceNoCodeParam(List<ShortInvoice> invoiceList) {
        if (CollectionUtils.isEmpty(invoiceList)) {
            return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "【invoices】发票信息不能为空"));
        }

        for (ShortInvoice invoice : invoiceList) {

            if (Objects.isNull(invoice)) {
                return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "【invoice】发票信息不能为空"));
            }

            // Presence and digit rules come first; length limits apply only when they pass.
            Optional<Tuple2<ErrorCodeEnum, String>> optionalResult = checkInvoiceNoCode(invoice.getInvoiceNo(), invoice.getInvoiceCode());
            if (optionalResult.isPresent()) {
                return optionalResult;
            }

            for (Tuple4<Function<ShortInvoice, String>, Integer, String, String> tuple4 : INVOICE_NO_CODE_LENGTH_CHECK) {
                String field = tuple4._1().apply(invoice);
                if (StringUtils.isNotBlank(field) && field.length() > tuple4._2()) {
                    return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, String.format("【%s】%s长度不能超过%d", tuple4._3(), tuple4._4(), tuple4._2())));
                }
            }
        }
        return Optional.empty();
    }

    /**
     * Builds failures with convertMsg and the models ErrorData type, unlike the print check.
     * Success is a right holding null, so callers should test the side rather than the value.
     */
    public Either<Tuple2<com.calnelor.phoenix.seller.openapi.models.ErrorData, Map<String, List<String>>>, String> checkCancellationParam(InvoiceCancellationRequest request) {
        if (Objects.isNull(request)) {
            return Either.left(Tuple.of(ConvertUtil.convertMsg(ErrorCodeEnum.SYSTEM0006_NEW, "请求参数不能为空"), Maps.newHashMap()));
        }

        // A shared-check failure is rewrapped into the Either form with its original code and
        // message.
        Optional<Tuple2<ErrorCodeEnum, String>> optionalResult = checkInvoiceNoCode(request.getInvoiceNo(), request.getInvoiceCode());
        if (optionalResult.isPresent()) {
            Tuple2<ErrorCodeEnum, String> tuple2 = optionalResult.get();
            return Either.left(Tuple.of(ConvertUtil.convertMsg(tuple2._1(), tuple2._2()), Maps.newHashMap()));
        }

        for (Tuple4<Function<InvoiceCancellationRequest, String>, Integer, String, String> tuple4 : INVOICE_CANCELLATION_LENGTH_CHECK) {
            String field = tuple4._1().apply(request);
            if (StringUtils.isNotBlank(field) && field.length() > tuple4._2()) {
                return Either.left(Tuple.of(ConvertUtil.convertMsg(ErrorCodeEnum.SYSTEM0006_NEW, String.format("【%s】%s长度不能超过%d", tuple4._3(), tuple4._4(), tuple4._2())), Maps.newHashMap()));
            }
        }

        // isNotEmpty rather than isNotBlank, so whitespace counts: three spaces exceed the limit
        // of 2.
        if (StringUtils.isNotEmpty(request.getReleaseType()) && request.getReleaseType().length() > 2) {
            return Either.left(Tuple.of(ConvertUtil.convertMsg(ErrorCodeEnum.SYSTEM0006_NEW, String.format("【%s】%s长度不能超过%d", "releaseType", "释放类型", 2)), Maps.newHashMap()));
        }
        if (StringUtils.isNotEmpty(request.getRemark()) && request.getRemark().length() > 50) {
            return Either.left(Tuple.of(ConvertUtil.convertMsg(ErrorCodeEnum.SYSTEM0006_NEW, String.format("【%s】%s长度不能超过%d", "remark", "作废备注", 50)), Maps.newHashMap()));
        }
        return Either.right(null);
    }

    /**
     * Number is required and must parse; the code may be blank only when the number has exactly 20
     * characters. Example: a 20-character number with no code passes, an 8-character number with
     * no code fails. NumberUtils.isParsable also accepts a leading minus sign and one decimal
     * point, so 12.5 passes the digit checks.
     */
    public Optional<Tuple2<ErrorCodeEnum, String>> checkInvoiceNoCode(String invoiceNo, String invoiceCode) {
        if (StringUtils.isBlank(invoiceNo)) {
            return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "【invoiceNo】发票号码不能为空"));
        }
        if (!NumberUtils.isParsable(invoiceNo)) {
            return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "【invoiceNo】发票号码必须为纯数字"));
        }
        if (invoiceNo.length() != 20 && StringUtils.isBlank(invoiceCode)) {
            return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "【invoiceCode】发票代码不能为空"));
        }
        // A code is only format-checked when present, which covers the 20-character case above.
        if (StringUtils.isNotBlank(invoiceCode) && !NumberUtils.isParsable(invoiceCode)) {
            return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "【invoiceCode】发票代码必须为纯数字"));
        }
        return Optional.empty();
    }

    /**
     * Runs the shared number/code check first, then releaseType, invoiceType and the length table,
     * returning the first failure. The switch picks which releaseType values are allowed.
     */
    public Optional<Tuple2<ErrorCodeEnum, String>> checkReverseParam(IssueHCRequest request, boolean checkReleaseTypeNewSwitch) {
        Optional<Tuple2<ErrorCodeEnum, String>> checkInvoiceNoCode = checkInvoiceNoCode(request.getInvoiceNo(), request.getInvoiceCode());
        if (checkInvoiceNoCode.isPresent()) {
            return checkInvoiceNoCode;
        }
        if (StringUtils.isBlank(request.getReleaseType()) || !NumberUtils.isParsable(request.getReleaseType())) {
            return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "【releaseType】释放类型不能为空且为必为数字"));
        }

        int releaseType = Integer.parseInt(request.getReleaseType());
        if (checkReleaseTypeNewSwitch) {
            // With the switch on, only the RELEASE and NOT_RELEASE values are accepted.
            if (releaseType != OpenPreInvoiceReleaseType.RELEASE.value() && releaseType != OpenPreInvoiceReleaseType.NOT_RELEASE.value()) {
                return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, String.format("【releaseType】枚举值范围【%s、%s】", OpenPreInvoiceReleaseType.RELEASE.value(), OpenPreInvoiceReleaseType.NOT_RELEASE.value())));
            }
        } else {
            // With the switch off, any value from DEFAULT_RELEASE to RELEASE_BILL_NOT_ITEM
            // inclusive passes; the message lists them as 0 to 4.
            if (releaseType < OpenPreInvoiceReleaseType.DEFAULT_RELEASE.value() || releaseType > OpenPreInvoiceReleaseType.RELEASE_BILL_NOT_ITEM.value()) {
                return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "【releaseType】枚举值范围【0、1、2、3、4】"));
            }
        }

        // invoiceType is optional, but a non-blank value must map to an InvoiceType.
        if (StringUtils.isNotBlank(request.getInvoiceType()) && !InvoiceType.getEnumByValue(request.getInvoiceType()).isPresent()) {
            return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "【invoiceType】发票类型不存在"));
        }

        // Length limits run last, after every format and enum check has passed.
        for (Tuple4<Function<IssueHCRequest, String>, Integer, String, String> tuple4 : REVERSE_LENGTH_CHECK) {
            String field = tuple4._1().apply(request);
            if (StringUtils.isNotBlank(field) && field.length() > tuple4._2()) {
                return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, String.format("【%s】%s长度不能超过%d", tuple4._3(), tuple4._4(), tuple4._2())));
            }
        }
        return Optional.empty();
    }
}
