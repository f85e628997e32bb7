/*
 * Serves sales-bill operations that span the bill database, an Elasticsearch bill index and remote
 * config, pre-invoice, contract, cooperation and logistics clients. The title, operator and
 * company update paths write the new values to the config service first, then page through
 * matching bills in Elasticsearch 1000 hits at a time and send their ids, grouped by AR or AP
 * side, to the pre-invoice updater. Whole-bill splitting validates the request, computes the
 * target items, then runs secureSplitting through a Redisson lock, either inline or by publishing
 * an event for large bills. Conversion to using status chains database checks, a cooperation
 * check, item checks and the status update, calling the public steps through the lazily injected
 * self reference. Most reads and writes are scoped by the current user's group id, or by null when
 * there is no user or the id is not positive.
 */
package com.calnelor.phoenix.bill.services.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.unbiz.fluentvalidator.FluentValidator;
import com.baidu.unbiz.fluentvalidator.Result;
import com.baidu.unbiz.fluentvalidator.ResultCollectors;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.base.Stopwatch;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.calnelor.ConvertUitls;
import com.calnelor.MqUtils;
import com.calnelor.adapter.annotation.ReceiptAdapter;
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
import com.calnelor.phoenix.bill.client.model.QueryUnDoneBillModel;
import com.calnelor.phoenix.bill.client.model.SendMqModel;
import com.calnelor.phoenix.bill.client.model.SplitBillRequest;
import com.calnelor.phoenix.bill.converters.SalesBillItemMapping;
import com.calnelor.phoenix.bill.converters.SplitBillWrapRequestMapping;
import com.calnelor.phoenix.bill.core.constants.BillConstants;
import com.calnelor.phoenix.bill.core.enums.BillFieldName;
import com.calnelor.phoenix.bill.core.enums.BillInvoiceRelationStatus;
import com.calnelor.phoenix.bill.core.enums.BillItemOrigin;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.BillOperationType;
import com.calnelor.phoenix.bill.core.enums.BillSystemOrigin;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.constant.enums.SplitByCalcTypeEnum;
import com.calnelor.phoenix.bill.core.enums.UpdateBillFlag;
import com.calnelor.phoenix.bill.core.enums.UsingStatus;
import com.calnelor.phoenix.bill.core.tools.BillSearchTools;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.DataDistributeUtils;
import com.calnelor.phoenix.bill.core.utils.DateTools;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.core.utils.RestTemplateRetryHelper;
import com.calnelor.phoenix.bill.infrastructure.client.contract.ContractClient;
import com.calnelor.phoenix.bill.infrastructure.client.cooperation.CheckReqBillModel;
import com.calnelor.phoenix.bill.infrastructure.client.cooperation.CheckReqBillRequest;
import com.calnelor.phoenix.bill.infrastructure.client.cooperation.CheckReqBillResult;
import com.calnelor.phoenix.bill.infrastructure.client.cooperation.CooperationValidateBillClient;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.CustomInvoiceClient;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.InvoiceSalesClient;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.SellerInvoiceSalesClient;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.SellerPreInvoiceClient;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.UpdatePreInvoiceClient;
import com.calnelor.phoenix.bill.infrastructure.client.splitconfig.ConfigApiClient;
import com.calnelor.phoenix.bill.infrastructure.client.ucenter.CompanyClient;
import com.calnelor.phoenix.bill.infrastructure.es.BaseElasticExtService;
import com.calnelor.phoenix.bill.listeners.event.BillItemsSplitEvent;
import com.calnelor.phoenix.bill.models.SplitAndMergeHistoryOperationBean;
import com.calnelor.phoenix.bill.models.SplitBillWrapRequest;
import com.calnelor.phoenix.bill.repository.dao.OrdAutoSalesbillItemDao;
import com.calnelor.phoenix.bill.repository.dao.OrdNotusingBillAndInvoiceRelationsDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillInterfaceDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillInterfaceItemDao;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillBatchDao;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemExample;
import com.calnelor.phoenix.bill.repository.model.OrdNotusingBillAndInvoiceRelationsEntity;
import com.calnelor.phoenix.bill.repository.model.OrdNotusingBillAndInvoiceRelationsExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemExample;
import com.calnelor.phoenix.bill.services.impl.upload.tools.MakeSalesBillTools;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample;
import com.calnelor.phoenix.bill.services.BillHistoryService;
import com.calnelor.phoenix.bill.services.BillService;
import com.calnelor.phoenix.bill.services.CooperationService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.engine.common.UtilsKt;
import com.calnelor.phoenix.bill.services.impl.update.RedLetterMatchService;
import com.calnelor.phoenix.bill.services.openv2.BillDetailQueryService;
import com.calnelor.phoenix.bill.services.validator.bill.BillSplitValidator;
import com.calnelor.phoenix.bill.core.utils.DingDingUtils;
import com.calnelor.phoenix.contract.req.UpdateContractAmountReq;
import com.calnelor.phoenix.esutils.EsPageQueryUtils;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.bean.SearchModel;
import com.calnelor.phoenix.esutils.enums.Operator;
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
import com.calnelor.seller.invoice.client.model.QueryPreModel;
import com.calnelor.seller.invoice.client.model.QuerySellerInvoice;
import com.calnelor.seller.invoice.client.model.SellerInvoiceBillDetachRequest;
import com.calnelor.seller.invoice.client.model.update.UpdatePreInvoice;
import com.calnelor.seller.invoice.client.model.update.UpdateType;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatmq.rabbit.RabbitmqService;
import com.calnelor.xplatsecurity.domain.UserContext;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import net.drarano.mybatis.batch.BatchParameter;

import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.lang3.StringUtils;
import org.elasticsearch.action.search.SearchResponse;
import org.elasticsearch.client.core.CountResponse;
import org.elasticsearch.search.SearchHit;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.redisson.api.RBucket;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.util.StopWatch;
import org.springframework.web.util.UriComponentsBuilder;

@Service
public class BillServiceImpl implements BillService {

  private final Logger logger = LoggerFactory.getLogger(getClass());

  /**
   * Page size that the update loops divide the total hit count by; it has to equal the page size
   * of 1000 set on the SearchModel by buildTtitleAndOperatorESCondition and
   * buildCompanyESCondition, or the loops would fetch the wrong number of pages.
   */
  private static final long MAX_PAGE_SIZE = 1000L;

  @Autowired
  private OrdSalesbillInterfaceDao ordSalesbillInterfaceDao;

  @Autowired
  private BizOrderDataService bizOrderDataService;

  @Autowired
  private BizOrderItemDataService bizOrderItemDataService;

  @Autowired
  private SellerPreInvoiceClient sellerPreInvoiceClient;

  @Autowired
  private SellerInvoiceSalesClient sellerInvoiceSalesClient;

  @Autowired
  UpdatePreInvoiceClient updatePreInvoiceClient;

  @Autowired
  private ConfigApiClient configApiClient;

  @Autowired
  private CooperationService cooperationService;

  @Autowired
  private CompanyClient companyClient;

  @Autowired
  private MqUtils mqUtils;

  /**
   * Optional bean: sendMqData reaches it only when mqType is set and is neither "sqs" nor one of
   * the three feedback types, so that branch needs the bean to be present.
   */
  @Autowired(required = false)
  private RabbitmqService rabbitmqService;

  @Autowired
  OrdSalesbillInterfaceItemDao ordSalesbillInterfaceItemDao;

  @Autowired
  private MakeSalesBillTools makeSalesBillTools;

  @Autowired
  private IDGenerator idGenerator;

  /**
   * Holder of the current request user; most methods derive the group id from it, and copy,
   * queryLogistics and validateReconciliationBill read the user directly.
   */
  @Autowired
  private UserInfoHolder<UserInfo> userInfoHolder;

  /**
   * Base URL that queryLogistics appends its encoded query string to.
   */
  @Value("${phoenix.logistics.track.queryUrl}")
  private String trackQueryUrl;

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
  private ApplicationEventPublisher applicationEventPublisher;

  @Autowired
  private RedissonClient redissonClient;

  @Autowired
  private BillHistoryService billHistoryService;

  @Autowired
  private BaseElasticExtService baseElasticExtService;

  @Autowired
  private CooperationValidateBillClient cooperationValidateBillClient;

  @Autowired
  private OrdNotusingBillAndInvoiceRelationsDao ordNotusingBillAndInvoiceRelationsDao;

  @Autowired
  private OrdAutoSalesbillItemDao ordAutoSalesbillItemDao;

  @Autowired
  AsyncService asyncService;

  @Autowired(required = false)
  @Lazy
  BillServiceImpl billServiceImpl;

  @Autowired
  CustomInvoiceClient customInvoiceClient;

  @Autowired
  private RestTemplateRetryHelper restTemplateRetryHelper;


  @Autowired
  private SalesBillBatchDao billBatchDao;

  @Autowired
  private BillDetailQueryService billDetailQueryService;


  @Autowired
  DataDistributeUtils dataDistributeUtils;

  @Autowired
  DingDingUtils dingDingUtils;

  @Autowired
  private RedLetterMatchService redLetterMatchService;

  /**
   * Source fields requested for each Elasticsearch page; the AR/AP sorting in
   * updatePreinvoiceTitle and updatePreinvoiceCompanyName reads salesbillId, sellerTaxNo and
   * purchaserTaxNo from these hits, so removing one of them empties the id lists.
   */
  List<String> fields = Lists.newArrayList("salesbillId", "businessBillType", "sellerTaxNo", "purchaserTaxNo");

  /**
   * Checks each requested bill number in three stores in turn: the interface table, the bill table
   * for the interface row's seller group, and the Elasticsearch bill indices. Every number gets a
   * result map with salesBillNo and processResult set to success or fail. The response is ok only
   * when every number succeeded; otherwise it carries code 0 with the partial-success message, and
   * all result maps are returned in both cases.
   */
  @Override
  public Response<List<Map<String, Object>>> queryBysalesBillNo(QueryBIllByNoRequest request) {
    List<Map<String, Object>> objects = Lists.newArrayList();
    int successCount = 0;

    List<String> salesBillNos = request.getSalesBillNos();
    if (!CollectionUtils.isEmpty(salesBillNos)) {
      for (String salesBillNo : salesBillNos) {
        HashMap<String, Object> result = Maps.newHashMap();
        // Looks up interface rows by number; only the first row's seller group is used to route
        // the bill-table query below.
        OrdSalesbillInterfaceExample ex = new OrdSalesbillInterfaceExample();
        ex.createCriteria().andSalesbillNoEqualTo(salesBillNo);
        List<OrdSalesbillInterfaceEntity> ordSalesbillInterfaceEntityList = ordSalesbillInterfaceDao.selectByExample(ex);
        result.put("salesBillNo", salesBillNo);
        if (CollectionUtils.isEmpty(ordSalesbillInterfaceEntityList)) {
          result.put("processResult", "fail");
        } else {
          List<OrdSalesbillEntity> ordSalesbillEntityList = bizOrderDataService.selectByCondition(criteria -> criteria.andSalesbillNoEqualTo(salesBillNo),
                  ordSalesbillInterfaceEntityList.get(0).getSellerGroupId());
          if (CollectionUtils.isEmpty(ordSalesbillEntityList)) {
            result.put("processResult", "fail");
          } else {
            // Builds a single filter group with one equality filter on salesbillNo against the
            // ord_sales_bill index and ord_salesbill type, turned into a count query.
            SearchModel searchModel = new SearchModel();
            ArrayList groups = new ArrayList();
            List gr = new ArrayList();
            SearchFilter condition1 = BillSearchTools.getSearchFilterList("salesbillNo", salesBillNo, Operator.eq);
            gr.add(condition1);
            groups.add(gr);
            searchModel.setGroups(groups);
            searchModel.setIndex("ord_sales_bill");
            searchModel.setType("ord_salesbill");
            SearchSourceBuilder countQueryEs7 = EsPageQueryUtils.getCountQueryEs7(searchModel);
            // Creation times are sorted and de-duplicated so the first and last entries are the
            // earliest and latest; these bounds and the seller group are passed to
            // getBillIndexList to choose which indices the count runs against.
            List<Date> createTimeList = ordSalesbillEntityList.stream().map(OrdSalesbillEntity::getCreateTime).sorted().distinct().collect(Collectors.toList());
            List<String> indexList = baseElasticExtService.getBillIndexList(createTimeList.get(0).getTime(), createTimeList.get(createTimeList.size()-1).getTime(), ordSalesbillEntityList.get(0).getSellerGroupId());
            CountResponse count = baseElasticExtService.countWithMultiIndex(countQueryEs7, indexList);
            logger.info("单号查询DSL:{}", countQueryEs7.toString());
            // A null count response or a count of zero counts as a failure; the log records that
            // the database has the bill while Elasticsearch does not.
            if (null != count && count.getCount() > 0) {
              successCount++;
              result.put("processResult", "success");
            } else {
              logger.info("单号:{},数据查询存在，es查询不存", salesBillNo);
              result.put("processResult", "fail");
            }
          }
        }

        objects.add(result);
      }
    }

    // Example: three numbers with two found gives successCount 2, which is not equal to 3, so the
    // partial response with code 0 is returned.
    if (successCount == salesBillNos.size())
      return Response.ok("全部成功", objects);
    return Response.from(0, "部分成功", objects);
  }


  /**
   * Copies the request into a config-service operator update and sends it whatever the flag says.
   * When updateBill equals NO_UPDATE_BILL it stops there; otherwise it searches Elasticsearch for
   * bills of the own tax number that have no issued amount and pushes the new cashier, checker and
   * invoicer names to their pre-invoices, one page of up to 1000 bills at a time.
   */
  @Override
  public Response updateBillOperator(BillOperatorRequest billOperatorRequest) {
    ConfigOperatorRequest configOperatorRequest = new ConfigOperatorRequest();
    BeanUtils.copyProperties(billOperatorRequest, configOperatorRequest);
    BillOperatorInfo billNewOperatorInfo = billOperatorRequest.getNewOperatorInfo();
    ConfigOperatorInfo configNewOperatorInfo = new ConfigOperatorInfo();
    BeanUtils.copyProperties(billNewOperatorInfo, configNewOperatorInfo);
    configOperatorRequest.setNewOperatorInfo(configNewOperatorInfo);
    Response configResponse = configApiClient.updateConfigOperator(configOperatorRequest);
    logger.info("updateBillOperator configResponse update sus:{}", JsonUtils.writeObjectToFastJson(configResponse));
    int updateBill = billOperatorRequest.getUpdateBill();
    if (updateBill == UpdateBillFlag.NO_UPDATE_BILL.value()) {
      return Response.ok("不更新业务单");
    }
    PreInvoiceOperatorRequest preInvoiceOperatorRequest = new PreInvoiceOperatorRequest();
    PreInvoiceOperatorVo preInvoiceOperatorVo = new PreInvoiceOperatorVo();
    BeanUtils.copyProperties(billOperatorRequest, preInvoiceOperatorVo);
    PreInvoiceOperatorInfo preInvoiceNewOperatorInfo = new PreInvoiceOperatorInfo();
    BeanUtils.copyProperties(billNewOperatorInfo, preInvoiceNewOperatorInfo);
    preInvoiceOperatorVo.setNewOperatorInfo(preInvoiceNewOperatorInfo);
    preInvoiceOperatorRequest.setPreInvoiceOperatorVo(preInvoiceOperatorVo);

    List<OrdSalesbillEntity> results = new ArrayList<>();
    String selfTaxNo = billOperatorRequest.getSelfTaxNo();
    String otherSideTaxNo = billOperatorRequest.getOtherSideTaxNo();
    String businessBillType = billOperatorRequest.getBusinessBillType();
    String billType = billOperatorRequest.getBillType();
    // Type 0 makes the AR/AP filter builders use the operator-id field for config ids, while 1
    // selects the title-id field; configIds is empty here, so neither id filter is added.
    int type = 0;
    List<Long> configIds = new ArrayList<>();
    SearchModel searchModel = buildTtitleAndOperatorESCondition(selfTaxNo, otherSideTaxNo, businessBillType, billType, configIds, type);
    SearchSourceBuilder searchSourceBuilder = null;
    searchSourceBuilder = EsPageQueryUtils.getPageQueryEs7(searchModel, fields);
    // The first page is fetched and processed before the loop; its total hit count decides how
    // many more pages follow.
    Long total = queryBillInfo(searchSourceBuilder, results);

    executeUpdateBillOperator(results, preInvoiceOperatorRequest, billNewOperatorInfo);
    // Integer division plus one; example: total 2500 gives 2 + 1 = 3 pages, so the loop runs for i
    // = 1 and 2 and fetches pages 2 and 3.
    long pages = total / MAX_PAGE_SIZE + 1;
    for (int i = 1; i < pages; i++) {
      results = new ArrayList<>();
      // The page number is advanced on the shared model and the query is rebuilt from it, since
      // the earlier builder was made from the previous page number.
      searchModel.setPageNo(searchModel.getPageNo() + 1);
      searchSourceBuilder = EsPageQueryUtils.getPageQueryEs7(searchModel, fields);
      queryBillInfo(searchSourceBuilder, results);
      executeUpdateBillOperator(results, preInvoiceOperatorRequest, billNewOperatorInfo);
    }

    return Response.ok("更新成功");
  }

  /**
   * Delegates to updatePreinvoicePerson with the self tax number taken from the pre-invoice
   * request.
   */
  private void executeUpdateBillOperator(List<OrdSalesbillEntity> results, PreInvoiceOperatorRequest preInvoiceOperatorRequest, BillOperatorInfo newOperatorInfo) {
    updatePreinvoicePerson(results, preInvoiceOperatorRequest.getPreInvoiceOperatorVo().getSelfTaxNo(), newOperatorInfo);

  }

  /**
   * Copies only the three operator names, collects every bill id on the page in page order without
   * splitting by AR or AP side, and sends one update_person request to the pre-invoice client. An
   * empty page still sends a request, with an empty id list.
   */
  private void updatePreinvoicePerson(List<OrdSalesbillEntity> results, String selfTaxNo, BillOperatorInfo newOperatorInfo) {
    PreInvoiceOperatorInfo operatorInfo = new PreInvoiceOperatorInfo();
    operatorInfo.setCashierName(newOperatorInfo.getCashierName());
    operatorInfo.setCheckerName(newOperatorInfo.getCheckerName());
    operatorInfo.setInvoicerName(newOperatorInfo.getInvoicerName());
    ArrayList<Long> billIds = Lists.newArrayList();
    for (int i = 0; i < results.size(); i++) {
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
   * Only the UPDATE_BILL flag triggers the cooperation send, and it happens before the config
   * update; the config update always runs, and only NO_UPDATE_BILL stops before the Elasticsearch
   * search. Remaining pages are handled as in updateBillOperator.
   */
  @Override
  public Response updateBillTtitle(BillTtitleRequest billTtitleRequest) {
    int updateBill = billTtitleRequest.getUpdateBill();
    if (updateBill == UpdateBillFlag.UPDATE_BILL.value()) {
      cooperationService.sendBillTtitle(billTtitleRequest);
    }
    ConfigTtitleRequest configTtitleRequest = new ConfigTtitleRequest();
    BeanUtils.copyProperties(billTtitleRequest, configTtitleRequest);
    BillTtitleInfo billNewTtitleInfo = billTtitleRequest.getNewTtitleInfo();
    ConfigTtitleInfo configNewTtitleInfo = new ConfigTtitleInfo();
    BeanUtils.copyProperties(billNewTtitleInfo, configNewTtitleInfo);
    configTtitleRequest.setNewTtitleInfo(configNewTtitleInfo);
    Response configResponse = configApiClient.updateConfigTtitle(configTtitleRequest);
    logger.info("updateBillTtitle configResponse update sus:{}", JsonUtils.writeObjectToFastJson(configResponse));
    if (updateBill == UpdateBillFlag.NO_UPDATE_BILL.value()) {
      return Response.ok("不更新业务单");
    }
    String selfTaxNo = billTtitleRequest.getSelfTaxNo();
    String otherSideTaxNo = billTtitleRequest.getOtherSideTaxNo();
    String businessBillType = billTtitleRequest.getBusinessBillType();
    String billType = billTtitleRequest.getBillType();
    // Type 1 makes the AR/AP filter builders use the title-id fields for config ids; configIds is
    // empty, so no such filter is added.
    int type = 1;
    List<Long> configIds = new ArrayList<>();
    SearchModel searchModel = buildTtitleAndOperatorESCondition(selfTaxNo, otherSideTaxNo, businessBillType, billType, configIds, type);

    List<OrdSalesbillEntity> results = new ArrayList<>();
    SearchSourceBuilder searchSourceBuilder = null;
    searchSourceBuilder = EsPageQueryUtils.getPageQueryEs7(searchModel, fields);
    Long total = queryBillInfo(searchSourceBuilder, results);

    // The pre-invoice request is built once and reused for every page; only its self tax number is
    // read later.
    PreInvoiceTtitleRequest preInvoiceTtitleRequest = new PreInvoiceTtitleRequest();
    PreInvoiceTtitleVo preInvoiceTtitleVo = new PreInvoiceTtitleVo();
    BeanUtils.copyProperties(billTtitleRequest, preInvoiceTtitleVo);
    PreInvoiceTtitleInfo preInvoiceNewTtitleInfo = new PreInvoiceTtitleInfo();
    BeanUtils.copyProperties(billNewTtitleInfo, preInvoiceNewTtitleInfo);
    preInvoiceTtitleVo.setNewTtitleInfo(preInvoiceNewTtitleInfo);
    preInvoiceTtitleRequest.setPreInvoiceTtitleVo(preInvoiceTtitleVo);
    executeBillTtitle(results, preInvoiceTtitleRequest, billNewTtitleInfo);

    long pages = total / MAX_PAGE_SIZE + 1;
    for (int i = 1; i < pages; i++) {
      results = new ArrayList<>();
      searchModel.setPageNo(searchModel.getPageNo() + 1);
      searchSourceBuilder = EsPageQueryUtils.getPageQueryEs7(searchModel, fields);
      queryBillInfo(searchSourceBuilder, results);
      executeBillTtitle(results, preInvoiceTtitleRequest, billNewTtitleInfo);
    }

    return Response.ok("更新成功");
  }


  /**
   * Delegates to updatePreinvoiceTitle with the self tax number copied from the original request.
   */
  private void executeBillTtitle(List<OrdSalesbillEntity> results, PreInvoiceTtitleRequest preInvoiceTtitleRequest, BillTtitleInfo newTtitleInfo) {
    updatePreinvoiceTitle(results, preInvoiceTtitleRequest.getPreInvoiceTtitleVo().getSelfTaxNo(), newTtitleInfo);
  }

  /**
   * Sorts the page's bills by side: a bill whose seller tax number equals selfTaxNo goes to the AR
   * list, otherwise one whose purchaser tax number matches goes to the AP list, and any other bill
   * is skipped. The seller check runs first, so a bill with both sides equal to selfTaxNo goes to
   * AR only. At most two update requests are sent per page, one per non-empty list, each tagged
   * with its business bill type.
   */
  private void updatePreinvoiceTitle(List<OrdSalesbillEntity> results, String selfTaxNo, BillTtitleInfo newTtitleInfo) {
    PreInvoiceTtitleInfo titleInfo = new PreInvoiceTtitleInfo();
    titleInfo.setAddress(newTtitleInfo.getAddress());
    titleInfo.setBankAccount(newTtitleInfo.getBankAccount());
    titleInfo.setBankName(newTtitleInfo.getBankName());
    titleInfo.setTel(newTtitleInfo.getTel());
    ArrayList<Long> billIdAR = Lists.newArrayList();
    ArrayList<Long> billIdAP = Lists.newArrayList();

    for (int i = 0; i < results.size(); i++) {
      OrdSalesbillEntity ordSalesbillEntity = results.get(i);
      // equals is called on selfTaxNo, so it must not be null; checkTitle rejects an empty one.
      if (selfTaxNo.equals(ordSalesbillEntity.getSellerTaxNo())) {
        billIdAR.add(ordSalesbillEntity.getSalesbillId());
      } else if (selfTaxNo.equals(ordSalesbillEntity.getPurchaserTaxNo())) {
        billIdAP.add(ordSalesbillEntity.getSalesbillId());
      }
    }
    if (billIdAR.size() > 0) {
      UpdatePreInvoice updatePreInvoice = new UpdatePreInvoice();
      updatePreInvoice.setUpdateType(UpdateType.UPDATE_TITLE.value());
      updatePreInvoice.setBillIds(billIdAR);
      updatePreInvoice.setBusinessBillType(BusinessBillType.AR.getValue());
      updatePreInvoice.setPreInvoiceTtitleInfo(titleInfo);
      updatePreInvoiceClient.updatePreInvoice(updatePreInvoice);
    }
    if (billIdAP.size() > 0) {
      UpdatePreInvoice updatePreInvoice = new UpdatePreInvoice();
      updatePreInvoice.setUpdateType(UpdateType.UPDATE_TITLE.value());
      updatePreInvoice.setBillIds(billIdAP);
      updatePreInvoice.setBusinessBillType(BusinessBillType.AP.getValue());
      updatePreInvoice.setPreInvoiceTtitleInfo(titleInfo);
      updatePreInvoiceClient.updatePreInvoice(updatePreInvoice);
    }
  }

  /**
   * The config company name is updated first; a flag value of 1 returns before any bill is
   * touched. Otherwise the cooperation service is notified, and the matching bills with no issued
   * amount are renamed on their pre-invoices page by page, as in the other update paths.
   */
  @Override
  public Response updateBillCompany(BillCompanyNameRequest billCompanyNameRequest) {
    ConfigCompanyNameRequest configCompanyNameRequest = new ConfigCompanyNameRequest();
    BeanUtils.copyProperties(billCompanyNameRequest, configCompanyNameRequest);
    Response configResponse = configApiClient.updateConfigCompanyName(configCompanyNameRequest);
    logger.info("updateBillCompany configResponse update sus:{}", JsonUtils.writeObjectToFastJson(configResponse));
    int updateBill = billCompanyNameRequest.getUpdateBill();
    if (updateBill == 1) {
      return Response.ok("不更新业务单");
    }

    cooperationService.sendBillCompany(billCompanyNameRequest);

    SearchModel searchModel = buildCompanyESCondition(billCompanyNameRequest);
    List<OrdSalesbillEntity> results = new ArrayList<>();
    SearchSourceBuilder searchSourceBuilder = null;
    searchSourceBuilder = EsPageQueryUtils.getPageQueryEs7(searchModel, fields);
    Long total = queryBillInfo(searchSourceBuilder, results);

    PreInvoiceCompanyNameRequest preInvoiceCompanyNameRequest = new PreInvoiceCompanyNameRequest();
    PreInvoiceCompanyNameVo preInvoiceCompanyNameVo = new PreInvoiceCompanyNameVo();
    BeanUtils.copyProperties(billCompanyNameRequest, preInvoiceCompanyNameVo);
    preInvoiceCompanyNameRequest.setPreInvoiceCompanyNameVo(preInvoiceCompanyNameVo);
    // The pre-invoice request is handed to executeBillCompany, which renames from the original
    // request alone.
    executeBillCompany(results, billCompanyNameRequest, preInvoiceCompanyNameRequest);
    long pages = total / MAX_PAGE_SIZE + 1;
    for (int i = 1; i < pages; i++) {
      results = new ArrayList<>();
      searchModel.setPageNo(searchModel.getPageNo() + 1);
      searchSourceBuilder = EsPageQueryUtils.getPageQueryEs7(searchModel, fields);
      queryBillInfo(searchSourceBuilder, results);
      executeBillCompany(results, billCompanyNameRequest, preInvoiceCompanyNameRequest);
    }
    return Response.ok("更新成功");
  }

  /**
   * Delegates to updatePreinvoiceCompanyName with the original request.
   */
  private void executeBillCompany(List<OrdSalesbillEntity> results, BillCompanyNameRequest billCompanyNameRequest, PreInvoiceCompanyNameRequest preInvoiceCompanyNameRequest) {
    updatePreinvoiceCompanyName(results, billCompanyNameRequest);

  }

  /**
   * Same AR/AP split as updatePreinvoiceTitle, keyed on the company tax number, sending
   * update_company requests that carry the new name.
   */
  private void updatePreinvoiceCompanyName(List<OrdSalesbillEntity> results, BillCompanyNameRequest billCompanyNameRequest) {
    String newCompanyName = billCompanyNameRequest.getNewCompanyName();
    String selfTaxNo = billCompanyNameRequest.getCompanyTaxNo();
    ArrayList<Long> billIdAR = Lists.newArrayList();
    ArrayList<Long> billIdAP = Lists.newArrayList();

    for (int i = 0; i < results.size(); i++) {
      OrdSalesbillEntity ordSalesbillEntity = results.get(i);
      if (selfTaxNo.equals(ordSalesbillEntity.getSellerTaxNo())) {
        billIdAR.add(ordSalesbillEntity.getSalesbillId());
      } else if (selfTaxNo.equals(ordSalesbillEntity.getPurchaserTaxNo())) {
        billIdAP.add(ordSalesbillEntity.getSalesbillId());
      }
    }

    if (billIdAR.size() > 0) {
      UpdatePreInvoice updatePreInvoice = new UpdatePreInvoice();
      updatePreInvoice.setUpdateType(UpdateType.update_company.value());
      updatePreInvoice.setBillIds(billIdAR);
      updatePreInvoice.setBusinessBillType(BusinessBillType.AR.getValue());
      updatePreInvoice.setNewCompanyName(newCompanyName);
      updatePreInvoiceClient.updatePreInvoice(updatePreInvoice);
    }
    if (billIdAP.size() > 0) {
      UpdatePreInvoice updatePreInvoice = new UpdatePreInvoice();
      updatePreInvoice.setUpdateType(UpdateType.update_company.value());
      updatePreInvoice.setBillIds(billIdAP);
      updatePreInvoice.setBusinessBillType(BusinessBillType.AP.getValue());
      updatePreInvoice.setNewCompanyName(newCompanyName);
      updatePreInvoiceClient.updatePreInvoice(updatePreInvoice);
    }
  }

  /**
   * Runs the prepared page query across the index list returned for no time range and no group,
   * decodes each non-null hit's JSON source into a bill and appends it to the caller's list. It
   * returns the total hit count across all pages, not the page size, which the callers use to work
   * out how many pages remain.
   */
  private Long queryBillInfo(SearchSourceBuilder searchSourceBuilder, List<OrdSalesbillEntity> results) {
    List<String> indexList = baseElasticExtService.getBillIndexList(null, null, null);
    SearchResponse searchResponse = baseElasticExtService.searchWithMultiIndex(searchSourceBuilder, indexList);
    long totalHits = searchResponse.getHits().getTotalHits().value;
    for (SearchHit hit : searchResponse.getHits().getHits()) {
      if (hit != null) {
        OrdSalesbillEntity bill = JsonUtils.writeFastJsonToObject(hit.getSourceAsString(), OrdSalesbillEntity.class);
        results.add(bill);
      }
    }
    return totalHits;
  }

  /**
   * Starts at page 1 with 1000 hits per page; the update loops later advance the page number on
   * this same model.
   */
  private SearchModel buildTtitleAndOperatorESCondition(String selfTaxNo, String otherSideTaxNo, String businessBillType, String billType, List<Long> configIds, int type) {
    SearchModel searchModel = new SearchModel();
    searchModel.setGroups(buildTtitleAndOperatorSearchFilter(selfTaxNo, otherSideTaxNo, businessBillType, billType, configIds, type));
    searchModel.setIndex("ord_sales_bill");
    searchModel.setType("ord_salesbill");
    searchModel.setPageNo(1);
    searchModel.setPageSize(1000);
    logger.info("buildTtitleAndOperatorESCondition searchModel:{}", JsonUtils.writeObjectToFastJson(searchModel));
    return searchModel;
  }

  /**
   * Builds one filter list per side. A blank businessBillType builds both the AR list (self as
   * seller) and the AP list (self as purchaser); the AP or AR value builds only that list; any
   * other value builds neither and yields no groups. The bill-type filter, when given, and the
   * no-issued-amount filter are then appended to each non-empty list, and only non-empty lists
   * become groups.
   */
  private List<List<SearchFilter>> buildTtitleAndOperatorSearchFilter(String selfTaxNo, String otherSideTaxNo, String businessBillType, String billType, List<Long> configIds, int type) {
    List<List<SearchFilter>> groups = Lists.newArrayList();
    List<SearchFilter> sellerARList = Lists.newArrayList();
    List<SearchFilter> purchaserAPList = Lists.newArrayList();
    if (StringUtils.isEmpty(businessBillType)) {
      buildARSearchFilter(selfTaxNo, otherSideTaxNo, sellerARList, configIds, type);

      buildAPSearchFilter(selfTaxNo, otherSideTaxNo, purchaserAPList, configIds, type);
    } else if (businessBillType.equals(BusinessBillType.AP.getValue())) {
      buildAPSearchFilter(selfTaxNo, otherSideTaxNo, purchaserAPList, configIds, type);
    } else if (businessBillType.equals(BusinessBillType.AR.getValue())) {
      buildARSearchFilter(selfTaxNo, otherSideTaxNo, sellerARList, configIds, type);
    }
    // The bill-type filter is added only to lists that already hold a tax-number filter, so a side
    // that was not chosen stays empty and is left out of the groups.
    if (StringUtils.isNotBlank(billType)) {
      SearchFilter billTypeFilter = SearchFilter.getEqFilter(BillFieldName.salesbillType.value(), Lists.newArrayList(billType));
      if (sellerARList.size() > 0) {
        sellerARList.add(billTypeFilter);
      }

      if (purchaserAPList.size() > 0) {
        purchaserAPList.add(billTypeFilter);
      }
    }

    // Requiring alreadyMakeAmountWithTax to equal 0 limits the updates to bills with no issued
    // amount yet.
    if (sellerARList.size() > 0) {
      SearchFilter alreadyMakeAmountWithTaxFilter = SearchFilter.getEqFilter(BillFieldName.alreadyMakeAmountWithTax.value(),
              Lists.newArrayList(0));
      sellerARList.add(alreadyMakeAmountWithTaxFilter);
      groups.add(sellerARList);
    }

    if (purchaserAPList.size() > 0) {
      SearchFilter alreadyMakeAmountWithTaxFilter = SearchFilter.getEqFilter(BillFieldName.alreadyMakeAmountWithTax.value(),
              Lists.newArrayList(0));
      purchaserAPList.add(alreadyMakeAmountWithTaxFilter);
      groups.add(purchaserAPList);
    }

    return groups;
  }

  /**
   * Puts the own tax number on the purchaser field, adds the other side as seller when given, and
   * adds a config-id filter on the purchaser title id for type 1 or on the operator id otherwise,
   * only when ids are supplied.
   */
  private void buildAPSearchFilter(String selfTaxNo, String otherSideTaxNo, List<SearchFilter> purchaserAPList, List<Long> configIds, int type) {
    SearchFilter purchaserAPTaxNoFilter = SearchFilter.getEqFilter(BillFieldName.purchaserTaxNo.value(), Lists.newArrayList(selfTaxNo));
    purchaserAPList.add(purchaserAPTaxNoFilter);
    if (StringUtils.isNotBlank(otherSideTaxNo)) {
      SearchFilter sellerAPTaxNoFilter = SearchFilter.getEqFilter(BillFieldName.sellerTaxNo.value(), Lists.newArrayList(otherSideTaxNo));
      purchaserAPList.add(sellerAPTaxNoFilter);
    }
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
   * Mirror of buildAPSearchFilter: the own tax number goes on the seller field, the other side on
   * the purchaser field, and type 1 filters by seller title id.
   */
  private void buildARSearchFilter(String selfTaxNo, String otherSideTaxNo, List<SearchFilter> sellerARList, List<Long> configIds, int type) {
    SearchFilter sellerARTaxNoFilter = SearchFilter.getEqFilter(BillFieldName.sellerTaxNo.value(), Lists.newArrayList(selfTaxNo));
    sellerARList.add(sellerARTaxNoFilter);

    if (StringUtils.isNotBlank(otherSideTaxNo)) {
      SearchFilter purchaserARTaxNoFilter = SearchFilter.getEqFilter(BillFieldName.purchaserTaxNo.value(), Lists.newArrayList(otherSideTaxNo));
      sellerARList.add(purchaserARTaxNoFilter);
    }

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
   * Same paging setup as buildTtitleAndOperatorESCondition: page 1, 1000 hits per page.
   */
  private SearchModel buildCompanyESCondition(BillCompanyNameRequest billCompanyNameRequest) {
    SearchModel searchModel = new SearchModel();
    searchModel.setGroups(buildCompanySearchFilter(billCompanyNameRequest));
    searchModel.setIndex("ord_sales_bill");
    searchModel.setType("ord_salesbill");
    searchModel.setPageNo(1);
    searchModel.setPageSize(1000);
    logger.info("buildCompanyESCondition searchModel:{}", JsonUtils.writeObjectToFastJson(searchModel));
    return searchModel;
  }

  /**
   * Unlike the title and operator version, each side also pins the businessBillType field to AR or
   * AP, and there is no bill-type or config-id filter. A businessBillType other than blank, AP or
   * AR yields no groups.
   */
  private List<List<SearchFilter>> buildCompanySearchFilter(BillCompanyNameRequest billCompanyNameRequest) {
    List<List<SearchFilter>> groups = Lists.newArrayList();
    List<SearchFilter> sellerARList = Lists.newArrayList();
    List<SearchFilter> purchaserAPList = Lists.newArrayList();
    String businessBillType = billCompanyNameRequest.getBusinessBillType();
    String companyTaxNo = billCompanyNameRequest.getCompanyTaxNo();
    if (StringUtils.isEmpty(businessBillType)) {
      SearchFilter sellerARTaxNoFilter = SearchFilter.getEqFilter(BillFieldName.sellerTaxNo.value(), Lists.newArrayList(companyTaxNo));
      sellerARList.add(sellerARTaxNoFilter);
      SearchFilter ARBillTypeFilter = SearchFilter.getEqFilter(BillFieldName.businessBillType.value(), Lists.newArrayList(BusinessBillType.AR.getValue()));
      sellerARList.add(ARBillTypeFilter);
      SearchFilter purchaserAPTaxNoFilter = SearchFilter.getEqFilter(BillFieldName.purchaserTaxNo.value(), Lists.newArrayList(companyTaxNo));
      purchaserAPList.add(purchaserAPTaxNoFilter);
      SearchFilter APBillTypeFilter = SearchFilter.getEqFilter(BillFieldName.businessBillType.value(), Lists.newArrayList(BusinessBillType.AP.getValue()));
      purchaserAPList.add(APBillTypeFilter);
    } else if (businessBillType.equals(BusinessBillType.AP.getValue())) {
      SearchFilter purchaserAPTaxNoFilter = SearchFilter.getEqFilter(BillFieldName.purchaserTaxNo.value(), Lists.newArrayList(companyTaxNo));
      purchaserAPList.add(purchaserAPTaxNoFilter);
      SearchFilter APBillTypeFilter = SearchFilter.getEqFilter(BillFieldName.businessBillType.value(), Lists.newArrayList(BusinessBillType.AP.getValue()));
      purchaserAPList.add(APBillTypeFilter);
    } else if (businessBillType.equals(BusinessBillType.AR.getValue())) {
      SearchFilter sellerARTaxNoFilter = SearchFilter.getEqFilter(BillFieldName.sellerTaxNo.value(), Lists.newArrayList(companyTaxNo));
      sellerARList.add(sellerARTaxNoFilter);
      SearchFilter ARBillTypeFilter = SearchFilter.getEqFilter(BillFieldName.businessBillType.value(), Lists.newArrayList(BusinessBillType.AR.getValue()));
      sellerARList.add(ARBillTypeFilter);
    }

    if (sellerARList.size() > 0) {
      SearchFilter alreadyMakeAmountWithTaxFilter = SearchFilter.getEqFilter(BillFieldName.alreadyMakeAmountWithTax.value(),
              Lists.newArrayList(0));
      sellerARList.add(alreadyMakeAmountWithTaxFilter);
      groups.add(sellerARList);
    }

    if (purchaserAPList.size() > 0) {
      SearchFilter alreadyMakeAmountWithTaxFilter = SearchFilter.getEqFilter(BillFieldName.alreadyMakeAmountWithTax.value(),
              Lists.newArrayList(0));
      purchaserAPList.add(alreadyMakeAmountWithTaxFilter);
      groups.add(purchaserAPList);
    }

    return groups;
  }

  /**
   * Returns the message of the first failed rule, in this order: own tax number, business bill
   * type (blank allowed, otherwise only AR or AP), operator info present, then cashier, checker
   * and invoicer names. An ok response means every rule passed.
   */
  @Override
  public Response checkOperator(BillOperatorRequest billOperatorRequest) {
    String selfTaxNo = billOperatorRequest.getSelfTaxNo();
    if (StringUtils.isEmpty(selfTaxNo)) {
      return Response.failed("己方税号不能为空");
    }
    String businessBillType = billOperatorRequest.getBusinessBillType();
    if (StringUtils.isNotBlank(businessBillType) && !BusinessBillType.AP.getValue().equals(businessBillType) && !BusinessBillType.AR.getValue().equals(businessBillType)) {
      return Response.failed("businessBillType只能是AR或AP");
    }

    BillOperatorInfo newOperatorInfo = billOperatorRequest.getNewOperatorInfo();
    if (newOperatorInfo == null) {
      return Response.failed("票面人信息不能为空");
    }

    if (StringUtils.isEmpty(newOperatorInfo.getCashierName())) {
      return Response.failed("收款人不能为空");
    }

    if (StringUtils.isEmpty(newOperatorInfo.getCheckerName())) {
      return Response.failed("复核人不能为空");
    }

    if (StringUtils.isEmpty(newOperatorInfo.getInvoicerName())) {
      return Response.failed("开票人不能为空");
    }

    return Response.ok("校验成功");
  }

  /**
   * Same pattern as checkOperator for title info: own tax number, business bill type, title info
   * present, then address, bank account, bank name and telephone, stopping at the first failure.
   */
  @Override
  public Response checkTitle(BillTtitleRequest billTtitleRequest) {

    String selfTaxNo = billTtitleRequest.getSelfTaxNo();
    if (StringUtils.isEmpty(selfTaxNo)) {
      return Response.failed("己方税号不能为空");
    }
    String businessBillType = billTtitleRequest.getBusinessBillType();
    if (StringUtils.isNotBlank(businessBillType) && !BusinessBillType.AP.getValue().equals(businessBillType) && !BusinessBillType.AR.getValue().equals(businessBillType)) {
      return Response.failed("businessBillType只能是AR或AP");
    }

    BillTtitleInfo newTtitleInfo = billTtitleRequest.getNewTtitleInfo();
    if (newTtitleInfo == null) {
      return Response.failed("票面抬头信息不能为空");
    }

    if (StringUtils.isEmpty(newTtitleInfo.getAddress())) {
      return Response.failed("地址不能为空");
    }

    if (StringUtils.isEmpty(newTtitleInfo.getBankAccount())) {
      return Response.failed("银行账号不能为空");
    }

    if (StringUtils.isEmpty(newTtitleInfo.getBankName())) {
      return Response.failed("开户行不能为空");
    }

    if (StringUtils.isEmpty(newTtitleInfo.getTel())) {
      return Response.failed("电话不能为空");
    }

    return Response.ok("校验成功");
  }

  /**
   * After the local checks it calls companyClient.updateCompanyName with the request, so a passing
   * check has already sent the new name to the company client. The client's response is returned
   * when its code equals Response.Fail; otherwise an ok response is returned.
   */
  @Override
  public Response checkCompany(BillCompanyNameRequest billCompanyNameRequest) {
    String companyTaxNo = billCompanyNameRequest.getCompanyTaxNo();
    if (StringUtils.isEmpty(companyTaxNo)) {
      return Response.failed("公司税号不能为空");
    }
    if (StringUtils.isEmpty(billCompanyNameRequest.getNewCompanyName())) {
      return Response.failed("公司名称不能为空");
    }
    String businessBillType = billCompanyNameRequest.getBusinessBillType();
    if (StringUtils.isNotBlank(businessBillType) && !BusinessBillType.AP.getValue().equals(businessBillType) && !BusinessBillType.AR.getValue().equals(businessBillType)) {
      return Response.failed("businessBillType只能是AR或AP");
    }
    Response response = companyClient.updateCompanyName(billCompanyNameRequest);
    if (Response.Fail.equals(response.getCode())) {
      return response;
    }
    return Response.ok("校验成功");
  }


  /**
   * The three upload-feedback types are handled first and return early; only the success-feedback
   * type does work. It reads data as a JSON array of bill ids, loads the normal-status bills and
   * their items for the current group, and sends success feedback per bill through
   * dataDistributeUtils. The failure and latest types return ok without sending anything. Any
   * other mqType sends the raw data to queneName: null goes through mqUtils, "sqs" through
   * SQSSender, and anything else through RabbitMQ.
   */
  @Override
  public Response sendMqData(SendMqModel model) {
    String mqType = model.getMqType();
    if ("上传反馈成功".equals(mqType)) {
      String data = model.getData();
      List<Long> ids = JsonUtils.writeFastJsonToListObject(data, Long.class);
      // Null when there is no current user or its group id is not positive; the same derivation
      // appears in most methods below.
      Long sellerGroupId = Optional
              .ofNullable(userInfoHolder.get())
              .map(UserInfo::getGroupId)
              .filter(r -> r > NumberUtils.LONG_ZERO).orElse(null);
      List<OrdSalesbillEntity> ordSalesbillEntities = bizOrderDataService.selectByCondition(criteria ->
                      criteria.andSalesbillIdIn(ids).andStatusEqualTo(SalesBillStatus.NORMAL.value()),
              sellerGroupId);
      List<OrdSalesbillItemEntity> ordSalesbillItemEntities = bizOrderItemDataService.selectByBizIdList(ids, sellerGroupId);
      if (!CollectionUtils.isEmpty(ordSalesbillEntities)) {
        // Items are grouped by bill id, so a bill with no loaded items gets null from the map and
        // passes null as its item list.
        Map<Long, List<OrdSalesbillItemEntity>> mapItem = ordSalesbillItemEntities.stream().collect(Collectors.groupingBy(OrdSalesbillItemEntity::getSalesbillId));
        for (OrdSalesbillEntity bill : ordSalesbillEntities) {
          List<OrdSalesbillItemEntity> entities = mapItem.get(bill.getSalesbillId());
          Map<String, String> headers = buildHeaders(bill);
          String remark = dataDistributeUtils.getSuccessFeedBack(Lists.newArrayList(bill), entities, headers);
          dataDistributeUtils.sendDistribute(remark, 1, headers);
        }
      }
      return Response.ok("发送成功");
    } else if ("上传反馈失败".equals(mqType)) {
      return Response.ok("发送成功");
    } else if ("上传反馈最新".equals(mqType)) {
      return Response.ok("发送成功");
    }
    // Headers are converted with ConvertUitls for the mqUtils and SQS senders and passed as-is to
    // rabbitmqService.
    Map<String, Object> headers = model.getHeaders();

    String data = model.getData();
    String queneName = model.getQueneName();
    if (mqType == null) {
      mqUtils.sendNew(queneName, data, ConvertUitls.convertHeader(headers));
    } else if ("sqs".equals(mqType)) {
      SQSSender.sendStrMsg(queneName, data, ConvertUitls.convertHeader(headers), false);
    } else {
      rabbitmqService.send(queneName, data, headers);
    }
    return Response.ok("发送成功");
  }

  /**
   * Builds the distribute headers from a bill. groupId is the seller group for AR bills and the
   * purchaser group for any other business bill type. The customer number is written under both
   * customNo and customerNo, and the system origin under both systemOrign and systemOrig.
   * String.valueOf on a null Long yields the text "null" rather than failing.
   */
  private Map<String, String> buildHeaders(OrdSalesbillEntity interfaceEntity) {
    HashMap<String, String> headers = Maps.newHashMap();
    headers.put("platformNo", "4.0");
    headers.put("sellerGroupId", String.valueOf(interfaceEntity.getSellerGroupId()));
    headers.put("payLoadId", interfaceEntity.getSalesbillNo());
    headers.put("userId", String.valueOf(interfaceEntity.getCreateUser()));
    if (BusinessBillType.AR.getValue().equals(interfaceEntity.getBusinessBillType())) {
      headers.put("groupId", String.valueOf(interfaceEntity.getSellerGroupId()));
    } else {
      headers.put("groupId", String.valueOf(interfaceEntity.getPurchaserGroupId()));
    }
    headers.put("businessNo", interfaceEntity.getSalesbillNo());
    headers.put("purchaserTaxNo", interfaceEntity.getPurchaserTaxNo());
    headers.put("sellerTaxNo", interfaceEntity.getSellerTaxNo());
    headers.put("purchaserName", interfaceEntity.getPurchaserName());
    headers.put("sellerName", interfaceEntity.getSellerName());
    headers.put("customNo", interfaceEntity.getCustomerNo());
    headers.put("customerNo", interfaceEntity.getCustomerNo());
    headers.put("businessBillType", interfaceEntity.getBusinessBillType());
    headers.put("systemOrign", interfaceEntity.getSystemOrig());
    headers.put("systemOrig", interfaceEntity.getSystemOrig());
    headers.put("status", "1");
    return headers;
  }

  @Override
  public Response handleBillInterfaceToBill(DataDistributeModel model) {
    // 按单号取接口表单据及明细,再走一遍生成单据流程(已存在的单据不重复生成)
    List<OrdSalesbillInterfaceEntity> mains = Lists.newArrayList();
    // With no bill numbers the list stays empty and the failure below is returned.
    if (!CollectionUtils.isEmpty(model.getSalesBillNoList())) {
      OrdSalesbillInterfaceExample ex = new OrdSalesbillInterfaceExample();
      ex.createCriteria().andSalesbillNoIn(model.getSalesBillNoList());
      mains = ordSalesbillInterfaceDao.selectByExample(ex);
    }
    if (CollectionUtils.isEmpty(mains)) {
      return Response.failed("未查询到业务单接口数据");
    }
    OrdSalesbillInterfaceItemExample itemEx = new OrdSalesbillInterfaceItemExample();
    // Items for every loaded interface row are fetched in one query by their interface ids.
    itemEx.createCriteria().andSalesbillIntefaceIdIn(mains.stream().map(OrdSalesbillInterfaceEntity::getSalesbillIntefaceId).collect(Collectors.toList()));
    OrdSalesbillEntity bill = new OrdSalesbillEntity();
    // Headers come from the first interface row only, copied into a bill entity, so every row in
    // the batch is processed with that row's seller, group and number headers.
    BeanUtils.copyProperties(mains.get(0), bill);
    makeSalesBillTools.makeSalesBillFlow(mains, ordSalesbillInterfaceItemDao.selectByExample(itemEx), new HashMap<String, Object>(buildHeaders(bill)),
            Lists.newArrayList(), Lists.newArrayList(), Lists.newArrayList());
    return Response.ok("处理成功");
  }

  /**
   * Transactional copy of a bill for the current group. When the source bill is not found nothing
   * happens and 1 is still returned. Otherwise it gives the copy a new id and number, resets
   * modifyMark, derives a tax rate, tells the contract service about the new bill with the
   * source's first invoice if any, inserts the bill, and copies each NORMAL item under new ids
   * pointing at the copy.
   */
  @Override
  @Transactional(rollbackFor = Exception.class)
  public Integer copy(CopySalesBillRequest copySalesBillRequest) {

    OrdSalesbillEntity sOrdSalesbillEntity = bizOrderDataService.selectBySalesbillId(Long.valueOf(copySalesBillRequest.getSalesBillId()),
            Optional
                    .ofNullable(userInfoHolder.get())
                    .map(UserInfo::getGroupId)
                    .filter(r -> r > NumberUtils.LONG_ZERO).orElse(null));
    if (null != sOrdSalesbillEntity) {
      OrdSalesbillEntity tOrdSalesbillEntity = new OrdSalesbillEntity();
      BeanUtils.copyProperties(sOrdSalesbillEntity, tOrdSalesbillEntity);
      // Clearing id lets the insert assign a new row key instead of reusing the source row's.
      tOrdSalesbillEntity.setId(null);
      long salesBillId = idGenerator.nextId();
      tOrdSalesbillEntity.setSalesbillId(salesBillId);
      //更新以下业务单号
      long mills = System.currentTimeMillis();
      // The new number is DateTools.day() followed by the current epoch milliseconds, so two
      // copies made in the same millisecond get the same number.
      String salesBillNo = DateTools.day() + mills;
      tOrdSalesbillEntity.setSalesbillNo(salesBillNo);
      tOrdSalesbillEntity.setModifyMark(0);
      // Tax rate = tax / (amountWithTax - tax), rounded half-up to 2 places; example:
      // amountWithTax 113 and taxAmount 13 give net 100 and rate 0.13. A net of zero yields rate 0
      // instead of the ArithmeticException a zero divisor would raise.
      BigDecimal tNetAmount = tOrdSalesbillEntity.getAmountWithTax().subtract(tOrdSalesbillEntity.getTaxAmount());
      BigDecimal tTaxRate = tNetAmount.signum() == 0 ? BigDecimal.ZERO : tOrdSalesbillEntity.getTaxAmount().divide(tNetAmount,
              2, BigDecimal.ROUND_HALF_UP);
      QueryInvoicesByBillIdRequest request = new QueryInvoicesByBillIdRequest();
      request.setBillId(sOrdSalesbillEntity.getSalesbillId());
      QueryInvoicesBySaleItemIdsResponse queryInvoicesBySaleItemIdsResponse = invoiceSalesClient.queryInvoicesBySaleBillId(request);

      UpdateContractAmountReq updateContractAmountReq = new UpdateContractAmountReq();
      updateContractAmountReq.setNewSalesBillAmount(tOrdSalesbillEntity.getAmountWithTax().toString());
      updateContractAmountReq.setNewSalesBillId(tOrdSalesbillEntity.getSalesbillId().toString());
      updateContractAmountReq.setNewSalesBillTaxRate(tTaxRate.toString());
      updateContractAmountReq.setReceiptType(tOrdSalesbillEntity.getReceiptType());
      updateContractAmountReq.setOldSalesBillId(sOrdSalesbillEntity.getSalesbillId().toString());
      // Only the first invoice returned for the source bill supplies the new invoice amount and
      // id; with no result or no invoices those fields stay unset.
      if (queryInvoicesBySaleItemIdsResponse.getResult() != null) {
        List<QuerySellerInvoice> sellerInvoices = queryInvoicesBySaleItemIdsResponse.getResult().getInvoices();
        if (!CollectionUtils.isEmpty(sellerInvoices)) {
          QuerySellerInvoice querySellerInvoice = sellerInvoices.get(0);
          updateContractAmountReq.setNewInvoiceAmount(querySellerInvoice.getInvoice().getAmountWithTax().toString());
          updateContractAmountReq.setNewInvoiceId(querySellerInvoice.getInvoice().getId().toString());
        }
      }
      logger.info("-----当前用户信息------{}", JSON.toJSONString(userInfoHolder.get()));
      logger.info("--------税率为---------{}", tTaxRate);
      UserContext userContext = new UserContext();
      UserSessionInfo userSessionInfo = new UserSessionInfo();
      // The contract call carries the current user's id and name serialized as a UserContext JSON,
      // so a current user must be present at this step.
      UserInfo userInfo = userInfoHolder.get();
      userSessionInfo.setSysUserId(userInfo.getUserId());
      userSessionInfo.setSysUserName(userInfo.getUserName());
      userContext.setUserSessionInfo(userSessionInfo);
      // The contract service is called before the local inserts; a later insert failure rolls back
      // the local transaction, but the remote call has already been made.
      contractClient.updateContractAmountForCopy(updateContractAmountReq, JSON.toJSONString(userContext));
      bizOrderDataService.insert(tOrdSalesbillEntity);
      List<OrdSalesbillItemEntity> ordSalesbillItemEntities = bizOrderItemDataService.selectByCondition(criteria ->
              criteria.andSalesbillIdEqualTo(sOrdSalesbillEntity.getSalesbillId())
                      .andStatusEqualTo(BillItemStatus.NORMAL.value()), sOrdSalesbillEntity.getSellerGroupId());
      if (!CollectionUtils.isEmpty(ordSalesbillItemEntities)) {
        for (OrdSalesbillItemEntity sOrdSalesbillItemEntity : ordSalesbillItemEntities) {
          OrdSalesbillItemEntity tOrdSalesbillItemEntity = new OrdSalesbillItemEntity();
          BeanUtils.copyProperties(sOrdSalesbillItemEntity, tOrdSalesbillItemEntity);
          tOrdSalesbillItemEntity.setId(null);
          tOrdSalesbillItemEntity.setSalesbillItemId(idGenerator.nextId());
          tOrdSalesbillItemEntity.setSalesbillId(salesBillId);
          tOrdSalesbillItemEntity.setSalesbillNo(salesBillNo);
          // The copied item keeps the source item number; only its ids and bill number change.
          tOrdSalesbillItemEntity.setSalesbillItemNo(sOrdSalesbillItemEntity.getSalesbillItemNo());
          bizOrderItemDataService.insert(tOrdSalesbillItemEntity);
        }
      }
    }
    return 1;
  }


  /**
   * Builds the goods code INV#invoiceCode#invoiceNo#1 for invoice type "s" and #2 for any other
   * type, hashes it with CommonTools.sha1Encode, and sends it with the appId as query parameters
   * appended to trackQueryUrl, with the user's group id as tenantId. Example: code 12, number 34,
   * type "s" gives INV#12#34#1 before hashing. The result field of the reply is parsed into the
   * returned list.
   */
  @Override
  public List<FullTraceResultResponse> queryLogistics(LogisticsTrackRequest logisticsTrackReq) {

    logger.info("查询物流参数：{},{}", logisticsTrackReq.getInvoiceNo(), logisticsTrackReq.getInvoiceCode());
    // Reads the group id directly, so this call needs a current user.
    Long groupId = userInfoHolder.get().getGroupId();
    HashMap<String, Object> paramMap = new HashMap<>();
    paramMap.put("tenantId", groupId);
    MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
    params.add("appId", "20");
    StringBuilder goodsCodeBuilder = new StringBuilder();
    goodsCodeBuilder.append("INV").append("#").append(logisticsTrackReq.getInvoiceCode()).append("#").append(logisticsTrackReq.getInvoiceNo());
    if ("s".equals(logisticsTrackReq.getInvoiceType())) {
      goodsCodeBuilder.append("#").append("1");
    } else {
      goodsCodeBuilder.append("#").append("2");
    }
    params.add("goodsCode", CommonTools.sha1Encode(goodsCodeBuilder.toString()));

    UriComponentsBuilder builder1 = UriComponentsBuilder.newInstance();
    String uri = builder1.queryParams(params).build().encode().toString();
    String body = restTemplateRetryHelper.queryLogistics(trackQueryUrl + uri, paramMap);
    logger.info("物流跟踪信息rest调用结果:{}", body);
    JSONObject jsonObject = JSONObject.parseObject(body);
    // When the body parses to null the method returns null rather than an empty list.
    if (jsonObject != null) {
      List<FullTraceResultResponse> results = JSON.parseArray(jsonObject.getString("result"), FullTraceResultResponse.class);
      return results;
    }
    return null;
  }

  /**
   * Whole-bill split for AR bills. Steps in order: convert and validate the request with the user
   * in the validator context, refuse bills with matched but unconfirmed red-letter info, refuse
   * tenants and bills for which engine model A applies, compute target items by the chosen calc
   * type and scale, then hand the event to secureSplitting under a distributed lock. A
   * LockException maps to a task-conflict message; any other exception maps to a failure carrying
   * its message.
   */
  @Override
  @ReceiptAdapter
  public Response splitBillAR(SplitBillRequest splitBillRequest, UserInfo userInfo) {
    SplitBillWrapRequest splitBillWrapRequest = splitBillWrapRequestMapping.covert(splitBillRequest);
    // 1. 请求参数校验
    Result checkResult = FluentValidator.checkAll().putAttribute2Context("userInfo", userInfo)
            .on(splitBillWrapRequest, billSplitValidator).doValidate().result(ResultCollectors.toSimple());
    if (!checkResult.isSuccess()) {
      return Response.failed(checkResult.getErrors().toString());
    }

    // The red-letter check runs before the try block, so its exceptions are not turned into the
    // split-failure message.
    Boolean hasAllMatchAndNonConfirmRedLetterInfo = redLetterMatchService.hasAllMatchAndNonConfirmRedLetterInfo(Long.valueOf(splitBillRequest.getSalesBillId()));
    if (hasAllMatchAndNonConfirmRedLetterInfo) {
      return Response.from(Response.Fail, "单据已申请关联红字确认单,请在关联操作结算后在进行操作.");
    }

    try {
      Long salesBillId = NumberUtils.createLong(splitBillWrapRequest.getSalesBillId());
      List<OrdSalesbillItemEntity> sourceSalesBillItems = splitBillWrapRequest.getSourceSalesBillItems();

      if (UtilsKt.isEngineModelA(userInfo.getGroupId(), Lists.newArrayList(salesBillId))) {
        return Response.failed("当前租户不支持整单拆分操作、请使用运行规则功能！");
      }

      // Filled by splitSourceBillItems during the split and then handed to splitSpecialAdditions.
      Map<Long, List<Long>> splitRelations = new HashMap<>();
      List<OrdSalesbillItemEntity> targetSalesBillItems = SplitByCalcTypeEnum.fromValue(splitBillRequest.getSplitByCalcType())
              .splitSourceBillItems(userInfo, splitBillWrapRequest.getScaleValue(), salesBillItemMapping,
                      splitBillWrapRequest.getSalesBill(),
                      splitBillWrapRequest.getSourceSalesBillItems(),
                      splitRelations);
      billDetailQueryService.splitSpecialAdditions(splitRelations);
      // Each target item gets the source bill's purchaser and seller group ids as tenant ids and
      // the bill's creation time.
      targetSalesBillItems.forEach(
              item -> {
                item.setPurchaserTenantId(splitBillWrapRequest.getSalesBill().getPurchaserGroupId());
                item.setSellerTenantId(splitBillWrapRequest.getSalesBill().getSellerGroupId());
                item.setBillCreateTime(splitBillWrapRequest.getSalesBill().getCreateTime());
              });
      BillItemsSplitEvent splitBillItemsEvent = new BillItemsSplitEvent(userInfo, splitBillWrapRequest, sourceSalesBillItems, targetSalesBillItems);

      String lockKey = "lock:seller:bill:split:" + salesBillId;
      // 1 × 60 × 60 × 1000 = 3,600,000 ms, the one-hour lock expiry passed to the invoker.
      Long lockExpired = 1 * 60 * 60 * 1000L;
      logger.info("业务单整单拆分 Id:{} 步骤1 校验通过", salesBillId);

      // 获取分布式锁,多实例同一时间同一业务单整单拆分,同一时间只有一个可以执行
      RLock rLock = redissonClient.getLock(lockKey);
      // The lock key includes the bill id, so splits of different bills do not block each other.
      return transactionLockServiceInvoker.callNewTxWithLock(rLock, lockExpired, this::secureSplitting, splitBillItemsEvent);

    } catch (LockException le) {
      return Response.failed("单据拆分任务冲突!已存在正在进行中的任务");
    } catch (Exception e) {
      logger.error("业务单整单拆分 Id: {} 拆分失败 {}", splitBillRequest.getSalesBillId(), e);
      return Response.failed("拆分失败!" + e.getMessage());
    }
  }

  /**
   * Performs the split writes: marks the bill's current NORMAL items DELETED, batch-inserts the
   * target items, then records history through asyncService. The logged cost time is stored on the
   * event.
   */
  @Override
  public Response splittingByEvent(BillItemsSplitEvent billItemsSplitEvent) {

    SplitBillWrapRequest splitBillWrapRequest = billItemsSplitEvent.getSplitBillWrapRequest();
    OrdSalesbillEntity ordSalesbillEntity = splitBillWrapRequest.getSalesBill();
    Long salesBillId = ordSalesbillEntity.getSalesbillId();
    List<OrdSalesbillItemEntity> sourceBillItemList = billItemsSplitEvent.getSourceList();
    List<OrdSalesbillItemEntity> targetBillItemList = billItemsSplitEvent.getTargetList();


    Stopwatch stopwatch = Stopwatch.createStarted();
    // 3. 作废原明细并插入新明细
    deleteSalesBillItem(salesBillId);
    // 3.1 批量插入
    bizOrderItemDataService.batchInsert(targetBillItemList);
    stopwatch.stop();

    logger.info("业务单整单拆分 Id:{} 步骤3 作废原明细批量入库新明细成功 耗时:{}", salesBillId, stopwatch.toString());
    // Restarting a Guava Stopwatch after stop resumes accumulating, so the time logged at step 9
    // covers both the write and the history phases.
    stopwatch.start();

    // 4. 异步记录历史
    SplitAndMergeHistoryOperationBean splitAndMergeHistoryOperationBean = new SplitAndMergeHistoryOperationBean();
    splitAndMergeHistoryOperationBean.setSalesBillId(salesBillId);
    splitAndMergeHistoryOperationBean.setBillItemOperation(BillOperationType.SPLIT);
    splitAndMergeHistoryOperationBean.setTargetList(targetBillItemList);
    splitAndMergeHistoryOperationBean.setSourceList(sourceBillItemList);
    splitAndMergeHistoryOperationBean.setUserId(billItemsSplitEvent.getUserInfo().getUserId());
    splitAndMergeHistoryOperationBean.setScaleValue(splitBillWrapRequest.getScaleValue());
    asyncService.asynRecord(splitAndMergeHistoryOperationBean, billItemsSplitEvent.getUserInfo());
    stopwatch.stop();
    String costTime = stopwatch.toString();
    // The logged threshold is BILL_ITEM_MAX divided by the available processor count.
    logger.info("业务单整单拆分 Id:{} 步骤9 完成 原明细条数: {} 阈值: {} 核数: {} 耗时: {}", salesBillId,
            sourceBillItemList.size(), BillSplitValidator.BILL_ITEM_MAX / BillConstants.AVAILABLE_PROCESSORS,
            BillConstants.AVAILABLE_PROCESSORS, costTime);
    billItemsSplitEvent.setCostTime(costTime);
    return Response.ok("拆分成功!");
  }

  /**
   * Undoes the latest operation on a bill. The bill must exist for the current group and be
   * NOT_USING, and its history must come back ok and non-empty. The most recent entry must allow
   * rollback; then historyRollBack runs on that entry, and the last operation's description is
   * appended to the returned message, or a success message is built when the rollback response has
   * none.
   */
  @Override
  public Response rollBack(Long salesBillId) {
    if (Objects.isNull(salesBillId)) {
      return Response.failed("业务单Id为空");
    }
    OrdSalesbillEntity salesbillEntity = bizOrderDataService.selectBySalesbillId(salesBillId,
            Optional
                    .ofNullable(userInfoHolder.get())
                    .map(UserInfo::getGroupId)
                    .filter(r -> r > NumberUtils.LONG_ZERO).orElse(null));
    if (Objects.isNull(salesbillEntity)) {
      return Response.failed("根据业务单Id没有查询到业务单信息");
    }

    if (!UsingStatus.NOT_USING.value().equals(salesbillEntity.getUsingStatus())) {
      return Response.failed("查询到的业务单是开票单据，目前不允许撤销");
    }

    BillHistoryResponse historyResponse = billHistoryService.queryBillHistory(salesBillId, null);
    if (!Response.OK.equals(historyResponse.getCode()) || CollectionUtils.isEmpty(historyResponse.getResult())) {
      return Response.failed("没有查询到业务单的操作记录");
    }

    List<BillHistoryVO> result = historyResponse.getResult();
    // Sorted ascending by operation time, so the last element is the newest; example: times 10,
    // 30, 20 sort to 10, 20, 30 and the entry at 30 is chosen.
    BillHistoryVO lastHistory = result.stream().sorted(Comparator.comparing(BillHistoryVO::getOperationTime)).collect(Collectors.toList()).get(result.size() - 1);
    //1-可以回退
    if (lastHistory.getCanRollBack() != 1) {
      return Response.failed(String.format("最后一次操作为%s，无法进行撤销操作", lastHistory.getOperationDesc()));
    }

    Response response = billHistoryService.historyRollBack(Long.valueOf(lastHistory.getId()));
    String messsage = response.getMessage();
    String lastContent = String.format("最后一次操作为%s", lastHistory.getOperationDesc());
    if (StringUtils.isNotBlank(messsage)) {
      response.setMessage(messsage + "，" + lastContent);
    } else {
      response.setMessage("撤销成功，" + lastContent);
    }
    return response;
  }

  /**
   * Guards against resubmission with a Redis bucket per bill: if the marker exists, Preconditions
   * throws IllegalArgumentException with the running-task message; otherwise the marker is set for
   * 60 minutes. Bills with at most 64 source items split inline, and the marker is deleted after
   * the transaction completes. Larger ones publish the event for a BillItemsSplitEvent listener
   * and return a splitting-in-progress response, leaving the marker until something deletes it or
   * it expires.
   */
  private Response secureSplitting(BillItemsSplitEvent splitBillItemsEvent) {
    // 防止用户重复提交
    SplitBillWrapRequest splitBillWrapRequest = splitBillItemsEvent.getSplitBillWrapRequest();
    OrdSalesbillEntity ordSalesbillEntity = splitBillWrapRequest.getSalesBill();
    Long salesBillId = ordSalesbillEntity.getSalesbillId();

    // 2. 原明细条数超过阈值则异步执行,否则同步执行
    Integer asyncThreshold = 64;
    String resubmitKey = "task:seller:bill:split:" + salesBillId;
    RBucket rBucket = redissonClient.getBucket(resubmitKey);
    Object valueObj = rBucket.get();
    Preconditions.checkArgument(null == valueObj, String.format("任务:%s正在执行中", salesBillId));
    // The 60-minute marker expiry matches the lock's one hour, so an abandoned task blocks
    // resubmission for at most that long.
    rBucket.set("1", 60, TimeUnit.MINUTES);

    // Example: 64 source items runs inline, 65 goes through the published event.
    boolean isSync = splitBillItemsEvent.getSourceList().size() <= asyncThreshold;
    logger.info("业务单整单拆分 Id:{} 步骤2 同步执行:{}", salesBillId, isSync);
    if (isSync) {
      // 事务完成后清除任务标记
      transactionalEventService.callTxAfterComplete(() -> rBucket.delete());
      return splittingByEvent(splitBillItemsEvent);
    }
    applicationEventPublisher.publishEvent(splitBillItemsEvent);
    return Response.ok("拆分中!");
  }

  /**
   * Marks as DELETED only the bill's items that are still NORMAL, scoped to the current group;
   * items in other statuses keep theirs.
   */
  private void deleteSalesBillItem(Long salesBillId) {
    // 对原有的明细进行作废处理
    OrdSalesbillItemEntity updateSalesBillItemEntity = new OrdSalesbillItemEntity();
    updateSalesBillItemEntity.setStatus(BillItemStatus.DELETED.value());
    // 作废原有正常明细
    bizOrderItemDataService.updateByConditionSelective(updateSalesBillItemEntity, criteria -> {
      criteria.andSalesbillIdEqualTo(salesBillId).andStatusEqualTo(BillItemStatus.NORMAL.value());
    }, Optional
            .ofNullable(userInfoHolder.get())
            .map(UserInfo::getGroupId)
            .filter(r -> r > NumberUtils.LONG_ZERO).orElse(null));
  }


  /**
   * Sets the target using status and update time on every listed bill, and for the listed items
   * resets batchNo and ruleId to 0 and status to NORMAL. Only the bill update count is returned;
   * the item count is not reported. An empty item list skips the item update.
   */
  @ReceiptAdapter
  public Integer updateBillAndItemsingStatus(UsingStatus toUsingStatus, List<Long> billIdList, List<Long> outItemIdWithBatchNoList) {
    Long sellerGroupId = Optional
            .ofNullable(userInfoHolder.get())
            .map(UserInfo::getGroupId)
            .filter(r -> r > NumberUtils.LONG_ZERO).orElse(null);
    OrdSalesbillEntity updateBill = new OrdSalesbillEntity();
    updateBill.setUsingStatus(toUsingStatus.value());
    updateBill.setUpdateTime(new Date());
    int updateMainCount = bizOrderDataService.updateByConditionSelective(updateBill, criteria -> {
      criteria.andSalesbillIdIn(billIdList);
    }, sellerGroupId);
    int updateItemCount = 0;
    if (!CollectionUtils.isEmpty(outItemIdWithBatchNoList)) {
      OrdSalesbillItemEntity updateBillItem = new OrdSalesbillItemEntity();
      updateBillItem.setBatchNo(NumberUtils.LONG_ZERO);
      updateBillItem.setRuleId(NumberUtils.LONG_ZERO);
      updateBillItem.setStatus(BillItemStatus.NORMAL.value());
      updateBillItem.setUpdateTime(new Date());
      OrdSalesbillItemExample itemExample = new OrdSalesbillItemExample();
      itemExample.createCriteria().andSalesbillItemIdIn(outItemIdWithBatchNoList);
      updateItemCount = bizOrderItemDataService.updateByConditionSelective(updateBillItem,
              criteria -> {
                criteria.andSalesbillItemIdIn(outItemIdWithBatchNoList);
              }, sellerGroupId);

    }
    return updateMainCount;
  }

  /**
   * The cooperation check runs only when converting from NOT_USING. Item validation then goes
   * through the proxy and fills the caller's batch-number set and item-id list as a side effect.
   * Null means every check passed; otherwise the first failing response is returned.
   */
  private Response validateConvertBillUsingOrNotStatus(Map<Long, String> billId2NoMap, List<Long> itemIdWithBatchNoList, Set<Long> outBatchNoSet, UsingStatus fromUsingStatus) {
    List<Long> billIdList = Lists.newArrayList(billId2NoMap.keySet());
    if (fromUsingStatus == UsingStatus.NOT_USING) {
      Response response = validateReconciliationBill(billId2NoMap);
      if (Objects.nonNull(response)) {
        return response;
      }
    }
    Response<Map<String, Object>> response = billServiceImpl.validateBillItemBy(billIdList, outBatchNoSet, itemIdWithBatchNoList);
    if (Objects.nonNull(response) && Response.Fail.equals(response.getCode())) {
      return response;
    }
    return null;
  }

  /**
   * Null means pass. The ids must all match NORMAL bills in fromUsingStatus for the current group;
   * example: 5 ids with 4 matches fails. No NORMAL item may have an origin other than ORIGINAL or
   * VIRTUAL. Finally, a bill fails if its amount without tax is zero or it has any already-made or
   * abandon-freeze amount without tax.
   */
  @ReceiptAdapter
  public Response validateBillFromDb(List<Long> billIdList, UsingStatus fromUsingStatus) {
    Long sellerGroupId = Optional
            .ofNullable(userInfoHolder.get())
            .map(UserInfo::getGroupId)
            .filter(r -> r > NumberUtils.LONG_ZERO).orElse(null);
    List<OrdSalesbillEntity> billList = bizOrderDataService.selectByCondition(criteria -> {
      criteria.andSalesbillIdIn(billIdList).andStatusEqualTo(SalesBillStatus.NORMAL.value()).andUsingStatusEqualTo(fromUsingStatus.value());
    }, sellerGroupId);
    if (CollectionUtils.isEmpty(billList) || billIdList.size() != billList.size()) {
      return Response.failed("数据同步有错误 或 存在非正常状态单据,不能转换.");
    }
    List<OrdSalesbillItemEntity> billItemList = bizOrderItemDataService.selectByCondition(criteria -> {
      criteria.andSalesbillIdIn(billIdList).andStatusEqualTo(BillItemStatus.NORMAL.value()).andOriginNotIn(Lists.newArrayList(BillItemOrigin.ORIGINAL.value(), BillItemOrigin.VIRTUAL.value()));
    }, sellerGroupId);
    if (!CollectionUtils.isEmpty(billItemList)) {
      return Response.failed("业务单下存在非原始状态明细,不能转换.");
    }
    // Example: amountWithoutTax 100 with already-made 0 and abandon-freeze 0 passes, while
    // already-made 30 lists the bill number in the failure.
    List<String> notMatchedBillNoList = billList.stream()
            .filter(bill -> bill.getAmountWithoutTax().compareTo(BigDecimal.ZERO) == 0
                    || bill.getAlreadyMakeAmountWithoutTax().compareTo(BigDecimal.ZERO) != 0
                    || bill.getAbandonFreezeAmountWithoutTax().compareTo(BigDecimal.ZERO) != 0)
            .map(OrdSalesbillEntity::getSalesbillNo)
            .collect(Collectors.toList());
    if (!CollectionUtils.isEmpty(notMatchedBillNoList)) {
      String billNoString = Joiner.on(",").join(notMatchedBillNoList);
      // The joined number list is cut to 2000 characters by CommonTools.subString so the message
      // stays bounded.
      billNoString = CommonTools.subString(billNoString, 2000);
      return Response.failed("业务单已开票或部分已开票，不可以转换为开票单据.业务单号:" + billNoString);
    }
    return null;
  }

  /**
   * Converts bills from NOT_USING to USING: database checks, then cooperation and item checks,
   * then the status update, stopping at the first non-null response. The ids come from the map's
   * key set, so they are unique.
   */
  @Override
  public Response transferBillToUsingStatusBy(Map<Long, String> billId2NoMap) {
    StopWatch stopWatch = new StopWatch();
    stopWatch.start();
    logger.info("transferBillToUsingStatusBy billIdList {}  toUsingStatus {}  ", billId2NoMap.keySet(), UsingStatus.USING);
    ArrayList<Long> billIds = Lists.newArrayList(billId2NoMap.keySet());
    Response response = billServiceImpl.validateBillFromDb(Lists.newArrayList(billId2NoMap.keySet()), UsingStatus.NOT_USING);
    if (Objects.nonNull(response)) {
      return response;
    }
    List<Long> outItemIdWithBatchNoList = Lists.newArrayList();
    Set<Long> outBatchNoSet = Sets.newHashSet();
    // The out list and set start empty and are filled by validateBillItemBy; the collected item
    // ids then drive the item reset in the status update.
    response = validateConvertBillUsingOrNotStatus(billId2NoMap, outItemIdWithBatchNoList, outBatchNoSet, UsingStatus.NOT_USING);
    if (Objects.nonNull(response)) {
      return response;
    }
    int updateMainCount = billServiceImpl.updateBillAndItemsingStatus(UsingStatus.USING, billIds, outItemIdWithBatchNoList);
    stopWatch.stop();
    logger.info("调用transferBillToUsingStatusBy接口总耗时: {} ms 转换单据数 {}", stopWatch.getTotalTimeMillis(), updateMainCount);
    return Response.ok("转换成功.", updateMainCount);
  }


  /**
   * Transactional batch insert of interface bills and items. Empty mains returns 0 before anything
   * runs. Mains are cleaned by slipUnitCode, then inserted before the items, and the item insert
   * count is returned, which stays 0 when there are no items. Any Throwable is logged, reported
   * with the first main's bill number and turned into -1, so callers see -1 rather than an
   * exception.
   */
  @Override
  @Transactional(rollbackFor = Exception.class)
  public int saveSalesBillInterface(List<OrdSalesbillInterfaceEntity> mains, List<OrdSalesbillInterfaceItemEntity> items) {
    int count = 0;
    try {
      if (CommonTools.isEmpty(mains)) {
        return count;
      }

      slipUnitCode(mains);

      // 插入主表记录
      billBatchDao.billInterfaceBatchInsert(BatchParameter.wrap(mains));
      // 插入子表记录
      if (!CommonTools.isEmpty(items)) {
        count = billBatchDao.billInterfaceItemBatchInsert(BatchParameter.wrap(items));
      }
    } catch (Throwable e) {
      logger.error("出现异常", e);
      OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity = mains.get(0);
      String salesbillNo = ordSalesbillInterfaceEntity.getSalesbillNo();
      dingDingUtils.sendMsgMarkDownWarn("导入业务单插入数据库异常", salesbillNo, e.toString());
      count = -1;
    }
    return count;
  }

  /**
   * Only rows whose processFlag is "F" are checked. For each of nine text fields that
   * CommonTools.hasUnicode flags, the field is blanked and origData is reset to "{}". Rows whose
   * system origin is IMPORT also send a markdown warning through dingDingUtils naming the field.
   * Rows are changed in place, so the cleaned values are the ones inserted afterwards.
   */
  public void slipUnitCode(List<OrdSalesbillInterfaceEntity> mains) {
    mains.stream().filter(it -> "F".equals(it.getProcessFlag())).forEach(e -> {
      if (CommonTools.hasUnicode(e.getSellerAddress())) {
        e.setSellerAddress("");
        e.setOrigData("{}");
        if (BillSystemOrigin.IMPORT.value().equals(e.getSystemOrig())) {
          dingDingUtils.sendMsgMarkDownWarn("EXECL导入业务单存在特殊字符", e.getSalesbillNo(), "销方地址");
        }
      }

      if (CommonTools.hasUnicode(e.getPurchaserAddress())) {
        e.setPurchaserAddress("");
        e.setOrigData("{}");
        if (BillSystemOrigin.IMPORT.value().equals(e.getSystemOrig())) {
          dingDingUtils.sendMsgMarkDownWarn("EXECL导入业务单存在特殊字符", e.getSalesbillNo(), "购方地址");
        }
      }

      if (CommonTools.hasUnicode(e.getSellerName())) {
        e.setSellerName("");
        e.setOrigData("{}");
        if (BillSystemOrigin.IMPORT.value().equals(e.getSystemOrig())) {
          dingDingUtils.sendMsgMarkDownWarn("EXECL导入业务单存在特殊字符", e.getSalesbillNo(), "销方名称");
        }
      }

      if (CommonTools.hasUnicode(e.getPurchaserName())) {
        e.setPurchaserName("");
        e.setOrigData("{}");
        if (BillSystemOrigin.IMPORT.value().equals(e.getSystemOrig())) {
          dingDingUtils.sendMsgMarkDownWarn("EXECL导入业务单存在特殊字符", e.getSalesbillNo(), "购方名称");
        }
      }

      if (CommonTools.hasUnicode(e.getPurchaserBankName())) {
        e.setPurchaserBankName("");
        e.setOrigData("{}");
        if (BillSystemOrigin.IMPORT.value().equals(e.getSystemOrig())) {
          dingDingUtils.sendMsgMarkDownWarn("EXECL导入业务单存在特殊字符", e.getSalesbillNo(), "购方银行名称");
        }
      }

      if (CommonTools.hasUnicode(e.getSellerBankName())) {
        e.setSellerBankName("");
        e.setOrigData("{}");
        if (BillSystemOrigin.IMPORT.value().equals(e.getSystemOrig())) {
          dingDingUtils.sendMsgMarkDownWarn("EXECL导入业务单存在特殊字符", e.getSalesbillNo(), "销方银行名称");
        }
      }

      if (CommonTools.hasUnicode(e.getSellerTel())) {
        e.setSellerTel("");
        e.setOrigData("{}");
        if (BillSystemOrigin.IMPORT.value().equals(e.getSystemOrig())) {
          dingDingUtils.sendMsgMarkDownWarn("EXECL导入业务单存在特殊字符", e.getSalesbillNo(), "销方银行电话");
        }
      }

      if (CommonTools.hasUnicode(e.getPurchaserTel())) {
        e.setPurchaserTel("");
        e.setOrigData("{}");
        if (BillSystemOrigin.IMPORT.value().equals(e.getSystemOrig())) {
          dingDingUtils.sendMsgMarkDownWarn("EXECL导入业务单存在特殊字符", e.getSalesbillNo(), "'购方银行电话");
        }
      }

      if (CommonTools.hasUnicode(e.getRemark())) {
        e.setRemark("");
        e.setOrigData("{}");
        if (BillSystemOrigin.IMPORT.value().equals(e.getSystemOrig())) {
          dingDingUtils.sendMsgMarkDownWarn("EXECL导入业务单存在特殊字符", e.getSalesbillNo(), "备注");
        }
      }
    });
  }

  /**
   * Sends one detach request covering all given bill ids and batch numbers and only logs the
   * response; a failed response is not acted on.
   */
  private void detachInvoiceBillReation(List<Long> billIdList, List<Long> batchNoList) {
    SellerInvoiceBillDetachRequest detachRequest = new SellerInvoiceBillDetachRequest();
    detachRequest.setBatchNoList(batchNoList);
    detachRequest.setSalesbillIdList(billIdList);
    Response response = sellerInvoiceSalesClient.detachInvoiceBillReation(detachRequest);
    logger.info("detachInvoiceBillReation billIdList {} batchNoList {} response {}", JsonUtils.writeObjectToFastJson(billIdList), JsonUtils.writeObjectToFastJson(batchNoList), JsonUtils.writeObjectToFastJson(response));
  }

  /**
   * Drops null and non-positive ids first; if none remain, nothing is updated. Otherwise every
   * relation row for those bills is set to INVALID with the current time, and the count is logged.
   */
  private void detachNotusingBillRelation(List<Long> billIdList) {
    billIdList = billIdList.stream().filter(billId -> billId != null && billId > NumberUtils.LONG_ZERO).collect(Collectors.toList());
    if (CollectionUtils.isEmpty(billIdList)) {
      return;
    }
    OrdNotusingBillAndInvoiceRelationsEntity updateNotusingBillRealition = new OrdNotusingBillAndInvoiceRelationsEntity();
    updateNotusingBillRealition.setStatus(BillInvoiceRelationStatus.INVALID.value());
    updateNotusingBillRealition.setUpdateTime(new Date());
    OrdNotusingBillAndInvoiceRelationsExample relationsExample = new OrdNotusingBillAndInvoiceRelationsExample();
    relationsExample.createCriteria().andSalesbillIdIn(billIdList);
    int detachNum = ordNotusingBillAndInvoiceRelationsDao.updateByExampleSelective(updateNotusingBillRealition, relationsExample);
    logger.info("detachNotusingBillRelation billIdList {} detachNum {}", JsonUtils.writeObjectToFastJson(billIdList), JsonUtils.writeObjectToFastJson(detachNum));
  }

  /**
   * Loads items for the bills in any status except DELETED and ABANDONED, scoped to the current
   * group.
   */
  private List<OrdSalesbillItemEntity> queryBillItemListBy(List<Long> billIdList) {
    List<OrdSalesbillItemEntity> allBillItemList = bizOrderItemDataService.selectByCondition(criteria -> {
      criteria.andSalesbillIdIn(billIdList).andStatusNotIn(Lists.newArrayList(BillItemStatus.DELETED.value(), BillItemStatus.ABANDONED.value()));
    }, Optional
            .ofNullable(userInfoHolder.get())
            .map(UserInfo::getGroupId)
            .filter(r -> r > NumberUtils.LONG_ZERO).orElse(null));
    return allBillItemList;
  }

  /**
   * Null means pass. It fails when the bills have no live items, or when any item's origin is
   * neither ORIGINAL nor VIRTUAL, listing the distinct bill numbers. Otherwise it adds positive
   * batch numbers to outBatchNoSet and positive item ids to outItemIdWithBatchNoList, and fails if
   * any auto-bill item row already uses one of those batch numbers.
   */
  @ReceiptAdapter
  public Response<Map<String, Object>> validateBillItemBy(List<Long> billIdList, Set<Long> outBatchNoSet, List<Long> outItemIdWithBatchNoList) {
    List<OrdSalesbillItemEntity> allBillItemList = queryBillItemListBy(billIdList);
    if (CollectionUtils.isEmpty(allBillItemList)) {
      return Response.failed("无正常的业务单明细.");
    }
    List<String> notMatchedBillNoList = allBillItemList.stream()
            .filter(item -> !(item.getOrigin().intValue() == BillItemOrigin.ORIGINAL.value().intValue()
                    || BillItemOrigin.VIRTUAL.value().equals(item.getOrigin())))
            .map(OrdSalesbillItemEntity::getSalesbillNo)
            .distinct()
            .collect(Collectors.toList());
    if (!CollectionUtils.isEmpty(notMatchedBillNoList)) {
      String billNoString = Joiner.on(",").join(notMatchedBillNoList);
      billNoString = CommonTools.subString(billNoString, 2000);
      return Response.failed("业务单已经被拆分或合并，如要转换请先撤回拆分合并恢复到原始业务单。业务单号：【" + billNoString + "】");
    } else {
      allBillItemList.forEach(item -> {
        // Batch numbers of 0 are skipped, so the auto-item count runs only when some item carries
        // a real batch.
        if (item.getBatchNo() > NumberUtils.LONG_ZERO) {
          outBatchNoSet.add(item.getBatchNo());
        }

        if (item.getSalesbillItemId() > 0L) {
          outItemIdWithBatchNoList.add(item.getSalesbillItemId());
        }
      });
      if (!CollectionUtils.isEmpty(outBatchNoSet)) {
        OrdAutoSalesbillItemExample ordAutoBillItemExample = new OrdAutoSalesbillItemExample();
        ordAutoBillItemExample.createCriteria().andBatchNoIn(Lists.newArrayList(outBatchNoSet));
        long preAutoItemCount = ordAutoSalesbillItemDao.countByExample(ordAutoBillItemExample);
        if (preAutoItemCount > 0L) {
          return Response.failed("业务单已通过组合合并生成预制发票,如要转换请先删除业务单下预制发票.");
        }
      }
    }
    return null;
  }


  /**
   * Sends one check model per bill id and number to the cooperation client for the current group.
   * A null or non-OK response fails the conversion. Otherwise any bill reported as existing is
   * listed in the failure message, and null is returned when none exists.
   */
  private Response validateReconciliationBill(Map<Long, String> billId2NoMap) {
    CheckReqBillRequest checkReqBillRequest = new CheckReqBillRequest();
    checkReqBillRequest.setCheckModel("1");
    List<CheckReqBillModel> modelList = Lists.newArrayList();
    for (Map.Entry<Long, String> entrySet : billId2NoMap.entrySet()) {
      CheckReqBillModel reqBillModel = new CheckReqBillModel();
      reqBillModel.setSalesbillId(String.valueOf(entrySet.getKey()));
      reqBillModel.setSalesbillNo(entrySet.getValue());
      modelList.add(reqBillModel);
    }
    checkReqBillRequest.setModelList(modelList);

    StopWatch stopWatch = new StopWatch();
    stopWatch.start();
    Response response = cooperationValidateBillClient.checkCooperationReqBill(checkReqBillRequest, userInfoHolder.get().getGroupId());
    stopWatch.stop();
    logger.info("调用协同请款校验口总耗时: {} ms 转换单据数 {}", stopWatch.getTotalTimeMillis(), modelList.size());
    if (Objects.isNull(response) || response.getCode().intValue() != Response.OK.intValue()) {
      return Response.failed("业务单调用协同请款校验不通过.");
    }
    logger.info("response.getResult {}", JsonUtils.writeObjectToFastJson(response.getResult()));
    // The untyped result is serialized and parsed again to get a typed CheckReqBillResult list.
    List<CheckReqBillResult> checkReqBillResultList = JsonUtils.writeFastJsonToListObject(JsonUtils.writeObjectToFastJson(response.getResult()), CheckReqBillResult.class);
    List<String> reqBillList = checkReqBillResultList.stream().filter(CheckReqBillResult::getExists).map(CheckReqBillResult::getSalesbillNo).collect(Collectors.toList());
    if (CollectionUtils.isEmpty(reqBillList)) {
      return null;
    }
    String billNoString = Joiner.on(",").join(reqBillList);
    billNoString = CommonTools.subString(billNoString, 2000);
    return Response.failed("==业务单(" + billNoString + ")已请款不满足转换条件==");
  }

  /**
   * Collects bills waiting for invoicing and returns the pre-invoice client's answer for their ids
   * unchanged. Dates use yyyy-MM-dd. Without a begin date the start is five days ago at 00:00:00;
   * example: run at 15:20 on day D, it starts at D-5 00:00:00. Without an end date the end is now.
   */
  @Override
  public Response queryUndoneMatchBill(QueryUnDoneBillModel model) {

    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    String beginDate = model.getBeginDate();
    Date now = new Date();
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(now);
    calendar.add(Calendar.DATE, -5);
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    Date queryStart;
    if (beginDate != null) {
      try {
        queryStart = simpleDateFormat.parse(beginDate);
      } catch (ParseException e) {
        e.printStackTrace();
        return Response.failed("开始日期格式化错误");
      }
    } else {
      queryStart = calendar.getTime();
    }

    String endDate = model.getEndDate();
    Date queryEndDate;
    if (endDate != null) {
      try {
        queryEndDate = simpleDateFormat.parse(endDate);
      } catch (ParseException e) {
        e.printStackTrace();
        return Response.failed("结束日期格式化错误");
      }
    } else {
      queryEndDate = new Date();
    }


    Long sellerGroupId = Optional
            .ofNullable(userInfoHolder.get())
            .map(UserInfo::getGroupId)
            .filter(r -> r > NumberUtils.LONG_ZERO).orElse(null);
    List<Long> waitSalesBillIdList = Lists.newArrayList();
    // With salesBillNos set, the date range is ignored: bills are matched by equality on that
    // value and only the first match's id is kept. Otherwise every matching bill created within
    // the date range is used, loading only the salesbill_id column.
    if (!CommonTools.isEmpty(model.getSalesBillNos())) {
      List<OrdSalesbillEntity> ordSalesbillEntities = bizOrderDataService.selectByCondition(criteria ->
              criteria.andSalesbillNoEqualTo(model.getSalesBillNos())
                      .andStatusEqualTo(SalesBillStatus.NORMAL.value())
                      .andUploadConfirmFlagEqualTo(SalesBillCatalog.WAITING_MAKE_INVOICE.value()), sellerGroupId);
      if (!CollectionUtils.isEmpty(ordSalesbillEntities)) {
        waitSalesBillIdList.add(ordSalesbillEntities.get(0).getSalesbillId());
      }
    } else {
      waitSalesBillIdList = bizOrderDataService.selectFieldsByCondition(criteria ->
                      criteria.andCreateTimeGreaterThanOrEqualTo(queryStart)
                              .andCreateTimeLessThanOrEqualTo(queryEndDate)
                              .andUploadConfirmFlagEqualTo(SalesBillCatalog.WAITING_MAKE_INVOICE.value())
                              .andStatusEqualTo(SalesBillStatus.NORMAL.value())
              , Lists.newArrayList("salesbill_id"), sellerGroupId)
              .stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());
    }


    QueryPreModel queryPreModel = new QueryPreModel();
    queryPreModel.setSalesBillIds(waitSalesBillIdList);
    Response response = customInvoiceClient.customQueryPreInvoice(queryPreModel);

    return response;
  }

  /**
   * Parses salesBillIds as comma-separated numbers; a blank or non-numeric segment, as in "1,,2",
   * throws NumberFormatException before any update. Bills are updated through updateAllMakeBill
   * and all their items get status 3, scoped to the current group. The returned row count covers
   * bills only; a null id string returns a count of 0.
   */
  @Override
  public Response fixAllMakeBill(QueryUnDoneBillModel model) {
    if (model.getSalesBillIds() != null) {
      String[] split = model.getSalesBillIds().split(",");
      ArrayList<Long> arrlist = Lists.newArrayList();
      for (String s : split) {
        arrlist.add(Long.parseLong(s));
      }

      Long sellerGroupId = Optional
              .ofNullable(userInfoHolder.get())
              .map(UserInfo::getGroupId)
              .filter(r -> r > NumberUtils.LONG_ZERO).orElse(null);
      int i = bizOrderDataService.updateAllMakeBill(arrlist, sellerGroupId);
      // 更新业务单明细状态
      OrdSalesbillItemEntity record = new OrdSalesbillItemEntity();
      record.setStatus(3);
      bizOrderItemDataService.updateByConditionSelective(record, criteria -> {
        criteria.andSalesbillIdIn(arrlist);
      }, sellerGroupId);
      return Response.ok("更新成功", "影响行数:" + i);
    }
    return Response.ok("更新成功", "影响行数:" + 0);
  }
}
