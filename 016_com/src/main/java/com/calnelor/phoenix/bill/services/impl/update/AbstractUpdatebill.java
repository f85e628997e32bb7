/*
 * Decides whether a batch of sales bill details may be updated under a system configuration rule,
 * and then lets the subclass apply the update. matchRuleAndUpdate is the entry point. It first
 * tries the rule passed in. Otherwise it loads the configs for the first bill's type and seller
 * group from the local metadata cache, keys them in getConfigHashMap, and uses
 * checkAllBillMatchIsSame to check that every distinct bill resolves to a consistent config value.
 * Subclasses supply how a config value is derived and compared, when a rule counts as fully met,
 * and the update itself.
 */
package com.calnelor.phoenix.bill.services.impl.update;

import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean;
import com.calnelor.phoenix.bill.client.model.BillItem;
import com.calnelor.phoenix.bill.client.model.BillMain;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.seller.config.client.constant.StatusEnum;
import com.calnelor.seller.config.client.model.MsConfigBean;
import com.calnelor.seller.config.client.model.MsConfigItemBean;
import com.calnelor.seller.config.client.parse.bean.SysInfoRuleDTO;
import com.calnelor.seller.enums.BusinessBillType;

import io.vavr.Tuple;
import io.vavr.Tuple2;
import io.vavr.Tuple3;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.util.CollectionUtils;

public abstract class  AbstractUpdatebill implements ApplicationContextAware {
    protected final Logger logger = LoggerFactory.getLogger(getClass());
    /**
     * Spring sets this through setApplicationContext. getConfigs reads the cache manager from it
     * on every call, so it must be set before matchRuleAndUpdate runs.
     */
    ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    /**
     * Turns one config's item list into the single string stored against that config's key in the
     * config map.
     */
    abstract String getFixKeyConfig(List<MsConfigItemBean> msConfigItemBeanList);

    /**
     * Decides whether the given rule's condition is fully met, which is the only gate on calling
     * doBusinessAfter.
     */
    abstract Boolean getIsFullCondition(SysInfoRuleDTO sysInfoRuleDTO);

    /**
     * Applies the update to the details and bill; matchRuleAndUpdate calls it at most once per
     * call.
     */
    abstract void doBusinessAfter(List<OrdSalesbillDetailVO> ordSalesbillDetailVOList, Set<String> tempUpdateInfoSet, BillMain hereMain, BillItem update);

    /**
     * Compares a config value with the values collected so far in result, which persists across
     * all bills of one check. A false first element stops the check, and its message goes back to
     * the caller.
     */
    abstract Tuple2<Boolean, String> checkConfigIsSame(Map<String, String> result, String configValue);

    /**
     * Returns (ok, message, applied) in one of three forms. It returns (true, null, true) when the
     * given rule is fully met, and (false, message, null) when the bills resolve to conflicting
     * config values. Otherwise it returns (true, null, flag), where flag is true only if the first
     * loaded config's rule was fully met and the update ran, and null otherwise.
     */
    public Tuple3<Boolean, String, Boolean> matchRuleAndUpdate(List<OrdSalesbillDetailVO> ordSalesbillDetailVOList,
                                              Set<String> tempUpdateInfoSet, SysConfigExtBean sysInfoRuleDTO, BillMain billMain, BillItem billItem) {
        // A passed-in rule that is fully met short-circuits the method, so no configs are loaded
        // and no cross-bill check is done.
        if (sysInfoRuleDTO != null) {
            Boolean isFullCondition = getIsFullCondition(sysInfoRuleDTO);
            if (isFullCondition) {
                doBusinessAfter(ordSalesbillDetailVOList, tempUpdateInfoSet, billMain, billItem);
                return Tuple.of(Boolean.TRUE, null, Boolean.TRUE);
            }

        }
        // The list must not be empty at this point. The first detail's bill supplies the type and
        // seller group used to load configs for the whole batch.
        OrdSalesbillVO ordSalesbillVO = ordSalesbillDetailVOList.get(0).getOrdSalesbillVO();
        List<MsConfigBean> msConfigBeans = getConfigs(ordSalesbillVO);
        HashMap<String, String> configHashMap = getConfigHashMap(ordSalesbillVO, msConfigBeans);
        logger.info("获取到的配置map:{}",JsonUtils.writeObjectToFastJson(configHashMap));
        Tuple2<Boolean, String> booleanStringTuple2 = checkAllBillMatchIsSame(ordSalesbillDetailVOList, configHashMap);
        if (booleanStringTuple2!=null && (!booleanStringTuple2._1)) {
            return Tuple.of(booleanStringTuple2._1, booleanStringTuple2._2, null);
        }
        Boolean flag=null;
        if (!CollectionUtils.isEmpty(msConfigBeans)) {
            // Only the first loaded config's rule decides whether the update runs, even when
            // several configs were loaded.
            SysInfoRuleDTO sameDto = msConfigBeans.get(0).getSysInfoRuleDTO();

        Boolean isFullCondition = getIsFullCondition(sameDto);
        if (isFullCondition) {
            flag=true;
            doBusinessAfter(ordSalesbillDetailVOList, tempUpdateInfoSet, billMain, billItem);
        }

        }
        return Tuple.of(Boolean.TRUE, null,flag);
    }


    /**
     * Resolves each distinct bill number once, trying keys in order: seller-plus-purchaser tax
     * numbers, then the seller tax number alone, then the seller group id. A bill that matches
     * none uses the default rule and is not compared. The shared result map lets checkConfigIsSame
     * compare each matched bill with those before it, and the first mismatch is returned at once.
     */
    @Nullable
    private Tuple2<Boolean, String> checkAllBillMatchIsSame(List<OrdSalesbillDetailVO> ordSalesbillDetailVOList,HashMap<String, String> configHashMap) {
        Map<String, String> result = Maps.newHashMap();
        HashSet<String> billNoSet = new HashSet<>();
        for (OrdSalesbillDetailVO entry:ordSalesbillDetailVOList){
            OrdSalesbillVO temp = entry.getOrdSalesbillVO();
            // Details of the same bill share one header, so repeats are skipped; for example, five
            // details across bills S1 and S2 give two checks.
            if (billNoSet.contains(temp.getSalesbillNo())) {
                continue;
            }
            billNoSet.add(temp.getSalesbillNo());
            // Built by the same concatenation as getConfigHashMap's most specific key; for
            // example, seller "A1" and purchaser "B2" give "A1B2".
            String key1 = temp.getSellerTaxNo()+temp.getPurchaserTaxNo();
            logger.info("单据头:{}",JsonUtils.writeObjectToFastJson(temp));
            if (configHashMap.get(key1) != null) {
                String configValue = configHashMap.get(key1);
                logger.info("命中精确:{},{}", key1, configValue);
                Tuple2<Boolean, String> booleanStringTuple2 = checkConfigIsSame(result, configValue);
                if (!booleanStringTuple2._1) {
                 return booleanStringTuple2;
                }
            } else if (configHashMap.get(temp.getSellerTaxNo()) != null) {
                String configValue = configHashMap.get(temp.getSellerTaxNo());
                logger.info("命中销方税号:{},{}", temp.getSellerTaxNo(), configValue);
                Tuple2<Boolean, String> booleanStringTuple2 = checkConfigIsSame(result, configValue);
                if (!booleanStringTuple2._1) {
                    return booleanStringTuple2;
                }
            } else if (configHashMap.get(temp.getSellerGroupId())!=null) {
                String configValue = configHashMap.get(temp.getSellerGroupId());
                logger.info("命中销方租户:{},{}", temp.getSellerTaxNo(), configValue);
                Tuple2<Boolean, String> booleanStringTuple2 = checkConfigIsSame(result, configValue);
                if (!booleanStringTuple2._1) {
                    return booleanStringTuple2;
                }
            } else{
                logger.info("命中默认规则:{},{}", temp.getSalesbillNo());
            }
        }
        return Tuple.of(Boolean.TRUE, null);
    }



    /**
     * Keeps only configs whose bill type equals the bill's, and maps each one to the value from
     * getFixKeyConfig. The key is the seller and purchaser tax numbers joined when both are set,
     * the seller tax number alone when the purchaser group id is null or 0, and otherwise the
     * seller group id as a string. When two configs produce the same key, the later one in the
     * list replaces the earlier.
     */
    @NotNull
    private HashMap<String, String> getConfigHashMap(OrdSalesbillVO ordSalesbillVO, List<MsConfigBean> msConfigBeans) {
        HashMap<String, String> configHashMap = Maps.newHashMap();
        for (MsConfigBean msConfigBean : msConfigBeans) {
            if (!Objects.equals(ordSalesbillVO.getSalesbillType(), msConfigBean.getSalesbillType())) {
                continue;
            }
            String configValue = getFixKeyConfig(msConfigBean.getItemList());
            if (!CommonTools.isEmpty(msConfigBean.getSellerTaxNo()) &&
                    !CommonTools.isEmpty(msConfigBean.getPurchaserTaxNo())) {
                configHashMap.put(msConfigBean.getSellerTaxNo() + msConfigBean.getPurchaserTaxNo(),
                        configValue);

            } else if (!CommonTools.isEmpty(msConfigBean.getSellerTaxNo()) && isZeroOrNull(msConfigBean.getPurchaserGroupId())) {
                configHashMap.put(msConfigBean.getSellerTaxNo(),
                        configValue);

            } else {
                // Reached by configs with no seller tax number, and by those with a seller tax
                // number but no purchaser tax number and a nonzero purchaser group id; for
                // example, seller group 100 gives the key "100".
                configHashMap.put(msConfigBean.getSellerGroupId() + "",
                        configValue);
            }

        }
        return configHashMap;
    }

    /**
     * Builds a query for configs in normal status, AR business type and API version 2, matching
     * the bill's type and seller group. It reads them through the LocalConfigMetadataCacheManager
     * bean fetched from the application context.
     */
    List<MsConfigBean> getConfigs(OrdSalesbillVO ordSalesbillVO) {
        ConfigRequestModel configRequestModel = new ConfigRequestModel();
        configRequestModel.setSalesbillType(ordSalesbillVO.getSalesbillType());
        configRequestModel.setSellerGroupId(ordSalesbillVO.getSellerGroupId());
        configRequestModel.setStatus(StatusEnum.NORMAL.getStatus());
        configRequestModel.setBusinessBillType(BusinessBillType.AR.value());
        configRequestModel.setApiVersion(2);
        LocalConfigMetadataCacheManager metadataCacheManager = applicationContext.getBean(LocalConfigMetadataCacheManager.class);

        List<MsConfigBean> msConfigBeans = metadataCacheManager.queryAllSysConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);
        return msConfigBeans;
    }

    /**
     * Lets getConfigHashMap treat a null and a 0 purchaser group id alike when choosing the
     * seller-tax-only key.
     */
    private boolean isZeroOrNull(Long id) {
        if (id == null || id == 0) {
            return true;
        }
        return false;
    }
}
