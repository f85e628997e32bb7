package com.calnelor.phoenix.match.service;

import com.calnelor.phoenix.match.repository.model.MtcSalesbillEntity;

import java.math.BigDecimal;

public interface OutInvoiceMatchService {

    /**
     * 发票匹配所需轮询订单信息，根据订单号和购方税号获取订单实体对象
     *
     * @param salesbillNo 订单号
     * @param purchaserId 购方税号
     *
     * @return 订单实体对象
     */
    MtcSalesbillEntity getSalesbillByNoAndPurchaserId(String salesbillNo, Long purchaserId);

    /**
     * 更新订单发票匹配金额信息及匹配状态
     *
     * @param salesbill 原订单实体
     * @param status 待更新匹配状态
     * @param amountWithoutTax 不含税总金额
     * @param taxAmount 税额
     * @param amountWithTax 含税总金额
     * @param isRedRush 是否冲红
     *
     * @return 数量
     */
    int updateSalesBillAmountAndMatchStatus(MtcSalesbillEntity salesbill, String status, BigDecimal amountWithoutTax, BigDecimal taxAmount, BigDecimal amountWithTax, boolean isRedRush, Long userId);
}
