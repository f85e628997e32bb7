/*
 * Assembles sales-bill data for cooperation messages by joining local rows that link pre-invoices
 * and their items to original sales bills, with bill main and item records fetched through the
 * bill cooperation client. buildSalesBillInfo starts from a pre-invoice id: it reads the link
 * rows, asks buildSalesBillMainInfo for the bill headers, then fills each header with items from
 * buildSalesBillItemInfo. relationList works the other way, mapping pre-invoice item ids to link
 * rows and labelling each with an item number taken from the bill items already held in the given
 * CooperationInfo, so it depends on sales bills having been set on it first.
 */
package com.calnelor.phoenix.collaborative.service;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.model.SimpleBillItemResponse;
import com.calnelor.phoenix.bill.client.model.SimpleBillMainResponse;
import com.calnelor.phoenix.collaborative.client.BillCooperationClient;
import com.calnelor.phoenix.collaborative.dto.CooperationInfo;
import com.calnelor.phoenix.collaborative.dto.InvoiceBillRelation;
import com.calnelor.phoenix.collaborative.dto.SalesBillInfo;
import com.calnelor.phoenix.collaborative.dto.SalesBillItem;
import com.calnelor.phoenix.collaborative.dto.SalesBillMain;
import com.calnelor.phoenix.collaborative.repository.dao.InvSellerPreOriginalSalesDetailDao;
import com.calnelor.phoenix.collaborative.repository.model.InvSellerPreOriginalSalesDetailEntity;
import com.calnelor.phoenix.collaborative.repository.model.InvSellerPreOriginalSalesDetailExample;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class SalesBillInfoService {

    private static final Logger logger = LoggerFactory.getLogger(SalesBillInfoService.class);

    @Autowired
    private BillCooperationClient billCooperationClient;

    @Autowired
    private InvSellerPreOriginalSalesDetailDao originalSalesDetailDao;

    /**
     * 构建并返回销售单信息
     * @param preInvoiceId 预制发票Id
     */
    public List<SalesBillInfo> buildSalesBillInfo(Long preInvoiceId) {
        logger.debug("预制发票id:{}", preInvoiceId);

        // A null or zero id means there is no pre-invoice, so an empty list is returned without
        // any query.
        if (preInvoiceId == null || preInvoiceId == 0) {
            return Lists.newArrayList();
        }

        InvSellerPreOriginalSalesDetailExample example = new InvSellerPreOriginalSalesDetailExample();
        example.createCriteria().andPreInvoiceIdEqualTo(preInvoiceId);

        List<InvSellerPreOriginalSalesDetailEntity> relationList = originalSalesDetailDao.selectByExample(example);

        if (CollectionUtils.isEmpty(relationList)) {
            logger.debug("预制发票{}未查询到业务单关系", preInvoiceId);
            return Lists.newArrayList();
        }

        // Groups link rows by original sales bill id; for example bill 10 linked through items 1,
        // 2 and 3 becomes key 10 mapping to three rows. The keys drive the single header query and
        // the rows later supply each bill's item ids.
        Map<Long, List<InvSellerPreOriginalSalesDetailEntity>> groupMap = relationList.stream()
                .collect(Collectors.groupingBy(InvSellerPreOriginalSalesDetailEntity::getOriginalSalesbillId));

        List<Long> salesBillIdList = Lists.newArrayList(groupMap.keySet());
        List<SalesBillInfo> resultList = buildSalesBillMainInfo(salesBillIdList);

        if (!CollectionUtils.isEmpty(resultList)) {
            resultList.forEach(saleBillInfo -> {
                // Matches the header back to its link rows through the salesbillId that BeanUtils
                // copied from the client response into SalesBillMain.
                List<InvSellerPreOriginalSalesDetailEntity> itemList = groupMap.get(saleBillInfo.getSalesBillMain().getSalesbillId());
                List<Long> billItemIdList = itemList.stream().map(item -> item.getOriginalSalesbillItemId()).collect(Collectors.toList());
                // Each bill triggers its own item query, so N bills cost N item calls after the
                // one header call.
                saleBillInfo.setSalesBillItems(buildSalesBillItemInfo(billItemIdList));
            });
        }

        return resultList;
    }

    /**
     * Fetches bill headers in one client call and wraps each in a SalesBillInfo holding only the
     * main part, leaving items unset. A null response or an empty list yields an empty list.
     */
    public List<SalesBillInfo> buildSalesBillMainInfo(List<Long> salesBillIdList) {
        SimpleBillMainResponse response = billCooperationClient.querySimpleInfoOfSalesBill(salesBillIdList);
        logger.debug("查询单据返回结果:{}", response == null ? null : response.getSimpleBillMainList());

        if (response == null || CollectionUtils.isEmpty(response.getSimpleBillMainList())) {
            return Lists.newArrayList();
        }

        return response.getSimpleBillMainList().stream().map(item -> {
            SalesBillInfo salesBillInfo = new SalesBillInfo();
            SalesBillMain salesBillMain = new SalesBillMain();
            // copyProperties copies properties by matching name, so SalesBillMain fields the
            // response type lacks keep their defaults.
            BeanUtils.copyProperties(item, salesBillMain);
            salesBillInfo.setSalesBillMain(salesBillMain);
            return salesBillInfo;
        }).collect(Collectors.toList());

    }

    /**
     * Works like buildSalesBillMainInfo for bill items: one client call, a property copy per item,
     * and an empty list on a null or empty response.
     */
    public List<SalesBillItem> buildSalesBillItemInfo(List<Long> salesBillItemIdList) {
        SimpleBillItemResponse simpleBillItemResponse = billCooperationClient.querySimpleInfoOfSalesBillItem(salesBillItemIdList);
        logger.debug("单据明细响应:{}", simpleBillItemResponse == null ? null : simpleBillItemResponse.getSimpleBillItemList());

        if (simpleBillItemResponse == null || CollectionUtils.isEmpty(simpleBillItemResponse.getSimpleBillItemList())) {
            return Lists.newArrayList();
        }

        return  simpleBillItemResponse.getSimpleBillItemList().stream()
                .map(item -> {
                    SalesBillItem salesBillItem = new SalesBillItem();
                    BeanUtils.copyProperties(item, salesBillItem);
                    return salesBillItem;
                }).collect(Collectors.toList());
    }

    /**
     * Builds one InvoiceBillRelation per link row whose pre-invoice item id is in the given list,
     * carrying the row's three amounts and both item ids.
     */
    public List<InvoiceBillRelation> relationList(CooperationInfo cooperationInfo, List<Long> preInvoiceItemIdList) {

        // Index from sales bill item id to item number, built from the bills already on
        // cooperationInfo; bills without items are skipped, and a repeated item id keeps the
        // number put last.
        Map<Long, String> billItemNoMap = Maps.newHashMap();

        cooperationInfo.getSalesBills().stream().filter(b -> b.getSalesBillItems() != null).forEach(b-> {
            b.getSalesBillItems().forEach(item -> {
                String s = billItemNoMap.put(item.getSalesbillItemId(), item.getSalesbillItemNo());
            });
        });

        InvSellerPreOriginalSalesDetailExample example = new InvSellerPreOriginalSalesDetailExample();
        example.createCriteria().andPreInvoiceItemIdIn(preInvoiceItemIdList);

        List<InvSellerPreOriginalSalesDetailEntity> relationList = originalSalesDetailDao.selectByExample(example);

        List<InvoiceBillRelation> list = relationList.stream().map(item -> {
            InvoiceBillRelation relation = new InvoiceBillRelation();
            relation.setAmountWithoutTax(item.getAmountWithoutTax());
            relation.setAmountWithTax(item.getAmountWithTax());
            relation.setTaxAmount(item.getTaxAmount());
            relation.setPreInvoiceItemId(item.getPreInvoiceItemId());
            relation.setSalesbillItemId(item.getOriginalSalesbillItemId());
            // The number is null when the linked bill item is not among the items on
            // cooperationInfo, for example in header-only mode where the bills carry no items.
            relation.setSalesbillItemNo(billItemNoMap.get(item.getOriginalSalesbillItemId()));
            return relation;
        }).collect(Collectors.toList());

        return list;
    }
}
