package com.calnelor.phoenix.bill.listeners.sqs;

import com.calnelor.phoenix.bill.client.model.CooperInvalidBillAuditVo;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.services.CooperationService;
import com.calnelor.phoenix.sqs.BaseSQSListener;
import com.calnelor.xplat.aws.spring.annotation.SQSListener;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 收到协同线账单作废审核结果信息处理
 */
@SQSListener(queueName = "ant-salesbill-audit-invalid", attributeAll = true)
public class CooperationSalesBillVoidAuditListener extends BaseSQSListener {
    private static final Logger logger = LoggerFactory.getLogger(CooperationSalesBillVoidAuditListener.class);
    @Autowired
    private CooperationService cooperationService;

    @Override
    public boolean onMessage(String messageId, Map headers, String messageBody) {
        logger.info("CooperationSalesBillVoidAuditListener-messageBody:{}",JsonUtils.writeObjectToFastJson(messageBody) );
        // Parsing sits outside the try, so a parse exception leaves onMessage. Only
        // applyInvalidBill failures are caught.
        CooperInvalidBillAuditVo cooperInvalidBillAuditVo = JsonUtils.writeFastJsonToObject(messageBody, CooperInvalidBillAuditVo.class);
        try{
            cooperationService.applyInvalidBill(cooperInvalidBillAuditVo);
        }catch(Exception e){
            e.printStackTrace();
            // A body that parsed to null is acknowledged; a failed update is delivered again.
            return cooperInvalidBillAuditVo == null;
        }
        return true;
    }
}
