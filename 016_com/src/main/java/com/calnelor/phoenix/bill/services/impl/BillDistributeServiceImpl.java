/*
 * Pushes sales bills to other systems over message queues. sendBillToPurchase resolves bill ids,
 * from the given ids or else by looking up bill numbers, then sends the bill ids and their item
 * ids as two messages on the same queue, told apart by the tableName header. sendBillToErp loads
 * each normal-status bill by number together with its items, bundles them all into one payload,
 * and sends it once on the medium-priority bus. Both read bills through the injected data services
 * and touch no other state.
 */
package com.calnelor.phoenix.bill.services.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.MqUtils;
import com.calnelor.phoenix.bill.client.model.DataDistributeModel;
import com.calnelor.phoenix.bill.core.enums.BillEventType;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.BillDistributeService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.xlog.core.model.LogContext;
import com.calnelor.xplatframework.constants.PhoenixConstants;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatmq.rabbit.RabbitmqService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * @description: 同步单据到其他系统
 */
@Service
public class BillDistributeServiceImpl implements BillDistributeService {

    private  static  final Logger logger = LoggerFactory.getLogger(BillDistributeServiceImpl.class);

    @Autowired
    private BizOrderDataService bizOrderDataService;

    @Autowired
    private BizOrderItemDataService bizOrderItemDataService;

    @Autowired
    RabbitmqService rabbitmqService;

    @Autowired
    MqUtils mqUtils;

    @Override
    public Response sendBillToPurchase(DataDistributeModel model){
        // Tags the log context with business bill type AP for this call.
        LogContext.setLogPoint("businessBillType","AP");
        List<Long> billIds;
        // A non-empty id list wins; bill numbers are looked up only when no ids are given,
        // selecting just the salesbill_id column.
        if(CollectionUtils.isEmpty(model.getSalesBillIdList())){
            billIds = bizOrderDataService.selectFieldsByCondition(criteria -> criteria.andSalesbillNoIn(model.getSalesBillNoList()), Lists.newArrayList("salesbill_id"), null).stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());
        }else{
            billIds = model.getSalesBillIdList();
        }
        if(!CollectionUtils.isEmpty(billIds)){
            // Item ids are fetched for all resolved bills at once and made distinct before
            // sending.
            List<Long> salesBillItemIdList = bizOrderItemDataService.selectFieldsByCondition(criteria -> criteria.andSalesbillIdIn(billIds), Lists.newArrayList("salesbill_item_id"), (Long) null).stream().map(OrdSalesbillItemEntity::getSalesbillItemId).distinct().collect(Collectors.toList());
            //推送salesbill
            HashMap<String,Object> mainHeaders = Maps.newHashMap();
            mainHeaders.put("tableName", "ord_salesbill");
            mainHeaders.put("cooperationMsgAction", BillEventType.BILL_MANUAL_SYNC.name());
            // businessNo is the first bill number when numbers were given, otherwise the first id;
            // for example ids [5, 7] with no numbers give businessNo 5.
            if(!CollectionUtils.isEmpty(model.getSalesBillNoList())){
                mainHeaders.put("businessNo",model.getSalesBillNoList().get(0));
            }else{
                mainHeaders.put("businessNo",model.getSalesBillIdList().get(0));
            }
            // The deleteStatus header is added only when the model's delete status is 9, and only
            // to the bill message, never to the item message.
            if(model.getDeleteStatus()!=null&&model.getDeleteStatus()==9){
                mainHeaders.put("deleteStatus",9);
            }
            String json = JsonUtils.writeObjectToFastJson(billIds);
            //发送
            rabbitmqService.send("sycn_bill_to_purchase", json, mainHeaders);

            //推送itemid
            HashMap<String,Object> itemHeaders = Maps.newHashMap();
            itemHeaders.put("tableName", "ord_salesbill_item");
            itemHeaders.put("cooperationMsgAction", BillEventType.BILL_MANUAL_SYNC.name());
            String itemJson = JsonUtils.writeObjectToFastJson(salesBillItemIdList);
            //发送
            rabbitmqService.send("sycn_bill_to_purchase", itemJson, itemHeaders);
            return Response.ok("成功");
        }
        // Reached when no bill id was given and none of the given numbers resolved to a bill.
        return Response.failed("未找到对应的单据");
    }




    @Override
    public Response sendBillToErp(DataDistributeModel model){
        List<String> salesBillNoList = model.getSalesBillNoList();
        ArrayList<HashMap<String, Object>> results = Lists.newArrayList();
        // One header map is reused for every bill, so each found bill overwrites the previous
        // values and the single message carries the headers of the last bill found.
        final HashMap<String, String> headers = new HashMap<>();
        for (String s : salesBillNoList) {
            // Numbers are trimmed and only NORMAL-status bills match; numbers with no such bill
            // are skipped without error.
            OrdSalesbillEntity ordSalesbillEntity = bizOrderDataService.selectOneByCondition(criteria -> criteria.andSalesbillNoEqualTo(s.trim())
                    .andStatusEqualTo(SalesBillStatus.NORMAL.value()), null);
            if (Objects.nonNull(ordSalesbillEntity)) {
                List<OrdSalesbillItemEntity> itemEntityList = bizOrderItemDataService.selectByBizId(ordSalesbillEntity.getSalesbillId(), ordSalesbillEntity.getSellerGroupId());
                headers.put("eventType", "billUploadCallback");
                headers.put("payLoadId", s);
                headers.put("businessNo", s);
                headers.put("systemOrig", ordSalesbillEntity.getSystemOrig());
                headers.put("businessBillType", ordSalesbillEntity.getBusinessBillType());
                headers.put("status", "1");
                headers.put("customNo", ordSalesbillEntity.getCustomerNo());
                headers.put("userId", String.valueOf(ordSalesbillEntity.getCreateUser()));
                // groupId is the seller group for AR bills and the purchaser group for every other
                // bill type.
                if (BusinessBillType.AR.getValue().equals(ordSalesbillEntity.getBusinessBillType())) {
                    headers.put("groupId", String.valueOf(ordSalesbillEntity.getSellerGroupId()));
                } else {
                    headers.put("groupId", String.valueOf(ordSalesbillEntity.getPurchaserGroupId()));
                }
                HashMap<String, Object> map = Maps.newHashMap();
                map.put("salesBillMain", ordSalesbillEntity);
                map.put("salesBillDetails", itemEntityList);
                results.add(map);
            }
        }

        // Nothing is sent when no bill was found, yet the method still returns ok.
        if(!CommonTools.isEmpty(results)){
            String toFastJson = JsonUtils.writeObjectToFastJson(results);
            // The log names only the first requested bill number, not every number in the batch.
            logger.info("单据上传后补全下发successMains:{},headers:{},body:\r\n{}", model.getSalesBillNoList().get(0), JsonUtils.writeObjectToFastJson(headers), toFastJson);
            mqUtils.send(PhoenixConstants.IT_BUS_PRIORITY_MEDIUM, toFastJson, headers);
        }
        return Response.ok("成功");
    }
}
