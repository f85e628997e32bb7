/*
 * Decides whether a sales bill may be matched to invoices on the page as a non-invoicing bill,
 * running five checks in order: the entity is present, its using status is NOT_USING, it has items
 * other than abandoned or deleted ones, every such item has origin ORIGINAL, SPLIT or VIRTUAL, and
 * no NORMAL relation row exists with a match type other than INVOICE_MATCH_BILL. The first failing
 * check adds one error to the context and returns false, so later checks and their queries are
 * skipped. When all pass, it leaves a "blue" or "red" colour in the context attribute "billColor"
 * for later handlers to read.
 */
package com.calnelor.phoenix.bill.services.validator.match;

import com.baidu.unbiz.fluentvalidator.ValidationError;
import com.baidu.unbiz.fluentvalidator.Validator;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.baidu.unbiz.fluentvalidator.ValidatorHandler;
import com.calnelor.phoenix.bill.client.enums.BillInvoiceMatchType;
import com.calnelor.phoenix.bill.core.enums.BillInvoiceRelationStatus;
import com.calnelor.phoenix.bill.core.enums.BillItemOrigin;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.UsingStatus;
import com.calnelor.phoenix.bill.repository.dao.OrdNotusingBillAndInvoiceRelationsDao;
import com.calnelor.phoenix.bill.repository.model.OrdNotusingBillAndInvoiceRelationsExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;

import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * 非开票业务待匹配发票查询校验
 */
@Component
public class BillQueryNotMatchedInvoiceValidator extends ValidatorHandler<OrdSalesbillEntity>
        implements Validator<OrdSalesbillEntity> {
    @Autowired
    private BizOrderItemDataService bizOrderItemDataService;

    @Autowired
    private OrdNotusingBillAndInvoiceRelationsDao ordNotusingBillAndInvoiceRelationsDao;

    private static final Logger logger = LoggerFactory.getLogger(BillQueryNotMatchedInvoiceValidator.class);

    /**
     * 校验过程中发生异常时记录日志
     *
     * @param e       异常
     * @param context 校验器上下文
     * @param t       校验的实体对象
     */
    @Override
    public void onException(Exception e, ValidatorContext context, OrdSalesbillEntity t) {
        logger.error("发生异常", e);
    }

    /**
     * A null entity is reported as an error instead of throwing, so the getters used further down
     * are only reached with a real entity.
     */
    @Override
    public boolean validate(ValidatorContext context, OrdSalesbillEntity salesBillEntity) {
        // 业务单是否存在
        if (salesBillEntity == null) {
            context.addError(ValidationError.create("获取业务单信息失败！"));
            return false;
        }

        // 业务单是否为非开票单据
        if (!UsingStatus.NOT_USING.value().equals(salesBillEntity.getUsingStatus())) {
            context.addError(ValidationError.create("当前业务单不是非开票单据"));
            return false;
        }

        // 校验业务单是否有明细信息
        OrdSalesbillItemExample billItemExample = new OrdSalesbillItemExample();
        billItemExample.createCriteria()
                .andSalesbillIdEqualTo(salesBillEntity.getSalesbillId())
                .andStatusNotIn(Arrays.asList(BillItemStatus.ABANDONED.value(), BillItemStatus.DELETED.value()));
        // Items are loaded through the data service with the seller group id passed alongside the
        // condition; abandoned and deleted items are filtered out by the query, so an empty result
        // means the bill has no live items.
        List<OrdSalesbillItemEntity> billItems = bizOrderItemDataService.selectByCondition(criteria -> {
            criteria.andSalesbillIdEqualTo(salesBillEntity.getSalesbillId())
                    .andStatusNotIn(Arrays.asList(BillItemStatus.ABANDONED.value(), BillItemStatus.DELETED.value()));
        }, salesBillEntity.getSellerGroupId());
        if (CollectionUtils.isEmpty(billItems)) {
            context.addError(ValidationError.create("未获取到当前业务单的明细信息"));
            return false;
        }

        // 业务单是否发生过组合合并
        String billColor = "";
        // Any item whose origin is outside the three allowed values ends the check at once, even
        // if a colour was already set.
        for (OrdSalesbillItemEntity billItem : billItems) {
            if (BillItemOrigin.ORIGINAL.value().equals(billItem.getOrigin())
                    || BillItemOrigin.SPLIT.value().equals(billItem.getOrigin())
                    || BillItemOrigin.VIRTUAL.value().equals(billItem.getOrigin())) {
                // One item with an amount above zero makes the bill blue for good, while red is
                // written only while no colour is set yet. Amounts 5 then -10 give blue; -10 then
                // 5 give red, then blue; all amounts zero or negative give red.
                if (billItem.getAmountWithTax().doubleValue() > 0) {
                    billColor = "blue";
                } else {
                    if("".equals(billColor)){
                        billColor = "red";
                    }
                }
            } else {
                context.addError(ValidationError.create("当前非开票业务单明细发生过组合合并，不能匹配"));
                return false;
            }
        }

        // The list is non-empty and every item either returns false or sets a colour, so the value
        // stored here is always "blue" or "red", never empty.
        context.setAttribute("billColor", billColor);

        // 是否已经通过接口匹配过
        OrdNotusingBillAndInvoiceRelationsExample example = new OrdNotusingBillAndInvoiceRelationsExample();
        example
                .createCriteria()
                .andSalesbillIdEqualTo(salesBillEntity.getSalesbillId())
                .andStatusEqualTo(BillInvoiceRelationStatus.NORMAL.value())
                .andMatchTypeNotEqualTo(BillInvoiceMatchType.INVOICE_MATCH_BILL.value());
        // Any count above zero blocks page matching; rows with match type INVOICE_MATCH_BILL or a
        // status other than NORMAL are not counted.
        if (ordNotusingBillAndInvoiceRelationsDao.countByExample(example) > 0) {
            context.addError(ValidationError.create("当前业务单已经通过接口匹配过，无法在页面匹配"));
            return false;
        }

        return true;
    }
}
