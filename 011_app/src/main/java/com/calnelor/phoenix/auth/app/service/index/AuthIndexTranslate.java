/*
 * Converts between the app's invoice-authentication models and the client models of the auth and
 * PIM services. The invoice query request is built by rewriting each filter group and adding a
 * newest-update-first sort, then handing everything to AuthIndexMapper. The two response methods
 * copy code, message and each result row into app models. Apart from the injected mapper the class
 * keeps no state, so its methods can be called in any order.
 */
package com.calnelor.phoenix.auth.app.service.index;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.auth.app.common.AuthIndexMapper;
import com.calnelor.phoenix.auth.app.model.AuthInvoiceRequest;
import com.calnelor.phoenix.auth.app.model.CompanyMain;
import com.calnelor.phoenix.auth.app.model.CompanyMainResponse;
import com.calnelor.phoenix.auth.app.model.InvoiceParam;
import com.calnelor.phoenix.auth.app.model.PimInvoiceCompliance;
import com.calnelor.phoenix.auth.app.model.PimInvoiceComplianceResponse;
import com.calnelor.phoenix.auth.client.model.MsAuthInvoiceRequest;
import com.calnelor.phoenix.auth.client.model.MsCompanyMain;
import com.calnelor.phoenix.auth.client.model.MsCompanyMainResponse;
import com.calnelor.phoenix.auth.client.model.MsInvoiceParam;
import com.calnelor.phoenix.auth.client.model.MsInvoiceParamGroup;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceComplianceRow;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetComplianceResponse;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 发票认证
 */
@Component
public class AuthIndexTranslate {

  /**
   * Assembles the final client request from the incoming request and the pieces prepared in
   * getMsAuthInvoiceRequest.
   */
  @Autowired
  AuthIndexMapper authIndexMapper;


  /**
   * Appends to the request's own order lists rather than to copies, so both must be non-null and
   * modifiable, and the caller's request keeps the extra sort key afterwards. Because updateTime
   * goes last, it only orders rows that the caller's own sort fields leave tied.
   */
  public MsAuthInvoiceRequest getMsAuthInvoiceRequest(AuthInvoiceRequest request,List<Long> orgIdList,List<Long> companyIdList,IAuthorizedUser user){
    // 追加按更新时间倒序排序
    List<String> orders = request.getOrders();
    orders.add("updateTime");
    List<String> orderSort = request.getOrderSort();
    orderSort.add("desc");
    List<MsInvoiceParamGroup> paramGroups = Lists.newArrayList();
    // With no groups, an empty list, not null, is handed to the mapper; a group with no params
    // likewise gets an empty param list.
    if(CollectionUtils.isNotEmpty(request.getParamGroups())){
      paramGroups = request.getParamGroups().stream().map(item -> {
        MsInvoiceParamGroup paramGroup = new MsInvoiceParamGroup();
        List<MsInvoiceParam> clientParams = Lists.newArrayList();
        if(CollectionUtils.isNotEmpty(item.getParams())){
          for (InvoiceParam param:item.getParams()){
            // 替换参数名称
            if("buclass".equals(param.getParamKey())){
              String paramValue = param.getParamValue();
              String[] result = paramValue.split("#");
              clientParams.add(setClientParams("bizTag2","eq",result[0]));
              if(!paramValue.contains("全部")) {
                clientParams.add(setClientParams("bizTag3","eq",result[1]));
              }
              // Skips the pass-through below so the buclass key itself never reaches the client.
              continue;
            }

            // Every other filter is forwarded with its key, condition and value unchanged.
            clientParams.add(setClientParams(param.getParamKey(),param.getParamCondition(),param.getParamValue()));
          }
        }
        paramGroup.setParams(clientParams);
        return paramGroup;
      }).collect(Collectors.toList());

    }
    // An empty or null company list is sent as null, while the org list is passed exactly as
    // given.
    MsAuthInvoiceRequest clientRequest = authIndexMapper.toMsRequest(request,
      orgIdList, CollectionUtils.isEmpty(companyIdList)?null:companyIdList,
        user,orders,orderSort,paramGroups);

    return clientRequest;
  }

  private MsInvoiceParam setClientParams(String key,String condition,String value){
    return new MsInvoiceParam().paramKey(key).paramCondition(condition).paramValue(value);
  }



  public CompanyMainResponse getCompanyMainResponse(MsCompanyMainResponse clientResponse){
    CompanyMainResponse response = new CompanyMainResponse();
    response.setCode(clientResponse.getCode());
    response.setMessage(clientResponse.getMessage());
    List<CompanyMain> companyMainList = Lists.newArrayList();
    // A null or empty result yields an empty list, so the returned response never carries a null
    // result.
    if(clientResponse.getResult()!=null && clientResponse.getResult().size()>0){
      List<MsCompanyMain> companyMains = clientResponse.getResult();
      companyMainList = companyMains.stream().map(r->{
        CompanyMain companyMain = new CompanyMain();
        companyMain.setCompanyId(r.getCompanyId());
        companyMain.setCompanyName(r.getCompanyName());
        companyMain.setCompanyTaxNo(r.getCompanyTaxNo());
        companyMain.setTaxPeriod(r.getTaxPeriod());
        companyMain.setAuthLimitAmount(r.getAuthLimitAmount());
        return companyMain;
      }).collect(Collectors.toList());
    }
    response.setResult(companyMainList);
    return response;
  }


  public PimInvoiceComplianceResponse getMsPimInvoiceGetComplianceResponse(MsPimInvoiceGetComplianceResponse clientResponse){
    PimInvoiceComplianceResponse response = new PimInvoiceComplianceResponse();
    response.setCode(clientResponse.getCode());
    response.setMessage(clientResponse.getMessage());
    List<PimInvoiceCompliance> invoiceCompliances = Lists.newArrayList();
    // Only content, id and sequence number are copied from each compliance row; a missing or empty
    // result again gives an empty list.
    if(clientResponse.getResult()!=null && clientResponse.getResult().size()>0){
      List<MsPimInvoiceComplianceRow> clientResponseList = clientResponse.getResult();
      invoiceCompliances = clientResponseList.stream().map(item->{
        PimInvoiceCompliance compliance = new PimInvoiceCompliance();
        compliance.setContent(item.getContent());
        compliance.setId(item.getId());
        compliance.setSeqNum(item.getSeqNum());
        return compliance;
      }).collect(Collectors.toList());
    }
    response.setResult(invoiceCompliances);
    return response;
  }

}
