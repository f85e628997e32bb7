/*
 * Decides whether a sales bill may be matched to invoices by hand. It follows the fluent-validator
 * pattern, where each failure adds one error to the context and returns false. The bill must be
 * present and NOT_USING, and must have at least one item that is neither ABANDONED nor DELETED.
 * Every such item must have origin ORIGINAL or SPLIT. No NORMAL relation row whose match type
 * differs from INVOICE_MATCH_BILL may exist for the bill. Along the way it stores a "billColor"
 * attribute on the context for whatever runs after it.
 */
package com.calnelor.phoenix.bill.core.validator.match;

import com.baidu.unbiz.fluentvalidator.ValidationError;
import com.baidu.unbiz.fluentvalidator.Validator;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.baidu.unbiz.fluentvalidator.ValidatorHandler;
import com.calnelor.phoenix.bill.client.enums.BillInvoiceMatchType;
import com.calnelor.phoenix.bill.core.enums.BillInvoiceRelationStatus;
import com.calnelor.phoenix.bill.constant.enums.BillItemOrigin;
import com.calnelor.phoenix.bill.constant.enums.BillItemStatus;
import com.calnelor.phoenix.bill.constant.enums.UsingStatus;
import com.calnelor.phoenix.bill.repository.dao.OrdNotusingBillAndInvoiceRelationsDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillItemDao;
import com.calnelor.phoenix.bill.repository.model.OrdNotusingBillAndInvoiceRelationsExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample;

import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * 非主票类型且无匹配数据
 */
@Component
public class BillQueryNotMatchedInvoiceValidator extends ValidatorHandler<OrdSalesbillEntity> implements Validator<OrdSalesbillEntity> {

    @Autowired
    private OrdSalesbillItemDao ordSalesbillItemDao;
    @Autowired
    private OrdNotusingBillAndInvoiceRelationsDao ordNotusingBillAndInvoiceRelationsDao;

    private static final Logger logger = LoggerFactory.getLogger(BillQueryNotMatchedInvoiceValidator.class);

    /**
     * Exceptions thrown while validate runs are only logged here; this method adds no error to the
     * context.
     */
    @Override
    public void onException(Exception e, ValidatorContext context, OrdSalesbillEntity t) {
        logger.error("发生异常", e);
    }

    @Override
    public boolean validate(ValidatorContext context, OrdSalesbillEntity salesBillEntity) {
        // A null bill fails at once with its own message, before any query runs.
        if (salesBillEntity == null) {
            context.addError(ValidationError.create("获取业务单信息失败！"));
            return false;
        }
        //仅非开票类型能匹配
        if (UsingStatus.NOT_USING.value().equals(salesBillEntity.getUsingStatus())) {
            // Only live items count: the query filters out ABANDONED and DELETED items, so a bill
            // whose items are all removed fails the empty check below.
            OrdSalesbillItemExample billItemExample = new OrdSalesbillItemExample();
            billItemExample.createCriteria()
                    .andSalesbillIdEqualTo(salesBillEntity.getSalesbillId())
                    .andStatusNotIn(Arrays.asList(BillItemStatus.ABANDONED.value(), BillItemStatus.DELETED.value()));
            List<OrdSalesbillItemEntity> billItems = ordSalesbillItemDao.selectByExample(billItemExample);
            if (CollectionUtils.isEmpty(billItems)) {
                context.addError(ValidationError.create("未获取到当前业务单的明细信息"));
                return false;
            }
            // Color becomes blue as soon as any item has a positive amount with tax and then stays
            // blue, because red is only set while the value is still empty. For example, amounts
            // -5, 10, -3 give red, then blue, then blue. Items that are all zero or below give
            // red.
            String billColor = "";
            for (OrdSalesbillItemEntity billItem : billItems) {
                // Any item whose origin is neither ORIGINAL nor SPLIT ends the check at once,
                // before later items are read.
                if(!BillItemOrigin.ORIGINAL.value().equals(billItem.getOrigin()) && !BillItemOrigin.SPLIT.value().equals(billItem.getOrigin())){
                    context.addError(ValidationError.create("当前非开票业务单明细发生过组合合并，不能匹配"));
                    return false;
                }
                if (billItem.getAmountWithTax().doubleValue() > 0) {
                    billColor = "blue";
                } else {
                    if ("".equals(billColor)) {
                        billColor = "red";
                    }
                }
            }
            // This is set before the relation check, so the attribute is on the context even when
            // that check then fails.
            context.setAttribute("billColor", billColor);
            // Relations made by INVOICE_MATCH_BILL are ignored; any other NORMAL relation for this
            // bill blocks matching on the page.
            OrdNotusingBillAndInvoiceRelationsExample example = new OrdNotusingBillAndInvoiceRelationsExample();
            example.createCriteria().andSalesbillIdEqualTo(salesBillEntity.getSalesbillId())
                    .andStatusEqualTo(BillInvoiceRelationStatus.NORMAL.value())
                    .andMatchTypeNotEqualTo(BillInvoiceMatchType.INVOICE_MATCH_BILL.value());
            if(ordNotusingBillAndInvoiceRelationsDao.countByExample(example) > 0) {
                context.addError(ValidationError.create("当前业务单已经通过接口匹配过，无法在页面匹配"));
                return false;
            }
        } else {
            // Any using status other than NOT_USING is rejected without touching the database.
            context.addError(ValidationError.create("当前业务单不是非开票单据"));
            return false;
        }
        return true;
    }
}
