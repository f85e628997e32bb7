/*
 * Builds the new header for a merge by cloning an existing bill header. Every total,
 * already-invoiced, discount, freeze and apportion amount is reset to zero, both timestamps are
 * set to now, and a new id and bill number are assigned. Fields not reset here keep what the clone
 * holds from the old header.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.merge.component;

import com.calnelor.phoenix.bill.component.xufuji.converter.CopyServerBillMainMapper;
import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.component.xufuji.server.sequence.IDSequence;

import java.math.BigDecimal;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class BillMainMergeComponent {

    @Autowired
    private IDSequence idSequence;

    @Autowired
    private CopyServerBillMainMapper mapper;

    /**
     * 克隆主表，并初始化为做为合并做准备
     * @param old 原正数主表对象
     * @return
     */
    public OrdSalesbillEntity mergeAndInit(OrdSalesbillEntity old) {
        // The old header is the clone source, so its non-amount fields carry over to the new bill.
        OrdSalesbillEntity newBillMain = mapper.clone(old);
        //金额合计
        newBillMain.setAmountWithoutTax(BigDecimal.ZERO);
        newBillMain.setAmountWithTax(BigDecimal.ZERO);
        newBillMain.setFreezeAmountTaxAmount(BigDecimal.ZERO);
        newBillMain.setFreezeAmountWithoutTax(BigDecimal.ZERO);
        newBillMain.setFreezeAmountWithTax(BigDecimal.ZERO);
        //已开票金额
        newBillMain.setAlreadyMakeAmountTaxAmount(BigDecimal.ZERO);
        newBillMain.setAlreadyMakeAmountWithoutTax(BigDecimal.ZERO);
        newBillMain.setAlreadyMakeAmountWithTax(BigDecimal.ZERO);
        newBillMain.setDiscountTaxAmountTotal(BigDecimal.ZERO);
        newBillMain.setDiscountWithoutTaxTotal(BigDecimal.ZERO);
        newBillMain.setDiscountWithTaxTotal(BigDecimal.ZERO);
        newBillMain.setTaxAmount(BigDecimal.ZERO);
        // Create and update times each come from their own new Date(), so they can differ by a few
        // milliseconds.
        newBillMain.setCreateTime(new Date());
        newBillMain.setUpdateTime(new Date());
        newBillMain.setInnerDiscountApportionWithoutTax(BigDecimal.ZERO);
        newBillMain.setInnerDiscountApportionWithTax(BigDecimal.ZERO);
        newBillMain.setInnerPrepayApportionWithoutTax(BigDecimal.ZERO);
        newBillMain.setInnerPrepayApportionWithTax(BigDecimal.ZERO);
        newBillMain.setOuterDiscountApportionWithoutTax(BigDecimal.ZERO);
        newBillMain.setOuterDiscountApportionWithTax(BigDecimal.ZERO);
        newBillMain.setOuterPrepayApportionWithoutTax(BigDecimal.ZERO);
        newBillMain.setOuterPrepayApportionWithTax(BigDecimal.ZERO);
        // The new id keeps the merged header from reusing the old header's id.
        newBillMain.setId(idSequence.nextId());
        // The bill number comes from a separate nextId call, not from the id assigned just above.
        newBillMain.setBillNo(idSequence.nextId().toString());
        return newBillMain;
    }
}
