/*
 * Consumes messages whose body is a JSON array of order ids and forwards the matching order
 * headers to the cooperation service. The tenant id comes from a message header and is placed in
 * the user-info holder so the header query runs for that tenant. The query's results are kept only
 * for tenants listed in the pub/sub properties. Each result is converted and sent on its own, with
 * the incoming headers. Before sending, the action header is rewritten through getOldEventMap.
 */
package com.calnelor.phoenix.bill.listeners.rabbitmq;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.model.openv2.OrdSalesbillWithDetailVO;
import com.calnelor.phoenix.bill.configuration.PubSubProperties;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.services.adapter.QueryAdapter;
import com.calnelor.phoenix.bill.services.adapter.common.TransmittableUserInfoHolder;
import com.calnelor.phoenix.bill.services.adapter.model.BizorderHeaderDTO;
import com.calnelor.phoenix.bill.services.adapter.model.Reply;
import com.calnelor.phoenix.bill.services.impl.CooperationServiceImplKt;
import com.calnelor.xplatframework.apimodel.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class BizorderEventListener {
    private static final Logger logger = LoggerFactory.getLogger(BizorderEventListener.class);

    @Autowired
    QueryAdapter queryAdapter;

    @Autowired
    PubSubProperties pubSubProperties;

    @Autowired
    CooperationServiceImplKt cooperationServiceImplKt;

    @Autowired
    TransmittableUserInfoHolder transmittableUserInfoHolder;

	@RabbitListener(queuesToDeclare = {@Queue(value = "bizorder.event.to.bill")}, errorHandler = "mqErrorHandler")
	public void handleMsg(Message message) {
	    try {
            String body = new String(message.getBody());
            Map<String, Object> headers = message.getMessageProperties().getHeaders();

            // The cast needs the header to hold a Long. Any other type throws, and the catch below
            // logs it. A missing header falls back to 0.
            Long tenantId = (Long) headers.get("tenantId");
            if(tenantId == null){
                tenantId = 0L;
            }

            logger.info("BizorderEventListener header:{} ,body:{}", JsonUtils.writeObjectToFastJson(headers), body);

            // The action value is looked up in the old-name table. For example, "MODIFY" becomes
            // "BILL_UPDATE". Absent or unknown actions leave the header unchanged. The same
            // headers map is later passed to send, so the receiver sees the rewritten value.
            Object o = headers.get("cooperationMsgAction");
            Object oldEvent = getOldEventMap().get(o);
            if(oldEvent != null){
                headers.put("cooperationMsgAction", oldEvent);
            }

            // The body is expected to be a JSON array of ids, such as "[1,2]".
            List<Long> list = JsonUtils.writeFastJsonToListObject(body, Long.class);
            // Nothing is queried unless the feature flag is on and at least one id was parsed.
            if(pubSubProperties.billDataChangeEnable && !CollectionUtils.isEmpty(list)){

                UserInfo userInfo = new UserInfo();
                userInfo.setGroupId(tenantId);

                // The tenant id is set as the group id so the query runs in that tenant's context.
                // The context is cleared right after the query.
                transmittableUserInfoHolder.put(userInfo);
                Reply<List<BizorderHeaderDTO>> r = queryAdapter.getBizorderHeader(list,false);
                transmittableUserInfoHolder.clearContext();

                for(BizorderHeaderDTO dto: r.getResult()){
                    // Tenants missing from the allow-list are skipped. Each remaining order is
                    // sent separately as a one-element list.
                    if(!pubSubProperties.billDataChangeTenantIds.contains(dto.getTenantId())){
                        continue;
                    }
                    OrdSalesbillWithDetailVO ordSalesbillWithDetailVO = queryAdapter.convertToOrdSalesbillWithDetailVO(dto);
                    cooperationServiceImplKt.send(Lists.newArrayList(ordSalesbillWithDetailVO), headers);
                }

            }

        } catch (Exception e) {
            // Every exception is logged and swallowed, so the listener returns normally and the
            // configured error handler is not reached.
            logger.error("BizorderEventListener Exception",e);
        }
	}

    /**
     * A new map is built on each call. RULE, SPLIT and DISJOIN all map to BILL_SPLIT.
     */
    static Map<Object, Object> getOldEventMap() {
        HashMap<Object, Object> map = Maps.newHashMap();

        map.put("UPLOAD", "BILL_UPLOAD");
        map.put("MODIFY", "BILL_UPDATE");
        map.put("RULE", "BILL_SPLIT");
        map.put("SPLIT", "BILL_SPLIT");
        map.put("DISJOIN", "BILL_SPLIT");
        map.put("ISSUE", "BILL_UPDATE_BY_INVOICE_ISSUE");
        map.put("REVERSE", "BILL_UPDATE_BY_INVOICE_RED_REVERT");
        map.put("VOID", "BILL_UPDATE_BY_INVOICE_ABANDON");
        map.put("ROLLBACK", "BILL_ROLL_BACK");
        return map;
    }
}
