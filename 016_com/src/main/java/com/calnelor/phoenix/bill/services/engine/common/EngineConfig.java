/*
 * Decides for a tenant, and for a given set of sales bills, whether the A processing model
 * applies. Tenant membership in model A or B is read from LocalConfigMetadataCacheManager on every
 * call. The same cache supplies, per tenant, a map from bill type to pilot tax numbers, where the
 * key "*" stands for any bill type. The bill-level checks first require the tenant to be an A
 * tenant, then reduce the bills to a bill type to tax-number map and check it against that config,
 * throwing IllegalArgumentException when one request mixes pilot and non-pilot entries.
 */
package com.calnelor.phoenix.bill.services.engine.common;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.stream.Collectors;

import kotlin.Pair;

import lombok.Data;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;
import org.springframework.util.CollectionUtils;

@Configuration
@Data
public class EngineConfig {

    /**
     * The SpEL splits the property value on commas and Spring converts each piece to Long; when
     * the property is absent the default gives a one-element list holding -1.
     */
    @Value("#{'${adapter.new.model.tenantId:-1}'.split(',')}")
    private List<Long> newModelTenantIds;

    @Value("#{'${adapter.a.model.match.sellerTaxNo.tenantId:-1}'.split(',')}")
    private List<Long> matchSellerTaxNoGroupIds;

    @Value("#{'${not.engine.tenant.use.plat.logic:-1}'.split(',')}")
    private List<Long> notEngineTenantIdsUsePlatLogic;

    @Value("#{'${not.validate.header.unIssue.amount.tenantids:-1}'.split(',')}")
    private List<Long> notValidateHeaderUnIssueAmoutTenantIds;

    @Autowired
    LocalConfigMetadataCacheManager localConfigMetadataCacheManager;

    /**
     * MODEL_A and MODEL_B are the mode keys passed to getTenantModel; COMMON_CHAR is the wildcard
     * bill-type key in the tenant model detail map.
     */
    public static String MODEL_A = "A";
    public static String MODEL_B = "B";
    public static String COMMON_CHAR = "*";


    //是否是A模式 true 是  false 否
    public Boolean isEngineModelA(Long tenantId) {
        // A null or zero tenant id returns false without querying the cache.
        if (tenantId == null || tenantId == 0) {
            return false;
        }

        // The id list is rebuilt from the cache on each call, and contains matches Long values by
        // equals.
        if (getModelATenantIds().contains(tenantId)) {
            return true;
        }
        return false;
    }

    //是否是B模式
    public Boolean isEngineModelB(Long tenantId) {
        if (tenantId == null || tenantId == 0) {
            return false;
        }

        if (getModelBTenantIds().contains(tenantId)) {
            return true;
        }
        return false;
    }

    //返回true 是  返回false 否
    public Boolean isEngineModelAWithBillIds(List<Long> billIds, Long tenantId) {
        Boolean isBizorderEngine = isEngineModelA(tenantId);
        if (isBizorderEngine) {
            // When the helper's first flag is true the bills are accepted as A at once; otherwise
            // its second value, bill type to tax numbers, goes through the full type and
            // tax-number check, which may throw.
            Pair<Boolean, Map<String, List<String>>> pair = UtilsKt.getSalesbillTypeAndTaxNoByBillIds(billIds, tenantId);
            if (pair.getFirst()) {
                return true;
            }
            Boolean isModelA = isEngineModelAWithBillTypes(pair.getSecond(), tenantId);
            return isModelA;
        }
        return false;
    }

    //返回true 是  返回false 否
    public Boolean isEngineModelAWithBillEntities(List<OrdSalesbillEntity> entities, Long tenantId) {
        Boolean isBizorderEngine = isEngineModelA(tenantId);
        if (isBizorderEngine) {
            // The entities are reduced to a bill type to tax-number list map and checked the same
            // way, so mixed input throws here too.
            Map<String, List<String>> input = UtilsKt.toBillTypeToTaxNoListMap(entities);
            Boolean isModelA = isEngineModelAWithBillTypes(input, tenantId);
            return isModelA;
        }

        return false;
    }

    //A模式，返回查询到的业务单ID
    public List<Long> getEngineModelAWithBatchNos(List<Long> batchNos, Long tenantId) {
        Boolean isBizorderEngine = isEngineModelA(tenantId);
        ArrayList<Long> list = Lists.newArrayList();
        if (isBizorderEngine) {
            // The ids are passed to a lookup by sales bill id, and the result holds the ids of the
            // rows it found; for a non-A tenant the list is empty.
            List<OrdSalesbillEntity> ordSalesbillEntities = BizorderProvider.INSTANCE.getBizOrderDataServiceBean().selectBySalesbillIdList(batchNos, tenantId);
            List<Long> modelAList = ordSalesbillEntities.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());
            list.addAll(modelAList);
        }
        return list;
    }

    //返回true 是  返回false 否
    public Boolean isEngineModelAWithBillTypes(Map<String, List<String>> input, Long tenantId) {
        Boolean isBizorderEngine = isEngineModelA(tenantId);
        if (!isBizorderEngine) {
            return false;
        }

        // A tenant with no model detail is treated as not A.
        Map<String, List<String>> tenantModelDetail = localConfigMetadataCacheManager.getTenantModelDetail(tenantId);
        if (tenantModelDetail == null) {
            return false;
        }
        Set<String> modeABillTypeSet = tenantModelDetail.keySet();
        // Without the wildcard every input bill type must be a configured key; with keys {T1},
        // input {T1, T2} throws naming T2 as non-pilot and T1 as pilot, while input {T2} alone
        // returns false.
        if (!tenantModelDetail.keySet().contains(COMMON_CHAR)) {  //  * 代表通配配置
            Set<String> billTypes = input.keySet();
            //是否都属于 A模式的业务单类型
            Map<Boolean, List<String>> groupBy = billTypes.stream().collect(Collectors.groupingBy(it -> modeABillTypeSet.contains(it)));
            List<String> matchBillType = groupBy.get(true) == null ? Lists.newArrayList() : groupBy.get(true);
            List<String> unMatchBillType = groupBy.get(false) == null ? Lists.newArrayList() : groupBy.get(false);

            if (!CollectionUtils.isEmpty(matchBillType) && !CollectionUtils.isEmpty(unMatchBillType)) {
                StringJoiner outJoiner = new StringJoiner(",", "", "");
                unMatchBillType.forEach(outJoiner::add);
                StringJoiner inJoiner = new StringJoiner(",", "", "");
                matchBillType.forEach(inJoiner::add);
                throw new IllegalArgumentException(outJoiner + "为非试点业务单类型，" + inJoiner + "为A模式试点业务单类型，请勿混合操作");
            }

            if (matchBillType.isEmpty()) {  //没有命中单类型下的 非 A模式
                return false;
            }
        }

        //命中A单类型
        HashMap<String, Boolean> shotBillTypeMap = Maps.newHashMap();
        // Each bill type is checked against its own tax-number list, or against the wildcard list
        // when "*" is configured; a type whose list is empty is skipped and leaves no entry.
        for (Map.Entry<String, List<String>> entry : input.entrySet()) {
            String key = entry.getKey();
            List<String> modeATaxNos = tenantModelDetail.get(key);
            if (tenantModelDetail.keySet().contains(COMMON_CHAR)) { //  * 代表通配配置
                modeATaxNos = tenantModelDetail.get(COMMON_CHAR);
            }

            if (CollectionUtils.isEmpty(modeATaxNos)) {
                continue;
            }

            ArrayList<String> finalTaxNos = Lists.newArrayList(modeATaxNos);
            List<String> taxNoList = entry.getValue();
            // Within one bill type, some tax numbers in the pilot list and some outside it is
            // rejected with both groups named.
            Map<Boolean, List<String>> groupByTaxNo = taxNoList.stream().collect(Collectors.groupingBy(it -> finalTaxNos.contains(it)));
            List<String> matchedTaxNos = groupByTaxNo.get(true) == null ? Lists.newArrayList() : groupByTaxNo.get(true);
            List<String> unMatchedTaxNos = groupByTaxNo.get(false) == null ? Lists.newArrayList() : groupByTaxNo.get(false);
            if (!matchedTaxNos.isEmpty() && !unMatchedTaxNos.isEmpty()) {
                StringJoiner unMatchJoiner = new StringJoiner(",", "", "");
                unMatchedTaxNos.forEach(unMatchJoiner::add);
                StringJoiner matchedJoiner = new StringJoiner(",", "", "");
                matchedTaxNos.forEach(matchedJoiner::add);
                throw new IllegalArgumentException(unMatchJoiner + "为非试点税号，" + matchedJoiner + "为A模式试点税号，请勿混合操作");
            }

            if (!matchedTaxNos.isEmpty()) {
                shotBillTypeMap.put(key, true);
            } else {
                shotBillTypeMap.put(key, false);
            }
        }

        // Counts the distinct recorded flags. Two means some bill types hit A and others the
        // standard model, so it throws, listing every type in HashMap order. One means all agree
        // and that flag is returned; for example, input {T1: [X]} against config {T1: [X, Y]}
        // records T1 as true and returns true.
        long count = shotBillTypeMap.values().stream().distinct().count();
        if (count > 1L) {
            StringJoiner joiner = new StringJoiner(",", "", "");
            for (Map.Entry<String, Boolean> entry : shotBillTypeMap.entrySet()) {
                String key = entry.getKey();
                Boolean value = entry.getValue();
                String desc = value ? "税号命中A模式" : "税号命中标准模式";
                String msg = "业务单类型：" + key + "，" + desc;
                joiner.add(msg);
            }

            throw new IllegalArgumentException(joiner + "，请重新筛选单据操作");
        } else if (count == 1L) {
            return shotBillTypeMap.values().stream().findFirst().get();
        }

        // Reached only when no bill type was recorded, such as empty input under a wildcard config
        // or every configured tax list being empty.
        return true;
    }


    public List<Long> getModelATenantIds() {
        return getModelTenantIds(MODEL_A);
    }


    public List<Long> getModelBTenantIds() {
        return getModelTenantIds(MODEL_B);
    }


    /**
     * The cache result is copied into a new list, so a null from the cache becomes an empty list.
     */
    private List<Long> getModelTenantIds(String mode) {
        List<Long> modelAList = localConfigMetadataCacheManager.getTenantModel(mode);
        ArrayList<Long> totalList = Lists.newArrayList();
        if (modelAList != null) {
            totalList.addAll(modelAList);
        }

        return totalList;
    }
}
