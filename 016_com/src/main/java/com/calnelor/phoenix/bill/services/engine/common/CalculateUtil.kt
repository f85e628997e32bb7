/*
 * Provides null-tolerant BigDecimal arithmetic for money amounts. Add, subtract and multiply treat
 * a null operand as zero through initValue. Both divide overloads reject a null or zero operand
 * before dividing. The scaled divide first rounds half up, multiplies the result back, and
 * compares it with verifyEquals. If the product does not match the dividend, it truncates instead.
 */
package com.calnelor.phoenix.bill.services.engine.common

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Objects

import kotlin.jvm.JvmStatic

/**
 * @notes： 金额计算帮助类
 */
object CalculateUtil {

    /**
     * Folds the subtrahends left to right, starting from subtract, with nulls read as zero. The
     * result is never null, e.g. subtract(10, null, 3) gives 7.
     */
    @JvmStatic
    public fun subtract(subtract: BigDecimal?, vararg subtrahend: BigDecimal?): BigDecimal =
            initValue(subtrahend.fold(subtract, { sub, second ->
                initValue(sub).subtract(initValue(second)) }))


    /**
     * With no addends the fold returns add unchanged, so add(null) is null. Once an addend exists,
     * nulls count as zero: add(null, 2) gives 2.
     */
    @JvmStatic
    fun add(add: BigDecimal?, vararg addend: BigDecimal?): BigDecimal? =
            addend.fold(add, { sub, second -> initValue(sub).add(initValue(second)) })

    /**
     * Uses the unscaled BigDecimal.divide, which throws ArithmeticException when the quotient does
     * not terminate, as with 1/3.
     */
    @JvmStatic
    public fun divide(dividend: BigDecimal?, divisor: BigDecimal?): BigDecimal =
            when {
                // A zero dividend is rejected as well as a zero divisor.
                divisor.isNullOrEqualsZero() || dividend.isNullOrEqualsZero() ->
                    throw IllegalArgumentException("除法运算时，参与计算的值不能为零.")
                else -> dividend!!.divide(divisor!!)
            }

    /**
     * Checks the rounded result by multiplying it back at 2 decimals, whatever scale is passed.
     */
    @JvmStatic
    fun divide(dividend: BigDecimal, divisor: BigDecimal, scale: Int): BigDecimal? {
        when {
            divisor.isNullOrEqualsZero() || dividend.isNullOrEqualsZero() ->
                throw IllegalArgumentException("除法运算时，参与计算的值不能为零.")
        }

        // Example: 2/3 at scale 2 gives 0.67, and 0.67 × 3 = 2.01, which does not equal 2.
        var calculated = dividend.divide(divisor, scale, RoundingMode.HALF_UP)

        // 四舍五入结果乘回除数（保留2位）不等于被除数时，改用截断
        if (verifyEquals(multiply(calculated, divisor), dividend)) {
            return calculated
        }

        // Continuing the example, rounding DOWN gives 0.66.
        calculated = dividend.divide(divisor, scale, RoundingMode.DOWN)
        return calculated
    }

    /**
     * Null factors count as zero, and the product is always set to the given scale.
     */
    @JvmStatic
    fun multiply(first: BigDecimal?, second: BigDecimal?, scale: Int = 2, roundingMode: RoundingMode = RoundingMode.HALF_UP): BigDecimal {
        return initValue(first).multiply(initValue(second)).setScale(scale, roundingMode)
    }

    /**
     * compareTo ignores scale, so 2.0 and 2.00 compare as equal.
     */
    @JvmStatic
    fun verifyEquals(source: BigDecimal, target: BigDecimal): Boolean {
        // compareTo 为0 时，数值相等
        return source.compareTo(target) == 0
    }

    /**
     * The same check in the plain call form.
     */
    @JvmStatic
    @JvmName("isNullOrEqualsZeroValue")
    fun isNullOrEqualsZero(value: BigDecimal?): Boolean = value.isNullOrEqualsZero()

    /**
     * The check uses compareTo, so 0.00 also counts as zero.
     */
    @JvmStatic
    fun BigDecimal?.isNullOrEqualsZero(): Boolean {
        return when {
            Objects.isNull(this) || this!!.compareTo(BigDecimal.ZERO) == 0 -> true
            else -> false
        }
    }

    /**
     * Maps null to BigDecimal.ZERO so that callers can chain BigDecimal calls without null checks.
     */
    @JvmStatic
    fun initValue(value: BigDecimal?): BigDecimal {
        return when {
            value == null -> BigDecimal.ZERO
            else -> value
        }
    }

    /**
     * 根据 isNegate 判断是否使用 decimal取负数
     * @param isNegate：是否取负
     * @return BigDecimal
     */
    @JvmStatic
    infix fun BigDecimal.negateByBoolean(isNegate: Boolean): BigDecimal {
        return when {
            // The check uses equals, so only a scale-0 zero skips negate. Example: 5
            // negateByBoolean true gives -5.
            isNegate && this != BigDecimal.ZERO -> this.negate()
            else -> this
        }

    }
}
