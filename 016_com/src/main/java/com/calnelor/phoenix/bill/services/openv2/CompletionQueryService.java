/*
 * Answers a batch data-completion query: the request maps each query type to a list of up to 100
 * identifiers, and each list is resolved to party or goods details for the current user's group.
 * Merchant numbers go to the casm client in one batch call, company tax numbers and company
 * numbers are looked up one by one in the user center, and tax convert codes come from a local
 * cache. Company results are first gathered as CompanyInfo, then flattened into
 * DataCompletionResult key/value maps grouped by query type. Finally the number of identifiers
 * requested is compared with the number of results returned, which sets the error entries and the
 * overall status.
 */
package com.calnelor.phoenix.bill.services.openv2;

import com.google.api.client.util.Lists;
import com.calnelor.openapi.domain.entity.common.OpenApiResponse;
import com.calnelor.openapi.domain.errorcode.ErrorCodeEnum;
import com.calnelor.phoenix.bill.client.model.openv2.DataCompletionResult;
import com.calnelor.phoenix.bill.client.model.openv2.ErrorData;
import com.calnelor.phoenix.bill.converters.CompanyInfoMapper;
import com.calnelor.phoenix.bill.core.enums.CompletionQueryEnum;
import com.calnelor.phoenix.bill.infrastructure.cache.LocalTaxCodeCacheManager;
import com.calnelor.phoenix.bill.infrastructure.client.casm.CasmClient;
import com.calnelor.phoenix.bill.infrastructure.usercenter.UserCenter;
import com.calnelor.phoenix.bill.infrastructure.usercenter.UserCenterService;
import com.calnelor.phoenix.bill.models.CompanyInfo;
import com.calnelor.phoenix.bill.models.taxcode.TaxConvertCodeModelWithGoodsExt;
import com.calnelor.phoenix.casm.model.CasInfosResult;
import com.calnelor.phoenix.casm.model.MsCasDetails;
import com.calnelor.phoenix.casm.model.MsCasIdentifierNo;
import com.calnelor.phoenix.casm.model.MsListCasBatchRequest;
import com.calnelor.phoenix.casm.model.MsCasInvoiceInfo;
import com.calnelor.phoenix.infrastructure.usercenter.model.CompanyData;
import com.calnelor.phoenix.infrastructure.usercenter.model.UserCenterResponse;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CompletionQueryService {

  private final static Logger log = LoggerFactory.getLogger(CompletionQueryService.class);

  /**
   * Supplies the calling user. validateParam rejects the request when the user or its groupId is
   * null, so completionQuery can read the groupId afterwards without a further check.
   */
  @Autowired
  private UserInfoHolder<UserInfo> userInfoHolder;
  @Autowired
  private CasmClient casmClient;
  @Autowired
  LocalTaxCodeCacheManager localTaxCodeCacheManager;
  @Autowired
  private UserCenter userCenter;
  @Autowired
  private UserCenterService userCenterService;
  @Autowired
  CompanyInfoMapper companyInfoMapper;

  /**
   * Validation runs first and returns on any failure. After that, each query type is handled only
   * when its list is present and non-empty, and types absent from the map are skipped. A
   * SYSTEM9999 or SYSTEM0007 code set during the lookups stays on the response, and the success
   * code "1" is applied only when no code was set.
   */
  public OpenApiResponse completionQuery(Map<String, List<String>> requestMap) {
    OpenApiResponse response = new OpenApiResponse();
    log.info("requestMap:{}, size:{}", requestMap, requestMap.size());
    ErrorCodeEnum errorCode = validateParam(requestMap);
    if (Objects.nonNull(errorCode)) {
      response.setCode(errorCode.getValue());
      response.setMessage(errorCode.getDescription());
      return response;
    }
    //获取groupId
    Long groupId = userInfoHolder.get().getGroupId();
    // An absent key gives null, which means that type was not requested; validateParam has already
    // ensured that every key present is a CompletionQueryEnum value.
    List<String> companyNos = requestMap.get(CompletionQueryEnum.COMPANY_NO.getValue());
    List<String> merchantNos = requestMap.get(CompletionQueryEnum.MERCHANT_NO.getValue());
    List<String> companyTaxNos = requestMap.get(CompletionQueryEnum.COMPANY_TAX_NO.getValue());
    List<String> TaxConvertNos = requestMap.get(CompletionQueryEnum.TAX_CONVERT_NO.getValue());
    HashMap<String, List<CompanyInfo>> result = new HashMap<>();

    //请求参数校验
    if (companyNos != null && companyNos.size() == 0) {
      response.setCode(ErrorCodeEnum.SYSTEM0006.getValue());
      response.setMessage(ErrorCodeEnum.SYSTEM0006.getDescription() + ": 公司编号不能为空");
      return response;
    }
    if (merchantNos != null && merchantNos.size() == 0) {
      response.setCode(ErrorCodeEnum.SYSTEM0006.getValue());
      response.setMessage(ErrorCodeEnum.SYSTEM0006.getDescription() + ": 客商编号不能为空");
      return response;
    }
    if (companyTaxNos != null && companyTaxNos.size() == 0) {
      response.setCode(ErrorCodeEnum.SYSTEM0006.getValue());
      response.setMessage(ErrorCodeEnum.SYSTEM0006.getDescription() + ": 公司税号不能为空");
      return response;
    }
    if (TaxConvertNos != null && TaxConvertNos.size() == 0) {
      response.setCode(ErrorCodeEnum.SYSTEM0006.getValue());
      response.setMessage(ErrorCodeEnum.SYSTEM0006.getDescription() + ": 商品税转码不能为空");
      return response;
    }

    //查询casm
    Optional.ofNullable(merchantNos).filter(CollectionUtils::isNotEmpty)
        .map(it -> {
          // The enclosing map lambda is used only for its side effects on response and result, and
          // its null return is discarded. Entries are built by walking merchantNos rather than the
          // casm list, so the output follows request order, repeats a duplicated number, and drops
          // numbers that have no match.
          MsListCasBatchRequest batchRequest = new MsListCasBatchRequest();
          batchRequest.setGroupId(groupId);
          batchRequest.setIdentifierNos(it);
          CasInfosResult casInfosResult = casmClient.queryCasInfo(batchRequest);
          // A code of -1 from casm marks the response SYSTEM9999 but does not stop processing. The
          // result is still read, and collectErrors may later replace this code with SYSTEM0007.
          if(casInfosResult.getCode() == -1){
            response.setCode(ErrorCodeEnum.SYSTEM9999.getValue());
            response.setMessage(ErrorCodeEnum.SYSTEM9999.getDescription());
          }
          //结果映射
          List<MsCasDetails> msCasDetailsList = Optional.ofNullable(casInfosResult.getResult())
                                                .map(it1 -> it1.get(CompletionQueryEnum.MERCHANT_NO.getValue()))
                                                .orElse(Lists.newArrayList());
          //保证顺序
          result.put(CompletionQueryEnum.MERCHANT_NO.getValue(),
                  Optional.ofNullable(msCasDetailsList)
                  .filter(CollectionUtils::isNotEmpty)
                  .map(msCasDetails -> merchantNos.stream().map(merchantNo -> convertMsCasDetails(merchantNo, msCasDetails)).filter(Objects::nonNull).collect(Collectors.toList()))
                  .orElse(Lists.newArrayList())
          );
          return null;
        });
    //查询公司纳税人编码
    Optional.ofNullable(companyTaxNos).filter(CollectionUtils::isNotEmpty)
        .map(taxNos -> {
           // The parallel stream runs the user-center calls concurrently, and collect still keeps
           // request order. A null response or result becomes null and is filtered out, so an
           // unmatched tax number simply shortens the list.
           result.put(CompletionQueryEnum.COMPANY_TAX_NO.getValue(), taxNos.parallelStream()
                                                                     .map(it -> {
                                                                       UserCenterResponse<CompanyData> companyData = userCenter.getCompanyByTaxNo(groupId, it);
                                                                       return Optional.ofNullable(companyData).map(UserCenterResponse::getResult)
                                                                               .map(companyInfoMapper::convertCompanyData)
                                                                               .orElse(null);
                                                                     }).filter(Objects::nonNull).collect(Collectors.toList()));
          return null;
        });
    //查询公司识别号
    Optional.ofNullable(companyNos).filter(CollectionUtils::isNotEmpty)
            .map(it -> result.put(CompletionQueryEnum.COMPANY_NO.getValue(), Optional.ofNullable(queryCompanyNosFromUserCenter(it, groupId)).orElse(Lists.newArrayList())));
    log.info("queryCompanyInfo:{}", result);
    //返回结果转换
    Map<String,List<DataCompletionResult>> dataMap = convertCompanyInfoMap(result);

    //查询助手返回结果
    if(CollectionUtils.isNotEmpty(TaxConvertNos)){
      // Tax convert codes skip CompanyInfo and are added straight into dataMap after
      // convertCompanyInfoMap has run. Codes that the cache cannot resolve are dropped by the null
      // filter.
      List<DataCompletionResult>  TaxConvertNoRes = TaxConvertNos.parallelStream()
              .map(it -> localTaxCodeCacheManager.getTaxCodeByTaxConvertCode(groupId, it, null, null))
              .filter(Objects::nonNull)
              .map(it -> convertTaxConvertCodeModelWithGoods(it))
              .collect(Collectors.toList());
      dataMap.put(CompletionQueryEnum.TAX_CONVERT_NO.getValue(), TaxConvertNoRes);
    }

    //返回错误码收敛
    List<ErrorData> errorList = collectErrors(dataMap, companyNos, merchantNos, companyTaxNos, TaxConvertNos, response);
    log.info("errorList:{}, response:{}", errorList, response);
    //设置返回状态
    if(StringUtils.isEmpty(response.getCode())) {
      response.setCode("1");
      response.setMessage("查询成功");
    }
    response.setResult(dataMap);
    response.setErrors(errorList);
    return response;
  }

  /**
   * Each company number takes two lookups: it is resolved to a companyId, then the full company is
   * fetched by that id and converted. The requested number is then set on the CompanyInfo so that
   * convertCompanyInfoMap can use it as the key. A number with no match yields null and is
   * filtered out, and request order is kept.
   */
  public List<CompanyInfo> queryCompanyNosFromUserCenter(List<String> companyNos, Long groupId) {
    return companyNos.parallelStream().map(it ->
            Optional.ofNullable(userCenterService.getCompanyDataByNo(groupId, it))
                    .map(CompanyData::getCompanyId)
                    .map(companyId -> {
                      UserCenterResponse<CompanyData> companyData = userCenter.getCompanyById(groupId, companyId);
                      CompanyInfo companyInfo = companyInfoMapper.convertCompanyData(companyData.getResult());
                      companyInfo.setCompanyNo(it);
                      return companyInfo;
                    }).orElse(null)).filter(Objects::nonNull).collect(Collectors.toList());
  }

  /**
   * Returns null when no casm detail lists merchantNo among its identifiers, and the caller
   * filters that null out. Otherwise the contact and bank fields come from the first identifier of
   * that detail with any of address, tel, bank account or bank name non-blank, which need not be
   * the identifier equal to merchantNo. Failing that, they come from the invoice info whose
   * defaultFlag is 1, or else the first invoice info; failing both, those fields stay empty.
   */
  private CompanyInfo convertMsCasDetails(String merchantNo, List<MsCasDetails> msCasDetailsList){
    CompanyInfo companyInfo = new CompanyInfo();
    MsCasDetails msCasDetails = msCasDetailsList.stream()
            .filter(it -> it.getCasIdentifierNos().stream().anyMatch(msCasIdentifierNo1 -> msCasIdentifierNo1.getIdentifierNo().equals(merchantNo)))
            .findFirst().orElse(null);
    if(Objects.isNull(msCasDetails)){
      return null;
    }
    MsCasIdentifierNo msCasIdentifierNo = msCasDetails.getCasIdentifierNos().stream()
            .filter(it -> !StringUtils.isAllBlank(it.getAddress(), it.getTel(), it.getBankAccount(), it.getBankName())).findFirst().orElse(null);
    if(Objects.nonNull(msCasIdentifierNo)){
      companyInfo = companyInfoMapper.convertMsCasIdentifierNo(msCasIdentifierNo);
    }

    if(Objects.isNull(msCasIdentifierNo) && CollectionUtils.isNotEmpty(msCasDetails.getCasInvoiceInfos())){
        MsCasInvoiceInfo msCasInvoiceInfo = msCasDetails.getCasInvoiceInfos()
                .stream()
                .filter(it -> it.getDefaultFlag() == 1)
                .findFirst()
                .orElse(msCasDetails.getCasInvoiceInfos().get(0));
        companyInfo = companyInfoMapper.convertMsCasInvoiceInfo(msCasInvoiceInfo);
    }
    // Name, tax number and merchant number always come from the matched detail and the request,
    // replacing any values the converter set.
    companyInfo.name(msCasDetails.getEnterpriseName()).taxNo(msCasDetails.getCasTaxNo()).merchantNo(merchantNo);
    return companyInfo;
  }
  //返回错误码收敛
  private List<ErrorData> collectErrors(Map<String, List<DataCompletionResult>> dataMap, List<String> companyNos, List<String> casIds, List<String> companyTaxNos, List<String> taxConvertNos, OpenApiResponse response) {
    // Detects partial results by comparing how many identifiers were requested with how many
    // results came back, counting a null list as 0. Merchant and company-number shortfalls each
    // add an ErrorData. Tax-number and tax-convert shortfalls add none, but they set the response
    // to SYSTEM0007, as any added error does. Example: 3 merchant numbers requested and 2 matched
    // gives 3 > 2, so BIZORD0015 is added and the code becomes SYSTEM0007.
    List<ErrorData> errorDataList = Lists.newArrayList();
    List<DataCompletionResult> queryCasIds = dataMap.get(CompletionQueryEnum.MERCHANT_NO.getValue());
    List<DataCompletionResult> queryCompanyNos = dataMap.get(CompletionQueryEnum.COMPANY_NO.getValue());
    List<DataCompletionResult> queryCompanyTaxNos = dataMap.get(CompletionQueryEnum.COMPANY_TAX_NO.getValue());
    List<DataCompletionResult> queryTaxConvertNos = dataMap.get(CompletionQueryEnum.TAX_CONVERT_NO.getValue());
    if (Optional.ofNullable(casIds).map(List::size).orElse(0) > Optional.ofNullable(queryCasIds).map(List::size).orElse(0)) {
      errorDataList.add(new ErrorData(ErrorCodeEnum.BIZORD0015.getValue(), ErrorCodeEnum.BIZORD0015.getDescription()));
    }
    if (Optional.ofNullable(companyNos).map(List::size).orElse(0) > Optional.ofNullable(queryCompanyNos).map(List::size).orElse(0)) {
      errorDataList.add(new ErrorData(ErrorCodeEnum.BIZORD0014.getValue(), ErrorCodeEnum.BIZORD0014.getDescription()));
    }
    //部分成功部分失败 或者 全部失败，返回状态：其他
    if(CollectionUtils.isNotEmpty(errorDataList) || Optional.ofNullable(companyTaxNos).map(List::size).orElse(0) > Optional.ofNullable(queryCompanyTaxNos).map(List::size).orElse(0) || Optional.ofNullable(taxConvertNos).map(List::size).orElse(0) > Optional.ofNullable(queryTaxConvertNos).map(List::size).orElse(0)){
      response.setCode(ErrorCodeEnum.SYSTEM0007.getValue());
      response.setMessage(ErrorCodeEnum.SYSTEM0007.getDescription());
    }
    return errorDataList;
  }
  //返回结果转换
  public Map<String, List<DataCompletionResult>> convertCompanyInfoMap(Map<String, List<CompanyInfo>> result) {
    // Each CompanyInfo becomes a DataCompletionResult whose type is the map key and whose key is
    // the field that identified it in the request: merchant number, company number or tax number.
    // A map key that matches none of the case labels leaves the result's key unset.
    HashMap<String, List<DataCompletionResult>> dataMap = new HashMap<>();
    result.entrySet().stream().forEach(entry -> {
      List<DataCompletionResult> dataList = entry.getValue().stream().map(companyInfo -> {
        DataCompletionResult dataCompletionResult = new DataCompletionResult();
        dataCompletionResult.setDataCompletionType(entry.getKey());
        switch (entry.getKey()) {
          case "MERCHANT_NO":
            dataCompletionResult.setKey(companyInfo.getMerchantNo());
            break;
          case "COMPANY_NO":
            dataCompletionResult.setKey(companyInfo.getCompanyNo());
            break;
          case "COMPANY_TAX_NO":
            dataCompletionResult.setKey(companyInfo.getTaxNo());
            break;
        }
        Map<String, String> value = convertToFields(companyInfo);
        dataCompletionResult.setValue(value);
        return dataCompletionResult;
      }).collect(Collectors.toList());
      dataMap.put(entry.getKey(), dataList);
    });
    return dataMap;
  }

  /**
   * All six fields are put even when their values are null, so every returned map has the same six
   * keys.
   */
  private Map<String, String> convertToFields(CompanyInfo companyInfo) {
    Map<String, String> value = new HashMap<>();
    value.put("name", companyInfo.getName());
    value.put("taxNo", companyInfo.getTaxNo());
    value.put("tel", companyInfo.getTel());
    value.put("address", companyInfo.getAddress());
    value.put("bankAccount", companyInfo.getBankAccount());
    value.put("bankName", companyInfo.getBankName());
    return value;
  }

  /**
   * Returns the first failing check, or null when the request may proceed. The checks run in
   * order: a null or empty map gives SYSTEM0006, any key that is not a CompletionQueryEnum value
   * gives BIZORD0013, any list over 100 entries gives SYSTEM0009 (100 passes, 101 fails), and a
   * missing user or groupId gives SYSTEM0002.
   */
  public ErrorCodeEnum validateParam(Map<String, List<String>> requestMap) {
    if (Objects.isNull(requestMap) || requestMap.size() == 0) {
      return ErrorCodeEnum.SYSTEM0006;
    }
    //根据type字段区分查询类型
    if (requestMap.keySet().stream().anyMatch(it -> Arrays.stream(CompletionQueryEnum.values()).map(CompletionQueryEnum::getValue).noneMatch(value -> value.equals(it)))) {
      return ErrorCodeEnum.BIZORD0013;
    }
    //单次查询数量
    if (requestMap.values().stream().anyMatch(it -> CollectionUtils.isNotEmpty(it) && it.size() > 100)) {
      return ErrorCodeEnum.SYSTEM0009;
    }
    if (Objects.isNull(userInfoHolder.get()) || Objects.isNull(userInfoHolder.get().getGroupId())) {
      return ErrorCodeEnum.SYSTEM0002;
    }
    return null;
  }

  /**
   * Flattens a cached tax convert code and its goods model into fixed string fields, keyed by the
   * tax convert code. Most item fields are read from getGoodsModel, so a cached entry must carry a
   * goods model.
   */
  private DataCompletionResult convertTaxConvertCodeModelWithGoods(TaxConvertCodeModelWithGoodsExt taxConvertCodeModel){
    DataCompletionResult result = new DataCompletionResult();
    HashMap<String, String> value = new HashMap<>();
    result.setDataCompletionType(CompletionQueryEnum.TAX_CONVERT_NO.getValue());
    result.setKey(taxConvertCodeModel.getTaxConvertCode());
    value.put("itemCategory", taxConvertCodeModel.getGoodsModel().getGoodsType());
    value.put("itemName", taxConvertCodeModel.getGoodsModel().getGoodsName());
    value.put("itemShortName", taxConvertCodeModel.getTaxcodeShortName());
    value.put("specifications", taxConvertCodeModel.getGoodsModel().getGoodsSpec());
    value.put("unit", taxConvertCodeModel.getGoodsModel().getUnit());
    value.put("price", taxConvertCodeModel.getGoodsModel().getUnitPrice());
    value.put("pricingMethod", String.valueOf(taxConvertCodeModel.getGoodsModel().getPriceMethod()));
    value.put("taxRate", taxConvertCodeModel.getTaxRate());
    value.put("goodsTaxNo", taxConvertCodeModel.getGoodsTaxNo());
    value.put("goodsTaxNoVersion", taxConvertCodeModel.getTaxCodeVersion());
    value.put("taxPre", taxConvertCodeModel.getTaxPre());
    value.put("taxPreCon", taxConvertCodeModel.getTaxPreCon());
    value.put("zeroTax", taxConvertCodeModel.getZeroTax());
    result.setValue(value);
    return result;
  }
}
