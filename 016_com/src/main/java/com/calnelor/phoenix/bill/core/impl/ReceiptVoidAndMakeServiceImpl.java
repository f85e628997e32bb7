/*
 * Handles invoice-void notifications for sales bills. It loads the bills named in the notification
 * within the header's seller group, resets their invoiced totals and statuses, and then resets
 * their invoiced items. It builds one contract write-back message per bill and publishes the list
 * as JSON to RabbitMQ with extra headers. The database updates run in one transaction that rolls
 * back when any Exception is thrown.
 */
package com.calnelor.phoenix.bill.core.impl;

import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.model.ContractBillInvoiceMsg;
import com.calnelor.phoenix.bill.client.model.ReceiptVoidVO;
import com.calnelor.phoenix.bill.constant.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.service.ReceiptVoidAndMakeService;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillItemDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillExtDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.seller.invoice.client.model.PreInvoiceReleaseType;
import com.calnelor.xplatmq.rabbit.RabbitmqService;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class ReceiptVoidAndMakeServiceImpl implements ReceiptVoidAndMakeService {

    private static final Logger logger = LoggerFactory.getLogger(ReceiptVoidAndMakeServiceImpl.class);

    @Autowired
    private OrdSalesbillDao ordSalesbillDao;

    @Autowired
    private OrdSalesbillExtDao ordSalesbillExtDao;

    @Autowired
    private RabbitmqService rabbitmqService;

    @Autowired
    private OrdSalesbillItemDao ordSalesbillItemDao;



    /**
     * 修改单据状态，处理作废通知
     * @param receiptVoidVOS
     * @param headers
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void changeBillStatus(List<ReceiptVoidVO> receiptVoidVOS, Map<String, Object> headers) {

        //根据发票信息处理单据的接口
        //根据salesbillId获取单据
        List<Long> salesBillIds = receiptVoidVOS.stream().map(ReceiptVoidVO::getSalesbillId).collect(Collectors.toList());//业务单唯一标识
        // An empty notification list ends the call before any query or message.
        if (CommonTools.isEmpty(salesBillIds)) {//校验业务单唯一标识号
            logger.info("业务单唯一标识信息为空");
            return;
        }

        // headers must hold "groupId" as a value whose string form is numeric. A missing key
        // throws a NullPointerException, and a non-numeric value throws a NumberFormatException.
        Long groupId = Long.valueOf(headers.get("groupId").toString());
        OrdSalesbillExample ordSalesbillExample = new OrdSalesbillExample();
        // Restricts the query to bills of that seller group, so ids from the notification that
        // belong to other groups are ignored.
        ordSalesbillExample.createCriteria()
                .andSellerGroupIdEqualTo(groupId)
                .andSalesbillIdIn(salesBillIds);
        List<OrdSalesbillEntity> ordSalesbillEntityList = ordSalesbillDao.selectByExample(ordSalesbillExample);
        if (CommonTools.isEmpty(ordSalesbillEntityList)) {//校验查询出来的信息是否存在
            logger.info("receipt,查询出来的ordSalesbillEntityList为空!");
            return;
        }

        // These changes stay in memory until receiptVoidUpdateBillStatus writes them. The messages
        // built later read the same objects, so they carry the zeroed invoiced amounts.
        ordSalesbillEntityList.stream().forEach(billEntity -> {
            //修改单据状态

            //累计开票税额
            billEntity.setAlreadyMakeAmountTaxAmount(new BigDecimal("0.000000"));
            //累计开票金额（不含税）
            billEntity.setAlreadyMakeAmountWithoutTax(new BigDecimal("0.000000"));
            //累计开票金额（含税）
            billEntity.setAlreadyMakeAmountWithTax(new BigDecimal("0.000000"));
            //开票状态，重置为0 未开票
            billEntity.setMakeoutStatus(0);
            //收票确认状态与上传确认状态均设置为1
            billEntity.setReceiveConfirmFlag(1);
            billEntity.setUploadConfirmFlag(1);
        });

        //批量修改单据表
        ordSalesbillExtDao.receiptVoidUpdateBillStatus(ordSalesbillEntityList);

        // 修改单据明细状态以及累计开票金额
        OrdSalesbillItemExample ordSalesbillItemExample = new OrdSalesbillItemExample();
        // Only items in INVOICED status are selected; items in any other status keep their
        // amounts.
        ordSalesbillItemExample.createCriteria()
                .andSalesbillIdIn(ordSalesbillEntityList.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList()))
                .andStatusEqualTo(BillItemStatus.INVOICED.value());

        List<OrdSalesbillItemEntity> ordSalesbillItemEntities = ordSalesbillItemDao.selectByExample(ordSalesbillItemExample);

        System.out.println("ordSalesbillItemEntities = " + ordSalesbillItemEntities);

        if(!CommonTools.isEmpty(ordSalesbillItemEntities)){
            // Zeroes each item's running totals and sets its status to 1. updateBatch runs only
            // when at least one invoiced item was found.
            ordSalesbillItemEntities.stream().forEach(billItemEntity  -> {
                //累计不含税
                billItemEntity.setAlreadyAmountWithoutTax(new BigDecimal("0.000000"));
                //累计含税
                billItemEntity.setAlreadyAmountWithTax(new BigDecimal("0.000000"));
                //累计税额
                billItemEntity.setAlreadyTaxAmount(new BigDecimal("0.000000"));
                //明细状态
                billItemEntity.setStatus(1);

            });
            ordSalesbillItemDao.updateBatch(ordSalesbillItemEntities);
        }


        // Indexes the notifications by salesbillId. If the same id appears twice, put keeps the
        // later entry.
        Map<Long, ReceiptVoidVO> map = Maps.newHashMap();
        //1.遍历业务单交易信息集合
        receiptVoidVOS.forEach(receipt -> {

            ReceiptVoidVO vo = map.put(receipt.getSalesbillId(), receipt);

        });

        //2.构造合同回写数据
        List<ContractBillInvoiceMsg> contractBillInvoiceMsgList = ordSalesbillEntityList.stream()
                .map(ordSalesbillEntity -> buildContractBillInvoiceMsg(ordSalesbillEntity, map))
                .collect(Collectors.toList());

        //3.往合同发送回写mq
        headers.put("releaseType", JsonUtils.writeObjectToFastJson(PreInvoiceReleaseType.RELEASE));
        // These header entries are written into the caller's map, so the caller sees releaseType
        // and invoiceOperator after the call.
        headers.put("invoiceOperator", "receiptVoid");
        String data = JsonUtils.writeObjectToFastJson(contractBillInvoiceMsgList);
        logger.info("contractBillInvoiceMsgList = {} headers = {}" , data , headers);
        if(!CollectionUtils.isEmpty(contractBillInvoiceMsgList)){

            // Sends the whole list as one JSON array in a single message, together with the
            // modified headers.
            rabbitmqService.send("invoice.abandon.backfill.contract", data, headers);
        }
    }

    /**
     * 构造合同回写数据
     * @param ordSalesbillEntity
     * @param map
     * @return
     */
    private ContractBillInvoiceMsg buildContractBillInvoiceMsg(OrdSalesbillEntity ordSalesbillEntity
            , Map<Long, ReceiptVoidVO> map) {

        // Every bill queried above came from an id in the notification, so the map lookup finds
        // its VO. The invoice id, number and code come from that VO, while the amounts come from
        // the already-reset bill.
        ContractBillInvoiceMsg contractBillInvoiceMsg = new ContractBillInvoiceMsg();
        Long salesbillId = ordSalesbillEntity.getSalesbillId();

        ReceiptVoidVO receiptVoidVO = map.get(salesbillId);
        //设置数据
        contractBillInvoiceMsg.setSalesbillId(salesbillId);                                                             //单据ID
        contractBillInvoiceMsg.setSalesbillNo(ordSalesbillEntity.getSalesbillNo());                                     //单据NO
        contractBillInvoiceMsg.setContractNos(ordSalesbillEntity.getExt8());                                            //合同NO

        contractBillInvoiceMsg.setAmountWithTaxs(ordSalesbillEntity.getExt9());                                         //含税金额
        contractBillInvoiceMsg.setTaxRate(ordSalesbillEntity.getExt17());                                               //税率
        contractBillInvoiceMsg.setReceiptType(ordSalesbillEntity.getReceiptType());                                     //发票类别

        contractBillInvoiceMsg.setGroupId(ordSalesbillEntity.getSellerGroupId());                                       //groupId;
        contractBillInvoiceMsg.setAlreadyMakeAmountWithTax(ordSalesbillEntity.getAlreadyMakeAmountWithTax());           //累计开票金额（含税）
        contractBillInvoiceMsg.setAbandonFreezeAmountWithTax(ordSalesbillEntity.getAbandonFreezeAmountWithTax());       //作废冻结金额（含税）
        contractBillInvoiceMsg.setInvoiceId(Long.valueOf(receiptVoidVO.getReceiptId()));                                                             //发票ID
        contractBillInvoiceMsg.setInvoiceNo(receiptVoidVO.getReceiptNo());                                                             //发票NO
        contractBillInvoiceMsg.setInvoiceCode(receiptVoidVO.getReceiptCode());                                                         //发票代码
        return contractBillInvoiceMsg;
    }


}
