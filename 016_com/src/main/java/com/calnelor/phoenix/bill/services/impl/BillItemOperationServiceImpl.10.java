package com.calnelor.phoenix.bill.services.impl;
import com.google.common.collect.Lists;
import com.galsarex.goods.model.GoodsPage;
import com.calnelor.phoenix.bill.client.model.CenterGoods;
import com.calnelor.phoenix.bill.client.model.CenterGoodsSynchroRequest;
import com.calnelor.phoenix.bill.client.model.CenterTaxNumbers;
import com.calnelor.phoenix.bill.client.model.ItemListVo;
import com.calnelor.phoenix.bill.client.model.RecalculateItem;
import com.calnelor.phoenix.bill.core.enums.ConvertTaxRateEnum;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.core.enums.ZeroTaxEnum;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.core.utils.RestTemplateRetryHelper;
import com.calnelor.phoenix.bill.services.BillItemOperationService;
import com.calnelor.xplatframework.model.Response;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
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
import org.springframework.web.util.UriComponentsBuilder;

@Service
public class BillItemOperationServiceImpl implements BillItemOperationService {
  private static final Logger logger = LoggerFactory.getLogger(BillItemOperationServiceImpl.class);

  private final RestTemplateRetryHelper restTemplateRetryHelper;

  @Value("${goods.appId}")
  private String appId;

  @Value("${goods.typeCode}")
  private String typeCode;

  @Value("${goods.queryGoodsUrl}")
  private String queryGoodsUrl;

  /**
   * 重算金额
   * @param taxRate 税率
   * @param priceMethod 价格方式
   */
  private void recalculateAmount(BigDecimal taxRate, RecalculateItem recalculateItem, Integer priceMethod, BigDecimal billTolerance) {
    BigDecimal amountWithTax = recalculateItem.getAmountWithTax();
    BigDecimal amountWithoutTax = recalculateItem.getAmountWithoutTax();
    BigDecimal taxAmount = recalculateItem.getTaxAmount();
    BigDecimal deductions = recalculateItem.getDeductions();

    // priceMethod, taxRate, deductions and the chosen base amount must be non-null, or BigDecimal
    // arithmetic throws.
    if (PriceMethodTypeEnum.WITH_PRICE.getValue() == priceMethod.intValue()) {
      amountWithTax = amountWithTax.setScale(2, RoundingMode.HALF_UP);
      // Solves backwards from the with-tax total: without = (with + deductions × rate) / (1 +
      // rate), rounded half-up to 2 places. Example: with 113, deductions 10, rate 0.13 gives
      // 114.3 / 1.13 = 101.15.
      amountWithoutTax = amountWithTax.add(deductions.multiply(taxRate))
          .divide(BigDecimal.ONE.add(taxRate), 2, RoundingMode.HALF_UP);
    } else {
      amountWithoutTax = amountWithoutTax.setScale(2, RoundingMode.HALF_UP);
      // Forward form of the same relation: with = without × (1 + rate) − deductions × rate.
      // Example: 100 × 1.13 − 0 = 113.00.
      amountWithTax = amountWithoutTax.multiply(BigDecimal.ONE.add(taxRate))
          .subtract(deductions.multiply(taxRate)).setScale(2, RoundingMode.HALF_UP);
    }
    // Tax is taken as the difference of the two rounded amounts, so without + tax always equals
    // with exactly and no separate rounding drift appears.
    taxAmount = amountWithTax.subtract(amountWithoutTax);
    recalculateItem.setAmountWithoutTax(amountWithoutTax);
    recalculateItem.setAmountWithTax(amountWithTax);
    recalculateItem.setTaxAmount(taxAmount);
  }

  /**
   * 查询商品列表
   */
  private List<ItemListVo> queryCenGoods(Long groupId, String keyWord) {
    List<ItemListVo> list = Lists.newArrayList();
    MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
    params.add("appId", appId);
    params.add("typeCode", typeCode);
    // Only the first page of at most 10 records is requested, so no more than 10 items come back.
    params.add("pageNo", "1");
    params.add("pageSize", "10");
    HashMap<String, Object> paramMap = new HashMap<>();
    paramMap.put("tenantId",groupId);
    String uri = UriComponentsBuilder.newInstance().queryParams(params).build().encode().toString();
    if (!StringUtils.isBlank(keyWord)) {
      uri += "&goodsName=" + keyWord;
    }
    logger.info("请求路径:{}", queryGoodsUrl + uri);

    try {
      Map body = restTemplateRetryHelper.get(queryGoodsUrl + uri, paramMap, new HttpHeaders(), Map.class, "queryCenGoods" );
      if (Objects.nonNull(body.get("result"))) {
        logger.info("查询商品结果:{}", JsonUtils.writeObjectToFastJson(body));
        String result = JsonUtils.writeObjectToFastJson(body.get("result"));
        GoodsPage goodsRecords = JsonUtils.writeFastJsonToObject(result, GoodsPage.class);

        // Each page record triggers a separate lookup by goods number.
        List<ItemListVo> itemListVos = (List) goodsRecords.getGoodsRecords().stream().map(goods -> {
          ItemListVo itemListVo = queryGoodsByNoOrConvertCode(goods.getGoodsNo(), null, groupId, null);
          return itemListVo;
        }).collect(Collectors.toList());
        // Items are added only after every lookup succeeds, so a RestClientException leaves the
        // list empty.
        list.addAll(itemListVos);
      }
    } catch (RestClientException e) {
      e.printStackTrace();
    }
    return list;
  }


  /**
   * 结果校验 校验数据
   */
  private Response checkSynchroGoods(CenterGoodsSynchroRequest request ) {
    CenterGoods centerGoods = request.getGoods();
    List<CenterTaxNumbers> taxNumbers = request.getTaxNumbers();

    if (Objects.isNull(centerGoods) || CollectionUtils.isEmpty(taxNumbers)) {
      return Response.failed("商品信息和商品税编信息不能为空!");
    }

    String goodsName = centerGoods.getGoodsName();
    String goodsNo = centerGoods.getGoodsNo();
    String goodsTypeCode = centerGoods.getGoodsTypeCode();

    if (StringUtils.isBlank(goodsName) || StringUtils.isBlank(goodsNo) || StringUtils.isBlank(goodsTypeCode)) {
      return Response.failed("商品名称、商品编码、商品类型为必填项！");
    }

    // Checks stop at the first invalid tax number and report only that failure.
    for (CenterTaxNumbers taxNumber : taxNumbers) {
      String conversionCode = taxNumber.getConversionCode();
      String taxCode = taxNumber.getTaxCode();
      String taxName = taxNumber.getTaxName();
      BigDecimal taxRate = taxNumber.getTaxRate();
      String taxShorName = taxNumber.getTaxShorName();
      String zeroTax = taxNumber.getZeroTax();

      if (StringUtils.isBlank(conversionCode) || StringUtils.isBlank(taxCode) || StringUtils.isBlank(taxName) || Objects.isNull(taxRate)
          || StringUtils.isBlank(taxShorName)) {
        return Response.failed("税编转换代码、税收分类编码、税编名称、税率、税编简称为必填项！");
      }

      // The blank check runs first so contains is never called with an empty flag.
      if (StringUtils.isBlank(zeroTax) || !ZeroTaxEnum.contains(zeroTax)) {
        return Response.failed("零税率标识必须为RETREAT、FREE、NO_TAX、COMMON的其中一个！");
      }

      // String.valueOf on a BigDecimal uses its scale, so 0.06 and 0.060 yield different strings
      // for the rate lookup.
      String rate = ConvertTaxRateEnum.getRate(String.valueOf(taxRate));
      if (StringUtils.isBlank(rate)) {
        return Response.failed("税率必须为0.03，0.05,0.06,0.09,0.11,0.16,0.17其中的某一个税率！");
      }
    }

    return Response.ok("校验通过!");
  }
}
