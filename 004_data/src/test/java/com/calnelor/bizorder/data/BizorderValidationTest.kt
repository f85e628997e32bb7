/*
 * Checks the bizorder upload and query validators and the GBK length, message-format and tax-rate
 * helpers. Upload cases change one field of a good fixture with copy, tying each rule to its error
 * code. Upload checks yield an ErrorData list, empty on success; query checks yield null on
 * success, else a status and message.
 */
package com.calnelor.bizorder.data

import com.calnelor.bizorder.common.StatusCode
import com.calnelor.bizorder.data.validation.BizorderUploadValidatorClient
import com.calnelor.bizorder.data.validation.ValidateQueryManager
import com.calnelor.bizorder.data.validation.validMaxLength
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class BizorderValidationTest {

    /**
     * Baseline that both upload checks accept, as the first test shows.
     */
    private fun upload() = BizorderUploadData(
        bizorderNumber = "SO-1",
        sellerTaxNumber = "91310000MA1K",
        bizorderSchemaId = "7",
        pricingMethod = "1",
        invoiceType = "2",
        receiverEmail = "a.b@example.com",
        details = listOf(BizorderUploadDetailData(unit = "个", taxRateFlag = "5")),
    )

    @Test
    fun wellFormedUploadPasses() {
        assertEquals(emptyList<ErrorData>(), BizorderUploadValidatorClient.validUploadData(upload()))
        assertEquals(emptyList<ErrorData>(), BizorderUploadValidatorClient.valid(BizorderUploadRequest(source = "erp", bizorderUploadData = listOf(upload()))))
    }

    @Test
    fun uploadErrorsStopAtFirstHeaderCheckAndCoverEveryDetail() {
        // Twelve CJK characters are 24 GBK bytes, over the unit limit of 22.
        val data = upload().copy(
            bizorderNumber = null,
            details = listOf(
                BizorderUploadDetailData(unit = "一二三四五六七八九十一二"),
                BizorderUploadDetailData(taxRateFlag = "9"),
            ),
        )
        val errors = BizorderUploadValidatorClient.validUploadData(data)
        // Expected order: the header error, then the first detail's unit error, then one error
        // from the second detail.
        assertEquals(listOf("BIZORD0131", "BIZORD0178", "BIZORD0103"), errors.map { it.code })
        assertEquals("单位长度不能超过22", errors[1].details)
    }

    @Test
    fun unknownPricingMethodAndBadEmailAreRejected() {
        assertEquals("BIZORD0102", BizorderUploadValidatorClient.validUploadData(upload().copy(pricingMethod = "9"))[0].code)
        val email = BizorderUploadValidatorClient.validUploadData(upload().copy(receiverEmail = "no-at-sign"))
        assertEquals(ErrorData("BIZORD0211", "接收邮箱格式不正确"), email[0])
        assertEquals("BIZORD0248", BizorderUploadValidatorClient.valid(BizorderUploadRequest(source = "erp", bizorderUploadData = emptyList()))[0].code)
    }

    @Test
    fun receiverPhoneTakesEveryMobilePrefixAndNoComma() {
        assertEquals(emptyList<ErrorData>(), BizorderUploadValidatorClient.validUploadData(upload().copy(receiverPhone = "19912345678")))
        // Email and phone format failures share BIZORD0211 and differ only in the message.
        assertEquals(ErrorData("BIZORD0211", "接收电话格式不正确"), BizorderUploadValidatorClient.validUploadData(upload().copy(receiverPhone = "1,912345678"))[0])
    }

    @Test
    fun queryValidation() {
        val ok = QueryRequest(startTime = 1L, endTime = 2L, conditions = mutableListOf(mutableListOf(Condition("status", mutableListOf("0")))))
        assertNull(ValidateQueryManager.validate(ok))

        val noStart = ValidateQueryManager.validate(ok.copy(startTime = null))!!
        assertEquals(StatusCode.ERROR, noStart.code)
        assertEquals("查询起始时间不能为空或无效", noStart.message)

        // Page 501 at 20 rows covers rows 10001 to 10020 and fails; page 500 ends at row 10000 and
        // passes.
        assertEquals("查询结果不能超过10000条", ValidateQueryManager.validate(ok.copy(pageNo = 501, pageSize = 20))!!.message)
        assertNull(ValidateQueryManager.validate(ok.copy(pageNo = 500, pageSize = 20)))
        val noValue = ok.copy(conditions = mutableListOf(mutableListOf(Condition("status", null))))
        // A null value list is rejected even though the field name is set.
        assertEquals("查询条件的值不能为空", ValidateQueryManager.validate(noValue)!!.message)
    }

    @Test
    fun lengthIsCountedInGbkBytes() {
        // Five CJK characters are 10 GBK bytes; validMaxLength returns true when the bytes exceed
        // the limit (10 > 9) and false at the limit.
        assertTrue(validMaxLength("中文中文中", 9))
        assertTrue(!validMaxLength("中文中文中", 10))
        assertTrue(!validMaxLength(null, 0))
    }

    @Test
    fun formatMessagePlaceholders() {
        // {1} takes the second argument, a bare {} the first, and {5}, having no argument, stays
        // as written.
        assertEquals("b a {5}", formatMessage("{1} {} {5}", "a", "b"))
        // A doubled single quote prints one quote; text in single quotes stays literal.
        assertEquals("it's {}", formatMessage("it''s '{}'", "x"))
    }

    @Test
    fun defaultTaxRatesComeFromTheProvider() {
        assertEquals(0.13f, TaxRate.THIRTEEN.value)
        assertEquals("1.5%", TaxRate.ONE_POINT_FIVE.description)
    }
}
