package com.calnelor.phoenix.bill.services.impl

import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * This is the gross amount, with no discounts deducted.
 */
fun OrdSalesbillItemEntity.getAmount(priceMethod: Int): BigDecimal {
    return if (PriceMethodTypeEnum.WITH_PRICE.value == priceMethod) this.amountWithTax
    else this.amountWithoutTax
}

fun OrdSalesbillEntity.recalculateAmount(entities: List<OrdSalesbillItemEntity>) {

    //初始化金额
    this.alreadyMakeAmountTaxAmount = BigDecimal.ZERO
    this.alreadyMakeAmountWithTax = BigDecimal.ZERO
    this.alreadyMakeAmountWithoutTax = BigDecimal.ZERO

    this.abandonFreezeAmountTaxAmount = BigDecimal.ZERO
    this.abandonFreezeAmountWithoutTax = BigDecimal.ZERO
    this.abandonFreezeAmountWithTax = BigDecimal.ZERO

    entities.forEach { item ->
        this.alreadyMakeAmountTaxAmount = this.alreadyMakeAmountTaxAmount.add(item.alreadyTaxAmount)
        this.alreadyMakeAmountWithTax = this.alreadyMakeAmountWithTax.add(item.alreadyAmountWithTax)
        this.alreadyMakeAmountWithoutTax = this.alreadyMakeAmountWithoutTax.add(item.alreadyAmountWithoutTax)

        this.abandonFreezeAmountTaxAmount = this.abandonFreezeAmountTaxAmount.add(item.abandonFreezeAmountTaxAmount)
        this.abandonFreezeAmountWithoutTax = this.abandonFreezeAmountWithoutTax.add(item.abandonFreezeAmountWithoutTax)
        this.abandonFreezeAmountWithTax = this.abandonFreezeAmountWithTax.add(item.abandonFreezeAmountWithTax)
    }

    val unMakeAmount = if (PriceMethodTypeEnum.WITH_PRICE.value == this.priceMethod) {
        // The header deducts its discount totals, while items deduct outer and inner discounts
        // separately.
        this.amountWithTax.subtract(this.discountWithTaxTotal).subtract(this.alreadyMakeAmountWithTax).subtract(this.abandonFreezeAmountWithTax)
    } else {
        this.amountWithoutTax.subtract(this.discountWithoutTaxTotal).subtract(this.alreadyMakeAmountWithoutTax).subtract(this.abandonFreezeAmountWithoutTax)
    }

    // Flags change only when status is 9. Any other status leaves them as they were.
    if (9 == this.status) {
        // compareTo is used so that 0 and 0.00 both count as zero, which equals would not do.
        if (unMakeAmount.compareTo(BigDecimal.ZERO) == 0) {
            this.uploadConfirmFlag = 5
            this.receiveConfirmFlag = 5
            this.makeoutStatus = 2
        } else {
            this.uploadConfirmFlag = 4
            this.receiveConfirmFlag = 4
            // This checks the with-tax totals whatever the priceMethod is.
            if (this.abandonFreezeAmountWithTax.compareTo(BigDecimal.ZERO) == 0
                    && this.alreadyMakeAmountWithTax.compareTo(BigDecimal.ZERO) == 0) {
                this.makeoutStatus = 0
            } else {
                this.makeoutStatus = 3
            }
        }
    }
}

/**
 * The unissued remainder does not subtract the frozen amount.
 */
fun OrdSalesbillItemEntity.getUnIssuedAmount(priceMethod: Int): BigDecimal {
    return if (PriceMethodTypeEnum.WITH_PRICE.value == priceMethod) {
        this.amountWithTax.subtract(this.outterDiscountWithTax).subtract(this.innerDiscountWithTax).subtract(this.alreadyAmountWithTax)
    } else {
        this.amountWithoutTax.subtract(this.outterDiscountWithoutTax).subtract(this.innerDiscountWithoutTax).subtract(this.alreadyAmountWithoutTax)
    }
}

fun OrdSalesbillItemEntity.setPartIssuedAmount(difference: BigDecimal, priceMethod: Int, isAdd: Boolean) {

    var amountWithTax: BigDecimal? = null
    var taxAmount: BigDecimal? = null
    var amountWithoutTax: BigDecimal? = null

    // 计算本次开票金额的价税合计/税额/不含税净额
    if (PriceMethodTypeEnum.WITH_PRICE.value == priceMethod) {
        // 含税价时，用户输入为价税合计，根据计价方式和税率的到 税额和不含税金额
        amountWithTax = difference
        // The tax-inclusive input is split as with / (1 + rate), rounded half-up to 2 places, and
        // the tax is taken as the difference so the three parts add up exactly. For example,
        // 100.00 at 0.13 gives 88.50 without tax and 11.50 tax.
        amountWithoutTax = amountWithTax.divide(BigDecimal.valueOf(1).add(this.taxRate), 2, RoundingMode.HALF_UP)
        taxAmount = amountWithTax.subtract(amountWithoutTax)
    } else {
        // 不含税价时，用户输入为不含税金额，根据计价方式和税率的到 税额和 价税合计
        amountWithoutTax = difference
        // Here the tax is rounded and the inclusive amount is derived by adding. For example,
        // 88.50 at 0.13 gives 11.51 tax and 100.01 in total, so this path does not reverse the
        // other split.
        taxAmount = amountWithoutTax.multiply(this.taxRate).setScale(2, RoundingMode.HALF_UP)
        amountWithTax = amountWithoutTax.add(taxAmount)
    }

    // When isAdd is false the amounts are subtracted with no floor, so the issued totals can go
    // below zero.
    if (isAdd) {
        // 已转开加添加金额的已开
        this.alreadyTaxAmount = this.alreadyTaxAmount.add(taxAmount)
        this.alreadyAmountWithTax = this.alreadyAmountWithTax.add(amountWithTax)
        this.alreadyAmountWithoutTax = this.alreadyAmountWithoutTax.add(amountWithoutTax)
    } else {
        // 已转开减部分金额的已开
        this.alreadyTaxAmount = this.alreadyTaxAmount.subtract(taxAmount)
        this.alreadyAmountWithTax = this.alreadyAmountWithTax.subtract(amountWithTax)
        this.alreadyAmountWithoutTax = this.alreadyAmountWithoutTax.subtract(amountWithoutTax)
    }
}

fun OrdSalesbillItemEntity.setPartFrozenAmount(difference: BigDecimal, priceMethod: Int, isAdd: Boolean) {

    var amountWithTax: BigDecimal? = null
    var taxAmount: BigDecimal? = null
    var amountWithoutTax: BigDecimal? = null

    if (PriceMethodTypeEnum.WITH_PRICE.value == priceMethod) {
        amountWithTax = difference
        // This uses the same split as setPartIssuedAmount, so frozen and issued parts round the
        // same way.
        amountWithoutTax = difference.divide(BigDecimal.valueOf(1).add(this.taxRate), 2, RoundingMode.HALF_UP)
        taxAmount = amountWithTax.subtract(amountWithoutTax)
    } else {
        amountWithoutTax = difference
        taxAmount = difference.multiply(this.taxRate).setScale(2, RoundingMode.HALF_UP)
        amountWithTax = amountWithoutTax.add(taxAmount)
    }

    if (isAdd) {
        this.abandonFreezeAmountTaxAmount = this.abandonFreezeAmountTaxAmount.add(taxAmount)
        this.abandonFreezeAmountWithTax = this.abandonFreezeAmountWithTax.add(amountWithTax)
        this.abandonFreezeAmountWithoutTax = this.abandonFreezeAmountWithoutTax.add(amountWithoutTax)
    } else {
        this.abandonFreezeAmountTaxAmount = this.abandonFreezeAmountTaxAmount.subtract(taxAmount)
        this.abandonFreezeAmountWithTax = this.abandonFreezeAmountWithTax.subtract(amountWithTax)
        this.abandonFreezeAmountWithoutTax = this.abandonFreezeAmountWithoutTax.subtract(amountWithoutTax)
    }
}

fun OrdSalesbillItemEntity.setIssuedAmount(priceMethod: Int) {

    // The whole line is marked as issued, net of both discounts. Frozen amounts are cleared only
    // when nonzero under this priceMethod.
    this.alreadyTaxAmount = this.taxAmount.subtract(this.outterDiscountTax).subtract(this.innerDiscountTax)
    this.alreadyAmountWithTax = this.amountWithTax.subtract(this.outterDiscountWithTax).subtract(this.innerDiscountWithTax)
    this.alreadyAmountWithoutTax = this.amountWithoutTax.subtract(this.outterDiscountWithoutTax).subtract(this.innerDiscountWithoutTax)

    //处理冻结状态(含有转开楞金时才处理)
    if (!this.checkFrozenAmountIsZero(priceMethod)) {
        this.initFrozenAmount()
    }
}

fun OrdSalesbillItemEntity.initIssuedAmount() {
    this.alreadyTaxAmount = BigDecimal.ZERO
    this.alreadyAmountWithTax = BigDecimal.ZERO
    this.alreadyAmountWithoutTax = BigDecimal.ZERO
}

fun OrdSalesbillItemEntity.initFrozenAmount() {
    this.abandonFreezeAmountWithTax = BigDecimal.ZERO
    this.abandonFreezeAmountTaxAmount = BigDecimal.ZERO
    this.abandonFreezeAmountWithoutTax = BigDecimal.ZERO
}

fun OrdSalesbillItemEntity.setFrozenAmount() {

    // Frozen is whatever remains after discounts and issued amounts, so the already* fields must
    // be set before this runs.
    this.abandonFreezeAmountTaxAmount = this.taxAmount.subtract(this.outterDiscountTax).subtract(this.innerDiscountTax).subtract(this.alreadyTaxAmount)
    this.abandonFreezeAmountWithTax = this.amountWithTax.subtract(this.outterDiscountWithTax).subtract(this.innerDiscountWithTax).subtract(this.alreadyAmountWithTax)
    this.abandonFreezeAmountWithoutTax = this.amountWithoutTax.subtract(this.outterDiscountWithoutTax).subtract(this.innerDiscountWithoutTax).subtract(this.alreadyAmountWithoutTax)
}

fun OrdSalesbillItemEntity.getIssuedAmount(priceMethod: Int): BigDecimal {
    return if (PriceMethodTypeEnum.WITH_PRICE.value == priceMethod) this.alreadyAmountWithTax
    else this.alreadyAmountWithoutTax
}

fun OrdSalesbillItemEntity.getFrozenAmount(priceMethod: Int): BigDecimal {
    return if (PriceMethodTypeEnum.WITH_PRICE.value == priceMethod) this.abandonFreezeAmountWithTax
    else this.abandonFreezeAmountWithoutTax
}

fun OrdSalesbillItemEntity.checkIssuedAmountIsZero(priceMethod: Int): Boolean {
    return this.getIssuedAmount(priceMethod).compareTo(BigDecimal.ZERO) == 0
}

fun OrdSalesbillItemEntity.checkFrozenAmountIsZero(priceMethod: Int): Boolean {
    return this.getFrozenAmount(priceMethod).compareTo(BigDecimal.ZERO) == 0
}

/**
 * 是否整行转开
 */
fun OrdSalesbillItemEntity.checkIsFullIssued(priceMethod: Int): Boolean {
    // A line whose remainder is frozen rather than issued still counts as not fully issued.
    return this.getUnIssuedAmount(priceMethod).compareTo(BigDecimal.ZERO) == 0
}
