/*
 * Kinds of invoice title change: seller, buyer or both. Each carries a byte code, and its getValue
 * returns that code for ValueEnum.
 */
package com.calnelor.phoenix.bill.models

import com.calnelor.seller.enums.ValueEnum

enum class CasmUpdateType(val value: Byte,val description:String): ValueEnum<Byte> {
    BOTH(0,"同时更改销方抬头和购方抬头"){
        override fun getValue(): Byte {
            return value
        }
    },
    SELLER(1,"更改销方抬头" ){
        override fun getValue(): Byte {
            return value
        }
    },
    BUYER(2,"更改购方抬头") {
        override fun getValue(): Byte {
            return value
        }
    };

}
