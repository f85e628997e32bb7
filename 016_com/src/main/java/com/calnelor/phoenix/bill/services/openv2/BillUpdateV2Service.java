/*
 * Replaces a sales bill's item lines with the set given in the request, validating each line and
 * checking totals before anything is written. addBillItem loads the bill in the caller's group and
 * copies the bill and each item into interface entities for the tax-code and amount validators. It
 * then turns each validated item into a new row with a generated id and sums the with-tax,
 * without-tax and tax amounts. The sum chosen by the bill's price method must equal the bill's own
 * amount. Only then are the current NORMAL items set to status 9 and the new rows batch-inserted.
 * Last, the bill's three totals are overwritten and one history record listing every status change
 * is written.
 */
package com.calnelor.phoenix.bill.services.openv2;

import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.openv2.AddBillItemRequest;
import com.calnelor.phoenix.bill.core.enums.BillHistoryActionType;
import com.calnelor.phoenix.bill.core.enums.BillHistoryTargetType;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.BillOperationType;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.core.enums.ValidateType;
import com.calnelor.phoenix.bill.core.tools.BillVisibleCharToos;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.models.BillUpdateOperationBean;
import com.calnelor.phoenix.bill.models.SplitAndMergeHistoryOperationBean;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.SplitMergeHistoryComponent;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.validator.detail.AmtValidator;
import com.calnelor.phoenix.bill.services.validator.detail.TaxCodeValidator;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class BillUpdateV2Service {

    private static final Logger log = LoggerFactory.getLogger(BillUpdateV2Service.class);

    @Autowired
    private BizOrderDataService bizOrderDataService;

    @Autowired
    private BizOrderItemDataService bizOrderItemDataService;

    @Autowired
    UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    TaxCodeValidator taxCodeValidator;

    @Autowired
    AmtValidator amtValidator;

    @Autowired
    BillVisibleCharToos billVisibleCharToos;

    @Autowired
    private IDGenerator idGenerator;


    @Autowired
    SplitMergeHistoryComponent splitMergeHistoryComponent;

    //以覆盖的方式处理修改场景，原有明细为软删除，无法还原

    public Response addBillItem(AddBillItemRequest request) {
        UserInfo userInfo = userInfoHolder.get();
        log.info("add billItem request:{}", JsonUtils.writeObjectToFastJson(request));
        if (request.getSalesbillId() == null) {
            return Response.failed("业务单id必填");
        }
        // Every read and write below is scoped to the caller's group id.
        OrdSalesbillEntity salesbillEntity = bizOrderDataService.selectBySalesbillId(request.getSalesbillId(), userInfo.getGroupId());
        if (salesbillEntity == null) {
            return Response.failed("未查询到业务单");
        }

        // With an empty list the loop adds nothing and all totals stay zero, so the call passes
        // only if the bill's compared amount is zero; it then soft-deletes every current item and
        // sets the bill's totals to zero.
        List<OrdSalesbillItemVO> billItems = request.getBillItem();
        OrdSalesbillInterfaceEntity billInterfaceEntity = new OrdSalesbillInterfaceEntity();
        // The bill is copied into an interface entity because the validators work on interface
        // types rather than repository entities.
        BeanUtils.copyProperties(salesbillEntity, billInterfaceEntity);
        ArrayList<OrdSalesbillItemEntity> list = Lists.newArrayList();
        BigDecimal totalAmountWithTax = BigDecimal.ZERO;
        BigDecimal totalAmountWithoutTax = BigDecimal.ZERO;
        BigDecimal totalTaxAmount = BigDecimal.ZERO;

        SplitAndMergeHistoryOperationBean history = new SplitAndMergeHistoryOperationBean();
        history.setUserId(userInfo.getUserId());
        history.setBillItemOperation(BillOperationType.UPDATE);
        history.setBillTarge(salesbillEntity);
        List<BillUpdateOperationBean> billItemUpdateList = Lists.newArrayList();
        for (int i = 0; i < billItems.size(); i++) {
            OrdSalesbillItemVO billItem = billItems.get(i);
            // Each item gets a fresh context marked as an IMPORT validation.
            ValidatorContext context = new ValidatorContext();
            context.setAttribute("validType", ValidateType.IMPORT.value());
            OrdSalesbillInterfaceItemEntity billItemInterfaceEntity = new OrdSalesbillInterfaceItemEntity();
            BeanUtils.copyProperties(billItem, billItemInterfaceEntity);

            // One builder collects errors from both validators for this item, and the item's index
            // i is passed in, so the first item with any error ends the call before any write.
            StringBuilder itemTaxCodeCheckAll = new StringBuilder();
            taxCodeValidator.checkByGoodsTaxNo(context, billInterfaceEntity, billItemInterfaceEntity, itemTaxCodeCheckAll, false, i);

            if (StringUtils.isNotEmpty(itemTaxCodeCheckAll.toString())) {
                return Response.failed(itemTaxCodeCheckAll.toString());
            }
            // The amount check runs only after the tax-code check has passed for this item.
            amtValidator.check(context, billItemInterfaceEntity, billInterfaceEntity, false, itemTaxCodeCheckAll, i);
            if (StringUtils.isNotEmpty(itemTaxCodeCheckAll.toString())) {
                return Response.failed(itemTaxCodeCheckAll.toString());
            }
            // reflect runs on the interface entity before the copy below, so whatever it changes
            // is what gets stored.
            billVisibleCharToos.reflect(billItemInterfaceEntity);
            OrdSalesbillItemEntity ordSalesbillItemEntity = new OrdSalesbillItemEntity();
            BeanUtils.copyProperties(billItemInterfaceEntity, ordSalesbillItemEntity);
            ordSalesbillItemEntity.setSalesbillId(salesbillEntity.getSalesbillId());
            ordSalesbillItemEntity.setSalesbillNo(salesbillEntity.getSalesbillNo());
            ordSalesbillItemEntity.setBusinessBillType(salesbillEntity.getBusinessBillType());
            // New rows are inserted with status 1, the value the history entry below records as
            // their new status.
            ordSalesbillItemEntity.setStatus(1);
            ordSalesbillItemEntity.setCreateTime(new Date());
            ordSalesbillItemEntity.setUpdateTime(new Date());
            // Each row gets a generated id, and the matching history entry refers to that same id.
            ordSalesbillItemEntity.setSalesbillItemId(idGenerator.nextId());
            ordSalesbillItemEntity.setSellerTenantId(salesbillEntity.getSellerGroupId());
            //订单创建时间
            ordSalesbillItemEntity.setBillCreateTime(salesbillEntity.getCreateTime());
            list.add(ordSalesbillItemEntity);
            log.info("convert bill item :{}", JsonUtils.writeObjectToFastJson(ordSalesbillItemEntity));
            // A null amount counts as zero, so items of 100.00, null and 50.5 sum to 150.50.
            totalAmountWithTax = totalAmountWithTax.add(ordSalesbillItemEntity.getAmountWithTax() == null ? BigDecimal.ZERO : ordSalesbillItemEntity.getAmountWithTax());
            totalAmountWithoutTax = totalAmountWithoutTax.add(ordSalesbillItemEntity.getAmountWithoutTax() == null ? BigDecimal.ZERO : ordSalesbillItemEntity.getAmountWithoutTax());
            totalTaxAmount = totalTaxAmount.add(ordSalesbillItemEntity.getTaxAmount() == null ? BigDecimal.ZERO : ordSalesbillItemEntity.getTaxAmount());

            BillUpdateOperationBean billUpdateOperationBean = new BillUpdateOperationBean();
            // Records each new item as moving from status 9 to 1.
            billUpdateOperationBean.setOldValue("9");
            billUpdateOperationBean.setNewValue("1");
            billUpdateOperationBean.setFieldName("status");
            billUpdateOperationBean.setFieldCname("状态");
            billUpdateOperationBean.setId(ordSalesbillItemEntity.getSalesbillItemId());
            billUpdateOperationBean.setBillHistoryTargetType(BillHistoryTargetType.BILL_ITEM);
            billUpdateOperationBean.setBillHistoryOperation(BillHistoryActionType.UPDATE);
            billItemUpdateList.add(billUpdateOperationBean);
        }
        history.setBillItemUpdateList(billItemUpdateList);
        // With-tax amounts are compared by default, and the message is formatted with those values
        // in case the check fails.
        BigDecimal waitCompareAmount = salesbillEntity.getAmountWithTax();
        BigDecimal waitCompareTotalAmount = totalAmountWithTax;
        String msg = String.format("当前添加的「单据明细含税金额之和:%s」与「单据含税金额:%s」不符，请核对后重新填写", waitCompareTotalAmount, waitCompareAmount);

        // Bills priced without tax compare the without-tax sum instead, and the message is rebuilt
        // to match.
        if (salesbillEntity.getPriceMethod() == PriceMethodTypeEnum.WITHOUT_PRICE.getValue()) {
            waitCompareAmount = salesbillEntity.getAmountWithoutTax();
            waitCompareTotalAmount = totalAmountWithoutTax;
            msg = String.format("当前添加的「单据明细不含税金额之和:%s」与「单据不含税金额:%s」不符，请核对后重新填写", waitCompareTotalAmount, waitCompareAmount);
        }
        // compareTo ignores scale, so 100.0 and 100.00 count as equal; any other difference fails
        // before any data changes.
        if (waitCompareAmount.compareTo(waitCompareTotalAmount) != 0) {
            return Response.failed(msg);
        }
        //软删除明细
        List<OrdSalesbillItemEntity> itemEntities = bizOrderItemDataService.selectByCondition(criteria -> criteria.andSalesbillIdEqualTo(salesbillEntity.getSalesbillId()).andStatusEqualTo(BillItemStatus.NORMAL.value()), userInfo.getGroupId());
        if (!CollectionUtils.isEmpty(itemEntities)) {
            // Each old item gets a history entry for status 1 to 9, added to the same list as the
            // new-item entries.
            List<Long> itemlist = itemEntities.stream().map(OrdSalesbillItemEntity::getSalesbillItemId).collect(Collectors.toList());
            for (Long itemId : itemlist) {
                BillUpdateOperationBean billUpdateOperationBean = new BillUpdateOperationBean();
                billUpdateOperationBean.setOldValue("1");
                billUpdateOperationBean.setNewValue("9");
                billUpdateOperationBean.setFieldName("status");
                billUpdateOperationBean.setFieldCname("状态");
                billUpdateOperationBean.setId(itemId);
                billUpdateOperationBean.setBillHistoryTargetType(BillHistoryTargetType.BILL_ITEM);
                billUpdateOperationBean.setBillHistoryOperation(BillHistoryActionType.UPDATE);
                billItemUpdateList.add(billUpdateOperationBean);
            }

            OrdSalesbillItemEntity record = new OrdSalesbillItemEntity();
            record.setStatus(9);
            // All old items are soft-deleted with one update on their ids.
            bizOrderItemDataService.updateByConditionSelective(record, criteria -> criteria.andSalesbillItemIdIn(itemlist), Long.valueOf(userInfo.getGroupId()));
        }
        log.info("convert bill item list:{}", JsonUtils.writeObjectToFastJson(list));
        bizOrderItemDataService.batchInsert(list);
        // All three bill totals are replaced with the sums of the new items, whichever price
        // method was used for the check.
        OrdSalesbillEntity record = new OrdSalesbillEntity();
        record.setAmountWithoutTax(totalAmountWithoutTax);
        record.setTaxAmount(totalTaxAmount);
        record.setAmountWithTax(totalAmountWithTax);
        record.setSalesbillId(request.getSalesbillId());
        bizOrderDataService.updateByIdSelective(record, request.getSalesbillId(), userInfo.getGroupId());

        // The history is written only after all database writes, and its list holds both the
        // new-item and the soft-delete entries.
        history.setBillItemUpdateList(billItemUpdateList);
        // The description counts the items in the request, which equals the number of rows
        // inserted.
        history.setOptDesc(String.format("新增明细%s条", billItems.size()));
        splitMergeHistoryComponent.billHitoryOper(history, userInfo);
        return Response.ok("新增成功");
    }


}
