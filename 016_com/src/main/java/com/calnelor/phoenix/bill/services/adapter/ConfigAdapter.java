package com.calnelor.phoenix.bill.services.adapter;

import com.calnelor.phoenix.bill.infrastructure.client.splitconfig.InvoiceSplitConfigClient;
import com.calnelor.seller.config.client.model.MsConfigQueryRequest;
import com.calnelor.seller.config.client.model.MsResponse;
import com.calnelor.seller.config.client.parse.bean.InvoiceInfoRuleDTO;
import com.calnelor.xlog.core.utils.ExceptionUtil;
import com.calnelor.xplatframework.model.Response;

import io.vavr.control.Either;

import java.util.List;

import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class ConfigAdapter {

  private final InvoiceSplitConfigClient invoiceSplitConfigClient;

  public ConfigAdapter
      (final InvoiceSplitConfigClient invoiceSplitConfigClient) {
    this.invoiceSplitConfigClient = invoiceSplitConfigClient;
  }

  /**
   * 是否存在销方开票配置.
   * @param salesbillType 销售单类型
   * @param sellerGroupId 销方传递集团ID
   * @param sellerTaxNo 销方税号
   * @param sysOrgId 销方结算公司ID
   * @return 是否存在开票信息配置
   */
  @Cacheable(value = "seller-invoice-config-exists", cacheManager = "3m-CacheManager")
  public Either<String, Boolean> isSellerInvoiceConfigExists(final String salesbillType, final Long sellerGroupId, final String sellerTaxNo, final Long sysOrgId) {
    // Any failure, including a null response or a failure code, comes back as a Left holding the
    // exception description or the reply's message, so callers never see an exception thrown from
    // here.
    try {
      MsConfigQueryRequest msConfigQueryRequest = new MsConfigQueryRequest();
      msConfigQueryRequest.setSellerGroupId(sellerGroupId);
      msConfigQueryRequest.setSellerTaxNo(sellerTaxNo);
      msConfigQueryRequest.setSysOrgId(sysOrgId);
      //购方集团、购方税号留空
      msConfigQueryRequest.setPurchaserGroupId(0L);
      msConfigQueryRequest.setPurchaserTaxNo("");
      msConfigQueryRequest.setSalesbillType(salesbillType);
      MsResponse<List<InvoiceInfoRuleDTO>> response = invoiceSplitConfigClient.getSellerIssueInfoConfig(msConfigQueryRequest);
      if (!Response.OK.equals(response.getCode())) {
        return Either.left(response.getMessage());
      }
      List<InvoiceInfoRuleDTO> result = response.getResult();
      // On a successful answer, a null or empty list means no configuration exists, which is an
      // answer of false, not an error.
      if (CollectionUtils.isEmpty(result)) {
        return Either.right(false);
      }
      // Only the first entry is checked, so a list whose first element is null yields false.
      return Either.right(result.get(0) != null);
    } catch (Exception e) {
      return Either.left((ExceptionUtil.toDesc(e)));
    }
  }
}
