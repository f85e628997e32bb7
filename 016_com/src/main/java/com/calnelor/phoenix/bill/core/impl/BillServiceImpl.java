/*
 * Serves sales-bill operations: checking that bill numbers exist in the interface table, the main
 * table and the search index, propagating operator, title and company-name changes to a config
 * service and then to the pre-invoices of matching bills, copying a bill with its items, querying
 * logistics tracks, forwarding messages, and splitting or rolling back bill items. The three
 * update flows share one pattern. A condition builder produces AR and AP filter groups,
 * queryBillInfo fills a caller-owned list with one 1000-hit page and returns the total, and a
 * per-page helper sends bill ids to the pre-invoice client. Splitting validates first, then holds
 * a per-bill Redisson lock plus a resubmit marker, then either rewrites the items inline or
 * publishes an event, depending on the item count.
 */
package com.calnelor.phoenix.bill.core.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.unbiz.fluentvalidator.FluentValidator;
import com.baidu.unbiz.fluentvalidator.Result;
import com.baidu.unbiz.fluentvalidator.ResultCollectors;
import com.google.common.base.Preconditions;
import com.google.common.base.Stopwatch;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.ConvertUitls;
import com.calnelor.MqUtils;
import com.calnelor.phoenix.bill.infrastructure.client.contract.ContractClient;
import com.calnelor.phoenix.bill.client.makeout.InvoiceSalesClient;
import com.calnelor.phoenix.bill.client.makeout.SellerPreInvoiceClient;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.UpdatePreInvoiceClient;
import com.calnelor.phoenix.bill.client.model.BillCompanyNameRequest;
import com.calnelor.phoenix.bill.client.model.BillHistoryResponse;
import com.calnelor.phoenix.bill.client.model.BillHistoryVO;
import com.calnelor.phoenix.bill.client.model.BillOperatorInfo;
import com.calnelor.phoenix.bill.client.model.BillOperatorRequest;
import com.calnelor.phoenix.bill.client.model.BillTtitleInfo;
import com.calnelor.phoenix.bill.client.model.BillTtitleRequest;
import com.calnelor.phoenix.bill.client.model.CopySalesBillRequest;
import com.calnelor.phoenix.bill.client.model.DataDistributeModel;
import com.calnelor.phoenix.bill.client.model.QueryBIllByNoRequest;
import com.calnelor.phoenix.bill.client.model.SendMqModel;
import com.calnelor.phoenix.bill.client.model.SplitBillRequest;
import com.calnelor.phoenix.bill.client.splitconfig.ConfigApiClient;
import com.calnelor.phoenix.bill.client.ucenter.CompanyClient;
import com.calnelor.phoenix.bill.component.SplitAndMergeHistoryOperationBean;
import com.calnelor.phoenix.bill.component.SplitMergeHistoryComponent;
import com.calnelor.phoenix.bill.constant.BillConstants;
import com.calnelor.phoenix.bill.constant.enums.BillFieldName;
import com.calnelor.phoenix.bill.constant.enums.BillItemStatus;
import com.calnelor.phoenix.bill.constant.enums.BillOperationType;
import com.calnelor.phoenix.bill.constant.enums.BusinessBillType;
import com.calnelor.phoenix.bill.constant.enums.CooperateModifyStatus;
import com.calnelor.phoenix.bill.constant.enums.SplitByCalcTypeEnum;
import com.calnelor.phoenix.bill.constant.enums.UpdateBillFlag;
import com.calnelor.phoenix.bill.constant.enums.UsingStatus;
import com.calnelor.phoenix.bill.models.SplitBillWrapRequest;
import com.calnelor.phoenix.bill.listeners.event.BillItemsSplitEvent;
import com.calnelor.phoenix.bill.core.mapping.SalesBillItemMapping;
import com.calnelor.phoenix.bill.core.mapping.SplitBillWrapRequestMapping;
import com.calnelor.phoenix.bill.core.service.BillHistoryService;
import com.calnelor.phoenix.bill.core.service.BillService;
import com.calnelor.phoenix.bill.core.service.CooperationService;
import com.calnelor.phoenix.bill.core.validator.bill.BillSplitValidator;
import com.calnelor.phoenix.bill.manager.SalesbillDbManager;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillInterfaceDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillInterfaceItemDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillItemDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillExtDao;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillBatchDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.DateTools;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.phoenix.bill.utils.RestTemplateTools;
import com.calnelor.phoenix.contract.req.UpdateContractAmountReq;
import com.calnelor.phoenix.esutils.EsPageQueryUtils;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.bean.SearchModel;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.sqs.SQSSender;
import com.calnelor.phoenix.tools.exception.LockException;
import com.calnelor.phoenix.tools.transaction.TransactionLockServiceInvoker;
import com.calnelor.phoenix.tools.transaction.TransactionalEventService;
import com.calnelor.seller.config.client.model.ConfigCompanyNameRequest;
import com.calnelor.seller.config.client.model.ConfigOperatorInfo;
import com.calnelor.seller.config.client.model.ConfigOperatorRequest;
import com.calnelor.seller.config.client.model.ConfigTtitleInfo;
import com.calnelor.seller.config.client.model.ConfigTtitleRequest;
import com.calnelor.seller.invoice.client.model.FullTraceResultResponse;
import com.calnelor.seller.invoice.client.model.LogisticsTrackRequest;
import com.calnelor.seller.invoice.client.model.PreInvoiceCompanyNameRequest;
import com.calnelor.seller.invoice.client.model.PreInvoiceCompanyNameVo;
import com.calnelor.seller.invoice.client.model.PreInvoiceOperatorInfo;
import com.calnelor.seller.invoice.client.model.PreInvoiceOperatorRequest;
import com.calnelor.seller.invoice.client.model.PreInvoiceOperatorVo;
import com.calnelor.seller.invoice.client.model.PreInvoiceTtitleInfo;
import com.calnelor.seller.invoice.client.model.PreInvoiceTtitleRequest;
import com.calnelor.seller.invoice.client.model.PreInvoiceTtitleVo;
import com.calnelor.seller.invoice.client.model.QueryInvoicesByBillIdRequest;
import com.calnelor.seller.invoice.client.model.QueryInvoicesBySaleItemIdsResponse;
import com.calnelor.seller.invoice.client.model.QuerySellerInvoice;
import com.calnelor.seller.invoice.client.model.update.UpdatePreInvoice;
import com.calnelor.seller.invoice.client.model.update.UpdateType;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatmq.rabbit.RabbitmqService;
import com.calnelor.xplatsecurity.domain.UserContext;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.lang3.StringUtils;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.elasticsearch.index.query.TermQueryBuilder;
import org.elasticsearch.search.SearchHit;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.redisson.api.RBucket;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.data.domain.Pageable;
import org.springframework.data.elasticsearch.core.ElasticsearchTemplate;
import org.springframework.data.elasticsearch.core.query.NativeSearchQuery;
import org.springframework.data.elasticsearch.core.query.NativeSearchQueryBuilder;
import org.springframework.data.elasticsearch.core.query.SearchQuery;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * Spring-managed singleton; no method assigns to any field, so per-call state lives only in
 * locals, Redis keys and the database.
 */
@Service
public class BillServiceImpl implements BillService {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Page size for every Elasticsearch scan here and also the divisor in each update flow's
     * page-count formula, so changing it changes both how many bills a page holds and how many
     * pages are requested.
     */
    private static final long MAX_PAGE_SIZE = 1000;

    @Autowired
    private OrdSalesbillInterfaceDao ordSalesbillInterfaceDao;

    @Autowired
    private OrdSalesbillDao ordSalesbillDao;

    @Autowired
    private OrdSalesbillItemDao ordSalesbillItemDao;

    @Autowired
    private SalesBillBatchDao salesBillBatchDao;

    @Autowired
    private SellerPreInvoiceClient sellerPreInvoiceClient;

    @Autowired
    UpdatePreInvoiceClient updatePreInvoiceClient;

    @Autowired
    private ElasticsearchTemplate elasticsearchTemplate;

    @Autowired
    private ConfigApiClient configApiClient;

    @Autowired
    private OrdSalesbillExtDao ordSalesbillExtDao;

    @Autowired
    OrdSalesbillInterfaceItemDao ordSalesbillInterfaceItemDao;

    @Autowired
    private IDGenerator idGenerator;

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    /**
     * Base address of the logistics service; queryLogistics appends its encoded
     * '?appId=…&goodsCode=…' query string to it with no separator added.
     */
    @Value("${phoenix.logistics.track.queryUrl}")
    private String trackQueryUrl;

    @Autowired
    private RestTemplate restTemplate;

    @Autowired
    private RestTemplateTools restTemplateTools;

    @Autowired
    private ContractClient contractClient;

    @Autowired
    private InvoiceSalesClient invoiceSalesClient;
    @Autowired
    private BillSplitValidator billSplitValidator;
    @Autowired
    private TransactionLockServiceInvoker transactionLockServiceInvoker;
    @Autowired
    private TransactionalEventService transactionalEventService;
    @Autowired
    private SalesBillItemMapping salesBillItemMapping;
    @Autowired
    private SplitBillWrapRequestMapping splitBillWrapRequestMapping;
    @Autowired
    private SalesbillDbManager salesbillDbManager;
    @Autowired
    private SplitMergeHistoryComponent splitMergeHistoryComponent;
    @Autowired
    private ApplicationEventPublisher applicationEventPublisher;

    /**
     * Source of the per-bill split lock taken in splitBillAR and of the resubmit marker bucket set
     * in secureSplitting.
     */
    @Autowired
    private RedissonClient redissonClient;

    @Autowired
    private BillHistoryService billHistoryService;

    /**
     * Field list handed to EsPageQueryUtils for every page query of the update flows; of these,
     * the per-page helpers read only salesbillId, sellerTaxNo and purchaserTaxNo from each hit.
     */
    List<String> fields = Lists.newArrayList("salesbillId","businessBillType","sellerTaxNo","purchaserTaxNo");

    /**
     * A number counts as found only when the interface table, the main bill table and the search
     * index all hold it; the first miss records fail and skips the later checks. Every number
     * yields exactly one map holding salesBillNo and processResult, in request order, and a
     * duplicated number is checked and counted once per occurrence.
     */
    @Override
    public Response<List<Map<String, Object>>> queryBysalesBillNo(QueryBIllByNoRequest request){
        List<Map<String, Object>> objects = Lists.newArrayList();
        int successCount = 0;
        List<String> salesBillNos = request.getSalesBillNos();
        if (!CollectionUtils.isEmpty(salesBillNos)){
            for (String salesBillNo : salesBillNos){
                Map<String, Object> result = Maps.newHashMap();
                OrdSalesbillInterfaceExample ex = new OrdSalesbillInterfaceExample();
                ex.createCriteria().andSalesbillNoEqualTo(salesBillNo);
                // Only whether this list is empty matters; the rows themselves are never read.
                List<OrdSalesbillInterfaceEntity> ordSalesbillInterfaceEntityList = ordSalesbillInterfaceDao.selectByExample(ex);
                result.put("salesBillNo",salesBillNo);
                if (CollectionUtils.isEmpty(ordSalesbillInterfaceEntityList)){
                    result.put("processResult","fail");
                }else{
                    OrdSalesbillExample ex2 = new OrdSalesbillExample();
                    ex2.createCriteria().andSalesbillNoEqualTo(salesBillNo);
                    List<OrdSalesbillEntity> ordSalesbillEntityList = ordSalesbillDao.selectByExample(ex2);
                    if (CollectionUtils.isEmpty(ordSalesbillEntityList)){
                        result.put("processResult","fail");
                    } else{
                        // Exact term match on salesbillNo in index ord_sales_bill, type bill_main;
                        // the same bool query is reused below only to render the DSL for the log.
                        BoolQueryBuilder boolQueryBuilder = QueryBuilders.boolQuery();
                        TermQueryBuilder salesbillNoQuery =
                                QueryBuilders.termQuery("salesbillNo", salesBillNo);
                        boolQueryBuilder.must(salesbillNoQuery);

                        NativeSearchQuery searchQuery = new NativeSearchQueryBuilder().withQuery(boolQueryBuilder)
                                .withIndices("ord_sales_bill")
                                .withTypes("bill_main").build();
                        // Unpaged, so no page limit is attached to the counting query.
                        searchQuery.setPageable(Pageable.unpaged());
                        Long count = elasticsearchTemplate.count(searchQuery);

                        SearchSourceBuilder searchSourceBuilder = new SearchSourceBuilder();
                        searchSourceBuilder.query(boolQueryBuilder);
                        logger.info("单号查询DSL:{}", searchSourceBuilder.toString());

                        // Any positive count counts as success, not only exactly one hit.
                        if (count > 0){
                            successCount++;
                            result.put("processResult", "success");
                        }else{
                            logger.info("单号:{},数据查询存在，es查询不存",salesBillNo);
                            result.put("processResult","fail");
                        }
                    }

                }
                objects.add(result);
            }
        }

        // Null or empty input returns the all-success response with an empty list, and the null
        // check keeps size() from being called on null. Otherwise every number must pass: with 3
        // numbers and 2 passes, successCount 2 differs from 3, so the partial response with code 0
        // is returned, still carrying all three maps. The partial branch is also taken when none
        // pass.
        if (CollectionUtils.isEmpty(salesBillNos) || successCount == salesBillNos.size()){
            return Response.ok("全部成功",objects);
        }
        return Response.from(0,"部分成功",objects);
    }

    /**
     * Writes the new cashier, checker and invoicer names to the config service first; that call's
     * response is only logged, so a config failure does not stop the bill update. Unless the flag
     * says not to update bills, it then finds matching bills in Elasticsearch, where type 0
     * selects the operator-id variant of the filters, and pushes the names to their pre-invoices
     * one 1000-bill page at a time.
     */
    @Override
    public Response updateBillOperator(BillOperatorRequest billOperatorRequest) {
        ConfigOperatorRequest configOperatorRequest=new ConfigOperatorRequest();
        // Spring's copyProperties copies only same-named properties with assignable types, so
        // newOperatorInfo, typed differently on each side, is converted by its own copy and set
        // afterwards.
        BeanUtils.copyProperties(billOperatorRequest,configOperatorRequest);
        BillOperatorInfo billNewOperatorInfo=billOperatorRequest.getNewOperatorInfo();
        ConfigOperatorInfo configNewOperatorInfo=new ConfigOperatorInfo();
        BeanUtils.copyProperties(billNewOperatorInfo,configNewOperatorInfo);
        configOperatorRequest.setNewOperatorInfo(configNewOperatorInfo);
        Response configResponse = configApiClient.updateConfigOperator(configOperatorRequest);
        logger.info("updateBillOperator configResponse update sus:{}",JsonUtils.writeObjectToFastJson(configResponse));

        // Any flag value other than NO_UPDATE_BILL goes on to the bill update.
        int updateBill=billOperatorRequest.getUpdateBill();
       if(updateBill==UpdateBillFlag.NO_UPDATE_BILL.value()){
            return Response.ok("不更新业务单");
        }

        // Of this request object, only the VO's selfTaxNo is read further down, by
        // executeUpdateBillOperator.
        PreInvoiceOperatorRequest preInvoiceOperatorRequest = new PreInvoiceOperatorRequest();
        PreInvoiceOperatorVo preInvoiceOperatorVo=new PreInvoiceOperatorVo();
        BeanUtils.copyProperties(billOperatorRequest,preInvoiceOperatorVo);
        PreInvoiceOperatorInfo preInvoiceNewOperatorInfo=new PreInvoiceOperatorInfo();
        BeanUtils.copyProperties(billNewOperatorInfo,preInvoiceNewOperatorInfo);
        preInvoiceOperatorVo.setNewOperatorInfo(preInvoiceNewOperatorInfo);
        preInvoiceOperatorRequest.setPreInvoiceOperatorVo(preInvoiceOperatorVo);

        List<OrdSalesbillEntity> results = new ArrayList<>();
        String selfTaxNo = billOperatorRequest.getSelfTaxNo();
        String otherSideTaxNo = billOperatorRequest.getOtherSideTaxNo();
        String businessBillType = billOperatorRequest.getBusinessBillType();
        String billType = billOperatorRequest.getBillType();
        int type = 0;

        // This list stays empty, so the builders add neither the title-id nor the operator-id
        // filter.
        List<Long> configIds = new ArrayList<>();
        SearchModel searchModel = buildTtitleAndOperatorESCondition(selfTaxNo,otherSideTaxNo,businessBillType,billType,configIds, type);
        SearchQuery searchQuery = EsPageQueryUtils.getPageQuery(searchModel,fields);
        // Fills results with page 1 and returns the total hit count across all pages, which sizes
        // the loop below.
        long total = queryBillInfo(searchQuery,results);

        executeUpdateBillOperator(results, preInvoiceOperatorRequest, billNewOperatorInfo);

        //查询数据过多分页再查询
        long pages = total / MAX_PAGE_SIZE + 1;
        // pages is total/1000 + 1 in integer division, and page 1 is already handled, so the loop
        // requests pages 2 through pages. With 2500 hits pages is 3, and pages 2 and 3 are
        // fetched; with exactly 1000 hits pages is 2, and page 2 is requested as well. The page
        // number on the shared searchModel is advanced before each query is rebuilt.
        for (int i=1;i<pages;i++){
            // A fresh list per page is needed because queryBillInfo appends to whatever list it
            // gets; reusing the old one would resend the previous page's ids.
            results = new ArrayList<>();
            searchModel.setPageNo(searchModel.getPageNo() + 1);
            searchQuery = EsPageQueryUtils.getPageQuery(searchModel,fields);
            queryBillInfo(searchQuery,results);
            executeUpdateBillOperator(results, preInvoiceOperatorRequest, billNewOperatorInfo);

        }
        return  Response.ok("更新成功");

    }



    /**
     * Passes the request's selfTaxNo through, but updatePreinvoicePerson does not split bills by
     * it, so every bill on the page is updated.
     */
    private void executeUpdateBillOperator(List<OrdSalesbillEntity> results, PreInvoiceOperatorRequest preInvoiceOperatorRequest,BillOperatorInfo newOperatorInfo) {

        updatePreinvoicePerson(results, preInvoiceOperatorRequest.getPreInvoiceOperatorVo().getSelfTaxNo(),newOperatorInfo);
    }

    /**
     * Sends one update_person request covering every bill id on the page, AR and AP alike,
     * carrying only the three names. There is no emptiness check here, unlike the title and
     * company helpers, so an empty page still produces a call with an empty id list.
     */
    private void updatePreinvoicePerson(List<OrdSalesbillEntity> results, String selfTaxNo,BillOperatorInfo newOperatorInfo) {
        PreInvoiceOperatorInfo operatorInfo=new PreInvoiceOperatorInfo();
        operatorInfo.setCashierName(newOperatorInfo.getCashierName());
        operatorInfo.setCheckerName(newOperatorInfo.getCheckerName());
        operatorInfo.setInvoicerName(newOperatorInfo.getInvoicerName());

        ArrayList<Long> billIds = Lists.newArrayList();

        for(int i=0;i < results.size();i++){
            Long salesbillId = results.get(i).getSalesbillId();
            billIds.add(salesbillId);
        }

        UpdatePreInvoice updatePreInvoice = new UpdatePreInvoice();
        updatePreInvoice.setBillIds(billIds);
        updatePreInvoice.setPreInvoiceOperatorInfo(operatorInfo);
        updatePreInvoice.setUpdateType(UpdateType.update_person.value());
        updatePreInvoiceClient.updatePreInvoice(updatePreInvoice);
    }


    /**
     * When the flag is UPDATE_BILL, the cooperation service is notified before the config update
     * runs. The config response is only logged, and NO_UPDATE_BILL then returns early. A flag that
     * is neither value skips the notification but still updates bills, with type 1 selecting the
     * title-id filter variant, and pushes address, bank and phone to their pre-invoices page by
     * page.
     */
    @Override
    public Response updateBillTtitle(BillTtitleRequest billTtitleRequest) {
        int updateBill=billTtitleRequest.getUpdateBill();
        if(updateBill==UpdateBillFlag.UPDATE_BILL.value()){
            cooperationService.sendBillTtitle(billTtitleRequest);
        }

        ConfigTtitleRequest configTtitleRequest=new ConfigTtitleRequest();
        BeanUtils.copyProperties(billTtitleRequest,configTtitleRequest);
        BillTtitleInfo billNewTtitleInfo=billTtitleRequest.getNewTtitleInfo();
        ConfigTtitleInfo configNewTtitleInfo=new ConfigTtitleInfo();
        BeanUtils.copyProperties(billNewTtitleInfo,configNewTtitleInfo);
        configTtitleRequest.setNewTtitleInfo(configNewTtitleInfo);
        Response configResponse = configApiClient.updateConfigTtitle(configTtitleRequest);
        logger.info("updateBillTtitle configResponse update sus:{}",JsonUtils.writeObjectToFastJson(configResponse));

        if(updateBill==UpdateBillFlag.NO_UPDATE_BILL.value()){
            return Response.ok("不更新业务单");
        }
        String selfTaxNo = billTtitleRequest.getSelfTaxNo();
        String otherSideTaxNo = billTtitleRequest.getOtherSideTaxNo();
        String businessBillType = billTtitleRequest.getBusinessBillType();
        String billType = billTtitleRequest.getBillType();
        int type = 1;
        List<Long> configIds = new ArrayList<>();
        SearchModel searchModel = buildTtitleAndOperatorESCondition(selfTaxNo,otherSideTaxNo,businessBillType,billType,configIds, type);
        SearchQuery searchQuery = EsPageQueryUtils.getPageQuery(searchModel,fields);
        List<OrdSalesbillEntity> results = new ArrayList<>();
        long total = queryBillInfo(searchQuery,results);

        PreInvoiceTtitleRequest preInvoiceTtitleRequest = new PreInvoiceTtitleRequest();
        PreInvoiceTtitleVo preInvoiceTtitleVo=new PreInvoiceTtitleVo();
        BeanUtils.copyProperties(billTtitleRequest,preInvoiceTtitleVo);
        PreInvoiceTtitleInfo preInvoiceNewTtitleInfo=new PreInvoiceTtitleInfo();
        BeanUtils.copyProperties(billNewTtitleInfo,preInvoiceNewTtitleInfo);
        preInvoiceTtitleVo.setNewTtitleInfo(preInvoiceNewTtitleInfo);
        preInvoiceTtitleRequest.setPreInvoiceTtitleVo(preInvoiceTtitleVo);
        // Downstream only preInvoiceTtitleVo's selfTaxNo is read; it decides which side each bill
        // on the page belongs to.
        executeBillTtitle(results, preInvoiceTtitleRequest, billNewTtitleInfo);

        // Same paging as the operator flow: total/1000 + 1 pages, with pages 2 onward fetched here
        // into fresh lists.
        long pages = total / MAX_PAGE_SIZE + 1;
        for (int i=1;i<pages;i++){
            results = new ArrayList<>();
            searchModel.setPageNo(searchModel.getPageNo() + 1);
            searchQuery = EsPageQueryUtils.getPageQuery(searchModel,fields);
            queryBillInfo(searchQuery,results);
            executeBillTtitle(results, preInvoiceTtitleRequest, billNewTtitleInfo);
        }


        return  Response.ok("更新成功");

    }


    private void executeBillTtitle(List<OrdSalesbillEntity> results, PreInvoiceTtitleRequest preInvoiceTtitleRequest,BillTtitleInfo newTtitleInfo) {
        updatePreinvoiceTitle(results, preInvoiceTtitleRequest.getPreInvoiceTtitleVo().getSelfTaxNo(),newTtitleInfo);
    }

    /**
     * A bill whose seller tax number equals selfTaxNo goes to AR; otherwise, if its purchaser tax
     * number matches, it goes to AP; a bill matching neither is dropped. The seller test runs
     * first, so a bill with both numbers equal to selfTaxNo is sent only as AR. Each non-empty
     * side gets one UPDATE_TITLE request, and selfTaxNo must be non-null because equals is called
     * on it.
     */
    private void updatePreinvoiceTitle(List<OrdSalesbillEntity> results, String selfTaxNo,BillTtitleInfo newTtitleInfo) {
        PreInvoiceTtitleInfo titleInfo=new PreInvoiceTtitleInfo();
        titleInfo.setAddress(newTtitleInfo.getAddress());
        titleInfo.setBankAccount(newTtitleInfo.getBankAccount());
        titleInfo.setBankName(newTtitleInfo.getBankName());
        titleInfo.setTel(newTtitleInfo.getTel());

        ArrayList<Long> billIdAR = Lists.newArrayList();
        ArrayList<Long> billIdAP = Lists.newArrayList();

        for(int i=0;i < results.size();i++){
            OrdSalesbillEntity ordSalesbillEntity=results.get(i);
            if(selfTaxNo.equals(ordSalesbillEntity.getSellerTaxNo())){
                billIdAR.add(ordSalesbillEntity.getSalesbillId());
            }else if(selfTaxNo.equals(ordSalesbillEntity.getPurchaserTaxNo())){
                billIdAP.add(ordSalesbillEntity.getSalesbillId());
            }
        }

        if(billIdAR.size() > 0 ){
            UpdatePreInvoice updatePreInvoice = new UpdatePreInvoice();
            updatePreInvoice.setUpdateType(UpdateType.UPDATE_TITLE.value());
            updatePreInvoice.setBillIds(billIdAR);
            updatePreInvoice.setBusinessBillType(BusinessBillType.AR.value());
            updatePreInvoice.setPreInvoiceTtitleInfo(titleInfo);
            updatePreInvoiceClient.updatePreInvoice(updatePreInvoice);
        }
        if(billIdAP.size() > 0 ){
            UpdatePreInvoice updatePreInvoice = new UpdatePreInvoice();
            updatePreInvoice.setUpdateType(UpdateType.UPDATE_TITLE.value());
            updatePreInvoice.setBillIds(billIdAP);
            updatePreInvoice.setBusinessBillType(BusinessBillType.AP.value());
            updatePreInvoice.setPreInvoiceTtitleInfo(titleInfo);
            updatePreInvoiceClient.updatePreInvoice(updatePreInvoice);
        }



    }

/**
 * Receives title and company-name changes; each update flow decides whether and when it is called.
 */
@Autowired
private CooperationService cooperationService;
    /**
     * The config update comes first, and its response is only logged. Here the skip flag is
     * compared with the literal 1. Any other value notifies the cooperation service and then
     * updates the pre-invoices of matching bills page by page, using the company condition
     * builder.
     */
    @Override
    public Response updateBillCompany(BillCompanyNameRequest billCompanyNameRequest) {
        //公司名称
        ConfigCompanyNameRequest configCompanyNameRequest=new ConfigCompanyNameRequest();
        BeanUtils.copyProperties(billCompanyNameRequest,configCompanyNameRequest);
        Response configResponse = configApiClient.updateConfigCompanyName(configCompanyNameRequest);
        logger.info("updateBillCompany configResponse update sus:{}",JsonUtils.writeObjectToFastJson(configResponse));
        int updateBill=billCompanyNameRequest.getUpdateBill();
        if(updateBill == 1){
            return Response.ok("不更新业务单");
        }

        cooperationService.sendBillCompany(billCompanyNameRequest);
        SearchModel searchModel = buildCompanyESCondition(billCompanyNameRequest);
        SearchQuery searchQuery = EsPageQueryUtils.getPageQuery(searchModel,fields);
        List<OrdSalesbillEntity> results = new ArrayList<>();
        long total = queryBillInfo(searchQuery,results);

        PreInvoiceCompanyNameRequest preInvoiceCompanyNameRequest = new PreInvoiceCompanyNameRequest();
        PreInvoiceCompanyNameVo preInvoiceCompanyNameVo=new PreInvoiceCompanyNameVo();
        BeanUtils.copyProperties(billCompanyNameRequest,preInvoiceCompanyNameVo);
        preInvoiceCompanyNameRequest.setPreInvoiceCompanyNameVo(preInvoiceCompanyNameVo);
        executeBillCompany(results, billCompanyNameRequest, preInvoiceCompanyNameRequest);

        // Pages 2 through total/1000 + 1, each read into a fresh list, as in the other update
        // flows.
        long pages = total / MAX_PAGE_SIZE + 1;
        for (int i=1;i<pages;i++){
            results = new ArrayList<>();
            searchModel.setPageNo(searchModel.getPageNo() + 1);
            searchQuery = EsPageQueryUtils.getPageQuery(searchModel,fields);
            queryBillInfo(searchQuery,results);
            executeBillCompany(results, billCompanyNameRequest, preInvoiceCompanyNameRequest);
        }
        return  Response.ok("更新成功");

    }


    private void executeBillCompany(List<OrdSalesbillEntity> results,
                                    BillCompanyNameRequest billCompanyNameRequest,
                                    PreInvoiceCompanyNameRequest preInvoiceCompanyNameRequest) {

        updatePreinvoiceCompanyName(results,billCompanyNameRequest);
    }

    /**
     * Splits the page by which side the company tax number occupies, testing seller first, and
     * sends one update_company request with the new name for each non-empty side. Bills where
     * neither tax number matches are left out, and companyTaxNo must be non-null for the equals
     * calls.
     */
    private void updatePreinvoiceCompanyName(List<OrdSalesbillEntity> results,BillCompanyNameRequest billCompanyNameRequest) {
        String newCompanyName= billCompanyNameRequest.getNewCompanyName();
        String selfTaxNo =billCompanyNameRequest.getCompanyTaxNo();

        ArrayList<Long> billIdAR = Lists.newArrayList();
        ArrayList<Long> billIdAP = Lists.newArrayList();

        for(int i=0;i < results.size();i++){
            OrdSalesbillEntity ordSalesbillEntity=results.get(i);
            if(selfTaxNo.equals(ordSalesbillEntity.getSellerTaxNo())){
                billIdAR.add(ordSalesbillEntity.getSalesbillId());
            }else if(selfTaxNo.equals(ordSalesbillEntity.getPurchaserTaxNo())){
                billIdAP.add(ordSalesbillEntity.getSalesbillId());
            }
        }

        if(billIdAR.size() > 0 ){
            UpdatePreInvoice updatePreInvoice = new UpdatePreInvoice();
            updatePreInvoice.setUpdateType(UpdateType.update_company.value());
            updatePreInvoice.setBillIds(billIdAR);
            updatePreInvoice.setBusinessBillType(BusinessBillType.AR.value());
            updatePreInvoice.setNewCompanyName(newCompanyName);
            updatePreInvoiceClient.updatePreInvoice(updatePreInvoice);
        }
        if(billIdAP.size() > 0 ){
            UpdatePreInvoice updatePreInvoice = new UpdatePreInvoice();
            updatePreInvoice.setUpdateType(UpdateType.update_company.value());
            updatePreInvoice.setBillIds(billIdAP);
            updatePreInvoice.setBusinessBillType(BusinessBillType.AP.value());
            updatePreInvoice.setNewCompanyName(newCompanyName);
            updatePreInvoiceClient.updatePreInvoice(updatePreInvoice);
        }


    }

    /**
     * Runs the query with a results extractor: the JSON source of each non-null hit is parsed by
     * fastjson into an OrdSalesbillEntity and appended to the caller's list, which is never
     * cleared here. The return value is the index's total hit count for the whole query, not this
     * page's size; 2500 matches with page size 1000 return 2500 and add 1000 entities.
     */
    private Long queryBillInfo(SearchQuery searchQuery, List<OrdSalesbillEntity> results) {
        return elasticsearchTemplate.query(searchQuery, response -> {
            long totalHits = response.getHits().getTotalHits();
            for (SearchHit hit : response.getHits()) {
                if (hit != null) {
                    OrdSalesbillEntity bill = JsonUtils.writeFastJsonToObject(hit.getSourceAsString(),
                            OrdSalesbillEntity.class);
                    results.add(bill);
                }
            }
            return totalHits;
        });
    }

    /**
     * Starts at page 1 with size 1000 in index ord_sales_bill, type bill_main; callers advance
     * pageNo on this same object for later pages. The round trip through String converts the long
     * constant to the Integer the setter takes.
     */
    private SearchModel buildTtitleAndOperatorESCondition(String selfTaxNo, String otherSideTaxNo, String businessBillType, String billType, List<Long> configIds, int type) {
        SearchModel searchModel = new SearchModel();
        searchModel.setGroups(buildTtitleAndOperatorSearchFilter(selfTaxNo,otherSideTaxNo,businessBillType,billType,configIds, type));
        searchModel.setIndex("ord_sales_bill");
        searchModel.setType("bill_main");
        searchModel.setPageNo(1);
        searchModel.setPageSize(Integer.valueOf(String.valueOf(MAX_PAGE_SIZE)));
        logger.info("buildTtitleAndOperatorESCondition searchModel:{}", JsonUtils.writeObjectToFastJson(searchModel));
        return searchModel;
    }

    /**
     * Builds at most two filter groups: AR with self as seller, and AP with self as purchaser. A
     * blank businessBillType fills both, AP or AR fills only that one, and any other value,
     * whitespace included, fills neither and returns an empty list. Only non-empty groups receive
     * the bill-type and alreadyMakeAmountWithTax filters and are added, so an unused side never
     * becomes a group holding just those filters.
     */
    private List<List<SearchFilter>> buildTtitleAndOperatorSearchFilter(String selfTaxNo, String otherSideTaxNo, String businessBillType, String billType, List<Long> configIds, int type) {
        List<List<SearchFilter>> groups = Lists.newArrayList();
        List<SearchFilter> sellerARList = Lists.newArrayList();
        List<SearchFilter> purchaserAPList = Lists.newArrayList();
        if(StringUtils.isEmpty(businessBillType)){
            //AR
            buildARSearchFilter(selfTaxNo, otherSideTaxNo, sellerARList, configIds, type);


            //AP
            buildAPSearchFilter(selfTaxNo, otherSideTaxNo, purchaserAPList, configIds, type);
        }else{
            if(businessBillType.equals(BusinessBillType.AP.value())){
                //AP
                buildAPSearchFilter(selfTaxNo, otherSideTaxNo, purchaserAPList, configIds, type);
            }else if(businessBillType.equals(BusinessBillType.AR.value())){

                //AR
                buildARSearchFilter(selfTaxNo, otherSideTaxNo, sellerARList, configIds, type);
            }
        }

        // isNotBlank, so a whitespace-only billType adds no salesbillType filter; when added, the
        // single filter object is shared by both groups.
        if (StringUtils.isNotBlank(billType)) {
            SearchFilter billTypeFilter = SearchFilter.getEqFilter(BillFieldName.salesbillType.value(),
                    Lists.newArrayList(billType));

            if(sellerARList.size()>0){
                sellerARList.add(billTypeFilter);
            }
            if(purchaserAPList.size()>0){
                purchaserAPList.add(billTypeFilter);
            }
        }

        // Restricts each group to bills whose alreadyMakeAmountWithTax equals 0; it is appended
        // last, after the group's other filters.
        if(sellerARList.size()>0){
            SearchFilter alreadyMakeAmountWithTaxFilter = SearchFilter.getEqFilter(BillFieldName.alreadyMakeAmountWithTax.value(),
                    Lists.newArrayList(0));
            sellerARList.add(alreadyMakeAmountWithTaxFilter);
            groups.add(sellerARList);
        }

        if(purchaserAPList.size()>0){
            SearchFilter alreadyMakeAmountWithTaxFilter = SearchFilter.getEqFilter(BillFieldName.alreadyMakeAmountWithTax.value(),
                    Lists.newArrayList(0));
            purchaserAPList.add(alreadyMakeAmountWithTaxFilter);
            groups.add(purchaserAPList);
        }


        return groups;
    }

    /**
     * AP side: self as purchaser and, when given, the other side as seller. With non-empty
     * configIds, type 1 adds a purchaserTitleId filter and any other type an operatorId filter. No
     * businessBillType filter is added here, unlike the company builder.
     */
    private void buildAPSearchFilter(String selfTaxNo, String otherSideTaxNo, List<SearchFilter> purchaserAPList, List<Long> configIds, int type) {
        SearchFilter purchaserAPTaxNoFilter = SearchFilter.getEqFilter(BillFieldName.purchaserTaxNo.value(),
                Lists.newArrayList(selfTaxNo));
        purchaserAPList.add(purchaserAPTaxNoFilter);

        if (StringUtils.isNotBlank(otherSideTaxNo)) {
            SearchFilter sellerAPTaxNoFilter = SearchFilter.getEqFilter(BillFieldName.sellerTaxNo.value(),
                    Lists.newArrayList(otherSideTaxNo));

            purchaserAPList.add(sellerAPTaxNoFilter);
        }

        //带入开票点配置
        if (configIds != null && configIds.size() > 0) {
            if (type == 1) {
                SearchFilter purchaserConfigIdsFilter = SearchFilter.getEqFilter(BillFieldName.purchaserTitleId.value(), configIds);
                purchaserAPList.add(purchaserConfigIdsFilter);
            } else {
                SearchFilter operatorConfigIdsFilter = SearchFilter.getEqFilter(BillFieldName.operatorId.value(), configIds);
                purchaserAPList.add(operatorConfigIdsFilter);
            }

        }
    }

    /**
     * Mirror of the AP builder with roles swapped: self as seller, the other side as purchaser,
     * and sellerTitleId for type 1.
     */
    private void buildARSearchFilter(String selfTaxNo, String otherSideTaxNo, List<SearchFilter> sellerARList, List<Long> configIds, int type) {
        SearchFilter sellerARTaxNoFilter = SearchFilter.getEqFilter(BillFieldName.sellerTaxNo.value(),
                Lists.newArrayList(selfTaxNo));
        sellerARList.add(sellerARTaxNoFilter);

        if (StringUtils.isNotBlank(otherSideTaxNo)) {
            SearchFilter purchaserARTaxNoFilter = SearchFilter.getEqFilter(BillFieldName.purchaserTaxNo.value(),
                    Lists.newArrayList(otherSideTaxNo));

            sellerARList.add(purchaserARTaxNoFilter);
        }
        //带入开票点配置
        if (configIds != null && configIds.size() > 0) {
            if (type == 1) {
                SearchFilter sellerConfigIdsFilter = SearchFilter.getEqFilter(BillFieldName.sellerTitleId.value(), configIds);
                sellerARList.add(sellerConfigIdsFilter);
            } else {
                SearchFilter operatorConfigIdsFilter = SearchFilter.getEqFilter(BillFieldName.operatorId.value(), configIds);
                sellerARList.add(operatorConfigIdsFilter);
            }
        }
    }

    /**
     * Same index, type and page settings as the title and operator condition; only the filter
     * groups differ.
     */
    private SearchModel buildCompanyESCondition(BillCompanyNameRequest billCompanyNameRequest) {
        SearchModel searchModel = new SearchModel();
        searchModel.setGroups(buildCompanySearchFilter(billCompanyNameRequest));
        searchModel.setIndex("ord_sales_bill");
        searchModel.setType("bill_main");
        searchModel.setPageNo(1);
        searchModel.setPageSize(Integer.valueOf(String.valueOf(MAX_PAGE_SIZE)));
        logger.info("buildCompanyESCondition searchModel:{}", JsonUtils.writeObjectToFastJson(searchModel));
        return searchModel;
    }

    /**
     * Each side's group matches the company tax number in the seller or purchaser field and also
     * pins businessBillType to AR or AP respectively, with no other-side, bill-type or config
     * filters. A blank businessBillType yields both groups, AP or AR yields one, and anything else
     * yields none, so the returned list is empty.
     */
    private List<List<SearchFilter>> buildCompanySearchFilter(BillCompanyNameRequest billCompanyNameRequest) {
        List<List<SearchFilter>> groups = Lists.newArrayList();
        List<SearchFilter> sellerARList = Lists.newArrayList();
        List<SearchFilter> purchaserAPList = Lists.newArrayList();

        String businessBillType = billCompanyNameRequest.getBusinessBillType();
        String companyTaxNo = billCompanyNameRequest.getCompanyTaxNo();
        if(StringUtils.isEmpty(businessBillType)){
            //AR
            SearchFilter sellerARTaxNoFilter = SearchFilter.getEqFilter(BillFieldName.sellerTaxNo.value(),
                    Lists.newArrayList(companyTaxNo));
            sellerARList.add(sellerARTaxNoFilter);
            SearchFilter ARBillTypeFilter = SearchFilter.getEqFilter(BillFieldName.businessBillType.value(),
                    Lists.newArrayList(BusinessBillType.AR.value()));
            sellerARList.add(ARBillTypeFilter);


            //AP
            SearchFilter purchaserAPTaxNoFilter = SearchFilter.getEqFilter(BillFieldName.purchaserTaxNo.value(),
                    Lists.newArrayList(companyTaxNo));
            purchaserAPList.add(purchaserAPTaxNoFilter);
            SearchFilter APBillTypeFilter = SearchFilter.getEqFilter(BillFieldName.businessBillType.value(),
                    Lists.newArrayList(BusinessBillType.AP.value()));
            purchaserAPList.add(APBillTypeFilter);
        }else{
            if(businessBillType.equals(BusinessBillType.AP.value())){
                //AP
                SearchFilter purchaserAPTaxNoFilter = SearchFilter.getEqFilter(BillFieldName.purchaserTaxNo.value(),
                        Lists.newArrayList(companyTaxNo));
                purchaserAPList.add(purchaserAPTaxNoFilter);
                SearchFilter APBillTypeFilter = SearchFilter.getEqFilter(BillFieldName.businessBillType.value(),
                        Lists.newArrayList(BusinessBillType.AP.value()));
                purchaserAPList.add(APBillTypeFilter);
            }else if(businessBillType.equals(BusinessBillType.AR.value())){

                //AR
                SearchFilter sellerARTaxNoFilter = SearchFilter.getEqFilter(BillFieldName.sellerTaxNo.value(),
                        Lists.newArrayList(companyTaxNo));
                sellerARList.add(sellerARTaxNoFilter);
                SearchFilter ARBillTypeFilter = SearchFilter.getEqFilter(BillFieldName.businessBillType.value(),
                        Lists.newArrayList(BusinessBillType.AR.value()));
                sellerARList.add(ARBillTypeFilter);
            }
        }

        if(sellerARList.size()>0){
            SearchFilter alreadyMakeAmountWithTaxFilter = SearchFilter.getEqFilter(BillFieldName.alreadyMakeAmountWithTax.value(),
                    Lists.newArrayList(0));
            sellerARList.add(alreadyMakeAmountWithTaxFilter);
            groups.add(sellerARList);
        }

        if(purchaserAPList.size()>0){
            SearchFilter alreadyMakeAmountWithTaxFilter = SearchFilter.getEqFilter(BillFieldName.alreadyMakeAmountWithTax.value(),
                    Lists.newArrayList(0));
            purchaserAPList.add(alreadyMakeAmountWithTaxFilter);
            groups.add(purchaserAPList);
        }
        return groups;
    }


    /**
     * Checks run in order and the first failure is returned: selfTaxNo present, businessBillType
     * blank or exactly the AP or AR value, operator info present, then the cashier, checker and
     * invoicer names each non-empty. Nothing is written.
     */
    @Override
    public Response checkOperator(BillOperatorRequest billOperatorRequest) {

        String selfTaxNo = billOperatorRequest.getSelfTaxNo();
        if (StringUtils.isEmpty(selfTaxNo)){
            return Response.failed("己方税号不能为空");
        }
        String businessBillType=billOperatorRequest.getBusinessBillType();
        // A blank value passes and later means both sides; a non-blank value must equal one of the
        // two enum values exactly, since equals is case-sensitive.
        if (StringUtils.isNotBlank(businessBillType) && !BusinessBillType.AP.value().equals(businessBillType)
                && !BusinessBillType.AR.value().equals(businessBillType)){
            return Response.failed("businessBillType只能是AR或AP");
        }


        BillOperatorInfo newOperatorInfo=billOperatorRequest.getNewOperatorInfo();

        if(newOperatorInfo == null){
            return Response.failed("票面人信息不能为空");
        }

        if (StringUtils.isEmpty(newOperatorInfo.getCashierName())){
            return Response.failed("收款人不能为空");
        }

        if (StringUtils.isEmpty(newOperatorInfo.getCheckerName())){
            return Response.failed("复核人不能为空");
        }

        if (StringUtils.isEmpty(newOperatorInfo.getInvoicerName())){
            return Response.failed("开票人不能为空");
        }
        return Response.ok("校验成功");
    }

    /**
     * Same ordered first-failure checks as checkOperator, applied to the title info: address, bank
     * account, bank name and phone must each be non-empty.
     */
    @Override
    public Response checkTitle(BillTtitleRequest billTtitleRequest) {
        String selfTaxNo = billTtitleRequest.getSelfTaxNo();
        if (StringUtils.isEmpty(selfTaxNo)){
            return Response.failed("己方税号不能为空");
        }

        String businessBillType = billTtitleRequest.getBusinessBillType();
        if (StringUtils.isNotBlank(businessBillType) && !BusinessBillType.AP.value().equals(businessBillType)
                && !BusinessBillType.AR.value().equals(businessBillType)){
            return Response.failed("businessBillType只能是AR或AP");
        }


        BillTtitleInfo newTtitleInfo = billTtitleRequest.getNewTtitleInfo();

        if(newTtitleInfo == null){
            return Response.failed("票面抬头信息不能为空");
        }

        if (StringUtils.isEmpty(newTtitleInfo.getAddress())){
            return Response.failed("地址不能为空");
        }
        if (StringUtils.isEmpty(newTtitleInfo.getBankAccount())){
            return Response.failed("银行账号不能为空");
        }

        if (StringUtils.isEmpty(newTtitleInfo.getBankName())){
            return Response.failed("开户行不能为空");
        }
        if (StringUtils.isEmpty(newTtitleInfo.getTel())){
            return Response.failed("电话不能为空");
        }

        return Response.ok("校验成功");
    }

    @Autowired
    private CompanyClient companyClient;

    /**
     * Checks tax number, new name and businessBillType in that order, then calls
     * companyClient.updateCompanyName before returning. A response whose code equals Response.Fail
     * is passed back unchanged; any other code yields the success result.
     */
    @Override
    public Response checkCompany(BillCompanyNameRequest billCompanyNameRequest) {
        String companyTaxNo=billCompanyNameRequest.getCompanyTaxNo();
        if (StringUtils.isEmpty(companyTaxNo)){
            return Response.failed("公司税号不能为空");
        }
        if (StringUtils.isEmpty(billCompanyNameRequest.getNewCompanyName())){
            return Response.failed("公司名称不能为空");
        }

        String businessBillType = billCompanyNameRequest.getBusinessBillType();
        if (StringUtils.isNotBlank(businessBillType) && !BusinessBillType.AP.value().equals(businessBillType)
                && !BusinessBillType.AR.value().equals(businessBillType)){
            return Response.failed("businessBillType只能是AR或AP");
        }

        Response response=companyClient.updateCompanyName(billCompanyNameRequest);

        if (Response.Fail.equals(response.getCode())){
            return response;
        }
        return Response.ok("校验成功");
    }

    @Autowired
    private MqUtils mqUtils;

    /**
     * Injected only when such a bean exists; otherwise the field stays null. Only the last branch
     * of sendMqData reads it.
     */
    @Autowired(required = false)
    private RabbitmqService rabbitmqService;

    /**
     * Picks a sender by mqType: null uses mqUtils.sendNew, exactly "sqs" uses SQSSender, and any
     * other value, an empty string included, uses RabbitMQ. The first two receive headers
     * converted by ConvertUitls, while RabbitMQ gets the raw map. The success response is returned
     * whenever no sender throws.
     */
    @Override
    public Response sendMqData(SendMqModel model) {
        String mqType = model.getMqType();
        Map<String, Object> headers = model.getHeaders();
        String data = model.getData();
        String queneName = model.getQueneName();
        if(mqType == null){
            mqUtils.sendNew(queneName, data, ConvertUitls.convertHeader(headers));
        }else if("sqs".equals(mqType)){
            SQSSender.sendStrMsg(queneName, data,ConvertUitls.convertHeader(headers),true);
        }else{
            rabbitmqService.send(queneName, data,headers);
        }

        return Response.ok("发送成功");
    }

    @Override
    public Response handleBillInterfaceToBill(DataDistributeModel dataDistributeModel) {
        return null;
    }

    /**
     * Duplicates one bill and its NORMAL items under new ids and tells the contract service about
     * the copy. Returns 1 whether or not the source bill exists, and a missing source writes
     * nothing. Any exception rolls back the database inserts, but the contract call runs before
     * the first insert and so has already been made by then.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Integer copy(CopySalesBillRequest copySalesBillRequest) {
        OrdSalesbillEntity sOrdSalesbillEntity = ordSalesbillDao.selectByPrimaryKey(Long.valueOf(copySalesBillRequest.getSalesBillId()));
        if(null != sOrdSalesbillEntity){
            OrdSalesbillEntity tOrdSalesbillEntity = new OrdSalesbillEntity();
            // The copy starts with every property of the source, amounts included; only id, number
            // and modifyMark are replaced.
            BeanUtils.copyProperties(sOrdSalesbillEntity,tOrdSalesbillEntity);
            long salesBillId = idGenerator.nextId();
            tOrdSalesbillEntity.setSalesbillId(salesBillId);
            long mills = System.currentTimeMillis();
            // The new number is DateTools.day() followed by the current epoch milliseconds.
            String salesBillNo =DateTools.day()+mills;
            tOrdSalesbillEntity.setSalesbillNo(salesBillNo);
            // The rate computed next is taxAmount / (amountWithTax − taxAmount), rounded to 2
            // places with rounding mode 4 (HALF_UP): amountWithTax 113 and taxAmount 13 give
            // 13/100 = 0.13. A zero tax-exclusive amount makes divide throw ArithmeticException
            // before anything is written.
            tOrdSalesbillEntity.setModifyMark(0);
            //独坐计算税率
            BigDecimal tTaxRate = tOrdSalesbillEntity.getTaxAmount().divide(tOrdSalesbillEntity.getAmountWithTax().subtract(tOrdSalesbillEntity.getTaxAmount()), 2, 4);
            //查询发票信息
            QueryInvoicesByBillIdRequest request = new QueryInvoicesByBillIdRequest();
            request.setBillId(sOrdSalesbillEntity.getSalesbillId());
            // Invoices of the source bill; only the first one, if any, fills the new invoice
            // amount and id on the contract request, and a null result leaves both unset.
            QueryInvoicesBySaleItemIdsResponse queryInvoicesBySaleItemIdsResponse = invoiceSalesClient.queryInvoicesBySaleBillId(request);
            UpdateContractAmountReq updateContractAmountReq= new UpdateContractAmountReq();
            updateContractAmountReq.setNewSalesBillAmount(tOrdSalesbillEntity.getAmountWithTax().toString());
            updateContractAmountReq.setNewSalesBillId(tOrdSalesbillEntity.getSalesbillId().toString());
            updateContractAmountReq.setNewSalesBillTaxRate(tTaxRate.toString());
            updateContractAmountReq.setReceiptType(tOrdSalesbillEntity.getReceiptType());
            updateContractAmountReq.setOldSalesBillId(sOrdSalesbillEntity.getSalesbillId().toString());
            if(queryInvoicesBySaleItemIdsResponse.getResult()!=null){
                List<QuerySellerInvoice> sellerInvoices = queryInvoicesBySaleItemIdsResponse.getResult().getInvoices();
                if(!CollectionUtils.isEmpty(sellerInvoices)){
                    QuerySellerInvoice querySellerInvoice = sellerInvoices.get(0);
                    updateContractAmountReq.setNewInvoiceAmount(querySellerInvoice.getInvoice().getAmountWithTax().toString());
                    updateContractAmountReq.setNewInvoiceId(querySellerInvoice.getInvoice().getId().toString());
                }
            }
            logger.info("-----当前用户信息------{}",JSON.toJSONString(userInfoHolder.get()));
            logger.info("--------税率为---------{}",tTaxRate);
            // The contract client receives the caller's user id and name as a JSON-serialized
            // UserContext, so userInfoHolder.get() must return a user here.
            UserContext userContext=new UserContext();
            UserSessionInfo userSessionInfo = new UserSessionInfo();
            UserInfo userInfo = userInfoHolder.get();
            userSessionInfo.setSysUserId(userInfo.getUserId());
            userSessionInfo.setSysUserName(userInfo.getUserName());
            userContext.setUserSessionInfo(userSessionInfo);
            contractClient.updateContractAmountForCopy(updateContractAmountReq, JSON.toJSONString(userContext));
            ordSalesbillDao.insert(tOrdSalesbillEntity);
            OrdSalesbillItemExample example = new OrdSalesbillItemExample();
            // Only NORMAL-status items are copied; items marked DELETED, for example by a split,
            // stay behind.
            example.createCriteria().andSalesbillIdEqualTo(sOrdSalesbillEntity.getSalesbillId()).andStatusEqualTo(BillItemStatus.NORMAL.value());
            List<OrdSalesbillItemEntity> ordSalesbillItemEntities = ordSalesbillItemDao.selectByExample(example);
            if(!CollectionUtils.isEmpty(ordSalesbillItemEntities)){
                for(OrdSalesbillItemEntity sOrdSalesbillItemEntity:ordSalesbillItemEntities){
                    OrdSalesbillItemEntity tOrdSalesbillItemEntity = new OrdSalesbillItemEntity();
                    BeanUtils.copyProperties(sOrdSalesbillItemEntity,tOrdSalesbillItemEntity);
                    // Each item gets a fresh id plus the new bill's id and number; its item number
                    // is kept, so the same item numbers appear under both the source and the copy.
                    tOrdSalesbillItemEntity.setSalesbillItemId(idGenerator.nextId());
                    tOrdSalesbillItemEntity.setSalesbillId(salesBillId);
                    tOrdSalesbillItemEntity.setSalesbillNo(salesBillNo);
                    tOrdSalesbillItemEntity.setSalesbillItemNo(sOrdSalesbillItemEntity.getSalesbillItemNo());
                    ordSalesbillItemDao.insert(tOrdSalesbillItemEntity);
                }
            }
        }
        return 1;
    }

    /**
     * Calls the tracking service with GET, sending an access-token header, appId 20 and a
     * goodsCode made by CommonTools.sha1Encode from INV#code#number#suffix. Returns the list
     * parsed from the body's "result" field, or null when the body parses to null.
     */
    @Override
    public List<FullTraceResultResponse> queryLogistics(LogisticsTrackRequest logisticsTrackReq) {

        logger.info("查询物流参数：{},{}",logisticsTrackReq.getInvoiceNo(), logisticsTrackReq.getInvoiceCode());
        Long groupId= userInfoHolder.get().getGroupId();
        Map<String,Object> paramMap=new HashMap<>();
        // Passed as URI variables, so tenantId reaches the request only if the configured address
        // contains a {tenantId} placeholder.
        paramMap.put("tenantId",groupId);
        HttpHeaders headers = new HttpHeaders();
        headers.add("x-app-token",restTemplateTools.getAccessToken());
        MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
        params.add("appId", "20");
        StringBuilder goodsCodeBuilder = new StringBuilder();
        goodsCodeBuilder.append("INV#").append(logisticsTrackReq.getInvoiceCode())
                .append("#").append(logisticsTrackReq.getInvoiceNo());
        // Invoice type exactly "s" gives suffix #1, and any other value, null included, gives #2;
        // code 123, number 456 and type s hash the text INV#123#456#1.
        if("s".equals(logisticsTrackReq.getInvoiceType())){
            goodsCodeBuilder.append("#1");
        }else {
            goodsCodeBuilder.append("#2");
        }
        params.add("goodsCode", CommonTools.sha1Encode(goodsCodeBuilder.toString()));
        UriComponentsBuilder builder1 = UriComponentsBuilder.newInstance();
        // Builds only the encoded '?appId=…&goodsCode=…' query string, which is then appended to
        // trackQueryUrl.
        String uri = builder1.queryParams(params).build().encode().toString();
        logger.info("requestURL: url={}" , trackQueryUrl + uri);
        ResponseEntity<String> exchange =
                restTemplate.exchange(trackQueryUrl + uri, HttpMethod.GET,
                        new HttpEntity<>(null,headers), String.class, paramMap);
        logger.info("物流跟踪信息rest调用结果:{}", exchange.getBody());
        JSONObject jsonObject = JSONObject.parseObject(exchange.getBody());
        // A null or empty body parses to null, and the method returns null; a body without a
        // "result" key makes getString give null.
        if (jsonObject != null) {

            List<FullTraceResultResponse> results = JSON.parseArray(jsonObject.getString("result"),FullTraceResultResponse.class);
             return results;
        }
        return null;
    }

    /**
     * Validates, computes the split items, then runs secureSplitting through
     * transactionLockServiceInvoker under a per-bill Redisson lock. The target items are computed
     * before the lock is taken, so only persistence is serialized. After validation, lock
     * conflicts and any other exception come back as failed responses, not thrown exceptions; a
     * validation failure returns the collected errors as text.
     */
    @Override
    public Response splitBillAR(SplitBillRequest splitBillRequest, UserInfo userInfo) {
        SplitBillWrapRequest splitBillWrapRequest = splitBillWrapRequestMapping.covert(splitBillRequest);
        //0 步骤1 校验
        Result checkResult = FluentValidator.checkAll()
                .putAttribute2Context("userInfo", userInfo)
                .on(splitBillWrapRequest, billSplitValidator)
                .doValidate()
                .result(ResultCollectors.toSimple());
        if (!checkResult.isSuccess()) {
            return Response.failed(checkResult.getErrors().toString());
        }
        try {
            // createLong returns null for null input and throws NumberFormatException for
            // non-numeric text; either case is handled by the catch blocks below.
            Long salesBillId = NumberUtils.createLong(splitBillWrapRequest.getSalesBillId());
            List<OrdSalesbillItemEntity> sourceSalesBillItems = splitBillWrapRequest.getSourceSalesBillItems();

            //1 按拆分计算方式生成新明细
            List<OrdSalesbillItemEntity> targetSalesBillItems = SplitByCalcTypeEnum.fromValue(splitBillRequest.getSplitByCalcType())
                    .splitSourceBillItems(userInfo,
                            splitBillWrapRequest.getScaleValue(),
                            salesBillItemMapping,
                            splitBillWrapRequest.getSalesBill(),
                            splitBillWrapRequest.getSourceSalesBillItems());
            //2 拆分事件
            BillItemsSplitEvent splitBillItemsEvent = new BillItemsSplitEvent(userInfo, splitBillWrapRequest, sourceSalesBillItems, targetSalesBillItems);
            //3 锁的控制
            String lockKey = "lock:seller:bill:split:" + salesBillId;
            // Lock lease of 3,600,000 ms, one hour. The key embeds the bill id, so different bills
            // split in parallel, while a concurrent split of the same bill ends in LockException
            // and is reported as a task conflict.
            Long lockExpired = 3600000L;
            logger.info("业务单整单拆分 Id:{} 步骤1 校验通过", salesBillId);
            // secureSplitting is passed as a method reference together with the event, and its
            // Response comes back through the invoker and is cast.
            return (Response) transactionLockServiceInvoker.callNewTxWithLock(redissonClient.getLock(lockKey), lockExpired, this::secureSplitting, splitBillItemsEvent);
        } catch (LockException le) {
            return Response.failed("单据拆分任务冲突!已存在正在进行中的任务");
        } catch (Exception e) {
            // Any other exception, including the resubmit-guard failure raised in secureSplitting,
            // ends here, and its message is appended to the failure text.
            logger.error("业务单整单拆分 Id: {} 拆分失败 {}", splitBillRequest.getSalesBillId(), e);
            return Response.failed("拆分失败!" + e.getMessage());

        }
    }

    /**
     * Persists a computed split: soft-deletes the bill's NORMAL items, inserts the target items in
     * batches, marks the bill's cooperation status as modified, then records split history.
     * secureSplitting calls it directly for small splits. It returns success unless a step throws,
     * and it writes the measured time back onto the event.
     */
    @Override
    public Response splittingByEvent(BillItemsSplitEvent billItemsSplitEvent) {
        SplitBillWrapRequest splitBillWrapRequest = billItemsSplitEvent.getSplitBillWrapRequest();
        OrdSalesbillEntity ordSalesbillEntity = splitBillWrapRequest.getSalesBill();
        Long salesBillId = ordSalesbillEntity.getSalesbillId();
        //0 明细处拆分列表
        List<OrdSalesbillItemEntity> sourceBillItemList = billItemsSplitEvent.getSourceList();
        // Lists.partition gives consecutive views of 200: 450 targets become batches of 200, 200
        // and 50, and an empty list gives no batches, so no insert runs.
        List<OrdSalesbillItemEntity> targetBillItemList = billItemsSplitEvent.getTargetList();
        //1 明细批量入库 每批200
        List<List<OrdSalesbillItemEntity>> splitTargetBillItems = Lists.partition(targetBillItemList, 200);
        // Timing starts before the soft delete. The delete must come before the inserts: it
        // matches every NORMAL item of the bill, so if run afterwards it would also catch any new
        // item carrying that status.
        Stopwatch stopwatch = Stopwatch.createStarted();
        //1.1 作废原明细 标记为废弃状态
        deleteSalesBillItem(salesBillId);
        //1.2 批量插入新明细
        for (List<OrdSalesbillItemEntity> targetBillItems : splitTargetBillItems) {
            salesBillBatchDao.batchInsertItemsNew(targetBillItems);
        }
        //1.3 标记协作相关的单据 有修改
        salesbillDbManager.updateCooperateModifyStatus(salesBillId, CooperateModifyStatus.modified.value(), -1);

        // stop records the delete-and-insert time, and the later start() resumes the same
        // stopwatch, so the final costTime covers both phases rather than the history step alone.
        stopwatch.stop();
        logger.info("业务单整单拆分 Id:{} 步骤3 作废原明细批量入库新明细成功 耗时:{}", salesBillId, stopwatch.toString());
        stopwatch.start();
        //步骤4 历史明细生成
        SplitAndMergeHistoryOperationBean splitAndMergeHistoryOperationBean = new SplitAndMergeHistoryOperationBean();
        splitAndMergeHistoryOperationBean.setSalesBillId(salesBillId);
        splitAndMergeHistoryOperationBean.setBillItemOperation(BillOperationType.SPLIT);
        splitAndMergeHistoryOperationBean.setTargetList(targetBillItemList);
        splitAndMergeHistoryOperationBean.setSourceList(sourceBillItemList);
        splitAndMergeHistoryOperationBean.setUserId(billItemsSplitEvent.getUserInfo().getUserId());
        splitAndMergeHistoryOperationBean.setScaleValue(splitBillWrapRequest.getScaleValue());
        // History records the source and target lists, the scale value and the user id under
        // operation type SPLIT.
        splitMergeHistoryComponent.billHitoryOper(splitAndMergeHistoryOperationBean, billItemsSplitEvent.getUserInfo());
        stopwatch.stop();
        String costTime = stopwatch.toString();
        logger.info("业务单整单拆分 Id:{} 步骤9 完成 原明细条数: {} 阈值: {} 核数: {} 耗时: {}", salesBillId,
                sourceBillItemList.size(),
                BillSplitValidator.BILL_ITEM_MAX / BillConstants.AVAILABLE_PROCESSORS, BillConstants.AVAILABLE_PROCESSORS, costTime);
        // Stored on the event after the history step, so whoever holds the event can read how long
        // persistence took.
        billItemsSplitEvent.setCostTime(costTime);
        return Response.ok("拆分成功!");
    }

    /**
     * Undoes only a bill's most recent history entry, and only when its usingStatus is NOT_USING
     * and that entry allows it. A non-OK history response and an empty history both give the
     * no-record failure.
     */
    @Override
    public Response rollBack(Long salesBillId) {
        if (Objects.isNull(salesBillId)) {
            return Response.failed("业务单Id为空");
        }

        OrdSalesbillEntity salesbillEntity = ordSalesbillDao.selectByPrimaryKey(salesBillId);
        if (Objects.isNull(salesbillEntity)) {
            return Response.failed("根据业务单Id没有查询到业务单信息");
        }

        // Any usingStatus other than NOT_USING, null included, is refused, because equals is
        // called on the enum value.
        if (!UsingStatus.NOT_USING.value().equals(salesbillEntity.getUsingStatus())){
            return Response.failed("查询到的业务单是开票单据，目前不允许撤销");
        }
        BillHistoryResponse historyResponse = billHistoryService.queryBillHistory(salesBillId);
        if (Response.OK.equals(historyResponse.getCode()) && !CollectionUtils.isEmpty(historyResponse.getResult())) {
            List<BillHistoryVO> result = historyResponse.getResult();
            // Sorts a copy by operationTime ascending and takes the last element, the latest;
            // times 3, 1, 5 sort to 1, 3, 5 and the entry at 5 is chosen. The copy has result's
            // length, so result.size() − 1 indexes it. A null operationTime makes the comparator
            // throw.
            BillHistoryVO lastHistory = result.stream().sorted(Comparator.comparing(BillHistoryVO::getOperationTime)).collect(Collectors.toList()).get(result.size() - 1);
            // Any value other than 1 blocks the rollback, and the message names the last
            // operation.
            if (lastHistory.getCanRollBack() != 1) {
                //存在最后一次历史 但不能进行撤销
                return Response.failed(String.format("最后一次操作为%s，无法进行撤销操作", lastHistory.getOperationDesc()));
            }
            //可以进行撤销
            Response response = billHistoryService.historyRollBack(Long.valueOf(lastHistory.getId()));
            // historyRollBack's own message, if any, comes first, followed by the last-operation
            // note; with no message the text becomes the success prefix plus the note. The
            // response code is returned as historyRollBack set it, so a failed rollback keeps its
            // failure code.
            String messsage = response.getMessage();
            String lastContent = String.format("最后一次操作为%s", lastHistory.getOperationDesc());
            if (StringUtils.isNotBlank(messsage)) {
                //有消息 前缀说明
                response.setMessage(messsage + "，" + lastContent);
            } else {
                response.setMessage("撤销成功，" + lastContent);
            }
            return response;
        }
        return Response.failed("没有查询到业务单的操作记录");
    }

    /**
     * 安全拆分 明细较少时同步执行，否则发布事件异步执行
     *
     * @param splitBillItemsEvent
     * @return
     */
    private Response secureSplitting(BillItemsSplitEvent splitBillItemsEvent) {
        // Runs inside the lock taken by splitBillAR. A Redis bucket per bill adds a second guard:
        // it is set before any work starts and, on the synchronous path, deleted only once the
        // surrounding transaction completes.
        SplitBillWrapRequest splitBillWrapRequest = splitBillItemsEvent.getSplitBillWrapRequest();
        OrdSalesbillEntity ordSalesbillEntity = splitBillWrapRequest.getSalesBill();
        Long salesBillId = ordSalesbillEntity.getSalesbillId();
        // Up to 64 source items run inline, and 65 or more go through a published event: 64 items
        // give isSync true, 65 give false.
        Integer asyncThreshold = 64;
        /**
         * 锁的控制 任务未执行完时 不可再提交
         */
        String resubmitKey = "task:seller:bill:split:" + salesBillId;
        RBucket rBucket = redissonClient.getBucket(resubmitKey);
        Object valueObj = rBucket.get();
        // checkArgument throws IllegalArgumentException when the bucket already holds a value;
        // splitBillAR turns that into a failed response whose message says the task is running.
        Preconditions.checkArgument(null == valueObj, String.format("任务:%s正在执行中", salesBillId));
        // The marker is set only after the check passes, with a 60-minute lifetime. On the
        // asynchronous path this method does not delete it.
        rBucket.set("1", 60L, TimeUnit.MINUTES);

        boolean isSync = splitBillItemsEvent.getSourceList().size() <= asyncThreshold;
        logger.info("业务单整单拆分 Id:{} 步骤2 同步执行:{}", salesBillId, isSync);
        if (isSync) {
            // The delete is registered through callTxAfterComplete before the split runs, so
            // removing the marker is tied to the transaction finishing rather than to this method
            // returning.
            transactionalEventService.callTxAfterComplete(() -> rBucket.delete());
            return splittingByEvent(splitBillItemsEvent);
        } else {
            // The event already carries the computed source and target lists, and this method
            // returns the in-progress response at once.
            applicationEventPublisher.publishEvent(splitBillItemsEvent);
            return Response.ok("拆分中!");
        }
    }

    /**
     * 原明细标记为废弃状态
     *
     * @param salesBillId
     */
    private void deleteSalesBillItem(Long salesBillId) {
        //作废原明细
        OrdSalesbillItemExample salesBillItemExample = new OrdSalesbillItemExample();
        // Soft delete: updateByExampleSelective writes only the entity's non-null fields, so only
        // status changes, from NORMAL to DELETED, for every NORMAL item of the bill; items in
        // other states are untouched.
        OrdSalesbillItemExample.Criteria criteria = salesBillItemExample.createCriteria();
        criteria.andSalesbillIdEqualTo(salesBillId);
        criteria.andStatusEqualTo(BillItemStatus.NORMAL.value());
        OrdSalesbillItemEntity updateSalesBillItemEntity = new OrdSalesbillItemEntity();
        updateSalesBillItemEntity.setStatus(BillItemStatus.DELETED.value());
        ordSalesbillItemDao.updateByExampleSelective(updateSalesBillItemEntity, salesBillItemExample);
    }


}
