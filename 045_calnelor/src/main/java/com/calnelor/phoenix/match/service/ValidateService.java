package com.calnelor.phoenix.match.service;

import com.calnelor.phoenix.match.client.model.match.BillErrorVO;
import com.calnelor.phoenix.match.client.model.match.InvoiceBillCheckListVO;
import com.calnelor.phoenix.match.client.model.match.InvoiceErrorVO;
import com.calnelor.phoenix.match.client.request.MatchRequest;
import com.calnelor.phoenix.match.client.request.SearchMatchRequest;
import com.calnelor.phoenix.match.client.request.SearchNotMatchByInvoiceRequest;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillEntity;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillExample;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillInvoiceExample;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceRow;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * Return conventions: String methods return an error message, list methods return the bills or
 * invoices that failed, and validateInvoiceCargoName returns nothing. Seller and purchaser are
 * passed as Long ids throughout, as in DependService.
 */
public interface ValidateService {

    /**
     * 校验创建匹配参数
     *
     * @param request 创建匹配参数
     * @return 错误信息
     */
    String validateCreateMatchParameter(MatchRequest request);

    /**
     * 校验匹配规则
     *
     * @param sellerId 销方纳税人识别号
     * @param purchaserId 购方纳税人识别号
     * @param invoices 发票列表
     * @return 校验不通过的发票
     */
    List<InvoiceErrorVO> validateMatchConditionRules(Long sellerId, Long purchaserId, List<MsPimInvoiceRow> invoices);
    /**
     * Same inputs as validateMatchConditionRules, but returns invoice rows instead of
     * InvoiceErrorVO entries, so the result carries no error text.
     */
    List<MsPimInvoiceRow> validateMatchConditionRulesForRecommend(Long sellerId, Long purchaserId, List<MsPimInvoiceRow> invoices);

    /**
     * 检验取消匹配发票生成规则
     *
     * @param sellerId 销方纳税人识别号
     * @param purchaserId 购方纳税人识别号
     * @param bills 订单列表
     * @return 校验不通过订单
     */
    List<BillErrorVO> validateMatchConditionCancelRules(Long sellerId, Long purchaserId, List<MtcSalesbillEntity> bills);

    /**
     * 由取消匹配发票校验取消匹配
     *
     * @param sellerId    销方纳税人识别号
     * @param purchaserId 购方纳税人识别号
     * @param invoices    拟取消匹配发票
     * @return 校验不通过的发票
     */
    List<InvoiceErrorVO> validateInvoiceMatchConditionCancelRules(Long sellerId, Long purchaserId, List<MsPimInvoiceRow> invoices);

    /**
     * 验证商品名称特征数量是否一致
     *
     * @param bills 订单集合
     * @param invoices 发票集合
     * @param invoiceCargoNames  发票商品名称
     * @param map key为订单id , value为订单特征数量
     * @param openConfig 开关配置项
     */
    void validateInvoiceCargoName(List<MtcSalesbillEntity> bills, List<MsPimInvoiceRow> invoices, Map<Long, Integer> map,
                                  Map<Long, StringBuilder> invoiceCargoNames, Boolean openConfig);

    /**
     * 商品名称校验
     *
     * @param bills 订单集合
     * @param invoices 发票集合
     */
    InvoiceBillCheckListVO validateInvoiceCargoNameForMatch(List<MtcSalesbillEntity> bills, List<MsPimInvoiceRow> invoices);
    /**
     * 校验发票列表反向查询
     *
     * @param request 查询条件
     * @param example 查询条件对象
     * @param criteria 查询条件对象
     *
     * @return 错误信息
     */
    String validateSearchNotMatchByInvoice(SearchNotMatchByInvoiceRequest request, MtcSalesbillExample example, MtcSalesbillExample.Criteria criteria);

    /**
     * 校验发票列表正向查询
     *
     * @param request 查询条件
     * @param example 查询条件对象
     * @param criteria 查询条件对象
     *
     * @return 错误信息
     */
    String validateSearchMatch(SearchMatchRequest request, MtcSalesbillInvoiceExample example,
                               MtcSalesbillInvoiceExample.Criteria criteria);

    /**
     * 校验购销方
     *
     * @param bills 订单列表
     * @param invoices 发票列表
     * @param map 含税总金额及不含税总金额
     */
    String validateSellerAndPurchaser(List<MtcSalesbillEntity> bills, List<MsPimInvoiceRow> invoices, Map<String, BigDecimal> map);
}
