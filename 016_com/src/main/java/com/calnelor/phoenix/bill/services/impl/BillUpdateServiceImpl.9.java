package com.calnelor.phoenix.bill.services.impl;

import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.models.BillMainAmountModel;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.BillUpdateService;
import com.calnelor.phoenix.bill.services.impl.update.UpdatePriceToolsKt;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Recalculates a bill item's amounts, taxes, discounts and unit prices under a new tax rate. It
 * collects the resulting differences per bill, so the bill header totals stay consistent with
 * their items.
 */
@Service
public class BillUpdateServiceImpl implements BillUpdateService {

    private Logger logger = LoggerFactory.getLogger(BillUpdateServiceImpl.class);

    /**
     * Provides the back-calculation of quantity and unit price from an amount.
     */
    @Autowired
    UpdatePriceToolsKt updatePriceToolsKt;

    //按新税率重算明细的金额、税额、折扣及单价，并将差额累计到主单金额(按主单id存入map)
    private void updateTaxRate(HashMap<Long,BillMainAmountModel> mainAmtMap, OrdSalesbillDetailVO item, OrdSalesbillItemEntity billItemEntity, BigDecimal quantity, BigDecimal unitPrice, BigDecimal newTaxRate, BigDecimal tempTaxRate ){
        // The item must carry a bill VO, because its id is read without a check. The item VO may
        // be null. In that case no amounts change and the map is left as it was.
        OrdSalesbillItemVO ordSalesbillItemVO = item.getOrdSalesbillItemVO();
        OrdSalesbillVO ordSalesbillVO = item.getOrdSalesbillVO();

        //主单金额数据
        BigDecimal mainAmountWithoutTax,mainAmountWithTax, maintaxAmount,mainInnerDiscountTaxAmountWithTax,mainInnerDiscountTaxAmountWithOutTax,mainOutterDiscountTaxAmountWithTax,mainOutterDiscountTaxAmountWithOutTax,mainInnerPrepayTaxAmountWithTax,mainInnerPrepayTaxAmountWithOutTax,mainOutterPrepayTaxAmountWithTax,mainOutterPrepayTaxAmountWithOutTax,mainDiscountWithTaxTotal,mainDiscountWithoutTaxTotal,mainDiscountTaxAmountTotal;

        BigDecimal zero = BigDecimal.ZERO;
        //核算主单 取基础数据

        Long salesbillId = ordSalesbillVO.getSalesbillId();
        BillMainAmountModel billMainAmountModel = mainAmtMap.get(salesbillId);
        if(billMainAmountModel == null){
            billMainAmountModel = new BillMainAmountModel();
        }
        // The price method is overwritten on every call, so the model holds the value from the
        // latest item's bill VO.
        billMainAmountModel.setPriceMethod(ordSalesbillVO.getPriceMethod());
        // The first item seen for a bill seeds the running totals from the bill VO. Every later
        // item of the same bill continues from the model already in the map, so each item's gaps
        // add onto what earlier items left. A key that maps to null still counts as present: the
        // fresh model is then read, and its null fields become zero.
        if(!mainAmtMap.containsKey(salesbillId)){
            //(注意)取主表数据构建当前数据
            mainAmountWithoutTax = ordSalesbillVO.getAmountWithoutTax();
            mainAmountWithTax = ordSalesbillVO.getAmountWithTax();
            maintaxAmount = ordSalesbillVO.getTaxAmount() != null ? ordSalesbillVO.getTaxAmount() : BigDecimal.ZERO;

            mainInnerDiscountTaxAmountWithTax = ordSalesbillVO.getInnerDiscountWithTax() != null ? ordSalesbillVO.getInnerDiscountWithTax() : zero;
            mainInnerDiscountTaxAmountWithOutTax = ordSalesbillVO.getInnerDiscountWithoutTax() != null ? ordSalesbillVO.getInnerDiscountWithoutTax() : zero;
            mainOutterDiscountTaxAmountWithTax = ordSalesbillVO.getOutterDiscountWithTax() != null ? ordSalesbillVO.getOutterDiscountWithTax() : zero;
            mainOutterDiscountTaxAmountWithOutTax = ordSalesbillVO.getOutterDiscountWithoutTax() != null ? ordSalesbillVO.getOutterDiscountWithoutTax() : zero;
            mainInnerPrepayTaxAmountWithTax = ordSalesbillVO.getInnerPrepayAmountWithTax() != null ? ordSalesbillVO.getInnerPrepayAmountWithTax() : zero;
            mainInnerPrepayTaxAmountWithOutTax = ordSalesbillVO.getInnerPrepayAmountWithoutTax() != null ? ordSalesbillVO.getInnerPrepayAmountWithoutTax() : zero;
            mainOutterPrepayTaxAmountWithTax = ordSalesbillVO.getOutterPrepayAmountWithTax() != null ? ordSalesbillVO.getOutterPrepayAmountWithTax() : zero;
            mainOutterPrepayTaxAmountWithOutTax = ordSalesbillVO.getOutterPrepayAmountWithoutTax() != null ? ordSalesbillVO.getOutterPrepayAmountWithoutTax() : zero;
            mainDiscountWithTaxTotal = ordSalesbillVO.getDiscountWithTaxTotal() != null ? ordSalesbillVO.getDiscountWithTaxTotal() : zero;
            mainDiscountWithoutTaxTotal = ordSalesbillVO.getDiscountWithoutTaxTotal() != null ? ordSalesbillVO.getDiscountWithoutTaxTotal() : zero;
            mainDiscountTaxAmountTotal = ordSalesbillVO.getDiscountTaxAmountTotal() != null ? ordSalesbillVO.getDiscountTaxAmountTotal() : zero;
        }else
        {
            //取map中已累计的主单数据
            mainAmountWithoutTax = billMainAmountModel.getMainAmountWithoutTax()  != null
                    ?  billMainAmountModel.getMainAmountWithoutTax() : zero;
            mainAmountWithTax = billMainAmountModel.getMainAmountWithTax() != null
                    ? billMainAmountModel.getMainAmountWithTax() : zero;
            maintaxAmount = billMainAmountModel.getMaintaxAmount() != null
                    ? billMainAmountModel.getMaintaxAmount() : zero;

            mainInnerDiscountTaxAmountWithTax = billMainAmountModel.getMainInnerDiscountTaxAmountWithTax() != null
                    ? billMainAmountModel.getMainInnerDiscountTaxAmountWithTax() : zero;
            mainInnerDiscountTaxAmountWithOutTax = billMainAmountModel.getMainInnerDiscountTaxAmountWithOutTax() != null
                    ? billMainAmountModel.getMainInnerDiscountTaxAmountWithOutTax() : zero;

            mainOutterDiscountTaxAmountWithTax = billMainAmountModel.getMainOutterDiscountTaxAmountWithTax() != null
                    ? billMainAmountModel.getMainOutterDiscountTaxAmountWithTax() : zero;
            mainOutterDiscountTaxAmountWithOutTax = billMainAmountModel.getMainOutterDiscountTaxAmountWithOutTax() != null
                    ? billMainAmountModel.getMainOutterDiscountTaxAmountWithOutTax() : zero;

            mainInnerPrepayTaxAmountWithTax = billMainAmountModel.getMainInnerPrepayTaxAmountWithTax() != null
                    ? billMainAmountModel.getMainInnerPrepayTaxAmountWithTax() : zero;
            mainInnerPrepayTaxAmountWithOutTax = billMainAmountModel.getMainInnerPrepayTaxAmountWithOutTax() != null
                    ? billMainAmountModel.getMainInnerPrepayTaxAmountWithOutTax() : zero;


            mainOutterPrepayTaxAmountWithTax = billMainAmountModel.getMainOutterPrepayTaxAmountWithTax() != null
                    ? billMainAmountModel.getMainOutterPrepayTaxAmountWithTax() : zero;
            mainOutterPrepayTaxAmountWithOutTax = billMainAmountModel.getMainOutterPrepayTaxAmountWithOutTax() != null
                    ? billMainAmountModel.getMainOutterPrepayTaxAmountWithOutTax() : zero;

            mainDiscountWithTaxTotal = billMainAmountModel.getMainDiscountWithTaxTotal() != null
                    ? billMainAmountModel.getMainDiscountWithTaxTotal() : zero;
            mainDiscountWithoutTaxTotal = billMainAmountModel.getMainDiscountWithoutTaxTotal() != null
                    ? billMainAmountModel.getMainDiscountWithoutTaxTotal() : zero;
            mainDiscountTaxAmountTotal = billMainAmountModel.getMainDiscountTaxAmountTotal() != null
                    ? billMainAmountModel.getMainDiscountTaxAmountTotal() : zero;

        }
        //开始修改明细数据
        if(ordSalesbillItemVO != null) {
            //基础数据(需要修改的数据)
            BigDecimal amountWithoutTax, amountWithTax, deductions, taxAmount, innerDiscountTaxAmountWithTax, innerDiscountTaxAmountWithOutTax, innerDiscoutTax, outterDiscountTaxAmountWithTax, outterDiscountTaxAmountWithOutTax, outterDiscountTax, innerPrepayTaxAmountWithTax, innerPrepayTaxAmountWithOutTax, innerPrepayAmountTax, outterPrepayTaxAmountWithTax, outterPrepayTaxAmountWithOutTax, outterPrepayTaxAmountTax;
            // The amounts with and without tax are not defaulted. Both branches do arithmetic on
            // each of them, so the item must carry both.
            amountWithoutTax = ordSalesbillItemVO.getAmountWithoutTax();
            amountWithTax = ordSalesbillItemVO.getAmountWithTax();
            deductions = ordSalesbillItemVO.getDeductions() != null ? ordSalesbillItemVO.getDeductions() : BigDecimal.ZERO;
            taxAmount = ordSalesbillItemVO.getTaxAmount() != null ? ordSalesbillItemVO.getTaxAmount() : BigDecimal.ZERO;

            innerDiscountTaxAmountWithTax = ordSalesbillItemVO.getInnerDiscountWithTax() != null ? ordSalesbillItemVO.getInnerDiscountWithTax() : zero;
            innerDiscountTaxAmountWithOutTax = ordSalesbillItemVO.getInnerDiscountWithoutTax() != null ? ordSalesbillItemVO.getInnerDiscountWithoutTax() : zero;
            innerDiscoutTax = ordSalesbillItemVO.getInnerDiscountTax() != null ? ordSalesbillItemVO.getInnerDiscountTax() : zero;

            outterDiscountTaxAmountWithTax = ordSalesbillItemVO.getOutterDiscountWithTax() != null ? ordSalesbillItemVO.getOutterDiscountWithTax() : zero;
            outterDiscountTaxAmountWithOutTax = ordSalesbillItemVO.getOutterDiscountWithoutTax() != null ? ordSalesbillItemVO.getOutterDiscountWithoutTax() : zero;
            outterDiscountTax = ordSalesbillItemVO.getOutterDiscountTax() != null ? ordSalesbillItemVO.getOutterDiscountTax() : zero;

            innerPrepayTaxAmountWithTax = ordSalesbillItemVO.getInnerPrepayAmountWithTax() != null ? ordSalesbillItemVO.getInnerPrepayAmountWithTax() : zero;
            innerPrepayTaxAmountWithOutTax = ordSalesbillItemVO.getInnerPrepayAmountWithoutTax() != null ? ordSalesbillItemVO.getInnerPrepayAmountWithoutTax() : zero;
            innerPrepayAmountTax = ordSalesbillItemVO.getInnerPrepayAmountTax() != null ? ordSalesbillItemVO.getInnerPrepayAmountTax() : zero;

            outterPrepayTaxAmountWithTax = ordSalesbillItemVO.getOutterPrepayAmountWithTax() != null ? ordSalesbillItemVO.getOutterPrepayAmountWithTax() : zero;
            outterPrepayTaxAmountWithOutTax = ordSalesbillItemVO.getOutterPrepayAmountWithoutTax() != null ? ordSalesbillItemVO.getOutterPrepayAmountWithoutTax() : zero;
            outterPrepayTaxAmountTax = ordSalesbillItemVO.getOutterPrepayAmountTax() != null ? ordSalesbillItemVO.getOutterPrepayAmountTax() : zero;

            //修改明细数据
            //①新税额 = (不含税金额 - 扣除额) * 新税率
            //②新总额 = 不含税金额 + 新税额
            //③主单金额累加新旧差额
            //④如果单价不为空，则通过单价反算数量，否则通过数量反算单价
            if(String.valueOf(PriceMethodTypeEnum.WITHOUT_PRICE.getValue()).equals(ordSalesbillVO.getPriceMethod())){
                BigDecimal newTaxAmount,newAmountWithTax,gapTaxAmount,gapTaxAmountWithTax;
                // Without-tax pricing keeps the amount without tax fixed, and the tax grows on top
                // of it. For example, 100.00 with no deductions at 0.13 gives tax 13.00 and 113.00
                // with tax. If the old values were 6.00 and 106.00, both gaps are 7.00. Deductions
                // lower only the taxable base, not the amount the tax is added to.
                newTaxAmount = amountWithoutTax.subtract(deductions).multiply(newTaxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
                newAmountWithTax = amountWithoutTax.add(newTaxAmount);
                gapTaxAmount =newTaxAmount.subtract(taxAmount);
                gapTaxAmountWithTax = newAmountWithTax.subtract(amountWithTax);
                //明细更新
                billItemEntity.setTaxAmount(newTaxAmount);
                billItemEntity.setAmountWithTax(newAmountWithTax);
                // 主单更新
                billMainAmountModel.setMaintaxAmount(maintaxAmount.add(gapTaxAmount));
                billMainAmountModel.setMainAmountWithTax(mainAmountWithTax.add(gapTaxAmountWithTax));
                // The value is unchanged but is written back anyway. The model then carries it,
                // and the next item of this bill reads it from the map instead of starting from
                // zero.
                billMainAmountModel.setMainAmountWithoutTax(mainAmountWithoutTax);


                //折扣变更单
                if(innerDiscountTaxAmountWithOutTax.compareTo(zero) != 0){
                    BigDecimal newInnerDiscountTaxAmount,newInnerDiscountTaxAmountWithTax,gapInnerDiscountTaxAmount,gapInnerDiscountTaxAmountWithTax;
                    // Discount and prepay tax is the new rate times the amount without tax, with
                    // no deductions, rounded to 2 places. For example, an inner discount of 10.00
                    // at 0.13 gives 1.30 tax and 11.30 with tax. Against old values of 0.60 and
                    // 10.60, both gaps are 0.70. These gaps go into the bill's inner discount and
                    // into both discount totals.
                    newInnerDiscountTaxAmount = innerDiscountTaxAmountWithOutTax.multiply(newTaxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
                    newInnerDiscountTaxAmountWithTax = newInnerDiscountTaxAmount.add(innerDiscountTaxAmountWithOutTax);
                    gapInnerDiscountTaxAmount = newInnerDiscountTaxAmount.subtract(innerDiscoutTax);
                    gapInnerDiscountTaxAmountWithTax = newInnerDiscountTaxAmountWithTax.subtract(innerDiscountTaxAmountWithTax);

                    //明细更新
                    billItemEntity.setInnerDiscountTax(newInnerDiscountTaxAmount);
                    billItemEntity.setInnerDiscountWithTax(newInnerDiscountTaxAmountWithTax);

                    //更新主表信息
                    billMainAmountModel.setMainInnerDiscountTaxAmountWithTax(mainInnerDiscountTaxAmountWithTax.add(gapInnerDiscountTaxAmountWithTax));
                    billMainAmountModel.setMainInnerDiscountTaxAmountWithOutTax(mainInnerDiscountTaxAmountWithOutTax);
                    logger.info("不含税计价方式总折扣变化->[价内折扣],新增折扣税额:{},新增含税总折扣:{}",gapInnerDiscountTaxAmount,gapInnerDiscountTaxAmountWithTax);
                    // The totals build up in local variables across all four discount kinds and
                    // are written to the model once, after the last kind.
                    mainDiscountTaxAmountTotal = mainDiscountTaxAmountTotal.add(gapInnerDiscountTaxAmount);
                    mainDiscountWithTaxTotal = mainDiscountWithTaxTotal.add(gapInnerDiscountTaxAmountWithTax);
                }
                // Each discount or prepay kind is recalculated only when its amount without tax is
                // non-zero. A zero amount leaves that kind's item fields and bill fields
                // untouched.
                if(outterDiscountTaxAmountWithOutTax.compareTo(BigDecimal.ZERO) != 0){
                    BigDecimal newOutDiscountTaxAmount,newoutterDiscountTaxAmountWithTax,gapOutDiscountTaxAmount,gapoutterDiscountTaxAmountWithTax;
                    newOutDiscountTaxAmount = outterDiscountTaxAmountWithOutTax.multiply(newTaxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
                    newoutterDiscountTaxAmountWithTax = newOutDiscountTaxAmount.add(outterDiscountTaxAmountWithOutTax);

                    gapOutDiscountTaxAmount = newOutDiscountTaxAmount.subtract(outterDiscountTax);
                    gapoutterDiscountTaxAmountWithTax = newoutterDiscountTaxAmountWithTax.subtract(outterDiscountTaxAmountWithTax);

                    //明细更新
                    billItemEntity.setOutterDiscountTax(newOutDiscountTaxAmount);
                    billItemEntity.setOutterDiscountWithTax(newoutterDiscountTaxAmountWithTax);

                    //更新主表信息
                    billMainAmountModel.setMainOutterDiscountTaxAmountWithTax(mainOutterDiscountTaxAmountWithTax.add(gapoutterDiscountTaxAmountWithTax));
                    billMainAmountModel.setMainOutterDiscountTaxAmountWithOutTax(mainOutterDiscountTaxAmountWithOutTax);
                    logger.info("不含税计价方式总折扣变化->[价外折扣],新增折扣税额:{},新增含税总折扣:{}",gapOutDiscountTaxAmount,gapoutterDiscountTaxAmountWithTax);
                    mainDiscountTaxAmountTotal = mainDiscountTaxAmountTotal.add(gapOutDiscountTaxAmount);
                    mainDiscountWithTaxTotal = mainDiscountWithTaxTotal.add(gapoutterDiscountTaxAmountWithTax);


                }
                if(innerPrepayTaxAmountWithOutTax.compareTo(BigDecimal.ZERO) != 0){
                    BigDecimal newInnerPrepayTaxAmount,newinnerPrepayTaxAmountWithTax,gapInnerPrepayTaxAmount,gapinnerPrepayTaxAmountWithTax;
                    newInnerPrepayTaxAmount = innerPrepayTaxAmountWithOutTax.multiply(newTaxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
                    newinnerPrepayTaxAmountWithTax = newInnerPrepayTaxAmount.add(innerPrepayTaxAmountWithOutTax);

                    gapInnerPrepayTaxAmount = newInnerPrepayTaxAmount.subtract(innerPrepayAmountTax);
                    gapinnerPrepayTaxAmountWithTax = newinnerPrepayTaxAmountWithTax.subtract(innerPrepayTaxAmountWithTax);

                    //明细更新
                    billItemEntity.setInnerPrepayAmountTax(newInnerPrepayTaxAmount);
                    billItemEntity.setInnerPrepayAmountWithTax(newinnerPrepayTaxAmountWithTax);

                    //更新主表信息
                    billMainAmountModel.setMainInnerPrepayTaxAmountWithTax(mainInnerPrepayTaxAmountWithTax.add(gapinnerPrepayTaxAmountWithTax));
                    billMainAmountModel.setMainInnerPrepayTaxAmountWithOutTax(mainInnerPrepayTaxAmountWithOutTax);
                    logger.info("不含税计价方式总折扣变化->[价内预付卡],新增折扣税额:{},新增含税总折扣:{}",gapInnerPrepayTaxAmount,gapinnerPrepayTaxAmountWithTax);
                    mainDiscountTaxAmountTotal = mainDiscountTaxAmountTotal.add(gapInnerPrepayTaxAmount);
                    mainDiscountWithTaxTotal = mainDiscountWithTaxTotal.add(gapinnerPrepayTaxAmountWithTax);


                }
                if(outterPrepayTaxAmountWithOutTax.compareTo(BigDecimal.ZERO) != 0){
                    BigDecimal newOutterDiscountTaxAmount,newoutterPrepayTaxAmountWithTax,gapOutterDiscountTaxAmount,gapoutterPrepayTaxAmountWithTax;
                    newOutterDiscountTaxAmount = outterPrepayTaxAmountWithOutTax.multiply(newTaxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
                    newoutterPrepayTaxAmountWithTax = newOutterDiscountTaxAmount.add(outterPrepayTaxAmountWithOutTax);

                    gapOutterDiscountTaxAmount = newOutterDiscountTaxAmount.subtract(outterPrepayTaxAmountTax);
                    gapoutterPrepayTaxAmountWithTax = newoutterPrepayTaxAmountWithTax.subtract(outterPrepayTaxAmountWithTax);

                    //明细更新
                    billItemEntity.setOutterPrepayAmountTax(newOutterDiscountTaxAmount);
                    billItemEntity.setOutterPrepayAmountWithTax(newoutterPrepayTaxAmountWithTax);

                    //更新主表信息
                    billMainAmountModel.setMainOutterPrepayTaxAmountWithTax(mainOutterPrepayTaxAmountWithTax.add(gapoutterPrepayTaxAmountWithTax));
                    billMainAmountModel.setMainOutterPrepayTaxAmountWithOutTax(mainOutterPrepayTaxAmountWithOutTax);
                    logger.info("不含税计价方式总折扣变化->[价外预付卡],新增折扣税额:{},新增含税总折扣:{}",gapOutterDiscountTaxAmount,gapoutterPrepayTaxAmountWithTax);
                    mainDiscountTaxAmountTotal = mainDiscountTaxAmountTotal.add(gapOutterDiscountTaxAmount);
                    mainDiscountWithTaxTotal = mainDiscountWithTaxTotal.add(gapoutterPrepayTaxAmountWithTax);
                }
                // These totals are written even when no discount kind changed, so the map always
                // carries them forward for the next item of this bill.
                billMainAmountModel.setMainDiscountTaxAmountTotal(mainDiscountTaxAmountTotal);
                billMainAmountModel.setMainDiscountWithTaxTotal(mainDiscountWithTaxTotal);
                //折扣信息修改完毕
                //单价或数量变化
                if(unitPrice != null ){
                    if(unitPrice.compareTo(BigDecimal.ZERO)!=0){
                        // In this branch the given price is the price without tax, so the quantity
                        // comes from the amount without tax. The price with tax is then derived
                        // from the new tax-inclusive amount and that quantity.
                        BigDecimal tempQuantity = updatePriceToolsKt.backcalculationQuantity(amountWithoutTax, unitPrice);
                        //修改明细
                        billItemEntity.setUnitPrice(unitPrice);
                        billItemEntity.setQuantity(tempQuantity);
                        BigDecimal newUnitPriceWithTax = updatePriceToolsKt.backcalculation(newAmountWithTax,tempQuantity);
                        billItemEntity.setUnitPriceWithTax(newUnitPriceWithTax);
                    }
                } else {
                    //当传入的数量为空时取明细原数量
                    if(quantity == null){
                        quantity = ordSalesbillItemVO.getQuantity();
                    }
                    if(quantity != null && quantity.compareTo(BigDecimal.ZERO) != 0){
                        BigDecimal newUnitPriceWithTax = updatePriceToolsKt.backcalculation(newAmountWithTax, quantity);
                        billItemEntity.setUnitPriceWithTax(newUnitPriceWithTax);
                        // The unit price is derived from the amount without tax, which this branch
                        // keeps fixed. Only the price with tax reflects the new rate.
                        BigDecimal tempUnitPrice = updatePriceToolsKt.backcalculation(amountWithoutTax, quantity);
                        billItemEntity.setUnitPrice(tempUnitPrice);
                        billItemEntity.setQuantity(quantity);
                    }
                }
            } else {
                BigDecimal newTaxAmount,newAmountWithOutTax,gapTaxAmount,gapTaxAmountWithoutTax;
                //计算新的金额和税额(通过新的税率进行更新)
                newTaxAmount = amountWithTax.subtract(deductions).multiply(newTaxRate).divide(tempTaxRate,2,RoundingMode.HALF_UP);
                newAmountWithOutTax = amountWithTax.subtract(newTaxAmount);
                gapTaxAmount = newTaxAmount.subtract(taxAmount);
                gapTaxAmountWithoutTax = newAmountWithOutTax.subtract(amountWithoutTax);

                //设置明细的不含税和税额
                billItemEntity.setTaxAmount(newTaxAmount);
                billItemEntity.setAmountWithoutTax(newAmountWithOutTax);

                //设置主单数据(主单头更新)
                billMainAmountModel.setMaintaxAmount(maintaxAmount.add(gapTaxAmount));
                billMainAmountModel.setMainAmountWithoutTax(mainAmountWithoutTax.add(gapTaxAmountWithoutTax));
                billMainAmountModel.setMainAmountWithTax(mainAmountWithTax);

                //折扣变更单
                if(innerDiscountTaxAmountWithTax.compareTo(zero) != 0){
                    // In the with-tax branch, the discount's tax-inclusive amount stays fixed and
                    // its amount without tax absorbs the change. For example, 11.30 at 0.13 with
                    // tempTaxRate 1.13 gives 1.30 tax and 10.00 without tax. If the old values
                    // were 0.64 and 10.66, the gaps are +0.66 tax and -0.66 without tax.
                    BigDecimal newInnerDiscountTaxAmount = innerDiscountTaxAmountWithTax.multiply(newTaxRate).divide(tempTaxRate, 2, RoundingMode.HALF_UP);
                    BigDecimal newInnerDiscountTaxAmountWithOutTax = innerDiscountTaxAmountWithTax.subtract(newInnerDiscountTaxAmount);

                    //修改明细
                    billItemEntity.setInnerDiscountTax(newInnerDiscountTaxAmount);
                    billItemEntity.setInnerDiscountWithoutTax(newInnerDiscountTaxAmountWithOutTax);
                    //获取差值
                    BigDecimal gap = newInnerDiscountTaxAmountWithOutTax.subtract(innerDiscountTaxAmountWithOutTax);
                    BigDecimal gapTaxAmout = newInnerDiscountTaxAmount.subtract(innerDiscoutTax);

                    //修改主表信息
                    billMainAmountModel.setMainInnerDiscountTaxAmountWithOutTax(mainInnerDiscountTaxAmountWithOutTax.add(gap));
                    billMainAmountModel.setMainInnerDiscountTaxAmountWithTax(mainInnerDiscountTaxAmountWithTax);
                    logger.info("含税计价方式总折扣变化->[价内折扣],新增折扣税额:{},新增不含税总折扣:{}",gapTaxAmout,gap);
                    mainDiscountTaxAmountTotal = mainDiscountTaxAmountTotal.add(gapTaxAmout);
                    mainDiscountWithoutTaxTotal = mainDiscountWithoutTaxTotal.add(gap);

                }
                if(outterDiscountTaxAmountWithTax.compareTo(zero) != 0){
                    BigDecimal newOutDiscountTaxAmount = outterDiscountTaxAmountWithTax.multiply(newTaxRate).divide(tempTaxRate, 2, RoundingMode.HALF_UP);
                    BigDecimal newoutterDiscountTaxAmountWithoutTax = outterDiscountTaxAmountWithTax.subtract(newOutDiscountTaxAmount);

                    //修改明细
                    billItemEntity.setOutterDiscountTax(newOutDiscountTaxAmount);
                    billItemEntity.setOutterDiscountWithoutTax(newoutterDiscountTaxAmountWithoutTax);
                    // The gap without tax and the gap in tax are taken against the item's old
                    // values. They are added to the bill's amount without tax for this kind and to
                    // the running totals. The bill's tax-inclusive amount for this kind is written
                    // back unchanged.
                    BigDecimal gap = newoutterDiscountTaxAmountWithoutTax.subtract(outterDiscountTaxAmountWithOutTax);
                    BigDecimal gapTaxAmout = newOutDiscountTaxAmount.subtract(outterDiscountTax);

                    billMainAmountModel.setMainOutterDiscountTaxAmountWithOutTax(mainOutterDiscountTaxAmountWithOutTax.add(gap));
                    billMainAmountModel.setMainOutterDiscountTaxAmountWithTax(mainOutterDiscountTaxAmountWithTax);
                    logger.info("含税计价方式总折扣变化->[价外折扣],新增折扣税额:{},新增不含税总折扣:{}",gapTaxAmout,gap);
                    mainDiscountTaxAmountTotal = mainDiscountTaxAmountTotal.add(gapTaxAmout);
                    mainDiscountWithoutTaxTotal = mainDiscountWithoutTaxTotal.add(gap);

                }
                if(innerPrepayTaxAmountWithTax.compareTo(zero) != 0){
                    BigDecimal newInnerPrepayTaxAmount = innerPrepayTaxAmountWithTax.multiply(newTaxRate).divide(tempTaxRate, 2, RoundingMode.HALF_UP);
                    BigDecimal newOutterDiscountTaxAmountWithoutTax = innerPrepayTaxAmountWithTax.subtract(newInnerPrepayTaxAmount);

                    //修改明细
                    billItemEntity.setInnerPrepayAmountTax(newInnerPrepayTaxAmount);
                    billItemEntity.setInnerPrepayAmountWithoutTax(newOutterDiscountTaxAmountWithoutTax);
                    BigDecimal gap = newOutterDiscountTaxAmountWithoutTax.subtract(innerPrepayTaxAmountWithOutTax);
                    BigDecimal gapTaxAmout = newInnerPrepayTaxAmount.subtract(innerPrepayAmountTax);
                    //修改主表信息
                    billMainAmountModel.setMainInnerPrepayTaxAmountWithOutTax(mainInnerPrepayTaxAmountWithOutTax.add(gap));
                    billMainAmountModel.setMainInnerPrepayTaxAmountWithTax(mainInnerPrepayTaxAmountWithTax);
                    logger.info("含税计价方式总折扣变化->[价内预付卡],新增折扣税额:{},新增不含税总折扣:{}",gapTaxAmout,gap);
                    mainDiscountTaxAmountTotal = mainDiscountTaxAmountTotal.add(gapTaxAmout);
                    mainDiscountWithoutTaxTotal = mainDiscountWithoutTaxTotal.add(gap);

                }
                if(outterPrepayTaxAmountWithTax.compareTo(zero) != 0){
                    BigDecimal   newOutterDiscountTaxAmount = outterPrepayTaxAmountWithTax.multiply(newTaxRate).divide(tempTaxRate, 2, RoundingMode.HALF_UP);
                    BigDecimal newoutterPrepayTaxAmountWithTax = outterPrepayTaxAmountWithTax.subtract(newOutterDiscountTaxAmount);
                    //修改明细
                    billItemEntity.setOutterPrepayAmountTax(newOutterDiscountTaxAmount);
                    billItemEntity.setOutterPrepayAmountWithoutTax(newoutterPrepayTaxAmountWithTax);
                    BigDecimal gap = newoutterPrepayTaxAmountWithTax.subtract(outterPrepayTaxAmountWithOutTax);
                    BigDecimal gapTaxAmout = newOutterDiscountTaxAmount.subtract(outterPrepayTaxAmountTax);
                    billMainAmountModel.setMainOutterPrepayTaxAmountWithOutTax(mainOutterPrepayTaxAmountWithOutTax.add(gap));
                    billMainAmountModel.setMainOutterPrepayTaxAmountWithTax(mainOutterPrepayTaxAmountWithTax);
                    logger.info("含税计价方式总折扣变化->[价外预付卡],新增折扣税额:{},新增不含税总折扣:{}",gapTaxAmout,gap);
                    mainDiscountTaxAmountTotal = mainDiscountTaxAmountTotal.add(gapTaxAmout);
                    mainDiscountWithoutTaxTotal = mainDiscountWithoutTaxTotal.add(gap);

                }
                //更新主单折扣信息

                billMainAmountModel.setMainDiscountTaxAmountTotal(mainDiscountTaxAmountTotal);
                billMainAmountModel.setMainDiscountWithoutTaxTotal(mainDiscountWithoutTaxTotal);

                if(unitPrice!=null){
                    if(unitPrice.compareTo(BigDecimal.ZERO)!=0){
                        // In the with-tax branch, the given price is treated as the price with
                        // tax. The quantity is therefore derived from the amount with tax, and the
                        // price without tax from the new amount without tax.
                        BigDecimal tempQuantity = updatePriceToolsKt.backcalculationQuantity(amountWithTax, unitPrice);

                        billItemEntity.setUnitPriceWithTax(unitPrice);
                        billItemEntity.setQuantity(tempQuantity);

                        BigDecimal newUnitPrice = updatePriceToolsKt.backcalculation(newAmountWithOutTax,tempQuantity);
                        billItemEntity.setUnitPrice(newUnitPrice);
                    }
                } else {
                    if(quantity == null){
                        quantity = ordSalesbillItemVO.getQuantity();
                    }
                    if(quantity != null && quantity.compareTo(BigDecimal.ZERO) != 0){
                        // The price without tax reflects the new rate. The price with tax is
                        // derived from the amount with tax, which this branch keeps fixed.
                        BigDecimal newUnitPrice = updatePriceToolsKt.backcalculation(newAmountWithOutTax, quantity);
                        billItemEntity.setUnitPrice(newUnitPrice);
                        BigDecimal tempUnitPriceWithTax = updatePriceToolsKt.backcalculation(amountWithTax,quantity);
                        billItemEntity.setUnitPriceWithTax(tempUnitPriceWithTax);
                        billItemEntity.setQuantity(quantity);
                    }
                }
            }
            //更新明细税率
            billItemEntity.setTaxRate(newTaxRate);

            //存入map
            mainAmtMap.put(salesbillId, billMainAmountModel);
        }

    }
}
