/*
 * Validation helpers for recognized invoice entities. checkInvoice walks the fields in a fixed
 * order and returns the first failing ErrorCodeEnum, or null when all pass. checkBill, publicCheck
 * and both checkTags variants throw RecException instead. hasDataPermission gives a yes/no on
 * whether a purchaser tax number belongs to a map, and checkRecResult copies length-limited
 * recognition values onto an entity. The helpers share no state.
 */
package com.calnelor.phoenix.recog.common.util;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ReUtil;
import cn.hutool.core.util.StrUtil;

import com.calnelor.phoenix.recog.api.constant.BizType;
import com.calnelor.phoenix.recog.api.model.MsCompanyModel;
import com.calnelor.phoenix.recog.common.constant.PatternPool;
import com.calnelor.phoenix.recog.common.enums.DocumentEnum;
import com.calnelor.phoenix.recog.common.enums.ErrorCodeEnum;
import com.calnelor.phoenix.recog.exception.RecException;
import com.calnelor.phoenix.recog.repository.model.RecInvoiceEntity;
import com.calnelor.phoenix.recog.repository.model.RecResultDetailEntity;
import com.calnelor.purconfig.client.model.config.item.RecogCustomFieldBean;
import com.calnelor.purconfig.client.util.CheckCustomFieldUtil;
import com.calnelor.xplatframework.exception.ResultCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * check util .
 */
public class CheckUtil {

  private static final Logger log = LoggerFactory.getLogger(CheckUtil.class);

  /**
   * Only invoice types whose business type maps to INVOICE pass. When several fields are wrong,
   * the order of the checks decides which error is reported.
   */
  public static ErrorCodeEnum checkInvoice(RecInvoiceEntity recInvoice) {
    int bizType = DocumentEnum.getBizTypeByInvoiceType(recInvoice.getInvoiceType());
    if (bizType != BizType.INVOICE.intValue()) {
      return ErrorCodeEnum.VERIFY_INVOICE_TYPE_ERR;
    }

    if (StrUtil.isBlank(recInvoice.getInvoiceCode()) || !ReUtil.isMatch(PatternPool.INVOICE_CODE, recInvoice.getInvoiceCode())) {
      return ErrorCodeEnum.VERIFY_INVOICE_CODE_ERR;
    }

    if (StrUtil.isBlank(recInvoice.getInvoiceNo()) || !ReUtil.isMatch(PatternPool.INVOICE_NO, recInvoice.getInvoiceNo())) {
      return ErrorCodeEnum.VERIFY_INVOICE_NO_ERR;
    }

    if (StrUtil.isBlank(recInvoice.getPurchaserTaxNo()) || !ReUtil.isMatch(PatternPool.TAX_NO, recInvoice.getPurchaserTaxNo())) {
      return ErrorCodeEnum.VERIFY_PURCHASER_TAX_NO_ERR;
    }

    if (StrUtil.isBlank(recInvoice.getSellerTaxNo()) || !ReUtil.isMatch(PatternPool.TAX_NO, recInvoice.getSellerTaxNo())) {
      return ErrorCodeEnum.VERIFY_SELLER_TAX_NO_ERR;
    }

    // Check code, machine code and cipher text are optional, and a blank value skips its pattern
    // check. The invoice code is already known to be non-blank here, so matches() below never sees
    // null.
    if (StrUtil.isNotBlank(recInvoice.getCheckCode())) {
      // ce 类型且发票代码符合特定格式时，校验码按另一规则校验
      if (("ce".equals(recInvoice.getInvoiceType()) && !recInvoice.getInvoiceCode().matches("^1\\d{9}10"))
          || !"ce".equals(recInvoice.getInvoiceType())) {

        if (!ReUtil.isMatch(PatternPool.CHECK_CODE, recInvoice.getCheckCode())) {
          return ErrorCodeEnum.VERIFY_CHECK_CODE_ERR;
        }
      } else if ("ce".equals(recInvoice.getInvoiceType()) && recInvoice.getInvoiceCode().matches("^1\\d{9}10")) {

        // Reached only for type ce with a code of exactly 1, nine digits and 10, such as
        // 123456789010, because String.matches needs the whole string to match. Every other
        // invoice is checked against CHECK_CODE above.
        if (!ReUtil.isMatch(PatternPool.CHECK_CODEQ, recInvoice.getCheckCode())) {
          return ErrorCodeEnum.VERIFY_CHECK_CODE_ERRQ;
        }
      }

    }

    if (StrUtil.isNotBlank(recInvoice.getMachineCode())) {
      if (!ReUtil.isMatch(PatternPool.MACHINE_CODE, recInvoice.getMachineCode())) {
        return ErrorCodeEnum.VERIFY_MACHINE_CODE_ERR;
      }
    }

    if (StrUtil.isNotBlank(recInvoice.getCipherText())) {
      if (!ReUtil.isMatch(PatternPool.CIPHER_TEXT, recInvoice.getCipherText())) {
        return ErrorCodeEnum.VERIFY_CIPHER_TEXT_ERR;
      }
    }

    if (null == recInvoice.getPaperDrewDate()) {
      return ErrorCodeEnum.VERIFY_PAPER_DREW_DATE_ERR;
    }

    // Each amount must be present, and its BigDecimal toString text must fit the BIGDECIMAL
    // pattern. A null amount fails with the same code as a badly formed one.
    if (null == recInvoice.getAmountWithTax() || !ReUtil.isMatch(PatternPool.BIGDECIMAL, recInvoice.getAmountWithTax().toString())) {
      return ErrorCodeEnum.VERIFY_AMOUNT_WITH_TAX_ERR;
    }

    if (null == recInvoice.getAmountWithoutTax() || !ReUtil.isMatch(PatternPool.BIGDECIMAL, recInvoice.getAmountWithoutTax().toString())) {
      return ErrorCodeEnum.VERIFY_AMOUNT_WITHOUT_TAX_ERR;
    }

    if (null == recInvoice.getTaxAmount() || !ReUtil.isMatch(PatternPool.BIGDECIMAL, recInvoice.getTaxAmount().toString())) {
      return ErrorCodeEnum.VERIFY_AMOUNT_WITHOUT_TAX_AMOUNT_ERR;
    }

    if (StrUtil.isBlank(recInvoice.getInvoiceSheet())) {
      return ErrorCodeEnum.VERIFY_INVOICE_SHEET_ERR;
    }

    return null;
  }

  public static void checkBill(RecInvoiceEntity invoiceEntity) {
    if (StrUtil.isBlank(invoiceEntity.getBillCode())) {
      throw new RecException(ErrorCodeEnum.VERIFY_BILL_CODE_ERR);
    }
  }

  /**
   * Only one map is consulted per call. With forceDataPermission the tax number must be a key of
   * coms, otherwise a key of group. A key mapped to null counts as missing, and a blank tax number
   * is always refused.
   */
  public static Boolean hasDataPermission(String purchaserTaxNo, boolean forceDataPermission, Map<String, MsCompanyModel> coms, Map<String, MsCompanyModel> group) {
    if (StrUtil.isBlank(purchaserTaxNo)) {
      log.info(" ==x==> 购方税号不能为空");
      return Boolean.FALSE;
    }

    if (forceDataPermission && null == coms.get(purchaserTaxNo)) {
      log.info(" ==x==> 操作人与影像不属于同一组织 购方税号: {} 所有组织 : {}", purchaserTaxNo, coms);
      return Boolean.FALSE;
    }
    if (!forceDataPermission && null == group.get(purchaserTaxNo)) {
      log.info(" ==x==> 操作人与影像不属于同一集团 购方税号: {} 所有集团 : {}", purchaserTaxNo, group);
      return Boolean.FALSE;
    }
    return Boolean.TRUE;
  }

  public static void publicCheck(RecInvoiceEntity entity) {
    if (StrUtil.isBlank(entity.getInvoiceType())) {
      throw new RecException(ErrorCodeEnum.VERIFY_INVOICE_TYPE_ERR);
    }

    if (null == entity.getFileId()) {
      throw new RecException(ErrorCodeEnum.VERIFY_FILE_ID_ERR);
    }
    return;
  }

  /**
   * Each inner list becomes one comma-joined string, so [a, b] gives "a,b", and the list of these
   * strings goes to the config validator. Any exception along the way, including one from a null
   * list, is rethrown as RecException with code -1 and the original message, or the
   * PARAM_IS_INVALID message when there is none.
   */
  public static void checkTags(List<List<String>> valuesList, RecogCustomFieldBean customFieldBean) {

    final List<String> values = new ArrayList<>();
    try {
      valuesList.forEach(v -> {
        values.add(v.stream().map(String::valueOf)
            .collect(Collectors.joining(",")));
      });
      CheckCustomFieldUtil.checkRecogCustomField(values, customFieldBean);
    } catch (Exception e) {
      log.error("##### 自定义参数验证异常：{}", e);
      throw new RecException(-1 , null == e.getMessage() ? ResultCode.PARAM_IS_INVALID.getMessage(): e.getMessage());
    }
  }

  /**
   * 校验业务标签.
   *
   * @param tags tags
   * @param map  map
   */
  @Deprecated
  public static void checkTags(List<List<String>> tags, HashMap<String, String> map) {
    // Assumes six map entries per field, with integer division dropping the rest: 18 or 19 entries
    // both give 3 fields. So tags must hold exactly 3 lists unless enableExt is 0.
    int fieldNumber = (map.size()) / 6;

    if (StrUtil.equals(map.get("enableExt"), "0")) {
      return;
    }

    if (tags.size() != fieldNumber) {
      throw new RecException(ErrorCodeEnum.VERIFY_BIZ_TAG_ERR);
    }

    // Fields are 1-based in the map keys (ext1Type, ext1Require, ext1Value) and 0-based in tags. A
    // blank type or a require of 0 skips the field.
    for (int i = 1; i <= tags.size(); i++) {
      String type = map.get("ext" + i + "Type");
      if (StrUtil.isBlank(type)) {
        continue;
      }
      String require = map.get("ext" + i + "Require");
      if (StrUtil.equals("0", require)) {
        continue;
      }
      String defValues = map.get("ext" + i + "Value");

      List<String> valueList = tags.get(i - 1);

      if (StrUtil.equals("text", type) && CollUtil.isEmpty(valueList)) {
        throw new RecException(ErrorCodeEnum.VERIFY_BIZ_TAG_ERR);
      }

      if (StrUtil.equals("date", type)) {
        if (CollUtil.isEmpty(valueList)) {
          throw new RecException(ErrorCodeEnum.VERIFY_BIZ_TAG_ERR);
        }
        valueList.forEach(s -> {
          if (!ReUtil.isMatch(PatternPool.TIME_STAMP, s)) {
            throw new RecException(ErrorCodeEnum.VERIFY_BIZ_TAG_ERR);
          }
        });
      }

      if (StrUtil.equals("multiselect", type) || StrUtil.equals("select", type)) {
        checkSelectTag(valueList, defValues);
      }
    }
    return;
  }

  /**
   * Mutates and returns the same entity. A recognized check code is copied only when non-blank and
   * at most 20 characters, and a machine code only when at most 12; otherwise the entity keeps its
   * current value.
   */
  public static RecInvoiceEntity checkRecResult(RecInvoiceEntity rie, RecResultDetailEntity recResult) {
    if (StrUtil.isNotBlank(recResult.getCheckCode()) && recResult.getCheckCode().length() <= 20) {
      rie.setCheckCode(recResult.getCheckCode());
    }

    if (StrUtil.isNotBlank(recResult.getMachineCode()) && recResult.getMachineCode().length() <= 12) {
      rie.setMachineCode(recResult.getMachineCode());
    }

    return rie;
  }

  private static void checkSelectTag(List<String> tags, String defValues) {
    if (StrUtil.isBlank(defValues)) {
      throw new RecException(ErrorCodeEnum.VERIFY_BIZ_TAG_ERR);
    }

    // The split does not trim, so "a, b" allows " b" but not "b". Matching is exact and
    // case-sensitive, and an empty tag list passes.
    List<String> values = CollUtil.newArrayList(defValues.split(","));
    tags.forEach(s -> {
      if (!values.contains(s)) {
        throw new RecException(ErrorCodeEnum.VERIFY_BIZ_TAG_ERR);
      }
    });
  }
}
