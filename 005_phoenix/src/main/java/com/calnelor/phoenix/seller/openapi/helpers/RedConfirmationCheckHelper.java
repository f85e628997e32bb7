/*
 * Validates three kinds of open-API requests about red confirmation forms: apply or pre-check,
 * single operate, and bulk update. Each check method returns the first problem it finds as an
 * error code and message, or an empty Optional when the request passes. Most field rules live in
 * static tables that pair a getter with a message template or a length limit, and the methods walk
 * those tables in a fixed order per record. Every failure uses SYSTEM0006_NEW and only the message
 * differs. The shown code never modifies the tables and the bean holds no other state, so the
 * methods can be called in any order.
 */
package com.calnelor.phoenix.seller.openapi.helpers;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.redletter.enums.RedConfirmationReceiveStatus;
import com.calnelor.phoenix.rednotification.enums.PriceMethod;
import com.calnelor.phoenix.seller.openapi.enums.ErrorCodeEnum;
import com.calnelor.phoenix.seller.openapi.enums.InvoiceStyleType;
import com.calnelor.phoenix.seller.openapi.enums.InvoiceType;
import com.calnelor.phoenix.seller.openapi.enums.RedConfirmationOpType;
import com.calnelor.phoenix.seller.openapi.enums.ValueEnum;
import com.calnelor.phoenix.seller.openapi.models.v2.RedConfirmationApplyData;
import com.calnelor.phoenix.seller.openapi.models.v2.RedConfirmationApplyDetailData;
import com.calnelor.phoenix.seller.openapi.models.v2.RedConfirmationApplyRequest;
import com.calnelor.phoenix.seller.openapi.models.v2.RedConfirmationOpenUpdateRequest;
import com.calnelor.phoenix.seller.openapi.models.v2.RedConfirmationOperateRequest;
import com.calnelor.seller.enums.BusinessBillType;

import io.vavr.Tuple;
import io.vavr.Tuple2;
import io.vavr.Tuple4;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.EnumUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@Component
public class RedConfirmationCheckHelper {

    /**
     * Blank-string rules for each red letter; the %s in each template is filled with the record's
     * customerSerialNo, so serial "A001" with a blank sellerName yields "A001的sellerName不能为空".
     */
    private static final List<Tuple2<Function<RedConfirmationApplyData, String>, String>> RED_CONFIRMATION_APPLY_STRING_CHECK = Lists.newArrayList(
            Tuple.of(RedConfirmationApplyData::getSellerName, "%s的sellerName不能为空"),
            Tuple.of(RedConfirmationApplyData::getSellerTaxNo, "%s的sellerTaxNo不能为空"),
            Tuple.of(RedConfirmationApplyData::getBuyerName, "%s的buyerName不能为空"),
            Tuple.of(RedConfirmationApplyData::getApplyReason, "%s的applyReason不能为空")
    );


    /**
     * Presence-only rules for the three amounts: a null fails, but any non-null value, zero
     * included, passes.
     */
    private static final List<Tuple2<Function<RedConfirmationApplyData, Object>, String>> RED_CONFIRMATION_APPLY_NULL_CHECK = Lists.newArrayList(
            Tuple.of(RedConfirmationApplyData::getAmountWithoutTax, "%s的amountWithoutTax不能为空"),
            Tuple.of(RedConfirmationApplyData::getAmountWithTax, "%s的amountWithTax不能为空"),
            Tuple.of(RedConfirmationApplyData::getTaxAmount, "%s的taxAmount不能为空")
    );


    /**
     * Detail templates take two arguments, the detail's originalInvoiceRowNum for %d first and the
     * parent serial number for %s second.
     */
    private static final List<Tuple2<Function<RedConfirmationApplyDetailData, String>, String>> RED_CONFIRMATION_DETAIL_APPLY_STRING_CHECK = Lists.newArrayList(
            Tuple.of(RedConfirmationApplyDetailData::getItemName, "【原明细第%d行】%s明细的itemName不能为空"),
            Tuple.of(RedConfirmationApplyDetailData::getGoodsTaxNo, "【原明细第%d行】%s明细的goodsTaxNo不能为空")
    );

    /**
     * Null rules for detail lines. This list runs after the string list, so a blank itemName is
     * reported before a missing row number is.
     */
    private static final List<Tuple2<Function<RedConfirmationApplyDetailData, Object>, String>> RED_CONFIRMATION_DETAIL_APPLY_NULL_CHECK = Lists.newArrayList(
            Tuple.of(RedConfirmationApplyDetailData::getOriginalInvoiceRowNum, "【原明细第%d行】%s明细的originalInvoiceRowNum不能为空"),
            Tuple.of(RedConfirmationApplyDetailData::getTaxRate, "【原明细第%d行】%s明细的taxRate不能为空"),
            Tuple.of(RedConfirmationApplyDetailData::getAmountWithoutTax, "【原明细第%d行】%s明细的amountWithoutTax不能为空"),
            Tuple.of(RedConfirmationApplyDetailData::getAmountWithTax, "【原明细第%d行】%s明细的amountWithTax不能为空"),
            Tuple.of(RedConfirmationApplyDetailData::getTaxAmount, "【原明细第%d行】%s明细的taxAmount不能为空")
    );

    /**
     * Each Tuple4 holds the getter, the maximum length, the field name and the display label. Both
     * parts of the message come from the tuple, as in "【issuer】开票人长度不能超过20".
     */
    private static final List<Tuple4<Function<RedConfirmationOperateRequest, String>, Integer, String, String>> RED_OPERATION_REQUEST_LENGTH_CHECK = Lists.newArrayList(
            Tuple.of(RedConfirmationOperateRequest::getIssuer, 20, "issuer", "开票人"),
            Tuple.of(RedConfirmationOperateRequest::getRedLetterNumber, 20, "redLetterNumber", "红字确认单编号")
    );

    /**
     * Length limits for the header fields of each red letter. Blank values are skipped, so an
     * absent optional field such as buyerTaxNo passes here. A 37-character customerSerialNo fails
     * with "【customerSerialNo】流水号长度不能超过36".
     */
    private static final List<Tuple4<Function<RedConfirmationApplyData, String>, Integer, String, String>> RED_CONFIRMATION_APPLY_LENGTH_CHECK = Lists.newArrayList(
            Tuple.of(RedConfirmationApplyData::getCustomerSerialNo, 36, "customerSerialNo", "流水号"),
            Tuple.of(RedConfirmationApplyData::getSellerName, 100, "sellerName", "销方名称"),
            Tuple.of(RedConfirmationApplyData::getSellerTaxNo, 30, "sellerTaxNo", "销方税号"),
            Tuple.of(RedConfirmationApplyData::getBuyerName, 100, "buyerName", "购方名称"),
            Tuple.of(RedConfirmationApplyData::getBuyerTaxNo, 30, "buyerTaxNo", "购方税号"),
            Tuple.of(RedConfirmationApplyData::getOriginalAllElectricInvoiceNo, 20, "originalAllElectricInvoiceNo", "原数电发票号码")
    );


    /**
     * Length limits for detail lines. Their messages are prefixed with the original row number, in
     * the same way as the detail templates.
     */
    private static final List<Tuple4<Function<RedConfirmationApplyDetailData, String>, Integer, String, String>> RED_CONFIRMATION_APPLY_DETAIL_LENGTH_CHECK = Lists.newArrayList(
            Tuple.of(RedConfirmationApplyDetailData::getItemName, 100, "itemName", "项目名称"),
            Tuple.of(RedConfirmationApplyDetailData::getItemCode, 200, "itemCode", "项目代码"),
            Tuple.of(RedConfirmationApplyDetailData::getSpecifications, 40, "specifications", "规格型号"),
            Tuple.of(RedConfirmationApplyDetailData::getUnit, 20, "unit", "数量单位"),
            Tuple.of(RedConfirmationApplyDetailData::getGoodsTaxNo, 30, "goodsTaxNo", "税收分类编码")
    );

    // 原票信息字段non null检查
    private static final List<Tuple2<Function<RedConfirmationApplyData, String>, String>> RED_CONFIRMATION_APPLY_ORIGIN_INFO_STRING_CHECK = Lists.newArrayList(
            Tuple.of(RedConfirmationApplyData::getOriginalDateIssued, "%s的originalDateIssued不能为空"),
            Tuple.of(RedConfirmationApplyData::getOriginalInvoiceType, "%s的originalInvoiceType不能为空")
    );

    // OriginalInfo 金额信息检测
    private static final List<Tuple2<Function<RedConfirmationApplyData, Object>, String>> RED_CONFIRMATION_APPLY_ORIGIN_AMOUNT_NULL_CHECK = Lists.newArrayList(
            Tuple.of(RedConfirmationApplyData::getOriginalAmountWithoutTax, "%s的originalAmountWithoutTax不能为空"),
            Tuple.of(RedConfirmationApplyData::getOriginalAmountWithTax, "%s的originalAmountWithTax不能为空"),
            Tuple.of(RedConfirmationApplyData::getOriginalTaxAmount, "%s的originalTaxAmount不能为空")
    );

    /**
     * Checks run in a fixed order: account type, batch size, then per record serial, invoice type,
     * required strings, required amounts, tax number consistency, pricing method, lengths,
     * original-invoice info and details. The first failure is returned and no later checks run.
     */
    public Optional<Tuple2<ErrorCodeEnum, String>> checkApplyParam(RedConfirmationApplyRequest request, String operation) {
        final String accountType = request.getAccountType();
        // An accountType rejected by BusinessBillType.validate stops the check before the red
        // letters are even examined.
        final boolean validate = BusinessBillType.validate(accountType);
        if (!validate) {
            return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "accountType不合法"));
        }

        if (CollectionUtils.isEmpty(request.getRedLetters())) {
            return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "红字确认单集合不能为空"));
        }
        // Both size checks reject any batch over 50 records, and exactly 50 passes. The operation
        // value only selects the message: 51 records with "APPLY" get the application message, and
        // any other operation gets the pre-check message.
        if (request.getRedLetters().size() > 50 && "APPLY".equals(operation)) {
            return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "红字确认单申请最大支持50个"));
        }
        if (request.getRedLetters().size() > 50) {
            return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "红字确认单预校验最大支持50个"));
        }
        // Picks the batch's reference tax number from the first record. For AR accounts whose
        // first record is not scrapped-product acquisition, this is the seller tax number; in
        // every other case it is the buyer tax number.
        String taxNo = BusinessBillType.AR.value().equals(accountType)
                && !InvoiceStyleType.SCRAPPED_PRODUCT_ACQUISITION.getValue().equals(request.getRedLetters().get(0).getInvoiceStyleType())
                ? request.getRedLetters().get(0).getSellerTaxNo() : request.getRedLetters().get(0).getBuyerTaxNo();
        // 逐条参数校验
        for (RedConfirmationApplyData redLetter : request.getRedLetters()) {
            // The serial number is required first because every later per-record message embeds
            // it.
            if (StringUtils.isBlank(redLetter.getCustomerSerialNo())) {
                return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "流水号不能为空"));
            }

            // invoiceType is optional, but when present it must be accepted by InvoiceType.isQd.
            if (StringUtils.isNotBlank(redLetter.getInvoiceType()) && !InvoiceType.isQd(redLetter.getInvoiceType())) {
                return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "申请得发票类型有误"));
            }

            for (Tuple2<Function<RedConfirmationApplyData, String>, String> tuple : RED_CONFIRMATION_APPLY_STRING_CHECK) {
                if (StringUtils.isBlank(tuple._1.apply(redLetter))) {
                    return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, String.format(tuple._2, redLetter.getCustomerSerialNo())));
                }
            }

            for (Tuple2<Function<RedConfirmationApplyData, Object>, String> tuple : RED_CONFIRMATION_APPLY_NULL_CHECK) {
                if (Objects.isNull(tuple._1.apply(redLetter))) {
                    return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, String.format(tuple._2, redLetter.getCustomerSerialNo())));
                }
            }


            // The same side rule as the reference tax number, but it uses this record's own style
            // type. Buyer-side records need a non-blank buyerTaxNo, while the seller tax number
            // was already required by the string rules.
            if (!(BusinessBillType.AR.value().equals(accountType))
                    || InvoiceStyleType.SCRAPPED_PRODUCT_ACQUISITION.getValue().equals(redLetter.getInvoiceStyleType())) {
                if (StringUtils.isBlank(redLetter.getBuyerTaxNo())) {
                    return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, String.format("%s的buyerTaxNo不能为空", redLetter.getCustomerSerialNo())));
                }
                // Every record in the batch must carry the same tax number as the first record on
                // the chosen side, so one request covers a single taxpayer.
                if (!taxNo.equals(redLetter.getBuyerTaxNo())) {
                    return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "buyerTaxNo不一致"));
                }
            } else {
                if (!taxNo.equals(redLetter.getSellerTaxNo())) {
                    return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "sellerTaxNo不一致"));
                }
            }

            // pricingMethod is optional. When present, it is compared as a string against the
            // PriceMethod values, so the Integer 1 matches a value of "1".
            final Integer pricingMethod = redLetter.getPricingMethod();
            if (Objects.nonNull(pricingMethod) &&
                    EnumUtils.getEnumList(PriceMethod.class).stream().noneMatch(r -> r.getValue().equals(String.valueOf(redLetter.getPricingMethod())))
            ) {
                return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, String.format("%s的pricingMethod不合法", redLetter.getCustomerSerialNo())));
            }

            // 字段长度校验
            for (Tuple4<Function<RedConfirmationApplyData, String>, Integer, String, String> tuple4 : RED_CONFIRMATION_APPLY_LENGTH_CHECK) {
                String field = tuple4._1().apply(redLetter);
                if (StringUtils.isNotBlank(field) && field.length() > tuple4._2()) {
                    return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, String.format("【%s】%s长度不能超过%d", tuple4._3(), tuple4._4(), tuple4._2()))
                    );
                }
            }

            // 校验原票信息
            if (Optional.ofNullable(redLetter.getUseOriginalInvoiceInfo()).orElse(false)) {
                // These checks run only when useOriginalInvoiceInfo is true. A null flag counts as
                // false, so the original-invoice fields are then not required.
                for (Tuple2<Function<RedConfirmationApplyData, String>, String> tuple : RED_CONFIRMATION_APPLY_ORIGIN_INFO_STRING_CHECK) {
                    if (StringUtils.isBlank(tuple._1.apply(redLetter))) {
                        return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, String.format(tuple._2, redLetter.getCustomerSerialNo())));
                    }
                }
                for (Tuple2<Function<RedConfirmationApplyData, Object>, String> tuple : RED_CONFIRMATION_APPLY_ORIGIN_AMOUNT_NULL_CHECK) {
                    if (Objects.isNull(tuple._1.apply(redLetter))) {
                        return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, String.format(tuple._2, redLetter.getCustomerSerialNo())));
                    }
                }
            }
            // A null details list is rejected, but an empty list passes, because the loop below
            // then runs zero times.
            if (Objects.isNull(redLetter.getDetails())) {
                return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, String.format("%s的details不能为空", redLetter.getCustomerSerialNo())));
            }
            // Each detail line goes through the blank-string, null and length rules in that order,
            // and returns on the first failure.
            for (RedConfirmationApplyDetailData detail : redLetter.getDetails()) {
                for (Tuple2<Function<RedConfirmationApplyDetailData, String>, String> tuple : RED_CONFIRMATION_DETAIL_APPLY_STRING_CHECK) {
                    if (StringUtils.isBlank(tuple._1.apply(detail))) {
                        return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, String.format(tuple._2, detail.getOriginalInvoiceRowNum(), redLetter.getCustomerSerialNo())));
                    }
                }

                for (Tuple2<Function<RedConfirmationApplyDetailData, Object>, String> tuple : RED_CONFIRMATION_DETAIL_APPLY_NULL_CHECK) {
                    if (Objects.isNull(tuple._1.apply(detail))) {
                        return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, String.format(tuple._2, detail.getOriginalInvoiceRowNum(), redLetter.getCustomerSerialNo())));
                    }
                }
                // 明细长度校验
                for (Tuple4<Function<RedConfirmationApplyDetailData, String>, Integer, String, String> tuple4 : RED_CONFIRMATION_APPLY_DETAIL_LENGTH_CHECK) {
                    String field = tuple4._1().apply(detail);
                    if (StringUtils.isNotBlank(field) && field.length() > tuple4._2()) {
                        return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, String.format("【原明细第%d行】【%s】%s长度不能超过%d", detail.getOriginalInvoiceRowNum(), tuple4._3(), tuple4._4(), tuple4._2()))
                        );
                    }
                }
            }
        }
        // Reached only when every record and detail line passed all of the checks above.
        return Optional.empty();
    }

    /**
     * Checks the accountType, a non-blank redLetterNumber and a recognised operationType, then the
     * length limits, returning the first failure.
     */
    public Optional<Tuple2<ErrorCodeEnum, String>> checkOperateParam(RedConfirmationOperateRequest request) {
        final boolean validate = BusinessBillType.validate(request.getAccountType());
        if (!validate) {
            return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "accountType不合法"));
        }

        if (StringUtils.isBlank(request.getRedLetterNumber())) {
            return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "redLetterNumber不能为空"));
        }

        // operationType must map to a RedConfirmationOpType through ValueEnum.getEnumByValue; any
        // unmatched value fails.
        final Optional<RedConfirmationOpType> enumOptional = ValueEnum.getEnumByValue(RedConfirmationOpType.class, request.getOperationType());
        if (!enumOptional.isPresent()) {
            return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "operationType不合法"));
        }

        // The redLetterNumber is already known to be non-blank here. The issuer is length-checked
        // only when it is non-blank, so a missing issuer passes.
        for (Tuple4<Function<RedConfirmationOperateRequest, String>, Integer, String, String> tuple4 : RED_OPERATION_REQUEST_LENGTH_CHECK) {
            String field = tuple4._1().apply(request);
            if (StringUtils.isNotBlank(field) && field.length() > tuple4._2()) {
                return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, String.format("【%s】%s长度不能超过%d", tuple4._3(), tuple4._4(), tuple4._2()))
                );
            }
        }

        return Optional.empty();
    }

    /**
     * Unlike the other two methods, this one does no accountType check; it validates only the
     * target numbers and the receiveStatus field.
     */
    public Optional<Tuple2<ErrorCodeEnum, String>> checkUpdateParam(RedConfirmationOpenUpdateRequest request) {
        // 1 必填校验
        if (CollectionUtils.isEmpty(request.getRedLetterNumbers())) {
            // Emptiness is checked before the count. A null or empty list fails here, while 100
            // numbers pass the size check and 101 fail it.
            return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "redLetterNumbers不能为空"));
        }

        if (Objects.isNull(request.getFields())) {
            return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "fields不能为空"));
        }
        // 2 数量校验
        if (request.getRedLetterNumbers().size() > 100) {
            return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "redLetterNumbers最大支持100个"));
        }

        // 3 参数校验
        final RedConfirmationOpenUpdateRequest.UpdateRedLettersVo fields = request.getFields();
        // receiveStatus is required and must be a valid RedConfirmationReceiveStatus value under
        // the redletter package's ValueEnum, not the openapi ValueEnum used in checkOperateParam.
        if (Objects.isNull(fields.getReceiveStatus()) ||
                !com.calnelor.phoenix.redletter.enums.ValueEnum.isValid(RedConfirmationReceiveStatus.class, fields.getReceiveStatus())
        ) {
            return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "receiveStatus不合法"));
        }

        // An empty result means the update request passed all three groups of checks.
        return Optional.empty();
    }
}
