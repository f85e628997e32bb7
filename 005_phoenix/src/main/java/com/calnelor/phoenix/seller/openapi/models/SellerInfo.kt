/*
 * Holds one seller's number, name, tax number, phone, address and bank details, plus group and
 * seller ids, as a mutable data record.
 */
package com.calnelor.phoenix.seller.openapi.models

import com.fasterxml.jackson.annotation.JsonFormat

/**
 * Jackson writes both Long ids as JSON strings because of JsonFormat.
 */
data class SellerInfo(

    //销方编号
    var sellerNo: String,
    //销方名称
    var sellerName:String,
    //销方税号
    var sellerTaxNo:String,
    //销方电话
    var sellerTel:String,
    //销方地址
    var sellerAddress:String,
    //销方开户行
    var sellerBankName:String,
    //销方银行账号
    var sellerBankAccount:String,
    //部门id
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var sellerGroupId:Long,
    //销方id
   @JsonFormat(shape = JsonFormat.Shape.STRING)
   var sellerId:Long)
