/*
 * Validates a reverse request and returns the first error found, or an empty Optional when the
 * request passes. The checks run in a fixed order: null request, invoice number and code through
 * the injected SellerInvoiceCheckHelper, release type, invoice type, then per-field maximum
 * lengths from a static table. Each step returns as soon as it fails, so later checks never see a
 * request that an earlier one rejected.
 */
package com.calnelor.phoenix.seller.openapi.helpers;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.seller.openapi.enums.ErrorCodeEnum;
import com.calnelor.phoenix.seller.openapi.enums.InvoiceType;
import com.calnelor.phoenix.seller.openapi.model.OpenPreInvoiceReleaseType;
import com.calnelor.phoenix.seller.openapi.models.v2.ReverseRequest;

import io.vavr.Tuple;
import io.vavr.Tuple2;
import io.vavr.Tuple4;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@Component
public class InvoiceOperationCheckHelper {

    /**
     * Injected through the constructor, it supplies the invoice number and code check that runs
     * before every other field check.
     */
    private final SellerInvoiceCheckHelper sellerInvoiceCheckHelper;

    public InvoiceOperationCheckHelper(
            SellerInvoiceCheckHelper sellerInvoiceCheckHelper) {
        this.sellerInvoiceCheckHelper = sellerInvoiceCheckHelper;
    }

    /**
     * This table has the same layout as the vehicle length table: getter, maximum length, field
     * key and label. Entries are checked in list order, so the first over-long field in this order
     * is the one reported.
     */
    private static final List<Tuple4<Function<ReverseRequest, String>, Integer, String, String>> BIZ_ORDER_REVERSE_LENGTH_CHECK = Lists.newArrayList(
            Tuple.of(ReverseRequest::getBizOrderNo, 60, "bizOrderNo", "业务单号"),
            Tuple.of(ReverseRequest::getInvoiceCode, 12, "invoiceCode", "发票代码"),
            Tuple.of(ReverseRequest::getInvoiceNo, 20, "invoiceNo", "发票号码"),
            Tuple.of(ReverseRequest::getReverseReason, 32, "reverseReason", "红冲原因"),
            Tuple.of(ReverseRequest::getRemark, 50, "remark", "红冲备注"),
            Tuple.of(ReverseRequest::getRedLetterNumber, 20, "redLetterNumber", "红字信息编号"),
            Tuple.of(ReverseRequest::getTerminalNo, 30, "terminalNo", "终端编号"),
            Tuple.of(ReverseRequest::getReleaseType, 2, "releaseType", "释放类型"));

    /**
     * @return 入参校验，返回错误信息；合法返回Optional.empty
     */
    public Optional<Tuple2<ErrorCodeEnum, String>> checkBizOrderReverseParam(ReverseRequest request) {
        // A null request is rejected up front because every later step reads its getters.
        if (Objects.isNull(request)) {
            return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "请求参数不能为空"));
        }
        // 发票号码和发票代码校验
        Optional<Tuple2<ErrorCodeEnum, String>> optionalResult = sellerInvoiceCheckHelper.checkInvoiceNoCode(request.getInvoiceNo(), request.getInvoiceCode());
        // An error from the invoice number and code check is returned as it is, keeping its own
        // error code and message.
        if (optionalResult.isPresent()) {
            return optionalResult;
        }
        // 释放类型校验
        String releaseType = request.getReleaseType();
        Optional<OpenPreInvoiceReleaseType> releaseTypeOptional = OpenPreInvoiceReleaseType.getEnumFromValue(releaseType);
        // The enum lookup runs even for a blank value. Only a non-blank value that matches no
        // OpenPreInvoiceReleaseType is rejected, so an absent release type is allowed.
        if (StringUtils.isNotBlank(releaseType) && !releaseTypeOptional.isPresent()) {
            return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "【releaseType】释放类型参数不合法"));
        }
        // 发票类型信息校验
        if (StringUtils.isNotBlank(request.getInvoiceType())) {
            if (!InvoiceType.getEnumByValue(request.getInvoiceType()).isPresent()) {
                return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "【invoiceType】发票类型不存在"));
            }
        }
        // 字段长度校验
        for (Tuple4<Function<ReverseRequest, String>, Integer, String, String> tuple4 : BIZ_ORDER_REVERSE_LENGTH_CHECK) {
            String field = tuple4._1().apply(request);
            // Blank fields are skipped. For example, a 21-character invoiceNo exceeds its limit of
            // 20 and yields 【invoiceNo】发票号码长度不能超过20.
            if (StringUtils.isNotBlank(field) && field.length() > tuple4._2) {
                return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, String.format("【%s】%s长度不能超过%d", tuple4._3(), tuple4._4(), tuple4._2())));
            }
        }
        // This is reached only when every check above has passed.
        return Optional.empty();
    }
}
