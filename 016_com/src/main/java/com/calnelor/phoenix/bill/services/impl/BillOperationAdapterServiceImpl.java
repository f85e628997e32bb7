/*
 * Implements the bill operation adapter by passing most calls straight to an injected
 * collaborator: search-model helpers, bill messaging, the config metadata and tax-code caches,
 * bill update checks, the pre-invoice client and the bill operation service. Only the
 * matched-invoice methods add logic of their own. saveBillMatchInvoice maps value objects to
 * entities, stamps each one with a generated match id and the current user's seller group, then
 * batch-inserts them. queryAlreadyBillMatchRel reads those rows back for a set of bills and one
 * invoice number and code. Both resolve the group from userInfoHolder at call time, so results
 * depend on the user it holds.
 */
package com.calnelor.phoenix.bill.services.impl;

import com.calnelor.phoenix.bill.client.api.adapter.BillOperationAdapterService;
import com.calnelor.phoenix.bill.client.api.adapter.model.AbandonBillCheckRequest;
import com.calnelor.phoenix.bill.client.api.adapter.model.BillMatchInvoiceVo;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean;
import com.calnelor.phoenix.bill.client.model.BillItemUpdateModel;
import com.calnelor.phoenix.bill.client.model.BillMain;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.GoodsDetailReponse;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.configuration.CommonTaxRateConfig;
import com.calnelor.phoenix.bill.converters.MatchInvoiceVoMapper;
import com.calnelor.phoenix.bill.core.tools.BillSearchTools;
import com.calnelor.phoenix.bill.core.utils.DataDistributeUtils;
import com.calnelor.phoenix.bill.infrastructure.cache.LocalTaxCodeCacheManager;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.UpdatePreInvoiceClient;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceEntity;
import com.calnelor.phoenix.bill.services.AppUtilComponent;
import com.calnelor.phoenix.bill.services.BillOperationService;
import com.calnelor.phoenix.bill.services.BillUpdateService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderMatchedInvoiceDataService;
import com.calnelor.phoenix.bill.services.manager.SalesbillToolsManager;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.seller.config.client.constant.StatusEnum;
import com.calnelor.seller.config.client.model.MsBusinessObjMetadataBean;
import com.calnelor.seller.config.client.model.TaxNationalCode;
import com.calnelor.seller.invoice.client.model.update.UpdatePreInvoiceAndInvoiceExtFieldsRequest;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * Spring service bean whose collaborators are all field-injected; the class holds no state of its
 * own beyond these references.
 */
@Service
public class BillOperationAdapterServiceImpl implements BillOperationAdapterService {

    @Autowired
    private AppUtilComponent appUtilComponent;

    @Autowired
    private DataDistributeUtils dataDistributeUtils;

    @Autowired
    private BillUpdateService billUpdateService;

    @Autowired
    private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;

    @Autowired
    private LocalTaxCodeCacheManager localTaxCodeCacheManager;

    /**
     * Supplies the current user; its group id scopes the metadata lookup, the seller group written
     * on saved match rows and the filter on match queries.
     */
    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    private UpdatePreInvoiceClient updatePreInvoiceClient;

    @Autowired
    private CommonTaxRateConfig commonTaxRateConfig;

    @Autowired
    private MatchInvoiceVoMapper matchInvoiceVoMapper;

    @Autowired
    private BizOrderMatchedInvoiceDataService bizOrderMatchedInvoiceDataService;

    /**
     * Source of the primary key given to each matched-invoice row before insertion.
     */
    @Autowired
    private IDGenerator iDGenerator;

    @Autowired
    private BillOperationService billOperationService;

    @Autowired
    private SalesbillToolsManager salesbillToolsManager;

    @Override
    public void buildModelAuthority(BillSearchModel billSearchModel) {
        appUtilComponent.buildModelAuthority(billSearchModel);
    }

    @Override
    public BillSearchModel buildModel(BillSearchModel billSearchModel) {
        return BillSearchTools.buildModel(billSearchModel);
    }

    @Override
    public void sendBillMessage(String remark, Map headers, Integer code) {
        dataDistributeUtils.sendBillMessage(remark, headers, code);
    }

    @Override
    public List<MsBusinessObjMetadataBean> queryMsMetadataItemList(Long groupId, String objType) {
        // The metadata is looked up by the group of the user in userInfoHolder, not by the groupId
        // argument, so the result always follows the current user's group.
        return localConfigMetadataCacheManager.queryMsMetadataItemList(userInfoHolder.get().getGroupId(), objType);
    }

    @Override
    public BillSearchModel convertMakeoutInvoiceRequest2BillSearchModel(BillItemUpdateModel billItemUpdateModel,
        BillSearchModel billSearchModel) {
        // The result is built only from billItemUpdateModel; the billSearchModel argument is not
        // passed on.
        return salesbillToolsManager.convertIssueInvoiceRequestToBillSearchModel_v1(billItemUpdateModel);
    }

    @Override
    public BillItemUpdateModel convertToRealGoods(BillItemUpdateModel billItemUpdateModel) {
        // The second argument to convertToRealGoods is always null from this entry point.
        return billUpdateService.convertToRealGoods(billItemUpdateModel, null);
    }

    @Override
    public GoodsDetailReponse getGoodsDetailById(String goodsId) {
        return localTaxCodeCacheManager.getGoodsDetailById(goodsId);
    }

    @Override
    public TaxNationalCode getNationalTaxCode(String goodsTaxNo) {
        return localTaxCodeCacheManager.getNationalTaxCode(goodsTaxNo);
    }

    @Override
    public SysConfigExtBean querySysInfoConfig(ConfigRequestModel configRequestModel) {
        // Always queries with the system-config type, whatever the request model contains.
        return localConfigMetadataCacheManager.querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);
    }

    @Override
    public Response checkBillMainBeforeUpdate(Set billcheckSet,
                                              Set billDetailCheckSet,
                                              BillItemUpdateModel billItemUpdateModel,
                                              String salesbillType, Long grouId) {
        return billUpdateService.checkBillMainBeforeUpdate(billcheckSet, billDetailCheckSet, billItemUpdateModel, salesbillType, grouId);
    }

    @Override
    public Response updatePreInvoiceAndInvoiceExtFields(UpdatePreInvoiceAndInvoiceExtFieldsRequest request) {
        return updatePreInvoiceClient.updatePreInvoiceAndInvoiceExtFields(request);
    }

    @Override
    public Response validateAndFillBillInvoiceCodeNo(BillMain outUpdateBillItems, OrdSalesbillVO ordSalesbillVo) {
        return billUpdateService.validateAndFillBillInvoiceCodeNo(outUpdateBillItems, ordSalesbillVo);
    }

    @Override
    public ArrayList<String> getBlueTaxRate() {
        return commonTaxRateConfig.getBlueTaxRate();
    }

    @Override
    public void saveBillMatchInvoice(List<BillMatchInvoiceVo> billMatchInvoiceVos) {
        // Each value object becomes one entity, and ids and group are filled in afterwards on
        // these entities.
        List<OrdSalesbillMatchedInvoiceEntity> matchedInvoiceEntities = matchInvoiceVoMapper.mapToList(billMatchInvoiceVos);
        // The group id falls back to null when no user is held, the user has no group id, or the
        // id is not positive; for example, a group of 0 becomes null and a group of 42 stays 42.
        Long groupId = Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId)
                .filter(r -> r > 0L).orElse(null);
        matchedInvoiceEntities.forEach(
                m -> {
                    // Every entity gets its own generated id, while all entities in the batch
                    // share the same groupId, resolved once above.
                    m.setMatchId(iDGenerator.nextId());
                    m.setSellerGroupId(groupId);
                }
        );
        // The insert runs only after the loop, so every row already carries its match id and
        // seller group when written.
        bizOrderMatchedInvoiceDataService.batchInsert(matchedInvoiceEntities);
    }

    @Override
    public List<Long> queryAlreadyBillMatchRel(List<Long> billIds, String invoiceNo, String invoiceCode) {

        // Only rows in normal status count as existing matches, so rows in any other status are
        // ignored here.
        List<OrdSalesbillMatchedInvoiceEntity> matchedInvoiceEntities =
                bizOrderMatchedInvoiceDataService.selectByCondition(criteria -> {
                    // All four conditions must hold together: the salesbill id is in billIds, and
                    // both the invoice number and the invoice code match exactly.
                    criteria.andSalesbillIdIn(billIds)
                            .andInvoiceNoEqualTo(invoiceNo)
                            .andInvoiceCodeEqualTo(invoiceCode)
                            .andStatusEqualTo(StatusEnum.NORMAL.getStatus());
                }, Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId)
                        .filter(r -> r > 0L).orElse(null));

        // Returns null rather than an empty list when nothing matches, so callers must check for
        // null. Ids are not de-duplicated: a bill matched twice to the same invoice appears twice.
        return CollectionUtils.isEmpty(matchedInvoiceEntities) ? null :
                matchedInvoiceEntities.stream().map(OrdSalesbillMatchedInvoiceEntity::getSalesbillId)
                        .collect(Collectors.toList());
    }

    @Override
    public Response delPreInvoiceByBatchNos(List<Long> canDeleteBatchNos) {
        // Deleting pre-invoices by batch number is handled entirely by billOperationService; the
        // response is returned unchanged.
        return billOperationService.delPreInvoiceByBatchNos(canDeleteBatchNos);
    }

    @Override
    public Response preCheckInvalidBizOrder(AbandonBillCheckRequest abandonBillCheckRequest) {
        // The pre-check before invalidating a business order is left to billOperationService, and
        // its response is passed through as is.
        return billOperationService.preCheckInvalidBizOrder(abandonBillCheckRequest);
    }
}
