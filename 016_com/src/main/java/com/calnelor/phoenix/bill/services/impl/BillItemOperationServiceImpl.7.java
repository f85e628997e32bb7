package com.calnelor.phoenix.bill.services.impl;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean;
import com.calnelor.phoenix.bill.client.model.AntQueryChangeableItemRequest;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.ChangeableGoodsItem;
import com.calnelor.phoenix.bill.client.model.ChangeableItem;
import com.calnelor.phoenix.bill.client.model.ChangeableItemResult;
import com.calnelor.phoenix.bill.client.model.GetBillDetailInfoRequest;
import com.calnelor.phoenix.bill.client.model.Include;
import com.calnelor.phoenix.bill.client.model.ItemChangedRequest;
import com.calnelor.phoenix.bill.client.model.ModifyItemGoodsRequest;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.QueryChangeableItemRequest;
import com.calnelor.phoenix.bill.converters.BillMapper;
import com.calnelor.phoenix.bill.converters.SalesBillItemMapping;
import com.calnelor.phoenix.bill.core.enums.UsingStatus;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.models.PageData;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.AppUtilComponent;
import com.calnelor.phoenix.bill.services.BillItemOperationService;
import com.calnelor.phoenix.bill.services.BillQueryService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.impl.update.UpdateGoodsInfoAfterBill;
import com.calnelor.phoenix.bill.services.manager.SalesbillDbManager;
import com.calnelor.phoenix.bill.services.validator.detail.TaxCodeValidator;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.seller.config.client.parse.bean.SysInfoRuleDTO;
import com.calnelor.xlog.core.model.LogContext;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class BillItemOperationServiceImpl implements BillItemOperationService {

    private static final Logger logger = LoggerFactory.getLogger(BillItemOperationServiceImpl.class);

    private TaxCodeValidator taxCodeValidator;
    private BizOrderDataService bizOrderDataService;
    private UserInfoHolder<UserInfo> userInfoHolder;
    private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;
    private BillMapper billMapper;
    private AppUtilComponent appUtilComponent;
    private BillQueryService billQueryService;
    private SalesBillItemMapping salesBillItemMapping;
    private SalesbillDbManager dbManager;

    @Autowired
    private UpdateGoodsInfoAfterBill goodsUtil;

    /**
     * Returns the result of copy(item) with amounts, taxes, inner and outer discounts, quantity
     * and both unit prices taken from changedItem. All other fields keep item's values.
     */
    private OrdSalesbillItemEntity initItemData(OrdSalesbillItemEntity item, OrdSalesbillItemEntity changedItem) {
        OrdSalesbillItemEntity itemEntity = salesBillItemMapping.copy(item);
        itemEntity.setAmountWithTax(changedItem.getAmountWithTax());
        itemEntity.setAmountWithoutTax(changedItem.getAmountWithoutTax());
        itemEntity.setTaxAmount(changedItem.getTaxAmount());

        itemEntity.setInnerDiscountWithTax(changedItem.getInnerDiscountWithTax());
        itemEntity.setInnerDiscountWithoutTax(changedItem.getInnerDiscountWithoutTax());
        itemEntity.setInnerDiscountTax(changedItem.getInnerDiscountTax());

        itemEntity.setOutterDiscountWithTax(changedItem.getOutterDiscountWithTax());
        itemEntity.setOutterDiscountWithoutTax(changedItem.getOutterDiscountWithoutTax());
        itemEntity.setOutterDiscountTax(changedItem.getOutterDiscountTax());

        itemEntity.setQuantity(changedItem.getQuantity());
        itemEntity.setUnitPriceWithTax(changedItem.getUnitPriceWithTax());
        itemEntity.setUnitPrice(changedItem.getUnitPrice());
        return itemEntity;
    }

    @Override
    @Transactional
    public Response qianniuItemChange(ItemChangedRequest request) {
        logger.info("qianniuItemChange:{}", JsonUtils.writeObjectToFastJson(request));
        List<ChangeableItem> changeableItemList = request.getChangeableItemList();
        if (CollectionUtils.isEmpty(changeableItemList)) {
            return Response.failed("变更明细集合为空,请确认变更数据!");
        }

        // 首先修改发票来源
        Long salesbillId = request.getChangeableItemList().get(0).getSalesbillId();
        OrdSalesbillEntity record = new OrdSalesbillEntity();
        record.setSalesbillId(salesbillId);
        record.setUsingStatus(UsingStatus.USING.value());

        if (!CommonTools.isEmpty(request.getTaxInvoiceSource())) {
            record.setTaxInvoiceSource(request.getTaxInvoiceSource());
        }

        if (!CommonTools.isEmpty(request.getInvoiceType())) {
            record.setInvoiceType(request.getInvoiceType());
            // The new invoice type is copied onto every item as well as the header, so changeItem
            // sees the same type as the bill.
            changeableItemList.stream().forEach(it -> it.setInvoiceType(request.getInvoiceType()));
        }
        Long groupId = userInfoHolder.get().getGroupId();
        bizOrderDataService.updateByIdSelective(record, salesbillId, groupId);

        // 修改明细
        Response response = changeItem(request);

        // Goods are synced only after a successful item change. Any other code is returned
        // unchanged.
        if (Response.OK.equals(response.getCode())) {
            OrdSalesbillEntity ordSalesbillEntity = bizOrderDataService.selectBySalesbillId(salesbillId, groupId);
            if (Objects.isNull(ordSalesbillEntity)) {
                return response;
            }

            OrdSalesbillVO ordSalesbillVO = billMapper.convertBillEntity2BillVO(ordSalesbillEntity);

            // 获取sys_info
            ConfigRequestModel configRequestModel = new ConfigRequestModel();
            BeanUtils.copyProperties(ordSalesbillVO, configRequestModel);
            // Set after copyProperties so a copied apiVersion cannot override it.
            configRequestModel.setApiVersion(3);
            SysInfoRuleDTO sysInfoRuleDTO = localConfigMetadataCacheManager
                    .querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);

            // 根据配置决定是否更新商品
            if (sysInfoRuleDTO != null && "true".equals(sysInfoRuleDTO.getUpdateARBillAndGoods())) {
                // Null and non-positive ids are dropped and duplicates removed. If nothing is
                // left, no message is sent.
                List<Long> itemIdList = changeableItemList.stream()
                        .map(ChangeableItem::getSalesbillItemId)
                        .filter(r -> Objects.nonNull(r) && r > 0L)
                        .distinct().collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(itemIdList)) {
                    Map<String, List<Long>> priceMethodItemIdMap = Maps.newHashMap();
                    // All items are sent under one key, the bill's price method as text. A null
                    // price method gives the key "null".
                    priceMethodItemIdMap.put(String.valueOf(ordSalesbillEntity.getPriceMethod()), itemIdList);
                    goodsUtil.sendSaveGoodsMessage(priceMethodItemIdMap, Optional.ofNullable(userInfoHolder.get())
                            .map(UserInfo::getGroupId)
                            .map(String::valueOf)
                            .orElse(StringUtils.EMPTY));
                }
            }
        }
        return response;
    }

    @Override
    public Response queryItemGoods(QueryChangeableItemRequest request) {
        // 构建查询条件
        BillSearchModel billSearchModel = billMapper.convertBillSearchModel(request);
        appUtilComponent.buildModel(billSearchModel);

        List<List<SearchFilter>> childGroups = billSearchModel.getChildGroups();
        List<List<SearchFilter>> filterGroups = buildSelectedGroup(request);
        // buildModel may leave childGroups null. A list is created so the selected filters can
        // still be appended after the groups it built.
        if (Objects.isNull(childGroups)) {
            childGroups = Lists.newArrayList();
        }
        //已经选择的过滤条件加入
        childGroups.addAll(filterGroups);
        // Page size is raised to 10000 so one query covers the whole selection for grouping.
        billSearchModel.setPageSize(10000);
        billSearchModel.setChildGroups(childGroups);
        List<OrdSalesbillItemEntity> itemEntities = billQueryService.queryItems(billSearchModel);

        // 按照税收分类编码和税率进行分组
        Map<String, List<OrdSalesbillItemEntity>> collect = itemEntities.stream()
                .collect(Collectors.groupingBy(k -> k.getTaxConvertCode() + k.getTaxRate()));

        List<ChangeableItem> changeableItems = collect.entrySet().stream()
                .map(m -> {
                    // Each group is represented by its first item. itemIds carries every item of
                    // the group, and the order of the groups is not defined.
                    ChangeableItem changeableItem = salesBillItemMapping.toChangeableItem(m.getValue().get(0));
                    List<Long> itemIds = m.getValue().stream()
                            .map(i -> i.getSalesbillItemId())
                            .collect(Collectors.toList());
                    changeableItem.setItemIds(itemIds);
                    return changeableItem;
                }).collect(Collectors.toList());

        return Response.ok("查询操作成功!", changeableItems);
    }

    @Override
    public Response modifyItemGoods(ModifyItemGoodsRequest request) {
        logger.info("modifyItemGoods.request:{}", request);
        UserInfo userInfo = userInfoHolder.get();
        // groupId is read once on the request thread and passed into the parallel tasks, so those
        // tasks never read userInfoHolder themselves.
        Long groupId =  userInfo.getGroupId();
        // 商品信息
        List<ChangeableGoodsItem> modifiedItems = request.getChangeableItemList();
        if (CollectionUtils.isEmpty(modifiedItems)) {
            return Response.failed("消息体不存在");
        }

        // 校验税编
        String errorMessage = taxCodeValidator.checkChangeableItemList(modifiedItems);
        if (StringUtils.isNotBlank(errorMessage)) {
            return Response.failed(errorMessage);
        }

        // 更新商品表
        modifiedItems.parallelStream()
                .filter(this::hasModifiedGoodsInfo)
                .forEach(changeableGoodsItem -> {
                            changeableGoodsItem.setTaxConvertCode(StringUtils.isNotBlank(changeableGoodsItem.getModifiedTaxConvertCode())
                                    ? changeableGoodsItem.getModifiedTaxConvertCode() : changeableGoodsItem.getTaxConvertCode());

                            changeableGoodsItem.setItemCode(StringUtils.isNotBlank(changeableGoodsItem.getModifiedItemCode())
                                    ? changeableGoodsItem.getModifiedItemCode() : changeableGoodsItem.getItemCode());

                            changeableGoodsItem.setItemName(StringUtils.isNotBlank(changeableGoodsItem.getModifiedItemName())
                                    ? changeableGoodsItem.getModifiedItemName() : changeableGoodsItem.getItemName());

                            changeableGoodsItem.setItemSpec(StringUtils.isNotBlank(changeableGoodsItem.getModifiedItemSpec())
                                    ? changeableGoodsItem.getModifiedItemSpec() : changeableGoodsItem.getItemSpec());

                            changeableGoodsItem.setQuantityUnit(StringUtils.isNotBlank(changeableGoodsItem.getModifiedQuantityUnit())
                                    ? changeableGoodsItem.getModifiedQuantityUnit() : changeableGoodsItem.getQuantityUnit());

                            changeableGoodsItem.setGoodsTaxNo(StringUtils.isNotBlank(changeableGoodsItem.getModifiedGoodsTaxNo())
                                    ? changeableGoodsItem.getModifiedGoodsTaxNo() : changeableGoodsItem.getGoodsTaxNo());

                            changeableGoodsItem.setItemShortName(StringUtils.isNotBlank(changeableGoodsItem.getModifiedItemShortName())
                                    ? changeableGoodsItem.getModifiedItemShortName() : changeableGoodsItem.getItemShortName());

                            // 更新商品表
                            goodsUtil.saveGoods(changeableGoodsItem, groupId, changeableGoodsItem.getSalesbillItemNo());
                        }
                );

        // 已保存商品, 更新明细
        ItemChangedRequest changeRequest = buildItemChangedRequest(modifiedItems);
        // The response of changeItem is not checked. Once tax code validation passes, this method
        // always answers "操作成功".
        changeItem(changeRequest);
        return Response.ok("操作成功");
    }

    /**
     * 查询Ant可变更明细列表
     *
     */
    @Override
    public Response<ChangeableItemResult> queryAntChangeableItems(AntQueryChangeableItemRequest request) {
        LogContext.setLogPoint("businessBillType", "AP");
        Long salesbillId = request.getSalesbillId();
        if (Objects.isNull(salesbillId)) {
            return Response.failed("主键标识为空，请检查输入的查询条件!");
        }

        GetBillDetailInfoRequest getBillDetailInfoRequest = new GetBillDetailInfoRequest();
        getBillDetailInfoRequest.setPageSize(request.getPageSize());
        getBillDetailInfoRequest.setPageNo(request.getPageNo());

        // getCount is the total across pages, while getData holds only the requested page.
        PageData<List<OrdSalesbillItemEntity>> listPageData = dbManager.querySalesBillItemPage(request.getSalesbillId(), getBillDetailInfoRequest, 1, null);
        List<OrdSalesbillItemEntity> itemEntities = listPageData.getData();
        if (CollectionUtils.isEmpty(itemEntities)) {
            return Response.failed("业务单无可修改数据，请检查并修改业务单明细信息后重试!");
        }
        List<OrdSalesbillEntity> mains = dbManager.getOrdSalesbill(Collections.singletonList(salesbillId), null);
        // Throws if no bill is found for the id, because get(0) is called on the result.
        OrdSalesbillEntity main = mains.get(0);

        // 获取系统配置参数
        ConfigRequestModel configRequestModel = billMapper.toConfigRequestModel(main);
        SysConfigExtBean sysConfigExtBean = localConfigMetadataCacheManager.querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);
        if (Objects.isNull(sysConfigExtBean)) {
            return Response.failed("获取系统配置项失败!");
        }

        // 系统配置的计算规则
        String updateBillAmountBackCalculation = sysConfigExtBean.getUpdateBillAmountBackCalculation();

        List<ChangeableItem> changeableItemList = itemEntities.stream().map(item -> {
            ChangeableItem changeableItem = salesBillItemMapping.toChangeableItem(item);
            changeableItem.setPriceMethod(main.getPriceMethod());
            // The price method is fixed for every item here. It comes from the bill, not the item.
            changeableItem.setIsChangeablePriceMethod(Boolean.FALSE);
            return changeableItem;
        }).collect(Collectors.toList());
        ChangeableItemResult itemResult = new ChangeableItemResult();
        itemResult.setItemList(changeableItemList);
        itemResult.setPriceMethod(mains.get(0).getPriceMethod());
        itemResult.setBackCalculation(updateBillAmountBackCalculation);
        itemResult.setCount(listPageData.getCount());
        return Response.ok("查询成功!", itemResult);
    }

    @Override
    public Response<List<Include>> splitQuantityAndIssue(ItemChangedRequest request) {
        // The flag is set before validation, so the request stays marked even when it is rejected.
        request.setSplitQuantityAndIssue(true);
        // At least one item must carry a non-empty issuingNumber. A null item list throws here.
        boolean b = request.getChangeableItemList().stream()
                .anyMatch(it -> StringUtils.isNotEmpty(it.getIssuingNumber()));
        if (!b) return Response.failed("至少修改一行本次开票数量");
        return changeItem(request);
    }

    /**
     * True when any of the seven modified fields is non-blank. Whitespace-only values count as
     * unchanged.
     */
    public boolean hasModifiedGoodsInfo(ChangeableGoodsItem goodsItem) {
        String modifiedItemCode = goodsItem.getModifiedItemCode();
        String modifiedItemName = goodsItem.getModifiedItemName();
        String modifiedItemSpec = goodsItem.getModifiedItemSpec();
        String modifiedQuantityUnit = goodsItem.getModifiedQuantityUnit();
        String modifiedGoodsTaxNo = goodsItem.getModifiedGoodsTaxNo();
        String modifiedTaxConvertCode = goodsItem.getModifiedTaxConvertCode();
        String modifiedItemShortName = goodsItem.getModifiedItemShortName();

        if (!StringUtils.isNotBlank(modifiedItemCode) && !StringUtils.isNotBlank(modifiedItemName)
                && !StringUtils.isNotBlank(modifiedItemSpec) && !StringUtils.isNotBlank(modifiedQuantityUnit)
                && !StringUtils.isNotBlank(modifiedGoodsTaxNo) && !StringUtils.isNotBlank(modifiedTaxConvertCode)
                && !StringUtils.isNotBlank(modifiedItemShortName)) {
            return false;
        }
        return true;
    }

    /**
     * Builds a detail change request from goods rows. Every listed item id gets the row's modified
     * value where it is non-blank, otherwise the row's base value. Amounts and quantities come
     * from the stored item.
     */
    public ItemChangedRequest buildItemChangedRequest(List<ChangeableGoodsItem> modifiedItems) {
        // 确定相关影响明细
        List<Long> collect = modifiedItems.stream()
                .filter(f -> !CollectionUtils.isEmpty(f.getItemIds()))
                .flatMap(e -> e.getItemIds().stream())
                .collect(Collectors.toList());


        List<OrdSalesbillItemEntity> itemEntities = Lists.newArrayList();
        if (!CollectionUtils.isEmpty(collect)) {
            // The group filter is applied only for a positive group id. Otherwise null is passed.
            itemEntities = dbManager.queryItems(collect, Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId)
                    .filter(r -> r > 0L).orElse(null));
        }
        // Collectors.toMap throws IllegalStateException if the query returns two entities with the
        // same salesbillItemId.
        Map<Long, OrdSalesbillItemEntity> map = itemEntities.stream()
                .collect(Collectors.toMap(i -> i.getSalesbillItemId(), v -> v));

        List<ChangeableItem> formatChangedList = modifiedItems.stream().map(e -> {
            @NotNull List<Long> itemIds = e.getItemIds();
            // Rows without item ids contribute nothing to the detail update.
            if (CollectionUtils.isEmpty(itemIds)) {
                return new ArrayList<ChangeableItem>();
            }
            List<ChangeableItem> results = new ArrayList<>();
            // The same item id listed under two goods rows yields two ChangeableItems. Each takes
            // its goods values from its own row.
            for (Long eachItemId : itemIds) {
                OrdSalesbillItemEntity itemEntity = map.get(eachItemId);
                // Ids that the query did not return are dropped without error.
                if (Objects.isNull(itemEntity)) {
                    // 查询不到的明细跳过
                    continue;
                }
                // 更新当前明细
                ChangeableItem changeableItem = salesBillItemMapping.toChangeableItem(itemEntity);
                changeableItem.setItemCode(StringUtils.isNotBlank(e.getModifiedItemCode())
                        ? e.getModifiedItemCode() : e.getItemCode());
                changeableItem.setItemName(StringUtils.isNotBlank(e.getModifiedItemName())
                        ? e.getModifiedItemName() : e.getItemName());
                changeableItem.setItemSpec(StringUtils.isNotBlank(e.getModifiedItemSpec())
                        ? e.getModifiedItemSpec() : e.getItemSpec());
                changeableItem.setQuantityUnit(StringUtils.isNotBlank(e.getModifiedQuantityUnit())
                        ? e.getModifiedQuantityUnit() : e.getQuantityUnit());
                changeableItem.setGoodsTaxNo(StringUtils.isNotBlank(e.getModifiedGoodsTaxNo())
                        ? e.getModifiedGoodsTaxNo() : e.getGoodsTaxNo());
                changeableItem.setTaxConvertCode(StringUtils.isNotBlank(e.getModifiedTaxConvertCode())
                        ? e.getModifiedTaxConvertCode() : e.getTaxConvertCode());
                changeableItem.setItemShortName(StringUtils.isNotBlank(e.getModifiedItemShortName())
                        ? e.getModifiedItemShortName() : e.getItemShortName());

                results.add(changeableItem);
            }
            return results;
        }).flatMap(Collection::stream).filter(Objects::nonNull).collect(Collectors.toList());

        ItemChangedRequest changeRequest = new ItemChangedRequest();
        // Price method validation is turned off for changes built from goods edits.
        changeRequest.setValidatePriceMethod(false);
        changeRequest.setChangeableItemList(formatChangedList);
        return changeRequest;
    }

}
