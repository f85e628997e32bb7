package com.calnelor.phoenix.bill.services.impl;

import cn.hutool.poi.excel.ExcelReader;
import cn.hutool.poi.excel.ExcelUtil;
import cn.hutool.poi.excel.ExcelWriter;

import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.galsarex.goods.constant.ConditionOption;
import com.galsarex.goods.model.Goods;
import com.galsarex.goods.model.GoodsDetail;
import com.galsarex.goods.model.TaxNumber;
import com.galsarex.goods.model.TaxNumberRecord;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean;
import com.calnelor.phoenix.bill.client.model.ItemListVo;
import com.calnelor.phoenix.bill.client.model.ParseBillGoodsItemResponse;
import com.calnelor.phoenix.bill.client.model.SalesbillItemListVo;
import com.calnelor.phoenix.bill.core.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.core.enums.ValidateType;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.core.utils.RestTemplateRetryHelper;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.services.BillItemOperationService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.validator.detail.AmtValidator;
import com.calnelor.phoenix.bill.services.validator.detail.TaxCodeValidator;
import com.calnelor.phoenix.file.utils.DateUtils;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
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
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpHeaders;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestClientException;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.util.UriComponentsBuilder;

@Service
public class BillItemOperationServiceImpl
    implements BillItemOperationService {

  private static final Logger logger = LoggerFactory.getLogger(BillItemOperationServiceImpl.class);

  private TaxCodeValidator taxCodeValidator;

  private AmtValidator amtValidator;

  private AsyncService asyncService;

  private BizOrderDataService bizOrderDataService;

  private UserInfoHolder<UserInfo> userInfoHolder;

  private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;

  private final RestTemplateRetryHelper restTemplateRetryHelper;

  @Value("${goods.appId}")
  private String appId;

  @Value("${goods.typeCode}")
  private String typeCode;

  @Value("${goods.queryGoodsByNoUrl}")
  private String queryGoodsByNoUrl;

  @Value("${goods.queryGoodsByConvertCodeUrl}")
  private String queryGoodsByConvertCodeUrl;

  @Value("${bill.invoice.send.msg.to.contract.seller.group.id}")
  private String fiberGroupId;

  @Override
  public ParseBillGoodsItemResponse parseGoodsFile(Long salesbillId, MultipartFile file) {
    ParseBillGoodsItemResponse response = new ParseBillGoodsItemResponse();
    UserInfo userInfo = userInfoHolder.get();
    // A missing user, or a group id of zero or less, passes null as the group filter.
    OrdSalesbillEntity salesbillEntity = bizOrderDataService.selectBySalesbillId(salesbillId,
        Optional.ofNullable(userInfo).map(UserInfo::getGroupId).filter(r -> r > 0).orElse(null));
    // 1.判空
    if (Objects.isNull(salesbillEntity)) {
      response.setCode(0);
      response.setMessage("\u672a\u67e5\u8be2\u5230\u5bf9\u5e94\u7684\u4e1a\u52a1\u5355\u4fe1\u606f!");
      return response;
    }
    // 2. 判断业务单状态
    if (!salesbillEntity.getUploadConfirmFlag().equals(SalesBillCatalog.CONFIRMING.value())) {
      response.setCode(0);
      response.setMessage("\u5f53\u4e1a\u52a1\u5355\u72b6\u6001\u4e5f\u5f85\u786e\u8ba4\u65f6\uff0c\u624d\u53ef\u4ee5\u8fdb\u884c\u4fee\u6539!");
      return response;
    }
    //3.文件格式判断
    String originalFilename = file.getOriginalFilename();
    // The extension check is case-sensitive, so names ending in ".XLS" or ".XLSX" are rejected.
    if (!originalFilename.endsWith(".xls") && !originalFilename.endsWith(".xlsx")) {
      response.setCode(0);
      response.setMessage("\u6587\u4ef6\u4e0d\u7b26\u5408\u5bfc\u5165\u8981\u6c42\u683c\u5f0f");
      return response;
    }
    InputStream inputStream = null;
    ExcelReader reader = null;
    List<SalesbillItemListVo> read = null;
    List<OrdSalesbillInterfaceItemEntity> list = Lists.newArrayList();
    try {
      inputStream = file.getInputStream();
      // 4.读取excel
      reader = ExcelUtil.getReader(inputStream);
      // A column title equal to a field's ApiModelProperty value is mapped to that field's name.
      // Fields without the annotation, and columns with other titles, stay unfilled.
      Field[] declaredFields = SalesbillItemListVo.class.getDeclaredFields();
      for (Field declaredField : declaredFields) {
        ApiModelProperty annotation = declaredField.getAnnotation(ApiModelProperty.class);
        if (annotation != null) {
          reader.addHeaderAlias(annotation.value(), declaredField.getName());
        }
      }
      // Row 0 is read as the header row and data starts at row 1. Each column is matched to a
      // field through the header aliases registered above.
      read = reader.read(0, 1, SalesbillItemListVo.class);
      SysConfigExtBean groupConfig = getGroupConfig(userInfo.getGroupId(), salesbillEntity);
      logger.info("\u6821\u9a8c\u89c4\u5219:{}", JsonUtils.writeObjectToFastJson(groupConfig));
      // 判断是否必须统一
      boolean checkBillItemTaxRateUnified = groupConfig.getCheckBillItemTaxRateUnified();
      if (checkBillItemTaxRateUnified) {
        // The rates are compared by their string form, so one distinct value means the file is
        // uniform.
        Set<String> taxRate = read.stream().map(item -> item.getTaxRate().toString()).collect(Collectors.toSet());
        if (taxRate.size() > 1) {
          response.setCode(0);
          response.setMessage("\u7a0e\u7387\u5fc5\u987b\u4e00\u81f4!");
          return response;
        }
      }
      logger.info("\u4e1a\u52a1\u5355:{},\u89e3\u6790\u660e\u7ec6:{}", salesbillId, JsonUtils.writeObjectToFastJson(read));
      //5.遍历拷贝
      OrdSalesbillInterfaceEntity main = new OrdSalesbillInterfaceEntity();
      BeanUtils.copyProperties(salesbillEntity, main);
      logger.info("\u62f7\u8d1d\u7684\u4e3b\u6570\u636e:{}", JsonUtils.writeObjectToFastJson(main));
      ValidatorContext context = new ValidatorContext();
      //1.校验配置信息
      context.setAttribute(ConfigTypeEnum.SYS_CONFIG_TYPE.getObjCode(), groupConfig);
      //2.校验类型
      context.setAttribute("validType", ValidateType.IMPORT.value());
      StringBuilder builder = new StringBuilder();
      List<Object> failList = Lists.newArrayList();
      String[] split = fiberGroupId.trim().split(",");
      List<String> fiberGroupIdList = Arrays.asList(split);
      int check = 0;
      Set<Integer> set = Sets.newHashSet();
      for (int i = 0; i < read.size(); i++) {
        SalesbillItemListVo itemListVo = read.get(i);
        // 6.遍历查询并且校验数据
        OrdSalesbillInterfaceItemEntity item = new OrdSalesbillInterfaceItemEntity();
        BeanUtils.copyProperties(itemListVo, item);
        logger.info("\u62f7\u8d1d\u7684\u660e\u7ec6\u6570\u636e:{}", JsonUtils.writeObjectToFastJson(item));
        // 金额
        amtValidator.check(context, item, main, false, builder, i);
        // 6.1 如果是光纤集团，则查询商品补全信息; 普通集团,则校验税编
        if (fiberGroupIdList.contains(String.valueOf(userInfo.getGroupId()))) {
          ItemListVo itemVo = queryGoodsByNoOrConvertCode(item.getItemCode(), item.getTaxConvertCode(),
              userInfo.getGroupId(), builder);
          checkCenGoods(itemVo, builder, item);
        } else {
          //税编
          taxCodeValidator.check(context, item, main, false, builder, i);
        }
        //含税金额，不含税金额，税额，统一为负数，或者统一为正数或者零
        BigDecimal amountWithTax = item.getAmountWithTax();
        BigDecimal amountWithoutTax = item.getAmountWithoutTax();
        BigDecimal taxAmount = item.getTaxAmount();
        BigDecimal zero = BigDecimal.ZERO;
        if (amountWithoutTax != null && amountWithTax != null && taxAmount != null) {
          if (amountWithoutTax.compareTo(zero) >= 0 && amountWithTax.compareTo(zero) >= 0
              && taxAmount.compareTo(zero) >= 0) {
            check = 1;
          } else if (amountWithoutTax.compareTo(zero) < 0 && amountWithTax.compareTo(zero) < 0
              && taxAmount.compareTo(zero) < 0) {
            check = -1;
          }
        }
        // Each row adds its sign class to the set: 1 when all three amounts are zero or positive,
        // -1 when all are negative. check is not reset per row, so a row with a null or mixed-sign
        // amount adds the previous row's class, or 0 if no row has been classified yet.
        set.add(check);
        //6.判断
        if (builder.length() > 0) {
          itemListVo.setErrorReason("\u7b2c" + (i + 1) + "\u6761:" + builder.toString());
          builder.delete(0, builder.length());
          failList.add(itemListVo);
        } else {
          list.add(item);
        }
      }
      Boolean uploadNagertiveMixBillFlag = groupConfig.getUploadNagertiveMixBillFlag();
      // More than one sign class across the file rejects the whole upload when mixed uploads are
      // not allowed. This check runs before any failed rows are exported.
      if (!uploadNagertiveMixBillFlag && set.size() > 1) {
        response.setCode(0);
        response.setMessage("\u4e1a\u52a1\u5355\u660e\u7ec6\u7a0e\u989d\u3001\u4e0d\u542b\u7a0e\u91d1\u989d\u3001\u542b\u7a0e\u91d1\u989d\u3002\u5e94\u540c\u4e3a\u6b63\u6216\u540c\u4e3a\u8d1f!");
        return response;
      }
      logger.info("\u4e1a\u52a1\u5355:{},\u9519\u8bef\u660e\u7ec6:{}", salesbillId, JsonUtils.writeObjectToFastJson(failList));
      // A single failed row makes the response carry no data, not even the rows that passed. The
      // failed rows, each with its reason, are written to a file asynchronously.
      if (!CollectionUtils.isEmpty(failList)) {
        ExcelWriter excelWriter = new ExcelWriter();
        // Both values come from separate clock reads, so the folder tag and the file name may
        // differ slightly.
        String fileName = DateUtils.curDateMselStr17();
        String salesBillObtainTag = DateUtils.curDateMselStr17();
        String filePath = new StringBuilder().append("file/importGoodDetails/").append(salesBillObtainTag).append("/")
            .append("\u5546\u54c1\u660e\u7ec6\u5931\u8d25\u6587\u4ef6").append("-").append(fileName).append(".xls").toString();
        asyncService
            .asyncExportFile(failList, excelWriter, filePath, fileName, userInfoHolder.get(), new SalesbillItemListVo());
        response.setCode(0);
        response.setMessage("\u90e8\u5206\u6570\u636e\u6821\u9a8c\u5931\u8d25\uff0c\u8bf7\u70b9\u51fb\u53f3\u4e0a\u89d2\u4e0b\u8f7d\u539f\u56e0\u5931\u8d25\u6587\u4ef6\uff01");
        return response;
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    response.setData(list);
    return response;
  }


  /**
   * 根据item编码或者convertCode查询.
   *
   * @param itemCode 商品编码
   * @param taxConvertCode 税编
   * @param groupId 集团id
   * @param builder 错误信息
   * @return 商品信息, 未查询到时为null
   */
  private ItemListVo queryGoodsByNoOrConvertCode(String itemCode, String taxConvertCode, Long groupId,
      StringBuilder builder) {
    MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
    params.add("appId", appId);
    params.add("goodsTypeCode", typeCode);
    // Only the first page of up to 10 results is requested.
    params.add("pageNo", "1");
    params.add("pageSize", "10");
    HashMap<String, Object> paramMap = new HashMap<>();
    paramMap.put("tenantId", groupId);
    ItemListVo itemVo = null;
    // A conversion code takes precedence over the item code, and providerTenantId is sent only on
    // that path. If both are blank, an error is appended and null is returned. checkCenGoods then
    // appends its own not-found message as well.
    if (!StringUtils.isBlank(taxConvertCode)) {
      params.add("providerTenantId", String.valueOf(groupId));
      paramMap.put("conversionCode", taxConvertCode);
      itemVo = queryGoodsByTaxConvertCode(paramMap, params);
    } else if (!StringUtils.isBlank(itemCode)) {
      paramMap.put("goodsNo", itemCode);
      itemVo = queryGoodsByNo(paramMap, params);
    } else {
      builder.append("  " + "\u7a0e\u7f16\u8f6c\u6362\u4ee3\u7801\u548c\u8d27\u7269\u53ca\u670d\u52a1\u4ee3\u7801\u5747\u4e3a\u7a7a,\u65e0\u6cd5\u6dfb\u52a0\u6b64\u660e\u7ec6\uff01 ");
    }
    return itemVo;
  }

  /**
   * 根据convertCode查询.
   *
   * @param paramMap 参数
   * @param params 参数
   * @return 商品信息, 未查询到时为null
   */
  private ItemListVo queryGoodsByTaxConvertCode(HashMap<String, Object> paramMap, MultiValueMap<String, String> params) {
    UriComponentsBuilder builder = UriComponentsBuilder.newInstance();
    // This builds only the encoded query string, which is appended to the configured URL. paramMap
    // is passed separately to the helper.
    String uri = builder.queryParams(params).build().encode().toString();
    logger.info("\u8bf7\u6c42\u8def\u5f84:{}", queryGoodsByConvertCodeUrl + uri);
    Map body = null;
    try {
      body = restTemplateRetryHelper.get(queryGoodsByConvertCodeUrl + uri, paramMap, new HttpHeaders(),
          Map.class, "queryGoodsByTaxConvertCode");
      logger.info("convertCode\u67e5\u8be2\u7ed3\u679c:{}", JsonUtils.writeObjectToFastJson(body));
      // A missing result, a response without goods, or a caught RestClientException all return
      // null, so callers cannot tell "not found" from a failed request.
      if (Objects.nonNull(body.get("result"))) {
        String result = JsonUtils.writeObjectToFastJson(body.get("result"));
        GoodsDetail goodsDetail = JsonUtils.writeFastJsonToObject(result, GoodsDetail.class);
        if (Objects.nonNull(goodsDetail.getGoods())) {
          Goods goods = goodsDetail.getGoods();
          ItemListVo itemListVo = new ItemListVo();
          itemListVo.setItemCode(goods.getGoodsNo());
          itemListVo.setItemName(goods.getGoodsName());
          itemListVo.setQuantityUnit(goods.getQuantityUnit());
          itemListVo.setItemSpec(goods.getSpecification());
          itemListVo.setUnitPrice(goods.getUnitPrice());
          List<TaxNumberRecord> taxNumbers = goodsDetail.getTaxNumbers();
          if (!CollectionUtils.isEmpty(taxNumbers)) {
            //找到默认税编
            List<TaxNumber> collect = taxNumbers.stream()
                .filter(tax -> ConditionOption.TRUE.compareTo(tax.getDefaultTaxCode()) == 0)
                .collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(collect)) {
              TaxNumber taxNumber = collect.get(0);
              itemListVo.setTaxConvertCode(taxNumber.getConversionCode());
              itemListVo.setTaxPre(taxNumber.getTaxPre().toString());
              itemListVo.setTaxPreCon(taxNumber.getTaxPreCon());
              // zeroTax is optional on a tax number and is copied only when present.
              if (Objects.nonNull(taxNumber.getZeroTax())) {
                itemListVo.setZeroTax(taxNumber.getZeroTax().toString());
              }
              itemListVo.setTaxRate(taxNumber.getTaxRate());
              itemListVo.setGoodsTaxNo(taxNumber.getTaxCode());
            }
          }
          return itemListVo;
        }
      }
    } catch (RestClientException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * 根据ItemCode查询.
   *
   * @param paramMap 参数
   * @param params 参数
   * @return 商品信息, 未查询到时为null
   */
  private ItemListVo queryGoodsByNo(HashMap<String, Object> paramMap, MultiValueMap<String, String> params) {
    UriComponentsBuilder builder = UriComponentsBuilder.newInstance();
    String uri = builder.queryParams(params).build().encode().toString();
    logger.info("\u8bf7\u6c42\u8def\u5f84:{}", queryGoodsByNoUrl + uri);
    Map body = null;
    try {
      body = restTemplateRetryHelper
          .get(queryGoodsByNoUrl + uri, paramMap, new HttpHeaders(), Map.class, "queryGoodsByNo");
      logger.info("goodsNo\u67e5\u8be2\u7ed3\u679c:{}", JsonUtils.writeObjectToFastJson(body));
      if (Objects.nonNull(body.get("result"))) {
        String result = JsonUtils.writeObjectToFastJson(body.get("result"));
        GoodsDetail goodsDetail = JsonUtils.writeFastJsonToObject(result, GoodsDetail.class);
        if (Objects.nonNull(goodsDetail.getGoods())) {
          Goods goods = goodsDetail.getGoods();
          ItemListVo itemListVo = new ItemListVo();
          itemListVo.setItemCode(goods.getGoodsNo());
          itemListVo.setItemName(goods.getGoodsName());
          itemListVo.setQuantityUnit(goods.getQuantityUnit());
          itemListVo.setItemSpec(goods.getSpecification());
          itemListVo.setUnitPrice(goods.getUnitPrice());
          List<TaxNumberRecord> taxNumbers = goodsDetail.getTaxNumbers();
          //找到默认税编
          if (!CollectionUtils.isEmpty(taxNumbers)) {
            // Same default tax number selection as the conversion-code lookup: first default match
            // wins, otherwise the tax fields stay null.
            List<TaxNumber> collect = taxNumbers.stream()
                .filter(tax -> ConditionOption.TRUE.compareTo(tax.getDefaultTaxCode()) == 0)
                .collect(Collectors.toList());
            //防止返回空值
            if (!CollectionUtils.isEmpty(collect)) {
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
        }
      }
    } catch (RestClientException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * 查询集团配置信息.
   * @param groupId 集团id
   * @param salesbillEntity 业务单
   * @return 系统配置
   */
  private SysConfigExtBean getGroupConfig(Long groupId, OrdSalesbillEntity salesbillEntity) {
    ConfigRequestModel crm = new ConfigRequestModel();
    // The config lookup key takes whatever properties it shares with the sales bill.
    BeanUtils.copyProperties(salesbillEntity, crm);
    // 查询配置
    SysConfigExtBean sysInfoConfig = localConfigMetadataCacheManager
        .querySysInfoConfig(crm, ConfigTypeEnum.SYS_CONFIG_TYPE);
    return sysInfoConfig;
  }

  /**
   * 以查询到的商品信息补全明细中为空的字段, 未查询到商品时记录错误信息.
   *
   * @param itemVo itemVo
   * @param builder builder
   * @param item item
   */
  private void checkCenGoods(ItemListVo itemVo, StringBuilder builder, OrdSalesbillInterfaceItemEntity item) {
    // A null itemVo covers both "no matching goods" and a failed lookup.
    if (itemVo == null) {
      builder.append("  " + "\u672a\u67e5\u8be2\u5230\u8be5\u5546\u54c1\u540d\u79f0\u5173\u8054\u7684\u7a0e\u7f16\u4fe1\u606f,\u8bf7\u540c\u6b65\u8be5\u5546\u54c1\u7a0e\u7f16\u4fe1\u606f! ");
    } else {
      // Only blank or null fields are filled, so values given in the file always win over the
      // goods data.
      if (StringUtils.isBlank(item.getItemCode())) {
        item.setItemCode(itemVo.getItemCode());
      }
      if (StringUtils.isBlank(item.getItemName())) {
        item.setItemName(itemVo.getItemName());
      }
      if (StringUtils.isBlank(item.getQuantityUnit())) {
        item.setQuantityUnit(itemVo.getQuantityUnit());
      }
      if (StringUtils.isBlank(item.getItemSpec())) {
        item.setItemSpec(itemVo.getItemSpec());
      }
      if (item.getUnitPrice() == null) {
        item.setUnitPrice(itemVo.getUnitPrice());
      }
      if (StringUtils.isBlank(item.getTaxConvertCode())) {
        item.setTaxConvertCode(itemVo.getTaxConvertCode());
      }
      if (item.getTaxRate() == null) {
        item.setTaxRate(itemVo.getTaxRate());
      }
      if (StringUtils.isBlank(item.getGoodsTaxNo())) {
        item.setGoodsTaxNo(itemVo.getGoodsTaxNo());
      }
      // 是否享受优惠政策
      if (StringUtils.isBlank(item.getTaxPre())) {
        item.setTaxPre(itemVo.getTaxPre());
      }
      // 享受优惠政策的话
      if (!StringUtils.isBlank(item.getTaxPre()) && "1".equals(item.getTaxPre())) {
        if (StringUtils.isBlank(item.getTaxPreCon())) {
          item.setTaxPreCon(itemVo.getTaxPreCon());
        }
        if (StringUtils.isBlank(item.getZeroTax())) {
          item.setZeroTax(itemVo.getZeroTax());
        }
      }
    }
  }

}
