package com.calnelor.phoenix.bill.services.impl;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.adapter.annotation.ReceiptAdapter;
import com.calnelor.phoenix.bill.client.api.adapter.model.OrdAutoSalesbillEntity;
import com.calnelor.phoenix.bill.client.enums.BillMergeType;
import com.calnelor.phoenix.bill.client.model.BillBatchQueryResponse;
import com.calnelor.phoenix.bill.client.model.BillInvoiceBatchQueryRequest;
import com.calnelor.phoenix.bill.client.model.BillQueryItemResponse;
import com.calnelor.phoenix.bill.client.model.BillQueryResponse;
import com.calnelor.phoenix.bill.client.model.InvoiceBillItem;
import com.calnelor.phoenix.bill.client.model.InvoiceBillMain;
import com.calnelor.phoenix.bill.client.model.VehicleVo;
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.converters.OrderMapper;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.InvoiceType;
import com.calnelor.phoenix.bill.core.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.repository.dao.OrdAutoSalesbillDao;
import com.calnelor.phoenix.bill.repository.dao.OrdAutoSalesbillItemDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillVehicleInfoDao;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillExample;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillVehicleInfoEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillVehicleInfoExample;
import com.calnelor.phoenix.bill.services.BillInvoiceService;
import com.calnelor.phoenix.bill.services.adapter.QueryAdapter;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.esutils.bean.SearchSort;
import com.calnelor.xplatframework.apimodel.BaseResponse;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.service.BaseService;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StopWatch;

@Service
public class BillInvoiceServiceImpl extends BaseService implements BillInvoiceService {

    @Autowired
    private BizOrderDataService bizOrderDataService;

    @Autowired
    private BizOrderItemDataService bizOrderItemDataService;

    @Autowired
    private OrdSalesbillVehicleInfoDao salesbillVehicleInfoDao;

    @Autowired
    private OrdAutoSalesbillItemDao autoItemDao;

    @Autowired
    private OrdAutoSalesbillDao autoBillDao;

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    QueryAdapter queryAdapter;

    @Autowired
    AdapterToBizorderProperties adapterToBizorderProperties;

    @Autowired
    private OrderMapper orderMapper;

    private static final Logger logger = LoggerFactory.getLogger(BillInvoiceServiceImpl.class);

    /**
     * Only items of this bill and batch that are still PRE_INVOICED move to INVOICED. The
     * selective update writes just status and updateTime. The bill flags and makeout status are
     * set on the passed object only, so the caller has to persist the bill.
     */
    public void handleAllMake(OrdSalesbillEntity bill, OrdSalesbillItemEntity item){
        bill.setUploadConfirmFlag(SalesBillCatalog.ALREADY_MAKE.value());
        bill.setReceiveConfirmFlag(SalesBillCatalog.ALREADY_MAKE.value());
        OrdSalesbillItemEntity updateItem = new OrdSalesbillItemEntity();
        updateItem.setStatus(BillItemStatus.INVOICED.value());
        updateItem.setUpdateTime(new Date());
        bizOrderItemDataService.updateByConditionSelective(
                updateItem,
                criteria -> criteria.andSalesbillIdEqualTo(item.getSalesbillId())
                        .andBatchNoEqualTo(item.getBatchNo())
                        .andStatusEqualTo(BillItemStatus.PRE_INVOICED.value()),
                item.getSellerTenantId());
        bill.setMakeoutStatus(2); // 已开具

    }

    @Override
    public BillQueryResponse queryBillByBatchNo(final Long batchNo) {
        List<InvoiceBillMain> resultList = queryBillMain(batchNo,null);
        // queryBillMain returns null rather than an empty list when nothing matches, and isEmpty
        // treats both the same.
        if (CollectionUtils.isEmpty(resultList)) {
            return BillQueryResponse.fail(CommonTools.format("根据批次号{}未查询到", batchNo));
        }

        BillQueryResponse response = new BillQueryResponse();
        response.setCode(BaseResponse.OK);
        response.setResult(resultList);

        return response;
    }


    @Override
    @ReceiptAdapter(adapterName = "mainItemListByBatchNo")
    public BillQueryItemResponse queryBillItemBatchNo(Long batchNo)
    {

        // When the adapter is enabled for the current user, the query goes to the adapter and the
        // local tables are not read.
        if(adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get()))
        {
            return queryAdapter.queryBillItemBatchNo(batchNo);
        }

        BillQueryItemResponse response = new BillQueryItemResponse();
        try
        {
            logger.info("查询单据信息，批次号{}", batchNo);
            List<OrdSalesbillItemEntity> itemList = bizOrderItemDataService.selectByCondition(
                    criteria -> criteria.andBatchNoEqualTo(batchNo)
                            .andStatusNotIn(Lists.newArrayList(
                                    BillItemStatus.ABANDONED.value(),
                                    BillItemStatus.DELETED.value(),
                                    BillItemStatus.REJECTED.value()
                            )),
                    // 多租户过滤
                    (Long)Optional.ofNullable(userInfoHolder.get())
                            .map(UserInfo::getGroupId)
                            .filter(r->r>0)
                            .orElse(null)
            );
            logger.info("selectByExample，itemList:{}", itemList);
            List<InvoiceBillItem> invoiceBillItems = Lists.newArrayList();
            for (OrdSalesbillItemEntity ordSalesbillItemEntity : itemList) {
                InvoiceBillItem invoiceBillItem = new InvoiceBillItem();
                BeanUtils.copyProperties(ordSalesbillItemEntity, invoiceBillItem);
                invoiceBillItems.add(invoiceBillItem);
            }

            response.setResult(invoiceBillItems);

            response.setCode(BaseResponse.OK);
        } catch (Exception e) {
            response.setCode(BaseResponse.Fail);
            response.setMessage("查询单据明细异常：" + e.getMessage());
        }

        return response;
    }



    @Override
    @ReceiptAdapter(adapterName = "mainBatchListByBatchNo")
    public BillBatchQueryResponse queryBillByBatchNo(final BillInvoiceBatchQueryRequest request) {
        logger.info("queryBillByBatchNo request:{}", JsonUtils.writeObjectToFastJson(request));
        if (Objects.isNull(request) || CollectionUtils.isEmpty(request.getQueryParamsList())) {
            return BillBatchQueryResponse.fail(null, "参数有误." + JsonUtils.writeObjectToFastJson(request));
        }

        Map<Long, List<InvoiceBillMain>> resultMap = Maps.newHashMap();
        List<Long> batchNoList = Lists.newArrayList();
        request.getQueryParamsList().forEach(params -> {
            batchNoList.add(params.getBatchNo());
            List<InvoiceBillMain> list = queryBillMain(params.getBatchNo(),request.getSort(),params.getMergeType());
            // Only batches with bills enter the map, and a repeated batch number overwrites the
            // earlier entry. batchNoList still echoes every requested batch number. Because
            // queryBillMain returns null when nothing is found, isEmpty is used rather than a size
            // check.
            if (!CollectionUtils.isEmpty(list)) {
                resultMap.put(params.getBatchNo(), list);
            }
        });

        // The call fails only when no batch found anything. A partial hit is returned as ok.
        if (CollectionUtils.isEmpty(resultMap)) {
            return BillBatchQueryResponse.fail(batchNoList, "根据批次号未查询到单据信息");
        }

        return BillBatchQueryResponse.ok(batchNoList, "", resultMap);
    }

    private List<InvoiceBillMain> queryBillMain(final Long batchNo,SearchSort sort, int mergeType){
        // Any merge type other than NONE reads the auto-merged bill and item tables.
        if(mergeType == BillMergeType.NONE.value()){
            return queryBillMain(batchNo, sort);
        }else{
            return queryBillMainFromAuto(batchNo, sort);
        }
    }

    private List<InvoiceBillMain> queryBillMainFromAuto(Long batchNo, SearchSort sort) {
        OrdAutoSalesbillItemExample itemExample = new OrdAutoSalesbillItemExample();
        itemExample.createCriteria().andBatchNoEqualTo(batchNo);
        boolean isDefault = false;
        if(sort != null) {
            // The field name is concatenated into SQL, so the pattern check must stay before
            // camelToUnderline. A name that fails the check is ignored and the query keeps its
            // default order.
            String fieldName = sort.getFieldName();
            // 排序字段直接拼入SQL，只接受字母、数字和下划线
            if (!CommonTools.isEmpty(fieldName) && fieldName.matches("[A-Za-z0-9_]+")) {
                String field_name = CommonTools.camelToUnderline(fieldName);
                isDefault = true;
                // A sort value of "0" gives ASC. Any other value, null included, gives DESC.
                String order = "0".equals(sort.getSort()) ? "ASC" : "DESC";
                itemExample.setOrderByClause(field_name + " " + order);
            }
        }
        List<OrdAutoSalesbillItemEntity> itemList = autoItemDao.selectByExample(itemExample);
        if(CollectionUtils.isEmpty(itemList)){
            return null;
        }

        List<Long> salesBillIdList = Lists.newArrayList();
        Map<Long, List<InvoiceBillItem>> invoiceBillItemMap = Maps.newHashMap();
        // Same grouping as in queryBillMain: each bill id is kept once, in the order of first
        // appearance. The result order follows the bill query, and bills without an auto bill row
        // are left out.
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


    private List<InvoiceBillMain> queryBillMain(final Long batchNo,SearchSort sort) {
        StopWatch stopWatch = new StopWatch("start query batch");
        logger.info("查询单据信息，批次号{},sort{}", batchNo, JsonUtils.writeObjectToFastJson(sort));
        boolean isDefault = false;
        String orderByClause = null;
        if(sort != null) {
            String fieldName = sort.getFieldName();
            // 排序字段直接拼入SQL，只接受字母、数字和下划线
            if (!CommonTools.isEmpty(fieldName) && fieldName.matches("[A-Za-z0-9_]+")) {
                isDefault = true;
                String field_name = CommonTools.camelToUnderline(fieldName);
                // A sort value of "0" gives ASC. Any other value, null included, gives DESC.
                String order = "0".equals(sort.getSort()) ? "ASC" : "DESC";
                orderByClause = field_name + " " + order;
            }
        }

        // 多租户过滤
        stopWatch.start("start query by batch-no");
        // With no user, or a group id of zero or less, null is passed instead of a group id.
        Long sellerGroupId = (Long)Optional.ofNullable(userInfoHolder.get())
                .map(UserInfo::getGroupId)
                .filter(r->r>0)
                .orElse(null);

        List<OrdSalesbillItemEntity> itemList = bizOrderItemDataService.selectByConditionWithSort(
                criteria -> criteria.andBatchNoEqualTo(batchNo)
                        .andStatusNotIn(Lists.newArrayList(
                                BillItemStatus.ABANDONED.value(),
                                BillItemStatus.DELETED.value(),
                                BillItemStatus.REJECTED.value()
                        )),
                orderByClause,
                sellerGroupId

        );
        stopWatch.stop();
        if(CollectionUtils.isEmpty(itemList)){
            return null;
        }

        // 预开单排序
        if(isDefault){
            itemList = sortPreInvoiceList(itemList, sort);
        }

        Map<Long, List<InvoiceBillItem>> invoiceBillItemMap = Maps.newHashMap();
        List<InvoiceBillMain> invoiceBillMainList = Lists.newArrayList();
        List<Long> salesBillIdList = Lists.newArrayList();
        stopWatch.start("start copy the field");
        for(OrdSalesbillItemEntity item: itemList){
            Long salesBillId = item.getSalesbillId();
            List<InvoiceBillItem> tmpList = Lists.newArrayList();
            if(!invoiceBillItemMap.containsKey(salesBillId)){
                salesBillIdList.add(salesBillId);
                invoiceBillItemMap.put(salesBillId, tmpList);
            }else{
                tmpList = invoiceBillItemMap.get(salesBillId);
            }
            InvoiceBillItem invoiceBillItem = new InvoiceBillItem();
            BeanUtils.copyProperties(item,invoiceBillItem);
            tmpList.add(invoiceBillItem);
        }
        stopWatch.stop();
        stopWatch.start("start query by bill-id");
        List<OrdSalesbillEntity> salesbillEntities = bizOrderDataService.selectByCondition(
                criteria -> criteria.andSalesbillIdIn(salesBillIdList)
                        .andStatusNotIn(Lists.newArrayList(
                                SalesBillStatus.INVALID.value(),
                                SalesBillStatus.DELETED.value()
                        )),
                sellerGroupId
        );
        stopWatch.stop();
        if(CollectionUtils.isEmpty(salesbillEntities)){
            return null;
        }
        //验证是否是车票，根据第一个判断
        OrdSalesbillEntity entity = salesbillEntities.get(0);
        // 车票信息
        Map<Long,OrdSalesbillVehicleInfoEntity> vehicleMap = new HashMap<>();
        if(StringUtils.equals(entity.getInvoiceType(), InvoiceType.VEHICLE.value())) {
            OrdSalesbillVehicleInfoExample vehicleInfoExample = new OrdSalesbillVehicleInfoExample();
            vehicleInfoExample.createCriteria().andSalesbillIdIn(salesBillIdList);
            List<OrdSalesbillVehicleInfoEntity> vehicleInfoEntities = salesbillVehicleInfoDao.selectByExample(vehicleInfoExample);
            // This mapping needs at most one vehicle row per bill id, because Collectors.toMap
            // throws IllegalStateException on a duplicate key.
            vehicleMap = vehicleInfoEntities.stream().collect(Collectors.toMap(OrdSalesbillVehicleInfoEntity::getSalesbillId,v->v));

        }
        // The bills come back in the order of the bill query, not the item order. The item sort
        // only decides the order inside each bill. Items whose bill is INVALID or DELETED were
        // filtered out above, so they are dropped here.
        for (OrdSalesbillEntity bill: salesbillEntities){
            InvoiceBillMain billMain = new InvoiceBillMain();
            BeanUtils.copyProperties(bill,billMain);
            billMain.setBillItems(invoiceBillItemMap.get(bill.getSalesbillId()));
            OrdSalesbillVehicleInfoEntity vehicleInfoEntity = vehicleMap.get(bill.getSalesbillId());
            if(vehicleInfoEntity != null) {
                VehicleVo vehicleVo = new VehicleVo();
                BeanUtils.copyProperties(vehicleInfoEntity, vehicleVo);
                billMain.setVehicleVo(vehicleVo);
            }
            invoiceBillMainList.add(billMain);
        }
        logger.info(stopWatch.prettyPrint());
        logger.info("共耗费秒数={}", stopWatch.getTotalTimeSeconds());

        return invoiceBillMainList;
    }



    /**
     * 预开单排序
     */

    public List<OrdSalesbillItemEntity> sortPreInvoiceList(List<OrdSalesbillItemEntity> itemEntities, SearchSort sort){
        List<OrdSalesbillItemEntity> list = Lists.newArrayList();
        List<Long> salesBillIds = itemEntities.stream().map(m -> m.getSalesbillId()).collect(Collectors.toList());
        Set<String> sets = itemEntities.stream().map(m -> m.getSalesbillNo()).collect(Collectors.toSet());
        List<String> salesBillNos = Lists.newArrayList(sets);
        // Without a usable main sort, the bill order is the iteration order of this set of
        // distinct bill numbers, reversed.
        Collections.reverse(salesBillNos);
        //主单的排序不为空按主单的排序，排序字段只接受字母、数字和下划线
        if(sort.getMainSort() != null && sort.getMainSort().getFieldName() != null
                && sort.getMainSort().getFieldName().matches("[A-Za-z0-9_]+")){
            String mainSortFieldName = sort.getMainSort().getFieldName();
            String mainSort = sort.getMainSort().getSort();
            String field_name = CommonTools.camelToUnderline(mainSortFieldName);
            String order = "0".equals(mainSort) ? "ASC" : "DESC";
            //父按条件排
            List<OrdSalesbillEntity> salesbillEntities = bizOrderDataService.selectByConditionWithSort(
                    criteria -> criteria.andSalesbillIdIn(salesBillIds)
                            .andStatusNotIn(Lists.newArrayList(
                                    SalesBillCatalog.ABANDONED.value(),
                                    SalesBillCatalog.NO_EFFECT.value()
                            )),
                    field_name + " " + order,
                    itemEntities.get(0).getSellerTenantId()
            );
            //组装sort list
            salesBillNos = salesbillEntities.stream().map(m -> m.getSalesbillNo()).collect(Collectors.toList());
        }
        //子不排序时所有的拼在一起
        if(!"salesbillItemId".equals(sort.getFieldName())){
            for (String salesBillNo :salesBillNos){
                List<OrdSalesbillItemEntity> items = Lists.newArrayList();
                itemEntities.stream().forEach(m -> {if(m.getSalesbillNo().equals(salesBillNo)){items.add(m);}});
                list.addAll(items);
            }
        }else{
            for(int i = 0; i < salesBillNos.size(); i ++){
                String salesBillNo = salesBillNos.get(i);
                List<OrdSalesbillItemEntity> items = Lists.newArrayList();
                itemEntities.stream().forEach(m -> {if(m.getSalesbillNo().equals(salesBillNo)){items.add(m);}});

                // When the item sort field is salesbillItemId, items are reordered by
                // salesbillItemNo in ascending order, whatever direction was requested. A null
                // item number makes compareTo throw.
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


    private List<InvoiceBillMain> generateBillMainList(List<OrdSalesbillEntity> entityList,
                                                       final Long batchNo,
                                                       Long sellerGroupId) {
        List<InvoiceBillMain> billList = Lists.newArrayList();
        // Unlike queryBillMain, this returns an empty list rather than null when there is no
        // input.
        if(CollectionUtils.isEmpty(entityList)){
            return billList;
        }

        List<Long> billIds = entityList.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());
        OrdSalesbillEntity salesbillEntity = entityList.get(0);
        Map<Long, List<OrdSalesbillVehicleInfoEntity>> vehicleMap = new HashMap<>();
        // Whether vehicle rows are loaded depends only on the first bill's invoice type.
        if(StringUtils.equals(InvoiceType.VEHICLE.value(),salesbillEntity.getInvoiceType())) {
            vehicleMap = queryVehicleInfo(billIds);
        }
        Map<Long, List<InvoiceBillItem>> itemMap = queryBillItemByBillIdBatch(billIds, batchNo,sellerGroupId);

        final Map<Long, List<OrdSalesbillVehicleInfoEntity>> finalVehicleMap = vehicleMap;
        entityList.forEach(entity->{
            InvoiceBillMain billMain = new InvoiceBillMain();
            BeanUtils.copyProperties(entity,billMain);
            List<OrdSalesbillVehicleInfoEntity> vehicleInfoList = finalVehicleMap.getOrDefault(entity.getSalesbillId(), Lists.newArrayList());
            Map<Long, VehicleVo> itemIdVehicleMap = Maps.newHashMap();
            if(org.apache.commons.collections4.CollectionUtils.isNotEmpty(vehicleInfoList)){
                List<VehicleVo> list = vehicleInfoList.stream().map(orderMapper::convert).collect(Collectors.toList());
                // Vehicle rows are matched to items by salesbillItemId. Rows with a null or
                // non-positive item id are skipped, and for a duplicate item id the first row is
                // kept.
                itemIdVehicleMap.putAll(list.stream().
                        filter(r->Objects.nonNull(r.getSalesbillItemId()) && r.getSalesbillItemId()>0)
                        .collect(Collectors.toMap(VehicleVo::getSalesbillItemId, r->r, (a,b)->a)));
                // The bill-level vehicle is always the first converted row, whether or not that
                // row is also linked to an item.
                billMain.setVehicleVo(list.get(0));  // 取第一条
            }
            billMain.setBillItems(itemMap.get(entity.getSalesbillId()));
            Optional.ofNullable(billMain.getBillItems())
                    .ifPresent(items-> items.forEach(r-> {
                        // Items without a matching vehicle row keep whatever VehicleVo they
                        // already had.
                        VehicleVo vehicleVo = itemIdVehicleMap.get(r.getSalesbillItemId());
                        if(Objects.nonNull(vehicleVo)){
                            r.setVehicleVo(vehicleVo);
                        }
                    }));
            billList.add(billMain);
        });
        return billList;
    }

    private Map<Long, List<OrdSalesbillVehicleInfoEntity>> queryVehicleInfo(List<Long> billIds) {
        OrdSalesbillVehicleInfoExample example = new OrdSalesbillVehicleInfoExample();
        example.createCriteria().andSalesbillIdIn(billIds);
        List<OrdSalesbillVehicleInfoEntity> vehicleInfoEntities = salesbillVehicleInfoDao.selectByExample(example);
        // When no rows are found this returns an empty map, never null, so callers can use
        // getOrDefault without a null check. Bills with no vehicle rows have no key in the map.
        if(CollectionUtils.isEmpty(vehicleInfoEntities)){
            return Maps.newHashMap();
        }
        return vehicleInfoEntities.stream().collect(Collectors.groupingBy(OrdSalesbillVehicleInfoEntity::getSalesbillId));
    }
}
