/*
 * Consumes result messages from phoenix.bill.send.distribute that carry lists of successfully and
 * unsuccessfully uploaded sales bill ids, loads those bills through SalesBillQueryDao, and sends a
 * feedback message for each group via DataDistributeUtils. For the successful group it also picks
 * out AP bills flagged for cooperation whose ids appear in the needSendToAntsalesBillIds header,
 * and forwards those bills with their items to CooperationService. The two groups are handled
 * independently in the same call, and the shared headers map gets a businessNo before each send.
 */
package com.calnelor.phoenix.bill.rabbitmq.salesbill.upload;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.constant.enums.BusinessBillType;
import com.calnelor.phoenix.bill.constant.enums.CooperateFlag;
import com.calnelor.phoenix.bill.core.service.CooperationService;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillQueryDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.modelext.UploadBillItemsExt;
import com.calnelor.phoenix.bill.repository.model.modelext.UploadBillMainExt;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.utils.DataDistributeUtils;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.xplatframework.model.Response;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class SalesBillSendDistributeListener {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private SalesBillQueryDao salesBillQueryDao;

    @Autowired
    private DataDistributeUtils dataDistributeUtils;

    @Autowired
    CooperationService cooperationService;

    @RabbitListener(
            queuesToDeclare = @Queue(value = "phoenix.bill.send.distribute"),
			concurrency = "5",
            errorHandler = "mqErrorHandler"
    )
    public void handleSendDistributeMsg(Message message) {

        Map<String, Object> headers = message.getMessageProperties().getHeaders();

		String data = new String(message.getBody());
        Map map = Maps.newHashMap();
        try {
            // A body that is not valid JSON is logged and the method returns without rethrowing,
            // so neither group is processed.
            map = JsonUtils.writeFastJsonToObject(data, Map.class);
		}
		catch(Exception e){
            logger.error(e.getMessage(),e);
            return;
        }
		StringBuilder resultMsg = new StringBuilder();

        if (map.get("successSalesBillIds") != null) {

            List<Long> successSalesBillIds = (List) map.get("successSalesBillIds");
            if (!CommonTools.isEmpty(successSalesBillIds)) {
                List<OrdSalesbillEntity> successMains = salesBillQueryDao.getSalesBillByIds(successSalesBillIds);
                List<OrdSalesbillItemEntity> successItems = salesBillQueryDao.getSalesBillItemByIds(successSalesBillIds);

                String remark = dataDistributeUtils.getSuccessFeedBack(successMains, successItems);
                // businessNo is taken from the first loaded bill, so the feedback carries a single
                // bill number even when several ids are sent.
                headers.put("businessNo", successMains.get(0).getSalesbillNo());
                dataDistributeUtils.sendBillMessage(remark, headers, Response.OK);

                // 发送协同购方单据
                // 定义需要协同的主表、明细表
                List<OrdSalesbillEntity> cooperationBillMainlist=new LinkedList<>();
                Set<String> cooperationBillNoset=new HashSet<>();
                List<OrdSalesbillEntity> notooperationBillMainlist=new LinkedList<>();
                List<Long> list = Lists.newArrayList() ;
                // The header holds the ids chosen for cooperation; when it is absent the list
                // stays empty and every bill goes to the non-cooperation list.
                if (headers.get("needSendToAntsalesBillIds") != null) {
                    list = (List<Long>) headers.get("needSendToAntsalesBillIds");
                }
                logger.info("发送协同IdList:{}", JsonUtils.writeObjectToFastJson(list));
                for (int i = 0; i < successMains.size(); i++) {
                    OrdSalesbillEntity main = successMains.get(i);
                    //先判断是否AP
                    if (BusinessBillType.AP.value().equals(main.getBusinessBillType()) && CooperateFlag.COOPERATE.value().intValue() == main.getCooperateFlag().intValue() && !CollectionUtils.isEmpty(list) && list.contains(main.getSalesbillId())) {
                        cooperationBillNoset.add(main.getSalesbillNo());
                        cooperationBillMainlist.add(main);
                    } else { //如果不需要协同，加入直接传票主表
                        notooperationBillMainlist.add(main);
                    }
                }
                //获取除协同其余的直接传票明细数据
                List<OrdSalesbillItemEntity> cooperationBillItemlist=new LinkedList<>();
                List<OrdSalesbillItemEntity> notooperationBillItemlist=new LinkedList<>();
                // Items are matched to their bill by salesbill number rather than by id, using the
                // set collected above.
                successItems.forEach(item->{
                    if(cooperationBillNoset.contains(item.getSalesbillNo())){
                        cooperationBillItemlist.add(item);
                    }else{
                        notooperationBillItemlist.add(item);
                    }
                });
                // 进入发送协同阶段
                if(cooperationBillMainlist.size() > 0) {
                    cooperationService.sendSalesbill(cooperationBillMainlist, cooperationBillItemlist, headers);
                }
            }
        }
		
		if(map.get("failSalesBillIds") != null){

			List<Long> failSalesBillIds =  (List) map.get("failSalesBillIds");
			if(!CommonTools.isEmpty(failSalesBillIds)){
				List<UploadBillMainExt> failUploadMainExt = salesBillQueryDao.getFailUploadMainExt(failSalesBillIds);
				List<UploadBillItemsExt> failUploadItemsExt = salesBillQueryDao.getFailUploadItemsExt(failSalesBillIds);
				// For failures, businessNo is overwritten with the first failed bill's number, and
				// the feedback is sent with status -1 instead of Response.OK.
				headers.put("businessNo",failUploadMainExt.get(0).getSalesbillNo());
				String remark = dataDistributeUtils.getFeedBack(failUploadMainExt,failUploadItemsExt);
				dataDistributeUtils.sendBillMessage(remark.toString(), headers,-1);
			}
		}
    }

}
