/*
 * Validates the parameters of the seller open API's red-letter requests (apply, pre-check, cancel,
 * revoke, query, sync) before they are forwarded. Each check returns at the first rule that fails:
 * Optional.empty() or Either.right means the request passed, and a present Optional or an
 * Either.left carries an ErrorCodeEnum with a message for the caller. The apply and pre-check
 * paths run shared static tables of getter/message tuples for blank, null and length rules, then
 * call fillSpecialType, checkSpecialTypeParam and checkOriginalAmount. That path can change the
 * request (it defaults the original-invoice fields and may set specialType), and it calls the
 * tax-code lookup and the invoice service. checkAndReturnQueryParam both validates a query and
 * turns it into the internal condition list, scoped to the caller's group id.
 */
package com.calnelor.phoenix.seller.openapi.helpers;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.calnelor.openapi.domain.entity.common.BatchQueryDTO;
import com.calnelor.openapi.domain.entity.common.ConditionOP;
import com.calnelor.openapi.domain.entity.common.Sort;
import com.calnelor.openapi.domain.entity.common.WhereCondition;
import com.calnelor.phoenix.rednotification.enums.PetroleumReason;
import com.calnelor.phoenix.rednotification.enums.RedNoApplyStatus;
import com.calnelor.phoenix.rednotification.enums.SpecialInvoiceFlag;
import com.calnelor.phoenix.rednotification.enums.ValueEnum;
import com.calnelor.phoenix.seller.openapi.adapter.componet.QueryMiddleHelper;
import com.calnelor.phoenix.seller.openapi.client.InvoiceSalesClient;
import com.calnelor.phoenix.seller.openapi.enums.ErrorCodeEnum;
import com.calnelor.phoenix.seller.openapi.enums.ItemTypeCode;
import com.calnelor.phoenix.esutils.enums.Operator;
import com.calnelor.phoenix.seller.openapi.models.v2.QueryRedLetterRequest;
import com.calnelor.phoenix.seller.openapi.models.v2.RedLetterApplyPreCheckRequest;
import com.calnelor.phoenix.seller.openapi.models.v2.RedLetterApplyRequest;
import com.calnelor.phoenix.seller.openapi.models.v2.RedLetterCancelRequest;
import com.calnelor.phoenix.seller.openapi.models.v2.RestQueryRedLetterWithConditionRequest;
import com.calnelor.phoenix.seller.openapi.models.v2.SyncRedLetterRequestV2;
import com.calnelor.seller.enums.BusinessBillType;
import com.calnelor.phoenix.seller.openapi.utils.SqlUtils;
import com.calnelor.seller.config.client.model.TaxNationalCode;
import com.calnelor.seller.invoice.client.model.InvoiceUnqiueInfo;
import com.calnelor.seller.invoice.client.model.QueryInvoicesByIdsResponse;
import com.calnelor.seller.invoice.client.model.QueryInvoicesByNoAndCodeRequest;
import com.calnelor.seller.invoice.client.model.open.ApplyRedLetterDetail2;
import com.calnelor.seller.invoice.client.model.open.ApplyRedLetterHead2;
import com.calnelor.seller.invoice.client.model.open.CancelApplyRedLetterV2Request;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatsecurity.domain.ContextHolder;
import com.calnelor.xplatsecurity.domain.UserContext;

import io.geewit.web.utils.JsonUtils;
import io.vavr.Tuple;
import io.vavr.Tuple2;
import io.vavr.Tuple4;
import io.vavr.control.Either;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.springframework.stereotype.Component;

import static com.calnelor.phoenix.seller.openapi.constant.OpenApiConstants.MAX_PAGE_SIZE;
import static com.calnelor.phoenix.seller.openapi.constant.OpenApiConstants.QUERY_RED_CONFIRMATION_FIELD_CONDITIONS;
import static com.calnelor.phoenix.seller.openapi.constant.OpenApiConstants.QUERY_RED_CONFIRMATION_MUST_FIELD_CONDITIONS;
import static com.calnelor.phoenix.seller.openapi.constant.OpenApiConstants.SORT_RED_CONFIRMATION_FIELD_CONDITIONS;
import static com.calnelor.phoenix.seller.openapi.enums.ErrorCodeEnum.SYSTEM0006_NEW;

/**
 * Stateless apart from the three injected collaborators, so one shared bean can serve concurrent
 * requests; the user session comes from contextHolder on each call.
 */
@Component
public class RedLetterCheckHelper {

  /**
   * Supplies the current user's session; its group id scopes the tax-code lookup and the
   * accountType query conditions.
   */
  private final ContextHolder<UserContext> contextHolder;

  /**
   * Remote client used only by checkOriginalAmount to fetch the original blue invoice by code and
   * number.
   */
  private final InvoiceSalesClient invoiceSalesClient;

  /**
   * Looks up the national tax classification of a goods tax code, which decides whether an apply
   * is flagged as an oil product.
   */
  private final QueryMiddleHelper queryMiddleHelper;

  /**
   * Maps each field name accepted by checkAndReturnQueryParam to the internal query field, e.g.
   * buyerTaxNo becomes purchaserTaxNo and redLetterNumber becomes applyTaxNo; a field missing from
   * the keys is rejected. accountType is never renamed through this map, because its condition is
   * replaced by a group-id condition.
   */
  public static final Map<String, String> QUERY_FIELD_MAP = ImmutableMap.of(
      "sellerTaxNo", "sellerTaxNo",
      "buyerTaxNo", "purchaserTaxNo",
      "redLetterNumber", "applyTaxNo",
      "accountType", "businessBillType",
      "updateTime", "updateTime"
  );

  /**
   * Fields that may be sorted on, mapped to internal names; the mapped name is later passed
   * through SqlUtils.camelToUnderline to build the ORDER BY text.
   */
  public static final Map<String, String> SORT_FIELD_MAP = ImmutableMap.of(
      "sellerTaxNo", "sellerTaxNo",
      "buyerTaxNo", "purchaserTaxNo",
      "redLetterNumber", "applyTaxNo"
  );

  /**
   * A query must contain a condition on at least one of these fields, otherwise it is rejected
   * before the per-condition loop.
   */
  public static final Set<String> NEED_FIELD_PARAM = ImmutableSet.of("sellerTaxNo", "redLetterNumber");

  /**
   * Fields every query must contain; the key is checked and the value is not read anywhere here.
   */
  public static final Map<String, String> MUST_FIELD_PARAM = ImmutableMap.of("accountType", "businessBillType");

  /**
   * Operator names allowed in QueryRedLetterRequest conditions, compared as strings against
   * getConditionOP(); for example "like" is not in the set and is rejected.
   */
  public static final Set<String> QUERY_FILED_OP = Sets.newHashSet(
      Operator.eq.name(),
      Operator.in.name(),
      Operator.not_in.name(),
      Operator.ne.name(),
      Operator.lt.name(),
      Operator.le.name(),
      Operator.gt.name(),
      Operator.ge.name());

  /**
   * Header fields that must not be blank (null, empty or whitespace) on an apply request; each
   * tuple pairs a getter with the message returned when it fails.
   */
  private static final List<Tuple2<Function<ApplyRedLetterHead2, String>, String>> RED_LETTER_APPLY_STRING_CHECK = Lists.newArrayList(
      Tuple.of(ApplyRedLetterHead2::getApplySerialNo, "【applySerialNo】申请流水号不能为空"),
      Tuple.of(ApplyRedLetterHead2::getBuyerName, "【buyerName】购方名称不能为空"),
      Tuple.of(ApplyRedLetterHead2::getBuyerTaxNo, "【buyerTaxNo】购方税号不能为空"),
      Tuple.of(ApplyRedLetterHead2::getSellerName, "【sellerName】销方名称不能为空"),
      Tuple.of(ApplyRedLetterHead2::getSellerTaxNo, "【sellerTaxNo】销方税号不能为空")
  );

  /**
   * Blank checks used instead of RED_LETTER_APPLY_STRING_CHECK when accountType is AP and
   * applyReason is 0; it is a separate table so that this case can require a different set of
   * fields.
   */
  private static final List<Tuple2<Function<ApplyRedLetterHead2, String>, String>> RED_LETTER_APPLY_STRING_AP_APPLY_REASON_0_CHECK = Lists.newArrayList(
      Tuple.of(ApplyRedLetterHead2::getApplySerialNo, "【applySerialNo】申请流水号不能为空"),
      Tuple.of(ApplyRedLetterHead2::getBuyerName, "【buyerName】购方名称不能为空"),
      Tuple.of(ApplyRedLetterHead2::getBuyerTaxNo, "【buyerTaxNo】购方税号不能为空"),
      Tuple.of(ApplyRedLetterHead2::getSellerName, "【sellerName】销方名称不能为空"),
      Tuple.of(ApplyRedLetterHead2::getSellerTaxNo, "【sellerTaxNo】销方税号不能为空")
  );

  /**
   * Non-string header fields that must be non-null. applyReason is checked here, which lets the
   * later "applyReason == 0" comparison unbox without a NullPointerException.
   */
  private static final List<Tuple2<Function<ApplyRedLetterHead2, Object>, String>> RED_LETTER_APPLY_NULL_CHECK = Lists.newArrayList(
      Tuple.of(ApplyRedLetterHead2::getApplyReason, "【applyReason】申请原因不能为空"),
      Tuple.of(ApplyRedLetterHead2::getAmountWithoutTax, "【amountWithoutTax】不含税金额不能为空"),
      Tuple.of(ApplyRedLetterHead2::getAmountWithTax, "【amountWithTax】含税金额不能为空"),
      Tuple.of(ApplyRedLetterHead2::getTaxAmount, "【taxAmount】税额不能为空")
  );

  /**
   * Maximum lengths for header fields as (getter, limit, field name, label); the name and label
   * fill the "【%s】%s长度不能超过%d" message. Blank values are skipped, so an empty original invoice code
   * passes.
   */
  private static final List<Tuple4<Function<ApplyRedLetterHead2, String>, Integer, String, String>> RED_LETTER_APPLY_LENGTH_CHECK = Lists.newArrayList(
      Tuple.of(ApplyRedLetterHead2::getApplySerialNo, 36, "applySerialNo", "申请流水号"),
      Tuple.of(ApplyRedLetterHead2::getBuyerName, 100, "buyerName", "购方名称"),
      Tuple.of(ApplyRedLetterHead2::getBuyerTaxNo, 30, "buyerTaxNo", "购方税号"),
      Tuple.of(ApplyRedLetterHead2::getOriginalDateIssued, 10, "originalDateIssued", "原蓝票开票日期"),
      Tuple.of(ApplyRedLetterHead2::getOriginalInvoiceCode, 12, "originalInvoiceCode", "原始发票代码"),
      Tuple.of(ApplyRedLetterHead2::getOriginalInvoiceNo, 20, "originalInvoiceNo", "原始发票号码"),
      Tuple.of(ApplyRedLetterHead2::getOriginalInvoiceType, 2, "originalInvoiceType", "原发票类型"),
      Tuple.of(ApplyRedLetterHead2::getSellerName, 100, "sellerName", "销方名称"),
      Tuple.of(ApplyRedLetterHead2::getSellerTaxNo, 30, "sellerTaxNo", "销方税号")
  );

  /**
   * Per-detail fields that must not be blank; the messages are prefixed with 明细 so the caller can
   * tell detail errors from header errors.
   */
  private static final List<Tuple2<Function<ApplyRedLetterDetail2, String>, String>> RED_LETTER_DETAIL_APPLY_STRING_CHECK = Lists.newArrayList(
      Tuple.of(ApplyRedLetterDetail2::getGoodsTaxNo, "明细的【goodsTaxNo】税收分类编码不能为空"),
      Tuple.of(ApplyRedLetterDetail2::getItemName, "明细的【itemName】货物或应税劳务名称不能为空"),
      Tuple.of(ApplyRedLetterDetail2::getTaxRate, "明细的【taxRate】税率不能为空")
  );

  /**
   * Per-detail numeric fields that must be non-null.
   */
  private static final List<Tuple2<Function<ApplyRedLetterDetail2, Object>, String>> RED_LETTER_DETAIL_APPLY_NULL_CHECK = Lists.newArrayList(
      Tuple.of(ApplyRedLetterDetail2::getAmountWithoutTax, "明细的【amountWithoutTax】不含税金额不能为空"),
      Tuple.of(ApplyRedLetterDetail2::getTaxAmount, "明细的【taxAmount】税额不能为空")
  );

  /**
   * Maximum lengths for detail fields, used the same way as RED_LETTER_APPLY_LENGTH_CHECK, e.g. a
   * 41-character specifications value fails the 40 limit.
   */
  private static final List<Tuple4<Function<ApplyRedLetterDetail2, String>, Integer, String, String>> RED_LETTER_APPLY_DETAIL_LENGTH_CHECK = Lists.newArrayList(
      Tuple.of(ApplyRedLetterDetail2::getGoodsTaxNo, 30, "goodsTaxNo", "明细的税收分类编码"),
      Tuple.of(ApplyRedLetterDetail2::getGoodsTaxNoVersion, 6, "goodsTaxNoVersion", "明细的编码版本号"),
      Tuple.of(ApplyRedLetterDetail2::getItemName, 100, "itemName", "明细的项目名称"),
      Tuple.of(ApplyRedLetterDetail2::getItemCode, 200, "itemCode", "明细的项目代码"),
      Tuple.of(ApplyRedLetterDetail2::getSpecifications, 40, "specifications", "明细的规格型号"),
      Tuple.of(ApplyRedLetterDetail2::getUnit, 20, "unit", "明细的数量单位"),
      Tuple.of(ApplyRedLetterDetail2::getTaxPreCon, 50, "taxPreCon", "明细的享受税收优惠政策内容")
  );


  /**
   * Validates a single apply request in a fixed order: request and accountType, device/terminal
   * lengths, header null, blank and length rules, special-type rules, the original-amount check,
   * and then the details. It changes request.getRedLetter() in place (defaulted invoice fields and
   * possibly specialType), so the caller sees those changes after the call.
   */
  public Optional<Tuple2<ErrorCodeEnum, String>> checkApplyParam(RedLetterApplyRequest request) {
    if (Objects.isNull(request)) {
      return Optional.of(Tuple.of(SYSTEM0006_NEW, "请求参数不能为空"));
    }
    String accountType = request.getAccountType();
    if (StringUtils.isBlank(accountType)) {
      return Optional.of(Tuple.of(SYSTEM0006_NEW, "【accountType】账户类型不能为空"));
    }
    // BusinessBillType.validate decides which account types are legal; the blank check above runs
    // first so validate never receives a blank value.
    boolean validate = BusinessBillType.validate(accountType);
    if (!validate) {
      return Optional.of(Tuple.of(SYSTEM0006_NEW, "【accountType】账户类型不合法"));
    }
    if (Objects.isNull(request.getRedLetter())) {
      return Optional.of(Tuple.of(SYSTEM0006_NEW, "【redLetter】红字信息不能为空"));
    }
    //校验设备及终端信息
    if (StringUtils.isNotEmpty(request.getDeviceUn()) && request.getDeviceUn().length() > 30) {
      // deviceUn and terminalUn are optional here: an empty value passes, and only a value longer
      // than 30 characters is rejected.
      return Optional.of(Tuple.of(SYSTEM0006_NEW, String.format("【%s】%s长度不能超过%d", "deviceUn", "设备唯一码", 30)));
    }
    if (StringUtils.isNotEmpty(request.getTerminalUn()) && request.getTerminalUn().length() > 30) {
      return Optional.of(Tuple.of(SYSTEM0006_NEW, String.format("【%s】%s长度不能超过%d", "terminalUn", "终端唯一码", 30)));
    }
    // originalInvoice 是必选字段, 不传给空

    request.getRedLetter().setOriginalInvoiceCode(Optional.ofNullable(request.getRedLetter().getOriginalInvoiceCode()).orElse(""));
    // Null original-invoice code, number, type and date become empty strings, so later code and
    // the outgoing request never carry null for these fields. The length table and
    // checkOriginalAmount treat the empty string as blank and skip it.
    request.getRedLetter().setOriginalInvoiceNo(Optional.ofNullable(request.getRedLetter().getOriginalInvoiceNo()).orElse(""));
    request.getRedLetter().setOriginalInvoiceType(Optional.ofNullable(request.getRedLetter().getOriginalInvoiceType()).orElse(""));
    request.getRedLetter().setOriginalDateIssued(Optional.ofNullable(request.getRedLetter().getOriginalDateIssued()).orElse(""));
    //校验申请参数
    ApplyRedLetterHead2 redLetter = request.getRedLetter();
    // The null checks must come before the applyReason comparison below; with a null applyReason
    // that comparison would throw instead of returning a message.
    for (Tuple2<Function<ApplyRedLetterHead2, Object>, String> tuple : RED_LETTER_APPLY_NULL_CHECK) {
      if (Objects.isNull(tuple._1().apply(redLetter))) {
        return Optional.of(Tuple.of(SYSTEM0006_NEW, tuple._2()));
      }
    }
    // AP accounts with applyReason 0 use their own blank-check table, and every other combination
    // uses the default table. accountType is compared ignoring case here, for example "ap" takes
    // the first branch.
    if (StringUtils.equalsIgnoreCase(BusinessBillType.AP.value(), request.getAccountType()) && request.getRedLetter().getApplyReason() == 0) {
      for (Tuple2<Function<ApplyRedLetterHead2, String>, String> tuple : RED_LETTER_APPLY_STRING_AP_APPLY_REASON_0_CHECK) {
        if (StringUtils.isBlank(tuple._1().apply(redLetter))) {
          return Optional.of(Tuple.of(SYSTEM0006_NEW, tuple._2()));
        }
      }
    } else {
      for (Tuple2<Function<ApplyRedLetterHead2, String>, String> tuple : RED_LETTER_APPLY_STRING_CHECK) {
        if (StringUtils.isBlank(tuple._1().apply(redLetter))) {
          return Optional.of(Tuple.of(SYSTEM0006_NEW, tuple._2()));
        }
      }
    }
    // Only non-blank values are measured; for example a 31-character buyerTaxNo returns
    // "【buyerTaxNo】购方税号长度不能超过30".
    for (Tuple4<Function<ApplyRedLetterHead2, String>, Integer, String, String> tuple : RED_LETTER_APPLY_LENGTH_CHECK) {
      String field = tuple._1().apply(redLetter);
      if (StringUtils.isNotBlank(field) && field.length() > tuple._2()) {
        return Optional.of(Tuple.of(SYSTEM0006_NEW, String.format("【%s】%s长度不能超过%d", tuple._3(), tuple._4(), tuple._2())));
      }
    }
    // fillSpecialType runs before checkSpecialTypeParam so that an oil-product flag derived from
    // the first detail's tax code is validated in the same call.
    fillSpecialType(redLetter);
    Optional<Tuple2<ErrorCodeEnum, String>> checkOpt = checkSpecialTypeParam(redLetter, accountType);
    if (checkOpt.isPresent()) {
      return checkOpt;
    }
    //校验发票金额是否大于原蓝票金额
    String originalInvoiceNo = redLetter.getOriginalInvoiceNo();
    String originalInvoiceCode = redLetter.getOriginalInvoiceCode();
    // amountWithoutTax is already known to be non-null from the null table, which
    // checkOriginalAmount relies on when it calls abs().
    checkOpt = checkOriginalAmount(originalInvoiceNo, originalInvoiceCode, redLetter.getAmountWithoutTax());
    if (checkOpt.isPresent()) {
      return checkOpt;
    }
    //校验业务单明细
    if (CollectionUtils.isEmpty(redLetter.getDetails())) {
      // Details are checked last, after the remote calls above. fillSpecialType returns early on
      // empty details, so this is where an empty list is reported.
      return Optional.of(Tuple.of(SYSTEM0006_NEW, "【details】业务单明细不能为空"));
    }
    // Each detail runs blank, then null, then length rules, and the first failing detail ends the
    // whole check.
    for (ApplyRedLetterDetail2 detail : redLetter.getDetails()) {
      for (Tuple2<Function<ApplyRedLetterDetail2, String>, String> tuple : RED_LETTER_DETAIL_APPLY_STRING_CHECK) {
        if (StringUtils.isBlank(tuple._1().apply(detail))) {
          return Optional.of(Tuple.of(SYSTEM0006_NEW, tuple._2()));
        }
      }
      for (Tuple2<Function<ApplyRedLetterDetail2, Object>, String> tuple : RED_LETTER_DETAIL_APPLY_NULL_CHECK) {
        if (Objects.isNull(tuple._1().apply(detail))) {
          return Optional.of(Tuple.of(SYSTEM0006_NEW, tuple._2()));
        }
      }
      for (Tuple4<Function<ApplyRedLetterDetail2, String>, Integer, String, String> tuple : RED_LETTER_APPLY_DETAIL_LENGTH_CHECK) {
        String field = tuple._1().apply(detail);
        if (StringUtils.isNotBlank(field) && field.length() > tuple._2()) {
          return Optional.of(Tuple.of(SYSTEM0006_NEW, String.format("【%s】%s长度不能超过%d", tuple._3(), tuple._4(), tuple._2())));
        }
      }

    }
    return Optional.empty();
  }

  /**
   * Sets specialType to the oil-product flag when the first detail's goods tax code is classified
   * as ItemTypeCode._01. Only details.get(0) is looked up, and an existing specialType is left
   * unchanged when the lookup gives null or another item type.
   */
  private void fillSpecialType(ApplyRedLetterHead2 redLetter) {
    // without details there is no goods tax code to look up; the missing details are reported by the caller
    if (CollectionUtils.isEmpty(redLetter.getDetails())) {
      // Returning here avoids calling get(0) on an empty list.
      return;
    }
    UserContext userContext = contextHolder.get();
    // The group id is taken from the current user session, so this method needs a populated
    // security context.
    String groupId = String.valueOf(userContext.getUserSessionInfo().getGroupId());
    // The goods tax code is sent without a blank check, because in checkApplyParam the detail
    // checks run after this call.
    TaxNationalCode taxNationalCode = queryMiddleHelper.queryTaxNationalCode(redLetter.getDetails().get(0).getGoodsTaxNo(), groupId);
    if (null != taxNationalCode
        && StringUtils.equals(taxNationalCode.getItemTypeCode(), ItemTypeCode._01.value())) {
      // The flag is stored as the string form of the enum's integer value, which is the same form
      // checkSpecialTypeParam compares against.
      redLetter.setSpecialType(String.valueOf(SpecialInvoiceFlag.OIL_PRODUCT.getValue()));
    }
  }

  /**
   * Enforces rules for oil-product, vehicle and mineral special types; any other specialType,
   * including null, passes straight through.
   */
  private Optional<Tuple2<ErrorCodeEnum, String>> checkSpecialTypeParam(ApplyRedLetterHead2 redLetter, String accountType) {
    boolean isSpecialType = StringUtils.equalsAny(redLetter.getSpecialType(),
        String.valueOf(SpecialInvoiceFlag.OIL_PRODUCT.getValue()),
        String.valueOf(SpecialInvoiceFlag.VEHICLE.getValue()),
        String.valueOf(SpecialInvoiceFlag.MINERALS.getValue()));
    // For those types specialTypeApplyReason must equal one of the two PetroleumReason values, for
    // example NUMBER_CHANGE; a null or any other value fails.
    if (isSpecialType && !StringUtils.equalsAny(redLetter.getSpecialTypeApplyReason(), PetroleumReason.NUMBER_CHANGE.getValue(), PetroleumReason.AMOUNT_CHANGE.getValue())) {
      // specialType is one of the three flag strings here, so Integer.valueOf parses it; the enum
      // description is only used to build the message.
      Optional<SpecialInvoiceFlag> enumValue = ValueEnum.getEnumByValue(SpecialInvoiceFlag.class, Integer.valueOf(redLetter.getSpecialType()));
      // The returned message states that specialTypeApplyReason must be 0 or 1 when a special type
      // is set.
      return Optional.of(Tuple.of(SYSTEM0006_NEW, " specialType " + enumValue.get().getDescription() + redLetter.getSpecialType() + "时时需要校验 specialTypeApplyReason 必填且必须为0或1"));
    } else if (StringUtils.equals(BusinessBillType.AP.value(), accountType) &&
        isSpecialType &&
        redLetter.getApplyReason() != null &&
        (redLetter.getApplyReason() == 0 || redLetter.getApplyReason() == 1) &&
        StringUtils.isAnyBlank(redLetter.getOriginalInvoiceNo(), redLetter.getOriginalInvoiceCode())) {
      // This second rule applies only to AP accounts (compared case-sensitively here) with
      // applyReason 0 or 1. It requires both the original invoice number and code. Because
      // checkApplyParam turns null values into empty strings, a missing number still counts as
      // blank.
      Optional<SpecialInvoiceFlag> enumValue = ValueEnum.getEnumByValue(SpecialInvoiceFlag.class, Integer.valueOf(redLetter.getSpecialType()));
      return Optional.of(Tuple.of(SYSTEM0006_NEW, "accountType为AP,specialType为" + enumValue.get().getDescription() + redLetter.getSpecialType() + ",applyReason为0或1时,原蓝票发票号码和代码必填"));
    }
    return Optional.empty();
  }

  /**
   * Rejects an apply whose absolute amount without tax is greater than the original invoice's
   * amount. It is skipped when the original number or code is blank, and when the lookup fails or
   * finds nothing, so those cases pass.
   */
  private Optional<Tuple2<ErrorCodeEnum, String>> checkOriginalAmount(String originalInvoiceNo, String originalInvoiceCode, BigDecimal applyAmountWithoutTax) {
    if (StringUtils.isNotBlank(originalInvoiceNo) && StringUtils.isNotBlank(originalInvoiceCode)) {
      QueryInvoicesByNoAndCodeRequest queryInvoiceRequest = new QueryInvoicesByNoAndCodeRequest();

      InvoiceUnqiueInfo invoiceUniqueInfo = new InvoiceUnqiueInfo();
      invoiceUniqueInfo.setInvoiceNo(originalInvoiceNo);
      invoiceUniqueInfo.setInvoiceCode(originalInvoiceCode);

      // The lookup sends one invoice identity and asks for the header only (setQueryItem(false)),
      // since only amountWithoutTax is compared.
      queryInvoiceRequest.setInvoiceUnqiueInfo(Lists.newArrayList(invoiceUniqueInfo));
      queryInvoiceRequest.setQueryItem(false);

      QueryInvoicesByIdsResponse response = invoiceSalesClient.queryInvoicesByICodeAndNo(queryInvoiceRequest);
      // Every link is checked for null, and the code must equal Response.OK, before the result is
      // read; any other outcome falls through to success.
      if (Objects.nonNull(response)
          && Response.OK.equals(response.getCode())
          && Objects.nonNull(response.getResult())
          && CollectionUtils.isNotEmpty(response.getResult().getInvoices())) {
        // abs() lets a negative red amount be compared with the positive original, e.g. an apply
        // of -120.00 against an original 100.00 gives 120.00 > 100.00 and the error; an apply of
        // -100.00 passes.
        if (applyAmountWithoutTax.abs().compareTo(response.getResult().getInvoices().get(0).getInvoice().getAmountWithoutTax()) > 0) {
          return Optional.of(Tuple.of(SYSTEM0006_NEW, "红冲金额不能大于原蓝票金额"));
        }
      }
    }
    return Optional.empty();
  }

  /**
   * Pre-check variant for a batch of 1 to 50 red letters sharing one accountType. It uses the same
   * rule tables, but it does not default the original-invoice fields or use the AP/applyReason-0
   * table, and it checks blanks before nulls. The details of each letter are validated before that
   * letter's special-type and amount checks.
   */
  public Optional<Tuple2<ErrorCodeEnum, String>> checkApplyParam(RedLetterApplyPreCheckRequest request) {
    if (Objects.isNull(request)) {
      return Optional.of(Tuple.of(SYSTEM0006_NEW, "请求参数不能为空"));
    }
    String accountType = request.getAccountType();
    if (StringUtils.isBlank(accountType)) {
      return Optional.of(Tuple.of(SYSTEM0006_NEW, "【accountType】账户类型不能为空"));
    }
    boolean validate = BusinessBillType.validate(accountType);
    if (!validate) {
      return Optional.of(Tuple.of(SYSTEM0006_NEW, "【accountType】账户类型不合法"));
    }
    // An empty or null list is rejected before the size limit, so the 50-record check only sees
    // non-empty lists.
    if (CollectionUtils.isEmpty(request.getRedLetters())) {
      return Optional.of(Tuple.of(SYSTEM0006_NEW, "【redLetters】红字信息不能为空"));
    }
    // More than 50 letters returns SALERL0031 rather than SYSTEM0006_NEW, e.g. 51 letters fail
    // here before any letter is examined.
    if (request.getRedLetters().size() > 50) {
      return Optional.of(Tuple.of(ErrorCodeEnum.SALERL0031, "红字信息预校验最大支持50条记录"));
    }
    //校验设备及终端信息
    if (StringUtils.isNotEmpty(request.getDeviceUn()) && request.getDeviceUn().length() > 30) {
      return Optional.of(Tuple.of(SYSTEM0006_NEW, String.format("【%s】%s长度不能超过%d", "deviceUn", "设备唯一码", 30)));
    }
    if (StringUtils.isNotEmpty(request.getTerminalUn()) && request.getTerminalUn().length() > 30) {
      return Optional.of(Tuple.of(SYSTEM0006_NEW, String.format("【%s】%s长度不能超过%d", "terminalUn", "终端唯一码", 30)));
    }
    // Letters are checked in list order, and the first failing letter stops the scan, so later
    // letters are not checked and not changed.
    for (ApplyRedLetterHead2 redLetter : request.getRedLetters()) {
      for (Tuple2<Function<ApplyRedLetterHead2, String>, String> tuple : RED_LETTER_APPLY_STRING_CHECK) {
        if (StringUtils.isBlank(tuple._1().apply(redLetter))) {
          return Optional.of(Tuple.of(SYSTEM0006_NEW, tuple._2()));
        }
      }
      for (Tuple2<Function<ApplyRedLetterHead2, Object>, String> tuple : RED_LETTER_APPLY_NULL_CHECK) {
        if (Objects.isNull(tuple._1().apply(redLetter))) {
          return Optional.of(Tuple.of(SYSTEM0006_NEW, tuple._2()));
        }
      }
      for (Tuple4<Function<ApplyRedLetterHead2, String>, Integer, String, String> tuple : RED_LETTER_APPLY_LENGTH_CHECK) {
        String field = tuple._1().apply(redLetter);
        if (StringUtils.isNotBlank(field) && field.length() > tuple._2()) {
          return Optional.of(Tuple.of(SYSTEM0006_NEW, String.format("【%s】%s长度不能超过%d", tuple._3(), tuple._4(), tuple._2())));
        }
      }
      //校验业务单明细
      if (CollectionUtils.isEmpty(redLetter.getDetails())) {
        return Optional.of(Tuple.of(SYSTEM0006_NEW, "【details】业务单明细不能为空"));
      }
      for (ApplyRedLetterDetail2 detail : redLetter.getDetails()) {
        for (Tuple2<Function<ApplyRedLetterDetail2, String>, String> tuple : RED_LETTER_DETAIL_APPLY_STRING_CHECK) {
          if (StringUtils.isBlank(tuple._1().apply(detail))) {
            return Optional.of(Tuple.of(SYSTEM0006_NEW, tuple._2()));
          }
        }
        for (Tuple2<Function<ApplyRedLetterDetail2, Object>, String> tuple : RED_LETTER_DETAIL_APPLY_NULL_CHECK) {
          if (Objects.isNull(tuple._1().apply(detail))) {
            return Optional.of(Tuple.of(SYSTEM0006_NEW, tuple._2()));
          }
        }
        for (Tuple4<Function<ApplyRedLetterDetail2, String>, Integer, String, String> tuple : RED_LETTER_APPLY_DETAIL_LENGTH_CHECK) {
          String field = tuple._1().apply(detail);
          if (StringUtils.isNotBlank(field) && field.length() > tuple._2()) {
            return Optional.of(Tuple.of(SYSTEM0006_NEW, String.format("【%s】%s长度不能超过%d", tuple._3(), tuple._4(), tuple._2())));
          }
        }

      }
      // Here fillSpecialType runs after the details have been checked non-empty, and it may set
      // specialType on each letter of the request.
      fillSpecialType(redLetter);
      Optional<Tuple2<ErrorCodeEnum, String>> checkOpt = checkSpecialTypeParam(redLetter, accountType);
      if (checkOpt.isPresent()) {
        return checkOpt;
      }
      //校验发票金额是否大于原蓝票金额
      String originalInvoiceNo = redLetter.getOriginalInvoiceNo();
      String originalInvoiceCode = redLetter.getOriginalInvoiceCode();
      // This may call the invoice service once per letter, so a batch of 50 letters with original
      // invoices makes up to 50 lookups.
      checkOpt = checkOriginalAmount(originalInvoiceNo, originalInvoiceCode, redLetter.getAmountWithoutTax());
      if (checkOpt.isPresent()) {
        return checkOpt;
      }
    }
    return Optional.empty();
  }

  /**
   * Cancel needs a legal accountType and a non-blank applySerialNo; no other field is checked.
   */
  public Optional<Tuple2<ErrorCodeEnum, String>> checkCancelParam(RedLetterCancelRequest request) {
    if (Objects.isNull(request)) {
      return Optional.of(Tuple.of(SYSTEM0006_NEW, "请求参数不能为空"));
    }
    String accountType = request.getAccountType();
    if (StringUtils.isBlank(accountType)) {
      return Optional.of(Tuple.of(SYSTEM0006_NEW, "【accountType】账户类型不能为空"));
    }
    boolean validate = BusinessBillType.validate(accountType);
    if (!validate) {
      return Optional.of(Tuple.of(SYSTEM0006_NEW, "【accountType】账户类型不合法"));
    }
    if (StringUtils.isBlank(request.getApplySerialNo())) {
      return Optional.of(Tuple.of(SYSTEM0006_NEW, "【applySerialNo】申请流水号不能为空"));
    }
    return Optional.empty();
  }

  /**
   * Revoke needs a non-empty list of red letter numbers with no blank entry, and a deviceUn.
   * Unlike the apply paths, deviceUn is mandatory here but its length is not limited.
   */
  public Optional<Tuple2<ErrorCodeEnum, String>> checkRevokeParam(CancelApplyRedLetterV2Request request) {
    if (Objects.isNull(request)) {
      return Optional.of(Tuple.of(SYSTEM0006_NEW, "请求参数不能为空"));
    }
    List<String> redLetterNumbers = request.getRedLetterNumbers();
    if (CollectionUtils.isEmpty(redLetterNumbers)) {
      return Optional.of(Tuple.of(SYSTEM0006_NEW, "【redLetterNumbers】红字信息编号不能为空"));
    }
    // A list such as ["A1", " "] fails here with the same message as an empty list.
    boolean hasBlankRedLetterNumber = redLetterNumbers.stream().anyMatch(StringUtils::isBlank);
    if (hasBlankRedLetterNumber) {
      return Optional.of(Tuple.of(SYSTEM0006_NEW, "【redLetterNumbers】红字信息编号不能为空"));
    }
    if (StringUtils.isBlank(request.getDeviceUn())) {
      return Optional.of(Tuple.of(SYSTEM0006_NEW, "【deviceUn】设备唯一码不能为空"));
    }
    return Optional.empty();
  }


  /**
   * Validates a BatchQueryDTO and returns Either.right(true) when it is acceptable. The first pass
   * checks field names and collects the seller tax numbers, buyer tax numbers, red letter numbers
   * and accountType. Later checks cover the required fields, sorting and the accountType-specific
   * either/or rule.
   */
  public Either<Tuple2<ErrorCodeEnum, String>, Boolean> checkQueryCondition(BatchQueryDTO batchQueryRequest) {

    // accountType starts empty, so a query without an accountType condition fails the AR/AP range
    // check below.
    String accountType = StringUtils.EMPTY;
    List<String> sellerTaxNoList = Lists.newArrayList();
    List<String> buyerTaxNoList = Lists.newArrayList();
    List<String> redLetterNumberList = Lists.newArrayList();
    // When a field appears more than once, the later condition replaces the earlier list or value.
    for (WhereCondition condition : batchQueryRequest.getConditions()) {
      // QUERY_RED_CONFIRMATION_FIELD_CONDITIONS is read through get() on every use, so this method
      // never keeps its own copy.
      if (!QUERY_RED_CONFIRMATION_FIELD_CONDITIONS.get().contains(condition.getField())) {
        return Either.left(Tuple.of(ErrorCodeEnum.SALERL0034, "仅支持查询字段范围: " + JsonUtils.toJson(QUERY_RED_CONFIRMATION_FIELD_CONDITIONS.get())));
      }
      if (StringUtils.equals("sellerTaxNo", condition.getField())) {
        sellerTaxNoList = getFieldValueCondition(condition);
      } else if (StringUtils.equals("buyerTaxNo", condition.getField())) {
        buyerTaxNoList = getFieldValueCondition(condition);
      } else if (StringUtils.equals("redLetterNumber", condition.getField())) {
        redLetterNumberList = getFieldValueCondition(condition);
      } else if (StringUtils.equals("accountType", condition.getField())) {
        // accountType reads only the single value, whatever the operator, so an "in" condition
        // with values and no value leaves it empty or null and fails the range check.
        accountType = condition.getValue();
      } else if (StringUtils.equals("customerSerialNo", condition.getField())
          && !StringUtils.equals(Operator.eq.name(), condition.getConditionOP().name())) {
        // customerSerialNo is accepted only with the eq operator; other allowed fields accept any
        // operator at this stage.
        return Either.left(Tuple.of(ErrorCodeEnum.SALERL0034, String.format("字段[customerSerialNo]不支持[%s]查询操作符", condition.getConditionOP())));
      }
    }
    // At least one condition field must be in the must-field set; one match is enough, not all of
    // them.
    boolean match = batchQueryRequest.getConditions().stream().map(WhereCondition::getField).anyMatch(r -> QUERY_RED_CONFIRMATION_MUST_FIELD_CONDITIONS.get().contains(r));
    if (!match) {
      return Either.left(Tuple.of(ErrorCodeEnum.SALERL0034, "查询条件必传字段: " + JsonUtils.toJson(QUERY_RED_CONFIRMATION_MUST_FIELD_CONDITIONS.get())));
    }
    // More than one sort is rejected before the sort field names are checked.
    if (CollectionUtils.isNotEmpty(batchQueryRequest.getSorts()) && batchQueryRequest.getSorts().size() > 1) {
      return Either.left(Tuple.of(ErrorCodeEnum.SALERL0034, "同时仅支持一个排序字段,排序字段范围: " + JsonUtils.toJson(SORT_RED_CONFIRMATION_FIELD_CONDITIONS.get())));
    }
    // getSorts() is streamed directly here, while the check above guards it with isNotEmpty.
    boolean matchUnSupportSortField = batchQueryRequest.getSorts().stream().map(Sort::getField)
        .anyMatch(r -> !SORT_RED_CONFIRMATION_FIELD_CONDITIONS.get().contains(r));
    if (matchUnSupportSortField) {
      return Either.left(Tuple.of(ErrorCodeEnum.SALERL0034, "排序参数不支持，支持字段范围: " + JsonUtils.toJson(SORT_RED_CONFIRMATION_FIELD_CONDITIONS.get())));
    }
    // The range check ignores case, but the two either/or checks below compare exactly against the
    // enum values.
    if (!StringUtils.equalsAnyIgnoreCase(accountType, BusinessBillType.AR.value(), BusinessBillType.AP.value())) {
      return Either.left(Tuple.of(ErrorCodeEnum.SALERL0034, "accountType 范围：【AR、AP】"));
    }
    // AR queries need either a seller tax number or a red letter number, e.g. AR with only
    // buyerTaxNo is rejected. AP queries, below, need a buyer tax number or a red letter number
    // instead.
    if (StringUtils.equals(accountType, BusinessBillType.AR.value()) && CollectionUtils.isEmpty(redLetterNumberList) && CollectionUtils.isEmpty(sellerTaxNoList)) {
      return Either.left(Tuple.of(ErrorCodeEnum.SALERL0034, "销方税号和红字信息编号至少二选一"));
    }
    if (StringUtils.equals(accountType, BusinessBillType.AP.value()) && CollectionUtils.isEmpty(redLetterNumberList) && CollectionUtils.isEmpty(buyerTaxNoList)) {
      return Either.left(Tuple.of(ErrorCodeEnum.SALERL0034, "购方税号和红字信息编号至少二选一"));
    }
    return Either.right(true);
  }

  /**
   * Collects a condition's values: eq with a non-blank value gives a one-element list, and any
   * other case uses getValues(). For example, eq "X" gives ["X"], in with ["A","B"] gives
   * ["A","B"], and eq with a blank value but ["C"] in values gives ["C"].
   */
  private List<String> getFieldValueCondition(WhereCondition condition) {
    List<String> conditionValueList = Lists.newArrayList();
    if (condition.getConditionOP() == ConditionOP.eq && StringUtils.isNotBlank(condition.getValue())) {
      conditionValueList.add(condition.getValue());
    } else if (CollectionUtils.isNotEmpty(condition.getValues())) {
      conditionValueList.addAll(condition.getValues());
    }
    // Always returns a new list, never null, so callers can test it with isEmpty checks.
    return conditionValueList;
  }

  // 参数解析
  public Either<Tuple2<ErrorCodeEnum, String>, RestQueryRedLetterWithConditionRequest> checkAndReturnQueryParam(QueryRedLetterRequest request) {
    // Validates a QueryRedLetterRequest and turns it into a
    // RestQueryRedLetterWithConditionRequest. accountType becomes a group-id condition and other
    // fields are renamed through QUERY_FIELD_MAP. An applyStatus filter is always added, and the
    // single sort becomes an ORDER BY string. Paging defaults to page 1 with 20 rows.
    if (Objects.isNull(request)) {
      return Either.left(Tuple.of(SYSTEM0006_NEW, "请求参数不能为空"));
    }
    // Because MUST_FIELD_PARAM is non-empty, a request with no conditions returns the
    // required-field message here and never reaches the later empty-conditions check.
    if (CollectionUtils.isEmpty(request.getConditions()) && !MUST_FIELD_PARAM.isEmpty()) {
      return Either.left(Tuple.of(SYSTEM0006_NEW, String.format("%s 为必传参数!", MUST_FIELD_PARAM.keySet())));
    }
    // A missing page object or missing pageNo/pageSize gives 1 and 20; only the upper bound of
    // pageSize is checked.
    Integer pageNo = Optional.ofNullable(request.getPage()).map(QueryRedLetterRequest.PageInfo::getPageNo).orElse(1);
    Integer pageSize = Optional.ofNullable(request.getPage()).map(QueryRedLetterRequest.PageInfo::getPageSize).orElse(20);
    if (pageSize > MAX_PAGE_SIZE) {
      return Either.left(Tuple.of(SYSTEM0006_NEW, String.format("pageSize 最大值为 %s", MAX_PAGE_SIZE)));
    }
    List<RestQueryRedLetterWithConditionRequest.RestQueryRedLetterCondition> restQueryConditionList = Lists.newArrayList();
    // 校验参数
    if (CollectionUtils.isEmpty(request.getConditions())) {
      return Either.left(Tuple.of(SYSTEM0006_NEW, "查询条件不能为空"));
    }
    // At least one condition must be on sellerTaxNo or redLetterNumber, e.g. conditions on only
    // buyerTaxNo and accountType are rejected.
    if (request.getConditions().stream().noneMatch(r -> NEED_FIELD_PARAM.contains(r.getField()))) {
      return Either.left(Tuple.of(SYSTEM0006_NEW, String.format("%s 必须使用其中一个参数条件", JsonUtils.toJson(NEED_FIELD_PARAM))));
    }
    // The loop validates and translates each condition in turn, so the output list keeps the
    // request's order of conditions.
    for (QueryRedLetterRequest.ConditionQueryInfo it : request.getConditions()) {
      if (!QUERY_FIELD_MAP.containsKey(it.getField())) {
        return Either.left(Tuple.of(SYSTEM0006_NEW, String.format("%s 不能作为查询条件", it.getField())));
      }
      // The operator is checked as a plain string against QUERY_FILED_OP, and matching is
      // case-sensitive.
      if (!QUERY_FILED_OP.contains(it.getConditionOP())) {
        return Either.left(Tuple.of(SYSTEM0006_NEW, String.format("%s 不能作为查询操作符", it.getConditionOP())));
      }
      // accountType must be AR or AP ignoring case; the value is then used only to choose which
      // group-id field is scoped.
      if (StringUtils.equals(it.getField(), "accountType") && !StringUtils.equalsAnyIgnoreCase(it.getValue(), BusinessBillType.AP.value(), BusinessBillType.AR.value())) {
        return Either.left(Tuple.of(SYSTEM0006_NEW, String.format("%s 参数值只能是 【AR或AP】", it.getField())));
      }
      // updateTime must be numeric per NumberUtils.isParsable; whether it is a plausible
      // millisecond value is not checked.
      if (StringUtils.equals(it.getField(), "updateTime") && !NumberUtils.isParsable(it.getValue())) {
        return Either.left(Tuple.of(SYSTEM0006_NEW, String.format("%s 格式为毫秒时间戳", it.getField())));
      }
      // An AP accountType is replaced by purchaserGroupId equal to the caller's group id, which
      // limits results to the caller's purchases.
      if (StringUtils.equals(it.getField(), "accountType") && StringUtils.equalsIgnoreCase(it.getValue(), BusinessBillType.AP.value())) {
        restQueryConditionList.add(new RestQueryRedLetterWithConditionRequest.RestQueryRedLetterCondition(
            "purchaserGroupId",
            Operator.eq.name(),
            String.valueOf(contextHolder.get().getUserSessionInfo().getGroupId()),
            Lists.newArrayList()));
      } else if (StringUtils.equals(it.getField(), "accountType")) {
        // Any other accountType that reached here is AR, and it becomes a sellerGroupId condition
        // with the caller's group id.
        restQueryConditionList.add(new RestQueryRedLetterWithConditionRequest.RestQueryRedLetterCondition(
            "sellerGroupId",
            Operator.eq.name(),
            String.valueOf(contextHolder.get().getUserSessionInfo().getGroupId()),
            Lists.newArrayList()));
      } else {
        // Other fields keep their operator, value and values, with only the field name translated,
        // e.g. redLetterNumber in [..] becomes applyTaxNo in [..].
        restQueryConditionList.add(new RestQueryRedLetterWithConditionRequest.RestQueryRedLetterCondition(QUERY_FIELD_MAP.get(it.getField()), it.getConditionOP(), it.getValue(), it.getValues()));
      }
    }
    // Sorts are validated after the conditions have been translated; a bad sort still discards the
    // whole result with an error.
    if (CollectionUtils.isNotEmpty(request.getSorts())) {
      if (request.getSorts().stream().anyMatch(r -> !SORT_FIELD_MAP.containsKey(r.getField()))) {
        return Either.left(Tuple.of(SYSTEM0006_NEW, String.format("排序参数只支持 【%s】字段", SORT_FIELD_MAP.keySet())));
      }
      if (request.getSorts().size() > 1) {
        return Either.left(Tuple.of(SYSTEM0006_NEW, "排序参数同时只支持一个字段"));
      }
      // The direction must be asc or desc ignoring case, and the original case is kept in the
      // ORDER BY text.
      if (!StringUtils.equalsAnyIgnoreCase(request.getSorts().get(0).getValue(), "asc", "desc")) {
        return Either.left(Tuple.of(SYSTEM0006_NEW, "排序方式只支持【asc 或 desc】"));
      }
    }
    // Each MUST_FIELD_PARAM key must appear as a condition field, so a query without an
    // accountType condition is rejected even if it passed every earlier check.
    if (!MUST_FIELD_PARAM.isEmpty()) {
      Set<String> conditionFieldSet = request.getConditions().stream().map(QueryRedLetterRequest.ConditionQueryInfo::getField).collect(Collectors.toSet());
      if (MUST_FIELD_PARAM.keySet().stream().anyMatch(r -> !conditionFieldSet.contains(r))) {
        return Either.left(Tuple.of(SYSTEM0006_NEW, String.format("%s 为必传参数!", MUST_FIELD_PARAM.keySet())));
      }
    }
    // Results are always limited to four apply statuses through an "in" condition with a null
    // single value, whatever the caller asked for.
    restQueryConditionList.add(new RestQueryRedLetterWithConditionRequest.RestQueryRedLetterCondition("applyStatus",
        "in",
        null,
        Lists.newArrayList(
            RedNoApplyStatus.APPROVED.getValue().toString(),
            RedNoApplyStatus.VERIFICATION.getValue().toString(),
            RedNoApplyStatus.REVOKED.getValue().toString(),
            RedNoApplyStatus.VERIFICATION_AND_TO_BE_VERIFIED.getValue().toString())));

    // At most one sort passes validation, so the builder holds either nothing or a single "field
    // direction" pair.
    StringBuilder orderByClauseBuilder = new StringBuilder();
    if (CollectionUtils.isNotEmpty(request.getSorts())) {
      request.getSorts().forEach(r -> {
        String orderField = "";
        String orderValue = "";
        if (StringUtils.isNotBlank(r.getField())) {
          // The API sort field is first mapped through SORT_FIELD_MAP and then converted by
          // SqlUtils.camelToUnderline.
          orderField = SqlUtils.camelToUnderline(SORT_FIELD_MAP.get(r.getField()));
        }
        if (StringUtils.isNotBlank(r.getValue())) {
          orderValue = r.getValue();
        }
        orderByClauseBuilder.append(orderField).append(" ").append(orderValue);
      });
    }
    // With no sorts the order-by string is empty.
    return Either.right(new RestQueryRedLetterWithConditionRequest(restQueryConditionList, pageNo, pageSize, orderByClauseBuilder.toString()));
  }

  /**
   * Validates a sync request: taxNo and originalInvoiceType are required, and the query must have
   * either a red letter number or both dates.
   */
  public Optional<Tuple2<ErrorCodeEnum, String>> checkSyncRedLetterParam(SyncRedLetterRequestV2 request) {
    if (Objects.isNull(request)) {
      return Optional.of(Tuple.of(SYSTEM0006_NEW, "请求参数不能为空"));
    }
    String taxNo = request.getTaxNo();
    if (StringUtils.isBlank(taxNo)) {
      return Optional.of(Tuple.of(SYSTEM0006_NEW, "【taxNo】税号不能为空"));
    }
    String originalInvoiceType = request.getOriginalInvoiceType();
    if (StringUtils.isBlank(originalInvoiceType)) {
      return Optional.of(Tuple.of(SYSTEM0006_NEW, "【originalInvoiceType】原蓝字发票类型不能为空"));
    }
    String startDate = request.getStartDate();
    String endDate = request.getEndDate();
    String redLetterNumber = request.getRedLetterNumber();
    // If either date is blank, redLetterNumber must be present. For example, startDate set with
    // endDate blank passes only with a redLetterNumber, while both dates set pass without one.
    if (StringUtils.isBlank(startDate) || StringUtils.isBlank(endDate)) {
      if (StringUtils.isBlank(redLetterNumber)) {
        return Optional.of(Tuple.of(SYSTEM0006_NEW, "【redLetterNumber、startDate、endDate】红字信息编号和开始日期、结束日期不能同时为空"));
      }
    }
    // accountType is optional here; when given it must be AR or AP ignoring case, and a bad value
    // returns SALERL0034.
    String accountType = request.getAccountType();
    if (StringUtils.isNotBlank(accountType) && !StringUtils.equalsAnyIgnoreCase(accountType, BusinessBillType.AR.value(), BusinessBillType.AP.value())) {
      return Optional.of(Tuple.of(ErrorCodeEnum.SALERL0034, "accountType 范围：【AR、AP】"));
    }
    return Optional.empty();
  }

  public RedLetterCheckHelper(final ContextHolder<UserContext> contextHolder,
      final InvoiceSalesClient invoiceSalesClient,
      final QueryMiddleHelper queryMiddleHelper) {
    this.contextHolder = contextHolder;
    this.invoiceSalesClient = invoiceSalesClient;
    this.queryMiddleHelper = queryMiddleHelper;
  }
}
