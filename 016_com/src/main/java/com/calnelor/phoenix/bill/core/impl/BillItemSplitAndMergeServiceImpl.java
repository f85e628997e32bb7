/*
 * Splits one sales-bill item into several and merges several items into one, both for stored rows
 * and, on the auto-merge path, for in-memory items grouped by configured fields. Each stored
 * operation runs a preview check first (splitBillItemPreview or mergeBillItemValidatePreview) and
 * then a transactional process method. That method inserts the new item rows, marks the source
 * rows deleted through status-conditioned updates and records history through the split/merge
 * history component. A merge across bills also deletes or rewrites each source bill header and
 * inserts a new header that owns the merged item. The two processMerge...List methods sum the
 * group's amounts and then derive quantity, unit prices and tax from those sums, according to the
 * merge rule and the price method.
 */
package com.calnelor.phoenix.bill.core.impl;

import com.baidu.unbiz.fluentvalidator.FluentValidator;
import com.baidu.unbiz.fluentvalidator.Result;
import com.baidu.unbiz.fluentvalidator.ResultCollectors;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.calnelor.phoenix.bill.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.client.model.AutoMergeBillItemRequest;
import com.calnelor.phoenix.bill.client.model.BillDetailListResponse;
import com.calnelor.phoenix.bill.client.model.BillDetailResponse;
import com.calnelor.phoenix.bill.client.model.BillItemInfo;
import com.calnelor.phoenix.bill.client.model.BillMainInfo;
import com.calnelor.phoenix.bill.client.model.BillMatchResponse;
import com.calnelor.phoenix.bill.client.model.BillMatchSearchModel;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleRequest;
import com.calnelor.phoenix.bill.client.model.GetPreMergeBillItemDataFromEsRequest;
import com.calnelor.phoenix.bill.client.model.MergeBillItemRequest;
import com.calnelor.phoenix.bill.client.model.MergeBillItemValidatePreviewRequest;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.client.model.PreMergeBillItemDataResponse;
import com.calnelor.phoenix.bill.client.model.SalesbillItem;
import com.calnelor.phoenix.bill.client.model.SplitBillItemPreviewRequest;
import com.calnelor.phoenix.bill.client.model.SplitBillItemRequest;
import com.calnelor.phoenix.bill.component.BillUpdateOperationBean;
import com.calnelor.phoenix.bill.component.SplitAndMergeHistoryOperationBean;
import com.calnelor.phoenix.bill.component.SplitMergeHistoryComponent;
import com.calnelor.phoenix.bill.constant.enums.BillHistoryActionType;
import com.calnelor.phoenix.bill.constant.enums.BillItemMergeType;
import com.calnelor.phoenix.bill.constant.enums.BillItemOrigin;
import com.calnelor.phoenix.bill.constant.enums.BillItemStatus;
import com.calnelor.phoenix.bill.constant.enums.BillOperationType;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.core.enums.SalesBillItemSimpleGroupProperty;
import com.calnelor.phoenix.bill.constant.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.models.IGroupEnumParent;
import com.calnelor.phoenix.bill.models.IGroupSimpleEnumParent;
import com.calnelor.phoenix.bill.models.SalesBillItemGroupPropertyValue;
import com.calnelor.phoenix.bill.models.SalesBillItemJoinBillMainInfo;
import com.calnelor.phoenix.bill.models.SalesBillItemSimpleGroupPropertyValue;
import com.calnelor.phoenix.bill.core.service.BillItemSplitAndMergeService;
import com.calnelor.phoenix.bill.core.service.BillQueryService;
import com.calnelor.phoenix.bill.core.tools.CommonTools;
import com.calnelor.phoenix.bill.core.validator.billitem.BillItemMergeValidate;
import com.calnelor.phoenix.bill.core.validator.billitem.BillItemSplitPreviewValidator;
import com.calnelor.phoenix.bill.exception.SalesBillValidationException;
import com.calnelor.phoenix.bill.manager.SalesbillDbManager;
import com.calnelor.phoenix.bill.manager.SalesbillMergeAndSplitManager;
import com.calnelor.phoenix.bill.manager.SalesbillToolsManager;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillItemDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.seller.config.client.constant.MergeRuleEnum;
import com.calnelor.seller.config.client.constant.NagertiveRuleEnum;
import com.calnelor.seller.config.client.model.CombinationFieldBean;
import com.calnelor.seller.config.client.parse.bean.BillMergerRuleDTO;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * @Deacription 发票/单据明细拆分合并相关
 */
@Service
public class BillItemSplitAndMergeServiceImpl implements BillItemSplitAndMergeService {

    private static final Logger logger = LoggerFactory.getLogger(BillItemSplitAndMergeServiceImpl.class);

    /**
     * Fewest distinct item ids (manual merge) or distinct items (auto merge) that are accepted. A
     * single item has nothing to merge with, so both checks reject any count below this.
     */
    private final static int SOURCE_BILL_ITEM_MERGE_MIN_NUM = 2;

    /**
     * Name of the SalesBillItemSimpleGroupProperty constant resolved through valueOf when the
     * negative rule is 1. Items are then grouped by their positive flag as well as by the
     * configured fields.
     */
    public static final String POSITIVE_FLAG = "positiveFlag";
    public static final String PRICE_METHOD = "priceMethod";

    /**
     * 主键ID生成器
     */
    private IDGenerator idGenerator;


    /**
     *
     * 销售单明细表
     */
    private OrdSalesbillItemDao ordSalesbillItemDao;

    /**
     * 销售单主表
     */
    private OrdSalesbillDao ordSalesbillDao;

    /**
     * 单据明细拆分业务验证器
     */
    private BillItemSplitPreviewValidator billItemSplitPreviewValidator;

    /**
     * 单据明细合并业务验证器
     */
    private BillItemMergeValidate billItemMergeValidate;

    /**
     * 发票单据拆分合并历史服务类
     */
    private SplitMergeHistoryComponent splitMergeHistoryComponent;

    /**
     * Runs the detail search that supplies the rows for getPreMergeBillItemDataFromEs.
     */
    private BillQueryService billQueryService;

    /**
     * Loads items and headers by id, updates item status in bulk and deletes headers; both the
     * split path and the merge path use it.
     */
    private SalesbillDbManager salesbillDbManager;

    /**
     * Supplies the matched-invoice lookup, the origin bill numbers, the header amount
     * recalculation and the history field lists used while merging.
     */
    private SalesbillToolsManager salesbillToolsManager;

    /**
     * Provides the cap on how many detail rows one request may load for issuing.
     */
    private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;



    /**
     * Spring injects every collaborator through this constructor; this class assigns the fields
     * only here.
     */
    @Autowired

    public BillItemSplitAndMergeServiceImpl (IDGenerator idGenerator, OrdSalesbillItemDao ordSalesbillItemDao, OrdSalesbillDao ordSalesbillDao,
                                             BillItemSplitPreviewValidator billItemSplitPreviewValidator,
                                             BillItemMergeValidate billItemMergeValidate,
                                             SplitMergeHistoryComponent splitMergeHistoryComponent,
                                             BillQueryService billQueryService, SalesbillDbManager salesbillDbManager,
                                             SalesbillToolsManager salesbillToolsManager,
                                             LocalConfigMetadataCacheManager localConfigMetadataCacheManager) {
        this.idGenerator = idGenerator;
        this.ordSalesbillItemDao = ordSalesbillItemDao;
        this.ordSalesbillDao = ordSalesbillDao;
        this.billItemSplitPreviewValidator = billItemSplitPreviewValidator;
        this.billItemMergeValidate = billItemMergeValidate;
        this.splitMergeHistoryComponent = splitMergeHistoryComponent;
        this.billQueryService = billQueryService;
        this.salesbillDbManager = salesbillDbManager;
        this.salesbillToolsManager = salesbillToolsManager;
        this.localConfigMetadataCacheManager = localConfigMetadataCacheManager;
    }


    /**
     * 拆分单据明细预览方法
     * @param splitBillItemPreviewRequest
     * @param userInfo
     * @return
     */
    @Override

    public Response splitBillItemPreview (SplitBillItemPreviewRequest splitBillItemPreviewRequest, UserInfo userInfo) {
        Long sourceSalesbillItemId;
        try {
            // createLong turns the string id into a Long. A malformed string throws, and the catch
            // turns that into a failed response instead of letting it propagate.
            sourceSalesbillItemId = NumberUtils.createLong (splitBillItemPreviewRequest.getSourceSalesbillItemId ());
        } catch (Exception e) {
            logger.warn ("BillItemSplitAndMergeServiceImpl splitBillItemPreview msg:{}", e.getMessage ());
            return Response.failed ("原单据明细传递错误.");
        }

        OrdSalesbillItemEntity sourceOrdSalesbillItemEntity =
                this.salesbillDbManager.getOrdSalesbillItemEntityById (sourceSalesbillItemId);

        // Only an existing item in NORMAL status can be split. An item left DELETED by an earlier
        // split or merge is rejected here.
        if (null == sourceOrdSalesbillItemEntity || ! sourceOrdSalesbillItemEntity.getStatus ().equals (BillItemStatus.NORMAL.value ())) {
            return Response.failed ("待拆分单据明细不存在或非正常状态.");
        }

        OrdSalesbillEntity sourceOrdSalesbillEntity =
                this.salesbillDbManager.getOrdSalesbillEntityById (sourceOrdSalesbillItemEntity.getSalesbillId ());

        // The owning bill header must also exist and be in NORMAL status before the validator
        // runs.
        if (null == sourceOrdSalesbillEntity || ! sourceOrdSalesbillEntity.getStatus ().equals (SalesBillStatus.NORMAL.value ())) {
            return Response.failed ("待拆分单据头信息不存在或非正常状态.");
        }

        // The split validator reads the loaded header, the loaded item and the caller's group id
        // from the validation context. checkAll collects every error instead of stopping at the
        // first one.
        Result checkResult = FluentValidator.checkAll ()
                .putAttribute2Context ("sourceOrdSalesbillEntity", sourceOrdSalesbillEntity)
                .putAttribute2Context ("sourceOrdSalesbillItemEntity", sourceOrdSalesbillItemEntity)
                .putAttribute2Context ("groupId", userInfo.getGroupId ())
                .on (splitBillItemPreviewRequest, this.billItemSplitPreviewValidator)
                .doValidate ().result (ResultCollectors.toSimple ());

        if (! checkResult.isSuccess ()) {
            // All collected errors are joined through the list's toString into one failure
            // message.
            return Response.failed (checkResult.getErrors ().toString ());
        }


        Response response = Response.ok ("预览校验结果成功");
        // On success the requested split lines are returned unchanged as the preview result;
        // nothing is written.
        response.setResult (splitBillItemPreviewRequest.getSalesbillItemSplitList ());
        return response;
    }

    /**
     * 拆分发票单据明细
     * @param splitbillItemRequest
     * @param userInfo
     * @return
     */
    @Override

    @Transactional (rollbackFor = Exception.class)
    public Response splitBillItem (SplitBillItemRequest splitbillItemRequest, UserInfo userInfo) {

        // The preview method takes its own request type, so the split fields are copied into one.
        // The full preview check then runs again before any write, and the same request is passed
        // on to the process step.
        SplitBillItemPreviewRequest request = new SplitBillItemPreviewRequest ();
        request.setSalesbillItemSplitList (splitbillItemRequest.getSalesbillItemSplitList ());
        request.setSourceSalesbillItemId (splitbillItemRequest.getSourceSalesbillItemId ());
        request.setSplitByCalcType (splitbillItemRequest.getSplitByCalcType ());
        request.setSplitType (splitbillItemRequest.getSplitType ());
        request.setUserRole (splitbillItemRequest.getUserRole ());

        Response response = splitBillItemPreview (request, userInfo);
        // A failed preview response is returned as it is, and the database is left untouched.
        if (response.getCode ().intValue () == Response.Fail) {
            return response;
        }
        logger.info ("splitBillItem userInfo:{}", JsonUtils.writeObjectToFastJson (userInfo));
        return processSplitBillItem (request, splitbillItemRequest, userInfo);
    }

    /**
     * Replaces the source item by the requested split lines inside one transaction. It builds the
     * new rows, marks the source deleted only while it is still NORMAL, inserts the new rows,
     * flags the bill header and writes history. A RuntimeException thrown at any step rolls all of
     * it back.
     */
    @Transactional (rollbackFor = Exception.class)
    public Response processSplitBillItem (SplitBillItemPreviewRequest request,
                                          SplitBillItemRequest splitbillItemRequest, UserInfo userInfo) {
        // Reads the source item again by id. If the row is gone at this point, the failure is
        // reported as a state change rather than as a bad id.
        OrdSalesbillItemEntity sourceOrdSalesbillItemEntity =
                this.salesbillDbManager.getOrdSalesbillItemEntityById (NumberUtils.createLong (splitbillItemRequest.getSourceSalesbillItemId ()));
        if (null == sourceOrdSalesbillItemEntity) {
            return Response.failed ("原单据明细状态发生变化.");
        }

        List<SalesbillItem> salesBillItemList = request.getSalesbillItemSplitList ();
        List<OrdSalesbillItemEntity> ordSalesbillItemEntityList = Lists.newArrayList ();
        // Each split line starts as a copy of the source row, and copyPropertiesIgnoreNull then
        // lays the line's own values over it. For example, a line that carries only a quantity and
        // an amount keeps the rest of the source's fields.
        for (SalesbillItem item : salesBillItemList) {
            OrdSalesbillItemEntity targetBillItem = new OrdSalesbillItemEntity ();
            CommonTools.copyProperties (sourceOrdSalesbillItemEntity, targetBillItem);
            CommonTools.copyPropertiesIgnoreNull (item, targetBillItem);
            // Each new row gets a fresh id but stays on the source's bill. Origin SPLIT and lock
            // flag 0 are set after the copy, so the source's values for these fields are not
            // carried over.
            targetBillItem.setSalesbillItemId (this.idGenerator.nextId ());
            targetBillItem.setSalesbillId (sourceOrdSalesbillItemEntity.getSalesbillId ());
            targetBillItem.setCreateTime (new Date ());
            targetBillItem.setCreateUser (userInfo.getUserId ());
            targetBillItem.setUpdateTime (new Date ());
            targetBillItem.setUpdateUser (userInfo.getUserId ());
            targetBillItem.setOrigin (BillItemOrigin.SPLIT.value ());
            targetBillItem.setLockFlag (0);
            ordSalesbillItemEntityList.add (targetBillItem);
        }

        // 置为删除状态
        sourceOrdSalesbillItemEntity.setStatus (BillItemStatus.DELETED.value ());

        // 防并发修改更新条件
        OrdSalesbillItemExample ordSalesbillItemExample = new OrdSalesbillItemExample ();
        // The update matches on both the id and NORMAL status. If a concurrent split or merge has
        // already changed the source, zero rows match.
        OrdSalesbillItemExample.Criteria criteria = ordSalesbillItemExample.createCriteria ();
        criteria.andSalesbillItemIdEqualTo (sourceOrdSalesbillItemEntity.getSalesbillItemId ());
        criteria.andStatusEqualTo (BillItemStatus.NORMAL.value ());

        // updateByExampleSelective writes only the non-null fields of the loaded entity, which
        // here include the DELETED status set above.
        int updateResult =
                this.ordSalesbillItemDao.updateByExampleSelective (sourceOrdSalesbillItemEntity, ordSalesbillItemExample);
        // Any count other than one throws, so the transaction rolls back and no split rows are
        // inserted.
        if (updateResult != 1) {
            logger.warn ("原业务单明细Id：{},更新失败.", sourceOrdSalesbillItemEntity.getSalesbillItemId ());
            throw new RuntimeException ("原业务单明细Id：" + sourceOrdSalesbillItemEntity.getSalesbillItemId () + " ,更新失败.");
        }

        for (OrdSalesbillItemEntity itemEntity : ordSalesbillItemEntityList) {
            // Rows are inserted one by one. A failed insert throws and also rolls back the status
            // change of the source.
            int insertRet = this.ordSalesbillItemDao.insert (itemEntity);
            if (insertRet != 1) {
                logger.warn ("拆分后的业务单插入失败.");
                throw new RuntimeException ("拆分后的业务单插入失败.");
            }
        }

        // 设置拆合改动状态
        this.salesbillDbManager.updateCooperateModifyStatus (sourceOrdSalesbillItemEntity.getSalesbillId (), 1, - 1);

        // 日志
        sendSplitOperationLog (ordSalesbillItemEntityList, sourceOrdSalesbillItemEntity, userInfo);
        return Response.ok ("拆分成功!");
    }

    /**
     * 合并预览
     * @param mergeBillItemValidatePreviewRequest
     * @return
     */
    @Override

    public Response mergeBillItemValidatePreview (MergeBillItemValidatePreviewRequest mergeBillItemValidatePreviewRequest) {

        // Checks run in this order: ids present, at least two distinct ids, every id loaded, one
        // shared invoice type, all owning headers NORMAL, a known amount merge type, no matched
        // invoice on any owning bill, then the merge validator. The first check that fails returns
        // its message.
        if (Objects.isNull (mergeBillItemValidatePreviewRequest)
                || CollectionUtils.isEmpty (mergeBillItemValidatePreviewRequest.getSalesbillItemIdList ())) {
            return Response.failed ("合并参数不能为空.");
        }

        // Null ids are dropped and duplicates removed before counting, so a list such as [5, 5,
        // null] counts as one id and is rejected.
        List<Long> itemIdList =
                mergeBillItemValidatePreviewRequest.getSalesbillItemIdList ().stream ().filter (Objects::nonNull).distinct ().collect (Collectors.toList ());
        if (CollectionUtils.isEmpty (itemIdList) || itemIdList.size () < SOURCE_BILL_ITEM_MERGE_MIN_NUM) {
            return Response.failed ("待合并单据明细数量不能小于2.");
        }

        List<OrdSalesbillItemEntity> ordSalesbillItemEntityList =
                this.salesbillDbManager.getOrdSalesbillItemEntityByIds (itemIdList);
        // The loaded list must have exactly as many rows as there are distinct ids; otherwise
        // nothing is merged.
        if (itemIdList.size () != ordSalesbillItemEntityList.size ()) {
            return Response.failed ("待合并单据明细与参数传递数量不一致.");
        }

        HashSet<String> invoiceTypeSet = Sets.newHashSet ();
        // Items without an invoice type share one marker entry in the set, so mixing blank and set
        // types counts as two types. The loop stops as soon as a second type appears.
        for (OrdSalesbillItemEntity itemEntity : ordSalesbillItemEntityList) {
            // 校验发票类型
            if (! com.calnelor.phoenix.bill.core.utils.CommonTools
                    .isEmpty (itemEntity.getInvoiceType ())) {
                invoiceTypeSet.add (itemEntity.getInvoiceType ());
            } else {
                invoiceTypeSet.add ("");
            }

            // 发票类型不一致，不需要继续校验，提前跳出
            if (invoiceTypeSet.size () > 1) {
                break;
            }

        }

        // Exactly one type must remain. The item list is non-empty here, so the set cannot be
        // empty.
        if (invoiceTypeSet.size () != 1) {
            return Response.failed ("待合并单据明细发票类型不一致.");
        }

        List<Long> salesBillIdList =
                ordSalesbillItemEntityList.stream ().filter (Objects::nonNull).map (OrdSalesbillItemEntity::getSalesbillId).distinct ().collect (Collectors.toList ());
        if (CollectionUtils.isEmpty (salesBillIdList) || salesBillIdList.size () < 1) {
            return Response.failed ("待合并记录头信息不存在.");
        }

        // Headers are loaded only in NORMAL status. If any owning bill is missing or not NORMAL,
        // the two counts differ and the merge is refused.
        List<OrdSalesbillEntity> ordSalesbillEntityList =
                this.salesbillDbManager.getOrdSalesbillEntityByIds (salesBillIdList, SalesBillStatus.NORMAL);
        if (CollectionUtils.isEmpty (ordSalesbillEntityList)
                || salesBillIdList.size () != ordSalesbillEntityList.size ()) {
            return Response.failed ("待合并记录头信息不全.");
        }

        // The requested merge type must equal the value of one BillItemMergeType constant; null is
        // rejected before any comparison.
        Integer quantityPriceResult = mergeBillItemValidatePreviewRequest.getQuantityPriceResult ();
        if (Objects.isNull (quantityPriceResult) || Stream.of (BillItemMergeType.values ()).noneMatch (
                t -> t.value ().equals (quantityPriceResult))) {
            return Response.failed ("金额合并方式不合法.");
        }

        // 校验业务单是否已匹配发票
        BillMatchSearchModel billMatchSearchModel = new BillMatchSearchModel ();
        // One row per page is enough because only the total of matched invoices is read. The same
        // search model is reused, with its bill id replaced on each pass of the loop.
        billMatchSearchModel.setPageNo (1);
        billMatchSearchModel.setPageSize (1);
        billMatchSearchModel.setRecogResponseTimeStart (0L);
        billMatchSearchModel.setRecogResponseTimeEnd (0L);
        billMatchSearchModel.setMatchStatus ("2"); // 匹配成功
        billMatchSearchModel.setUserRole ("1");
        for (Long salesbillId : salesBillIdList) {
            billMatchSearchModel.setSalesbillId (salesbillId);

            BillMatchResponse billMatchResponse =
                    this.salesbillToolsManager.getInvoiceByBillIds (billMatchSearchModel);
            // A matched invoice on any owning bill refuses the whole merge; a null response counts
            // as no match.
            if (! Objects.isNull (billMatchResponse) && billMatchResponse.getResult ().getTotal () > 0) {
                return Response.failed ("业务单存在已匹配的发票，不允许拆分合并操作.");
            }
        }

        //验证需要合并的List，在逻辑上是否合法
        Result checkResult = FluentValidator.checkAll ()
                .putAttribute2Context ("ORD_SALESBILL_ENTITY_LIST", ordSalesbillEntityList)
                .putAttribute2Context ("ORD_SALESBILL_ITEM_ENTITY_LIST", ordSalesbillItemEntityList)
                .on (mergeBillItemValidatePreviewRequest, this.billItemMergeValidate)
                .doValidate ().result (ResultCollectors.toSimple ());
        // The validator reads the loaded headers and items under these context keys, and its
        // errors become the failure message.
        if (! checkResult.isSuccess ()) {
            return Response.failed (checkResult.getErrors ().toString ());
        }

        // The same two keys carry the loaded lists back to mergeBillItem, which casts them out of
        // the result. The keys and value types here must therefore match what it reads.
        Map<String, Object> salesbillMap = Maps.newHashMap ();
        salesbillMap.put ("ORD_SALESBILL_ENTITY_LIST", ordSalesbillEntityList);
        salesbillMap.put ("ORD_SALESBILL_ITEM_ENTITY_LIST", ordSalesbillItemEntityList);

        Response response = Response.ok ("合并校验成功.");
        response.setResult (salesbillMap);

        return response;
    }


    /**
     * 自动合并预览
     * @param autoMergeBillItemRequest
     * @return
     */
    @Override

    public BillDetailListResponse autoMergeBillItemValidate (AutoMergeBillItemRequest autoMergeBillItemRequest) {

        // Checks only the request and its rule: items present, auto-merge switch on, a known merge
        // rule, a known negative rule, at least two distinct items and a price method of 0 or 1.
        // It returns ok without touching the database.
        if (Objects.isNull (autoMergeBillItemRequest)
                || CollectionUtils.isEmpty (autoMergeBillItemRequest.getSalesbillItemList ())) {
            return BillDetailListResponse.failed ("合并参数不能为空.");
        }

        Boolean autoMergeFlag = autoMergeBillItemRequest.getBillMergerRule ().getAutoMergeFlag ();
        if (! autoMergeFlag) {
            logger.debug ("自动合并失败，自动合并开关未开.");
            return BillDetailListResponse.failed ("自动合并开关未开.");
        }

        // The rule's value is compared with the value of every MergeRuleEnum constant; the
        // negative rule below is checked against NagertiveRuleEnum the same way.
        Integer mergeRule = autoMergeBillItemRequest.getBillMergerRule ().getMergeRule ().getvalue ();
        if (Objects.isNull (mergeRule) || Stream.of (MergeRuleEnum.values ()).noneMatch (
                t -> t.getvalue ().equals (mergeRule))) {
            return BillDetailListResponse.failed ("金额合并方式不合法.");
        }

        Integer negativeRule = autoMergeBillItemRequest.getBillMergerRule ().getNagertiveRule ().getvalue ();
        if (Objects.isNull (negativeRule) || Stream.of (NagertiveRuleEnum.values ()).noneMatch (
                t -> t.getvalue ().equals (negativeRule))) {
            return BillDetailListResponse.failed ("正负金额合并方式不合法.");
        }


        // Duplicates, as judged by SalesbillItem.equals, and null entries are dropped before the
        // count of two is checked.
        List<SalesbillItem> itemList =
                autoMergeBillItemRequest.getSalesbillItemList ().stream ().filter (Objects::nonNull).distinct ().collect (Collectors.toList ());
        if (CollectionUtils.isEmpty (itemList) || itemList.size () < SOURCE_BILL_ITEM_MERGE_MIN_NUM) {
            return BillDetailListResponse.failed ("待合并单据明细数量不能小于2.");
        }

        Integer priceMethond = autoMergeBillItemRequest.getPriceMethod ();
        if (Objects.isNull (priceMethond) || priceMethond < 0 || priceMethond > 1) {
            logger.debug ("自动合并失败，价格方式不合法.");
            return BillDetailListResponse.failed ("价格方式必须为: 0 - 不含税, 1 - 含税.");
        }

        return BillDetailListResponse.ok ("可以合并.");
    }

    /**
     * 合并单据明细
     * @param mergeBillItemRequest
     * @param userInfo
     * @return
     */
    @Override

    @Transactional (rollbackFor = Exception.class)
    public Response mergeBillItem (MergeBillItemRequest mergeBillItemRequest, UserInfo userInfo) {

        // The merge request is narrowed to a preview request, so the same checks run before any
        // write.
        MergeBillItemValidatePreviewRequest validatePreviewRequest = new MergeBillItemValidatePreviewRequest ();
        validatePreviewRequest.setQuantityPriceResult (mergeBillItemRequest.getQuantityPriceResult ());
        validatePreviewRequest.setSalesbillItem (mergeBillItemRequest.getSalesbillItem ());
        validatePreviewRequest.setSalesbillItemIdList (mergeBillItemRequest.getSalesbillItemIdList ());

        Response response = mergeBillItemValidatePreview (validatePreviewRequest);
        if (response.getCode ().intValue () == Response.Fail) {
            return response;
        }

        // The preview's result map already carries the loaded headers and items, so they are not
        // fetched again.
        Map<String, Object> salesbillMap = (Map<String, Object>) response.getResult ();
        if (CollectionUtils.isEmpty (salesbillMap)) {
            return Response.failed ("待合并单据数据加载失败.");
        }

        List<OrdSalesbillEntity> ordSalesbillEntityList =
                (List<OrdSalesbillEntity>) salesbillMap.get ("ORD_SALESBILL_ENTITY_LIST");
        List<OrdSalesbillItemEntity> sourceOrdSalesbillItemEntityList =
                (List<OrdSalesbillItemEntity>) salesbillMap.get ("ORD_SALESBILL_ITEM_ENTITY_LIST");

        // The ids are taken from the loaded rows, so they are exactly the items the preview found.
        List<Long> salesBillItemIdList =
                sourceOrdSalesbillItemEntityList.stream ().map (item -> item.getSalesbillItemId ()).filter (Objects::nonNull).distinct ().collect (Collectors.toList ());

        return processMergeBillItem (ordSalesbillEntityList, sourceOrdSalesbillItemEntityList, mergeBillItemRequest,
                salesBillItemIdList, userInfo);
    }

    /**
     * 自动合并单据明细
     * @param autoMergeBillItemRequest
     * @return
     */
    @Override

    public BillDetailListResponse autoMergeItemList4Bill (AutoMergeBillItemRequest autoMergeBillItemRequest, UserInfo userInfo) {

        logger.debug ("对外接口-多业务单自动合并开始，用户ID" + userInfo.getUserId () + ",用户名称" + userInfo.getUserName () + "请求体为：{}", autoMergeBillItemRequest);
        List<BillItemInfo> resultList = Lists.newArrayList ();

        // The request is validated first, and a failed validation is returned as the result
        // without grouping anything.
        BillDetailListResponse validateResponse = this.autoMergeBillItemValidate (autoMergeBillItemRequest);
        if (BillDetailListResponse.Fail.equals (validateResponse.getCode ())) {
            return validateResponse;
        }

        // Grouping uses the request's item list as received, not the de-duplicated copy built
        // during validation.
        List<SalesbillItem> itemList = autoMergeBillItemRequest.getSalesbillItemList ();
        logger.debug ("业务单明细信息：" + itemList);

        // 解析规则分组字段
        List<CombinationFieldBean> mergerCondition = autoMergeBillItemRequest.getBillMergerRule ().getMergerCondition ();
        // Holds the properties whose values form each group key, in the order the rule lists them.
        List<IGroupSimpleEnumParent> groupingPropertiesItem = Lists.newArrayList ();
        try {

            // Only fields with group index 1 and a name longer than one character become grouping
            // properties. valueOf resolves the name to a SalesBillItemSimpleGroupProperty constant
            // and throws IllegalArgumentException for an unknown name, which the catch turns into
            // a failure response.
            for (CombinationFieldBean mergedFieldBean : mergerCondition) {

                Integer fieldGroupIndex = mergedFieldBean.getFieldGroupIndex ();
                String receivedField = String.valueOf (mergedFieldBean.getField ());
                if (! Objects.isNull (receivedField) && receivedField.length () > 1
                        && ! Objects.isNull (fieldGroupIndex) && 1 == fieldGroupIndex) {
                    groupingPropertiesItem.add (SalesBillItemSimpleGroupProperty.valueOf (receivedField));
                }
                if (! Objects.isNull (receivedField) && receivedField.length () > 1
                        && ! Objects.isNull (fieldGroupIndex) && 0 == fieldGroupIndex) {
                }
            }
        } catch (IllegalArgumentException e) {
            return BillDetailListResponse.failed ("不合法的分组字段. ExceptionMessage:" + e.getMessage ());
        }

        // 正负规则为1时，按正负标记分组
        Integer negativeRule = autoMergeBillItemRequest.getBillMergerRule ().getNagertiveRule ().getvalue ();
        // With negative rule 1 the positive-flag property is appended last. Items that share every
        // other key value still land in separate groups when their flags differ.
        if (1 == negativeRule) {
            groupingPropertiesItem.add (SalesBillItemSimpleGroupProperty.valueOf (POSITIVE_FLAG));
        }

        try {
            // 按照规则分组
            Map<List<SalesBillItemSimpleGroupPropertyValue>, List<SalesbillItem>> secondGroupJoinedItems =
                    itemList.stream ().collect (Collectors.groupingBy (p -> createGroupingKey (groupingPropertiesItem, p)));

            // groupingBy puts items with equal key lists together. For example, keys [x, y], [x,
            // y] and [x, z] give two groups, the first with two items. Each group is merged into
            // one BillItemInfo.
            for (Map.Entry<List<SalesBillItemSimpleGroupPropertyValue>, List<SalesbillItem>> itEntry2 : secondGroupJoinedItems.entrySet ()) {

                List<SalesbillItem> needMergeList = itEntry2.getValue ();

                boolean finalAmountIsZero = false;

                if (finalAmountIsZero) {

                    needMergeList.forEach (salesbillItem -> {
                        BillItemInfo billItemInfo = new BillItemInfo ();
                        BeanUtils.copyProperties (salesbillItem, billItemInfo);
                        resultList.add (billItemInfo);
                    });
                    continue;
                } else {
                    // 合并发票明细
                    resultList.add (
                            processMergeSimpleSalesBillItemList (needMergeList, autoMergeBillItemRequest.getBillMergerRule (),
                                    autoMergeBillItemRequest.getPriceMethod ()));
                }

            }

        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException or SalesBillValidationException from grouping or
            // merging, such as a zero unit price under save_price, aborts the whole call, and the
            // results collected so far are dropped.
            return BillDetailListResponse.failed ("不合法的分组字段. ExceptionMessage:" + e.getMessage ());
        } catch (SalesBillValidationException e) {
            return BillDetailListResponse.failed ("校验结果不合法:" + e.getMessage ());
        }

        // The result holds one entry per group. Their order follows the HashMap that groupingBy
        // builds by default, not the input order.
        return BillDetailListResponse.ok ("自动合并单业务单明细成功", resultList);
    }

    private void fillAmountFields (BillMainInfo billMainInfo, List<BillItemInfo> billItemInfoList) {
        BigDecimal amountWithTax = billItemInfoList.stream ().map (BillItemInfo::getAmountWithTax).reduce (BigDecimal::add).get ();
        BigDecimal amountWithoutTax = billItemInfoList.stream ().map (BillItemInfo::getAmountWithoutTax).reduce (BigDecimal::add).get ();
        BigDecimal taxAmount = billItemInfoList.stream ().map (BillItemInfo::getTaxAmount).reduce (BigDecimal::add).get ();
        billMainInfo.setAmountWithoutTax (amountWithoutTax);
        billMainInfo.setAmountWithTax (amountWithTax);
        billMainInfo.setTaxAmount (taxAmount);
    }

    private boolean checkFinalAmountIsZero (List<SalesbillItem> needMergeList, Integer priceMethod) {
        BigDecimal amountWithoutTax = BigDecimal.ZERO;
        BigDecimal amountWithTax = BigDecimal.ZERO;
        logger.debug ("priceMethod {}", priceMethod);
        for (SalesbillItem salesbillItem : needMergeList) {
            amountWithoutTax = amountWithoutTax.add (salesbillItem.getAmountWithoutTax ());
            amountWithTax = amountWithTax.add (salesbillItem.getAmountWithTax ());
        }
        logger.debug ("amountWithoutTax {}", amountWithoutTax);
        logger.debug ("amountWithTax {}", amountWithTax);
        if ((PriceMethodTypeEnum.WITHOUT_PRICE.getValue () == priceMethod
                && amountWithoutTax.compareTo (BigDecimal.ZERO) == 0)
                || (PriceMethodTypeEnum.WITH_PRICE.getValue () == priceMethod
                && amountWithTax.compareTo (BigDecimal.ZERO) == 0)) {
            return true;
        }
        return false;
    }

    /**
     * @param secondGroupJoinedItems
     * @param billMergeRuleDTO
     * @param mergedSalesbillId
     * @return
     */
    @Override

    public BillItemInfo processMergeSalesBillItemJoinBillMainInfoList (List<SalesBillItemJoinBillMainInfo> secondGroupJoinedItems, BillMergerRuleDTO billMergeRuleDTO, long mergedSalesbillId) {
        // Merges one group of joined items into a new BillItemInfo. The first item seeds every
        // field, the manager fills the other merged fields, and both amounts are summed. The merge
        // rule then derives quantity, prices and tax from the sums, using the price method of the
        // first item's bill. An empty group returns null.
        if (CollectionUtils.isEmpty (secondGroupJoinedItems)) {
            return null;
        }
        SalesbillItem newSalesbillItem = new SalesbillItem ();
        // The first item is the copy source, and under quantity_add it also supplies the unit
        // price when the summed quantity is zero.
        SalesbillItem salesbillItem1st = secondGroupJoinedItems.get (0).getSalesbillItem ();
        BeanUtils.copyProperties (salesbillItem1st, newSalesbillItem);

        List<SalesbillItem> salesbillItemList = Lists.newArrayList ();
        for (SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo : secondGroupJoinedItems) {
            salesbillItemList.add (salesBillItemJoinBillMainInfo.getSalesbillItem ());
        }

        // 填充合并后明细的其余字段
        newSalesbillItem = SalesbillMergeAndSplitManager.fillMergedSalesbillItemFieldsFromJoinedResult (secondGroupJoinedItems, newSalesbillItem,
                secondGroupJoinedItems.get (0).getBillMainInfo ().getPriceMethod ());

        // reduce(...).get() needs at least one element, which the empty check above ensures. A
        // null amount in any item throws on add.
        BigDecimal amountWithTax = salesbillItemList.stream ().map (SalesbillItem::getAmountWithTax).reduce (BigDecimal::add).get ();
        BigDecimal amountWithoutTax = salesbillItemList.stream ().map (SalesbillItem::getAmountWithoutTax).reduce (BigDecimal::add).get ();


        newSalesbillItem.setAmountWithTax (amountWithTax);
        newSalesbillItem.setAmountWithoutTax (amountWithoutTax);

        // The price method of the first item's bill decides whether the without-tax or the
        // with-tax amount is the base for every rule below.
        Integer priceMethod = secondGroupJoinedItems.get (0).getBillMainInfo ().getPriceMethod ();
        // Each rule fixes quantity and unit price in its own way. In every case the other amount
        // and the tax are then derived from the base amount, so that without-tax plus tax equals
        // with-tax.
        switch (billMergeRuleDTO.getMergeRule ()) {
            // quantity_add sums the quantities, and the unit price is the base amount divided by
            // that sum at 15 decimals, rounding mode 4 being half-up. For example, without-tax
            // amounts 100 and 50 with quantities 2 and 1 give quantity 3 and unit price 50.
            case quantity_add:

                // 数量相加
                BigDecimal quantity = salesbillItemList.stream ().map (SalesbillItem::getQuantity).reduce (BigDecimal::add).get ();
                if (PriceMethodTypeEnum.WITHOUT_PRICE.getValue () == priceMethod) {

                    newSalesbillItem.setQuantity (quantity);
                    //单价合并
                    BigDecimal unitPrice = salesbillItem1st.getUnitPrice ();
                    // A zero total quantity keeps the first item's unit price instead of dividing
                    // by zero.
                    if (quantity.compareTo (BigDecimal.ZERO) != 0) {
                        unitPrice = amountWithoutTax.divide (quantity, 15, 4);
                    }
                    newSalesbillItem.setUnitPrice (unitPrice);

                    // Tax is (without-tax amount minus deductions) times the tax rate, rounded to
                    // 2 places half-up. With 150, deductions 0 and rate 0.13 this gives 19.50, and
                    // the with-tax amount becomes 169.50, replacing the summed with-tax value.
                    BigDecimal totalTaxAmount = newSalesbillItem.getAmountWithoutTax ().subtract (newSalesbillItem.getDeductions ());
                    totalTaxAmount = totalTaxAmount.multiply (newSalesbillItem.getTaxRate ()).setScale (2, 4);

                    logger.info ("价格方式:{} 累加税额:{} 推导计算税额:{} 累加不含税金额: {}", priceMethod, newSalesbillItem.getTaxAmount (), totalTaxAmount, newSalesbillItem.getAmountWithoutTax ());
                    newSalesbillItem.setTaxAmount (totalTaxAmount);
                    //补全含税金额
                    amountWithTax = totalTaxAmount.add (newSalesbillItem.getAmountWithoutTax ());

                    logger.info ("含税金额: {}", amountWithTax);
                    newSalesbillItem.setAmountWithTax (amountWithTax);

                } else {
                    // With-tax base: for example, with-tax amounts 113 and 56.50 over quantity 3
                    // give a unit price with tax of 56.5.
                    newSalesbillItem.setQuantity (quantity);
                    //单价合并
                    BigDecimal unitPriceWithTax = salesbillItem1st.getUnitPriceWithTax ();
                    if (quantity.compareTo (BigDecimal.ZERO) != 0) {
                        unitPriceWithTax = amountWithTax.divide (quantity, 15, 4);
                    }
                    newSalesbillItem.setUnitPriceWithTax (unitPriceWithTax);

                    // 补全不含税金额
                    amountWithTax = newSalesbillItem.getAmountWithTax ();
                    // The without-tax amount is derived back as with-tax divided by (1 + rate) at
                    // 2 places half-up, and tax is the difference. For example, 169.50 / 1.13 =
                    // 150.00 and tax is 19.50; the summed without-tax value is discarded.
                    BigDecimal tempTaxRate = newSalesbillItem.getTaxRate ().add (BigDecimal.ONE);
                    amountWithoutTax = amountWithTax.divide (tempTaxRate, 2, RoundingMode.HALF_UP);
                    newSalesbillItem.setAmountWithoutTax (amountWithoutTax);

                    // 补全总税额
                    BigDecimal totalTaxAmount = amountWithTax.subtract (amountWithoutTax).setScale (2, 4);
                    newSalesbillItem.setTaxAmount (totalTaxAmount);
                    logger.info ("价格方式:{} 含税总金额:{} 不含税总金额:{} 总税额: {}", priceMethod, amountWithTax, amountWithoutTax, totalTaxAmount);

                }
                break;
            case quantity_merge_To_One:

                //数量 只保留一个数值1

                BigDecimal quantityNew = BigDecimal.ONE;

                // quantity_merge_To_One fixes the quantity at 1, so the unit price equals the
                // whole base amount; 150 without tax gives a unit price of 150.
                if (PriceMethodTypeEnum.WITHOUT_PRICE.getValue () == priceMethod) {

                    newSalesbillItem.setQuantity (quantityNew);
                    //单价合并
                    BigDecimal unitPrice = amountWithoutTax.divide (quantityNew, 15, 4);
                    newSalesbillItem.setUnitPrice (unitPrice);

                    BigDecimal totalTaxAmount = newSalesbillItem.getAmountWithoutTax ().subtract (newSalesbillItem.getDeductions ());
                    totalTaxAmount = totalTaxAmount.multiply (newSalesbillItem.getTaxRate ()).setScale (2, 4);

                    logger.info ("价格方式:{} 累加税额:{} 推导计算税额:{} 累加不含税金额: {}", priceMethod, newSalesbillItem.getTaxAmount (), totalTaxAmount, newSalesbillItem.getAmountWithoutTax ());
                    newSalesbillItem.setTaxAmount (totalTaxAmount);
                    //补全含税金额
                    amountWithTax = totalTaxAmount.add (newSalesbillItem.getAmountWithoutTax ());

                    logger.info ("含税金额: {}", amountWithTax);
                    newSalesbillItem.setAmountWithTax (amountWithTax);
                    break;
                } else {
                    newSalesbillItem.setQuantity (quantityNew);
                    //单价合并
                    BigDecimal unitPriceWithTax = amountWithTax.divide (quantityNew, 15, 4);
                    newSalesbillItem.setUnitPriceWithTax (unitPriceWithTax);

                    // 补全不含税金额
                    amountWithTax = newSalesbillItem.getAmountWithTax ();
                    BigDecimal tempTaxRate = newSalesbillItem.getTaxRate ().add (BigDecimal.ONE);
                    amountWithoutTax = amountWithTax.divide (tempTaxRate, 2, RoundingMode.HALF_UP);
                    newSalesbillItem.setAmountWithoutTax (amountWithoutTax);

                    // 补全总税额
                    BigDecimal totalTaxAmount = amountWithTax.subtract (amountWithoutTax).setScale (2, 4);
                    newSalesbillItem.setTaxAmount (totalTaxAmount);
                    logger.info ("价格方式:{} 含税总金额:{} 不含税总金额:{} 总税额: {}", priceMethod, amountWithTax, amountWithoutTax, totalTaxAmount);

                }
                break;

            case save_price:

                //表现为保留单价 ，分别按照含税 和 不含税 2个方案处理

                BigDecimal unitPrice = newSalesbillItem.getUnitPrice ();
                BigDecimal unitPriceWithTax = newSalesbillItem.getUnitPriceWithTax ();

                // save_price keeps the unit price the working item holds after the fill step,
                // which starts as the first item's price. Quantity is the base amount divided by
                // that price, for example 150 / 50 = 3.
                if (PriceMethodTypeEnum.WITHOUT_PRICE.getValue () == priceMethod) {

                    newSalesbillItem.setUnitPrice (unitPrice);
                    BigDecimal quantity1 = amountWithoutTax.divide (unitPrice, 15, 4);
                    newSalesbillItem.setQuantity (quantity1);

                    BigDecimal totalTaxAmount = newSalesbillItem.getAmountWithoutTax ().subtract (newSalesbillItem.getDeductions ());
                    totalTaxAmount = totalTaxAmount.multiply (newSalesbillItem.getTaxRate ()).setScale (2, 4);

                    logger.info ("价格方式:{} 累加税额:{} 推导计算税额:{} 累加不含税金额: {}", priceMethod, newSalesbillItem.getTaxAmount (), totalTaxAmount, newSalesbillItem.getAmountWithoutTax ());
                    newSalesbillItem.setTaxAmount (totalTaxAmount);
                    //补全含税金额
                    amountWithTax = totalTaxAmount.add (newSalesbillItem.getAmountWithoutTax ());

                    logger.info ("含税金额: {}", amountWithTax);
                    newSalesbillItem.setAmountWithTax (amountWithTax);
                    break;
                } else {
                    newSalesbillItem.setUnitPriceWithTax (unitPriceWithTax);

                    BigDecimal quantity1 = amountWithTax.divide (unitPriceWithTax, 15, 4);
                    newSalesbillItem.setQuantity (quantity1);
                    // 补全不含税金额
                    amountWithTax = newSalesbillItem.getAmountWithTax ();
                    BigDecimal tempTaxRate = newSalesbillItem.getTaxRate ().add (BigDecimal.ONE);
                    amountWithoutTax = amountWithTax.divide (tempTaxRate, 2, RoundingMode.HALF_UP);
                    newSalesbillItem.setAmountWithoutTax (amountWithoutTax);

                    // 补全总税额
                    BigDecimal totalTaxAmount = amountWithTax.subtract (amountWithoutTax).setScale (2, 4);
                    newSalesbillItem.setTaxAmount (totalTaxAmount);
                    logger.info ("价格方式:{} 含税总金额:{} 不含税总金额:{} 总税额: {}", priceMethod, amountWithTax, amountWithoutTax, totalTaxAmount);

                }

                break;
            case no_quantity_no_Price:

                // 清空数量和单价
                newSalesbillItem.setQuantity (BigDecimal.ZERO);
                // no_quantity_no_Price zeroes the quantity and both unit prices. Only the amounts
                // and the tax remain, derived from the base amount as in the other rules.
                newSalesbillItem.setUnitPrice (BigDecimal.ZERO);
                newSalesbillItem.setUnitPriceWithTax (BigDecimal.ZERO);

                if (PriceMethodTypeEnum.WITHOUT_PRICE.getValue () == priceMethod) {

                    BigDecimal totalTaxAmount = newSalesbillItem.getAmountWithoutTax ().subtract (newSalesbillItem.getDeductions ());
                    totalTaxAmount = totalTaxAmount.multiply (newSalesbillItem.getTaxRate ()).setScale (2, 4);

                    logger.info ("价格方式:{} 累加税额:{} 推导计算税额:{} 累加不含税金额: {}", priceMethod, newSalesbillItem.getTaxAmount (), totalTaxAmount, newSalesbillItem.getAmountWithoutTax ());
                    newSalesbillItem.setTaxAmount (totalTaxAmount);
                    //补全含税金额
                    amountWithTax = totalTaxAmount.add (newSalesbillItem.getAmountWithoutTax ());

                    logger.info ("含税金额: {}", amountWithTax);
                    newSalesbillItem.setAmountWithTax (amountWithTax);
                    break;
                } else {
                    amountWithTax = newSalesbillItem.getAmountWithTax ();
                    //补全不含税金额
                    BigDecimal tempTaxRate = newSalesbillItem.getTaxRate ().add (BigDecimal.ONE);
                    amountWithoutTax = amountWithTax.divide (tempTaxRate, 2, RoundingMode.HALF_UP);
                    newSalesbillItem.setAmountWithoutTax (amountWithoutTax);
                    BigDecimal totalTaxAmount = amountWithTax.subtract (amountWithoutTax).setScale (2, 4);

                    newSalesbillItem.setTaxAmount (totalTaxAmount);
                    logger.info ("价格方式:{} 含税总金额:{} 不含税总金额:{} 总税额: {}", priceMethod, amountWithTax, amountWithoutTax, totalTaxAmount);

                }

                break;
            default:
                // An unmatched rule leaves the summed amounts and the copied quantity and prices
                // as they are, apart from logging a warning.
                logger.warn ("no match merge rule.");
        }

        // The merged item gets a fresh id from the generator and the caller-supplied bill id, not
        // the first item's.
        BillItemInfo mergedOrdSalesbillItemEntity = new BillItemInfo ();
        BeanUtils.copyProperties (newSalesbillItem, mergedOrdSalesbillItemEntity);

        mergedOrdSalesbillItemEntity.setSalesbillId (mergedSalesbillId);
        Long mergedSalesbillItemId = idGenerator.nextId ();
        mergedOrdSalesbillItemEntity.setSalesbillItemId (mergedSalesbillItemId);
        return mergedOrdSalesbillItemEntity;
    }

    /**
     * Merges one auto-merge group into a BillItemInfo using the request's price method. The first
     * item seeds the fields, the manager's simple fill step sets the other merged fields, and both
     * amounts are summed before the rule derives quantity, both unit prices and tax. Unlike the
     * joined variant, it aligns the sign of the quantity with the amount and fills both unit
     * prices. It also throws SalesBillValidationException for a zero kept price under save_price.
     * An empty group returns null.
     */
    public BillItemInfo processMergeSimpleSalesBillItemList (List<SalesbillItem> needMergeList, BillMergerRuleDTO billMergeRuleDTO, Integer priceMethod) throws SalesBillValidationException {
        if (CollectionUtils.isEmpty (needMergeList)) {
            return null;
        }
        SalesbillItem newSalesbillItem = new SalesbillItem ();
        SalesbillItem salesbillItem1st = needMergeList.get (0);

        // A single-item group is returned as a plain copy, with no recalculation and no new id.
        if (needMergeList.size () == 1) {
            BillItemInfo mergedOrdSalesbillItemEntity = new BillItemInfo ();
            BeanUtils.copyProperties (salesbillItem1st, mergedOrdSalesbillItemEntity);
            return mergedOrdSalesbillItemEntity;
        }

        BeanUtils.copyProperties (salesbillItem1st, newSalesbillItem);

        List<SalesbillItem> salesbillItemList = Lists.newArrayList ();
        for (SalesbillItem salesbillItem : needMergeList) {
            salesbillItemList.add (salesbillItem);
        }

        // The manager receives the original list and the copy of the first item. Its returned item
        // replaces the working copy before the amounts are overwritten with the sums below.
        newSalesbillItem = SalesbillMergeAndSplitManager.fillMergedSalesbillItemFieldsSimple (needMergeList, newSalesbillItem, priceMethod);

        BigDecimal amountWithTax = salesbillItemList.stream ().map (SalesbillItem::getAmountWithTax).reduce (BigDecimal::add).get ();
        BigDecimal amountWithoutTax = salesbillItemList.stream ().map (SalesbillItem::getAmountWithoutTax).reduce (BigDecimal::add).get ();


        newSalesbillItem.setAmountWithTax (amountWithTax);
        newSalesbillItem.setAmountWithoutTax (amountWithoutTax);

        // A null rule, or one whose value lies outside 1 to 4, falls back to no_quantity_no_Price.
        // The fallback is written into the passed rule object, so later groups of the same request
        // see it too.
        if (null == billMergeRuleDTO.getMergeRule () || billMergeRuleDTO.getMergeRule ().getvalue () > 4 || billMergeRuleDTO.getMergeRule ().getvalue () < 1) {
            logger.info ("billMergerRuleDTO.getMergeRule不合法，设置为无单价无价格");
            billMergeRuleDTO.setMergeRule (MergeRuleEnum.no_quantity_no_Price);
        }
        switch (billMergeRuleDTO.getMergeRule ()) {
            case quantity_add:


                // 数量相加，与不含税金额符号相反时取反
                BigDecimal quantity = salesbillItemList.stream ().map (SalesbillItem::getQuantity).reduce (BigDecimal::add).get ();
                // If the summed quantity and the without-tax amount have opposite signs, their
                // signums add to zero and the quantity is negated. For example, quantity 3 with
                // amount -150 becomes -3, so the unit price stays positive at 50. A zero quantity
                // or a zero amount gives a nonzero sum and is left unchanged.
                if (quantity.signum () + amountWithoutTax.signum () == 0) {
                    quantity = quantity.negate ();
                }

                // Without-tax base: the unit price comes from the without-tax amount and the tax
                // from the amount net of deductions. The with-tax amount and the with-tax unit
                // price follow from these. For example, 150 over 3 gives 50, tax 19.50 at rate
                // 0.13, with-tax 169.50 and a with-tax unit price of 56.5.
                if (PriceMethodTypeEnum.WITHOUT_PRICE.getValue () == priceMethod) {
                    newSalesbillItem.setQuantity (quantity);

                    // 数量为0时单价沿用第一条明细
                    BigDecimal unitPrice = salesbillItem1st.getUnitPrice ();
                    if (quantity.compareTo (BigDecimal.ZERO) != 0) {
                        unitPrice = amountWithoutTax.divide (quantity, 15, 4);
                    }
                    newSalesbillItem.setUnitPrice (unitPrice);

                    BigDecimal totalTaxAmount = newSalesbillItem.getAmountWithoutTax ().subtract (newSalesbillItem.getDeductions ());
                    totalTaxAmount = totalTaxAmount.multiply (newSalesbillItem.getTaxRate ()).setScale (2, 4);

                    logger.info ("价格方式:{} 累加税额:{} 推导计算税额:{} 累加不含税金额: {}", priceMethod, newSalesbillItem.getTaxAmount (), totalTaxAmount, newSalesbillItem.getAmountWithoutTax ());
                    newSalesbillItem.setTaxAmount (totalTaxAmount);

                    //补全含税金额
                    amountWithTax = totalTaxAmount.add (newSalesbillItem.getAmountWithoutTax ());
                    logger.info ("含税金额: {}", amountWithTax);
                    newSalesbillItem.setAmountWithTax (amountWithTax);

                    BigDecimal unitPriceWithTax = salesbillItem1st.getUnitPriceWithTax ();
                    if (quantity.compareTo (BigDecimal.ZERO) != 0) {
                        unitPriceWithTax = amountWithTax.divide (quantity, 15, 4);
                    }
                    newSalesbillItem.setUnitPriceWithTax (unitPriceWithTax);
                    logger.info ("不含税单价:{} 含税单价:{} ", unitPrice, unitPriceWithTax);

                } else {
                    // With-tax base: the with-tax unit price comes first, then the without-tax
                    // amount by dividing by (1 + rate), then the tax as the difference, then the
                    // without-tax unit price from the derived amount. For example, 169.50 over 3
                    // gives 56.5, then 150.00, 19.50 and 50.
                    newSalesbillItem.setQuantity (quantity);

                    // 数量为0时单价沿用第一条明细
                    BigDecimal unitPriceWithTax = salesbillItem1st.getUnitPriceWithTax ();
                    if (quantity.compareTo (BigDecimal.ZERO) != 0) {
                        unitPriceWithTax = amountWithTax.divide (quantity, 15, 4);
                    }
                    newSalesbillItem.setUnitPriceWithTax (unitPriceWithTax);


                    // 补全不含税金额
                    amountWithTax = newSalesbillItem.getAmountWithTax ();
                    BigDecimal tempTaxRate = newSalesbillItem.getTaxRate ().add (BigDecimal.ONE);
                    amountWithoutTax = amountWithTax.divide (tempTaxRate, 2, RoundingMode.HALF_UP);
                    newSalesbillItem.setAmountWithoutTax (amountWithoutTax);

                    // 补全总税额
                    BigDecimal totalTaxAmount = amountWithTax.subtract (amountWithoutTax).setScale (2, 4);
                    newSalesbillItem.setTaxAmount (totalTaxAmount);
                    logger.info ("价格方式:{} 含税总金额:{} 不含税总金额:{} 总税额: {}", priceMethod, amountWithTax, amountWithoutTax, totalTaxAmount);

                    // 补全不含税单价
                    BigDecimal unitPrice = salesbillItem1st.getUnitPrice ();
                    if (quantity.compareTo (BigDecimal.ZERO) != 0) {
                        unitPrice = amountWithoutTax.divide (quantity, 15, 4);
                    }
                    newSalesbillItem.setUnitPrice (unitPrice);

                    logger.info ("不含税单价:{} 含税单价:{} ", unitPrice, unitPriceWithTax);

                }

                break;
            case quantity_merge_To_One:

                //数量 只保留一个数值1

                BigDecimal quantityNew = BigDecimal.ONE;
                // The fixed quantity 1 takes the sign of the without-tax amount. A negative group
                // therefore gets quantity -1 and a positive unit price; -150 / -1 = 150.
                if (quantityNew.signum () + amountWithoutTax.signum () == 0) {
                    quantityNew = quantityNew.negate ();
                }

                if (PriceMethodTypeEnum.WITHOUT_PRICE.getValue () == priceMethod) {
                    newSalesbillItem.setQuantity (quantityNew);

                    //单价合并
                    BigDecimal unitPrice = amountWithoutTax.divide (quantityNew, 15, 4);
                    newSalesbillItem.setUnitPrice (unitPrice);

                    BigDecimal totalTaxAmount = newSalesbillItem.getAmountWithoutTax ().subtract (newSalesbillItem.getDeductions ());
                    totalTaxAmount = totalTaxAmount.multiply (newSalesbillItem.getTaxRate ()).setScale (2, 4);

                    logger.info ("价格方式:{} 累加税额:{} 推导计算税额:{} 累加不含税金额: {}", priceMethod, newSalesbillItem.getTaxAmount (), totalTaxAmount, newSalesbillItem.getAmountWithoutTax ());
                    newSalesbillItem.setTaxAmount (totalTaxAmount);
                    //补全含税金额
                    amountWithTax = totalTaxAmount.add (newSalesbillItem.getAmountWithoutTax ());
                    logger.info ("含税金额: {}", amountWithTax);
                    newSalesbillItem.setAmountWithTax (amountWithTax);

                    // 补全含税单价
                    BigDecimal unitPriceWithTax = amountWithTax.divide (quantityNew, 15, 4);
                    newSalesbillItem.setUnitPriceWithTax (unitPriceWithTax);

                    logger.info ("不含税单价:{} 含税单价:{} ", unitPrice, unitPriceWithTax);

                } else {
                    newSalesbillItem.setQuantity (quantityNew);

                    //单价合并
                    BigDecimal unitPriceWithTax = amountWithTax.divide (quantityNew, 15, 4);
                    newSalesbillItem.setUnitPriceWithTax (unitPriceWithTax);

                    // 补全不含税金额
                    amountWithTax = newSalesbillItem.getAmountWithTax ();
                    BigDecimal tempTaxRate = newSalesbillItem.getTaxRate ().add (BigDecimal.ONE);
                    amountWithoutTax = amountWithTax.divide (tempTaxRate, 2, RoundingMode.HALF_UP);
                    newSalesbillItem.setAmountWithoutTax (amountWithoutTax);

                    // 补全总税额
                    BigDecimal totalTaxAmount = amountWithTax.subtract (amountWithoutTax).setScale (2, 4);
                    newSalesbillItem.setTaxAmount (totalTaxAmount);
                    logger.info ("价格方式:{} 含税总金额:{} 不含税总金额:{} 总税额: {}", priceMethod, amountWithTax, amountWithoutTax, totalTaxAmount);

                    // 补全不含税单价
                    BigDecimal unitPrice = amountWithoutTax.divide (quantityNew, 15, 4);
                    newSalesbillItem.setUnitPrice (unitPrice);
                    logger.info ("不含税单价:{} 含税单价:{} ", unitPrice, unitPriceWithTax);

                }
                break;

            case save_price:

                //表现为保留单价 ，分别按照含税 和 不含税 2个方案处理

                BigDecimal unitPrice = newSalesbillItem.getUnitPrice ();
                BigDecimal unitPriceWithTax = newSalesbillItem.getUnitPriceWithTax ();

                // save_price, without-tax: a zero kept unit price throws
                // SalesBillValidationException, which fails the whole auto merge. Otherwise
                // quantity is the without-tax sum divided by the kept price. The with-tax unit
                // price is recomputed from the derived with-tax amount only when that quantity is
                // nonzero.
                if (PriceMethodTypeEnum.WITHOUT_PRICE.getValue () == priceMethod) {

                    newSalesbillItem.setUnitPrice (unitPrice);
                    BigDecimal quantity1;
                    if (unitPrice.compareTo (BigDecimal.ZERO) == 0) {
                        // 保留单价下，保证不含税单价和数量存在
                        throw new SalesBillValidationException ("保留单价，不含税价格方式下，UnitPrice不能为0");
                    }
                    quantity1 = amountWithoutTax.divide (unitPrice, 15, 4);
                    newSalesbillItem.setQuantity (quantity1);

                    BigDecimal totalTaxAmount = newSalesbillItem.getAmountWithoutTax ().subtract (newSalesbillItem.getDeductions ());
                    totalTaxAmount = totalTaxAmount.multiply (newSalesbillItem.getTaxRate ()).setScale (2, 4);

                    logger.info ("价格方式:{} 累加税额:{} 推导计算税额:{} 累加不含税金额: {}", priceMethod, newSalesbillItem.getTaxAmount (), totalTaxAmount, newSalesbillItem.getAmountWithoutTax ());
                    newSalesbillItem.setTaxAmount (totalTaxAmount);
                    //补全含税金额
                    amountWithTax = totalTaxAmount.add (newSalesbillItem.getAmountWithoutTax ());
                    logger.info ("含税金额: {}", amountWithTax);
                    newSalesbillItem.setAmountWithTax (amountWithTax);

                    if (quantity1.compareTo (BigDecimal.ZERO) != 0) {
                        unitPriceWithTax = amountWithTax.divide (quantity1, 15, 4);
                    }
                    newSalesbillItem.setUnitPriceWithTax (unitPriceWithTax);
                    logger.info ("不含税单价:{} 含税单价:{} ", unitPrice, unitPriceWithTax);

                } else {

                    newSalesbillItem.setUnitPriceWithTax (unitPriceWithTax);
                    BigDecimal quantity1;
                    // save_price, with-tax: the same guard applies to the with-tax unit price, and
                    // quantity is the with-tax sum divided by it; for example, 169.50 / 56.5 = 3.
                    if (unitPriceWithTax.compareTo (BigDecimal.ZERO) == 0) {
                        // 保留单价下，保证含税单价和数量存在
                        throw new SalesBillValidationException ("保留单价，含税价格方式下，unitPriceWithTax不能为0");
                    }

                    quantity1 = amountWithTax.divide (unitPriceWithTax, 15, 4);
                    newSalesbillItem.setQuantity (quantity1);
                    // 补全不含税金额
                    amountWithTax = newSalesbillItem.getAmountWithTax ();
                    BigDecimal tempTaxRate = newSalesbillItem.getTaxRate ().add (BigDecimal.ONE);
                    amountWithoutTax = amountWithTax.divide (tempTaxRate, 2, RoundingMode.HALF_UP);
                    newSalesbillItem.setAmountWithoutTax (amountWithoutTax);

                    // 补全总税额
                    BigDecimal totalTaxAmount = amountWithTax.subtract (amountWithoutTax).setScale (2, 4);
                    newSalesbillItem.setTaxAmount (totalTaxAmount);
                    logger.info ("价格方式:{} 含税总金额:{} 不含税总金额:{} 总税额: {}", priceMethod, amountWithTax, amountWithoutTax, totalTaxAmount);

                    // When the derived quantity is zero, the kept without-tax unit price is
                    // written back unchanged.
                    if (quantity1.compareTo (BigDecimal.ZERO) != 0) {
                        unitPrice = amountWithoutTax.divide (quantity1, 15, 4);
                    }
                    // 需要更新到不含税单价上
                    newSalesbillItem.setUnitPrice (unitPrice);
                    logger.info ("不含税单价:{} 含税单价:{} ", unitPrice, unitPriceWithTax);

                }

                break;
            case no_quantity_no_Price:

                // 清空数量和单价
                newSalesbillItem.setQuantity (BigDecimal.ZERO);
                // Quantity and both prices are zeroed first, and only the amounts and the tax are
                // then derived as in the other rules.
                newSalesbillItem.setUnitPrice (BigDecimal.ZERO);
                newSalesbillItem.setUnitPriceWithTax (BigDecimal.ZERO);

                if (PriceMethodTypeEnum.WITHOUT_PRICE.getValue () == priceMethod) {

                    BigDecimal totalTaxAmount = newSalesbillItem.getAmountWithoutTax ().subtract (newSalesbillItem.getDeductions ());
                    totalTaxAmount = totalTaxAmount.multiply (newSalesbillItem.getTaxRate ()).setScale (2, 4);

                    logger.info ("价格方式:{} 累加税额:{} 推导计算税额:{} 累加不含税金额: {}", priceMethod, newSalesbillItem.getTaxAmount (), totalTaxAmount, newSalesbillItem.getAmountWithoutTax ());
                    newSalesbillItem.setTaxAmount (totalTaxAmount);
                    //补全含税金额
                    amountWithTax = totalTaxAmount.add (newSalesbillItem.getAmountWithoutTax ());
                    logger.info ("含税金额: {}", amountWithTax);
                    newSalesbillItem.setAmountWithTax (amountWithTax);
                    break;
                } else {
                    amountWithTax = newSalesbillItem.getAmountWithTax ();
                    //补全不含税金额
                    BigDecimal tempTaxRate = newSalesbillItem.getTaxRate ().add (BigDecimal.ONE);
                    amountWithoutTax = amountWithTax.divide (tempTaxRate, 2, RoundingMode.HALF_UP);
                    newSalesbillItem.setAmountWithoutTax (amountWithoutTax);
                    BigDecimal totalTaxAmount = amountWithTax.subtract (amountWithoutTax).setScale (2, 4);

                    newSalesbillItem.setTaxAmount (totalTaxAmount);
                    logger.info ("价格方式:{} 含税总金额:{} 不含税总金额:{} 总税额: {}", priceMethod, amountWithTax, amountWithoutTax, totalTaxAmount);

                }

                break;
            default:
                logger.warn ("no match merge rule.");
        }

        BillItemInfo mergedOrdSalesbillItemEntity = new BillItemInfo ();
        // Unlike the joined variant, the bill id is taken from the first item and converted to
        // Long, or stays null when that item has none. A new item id is generated.
        BeanUtils.copyProperties (newSalesbillItem, mergedOrdSalesbillItemEntity);
        // 沿用第一条明细的单据ID
        mergedOrdSalesbillItemEntity.setSalesbillId (null == salesbillItem1st.getSalesbillId () ? null :
                Long.valueOf (salesbillItem1st.getSalesbillId ()));

        Long mergedSalesbillItemId = idGenerator.nextId ();
        mergedOrdSalesbillItemEntity.setSalesbillItemId (mergedSalesbillItemId);
        return mergedOrdSalesbillItemEntity;
    }

    /**
     * Builds a group key as the list of values each property extracts from the item, in property
     * order. Two items fall into one group when these lists compare equal.
     */
    private static List<SalesBillItemSimpleGroupPropertyValue> createGroupingKey (List<IGroupSimpleEnumParent> properties, SalesbillItem joinedResult) {
        return properties.stream ().map (property -> property.toValue (joinedResult)).collect (Collectors.toList ());
    }

    private static List<SalesBillItemGroupPropertyValue> createJoinGroupingKey (List<IGroupEnumParent> properties, SalesBillItemJoinBillMainInfo joinedResult) {
        return properties.stream ().map (property -> property.toValue (joinedResult)).collect (Collectors.toList ());
    }


    /**
     * Writes a merge that has passed validation. With one owning bill it inserts the merged item
     * into that bill and marks the sources deleted. With several bills it refuses bills that have
     * an issued amount, deletes or rewrites each source header, and marks the sources deleted. It
     * then inserts a new header built from the first bill and the merged item, and inserts the
     * merged item under that header. Any failed write throws and rolls the transaction back.
     */
    @Transactional (rollbackFor = Exception.class)
    public Response processMergeBillItem (List<OrdSalesbillEntity> ordSalesbillEntityList,
                                          List<OrdSalesbillItemEntity> sourceOrdSalesbillItemEntityList,
                                          MergeBillItemRequest mergeBillItemRequest,
                                          List<Long> salesBillItemIdList, UserInfo userInfo) {

        //对原单据明细和业务单做一次改动标记更新
        Integer mainModifyMark = 0;
        Integer itemModifyMark = 0;
        // The new header and the new item get modify mark 1 if any source header, or respectively
        // any source item, has a mark above 0, and 0 otherwise. For example, item marks [0, 2]
        // give 1.
        for (OrdSalesbillEntity ordSalesbillEntity : ordSalesbillEntityList) {
            if (null != ordSalesbillEntity.getModifyMark () && ordSalesbillEntity.getModifyMark () > 0) {
                mainModifyMark = 1;
                break;
            }
        }

        for (OrdSalesbillItemEntity itemEntity : sourceOrdSalesbillItemEntityList) {
            if (null != itemEntity.getModifyMark () && itemEntity.getModifyMark () > 0) {
                itemModifyMark = 1;
                break;
            }
        }

        logger.info ("mainModifyMark {} itemModifyMark {}", mainModifyMark, itemModifyMark);
        // 用于日志
        List<BillUpdateOperationBean> billUpdateList = Lists.newArrayList ();

        //生成and批量update明细
        if (ordSalesbillEntityList.size () == 1) {
            // Single bill: the merged row copies the first source item, overlaid with the
            // request's item fields, and stays on that bill.
            OrdSalesbillItemEntity targetBillItem = generatorOrdSalesbillItemEntity (sourceOrdSalesbillItemEntityList.get (0),
                    mergeBillItemRequest.getSalesbillItem (),
                    userInfo);

            targetBillItem.setModifyMark (itemModifyMark);
            // 插入新的单据明细
            if (1 != this.ordSalesbillItemDao.insert (targetBillItem)) {
                throw new RuntimeException ("单据内合并：生成新的单据明细失败!");
            }

            // The conditional status update must touch every source id. Fewer affected rows mean
            // some source changed in the meantime, and the exception undoes the insert above.
            int affected = this.salesbillDbManager.updateOrdSalesbillItemEntityStatusByIds (salesBillItemIdList, SalesBillStatus.NORMAL.value (),
                    SalesBillStatus.DELETED.value ());
            if (affected != salesBillItemIdList.size ()) {
                throw new RuntimeException ("单据内合并：批量更新单据明细失败!");
            }

            // No new header exists here, so history gets null as the target bill and an empty
            // header update list.
            sendMergeOperationLog (userInfo, targetBillItem, sourceOrdSalesbillItemEntityList, null, billUpdateList);
            return Response.ok ("合并成功!");
        }

        // The header check runs before any write on this path, so a refusal returns a failure with
        // nothing changed.
        Response response = checkBillHeaderFields (ordSalesbillEntityList);
        if (Objects.nonNull (response))
            return response;

        //跨业务单合并的处理
        mergeBillItemByHeaders (ordSalesbillEntityList, sourceOrdSalesbillItemEntityList, billUpdateList,
                mergeBillItemRequest.getUserRole (),
                userInfo.getUserId ());

        // Source items are marked deleted only after the headers are handled, because the header
        // step counts NORMAL items. Running it after this update would count fewer items.
        int affected = this.salesbillDbManager.updateOrdSalesbillItemEntityStatusByIds (salesBillItemIdList, SalesBillStatus.NORMAL.value (),
                SalesBillStatus.DELETED.value ());
        if (affected != salesBillItemIdList.size ()) {
            throw new RuntimeException ("跨单据合并：生成新的单据明细失败!");
        }

        // The merged row is built from the first source item; its bill id is replaced below once
        // the new header exists.
        OrdSalesbillItemEntity targetBillItem = generatorOrdSalesbillItemEntity (sourceOrdSalesbillItemEntityList.get (0),
                mergeBillItemRequest.getSalesbillItem (),
                userInfo);

        // Built from all source bills; the header builder truncates the result to 1024 characters.
        String originSalesbillNo = this.salesbillToolsManager.generatorOriginSalesbillNo (ordSalesbillEntityList);

        // The new header copies the first bill and then the merged item's fields.
        OrdSalesbillEntity targetSalesbillEntity = generatorOrdSalesbillEntity (ordSalesbillEntityList.get (0),
                originSalesbillNo,
                targetBillItem, userInfo);

        // 发票类型优先取合并后明细的，否则取第一张单据的
        targetSalesbillEntity.setInvoiceType (
                !StringUtils.isEmpty (targetBillItem.getInvoiceType ()) ? targetBillItem.getInvoiceType ()
                        : ordSalesbillEntityList.get (0).getInvoiceType ());

        // Replaces the default mark that the header builder set.
        targetSalesbillEntity.setModifyMark (mainModifyMark);

        //单据头新建
        if (1 != this.ordSalesbillDao.insert (targetSalesbillEntity)) {
            throw new RuntimeException ("跨单据合并：生成新的单据头信息失败!");
        }


        // The item is linked to the new header before its insert, so it never points at a source
        // bill.
        targetBillItem.setSalesbillId (targetSalesbillEntity.getSalesbillId ());
        targetBillItem.setSalesbillNo (targetSalesbillEntity.getSalesbillNo ());
        targetBillItem.setModifyMark (itemModifyMark);
        if (1 != this.ordSalesbillItemDao.insert (targetBillItem)) {
            throw new RuntimeException ("单据合并：生成新的单据明细失败!");
        }

        sendMergeOperationLog (userInfo, targetBillItem, sourceOrdSalesbillItemEntityList, targetSalesbillEntity, billUpdateList);
        return Response.ok ("合并成功!");

    }

    /**
     * Loads the detail rows the request selects for issuing and returns them only if they stay
     * within the configured cap and all share one seller, purchaser and invoice-type key. The
     * response starts as failed and switches to OK only at the end, so each early return carries
     * just a message.
     */
    @Override

    public PreMergeBillItemDataResponse getPreMergeBillItemDataFromEs (GetPreMergeBillItemDataFromEsRequest getPreMergeBillItemDataFromEsRequest, UserInfo userInfo) {
        PreMergeBillItemDataResponse preMergeBillItemDataResponse = new PreMergeBillItemDataResponse ();
        preMergeBillItemDataResponse.setCode (Response.Fail);

        // 1 AR 2 AP
        GetInvoiceSplitRuleRequest getInvoiceSplitRuleRequest = new GetInvoiceSplitRuleRequest ();
        getInvoiceSplitRuleRequest.setUserRole (getPreMergeBillItemDataFromEsRequest.getUserRole ());
        getInvoiceSplitRuleRequest.setIsAllSelected (getPreMergeBillItemDataFromEsRequest.getIsAllSelected ());
        getInvoiceSplitRuleRequest.setConditions (getPreMergeBillItemDataFromEsRequest.getConditions ());
        getInvoiceSplitRuleRequest.setExcludes (getPreMergeBillItemDataFromEsRequest.getExcludes ());
        getInvoiceSplitRuleRequest.setIncludes (getPreMergeBillItemDataFromEsRequest.getIncludes ());


        if (null == getInvoiceSplitRuleRequest) {
            preMergeBillItemDataResponse.setMessage ("获取单据数据请求不能为空.");
            return preMergeBillItemDataResponse;
        }

        BillSearchModel billSearchModel = this.salesbillToolsManager.convertMakeoutInvoiceRequest2BillSearchModel (getInvoiceSplitRuleRequest);
        logger.debug ("getBillItemInfoFromEs--billSearchModel: {}", JsonUtils.writeObjectToFastJson (billSearchModel));
        BillDetailResponse billDetailResponse = this.billQueryService.getBillListByDetail (billSearchModel);

        // A missing response or result is reported as no data.
        if (null == billDetailResponse || null == billDetailResponse.getResult ()) {
            preMergeBillItemDataResponse.setMessage ("加载待开票单据明细信息为空.");
            return preMergeBillItemDataResponse;
        }
        logger.debug ("billDetailResponse--data--size:{} ", billDetailResponse.getResult ().getTotal ());

        // 限制一次开具的明细数量
        int uploadMaxBillItemCount = this.localConfigMetadataCacheManager.getUploadMaxBillItemCount (billDetailResponse);
        if (billDetailResponse.getResult ().getTotal () > uploadMaxBillItemCount) {
            preMergeBillItemDataResponse.setMessage ("一次开具明细数量不能超过" + uploadMaxBillItemCount + "条.");
            return preMergeBillItemDataResponse;
        }

        List<OrdSalesbillDetailVO> ordSalesbillDetailVOList = billDetailResponse.getResult ().getList ();

        // 校验购销方及发票类型信息一致
        if (ordSalesbillDetailVOList.stream ().map (ordSalesbillDetailVO ->
                SalesbillMergeAndSplitManager.getSellerPurchaseInfoKey (ordSalesbillDetailVO)
        ).distinct ().count () > 1) {
            // Reached when getSellerPurchaseInfoKey yields more than one distinct key across the
            // rows.
            preMergeBillItemDataResponse.setMessage ("购、销方或发票类型信息不一致..");
            return preMergeBillItemDataResponse;
        }

        preMergeBillItemDataResponse.setResult (billDetailResponse.getResult ().getList ());
        preMergeBillItemDataResponse.setCode (Response.OK);
        preMergeBillItemDataResponse.setMessage ("获取成功.");
        return preMergeBillItemDataResponse;
    }

    /**
     * Returns a failure naming the first bill whose already-issued amount without tax is above
     * zero, or null when every bill may be merged. The caller treats null as success.
     */
    private Response checkBillHeaderFields (List<OrdSalesbillEntity> ordSalesbillEntityList) {
        // 已开金额大于0的单据不允许合并
        for (OrdSalesbillEntity ordSalesbillEntity : ordSalesbillEntityList) {
            if (ordSalesbillEntity.getAlreadyMakeAmountWithoutTax ().compareTo (BigDecimal.ZERO) > 0) {
                return Response.failed (String.format ("单据【%s】的已开金额大于0.", ordSalesbillEntity.getSalesbillNo ()));
            }
        }

        return null;
    }

    /**
     * Handles each source bill of a merge across bills. The header is marked deleted when the
     * merge takes all of its NORMAL items; otherwise it is written back with old and new amounts
     * recorded for history. Entries are added to billUpdateList for the merge log.
     */
    private void mergeBillItemByHeaders (List<OrdSalesbillEntity> ordSalesbillEntityList,
                                         List<OrdSalesbillItemEntity> ordSalesbillItemEntityList,
                                         List<BillUpdateOperationBean> billUpdateList,
                                         Integer userRole,
                                         Long updateUser) {

        // toMap needs unique bill ids; a repeated id would make it throw IllegalStateException.
        Map<Long, OrdSalesbillEntity> ordSalesbillEntityMap =
                ordSalesbillEntityList.stream ().collect (Collectors.toMap (OrdSalesbillEntity::getSalesbillId,
                        item -> item));

        // Groups the merged items by their bill, so each bill is handled once.
        Map<Long, List<OrdSalesbillItemEntity>> itemEntityMap =
                ordSalesbillItemEntityList.stream ().collect (Collectors.groupingBy (OrdSalesbillItemEntity::getSalesbillId));

        for (Map.Entry<Long, List<OrdSalesbillItemEntity>> entry : itemEntityMap.entrySet ()) {

            Long salesBillId = entry.getKey ();
            List<OrdSalesbillItemEntity> itemEntityList = entry.getValue ();

            //获取单据内全部未删除的单据明细
            OrdSalesbillItemExample ordSalesbillItemExample = new OrdSalesbillItemExample ();
            OrdSalesbillItemExample.Criteria criteria = ordSalesbillItemExample.createCriteria ();
            criteria.andSalesbillIdEqualTo (salesBillId);
            criteria.andStatusEqualTo (BillItemStatus.NORMAL.value ());
            List<OrdSalesbillItemEntity> allOrdSalesbillItemEntityList =
                    this.ordSalesbillItemDao.selectByExample (ordSalesbillItemExample);
            // If every NORMAL item of the bill is being merged, for example 3 of 3, the header
            // itself is marked deleted. With 2 of 3 the header stays and its amounts are
            // recalculated.
            if (allOrdSalesbillItemEntityList.size () == itemEntityList.size ()) {
                // Role 1 passes the AR label, and any other role value passes AP.
                this.salesbillDbManager.deleteOrdSalesbillEntityStatusByIds (Lists.newArrayList (salesBillId),
                        SalesBillStatus.NORMAL.value (),
                        SalesBillStatus.DELETED.value (), 0L, (userRole == 1 ? "AR" : "AP"), updateUser);

                // Records the NORMAL-to-DELETED status change of the header in the history update
                // list.
                this.salesbillToolsManager.setBillStatusFieldList (salesBillId, BillHistoryActionType.UPDATE,
                        String.valueOf (SalesBillStatus.NORMAL.value ()),
                        String.valueOf (SalesBillStatus.DELETED.value ()), billUpdateList);

            } else {
                OrdSalesbillEntity ordSalesbillEntity = ordSalesbillEntityMap.get (salesBillId);
                // 先作一份copy,更新之前的
                OrdSalesbillEntity oldOrdSalesbillEntity = new OrdSalesbillEntity ();
                BeanUtils.copyProperties (ordSalesbillEntity, oldOrdSalesbillEntity);
                // calcAmountBySalesbillItemEntitiyList receives the merged items and the live
                // header. The header is then written back in full by updateByExample, which
                // matches only while the header is still NORMAL. The returned fields and the copy
                // taken before the update feed the history list.
                BigDecimal[] fields =
                        this.salesbillToolsManager.calcAmountBySalesbillItemEntitiyList (itemEntityList, ordSalesbillEntity);

                OrdSalesbillExample ordSalesbillExample = new OrdSalesbillExample ();
                OrdSalesbillExample.Criteria criteria1 = ordSalesbillExample.createCriteria ();
                criteria1.andSalesbillIdEqualTo (ordSalesbillEntity.getSalesbillId ());
                criteria1.andStatusEqualTo (BillItemStatus.NORMAL.value ());
                int affected = this.ordSalesbillDao.updateByExample (ordSalesbillEntity, ordSalesbillExample);
                // Any count other than one means the header changed in the meantime; the exception
                // rolls back the whole merge.
                if (affected != 1) {
                    throw new RuntimeException ("跨单据合并：单据失败.");
                }
                this.salesbillToolsManager.fillBillUpdateOperationBeanList (fields, salesBillId, billUpdateList, oldOrdSalesbillEntity);
            }

        }

    }

    /**
     * Builds an unsaved merged item row: a copy of the source row overlaid with the request item's
     * fields. It sets a new id, the source's bill id, current times, the caller as creator and
     * updater, NORMAL status and MERGE origin. The caller sets the modify mark and may move the
     * row to another bill.
     */
    private OrdSalesbillItemEntity generatorOrdSalesbillItemEntity (OrdSalesbillItemEntity srcOrdSalesbillItemEntity,
                                                                    SalesbillItem salesbillItem,
                                                                    UserInfo userInfo) {
        OrdSalesbillItemEntity targetBillItem = new OrdSalesbillItemEntity ();
        CommonTools.copyProperties (srcOrdSalesbillItemEntity, targetBillItem);
        CommonTools.copyPropertiesIgnoreNull (salesbillItem, targetBillItem);

        targetBillItem.setSalesbillItemId (this.idGenerator.nextId ());
        targetBillItem.setSalesbillId (srcOrdSalesbillItemEntity.getSalesbillId ());
        targetBillItem.setCreateTime (new Date ());
        targetBillItem.setCreateUser (userInfo.getUserId ());
        targetBillItem.setUpdateTime (new Date ());
        targetBillItem.setUpdateUser (userInfo.getUserId ());
        targetBillItem.setStatus (BillItemStatus.NORMAL.value ());
        targetBillItem.setOrigin (BillItemOrigin.MERGE.value ());
        return targetBillItem;
    }

    /**
     * Builds an unsaved header for a merge across bills from the first source header and the
     * merged item. The item's fields are copied over the header's, so fields the two share take
     * the merged values. The ext fields and the remark are then put back from the source header.
     */
    private OrdSalesbillEntity generatorOrdSalesbillEntity (OrdSalesbillEntity srcOrdSalesbillEntity,
                                                            String originSalesbillNo,
                                                            OrdSalesbillItemEntity srcOrdSalesbillItemEntity,
                                                            UserInfo userInfo) {
        OrdSalesbillEntity targetOrdSalesbillEntity = new OrdSalesbillEntity ();
        CommonTools.copyProperties (srcOrdSalesbillEntity, targetOrdSalesbillEntity);
        CommonTools.copyProperties (srcOrdSalesbillItemEntity, targetOrdSalesbillEntity);
        getExtBack (srcOrdSalesbillEntity, targetOrdSalesbillEntity);
        // The origin amount follows the price method: the with-tax amount for the with-tax method,
        // otherwise the without-tax amount.
        if (PriceMethodTypeEnum.WITH_PRICE.getValue () == (targetOrdSalesbillEntity.getPriceMethod ())) {
            targetOrdSalesbillEntity.setOriginAmount (targetOrdSalesbillEntity.getAmountWithTax ());
        } else {
            targetOrdSalesbillEntity.setOriginAmount (targetOrdSalesbillEntity.getAmountWithoutTax ());

        }
        targetOrdSalesbillEntity.setRemark (srcOrdSalesbillEntity.getRemark ());


        // Both the id and the bill number come from the id generator; the bill number is the text
        // of a second generated id.
        targetOrdSalesbillEntity.setSalesbillId (this.idGenerator.nextId ());
        targetOrdSalesbillEntity.setSalesbillNo (String.valueOf (this.idGenerator.nextId ()));
        targetOrdSalesbillEntity.setCreateTime (new Date ());
        targetOrdSalesbillEntity.setCreateUser (userInfo.getUserId ());
        targetOrdSalesbillEntity.setUpdateTime (new Date ());
        targetOrdSalesbillEntity.setUpdateUser (userInfo.getUserId ());
        targetOrdSalesbillEntity.setSysOrgId (srcOrdSalesbillEntity.getSysOrgId ());


        // 源单号最长1024，超出部分截掉
        if (originSalesbillNo.length () > 1024) {

            originSalesbillNo = org.apache.commons.lang3.StringUtils.substring (originSalesbillNo, 0, 1024);
        }
        targetOrdSalesbillEntity.setOriginSalesbillNo (originSalesbillNo);

        // 折扣及预付金额合计
        BigDecimal discountWithTaxTotal =
                srcOrdSalesbillItemEntity.getOutterDiscountWithTax ()
                        .add (srcOrdSalesbillItemEntity.getInnerDiscountWithTax ())
                        .add (srcOrdSalesbillItemEntity.getOutterPrepayAmountWithTax ())
                        .add (srcOrdSalesbillItemEntity.getInnerPrepayAmountWithTax ());
        BigDecimal discountWithoutTaxTotal =
                srcOrdSalesbillItemEntity.getOutterDiscountWithoutTax ()
                        .add (srcOrdSalesbillItemEntity.getInnerDiscountWithoutTax ())
                        .add (srcOrdSalesbillItemEntity.getOutterPrepayAmountWithoutTax ())
                        .add (srcOrdSalesbillItemEntity.getInnerPrepayAmountWithoutTax ());
        // 此处为税额，不是税率
        BigDecimal discountTaxAmountTotal =
                srcOrdSalesbillItemEntity.getOutterDiscountTax ()
                        .add (srcOrdSalesbillItemEntity.getInnerDiscountTax ())
                        .add (srcOrdSalesbillItemEntity.getOutterPrepayAmountTax ())
                        .add (srcOrdSalesbillItemEntity.getInnerPrepayAmountTax ());

        // Each total adds the four Outter/Inner discount and prepay parts of the merged item;
        // with-tax parts 10, 5, 0 and 0 give 15. A null part throws on add.
        targetOrdSalesbillEntity.setDiscountWithTaxTotal (discountWithTaxTotal);
        targetOrdSalesbillEntity.setDiscountWithoutTaxTotal (discountWithoutTaxTotal);
        targetOrdSalesbillEntity.setDiscountTaxAmountTotal (discountTaxAmountTotal);

        Integer modifyMark = targetOrdSalesbillEntity.getModifyMark ();

        // A missing mark defaults to 0; processMergeBillItem sets the mark again after this method
        // returns.
        if (null == modifyMark) {
            targetOrdSalesbillEntity.setModifyMark (0);
        }
        return targetOrdSalesbillEntity;
    }

    /**
     * Copies ext1 through ext25 from the source header onto the target, overwriting any values the
     * item copy brought in.
     */
    private void getExtBack (OrdSalesbillEntity srcOrdSalesbillEntity, OrdSalesbillEntity targetOrdSalesbillEntity) {
        targetOrdSalesbillEntity.setExt1 (srcOrdSalesbillEntity.getExt1 ());
        targetOrdSalesbillEntity.setExt2 (srcOrdSalesbillEntity.getExt2 ());
        targetOrdSalesbillEntity.setExt3 (srcOrdSalesbillEntity.getExt3 ());
        targetOrdSalesbillEntity.setExt4 (srcOrdSalesbillEntity.getExt4 ());
        targetOrdSalesbillEntity.setExt5 (srcOrdSalesbillEntity.getExt5 ());

        targetOrdSalesbillEntity.setExt6 (srcOrdSalesbillEntity.getExt6 ());
        targetOrdSalesbillEntity.setExt7 (srcOrdSalesbillEntity.getExt7 ());
        targetOrdSalesbillEntity.setExt8 (srcOrdSalesbillEntity.getExt8 ());
        targetOrdSalesbillEntity.setExt9 (srcOrdSalesbillEntity.getExt9 ());
        targetOrdSalesbillEntity.setExt10 (srcOrdSalesbillEntity.getExt10 ());

        targetOrdSalesbillEntity.setExt11 (srcOrdSalesbillEntity.getExt11 ());
        targetOrdSalesbillEntity.setExt12 (srcOrdSalesbillEntity.getExt12 ());
        targetOrdSalesbillEntity.setExt13 (srcOrdSalesbillEntity.getExt13 ());
        targetOrdSalesbillEntity.setExt14 (srcOrdSalesbillEntity.getExt14 ());
        targetOrdSalesbillEntity.setExt15 (srcOrdSalesbillEntity.getExt15 ());

        targetOrdSalesbillEntity.setExt16 (srcOrdSalesbillEntity.getExt16 ());
        targetOrdSalesbillEntity.setExt17 (srcOrdSalesbillEntity.getExt17 ());
        targetOrdSalesbillEntity.setExt18 (srcOrdSalesbillEntity.getExt18 ());
        targetOrdSalesbillEntity.setExt19 (srcOrdSalesbillEntity.getExt19 ());
        targetOrdSalesbillEntity.setExt20 (srcOrdSalesbillEntity.getExt20 ());

        targetOrdSalesbillEntity.setExt21 (srcOrdSalesbillEntity.getExt21 ());
        targetOrdSalesbillEntity.setExt22 (srcOrdSalesbillEntity.getExt22 ());
        targetOrdSalesbillEntity.setExt23 (srcOrdSalesbillEntity.getExt23 ());
        targetOrdSalesbillEntity.setExt24 (srcOrdSalesbillEntity.getExt24 ());
        targetOrdSalesbillEntity.setExt25 (srcOrdSalesbillEntity.getExt25 ());
    }

    /**
     * Records a SPLIT history entry with the new rows as targets and the source row as the only
     * source. It first rescales the in-memory amounts to 2 decimals half-up, for example 33.333 to
     * 33.33. The rows are already written, so only the history sees the rounded values. A history
     * failure is logged and not rethrown, so the split still commits.
     */
    private void sendSplitOperationLog (List<OrdSalesbillItemEntity> targetBillItemList,
                                        OrdSalesbillItemEntity sourceOrdSalesbillItemEntity,
                                        UserInfo userInfo) {

        if (! CollectionUtils.isEmpty (targetBillItemList)) {
            targetBillItemList.forEach (ordSalesbillItemEntity -> {
                ordSalesbillItemEntity.setAmountWithTax (ordSalesbillItemEntity.getAmountWithTax ().setScale (
                        2, 4));
                ordSalesbillItemEntity.setAmountWithoutTax (ordSalesbillItemEntity.getAmountWithoutTax ().setScale (
                        2, 4));
            });
        }

        if (null != sourceOrdSalesbillItemEntity) {

            sourceOrdSalesbillItemEntity.setAmountWithTax (
                    sourceOrdSalesbillItemEntity.getAmountWithTax ().setScale (2, 4));

            sourceOrdSalesbillItemEntity.setAmountWithoutTax (
                    sourceOrdSalesbillItemEntity.getAmountWithoutTax ().setScale (2, 4));
        }
        SplitAndMergeHistoryOperationBean splitAndMergeHistoryOperationBean = new SplitAndMergeHistoryOperationBean ();
        splitAndMergeHistoryOperationBean.setBillItemOperation (BillOperationType.SPLIT);
        splitAndMergeHistoryOperationBean.setTargetList (targetBillItemList);
        splitAndMergeHistoryOperationBean.setSourceList (Lists.newArrayList (sourceOrdSalesbillItemEntity));
        splitAndMergeHistoryOperationBean.setUserId (userInfo.getUserId ());
        try {
            this.splitMergeHistoryComponent.billHitoryOper (splitAndMergeHistoryOperationBean, userInfo);
        } catch (Exception e) {
            logger.warn ("==================sendSplitOperationLog 接口拆分日志插入异常!===================");
            logger.error ("sendSplitOperationLog 接口拆分日志插入异常", e);
            e.printStackTrace ();
        }
    }


    /**
     * Records a MERGE history entry with the merged row as target, the source rows, the new header
     * (null for a single-bill merge) and the collected header updates. Unlike the split log it
     * does not catch exceptions, so a history failure propagates out of processMergeBillItem.
     */
    private void sendMergeOperationLog (UserInfo userInfo,
                                        OrdSalesbillItemEntity targetOrdSalesbillItemEntity,
                                        List<OrdSalesbillItemEntity> sourceList,
                                        OrdSalesbillEntity targetBill, List<BillUpdateOperationBean> billUpdateList) {

        SplitAndMergeHistoryOperationBean splitAndMergeHistoryOperationBean =
                new SplitAndMergeHistoryOperationBean ();
        splitAndMergeHistoryOperationBean.setBillItemOperation (BillOperationType.MERGE);
        splitAndMergeHistoryOperationBean.setTargetList (Lists.newArrayList (targetOrdSalesbillItemEntity));
        splitAndMergeHistoryOperationBean.setSourceList (sourceList);
        splitAndMergeHistoryOperationBean.setBillTarge (targetBill);
        splitAndMergeHistoryOperationBean.setBillUpdateList (billUpdateList);
        splitAndMergeHistoryOperationBean.setUserId (userInfo.getUserId ());

        this.splitMergeHistoryComponent.billHitoryOper (splitAndMergeHistoryOperationBean, userInfo);
    }

}
