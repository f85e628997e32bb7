/*
 * Recomputes the quantity, unit prices, tax and amounts of a sales bill line after a partial edit,
 * and keeps running bill-level totals of the resulting amount changes. formartAmt turns empty edit
 * strings into null. getCheckBillDetailSet and getCheckBillSet null out each listed field whose
 * edited value equals the stored one, then return the names of the fields still set.
 * supplementPricesAndQuantity reads such a set as the edited fields, validates the edit, fills the
 * derived fields of the entity by the bill's price method, and adds the line's amount deltas into
 * the caller's mainAmtMap, which carries totals from one line to the next.
 */
package com.calnelor.phoenix.bill.core.impl.update;

import com.calnelor.phoenix.bill.client.model.BillItem;
import com.calnelor.phoenix.bill.client.model.BillMain;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.core.impl.BillUpdateServiceImpl;
import com.calnelor.phoenix.bill.core.vo.BillMainAmountModel;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.phoenix.bill.core.utils.ReflectUtil;
import com.calnelor.seller.config.client.model.MsBusinessObjMetadataBean;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cglib.beans.BeanMap;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

/**
 * Holds no state between calls apart from the logger; the accumulated bill totals live in the map
 * the caller passes in.
 */
@Component
public class UpdateBillTools {

    /**
     * The logger category is BillUpdateServiceImpl, so these log lines appear under that class's
     * name.
     */
    private Logger logger = LoggerFactory.getLogger(BillUpdateServiceImpl.class);

    /**
     * Validates the edit in updateDetailItems against the stored line in ordSalesbillDetailVO,
     * copies it onto billItemEntity and derives the fields the user did not give.
     * checkBillDetailSet names the edited fields, and metamap tells whether the amount field is
     * read-only. Failures before the property copy leave billItemEntity untouched, but the
     * rejections inside the price-method branches come after the copy. On success, the bill totals
     * in mainAmtMap are updated only when a branch changed the line's amounts.
     */
    public Response supplementPricesAndQuantity(
            OrdSalesbillDetailVO ordSalesbillDetailVO,
            BillItem updateDetailItems,
            Set checkBillDetailSet,
            OrdSalesbillItemEntity billItemEntity,
            HashMap<Long, BillMainAmountModel> mainAmtMap,
            Map<String, MsBusinessObjMetadataBean> metamap){
        String unitPrice = updateDetailItems.getUnitPrice();
        String unitPriceWithTax = updateDetailItems.getUnitPriceWithTax();
        String quantity = updateDetailItems.getQuantity();
        String amountWithTax = updateDetailItems.getAmountWithTax();
        String amountWithoutTax = updateDetailItems.getAmountWithoutTax();
        BigDecimal originAmountWithoutTax = ordSalesbillDetailVO.getOrdSalesbillItemVO().getAmountWithoutTax();
        BigDecimal originAmountWithTax = ordSalesbillDetailVO.getOrdSalesbillItemVO().getAmountWithTax();
        BigDecimal originTaxRate = ordSalesbillDetailVO.getOrdSalesbillItemVO().getTaxRate();
        BigDecimal originTaxAmount = ordSalesbillDetailVO.getOrdSalesbillItemVO().getTaxAmount();

        BigDecimal originUnitPrice = ordSalesbillDetailVO.getOrdSalesbillItemVO().getUnitPrice();
        BigDecimal originUnitPriceWithTax = ordSalesbillDetailVO.getOrdSalesbillItemVO().getUnitPriceWithTax();
        BigDecimal originQuantity = ordSalesbillDetailVO.getOrdSalesbillItemVO().getQuantity();
        String priceMethod = ordSalesbillDetailVO.getOrdSalesbillVO().getPriceMethod();
        // A null stored deduction counts as zero; an empty edited deduction keeps the stored one,
        // and a non-empty one is parsed as the new value.
        BigDecimal originDeduction = ordSalesbillDetailVO.getOrdSalesbillItemVO().getDeductions() == null ? BigDecimal.ZERO:ordSalesbillDetailVO.getOrdSalesbillItemVO().getDeductions();
        BigDecimal deduction = CommonTools.isEmpty(updateDetailItems.getDeductions()) ? originDeduction:new BigDecimal(updateDetailItems.getDeductions());

        // The metadata bean picked here decides, in the quantity-only and unit-price-only
        // branches, whether the stored amounts are kept and prices or quantity are solved back
        // from them (fieldReadonly 1), or the amounts are recomputed. metamap must hold the key
        // for the bill's price method, because the bean is dereferenced at once.
        String amountWithTax_Key = "amountWithTax#1";
        //默认含税模式
        MsBusinessObjMetadataBean amount_matabean = metamap.get(amountWithTax_Key);
        // priceMethod is parsed as an int here and again below, so a null or non-numeric value
        // throws instead of returning a failed Response.
        if(PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == Integer.parseInt(priceMethod)){
            String amountWithoutTax_Key = "amountWithoutTax#1";
            amount_matabean = metamap.get(amountWithoutTax_Key);
        }
        logger.info("金额是否可修改配置:{}",amount_matabean.getFieldReadonly());
        // A negative original amountWithTax marks a red, negative bill. Blue bills reject negative
        // quantities and red bills reject positive ones. Zero is rejected in both.
        boolean blueFlag = true;
        if(originAmountWithTax.compareTo(BigDecimal.ZERO) < 0){
            blueFlag = false;
        }

        BigDecimal zero = new BigDecimal(0);
        // Only the amount that matches the price method is checked for being numeric; the other
        // amount is not checked here.
        if(PriceMethodTypeEnum.WITH_PRICE.getValue() == Integer.parseInt(priceMethod)
            && Objects.nonNull(amountWithTax) && !CommonTools.isNum(amountWithTax)){
            String msg = "修改的含税金额不为数字类型";
            logger.warn(msg);
            return Response.failed(msg);
        }else if(PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == Integer.parseInt(priceMethod)
                &&  Objects.nonNull(amountWithoutTax) && !CommonTools.isNum(amountWithoutTax)){
            String msg = "修改的含税金额不为数字类型.";
            logger.warn(msg);
            return Response.failed(msg);
        }

        // Unit prices must be numeric and must not be negative, but zero passes both checks: for
        // example, "0" is accepted.
        if(!StringUtils.isEmpty(unitPrice) && !CommonTools.isNum(unitPrice)){
            String msg = "修改的不含税单价不能不是数字 unitPrice: "+unitPrice;
            logger.warn(msg);
            return Response.failed(msg);
        }
        if(!StringUtils.isEmpty(unitPrice) && new BigDecimal(unitPrice).compareTo(zero) < 0){
            String msg = "修改的不含税单价必须是正数unitPrice: "+unitPrice;
            logger.warn(msg);
            return Response.failed(msg);
        }
        if(!StringUtils.isEmpty(unitPriceWithTax) && !CommonTools.isNum(unitPriceWithTax)){
            String msg = "修改的含税单价不能不是数字unitPriceWithTax:"+unitPriceWithTax;
            logger.warn(msg);
            return Response.failed(msg);

        }
        if(!StringUtils.isEmpty(unitPriceWithTax) && new BigDecimal(unitPriceWithTax).compareTo(zero) < 0){
            String msg = "修改的含税单价必须是正数 unitPriceWithTax:"+unitPriceWithTax;
            logger.warn(msg);
            return Response.failed(msg);
        }
        if(!StringUtils.isEmpty(quantity) && !CommonTools.isNum(quantity)){
            String msg = "修改的数量不能不是数字 quantity:"+quantity;
            logger.warn(msg);
            return Response.failed(msg);

        }

        // On a blue bill, "-2" fails here. On a red bill, "2" fails in the next check. "0" passes
        // both sign checks and is caught by the zero test after them.
        if(!StringUtils.isEmpty(quantity) && new BigDecimal(quantity).compareTo(zero) < 0 && blueFlag){
            String msg = "修改的数量必须是正数quantity:"+quantity;
            logger.warn(msg);
            return Response.failed(msg);
        }
        if(!blueFlag && quantity != null){
            if(new BigDecimal(quantity).compareTo(zero) > 0){
                String msg = "红字单据,修改的数量必须是负数quantity:"+quantity;
                logger.warn(msg);
                return Response.failed(msg);
            }
        }
        if(!StringUtils.isEmpty(quantity) && new BigDecimal(quantity).compareTo(zero) == 0){
            String msg = "修改的数量不能为零quantity:"+quantity;
            logger.warn(msg);
            return Response.failed(msg);
        }
        // A stored quantity of zero marks an amount-only line, so any edit to the quantity or to
        // either unit price is refused and only the amounts may change.
        if(originQuantity != null && originQuantity.compareTo(BigDecimal.ZERO) == 0) {
            if ((checkBillDetailSet.contains("quantity") || checkBillDetailSet.contains("unitPrice") || checkBillDetailSet.contains("unitPriceWithTax"))) {
                return Response.failed("无数量无单价的单子只能修改金额，不能修改单价和数量");
            }
        }

        // The edit is copied first, and the branches below then overwrite the derived fields. The
        // deduction is set explicitly with the resolved BigDecimal.
        BeanUtils.copyProperties(updateDetailItems, billItemEntity);
        billItemEntity.setDeductions(deduction);
        // Set only on branches that change the line's amounts. The read-only-amount branches leave
        // it false, so the bill totals stay as they are.
        boolean updateMainflag = false;

        logger.info("修改单价数量金额模型：{}", JsonUtils.writeObjectToFastJson(checkBillDetailSet));
        // With-tax pricing: the amount with tax and the unit price with tax are the inputs.
        // Editing the amount without tax or the unit price rejects the whole edit. The case is
        // chosen by which of amountWithTax, quantity and unitPriceWithTax were edited, in that
        // order.
        if(PriceMethodTypeEnum.WITH_PRICE.getValue() == Integer.parseInt(ordSalesbillDetailVO.getOrdSalesbillVO().getPriceMethod())){

            if(!checkBillDetailSet.contains("amountWithoutTax") && !checkBillDetailSet.contains("unitPrice")){
                if(checkBillDetailSet.contains("amountWithTax")){
                    updateMainflag = true;
                    BigDecimal firmAmountWithTax = new BigDecimal(amountWithTax);
                    // The tax is taken out of the tax-inclusive amount after the deduction: tax =
                    // (amountWithTax - deduction) * rate / (1 + rate), to 2 places. For example,
                    // 113.00 at rate 0.13 with no deduction gives 14.69 / 1.13 = 13.00 tax and
                    // 100.00 without tax. With a deduction of 13.00 it gives 11.50 tax and 101.50
                    // without tax.
                    BigDecimal newTaxAmout = firmAmountWithTax.subtract(deduction).multiply(originTaxRate).divide(BigDecimal.ONE.add(originTaxRate),2, BigDecimal.ROUND_HALF_UP);
                    BigDecimal newAmountWithoutTax = firmAmountWithTax.subtract(newTaxAmout);
                    billItemEntity.setAmountWithoutTax(newAmountWithoutTax);
                    billItemEntity.setTaxAmount(newTaxAmout);

                    // Quantity and unit prices are derived only for lines with a non-zero stored
                    // quantity; amount-only lines just take the new amounts.
                    if(originQuantity != null && BigDecimal.ZERO.compareTo(originQuantity) != 0){
                        if(!checkBillDetailSet.contains("quantity") && !checkBillDetailSet.contains("unitPriceWithTax")){
                            // The quantity is re-derived from the new amount and the stored unit
                            // price with tax, to 6 places. For example, 113.00 / 11.30 =
                            // 10.000000.
                            BigDecimal tempQuantity = firmAmountWithTax.divide(originUnitPriceWithTax,6,BigDecimal.ROUND_HALF_UP);
                            String tempQuantityStr = tempQuantity.toPlainString();
                            // This is the number of fraction digits, which is 6, because the
                            // division above fixes the scale at 6.
                            int count = tempQuantityStr.length() - (tempQuantityStr.indexOf(".") + 1);
                            BigDecimal newQuantity = BigDecimal.ONE;
                            //逐位截短数量的小数，寻找能还原不含税金额的数量
                            for(int i=1;i<count; i++){
                                // Each pass drops one more trailing digit: "10.00000", then
                                // "10.0000", and so on. The loop keeps the first candidate whose
                                // product with the stored unit price without tax, rounded to 2
                                // places, equals the new amount without tax. With a unit price of
                                // 10, the first candidate already gives 100.00 and is taken.
                                String checkQuantity = tempQuantityStr.substring(0,tempQuantityStr.length() - i);
                                newQuantity = new BigDecimal(checkQuantity);
                                BigDecimal newAmount = newQuantity.multiply(originUnitPrice).setScale(2, BigDecimal.ROUND_HALF_UP);
                                if(newAmountWithoutTax.compareTo(newAmount) == 0){
                                    billItemEntity.setQuantity(newQuantity);
                                    break;
                                }
                            }
                            // No shortened quantity reproduced the amount, so the full 6-place
                            // quantity is kept and the unit price without tax is solved from it to
                            // 15 places.
                            if(billItemEntity.getQuantity() == null){
                                BigDecimal tempUnitPrice =  newAmountWithoutTax.divide(tempQuantity,15, BigDecimal.ROUND_HALF_UP);
                                billItemEntity.setUnitPrice(tempUnitPrice);
                                billItemEntity.setQuantity(tempQuantity);
                            }

                        }else if(!checkBillDetailSet.contains("quantity") && checkBillDetailSet.contains("unitPriceWithTax")){
                            // When the unit price with tax is also edited, the quantity follows
                            // from amount / price, and the unit price without tax from the net
                            // amount over that quantity.
                            BigDecimal tempQuantity = firmAmountWithTax.divide(new BigDecimal(unitPriceWithTax),6,BigDecimal.ROUND_HALF_UP);
                            billItemEntity.setQuantity(tempQuantity);
                            BigDecimal tempUnitprice =  billItemEntity.getAmountWithoutTax().divide(billItemEntity.getQuantity(),15,BigDecimal.ROUND_HALF_UP);
                            billItemEntity.setUnitPrice(tempUnitprice);
                        }else if(checkBillDetailSet.contains("quantity") && !checkBillDetailSet.contains("unitPriceWithTax")){
                            // When the quantity is also edited, both unit prices are the amounts
                            // divided by it to 15 places. For example, 113.00 / 4 gives 28.25 with
                            // tax and 100.00 / 4 gives 25 without tax.
                            BigDecimal tempUnitPriceWithTax = firmAmountWithTax.divide(new BigDecimal(quantity),15,BigDecimal.ROUND_HALF_UP);
                            BigDecimal tempUnitPrice = newAmountWithoutTax.divide(new BigDecimal(quantity),15,BigDecimal.ROUND_HALF_UP);
                            billItemEntity.setUnitPrice(tempUnitPrice);
                            billItemEntity.setUnitPriceWithTax(tempUnitPriceWithTax);
                        }else if(checkBillDetailSet.contains("quantity") && checkBillDetailSet.contains("unitPriceWithTax")){
                            // Amount, price and quantity together over-determine the line, so this
                            // combination is refused.
                            return Response.failed( "计价方式为含税,含税金额，含税单价，数量不能同时修改");
                        }
                    }
                }else if(checkBillDetailSet.contains("quantity")){

                    if(checkBillDetailSet.contains("unitPriceWithTax")){
                        updateMainflag = true;
                        // The amount is price times quantity, rounded to 2 places, and the tax is
                        // split out as above. For example, 11.30 * 3 = 33.90, the tax is 3.90 and
                        // the net amount is 30.00, so the unit price without tax is 10 to 15
                        // places.
                        BigDecimal  tempAmountWithTax = (new BigDecimal(unitPriceWithTax).multiply(new BigDecimal(quantity))).setScale(2,BigDecimal.ROUND_HALF_UP);
                        BigDecimal newTaxAmout = tempAmountWithTax.subtract(deduction).multiply(originTaxRate).divide(BigDecimal.ONE.add(originTaxRate),2,BigDecimal.ROUND_HALF_UP);
                        BigDecimal newAmountWithoutTax = tempAmountWithTax.subtract(newTaxAmout);
                        billItemEntity.setAmountWithoutTax(tempAmountWithTax.subtract(newTaxAmout));
                        billItemEntity.setTaxAmount(newTaxAmout);
                        billItemEntity.setAmountWithTax(tempAmountWithTax);

                        BigDecimal tempUnitprice =  newAmountWithoutTax.divide(new BigDecimal(quantity),15,BigDecimal.ROUND_HALF_UP);

                        billItemEntity.setUnitPrice(tempUnitprice);

                    }else {

                        // Read-only amount: both stored amounts stay as they are, and only the two
                        // unit prices are re-solved for the new quantity.
                        if(amount_matabean.getFieldReadonly().intValue() == 1){
                            BigDecimal tempUnitPriceWithTax = originAmountWithTax.divide(new BigDecimal(quantity),15,BigDecimal.ROUND_HALF_UP);
                            BigDecimal tempUnitPrice = originAmountWithoutTax.divide(new BigDecimal(quantity),15,BigDecimal.ROUND_HALF_UP);
                            billItemEntity.setUnitPrice(tempUnitPrice);
                            billItemEntity.setUnitPriceWithTax(tempUnitPriceWithTax);
                        }else{
                            updateMainflag = true;
                            // The mode 4 is BigDecimal.ROUND_HALF_UP. The amount is rebuilt from
                            // the new quantity and the stored unit price with tax, then split into
                            // tax and net as above.
                            BigDecimal tempAmountWithTax = new BigDecimal(quantity).multiply(originUnitPriceWithTax).setScale(2,4);
                            BigDecimal tempTaxAmount = tempAmountWithTax.subtract(deduction).multiply(originTaxRate).divide(BigDecimal.ONE.add(originTaxRate),2, RoundingMode.HALF_UP);
                            BigDecimal tempAmountWithoutTax = tempAmountWithTax.subtract(tempTaxAmount);
                            BigDecimal unitprice = tempAmountWithoutTax.divide(new BigDecimal(quantity),15,BigDecimal.ROUND_HALF_UP);
                            billItemEntity.setUnitPrice(unitprice);
                            billItemEntity.setAmountWithoutTax(tempAmountWithoutTax);
                            billItemEntity.setAmountWithTax(tempAmountWithTax);
                            billItemEntity.setTaxAmount(tempTaxAmount);
                        }

                    }

                }else{
                    // Only the unit price with tax was edited. A read-only amount keeps both
                    // amounts and solves the quantity to 6 places. Otherwise the stored quantity
                    // times the new price gives the amount. When none of the three fields was
                    // edited, nothing is derived.
                    if(checkBillDetailSet.contains("unitPriceWithTax")){
                        if(amount_matabean.getFieldReadonly().intValue() == 1){
                            BigDecimal tempQuantity = originAmountWithTax.divide(new BigDecimal(unitPriceWithTax),6,BigDecimal.ROUND_HALF_UP);
                            BigDecimal tempUnitPrice =  originAmountWithoutTax.divide(tempQuantity,15,BigDecimal.ROUND_HALF_UP);
                            billItemEntity.setUnitPrice(tempUnitPrice);
                            billItemEntity.setQuantity(tempQuantity);
                        }else{
                            updateMainflag = true;
                            BigDecimal tempAmountWithTax = originQuantity.multiply(new BigDecimal(unitPriceWithTax)).setScale(2,BigDecimal.ROUND_HALF_UP);
                            BigDecimal tempTaxAmount = tempAmountWithTax.subtract(deduction).multiply(originTaxRate).divide(BigDecimal.ONE.add(originTaxRate),2, RoundingMode.HALF_UP);
                            BigDecimal tempAmountWithoutTax = tempAmountWithTax.subtract(tempTaxAmount);
                            BigDecimal unitprice = tempAmountWithoutTax.divide(originQuantity,15,BigDecimal.ROUND_HALF_UP);
                            billItemEntity.setUnitPrice(unitprice);
                            billItemEntity.setAmountWithoutTax(tempAmountWithoutTax);
                            billItemEntity.setAmountWithTax(tempAmountWithTax);
                            billItemEntity.setTaxAmount(tempTaxAmount);
                        }

                    }
                }
            }else{
                return Response.failed( "计价方式含税,不含税金额和不含税单价 不允许修改");
            }

        }else{
            // Without-tax pricing mirrors the branch above with the net amount and the net unit
            // price as inputs. Editing the amount with tax or the unit price with tax rejects the
            // edit.
            if(!checkBillDetailSet.contains("amountWithTax") && !checkBillDetailSet.contains("unitPriceWithTax")){
                if(checkBillDetailSet.contains("amountWithoutTax")){
                    updateMainflag = true;
                    BigDecimal firmAmountWithoutTax = new BigDecimal(amountWithoutTax);
                    // The tax is added on top of the net amount: tax = (amountWithoutTax -
                    // deduction) * rate, to 2 places. For example, 100.00 at 0.13 gives 13.00 and
                    // 113.00 with tax, and with a deduction of 10.00 it gives 11.70 and 111.70.
                    BigDecimal tempTaxAmout = firmAmountWithoutTax.subtract(deduction).multiply(originTaxRate).setScale(2,BigDecimal.ROUND_HALF_UP);
                    billItemEntity.setAmountWithTax(tempTaxAmout.add(firmAmountWithoutTax));
                    billItemEntity.setTaxAmount(tempTaxAmout);

                    if(originQuantity != null && BigDecimal.ZERO.compareTo(originQuantity) != 0) {
                        if(!checkBillDetailSet.contains("quantity") && !checkBillDetailSet.contains("unitPrice")){
                            // Only the quantity is re-derived here, from the new net amount over
                            // the stored net unit price, to 6 places. The unit price with tax is
                            // not recomputed in this case.
                            BigDecimal tempQuqantity = firmAmountWithoutTax.divide(originUnitPrice,6,BigDecimal.ROUND_HALF_UP);
                            billItemEntity.setQuantity(tempQuqantity);
                        }else if(!checkBillDetailSet.contains("quantity") && checkBillDetailSet.contains("unitPrice")){
                            BigDecimal tempQuantity = firmAmountWithoutTax.divide(new BigDecimal(unitPrice),6,BigDecimal.ROUND_HALF_UP);
                            // In this case and the quantity-edit case below, the unit price with
                            // tax is rounded to 2 places, whereas the other branches use 15.
                            BigDecimal unitpriceWithTax = billItemEntity.getAmountWithTax().divide(tempQuantity, 2, BigDecimal.ROUND_HALF_UP);
                            billItemEntity.setQuantity(tempQuantity);
                            billItemEntity.setUnitPriceWithTax(unitpriceWithTax);
                        }else if(checkBillDetailSet.contains("quantity") && !checkBillDetailSet.contains("unitPrice")){
                            BigDecimal tempUnitprice = firmAmountWithoutTax.divide(new BigDecimal(quantity),6,BigDecimal.ROUND_HALF_UP);
                            billItemEntity.setUnitPrice(tempUnitprice);
                            BigDecimal unitpriceWithTax = billItemEntity.getAmountWithTax().divide(new BigDecimal(quantity), 2, BigDecimal.ROUND_HALF_UP);
                            billItemEntity.setUnitPriceWithTax(unitpriceWithTax);
                        }else if(checkBillDetailSet.contains("quantity") && checkBillDetailSet.contains("unitPrice")){
                            // Net amount, net unit price and quantity together over-determine the
                            // line, so this combination is refused.
                            return Response.failed( "计价方式为不含税,不含税金额，不含税单价，数量不能同时修改");
                        }
                    }
                }else if(checkBillDetailSet.contains("quantity")){

                    if(checkBillDetailSet.contains("unitPrice")){
                        updateMainflag = true;
                        // The net amount is the new price times the new quantity, rounded to 2
                        // places. For example, 10 * 3 = 30.00 gives 3.90 tax at 0.13, 33.90 with
                        // tax, and 11.30 as the unit price with tax.
                        BigDecimal firmAmountWithoutTax = (new BigDecimal(unitPrice).multiply(new BigDecimal(quantity))).setScale(2,BigDecimal.ROUND_HALF_UP);
                        BigDecimal tempTaxAmout = firmAmountWithoutTax.subtract(deduction).multiply(originTaxRate).setScale(2,BigDecimal.ROUND_HALF_UP);
                        billItemEntity.setAmountWithTax(tempTaxAmout.add(firmAmountWithoutTax));
                        billItemEntity.setTaxAmount(tempTaxAmout);
                        billItemEntity.setAmountWithoutTax(firmAmountWithoutTax);
                        BigDecimal unitpriceWithTax = billItemEntity.getAmountWithTax().divide(new BigDecimal(quantity),15, RoundingMode.HALF_UP);
                        billItemEntity.setUnitPriceWithTax(unitpriceWithTax);
                    }else {
                        // Read-only amount: the stored amounts are kept and only the unit prices
                        // are re-solved for the new quantity.
                        if(amount_matabean.getFieldReadonly().intValue() == 1){
                            BigDecimal tempUnitprice = originAmountWithoutTax.divide(new BigDecimal(quantity),15,BigDecimal.ROUND_HALF_UP);
                            BigDecimal tempUnitpriceWithTax  = originAmountWithTax.divide(new BigDecimal(quantity),15,BigDecimal.ROUND_HALF_UP);
                            billItemEntity.setUnitPrice(tempUnitprice);
                            billItemEntity.setUnitPriceWithTax(tempUnitpriceWithTax);
                        }else {
                            updateMainflag = true;
                            BigDecimal tempAmountWithoutTax = (new BigDecimal(quantity).multiply(originUnitPrice)).setScale(2, BigDecimal.ROUND_HALF_UP);
                            BigDecimal tempTaxAmount = tempAmountWithoutTax.subtract(deduction).multiply(originTaxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
                            BigDecimal tempAmountWithTax = tempAmountWithoutTax.add(tempTaxAmount);
                            BigDecimal tempUnitPriceWithTax = tempAmountWithTax.divide(new BigDecimal(quantity),15,BigDecimal.ROUND_HALF_UP);
                            billItemEntity.setUnitPriceWithTax(tempUnitPriceWithTax);
                            billItemEntity.setAmountWithoutTax(tempAmountWithoutTax);
                            billItemEntity.setAmountWithTax(tempAmountWithTax);
                            billItemEntity.setTaxAmount(tempTaxAmount);
                        }
                    }

                }else{
                    if(checkBillDetailSet.contains("unitPrice")){
                        // Read-only amount: the quantity is solved from the stored net amount over
                        // the new net price, to 6 places, and the unit price with tax follows from
                        // it.
                        if(amount_matabean.getFieldReadonly().intValue() == 1){
                            BigDecimal tempQuantity = originAmountWithoutTax.divide(new BigDecimal(unitPrice),6,BigDecimal.ROUND_HALF_UP);
                            BigDecimal unitpriceWithTax = originAmountWithTax.divide(tempQuantity,15,BigDecimal.ROUND_HALF_UP);
                            billItemEntity.setQuantity(tempQuantity);
                            billItemEntity.setUnitPriceWithTax(unitpriceWithTax);
                        }else {
                            updateMainflag = true;
                            //计算税额
                            BigDecimal tempAmountWithoutTax = (originQuantity.multiply(new BigDecimal(unitPrice))).setScale(2,BigDecimal.ROUND_HALF_UP);
                            BigDecimal tempTaxAmount = tempAmountWithoutTax.subtract(deduction).multiply(originTaxRate).setScale(2,BigDecimal.ROUND_HALF_UP);
                            //计算含税金额
                            BigDecimal tempAmountWithTax = tempAmountWithoutTax.add(tempTaxAmount);
                            //计算含税单价，并设置，不含税单价为用户输入的不动
                            BigDecimal tempUnitPriceWithTax = tempAmountWithTax.divide(originQuantity,15,RoundingMode.HALF_UP);
                            billItemEntity.setUnitPriceWithTax(tempUnitPriceWithTax);
                            billItemEntity.setAmountWithoutTax(tempAmountWithoutTax);
                            billItemEntity.setAmountWithTax(tempAmountWithTax);
                            billItemEntity.setTaxAmount(tempTaxAmount);
                        }
                    }

                }

            }else {
                return Response.failed( "计价方式不含税,含税金额和含税单价 不允许修改");
            }

        }

        // From here on, the line's changes are rolled up into the bill totals for this line's
        // salesbill id.
        OrdSalesbillVO ordSalesbillVO = ordSalesbillDetailVO.getOrdSalesbillVO();
        OrdSalesbillItemVO ordSalesbillItemVO = ordSalesbillDetailVO.getOrdSalesbillItemVO();
        long salesbillId = ordSalesbillItemVO.getSalesbillId();

        BillMainAmountModel billMainAmountModel = mainAmtMap.get(salesbillId);
        BigDecimal mainAmountWithoutTax;
        BigDecimal mainAmountWithTax ;
        BigDecimal maintaxAmount;
        // For the first line of a bill, the running totals start from the bill's stored amounts,
        // with a null tax counted as zero. Later lines of the same bill continue from the totals
        // already in the map. A new model enters the map only if this line changed its amounts.
        if(!mainAmtMap.containsKey(salesbillId)){
            billMainAmountModel = new BillMainAmountModel();
            billMainAmountModel.setPriceMethod(ordSalesbillVO.getPriceMethod());
            mainAmountWithoutTax = ordSalesbillVO.getAmountWithoutTax();
            mainAmountWithTax = ordSalesbillVO.getAmountWithTax();
            maintaxAmount = ordSalesbillVO.getTaxAmount() != null ? ordSalesbillVO.getTaxAmount() : BigDecimal.ZERO;
        }else{
            mainAmountWithoutTax = billMainAmountModel.getMainAmountWithoutTax()!= null ? billMainAmountModel.getMainAmountWithoutTax() : zero;
            mainAmountWithTax = billMainAmountModel.getMainAmountWithTax() != null ? billMainAmountModel.getMainAmountWithTax() : zero;
            maintaxAmount = billMainAmountModel.getMaintaxAmount() != null ? billMainAmountModel.getMaintaxAmount() : zero;
        }
        if(updateMainflag){
            // Each delta is the new line value minus the stored one. For example, a line moving
            // from 113.00 to 56.50 with tax adds -56.50, so a bill total of 226.00 becomes 169.50.
            BigDecimal gapTaxAmount = billItemEntity.getTaxAmount().subtract(originTaxAmount);
            BigDecimal gapTaxAmountWithTax = billItemEntity.getAmountWithTax().subtract(originAmountWithTax);
            BigDecimal gapTaxAmountWithoutTax = billItemEntity.getAmountWithoutTax().subtract(originAmountWithoutTax);
            billMainAmountModel.setMaintaxAmount(maintaxAmount.add(gapTaxAmount));
            billMainAmountModel.setMainAmountWithTax(mainAmountWithTax.add(gapTaxAmountWithTax));
            billMainAmountModel.setMainAmountWithoutTax(mainAmountWithoutTax.add(gapTaxAmountWithoutTax));
            mainAmtMap.put(salesbillId,billMainAmountModel);
        }

        // Success: billItemEntity now holds the merged edit and any derived fields.
        return Response.ok("补全结束");
    }

    /**
     * Turns each empty amount, price and quantity string into null in place and returns the same
     * object. Deductions are not touched.
     */
    public BillItem formartAmt(BillItem updateDetailItems){

        if(CommonTools.isEmpty(updateDetailItems.getAmountWithoutTax())){
            updateDetailItems.setAmountWithoutTax(null);
        }
        if(CommonTools.isEmpty(updateDetailItems.getTaxAmount())){
            updateDetailItems.setTaxAmount(null);
        }
        if(CommonTools.isEmpty(updateDetailItems.getAmountWithTax())){
            updateDetailItems.setAmountWithTax(null);
        }
        if(CommonTools.isEmpty(updateDetailItems.getUnitPrice())){
            updateDetailItems.setUnitPrice(null);
        }
        if(CommonTools.isEmpty(updateDetailItems.getUnitPriceWithTax())){
            updateDetailItems.setUnitPriceWithTax(null);
        }
        if(CommonTools.isEmpty(updateDetailItems.getQuantity())){
            updateDetailItems.setQuantity(null);
        }
        return updateDetailItems;
    }

    /**
     * Filters out no-op edits. Each listed field is read from the stored item and from the edit
     * through BeanMap. If the stored value is a BigDecimal, the edited string is parsed and
     * compared numerically, so "10" matches a stored 10.00 and that edit field is set to null.
     * String values must match exactly. The result is rebuilt from the non-blank fields of
     * updateDetailItems rather than filtered from the input set. An empty input set is returned as
     * it is, with nothing nulled.
     */
    public Set<String> getCheckBillDetailSet(OrdSalesbillDetailVO ordSalesbillDetailVO, BillItem updateDetailItems, Set<String> checkBillDetailSet){
        Set<String> fields;
        if(checkBillDetailSet.size()>0){
            OrdSalesbillItemVO ordSalesbillItemVO = ordSalesbillDetailVO.getOrdSalesbillItemVO();
            BeanMap originBeanMap = BeanMap.create(ordSalesbillItemVO);
            BeanMap curBeanMap = BeanMap.create(updateDetailItems);
            for(String field :checkBillDetailSet){
                Object o = originBeanMap.get(field);
                String origin = String.valueOf(o);
                if(!CommonTools.isEmpty(String.valueOf(o))){
                    if(o instanceof BigDecimal){
                        BigDecimal bigDecimalOringin = new BigDecimal(origin);
                        // For a listed BigDecimal field, the edit must carry a numeric value,
                        // since the edited value is turned into a string and parsed here.
                        BigDecimal bigDecimalCurent = new BigDecimal(String.valueOf(curBeanMap.get(field)));
                        if(bigDecimalOringin.compareTo(bigDecimalCurent)==0){
                            Class fieldType = ReflectUtil.getFieldType(updateDetailItems, field);
                            ReflectUtil.setValueNull(updateDetailItems, updateDetailItems.getClass(), field, fieldType);
                        }
                    }else if(o instanceof String){
                        if(origin.equals(curBeanMap.get(field))){
                            Class fieldType = ReflectUtil.getFieldType(updateDetailItems, field);
                            ReflectUtil.setValueNull(updateDetailItems, updateDetailItems.getClass(), field, fieldType);
                        }
                    }
                }

            }
            fields = ReflectUtil.getNotBlankFieldsInfo(updateDetailItems);
        }else{
            fields = checkBillDetailSet;
        }

        return fields;
    }

    /**
     * Applies the same no-op filtering to bill-header fields, comparing BillMain against the
     * stored OrdSalesbillVO and nulling fields on billmain that did not change. The result holds
     * the non-blank fields left on billmain, and an empty input set comes back unchanged.
     */
    public Set<String> getCheckBillSet(OrdSalesbillDetailVO ordSalesbillDetailVO, BillMain billmain, Set<String> checkBillSet){
        Set<String> fields;
        if(checkBillSet.size()>0){
            OrdSalesbillVO ordSalesbillVO = ordSalesbillDetailVO.getOrdSalesbillVO();
            BeanMap originBeanMap = BeanMap.create(ordSalesbillVO);
            BeanMap curBeanMap = BeanMap.create(billmain);
            for(String field :checkBillSet){
                Object o = originBeanMap.get(field);
                String origin = String.valueOf(o);
                if(!CommonTools.isEmpty(String.valueOf(o))){
                    if(o instanceof BigDecimal){
                        BigDecimal bigDecimalOringin = new BigDecimal(origin);
                        BigDecimal bigDecimalCurent = new BigDecimal(String.valueOf(curBeanMap.get(field)));
                        if(bigDecimalOringin.compareTo(bigDecimalCurent)==0){
                            Class fieldType = ReflectUtil.getFieldType(billmain, field);
                            ReflectUtil.setValueNull(billmain, billmain.getClass(), field, fieldType);
                        }
                    }else if(o instanceof String){
                        if(origin.equals(curBeanMap.get(field))){
                            Class fieldType = ReflectUtil.getFieldType(billmain, field);
                            ReflectUtil.setValueNull(billmain, billmain.getClass(), field, fieldType);
                        }
                    }
                }

            }
            fields = ReflectUtil.getNotBlankFieldsInfo(billmain);
        }else{
            fields = checkBillSet;
        }

        return fields;
    }
}
