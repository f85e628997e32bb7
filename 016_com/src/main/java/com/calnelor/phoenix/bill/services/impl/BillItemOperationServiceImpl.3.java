package com.calnelor.phoenix.bill.services.impl;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean;
import com.calnelor.phoenix.bill.client.model.BillResponse;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.CenterGoods;
import com.calnelor.phoenix.bill.client.model.CenterGoodsSynchroRequest;
import com.calnelor.phoenix.bill.client.model.ChangeableItem;
import com.calnelor.phoenix.bill.client.model.ChangeableItemResult;
import com.calnelor.phoenix.bill.client.model.Exclude;
import com.calnelor.phoenix.bill.client.model.Include;
import com.calnelor.phoenix.bill.client.model.ItemListVo;
import com.calnelor.phoenix.bill.client.model.ItemRecalculateRequest;
import com.calnelor.phoenix.bill.client.model.QueryChangeableItemRequest;
import com.calnelor.phoenix.bill.client.model.QueryGoodsRequest;
import com.calnelor.phoenix.bill.client.model.QueryGoodsResponse;
import com.calnelor.phoenix.bill.client.model.RecalculateItem;
import com.calnelor.phoenix.bill.converters.BillMapper;
import com.calnelor.phoenix.bill.converters.SalesBillItemMapping;
import com.calnelor.phoenix.bill.core.enums.BizOrderMakeOutStatusEnum;
import com.calnelor.phoenix.bill.core.tools.BillSearchTools;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.core.utils.RestTemplateRetryHelper;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.repository.model.OrdItemSpecialBusinessInfoEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.AppUtilComponent;
import com.calnelor.phoenix.bill.services.BillItemOperationService;
import com.calnelor.phoenix.bill.services.BillQueryService;
import com.calnelor.phoenix.bill.services.bizorder.BizorderQueryService;
import com.calnelor.phoenix.bill.services.manager.SalesbillDbManager;
import com.calnelor.phoenix.bill.services.openv2.BillDetailQueryService;
import com.calnelor.phoenix.esutils.EsPageQueryUtils;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.bean.SearchSort;
import com.calnelor.phoenix.esutils.enums.FieldSource;
import com.calnelor.phoenix.esutils.enums.Operator;
import com.calnelor.receipt.enums.BillItemStatusEnum;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestClientException;
import org.springframework.web.util.UriComponentsBuilder;

@Service
public class BillItemOperationServiceImpl implements BillItemOperationService {

    private static final Logger logger = LoggerFactory.getLogger(BillItemOperationServiceImpl.class);

    private UserInfoHolder<UserInfo> userInfoHolder;

    private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;

    private final RestTemplateRetryHelper restTemplateRetryHelper;

    @Value("${goods.appId}")
    private String appId;

    @Value("${goods.typeCode}")
    private String typeCode;

    @Value("${goods.saveGoodsUrl}")
    private String saveGoodsUrl;

    @Value("${bill.invoice.send.msg.to.contract.seller.group.id}")
    private String fiberGroupId;

    private BillMapper billMapper;
    private AppUtilComponent appUtilComponent;
    private BillQueryService billQueryService;
    private SalesBillItemMapping salesBillItemMapping;
    private SalesbillDbManager dbManager;

    @Autowired
    private BillDetailQueryService billDetailQueryService;

    @Autowired
    private BizorderQueryService bizorderQueryService;

    /**
     * Pushes the goods to the remote goods service under the current tenant and maps the service's
     * reply code to success or failure.
     */
    @Override
    public Response synchroGood(CenterGoodsSynchroRequest request) {
        UserInfo userInfo = userInfoHolder.get();
        Long groupId = userInfo.getGroupId();
        Response response = checkSynchroGoods(request);
        // A code of 0 from the pre-check is returned as-is and no remote call is made.
        if (response.getCode().intValue() == 0) {
            return response;
        }
        // The type code and provider tenant and company fields are set on the goods object before
        // the request is posted.
        CenterGoods centerGoods = request.getGoods();
        centerGoods.setGoodsTypeCode(typeCode);
        centerGoods.setProviderTenantId(String.valueOf(groupId));
        centerGoods.setProviderCompanyName(userInfo.getGroupName());
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setContentType(MediaType.APPLICATION_JSON);
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("tenantId", groupId);
        MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
        params.add("appId", appId);
        UriComponentsBuilder builder = UriComponentsBuilder.newInstance();
        // With no scheme or host set, the builder yields only an encoded query string such as
        // "?appId=...", so saveGoodsUrl must not already carry a query string.
        String uri = builder.queryParams(params).build().encode().toString();
        try {
            String body = restTemplateRetryHelper.post(saveGoodsUrl + uri, request, httpHeaders, String.class, "synchroGood", paramMap);
            Map map = JsonUtils.writeFastJsonToMap(body);
            // Only the body code "GDCTZZ0001" counts as success; any other code, or a missing one
            // (which String.valueOf turns into "null"), is reported as a failure.
            if ("GDCTZZ0001".equals(String.valueOf(map.get("code")))) {
                return Response.ok("同步商品数据成功!");
            }
            return Response.failed("同步商品数据失败!");
        } catch (RestClientException e) {
            e.printStackTrace();
            return Response.failed("请求状态异常!");
        }
    }

    /**
     * Returns goods from queryCenGoods only for tenants listed in the configured group ids.
     */
    @Override
    public QueryGoodsResponse queryGoods(QueryGoodsRequest request) {
        QueryGoodsResponse response = new QueryGoodsResponse();
        List<ItemListVo> list = Lists.newArrayList();
        UserInfo userInfo = userInfoHolder.get();
        Long groupId = userInfo.getGroupId();
        String keyWord = request.getKeyWord();
        // Only the string as a whole is trimmed, so the configured group ids must be
        // comma-separated with no spaces around the commas, or the matching entries never compare
        // equal.
        String[] split = fiberGroupId.trim().split(",");
        List<String> fiberGroupIdList = Arrays.asList(split);
        logger.info("split:{}", JsonUtils.writeObjectToFastJson(fiberGroupIdList));
        // Tenants not in the configured list still get code 1 and an empty list.
        if (fiberGroupIdList.contains(String.valueOf(userInfo.getGroupId()))) {
            list = queryCenGoods(groupId, keyWord);
        }
        response.setCode(1);
        response.setMessage("查询成功!");
        response.setData(list);
        return response;
    }

    /**
     * Loads the selected items for batch editing. All their bills must share a seller and
     * purchaser pair and a price method, and every pending item of those bills must be selected.
     */
    @Override
    public Response<ChangeableItemResult> queryChangeableItems(QueryChangeableItemRequest request) {
        BillSearchModel billSearchModel = billMapper.convertBillSearchModel(request);
        //前置条件：选中发票条数判断，调优索引
        BillResponse response = billQueryService.checkSalesbillNoBatchCount(billSearchModel);
        if (Response.Fail.equals(response.getCode())) {
            return Response.failed(response.getMessage());
        }
        appUtilComponent.buildModel(billSearchModel);
        List<List<SearchFilter>> childGroups = billSearchModel.getChildGroups();
        //勾选明细条件
        List<List<SearchFilter>> filterGroups = buildSelectedGroup(request);
        if (Objects.isNull(childGroups)) {
            childGroups = Lists.newArrayList();
        }
        // The selection groups are merged into the search-model groups, which are started empty
        // when buildModel left them null.
        childGroups = EsPageQueryUtils.mergeGroups(childGroups, filterGroups);
        // The item query is capped at 10000 rows, and the pending-item count check below compares
        // against this capped list.
        billSearchModel.setPageSize(10000);
        billSearchModel.setChildGroups(childGroups);
        SearchSort sort = new SearchSort();
        sort.setFieldName("salesbillNo");
        sort.setSort("0");
        billSearchModel.setSort(sort);
        //查询明细
        List<OrdSalesbillItemEntity> itemEntities = billQueryService.queryItems(billSearchModel);
        if (CollectionUtils.isEmpty(itemEntities)) {
            return Response.failed("未获取到可变更单据明细，请确认数据是否已被操作!");
        }

        //查询所属主单据信息 获取单据的计价方式
        List<Long> billIds = itemEntities.stream().map(OrdSalesbillItemEntity::getSalesbillId).collect(Collectors.toList());
        // A missing user or a non-positive group id is passed on as null rather than as 0.
        Long sellerGroupId = Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0).orElse(null);
        List<OrdSalesbillEntity> mains = dbManager.getOrdSalesbill(billIds, sellerGroupId);
        if (CollectionUtils.isEmpty(mains)) {
            return Response.failed("查询主信息失败，请联系相关运维人员进行检查!");
        }
        //判断买卖方是否一致
        Map<String, List<OrdSalesbillEntity>> map = mains.stream().collect(Collectors.groupingBy(k -> k.getSellerTaxNo() + k.getPurchaserTaxNo()));
        if (map.size() > 1) {
            return Response.failed("单据购销对不一致，无法执行批量修改!");
        }
        //判断计价方式是否一致
        Map<Integer, List<OrdSalesbillEntity>> priceMethodMap = mains.stream().collect(Collectors.groupingBy(k -> k.getPriceMethod()));
        if (priceMethodMap.size() > 1) {
            return Response.failed("单据计价方式不一致，无法执行批量修改!");
        }
        //查询系统配置
        OrdSalesbillEntity ordSalesbill = mains.get(0);
        ConfigRequestModel configRequestModel = billMapper.toConfigRequestModel(ordSalesbill);
        SysConfigExtBean sysConfigExtBean = localConfigMetadataCacheManager.querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);
        if(Objects.isNull(sysConfigExtBean)){
            return Response.failed("获取系统配置项失败!");
        }
        //反算配置 获取商户 反算配置
        String updateBillAmountBackCalculation = sysConfigExtBean.getUpdateBillAmountBackCalculation();
        //判断单据下待提交明细是否全部选中
        Long count = dbManager.countItemByBillIdsAndStatus(billIds, Arrays.asList(new Integer[]{BillItemStatusEnum.NORMAL.value()}), sellerGroupId);
        if (count > itemEntities.size()) {
            return Response.failed("单据下待提交明细未全部选中，无法进行批量修改!");
        }
        //组装返回集合
        Map<Long, OrdSalesbillEntity> collect = mains.stream().collect(Collectors.toMap(k -> k.getSalesbillId(), v -> v));
        List<ChangeableItem> changeableItemList = itemEntities.stream().map(item -> {
            ChangeableItem changeableItem = salesBillItemMapping.toChangeableItem(item);
            OrdSalesbillEntity main = collect.get(item.getSalesbillId());
            changeableItem.setPriceMethod(main.getPriceMethod());
            //开票状态为正常时允许变更计价方式
            if (BizOrderMakeOutStatusEnum.NORMAL.getValue_2() == main.getMakeoutStatus().intValue()) {
                changeableItem.setIsChangeablePriceMethod(Boolean.TRUE);
            } else {
                changeableItem.setIsChangeablePriceMethod(Boolean.FALSE);
            }
            return changeableItem;
        }).collect(Collectors.toList());
        // Runs after every item is mapped, so the special-business lookup is one batched query for
        // all item ids.
        fillSpecialAdditions(changeableItemList);
        ChangeableItemResult itemResult = new ChangeableItemResult();
        itemResult.setItemList(changeableItemList);
        itemResult.setPriceMethod(mains.get(0).getPriceMethod());
        itemResult.setBackCalculation(updateBillAmountBackCalculation);
        return Response.ok("查询成功!", itemResult);
    }

    private void fillSpecialAdditions(List<ChangeableItem> changeableItemList) {
        //查询特殊业务
        List<Long> salsebillItemIdList = changeableItemList.stream().map(ChangeableItem::getSalesbillItemId).collect(Collectors.toList());
        List<OrdItemSpecialBusinessInfoEntity> ordItemSpecialBusinessInfoEntities = bizorderQueryService.querySpecialInfoByItemIdList(salsebillItemIdList);
        Map<Long,List<OrdItemSpecialBusinessInfoEntity>> specialMap = ordItemSpecialBusinessInfoEntities.stream().collect(Collectors.groupingBy(OrdItemSpecialBusinessInfoEntity::getItemId));
        //组装特殊业务
        for (ChangeableItem changeableItem : changeableItemList) {
            List<OrdItemSpecialBusinessInfoEntity> tmp = specialMap.get(changeableItem.getSalesbillItemId());
            // Items with no special-business record keep their special additions unset; when
            // several records exist, only the first is used.
            if (tmp == null || tmp.size() <= 0) {
                continue;
            }
            OrdItemSpecialBusinessInfoEntity businessInfoEntity = tmp.get(0);
            List<Map<String, String>> specialAdditions = billDetailQueryService.getSpecialAdditions(businessInfoEntity.getBusinessContent());
            changeableItem.setSpecialAdditions(specialAdditions);
        }
    }

    /**
     * Turns the selection state (all selected with excludes, or a partial list of includes) into
     * search filter groups.
     */
    private List<List<SearchFilter>> buildSelectedGroup(QueryChangeableItemRequest request) {
        //根据请求条件构建过滤条件
        List<List<SearchFilter>> groups = Lists.newArrayList();
        //全选
        boolean isAllSelected = request.getIsAllSelected();
        if (isAllSelected) {
            List<Exclude> excludes = request.getExcludes();
            //排除明细
            List<Exclude> hasSalesbillItem = excludes.stream().filter(exclude -> !CommonTools.isEmpty(exclude.getExcludes())
                    || !CommonTools.isEmpty(exclude.getIncludes())).collect(Collectors.toList());
            logger.info("isAll,true_excludeSalesbillItem:{}", JsonUtils.writeObjectToFastJson(hasSalesbillItem));
            if (!CommonTools.isEmpty(hasSalesbillItem)) {
                for (Exclude exclude : hasSalesbillItem) {
                    List<SearchFilter> group =  Lists.newArrayList();
                    BillSearchTools.fillItemGroup(true, group, exclude.getIsAllSelected(), exclude.getSalesbillId(), exclude.getIncludes(), exclude.getExcludes());
                    if (!CollectionUtils.isEmpty(group)) {
                        groups.add(group);
                    }
                }
            }
            //排除主单据
            List<Exclude> salesbill = excludes.stream().filter(exclude -> CommonTools.isEmpty(exclude.getExcludes())
                    && CommonTools.isEmpty(exclude.getIncludes())).collect(Collectors.toList());
            logger.info("isAll,true_excludeSalesbill:{},size:{}", JsonUtils.writeObjectToFastJson(salesbill), salesbill.size());
            if (!CommonTools.isEmpty(salesbill)) {
                SearchFilter searchFilter = new SearchFilter("salesbillId", salesbill.stream().map(Exclude::getSalesbillId).collect(Collectors.toList()), Operator.not_in);
                groups.add(Lists.newArrayList(searchFilter));
            }
        } else {
            //部分选，勾选排除明细
            List<Include> includes = request.getIncludes();
            if (!CommonTools.isEmpty(includes)) {
                List<SearchFilter> list = Lists.newArrayList();
                //勾选明细
                List<Include> hasSalesbillItem = includes.stream().filter(include -> !include.getIsAllSelected() || include.getIsAllSelected() && !CommonTools.isEmpty(include.getExcludes())).collect(Collectors.toList());
                logger.info("isAll_false-includeSalesbillItem:{}", JsonUtils.writeObjectToFastJson(hasSalesbillItem));
                if (!CommonTools.isEmpty(hasSalesbillItem)) {
                    BillSearchTools.setIncluceFilterGroups(hasSalesbillItem, groups);
                }
                //勾选主单据
                List<Include> salesbillMaster = includes.stream().filter(include -> include.getIsAllSelected() && CommonTools.isEmpty(include.getExcludes())).collect(Collectors.toList());
                logger.info("isAll,true_includeSalesbill:{}，size:{}", JsonUtils.writeObjectToFastJson(salesbillMaster), salesbillMaster.size());
                if (!CommonTools.isEmpty(salesbillMaster)) {
                    List<String> collect = salesbillMaster.stream().map(Include::getSalesbillId).collect(Collectors.toList());
                    SearchFilter searchFilter = new SearchFilter();
                    searchFilter.setFieldName("salesbillId");
                    searchFilter.setFieldQueryType(Operator.checkbox);
                    searchFilter.setVirtual(FieldSource.item.value());
                    searchFilter.setValue(collect);
                    list.add(searchFilter);
                    groups.add(list);
                }
            }
        }
        // Returns an empty list when no includes or excludes apply, so the merge adds no selection
        // conditions.
        return groups;
    }

    /**
     * Recalculates amounts, discounts, quantity and price for each item using the given price
     * method and the bill's tolerance and back-calculation config.
     */
    @Override
    public Response itemRecalculate(ItemRecalculateRequest request) {
        Integer priceMethod = request.getPriceMethod();
        List<RecalculateItem> recalculateItems = request.getRecalculateItems();

        if (CollectionUtils.isEmpty(recalculateItems)) {
            return Response.failed("重算明细集合为空!");
        }

        if (Objects.isNull(priceMethod)) {
            return Response.failed("金额重算，计价方式不能为空!");
        }

        List<Long> itemIds = recalculateItems.stream().map(RecalculateItem::getItemId).collect(Collectors.toList());
        // Only items still in normal status are returned; if none remain, the whole request is
        // rejected.
        List<OrdSalesbillItemEntity> itemEntities = dbManager.getNormalItemsBy(itemIds,null);
        if (CollectionUtils.isEmpty(itemEntities)) {
            return Response.failed("明细数据状态已变更，该数据无法被修改!");
        }

        // The bill and its config are taken from the first item only and applied to every item in
        // the request.
        Long salesbillId = itemEntities.get(0).getSalesbillId();
        OrdSalesbillEntity ordSalesbill = dbManager.getOrdSalesbill(salesbillId.longValue(),itemEntities.get(0).getSellerTenantId());
        ConfigRequestModel configRequestModel = billMapper.toConfigRequestModel(ordSalesbill);
        SysConfigExtBean sysConfigExtBean = localConfigMetadataCacheManager.querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);
        if(Objects.isNull(sysConfigExtBean)){
            return Response.failed("获取系统配置项失败!");
        }

        List<RecalculateItem> recalculateItemList = Lists.newArrayList();

        // For each item the steps run in a fixed order: amount, inner discount, outer discount,
        // then quantity and price. The price check afterwards reads the values left on
        // recalculateItem.
        for (RecalculateItem recalculateItem : recalculateItems) {
            BigDecimal taxRate = recalculateItem.getTaxRate();
            //重算金额
            recalculateAmount(taxRate, recalculateItem, priceMethod, sysConfigExtBean.getBillTolerance());
            //重算内折
            recalculateInnerDiscountAmount(taxRate, recalculateItem, priceMethod);
            //重算外折
            recalculateOuterDiscountAmount(taxRate, recalculateItem, priceMethod);
            recalculateQuantityAndPrice(recalculateItem, priceMethod, sysConfigExtBean.getUpdateBillAmountBackCalculation());
            // A negative price on any item fails the whole request and discards items already
            // processed; zero is allowed and null prices are not checked.
            if ((Objects.nonNull(recalculateItem.getUnitPrice()) && recalculateItem.getUnitPrice().compareTo(BigDecimal.ZERO) < 0)
                    || (Objects.nonNull(recalculateItem.getUnitPriceWithTax()) && recalculateItem.getUnitPriceWithTax().compareTo(BigDecimal.ZERO) < 0)) {
                return Response.failed("单价不允许为负数!");
            }
            recalculateItemList.add(salesBillItemMapping.copy(recalculateItem));
        }
        return Response.ok("查询成功!", recalculateItemList);
    }

}
