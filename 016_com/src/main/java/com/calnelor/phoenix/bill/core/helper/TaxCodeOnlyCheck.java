/*
 * Validates a sales bill item's tax classification code and its preferential-policy fields,
 * appending error fragments to a caller-owned StringBuilder; check is the entry point. A goods tax
 * code that is present must exist in the local cache and be a leaf code. If the code is absent, a
 * tax convert code is resolved into one first, and the same checks then run. Along the way the
 * item is changed in place: short name, split code, item type code and version are set, and the
 * preferential fields may be set too. System settings come from the ValidatorContext attribute
 * keyed by SYS_CONFIG_TYPE.
 */
package com.calnelor.phoenix.bill.core.helper;

import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.InvoiceType;
import com.calnelor.phoenix.bill.core.enums.TaxInvoiceSource;
import com.calnelor.phoenix.bill.core.enums.taxcode.TaxPreCons;
import com.calnelor.phoenix.bill.core.enums.taxcode.TaxPres;
import com.calnelor.phoenix.bill.core.enums.taxcode.ZeroTaxs;
import com.calnelor.phoenix.bill.core.tools.TaxCodeTools;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.infrastructure.cache.LocalTaxCodeCacheManager;
import com.calnelor.phoenix.bill.models.taxcode.TaxConvertCodeModelWithGoodsExt;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.validator.detail.SupplementDetail;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.seller.config.client.model.TaxNationalCode;
import com.calnelor.seller.config.client.parse.bean.SysInfoRuleDTO;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

@Component
public class TaxCodeOnlyCheck {

    private Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    LocalTaxCodeCacheManager localTaxCodeCacheManager;

    @Autowired
    SupplementDetail supplementDetail;

    private final TaxCodeTools taxCodeTools;

    public TaxCodeOnlyCheck(TaxCodeTools taxCodeTools) {
        this.taxCodeTools = taxCodeTools;
    }

    /**
     * Empty codes and codes not starting with "6" pass with an empty message. A 6-prefixed code
     * gets an error when the bill's invoice type is special. It must also carry the three required
     * preferential values. Otherwise those values are overwritten when the auto-update flag is on,
     * or an error is added when the flag is off.
     */
    public StringBuilder checkGoodsTaxNoStartWithSix(ValidatorContext context, OrdSalesbillEntity billEntity, OrdSalesbillItemEntity billItem) {
        String goodsTaxNo = billItem.getGoodsTaxNo();
        StringBuilder msg = new StringBuilder();
        //6开头 只能是普票
        if (CommonTools.isEmpty(goodsTaxNo) || (!goodsTaxNo.startsWith("6"))) {
            return msg;
        }
        // The prefix test always holds here after the early return; only the invoice type decides.
        // This message stays even when the three fields below pass.
        if (goodsTaxNo.startsWith("6") && InvoiceType.SPECIAL.value().equals(billEntity.getInvoiceType())) {
            msg.append("--当单据导入发票类型为专票时：税收分类编码【").append(goodsTaxNo).append("】填写有误【不能以6开头】--");
        }
        //优惠策略，优惠政策标识，零税率标识（是 不征税 2），
        String taxPre = billItem.getTaxPre();
        String taxPreCon = billItem.getTaxPreCon();
        String zeroTax = billItem.getZeroTax();

        // 是否享受优惠政策 必须是【享受】
        boolean b1 = TaxPres.SHARE.value().equals(taxPre);
        //优惠策略内容 必须是 不征税
        boolean b2 = TaxPreCons.FIVE.value().equals(taxPreCon);
        //零税率标识 必须是 2
        boolean b3 = ZeroTaxs.TWO.value().equals(zeroTax);

        if (b1 && b2 && b3) {
            //三个都满足约束，通过
            return msg;
        } else {
            // When the context has no system config, a mismatch of the three fields adds no
            // message.
            Object sysConfig = context.getAttribute(ConfigTypeEnum.SYS_CONFIG_TYPE.getObjCode());
            if (sysConfig != null) {
                SysInfoRuleDTO sysInfoRuleDTO = (SysInfoRuleDTO) sysConfig;
                // The flag must be non-null and true. The item is overwritten with the literal
                // values and logged first, so the log shows the old values.
                if (sysInfoRuleDTO != null && sysInfoRuleDTO.getAutoUpdateTaxCodeFlag() != null && sysInfoRuleDTO.getAutoUpdateTaxCodeFlag()) {
                    logger.info("--明细号-{}，税编是6开头，taxPre-{}，taxPreCon-{}，zeroTax-{},分别修改为1，不征税，2", billItem.getSalesbillItemNo(), taxPre, taxPreCon, zeroTax);
                    billItem.setTaxPre("1");//是否享受优惠政策
                    billItem.setTaxPreCon("不征税");//优惠策略内容
                    billItem.setZeroTax("2");//零税率
                } else {

                    msg.append("--6开头的税编,是否享受优惠政策 必须是【享受】,优惠政策内容 必须是【不征税】,零税率标识必须是【2】,并且系统配置项是不自动修正--");
                }
            }


        }

        return msg;
    }

    /**
     * Null fields become empty strings. A missing tax rate returns at once with only that error.
     * Each later rule group runs only while msg is still empty, so just the first failing group
     * reports. The 6-prefix rule always runs first. The share and zero-rate rules are skipped for
     * QD sources. The zero-rate rule runs only when the rate is numerically zero, so 0 and 0.00
     * both qualify. checkByTaxPreCon also receives the source and the rate string.
     */
    public StringBuilder checkTaxPreAndConAndZero(OrdSalesbillItemEntity billItem, String taxInvoiceSource){

        StringBuilder msg = new StringBuilder();
        String taxPre = CommonTools.isEmpty(billItem.getTaxPre()) ? "":billItem.getTaxPre();
        String taxPreCon = CommonTools.isEmpty(billItem.getTaxPreCon()) ? "":billItem.getTaxPreCon();
        String zeroTax = CommonTools.isEmpty(billItem.getZeroTax()) ? "":billItem.getZeroTax();
        String goodsTaxNo = CommonTools.isEmpty(billItem.getGoodsTaxNo()) ? "" : billItem.getGoodsTaxNo();

        String taxRate = billItem.getTaxRate() == null ? "" : String.valueOf(billItem.getTaxRate());
        if (CommonTools.isEmpty(taxRate)) {
            msg.append("----税率不能为空！").append("--");
            return msg;
        }
        taxRate = CommonTools.subZeroAndDot(taxRate);
        BigDecimal decimalTaxRate = new BigDecimal(taxRate);
            //6开头
            if (null!= goodsTaxNo && goodsTaxNo.startsWith("6")) {
                taxCodeTools.checkBySixGoodsNo(zeroTax,taxPreCon,taxPre, msg);
            }
           //是否享受优惠政策
            if (CommonTools.isEmpty(msg.toString()) && !TaxInvoiceSource.QD.getValue().equalsIgnoreCase(taxInvoiceSource)) {
                taxCodeTools.checkByShare(zeroTax, taxPreCon, taxPre, decimalTaxRate, msg);
            }
            //零税率
            if (decimalTaxRate.compareTo(BigDecimal.ZERO) == 0 && CommonTools.isEmpty(msg.toString()) && !TaxInvoiceSource.QD.getValue().equalsIgnoreCase(taxInvoiceSource)) {
                taxCodeTools.checkByZeroTaxRate(zeroTax, taxPreCon, taxPre, msg);
            }
            if (CommonTools.isEmpty(msg.toString())) {
                taxCodeTools.checkByTaxPreCon(taxInvoiceSource, taxPreCon, zeroTax, taxPre, taxRate, msg);
            }
        return msg;

    }

    // 规则校验
    public boolean check(ValidatorContext context, OrdSalesbillItemEntity billItem, OrdSalesbillEntity billEntity, StringBuilder itemTaxCodeCheckAll) {


        billEntity.getSalesbillNo();
        // check returns whether the whole shared builder is empty, so text already appended by the
        // caller makes it return false.
        if (!CommonTools.isEmpty(billItem.getGoodsTaxNo())) {
            //校验税收分类编码规则
            checkByGoodsTaxNo(context, billEntity, billItem, itemTaxCodeCheckAll);

        } else {// 如果税收分类编码为空，根据税编转换代码查询
            // If the convert code resolves nothing, goodsTaxNo stays empty and only the lookup
            // error is added. The goods-code checks then run only when a code was filled in.
            if (!CommonTools.isEmpty(billItem.getTaxConvertCode())) {
                checkTaxConvertCode(context, billEntity, billItem, itemTaxCodeCheckAll);
                if (!CommonTools.isEmpty(billItem.getGoodsTaxNo())) {
                    //校验税收分类编码规则
                    checkByGoodsTaxNo(context, billEntity, billItem, itemTaxCodeCheckAll);
                }

            }
        }

        // An empty source defaults to SK, so the QD-specific skipping applies only when the bill
        // explicitly says QD.
        String taxInvoiceSource = StringUtils.isEmpty(billEntity.getTaxInvoiceSource()) ? TaxInvoiceSource.SK.getValue() : billEntity.getTaxInvoiceSource();
        itemTaxCodeCheckAll.append(checkTaxPreAndConAndZero(billItem,taxInvoiceSource));

        return CommonTools.isEmpty(itemTaxCodeCheckAll.toString());
    }

    /**
     * An unknown code, or a code whose endFlag is 0 (not a leaf), returns before the 6-prefix
     * check. The fields below are copied from the cached national code only on success.
     */
    private void checkByGoodsTaxNo(ValidatorContext context, OrdSalesbillEntity billEntity, OrdSalesbillItemEntity billItem, StringBuilder itemTaxCodeCheckAll) {
        String goodsTaxNo = billItem.getGoodsTaxNo();
        TaxNationalCode taxNationalCode = localTaxCodeCacheManager.getNationalTaxCode(goodsTaxNo);
        //校验税收分类编码
        if (taxNationalCode == null) {
            itemTaxCodeCheckAll.append("--税收分类编码填写错误，当前填写值为【").append(goodsTaxNo).append("】");
            //中断校验
            return;
        }
        if (taxNationalCode.getEndFlag().intValue() == 0) {
            itemTaxCodeCheckAll.append("--税收分类编码没有达到末级,当前填写值为【").append(goodsTaxNo).append("】");
            //中断校验
            return;
        } else {
            //校验通过，设置税收编码简称
            billItem.setItemShortName(taxNationalCode.getTaxcodeShortName());
            // 校验通过后，校验项目名称
            itemTaxCodeCheckAll.append(taxCodeTools.getCheckItemInfo(billItem.getItemName(), taxNationalCode.getTaxcodeShortName()));

            billItem.setSplitCode(taxNationalCode.getSplitCode());
            billItem.setItemTypeCode(taxNationalCode.getItemTypeCode());
            billItem.setGoodsNoVer(taxNationalCode.getVersion());
            //成品油混合开具，拆分标志设置为1
            Object sysConfig = context.getAttribute(ConfigTypeEnum.SYS_CONFIG_TYPE.getObjCode());
            if (sysConfig != null) {
                SysInfoRuleDTO sysInfoRuleDTO = (SysInfoRuleDTO) sysConfig;
                // This runs after the split code is copied from the cache, so the mixed-issuance
                // flag overrides that value with "1".
                if(sysInfoRuleDTO.getReffiendOilMixOpenFlag() != null && sysInfoRuleDTO.getReffiendOilMixOpenFlag()){
                    billItem.setSplitCode("1");
                }
            }
        }

        // Reached only for known leaf codes.
        itemTaxCodeCheckAll.append(checkGoodsTaxNoStartWithSix(context, billEntity, billItem));
    }

    /**
     * For AR bills the convert code is looked up under the seller's group, and for all other bill
     * types under the purchaser's group, together with the bill's channel.
     */
    private void checkTaxConvertCode(ValidatorContext context, OrdSalesbillEntity billEntity, OrdSalesbillItemEntity billItem, StringBuilder itemTaxCodeCheckAll) {
        // 通过 税编转换代码获取税编简称
        Long groupId = 0L;
        if (BusinessBillType.AR.getValue().equals(billEntity.getBusinessBillType())) {
            groupId = billEntity.getSellerGroupId();
        } else {
            groupId = billEntity.getPurchaserGroupId();
        }


        TaxConvertCodeModelWithGoodsExt taxCodeByTaxConvertCode = localTaxCodeCacheManager.getTaxCodeByTaxConvertCode(groupId, billItem.getTaxConvertCode(), null, billEntity.getChannel());

        if (taxCodeByTaxConvertCode == null) {
            //未匹配到税编转换代码
            itemTaxCodeCheckAll.append("--未找到有效的税编转换代码【").append(billItem.getTaxConvertCode().trim()).append("】，匹配不到税收分类编码--");
        } else {

            Object sysConfig = context.getAttribute(ConfigTypeEnum.SYS_CONFIG_TYPE.getObjCode());
            if (sysConfig != null) {
                SysInfoRuleDTO sysInfoRuleDTO = (SysInfoRuleDTO) sysConfig;

                // The comparison uses compareTo, so a scale difference such as 0.13 against 0.130
                // is not a mismatch. A mismatch is reported, but the goods tax code is still
                // filled in below.
                if (sysInfoRuleDTO != null && sysInfoRuleDTO.getCheckTaxRateByConvertCodeFlag() != null && sysInfoRuleDTO.getCheckTaxRateByConvertCodeFlag()) {
                    //根据税编转换代码判断 税率
                    if (billItem.getTaxRate() != null && billItem.getTaxRate().compareTo(new BigDecimal(taxCodeByTaxConvertCode.getTaxRate())) != 0) {
                        itemTaxCodeCheckAll.append("上传的税率【").append(billItem.getTaxRate()).append("】与所维护的税率【").append(taxCodeByTaxConvertCode.getTaxRate()).append("】不一致");
                    }
                }
            }

            // An existing goods tax code is not overwritten.
            if (CommonTools.isEmpty(billItem.getGoodsTaxNo())) {
                billItem.setGoodsTaxNo(taxCodeByTaxConvertCode.getGoodsTaxNo());
            }
        }
    }


}
