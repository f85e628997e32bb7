/*
 * Consumes SQS messages about budget events. For a return-amount request it updates a contract's
 * returned amount through ContractService, then echoes the original message to an acknowledgement
 * queue. Failures while handling or acknowledging are logged and written as rows through
 * ContractMqExceptionDao by saveLogToMq, with a status telling which stage failed. The local ret
 * links the two stages: only a positive result from updateReturnAmount triggers the
 * acknowledgement.
 */
package com.calnelor.phoenix.contract.service.listener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.phoenix.contract.dao.ContractMqExceptionDao;
import com.calnelor.phoenix.contract.entity.ContractMqExceptionEntity;
import com.calnelor.phoenix.contract.enumerate.EventTypeEnum;
import com.calnelor.phoenix.contract.module.ContractInfoReq;
import com.calnelor.phoenix.contract.module.UpdateReturnAmountReq;
import com.calnelor.phoenix.contract.service.ContractService;
import com.calnelor.phoenix.contract.util.IdWorker;
import com.calnelor.phoenix.sqs.BaseSQSListener;
import com.calnelor.phoenix.sqs.SQSSender;
import com.calnelor.xplat.aws.spring.annotation.SQSListener;

import java.math.BigDecimal;
import java.util.Map;

import net.wicp.tams.common.Result;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

@SQSListener(queueName = "", maxNumberOfMessages = 1, attributeAll = true)
public class BudgetPlanListener extends BaseSQSListener {

    private static final Logger log = LoggerFactory.getLogger(BudgetPlanListener.class);

    @Autowired
    private ContractMqExceptionDao contractMqExceptionDao;

    @Autowired
    private ContractService contractService;

    @Override
    public boolean onMessage(String messageId, Map headers, String messageBody) {
        log.info("BudgetPlanListener messageId:{}, body:{}", messageId ,messageBody);
        int ret = -1;
        // The eventType header is turned into text and parsed as an integer outside the try block,
        // so it must hold a number. Events other than BUDGET_REQ skip straight to returning true.
        if (EventTypeEnum.BUDGET_REQ.getValue().intValue() == Integer.valueOf(String.valueOf(headers.get("eventType"))).intValue()) {
            JSONObject jsonObject =null;
            try {
                jsonObject = JSON.parseObject(messageBody);
                String type = jsonObject.getString("type");
                // Only body type "3" updates the contract. tenantId becomes the seller group id,
                // and the contract number and amount come from the nested contractInfo JSON.
                if ("3".equals(type)) {
                    String contractJson = jsonObject.getString("contractInfo");
                    ContractInfoReq contractInfoReq = JSON.parseObject(contractJson,ContractInfoReq.class);
                    UpdateReturnAmountReq updateReturnAmountReq = new UpdateReturnAmountReq();
                    updateReturnAmountReq.setSellerGroupId(jsonObject.getString("tenantId"));
                    updateReturnAmountReq.setContractNo(contractInfoReq.getContractNo());
                    updateReturnAmountReq.setAmount(String.valueOf(contractInfoReq.getAmount()));
                    ret = contractService.updateReturnAmount(updateReturnAmountReq);
                }
            } catch (Exception e) {
                log.error("监听资金回款保存失败",e);
                // A parse or update failure stores the raw body with status 3 and leaves ret at
                // -1, so the method still returns true. getCause() may be null, which makes the
                // remark end in "null".
                saveLogToMq(messageBody,messageId,"监听资金回款保存失败!"+e.getCause(),3);
            }
        }

        if(ret > 0){
            try {
                // The original body and headers are forwarded unchanged. A failed or throwing send
                // records only the message id, with status 2 and no body, and returns false.
                Result result = SQSSender.sendStrMsg("phoenix-seller-contract-return-amount-with-tax-ack",
                        messageBody,headers,true);
                if(result.isSuc()){
                    return true;
                }else{
                    saveLogToMq(null,messageId,"合同服务响应资金失败!"+result.getExcept(),2);
                    return false;
                }
            } catch (Exception e) {
                log.error("合同响应资金失败!",e);
                saveLogToMq(null,messageId,"合同服务响应资金失败!"+e.getCause(),2);
                return false;
            }
        }

        return true;
    }

    /**
     * Builds one exception row. reqData is the JSON form of t only when t is not null, the id
     * comes from a fresh IdWorker, and type is always the text "1".
     */
    public <T> void saveLogToMq(T t,String messageId,String remark,Integer status){

        ContractMqExceptionEntity contractMqExceptionEntity = new ContractMqExceptionEntity();
        if(t!=null){
            contractMqExceptionEntity.setReqData(JSON.toJSONString(t));
        }
        contractMqExceptionEntity.setMessageId(messageId);
        contractMqExceptionEntity.setRemark(remark);
        IdWorker idWorker = new IdWorker();
        contractMqExceptionEntity.setSysConId(idWorker.nextId());
        //2响应mq失败 3 接受mq失败
        contractMqExceptionEntity.setStatus(status);
        contractMqExceptionEntity.setType(BigDecimal.ONE.toString());
        contractMqExceptionDao.insert(contractMqExceptionEntity);

    }
}
