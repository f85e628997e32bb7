package com.calnelor.phoenix.bill.core.impl;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.model.BillQueryItemResponse;
import com.calnelor.phoenix.bill.client.model.InvoiceBillItem;
import com.calnelor.phoenix.bill.client.model.InvoiceBillMain;
import com.calnelor.phoenix.bill.client.model.InvoiceBillMainExt;
import com.calnelor.phoenix.bill.client.model.TargetSourceBillRelationInfo;
import com.calnelor.phoenix.bill.constant.enums.BillItemStatus;
import com.calnelor.phoenix.bill.constant.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.core.service.BillInvoiceService;
import com.calnelor.phoenix.bill.repository.dao.OrdAutoSalesbillDao;
import com.calnelor.phoenix.bill.repository.dao.OrdAutoSalesbillItemDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillItemDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdAutoSalesBillItemBatchDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillItemExtDao;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillExample;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample;
import com.calnelor.phoenix.bill.repository.model.modelext.OrdSalesbillItemExtBatchNoUpdate;
import com.calnelor.phoenix.bill.repository.model.modelext.TargetSourceBillRelation;
import com.calnelor.phoenix.bill.utils.CommonTools;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.phoenix.esutils.bean.SearchSort;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.service.BaseService;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StopWatch;

/**
 * Invoice bill service implementation: builds invoice bill lists from sales bill data,
 * orders pre-invoice items, and clears batch numbers from sales bill items.
 */
@Service
public class BillInvoiceServiceImpl extends BaseService implements BillInvoiceService {
    @Autowired
    private OrdSalesbillDao ordSalesbillDao;

    @Autowired
    private OrdSalesbillItemDao ordSalesbillItemDao;

    @Autowired
    private OrdSalesbillItemExtDao ordSalesbillItemExtDao;

    @Autowired
    private OrdAutoSalesBillItemBatchDao ordAutoSalesBillItemBatchDao;

    @Autowired
    private OrdAutoSalesbillItemDao autoItemDao;

    @Autowired
    private OrdAutoSalesbillDao autoBillDao;

    private static final Logger logger = LoggerFactory.getLogger(BillInvoiceServiceImpl.class);

    private List<InvoiceBillMain> queryBillMainFromAuto(Long batchNo, SearchSort sort) {
        OrdAutoSalesbillItemExample itemExample = new OrdAutoSalesbillItemExample();
        itemExample.createCriteria().andBatchNoEqualTo(batchNo);
        boolean isDefault = false;
        if (sort != null) {
            String fieldName = sort.getFieldName();
            if (!CommonTools.isEmpty(fieldName)) {
                String field_name = CommonTools.camelToUnderline(fieldName);
                isDefault = true;
                String order = "0".equals(sort.getSort()) ? "ASC" : "DESC";
                // only plain column names go into the ORDER BY clause
                if (field_name != null && field_name.matches("\\w+")) {
                    itemExample.setOrderByClause(field_name + " " + order);
                }
            }
        }

        List<OrdAutoSalesbillItemEntity> itemList = autoItemDao.selectByExample(itemExample);
        if (CollectionUtils.isEmpty(itemList)) {
            return null;
        }
        List<Long> salesBillIdList = Lists.newArrayList();
        Map<Long, List<InvoiceBillItem>> invoiceBillItemMap = Maps.newHashMap();
        itemList.forEach(item -> {
            Long salesBillId = item.getSalesbillId();
            List<InvoiceBillItem> tmpList = Lists.newArrayList();
            if (!invoiceBillItemMap.containsKey(salesBillId)) {
                salesBillIdList.add(salesBillId);
                invoiceBillItemMap.put(salesBillId, tmpList);
            } else {
                tmpList = invoiceBillItemMap.get(salesBillId);
            }
            InvoiceBillItem invoiceBillItem = new InvoiceBillItem();
            BeanUtils.copyProperties(item, invoiceBillItem);
            tmpList.add(invoiceBillItem);
        });

        OrdAutoSalesbillExample example = new OrdAutoSalesbillExample();
        example.createCriteria().andSalesbillIdIn(salesBillIdList);
        // Each bill found here came from an item id, so its item list is never null.
        List<OrdAutoSalesbillEntity> billList = autoBillDao.selectByExample(example);

        List<InvoiceBillMain> resultList = Lists.newArrayList();
        billList.forEach(bill -> {
            InvoiceBillMain billMain = new InvoiceBillMain();
            BeanUtils.copyProperties(bill, billMain);
            billMain.setBillItems(invoiceBillItemMap.get(bill.getSalesbillId()));
            resultList.add(billMain);
        });
        return resultList;
    }

    /**
     * Returns null, not an empty list, when the batch has no live items or none of their bills is
     * live. Items that are abandoned, deleted or rejected are excluded, and so are bills that are
     * abandoned or have no effect.
     */
    private List<InvoiceBillMain> queryBillMain(Long batchNo, SearchSort sort) {
        StopWatch stopWatch = new StopWatch("start query batch");
        logger.info("查询单据信息，批次号{},sort{}", batchNo, JsonUtils.writeObjectToFastJson(sort));
        OrdSalesbillItemExample example = new OrdSalesbillItemExample();
        example.createCriteria().andBatchNoEqualTo(batchNo).andStatusNotIn(
                Lists.newArrayList(BillItemStatus.ABANDONED.value(), BillItemStatus.DELETED.value(),
                        BillItemStatus.REJECTED.value()));

        boolean isDefault = false;
        if (sort != null) {
            String fieldName = sort.getFieldName();
            if (!CommonTools.isEmpty(fieldName)) {
                isDefault = true;
                String field_name = CommonTools.camelToUnderline(fieldName);
                String order = "0".equals(sort.getSort()) ? "ASC" : "DESC";
                // only plain column names go into the ORDER BY clause
                if (field_name != null && field_name.matches("\\w+")) {
                    example.setOrderByClause(field_name + " " + order);
                }
            }
        }
        stopWatch.start("start query by batch-no");
        List<OrdSalesbillItemEntity> itemList = ordSalesbillItemDao.selectByExample(example);
        stopWatch.stop();
        if (CollectionUtils.isEmpty(itemList)) {
            return null;
        }
        // Only reached when the caller named a sort field; otherwise items keep plain query order.
        if (isDefault){
            itemList = sortPreInvoiceList(itemList, sort);
        }
        Map<Long, List<InvoiceBillItem>> invoiceBillItemMap = Maps.newHashMap();

        List<InvoiceBillMain> invoiceBillMainList = Lists.newArrayList();
        List<Long> salesBillIdList = Lists.newArrayList();
        stopWatch.start("start copy the field");

        for (OrdSalesbillItemEntity item : itemList) {
            Long salesBillId = item.getSalesbillId();
            List<InvoiceBillItem> tmpList = Lists.newArrayList();
            // The first item seen for a bill creates its list; later items of that bill append to
            // it, keeping query order.
            if (!invoiceBillItemMap.containsKey(salesBillId)) {
                salesBillIdList.add(salesBillId);
                invoiceBillItemMap.put(salesBillId, tmpList);
            } else {
                tmpList = invoiceBillItemMap.get(salesBillId);
            }
            InvoiceBillItem invoiceBillItem = new InvoiceBillItem();
            BeanUtils.copyProperties(item, invoiceBillItem);
            tmpList.add(invoiceBillItem);
        }
        stopWatch.stop();
        final OrdSalesbillExample salesbillExample = new OrdSalesbillExample();
        salesbillExample.createCriteria().andSalesbillIdIn(salesBillIdList).andStatusNotIn(Lists.newArrayList(
                SalesBillCatalog.ABANDONED.value(), SalesBillCatalog.NO_EFFECT.value()));
        stopWatch.start("start query by bill-id");
        List<OrdSalesbillEntity> salesbillEntities = ordSalesbillDao.selectByExample(salesbillExample);
        stopWatch.stop();
        if (CollectionUtils.isEmpty(salesbillEntities)) {
            return null;
        }
        // Result order follows the bill query, not the order in which bill ids were first seen
        // among the items.
        salesbillEntities.forEach(bill -> {
            InvoiceBillMain billMain = new InvoiceBillMain();
            BeanUtils.copyProperties(bill, billMain);
            billMain.setBillItems(invoiceBillItemMap.get(bill.getSalesbillId()));
            invoiceBillMainList.add(billMain);
        });

        // Timing is logged only on this path; the early null returns skip it.
        logger.info(stopWatch.prettyPrint());
        logger.info("共耗费秒数={}", stopWatch.getTotalTimeSeconds());

        return invoiceBillMainList;
    }
    /**
     * Regroups items so that each sales bill's items sit together. Bill order starts as the
     * reversed iteration order of a hash set of bill numbers. When a main sort field is given, the
     * bill query orders it instead, and items whose bill is abandoned or has no effect drop out of
     * the result. Cost grows with bills times items, since each bill scans the whole list.
     */
    public List<OrdSalesbillItemEntity> sortPreInvoiceList(List<OrdSalesbillItemEntity> itemEntities, SearchSort sort){
        final List<OrdSalesbillItemEntity>  list =  Lists.newArrayList();
        final List<Long> salesBillIds = itemEntities.stream().map(m->m.getSalesbillId()).collect(Collectors.toList());
        final Set<String> sets = itemEntities.stream().map(m->m.getSalesbillNo()).collect(Collectors.toSet());
        List<String> salesBillNos = Lists.newArrayList(sets);
        Collections.reverse(salesBillNos);
        if(sort.getMainSort() !=null && sort.getMainSort().getFieldName() !=null){
            final String mainSortFieldName = sort.getMainSort().getFieldName();
            final String mainSort = sort.getMainSort().getSort();
            final OrdSalesbillExample salesbillExample = new OrdSalesbillExample();
            salesbillExample.createCriteria().andSalesbillIdIn(salesBillIds).andStatusNotIn(Lists.newArrayList(
                    SalesBillCatalog.ABANDONED.value(), SalesBillCatalog.NO_EFFECT.value()));
            String field_name = CommonTools.camelToUnderline(mainSortFieldName);
            // "0" means ascending; any other value, null included, means descending.
            String order = "0".equals(mainSort) ? "ASC" : "DESC";
            // only plain column names go into the ORDER BY clause
            if (field_name != null && field_name.matches("\\w+")) {
                salesbillExample.setOrderByClause(field_name + " " + order);
            }
            List<OrdSalesbillEntity> salesbillEntities = ordSalesbillDao.selectByExample(salesbillExample);
            salesBillNos = salesbillEntities.stream().map(m->m.getSalesbillNo()).collect(Collectors.toList());
        }
        // Any field other than salesbillItemId keeps the incoming item order within a bill, which
        // is the database order from the item query.
        if(!sort.getFieldName().equals("salesbillItemId")){
            for(int i =0;i<salesBillNos.size();i++) {
                final String salesBillNo = salesBillNos.get(i);
                List<OrdSalesbillItemEntity> items  = Lists.newArrayList();
                itemEntities.stream().forEach(m->{
                    if(m.getSalesbillNo().equals(salesBillNo)){
                        items.add(m);
                    }
                });
                list.addAll(items);
            }
        }else{
            for(int i =0;i<salesBillNos.size();i++) {
                final String salesBillNo = salesBillNos.get(i);
                List<OrdSalesbillItemEntity> items  = Lists.newArrayList();
                itemEntities.stream().forEach(m->{
                    if(m.getSalesbillNo().equals(salesBillNo)){
                        items.add(m);
                    }
                });
                // Within a bill, items are ordered by item number ascending, whatever direction
                // the sort asked for.
                Collections.sort(items, new Comparator<OrdSalesbillItemEntity>() {
                    @Override
                    public int compare(OrdSalesbillItemEntity o1, OrdSalesbillItemEntity o2) {
                        return o1.getSalesbillItemNo().compareTo(o2.getSalesbillItemNo());
                    }
                });
                list.addAll(items);
            }
        }
        return list;
    }

    private List<InvoiceBillMain> generateBillMainList(List<OrdSalesbillEntity> entityList, final Long batchNo) {
        List<InvoiceBillMain> billList = Lists.newArrayList();
        entityList.forEach(entity -> {
            InvoiceBillMain billMain = new InvoiceBillMain();
            BeanUtils.copyProperties(entity, billMain);
            BillQueryItemResponse billQueryItemResponse = queryBillItemByBillId(entity.getSalesbillId(), batchNo);
            // On a non-OK response the bill keeps whatever items were copied from the entity.
            if (Response.OK.equals(billQueryItemResponse.getCode())) {
                billMain.setBillItems(billQueryItemResponse.getResult());
            }
            billList.add(billMain);
        });

        return billList;
    }

    private List<InvoiceBillMainExt> generateBillMainExtList(List<OrdSalesbillEntity> entityList) {
        List<InvoiceBillMainExt> billList = Lists.newArrayList();
        // A null or empty input yields an empty list, never null.
        if (!CollectionUtils.isEmpty(entityList)) {
            entityList.forEach(entity -> {
                InvoiceBillMainExt billMainExt = new InvoiceBillMainExt();
                BeanUtils.copyProperties(entity, billMainExt);
                billList.add(billMainExt);
            });
        }
        return billList;
    }

    private List<TargetSourceBillRelationInfo> generateTargetSourceBillRelationInfoList(
            List<TargetSourceBillRelation> relationList) {
        List<TargetSourceBillRelationInfo> relationInfoList = Lists.newArrayList();
        // A null or empty input yields an empty list, never null.
        if (!CollectionUtils.isEmpty(relationList)) {
            relationList.forEach(entity -> {
                TargetSourceBillRelationInfo relationInfo = new TargetSourceBillRelationInfo();
                BeanUtils.copyProperties(entity, relationInfo);
                relationInfoList.add(relationInfo);
            });
        }
        return relationInfoList;
    }

    /**
     * 删除预制发票后置处理接口.
     *
     * @param batchNoList 预制发票批次号列表
     */
    @Override
    public Response afterDeletePreInvoice(List<Long> batchNoList) {
        return clearSalesBillItemBatchNo(batchNoList, 2);
    }

    /**
     * 取消预制发票预览后置处理接口.
     *
     * @param batchNoList 预制发票批次号列表
     */
    @Override
    public Response afterCancelPreviewPreInvoice(List<Long> batchNoList) {
        return clearSalesBillItemBatchNo(batchNoList, 1);
    }


    /**
     * Resets every item of each batch to batch 0 with status NORMAL. A batch that fails or throws
     * is logged and skipped, and the loop goes on to the next one. type 1 labels the log as a
     * cancelled preview and any other value as a deletion.
     */
    private Response clearSalesBillItemBatchNo(List<Long> batchNoList, int type) {
        logger.info("{},批次号{}, 操作{}", type == 1 ? "取消预制发票预览" : "删除预制发票", batchNoList, type);
        StringBuilder buf = new StringBuilder();
        int code = Response.Fail;

        for (Long batchNo : batchNoList) {
            try {
                OrdSalesbillItemExample itemExample = new OrdSalesbillItemExample();
                itemExample.createCriteria().andBatchNoEqualTo(batchNo);
                List<OrdSalesbillItemEntity> itemList = ordSalesbillItemDao.selectByExample(itemExample);
                List<Long> itemIdList = Lists.newArrayList();
                itemList.forEach(item -> itemIdList.add(item.getSalesbillItemId()));
                if (CollectionUtils.isEmpty(itemIdList)) {
                    buf.append(batchNo).append("未查询到明细.");
                    // No update runs for this batch. Only a note is added to the message.
                    continue;
                }

                itemExample.clear();
                itemExample.createCriteria().andSalesbillItemIdIn(itemIdList);
                OrdSalesbillItemExtBatchNoUpdate ordSalesbillItemExtBatchNoUpdate = new OrdSalesbillItemExtBatchNoUpdate();
                ordSalesbillItemExtBatchNoUpdate.setAfterBatchNo(0L);
                ordSalesbillItemExtBatchNoUpdate.setAfterStatus(BillItemStatus.NORMAL.value());
                // Batch number and PRE_INVOICED go in as the pre values; 0 and NORMAL go in as the
                // after values, together with the item ids collected above.
                ordSalesbillItemExtBatchNoUpdate.setPreBatchNo(batchNo);
                ordSalesbillItemExtBatchNoUpdate.setPreStatus(BillItemStatus.PRE_INVOICED.value());
                ordSalesbillItemExtBatchNoUpdate.setSalesbillItemIdList(itemIdList);
                ordSalesbillItemExtBatchNoUpdate.setRuleId(0L);
                int retValue =
                        ordSalesbillItemExtDao.updateOrdSalesbillItemEntityBatchNoByIds(ordSalesbillItemExtBatchNoUpdate);
                buf.append(batchNo);
                if (retValue == itemList.size()) {
                    buf.append("重置成功");
                    // code becomes OK once any single batch resets all its items, and nothing
                    // later sets it back to Fail. Messages for every batch build up in one buffer
                    // that is returned together.
                    code = Response.OK;
                } else if (retValue == 0) {
                    buf.append("重置失败");
                } else {
                    // For example, 5 items with 3 updated gives "部分成功, 共:5, 成功:3, 失败:2".
                    buf.append("部分成功, 共:").append(itemIdList.size()).append(", 成功:").append(retValue)
                            .append(", 失败:").append(itemIdList.size() - retValue);
                }
                logger.info("重置预制发票结果{},批次号{},原因{}", code, batchNo, buf.toString());
                // Runs whether the item reset counted as full, partial or zero. A batch with no
                // items skips it through the continue above.
                ordAutoSalesBillItemBatchDao.updateOrdSalesbillItemEntityByBatchNo(batchNo);

                logger.info("删除预制发票成功{}", batchNo);

            } catch (Exception e) {
                logger.error("批次号{}重置单据明细失败.", batchNo, e);
            }
        }
        return Response.from(code, buf.toString());
    }

}
