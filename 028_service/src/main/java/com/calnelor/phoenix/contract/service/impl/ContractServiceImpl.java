/*
 * Serves contract data for a tenant: paged, permission-scoped contract queries, rate-row
 * summaries, company and purchaser lookups, attachment upload/list/delete through remote
 * endpoints, goods search over REST, return-amount accumulation and async Excel export.
 * queryCondition reads the user's group id and user id from the context holder, loads the user's
 * orgs and extension attributes, and builds one MyBatis-Plus QueryWrapper from tenant, filter,
 * company, org and office conditions. It then pages the contract table and joins tax-rate rows
 * through contractRateGroup. exportContractData calls queryCondition repeatedly, collects every
 * page and passes the rows to the async service. Most public methods read the same user session,
 * so a user context must be available from the context holder when they run.
 */
package com.calnelor.phoenix.contract.service.impl;

import cn.hutool.poi.excel.ExcelUtil;
import cn.hutool.poi.excel.ExcelWriter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.galsarex.goods.model.GoodsPage;
import com.galsarex.goods.model.GoodsRecord;
import com.calnelor.bss.external.client.model.CompanyModel;
import com.calnelor.phoenix.casm.model.MsCasInvoiceInfo;
import com.calnelor.phoenix.casm.model.MsListCasDetailsRequest;
import com.calnelor.phoenix.casm.model.MsListCasDetailsResult;
import com.calnelor.phoenix.contract.cache.LocalBssExternalCacheManager;
import com.calnelor.phoenix.contract.cache.LocalUcenterExternalCacheManager;
import com.calnelor.phoenix.contract.client.casm.CasmServiceClient;
import com.calnelor.phoenix.contract.constant.GlobalConsts;
import com.calnelor.phoenix.contract.dao.ContractDao;
import com.calnelor.phoenix.contract.dao.ContractRateRelDao;
import com.calnelor.phoenix.contract.entity.ContractEntity;
import com.calnelor.phoenix.contract.entity.ContractRateRelEntity;
import com.calnelor.phoenix.contract.enumerate.ContractFilterEnum;
import com.calnelor.phoenix.contract.enumerate.ContractTypeEnum;
import com.calnelor.phoenix.contract.enumerate.ConvertTaxRateEnum;
import com.calnelor.phoenix.contract.enumerate.ErrorCodeEnum;
import com.calnelor.phoenix.contract.enumerate.QueryPointEnum;
import com.calnelor.phoenix.contract.exception.BusinessException;
import com.calnelor.phoenix.contract.module.ContractAttachRemoveReq;
import com.calnelor.phoenix.contract.module.ContractGoodsRequest;
import com.calnelor.phoenix.contract.module.ContractInfoRequest;
import com.calnelor.phoenix.contract.module.ContractManagerResp;
import com.calnelor.phoenix.contract.module.ContractSuggestRequest;
import com.calnelor.phoenix.contract.module.RespData;
import com.calnelor.phoenix.contract.module.UpdateReturnAmountReq;
import com.calnelor.phoenix.contract.module.vo.AttachmentVO;
import com.calnelor.phoenix.contract.module.vo.BusinessExtensionAttribute;
import com.calnelor.phoenix.contract.module.vo.ContractFilter;
import com.calnelor.phoenix.contract.module.vo.ContractItemVo;
import com.calnelor.phoenix.contract.module.vo.ContractSuggestVo;
import com.calnelor.phoenix.contract.module.vo.ContractVo;
import com.calnelor.phoenix.contract.module.vo.FieldBusinessEntity;
import com.calnelor.phoenix.contract.module.vo.FieldEnumEntity;
import com.calnelor.phoenix.contract.service.ContractService;
import com.calnelor.phoenix.contract.service.aysc.AsyncService;
import com.calnelor.phoenix.contract.service.mapper.ContractSuggestMapper;
import com.calnelor.phoenix.contract.service.utils.SelfDifinitionUtils;
import com.calnelor.phoenix.contract.util.CommonTools;
import com.calnelor.phoenix.contract.util.JsonUtils;
import com.calnelor.phoenix.contract.util.OssUtil;
import com.calnelor.phoenix.contract.util.PageUtils;
import com.calnelor.phoenix.contract.util.Query;
import com.calnelor.phoenix.contract.util.RestUtil;
import com.calnelor.phoenix.file.utils.DateUtils;
import com.calnelor.ucenter.external.client.model.GetUserInfoResponse;
import com.calnelor.ucenter.external.client.model.OrgModel;
import com.calnelor.xplatsecurity.domain.ContextHolder;
import com.calnelor.xplatsecurity.domain.UserContext;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

import java.math.BigDecimal;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.util.StringUtils;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * <p>
 * 合同表 服务实现类
 * </p>
 */
@Service
public class ContractServiceImpl extends ServiceImpl<ContractDao, ContractEntity> implements ContractService {

    private static final Logger log = LoggerFactory.getLogger(ContractServiceImpl.class);

    /**
     * Reads the tax-rate rows for a page of contract ids; contractRateGroup merges them into
     * display strings.
     */
    @Autowired
    private ContractRateRelDao rateRelDao;

    /**
     * Called by queryCasm to list purchaser details by name, identifier number and tax number
     * within the tenant group.
     */
    @Autowired
    private CasmServiceClient casmServiceClient;

    /**
     * Maps a company model into the suggest view that queryCompany returns.
     */
    @Autowired
    private ContractSuggestMapper suggestMapper;

    /**
     * Looks up a company's main information by company number and group id for queryCompany.
     */
    @Autowired
    private LocalBssExternalCacheManager bssExternalCacheManager;

    /**
     * Supplies the user's org list and user info (with the extension attribute JSON) that scope
     * queryCondition.
     */
    @Autowired
    private LocalUcenterExternalCacheManager ucenterExternalCacheManager;

    /**
     * Source of the group id, system user id and user name used for tenant scoping and operator
     * fields.
     */
    @Autowired
    private ContextHolder<UserContext> contextHolder;

    /**
     * Used here only by queryGoods for the GET request to the goods service.
     */
    @Autowired
    private RestTemplate restTemplate;

    /**
     * Receives the collected contract rows and the Excel writer in exportContractData and writes
     * the file outside this call.
     */
    @Autowired
    private AsyncService asyncService;

    /**
     * Posts the JSON bodies for attachment upload, list and delete and returns the parsed JSON
     * reply.
     */
    @Autowired
    private RestUtil restUtil;

    /**
     * Endpoint that registers an uploaded file's name and path for a contract.
     */
    @Value("${attachment.uploadUrl}")
    private String attachUploadUrl;

    /**
     * Endpoint that deletes attachments by id.
     */
    @Value("${attachment.deleteUrl}")
    private String attachDeleteUrl;

    /**
     * Endpoint that lists attachments for a business type.
     */
    @Value("${attachment.queryUrl}")
    private String attachQueryUrl;

    /**
     * Object type that addOfficeWrapper matches to pick the extension attribute holding office
     * values.
     */
    @Value("${contract.extensionSalesBillType}")
    private String extensionSalesBillType;

    /**
     * Field name inside the matched extension attribute whose enum values become the allowed
     * office_name values.
     */
    @Value("${contract.extensionField}")
    private String extensionField;

    /**
     * Goods query URL; the literal {tenantId} in it is replaced with the group id in queryGoods.
     */
    @Value("${phoenix.goods.contract.queryUrl}")
    private String goodsQueryUrl;

    /**
     * Sent as the appId query parameter on every goods query.
     */
    @Value("${contract.appId}")
    private String appId;

    /**
     * @param contractInfoRequest 查询条件
     * @return com.calnelor.phoenix.contract.module.RespData
     * @Description 合同查询
     */
    @Override
    public RespData<PageUtils<ContractVo>> queryCondition(ContractInfoRequest contractInfoRequest) {
        // The session's group id restricts the query to seller_group_id, so contracts of other
        // tenants are never returned.
        UserSessionInfo userSessionInfo = contextHolder.get().getUserSessionInfo();
        Long groupId = userSessionInfo.getGroupId();
        Long sysUserId = userSessionInfo.getSysUserId();
        //查询用户公司、组织权限
        List<OrgModel> orgList = ucenterExternalCacheManager.getOrgList(groupId, sysUserId);
        // The org list drives two restrictions: company ids come only from orgs of type "1", while
        // org ids come from every org in the list.
        log.info("查询用户公司、组织权限结果:{}", JsonUtils.writeObjectToFastJson(orgList));
        //扩展字段获取办事处
        GetUserInfoResponse userInfoExtensionAttributes = ucenterExternalCacheManager.getUserInfo(sysUserId, groupId);
        log.info("查询扩展属性获取办事处结果:{}", JsonUtils.writeObjectToFastJson(userInfoExtensionAttributes));

        // String.valueOf lets the org type compare as text whatever its boxed type is, so type 1
        // matches "1".
        List<Long> companyIds = orgList.stream().filter(o -> String.valueOf(o.getOrgType()).equals("1")).map(OrgModel::getCompanyId).collect(Collectors.toList());
        List<Long> orgIds = orgList.stream().map(OrgModel::getOrgStructId).collect(Collectors.toList());

        // With an invalid filter this response goes back with code 400 and no data, which
        // exportContractData takes as the end of its paging.
        RespData<PageUtils<ContractVo>> respData = new RespData<>();
        List<ContractFilter> contractFilterFields = contractInfoRequest.getContractFilterFields();
        // Page number and size come from the request here; the filters do not change them.
        Map<String, Object> pageMap = SelfDifinitionUtils.setPage(contractInfoRequest);
        QueryWrapper<ContractEntity> queryWrapper = new QueryWrapper<>();
        //租户条件
        queryWrapper.eq("seller_group_id", groupId);
        // Each filter is validated, completed from the enum and added to the wrapper as an AND
        // condition, in list order.
        if (!CommonTools.isEmpty(contractFilterFields)) {
            for (int i = 0; i < contractFilterFields.size(); i++) {
                ContractFilter contractFilter = contractFilterFields.get(i);
                String fieldCode = contractFilter.getFieldCode();
                // One unknown field code rejects the whole request, and the partly built wrapper
                // is discarded.
                boolean boo = ContractFilterEnum.checkContractField(fieldCode);
                if (!boo) {
                    respData.setMessage("检测到非筛选条件参数");
                    respData.setCode(400);
                    return respData;
                }
                // Operator and field type come from the enum for this field code and replace
                // whatever the request carried.
                contractFilter.setFieldOperator(ContractFilterEnum.returnFieldOpreator(fieldCode));
                contractFilter.setFieldType(ContractFilterEnum.returnFieldType(fieldCode));
                // Runs after operator and type are set, so it works on the enum values; operator
                // and value are read back only after this call.
                SelfDifinitionUtils.settingConreactFielter(contractFilter);
                String fieldOperator = contractFilter.getFieldOperator();
                Object fieldValue = contractFilter.getFieldValue();
                // A parent contract number filter matches both the contract's own number and its
                // parent number, see parentContractNo.
                boolean equals = fieldCode.equals(ContractFilterEnum.PARENT_CONTRACT_NO.field);
                if (equals) {
                    parentContractNo(queryWrapper, String.valueOf(fieldValue));
                } else {
                    // The value is turned into text with String.valueOf, so a null value reaches
                    // the mapping as the string "null".
                    SelfDifinitionUtils.fieldOpreatorMapping(fieldOperator, contractFilter.getFieldCode(), String.valueOf(fieldValue), queryWrapper);
                }
            }
        }
        log.info("过滤后筛选器条件：{}", JsonUtils.writeObjectToFastJson(contractFilterFields));
        // An empty company list adds no company restriction at all, it does not exclude every row.
        if (!CommonTools.isEmpty(companyIds)) {
            addCompanyWrapper(companyIds, queryWrapper);
        }
        // The org group is ANDed with the company group, so a row must match a permitted company
        // and a permitted org.
        if (!CommonTools.isEmpty(orgIds)) {
            addOrgWrapper(orgIds, queryWrapper);
        }
        // Office restriction applies only when user info has a result and its extension attribute
        // JSON is non-empty.
        if (userInfoExtensionAttributes.getResult() != null) {
            String businessExtensionAttribute = userInfoExtensionAttributes.getResult().getBusinessExtensionAttribute();
            log.info("扩展属性获得结果:{}", businessExtensionAttribute);
            if (!CommonTools.isEmpty(businessExtensionAttribute)) {
                List<BusinessExtensionAttribute> extensionAttributes = com.calnelor.xplatframework.utils.JsonUtils.writeJsonToListObject(businessExtensionAttribute, BusinessExtensionAttribute.class);
                addOfficeWrapper(extensionAttributes, queryWrapper);
            }
        }
        // Newest contracts come first, which also fixes the order of pages read by
        // exportContractData.
        queryWrapper.orderByDesc("create_time");
        List<ContractVo> contractVos = Lists.newArrayList();
        // Runs the paged select; total, page count and current page are used to build PageUtils
        // below.
        IPage<ContractEntity> page = this.page(new Query<ContractEntity>().getPage(pageMap), queryWrapper);
        log.info("查询结果:{}", JsonUtils.writeObjectToFastJson(page));
        // With no records contractVos stays the empty list made above, and the response still has
        // code 1.
        if (!CommonTools.isEmpty(page.getRecords())) {
            // One batch query loads the rate rows for every contract on the page instead of one
            // query per contract.
            List<Long> contractIds = page.getRecords().stream().map(con -> con.getContractId()).collect(Collectors.toList());
            List<ContractRateRelEntity> rates = rateRelDao.queryRatesByConIds(contractIds);
            Map<Long, ContractVo> voMap = contractRateGroup(rates);
            contractVos = page.getRecords().stream().map(con -> {

                // A VO from voMap already holds the joined rate and amount strings; contracts
                // without rate rows get a new, empty VO.
                ContractVo contractVo = voMap.get(con.getContractId());
                if (contractVo == null) {
                    contractVo = new ContractVo();
                    contractVo.setContractId(String.valueOf(con.getContractId()));

                    // Spring BeanUtils copies only properties whose types are assignable, so the
                    // contract id is set as a String explicitly.
                    BeanUtils.copyProperties(con, contractVo);

                } else {
                    // Copying onto the VO from voMap keeps its rate strings unless the entity has
                    // same-named properties of assignable type.
                    BeanUtils.copyProperties(con, contractVo);
                    contractVo.setContractId(String.valueOf(con.getContractId()));
                }
                // 区分合同类型 返回给不同合同编号
                if (contractVo.getType() == ContractTypeEnum.CONTRACT_PARENT_TYPE.type) {
                    contractVo.setParentContractNo(con.getContractNo());
                    contractVo.setContractNo(null);
                }

                // Amounts are rounded HALF_UP to GlobalConsts.BIGDECIMAL_SCALE and sent as text;
                // with scale 2, 12.345 becomes "12.35".
                contractVo.setAlreadyReceiptAmountWithTax(con.getAlreadyReceiptAmountWithTax().setScale(GlobalConsts.BIGDECIMAL_SCALE, BigDecimal.ROUND_HALF_UP).toString());
                contractVo.setAlreadyReturnAmountWithTax(con.getAlreadyReturnAmountWithTax().setScale(GlobalConsts.BIGDECIMAL_SCALE, BigDecimal.ROUND_HALF_UP).toString());
                contractVo.setWaitReturnAmountWithTax(con.getWaitReturnAmountWithTax().setScale(GlobalConsts.BIGDECIMAL_SCALE, BigDecimal.ROUND_HALF_UP).toString());
                contractVo.setAmountWithTax(con.getAmountWithTax().setScale(GlobalConsts.BIGDECIMAL_SCALE, BigDecimal.ROUND_HALF_UP).toString());

                return contractVo;
            }).collect(Collectors.toList());

        }
        // Code 1 marks success in this service; rejections use 400.
        respData.setCode(1);
        respData.setMessage("查询成功");
        // Long totals from the page are cast to int for PageUtils.
        respData.setData(new PageUtils(contractVos, (int) page.getTotal(), (int) page.getPages(), (int) page.getCurrent()));
        return respData;
    }

    /**
     * 组装父子合同查询条件
     *
     * @param queryWrapper
     * @param fieldValue
     */
    private void parentContractNo(QueryWrapper<ContractEntity> queryWrapper, String fieldValue) {
        // Adds a nested group: (contract_no LIKE %v% OR parent_contract_no LIKE %v%), ANDed with
        // the other conditions, so searching a parent number also finds its child contracts.
        queryWrapper.and(new Consumer<QueryWrapper<ContractEntity>>() {
            @Override
            public void accept(QueryWrapper<ContractEntity> contractEntityQueryWrapper) {
                contractEntityQueryWrapper.like("contract_no", fieldValue).or().like("parent_contract_no", fieldValue);
            }
        });
    }

    /**
     * 增加扩展字段参数
     *
     * @param extensionAttributes 扩展属性
     * @param queryWrapper        wrapper
     */
    private void addOfficeWrapper(List<BusinessExtensionAttribute> extensionAttributes, QueryWrapper<ContractEntity> queryWrapper) {
        // Only the first extension attribute whose object type equals extensionSalesBillType is
        // used; later matches are ignored.
        List<BusinessExtensionAttribute> collect = extensionAttributes.stream().filter(extension -> extension.getObjType().equals(extensionSalesBillType)).collect(Collectors.toList());
        if (!CommonTools.isEmpty(collect)) {
            BusinessExtensionAttribute businessExtensionAttribute = collect.get(0);
            // Within that attribute only the first meta entry named extensionField supplies the
            // office values.
            List<FieldBusinessEntity> fieldExtension = businessExtensionAttribute.getMetaList().stream().filter(meta -> meta.getFieldName().equals(extensionField)).collect(Collectors.toList());
            if (!CommonTools.isEmpty(fieldExtension)) {
                FieldBusinessEntity fieldBusinessEntity = fieldExtension.get(0);
                List<String> extensionOffice = fieldBusinessEntity.getFieldEnumValue().stream().map(FieldEnumEntity::getValue).collect(Collectors.toList());
                // Builds one nested group of office_name equalities joined by OR and ANDs it with
                // the rest of the query.
                queryWrapper.and(new Consumer<QueryWrapper<ContractEntity>>() {
                    @Override
                    public void accept(QueryWrapper<ContractEntity> contractEntityQueryWrapper) {
                        for (int i = 0; i < extensionOffice.size(); i++) {
                            String officeName = extensionOffice.get(i);
                            contractEntityQueryWrapper.eq("office_name", officeName);
                            // or() goes between items only; ["A","B"] gives (office_name = A OR
                            // office_name = B) with no trailing OR.
                            if (i < extensionOffice.size() - 1) {
                                contractEntityQueryWrapper.or();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 增加组织机构参数
     *
     * @param orgIds       组织集合
     * @param queryWrapper wrapper
     */
    private void addOrgWrapper(List<Long> orgIds, QueryWrapper<ContractEntity> queryWrapper) {
        // Builds (system_org_id = x OR ...) as one nested group; orgIds [10, 20] give AND
        // (system_org_id = 10 OR system_org_id = 20).
        queryWrapper.and(new Consumer<QueryWrapper<ContractEntity>>() {
            @Override
            public void accept(QueryWrapper<ContractEntity> contractEntityQueryWrapper) {
                for (int i = 0; i < orgIds.size(); i++) {
                    Long orgId = orgIds.get(i);
                    contractEntityQueryWrapper.eq("system_org_id", orgId);
                    // Skipping or() after the last id keeps the group from ending in a dangling
                    // OR.
                    if (i < orgIds.size() - 1) {
                        contractEntityQueryWrapper.or();
                    }
                }
            }
        });
    }

    /**
     * 增加公司参数
     *
     * @param companyIds   公司集合
     * @param queryWrapper wrapper
     */
    private void addCompanyWrapper(List<Long> companyIds, QueryWrapper<ContractEntity> queryWrapper) {
        // Builds (company_id = x OR ...) the same way, so any permitted company matches, e.g. [3,
        // 7] gives AND (company_id = 3 OR company_id = 7).
        queryWrapper.and(new Consumer<QueryWrapper<ContractEntity>>() {
            @Override
            public void accept(QueryWrapper<ContractEntity> contractEntityQueryWrapper) {
                for (int i = 0; i < companyIds.size(); i++) {
                    Long companyId = companyIds.get(i);
                    contractEntityQueryWrapper.eq("company_id", companyId);
                    if (i < companyIds.size() - 1) {
                        contractEntityQueryWrapper.or();
                    }
                }
            }
        });
    }

    /*
    按合同汇总税率及金额数据，多个税率以逗号拼接，供前端显示
     */
    public Map<Long, ContractVo> contractRateGroup(List<ContractRateRelEntity> rates) {
        // The result has one VO per contract id that has rate rows; contracts without rows are
        // absent, and queryCondition creates a VO for them.
        Map<Long, ContractVo> map = Maps.newHashMap();
        // groupingBy keeps the rows' encounter order in each list, so the joined strings follow
        // the order returned by the rate query.
        Map<Long, List<ContractRateRelEntity>> ratesMap = rates.stream().collect(Collectors.groupingBy(ContractRateRelEntity::getContractId));
        for (Map.Entry<Long, List<ContractRateRelEntity>> entry : ratesMap.entrySet()) {
            Long key = entry.getKey();
            List<ContractRateRelEntity> contractRateRelEntities = entry.getValue();
            ContractVo contractVo = new ContractVo();
            // The first row sets each field and later rows append with a full-width comma, so
            // position n in every string belongs to the same rate row; two rows with wait-make
            // amounts 100 and 50 at scale 2 give "100.00，50.00".
            for (int i = 0; i < contractRateRelEntities.size(); i++) {
                ContractRateRelEntity contractRateRelEntity = contractRateRelEntities.get(i);
                // The stored tax rate is converted to its display form by ConvertTaxRateEnum
                // before joining.
                String taxRate = ConvertTaxRateEnum.getRate((contractRateRelEntity.getTaxRate()));
                String lockWaitAuditAmountWithTax = contractRateRelEntity.getLockWaitAuditAmountWithTax().setScale(GlobalConsts.BIGDECIMAL_SCALE, BigDecimal.ROUND_HALF_UP).toString();
                String alreadyMakeAmountWithTax = contractRateRelEntity.getAlreadyMakeAmountWithTax().setScale(GlobalConsts.BIGDECIMAL_SCALE, BigDecimal.ROUND_HALF_UP).toString();
                String waitMakeAmountWithTax = contractRateRelEntity.getWaitMakeAmountWithTax().setScale(GlobalConsts.BIGDECIMAL_SCALE, BigDecimal.ROUND_HALF_UP).toString();
                String lockWaitMakeAmountWithTax = contractRateRelEntity.getLockWaitMakeAmountWithTax().setScale(GlobalConsts.BIGDECIMAL_SCALE, BigDecimal.ROUND_HALF_UP).toString();
                if (i == 0) {
                    contractVo.setTaxRate(taxRate);
                    contractVo.setLockWaitAuditAmountWithTax(lockWaitAuditAmountWithTax);
                    contractVo.setAlreadyMakeAmountWithTax(alreadyMakeAmountWithTax);
                    contractVo.setWaitMakeAmountWithTax(waitMakeAmountWithTax);
                    contractVo.setLockWaitMakeAmountWithTax(lockWaitMakeAmountWithTax);
                } else {
                    contractVo.setTaxRate(contractVo.getTaxRate() + "，" + taxRate);
                    contractVo.setLockWaitAuditAmountWithTax(contractVo.getLockWaitAuditAmountWithTax() + "，" + lockWaitAuditAmountWithTax);
                    contractVo.setAlreadyMakeAmountWithTax(contractVo.getAlreadyMakeAmountWithTax() + "，" + alreadyMakeAmountWithTax);
                    contractVo.setWaitMakeAmountWithTax(contractVo.getWaitMakeAmountWithTax() + "，" + waitMakeAmountWithTax);
                    contractVo.setLockWaitMakeAmountWithTax(contractVo.getLockWaitMakeAmountWithTax() + "，" + lockWaitMakeAmountWithTax);
                }
            }
            map.put(key, contractVo);
        }
        return map;
    }

    /**
     * @param suggestRequest 查询条件
     * @return 公司信息
     * @Description 按公司编号查询公司信息
     */
    @Override
    public RespData<ContractSuggestVo> queryCompany(ContractSuggestRequest suggestRequest) {
        // When the company is not found the data stays null but the code is still 1.
        RespData<ContractSuggestVo> respData = new RespData<>();
        UserSessionInfo userSessionInfo = contextHolder.get().getUserSessionInfo();
        Long groupId = userSessionInfo.getGroupId();
        log.info("groupId:{},companyNo:{}", groupId, suggestRequest.getCompanyNo());
        // rest 方式调用bss外部公式获取公司编号，公司全称，公司税号三要素
        CompanyModel companyModel = bssExternalCacheManager.getCompanyMainInfoByNo(suggestRequest.getCompanyNo(), groupId);

        // The tenant group id is set on the model before mapping, so the suggest view carries it.
        if (companyModel != null){
            companyModel.setGroupId(groupId);
            respData.setData(suggestMapper.to(companyModel));
        }
        respData.setCode(1);
        respData.setMessage("查询成功");
        return respData;
    }

    /**
     * Only non-empty name, number and tax number are set on the request; the group id is always
     * set, so the lookup stays within the tenant.
     */
    private MsListCasDetailsResult queryCasm(ContractSuggestRequest suggestRequest) {
        String taxNo = suggestRequest.getTaxNo();
        String companyName = suggestRequest.getCompanyName();
        String companyNo = suggestRequest.getCompanyNo();
        MsListCasDetailsRequest casDetailsRequest = new MsListCasDetailsRequest();
        UserSessionInfo userSessionInfo = contextHolder.get().getUserSessionInfo();

        Long groupId = userSessionInfo.getGroupId();
        casDetailsRequest.setGroupid(groupId);
        if (!CommonTools.isEmpty(companyName)) {
            casDetailsRequest.setEnterpriseName(companyName);
        }
        if (!CommonTools.isEmpty(companyNo)) {
            casDetailsRequest.setIdentifierNo(companyNo);
        }
        if (!CommonTools.isEmpty(taxNo)) {
            casDetailsRequest.setTaxNo(taxNo);
        }

        return casmServiceClient.listCasDetails(casDetailsRequest);
    }

    /**
     * @param contractNo       合同编号
     * @param sellerTenantId   租户id
     * @param multipartFile    文件
     * @return 文件路径
     * @Description 附件上传
     */
    @Override
    public String uploadAttachment(String contractNo, String sellerTenantId, MultipartFile multipartFile) {
        // Operator id and name come from the session; businessType "3" and the sourceLine value
        // are sent as fixed values.
        JSONObject postData = new JSONObject();
        postData.put("opUserId", contextHolder.get().getUserSessionInfo().getSysUserId());
        postData.put("opUserName", contextHolder.get().getUserSessionInfo().getSysUserName());
        postData.put("sellerTenantId", sellerTenantId);
        postData.put("businessId", contractNo);
        postData.put("businessType", "3");
        postData.put("sourceLine", "PHOENIX-V4");

        // The file is stored first; an empty MD5 signature ends with CON10007 before the remote
        // registration is attempted.
        String md5Sign = OssUtil.uploadObject2OSS(OssUtil.getOSSClient(), multipartFile, "phoenix-v4", "contract");
        if (StringUtils.isEmpty(md5Sign)) {
            throw new BusinessException(ErrorCodeEnum.CON10007);
        }
        postData.put("fileName", multipartFile.getOriginalFilename());
        // The returned path is built from the storage endpoint, the same two path segments given
        // to the upload, and the original file name.
        String filePath = OssUtil.getOSSClient().getEndpoint() + "phoenix-v4" + "/" + "contract" + "/" + multipartFile.getOriginalFilename();
        postData.put("filePath", filePath);

        // Remote code 0 raises CON10009 and code 2 raises CON10010; any other code counts as
        // success and the path is returned.
        JSONObject json = restUtil.accessRemote(attachUploadUrl, postData);
        if (0 == json.getInteger("code")) {
            throw new BusinessException(ErrorCodeEnum.CON10009);
        }
        if (2 == json.getInteger("code")) {
            throw new BusinessException(ErrorCodeEnum.CON10010);
        }
        return filePath;
    }

    /**
     * @param businessType
     * @return java.util.List<com.calnelor.phoenix.contract.module.vo.AttachmentVO>
     * @Description 附件列表查询
     */
    @Override
    public List<AttachmentVO> queryAttachmentList(String businessType) {
        // Only the business type is sent, with no contract or tenant filter.
        JSONObject postData = new JSONObject();
        postData.put("businessType", businessType);

        JSONObject json = restUtil.accessRemote(attachQueryUrl, postData);
        // A null reply gives null rather than an empty list; otherwise the "result" field is
        // parsed as an array of AttachmentVO.
        if (null != json) {
            List<AttachmentVO> attachmentVOS = JSON.parseArray(json.getString("result"), AttachmentVO.class);
            return attachmentVOS;
        }
        return null;
    }

    /**
     * @param contractAttachRemoveReq 附件删除Vo
     * @Description 附件删除
     */
    @Override
    public Integer removeAttachment(ContractAttachRemoveReq contractAttachRemoveReq) {
        // The body carries the ids to delete plus the same operator, business type and source
        // fields as the upload.
        JSONObject postData = new JSONObject();
        postData.put("attachmentIds", contractAttachRemoveReq.getAttachmentIds());
        postData.put("businessType", "3");
        postData.put("opUserId", contextHolder.get().getUserSessionInfo().getSysUserId());
        postData.put("opUserName", contextHolder.get().getUserSessionInfo().getSysUserName());
        postData.put("sellerTenantId", contractAttachRemoveReq.getSellerTenantId());
        postData.put("sourceLine", "PHOENIX-V4");

        JSONObject json = restUtil.accessRemote(attachDeleteUrl, postData);
        // A null reply is not an error here, and the method then returns 1 as it does on any code
        // other than 0 or 2.
        if (null != json) {
            if (0 == json.getInteger("code")) {
                throw new BusinessException(ErrorCodeEnum.CON10009);
            }
            if (2 == json.getInteger("code")) {
                throw new BusinessException(ErrorCodeEnum.CON10010);
            }
        }
        return 1;
    }

    /**
     * @param updateReturnAmountReq 更新已退货总计金额入参
     * @Description 更新已退货总计金额
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Integer updateReturnAmount(UpdateReturnAmountReq updateReturnAmountReq) {
        // selectByMap takes column names as keys, so the contract is found by contract number
        // within the seller's group.
        Map<String, Object> paramMap = new HashMap<>(8);
        paramMap.put("contract_no",updateReturnAmountReq.getContractNo());
        paramMap.put("seller_group_id",updateReturnAmountReq.getSellerGroupId());
        List<ContractEntity> contractEntities = baseMapper.selectByMap(paramMap);
        if(!CollectionUtils.isEmpty(contractEntities)){
            // Only the first matching contract is updated if several share the number.
            ContractEntity contractEntity = contractEntities.get(0);
            // The request amount is parsed from text and added to the stored total; 100.00 stored
            // plus "20.5" gives 120.50.
            BigDecimal updateReturnAmount = new BigDecimal(updateReturnAmountReq.getAmount());
            //将已退货总计金额累加
            updateReturnAmount = updateReturnAmount.add(contractEntity.getAlreadyReturnAmountWithTax());
            contractEntity.setAlreadyReturnAmountWithTax(updateReturnAmount);
            // Returns the row count of updateById; null comes back when no contract matched.
            return baseMapper.updateById(contractEntity);
        }
        return null;
    }

    /**
     * @param suggestRequest 关联合同条件
     * @return 购方信息列表
     * @Description 查询购方信息
     */
    @Override
    public RespData<List<ContractSuggestVo>> queryPurchaserInfo(ContractSuggestRequest suggestRequest) {
        // Each purchaser from the lookup becomes one suggest VO, in the order returned.
        RespData<List<ContractSuggestVo>> respData = new RespData<>();
        MsListCasDetailsResult casDetailsResult = queryCasm(suggestRequest);
        List<ContractSuggestVo> collect = casDetailsResult.getResult().stream().map(cas -> {
            ContractSuggestVo suggestVo = new ContractSuggestVo();
            // The invoice info whose defaultFlag is 1 supplies address, bank and phone; without
            // one those fields stay null.
            MsCasInvoiceInfo msCasInvoiceInfo = cas.getCasInvoiceInfos().stream().filter(casInvoiceInfo -> casInvoiceInfo.getDefaultFlag() == 1).findFirst().orElse(null);

            // Only the first identifier number is used as the company number.
            if (!CommonTools.isEmpty(cas.getCasIdentifierNos())) {
                suggestVo.setCompanyNo(cas.getCasIdentifierNos().get(0).getIdentifierNo());
            }
            if (msCasInvoiceInfo != null) {
                suggestVo.setAddress(msCasInvoiceInfo.getAddress());
                suggestVo.setBankAccount(msCasInvoiceInfo.getBankAccount());
                suggestVo.setBankName(msCasInvoiceInfo.getBankName());
                suggestVo.setPhone(msCasInvoiceInfo.getTel());
            }

            suggestVo.setTaxNo(cas.getCasTaxNo());
            suggestVo.setName(cas.getEnterpriseName());
            return suggestVo;

        }).collect(Collectors.toList());
        respData.setCode(1);
        respData.setMessage("查询成功");
        respData.setData(collect);
        return respData;
    }

    /**
     * @param goodsRequest 查询条件
     * @return 商品列表
     * @Description 查询商品
     */
    @Override
    public RespData<List<ContractItemVo>> queryGoods(ContractGoodsRequest goodsRequest) {
        List<ContractItemVo> goodsVos = Lists.newArrayList();
        UserSessionInfo userSessionInfo = contextHolder.get().getUserSessionInfo();
        Long groupId = userSessionInfo.getGroupId();
        RespData<List<ContractItemVo>> respData = new RespData<>();
        log.info("queryGoods:GroupId = {}", groupId);
        // The enum value is the receiver of equals, so a null query point is rejected with 400
        // instead of failing.
        if (!QueryPointEnum.GOODS.point.equals(goodsRequest.getQueryPoint())) {
            respData.setCode(400);
            respData.setMessage("不符合当前查询的功能点");
            return respData;
        }
        // Missing paging values default to page 1 and 20 items per page.
        Integer pageNo = goodsRequest.getPageNo() == null ? 1 : goodsRequest.getPageNo().intValue();
        Integer pageSize = goodsRequest.getPageSize() == null ? 20 : goodsRequest.getPageSize().intValue();
        String keyWord = goodsRequest.getKeyWord();
        MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
        params.add("appId",appId);
        params.add("typeCode","Commodity");
        params.add("pageNo",String.valueOf(pageNo));
        params.add("pageSize",String.valueOf(pageSize));
        // goodsName is added only for a non-empty keyword, so an empty keyword lists all goods of
        // the page.
        if(!CommonTools.isEmpty(keyWord)){
            params.add("goodsName",keyWord);
        }
        // replaceAll takes a regex, hence the escaped braces; ".../{tenantId}/goods" with group 42
        // becomes ".../42/goods".
        String queryUrl = goodsQueryUrl.replaceAll("\\{tenantId\\}",String.valueOf(groupId));
        UriComponentsBuilder builder = UriComponentsBuilder.fromHttpUrl(queryUrl);
        // encode() percent-encodes the query values after they are added, e.g. a keyword with
        // spaces.
        URI uri = builder.queryParams(params).build().encode().toUri();
        log.info("商品查询请求：{}",uri);
        //发起rest调用
        ResponseEntity<String> exchange = restTemplate.getForEntity(uri, String.class);
        log.info("商品查询rest调用查询返回结果:{}",exchange.getBody());
        //类型转换
        ContractManagerResp contractManagerResp = JsonUtils.writeFastJsonToObject(exchange.getBody(), ContractManagerResp.class);
        if (contractManagerResp.getResult() != null) {
            GoodsPage goodsPage = JsonUtils.writeFastJsonToObject(JsonUtils.writeObjectToFastJson(contractManagerResp.getResult()), GoodsPage.class);
            if (goodsPage != null && goodsPage.getGoodsRecords() != null && goodsPage.getGoodsRecords().size() != 0) {
                for(GoodsRecord goodsRecord : goodsPage.getGoodsRecords()){
                    ContractItemVo itemVo = new ContractItemVo();
                    itemVo.setItemName(goodsRecord.getGoodsName());
                    // The goods number is stored in goodsTaxNo of the item.
                    itemVo.setGoodsTaxNo(goodsRecord.getGoodsNo());
                    itemVo.setUnit(goodsRecord.getQuantityUnit());
                    // The price goes through its text form into BigDecimal with scale 3 HALF_UP,
                    // so 12.3456 becomes 12.346; the same value is set as the price with and
                    // without tax.
                    BigDecimal bigDecimal = new BigDecimal(String.valueOf(goodsRecord.getUnitPrice())).setScale(3, BigDecimal.ROUND_HALF_UP);
                    itemVo.setUnitPriceWithOutTax(bigDecimal);
                    itemVo.setItemSpec(goodsRecord.getSpecification());
                    itemVo.setUnitPrice(bigDecimal);
                    goodsVos.add(itemVo);
                }
            }
        }
        respData.setCode(1);
        respData.setMessage("查询成功");
        respData.setData(goodsVos);
        return respData;
    }

    /**
     * @param contractInfoRequest 查询条件
     * @return 导出提示
     * @Description 导出合同信息
     */
    @Override
    public RespData<String> exportContractData(ContractInfoRequest contractInfoRequest) {
        // Pages of 5000 are read until one comes back shorter than the page size.
        Long pageNo = 1L;
        Long size = 5000L;
        List<ContractVo> contractVos = new ArrayList<>();
        boolean boo = true;
        while (boo){
            // The caller's request object is changed here: its page number and size are
            // overwritten on each round.
            contractInfoRequest.setPageNo(pageNo);
            contractInfoRequest.setPageSize(size);
            RespData<PageUtils<ContractVo>> data = queryCondition(contractInfoRequest);
            PageUtils<ContractVo> pageUtils = data.getData();
            if(pageUtils != null){
                List<ContractVo> list = pageUtils.getList();
                // With 12000 rows the pages hold 5000, 5000 and 2000 and the loop stops after the
                // third; with exactly 10000 a third, empty page ends it.
                if(list.size()<size){
                    boo = false;
                }
                pageNo= pageNo+1;
                contractVos.addAll(list);
            } else {
                boo = false;
            }
        }
        RespData<String> respData = new RespData<>();
        if (CommonTools.isEmpty(contractVos)) {
            respData.setCode(400);
            respData.setMessage("未获取到需要导出的数据！");
            return respData;
        }
        // The timestamp string is used both as the file name and as a folder in the path under
        // file/contract.
        String fileName = DateUtils.curDateMselStr17();
        String filePath = "file/contract/" + DateUtils.curDateMselStr17() + "/" + fileName + ".xls";
        // The writer is created here and handed over; the method returns before the file is
        // written.
        ExcelWriter writer = ExcelUtil.getWriter();
        writer.setSheet("sheet1");
        // The session is read in this call and passed to the async service, so the export gets
        // this user's details.
        UserSessionInfo userSessionInfo = contextHolder.get().getUserSessionInfo();
        asyncService.asyncExportFile(contractVos, writer, filePath, fileName, userSessionInfo);
        respData.setMessage("导出需要等待，请根据右上角任务管理提示进行下载！");
        respData.setCode(1);
        return respData;
    }

}
