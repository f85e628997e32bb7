/*
 * Declares the adapter operations the bill client relies on: building search models and rule beans
 * from sales bills, storing files, assembling bill info and split rules for pre-invoice splitting,
 * handling pre-invoices, and looking up company data by id or tax number. As an interface, it
 * fixes only the signatures, and each implementation supplies the behaviour.
 */
package com.calnelor.phoenix.bill.client.api.adapter;

import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.CompanyInfo;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.esutils.bean.SearchModel;
import com.calnelor.phoenix.infrastructure.usercenter.model.CompanyData;
import com.calnelor.seller.config.client.parse.BaseRuleBean;
import com.calnelor.seller.invoice.client.model.BillInfo;
import com.calnelor.seller.invoice.client.model.BillItem;
import com.calnelor.seller.invoice.client.model.SplitPreInvoiceRequest;
import com.calnelor.seller.invoice.client.model.SplitPreInvoiceResponse;
import com.calnelor.seller.invoice.client.model.SplitRule;
import com.calnelor.xplatframework.apimodel.AsyncModel;
import com.calnelor.xplatframework.model.Response;

import java.util.List;
import java.util.Map;

public interface BillAdapterService {

  SearchModel buildHasSearchModelForAdapter(BillSearchModel billSearchModel);

  BaseRuleBean getBaseRuleBean(OrdSalesbillVO ordSalesbillVO);

  String putFileToOss(String scene, String ossTempFilePath);

  String getSalesSplitRequestDataPath();

  /**
   * The seller and purchaser item and info maps are all keyed by Long ids, and together with both
   * tax numbers and the int flag they are reduced to one BillInfo for the given sales bill id.
   */
  BillInfo buildBillInfo(int taxNoFlag, long salesbillId, Map<Long, List<BillItem>> sellerBillItems, Map<Long, List<BillItem>> purchaserBillItems,
      Map<Long, BillInfo> sellerBillInfos, Map<Long, BillInfo> purchaserBillInfos, String sellerTaxNo, String purchaserTaxNo);

  /**
   * The id and BillInfo parameters match buildBillInfo's id argument and return type, so the two
   * calls can be chained.
   */
  SplitRule buildSplitRule(long salesbillId, BillInfo billInfo);

  /**
   * Both split variants take a list of requests but return a single SplitPreInvoiceResponse for
   * the whole batch.
   */
  SplitPreInvoiceResponse splitAndMakeOut(List<SplitPreInvoiceRequest> request);

  SplitPreInvoiceResponse newSplitAndMakeOut(List<SplitPreInvoiceRequest> request);

  AsyncModel createAsyncModel(long requestId);

  void handleExist(String login, List<Long> ids);

  /**
   * cacelFlag is a boxed Boolean, so null can be passed as well as true or false.
   */
  Response abandonOrDelPreInvoice(Boolean cacelFlag, List<Long> ids);

  CompanyInfo getCompanyData(Long companyId, String taxNo);

  void insertAutoMergeRequest(String autoMergeRuleId, Long sellerId, Long buyerId, String sellerTaxNo, String buyerTaxNo, String isSpecialVat);

  /**
   * The result is an untyped String-to-Object map, so callers must cast each value themselves.
   */
  Map<String, Object> getCompanyInfoFromMerchant(String categoryId, String phoneNo, String taxNo, Long userId);

  CompanyData getCompanyDataByTaxNo(Long userId, String taxNo);
}
