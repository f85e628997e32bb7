/*
 * Forwards purchase-side (AP) bills or bill items to a data-sync exchange when a message lists
 * their ids. handleMsg puts the groupId header into a fresh user context, reads the tableName
 * header and passes the JSON id list to sendBillAndItem, then clears the context in every case.
 * sendBillAndItem loads the rows through the self-injected bean so the ReceiptAdapter-annotated
 * query methods are called through Spring. It then normalizes the result into entity lists, keeps
 * only type AP and publishes each matching row as its own message via send.
 */
package com.calnelor.phoenix.bill.listeners.rabbitmq;

import com.google.common.collect.Lists;
import com.calnelor.adapter.annotation.ReceiptAdapter;
import com.calnelor.phoenix.bill.converters.MidBillMapper;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.models.DataModel;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.receipt.vo.BillItem;
import com.calnelor.receipt.vo.BillMain;
import com.calnelor.xlog.core.model.LogContext;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatframework.utils.json.JsonUtils;
import com.calnelor.xplatmq.rabbit.RabbitmqService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/** 业务单同步到进项 */
@Component
public class SycnBillToPurchaseRabitListener {
	private static final Logger logger = LoggerFactory.getLogger(SycnBillToPurchaseRabitListener.class);

    @Autowired
	RabbitmqService rabbitmqService;
    
	@Autowired
	private BizOrderDataService bizOrderDataService;
	@Autowired
	private BizOrderItemDataService bizOrderItemDataService;
    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;
    @Autowired
    @Lazy
    private SycnBillToPurchaseRabitListener rabitListener;
	@Autowired
	private MidBillMapper midBillMapper;

	@RabbitListener(queuesToDeclare = @Queue(value = "sycn_bill_to_purchase"), errorHandler = "mqErrorHandler")
	public void handleMsg(Message message) {
        try {
        	// 消息头中的 groupId 放入用户上下文
            Map<String, Object> headers = message.getMessageProperties().getHeaders();
            logger.info("send-header:{}", JsonUtils.writeObjectToJson(headers));
        	Object groupId = headers.get("groupId");
            if(Optional.ofNullable(groupId).isPresent()){
                UserInfo userInfo = new UserInfo();
                // The header may arrive as any type; it is turned into text and parsed, so a
                // non-numeric value throws and the message is only logged.
                userInfo.setGroupId(Long.valueOf(String.valueOf(groupId)));
                userInfoHolder.put(userInfo);
            }

            String body = new String(message.getBody());
            // A missing tableName header becomes the string null, which matches neither table
            // branch, so nothing is sent.
            String tableName = String.valueOf(headers.get("tableName"));
            sendBillAndItem(tableName, body,headers);
        }catch (Exception e){
            logger.error("同步给进项业务单数据失败",e);
        }finally{
            // This runs even when no groupId was set, so no context is left behind for the next
            // message.
            userInfoHolder.clearContext();
        }
	}
	
	public void sendBillAndItem(String tableName, String dataIdJson, Map<String, Object> headers) {
		try {
			// The body is a JSON array of numeric row ids, for example [101,102]. A null or empty
			// result ends the call without sending anything.
			List<Long> listIds = JsonUtils.writeJsonToListObject(dataIdJson, Long.class);
			logger.info("send-sendBillAndItem:{},table:{}",listIds,tableName);
	        if (CollectionUtils.isEmpty(listIds)) {
	            return;
	        }

	        if ("ord_salesbill".equals(tableName)) { // 订单表
                List<OrdSalesbillEntity> ordSalesbillEntities = Lists.newArrayList();
                List<Object> list = rabitListener.queryBillToSend(listIds);
                if(!CollectionUtils.isEmpty(list)) {
                    // The type of the first element alone decides how the whole list is read.
                    // Entity objects are re-read as OrdSalesbillEntity through a JSON round trip;
                    // anything else is read as BillMain and converted by midBillMapper.
                    if(list.get(0) instanceof OrdSalesbillEntity){
                        ordSalesbillEntities = JsonUtils.writeJsonToListObject(JsonUtils.writeObjectToJson(list), OrdSalesbillEntity.class);
                    }else{
                        ordSalesbillEntities = midBillMapper.convertBillMainList(JsonUtils.writeJsonToListObject(JsonUtils.writeObjectToJson(list), BillMain.class));
                    }
                }
                logger.info("sendBillAnd-size:{}",ordSalesbillEntities.size());
	        	for (OrdSalesbillEntity o : ordSalesbillEntities) {
	        		// 只发送进项类型的业务单
	        		if (BusinessBillType.AP.getValue().equals(o.getBusinessBillType())) {
	        			// 将删除状态置为9 进行发送
	        			if (headers.get("deleteStatus") != null) {
	        				o.setStatus(9);
	        			}
		    			String toJson = JsonUtils.writeObjectToJson(o);
		        		DataModel dataModel = new DataModel(tableName, toJson);
		        	    if (logger.isDebugEnabled()) {
		                    logger.debug("send  purchase main data {}", toJson);
		                }
						logger.info("发送进项业务单[主信息]:{},action:{},headers:{}",o.getSalesbillNo(), headers.get("cooperationMsgAction"),o.getStatus());
		                send(dataModel);
	        		}
				}
	        } else if ("ord_salesbill_item".equals(tableName)) {// 订单明细表
	        	// Item ids are queried in batches of at most 1000. For example, 2500 ids give
	        	// batches of 1000, 1000 and 500, and each batch is loaded, converted and sent
	        	// before the next.
	        	List<List<Long>> partition = Lists.partition(listIds, 1000);
	        	for (List<Long> itemIds : partition) {
	        		if (CollectionUtils.isEmpty(itemIds)) {
	        			continue;
	        		}
                    List<OrdSalesbillItemEntity> ordSalesbillEntities = Lists.newArrayList();
                    List<Object> list =  rabitListener.queryBillItemToSend(itemIds);
                    if(!CollectionUtils.isEmpty(list)) {
                        // The same first-element rule as for bills applies here, using BillItem
                        // and convertBillItemList for the non-entity case.
                        if(list.get(0) instanceof OrdSalesbillItemEntity){
                            ordSalesbillEntities = JsonUtils.writeJsonToListObject(JsonUtils.writeObjectToJson(list), OrdSalesbillItemEntity.class);
                        }else{
                            ordSalesbillEntities = midBillMapper.convertBillItemList(JsonUtils.writeJsonToListObject(JsonUtils.writeObjectToJson(list), BillItem.class));
                        }
                    }
                    logger.info("sendBillItem-size:{}",ordSalesbillEntities.size());
					for (OrdSalesbillItemEntity o : ordSalesbillEntities) {
						// 只发送进项类型的业务单明细项
						if (BusinessBillType.AP.getValue().equals(o.getBusinessBillType())) {
							String toJson = JsonUtils.writeObjectToJson(o);
							DataModel dataModel = new DataModel(tableName, toJson);
			        	    if (logger.isDebugEnabled()) {
			                    logger.debug("send  purchase item data {}", toJson);
			                }
							logger.info("发送进项业务单[明细信息]:{},action:{},headers:{}",o.getSalesbillNo(), headers.get("cooperationMsgAction"));
			                send(dataModel);
			        	}
					}
	        	}
	        }
        }catch (Exception e){
            // Any failure stops the remaining sends and is logged here, so handleMsg never sees it
            // and rows sent earlier stay published.
            logger.error("更新推送进项发送异常",e);
        }
	}

	@ReceiptAdapter
	public List<Object> queryBillToSend(List<Long> listIds) {
		// Tags the log context with businessBillType AP before querying by the id list.
		LogContext.setLogPoint("businessBillType", "AP");
		return bizOrderDataService.selectBySalesbillIdList(listIds, null).stream().map(r -> (Object) r).collect(Collectors.toList());
	}

	@ReceiptAdapter
	public List<Object> queryBillItemToSend(List<Long> listIds) {
		// A null or empty result becomes an empty list, so callers always get a non-null list from
		// this method.
		List<OrdSalesbillItemEntity> itemEntities = bizOrderItemDataService.selectByItemIdList(listIds, null);
		List<Object> list = Lists.newArrayList();
		if (!CollectionUtils.isEmpty(itemEntities)){
			list.addAll(itemEntities);
		}
		return list;
	}

	private void send(DataModel dataModel) {
		// Each row goes out as a one-element JSON array of DataModel, so the receiver always gets
		// the array form.
		ArrayList<DataModel> dataModelList = Lists.newArrayList(dataModel);
		String doc = JsonUtils.writeObjectToJson(dataModelList);
		// Only documents containing this fixed marker are logged in full; every document is sent
		// below regardless.
		if (doc.contains("AP_0909star_007")) {
			logger.info("更新发送给进项业务单:{}",doc);
		}
		rabbitmqService.send("match.bill.data.sync.exchange", "match.bill.data.sync.listener.queue", doc, null, null);
	}
}
