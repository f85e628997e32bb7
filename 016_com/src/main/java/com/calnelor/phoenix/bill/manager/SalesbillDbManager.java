/*
 * Reads and updates sales bills, their goods items and auto-split bill items through example-based
 * DAOs, and runs the abandon flow for a bill. In salesBillDeleteOrAbandon that flow first syncs
 * the abandon to the cooperation service. preSalesBillDeleteOrAbandon then checks the items and
 * status and deletes pre-invoices by batch number. After that the header goes from NORMAL to
 * INVALID, the items to ABANDONED, history is written and a distribution message is sent; a
 * StringBuilder passed along these steps gathers error text, and whether it is empty picks the
 * success or failure message. The batch-number methods turn split groups into
 * BatchMakePreviewInvoiceInfo records and stamp each group's batch number onto its items, moving
 * them from NORMAL to PRE_INVOICED and throwing when a row count differs from the id count. The
 * lazily injected self reference lets salesBillsAbandonBatch reach the transactional update
 * through the Spring proxy.
 */
package com.calnelor.phoenix.bill.manager;

import com.google.common.base.Stopwatch;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.calnelor.ant.coop.client.model.MsResponse;
import com.calnelor.ant.coop.client.model.MsSyncAbandonOrDeleteBillRequest;
import com.calnelor.ant.coop.client.model.MsSyncSettlement;
import com.calnelor.phoenix.bill.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.utils.DateUtil;
import com.calnelor.phoenix.bill.client.cooperation.CooperationIntfClient;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.PreInvoiceToBillClient;
import com.calnelor.phoenix.bill.client.makeout.SellerPreInvoiceClient;
import com.calnelor.phoenix.bill.client.model.BillMainInfo;
import com.calnelor.phoenix.bill.client.model.GetBillDetailInfoRequest;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.PurchaseInfo;
import com.calnelor.phoenix.bill.client.model.SalesbillInfo;
import com.calnelor.phoenix.bill.component.BillHisotryBean;
import com.calnelor.phoenix.bill.component.SplitAndMergeHistoryOperationBean;
import com.calnelor.phoenix.bill.component.SplitMergeHistoryComponent;
import com.calnelor.phoenix.bill.constant.enums.BillItemOrigin;
import com.calnelor.phoenix.bill.constant.enums.BillItemStatus;
import com.calnelor.phoenix.bill.constant.enums.BillOperationType;
import com.calnelor.phoenix.bill.constant.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.constant.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.constant.enums.UserRole;
import com.calnelor.phoenix.bill.core.impl.PromLogServiceImpl;
import com.calnelor.phoenix.bill.core.impl.domain.BatchMakePreviewInvoiceInfo;
import com.calnelor.phoenix.bill.core.impl.domain.BatchNoMergeInfo;
import com.calnelor.phoenix.bill.client.api.adapter.model.SplitGroup;
import com.calnelor.phoenix.bill.manager.domian.PageData;
import com.calnelor.phoenix.bill.repository.dao.OrdAutoSalesbillDao;
import com.calnelor.phoenix.bill.repository.dao.OrdAutoSalesbillItemDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillItemDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillAutoSplitLogExtDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillExtDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillItemExtDao;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillQueryDao;
import com.calnelor.phoenix.bill.client.api.adapter.model.OrdAutoSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample;
import com.calnelor.phoenix.bill.repository.model.modelext.OrdSalesbillExtExample;
import com.calnelor.phoenix.bill.repository.model.modelext.OrdSalesbillItemExtBatchNoUpdate;
import com.calnelor.phoenix.bill.repository.model.modelext.OrdSalesbillItemExtExample;
import com.calnelor.phoenix.bill.repository.model.modelext.OrdSalesbillItemExtQueryItemIdByBillId;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.utils.CooperationUtils;
import com.calnelor.phoenix.bill.utils.DataDistributeUtils;
import com.calnelor.phoenix.bill.core.utils.HttpUtils;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.split.model.PriceMethod;
import com.calnelor.phoenix.split.model.RemarkFieldMetadata;
import com.calnelor.phoenix.split.model.SplitRule;
import com.calnelor.seller.config.client.model.MsBusinessObjMetadataBean;
import com.calnelor.seller.config.client.parse.bean.InvoiceSplitrRuleDTO;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import org.javatuples.Triplet;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.web.client.RestTemplate;

/**
 * A Spring singleton: callers on any thread share these injected collaborators and configuration
 * values, and the methods keep per-call data in locals and arguments only.
 */
@Service
public class SalesbillDbManager {

    private static final Logger logger = LoggerFactory.getLogger(SalesbillDbManager.class);

    public static final String SALESBILL_LIST_KEY = "ORD_SALESBILL_ENTITY_LIST";

    public static final String SALESBILL_ITEM_LIST_KEY = "ORD_SALESBILL_ITEM_ENTITY_LIST";


    private OrdSalesbillItemDao ordSalesbillItemDao;

    private OrdSalesbillDao ordSalesbillDao;

    private OrdSalesbillExtDao ordSalesbillExtDao;

    private OrdSalesbillItemExtDao ordSalesbillItemExtDao;

    private CooperationIntfClient cooperationIntfClient;

    private IDGenerator idGenerator;

    private DataDistributeUtils dataDistributeUtils;

    private PreInvoiceToBillClient preInvoiceToBillClient;

    private SalesBillQueryDao salesBillQueryDao;

    private SellerPreInvoiceClient sellerPreInvoiceClient;

    private OrdAutoSalesbillDao ordAutoSalesbillDao;

    private OrdAutoSalesbillItemDao ordAutoSalesbillItemDao;

    private OrdSalesbillAutoSplitLogExtDao ordSalesbillAutoSplitLogExtDao;
    private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;
    private CooperationUtils cooperationUtils;
    private SplitMergeHistoryComponent splitMergeHistoryComponent;
    private PromLogServiceImpl promLogServiceImpl;
    private SalesbillMatchInvoiceManager salesbillMatchInvoiceManager;

    /**
     * Selects the route in abandonOrDeleteCooperationBill: true uses cooperationIntfClient, false
     * posts JSON to gatewayUrl with headers from getHeader; defaults to true when the property is
     * absent.
     */
    @Value("${phoneix.app.isCloud:true}")
    private boolean isCloud;

    /**
     * Sent as the Authentication header by getHeader on the gateway route.
     */
    @Value("${phoneix.intergration.authentication:AUTHENTICATION_PLACEHOLDER}")
    private String authentication;
    /**
     * Sent as the action header by getHeader.
     */
    @Value("${phoneix.intergration.abandonBill.action:ACTION_PLACEHOLDER}")
    private String action;
    /**
     * POST target for the gateway route, used only when isCloud is false.
     */
    @Value("${phoneix.intergration.gateway.url:https://gateway.example}")
    private String gatewayUrl;
    @Autowired
    RestTemplate restTemplate;
    @Autowired
    @Lazy
    private SalesbillDbManager self;
    @Autowired
    public SalesbillDbManager(OrdSalesbillItemDao ordSalesbillItemDao, OrdSalesbillDao ordSalesbillDao,
                              OrdSalesbillExtDao ordSalesbillExtDao, OrdSalesbillItemExtDao ordSalesbillItemExtDao,
                              CooperationIntfClient cooperationIntfClient, IDGenerator idGenerator,
                              DataDistributeUtils dataDistributeUtils,
                              PreInvoiceToBillClient preInvoiceToBillClient, SalesBillQueryDao salesBillQueryDao,
                              SellerPreInvoiceClient sellerPreInvoiceClient, OrdAutoSalesbillDao ordAutoSalesbillDao,
                              OrdAutoSalesbillItemDao ordAutoSalesbillItemDao,
                              OrdSalesbillAutoSplitLogExtDao ordSalesbillAutoSplitLogExtDao,
                              LocalConfigMetadataCacheManager localConfigMetadataCacheManager,
                              CooperationUtils cooperationUtils,
                              SplitMergeHistoryComponent splitMergeHistoryComponent,
                              PromLogServiceImpl promLogServiceImpl,
                              SalesbillMatchInvoiceManager salesbillMatchInvoiceManager) {
        this.ordSalesbillItemDao = ordSalesbillItemDao;
        this.ordSalesbillDao = ordSalesbillDao;
        this.ordSalesbillExtDao = ordSalesbillExtDao;
        this.ordSalesbillItemExtDao = ordSalesbillItemExtDao;
        this.cooperationIntfClient = cooperationIntfClient;
        this.idGenerator = idGenerator;
        this.dataDistributeUtils = dataDistributeUtils;
        this.preInvoiceToBillClient = preInvoiceToBillClient;
        this.salesBillQueryDao = salesBillQueryDao;
        this.sellerPreInvoiceClient = sellerPreInvoiceClient;
        this.ordAutoSalesbillDao = ordAutoSalesbillDao;
        this.ordAutoSalesbillItemDao = ordAutoSalesbillItemDao;
        this.ordSalesbillAutoSplitLogExtDao = ordSalesbillAutoSplitLogExtDao;
        this.localConfigMetadataCacheManager = localConfigMetadataCacheManager;
        this.cooperationUtils = cooperationUtils;
        this.splitMergeHistoryComponent = splitMergeHistoryComponent;
        this.promLogServiceImpl = promLogServiceImpl;
        this.salesbillMatchInvoiceManager = salesbillMatchInvoiceManager;
    }

    /**
     * 根据销售单据ID分页查询销售单据货物项
     *
     * @param salesbillId
     * @return
     */
    public PageData<List<OrdSalesbillItemEntity>> querySalesBillItemPage(long salesbillId, GetBillDetailInfoRequest getBillDetailInfoRequest) {
        Stopwatch stopwatch = Stopwatch.createStarted();
        OrdSalesbillItemExample example = new OrdSalesbillItemExample();
        example.createCriteria().andSalesbillIdEqualTo(salesbillId);
        // The count runs before limit and offset are set on the shared example, so it is the
        // bill's total item count, not the size of the page.
        long count = ordSalesbillItemDao.countByExample(example);

        // A missing page number or page size falls back to page 1 and 20 rows.
        int pageNo = getBillDetailInfoRequest.getPageNo() == null ? 1 : getBillDetailInfoRequest.getPageNo().intValue();
        int pageSize = getBillDetailInfoRequest.getPageSize() == null ? 20 : getBillDetailInfoRequest.getPageSize().intValue();
        example.setLimit(pageSize);
        // The offset skips the earlier pages: pageNo 3 with pageSize 20 gives offset 40, returning
        // rows 41 to 60.
        example.setOffset((pageNo - 1) * pageSize);
        List<OrdSalesbillItemEntity> itemEntities = ordSalesbillItemDao.selectByExample(example);

        PageData<List<OrdSalesbillItemEntity>> pageData = new PageData<>();
        pageData.setCount(count);
        pageData.setData(itemEntities);
        stopwatch.stop();
        logger.info("querySalesBillItemPage cost time {}", stopwatch.toString());
        return pageData;
    }

    /**
     * 根据单据号获取单据主信息
     *
     * @param userRole
     * @param salesbillNo
     * @param groupId
     * @return
     */
    public BillMainInfo getBillMainInfo(Integer userRole, String salesbillNo, Long groupId) {
        Stopwatch stopwatch = Stopwatch.createStarted();
        //根据单据号查询单据信息
        OrdSalesbillExample ordSalesbillExample = new OrdSalesbillExample();
        OrdSalesbillExample.Criteria criteria = ordSalesbillExample.createCriteria();
        criteria.andSalesbillNoEqualTo(salesbillNo);
        // A seller matches on the seller group; every other role value matches on the purchaser
        // group. A null userRole throws NullPointerException when unboxed.
        if (UserRole.SELLER.intValue() == userRole.intValue()) {
            criteria.andSellerGroupIdEqualTo(groupId);
        } else {
            criteria.andPurchaserGroupIdEqualTo(groupId);
        }
        // No bill with that number in that group returns null to the caller.
        OrdSalesbillEntity ordSalesbillEntity = ordSalesbillDao.selectOneByExample(ordSalesbillExample);
        if (Objects.isNull(ordSalesbillEntity)) {
            return null;
        }

        SalesbillInfo salesbillInfo = new SalesbillInfo();
        //单据主信息
        BillMainInfo billMainInfo = new BillMainInfo();
        // Copies the entity's properties onto the main-info bean, which is what the method
        // returns.
        BeanUtils.copyProperties(ordSalesbillEntity, billMainInfo);
        salesbillInfo.setBillMainInfo(billMainInfo);
        stopwatch.stop();
        logger.info("getBillMainInfo cost time {}", stopwatch.toString());
        return billMainInfo;
    }

    /**
     * 根据销售单ID获取销售单货物项批次号
     *
     * @param salesbillId
     * @return
     */
    public Long getSalesbillItemBatchNoBySalesbillId(Long salesbillId) {
        Stopwatch stopwatch = Stopwatch.createStarted();
        OrdSalesbillItemExample example = new OrdSalesbillItemExample();
        // Only items already given a batch number above 0 qualify, so unbatched items are ignored.
        example.createCriteria().andSalesbillIdEqualTo(salesbillId)
                .andBatchNoGreaterThan(0L);
        OrdSalesbillItemEntity ordSalesbillItemEntity = ordSalesbillItemDao.selectOneByExample(example);
        stopwatch.stop();
        logger.info("getSalesbillItemBatchNoBySalesbillId cost time {}", stopwatch.toString());
        // Returns 0 when no item of the bill has a batch number above 0.
        return ordSalesbillItemEntity == null ? 0 : ordSalesbillItemEntity.getBatchNo();
    }

    /**
     * 根据销售单货物项ID批量查询销售单货物项
     *
     * @param idList
     * @return
     */
    public List<OrdSalesbillItemEntity> getOrdSalesbillItemEntityByIds(List<Long> idList) {
        OrdSalesbillItemExample ordSalesbillItemExample = new OrdSalesbillItemExample();
        OrdSalesbillItemExample.Criteria criteria = ordSalesbillItemExample.createCriteria();
        criteria.andSalesbillItemIdIn(idList);
        // Only NORMAL items are returned, so the list can be shorter than idList when some ids
        // have another status or no row.
        criteria.andStatusEqualTo(BillItemStatus.NORMAL.value());
        return ordSalesbillItemDao.selectByExample(ordSalesbillItemExample);
    }

    /**
     * 根据销售单ID和状态批量查询销售单
     *
     * @param salesBillIdList
     * @param salesBillStatus
     * @return
     */
    public List<OrdSalesbillEntity> getOrdSalesbillEntityByIds(List<Long> salesBillIdList, SalesBillStatus salesBillStatus) {
        OrdSalesbillExample ordSalesbillExample = new OrdSalesbillExample();
        OrdSalesbillExample.Criteria criteria1 = ordSalesbillExample.createCriteria();
        criteria1.andSalesbillIdIn(salesBillIdList);
        // Bills in any other status are left out, so the size logged below shows how many of the
        // requested ids passed the status filter.
        criteria1.andStatusEqualTo(salesBillStatus.value());
        List<OrdSalesbillEntity> ordSalesbillEntityList = ordSalesbillDao.selectByExample(ordSalesbillExample);
        logger.info("SalesbillManager--getOrdSalesbillEntityByIds():{}--size:{}", salesBillIdList.toString(), ordSalesbillEntityList.size());
        // Logs the full JSON of every returned bill.
        logger.info("SalesbillManager--bill details():{}", JsonUtils.writeObjectToFastJson(ordSalesbillEntityList));
        return ordSalesbillEntityList;
    }


    /**
     * 根据销售单货物项ID批量更新销售单货物项状态
     *
     * @param idSalesbillItemList
     * @return
     */
    public int updateOrdSalesbillItemEntityStatusByIds(List<Long> idSalesbillItemList, Integer preStatus, Integer afterStatus) {
        // The id list, preStatus and afterStatus go to the ext DAO unchanged; the returned value
        // is the row count it reports.
        OrdSalesbillItemExtExample ordSalesbillItemExtExample = new OrdSalesbillItemExtExample();
        ordSalesbillItemExtExample.setSalesbillItemIdList(idSalesbillItemList);
        ordSalesbillItemExtExample.setPreStatus(preStatus);
        ordSalesbillItemExtExample.setAfterStatus(afterStatus);
        return ordSalesbillItemExtDao.updateOrdSalesbillItemEntityByIds(ordSalesbillItemExtExample);
    }

    /**
     * 根据销售单ID批量更新销售单状态
     *
     * @param salesbillIdList 待作废销售单据id列表
     * @param deleteToken     状态更新生成的令牌id:guid
     * @param preStatus       初始状态
     * @param afterStatus     更新后的状态
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    public int abandonOrdSalesbillEntityStatusByIds(List<Long> salesbillIdList, Integer preStatus, Integer afterStatus, Long deleteToken, String businessBillType, Long updateUser) {
        //作废单据逻辑
        /**
         * 1. 作废的的单据，已开金额要等于零
         * 3: 作废的单据，同时修改单据头跟货物项
         */
        OrdSalesbillExtExample ordSalesbillExtExample = new OrdSalesbillExtExample();
        // The header update gets the ids, the new token, target status, update time and user, the
        // expected current status, the business bill type and a zero made amount, all in one
        // example object for the ext DAO.
        ordSalesbillExtExample.setSalesbillIdList(salesbillIdList);
        ordSalesbillExtExample.setDeleteToken(deleteToken);
        ordSalesbillExtExample.setAfterStatus(afterStatus);
        ordSalesbillExtExample.setUpdateTime(new Timestamp(System.currentTimeMillis()));
        ordSalesbillExtExample.setUpdateUser(updateUser);
        ordSalesbillExtExample.setPreStatus(preStatus);
        ordSalesbillExtExample.setBusinessBillType(businessBillType);
        ordSalesbillExtExample.setAlreadyMakeAmountWithoutTax(BigDecimal.ZERO);
        int affected = ordSalesbillExtDao.updateOrdSalesbillEntityByIds(ordSalesbillExtExample);

        // Any shortfall throws, e.g. 3 ids but 2 rows updated because one bill changed status;
        // when the call runs through the Spring proxy the transaction undoes the header rows
        // already changed, and the item step below never runs.
        if (affected != salesbillIdList.size()) {
            throw new RuntimeException("单据批量作废失败.");
        }

        // Items are matched by bill id alone, so every item of these bills is marked, whatever its
        // current status.
        OrdSalesbillItemExample salesbillItemExample = new OrdSalesbillItemExample();
        salesbillItemExample.createCriteria().andSalesbillIdIn(salesbillIdList);
        // 将销售单下面的 item 状态置为作废
        OrdSalesbillItemEntity ordSalesbillItem = new OrdSalesbillItemEntity();
        ordSalesbillItem.setStatus(BillItemStatus.ABANDONED.value());

        // The selective update writes only the record's non-null fields, and only status is set,
        // so item amounts and batch numbers stay as they are.
        ordSalesbillItemDao.updateByExampleSelective(ordSalesbillItem, salesbillItemExample);
        logger.info("abandonOrdSalesbillEntityStatusByIds =============== {}", salesbillIdList);

        return affected;
    }

    /**
     * 根据销售单ID批量更新销售单状态
     *
     * @param salesbillIdList 待作废销售单据id列表
     * @param deleteToken     状态更新生成的令牌id:guid
     * @param preStatus       初始状态
     * @param afterStatus     更新后的状态
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    public int deleteOrdSalesbillEntityStatusByIds(List<Long> salesbillIdList, Integer preStatus, Integer afterStatus, Long deleteToken, String businessBillType, Long updateUser) {
        //作废单据逻辑
        /**
         * 1. 作废的的单据，已开金额要等于零
         * 3: 作废的单据，同时修改单据头跟货物项
         */

        OrdSalesbillExtExample ordSalesbillExtExample = new OrdSalesbillExtExample();
        ordSalesbillExtExample.setSalesbillIdList(salesbillIdList);
        ordSalesbillExtExample.setDeleteToken(deleteToken);
        ordSalesbillExtExample.setAfterStatus(afterStatus);
        Timestamp timestamp = new Timestamp(System.currentTimeMillis());
        ordSalesbillExtExample.setUpdateTime(timestamp);
        ordSalesbillExtExample.setUpdateUser(updateUser);
        ordSalesbillExtExample.setPreStatus(preStatus);
        ordSalesbillExtExample.setBusinessBillType(businessBillType);
        ordSalesbillExtExample.setAlreadyMakeAmountWithoutTax(BigDecimal.ZERO);
        // Unlike the abandon method, this calls the ext DAO's delete operation and leaves the
        // goods items unchanged.
        int affected = ordSalesbillExtDao.deleteOrdSalesbillEntityByIds(ordSalesbillExtExample);
        logger.info("salesbillIdList--:{}, affected:{},deleteToken:{},afterStatus:{},timestamp:{}, updateUser:{},preStatus:{}, businessBillType:{}, setAlreadyMakeAmountWithoutTax:{}", salesbillIdList, affected, deleteToken, afterStatus, timestamp
                , updateUser, preStatus, businessBillType, BigDecimal.ZERO);
        // A row count different from the id count throws, rolling back the header change when the
        // call runs through the Spring proxy.
        if (affected != salesbillIdList.size()) {
            throw new RuntimeException("单据批量作废失败.");
        }

        return affected;
    }


    /**
     * 根据销售单货物项ID批量更新销售单货物项批次号
     *
     * @param salesbillItemIdList
     * @param preStatus
     * @param afterStatus
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    public int updateOrdSalesbillItemEntityBatchNoByIds(List<Long> salesbillItemIdList, Long preBatchNo, Long afterBatchNo, Long ruleId, Integer preStatus, Integer afterStatus) {
        logger.info("salesbillItemIdList:{}, preBatchNo:{}, afterBatchNo:{}, ruleId:{},preStatus:{},afterStatus:{}", JsonUtils.writeObjectToFastJson(salesbillItemIdList), preBatchNo, afterBatchNo, ruleId, preStatus, afterStatus);
        // Packs the expected and new batch number, the rule id and the expected and new status for
        // the ext DAO; both generatorOrdSalesbillItemEntityBatchNo methods compare the returned
        // count with the id count.
        OrdSalesbillItemExtBatchNoUpdate ordSalesbillItemExtBatchNoUpdate = new OrdSalesbillItemExtBatchNoUpdate();
        ordSalesbillItemExtBatchNoUpdate.setSalesbillItemIdList(salesbillItemIdList);
        ordSalesbillItemExtBatchNoUpdate.setPreBatchNo(preBatchNo);
        ordSalesbillItemExtBatchNoUpdate.setAfterBatchNo(afterBatchNo);
        ordSalesbillItemExtBatchNoUpdate.setRuleId(ruleId);
        ordSalesbillItemExtBatchNoUpdate.setPreStatus(preStatus);
        ordSalesbillItemExtBatchNoUpdate.setAfterStatus(afterStatus);
        return ordSalesbillItemExtDao.updateOrdSalesbillItemEntityBatchNoByIds(ordSalesbillItemExtBatchNoUpdate);
    }

    public List<Long> getSalesBillItemIdList(List<Long> salesbillIdList, Integer status) {
        // Returns item ids under the given bills, filtered by the status value handed to the ext
        // DAO.
        OrdSalesbillItemExtQueryItemIdByBillId ordSalesbillItemExtQueryItemIdByBillId = new OrdSalesbillItemExtQueryItemIdByBillId();
        ordSalesbillItemExtQueryItemIdByBillId.setSalesbillIdList(salesbillIdList);
        ordSalesbillItemExtQueryItemIdByBillId.setStatus(status);
        return ordSalesbillItemExtDao.getSalesBillItemIdList(ordSalesbillItemExtQueryItemIdByBillId);
    }

    /**
     * 获取销售单ID 生成了批次号的销售单货物项数量
     *
     * @param salesbillId
     * @return
     */
    public long countBatchNoSalesBillItemBySalesbillId(Long salesbillId) {
        OrdSalesbillItemExample ordSalesbillItemExample = new OrdSalesbillItemExample();
        OrdSalesbillItemExample.Criteria criteria = ordSalesbillItemExample.createCriteria();
        criteria.andSalesbillIdEqualTo(salesbillId);
        // Counts only items with a batch number above 0; a result of 0 means none of the bill's
        // items has been batched yet.
        criteria.andBatchNoGreaterThan(0L);
        return ordSalesbillItemDao.countByExample(ordSalesbillItemExample);
    }

    public int updateCooperateModifyStatus(Long salesbillId, Integer setCooperateModifyStatus, Integer neqReceiveConfirmFlag) {
        OrdSalesbillExtExample ordSalesbillExtExample = new OrdSalesbillExtExample();
        // The single bill id is wrapped in a list because the ext example takes a list; the flag
        // goes in as receiveConfirmFlag and how it is applied is decided by the ext DAO.
        ordSalesbillExtExample.setSalesbillIdList(Lists.newArrayList(salesbillId));
        ordSalesbillExtExample.setCooperateModifyStatus(setCooperateModifyStatus);
        ordSalesbillExtExample.setReceiveConfirmFlag(neqReceiveConfirmFlag);
        return ordSalesbillExtDao.updateCooperateModifyStatus(ordSalesbillExtExample);
    }

    /**
     * 获取销售单货物项
     *
     * @param salesbillItemId
     * @return
     */
    public OrdSalesbillItemEntity getOrdSalesbillItemEntityById(Long salesbillItemId) {
        return ordSalesbillItemDao.selectByPrimaryKey(salesbillItemId);
    }

    /**
     * 获取销售单
     *
     * @param salesbillId
     * @return
     */
    public OrdSalesbillEntity getOrdSalesbillEntityById(Long salesbillId) {
        return ordSalesbillDao.selectByPrimaryKey(salesbillId);
    }

    public List<OrdSalesbillItemEntity> getOrdSalesbillItemEntityBySalesbillId(long salesbillId) {
        OrdSalesbillItemExample ordSalesbillItemExample = new OrdSalesbillItemExample();
        OrdSalesbillItemExample.Criteria criteria = ordSalesbillItemExample.createCriteria();
        criteria.andSalesbillIdEqualTo(salesbillId);
        // Only NORMAL items are returned; items of the bill in any other status are left out.
        criteria.andStatusEqualTo(BillItemStatus.NORMAL.value());
        return ordSalesbillItemDao.selectByExample(ordSalesbillItemExample);
    }

    public void salesBillAbandon(OrdSalesbillEntity main,UserInfo userInfo,String abandonRemark) {
        // Passes INVALID as a string to the delete-or-abandon flow; that string only decides
        // opType in the cooperation request.
        salesBillDeleteOrAbandon(main, SalesBillStatus.INVALID.value().toString(), userInfo, abandonRemark);
    }


    public void salesBillDeleteOrAbandon(OrdSalesbillEntity main, String status, UserInfo userInfo, String abandonRemark) {
        // A null item list makes the main flow load the bill's items itself before sending the
        // message.
        salesBillDeleteOrAbandon(main, null, status, userInfo, abandonRemark);
    }

    public void salesBillDeleteOrAbandon(OrdSalesbillEntity main, List<OrdSalesbillItemEntity> items, String status, UserInfo userInfo, String abandonRemark) {
        StringBuilder msg = new StringBuilder();
        //先同步协同业务单，成功后再作废本地单据
        try {
            // The cooperation bill is synced first; a false result leaves the local bill unchanged
            // and msg holds the reason, which later selects the failure message.
            boolean b = abandonOrDeleteCooperationBill(main, status, userInfo.getUserId(), msg);
            if (b) {
                // The bill's own business type is passed as role, so the type test in
                // preCheckAbandonBillList holds for any non-null type.
                Response response = preSalesBillDeleteOrAbandon(main, main.getBusinessBillType());
                if (Response.OK.equals(response.getCode())) {
                    // Reached only on an OK code, where the result is the list of bill ids that
                    // passed the checks; here it holds at most this one bill.
                    List<Long> succOrdSalesbillIdList = (List<Long>) response.getResult();
                    if (!CommonTools.isEmpty(succOrdSalesbillIdList)) {
                        // The header goes from NORMAL to INVALID and the items to ABANDONED under
                        // a fresh token from idGenerator; a count mismatch throws and is caught
                        // below.
                        abandonOrdSalesbillEntityStatusByIds(succOrdSalesbillIdList, SalesBillStatus.NORMAL.value(), SalesBillStatus.INVALID.value(), idGenerator.nextId(), main.getBusinessBillType(), userInfo.getUserId());
                        // History and metrics are recorded only after the database update returns
                        // without throwing.
                        sendAbandonBillLog(main,userInfo,abandonRemark);
                        promLogServiceImpl.promLogBillAbandonTotal(main);
                    }
                } else {
                    // A failed pre-check puts its message into msg, so the failure message is
                    // sent.
                    msg.append(response.getMessage());
                }
            }
        } catch (Exception e) {
            // Any exception from the sync, the checks or the update becomes text in msg, so this
            // method reports failure through the message rather than by throwing.
            logger.error("出现异常：", e);
            msg.append(e.getMessage());
        }
        if(items == null){
            // Items are read here only when the caller gave none, and the query returns NORMAL
            // items only.
            items = this.getOrdSalesbillItemEntityBySalesbillId(main.getSalesbillId());
        }
        // The in-memory status is set to INVALID whether or not the steps succeeded, because
        // headers() reads status into the message header and throws on null.
        main.setStatus(SalesBillStatus.INVALID.value());
        sendBillMessage(msg, main, items, userInfo, abandonRemark);
    }

    public void sendBillMessage(StringBuilder msg, OrdSalesbillEntity main, List<OrdSalesbillItemEntity> items, UserInfo userInfo, String abandonRemark) {
        // An empty or null msg means success: the message lists the bill and one entry per item
        // and is sent with flag 1; otherwise a failure message carries msg as the remark and is
        // sent with flag -1.
        if (msg == null || CommonTools.isEmpty(msg.toString())) {
            Map result = Maps.newHashMap();
            List<Map> mainMaps = Lists.newArrayList();
            List<Map> itemMaps = Lists.newArrayList();
            Map mainMap = Maps.newHashMap();

            mainMap.put("salesbillNo", main.getSalesbillNo());
            mainMap.put("processRemark", "作废成功");
            mainMap.put("ext1", main.getExt1());
            mainMaps.add(mainMap);
            // Loads NORMAL items when none were passed; an empty list yields an empty items array.
            if(items == null){
                items = this.getOrdSalesbillItemEntityBySalesbillId(main.getSalesbillId());
            }
            items.stream().forEach(m -> {
                Map itemMap = Maps.newHashMap();
                itemMap.put("salesbillItemNo", m.getSalesbillItemNo());
                itemMap.put("processRemark", "");
                itemMaps.add(itemMap);
            });
            result.put("main", mainMaps);
            result.put("items", itemMaps);
            String remark = JsonUtils.writeObjectToFastJson(result);
            //发送成功msg
            dataDistributeUtils.sendBillMessage(remark, headers(userInfo, main, abandonRemark), 1);
        } else {
            //如果有后面add一个item 消息给他，否则会出现无法匹配 item导致出现异常
            Map mainMap = Maps.newHashMap();
            List<Map> mainMaps = Lists.newArrayList();
            mainMap.put("salesbillNo", main.getSalesbillNo());
            mainMap.put("processRemark", msg.toString());
            mainMap.put("ext1", main.getExt1());
            mainMaps.add(mainMap);
            List<Map> itemMaps = Lists.newArrayList();
            Map itemMap = Maps.newHashMap();
            itemMap.put("salebillItemNo", "");
            itemMap.put("processRemark", "");
            itemMaps.add(itemMap);
            Map result = Maps.newHashMap();
            result.put("main", mainMaps);
            result.put("items", itemMaps);
            // The failure headers below are built with a null abandonRemark.
            String remark = JsonUtils.writeObjectToFastJson(result);
            //发送失败msg
            dataDistributeUtils.sendBillMessage(remark, headers(userInfo, main, null), -1);
        }

    }

    /**
     * Builds the message headers from the bill and the acting user; values are put as returned, so
     * null fields become null header values.
     */
    private Map headers(UserInfo userInfo, OrdSalesbillEntity main, String abandonRemark) {
        Map headers = new HashMap();
        headers.put("systemOrig", main.getSystemOrig());
        // status is dereferenced, so it must be set first; each caller in this class sets it to
        // INVALID before sending.
        headers.put("status", main.getStatus().toString());
        headers.put("customNo", main.getCustomerNo());

        headers.put("groupId", userInfo.getGroupId());
        headers.put("orgId", userInfo.getOrgId());
        headers.put("orgCode", userInfo.getOrgCode());
        headers.put("userId", userInfo.getUserId());
        headers.put("userName", userInfo.getUserName());
        headers.put("mobile", userInfo.getMobile());
        headers.put("businessBillType", main.getBusinessBillType());
        headers.put("abandonRemark", abandonRemark);
        headers.put("businessNo", main.getSalesbillNo());
        return headers;
    }

    /**
     * 作废或删除协同业务单
     */
    public boolean abandonOrDeleteCooperationBill(OrdSalesbillEntity entity, String status, Long userId, StringBuilder msg) {
        // A null entity sends nothing and returns true, letting the caller's flow continue.
        if (entity != null) {
            String bussinessType = entity.getBusinessBillType();
            Integer cooperateFlag = entity.getCooperateFlag();
            // Status string "9" gives opType 2 and any other string gives 1.
            int optype = "9".equals(status) ? 2 : 1;
            MsSyncAbandonOrDeleteBillRequest msSyncAbandonOrDeleteBillRequest = new MsSyncAbandonOrDeleteBillRequest();
            msSyncAbandonOrDeleteBillRequest.setOpType(optype);
            msSyncAbandonOrDeleteBillRequest.setOpUserId(userId);
            // The operator name is a fixed string, while the operator id is the caller's user id.
            msSyncAbandonOrDeleteBillRequest.setOpUserName("phoenix");
            // One settlement entry identifies the bill by its number and the purchaser and seller
            // tax numbers.
            List<MsSyncSettlement> list = new ArrayList<>(1);
            MsSyncSettlement settlement = new MsSyncSettlement();
            settlement.setPurchaserTaxNo(entity.getPurchaserTaxNo());
            settlement.setSellerTaxNo(entity.getSellerTaxNo());
            settlement.setSettlementNo(entity.getSalesbillNo());
            list.add(settlement);
            msSyncAbandonOrDeleteBillRequest.setSettlementList(list);
            logger.info("作废协同业务单--------salesBill:{}", entity.getSalesbillNo());
            MsResponse msResponse = null;
            // The cloud route calls the client directly; exceptions it throws are not caught here
            // and reach the caller, which in salesBillDeleteOrAbandon turns them into msg text.
            if (isCloud) {
                msResponse = cooperationIntfClient.syncAbandonOrDelete(msSyncAbandonOrDeleteBillRequest);
            } else {
                // The bill number is sent as serialNo in the gateway headers.
                Map<String, String> httpHeaders = getHeader("http", entity.getSalesbillNo());
                String json = JsonUtils.writeObjectToFastJson(msSyncAbandonOrDeleteBillRequest);
                logger.info("rest作废业务单请求:{}", json);
                try {
                    String doPostJson = HttpUtils.doPostJson(gatewayUrl, json, httpHeaders);
                    logger.info("rest返回-----{}", doPostJson);
                    msResponse = JsonUtils.writeFastJsonToObject(doPostJson, MsResponse.class);
                } catch (Exception e) {
                    logger.error("http 调用作废业务单异常", e);
                    msg.append("作废协同业务单异常!");
                    return false;
                }
            }
            logger.info("作废业协同务单返回------------{}", msResponse);
            // Response codes -1 and 1 both count as success; any other code copies the remote
            // message into msg and returns false.
            if (msResponse.getCode() == -1) {
                return true;
            } else if (msResponse.getCode() == 1) {
                return true;
            } else {
                //处理返回错误，告知单据
                msg.append(msResponse.getMessage());
                return false;
            }
        }
        return true;
    }

    /**
     * Header values for the gateway POST: content type, the configured authentication and action,
     * the caller's rpcType and serialNo, and a timestamp.
     */
    public HashMap<String, String> getHeader(String rpcType, String serialNo) {
        HashMap<String, String> requestHeaders = Maps.newHashMap();
        requestHeaders.put("Content-Type", "application/json");
        requestHeaders.put("Authentication", authentication);
        requestHeaders.put("action", action);
        requestHeaders.put("rpcType", rpcType);
        // The timestamp uses a formatter made per call, in the form yyyy-MM-dd HH:mm:ss.
        requestHeaders.put("timestamp", DateUtil.toDateStr16(new Date()));
        requestHeaders.put("serialNo", serialNo);
        return requestHeaders;
    }

    /**
     * 先校验Bill
     *
     * @param ordSalesbillEntity
     * @return
     */
    public Response preSalesBillDeleteOrAbandon(OrdSalesbillEntity ordSalesbillEntity, String role) {
        // msg collects the reason for a Fail response; the caller copies the response message into
        // its own msg.
        StringBuilder msg = new StringBuilder();
        if (ordSalesbillEntity == null) {
            msg.append("未找到可以作废的单据--");
            return Response.from(Response.Fail, msg.toString());
        }
        //判断单据货物项是否都是原单，并收集已生成的批次号用于删除预开单
        boolean isOriginBill = true;
        Set<Long> batchNos = Sets.newHashSet();
        // Returns the bill's item entities; each one is checked for origin and batch number below.
        List<OrdSalesbillItemEntity> itemEntities = salesBillQueryDao.countOrigin(ordSalesbillEntity.getSalesbillId());
        for (int i = 0; i < itemEntities.size(); i++) {
            OrdSalesbillItemEntity itemEntity = itemEntities.get(i);
            // Any item whose origin is not ORIGINAL marks the whole bill as not original.
            if (!BillItemOrigin.ORIGINAL.value().equals(itemEntity.getOrigin())) {
                isOriginBill = false;
            }
            // Null and 0 batch numbers are skipped and the set collapses repeats: batches 0, 7, 7,
            // 9 give {7, 9}.
            if (itemEntity.getBatchNo() != null && itemEntity.getBatchNo() != 0) {
                batchNos.add(itemEntity.getBatchNo());
            }
        }
        // A bill with non-original items fails here, before the status check and before any
        // pre-invoice is deleted.
        if (!isOriginBill) {
            msg.append("单据【" + ordSalesbillEntity.getSalesbillNo() + "】不是原单，请回撤后在操作");
            return Response.from(Response.Fail, msg.toString());
        }
        //校验作废单据集合，并返回通过校验的单据ID列表
        List<Long> succOrdSalesbillIdList = preCheckAbandonBillList(Arrays.asList(ordSalesbillEntity), role);
        if (CommonTools.isEmpty(succOrdSalesbillIdList)) {
            msg.append("要作废的单子已开票或者状态发生变化--");
            return Response.from(Response.Fail, msg.toString());
        }
        // Pre-invoices are deleted only after the status check above has passed.
        if (!CommonTools.isEmpty(new ArrayList<>(batchNos))) {
            // Only a Fail code from the delete stops the flow with its message; any other code
            // falls through to OK.
            Response response = preInvoiceToBillClient.deletePreInvoiceByBatchNo(new ArrayList<>(batchNos));
            if (Response.Fail.equals(response.getCode())) {
                return Response.from(Response.Fail, msg.append(response.getMessage()).toString());
            }
        }
        // The OK response carries the passed ids as its result, which salesBillDeleteOrAbandon
        // casts to List<Long>.
        return Response.from(Response.OK, "校验通过", succOrdSalesbillIdList);
    }

    /**
     * 批量作废前校验
     * 单据状态正常、业务单据类型与角色一致、处于可作废的确认状态且已开金额为零时可以作废
     *
     * @param ordSalesbillEntityList
     * @return
     */
    public List<Long> preCheckAbandonBillList(List<OrdSalesbillEntity> ordSalesbillEntityList, String role) {
        // Null or empty input returns an empty list, never null.
        List<Long> succBillList = Lists.newArrayList();
        if (CollectionUtils.isEmpty(ordSalesbillEntityList)) {
            return succBillList;
        }
        ordSalesbillEntityList.forEach(bill -> {
                    // A bill passes only if all hold: status NORMAL, business type equal to role,
                    // uploadConfirmFlag one of the five listed catalog values, and made amount
                    // without tax equal to zero. compareTo is used so 0.00 counts as zero, which
                    // BigDecimal.equals would reject. Reaching a null type, flag or amount throws
                    // NullPointerException.
                    if (SalesBillStatus.NORMAL.value().equals(bill.getStatus())
                            && bill.getBusinessBillType().equals(role) &&
                            (bill.getUploadConfirmFlag().equals(SalesBillCatalog.CONFIRMING.value())
                                    || bill.getUploadConfirmFlag().equals(SalesBillCatalog.CHANGING.value())
                                    || bill.getUploadConfirmFlag().equals(SalesBillCatalog.WAITING_MAKE_INVOICE.value())
                                    || bill.getUploadConfirmFlag().equals(SalesBillCatalog.PENDING_MAKE_INVOICE.value())
                                    || bill.getUploadConfirmFlag().equals(SalesBillCatalog.OPPOSITE_CONFIRMING.value()))
                            && 0 == bill.getAlreadyMakeAmountWithoutTax().compareTo(BigDecimal.ZERO)) {
                        // Passing ids keep the input order.
                        succBillList.add(bill.getSalesbillId());
                    }
                }
        );

        return succBillList;
    }


    public void salesBillAbandon(OrdSalesbillEntity bill, UserInfo userInfo, StringBuilder sb, String role, String abandonRemark) {
        logger.info("salesBillAbandon salesbillId:{}", bill.getSalesbillId());

        // Skips the cooperation sync and the pre-checks: the bill is updated straight from NORMAL
        // to INVALID, so any validation is up to the caller.
        List<Long> succOrdSalesbillIdList = new ArrayList<>(1);
        succOrdSalesbillIdList.add(bill.getSalesbillId());
        // A count mismatch throws out of this method, before history or the message are sent.
        abandonOrdSalesbillEntityStatusByIds(succOrdSalesbillIdList, SalesBillStatus.NORMAL.value(), SalesBillStatus.INVALID.value(), idGenerator.nextId(), role, userInfo.getUserId());
        sendAbandonBillLog(bill,userInfo,abandonRemark);
        // Status is set before sendBillMessage because headers() reads it.
        bill.setStatus(SalesBillStatus.INVALID.value());
        sendBillMessage(null, bill, null, userInfo, abandonRemark);
    }


    public void salesBillsAbandonBatch(List<OrdSalesbillEntity> bills, UserInfo userInfo, String role, String abandonRemark) {
        // Ids keep the order of bills.
        List<Long> succOrdSalesbillIdList = bills.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());
        logger.info("批量作废平台单据salesBillsAbandonBatch billIds:{}", succOrdSalesbillIdList);
        // Called through self so the proxy's transaction covers the single update for all bills;
        // if the count check fails, nothing is abandoned and no history or message is sent.
        self.abandonOrdSalesbillEntityStatusByIds(succOrdSalesbillIdList, SalesBillStatus.NORMAL.value(), SalesBillStatus.INVALID.value(), idGenerator.nextId(), role, userInfo.getUserId());
        //作废生成历史记录
        ExecutorService executorService =
                Executors.newFixedThreadPool(8);
        for (OrdSalesbillEntity bill : bills) {
            // Each task writes history, sets the bill to INVALID and sends its message; an
            // exception inside a task is kept in its discarded Future and not logged by this code.
            executorService.submit(() -> {
                logger.debug("在另一个线程中入history表和发msg, {}", Thread.currentThread().getId());
                sendAbandonBillLog(bill,userInfo,abandonRemark);
                bill.setStatus(SalesBillStatus.INVALID.value());
                sendBillMessage(null, bill, null, userInfo, abandonRemark);
            });
        }
        // shutdown lets queued tasks finish but does not wait, so this method returns before the
        // history and messages are all done.
        executorService.shutdown();

        // Metrics are recorded on the calling thread, without waiting for the pool tasks.
        for (OrdSalesbillEntity bill : bills) {
            promLogServiceImpl.promLogBillAbandonTotal(bill);
        }
    }

    /**
     * 拷贝规则实体
     *
     * @param invoiceSplitRuleDTO
     * @param priceMethod
     * @param extRemark
     * @param remarkFiledMetadataBeanList
     * @return
     */
    public SplitRule copyInvoiceSplitRuleDTO(InvoiceSplitrRuleDTO invoiceSplitRuleDTO, PriceMethod priceMethod, String extRemark, List<MsBusinessObjMetadataBean> remarkFiledMetadataBeanList) {

        // Null or empty metadata gives an empty list, so the rule always gets a non-null list.
        List<RemarkFieldMetadata> remarkFieldMetadataList = Lists.newArrayList();
        if (!CollectionUtils.isEmpty(remarkFiledMetadataBeanList)) {
            remarkFiledMetadataBeanList.forEach(remarkFiledMetadataBean -> {
                RemarkFieldMetadata remarkFieldMetadata = new RemarkFieldMetadata();
                // Each metadata bean is copied by property onto a new RemarkFieldMetadata.
                BeanUtils.copyProperties(remarkFiledMetadataBean, remarkFieldMetadata);
                remarkFieldMetadataList.add(remarkFieldMetadata);
            });
        }

        // Fields are copied one by one; price method and extra remark come from the arguments, and
        // the rule id from getRuldId.
        SplitRule splitRule = new SplitRule();
        splitRule.setInvoiceLimit(invoiceSplitRuleDTO.getInvoiceLimit());
        splitRule.setSplitFiledList(invoiceSplitRuleDTO.getSplitFiledList());
        splitRule.setTaxDeviceType(invoiceSplitRuleDTO.getTaxDeviceType());
        splitRule.setItemSort(invoiceSplitRuleDTO.getItemSort());
        splitRule.setSalesListMaxRow(invoiceSplitRuleDTO.getSalesListMaxRow());
        splitRule.setUnitPriceAmountOps(invoiceSplitRuleDTO.getUnitPriceAmountOps());
        splitRule.setAmountSplitRule(invoiceSplitRuleDTO.getAmountSplitRule());
        splitRule.setIntegerOps(invoiceSplitRuleDTO.isIntegerOps());
        splitRule.setInvoiceItemMaxRow(invoiceSplitRuleDTO.getInvoiceItemMaxRow());
        splitRule.setDiscountMode(invoiceSplitRuleDTO.getDiscountMode());
        splitRule.setSaleListOption(invoiceSplitRuleDTO.getSaleListOption());
        splitRule.setInvoiceSpec(invoiceSplitRuleDTO.getInvoiceSpec());
        splitRule.setInvoiceType(invoiceSplitRuleDTO.getInvoiceType());
        splitRule.setPriceMethod(priceMethod);
        splitRule.setRuleId(invoiceSplitRuleDTO.getRuldId());
        splitRule.setExtRemark(extRemark);
        splitRule.setRemarkFiledMetadataBeanList(remarkFieldMetadataList);

        return splitRule;
    }

    /**
     * Returns true for an empty or null list and when no items are found, and false as soon as one
     * found item has a batch number above 0 or a status other than NORMAL. For items (batch 0,
     * NORMAL) and (batch 5, NORMAL) the second gives false.
     */
    public boolean checkRollbackIsError(List<Long> salesbillItemIdList) {
        if (CollectionUtils.isEmpty(salesbillItemIdList)) {
            return true;
        }
        OrdSalesbillItemExample ordSalesbillItemExample = new OrdSalesbillItemExample();
        OrdSalesbillItemExample.Criteria criteria = ordSalesbillItemExample.createCriteria();
        criteria.andSalesbillItemIdIn(salesbillItemIdList);
        // Items are read in every status so the status test below can see non-NORMAL ones; ids
        // with no row are ignored.
        List<OrdSalesbillItemEntity> ordSalesbillItemEntityList = ordSalesbillItemDao.selectByExample(ordSalesbillItemExample);
        if (!CollectionUtils.isEmpty(ordSalesbillItemEntityList)) {
            for (OrdSalesbillItemEntity ordSalesbillItemEntity : ordSalesbillItemEntityList) {
                if (ordSalesbillItemEntity.getBatchNo() > 0 || !ordSalesbillItemEntity.getStatus().equals(BillItemStatus.NORMAL.value())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 批量生成单据生成批次号后，给货物项更新批次号。
     *
     * @param splitGroupList
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    public List<BatchMakePreviewInvoiceInfo> generatorOrdSalesbillItemEntityBatchNo(List<SplitGroup> splitGroupList, Long tempRuleId) {
        // Two passes: all info records are built first with no database writes, then each group's
        // items are updated; a throw in the second pass leaves the transaction to undo earlier
        // groups when the call runs through the proxy.
        logger.debug("splitGroupList:{}", JsonUtils.writeObjectToFastJson(splitGroupList));
        List<BatchMakePreviewInvoiceInfo> batchMakePreviewInvoiceInfoList = Lists.newArrayList();
        for (SplitGroup splitGroup : splitGroupList) {
            BatchMakePreviewInvoiceInfo batchMakePreviewInvoiceInfo = new BatchMakePreviewInvoiceInfo();
            //批次号与合并数据
            BatchNoMergeInfo batchNoMergeInfo = new BatchNoMergeInfo();
            batchNoMergeInfo.setBatchNo(splitGroup.getBatchNo());
            batchNoMergeInfo.setMergeType(splitGroup.getMergeType());
            batchMakePreviewInvoiceInfo.setBatchNoMergeInfo(batchNoMergeInfo);

            // A non-null tempRuleId overrides every group's own rule id.
            batchMakePreviewInvoiceInfo.setRuleId(null == tempRuleId ? splitGroup.getRuleId() : tempRuleId);

            //一个批次号
            OrdSalesbillVO ordSalesbillVO = splitGroup.getList().get(0).getOrdSalesbillVO();
            // Invoice type is worked out once from the first detail and then copied onto each item
            // VO in the loop.
            ordSalesbillVO.setInvoiceType(SalesbillMergeAndSplitManager.getInvoiceType(splitGroup.getList().get(0)));
            List<OrdSalesbillItemVO> ordSalesbillItemVOList = Lists.newArrayList();
            for (OrdSalesbillDetailVO ordSalesbillDetailVO : splitGroup.getList()) {
                OrdSalesbillItemVO billItemVO = ordSalesbillDetailVO.getOrdSalesbillItemVO();
                billItemVO.setInvoiceType(ordSalesbillVO.getInvoiceType());
                ordSalesbillItemVOList.add(billItemVO);
            }
            List<Long> salesbillItemIdList = Lists.newArrayList();
            splitGroup.getList().forEach(item -> {
                salesbillItemIdList.add(item.getOrdSalesbillItemVO().getSalesbillItemId());
            });
            //待预开发票的信息
            batchMakePreviewInvoiceInfo.setBatchSalesbillItemIdList(salesbillItemIdList.stream().distinct().collect(Collectors.toList()));

            batchMakePreviewInvoiceInfo.setSalesbillId(splitGroup.getList().get(0).getOrdSalesbillVO().getSalesbillId());

            //预开发票需要的购买方信息
            PurchaseInfo purchaseInfo = new PurchaseInfo();
            BeanUtils.copyProperties(splitGroup.getList().get(0).getOrdSalesbillVO(), purchaseInfo);
            batchMakePreviewInvoiceInfo.setPurchaseInfo(purchaseInfo);

            batchMakePreviewInvoiceInfoList.add(batchMakePreviewInvoiceInfo);
        }
        logger.info("batchMakePreviewInvoiceInfoList:{}", JsonUtils.writeObjectToFastJson(batchMakePreviewInvoiceInfoList));
        for (BatchMakePreviewInvoiceInfo batchInfo : batchMakePreviewInvoiceInfoList) {
            logger.info("batchInfo -------------->:{}", JsonUtils.writeObjectToFastJson(batchInfo));
            // Passes batch 0 and NORMAL as the expected values, and the group's batch number, rule
            // id and PRE_INVOICED as the new ones.
            int affected = updateOrdSalesbillItemEntityBatchNoByIds(batchInfo.getBatchSalesbillItemIdList(), 0L, batchInfo.getBatchNoMergeInfo().getBatchNo(), batchInfo.getRuleId(), BillItemStatus.NORMAL.value(), BillItemStatus.PRE_INVOICED.value());
            logger.info("affected:{}", affected);
            // A row count different from the id count, e.g. 3 ids but 2 rows updated, throws and
            // fails the whole batch.
            if (affected != batchInfo.getBatchSalesbillItemIdList().size()) {
                logger.info("batchNo:{}---batchInfo.getBatchSalesbillItemIdList():{} 更新失败.", batchInfo.getBatchNoMergeInfo().getBatchNo(), batchInfo.getBatchSalesbillItemIdList());
                throw new RuntimeException("单据开票:生成批次号失败.");
            }
        }
        return batchMakePreviewInvoiceInfoList;
    }

    /**
     * 批量生成单据生成批次号后，给货物项更新批次号。
     *
     * @param batchDetailVO2SplitRuleTripletList
     * @return
     */
    public List<BatchMakePreviewInvoiceInfo> generatorOrdSalesbillItemEntityBatchNoNew(List<Triplet<List<OrdSalesbillDetailVO>, InvoiceSplitrRuleDTO, Long>> batchDetailVO2SplitRuleTripletList, Long tempRuleId) {
        // Same two-pass flow as generatorOrdSalesbillItemEntityBatchNo, but each triplet gives the
        // details (value0), the split rule (value1) and the batch number (value2); merge type,
        // bill id and invoice type are not set here. The method has no @Transactional of its own,
        // so rollback of earlier groups on the throw below depends on the caller's transaction.
        logger.debug("batchDetailVO2SplitRuleTripletList------------>{}", JsonUtils.writeObjectToFastJson(batchDetailVO2SplitRuleTripletList));
        List<BatchMakePreviewInvoiceInfo> batchMakePreviewInvoiceInfoList = Lists.newArrayList();
        for (Triplet<List<OrdSalesbillDetailVO>, InvoiceSplitrRuleDTO, Long> batchEntityTriplet : batchDetailVO2SplitRuleTripletList) {
            BatchMakePreviewInvoiceInfo batchMakePreviewInvoiceInfo = new BatchMakePreviewInvoiceInfo();
            //批次号
            BatchNoMergeInfo batchNoMergeInfo = new BatchNoMergeInfo();
            batchNoMergeInfo.setBatchNo(batchEntityTriplet.getValue2());
            batchMakePreviewInvoiceInfo.setBatchNoMergeInfo(batchNoMergeInfo);
            // A non-null tempRuleId overrides the rule id from the triplet's rule DTO.
            batchMakePreviewInvoiceInfo.setRuleId(Objects.isNull(tempRuleId) ? batchEntityTriplet.getValue1().getRuldId() : tempRuleId);

            List<Long> salesbillItemIdList = Lists.newArrayList();
            // Item ids may repeat here; duplicates are dropped below so the count check compares
            // against distinct rows.
            batchEntityTriplet.getValue0().forEach(item -> {
                salesbillItemIdList.add(item.getOrdSalesbillItemVO().getSalesbillItemId());
            });
            //待预开发票的信息
            batchMakePreviewInvoiceInfo.setBatchSalesbillItemIdList(salesbillItemIdList.stream().distinct().collect(Collectors.toList()));

            //预开发票需要的购买方信息
            PurchaseInfo purchaseInfo = new PurchaseInfo();
            // Purchaser info comes from the first detail's bill VO; an empty detail list throws
            // IndexOutOfBoundsException.
            BeanUtils.copyProperties(batchEntityTriplet.getValue0().get(0).getOrdSalesbillVO(), purchaseInfo);
            batchMakePreviewInvoiceInfo.setPurchaseInfo(purchaseInfo);

            batchMakePreviewInvoiceInfoList.add(batchMakePreviewInvoiceInfo);
        }
        for (BatchMakePreviewInvoiceInfo batchInfo : batchMakePreviewInvoiceInfoList) {
            logger.debug("batchInfo -------------->:{}", JsonUtils.writeObjectToFastJson(batchInfo));
            int affected = updateOrdSalesbillItemEntityBatchNoByIds(batchInfo.getBatchSalesbillItemIdList(), 0L, batchInfo.getBatchNoMergeInfo().getBatchNo(), batchInfo.getRuleId(), BillItemStatus.NORMAL.value(), BillItemStatus.PRE_INVOICED.value());
            // A row count different from the id count throws, as in the transactional variant.
            if (affected != batchInfo.getBatchSalesbillItemIdList().size()) {
                logger.debug("batchNo:{}---batchInfo.getBatchSalesbillItemIdList():{} 更新失败.", batchInfo.getBatchNoMergeInfo().getBatchNo(), batchInfo.getBatchSalesbillItemIdList());
                throw new RuntimeException("单据开票:生成批次号失败.");
            }
        }
        return batchMakePreviewInvoiceInfoList;
    }


    /**
     * 获取原始单据
     *
     * @param salesbillIds
     * @return
     */
    public List<OrdSalesbillEntity> getOrdSalesbill(List<Long> salesbillIds) {
        OrdSalesbillExample example = new OrdSalesbillExample();
        // No status filter: bills in any status are returned, unlike getOrdSalesbillEntityByIds.
        example.createCriteria().andSalesbillIdIn(salesbillIds);
        return ordSalesbillDao.selectByExample(example);
    }

    public List<OrdSalesbillItemEntity> getOrdSalesbillItem(List<Long> salesbillIds) {
        OrdSalesbillItemExample example = new OrdSalesbillItemExample();
        // Returns items in every status, unlike getOrdSalesbillItemEntityBySalesbillId, which
        // keeps NORMAL only.
        example.createCriteria().andSalesbillIdIn(salesbillIds);
        return ordSalesbillItemDao.selectByExample(example);
    }


    /**
     * Overload trap: a Long argument picks this method and returns all items of that bill, while a
     * primitive long picks getOrdSalesbillItem(long) and looks up one item by item id.
     */
    public List<OrdSalesbillItemEntity> getOrdSalesbillItem(Long salesbillId) {
        OrdSalesbillItemExample example = new OrdSalesbillItemExample();
        example.createCriteria().andSalesbillIdEqualTo(salesbillId);
        return ordSalesbillItemDao.selectByExample(example);
    }


    public OrdSalesbillEntity getOrdSalesbill(long salesbillId) {
        return ordSalesbillDao.selectByPrimaryKey(salesbillId);
    }


    /**
     * Looks up a single item by its item primary key; Java picks this overload over the Long one
     * when the argument is a primitive long.
     */
    public OrdSalesbillItemEntity getOrdSalesbillItem(long salesbillItemIds) {
        return ordSalesbillItemDao.selectByPrimaryKey(salesbillItemIds);
    }


    public List<OrdSalesbillItemEntity> getOrdSalesbillItemByBatchNo(long batchNo) {
        OrdSalesbillItemExample example = new OrdSalesbillItemExample();
        // Items in every status that carry this batch number.
        example.createCriteria().andBatchNoEqualTo(batchNo);
        return ordSalesbillItemDao.selectByExample(example);
    }


    public OrdAutoSalesbillEntity getOrdAutoSalesbill(long salesbillId) {
        return ordAutoSalesbillDao.selectByPrimaryKey(salesbillId);
    }

    public List<OrdAutoSalesbillItemEntity> getOrdAutoSalesbillItem(Long salesbillId) {
        OrdAutoSalesbillItemExample example = new OrdAutoSalesbillItemExample();
        example.createCriteria().andSalesbillIdEqualTo(salesbillId);
        return ordAutoSalesbillItemDao.selectByExample(example);
    }

    public List<OrdAutoSalesbillItemEntity> getOrdAutoSalesbillItemByBatch(Long batch) {
        OrdAutoSalesbillItemExample example = new OrdAutoSalesbillItemExample();
        example.createCriteria().andBatchNoEqualTo(batch);
        return ordAutoSalesbillItemDao.selectByExample(example);
    }

    /**
     * Moves every auto-bill item from oldBatchNo to newBatchNo; the selective update writes only
     * the batch number, and the return is the number of rows moved.
     */
    public int updateOrdAutoSalesbillItemByBatchNo(Long oldBatchNo, Long newBatchNo) {
        OrdAutoSalesbillItemEntity record = new OrdAutoSalesbillItemEntity();
        record.setBatchNo(newBatchNo);
        OrdAutoSalesbillItemExample example = new OrdAutoSalesbillItemExample();
        example.createCriteria().andBatchNoEqualTo(oldBatchNo);
        return ordAutoSalesbillItemDao.updateByExampleSelective(record, example);

    }

    /**
     * Same as the auto-bill version, for regular items in any status.
     */
    public int updateOrdSalesbillItemByBatchNo(Long oldBatchNo, Long newBatchNo) {
        OrdSalesbillItemEntity record = new OrdSalesbillItemEntity();
        record.setBatchNo(newBatchNo);
        OrdSalesbillItemExample example = new OrdSalesbillItemExample();
        example.createCriteria().andBatchNoEqualTo(oldBatchNo);
        return ordSalesbillItemDao.updateByExampleSelective(record, example);
    }
    private  void sendAbandonBillLog(OrdSalesbillEntity bill,UserInfo userInfo, String abandonRemark) {
        StringBuilder sb = new StringBuilder();
        // The history text is the operation description followed by the abandon remark;
        // StringBuilder appends a null remark as the text null.
        String opertionDesc = cooperationUtils.getOpertionDesc(bill.getSalesbillNo(), BillOperationType.ABANDON);
        sb.append(opertionDesc).append(abandonRemark);
        List<BillHisotryBean> billHisotryBeans = Lists.newArrayList();
        // A single ABANDON history bean for the bill, credited to the acting user.
        billHisotryBeans.add(cooperationUtils.getBillHisotryBean(bill.getSalesbillId(), BillOperationType.ABANDON, sb.toString(), Long.valueOf(userInfo.getUserId())));
        SplitAndMergeHistoryOperationBean historyOperationBean = new SplitAndMergeHistoryOperationBean();
        historyOperationBean.setBillItemOperation(BillOperationType.ABANDON);
        historyOperationBean.setHisotryBeans(billHisotryBeans);
        // Hands the bean to the history component together with the user.
        splitMergeHistoryComponent.billHitoryOper(historyOperationBean, userInfo);
    }
}
