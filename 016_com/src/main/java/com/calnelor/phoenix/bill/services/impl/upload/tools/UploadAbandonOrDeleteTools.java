/*
 * Handles abandoning (voiding) sales bills and reporting the result. `salesBillDeleteOrAbandon`
 * looks up a normal bill, voids it through `SalesbillDbManager`, returns red-letter quota, and
 * tells the seller pre-invoice service to drop the linked pre-invoices. Any error text it gathers
 * in `msg` decides whether the feedback sent through `DataDistributeUtils` carries the failure
 * flag -1 or the success flag 1. `getSuccessFeedBack` builds the same main/items JSON shape for
 * many rows at once but returns it instead of sending it. `abandonBySQS` instead puts a batch
 * abandon request on an SQS queue.
 */
package com.calnelor.phoenix.bill.services.impl.upload.tools;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.MqUtils;
import com.calnelor.adapter.annotation.ReceiptAdapter;
import com.calnelor.phoenix.bill.client.model.Message;
import com.calnelor.phoenix.bill.core.enums.BaseConfirmEnum;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.DataDistributeUtils;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.SellerPreInvoiceClient;
import com.calnelor.phoenix.bill.listeners.sqs.SQSQueues;
import com.calnelor.phoenix.bill.core.vo.AbandonModel;
import com.calnelor.phoenix.bill.core.vo.Settlement;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.manager.SalesbillDbManager;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.seller.invoice.client.model.AbandonOrDelPreInvoiceRequest;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 接口上传服务类
 *
 *
 */
@Service
public class UploadAbandonOrDeleteTools {

    /**
     * Per-instance logger; it records the pre-invoice request/response pair and any exception
     * caught while abandoning.
     */
    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * Does the cooperation check, the pre-check, the status update and the quota return, in that
     * order, inside salesBillDeleteOrAbandon.
     */
    private SalesbillDbManager salesbillManager;

    /**
     * Supplies the batch id for the status update and the msgId used by abandonBySQS.
     */
    private IDGenerator idGenerator;

    /**
     * Only used to find the single bill to abandon.
     */
    private final BizOrderDataService bizOrderDataService;

    /**
     * Decides whether a status field is added to feedback and sends the feedback JSON.
     */
    private DataDistributeUtils dataDistributeUtils;

    /**
     * Client of the seller pre-invoice service, called after the bill rows are marked invalid.
     */
    private SellerPreInvoiceClient sellerPreInvoiceClient;

    /**
     * Field-injected, unlike the constructor collaborators; only abandonBySQS uses it.
     */
    @Autowired
    MqUtils mqUtils;
    /**
     * 接口上传服务类实例化
     * @param salesbillManager
     * @param idGenerator
     * @param bizOrderDataService
     */
    @Autowired
    public UploadAbandonOrDeleteTools(SalesbillDbManager salesbillManager,
                                      IDGenerator idGenerator,
                                      BizOrderDataService bizOrderDataService,
                                      DataDistributeUtils dataDistributeUtils,
                                      SellerPreInvoiceClient sellerPreInvoiceClient) {
        // Every collaborator except mqUtils is set here, so the class can be built with these five
        // alone.
        this.salesbillManager = salesbillManager;
        this.idGenerator = idGenerator;
        this.bizOrderDataService = bizOrderDataService;
        this.dataDistributeUtils = dataDistributeUtils;
        this.sellerPreInvoiceClient = sellerPreInvoiceClient;
    }

    /**
     * Voids one bill identified by type, number and business type. The caller's group, user and
     * names come from headers, and headers is also changed in place and forwarded with the
     * feedback message.
     */
    @ReceiptAdapter(adapterName = "salesBillDeleteOrAbandon")
    public void salesBillDeleteOrAbandon(String salesbillType, String salesbillNo, String businessBillType
                    , String status, Map headers) {

        //返回给前端的用户提示信息
        StringBuilder msg = new StringBuilder();
        //组织Id
        Long groupId = Long.parseLong(String.valueOf(headers.get("groupId")));

        // The role passed to the pre-check and status update is read from the header
        // businessBillType, not from the method parameter of the same name.
        String role = String.valueOf(headers.get("businessBillType"));
        //用户名称
        String userName = String.valueOf(headers.get("userName"));
        //用户ID
        Long userId = Long.parseLong(String.valueOf(headers.get("userId")));

        // Kept outside the try so the feedback code below can still tell whether the bill was
        // found.
        OrdSalesbillEntity ordSalesbillEntity = null;

        // Any exception from lookup, voiding, quota return or the pre-invoice call is caught and
        // its message appended to msg, so the caller always gets a failure feedback message
        // instead of an exception.
        try {
            // Only bills still in NORMAL status match, so a bill that is already invalid is
            // reported as not existing. The extra argument is groupId for AR bills and null
            // otherwise.
            ordSalesbillEntity = bizOrderDataService.selectOneByCondition(criteria ->
            {
                criteria.andSalesbillNoEqualTo(salesbillNo)
                        .andStatusEqualTo(SalesBillStatus.NORMAL.value()).andBusinessBillTypeEqualTo(businessBillType)
                        .andSalesbillTypeEqualTo(salesbillType);
                // An AR bill must belong to the caller's group as seller; any other business type
                // must belong to it as purchaser.
                if (BusinessBillType.AR.getValue().equals(businessBillType)){
                    criteria.andSellerGroupIdEqualTo(groupId);
                } else {
                    criteria.andPurchaserGroupIdEqualTo(groupId);
                }
            }, BusinessBillType.AR.getValue().equals(businessBillType)?groupId:null);

                // If nothing matches, the not-found text goes into msg and the failure branch
                // below sends it.
                if (ordSalesbillEntity != null) {

                    // Headers are enriched before voiding so that the feedback message later sent
                    // with these headers carries the bill's tax numbers and type.
                    headers.put("businessNo", ordSalesbillEntity.getSalesbillNo());
                    headers.put("sellerTaxNo", ordSalesbillEntity.getSellerTaxNo());
                    headers.put("purchaserTaxNo", ordSalesbillEntity.getPurchaserTaxNo());
                    headers.put("salesbillType", ordSalesbillEntity.getSalesbillType());

                    //协同更改
                    boolean flag = salesbillManager.abandonOrDeleteCooperationBill(ordSalesbillEntity, String.valueOf(SalesBillStatus.INVALID.value()),
                            userId, msg);

                    // When the cooperation step returns false, nothing else here runs. The outcome
                    // then depends only on whether that call wrote text into msg: text gives
                    // failure feedback, no text gives success feedback.
                    if (flag){
                        // The manager's pre-check returns the ids of rows allowed to be voided; a
                        // non-OK code puts its message into msg.
                        Response response = salesbillManager.preSalesBillDeleteOrAbandon(ordSalesbillEntity, role);
                        if (Response.OK.equals(response.getCode())) {
                            // Unchecked cast of the result. An empty or null list skips every
                            // later step without adding text, which still leads to success
                            // feedback.
                            List<Long> succOrdSalesbillIdList = (List<Long>)response.getResult();
                            if (CollectionUtils.isNotEmpty(succOrdSalesbillIdList)) {//批量更新数据
                                // Moves the listed rows from NORMAL to INVALID under one fresh
                                // batch id, stamped with the role, the user and the bill's seller
                                // group.
                                salesbillManager.abandonOrdSalesbillEntityStatusByIds(succOrdSalesbillIdList, SalesBillStatus.NORMAL.value(),
                                    SalesBillStatus.INVALID.value(), idGenerator.nextId(), role, userId, ordSalesbillEntity.getSellerGroupId());
                                //销方退还红字额度
                                UserInfo userInfo = new UserInfo();
                                userInfo.setUserId(userId);
                                userInfo.setUserName(userName);
                                // The quota is returned for the looked-up bill only, even when
                                // several ids were voided; sourceType defaults to an empty string
                                // when the header is absent.
                                salesbillManager.sendRevert(Lists.newArrayList(ordSalesbillEntity), userInfo, "",
                                        headers.getOrDefault("sourceType", "").toString());
                                AbandonOrDelPreInvoiceRequest abandonOrDelPreInvoiceRequest = new AbandonOrDelPreInvoiceRequest();
                                // Passes a new list holding the voided ids, so the client does not
                                // share the list returned by the pre-check.
                                abandonOrDelPreInvoiceRequest.setSalesbillIds(Lists.newArrayList(succOrdSalesbillIdList));
                                abandonOrDelPreInvoiceRequest.setIsConfirm(BaseConfirmEnum.UPDATE.value());
                                // The reply is only logged; a failed pre-invoice call does not add
                                // to msg or change the feedback.
                                Response r = sellerPreInvoiceClient.abandonOrDelPreInvoice(abandonOrDelPreInvoiceRequest);
                                logger.info("salesBillDeleteOrAbandon request:{}, response:{}", JsonUtils.writeObjectToFastJson(abandonOrDelPreInvoiceRequest),
                                        r);
                            }
                        }else {
                            // The pre-check's message becomes the failure text.
                            msg.append(response.getMessage());
                        }
                    }

                } else {
                    msg.append("作废单号").append(salesbillNo).append("不存在");
                }
        } catch (Exception e) {
            // The exception message may be null, and appending it then adds the text "null" to
            // msg.
            logger.error("出现异常：", e);
            msg.append(e.getMessage());

        }

        // A non-empty msg means failure. The feedback holds one main row with msg as processRemark
        // and one placeholder item with empty values, and is sent with flag -1.
        if (!CommonTools.isEmpty(msg.toString())) {
            // Overwrites businessNo with the requested number, so it is set even when the bill was
            // not found.
            headers.put("businessNo", salesbillNo);
            Map mainMap = Maps.newHashMap();
            if (ordSalesbillEntity != null) {
                // A status is only echoed back when the bill was found, isAddSatus accepts its
                // seller group, purchaser group and type, and the caller supplied a status header.
                if (dataDistributeUtils.isAddSatus(ordSalesbillEntity.getSellerGroupId(),ordSalesbillEntity.getPurchaserGroupId(),ordSalesbillEntity.getBusinessBillType())) {
                    if(headers.get("status") != null){
                        mainMap.put("status",headers.get("status"));
                    }
                }
            }
            List<Map> mainMaps = Lists.newArrayList();
            mainMap.put("salesbillNo", salesbillNo);
            mainMap.put("processRemark", msg.toString());
            mainMaps.add(mainMap);

            List<Map> itemMaps = Lists.newArrayList();
            Map itemMap = Maps.newHashMap();
            itemMap.put("salebillItemNo","");
            itemMap.put("processRemark","");
            itemMaps.add(itemMap);

            Map result = Maps.newHashMap();
            result.put("main", mainMaps);
            result.put("items", itemMaps);
            // 转换为JSON字符串给数据分发
            String remark = JsonUtils.writeObjectToFastJson(result);
            // -1 marks this feedback as failed for the data distribution side.
            dataDistributeUtils.sendBillMessage(remark,headers,-1);

        } else {
            Map result = Maps.newHashMap();
            List<Map> mainMaps = Lists.newArrayList();
            List<Map> itemMaps = Lists.newArrayList();

            Map mainMap = Maps.newHashMap();
            // Same status rule as the failure branch, merged into one condition.
            if (ordSalesbillEntity != null && dataDistributeUtils.isAddSatus(ordSalesbillEntity.getSellerGroupId(),ordSalesbillEntity.getPurchaserGroupId(),ordSalesbillEntity.getBusinessBillType())) {
                if(headers.get("status") != null){
                    mainMap.put("status",headers.get("status"));
                }
            }
            mainMap.put("salesbillNo", salesbillNo);
            // Success feedback uses a fixed remark and an empty items list, sent with flag 1.
            mainMap.put("processRemark","作废成功");
            mainMaps.add(mainMap);

            result.put("main", mainMaps);
            result.put("items", itemMaps);
            // 转换为JSON字符串给数据分发
            String remark = JsonUtils.writeObjectToFastJson(result);
            dataDistributeUtils.sendBillMessage(remark,headers,1);
        }

    }

    /**
     * Builds success feedback JSON for many bills without sending it. Each main row gets the fixed
     * success remark and, when isAddSatus accepts that row's parties, the status header. Each item
     * row carries its item number with an empty remark. Null lists fail with an exception; empty
     * lists give empty main and items arrays.
     */
    public String getSuccessFeedBack(List<OrdSalesbillInterfaceEntity> successMains, List<OrdSalesbillInterfaceItemEntity> successItems, Map headers) {

        Map result = Maps.newHashMap();
        List<Map> mainMaps = Lists.newArrayList();
        List<Map> itemMaps = Lists.newArrayList();
        successMains.stream().forEach(m -> {
            Map mainMap = Maps.newHashMap();
            if (dataDistributeUtils.isAddSatus(m.getSellerGroupId(),m.getPurchaserGroupId(),m.getBusinessBillType())) {
                if( headers.get("status") != null){
                    mainMap.put("status", headers.get("status"));
                }
            }

            mainMap.put("salesbillNo", m.getSalesbillNo());
            mainMap.put("processRemark","作废成功");
            mainMaps.add(mainMap);

        });

        successItems.stream().forEach( m -> {
            Map itemMap = Maps.newHashMap();
            itemMap.put("salesbillItemNo", m.getSalesbillItemNo());
            itemMap.put("processRemark","");

            itemMaps.add(itemMap);
        });

        result.put("main", mainMaps);
        result.put("items", itemMaps);
        // 转换为JSON字符串给数据分发
        String remark = JsonUtils.writeObjectToFastJson(result);

        return remark;
    }

    /**
     * 作废应该发送一个需要重新拆分的消息到SQS。
     * @param salesBillMainAndDetails
     */
    public void abandonBySQS(List<Message> salesBillMainAndDetails) {
        // Collects the bill numbers to abandon; entries whose main record has a null number are
        // skipped. An empty input still produces a message with an empty number list.
        ArrayList<String> list = Lists.newArrayList();
        // One id is generated per batch and used both as the model's msgId and as the businessNo
        // header, so the log line and the queued message can be matched.
        String msgId = String.valueOf(idGenerator.nextId());
        salesBillMainAndDetails.stream().forEach(data -> {
            String salesbillNo = data.getSalesBillMain().getSalesbillNo();
            if (salesbillNo != null) {
                list.add(salesbillNo);
            }

        });

        logger.info("接口上传批量作废msgId:{}", msgId);
        AbandonModel abandonModel = new AbandonModel();
        abandonModel.setAction("abandon");
        abandonModel.setMsgId(msgId);
        // Fixed purchaser code sent with every batch.
        abandonModel.setPurchaserCode("HRWJ");
        Settlement settlement = new Settlement();
        settlement.setSettlementNo(list);
        abandonModel.setSettlement(settlement);

        String json = JsonUtils.writeObjectToFastJson(abandonModel);
        HashMap<String, String> headers = Maps.newHashMap();
        headers.put("businessNo", msgId);

        // Fire-and-forget send; nothing here checks or returns the outcome.
        mqUtils.send(SQSQueues.INTE_ANT_SETTLEMENT_REFRESH, json, headers);
    }

}
