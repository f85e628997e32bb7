/*
 * Holds Spring-injected switches and tenant lists that decide whether a request goes through the
 * adapter, and rewrites search filters for configured purchaser tenants. isAdapterOpen checks a
 * user against the adapter switch and tenant list, and on success stores that user in the injected
 * holder. isArUserRole gets the first usable purchaserGroupId value through
 * getPurchaserGroupIdCondition. When that id is configured, formatTimeTypeExtFieldCondition turns
 * the ext25 date range and the ext12 month value from epoch milliseconds into formatted strings.
 * Callers should expect isArUserRole to change the filter objects they pass in.
 */
package com.calnelor.phoenix.bill.configuration;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.services.adapter.common.TransmittableUserInfoHolder;
import com.calnelor.phoenix.bill.services.engine.common.EngineConfig;
import com.calnelor.phoenix.bill.utils.DateUtil;
import com.calnelor.phoenix.bill.core.utils.DingDingUtils;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.xplatframework.apimodel.UserInfo;

import java.util.Date;
import java.util.List;
import java.util.Optional;

import lombok.Data;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
@Data
public class AdapterToBizorderProperties {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Value("${adapter.open:false}")
    private Boolean adapterOpen;

    @Value("${adapter.ding.flag:false}")
    private Boolean dingFlag;

    /**
     * The SpEL splits the comma-separated property and Spring converts each part to Long, so the
     * default yields the single-element list [-1].
     */
    @Value("#{'${adapter.tenantId:-1}'.split(',')}")
    private List<Long> adapterTenantIds;

    @Value("#{'${millde.bill.adapter.purchaser.tenantIds:-1}'.split(',')}")
    private List<Long> middleBillAdapterPurchaserTenantIds;

    @Autowired
    DingDingUtils dingDingUtils;

    @Autowired
    TransmittableUserInfoHolder transmittableUserInfoHolder;

    @Autowired
    EngineConfig engineConfig;

    public Boolean isAdapterOpen(UserInfo userInfo) {
        // A missing user, or a group id of 0, counts as not routed and always returns false.
        if (userInfo == null || userInfo.getGroupId() == 0) {
            logger.info("isAdapterOpen userInfo is null");
            if (dingFlag) {
                try {
                    // 获取堆栈信息
                    StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
                    // Index 0 is getStackTrace itself and index 1 is this method, so index 2 is
                    // the caller that passed the empty user.
                    StackTraceElement stackTraceElement = stackTrace[2];
                    // The warning joins the caller's class name and method name with no separator,
                    // which is enough to find the call site.
                    dingDingUtils.sendMsgMarkDownWarn("", "userInfo is null", stackTraceElement.getClassName() + stackTraceElement.getMethodName());
                } catch (Exception e) {
                    logger.error("get stack error", e);
                }
            }
            return false;
        }
        if (logger.isDebugEnabled()) {
            logger.debug("get userInfo:{}", JSON.toJSONString(userInfo));
        }
        // Both the global switch and tenant membership must hold; the user is stored in the holder
        // only on this true path.
        if (adapterOpen && adapterTenantIds.contains(userInfo.getGroupId())) {
            transmittableUserInfoHolder.put(userInfo);
            return true;
        } else {
            return false;
        }
    }

    public Long getPurchaserGroupIdCondition(List<List<SearchFilter>> groups) {
        Long purchaserGroupId = null;
        if (CollectionUtils.isNotEmpty(groups)) {
            for (List<SearchFilter> searchFilterList : groups) {
                // If one group holds several purchaserGroupId filters, findAny may return any of
                // them.
                Optional<SearchFilter> purchaserGroupIdOpt = searchFilterList.stream().filter(r -> StringUtils.equals(r.getFieldName(), "purchaserGroupId")).findAny();
                // Only the first value of the filter is read, and it must pass
                // NumberUtils.isCreatable before it is parsed as a Long.
                if (purchaserGroupIdOpt.isPresent() && CollectionUtils.isNotEmpty(purchaserGroupIdOpt.get().getValue()) && NumberUtils.isCreatable(purchaserGroupIdOpt.get().getValue().get(0).toString())) {
                    purchaserGroupId = Long.valueOf(purchaserGroupIdOpt.get().getValue().get(0).toString());
                    // The first group with a usable value wins; null is returned when no group has
                    // one.
                    break;
                }
            }
        }
        return purchaserGroupId;
    }

    public boolean isArUserRole(List<List<SearchFilter>> groups) {
        Long purchaserGroupId = getPurchaserGroupIdCondition(groups);
        // With the default list [-1], only a filter whose purchaserGroupId is -1 matches. A null
        // id from a missing condition is not matched unless the list itself holds null.
        if (middleBillAdapterPurchaserTenantIds.contains(purchaserGroupId)) {
            // Rewrites the caller's filters in place before reporting true.
            formatTimeTypeExtFieldCondition(groups);
            return true;
        }
        return false;
    }

    private void formatTimeTypeExtFieldCondition(List<List<SearchFilter>> groups) {
        if (CollectionUtils.isNotEmpty(groups)) {
            for (List<SearchFilter> searchFilterList : groups) {
                Optional<SearchFilter> ext25Opt = searchFilterList.stream().filter(r -> StringUtils.equals(r.getFieldName(), "ext25") && StringUtils.equals(r.getFieldType(), "d")).findAny();
                // The value is converted only as an exact two-element range, and each element must
                // be an epoch-millisecond string, otherwise Long.valueOf throws.
                if (ext25Opt.isPresent() && CollectionUtils.isNotEmpty(ext25Opt.get().getValue()) && ext25Opt.get().getValue().size() == 2) {
                    List<String> formatExt25Value = Lists.newArrayList(DateUtil.toDateStr16(new Date(Long.valueOf(ext25Opt.get().getValue().get(0).toString()))), DateUtil.toDateStr16(new Date(Long.valueOf(ext25Opt.get().getValue().get(1).toString()))));
                    ext25Opt.get().setValue(formatExt25Value);
                }
                Optional<SearchFilter> ext12Opt = searchFilterList.stream().filter(r -> StringUtils.equals(r.getFieldName(), "ext12") && StringUtils.equals(r.getFieldType(), "m")).findAny();
                // A single epoch-millisecond value is reformatted with toDateStr6; lists of any
                // other size are left untouched.
                if (ext12Opt.isPresent() && CollectionUtils.isNotEmpty(ext12Opt.get().getValue()) && ext12Opt.get().getValue().size() == 1) {
                    List<String> formatExt12Value = Lists.newArrayList(DateUtil.toDateStr6(new Date(Long.valueOf(ext12Opt.get().getValue().get(0).toString()))));
                    ext12Opt.get().setValue(formatExt12Value);
                }
            }
        }
    }

}
