/*
 * Validates seller-configuration requests from an open API, forwards them to downstream config
 * clients and wraps the outcome in an Either: left holds an error code and message, right holds
 * the downstream response. Add and update are checked, converted by ConfigConverter and sent
 * through ConfigOpenClient. Delete builds a request carrying the current user's ids and goes
 * through ConfigClient. Query checks conditions against a whitelist of fields and operators,
 * rewrites effect-type conditions into tax-number checks, renames fields and defaults paging.
 * addEnumValue reports bad input as a ResponseV2 rather than an Either.
 */
package com.calnelor.phoenix.seller.openapi.service.v2.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.openapi.domain.entity.common.BatchQueryDTO;
import com.calnelor.openapi.domain.entity.common.ConditionOP;
import com.calnelor.openapi.domain.entity.common.DataListResult;
import com.calnelor.openapi.domain.entity.common.Page;
import com.calnelor.openapi.domain.entity.common.WhereCondition;
import com.calnelor.phoenix.seller.openapi.client.ConfigClient;
import com.calnelor.phoenix.seller.openapi.client.ConfigOpenClient;
import com.calnelor.phoenix.seller.openapi.client.ObjectMetadataClient;
import com.calnelor.phoenix.seller.openapi.converter.v2.ConfigConverter;
import com.calnelor.phoenix.seller.openapi.enums.ConfigEffectType;
import com.calnelor.phoenix.seller.openapi.enums.ErrorCodeEnum;
import com.calnelor.phoenix.seller.openapi.enums.ValueEnum;
import com.calnelor.phoenix.seller.openapi.models.SellerConfigAddRequest;
import com.calnelor.phoenix.seller.openapi.models.SellerConfigDeleteRequest;
import com.calnelor.phoenix.seller.openapi.models.SellerConfigQueryDto;
import com.calnelor.phoenix.seller.openapi.models.SellerConfigUpdateRequest;
import com.calnelor.seller.enums.BusinessBillType;
import com.calnelor.phoenix.seller.openapi.service.v2.ConfigV2Service;
import com.calnelor.seller.config.client.model.ConfigOpenAddRequest;
import com.calnelor.seller.config.client.model.ConfigOpenFullDto;
import com.calnelor.seller.config.client.model.ConfigOpenUpdateRequest;
import com.calnelor.seller.config.client.model.MsCommonUserInfo;
import com.calnelor.seller.config.client.model.MsConfigDeleteRequstWithUserInfo;
import com.calnelor.seller.config.client.model.MsResponse;
import com.calnelor.seller.config.client.model.ObjectFieldAddEnumValueResult;
import com.calnelor.seller.config.client.model.ObjectFieldEnumValueDTO;
import com.calnelor.seller.config.client.model.PageList;
import com.calnelor.seller.config.client.model.ResponseV2;
import com.calnelor.xplatsecurity.domain.ContextHolder;
import com.calnelor.xplatsecurity.domain.UserContext;

import io.vavr.Lazy;
import io.vavr.Tuple;
import io.vavr.Tuple2;
import io.vavr.control.Either;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
@Slf4j
public class ConfigV2ServiceImpl implements ConfigV2Service {

    /**
     * Maps the field names callers use in query conditions to the downstream names; fields with no
     * entry keep their own name through getOrDefault. Lazy.of(...).get() is evaluated right away,
     * so the map is built when the class loads.
     */
    public static final Map<String, String> CONFIG_QUERY_FIELD_NAME_CONVERT_MAP = Lazy.of(() -> {
        Map<String, String> map = Maps.newHashMap();
        map.put("accountType", "businessBillType");
        map.put("buyerTaxNo", "purchaserTaxNo");
        map.put("buyerName", "purchaserName");
        return map;
    }).get();

    /**
     * Whitelist of queryable fields and the operators each allows; a field with no entry makes the
     * query fail as invalid. configType and accountType accept only eq, the rest accept eq or in,
     * so for example sellerName with neq is rejected.
     */
    public static final Map<String, List<ConditionOP>> CONFIG_QUERY_FIELD_CONDITION_OP_MAP = Lazy.of(() -> {
        Map<String, List<ConditionOP>> map = Maps.newHashMap();
        map.put("configType", Lists.newArrayList(ConditionOP.eq));
        map.put("accountType", Lists.newArrayList(ConditionOP.eq));
        map.put("sellerEffectType", Lists.newArrayList(ConditionOP.eq, ConditionOP.in));
        map.put("sellerName", Lists.newArrayList(ConditionOP.eq, ConditionOP.in));
        map.put("sellerTaxNo", Lists.newArrayList(ConditionOP.eq, ConditionOP.in));
        map.put("buyerEffectType", Lists.newArrayList(ConditionOP.eq, ConditionOP.in));
        map.put("buyerName", Lists.newArrayList(ConditionOP.eq, ConditionOP.in));
        map.put("buyerTaxNo", Lists.newArrayList(ConditionOP.eq, ConditionOP.in));
        return map;
    }).get();

    private final ObjectMetadataClient objectMetadataClient;

    private final ConfigClient configClient;

    private final ConfigOpenClient configOpenClient;

    /**
     * Read only by sellerConfigDelete to find the caller's group and user ids.
     */
    private final ContextHolder<UserContext> contextHolder;

    /**
     * Used to build the outgoing add and update requests, to convert query results, and to copy
     * query conditions before renaming them.
     */
    private final ConfigConverter configConverter;

    @Override
    public ResponseV2<ObjectFieldAddEnumValueResult> addEnumValue(List<ObjectFieldEnumValueDTO> objectFieldEnumValueDTOS) {
        // A non-null result means validation failed; it is returned as is and the metadata client
        // is not called.
        ResponseV2<ObjectFieldAddEnumValueResult> verifyResult = verifyParam(objectFieldEnumValueDTOS);
        if (verifyResult != null) {
            return verifyResult;
        }
        return objectMetadataClient.addEnumValue(objectFieldEnumValueDTOS);
    }

    /**
     * Returns null when every element passes, otherwise the error for the first failing check.
     * Checks stop at the first bad element and run in the order null, objectType,
     * objectConfigName, fieldName, fieldDisplayName, values. StringUtils.isEmpty rejects null and
     * "" but lets a whitespace-only name such as " " through.
     */
    private ResponseV2<ObjectFieldAddEnumValueResult> verifyParam(List<ObjectFieldEnumValueDTO> objectFieldEnumValueDTOS) {
        if (CollectionUtils.isEmpty(objectFieldEnumValueDTOS)) {
            return assemblyMessage("参数不能为空");
        }
        for (ObjectFieldEnumValueDTO objectFieldEnumValueDTO : objectFieldEnumValueDTOS) {
            if (objectFieldEnumValueDTO == null) {
                return assemblyMessage("objectFieldEnumValueDTO 不能为空");
            }
            if (StringUtils.isEmpty(objectFieldEnumValueDTO.getObjectType())) {
                return assemblyMessage("objectType不能为空");
            }
            if (StringUtils.isEmpty(objectFieldEnumValueDTO.getObjectConfigName())) {
                return assemblyMessage("objectConfigName不能为空");
            }
            if (StringUtils.isEmpty(objectFieldEnumValueDTO.getFieldName())) {
                return assemblyMessage("fieldName不能为空");
            }
            if (StringUtils.isEmpty(objectFieldEnumValueDTO.getFieldDisplayName())) {
                return assemblyMessage("fieldDisplayName不能为空");
            }
            if (CollectionUtils.isEmpty(objectFieldEnumValueDTO.getValues())) {
                return assemblyMessage("values不能为空");
            }
        }
        return null;
    }

    /**
     * Only code and message are set; the result stays unset. The message is the SYSTEM0006
     * description, then " : ", then the detail text.
     */
    private ResponseV2<ObjectFieldAddEnumValueResult> assemblyMessage(String message) {
        ResponseV2<ObjectFieldAddEnumValueResult> responseV2 = new ResponseV2<>();
        responseV2.setCode(ErrorCodeEnum.SYSTEM0006.getValue());
        responseV2.setMessage(ErrorCodeEnum.SYSTEM0006.getDescription() + " : " + message);
        return responseV2;
    }

    @Override
    public Either<Tuple2<ErrorCodeEnum, String>, ResponseV2<String>> sellerConfigAdd(final SellerConfigAddRequest request) {
        // 参数校验
        Optional<Tuple2<ErrorCodeEnum, String>> checkResult = checkAddConfigParam(request);
        if (checkResult.isPresent()) {
            return Either.left(checkResult.get());
        }

        // 数据转换
        ConfigOpenAddRequest msRequest = configConverter.convert(request);

        // 数据请求
        try {
            // Any failed check ends the method before this call, so only valid requests reach the
            // downstream service.
            ResponseV2<String> responseV2 = configOpenClient.addConfig(msRequest);
            // Code "1", or any code that is a valid ErrorCodeEnum value, goes back to the caller
            // unchanged as right, so known downstream business errors are passed through. Any
            // other code is wrapped as SALECF0001 with the downstream message, and exceptions as
            // SYSTEM9999.
            if ("1".equals(responseV2.getCode()) || ValueEnum.isValid(ErrorCodeEnum.class, responseV2.getCode())) {
                return Either.right(responseV2);
            } else {
                return Either.left(Tuple.of(ErrorCodeEnum.SALECF0001, responseV2.getMessage()));
            }
        } catch (Exception e) {
            log.error("sellerConfigAdd.error:{}", e.getMessage(), e);
            return Either.left(Tuple.of(ErrorCodeEnum.SYSTEM9999, e.getMessage()));
        }
    }

    /**
     * 新增配置参数校验
     */
    private Optional<Tuple2<ErrorCodeEnum, String>> checkAddConfigParam(final SellerConfigAddRequest request) {
        // Checks run in order and the first failure is returned with SYSTEM0006_NEW. isBlank
        // rejects null, "" and whitespace-only text. Both effect types must be valid
        // ConfigEffectType values before the COMPANY checks below use them.
        if (StringUtils.isBlank(request.getConfigName())) {
            return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "configName为必填项"));
        }
        if (!BusinessBillType.validate(request.getAccountType())) {
            return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "accountType不合法"));
        }
        if (StringUtils.isBlank(request.getCustomerBizOrderCategory())) {
            return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "customerBizOrderCategory为必填项"));
        }
        if (!ValueEnum.isValid(ConfigEffectType.class, request.getSellerEffectType())) {
            return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "sellerEffectType不合法"));
        }
        if (!ValueEnum.isValid(ConfigEffectType.class, request.getBuyerEffectType())) {
            return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "buyerEffectType不合法"));
        }
        // Seller name and tax number are required only when the seller effect type is COMPANY;
        // isAnyBlank fails if either one is blank. For other effect types they are not checked.
        if (ConfigEffectType.COMPANY.getValue().equals(request.getSellerEffectType())) {
            if (StringUtils.isAnyBlank(request.getSellerName(), request.getSellerTaxNo())) {
                return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "sellerEffectType为1时，sellerName和sellerTaxNo为必填项"));
            }
        }
        if (ConfigEffectType.COMPANY.getValue().equals(request.getBuyerEffectType())) {
            if (StringUtils.isAnyBlank(request.getBuyerName(), request.getBuyerTaxNo())) {
                return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "buyerEffectType为1时，buyerName和buyerTaxNo为必填项"));
            }
        }
        return Optional.empty();
    }

    @Override
    public Either<Tuple2<ErrorCodeEnum, String>, ResponseV2<String>> sellerConfigUpdate(final SellerConfigUpdateRequest request) {
        // 参数校验
        Optional<Tuple2<ErrorCodeEnum, String>> checkResult = checkUpdateConfigParam(request);
        if (checkResult.isPresent()) {
            return Either.left(checkResult.get());
        }

        // 数据转换
        ConfigOpenUpdateRequest msRequest = configConverter.convert(request);

        // 数据请求
        try {
            // The update path mirrors add; only the wrapping code for unknown downstream codes
            // differs (SALECF0101).
            ResponseV2<String> responseV2 = configOpenClient.updateConfig(msRequest);
            if ("1".equals(responseV2.getCode()) || ValueEnum.isValid(ErrorCodeEnum.class, responseV2.getCode())) {
                return Either.right(responseV2);
            } else {
                return Either.left(Tuple.of(ErrorCodeEnum.SALECF0101, responseV2.getMessage()));
            }
        } catch (Exception e) {
            log.error("sellerConfigUpdate.error:{}", e.getMessage(), e);
            return Either.left(Tuple.of(ErrorCodeEnum.SYSTEM9999, e.getMessage()));
        }
    }

    /**
     * 修改配置参数校验
     */
    private Optional<Tuple2<ErrorCodeEnum, String>> checkUpdateConfigParam(final SellerConfigUpdateRequest request) {
        // The null test must come first: with a null configId the == 0L comparison would unbox
        // null and throw. Only null and 0 are rejected here.
        if (Objects.isNull(request.getConfigId()) || request.getConfigId() == 0L) {
            return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "configId不合法"));
        }
        return Optional.empty();
    }

    @Override
    public Either<Tuple2<ErrorCodeEnum, String>, Object> sellerConfigDelete(final SellerConfigDeleteRequest request) {
        // 参数校验
        if (CollectionUtils.isEmpty(request.getConfigIdList())) {
            return Either.left(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "configIdList不能为空"));
        }

        // 用户信息
        UserContext context = contextHolder.get() != null ? contextHolder.get() : new UserContext();
        long groupId = context.getUserSessionInfo() != null ? context.getUserSessionInfo().getGroupId() : 0L;
        long userId = context.getUserSessionInfo() != null ? context.getUserSessionInfo().getSysUserId() : 0L;
        MsCommonUserInfo userInfo = new MsCommonUserInfo();
        userInfo.setGroupId(groupId);
        userInfo.setUserId(userId);

        // 数据构造
        MsConfigDeleteRequstWithUserInfo msRequest = new MsConfigDeleteRequstWithUserInfo();
        msRequest.setConfigIdList(request.getConfigIdList());
        msRequest.setUserInfo(userInfo);

        // 数据请求
        try {
            // Delete goes through ConfigClient, not ConfigOpenClient, and its response code is
            // compared as an Integer.
            MsResponse msResponse = configClient.deleteConfig(msRequest);
            // Only code 1 counts as success, and the right side then carries null.
            if (Integer.valueOf("1").equals(msResponse.getCode())) {
                return Either.right(null);
            } else {
                return Either.left(Tuple.of(ErrorCodeEnum.SALECF0201, msResponse.getMessage()));
            }
        } catch (Exception e) {
            log.error("sellerConfigDelete.error:{}", e.getMessage(), e);
            // Unlike the other methods, an exception here is reported as SALECF0201, the same code
            // as a downstream failure, not SYSTEM9999.
            return Either.left(Tuple.of(ErrorCodeEnum.SALECF0201, e.getMessage()));
        }
    }

    @Override
    public Either<Tuple2<ErrorCodeEnum, String>, ResponseV2<DataListResult<SellerConfigQueryDto>>> sellerConfigQuery(final BatchQueryDTO request) {
        // 参数校验&请求参数构造
        Either<Tuple2<ErrorCodeEnum, String>, BatchQueryDTO> checkAndRebuildResult = checkAndRebuildQueryParam(request);
        // A rejected query returns before any downstream call; on success the rebuilt request is
        // used from here on, not the caller's.
        if (checkAndRebuildResult.isLeft()) {
            return Either.left(checkAndRebuildResult.getLeft());
        }
        BatchQueryDTO rebuildRequest = checkAndRebuildResult.get();

        // 数据请求
        try {
            ResponseV2<PageList<ConfigOpenFullDto>> responseV2 = configOpenClient.queryConfig(rebuildRequest);
            // On code "1", each ConfigOpenFullDto is converted into a SellerConfigQueryDto and the
            // page is reported from the rebuilt request, so a caller who sent no page sees 1 and
            // 20. Known ErrorCodeEnum codes come back as right with no data, and other codes as
            // SALECF0301.
            if ("1".equals(responseV2.getCode())) {
                // 结果处理
                PageList<ConfigOpenFullDto> result = responseV2.getResult();
                DataListResult<SellerConfigQueryDto> reply = new DataListResult<>();
                reply.setData(result.getList().stream().map(configConverter::convert).collect(Collectors.toList()));
                reply.setTotal(result.getTotal().intValue());
                reply.setPageNo(rebuildRequest.getPage().getPageNo());
                reply.setPageSize(rebuildRequest.getPage().getPageSize());

                return Either.right(new ResponseV2<>("1", "成功", reply, null));
            } else if (ValueEnum.isValid(ErrorCodeEnum.class, responseV2.getCode())) {
                return Either.right(new ResponseV2<>(responseV2.getCode(), responseV2.getMessage(), null, null));
            } else {
                return Either.left(Tuple.of(ErrorCodeEnum.SALECF0301, responseV2.getMessage()));
            }
        } catch (Exception e) {
            log.error("sellerConfigQuery.error:{}", e.getMessage(), e);
            return Either.left(Tuple.of(ErrorCodeEnum.SYSTEM9999, e.getMessage()));
        }
    }

    /**
     * 参数校验&查询请求构造
     */
    private Either<Tuple2<ErrorCodeEnum, String>, BatchQueryDTO> checkAndRebuildQueryParam(final BatchQueryDTO request) {
        // Runs in two passes: every condition is validated first, then a new request is built from
        // them. The caller's request and its conditions are never modified.
        List<WhereCondition> conditions = request.getConditions();
        if (CollectionUtils.isEmpty(conditions)) {
            return Either.left(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "conditions不能为空"));
        }
        // The eq and in value checks run before the whitelist lookup. So an unknown field with eq
        // and a null value reports a missing value, not an invalid condition.
        for (WhereCondition condition : conditions) {
            if (ConditionOP.eq == condition.getConditionOP() && Objects.isNull(condition.getValue())) {
                return Either.left(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, String.format("%s字段值不能为空", condition.getField())));
            }
            if (ConditionOP.in == condition.getConditionOP() && CollectionUtils.isEmpty(condition.getValues())) {
                return Either.left(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, String.format("%s字段值不能为空", condition.getField())));
            }

            List<ConditionOP> allowOPList = CONFIG_QUERY_FIELD_CONDITION_OP_MAP.get(condition.getField());
            if (CollectionUtils.isEmpty(allowOPList)) {
                return Either.left(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "查询条件不合法"));
            }
            if (!allowOPList.contains(condition.getConditionOP())) {
                return Either.left(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, String.format("%s字段不支持此操作符", condition.getField())));
            }
        }
        // configType must appear at least once; repeating it is not rejected.
        if (!conditions.stream().anyMatch(r -> "configType".equals(r.getField()))) {
            return Either.left(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "configType为必填项"));
        }

        // 请求参数构造
        List<WhereCondition> convertedConditionList = Lists.newArrayList();
        // Effect-type conditions are replaced by tax-number conditions; every other condition is
        // copied and renamed.
        for (WhereCondition condition : request.getConditions()) {
            // 特殊处理sellerEffectType、buyerEffectType
            if ("sellerEffectType".equals(condition.getField())) {
                // With in, listing only GROUP adds sellerTaxNo eq "", and listing only COMPANY
                // adds sellerTaxNo neq "". Listing both, or neither, adds nothing, so for example
                // values [GROUP, COMPANY] leave sellers unfiltered. Values are compared as
                // String.valueOf of the enum values.
                if (ConditionOP.in == condition.getConditionOP()) {
                    if (condition.getValues().contains(String.valueOf(ConfigEffectType.GROUP.getValue())) && !condition.getValues().contains(String.valueOf(ConfigEffectType.COMPANY.getValue()))) {
                        convertedConditionList.add(new WhereCondition("sellerTaxNo", ConditionOP.eq, "", null));
                    } else if (condition.getValues().contains(String.valueOf(ConfigEffectType.COMPANY.getValue())) && !condition.getValues().contains(String.valueOf(ConfigEffectType.GROUP.getValue()))) {
                        convertedConditionList.add(new WhereCondition("sellerTaxNo", ConditionOP.neq, "", null));
                    }
                } else if (ConditionOP.eq == condition.getConditionOP()) {
                    // With eq, GROUP adds an empty-tax-number condition and COMPANY adds a
                    // non-empty one; any other value drops the condition.
                    if (String.valueOf(ConfigEffectType.GROUP.getValue()).equals(condition.getValue())) {
                        convertedConditionList.add(new WhereCondition("sellerTaxNo", ConditionOP.eq, "", null));
                    } else if (String.valueOf(ConfigEffectType.COMPANY.getValue()).equals(condition.getValue())) {
                        convertedConditionList.add(new WhereCondition("sellerTaxNo", ConditionOP.neq, "", null));
                    }
                }
            } else if ("buyerEffectType".equals(condition.getField())) {
                // The buyer side works the same way but targets purchaserTaxNo, matching the
                // buyerTaxNo to purchaserTaxNo rename in the name map.
                if (ConditionOP.in == condition.getConditionOP()) {
                    if (condition.getValues().contains(String.valueOf(ConfigEffectType.GROUP.getValue())) && !condition.getValues().contains(String.valueOf(ConfigEffectType.COMPANY.getValue()))) {
                        convertedConditionList.add(new WhereCondition("purchaserTaxNo", ConditionOP.eq, "", null));
                    } else if (condition.getValues().contains(String.valueOf(ConfigEffectType.COMPANY.getValue())) && !condition.getValues().contains(String.valueOf(ConfigEffectType.GROUP.getValue()))) {
                        convertedConditionList.add(new WhereCondition("purchaserTaxNo", ConditionOP.neq, "", null));
                    }
                } else if (ConditionOP.eq == condition.getConditionOP()) {
                    if (String.valueOf(ConfigEffectType.GROUP.getValue()).equals(condition.getValue())) {
                        convertedConditionList.add(new WhereCondition("purchaserTaxNo", ConditionOP.eq, "", null));
                    } else if (String.valueOf(ConfigEffectType.COMPANY.getValue()).equals(condition.getValue())) {
                        convertedConditionList.add(new WhereCondition("purchaserTaxNo", ConditionOP.neq, "", null));
                    }
                }
            } else {
                // Renaming happens on a copy so the caller's condition keeps its field name. For
                // example, accountType becomes businessBillType and buyerName becomes
                // purchaserName, while sellerName and configType stay as they are.
                WhereCondition copy = configConverter.copy(condition);
                copy.setField(CONFIG_QUERY_FIELD_NAME_CONVERT_MAP.getOrDefault(copy.getField(), copy.getField()));
                convertedConditionList.add(copy);
            }
        }
        BatchQueryDTO result = new BatchQueryDTO();
        result.setConditions(convertedConditionList);
        // A missing page defaults to page 1 with size 20; sorts are passed through unchanged,
        // including null.
        result.setPage(Optional.ofNullable(request.getPage()).orElse(new Page(1, 20)));
        result.setSorts(request.getSorts());

        return Either.right(result);
    }
}
