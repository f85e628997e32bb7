/*
 * Builds one ContractBillInvoiceMsg per bill and publishes them as a single JSON array over
 * RabbitMQ for three events: invoice abandonment, invoice completion and bill abandonment. It also
 * marks bills and their items as fully made out in memory. A comma-separated seller group id list
 * from configuration filters the completion, bill-abandon and make-out paths. The invoice-abandon
 * path instead reloads bills by id through the DAO and sends for every bill found. All messages
 * come from the shared private builder, with callers adding invoice fields.
 * fillSalesbillMakeOutStatus only changes the passed entities and writes nothing to the database
 * itself.
 */
package com.calnelor.phoenix.bill.core.tools;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.model.ContractBillInvoiceMsg;
import com.calnelor.phoenix.bill.constant.enums.BillItemStatus;
import com.calnelor.phoenix.bill.constant.enums.ReceiptType;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.seller.invoice.client.model.NoticeBillMsg;
import com.calnelor.seller.invoice.client.model.NoticeBillReleaseMsg;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatmq.rabbit.RabbitmqService;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * Holds no per-call state: each method reads only its arguments, the three injected collaborators
 * and the configured seller group list.
 */
@Component
public class ContractTools {

    private static final Logger logger = LoggerFactory.getLogger(ContractTools.class);

    /**
     * These are set once through the constructor: the queue sender, the DAO used to reload bills
     * by id, and the id source for make-out batch numbers.
     */
    private RabbitmqService rabbitmqService;
    private OrdSalesbillDao ordSalesbillDao;
    private IDGenerator idGenerator;

    /**
     * Comma-separated seller group ids, compared as text with String.valueOf(sellerGroupId), so
     * "101,202" selects bills of group 101 or 202. An empty value makes three of the public
     * methods return without doing anything.
     */
    @Value("${bill.invoice.send.msg.to.contract.seller.group.id}")
    private String billInvoiceSendMsgToContractSellerGroupId;

    @Autowired
    public ContractTools(RabbitmqService rabbitmqService, OrdSalesbillDao ordSalesbillDao,
                         IDGenerator idGenerator) {
        this.rabbitmqService = rabbitmqService;
        this.ordSalesbillDao = ordSalesbillDao;
        this.idGenerator = idGenerator;
    }


    /**
     * Copies the bill fields the contract side reads, taking contract numbers from ext8, amounts
     * with tax from ext9 and tax rate from ext17. Invoice code and number are left unset for the
     * caller to fill, and invoiceId is whatever the caller passes.
     */
    private ContractBillInvoiceMsg buildContractBillInvoiceMsg(OrdSalesbillEntity ordSalesbillEntity, Long invoiceId) {


        ContractBillInvoiceMsg contractBillInvoiceMsg = new ContractBillInvoiceMsg();
        contractBillInvoiceMsg.setSalesbillId(ordSalesbillEntity.getSalesbillId());
        contractBillInvoiceMsg.setSalesbillNo(ordSalesbillEntity.getSalesbillNo());
        contractBillInvoiceMsg.setReceiptType(ordSalesbillEntity.getReceiptType());
        contractBillInvoiceMsg.setContractNos(ordSalesbillEntity.getExt8());
        contractBillInvoiceMsg.setAmountWithTaxs(ordSalesbillEntity.getExt9());
        contractBillInvoiceMsg.setTaxRate(ordSalesbillEntity.getExt17());
        contractBillInvoiceMsg.setGroupId(ordSalesbillEntity.getSellerGroupId());
        contractBillInvoiceMsg.setAlreadyMakeAmountWithTax(ordSalesbillEntity.getAlreadyMakeAmountWithTax());
        contractBillInvoiceMsg.setAbandonFreezeAmountWithTax(ordSalesbillEntity.getAbandonFreezeAmountWithTax());
        contractBillInvoiceMsg.setInvoiceId(invoiceId);
        contractBillInvoiceMsg.setAuditStatus(ordSalesbillEntity.getAuditStatus());
        return contractBillInvoiceMsg;
    }

    /**
     * Unlike the other senders, this one does not check the configured seller group list. It
     * reloads the bills by id and sends for every bill found, with invoice id, code and number
     * taken from releaseMsg.
     */
    public void sendAbandonInvoiceMsg2Contract(List<Long> billIdList, NoticeBillReleaseMsg releaseMsg, String invoiceOperator, Object userName) {
        logger.info("contract billIdList {}, billInvoiceSendMsgToContractSellerGroupId ", JsonUtils.writeObjectToFastJson(billIdList), billInvoiceSendMsgToContractSellerGroupId);
        // A null or empty id list sends nothing and skips the database query.
        if (CollectionUtils.isEmpty(billIdList)) {
            return;
        }

        // Removes repeated ids before building the IN criterion, e.g. [5, 5, 7] becomes [5, 7].
        billIdList = billIdList.stream().distinct().collect(Collectors.toList());

        OrdSalesbillExample ordSalesbillExample = new OrdSalesbillExample();
        OrdSalesbillExample.Criteria criteria = ordSalesbillExample.createCriteria();
        criteria.andSalesbillIdIn(billIdList);
        // The message carries stored values, not any in-memory changes the caller may hold, and
        // ids with no row are dropped without notice.
        List<OrdSalesbillEntity> ordSalesbillEntityList = ordSalesbillDao.selectByExample(ordSalesbillExample);
        logger.info("contract ordSalesbillEntityList {}", JsonUtils.writeObjectToFastJson(ordSalesbillEntityList));
        // If none of the ids match a stored bill, nothing is sent.
        if (CollectionUtils.isEmpty(ordSalesbillEntityList)) {
            return;
        }

        List<ContractBillInvoiceMsg> contractBillInvoiceMsgList = Lists.newArrayList();
        for (OrdSalesbillEntity ordSalesbillEntity : ordSalesbillEntityList) {
            ContractBillInvoiceMsg contractBillInvoiceMsg = buildContractBillInvoiceMsg(ordSalesbillEntity, releaseMsg.getInvoiceId());
            contractBillInvoiceMsg.setInvoiceCode(releaseMsg.getInvoiceCode());
            contractBillInvoiceMsg.setInvoiceNo(releaseMsg.getInvoiceNo());
            contractBillInvoiceMsgList.add(contractBillInvoiceMsg);
        }

        Map<String, Object> headers = Maps.newHashMap();

        // The release type is serialized to a JSON string, while userName goes in as whatever
        // object the caller passed.
        headers.put("releaseType", JsonUtils.writeObjectToFastJson(releaseMsg.getPreInvoiceReleaseType()));
        headers.put("invoiceOperator", invoiceOperator);
        headers.put("userName", userName);

        String data = JsonUtils.writeObjectToFastJson(contractBillInvoiceMsgList);
        logger.info("contractBillInvoiceMsgList = {} headers = {}", data, headers);
        if (!CollectionUtils.isEmpty(contractBillInvoiceMsgList)) {
            // One message holds all bills as a JSON array rather than one message per bill.
            rabbitmqService.send("invoice.abandon.backfill.contract", data, headers);
        }
    }

    /**
     * Sends only for bills whose seller group is configured. The caller's headers map goes to the
     * queue as is, and invoice id, code and number come from noticeBillMsg.
     */
    public void sendInvoiceCompleteMsg2Contract(List<OrdSalesbillEntity> ordSalesbillEntityList, NoticeBillMsg noticeBillMsg,
                                                Map<String, Object> headers) {

        // Nothing is sent when the bill list is empty or no seller groups are configured.
        if (CollectionUtils.isEmpty(ordSalesbillEntityList) || StringUtils.isEmpty(billInvoiceSendMsgToContractSellerGroupId)) {
            return;
        }

        logger.info("sendInvoiceCompleteMsg2Contract billInvoiceSendMsgToContractSellerGroupId {}", billInvoiceSendMsgToContractSellerGroupId);

        // Only the whole value is trimmed, not each entry, so with "101, 202" the second entry is
        // " 202" and a bill of group 202 does not match.
        String[] split = billInvoiceSendMsgToContractSellerGroupId.trim().split(",");
        List<String> list = Arrays.asList(split);
        // A bill with a null seller group id becomes the text "null" and matches only if that text
        // is configured.
        List<OrdSalesbillEntity> ordSalesbillEntityFiberList = ordSalesbillEntityList.stream().filter(item -> list.contains(String.valueOf(item.getSellerGroupId()))).collect(Collectors.toList());
        // If no bill belongs to a configured group, nothing is sent.
        if (CollectionUtils.isEmpty(ordSalesbillEntityFiberList)) {
            return;
        }

        List<ContractBillInvoiceMsg> contractBillInvoiceMsgList = Lists.newArrayList();
        for (OrdSalesbillEntity ordSalesbillEntity : ordSalesbillEntityFiberList) {
            ContractBillInvoiceMsg contractBillInvoiceMsg = buildContractBillInvoiceMsg(ordSalesbillEntity, noticeBillMsg.getInvoiceId());
            contractBillInvoiceMsg.setInvoiceCode(noticeBillMsg.getInvoiceCode());
            contractBillInvoiceMsg.setInvoiceNo(noticeBillMsg.getInvoiceNo());
            contractBillInvoiceMsgList.add(contractBillInvoiceMsg);
        }

        String data = JsonUtils.writeObjectToFastJson(contractBillInvoiceMsgList);
        logger.info("sendInvoiceCompleteMsg2Contract contractBillInvoiceMsgList {}", data);
        if (!CollectionUtils.isEmpty(contractBillInvoiceMsgList)) {
            rabbitmqService.send("invoice.complete.backfill.contract", data, headers);
        }
    }


    //  单据废弃后，将配置的销方集团单据信息推送到合同中台
    public void sendAbandonBillMsg2Contract(List<OrdSalesbillEntity> ordSalesbillEntityList, UserInfo userInfo) {
        logger.info("sendAbandonBillMsg2Contract billInvoiceSendMsgToContractSellerGroupId {} ordSalesbillEntityList {}", billInvoiceSendMsgToContractSellerGroupId, JsonUtils.writeObjectToFastJson(ordSalesbillEntityList));
        // userInfo is read only after both filters pass, so an empty list or empty config returns
        // even when userInfo is null.
        if (CollectionUtils.isEmpty(ordSalesbillEntityList) || StringUtils.isEmpty(billInvoiceSendMsgToContractSellerGroupId)) {
            return;
        }


        String[] split = billInvoiceSendMsgToContractSellerGroupId.trim().split(",");
        List<String> list = Arrays.asList(split);
        // Uses the same text matching as the completion path, so the untrimmed-entry and "null"
        // rules apply here too.
        List<OrdSalesbillEntity> ordSalesbillEntityFiberList = ordSalesbillEntityList.stream().filter(item -> list.contains(String.valueOf(item.getSellerGroupId()))).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(ordSalesbillEntityFiberList)) {
            return;
        }


        List<ContractBillInvoiceMsg> contractBillInvoiceMsgList = Lists.newArrayList();
        for (OrdSalesbillEntity ordSalesbillEntity : ordSalesbillEntityFiberList) {
            // No invoice is involved here: invoice id is sent as 0, and code and number stay
            // unset.
            ContractBillInvoiceMsg contractBillInvoiceMsg = buildContractBillInvoiceMsg(ordSalesbillEntity, 0L);
            contractBillInvoiceMsgList.add(contractBillInvoiceMsg);
        }

        Map<String, Object> headers = Maps.newHashMap();
        // Only the user name is sent as a header, so userInfo must be non-null once any bill
        // passes the filter.
        headers.put("userName", userInfo.getUserName());

        String data = JsonUtils.writeObjectToFastJson(contractBillInvoiceMsgList);
        logger.info("sendAbandonBillMsg2Contract contractBillInvoiceMsgList {}", data);
        if (!CollectionUtils.isEmpty(contractBillInvoiceMsgList)) {
            rabbitmqService.send("bill.abandon.backfill.contract", data, headers);
        }
    }


    //  对配置的销方集团单据，填充开具状态及已开金额
    public void fillSalesbillMakeOutStatus(List<OrdSalesbillEntity> billMains, List<OrdSalesbillItemEntity> billItems, Object userName) {
        // Works in place on the passed entities; all changes stay in memory.
        logger.info("fillSalesbillMakOutStatus  billInvoiceSendMsgToContractSellerGroupId {}", billInvoiceSendMsgToContractSellerGroupId);
        if (StringUtils.isEmpty(billInvoiceSendMsgToContractSellerGroupId) ) {
            return;
        }

        // Both lists must be non-empty; with no items at all, not even the bill flags are changed.
        if (CollectionUtils.isEmpty(billMains) || CollectionUtils.isEmpty(billItems)) {
            return;
        }
        String[] split = billInvoiceSendMsgToContractSellerGroupId.trim().split(",");
        List<String> list = Arrays.asList(split);

        // Keys bills by id; two bills with the same salesbillId make toMap throw
        // IllegalStateException.
        Map<Long, OrdSalesbillEntity> mainEntityMap = billMains.stream().collect(Collectors.toMap(OrdSalesbillEntity::getSalesbillId, item -> item));
        // An item with a null salesbillId makes groupingBy throw NullPointerException, and items
        // whose bill is not in billMains are never touched.
        Map<Long, List<OrdSalesbillItemEntity>> itemEntityMap = billItems.stream().collect(Collectors.groupingBy(OrdSalesbillItemEntity::getSalesbillId));
        // One id is drawn per call, before any bill is checked, even if no bill qualifies. It is
        // shared as the batch number by every item updated in this call.
        Long receiptBatchNo = idGenerator.nextId();

        for (Map.Entry<Long, OrdSalesbillEntity> entry : mainEntityMap.entrySet()) {
            OrdSalesbillEntity ordSalesbillEntity = entry.getValue();
            Long sellerGroupId = ordSalesbillEntity.getSellerGroupId();
            String receiptType = ordSalesbillEntity.getReceiptType();
            // Skips bills outside the configured groups and bills whose receipt type is the empty
            // string. A null receipt type passes this check and reaches the else branch below.
            if (!list.contains(String.valueOf(sellerGroupId)) || "".equals(receiptType)) {
                logger.info("receiptBatchNo {} fiberSellerGroupId{} receiptType {}", receiptBatchNo, sellerGroupId, receiptType);
                continue;
            }
            // ext7 and ext5 take the operator only where they are empty; a non-null userName must
            // be a String or the cast throws ClassCastException.
            if ( StringUtils.isEmpty(ordSalesbillEntity.getExt7()) && Objects.nonNull(userName)){
                ordSalesbillEntity.setExt7((String) userName);
            }
            if ( StringUtils.isEmpty(ordSalesbillEntity.getExt5()) && Objects.nonNull(userName)) {
                ordSalesbillEntity.setExt5((String) userName);
            }
            // INV_RECEIPT bills stop here: they keep the operator fields just set but get no flag,
            // status or amount changes.
            if (ReceiptType.INV_RECEIPT.value().equals(receiptType)) {
                logger.info("receiptBatchNo {} fiberSellerGroupId{} receiptType {}", receiptBatchNo, sellerGroupId, receiptType);
                continue;
            }
            ordSalesbillEntity.setInvoiceType("");
            // IR_RECEIPT bills get both flags 1 and make-out status 1. Every other receipt type
            // reaching here, including null, gets flags 5 and status 2.
            if (ReceiptType.IR_RECEIPT.value().equals(ordSalesbillEntity.getReceiptType())) {
                ordSalesbillEntity.setUploadConfirmFlag(1);
                ordSalesbillEntity.setReceiveConfirmFlag(1);
                ordSalesbillEntity.setMakeoutStatus(1);
            } else {
                ordSalesbillEntity.setUploadConfirmFlag(5);
                ordSalesbillEntity.setReceiveConfirmFlag(5);
                ordSalesbillEntity.setMakeoutStatus(2);
            }
            // A bill with no items keeps the flags and status just set, but its already-made
            // amounts are not filled.
            List<OrdSalesbillItemEntity> ordSalesbillItemEntityList = itemEntityMap.get(ordSalesbillEntity.getSalesbillId());
            if (CollectionUtils.isEmpty(ordSalesbillItemEntityList)) {
                continue;
            }

            // Already-made totals become the bill's full totals, e.g. a bill of 113.00 with tax
            // and 13.00 tax records 113.00 and 13.00 as already made.
            ordSalesbillEntity.setAlreadyMakeAmountWithTax(ordSalesbillEntity.getAmountWithTax());
            ordSalesbillEntity.setAlreadyMakeAmountWithoutTax(ordSalesbillEntity.getAmountWithoutTax());
            ordSalesbillEntity.setAlreadyMakeAmountTaxAmount(ordSalesbillEntity.getTaxAmount());

            // Each item is treated as fully invoiced: its already amounts equal its own amounts,
            // it joins the shared batch, its rule id is reset to 0 and its status becomes
            // INVOICED.
            for (OrdSalesbillItemEntity ordSalesbillItemEntity : ordSalesbillItemEntityList) {
                ordSalesbillItemEntity.setInvoiceType("");

                ordSalesbillItemEntity.setAlreadyAmountWithTax(ordSalesbillItemEntity.getAmountWithTax());
                ordSalesbillItemEntity.setAlreadyAmountWithoutTax(ordSalesbillItemEntity.getAmountWithoutTax());
                ordSalesbillItemEntity.setAlreadyTaxAmount(ordSalesbillItemEntity.getTaxAmount());
                ordSalesbillItemEntity.setBatchNo(receiptBatchNo);
                ordSalesbillItemEntity.setRuleId(0L);
                ordSalesbillItemEntity.setStatus(BillItemStatus.INVOICED.value());
            }
        }
    }
}
