/*
 * Validates the tax classification fields of one sales bill item: item name length, goods tax
 * numbers beginning with "6", and whether the preferential flag, preferential content and zero tax
 * flag fit the tax rate. Each check appends messages to a StringBuilder, and an empty builder
 * means the item passed. checkTaxPreAndConAndZero is the entry point for the combination checks
 * and runs the narrower checks in a fixed order, most of them only while the builder is still
 * empty. checkGoodsTaxNoStartWithSix and checkTaxPreAndConAndZero can also write back to the item,
 * the first by correcting the three preferential fields and the second by clearing the zero tax
 * flag.
 */
package com.calnelor.phoenix.bill.core.tools;

import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.calnelor.phoenix.bill.core.constants.BillConstants;
import com.calnelor.phoenix.bill.core.enums.InvoiceType;
import com.calnelor.phoenix.bill.core.enums.TaxInvoiceSource;
import com.calnelor.phoenix.bill.core.enums.taxcode.TaxPreCons;
import com.calnelor.phoenix.bill.core.enums.taxcode.TaxPres;
import com.calnelor.phoenix.bill.core.enums.taxcode.ZeroTaxs;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.services.validator.detail.CheckSwitchManager;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.seller.config.client.parse.bean.SysInfoRuleDTO;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Validation helpers for tax classification codes and preferential tax policy fields.
 */
@Component
public class TaxCodeTools {

  private Logger logger = LoggerFactory.getLogger(getClass());

  @Autowired
  private CheckSwitchManager checkSwitchManager;

  public int addTaxcodeConfig(OrdSalesbillInterfaceItemEntity billItem,
                              OrdSalesbillInterfaceEntity billEntity) {
    return 0;
  }


  /**
   * Checks the length of the item name, combined with the short name when they differ.
   *
   * @param itemName
   * @param shortName
   * @return
   */
  public StringBuilder getCheckItemInfo(String itemName, String shortName) {
    StringBuilder resultMsg = new StringBuilder();
    // If either name is empty, an empty builder comes back with no message, so a missing short
    // name skips the length check entirely.
    if (CommonTools.isEmpty(itemName) || CommonTools.isEmpty(shortName)) {
      return resultMsg;
    }
    String newItemName = "";
    // When CommonTools treats the two names as the same, only itemName is measured. Otherwise the
    // combined name from getCombineItemName is measured and quoted in the message, so the limit of
    // 100 applies to the combined value.
    if (CommonTools.checkSameItemInfo(itemName, shortName)) {
      if (CommonTools.exceedMaxLength(itemName, 100)) {
        resultMsg
            .append("--\u5355\u636e\u660e\u7ec6\u4e2d\u8d27\u7269\u53ca\u670d\u52a1\u540d\u79f0[").append(itemName)
            .append("]\u957f\u5ea6\u8d85\u8fc750\u4e2a\u6c49\u5b57\u6216100\u4e2a\u5b57\u7b26--");
      }
    } else {
      newItemName = CommonTools.getCombineItemName(itemName, shortName);
      if (CommonTools.exceedMaxLength(newItemName, 100)) {
        resultMsg
            .append("--\u5355\u636e\u660e\u7ec6\u4e2d\u8d27\u7269\u53ca\u670d\u52a1\u540d\u79f0[").append(newItemName)
            .append("]\u957f\u5ea6\u8d85\u8fc750\u4e2a\u6c49\u5b57\u6216100\u4e2a\u5b57\u7b26--");
      }
    }
    // An empty builder means the name passed the length check.
    return resultMsg;
  }


  /**
   * Checks goods tax numbers starting with 6; fixes the preferential fields automatically
   * when the system config allows it.
   *
   * @param context
   * @param billItem
   * @param index
   */
  public StringBuilder checkGoodsTaxNoStartWithSix(ValidatorContext context,
      OrdSalesbillInterfaceEntity billEntity, OrdSalesbillInterfaceItemEntity billItem,
      boolean validateSwitch, int index) {
    String goodsTaxNo = billItem.getGoodsTaxNo();
    StringBuilder msg = new StringBuilder();
    // An item with no goods tax number gets no message from this check.
    if (CommonTools.isEmpty(goodsTaxNo)) {
      return msg;
    }
    if (goodsTaxNo.startsWith("6")) {
      // tax numbers starting with 6 are not allowed on special invoices
      if (goodsTaxNo.startsWith("6") && InvoiceType.SPECIAL.value().equals(billEntity.getInvoiceType()) && !validateSwitch) {
        // index is zero-based and the message shows index + 1, so the item at index 0 is reported
        // as row 1. A true validateSwitch suppresses this message.
        msg.append("\u7b2c").append(index + 1).append("\u884c\u5f53\u5355\u636e\u5bfc\u5165\u53d1\u7968\u7c7b\u578b\u4e3a\u4e13\u7968\u65f6\uff1a\u7a0e\u6536\u5206\u7c7b\u7f16\u7801\u3010").append(goodsTaxNo).append("\u3011\u586b\u5199\u6709\u8bef\u3010\u4e0d\u80fd\u4ee56\u5f00\u5934\u3011--");
      }

      String taxPre = billItem.getTaxPre();
      String taxPreCon = billItem.getTaxPreCon();
      String zeroTax = billItem.getZeroTax();
      // An item that already has SHARE, content FIVE and zero tax flag TWO needs no correction.
      // Any special-invoice message appended above is still returned.
      if (TaxPres.SHARE.value().equals(taxPre) && TaxPreCons.FIVE.value().equals(taxPreCon)
          && ZeroTaxs.TWO.value().equals(zeroTax)) {
        return msg;
      }
      // The system rule is read from the validator context under the SYS_CONFIG_TYPE code. If it
      // is absent, nothing is corrected and only the special-invoice message, if any, is returned.
      Object sysConfig = context.getAttribute(ConfigTypeEnum.SYS_CONFIG_TYPE.getObjCode());
      if (sysConfig != null) {
        SysInfoRuleDTO sysInfoRuleDTO = (SysInfoRuleDTO) sysConfig;
        // Correction needs the flag to be non-null and true. A null flag takes the same path as
        // false.
        if (sysInfoRuleDTO != null && sysInfoRuleDTO.getAutoUpdateTaxCodeFlag() != null && sysInfoRuleDTO.getAutoUpdateTaxCodeFlag()) {
          logger.info("--\u660e\u7ec6\u53f7-{}\uff0c\u7a0e\u7f16\u662f6\u5f00\u5934\uff0ctaxPre-{}\uff0ctaxPreCon-{}\uff0czeroTax-{},\u5206\u522b\u4fee\u6539\u4e3a1\uff0c\u4e0d\u5f81\u7a0e\uff0c2",
              billItem.getSalesbillItemNo(),taxPre, taxPreCon, zeroTax);
          // The item is changed in place. Any later check that reads these fields from the item
          // sees the corrected values, not the imported ones.
          billItem.setTaxPre("1");
          billItem.setTaxPreCon("\u4e0d\u5f81\u7a0e");
          billItem.setZeroTax("2");
          return msg;
        }
        // Without automatic correction, the wrong combination is reported only when validateSwitch
        // is false. With the switch on, this branch adds nothing.
        if (!validateSwitch) {
          msg.append("\u7b2c").append(index + 1).append("\u884c6\u5f00\u5934\u7684\u7a0e\u7f16,\u662f\u5426\u4eab\u53d7\u4f18\u60e0\u653f\u7b56 \u5fc5\u987b\u662f\u3010\u4eab\u53d7\u3011,\u4f18\u60e0\u653f\u7b56\u5185\u5bb9 \u5fc5\u987b\u662f\u3010\u4e0d\u5f81\u7a0e\u3011,\u96f6\u7a0e\u7387\u6807\u8bc6\u5fc5\u987b\u662f\u30102\u3011,\u5e76\u4e14\u7cfb\u7edf\u914d\u7f6e\u9879\u662f\u4e0d\u81ea\u52a8\u4fee\u6b63--");
          return msg;
        }
      }
    }
    return msg;
  }


  /**
   * Checks the combination of preferential flag, preferential content and zero tax flag.
   *
   * @param taxInvoiceSource
   * @param billItem
   * @param msg
   */
  public void checkTaxPreAndConAndZero(String taxInvoiceSource,
                                       OrdSalesbillInterfaceItemEntity billItem, StringBuilder msg) {
    // Null or empty fields become "", so later equals, contains and trim calls on these values
    // never see null.
    String taxPre = CommonTools.isEmpty(billItem.getTaxPre()) ? "" : billItem.getTaxPre();
    String taxPreCon = CommonTools.isEmpty(billItem.getTaxPreCon()) ? "" : billItem.getTaxPreCon();
    String zeroTax = CommonTools.isEmpty(billItem.getZeroTax()) ? "" : billItem.getZeroTax();
    String goodsTaxNo = CommonTools.isEmpty(billItem.getGoodsTaxNo()) ? ""
        : billItem.getGoodsTaxNo();
    // The BigDecimal rate is turned into a string here so that it can be normalised by
    // subZeroAndDot and then parsed again.
    String taxRate = billItem.getTaxRate() == null ? "" : String.valueOf(billItem.getTaxRate());
    if (CommonTools.isEmpty(taxRate)) {
      msg.append("----\u7a0e\u7387\u4e0d\u80fd\u4e3a\u7a7a\uff01--");
      return;
    }

    // The normalised string is parsed into decimalTaxRate for the comparisons below. The same
    // string is also passed to checkByTaxPreCon, which parses it again.
    taxRate = CommonTools.subZeroAndDot(taxRate);
    BigDecimal decimalTaxRate = new BigDecimal(taxRate);
    if (goodsTaxNo != null && goodsTaxNo.startsWith("6")) {
      // Codes beginning with "6" have to meet the fixed combination checked in checkBySixGoodsNo
      // before the rate-based checks run.
      checkBySixGoodsNo(zeroTax, taxPreCon, taxPre, msg);
    }

    // The whole builder is tested, so any text the caller put in msg before this call also skips
    // this check and the ones guarded the same way below.
    if (CommonTools.isEmpty(msg.toString())) {
      checkByShare(zeroTax, taxPreCon, taxPre, decimalTaxRate, msg);
    }
    // zero tax rate checks do not apply to the QD invoice source
    if (decimalTaxRate.compareTo(BigDecimal.ZERO) == 0
        && CommonTools.isEmpty(msg.toString()) && !TaxInvoiceSource.QD.getValue()
        .equalsIgnoreCase(taxInvoiceSource)) {
      // compareTo ignores scale, so a rate of 0, 0.0 or 0.00 all take this path.
      checkByZeroTaxRate(zeroTax, taxPreCon, taxPre, msg);
    }

    if (CommonTools.isEmpty(msg.toString())) {
      // This runs only if every earlier check left msg empty, so only the first group of errors
      // found is reported for the item.
      checkByTaxPreCon(taxInvoiceSource, taxPreCon, zeroTax, taxPre, taxRate, msg);
    }

    // preferential content may not mix a not-taxed entry with an immediate-refund entry
    boolean preCorn = BillConstants.notTaxPreConList.stream()
        .anyMatch(it -> taxPreCon.contains(it));
    // Both lists are matched with contains on the content string. A content value that includes
    // one entry from each list is rejected, and this runs whether or not earlier messages exist.
    boolean immediateType = BillConstants.immediateTypeList.stream()
        .anyMatch(it -> taxPreCon.contains(it));
    if (preCorn && immediateType) {
      msg.append("----\u4f18\u60e0\u5185\u5bb9\u586b\u5199\u9519\u8bef,\u5f53\u524d\u4e3a:").append(taxPreCon).append("----");
    }

    // the zero tax flag only applies to a zero tax rate
    if (billItem.getTaxRate() != null && billItem.getTaxRate().compareTo(BigDecimal.ZERO) != 0) {
      // This uses the item's original BigDecimal. For example, a rate of 0.13 clears the flag
      // while 0.00 keeps it, and the clearing happens even when messages were reported.
      billItem.setZeroTax(null);
    }
  }


  /**
   * Checks the preferential fields required for goods tax numbers starting with 6.
   *
   * @param msg
   */
  public void checkBySixGoodsNo(String zeroTax, String taxPreCon, String taxPre, StringBuilder msg) {

    // The three fields are checked independently, so one item can get up to three messages. The
    // parameters must not be null, which the caller ensures by normalising them to "".
    if (!taxPre.equals(TaxPres.SHARE.value())) {
      msg.append("----6 \u5f00\u5934\u7a0e\u7f16 \u662f\u5426\u4eab\u53d7\u4f18\u60e0\u653f\u7b56\u5fc5\u987b\u4e3a\u4eab\u53d7--");
    }
    // The content must equal the description paired with zero tax flag TWO, the same pairing that
    // checkByZeroTaxRate enforces.
    if (!taxPreCon.equals(ZeroTaxs.TWO.description())) {
      msg.append("----6 \u5f00\u5934\u7a0e\u7f16 \u4f18\u60e0\u5185\u5bb9\u5fc5\u987b\u4e0d\u5f81\u7a0e--");
    }
    // The zero tax flag itself must be the TWO code.
    if (!zeroTax.equals(ZeroTaxs.TWO.value())) {
      msg.append("--6 \u5f00\u5934\u7a0e\u7f16 \u96f6\u7a0e\u7387\u6807\u8bc6\u5fc5\u987b2--");
    }
  }


  /**
   * Checks the preferential fields for tax rates 3%, 5%, 6%, 10% and 16%.
   *
   * @param zeroTax
   * @param taxPreCon
   * @param taxPre
   * @param decimalTaxRate
   * @param msg
   */
  public void checkByShare(String zeroTax, String taxPreCon, String taxPre,
                           BigDecimal decimalTaxRate, StringBuilder msg) {

    // compareTo is used instead of equals so that scale does not matter; for example, 0.060
    // matches 0.06 here, while equals would reject it.
    boolean tempFalg1 = decimalTaxRate.compareTo(new BigDecimal("0.06")) == 0;
    boolean tempFalg2 = decimalTaxRate.compareTo(new BigDecimal("0.10")) == 0;
    boolean tempFalg3 = decimalTaxRate.compareTo(new BigDecimal("0.16")) == 0;
    boolean tempFalg4 = decimalTaxRate.compareTo(new BigDecimal("0.05")) == 0;
    boolean tempFalg5 = decimalTaxRate.compareTo(new BigDecimal("0.03")) == 0;

    // Rates other than these five get no message from this method.
    if (tempFalg1 || tempFalg2 || tempFalg3 || tempFalg4 || tempFalg5) {
      // For NOT_SHARE, a single combined message is added if either the content or the zero tax
      // flag is filled.
      if (TaxPres.NOT_SHARE.value().equals(taxPre)) {
        if (!CommonTools.isEmpty(taxPreCon)
            || !CommonTools.isEmpty(zeroTax)) {
          msg.append(
              "--\u7a0e\u73873%,5%,6%,10%,16%-\u4f18\u60e0\u653f\u7b56\u4e0d\u4eab\u53d7\u65f6,\u4f18\u60e0\u5185\u5bb9\u548c\u96f6\u7a0e\u7387\u6807\u8bc6\u5fc5\u987b\u662f\u7a7a--");
        }
      }
      else if (TaxPres.SHARE.value().equals(taxPre)) {
        // For SHARE, the zero tax flag must be empty and the content must be filled, with a
        // separate message for each.
        if (!CommonTools.isEmpty(zeroTax)) {
          msg.append("--\u7a0e\u73873%,5%,6%,10%,16%-\u662f\u5426\u4eab\u53d7\u4f18\u60e0\u653f\u7b56\u4e3a\u4eab\u53d7\u65f6-\u96f6\u7a0e\u7387\u6807\u8bc6\u5fc5\u987b\u4e3a\u7a7a--");
        }
        if (CommonTools.isEmpty(taxPreCon)) {
          msg.append("--\u7a0e\u73873%,5%,6%,10%,16%-\u662f\u5426\u4eab\u53d7\u4f18\u60e0\u653f\u7b56\u4e3a\u4eab\u53d7\u65f6-\u653f\u7b56\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a--");
        }
      }
    }
  }


  /**
   * Checks the preferential fields for a zero tax rate.
   *
   * @param zeroTax
   * @param taxPreCon
   * @param taxPre
   * @param msg
   */
  public void checkByZeroTaxRate(String zeroTax, String taxPreCon, String taxPre,
                                 StringBuilder msg) {

    // Called only for a zero rate. A taxPre of SHARE needs a filled flag and content that match
    // each other, and any other taxPre, including empty, takes the else branch.
    if (TaxPres.SHARE.value().equals(taxPre)) {

      if (CommonTools.isEmpty(zeroTax)) {
        msg.append("--\u7a0e\u73870%,\u4f18\u60e0\u5185\u5bb9\u4e3a\u4eab\u53d7,\u96f6\u7a0e\u7387\u6807\u8bc6\u4e0d\u80fd\u4e3a\u7a7a--");
      }

      if (CommonTools.isEmpty(taxPreCon)) {
        msg.append("--\u7a0e\u73870%,\u4f18\u60e0\u5185\u5bb9\u4e3a\u4eab\u53d7,\u4f18\u60e0\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a--");
      }

      // Each flag code is paired with its own description. For example, a flag equal to
      // ONE.value() with content other than ONE.description() is rejected. trim needs a non-null
      // taxPreCon.
      if (ZeroTaxs.ONE.value().equals(zeroTax) && (!ZeroTaxs.ONE.description()
          .equals(taxPreCon.trim()))) {
        msg.append("--\u7a0e\u73870%-\u4eab\u53d7-\u96f6\u7a0e\u7387\u6807\u8bc61,\u4f18\u60e0\u5185\u5bb9\u5fc5\u987b\u662f\u514d\u7a0e--");
      }

      if (ZeroTaxs.TWO.value().equals(zeroTax) && (!ZeroTaxs.TWO.description()
          .equals(taxPreCon.trim()))) {
        msg.append("--\u7a0e\u73870%-\u4eab\u53d7-\u96f6\u7a0e\u7387\u6807\u8bc62,\u4f18\u60e0\u5185\u5bb9\u5fc5\u987b\u662f\u4e0d\u5f81\u7a0e--");
      }

      // Under SHARE, flag THREE is always rejected, whatever the content.
      if (ZeroTaxs.THREE.value().equals(zeroTax)) {
        msg.append("--\u7a0e\u73870%-\u96f6\u7a0e\u7387\u6807\u8bc63,\u662f\u5426\u4eab\u53d7\u4f18\u60e0\u653f\u7b56\u5fc5\u987b\u4e3a\u4e0d\u4eab\u53d7--");
      }

      // Content equal to the description paired with THREE is also rejected under SHARE.
      if (ZeroTaxs.THREE.description().equals(taxPreCon.trim())) {
        msg.append("--\u7a0e\u73870%-\u4f18\u60e0\u5185\u5bb9\u662f\u666e\u901a\u96f6\u7a0e\u7387,\u662f\u5426\u4eab\u53d7\u4f18\u60e0\u653f\u7b56\u5fc5\u987b\u4e3a\u4e0d\u4eab\u53d7--");
      }

      if (ZeroTaxs.ZERO.value().equals(zeroTax) && (!ZeroTaxs.ZERO.description()
          .equals(taxPreCon.trim()))) {
        msg.append("--\u7a0e\u73870%-\u4eab\u53d7-\u96f6\u7a0e\u7387\u6807\u8bc60,\u4f18\u60e0\u5185\u5bb9\u5fc5\u987b\u662f\u51fa\u53e3\u9000\u7a0e--");
      }
    } else {
      // Without SHARE, a zero rate needs zero tax flag THREE.
      if (!ZeroTaxs.THREE.value().equals(zeroTax)) {
        msg.append("--\u7a0e\u73870%-\u662f\u5426\u4eab\u53d7\u4f18\u60e0\u653f\u7b56\u4e3a\u4e0d\u4eab\u53d7\u65f6,\u96f6\u7a0e\u7387\u6807\u5fd7\u5fc5\u987b\u662f3--");
        if (!"".equals(taxPreCon.trim())) {
          msg.append("--\u7a0e\u73870%-\u662f\u5426\u4eab\u53d7\u4f18\u60e0\u653f\u7b56\u4e3a\u4e0d\u4eab\u53d7\u65f6,\u96f6\u7a0e\u7387\u6807\u5fd7\u662f3,\u4f18\u60e0\u5185\u5bb9\u5fc5\u987b\u4e3a\u7a7a--");
        }
      }
    }
  }


  /**
   * Checks the tax rate, zero tax flag and preferential flag against the preferential content.
   *
   * @param taxPreCon
   * @param msg
   */
  public void checkByTaxPreCon(String taxInvoiceSource, String taxPreCon, String zeroTax,
                               String taxPre, String taxRate, StringBuilder msg) {

    // Only the SK source enforces the zero tax flag and taxPre rules below. The rate rules in the
    // blocks that have them apply for every source.
    boolean isSK = TaxInvoiceSource.SK.getValue().equalsIgnoreCase(taxInvoiceSource);
    if (TaxPreCons.THREE.value().equals(taxPreCon)) {
      // new BigDecimal throws NumberFormatException on text it cannot parse. When called from
      // checkTaxPreAndConAndZero, taxRate has already been parsed once at that point.
      BigDecimal rate = new BigDecimal(taxRate);
      // Content THREE requires a rate of exactly 5% by value, so 0.050 passes and 0.03 fails.
      if (rate.compareTo(new BigDecimal("0.05")) != 0) {
        msg.append(
            "--\u653f\u7b56\u5185\u5bb9\u201c\u63095%\u7b80\u6613\u5f81\u6536\u201d-\u96f6\u7a0e\u7387\u6807\u8bc6\u7a7a-\u4eab\u53d7 \u7a0e\u7387\u5fc5\u987b\u662f5%--");
      }
      if (isSK) {
        if (!CommonTools.isEmpty(zeroTax)) {
          msg.append("--\u63095%\u7b80\u6613\u5f81\u6536\uff0c\u96f6\u7a0e\u7387\u5fc5\u987b\u662f\u7a7a--");
        }
        if (TaxPres.NOT_SHARE.value().equals(taxPre)) {
          msg.append("--\u63095%\u7b80\u6613\u5f81\u6536,\u662f\u5426\u4eab\u53d7\u4f18\u60e0\u653f\u7b56 \u5fc5\u987b\u4e3a\u4eab\u53d7--");
        }
      }
    }

    // Content thirteen has no rate rule and is checked only for the SK source: the flag must be
    // empty and taxPre must not be NOT_SHARE.
    if (TaxPreCons.thirteen.value().equals(taxPreCon) && TaxInvoiceSource.SK.getValue().equalsIgnoreCase(taxInvoiceSource)) {
      if (!CommonTools.isEmpty(zeroTax)) {
        msg.append("--\u653f\u7b56\u5185\u5bb9:\u6309\u7b80\u6613\u5f81\u6536\uff0c\u96f6\u7a0e\u7387\u5fc5\u987b\u662f\u7a7a--");
      }
      if (TaxPres.NOT_SHARE.value().equals(taxPre)) {
        msg.append("--\u653f\u7b56\u5185\u5bb9:\u6309\u7b80\u6613\u5f81\u6536,\u662f\u5426\u4eab\u53d7\u4f18\u60e0\u653f\u7b56 \u5fc5\u987b\u4e3a\u4eab\u53d7--");
      }
    }

    if (TaxPreCons.TWO.value().equals(taxPreCon)) {
      BigDecimal rate = new BigDecimal(taxRate);
      // Content TWO requires a rate of 3%, with the same SK-only rules as content THREE.
      if (rate.compareTo(new BigDecimal("0.03")) != 0) {
        msg.append(
            "--\u653f\u7b56\u5185\u5bb9\u201c\u63093%\u7b80\u6613\u5f81\u6536\u201d-\u96f6\u7a0e\u7387\u6807\u8bc6\u7a7a-\u4eab\u53d7 \u7a0e\u7387\u5fc5\u987b\u662f3%--");
      }
      if (isSK) {
        if (!CommonTools.isEmpty(zeroTax)) {
          msg.append("--\u653f\u7b56\u5185\u5bb9:\u63093%\u7b80\u6613\u5f81\u6536\uff0c\u96f6\u7a0e\u7387\u5fc5\u987b\u662f\u7a7a--");
        }
        if (TaxPres.NOT_SHARE.value().equals(taxPre)) {
          msg.append("--\u653f\u7b56\u5185\u5bb9:\u63093%\u7b80\u6613\u5f81\u6536,\u662f\u5426\u4eab\u53d7\u4f18\u60e0\u653f\u7b56 \u5fc5\u987b\u4e3a\u4eab\u53d7--");
        }
      }
    }

    if (TaxPreCons.forteen.value().equals(taxPreCon)) {
      BigDecimal rate = new BigDecimal(taxRate);
      // Content forteen requires a zero rate, and for SK it also requires zero tax flag ONE.
      if (rate.compareTo(BigDecimal.ZERO) != 0) {
        msg.append(
            "--\u653f\u7b56\u5185\u5bb9:\u514d\u7a0e-\u96f6\u7a0e\u7387\u6807\u8bc6\u7a7a-\u4eab\u53d7 \u7a0e\u7387\u5fc5\u987b\u662f0%--");
      }
      if (isSK) {
        if (!ZeroTaxs.ONE.value().equals(zeroTax)) {
          msg.append("--\u653f\u7b56\u5185\u5bb9:\u514d\u7a0e\uff0c\u96f6\u7a0e\u7387\u6807\u8bc6\u5fc5\u987b\u662f1--");
        }
        if (TaxPres.NOT_SHARE.value().equals(taxPre)) {
          msg.append("--\u653f\u7b56\u5185\u5bb9:\u514d\u7a0e,\u662f\u5426\u4eab\u53d7\u4f18\u60e0\u653f\u7b56 \u5fc5\u987b\u4e3a\u4eab\u53d7--");
        }
      }
    }

    if (TaxPreCons.FIVE.value().equals(taxPreCon)) {
      BigDecimal rate = new BigDecimal(taxRate);
      // Content FIVE requires a zero rate, and for SK it also requires zero tax flag TWO.
      if (rate.compareTo(BigDecimal.ZERO) != 0) {
        msg.append(
            "--\u653f\u7b56\u5185\u5bb9:\u4e0d\u5f81\u7a0e-\u96f6\u7a0e\u7387\u6807\u8bc6\u7a7a-\u4eab\u53d7 \u7a0e\u7387\u5fc5\u987b\u662f0%--");
      }
      if (isSK) {
        if (!ZeroTaxs.TWO.value().equals(zeroTax)) {
          msg.append("--\u653f\u7b56\u5185\u5bb9:\u4e0d\u5f81\u7a0e\uff0c\u96f6\u7a0e\u7387\u6807\u8bc6\u5fc5\u987b\u662f2--");
        }
        if (TaxPres.NOT_SHARE.value().equals(taxPre)) {
          msg.append("--\u653f\u7b56\u5185\u5bb9:\u4e0d\u5f81\u7a0e,\u662f\u5426\u4eab\u53d7\u4f18\u60e0\u653f\u7b56 \u5fc5\u987b\u4e3a\u4eab\u53d7--");
        }
      }
    }

    if (TaxPreCons.ninety.value().equals(taxPreCon)) {
      BigDecimal rate = new BigDecimal(taxRate);
      // Content ninety requires a zero rate, and for SK it also requires flag THREE. Unlike the
      // other blocks, taxPre is not checked here.
      if (rate.compareTo(BigDecimal.ZERO) != 0) {
        msg.append(
            "--\u653f\u7b56\u5185\u5bb9:\u666e\u901a0\u7a0e\u7387-\u96f6\u7a0e\u7387\u6807\u8bc6\u7a7a-\u4eab\u53d7 \u7a0e\u7387\u5fc5\u987b\u662f0%---");
      }
      if (isSK) {
        if (!ZeroTaxs.THREE.value().equals(zeroTax)) {
          msg.append("--\u653f\u7b56\u5185\u5bb9:\u666e\u901a0\u7a0e\u7387\uff0c\u96f6\u7a0e\u7387\u6807\u8bc6\u5fc5\u987b\u662f3--");
        }
      }
    }

    if (TaxPreCons.eighteen.value().equals(taxPreCon)) {
      BigDecimal rate = new BigDecimal(taxRate);
      // Content eighteen requires a zero rate, and for SK it also requires zero tax flag ZERO and
      // a taxPre other than NOT_SHARE.
      if (rate.compareTo(BigDecimal.ZERO) != 0) {
        msg.append(
            "--\u653f\u7b56\u5185\u5bb9:\u51fa\u53e3\u9000\u7a0e-\u96f6\u7a0e\u7387\u6807\u8bc6\u7a7a-\u4eab\u53d7 \u7a0e\u7387\u5fc5\u987b\u662f0%--");
      }
      if (isSK) {
        if (!ZeroTaxs.ZERO.value().equals(zeroTax)) {
          msg.append("--\u653f\u7b56\u5185\u5bb9:\u51fa\u53e3\u9000\u7a0e\uff0c\u96f6\u7a0e\u7387\u5fc5\u987b\u662f0--");
        }
        if (TaxPres.NOT_SHARE.value().equals(taxPre)) {
          msg.append("--\u653f\u7b56\u5185\u5bb9:\u51fa\u53e3\u9000\u7a0e\uff0c\u662f\u5426\u4eab\u53d7\u4f18\u60e0\u653f\u7b56 \u5fc5\u987b\u4e3a\u4eab\u53d7----");
        }
      }
    }
  }
}
