/*
 * Voids an uploaded sales bill and reports the outcome back to the uploader.
 * salesBillDeleteOrAbandon finds the caller's matching normal bill and voids it through
 * SalesbillDbManager in two steps. It then marks the returned bill ids invalid and asks the
 * pre-invoice client to void the pre-invoices linked to them. Any error text gathered on the way
 * turns the feedback into a failure message sent with flag -1; otherwise getSuccessFeedBack builds
 * the success payload, which is sent with flag 1. abandonBySQS is separate: it collects bill
 * numbers from messages into one abandon message, keyed by a fresh id, and puts it on an SQS
 * queue.
 */
package com.calnelor.phoenix.bill.core.impl.upload.tools;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.MqUtils;
import com.calnelor.phoenix.bill.client.makeout.SellerPreInvoiceClient;
import com.calnelor.phoenix.bill.client.model.Message;
import com.calnelor.phoenix.bill.constant.enums.BaseConfirmEnum;
import com.calnelor.phoenix.bill.constant.enums.BusinessBillType;
import com.calnelor.phoenix.bill.constant.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.vo.AbandonModel;
import com.calnelor.phoenix.bill.core.vo.Settlement;
import com.calnelor.phoenix.bill.manager.SalesbillDbManager;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillItemExtDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.sqs.SQSQueues;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.utils.DataDistributeUtils;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.seller.invoice.client.model.AbandonOrDelPreInvoiceRequest;
import com.calnelor.xplatframework.model.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UploadAbandonOrDeleteTools {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    private SalesbillDbManager salesbillManager;

    private IDGenerator idGenerator;

    private OrdSalesbillDao ordSalesbillDao;

    private DataDistributeUtils dataDistributeUtils;

    private OrdSalesbillItemExtDao ordSalesbillItemExtDao;

    private SellerPreInvoiceClient sellerPreInvoiceClient;

    /**
     * Field-injected, unlike the constructor-injected collaborators above, and used only by
     * abandonBySQS.
     */
    @Autowired
    MqUtils mqUtils;

    @Autowired
    public UploadAbandonOrDeleteTools(SalesbillDbManager salesbillManager, IDGenerator idGenerator,
                                      OrdSalesbillDao ordSalesbillDao,
                                      DataDistributeUtils dataDistributeUtils,
                                      OrdSalesbillItemExtDao ordSalesbillItemExtDao,
                                      SellerPreInvoiceClient sellerPreInvoiceClient) {
        this.salesbillManager = salesbillManager;
        this.idGenerator = idGenerator;
        this.ordSalesbillDao = ordSalesbillDao;
        this.dataDistributeUtils = dataDistributeUtils;
        this.ordSalesbillItemExtDao = ordSalesbillItemExtDao;
        this.sellerPreInvoiceClient = sellerPreInvoiceClient;
    }

    //销售清单删除或作废
    public void salesBillDeleteOrAbandon(OrdSalesbillInterfaceEntity main, List<OrdSalesbillInterfaceItemEntity> items,
                                         String status, Map headers) {
        // Collects every error text; whether it is empty at the end decides between the failure
        // feedback (-1) and the success feedback (1).
        StringBuilder msg = new StringBuilder();
        String salesbillType = main.getSalesbillType();
        String salesbillNo = main.getSalesbillNo();
        String businessBillType = main.getBusinessBillType();
        // These header reads sit outside the try block, so a failed cast here propagates to the
        // caller and no feedback message is sent.
        Long groupId = (Long) headers.get("groupId");
        // String.valueOf turns an absent header into the text "null" rather than throwing.
        String role = String.valueOf(headers.get("businessBillType"));
        Long userId = (Long) headers.get("userId");

        OrdSalesbillExample example = new OrdSalesbillExample();
        OrdSalesbillExample.Criteria criteria = example.createCriteria();
        // Only a bill still in NORMAL status with the same number, business type and bill type
        // qualifies, so a bill that is already voided is reported as not found.
        criteria.andSalesbillNoEqualTo(salesbillNo)
                .andStatusEqualTo(SalesBillStatus.NORMAL.value())
                .andBusinessBillTypeEqualTo(businessBillType)
                .andSalesbillTypeEqualTo(salesbillType);
        // The caller's group id is matched against the seller side for AR bills and against the
        // purchaser side for every other business type.
        if (BusinessBillType.AR.value().equals(businessBillType)) {
            criteria.andSellerGroupIdEqualTo(groupId);
        } else {
            criteria.andPurchaserGroupIdEqualTo(groupId);
        }

        //查出需要删除或者作废的目标清单
        OrdSalesbillEntity ordSalesbillEntity = null;
        try {
            ordSalesbillEntity = ordSalesbillDao.selectOneByExample(example);
            if (ordSalesbillEntity != null) {
                // The manager receives msg and may append its own error text; if it returns false
                // without appending anything, nothing else runs and the success feedback is still
                // sent.
                boolean flag = salesbillManager.abandonOrDeleteCooperationBill(ordSalesbillEntity, String.valueOf(SalesBillStatus.INVALID.value()), userId, msg);
                if (flag) {
                    // On success this response carries the list of bill ids that were actually
                    // affected; a non-OK code puts its message into msg.
                    Response response = salesbillManager.preSalesBillDeleteOrAbandon(ordSalesbillEntity, role);
                    if (Response.OK.equals(response.getCode())) {
                        List<Long> succOrdSalesbillIdList = (List<Long>) response.getResult();
                        if (!CommonTools.isEmpty(succOrdSalesbillIdList)) {
                            // Moves exactly those ids from NORMAL to INVALID, stamping a newly
                            // generated id together with the role and user.
                            salesbillManager.abandonOrdSalesbillEntityStatusByIds(succOrdSalesbillIdList, SalesBillStatus.NORMAL.value(), SalesBillStatus.INVALID.value(), idGenerator.nextId(), role, userId);
                            //同步删除或作废后，通过 清单id 同步删除 或 作废 清单 挂接的 预制发票
                            AbandonOrDelPreInvoiceRequest abandonOrDelPreInvoiceRequest = new AbandonOrDelPreInvoiceRequest();
                            // The ids are copied into a new list for the pre-invoice request,
                            // which asks for the pre-invoices hung on these bills to be voided.
                            abandonOrDelPreInvoiceRequest.setSalesbillIds(Lists.newArrayList(succOrdSalesbillIdList));
                            abandonOrDelPreInvoiceRequest.setIsConfirm(BaseConfirmEnum.UPDATE.value());
                            // The pre-invoice response is only logged, so a failure here does not
                            // change the feedback that is sent.
                            Response r = sellerPreInvoiceClient.abandonOrDelPreInvoice(abandonOrDelPreInvoiceRequest);
                            logger.info("salesBillDeleteOrAbandon request:{}, response:{}", JsonUtils.writeObjectToFastJson(abandonOrDelPreInvoiceRequest),r);
                        }
                    } else {
                        msg.append(response.getMessage());
                    }
                }
            } else {
                // A missing bill is reported by its number and makes the feedback a failure.
                msg.append("作废单号").append(salesbillNo).append("不存在");
            }
        } catch (Exception e) {
            logger.error("出现异常：", e);
            // If the exception has no message, StringBuilder appends the text "null", so msg is
            // still non-empty and the feedback still goes out as a failure.
            msg.append(e.getMessage());
        }
        if (!CommonTools.isEmpty(msg.toString())) {
            Map mainMap = Maps.newHashMap();
            List<Map> mainMaps = Lists.newArrayList();

            mainMap.put("salesbillNo", main.getSalesbillNo());
            mainMap.put("processRemark", msg.toString());
            mainMaps.add(mainMap);

            List<Map> itemMaps = Lists.newArrayList();
            Map itemMap = Maps.newHashMap();
            // The failure payload carries a single placeholder item with empty values instead of
            // the request's items.
            itemMap.put("salebillItemNo", "");
            itemMap.put("processRemark", "");
            itemMaps.add(itemMap);

            Map result = Maps.newHashMap();
            result.put("main", mainMaps);
            result.put("items", itemMaps);
            String remark = JsonUtils.writeObjectToFastJson(result);

            // Flag -1 marks the failure feedback; the success branch below sends flag 1.
            dataDistributeUtils.sendBillMessage(remark, headers, -1);
        } else {
            String remark = getSuccessFeedBack(Arrays.asList(main), items);
            dataDistributeUtils.sendBillMessage(remark, headers, 1);
        }
    }

    /**
     * Builds the success JSON: one "main" entry per bill, each with a fixed success remark, and
     * one "items" entry per item with an empty remark. Empty input lists give empty arrays.
     */
    public String getSuccessFeedBack(List<OrdSalesbillInterfaceEntity> successMains, List<OrdSalesbillInterfaceItemEntity> successItems) {
        Map result = Maps.newHashMap();

        List<Map> mainMaps = Lists.newArrayList();
        List<Map> itemMaps = Lists.newArrayList();
        successMains.stream().forEach(m -> {
            Map mainMap = Maps.newHashMap();
            mainMap.put("salesbillNo", m.getSalesbillNo());
            mainMap.put("processRemark", "作废成功");
            mainMaps.add(mainMap);
        });
        successItems.stream().forEach(m -> {
            Map itemMap = Maps.newHashMap();
            itemMap.put("salesbillItemNo", m.getSalesbillItemNo());
            itemMap.put("processRemark", "");
            itemMaps.add(itemMap);
        });
        result.put("main", mainMaps);
        result.put("items", itemMaps);

        String remark = JsonUtils.writeObjectToFastJson(result);

        return remark;
    }


    //同步账单 发送 作废消息 至SQS
    public void abandonBySQS(final List<Message> salesBillMainAndDetails) {
        // Bill numbers gathered from each message's main part; a message whose bill number is null
        // is skipped.
        ArrayList<String> list = Lists.newArrayList();
        // A single generated id serves as both the message id in the body and the businessNo
        // header, so the two can be matched up.
        String msgId = String.valueOf(idGenerator.nextId());
        salesBillMainAndDetails.stream().forEach(data -> {
            String salesbillNo = data.getSalesBillMain().getSalesbillNo();
            if(salesbillNo != null) {
                list.add(salesbillNo);
            }
        });

        logger.info("接口上传批量作废msgId:{}", msgId);

        //发送 作废 消息 至 SQS
        AbandonModel abandonModel = new AbandonModel();
        abandonModel.setAction("abandon");
        abandonModel.setMsgId(msgId);
        // The purchaser code is a fixed literal for every message sent here.
        abandonModel.setPurchaserCode("HRWJ");
        Settlement settlement = new Settlement();
        // An empty input list still produces and sends a message, with an empty settlement-number
        // list.
        settlement.setSettlementNo(list);
        abandonModel.setSettlement(settlement);
        String json = JsonUtils.writeObjectToFastJson(abandonModel);
        HashMap<String, String> headers = Maps.newHashMap();
        headers.put("businessNo", msgId);
        mqUtils.send(SQSQueues.INTE_ANT_SETTLEMENT_REFRESH, json, headers);

    }



}
