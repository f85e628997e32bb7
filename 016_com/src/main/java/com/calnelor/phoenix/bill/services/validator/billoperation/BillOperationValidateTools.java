/*
 * Validates the purchaser fields of an invoice make-out request, choosing how strict to be from
 * the invoice type and the title type. checkMakeOutInvoiceParams is the single public entry and
 * routes to one of three private checkers. Each checker tests fields in a fixed order and returns
 * a response with Response.Fail and a message at the first problem, or Response.OK when all checks
 * pass. No state is shared between calls.
 */
package com.calnelor.phoenix.bill.services.validator.billoperation;

import com.calnelor.phoenix.bill.client.model.MakeOutInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.MakeoutInvoiceRequest;
import com.calnelor.phoenix.bill.core.enums.InvoiceType;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.xplatframework.model.Response;

/**
 * 这是一个公用的校验工具类,封装对请求数据的各种校验
 *
 */
public class BillOperationValidateTools {

    /**
     * The invoice type string is mapped through InvoiceType.fromValue and compared by value with
     * SPECIAL. A special invoice needs every purchaser field; otherwise only the name is needed,
     * plus the tax number when the title type is "2".
     */
    public static MakeOutInvoiceResponse checkMakeOutInvoiceParams(MakeoutInvoiceRequest makeoutInvoiceRequest) {
        String invoiceType = makeoutInvoiceRequest.getInvoiceType();
        InvoiceType enumInvoiceType = InvoiceType.fromValue(invoiceType);
        if (InvoiceType.SPECIAL.value().equals(enumInvoiceType.value())) {
            return strictCheckBill(makeoutInvoiceRequest);
        } else {
            // Putting the literal first means a null title type does not throw and simply falls
            // through to the name-only check.
            if ("2".equals(makeoutInvoiceRequest.getInvoiceTitleType())) {
                return checkPurchaserNameAndTaxNoOfBill(makeoutInvoiceRequest);
            } else {
                return checkPurchaserNameOfBill(makeoutInvoiceRequest);
            }
        }
    }


    /**
     * Checks name, tax number, phone, address, bank account and bank name in that order, each for
     * emptiness and then length, so only the first failure is reported. For example, a
     * 201-character name with an empty tax number yields the name-length message. Limits are 200
     * for name, address and bank name and 30 for the others, counted in Java chars.
     */
    private static MakeOutInvoiceResponse strictCheckBill(MakeoutInvoiceRequest makeoutInvoiceRequest) {
        MakeOutInvoiceResponse makeOutInvoiceResponse = new MakeOutInvoiceResponse();
        if (CommonTools.isEmpty(makeoutInvoiceRequest.getPurchaserName())) {
            return makeOutInvoiceResponse.code(Response.Fail).message("抬头不能为空");
        } else if (makeoutInvoiceRequest.getPurchaserName().length() > 200) {
            return makeOutInvoiceResponse.code(Response.Fail).message("抬头信息超长，最大支持200个字符");
        } else if (CommonTools.isEmpty(makeoutInvoiceRequest.getPurchaserTaxNo())) {
            return makeOutInvoiceResponse.code(Response.Fail).message("税号不能为空");
        } else if (makeoutInvoiceRequest.getPurchaserTaxNo().length() > 30) {
            return makeOutInvoiceResponse.code(Response.Fail).message("税号信息超长，最大支持30个字符");
        } else if (CommonTools.isEmpty(makeoutInvoiceRequest.getPurchaserTel())) {
            return makeOutInvoiceResponse.code(Response.Fail).message("电话不能为空");
        } else if (makeoutInvoiceRequest.getPurchaserTel().length() > 30) {
            return makeOutInvoiceResponse.code(Response.Fail).message("电话信息超长，最大支持30个字符");
        } else if (CommonTools.isEmpty(makeoutInvoiceRequest.getPurchaserAddress())) {
            return makeOutInvoiceResponse.code(Response.Fail).message("地址不能为空");
        } else if (makeoutInvoiceRequest.getPurchaserAddress().length() > 200) {
            return makeOutInvoiceResponse.code(Response.Fail).message("地址信息超长，最大支持200个字符");
        } else if (CommonTools.isEmpty(makeoutInvoiceRequest.getPurchaserBankAccount())) {
            return makeOutInvoiceResponse.code(Response.Fail).message("银行账号不能为空");
        } else if (makeoutInvoiceRequest.getPurchaserBankAccount().length() > 30) {
            return makeOutInvoiceResponse.code(Response.Fail).message("银行账号信息超长，最大支持30个字符");
        } else if (CommonTools.isEmpty(makeoutInvoiceRequest.getPurchaserBankName())) {
            return makeOutInvoiceResponse.code(Response.Fail).message("开户行不能为空");
        } else if (makeoutInvoiceRequest.getPurchaserBankName().length() > 200) {
            return makeOutInvoiceResponse.code(Response.Fail).message("开户行信息超长，最大支持200个字符");
        } else {
            return makeOutInvoiceResponse.code(Response.OK);
        }
    }

    /**
     * Uses the same first-failure order as the strict check, but only for the name (at most 200)
     * and the tax number (at most 30).
     */
    private static MakeOutInvoiceResponse checkPurchaserNameAndTaxNoOfBill(MakeoutInvoiceRequest makeoutInvoiceRequest) {
        MakeOutInvoiceResponse makeOutInvoiceResponse = new MakeOutInvoiceResponse();
        if (CommonTools.isEmpty(makeoutInvoiceRequest.getPurchaserName())) {
            return makeOutInvoiceResponse.code(Response.Fail).message("抬头不能为空");
        } else if (makeoutInvoiceRequest.getPurchaserName().length() > 200) {
            return makeOutInvoiceResponse.code(Response.Fail).message("抬头信息超长，最大支持200个字符");
        } else if (CommonTools.isEmpty(makeoutInvoiceRequest.getPurchaserTaxNo())) {
            return makeOutInvoiceResponse.code(Response.Fail).message("税号不能为空");
        } else if (makeoutInvoiceRequest.getPurchaserTaxNo().length() > 30) {
            return makeOutInvoiceResponse.code(Response.Fail).message("税号信息超长，最大支持30个字符");
        } else {
            return makeOutInvoiceResponse.code(Response.OK);
        }
    }

    /**
     * Only the purchaser name is required, with the same 200-char limit; all other purchaser
     * fields are ignored here.
     */
    private static MakeOutInvoiceResponse checkPurchaserNameOfBill(MakeoutInvoiceRequest makeoutInvoiceRequest) {
        MakeOutInvoiceResponse makeOutInvoiceResponse = new MakeOutInvoiceResponse();
        if (CommonTools.isEmpty(makeoutInvoiceRequest.getPurchaserName())) {
            return makeOutInvoiceResponse.code(Response.Fail).message("抬头不能为空");
        } else if (makeoutInvoiceRequest.getPurchaserName().length() > 200) {
            return makeOutInvoiceResponse.code(Response.Fail).message("抬头信息超长，最大支持200个字符");
        } else {
            return makeOutInvoiceResponse.code(Response.OK);
        }
    }
    
}
