/*
 * Checks the invoice limit given in split-rule items against the company-configured limit and
 * returns a failure response when that limit is exceeded or not numeric, or null when the check
 * passes or does not apply.
 */
package com.calnelor.phoenix.bill.services.manager;

import com.calnelor.phoenix.bill.client.model.MakeOutInvoiceResponse;
import com.calnelor.phoenix.bill.core.enums.InvoiceType;
import com.calnelor.seller.config.client.model.ItemDTO;
import com.calnelor.seller.config.client.parse.bean.InvoiceSplitrRuleDTO;
import com.calnelor.xplatframework.model.Response;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Service;

@Service
public class SalesbillValidateManager {

    /**
     * Acts only when the configured limit is set and the item list is non-empty. The first item
     * named invoiceLimit decides the result, and only its first value is read. An empty value list
     * passes with null.
     */
    public MakeOutInvoiceResponse checkInvoiceLimit(InvoiceSplitrRuleDTO invoiceSplitrRuleDTO, List<ItemDTO> splitInvoiceRuleList, String invoiceType) {


        MakeOutInvoiceResponse response = new MakeOutInvoiceResponse();
        //需要校验开票拆分规则中的开票限额
        if (Objects.nonNull(invoiceSplitrRuleDTO.getInvoiceLimit()) && !CollectionUtils.isEmpty(splitInvoiceRuleList)) {
            for (ItemDTO item : splitInvoiceRuleList) {
                //项目开票限额
                if ("invoiceLimit".equals(item.getItemName())) {
                    List<String> values = item.getValue();
                    //项目开票限额判断规则
                    if (values.size() > 0) {
                        String s = values.get(0);
                        try {
                            //确认 项目开票限额是数字
                            if (new BigDecimal(s).compareTo(invoiceSplitrRuleDTO.getInvoiceLimit()) <= 0) {
                                return null;
                            }
                            InvoiceType invoiceTypeEnum = InvoiceType.fromValue(invoiceType);
                            String error = "发票类型为" + invoiceTypeEnum.description() + ",开票限额【" + s + "】大于公司配置的开票限额【" + invoiceSplitrRuleDTO.getInvoiceLimit() + "】";
                            response.setCode(Response.Fail);
                            response.setMessage(error);
                            return response;
                        } catch (Exception e) {
                            response.setCode(Response.Fail);
                            response.setMessage("开票限额填写必须是数字");
                            return response;
                        }
                    }
                    return null;
                }
            }
        }
        return null;

    }
}
