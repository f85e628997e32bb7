/*
 * Resets sales bills after their receipts are voided, then reports the reset back to contracts
 * over RabbitMQ. changeBillStatus loads the bills for the voided receipts' ids within the header's
 * group. It zeroes their made-out amounts and status, returns their invoiced items to normal, then
 * builds one contract message per loaded bill through buildContractBillInvoiceMsg and publishes
 * the list. All steps run in one transaction, so an exception from any of them, including the
 * publish, rolls back the database updates.
 */
package com.calnelor.phoenix.bill.services.impl;

import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.model.ContractBillInvoiceMsg;
import com.calnelor.phoenix.bill.client.model.ReceiptVoidVO;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.BillMakeOutStatus;
import com.calnelor.phoenix.bill.core.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.ReceiptVoidAndMakeService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.seller.invoice.client.model.PreInvoiceReleaseType;
import com.calnelor.xplatmq.rabbit.RabbitmqService;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class ReceiptVoidAndMakeServiceImpl implements ReceiptVoidAndMakeService {

  private static final Logger logger = LoggerFactory.getLogger(ReceiptVoidAndMakeServiceImpl.class);

  @Autowired
  private BizOrderDataService bizOrderDataService;

  @Autowired
  private RabbitmqService rabbitmqService;

  @Autowired
  private BizOrderItemDataService bizOrderItemDataService;

  /**
   * Precondition: headers must hold a groupId whose string form parses as a Long, because it
   * scopes both the bill query and the item update. The headers map is also changed in place,
   * gaining releaseType and invoiceOperator, before it is sent as the message headers.
   */
  @Override
  @Transactional(rollbackFor = Exception.class)
  public void changeBillStatus(List<ReceiptVoidVO> receiptVoidVOS, Map<String, Object> headers) {
    List<Long> salesBillIds = receiptVoidVOS.stream().map(ReceiptVoidVO::getSalesbillId).collect(Collectors.toList());
    if (CommonTools.isEmpty(salesBillIds)) {
      logger.info("业务单唯一标识信息为空");
      return;
    }

    //查询需要更新的业务单的信息
    Long groupId = Long.valueOf(headers.get("groupId").toString());
    List<OrdSalesbillEntity> ordSalesbillEntityList = bizOrderDataService.selectBySalesbillIdList(salesBillIds, groupId);
    // If no bills match in the group, nothing is updated and no message is sent.
    if (CommonTools.isEmpty(ordSalesbillEntityList)) {
      logger.info("receipt,查询出来的ordSalesbillEntityList为空!");
      return;
    }

    //更新对应的业务单
    List<OrdSalesbillEntity> updateList = ordSalesbillEntityList.stream()
            .map(billEntity -> {
              // A fresh entity is filled with only the key, the group and the reset fields instead
              // of editing the loaded one. The loaded entities therefore keep their pre-reset
              // values, which the contract messages below then report.
              OrdSalesbillEntity updateEntity = new OrdSalesbillEntity();
              updateEntity.setSalesbillId(billEntity.getSalesbillId());
              updateEntity.setSellerGroupId(billEntity.getSellerGroupId());
              updateEntity.setMakeoutStatus(BillMakeOutStatus.MAKEOUTSTATUS_0.value());
              updateEntity.setAlreadyMakeAmountWithTax(BigDecimal.ZERO);
              updateEntity.setAlreadyMakeAmountWithoutTax(BigDecimal.ZERO);
              updateEntity.setAlreadyMakeAmountTaxAmount(BigDecimal.ZERO);
              updateEntity.setUploadConfirmFlag(SalesBillCatalog.CONFIRMING.value());
              updateEntity.setReceiveConfirmFlag(SalesBillCatalog.CONFIRMING.value());
              return updateEntity;
            })
            .collect(Collectors.toList());
    bizOrderDataService.batchUpdateByIdSelective(updateList);

    //更新对应的业务单明细
    OrdSalesbillItemEntity updateItem = new OrdSalesbillItemEntity();
    updateItem.setAlreadyAmountWithoutTax(BigDecimal.ZERO);
    updateItem.setAlreadyAmountWithTax(BigDecimal.ZERO);
    updateItem.setAlreadyTaxAmount(BigDecimal.ZERO);
    updateItem.setStatus(BillItemStatus.NORMAL.value());
    // Only items of these bills that are currently INVOICED are touched; they get zero made
    // amounts and NORMAL status.
    bizOrderItemDataService.updateByConditionSelective(updateItem, criteria -> criteria.andSalesbillIdIn(salesBillIds).andStatusEqualTo(BillItemStatus.INVOICED.value()),groupId);

    //把结果通过mq写回合同
    Map<Long,ReceiptVoidVO> map = Maps.newHashMap();

    // Keyed by salesbill id for lookup while building messages; if two receipts share a bill id,
    // the later one overwrites the earlier.
    receiptVoidVOS.forEach(receipt -> {
      ReceiptVoidVO vo = map.put(receipt.getSalesbillId(), receipt);
    });

    // Built from the loaded bills, so bill ids in the request that matched no bill produce no
    // message.
    List<ContractBillInvoiceMsg> contractBillInvoiceMsgList =ordSalesbillEntityList.stream()
            .map(ordSalesbillEntity -> buildContractBillInvoiceMsg(ordSalesbillEntity,map))
            .collect(Collectors.toList());

    headers.put("releaseType", JsonUtils.writeObjectToFastJson(PreInvoiceReleaseType.RELEASE));
    headers.put("invoiceOperator", "receiptVoid");

    String data = JsonUtils.writeObjectToFastJson(contractBillInvoiceMsgList);
    logger.info("contractBillInvoiceMsgList = {} headers = {}", data, headers);
    if(!CollectionUtils.isEmpty(contractBillInvoiceMsgList)) {
      rabbitmqService.send("invoice.abandon.backfill.contract", data, headers);
    }

  }


  /**
   * Combines the bill's fields with the matching voided receipt into a contract message. The
   * bill's id is expected to be one of the receipt ids, since the bills were queried by those ids.
   * The receipt id must parse as a Long; otherwise a NumberFormatException escapes and the whole
   * transaction rolls back.
   */
  private ContractBillInvoiceMsg buildContractBillInvoiceMsg(OrdSalesbillEntity ordSalesbillEntity, Map<Long,ReceiptVoidVO> map) {
    ContractBillInvoiceMsg contractBillInvoiceMsg = new ContractBillInvoiceMsg();

    Long salesbillId = ordSalesbillEntity.getSalesbillId();
    ReceiptVoidVO receiptVoidVO = map.get(salesbillId);

    contractBillInvoiceMsg.setSalesbillId(salesbillId);
    contractBillInvoiceMsg.setSalesbillNo(ordSalesbillEntity.getSalesbillNo());

    //合同号
    contractBillInvoiceMsg.setContractNos(ordSalesbillEntity.getExt8());

    //开票金额
    contractBillInvoiceMsg.setAmountWithTaxs(ordSalesbillEntity.getExt9());
    //税率
    contractBillInvoiceMsg.setTaxRate(ordSalesbillEntity.getExt17());

    //组装的报文信息
    contractBillInvoiceMsg.setReceiptType(ordSalesbillEntity.getReceiptType());
    contractBillInvoiceMsg.setGroupId(ordSalesbillEntity.getSellerGroupId());
    // These amounts come from the bill as loaded before the reset, not the zeroed values just
    // written.
    contractBillInvoiceMsg.setAlreadyMakeAmountWithTax(ordSalesbillEntity.getAlreadyMakeAmountWithTax());
    contractBillInvoiceMsg.setAbandonFreezeAmountWithTax(ordSalesbillEntity.getAbandonFreezeAmountWithTax());

    //收票信息
    contractBillInvoiceMsg.setInvoiceId(Long.valueOf(receiptVoidVO.getReceiptId()));
    contractBillInvoiceMsg.setInvoiceNo(receiptVoidVO.getReceiptNo());
    contractBillInvoiceMsg.setInvoiceCode(receiptVoidVO.getReceiptCode());

    return contractBillInvoiceMsg;
  }

}
