package com.calnelor.phoenix.bill.services.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.adapter.annotation.ReceiptAdapter;
import com.calnelor.phoenix.bill.client.model.BillItemInfo;
import com.calnelor.phoenix.bill.client.model.BillMainExt;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.Conditions;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleRequest;
import com.calnelor.phoenix.bill.client.model.MaintenceSendBillResultReq;
import com.calnelor.phoenix.bill.client.model.QueryBillByIdRequest;
import com.calnelor.phoenix.bill.client.model.RecommendedTaxCodeResponse;
import com.calnelor.phoenix.bill.client.model.RecommendedTaxCodeResult;
import com.calnelor.phoenix.bill.client.model.TaxCodeModel;
import com.calnelor.phoenix.bill.client.model.TaxCodeRecommendedModel;
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.configuration.UserCenterPropertyConfig;
import com.calnelor.phoenix.bill.converters.BillMapper;
import com.calnelor.phoenix.bill.converters.OrdSalesbillMapping;
import com.calnelor.phoenix.bill.core.enums.BillEventType;
import com.calnelor.phoenix.bill.core.enums.BillItemOrigin;
import com.calnelor.phoenix.bill.core.enums.BillOperationType;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.MaintenceSendDistributeEnum;
import com.calnelor.phoenix.bill.core.enums.ProcessFlag;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.hepler.BillOperationLimitHelper;
import com.calnelor.phoenix.bill.infrastructure.es.BaseElasticExtService;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillInterfaceDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillInterfaceItemDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillSourceRelDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelExample;
import com.calnelor.phoenix.bill.services.BillQueryService;
import com.calnelor.phoenix.bill.services.CooperationServiceKt;
import com.calnelor.phoenix.bill.services.adapter.QueryAdapter;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.manager.SalesbillToolsManager;
import com.calnelor.phoenix.esutils.EsPageQueryUtils;
import com.calnelor.phoenix.esutils.bean.SearchModel;
import com.calnelor.seller.config.client.constant.StatusEnum;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BillQueryServiceImpl implements BillQueryService {

    private static final Logger logger = LoggerFactory.getLogger(BillQueryServiceImpl.class);
    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;
    @Autowired
    private BizOrderItemDataService bizOrderItemDataService;
    @Autowired
    private AdapterToBizorderProperties adapterToBizorderProperties;
    @Autowired
    BillQueryService billQueryService;
    @Autowired
    private OrdSalesbillSourceRelDao ordSalesbillSourceRelDao;
    @Autowired
    OrdSalesbillInterfaceDao ordSalesbillInterfaceDao;
    @Autowired
    OrdSalesbillInterfaceItemDao ordSalesbillInterfaceItemDao;
    @Autowired
    private BaseElasticExtService baseElasticExtService;
    @Autowired
    private BillMapper billMapper;
    @Autowired
    private SalesbillToolsManager salesbillToolsManager;
    @Autowired
    private UserCenterPropertyConfig userCenterPropertyConfig;
    @Autowired
    private CooperationServiceKt cooperationServiceKt;
    @Autowired
    private BillOperationLimitHelper billOperationLimitHelper;

    @Autowired
    private OrdSalesbillMapping salesbillMapping;
    @Autowired
    QueryAdapter queryAdapter;
    @Autowired
    private BizOrderDataService bizOrderDataService;
    @Override
    public Response<List<BillMainExt>> getBillMainInfoByIds(QueryBillByIdRequest request) {
        // A null request or an empty id list fails fast. Ids with no matching bill are simply
        // absent from the returned list, and no error is raised.
        if(Objects.isNull(request)){
            return Response.failed("请求参数为空");
        }
        if(CollectionUtils.isEmpty(request.getBillIds())){
            return Response.failed("业务单明细Id信息为空");
        }
        Response<List<BillMainExt>> response=new Response<>();
        response.setCode(Response.OK);
        response.setMessage("查询成功");
        List<BillMainExt> mainInfos=new ArrayList<>();
        response.setResult(mainInfos);
        List<OrdSalesbillEntity> salesbillEntities = bizOrderDataService.selectBySalesbillIdList(request.getBillIds(), null);
        if(!CollectionUtils.isEmpty(salesbillEntities)){
            salesbillEntities.stream().forEach(entity->{
                mainInfos.add(salesbillMapping.mapToMainExt(entity));
            });
        }
        return response;
    }

    @Override
    public Response<Map<Long /*billItemId*/, List<BillItemInfo>>> getOriginBillItemByIds(List<Long> salesBillItemIds) {
        Response<Map<Long, List<BillItemInfo>>> response = new Response<>();
        logger.info("根据业务单明细Id查询原始业务单明细信息");
        response.setCode(Response.OK);
        // An empty input returns Fail with no result map set. Past this point the result is always
        // a non-null map, possibly empty.
        if (CollectionUtils.isEmpty(salesBillItemIds)) {
            response.setCode(Response.Fail);
            response.setMessage("请求参数为空");
            return response;
        }
        UserInfo user = userInfoHolder.get();
        // Users with the adapter switched on get the adapter's response unchanged, and none of the
        // logic below runs.
        if (adapterToBizorderProperties.isAdapterOpen(user)) {
            return queryAdapter.getOriginBillItemByIds(salesBillItemIds);
        }
        //1.空结果
        Map<Long, List<BillItemInfo>> result = new HashMap<>();
        response.setResult(result);

        QueryBillByIdRequest request = new QueryBillByIdRequest();
        request.setBillIds(salesBillItemIds);
        Response<List<BillItemInfo>> response1 = getBillItemInfoByIds(request);
        if (Response.OK.equals(response1.getCode())) {
            List<BillItemInfo> billItemInfos = response1.getResult();
            if (!CollectionUtils.isEmpty(billItemInfos)) {
                List<Long> notMetaItemIds = new ArrayList<>();
                //2.分两部分，元数据、虚拟和非源数据
                billItemInfos.forEach(e -> {
                    // ORIGINAL and VIRTUAL items are their own origin and map to a one-element
                    // list of themselves. Every other origin is resolved through the
                    // source-relation table below.
                    if (BillItemOrigin.ORIGINAL.value().equals(e.getOrigin())
                            || BillItemOrigin.VIRTUAL.value().equals(e.getOrigin())) {
                        result.put(e.getSalesbillItemId(), Collections.singletonList(e));
                    } else {
                        notMetaItemIds.add(e.getSalesbillItemId());
                    }
                });
                if (!CollectionUtils.isEmpty(notMetaItemIds)) {
                    //3.非源数据，去关系表查询出源数据
                    OrdSalesbillSourceRelExample relExample = new OrdSalesbillSourceRelExample();
                    // Only relations in NORMAL status count. A derived item with no such relation,
                    // or whose source lookup fails, gets no key in the result at all, rather than
                    // an empty list.
                    relExample.createCriteria().andTargetSalesbillItemIdIn(notMetaItemIds)
                            .andRelStatusEqualTo(StatusEnum.NORMAL.getStatus());
                    List<OrdSalesbillSourceRelEntity> salesbillSourceRelEntities = ordSalesbillSourceRelDao.selectByExample(relExample);
                    if (!CollectionUtils.isEmpty(salesbillSourceRelEntities)) {
                        Map<Long/* targetSalesbillItemId */, List<OrdSalesbillSourceRelEntity>> map
                                = salesbillSourceRelEntities.stream().collect(Collectors.groupingBy(OrdSalesbillSourceRelEntity::getTargetSalesbillItemId));
                        map.entrySet().stream().forEach(entry -> {
                            //根据源数据查询明细信息
                            request.setBillIds(entry.getValue().stream().map(OrdSalesbillSourceRelEntity::getSourceSalesbillItemId).collect(Collectors.toList()));
                            Response<List<BillItemInfo>> response2 = getBillItemInfoByIds(request);
                            if (Response.OK.equals(response2.getCode())) {
                                result.put(entry.getKey(), response2.getResult());
                            }
                        });
                    }
                }
            }
        }
        return response;
    }

    /**
     * 根据销售单号和下发类型重推
     */
    @Override
    public Response sendBillUploadResult(MaintenceSendBillResultReq resultReq) {
        Integer distributeType = resultReq.getDistributeType();
        List<String> salesbillNos = resultReq.getSalesbillNos();
        // An empty number list counts as "nothing to do" and returns ok, not a failure.
        if (CommonTools.isEmpty(salesbillNos)) {
            return Response.ok("未获取到需要处理的业务单号数据.");
        }
        MaintenceSendDistributeEnum anEnum = MaintenceSendDistributeEnum.getEnum(distributeType);
        if (anEnum == null) {
            return Response.failed("下发类型不存在约定范围值.");
        }
        //根据单号集合进行查询
        OrdSalesbillInterfaceExample example = new OrdSalesbillInterfaceExample();
        OrdSalesbillInterfaceExample.Criteria criteria = example.createCriteria();
        criteria.andSalesbillNoIn(salesbillNos);
        List<OrdSalesbillInterfaceEntity> billInterfaceEntities = ordSalesbillInterfaceDao.selectByExample(example);
        if (CommonTools.isEmpty(billInterfaceEntities)) {
            return Response.ok("未查询到相关数据结果.");
        }
        //如果是重传外部单号，则获取该外部单号下所有单号数据
        if (MaintenceSendDistributeEnum.IMPORT_NO.getValue().equals(distributeType)) {
            Set<Long> collect = billInterfaceEntities.stream().map(OrdSalesbillInterfaceEntity::getImportBatchNo).collect(Collectors.toSet());
            List<Long> list = new ArrayList<>(collect);
            // Clearing drops the salesbillNo condition. The second query then returns every row of
            // the affected import batches, not just the numbers that were passed in.
            example.clear();
            criteria = example.createCriteria();
            criteria.andImportBatchNoIn(list);
            billInterfaceEntities = ordSalesbillInterfaceDao.selectByExample(example);
        }
        if (!CommonTools.isEmpty(billInterfaceEntities)) {
            Map<String, List<OrdSalesbillInterfaceEntity>> collect = billInterfaceEntities.stream().collect(Collectors.groupingBy(OrdSalesbillInterfaceEntity::getProcessFlag));
            // Rows whose processFlag is neither FAIL nor SUCCESS are grouped but never sent. If
            // both lists are absent, an empty map is still pushed.
            List<OrdSalesbillInterfaceEntity> failList = collect.get(ProcessFlag.FAIL.value());
            List<OrdSalesbillInterfaceEntity> successList = collect.get(ProcessFlag.SUCCESS.value());
            //组装相关信息流程下发
            Map map = Maps.newHashMap();
            if (!CommonTools.isEmpty(failList)) {
                List<Long> failIds = failList.stream().map(OrdSalesbillInterfaceEntity::getSalesbillId).collect(Collectors.toList());
                map.put("failSalesBillIds", failIds);
            }
            if (!CommonTools.isEmpty(successList)) {
                List<Long> successSalesBillIds = successList.stream().map(OrdSalesbillInterfaceEntity::getSalesbillId).collect(Collectors.toList());
                map.put("successSalesBillIds", successSalesBillIds);
            }
            String json = com.calnelor.phoenix.bill.core.utils.JsonUtils.writeObjectToFastJson(map);
            logger.info("重推数据:{}", json);
            HashMap<String, Object> headers = Maps.newHashMap();
            // The action header marks the message as a repeated upload-result event, not a first
            // delivery.
            headers.put("cooperationMsgAction", BillEventType.BILL_UPLOAD_REPEAT.name());
            cooperationServiceKt.sendBillCooperation(map, headers);
        }
        // This is reported as success even when the batch re-query returns nothing and no message
        // is sent.
        return Response.ok("重推上传结果成功.");
    }


    @Override
    @ReceiptAdapter(adapterName = "getBillDetailCount")
    public long getBillDetailCount(SearchModel searchModel) {
        //设置空排序
        searchModel.setSort(null);
        //count
        SearchSourceBuilder searchSourceBuilder = EsPageQueryUtils.hasParentCountQueryEs7(searchModel, Lists.newArrayList());
        // The indices counted are chosen from the current user's group together with the search
        // model.
        List<String> indexList = baseElasticExtService.getBillIndexList(userInfoHolder.get().getGroupId(),searchModel);
        return baseElasticExtService.countWithMultiIndex(searchSourceBuilder,indexList).getCount();
    }


    /**
     * 获取单号下所有明细编号及处理备注
     */
    private List<Map> getItemMaps(String salesBillNo) {
        List<Map> itemMaps = Lists.newArrayList();
        OrdSalesbillInterfaceItemExample itemExample = new OrdSalesbillInterfaceItemExample();
        OrdSalesbillInterfaceItemExample.Criteria itemCriteria = itemExample.createCriteria();
        itemCriteria.andSalesbillNoEqualTo(salesBillNo);
        List<OrdSalesbillInterfaceItemEntity> items = ordSalesbillInterfaceItemDao.selectByExample(itemExample);
        items.stream().forEach(item -> {
            Map itemMap = Maps.newHashMap();
            itemMap.put("salesbillItemNo", item.getSalesbillItemNo());
            itemMap.put("processRemark", item.getProcessRemark());
            itemMaps.add(itemMap);
        });
        return itemMaps;
    }

    /**
     * The header keys are sent exactly as spelled here ("systemOrign", "purcharserGroupId").
     * Receivers match on these literal names, so a spelling change breaks them.
     */
    private Map<String, Object> getHeaders(OrdSalesbillInterfaceEntity entity) {
        Map<String, Object> headers = Maps.newHashMap();
        headers.put("systemOrign", entity.getSystemOrig());
        headers.put("customerNo", entity.getCustomerNo());
        headers.put("businessBillType", entity.getBusinessBillType());
        headers.put("status", entity.getStatus());
        headers.put("businessNo", entity.getSalesbillNo());
        headers.put("sellerGroupId", entity.getSellerGroupId());
        headers.put("purcharserGroupId", entity.getPurchaserGroupId());
        return headers;
    }


    @Override
    public RecommendedTaxCodeResponse queryItemNameRecommended(GetInvoiceSplitRuleRequest getInvoiceSplitRuleRequest) {
        logger.info("税编推荐查询 {}", com.calnelor.phoenix.bill.core.utils.JsonUtils.writeObjectToFastJson(getInvoiceSplitRuleRequest));
        Conditions conditions=getInvoiceSplitRuleRequest.getConditions();
        // Only the AR upload side is accepted, compared case-insensitively. The check runs before
        // the permission lookup.
        if(!BusinessBillType.AR.getValue().equalsIgnoreCase(conditions.getUploadSide())){
            return RecommendedTaxCodeResponse.from(Response.Fail,"仅支持AR单开票单据和不开票单据");
        }
        //判断是否有权限操作（普通更新）
        UserInfo userInfo = userInfoHolder.get();
        String billType=getInvoiceSplitRuleRequest.getConditions().getBillType();
        // A non-empty message means the group may not perform a common update on this bill type,
        // and that message is returned as the failure text.
        String allowOpMsg = billOperationLimitHelper.isAllowOp(
                userInfo.getGroupId(),billType, BillOperationType.COMMON_UPDATE);
        if (StringUtils.isNotEmpty(allowOpMsg)) {
            return RecommendedTaxCodeResponse.from(Response.Fail,allowOpMsg);
        }
        BillSearchModel billSearchModel = salesbillToolsManager.convertMakeoutInvoiceRequest2BillSearchModel(getInvoiceSplitRuleRequest);
        SearchModel billSearch = buildHasSearchModelNew(billSearchModel, true, true, true);
        // The cap bounds how many item ids are fetched. It is read again below to decide whether
        // to mention the full total.
        int taxCodeRecommendedMaxSize= userCenterPropertyConfig.getTaxCodeRecommendedMaxSize();
        Response<Map> response = billQueryService.getRecommendedItemIds(billSearch,taxCodeRecommendedMaxSize);
        if(Response.Fail.equals(response.getCode())){
            return RecommendedTaxCodeResponse.from(Response.Fail,response.getMessage());
        }
        Map responseResult=response.getResult();
        //获取到itemIds
        Object itemIds = responseResult.get("itemIds");
        if(Objects.isNull(itemIds)){
            return RecommendedTaxCodeResponse.from(Response.Fail,"无符合条件的明细需要修改!");
        }
        List<String> itemIdList=(List<String>)itemIds;
        //查询model
        String id = itemIdList.get(0);
        // Calling through billQueryService rather than directly keeps the @ReceiptAdapter on
        // getCodeModel in effect.
        TaxCodeModel source =billQueryService.getCodeModel(Long.valueOf(id));
        if(Objects.isNull(source)){
            return RecommendedTaxCodeResponse.from(Response.Fail,"查询明细数据异常!");
        }
        // A null result from queryList becomes an empty list, so the response never carries null
        // recommendations.
        List<TaxCodeRecommendedModel> taxCodeModels = queryList(source.getItemName(),null);
        RecommendedTaxCodeResult result=new RecommendedTaxCodeResult().setItemIds(itemIdList)
                .setUpdateSize(itemIdList.size()).setTotalSize(Long.valueOf(responseResult.get("total").toString()))
                .setRecommended(null==taxCodeModels?Lists.newArrayList():taxCodeModels).setSource(source);
        String message="";
        // The total is only mentioned when it exceeds the cap. For example, with a cap of 500 and
        // 1200 matches, the message reads "该条件下共计1200条明细,本次修改500条！". Otherwise only the "本次修改N条！"
        // part appears.
        if(userCenterPropertyConfig.getTaxCodeRecommendedMaxSize()<result.getTotalSize()){
            message="该条件下共计"+result.getTotalSize()+"条明细,";
        }
        return RecommendedTaxCodeResponse.from(Response.OK,message+"本次修改"+result.getUpdateSize()+"条！",result);
    }

    @Override
    @ReceiptAdapter
    public TaxCodeModel getCodeModel(Long itemId) {
        OrdSalesbillItemEntity ordSalesbillItemEntity = bizOrderItemDataService.selectByItemId(itemId,
                Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r->r>0).orElse(null));
        TaxCodeModel source = billMapper.convertBillItem2TaxConvertCodeModel(ordSalesbillItemEntity);
        return source;
    }




}
