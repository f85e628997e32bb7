/*
 * Consumes one queued upload of business bills, parses its JSON body into Message objects and
 * turns each bill into interface main and item entities that are saved in one batch.
 * salesbillUpload routes the batch down one of several paths. Channel bills go to uploadV2Service
 * and only their outcome is recorded. Invalidation requests go to the abandon tools or the
 * bizorder adapter. All other bills go through initBillInfo and uploadBillSingle, which run the
 * field, item, discount and original-invoice checks and fill the ID lists that makeSalesBillFlow
 * later uses for auto split, auto make and cooperation. The mutable headers map is shared by all
 * these steps: entries such as terminalCode, itemCount and uploadMaxBillItemCount are written by
 * one step and read by later ones.
 */
package com.calnelor.phoenix.bill.facade.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.NumberUtil;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.bizorder.data.BizorderData;
import com.calnelor.bizorder.data.BizorderInvalidRequest;
import com.calnelor.bizorder.data.CommonResult;
import com.calnelor.bizorder.data.Reply;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean;
import com.calnelor.phoenix.bill.client.model.MakeOutInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.Message;
import com.calnelor.phoenix.bill.client.model.UploadBillItems;
import com.calnelor.phoenix.bill.client.model.UploadBillMain;
import com.calnelor.phoenix.bill.client.model.UploadMessage;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderUploadResult;
import com.calnelor.phoenix.bill.client.model.openv2.OpenV2Response;
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.configuration.QueryBillSwitchProperties;
import com.calnelor.phoenix.bill.converters.BillMapper;
import com.calnelor.phoenix.bill.core.enums.BillItemPriceMethod;
import com.calnelor.phoenix.bill.core.enums.BillItemSpecialTypeEnum;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.BillSystemOrigin;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.ErrorCodeEnum;
import com.calnelor.phoenix.bill.core.enums.InvoiceType;
import com.calnelor.phoenix.bill.core.enums.ItemTypeCode;
import com.calnelor.phoenix.bill.core.enums.MakingReasonEnum;
import com.calnelor.phoenix.bill.core.enums.ProcessFlag;
import com.calnelor.phoenix.bill.core.enums.ReceiptType;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.enums.UsingStatus;
import com.calnelor.phoenix.bill.core.enums.ValidateType;
import com.calnelor.phoenix.bill.core.enums.ValueEnum;
import com.calnelor.phoenix.bill.core.enums.ZeroTaxEnum;
import com.calnelor.phoenix.bill.core.enums.taxcode.TaxPres;
import com.calnelor.phoenix.bill.core.helper.BillAutoMakeCheckHelper;
import com.calnelor.phoenix.bill.core.tools.SendMsgOssTools;
import com.calnelor.phoenix.bill.core.utils.BillBigDecimalUtil;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.ContextUtils;
import com.calnelor.phoenix.bill.core.utils.DataDistributeUtils;
import com.calnelor.phoenix.bill.core.utils.ExceptionUtils;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.core.utils.ReflectUtil;
import com.calnelor.phoenix.bill.exceptions.DiscountHandleException;
import com.calnelor.phoenix.bill.facade.SalesbillFacade;
import com.calnelor.phoenix.bill.infrastructure.cache.casm.LocalCasmCacheManager;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.infrastructure.client.configmetadata.CompanyInfoClient;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.InvoiceClient;
import com.calnelor.phoenix.bill.infrastructure.usercenter.UserCenterService;
import com.calnelor.phoenix.bill.models.GoodsQueryWithPriorityRequest;
import com.calnelor.phoenix.bill.repository.daoext.OrdItemSpecialBusinessInfoBatchDao;
import com.calnelor.phoenix.bill.repository.model.OrdItemSpecialBusinessInfoEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.services.BillDiscountService;
import com.calnelor.phoenix.bill.services.BillService;
import com.calnelor.phoenix.bill.services.BillValidateService;
import com.calnelor.phoenix.bill.services.GoodsService;
import com.calnelor.phoenix.bill.services.SensorsAnalyticsBillLogService;
import com.calnelor.phoenix.bill.services.adapter.AbandonBillAdapter;
import com.calnelor.phoenix.bill.services.adapter.QueryAdapter;
import com.calnelor.phoenix.bill.services.adapter.common.CommonConvertMapping;
import com.calnelor.phoenix.bill.services.impl.discount.AmountDivideEquallyAlgorithm;
import com.calnelor.phoenix.bill.services.impl.upload.tools.MakeSalesBillTools;
import com.calnelor.phoenix.bill.services.impl.upload.tools.UploadAbandonOrDeleteTools;
import com.calnelor.phoenix.bill.services.openv2.BillUploadV2Service;
import com.calnelor.phoenix.bill.services.validator.bean.BeanValidator;
import com.calnelor.phoenix.bill.core.utils.DingDingUtils;
import com.calnelor.phoenix.file.utils.DateUtils;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.infrastructure.usercenter.model.CompanyData;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.seller.config.client.model.ConfigCompanyModel;
import com.calnelor.seller.config.client.model.ConfigCompanyQueryRequest;
import com.calnelor.seller.config.client.model.ConfigCompanyQueryResponse;
import com.calnelor.seller.config.client.parse.bean.SysInfoRuleDTO;
import com.calnelor.seller.invoice.client.model.MsQueryInvoiceRequest;
import com.calnelor.seller.invoice.client.model.MsQueryInvoiceResponse;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;

import io.vavr.Tuple;
import io.vavr.Tuple2;
import io.vavr.Tuple3;
import io.vavr.control.Either;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.drarano.mybatis.batch.BatchParameter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.util.Strings;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * Spring singleton whose fields are only injected collaborators and configuration flags; all
 * per-call state lives in local lists, the entities and the headers map of the message being
 * handled.
 */
@Service
public class SalesbillFacadeImpl implements SalesbillFacade {

    private final static Logger log = LoggerFactory.getLogger(SalesbillFacadeImpl.class);
    /**
     * When false, an AP invalidation message is handed to abandonBySQS and the method returns
     * before any other handling of the bills.
     */
    @Value("${phoneix.app.isCloud:true}")
    private boolean isCloud;
    /**
     * Gates the goods-centre name lookup that initBillInfo runs for every item before it copies
     * the item's fields.
     */
    @Value("${phoneix.app.isUseGoods:true}")
    private boolean isUseGoods;
    /**
     * The SpEL expression splits the property on commas; the default "-1" gives a one-element
     * list, so the list is never empty. Group ids in it get the auto-split check map written into
     * the headers instead of having flagged ids removed from the split list.
     */
    @Value("#{'${empty.goodTaxNo.allow.tenantId:-1}'.split(',')}")
    private List<String> emptyGoodsTaxNoAllowTenantIds;

    /**
     * Group ids for which checkWhiteTaxNo queries the purchaser whitelist on AR imports; the
     * default "-1" works like the list above.
     */
    @Value("#{'${white.TaxNo.tenantId:-1}'.split(',')}")
    private List<String> whiteTaxNoListTenantIds;

    /**
     * Opening delimiter placed around immediateType when it is appended to taxPreCon in
     * initBillInfo.
     */
    @Value("${phoenix.immediateType.delimiter.leftHalf:(}")
    private String leftHalf;

    /**
     * Closing delimiter for the same append. With both defaults, taxPreCon "T" plus immediateType
     * "70%" becomes "T(70%)".
     */
    @Value("${phoenix.immediateType.delimiter.rightHalf:)}")
    private String rightHalf;

    @Autowired
    private IDGenerator idGenerator;

    @Autowired
    private BillValidateService billValidateService;

    @Autowired
    private BillDiscountService discountService;

    @Autowired
    private BillService billService;

    @Autowired
    private LocalConfigMetadataCacheManager metadataCacheManager;

    @Autowired
    private MakeSalesBillTools makeSalesBillTools;

    @Autowired
    private UploadAbandonOrDeleteTools uploadAbandonOrDeleteTools;

    @Autowired
    SendMsgOssTools sendMsgOssTools;

    @Autowired
    private InvoiceClient invoiceClient;

    @Autowired
    private GoodsService goodsService;

    @Autowired
    private BillMapper billMapper;

    @Autowired
    private UserCenterService userCenterService;

    @Autowired
    private SensorsAnalyticsBillLogService sensorsAnalyticsBillLogService;

    @Autowired
    CompanyInfoClient companyInfoClient;

    @Autowired
    OrdItemSpecialBusinessInfoBatchDao ordItemSpecialBusinessInfoBatchDao;

    @Autowired
    private AbandonBillAdapter abandonBillAdapter;

    /**
     * Used only to send the bizorder invalidation warning without blocking the message handler.
     */
    @Autowired
    @Qualifier("DefaultAsync")
    ExecutorService defaultExecutor;

    @Autowired
    DingDingUtils dingDingUtils;

    @Autowired
    AdapterToBizorderProperties adapterToBizorderProperties;

    @Autowired
    QueryAdapter queryAdapter;

    @Autowired
    DataDistributeUtils dataDistributeUtils;

    /**
     * Injected as a lazy proxy, so the real bean is looked up on the first call to uploadBill on
     * the channel path.
     */
    @Lazy
    @Autowired
    private BillUploadV2Service uploadV2Service;

    @Autowired
    LocalCasmCacheManager localCasmCacheManager;

    @Autowired
    AmountDivideEquallyAlgorithm amountDivideEquallyAlgorithm;

    /**
     * Its router service ids decide which groups skip the batch insert of special-addition rows
     * after the loop.
     */
    @Autowired
    private QueryBillSwitchProperties queryBillSwitchProperties;


    /**
     * Returns an empty builder when the headers pass; any text in it makes salesbillUpload save
     * every bill of the message as failed with that text.
     */
    public StringBuilder checkHeaders(Map headers){
        StringBuilder remark = new StringBuilder();
        // String.valueOf turns a missing header into the text "null", which matches no
        // BusinessBillType value and so adds the type remark.
        String businessBillType = String.valueOf(headers.get("businessBillType"));
        if (!ValueEnum.getEnumByValue(BusinessBillType.class,businessBillType).isPresent()) {
            remark.append("--单据类型只能是AR or AP,当前填写值为").append(businessBillType).append("--");
        }
        // The cast requires the status header to be a String; any other type throws
        // ClassCastException out of the listener.
        String status = (String) headers.get("status");
        // A missing status is null and equals none of the three values, so it also fails. The
        // value is compared as text, so " 1" with a space fails too.
        if(!SalesBillStatus.NORMAL.value().toString().equals(status) && !SalesBillStatus.DELETED.value().toString().equals(status) && !SalesBillStatus.INVALID.value().toString().equals(status)){
            remark.append("--单据状态只能为 1 ，0，9--");
        }
        return remark;
    }

    /**
     * Builds failure records for a bill that will not be validated. initBillInfo supplies the
     * entities, then the flag is forced to FAIL. The special-addition rows that initBillInfo
     * returns are not kept on this path.
     */
    private void insertBillInterface(Message salesBillMainAndDetail,String remark,Map headers,
                                     List<OrdSalesbillInterfaceEntity> outMainList, List<OrdSalesbillInterfaceItemEntity> outItemList){
        OrdSalesbillInterfaceEntity main = new OrdSalesbillInterfaceEntity();
        List<OrdSalesbillInterfaceItemEntity> itemEntityList = Lists.newArrayList();
        initBillInfo(main,itemEntityList,salesBillMainAndDetail,headers);

        // Must follow initBillInfo, which resets the flag to WAITING.
        main.setProcessFlag(ProcessFlag.FAIL.value());
            // 长度截断
        if (!CommonTools.isEmpty(main.getProcessRemark())){
            String procesRemark = main.getProcessRemark();
            // A 250-character remark is cut to its first 200 characters.
            if (procesRemark.length()>200){
                main.setProcessRemark(procesRemark.substring(0,200));
            }
        }

        // Gives every item fresh interface and item ids, replacing the ones initBillInfo assigned,
        // and copies the main's ids onto it again.
        for (int i=0;i<itemEntityList.size();i++){
            OrdSalesbillInterfaceItemEntity itemEntity = itemEntityList.get(i);
            itemEntity.setSalesbillIntefaceId(main.getSalesbillIntefaceId());
            itemEntity.setSalesbillId(main.getSalesbillId());
            itemEntity.setSalesbillIntefaceItemId(idGenerator.nextId());
            itemEntity.setSalesbillItemId(idGenerator.nextId());
        }
        outMainList.add(main);
        outItemList.addAll(itemEntityList);
    }

    /**
     * Copies an uploaded bill into a new main entity and item list, filling tenant, user and batch
     * data from the headers and new ids from idGenerator. It returns the special-addition rows
     * keyed to the new item ids. The caller's items list is appended to, not replaced. It also
     * changes the uploaded objects: it may clear channel, it writes processRemark back, and it may
     * replace item names.
     */
    public List<OrdItemSpecialBusinessInfoEntity> initBillInfo(OrdSalesbillInterfaceEntity main, List<OrdSalesbillInterfaceItemEntity> items, Message salesBillMainAndDetail, Map headers) {
        UploadBillMain salesBillMain = salesBillMainAndDetail.getSalesBillMain();
        // A channel that is not long-parsable text is cleared before the copy: "123" stays, "abc"
        // becomes null.
        if (salesBillMain.getChannel() != null && !NumberUtil.isLong(salesBillMain.getChannel())) {
            salesBillMain.setChannel(null);
        }
        BeanUtils.copyProperties(salesBillMain, main);
        // The origData snapshot is taken after the channel cleanup, so it holds the cleaned value.
        main.setOrigData(JsonUtils.writeObjectToFastJson(salesBillMain));
        main.setMakingReason(salesBillMain.getRedReason());
        // Missing headers become the text "null", not null, for systemOrig, businessBillType and
        // importBatchNo.
        String systemOrig = String.valueOf(headers.get("systemOrig"));
        String businessBillType = String.valueOf(headers.get("businessBillType"));
        String batchNo = String.valueOf(headers.get("importBatchNo"));
        String status = (String) headers.get("status");
        String customNo = (String)headers.get("customNo");
        Long userId = CommonTools.toLong(headers.get("userId"));
        Long groupId = CommonTools.toLong(headers.get("groupId"));

        // Without a batch number a new id is used. Otherwise the header must be numeric text, or
        // Long.valueOf throws NumberFormatException.
        if (CommonTools.isEmpty(batchNo)) {
            batchNo = String.valueOf(idGenerator.nextId());
        }
        main.setImportBatchNo(Long.valueOf(batchNo));
        // Every call draws new ids, so building the same bill twice gives two distinct records.
        main.setSalesbillIntefaceId(idGenerator.nextId());
        main.setSalesbillId(idGenerator.nextId());
        // Bills with an empty origin are treated as ERP.
        main.setSystemOrig(CommonTools.isEmpty(systemOrig) ? BillSystemOrigin.ERP.value() : systemOrig);
        if (Objects.nonNull(salesBillMain.getTaxInvoiceSource())) {
            main.setTaxInvoiceSource(salesBillMain.getTaxInvoiceSource());
        }
        if (salesBillMain.getPriceMethod() != null) {
            main.setPriceMethod(salesBillMain.getPriceMethod().intValue());
        }

        // A bizorder date that fails the yyyy-MM-dd HH:mm:ss check switches the origin to IMPORT
        // and copies the remark back to the upload. The flag set here is replaced by WAITING just
        // below, but the copied remark is kept by the remark step.
        if (StringUtils.isNotEmpty(main.getBizorderDateTime()) && !CommonTools.checkIsDateTime(main.getBizorderDateTime())) {
            main.setProcessFlag(ProcessFlag.FAIL.value());
            main.setSystemOrig(BillSystemOrigin.IMPORT.value());
            main.setProcessRemark("业务单据日期格式不正确,正确格式为yyyy-MM-dd HH:mm:ss".toString());
            salesBillMain.setProcessRemark(main.getProcessRemark());
        }
        // Every bill leaves this method WAITING; later steps decide success or failure.
        main.setProcessFlag(ProcessFlag.WAITING.value());
        if (!CommonTools.isEmpty(salesBillMain.getProcessRemark())) {
            main.setProcessRemark(salesBillMain.getProcessRemark());
        }else{
            main.setProcessRemark("");
        }
        // Status is left unset when the header is not numeric text.
        try {
            main.setStatus(Integer.valueOf(status));
        } catch (NumberFormatException e) {
            log.warn("单据状态无效:{}", status);
        }
        main.setBusinessBillType(businessBillType);
        // The group id goes to the seller side for AR and the purchaser side for AP; for any other
        // type both stay as copied from the upload.
        if (BusinessBillType.AR.getValue().equals(businessBillType)) {
            main.setSellerGroupId(groupId);
        } else if (BusinessBillType.AP.getValue().equals(businessBillType)) {
            main.setPurchaserGroupId(groupId);
        }
        // Bills without a receipt type default to INV_RECEIPT.
        if (CommonTools.isEmpty(salesBillMain.getReceiptType())) {
            main.setReceiptType(ReceiptType.INV_RECEIPT.value());
        }
        main.setCreateUser(userId);

        main.setCustomerNo(customNo);

        //添加原发票类型和原发票开票日期
        main.setOriginInvoiceType(salesBillMain.getOriginInvoiceType());
        main.setOriginPaperDrawDate(salesBillMain.getOriginPaperDrawDate());


        List<UploadBillItems> salesBillDetailList = salesBillMainAndDetail.getSalesBillDetails();
        ArrayList<OrdItemSpecialBusinessInfoEntity> specialBusinessInfoEntities = Lists.newArrayList();
        // A null or empty detail list yields no items and an empty returned list.
        if (!CollectionUtils.isEmpty(salesBillDetailList)) {
            salesBillDetailList.stream().forEach(m -> {
                // The lookup runs before the item is copied, so a replaced itemName is what ends
                // up in the entity.
                if (isUseGoods) {
                    //销方业务单,根据购买方信息查询商品中心的商品名称
                    convertItemNameByMiddleGoods(m, main, businessBillType, groupId, userId);
                }
                OrdSalesbillInterfaceItemEntity itemEntity = new OrdSalesbillInterfaceItemEntity();
                BeanUtils.copyProperties(m, itemEntity);
                itemEntity.setOrigData(JsonUtils.writeObjectToFastJson(m));
                itemEntity.setSalesbillIntefaceId(main.getSalesbillIntefaceId());
                itemEntity.setSalesbillId(main.getSalesbillId());
                itemEntity.setSalesbillIntefaceItemId(idGenerator.nextId());
                itemEntity.setSalesbillItemId(idGenerator.nextId());
                itemEntity.setCustomerNo(main.getCustomerNo());
                itemEntity.setStatus(BillItemStatus.NORMAL.value());
                itemEntity.setCreateUser(userId);
                itemEntity.setSalesbillNo(main.getSalesbillNo());
                itemEntity.setBusinessBillType(main.getBusinessBillType());
                // Only one of these tenant ids is normally set by the type branch above; the other
                // keeps the value copied from the upload.
                itemEntity.setSellerTenantId(main.getSellerGroupId());
                itemEntity.setPurchaserTenantId(main.getPurchaserGroupId());
                // Items without their own invoice type inherit the main's.
                if (CommonTools.isEmpty(itemEntity.getInvoiceType())) {
                    itemEntity.setInvoiceType(main.getInvoiceType());
                }
                // A rate of 0 with no zeroTax and an empty or NOT_SHARE taxPre becomes COMMON zero
                // tax. compareTo ignores scale, so both 0 and 0.00 match.
                if(itemEntity.getTaxRate() != null && itemEntity.getTaxRate().compareTo(BigDecimal.ZERO) == 0  && StringUtils.isEmpty(itemEntity.getZeroTax())  && (StringUtils.isEmpty(itemEntity.getTaxPre()) || StringUtils.equals(TaxPres.NOT_SHARE.value(), itemEntity.getTaxPre()))){
                    itemEntity.setZeroTax(String.valueOf(ZeroTaxEnum.COMMON.getType()));
                }
                // Both values are trimmed before the check, and an empty input becomes "".
                String taxPreCon = StringUtils.isNotEmpty(m.getTaxPreCon()) ? m.getTaxPreCon().trim() : "";
                String immediateType = StringUtils.isNotEmpty(m.getImmediateType()) ? m.getImmediateType().trim() : "";
                // Appends only when both values are present and taxPreCon contains the refund
                // marker text.
                if(StringUtils.isNotEmpty(immediateType) && StringUtils.isNotEmpty(taxPreCon) && taxPreCon.contains("即征即退")){
                    itemEntity.setTaxPreCon(taxPreCon + leftHalf + immediateType + rightHalf);
                }


                // 新增附加要素
                if (!CollectionUtils.isEmpty(m.getSpecialAdditions())) {
                    // The additions are serialized once and stored both as a side-table row tied
                    // to the new item id and on the item's specialAdditionStr.
                    OrdItemSpecialBusinessInfoEntity infoEntity = new OrdItemSpecialBusinessInfoEntity();
                    String json = JsonUtils.writeObjectToFastJson(m.getSpecialAdditions());
                    infoEntity = new OrdItemSpecialBusinessInfoEntity();
                    infoEntity.setItemId(itemEntity.getSalesbillItemId());
                    infoEntity.setSalesbillId(itemEntity.getSalesbillId());
                    infoEntity.setBusinessContent(json);
                    infoEntity.setCreateAt(new Date());
                    infoEntity.setUpdateAt(new Date());
                    specialBusinessInfoEntities.add(infoEntity);
                    itemEntity.setSpecialAdditionStr(json);
                }
                items.add(itemEntity);
            });
        }
        return specialBusinessInfoEntities;
    }

    /**
     * 通过商品中心查询商品名称,覆盖itemName
     * @param item
     * @param main
     * @param businessBillType
     * @param groupId
     * @param userId
     */
    private void convertItemNameByMiddleGoods(UploadBillItems item, OrdSalesbillInterfaceEntity main, String businessBillType, Long groupId, Long userId) {
        // Every exception is logged and swallowed, so a failed goods lookup leaves the original
        // name and never blocks the upload. The lookup runs only for AR bills with a purchaser tax
        // number and a non-blank item code.
        try {
            if (!BusinessBillType.AR.getValue().equals(businessBillType) || Objects.isNull(main.getPurchaserTaxNo()) || StringUtils.isBlank(item.getItemCode())) {
                return;
            }
            String tenantName;
            // The tax number is non-null here but may be blank; a blank number skips the company
            // lookup and uses an empty tenant name.
            if (StringUtils.isNotBlank(main.getPurchaserTaxNo())) {
                // 根据 购买方租户Id 和 购方纳税人识别号，获取购方的租户名称
                CompanyData companyData = userCenterService.getCompanyDataByTaxNo(Optional.ofNullable(main.getPurchaserGroupId()).orElse(0L), main.getPurchaserTaxNo());
                // Prefers the host tenant name, then the first tenant's name, and falls back to ""
                // when there is no company or neither name is present.
                tenantName = Optional.ofNullable(companyData).map(r -> {
                    if (StringUtils.isNotBlank(r.getHostTenantName())) {
                        return r.getHostTenantName();
                    }
                    if (!CollectionUtils.isEmpty(r.getTenants())) {
                        return r.getTenants().get(0).getTenantName();
                    }
                    return null;
                }).orElse("");
            } else {
                tenantName = "";
            }
            // The request is built from the item plus the purchaser's name, tax number and the
            // resolved tenant name.
            GoodsQueryWithPriorityRequest request = billMapper.convert(item, Tuple.of(main.getPurchaserName(), main.getPurchaserTaxNo(), tenantName));
            String itemName = goodsService.queryGoodsWithPriority(request, groupId, userId, "");
            // A blank result keeps the uploaded item name.
            if (StringUtils.isNotBlank(itemName)) {
                item.setItemName(itemName);
            }
        } catch (Exception e) {
            log.error("调用商品服务获取商品异常 {}, {}", e.getMessage(), e);
        }
    }


    /**
     * 校验业务单据实体中的主体信息是否是错误数据
     * @param salesBillMainAndDetail
     * @return 错误数据时返回处理备注,否则为null
     */
    private String checkIsErrorSalesBill(Message salesBillMainAndDetail){
        // Returns the remark only when the upload's flag is "F". A null main, another flag, or an
        // "F" with a null remark all give null, which callers read as no error.
        UploadBillMain salesBillMain = salesBillMainAndDetail.getSalesBillMain();
        if(salesBillMain == null){
            return null;
        }else{
            if(!CommonTools.isEmpty(salesBillMain.getProcessFlag()) && "F".equals(salesBillMain.getProcessFlag())){
                return salesBillMain.getProcessRemark();
            }
            return null;
        }
    }

    /**
     * Queue listener entry point. Every return yields true, including after a parse failure, so a
     * bad message is not redelivered through a false result; exceptions such as a non-numeric
     * groupId can still escape. Order of work: header and terminal checks, the channel path,
     * invalidation paths, per-bill validation, then the batch save and the follow-up flows.
     */
    @Override
    public boolean salesbillUpload(org.springframework.amqp.core.Message message) {

        Map<String, Object> headers = message.getMessageProperties().getHeaders();
        // The body is decoded with the platform default charset.
        String data = new String(message.getBody());
        // Accumulators filled per bill by uploadBillSingle and consumed together by
        // makeSalesBillFlow after the save: bills to split, bills to send on for cooperation, and
        // bills to auto make.
        List<OrdSalesbillInterfaceEntity> outMainList = Lists.newArrayList();
        List<OrdSalesbillInterfaceItemEntity> outItemList = Lists.newArrayList();
        List<Long> salesBillIds = Lists.newArrayList();
        List<Long> needSendToAntsalesBillIds = Lists.newArrayList();
        List<Long> autoMakesalesBillIds = Lists.newArrayList();
        List<Message> salesBillMainAndDetails;
        try {
            // On a parse failure a warning is sent and nothing is saved.
            salesBillMainAndDetails = JsonUtils.writeFastJsonToListObject(data, Message.class);
            // The log keeps only the first 2000 characters of the re-serialized list.
            log.info("salesBillMainAndDetails-接受数据:{}", StringUtils.substring(JsonUtils.writeObjectToFastJson(salesBillMainAndDetails), 0, 2000));
        } catch (Exception e) {
            dingDingUtils.sendMsgMarkDownWarn("业务单解析异常", "", e.toString());
            log.error("业务单解析异常", e);
            return true;
        }

        String groupId = String.valueOf(headers.get("groupId"));
        // An empty result means the headers passed; terminal checks below may still add to it.
        StringBuilder remark = checkHeaders(headers);

        // 区块链终端号码终端代码校验  终端号码 terminalCode   终端代码 terminalName
        if (!CommonTools.isEmpty(salesBillMainAndDetails)) {
            UploadBillMain salesBillMain = salesBillMainAndDetails.get(0).getSalesBillMain();
            String terminalCode = salesBillMain.getTerminalCode();
            String terminalName = salesBillMain.getTerminalName();


            // Filling both fields marks the first bill and adds to the shared remark, which sends
            // every bill down the failure branch.
            if ((!StringUtils.isBlank(terminalCode)) && (!StringUtils.isBlank(terminalName))) {
                salesBillMain.setProcessRemark("终端号码和终端代码只能填写一个");
                remark.append("终端号码和终端代码只能填写一个");

            }
            // Each bill with a terminal code is compared by its trimmed value. Every mismatch
            // appends the remark again, so two mismatching bills add it twice. Bills with a null
            // code are not compared.
            if (!CommonTools.isEmpty(terminalCode)) {
                terminalCode = terminalCode.trim();
                for (int i = 0; i < salesBillMainAndDetails.size(); i++) {
                    Message temp = salesBillMainAndDetails.get(i);
                    if (temp.getSalesBillMain().getTerminalCode() != null) {
                        String tempterminalCode = temp.getSalesBillMain().getTerminalCode().trim();
                        if (!terminalCode.equals(tempterminalCode)) {
                            remark.append("--").append("excel导入区块链自动开票,终端必须唯一").append("--");
                        }
                    }
                }
                // The trimmed code is stored for uploadBillSingle and makeSalesBillFlow.
                headers.put("terminalCode", terminalCode);
            }
            if (!CommonTools.isEmpty(terminalName)) {
                headers.put("terminalName", terminalName);
            }
            // payLoadId and salesBillNo headers come from the first bill only.
            headers.put("payLoadId", salesBillMain.getSalesbillNo());
            headers.put("salesBillNo", salesBillMain.getSalesbillNo());
        }
        Boolean isCassAP = checkIsCassAP(salesBillMainAndDetails,headers);
        //Cass渠道,走新商务订单接口
        if(isCassAP) {
            log.info("cass-process");
            UploadMessage uploadMessage = new UploadMessage();
            // When the header channel is not the channel value itself, the first bill with a
            // non-empty channel provides the channel for the upload.
            List<Message> collect = salesBillMainAndDetails.stream().filter(s -> StringUtils.isNotEmpty(s.getSalesBillMain().getChannel())).collect(Collectors.toList());
            if(!CollectionUtils.isEmpty(collect)) {
                if(!headers.containsKey("channel") || !"Cass".equals(headers.get("channel"))){
                    uploadMessage.setChannel(collect.get(0).getSalesBillMain().getChannel());
                }
            }
            uploadMessage.setStatus(String.valueOf(headers.get("status")));
            uploadMessage.setBusinessBillType(String.valueOf(headers.get("businessBillType")));
            uploadMessage.setMessage(salesBillMainAndDetails);
            uploadMessage.setVersionNo("4.0");
            uploadMessage.setSystemOrig(String.valueOf(headers.get("systemOrig")));
            log.info("kaisi-sellerGroupId {}", headers.get("sellerGroupId"));
            // Both sellerGroupId and groupId headers must be numeric text, or parseLong throws out
            // of the listener.
            Long sellerGroupId =Long.parseLong( String.valueOf(headers.get("sellerGroupId")));

            //查询不属于当前租户的销售单号
            List<String> notExistList = checkSellerTaxNos(uploadMessage,sellerGroupId,Long.parseLong(groupId));
            log.info("税号不属于当前租户:{}",JsonUtils.writeObjectToFastJson(notExistList));
            // Bills whose seller does not belong to the tenant are excluded. The others get their
            // channel cleared on the shared Message objects, so initBillInfo below sees a null
            // channel for them.
            List<Message> leftList = uploadMessage.getMessage().stream().filter(it -> !notExistList.contains(it.getSalesBillMain().getSalesbillNo())).map(it -> {
               it.getSalesBillMain().setChannel(null);
               return it;
            }).collect(Collectors.toList());
            OpenV2Response<BizOrderUploadResult> openV2Response = null;
            // When every bill is excluded nothing is uploaded, the response stays null and there
            // are no fail results.
            if(! CollectionUtils.isEmpty(leftList)) {
                uploadMessage.setMessage(leftList);
                openV2Response = uploadV2Service.uploadBill(uploadMessage);
            }
            Map<String, List<String>> failResult = Maps.newHashMap();
            if (openV2Response != null) {
                BizOrderUploadResult result = openV2Response.getResult();
                // Failure messages are keyed by bill number.
                failResult = result.getFailResult();
            }

            for (Message salesBillMainAndDetail : salesBillMainAndDetails){
                OrdSalesbillInterfaceEntity main = new OrdSalesbillInterfaceEntity();
                List<OrdSalesbillInterfaceItemEntity> itemEntityList = Lists.newArrayList();
                // The entities are built only to record each bill's outcome; the special-addition
                // rows returned here are dropped.
                initBillInfo(main,itemEntityList,salesBillMainAndDetail,headers);
                if (!CollectionUtils.isEmpty(failResult)) {
                    List<String> list = failResult.get(main.getSalesbillNo());
                    if (!CollectionUtils.isEmpty(list)){
                        main.setProcessFlag("F");
                        // The messages are joined with no separator, so ["a","b"] gives "ab". The
                        // list is non-empty here, so get() has a value. Results longer than 200
                        // characters are cut.
                        String error = list.stream().reduce(String::concat).get();
                        if (error.length() > 200) {
                            main.setProcessRemark(error.substring(0, 200));
                        }else{
                            main.setProcessRemark(error);
                        }
                    }
                }
                // Checked after the upload result, so this remark replaces any failure text for
                // the same bill.
                if(notExistList.contains(main.getSalesbillNo())){
                    main.setProcessFlag("F");
                    main.setProcessRemark("当前税号" + main.getSellerTaxNo() + "不属于当前租户");
                }
                // Bills with no flag or with "N" count as successful on this path.
                if (StringUtils.isEmpty(main.getProcessFlag()) || "N".equals(main.getProcessFlag())) {
                    main.setProcessFlag("S");
                    main.setProcessRemark("处理成功");
                }
                outMainList.add(main);
                outItemList.addAll(itemEntityList);
            }
            // This path saves and returns without the auto split or auto make flow.
            billService.saveSalesBillInterface(outMainList, outItemList);
            return true;
        }

        // Filled per bill by BillAutoMakeCheckHelper.setMapAndClear; its keys are compared with
        // String.valueOf(salesBillId) when the split list is filtered.
        Map<String,String> autoSpiltBillCheckMap = Maps.newHashMap();

        List<OrdItemSpecialBusinessInfoEntity> ordItemSpecialBusinessInfoEntities = Lists.newArrayList();
        // 1.header 数据处理这里的remark 仅仅是失败的
        if (!CommonTools.isEmpty(remark.toString())) {
            for (Message salesBillMainAndDetail : salesBillMainAndDetails) {
                salesBillMainAndDetail.getSalesBillMain().setProcessRemark(remark.toString());
                insertBillInterface(salesBillMainAndDetail, remark.toString(), headers,outMainList,outItemList);
            }
        }else {
            String status = String.valueOf(headers.get("status"));
            // For non-cloud deployments, AP invalidations are delegated whole and nothing is saved
            // here.
            if (!isCloud && SalesBillStatus.INVALID.value().toString().equals(status)) {
                String businessBillType = String.valueOf(headers.get("businessBillType"));
                if (BusinessBillType.AP.getValue().equals(businessBillType)) {
                    uploadAbandonOrDeleteTools.abandonBySQS(salesBillMainAndDetails);
                    return true;
                }
            }
            UserInfo userInfo = new UserInfo();
            userInfo.setGroupId(Long.parseLong(groupId));
            // With the adapter on for this group, an invalidation goes to the bizorder adapter for
            // all bill numbers, and nothing else is saved.
            if (SalesBillStatus.INVALID.value().toString().equals(status) && adapterToBizorderProperties.isAdapterOpen(userInfo)) {
                List<String> salesBillNoList = salesBillMainAndDetails.stream().map(t -> t.getSalesBillMain().getSalesbillNo()).collect(Collectors.toList());
                // Only reachable with an empty parse result, since each bill contributes one
                // number.
                if (CollectionUtil.isEmpty(salesBillNoList)) {
                    return true;
                }
                BizorderInvalidRequest bizorderInvalidRequest = new BizorderInvalidRequest(Long.valueOf(groupId),
                        (String) headers.get("businessBillType"), (Long) headers.get("userId"),
                        String.valueOf(headers.get("userName")), salesBillNoList, "", null, null, null, null);
                bizorderInvalidRequest.setBizorderNumbers(salesBillNoList);
                Reply<CommonResult> reply = abandonBillAdapter.invalidBizorder(bizorderInvalidRequest);
                log.info("老上传作废调用bizorder的作废适配成功2:{}", JsonUtils.writeObjectToFastJson(reply));
                // When the reply code is "0", a warning listing up to ten bill numbers is sent on
                // the executor.
                if ( reply.getCode().getCode().equals("0")) {
                    log.info("调用bizorder异常");
                    // With 25 numbers the first 10 are sent; with 3, all 3 are sent.
                    List<String> noticeList =  salesBillNoList.size()>=10 ? salesBillNoList.subList(0,10) : salesBillNoList.subList(0, salesBillNoList.size());
                    defaultExecutor.execute(() -> dingDingUtils.sendMsgMarkDownWarn(groupId, noticeList.toString(), "调用bizorder作废异常"));
                }

                return true;
            }
            // header无问题
            String systemOrig = checkWhiteTaxNo(headers, salesBillMainAndDetails);
            if (SalesBillStatus.NORMAL.value().toString().equals(status) && adapterToBizorderProperties.isAdapterOpen(userInfo)) {
            }
            for (Message salesBillMainAndDetail : salesBillMainAndDetails) {
                // 2.1 数据规格校验
                List<UploadBillItems> salesBillDetails = Optional.ofNullable(salesBillMainAndDetail.getSalesBillDetails()).orElse(Lists.newArrayList());
                for (UploadBillItems item : salesBillDetails) {
                    UploadBillMain salesBillMain = salesBillMainAndDetail.getSalesBillMain();
                    // systemOrig is shared across the loop. Once one bill fails an item-type
                    // check, all later bills in the message are also handled as IMPORT origin.
                    if (!ItemTypeCode.isValid(item.getItemTypeCode())) {
                        salesBillMain.setProcessFlag("F");
                        salesBillMain.setProcessRemark(String.format("特殊业务编码%s非法",item.getItemTypeCode()));
                        systemOrig = BillSystemOrigin.IMPORT.value();
                        continue;
                    }

                    if (StringUtils.isNotEmpty(item.getItemTypeCode())) {
                        // Left carries the failure text for codes whose special additions do not
                        // pass.
                        Either<String, Boolean> either = ItemTypeCode.checkItemTypeCode(item.getItemTypeCode(), item.getSpecialAdditions(), false, systemOrig);
                        if (either.isLeft()) {
                            salesBillMain.setProcessFlag("F");
                            salesBillMain.setProcessRemark(String.format("特殊业务校验失败%s,失败原因：%s", item.getItemTypeCode(), either.getLeft()));
                            systemOrig = BillSystemOrigin.IMPORT.value();
                        }
                    }

                }
                // An F-flagged bill is stored as failed without further checks only when the
                // origin is IMPORT; other origins go through full validation.
                if (!CommonTools.isEmpty(systemOrig) && BillSystemOrigin.IMPORT.value().equals(systemOrig)  && (checkIsErrorSalesBill(salesBillMainAndDetail) != null)) {
                    insertBillInterface(salesBillMainAndDetail,"",headers,outMainList, outItemList);
                    continue;
                }
                try {
                    OrdSalesbillInterfaceEntity main = new OrdSalesbillInterfaceEntity();
                    List<OrdSalesbillInterfaceItemEntity> itemEntityList = Lists.newArrayList();
                    ordItemSpecialBusinessInfoEntities.addAll(initBillInfo(main, itemEntityList, salesBillMainAndDetail, headers));
                    // Invalidated or deleted bills are handed to the abandon tools and are not
                    // added to the save lists.
                    if (SalesBillStatus.INVALID.value().toString().equals(status) || SalesBillStatus.DELETED.value().toString().equals(status)) {
                        //作废红冲单状态
                        String salesbillType = main.getSalesbillType();
                        String salesbillNo = main.getSalesbillNo();
                        String businessBillType = main.getBusinessBillType();
                        uploadAbandonOrDeleteTools.salesBillDeleteOrAbandon(salesbillType, salesbillNo, businessBillType, status, headers);
                    } else {
                        // 进行增强的校验
                        try {
                            // The origin is set before validation and the helper's collected state
                            // is moved into the map and cleared in finally, so this also happens
                            // when uploadBillSingle throws.
                            BillAutoMakeCheckHelper.setHandleOrigin();
                            uploadBillSingle(main, itemEntityList, headers,
                                    salesBillIds,needSendToAntsalesBillIds,autoMakesalesBillIds
                            );
                        }finally {
                            BillAutoMakeCheckHelper.setMapAndClear(autoSpiltBillCheckMap,main);
                        }

                        // Only bills that passed validation are checked against existing bills.
                        if (StringUtils.equals(main.getProcessFlag(), ProcessFlag.SUCCESS.value())) {
                            int sameCount = billValidateService.checkSameSalesbill(main);
                            if (sameCount >= 1) {
                                main.setProcessFlag(ProcessFlag.FAIL.value());
                                // With no earlier remark this gives only the exists text;
                                // otherwise the text is appended after a comma.
                                main.setProcessRemark(!CommonTools.isEmpty(main.getProcessRemark()) ?(main.getProcessRemark()+",业务单："+main.getSalesbillNo()+"已经存在") : ("业务单："+main.getSalesbillNo()+"已经存在"));
                            }
                        }

                        outMainList.add(main);
                        if (!CollectionUtils.isEmpty(itemEntityList) && itemEntityList.size() > 0) {
                            // uploadBillSingle has stored the limit in the headers; 10000 is used
                            // when it is absent.
                            int uploadMaxBillItemCount = Objects.isNull(headers.get("uploadMaxBillItemCount")) ? 10000 : Integer.parseInt(String.valueOf(headers.get("uploadMaxBillItemCount")));
                            if (itemEntityList.size() > uploadMaxBillItemCount) {
                                // Above the limit only the first item row is saved: with a limit
                                // of 10000 and 10001 items, only item 0 is stored.
                                outItemList.add(itemEntityList.get(0));
                            } else {
                                outItemList.addAll(itemEntityList);
                            }
                        }
                    }

                } catch (Exception e) {
                    // Any failure while handling one bill stores it as failed and moves on to the
                    // next. The remark is set on the upload first so that initBillInfo copies it;
                    // it is then cut to 200 characters.
                    log.error("校验出现异常,业务单号", e);
                    log.error("校验出现异常,业务单号:" + salesBillMainAndDetail.getSalesBillMain().getSalesbillNo(), e);
                    salesBillMainAndDetail.getSalesBillMain().setProcessRemark("处理异常" + e.getMessage() + ",请尝试重试操作");
                    String stackTrace = ExceptionUtils.getStackTrace(e);
                    String lastCauseBy = ExceptionUtils.getExceptionCauseBy(stackTrace, 2000);
                    insertBillInterface(salesBillMainAndDetail, lastCauseBy, headers,outMainList, outItemList);
                }
            }
        }
        // Special-addition rows are batch inserted unless the group is one of the router service
        // ids. groupId must be numeric text here.
        if (!CollectionUtils.isEmpty(ordItemSpecialBusinessInfoEntities) && !queryBillSwitchProperties.getRouterServiceIds().contains(Long.valueOf(groupId))) {
            ordItemSpecialBusinessInfoBatchDao.batchInsertWithDefaultValue(BatchParameter.wrap(ordItemSpecialBusinessInfoEntities));
        }

        log.info("allow no goods tax no to split and add header {},{}",JsonUtils.writeObjectToFastJson(emptyGoodsTaxNoAllowTenantIds),groupId);
        // Listed tenants get the check map written into the headers. For everyone else, bills
        // whose map value is non-empty are dropped from the split list. With {"101":"x","102":""},
        // id 101 is removed and 102 stays.
        if (!CollectionUtils.isEmpty(emptyGoodsTaxNoAllowTenantIds) && emptyGoodsTaxNoAllowTenantIds.contains(groupId)){
            BillAutoMakeCheckHelper.setHeader(headers,autoSpiltBillCheckMap);
        }else if (!autoSpiltBillCheckMap.isEmpty()){
            // 对于没有goodsTaxNo，或不在允许的商户列表中，筛选去重checkMap 进行真实的拆票
            log.info("allow no goods tax not to split checkMap {},{},{}",autoSpiltBillCheckMap.toString(),groupId, JsonUtils.writeObjectToFastJson(salesBillIds));
            List<String> list = autoSpiltBillCheckMap.entrySet().stream().filter(it -> !CommonTools.isEmpty(it.getValue())).map(it -> it.getKey()).collect(Collectors.toList());
            salesBillIds = salesBillIds.stream().filter(it -> !list.contains(String.valueOf(it))).collect(Collectors.toList());
        }
        UserInfo userInfo = ContextUtils.buildContextFromMap(headers);
        if (adapterToBizorderProperties.isAdapterOpen(userInfo)){
            ArrayList<BizorderData> bizorderDataList = convertToBizorderData(outMainList);
            // Bills whose number already exists in bizorder are failed just before the save.
            List<String> existBizorder = billValidateService.selectExistBizorder(bizorderDataList, userInfo);
            if (!CollectionUtils.isEmpty(existBizorder)) {
                outMainList.forEach(it -> {
                    if (existBizorder.contains(it.getSalesbillNo())) {
                        it.setProcessFlag(ProcessFlag.FAIL.value());
                        it.setProcessRemark("业务单：" + it.getSalesbillNo()+"已经存在");
                    }
                });
            }
        }

        // A count of -1 skips the follow-up flow. Errors from the flow are logged only, so the
        // saved records stay.
        Integer count = billService.saveSalesBillInterface(outMainList, outItemList);
        if(count != -1) {
            log.info("自动开票Ids {} 自动拆票Ids {}", JsonUtils.writeObjectToFastJson(salesBillIds), JsonUtils.writeObjectToFastJson(autoMakesalesBillIds));
            try {
                makeSalesBillTools.makeSalesBillFlow(outMainList, outItemList, headers, salesBillIds, needSendToAntsalesBillIds, autoMakesalesBillIds);
            } catch (Exception e) {
                log.error("makeSalesBillTools.makeSalesBillFlow exception", e);
            }
        }
        if (adapterToBizorderProperties.isAdapterOpen(userInfo)) {
            // Saved records are distributed only when the adapter is on for this user context.
            dataDistributeUtils.sendByInterFace(outMainList, outItemList);
        }
        sensorsAnalyticsBillLogService.sendSalesbillLog(outMainList, null);
        return true;
    }

    /**
     * 查询销方不属于当前租户的业务单号
     * @param uploadMessage
     * @return
     */
    private List<String> checkSellerTaxNos(UploadMessage uploadMessage, Long sellerGroupId, Long groupId) {
        // Lists the bills whose seller is not registered under sellerGroupId. The seller tax
        // number is used first; otherwise the seller number is resolved through the CASM cache and
        // its tax number is checked. Bills with neither are not listed. A company with a null host
        // tenant is accepted.
        ArrayList<String> notExistInCurrent = Lists.newArrayList();
        uploadMessage.getMessage().forEach(bill -> {
            UploadBillMain salesBillMain = bill.getSalesBillMain();
            if(StringUtils.isNotEmpty(salesBillMain.getSellerTaxNo())) {
                checkBySellerTaxNumber(sellerGroupId, bill, notExistInCurrent, salesBillMain);
            } else if(StringUtils.isNotEmpty(salesBillMain.getSellerNo())) {
                Map<String, Object> companyInfoFromMerchant = localCasmCacheManager.getCompanyInfoFromMerchant(salesBillMain.getSellerNo(), null, null, groupId);
                CompanyData companyData = (CompanyData) companyInfoFromMerchant.get("CompanyData");
                if(companyData != null){
                    CompanyData centerCompanyData = userCenterService.getCompanyDataByTaxNo(sellerGroupId, companyData.getTaxNum());
                    if(centerCompanyData == null){
                        notExistInCurrent.add(salesBillMain.getSalesbillNo());
                    } else if(centerCompanyData.getHostTenantId() != null && centerCompanyData.getHostTenantId().longValue() != sellerGroupId.longValue()){
                        notExistInCurrent.add(salesBillMain.getSalesbillNo());
                    }
                }else{
                    notExistInCurrent.add(salesBillMain.getSalesbillNo());
                }
            }
        });
        return notExistInCurrent;
    }

    /**
     * Lists the bill when the user centre has no company for the tax number or when its host
     * tenant differs from sellerGroupId.
     */
    private void checkBySellerTaxNumber(long sellerGroupId, Message bill, ArrayList<String> notExistInCurrent, UploadBillMain salesBillMain) {
        CompanyData companyData = userCenterService.getCompanyDataByTaxNo(sellerGroupId, bill.getSalesBillMain().getSellerTaxNo());
        if(companyData == null){
            notExistInCurrent.add(salesBillMain.getSalesbillNo());
        } else if(companyData.getHostTenantId() != null &&  companyData.getHostTenantId().longValue() != sellerGroupId){
            notExistInCurrent.add(salesBillMain.getSalesbillNo());
        }
    }

    /**
     * An empty or null list gives an empty result. Null group ids become 0, and the account type
     * comes from mapping the business bill type.
     */
    private ArrayList<BizorderData> convertToBizorderData(List<OrdSalesbillInterfaceEntity> outMainList) {
        if (CollectionUtils.isEmpty(outMainList)) {
            return Lists.newArrayList();
        }
        ArrayList<BizorderData> bizorderDataList = Lists.newArrayList();
        for (OrdSalesbillInterfaceEntity ordSalesbillEntity : outMainList) {
            BizorderData bizorderData = new BizorderData();
            bizorderData.setBizorderNumber(ordSalesbillEntity.getSalesbillNo());
            bizorderData.setAccountType(CommonConvertMapping.accountTypeMap.get(ordSalesbillEntity.getBusinessBillType()));
            bizorderData.setSellerTaxNumber(ordSalesbillEntity.getSellerTaxNo());
            bizorderData.setSellerTenantId(ordSalesbillEntity.getSellerGroupId() == null ? 0 : ordSalesbillEntity.getSellerGroupId().longValue());
            bizorderData.setBuyerTenantId(ordSalesbillEntity.getPurchaserGroupId() == null ? 0 : ordSalesbillEntity.getPurchaserGroupId().longValue());
            bizorderDataList.add(bizorderData);
        }
        return bizorderDataList;
    }

    /**
     * @desc   判断是不是Cass渠道的数据
     * @return
     */
    private Boolean checkIsCassAP(List<Message>  salesBillMainAndDetails,Map<String, Object> headers) {
        //判断header或单据的渠道是否为Cass
        if (headers.containsKey("channel") && "Cass".equals(headers.get("channel"))){
            return true;
        }
        // The header channel alone is enough. Otherwise a bill must carry the channel value and
        // the bill type must be AP; a missing type header becomes "null" and never matches.
        return salesBillMainAndDetails.stream().anyMatch(s->{
            UploadBillMain salesBillMain = s.getSalesBillMain();
            return (StringUtils.isNotEmpty(salesBillMain.getChannel()))&& salesBillMain.getChannel().equals("Cass")&&String.valueOf(headers.get("businessBillType")).equals(BusinessBillType.AP.value);
        });
    }

    /**
     * Runs only for AR imports from tenants in the whitelist setting, and returns the systemOrig
     * header text unchanged. If no bill has a purchaser tax number, no query runs and nothing is
     * marked.
     */
    private String checkWhiteTaxNo(Map<String, Object> headers, List<Message> salesBillMainAndDetails) {
        // 白名单收票方校验
        // 只有配置的租户在导入的时候需要校验白名单
        String systemOrig = String.valueOf(headers.get("systemOrig"));
        String businessBillType = String.valueOf(headers.get("businessBillType"));
        if(BusinessBillType.AR.getValue().equals(businessBillType) && !CommonTools.isEmpty(systemOrig) && BillSystemOrigin.IMPORT.value().equals(systemOrig)){
            if(whiteTaxNoListTenantIds.contains(String.valueOf(headers.get("groupId")))) {
                // 校验白名单
                List<String> purchaserTaxNos = salesBillMainAndDetails.stream().filter(it -> StringUtils.isNotEmpty(it.getSalesBillMain().getPurchaserTaxNo())).map(it -> it.getSalesBillMain().getPurchaserTaxNo()).collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(purchaserTaxNos)){
                    // 校验白名单
                    ConfigCompanyQueryRequest queryRequest = new ConfigCompanyQueryRequest();
                    queryRequest.setGroupId(Long.parseLong(String.valueOf(headers.get("groupId"))));
                    queryRequest.setTaxNoList(purchaserTaxNos);
                    // Queries configured companies of type 1 for the listed tax numbers.
                    queryRequest.setType(1);
                    ConfigCompanyQueryResponse response = companyInfoClient.queryConfigCompany(queryRequest);
                    List<String> whiteList = response.getList().stream().map(ConfigCompanyModel::getCompanyTaxNo).collect(Collectors.toList());
                    // Bills without a purchaser tax number are also failed once the check runs for
                    // the message.
                    for (Message detail : salesBillMainAndDetails) {
                        UploadBillMain salesBillMain = detail.getSalesBillMain();
                        if (StringUtils.isNotEmpty(salesBillMain.getPurchaserTaxNo())) {
                            if (!whiteList.contains(salesBillMain.getPurchaserTaxNo())){
                                salesBillMain.setProcessRemark(String.format("【您当前导入的购方税号%s不在白名单中",salesBillMain.getPurchaserTaxNo()));
                                salesBillMain.setProcessFlag("F");
                            }
                        } else {
                            salesBillMain.setProcessRemark(String.format("【您当前导入的购方税号不在白名单中"));
                            salesBillMain.setProcessFlag("F");
                        }
                    }
                }

            }
        }

        return systemOrig;
    }

    /**
     * Appends into the caller's builder, not a copy. Length checks come first, then the main's
     * existing processRemark followed by the validator messages joined with "|". Any remark
     * already on the main, for example from the whitelist check, therefore makes the bill fail.
     * Fields the validator rejects are reset to "" through reflection.
     */
    private void validateBean(OrdSalesbillInterfaceEntity main,StringBuilder mainRemark) {

        List<String> violationProperties = Lists.newArrayList();
        List<String> validate = BeanValidator.validate(main, violationProperties);

        String processRemark = Strings.isEmpty(main.getProcessRemark()) ? "" : main.getProcessRemark();
        processRemark = processRemark + String.join("|", validate);

        // 校验ext24的长度
        if (!CommonTools.isEmpty(main.getExt24())){
            // getStrLength is used instead of length(); a value over 200 is cleared and the bill
            // gets a remark.
            int strLength = CommonTools.getStrLength(main.getExt24());
            if (strLength > 200) {
                mainRemark.append("--ext24 不能超过200个字符--");
                main.setExt24("");
            }
        }
        // 校验ext25的长度
        if (!CommonTools.isEmpty(main.getExt25())) {
            int strLength = CommonTools.getStrLength(main.getExt25());
            if (strLength > 200) {
                mainRemark.append("--ext25 不能超过200个字符--");
                main.setExt25("");
            }
        }
        //校验备注字段长度300
        if (!CommonTools.isEmpty(main.getRemark()) && main.getRemark().length() > 300){
            mainRemark.append("--备注字段 不能超过300个字符--");
            main.setRemark("");
        }
        // Only this part is capped at 2000; the appended total can be longer.
        processRemark = StringUtils.substring(processRemark,0,2000);


        // Example: builder "A", existing remark "B", messages ["x","y"] gives "A" followed by any
        // length remarks, then "Bx|y".
        mainRemark = mainRemark.append(processRemark);

        // 设置主表processRemark
        main.setProcessRemark(mainRemark.toString());

        // 业务单的违法属性置空
        for (String curViolation : violationProperties) {
            Class fieldType = ReflectUtil.getFieldType(main, curViolation);
            ReflectUtil.setValue(main, OrdSalesbillInterfaceEntity.class, curViolation, fieldType, "");
        }

    }

    /**
     * Each item's violating fields are reset to "", and the shared violation list is cleared after
     * each item. Messages from all items are appended with no separator.
     */
    private void validateBean(List<OrdSalesbillInterfaceItemEntity> items,StringBuilder mainRemark) {

        List<String> validate = Lists.newArrayList();
        List<String> violationProperties = Lists.newArrayList();
        for (OrdSalesbillInterfaceItemEntity item : items) {
            validate.addAll(BeanValidator.validate(item, violationProperties));
            for (String curViolation : violationProperties) {
                Class fieldType = ReflectUtil.getFieldType(item, curViolation);
                ReflectUtil.setValue(item, OrdSalesbillInterfaceItemEntity.class, curViolation, fieldType, "");
            }
            violationProperties.clear();
        }

        for (String temp : validate) {
            mainRemark.append(temp);
        }

    }



    /**
     * 单条数据处理
     *
     * @param main
     * @param items
     * @param headers
     */
    private void uploadBillSingle(OrdSalesbillInterfaceEntity main, List<OrdSalesbillInterfaceItemEntity> items,
                                  Map headers, List<Long> publish2SeparateBillIds, List<Long> needSendTosalesBillIds, List<Long> autoMakesalesBillIds) {

        // Runs all checks for one bill and sets S or F. On success it may add the bill id to the
        // split, auto-make and cooperation lists. It also writes itemCount, uploadMaxBillItemCount
        // and possibly removes terminal entries in the shared headers.
        boolean autoSplitPreInvoice = false;
        boolean autoMakePreInvoice = false;
        int itemCount = 0;
        int uploadMaxBillItemCount = 10000;
        if(!CollectionUtils.isEmpty(items)){
            itemCount = items.size();
        }
        // itemCount is stored before the main checks so it is in the headers when they run.
        headers.put("itemCount",itemCount);
        log.info("allMainChecks:{},{},{}",JsonUtils.writeObjectToFastJson(main),JsonUtils.writeObjectToFastJson(headers));
        StringBuilder mainRemark = billValidateService.allMainChecksAndFillInfos(main, headers, ValidateType.IMPORT);
        // 校验实体
        validateBean(main, mainRemark);
        //  系统配置信息
        ConfigRequestModel configRequestModel = new ConfigRequestModel();
        BeanUtils.copyProperties(main, configRequestModel);
        SysConfigExtBean sysInfoRuleDTO = metadataCacheManager.querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);
        if(Objects.nonNull(sysInfoRuleDTO)){
            // A configured limit of 0 means keep the default of 10000.
            uploadMaxBillItemCount = sysInfoRuleDTO.getUploadMaxBillItemCount() == 0 ? uploadMaxBillItemCount : sysInfoRuleDTO.getUploadMaxBillItemCount();
        }
        headers.put("uploadMaxBillItemCount",uploadMaxBillItemCount);
        boolean checkItemFlag = true;
        // Items are validated only when the main has no remarks; otherwise they are stripped by
        // clearBillItems.
        if (CommonTools.isEmpty(mainRemark.toString())) {
            // 基本数据校验, 校验实体
            validateBean(items, mainRemark);
            // 每行数据处理&校验
            if (!CollectionUtils.isEmpty(items)) {
                checkItemFlag = billValidateService.checkItems(main, items, mainRemark, headers,ValidateType.IMPORT.value());
            }
        } else {
            clearBillItems(items);
        }

        // Failures while checking the original invoice are logged and do not fail the bill.
        try {
            // 校验原发票相关信息
            checkOriginInvoice(main, mainRemark,sysInfoRuleDTO);
        }catch(Exception e){
            log.error("校验原发票信息异常，salesbillNo:{"+main.getSalesbillNo()+"}",e);
        }
        // 校验字段通过
        if (mainRemark.length() <= 0 && checkItemFlag) {
            main.setProcessFlag(ProcessFlag.SUCCESS.value());
            main.setProcessRemark(ProcessFlag.SUCCESS.desc());

            boolean autoSplitDiscountFlag = Optional.ofNullable(sysInfoRuleDTO).map(SysInfoRuleDTO::getAutoSplitDiscountFlag).orElse(false);

            // 配置开启自动分摊折扣
            if(sysInfoRuleDTO != null && autoSplitDiscountFlag){
                // Discount splitting may itself set the bill to failed after the success flag
                // above.
                splitDiscount(main,items);
            }

            // Version 4.1 decides auto make from the invoice type. Each item counts with its own
            // type or the main's. Mixed types leave auto make off and keep the terminal headers.
            if("4.1".equals(headers.get("versionNo"))){

                String mainInoiceType = main.getInvoiceType();

                List<String> invoiceTypes = items.stream().map(item -> CommonTools.isEmpty(item.getInvoiceType()) ? mainInoiceType : item.getInvoiceType()).distinct().collect(Collectors.toList());
                if(invoiceTypes.size() == 1){
                    String invoiceType = invoiceTypes.get(0);
                    if(InvoiceType.NORMAL.value().equals(invoiceType) || InvoiceType.SPECIAL.value().equals(invoiceType)){
                        if(sysInfoRuleDTO != null && sysInfoRuleDTO.getUploadBillAutoMake_c() != null) {
                            autoMakePreInvoice = sysInfoRuleDTO.getUploadBillAutoMake_c();
                        }
                    }else if(InvoiceType.ELECTRONIC.value().equals(invoiceType) || InvoiceType.ELECTRIC_SPECIAL_INVOICE.value().equals(invoiceType)){
                        if(sysInfoRuleDTO != null && sysInfoRuleDTO.getUploadBillAutoMake_ce() != null) {
                            if(InvoiceType.ELECTRONIC.value().equals(invoiceType)){
                                // The config pair holds the flag for ELECTRONIC first and for
                                // ELECTRIC_SPECIAL_INVOICE second.
                                autoMakePreInvoice = sysInfoRuleDTO.getUploadBillAutoMake_ce()._1();
                            }else if(InvoiceType.ELECTRIC_SPECIAL_INVOICE.value().equals(invoiceType)){
                                autoMakePreInvoice = sysInfoRuleDTO.getUploadBillAutoMake_ce()._2();
                            }
                        }
                    }
                    //自动开具或者自动拆票时，填写终端，非自动开票时，终端填写了忽略（不处理）
                    if(!autoMakePreInvoice){
                        // The entries are removed from the shared headers map, so later bills of
                        // the same message no longer see the terminal values.
                        headers.remove("terminalCode");
                        headers.remove("terminalName");
                    }
                }

            }


            // 予以审批生效的单据,专票具体业务字段必填
            boolean specialCheck = true;
            if(UsingStatus.USING.value().equals(main.getUsingStatus()) && (InvoiceType.ELECTRIC_SPECIAL_INVOICE.value().equals(main.getInvoiceType())
                    || InvoiceType.SPECIAL.value().equals(main.getInvoiceType()))) {

                // Special invoice types in USING status must pass strictCheckBill before they can
                // stay on the split list.
                specialCheck = Response.OK.equals(strictCheckBill(main).getCode());
            }

            if (sysInfoRuleDTO != null && sysInfoRuleDTO.getAutoSplitBillPreInvoice() != null){
                autoSplitPreInvoice = sysInfoRuleDTO.getAutoSplitBillPreInvoice();
            }
            boolean splitFlag = false;
            // The splitFlag header must be exactly the text "true".
            if (headers.get("splitFlag") != null && Objects.equals("true",String.valueOf(headers.get("splitFlag")))){
                splitFlag = true;
            }
			// 老模式，业务单导入终端号码和终端名称
			if ((autoSplitPreInvoice || splitFlag) && !"4.1".equals(headers.get("versionNo"))) {
				// A missing header becomes "null", which the check below treats as absent.
				String terminalCode = String.valueOf(headers.get("terminalCode"));
				String terminalName = String.valueOf(headers.get("terminalName"));

				if ((StringUtils.isNotBlank(terminalCode) && !"null".equals(terminalCode))
						|| (StringUtils.isNotBlank(terminalName) && !"null".equals(terminalName))) {
					autoMakePreInvoice = true;
				}
            }

			// 进行自动拆票和开票
			if (autoMakePreInvoice && UsingStatus.USING.value().equals(main.getUsingStatus())) {
				autoMakesalesBillIds.add(main.getSalesbillId());
            }

			// 自动拆票
            log.info("autoSplitsalesbillNo:{},autoSplitPreInvoice:{},main.getUsingStatus():{}, sysInfoRuleDTO:{},splitFlag:{}",
                     main.getSalesbillNo(),autoSplitPreInvoice,main.getUsingStatus(), autoSplitPreInvoice,splitFlag);
            if ((autoSplitPreInvoice || autoMakePreInvoice ||splitFlag )
                && UsingStatus.USING.value().equals(main.getUsingStatus())) {
                // 目前去拆票
                publish2SeparateBillIds.add(main.getSalesbillId());
                // 专票但是具体业务字段不全，不能自动开票
                if (!specialCheck) {
                    // A failed special check removes the id from the split list only; the
                    // auto-make list keeps it.
                    publish2SeparateBillIds.remove(main.getSalesbillId());
                    log.error("业务单导入 {} {} 专票信息不全" ,main.getSalesbillNo(), main.getSalesbillId());
                }
            }
            // 自动发送到协同流程
            if (sysInfoRuleDTO != null
                    && (sysInfoRuleDTO.getSendTocooperFlag() == null || sysInfoRuleDTO.getSendTocooperFlag())) {
                needSendTosalesBillIds.add(main.getSalesbillId());
            }
            checkIsFullDiscount(main,items);
        } else {
            // 校验字段失败
            main.setProcessFlag(ProcessFlag.FAIL.value());
            String s = StringUtils.substring(mainRemark.toString(), 0, 2000);
            main.setProcessRemark(s);
        }
    }

    /**
     * 检查全额折扣明细
     * @param main
     * @param items
     */
    public void checkIsFullDiscount(OrdSalesbillInterfaceEntity main,List<OrdSalesbillInterfaceItemEntity> items) {
        // Sums each item's four discount and prepay amounts into the main totals. It fails the
        // bill when every item is a full discount and amountWithoutTax equals the discount total,
        // unless all items are PG. Empty items: both flags stay true, so nothing fails. Example:
        // amountWithoutTax 100, discounts 60 and 40, all items full discount, one non-PG item
        // gives F.
        BigDecimal discountWithTaxTotal = BigDecimal.ZERO;
        BigDecimal discountWithoutTaxTotal = BigDecimal.ZERO;
        BigDecimal discountTaxAmountTotal = BigDecimal.ZERO;
        boolean isFullDiscountItem = true;
        boolean isFullPresentItem = true;

        for ( OrdSalesbillInterfaceItemEntity interfaceItemEntity : items) {
            discountWithTaxTotal = discountWithTaxTotal.add(addAmount(interfaceItemEntity,
                    OrdSalesbillInterfaceItemEntity::getOutterDiscountWithTax,
                    OrdSalesbillInterfaceItemEntity::getInnerDiscountWithTax,
                    OrdSalesbillInterfaceItemEntity::getOutterPrepayAmountWithTax,
                    OrdSalesbillInterfaceItemEntity::getInnerPrepayAmountWithTax));
            discountWithoutTaxTotal = discountWithoutTaxTotal.add(addAmount(interfaceItemEntity,
                    OrdSalesbillInterfaceItemEntity::getOutterDiscountWithoutTax,
                    OrdSalesbillInterfaceItemEntity::getInnerDiscountWithoutTax,
                    OrdSalesbillInterfaceItemEntity::getOutterPrepayAmountWithoutTax,
                    OrdSalesbillInterfaceItemEntity::getInnerPrepayAmountWithoutTax));
            discountTaxAmountTotal = discountTaxAmountTotal.add(addAmount(interfaceItemEntity,
                    OrdSalesbillInterfaceItemEntity::getOutterDiscountTax,
                    OrdSalesbillInterfaceItemEntity::getInnerDiscountTax,
                    OrdSalesbillInterfaceItemEntity::getOutterPrepayAmountTax,
                    OrdSalesbillInterfaceItemEntity::getInnerPrepayAmountTax));

            Tuple2<Boolean, Boolean> checkResult = BillBigDecimalUtil.isFullDiscountItem(interfaceItemEntity);
            // Only the second value of the pair is used to decide full discount.
            if (isFullDiscountItem && !checkResult._2) {
                isFullDiscountItem = false;
            }
            if (isFullPresentItem && !BillItemSpecialTypeEnum.PG.value().equals(interfaceItemEntity.getSpecialItemType())){
                isFullPresentItem = false;
            }
        }
        main.setDiscountWithTaxTotal(discountWithTaxTotal);
        main.setDiscountWithoutTaxTotal(discountWithoutTaxTotal);
        main.setDiscountTaxAmountTotal(discountTaxAmountTotal);

        // compareTo treats 100 and 100.00 as equal; a null amountWithoutTax never fails.
        if (isFullDiscountItem && (main.getAmountWithoutTax() != null)  && (main.getAmountWithoutTax().compareTo(main.getDiscountWithoutTaxTotal()) == 0) && !isFullPresentItem) {
            main.setProcessFlag(ProcessFlag.FAIL.value());
            main.setProcessRemark("--开票金额为0的单子,明细不能全部是全额折扣金额--");
        }
    }


    @SafeVarargs
    private final BigDecimal addAmount(OrdSalesbillInterfaceItemEntity entity, Function<OrdSalesbillInterfaceItemEntity, BigDecimal>... getAmountFunc) {
        // Null amounts are skipped and no values give ZERO: 5, null, 3, null gives 8.
        return Stream.of(getAmountFunc)
                .map(r -> r.apply(entity))
                .filter(Objects::nonNull)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /**
     * Fills the making reason from the config default or converts a given code to its value.
     * Further checks apply only when amountWithTax is zero or negative; a null amount returns
     * early. Problems are added to mainRemark, which uploadBillSingle treats as failure.
     */
    public void checkOriginInvoice(OrdSalesbillInterfaceEntity main, StringBuilder mainRemark,SysConfigExtBean sysInfoRuleDTO) {
        //红字原因为空时取系统配置
        if(StringUtils.isEmpty(main.getMakingReason())) {
            if (sysInfoRuleDTO != null) {
                main.setMakingReason(sysInfoRuleDTO.getRedInvoiceReason());
            }
        }else{
            //兼容处理code转value,并存入库
            main.setMakingReason(MakingReasonEnum.codeToValue(main.getMakingReason()));
        }
        if (main.getAmountWithTax() == null || main.getAmountWithTax().compareTo(BigDecimal.ZERO) > 0) {
            return;
        }

        // 校验原发票号码和代码
        if (sysInfoRuleDTO != null && sysInfoRuleDTO.getCheckOriginalInvoiceNoAndCode() != null && sysInfoRuleDTO.getCheckOriginalInvoiceNoAndCode()) {
            if (CommonTools.isEmpty(main.getOriginInvoiceNo())) {
                mainRemark.append("单号：【" + main.getSalesbillNo() + "】校验原发票信息已开启，原发票信息不能为空");
                return;
            }
            // Without a code, only a 20-character invoice number passes the strict check.
            if (CommonTools.isEmpty(main.getOriginInvoiceCode()) && main.getOriginInvoiceNo().length() != 20)  {
                mainRemark.append("单号：【" + main.getSalesbillNo() + "】校验原发票信息已开启，原发票代码不能为空");
                return;
            }
        }
        // The platform lookup runs only when both number and code are present, so a 20-character
        // number without a code is not looked up.
        if (CommonTools.isEmpty(main.getOriginInvoiceNo()) || CommonTools.isEmpty(main.getOriginInvoiceCode())) {
            return;
        }
        MsQueryInvoiceRequest request = new MsQueryInvoiceRequest();
        request.setInvoiceCode(main.getOriginInvoiceCode());
        request.setInvoiceNo(main.getOriginInvoiceNo());
        Response response = invoiceClient.getSellerInvoice(request);
        // An unknown invoice is an error only in strict mode; otherwise the check just ends.
        if (response.getCode() == Response.Fail) {
            if (sysInfoRuleDTO != null && sysInfoRuleDTO.getCheckOriginalInvoiceNoAndCode() != null && sysInfoRuleDTO.getCheckOriginalInvoiceNoAndCode()) {
                mainRemark.append("原发票号码：【" + main.getOriginInvoiceNo() + "】，代码：【" + main.getOriginInvoiceCode() + "】不在平台上");
            }
            return;
        }

        // The result is round-tripped through JSON to get a typed response.
        MsQueryInvoiceResponse invoiceResponse = JsonUtils.writeFastJsonToObject(JsonUtils.writeObjectToFastJson(response.getResult()), MsQueryInvoiceResponse.class);
        // 校验原发票开票时间,不为空的情况下校验
        if(!CommonTools.isEmpty(main.getOriginPaperDrawDate()) && !StringUtils.equals(DateUtils.toDateStr8(invoiceResponse.getPaperDrawDate()), main.getOriginPaperDrawDate())){
            mainRemark.append("原发票号码：【" + main.getOriginInvoiceNo() + "】，代码：【" + main.getOriginInvoiceCode() + "】的开票时间：[" + DateUtils.toDateStr8(invoiceResponse.getPaperDrawDate()) + "]与上传开票时间：【" + main.getOriginPaperDrawDate() + "】不符");
        }else{
            // 取平台上原发票的开票时间
            main.setOriginPaperDrawDate(DateUtils.toDateStr8(invoiceResponse.getPaperDrawDate()));
        }
    }

    /**
     * Copies a new entity holding only the ids and origData onto each item in place, so the list
     * keeps its objects.
     */
    private void clearBillItems(List<OrdSalesbillInterfaceItemEntity> itemEntities) {
        itemEntities.stream().forEach(m -> {
            OrdSalesbillInterfaceItemEntity itemEntity = new OrdSalesbillInterfaceItemEntity();
            itemEntity.setSalesbillIntefaceId(m.getSalesbillIntefaceId());
            itemEntity.setSalesbillIntefaceItemId(m.getSalesbillIntefaceItemId());
            itemEntity.setSalesbillId(m.getSalesbillId());
            itemEntity.setSalesbillItemId(m.getSalesbillItemId());
            itemEntity.setOrigData(m.getOrigData());
            BeanUtils.copyProperties(itemEntity, m);
        });
    }

    /**
     * 分摊折扣
     * @param main
     * @param items
     */
    public void splitDiscount(OrdSalesbillInterfaceEntity main,List<OrdSalesbillInterfaceItemEntity> items) {
        // Only DiscountHandleException is caught here and turned into an F flag with the SBO6190
        // code; other exceptions reach the per-bill catch in salesbillUpload.
        try {
            Integer priceMethod = main.getPriceMethod();
            // 按计价方式清零主表另一侧的折扣金额
            if (BillItemPriceMethod.WITH_TAX.value().equals(priceMethod)) {
               main.setInnerDiscountWithoutTax(BigDecimal.ZERO);
               main.setOutterDiscountWithoutTax(BigDecimal.ZERO);
               main.setOutterPrepayAmountWithoutTax(BigDecimal.ZERO);
               main.setInnerPrepayAmountWithoutTax(BigDecimal.ZERO);
            }
            else if (BillItemPriceMethod.WITHOUT_TAX.value().equals(priceMethod)) {
                main.setInnerDiscountWithTax(BigDecimal.ZERO);
                main.setOutterDiscountWithTax(BigDecimal.ZERO);
                main.setOutterPrepayAmountWithTax(BigDecimal.ZERO);
                main.setInnerPrepayAmountWithTax(BigDecimal.ZERO);
            }

            // 筛选 特殊业务PA的明细
            Map<Boolean, List<OrdSalesbillInterfaceItemEntity>> group = items.stream().collect(Collectors.groupingBy(it -> BillItemSpecialTypeEnum.PA.value().equalsIgnoreCase(it.getSpecialItemType())));
            List<OrdSalesbillInterfaceItemEntity> waitShareList = group.get(false);
            List<OrdSalesbillInterfaceItemEntity> notShareList = group.get(true);
            // When every item is PA, it returns after the earlier zeroing without re-summing.
            if(CollectionUtils.isEmpty(waitShareList)){
                return;
            }
            // Any item without a tax rate switches to the equal-division algorithm; a Left result
            // becomes a DiscountHandleException.
            if (waitShareList.stream().anyMatch(it -> it.getTaxRate() == null)) {
                Either<String, Boolean> either = null;
                if (BillItemPriceMethod.WITH_TAX.value() == priceMethod) {
                    either = amountDivideEquallyAlgorithm.shardByAmountWithTax(waitShareList,main);
                } else {
                    either = amountDivideEquallyAlgorithm.shardByAmountWithoutTax(waitShareList,main);
                }
                if (either.isLeft()) {
                    throw new DiscountHandleException(either.getLeft());
                }
            } else {
                discountService.splitDiscount(waitShareList,main);
            }
            // Rebuilds the caller's list with split items first and PA items after them.
            items.clear();
            items.addAll(waitShareList);
            if (!CollectionUtils.isEmpty(notShareList)){
                items.addAll(notShareList);
            }
            // All main discount fields are zeroed and then re-summed from the items.
            main.setInnerDiscountWithoutTax(BigDecimal.ZERO);
            main.setInnerDiscountWithTax(BigDecimal.ZERO);
            main.setInnerPrepayAmountWithoutTax(BigDecimal.ZERO);
            main.setInnerPrepayAmountWithTax(BigDecimal.ZERO);
            main.setOutterDiscountWithoutTax(BigDecimal.ZERO);
            main.setOutterDiscountWithTax(BigDecimal.ZERO);
            main.setOutterPrepayAmountWithoutTax(BigDecimal.ZERO);
            main.setOutterPrepayAmountWithTax(BigDecimal.ZERO);
            amountDivideEquallyAlgorithm.sumDiscount(items,main);
        } catch (DiscountHandleException e) {
            log.error("分摊折扣失败：{}",e.getMessage());
            main.setProcessFlag(ProcessFlag.FAIL.value());
            main.setProcessRemark(ErrorCodeEnum.SBO6190.getValue()+":"+e.getErrorMessage());
        }
    }


    /**
     * 近一步校验具体开票业务字段
     */
    private static MakeOutInvoiceResponse strictCheckBill(OrdSalesbillInterfaceEntity main) {
        // Checks purchaser name (up to 200 characters) and tax number (up to 30) in order, and
        // returns the first failure. Example: a 31-character tax number gives the too-long message
        // with 30 as the limit.
        MakeOutInvoiceResponse response = new MakeOutInvoiceResponse();
        List<Tuple3<String, Function<OrdSalesbillInterfaceEntity, String>, Integer>> checkList = Lists.newArrayList(
                Tuple.of("抬头", OrdSalesbillInterfaceEntity::getPurchaserName, 200),
                Tuple.of("税号", OrdSalesbillInterfaceEntity::getPurchaserTaxNo, 30)
        );

        for (Tuple3<String, Function<OrdSalesbillInterfaceEntity, String>, Integer> checkItem : checkList) {
            String context = checkItem._1;
            String field = checkItem._2.apply(main);
            Integer maxLength = checkItem._3;

            if (CommonTools.isEmpty(field)) {
                return response.code(Response.Fail).message(String.format("%s不能为空", context));
            }
            if (field.length() > maxLength) {
                return response.code(Response.Fail).message(String.format("%s信息超长，最大支持%d个字符", context, maxLength));
            }
        }
        return response.code(Response.OK);
    }

}
