/*
 * Declares the calls the matching module makes to outside services. It covers match-condition
 * lookups from config, checks keyed by seller and purchaser ids (goods-name validation, amount
 * tolerance, raw config items), and locking and unlocking bills and invoices. It also covers
 * reading invoice rows and details from the invoice side, batch updates of match status, and the
 * export pipeline. Lock and unlock share the Map<Long, String> shape of locked keys, so a caller
 * can pass the same map to both.
 */
package com.calnelor.phoenix.match.service;

import com.calnelor.phoenix.match.bean.PimParamBean;
import com.calnelor.phoenix.match.client.model.MsExportMatchRequest;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillEntity;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillInvoiceEntity;
import com.calnelor.phoenix.pim.client.model.MsDetailListResponse;
import com.calnelor.phoenix.pim.client.model.MsMatchBean;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceDetailRow;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetPageResponse;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceParamGroup;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceRow;
import com.calnelor.purconfig.client.model.config.ConfigItemCodeEnum;
import com.calnelor.purconfig.client.model.config.item.MatchConditionBean;
import com.calnelor.purconfig.client.model.config.item.MatchConditionBillBean;
import com.calnelor.purconfig.client.model.config.item.MatchConditionDetailBean;
import com.calnelor.purconfig.client.model.config.item.MatchConditionInvoiceBean;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * 依赖对外部服务派发调用
 */

public interface DependService {
  /**
   * 获取配置项，比对条件
   * 使用与录入配置项对应
   */
  List<MatchConditionBean.AuthConditionInfo> getMatchConfigCondition(Long tenantId, ConfigItemCodeEnum configItemCode,Long configId);

  /**
   * 企业订单货物/劳务名称匹配配置项
   *
   * @param sellerId 销方纳税人识别号
   * @param purchaserId 购方纳税人识别号
   * @return true:校验 false:不校验
   */
  Boolean getGoodsNameValidate(Long sellerId, Long purchaserId);

  /**
   * 金额允许的误差
   *
   * @param sellerId 销方纳税人识别号
   * @param purchaserId 购方纳税人识别号
   * @return 金额允许的误差
   */
  BigDecimal getTolerance(Long sellerId, Long purchaserId);

  /**
   * 加锁发票及订单
   */
  String lockBillAndInvoice(List<Long> billIds, List<Long> invoiceIds, List<Long> waitLockInvoiceId, Map<Long, String> lockedKeysWithBill);

  /**
   * 解锁发票及订单
   *
   * @param lockedKeys 待解锁的发票明细id
   */
  void unLockBillAndInvoice(Map<Long, String> lockedKeys);

  /**
   * 根据发票id集合获取发票信息
   */
  List<MsPimInvoiceRow> getMsPimInvoiceRowList(List<Long> ids);

  /**
   * 根据发票id获取发票信息
   */
  MsPimInvoiceRow getMsPimInvoiceRowById(Long id);

  /**
   * 根据发票id获取发票明细信息
   */
  MsDetailListResponse getMsPimInvoiceDetailRowByIds(Long invoiceId, String sortField, Integer pageNo, Integer pageSize);

  /**
   * 根据发票id获取发票明细信息
   */
  List<MsPimInvoiceDetailRow > getMsPimInvoiceDetailRowById(Long id);

  /**
   * 根据发票id获取是否推荐信息
   * @param ids 发票id
   * @param salesBill 订单
   * @return 是否推荐信息
   */
  MsPimInvoiceGetPageResponse getMsPimInvoiceGetPageResponse(List<Long> ids, MtcSalesbillEntity salesBill);

  /**
   * 获取配置项，比对条件
   * 使用与录入配置项对应
   * @param sellerId 销方纳税人识别号
   * @param purchaserId 购方纳税人识别号
   * @return 匹配详情条件配置
   */
  List<MatchConditionDetailBean.AuthConditionInfo> getMatchDetailCondition(Long sellerId, Long purchaserId);

  /**
   * 订单-发票匹配，批量更新订单/明细/发票匹配状态
   *
   * @param matchBeans 匹配发票-订单对象范围
   */
  void doBatchUpdateMatchStatus(List<MsMatchBean> matchBeans);

  /**
   * 获取订单配置项
   *
   * @param tenantId       租户id
   * @param configId       配置id
   * @param configItemCode 配置项
   * @return 订单匹配条件
   */
  List<MatchConditionBillBean.AuthConditionInfo> getMatchBillCondition(Long tenantId, ConfigItemCodeEnum configItemCode, Long configId);
  /**
   * 获取发票商品名是否"***名称"比如"**食品","**办公用品"等
   *
   * @param taxCode 产品编号
   */
  Map<String,String> getInvoiceCargoNames(String cargoName ,String sellerNo,List<String> userNo, List<String> taxCode);

  /**
   * 根据发票查口名称和发票是否走智能匹配
   * @param invoiceRow 发票信息
   */
  Boolean checkInvoiceRecommend(MsPimInvoiceRow invoiceRow);
  /**
   * First step of the export chain: the bills selected by the export request, whose ids then feed
   * the invoice and relation lookups below.
   */
  List<MtcSalesbillEntity> getExportBillByCondition(MsExportMatchRequest request);
  /**
   * Takes both the export request and the bill ids, so invoices can be narrowed by the request's
   * filters as well as by the chosen bills.
   */
  List<MsPimInvoiceRow> getExportInvoice(MsExportMatchRequest request, List<Long> billIds);
  /**
   * Relation rows between bills and invoices; both id lists are given, so the result is keyed by
   * both sides.
   */
  List<MtcSalesbillInvoiceEntity> getRelation(List<Long> billIds, List<Long> invoiceIds);
  /**
   * Id-based alternative to getExportBillByCondition, for when the bills are already known.
   */
  List<MtcSalesbillEntity> getExportBillById(List<Long> billIds);
  /**
   * Final step: takes the bills, invoices and relations gathered above, plus the original request,
   * and produces the match export.
   */
  void exportMatchExcel(List<MtcSalesbillEntity> bills, List<MsPimInvoiceRow> invoices,
      List<MtcSalesbillInvoiceEntity> relations, MsExportMatchRequest request);

  /**
   * Maps one PimParamBean to a list of invoice parameter groups for the invoice-side service.
   */
  List<MsPimInvoiceParamGroup> setPimParams(PimParamBean bean);
  /**
   * Same seller/purchaser key as getGoodsNameValidate and getTolerance, but returns the raw config
   * value as a String for any item code.
   */
  String getConfigItem(Long sellerId, Long purchaserId, ConfigItemCodeEnum itemCode);
  /**
   * Same tenant, item code and config id lookup as getMatchConfigCondition and
   * getMatchBillCondition, but returns the invoice-side conditions used when cancelling a match.
   */
  List<MatchConditionInvoiceBean.AuthConditionInfo> getCancelMatchInvoiceCondition(Long tenantId, ConfigItemCodeEnum configItemCode, Long configId);
}
