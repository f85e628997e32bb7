/*
 * Gives callers one entry point to bill querying, splitting, make-out, user-center and
 * object-storage work, and most methods pass their arguments unchanged to a single collaborator.
 * splitAndMakeOut and newSplitAndMakeOut run a vehicle-info check over the whole request list
 * before anything goes to the split switch client. insertAutoMergeRequest uploads the JSON payload
 * to object storage first, then stores a request row that points to the returned key.
 * getCompanyData converts user-center company data into the client model. All fields are final
 * dependencies set once in the constructor, and the class keeps no mutable state of its own.
 */
package com.calnelor.phoenix.bill.services.impl;

import com.calnelor.phoenix.bill.client.api.adapter.BillAdapterService;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.CompanyInfo;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.core.constants.MinioConstant;
import com.calnelor.phoenix.bill.core.helper.BizOrderCheckHelper;
import com.calnelor.phoenix.bill.core.tools.SendMsgOssTools;
import com.calnelor.phoenix.bill.infrastructure.cache.casm.LocalCasmCacheManager;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.SplitSwitchApiClient;
import com.calnelor.phoenix.bill.infrastructure.usercenter.UserCenterService;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillAutoMergeRequestDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoMergeRequestEntity;
import com.calnelor.phoenix.bill.services.BillQueryService;
import com.calnelor.phoenix.bill.services.impl.split.SplitServiceImpl;
import com.calnelor.phoenix.bill.services.impl.upload.tools.MakeSalesBillTools;
import com.calnelor.phoenix.bill.services.manager.SalesbillItemAssociationManager;
import com.calnelor.phoenix.bill.services.manager.SalesbillToolsManager;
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

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.util.StopWatch;

/**
 * 封装拆票相关操作统一入口的适配类。
 */
@Service
public class BillAdapterServiceImpl implements BillAdapterService {
    /**
     * Static logger used by putFileToOss; the instance logger below is used by
     * insertAutoMergeRequest.
     */
    private static final Logger log = LoggerFactory.getLogger(BillAdapterServiceImpl.class);
    private final Logger logger = LoggerFactory.getLogger(getClass());

    private final BillQueryService billQueryService;
    private final SplitServiceImpl splitService;
    private final SplitSwitchApiClient splitSwitchApiClient;
    private final SalesbillToolsManager salesbillToolsManager;
    private final SalesbillItemAssociationManager salesbillItemAssociationManager;
    private final OrdSalesbillAutoMergeRequestDao ordSalesbillAutoMergeRequestDao;
    private final SendMsgOssTools sendMsgOssTools;
    private final MakeSalesBillTools makeSalesBillTools;
    private final BillOperationServiceImpl billOperationServiceImpl;
    private final UserCenterService userCenterService;
    private final LocalCasmCacheManager localCasmCacheManager;
    private final BizOrderCheckHelper bizOrderCheckHelper;

    public BillAdapterServiceImpl(
            @Lazy BillQueryService billQueryService,
            SplitServiceImpl splitService,
            SplitSwitchApiClient splitSwitchApiClient,
            SalesbillToolsManager salesbillToolsManager,
            @Lazy SalesbillItemAssociationManager salesbillItemAssociationManager,
            OrdSalesbillAutoMergeRequestDao ordSalesbillAutoMergeRequestDao,
            SendMsgOssTools sendMsgOssTools,
            MakeSalesBillTools makeSalesBillTools,
            BillOperationServiceImpl billOperationServiceImpl,
            UserCenterService userCenterService,
            LocalCasmCacheManager localCasmCacheManager,
            BizOrderCheckHelper bizOrderCheckHelper) {
        this.billQueryService = billQueryService;
        this.splitService = splitService;
        this.splitSwitchApiClient = splitSwitchApiClient;
        this.salesbillToolsManager = salesbillToolsManager;
        this.salesbillItemAssociationManager = salesbillItemAssociationManager;
        this.ordSalesbillAutoMergeRequestDao = ordSalesbillAutoMergeRequestDao;
        this.sendMsgOssTools = sendMsgOssTools;
        this.makeSalesBillTools = makeSalesBillTools;
        this.billOperationServiceImpl = billOperationServiceImpl;
        this.userCenterService = userCenterService;
        this.localCasmCacheManager = localCasmCacheManager;
        this.bizOrderCheckHelper = bizOrderCheckHelper;
    }

    /**
     * All three flags are fixed to true, so adapter callers cannot change them.
     */
    public SearchModel buildHasSearchModelForAdapter(BillSearchModel billSearchModel) {
        return billQueryService.buildHasSearchModelNew(billSearchModel, true, true, true);
    }

    @Override
    public BaseRuleBean getBaseRuleBean(OrdSalesbillVO ordSalesbillVO4SplitRule) {
        return salesbillItemAssociationManager.getBaseRuleBean(ordSalesbillVO4SplitRule);
    }


    /**
     * Any upload exception is logged and swallowed, so callers get the storage key on success and
     * null on failure and must check for null.
     */
    public String putFileToOss(String data, String filePath) {
        try {
            return sendMsgOssTools.putFile(data, filePath);
        } catch (Exception e) {
            log.error("上传拆票请求到oss/minio异常:" + e.getMessage(), e);
        }
        return null;
    }

    public String getSalesSplitRequestDataPath() {
        return MinioConstant.SALES_SPLIT_REQUEST_DATA_PATH;
    }

    @Override
    public BillInfo buildBillInfo(int mergeType, long batchNo, Map<Long, List<BillItem>> mappedResults,
                                  Map<Long, List<BillItem>> mappedAutoResults, Map<Long, BillInfo> splitBillMap, Map<Long, BillInfo> splitAutoBillMap, String newInvoiceType, String newTaxInvoiceSource) {
        return splitService.buildBillInfo(mergeType, batchNo, mappedResults, mappedAutoResults, splitBillMap, splitAutoBillMap, newInvoiceType, newTaxInvoiceSource);
    }

    /**
     * The third argument is always null on this path.
     */
    @Override
    public SplitRule buildSplitRule(long ruleId, BillInfo billInfo) {
        return splitService.buildSplitRule(ruleId, billInfo, null);
    }

    @Override
    public SplitPreInvoiceResponse splitAndMakeOut(List<SplitPreInvoiceRequest> splitRequestList) {
        // Requests are checked in list order, and the first failed vehicle check returns a failed
        // response at once, so no request reaches the split client unless every one passes; an
        // empty list goes straight to the client.
        for (SplitPreInvoiceRequest splitRequest : splitRequestList) {
            final Optional<String> checkString = bizOrderCheckHelper.checkVehicleInfo(splitRequest);
            if (checkString.isPresent()) {
                return new SplitPreInvoiceResponse().fail(checkString.get());
            }
        }
        return splitSwitchApiClient.splitAndMakeOut(splitRequestList);
    }

    /**
     * Same check-then-send logic as splitAndMakeOut, but it does not override an interface method.
     */
    public SplitPreInvoiceResponse newSplitAndMakeOut(List<SplitPreInvoiceRequest> splitRequestList) {

        for (SplitPreInvoiceRequest splitRequest: splitRequestList){

            Optional<String> checkString = bizOrderCheckHelper.checkVehicleInfo(splitRequest);
            if(checkString.isPresent()){
             return new SplitPreInvoiceResponse().fail(checkString.get());
            }
        }

        return splitSwitchApiClient.splitAndMakeOut(splitRequestList);
    }

    @Override
    public AsyncModel createAsyncModel(long taskId) {
        return salesbillToolsManager.createAsyncModel(taskId);
    }

    public void handleExist(String msg, List<Long> mainIds) {
        makeSalesBillTools.handleExist(msg, mainIds);
    }

    public Response abandonOrDelPreInvoice(Boolean confirmFlag, List<Long> platBills) {
        return billOperationServiceImpl.abandonOrDelPreInvoice(confirmFlag, platBills);
    }

    /**
     * Returns null when the user center finds no company for the group and tax number; otherwise
     * only the five quota fields are copied and the rest of CompanyInfo keeps its defaults.
     */
    @Override
    public CompanyInfo getCompanyData(Long groupId, String sellerTaxNo) {
        CompanyData companyData = userCenterService.getCompanyDataByTaxNo(groupId, sellerTaxNo);
        CompanyInfo companyInfo = null;
        if (companyData != null) {
            companyInfo = new CompanyInfo();
            companyInfo.setCquota(companyData.getCquota());
            companyInfo.setCeQuota(companyData.getCeQuota());
            companyInfo.setJuQuota(companyData.getJuQuota());
            companyInfo.setSquota(companyData.getSquota());
            companyInfo.setSeQuota(companyData.getSeQuota());
        }
        return companyInfo;
    }

    @Override
    public void insertAutoMergeRequest(String taskId, Long groupId, Long userId, String json, String salesbillNo, String userName) {
        OrdSalesbillAutoMergeRequestEntity requestEntity = new OrdSalesbillAutoMergeRequestEntity();
        String random = UUID.randomUUID().toString();
        String key = "";
        StopWatch watch = new StopWatch("上传报文到队列");
        // The random UUID suffix gives each call its own object path under the merge-auto prefix,
        // so concurrent requests do not overwrite each other's payload.
        String filePath = MinioConstant.SALES_BILL_MERGEAUTO_DATA_PATH + random;
        // If putFile throws, the stopwatch is not stopped and the error is rethrown, so no row
        // is inserted.
        try {
            watch.start("异步合并上传到oss/minio");
            key = sendMsgOssTools.putFile(json, filePath);
            watch.stop();
            logger.info("异步合并上传到oss:{}", watch.prettyPrint());
            logger.info("异步合并上传到大报文后缀:{},生成的key:{}", random, key);
        } catch (Exception e) {
            logger.error("异步合并上传到oss/minio异常", e);
            throw new IllegalStateException("异步合并上传到oss/minio异常", e);
        }
        // The row stores the storage key rather than the JSON itself; readers must fetch the
        // payload by this key.
        requestEntity.setDataOssUrl(key);
        // Initial states: processing status 0 with remark 处理中, and split task id "0" with split
        // status 0 and remark 初始化.
        requestEntity.setProcessStatus(0);
        requestEntity.setProcessRemark("处理中");
        requestEntity.setTaskId(taskId);
        requestEntity.setSalesbillNo(salesbillNo);
        requestEntity.setGroupId(groupId);
        requestEntity.setSplitTaskId("0");
        requestEntity.setSplitProcessRemark("初始化");
        requestEntity.setSplitProcessStatus(0);
        requestEntity.setCreateUserId(userId);
        requestEntity.setOperatorBy(userName);
        // Create and update times come from two separate Date instances, so they can differ by a
        // few milliseconds.
        requestEntity.setCreateTime(new Date());
        requestEntity.setUpdateTime(new Date());
        ordSalesbillAutoMergeRequestDao.insert(requestEntity);
    }

    public Map<String, Object> getCompanyInfoFromMerchant(String companyNo, String companyName, String companyTaxNo, Long groupId) {
        return localCasmCacheManager.getCompanyInfoFromMerchant(companyNo, companyName, companyTaxNo, groupId);
    }

    /**
     * Unlike getCompanyData, this returns the raw user-center object without mapping it.
     */
    public CompanyData getCompanyDataByTaxNo(Long groupId, String sellerTaxNo) {
        return userCenterService.getCompanyDataByTaxNo(groupId, sellerTaxNo);
    }
}
