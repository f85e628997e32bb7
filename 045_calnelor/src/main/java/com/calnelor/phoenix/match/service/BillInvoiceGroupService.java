package com.calnelor.phoenix.match.service;

import com.calnelor.phoenix.match.bean.BillInvoiceGroupBean;
import com.calnelor.purconfig.client.model.config.item.MatchConditionDetailBean;

import java.util.List;
import java.util.Set;

/**
 * 订单/发票分组Service
 */
public interface BillInvoiceGroupService {

  /**
   * 对订单进行分组
   *
   * @param salesBillIds 订单id
   * @param invoiceIds 发票id
   * @param needAllMatch 是否需要所有发票都匹配推荐成功
   *
   * @return 分组分组bean
   */
  Set<BillInvoiceGroupBean> getBillInvoiceGroup(Set<Long> salesBillIds, Set<Long> invoiceIds, boolean needAllMatch);

  /**
   * 依据明细比对规则，校验分组后的订单组与发票组是否手动匹配成功
   *
   * @param group               订单发票分组
   * @param matchConditionInfo  明细比对规则
   * @param ignoreTaxNo         是否校验购销方
   */
  void validateGroupItemByBillAndInvoice(BillInvoiceGroupBean group,
      List<MatchConditionDetailBean.AuthConditionInfo> matchConditionInfo,
      boolean ignoreTaxNo);

  /**
   * 依据明细比对规则，校验分组后的订单组与发票组明细信息是否都满足比对配置
   *
   * @param salesBillIds        订单ID列表
   * @param invoiceIds          发票列表
   * @param needAllMatch        是否需要所有发票都匹配推荐成功
   * @param matchConditionInfo  明细比对规则
   * @param ignoreTaxNo         是否校验购销方
   */
   void validateGroupItemByBillAndInvoice(Set<Long> salesBillIds, Set<Long> invoiceIds,
      boolean needAllMatch, List<MatchConditionDetailBean.AuthConditionInfo> matchConditionInfo, boolean ignoreTaxNo);
}
