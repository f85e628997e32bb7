/*
 * Applies user-driven batch edits to sales bills and their line items, plus a few narrower update
 * entry points called by other systems. updateBatch finds the target rows through
 * BillQueryService, then hands them to updateBillMainMessages for ordinary fields or to
 * updateBillExtMessages for ext fields. Both paths validate the changed fields against per-group
 * field metadata before writing. Tax-rate edits go through validateAndFillParams and
 * updateTaxRate, which keep running bill totals in a per-bill map that is written only after every
 * row has passed validation. After the writes, a change history is built on an async executor from
 * the same request and entity objects.
 */
package com.calnelor.phoenix.bill.core.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.calnelor.phoenix.bill.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.cache.invoice.LocalInvoiceCacheManager;
import com.calnelor.phoenix.bill.cache.taxcode.LocalTaxCodeCacheManager;
import com.calnelor.phoenix.bill.cache.ucenter.LocalUcenterExternalCacheManager;
import com.calnelor.phoenix.bill.client.configmetadata.ConfigMetaDataClient;
import com.calnelor.phoenix.bill.client.enums.BillUpdateType;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.UpdatePreInvoiceClient;
import com.calnelor.phoenix.bill.client.model.BillDetailResponse;
import com.calnelor.phoenix.bill.client.model.BillExtUpdateModel;
import com.calnelor.phoenix.bill.client.model.BillItem;
import com.calnelor.phoenix.bill.client.model.BillItemUpdateModel;
import com.calnelor.phoenix.bill.client.model.BillMain;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.BillSyncLogisticsRequest;
import com.calnelor.phoenix.bill.client.model.BillUpdateAutoSplitLogRequest;
import com.calnelor.phoenix.bill.client.model.BillUpdateExtRequest;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.splitconfig.SplitConfigClient;
import com.calnelor.phoenix.bill.component.BillUpdateOperationBean;
import com.calnelor.phoenix.bill.component.SplitAndMergeHistoryOperationBean;
import com.calnelor.phoenix.bill.component.SplitMergeHistoryComponent;
import com.calnelor.phoenix.bill.configuration.CommonTaxRateConfig;
import com.calnelor.phoenix.bill.configuration.threadpool.TaskExecutePool;
import com.calnelor.phoenix.bill.constant.enums.BillFieldName;
import com.calnelor.phoenix.bill.constant.enums.BillHistoryActionType;
import com.calnelor.phoenix.bill.constant.enums.BillHistoryTargetType;
import com.calnelor.phoenix.bill.constant.enums.BillOperationType;
import com.calnelor.phoenix.bill.constant.enums.CooperateModifyStatus;
import com.calnelor.phoenix.bill.constant.enums.InvoiceType;
import com.calnelor.phoenix.bill.constant.enums.ModifyMarkEnum;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.constant.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.core.impl.domain.UpdateBillAmountInfo;
import com.calnelor.phoenix.bill.core.impl.update.UpdateBillTools;
import com.calnelor.phoenix.bill.core.service.BillQueryService;
import com.calnelor.phoenix.bill.core.service.BillUpdateService;
import com.calnelor.phoenix.bill.core.service.BillValidateService;
import com.calnelor.phoenix.bill.core.service.CooperationService;
import com.calnelor.phoenix.bill.core.tools.BillSearchTools;
import com.calnelor.phoenix.bill.core.vo.BillMainAmountModel;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillAutoSplitLogDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillItemDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillExtDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillItemExtDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoSplitLogEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoSplitLogExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.sellerconfigext.SysConfigExtBean;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.phoenix.bill.core.utils.ReflectUtil;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.enums.Operator;
import com.calnelor.phoenix.taxcode.client.model.GoodsDetailReponse;
import com.calnelor.phoenix.taxcode.client.model.GoodsModel;
import com.calnelor.phoenix.taxcode.client.model.TaxConvertCodeModel;
import com.calnelor.phoenix.taxcode.client.model.TaxNationalCode;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.seller.config.client.constant.ObjCodeEnum;
import com.calnelor.seller.config.client.model.MsBusinessObjMetadataBean;
import com.calnelor.seller.invoice.client.model.InvoiceExtUpdateModel;
import com.calnelor.seller.invoice.client.model.InvoiceUpdateExtRequest;
import com.calnelor.seller.invoice.client.model.MsQueryInvoiceResponse;
import com.calnelor.seller.invoice.client.model.update.FieldAndValue;
import com.calnelor.seller.invoice.client.model.update.UpdatePreInvoiceAndInvoiceExtFieldsRequest;
import com.calnelor.ucenter.external.client.model.OrgModel;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatframework.v2.common.errors.BizRuntimeException;
import com.calnelor.xplatframework.v2.common.utils.XBeanUtil;
import com.calnelor.xplatmq.rabbit.RabbitmqService;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.elasticsearch.common.Strings;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cglib.beans.BeanMap;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * Spring service bean with field-injected dependencies; the only object it shares under a lock is
 * the FORMAT date formatter.
 */
@Service
public class BillUpdateServiceImpl implements BillUpdateService {

    private Logger logger = LoggerFactory.getLogger(BillUpdateServiceImpl.class);

    @Autowired
    OrdSalesbillDao ordSalesbillDao;

    @Autowired
    OrdSalesbillExtDao ordSalesbillExtDao;

    @Autowired
    OrdSalesbillItemDao ordSalesbillItemDao;

    @Autowired
    private BillValidateService billValidateService;

    @Autowired
    LocalConfigMetadataCacheManager localConfigMetadataCacheManager;

    @Autowired
    BillQueryService billQueryService;

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    SplitMergeHistoryComponent splitMergeHistoryComponent;

    @Autowired
    private SplitConfigClient splitConfigClient;

    @Autowired
    OrdSalesbillItemExtDao ordSalesbillItemExtDao;

    @Autowired
    CooperationService cooperationService;

    @Autowired
    LocalTaxCodeCacheManager localTaxCodeCacheManager;

    /**
     * Provides the thread pool on which each batch update writes its change history, after the
     * database writes of the same call.
     */
    @Autowired
    TaskExecutePool taskExecutePool;

    @Autowired
    LocalUcenterExternalCacheManager localUcenterExternalCacheManager;

    @Autowired
    CommonTaxRateConfig commonTaxRateConfig;

    @Autowired
    ConfigMetaDataClient configMetaDataClient;

    @Autowired
    UpdatePreInvoiceClient updatePreInvoiceClient;

    @Autowired
    RabbitmqService rabbitmqService;

    /**
     * Cached invoice lookup used to check an original invoice code and number against the draw
     * date and invoice type the user enters.
     */
    @Autowired
    private LocalInvoiceCacheManager localInvoiceCacheManager;

    @Autowired
    OrdSalesbillAutoSplitLogDao ordSalesbillAutoSplitLogDao;

    /**
     * Helper that formats amounts, narrows the fields to check for single-row edits, and fills
     * price and quantity when the tax rate isn't being changed.
     */
    @Autowired
    UpdateBillTools updateBillTools;

    /**
     * Logistics status values; syncLogisticsInformation accepts only this one and Transporting,
     * and each selects a different upload-flag transition.
     */
    private static final int ToTransport = 1;

    private static final int Transporting = 3;

    /**
     * One family of invoice type codes; validateAndFillBillInvoiceCodeNo refuses an original
     * invoice type from this set when the bill's own type is in specialInvoiceset, and the
     * reverse.
     */
    private static final HashSet commonInvoiceset = Sets.newHashSet(new String[]{"c", "ce"});

    /**
     * Counterpart family to commonInvoiceset, used in the same cross-family check.
     */
    private static final HashSet specialInvoiceset = Sets.newHashSet(new String[]{"s", "se"});

    /**
     * SimpleDateFormat keeps internal state and isn't thread-safe, so every use in this class
     * synchronizes on this instance; it formats in the JVM default time zone.
     */
    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyyMMdd");

    private static final String[] buleAllowTaxRate = {"0.13","0.09","0.06","0.05","0.03","0.00"};

    private static final String[] redallowTaxRate = {"0.17","0.16","0.13","0.11","0.10","0.09","0.06","0.05","0.03","0.00"};

    /**
     * 批量更新
     *
     * @param billItemUpdateModel
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class,propagation = Propagation.REQUIRED)
    public Response updateBatch(BillItemUpdateModel billItemUpdateModel) {

        // Entry point for a batch edit: it checks the update type, resolves the matching rows
        // through the bill search, and dispatches on type. Every failure before the dispatch
        // returns before any database write. The transaction rolls back only when an exception
        // escapes, as when the remote call in updateBillExtMessages fails.
        logger.info("批量执行请求参数: {}", JsonUtils.writeObjectToFastJson(billItemUpdateModel));
        Integer billUpdateType = billItemUpdateModel.getBillUpdateType();
        if(billUpdateType == null) {
            return Response.failed("没有指定更新类型！");
        }
        // Accepts only values defined in BillUpdateType; null was already rejected, so the
        // contains check never sees it.
        List<Integer> updateTypes = Arrays.stream(BillUpdateType.values()).map(item -> item.value()).collect(Collectors.toList());
        if(!updateTypes.contains(billUpdateType)) {
            return Response.failed("指定的更新类型不正确！");
        }


        /* 获取总单和明细的更新内容*/
        BillMain updateBillItems = billItemUpdateModel.getUpdateBillItems();
        BillItem updateDetailItems = billItemUpdateModel.getUpdateDetailItems();

        // The formatted detail object is the one the non-blank field scan below inspects.
        updateDetailItems = updateBillTools.formartAmt(updateDetailItems);

        /*获取非空的更新字段*/
        Set<String> checkBillSet = ReflectUtil.getNotBlankFieldsInfo(updateBillItems);
        // The two sets hold the names of the fields the caller filled, and they drive every later
        // decision; for example, whether 'taxRate' is present selects the tax recalculation path.
        Set<String> checkBillDetailSet = ReflectUtil.getNotBlankFieldsInfo(updateDetailItems);

       logger.info("checkBillSet:{}, checkBillDetailSet:{}, billItemUpdateModel:{}",
               JsonUtils.writeObjectToFastJson(checkBillSet),JsonUtils.writeObjectToFastJson(checkBillDetailSet),
               JsonUtils.writeObjectToFastJson(billItemUpdateModel));
        // A request that fills no field on either the bill or the detail is refused before any
        // search.
        if (checkBillSet.isEmpty() && checkBillDetailSet.isEmpty()) {
            return Response.failed("修改的内容为空 ！！");
        }
        /*初始化查询条件*/
        BillSearchModel billSearchModel = new BillSearchModel();
        // Translates the request's selection (filter groups plus explicit include or exclude
        // lists) into a search model, and adds a filter that limits results to the caller's
        // organisations.
        convertMakeoutInvoiceRequest2BillSearchModel(billItemUpdateModel, billSearchModel);
        billSearchModel.setPageSize(100); // 先查100条,如果数量太多,后面再分页
        BillDetailResponse response;

        /*查询出结果*/
        response = billQueryService.getBillListByDetail(billSearchModel);

        // Code 0 from the search signals an error and any other code is treated as success; a
        // total of zero means nothing matched the selection.
        if (response.getCode() == 0) {
            return Response.failed("查询出现错误！");
        } else if (response.getResult().getTotal() == 0) {
            return Response.failed("未匹配到数据！");
        }

        List<OrdSalesbillDetailVO> ordSalesbillDetailVOList = response.getResult().getList();
        long total = response.getResult().getTotal();
        //分页查询
        if(total > 100){
           // The first call returned page 1 with up to 100 rows, and the loop fetches pages 2
           // through total/100 + 1. For a total of 250, totalPage is 2, so pages 2 and 3 add 100
           // and 50 rows. A page whose code isn't 1 adds no rows.
           long totalPage =  total / 100 ;
           for(int pageNo = 2; pageNo <= totalPage + 1 ; pageNo ++){
               billSearchModel.setPageNo(pageNo);
               BillDetailResponse pageResponse = billQueryService.getBillListByDetail(billSearchModel);
               if(pageResponse.getCode() == 1){
                   ordSalesbillDetailVOList.addAll(pageResponse.getResult().getList());
               }

           }
        }
        // Selections of more than 10000 rows are refused; the count is taken from the first
        // response's total.
        if (response.getResult().getTotal() > 10000) {
            return Response.failed("一次修改明细数量" + response.getResult().getTotal() + "条，超过" + 10000 + "条");
        }
        /*如果是单条数据的话*/
        if (ordSalesbillDetailVOList.size() == 1) {
            // With exactly one row, updateBillTools recomputes both field sets against that row's
            // current values, so the metadata checks further on see the adjusted sets.
            OrdSalesbillDetailVO ordSalesbillDetailVO = ordSalesbillDetailVOList.get(0);
            /*重新确定需要校验的字段*/
            checkBillDetailSet = updateBillTools.getCheckBillDetailSet(ordSalesbillDetailVO,updateDetailItems,checkBillDetailSet);
            checkBillSet = updateBillTools.getCheckBillSet(ordSalesbillDetailVO,updateBillItems,checkBillSet);
            logger.info("checkBillDetailSet:{}, checkBillSet:{}",JsonUtils.writeObjectToFastJson(checkBillDetailSet), JsonUtils.writeObjectToFastJson(checkBillSet));
        }

        // MAIN edits ordinary columns and may recalculate amounts; EXT edits only fields named ext
        // followed by digits. Any other defined type falls through to a success response without
        // writing anything.
        if (billUpdateType.intValue() == BillUpdateType.MAIN.value()) {
            return updateBillMainMessages(billItemUpdateModel, checkBillSet, checkBillDetailSet, ordSalesbillDetailVOList);
        } else if (billUpdateType.intValue() == BillUpdateType.EXT.value()) {
            return updateBillExtMessages(billItemUpdateModel, checkBillSet, checkBillDetailSet, ordSalesbillDetailVOList);
        }

        return Response.ok("批量更新成功");
    }

    /**
     * Applies ordinary bill and detail edits in three phases. First it normalises the request
     * (goods lookup, tax code checks). Then it validates every row and fills one detail entity per
     * row without writing. Finally it writes recalculated bill totals, bill fields, the
     * cooperation status and the details. A failed Response returned before the writes leaves the
     * database untouched. The seller configuration comes from the first row; the buyer-seller
     * check ensures every row shares that seller tax number and purchaser name.
     */
    private Response updateBillMainMessages(BillItemUpdateModel billItemUpdateModel, Set<String> checkBillSet, Set<String> checkBillDetailSet, List<OrdSalesbillDetailVO> ordSalesbillDetailVOList) {

        /* 明细更新字段和总单更新字段 */
        BillMain updateBillItems = billItemUpdateModel.getUpdateBillItems();
        BillItem updateDetailItems = billItemUpdateModel.getUpdateDetailItems();

        // priceMethod is stored as a string, and parseInt throws NumberFormatException on null or
        // non-numeric text. The value picks which unit price field applies when the tax rate
        // changes.
        Integer originpriceMethod = Integer.parseInt(ordSalesbillDetailVOList.get(0).getOrdSalesbillVO().getPriceMethod());

        // billIdSet collects bills that only need their requested fields written;
        // billIdWithModifySet collects bills that must also be marked as cooperatively modified.
        HashSet<Long> billIdSet = new HashSet<>();
        HashSet<Long> billIdWithModifySet = new HashSet<>();
        HashSet<Long> updateTaxRateSet = new HashSet<>();


        //将goodsId转为国家编码
        if (!CommonTools.isEmpty(billItemUpdateModel.getUpdateDetailItems().getGoodsId())) {
            // When a goods record is chosen, convertToRealGoods rewrites the request's detail
            // fields from that record and clears goodsId, so both field sets are rebuilt from the
            // rewritten objects.
            convertToRealGoods(billItemUpdateModel, originpriceMethod);
            logger.info("查询商品:{}", JsonUtils.writeObjectToFastJson(billItemUpdateModel));
            /*重新确定更新字段*/
            updateBillItems = billItemUpdateModel.getUpdateBillItems();
            updateDetailItems = billItemUpdateModel.getUpdateDetailItems();
            checkBillSet = ReflectUtil.getNotBlankFieldsInfo(updateBillItems);
            checkBillDetailSet = ReflectUtil.getNotBlankFieldsInfo(updateDetailItems);
            // A tax code taken from the goods record is looked up again only to fill its version
            // and short name; an unknown code is let through here, unlike in the manual path
            // below.
            if (checkBillDetailSet.contains("taxRate")) {
                String goodsTaxNo = updateDetailItems.getGoodsTaxNo();
                if (!CommonTools.isEmpty(goodsTaxNo)) {
                    TaxNationalCode taxNationalCode = localTaxCodeCacheManager.getNationalTaxCode(goodsTaxNo);
                    if (taxNationalCode != null) {
                        updateDetailItems.setGoodsNoVer(taxNationalCode.getVersion());
                        updateDetailItems.setItemShortName(taxNationalCode.getTaxcodeShortName());
                    }
                }
            }
        } else {
            // Without goods, a tax rate change must be the only amount-related edit, because
            // updateTaxRate then derives unit prices and quantity from the stored amounts.
            if (checkBillDetailSet.contains("taxRate")) {
                if (!CommonTools.isEmpty(updateDetailItems.getUnitPrice()) || !CommonTools.isEmpty(updateDetailItems.getUnitPriceWithTax())) {
                    return Response.failed("修改税率同时,不允许修改单价");
                }
                if (!CommonTools.isEmpty(updateDetailItems.getQuantity())) {
                    return Response.failed("修改税率同时,不允许修改数量");
                }
            }
            if (!(CommonTools.isEmpty(billItemUpdateModel.getUpdateDetailItems().getItemName()))) {
                updateDetailItems.setItemName(billItemUpdateModel.getUpdateDetailItems().getItemName());
            }
            // A manually entered tax code must exist in the national code cache and be a leaf code
            // (endFlag '1'). Its version and short name are copied into the request so they are
            // written with the item.
            if (!CommonTools.isEmpty(updateDetailItems.getGoodsTaxNo())) {
                TaxNationalCode taxNationalCode = localTaxCodeCacheManager.getNationalTaxCode(updateDetailItems.getGoodsTaxNo());
                if (Objects.isNull(taxNationalCode) || Strings.isEmpty(taxNationalCode.getGoodsTaxNo())) {
                    return Response.failed("不合法的税收编码");
                }
                if (!"1".equals(taxNationalCode.getEndFlag())) {
                    return Response.failed("税收编号未到末级");
                }
                updateDetailItems.setGoodsNoVer(taxNationalCode.getVersion());
                updateDetailItems.setItemShortName(taxNationalCode.getTaxcodeShortName());
            }
        }


        SysConfigExtBean sysInfoRuleDTO = null;

        /*获取参与修改的业务单的销方和购方的组合信息*/
        Map<String, List<OrdSalesbillDetailVO>> map = ordSalesbillDetailVOList.stream().collect(Collectors.groupingBy(b -> b.getOrdSalesbillVO().getSellerTaxNo() + b.getOrdSalesbillVO().getPurchaserName()));
        // Keys join the seller tax number and purchaser name, so more than one key means the rows
        // span several buyer-seller pairs and the batch is refused.
        if(map.size()> 1 ){
            return Response.failed("批量修改,购销对必须保持一致");
        }
        OrdSalesbillVO ordSalesbillVO = ordSalesbillDetailVOList.get(0).getOrdSalesbillVO();
        ConfigRequestModel configRequestModel = new ConfigRequestModel();
        BeanUtils.copyProperties(ordSalesbillVO, configRequestModel);
        configRequestModel.setApiVersion(3);
        // These system rules for the first row's seller supply the amount tolerance, the zero-rate
        // invoice type switch and whether non-zero rates may stay on ordinary invoices.
        sysInfoRuleDTO = localConfigMetadataCacheManager.querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);
        logger.info("updateBillMainMessages_sysInfoRuleDTO：{}",JsonUtils.writeObjectToFastJson(sysInfoRuleDTO));

        // Modify marks from the query result are kept per bill id and per item id, so each write
        // can base its incremented mark on the value read; a repeated bill id just keeps its last
        // value.
        Map<Long, Integer> salesbillId2ModifyMarkMap = Maps.newHashMap();
        Map<Long, Integer> salesItembillId2ModifyMarkMap = Maps.newHashMap();
        for (OrdSalesbillDetailVO ordSalesbillDetailVO : ordSalesbillDetailVOList) {
            Long salesbillId = ordSalesbillDetailVO.getOrdSalesbillVO().getSalesbillId();
            Integer mainModifyMark = ordSalesbillDetailVO.getOrdSalesbillVO().getModifyMark();
            salesbillId2ModifyMarkMap.put(salesbillId, mainModifyMark);
            Long salesbillItemId   = ordSalesbillDetailVO.getOrdSalesbillItemVO().getSalesbillItemId();
            Integer itemModifyMark = ordSalesbillDetailVO.getOrdSalesbillItemVO().getModifyMark();
            salesItembillId2ModifyMarkMap.put(salesbillItemId,itemModifyMark);
        }
        //表头
        Set<Integer> mainModifyMarkSet = salesbillId2ModifyMarkMap.values().stream().collect(Collectors.toSet());

        logger.info("salesbillId2ModifyMarkMap {}",JsonUtils.writeObjectToFastJson(salesbillId2ModifyMarkMap));

        // This is the allowed absolute difference between a bill's original amount and its
        // recalculated total when the tax rate isn't changing. With no configured value it is
        // zero, so any change in that total is refused.
        BigDecimal billTolerance = Objects.isNull(sysInfoRuleDTO) || Objects.isNull(sysInfoRuleDTO.getBillTolerance()) ? BigDecimal.ZERO : sysInfoRuleDTO.getBillTolerance();
        Map<Long, UpdateBillAmountInfo> salesBillId2UpdateBillAmountInfoMap = Maps.newHashMap();


        //处理修改税率,数量,单价
        /*变量定义*/
        Boolean notZeroTaxRateAllowMakeCommonInvoice = null;
        Integer splitZeroTaxSpeBillFlag = null;
        String strValue = "";
        BigDecimal newTaxRate = null;
        BigDecimal tempTaxRate = null;
        BigDecimal quantity = null;
        BigDecimal unitPrice = null;

        // mainAmtMap keeps recalculated totals per bill across all rows: the first row of a bill
        // seeds it from the bill's stored amounts, and later rows of the same bill build on the
        // previous result.
        HashMap<Long, BillMainAmountModel> mainAmtMap = Maps.newHashMap();
        //第一步：判断是否更新税率,更新数量,更新单价的情景,并做合理性的检验.
        if (checkBillDetailSet.contains("taxRate")) {

            // checkTaxRate refuses a unit price field that doesn't match the first row's price
            // method, and a non-numeric rate.
            Response checkTaxRateRes = checkTaxRate(ordSalesbillDetailVOList, updateDetailItems);
            if (checkTaxRateRes.getCode() == 0) {
                return checkTaxRateRes;
            }
            // The normalised rate string is what gets compared with '0.00' and with the configured
            // blue and red rate lists. tempTaxRate is 1 plus the rate, e.g. 1.09 for 0.09, and
            // divides amounts in the tax-inclusive path.
            strValue = CommonTools.removeLastZero(updateDetailItems.getTaxRate());
            newTaxRate = CommonTools.toBigDecimal(strValue);
            tempTaxRate = BigDecimal.ONE.add(newTaxRate);

            /*校验数量*/
            if (!CommonTools.isEmpty(updateDetailItems.getQuantity())) {
                // A requested quantity can reach this point only through the goods path, since the
                // manual path already refused a quantity together with a rate change.
                if (!CommonTools.isNum(updateDetailItems.getQuantity())) {
                    return Response.failed("修改的数量不是数字");
                }
                quantity = new BigDecimal(updateDetailItems.getQuantity());
            }

            /*校验含税单价、不含税单价*/
            if (!CommonTools.isEmpty(updateDetailItems.getUnitPrice())) {
                // A unit price, whether entered or filled from the goods record, is later divided
                // into the item amount by updateTaxRate to derive the quantity.
                if (!CommonTools.isNum(updateDetailItems.getUnitPrice())) {
                    return Response.failed("修改的单价不是数字");
                }
                if (PriceMethodTypeEnum.WITH_PRICE.getValue() == originpriceMethod) {
                    unitPrice = new BigDecimal(updateDetailItems.getUnitPriceWithTax());
                } else {
                    unitPrice = new BigDecimal(updateDetailItems.getUnitPrice());
                }
            } else if (!CommonTools.isEmpty(updateDetailItems.getUnitPriceWithTax())) {
                if (!CommonTools.isNum(updateDetailItems.getUnitPriceWithTax())) {
                    return Response.failed("修改的单价不是数字");
                }
                unitPrice = new BigDecimal(updateDetailItems.getUnitPriceWithTax());
            }
             // When unset, the defaults let non-zero rates stay on ordinary invoices and make
             // split flag 0 turn zero-rate special-invoice items into ordinary ones. Both values
             // are filled only when the rate changes, which is the only case in which
             // validateAndFillParams reads them.
             notZeroTaxRateAllowMakeCommonInvoice = sysInfoRuleDTO.getNotZeroTaxRateAllowMakeCommonInvoice() != null ? sysInfoRuleDTO.getNotZeroTaxRateAllowMakeCommonInvoice() : true;
             splitZeroTaxSpeBillFlag = sysInfoRuleDTO.getSplitZeroTaxSpeBillFlag() != null ? sysInfoRuleDTO.getSplitZeroTaxSpeBillFlag() : 0;
        }

        /*用于存储明细数据*/
        ArrayList<OrdSalesbillItemEntity> billItemEntities = new ArrayList<>();

        // Original amount per bill, used by the tolerance check after the loop.
        HashMap<Long, BigDecimal> mainOrignAmountMap = Maps.newHashMap();
        logger.info("页面传递的confirmFlag:{},notZeroTaxRateAllowMakeCommonInvoice:{},splitZeroTaxSpeBillFlag:{}", billItemUpdateModel.getConfrimFlag(), sysInfoRuleDTO.getNotZeroTaxRateAllowMakeCommonInvoice(), sysInfoRuleDTO.getSplitZeroTaxSpeBillFlag());
        // A missing flag counts as confirmed. With false, validateAndFillParams stops at the first
        // row whose invoice type would change and returns a prompt instead of going on.
        boolean confrimFlag = billItemUpdateModel.getConfrimFlag() == null ? true : billItemUpdateModel.getConfrimFlag();

        String salesbillType = ordSalesbillDetailVOList.get(0).getOrdSalesbillVO().getSalesbillType();
        // Field metadata for the caller's group and the first row's bill type, which is passed on
        // to supplementPricesAndQuantity.
        Map<String, MsBusinessObjMetadataBean> metamap  = localConfigMetadataCacheManager.queryEffctiveMetaData(userInfoHolder.get().getGroupId(),ObjCodeEnum.BILL.getObjCode(),salesbillType);
        int size = ordSalesbillDetailVOList.size();
        //遍历，进行一些校验和参数填充
        for (int i = 0; i < size; i++) {
            OrdSalesbillDetailVO ordSalesbillDetailVO = ordSalesbillDetailVOList.get(i);

            // Checks the request's original invoice fields against this row's bill and may
            // normalise the request's original draw date in place; a non-null response ends the
            // whole batch before any write.
            final Response validateFillResponse = validateAndFillBillInvoiceCodeNo(updateBillItems, ordSalesbillDetailVO.getOrdSalesbillVO());
			if(Objects.nonNull(validateFillResponse)) return validateFillResponse;

            // One detail entity per row; only the fields set on it are written by the selective
            // batch update.
            OrdSalesbillItemEntity billItemEntity = new OrdSalesbillItemEntity();

            //第二步：遍历之前校验和填充
            final Response validateAndFillParamsResponse = validateAndFillParams(billItemEntity,ordSalesbillDetailVO,checkBillDetailSet,strValue,splitZeroTaxSpeBillFlag,confrimFlag,notZeroTaxRateAllowMakeCommonInvoice,mainAmtMap,tempTaxRate,quantity,unitPrice,updateDetailItems,newTaxRate,metamap);
            // A non-null response is either a validation failure or a confirmation prompt, and
            // both abort the batch before any database write.
            if(Objects.nonNull(validateAndFillParamsResponse)) return validateAndFillParamsResponse;

            mainOrignAmountMap.put(ordSalesbillDetailVO.getOrdSalesbillVO().getSalesbillId(), ordSalesbillDetailVO.getOrdSalesbillVO().getOriginAmount());

            /*校验是否可以修改总单或者明细*/
            String salesBillType = ordSalesbillDetailVO.getOrdSalesbillVO().getSalesbillType();
            Long groupId = ordSalesbillDetailVO.getOrdSalesbillVO().getSellerGroupId();
            // Metadata validation runs for every row with the same field sets, using that row's
            // bill type and seller group.
            final Response checkMetaDataResult = checkBillMainBeforeUpdate(checkBillSet, checkBillDetailSet, billItemUpdateModel, salesBillType, groupId);
            if (checkMetaDataResult.getCode() == 0) {
                return checkMetaDataResult;
            }
            // receiveConfirmFlag 不为 -1 的单据需同时记录协同修改状态
            if (!"-1".equals(ordSalesbillDetailVO.getOrdSalesbillVO().getReceiveConfirmFlag())) {
                OrdSalesbillVO ordSalesbillVO1 = ordSalesbillDetailVO.getOrdSalesbillVO();
                if (ordSalesbillVO1 != null && ordSalesbillVO1.getSalesbillId() != null) {
                    billIdWithModifySet.add(ordSalesbillVO1.getSalesbillId());
                }
            } else {
                if (!checkBillSet.isEmpty()) {
                    OrdSalesbillVO ordSalesbillVO1 = ordSalesbillDetailVO.getOrdSalesbillVO();
                    if (ordSalesbillVO1 != null && ordSalesbillVO1.getSalesbillId() != null) {
                        billIdSet.add(ordSalesbillVO1.getSalesbillId());
                    }
                }
            }
            if (!checkBillDetailSet.isEmpty()) {
                OrdSalesbillItemVO ordSalesbillItemVO = ordSalesbillDetailVO.getOrdSalesbillItemVO();
                if (ordSalesbillDetailVO != null && ordSalesbillItemVO.getSalesbillItemId() != null) {
                    // The item id is what the batch update matches on. String fields are trimmed,
                    // and fields left null on the entity are not written.
                    billItemEntity.setSalesbillItemId(ordSalesbillItemVO.getSalesbillItemId());

                    //修改了税收转换编码时将其清空
                    if (checkBillDetailSet.contains("taxConvertCode")) {
                        billItemEntity.setTaxConvertCode("");
                    }
                    if (updateDetailItems.getItemCode() != null) {
                        billItemEntity.setItemCode(updateDetailItems.getItemCode().trim());
                    }
                    if (updateDetailItems.getItemName() != null) {
                        billItemEntity.setItemName(updateDetailItems.getItemName().trim());
                    }
                    if (updateDetailItems.getItemSpec() != null) {
                        billItemEntity.setItemSpec(updateDetailItems.getItemSpec().trim());
                    }
                    if (updateDetailItems.getQuantityUnit() != null) {
                        billItemEntity.setQuantityUnit(updateDetailItems.getQuantityUnit().trim());
                    }
                    if (updateDetailItems.getItemShortName() != null) {
                        billItemEntity.setItemShortName(updateDetailItems.getItemShortName().trim());
                    }
                    if (updateDetailItems.getGoodsTaxNo() != null) {
                        billItemEntity.setGoodsTaxNo(updateDetailItems.getGoodsTaxNo().trim());
                    }
                    // The new mark is the one read for this item plus MODIFIED's value, so
                    // repeated edits keep adding to it.
                    Integer modifyMark = salesItembillId2ModifyMarkMap.get(billItemEntity.getSalesbillItemId());
                    billItemEntity.setModifyMark(modifyMark);
                    this.incBillItemModifyMark(billItemEntity);
                    billItemEntities.add(billItemEntity);
                }
            }
        }

        List<OrdSalesbillEntity> listMainBills = Lists.newArrayList();
        boolean updateTaxRateflag = checkBillDetailSet.contains("taxRate");
        if (!mainAmtMap.isEmpty()) {

            // The lambda can't return a Response, so a tolerance breach is thrown and turned into
            // a failed response here; no database write has happened yet in this method.
            try {
                mainAmtMap.forEach((id1, billMainAmountModel) -> {
                    String priceMethod = billMainAmountModel.getPriceMethod();
                    boolean isAmountWithTax = false;
                    // Price method '1' takes the first branch. There the without-tax total always
                    // comes from the recalculation, and the with-tax total only when the rate
                    // isn't changing, checked against the tolerance.
                    if (priceMethod != null && "1".equals(priceMethod)) {
                        isAmountWithTax = true;
                    }
                    OrdSalesbillEntity billEntity1 = new OrdSalesbillEntity();
                    billEntity1.setSalesbillId(id1);
                    billEntity1.setTaxAmount(billMainAmountModel.getMaintaxAmount());
                    billEntity1.setDiscountTaxAmountTotal(billMainAmountModel.getMainDiscountTaxAmountTotal());

                    billEntity1.setModifyMark(salesbillId2ModifyMarkMap.get(id1));

                    logger.info("billEntity {}", JsonUtils.writeObjectToFastJson(billEntity1));

                    if (isAmountWithTax) {
                        //设置不含税总金额
                        billEntity1.setAmountWithoutTax(billMainAmountModel.getMainAmountWithoutTax());
                        if (!updateTaxRateflag) {
                            billEntity1.setAmountWithTax(billMainAmountModel.getMainAmountWithTax());
                            BigDecimal originAmount = mainOrignAmountMap.get(id1);
                            // Example: origin 100.00 and recalculated 100.03 with tolerance 0.05
                            // differ by 0.03, which passes; 100.10 differs by 0.10 and throws.
                            if (originAmount != null && originAmount.subtract(billEntity1.getAmountWithTax()).abs()
                                    .compareTo(billTolerance.abs()) > 0) {
                                throw new RuntimeException(
                                        "业务单原始金额:" + originAmount.toPlainString() + ",修改后的金额：" + billEntity1.getAmountWithTax().toPlainString() + ",容差为:" + billTolerance
                                                .toPlainString());
                            }
                        }
                        billEntity1.setDiscountWithoutTaxTotal(billMainAmountModel.getMainDiscountWithoutTaxTotal());
                    } else {
                        //设置含税总金额
                        billEntity1.setAmountWithTax(billMainAmountModel.getMainAmountWithTax());
                        //添加含税总折扣
                        billEntity1.setDiscountWithTaxTotal(billMainAmountModel.getMainDiscountWithTaxTotal());
                        // In this branch the with-tax total and with-tax discount are always
                        // written, and the without-tax total only when the rate isn't changing,
                        // checked against the same tolerance.
                        if (!updateTaxRateflag) {
                            //设置不含税总金额
                            billEntity1.setAmountWithoutTax(billMainAmountModel.getMainAmountWithoutTax());
                            BigDecimal originAmount = mainOrignAmountMap.get(id1);
                            if (originAmount != null && originAmount.subtract(billEntity1.getAmountWithoutTax()).abs()
                                    .compareTo(billTolerance.abs()) > 0) {
                                throw new RuntimeException(
                                        "业务单原始金额:" + originAmount.toPlainString() + ",修改后的金额：" + billEntity1.getAmountWithoutTax().toPlainString() + ",容差为:" + billTolerance
                                                .toPlainString());
                            }
                        }
                    }

                    listMainBills.add(billEntity1);
                });
            } catch (Exception e) {
                return Response.failed(e.getMessage());
            }

            // Writes all recalculated bill totals in one call, before the bill field updates
            // below.
            cooperationService.updateSalesBillAndItems(listMainBills, null, null);
        }

        logger.info("mainAmtMap {}, salesBillId2UpdateBillAmountInfoMap {}",
                JsonUtils.writeObjectToFastJson(mainAmtMap), JsonUtils.writeObjectToFastJson(salesBillId2UpdateBillAmountInfoMap));
        if (!salesBillId2UpdateBillAmountInfoMap.isEmpty()) {
            salesBillId2UpdateBillAmountInfoMap.forEach((id1, updateBillAmountInfo) -> {
                OrdSalesbillEntity billEntity1 = new OrdSalesbillEntity();
                billEntity1.setSalesbillId(id1);
                //设置含税总金额
                billEntity1.setAmountWithTax(updateBillAmountInfo.getAmountWithTax());
                //设置不含税总金额
                billEntity1.setAmountWithoutTax(updateBillAmountInfo.getAmountWithoutTax());
                billEntity1.setTaxAmount(updateBillAmountInfo.getTaxAmount());
                //添加modify标志
                billEntity1.setModifyMark(salesbillId2ModifyMarkMap.get(id1));
                listMainBills.add(billEntity1);
            });
            cooperationService.updateSalesBillAndItems(listMainBills, null, null);
        }

        // Bill-level field edits for bills with receive flag '-1'. One template entity carries the
        // requested values, and recalculated amount fields are nulled so this selective update
        // can't overwrite the totals written above.
        if (!checkBillSet.isEmpty()) {

            Iterator<Long> iterator = billIdSet.iterator();
            OrdSalesbillEntity billEntity = new OrdSalesbillEntity();
            BeanUtils.copyProperties(updateBillItems, billEntity);
            if (!mainAmtMap.isEmpty()) {
                billEntity.setAmountWithTax(null);
                billEntity.setAmountWithoutTax(null);
                billEntity.setTaxAmount(null);
            }
            /* 批量更新 每次add 1000， 非每次 把10000 条数据add 进去*/
            LinkedList<Long> tempList = new LinkedList<>();
            // Queued ids are flushed whenever the next bill's stored mark differs from the last
            // queued one, because one statement writes a single mark for all its ids. Each flushed
            // group therefore gets its shared stored mark plus MODIFIED's value. Hash set order
            // isn't grouped by mark, so marks A, B, A give three statements; updateBillMain clears
            // the list after each one.
            while (iterator.hasNext()) {
                Long id = iterator.next();
                Integer modifyMark = salesbillId2ModifyMarkMap.get(id);
                if (!tempList.isEmpty() && !Objects.equals(modifyMark, salesbillId2ModifyMarkMap.get(tempList.getLast()))) {
                    this.updateBillMain(tempList, billEntity);
                }
                billEntity.setModifyMark(modifyMark);
                this.incBillMainModifyMark(billEntity);
                logger.info("checkBillSet billEntity {}", JsonUtils.writeObjectToFastJson(billEntity));
                tempList.add(id);
                // Flushes once more than 1000 ids are queued, which keeps each IN list bounded.
                if (tempList.size() > 1000) {
                    this.updateBillMain(tempList, billEntity);
                }
            }
            if (tempList.size() > 0) {
                this.updateBillMain(tempList, billEntity);
            }
        }

        // The same write for bills that need the cooperative-modified status; here the modify mark
        // is recalculated only when bill fields were requested.
        if (!billIdWithModifySet.isEmpty()) {

            Iterator<Long> iterator = billIdWithModifySet.iterator();
            OrdSalesbillEntity billEntity = new OrdSalesbillEntity();
            BeanUtils.copyProperties(updateBillItems, billEntity);
            if (!mainAmtMap.isEmpty()) {
                billEntity.setAmountWithTax(null);
                billEntity.setAmountWithoutTax(null);
                billEntity.setTaxAmount(null);
            }
            billEntity.setCooperateModifyStatus(CooperateModifyStatus.modified.value());
            LinkedList<Long> tempList = new LinkedList<>();

            while (iterator.hasNext()) {
                Long id = iterator.next();
                if (!checkBillSet.isEmpty()) {
                    Integer modifyMark = salesbillId2ModifyMarkMap.get(id);
                    if (!tempList.isEmpty() && !Objects.equals(modifyMark, salesbillId2ModifyMarkMap.get(tempList.getLast()))) {
                        this.updateBillMain(tempList, billEntity);
                    }
                    billEntity.setModifyMark(modifyMark);
                    this.incBillMainModifyMark(billEntity);
                }
                tempList.add(id);
                if (tempList.size() > 1000) {
                    this.updateBillMain(tempList, billEntity);
                }
            }
            if (tempList.size() > 0) {
                this.updateBillMain(tempList, billEntity);
            }
        }

        // Detail entities are written in one batch after all bill-level writes.
        if (!billItemEntities.isEmpty()) {
            updateBillDetail(billItemEntities);
        }

        /*异步记录修改历史*/
        UserInfo userInfo = userInfoHolder.get();
        // User info is read on the request thread and passed into the task. The task runs on a
        // pool thread, possibly after this method returns and outside this transaction.
        ThreadPoolTaskExecutor executor = taskExecutePool.getAsyncExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                logger.info("Thread Id:{}", Thread.currentThread().getId());
                insertHistorylogs(billItemUpdateModel, ordSalesbillDetailVOList, billItemEntities, listMainBills, userInfo);
            }
        });
        executor.destroy();

        return Response.ok("批量更新成功");
    }

    /**
     * Adds MODIFIED's value to the item's mark, treating a null or negative mark as 0; for
     * example, a mark of -1 becomes exactly MODIFIED's value.
     */
    private void incBillItemModifyMark(OrdSalesbillItemEntity billItemEntity) {

        Integer modifyMark = billItemEntity.getModifyMark() != null && billItemEntity.getModifyMark() >= 0 ? billItemEntity.getModifyMark() : 0;
        modifyMark = modifyMark + ModifyMarkEnum.MODIFIED.value();
        billItemEntity.setModifyMark(modifyMark);
        return;
    }

    /**
     * Same rule for the bill-level template entity. It mutates the shared template, so the callers
     * invoke it right after setModifyMark for each id.
     */
    private void incBillMainModifyMark(OrdSalesbillEntity salesbillEntity) {
        Integer modifyMark = salesbillEntity.getModifyMark() != null && salesbillEntity.getModifyMark() >= 0 ? salesbillEntity.getModifyMark() : 0;
        modifyMark = modifyMark + ModifyMarkEnum.MODIFIED.value();
        salesbillEntity.setModifyMark(modifyMark);
        return;
    }

    /**
     * Returns null when the request's original invoice fields pass or aren't set, and a failed
     * Response otherwise. It does anything only when the request sets an original draw date or an
     * original invoice type.
     */
    private Response validateAndFillBillInvoiceCodeNo(final BillMain outUpdateBillItems, final OrdSalesbillVO ordSalesbillVO) {
        if (CommonTools.isEmpty(outUpdateBillItems.getOriginPaperDrawDate()) && CommonTools.isEmpty(outUpdateBillItems.getOriginInvoiceType())) {
            return null;
        }
        // Refuses an original invoice type from one family when the bill's own type is in the
        // other family, e.g. 'c' against 's' or 'se' against 'ce'.
        if(!CommonTools.isEmpty(outUpdateBillItems.getOriginInvoiceType()) && !CommonTools.isEmpty(outUpdateBillItems.getOriginInvoiceType())
                && !CommonTools.isEmpty(ordSalesbillVO.getInvoiceType()) && (commonInvoiceset.contains(outUpdateBillItems.getOriginInvoiceType())
                && specialInvoiceset.contains(ordSalesbillVO.getInvoiceType())|| specialInvoiceset.contains(outUpdateBillItems.getOriginInvoiceType())
                && commonInvoiceset.contains(ordSalesbillVO.getInvoiceType()))){
            return Response.failed("普纸只能和普电互冲,专纸只能和专电互冲,当前传入原发票类型是【" + InvoiceType.descriptionFromValue(outUpdateBillItems.getOriginInvoiceType())+"】");
        }

        // A date that isn't already eight characters is normalised by formartDate and written back
        // into the shared request. Later rows and the final bill write therefore see the yyyyMMdd
        // form.
        if (!CommonTools.isEmpty(outUpdateBillItems.getOriginPaperDrawDate()) && outUpdateBillItems.getOriginPaperDrawDate().length() != 8) {
            String newDate = formartDate(outUpdateBillItems.getOriginPaperDrawDate());
            outUpdateBillItems.setOriginPaperDrawDate(newDate);
        }

        // Code and number fall back to the bill's stored values, so an edit of only the date or
        // only the type is still checked against the linked invoice.
        String toCheckInvoiceCode;
        if(!CommonTools.isEmpty(outUpdateBillItems.getOriginInvoiceCode())) {
            toCheckInvoiceCode = outUpdateBillItems.getOriginInvoiceCode();
        } else {
            toCheckInvoiceCode = ordSalesbillVO.getOriginInvoiceCode();
        }

        String toCheckInvoiceNo;
        if(!CommonTools.isEmpty(outUpdateBillItems.getOriginInvoiceNo())) {
            toCheckInvoiceNo = outUpdateBillItems.getOriginInvoiceNo();
        } else {
            toCheckInvoiceNo = ordSalesbillVO.getOriginInvoiceNo();
        }

        if(!CommonTools.isEmpty(toCheckInvoiceCode) && !CommonTools.isEmpty(toCheckInvoiceNo)) {
            // The cached invoice is consulted only when both code and number are known; an invoice
            // that isn't found skips the date and type comparison.
            MsQueryInvoiceResponse invoice = localInvoiceCacheManager.getInvoice(toCheckInvoiceNo, toCheckInvoiceCode);
            if (invoice != null) {
                String format;
                synchronized (FORMAT) {
                    format = FORMAT.format(invoice.getPaperDrawDate());
                }
                // A requested date must equal the invoice's draw date formatted as yyyyMMdd, and a
                // requested type must equal the invoice's type.
                if (!CommonTools.isEmpty(outUpdateBillItems.getOriginPaperDrawDate()) && !outUpdateBillItems.getOriginPaperDrawDate().equals(format)) {
                    return Response.failed("修改的原发票日期【" + outUpdateBillItems.getOriginPaperDrawDate() + "】实际该发票对应的发票日期[" + format + "]");
                }
                if (!CommonTools.isEmpty(outUpdateBillItems.getOriginInvoiceType()) && !outUpdateBillItems.getOriginInvoiceType().equals(invoice.getInvoiceType())) {
                    return Response.failed("修改的原发票类型【" + InvoiceType.descriptionFromValue(outUpdateBillItems.getOriginInvoiceType()) + "】实际该发票对应的发票类型[" + InvoiceType.descriptionFromValue(invoice.getInvoiceType()) + "]");
                }
            }
        }
        return null;
    }

    /**
     * Decides the invoice type and recalculated amounts for one row and records them on
     * outBillItemEntity; it returns null to go on, or a Response that ends the batch. With a rate
     * change it handles invoice type switching, checks the rate against the sign of the item
     * amount and calls updateTaxRate. Otherwise it lets supplementPricesAndQuantity derive price
     * and quantity.
     */
    private Response validateAndFillParams(OrdSalesbillItemEntity outBillItemEntity,
                                           OrdSalesbillDetailVO ordSalesbillDetailVO,
                                           Set<String> checkBillDetailSet,String strValue,
                                           Integer splitZeroTaxSpeBillFlag, boolean confrimFlag, Boolean notZeroTaxRateAllowMakeCommonInvoice, HashMap<Long,
                                           BillMainAmountModel> mainAmtMap, BigDecimal tempTaxRate, BigDecimal quantity, BigDecimal unitPrice, BillItem updateDetailItems, BigDecimal newTaxRate, Map<String, MsBusinessObjMetadataBean> metamap) {

        OrdSalesbillItemVO ordSalesbillItemVO = ordSalesbillDetailVO.getOrdSalesbillItemVO();

        if (checkBillDetailSet.contains("taxRate")) {
            BigDecimal taxRate = ordSalesbillItemVO.getTaxRate();

            String originInvoiceType = ordSalesbillItemVO.getInvoiceType();

            // Zero rate: unless the split flag is 2, a special-invoice item is switched to
            // ordinary (flag 0) or electronic (flag 1) after confirmation. The prompt is a
            // Response.ok with result '1', which the caller treats as a stop rather than as an
            // error.
            if ("0.00".equals(strValue)) {//零税率，
                if(splitZeroTaxSpeBillFlag != 2){
                    if (InvoiceType.SPECIAL.value().equals(originInvoiceType)) {
                        if (splitZeroTaxSpeBillFlag == 0) {
                            if (!confrimFlag) {
                                return Response.ok("发票类型由专票转为普票，确认修改吗？", "1");
                            }
                            outBillItemEntity.setInvoiceType(InvoiceType.NORMAL.value());
                        } else if (splitZeroTaxSpeBillFlag == 1) {
                            if (!confrimFlag) {
                                return Response.ok("发票类型由专票转为电票，确认修改吗？", "1");
                            }
                            outBillItemEntity.setInvoiceType(InvoiceType.ELECTRONIC.value());
                        }
                    }
                }

            } else {//非零税率
                // Non-zero rate when ordinary invoices aren't allowed for it: an item on neither a
                // paper nor an electronic special invoice is switched to special after
                // confirmation. An item whose old rate was exactly zero also has its zero-rate and
                // tax-preference fields cleared.
                if (taxRate != null && !notZeroTaxRateAllowMakeCommonInvoice) {
                    if (!InvoiceType.SPECIAL.value().equals(originInvoiceType) && !InvoiceType.ELECTRIC_SPECIAL_INVOICE.value().equals(originInvoiceType)) {
                        if (!confrimFlag) {
                            return Response.ok("发票类型将转为专票，确认修改吗？", "1");
                        }
                        outBillItemEntity.setInvoiceType(InvoiceType.SPECIAL.value());
                    }
                    if(taxRate != null && BigDecimal.ZERO.compareTo(taxRate) == 0){//如果原始税率是0,就把之前的税优政策标识、税优政策内容、零税率标识清空
                        outBillItemEntity.setZeroTax("");
                        outBillItemEntity.setTaxPre("");
                        outBillItemEntity.setTaxPreCon("");
                    }
                }
            }

            //必须符合当前红蓝值的默认税率
            if(ordSalesbillItemVO.getAmountWithoutTax().compareTo(BigDecimal.ZERO)>0){//蓝
                // A positive without-tax amount counts as blue and must use a configured blue
                // rate; zero or negative counts as red. For example, an item of 100.00 accepts
                // only rates from getBlueTaxRate().
                if(!commonTaxRateConfig.getBlueTaxRate().contains(strValue)){
                    return Response.failed("当明细的金额为正数时,修改的税率必须是"+commonTaxRateConfig.getblueRateStr());
                }
            }else{//红
                if(!commonTaxRateConfig.getRedTaxRate().contains(strValue)){
                    return Response.failed("当明细的金额为负数时,修改的税率必须是"+commonTaxRateConfig.getRedRateStr());
                }
            }

            // Computes the new item amounts and adds the differences to mainAmtMap for this row's
            // bill.
            updateTaxRate(mainAmtMap, ordSalesbillDetailVO, outBillItemEntity, quantity, unitPrice, newTaxRate, tempTaxRate);

        } else {
            /*校验是否有单价和数量*/
            final Response checkQuantityPrice = updateBillTools.supplementPricesAndQuantity(ordSalesbillDetailVO, updateDetailItems, checkBillDetailSet, outBillItemEntity, mainAmtMap,metamap);

            // supplementPricesAndQuantity fills price or quantity on the entity and may add bill
            // totals to mainAmtMap; code 0 stops the batch.
            if (checkQuantityPrice.getCode() == 0) {
                return checkQuantityPrice;
            }
            checkBillDetailSet = ReflectUtil.getNotBlankFieldsInfo(updateDetailItems);
        }
        return null;
    }



    /**
     * Ext-field edit path. Every row must share one bill type and one seller group, because the
     * metadata check runs once for that pair. Only fields named 'ext' plus digits are kept, e.g.
     * 'ext3' but not 'extA' or 'itemName'. Values are copied onto entities by reflection and
     * written locally, then sent to the pre-invoice service. A non-OK reply throws, which rolls
     * back the local writes through updateBatch's transaction.
     */
    private Response updateBillExtMessages(BillItemUpdateModel billItemUpdateModel, Set<String> checkBillSet,
            Set<String> checkBillDetailSet, List<OrdSalesbillDetailVO> ordSalesbillDetailVOList) {
        Set<String> billTypes = new HashSet<>();
        Set<Long> sellerGroupIds = new HashSet<>();
        ordSalesbillDetailVOList.stream().forEach(ordSalesbillDetailVO -> {
            billTypes.add(ordSalesbillDetailVO.getOrdSalesbillVO().getSalesbillType());
            sellerGroupIds.add(ordSalesbillDetailVO.getOrdSalesbillVO().getSellerGroupId());
        });

        if(billTypes.size() > 1) {
            return Response.failed("不能批量更新单据类型不一致的业务单！");
        }

        if(sellerGroupIds.size() > 1) {
            return Response.failed("不能批量更新销方集团不一致的业务单！");
        }

        String billType = "";
        if(billTypes.iterator().hasNext()) {
            billType = billTypes.iterator().next();
        }

        if(StringUtils.isEmpty(billType)) {
            return Response.failed("未获取到单据的业务单类型！");
        }

        Long sellerGroupId = null;
        if(sellerGroupIds.iterator().hasNext()) {
            sellerGroupId = sellerGroupIds.iterator().next();
        }

        if(sellerGroupId == null) {
            return Response.failed("未获取到销方集团信息！");
        }

        String regex = "^ext[0-9]+$";
        Set<String> updateBillExtFields = new HashSet<>();
        checkBillSet.stream().forEach(billField -> {
            if(billField.matches(regex)) {
                updateBillExtFields.add(billField);
            }
        });

        Set<String> updateBillDetailExtFields = new HashSet<>();
        checkBillDetailSet.stream().forEach(billDetailField -> {
            if(billDetailField.matches(regex)) {
                updateBillDetailExtFields.add(billDetailField);
            }
        });

        // 对所带的扩展字段进行元数据的校验
        final Response checkMetaDataResult = checkBillMainBeforeUpdate(updateBillExtFields, updateBillDetailExtFields, billItemUpdateModel, billType, sellerGroupId);
        if (checkMetaDataResult.getCode() == 0) {
            return checkMetaDataResult;
        }
        Map<String, MsBusinessObjMetadataBean> map = (Map<String,MsBusinessObjMetadataBean>)checkMetaDataResult.getResult();

        BillMain billMain = billItemUpdateModel.getUpdateBillItems();
        BillItem billItem = billItemUpdateModel.getUpdateDetailItems();

        // The remote request carries every distinct bill and item id of the selection, plus the
        // ext values that are non-null.
        UpdatePreInvoiceAndInvoiceExtFieldsRequest request = new UpdatePreInvoiceAndInvoiceExtFieldsRequest();
        // Distinct ids are needed because several items of one bill each appear as their own row.
        List<Long> billIds = ordSalesbillDetailVOList.stream().map(ordSalesbillDetailVO -> ordSalesbillDetailVO.getOrdSalesbillVO().getSalesbillId()).distinct().collect(Collectors.toList());
        request.setBillIds(billIds);

        if(!CollectionUtils.isEmpty(updateBillExtFields)) {
            List<FieldAndValue> fieldAndValueList = new ArrayList<>();
            request.setMainFieldMessages(fieldAndValueList);
            OrdSalesbillEntity billEntity = new OrdSalesbillEntity();
            Class<BillMain> billMainClass = BillMain.class;
            Class<OrdSalesbillEntity> ordSalesbillEntityClass = OrdSalesbillEntity.class;
            // Each ext field is read from BillMain and set on the same-named field of
            // OrdSalesbillEntity. A field missing from either class is logged and left out of both
            // the local and the remote update.
            updateBillExtFields.stream().forEach(billExtField -> {
                Field field1;
                try {
                    field1 = billMainClass.getDeclaredField(billExtField);
                    field1.setAccessible(true);
                    String fieldValue = (String) field1.get(billMain);
                    if(fieldValue != null) {
                        Field field2 = ordSalesbillEntityClass.getDeclaredField(billExtField);
                        field2.setAccessible(true);
                        field2.set(billEntity, fieldValue);

                        FieldAndValue fieldAndValue =new FieldAndValue();
                        fieldAndValue.setFieldName(billExtField);
                        fieldAndValue.setFieldValue(fieldValue);
                        fieldAndValueList.add(fieldAndValue);
                    }

                } catch (NoSuchFieldException e) {
                    logger.error("未获取到字段: " + billExtField);
                } catch (IllegalAccessException e) {
                    logger.error("获取字段值失败: " + billExtField);
                }
            });
            OrdSalesbillExample ordSalesbillExample = new OrdSalesbillExample();
            // Only bills with status 1 are updated here.
            ordSalesbillExample.createCriteria().andSalesbillIdIn(billIds).andStatusEqualTo(1);

            ordSalesbillDao.updateByExampleSelective(billEntity, ordSalesbillExample);
        }

        List<Long> billItemIds = ordSalesbillDetailVOList.stream().map(ordSalesbillDetailVO -> ordSalesbillDetailVO.getOrdSalesbillItemVO().getSalesbillItemId()).distinct().collect(Collectors.toList());
        request.setBillItemIds(billItemIds);

        List<OrdSalesbillItemEntity> salesbillItemEntities = new ArrayList<>();
        // The per-item copies serve only the history record; the database write uses the single
        // billItemEntity, matched against all item ids.
        if(!CollectionUtils.isEmpty(updateBillDetailExtFields)) {
            billItemIds.stream().forEach(billItemId -> {
                OrdSalesbillItemEntity salesbillItemEntity = new OrdSalesbillItemEntity();
                salesbillItemEntities.add(salesbillItemEntity);
                salesbillItemEntity.setSalesbillItemId(billItemId);
            });

            List<FieldAndValue> fieldAndValueList = new ArrayList<>();
            request.setItemFieldMessages(fieldAndValueList);

            OrdSalesbillItemEntity billItemEntity = new OrdSalesbillItemEntity();
            Class<BillItem> billItemClass = BillItem.class;
            Class<OrdSalesbillItemEntity> ordSalesbillItemEntityClass = OrdSalesbillItemEntity.class;
            updateBillDetailExtFields.stream().forEach(billDetailExtField -> {
                Field field1;
                try {
                    field1 = billItemClass.getDeclaredField(billDetailExtField);
                    field1.setAccessible(true);
                    String fieldValue = (String) field1.get(billItem);
                    if(fieldValue != null) {
                        Field field2 = ordSalesbillItemEntityClass.getDeclaredField(billDetailExtField);
                        field2.setAccessible(true);
                        field2.set(billItemEntity, fieldValue);

                        FieldAndValue fieldAndValue =new FieldAndValue();
                        fieldAndValue.setFieldName(billDetailExtField);
                        fieldAndValue.setFieldValue(fieldValue);
                        fieldAndValueList.add(fieldAndValue);

                        for (  OrdSalesbillItemEntity salesBillItem: salesbillItemEntities){
                            field2.set(salesBillItem, fieldValue);
                        }

                    }

                } catch (NoSuchFieldException e) {
                    logger.error("未获取到字段: " + billDetailExtField);
                } catch (IllegalAccessException e) {
                    logger.error("获取字段值失败: " + billDetailExtField);
                }
            });
            OrdSalesbillItemExample ordSalesbillItemExample = new OrdSalesbillItemExample();
            ordSalesbillItemExample.createCriteria().andSalesbillItemIdIn(billItemIds);

            ordSalesbillItemDao.updateByExampleSelective(billItemEntity, ordSalesbillItemExample);
        }

        // The remote update runs only when at least one ext value was non-null. A non-OK code
        // throws BizRuntimeException, which rolls back both local updates.
        if(!CollectionUtils.isEmpty(request.getMainFieldMessages()) || !CollectionUtils.isEmpty(request.getItemFieldMessages())) {
            Response response = updatePreInvoiceClient.updatePreInvoiceAndInvoiceExtFields(request);
            if(response.getCode().intValue() != Response.OK.intValue()) {
                throw new BizRuntimeException().setMessage(response.getMessage());
            }
        }

        /*异步记录修改历史*/
        UserInfo userInfo = userInfoHolder.get();
        // As in the main path, the history is written asynchronously. No bill-level entities are
        // passed, so only the requested bill fields are recorded.
        ThreadPoolTaskExecutor executor = taskExecutePool.getAsyncExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                logger.info("Thread Id:{}", Thread.currentThread().getId());
                insertHistorylogs(billItemUpdateModel, ordSalesbillDetailVOList, salesbillItemEntities, new ArrayList<>(), userInfo);
            }
        });
        executor.destroy();

        return Response.ok("批量更新成功");
    }

    private List<OrdSalesbillDetailVO> getDebugData() {

        List<OrdSalesbillDetailVO> list = Lists.newArrayList();
        List<Long> salesBillIds = Arrays.asList(575587592423288833L);
        for(Long salesBillId : salesBillIds) {
            OrdSalesbillEntity ordSalesbillEntity = ordSalesbillDao.selectByPrimaryKey(salesBillId);
            OrdSalesbillVO ordSalesbillVO = new OrdSalesbillVO();
            BeanUtils.copyProperties(ordSalesbillEntity, ordSalesbillVO);
            OrdSalesbillItemExample itemExample = new OrdSalesbillItemExample();
            itemExample.createCriteria().andSalesbillIdEqualTo(salesBillId);
            List<OrdSalesbillItemEntity> itemEntityList = ordSalesbillItemDao.selectByExample(itemExample);
            itemEntityList.stream().forEach(item -> {
                if(item.getSalesbillItemId() > 0) {
                    OrdSalesbillDetailVO ordSalesbillDetailVO = new OrdSalesbillDetailVO();
                    OrdSalesbillItemVO ordSalesbillItemVO = new OrdSalesbillItemVO();
                    BeanUtils.copyProperties(item, ordSalesbillItemVO);
                    ordSalesbillDetailVO.setOrdSalesbillItemVO(ordSalesbillItemVO);
                    ordSalesbillDetailVO.setOrdSalesbillVO(ordSalesbillVO);
                    list.add(ordSalesbillDetailVO);
                }
            });
        }

        return list;
    }

    /**
     * 开票后更新扩展字段给开票系统
     * @param billUpdateExtRequest
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response updateBillExtAfterBilling(BillUpdateExtRequest billUpdateExtRequest) {
        // Open API update of fields on bills that were already invoiced; each call takes at most
        // 100 models, and each model names its bill by id or by bill number.
        logger.info("业务单补录open api接口请求参数:{}", JsonUtils.writeObjectToFastJson(billUpdateExtRequest));
        List<BillExtUpdateModel> billUpdateModels = billUpdateExtRequest.getBillUpdateModels();
        if(CollectionUtils.isEmpty(billUpdateModels)) {
            return Response.failed("更新的单据内容为空");
        }

        if(billUpdateModels.size() > 100) {
            return Response.failed("每次更新条数不能超过100");
        }
        Set<Long> ordSalesBillIds = new HashSet<>();
        Set<String> ordSalesBillNos = new HashSet<>();
        billUpdateModels.stream().forEach(bill -> {
            if(bill.getId() !=null) {
                ordSalesBillIds.add(bill.getId());
            }
            if(!CommonTools.isEmpty(bill.getBillNo())) {
                ordSalesBillNos.add(bill.getBillNo());
            }
        });

        if(CollectionUtils.isEmpty(ordSalesBillIds) && CollectionUtils.isEmpty(ordSalesBillNos)) {
            return Response.failed("更新的业务单信息为空");
        }

        UserInfo user = userInfoHolder.get();

        // If any model carries an id, the lookup uses ids only and ignores bill numbers; otherwise
        // it uses bill numbers. Only bills with status 1, in ALREADY_MAKE state and owned by the
        // caller's group qualify.
        boolean updateById = true;
        OrdSalesbillExample ordSalesbillExample = new OrdSalesbillExample();
        OrdSalesbillExample.Criteria criteria =ordSalesbillExample.createCriteria().andStatusEqualTo(1)
                .andUploadConfirmFlagEqualTo(SalesBillCatalog.ALREADY_MAKE.value()).andSellerGroupIdEqualTo(user.getGroupId());
        if(!CollectionUtils.isEmpty(ordSalesBillIds)){
            criteria.andSalesbillIdIn(new ArrayList<>(ordSalesBillIds));
        }else{
            updateById =false;
            criteria.andSalesbillNoIn(new ArrayList<>(ordSalesBillNos));
        }

        // The qualifying bills are loaded whole so they can be written back by
        // batchUpdateSelectiveBill after the models' values are copied onto them.
        List<OrdSalesbillEntity> ordSalesBills = ordSalesbillDao.selectByExample(ordSalesbillExample);
        if(!CollectionUtils.isEmpty(ordSalesBills)) {
            // Every model must match a qualifying bill; for example, three models but two bills
            // found fails the whole call before any write.
            if(ordSalesBills.size() != billUpdateModels.size()) {
                return Response.failed("更新失败，存在不符合要求的业务单");
            }
            // 更新用户和时间信息
            for (OrdSalesbillEntity bill:ordSalesBills){
                bill.setUpdateUser(user.getUserId());
                bill.setUpdateTime(new Date());
                // Each bill takes the properties of the model that matches it. In bill-number mode
                // the bill's id is written back into the model, so the invoice request built below
                // carries it.
                for (BillExtUpdateModel updateModel:billUpdateModels){
                    if(updateById){
                        if(bill.getSalesbillId().equals(updateModel.getId())){
                            XBeanUtil.copyProperties(updateModel,bill);
                        }
                    }else{
                        if(bill.getSalesbillNo().equals(updateModel.getBillNo())){
                            XBeanUtil.copyProperties(updateModel,bill);
                            updateModel.setId(bill.getSalesbillId());
                        }
                    }
                }
            }
            ordSalesbillExtDao.batchUpdateSelectiveBill(ordSalesBills);
            // 更新开票系统的数据
            InvoiceUpdateExtRequest invoiceUpdateExtRequest = new InvoiceUpdateExtRequest();
            List<InvoiceExtUpdateModel> invoiceUpdateModels = new ArrayList<>();
            invoiceUpdateExtRequest.setInvoiceUpdateModels(invoiceUpdateModels);
            // The invoice request is built from the request's models, which in bill-number mode
            // now carry the bill ids.
            for(BillExtUpdateModel billExtUpdateModel : billUpdateExtRequest.getBillUpdateModels()) {
                InvoiceExtUpdateModel invoiceExtUpdateModel = new InvoiceExtUpdateModel();
                XBeanUtil.copyProperties(billExtUpdateModel, invoiceExtUpdateModel);
                invoiceUpdateModels.add(invoiceExtUpdateModel);
            }

            logger.info("补录接口更新预制发票和发票参数:{}",JsonUtils.writeObjectToFastJson(invoiceUpdateExtRequest));

            // A missing or non-OK code throws, which rolls back the bill updates made above.
            Response updateInvoiceResponse = updatePreInvoiceClient.openApiUpdateInvoiceExtFields(invoiceUpdateExtRequest);
            if(updateInvoiceResponse.getCode() == null || !Response.OK.equals(updateInvoiceResponse.getCode())) {
                throw new BizRuntimeException().setMessage("更新发票和预制发票失败");
            }

        } else {
            return Response.failed("更新失败，未查询到业务单");
        }

        StringBuilder resultMessage = new StringBuilder("批量更新扩展字段成功，本次共更新").append(ordSalesBills.size()).append("条业务单");

        return Response.ok(resultMessage.toString());
    }

    @Override
    public Response updateBillExtAfterBillingAndInvoice(BillUpdateExtRequest billUpdateExtRequest) {
        // Writes each model's non-null properties onto the bill with the model's id, one selective
        // update per model. It then publishes all models on the message queue for the invoice
        // side.
        List<BillExtUpdateModel> updateModels = billUpdateExtRequest.getBillUpdateModels();

        for (int i = 0; i < updateModels.size(); i++) {
            BillExtUpdateModel billExtUpdateModel = updateModels.get(i);

            OrdSalesbillExample example = new OrdSalesbillExample();
            example.createCriteria().andSalesbillIdEqualTo(billExtUpdateModel.getId());

            OrdSalesbillEntity record = new OrdSalesbillEntity();
            BeanUtils.copyProperties(billExtUpdateModel, record);

            ordSalesbillDao.updateByExampleSelective(record, example);
        }

        // 发送消息更新
        rabbitmqService.send("bill.ext.update.sycn.invoice", JsonUtils.writeObjectToFastJson(updateModels), Maps.newHashMap());

        return Response.ok("更新成功");
    }

    /**
     * 同步物流信息 释放单据
     * @param billSyncLogisticsRequest
     * @return
     */
    @Override
    public Response syncLogisticsInformation(BillSyncLogisticsRequest billSyncLogisticsRequest) {
    	// Releases or holds bills according to a logistics status. Only bills with status 1 and
    	// makeout status 2 whose upload flag fits the requested transition are changed, and other
    	// ids are ignored. ToTransport moves JSED to ALREADY_MAKE; Transporting moves
    	// WAITING_MAKE_INVOICE or ALREADY_MAKE to JSED.
    	if(billSyncLogisticsRequest == null) {
    		return Response.failed("同步失败，请求为空");
    	}
        logger.info("接收并同步物流信息请求参数: {}", JsonUtils.writeObjectToFastJson(billSyncLogisticsRequest));
    	if(CollectionUtils.isEmpty(billSyncLogisticsRequest.getSalesBillIds())) {
    		return Response.failed("同步失败，业务单Id为空");
    	}
    	// After the null check the status is unboxed for the comparisons, so any value other than
    	// 1 and 3 is refused.
    	if(billSyncLogisticsRequest.getLogisticsStatus() == null 
    			|| (billSyncLogisticsRequest.getLogisticsStatus() != ToTransport && billSyncLogisticsRequest.getLogisticsStatus() != Transporting)) {
    		return Response.failed("同步失败，物流状态不正确");
    	}
    	OrdSalesbillExample example = new OrdSalesbillExample();
    	OrdSalesbillExample.Criteria criteria = example.createCriteria();
    	criteria.andSalesbillIdIn(billSyncLogisticsRequest.getSalesBillIds());
    	criteria.andStatusEqualTo(1);
    	criteria.andMakeoutStatusEqualTo(2);
    	if(billSyncLogisticsRequest.getLogisticsStatus() == ToTransport) {
    		criteria.andUploadConfirmFlagEqualTo(SalesBillCatalog.JSED.value());
    	}else {
    		criteria.andUploadConfirmFlagIn(Arrays.asList(SalesBillCatalog.WAITING_MAKE_INVOICE.value(), SalesBillCatalog.ALREADY_MAKE.value()));
    	}
    	List<OrdSalesbillEntity> salesBills = ordSalesbillDao.selectByExample(example);
    	if(!CollectionUtils.isEmpty(salesBills)) {
    		salesBills.stream().forEach(bill -> {
    			if(billSyncLogisticsRequest.getLogisticsStatus() == ToTransport) {
    				bill.setUploadConfirmFlag(SalesBillCatalog.ALREADY_MAKE.value());
    			}else {
    				bill.setUploadConfirmFlag(SalesBillCatalog.JSED.value());
    			}
    		});
    		ordSalesbillExtDao.batchUpdateSelectiveBill(salesBills);
    	}
    	
    	return Response.ok("同步成功");
    }

    /**
     * 更新自动拆单的日志的状态
     * @param request
     * @return
     */
    @Override
    public Response updateBillAutoSplitLog(BillUpdateAutoSplitLogRequest request) {
        // Sets the status on every auto-split log row with the given batch number; when no row
        // matches, it still returns success.
        if(request == null) {
            return Response.failed("更新失败，请求体为空");
        }
        if(request.getBatchNo() == null || request.getStatus() == null) {
            return Response.failed("更新失败，缺少批次号和状态字段");
        }
        OrdSalesbillAutoSplitLogExample example = new OrdSalesbillAutoSplitLogExample();
        example.createCriteria().andBatchNoEqualTo(request.getBatchNo());

        OrdSalesbillAutoSplitLogEntity record = new OrdSalesbillAutoSplitLogEntity();
        record.setStatus(request.getStatus());
        ordSalesbillAutoSplitLogDao.updateByExampleSelective(record, example);

        return Response.ok("更新成功");
    }

    /**
     * 将修改的数据请求转换成计算数据请求的结构
     *
     * @param billItemUpdateModel
     * @param billSearchModel
     * @return
     */
    private BillSearchModel convertMakeoutInvoiceRequest2BillSearchModel(BillItemUpdateModel billItemUpdateModel, BillSearchModel billSearchModel) {

        // Builds the search from the request's conditions; getConditions() must be non-null, since
        // each of these lines reads from it.
        billSearchModel.setUserRole(String.valueOf(billItemUpdateModel.getUserRole()));
        billSearchModel.setBillStatus(billItemUpdateModel.getConditions().getBillStatus());
        billSearchModel.setUploadSide(billItemUpdateModel.getConditions().getUploadSide());

        if (!Objects.isNull(billItemUpdateModel.getConditions().getOtherSideCompanyGroupId())) {
            billSearchModel.setOtherSideCompanyGroupId(billItemUpdateModel.getConditions().getOtherSideCompanyGroupId());
        }

        billSearchModel.setBillType(billItemUpdateModel.getConditions().getBillType());
        billSearchModel.setBillForInvoice(billItemUpdateModel.getConditions().getBillForInvoice());
        billSearchModel.setGroups(billItemUpdateModel.getConditions().getGroups());

        // Results are limited to the current user's organisations: their ids become a checkbox
        // filter on sysOrgId, added as a group of its own next to the caller's groups.
        List<OrgModel> orgModelList = localUcenterExternalCacheManager.getOrgList(userInfoHolder.get().getGroupId(), userInfoHolder.get().getUserId());

        billSearchModel.setSysOrgIdList(orgModelList.stream().map(orgModel -> String.valueOf(orgModel.getOrgStructId())).collect(Collectors.toList()));
        SearchFilter sysOrgIdFilter = new SearchFilter(BillFieldName.sysOrgId.value(),
                billSearchModel.getSysOrgIdList(), Operator.checkbox);
        sysOrgIdFilter.setClazz(Integer.class);

        List<SearchFilter> authGroup = Lists.newArrayList();
        authGroup.add(sysOrgIdFilter);
        List<List<SearchFilter>> groups = billSearchModel.getGroups();
        groups.add(authGroup);
        billSearchModel.setGroups(groups);

        List<List<SearchFilter>> filterGroups = Lists.newArrayList();
        //当全选时，设置为排除模式， 非全选时，为包含模式
        boolean isAllSelected = billItemUpdateModel.getIsAllSelected();
        // Select-all means everything that matches except the excludes; otherwise only the listed
        // includes are searched.
        if (isAllSelected) {
            BillSearchTools.setExcludeFilterGroups(billItemUpdateModel.getExcludes(), filterGroups);
        } else {
            BillSearchTools.setIncluceFilterGroups(billItemUpdateModel.getIncludes(), filterGroups);
        }
        billSearchModel.setChildGroups(filterGroups);
        return billSearchModel;
    }

    /**
     * 批量更新总单
     *
     * @param idList
     * @param billEntity
     */
    private void updateBillMain(List<Long> idList, OrdSalesbillEntity billEntity) {
        // Writes the template's non-null fields to the listed bills with status 1, then clears the
        // list so the caller can keep filling it.
        OrdSalesbillExample ordSalesbillExample = new OrdSalesbillExample();
        ordSalesbillExample.createCriteria().andSalesbillIdIn(idList).andStatusEqualTo(1);
        ordSalesbillDao.updateByExampleSelective(billEntity, ordSalesbillExample);
        idList.clear();
    }

    /**
     * 更新明细信息
     *
     * @param list
     */
    private void updateBillDetail(List<OrdSalesbillItemEntity> list) {
           // Batch selective write keyed by each entity's salesbillItemId.
           ordSalesbillItemExtDao.updateBatchSelective(list);
    }


    private void modifyAmountWithoutTax(BillItem outUpdateDetailItems, OrdSalesbillItemEntity outBillItemEntity, BigDecimal updateAmountWithoutTax, BigDecimal originUnitPrice
            , BigDecimal orignTaxRate) {

        outBillItemEntity.setAmountWithoutTax(updateAmountWithoutTax);
        //设置不含税单价
        outBillItemEntity.setUnitPrice(originUnitPrice);
        outBillItemEntity.setTaxRate(orignTaxRate);

        BigDecimal tempQuantity = updateAmountWithoutTax.divide(originUnitPrice, 6, 4);
        String tempQuantityStr = tempQuantity.toPlainString();
        int count = tempQuantityStr.length() - (tempQuantityStr.indexOf(".") + 1);
        BigDecimal newQuantity = BigDecimal.ONE;
        for (int i = 1; i < count; i++) {
            String checkQuantity = tempQuantityStr.substring(0, tempQuantityStr.length() - i);
            newQuantity = new BigDecimal(checkQuantity);
            BigDecimal newAmount = newQuantity.multiply(originUnitPrice).setScale(2, 4);
            if (updateAmountWithoutTax.compareTo(newAmount) == 0) {
                //设置数量
                outBillItemEntity.setQuantity(newQuantity);
                break;
            }
        }

        BigDecimal updateAmountWithTax = updateAmountWithoutTax.multiply(BigDecimal.ONE.add(orignTaxRate));
        outBillItemEntity.setAmountWithTax(updateAmountWithTax);
        outUpdateDetailItems.setAmountWithTax(updateAmountWithTax.toPlainString());
        //设置含税单价
        BigDecimal unitriceWithTax = updateAmountWithTax.divide(newQuantity, 15, 4);
        String unitPriceWithTaxStr = unitriceWithTax.toPlainString();
        int tempCount = unitPriceWithTaxStr.length() - (unitPriceWithTaxStr.indexOf(".") + 1);
        for (int i = 1; i < tempCount; i++) {
            String checkUnitPriceWithTax = unitPriceWithTaxStr.substring(0, unitPriceWithTaxStr.length() - i);
            BigDecimal newUnitPriceWithTax = new BigDecimal(checkUnitPriceWithTax);
            BigDecimal newAmount = newQuantity.multiply(newUnitPriceWithTax).setScale(2, 4);
            if (updateAmountWithTax.compareTo(newAmount) == 0) {
                outBillItemEntity.setUnitPriceWithTax(newUnitPriceWithTax);
                break;
            }
        }

        BigDecimal taxAmount = updateAmountWithoutTax.multiply(orignTaxRate).setScale(2, 4);
        outBillItemEntity.setTaxAmount(taxAmount);
        outUpdateDetailItems.setTaxAmount(taxAmount.toPlainString());
    }

    private void modifyAmountWithTax(BillItem outUpdateDetailItems, OrdSalesbillItemEntity outBillItemEntity, BigDecimal updateAmountWithTax, BigDecimal originUnitPriceWithTax,
                                     BigDecimal originTaxRate) {

        outBillItemEntity.setAmountWithTax(updateAmountWithTax);
        //设置含税单价
        outBillItemEntity.setUnitPriceWithTax(originUnitPriceWithTax);
        outBillItemEntity.setTaxRate(originTaxRate);

        BigDecimal tempQuantity = updateAmountWithTax.divide(originUnitPriceWithTax, 6, 4);
        String tempQuantityStr = tempQuantity.toPlainString();
        int count = tempQuantityStr.length() - (tempQuantityStr.indexOf(".") + 1);
        BigDecimal newQuantity = BigDecimal.ONE;
        for (int i = 1; i < count; i++) {
            String checkQuantity = tempQuantityStr.substring(0, tempQuantityStr.length() - i);
            newQuantity = new BigDecimal(checkQuantity);
            BigDecimal newAmount = newQuantity.multiply(originUnitPriceWithTax).setScale(2, 4);
            if (updateAmountWithTax.compareTo(newAmount) == 0) {
                //设置数量
                outBillItemEntity.setQuantity(newQuantity);
                break;
            }
        }

        /* 设置不含税总金额*/
        BigDecimal amountWithoutTax = updateAmountWithTax.divide(BigDecimal.ONE.add(originTaxRate), 2, RoundingMode.HALF_UP);
        outBillItemEntity.setAmountWithoutTax(amountWithoutTax);
        outUpdateDetailItems.setAmountWithoutTax(amountWithoutTax.toPlainString());
        //设置不含税单价
        BigDecimal unitPrice = amountWithoutTax.divide(newQuantity, 15, 4);
        String unitPriceTaxStr = unitPrice.toPlainString();
        int tempCount = unitPriceTaxStr.length() - (unitPriceTaxStr.indexOf(".") + 1);


        for (int i = 1; i < tempCount; i++) {
            String checkUnitPrice = unitPriceTaxStr.substring(0, unitPriceTaxStr.length() - i);
            BigDecimal newUnitPrice = new BigDecimal(checkUnitPrice);
            BigDecimal newAmount = newQuantity.multiply(newUnitPrice).setScale(2, 4);
            if (amountWithoutTax.compareTo(newAmount) == 0) {
                outBillItemEntity.setUnitPrice(newUnitPrice);
                break;
            }
        }

        BigDecimal taxAmount = updateAmountWithTax.subtract(amountWithoutTax).setScale(2, 4);
        outBillItemEntity.setTaxAmount(taxAmount);
        outUpdateDetailItems.setTaxAmount(taxAmount.toPlainString());
    }

    /**
     * The first row's price method decides which unit price may come with a rate change:
     * tax-inclusive pricing refuses a without-tax unit price, and tax-exclusive pricing refuses a
     * with-tax one. The rate itself must be numeric.
     */
    private Response checkTaxRate(List<OrdSalesbillDetailVO> ordSalesbillDetailVOList, BillItem updateDetailItems) {
        /* 如果是价格为含税的单价,修改不含税单价为非法数据*/
        Integer priceMethod = Integer.parseInt(ordSalesbillDetailVOList.get(0).getOrdSalesbillVO().getPriceMethod());
        if (PriceMethodTypeEnum.WITH_PRICE.getValue() == priceMethod) {
            if (!CommonTools.isEmpty(updateDetailItems.getUnitPrice())) {
                return Response.failed("价格方式为含税,不允许修改不含税单价");
            }

        } else if (!CommonTools.isEmpty(updateDetailItems.getUnitPriceWithTax())) {
            return Response.failed("价格方式为不含税,不允许修改含税单价");
        }


        if (!CommonTools.isNum(updateDetailItems.getTaxRate())) {
            return Response.failed("修改的商品维护的税率不是数值");

        }

        return Response.ok("税率校验通过");

    }

    /**
     * Recalculates one item for the new rate and adds the differences to its bill's running totals
     * in mainAmtMap. The bill's stored amounts seed those totals only for the first item of a
     * bill; later items add to the stored model, so the totals cover all items of that bill in the
     * batch. Most null amounts count as zero.
     */
    private void updateTaxRate(HashMap<Long, BillMainAmountModel> mainAmtMap, OrdSalesbillDetailVO item,
                               OrdSalesbillItemEntity billItemEntity, BigDecimal quantity, BigDecimal unitPrice, BigDecimal newTaxRate, BigDecimal tempTaxRate) {

        //明细
        OrdSalesbillItemVO ordSalesbillItemVO = item.getOrdSalesbillItemVO();
        //总单
        OrdSalesbillVO ordSalesbillVO = item.getOrdSalesbillVO();
        BigDecimal zero = BigDecimal.ZERO;
        Long salesbillId = ordSalesbillVO.getSalesbillId();
        // The model is reused across items of the same bill, and the current one is put into the
        // map at the end of this method.
        BillMainAmountModel billMainAmountModel = mainAmtMap.get(salesbillId);
        if (billMainAmountModel == null) {
            billMainAmountModel = new BillMainAmountModel();

        }
        billMainAmountModel.setPriceMethod(ordSalesbillVO.getPriceMethod());
        //总单金额
        BigDecimal mainAmountWithoutTax;
        BigDecimal mainAmountWithTax;
        BigDecimal maintaxAmount;

        BigDecimal mainInnerDiscountTaxAmountWithTax;
        BigDecimal mainInnerDiscountTaxAmountWithOutTax;
        BigDecimal mainOutterDiscountTaxAmountWithTax;
        BigDecimal mainOutterDiscountTaxAmountWithOutTax;

        BigDecimal mainInnerPrepayTaxAmountWithTax;
        BigDecimal mainInnerPrepayTaxAmountWithOutTax;
        BigDecimal mainOutterPrepayTaxAmountWithTax;
        BigDecimal mainOutterPrepayTaxAmountWithOutTax;

        BigDecimal mainDiscountWithTaxTotal;
        BigDecimal mainDiscountWithoutTaxTotal;
        BigDecimal mainDiscountTaxAmountTotal;

        /*取的都是原数据的数据*/
        if (!mainAmtMap.containsKey(salesbillId)) {
            // First item of this bill in the batch, so the totals start from the bill's stored
            // values.
            mainAmountWithoutTax = ordSalesbillVO.getAmountWithoutTax();
            mainAmountWithTax = ordSalesbillVO.getAmountWithTax();
            maintaxAmount = ordSalesbillVO.getTaxAmount() != null ? ordSalesbillVO.getTaxAmount() : BigDecimal.ZERO;
            mainInnerDiscountTaxAmountWithTax = ordSalesbillVO.getInnerDiscountWithTax() != null ? ordSalesbillVO.getInnerDiscountWithTax() : zero;
            mainInnerDiscountTaxAmountWithOutTax = ordSalesbillVO.getInnerDiscountWithoutTax() != null ? ordSalesbillVO.getInnerDiscountWithoutTax() : zero;
            mainOutterDiscountTaxAmountWithTax = ordSalesbillVO.getOutterDiscountWithTax() != null ? ordSalesbillVO.getOutterDiscountWithTax() : zero;
            mainOutterDiscountTaxAmountWithOutTax = ordSalesbillVO.getOutterDiscountWithoutTax() != null ? ordSalesbillVO.getOutterDiscountWithoutTax() : zero;
            //预付款
            mainInnerPrepayTaxAmountWithTax = ordSalesbillVO.getInnerPrepayAmountWithTax() != null ? ordSalesbillVO.getInnerPrepayAmountWithTax() : zero;
            mainInnerPrepayTaxAmountWithOutTax = ordSalesbillVO.getInnerPrepayAmountWithoutTax() != null ? ordSalesbillVO.getInnerPrepayAmountWithoutTax() : zero;
            mainOutterPrepayTaxAmountWithTax = ordSalesbillVO.getOutterPrepayAmountWithTax() != null ? ordSalesbillVO.getOutterPrepayAmountWithTax() : zero;
            mainOutterPrepayTaxAmountWithOutTax = ordSalesbillVO.getOutterPrepayAmountWithoutTax() != null ? ordSalesbillVO.getOutterPrepayAmountWithoutTax() : zero;

            //总单总折扣
            mainDiscountWithTaxTotal = ordSalesbillVO.getDiscountWithTaxTotal() != null ? ordSalesbillVO.getDiscountWithTaxTotal() : zero;
            mainDiscountWithoutTaxTotal = ordSalesbillVO.getDiscountWithoutTaxTotal() != null ? ordSalesbillVO.getDiscountWithoutTaxTotal() : zero;
            mainDiscountTaxAmountTotal = ordSalesbillVO.getDiscountTaxAmountTotal() != null ? ordSalesbillVO.getDiscountTaxAmountTotal() : zero;
        } else {
            /*取的都是已计算过的数据*/
            mainAmountWithoutTax = billMainAmountModel.getMainAmountWithoutTax() != null ? billMainAmountModel.getMainAmountWithoutTax() : zero;
            mainAmountWithTax = billMainAmountModel.getMainAmountWithTax() != null ? billMainAmountModel.getMainAmountWithTax() : zero;
            maintaxAmount = billMainAmountModel.getMaintaxAmount() != null ? billMainAmountModel.getMaintaxAmount() : zero;

            mainInnerDiscountTaxAmountWithTax = billMainAmountModel.getMainInnerDiscountTaxAmountWithTax() != null ? billMainAmountModel.getMainInnerDiscountTaxAmountWithTax() : zero;
            mainInnerDiscountTaxAmountWithOutTax = billMainAmountModel.getMainInnerDiscountTaxAmountWithOutTax() != null ? billMainAmountModel.getMainInnerDiscountTaxAmountWithOutTax() : zero;

            mainOutterDiscountTaxAmountWithTax = billMainAmountModel.getMainOutterDiscountTaxAmountWithTax() != null ? billMainAmountModel.getMainOutterDiscountTaxAmountWithTax() : zero;
            mainOutterDiscountTaxAmountWithOutTax = billMainAmountModel.getMainOutterDiscountTaxAmountWithOutTax() != null ? billMainAmountModel.getMainOutterDiscountTaxAmountWithOutTax() : zero;
            //预付款
            mainInnerPrepayTaxAmountWithTax = billMainAmountModel.getMainInnerPrepayTaxAmountWithTax() != null ? billMainAmountModel.getMainInnerPrepayTaxAmountWithTax() : zero;
            mainInnerPrepayTaxAmountWithOutTax = billMainAmountModel.getMainInnerPrepayTaxAmountWithOutTax() != null ? billMainAmountModel.getMainInnerPrepayTaxAmountWithOutTax() : zero;
            mainOutterPrepayTaxAmountWithTax = billMainAmountModel.getMainOutterPrepayTaxAmountWithTax() != null ? billMainAmountModel.getMainOutterPrepayTaxAmountWithTax() : zero;
            mainOutterPrepayTaxAmountWithOutTax = billMainAmountModel.getMainOutterPrepayTaxAmountWithOutTax() != null ? billMainAmountModel.getMainOutterPrepayTaxAmountWithOutTax() : zero;
            //总单总折扣
            mainDiscountWithTaxTotal = billMainAmountModel.getMainDiscountWithTaxTotal() != null ? billMainAmountModel.getMainDiscountWithTaxTotal() : zero;
            mainDiscountWithoutTaxTotal = billMainAmountModel.getMainDiscountWithoutTaxTotal() != null ? billMainAmountModel.getMainDiscountWithoutTaxTotal() : zero;
            mainDiscountTaxAmountTotal = billMainAmountModel.getMainDiscountTaxAmountTotal() != null ? billMainAmountModel.getMainDiscountTaxAmountTotal() : zero;
        }

        if (ordSalesbillItemVO != null) {
            BigDecimal amountWithoutTax = ordSalesbillItemVO.getAmountWithoutTax();
            BigDecimal amountWithTax = ordSalesbillItemVO.getAmountWithTax();
            BigDecimal deductions = ordSalesbillItemVO.getDeductions() != null ? ordSalesbillItemVO.getDeductions() : BigDecimal.ZERO;
            BigDecimal taxAmount = ordSalesbillItemVO.getTaxAmount() != null ? ordSalesbillItemVO.getTaxAmount() : BigDecimal.ZERO;



            //明细折扣
            BigDecimal innerDiscountTaxAmountWithTax = ordSalesbillItemVO.getInnerDiscountWithTax() != null ? ordSalesbillItemVO.getInnerDiscountWithTax() : zero;
            BigDecimal innerDiscountTaxAmountWithOutTax = ordSalesbillItemVO.getInnerDiscountWithoutTax() != null ? ordSalesbillItemVO.getInnerDiscountWithoutTax() : zero;
            BigDecimal innerDiscoutTax = ordSalesbillItemVO.getInnerDiscountTax() != null ? ordSalesbillItemVO.getInnerDiscountTax() : zero;


            BigDecimal outterDiscountTaxAmountWithTax = ordSalesbillItemVO.getOutterDiscountWithTax() != null ? ordSalesbillItemVO.getOutterDiscountWithTax() : zero;
            BigDecimal outterDiscountTaxAmountWithOutTax = ordSalesbillItemVO.getOutterDiscountWithoutTax() != null ? ordSalesbillItemVO.getOutterDiscountWithoutTax() : zero;
            BigDecimal outterDiscountTax = ordSalesbillItemVO.getOutterDiscountTax() != null ? ordSalesbillItemVO.getOutterDiscountTax() : zero;

            //预付卡金额
            BigDecimal innerPrepayTaxAmountWithTax = ordSalesbillItemVO.getInnerPrepayAmountWithTax() != null ? ordSalesbillItemVO.getInnerPrepayAmountWithTax() : zero;
            BigDecimal innerPrepayTaxAmountWithOutTax = ordSalesbillItemVO.getInnerPrepayAmountWithoutTax() != null ? ordSalesbillItemVO.getInnerPrepayAmountWithoutTax() : zero;
            BigDecimal innerPrepayAmountTax = ordSalesbillItemVO.getInnerPrepayAmountTax() != null ? ordSalesbillItemVO.getInnerPrepayAmountTax() : zero;

            BigDecimal outterPrepayTaxAmountWithTax = ordSalesbillItemVO.getOutterPrepayAmountWithTax() != null ? ordSalesbillItemVO.getOutterPrepayAmountWithTax() : zero;
            BigDecimal outterPrepayTaxAmountWithOutTax = ordSalesbillItemVO.getOutterPrepayAmountWithoutTax() != null ? ordSalesbillItemVO.getOutterPrepayAmountWithoutTax() : zero;
            BigDecimal outterPrepayTaxAmountTax = ordSalesbillItemVO.getOutterPrepayAmountTax() != null ? ordSalesbillItemVO.getOutterPrepayAmountTax() : zero;


            //价格方式 不含税
            if (String.valueOf(PriceMethodTypeEnum.WITHOUT_PRICE.getValue()).equals(ordSalesbillVO.getPriceMethod())) {
                //新税额 = （不含税金额 - 扣除额）* 新税率
                BigDecimal newTaxAmount = amountWithoutTax.subtract(deductions).multiply(newTaxRate);
                //新含税金额 = 不含税金额 + 新税额
                BigDecimal newAmountWithTax = amountWithoutTax.add(newTaxAmount);
                //税额差值 = 新税额 - 原明细税额
                BigDecimal gapTaxAmount = newTaxAmount.subtract(taxAmount);
                //含税金额差值 = 新含税金额 - 原含税金额
                BigDecimal gapTaxAmountWithTax = newAmountWithTax.subtract(amountWithTax);
                //更新明细数据
                billItemEntity.setTaxAmount(newTaxAmount);
                // Example for tax-exclusive pricing: without-tax 100.00, old tax 13.00, with-tax
                // 113.00, new rate 0.09. The new tax is 100.00 × 0.09 = 9.0000 with no rounding,
                // the new with-tax amount is 109.0000, and the bill's tax and with-tax totals each
                // drop by 4.
                billItemEntity.setAmountWithTax(newAmountWithTax);


                //更新总单数据
                //更新总单税额 原总单税额 + 税额差值
                billMainAmountModel.setMaintaxAmount(maintaxAmount.add(gapTaxAmount));
                //更新总单含税金额（原总金额 + 含税差值）
                billMainAmountModel.setMainAmountWithTax(mainAmountWithTax.add(gapTaxAmountWithTax));
                billMainAmountModel.setMainAmountWithoutTax(amountWithoutTax);

                //修改明细的折扣数据
                if (innerDiscountTaxAmountWithOutTax.compareTo(zero) != 0) {
                    //新税额 = 原明细不含税折扣金额 * 税率
                    BigDecimal newInnerDiscountTaxAmount = innerDiscountTaxAmountWithOutTax.multiply(newTaxRate);
                    //新含税金额
                    BigDecimal newInnerDiscountTaxAmountWithTax = newInnerDiscountTaxAmount.add(innerDiscountTaxAmountWithOutTax);
                    //税额差额
                    BigDecimal gapInnerDiscountTaxAmount = newInnerDiscountTaxAmount.subtract(innerDiscoutTax);
                    //含税差额
                    BigDecimal gapInnerDiscountTaxAmountWithTax = newInnerDiscountTaxAmountWithTax.subtract(innerDiscountTaxAmountWithTax);

                    //更新新的商品明细折扣额度
                    billItemEntity.setInnerDiscountTax(newInnerDiscountTaxAmount);
                    //更新新的含税折扣额度
                    billItemEntity.setInnerDiscountWithTax(newInnerDiscountTaxAmountWithTax);

                    //更新总单数据 价内折扣含税总金额
                    billMainAmountModel.setMainInnerDiscountTaxAmountWithTax(mainInnerDiscountTaxAmountWithTax.add(gapInnerDiscountTaxAmountWithTax));

                    // In this pricing the without-tax discount is not recomputed, so the running
                    // value is carried over; only the tax and with-tax parts move.
                    billMainAmountModel.setMainInnerDiscountTaxAmountWithOutTax(mainInnerDiscountTaxAmountWithOutTax);
                    logger.info("不含税计价方式总折扣变化->[价内折扣],新增折扣税额:{},新增含税总折扣:{}", gapInnerDiscountTaxAmount, gapInnerDiscountTaxAmountWithTax);
                    //更新总单信息
                    mainDiscountTaxAmountTotal = mainDiscountTaxAmountTotal.add(gapInnerDiscountTaxAmount);
                    mainDiscountWithTaxTotal = mainDiscountWithTaxTotal.add(gapInnerDiscountTaxAmountWithTax);
                }

                // Outer discounts and both prepayment kinds below follow the same pattern: tax on
                // the unchanged without-tax part, a new with-tax part, and the differences added
                // to the bill's totals.
                if (outterDiscountTaxAmountWithOutTax.compareTo(BigDecimal.ZERO) != 0) {
                    BigDecimal newOutDiscountTaxAmount = outterDiscountTaxAmountWithOutTax.multiply(newTaxRate);
                    BigDecimal newoutterDiscountTaxAmountWithTax = newOutDiscountTaxAmount.add(outterDiscountTaxAmountWithOutTax);

                    BigDecimal gapOutDiscountTaxAmount = newOutDiscountTaxAmount.subtract(outterDiscountTax);
                    BigDecimal gapoutterDiscountTaxAmountWithTax = newoutterDiscountTaxAmountWithTax.subtract(outterDiscountTaxAmountWithTax);

                    billItemEntity.setOutterDiscountTax(newOutDiscountTaxAmount);
                    billItemEntity.setOutterDiscountWithTax(newoutterDiscountTaxAmountWithTax);

                    billMainAmountModel.setMainOutterDiscountTaxAmountWithTax(mainOutterDiscountTaxAmountWithTax.add(gapoutterDiscountTaxAmountWithTax));
                    billMainAmountModel.setMainOutterDiscountTaxAmountWithOutTax(mainOutterDiscountTaxAmountWithOutTax);

                    logger.info("不含税计价方式总折扣变化->[价外折扣],新增折扣税额:{},新增含税总折扣:{}", gapOutDiscountTaxAmount, gapoutterDiscountTaxAmountWithTax);

                    //更新总单信息
                    mainDiscountTaxAmountTotal = mainDiscountTaxAmountTotal.add(gapOutDiscountTaxAmount);
                    mainDiscountWithTaxTotal = mainDiscountWithTaxTotal.add(gapoutterDiscountTaxAmountWithTax);
                }

                //修改预付款数据
                if (innerPrepayTaxAmountWithOutTax.compareTo(BigDecimal.ZERO) != 0) {
                    BigDecimal newInnerPrepayTaxAmount = innerPrepayTaxAmountWithOutTax.multiply(newTaxRate);
                    BigDecimal newinnerPrepayTaxAmountWithTax = newInnerPrepayTaxAmount.add(innerPrepayTaxAmountWithOutTax);

                    BigDecimal gapInnerPrepayTaxAmount = newInnerPrepayTaxAmount.subtract(innerPrepayAmountTax);
                    BigDecimal gapinnerPrepayTaxAmountWithTax = newinnerPrepayTaxAmountWithTax.subtract(innerPrepayTaxAmountWithTax);

                    billItemEntity.setInnerPrepayAmountTax(newInnerPrepayTaxAmount);
                    billItemEntity.setInnerPrepayAmountWithTax(newinnerPrepayTaxAmountWithTax);

                    billMainAmountModel.setMainInnerPrepayTaxAmountWithTax(mainInnerPrepayTaxAmountWithTax.add(gapinnerPrepayTaxAmountWithTax));
                    billMainAmountModel.setMainInnerPrepayTaxAmountWithOutTax(mainInnerPrepayTaxAmountWithOutTax);
                    logger.info("不含税计价方式总折扣变化->[价内预付卡],新增折扣税额:{},新增含税总折扣:{}", gapInnerPrepayTaxAmount, gapinnerPrepayTaxAmountWithTax);

                    //更新总单信息
                    mainDiscountTaxAmountTotal = mainDiscountTaxAmountTotal.add(gapInnerPrepayTaxAmount);
                    mainDiscountWithTaxTotal = mainDiscountWithTaxTotal.add(gapinnerPrepayTaxAmountWithTax);

                }

                if (outterPrepayTaxAmountWithOutTax.compareTo(BigDecimal.ZERO) != 0) {
                    BigDecimal newOutterDiscountTaxAmount = outterPrepayTaxAmountWithOutTax.multiply(newTaxRate);
                    BigDecimal newoutterPrepayTaxAmountWithTax = newOutterDiscountTaxAmount.add(outterPrepayTaxAmountWithOutTax);


                    BigDecimal gapOutterDiscountTaxAmount = newOutterDiscountTaxAmount.subtract(outterPrepayTaxAmountTax);
                    BigDecimal gapoutterPrepayTaxAmountWithTax = newoutterPrepayTaxAmountWithTax.subtract(outterPrepayTaxAmountWithTax);

                    billItemEntity.setOutterPrepayAmountTax(newOutterDiscountTaxAmount);
                    billItemEntity.setOutterPrepayAmountWithTax(newoutterPrepayTaxAmountWithTax);

                    billMainAmountModel.setMainOutterPrepayTaxAmountWithTax(mainOutterPrepayTaxAmountWithTax.add(gapoutterPrepayTaxAmountWithTax));
                    billMainAmountModel.setMainOutterPrepayTaxAmountWithOutTax(mainOutterPrepayTaxAmountWithOutTax);

                    logger.info("不含税计价方式总折扣变化->[价外预付卡],新增折扣税额:{},新增含税总折扣:{}", gapOutterDiscountTaxAmount, gapoutterPrepayTaxAmountWithTax);

                    //更新总单信息
                    mainDiscountTaxAmountTotal = mainDiscountTaxAmountTotal.add(gapOutterDiscountTaxAmount);
                    mainDiscountWithTaxTotal = mainDiscountWithTaxTotal.add(gapoutterPrepayTaxAmountWithTax);
                }

                // The running discount totals are written back once, after all four adjustments.
                billMainAmountModel.setMainDiscountTaxAmountTotal(mainDiscountTaxAmountTotal);
                //含税总折扣额度
                billMainAmountModel.setMainDiscountWithTaxTotal(mainDiscountWithTaxTotal);

                //更新数量
                if (unitPrice != null) {
                    // A given unit price fixes the quantity. For example, without-tax 100.00 at
                    // unit price 8 gives 12.500000 (6 places, half-up), and the with-tax unit
                    // price is 109.0000 / 12.5 to 15 places. A zero unit price leaves quantity and
                    // prices as they are.
                    if (unitPrice.compareTo(BigDecimal.ZERO) != 0) {
                        //新数量
                        BigDecimal tempQuantity = amountWithoutTax.divide(unitPrice, 6, 4);
                        billItemEntity.setUnitPrice(unitPrice);

                        billItemEntity.setQuantity(tempQuantity);
                        //新含税单价
                        BigDecimal newUnitPriceWithTax = newAmountWithTax.divide(tempQuantity, 15, 4);
                        billItemEntity.setUnitPriceWithTax(newUnitPriceWithTax);
                    }

                } else {
                    // Without a unit price, the requested quantity, or else the item's stored
                    // quantity, is kept and both unit prices are derived from it. Reassigning the
                    // parameter affects only this call, so each item falls back to its own
                    // quantity; a zero or missing quantity skips this step.
                    if (quantity == null) {
                        quantity = ordSalesbillItemVO.getQuantity();
                    }
                    if (quantity != null && quantity.compareTo(BigDecimal.ZERO) != 0) {

                        //新含税单价
                        BigDecimal newUnitPriceWithTax = newAmountWithTax.divide(quantity, 15, 4);
                        billItemEntity.setUnitPriceWithTax(newUnitPriceWithTax);

                        BigDecimal tempUnitPrice = amountWithoutTax.divide(quantity, 15, 4);
                        billItemEntity.setUnitPrice(tempUnitPrice);
                        billItemEntity.setQuantity(quantity);
                    }

                }
            } else {

                //新税额 = (含税金额 - 扣除额）* 新税率 / (1 + 新税率)
                BigDecimal newTaxAmount = amountWithTax.subtract(deductions).multiply(newTaxRate).divide(tempTaxRate, 2, 4);
                //新不含税金额 = 含税金额 - 新税额
                BigDecimal newAmountWithOutTax = amountWithTax.subtract(newTaxAmount);
                //新税额差值 = 新税额 - 原明细税额
                BigDecimal gapTaxAmount = newTaxAmount.subtract(taxAmount);
                //不含税差值 = 新不含税金额 - 原不含税金额
                BigDecimal gapTaxAmountWithoutTax = newAmountWithOutTax.subtract(amountWithoutTax);

                //更新商品明细数据
                billItemEntity.setTaxAmount(newTaxAmount);
                // Example for tax-inclusive pricing: with-tax 113.00, no deductions, old
                // without-tax 100.00, old tax 13.00, new rate 0.09. The tax is 113.00 × 0.09 /
                // 1.09 = 9.33 (2 places, half-up) and the without-tax amount becomes 103.67. The
                // bill's tax total then moves by −3.67 and its without-tax total by +3.67, while
                // its with-tax total stays the same.
                billItemEntity.setAmountWithoutTax(newAmountWithOutTax);

                //更新总单数据
                billMainAmountModel.setMaintaxAmount(maintaxAmount.add(gapTaxAmount));

                billMainAmountModel.setMainAmountWithoutTax(mainAmountWithoutTax.add(gapTaxAmountWithoutTax));
                billMainAmountModel.setMainAmountWithTax(mainAmountWithTax);

                //修改明细的折扣数据
                if (innerDiscountTaxAmountWithTax.compareTo(zero) != 0) {
                    //新税额 = （原明细含税金额 * 新税率）/ (1 + 新税率)
                    BigDecimal newInnerDiscountTaxAmount = innerDiscountTaxAmountWithTax.multiply(newTaxRate).divide(tempTaxRate, 2, 4);
                    //新不含税金额
                    BigDecimal newInnerDiscountTaxAmountWithOutTax = innerDiscountTaxAmountWithTax.subtract(newInnerDiscountTaxAmount);
                    // Inclusive discounts keep their with-tax value. The tax part is recomputed
                    // like the item's, and the without-tax part takes up the difference, which is
                    // added to the bill's without-tax discount totals.
                    billItemEntity.setInnerDiscountTax(newInnerDiscountTaxAmount);
                    billItemEntity.setInnerDiscountWithoutTax(newInnerDiscountTaxAmountWithOutTax);
                    //不含税差额
                    BigDecimal gap = newInnerDiscountTaxAmountWithOutTax.subtract(innerDiscountTaxAmountWithOutTax);
                    //税额差额
                    BigDecimal gapTaxAmout = newInnerDiscountTaxAmount.subtract(innerDiscoutTax);

                    //不含税差额加到总单不含税折扣额度
                    billMainAmountModel.setMainInnerDiscountTaxAmountWithOutTax(mainInnerDiscountTaxAmountWithOutTax.add(gap));

                    billMainAmountModel.setMainInnerDiscountTaxAmountWithTax(mainInnerDiscountTaxAmountWithTax);

                    logger.info("含税计价方式总折扣变化->[价内折扣],新增折扣税额:{},新增不含税总折扣:{}", gapTaxAmout, gap);
                    //更新总单信息
                    mainDiscountTaxAmountTotal = mainDiscountTaxAmountTotal.add(gapTaxAmout);
                    mainDiscountWithoutTaxTotal = mainDiscountWithoutTaxTotal.add(gap);
                }

                // Outer discounts and both prepayment kinds repeat the same split.
                if (outterDiscountTaxAmountWithTax.compareTo(zero) != 0) {
                    /*新税额*/
                    BigDecimal newOutDiscountTaxAmount = outterDiscountTaxAmountWithTax.multiply(newTaxRate).divide(tempTaxRate, 2, 4);
                    BigDecimal newoutterDiscountTaxAmountWithoutTax = outterDiscountTaxAmountWithTax.subtract(newOutDiscountTaxAmount);

                    billItemEntity.setOutterDiscountTax(newOutDiscountTaxAmount);
                    billItemEntity.setOutterDiscountWithoutTax(newoutterDiscountTaxAmountWithoutTax);
                    BigDecimal gap = newoutterDiscountTaxAmountWithoutTax.subtract(outterDiscountTaxAmountWithOutTax);
                    BigDecimal gapTaxAmout = newOutDiscountTaxAmount.subtract(outterDiscountTax);

                    billMainAmountModel.setMainOutterDiscountTaxAmountWithOutTax(mainOutterDiscountTaxAmountWithOutTax.add(gap));

                    billMainAmountModel.setMainOutterDiscountTaxAmountWithTax(mainOutterDiscountTaxAmountWithTax);

                    logger.info("含税计价方式总折扣变化->[价外折扣],新增折扣税额:{},新增不含税总折扣:{}", gapTaxAmout, gap);
                    //更新总单信息
                    mainDiscountTaxAmountTotal = mainDiscountTaxAmountTotal.add(gapTaxAmout);
                    mainDiscountWithoutTaxTotal = mainDiscountWithoutTaxTotal.add(gap);
                }


                if (innerPrepayTaxAmountWithTax.compareTo(zero) != 0) {
                    /*新税额*/
                    BigDecimal newInnerPrepayTaxAmount = innerPrepayTaxAmountWithTax.multiply(newTaxRate).divide(tempTaxRate, 2, 4);
                    BigDecimal newOutterDiscountTaxAmountWithoutTax = innerPrepayTaxAmountWithTax.subtract(newInnerPrepayTaxAmount);

                    billItemEntity.setInnerPrepayAmountTax(newInnerPrepayTaxAmount);
                    billItemEntity.setInnerPrepayAmountWithoutTax(newOutterDiscountTaxAmountWithoutTax);
                    BigDecimal gap = newOutterDiscountTaxAmountWithoutTax.subtract(innerPrepayTaxAmountWithOutTax);
                    BigDecimal gapTaxAmout = newInnerPrepayTaxAmount.subtract(innerPrepayAmountTax);

                    billMainAmountModel.setMainInnerPrepayTaxAmountWithOutTax(mainInnerPrepayTaxAmountWithOutTax.add(gap));

                    billMainAmountModel.setMainInnerPrepayTaxAmountWithTax(mainInnerPrepayTaxAmountWithTax);

                    logger.info("含税计价方式总折扣变化->[价内预付卡],新增折扣税额:{},新增不含税总折扣:{}", gapTaxAmout, gap);

                    //更新总单信息
                    mainDiscountTaxAmountTotal = mainDiscountTaxAmountTotal.add(gapTaxAmout);
                    mainDiscountWithoutTaxTotal = mainDiscountWithoutTaxTotal.add(gap);

                }

                if (outterPrepayTaxAmountWithTax.compareTo(zero) != 0) {
                    /*新税额*/
                    BigDecimal newOutterDiscountTaxAmount = outterPrepayTaxAmountWithTax.multiply(newTaxRate).divide(tempTaxRate, 2, 4);

                    BigDecimal newoutterPrepayTaxAmountWithTax = outterPrepayTaxAmountWithTax.subtract(newOutterDiscountTaxAmount);

                    billItemEntity.setOutterPrepayAmountTax(newOutterDiscountTaxAmount);
                    billItemEntity.setOutterPrepayAmountWithoutTax(newoutterPrepayTaxAmountWithTax);

                    BigDecimal gap = newoutterPrepayTaxAmountWithTax.subtract(outterPrepayTaxAmountWithOutTax);
                    BigDecimal gapTaxAmout = newOutterDiscountTaxAmount.subtract(outterPrepayTaxAmountTax);

                    billMainAmountModel.setMainOutterPrepayTaxAmountWithOutTax(mainOutterPrepayTaxAmountWithOutTax.add(gap));

                    billMainAmountModel.setMainOutterPrepayTaxAmountWithTax(mainOutterPrepayTaxAmountWithTax);

                    logger.info("含税计价方式总折扣变化->[价外预付卡],新增折扣税额:{},新增不含税总折扣:{}", gapTaxAmout, gap);
                    //更新总单信息
                    mainDiscountTaxAmountTotal = mainDiscountTaxAmountTotal.add(gapTaxAmout);
                    mainDiscountWithoutTaxTotal = mainDiscountWithoutTaxTotal.add(gap);

                }


                // As in the exclusive branch, the running totals are written back once after all
                // four adjustments.
                billMainAmountModel.setMainDiscountTaxAmountTotal(mainDiscountTaxAmountTotal);
                billMainAmountModel.setMainDiscountWithoutTaxTotal(mainDiscountWithoutTaxTotal);

                //更新数量
                if (unitPrice != null) {
                    // Here a given unit price is the with-tax price, so quantity is the with-tax
                    // amount divided by it; e.g. 113.00 / 11.3 = 10.000000, and the without-tax
                    // unit price becomes 103.67 / 10 to 15 places.
                    if (unitPrice.compareTo(BigDecimal.ZERO) != 0) {
                        //新数量
                        BigDecimal tempQuantity = amountWithTax.divide(unitPrice, 6, 4);
                        billItemEntity.setUnitPriceWithTax(unitPrice);

                        billItemEntity.setQuantity(tempQuantity);
                        //新不含税单价
                        BigDecimal newUnitPrice = newAmountWithOutTax.divide(tempQuantity, 15, 4);
                        billItemEntity.setUnitPrice(newUnitPrice);
                    }
                } else {
                    if (quantity == null) {
                        quantity = ordSalesbillItemVO.getQuantity();
                    }
                    if (quantity != null && quantity.compareTo(BigDecimal.ZERO) != 0) {
                        //新不含税单价
                        BigDecimal newUnitPrice = newAmountWithOutTax.divide(quantity, 15, 4);
                        billItemEntity.setUnitPrice(newUnitPrice);

                        BigDecimal tempUnitPriceWithTax = amountWithTax.divide(quantity, 15, 4);
                        billItemEntity.setUnitPriceWithTax(tempUnitPriceWithTax);

                        billItemEntity.setQuantity(quantity);
                    }

                }
            }


            // Whenever the item exists, the new rate is set on the entity and the bill's model is
            // stored, so the next item of the same bill continues from it.
            billItemEntity.setTaxRate(newTaxRate);

            mainAmtMap.put(salesbillId, billMainAmountModel);
        }


    }


    /**校验元数据配置是否可以修改
     * @param billcheckSet
     * @param billDetailCheckSet
     * @param billItemUpdateModel
     */
    private Response checkBillMainBeforeUpdate(Set billcheckSet, Set billDetailCheckSet, BillItemUpdateModel billItemUpdateModel, String salesbillType, Long grouId) {

        // Loads the effective field metadata for the group and bill type, then checks bill fields
        // against '#0' keys and, only if those pass, detail fields against '#1' keys. The map is
        // attached to the returned Response whether or not the check passed, so
        // updateBillExtMessages can reuse it.
        BillMain updateBillItems = billItemUpdateModel.getUpdateBillItems();
        BillItem updateDetailItems = billItemUpdateModel.getUpdateDetailItems();
        Map<String, MsBusinessObjMetadataBean> map = localConfigMetadataCacheManager.queryEffctiveMetaData(grouId,ObjCodeEnum.BILL.getObjCode(),salesbillType);

        if(map == null) {
            return  Response.failed("获取元数据为空！");
        }
        Response response = this.checkByMetadataConfig(updateBillItems, billcheckSet,ObjCodeEnum.BILL.getObjCode(),map);
        if(response.getCode() == 1) {
            response = this.checkByMetadataConfig(updateDetailItems, billDetailCheckSet,ObjCodeEnum.BILL_ITEM.getObjCode(),map);
        }
        // Changing quantity together with a unit price changes the amount, so that combination is
        // refused when the detail with-tax amount is configured as read-only.
        if(billDetailCheckSet.contains("quantity") && (billDetailCheckSet.contains("unitPriceWithTax") ||billDetailCheckSet.contains("unitPrice"))){
            String key = "amountWithTax#1";
            MsBusinessObjMetadataBean matabean = map.get(key);
            if(matabean.getFieldReadonly() == 1){
                return Response.failed("当金额（含税,不含税,税额（任意一个字段））不可修改,不允许同时修改单价和数量");
            }

        }
        response.setResult(map);
        return response;
    }


    /**
     * Checks each changed field against its metadata entry, and the first failing field ends the
     * check. A missing entry fails, read-only fails only for bill-level fields, and values are
     * limited to the configured field length. goodsNoVer is skipped; in this class it is filled
     * from the tax code lookup, not by the user.
     */
    Response checkByMetadataConfig(Object obj, Set<String> set, String objCode,Map<String, MsBusinessObjMetadataBean> map) {
        if(set.isEmpty()) {
            return Response.ok("校验通过");
        }
        BeanMap beanMap = BeanMap.create(obj);
        for(String field:set) {
            //商品编码版本号不做校验
            if("goodsNoVer".equals(field)) continue;
            String key = "";
            if(ObjCodeEnum.BILL.getObjCode().equals(objCode)) {
                key = field + "#0";
            } else {
                key = field + "#1";
            }
            MsBusinessObjMetadataBean matabean = map.get(key);
            if(matabean == null) {
                return Response.failed(CommonTools.format("修改失败，{}没有获取到配置", field));
            }
            if(matabean.getFieldReadonly() == 1 && ObjCodeEnum.BILL.getObjCode().equals(objCode)) {
                return Response.failed(CommonTools.format("修改失败，{}配置为不可修改", matabean.getFieldDisplayName()));
            }
            // Values are read by field name through a cglib BeanMap. The GBK byte count serves
            // only the message, while CommonTools.exceedMaxLength decides the limit.
            String value = String.valueOf(beanMap.get(field));

            try {
                int newLength = value.getBytes("GBK").length;
                if(!CommonTools.isEmpty(value) && CommonTools.exceedMaxLength(value, matabean.getFieldLength())) {
                    return Response.failed(CommonTools.format("修改失败，{}长度校验失败，当前长度为:{}", matabean.getFieldDisplayName(), newLength));
                }
            } catch (Exception e) {
                return Response.failed("校验长度出现异常！");
            }

        }
        return Response.ok("校验通过");
    }



    /**
     * 操作历史记录
     *
     * @param billItemUpdateModel
     * @param ordSalesbillDetailVOList
     */
    private void insertHistorylogs(BillItemUpdateModel billItemUpdateModel, List<OrdSalesbillDetailVO>
            ordSalesbillDetailVOList, List<OrdSalesbillItemEntity> billItemEntities, List<OrdSalesbillEntity> listMainBills, UserInfo userInfo) {

        // Builds one history bean per bill and hands each to splitMergeHistoryComponent. Field
        // sets are recomputed from the request, and the written detail and bill entities are
        // indexed by id. This pairs each row's queried old values with what was written.
        BillMain updateBillItems = billItemUpdateModel.getUpdateBillItems();
        BillItem updateDetailItems = billItemUpdateModel.getUpdateDetailItems();

        /*获取非空的更新字段*/
        Set<String> checkBillSet = ReflectUtil.getNotBlankFieldsInfo(updateBillItems);
        Set<String> checkBillDetailSet = ReflectUtil.getNotBlankFieldsInfo(updateDetailItems);

        BeanMap billMainBeanMap = null;
        BeanMap billDetailBeanMap = null;

        HashMap<Long, OrdSalesbillItemEntity> realUpdateVoMap = new HashMap<>();
        HashMap<Long, OrdSalesbillEntity> realBillUpdateVoMap = new HashMap<>();

        if (checkBillSet.size() > 0) {
            billMainBeanMap = BeanMap.create(updateBillItems);
        }
        if (checkBillDetailSet.size() > 0) {
            billDetailBeanMap = BeanMap.create(updateDetailItems);
            billItemEntities.stream().forEach(item -> {
                realUpdateVoMap.put(item.getSalesbillItemId(), item);
            });
        }

        //单据类型
        final String billType = billItemUpdateModel.getConditions().getBillType();

        if (!CollectionUtils.isEmpty(listMainBills)) {
            listMainBills.stream().forEach(bill -> {
                realBillUpdateVoMap.put(bill.getSalesbillId(),bill);
            });
        }
        // Metadata is loaded for the user's group with an empty bill type, and only its display
        // names are used.
        Map<String, MsBusinessObjMetadataBean> metaDataMap = localConfigMetadataCacheManager.queryEffctiveMetaData(userInfo.getGroupId(),ObjCodeEnum.BILL.getObjCode(),"");

        HashMap<Long, SplitAndMergeHistoryOperationBean> billHistotyMap = new HashMap<>();
        int size = ordSalesbillDetailVOList.size();

        /*遍历并记录历史操作记录*/
        for (int i = 0; i < size; i++) {

            OrdSalesbillDetailVO ordSalesbillDetailVO = ordSalesbillDetailVOList.get(i);
            OrdSalesbillItemVO ordSalesbillItemVO = ordSalesbillDetailVO.getOrdSalesbillItemVO();
            OrdSalesbillVO ordSalesbillVO = ordSalesbillDetailVO.getOrdSalesbillVO();

            OrdSalesbillEntity ordSalesbillEntity = new OrdSalesbillEntity();
            ordSalesbillEntity.setSalesbillId(ordSalesbillVO.getSalesbillId());
            ordSalesbillEntity.setCustomerNo(ordSalesbillVO.getCustomerNo() == null ? "" : ordSalesbillVO.getCustomerNo());

            // Bill-level changes are recorded once per bill, on its first row.
            if (checkBillSet != null && !checkBillSet.isEmpty()) {
                if (!billHistotyMap.containsKey(ordSalesbillVO.getSalesbillId())) {
                    SplitAndMergeHistoryOperationBean historyBean = new SplitAndMergeHistoryOperationBean();
                    historyBean.setUserId(userInfo.getUserId());
                    historyBean.setBillItemOperation(BillOperationType.UPDATE);
                    List<BillUpdateOperationBean> billUpdateList = getBillUpdateList(ordSalesbillVO, checkBillSet, realBillUpdateVoMap, billMainBeanMap, metaDataMap);
                    logger.info("insertHistorylogs_billUpdateList:{}",JsonUtils.writeObjectToFastJson(billUpdateList));
                    historyBean.setBillTarge(ordSalesbillEntity);
                    historyBean.setBillUpdateList(billUpdateList);
                    billHistotyMap.put(ordSalesbillVO.getSalesbillId(), historyBean);
                }
            }

            // Each row adds its own item changes. A bill without bill-level edits gets its history
            // bean on its first item, and later items append to that bean's item list.
            if (checkBillDetailSet != null && !checkBillDetailSet.isEmpty()) {
                SplitAndMergeHistoryOperationBean history = billHistotyMap.get(ordSalesbillItemVO.getSalesbillId());
                if (history == null) {
                    history = new SplitAndMergeHistoryOperationBean();
                    history.setUserId(userInfo.getUserId());
                    history.setBillItemOperation(BillOperationType.UPDATE);
                    history.setBillTarge(ordSalesbillEntity);
                    List<BillUpdateOperationBean> billUpdateList = getBillUpdateList(ordSalesbillVO, checkBillSet, realBillUpdateVoMap, billMainBeanMap, metaDataMap);
                    logger.info("insertHistorylogs_billMainUpdateList:{}",JsonUtils.writeObjectToFastJson(billUpdateList));
                    history.setBillUpdateList(billUpdateList);
                }
                List<BillUpdateOperationBean> billItemUpdateList = getBillDetailUpdateList(ordSalesbillItemVO, realUpdateVoMap, billDetailBeanMap, metaDataMap);
                List<BillUpdateOperationBean> originUpdateList = history.getBillItemUpdateList();
                logger.info("insertHistorylogs_billItemUpdateList:{}",JsonUtils.writeObjectToFastJson(billItemUpdateList));
                if (originUpdateList != null) {
                    originUpdateList.addAll(billItemUpdateList);
                    history.setBillItemUpdateList(originUpdateList);
                } else {
                    history.setBillItemUpdateList(billItemUpdateList);
                }
                billHistotyMap.put(ordSalesbillVO.getSalesbillId(), history);
            }
        }

        // Each collected bean is stored through the history component, together with the user
        // captured on the request thread.
        for(Map.Entry<Long, SplitAndMergeHistoryOperationBean> entry:billHistotyMap.entrySet()) {
            SplitAndMergeHistoryOperationBean hisroty = entry.getValue();
            splitMergeHistoryComponent.billHitoryOper(hisroty, userInfo);
        }

    }

    /**
     * Lists bill-level changes as old/new value pairs: first the recalculated fields when bill
     * entities were written, then the requested fields. Old values come from the queried bill, and
     * display names from '#0' metadata, with fallbacks for discount totals and invoice type.
     * modifyMark is left out when it has no metadata.
     */
    private List<BillUpdateOperationBean> getBillUpdateList(OrdSalesbillVO ordSalesbillVO, Set<String>
            checkBillSet, HashMap<Long, OrdSalesbillEntity> realBillUpdateVoMap, Map billMainBeanMap, Map<String, MsBusinessObjMetadataBean> displayMap) {

        List<BillUpdateOperationBean> list = new LinkedList<>();
        BeanMap originBeanMap = BeanMap.create(ordSalesbillVO);

        if (realBillUpdateVoMap.size() > 0) {
            OrdSalesbillEntity ordSalesbillEntity = realBillUpdateVoMap.get(ordSalesbillVO.getSalesbillId());
            BeanMap newBeanMap = BeanMap.create(ordSalesbillEntity);
            Set<String> amtSet = ReflectUtil.getNotBlankFieldsInfo(ordSalesbillEntity);
            for (String field : amtSet) {
                //主键不记录
                if ("salesbillId".equals(field)) continue;
                String newValue = String.valueOf(newBeanMap.get(field));
                // Only the new value of a BigDecimal field is formatted; the old one is recorded
                // with String.valueOf, so a new '1,234.50' may sit next to an old '1234.50'.
                if (originBeanMap.get(field) instanceof BigDecimal && newBeanMap.get(field) != null) {
                    BigDecimal temp = new BigDecimal(String.valueOf(newBeanMap.get(field)));
                    newValue = decimalFormat(temp, field);
                }
                String oldValue = String.valueOf(originBeanMap.get(field));
                MsBusinessObjMetadataBean metadataBean = displayMap.get(field + "#0");
                String dispayName = String.valueOf(metadataBean != null ? metadataBean.getFieldDisplayName() : "未知字段");
                if("未知字段".equals(dispayName)){
                    if("discountTaxAmountTotal".equals(field)){
                        dispayName = "总折扣税额";
                    }else if("discountWithoutTaxTotal".equals(field)) {
                        dispayName = "总折扣不含税金额";
                    }else if("discountWithTaxTotal".equals(field)) {
                        dispayName = "总折扣含税金额";
                    }else if("invoiceType".equals(field)){
                        dispayName = "发票类型";
                    }else if("modifyMark".equals(field)){
                        continue;
                    }
                }
                BillUpdateOperationBean billUpdateOperationBean = new BillUpdateOperationBean();
                billUpdateOperationBean.setOldValue(oldValue);
                billUpdateOperationBean.setNewValue(newValue);
                billUpdateOperationBean.setFieldName(field);
                billUpdateOperationBean.setFieldCname(dispayName);
                billUpdateOperationBean.setId(ordSalesbillVO.getSalesbillId());
                billUpdateOperationBean.setBillHistoryTargetType(BillHistoryTargetType.BILL);
                billUpdateOperationBean.setBillHistoryOperation(BillHistoryActionType.UPDATE);
                list.add(billUpdateOperationBean);
            }

            for (String field : checkBillSet) {
                String newValue = String.valueOf(billMainBeanMap.get(field));
                String oldValue = String.valueOf(originBeanMap.get(field));
                MsBusinessObjMetadataBean metadataBean = displayMap.get(field + "#0");
                String dispayName = String.valueOf(metadataBean != null ? metadataBean.getFieldDisplayName() : "未知字段");
                if("未知字段".equals(dispayName)){
                    if("modifyMark".equals(field)){
                        continue;
                    }
                }
                BillUpdateOperationBean billUpdateOperationBean = new BillUpdateOperationBean();
                billUpdateOperationBean.setOldValue(oldValue);
                billUpdateOperationBean.setNewValue(newValue);
                billUpdateOperationBean.setFieldName(field);
                billUpdateOperationBean.setFieldCname(dispayName);
                billUpdateOperationBean.setId(ordSalesbillVO.getSalesbillId());
                billUpdateOperationBean.setBillHistoryTargetType(BillHistoryTargetType.BILL);
                billUpdateOperationBean.setBillHistoryOperation(BillHistoryActionType.UPDATE);
                list.add(billUpdateOperationBean);
            }
            return list;
        } else {
            // Without recalculated bill entities, only the requested fields are listed.
            for (String field : checkBillSet) {
                String newValue = String.valueOf(billMainBeanMap.get(field));
                String oldValue = String.valueOf(originBeanMap.get(field));
                MsBusinessObjMetadataBean metadataBean = displayMap.get(field + "#0");
                String dispayName = String.valueOf(metadataBean != null ? metadataBean.getFieldDisplayName() : "未知字段");
                if("未知字段".equals(dispayName)){
                    if("modifyMark".equals(field)){
                        continue;
                    }
                }
                BillUpdateOperationBean billUpdateOperationBean = new BillUpdateOperationBean();
                billUpdateOperationBean.setOldValue(oldValue);
                billUpdateOperationBean.setNewValue(newValue);
                billUpdateOperationBean.setFieldName(field);
                billUpdateOperationBean.setFieldCname(dispayName);
                billUpdateOperationBean.setId(ordSalesbillVO.getSalesbillId());
                billUpdateOperationBean.setBillHistoryTargetType(BillHistoryTargetType.BILL);
                billUpdateOperationBean.setBillHistoryOperation(BillHistoryActionType.UPDATE);
                list.add(billUpdateOperationBean);
            }
            return list;
        }
    }

    private List<BillUpdateOperationBean> getBillDetailUpdateList(OrdSalesbillItemVO ordSalesbillItemVO,
                                                                  HashMap<Long, OrdSalesbillItemEntity> realUpdateVoMap, Map billDetailBeanMap, Map<String, MsBusinessObjMetadataBean> displayMap) {
        List<BillUpdateOperationBean> list = new LinkedList<>();
        BeanMap originBeanMap = BeanMap.create(ordSalesbillItemVO);
        // The entity is the one built for this item, and clearing its id stops the id from
        // appearing as a change. In the main path it was already written before the history task
        // was submitted; in the ext path these entities are history-only copies.
        OrdSalesbillItemEntity ordSalesbillItemEntity = realUpdateVoMap.get(ordSalesbillItemVO.getSalesbillItemId());
        ordSalesbillItemEntity.setSalesbillItemId(null);
        //获取到了需要更新字段集合
        Set<String> billDetailSet = ReflectUtil.getNotBlankFieldsInfo(ordSalesbillItemEntity);

        BeanMap newBeanMap = BeanMap.create(ordSalesbillItemEntity);

        for (String field : billDetailSet) {
            String newValue = "";
            String oldValue = "";
            // BigDecimal fields format both sides with decimalFormat, so a null side stays an
            // empty string; other fields use String.valueOf, which turns null into 'null'.
            if (originBeanMap.get(field) instanceof BigDecimal) {
                if (newBeanMap.get(field) != null) {
                    BigDecimal temp = new BigDecimal(String.valueOf(newBeanMap.get(field)));
                    newValue = decimalFormat(temp, field);
                }
                if(originBeanMap.get(field) != null){
                    BigDecimal temp = new BigDecimal(String.valueOf(originBeanMap.get(field)));
                    oldValue = decimalFormat(temp, field);
                }

            } else {
                newValue = String.valueOf(newBeanMap.get(field));
                oldValue = String.valueOf(originBeanMap.get(field));

            }
            MsBusinessObjMetadataBean metadataBean = displayMap.get(field + "#1");
            String dispayName = String.valueOf(metadataBean != null ? metadataBean.getFieldDisplayName() : "未知字段");
            if("未知字段".equals(dispayName)){
                if("invoiceType".equals(field)){
                    dispayName = "明细发票类型";
                }else if("modifyMark".equals(field)){
                    continue;
                }
            }
            BillUpdateOperationBean billUpdateOperationBean = new BillUpdateOperationBean();
            billUpdateOperationBean.setOldValue(oldValue);
            billUpdateOperationBean.setNewValue(newValue);
            billUpdateOperationBean.setFieldName(field);
            billUpdateOperationBean.setFieldCname(dispayName);
            billUpdateOperationBean.setGoodsName(ordSalesbillItemVO.getItemName());
            billUpdateOperationBean.setId(ordSalesbillItemVO.getSalesbillItemId());
            billUpdateOperationBean.setBillHistoryTargetType(BillHistoryTargetType.BILL_ITEM);
            billUpdateOperationBean.setBillHistoryOperation(BillHistoryActionType.UPDATE);
            list.add(billUpdateOperationBean);
        }
        //处理这个字段为空的现象
        String[] emptryList = new String[]{"taxConvertCode", "itemSpec", "quantityUnit"};
        // Fields cleared to the empty string are recorded separately, with an empty new value. The
        // three names are walked only when at least one of them is empty, and each is then checked
        // on its own.
        if ("".equals(ordSalesbillItemEntity.getTaxConvertCode()) || "".equals(ordSalesbillItemEntity.getItemSpec()) || "".equals(ordSalesbillItemEntity.getQuantityUnit())) {
            for (int i = 0; i < emptryList.length; i++) {
                String field = emptryList[i];
                String value = String.valueOf(newBeanMap.get(field));
                if ("".equals(value)) {
                    String oldValue = String.valueOf(originBeanMap.get(field));
                    MsBusinessObjMetadataBean metadataBean = displayMap.get(field + "#1");
                    String dispayName = String.valueOf(metadataBean != null ? metadataBean.getFieldDisplayName() : "未知字段");
                    if("未知字段".equals(dispayName)){
                        if("modifyMark".equals(field)){
                            continue;
                        }
                    }
                    BillUpdateOperationBean billUpdateOperationBean = new BillUpdateOperationBean();
                    billUpdateOperationBean.setOldValue(oldValue);
                    billUpdateOperationBean.setNewValue("");
                    billUpdateOperationBean.setFieldName(field);
                    billUpdateOperationBean.setFieldCname(dispayName);
                    billUpdateOperationBean.setGoodsName(ordSalesbillItemVO.getItemName());
                    billUpdateOperationBean.setId(ordSalesbillItemVO.getSalesbillItemId());
                    billUpdateOperationBean.setBillHistoryTargetType(BillHistoryTargetType.BILL_ITEM);
                    billUpdateOperationBean.setBillHistoryOperation(BillHistoryActionType.UPDATE);
                    list.add(billUpdateOperationBean);

                }
            }

        }
        return list;
    }

    /**
     * 格式化数据
     *
     * @param decimal
     * @param fieldName
     * @return
     */
    private static String decimalFormat(BigDecimal decimal, String fieldName) {
        // Formats a value for the history display. Null gives '' and zero gives '0'. Quantity
        // fields get 7 decimals, price fields 15 decimals with trailing zeros removed, and other
        // fields 2 decimals above 1 and plain text otherwise. DecimalFormat groups thousands and
        // rounds half-even, e.g. 1234.5 as an amount gives '1,234.50'.
        if (decimal == null) {
            return "";
        }
        if (BigDecimal.ZERO.compareTo(decimal) == 0) {
            return "0";
        }

        String result = "";
        if (fieldName.toLowerCase().contains("quantity")) {
            DecimalFormat decimalFormat = new DecimalFormat("###,###.0000000");
            result = decimalFormat.format(decimal);
        } else if (fieldName.toLowerCase().contains("price")) {
            DecimalFormat decimalFormat = new DecimalFormat("###,###.000000000000000");
            result = decimalFormat.format(decimal);
            result = CommonTools.removeLastZero(result);
        } else {
            if (decimal.compareTo(BigDecimal.ONE) <= 0) {
                return decimal.toPlainString();
            } else {
                DecimalFormat decimalFormat = new DecimalFormat("###,###.00");
                result = decimalFormat.format(decimal);
            }
        }

        // These patterns have no mandatory integer digit, so 0.5 as a quantity formats as
        // '.5000000' and becomes '0.5000000' here.
        if (!CommonTools.isEmpty(result) && result.startsWith(".")) {
            result = "0" + result;
        }

        return result;

    }

    /**
     * 当user选择商品时，应该将goodsId转换成实际的相应的数值
     *
     * @param billItemUpdateModel
     */
    private BillItemUpdateModel convertToRealGoods(BillItemUpdateModel billItemUpdateModel, Integer priceMethod) {
        // Fills the request's detail from the goods record chosen by goodsId. Name and code always
        // replace the request's values; spec and unit are filled only when the request left them
        // null. When the request has no without-tax price, a positive goods price goes into the
        // with-tax or without-tax price according to the goods' price method. Tax fields come from
        // the tax code entry whose id equals the request's goodsTaxcodeId. Both ids are cleared at
        // the end, even when the lookup fails, so the caller's rebuilt field sets see them as
        // null.
        BillItem billItem = billItemUpdateModel.getUpdateDetailItems();
        String goodsId = billItem.getGoodsId();
        logger.debug("---调试---goodsId:{}",goodsId);
        if (goodsId != null) {
            logger.debug("=======查询商品信息========goodsId：：{}",goodsId);
            GoodsDetailReponse response = localTaxCodeCacheManager.getGoodsDetailById(goodsId);
            logger.info("查询商品信息返回:{}",JsonUtils.writeObjectToFastJson(response));
            logger.info("查询商品信息返回:{}",JsonUtils.writeObjectToFastJson(billItemUpdateModel));
            // Code 1 is success; any other code leaves the request's detail fields as they were.
            if (response.getCode() == 1) {
                GoodsModel goods = response.getResult().getGoods();
                if (billItem.getItemSpec() == null && !CommonTools.isEmpty(goods.getGoodsSpec())) {
                    billItem.setItemSpec(goods.getGoodsSpec());
                }
                if (billItem.getQuantityUnit() == null && !CommonTools.isEmpty(goods.getUnit())) {
                    billItem.setQuantityUnit(goods.getUnit());
                }
                billItem.setItemName(goods.getGoodsName());
                billItem.setItemCode(goods.getGoodsCode());


                if(billItem.getUnitPrice() ==null && Objects.nonNull(goods.getUnitPrice()) && new BigDecimal(goods.getUnitPrice()).compareTo(new BigDecimal(0))>0){
                    if(goods.getPriceMethod()!=null && goods.getPriceMethod().intValue() == PriceMethodTypeEnum.WITH_PRICE.getValue()){
                        billItem.setUnitPriceWithTax(goods.getUnitPrice());
                    }else if(goods.getPriceMethod()!=null && goods.getPriceMethod().intValue() ==  PriceMethodTypeEnum.WITHOUT_PRICE.getValue()){
                        billItem.setUnitPrice(goods.getUnitPrice());
                    }
                }



                String taxCodeId = billItem.getGoodsTaxcodeId();
                List<TaxConvertCodeModel> taxCodeList = response.getResult().getTaxCodeList();
                // If several entries share the id, the last one wins; if none matches, the tax
                // fields keep the request's values.
                for (int i = 0; i < taxCodeList.size(); i++) {
                    TaxConvertCodeModel taxConvertCodeModel = taxCodeList.get(i);
                    if (taxCodeId.equals(taxConvertCodeModel.getGoodsTaxcodeId())) {
                        billItem.setTaxPre(taxConvertCodeModel.getTaxPre());
                        billItem.setTaxPreCon(taxConvertCodeModel.getTaxPreCon());
                        billItem.setZeroTax(taxConvertCodeModel.getZeroTax());
                        billItem.setGoodsTaxNo(taxConvertCodeModel.getGoodsTaxNo());
                        billItem.setTaxRate(taxConvertCodeModel.getTaxRate());
                        billItem.setItemShortName(taxConvertCodeModel.getTaxcodeShortName());
                    }
                }

            }
            //清空属性
            billItem.setGoodsTaxcodeId(null);
            billItem.setGoodsId(null);
        }
        return billItemUpdateModel;
    }

    /**
     * 将日期字符串或时间戳统一为yyyyMMdd格式
     */
    private static String formartDate(String str) {
        // Turns a separated date into digits by joining its first three parts, so 'yyyy-MM-dd',
        // 'yyyy.MM.dd' and 'yyyy/MM/dd' all become yyyyMMdd. Any other string is parsed as epoch
        // milliseconds and formatted in the JVM default time zone; non-numeric text throws
        // NumberFormatException.
        String result = null;

        if(str.contains("-")){
            String[] split = str.split("-");
            result = split[0] + split[1] + split[2];
        }else if(str.contains(".")){
            String[] split = str.split("\\.");
            result = split[0] + split[1] + split[2];
        }else if(str.contains("/")){
            String[] split =str.split("/");
            result = split[0] + split[1] + split[2];
        }else {
            long paperDrawDateTimestamp = Long.parseLong(str);
            synchronized (FORMAT) {
                result = FORMAT.format(paperDrawDateTimestamp);
            }
        }

        return result;
    }


}
