/*
 * Builds an extended system-config bean from config items. The base parser's result is copied into
 * a SysConfigExtBean, then each item is matched by name and its first value is parsed into the
 * matching setter. Numeric items fall back to defaults when parsing fails, and flag items become
 * booleans.
 */
package com.calnelor.phoenix.contract.parser;

import com.calnelor.phoenix.contract.entity.SysConfigExtBean;
import com.calnelor.seller.config.client.model.MsConfigItemBean;
import com.calnelor.seller.config.client.parse.bean.SysInfoRuleDTO;
import com.calnelor.seller.config.client.parse.impl.SysInfoRuleParser;
import com.calnelor.xplatframework.common.util.BeanUtils;

import java.math.BigDecimal;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class SysConfigExtParser extends SysInfoRuleParser {

    private final static Logger LOGGER = LoggerFactory.getLogger(SysConfigExtParser.class);

    @Override
    public SysInfoRuleDTO parse(List<MsConfigItemBean> cfgConfigItemEntities) {
        SysInfoRuleDTO sysInfoRuleDTO = super.parse(cfgConfigItemEntities);
        SysConfigExtBean sysConfigExtBean = new SysConfigExtBean();
        // This runs before the loop, so any field the loop sets overrides what was copied here.
        BeanUtils.copyProperties(sysInfoRuleDTO, sysConfigExtBean);
            for (MsConfigItemBean tmp : cfgConfigItemEntities) {

                String filedName = tmp.getConfigItemName();
                List<String> value = tmp.getConfigItemValue();

                if ("uploadMaxBillItemCount".equals(filedName)) {
                    int uploadMaxBillItemCount = 10001;
                    try {
                        // Any failure here is caught and leaves the default 10001, including a
                        // null or empty value list or text such as "abc".
                        uploadMaxBillItemCount = Integer.parseInt(value.get(0));
                    } catch (Exception e) {
                        LOGGER.info("格式化数字异常 uploadMaxBillItemCount 默认值设置0" , e);
                    }
                    sysConfigExtBean.setUploadMaxBillItemCount(uploadMaxBillItemCount);
                    // Skipping the rest of the loop body keeps this item out of the boolean
                    // parsing below.
                    continue;
                }
                // This is computed for every remaining item before the name checks.
                // Boolean.parseBoolean gives true only for "true" in any letter case, so "1" or
                // "yes" become false. An empty value list throws here, and that exception leaves
                // parse.
                boolean parseBoolean = Boolean.parseBoolean(value.get(0));
                if ("specialInvoicePurchaserSellerSame".equals(filedName)) {//专票 购销方一致
                    sysConfigExtBean.setSpecialInvoicePurchaserSellerSame(parseBoolean);
                } else if ("nomalInvoicePurchaserSellerSame".equals(filedName)) {//普票 购销方一致
                    sysConfigExtBean.setNomalInvoicePurchaserSellerSame(parseBoolean);
                } else if ("autoSplitBillPreInvoice".equals(filedName)) {//自动计算预制发票
                    sysConfigExtBean.setAutoSplitBillPreInvoice(parseBoolean);
                } else if ("checkOriginalInvoiceNoAndCode".equals(filedName)) {  //重开发票校验原票代码号码
                    sysConfigExtBean.setCheckOriginalInvoiceNoAndCode(parseBoolean);
                } else if ("pageInvalidInterfaceUpload".equals(filedName)) {//分页无效接口开票
                    sysConfigExtBean.setPageInvalidInterfaceUpload(parseBoolean);
                } else if ("sendToAntFlag".equals(filedName)) {//BC是否上传给蚂蚁
                    sysConfigExtBean.setSendTocooperFlag(parseBoolean);
                } else if ("uploadMaxBillItemCount".equals(filedName)) {//BC是否上传给合作方
                    sysConfigExtBean.setSendTocooperFlag(parseBoolean);
                }else if("uploadBillIsCompanyTaxNofirst".equals(filedName)){//导入其他单据基于税号限制开票
                    sysConfigExtBean.setUploadBillIsCompanyTaxNofirst(parseBoolean);
                }else if ("tolerance".equals(filedName)) {
                    BigDecimal tolerance = BigDecimal.ZERO;
                    try {
                        // Text that is not a plain decimal, such as "1,5", throws and leaves zero.
                        // "0.05" gives 0.05 and keeps its scale of two.
                        tolerance = new BigDecimal(value.get(0));
                    } catch (Exception e) {
                        LOGGER.info("格式化数字异常 容差值 tolerance 默认值设置0" , e);
                    }
                    sysConfigExtBean.setTolerance(tolerance);
                }

            }
        return sysConfigExtBean;
    }
}
