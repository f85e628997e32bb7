/*
 * Builds links that let a customer apply for an invoice on pending sales bills, and lets users
 * list and edit the stored link records. generateApply and generateSecretLink follow the same
 * path: load the bills or the store, resolve the store's OrgData, pick a third-party code and its
 * ThirdPartyDto, then pass the order numbers, amount and expiry to AESCoderUtils.encodeForContent
 * to get the r parameter of the URL. Only generateApply saves an OrdApplyLinkHistoryEntity and
 * adds its id as serialNo. searchApply queries the saved records in Elasticsearch, limited to
 * organisations from getAuthorizationGroups, and rebuilds each record's full URL. editApply
 * changes status or email on records chosen by id.
 */
package com.calnelor.phoenix.bill.facade.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean;
import com.calnelor.phoenix.bill.configuration.ApplyProperties;
import com.calnelor.phoenix.bill.core.enums.ApplyLinkStatusEnum;
import com.calnelor.phoenix.bill.core.enums.BillMakeOutStatus;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.DateTools;
import com.calnelor.phoenix.bill.facade.BizOrderApplyFacade;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalWebCongfigCacheManager;
import com.calnelor.phoenix.bill.infrastructure.es.BaseElasticExtService;
import com.calnelor.phoenix.bill.infrastructure.usercenter.UserCenterService;
import com.calnelor.phoenix.bill.models.ApplyLinkInfo;
import com.calnelor.phoenix.bill.models.ApplyLinkRequest;
import com.calnelor.phoenix.bill.models.ApplyLinkVo;
import com.calnelor.phoenix.bill.models.LinkRequest;
import com.calnelor.phoenix.bill.repository.model.OrdApplyLinkHistoryEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.services.ApplyLinkService;
import com.calnelor.phoenix.bill.services.bizorder.BizorderQueryService;
import com.calnelor.phoenix.bill.utils.AESCoderUtils;
import com.calnelor.phoenix.esutils.EsPageQueryUtils;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.bean.SearchModel;
import com.calnelor.phoenix.esutils.bean.SearchSort;
import com.calnelor.phoenix.esutils.enums.Operator;
import com.calnelor.phoenix.infrastructure.usercenter.model.OrgData;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.seller.config.client.model.ThirdPartyDto;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.vavr.Tuple2;
import io.vavr.control.Either;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.elasticsearch.action.search.SearchResponse;
import org.elasticsearch.search.SearchHit;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Slf4j
@Service
@AllArgsConstructor
public class BizOrderApplyFacadeImpl implements BizOrderApplyFacade {

  /**
   * All collaborators are final and injected through the Lombok-generated constructor; the class
   * keeps no other state, so calls share nothing between requests.
   */
  private final ApplyProperties applyProperties;
  private final UserCenterService userCenterService;
  private final UserInfoHolder<UserInfo> userInfoHolder;
  private final LocalWebCongfigCacheManager webCongfigCacheManager;
  private final ApplyLinkService applyLinkService;
  private final BaseElasticExtService baseElasticExtService;
  private final LocalConfigMetadataCacheManager metadataCacheManager;
  private final BizorderQueryService queryService;

  @Override
  public Response generateApply(final ApplyLinkRequest request) {
    // The seller group defaults to the logged-in user's group and is replaced by the request's
    // group when one is given; the null check here lets a null request reach the validation below.
    UserInfo userInfo = userInfoHolder.get();
    Long sellerGroupId = userInfo.getGroupId();
    if (request != null && request.getSellerGroupId() != null) {
      sellerGroupId = request.getSellerGroupId();
    }
    if (request == null || CollectionUtils.isEmpty(request.getSalesbillIds())) {
      return Response.failed("请求参数非法，请检查参数");
    }
    // Bills are queried with NORMAL status and make-out status 0. Only an empty result is
    // rejected, so when some ids are missing from the result, the link is built from the bills
    // that were returned.
    List<OrdSalesbillEntity> billList = queryService.queryMainByIds(sellerGroupId, request.getSalesbillIds(),
        SalesBillStatus.NORMAL.value(),
        BillMakeOutStatus.MAKEOUTSTATUS_0.value());
    if (CollectionUtils.isEmpty(billList)) {
      return Response.failed("订单不存在或者不在待开状态,请检查订单状态");
    }
    // The total sums amountWithTax minus the outer discount, with a null discount counted as zero.
    // For example, bills of 100 with discount 10 and 50 with no discount give 90 + 50 = 140. The
    // inner discount is not subtracted here.
    BigDecimal totalAmountWithTax = BigDecimal.ZERO;
    Long sysOrdId = billList.get(0).getSysOrgId();
    List<String> orderNos = new ArrayList<>();
    List<String> orderIds = new ArrayList<>();
    for (OrdSalesbillEntity entity : billList) {
      // Every bill must share the first bill's sysOrgId; a single mismatch fails the whole
      // request, because one link is tied to one store.
      if (!sysOrdId.equals(entity.getSysOrgId())) {
        return Response.failed("订单不属于同一家门店，不能生成待开链接");
      }
      sysOrdId = entity.getSysOrgId();
      totalAmountWithTax = totalAmountWithTax.add(entity.getAmountWithTax().subtract(entity
          .getOutterDiscountWithTax() == null ? BigDecimal.ZERO : entity.getOutterDiscountWithTax()));
      orderNos.add(entity.getSalesbillNo());
      orderIds.add(String.valueOf(entity.getSalesbillId()));
    }
    OrgData data = userCenterService.getOrgByOrgId(sellerGroupId, sysOrdId);
    if (data == null) {
      return Response.failed("所属门店不存在");
    }
    OrdSalesbillEntity salesbillEntity = billList.get(0);
    // Third-party code order: the H5 config's code if it is non-empty, otherwise the store's
    // tenant code. If no ThirdPartyDto exists for that code, the configured default code is used.
    Tuple2<String, SysConfigExtBean> tuple = metadataCacheManager.getBaseSysRule(sellerGroupId, salesbillEntity
        .getSysOrgId(), salesbillEntity.getSellerTaxNo(), Lists.newArrayList(ConfigTypeEnum.H5_SYS_CONFIG_TYPE.getConfigType()));
    SysConfigExtBean config = tuple._2;
    String thirdPartyCode = data.getTenantCode();
    if (config != null && StringUtils.isNotEmpty(config.getThirdPartyCode())) {
      thirdPartyCode = config.getThirdPartyCode();
    }
    ThirdPartyDto partyDto = webCongfigCacheManager.getThirdAuthByCode(thirdPartyCode);
    if (partyDto == null) {
      thirdPartyCode = applyProperties.getDefaultThirdPartyCode();
      partyDto = webCongfigCacheManager.getThirdAuthByCode(thirdPartyCode);
    }
    StringBuffer url = new StringBuffer(applyProperties.getUrl());
    // Expiry is the date expireDay days from now, formatted by dateToString8, with 235959
    // appended, meaning the last second of that day. A non-numeric expireDay throws outside the
    // try block.
    String expireTime = DateTools.dateToString8(DateUtils.addDays(new Date(), Integer.parseInt(applyProperties.getExpireDay()))) + "235959";
    OrdApplyLinkHistoryEntity entity = new OrdApplyLinkHistoryEntity();
    // Any exception from encoding, including a null partyDto after the default lookup, is caught
    // here and turned into a failed response. Nothing has been saved at this point.
    try {
      // Mode "3" and a null final-order flag are fixed for this path; the invoice type comes from
      // the first bill only.
      String content = AESCoderUtils.encodeForContent(data.getTenantCode(), data.getOrgCode(), String.join(",", orderNos),
              totalAmountWithTax.toPlainString(), expireTime, partyDto.getH5Secret(),
              "3", salesbillEntity.getInvoiceType(), null, partyDto.getH5LinkEncodingType());
      url.append("?r=").append(content).append("&s=").append(thirdPartyCode);
      entity.setContent(content);
    } catch (Exception e) {
      log.error("生成加密参数失败", e);
      return Response.failed("生成加密参数失败");
    }
    // Seller, invoice type and purchaser fields are copied from the first bill, while the order
    // numbers and ids are joined by commas across all bills in query order.
    entity.setSellerId(salesbillEntity.getSellerId());
    entity.setAmountWithTax(totalAmountWithTax);
    entity.setInvoiceType(salesbillEntity.getInvoiceType());
    entity.setSellerGroupId(salesbillEntity.getSellerGroupId());
    entity.setSalebillType(salesbillEntity.getSalesbillType());
    entity.setSalesbillNo(String.join(",", orderNos));
    entity.setSalesbillId(String.join(",", orderIds));
    entity.setSellerTaxNo(salesbillEntity.getSellerTaxNo());
    entity.setSellerName(salesbillEntity.getSellerName());
    entity.setSysOrgId(salesbillEntity.getSysOrgId());
    entity.setOrgName(data.getOrgName());
    entity.setStatus(ApplyLinkStatusEnum.STATUS_1.value());
    entity.setPurchaserName(nullToEmpty(salesbillEntity.getPurchaserName()));
    entity.setPurchaserTaxNo(nullToEmpty(salesbillEntity.getPurchaserTaxNo()));
    entity.setExpireTime(expireTime);
    entity.setReceiveUserEmail(nullToEmpty(salesbillEntity.getReceiveUserEmail()));
    entity.setReceiveUserTel(nullToEmpty(salesbillEntity.getReceiveUserTel()));
    // The entity's id is read after add, both for the response's serial number and for the
    // serialNo parameter at the end of the URL.
    applyLinkService.add(entity, userInfo);
    ApplyLinkVo linkVo = new ApplyLinkVo();
    linkVo.setSerialNo(entity.getId());
    linkVo.setSellerName(entity.getSellerName());
    url.append("&serialNo=").append(entity.getId());
    linkVo.setUrl(url.toString());
    return Response.ok("成功", linkVo);
  }

  /**
   * Maps both null and "" to "", so purchaser and receiver columns are never stored as null.
   */
  private String nullToEmpty(String input) {
    if (StringUtils.isEmpty(input)) {
      return "";
    }
    return input;
  }
  /**
   * 通用生成加密链接
   * 1、业务方传递参数
   * 2、根据门店获取对应的开票规则
   * 3、通过开票规则，筛选出对应开票渠道的开票链接
   * 4、对应开票渠道，生成对应加密参数并生成最终的链接
   * 5、返回最后的加密链接
   */
  @Override
  public Response generateSecretLink(LinkRequest request) {
    // Order numbers and a seller group are both required; unlike generateApply, the group is never
    // taken from the logged-in user.
    if (request == null || CollectionUtils.isEmpty(request.getOrderNos()) || request == null || request.getSellerGroupId() == null) {
      return Response.failed("请求参数非法，请检查参数");
    }
    String totalAmountWithTaxStr;
    String invoiceType;
    List<String> orderNos;
    String sellerTaxNo;
    Long sysOrgId;
    OrgData orgData;
    String mode;
    Long sellerGroupId = request.getSellerGroupId();
    // Any type other than "guanghui", including null, builds the link from stored pending bills
    // looked up by order number.
    if(!StringUtils.equals("guanghui",request.getType())){
      List<OrdSalesbillEntity> billList = queryService.queryMainByNos(sellerGroupId, request.getOrderNos(),
          Arrays.asList(SalesBillStatus.NORMAL.value()),
          BillMakeOutStatus.MAKEOUTSTATUS_0.value());
      if (CollectionUtils.isEmpty(billList)) {
        return Response.failed("订单不存在或者不在待开状态,请检查订单状态");
      }
      OrdSalesbillEntity salesbillEntity = billList.get(0);
      //查询必要配置信息
      orgData = userCenterService.getOrgByOrgId(sellerGroupId, salesbillEntity.getSysOrgId());
      if (orgData == null) {
        return Response.failed("所属门店不存在");
      }
       sysOrgId = salesbillEntity.getSysOrgId();
       sellerTaxNo = salesbillEntity.getSellerTaxNo();
       orderNos = billList.stream().map(OrdSalesbillEntity::getSalesbillNo).collect(Collectors.toList());
       // Here both outer and inner discounts are subtracted, each null counted as zero. For
       // example, 100 − 10 − 5 = 85 for one bill; the sum is rendered with toPlainString so no
       // exponent appears.
       totalAmountWithTaxStr = billList.stream().map(v -> v.getAmountWithTax().subtract(v.getOutterDiscountWithTax() == null ? BigDecimal.ZERO : v.getOutterDiscountWithTax()).subtract(v.getInnerDiscountWithTax() == null ? BigDecimal.ZERO : v.getInnerDiscountWithTax())).reduce(BigDecimal.ZERO,BigDecimal::add).toPlainString();
       invoiceType = salesbillEntity.getInvoiceType();
       mode = "3";
    }else{
      // The "guanghui" path needs no stored bills: the store is found by its code, and a Left
      // result's message becomes the failure text.
      Either<String, OrgData> getOrgResult = userCenterService.getOrgByCode(sellerGroupId, request.getStoreNo());
      if (getOrgResult.isLeft()){
        return Response.failed(getOrgResult.getLeft());
      }
      orgData = getOrgResult.get();
      if(orgData == null){
        return Response.failed("所属门店不存在");
      }
      sysOrgId = orgData.getOrgId();
      sellerTaxNo = orgData.getTaxNum();
      // Order numbers are passed through unchecked, with an empty amount and invoice type and mode
      // "1", so the encoded content carries only the store and the orders.
      orderNos = Lists.newArrayList(request.getOrderNos());
      totalAmountWithTaxStr = "";
      invoiceType = "";
      mode = StringUtils.equals("guanghui",request.getType()) ? "1" : "3";
    }
    // Third-party selection and expiry follow the same rules as generateApply, keyed by the store
    // and tax number chosen in whichever branch ran.
    Tuple2<String, SysConfigExtBean> tuple = metadataCacheManager.getBaseSysRule(sellerGroupId, sysOrgId, sellerTaxNo, Lists.newArrayList(ConfigTypeEnum.H5_SYS_CONFIG_TYPE.getConfigType()));
    SysConfigExtBean config = tuple._2;
    String thirdPartyCode = orgData.getTenantCode();
    if (config != null && StringUtils.isNotEmpty(config.getThirdPartyCode())) {
      thirdPartyCode = config.getThirdPartyCode();
    }
    ThirdPartyDto partyDto = webCongfigCacheManager.getThirdAuthByCode(thirdPartyCode);
    if (partyDto == null) {
      thirdPartyCode = applyProperties.getDefaultThirdPartyCode();
      partyDto = webCongfigCacheManager.getThirdAuthByCode(thirdPartyCode);
    }
    StringBuffer url = new StringBuffer(applyProperties.getUrl());
    String expireTime = DateTools.dateToString8(DateUtils.addDays(new Date(), Integer.parseInt(applyProperties.getExpireDay()))) + "235959";
    OrdApplyLinkHistoryEntity entity = new OrdApplyLinkHistoryEntity();
    try {
      // The final-order flag from the request is passed through only on this path.
      String content = AESCoderUtils.encodeForContent(orgData.getTenantCode(), orgData.getOrgCode(),String.join(",", orderNos),
              totalAmountWithTaxStr, expireTime, partyDto.getH5Secret(), mode, invoiceType, request.getIsFinalOrderNo(), partyDto.getH5LinkEncodingType());
      url.append("?r=").append(content).append("&s=").append(thirdPartyCode);
      entity.setContent(content);
    } catch (Exception e) {
      log.error("生成加密参数失败", e);
      return Response.failed("生成加密参数失败");
    }
    // The StringBuffer itself is the result, and the URL has no serialNo parameter because no
    // history record is written here.
    return Response.ok("生成加密链接成功",url);
  }



  /**
   * 查询所有的开票链接
   */
  @Override
  public Response searchApply(final SearchModel searchModel) {
    UserInfo userInfo = userInfoHolder.get();
    if (searchModel == null || CollectionUtils.isEmpty(searchModel.getGroups())) {
      return Response.failed("参数不能为空");
    }
    // Only the first filter group is read. Collectors.toMap throws IllegalStateException if that
    // group repeats a field name.
    List<SearchFilter> list = searchModel.getGroups().get(0);
    Map<String, SearchFilter> filterMap = list.stream().collect(Collectors.toMap(SearchFilter::getFieldName, v -> v));
    // A createTime filter with at least one value is mandatory before any search runs.
    SearchFilter createTime  = filterMap.get("createTime");
    if (createTime == null || CollectionUtils.isEmpty(createTime.getValue())) {
      return Response.failed("创建时间不能为空");
    }
    SearchFilter sysorgId = filterMap.get("sysOrgId");
    Response<List<List<SearchFilter>>> response;
    if (sysorgId == null || CollectionUtils.isEmpty(sysorgId.getValue())) {
      response = getAuthorizationGroups(userInfo, null) ;
      searchModel.setAuthorizationGroups(response.getResult());
    }else {
      // Only the first sysOrgId value is used, parsed as a Long. An organisation outside the
      // user's permission returns the failure response unchanged.
      Long sysOrgId = Long.parseLong(sysorgId.getValue().get(0).toString());
      response = getAuthorizationGroups(userInfo, sysOrgId) ;
      if (response.getCode() != Response.OK) {
        return response;
      }
      searchModel.setAuthorizationGroups(response.getResult());
    }
    // Without a caller sort, results are sorted on createTime with sort value "1".
    if (searchModel.getSort() == null) {
      SearchSort sort = new SearchSort();
      sort.setFieldName("createTime");
      sort.setSort("1");
      searchModel.setSort(sort);
    }
    SearchSourceBuilder searchSourceBuilder = EsPageQueryUtils.getPageQueryEs7(searchModel, null);
    // The search spans every index returned for the "ord_apply_link_history" base name.
    List<String> indexList = baseElasticExtService.getMultiIndexList("ord_apply_link_history", null, null, null, true);
    SearchResponse searchResponse = baseElasticExtService.searchWithMultiIndex(searchSourceBuilder,indexList);
    // total is the full hit count reported by Elasticsearch, while res holds only the hits of the
    // requested page.
    long total = searchResponse.getHits().getTotalHits().value;
    SearchHit[] hits = searchResponse.getHits().getHits();
    List<ApplyLinkInfo.OrdApplyLink> res = Stream.of(hits)
            .filter(Objects::nonNull)
            .map(hit -> JSON.parseObject(hit.getSourceAsString(), ApplyLinkInfo.OrdApplyLink.class))
            .collect(Collectors.toList());
    res.forEach(v -> {
      if (StringUtils.isNotEmpty(v.getCreateTime())) {
        // createTime is stored as epoch milliseconds in a string and is rewritten for display with
        // DATE_TIME_FORMATTER19.
        v.setCreateTime(DateTools.dateToString(new Date(Long.parseLong(v.getCreateTime())), DateTools.DATE_TIME_FORMATTER19));
      }
      SysConfigExtBean config = metadataCacheManager.getBaseSysRule(v.getSellerGroupId(), v.getSysOrgId(), v.getSellerTaxNo(),
              Lists.newArrayList(ConfigTypeEnum.H5_SYS_CONFIG_TYPE.getConfigType()))._2;
      // The fallback here is the user's group code rather than the store's tenant code, and a code
      // without auth data falls back to the default. The URL is rebuilt each time, so it follows
      // current configuration, not the code used when the link was created.
      String thirdPartyCode = config != null && StringUtils.isNotEmpty(config.getThirdPartyCode()) ? config.getThirdPartyCode() : userInfo.getGroupCode();
      if (webCongfigCacheManager.getThirdAuthByCode(thirdPartyCode) == null) {
        thirdPartyCode = applyProperties.getDefaultThirdPartyCode();
      }
      StringBuffer url = new StringBuffer(applyProperties.getUrl());
      url.append("?r=").append(v.getContent()).append("&s=")
              .append(thirdPartyCode).append("&serialNo=").append(v.getId());
      // content is replaced by the full URL, so callers receive a ready link rather than the
      // stored encoded value.
      v.setContent(url.toString());
    });
    ApplyLinkInfo info = new ApplyLinkInfo();
    info.setList(res);
    info.setTotal(total);
    return Response.ok("查询成功", info);
  }

  /**
   * Returns one filter group holding a single sysOrgId checkbox filter. A null or 0 sysOrgId
   * allows every organisation the user can access; any other id must be in that list or the call
   * fails.
   */
  public Response<List<List<SearchFilter>>> getAuthorizationGroups(UserInfo userInfo, Long sysOrgId) {
    List<OrgData> dataList = userCenterService.getOrgByGroupIdAnfUserId(userInfo.getGroupId(), userInfo.getUserId(), userInfo.getModules());
    if (CollectionUtils.isEmpty(dataList)) {
      return Response.failed("查询权限失败，请检查权限");
    }
    List<Long> orgIds = dataList.stream().map(OrgData::getOrgId).collect(Collectors.toList());
    List<List<SearchFilter>> authorizationGroups = new ArrayList<>();
    List<SearchFilter> userSideGroup = Lists.newArrayList();
    //当前组织权限
    if (sysOrgId == null || sysOrgId == 0) {
      userSideGroup.add(new SearchFilter("sysOrgId", orgIds, Operator.checkbox));
    }else {
      if (!orgIds.contains(sysOrgId)) {
        return Response.failed("该组织不在用户权限之内");
      }
      userSideGroup.add(new SearchFilter("sysOrgId", Lists.newArrayList(sysOrgId), Operator.checkbox));
    }
    authorizationGroups.add(userSideGroup);
    return Response.ok("成功", authorizationGroups);
  }

  @Override
  public Response editApply(ApplyLinkRequest request) {
    // At least one record id is required; the same partial update is applied to every listed id.
    if (request == null || CollectionUtils.isEmpty(request.getIds())) {
      return Response.failed("参数非法，请选择操作的记录");
    }
    UserInfo userInfo = userInfoHolder.get();
    OrdApplyLinkHistoryEntity entity = new OrdApplyLinkHistoryEntity();
    // Only the fields given are set: a null status or an empty email leaves that column unset on
    // the update entity.
    if (request.getStatus() != null) {
      entity.setStatus(request.getStatus());
    }
    if (StringUtils.isNotEmpty(request.getReceiveUserEmail())) {
      if (!CommonTools.validateEmail(request.getReceiveUserEmail())) {
        return Response.failed("邮箱格式不合法");
      }
      entity.setReceiveUserEmail(request.getReceiveUserEmail());
    }
    // The updating user and time are always stamped, even when neither status nor email changed.
    entity.setUpdateUser(userInfo.getUserId());
    entity.setUpdateTime(new Date());
    applyLinkService.updateApply(entity, request.getIds());
    return Response.ok("操作成功");
  }
}
