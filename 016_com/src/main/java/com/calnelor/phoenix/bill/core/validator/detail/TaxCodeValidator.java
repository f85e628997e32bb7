/*
 * Checks an item's tax classification code and appends every problem it finds as text to a shared
 * StringBuilder. When the item has a goods tax number, it is looked up directly. Otherwise a tax
 * conversion code is resolved, per seller or purchaser group, to a goods tax number, which is then
 * checked the same way. A further check from TaxCodeTools always runs afterwards. check returns
 * true only if the builder is empty at the end, which includes any text the caller put in before.
 */
package com.calnelor.phoenix.bill.core.validator.detail;

import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.calnelor.phoenix.bill.cache.taxcode.LocalTaxCodeCacheManager;
import com.calnelor.phoenix.bill.constant.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.tools.TaxCodeTools;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.taxcode.client.model.TaxConvertCodeModel;
import com.calnelor.phoenix.taxcode.client.model.TaxNationalCode;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.seller.config.client.parse.bean.SysInfoRuleDTO;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TaxCodeValidator extends BaseValidator {

    private Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    LocalTaxCodeCacheManager localTaxCodeCacheManager;

    @Autowired
    TaxCodeTools taxCodeTools;

    @Autowired
    SupplementDetail supplementDetail;

    @Override
    public boolean check(ValidatorContext context, OrdSalesbillInterfaceItemEntity billItem,
                         OrdSalesbillInterfaceEntity billEntity,
                         StringBuilder itemTaxCodeCheckAll) {
        billEntity.getSalesbillNo();
        //商品编码不为空的情况下，直接以商品编码进行校验
        if(!CommonTools.isEmpty(billItem.getGoodsTaxNo())){
            checkByGoodsTaxNo(context, billEntity,billItem,itemTaxCodeCheckAll);
        }else if(!CommonTools.isEmpty(billItem.getTaxConvertCode())){ //根据稅收分類編碼轉換編碼验证,稅收分類編碼為非必填
            checkTaxConvertCode(context, billEntity,billItem,itemTaxCodeCheckAll);
            // The goods tax number is non-empty here only if checkTaxConvertCode found and copied
            // one.
            if(!CommonTools.isEmpty(billItem.getGoodsTaxNo())){
                checkByGoodsTaxNo(context, billEntity,billItem,itemTaxCodeCheckAll);
            }
        }
        StringBuilder taxPreMsg = new StringBuilder();
        // The further check writes into its own builder, and that text is then added to the shared
        // builder.
        taxCodeTools.checkTaxPreAndConAndZero(null, billItem, taxPreMsg);
        itemTaxCodeCheckAll.append(taxPreMsg);
        boolean flag = CommonTools.isEmpty(itemTaxCodeCheckAll.toString());
        return flag;
    }


    private void checkByGoodsTaxNo(ValidatorContext context,OrdSalesbillInterfaceEntity billEntity,
                                   OrdSalesbillInterfaceItemEntity billItem,StringBuilder itemTaxCodeCheckAll) {
        String goodsTaxNo = billItem.getGoodsTaxNo();

        // A null lookup falls through to the "code filled in wrongly" message at the end.
        TaxNationalCode taxNationalCode = localTaxCodeCacheManager.getNationalTaxCode(goodsTaxNo);
        if (taxNationalCode != null) {
            // An end flag of "0" means the code is not a leaf; the item's attributes are left
            // untouched.
            if("0".equals(taxNationalCode.getEndFlag())){
                itemTaxCodeCheckAll.append("--税收分类编码没有达到末级,当前填写值为【").append(goodsTaxNo).append("】");
                return ;
            }
            billItem.setItemShortName(taxNationalCode.getTaxcodeShortName());
            // Whatever text getCheckItemInfo returns for the name comparison is appended to the
            // error text.
            itemTaxCodeCheckAll.append(taxCodeTools.getCheckItemInfo(billItem.getItemName(),taxNationalCode.getTaxcodeShortName()));

            //接口解析后写入方便检验
            billItem.setSplitCode(taxNationalCode.getSplitCode());
            billItem.setItemTypeCode(taxNationalCode.getItemTypeCode());
            billItem.setGoodsNoVer(taxNationalCode.getVersion());
            // The system configuration is read from the validator context by its type code and
            // cast to SysInfoRuleDTO.
            Object sysConfig = context.getAttribute(ConfigTypeEnum.SYS_CONFIG_TYPE.getObjCode());
            if (sysConfig != null) {//处理配置
                SysInfoRuleDTO sysInfoRuleDTO = (SysInfoRuleDTO) sysConfig;
                if (sysInfoRuleDTO.getReffiendOilMixOpenFlag() != null && sysInfoRuleDTO.getReffiendOilMixOpenFlag()) {//是否开启炼油开关
                    // When the refined-oil switch is on, it overrides the split code just copied
                    // from the cached code.
                    billItem.setSplitCode("1");
                }
            }

            //校验商编是否以6开头
            itemTaxCodeCheckAll.append(taxCodeTools.checkGoodsTaxNoStartWithSix(context, billEntity,billItem, false, 0));

            return ;
        }

        //未找到对应的税收分类编码
        itemTaxCodeCheckAll.append("--税收分类编码填写错误，当前填写值为【").append(goodsTaxNo).append("】");
    }

    private void checkTaxConvertCode(ValidatorContext context, OrdSalesbillInterfaceEntity billEntity,
                                     OrdSalesbillInterfaceItemEntity billItem, StringBuilder itemTaxCodeCheckAll){
        // AR bills resolve conversion codes under the seller's group; every other bill type uses
        // the purchaser's group.
        Long groupId = 0L;
        if(BusinessBillType.AR.value().equals(billEntity.getBusinessBillType())){
            groupId = billEntity.getSellerGroupId();
        }else{
            groupId = billEntity.getPurchaserGroupId();
        }
        TaxConvertCodeModel taxcode = localTaxCodeCacheManager.getTaxCodeByTaxConvertCode(groupId,billItem.getTaxConvertCode());
        if(taxcode == null){
            itemTaxCodeCheckAll.append("--未找到有效的税编转换代码【").append(billItem.getTaxConvertCode().trim())
                    .append("】，匹配不到税收分类编码--");
            return;
        }
        Object sysConfig = context.getAttribute(ConfigTypeEnum.SYS_CONFIG_TYPE.getObjCode());
        if (sysConfig != null) {//处理配置
            SysInfoRuleDTO sysInfoRuleDTO = (SysInfoRuleDTO) sysConfig;
            if(sysInfoRuleDTO != null && sysInfoRuleDTO.getCheckTaxRateByConvertCodeFlag() != null
                    && sysInfoRuleDTO.getCheckTaxRateByConvertCodeFlag() && billItem.getTaxRate() != null){    //开启了校验税率与稅收分類編碼转换编码配置
                // compareTo ignores scale, so 0.13 and 0.130 count as equal.
                if (billItem.getTaxRate().compareTo(new BigDecimal(taxcode.getTaxRate())) != 0) {
                    itemTaxCodeCheckAll.append("上传的税率【").append(billItem.getTaxRate()).append("】")
                            .append("与所维护的税率【").append(taxcode.getTaxRate()).append("】");
                    itemTaxCodeCheckAll.append("不一致");
                }
            }
        }
        // An existing goods tax number is never overwritten by the one mapped from the conversion
        // code.
        if(CommonTools.isEmpty(billItem.getGoodsTaxNo())){
            billItem.setGoodsTaxNo(taxcode.getGoodsTaxNo());
        }
    }
}
