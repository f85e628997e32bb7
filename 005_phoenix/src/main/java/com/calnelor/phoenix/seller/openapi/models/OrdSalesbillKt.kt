/*
 * Holds one sales bill record as an immutable value: seller and purchaser identity and bank
 * details, amounts split into with-tax, without-tax and tax parts, status flags, audit fields,
 * delivery address and twenty-five free-form ext strings. Every property is nullable and the
 * constructor gives no defaults, so callers must pass every argument, using null where a value is
 * absent. toString, hashCode and equals are written out by hand in the class body, so the compiler
 * does not generate them, and all three walk the same properties in declaration order. equals and
 * hashCode must stay in step: any property compared in one has to feed the other, or equal bills
 * could land in different hash buckets.
 */
package com.calnelor.phoenix.seller.openapi.models

/**
 * As a data class it still gets compiler-generated componentN functions and copy. These follow the
 * constructor order and pick up new properties on their own, unlike the three hand-written methods
 * below, which must each be edited when a property is added, removed or reordered. Data classes
 * are final, so no subclass can break the symmetry of equals.
 */
data class OrdSalesbillKt(

  val salesbillId: kotlin.Long?,

  /* 销方单据号 */
  val salesbillNo: kotlin.String?,

  val originSalesbillNo: kotlin.String?,

  /* 销方编码 */
  val sellerNo: kotlin.String?,

  /* 销方名字 */
  val sellerName: kotlin.String?,

  val sellerTaxNo: kotlin.String?,

  val sellerTel: kotlin.String?,

  val sellerAddress: kotlin.String?,

  val sellerBankName: kotlin.String?,

  val sellerBankAccount: kotlin.String?,

  /* 供方分组id */
  val sellerGroupId: kotlin.Long?,

  /* 供方组织Id */
  val sellerId: kotlin.Long?,

  val purchaserNo: kotlin.String?,

  val purchaserName: kotlin.String?,

  val purchaserTaxNo: kotlin.String?,

  val purchaserTel: kotlin.String?,

  val purchaserAddress: kotlin.String?,

  val purchaserBankName: kotlin.String?,

  val purchaserBankAccount: kotlin.String?,

  val purchaserGroupId: kotlin.Long?,

  val purchaserId: kotlin.Long?,

  val businessBillType: kotlin.String?,

  val systemOrig: kotlin.String?,

  val salesbillType: kotlin.String?,

  val receiptType: kotlin.String?,

  val invoiceType: kotlin.String?,

  val priceMethod: kotlin.Int?,

  val amountWithTax: java.math.BigDecimal?,

  val amountWithoutTax: java.math.BigDecimal?,

  val originAmount: java.math.BigDecimal?,

  val taxAmount: java.math.BigDecimal?,

  val alreadyMakeAmountWithTax: java.math.BigDecimal?,

  val alreadyMakeAmountWithoutTax: java.math.BigDecimal?,

  val alreadyMakeAmountTaxAmount: java.math.BigDecimal?,

  val abandonFreezeAmountWithTax: java.math.BigDecimal?,

  val abandonFreezeAmountWithoutTax: java.math.BigDecimal?,

  val abandonFreezeAmountTaxAmount: java.math.BigDecimal?,

  val discountWithTaxTotal: java.math.BigDecimal?,

  val discountWithoutTaxTotal: java.math.BigDecimal?,

  val discountTaxAmountTotal: java.math.BigDecimal?,

  val outterDiscountWithTax: java.math.BigDecimal?,

  val outterDiscountWithoutTax: java.math.BigDecimal?,

  val innerDiscountWithTax: java.math.BigDecimal?,

  val innerDiscountWithoutTax: java.math.BigDecimal?,

  val outterPrepayAmountWithTax: java.math.BigDecimal?,

  val outterPrepayAmountWithoutTax: java.math.BigDecimal?,

  val innerPrepayAmountWithTax: java.math.BigDecimal?,

  val innerPrepayAmountWithoutTax: java.math.BigDecimal?,

  val cooperateFlag: kotlin.Int?,

  val uploadConfirmFlag: kotlin.Int?,

  val receiveConfirmFlag: kotlin.Int?,

  val makeoutStatus: kotlin.Int?,

  /* 状态 */
  val status: kotlin.Int?,

  val modifyMark: kotlin.Int?,

  val cooperateModifyStatus: kotlin.Int?,

  val originInvoiceNo: kotlin.String?,

  val originInvoiceCode: kotlin.String?,

  val originInvoiceType: kotlin.String?,

  val originPaperDrawDate: kotlin.String?,

  val redNotification: kotlin.String?,

  val checkerName: kotlin.String?,

  val cashierName: kotlin.String?,

  val invoicerName: kotlin.String?,

  val receiveUserEmail: kotlin.String?,

  val receiveUserTel: kotlin.String?,

  val createTime: java.util.Date?,

  val createUser: kotlin.Long?,

  val updateTime: java.util.Date?,

  val updateUser: kotlin.Long?,

  val sysOrgId: kotlin.Long?,

  val deleteToken: kotlin.Long?,

  val usingStatus: kotlin.Int?,

  val customerNo: kotlin.String?,

  val addressee: kotlin.String?,

  val addresseeTel: kotlin.String?,

  val addresseeProvince: kotlin.String?,

  val addresseeCity: kotlin.String?,

  val addresseeCounty: kotlin.String?,

  /* 业务配送方向 */
  val direction: kotlin.String?,

  /* 物流备注 */
  val logisticRemark: kotlin.String?,

  val sellerTenantId: kotlin.Long?,

  val purchaserTenantId: kotlin.Long?,

  /* 备注 */
  val remark: kotlin.String?,

  val ext1: kotlin.String?,

  val ext2: kotlin.String?,

  val ext3: kotlin.String?,

  val ext4: kotlin.String?,

  val ext5: kotlin.String?,

  val ext6: kotlin.String?,

  val ext7: kotlin.String?,

  val ext8: kotlin.String?,

  val ext9: kotlin.String?,

  val ext10: kotlin.String?,

  val ext11: kotlin.String?,

  val ext12: kotlin.String?,

  val ext13: kotlin.String?,

  val ext14: kotlin.String?,

  val ext15: kotlin.String?,

  val ext16: kotlin.String?,

  val ext17: kotlin.String?,

  val ext18: kotlin.String?,

  val ext19: kotlin.String?,

  val ext20: kotlin.String?,

  val ext21: kotlin.String?,

  val ext22: kotlin.String?,

  val ext23: kotlin.String?,

  val ext24: kotlin.String?,

  val ext25: kotlin.String?,

  /* 操作人iD */
  val operatorId: kotlin.Long?,

  val sellerTitleId: kotlin.Long?,

  /* 购方抬头iD */
  val purchaserTitleId: kotlin.Long?,

  val auditStatus: kotlin.Int?,

  val systemOrigType: kotlin.Int?,

  val applyInvalidFlag: kotlin.Int?,

  val matchStatus: kotlin.Int?,

  /* 处理标识 */
  val processFlag: kotlin.String?
){

	// Builds a one-line dump in the form OrdSalesbillKt(salesbillId=1, salesbillNo=null, ...),
	// listing every property in declaration order. String templates render a null property as the
	// text null, and render BigDecimal and Date values through their own toString, so an amount
	// stored as 10.50 keeps its trailing zero.
	override fun toString(): String {
		// The result is built by chained + concatenation of one fragment per property, and the
		// last fragment has no trailing comma before the closing parenthesis. Tax numbers,
		// telephone numbers, e-mail and bank account values are printed exactly as stored, so any
		// log line that holds this string also holds them.
		return "OrdSalesbillKt(" +
				"salesbillId=$salesbillId, " +
				"salesbillNo=$salesbillNo, " +
				"originSalesbillNo=$originSalesbillNo, " +
				"sellerNo=$sellerNo, " +
				"sellerName=$sellerName, " +
				"sellerTaxNo=$sellerTaxNo, " +
				"sellerTel=$sellerTel, " +
				"sellerAddress=$sellerAddress, " +
				"sellerBankName=$sellerBankName, " +
				"sellerBankAccount=$sellerBankAccount, " +
				"sellerGroupId=$sellerGroupId, " +
				"sellerId=$sellerId, " +
				"purchaserNo=$purchaserNo, " +
				"purchaserName=$purchaserName, " +
				"purchaserTaxNo=$purchaserTaxNo, " +
				"purchaserTel=$purchaserTel, " +
				"purchaserAddress=$purchaserAddress, " +
				"purchaserBankName=$purchaserBankName, " +
				"purchaserBankAccount=$purchaserBankAccount, " +
				"purchaserGroupId=$purchaserGroupId, " +
				"purchaserId=$purchaserId, " +
				"businessBillType=$businessBillType, " +
				"systemOrig=$systemOrig, " +
				"salesbillType=$salesbillType, " +
				"receiptType=$receiptType, " +
				"invoiceType=$invoiceType, " +
				"priceMethod=$priceMethod, " +
				"amountWithTax=$amountWithTax, " +
				"amountWithoutTax=$amountWithoutTax, " +
				"originAmount=$originAmount, " +
				"taxAmount=$taxAmount, " +
				"alreadyMakeAmountWithTax=$alreadyMakeAmountWithTax, " +
				"alreadyMakeAmountWithoutTax=$alreadyMakeAmountWithoutTax, " +
				"alreadyMakeAmountTaxAmount=$alreadyMakeAmountTaxAmount, " +
				"abandonFreezeAmountWithTax=$abandonFreezeAmountWithTax, " +
				"abandonFreezeAmountWithoutTax=$abandonFreezeAmountWithoutTax, " +
				"abandonFreezeAmountTaxAmount=$abandonFreezeAmountTaxAmount, " +
				"discountWithTaxTotal=$discountWithTaxTotal, " +
				"discountWithoutTaxTotal=$discountWithoutTaxTotal, " +
				"discountTaxAmountTotal=$discountTaxAmountTotal, " +
				"outterDiscountWithTax=$outterDiscountWithTax, " +
				"outterDiscountWithoutTax=$outterDiscountWithoutTax, " +
				"innerDiscountWithTax=$innerDiscountWithTax, " +
				"innerDiscountWithoutTax=$innerDiscountWithoutTax, " +
				"outterPrepayAmountWithTax=$outterPrepayAmountWithTax, " +
				"outterPrepayAmountWithoutTax=$outterPrepayAmountWithoutTax, " +
				"innerPrepayAmountWithTax=$innerPrepayAmountWithTax, " +
				"innerPrepayAmountWithoutTax=$innerPrepayAmountWithoutTax, " +
				"cooperateFlag=$cooperateFlag, " +
				"uploadConfirmFlag=$uploadConfirmFlag, " +
				"receiveConfirmFlag=$receiveConfirmFlag, " +
				"makeoutStatus=$makeoutStatus, " +
				"status=$status, " +
				"modifyMark=$modifyMark, " +
				"cooperateModifyStatus=$cooperateModifyStatus, " +
				"originInvoiceNo=$originInvoiceNo, " +
				"originInvoiceCode=$originInvoiceCode, " +
				"originInvoiceType=$originInvoiceType, " +
				"originPaperDrawDate=$originPaperDrawDate, " +
				"redNotification=$redNotification, " +
				"checkerName=$checkerName, " +
				"cashierName=$cashierName, " +
				"invoicerName=$invoicerName, " +
				"receiveUserEmail=$receiveUserEmail, " +
				"receiveUserTel=$receiveUserTel, " +
				"createTime=$createTime, " +
				"createUser=$createUser, " +
				"updateTime=$updateTime, " +
				"updateUser=$updateUser, " +
				"sysOrgId=$sysOrgId, " +
				"deleteToken=$deleteToken, " +
				"usingStatus=$usingStatus, " +
				"customerNo=$customerNo, " +
				"addressee=$addressee, " +
				"addresseeTel=$addresseeTel, " +
				"addresseeProvince=$addresseeProvince, " +
				"addresseeCity=$addresseeCity, " +
				"addresseeCounty=$addresseeCounty, " +
				"direction=$direction, " +
				"logisticRemark=$logisticRemark, " +
				"sellerTenantId=$sellerTenantId, " +
				"purchaserTenantId=$purchaserTenantId, " +
				"remark=$remark, " +
				"ext1=$ext1, " +
				"ext2=$ext2, " +
				"ext3=$ext3, " +
				"ext4=$ext4, " +
				"ext5=$ext5, " +
				"ext6=$ext6, " +
				"ext7=$ext7, " +
				"ext8=$ext8, " +
				"ext9=$ext9, " +
				"ext10=$ext10, " +
				"ext11=$ext11, " +
				"ext12=$ext12, " +
				"ext13=$ext13, " +
				"ext14=$ext14, " +
				"ext15=$ext15, " +
				"ext16=$ext16, " +
				"ext17=$ext17, " +
				"ext18=$ext18, " +
				"ext19=$ext19, " +
				"ext20=$ext20, " +
				"ext21=$ext21, " +
				"ext22=$ext22, " +
				"ext23=$ext23, " +
				"ext24=$ext24, " +
				"ext25=$ext25, " +
				"operatorId=$operatorId, " +
				"sellerTitleId=$sellerTitleId, " +
				"purchaserTitleId=$purchaserTitleId, " +
				"auditStatus=$auditStatus, " +
				"systemOrigType=$systemOrigType, " +
				"applyInvalidFlag=$applyInvalidFlag, " +
				"matchStatus=$matchStatus, " +
				"processFlag=$processFlag" +
				")"
	}

	// Combines the hash of every property using the usual multiply-by-31 scheme, visiting them in
	// the same order that equals compares them, with a null property adding 0. Int arithmetic
	// wraps on overflow without error, and over 116 steps of multiplying by 31 the value leaves
	// the Int range almost at once.
	override fun hashCode(): Int {
		// Seeds the accumulator with the first property's hash rather than a constant. Worked
		// example: salesbillId = 1 gives result 1, since Long.hashCode of 1 is 1. If salesbillNo
		// is null, the next line gives 31 * 1 + 0 = 31, and a null originSalesbillNo then gives
		// 961.
		var result = salesbillId?.hashCode() ?: 0
		// Each step multiplies the running value by 31 before adding, so position matters.
		// Swapping two lines changes the hash of most records, while leaving equality untouched.
		result = 31 * result + (salesbillNo?.hashCode() ?: 0)
		result = 31 * result + (originSalesbillNo?.hashCode() ?: 0)
		result = 31 * result + (sellerNo?.hashCode() ?: 0)
		result = 31 * result + (sellerName?.hashCode() ?: 0)
		result = 31 * result + (sellerTaxNo?.hashCode() ?: 0)
		result = 31 * result + (sellerTel?.hashCode() ?: 0)
		result = 31 * result + (sellerAddress?.hashCode() ?: 0)
		result = 31 * result + (sellerBankName?.hashCode() ?: 0)
		result = 31 * result + (sellerBankAccount?.hashCode() ?: 0)
		// A Long id hashes as the XOR of its high and low 32 bits, so a non-negative id below 2^31
		// hashes to itself; sellerGroupId = 42 adds exactly 42 after the multiply.
		result = 31 * result + (sellerGroupId?.hashCode() ?: 0)
		result = 31 * result + (sellerId?.hashCode() ?: 0)
		result = 31 * result + (purchaserNo?.hashCode() ?: 0)
		result = 31 * result + (purchaserName?.hashCode() ?: 0)
		result = 31 * result + (purchaserTaxNo?.hashCode() ?: 0)
		result = 31 * result + (purchaserTel?.hashCode() ?: 0)
		result = 31 * result + (purchaserAddress?.hashCode() ?: 0)
		result = 31 * result + (purchaserBankName?.hashCode() ?: 0)
		result = 31 * result + (purchaserBankAccount?.hashCode() ?: 0)
		result = 31 * result + (purchaserGroupId?.hashCode() ?: 0)
		result = 31 * result + (purchaserId?.hashCode() ?: 0)
		result = 31 * result + (businessBillType?.hashCode() ?: 0)
		result = 31 * result + (systemOrig?.hashCode() ?: 0)
		result = 31 * result + (salesbillType?.hashCode() ?: 0)
		result = 31 * result + (receiptType?.hashCode() ?: 0)
		result = 31 * result + (invoiceType?.hashCode() ?: 0)
		result = 31 * result + (priceMethod?.hashCode() ?: 0)
		// BigDecimal.hashCode depends on scale as well as numeric value, so 10.5 and 10.50 hash
		// differently. This matches equals below, which also treats them as unequal.
		result = 31 * result + (amountWithTax?.hashCode() ?: 0)
		result = 31 * result + (amountWithoutTax?.hashCode() ?: 0)
		result = 31 * result + (originAmount?.hashCode() ?: 0)
		result = 31 * result + (taxAmount?.hashCode() ?: 0)
		result = 31 * result + (alreadyMakeAmountWithTax?.hashCode() ?: 0)
		result = 31 * result + (alreadyMakeAmountWithoutTax?.hashCode() ?: 0)
		result = 31 * result + (alreadyMakeAmountTaxAmount?.hashCode() ?: 0)
		result = 31 * result + (abandonFreezeAmountWithTax?.hashCode() ?: 0)
		result = 31 * result + (abandonFreezeAmountWithoutTax?.hashCode() ?: 0)
		result = 31 * result + (abandonFreezeAmountTaxAmount?.hashCode() ?: 0)
		result = 31 * result + (discountWithTaxTotal?.hashCode() ?: 0)
		result = 31 * result + (discountWithoutTaxTotal?.hashCode() ?: 0)
		result = 31 * result + (discountTaxAmountTotal?.hashCode() ?: 0)
		result = 31 * result + (outterDiscountWithTax?.hashCode() ?: 0)
		result = 31 * result + (outterDiscountWithoutTax?.hashCode() ?: 0)
		result = 31 * result + (innerDiscountWithTax?.hashCode() ?: 0)
		result = 31 * result + (innerDiscountWithoutTax?.hashCode() ?: 0)
		result = 31 * result + (outterPrepayAmountWithTax?.hashCode() ?: 0)
		result = 31 * result + (outterPrepayAmountWithoutTax?.hashCode() ?: 0)
		result = 31 * result + (innerPrepayAmountWithTax?.hashCode() ?: 0)
		result = 31 * result + (innerPrepayAmountWithoutTax?.hashCode() ?: 0)
		// Int flags and statuses hash to their own value, so cooperateFlag = 1 adds exactly 1
		// after the multiply, and a null flag adds the same 0 as a flag set to 0.
		result = 31 * result + (cooperateFlag?.hashCode() ?: 0)
		result = 31 * result + (uploadConfirmFlag?.hashCode() ?: 0)
		result = 31 * result + (receiveConfirmFlag?.hashCode() ?: 0)
		result = 31 * result + (makeoutStatus?.hashCode() ?: 0)
		result = 31 * result + (status?.hashCode() ?: 0)
		result = 31 * result + (modifyMark?.hashCode() ?: 0)
		result = 31 * result + (cooperateModifyStatus?.hashCode() ?: 0)
		result = 31 * result + (originInvoiceNo?.hashCode() ?: 0)
		result = 31 * result + (originInvoiceCode?.hashCode() ?: 0)
		result = 31 * result + (originInvoiceType?.hashCode() ?: 0)
		result = 31 * result + (originPaperDrawDate?.hashCode() ?: 0)
		result = 31 * result + (redNotification?.hashCode() ?: 0)
		result = 31 * result + (checkerName?.hashCode() ?: 0)
		result = 31 * result + (cashierName?.hashCode() ?: 0)
		result = 31 * result + (invoicerName?.hashCode() ?: 0)
		result = 31 * result + (receiveUserEmail?.hashCode() ?: 0)
		result = 31 * result + (receiveUserTel?.hashCode() ?: 0)
		// Date.hashCode is derived from the stored millisecond time, and Date is mutable. The Date
		// held in createTime must therefore not be changed while the bill serves as a key in a
		// hash-based set or map, or lookups will search the wrong bucket.
		result = 31 * result + (createTime?.hashCode() ?: 0)
		result = 31 * result + (createUser?.hashCode() ?: 0)
		result = 31 * result + (updateTime?.hashCode() ?: 0)
		result = 31 * result + (updateUser?.hashCode() ?: 0)
		result = 31 * result + (sysOrgId?.hashCode() ?: 0)
		result = 31 * result + (deleteToken?.hashCode() ?: 0)
		result = 31 * result + (usingStatus?.hashCode() ?: 0)
		result = 31 * result + (customerNo?.hashCode() ?: 0)
		result = 31 * result + (addressee?.hashCode() ?: 0)
		result = 31 * result + (addresseeTel?.hashCode() ?: 0)
		result = 31 * result + (addresseeProvince?.hashCode() ?: 0)
		result = 31 * result + (addresseeCity?.hashCode() ?: 0)
		result = 31 * result + (addresseeCounty?.hashCode() ?: 0)
		result = 31 * result + (direction?.hashCode() ?: 0)
		result = 31 * result + (logisticRemark?.hashCode() ?: 0)
		result = 31 * result + (sellerTenantId?.hashCode() ?: 0)
		result = 31 * result + (purchaserTenantId?.hashCode() ?: 0)
		result = 31 * result + (remark?.hashCode() ?: 0)
		// ext1 through ext25 are hashed in numeric order, which matches their order in equals and
		// toString.
		result = 31 * result + (ext1?.hashCode() ?: 0)
		result = 31 * result + (ext2?.hashCode() ?: 0)
		result = 31 * result + (ext3?.hashCode() ?: 0)
		result = 31 * result + (ext4?.hashCode() ?: 0)
		result = 31 * result + (ext5?.hashCode() ?: 0)
		result = 31 * result + (ext6?.hashCode() ?: 0)
		result = 31 * result + (ext7?.hashCode() ?: 0)
		result = 31 * result + (ext8?.hashCode() ?: 0)
		result = 31 * result + (ext9?.hashCode() ?: 0)
		result = 31 * result + (ext10?.hashCode() ?: 0)
		result = 31 * result + (ext11?.hashCode() ?: 0)
		result = 31 * result + (ext12?.hashCode() ?: 0)
		result = 31 * result + (ext13?.hashCode() ?: 0)
		result = 31 * result + (ext14?.hashCode() ?: 0)
		result = 31 * result + (ext15?.hashCode() ?: 0)
		result = 31 * result + (ext16?.hashCode() ?: 0)
		result = 31 * result + (ext17?.hashCode() ?: 0)
		result = 31 * result + (ext18?.hashCode() ?: 0)
		result = 31 * result + (ext19?.hashCode() ?: 0)
		result = 31 * result + (ext20?.hashCode() ?: 0)
		result = 31 * result + (ext21?.hashCode() ?: 0)
		result = 31 * result + (ext22?.hashCode() ?: 0)
		result = 31 * result + (ext23?.hashCode() ?: 0)
		result = 31 * result + (ext24?.hashCode() ?: 0)
		result = 31 * result + (ext25?.hashCode() ?: 0)
		result = 31 * result + (operatorId?.hashCode() ?: 0)
		result = 31 * result + (sellerTitleId?.hashCode() ?: 0)
		result = 31 * result + (purchaserTitleId?.hashCode() ?: 0)
		result = 31 * result + (auditStatus?.hashCode() ?: 0)
		result = 31 * result + (systemOrigType?.hashCode() ?: 0)
		result = 31 * result + (applyInvalidFlag?.hashCode() ?: 0)
		result = 31 * result + (matchStatus?.hashCode() ?: 0)
		// processFlag is the last property folded in. A property added to the constructor needs
		// its own line here and in equals; otherwise two bills that differ only in that property
		// would compare equal and hash the same.
		result = 31 * result + (processFlag?.hashCode() ?: 0)
		// The wrapped Int is returned as it stands and may be negative.
		return result
	}

	// Compares the bills property by property with Kotlin's null-safe !=, so two nulls match and a
	// null never matches a value. It returns false at the first property that differs, starting
	// with salesbillId, which usually ends the check early for bills that are not the same.
	override fun equals(other: Any?): Boolean {
		// Identity shortcut: the same instance is equal without walking all 116 properties.
		if (this === other) return true
		// Also covers a null argument, because null is not an instance of any class. After this
		// line other is smart-cast to OrdSalesbillKt, which lets the comparisons below read its
		// properties directly.
		if (other !is OrdSalesbillKt) return false

		// Two bills with the same salesbillId are still unequal if any other property differs.
		// Equality here means every stored value matches, not that both objects refer to the same
		// bill.
		if (salesbillId != other.salesbillId) return false
		// String comparison is exact and case-sensitive; a value with surrounding spaces does not
		// match the trimmed one.
		if (salesbillNo != other.salesbillNo) return false
		if (originSalesbillNo != other.originSalesbillNo) return false
		if (sellerNo != other.sellerNo) return false
		if (sellerName != other.sellerName) return false
		if (sellerTaxNo != other.sellerTaxNo) return false
		if (sellerTel != other.sellerTel) return false
		if (sellerAddress != other.sellerAddress) return false
		if (sellerBankName != other.sellerBankName) return false
		if (sellerBankAccount != other.sellerBankAccount) return false
		if (sellerGroupId != other.sellerGroupId) return false
		if (sellerId != other.sellerId) return false
		if (purchaserNo != other.purchaserNo) return false
		if (purchaserName != other.purchaserName) return false
		if (purchaserTaxNo != other.purchaserTaxNo) return false
		if (purchaserTel != other.purchaserTel) return false
		if (purchaserAddress != other.purchaserAddress) return false
		if (purchaserBankName != other.purchaserBankName) return false
		if (purchaserBankAccount != other.purchaserBankAccount) return false
		if (purchaserGroupId != other.purchaserGroupId) return false
		if (purchaserId != other.purchaserId) return false
		if (businessBillType != other.businessBillType) return false
		if (systemOrig != other.systemOrig) return false
		if (salesbillType != other.salesbillType) return false
		if (receiptType != other.receiptType) return false
		if (invoiceType != other.invoiceType) return false
		if (priceMethod != other.priceMethod) return false
		// BigDecimal equals compares scale too, so an amount of 100.0 in one bill and 100.00 in
		// the other make the bills unequal. Callers who want numeric equality of amounts must
		// compare them with compareTo themselves.
		if (amountWithTax != other.amountWithTax) return false
		if (amountWithoutTax != other.amountWithoutTax) return false
		if (originAmount != other.originAmount) return false
		if (taxAmount != other.taxAmount) return false
		// The already-made, abandon-freeze, discount and prepay amounts are each compared
		// separately in their with-tax, without-tax and tax parts. A bill with the same total but
		// a different split between those parts is unequal.
		if (alreadyMakeAmountWithTax != other.alreadyMakeAmountWithTax) return false
		if (alreadyMakeAmountWithoutTax != other.alreadyMakeAmountWithoutTax) return false
		if (alreadyMakeAmountTaxAmount != other.alreadyMakeAmountTaxAmount) return false
		if (abandonFreezeAmountWithTax != other.abandonFreezeAmountWithTax) return false
		if (abandonFreezeAmountWithoutTax != other.abandonFreezeAmountWithoutTax) return false
		if (abandonFreezeAmountTaxAmount != other.abandonFreezeAmountTaxAmount) return false
		if (discountWithTaxTotal != other.discountWithTaxTotal) return false
		if (discountWithoutTaxTotal != other.discountWithoutTaxTotal) return false
		if (discountTaxAmountTotal != other.discountTaxAmountTotal) return false
		if (outterDiscountWithTax != other.outterDiscountWithTax) return false
		if (outterDiscountWithoutTax != other.outterDiscountWithoutTax) return false
		if (innerDiscountWithTax != other.innerDiscountWithTax) return false
		if (innerDiscountWithoutTax != other.innerDiscountWithoutTax) return false
		if (outterPrepayAmountWithTax != other.outterPrepayAmountWithTax) return false
		if (outterPrepayAmountWithoutTax != other.outterPrepayAmountWithoutTax) return false
		if (innerPrepayAmountWithTax != other.innerPrepayAmountWithTax) return false
		if (innerPrepayAmountWithoutTax != other.innerPrepayAmountWithoutTax) return false
		if (cooperateFlag != other.cooperateFlag) return false
		if (uploadConfirmFlag != other.uploadConfirmFlag) return false
		if (receiveConfirmFlag != other.receiveConfirmFlag) return false
		if (makeoutStatus != other.makeoutStatus) return false
		if (status != other.status) return false
		if (modifyMark != other.modifyMark) return false
		if (cooperateModifyStatus != other.cooperateModifyStatus) return false
		if (originInvoiceNo != other.originInvoiceNo) return false
		if (originInvoiceCode != other.originInvoiceCode) return false
		if (originInvoiceType != other.originInvoiceType) return false
		if (originPaperDrawDate != other.originPaperDrawDate) return false
		if (redNotification != other.redNotification) return false
		if (checkerName != other.checkerName) return false
		if (cashierName != other.cashierName) return false
		if (invoicerName != other.invoicerName) return false
		if (receiveUserEmail != other.receiveUserEmail) return false
		if (receiveUserTel != other.receiveUserTel) return false
		// Date equality compares millisecond time values, so two dates whose toString output is
		// the same to the second can still differ and make the bills unequal.
		if (createTime != other.createTime) return false
		if (createUser != other.createUser) return false
		if (updateTime != other.updateTime) return false
		if (updateUser != other.updateUser) return false
		if (sysOrgId != other.sysOrgId) return false
		if (deleteToken != other.deleteToken) return false
		if (usingStatus != other.usingStatus) return false
		if (customerNo != other.customerNo) return false
		if (addressee != other.addressee) return false
		if (addresseeTel != other.addresseeTel) return false
		if (addresseeProvince != other.addresseeProvince) return false
		if (addresseeCity != other.addresseeCity) return false
		if (addresseeCounty != other.addresseeCounty) return false
		if (direction != other.direction) return false
		if (logisticRemark != other.logisticRemark) return false
		if (sellerTenantId != other.sellerTenantId) return false
		if (purchaserTenantId != other.purchaserTenantId) return false
		if (remark != other.remark) return false
		// ext1 through ext25 are compared in full, so any difference in these free-form strings
		// makes the bills unequal, even when every named field matches.
		if (ext1 != other.ext1) return false
		if (ext2 != other.ext2) return false
		if (ext3 != other.ext3) return false
		if (ext4 != other.ext4) return false
		if (ext5 != other.ext5) return false
		if (ext6 != other.ext6) return false
		if (ext7 != other.ext7) return false
		if (ext8 != other.ext8) return false
		if (ext9 != other.ext9) return false
		if (ext10 != other.ext10) return false
		if (ext11 != other.ext11) return false
		if (ext12 != other.ext12) return false
		if (ext13 != other.ext13) return false
		if (ext14 != other.ext14) return false
		if (ext15 != other.ext15) return false
		if (ext16 != other.ext16) return false
		if (ext17 != other.ext17) return false
		if (ext18 != other.ext18) return false
		if (ext19 != other.ext19) return false
		if (ext20 != other.ext20) return false
		if (ext21 != other.ext21) return false
		if (ext22 != other.ext22) return false
		if (ext23 != other.ext23) return false
		if (ext24 != other.ext24) return false
		if (ext25 != other.ext25) return false
		if (operatorId != other.operatorId) return false
		if (sellerTitleId != other.sellerTitleId) return false
		if (purchaserTitleId != other.purchaserTitleId) return false
		if (auditStatus != other.auditStatus) return false
		if (systemOrigType != other.systemOrigType) return false
		if (applyInvalidFlag != other.applyInvalidFlag) return false
		if (matchStatus != other.matchStatus) return false
		// This is the last comparison, and its property is also the last term folded into
		// hashCode, which keeps both methods over the same set.
		if (processFlag != other.processFlag) return false

		// Reached only when all 116 properties match.
		return true
	}

}
