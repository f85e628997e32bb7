/*
 * Turns a cooperation request into calls on registered InvoiceMessageSender receivers.
 * processCooperationRequest picks either the single invoice id or the id list and hands each id to
 * sendCooperation, which loads the invoice and its items, attaches sales-bill data according to
 * the request's mode, links invoice items to bill items, and then notifies one of two receiver
 * lists chosen by the invoice origin. The two lists are instance state filled through
 * registerDrawOutCooperation, so receivers must register before requests arrive to be notified.
 * Errors are caught per invoice, so one failing id does not stop the rest of a list.
 */
package com.calnelor.phoenix.collaborative.service.impl;

import com.google.common.collect.Lists;
import com.calnelor.collaborative.enums.SalesInfoMode;
import com.calnelor.collaborative.model.CooperationRequest;
import com.calnelor.phoenix.collaborative.constants.enums.InvoiceOrigin;
import com.calnelor.phoenix.collaborative.dto.CooperationInfo;
import com.calnelor.phoenix.collaborative.dto.InvoiceInfo;
import com.calnelor.phoenix.collaborative.dto.InvoiceItemInfo;
import com.calnelor.phoenix.collaborative.repository.dao.InvSellerInvoiceItemDao;
import com.calnelor.phoenix.collaborative.repository.daoext.InvoiceExtDao;
import com.calnelor.phoenix.collaborative.repository.model.InvSellerInvoiceItemEntity;
import com.calnelor.phoenix.collaborative.repository.model.InvSellerInvoiceItemExample;
import com.calnelor.phoenix.collaborative.service.CooperationService;
import com.calnelor.phoenix.collaborative.service.InvoiceMessageSender;
import com.calnelor.phoenix.collaborative.service.SalesBillInfoService;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class CooperationServiceImpl implements CooperationService {
    private static final Logger logger = LoggerFactory.getLogger(CooperationServiceImpl.class);

    private static final int MSG_TYPE_DRAW_OUT = 2;
    private static final int MSG_TYPE_MAKE_OUT = 1;

    @Autowired
    private InvoiceExtDao invoiceExtDao;

    @Autowired
    private InvSellerInvoiceItemDao invoiceItemDao;

    @Autowired
    private SalesBillInfoService salesBillInfoService;

    /**
     * Receivers for invoices whose origin is draw-out; iterated by sendDrawOutCooperation.
     */
    private List<InvoiceMessageSender> drawOutReceiverList = Lists.newArrayList();

    /**
     * Receivers for every other invoice origin; iterated by sendMakeOutCooperation.
     */
    private List<InvoiceMessageSender> invoiceReceiverList = Lists.newArrayList();

    @Override
    public void processCooperationRequest(CooperationRequest cooperationRequest, Map<String, String> props) {
        Long invoiceId = cooperationRequest.getInvoiceId();
        List<Long> list = cooperationRequest.getInvoiceIdList();
        Long salesBillId = cooperationRequest.getSalesBillId();
        SalesInfoMode saleInfoModeType = cooperationRequest.getSaleInfoModeType();

        // A non-null, non-zero single id takes priority and the list is then ignored; for example
        // invoiceId 5 with list [6, 7] sends only invoice 5.
        if (invoiceId != null && invoiceId != 0) {
            sendCooperation(invoiceId, salesBillId, saleInfoModeType, props);
        } else if (!CollectionUtils.isEmpty(list)) {
            for (Long id : list) {
                // Null entries are skipped here; zero entries still reach sendCooperation, which
                // logs a warning and returns.
                if (id != null) {
                    sendCooperation(id, salesBillId, saleInfoModeType, props);
                }
            }
        }
    }

    @Override
    public boolean registerDrawOutCooperation(InvoiceMessageSender receiver, int msgType) {
        // msgType 1 fills the make-out list, 2 the draw-out list, and any other value such as 0
        // adds the receiver to both. Registering the same receiver twice makes it receive each
        // message twice, since the lists keep duplicates.
        switch(msgType) {
            case MSG_TYPE_MAKE_OUT:
                invoiceReceiverList.add(receiver);
                break;
            case MSG_TYPE_DRAW_OUT:
                drawOutReceiverList.add(receiver);
                break;
            default:
                drawOutReceiverList.add(receiver);
                invoiceReceiverList.add(receiver);
        }

        return true;
    }

    public void sendCooperation(Long invoiceId, Long salesBillId, SalesInfoMode saleInfoModeType, Map<String, String> props) {

        try {
            if (invoiceId == null || invoiceId == 0) {
                logger.warn("请求无发票id:{}", invoiceId);
                return;
            }

            InvoiceInfo invoiceMain = invoiceExtDao.selectByPrimaryKey(invoiceId);

            InvSellerInvoiceItemExample example = new InvSellerInvoiceItemExample();
            example.createCriteria().andInvoiceIdEqualTo(invoiceId);
            List<InvSellerInvoiceItemEntity> invoiceItemList = invoiceItemDao.selectByExample(example);

            CooperationInfo cooperationInfo = new CooperationInfo();
            cooperationInfo.setInvoiceMain(invoiceMain);

            // A missing sales bill id becomes 0 so the header-mode query below always gets a
            // non-null id.
            salesBillId = salesBillId == null ? 0L : salesBillId;

            // Header mode queries only the request's sales bill; item mode derives bills and items
            // from the invoice's pre-invoice links; any other mode leaves sales bills unset.
            switch(saleInfoModeType) {
                case SALES_BILL_MAIN:
                    cooperationInfo.setSalesBills(salesBillInfoService.buildSalesBillMainInfo(Lists.newArrayList(salesBillId)));
                    break;
                case SALES_BILL_ITEM:
                    cooperationInfo.setSalesBills(salesBillInfoService.buildSalesBillInfo(invoiceMain.getPreInvoiceId()));
                    break;
                default:
                    break;
            }

            // Runs after the switch because relationList reads item numbers from the sales bills
            // set above.
            processInvoiceItemWithSalesBillItemRelation(cooperationInfo, invoiceItemList);

            // equals is called on the enum's value, so a null origin on the invoice falls to the
            // make-out branch.
            if (InvoiceOrigin.DRAW_OUT.value().equals(invoiceMain.getInvoiceOrigin())) {
                sendDrawOutCooperation(cooperationInfo, props);
            } else {
                sendMakeOutCooperation(cooperationInfo, props);
            }
        } catch (Exception e) {
            // Any exception for this invoice is logged with both ids and not rethrown, so the
            // caller's loop goes on with the next id; salesBillId may already have been replaced
            // by 0 here.
            logger.error("处理协同请求发生异常:{},{}", invoiceId, salesBillId, e);
        }
    }

    /**
     * Copies each invoice item into an InvoiceItemInfo and collects its pre-invoice item id, then
     * asks for relations only when at least one item exists; with no items the details are set to
     * an empty list and relations stay unset.
     */
    private void processInvoiceItemWithSalesBillItemRelation(CooperationInfo cooperationInfo, List<InvSellerInvoiceItemEntity> invoiceItemList) {
        List<InvoiceItemInfo> itemList = Lists.newArrayList();
        List<Long> preInvoiceItemIdList = Lists.newArrayList();

        invoiceItemList.forEach(item -> {
            InvoiceItemInfo itemInfo = new InvoiceItemInfo();
            BeanUtils.copyProperties(item, itemInfo);
            itemList.add(itemInfo);
            preInvoiceItemIdList.add(item.getPreInvoiceItemId());
        });

        cooperationInfo.setInvoiceDetails(itemList);

        if (CollectionUtils.isEmpty(preInvoiceItemIdList)) {
            return;
        }

        cooperationInfo.setRelationList(salesBillInfoService.relationList(cooperationInfo, preInvoiceItemIdList));
    }

    private void sendDrawOutCooperation(CooperationInfo cooperationInfo, Map<String, String> props) {
        for(InvoiceMessageSender invoiceMessageReceiver : drawOutReceiverList) {
            invoiceMessageReceiver.receiveDrawOutInvoice(cooperationInfo, props);
        }
    }

    private void sendMakeOutCooperation(CooperationInfo cooperationInfo, Map<String, String> props) {
        for(InvoiceMessageSender invoiceMessageReceiver : invoiceReceiverList) {
            invoiceMessageReceiver.receiveMakeOutInvoice(cooperationInfo, props);
        }
    }

}
