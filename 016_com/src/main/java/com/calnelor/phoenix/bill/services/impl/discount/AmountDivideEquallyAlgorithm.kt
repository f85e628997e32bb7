/*
 * Spreads a sales bill header's amount and its inner and outer discounts over the bill's item
 * lines in proportion to each line's net amount, meaning the amount less both discounts. Each
 * share is rounded to two places, and the last line gets whatever is left, so the shares add back
 * to the header figure. divideEqually runs the full path: calPriceMethodAmount rebuilds item
 * amounts from the ext16 text, getExtAmount adds the value of the item field named by ext, and the
 * with-tax or without-tax routine writes the shares and clears the fields of the other tax basis.
 * shardByAmountWithTax and shardByAmountWithoutTax split only the two discounts, and sumDiscount
 * totals item discounts back onto the header. Every routine changes the passed entities in place
 * and reports failures as an Either left message, except the per-item checks on the divideEqually
 * path, which throw.
 */
package com.calnelor.phoenix.bill.services.impl.discount

import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum
import com.calnelor.phoenix.bill.core.utils.ReflectUtil
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity

import io.vavr.control.Either

import java.math.BigDecimal
import java.math.RoundingMode

import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.springframework.stereotype.Component

/**
 * 提金额分摊
 * 有几个商品行分摊几个，提金额需为小数或整数
 * 最后一个分摊： 提金额-其他已分摊的提金额 = 本行需分摊的提金额
 * 计算： 提金额*本行的净额金额/所有行的总净额金额
 */
@Component
class AmountDivideEquallyAlgorithm {
    
    /**
     * Logger named after the runtime class. The remainder-spreading routines log their inputs and
     * shares through it, and getExtAmount logs a field value that will not parse.
     */
    private val log: Logger = LoggerFactory.getLogger(this::class.java)

    /**
     * Entry point for the full split. ext names an item field whose value is added to every item
     * before splitting, and an empty string skips that step. Returns right(true) on success and
     * left(message) when validation fails. An unsupported price method is reported only after
     * calPriceMethodAmount has already rewritten the item amounts.
     */
    fun divideEqually(items: List<OrdSalesbillInterfaceItemEntity>, main: OrdSalesbillInterfaceEntity, ext: String):Either<String,Boolean>{
        // Must run first. It fills each item's amount from ext16 when ext16 is given, and both
        // routines below divide by totals built from those amounts.
        val either = calPriceMethodAmount(items, main.priceMethod)
        if (either.isLeft ) return either
        // Compares the header's raw priceMethod number with the value of each enum constant.
        return when (main.priceMethod) {
            PriceMethodTypeEnum.WITHOUT_PRICE.value -> executeWithoutTax(main, items, ext)
            PriceMethodTypeEnum.WITH_PRICE.value -> executeWithTax(main, items, ext)
            else -> Either.left("不支持的计价方式")
        }
    }

    /**
     * Each item's share is its with-tax net divided by the with-tax net of all items. The header
     * with-tax amount and both with-tax discounts are each multiplied by that share. Failing
     * totals return a left. The per-item checks call error(), which throws IllegalStateException,
     * and the items before the failing one have already been rewritten.
     */
    private fun executeWithTax(main: OrdSalesbillInterfaceEntity, items: List<OrdSalesbillInterfaceItemEntity>, ext: String): Either<String, Boolean>{
        //从提价字段获取本次提价补提前折扣
        val amountItems = items.map { b ->
            getExtAmount(ext, b, main.priceMethod)
            // map returns the same item objects, so amountItems and items share instances and
            // getExtAmount's changes show through both. Its return value is not used here.
            b
        }
        //明细含税金额和
        val totalAmount = amountItems.fold(BigDecimal.ZERO){acc, b -> acc.add(b.amountWithTax.nullToZero())}
        //明细价内折扣金额和
        val totalInnerAmount = amountItems.fold(BigDecimal.ZERO){acc,b -> acc.add(b.innerDiscountWithTax.nullToZero())}
        //明细价外折扣金额和
        val totalOuterAmount = amountItems.fold(BigDecimal.ZERO){acc,b -> acc.add(b.outterDiscountWithTax.nullToZero())}
        //异常校验：明细折扣金额之和不能大于明细的金额
        if(totalAmount.abs() < (totalInnerAmount.abs().add(totalOuterAmount.abs()))){
            // Rejects totals whose absolute discounts exceed the absolute amount. For example,
            // amount 100.00 with inner 70.00 and outer -40.00 fails, because 110.00 > 100.00.
            return Either.left("明细价内折扣金额和${totalInnerAmount}明细价外折扣金额之和${totalOuterAmount}大于明细含税金额之和${totalAmount}")
        }
        //分摊差额=含税金额和-价内折扣金额和-价外折扣金额之和
        val diff = totalAmount.subtract(totalInnerAmount).subtract(totalOuterAmount)
        //异常校验：差额作为除数，明细总净额不能为0
        if(diff.compareTo(BigDecimal.ZERO) == 0){
            // diff divides every item's share, so a zero net stops here. An empty list also ends
            // here, because all three folds then stay at zero.
            return Either.left("明细价内折扣金额和${totalInnerAmount}明细价外折扣金额之和${totalOuterAmount}明细含税金额之和${totalAmount},计价方式为含税， 明细总净额为零")
        }
        //差额需要一个字段一个字段进行分摊，所以先备份需要分摊的差额
        val patchAmount = main.amountWithTax
        val patchInnerAmount = main.innerDiscountWithTax
        val patchOuterAmount = main.outterDiscountWithTax
        // Running totals of the shares written to non-last items. The last item receives the
        // header value minus these totals.
        var patchAmountTotal = BigDecimal.ZERO
        var patchInnerAmountTotal = BigDecimal.ZERO
        var patchOuterAmountTotal = BigDecimal.ZERO
        // Loops by index so that the last item can be told apart.
        amountItems.indices.forEach{ i ->
            val b = amountItems[i]
            // The share comes from the item's values before its fields are overwritten below, and
            // each item overwrites only its own fields. Later items therefore still see their
            // original nets. Scale 15 keeps the share precise until the results are rounded to two
            // places.
            val divide = b.amountWithTax.nullToZero()
                .subtract(b.innerDiscountWithTax.nullToZero())
                .subtract(b.outterDiscountWithTax.nullToZero())
                .divide(diff, 15, RoundingMode.HALF_UP)
            //明细价内折扣金额*含税金额 不能小于 0
            val amountWithTaxInnerDiscount = b.amountWithTax.nullToZero().multiply(b.innerDiscountWithTax.nullToZero())
            // The product is below zero when the amount and the inner discount have opposite
            // signs. A zero on either side passes.
            if(amountWithTaxInnerDiscount < BigDecimal.ZERO){
                error("明细[${b.salesbillIntefaceId}]价外折扣金额*含税金额小于 0")
            }
            //明细价外折扣不含税金额*不含税金额 不能小于 0
            val amountWithTaxOuterDiscount = b.amountWithoutTax.nullToZero().multiply(b.outterDiscountWithoutTax.nullToZero())
            if(amountWithTaxOuterDiscount < BigDecimal.ZERO){
                error("明细[${b.salesbillIntefaceId}]价内折扣金额*含税金额小于 0")
            }

            //折扣金额校验，折扣金额不能大于总额
            if(b.amountWithTax.abs() < (b.innerDiscountWithTax.nullToZero().abs().add(b.outterDiscountWithTax.nullToZero().abs()))){
                // The same absolute-value bound as the totals check, applied to one item, but it
                // throws instead of returning a left.
                error("明细[${b.salesbillIntefaceId}]折扣金额大于含税金额")
            }
            // The last item takes the remainder, so all rounding differences land on it. Example:
            // 100.00 over three equal nets gives a share of 0.333333333333333, so the first two
            // items get 33.33 each and the last gets 100.00 − 66.66 = 33.34.
            if(i == amountItems.size - 1){
                // A header field is split only when it is non-null. Otherwise the item keeps its
                // current value for that field.
                if(main.amountWithTax != null){
                    b.amountWithTax = patchAmount.subtract(patchAmountTotal)
                    //分摊后明细金额为0时，将明细金额改为0.01
                    if(b.amountWithTax.compareTo(BigDecimal.ZERO) == 0){
                        // A remainder of exactly zero is replaced by 0.01, so the item never
                        // carries a zero amount.
                        b.amountWithTax = BigDecimal("0.01")
                    }
                }
                if(main.innerDiscountWithTax != null){
                    b.innerDiscountWithTax = patchInnerAmount.subtract(patchInnerAmountTotal)
                }
                if(main.outterDiscountWithTax != null){
                    b.outterDiscountWithTax = patchOuterAmount.subtract(patchOuterAmountTotal)
                }
            }else{
                if(main.amountWithTax != null){
                    // Rounds HALF_UP to two places. For example, 10.00 × 0.125 stays 1.25, and
                    // 10.00 × 0.1255 = 1.255 becomes 1.26.
                    b.amountWithTax = patchAmount.multiply(divide).setScale(2, RoundingMode.HALF_UP)
                    if(b.amountWithTax.compareTo(BigDecimal.ZERO) == 0){
                        b.amountWithTax = BigDecimal("0.01")
                    }
                    // The running total records the amount after any 0.01 bump, so the last item's
                    // remainder accounts for the bump.
                    patchAmountTotal = patchAmountTotal.add(b.amountWithTax)
                }
                if(main.innerDiscountWithTax != null){
                    b.innerDiscountWithTax = patchInnerAmount.multiply(divide).setScale(2, RoundingMode.HALF_UP)
                    patchInnerAmountTotal =  patchInnerAmountTotal.add(b.innerDiscountWithTax)
                }
                if(main.outterDiscountWithTax != null){
                    b.outterDiscountWithTax = patchOuterAmount.multiply(divide).setScale(2, RoundingMode.HALF_UP)
                    patchOuterAmountTotal = patchOuterAmountTotal.add(b.outterDiscountWithTax)
                }
            }


            // Only the with-tax side survives on each item. The without-tax amount, the tax and
            // the without-tax and tax parts of both discounts are cleared.
            b.amountWithoutTax = null
            b.taxAmount = null
            b.innerDiscountWithoutTax = null
            b.outterDiscountWithoutTax = null
            b.innerDiscountTax = null
            b.outterDiscountTax = null
        }
        return Either.right(true)
    }

    /**
     * Accepts an optional leading minus, then digits, then an optional fraction with at least one
     * digit. "-12.50" and "7" match, while "1.", ".5", "+3" and "1e3" do not. It guards the
     * BigDecimal(String) parse in calPriceMethodAmount.
     */
    val regex = "^-?\\d+(\\.\\d+)?$".toRegex()
    /**
     * 校验明细提折后金额字段并据此计算明细金额
     */
    private fun calPriceMethodAmount(items: List<OrdSalesbillInterfaceItemEntity>, priceMethod: Int):Either<String, Boolean>{
        // Items are handled in order, and the first failure returns at once. Any item before it
        // has already had its amount rewritten.
        items.forEach { b ->
            //校验提折后不含税字段
            b.ext16?.let {
                // forEach and let are inline, so this return leaves calPriceMethodAmount itself
                // and not just the lambda.
                if(!regex.matches(it)){
                    return Either.left("明细[${b.salesbillItemNo}]折后不含税金额不是小数或整数")
                }
            }
            // priceMethod 0 is checked against the without-tax fields. Any other number uses the
            // with-tax fields, including values that divideEqually later rejects.
            if(priceMethod == 0){
                // Exactly one of the item amount and ext16 must be present. Both set, or both
                // missing, gives a left.
                if(b.amountWithoutTax != null && b.ext16 != null){
                    return Either.left("单价计价方式不含税，明细[${b.salesbillItemNo}]不含税金额和折后不含税金额不可同时存在")
                }
                if(b.amountWithoutTax == null && b.ext16 == null){
                    return Either.left("单价计价方式不含税，明细[${b.salesbillItemNo}]不含税金额和折后不含税金额不可同时为空")
                }
                //对提折后不含税字段做处理
                if(b.ext16 != null){
                    // ext16 holds the amount after discounts, so the amount before discounts is
                    // rebuilt by adding both discounts back. For example, ext16 "90.00" with inner
                    // 6.00 and outer 4.00 gives 100.00. A null discount counts as zero.
                    b.amountWithoutTax = BigDecimal(b.ext16).add(b.innerDiscountWithoutTax ?: BigDecimal.ZERO).add(b.outterDiscountWithoutTax ?: BigDecimal.ZERO)
                }
            }else{
                if(b.amountWithTax != null && b.ext16 != null){
                    return Either.left("单价计价方式含税，明细[${b.salesbillItemNo}]含税金额和折后含税金额不可同时存在")
                }
                if(b.amountWithTax == null && b.ext16 == null){
                    return Either.left("单价计价方式含税，明细[${b.salesbillItemNo}]含税金额和折后含税金额不可同时为空")
                }
                if(b.ext16 != null){
                    // The same rebuild on the with-tax side: ext16 plus the with-tax inner and
                    // outer discounts.
                    b.amountWithTax = BigDecimal(b.ext16).add(b.innerDiscountWithTax ?: BigDecimal.ZERO).add(b.outterDiscountWithTax ?: BigDecimal.ZERO)
                }
            }
        }
        return Either.right(true)
    }

    /**
     * Adds diff to the items' with-tax amounts in proportion to each item's net over total, then
     * re-derives tax, without-tax amount and unit prices. It then spreads the header inner
     * discount, and after that the header outer discount. In each pass the last item takes the
     * remainder.
     */
    private fun diffToItemAmountWithTax(items: List<OrdSalesbillInterfaceItemEntity>,
                                        diff: BigDecimal,
                                        main: OrdSalesbillInterfaceEntity,
                                        total: BigDecimal,
                                        discountSum: Triple<BigDecimal, BigDecimal, BigDecimal>){
        log.info("diffToItemAmountTax-billNo:${main.salesbillNo},total:$total,diff:$diff,priceMethod:${main.priceMethod},diffInner:${main.innerDiscountWithTax},diffOuter:${main.outterDiscountWithTax}")
        // Running sums of what non-last items have received: one for the amount and one for each
        // discount.
        var sumDivide = BigDecimal.ZERO
        var sumDivideInner = BigDecimal.ZERO
        var sumDivideOuter = BigDecimal.ZERO
        // fromValue turns the header's priceMethod number into the enum that the discount helpers
        // switch on.
        val priceMethod = PriceMethodTypeEnum.fromValue(main.priceMethod)
        // mapIndexed is used only for its side effects, and the mapped list is discarded.
        items.mapIndexed { index, b ->
            val divideAmount = if(index == items.size - 1){
                diff.subtract(sumDivide)
            }else{
                // divide(total, HALF_EVEN) keeps the product's scale, and setScale then rounds to
                // two places HALF_UP. A total of zero makes divide throw ArithmeticException.
                val amount = diff.multiply(b.amountWithTax.subtract(b.innerDiscountWithTax ?: BigDecimal.ZERO).subtract(b.outterDiscountWithTax ?: BigDecimal.ZERO)).divide(total, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_UP)
                sumDivide = sumDivide.add(amount)
                amount
            }
            log.info("分摊明细金额${b.salesbillIntefaceId}-${b.salesbillIntefaceItemId}:$divideAmount")
            // The share is added onto the existing amount, and tax is then taken back out at two
            // places. Example: 113.00 at rate 0.13 gives 113.00 × 0.13 / 1.13 = 13.00 tax and
            // 100.00 without tax.
            b.amountWithTax = b.amountWithTax.add(divideAmount)
            //含税反算不含税
            b.taxAmount = b.amountWithTax.multiply(b.taxRate).divide(b.taxRate.add(BigDecimal.ONE), 2, RoundingMode.HALF_UP)
            b.amountWithoutTax = b.amountWithTax.subtract(b.taxAmount)
            // Unit prices are refreshed at 15 places only when quantity is non-null. A zero
            // quantity makes divide throw ArithmeticException.
            b.quantity?.let{q ->
                b.unitPrice = b.amountWithoutTax.divide(q, 15, RoundingMode.HALF_UP)
                b.unitPriceWithTax = b.amountWithTax.divide(q, 15, RoundingMode.HALF_UP)
            }
        }
        // Totals are taken again because the amounts just changed. Only the first slot of
        // discountSumByAmount, the new with-tax net, is read by splitDiscount.
        val (totalAmount, totalInnerAmount, totalOuterAmount) = getPeAmount(items, OrdSalesbillInterfaceItemEntity::getAmountWithTax, OrdSalesbillInterfaceItemEntity::getInnerDiscountWithTax, OrdSalesbillInterfaceItemEntity::getOutterDiscountWithTax, null, main.priceMethod)
        val discountSumByAmount = Triple(totalAmount.subtract(totalInnerAmount).subtract(totalOuterAmount), BigDecimal.ZERO, BigDecimal.ZERO)
        // Inner-discount pass. Non-last items get header inner × item net / total net through
        // splitDiscount, and their shares build up in sumDivideInner for the last item.
        items.mapIndexed { index, b ->
            if(index == items.size - 1){
                setLastOneDiscount(main, priceMethod, b, sumDivideInner, null, discountSum)
            }else{
                // Passing null for the outer amount makes splitDiscount leave the outer discount
                // alone in this pass.
                splitDiscount(priceMethod, diff.abs(), discountSumByAmount, b, main.innerDiscountWithTax, null).first?.let {
                    sumDivideInner = sumDivideInner.add(it)
                }
            }
        }
        // The net is re-summed because the inner pass has just rewritten the inner discounts. The
        // outer shares are weighted by nets that include those new values.
        val (totalAmountByInner, totalInnerAmountByInner, totalOuterAmountByInner) = getPeAmount(items, OrdSalesbillInterfaceItemEntity::getAmountWithTax, OrdSalesbillInterfaceItemEntity::getInnerDiscountWithTax, OrdSalesbillInterfaceItemEntity::getOutterDiscountWithTax, null, main.priceMethod)
        val discountSumByInner = Triple(totalAmountByInner.subtract(totalInnerAmountByInner).subtract(totalOuterAmountByInner), BigDecimal.ZERO, BigDecimal.ZERO)
        // The outer pass is built like the inner pass. It must run second so that its weights
        // reflect the inner discounts already written.
        items.mapIndexed { index, b ->
            if(index == items.size - 1){
                setLastOneDiscount(main, priceMethod, b, null, sumDivideOuter, discountSum)
            }else{
                splitDiscount(priceMethod, diff.abs(), discountSumByInner, b, null, main.outterDiscountWithTax).second?.let {
                    sumDivideOuter = sumDivideOuter.add(it)
                }
            }
        }
    }



    /**
     * 返回抬头金额与明细金额之差，以及明细净额、价内折扣和、价外折扣和
     */
    private fun getSumItemAmount(
        main: OrdSalesbillInterfaceEntity,
        items: List<OrdSalesbillInterfaceItemEntity>,
        getInnerDiscount: (OrdSalesbillInterfaceEntity)->BigDecimal?,
        getOuterDiscount: (OrdSalesbillInterfaceEntity)->BigDecimal?,
        getAmount: (OrdSalesbillInterfaceEntity)->BigDecimal?,
        getItemInnerDiscount: (OrdSalesbillInterfaceItemEntity)->BigDecimal?,
        getItemOuterDiscount: (OrdSalesbillInterfaceItemEntity)->BigDecimal?,
        getItemAmount: (OrdSalesbillInterfaceItemEntity)->BigDecimal?,
        ext: String
    ): Pair<BigDecimal, Triple<BigDecimal, BigDecimal, BigDecimal>>{
        //提金额和
        val totalInnerExt = getInnerDiscount(main)
        // The header values come from the passed getters, so one routine serves either tax basis.
        val totalOuterExt = getOuterDiscount(main)
        val totalExt = getAmount(main)
        // getExtAmount adds the ext field value into each item, so every item total below already
        // includes it.
        val amountItems = items.map { b ->
            getExtAmount(ext, b, main.priceMethod)
            b
        }
        // The item amount and both discount sums come from the item getters, and a null counts as
        // zero.
        val (totalAmount, totalInnerAmount, totalOuterAmount) = getPeAmount(amountItems, getItemAmount, getItemInnerDiscount, getItemOuterDiscount, ext, main.priceMethod)

        // Net = amount sum − inner sum − outer sum.
        val amount = totalAmount.subtract(totalInnerAmount).subtract(totalOuterAmount)

        var diff = BigDecimal.ZERO
        // diff stays zero when the header amount getter returns null. Otherwise it is the header
        // figure minus the item total; for example, a header of 500.00 over items summing to
        // 480.00 leaves 20.00.
        if(totalExt != null){
            val (totalItemAmount, _, _) = getPeAmount(items, getItemAmount, getItemInnerDiscount, getItemOuterDiscount, null, main.priceMethod)
            diff = totalExt.subtract(totalItemAmount)
        }
        // Returns the header-to-items difference, together with the item net and the two discount
        // sums.
        return Pair(diff, Triple(amount, totalInnerAmount, totalOuterAmount))
    }

    /**
     * 汇总明细金额、价内折扣金额和价外折扣金额
     */
    private fun getPeAmount(amountItems: List<OrdSalesbillInterfaceItemEntity>, getItemAmount: (OrdSalesbillInterfaceItemEntity) -> BigDecimal?, getItemInnerDiscount: (OrdSalesbillInterfaceItemEntity) -> BigDecimal?,
                            getItemOuterDiscount: (OrdSalesbillInterfaceItemEntity) -> BigDecimal?, ext: String?, priceMethod: Int): Triple<BigDecimal, BigDecimal, BigDecimal> {
        //明细含提金额和
        val totalAmount = amountItems.fold(BigDecimal.ZERO){acc, b -> acc.add(getItemAmount(b) ?: BigDecimal.ZERO) }
        //明细价内折扣金额和
        val totalInnerAmount = amountItems.fold(BigDecimal.ZERO){acc,b -> acc.add(getItemInnerDiscount(b) ?: BigDecimal.ZERO)}
        //明细价外折扣金额和
        val totalOuterAmount = amountItems.fold(BigDecimal.ZERO){acc,b -> acc.add(getItemOuterDiscount(b) ?: BigDecimal.ZERO)}
        // Each getter's null counts as zero, and an empty list gives three zeros.
        return Triple(totalAmount, totalInnerAmount, totalOuterAmount)
    }

    /**
     * Adds the value of the item field named by ext to the item's amount on the side chosen by
     * priceMethod, and returns that value. Callers rely on this side effect. A null or empty ext,
     * or a null field value, returns zero and leaves the item unchanged.
     */
    private fun getExtAmount(ext: String?, b: OrdSalesbillInterfaceItemEntity, priceMethod: Int): BigDecimal {
        //如果没有指定提金额字段，则直接返回0
        if(ext.isNullOrEmpty()) return BigDecimal.ZERO
        // A null field value skips the whole block. Otherwise the value's toString text is parsed
        // as a BigDecimal.
        return ReflectUtil.getValueByField(b, ext)?.let {
            try {
                BigDecimal(it.toString()).also { amount ->
                    if (priceMethod == 0) {
                        // After the value is added to the without-tax amount, the tax, the
                        // with-tax amount and both unit prices are cleared, so the with-tax side
                        // has to be derived again later.
                        b.amountWithoutTax = b.amountWithoutTax.add(amount)
                        //将提价金额进行分摊后,税金和含税金额设置为null
                        b.taxAmount = null
                        b.amountWithTax = null
                        //将提金额分摊后,重置单价
                        b.unitPrice = null
                        b.unitPriceWithTax = null
                    } else {
                        b.amountWithTax = b.amountWithTax.add(amount)
                        //将提价金额进行分摊后,税金和不含税金额设置为null
                        b.taxAmount = null
                        b.amountWithoutTax = null
                        //将提金额分摊后,重置单价
                        b.unitPrice = null
                        b.unitPriceWithTax = null
                    }
                }
            } catch (e: Exception) {
                // The catch wraps the whole block. Any exception thrown while parsing or adding is
                // logged and rethrown as this IllegalArgumentException, which divideEqually does
                // not turn into a left.
                log.error("提价字段非金额字段:${it}", e)
                throw IllegalArgumentException("提价字段非金额字段:${it}")
            }
        }?: BigDecimal.ZERO
    }

    /**
     * Follows executeWithTax step by step, with every with-tax field swapped for its without-tax
     * counterpart. Shares come from without-tax nets. Afterwards the with-tax amount, the tax and
     * the with-tax and tax discount parts are cleared.
     */
    private fun executeWithoutTax(main: OrdSalesbillInterfaceEntity, items: kotlin.collections.List<OrdSalesbillInterfaceItemEntity>, ext: String): Either<String, Boolean> {
        //从提金额字段获取本次提价补提前折扣
        val amountItems = items.map { b ->
            getExtAmount(ext, b, main.priceMethod)
            b
        }
        //明细不含税金额和
        val totalAmount = amountItems.fold(BigDecimal.ZERO){acc, b -> acc.add(b.amountWithoutTax.nullToZero())}
        //明细价内折扣不含税金额和
        val totalInnerAmount = amountItems.fold(BigDecimal.ZERO){acc,b -> acc.add(b.innerDiscountWithoutTax.nullToZero())}
        //明细价外折扣不含税金额和
        val totalOuterAmount = amountItems.fold(BigDecimal.ZERO){acc,b -> acc.add(b.outterDiscountWithoutTax.nullToZero())}
        //异常校验：明细折扣金额之和不能大于明细的金额
        if(totalAmount.abs() < (totalInnerAmount.abs().add(totalOuterAmount.abs()))){
            return Either.left("价内折扣金额和${totalInnerAmount}价外折扣金额之和${totalOuterAmount}大于含税金额${totalAmount}")
        }
        //分摊差额=不含税金额和-价内折扣金额和-价外折扣金额之和
        val diff = totalAmount.subtract(totalInnerAmount).subtract(totalOuterAmount)
        //异常校验：差额作为除数，明细总净额不能为0
        if(diff.compareTo(BigDecimal.ZERO) == 0){
            // Ends here when the net is zero, including when the item list is empty, because diff
            // divides each share.
            return Either.left("价内折扣金额和${totalInnerAmount}价外折扣金额之和${totalOuterAmount}含税金额${totalAmount},计价方式为含税，总净额为零")
        }
        //差额需要一个字段一个字段进行分摊，所以先备份需要分摊的差额
        val patchAmount = main.amountWithoutTax
        val patchInnerAmount = main.innerDiscountWithoutTax
        val patchOuterAmount = main.outterDiscountWithoutTax
        var patchAmountTotal = BigDecimal.ZERO
        var patchInnerAmountTotal = BigDecimal.ZERO
        var patchOuterAmountTotal = BigDecimal.ZERO
        // The per-item checks throw through error(), after the earlier items have been rewritten.
        amountItems.indices.forEach{ i ->
            val b = amountItems[i]
            // Share = item without-tax net / total net, read before the item's own fields change.
            // Example: nets 30.00 and 70.00 give shares 0.3 and 0.7, so a header amount of 200.00
            // becomes 60.00, then 200.00 − 60.00 = 140.00.
            val divide = b.amountWithoutTax.nullToZero()
                .subtract(b.innerDiscountWithoutTax.nullToZero())
                .subtract(b.outterDiscountWithoutTax.nullToZero())
                .divide(diff, 15, RoundingMode.HALF_UP)
            //明细价内折扣金额*不含税金额 不能小于 0
            val amountWithoutTaxInnerDiscount = b.amountWithoutTax.nullToZero().multiply(b.innerDiscountWithoutTax.nullToZero())
            // If the amount and the discount have opposite signs, the product is negative and the
            // split stops with an exception.
            if(amountWithoutTaxInnerDiscount < BigDecimal.ZERO){
                error("明细[${b.salesbillIntefaceId}]价外折扣金额*不含税金额小于 0")
            }
            //明细价外折扣金额*不含税金额 不能小于 0
            val amountWithoutTaxOuterDiscount = b.amountWithoutTax.nullToZero().multiply(b.outterDiscountWithoutTax.nullToZero())
            if(amountWithoutTaxOuterDiscount < BigDecimal.ZERO){
                error("明细[${b.salesbillIntefaceId}]价内折扣金额*不含税金额小于 0")
            }

            //折扣金额校验，折扣金额不能大于总额
            if(b.amountWithoutTax.abs() < (b.innerDiscountWithoutTax.nullToZero().abs().add(b.outterDiscountWithoutTax.nullToZero().abs()))){
                error("明细[${b.salesbillIntefaceId}]折扣金额大于含税金额")
            }
            // The last item takes the remainder, and a zero amount is replaced by 0.01.
            if(i == amountItems.size - 1){
                if(main.amountWithoutTax != null){
                    b.amountWithoutTax = patchAmount.subtract(patchAmountTotal)
                    //分摊后明细金额为0时，将明细金额改为0.01
                    if(b.amountWithoutTax.compareTo(BigDecimal.ZERO) == 0){
                        b.amountWithoutTax = BigDecimal("0.01")
                    }
                }
                if(main.innerDiscountWithoutTax != null){
                    b.innerDiscountWithoutTax = patchInnerAmount.subtract(patchInnerAmountTotal)
                }
                if(main.outterDiscountWithoutTax != null){
                    b.outterDiscountWithoutTax = patchOuterAmount.subtract(patchOuterAmountTotal)
                }
            }else{
                if(main.amountWithoutTax != null){
                    b.amountWithoutTax = patchAmount.multiply(divide).setScale(2, RoundingMode.HALF_UP)
                    if(b.amountWithoutTax.compareTo(BigDecimal.ZERO) == 0){
                        b.amountWithoutTax = BigDecimal("0.01")
                    }
                    // The bumped value is added to the running total, so the last item compensates
                    // for it.
                    patchAmountTotal = patchAmountTotal.add(b.amountWithoutTax)
                }
                if(main.innerDiscountWithoutTax != null){
                    b.innerDiscountWithoutTax = patchInnerAmount.multiply(divide).setScale(2, RoundingMode.HALF_UP)
                    patchInnerAmountTotal =  patchInnerAmountTotal.add(b.innerDiscountWithoutTax)
                }
                if(main.outterDiscountWithoutTax != null){
                    b.outterDiscountWithoutTax = patchOuterAmount.multiply(divide).setScale(2, RoundingMode.HALF_UP)
                    patchOuterAmountTotal = patchOuterAmountTotal.add(b.outterDiscountWithoutTax)
                }
            }
            // Only the without-tax side survives.
            b.amountWithTax = null
            b.taxAmount = null
            b.innerDiscountWithTax = null
            b.outterDiscountWithTax = null
            b.innerDiscountTax = null
            b.outterDiscountTax = null
        }
        return Either.right(true)
    }

    /**
     * 提金额到不含税金额字段
     */
    private fun diffToItemAmountWithout(items: List<OrdSalesbillInterfaceItemEntity>, diff: BigDecimal, main: OrdSalesbillInterfaceEntity, total: BigDecimal, discountSum: Triple<BigDecimal, BigDecimal, BigDecimal>) {
        // Adds diff to amountWithoutTax. Tax is then computed forward from that amount rather than
        // backed out of a with-tax figure, and the inner and outer discounts follow in two passes.
        log.info("diffToItemAmountTax-billNo:${main.salesbillNo},total:$total,diff:$diff,priceMethod:${main.priceMethod},diffInner:${main.innerDiscountWithoutTax},diffOuter:${main.outterDiscountWithoutTax}")
        var sumDivide = BigDecimal.ZERO
        var sumDivideInner = BigDecimal.ZERO
        var sumDivideOuter = BigDecimal.ZERO
        val priceMethod = PriceMethodTypeEnum.fromValue(main.priceMethod)
        items.mapIndexed { index, b ->
            val divideAmount = if(index == items.size - 1){
                // The last item gets diff minus what the earlier items received. Example: 10.00
                // over nets in the ratio 1:2 gives 3.33 to the first item and 6.67 to the last.
                diff.subtract(sumDivide)
            }else{
                //分摊金额=提金额*本行净额/总额
                val amount = diff.multiply(
                    b.amountWithoutTax.subtract(b.innerDiscountWithoutTax ?: BigDecimal.ZERO)
                        .subtract(b.outterDiscountWithoutTax ?: BigDecimal.ZERO)
                ).divide(total, 2, RoundingMode.HALF_UP)
                // Here the division itself rounds to two places HALF_UP, so there is a single
                // rounding step.
                sumDivide = sumDivide.add(amount)
                amount
            }
            log.info("分摊明细金额${b.salesbillIntefaceId}-${b.salesbillIntefaceItemId}:$divideAmount")
            b.amountWithoutTax = b.amountWithoutTax.add(divideAmount)
            b.taxAmount = b.amountWithoutTax.multiply(b.taxRate)
            // Tax = amount × rate, with the tax itself not
            // rounded. Example: 100.00 × 0.13 = 13.0000, giving a with-tax amount of 113.0000.
            b.amountWithTax = b.amountWithoutTax.add(b.taxAmount)
            // Unit prices are refreshed only when quantity is non-null. A zero quantity throws
            // ArithmeticException.
            b.quantity?.let{q ->
                b.unitPrice = b.amountWithoutTax.divide(q, 15, RoundingMode.HALF_UP)
                b.unitPriceWithTax = b.amountWithTax.divide(q, 15, RoundingMode.HALF_UP)
            }
        }
        // Re-summed after the amounts changed. The first slot weights the inner pass.
        val (totalAmount, totalInnerAmount, totalOuterAmount) = getPeAmount(items, OrdSalesbillInterfaceItemEntity::getAmountWithoutTax, OrdSalesbillInterfaceItemEntity::getInnerDiscountWithoutTax, OrdSalesbillInterfaceItemEntity::getOutterDiscountWithoutTax, null, main.priceMethod)
        val discountSumByAmount = Triple(totalAmount.subtract(totalInnerAmount).subtract(totalOuterAmount), BigDecimal.ZERO, BigDecimal.ZERO)
        items.mapIndexed { index, b ->
            if(index == items.size - 1){
                setLastOneDiscount(main, priceMethod, b, sumDivideInner, null, discountSum)
            }else{
                splitDiscount(priceMethod, diff.abs(), discountSumByAmount, b, main.innerDiscountWithoutTax, null).first?.let {
                    sumDivideInner = sumDivideInner.add(it)
                }
            }
        }
        // Re-summed after the inner pass, so the outer weights include the new inner discounts.
        val (totalAmountByInner, totalInnerAmountByInner, totalOuterAmountByInner) = getPeAmount(items, OrdSalesbillInterfaceItemEntity::getAmountWithoutTax, OrdSalesbillInterfaceItemEntity::getInnerDiscountWithoutTax, OrdSalesbillInterfaceItemEntity::getOutterDiscountWithoutTax, null, main.priceMethod)
        val discountSumByInner = Triple(totalAmountByInner.subtract(totalInnerAmountByInner).subtract(totalOuterAmountByInner), BigDecimal.ZERO, BigDecimal.ZERO)
        items.mapIndexed { index, b ->
            if(index == items.size - 1){
                setLastOneDiscount(main, priceMethod, b, null, sumDivideOuter, discountSum)
            }else{
                splitDiscount(priceMethod, diff.abs(), discountSumByInner, b, null, main.outterDiscountWithoutTax).second?.let {
                    sumDivideOuter = sumDivideOuter.add(it)
                }
            }
        }
    }

    /**
     * Gives the last item the header discount minus the shares already handed out.
     * calDiscountByCover then splits it into without-tax, tax and with-tax parts, replacing the
     * item's values. A null sum skips that discount kind, so callers pass only one of the two per
     * call. A null header discount leaves the item unchanged.
     */
    private fun setLastOneDiscount(main: OrdSalesbillInterfaceEntity, priceMethod: PriceMethodTypeEnum, b: OrdSalesbillInterfaceItemEntity, sumDivideInner: BigDecimal?, sumDivideOuter: BigDecimal?, discountSum: Triple<BigDecimal, BigDecimal, BigDecimal>) {
        sumDivideInner?.let {
            // The without-tax header field is the source for WITHOUT_PRICE, and the with-tax field
            // otherwise. Example: a header inner discount of 9.00 with earlier shares 3.00 and
            // 3.00 leaves 3.00 for the last item.
            val lastInnerDiscount = if(priceMethod ==  PriceMethodTypeEnum.WITHOUT_PRICE){
                main.innerDiscountWithoutTax
            }else{
                main.innerDiscountWithTax
            }
            lastInnerDiscount?.let { it1 ->
                calDiscountByCover(
                    priceMethod,
                    it1.subtract(sumDivideInner),
                    b.taxRate
                ).let { (innerWithoutTax, innerTax, innerWithTax) ->
                    b.innerDiscountWithTax = innerWithTax
                    b.innerDiscountTax = innerTax
                    b.innerDiscountWithoutTax = innerWithoutTax
                }
            }
        }
        // Outer counterpart, reading the header outer discount on the same basis.
        sumDivideOuter?.let {
            val lastOuterDiscount = if(priceMethod ==  PriceMethodTypeEnum.WITHOUT_PRICE){
                main.outterDiscountWithoutTax
            }else{
                main.outterDiscountWithTax
            }
            lastOuterDiscount?.let { it1 ->
                calDiscountByCover(
                    priceMethod,
                    it1.subtract(sumDivideOuter),
                    b.taxRate
                ).let { (outerWithoutTax, outerTax, outerWithTax) ->
                    b.outterDiscountWithTax = outerWithTax
                    b.outterDiscountTax = outerTax
                    b.outterDiscountWithoutTax = outerWithoutTax
                }
            }
        }

    }

    /**
     * Runs setDiscountWithoutTax for the inner discount, the outer discount or both. It passes
     * lambdas that read and write the matching three item fields. It returns the two-place shares
     * written, with null in a slot whose amount was null. Only the first slot of discountSum is
     * used, as the total net.
     */
    private fun splitDiscount(
        priceMethod: PriceMethodTypeEnum,
        diff: BigDecimal,
        discountSum: Triple<BigDecimal, BigDecimal, BigDecimal>,
        b: OrdSalesbillInterfaceItemEntity,
        splitInnerDiscountAmount: BigDecimal?,
        splitOuterDiscountAmount: BigDecimal?
    ): Pair<BigDecimal?, BigDecimal?> {
        // A null inner amount skips the call entirely, so the item's inner fields stay as they
        // are.
        val inner = splitInnerDiscountAmount?.let {
            setDiscountWithoutTax(priceMethod, diff, discountSum.first, it, b,
                { entity -> entity.innerDiscountWithoutTax }, { entity -> entity.innerDiscountWithTax }, { entity -> entity.innerDiscountTax },
                { entity, value -> entity.innerDiscountWithoutTax = value }, { entity, value -> entity.innerDiscountTax = value }, { entity, value -> entity.innerDiscountWithTax = value }
            )
        }
        val outer = splitOuterDiscountAmount?.let {
            setDiscountWithoutTax(priceMethod, diff, discountSum.first, it, b,
                { entity -> entity.outterDiscountWithoutTax }, { entity -> entity.outterDiscountWithTax }, { entity -> entity.outterDiscountTax },
                { entity, value -> entity.outterDiscountWithoutTax = value }, { entity, value -> entity.outterDiscountTax = value }, { entity, value -> entity.outterDiscountWithTax = value }
            )
        }
        return Pair(inner, outer)
    }

    /**
     * 按明细净额占比分摊折扣金额，并将分摊结果设置到明细上
     */
    fun setDiscountWithoutTax(
        priceMethod: PriceMethodTypeEnum,
        diff: BigDecimal,
        total: BigDecimal,
        divideDiscount: BigDecimal?,
        item: OrdSalesbillInterfaceItemEntity,
        getDiscountAmountWithoutTax: (OrdSalesbillInterfaceItemEntity)->BigDecimal?,
        getDiscountAmountWithTax: (OrdSalesbillInterfaceItemEntity)->BigDecimal?,
        getDiscountTaxAmount: (OrdSalesbillInterfaceItemEntity)->BigDecimal?,
        setDiscountWithOutTax: (OrdSalesbillInterfaceItemEntity, BigDecimal)-> Unit,
        setDiscountTax: (OrdSalesbillInterfaceItemEntity, BigDecimal)-> Unit,
        setDiscountWithTax: (OrdSalesbillInterfaceItemEntity, BigDecimal)-> Unit
    ): BigDecimal?{
        // With no discount to split, nothing is written. The callers' ?.let then leaves their
        // running sums unchanged.
        if(divideDiscount == null){
            return null
        }
        // when used as an expression must be exhaustive, so these two branches cover every
        // PriceMethodTypeEnum constant, and a new constant needs a branch here. The item net is
        // taken on the chosen basis, with null fields counted as zero.
        val peDiffAmount = when(priceMethod){
            PriceMethodTypeEnum.WITH_PRICE -> {
                (item.amountWithTax ?: BigDecimal.ZERO)
                    .subtract(item.innerDiscountWithTax ?: BigDecimal.ZERO)
                    .subtract(item.outterDiscountWithTax ?: BigDecimal.ZERO)
            }
            PriceMethodTypeEnum.WITHOUT_PRICE -> {
                (item.amountWithoutTax ?: BigDecimal.ZERO)
                    .subtract(item.innerDiscountWithoutTax ?: BigDecimal.ZERO)
                    .subtract(item.outterDiscountWithoutTax ?: BigDecimal.ZERO)

            }
        }

        // Example: discount 10.00, item net 30.00 and total 100.00 give 3.00. A zero total throws
        // ArithmeticException.
        var pe = divideDiscount.multiply(peDiffAmount).divide(total, 2, RoundingMode.HALF_UP)
        //折扣小于等于0时按明细已有折扣分摊
        if(divideDiscount.compareTo(BigDecimal.ZERO) <= 0){
            // For a discount of zero or less, the weight is the item's current discount field
            // instead of its net, still divided by the same total. Example: −5.00 × 2.00 / 50.00 =
            // −0.20.
            pe = when(priceMethod){
                PriceMethodTypeEnum.WITH_PRICE -> {
                    divideDiscount.multiply(getDiscountAmountWithTax(item) ?: BigDecimal.ZERO).divide(total, 2, RoundingMode.HALF_UP)
                }
                PriceMethodTypeEnum.WITHOUT_PRICE -> {
                    divideDiscount.multiply(getDiscountAmountWithoutTax(item) ?: BigDecimal.ZERO).divide(total, 2, RoundingMode.HALF_UP)
                }
            }
        }


        //经过分摊后的折扣金额设置到明细上
        calDiscountByCover(
            priceMethod,
            pe,
            item.taxRate
        ).let { (thout, amountTax, withtax) ->
            setDiscountWithOutTax(item, thout)
            setDiscountTax(item, amountTax)
            setDiscountWithTax(item, withtax)
        }
        // Returns the rounded share before its tax split. Callers add it to their running sums.
        return pe
    }

    /**
     * 反算折扣
     */
    private fun calDiscount(
        priceMethod: PriceMethodTypeEnum,
        discountAmountWithTax: BigDecimal,
        divideDiscount: BigDecimal,
        taxRate: BigDecimal,
        discountAmountWithoutTax: BigDecimal
    ): Triple<BigDecimal, BigDecimal, BigDecimal> {
        // Adds divideDiscount onto the item's existing discount on the chosen basis, then derives
        // the other two parts. All three start at zero, so the empty else branch returns three
        // zeros.
        var thout = BigDecimal.ZERO
        var useTax = BigDecimal.ZERO
        var withtax = BigDecimal.ZERO
        when (priceMethod) {
            PriceMethodTypeEnum.WITH_PRICE -> {
                //原折扣金额加上分摊的折扣金额
                withtax = discountAmountWithTax.add(divideDiscount)
                //含税反算不含税
                useTax = withtax.multiply(taxRate).divide(
                    BigDecimal.ONE.add(taxRate),
                    2,
                    RoundingMode.HALF_UP
                )
                // Example: an existing 10.00 plus a share of 1.30 gives 11.30. At rate 0.13, tax
                // is 11.30 × 0.13 / 1.13 = 1.30 and the without-tax part is 10.00.
                thout = withtax.subtract(useTax)
            }
            PriceMethodTypeEnum.WITHOUT_PRICE -> {
                //原折扣金额加上分摊的折扣金额
                thout = discountAmountWithoutTax.add(divideDiscount)
                //不含税算含税
                useTax = thout.multiply(taxRate)
                // Tax is not rounded here. Example: 20.00 at 0.06 gives tax 1.2000 and with-tax
                // 21.2000.
                withtax = useTax.add(thout)
            }
            else -> {}
        }
        // Callers that destructure the result must follow the order (without-tax, tax, with-tax).
        return Triple(thout, useTax, withtax)
    }

    /**
     * 覆盖折扣
     */
    private fun calDiscountByCover(
        priceMethod: PriceMethodTypeEnum,
        divideDiscount: BigDecimal,
        taxRate: BigDecimal
    ): Triple<BigDecimal, BigDecimal, BigDecimal> {
        // Unlike calDiscount, the split value becomes the discount on the chosen basis and is not
        // added to any existing value.
        var thout = BigDecimal.ZERO
        var useTax = BigDecimal.ZERO
        var withtax = BigDecimal.ZERO
        when (priceMethod) {
            PriceMethodTypeEnum.WITH_PRICE -> {
                //分摊后的折扣金额即为含税折扣金额
                withtax = divideDiscount
                //含税反算不含税
                useTax = withtax.multiply(taxRate).divide(
                    BigDecimal.ONE.add(taxRate),
                    2,
                    RoundingMode.HALF_UP
                )
                // Tax is rounded to two places, and the without-tax part absorbs the rounding.
                // Example: 3.00 at rate 0.13 gives 0.39 / 1.13 = 0.3451…, so tax is 0.35 and
                // without-tax is 2.65.
                thout = withtax.subtract(useTax)
            }
            PriceMethodTypeEnum.WITHOUT_PRICE -> {
                //分摊后的折扣金额即为不含税折扣金额
                thout =  divideDiscount
                //不含税算含税
                useTax = thout.multiply(taxRate)
                // Without-tax input: tax = amount × rate. The tax keeps the
                // scale of the product.
                withtax = useTax.add(thout)
            }
            else -> {}
        }
        // Returned in the order (without-tax, tax, with-tax), which setLastOneDiscount and
        // setDiscountWithoutTax destructure.
        return Triple(thout, useTax, withtax)
    }

    /**
     * 按金额分摊
     */
    fun shardByAmountWithoutTax(amountItems: MutableList<OrdSalesbillInterfaceItemEntity>, main: OrdSalesbillInterfaceEntity): Either<String, Boolean> {
        //明细不含税金额和
        val totalAmount = amountItems.fold(BigDecimal.ZERO){acc, b -> acc.add(b.amountWithoutTax.nullToZero())}
        //明细价内折扣不含税金额和
        val totalInnerAmount = amountItems.fold(BigDecimal.ZERO){acc,b -> acc.add(b.innerDiscountWithoutTax.nullToZero())}
        //明细价外折扣不含税金额和
        val totalOuterAmount = amountItems.fold(BigDecimal.ZERO){acc,b -> acc.add(b.outterDiscountWithoutTax.nullToZero())}
        //异常校验：明细折扣金额之和不能大于明细的金额
        if(totalAmount.abs() < (totalInnerAmount.abs().add(totalOuterAmount.abs()))){
            // Uses the same absolute-value bound. Amount 50.00 with discounts 30.00 and 25.00
            // fails, since 55.00 > 50.00.
            return Either.left("明细价内折扣不含税金额和${totalInnerAmount}明细价外折扣不含税金额之和${totalOuterAmount}大于明细不含税金额之和${totalAmount}")
        }
        //分摊差额=不含税金额和-价内折扣金额和-价外折扣金额之和
        val diff = totalAmount.subtract(totalInnerAmount).subtract(totalOuterAmount)
        //异常校验：差额作为除数，明细总净额不能为0
        if(diff.compareTo(BigDecimal.ZERO) == 0){
            // A zero net or an empty list ends here, because diff divides each share.
            return Either.left("明细价内折扣不含税金额和${totalInnerAmount}明细价外折扣不含税金额之和${totalOuterAmount}明细不含税金额之和${totalAmount},计价方式为不含税，明细总净额为零、请检查明细计价方式相关的金额")
        }
        //差额需要一个字段一个字段进行分摊，所以先备份需要分摊的差额
        val patchInnerAmount = main.innerDiscountWithoutTax
        val patchOuterAmount = main.outterDiscountWithoutTax
        var patchInnerAmountTotal = BigDecimal.ZERO
        var patchOuterAmountTotal = BigDecimal.ZERO
        // Splits only the header's without-tax inner and outer discounts and leaves item amounts
        // as they are. Every failure, including the per-item ones, comes back as a left.
        amountItems.indices.forEach{ i ->
            val b = amountItems[i]
            // The share comes from the item's net before its discounts are overwritten. Example:
            // nets 20.00 and 40.00 with header inner 6.00 give the first item 2.00 and the last
            // 6.00 − 2.00 = 4.00.
            val divide = b.amountWithoutTax.nullToZero()
                .subtract(b.innerDiscountWithoutTax.nullToZero())
                .subtract(b.outterDiscountWithoutTax.nullToZero())
                .divide(diff, 15, RoundingMode.HALF_UP)
            //明细价内折扣金额*不含税金额 不能小于 0
            val amountWithoutTaxInnerDiscount = b.amountWithoutTax.nullToZero().multiply(b.innerDiscountWithoutTax.nullToZero())
            // Returns a left instead of throwing. Earlier items have already been rewritten.
            if(amountWithoutTaxInnerDiscount < BigDecimal.ZERO){
                return Either.left("明细[${b.salesbillIntefaceId}]价外不含折扣金额*不含税金额小于 0")
            }
            //明细价外折扣金额*不含税金额 不能小于 0
            val amountWithoutTaxOuterDiscount = b.amountWithoutTax.nullToZero().multiply(b.outterDiscountWithoutTax.nullToZero())
            if(amountWithoutTaxOuterDiscount < BigDecimal.ZERO){
                return Either.left("明细[${b.salesbillIntefaceId}]价内折扣金额*不含税金额小于 0")
            }

            //折扣金额校验，折扣金额不能大于总额
            if(b.amountWithoutTax.abs() < (b.innerDiscountWithoutTax.nullToZero().abs().add(b.outterDiscountWithoutTax.nullToZero().abs()))){
                return Either.left("明细[${b.salesbillIntefaceId}]折扣金额大于含税金额")
            }

            // The last item takes the remainder. There is no 0.01 replacement, so a zero discount
            // is kept.
            if(i == amountItems.size - 1){
                if(main.innerDiscountWithoutTax != null){
                    b.innerDiscountWithoutTax = patchInnerAmount.subtract(patchInnerAmountTotal)
                }
                if(main.outterDiscountWithoutTax != null){
                    b.outterDiscountWithoutTax = patchOuterAmount.subtract(patchOuterAmountTotal)
                }
            }else{
                if(main.innerDiscountWithoutTax != null){
                    b.innerDiscountWithoutTax = patchInnerAmount.multiply(divide).setScale(2, RoundingMode.HALF_UP)
                    patchInnerAmountTotal =  patchInnerAmountTotal.add(b.innerDiscountWithoutTax)
                }
                if(main.outterDiscountWithoutTax != null){
                    b.outterDiscountWithoutTax = patchOuterAmount.multiply(divide).setScale(2, RoundingMode.HALF_UP)
                    patchOuterAmountTotal = patchOuterAmountTotal.add(b.outterDiscountWithoutTax)
                }
            }
            // Clears the with-tax and tax parts of both discounts. Item amounts are untouched.
            b.innerDiscountWithTax = null
            b.outterDiscountWithTax = null
            b.innerDiscountTax = null
            b.outterDiscountTax = null
        }
        return Either.right(true)
    }

    /**
     * 按金额分摊
     */
    fun shardByAmountWithTax(amountItems: MutableList<OrdSalesbillInterfaceItemEntity>, main: OrdSalesbillInterfaceEntity): Either<String, Boolean> {

        //明细含税金额和
        val totalAmount = amountItems.fold(BigDecimal.ZERO){acc, b -> acc.add(b.amountWithTax.nullToZero())}
        //明细价内折扣含税金额和
        val totalInnerAmount = amountItems.fold(BigDecimal.ZERO){acc,b -> acc.add(b.innerDiscountWithTax.nullToZero())}
        //明细价外折扣含税金额和
        val totalOuterAmount = amountItems.fold(BigDecimal.ZERO){acc,b -> acc.add(b.outterDiscountWithTax.nullToZero())}
        //异常校验：明细折扣金额之和不能大于明细的金额
        if(totalAmount.abs() < (totalInnerAmount.abs().add(totalOuterAmount.abs()))){
            return Either.left("明细价内折扣含税金额和${totalInnerAmount}明细价外折扣含税金额之和${totalOuterAmount}大于明细含税金额之和${totalAmount}")
        }
        //分摊差额=含税金额和-价内折扣金额和-价外折扣金额之和
        val diff = totalAmount.subtract(totalInnerAmount).subtract(totalOuterAmount)
        //异常校验：差额作为除数，明细总净额不能为0
        if(diff.compareTo(BigDecimal.ZERO) == 0){
            return Either.left("明细价内折扣含税金额和${totalInnerAmount}明细价外折扣含税金额之和${totalOuterAmount}明细含税金额之和${totalAmount},计价方式为含税，明细总净额为零、请检查明细计价方式相关的金额")
        }
        //差额需要一个字段一个字段进行分摊，所以先备份需要分摊的差额
        val patchInnerAmount = main.innerDiscountWithTax
        val patchOuterAmount = main.outterDiscountWithTax
        var patchInnerAmountTotal = BigDecimal.ZERO
        var patchOuterAmountTotal = BigDecimal.ZERO
        // Mirrors shardByAmountWithoutTax on the with-tax fields. The header with-tax discounts
        // are split by with-tax nets, and failures return a left.
        amountItems.indices.forEach{ i ->
            val b = amountItems[i]
            // The share is the item's with-tax net over the total, read before its discounts
            // change.
            val divide = b.amountWithTax.nullToZero()
                .subtract(b.innerDiscountWithTax.nullToZero())
                .subtract(b.outterDiscountWithTax.nullToZero())
                .divide(diff, 15, RoundingMode.HALF_UP)
            //明细价内折扣金额*含税金额 不能小于 0
            val amountWithTaxInnerDiscount = b.amountWithTax.nullToZero().multiply(b.innerDiscountWithTax.nullToZero())
            // Opposite signs between the with-tax amount and the inner discount stop the split
            // with a left.
            if(amountWithTaxInnerDiscount < BigDecimal.ZERO){
                return Either.left("明细[${b.salesbillIntefaceId}]价外折扣金额*含税金额小于 0")
            }
            //明细价外折扣不含税金额*不含税金额 不能小于 0
            val amountWithTaxOuterDiscount = b.amountWithoutTax.nullToZero().multiply(b.outterDiscountWithoutTax.nullToZero())
            if(amountWithTaxOuterDiscount < BigDecimal.ZERO){
                return Either.left("明细[${b.salesbillIntefaceId}]价内折扣金额*含税金额小于 0")
            }
            //折扣金额校验，折扣金额不能大于总额
            if(b.amountWithTax.abs() < (b.innerDiscountWithTax.nullToZero().abs().add(b.outterDiscountWithTax.nullToZero().abs()))){
                return Either.left("明细[${b.salesbillIntefaceId}]折扣金额大于含税金额")
            }
            // The last item takes the header discount minus the earlier shares. A zero result is
            // kept.
            if(i == amountItems.size - 1){
                if(main.innerDiscountWithTax != null){
                    b.innerDiscountWithTax = patchInnerAmount.subtract(patchInnerAmountTotal)
                }
                if(main.outterDiscountWithTax != null){
                    b.outterDiscountWithTax = patchOuterAmount.subtract(patchOuterAmountTotal)
                }
            }else{
                if(main.innerDiscountWithTax != null){
                    b.innerDiscountWithTax = patchInnerAmount.multiply(divide).setScale(2, RoundingMode.HALF_UP)
                    patchInnerAmountTotal =  patchInnerAmountTotal.add(b.innerDiscountWithTax)
                }
                if(main.outterDiscountWithTax != null){
                    b.outterDiscountWithTax = patchOuterAmount.multiply(divide).setScale(2, RoundingMode.HALF_UP)
                    patchOuterAmountTotal = patchOuterAmountTotal.add(b.outterDiscountWithTax)
                }
            }
            // Clears the without-tax and tax parts of both discounts. The with-tax amount is left
            // as it is.
            b.innerDiscountWithoutTax = null
            b.outterDiscountWithoutTax = null
            b.innerDiscountTax = null
            b.outterDiscountTax = null
        }
        return Either.right(true)
    }

    /**
     * 汇总明细折扣字段到单据抬头
     */
    fun sumDiscount(items: MutableList<OrdSalesbillInterfaceItemEntity>, main: OrdSalesbillInterfaceEntity) {
        // The totals are reset first, so repeated calls do not add onto earlier results, and an
        // empty list leaves zeros.
        main.discountWithTaxTotal = BigDecimal.ZERO
        main.discountWithoutTaxTotal = BigDecimal.ZERO
        main.discountTaxAmountTotal = BigDecimal.ZERO
        // Adds inner plus outer for each of the three bases from whatever the items hold at call
        // time. Running it after the split routines makes the header reflect their results.
        items.forEach { b ->
            main.discountWithTaxTotal = main.discountWithTaxTotal.nullToZero().add(b.innerDiscountWithTax.nullToZero())
                .add(b.outterDiscountWithTax.nullToZero())
            main.discountWithoutTaxTotal = main.discountWithoutTaxTotal.nullToZero().add(b.innerDiscountWithoutTax.nullToZero())
                .add(b.outterDiscountWithoutTax.nullToZero())
            main.discountTaxAmountTotal = main.discountTaxAmountTotal.nullToZero().add(b.innerDiscountTax.nullToZero())
                .add(b.outterDiscountTax.nullToZero())

        }
    }

}
