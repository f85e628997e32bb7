/*
 * Receives bill sync messages from the cooperation line. It sets the tenant for the current thread
 * from the bill, then passes the bill and the headers to CooperationService.handleCooperationBill.
 * An AR bill uses its seller tenant; any other type uses the purchaser tenant. The user context is
 * cleared in finally on every path.
 */
package com.calnelor.phoenix.bill.listeners.sqs;

import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.models.AntSalesbillEntity;
import com.calnelor.phoenix.bill.models.SyncBill;
import com.calnelor.phoenix.bill.services.CooperationService;
import com.calnelor.phoenix.sqs.BaseSQSListener;
import com.calnelor.xplat.aws.spring.annotation.SQSListener;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 收到协同线账单信息处理
 */
@SQSListener(queueName = "ant-phx-settlement-sync", attributeAll = true)
public class CooperationSalesBillListener extends BaseSQSListener {
    private static final Logger logger = LoggerFactory.getLogger(CooperationSalesBillListener.class);

    @Autowired
    private CooperationService cooperationService;
    @Autowired
    private UserInfoHolder userInfoHolder;

    @Override
    public boolean onMessage(String messageId, Map headers, String messageBody) {
        logger.info("messageId:{},headers:{}");
        if (logger.isDebugEnabled()) {
            logger.debug("process update amount message, messageId:{}, headers:{},messageBody:{}", messageId, headers, messageBody);
        }
        // Declared before the try so the catch can tell a failed parse (bill still null) from a
        // failure after parsing.
        SyncBill bill = null;
        try {
            // A body that parses to null fails at getBill and is logged and acknowledged.
            bill = JsonUtils.writeFastJsonToObject(messageBody, SyncBill.class);
            AntSalesbillEntity billEntity = bill.getBill();
            // Example: a type equal to the AR value gives sellerTenantId. Any other value, null
            // included, gives purchaserTenantId, since equals is called on the constant.
            Long groupId = null;
            //销方-租户id , 购方-购方租户id
            if (BusinessBillType.AR.getValue().equals(billEntity.getBusinessBillType())) {
                groupId = billEntity.getSellerTenantId();
            } else {
                groupId = billEntity.getPurchaserTenantId();
            }
            // With no tenant ID, no user info is set and the service runs without one.
            if (Objects.nonNull(groupId)) {
                UserInfo userInfo = new UserInfo();
                userInfo.setGroupId(groupId);
                userInfoHolder.put(userInfo);
            }
            cooperationService.handleCooperationBill(bill, headers);
        } catch (Exception e) {
            logger.error("process update amount message occurred error, messageId:{}, messageBody:{}", messageId, messageBody, e);
            // A service failure is not acknowledged, so the message is delivered again.
            return bill == null;
        } finally {
            // Runs on every path so a tenant never stays on the listener thread.
            userInfoHolder.clearContext();
        }
        return true;
    }
}
