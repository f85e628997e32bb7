/*
 * Turns groups of sales bill details, each paired with a seller merge configuration, into requests
 * for a merge service, then turns the merged and unmerged bills it returns into SplitGroup entries
 * appended to the caller's list. process drives the flow. It parses every configuration into a
 * BillMergerRuleDTO, then either sends one merge-only call per group or sends all groups as one
 * batch, run synchronously or submitted as an asynchronous task. parseCombineConfig and
 * parseMergeConfig assemble the configs, with tenant-specific variants chosen from injected tenant
 * lists. Failures come back as a MakeOutInvoiceResponse with code Fail, and success as null.
 */
package com.calnelor.phoenix.bill.component.xufuji;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.calnelor.adapter.component.merge.BillAutoMergeAdapter;
import com.calnelor.adapter.mapstruct.OrdSalesbillItemVoMapper;
import com.calnelor.adapter.mapstruct.OrdSalesbillVoMapper;
import com.calnelor.adapter.model.ItemMapping;
import com.calnelor.adapter.model.MainMapping;
import com.calnelor.adapter.utils.JsonUtils;
import com.calnelor.adapter.vo.AsyncAutoMerge;
import com.calnelor.phoenix.bill.client.api.adapter.BillAdapterService;
import com.calnelor.phoenix.bill.client.api.adapter.model.SplitGroup;
import com.calnelor.phoenix.bill.client.enums.BillMergeType;
import com.calnelor.phoenix.bill.client.model.AutoMergeMode;
import com.calnelor.phoenix.bill.client.model.CompanyInfo;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleRequest;
import com.calnelor.phoenix.bill.client.model.MakeOutInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.component.xufuji.server.MergeTools;
import com.calnelor.phoenix.file.utils.CommonTools;
import com.calnelor.receipt.dto.config.CombinationField;
import com.calnelor.receipt.dto.config.SourceDto;
import com.calnelor.receipt.enums.FunctionFlag;
import com.calnelor.receipt.vo.BillDetail;
import com.calnelor.receipt.vo.BillItem;
import com.calnelor.receipt.vo.CombineConfigParamAssembly;
import com.calnelor.receipt.vo.MergeConfigParamAssembly;
import com.calnelor.receipt.vo.MergeRelationVo;
import com.calnelor.receipt.vo.request.BillMergeDetail;
import com.calnelor.receipt.vo.request.BillMergeRequest;
import com.calnelor.receipt.vo.request.MergeToolsRequest;
import com.calnelor.receipt.vo.response.AsyncMergeResponse;
import com.calnelor.receipt.vo.response.MergeResponse;
import com.calnelor.seller.config.client.constant.MergeRuleEnum;
import com.calnelor.seller.config.client.constant.NagertiveRuleEnum;
import com.calnelor.seller.config.client.constant.SecondMergeRuleEnum;
import com.calnelor.seller.config.client.model.MsConfigBean;
import com.calnelor.seller.config.client.model.MsConfigItemBean;
import com.calnelor.seller.config.client.parse.BaseRuleBean;
import com.calnelor.seller.config.client.parse.bean.BillMergerRuleDTO;
import com.calnelor.seller.config.client.parse.impl.BillMergeParser;
import com.calnelor.phoenix.bill.client.enums.SplitType;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import reactor.util.function.Tuple2;
import reactor.util.function.Tuples;

/**
 * The injected collaborators and configuration values are the only fields. Per-call data lives in
 * locals, in the caller's split group list and in the bill objects that get mutated along the way.
 */
@Component
public class XufujiMergeProcessor implements BillAutoMergeAdapter {

  private static final Logger log = LoggerFactory.getLogger(XufujiMergeProcessor.class);

  /**
   * Supplies the current user. process reads the tenant id, user id and name from it, and
   * parseMergeConfig checks the group id against mergeToOuterTenantIds.
   */
  @Autowired
  UserInfoHolder<UserInfo> userInfoHolder;

  /**
   * Turns a configuration's item list into the BillMergerRuleDTO that drives every config builder
   * below.
   */
  @Autowired
  private BillMergeParser billMergeParser;

  /**
   * Used for split rule lookups through getBaseRuleBean, for seller company quotas and for storing
   * asynchronous merge tasks.
   */
  @Autowired
  BillAdapterService billAdapterService;

  /**
   * Client of the merge service: merge handles single merge-only calls, while mergeAutoBatch and
   * mergeAutoBatchAsync handle batches.
   */
  @Autowired
  MergeTools mergeTools;

  /**
   * This mapper and the next convert, in both directions, between this module's bill and item VOs
   * and the main and item shapes used by the merge service.
   */
  @Autowired
  private OrdSalesbillVoMapper ordSalesbillVoMapper;

  @Autowired
  private OrdSalesbillItemVoMapper ordSalesbillItemVoMapper;

  /**
   * Comma-separated tenant ids that take the special combine and merge path in prepareMergeRequest
   * and the ext25 check. When the property is unset the list is the single entry "-1". Entries are
   * compared with String tenant ids.
   */
  @Value("#{'${xufuji.merge.tenantId:-1}'.split(',')}")
  private List<String> xufujiMergeIds;

  /**
   * Tenants in this list get no ZERO_AMOUNT_COMBINER entries from parseCombineConfig.
   */
  @Value("#{'${jieshibang.merge.tenantId:-1}'.split(',')}")
  private List<String> jieshibangMergeIds;

  /**
   * Matched with String.contains, so a bill type counts as special when it occurs anywhere inside
   * this configured text, not only when the two are equal.
   */
  @Value("${xufuji.merge.special.salesbillType: SAP单据}")
  private String specialSalesbillType;

  /**
   * Spring converts the split strings to Long so they can be compared with the user's group id.
   * Tenants listed here get the NEGATIVE_TO_EXCLUDED_DISCOUNT merge layout.
   */
  @Value("#{'${receipt.merge.to-outer.tenant:-1}'.split(',')}")
  private List<Long> mergeToOuterTenantIds;

  /**
   * Fallback invoice amount bound for xufujiSpecialComb. It is used when the rule leaves a bound
   * empty and the seller's company quota is missing or zero.
   */
  private static final String defaultAmount = "999999.99";

  /**
   * Each map key is one group of bill details, and its value is the merge configuration for that
   * group. The action "MERGE" selects merge-and-save, which batches every group into one request;
   * any other action runs a merge-only call per group. SplitGroup entries are appended to
   * outSplitGroupList. Returns a Fail response on the first error and null otherwise. Null is also
   * returned after an asynchronous submission, where no groups are added.
   */
  public MakeOutInvoiceResponse process(Map<List<OrdSalesbillDetailVO>, MsConfigBean> extOutOrdSalesbillDetailVO2CombRuleMap, List<SplitGroup> outSplitGroupList, GetInvoiceSplitRuleRequest splitRuleRequest, String action) {
    UserInfo userInfo = userInfoHolder.get();
    // The tenant id is kept as a String so it can be matched against xufujiMergeIds and
    // jieshibangMergeIds.
    String tenantId = String.valueOf(userInfo.getGroupId());
    GetInvoiceSplitRuleRequest getInvoiceSplitRuleRequest = splitRuleRequest;
    String associationConditionConfirm = getInvoiceSplitRuleRequest.getAssociationConditionConfirm();
    String loanItem = getInvoiceSplitRuleRequest.getLoanItem();
    String mergeModel = getInvoiceSplitRuleRequest.getAutoMergeMode();
    String taxInvoiceSource = getInvoiceSplitRuleRequest.getTaxInvoiceSource();
    new MakeOutInvoiceResponse().code(Response.Fail);
    List<BillMergeRequest> requestBody = new ArrayList<>();
    // Only the exact text "MERGE" enables merge-and-save; a null action falls through to
    // merge-only.
    boolean mergeAndSave = Objects.nonNull(action) && Objects.equals("MERGE", action);
    // Remembers each group's parsed rule so that rule and split rule maps keyed by source bill id
    // can be built from it later.
    Map<List<OrdSalesbillDetailVO>, BillMergerRuleDTO> detailVoAndRule = new HashMap<>();
    HashSet<String> billNosHashSet = Sets.newHashSet();
    for (Map.Entry<List<OrdSalesbillDetailVO>, MsConfigBean> ruleEntry : extOutOrdSalesbillDetailVO2CombRuleMap.entrySet()) {
      MsConfigBean bean = ruleEntry.getValue();
      List<MsConfigItemBean> itemList = bean.getItemList();
      BillMergerRuleDTO billMergerRuleDTO = billMergeParser.parse(itemList);

      // A confirmation sent with the request overrides the configured association flag. The
      // literal text "null" is treated like a missing value and leaves the configured flag in
      // place.
      if (associationConditionConfirm != null && !Objects.equals(associationConditionConfirm, "null")) {
        billMergerRuleDTO.setAutoAssociationFlag(associationConditionConfirm);
      }

      log.info("MergeRule{}", JSON.toJSONString(billMergerRuleDTO));
      log.info("组合标识:{}", billMergerRuleDTO.getAutoAssociationFlag());
      log.info("合并标识:{}", billMergerRuleDTO.getAutoMergeFlag());
      log.info("RuleId{}", billMergerRuleDTO.getRuldId());

      List<OrdSalesbillDetailVO> vo = ruleEntry.getKey();
      // Only the first detail of each group is looked at. While fewer than five numbers are held,
      // its bill number is added and the loop stops; once five are held, the loop runs on without
      // adding. With seven groups of distinct bills, numbers from the first five groups are kept.
      // These numbers are only stored with asynchronous tasks.
      for (OrdSalesbillDetailVO detailVO : vo) {
        if (billNosHashSet.size() < 5) {
          billNosHashSet.add(detailVO.getOrdSalesbillVO().getSalesbillNo());
          break;
        }
      }


      if (mergeAndSave) {
        // The split type is forced to MANUAL on every batched request after prepareMergeRequest
        // has filled in the configs and bills.
        BillMergeRequest billMergeRequest = prepareMergeRequest(billMergerRuleDTO, vo, tenantId, loanItem);
        billMergeRequest.setSplitType(SplitType.MANUAL.value());
        requestBody.add(billMergeRequest);
        detailVoAndRule.put(ruleEntry.getKey(), billMergerRuleDTO);
      } else {
        // Merge-only path: the supplier builds a MergeToolsRequest for just this group and calls
        // the merge service, and requestMerge turns the answer into split groups. Groups handled
        // before a failure keep their entries in outSplitGroupList.
        MakeOutInvoiceResponse makeOutInvoiceResponse = requestMerge(() -> {
          log.info("仅合并");
          MergeToolsRequest mergeToolsRequest = prepareMergeToolsRequest(billMergerRuleDTO, vo, tenantId);
          return mergeTools.merge(tenantId, mergeToolsRequest);
        }, outSplitGroupList, billMergerRuleDTO, vo);
        // A Fail response stops the loop at once and is returned unchanged.
        if (Objects.nonNull(makeOutInvoiceResponse) && Objects.equals(makeOutInvoiceResponse.getCode(), Response.Fail)) {
          log.info("仅合并失败:{}", makeOutInvoiceResponse.getMessage());
          return makeOutInvoiceResponse;
        }
      }
    }

    // The batch is empty only when the input map is empty; in that case the merge service is never
    // called and null is returned.
    if (mergeAndSave && !requestBody.isEmpty()) {
      log.info("批量合并并落库{}", mergeModel);
      // Any mode other than the ASYNC name, null included, takes the synchronous batch path.
      if (!Objects.equals(AutoMergeMode.ASYNC.name(), mergeModel)) {
        MakeOutInvoiceResponse makeOutInvoiceResponse = batchRequestMerge(() -> {
          return mergeTools.mergeAutoBatch(tenantId, requestBody);
        }, outSplitGroupList, detailVoAndRule, taxInvoiceSource);
        // A failed synchronous batch returns before any split group has been added.
        if (Objects.nonNull(makeOutInvoiceResponse) && Objects.equals(makeOutInvoiceResponse.getCode(), Response.Fail)) {
          log.info("批量合并失败:{}", makeOutInvoiceResponse.getMessage());
          return makeOutInvoiceResponse;
        }
      } else {
        // The rule maps are built before submission because they are stored with the task.
        // Building them also sets the invoice type on the first bill of every group.
        Tuple2<Map<Long, BillMergerRuleDTO>, Map<Long, BaseRuleBean>> tuple2 = detailVoAndRule(detailVoAndRule);
        com.calnelor.receipt.vo.response.Response<AsyncMergeResponse> asyncMergeResponseResponse = mergeTools.mergeAutoBatchAsync(tenantId, requestBody);
        // Only an explicit Fail code counts as failure here; otherwise the task id is read from
        // the result.
        if (Objects.nonNull(asyncMergeResponseResponse) && Objects.equals(asyncMergeResponseResponse.getCode(), Response.Fail)) {
          log.info("异步批量合并失败:{}", asyncMergeResponseResponse.getMessage());
          MakeOutInvoiceResponse makeOutInvoiceResponse = new MakeOutInvoiceResponse();
          makeOutInvoiceResponse.setCode(Response.Fail);
          makeOutInvoiceResponse.setMessage(asyncMergeResponseResponse.getMessage());
          return makeOutInvoiceResponse;
        }
        // The task id from the merge service keys the stored record. The record holds the
        // serialized rule maps and the collected bill numbers, together with the user's group id,
        // user id and name.
        String taskId = asyncMergeResponseResponse.getResult().getTaskId();
        Map<Long, BillMergerRuleDTO> sourceRuleMap = tuple2.getT1();
        Map<Long, BaseRuleBean> sourceSplitRuleMap = tuple2.getT2();
        AsyncAutoMerge asyncAutoMerge = new AsyncAutoMerge();
        asyncAutoMerge.setSourceRuleMap(sourceRuleMap);
        asyncAutoMerge.setSourceSplitRuleMap(sourceSplitRuleMap);
        String json = JsonUtils.serialize(asyncAutoMerge);
        String salesbillNos = JsonUtils.serialize(billNosHashSet);
        billAdapterService.insertAutoMergeRequest(taskId, userInfo.getGroupId(), userInfo.getUserId(), json,
            salesbillNos, userInfo.getUserName());
      }
    }
    // Null means success to callers, matching how the failure checks above test the returned
    // response.
    return null;
  }

  /**
   * Builds one batch entry for a group: combine configs, then merge configs, then bill ids with
   * their item ids. Tenants in xufujiMergeIds whose first bill type matches specialSalesbillType
   * get the special combiner and merger. All other groups get the generic parseCombineConfig and
   * parseMergeConfig output. The first detail decides the bill type for the whole group, so vos
   * must not be empty.
   */
  BillMergeRequest prepareMergeRequest(BillMergerRuleDTO billMergerRuleDTO, List<OrdSalesbillDetailVO> vos, String tenantId, String loanItem) {
    BillMergeRequest request = new BillMergeRequest();

    if (xufujiMergeIds.contains(tenantId)) {
      OrdSalesbillVO ordSalesbillVO = vos.get(0).getOrdSalesbillVO();
      String salesbillType = ordSalesbillVO.getSalesbillType();
      if (specialSalesbillType.contains(salesbillType)) {
        xufujiSpecialComb(billMergerRuleDTO, vos, loanItem, request, ordSalesbillVO);
      } else {
        List<CombineConfigParamAssembly> combineConfigParamAssemblies = parseCombineConfig(billMergerRuleDTO, tenantId);
        request.setCombineConfigs(combineConfigParamAssemblies);
      }
    } else {
      List<CombineConfigParamAssembly> combineConfigParamAssemblies = parseCombineConfig(billMergerRuleDTO, tenantId);
      request.setCombineConfigs(combineConfigParamAssemblies);
    }


    // The same tenant and bill type test is repeated here, so the combine and merge choices for a
    // group always agree.
    if (xufujiMergeIds.contains(tenantId)) {
      String salesbillType = vos.get(0).getOrdSalesbillVO().getSalesbillType();
      if (specialSalesbillType.contains(salesbillType)) {
        xufujiSpecialMerge(billMergerRuleDTO, vos, loanItem, request);
      } else {
        List<MergeConfigParamAssembly> mergeConfigParamAssemblies = parseMergeConfig(billMergerRuleDTO);
        request.setMergeConfigs(mergeConfigParamAssemblies);
      }
    } else {
      List<MergeConfigParamAssembly> mergeConfigParamAssemblies = parseMergeConfig(billMergerRuleDTO);
      request.setMergeConfigs(mergeConfigParamAssemblies);
    }

    // Groups item ids under their bill id. Because a HashMap is used, the order of the
    // BillMergeDetail entries does not follow the input order. Details (bill 1, item 10), (bill 1,
    // item 11) and (bill 2, item 20) give bill 1 → [10, 11] and bill 2 → [20].
    Map<Long, List<Long>> map = vos.stream().collect(Collectors.groupingBy(x -> x.getOrdSalesbillVO().getSalesbillId(), HashMap::new, Collectors.mapping(x -> x.getOrdSalesbillItemVO().getSalesbillItemId(), Collectors.toList())));
    List<BillMergeDetail> details = new ArrayList<>();
    map.forEach((k, v) -> {
      BillMergeDetail detail = new BillMergeDetail();
      detail.setBillId(k);
      detail.setItemIds(v);
      details.add(detail);
    });
    request.setBills(details);
    return request;
  }

  /**
   * Replaces the merge configs with a single XUFUJI_MERGER entry whose params are a JSON map.
   * checked is "true" only when loanItem is "outer". isWithoutTax is "true" only when the first
   * bill's price method is "0". calcMethod is the merge rule's enum name, or an empty string when
   * no rule is set.
   */
  private void xufujiSpecialMerge(BillMergerRuleDTO billMergerRuleDTO, List<OrdSalesbillDetailVO> vos, String loanItem, BillMergeRequest request) {
    MergeConfigParamAssembly xufuji_merger = new MergeConfigParamAssembly();
    xufuji_merger.setFunctionName("XUFUJI_MERGER");


    HashMap<String, Object> map = Maps.newHashMap();
    map.put("checked", Objects.equals("outer", loanItem) ? "true" : "false");
    String priceMethod = vos.get(0).getOrdSalesbillVO().getPriceMethod();
    map.put("isWithoutTax", Objects.equals("0", priceMethod) ? "true" : "false");
    map.put("discountRate", null);
    map.put("mergeDiffPrice", "false");
    map.put("calcMethod", billMergerRuleDTO.getMergeRule() != null ? billMergerRuleDTO.getMergeRule().name() : "");

    xufuji_merger.setParams(com.calnelor.xplatsecurity.util.JsonUtils.writeObjectToJson(map));
    // pgMergeFlag is 1 only when presentMergeFlag is Boolean true; null and false both give 0.
    xufuji_merger.setPgMergeFlag(
        Optional.ofNullable(billMergerRuleDTO.getPresentMergeFlag())
            .filter(r -> r).isPresent() ? 1 : 0);

    ArrayList<MergeConfigParamAssembly> xufuji_mergerConfig = Lists.newArrayList(xufuji_merger);
    request.setMergeConfigs(xufuji_mergerConfig);
  }

  /**
   * Fills the combine configs for the special bill type. With association enabled, the list is a
   * NTOONE_PRE_COMBINER built from the association conditions, followed by a NTOONE_COMBINER that
   * carries the amount limits. Otherwise the list holds only a NTOONE_PRE_COMBINER grouping by
   * bill number and invoice type.
   */
  private void xufujiSpecialComb(BillMergerRuleDTO billMergerRuleDTO, List<OrdSalesbillDetailVO> vos, String loanItem, BillMergeRequest request, OrdSalesbillVO ordSalesbillVO) {
    if (Objects.equals("true", billMergerRuleDTO.getAutoAssociationFlag())) {

      CombineConfigParamAssembly configCommon = getCombineConfigCommon(billMergerRuleDTO);
      configCommon.setFunctionName("NTOONE_PRE_COMBINER");

      CombineConfigParamAssembly xufuji_combineConfig = new CombineConfigParamAssembly();
      xufuji_combineConfig.setFunctionName("NTOONE_COMBINER");

      HashMap<String, Object> map = Maps.newHashMap();
      CompanyInfo companyData = null;
      // The seller's company quotas are fetched only when at least one of the four bounds is null,
      // so no remote call is made when the rule sets all four.
      if (billMergerRuleDTO.getCommonInvoiceTypeBound() == null ||
          billMergerRuleDTO.getCommonElectronicInvoiceTypeBound() == null ||
          billMergerRuleDTO.getSpecialInvoiceTypeBound() == null ||
          billMergerRuleDTO.getSpecialElectronicInvoiceTypeBound() == null) {
        companyData = billAdapterService.getCompanyData(ordSalesbillVO.getSellerGroupId(), ordSalesbillVO.getSellerTaxNo());
      }

      map.put("invoiceTypeLimitStatus", "true");

      // Each bound resolves in order: the rule's own value if not empty, then the matching company
      // quota if present and non-zero, then defaultAmount. For example, an empty common bound with
      // a company quota of 0 gives "999999.99", while a quota of 5000 gives 5000.
      map.put("commonInvoiceTypeBound",
          CommonTools.isEmpty(billMergerRuleDTO.getCommonInvoiceTypeBound()) ? (companyData != null && companyData.getCquota() != null && companyData.getCquota().compareTo(BigDecimal.ZERO) != 0) ? companyData.getCquota() : defaultAmount : billMergerRuleDTO.getCommonInvoiceTypeBound());
      map.put("commonElectronicInvoiceTypeBound", CommonTools.isEmpty(billMergerRuleDTO.getCommonElectronicInvoiceTypeBound()) ? (companyData != null && companyData.getCeQuota() != null && companyData.getCeQuota().compareTo(BigDecimal.ZERO) != 0) ? companyData.getCeQuota() : defaultAmount : billMergerRuleDTO.getCommonElectronicInvoiceTypeBound());
      map.put("specialInvoiceTypeBound", CommonTools.isEmpty(billMergerRuleDTO.getSpecialInvoiceTypeBound()) ? (companyData != null && companyData.getSquota() != null && companyData.getSquota().compareTo(BigDecimal.ZERO) != 0) ? companyData.getSquota() : defaultAmount : billMergerRuleDTO.getSpecialInvoiceTypeBound());
      map.put("specialElectronicInvoiceTypeBound", CommonTools.isEmpty(billMergerRuleDTO.getSpecialElectronicInvoiceTypeBound()) ? (companyData != null && companyData.getSeQuota() != null && companyData.getSeQuota().compareTo(BigDecimal.ZERO) != 0) ? companyData.getSeQuota() : defaultAmount : billMergerRuleDTO.getSpecialElectronicInvoiceTypeBound());
      // itemUpperBound, checked and combineMethod are fixed here, but the ext JSON merged below
      // can replace any of them.
      map.put("itemUpperBound", "2000");
      map.put("checked", Objects.equals("outer", loanItem) ? "true" : "false");
      map.put("combineMethod", "Auto");


      // Ext keys override every entry set above. When the ext JSON names discountUpperBound,
      // markedStatus follows loanItem: MARKED for "outer" and UNMARKED otherwise.
      if (!CommonTools.isEmpty(billMergerRuleDTO.getExtStr())) {
        Map<String, Object> extMap = com.calnelor.xplatsecurity.util.JsonUtils.writeJsonToMap(billMergerRuleDTO.getExtStr());
        map.putAll(extMap);
        if (extMap != null && extMap.containsKey("discountUpperBound")) {
          map.put("markedStatus", Objects.equals("outer", loanItem) ? "MARKED" : "UNMARKED");
        }
      }
      String priceMethod = vos.get(0).getOrdSalesbillVO().getPriceMethod();
      // amountField and itemFields are set after the ext merge, so the ext JSON cannot change
      // them. Amounts come from the main field amountWithoutTax, and items are keyed by itemName.
      map.put("amountField", new CombinationField(CombinationField.FieldType.MAIN, "amountWithoutTax"));
      map.put("itemFields", Lists.newArrayList(new CombinationField(CombinationField.FieldType.ITEM, "itemName")));


      xufuji_combineConfig.setParams(com.calnelor.xplatsecurity.util.JsonUtils.writeObjectToJson(map));

      request.setCombineConfigs(Lists.newArrayList(configCommon, xufuji_combineConfig));

    } else {
      CombineConfigParamAssembly configCommon = getCombineConfigByBillNoAndInvoiceType();
      configCommon.setFunctionName("NTOONE_PRE_COMBINER");
      request.setCombineConfigs(Lists.newArrayList(configCommon));
    }
  }

  /**
   * Builds the generic combine config list. For a tenant not in jieshibangMergeIds with
   * association enabled, the list is COMMON_COMBINER from the association conditions, then
   * ZERO_AMOUNT_COMBINER with allowZeroAmount 1, 2 and 0, four entries in all. With association
   * off, the list starts with COMMON_COMBINER on bill number and invoice type with allowOne 2,
   * giving three entries. Tenants in jieshibangMergeIds get only the first entry in either case.
   */
  List<CombineConfigParamAssembly> parseCombineConfig(BillMergerRuleDTO billMergerRuleDTO, String tenantId) {
    List<CombineConfigParamAssembly> combineConfigs = new ArrayList<>();

    if (Objects.equals("true", billMergerRuleDTO.getAutoAssociationFlag())) {
      CombineConfigParamAssembly config = getCombineConfigCommon(billMergerRuleDTO);
      combineConfigs.add(config);

      CombineConfigParamAssembly phoenixConfig = new CombineConfigParamAssembly();
      phoenixConfig.setParams(JSON.toJSONString(Collections.singletonMap("autoMerge", billMergerRuleDTO.getAutoMergeFlag())));
      phoenixConfig.setFunctionName("PHOENIX_BILL_COMBINER");

      if (!jieshibangMergeIds.contains(tenantId)) {
        CombineConfigParamAssembly zeroAmount = getCombineConfigByBillNoAndInvoiceType();
        zeroAmount.setFunctionName("ZERO_AMOUNT_COMBINER");
        zeroAmount.setParams(JSON.toJSONString(Collections.singletonMap("allowZeroAmount", 1)));
        combineConfigs.add(zeroAmount);
      }
    } else {
      CombineConfigParamAssembly noAutoCombine = getCombineConfigByBillNoAndInvoiceType();
      noAutoCombine.setFunctionName("COMMON_COMBINER");
      noAutoCombine.setParams(JSON.toJSONString(Collections.singletonMap("allowOne", 2)));
      combineConfigs.add(noAutoCombine);
    }

    // These two zero-amount combiners are appended whether or not association is enabled.
    if (!jieshibangMergeIds.contains(tenantId)) {
      CombineConfigParamAssembly zeroCombine2 = getCombineConfigByBillNoAndInvoiceType();
      zeroCombine2.setFunctionName("ZERO_AMOUNT_COMBINER");
      zeroCombine2.setParams(JSON.toJSONString(Collections.singletonMap("allowZeroAmount", 2)));
      combineConfigs.add(zeroCombine2);

      CombineConfigParamAssembly zeroCombine3 = getCombineConfigByBillNoAndInvoiceType();
      zeroCombine3.setFunctionName("ZERO_AMOUNT_COMBINER");
      zeroCombine3.setParams(JSON.toJSONString(Collections.singletonMap("allowZeroAmount", 0)));
      combineConfigs.add(zeroCombine3);
    }
    return combineConfigs;
  }

  /**
   * Converts the rule's association conditions into combination fields. Group index 0 maps through
   * MainMapping as a MAIN field and 1 through ItemMapping as an ITEM field; a null or any other
   * index throws IllegalArgumentException. With no conditions, the returned COMMON_COMBINER has
   * null conditions rather than an empty list.
   */
  private CombineConfigParamAssembly getCombineConfigCommon(BillMergerRuleDTO billMergerRuleDTO) {
    List<CombinationField> combinationFields = null;
    if (CollectionUtils.isNotEmpty(billMergerRuleDTO.getAssociationCondition())) {
      combinationFields = billMergerRuleDTO.getAssociationCondition().stream().map(x -> {
        if (x.getFieldGroupIndex() == null) {
          log.info("组合条件fieldGroupIndex不能为空");
          throw new IllegalArgumentException("组合条件fieldGroupIndex不能为空");
        }

        CombinationField combinationField = new CombinationField();
        switch (x.getFieldGroupIndex()) {
          case 0:
            combinationField.setField(MainMapping.getField(x.getField()));
            combinationField.setType(CombinationField.FieldType.MAIN);
            break;
          case 1:
            combinationField.setField(ItemMapping.getField(x.getField()));
            combinationField.setType(CombinationField.FieldType.ITEM);
            break;
          default:
            log.info("组合条件fieldGroupIndex:[{}],不合法", x.getFieldGroupIndex());
            throw new IllegalArgumentException("组合条件fieldGroupIndex:[" + x.getFieldGroupIndex() + "] 不合法");
        }

        return combinationField;
      }).collect(Collectors.toList());
    } else {
      log.info("组合条件为空");
    }
    CombineConfigParamAssembly config = new CombineConfigParamAssembly();
    config.setFunctionName("COMMON_COMBINER");
    config.setConditions(combinationFields);
    return config;
  }

  /**
   * 按单号和发票类型构建组合条件
   */
  private CombineConfigParamAssembly getCombineConfigByBillNoAndInvoiceType() {
    // Returns a new instance on each call, so callers can set their own function name and params
    // without touching other entries.
    CombineConfigParamAssembly combineConfig = new CombineConfigParamAssembly();
    List<CombinationField> combineFields = new ArrayList<>();
    CombinationField billNo = new CombinationField();
    billNo.setField(MainMapping.getField("billNo"));
    billNo.setType(CombinationField.FieldType.MAIN);

    combineFields.add(billNo);
    CombinationField invoiceType = new CombinationField();
    invoiceType.setField(ItemMapping.getField("invoiceType"));
    invoiceType.setType(CombinationField.FieldType.ITEM_PRIORITY);
    combineFields.add(invoiceType);
    combineConfig.setConditions(combineFields);

    return combineConfig;
  }

  /**
   * Builds the merge configs. With auto merge on, the first entry merges by the rule's merge
   * conditions using the function named by the merge rule. Negative-amount handling and the second
   * merge then add params or extra entries, and the layout depends on whether the current user's
   * group id is in mergeToOuterTenantIds. With auto merge off, the result is one QUANTITY_ADD
   * entry keyed on the item field id, with isMergeFlag 0.
   */
  List<MergeConfigParamAssembly> parseMergeConfig(BillMergerRuleDTO billMergerRuleDTO) {
    List<MergeConfigParamAssembly> mergeConfigParamAssemblies = new ArrayList<>();
    if (billMergerRuleDTO.getAutoMergeFlag()) {
      MergeConfigParamAssembly mergeConfig = new MergeConfigParamAssembly();
      mergeConfig.setIsMergeFlag(1);
      mergeConfig.setPgMergeFlag(
          Optional.ofNullable(billMergerRuleDTO.getPresentMergeFlag())
              .filter(r -> r).isPresent() ? 1 : 0);
      // Index 0 maps through MainMapping as MAIN, 1 through ItemMapping as ITEM, and any other
      // index throws IllegalArgumentException.
      List<CombinationField> mergeConditions = billMergerRuleDTO.getMergerCondition().stream().map(x -> {
        CombinationField combinationField = new CombinationField();
        switch (x.getFieldGroupIndex()) {
          case 0:
            combinationField.setField(MainMapping.getField(x.getField()));
            combinationField.setType(CombinationField.FieldType.MAIN);
            break;
          case 1:
            combinationField.setField(ItemMapping.getField(x.getField()));
            combinationField.setType(CombinationField.FieldType.ITEM);
            break;
          default:
            log.info("组合条件fieldGroupIndex:[{}],不合法", x.getFieldGroupIndex());
            throw new IllegalArgumentException("组合条件fieldGroupIndex:[" + x.getFieldGroupIndex() + "] 不合法");
        }
        return combinationField;
      }).collect(Collectors.toList());

      mergeConfig.setConditions(mergeConditions);

      // Only the four MergeRuleEnum values below are supported. Any other value throws, and
      // nothing here catches it, so it ends the whole process call.
      MergeRuleEnum mergeRule = billMergerRuleDTO.getMergeRule();
      switch (mergeRule) {
        case quantity_add:
          mergeConfig.setFunctionName(FunctionFlag.QUANTITY_ADD.name());
          break;
        case quantity_merge_To_One:
          mergeConfig.setFunctionName(FunctionFlag.QUANTITY_MERGE_TO_ONE.name());
          break;
        case no_quantity_no_Price:
          mergeConfig.setFunctionName(FunctionFlag.NO_QUANTITY_NO_PRICE.name());
          break;
        case save_price:
          mergeConfig.setFunctionName(FunctionFlag.KEEP_PRICE.name());
          break;
        default:
          log.info("不支持的合并规则:[{}]", mergeRule);
          throw new IllegalArgumentException("不支持的合并规则:" + mergeRule);
      }
      mergeConfigParamAssemblies.add(mergeConfig);

      // Numeric form of the negative rule; in the default layout below, the value 2 selects the
      // outer discount entry.
      Integer negativeRule = billMergerRuleDTO.getNagertiveRule().getvalue();

      UserInfo userInfo = userInfoHolder.get();
      // Listed tenants get the function name NEGATIVE_TO_EXCLUDED_DISCOUNT, with the merge rule
      // moved into params as mergeRule. negativeRule is fixed at POSITIVE_NEGATIVE_MERGE whatever
      // the configured negative rule is. A save_price rule therefore gives params mergeRule
      // KEEP_PRICE and negativeRule POSITIVE_NEGATIVE_MERGE.
      if (Objects.nonNull(userInfo) && mergeToOuterTenantIds.contains(userInfo.getGroupId())) {
        //mergeToOuterLogic
        log.info("mergeToOuterLogic");
        mergeConfig.setFunctionName("NEGATIVE_TO_EXCLUDED_DISCOUNT");
        Map<String, Object> map = Maps.newHashMap();
        switch (mergeRule) {
          case quantity_add:
            map.put("mergeRule", FunctionFlag.QUANTITY_ADD.name());
            break;
          case quantity_merge_To_One:
            map.put("mergeRule", FunctionFlag.QUANTITY_MERGE_TO_ONE.name());
            break;
          case no_quantity_no_Price:
            map.put("mergeRule", FunctionFlag.NO_QUANTITY_NO_PRICE.name());
            break;
          case save_price:
            map.put("mergeRule", FunctionFlag.KEEP_PRICE.name());
            break;
          default:
            log.info("不支持的合并规则:[{}]", mergeRule);
            throw new IllegalArgumentException("不支持的合并规则:" + mergeRule);
        }
        map.put("negativeRule", "POSITIVE_NEGATIVE_MERGE");
        mergeConfig.setParams(JSON.toJSONString(map));

        //增加二次合并
        if (Objects.nonNull(billMergerRuleDTO.getSecondMergeFlag()) && billMergerRuleDTO.getSecondMergeFlag()) {
          MergeConfigParamAssembly offsetConfig = buildOffsetConfig(billMergerRuleDTO);
          mergeConfigParamAssemblies.add(offsetConfig);
        }

      } else {
        //beforeMergeConfigLogic
        log.info("beforeMergeConfigLogic");
        // Negative rule 2 leaves the main entry without params and appends a separate
        // NEGATIVE_TO_OUTER_DISCOUNT entry. Any other value, null included, is passed to the main
        // entry as negativeRule.
        if (Objects.nonNull(negativeRule) && negativeRule == 2) {
          MergeConfigParamAssembly negativeDiscountConfig = new MergeConfigParamAssembly();
          negativeDiscountConfig.setFunctionName(FunctionFlag.NEGATIVE_TO_OUTER_DISCOUNT.name());
          mergeConfigParamAssemblies.add(negativeDiscountConfig);
        } else {
          mergeConfig.setParams(JSON.toJSONString(Collections.singletonMap("negativeRule", negativeRule)));
        }

        // The second merge is added unless the negative rule is positive_negative_not_merge. It
        // has its own rule and conditions and sends negativeRule 0. It also sends forbidNegative 0
        // when negative results are allowed and 1 when they are not.
        if (!Objects.equals(NagertiveRuleEnum.positive_negative_not_merge, billMergerRuleDTO.getNagertiveRule()) && billMergerRuleDTO.getSecondMergeFlag()) {
          MergeConfigParamAssembly assemblyTwo = new MergeConfigParamAssembly();
          MergeRuleEnum secondMergeRule = billMergerRuleDTO.getSecondMergeRule();
          switch (secondMergeRule) {
            case quantity_add:
              assemblyTwo.setFunctionName(FunctionFlag.QUANTITY_ADD.name());
              break;
            case quantity_merge_To_One:
              assemblyTwo.setFunctionName(FunctionFlag.QUANTITY_MERGE_TO_ONE.name());
              break;
            case no_quantity_no_Price:
              assemblyTwo.setFunctionName(FunctionFlag.NO_QUANTITY_NO_PRICE.name());
              break;
            case save_price:
              assemblyTwo.setFunctionName(FunctionFlag.KEEP_PRICE.name());
              break;
            default:
              log.info("二次合并不支持的合并规则:[{}]", secondMergeRule);
              throw new IllegalArgumentException("不支持的二次合并规则:" + secondMergeRule);
          }

          List<CombinationField> secondCondition = billMergerRuleDTO.getSecondMergeCondition().stream().map(x -> {
            CombinationField combinationField = new CombinationField();
            switch (x.getFieldGroupIndex()) {
              case 0:
                combinationField.setType(CombinationField.FieldType.MAIN);
                combinationField.setField(MainMapping.getField(x.getField()));
                break;
              case 1:
                combinationField.setType(CombinationField.FieldType.ITEM);
                combinationField.setField(ItemMapping.getField(x.getField()));
                break;
              default:
                log.info("组合条件fieldGroupIndex:[{}],不合法", x.getFieldGroupIndex());
                throw new IllegalArgumentException("组合条件fieldGroupIndex:[" + x.getFieldGroupIndex() + "] 不合法");
            }
            return combinationField;
          }).collect(Collectors.toList());
          assemblyTwo.setConditions(secondCondition);
          //二次合并结果是否允许为负不能为空
          SecondMergeRuleEnum secondNagertiveRule = billMergerRuleDTO.getSecondNagertiveRule();
          if (secondNagertiveRule == null) {
            throw new IllegalArgumentException("第二次合并条件合并结果是否允许正负为空");
          }
          Map<String, Integer> forbidNegative = new HashMap<>();
          forbidNegative.put("negativeRule", 0);
          switch (secondNagertiveRule) {
            case SECOND_MERGE_RESULT_NEGATIVE:
              //允许为负
              forbidNegative.put("forbidNegative", 0);
              break;
            case SECOND_MERGE_RESULT_NO_NEGATIVE:
              //不允许为负数
              forbidNegative.put("forbidNegative", 1);
              break;
            // For any other enum value, forbidNegative is left out and only negativeRule 0 is
            // sent.
            default:
              log.info("二次合并的正负合并规则为空，默认允许为负");

          }
          assemblyTwo.setParams(JSON.toJSONString(forbidNegative));
          mergeConfigParamAssemblies.add(assemblyTwo);
        }
      }
    } else {
      // Without auto merge, the entry keys on the item field id and still carries pgMergeFlag
      // taken from presentMergeFlag.
      MergeConfigParamAssembly mergeConfig = new MergeConfigParamAssembly();
      CombinationField combinationField = new CombinationField();
      combinationField.setField("id");
      combinationField.setType(CombinationField.FieldType.ITEM);
      mergeConfig.setConditions(Collections.singletonList(combinationField));
      mergeConfig.setFunctionName(FunctionFlag.QUANTITY_ADD.name());
      mergeConfig.setPgMergeFlag(
          Optional.ofNullable(billMergerRuleDTO.getPresentMergeFlag())
              .filter(r -> r).isPresent() ? 1 : 0);
      // 不自动合并时merge标识为0
      mergeConfig.setIsMergeFlag(0);
      mergeConfigParamAssemblies.add(mergeConfig);
    }

    return mergeConfigParamAssemblies;
  }

  /**
   * Builds the NEGATIVE_OFFSET entry for the second merge. Index 0 maps to MAIN, and every other
   * index maps to ITEM with no range check. forbidNegative is ALLOW only for
   * SECOND_MERGE_RESULT_NEGATIVE; null or any other value gives FORBID. The second merge rule goes
   * into params as mergeRule, and an unsupported rule throws.
   */
  private MergeConfigParamAssembly buildOffsetConfig(BillMergerRuleDTO billMergerRuleDTO) {
    MergeConfigParamAssembly offsetConfig = new MergeConfigParamAssembly();
    List<CombinationField> secondCondition = billMergerRuleDTO.getSecondMergeCondition().stream().map(x -> {
      CombinationField combinationField = new CombinationField();
      if (x.getFieldGroupIndex().equals(0)) {
        combinationField.setType(CombinationField.FieldType.MAIN);
        combinationField.setField(MainMapping.getField(x.getField()));
      } else {
        combinationField.setType(CombinationField.FieldType.ITEM);
        combinationField.setField(ItemMapping.getField(x.getField()));
      }

      return combinationField;
    }).collect(Collectors.toList());
    offsetConfig.setConditions(secondCondition);
    offsetConfig.setFunctionName(FunctionFlag.NEGATIVE_OFFSET.name());
    Map<String, Object> map = Maps.newHashMap();
    if (SecondMergeRuleEnum.SECOND_MERGE_RESULT_NEGATIVE.equals(billMergerRuleDTO.getSecondNagertiveRule())) {
      map.put("forbidNegative", "ALLOW");
    } else {
      map.put("forbidNegative", "FORBID");
    }
    MergeRuleEnum mergeRule = billMergerRuleDTO.getSecondMergeRule();
    switch (mergeRule) {
      case quantity_add:
        map.put("mergeRule", FunctionFlag.QUANTITY_ADD.name());
        break;
      case quantity_merge_To_One:
        map.put("mergeRule", FunctionFlag.QUANTITY_MERGE_TO_ONE.name());
        break;
      case no_quantity_no_Price:
        map.put("mergeRule", FunctionFlag.NO_QUANTITY_NO_PRICE.name());
        break;
      case save_price:
        map.put("mergeRule", FunctionFlag.KEEP_PRICE.name());
        break;
      default:
        log.info("不支持的合并规则:[{}]", mergeRule);
        throw new IllegalArgumentException("不支持的合并规则:" + mergeRule);
    }
    map.put("negativeRule", "POSITIVE_NEGATIVE_MERGE");
    offsetConfig.setParams(JSON.toJSONString(map));
    return offsetConfig;
  }

  /**
   * Runs the supplier once, which is where the merge service is called, and hands the response to
   * the overload below.
   */
  protected MakeOutInvoiceResponse requestMerge(Supplier<com.calnelor.receipt.vo.response.Response<MergeResponse>> requestSupplier, List outSplitGroupList, BillMergerRuleDTO billMergerRuleDTO, List<OrdSalesbillDetailVO> vo) {
    com.calnelor.receipt.vo.response.Response<MergeResponse> response = requestSupplier.get();

    return requestMerge(response, outSplitGroupList, billMergerRuleDTO, vo);
  }

  /**
   * On success, the invoice type from getInvoiceType is set on the group's first bill object in
   * place, and the split rule is looked up from that bill. Merged bills become groups typed by the
   * rule's auto merge flag, and unmerged bills become NONE groups. A failed response becomes a
   * Fail MakeOutInvoiceResponse carrying the service message; success returns null.
   */
  MakeOutInvoiceResponse requestMerge(com.calnelor.receipt.vo.response.Response<MergeResponse> response, List outSplitGroupList, BillMergerRuleDTO billMergerRuleDTO, List<OrdSalesbillDetailVO> vo) {
    if (response.isOk()) {
      OrdSalesbillDetailVO detailVO = vo.get(0);
      OrdSalesbillVO billVO = detailVO.getOrdSalesbillVO();
      billVO.setInvoiceType(getInvoiceType(detailVO));

      BaseRuleBean baseRuleBean = billAdapterService.getBaseRuleBean(billVO);

      MergeResponse mergeResponse = response.getResult();
      List<BillDetail> bills = mergeResponse.getBills();
      addSplitGroupFromMergedBills(bills, billMergerRuleDTO, baseRuleBean, outSplitGroupList, null);
      addSplitGroupFromNonMerge(mergeResponse.getNonMerge(), baseRuleBean, outSplitGroupList);
    } else {
      MakeOutInvoiceResponse makeOutInvoiceResponse = new MakeOutInvoiceResponse();
      makeOutInvoiceResponse.setCode(Response.Fail);
      makeOutInvoiceResponse.setMessage(response.getMessage());
      return makeOutInvoiceResponse;
    }
    return null;
  }

  /**
   * Adds one SplitGroup per merged bill. Each bill's main and items are mapped back to VOs, the
   * bill takes its invoice type from its first item, and the split rule id is looked up for that
   * merged bill. The group type is AUTO_MERGE when the rule's auto merge flag is true and
   * AUTO_COMBINE otherwise, and the batch number comes from the first item. Every item VO of a
   * bill shares the same bill VO object.
   */
  private void addSplitGroupFromMergedBills(List<BillDetail> bills, BillMergerRuleDTO billMergerRuleDTO, BaseRuleBean baseRuleBean, List outSplitGroupList, Map<Long, BaseRuleBean> targetSplitRuleMap) {
    if (CollectionUtils.isNotEmpty(bills)) {
      for (BillDetail bill : bills) {
        List<OrdSalesbillDetailVO> mergeVo = new ArrayList<>();
        List<OrdSalesbillItemVO> ordSalesbillItemVOS = ordSalesbillItemVoMapper.mapToItemVoList(bill.getItems());
        OrdSalesbillVO ordSalesbillVO = ordSalesbillVoMapper.mapToBillVo(bill.getMain());
        ordSalesbillVO.setInvoiceType(ordSalesbillItemVOS.get(0).getInvoiceType());
        BaseRuleBean splitRule = billAdapterService.getBaseRuleBean(ordSalesbillVO);
        // This runs after the split rule lookup, so a warning mark written into ext25 cannot
        // affect which rule is found.
        setXufujiExt25(billMergerRuleDTO, ordSalesbillVO);
        ordSalesbillItemVOS.forEach(item -> mergeVo.add(new OrdSalesbillDetailVO(ordSalesbillVO, item)));
        SplitGroup splitGroup = SplitGroup.builder().ruleId(splitRule.getRuldId())
            .mergeType(billMergerRuleDTO.getAutoMergeFlag() ? BillMergeType.AUTO_MERGE.value() : BillMergeType.AUTO_COMBINE.value())
            .batchNo(bill.getItems().get(0).getBatchNo()).build();
        splitGroup.setList(mergeVo);

        outSplitGroupList.add(splitGroup);
      }
    }
  }

  /**
   * 中台返回的折扣率超过上限时标记为warning
   *
   * @param billMergerRuleDTO
   * @param ordSalesbillVO
   */
  private void setXufujiExt25(BillMergerRuleDTO billMergerRuleDTO, OrdSalesbillVO ordSalesbillVO) {
    // Applies only to sellers in xufujiMergeIds with the special bill type. It is the same test
    // prepareMergeRequest uses, but keyed on the seller group id.
    if (xufujiMergeIds.contains(String.valueOf(ordSalesbillVO.getSellerGroupId())) && specialSalesbillType.contains(ordSalesbillVO.getSalesbillType())) {
      String ext25 = ordSalesbillVO.getExt25();
      log.info("中台返回折扣率:{},单号:{},extMap:{}", ext25, ordSalesbillVO.getSalesbillNo(), billMergerRuleDTO.getExtStr());
      if (!CommonTools.isEmpty(ext25)) {
        // The text "-Infinity" is skipped before parsing, since new BigDecimal would throw on it.
        if (!Objects.equals("-Infinity", ext25)) {
          Map<String, Object> extMap = com.calnelor.xplatsecurity.util.JsonUtils.writeJsonToMap(billMergerRuleDTO.getExtStr());
          if (extMap != null && extMap.get("discountUpperBound") != null) {
            String discountUpperBound = String.valueOf(extMap.get("discountUpperBound"));
            if (!CommonTools.isEmpty(discountUpperBound)) {
              BigDecimal ext25Decimal = new BigDecimal(ext25);
              // A value of exactly -1 is never flagged; otherwise the magnitudes are compared.
              // With ext25 "-0.35" and discountUpperBound "0.3", 0.35 > 0.3, so ext25 becomes
              // "warning" and the original "-0.35" moves to ext24. With ext25 "0.25", nothing
              // changes.
              if (ext25Decimal.compareTo(new BigDecimal("-1")) != 0 && ext25Decimal.abs().compareTo(new BigDecimal(discountUpperBound).abs()) > 0) {
                ordSalesbillVO.setExt25("warning");
                ordSalesbillVO.setExt24(ext25);
              }
            }
          }
        }
      }
    }
  }

  /**
   * Each bill inside each non-merge entry becomes its own NONE SplitGroup. The split rule is
   * looked up for every bill using the invoice type of its first item, and the batch number also
   * comes from the first item.
   */
  private void addSplitGroupFromNonMerge(List<MergeResponse.NonMergeBillVo> nonMerge, BaseRuleBean baseRuleBean, List outSplitGroupList) {
    if (CollectionUtils.isNotEmpty(nonMerge)) {
      for (MergeResponse.NonMergeBillVo nonMergeBillVo : nonMerge) {
        nonMergeBillVo.getBills().forEach(bill -> {
          List<OrdSalesbillDetailVO> nonVo = new ArrayList<>();
          List<OrdSalesbillItemVO> ordSalesbillItemVOS = ordSalesbillItemVoMapper.mapToItemVoList(bill.getItems());
          OrdSalesbillVO ordSalesbillVO = ordSalesbillVoMapper.mapToBillVo(bill.getMain());
          ordSalesbillVO.setInvoiceType(ordSalesbillItemVOS.get(0).getInvoiceType());
          BaseRuleBean splitRule = billAdapterService.getBaseRuleBean(ordSalesbillVO);
          ordSalesbillItemVOS.forEach(item -> nonVo.add(new OrdSalesbillDetailVO(ordSalesbillVO, item)));
          SplitGroup splitGroup = SplitGroup.builder().ruleId(splitRule.getRuldId()).mergeType(BillMergeType.NONE.value()).batchNo(bill.getItems().get(0).getBatchNo()).build();
          splitGroup.setList(nonVo);
          outSplitGroupList.add(splitGroup);
        });
      }
    }
  }

  /**
   * Builds the request for a merge-only call: generic combine and merge configs with no
   * special-type branch, and full bill data rather than ids. Details are grouped with their bill
   * VO as the map key, so details whose bill objects are equal end up in one BillDetail with all
   * their items.
   */
  MergeToolsRequest prepareMergeToolsRequest(BillMergerRuleDTO billMergerRuleDTO, List<OrdSalesbillDetailVO> vos, String tenantId) {
    MergeToolsRequest request = new MergeToolsRequest();

    List<CombineConfigParamAssembly> combineConfigParamAssemblies = parseCombineConfig(billMergerRuleDTO, tenantId);
    request.setCombineConfigs(combineConfigParamAssemblies);

    List<MergeConfigParamAssembly> mergeConfigParamAssemblies = parseMergeConfig(billMergerRuleDTO);
    request.setMergeConfigs(mergeConfigParamAssemblies);

    Map<OrdSalesbillVO, List<OrdSalesbillItemVO>> map = vos.stream().collect(Collectors.groupingBy(OrdSalesbillDetailVO::getOrdSalesbillVO, HashMap::new, Collectors.mapping(OrdSalesbillDetailVO::getOrdSalesbillItemVO, Collectors.toList())));
    List<BillDetail> details = new ArrayList<>();
    // Each group becomes a BillDetail with its items and main mapped to the merge service shapes;
    // HashMap iteration decides the bill order.
    map.forEach((k, v) -> {
      BillDetail detail = new BillDetail();
      detail.setItems(ordSalesbillItemVoMapper.mapToBillItems(v));
      detail.setMain(ordSalesbillVoMapper.mapToBillMain(k));
      details.add(detail);
    });
    request.setBills(details);

    return request;
  }

  /**
   * Runs the batch supplier once. On success, every returned main, merged or not, gets
   * taxInvoiceSource when the request gave a non-empty one. The per-bill rule maps are then
   * rebuilt, and handleAfterMerge builds the split groups. Failure returns a Fail response with
   * the service message; success returns null.
   */
  public MakeOutInvoiceResponse batchRequestMerge(Supplier<com.calnelor.receipt.vo.response.Response<MergeResponse>> requestSupplier, List outSplitGroupList, Map<List<OrdSalesbillDetailVO>,
      BillMergerRuleDTO> detailVoAndRule, String taxInvoiceSource) {
    com.calnelor.receipt.vo.response.Response<MergeResponse> response = requestSupplier.get();

    if (response.isOk()) {
      MergeResponse result = response.getResult();
      if (StringUtils.isNotEmpty(taxInvoiceSource)) {
        List<MergeResponse.NonMergeBillVo> nonMerge = result.getNonMerge();
        List<BillDetail> bills = result.getBills();
        if (!CollectionUtils.isEmpty(bills)) {
          bills.stream().forEach(bill -> bill.getMain().setTaxInvoiceSource(taxInvoiceSource));
        }
        if (!CollectionUtils.isEmpty(nonMerge)) {
          nonMerge.stream().forEach(bill -> bill.getBills().stream().forEach(m -> m.getMain().setTaxInvoiceSource(taxInvoiceSource)));
        }
      }
      // Rebuilding the maps here again sets invoice types on the first bill of each group and
      // again calls the split rule lookup once per group.
      Tuple2<Map<Long, BillMergerRuleDTO>, Map<Long, BaseRuleBean>> tuple2 = detailVoAndRule(detailVoAndRule);
      Map<Long, BillMergerRuleDTO> sourceRuleMap = tuple2.getT1();
      Map<Long, BaseRuleBean> sourceSplitRuleMap = tuple2.getT2();

      handleAfterMerge(outSplitGroupList, result, sourceRuleMap, sourceSplitRuleMap);

    } else {
      MakeOutInvoiceResponse makeOutInvoiceResponse = new MakeOutInvoiceResponse();
      makeOutInvoiceResponse.setCode(Response.Fail);
      makeOutInvoiceResponse.setMessage(response.getMessage());
      return makeOutInvoiceResponse;
    }
    return null;
  }

  /**
   * 入参sourceRuleMap、sourceSplitRuleMap的key是原始单据的id。
   * 合并构建：
   * 1、遍历结果的merge关系，按新明细id记录原始单据对应的合并规则和拆分规则
   * 2、遍历bills结构，按items的id找到合并规则，按规则分组构建拆分组
   * 3、遍历nonMerge结构，按原始单据id从sourceSplitRuleMap找到拆分规则，分组构建拆分组
   *
   * @param outSplitGroupList
   * @param result
   * @param sourceRuleMap
   * @param sourceSplitRuleMap
   */
  public void handleAfterMerge(List outSplitGroupList, MergeResponse result, Map<Long, BillMergerRuleDTO> sourceRuleMap, Map<Long, BaseRuleBean> sourceSplitRuleMap) {
    // Both maps are keyed by target item id, the id of an item in the merged output.
    Map<Long, BillMergerRuleDTO> targetRuleMap = new HashMap<>();
    Map<Long, BaseRuleBean> targetSplitRuleMap = new HashMap<>();
    Optional.ofNullable(result.getMergeRelations()).ifPresent(x -> {
      for (MergeRelationVo mergeRelationVo : x) {
        // Only the first source of each relation is consulted, and its bill's rule and split rule
        // are used for the target item. For example, target item 901 built from a source of bill
        // 11 gets the rules stored under 11.
        Long sourceMainId = mergeRelationVo.getSources().iterator().next().getSourceMainId();
        BillMergerRuleDTO billMergerRuleDTO = sourceRuleMap.get(sourceMainId);
        targetRuleMap.put(mergeRelationVo.getTargetItemId(), billMergerRuleDTO);
        targetSplitRuleMap.put(mergeRelationVo.getTargetItemId(), sourceSplitRuleMap.get(sourceMainId));
      }
    });
    if (log.isDebugEnabled()) {
      log.debug("rules map sourceRuleMap:{},sourceSplitRuleMap:{},targetRuleMap:{},targetSplitRuleMap:{}",
          com.calnelor.xplatsecurity.util.JsonUtils.writeObjectToJson(sourceRuleMap),
          com.calnelor.xplatsecurity.util.JsonUtils.writeObjectToJson(sourceSplitRuleMap),
          com.calnelor.xplatsecurity.util.JsonUtils.writeObjectToJson(targetRuleMap),
          com.calnelor.xplatsecurity.util.JsonUtils.writeObjectToJson(targetSplitRuleMap));
    }
    // Merged bills are grouped by rule. A bill whose items map to two rules is listed under both,
    // and the contains check keeps a bill only once per rule however many of its items share that
    // rule.
    Map<BillMergerRuleDTO, List<BillDetail>> billMergedRuleMap = new HashMap<>();
    Optional.ofNullable(result.getBills()).ifPresent(x -> {
      for (BillDetail billDetail : x) {
        for (BillItem item : billDetail.getItems()) {
          BillMergerRuleDTO billMergerRuleDTO = targetRuleMap.get(item.getId());
          List<BillDetail> detailList = billMergedRuleMap.computeIfAbsent(billMergerRuleDTO, k -> new ArrayList<>());
          if (!detailList.contains(billDetail)) {
            detailList.add(billDetail);
          }
        }
      }
    });
    // Each rule's bills go through addSplitGroupFromMergedBills, which looks up the split rule
    // itself for every merged bill.
    billMergedRuleMap.forEach((k, v) -> {
      if (log.isDebugEnabled()) {
        Long id = v.get(0).getItems().iterator().next().getId();
        log.debug("combine in get itemId:{}", id);
      }
      addSplitGroupFromMergedBills(v, k, null, outSplitGroupList, targetSplitRuleMap);
    });
    Map<BaseRuleBean, List<MergeResponse.NonMergeBillVo>> nonMergeSplitRuleMap = new HashMap<>();
    Optional.ofNullable(result.getNonMerge()).ifPresent(x -> {
      for (MergeResponse.NonMergeBillVo nonMergeBillVo : x) {
        // The first bill's main id is treated as the source bill id, the key used by
        // sourceSplitRuleMap. All non-merge entries that share a split rule are then handled
        // together.
        Long id = nonMergeBillVo.getBills().get(0).getMain().getId();
        if (log.isDebugEnabled()) {
          log.debug("nonMergeBillVo in get sourceBillId :{}", id);
        }
        BaseRuleBean baseRuleBean = sourceSplitRuleMap.get(id);
        List<MergeResponse.NonMergeBillVo> nonMergeBillVos = nonMergeSplitRuleMap.computeIfAbsent(baseRuleBean, k -> new ArrayList<>());
        if (!nonMergeBillVos.contains(nonMergeBillVo)) {
          nonMergeBillVos.add(nonMergeBillVo);
        }
      }
    });
    nonMergeSplitRuleMap.forEach((k, v) -> {
      addSplitGroupFromNonMerge(v, k, outSplitGroupList);
    });
  }

  /**
   * 按原始单据id构建合并规则map和拆分规则map
   *
   * @param detailVoAndRule
   * @return
   */
  Tuple2<Map<Long, BillMergerRuleDTO>, Map<Long, BaseRuleBean>> detailVoAndRule(Map<List<OrdSalesbillDetailVO>, BillMergerRuleDTO> detailVoAndRule) {
    Map<Long, BillMergerRuleDTO> sourceRuleMap = new HashMap<>();
    Map<Long, BaseRuleBean> sourceSplitRuleMap = new HashMap<>();
    // The split rule lookups run on a parallel stream, but the results are first collected into a
    // list, so only the sequential forEach afterwards fills the HashMaps. Before each lookup, the
    // group's first detail supplies the invoice type set on its bill VO.
    detailVoAndRule.entrySet().parallelStream().map(entry -> {
      List<OrdSalesbillDetailVO> vo = entry.getKey();
      BillMergerRuleDTO ruleDTO = entry.getValue();
      OrdSalesbillDetailVO detailVO = vo.get(0);
      OrdSalesbillVO billVO = detailVO.getOrdSalesbillVO();
      billVO.setInvoiceType(getInvoiceType(detailVO));
      BaseRuleBean baseRuleBean = billAdapterService.getBaseRuleBean(billVO);
      return Tuples.of(vo, ruleDTO, baseRuleBean);
    }).collect(Collectors.toList()).forEach(tuple -> {
      List<OrdSalesbillDetailVO> vo = tuple.getT1();
      BillMergerRuleDTO ruleDTO = tuple.getT2();
      BaseRuleBean baseRuleBean = tuple.getT3();
      // Every detail of a group maps its bill id to the group's rules. If one bill id occurs in
      // two groups, the group later in the collected list wins.
      vo.forEach(x -> {
        sourceRuleMap.put(x.getOrdSalesbillVO().getSalesbillId(), ruleDTO);
        sourceSplitRuleMap.put(x.getOrdSalesbillVO().getSalesbillId(), baseRuleBean);
      });
    });
    return Tuples.of(sourceRuleMap, sourceSplitRuleMap);
  }

  /**
   * Prefers the item's invoice type and falls back to the bill's when the item value is null,
   * empty or whitespace. An item type of " " with a bill type of "T1" yields "T1".
   */
  public static String getInvoiceType(OrdSalesbillDetailVO ordSalesbillDetailVO) {
    OrdSalesbillVO ordSalesbillVO = ordSalesbillDetailVO.getOrdSalesbillVO();
    OrdSalesbillItemVO ordSalesbillItemVO = ordSalesbillDetailVO.getOrdSalesbillItemVO();

    String invoiceType = StringUtils.isBlank(ordSalesbillItemVO.getInvoiceType()) ? ordSalesbillVO.getInvoiceType() : ordSalesbillItemVO.getInvoiceType();

    return invoiceType;
  }

  /**
   * Constant name this component returns for the BillAutoMergeAdapter contract.
   */
  public String adapterName() {
    return "salesBillGroup";
  }

}
