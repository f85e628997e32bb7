package com.calnelor.phoenix.seller.openapi.models.v2;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 修改销方拓展操作结果返回
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class UpdateInvoiceResult {
    /**
     * 成功返回值对象
     */
    private List<ShortInvoice> successResult;

    /**
     * 失败返回对象
     */
    private List<UpdateFailInvoice> failResult;
}
