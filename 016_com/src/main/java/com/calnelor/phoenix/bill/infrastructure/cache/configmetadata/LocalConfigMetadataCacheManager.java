/*
 * Fetches invoice and bill configuration, metadata, tenant-mode and company data from remote
 * config, metadata and user-center clients, and turns it into rule beans for the bill service.
 * Most lookups follow one path: build an MsConfigQueryRequest or metadata request from a bill VO
 * or ConfigRequestModel, call a client, and treat a null reply, a failing code or a null result as
 * empty. The result's JSON item list is then parsed with a ConfigParser. Results are memoised by
 * Spring's @Cacheable in two named caches, and most remote calls are retried by @Retryable. The
 * configured cfgApiVersion is shared state: it fills in unset API versions and prefixes several
 * cache keys, while batch rule lookups use a Redis map with a two-minute expiry instead of the
 * Spring cache.
 */
package com.calnelor.phoenix.bill.infrastructure.cache.configmetadata;

import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Stopwatch;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean;
import com.calnelor.phoenix.bill.client.model.BillDetailResponse;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.core.enums.TaxInvoiceSource;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.infrastructure.client.configmetadata.CompanyInfoClient;
import com.calnelor.phoenix.bill.infrastructure.client.configmetadata.ConfigMetaDataClient;
import com.calnelor.phoenix.bill.infrastructure.client.splitconfig.ConfigApiClient;
import com.calnelor.phoenix.bill.infrastructure.client.splitconfig.InvoiceSplitConfigClient;
import com.calnelor.phoenix.bill.infrastructure.usercenter.UserCenter;
import com.calnelor.phoenix.bill.infrastructure.usercenter.UserCenterService;
import com.calnelor.phoenix.bill.models.MidBlacklistItem;
import com.calnelor.phoenix.bill.services.CompanyBlackListService;
import com.calnelor.phoenix.bill.services.SysConfigExtParser;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.infrastructure.usercenter.model.CompanyData;
import com.calnelor.phoenix.infrastructure.usercenter.model.TenantData;
import com.calnelor.phoenix.infrastructure.usercenter.model.UserCenterResponse;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.seller.config.client.model.ConfigCompanyModel;
import com.calnelor.seller.config.client.model.ConfigCompanyQueryRequest;
import com.calnelor.seller.config.client.model.ConfigCompanyQueryResponse;
import com.calnelor.seller.config.client.model.MsBusinessObjMetadataBean;
import com.calnelor.seller.config.client.model.MsBusinessObjRequest;
import com.calnelor.seller.config.client.model.MsConfigBatchQueryRequest;
import com.calnelor.seller.config.client.model.MsConfigBean;
import com.calnelor.seller.config.client.model.MsConfigItemBean;
import com.calnelor.seller.config.client.model.MsConfigItemQueryRequest;
import com.calnelor.seller.config.client.model.MsConfigItemResponse;
import com.calnelor.seller.config.client.model.MsConfigQueryData;
import com.calnelor.seller.config.client.model.MsConfigQueryRequest;
import com.calnelor.seller.config.client.model.MsGroupTypeBean;
import com.calnelor.seller.config.client.model.MsGroupTypeResponse;
import com.calnelor.seller.config.client.model.MsMataDataQueryRequest;
import com.calnelor.seller.config.client.model.MsMetadataItemQueryRequest;
import com.calnelor.seller.config.client.model.MsMetadataItemResponse;
import com.calnelor.seller.config.client.model.MsResponse;
import com.calnelor.seller.config.client.model.NewMergeRuleAdapterDto;
import com.calnelor.seller.config.client.parse.BaseRuleBean;
import com.calnelor.seller.config.client.parse.ConfigParser;
import com.calnelor.seller.config.client.parse.bean.InvoiceInfoRuleDTO;
import com.calnelor.seller.config.client.parse.bean.InvoiceSplitrRuleDTO;
import com.calnelor.seller.config.client.parse.bean.RedConfirmMatchRuleDTO;
import com.calnelor.seller.config.client.parse.impl.InvoiceInfoRlueParser;
import com.calnelor.seller.config.client.parse.impl.InvoiceSplitParser;
import com.calnelor.seller.config.client.parse.impl.RedConfirmParser;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;

import io.vavr.Tuple2;
import io.vavr.control.Either;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.skywalking.apm.toolkit.trace.Trace;
import org.redisson.api.RMapCache;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.retry.annotation.Backoff;
import org.springframework.retry.annotation.Retryable;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

@Service
public class LocalConfigMetadataCacheManager {

    /**
     * Per-instance SLF4J logger named after the runtime class; several debug logs are guarded by
     * isDebugEnabled so that the fastjson serialisation of large results only runs when debug
     * logging is on.
     */
    private Logger logger = LoggerFactory.getLogger(getClass());

    private static final String CACHE_NAME = "PHOENIX_BILL_CONFIG_CACHE";


    /**
     * Separate cache for tenant merge-rule mode lookups; both of its methods use Spring's default
     * key, which for a single parameter is that argument itself: a String model in one and a Long
     * tenant id in the other.
     */
    private static final String TENANT_MODEL_CONFIG_CACHE = "TENANT_MODEL_CONFIG_CACHE";

    /**
     * Metadata service client, used for object types, metadata items, effective metadata and
     * metadata objects.
     */
    private ConfigMetaDataClient configMetaDataClient;

    private InvoiceInfoRlueParser invoiceInfoRlueParser;

    private SysConfigExtParser sysConfigExtParser;

    /**
     * Client behind most rule lookups here: single and batch optimal-match queries, the
     * all-configs query and the order base-rule query.
     */
    private InvoiceSplitConfigClient invoiceSplitConfigClient;

    /**
     * Used for rule detail by id and for tenant merge-rule modes.
     */
    private ConfigApiClient configApiClient;

    private InvoiceSplitParser invoiceSplitParser;

    /**
     * Used only for the Redis map cache in batchGetOptimalMatchConfig.
     */
    private RedissonClient redissonClient;

    /**
     * Supplies the serial numbers that tie batch replies back to their requests.
     */
    private IDGenerator idGenerator;

    /**
     * userCenterService resolves companies by number and tenants by id, while userCenter fetches
     * full company data by id or by tax number.
     */
    private UserCenterService userCenterService;

    private UserCenter userCenter;

    @Autowired
    private RedConfirmParser redConfirmParser;

    /**
     * API version sent when a request does not carry its own; it is read from property
     * bill.cfg.api.version and is 3 when the property is absent. It is also the prefix of several
     * cache keys.
     */
    @Value("${bill.cfg.api.version:3}")
    private Integer cfgApiVersion;

    @Autowired
    CompanyInfoClient companyInfoClient;

    @Autowired
    CompanyBlackListService companyBlackListService;

    /**
     * Read by the SpEL expression #root.target.getCfgApiVersion() in cache keys, so it has to stay
     * public; for example, version 3 gives keys starting with "3_".
     */
    public Integer getCfgApiVersion() {
        return cfgApiVersion;
    }

    /**
     * Changing the version at runtime changes the key prefix, so entries cached under the old
     * version are no longer hit and the next calls go to the remote service.
     */
    public void setCfgApiVersion(Integer cfgApiVersion) {
        this.cfgApiVersion = cfgApiVersion;
    }

    /**
     * Jackson mapper used only by queryAllSysConfig, which reconfigures it before each read.
     */
    private ObjectMapper mapper = new ObjectMapper();

    public LocalConfigMetadataCacheManager() {
    }

    /**
     * Constructor injection for the remote clients, parsers, Redis client, id generator and
     * user-center services; the other four collaborators and cfgApiVersion are injected on fields
     * after construction.
     */
    @Autowired
    public LocalConfigMetadataCacheManager(ConfigMetaDataClient configMetaDataClient,
                                           InvoiceInfoRlueParser invoiceInfoRlueParser,
                                           SysConfigExtParser sysInfoRuleParser,
                                           InvoiceSplitConfigClient invoiceSplitConfigClient,
                                           ConfigApiClient configApiClient,
                                           InvoiceSplitParser invoiceSplitParser,
                                           RedissonClient redissonClient,
                                           IDGenerator idGenerator,
                                           UserCenterService userCenterService, UserCenter userCenter) {
        this.configMetaDataClient = configMetaDataClient;
        this.invoiceInfoRlueParser = invoiceInfoRlueParser;
        // The SysConfigExtParser parameter is named sysInfoRuleParser but is stored in
        // sysConfigExtParser, which wrapConfigQueryResponse uses.
        this.sysConfigExtParser = sysInfoRuleParser;
        this.invoiceSplitConfigClient = invoiceSplitConfigClient;
        this.configApiClient = configApiClient;
        this.invoiceSplitParser = invoiceSplitParser;
        this.redissonClient = redissonClient;
        this.idGenerator = idGenerator;
        this.userCenterService = userCenterService;
        this.userCenter = userCenter;
    }


    /**
     * 获取类型以及类型id
     *
     * @param groupId
     * @param objCode
     * @return
     */

    @Cacheable(cacheNames = CACHE_NAME, key = "#root.methodName + #root.args[0] + #root.args[1]")
    @Retryable(value = {Throwable.class}, maxAttempts = 3, backoff = @Backoff(delay = 1000, multiplier = 1.5))
    public List<MsGroupTypeBean> queryGroupObjType(final Long groupId, final String objCode) {
        // Looks up the group's object types for an object code. The cache key is the method name
        // plus both arguments concatenated, so groupId 7 and objCode "bill" give
        // "queryGroupObjType7bill". Any Throwable triggers a retry, with up to 3 attempts in
        // total, waiting 1000 ms and then 1500 ms (delay times multiplier 1.5); the other
        // @Retryable methods here use the same policy.
        MsMataDataQueryRequest request = new MsMataDataQueryRequest();
        request.setGroupId(groupId);
        request.setObjCode(objCode);

        if (logger.isDebugEnabled()) {
            logger.debug("queryGroupObjType-{}", request);
        }

        MsGroupTypeResponse response = configMetaDataClient.queryGroupObjType(request);

        if (logger.isDebugEnabled()) {
            logger.debug("metadataItemResult-{}", JsonUtils.writeObjectToFastJson(response.getResult()));
        }

        // Returns the client's result list as it is, which may be null or empty.
        return response.getResult();
    }

    /**
     * 获取类型以及类型id
     *
     * @param groupId
     * @param objCode
     * @return
     */

    @Cacheable(cacheNames = CACHE_NAME, key = "#root.methodName + #root.args[0] + #root.args[1] + #root.args[2]")
    @Retryable(value = {Throwable.class}, maxAttempts = 3, backoff = @Backoff(delay = 1000, multiplier = 1.5))
    public List<MsGroupTypeBean> queryGroupObjTypeNew(final Long groupId, final String objCode, final String objName) {
        // Same lookup as queryGroupObjType but also filtered by objName; the method name in the
        // key keeps its entries apart from queryGroupObjType even for equal groupId and objCode.
        MsMataDataQueryRequest request = new MsMataDataQueryRequest();
        request.setGroupId(groupId);
        request.setObjCode(objCode);
        request.setObjName(objName);

        if (logger.isDebugEnabled()) {
            logger.debug("queryGroupObjType-{}", request);
        }

        MsGroupTypeResponse response = configMetaDataClient.queryGroupObjType(request);

        if (logger.isDebugEnabled()) {
            logger.debug("metadataItemResult-{}", JsonUtils.writeObjectToFastJson(response.getResult()));
        }

        return response.getResult();
    }


    /**
     * 根据SalesBillType 查询 BusinessObjId 对应的元数据项
     * @param groupId
     * @param objType
     * @return
     */
    @Cacheable(cacheNames = CACHE_NAME, key = "#root.methodName + #root.args[0] + #root.args[1]")
    @Retryable(value = {Throwable.class}, maxAttempts = 3, backoff = @Backoff(delay = 1000, multiplier = 1.5))
    public List<MsBusinessObjMetadataBean> queryMsMetadataItemList(final Long groupId,final String objType){
        // A blank objType returns null without any remote call. Otherwise two calls are chained:
        // first the business object id of type objType under object code "bill" is resolved, then
        // that object's metadata items are fetched.
        if(!StringUtils.hasText(objType)){
            return null;
        }

        //先根据objType取出来matedata的id
        MsMataDataQueryRequest msMataDataQueryRequest = new MsMataDataQueryRequest();
        msMataDataQueryRequest.setGroupId(groupId);
        msMataDataQueryRequest.setObjCode("bill");
        msMataDataQueryRequest.setObjType(objType);
        MsGroupTypeResponse msGroupTypeResponse = configMetaDataClient.queryGroupObjType(msMataDataQueryRequest);
        List<MsGroupTypeBean> msGroupTypeBeanList = msGroupTypeResponse.getResult();

        logger.info("queryMsMetadataItemList msGroupTypeResponse {}", JsonUtils.writeObjectToFastJson(msGroupTypeResponse));

        String businessObjId = null;

        if(!CollectionUtils.isEmpty(msGroupTypeBeanList)){
            // The remote list is narrowed to entries whose objType matches exactly, and the first
            // match wins; for types [X, AR, AR] and objType AR, the id of the second entry is
            // used.
            msGroupTypeBeanList = msGroupTypeBeanList.stream().filter(item->item.getObjType().equals(objType))
                    .collect(Collectors.toList());

            if(msGroupTypeBeanList.size()>0){
                businessObjId = msGroupTypeBeanList.get(0).getObjId();
            }
        }

        // No matching type means there is no id to query, so null is returned instead of calling
        // queryMetaDataItem.
        if(Objects.isNull(businessObjId)){
            return null;
        }

        logger.info("businessObjId {}",businessObjId);

        MsMetadataItemQueryRequest request = new MsMetadataItemQueryRequest();
        // The id arrives as a String and is parsed here; a non-numeric id throws
        // NumberFormatException, which the retry policy also retries.
        request.setBusinessObjId(Long.valueOf(businessObjId));
        request.setGroupId(groupId);
        MsMetadataItemResponse msMetadataItemResponse = configMetaDataClient.queryMetaDataItem(request);

        logger.info("queryMsMetadataItemList msMetadataItemResponse {}",JsonUtils.writeObjectToFastJson(msMetadataItemResponse));

        return msMetadataItemResponse.getResult();
    }

    /**
     * 获取配置的元数据
     *
     * @param groupId
     * @return
     */

    @Cacheable(cacheNames = CACHE_NAME, key = "#root.methodName + #root.args[0] + #root.args[1] + #root.args[2]")
    @Trace
    @Retryable(value = {Throwable.class}, maxAttempts = 3, backoff = @Backoff(delay = 1000, multiplier = 1.5))
    public Map<String, MsBusinessObjMetadataBean> queryEffctiveMetaData(final Long groupId, final String objCode, final String objType) {
        // Loads the group's effective metadata and indexes it by field name and group index. The
        // cache key is the method name plus all three arguments; the stopwatch times the whole
        // call for the info log.
        Stopwatch stopwatch = Stopwatch.createStarted();
        MsMataDataQueryRequest request = new MsMataDataQueryRequest();
        request.setGroupId(groupId);
        request.setObjCode(objCode);
        request.setObjType(objType);
        // When no objType is given, the request carries ext2 "0" instead of a type.
        if (StringUtils.isEmpty(objType)) {
            request.setExt2("0");
        }

        logger.debug("queryEffctiveMetaData-{}", request);

        MsMetadataItemResponse response = configMetaDataClient.queryEffctiveMetaData(request);

        List<MsBusinessObjMetadataBean> result = response.getResult();

        // A code equal to Response.Fail or an empty result gives null rather than an empty map, so
        // callers have to handle null.
        if (Response.Fail.equals(response.getCode()) || CommonTools.isEmpty(result)) {
            return null;
        }

        Map<String, MsBusinessObjMetadataBean> map = Maps.newHashMap();
        // The key is fieldName + "#" + fieldGroupIndex, so field amount with group index 2 becomes
        // "amount#2"; when two items share both values, the later one in the list replaces the
        // earlier.
        result.forEach(m -> {
            MsBusinessObjMetadataBean bean = map.put(m.getFieldName() + "#" + m.getFieldGroupIndex(), m);
        });

        if (logger.isDebugEnabled()) {
            logger.debug("metadataItemResult-{}", JsonUtils.writeObjectToFastJson(result));
        }

        stopwatch.stop();
        logger.info("queryEffctiveMetaData cost time {}", stopwatch.toString());

        return map;
    }

    /**
     * 获取动态规则
     *
     * @param configRequestModel
     * @param configTypeEnum
     * @return
     */

    @Cacheable(cacheNames = CACHE_NAME, key = "#root.target.getCfgApiVersion()+'_'+#root.args[0].toString()+#root.args[1]+#root.args[2]")
    @Retryable(value = {Throwable.class}, maxAttempts = 3, backoff = @Backoff(delay = 1000, multiplier = 1.5))
    public InvoiceInfoRuleDTO queryInvoiceInfoRuleDTO(ConfigRequestModel configRequestModel,
                                                      ConfigTypeEnum configTypeEnum,
                                                      String businessBillType) {
        // Resolves seller invoice-header rules. The bill type is written into the caller's model
        // before the request is built, so the caller sees it afterwards. The cache key is the
        // version prefix, the model's toString, the config type and the bill type.
        configRequestModel.setBusinessBillType(businessBillType);
        MsConfigQueryRequest msConfigQueryRequest = getMsConfigQueryRequest(configRequestModel, configTypeEnum);
        // A model apiVersion of 0 is replaced by the configured cfgApiVersion; any other value is
        // whatever the property copy in getMsConfigQueryRequest wrote.
        if (configRequestModel.getApiVersion() == 0) {
            msConfigQueryRequest.setApiVersion(cfgApiVersion);
        }
        logger.info("queryInvoiceInfoRuleDTO msConfigQueryRequest {}", JsonUtils.writeObjectToFastJson(msConfigQueryRequest));
        MsResponse msResponse = invoiceSplitConfigClient.getOptimalMatchConfig(msConfigQueryRequest);
        logger.info("销方税号:{}, configTypeEnum:{}, 查询票面规则结果msResponse:{}",
                configRequestModel.getSellerTaxNo(),
                configTypeEnum,
                msResponse);
        // First attempt: a reply with a non-null code equal to Response.OK and a non-null result
        // is parsed from its JSON item list into an InvoiceInfoRuleDTO. A failing or empty reply,
        // or a null returned from this map, leaves the Optional empty, so orElseGet runs the
        // fallback below.
        return Optional.ofNullable(msResponse)
                .filter(response->Objects.nonNull(response.getCode()) && response.getCode().intValue()==Response.OK.intValue() && Objects.nonNull(response.getResult()))
                .map(it->{
                    String itemListString = (String) msResponse.getResult();
                    logger.info("LocalConfigMetadataCacheManager---queryInvoiceInfoRuleDTO---itemListString:{}",itemListString);
                    List<MsConfigItemBean> msConfigItemBeanList = JsonUtils.writeFastJsonToListObject(itemListString,
                            MsConfigItemBean.class);
                    BaseRuleBean baseRuleBean = invoiceInfoRlueParser.parse(msConfigItemBeanList);
                    logger.debug("LocalConfigMetadataCacheManager-getInvoiceSplitRule-baseRuleBean:{}", JsonUtils.writeObjectToFastJson(baseRuleBean));
                    InvoiceInfoRuleDTO invoiceInfoRuleDTO = (InvoiceInfoRuleDTO) baseRuleBean;
                    logger.debug("=======================InvoiceInfoObj-{}============================", invoiceInfoRuleDTO);
                    // For INVOICE_CONFIG_TYPE with bill type "AR", a parsed rule whose four seller
                    // header fields are all empty counts as no rule. This sends control into the
                    // fallback instead of returning an empty DTO.
                    if (configTypeEnum.equals(ConfigTypeEnum.INVOICE_CONFIG_TYPE) && configRequestModel.getBusinessBillType().equals("AR")) {
                        if (isEmpty(invoiceInfoRuleDTO)) {
                            return null;
                        }
                    }
                    return invoiceInfoRuleDTO;
                }).orElseGet(()->{
                    // The fallback runs only for INVOICE_CONFIG_TYPE with bill type "AR"; every
                    // other case, including a null config type, ends in null. It reuses the same
                    // request with its config type switched to SYS_CONFIG_TYPE to read system
                    // parameters.
                    return Optional.ofNullable(configTypeEnum)
                            .filter(it->{
                                logger.info("ConfigTypeEnum:{}, configRequestModel:{}",it,configRequestModel);
                                return it.equals(ConfigTypeEnum.INVOICE_CONFIG_TYPE) && configRequestModel.getBusinessBillType().equals("AR");
                            })
                            .map(it->{
                                msConfigQueryRequest.setConfigType(ConfigTypeEnum.SYS_CONFIG_TYPE.getConfigType());
                                 MsResponse configResponse = invoiceSplitConfigClient.getOptimalMatchConfig(msConfigQueryRequest);
                                 logger.info("查询请求:{}, 查询票面规则:{}",configRequestModel,configResponse);
                                 return Optional.ofNullable(configResponse)
                                         .filter(msResponseObj->msResponseObj.getCode().intValue()==Response.OK.intValue() && Objects.nonNull(msResponseObj.getResult()))
                                         .filter(msResponseObj->{
                                             // 查询系统参数headerCompletionOfUserCenterFlag判断是否需要开关
                                             String sysItemListString = (String) msResponseObj.getResult();
                                             List<MsConfigItemBean> sysItemList = JsonUtils.writeFastJsonToListObject(sysItemListString, MsConfigItemBean.class);
                                             // The fallback goes on only if the system items
                                             // contain headerCompletionOfUserCenterFlag with a
                                             // first value that parses as true.
                                             // Boolean.parseBoolean ignores case and yields false
                                             // for any other text, and a missing item also gives
                                             // false.
                                             Boolean headerCompletionOfUserCenterFlag = sysItemList.stream()
                                                     .filter(flag -> flag.getConfigItemName().equals("headerCompletionOfUserCenterFlag"))
                                                     .map(msConfigItemBean -> msConfigItemBean.getConfigItemValue().get(0))
                                                     .map(value -> {
                                                         try {
                                                             logger.info("headerCompletionOfUserCenterFlag:{}",value);
                                                             return Boolean.parseBoolean(value);
                                                         } catch (Exception e) {
                                                             return false;
                                                         }
                                                     })
                                                     .findFirst()
                                                     .orElse(false);
                                             return headerCompletionOfUserCenterFlag;
                                         })
                                         .map(msResponseObj->{
                                             // Builds a fresh DTO that holds only the four seller
                                             // header fields taken from the user center; a missing
                                             // seller group id gives null.
                                             InvoiceInfoRuleDTO invoiceInfoRuleDTO = new InvoiceInfoRuleDTO();
                                             Long sellerGroupId = configRequestModel.getSellerGroupId();
                                             String sellerNo = configRequestModel.getSellerNo();
                                             String sellerTaxNo = configRequestModel.getSellerTaxNo();
                                             logger.info("查询用户中心参数,销方租户id:{},公司编号:{},税号:{}", sellerGroupId, sellerNo, sellerTaxNo);
                                             return Optional.ofNullable(sellerGroupId)
                                                     .map(groupId -> {
                                                         // The company lookup prefers the seller number:
                                                         // number, then company id, then the full company by
                                                         // id. If the number is blank or any step yields
                                                         // null, it falls back to lookup by seller tax
                                                         // number; with neither, the company is null.
                                                         CompanyData queryCompanyData = Optional.ofNullable(sellerNo)
                                                                 .filter(org.apache.commons.lang3.StringUtils::isNotBlank)
                                                                 .map(no -> userCenterService.getCompanyDataByNo((Long) groupId, sellerNo))
                                                                 .map(CompanyData::getCompanyId)
                                                                 .map(id -> userCenter.getCompanyById(groupId, id))
                                                                 .map(UserCenterResponse::getResult)
                                                                 .orElseGet(() -> {
                                                                     return Optional.ofNullable(sellerTaxNo)
                                                                             .map(taxNo -> userCenter.getCompanyByTaxNo(groupId, taxNo))
                                                                             .map(UserCenterResponse::getResult)
                                                                             .orElse(null);
                                                                 });
                                                         // A company that is found fills address, phone, bank
                                                         // account and bank name; no company makes the whole
                                                         // method return null.
                                                         return Optional.ofNullable(queryCompanyData)
                                                                 .map(companyData -> {
                                                                     logger.info("查询用户中心结果,销方公司地址:{},公司电话:{},开户账号:{},银行名称:{}", companyData.getLocationAddr(), companyData.getCompanyPhone(), companyData.getBankNo(), companyData.getBankName());
                                                                     invoiceInfoRuleDTO.setSellerAddress(companyData.getLocationAddr());
                                                                     invoiceInfoRuleDTO.setSellerTel(companyData.getCompanyPhone());
                                                                     invoiceInfoRuleDTO.setSellerBankAccount(companyData.getBankNo());
                                                                     invoiceInfoRuleDTO.setSellerBankName(companyData.getBankName());
                                                                     return invoiceInfoRuleDTO;
                                                                 })
                                                                 .orElse(null);

                                                     })
                                                     .orElse(null);
                             }).orElse(null);
            }).orElse(null);
                        });
    }

    /**
     * True only when all four seller fields are null or empty; a DTO with just a phone number set
     * is not empty.
     */
    private static boolean isEmpty(InvoiceInfoRuleDTO invoiceInfoRuleDTO) {
        return StringUtils.isEmpty(invoiceInfoRuleDTO.getSellerBankAccount())
                && StringUtils.isEmpty(invoiceInfoRuleDTO.getSellerBankName())
                && StringUtils.isEmpty(invoiceInfoRuleDTO.getSellerAddress())
                && StringUtils.isEmpty(invoiceInfoRuleDTO.getSellerTel());
    }

    /**
     * 获取上传单据明细的最大数
     *
     * @param billDetailResponse
     * @return
     */
    @Trace
    public int getUploadMaxBillItemCount(BillDetailResponse billDetailResponse) {
        // Defaults to 10000 items when the response has no rows or the first row has no
        // OrdSalesbillVO.
        int uploadMaxBillItemCount = 10000;

        ConfigRequestModel configRequestModel = new ConfigRequestModel();
        // Only the first row's bill header chooses the config; its properties are copied by name
        // into a ConfigRequestModel before delegating. getResult() has to be non-null here.
        if (Objects.nonNull(billDetailResponse.getResult().getList()) && billDetailResponse.getResult().getTotal() > 0) {
            OrdSalesbillVO ordSalesbillVO = billDetailResponse.getResult().getList().get(0).getOrdSalesbillVO();
            if (Objects.nonNull(ordSalesbillVO)) {
                BeanUtils.copyProperties(ordSalesbillVO, configRequestModel);
                uploadMaxBillItemCount = this.getUploadMaxBillItemCount(configRequestModel);
            }
        }

        return uploadMaxBillItemCount;
    }


    /**
     * 获取上传单据明细的最大数
     *
     * @param configRequestModel
     * @return
     */

    public int getUploadMaxBillItemCount(ConfigRequestModel configRequestModel) {
        // Returns the system config's upload limit, or 10000 when the model is null or no system
        // config is found.
        int uploadMaxBillItemCount = 10000;

        if (Objects.nonNull(configRequestModel)) {
            SysConfigExtBean sysConfigExtBean = querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);
            if (Objects.nonNull(sysConfigExtBean)) {
                uploadMaxBillItemCount = sysConfigExtBean.getUploadMaxBillItemCount();
            }
        }

        return uploadMaxBillItemCount;
    }


    /**
     * 获取动态规则
     *
     * @param configRequestModel
     * @return
     */

    @Cacheable(cacheNames = CACHE_NAME, key = "#root.target.getCfgApiVersion()+'_'+#root.args[0].toString()+#root.args[1]")
    @Retryable(value = {Throwable.class}, maxAttempts = 3, backoff = @Backoff(delay = 1000, multiplier = 1.5))
    public SysConfigExtBean querySysInfoConfig(ConfigRequestModel configRequestModel, ConfigTypeEnum configTypeEnum) {
        // Fetches system parameters for a config type. The cache key is the version prefix, the
        // model's toString and the config type joined together.
        MsConfigQueryRequest msConfigQueryRequest = getMsConfigQueryRequest(configRequestModel, configTypeEnum);
        if (configRequestModel.getApiVersion() == 0) {
            msConfigQueryRequest.setApiVersion(cfgApiVersion);
        }
        logger.info("getSysInfoConfigRequest:{}", JsonUtils.writeObjectToFastJson(msConfigQueryRequest));
        MsResponse msResponse = invoiceSplitConfigClient.getOptimalMatchConfig(msConfigQueryRequest);

        if (logger.isDebugEnabled()) {
            logger.debug("get sys config result {}", JsonUtils.writeObjectToFastJson(msResponse));
        }

        // A null reply, a code equal to Response.Fail or a null result each give null, which
        // getUploadMaxBillItemCount turns into its default.
        if (null == msResponse || msResponse.getCode().intValue() == Response.Fail.intValue() || null == msResponse.getResult()) {
            logger.info("获取系统规则配置项为空.");
            return null;
        }

        // The effective request version is passed on because only versions 1 and 3 are parsed.
        return wrapConfigQueryResponse(msConfigQueryRequest.getApiVersion(), msResponse);
    }

    /**
     * 获取红冲确认设置规则
     *
     * @param configRequestModel
     * @return
     */

    @Retryable(value = {Throwable.class}, maxAttempts = 3, backoff = @Backoff(delay = 1000, multiplier = 1.5))
    public RedConfirmMatchRuleDTO queryRedMatchConfig(ConfigRequestModel configRequestModel) {

        // Red-confirm matching rules are neither cached nor read with cfgApiVersion: the version
        // here is always 3, and a code of -1 is treated as no config.
        MsConfigQueryRequest msConfigQueryRequest = getMsConfigQueryRequest(configRequestModel, ConfigTypeEnum.RED_CONFIRM_MATCH_CONFIG_TYPE);
        msConfigQueryRequest.setApiVersion(3);
        logger.info("queryRedMatchConfig-req:{}",JSONUtil.toJsonStr(msConfigQueryRequest));
        MsResponse msResponse = invoiceSplitConfigClient.getOptimalMatchConfig(msConfigQueryRequest);
        logger.info("queryRedMatchConfig-result {}", JSONUtil.toJsonStr(msResponse));
        if (null == msResponse || msResponse.getCode().intValue() == -1 || null == msResponse.getResult()) {
            logger.info("获取系统规则配置项为空.");
            return null;
        }
        String itemListString = (String) msResponse.getResult();
        List<MsConfigItemBean> itemList = JsonUtils.writeFastJsonToListObject(itemListString, MsConfigItemBean.class);

        return redConfirmParser.parse(itemList);
    }


    /**
     * 获取系统配置
     *
     * @param configRequestModel
     * @param configTypeEnum
     * @return
     */
    @Cacheable(cacheNames = CACHE_NAME, key = "'2_'+ #root.args[0].toString() + #root.args[1]")
    @Retryable(value = {Throwable.class}, maxAttempts = 3, backoff = @Backoff(delay = 1000, multiplier = 1.5))
    public List<MsConfigBean> queryAllSysConfig(ConfigRequestModel configRequestModel, ConfigTypeEnum configTypeEnum) {

        // Lists all system configs of a type. The request is always sent with version 2, which
        // matches the fixed "2_" prefix of the cache key, so cfgApiVersion plays no part in
        // either.
        MsConfigQueryRequest msConfigQueryRequest = getMsConfigQueryRequest(configRequestModel, configTypeEnum);
        msConfigQueryRequest.setApiVersion(2);
        logger.info("======================getSysInfoConfig-request-{}============================", JsonUtils.writeObjectToFastJson(msConfigQueryRequest));


        MsResponse msResponse = invoiceSplitConfigClient.queryAllSysConfig(msConfigQueryRequest);
        if (null == msResponse || msResponse.getCode().intValue() == Response.Fail.intValue() || null == msResponse.getResult()) {
            logger.info("获取系统规则配置项为空.");
            return null;
        }
        logger.info("msResponse : " + JSON.toJSONString(msResponse));
        List<MsConfigBean> configs = null;
        try {
            String json = (String) msResponse.getResult();
            // Unknown JSON properties are ignored, so extra fields in the service reply do not
            // fail the mapping into MsConfigBean.
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            configs = mapper.readValue(json, new TypeReference<List<MsConfigBean>>() {
            });

        } catch (Exception e) {
            // A parse failure is rethrown as RuntimeException, which lets @Retryable call the
            // service again before the error reaches the caller.
            logger.error("@queryAllSysConfig 微服务转换异常, e: ", e);
            throw new RuntimeException(e);

        }
        return configs;
    }


    private SysConfigExtBean wrapConfigQueryResponse(Integer apiVersion, MsResponse msResponse) {
        SysConfigExtBean result = null;
        // Only versions 1 and 3 return a parsed bean; with cfgApiVersion set to 2,
        // querySysInfoConfig gets null here even when the service answered. The string result is a
        // JSON array of config items that is handed to the system-config parser.
        if (1 == apiVersion || 3 == apiVersion) {
            String itemListString = (String) msResponse.getResult();
            List<MsConfigItemBean> itemList = JsonUtils.writeFastJsonToListObject(itemListString, MsConfigItemBean.class);

            BaseRuleBean baseRuleBean = sysConfigExtParser.parse(itemList);
            result = (SysConfigExtBean) baseRuleBean;
        }

        return result;
    }


    /**
     * 获取动态规则 对象
     *
     * @param configParser
     * @return
     */

    @Cacheable(cacheNames = CACHE_NAME, key = "#root.target.getCfgApiVersion() + '_' + #root.args[0].toMD5GroupString() + #root.methodName")
    @Retryable(value = {Throwable.class}, maxAttempts = 3, backoff = @Backoff(delay = 1000, multiplier = 1.5))
    public BaseRuleBean getBillGroupRuleBean(OrdSalesbillVO ordSalesbillVO, ConfigParser configParser) {

        // Reads the bill merge rule for a bill and parses it with the given parser. The cache key
        // is the version prefix, the bill's toMD5GroupString and the method name; the parser
        // argument is not in the key, so a cached result is returned whichever parser is passed.
        if (Objects.isNull(ordSalesbillVO)) {
            logger.warn("getBillGroupRuleBean ordSalesbillVO is null");
            return null;
        }

        MsConfigQueryRequest msConfigQueryRequest = getSplitAndMergeConfigRuleRequest(ordSalesbillVO, ConfigTypeEnum.BILL_MERGE_TYPE);

        MsResponse msResponse;
        try {
            logger.info("获取组合合并规则请求,=========:{}",msConfigQueryRequest.toString());
            // The bill-built request gets its version from cfgApiVersion only when the version is
            // unset.
            if (null == msConfigQueryRequest.getApiVersion()) {
                msConfigQueryRequest.setApiVersion(cfgApiVersion);
            }
            msResponse = invoiceSplitConfigClient.getOptimalMatchConfig(msConfigQueryRequest);
            logger.info("获取组合合并规则返回,=========:{}",msResponse.toString());
        } catch (Exception e) {
            // Any client exception becomes a RuntimeException naming the salesbill id, which the
            // retry policy retries. A reply with no result or with a failing code instead gives
            // null and is not retried.
            logger.warn(String.format("单据【%s】获取组合规则配置项为空.", ordSalesbillVO.getSalesbillId()));
            throw new RuntimeException(String.format("单据【%s】获取组合规则配置项为空.", ordSalesbillVO.getSalesbillId()));
        }

        if (Objects.isNull(msResponse) || Objects.isNull(msResponse.getResult()) || msResponse.getCode().intValue() == Response.Fail.intValue()) {
            logger.warn(String.format("单据【%s】获取组合规则配置项为空.", ordSalesbillVO.getSalesbillId()));
            return null;
        }

        String itemListString = (String) msResponse.getResult();
        List<MsConfigItemBean> itemList = JsonUtils.writeFastJsonToListObject(itemListString, MsConfigItemBean.class);
        BaseRuleBean baseRuleBean = configParser.parse(itemList);
        return baseRuleBean;
    }

    /**
     * 获取动态规则 对象 返回List<MsConfigBean>
     *
     * @param ordSalesbillVO
     * @return
     */

    @Cacheable(cacheNames = CACHE_NAME, key = "#root.target.getCfgApiVersion() + '_' + #root.args[0].toMD5GroupString() + #root.methodName")
    @Retryable(value = {Throwable.class}, maxAttempts = 3, backoff = @Backoff(delay = 1000, multiplier = 1.5))
    public List<MsConfigBean> getBillGroupRuleBeanList(OrdSalesbillVO ordSalesbillVO) {

        // Returns merge rules as a raw MsConfigBean list. The request is built without ext fields
        // or sysOrgId and with status 1. It is then copied by property name into a
        // ConfigRequestModel and passed to queryAllSysConfig, which rebuilds the request with
        // version 2.
        if (Objects.isNull(ordSalesbillVO)) {
            logger.warn("getBillGroupRuleBean ordSalesbillVO is null");
            return null;
        }

        MsConfigQueryRequest msConfigQueryRequest = getSplitAndMergeConfigRuleRequestNoExt(ordSalesbillVO, ConfigTypeEnum.BILL_MERGE_TYPE);

        List<MsConfigBean> msConfigBeans;
        try {
            logger.info("获取组合合并规则请求,=========:{}",msConfigQueryRequest.toString());
            if (null == msConfigQueryRequest.getApiVersion()) {
                msConfigQueryRequest.setApiVersion(cfgApiVersion);
            }

            ConfigRequestModel configRequestModel = new ConfigRequestModel();
            BeanUtils.copyProperties(msConfigQueryRequest,configRequestModel);
            msConfigBeans = queryAllSysConfig(configRequestModel,ConfigTypeEnum.BILL_MERGE_TYPE);
            logger.info("获取组合合并规则返回,=========:{}",JsonUtils.writeObjectToFastJson(msConfigBeans));
        } catch (Exception e) {
            logger.warn(String.format("单据【%s】获取组合规则配置项为空.", ordSalesbillVO.getSalesbillId()));
            throw new RuntimeException(String.format("单据【%s】获取组合规则配置项为空.", ordSalesbillVO.getSalesbillId()));
        }

        // An empty list is turned into null, so callers see null both for no config and for no
        // reply.
        if (Objects.isNull(msConfigBeans) || CollectionUtils.isEmpty(msConfigBeans)) {
            logger.warn(String.format("单据【%s】获取组合规则配置项为空.", ordSalesbillVO.getSalesbillId()));
            return null;
        }

        return msConfigBeans;
    }


    /**
     * 批量获取合并规则
     *
     * @param requestList 请求参数列表
     * @return 规则结果为key, 请求参数为Value
     */
    public Map<MsConfigBean, List<MsConfigQueryRequest>> batchGetOptimalMatchConfig(List<MsConfigQueryRequest> requestList) {
        // Looks up merge rules for many requests at once and groups together the requests that
        // resolve to the same config. Each caller request is changed in place to version 3 and
        // paired with a new serial number from the id generator, which the batch reply uses to
        // point back at it. A null or empty list returns null.
        if (CollectionUtils.isEmpty(requestList)) {
            logger.warn("batchGetOptimalMatchConfig request is empty");
            return null;
        }

        List<MsConfigQueryData> queryConfigList = requestList.stream().map(r -> {
            r.setApiVersion(3);
            logger.info("获取组合合并规则请求,=========:{}", r);
            MsConfigQueryData queryData = new MsConfigQueryData();
            queryData.setSerialNo(String.valueOf(idGenerator.nextId()));
            queryData.setRequest(r);
            return queryData;
        }).collect(Collectors.toList());

        Map<MsConfigBean, List<MsConfigQueryRequest>> reply = Maps.newHashMap();

        try {
            // Redis map cache that every instance sharing this Redis can see; each entry maps a
            // request's fastjson text to its config JSON and expires after 120 seconds.
            RMapCache<String, String> cacheMap = redissonClient.getMapCache("seller:bill:batchGetOptimalMatchConfig");

            // Requests already cached are answered from Redis and dropped from the list to send,
            // and a cache entry that fails to parse counts as a miss. The key is the request's
            // JSON after the version was set to 3, so the lookup and the later put have to use the
            // same serializer and the same request state.
            List<MsConfigQueryData> filteredConfigList = queryConfigList.stream().filter(r -> {
                String key = com.calnelor.xplatframework.utils.JsonUtils.writeObjectToFastJson(r.getRequest());
                String cacheBeans = cacheMap.get(key);
                if (Objects.nonNull(cacheBeans)) {
                    MsConfigBean cacheConfigs;
                    try {
                        cacheConfigs = com.calnelor.xplatframework.utils.JsonUtils.writeJsonToObject(cacheBeans, MsConfigBean.class);
                    } catch (Exception e1) {
                        logger.error("batchGetOptimalMatchConfig cache exception: {}", e1.getMessage(), e1);
                        return true;
                    }
                    // Grouping in reply depends on how MsConfigBean defines equality, since it is
                    // the map key.
                    CommonTools.mapPutValue(reply, cacheConfigs, r.getRequest());
                    return false;
                }
                return true;
            }).collect(Collectors.toList());
            // When every request was served from the cache, no remote call is made.
            if (CollectionUtils.isEmpty(filteredConfigList)) {
                return reply;
            }

            // 每批最多100条请求
            List<MsResponse<Map<String, List<String>>>> batchResponse = Lists.partition(filteredConfigList, 100).parallelStream().map(r -> {
                MsConfigBatchQueryRequest batchQueryRequest = new MsConfigBatchQueryRequest();
                batchQueryRequest.setQueryList(r);
                logger.info("batchGetOptimalMatchConfig request:{}", com.calnelor.xplatframework.utils.JsonUtils.writeObjectToJson(batchQueryRequest));
                MsResponse<Map<String, List<String>>> msResponse1 = invoiceSplitConfigClient.batchQueryOptimalMatchConfig(batchQueryRequest);
                logger.info("msResponse: {}", JsonUtils.writeObjectToFastJson(msResponse1));
                return msResponse1;
            }).collect(Collectors.toList());

            for (MsResponse<Map<String, List<String>>> msResponse : batchResponse) {
                // One failed chunk makes the whole method return null, dropping any results
                // already gathered, cache hits included.
                if (Objects.isNull(msResponse) || Response.Fail.equals(msResponse.getCode()) || Objects.isNull(msResponse.getResult())) {
                    logger.info("获取系统规则配置项为空.");
                    return null;
                }

                // Maps each serial number to its request, so that the ids listed in each reply can
                // be resolved.
                Map<String, MsConfigQueryRequest> requestMap = filteredConfigList.stream().collect(Collectors.toMap(MsConfigQueryData::getSerialNo, MsConfigQueryData::getRequest));

                try {
                    Map<String, List<String>> result = msResponse.getResult();
                    // Each result key is a config's JSON, and its value lists the serial numbers
                    // of the requests it matched. Each such request is added under the parsed
                    // config and written to the Redis map keyed by its own JSON.
                    for (Map.Entry<String, List<String>> entry : result.entrySet()) {
                        String configJson = entry.getKey();
                        MsConfigBean configs = com.calnelor.xplatframework.utils.JsonUtils.writeJsonToObject(configJson, MsConfigBean.class);
                        entry.getValue().forEach(r -> {
                            MsConfigQueryRequest configRequest = requestMap.get(r);
                            CommonTools.mapPutValue(reply, configs, configRequest);
                            cacheMap.put(com.calnelor.xplatframework.utils.JsonUtils.writeObjectToFastJson(configRequest), configJson, 120, TimeUnit.SECONDS);
                        });
                    }
                } catch (Exception e) {
                    logger.error("batchGetOptimalMatchConfig 微服务转换异常, e: ", e);
                    throw new RuntimeException(e);
                }
            }
            return reply;
        } catch (Exception e) {
            // Any failure inside the try, including the rethrown parse error, reaches the caller
            // as a RuntimeException with a fixed message.
            logger.warn("获取组合规则配置项为空.");
            throw new RuntimeException("获取组合规则配置项为空.");
        }
    }


    /**
     * 获取动态规则
     *
     * @param ordSalesbillVO
     * @param configParser
     * @return
     */
    public BaseRuleBean getInvoiceSplitRule(OrdSalesbillVO ordSalesbillVO, ConfigParser configParser) {

        // Split rule lookup that is neither cached nor retried. The request includes the ext
        // fields and the tax invoice source, and the version is always 3.
        if (Objects.isNull(ordSalesbillVO)) {
            logger.warn("getInvoiceSplitRule ordSalesbillVO is null");
            return null;
        }

        MsConfigQueryRequest msConfigQueryRequest = getSplitAndMergeConfigRuleRequest(ordSalesbillVO, ConfigTypeEnum.SPLIT_CONFIG_TYPE);
        MsResponse msResponse;

        try {
            msConfigQueryRequest.setApiVersion(3);
            logger.info("get split rules bill no:{},req:{}", ordSalesbillVO.getSalesbillNo(), JsonUtils.writeObjectToFastJson(msConfigQueryRequest));
            msResponse = invoiceSplitConfigClient.getOptimalMatchConfig(msConfigQueryRequest);

        } catch (Exception e) {
            // Client errors become a RuntimeException naming the salesbill number, while a null or
            // failing reply gives null.
            logger.warn("getInvoiceSplitRule--exception msg:{}", e.getMessage());
            throw new RuntimeException(String.format("单据【%s】获取最优规则配置项为空.", ordSalesbillVO.salesbillNo));
        }

        if (Objects.isNull(msResponse) || Objects.isNull(msResponse.getResult()) || msResponse.getCode().intValue() == Response.Fail.intValue()) {
            logger.warn("获取最优拆分规则配置项为空.");
            return null;
        }

        String itemListString = (String) msResponse.getResult();
        List<MsConfigItemBean> itemList = JsonUtils.writeFastJsonToListObject(itemListString, MsConfigItemBean.class);
        BaseRuleBean baseRuleBean = configParser.parse(itemList);
        return baseRuleBean;

    }

    /**
     * 获取动态规则
     *
     * @param ordSalesbillVO
     * @param configParser
     * @return
     */

    @Cacheable(cacheNames = CACHE_NAME, key = "#root.target.getCfgApiVersion() + '_' + #root.args[0].toMD5GroupString() + #root.methodName")
    @Retryable(value = {Throwable.class}, maxAttempts = 3, backoff = @Backoff(delay = 1000, multiplier = 1.5))
    public BaseRuleBean getInvoiceMatchRuleConfig(OrdSalesbillVO ordSalesbillVO, ConfigParser configParser) {

        // Invoice-to-bill matching rule lookup, cached with the same key shape as
        // getBillGroupRuleBean, so the parser argument again does not affect the key; the method
        // name keeps the two methods' entries apart.
        if (Objects.isNull(ordSalesbillVO)) {
            logger.warn("getInvoiceMatchRuleConfig ordSalesbillVO is null");
            return null;
        }

        MsConfigQueryRequest msConfigQueryRequest = getSplitAndMergeConfigRuleRequest(ordSalesbillVO, ConfigTypeEnum.BILL_INVOICE_MATCH_TYPE);
        MsResponse msResponse;
        if (null == msConfigQueryRequest.getApiVersion()) {
            msConfigQueryRequest.setApiVersion(cfgApiVersion);
        }
        try {
            msResponse = invoiceSplitConfigClient.getOptimalMatchConfig(msConfigQueryRequest);
        } catch (Exception e) {
            logger.warn("getInvoiceMatchRuleConfig--exception msg:{}", e.getMessage());
            throw new RuntimeException(String.format("单据【%s】获取最优发票匹配业务单规则配置项为空.", ordSalesbillVO.getSalesbillId()));
        }
        if (Objects.isNull(msResponse) || Objects.isNull(msResponse.getResult()) || msResponse.getCode().intValue() == Response.Fail.intValue()) {
            logger.warn("获取最优发票匹配业务单规则配置项为空.");
            return null;
        }
        String itemListString = (String) msResponse.getResult();
        List<MsConfigItemBean> itemList = JsonUtils.writeFastJsonToListObject(itemListString, MsConfigItemBean.class);
        BaseRuleBean baseRuleBean = configParser.parse(itemList);
        return baseRuleBean;
    }


    /**
     * 获取基础规则配置
     *
     * @return
     */
    @Cacheable(cacheNames = CACHE_NAME, key = "#root.methodName + #root.args[0] + #root.args[1] + #root.args[2]+ #root.args[3]")
    public Tuple2<String, SysConfigExtBean> getBaseSysRule(final long groupId, final long sysOrgId, final String sellerTaxNo, List<Integer> configTypes) {
        // Returns the matched salesbill type and the base system rules for a seller. An empty
        // seller tax number returns ("", null) without a remote call. The cache key joins the
        // method name and all four arguments, including the toString of the config type list.
        Tuple2<String, SysConfigExtBean> tuple2 = new Tuple2<>("", null);
        if (StringUtils.isEmpty(sellerTaxNo)) {
            logger.warn("sellerTaxNo is null");
            return tuple2;
        }
        MsConfigQueryRequest configQueryRequest = new MsConfigQueryRequest();
        configQueryRequest.setSysOrgId(sysOrgId);
        configQueryRequest.setSellerGroupId(groupId);
        configQueryRequest.setSellerTaxNo(sellerTaxNo);
        configQueryRequest.setApiVersion(3);
        configQueryRequest.setConfigTypeList(configTypes);
        MsResponse msResponse = invoiceSplitConfigClient.getOrderOptimalMatchConfig(configQueryRequest);

        // A null reply, or a null result when the type list lacks ORDER_SEARCH_CONFIG_TYPE, yields
        // ("", null). With that type present, a null result still goes on with a blank bean so
        // that the order-search defaults get filled.
        if (null == msResponse || (null == msResponse.getResult() && !configTypes.contains(ConfigTypeEnum.ORDER_SEARCH_CONFIG_TYPE.getConfigType()))) {
            logger.info("获取基础规则配置项为空.");
            return tuple2;
        }

        SysConfigExtBean sysConfigExtBean = new SysConfigExtBean();
        if(Objects.nonNull(msResponse.getResult())){
            // The result is serialised to fastjson text and read back, which converts whatever
            // object the client returns into a SysConfigExtBean.
            sysConfigExtBean = JsonUtils.writeFastJsonToObject(JsonUtils.writeObjectToFastJson(msResponse.getResult()), SysConfigExtBean.class);
        }
        // Fills blank order-search settings in place; a blank bean for groupId 5 ends with
        // customerNo "5" and each of the other three settings "1".
        setDefaultOrderSearchConfig(sysConfigExtBean,groupId);

        return new Tuple2<>(msResponse.getSalesbillType(), sysConfigExtBean);
    }

    private SysConfigExtBean setDefaultOrderSearchConfig(SysConfigExtBean sysConfigExtBean, long groupId){
        // Mutates and returns the same bean. Each blank setting is filled on its own, so values
        // that are already set are kept.
        if(org.apache.commons.lang3.StringUtils.isBlank(sysConfigExtBean.getOrderSearchSource())){
            sysConfigExtBean.setOrderSearchSource("1");
        }
        if(org.apache.commons.lang3.StringUtils.isBlank(sysConfigExtBean.getOrderSearchCondition())){
            sysConfigExtBean.setOrderSearchCondition("1");
        }
        if(org.apache.commons.lang3.StringUtils.isBlank(sysConfigExtBean.getGoodsMatch())){
            sysConfigExtBean.setGoodsMatch("1");
        }
        if(org.apache.commons.lang3.StringUtils.isBlank(sysConfigExtBean.getCustomerNo())){
            sysConfigExtBean.setCustomerNo(String.valueOf(groupId));
        }
        return sysConfigExtBean;
    }


    private MsConfigQueryRequest getMsConfigQueryRequest(ConfigRequestModel configRequestModel, ConfigTypeEnum configTypeEnum) {
        // Copies matching properties from the model by name, then sets the bill type, tax numbers
        // and org id explicitly, and the config type from the enum; these explicit sets win over
        // whatever the copy wrote.
        Integer configType = configTypeEnum.getConfigType();

        MsConfigQueryRequest request = new MsConfigQueryRequest();
        BeanUtils.copyProperties(configRequestModel, request);
        request.setSalesbillType(configRequestModel.getSalesbillType());
        request.setConfigType(configType);
        request.setSellerTaxNo(configRequestModel.getSellerTaxNo());
        request.setPurchaserTaxNo(configRequestModel.getPurchaserTaxNo());
        request.setSysOrgId(configRequestModel.getSysOrgId());
        return request;
    }

    public MsConfigQueryRequest getSplitAndMergeConfigRuleRequest(OrdSalesbillVO source, ConfigTypeEnum configTypeEnum) {
        // Builds the request for split, merge and match rules from a bill header: seller and
        // purchaser identity, invoice type wrapped in a list or null, org id, config type, and
        // ext1 to ext25.
        MsConfigQueryRequest target = new MsConfigQueryRequest();
        target.setBusinessBillType(source.getBusinessBillType());
        target.setSalesbillType(source.getSalesbillType());
        target.setSellerGroupId(source.getSellerGroupId());
        target.setSellerName(source.getSellerName());
        target.setSellerTaxNo(source.getSellerTaxNo());
        target.setSellerNo(source.getSellerNo());
        target.setPurchaserGroupId(source.getPurchaserGroupId());
        target.setPurchaserName(source.getPurchaserName());
        target.setPurchaserTaxNo(source.getPurchaserTaxNo());
        target.setPurchaserNo(source.getPurchaserNo());
        target.setInvoiceType(source.getInvoiceType() == null ? null : Lists.newArrayList(source.getInvoiceType()));
        target.setSysOrgId(source.getSysOrgId());
        // 拆分规则
        if (ConfigTypeEnum.SPLIT_CONFIG_TYPE == configTypeEnum) {
            target.setTaxInvoiceSource(source.getTaxInvoiceSource());
            // For split rules with no tax invoice source, a negative amount together with a red
            // notification or origin invoice number exactly 20 characters long forces the QD
            // source. Because && binds tighter than ||, either number alone qualifies: a blank
            // source, a 20-character originInvoiceNo and amount -100 set QD, while amount 0 does
            // not.
            if (StringUtils.isEmpty(source.getTaxInvoiceSource()) && (!StringUtils.isEmpty(source.getRedNotification()) && source.getRedNotification().length() == 20 || !StringUtils.isEmpty(source.getOriginInvoiceNo()) && source.getOriginInvoiceNo().length() == 20) && source.getAmountWithTax() != null &&  source.getAmountWithTax().compareTo(BigDecimal.ZERO) < 0) {
                logger.info("red notification 20 split by qd {}", source.getSalesbillNo());
                target.setTaxInvoiceSource(TaxInvoiceSource.QD.getValue());
            }
        }
        target.setConfigType(configTypeEnum.getConfigType());
        target.setExt1(source.getExt1());
        target.setExt2(source.getExt2());
        target.setExt3(source.getExt3());
        target.setExt4(source.getExt4());
        target.setExt5(source.getExt5());
        target.setExt6(source.getExt6());
        target.setExt7(source.getExt7());
        target.setExt8(source.getExt8());
        target.setExt9(source.getExt9());
        target.setExt10(source.getExt10());
        target.setExt11(source.getExt11());
        target.setExt12(source.getExt12());
        target.setExt13(source.getExt13());
        target.setExt14(source.getExt14());
        target.setExt15(source.getExt15());
        target.setExt16(source.getExt16());
        target.setExt17(source.getExt17());
        target.setExt18(source.getExt18());
        target.setExt19(source.getExt19());
        target.setExt20(source.getExt20());
        target.setExt21(source.getExt21());
        target.setExt22(source.getExt22());
        target.setExt23(source.getExt23());
        target.setExt24(source.getExt24());
        target.setExt25(source.getExt25());

        return target;
    }

    private MsConfigQueryRequest getSplitAndMergeConfigRuleRequestNoExt(OrdSalesbillVO source, ConfigTypeEnum configTypeEnum) {
        // Reduced request without sysOrgId, tax invoice source or ext fields, with status fixed at
        // 1; only getBillGroupRuleBeanList uses it.
        MsConfigQueryRequest target = new MsConfigQueryRequest();
        target.setBusinessBillType(source.getBusinessBillType());
        target.setSalesbillType(source.getSalesbillType());
        target.setSellerGroupId(source.getSellerGroupId());
        target.setSellerName(source.getSellerName());
        target.setSellerTaxNo(source.getSellerTaxNo());
        target.setSellerNo(source.getSellerNo());
        target.setPurchaserGroupId(source.getPurchaserGroupId());
        target.setPurchaserName(source.getPurchaserName());
        target.setPurchaserTaxNo(source.getPurchaserTaxNo());
        target.setPurchaserNo(source.getPurchaserNo());
        target.setInvoiceType(source.getInvoiceType() == null ? null : Lists.newArrayList(source.getInvoiceType()));

        target.setConfigType(configTypeEnum.getConfigType());
        target.setStatus(1);

        return target;
    }

    public String getSalesBillTypeId(List<MsGroupTypeBean> groupTypeBeans, String salesBillType) {
        // Returns the objId of the first entry whose objType equals salesBillType, or "" for no
        // match or empty input; [(A,1),(B,2),(B,3)] with B gives "2".
        if (CollectionUtils.isEmpty(groupTypeBeans) || StringUtils.isEmpty(salesBillType)) {
            return "";
        }

        for (int i = 0; i < groupTypeBeans.size(); i++) {
            MsGroupTypeBean msGroupTypeBean = groupTypeBeans.get(i);
            if (salesBillType.equals(msGroupTypeBean.getObjType())) {
                return msGroupTypeBean.getObjId();
            }
        }

        return "";
    }


    /**
     * 根据策略id获取 策略
     *
     * @param ruleId
     * @return
     */
    @Cacheable(cacheNames = CACHE_NAME, key = "'getInvoiceSplitrRuleDTO_' + #ruleId+'_'+#sellerTaxNo")
    @Retryable(value = {Throwable.class}, maxAttempts = 3, backoff = @Backoff(delay = 1000, multiplier = 1.5))
    public InvoiceSplitrRuleDTO getInvoiceSplitrRuleDTO(long ruleId, String sellerTaxNo) {
        // Loads one split rule by id for a seller. The key is 'getInvoiceSplitrRuleDTO_' + ruleId
        // + '_' + sellerTaxNo, so rule 42 and tax number T1 give "getInvoiceSplitrRuleDTO_42_T1".
        // The rule detail goes through invoiceSplitParser, and the stopwatch only feeds the cost
        // log.
        Stopwatch stopwatch = Stopwatch.createStarted();
        MsConfigItemQueryRequest itemRequest = new MsConfigItemQueryRequest();
        itemRequest.setConfigId(String.valueOf(ruleId));
        itemRequest.setSellerTaxNo(sellerTaxNo);
        MsConfigItemResponse itemResponse = configApiClient.queryConfigDetailRule(itemRequest);
        logger.info("ruleId:{},sellerTaxNo:{},itemResponse:{}", ruleId, sellerTaxNo, JsonUtils.writeObjectToFastJson(itemResponse));
        InvoiceSplitrRuleDTO invoiceSplitrRuleDTO = invoiceSplitParser.parse(itemResponse.getResult());
        stopwatch.stop();

        logger.info("getInvoiceSplitrRuleDTO cost time {}", stopwatch.toString());

        return invoiceSplitrRuleDTO;
    }



    @Cacheable(cacheNames = CACHE_NAME, key = "#root.args[0].toString()+#root.args[1]")
    @Retryable(value = {Throwable.class}, maxAttempts = 3, backoff = @Backoff(delay = 1000, multiplier = 1.5))
    public Response queryBizOrderMetadata(final Long objId, final Long groupId){
        // Returns the metadata object response unchanged, failing codes included, cached by objId
        // followed by groupId.
        MsBusinessObjRequest msBusinessObjRequest = new MsBusinessObjRequest();
        msBusinessObjRequest.setBusinessObjId(objId);
        msBusinessObjRequest.setGroupId(groupId);
        Response response = configMetaDataClient.queryMetaObj(msBusinessObjRequest);
        logger.info("queryBizOrderMetadata objId {} groupId {} response {}",objId,groupId, JsonUtils.writeObjectToFastJson(response));
        return response;
    }


    @Cacheable(cacheNames = TENANT_MODEL_CONFIG_CACHE)
    @Retryable(value = {Throwable.class}, maxAttempts = 3, backoff = @Backoff(delay = 1000, multiplier = 1.5))
    public List<Long> getTenantModel(String model){
        // Lists the tenant group ids in the given merge-rule mode, without duplicates and in
        // first-seen order. A code of 1 with an empty result gives an empty list; any other code
        // throws IllegalArgumentException, which is retried.
        Response<List<NewMergeRuleAdapterDto>> response = configApiClient.queryTenantsByNewMergeRuleMode(model);
        logger.info("queryTenantModel-{} response {}",model,JsonUtils.writeObjectToFastJson(response));
        if(response.getCode()==1){
            if(CollectionUtils.isEmpty(response.getResult())){
                return Lists.newArrayList();
            }
            return response.getResult().stream().map(NewMergeRuleAdapterDto::getGroupId)
                    .distinct()
                    .collect(Collectors.toList());
        }
        throw new IllegalArgumentException("获取："+model+"模式失败："+response.getMessage());
    }

    @Cacheable(cacheNames = TENANT_MODEL_CONFIG_CACHE)
    @Retryable(value = {Throwable.class}, maxAttempts = 3, backoff = @Backoff(delay = 1000, multiplier = 1.5))
    public Map<String, List<String>> getTenantModelDetail(Long tenantId){
        // Maps bill type to tax numbers for the tenant's entries in mode "A". A null result gives
        // null, while a present result with no entries throws, as does a code other than
        // Response.OK; both exceptions are retried. If two mode "A" entries share a bill type, the
        // later entry's list wins.
        Response<NewMergeRuleAdapterDto> response = configApiClient.queryNewMergeRuleMode(tenantId);
        logger.info("queryTenantModel-{} response {}",tenantId,JsonUtils.writeObjectToFastJson(response));
        HashMap<String, List<String>> result = Maps.newHashMap();
        if(response.getCode()==Response.OK){
            if(response.getResult()==null){
                return null;
            }
            List<NewMergeRuleAdapterDto.BillTypeTaxNoDto> billTypeTaxNoDtoList = response.getResult().getBillTypeTaxNoDtoList();
            if(CollectionUtils.isEmpty(billTypeTaxNoDtoList)) {
                throw new IllegalArgumentException("获取：" + tenantId + "模式失败：" + response.getMessage());
            }
            for (NewMergeRuleAdapterDto.BillTypeTaxNoDto billTypeTaxNoDto : billTypeTaxNoDtoList) {
                if(billTypeTaxNoDto.getMode().equals("A")){
                    result.put(billTypeTaxNoDto.getBillType(),billTypeTaxNoDto.getTaxNoList());
                }
            }
            return result;
        }
        throw new IllegalArgumentException("获取："+tenantId+"模式失败："+response.getMessage());
    }


    @Cacheable(cacheNames = CACHE_NAME, key = "#root.args[0].toString()+#root.args[1]")
    @Retryable(value = {Throwable.class}, maxAttempts = 3, backoff = @Backoff(delay = 1000, multiplier = 1.5))
    public List<String> queryWhiteTaxNOs(final String purchaserTaxNo, final Long groupId){
        // A blank purchaser tax number gives an empty list without a call. Otherwise the type-1
        // company list for that single tax number is queried and its company tax numbers are
        // returned, so an empty list means no match.
        if(StringUtils.isEmpty(purchaserTaxNo)){
            return Lists.newArrayList();
        }
        ConfigCompanyQueryRequest queryRequest = new ConfigCompanyQueryRequest();
        queryRequest.setGroupId(groupId);
        queryRequest.setTaxNoList(Lists.newArrayList(purchaserTaxNo));
        queryRequest.setType(1);//1-白名单
        ConfigCompanyQueryResponse response = companyInfoClient.queryConfigCompany(queryRequest);
        List<String> whiteList =response.getList().stream().map(ConfigCompanyModel::getCompanyTaxNo).collect(Collectors.toList());
        return whiteList;
    }

    @Cacheable(cacheNames = CACHE_NAME, key = "#root.methodName + #root.args[0]+#root.args[1]+#root.args[2]")
    @Retryable(value = {Throwable.class}, maxAttempts = 3, backoff = @Backoff(delay = 1000, multiplier = 1.5))
    public Either<String,Void> passBlacklistVerify(Long groupId,String companyTaxNo,String companyName){
        // Either.left carries the remark of a blacklist entry whose name or tax number matches
        // ignoring case, and Either.right(null) means no match. An unknown tenant, a code other
        // than 1 or an empty list all count as passing. Results are cached per group id, tax
        // number and name.
        TenantData tenantData = userCenterService.getTenantDataByTenantId(groupId);
        if(Objects.nonNull(tenantData)){
            Response<List<MidBlacklistItem>> resp = companyBlackListService.getBlackList(tenantData.getTenantCode(), companyName, companyTaxNo);
            if (resp.getCode() == 1&&!CollectionUtils.isEmpty(resp.getResult())) {
                Optional<MidBlacklistItem> any = resp.getResult().stream().filter(it -> it.getCompanyName().equalsIgnoreCase(companyName) || it.getCompanyTaxNo().equalsIgnoreCase(companyTaxNo)).findAny();
                // findAny does not fix which entry is picked, so when several entries match, the
                // remark returned may come from any of them.
                return any.map(it->Either.<String, Void>left(it.getRemark())).orElse(Either.right(null));
            }
        }
        return Either.right(null);
    }
}
