package com.calnelor.phoenix.bill.services.impl;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.calnelor.phoenix.bill.client.model.BillItem;
import com.calnelor.phoenix.bill.client.model.BillItemUpdateModel;
import com.calnelor.phoenix.bill.client.model.BillMain;
import com.calnelor.phoenix.bill.client.model.BizOrderBatchOptResult;
import com.calnelor.phoenix.bill.client.model.BizOrderUpdateRequest;
import com.calnelor.phoenix.bill.client.model.Conditions;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.converters.OrdSalesbillMapping;
import com.calnelor.phoenix.bill.core.enums.BillMakeOutStatus;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.InvoiceType;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.DateTools;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.infrastructure.cache.invoice.LocalInvoiceCacheManager;
import com.calnelor.phoenix.bill.models.SimpleBizOrderBill;
import com.calnelor.phoenix.bill.models.ValidationResult;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.services.BillUpdateService;
import com.calnelor.phoenix.bill.services.manager.SalesbillDbManager;
import com.calnelor.phoenix.bill.utils.ValidationUtils;
import com.calnelor.seller.invoice.client.model.MsQueryInvoiceResponse;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class BillUpdateServiceImpl implements BillUpdateService {

  private Logger logger = LoggerFactory.getLogger(BillUpdateServiceImpl.class);

  @Autowired
  private UserInfoHolder<UserInfo> userInfoHolder;

  @Autowired private LocalInvoiceCacheManager localInvoiceCacheManager;

  @Autowired private SalesbillDbManager salesbillDbManager;

  @Autowired private OrdSalesbillMapping ordSalesbillMapping;
  /**
   * An original invoice type may only offset a type from the same set; pairing a type from one set
   * with a type from the other is rejected. Types in neither set are not restricted by this rule.
   */
  private static final HashSet commonInvoiceset = Sets.newHashSet("c", "ce");
  private static final HashSet specialInvoiceset = Sets.newHashSet("s", "se");

  /**
   * Returning null means the update passed. A Response is returned only to report a failure.
   */
  @Override
  public Response validateAndFillBillInvoiceCodeNo(BillMain outUpdateBillItems,final OrdSalesbillVO ordSalesbillVO) {


    // With neither an original date nor an original type supplied, there is nothing to check
    // against the invoice.
    if (CommonTools.isEmpty(outUpdateBillItems.getOriginPaperDrawDate())
        && CommonTools.isEmpty(outUpdateBillItems.getOriginInvoiceType())) {
      return null;
    }
    if (!CommonTools.isEmpty(outUpdateBillItems.getOriginInvoiceType())
        && !CommonTools.isEmpty(outUpdateBillItems.getOriginInvoiceType())
        && !CommonTools.isEmpty(ordSalesbillVO.getInvoiceType())
        && ((commonInvoiceset.contains(outUpdateBillItems.getOriginInvoiceType())
            && specialInvoiceset.contains(ordSalesbillVO.getInvoiceType())
            || (specialInvoiceset.contains(outUpdateBillItems.getOriginInvoiceType())
                && commonInvoiceset.contains(ordSalesbillVO.getInvoiceType()))))) {
      return Response.failed(
          "普纸只能和普电互冲,专纸只能和专电互冲,当前传入原发票类型是【"
              + InvoiceType.descriptionFromValue(outUpdateBillItems.getOriginInvoiceType())
              + "】");
    }
    // The date is normalized before it is stored back and compared with the cached invoice date
    // below.
    if (!CommonTools.isEmpty(outUpdateBillItems.getOriginPaperDrawDate())) {
      String newDate = formartDate(outUpdateBillItems.getOriginPaperDrawDate());
      outUpdateBillItems.setOriginPaperDrawDate(newDate);
    }
    // Code and number in the update take precedence; otherwise the values already on the bill are
    // used.
    String toCheckInvoiceCode;
    if (!CommonTools.isEmpty(outUpdateBillItems.getOriginInvoiceCode())) {
      toCheckInvoiceCode = outUpdateBillItems.getOriginInvoiceCode();
    } else {
      toCheckInvoiceCode = ordSalesbillVO.getOriginInvoiceCode();
    }

    String toCheckInvoiceNo;
    if (!CommonTools.isEmpty(outUpdateBillItems.getOriginInvoiceNo())) {
      toCheckInvoiceNo = outUpdateBillItems.getOriginInvoiceNo();

    } else {
      toCheckInvoiceNo = ordSalesbillVO.getOriginInvoiceNo();
    }

    // Without both a code and a number, the invoice cannot be looked up, so the check passes.
    if (CommonTools.isEmpty(toCheckInvoiceCode) || CommonTools.isEmpty(toCheckInvoiceNo)) {
      return null;
    }

    MsQueryInvoiceResponse invoice =
        localInvoiceCacheManager.getInvoice(toCheckInvoiceNo, toCheckInvoiceCode);

    // An invoice missing from the cache is not treated as an error.
    if (invoice == null) {
      return null;
    }

    // The supplied date must match this string exactly, so both sides need to use the same format.
    String format = DateTools.dateToString8(invoice.getPaperDrawDate());

    if (!CommonTools.isEmpty(outUpdateBillItems.getOriginPaperDrawDate())
        && !outUpdateBillItems.getOriginPaperDrawDate().equals(format)) {
      return Response.failed(
          "修改的原发票日期【"
              + outUpdateBillItems.getOriginPaperDrawDate()
              + "】实际该发票对应的发票日期["
              + format
              + "]");
    }
    if (!CommonTools.isEmpty(outUpdateBillItems.getOriginInvoiceType())
        && !outUpdateBillItems.getOriginInvoiceType().equals(invoice.getInvoiceType())) {
      return Response.failed(
          "修改的原发票类型【"
              + InvoiceType.descriptionFromValue(outUpdateBillItems.getOriginInvoiceType())
              + "】实际该发票对应的发票类型["
              + InvoiceType.descriptionFromValue(invoice.getInvoiceType())
              + "]");
    }

    return null;
  }

  @Override
  public Response<BizOrderBatchOptResult> updateBizOrderUpdate(
      BizOrderUpdateRequest bizOrderUpdateRequest) {
    List<String> billNos = bizOrderUpdateRequest.getBillNos();
    Long batchNo = bizOrderUpdateRequest.getBatchNo();
    Map<String, String> businessAttrs = bizOrderUpdateRequest.getBusinessAttrs();
    Map<String, String> fields = bizOrderUpdateRequest.getFields();
    Map<String, String> extendedAttrs = bizOrderUpdateRequest.getExtendedAttrs();
    String billCategoryType = bizOrderUpdateRequest.getBillCategoryType();
    if (StringUtils.isEmpty(billCategoryType)) {
      billCategoryType = BusinessBillType.AR.getValue();
    }
    UserInfo userInfo = userInfoHolder.get();
    logger.info("updateBizOrderUpdate-userInfo:{}", JsonUtils.writeObjectToFastJson(userInfo));
    Long groupId = null;
    if (Objects.nonNull(userInfo)) {
      groupId = userInfo.getGroupId();
    }
    Response checkResponse = checkUpdateParam(bizOrderUpdateRequest);
    if (Objects.nonNull(checkResponse)) {
      return checkResponse;
    }
    // Later puts overwrite earlier ones, so on a duplicate key extendedAttrs wins over fields, and
    // fields wins over businessAttrs.
    Map<String, String> map = Maps.newHashMap();
    if (!CollectionUtils.isEmpty(businessAttrs)) {
      map.putAll(businessAttrs);
    }
    if (!CollectionUtils.isEmpty(fields)) {
      map.putAll(fields);
    }
    if (!CollectionUtils.isEmpty(extendedAttrs)) {
      map.putAll(extendedAttrs);
    }

    SimpleBizOrderBill entity =
        JsonUtils.writeFastJsonToObject(JsonUtils.writeObjectToFastJson(map), SimpleBizOrderBill.class);
    // An invoiceKind field takes precedence over any invoiceType produced by the JSON conversion.
    if (Objects.nonNull(fields.get("invoiceKind"))) {
      entity.setInvoiceType(fields.get("invoiceKind"));
    }
    if (Objects.isNull(entity)) {
      return Response.failed("字段转换异常，请确认字段及字段参数类型!");
    }
    // If the converted entity serializes to an empty map, none of the supplied keys matched a
    // SimpleBizOrderBill property.
    if (CollectionUtils.isEmpty(
        JsonUtils.writeFastJsonToMap(JsonUtils.writeObjectToFastJson(entity)))) {
      return Response.failed("修改内容无效,请确认输入的字段是否符合文档要求!");
    }
    ValidationResult validationResult = ValidationUtils.validateEntity(entity);
    if (validationResult.getHasErrors()) {
      logger.info("validationResult:{}", validationResult);
      StringBuilder builder = new StringBuilder();
      validationResult.getErrorMsg().forEach((k, v) -> builder.append(v));
      return Response.failed(builder.toString());
    }
    OrdSalesbillEntity billEntity = ordSalesbillMapping.mapTo(entity);
    billEntity.setUpdateTime(new Date());
    // Explicit bill numbers take priority; the batch number is used only when no bill numbers are
    // given.
    if (!CollectionUtils.isEmpty(billNos)) {
      return updateByBillNos(billNos, billCategoryType, groupId, billEntity);
    } else if (Objects.nonNull(batchNo)) {
      billNos = salesbillDbManager.queryByImportBatchNo(batchNo, billCategoryType, groupId);
      if (CollectionUtils.isEmpty(billNos)) {
        return Response.failed("修改失败,根据批次号未查询需要变更的数据!");
      }
      BizOrderBatchOptResult bizOrderBatchOptResult = new BizOrderBatchOptResult();
      Map<String, List<String>> failResult = Maps.newHashMap();
      List<String> successResult = Lists.newArrayList();
      if (!CollectionUtils.isEmpty(billNos)) {
        // Numbers are updated in groups of at most 1000, and the per-group results are merged into
        // a single outcome.
        List<List<String>> groups =
            billNos.size() > 1000
                ? splitBillNos(billNos, 1000)
                : Arrays.asList(billNos);
        // These effectively final copies let the lambda below capture the values.
        String finalBillCategoryType = billCategoryType;
        Long finalGroupId = groupId;
        OrdSalesbillEntity finalEntity = billEntity;
        groups.forEach(
            g -> {
              Response<BizOrderBatchOptResult> response =
                  updateByBillNos(g, finalBillCategoryType, finalGroupId, finalEntity);
              if (Objects.nonNull(response.getResult())) {
                BizOrderBatchOptResult result = response.getResult();
                if (!CollectionUtils.isEmpty(result.getFailResult())) {
                  failResult.putAll(result.getFailResult());
                }
                if (!CollectionUtils.isEmpty(result.getSuccessResult())) {
                  successResult.addAll(result.getSuccessResult());
                }
              }
            });
      }
      bizOrderBatchOptResult.setFailResult(failResult);
      bizOrderBatchOptResult.setSuccessResult(successResult);
      if (CollectionUtils.isEmpty(failResult)) {
        return Response.ok("操作成功!", bizOrderBatchOptResult);
      } else {
        return Response.from(Response.Fail, "操作失败!", bizOrderBatchOptResult);
      }
    } else {
      userInfoHolder.clearContext();
      return Response.ok("操作成功!");
    }
  }

  private List<List<String>> splitBillNos(List<String> billIdList, Integer size) {
    List<List<String>> billGroup = Lists.newArrayList();
    if (billIdList.size() > size) {
      // For example, 2500 numbers with size 1000 give v = 2.5 and page = 3, so the groups hold
      // 1000, 1000 and 500; every group is a subList view of billIdList.
      double v = Double.valueOf(billIdList.size()) / size;
      double page = Math.ceil(v);
      for (int i = 1; i <= page; i++) {
        List<String> billMains = Lists.newArrayList();
        if (i != page) {
          billMains = billIdList.subList((i - 1) * size, i * size);
        } else {
          billMains = billIdList.subList((i - 1) * size, billIdList.size());
        }
        billGroup.add(billMains);
      }
    } else {
      billGroup.add(billIdList);
    }

    return billGroup;
  }

  private Response<BizOrderBatchOptResult> updateByBillNos(
      List<String> billNos,
      String billCategoryType,
      Long groupId,
      OrdSalesbillEntity entity) {
    List<OrdSalesbillEntity> entities =
        salesbillDbManager.queryByBillNo(billNos, billCategoryType, groupId, null);
    logger.info("entities:{}", JsonUtils.writeObjectToFastJson(entities));
    logger.info("updateByBillNos-billCategoryType：{}，groupId：{}", billCategoryType, groupId);
    BizOrderBatchOptResult result = new BizOrderBatchOptResult();
    if (CollectionUtils.isEmpty(entities)) {
      // Every requested number fails when no bill is found; toMap throws IllegalStateException if
      // a number appears twice.
      Map<String, List<String>> failResults =
          billNos.stream()
              .collect(Collectors.toMap(k -> k, v -> Arrays.asList("未查询到结果!")));
      result.setFailResult(failResults);
      Response response = Response.failed("修改失败!");
      response.setResult(result);
      return response;
    }
    // Only bills still in MAKEOUTSTATUS_0 may be changed; every other fetched bill is recorded as
    // a failure.
    List<OrdSalesbillEntity> collect =
        entities.stream()
            .filter(
                bill -> !bill.getMakeoutStatus().equals(BillMakeOutStatus.MAKEOUTSTATUS_0.value()))
            .collect(Collectors.toList());
    logger.info("collect:{}", JsonUtils.writeObjectToFastJson(collect));
    Map<String, List<String>> failResults = Maps.newHashMap();
    if (!CollectionUtils.isEmpty(collect)) {
      List<String> list = Lists.newArrayList();
      list.add("业务单已生成预制发票或已开具发票，无法进行修改!");
      failResults.putAll(
          collect.stream()
              .collect(
                  Collectors.toMap(OrdSalesbillEntity::getSalesbillNo, (v) -> list)));
    }
    // This mutates the caller's list: afterwards it holds only numbers that matched no stored
    // bill, and those are reported as not found.
    billNos.removeAll(
        entities.stream().map(OrdSalesbillEntity::getSalesbillNo).collect(Collectors.toList()));
    if (!CollectionUtils.isEmpty(billNos)) {
      List<String> list = Lists.newArrayList();
      list.add("未查询到结果!");
      failResults.putAll(billNos.stream().collect(Collectors.toMap(k -> k, (v) -> list)));
    }
    // The checks depend on the update's origin fields and on each bill's own invoice type, and a
    // bill passes only when no message was collected.
    collect =
        entities.stream()
            .filter(
                bill -> bill.getMakeoutStatus().equals(BillMakeOutStatus.MAKEOUTSTATUS_0.value()))
            .filter(
                c -> {
                  List<String> list = Lists.newArrayList();
                  Response invoiceTypeCheck =
                      checkoriginalInvoiceType(entity.getOriginInvoiceType(), c.getInvoiceType());
                  if (Objects.nonNull(invoiceTypeCheck)) {
                    list.add(invoiceTypeCheck.getMessage());
                  }
                  Response originInvoiceInfoCheck = checkOriginalInfo(entity);
                  if (Objects.nonNull(originInvoiceInfoCheck)) {
                    list.add(originInvoiceInfoCheck.getMessage());
                  }
                  if (!CollectionUtils.isEmpty(list)) {
                    failResults.put(c.getSalesbillNo(), list);
                  }

                  return list.isEmpty();
                })
            .collect(Collectors.toList());
    result.setFailResult(failResults);
    if (!CollectionUtils.isEmpty(collect)) {
      List<Long> billIds =
          collect.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());
      logger.info("billIds:{}", billIds);
      // the seller group id is kept out of the update and restored afterwards
      Long tempSellerGroupId = entity.getSellerGroupId();
      entity.setSellerGroupId(null);
      // The group id restricts the update only for AR bills; for other categories null is passed.
      salesbillDbManager.updateBillEntities(
          billIds,
          BillMakeOutStatus.MAKEOUTSTATUS_0.value(),
          entity,
          BusinessBillType.AR.getValue().equals(billCategoryType) ? groupId : null);
      entity.setSellerGroupId(tempSellerGroupId);
      List<String> list =
          collect.stream()
              .map(OrdSalesbillEntity::getSalesbillNo)
              .collect(Collectors.toList());
      result.setSuccessResult(list);
      UserInfo userInfo = userInfoHolder.get();
      // The user holder is read inside the new thread, so the caller's user is captured here and
      // copied into that thread before the history logs are written.
      new Thread(
              () -> {
                // Grouping by salesbill type produces one history update per bill type.
                userInfoHolder.put(userInfo);
                // 按照单据类型订单推送至历史单据
                Map<String, List<OrdSalesbillEntity>> map =
                    entities.stream().collect(Collectors.groupingBy(bill -> bill.getSalesbillType()));
                for (Map.Entry<String, List<OrdSalesbillEntity>> entry : map.entrySet()) {
                  BillItemUpdateModel updateModel = new BillItemUpdateModel();
                  updateModel.setUpdateBillItems(
                      JsonUtils.writeFastJsonToObject(
                          JsonUtils.writeObjectToFastJson(entity), BillMain.class));
                  updateModel.setUpdateDetailItems(new BillItem());
                  Conditions conditions = new Conditions();
                  conditions.setBillType(entry.getKey());
                  updateModel.setConditions(conditions);
                  List<OrdSalesbillVO> ordSalesbillVOS =
                      JsonUtils.writeFastJsonToListObject(
                          JsonUtils.writeObjectToFastJson(entry.getValue()), OrdSalesbillVO.class);
                  List<OrdSalesbillDetailVO> ordSalesbillDetailVOS =
                      ordSalesbillVOS.stream()
                          .map(
                              s -> {
                                OrdSalesbillDetailVO detailVO = new OrdSalesbillDetailVO();
                                detailVO.setOrdSalesbillVO(s);
                                return detailVO;
                              })
                          .collect(Collectors.toList());
                  insertHistorylogs(
                      updateModel,
                      ordSalesbillDetailVOS,
                      new ArrayList<>(),
                      new ArrayList<>(),
                      userInfoHolder.get());
                }
                // The context is cleared so that this thread does not keep the caller's user.
                userInfoHolder.clearContext();
              })
          .start();
    }
    // Any failure, whether a bill was missing, in the wrong status or failed a check, marks the
    // whole response as failed, even when other bills were updated.
    if (CollectionUtils.isEmpty(result.getFailResult())) {
      return Response.ok("操作成功!", result);
    } else {
      return Response.from(Response.Fail, "操作失败!", result);
    }
  }

  /**
   * Returns null when the pairing is allowed or no original type is given. The rule is symmetric,
   * so the argument order does not change the outcome.
   */
  private Response checkoriginalInvoiceType(String originalInvoiceType, String invoice) {
    logger.info("originalInvoiceType:{},invoice:{}", originalInvoiceType, invoice);
    if (CommonTools.isEmpty(originalInvoiceType)) {
      return null;
    }
    if (!CommonTools.isEmpty(originalInvoiceType)
        && !CommonTools.isEmpty(originalInvoiceType)
        && !CommonTools.isEmpty(invoice)
        && ((commonInvoiceset.contains(invoice)
            && specialInvoiceset.contains(originalInvoiceType)
            || (specialInvoiceset.contains(invoice)
                && commonInvoiceset.contains(originalInvoiceType))))) {
      return Response.failed(
          "普纸只能和普电互冲,专纸只能和专电互冲,当前传入原发票类型是【"
              + InvoiceType.descriptionFromValue(originalInvoiceType)
              + "】");
    }
    return null;
  }

  /**
   * The update values are checked against the cached invoice only when both number and code are
   * present and the invoice is found; otherwise this returns null.
   */
  private Response checkOriginalInfo(OrdSalesbillEntity entity) {
    String originalInvoiceNo = entity.getOriginInvoiceNo();
    String originalInvoiceCode = entity.getOriginInvoiceCode();
    String originalDateIssued = entity.getOriginPaperDrawDate();
    String originalInvoiceType = entity.getOriginInvoiceType();
    logger.info(
        "originalInvoiceNo:{},originalInvoiceCode:{}", originalInvoiceNo, originalInvoiceCode);
    if (!CommonTools.isEmpty(originalInvoiceNo) && !CommonTools.isEmpty(originalInvoiceCode)) {

      MsQueryInvoiceResponse invoice =
          localInvoiceCacheManager.getInvoice(originalInvoiceNo, originalInvoiceCode);

      if (invoice != null) {

        String format = DateTools.dateToString8(invoice.getPaperDrawDate());

        if (!CommonTools.isEmpty(originalDateIssued)
            && !originalDateIssued.equals(format)) {
          return Response.failed("修改的原发票日期【"
              + originalDateIssued
              + "】实际该发票对应的发票日期["
              + format
              + "]");
        }
        if (!CommonTools.isEmpty(originalInvoiceType)
            && !originalInvoiceType.equals(invoice.getInvoiceType())) {
          return Response.failed("修改的原发票类型【"
              + InvoiceType.descriptionFromValue(originalInvoiceType)
              + "】实际该发票对应的发票类型["
              + InvoiceType.descriptionFromValue(invoice.getInvoiceType())
              + "]");
        }
      }
    }
    return null;
  }

}
