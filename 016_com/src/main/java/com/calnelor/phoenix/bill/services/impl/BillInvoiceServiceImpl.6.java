package com.calnelor.phoenix.bill.services.impl;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.adapter.annotation.ReceiptAdapter;
import com.calnelor.phoenix.bill.client.model.BillAutoItemResponse;
import com.calnelor.phoenix.bill.client.model.BillQueryResponse;
import com.calnelor.phoenix.bill.client.model.InvoiceMatchedBillRequest;
import com.calnelor.phoenix.bill.client.model.OrdAutoSalesbillItemWithOriginVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.core.enums.BillInvoiceRelationStatus;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.UsingStatus;
import com.calnelor.phoenix.bill.repository.dao.OrdAutoSalesbillItemRalationDao;
import com.calnelor.phoenix.bill.repository.dao.OrdNotusingBillAndInvoiceRelationsDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdAutoSalesBillItemBatchDao;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationEntity;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationExample;
import com.calnelor.phoenix.bill.repository.model.OrdNotusingBillAndInvoiceRelationsEntity;
import com.calnelor.phoenix.bill.repository.model.OrdNotusingBillAndInvoiceRelationsExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceEntity;
import com.calnelor.phoenix.bill.services.BillInvoiceService;
import com.calnelor.phoenix.bill.services.adapter.QueryAdapter;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderMatchedInvoiceDataService;
import com.calnelor.phoenix.bill.services.engine.QueryEngineService;
import com.calnelor.phoenix.bill.services.engine.common.EngineConfig;
import com.calnelor.phoenix.bill.services.engine.common.UtilsKt;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.seller.invoice.client.model.DetailInfo;
import com.calnelor.seller.invoice.client.model.NoticeBillReleaseMsg;
import com.calnelor.xplatframework.apimodel.BaseResponse;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.service.BaseService;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * Bill and invoice lookups and updates. Several public methods first hand the call to the engine
 * service or to the query adapter, and only use the local data services when neither applies.
 */
@Service
public class BillInvoiceServiceImpl extends BaseService implements BillInvoiceService {
    @Autowired
    private BizOrderDataService bizOrderDataService;
    @Autowired
    private BizOrderItemDataService bizOrderItemDataService;
    @Autowired
    private OrdAutoSalesBillItemBatchDao ordAutoSalesBillItemBatchDao;
    @Autowired
    private IDGenerator iDGenerator;
    @Autowired
    private BizOrderMatchedInvoiceDataService bizOrderMatchedInvoiceDataService;
    @Autowired
    private OrdAutoSalesbillItemRalationDao ordAutoSalesbillItemRalationDao;
    @Autowired
    private OrdNotusingBillAndInvoiceRelationsDao ordNotusingBillAndInvoiceRelationsDao;
    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;
    @Autowired
    QueryAdapter queryAdapter;
    @Autowired
    AdapterToBizorderProperties adapterToBizorderProperties;
    @Autowired
    private QueryEngineService queryEnqineService;
    @Autowired
    private EngineConfig engineConfig;
    private static final Logger logger = LoggerFactory.getLogger(BillInvoiceServiceImpl.class);

    // priceMethod 1 keeps the unit price with tax; otherwise the unit price without tax is kept
    private void getNewquantity(OrdSalesbillItemEntity itemEntity, int priceMethod) {
        if (priceMethod == 1) {
            BigDecimal quantity = itemEntity.getAmountWithTax().divide(itemEntity.getUnitPriceWithTax(), 6, 4);
            BigDecimal unitPrice = itemEntity.getAmountWithoutTax().divide(quantity, 15, 4);
            itemEntity.setUnitPrice(unitPrice);
            itemEntity.setQuantity(quantity);
        } else {
            BigDecimal quantity = itemEntity.getAmountWithoutTax().divide(itemEntity.getUnitPrice(), 6, 4);
            BigDecimal unitPriceWithTax = itemEntity.getAmountWithTax().divide(quantity, 15, 4);
            itemEntity.setUnitPriceWithTax(unitPriceWithTax);
            itemEntity.setQuantity(quantity);
        }
    }

    /**
     * Only items still in the given batch are returned, so a detail whose item has left the batch
     * is dropped from the result.
     */
    private List<OrdSalesbillItemEntity> queryItemList(long batchNo, List<DetailInfo> detailInfoList,
            Long sellerGroupId) {
        List<Long> itemIdList = Lists.newArrayList();
        detailInfoList.forEach(detailInfo -> itemIdList.add(detailInfo.getSalesBillItemId()));
        return bizOrderItemDataService.selectByCondition(criteria -> criteria.andSalesbillItemIdIn(itemIdList)
                .andBatchNoEqualTo(batchNo), sellerGroupId);
    }

    @Override
    @ReceiptAdapter
    public Response updateBillItemRuleIdBatchNo(Long batchNo, Long ruleId) {
        // With the adapter open for the current user, the adapter answers and no local update
        // runs.
        if(adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())){
            return queryAdapter.updateBillItemRuleIdBatchNo(batchNo, ruleId);
        }else {
            Response response = new Response();
            try {
                logger.info("查询单据信息，批次号{}", batchNo);
                OrdSalesbillItemEntity ordSalesbillItemEntity = new OrdSalesbillItemEntity();
                ordSalesbillItemEntity.setRuleId(ruleId);
                // Only ruleId is set on the template entity. Items that are abandoned, deleted or
                // rejected keep their old rule; this is the same status filter as byBatchNo.
                int num = bizOrderItemDataService.updateByConditionSelective(ordSalesbillItemEntity, criteria ->
                                criteria.andBatchNoEqualTo(batchNo)
                                        .andStatusNotIn(Lists.newArrayList(BillItemStatus.ABANDONED.value(), BillItemStatus.DELETED.value(), BillItemStatus.REJECTED.value()))
                        , Long.valueOf(userInfoHolder.get().getGroupId()));
                logger.info("updateByExample，num:{}", num);
                // The result is the number of rows updated. Any exception becomes a Fail response
                // with its message rather than being rethrown.
                response.setResult(num);
                response.setCode(BaseResponse.OK);
            } catch (Exception e) {
                response.setCode(BaseResponse.Fail);
                response.setMessage("更新批次【" + batchNo + "】：规则ID异常" + e.getMessage());
            }
            return response;
        }
    }

    @Override
    public void revertBillItem(NoticeBillReleaseMsg noticeBillMsg) {
        ArrayList<Long> itemIds = Lists.newArrayList();
        noticeBillMsg.getDetailInfoList().forEach(detail -> itemIds.add(detail.getSalesBillItemId()));
        Long sellerGroupId = Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId)
                .filter(groupId -> groupId > 0).orElse(null);
        List<OrdSalesbillItemEntity> itemList = bizOrderItemDataService.selectByItemIdList(itemIds,sellerGroupId);
        // One entity per item id. If a message repeats an id, the second detail subtracts again
        // from the same already reduced object.
        HashMap<Long, OrdSalesbillItemEntity> itemEntityMap = Maps.newHashMap();
        List<Long> billIdList = Lists.newArrayList();
        itemList.forEach(item -> {
            itemEntityMap.put(item.getSalesbillItemId(), item);
            billIdList.add(item.getSalesbillId());
        });
        List<OrdSalesbillEntity> billList = bizOrderDataService.selectBySalesbillIdList(billIdList, sellerGroupId);
        HashMap<Long, OrdSalesbillEntity> billMap = Maps.newHashMap();
        billList.forEach(bill -> billMap.put(bill.getSalesbillId(), bill));
        // Each released detail splits its item in two: a new item holding the released amounts,
        // and the original item keeping the remainder. Example: an item of amountWithTax 1130
        // released by 330 becomes a new item of 330 and an original of 800. Every detail id must
        // have been found above, or billItem is null here and this throws.
        for (DetailInfo detailInfo : noticeBillMsg.getDetailInfoList()) {
            OrdSalesbillItemEntity billItem = itemEntityMap.get(detailInfo.getSalesBillItemId());
            OrdSalesbillEntity ordSalesbillEntity = billMap.get(billItem.getSalesbillId());
            OrdSalesbillItemEntity genItem = new OrdSalesbillItemEntity();
            // The copy also brings the original's id, batch and status; the lines below reset them
            // before insert.
            BeanUtils.copyProperties(billItem, genItem);
            genItem.setStatus(1);
            genItem.setBatchNo(0L);
            genItem.setAlreadyAmountWithoutTax(BigDecimal.ZERO);
            genItem.setAlreadyAmountWithTax(BigDecimal.ZERO);
            genItem.setAlreadyTaxAmount(BigDecimal.ZERO);
            // The three main amounts are taken from the detail as they are, while the discount and
            // prepay fields are zero-filled when null.
            genItem.setAmountWithTax(detailInfo.getAmountWithTax());
            genItem.setTaxAmount(detailInfo.getTaxAmount());
            genItem.setAmountWithoutTax(detailInfo.getAmountWithoutTax());
            genItem.setInnerDiscountTax(zeroWhenNull(detailInfo.getInnerDiscountTax()));
            genItem.setInnerDiscountWithoutTax(zeroWhenNull(detailInfo.getInnerDiscountWithoutTax()));
            genItem.setInnerDiscountWithTax(zeroWhenNull(detailInfo.getInnerDiscountWithTax()));
            genItem.setInnerPrepayAmountTax(zeroWhenNull(detailInfo.getInnerPrepayAmountTax()));
            genItem.setInnerPrepayAmountWithoutTax(zeroWhenNull(detailInfo.getInnerPrepayAmountWithoutTax()));
            genItem.setInnerPrepayAmountWithTax(zeroWhenNull(detailInfo.getInnerPrepayAmountWithTax()));
            genItem.setOutterPrepayAmountTax(zeroWhenNull(detailInfo.getOutterPrepayAmountTax()));
            genItem.setOutterPrepayAmountWithoutTax(zeroWhenNull(detailInfo.getOutterPrepayAmountWithoutTax()));
            genItem.setOutterPrepayAmountWithTax(zeroWhenNull(detailInfo.getOutterPrepayAmountWithTax()));
            genItem.setOutterDiscountTax(zeroWhenNull(detailInfo.getOutterDiscountTax()));
            genItem.setOutterDiscountWithoutTax(zeroWhenNull(detailInfo.getOutterDiscountWithoutTax()));
            genItem.setOutterDiscountWithTax(zeroWhenNull(detailInfo.getOutterDiscountWithTax()));

            // The subtraction runs on the loaded entity, so the remainder written back below is
            // the original minus exactly what was copied into genItem.
            billItem.setAmountWithoutTax(billItem.getAmountWithoutTax().subtract(zeroWhenNull(detailInfo.getAmountWithoutTax())));
            billItem.setTaxAmount(billItem.getTaxAmount().subtract(zeroWhenNull(detailInfo.getTaxAmount())));
            billItem.setAmountWithTax(billItem.getAmountWithTax().subtract(zeroWhenNull(detailInfo.getAmountWithTax())));
            billItem.setInnerDiscountTax(billItem.getInnerDiscountTax().subtract(zeroWhenNull(detailInfo.getInnerDiscountTax())));
            billItem.setInnerDiscountWithoutTax(billItem.getInnerDiscountWithoutTax().subtract(zeroWhenNull(detailInfo.getInnerDiscountWithoutTax())));
            billItem.setInnerDiscountWithTax(billItem.getInnerDiscountWithTax().subtract(zeroWhenNull(detailInfo.getInnerDiscountWithTax())));
            billItem.setInnerPrepayAmountTax(billItem.getInnerPrepayAmountTax().subtract(zeroWhenNull(detailInfo.getInnerPrepayAmountTax())));
            billItem.setInnerPrepayAmountWithoutTax(billItem.getInnerPrepayAmountWithoutTax().subtract(zeroWhenNull(detailInfo.getInnerPrepayAmountWithoutTax())));
            billItem.setInnerPrepayAmountWithTax(billItem.getInnerPrepayAmountWithTax().subtract(zeroWhenNull(detailInfo.getInnerPrepayAmountWithTax())));
            billItem.setOutterPrepayAmountTax(billItem.getOutterPrepayAmountTax().subtract(zeroWhenNull(detailInfo.getOutterPrepayAmountTax())));
            billItem.setOutterPrepayAmountWithoutTax(billItem.getOutterPrepayAmountWithoutTax().subtract(zeroWhenNull(detailInfo.getOutterPrepayAmountWithoutTax())));
            billItem.setOutterPrepayAmountWithTax(billItem.getOutterPrepayAmountWithTax().subtract(zeroWhenNull(detailInfo.getOutterPrepayAmountWithTax())));
            billItem.setOutterDiscountTax(billItem.getOutterDiscountTax().subtract(zeroWhenNull(detailInfo.getOutterDiscountTax())));
            billItem.setOutterDiscountWithoutTax(billItem.getOutterDiscountWithoutTax().subtract(zeroWhenNull(detailInfo.getOutterDiscountWithoutTax())));
            billItem.setOutterDiscountWithTax(billItem.getOutterDiscountWithTax().subtract(zeroWhenNull(detailInfo.getOutterDiscountWithTax())));

            this.getNewquantity(genItem, ordSalesbillEntity.getPriceMethod());
            // A fresh id is required here, because genItem still carries the original item's id
            // from the copy.
            genItem.setSalesbillItemId(iDGenerator.nextId());
            bizOrderItemDataService.insert(genItem);

            BigDecimal discount = zeroWhenNull(billItem.getInnerDiscountWithTax()).
                    add(zeroWhenNull(billItem.getOutterDiscountWithTax())).
                    add(zeroWhenNull(billItem.getInnerPrepayAmountWithTax())).
                    add(zeroWhenNull(billItem.getOutterPrepayAmountWithTax()));
            // An item whose whole amount with tax was released is set to status 0 and taken out of
            // its batch.
            if (billItem.getAmountWithTax().compareTo(BigDecimal.ZERO) == 0) {
                billItem.setStatus(0);
                billItem.setBatchNo(0L);
            }
            this.getNewquantity(billItem, ordSalesbillEntity.getPriceMethod());
            // Each item is written back one at a time inside the loop, right after its split-off
            // item is inserted.
            bizOrderItemDataService.batchUpdateBillItemAlreadyMakeOutAmountAndStatus(Lists.newArrayList(billItem));
        }
    }

    @Override
    @ReceiptAdapter
    public BillAutoItemResponse queryAutoBillItem(Long batchNo) {
        UserInfo userInfo = userInfoHolder.get();
        //双轮引擎兼容处理
        if(UtilsKt.isEngineModelA(userInfo.getGroupId(), Lists.newArrayList(batchNo)) && !engineConfig.isEngineModelB(userInfo.getGroupId())){
            return queryEnqineService.queryAutoBillItem(batchNo, userInfo.getGroupId());
        }
        if(adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())){
            return queryAdapter.queryAutoBillItem(batchNo);
        }else {
            List<OrdAutoSalesbillItemEntity> ordAutoSalesbillItemEntities = ordAutoSalesBillItemBatchDao.selectMergeResultByZeroAmount(batchNo);
            BillAutoItemResponse response = new BillAutoItemResponse();
            List<OrdAutoSalesbillItemWithOriginVO> voList = Lists.newArrayList();
            // One relation query and one item query run per merged item, so the cost grows with
            // the number of merged items.
            ordAutoSalesbillItemEntities.forEach(autoItem -> {
                        OrdAutoSalesbillItemWithOriginVO vo = new OrdAutoSalesbillItemWithOriginVO();
                        BeanUtils.copyProperties(autoItem, vo);
                        OrdAutoSalesbillItemRalationExample example = new OrdAutoSalesbillItemRalationExample();
                        example.createCriteria().andAutoSalesBillItemIdEqualTo(autoItem.getSalesbillItemId());
                        List<OrdAutoSalesbillItemRalationEntity> ordAutoSalesbillItemRalationEntities = ordAutoSalesbillItemRalationDao.selectByExample(example);
                        List<Long> itemIds = ordAutoSalesbillItemRalationEntities.stream().map(OrdAutoSalesbillItemRalationEntity::getOriginSalesBillItemId).collect(Collectors.toList());
                        // Origin items are narrowed to the current user's group, and userInfo must
                        // not be null here.
                        List<OrdSalesbillItemEntity> ordSalesbillItemEntities = bizOrderItemDataService.selectByItemIdList(itemIds, userInfo.getGroupId());
                        List<OrdSalesbillItemVO> originalVoList = Lists.newArrayList();
                        for (OrdSalesbillItemEntity entity : ordSalesbillItemEntities) {
                            OrdSalesbillItemVO originVo = new OrdSalesbillItemVO();
                            BeanUtils.copyProperties(entity, originVo);
                            originalVoList.add(originVo);
                        }
                        vo.setOriginalItemVoList(originalVoList);
                        voList.add(vo);
                    }
            );
            response.setResult(voList);
            return response;
        }
    }

    @Override
    public BillQueryResponse queryInvoiceMatchedBill(InvoiceMatchedBillRequest request) {
        BillQueryResponse response = new BillQueryResponse();
        if(Objects.isNull(request)){
            response.setCode(Response.Fail);
            response.setMessage("查询失败，请求参数为空");
            return response;
        }
        // At least one of invoiceId and invoiceIds is required; when both are given they are
        // merged into one id list.
        if(Objects.isNull(request.getInvoiceId()) && CollectionUtils.isEmpty(request.getInvoiceIds())){
            response.setCode(Response.Fail);
            response.setMessage("查询失败，请求参数为空");
            return response;
        }
        List<Long> invoiceIds = new ArrayList<>();
        if(!CollectionUtils.isEmpty(request.getInvoiceIds())){
            invoiceIds.addAll(request.getInvoiceIds());
        }
        if(Objects.nonNull(request.getInvoiceId())){
            invoiceIds.add(request.getInvoiceId());
        }
        //默认是关联状态
        Integer usingStatus = Objects.nonNull(request.getUsingStatus()) ? request.getUsingStatus() : UsingStatus.USING.value();
        Long sellerGroupId = Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId)
            .filter(groupId -> groupId > 0).orElse(null);
        List<Long> salesBillIds = new ArrayList<>();
        //关联查询
        if(UsingStatus.USING.value().equals(usingStatus)){
            // The linked path reads matched-invoice rows in NORMAL status, narrowed by seller
            // group when one is known.
            List<OrdSalesbillMatchedInvoiceEntity> ordSalesbillMatchedInvoiceEntities = bizOrderMatchedInvoiceDataService.selectByCondition(criteria -> criteria.andInvoiceIdIn(invoiceIds)
                .andStatusEqualTo(BillInvoiceRelationStatus.NORMAL.value()),sellerGroupId);
            if(!CollectionUtils.isEmpty(ordSalesbillMatchedInvoiceEntities)){
                salesBillIds = ordSalesbillMatchedInvoiceEntities.stream().map(OrdSalesbillMatchedInvoiceEntity::getSalesbillId).collect(Collectors.toList());
            }
        }else{
            //非关联查询
            OrdNotusingBillAndInvoiceRelationsExample example = new OrdNotusingBillAndInvoiceRelationsExample();
            OrdNotusingBillAndInvoiceRelationsExample.Criteria criteria = example.createCriteria();
            criteria.andInvoiceIdIn(invoiceIds).andStatusEqualTo(BillInvoiceRelationStatus.NORMAL.value());
            //匹配方式
            if(Objects.nonNull(request.getMatchType())){
                criteria.andMatchTypeEqualTo(request.getMatchType());
            }
            List<OrdNotusingBillAndInvoiceRelationsEntity> notusingBillAndInvoiceRelationsEntities = ordNotusingBillAndInvoiceRelationsDao.selectByExample(example);
            if(!CollectionUtils.isEmpty(notusingBillAndInvoiceRelationsEntities)){
                salesBillIds = notusingBillAndInvoiceRelationsEntities.stream().map(OrdNotusingBillAndInvoiceRelationsEntity::getSalesbillId).collect(Collectors.toList());
            }
        }
        // No relation found is a success with an empty list, not a failure.
        if(CollectionUtils.isEmpty(salesBillIds)){
            response.setResult(new ArrayList<>());
            response.setCode(Response.OK);
            response.setMessage("查询成功");
            return response;
        }
        //查询关联的单据
        return this.queryBillByIdsAndUsingStatus(salesBillIds, UsingStatus.NOT_USING.value());
    }

    /**
     * Builds the criteria for the live items of a batch, leaving out abandoned, deleted and
     * rejected items.
     */
    private static OrdSalesbillItemExample byBatchNo(long batchNo) {
        OrdSalesbillItemExample example = new OrdSalesbillItemExample();
        example.createCriteria().andBatchNoEqualTo(batchNo)
                .andStatusNotIn(Lists.newArrayList(BillItemStatus.ABANDONED.value(), BillItemStatus.DELETED.value(), BillItemStatus.REJECTED.value()));
        return example;
    }
}
