package com.calnelor.phoenix.bill.core.impl;
import com.baidu.unbiz.fluentvalidator.FluentValidator;
import com.baidu.unbiz.fluentvalidator.Result;
import com.baidu.unbiz.fluentvalidator.ResultCollectors;
import com.calnelor.MqUtils;
import com.calnelor.phoenix.bill.cache.bssexternal.LocalBssExternalCacheManager;
import com.calnelor.phoenix.bill.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.cache.ucenter.LocalUcenterExternalCacheManager;
import com.calnelor.phoenix.bill.client.makeout.BillPreInvoiceOperationClient;
import com.calnelor.phoenix.bill.client.makeout.PreInvoiceClient;
import com.calnelor.phoenix.bill.client.makeout.SellerInvoiceSalesClient;
import com.calnelor.phoenix.bill.client.makeout.SellerPreInvoiceClient;
import com.calnelor.phoenix.bill.client.makeout.SplitAndMakeOutInvoiceClient;
import com.calnelor.phoenix.bill.client.model.DiscountRequest;
import com.calnelor.phoenix.bill.client.model.ProductItem;
import com.calnelor.phoenix.bill.client.model.ProductMainDiscount;
import com.calnelor.phoenix.bill.client.splitconfig.ConfigApiClient;
import com.calnelor.phoenix.bill.client.splitconfig.TempConfigClient;
import com.calnelor.phoenix.bill.constant.enums.BillItemPriceMethod;
import com.calnelor.phoenix.bill.constant.enums.BillItemStatus;
import com.calnelor.phoenix.bill.constant.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.impl.confirm.tools.BillConfirmTools;
import com.calnelor.phoenix.bill.core.impl.split.SplitServiceImpl;
import com.calnelor.phoenix.bill.core.service.BillOperationService;
import com.calnelor.phoenix.bill.core.service.BillQueryService;
import com.calnelor.phoenix.bill.core.service.BillValidateService;
import com.calnelor.phoenix.bill.core.service.CooperationService;
import com.calnelor.phoenix.bill.core.tools.CommonTools;
import com.calnelor.phoenix.bill.core.tools.ContractTools;
import com.calnelor.phoenix.bill.core.validator.detail.AmtValidator;
import com.calnelor.phoenix.bill.core.validator.detail.TaxCodeValidator;
import com.calnelor.phoenix.bill.core.validator.discount.BillManualDiscountValidator;
import com.calnelor.phoenix.bill.manager.MessageHelper;
import com.calnelor.phoenix.bill.manager.SalesbillDbManager;
import com.calnelor.phoenix.bill.manager.SalesbillItemAssociationManager;
import com.calnelor.phoenix.bill.manager.SalesbillMergeAndSplitManager;
import com.calnelor.phoenix.bill.manager.SalesbillToolsManager;
import com.calnelor.phoenix.bill.manager.SalesbillValidateManager;
import com.calnelor.phoenix.bill.repository.dao.BillAuditLogDao;
import com.calnelor.phoenix.bill.repository.dao.OrdNotusingBillAndInvoiceRelationsDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillItemDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillMatchedInvoiceDao;
import com.calnelor.phoenix.bill.repository.dao.SynchWorkflowPointLogDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillExtDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillItemExtDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillMatchedInvoiceDaoExt;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillBatchDao;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillHistoryExtDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample;
import com.calnelor.phoenix.bill.utils.DataDistributeUtils;
import com.calnelor.phoenix.bill.utils.GenerateBillAuditPdfUtils;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.oss.OssUtil;
import com.calnelor.seller.config.client.ItemAssemble;
import com.calnelor.seller.config.client.parse.impl.BillMergeParser;
import com.calnelor.seller.config.client.parse.impl.InvoiceSplitParser;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatmq.rabbit.RabbitmqService;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.web.client.RestTemplate;

/**
 * Operations that change sales bills. The dependencies come in through the constructor.
 */
@Service
public class BillOperationServiceImpl implements BillOperationService {

  private static final Logger logger = LoggerFactory.getLogger(BillOperationServiceImpl.class);

  private static final int MAX_ABANDON_BILL_NUMBER = 1000;
  private static final int START_INDEX = 1;

  private static final int MAX_PAGE_SIZE = 500;
  private static final int MAX_BILL_AUDIT_NUM = 1000; //最大审核单量

  private static final String SUCESS_COUNT = "sucess";
  private static final String FAIL_COUNT = "fail";


  private BillManualDiscountValidator billManualDiscountValidator;

  private OrdSalesbillDao ordSalesbillDao;
  private OrdSalesbillItemDao ordSalesbillItemDao;
  private BillQueryService billQueryService;
  private BillMergeParser billMergeParser;
  private InvoiceSplitParser invoiceSplitParser;
  private IDGenerator idGenerator;
  private SplitAndMakeOutInvoiceClient splitAndMakeOutInvoiceClient;
  private SellerInvoiceSalesClient sellerInvoiceSalesClient;
  private TempConfigClient tempConfigClient;
  private ItemAssemble itemAssemble;
  private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;
  private SalesbillDbManager salesbillManager;
  private SalesbillMergeAndSplitManager salesbillMergeAndSplitManager;
  private ConfigApiClient configApiClient;
  private LocalBssExternalCacheManager localBssExternalCacheManager;
  private UserInfoHolder<UserInfo> userInfoHolder;
  private PreInvoiceClient preInvoiceClient;
  private BillPreInvoiceOperationClient billPreInvoiceOperationClient;
  private OrdSalesbillMatchedInvoiceDaoExt ordSalesbillMatchedInvoiceDaoExt;
  private OrdSalesbillMatchedInvoiceDao ordSalesbillMatchedInvoiceDao;
  private SalesbillItemAssociationManager salesbillItemAssociationManager;
  private SalesbillValidateManager salesbillValidateManager;
  private SalesbillToolsManager salesbillToolsManager;
  private SellerPreInvoiceClient sellerPreInvoiceClient;
  private OrdSalesbillItemExtDao ordSalesbillItemExtDao;
  private LocalUcenterExternalCacheManager localUcenterExternalCacheManager;
  private PromLogServiceImpl promLogServiceImpl;

  @Value("${authorization.group.ids}")
  private String authorizationGroupIds;
  @Value("${config.checkdiscount.switch:open}")
  private String checkDiscountSwitch;
  @Value("${bill.new.make.out}")
  private int billNewMakeOut;
  @Value("${bill.invoice.send.msg.to.contract.seller.group.id}")
  private String billInvoiceSendMsgToContractSellerGroupId;

  private SplitServiceImpl splitServiceImpl;
  private ContractTools contractTools;
  private RabbitmqService rabbitmqService;
  private DataDistributeUtils dataDistributeUtils;
  private SynchWorkflowPointLogDao workflowPointLogDao;
  private BillAuditLogDao billAuditLogDao;

  private RestTemplate restTemplate;

  @Value("${attachment.queryUrl}")
  public String queryAttachmentUrl;

  private MqUtils mqUtils;

  private OrdSalesbillExtDao ordSalesbillExtDao;

  private GenerateBillAuditPdfUtils generateBillAuditPdfUtils;

  private OssUtil ossUtils;

  private MessageHelper messageHelper;

  private BillConfirmTools confirmTools;

  private CooperationService cooperationService;

  private SalesBillHistoryExtDao billHistoryExtDao;
  private OrdNotusingBillAndInvoiceRelationsDao billAndInvoiceRelationsDao;

  @Autowired
  public BillOperationServiceImpl(
      BillManualDiscountValidator billManualDiscountValidator,
      OrdSalesbillDao ordSalesbillDao,
      OrdSalesbillItemDao ordSalesbillItemDao,
      BillQueryService billQueryService,
      BillMergeParser billMergeParser,
      InvoiceSplitParser invoiceSplitParser,
      IDGenerator idGenerator,
      SplitAndMakeOutInvoiceClient splitAndMakeOutInvoiceClient,
      SellerInvoiceSalesClient sellerInvoiceSalesClient,
      TempConfigClient tempConfigClient,
      ItemAssemble itemAssemble,
      LocalConfigMetadataCacheManager localConfigMetadataCacheManager,
      SalesbillDbManager salesbillManager,
      SalesbillMergeAndSplitManager salesbillMergeAndSplitManager,
      ConfigApiClient configApiClient,
      LocalBssExternalCacheManager localBssExternalCacheManager,
      UserInfoHolder<UserInfo> userInfoHolder,
      PreInvoiceClient preInvoiceClient,
      OrdSalesbillMatchedInvoiceDaoExt ordSalesbillMatchedInvoiceDaoExt,
      SalesbillItemAssociationManager salesbillItemAssociationManager,
      SalesbillValidateManager salesbillValidateManager,
      SalesbillToolsManager salesbillToolsManager,
      SellerPreInvoiceClient sellerPreInvoiceClient,
      OrdSalesbillItemExtDao ordSalesbillItemExtDao,
      SplitServiceImpl splitServiceImpl,
      ContractTools contractTools,
      MqUtils mqUtils,
      TaxCodeValidator taxCodeValidator,
      AmtValidator amtValidator,
      AsyncService asyncService,
      BillValidateService billValidateService,
      BillConfirmTools confirmTools,
      SalesBillBatchDao salesBillBatchDao,
      RabbitmqService rabbitmqService,
      DataDistributeUtils dataDistributeUtils,
      CooperationService cooperationService,
      SalesBillHistoryExtDao billHistoryExtDao,
      SynchWorkflowPointLogDao workflowPointLogDao,
      BillAuditLogDao billAuditLogDao,
      LocalUcenterExternalCacheManager localUcenterExternalCacheManager,
      PromLogServiceImpl promLogServiceImpl,
      RestTemplate restTemplate,
      OrdSalesbillExtDao ordSalesbillExtDao,
      GenerateBillAuditPdfUtils generateBillAuditPdfUtils,
      OssUtil ossUtils,
      MessageHelper messageHelper,
      BillPreInvoiceOperationClient billPreInvoiceOperationClient,
      OrdNotusingBillAndInvoiceRelationsDao ordNotusingBillAndInvoiceRelationsDao) {
    this.billManualDiscountValidator = billManualDiscountValidator;
    this.ordSalesbillDao = ordSalesbillDao;
    this.ordSalesbillItemDao = ordSalesbillItemDao;
    this.billQueryService = billQueryService;
    this.billMergeParser = billMergeParser;
    this.invoiceSplitParser = invoiceSplitParser;
    this.idGenerator = idGenerator;
    this.splitAndMakeOutInvoiceClient = splitAndMakeOutInvoiceClient;
    this.sellerInvoiceSalesClient = sellerInvoiceSalesClient;
    this.tempConfigClient = tempConfigClient;
    this.itemAssemble = itemAssemble;
    this.localConfigMetadataCacheManager = localConfigMetadataCacheManager;
    this.salesbillManager = salesbillManager;
    this.salesbillMergeAndSplitManager = salesbillMergeAndSplitManager;
    this.configApiClient = configApiClient;
    this.localBssExternalCacheManager = localBssExternalCacheManager;
    this.userInfoHolder = userInfoHolder;
    this.preInvoiceClient = preInvoiceClient;
    this.ordSalesbillMatchedInvoiceDaoExt = ordSalesbillMatchedInvoiceDaoExt;
    this.salesbillItemAssociationManager = salesbillItemAssociationManager;
    this.salesbillValidateManager = salesbillValidateManager;
    this.salesbillToolsManager = salesbillToolsManager;
    this.sellerPreInvoiceClient = sellerPreInvoiceClient;
    this.ordSalesbillItemExtDao = ordSalesbillItemExtDao;
    this.splitServiceImpl = splitServiceImpl;
    this.contractTools = contractTools;
    this.rabbitmqService = rabbitmqService;
    this.dataDistributeUtils = dataDistributeUtils;
    this.workflowPointLogDao = workflowPointLogDao;
    this.billAuditLogDao = billAuditLogDao;
    this.localUcenterExternalCacheManager = localUcenterExternalCacheManager;
    this.promLogServiceImpl = promLogServiceImpl;
    this.restTemplate = restTemplate;
    this.mqUtils = mqUtils;
    this.ordSalesbillExtDao = ordSalesbillExtDao;
    this.generateBillAuditPdfUtils = generateBillAuditPdfUtils;
    this.ossUtils = ossUtils;
    this.messageHelper = messageHelper;
    this.billPreInvoiceOperationClient = billPreInvoiceOperationClient;
    this.cooperationService = cooperationService;
    this.confirmTools = confirmTools;
    this.billHistoryExtDao = billHistoryExtDao;
    this.billAndInvoiceRelationsDao = ordNotusingBillAndInvoiceRelationsDao;
  }

  /**
   * Applies a manually entered discount split to one bill and its items. Input problems found
   * before any write return a failed Response and change nothing. Database failures after the
   * first write throw, and any Exception rolls back all rows written.
   */
  @Override
  @Transactional(rollbackFor = {Exception.class})
  public Response manualSplitDiscount(DiscountRequest discountRequest, UserInfo userInfo) {

    if(Objects.isNull(discountRequest) || Objects.isNull(discountRequest.getMainDiscount())){
      return Response.failed("手动折扣分摊单据头信息不能为空.");
    }
    ProductMainDiscount productMainDiscount = discountRequest.getMainDiscount();
    OrdSalesbillEntity dbOrdSalesbillEntity = ordSalesbillDao.selectByPrimaryKey(productMainDiscount.getSalesbillId());
    // Only bills whose stored status is NORMAL may be split. A missing bill gets the same message.
    if(Objects.isNull(dbOrdSalesbillEntity) || !SalesBillStatus.NORMAL.value().equals(dbOrdSalesbillEntity.getStatus())){
      return Response.failed("手动折扣分摊单据头信息不能为空或非正常状态.");
    }
    List<ProductItem> productItemList = discountRequest.getItemList();
    if(CollectionUtils.isEmpty(productItemList)){
      return Response.failed("手动折扣分摊明细信息不能为空.");
    }

    //校验数据完整性
    List<Long> salesBillItemIdList = productItemList.stream().map(item -> item.getSalesbillItemId()).distinct().collect(
        Collectors.toList());
    OrdSalesbillItemExample ordSalesbillItemExample = new OrdSalesbillItemExample();
    OrdSalesbillItemExample.Criteria criteria = ordSalesbillItemExample.createCriteria();
    criteria.andSalesbillItemIdIn(salesBillItemIdList);
    // Only NORMAL items count, so an item that exists in another status is reported as missing.
    criteria.andStatusEqualTo(BillItemStatus.NORMAL.value());
    List<OrdSalesbillItemEntity> dbOrdSalesbillItemEntityList = ordSalesbillItemDao.selectByExample(ordSalesbillItemExample);
    // The count is compared with the request list, not the distinct id list. Duplicate item ids in
    // the request, unknown ids, and items that are not NORMAL all make the database list shorter,
    // so they are rejected here. Because duplicates cannot get past this check, the toMap below
    // never fails on a duplicate key.
    if(CollectionUtils.isEmpty(dbOrdSalesbillItemEntityList) || dbOrdSalesbillItemEntityList.size() != productItemList.size()){
      return Response.failed("手动折扣分摊明细信息缺失.");
    }

    //校验
    Result checkResult = FluentValidator.checkAll()
        .putAttribute2Context("dbOrdSalesbillEntity", dbOrdSalesbillEntity)
        .putAttribute2Context("dbOrdSalesbillItemEntityList", dbOrdSalesbillItemEntityList)
        .on(discountRequest, billManualDiscountValidator)
        .doValidate()
        .result(ResultCollectors.toSimple());
    if (!checkResult.isSuccess()) {
      return Response.failed(checkResult.getErrors().toString());
    }

    //更新单据头
    OrdSalesbillEntity ordSalesbillEntity = new OrdSalesbillEntity();
    // The copy starts from the stored row and then lays the request's header fields over it. This
    // is so that columns the request does not carry still reach updateByPrimaryKey with their
    // stored values.
    CommonTools.copyProperties(dbOrdSalesbillEntity, ordSalesbillEntity);
    CommonTools.copyProperties(productMainDiscount, ordSalesbillEntity);
    ordSalesbillEntity.setUpdateTime(new Date());
    // The editing user comes from the userInfo parameter, not from userInfoHolder, so a null
    // userInfo throws here, after validation has passed.
    ordSalesbillEntity.setUpdateUser(userInfo.getUserId());
    int affected = ordSalesbillDao.updateByPrimaryKey(ordSalesbillEntity);
    // Throwing rather than returning failed makes the transaction roll back. Because of this, a
    // bill header is never left changed when any of its item updates fail.
    if(affected != 1){
      throw new RuntimeException(String.format("单据头【%s】更新失败，数据库异常.", productMainDiscount.getSalesbillId()));
    }

    //更新单据明细
    Map<Long, ProductItem> productItemMap = productItemList.stream()
        .collect(Collectors.toMap(ProductItem::getSalesbillItemId, item -> item));
    for (OrdSalesbillItemEntity dbOrdSalesbillItemEntity : dbOrdSalesbillItemEntityList){
      OrdSalesbillItemEntity ordSalesbillItemEntity = new OrdSalesbillItemEntity();
      // The same layering as the header is used here: stored item first, then the matching request
      // item, and only then the derived tax fields.
      CommonTools.copyProperties(dbOrdSalesbillItemEntity, ordSalesbillItemEntity);
      // This lookup always finds an entry, because every database item was selected by an id taken
      // from the request list.
      CommonTools.copyProperties(productItemMap.get(dbOrdSalesbillItemEntity.getSalesbillItemId()), ordSalesbillItemEntity);
      ordSalesbillItemEntity.setUpdateTime(new Date());
      ordSalesbillItemEntity.setUpdateUser(userInfo.getUserId());

      // The price method is read from the stored header. A value sent in the request's main
      // discount does not change how this derivation is done.
      derivationDiscountTax(ordSalesbillItemEntity, dbOrdSalesbillEntity.getPriceMethod());
      affected = ordSalesbillItemDao.updateByPrimaryKey(ordSalesbillItemEntity);
      if(affected != 1){
        throw new RuntimeException(String.format("手动分摊：单据明细【%s】更新失败，数据库异常.", ordSalesbillItemEntity.getSalesbillItemId()));
      }
    }
    return Response.ok("手动分摊成功.");
  }

  /**
   *  推导折扣税额
   * */
  private void derivationDiscountTax(OrdSalesbillItemEntity ordSalesbillItemEntity, Integer priceMethod){
    // With-tax pricing backs the tax out of the gross amount: tax = withTax - withTax / (1 +
    // rate), divided at scale 15 with HALF_UP. Example: rate 0.13 and withTax 113.00 give 113.00 /
    // 1.13 = 100 and a tax of 13. The rate is therefore a fraction, not a percentage. A null rate
    // or a null amount throws, and the whole update rolls back.
    if(BillItemPriceMethod.WITH_TAX.value().equals(priceMethod)){
      BigDecimal rate = ordSalesbillItemEntity.getTaxRate().add(BigDecimal.ONE);
      //对外折扣税额 = 对外含税折扣金额 - 对外含税折扣金额/(1+税率)
      BigDecimal outterDiscountTax = ordSalesbillItemEntity.getOutterDiscountWithTax()
          .subtract(ordSalesbillItemEntity.getOutterDiscountWithTax().divide(rate, 15, BigDecimal.ROUND_HALF_UP));
      ordSalesbillItemEntity.setOutterDiscountTax(outterDiscountTax);

      //对内折扣税额 = 对内含税折扣金额 - 对内含税折扣金额/(1+税率)
      BigDecimal innerDiscountTax = ordSalesbillItemEntity.getInnerDiscountWithTax()
          .subtract(ordSalesbillItemEntity.getInnerDiscountWithTax().divide(rate, 15, BigDecimal.ROUND_HALF_UP));
      ordSalesbillItemEntity.setInnerDiscountTax(innerDiscountTax);

      //对外预收折扣税额 = 对外含税预收折扣金额 - 对外含税预收折扣金额/(1+税率)
      BigDecimal outterPrepayAmountTax = ordSalesbillItemEntity.getOutterPrepayAmountWithTax()
          .subtract(ordSalesbillItemEntity.getOutterPrepayAmountWithTax().divide(rate, 15, BigDecimal.ROUND_HALF_UP));
      ordSalesbillItemEntity.setOutterPrepayAmountTax(outterPrepayAmountTax);

      //对内预收折扣税额 = 对内含税预收折扣金额 - 对内含税预收折扣金额/(1+税率)
      BigDecimal innerPrepayAmountTax = ordSalesbillItemEntity.getInnerPrepayAmountWithTax()
          .subtract(ordSalesbillItemEntity.getInnerPrepayAmountWithTax().divide(rate, 15, BigDecimal.ROUND_HALF_UP));
      ordSalesbillItemEntity.setInnerPrepayAmountTax(innerPrepayAmountTax);

    } else {
      // Any other price method takes tax on the net amount: tax = withoutTax * rate, for example
      // 100.00 * 0.13 = 13.0000. No rounding is applied, so the scale is the sum of both operand
      // scales.
      ordSalesbillItemEntity.setOutterDiscountTax(ordSalesbillItemEntity.getOutterDiscountWithoutTax()
          .multiply(ordSalesbillItemEntity.getTaxRate()));
      ordSalesbillItemEntity.setInnerDiscountTax(ordSalesbillItemEntity.getInnerDiscountWithoutTax()
          .multiply(ordSalesbillItemEntity.getTaxRate()));
      ordSalesbillItemEntity.setOutterPrepayAmountTax(ordSalesbillItemEntity.getOutterPrepayAmountWithoutTax()
          .multiply(ordSalesbillItemEntity.getTaxRate()));
      ordSalesbillItemEntity.setInnerPrepayAmountTax(ordSalesbillItemEntity.getInnerPrepayAmountWithoutTax()
          .multiply(ordSalesbillItemEntity.getTaxRate()));
    }

  }

}
