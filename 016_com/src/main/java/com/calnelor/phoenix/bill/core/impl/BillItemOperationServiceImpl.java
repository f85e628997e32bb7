/*
 * Handles the line items of a sales bill in three ways. It saves edited items for a bill after
 * configuration and validation checks, and it parses an uploaded Excel item sheet into interface
 * item rows with per-row error reporting. It also looks up or syncs goods tax data. Both the save
 * and the parse paths read the caller's group configuration through getGroupConfig, and that
 * configuration decides whether tax rates must match and whether positive and negative lines may
 * be mixed. Groups whose id appears in fiberGroupId get goods data from the goods-center REST
 * endpoints, and every other group uses GoodsClient or TaxCodeValidator. Most responses use code 0
 * with a message to reject and code 1 to accept, though some success paths leave the code unset.
 */
package com.calnelor.phoenix.bill.core.impl;

import cn.hutool.poi.excel.ExcelReader;
import cn.hutool.poi.excel.ExcelUtil;
import cn.hutool.poi.excel.ExcelWriter;

import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.galsarex.goods.constant.ConditionOption;
import com.calnelor.phoenix.bill.models.goods.Goods;
import com.calnelor.phoenix.bill.models.goods.GoodsDetail;
import com.galsarex.goods.model.GoodsPage;
import com.calnelor.phoenix.bill.models.goods.TaxNumber;
import com.calnelor.phoenix.bill.models.goods.TaxNumberRecord;
import com.calnelor.phoenix.bill.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.client.model.BillEditItemInfoRequest;
import com.calnelor.phoenix.bill.client.model.BillEditItemInfoResponse;
import com.calnelor.phoenix.bill.client.model.CenterGoods;
import com.calnelor.phoenix.bill.client.model.CenterGoodsSynchroRequest;
import com.calnelor.phoenix.bill.client.model.CenterTaxNumbers;
import com.calnelor.phoenix.bill.client.model.ItemListVo;
import com.calnelor.phoenix.bill.client.model.ParseBillGoodsItemResponse;
import com.calnelor.phoenix.bill.client.model.QueryGoodsRequest;
import com.calnelor.phoenix.bill.client.model.QueryGoodsResponse;
import com.calnelor.phoenix.bill.client.model.SalesbillItemDetails;
import com.calnelor.phoenix.bill.client.model.SalesbillItemListVo;
import com.calnelor.phoenix.bill.client.taxcode.GoodsClient;
import com.calnelor.phoenix.bill.constant.enums.BillItemStatus;
import com.calnelor.phoenix.bill.constant.enums.ConvertTaxRateEnum;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.constant.enums.ReceiptType;
import com.calnelor.phoenix.bill.constant.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.constant.enums.ValidateType;
import com.calnelor.phoenix.bill.constant.enums.ZeroTaxEnum;
import com.calnelor.phoenix.bill.core.service.BillItemOperationService;
import com.calnelor.phoenix.bill.core.service.BillValidateService;
import com.calnelor.phoenix.bill.core.tools.CommonTools;
import com.calnelor.phoenix.bill.core.validator.detail.AmtValidator;
import com.calnelor.phoenix.bill.core.validator.detail.TaxCodeValidator;
import com.calnelor.phoenix.bill.manager.MessageHelper;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillItemDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillExtDao;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillBatchDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.sellerconfigext.SysConfigExtBean;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.phoenix.file.utils.DateUtils;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.taxcode.client.model.GoodsDetailModel;
import com.calnelor.phoenix.taxcode.client.model.GoodsModel;
import com.calnelor.phoenix.taxcode.client.model.GoodsSearchModel;
import com.calnelor.phoenix.taxcode.client.model.GoodsSearchResponse;
import com.calnelor.phoenix.taxcode.client.model.TaxConvertCodeModel;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.swagger.annotations.ApiModelProperty;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.util.UriComponentsBuilder;

@Service
public class BillItemOperationServiceImpl implements BillItemOperationService {

  private static final Logger logger = LoggerFactory.getLogger(BillItemOperationServiceImpl.class);
  private TaxCodeValidator taxCodeValidator;
  private AmtValidator amtValidator;
  private AsyncService asyncService;
  private BillValidateService billValidateService;
  private SalesBillBatchDao salesBillBatchDao;
  private OrdSalesbillDao ordSalesbillDao;
  private OrdSalesbillItemDao ordSalesbillItemDao;
  /**
   * Gives the current caller; each public method reads the group id from it, and some also read
   * the user id or group name.
   */
  private UserInfoHolder<UserInfo> userInfoHolder;
  private IDGenerator idGenerator;
  private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;
  private RestTemplate restTemplate;
  private MessageHelper messageHelper;
  private GoodsClient goodsClient;
  private OrdSalesbillExtDao ordSalesbillExtDao;
  /**
   * Sent as the appId query parameter on every goods-center request, the lookups and the save
   * alike.
   */
  @Value("${goods.appId}")
  private String appId;

  /**
   * Sent as goodsTypeCode on single-goods lookups and as typeCode on keyword searches, and written
   * onto goods before they are synced.
   */
  @Value("${goods.typeCode}")
  private String typeCode;

  /**
   * Base URL for the paged keyword search in queryCenGoods; the encoded query string is appended
   * directly to it.
   */
  @Value("${goods.queryGoodsUrl}")
  private String queryGoodsUrl;

  /**
   * Base URL for the lookup by goods number, used when an item has no tax convert code.
   */
  @Value("${goods.queryGoodsByNoUrl}")
  private String queryGoodsByNoUrl;

  /**
   * Base URL for the lookup by tax convert code, which takes priority over the goods-number
   * lookup.
   */
  @Value("${goods.queryGoodsByConvertCodeUrl}")
  private String queryGoodsByConvertCodeUrl;

  /**
   * Base URL that synchroGood posts the goods-and-tax-numbers request to.
   */
  @Value("${goods.saveGoodsUrl}")
  private String saveGoodsUrl;

  /**
   * Comma-separated group ids whose lookups go to the goods center. Only the whole value is
   * trimmed, not each entry, and a group is matched by comparing the entries with its id as a
   * decimal string.
   */
  @Value("${bill.invoice.send.msg.to.contract.seller.group.id}")
  private String fiberGroupId;

  @Autowired
  public BillItemOperationServiceImpl(OrdSalesbillDao ordSalesbillDao, OrdSalesbillItemDao ordSalesbillItemDao,
                                      LocalConfigMetadataCacheManager localConfigMetadataCacheManager, UserInfoHolder<UserInfo> userInfoHolder,
                                      TaxCodeValidator taxCodeValidator, AmtValidator amtValidator, AsyncService asyncService,
                                      BillValidateService billValidateService, SalesBillBatchDao salesBillBatchDao, IDGenerator idGenerator,
                                      RestTemplate restTemplate, MessageHelper messageHelper, GoodsClient goodsClient, OrdSalesbillExtDao ordSalesbillExtDao) {
    this.ordSalesbillDao = ordSalesbillDao;
    this.ordSalesbillItemDao = ordSalesbillItemDao;
    this.taxCodeValidator = taxCodeValidator;
    this.amtValidator = amtValidator;
    this.asyncService = asyncService;
    this.billValidateService = billValidateService;
    this.salesBillBatchDao = salesBillBatchDao;
    this.userInfoHolder = userInfoHolder;
    this.idGenerator = idGenerator;
    this.localConfigMetadataCacheManager = localConfigMetadataCacheManager;
    this.restTemplate = restTemplate;
    this.messageHelper = messageHelper;
    this.goodsClient = goodsClient;
    this.ordSalesbillExtDao = ordSalesbillExtDao;
  }

  /**
   * Replaces a bill's item list with the edited one. Non-invoice-receipt bills are rejected first,
   * then the configuration checks run, then the full item validation, then the amount
   * reconciliation, and only after all of these does anything get written. It runs in one
   * transaction that rolls back on any exception, so a DAO failure part-way through
   * filterDataAndSave undoes the earlier writes.
   */
  @Override
  @Transactional(rollbackFor = Exception.class)
  public BillEditItemInfoResponse saveBillItemEditInfo(BillEditItemInfoRequest request) {
    BillEditItemInfoResponse response = new BillEditItemInfoResponse();
    UserInfo userInfo = userInfoHolder.get();
    Long ordSalesbillId = request.getOrdSalesbillId();
    List<SalesbillItemDetails> itemDetails = request.getSalesbillItemDetails();

    OrdSalesbillEntity ordSalesbillEntity = ordSalesbillDao.selectByPrimaryKey(ordSalesbillId);
    //收据类型是否支持编辑明细数据
    if (!ReceiptType.INV_RECEIPT.value().equals(ordSalesbillEntity.getReceiptType())) {
      response.setCode(0);
      response.setMessage("收据类型不支持编辑明细!");
      return response;
    }
    // The configuration is looked up from the bill's own fields, so two bills of the same group
    // can get different rules.
    SysConfigExtBean groupConfig = getGroupConfig(userInfo.getGroupId(), ordSalesbillEntity);
    logger.info("校验规则:{}", JsonUtils.writeObjectToFastJson(groupConfig));
    // checkItem leaves the code unset (null) when every check passes, so the equality test with 0
    // below lets a null code continue.
    response = checkItem(groupConfig, request);
    if (Integer.valueOf(0).equals(response.getCode())) {
      return response;
    }
    // The interface entity starts as a copy of the stored bill; checkItems works on it, and its
    // totals are then compared with the stored bill's totals.
    OrdSalesbillInterfaceEntity main = new OrdSalesbillInterfaceEntity();
    BeanUtils.copyProperties(ordSalesbillEntity, main);
    List<OrdSalesbillInterfaceItemEntity> interfaceItemEntities = convertInterfaceItemEntity(main, itemDetails,
            userInfo.getUserId());
    // Passed to checkItems as extra context carrying the caller's group id.
    HashMap<Object, Object> map = Maps.newHashMap();
    map.put("groupId", userInfoHolder.get().getGroupId());
    StringBuilder builder = new StringBuilder();
    //执行校验规则
    boolean boo = billValidateService.checkItems(main, interfaceItemEntities, builder, map,
            ValidateType.IMPORT.value());
    // Continues only if checkItems returned true and wrote no messages; otherwise control falls
    // through to the per-row error message below.
    if (CommonTools.isEmpty(builder.toString()) && boo) {
      logger.info("原业务单:{}", JsonUtils.writeObjectToFastJson(ordSalesbillEntity));
      //对比校验后的主表金额和业务单的主表金额是否一致
      BigDecimal amountWithTax = ordSalesbillEntity.getAmountWithTax();
      // The stored totals are the reference, and the validated copy must match them after
      // rounding.
      BigDecimal amountWithoutTax = ordSalesbillEntity.getAmountWithoutTax();
      logger.info("校验业务单:{}", JsonUtils.writeObjectToFastJson(main));
      // Both amounts are read from main after checkItems, because the reconciliation below
      // compares those values against the stored ones.
      BigDecimal mainAmountWithTax = main.getAmountWithTax();
      BigDecimal mainAmountWithoutTax = main.getAmountWithoutTax();
      // The price method decides which total must match: with-tax pricing compares amounts with
      // tax, and any other method compares amounts without tax.
      if (ordSalesbillEntity.getPriceMethod().equals(PriceMethodTypeEnum.WITH_PRICE.getValue())) {
        // Both sides are rounded half-up to two decimals first. For example, 100.004 and 100.00
        // both become 100.00 and pass, while 100.005 becomes 100.01 and fails against 100.00.
        if (mainAmountWithTax.setScale(2, BigDecimal.ROUND_HALF_UP).compareTo(amountWithTax.setScale(2, BigDecimal.ROUND_HALF_UP)) != 0) {
          response.setCode(0);
          response.setMessage("明细累计含税金额与业务单含金额不符,请进行修改!");
          return response;
        }
      } else if (mainAmountWithoutTax.setScale(2, BigDecimal.ROUND_HALF_UP).compareTo(amountWithoutTax.setScale(2, BigDecimal.ROUND_HALF_UP)) != 0) {
        response.setCode(0);
        response.setMessage("明细累计不含税金额与业务单不含税金额不符,请进行修改!");
        return response;
      }
      // Each validated interface row is copied into a stored-item entity; a row keeps its
      // salesbillItemId if it came in with one, which marks it as an edit rather than a new item.
      List<OrdSalesbillItemEntity> salesbillItemEntities = interfaceItemEntities.stream()
              .map(interfaceItemEntity -> {
                OrdSalesbillItemEntity salesbillItemEntity = new OrdSalesbillItemEntity();
                BeanUtils.copyProperties(interfaceItemEntity, salesbillItemEntity);
                return salesbillItemEntity;
              }).collect(Collectors.toList());
      //过滤数据
      filterDataAndSave(salesbillItemEntities, ordSalesbillId);

      // Success is reported only after filterDataAndSave has finished without throwing.
      response.setCode(1);
      response.setMessage("操作成功");
      return response;
    }
    //拼接错误信息
    for (int i = 0; i < interfaceItemEntities.size(); i++) {
      // Builds the message from rows whose processRemark is set, numbered from 1 and appended
      // after any text checkItems already wrote into the builder.
      OrdSalesbillInterfaceItemEntity interfaceItemEntity = interfaceItemEntities.get(i);
      String processRemark = interfaceItemEntity.getProcessRemark();
      if (!CommonTools.isEmpty(processRemark)) {
        builder.append("第" + (i + 1) + "行:");
        builder.append(interfaceItemEntity.getProcessRemark());
        // Once a remarked row at index 10 or later has been appended, the loop stops without a
        // trailing comma. For example, remarks on rows 2, 12 and 15 give "第2行:…,第12行:…", and row
        // 15 is left out.
        if (i >= 10) {
          break;
        }
        builder.append(",");
      }
    }
    // Also reached when checkItems returned false with an empty builder and no row remarks, which
    // gives code 0 with an empty message.
    response.setCode(0);
    response.setMessage(builder.toString());
    return response;
  }

  /**
   * Runs the two configuration-driven checks on the raw request items. It returns on the first
   * failure with code 0, and returns a response with no code set when both pass.
   */
  private BillEditItemInfoResponse checkItem(SysConfigExtBean groupConfig, BillEditItemInfoRequest request) {
    BillEditItemInfoResponse response = new BillEditItemInfoResponse();
    //验证明细-税率是否统一
    boolean checkBillItemTaxRateUnified = groupConfig.getCheckBillItemTaxRateUnified();
    if (checkBillItemTaxRateUnified) {
      Set<String> taxRate = request.getSalesbillItemDetails().stream()
              .map(item -> item.getTaxRate().toString()).collect(Collectors.toSet());
      // Rates are compared through their toString form, so the check fails as soon as two distinct
      // strings appear.
      if (taxRate.size() > 1) {
        response.setCode(0);
        response.setMessage("税率必须一致!");
        return response;
      }
    }
    //验证明细-正负混合数（税额-不含税金额-含税金额）
    Boolean uploadNagertiveMixBillFlag = groupConfig.getUploadNagertiveMixBillFlag();
    if (!uploadNagertiveMixBillFlag) {
      // Classifies each item as 1 when all three amounts are at least zero, as -1 when all three
      // are negative, and as 0 otherwise.
      Set<Integer> collect = request.getSalesbillItemDetails().stream().map(item -> {
        int check = 0;
        BigDecimal amountWithTax = item.getAmountWithTax();
        BigDecimal amountWithoutTax = item.getAmountWithoutTax();
        BigDecimal taxAmount = item.getTaxAmount();
        BigDecimal zero = BigDecimal.ZERO;
        // Example: tax 13, without-tax 100, with-tax 113 gives 1; tax -13, without-tax -100,
        // with-tax -113 gives -1; tax 0, without-tax -100, with-tax -100 gives 0.
        if (amountWithoutTax.compareTo(zero) >= 0 && amountWithTax.compareTo(zero) >= 0 && taxAmount.compareTo(zero) >= 0) {
          check = 1;
        } else if (amountWithoutTax.compareTo(zero) < 0 && amountWithTax.compareTo(zero) < 0 && taxAmount.compareTo(zero) < 0) {
          check = -1;
        }
        return check;
      }).collect(Collectors.toSet());
      // The check fails only when more than one class occurs. A list made only of class-0 items,
      // or with a single item, passes.
      if (collect.size() > 1) {
        response.setCode(0);
        response.setMessage("业务单明细税额、不含税金额、含税金额。应同为正或同为负!");
        return response;
      }
    }
    return response;
  }

  /**
   * Splits the validated items by whether they carry an id, then reconciles them with the bill's
   * current item ids: ids that are no longer submitted are passed to updateBySalesbillItemIds,
   * submitted ids are updated, and id-less rows are inserted.
   */
  private void filterDataAndSave(List<OrdSalesbillItemEntity> salesbillItemEntities, Long ordSalesbillId) {

    List<OrdSalesbillItemEntity> editSalesbillItem = salesbillItemEntities.stream()
            .filter(item -> item.getSalesbillItemId() != null).collect(Collectors.toList());
    List<OrdSalesbillItemEntity> saveSalesbillItem = salesbillItemEntities.stream()
            .filter(item -> item.getSalesbillItemId() == null).collect(Collectors.toList());
    // The bill's item ids as currently stored; after removeAll, only the ids missing from the
    // edited list remain.
    List<Long> salesbillItemId = ordSalesbillExtDao.selectByOrdSalesbillId(ordSalesbillId);
    List<Long> collect = editSalesbillItem.stream().map(OrdSalesbillItemEntity::getSalesbillItemId).collect(Collectors.toList());
    //移除仍保留的明细,剩余的为编辑时删除的明细
    salesbillItemId.removeAll(collect);
    // The DAO call is skipped when every stored id was resubmitted, which keeps an empty id list
    // out of it.
    if (!CommonTools.isEmpty(salesbillItemId)) {
      ordSalesbillExtDao.updateBySalesbillItemIds(salesbillItemId);
    }
    logger.info("修改的明细数据：{}", JsonUtils.writeObjectToFastJson(editSalesbillItem));
    // Edited rows are written before any new ids are generated below.
    if (!CommonTools.isEmpty(editSalesbillItem)) {
      ordSalesbillItemDao.updateByBatch(editSalesbillItem);
    }
    logger.info("保存的明细数据：{}", JsonUtils.writeObjectToFastJson(saveSalesbillItem));
    if (!CommonTools.isEmpty(saveSalesbillItem)) {
      salesbillItemEntities.forEach(save -> {
        save.setSalesbillItemId(idGenerator.nextId());
      });
      // The batch insert receives only the rows that came in without an id.
      salesBillBatchDao.batchInsertItemsNew(saveSalesbillItem);
    }
  }

  /**
   * Turns the request details into interface item rows tied to main. Each row gets a new interface
   * item id plus the bill's interface id, bill id, customer number, bill number and business type,
   * status NORMAL, and the given user as creator.
   */
  private List<OrdSalesbillInterfaceItemEntity> convertInterfaceItemEntity(OrdSalesbillInterfaceEntity main, List<SalesbillItemDetails> itemDetails,
                                                                           Long userId) {
    List<OrdSalesbillInterfaceItemEntity> interfaceItemEntities = itemDetails.stream().map(itemDetail -> {
      OrdSalesbillInterfaceItemEntity interfaceItemEntity = new OrdSalesbillInterfaceItemEntity();
      BeanUtils.copyProperties(itemDetail, interfaceItemEntity);
      // When the tax-preference flag is "0", the preference content and zero-tax fields are
      // blanked so that values left over from the request do not reach validation.
      if ("0".equals(interfaceItemEntity.getTaxPre())) {
        interfaceItemEntity.setTaxPreCon("");
        interfaceItemEntity.setZeroTax("");
      }
      interfaceItemEntity.setSalesbillIntefaceId(main.getSalesbillIntefaceId());
      interfaceItemEntity.setSalesbillId(main.getSalesbillId());
      // A new id is drawn for each row, so the same input saved twice gets different interface
      // item ids.
      interfaceItemEntity.setSalesbillIntefaceItemId(idGenerator.nextId());
      interfaceItemEntity.setCustomerNo(main.getCustomerNo());
      interfaceItemEntity.setStatus(BillItemStatus.NORMAL.value());
      interfaceItemEntity.setCreateUser(userId);
      interfaceItemEntity.setSalesbillNo(main.getSalesbillNo());
      interfaceItemEntity.setBusinessBillType(main.getBusinessBillType());
      // A row's own invoice type is kept; only an empty one falls back to the bill's invoice type.
      if (CommonTools.isEmpty(interfaceItemEntity.getInvoiceType())) {
        interfaceItemEntity.setInvoiceType(main.getInvoiceType());
      }
      return interfaceItemEntity;
    }).collect(Collectors.toList());
    return interfaceItemEntities;
  }

  /**
   * Parses an uploaded Excel sheet of items for a bill that is awaiting confirmation. It validates
   * each row and returns the rows that passed in data. If any row fails, the failing rows are
   * exported asynchronously to a downloadable file and code 0 is returned with no data.
   */
  @Override
  public ParseBillGoodsItemResponse parseGoodsFile(Long salesbillId, MultipartFile file) {
    ParseBillGoodsItemResponse response = new ParseBillGoodsItemResponse();
    UserInfo userInfo = userInfoHolder.get();
    //校验是否存在指定业务单
    OrdSalesbillEntity salesbillEntity = ordSalesbillDao.selectByPrimaryKey(salesbillId);
    // A missing bill, a bill in a state other than CONFIRMING, and a file with the wrong extension
    // are each rejected before the upload is opened.
    if (Objects.isNull(salesbillEntity)) {
      response.setCode(0);
      response.setMessage("未查询到对应的业务单信息!");
      return response;
    }
    //校验业务单状态
    if (!salesbillEntity.getUploadConfirmFlag().equals(SalesBillCatalog.CONFIRMING.value())) {
      response.setCode(0);
      response.setMessage("当业务单状态也待确认时，才可以进行修改!");
      return response;
    }
    String originalFilename = file.getOriginalFilename();
    // The extension test is case-sensitive, so "items.XLSX" is rejected.
    if (!originalFilename.endsWith(".xls") && !originalFilename.endsWith(".xlsx")) {
      response.setCode(0);
      response.setMessage("文件不符合导入要求格式");
      return response;
    }
    InputStream inputStream = null;
    ExcelReader reader = null;
    List<SalesbillItemListVo> read = null;
    List<OrdSalesbillInterfaceItemEntity> list = Lists.newArrayList();
    try {
      // Hutool reads the whole workbook from the upload stream.
      inputStream = file.getInputStream();
      reader = ExcelUtil.getReader(inputStream);
      //设置别名
      Field[] declaredFields = SalesbillItemListVo.class.getDeclaredFields();
      // Every field of SalesbillItemListVo that carries an ApiModelProperty registers its
      // annotation value as a header alias, so a column whose header equals that value fills that
      // field.
      for (Field declaredField : declaredFields) {
        ApiModelProperty annotation = declaredField.getAnnotation(ApiModelProperty.class);
        if (annotation != null) {
          // A field without the annotation gets no alias and is filled only if the header equals
          // the field name.
          reader.addHeaderAlias(annotation.value(), declaredField.getName());
        }
      }
      //解析excel
      read = reader.read(0, 1, SalesbillItemListVo.class);
      //获取组织配置规则
      SysConfigExtBean groupConfig = getGroupConfig(userInfo.getGroupId(), salesbillEntity);
      logger.info("校验规则:{}", JsonUtils.writeObjectToFastJson(groupConfig));
      //验证明细-税率是否统一
      boolean checkBillItemTaxRateUnified = groupConfig.getCheckBillItemTaxRateUnified();
      // The tax-rate check runs on every parsed row before any per-row validation, and one
      // mismatch rejects the whole file.
      if (checkBillItemTaxRateUnified) {
        Set<String> taxRate = read.stream().map(item -> item.getTaxRate().toString()).collect(Collectors.toSet());
        if (taxRate.size() > 1) {
          response.setCode(0);
          response.setMessage("税率必须一致!");
          return response;
        }
      }
      logger.info("业务单:{},解析明细:{}", salesbillId, JsonUtils.writeObjectToFastJson(read));
      // main is a copy of the stored bill and acts as the parent that both validators check each
      // row against.
      OrdSalesbillInterfaceEntity main = new OrdSalesbillInterfaceEntity();
      //拷贝数据
      BeanUtils.copyProperties(salesbillEntity, main);
      logger.info("拷贝的主数据:{}", JsonUtils.writeObjectToFastJson(main));
      //校验所有必填项
      ValidatorContext context = new ValidatorContext();
      // The validators read the group configuration and the IMPORT validation type from this
      // context.
      context.setAttribute(ConfigTypeEnum.SYS_CONFIG_TYPE.getObjCode(), groupConfig);
      context.setAttribute("validType", ValidateType.IMPORT.value());
      StringBuilder builder = new StringBuilder();
      List<Object> failList = Lists.newArrayList();
      // Same group-list rule as queryGoods: a group in this list is validated through the goods
      // center instead of TaxCodeValidator.
      String[] split = fiberGroupId.trim().split(",");
      List<String> fiberGroupIdList = Arrays.asList(split);
      // check holds the sign class of the current row, using the same 1, -1, 0 classes as
      // checkItem; set gathers the classes seen over all rows.
      int check = 0;
      Set<Integer> set = Sets.newHashSet();
      // The builder is shared by the validators for the current row and cleared after each row, so
      // its messages always belong to a single row.
      for (int i = 0; i < read.size(); i++) {
        SalesbillItemListVo itemListVo = read.get(i);
        OrdSalesbillInterfaceItemEntity item = new OrdSalesbillInterfaceItemEntity();
        //拷贝数据
        BeanUtils.copyProperties(itemListVo, item);
        logger.info("拷贝的明细数据:{}", JsonUtils.writeObjectToFastJson(item));
        // The amount validator runs first and appends its messages to the builder.
        amtValidator.check(context, item, main, builder);
        //配置的组织下，从商品中心查询税编信息
        if (fiberGroupIdList.contains(String.valueOf(userInfo.getGroupId()))) {
          // Goods-center groups look the row up by convert code or goods number, and checkCenGoods
          // then fills the row's empty fields from the result or records a lookup error.
          ItemListVo itemVo = queryGoodsByNoOrConvertCode(item.getItemCode(), item.getTaxConvertCode(), userInfo.getGroupId(), builder);
          checkCenGoods(itemVo, builder, item);
        } else {
          taxCodeValidator.check(context, item, main, builder);
        }
        BigDecimal amountWithTax = item.getAmountWithTax();
        BigDecimal amountWithoutTax = item.getAmountWithoutTax();
        BigDecimal taxAmount = item.getTaxAmount();
        BigDecimal zero = BigDecimal.ZERO;
        // The sign class is updated only when all three amounts are present.
        if (amountWithoutTax != null && amountWithTax != null && taxAmount != null) {
          check = 0;
          if (amountWithoutTax.compareTo(zero) >= 0 && amountWithTax.compareTo(zero) >= 0 && taxAmount.compareTo(zero) >= 0) {
            check = 1;
          } else if (amountWithoutTax.compareTo(zero) < 0 && amountWithTax.compareTo(zero) < 0 && taxAmount.compareTo(zero) < 0) {
            check = -1;
          }
        }
        set.add(check);
        // A row with any message gets "第n条:" plus the messages as its error reason, numbered from
        // 1 among the data rows, and goes to failList; a row without messages goes to the result
        // list.
        if (builder.length() > 0) {
          itemListVo.setErrorReason("第" + (i + 1) + "条:" + builder.toString());
          builder.delete(0, builder.length());
          failList.add(itemListVo);
        } else {
          list.add(item);
        }
      }
      //验证明细-正负混合数（税额-不含税金额-含税金额）
      Boolean uploadNagertiveMixBillFlag = groupConfig.getUploadNagertiveMixBillFlag();
      // The sign-mix test runs after all rows and rejects the whole file if rows of different
      // classes were seen, ahead of any failed-row export.
      if (!uploadNagertiveMixBillFlag && set.size() > 1) {
        response.setCode(0);
        response.setMessage("业务单明细税额、不含税金额、含税金额。应同为正或同为负!");
        return response;
      }
      logger.info("业务单:{},错误明细:{}", salesbillId, JsonUtils.writeObjectToFastJson(failList));
      // Failed rows are written asynchronously to a path under file/importGoodDetails keyed by a
      // 17-character timestamp, and the caller is told to download the reasons file.
      if (!CommonTools.isEmpty(failList)) {
        ExcelWriter excelWriter = new ExcelWriter();
        String fileName = DateUtils.curDateMselStr17();
        String filePath = "file/importGoodDetails/" + DateUtils.curDateMselStr17() + "/商品明细失败文件-" + fileName + ".xls";
        asyncService.asyncExportFile(failList, excelWriter, filePath, fileName, userInfoHolder.get(), new SalesbillItemListVo());
        response.setCode(0);
        response.setMessage("部分数据校验失败，请点击右上角下载原因失败文件！");
        return response;
      }
    } catch (IOException e) {
      // After an IOException the stack trace is printed and the response still returns whatever
      // rows were added to the list before it.
      e.printStackTrace();
    }
    // On success the code is left unset and only data is filled.
    response.setData(list);
    return response;
  }

  /**
   * Chooses the goods-center lookup: the tax convert code wins when present, the goods number is
   * used otherwise, and when both are empty a message is appended and null is returned.
   */
  private ItemListVo queryGoodsByNoOrConvertCode(String itemCode, String taxConvertCode, Long groupId, StringBuilder builder) {
    MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
    params.add("appId", appId);
    params.add("goodsTypeCode", typeCode);
    params.add("pageNo", "1");
    params.add("pageSize", "10");
    // paramMap is passed to RestTemplate as URI template variables, so tenantId, conversionCode
    // and goodsNo take effect only where the configured URL has matching placeholders.
    HashMap<String, Object> paramMap = Maps.newHashMap();
    paramMap.put("tenantId", groupId);
    ItemListVo itemVo = null;
    //如果税编转换代码不为空,按照转换代码进行查询
    if (!CommonTools.isEmpty(taxConvertCode)) {
      // providerTenantId is added to the query string only for the convert-code lookup.
      params.add("providerTenantId", String.valueOf(groupId));
      paramMap.put("conversionCode", taxConvertCode);
      itemVo = queryGoodsByTaxConvertCode(paramMap, params);
      //如果商品编码不为空,按照编号进行查询
    } else if (!CommonTools.isEmpty(itemCode)) {
      paramMap.put("goodsNo", itemCode);
      itemVo = queryGoodsByNo(paramMap, params);
    } else {
      // Leading and trailing spaces keep this message apart from messages other validators append
      // to the same builder.
      builder.append("  税编转换代码和货物及服务代码均为空,无法添加此明细！ ");
    }
    return itemVo;
  }

  /**
   * Looks up one goods record by tax convert code. It returns null when there is no result, when
   * the result has no goods, or when the REST call throws, and otherwise maps the goods and its
   * default tax number into an ItemListVo.
   */
  private ItemListVo queryGoodsByTaxConvertCode(HashMap<String, Object> paramMap, MultiValueMap<String, String> params) {
    UriComponentsBuilder builder = UriComponentsBuilder.newInstance();
    // queryParams on an empty builder renders as "?appId=…&goodsTypeCode=…&pageNo=1&pageSize=10",
    // which is appended straight to the base URL.
    String uri = builder.queryParams(params).build().encode().toString();
    logger.info("请求路径:{}", queryGoodsByConvertCodeUrl + uri);
    try {
      ResponseEntity<Map> exchange = restTemplate.exchange(queryGoodsByConvertCodeUrl + uri, HttpMethod.GET,
              new HttpEntity<>(null, new HttpHeaders()), Map.class, paramMap);
      Map body = exchange.getBody();
      logger.info("convertCode查询结果:{}", JsonUtils.writeObjectToFastJson(body));
      // A missing or null "result" key means the lookup found nothing.
      if (!Objects.nonNull(body.get("result"))) {
        return null;
      }
      // The generic map result is written back to JSON and parsed again, which turns the untyped
      // response into GoodsDetail.
      String result = JsonUtils.writeObjectToFastJson(body.get("result"));
      GoodsDetail goodsDetail = JsonUtils.writeFastJsonToObject(result, GoodsDetail.class);
      if (!Objects.nonNull(goodsDetail.getGoods())) {
        return null;
      }
      Goods goods = goodsDetail.getGoods();
      ItemListVo itemListVo = new ItemListVo();
      itemListVo.setItemCode(goods.getGoodsNo());
      itemListVo.setItemName(goods.getGoodsName());
      itemListVo.setQuantityUnit(goods.getQuantityUnit());
      itemListVo.setItemSpec(goods.getSpecification());
      itemListVo.setUnitPrice(goods.getUnitPrice());
      List<TaxNumberRecord> taxNumbers = goodsDetail.getTaxNumbers();
      if (!CommonTools.isEmpty(taxNumbers)) {
        // Only tax numbers marked as the default tax code are kept, and the first one supplies
        // every tax field; when none is marked, the item keeps only the goods fields.
        List<TaxNumber> collect = taxNumbers.stream()
                .filter(tax -> ConditionOption.TRUE.compareTo(tax.getDefaultTaxCode()) == 0).collect(Collectors.toList());
        if (!CommonTools.isEmpty(collect)) {
          // The zero-tax value is copied only when present, while the tax-preference value is
          // converted to a string unconditionally.
          TaxNumber taxNumber = collect.get(0);
          itemListVo.setTaxConvertCode(taxNumber.getConversionCode());
          itemListVo.setTaxPre(taxNumber.getTaxPre().toString());
          itemListVo.setTaxPreCon(taxNumber.getTaxPreCon());
          if (Objects.nonNull(taxNumber.getZeroTax())) {
            itemListVo.setZeroTax(taxNumber.getZeroTax().toString());
          }
          itemListVo.setTaxRate(taxNumber.getTaxRate());
          itemListVo.setGoodsTaxNo(taxNumber.getTaxCode());
        }
      }
      return itemListVo;
    } catch (RestClientException e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Same mapping as queryGoodsByTaxConvertCode, but requested from the goods-number URL and logged
   * under a different label.
   */
  private ItemListVo queryGoodsByNo(HashMap<String, Object> paramMap, MultiValueMap<String, String> params) {
    UriComponentsBuilder builder = UriComponentsBuilder.newInstance();
    String uri = builder.queryParams(params).build().encode().toString();
    logger.info("请求路径:{}", queryGoodsByNoUrl + uri);
    try {
      ResponseEntity<Map> exchange = restTemplate.exchange(queryGoodsByNoUrl + uri, HttpMethod.GET,
              new HttpEntity<>(null, new HttpHeaders()), Map.class, paramMap);
      Map body = exchange.getBody();

      logger.info("goodsNo查询结果:{}", JsonUtils.writeObjectToFastJson(body));
      // Null is returned when there is no result, when the goods are missing, or after a
      // RestClientException has been printed.
      if (!Objects.nonNull(body.get("result"))) {
        return null;
      }
      String result = JsonUtils.writeObjectToFastJson(body.get("result"));
      GoodsDetail goodsDetail = JsonUtils.writeFastJsonToObject(result, GoodsDetail.class);
      if (!Objects.nonNull(goodsDetail.getGoods())) {
        return null;
      }
      Goods goods = goodsDetail.getGoods();
      ItemListVo itemListVo = new ItemListVo();
      itemListVo.setItemCode(goods.getGoodsNo());
      itemListVo.setItemName(goods.getGoodsName());
      itemListVo.setQuantityUnit(goods.getQuantityUnit());
      itemListVo.setItemSpec(goods.getSpecification());
      itemListVo.setUnitPrice(goods.getUnitPrice());
      List<TaxNumberRecord> taxNumbers = goodsDetail.getTaxNumbers();
      if (!CommonTools.isEmpty(taxNumbers)) {
        List<TaxNumber> collect = taxNumbers.stream()
                .filter(tax -> ConditionOption.TRUE.compareTo(tax.getDefaultTaxCode()) == 0).collect(Collectors.toList());
        if (!CommonTools.isEmpty(collect)) {
          TaxNumber taxNumber = collect.get(0);
          itemListVo.setTaxConvertCode(taxNumber.getConversionCode());
          itemListVo.setTaxPre(taxNumber.getTaxPre().toString());
          itemListVo.setTaxPreCon(taxNumber.getTaxPreCon());
          if (Objects.nonNull(taxNumber.getZeroTax())) {
            itemListVo.setZeroTax(taxNumber.getZeroTax().toString());
          }
          itemListVo.setTaxRate(taxNumber.getTaxRate());
          itemListVo.setGoodsTaxNo(taxNumber.getTaxCode());
        }
      }
      return itemListVo;
    } catch (RestClientException e) {
      e.printStackTrace();
    }
    return null;
  }


  /**
   * Copies the bill's matching properties into a config request and reads the system config type
   * through the local metadata cache.
   */
  private SysConfigExtBean getGroupConfig(Long groupId, OrdSalesbillEntity salesbillEntity) {
    ConfigRequestModel crm = new ConfigRequestModel();
    BeanUtils.copyProperties(salesbillEntity, crm);
    SysConfigExtBean sysInfoConfig = localConfigMetadataCacheManager.querySysInfoConfig(crm,
            ConfigTypeEnum.SYS_CONFIG_TYPE);
    return sysInfoConfig;
  }

  /**
   * Merges goods-center data into an imported row without overwriting anything the sheet already
   * filled. A null lookup result only appends an error, which later makes the row fail.
   */
  private void checkCenGoods(ItemListVo itemVo, StringBuilder builder, OrdSalesbillInterfaceItemEntity item) {

    if (itemVo == null) {
      builder.append("  未查询到该商品名称关联的税编信息,请同步该商品税编信息! ");
    } else {
      //不覆盖用户修改的数据
      if (CommonTools.isEmpty(item.getItemCode())) {
        item.setItemCode(itemVo.getItemCode());
      }
      if (CommonTools.isEmpty(item.getItemName())) {
        item.setItemName(itemVo.getItemName());
      }
      if (CommonTools.isEmpty(item.getQuantityUnit())) {
        item.setQuantityUnit(itemVo.getQuantityUnit());
      }
      if (CommonTools.isEmpty(item.getItemSpec())) {
        item.setItemSpec(itemVo.getItemSpec());
      }
      // Unit price and tax rate are treated as empty when null, and the text fields when empty.
      if (item.getUnitPrice() == null) {
        item.setUnitPrice(itemVo.getUnitPrice());
      }
      if (CommonTools.isEmpty(item.getTaxConvertCode())) {
        item.setTaxConvertCode(itemVo.getTaxConvertCode());
      }
      if (item.getTaxRate() == null) {
        item.setTaxRate(itemVo.getTaxRate());
      }
      if (CommonTools.isEmpty(item.getGoodsTaxNo())) {
        item.setGoodsTaxNo(itemVo.getGoodsTaxNo());
      }
      if (CommonTools.isEmpty(item.getTaxPre())) {
        item.setTaxPre(itemVo.getTaxPre());
      }
      // Preference content and zero-tax are filled only when the tax-preference flag ends up as
      // "1", whether the sheet or the lookup set it.
      if (!CommonTools.isEmpty(item.getTaxPre()) && "1".equals(item.getTaxPre())) {
        if (CommonTools.isEmpty(item.getTaxPreCon())) {
          item.setTaxPreCon(itemVo.getTaxPreCon());
        }
        if (CommonTools.isEmpty(item.getZeroTax())) {
          item.setZeroTax(itemVo.getZeroTax());
        }
      }
    }
  }


  /**
   * Validates the request, stamps the configured type code and the caller's group as provider,
   * then posts the request as JSON to the goods center. Success means the response code is
   * "GDCTZZ0001"; any other code fails, and a RestClientException gives a generic failure.
   */
  @Override
  public Response synchroGood(CenterGoodsSynchroRequest request) {
    UserInfo userInfo = userInfoHolder.get();
    Long groupId = userInfo.getGroupId();
    Response response = checkSynchroGoods(request);
    // When validation fails, its response is returned unchanged and nothing is sent.
    if (response.getCode() == 0) {
      return response;
    }
    CenterGoods centerGoods = request.getGoods();
    // The configured type code replaces the one the client sent, so the client's value only has to
    // be non-empty to pass the check.
    centerGoods.setGoodsTypeCode(typeCode);
    centerGoods.setProviderTenantId(String.valueOf(groupId));
    centerGoods.setProviderCompanyName(userInfo.getGroupName());
    HttpHeaders httpHeaders = new HttpHeaders();
    httpHeaders.setContentType(MediaType.APPLICATION_JSON);
    HashMap<String, Object> paramMap = Maps.newHashMap();
    paramMap.put("tenantId", groupId);
    MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
    params.add("appId", appId);
    UriComponentsBuilder builder = UriComponentsBuilder.newInstance();
    String uri = builder.queryParams(params).build().encode().toString();
    try {
      // The response body is read as a string and parsed into a map to read its code field.
      ResponseEntity<String> rest = restTemplate.exchange(saveGoodsUrl + uri, HttpMethod.POST,
              new HttpEntity<>(request, httpHeaders), String.class, paramMap);
      String body = rest.getBody();
      Map map = JsonUtils.writeFastJsonToMap(body);
      if ("GDCTZZ0001".equals(String.valueOf(map.get("code")))) {
        return Response.ok("同步商品数据成功!");
      } else {
        return Response.failed("同步商品数据失败!");
      }
    } catch (RestClientException e) {
      e.printStackTrace();
    }
    // Reached only after a RestClientException has been caught and printed.
    return Response.failed("请求状态异常!");
  }

  /**
   * Keyword search that always answers code 1; the caller's group decides between the goods center
   * and GoodsClient, and an empty result is still a success.
   */
  @Override
  public QueryGoodsResponse queryGoods(QueryGoodsRequest request) {
    QueryGoodsResponse response = new QueryGoodsResponse();
    List<ItemListVo> list = Lists.newArrayList();
    UserInfo userInfo = userInfoHolder.get();
    Long groupId = userInfo.getGroupId();
    String keyWord = request.getKeyWord();
    String[] split = fiberGroupId.trim().split(",");
    List<String> fiberGroupIdList = Arrays.asList(split);
    logger.info("split:{}", JsonUtils.writeObjectToFastJson(fiberGroupIdList));
    // Group membership is tested on the exact decimal string of the group id against the
    // comma-split config entries.
    if (fiberGroupIdList.contains(String.valueOf(userInfo.getGroupId()))) {
      list = queryCenGoods(groupId, keyWord);
    } else {
      list = queryTaxCodeService(groupId, keyWord);
    }
    response.setCode(1);
    response.setMessage("查询成功!");
    response.setData(list);
    return response;
  }

  /**
   * Searches GoodsClient by goods name within the group and maps each hit into an ItemListVo. The
   * first tax code whose status is "1" supplies the tax fields, and a hit with no such code keeps
   * only its goods fields.
   */
  private List<ItemListVo> queryTaxCodeService(Long groupId, String keyWord) {
    List<ItemListVo> list = Lists.newArrayList();
    GoodsSearchModel goodsSearchModel = new GoodsSearchModel();
    goodsSearchModel.setGoodsName(keyWord);
    goodsSearchModel.setGroupId(groupId);
    GoodsSearchResponse goodsSearchResponse = goodsClient.queryListByItemName(goodsSearchModel);
    logger.info("业务单商品服务:{}", JsonUtils.writeObjectToFastJson(goodsSearchResponse));
    List<GoodsDetailModel> result = goodsSearchResponse.getResult();
    if (!CommonTools.isEmpty(result)) {
      List<ItemListVo> itemListVos = result.stream().map(goodsDetailModel -> {
        GoodsModel goods = goodsDetailModel.getGoods();
        ItemListVo itemListVo = new ItemListVo();
        itemListVo.setItemCode(goods.getGoodsCode());
        itemListVo.setItemName(goods.getGoodsName());
        itemListVo.setQuantityUnit(goods.getUnit());
        itemListVo.setItemSpec(goods.getGoodsSpec());
        // Unit price and tax rate go through the BigDecimal constructor, so a hit with a missing
        // value there throws and fails the whole search.
        itemListVo.setUnitPrice(new BigDecimal(goods.getUnitPrice()));
        List<TaxConvertCodeModel> taxCodeList = goodsDetailModel.getTaxCodeList();
        if (!CommonTools.isEmpty(taxCodeList)) {
          // Only tax codes with status "1" are used, and the first one in list order wins.
          List<TaxConvertCodeModel> collect = taxCodeList.stream().filter(tax -> "1".equals(tax.getStatus())).collect(Collectors.toList());
          if (!CommonTools.isEmpty(collect)) {
            TaxConvertCodeModel taxConvertCodeModel = collect.get(0);
            itemListVo.setTaxConvertCode(taxConvertCodeModel.getTaxConvertCode());
            itemListVo.setTaxPre(taxConvertCodeModel.getTaxPre().toString());
            itemListVo.setTaxPreCon(taxConvertCodeModel.getTaxPreCon());
            if (Objects.nonNull(taxConvertCodeModel.getZeroTax())) {
              itemListVo.setZeroTax(taxConvertCodeModel.getZeroTax().toString());
            }
            itemListVo.setTaxRate(new BigDecimal(taxConvertCodeModel.getTaxRate()));
            itemListVo.setGoodsTaxNo(taxConvertCodeModel.getGoodsTaxNo());
          }
        }
        return itemListVo;
      }).collect(Collectors.toList());
      list.addAll(itemListVos);
    }
    return list;
  }

  /**
   * Runs a paged keyword search on the goods center, page 1 with page size 10, and then fetches
   * full details for each record returned. Any RestClientException is printed and whatever was
   * collected before it is returned.
   */
  private List<ItemListVo> queryCenGoods(Long groupId, String keyWord) {
    List<ItemListVo> list = Lists.newArrayList();
    MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
    params.add("appId", appId);
    params.add("typeCode", typeCode);
    params.add("pageNo", "1");
    params.add("pageSize", "10");
    HashMap<String, Object> paramMap = Maps.newHashMap();
    paramMap.put("tenantId", groupId);
    UriComponentsBuilder builder = UriComponentsBuilder.newInstance();
    String uri = builder.queryParams(params).build().encode().toString();
    // The keyword is appended after encode(), so this builder does not percent-encode it.
    if (!CommonTools.isEmpty(keyWord)) {
      uri += "&goodsName=" + keyWord;
    }
    logger.info("请求路径:{}", queryGoodsUrl + uri);
    try {
      ResponseEntity<Map> exchange = restTemplate.exchange(queryGoodsUrl + uri, HttpMethod.GET,
              new HttpEntity<>(null, new HttpHeaders()), Map.class, paramMap);
      Map body = exchange.getBody();
      // Without a result, an empty list is returned.
      if (Objects.nonNull(body.get("result"))) {
        logger.info("查询商品结果:{}", JsonUtils.writeObjectToFastJson(body));
        String result = JsonUtils.writeObjectToFastJson(body.get("result"));
        GoodsPage goodsRecords = JsonUtils.writeFastJsonToObject(result, GoodsPage.class);
        List<ItemListVo> itemListVos = goodsRecords.getGoodsRecords().stream().map(goods -> {
          // Each record triggers a second lookup by goods number, so a page of n records costs n +
          // 1 requests, and a record whose lookup returns null adds a null entry to the list.
          ItemListVo itemListVo = queryGoodsByNoOrConvertCode(goods.getGoodsNo(), null, groupId, null);
          return itemListVo;
        }).collect(Collectors.toList());
        list.addAll(itemListVos);
      }
    } catch (RestClientException e) {
      e.printStackTrace();
    }
    return list;
  }

  /**
   * Checks the sync request in order and returns the first failure: the goods and tax numbers must
   * be present, the goods name, number and type must be filled, and each tax number needs its
   * codes, names, rate, a known zero-tax value and a supported rate.
   */
  private Response checkSynchroGoods(CenterGoodsSynchroRequest request) {
    CenterGoods centerGoods = request.getGoods();
    List<CenterTaxNumbers> taxNumbers = request.getTaxNumbers();
    // A tax-number list that is null or empty is rejected together with a missing goods object.
    if (Objects.isNull(centerGoods) || CommonTools.isEmpty(taxNumbers)) {
      return Response.failed("商品信息和商品税编信息不能为空!");
    }
    String goodsName = centerGoods.getGoodsName();
    String goodsNo = centerGoods.getGoodsNo();
    String goodsTypeCode = centerGoods.getGoodsTypeCode();
    if (CommonTools.isEmpty(goodsName) || CommonTools.isEmpty(goodsNo) || CommonTools.isEmpty(goodsTypeCode)) {
      return Response.failed("商品名称、商品编码、商品类型为必填项！");
    }
    for (CenterTaxNumbers taxNumber : taxNumbers) {
      String conversionCode = taxNumber.getConversionCode();
      String taxCode = taxNumber.getTaxCode();
      String taxName = taxNumber.getTaxName();
      BigDecimal taxRate = taxNumber.getTaxRate();
      String taxShorName = taxNumber.getTaxShorName();
      String zeroTax = taxNumber.getZeroTax();
      // The tax numbers are checked one by one, and the first one with a missing field ends the
      // check.
      if (CommonTools.isEmpty(conversionCode) || CommonTools.isEmpty(taxCode) || CommonTools.isEmpty(taxName) || taxRate == null || CommonTools.isEmpty(taxShorName)) {
        return Response.failed("税编转换代码、税收分类编码、税编名称、税率、税编简称为必填项！");
      }
      // The zero-tax value must be non-empty and accepted by ZeroTaxEnum.contains.
      if (CommonTools.isEmpty(zeroTax) || !ZeroTaxEnum.contains(zeroTax)) {
        return Response.failed("零税率标识必须为RETREAT、FREE、NO_TAX、COMMON的其中一个！");
      }
      // The lookup key is BigDecimal's string form, which keeps the scale, so 0.06 and 0.060 give
      // the keys "0.06" and "0.060"; an empty result rejects the rate.
      String rate = ConvertTaxRateEnum.getRate(String.valueOf(taxRate));
      if (CommonTools.isEmpty(rate)) {
        return Response.failed("税率必须为0.03，0.05,0.06,0.09,0.11,0.16,0.17其中的某一个税率！");
      }
    }
    return Response.ok("校验通过!");
  }
}
