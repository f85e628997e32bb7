package com.calnelor.phoenix.bill.services.impl;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.model.BillExtUpdateModel;
import com.calnelor.phoenix.bill.client.model.BillItem;
import com.calnelor.phoenix.bill.client.model.BillItemUpdateModel;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.BillSyncLogisticsRequest;
import com.calnelor.phoenix.bill.client.model.BillUpdateAutoSplitLogRequest;
import com.calnelor.phoenix.bill.client.model.BillUpdateExtRequest;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.core.enums.BillEventType;
import com.calnelor.phoenix.bill.core.enums.BillFieldName;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.core.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.tools.BillSearchTools;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.UpdatePreInvoiceClient;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillAutoSplitLogDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoSplitLogEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoSplitLogExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.AppUtilComponent;
import com.calnelor.phoenix.bill.services.BillUpdateService;
import com.calnelor.phoenix.bill.services.CooperationServiceKt;
import com.calnelor.phoenix.bill.services.adapter.BillOperationAdapter;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.enums.Operator;
import com.calnelor.seller.invoice.client.model.InvoiceExtUpdateModel;
import com.calnelor.seller.invoice.client.model.InvoiceUpdateExtRequest;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatframework.v2.common.errors.BizRuntimeException;
import com.calnelor.xplatframework.v2.common.utils.XBeanUtil;
import com.calnelor.xplatmq.rabbit.RabbitmqService;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * Updates bills after they have been issued: extension fields (with or without forwarding to
 * invoices), logistics status, auto-split log status, and building a bill search model from an
 * item update request.
 */
@Service
public class BillUpdateServiceImpl implements BillUpdateService {

    private Logger logger = LoggerFactory.getLogger(BillUpdateServiceImpl.class);


    @Autowired
    private BizOrderItemDataService bizOrderItemDataService;

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;
    @Autowired
    UpdatePreInvoiceClient updatePreInvoiceClient;
    @Autowired
    RabbitmqService rabbitmqService;
    @Autowired
    OrdSalesbillAutoSplitLogDao ordSalesbillAutoSplitLogDao;

    @Autowired
    private AppUtilComponent appUtilComponent;

    @Autowired
    @Lazy
    CooperationServiceKt cooperationServiceKt;

    @Autowired
    BillOperationAdapter billOperationAdapter;
    @Autowired
    AdapterToBizorderProperties adapterToBizorderProperties;
    @Autowired
    private BizOrderDataService bizOrderDataService;

    /***
     * Updates the extension fields of already issued bills and passes them on to the invoices.
     * @param billUpdateExtRequest
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response updateBillExtAfterBilling(BillUpdateExtRequest billUpdateExtRequest) {
        logger.info("\u4e1a\u52a1\u5355\u8865\u5f55open api\u63a5\u53e3\u8bf7\u6c42\u53c2\u6570:{},\u4e0a\u4e0b\u6587:{}", JsonUtils.writeObjectToFastJson(billUpdateExtRequest), userInfoHolder.get());
        List<BillExtUpdateModel> billUpdateModels = billUpdateExtRequest.getBillUpdateModels();
        // A null or empty model list is rejected before any lookup.
        if (CollectionUtils.isEmpty(billUpdateModels)) {
            return Response.failed("\u66f4\u65b0\u7684\u5355\u636e\u5185\u5bb9\u4e3a\u7a7a");
        }
        // At most 100 models per call. This also bounds the nested matching loop below to 100 x
        // 100 comparisons.
        if (billUpdateModels.size() > 100) {
            return Response.failed("\u6bcf\u6b21\u66f4\u65b0\u6761\u6570\u4e0d\u80fd\u8d85\u8fc7100");
        }

        // Sets collapse duplicate ids and bill numbers. The row count check further down compares
        // against the raw model count, so a repeated id or bill number makes the whole request
        // fail.
        Set<Long> ordSalesBillIds = new HashSet<>();
        Set<String> ordSalesBillNos = new HashSet<>();

        billUpdateModels.stream().forEach(bill -> {
            if (bill.getId() != null) {
                ordSalesBillIds.add(bill.getId());
            }
            if (!CommonTools.isEmpty(bill.getBillNo())) {
                ordSalesBillNos.add(bill.getBillNo());
            }
        });

        // Models that carry neither an id nor a bill number add nothing to the sets. If every
        // model is like that, the request fails here.
        if (CollectionUtils.isEmpty(ordSalesBillIds) && CollectionUtils.isEmpty(ordSalesBillNos)) {
            return Response.failed("\u66f4\u65b0\u7684\u4e1a\u52a1\u5355\u4fe1\u606f\u4e3a\u7a7a");
        }
        UserInfo user = userInfoHolder.get();
        // If any model has an id, the lookup and the matching use ids only, and bill numbers are
        // ignored. A request mixing id-only and number-only models then finds fewer rows and fails
        // the count check.
        boolean updateById = !CollectionUtils.isEmpty(ordSalesBillIds);
        // Only bills in NORMAL status with upload confirm flag ALREADY_MAKE are eligible. For AP
        // the user's group must be the purchaser; otherwise it must be the seller, and the seller
        // group id is also passed as the second argument.
        List<OrdSalesbillEntity> ordSalesBills = bizOrderDataService.selectByCondition(criteria -> {
                    criteria.andStatusEqualTo(SalesBillStatus.NORMAL.value())
                            .andUploadConfirmFlagEqualTo(SalesBillCatalog.ALREADY_MAKE.value());
                    if (BusinessBillType.AP.getValue().equals(billUpdateExtRequest.getBusinessBillType())) {
                        criteria.andPurchaserGroupIdEqualTo((user.getGroupId()));
                    } else {
                        criteria.andSellerGroupIdEqualTo((user.getGroupId()));
                    }
                    if (!CollectionUtils.isEmpty(ordSalesBillIds)) {
                        criteria.andSalesbillIdIn(new ArrayList<>(ordSalesBillIds));
                    } else {
                        criteria.andSalesbillNoIn(new ArrayList<>(ordSalesBillNos));
                    }

                }
                , BusinessBillType.AP.getValue().equals(billUpdateExtRequest.getBusinessBillType()) ? null : Long.valueOf(user.getGroupId())
        );

        if (!CollectionUtils.isEmpty(ordSalesBills)) {
            // Every model must match exactly one eligible row, or nothing is written. For example,
            // 3 models with 2 rows found fails here.
            if (ordSalesBills.size() != billUpdateModels.size()) {
                return Response.failed("\u66f4\u65b0\u5931\u8d25\uff0c\u5b58\u5728\u4e0d\u7b26\u5408\u8981\u6c42\u7684\u4e1a\u52a1\u5355");
            }
            for (OrdSalesbillEntity bill : ordSalesBills) {
                bill.setUpdateUser(user.getUserId());
                bill.setUpdateTime(new Date());
                for (BillExtUpdateModel updateModel : billUpdateModels) {
                    if (updateById) {
                        if (bill.getSalesbillId().equals(updateModel.getId())) {
                            // Model fields are copied onto the fetched entity, so the batch update
                            // writes the request values.
                            XBeanUtil.copyProperties(updateModel, bill);

                        }
                    } else {
                        if (bill.getSalesbillNo().equals(updateModel.getBillNo())) {
                            XBeanUtil.copyProperties(updateModel, bill);
                            // Back-fills the id onto the model. The invoice request built below is
                            // copied from these same models, so this must happen before that loop
                            // runs.
                            updateModel.setId(bill.getSalesbillId());
                        }
                    }
                }

            }
            // Bills are written before the invoice call. The throw below happens inside this
            // @Transactional method, so it rolls back these bill updates.
            bizOrderDataService.batchUpdateByIdSelective(ordSalesBills);
            InvoiceUpdateExtRequest invoiceUpdateExtRequest = new InvoiceUpdateExtRequest();
            List<InvoiceExtUpdateModel> invoiceUpdateModels  = new ArrayList<>();
            invoiceUpdateExtRequest.setInvoiceUpdateModels(invoiceUpdateModels);
            for (BillExtUpdateModel billExtUpdateModel : billUpdateExtRequest.getBillUpdateModels()) {
                InvoiceExtUpdateModel invoiceExtUpdateModel = new InvoiceExtUpdateModel();
                XBeanUtil.copyProperties(billExtUpdateModel, invoiceExtUpdateModel);
                invoiceUpdateModels.add(invoiceExtUpdateModel);
            }
            logger.info("\u8865\u5f55\u63a5\u53e3\u66f4\u65b0\u9884\u5236\u53d1\u7968\u548c\u53d1\u7968\u53c2\u6570:{}", JsonUtils.writeObjectToFastJson(invoiceUpdateExtRequest));


            com.calnelor.xplatframework.model.Response updateInvoiceResponse = updatePreInvoiceClient.openApiUpdateInvoiceExtFields(invoiceUpdateExtRequest);
            // A null code counts as failure. Throwing instead of returning a failed response is
            // what triggers the rollback.
            if (updateInvoiceResponse.getCode() == null || !com.calnelor.xplatframework.model.Response.OK.equals(updateInvoiceResponse.getCode())) {
                throw new BizRuntimeException().setMessage("\u66f4\u65b0\u53d1\u7968\u548c\u9884\u5236\u53d1\u7968\u5931\u8d25");
            }

            // Only ids of rows actually updated are announced, with duplicates removed.
            List<Long> billIds = ordSalesBills.stream().map(it -> it.getSalesbillId()).distinct().collect(Collectors.toList());


            HashMap<String, Object> map = Maps.newHashMap();
            map.put("successSalesBillIds", billIds);
            HashMap<String, Object> headers = Maps.newHashMap();
            headers.put("cooperationMsgAction", BillEventType.BILL_AMENDED_RECORD.name());

            // Sent after the invoice update succeeds. An exception here also rolls back the bill
            // update.
            cooperationServiceKt.sendBillCooperation(map, headers);

            StringBuilder resultMessage = new StringBuilder("\u6279\u91cf\u66f4\u65b0\u6269\u5c55\u5b57\u6bb5\u6210\u529f\uff0c\u672c\u6b21\u5171\u66f4\u65b0").append(ordSalesBills.size()).append("\u6761\u4e1a\u52a1\u5355");
            return Response.ok(resultMessage.toString());

        } else {
            // No eligible bill was found, so nothing was written and no invoice call was made.
            return Response.failed("\u66f4\u65b0\u5931\u8d25\uff0c\u672a\u67e5\u8be2\u5230\u4e1a\u52a1\u5355");
        }
    }
    
    @Override
    public Response updateBillExtAfterBillingAndInvoice(BillUpdateExtRequest billUpdateExtRequest) {
        // A missing user, or a group id of 0 or less, passes null as the group restriction.
        Long sellerGroupId = Optional.ofNullable(userInfoHolder.get()).map(u -> u.getGroupId()).filter(r -> r > 0).orElse(null);
        List<BillExtUpdateModel> updateModels = billUpdateExtRequest.getBillUpdateModels();
        // Each model is its own update, matched by id only, with no status or issued-flag filter.
        // A failure part way leaves the earlier updates in place, because this method declares no
        // transaction.
        for(int i = 0; i < updateModels.size(); i++){
            BillExtUpdateModel billExtUpdateModel = updateModels.get(i);
            OrdSalesbillEntity record = new OrdSalesbillEntity();
            BeanUtils.copyProperties(billExtUpdateModel, record);
            bizOrderDataService.updateByConditionSelective(record, 
                criteria -> criteria.andSalesbillIdEqualTo(billExtUpdateModel.getId()),sellerGroupId);
        }
        // hand the updated extension fields over to the invoice side
        rabbitmqService.send("bill.ext.update.sycn.invoice", JsonUtils.writeObjectToFastJson(updateModels),
            Maps.newHashMap());
            
        return Response.ok("\u66f4\u65b0\u6210\u529f");
    }
    
    @Override
    public Response syncLogisticsInformation(BillSyncLogisticsRequest billSyncLogisticsRequest) {
        // The request must be non-null, have at least one bill id, and have logistics status 1, 2
        // or 3.
        if(billSyncLogisticsRequest == null){
            return Response.failed("\u540c\u6b65\u5931\u8d25\uff0c\u8bf7\u6c42\u4e3a\u7a7a");
        }
        logger.info("\u63a5\u6536\u5e76\u540c\u6b65\u7269\u6d41\u4fe1\u606f\u8bf7\u6c42\u53c2\u6570: {}", JsonUtils.writeObjectToFastJson(billSyncLogisticsRequest));

        if(CollectionUtils.isEmpty(billSyncLogisticsRequest.getSalesBillIds())){
            return Response.failed("\u540c\u6b65\u5931\u8d25\uff0c\u4e1a\u52a1\u5355Id\u4e3a\u7a7a");
        }
        // only logistics status 1, 2 and 3 are accepted
        if(billSyncLogisticsRequest.getLogisticsStatus() == null 
            || ((billSyncLogisticsRequest.getLogisticsStatus().intValue() != 1
                && billSyncLogisticsRequest.getLogisticsStatus().intValue() !=2
                && billSyncLogisticsRequest.getLogisticsStatus().intValue() !=3 )
        )){
            return Response.failed("\u540c\u6b65\u5931\u8d25\uff0c\u7269\u6d41\u72b6\u6001\u4e0d\u6b63\u786e");
        }
        // Ids not found for the user's group are skipped without error. The response is ok even if
        // no bill matched.
        List<OrdSalesbillEntity> salesBills = 
        bizOrderDataService.selectBySalesbillIdList(billSyncLogisticsRequest.getSalesBillIds(), 
            Optional.ofNullable(userInfoHolder.get()).map(u -> u.getGroupId()).filter(r -> r > 0).orElse(null));
        if(!CollectionUtils.isEmpty(salesBills)){
            salesBills.stream().forEach(bill -> {
                // Status 1 or 2 sets the upload confirm flag to ALREADY_MAKE, and status 3 sets it
                // to JSED.
                if(billSyncLogisticsRequest.getLogisticsStatus().intValue() == 1 || billSyncLogisticsRequest.getLogisticsStatus().intValue()==2){
                    bill.setUploadConfirmFlag(SalesBillCatalog.ALREADY_MAKE.value());
                } else{
                    bill.setUploadConfirmFlag(SalesBillCatalog.JSED.value());
                }
            });
            bizOrderDataService.batchUpdateByIdSelective(salesBills);
        }
        return Response.ok("\u540c\u6b65\u6210\u529f");
    }
    
    @Override
    public Response updateBillAutoSplitLog(BillUpdateAutoSplitLogRequest request) {
        if(request == null){
            return Response.failed("\u66f4\u65b0\u5931\u8d25\uff0c\u8bf7\u6c42\u4f53\u4e3a\u7a7a");
        }
        // Batch number and status are both required, and the check runs before the adapter branch,
        // so it applies to both paths.
        if(request.getBatchNo() == null || request.getStatus() == null){
            return Response.failed("\u66f4\u65b0\u5931\u8d25\uff0c\u7f3a\u5c11\u6279\u6b21\u53f7\u548c\u72b6\u6001\u5b57\u6bb5");
        }
        // When the adapter is open for this user, the adapter does the whole update and the local
        // log table is untouched.
        if(adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())){
            return billOperationAdapter.updateBillAutoSplitLog(request);
        }
        OrdSalesbillAutoSplitLogExample example = new OrdSalesbillAutoSplitLogExample();
        example.createCriteria().andBatchNoEqualTo(request.getBatchNo());
        // Only status is set on the record, so a selective update changes just that column. It
        // covers every log row with this batch number, and a batch that matches no row still
        // returns ok.
        OrdSalesbillAutoSplitLogEntity record = new OrdSalesbillAutoSplitLogEntity();
        record.setStatus(request.getStatus());
        ordSalesbillAutoSplitLogDao.updateByExampleSelective(record, example );
        return Response.ok("\u66f4\u65b0\u6210\u529f");
    }

    /**
     * Fills in and returns the same search model instance that was passed in. The request's
     * conditions must be non-null.
     */
    @Override
    public BillSearchModel convertMakeoutInvoiceRequest2BillSearchModel(BillItemUpdateModel billItemUpdateModel,
                                                                        BillSearchModel billSearchModel) {
        billSearchModel.setUserRole(String.valueOf(billItemUpdateModel.getUserRole()));
        billSearchModel.setBillStatus(billItemUpdateModel.getConditions().getBillStatus());
        billSearchModel.setUploadSide(billItemUpdateModel.getConditions().getUploadSide());
        // The other-side group id is only overwritten when the request supplies one.
        if (!Objects.isNull(billItemUpdateModel.getConditions().getOtherSideCompanyGroupId())) {
            billSearchModel.setOtherSideCompanyGroupId(billItemUpdateModel.getConditions().getOtherSideCompanyGroupId());
        }
        billSearchModel.setBillType(billItemUpdateModel.getConditions().getBillType());
        billSearchModel.setBillForInvoice(billItemUpdateModel.getConditions().getBillForInvoice());
        billSearchModel.setGroups(billItemUpdateModel.getConditions().getGroups());
        billSearchModel.setCreateTime(billItemUpdateModel.getConditions().getCreateTime());
        // restrict the search to the user's organisations
        appUtilComponent.setOrgAndExtension(billSearchModel, appUtilComponent::buildModelSetAndGetOrg,
              userInfoHolder.get());

        SearchFilter sysOrgIdFilter = new SearchFilter(BillFieldName.sysOrgId.value(),
              billSearchModel.getSysOrgIdList(), Operator.checkbox);
        // The org id filter values are treated as Integer.
        sysOrgIdFilter.setClazz(Integer.class);
        List<SearchFilter> authGroup = Lists.newArrayList();
        authGroup.add(sysOrgIdFilter);

        // This is the same list taken from the request conditions above, so appending the org
        // filter group also changes the request's conditions.
        List<List<SearchFilter>> groups = billSearchModel.getGroups();
        groups.add(authGroup);

        billSearchModel.setGroups(groups);

        // include or exclude the selected bills
        List<List<SearchFilter>> filterGroups = Lists.newArrayList();
        // Unboxed from the model, so a null value throws NullPointerException.
        boolean isAllSelected = billItemUpdateModel.getIsAllSelected();

        // When everything is selected, the excludes narrow the result. Otherwise only the includes
        // are searched.
        if (isAllSelected) {
            BillSearchTools.setExcludeFilterGroups(billItemUpdateModel.getExcludes(),
                  filterGroups);
        } else {
            BillSearchTools.setIncluceFilterGroups(billItemUpdateModel.getIncludes(),
                  filterGroups);
        }

        billSearchModel.setChildGroups(filterGroups);

        return billSearchModel;
    }

    /**
     * Updates only bills in NORMAL status within the given ids. The ids are copied for the
     * criteria before the caller's list is cleared, so the caller can reuse that list as its next
     * batch.
     */
    private void updateBillMain(List<Long> idList, OrdSalesbillEntity billEntity,Long sellerGroupId) {
        bizOrderDataService.updateByConditionSelective(
            billEntity, criteria -> criteria.andSalesbillIdIn(Lists.newArrayList(idList)).andStatusEqualTo(SalesBillStatus.NORMAL.value()), sellerGroupId);
        idList.clear();
    }

    private void updateBillDetail(List<OrdSalesbillItemEntity> list) {
        bizOrderItemDataService.updateBatchSelective(list);
    }



    /**
     * Checks the unit price against the bill's price method and that the tax rate is numeric.
     *
     * @param ordSalesbillDetailVOList bill details
     * @param updateDetailItems        item to update
     * @return result of the check
     */
    private Response checkTaxRate(List<OrdSalesbillDetailVO> ordSalesbillDetailVOList,
                                  BillItem updateDetailItems) {
        // The price method comes from the first detail only, so the list must be non-empty. The
        // value must parse as an integer, or NumberFormatException is thrown.
        Integer priceMethod = Integer.parseInt(ordSalesbillDetailVOList.get(0).getOrdSalesbillVO().getPriceMethod());
        if (PriceMethodTypeEnum.WITH_PRICE.getValue() == priceMethod) {
            if (!CommonTools.isEmpty(updateDetailItems.getUnitPrice())) {
                return Response.failed("\u4ef7\u683c\u65b9\u5f0f\u4e3a\u542b\u7a0e,\u4e0d\u5141\u8bb8\u4fee\u6539\u4e0d\u542b\u7a0e\u5355\u4ef7");
            }
        } else {
            if (!CommonTools.isEmpty(updateDetailItems.getUnitPriceWithTax())) {
                return Response.failed("\u4ef7\u683c\u65b9\u5f0f\u4e3a\u4e0d\u542b\u7a0e,\u4e0d\u5141\u8bb8\u4fee\u6539\u542b\u7a0e\u5355\u4ef7");
            }
        }

        // The tax rate is checked only after the price check passes, so a request failing both
        // reports only the price error.
        if (!CommonTools.isNum(updateDetailItems.getTaxRate())) {
            return Response.failed("\u4fee\u6539\u7684\u5546\u54c1\u7ef4\u62a4\u7684\u7a0e\u7387\u4e0d\u662f\u6570\u503c");
        }
        return Response.ok("\u7a0e\u7387\u6821\u9a8c\u901a\u8fc7");
    }

}
