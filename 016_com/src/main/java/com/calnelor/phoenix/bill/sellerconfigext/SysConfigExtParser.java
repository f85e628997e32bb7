/*
 * Turns a seller's list of config items into a SysConfigExtBean. The base parser runs first, and
 * its result is copied into a new extension bean. Then each item is matched by name, and its first
 * value is parsed into the matching extra field. Two numeric items get fallback values on bad
 * input, and the rest are read as booleans. Items with unmatched names leave the copied values
 * untouched.
 */
package com.calnelor.phoenix.bill.sellerconfigext;

import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.seller.config.client.model.MsConfigItemBean;
import com.calnelor.seller.config.client.parse.bean.SysInfoRuleDTO;
import com.calnelor.seller.config.client.parse.impl.SysInfoRuleParser;
import com.calnelor.xplatframework.common.util.BeanUtils;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class SysConfigExtParser extends SysInfoRuleParser {

    private static final Logger LOGGER = LoggerFactory.getLogger(SysConfigExtParser.class);

    @Override
    public SysInfoRuleDTO parse(List<MsConfigItemBean> cfgConfigItemEntities) {
        // The base fields come only from this result, which is copied into the new extension bean
        // on the next lines.
        SysInfoRuleDTO sysInfoRuleDTO = super.parse(cfgConfigItemEntities);
        SysConfigExtBean sysConfigExtBean = new SysConfigExtBean();
        BeanUtils.copyProperties(sysInfoRuleDTO, sysConfigExtBean);
        for (MsConfigItemBean tmp : cfgConfigItemEntities) {
            String fieldName=tmp.getConfigItemName();
            List<String> value=tmp.getConfigItemValue();
            if("uploadMaxBillItemCount".equals(fieldName)){
                // This is the fallback when the value list is null or empty or holds a
                // non-integer; for example, "abc" throws NumberFormatException and 10001 is
                // stored.
                int uploadMaxBillItemCount=10001;
                try{
                    uploadMaxBillItemCount=Integer.parseInt(value.get(0));
                }catch (Exception e){
                    LOGGER.error("格式化数字异常 uploadMaxBillItemCount 默认值设置0",e);
                }
                sysConfigExtBean.setUploadMaxBillItemCount(uploadMaxBillItemCount);
                continue;
            }
            if("splitZeroTaxSpeBillFlag".equals(fieldName)){
                LOGGER.info("splitZeroTaxSpeBillFlag为:{}",CommonTools.isEmpty(value) ? null : value.get(0));
                // The integer parse comes first, so "1" gives 1. Otherwise a string that parses as
                // false, such as "no" or "false", gives 2, while "true" keeps 0. A null or empty
                // value list makes both reads throw and also keeps 0.
                int defaultValue=0;
                try{
                    defaultValue=Integer.parseInt(value.get(0));
                }catch (Exception e){
                    LOGGER.error("格式化数字异常 splitZeroTaxSpeBillFlag 默认值设置0或1",e);
                    try{
                        boolean parseBoolean=Boolean.parseBoolean(value.get(0));
                        if(!parseBoolean){
                            LOGGER.info("设置splitZeroTaxSpeBillFlag为:{}",parseBoolean);
                            defaultValue=2;
                        }
                    }catch (Exception e1){
                        LOGGER.error("解析成boolean splitZeroTaxSpeBillFlag 默认值设置0",e);
                    }
                }
                sysConfigExtBean.setSplitZeroTaxSpeBillFlag(defaultValue);
                continue;
            }
            // This is computed for every remaining item before its name is matched.
            // Boolean.parseBoolean gives true only for "true" in any letter case. A null or empty
            // value list throws here uncaught, which ends the whole parse.
            boolean parseBoolean=Boolean.parseBoolean(value.get(0));
            if("specialInvoicePurchaserSellerSame".equals(fieldName)){
                sysConfigExtBean.setSpecialInvoicePurchaserSellerSame(parseBoolean);
                continue;
            }
            if("nomalInvoicePurchaserSellerSame".equals(fieldName)){
                sysConfigExtBean.setNomalInvoicePurchaserSellerSame(parseBoolean);
                continue;
            }
            if("autoSplitBillPreInvoice".equals(fieldName)){
                sysConfigExtBean.setAutoSplitBillPreInvoice(parseBoolean);
                continue;
            }
            if("checkOriginalInvoiceNoAndCode".equals(fieldName)){
                sysConfigExtBean.setCheckOriginalInvoiceNoAndCode(parseBoolean);
                continue;
            }
            if("pageInvalidInterfaceUpload".equals(fieldName)){
                sysConfigExtBean.setPageInvalidInterfaceUpload(parseBoolean);
                continue;
            }
            // The item named sendToAntFlag drives the sendTocooperFlag field.
            if("sendToAntFlag".equals(fieldName)){
                sysConfigExtBean.setSendTocooperFlag(parseBoolean);
                continue;
            }
            if("uploadMaxBillItemCount".equals(fieldName)){
                sysConfigExtBean.setSendTocooperFlag(parseBoolean);
                continue;
            }
            if("uploadBillIsCompanyTaxNofirst".equals(fieldName)){
                sysConfigExtBean.setUploadBillIsCompanyTaxNofirst(parseBoolean);
                continue;
            }
            if("notZeroTaxRateAllowMakeCommonInvoice".equals(fieldName)){
                // A blank first value keeps the default true instead of the false that
                // parseBoolean would give for it.
                if(CommonTools.isEmpty(value.get(0))){
                    sysConfigExtBean.setNotZeroTaxRateAllowMakeCommonInvoice(true);
                    continue;
                }
                sysConfigExtBean.setNotZeroTaxRateAllowMakeCommonInvoice(parseBoolean);
                continue;
            }
            if("needQueryCenGoods".equals(fieldName)){
                sysConfigExtBean.setNeedQueryCenGoods(parseBoolean);
                continue;
            }
            // This setter and setCheckARBillPurchaseInfoFalg come from the base DTO, so these two
            // items overwrite whatever the copied base fields held.
            if("uploadNagertiveMixBillFlag".equals(fieldName)){
                sysConfigExtBean.setUploadNagertiveMixBillFlag(parseBoolean);
                continue;
            }

            if("checkBillItemTaxRateUnified".equals(fieldName)){
                sysConfigExtBean.setCheckBillItemTaxRateUnified(parseBoolean);
                continue;
            }

            if ("checkARBillPurchaseInfoFalg".equals(fieldName)) {
                sysConfigExtBean.setCheckARBillPurchaseInfoFalg(parseBoolean);
                continue;
            }
        }
        // The bean is returned under the base type, so callers must cast it to SysConfigExtBean to
        // read the extra fields.
        return sysConfigExtBean;
    }

}
