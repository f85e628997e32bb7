/*
 * Static checks of purchaser details before an invoice is made out. The invoice type picks the
 * level of checking: the special type goes through a strict check of name, tax number, phone,
 * address, bank account and bank name. Otherwise a title type of "2" checks name and tax number,
 * and any other title type checks the name only. Each helper tests fields in a fixed order and
 * returns a response carrying Fail and the message of the first failed rule, or OK when all rules
 * pass.
 */
package com.calnelor.phoenix.bill.core.validator.billoperation;

import com.calnelor.phoenix.bill.client.model.MakeOutInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.MakeoutInvoiceRequest;
import com.calnelor.phoenix.bill.constant.enums.InvoiceType;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.xplatframework.model.Response;

public class BillOperationValidateTools {

    /**
     * @description:  开票前的参数校验
     * @param makeoutInvoiceRequest makeoutInvoiceRequest
     * @Return        MakeOutInvoiceResponse
     */
    public static MakeOutInvoiceResponse checkMakeOutInvoiceParams(MakeoutInvoiceRequest makeoutInvoiceRequest){
        String invoiceType =  makeoutInvoiceRequest.getInvoiceType();
        InvoiceType enumInvoiceType = InvoiceType.fromValue(invoiceType);
        // The enum values are compared rather than the raw string, so the branch follows whatever
        // value fromValue maps the request type to.
        if( InvoiceType.SPECIAL.value().equals(enumInvoiceType.value())){
            //专票的抬头就采用严格方式
            return strictCheckBill( makeoutInvoiceRequest );
        }else {
            // The literal on the left keeps a null title type from throwing; null or any value
            // other than "2" takes the name-only path.
            if( "2".equals( makeoutInvoiceRequest.getInvoiceTitleType() ) ){
                //抬头类型为2时需要判断抬头与税号
                return checkPurchaserNameAndTaxNoOfBill( makeoutInvoiceRequest );
            }else{//其余只需要判断抬头
                return checkPurchaserNameOfBill( makeoutInvoiceRequest );
            }

        }
    }
    /**
     * 严格模式，校验全部购方信息，用于专票
     * @param invoiceRequest
     * @return
     */
    private static MakeOutInvoiceResponse strictCheckBill (MakeoutInvoiceRequest invoiceRequest ){
        // A fresh response is built per call; code and message are chained onto it and the chained
        // result is returned.
        MakeOutInvoiceResponse makeOutInvoiceResponse = new MakeOutInvoiceResponse();
        //抬头不能为空
        if( CommonTools.isEmpty( invoiceRequest.getPurchaserName() ) ){
            return makeOutInvoiceResponse.code( Response.Fail ).message("抬头不能为空");
        }
        // Limits count Java chars, and the checks run in order, so a 201-character name fails here
        // even when the tax number is also missing, because that check is never reached.
        if( invoiceRequest.getPurchaserName().length() > 200 ){
            return makeOutInvoiceResponse.code( Response.Fail ).message("抬头信息超长，最大支持200个字符");
        }
        //税号不能为空
        if( CommonTools.isEmpty( invoiceRequest.getPurchaserTaxNo() ) ){
            return makeOutInvoiceResponse.code( Response.Fail ).message("税号不能为空");
        }
        if( invoiceRequest.getPurchaserTaxNo().length() > 30 ){
            return makeOutInvoiceResponse.code( Response.Fail ).message("税号信息超长，最大支持30个字符");
        }
        // Phone, address and bank fields are required only on this strict path; their limits are
        // 30, 200, 30 and 200 chars respectively.
        if( CommonTools.isEmpty( invoiceRequest.getPurchaserTel() ) ){
            return makeOutInvoiceResponse.code( Response.Fail ).message("电话不能为空");
        }
        if( invoiceRequest.getPurchaserTel().length() > 30 ){
            return makeOutInvoiceResponse.code( Response.Fail ).message("电话信息超长，最大支持30个字符");
        }

        if( CommonTools.isEmpty( invoiceRequest.getPurchaserAddress() ) ){
            return makeOutInvoiceResponse.code( Response.Fail ).message("地址不能为空");
        }
        if( invoiceRequest.getPurchaserAddress().length() > 200 ){
            return makeOutInvoiceResponse.code( Response.Fail ).message("地址信息超长，最大支持200个字符");
        }
        if( CommonTools.isEmpty( invoiceRequest.getPurchaserBankAccount() ) ){
            return makeOutInvoiceResponse.code( Response.Fail ).message("银行账号不能为空");
        }
        if( invoiceRequest.getPurchaserBankAccount().length() > 30 ){
            return makeOutInvoiceResponse.code( Response.Fail ).message("银行账号信息超长，最大支持30个字符");
        }
        if( CommonTools.isEmpty( invoiceRequest.getPurchaserBankName() ) ){
            return makeOutInvoiceResponse.code( Response.Fail ).message("开户行不能为空");
        }
        if( invoiceRequest.getPurchaserBankName().length() > 200 ){
            return makeOutInvoiceResponse.code( Response.Fail ).message("开户行信息超长，最大支持200个字符");
        }
        // OK is returned only after all twelve checks pass, with no message set.
        return makeOutInvoiceResponse.code( Response.OK );
    }

    /**
     * 判断购方税号与抬头是否为空
     * @param invoiceRequest
     * @return
     */

    private static MakeOutInvoiceResponse checkPurchaserNameAndTaxNoOfBill (MakeoutInvoiceRequest invoiceRequest ){
        // The name and tax number rules and limits match the strict check, but this path stops
        // before the phone, address and bank fields.
        MakeOutInvoiceResponse makeOutInvoiceResponse = new MakeOutInvoiceResponse();
        //抬头不能为空
        if( CommonTools.isEmpty( invoiceRequest.getPurchaserName() ) ){
            return makeOutInvoiceResponse.code( Response.Fail ).message("抬头不能为空");
        }
        if( invoiceRequest.getPurchaserName().length() > 200 ){
            return makeOutInvoiceResponse.code( Response.Fail ).message("抬头信息超长，最大支持200个字符");
        }
        //税号不能为空
        if( CommonTools.isEmpty( invoiceRequest.getPurchaserTaxNo() ) ){
            return makeOutInvoiceResponse.code( Response.Fail ).message("税号不能为空");
        }
        if( invoiceRequest.getPurchaserTaxNo().length() > 30 ){
            return makeOutInvoiceResponse.code( Response.Fail ).message("税号信息超长，最大支持30个字符");
        }
        return makeOutInvoiceResponse.code( Response.OK );
    }

    /**
     * 判断购方发票抬头不为空
     * @param invoiceRequest
     * @return
     */
    private static MakeOutInvoiceResponse checkPurchaserNameOfBill (MakeoutInvoiceRequest invoiceRequest ){
        // Only the name is required here, at most 200 chars; all other purchaser fields go
        // unchecked on this path.
        MakeOutInvoiceResponse makeOutInvoiceResponse = new MakeOutInvoiceResponse();
        //抬头不能为空
        if( CommonTools.isEmpty( invoiceRequest.getPurchaserName() ) ){
            return makeOutInvoiceResponse.code( Response.Fail ).message("抬头不能为空");
        }
        if( invoiceRequest.getPurchaserName().length() > 200 ){
            return makeOutInvoiceResponse.code( Response.Fail ).message("抬头信息超长，最大支持200个字符");
        }

        return makeOutInvoiceResponse.code( Response.OK );
    }
}
