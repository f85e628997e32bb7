package com.calnelor.phoenix.bill.core.impl;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.model.BillQueryResponse;
import com.calnelor.phoenix.bill.client.model.InvoiceMatchedBillRequest;
import com.calnelor.phoenix.bill.constant.enums.BillInvoiceRelationStatus;
import com.calnelor.phoenix.bill.constant.enums.BillItemStatus;
import com.calnelor.phoenix.bill.constant.enums.UsingStatus;
import com.calnelor.phoenix.bill.core.service.BillInvoiceService;
import com.calnelor.phoenix.bill.repository.dao.OrdNotusingBillAndInvoiceRelationsDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillMatchedInvoiceDao;
import com.calnelor.phoenix.bill.repository.model.OrdNotusingBillAndInvoiceRelationsEntity;
import com.calnelor.phoenix.bill.repository.model.OrdNotusingBillAndInvoiceRelationsExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceExample;
import com.calnelor.seller.invoice.client.model.DetailInfo;
import com.calnelor.seller.invoice.client.model.SellerInvoiceInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.service.BaseService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class BillInvoiceServiceImpl extends BaseService implements BillInvoiceService {


  @Autowired
  private OrdSalesbillMatchedInvoiceDao ordSalesbillMatchedInvoiceDao;
  
  @Autowired
  private OrdNotusingBillAndInvoiceRelationsDao ordNotusingBillAndInvoiceRelationsDao;
  
  @Override
  public BillQueryResponse queryInvoiceMatchedBill(InvoiceMatchedBillRequest requestData) {
    BillQueryResponse response = new BillQueryResponse();
    if (Objects.isNull(requestData) || Objects.isNull(requestData.getInvoiceId())) {
      response.setCode(Response.Fail);
      response.setMessage("查询失败，请求参数为空");
      return response;
    }
    // A missing usingStatus is treated as USING, so only an explicit other value reads the
    // not-using relation table.
    Integer usingStatus = Objects.nonNull(requestData.getUsingStatus()) ? requestData.getUsingStatus() : UsingStatus.USING.value();
    List<Long> billIdList = new ArrayList<>();
    if(UsingStatus.USING.value().equals(usingStatus)){
      OrdSalesbillMatchedInvoiceExample example = new OrdSalesbillMatchedInvoiceExample();
      // Only NORMAL relations count in both branches.
      example.createCriteria().andInvoiceIdEqualTo(requestData.getInvoiceId())
          .andStatusEqualTo(BillInvoiceRelationStatus.NORMAL.value());
      List<OrdSalesbillMatchedInvoiceEntity> ordSalesbillMatchedInvoiceEntities = ordSalesbillMatchedInvoiceDao.selectByExample(example);
      if(!CollectionUtils.isEmpty(ordSalesbillMatchedInvoiceEntities)){
        billIdList = ordSalesbillMatchedInvoiceEntities.stream().map(OrdSalesbillMatchedInvoiceEntity::getSalesbillId).collect(Collectors.toList());  
      } 
    }else{
      OrdNotusingBillAndInvoiceRelationsExample example = new OrdNotusingBillAndInvoiceRelationsExample();
      OrdNotusingBillAndInvoiceRelationsExample.Criteria criteria = example.createCriteria();
      criteria.andInvoiceIdEqualTo(requestData.getInvoiceId())
              .andStatusEqualTo(BillInvoiceRelationStatus.NORMAL.value());
      // matchType narrows only the not-using query; when null, every match type is returned.
      if(Objects.nonNull(requestData.getMatchType())) {
        criteria.andMatchTypeEqualTo(requestData.getMatchType());
      }
      List<OrdNotusingBillAndInvoiceRelationsEntity> notusingBillAndInvoiceRelationsEntities = ordNotusingBillAndInvoiceRelationsDao.selectByExample(example);
      if(!CollectionUtils.isEmpty(notusingBillAndInvoiceRelationsEntities)){
        // Ids are not de-duplicated, so a bill linked twice appears twice here.
        billIdList = notusingBillAndInvoiceRelationsEntities.stream().map(OrdNotusingBillAndInvoiceRelationsEntity::getSalesbillId).collect(Collectors.toList());
      }
    }
    if(CollectionUtils.isEmpty(billIdList)){
      response.setResult(new ArrayList<>());
      response.setCode(Response.OK);
      response.setMessage("查询成功");
      return response;
    }
    return queryBillByIdsAndUsingStatus(billIdList, UsingStatus.NOT_USING.value());
  }

  /**
   * Builds the item query for one batch, leaving out abandoned, deleted and rejected items.
   */
  private static OrdSalesbillItemExample byBatchNo(final long batchNo) {
    final List<Integer> excludedStatuses = Lists.newArrayList(BillItemStatus.ABANDONED.value(), BillItemStatus.DELETED.value(), BillItemStatus.REJECTED.value());

    final OrdSalesbillItemExample example = new OrdSalesbillItemExample();
    example.createCriteria().andBatchNoEqualTo(batchNo)
            .andStatusNotIn(excludedStatuses);
    return example;
  }

  /**
   * Moves the bill's already-issued totals by one invoice detail line. Type 1 adds the line and
   * type 2 takes it back; any other type changes nothing.
   */
  private void updateBillAlreadyMakeOutAmount(OrdSalesbillEntity billEntity, DetailInfo detailInfo, int type) {
    // These three writes must run before the switch, which reads the discount fields. They replace
    // the caller's discount values with the outer discount only (null becomes zero), so inner
    // discounts never reach the bill totals.
    detailInfo.setDiscountTax(zeroWhenNull(detailInfo.getOutterDiscountTax()));
    detailInfo.setDiscountWithoutTax(zeroWhenNull(detailInfo.getOutterDiscountWithoutTax()));
    detailInfo.setDiscountWithTax(zeroWhenNull(detailInfo.getOutterDiscountWithTax()));

    switch (type) {
      case 1:
        // The net amount is amount minus outer discount minus outer prepay. For example,
        // amountWithTax 113, outer discount 13 and prepay 0 raise alreadyMakeAmountWithTax by 100.
        billEntity.setAlreadyMakeAmountWithTax(add(billEntity.getAlreadyMakeAmountWithTax(), zeroWhenNull(detailInfo.getAmountWithTax())));
        billEntity.setAlreadyMakeAmountWithTax(subtract(billEntity.getAlreadyMakeAmountWithTax(), zeroWhenNull(detailInfo.getDiscountWithTax())));
        billEntity.setAlreadyMakeAmountWithTax(subtract(billEntity.getAlreadyMakeAmountWithTax(), zeroWhenNull(detailInfo.getOutterPrepayAmountWithTax())));
        billEntity.setAlreadyMakeAmountWithoutTax(add(billEntity.getAlreadyMakeAmountWithoutTax(), zeroWhenNull(detailInfo.getAmountWithoutTax())));
        billEntity.setAlreadyMakeAmountWithoutTax(subtract(billEntity.getAlreadyMakeAmountWithoutTax(), zeroWhenNull(detailInfo.getDiscountWithoutTax())));
        billEntity.setAlreadyMakeAmountWithoutTax(subtract(billEntity.getAlreadyMakeAmountWithoutTax(), zeroWhenNull(detailInfo.getOutterPrepayAmountWithoutTax())));
        billEntity.setAlreadyMakeAmountTaxAmount(add(billEntity.getAlreadyMakeAmountTaxAmount(), zeroWhenNull(detailInfo.getTaxAmount())));
        billEntity.setAlreadyMakeAmountTaxAmount(subtract(billEntity.getAlreadyMakeAmountTaxAmount(), zeroWhenNull(detailInfo.getDiscountTax())));
        billEntity.setAlreadyMakeAmountTaxAmount(subtract(billEntity.getAlreadyMakeAmountTaxAmount(), zeroWhenNull(detailInfo.getOutterPrepayAmountTax())));
        break;
      case 2:
        // The exact reverse of case 1, so applying type 1 and then type 2 with the same detail
        // restores the totals.
        billEntity.setAlreadyMakeAmountWithTax(subtract(billEntity.getAlreadyMakeAmountWithTax(), zeroWhenNull(detailInfo.getAmountWithTax())));
        billEntity.setAlreadyMakeAmountWithTax(add(billEntity.getAlreadyMakeAmountWithTax(), zeroWhenNull(detailInfo.getDiscountWithTax())));
        billEntity.setAlreadyMakeAmountWithTax(add(billEntity.getAlreadyMakeAmountWithTax(), zeroWhenNull(detailInfo.getOutterPrepayAmountWithTax())));
        billEntity.setAlreadyMakeAmountWithoutTax(subtract(billEntity.getAlreadyMakeAmountWithoutTax(), zeroWhenNull(detailInfo.getAmountWithoutTax())));
        billEntity.setAlreadyMakeAmountWithoutTax(add(billEntity.getAlreadyMakeAmountWithoutTax(), zeroWhenNull(detailInfo.getDiscountWithoutTax())));
        billEntity.setAlreadyMakeAmountWithoutTax(add(billEntity.getAlreadyMakeAmountWithoutTax(), zeroWhenNull(detailInfo.getOutterPrepayAmountWithoutTax())));
        billEntity.setAlreadyMakeAmountTaxAmount(subtract(billEntity.getAlreadyMakeAmountTaxAmount(), zeroWhenNull(detailInfo.getTaxAmount())));
        billEntity.setAlreadyMakeAmountTaxAmount(add(billEntity.getAlreadyMakeAmountTaxAmount(), zeroWhenNull(detailInfo.getDiscountTax())));
        billEntity.setAlreadyMakeAmountTaxAmount(add(billEntity.getAlreadyMakeAmountTaxAmount(), zeroWhenNull(detailInfo.getOutterPrepayAmountTax())));
        break;
      default:
    }
  }

  /**
   * The invoice-header variant moves the totals by the gross amounts only, with no discount or
   * prepay deduction. Type 1 adds, type 2 subtracts, and other types do nothing.
   */
  private void updateBillAlreadyMakeOutAmount(OrdSalesbillEntity billEntity, SellerInvoiceInfo invoiceMain, int type) {
    switch (type) {
      case 1:
        billEntity.setAlreadyMakeAmountWithTax(add(billEntity.getAlreadyMakeAmountWithTax(), zeroWhenNull(invoiceMain.getAmountWithTax())));
        billEntity.setAlreadyMakeAmountWithoutTax(add(billEntity.getAlreadyMakeAmountWithoutTax(), zeroWhenNull(invoiceMain.getAmountWithoutTax())));
        billEntity.setAlreadyMakeAmountTaxAmount(add(billEntity.getAlreadyMakeAmountTaxAmount(), zeroWhenNull(invoiceMain.getTaxAmount())));
      break;
      case 2:

       billEntity.setAlreadyMakeAmountWithTax(subtract(billEntity.getAlreadyMakeAmountWithTax(), zeroWhenNull(invoiceMain.getAmountWithTax())));
       billEntity.setAlreadyMakeAmountWithoutTax(subtract(billEntity.getAlreadyMakeAmountWithoutTax(), zeroWhenNull(invoiceMain.getAmountWithoutTax())));
       billEntity.setAlreadyMakeAmountTaxAmount(subtract(billEntity.getAlreadyMakeAmountTaxAmount(), zeroWhenNull(invoiceMain.getTaxAmount())));
       break;
      default:
    }
  }

 

  /**
   * An explicit discountWithTax wins. Otherwise inner plus outer is used, with a missing side
   * counted as zero; with neither present the result is zero. For example, inner 5 and outer null
   * give 5. After an update method has run on the same detail, this returns the outer value only.
   */
  private BigDecimal calcDiscountWithTax(DetailInfo detailInfo) {
    if(Objects.nonNull(detailInfo.getDiscountWithTax())) {
      return detailInfo.getDiscountWithTax();
    }
    else if(Objects.nonNull(detailInfo.getInnerDiscountWithTax()) || Objects.nonNull(detailInfo.getOutterDiscountWithTax())) {
      return zeroWhenNull(detailInfo.getInnerDiscountWithTax())
                .add(zeroWhenNull(detailInfo.getOutterDiscountWithTax()));
    } else {
      return BigDecimal.ZERO;
    }
  }

  /**
   * Same precedence as calcDiscountWithTax, for the amount without tax.
   */
  private BigDecimal calcDiscountWithoutTax(DetailInfo detailInfo) {
    if(Objects.nonNull(detailInfo.getDiscountWithoutTax())) {
      return detailInfo.getDiscountWithoutTax();
    }
    else if(Objects.nonNull(detailInfo.getInnerDiscountWithoutTax()) || Objects.nonNull(detailInfo.getOutterDiscountWithoutTax())) {
      return zeroWhenNull(detailInfo.getInnerDiscountWithoutTax())
                .add(zeroWhenNull(detailInfo.getOutterDiscountWithoutTax()));
    } else {
      return BigDecimal.ZERO;
    }
  }

  /**
   * Same precedence as calcDiscountWithTax, for the tax part.
   */
  private BigDecimal calcDiscountTax(DetailInfo detailInfo) {
    if(Objects.nonNull(detailInfo.getDiscountTax())) {
      return detailInfo.getDiscountTax();
    }
    else if(Objects.nonNull(detailInfo.getInnerDiscountTax()) || Objects.nonNull(detailInfo.getOutterDiscountTax())) {
      return zeroWhenNull(detailInfo.getInnerDiscountTax())
                .add(zeroWhenNull(detailInfo.getOutterDiscountTax()));
    } else {
      return BigDecimal.ZERO;
    }
  }

  /**
   * Item-level twin of the bill detail update, with the same overwrite of the caller's discount
   * fields, the same net formula and the same type codes.
   */
  private void updateBillItemAlreadyMakeOutAmount(OrdSalesbillItemEntity billItem, DetailInfo detailInfo, int type) {
    detailInfo.setDiscountTax(zeroWhenNull(detailInfo.getOutterDiscountTax()));
    detailInfo.setDiscountWithoutTax(zeroWhenNull(detailInfo.getOutterDiscountWithoutTax()));
    detailInfo.setDiscountWithTax(zeroWhenNull(detailInfo.getOutterDiscountWithTax()));

    switch (type) {
      case 1:
        billItem.setAlreadyTaxAmount(add(billItem.getAlreadyTaxAmount(), zeroWhenNull(detailInfo.getTaxAmount())));

        billItem.setAlreadyTaxAmount(subtract(billItem.getAlreadyTaxAmount(), zeroWhenNull(detailInfo.getDiscountTax())));

        billItem.setAlreadyTaxAmount(subtract(billItem.getAlreadyTaxAmount(), zeroWhenNull(detailInfo.getOutterPrepayAmountTax())));

        billItem.setAlreadyAmountWithTax(add(billItem.getAlreadyAmountWithTax(), zeroWhenNull(detailInfo.getAmountWithTax())));

        billItem.setAlreadyAmountWithTax(subtract(billItem.getAlreadyAmountWithTax(), zeroWhenNull(detailInfo.getDiscountWithTax())));

        billItem.setAlreadyAmountWithTax(subtract(billItem.getAlreadyAmountWithTax(), zeroWhenNull(detailInfo.getOutterPrepayAmountWithTax())));

        billItem.setAlreadyAmountWithoutTax(add(billItem.getAlreadyAmountWithoutTax(), zeroWhenNull(detailInfo.getAmountWithoutTax())));

        billItem.setAlreadyAmountWithoutTax(subtract(billItem.getAlreadyAmountWithoutTax(), zeroWhenNull(detailInfo.getDiscountWithoutTax())));

        billItem.setAlreadyAmountWithoutTax(subtract(billItem.getAlreadyAmountWithoutTax(), zeroWhenNull(detailInfo.getOutterPrepayAmountWithoutTax())));
        break;
      case 2:
        billItem.setAlreadyTaxAmount(subtract(billItem.getAlreadyTaxAmount(), zeroWhenNull(detailInfo.getTaxAmount())));

        billItem.setAlreadyTaxAmount(add(billItem.getAlreadyTaxAmount(), zeroWhenNull(detailInfo.getDiscountTax())));

        billItem.setAlreadyTaxAmount(add(billItem.getAlreadyTaxAmount(), zeroWhenNull(detailInfo.getOutterPrepayAmountTax())));

        billItem.setAlreadyAmountWithTax(subtract(billItem.getAlreadyAmountWithTax(), zeroWhenNull(detailInfo.getAmountWithTax())));

        billItem.setAlreadyAmountWithTax(add(billItem.getAlreadyAmountWithTax(), zeroWhenNull(detailInfo.getDiscountWithTax())));

        billItem.setAlreadyAmountWithTax(add(billItem.getAlreadyAmountWithTax(), zeroWhenNull(detailInfo.getOutterPrepayAmountWithTax())));

        billItem.setAlreadyAmountWithoutTax(subtract(billItem.getAlreadyAmountWithoutTax(), zeroWhenNull(detailInfo.getAmountWithoutTax())));

        billItem.setAlreadyAmountWithoutTax(add(billItem.getAlreadyAmountWithoutTax(), zeroWhenNull(detailInfo.getDiscountWithoutTax())));

        billItem.setAlreadyAmountWithoutTax(add(billItem.getAlreadyAmountWithoutTax(), zeroWhenNull(detailInfo.getOutterPrepayAmountWithoutTax())));
        break;
      default:
    }
  }




  private BigDecimal zeroWhenNull(BigDecimal bd) {
    if (Objects.isNull(bd)) {
      // Equal in value and scale to BigDecimal.ZERO.
      return new BigDecimal(0);
    }
    return bd;
  }

  /**
   * Type 1 adds and type 2 subtracts. Any other type returns zero, not bd1, so the caller's value
   * is replaced with zero.
   */
  private BigDecimal updateAmount(BigDecimal bd1, BigDecimal bd2, int type) {
    BigDecimal result = BigDecimal.ZERO;
    switch (type) {
      case 1:
        result = add(bd1, bd2);
        break;
      case 2:
        result = subtract(bd1, bd2);
        break;
      default:
    }
    return result;
  }

  /**
   * Null on either side counts as zero, so the result is never null.
   */
  private BigDecimal subtract(BigDecimal bd1, BigDecimal bd2) {
    if (bd1 == null) {
      bd1 = BigDecimal.ZERO;
    }
    if (bd2 == null) {
      bd2 = BigDecimal.ZERO;
    }
    return bd1.subtract(bd2);
  }

  /**
   * Null on either side counts as zero, so the result is never null.
   */
  private BigDecimal add(BigDecimal bd1, BigDecimal bd2) {
    if (bd1 == null) {
      bd1 = BigDecimal.ZERO;
    }
    if (bd2 == null) {
      bd2 = BigDecimal.ZERO;
    }
    return bd1.add(bd2);
  }
}
