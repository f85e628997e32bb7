package com.calnelor.phoenix.bill.services.impl;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.model.BillItemUpdateModel;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.Conditions;
import com.calnelor.phoenix.bill.client.model.GetSellerTitleResponse;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.SellerTitleInfo;
import com.calnelor.phoenix.bill.client.model.UserRole;
import com.calnelor.phoenix.bill.configuration.BatchSearchProperties;
import com.calnelor.phoenix.bill.converters.BillMapper;
import com.calnelor.phoenix.bill.converters.SearchModelConvert;
import com.calnelor.phoenix.bill.core.enums.BillFieldName;
import com.calnelor.phoenix.bill.core.enums.BillOperationType;
import com.calnelor.phoenix.bill.core.enums.DateFormatType;
import com.calnelor.phoenix.bill.core.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.core.enums.SpecialInvoiceFlag;
import com.calnelor.phoenix.bill.core.enums.UsingStatus;
import com.calnelor.phoenix.bill.hepler.BillOperationLimitHelper;
import com.calnelor.phoenix.bill.infrastructure.client.configmetadata.ConfigTitleClient;
import com.calnelor.phoenix.bill.infrastructure.es.BaseElasticExtService;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.services.AppUtilComponent;
import com.calnelor.phoenix.bill.services.BillQueryService;
import com.calnelor.phoenix.bill.utils.QueryUtils;
import com.calnelor.phoenix.esutils.EsPageQueryUtils;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.bean.SearchModel;
import com.calnelor.phoenix.esutils.enums.FieldSource;
import com.calnelor.phoenix.esutils.enums.Operator;
import com.calnelor.seller.config.client.model.InvoiceTitleDTO;
import com.calnelor.seller.config.client.model.MsQueryInvoiceTitleRequest;
import com.calnelor.seller.config.client.model.MsQueryInvoiceTitleResponse;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatframework.utils.JsonUtils;
import io.vavr.Tuple2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.skywalking.apm.toolkit.trace.Trace;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Builds Elasticsearch search models for sales bills and resolves seller titles for the title
 * update operation.
 */
@Service
public class BillQueryServiceImpl implements BillQueryService{

    private static final Logger logger = LoggerFactory.getLogger(BillQueryServiceImpl.class);

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    BillQueryService billQueryService;

    @Autowired
    private BaseElasticExtService baseElasticExtService;

    @Autowired
    private ConfigTitleClient configTitleClient;

    @Autowired
    private BillMapper billMapper;

    @Autowired
    private AppUtilComponent appUtilComponent;

    @Autowired
    private BillOperationLimitHelper billOperationLimitHelper;

    @Autowired
    private SearchModelConvert searchModelConvert;

    @Autowired
    private BatchSearchProperties batchSearchProperties;

    @Override
    @Trace
    public SearchModel buildHasSearchModel(BillSearchModel billSearchModel, boolean queryWithAuth) {
        logger.info("buildHasSearchModel userInfoDebug:" + userInfoHolder.get());
        if (null != userInfoHolder.get()) {
            logger.info("buildHasSearchModel userInfoDebug:" + JsonUtils.writeObjectToFastJson(userInfoHolder.get()));
        }
        // This rewrites the caller's filter groups in place before they are copied into the search
        // model below.
        setGroupsFieldSource(billSearchModel.getGroups(), userInfoHolder.get().getGroupId(), billSearchModel.getBillType(), billSearchModel.getSalesbillId());
        prepareForChildGroups(billSearchModel.getChildGroups());
        SearchModel searchModel = new SearchModel();
        billSearchModel.setUserInfo(userInfoHolder.get());
        searchModel.setGroups(buildBillMainGroups(billSearchModel));
        searchModel.setChildGroups(buildBillItemGroups(billSearchModel));
        if (queryWithAuth) {
            searchModel.setAuthorizationGroups(getAuthorizationGroups(billSearchModel));
        }
        searchModel.setIndex("ord_sales_bill");
        searchModel.setType("ord_salesbill");
        searchModel.setChildType("ord_salesbill_item:salesbill_id");
        searchModel.setSort(billSearchModel.getSort());
        searchModel.setPageSize(billSearchModel.getPageSize());
        searchModel.setPageNo(billSearchModel.getPageNo());

        // A group id is passed only for the seller role. For other roles it is null.
        Long sellerGroupId = UserRole.SELLER.value().equals(billSearchModel.getUserRole()) ? Long.valueOf(userInfoHolder.get().getGroupId()) : null;
        //filter by bill_ids
        filterBillIdsByGroup(searchModel.getGroups(), billSearchModel.getBillForInvoice(), billSearchModel.getUserInfo(), sellerGroupId);

        logger.info("buildHasSearchModelStep billSearchModel:{}  searchModel:{}", JsonUtils.writeObjectToFastJson(billSearchModel), JsonUtils.writeObjectToFastJson(searchModel));
        return searchModel;
    }

    @Override
    public GetSellerTitleResponse getSellerTitleList(BillItemUpdateModel billItemUpdateModel) {
        GetSellerTitleResponse response = new GetSellerTitleResponse();
        // The response starts as Fail, and each check below returns early with its own message.
        response.setCode(Response.Fail);
        logger.info("getSellerTitleList getIsAllSelected:{}", billItemUpdateModel.getIsAllSelected());
        // Only bills in WAITING_MAKE_INVOICE status may change seller title. A non-numeric bill
        // status throws here.
        if (!SalesBillCatalog.WAITING_MAKE_INVOICE.value().equals(Integer.valueOf(billItemUpdateModel.getConditions().getBillStatus()))) {
            response.setMessage("只有开票待提交状态的业务单才可以修改销方抬头!");
            return response;
        }

        String billType = billItemUpdateModel.getConditions().getBillType();
        String allowOpMsg = billOperationLimitHelper.isAllowOp(userInfoHolder.get().getGroupId(), billType, BillOperationType.TITLE_UPDATE);
        if (StringUtils.isNotEmpty(allowOpMsg)) {
            response.setMessage(allowOpMsg);
            return response;
        }

        List<OrdSalesbillVO> ordSalesbillVOList = getOrdSalesbillVOList(billItemUpdateModel);
        if (CollectionUtils.isEmpty(ordSalesbillVOList)) {
            response.setMessage("未匹配到数据!");
            return response;
        }

        List<String> sellerTaxNoList = ordSalesbillVOList.stream().map(m -> m.getSellerTaxNo()).distinct().collect(Collectors.toList());
        List<Long> salesbillIdList = ordSalesbillVOList.stream().map(m -> m.getSalesbillId()).distinct().collect(Collectors.toList());
        logger.info("getSellerTitleList sellerTaxNoList:{}", sellerTaxNoList);
        // All matched bills must share one seller tax number. Bills with a null tax number count
        // as one distinct value.
        if (CollectionUtils.isEmpty(sellerTaxNoList) || sellerTaxNoList.size() > 1) {
            response.setMessage("销方公司不一致");
            return response;
        }

        // The current title is built from the first bill only, since all bills share its tax
        // number.
        OrdSalesbillVO ordSalesbillVO = ordSalesbillVOList.get(0);
        InvoiceTitleDTO invoiceTitleDTO = buildInvoiceTitleDTO(ordSalesbillVO);
        List<InvoiceTitleDTO> invoiceTitleDTOList = getMsQueryInvoiceTitleResponse(sellerTaxNoList.get(0));

        logger.info("getSellerTitleList msQueryInvoiceTitleResponse:{}", JsonUtils.writeObjectToFastJson(invoiceTitleDTOList));
        // The first title whose address, phone, bank name and account all equal the bill's
        // supplies its titleId. Without a match, titleId stays unset.
        for(InvoiceTitleDTO f : invoiceTitleDTOList){
            if(Objects.equals(f.getSellerAddress(), invoiceTitleDTO.getSellerAddress())
                && Objects.equals(f.getSellerTel(), invoiceTitleDTO.getSellerTel())
                && Objects.equals(f.getSellerBankName(), invoiceTitleDTO.getSellerBankName())
                && Objects.equals(f.getSellerBankAccount(), invoiceTitleDTO.getSellerBankAccount())){
                invoiceTitleDTO.setTitleId(f.getTitleId());
                break;
            }
        }
        response.setCode(Response.OK);
        response.setMessage("查询成功");
        SellerTitleInfo info = new SellerTitleInfo();
        info.setInvoiceTitleDTO(invoiceTitleDTO);
        info.setTitleDTOList(invoiceTitleDTOList);
        info.setSalesbillIds(salesbillIdList);
        response.setResult(info);
        return response;
    }

    /**
     * Titles are queried for the current user's group and the given tax number, and only titles
     * with USING status are returned.
     */
    private List<InvoiceTitleDTO> getMsQueryInvoiceTitleResponse(String sellerTaxNo) {
        MsQueryInvoiceTitleRequest invoiceTitleRequest = new MsQueryInvoiceTitleRequest();
        invoiceTitleRequest.setSellerGroupId(userInfoHolder.get().getGroupId());
        invoiceTitleRequest.setSellerTaxNo(sellerTaxNo);
        invoiceTitleRequest.setStatus(UsingStatus.USING.value());
        // Only one page of up to 1000 titles is requested.
        invoiceTitleRequest.setPageSize(1000);

        MsQueryInvoiceTitleResponse msQueryInvoiceTitleResponse = configTitleClient.queryInvoiceTitle(invoiceTitleRequest);
        if(msQueryInvoiceTitleResponse != null && !CollectionUtils.isEmpty(msQueryInvoiceTitleResponse.getResult())){
            return msQueryInvoiceTitleResponse.getResult();
        }

        // A null response or empty result gives an empty list, so the caller's loop needs no null
        // check.
        return new ArrayList<>();
    }

    private List<OrdSalesbillVO> getOrdSalesbillVOList(BillItemUpdateModel billItemUpdateModel) {
        BillSearchModel searchModel = searchModelConvert.mapTo(billItemUpdateModel);
        // Only the first 100 matching bills are fetched. The tax-number check and the returned
        // salesbillIds cover only those.
        searchModel.setPageSize(100);
        SearchFilter searchFilter = QueryUtils.createSearchFilter(billItemUpdateModel.getExcludes(), billItemUpdateModel.getIncludes());
        // Include and exclude selections are merged into the condition groups only when they yield
        // a filter.
        if (Objects.nonNull(searchFilter)) {
            Conditions conditions = billItemUpdateModel.getConditions();
            List<List<SearchFilter>> groups = conditions.getGroups();
            groups = QueryUtils.setGroups(groups, searchFilter);
            searchModel.setGroups(groups);
        }
        QueryUtils.replace(searchModel.getGroups());
        //设置组织及扩展信息
        appUtilComponent.setOrgAndExtension(searchModel, appUtilComponent::buildModelSetAndGetOrg, userInfoHolder.get());

        //校验批量查询销售单号的数量
        checkSalesbillNoBatchCount(searchModel);
        // This is called through the injected bean rather than this, so the call passes through
        // the Spring proxy.
        SearchModel searchModelNew = billQueryService.buildHasSearchModelNew(searchModel, true, false, true);

        // The size of the caller's original condition groups decides between MySQL and
        // Elasticsearch, not the size of the rebuilt groups.
        if (checkQueryMysql(searchModelNew, billItemUpdateModel.getConditions().getGroups().size())) {
            Tuple2<Long, List<OrdSalesbillEntity>> tuple2 = queryMysqlWithSearchModel(searchModelNew, false);
            return tuple2._2().stream().map(billMapper::convertBillEntity2BillVO).collect(Collectors.toList());
        }

        SearchSourceBuilder sourceBuilder = EsPageQueryUtils.getPageQueryEs7(searchModelNew, Lists.newArrayList());
        // The index list depends on the current user's group id.
        List<String> indexList = baseElasticExtService.getBillIndexList(Long.valueOf(userInfoHolder.get().getGroupId()), searchModelNew);
        return baseElasticExtService.searchWithMultiIndex(sourceBuilder, indexList, OrdSalesbillVO.class)._2();
    }

    /**
     * Only seller fields are copied. titleId is filled in later by matching against configured
     * titles.
     */
    private InvoiceTitleDTO buildInvoiceTitleDTO(OrdSalesbillVO ordSalesbillVO) {
        InvoiceTitleDTO invoiceTitleDTO = new InvoiceTitleDTO();
        invoiceTitleDTO.setSellerTaxNo(ordSalesbillVO.getSellerTaxNo());
        invoiceTitleDTO.setSellerName(ordSalesbillVO.getSellerName());
        invoiceTitleDTO.setSellerTel(ordSalesbillVO.getSellerTel());
        invoiceTitleDTO.setSellerAddress(ordSalesbillVO.getSellerAddress());
        invoiceTitleDTO.setSellerBankName(ordSalesbillVO.getSellerBankName());
        invoiceTitleDTO.setSellerBankAccount(ordSalesbillVO.getSellerBankAccount());
        return invoiceTitleDTO;
    }

    /**
     * 将页面查询条件转换为索引查询条件
     */
    public void setGroupsFieldSource(List<List<SearchFilter>> groups, Long groupId, String objType, Long salesbillId) {
        logger.info("buildHasSearchModel groups {}", JsonUtils.writeObjectToFastJson(groups));
        // A non-null salesbillId strips every batch bill-number filter from all groups before any
        // rewriting.
        boolean checkSalesbillNoBatch = salesbillId != null;
        if (!CollectionUtils.isEmpty(groups)) {
            for (List<SearchFilter> group : groups) {
                if(checkSalesbillNoBatch) {
                    if(!CollectionUtils.isEmpty(group)){
                        List<SearchFilter> filterList = group.stream()
                                .filter(f -> Objects.equals(BillFieldName.salesbillNoBatch.value(), f.getFieldName()))
                                .collect(Collectors.toList());
                        // Matching filters are collected first and removed before the loop below
                        // walks the group, because removing while iterating a group with for-each
                        // throws ConcurrentModificationException.
                        group.removeAll(filterList);
                    }
                }
                for (SearchFilter filter : group) {
                    //只要含油费用的
                    if (Objects.equals(BillFieldName.oilProduct.value(), filter.getFieldName())) {
                        // 0/n
                        Operator operator = Operator.eq;
                        // A value list containing "n" turns the condition into not_in on the oil
                        // product type code. Otherwise the condition is eq.
                        if (filter.getValue().contains("n")) {
                            operator = Operator.not_in;
                        }
                        //特殊发票种类，直接修改为商品类型编码
                        filter.setFieldName(BillFieldName.itemTypeCode.value());
                        filter.setFieldQueryType(operator);
                        filter.setVirtual(FieldSource.item.value());
                        filter.setValue(Lists.newArrayList(SpecialInvoiceFlag.OIL_PRODUCT.code()));
                        continue;
                    }
                    //原单号或正数单号
                    else if (Objects.nonNull(groupId) && Objects.equals(BillFieldName.salesbillNo.value(), filter.getFieldName())) {
                        //正数/原单都存入到value里面
                        List<String> targetBillList = queryTargetBillNoByOriginalBillNo((String) filter.getValue().get(0), groupId);
                        if (!CollectionUtils.isEmpty(targetBillList)) {
                            List<String> salesbillNoList = filter.getValue();  //原单号
                            filter.setFieldQueryType(Operator.checkbox);
                            salesbillNoList.addAll(targetBillList);
                        }
                        continue;
                    }
                    //批量原单号或正数单号
                    else if (Objects.nonNull(groupId) && Objects.equals(BillFieldName.salesbillNoBatch.value(), filter.getFieldName())) {
                        // 替换字段名
                        filter.setFieldName(BillFieldName.salesbillNo.value());
                        filter.setFieldQueryType(Operator.checkbox);
                        List<String> salesbillNoList = filter.getValue();
                        if (!CollectionUtils.isEmpty(salesbillNoList)) {
                            List<String> newSalesbillNoList = null;
                            if( salesbillNoList.size() ==  1 ){
                                // One pasted value is split on a literal backslash-n, space,
                                // literal backslash-t, real newline, tab or comma, so "A1,A2 A3"
                                // becomes [A1, A2, A3]. Repeated separators leave empty entries,
                                // as "A1,,A2" gives [A1, "", A2]. The result is a mutable list, so
                                // target numbers can be appended.
                                newSalesbillNoList = Lists.newArrayList(salesbillNoList.get(0).split("\\\\n| |\\\\t|\n|\t|,"));
                            }else{
                                newSalesbillNoList = salesbillNoList;
                            }

                            // 根据原单号查询正数单号并追加
                            List<String> targetBillList = queryTargetBillNoByOriginalBillNoBatch(newSalesbillNoList, groupId);
                            if(!CollectionUtils.isEmpty(targetBillList)){
                                // With two or more values this appends to the filter's own value
                                // list, which must therefore be mutable.
                                newSalesbillNoList.addAll(targetBillList);
                            }

                            //重新赋值。
                            filter.setValue(newSalesbillNoList);
                        }
                        continue;
                    }
                    //有无商品编码， 修改字段和值为商品编码字段
                    else if (Objects.equals(BillFieldName.goodsTaxNoFlag.value(), filter.getFieldName())) {
                        Operator operator = Operator.eq;
                        // "n" gives not_in with no values. Otherwise the value becomes a single
                        // empty string with eq.
                        if (filter.getValue().contains("n")) {
                            operator = Operator.not_in;
                            filter.setValue(Lists.newArrayList());
                        } else {
                            filter.setValue(Lists.newArrayList(""));
                        }
                        //修改字段为商品编码
                        filter.setFieldName(BillFieldName.goodsTaxNo.value());
                        filter.setFieldQueryType(operator);
                        filter.setVirtual(FieldSource.item.value());
                        continue;
                    }
                    // 红蓝票条件修改为含税金额范围
                    else if (Objects.equals(BillFieldName.redBlueInvoice.value(), filter.getFieldName())) {
                        // Blue gives an amountWithTax range of 0 to open upper. Any other value
                        // gives open lower to 0.
                        if (filter.getValue().contains(BillFieldName.blueInvoice.value())) {
                            SearchFilter searchFilter = new SearchFilter(BillFieldName.amountWithTax.value(),
                                    Lists.newArrayList(0, ""), Operator.range);
                            searchFilter.setVirtual(FieldSource.main.value());
                            // set keeps the group's size, so the for-each can continue. Checks
                            // later in this pass still read the old filter, whose name matches
                            // none of them.
                            group.set(group.indexOf(filter), searchFilter);
                        } else {
                            SearchFilter searchFilter = new SearchFilter(BillFieldName.amountWithTax.value(),
                                    Lists.newArrayList("", 0), Operator.range);
                            searchFilter.setVirtual(FieldSource.main.value());
                            group.set(group.indexOf(filter), searchFilter);
                        }
                    }
                    //创建时间为毫秒值时转换为日期字符串
                    if (Objects.equals(BillFieldName.createTime.value(), filter.getFieldName())) {
                        // The "+0800" is literal text in the pattern. The time itself is formatted
                        // in the JVM default zone. Both values must be present, because get(1) is
                        // read.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS+0800");
                        String createTime1 = String.valueOf(filter.getValue().get(0));
                        String createTime2 = String.valueOf(filter.getValue().get(1));
                        //判断是转换后的日期则放弃转换
                        try {
                            sdf.parse(createTime1);
                        } catch (ParseException e) {
                            // A first value that is neither in this date form nor a number throws
                            // NumberFormatException out of the method.
                            String date1 = sdf.format(Long.valueOf(createTime1));
                            String date2 = sdf.format(Long.valueOf(createTime2));
                            SearchFilter searchFilter = new SearchFilter(filter.getFieldName(), Lists.newArrayList(date1, date2), Operator.range);
                            searchFilter.setVirtual(FieldSource.main.value());
                            group.set(group.indexOf(filter), searchFilter);
                        }

                    }
                    //其他时间字段
                    Map<String, String> formatMap = getTimeField(objType, groupId);
                    if (formatMap.keySet().contains(filter.getFieldName())) {
                        String format = DateFormatType.getFormat(formatMap.get(filter.getFieldName()));
                        SimpleDateFormat sdf = null;
                        // Without a configured format, the same pattern as createTime is used.
                        if (format == null) {
                            sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS+0800");
                        } else {
                            sdf = new SimpleDateFormat(format);
                        }

                        String createTime1 = String.valueOf(filter.getValue().get(0));
                        String createTime2 = String.valueOf(filter.getValue().get(1));
                        //判断是转换后的日期则放弃转换  如果判断时间戳为Long
                        try {
                            // Only a numeric first value is converted. Any other value, including
                            // an already formatted date, is kept as sent, because every exception
                            // is swallowed.
                            Long.parseLong(createTime1);
                            String date1 = sdf.format(Long.valueOf(createTime1));
                            String date2 = sdf.format(Long.valueOf(createTime2));
                            SearchFilter searchFilter = new SearchFilter(filter.getFieldName(), Lists.newArrayList(date1, date2), Operator.range);
                            searchFilter.setVirtual(FieldSource.main.value());
                            group.set(group.indexOf(filter), searchFilter);
                        } catch (NumberFormatException e) {
                        } catch (Exception e1) {
                        }
                    }

                    //如果查询结算单号，修改结算单号的值为关联的关系id
                    if (Objects.nonNull(groupId) && Objects.equals(BillFieldName.settlementNo.value(), filter.getFieldName())) {
                        // 替换字段名
                        filter.setFieldName(BillFieldName.salesbillId.value());
                        filter.setFieldQueryType(Operator.checkbox);
                        List<String> settlementNoList = filter.getValue();
                        if (!CollectionUtils.isEmpty(settlementNoList)) {
                            List<Long> salesbillIdList = querySourceBillIdByTagertBillNoBatch(settlementNoList, groupId);
                            if (CollectionUtils.isNotEmpty(salesbillIdList)) {
                                filter.setValue(salesbillIdList);
                            } else {
                                // With no matching bills, the filter keeps the placeholder id 0
                                // rather than an empty value list.
                                filter.setValue(Lists.newArrayList(0));
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Child filters are split into multiple values only for fields in the batch item map. The
     * field's entry must hold the user's group id as a string, or "all". The Integer values in
     * that entry are not read here.
     */
    public void prepareForChildGroups(List<List<SearchFilter>> groups) {
        if (CollectionUtils.isEmpty(groups)) {
            return;
        }
        long groupId = userInfoHolder.get().getGroupId();
        Map<String, Map<String, Integer>> batchSearchItemCountMap = Optional.ofNullable(batchSearchProperties.getItemMap()).orElse(Maps.newHashMap());

        for (List<SearchFilter> group : groups) {
            for (SearchFilter filter : group) {
                //配置了批量查询的明细字段，拆分为多值查询
                if (Optional.ofNullable(batchSearchItemCountMap.get(filter.getFieldName()))
                        .filter(itemCountMap ->
                                itemCountMap.containsKey(String.valueOf(groupId)) ||
                                        itemCountMap.containsKey("all")
                        )
                        .isPresent()) {
                    List<String> list = filter.getValue();
                    if (CollectionUtils.isNotEmpty(list)) {
                        List<String> newList;
                        // A single value is split with the same separators as batch bill numbers.
                        // Two or more values are taken as already split.
                        if (list.size() == 1) {
                            newList = Lists.newArrayList(list.get(0).split("\\\\n| |\\\\t|\n|\t|,"));
                        } else {
                            newList = list;
                        }
                        filter.setFieldQueryType(Operator.checkbox);
                        filter.setVirtual(FieldSource.item.value());
                        filter.setValue(newList);
                    }
                }
            }
        }
    }

}
