/*
 * Asks the pre-invoice service, in a synchronous call, whether this bill's pre-invoices allow
 * deletion before the abandon. It rejects with the service's own message when the response code
 * equals Response.Fail. The inherited operType flag picks the confirm mode: false sends CONFIRM
 * and true sends UPDATE.
 */
package com.calnelor.phoenix.bill.services.impl.strategy;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.core.enums.BaseConfirmEnum;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.SellerPreInvoiceClient;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.seller.invoice.client.model.AbandonOrDelPreInvoiceRequest;
import com.calnelor.xplatframework.model.Response;

import java.util.HashMap;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class PreInvoiceRuleHandler extends AbandonBillRuleHandler {

    @Autowired
    SellerPreInvoiceClient sellerPreInvoiceClient;

    @Override
    //同步请求预制发票服务校验
    public <T> boolean process(T t, StringBuilder sb, HashMap<String, Integer> checkMap){

        // Read from the shared bean, so it reflects whatever value was last set on it.
        boolean confirmFlag = super.isOperType();

        OrdSalesbillEntity bill = (OrdSalesbillEntity)t;
        AbandonOrDelPreInvoiceRequest abandonOrDelPreInvoiceRequest = new AbandonOrDelPreInvoiceRequest();
        abandonOrDelPreInvoiceRequest.setContinue(false);
        // Sends one bill per call, so a batch makes one remote request per bill.
        abandonOrDelPreInvoiceRequest.setSalesbillIds(Lists.newArrayList(bill.getSalesbillId()));
        abandonOrDelPreInvoiceRequest.setIsConfirm(!confirmFlag ? BaseConfirmEnum.CONFIRM.value() : BaseConfirmEnum.UPDATE.value());
        Response response = sellerPreInvoiceClient.checkPreInvoiceBeforeDel(abandonOrDelPreInvoiceRequest);
        log.info("abandonOrDelPreInvoice request:{}, response:{}", JsonUtils.writeObjectToFastJson(abandonOrDelPreInvoiceRequest),
                response);
        // Any code other than Fail lets the bill pass.
        if (response.getCode() == Response.Fail) {
            // The service message is appended as it comes, without the bill number.
            sb.append(response.getMessage());
            checkMap.put(AbandonBillRuleHandler.FAIL_COUNT,checkMap.get(AbandonBillRuleHandler.FAIL_COUNT) + 1);
            return false;
        }

        return true;
    }

}
