package com.calnelor.phoenix.bill.services.impl;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.model.AbandonBillForChannelBackFillRequest;
import com.calnelor.phoenix.bill.client.model.AbandonV2Request;
import com.calnelor.phoenix.bill.client.model.BillInvoiceStatus;
import com.calnelor.phoenix.bill.client.model.ant.AntBillMakeChangeStatusRequest;
import com.calnelor.phoenix.bill.core.enums.BillMakeOutStatus;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceEntity;
import com.calnelor.phoenix.bill.services.BillOperationService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderMatchedInvoiceDataService;
import com.calnelor.phoenix.bill.services.manager.SalesbillDbManager;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.xlog.core.model.LogContext;
import com.calnelor.xplatframework.apimodel.UserInfo;

import io.vavr.Tuple;
import io.vavr.control.Either;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StopWatch;

@Service
public class BillOperationServiceImpl implements BillOperationService {

  private final BizOrderDataService bizOrderDataService;
  private IDGenerator idGenerator;
  private SalesbillDbManager salesbillDbManager;
  private final BizOrderMatchedInvoiceDataService bizOrderMatchedInvoiceDataService;

  /**
   * Each non-null seller or buyer number or tax number in the message narrows the list by exact
   * match, and a null one applies no filter. When a criterion is set, an entity whose matching
   * field is null throws a NullPointerException. An empty input list gives an empty result.
   */
  private List<OrdSalesbillEntity> filter2AbandonedOrdSalesbillEntities(
      AbandonV2Request message, List<OrdSalesbillEntity> processOrdSalesbillEntityList) {
    List<OrdSalesbillEntity> abandonedOrdSalesbillEntityList =

        processOrdSalesbillEntityList
            .stream()
            .filter(
                ordSalesbillEntity -> {
                  String sellerTaxNo = message.getSellerTaxNo();
                  if (Objects.nonNull(sellerTaxNo)) {
                    return ordSalesbillEntity.getSellerTaxNo().equals(sellerTaxNo);
                  }
                  return true;
                })
            .filter(
                ordSalesbillEntity -> {
                  String buyerTaxNo = message.getBuyerTaxNo();
                  if (Objects.nonNull(buyerTaxNo)) {
                    return ordSalesbillEntity.getPurchaserTaxNo().equals(buyerTaxNo);
                  }
                  return true;
                })
            .filter(
                ordSalesbillEntity -> {
                  String sellerNo = message.getSellerNo();
                  if (Objects.nonNull(sellerNo)) {
                    return ordSalesbillEntity.getSellerNo().equals(sellerNo);
                  }
                  return true;
                })
            .filter(
                ordSalesbillEntity -> {
                  String buyerNo = message.getBuyerNo();
                  if (Objects.nonNull(buyerNo)) {
                    return ordSalesbillEntity.getPurchaserNo().equals(buyerNo);
                  }
                  return true;
                })
            .collect(Collectors.toList());

    return abandonedOrdSalesbillEntityList;
  }

  @Override
  @Transactional(rollbackFor = Exception.class)
  public Either<String, String> changeBillInvMakeOutStatus(AntBillMakeChangeStatusRequest request) {
    LogContext.setLogPoint("businessBillType", "AP");

    StopWatch stopWatch = new StopWatch();
    stopWatch.start("结算单开票回填查询!");

    return Either.right("回填成功!");
  }

  @Override
  public Either<String, Object> abandonBillForChannelBackFill(
      AbandonBillForChannelBackFillRequest request, UserInfo userInfo) {

    Long billId = request.getBillId();
    Long sellerGroupId = userInfo.getGroupId();

    OrdSalesbillEntity billEntity = bizOrderDataService.selectBySalesbillId(billId, sellerGroupId);

    Either<String, Object> eitherResult = checkAbandonBillForChannelBackFill(billEntity);

    if (eitherResult.isLeft()) {
      return Either.left(eitherResult.getLeft());
    }


    // Duplicates are removed so that the size of this list can be compared with the update count
    // further down.
    List<Long> blueBillIdList =
        bizOrderMatchedInvoiceDataService
            .selectByCondition(
                criteria -> {
                  criteria.andInvoiceNoEqualTo(billEntity.getOriginInvoiceNo());
                  // When the red bill has no origin invoice code, only the invoice number is
                  // matched, so matched rows with any code count.
                  if (StringUtils.isNotBlank(billEntity.getOriginInvoiceCode())) {
                    criteria.andInvoiceCodeEqualTo(billEntity.getOriginInvoiceCode());
                  }
                  criteria.andStatusEqualTo(BillInvoiceStatus.MatchedBill.value());
                },
                sellerGroupId)
            .stream()
            .map(OrdSalesbillMatchedInvoiceEntity::getSalesbillId)
            .distinct()
            .collect(Collectors.toList());

    if (CollectionUtils.isEmpty(blueBillIdList)) {
      return Either.left("蓝票未匹配业务单");
    }


    // This loads every invoice matched to the blue bills, which may include invoices other than
    // the one the red bill points to.
    List<OrdSalesbillMatchedInvoiceEntity> matchedInvoiceList =
        bizOrderMatchedInvoiceDataService.selectByCondition(
            criteria ->
                criteria
                    .andSalesbillIdIn(blueBillIdList)
                    .andStatusEqualTo(BillInvoiceStatus.MatchedBill.value()),
            sellerGroupId);

    // A 20-character invoice number is matched without an invoice code
    io.vavr.Tuple2<String, String> blueInvoice =
        Tuple.of(
            billEntity.getOriginInvoiceNo(),
            20 == billEntity.getOriginInvoiceNo()
                    .length()
                ? ""
                : billEntity.getOriginInvoiceCode());

    List<io.vavr.Tuple2<String, String>> otherInvoiceNoCodeList =
        matchedInvoiceList
            .stream()
            .map(
                r ->
                    Tuple.of(
                        r.getInvoiceNo(),
                        StringUtils.isBlank(r.getInvoiceCode()) ? "" : r.getInvoiceCode()))
            .filter(r -> !blueInvoice.equals(r))
            .collect(Collectors.toList());


    if (!CollectionUtils.isEmpty(otherInvoiceNoCodeList)) {
      for (io.vavr.Tuple2<String, String> tuple : otherInvoiceNoCodeList) {
        // Any red bill pointing at another invoice of the same blue bills must also pass the
        // red-bill checks, or nothing is abandoned. An invoice with no such red bill does not
        // block the operation.
        List<OrdSalesbillEntity> billList =
            bizOrderDataService.selectFieldsByCondition(
                criteria -> {
                  criteria.andOriginInvoiceNoEqualTo(tuple._1());
                  if (StringUtils.isNotBlank(tuple._2())) {
                    criteria.andOriginInvoiceCodeEqualTo(tuple._2());
                  }
                },
                Lists.newArrayList(
                    "salesbill_id",
                    "status",
                    "makeout_status",
                    "amount_with_tax",
                    "channel",
                    "origin_invoice_no",
                    "origin_invoice_code"),
                sellerGroupId);

        Optional<Either<String, Object>> isCheckFail =
            billList
                .stream()
                .map(this::checkAbandonBillForChannelBackFill)
                .filter(Either::isLeft)
                .findFirst();

        if (isCheckFail.isPresent()) {
          return Either.left(isCheckFail.get().getLeft());
        }
      }
    }

    OrdSalesbillEntity updateEntity = new OrdSalesbillEntity();
    updateEntity.setStatus(SalesBillStatus.INVALID.value());
    updateEntity.setUploadConfirmFlag(SalesBillCatalog.ABANDONED.value());
    updateEntity.setReceiveConfirmFlag(SalesBillCatalog.ABANDONED.value());
    // One new id is used as the delete token on every bill updated in this batch.
    updateEntity.setDeleteToken(idGenerator.nextId());
    updateEntity.setUpdateUser(userInfo.getUserId());
    updateEntity.setUpdateTime(new Date());

    // Only normal AR bills in one of the listed upload-confirm states are changed. Any blue bill
    // outside these conditions lowers the count.
    int affected =
        bizOrderDataService.updateByConditionSelective(
            updateEntity,
            criteria ->
                criteria
                    .andSalesbillIdIn(blueBillIdList)
                    .andStatusEqualTo(SalesBillStatus.NORMAL.value())
                    .andBusinessBillTypeEqualTo(BusinessBillType.AR.getValue())
                    .andUploadConfirmFlagIn(
                        Lists.newArrayList(
                            SalesBillCatalog.CONFIRMING.value(),
                            SalesBillCatalog.CHANGING.value(),
                            SalesBillCatalog.OPPOSITE_CONFIRMING.value(),
                            SalesBillCatalog.WAITING_MAKE_INVOICE.value(),
                            SalesBillCatalog.ALREADY_MAKE.value())),
            sellerGroupId);

    // The update counts as successful only when every distinct blue bill was updated. Otherwise an
    // error message is returned.
    if (affected != blueBillIdList.size()) {
      return Either.left("单据批量作废失败.");
    }

    // The bills are re-read after the update, so the abandon hook receives their new status and
    // flags.
    List<OrdSalesbillEntity> bills =
        bizOrderDataService.selectBySalesbillIdList(blueBillIdList, sellerGroupId);

    salesbillDbManager.afterSalesBillsAbandonBatch(
        bills, userInfo, "红字业务单回填完成，作废对应蓝字业务单", "");

    return Either.right(null);
  }

  private Either<String, Object> checkAbandonBillForChannelBackFill(OrdSalesbillEntity billEntity) {
    // A bill qualifies as a red channel bill only if it exists, has a negative amount with tax
    // (zero is rejected), has a non-null, non-zero channel, has make-out status MAKEOUTSTATUS_2,
    // and has an origin invoice number. The origin invoice code may be blank only when that number
    // is 20 characters long.
    if (Objects.isNull(billEntity)) {
      return Either.left("业务单不存在");
    }
    if (billEntity.getAmountWithTax().compareTo(BigDecimal.ZERO) >= 0) {
      return Either.left("业务单非红字业务单，不可操作");
    }

    if (Objects.isNull(billEntity.getChannel()) || billEntity.getChannel() == 0) {
      return Either.left("红字业务单非渠道业务单，不能操作");
    }
    if (!BillMakeOutStatus.MAKEOUTSTATUS_2.value().equals(billEntity.getMakeoutStatus())) {
      return Either.left("红字业务单非已开票，不能作废对应蓝字业务单");
    }
    if (StringUtils.isBlank(billEntity.getOriginInvoiceNo())) {
      return Either.left("红字业务单原发票号码为空，不能作废对应蓝字业务单");
    }
    if (20 != billEntity.getOriginInvoiceNo().length()
        && StringUtils.isBlank(billEntity.getOriginInvoiceCode())) {
      return Either.left("红字业务单原发票代码为空，不能作废对应蓝字业务单");
    }
    return Either.right(null);
  }
}
