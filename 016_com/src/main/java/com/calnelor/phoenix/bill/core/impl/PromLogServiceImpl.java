/*
 * Records Prometheus metrics for sales bill events: successful and failed uploads, completions
 * counted up or down, abandoned bills, and bills sent out. Each bill-based public method first
 * calls getGroupIdName to resolve a group id and a group name, then passes a fixed-order list of
 * label values to a metric from PrometheusConfig and increments or decrements it. Group resolution
 * looks up the seller company in LocalBssExternalCacheManager, first by tax number and then by
 * seller number within the group. When no user context exists, it puts a temporary UserInfo into
 * the UserInfoHolder and removes it afterwards. Every public method catches any Exception, logs it
 * at info level and does not rethrow it, so a failed metric never fails the caller's business
 * step.
 */
package com.calnelor.phoenix.bill.core.impl;

import com.calnelor.bss.external.client.model.CompanyModel;
import com.calnelor.bss.external.client.model.GroupModel;
import com.calnelor.phoenix.bill.cache.bssexternal.LocalBssExternalCacheManager;
import com.calnelor.phoenix.bill.configuration.PrometheusConfig;
import com.calnelor.phoenix.bill.constant.enums.CommonStatus;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.jsonwebtoken.lang.Collections;
import io.prometheus.client.Counter;
import io.prometheus.client.Gauge;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.wicp.tams.common.apiext.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PromLogServiceImpl {

    /**
     * Supplies the metric objects. The count and order of label values given to labels() must
     * match what each metric was declared with; otherwise the Prometheus client throws, and the
     * caller's catch block logs it.
     */
    @Autowired
    private PrometheusConfig prometheusConfig;

    @Autowired
    private LocalBssExternalCacheManager bssExternalCacheManager;

    private final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Shared user context. getGroupIdName fills it only when it is empty, so a context the caller
     * already set is reused and left untouched.
     */
    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    /**
     * 获取groupId与group_name
     * 优先使用sellerGroupId
     */
    private GroupIdName getGroupIdName(OrdSalesbillEntity entity, String groupId) {
        // Records whether this call installed the UserInfo itself, so the finally block removes
        // only a context it created.
        boolean clearContext = false;
        try {
            GroupModel tenantCodeByCompanyId = null;
            GroupIdName tuple = new GroupIdName();
            String realGroupId = groupId;
            // The seller group id stored on the bill takes precedence over the argument; for
            // example, sellerGroupId 42 with groupId "7" gives realGroupId "42".
            if (null != entity.getSellerGroupId()) {
                realGroupId = String.valueOf(entity.getSellerGroupId());
            }
            // Long.parseLong throws on a non-numeric groupId. That exception reaches the catch
            // below, is wrapped and rethrown, and the public caller then skips the metric.
            if ((userInfoHolder.get() == null) && StringUtil.isNotNull(groupId)) {
                UserInfo userInfo = new UserInfo();
                userInfo.setGroupId(Long.parseLong(groupId));
                userInfoHolder.put(userInfo);
                clearContext = true;
            }

            // Returns empty when the tax number is null or the cache has no company for it.
            Optional<CompanyModel> companyModel = getSellerCompanyModelBySellerTaxNoFromCache(entity.getSellerTaxNo());
            //再取一次、尽力推断一次
            if (!companyModel.isPresent() && StringUtil.isNotNull(groupId) && (null != entity.getSellerNo())) {
                // Fallback lookup by seller number, scoped to the numeric group. It runs only when
                // the tax-number lookup found nothing and both the group id and the seller number
                // are present.
                companyModel = getSellerCompanyModelByCompNoFromCache(entity.getSellerNo(), Long.parseLong(groupId));
            }


            // realGroupId can only be null here when both the bill's seller group id and the
            // argument were null. It then takes the company's group id, or "" when no company was
            // found.
            if (null == realGroupId) {
                realGroupId = companyModel.map(a -> String.valueOf(a.getGroupId())).orElse("");
            }

            // The group name comes from the tenant group model looked up by the company id, not
            // from the company record itself.
            if (companyModel.isPresent()) {
                tenantCodeByCompanyId = bssExternalCacheManager.getTenantCodeByCompanyId(companyModel.get().getCompanyId());
            }

            //再取一次、尽力推断一次
            if (!companyModel.isPresent() && StringUtil.isNotNull(groupId) && (null != entity.getSellerNo())) {
                companyModel = getSellerCompanyModelByCompNoFromCache(entity.getSellerNo(), Long.parseLong(groupId));
            }

            if (null == realGroupId) {
                realGroupId = companyModel.map(a -> String.valueOf(a.getGroupId())).orElse("");
            }

            if (companyModel.isPresent()) {
                tenantCodeByCompanyId = bssExternalCacheManager.getTenantCodeByCompanyId(companyModel.get().getCompanyId());
            }

            // Stays null when no company or tenant group was found; callers turn null into an
            // empty label through nonEmptyString.
            String sellerGroupName = null;
            if (null != tenantCodeByCompanyId) {
                sellerGroupName = tenantCodeByCompanyId.getGroupName();
            }

            tuple.setGroupId(realGroupId);
            tuple.setGroupName(sellerGroupName);

            return tuple;
        } catch (Exception e) {
            // Logs the group id and the serialised user context, then wraps the failure in a
            // RuntimeException. The public callers catch it.
            logger.error("getGroupIdName  failed!, groupId = {}, userInfo = {}", groupId, (null == userInfoHolder.get()) ? "" : JsonUtils.writeObjectToFastJson(userInfoHolder.get()));
            throw new RuntimeException(e);
        } finally {
            // finally also runs after the return, so a context installed here is removed on both
            // success and failure.
            if (clearContext) {
                userInfoHolder.clearContext();
            }
        }
    }

    /**
     * Variant for interface entities. It resolves the group id and installs the user context in
     * the same way, but takes the group name straight from the company, with no tenant lookup.
     */
    private GroupIdName getGroupIdName(OrdSalesbillInterfaceEntity entity, String groupId) {
        boolean clearContext = false;
        try {
            GroupIdName tuple = new GroupIdName();
            String realGroupId = groupId;
            if (null != entity.getSellerGroupId()) {
                realGroupId = String.valueOf(entity.getSellerGroupId());
            }

            if ((userInfoHolder.get() == null) && StringUtil.isNotNull(groupId)) {
                UserInfo userInfo = new UserInfo();
                userInfo.setGroupId(Long.parseLong(groupId));
                userInfoHolder.put(userInfo);
                clearContext = true;
            }
            Optional<CompanyModel> companyModel = getSellerCompanyModelBySellerTaxNoFromCache(entity.getSellerTaxNo());
            //再取一次、尽力推断一次
            if (!companyModel.isPresent() && StringUtil.isNotNull(groupId) && (null != entity.getSellerNo())) {
                companyModel = getSellerCompanyModelByCompNoFromCache(entity.getSellerNo(), Long.parseLong(groupId));
            }


            if (null == realGroupId) {
                realGroupId = companyModel.map(a -> String.valueOf(a.getGroupId())).orElse("");
            }

            // Uses the company name as the group name, and "" when no company was found.
            String sellerGroupName = companyModel.map(b -> b.getCompanyName()).orElse("");

            tuple.setGroupId(realGroupId);
            tuple.setGroupName(sellerGroupName);

            return tuple;
        } catch (Exception e) {
            logger.error("getGroupIdName  failed!, groupId = {}, userInfo = {}", groupId, (null == userInfoHolder.get()) ? "" : JsonUtils.writeObjectToFastJson(userInfoHolder.get()));
            throw new RuntimeException(e);
        } finally {
            if (clearContext) {
                userInfoHolder.clearContext();
            }
        }
    }

    /**
     * 上传totoal 成功
     */
    public void promLogBillUploadTotalSuccess(OrdSalesbillEntity entity, String groupId) {
        // Builds labels in this order: group id, seller name, tax number, business bill type,
        // salesbill type, system origin, cooperate flag, status, error code, error message, and
        // group name last. Success passes the SUCCEED status with an empty code and message.
        try {
            logger.info("Prometheus logging, 上传成功的No:{}", entity.getSalesbillNo());
            GroupIdName tuple = getGroupIdName(entity, groupId);
            prometheusConfig.getBillUploadTotal()
                    .labels(tuple.getGroupId(),
                            this.nonEmptyString(entity.getSellerName()),
                            this.nonEmptyString(entity.getSellerTaxNo()),
                            this.nonEmptyString(entity.getBusinessBillType()),
                            this.nonEmptyString(entity.getSalesbillType()),
                            this.nonEmptyString(entity.getSystemOrig()),
                            this.nonEmptyString(entity.getCooperateFlag()), CommonStatus.SUCCEED.value().toString(), "", "", this.nonEmptyString(tuple.getGroupName()))
                    .inc();
        } catch (Exception e) {
            logger.info("Prometheus logging, promLogBillUploadTotalSuccess 出现异常：{} stackTrace:{}", e.getMessage(), e.getStackTrace());
        }
    }

    /**
     * Failure for an interface entity: the error message label comes from the entity's
     * processRemark. errorCode is passed unchanged, so it must be non-null for the increment to
     * happen.
     */
    public void promLogBillUploadTotalFail(OrdSalesbillInterfaceEntity entity, String errorCode, String groupId) {
        try {
            logger.info("Prometheus logging, 上传失败的No:{}", entity.getSalesbillNo());
            GroupIdName tuple = getGroupIdName(entity, groupId);
            prometheusConfig.getBillUploadTotal()
                    .labels(tuple.getGroupId(),
                            this.nonEmptyString(entity.getSellerName()),
                            this.nonEmptyString(entity.getSellerTaxNo()),
                            this.nonEmptyString(entity.getBusinessBillType()),
                            this.nonEmptyString(entity.getSalesbillType()),
                            this.nonEmptyString(entity.getSystemOrig()),
                            this.nonEmptyString(entity.getCooperateFlag()), this.nonEmptyString(CommonStatus.FAIL.value()), errorCode,
                            this.nonEmptyString(entity.getProcessRemark()), this.nonEmptyString(tuple.getGroupName()))
                    .inc();
        } catch (Exception e) {
            logger.info("Prometheus logging, promLogBillUploadTotalFail 出现异常：{} stackTrace:{}", e.getMessage(), e.getStackTrace());
        }
    }

    /**
     * Failure for a bill entity: errorCode and errorMsg are passed unchanged rather than through
     * nonEmptyString, so both must be non-null. Otherwise labels() throws and the increment is
     * only logged as an exception.
     */
    public void promLogBillUploadTotalFail(OrdSalesbillEntity entity, String errorCode,
                                           String errorMsg,
                                           String groupId) {
        try {
            logger.info("Prometheus logging, 上传失败的No:{}", entity.getSalesbillNo());
            GroupIdName tuple = getGroupIdName(entity, groupId);
            prometheusConfig.getBillUploadTotal()
                    .labels(tuple.getGroupId(),
                            this.nonEmptyString(entity.getSellerName()),
                            this.nonEmptyString(entity.getSellerTaxNo()),
                            this.nonEmptyString(entity.getBusinessBillType()),
                            this.nonEmptyString(entity.getSalesbillType()),
                            this.nonEmptyString(entity.getSystemOrig()),
                            this.nonEmptyString(entity.getCooperateFlag()), this.nonEmptyString(CommonStatus.FAIL.value()), errorCode,
                            errorMsg, this.nonEmptyString(tuple.getGroupName()))
                    .inc();
        } catch (Exception e) {
            logger.info("Prometheus logging, promLogBillUploadTotalFail 出现异常：{} stackTrace:{}", e.getMessage(), e.getStackTrace());
        }
    }

    /**
     * Passes the bill's own seller group id as the group argument; String.valueOf turns a null id
     * into the text "null". Unlike the upload metric, the group name is the second label and
     * handleType is the last.
     */
    public void promLogBillFinishedTotalInc(OrdSalesbillEntity entity, String handleType) {
        try {
            logger.info("Prometheus logging, 单据完成的No:{}", entity.getSalesbillNo());
            GroupIdName tuple = getGroupIdName(entity, String.valueOf(entity.getSellerGroupId()));
            prometheusConfig.getBillFinishedTotal()
                    .labels(tuple.getGroupId(), this.nonEmptyString(tuple.getGroupName()),
                            this.nonEmptyString(entity.getSellerName()),
                            this.nonEmptyString(entity.getSellerTaxNo()),
                            this.nonEmptyString(entity.getBusinessBillType()),
                            this.nonEmptyString(entity.getSalesbillType()),
                            this.nonEmptyString(entity.getSystemOrig()),
                            this.nonEmptyString(entity.getCooperateFlag()), CommonStatus.SUCCEED.value().toString(), "", "", handleType)
                    .inc();
        } catch (Exception e) {
            logger.info("Prometheus logging, promLogBillFinishedTotalInc 出现异常：{} stackTrace:{}", e.getMessage(), e.getStackTrace());
        }
    }

    /**
     * dec() is called on the same metric as the increment above, so that metric is a gauge. The
     * labels must equal those of the earlier increment exactly, or a different series is lowered.
     */
    public void promLogBillFinishedTotalDec(OrdSalesbillEntity entity, String handleType) {
        try {
            logger.info("Prometheus logging, 单据取消完成的No:{}", entity.getSalesbillNo());
            GroupIdName tuple = getGroupIdName(entity, String.valueOf(entity.getSellerGroupId()));

            prometheusConfig.getBillFinishedTotal()
                    .labels(tuple.getGroupId(), this.nonEmptyString(tuple.getGroupName()),
                            this.nonEmptyString(entity.getSellerName()),
                            this.nonEmptyString(entity.getSellerTaxNo()),
                            this.nonEmptyString(entity.getBusinessBillType()),
                            this.nonEmptyString(entity.getSalesbillType()),
                            this.nonEmptyString(entity.getSystemOrig()),
                            this.nonEmptyString(entity.getCooperateFlag()), CommonStatus.SUCCEED.value().toString(), "", "", handleType)
                    .dec();
        } catch (Exception e) {
            logger.info("Prometheus logging, promLogBillFinishedTotalDec 出现异常：{} stackTrace:{}", e.getMessage(), e.getStackTrace());
        }
    }

    /**
     * Abandon metric with eleven labels: the same prefix as the finished metric, but without
     * handleType.
     */
    public void promLogBillAbandonTotal(OrdSalesbillEntity entity) {
        try {
            logger.info("Prometheus logging, 单据作废的No:{}", entity.getSalesbillNo());
            GroupIdName tuple = getGroupIdName(entity, String.valueOf(entity.getSellerGroupId()));
            prometheusConfig.getBillAbandonedTotal()
                    .labels(tuple.getGroupId(), this.nonEmptyString(tuple.getGroupName()),
                            this.nonEmptyString(entity.getSellerName()),
                            this.nonEmptyString(entity.getSellerTaxNo()),
                            this.nonEmptyString(entity.getBusinessBillType()),
                            this.nonEmptyString(entity.getSalesbillType()),
                            this.nonEmptyString(entity.getSystemOrig()),
                            this.nonEmptyString(entity.getCooperateFlag()),
                            CommonStatus.SUCCEED.value().toString(), "", "")
                    .inc();
        } catch (Exception e) {
            logger.info("Prometheus logging, promLogBillAbandonTotal 出现异常：{} stackTrace:{}", e.getMessage(), e.getStackTrace());
        }
    }

    /**
     * Returns "" only for null. Other values go through String.valueOf, and an empty string is
     * returned unchanged.
     */
    private String nonEmptyString(Object obj) {
        if (null == obj) return "";
        String s = String.valueOf(obj);
        return s;
    }

    private String getSellerGroupIdFromCache(String sellerTaxNo) {
        if (null == sellerTaxNo) return "";
        Optional<CompanyModel> sellerCompanyMode = Optional.ofNullable(bssExternalCacheManager.getCompanyMainInfoByTaxNo(sellerTaxNo));
        return sellerCompanyMode.map(a -> String.valueOf(a.getGroupId())).orElse("");
    }

    /**
     * Wraps the cache result so a missing company becomes Optional.empty instead of null.
     */
    private Optional<CompanyModel> getSellerCompanyModelBySellerTaxNoFromCache(String sellerTaxNo) {
        if (null == sellerTaxNo) return Optional.empty();
        Optional<CompanyModel> sellerCompanyMode = Optional.ofNullable(bssExternalCacheManager.getCompanyMainInfoByTaxNo(sellerTaxNo));
        return sellerCompanyMode;
    }

    /**
     * Both the company number and the group id are required; if either is null, no lookup is made.
     */
    private Optional<CompanyModel> getSellerCompanyModelByCompNoFromCache(String compNo, Long groupId) {
        if (null == compNo || null == groupId) return Optional.empty();
        Optional<CompanyModel> sellerCompanyMode = Optional.ofNullable(bssExternalCacheManager.getCompanyMainInfoByNo(compNo, groupId));
        return sellerCompanyMode;
    }

    /**
     * 下发单据数
     */
    public void promLogBillSentTotal(String remark, Integer code, Map<String, String> eventProperties) {
        try {
            // remark is JSON whose "main" key holds a list of bill maps, and each entry increments
            // the metric once. For example, {"main":[{"salesbillNo":"A1"},{"salesbillNo":"A2"}]}
            // counts two.
            Map<String, List<Map>> mainAndItemMaps = JsonUtils.writeFastJsonToObject(remark, HashMap.class);
            // The jsonwebtoken Collections.isEmpty check also treats a null map as empty, so
            // unparsable or empty remarks record nothing.
            if (!Collections.isEmpty(mainAndItemMaps) && null != mainAndItemMaps.get("main")) {
                List<Map> main = mainAndItemMaps.get("main");
                for (Map map : main) {
                    String salesbillNo = String.valueOf(map.get("salesbillNo"));
                    // String.valueOf on a missing key gives the text "null", not "", and that text
                    // becomes the last label value.
                    String processRemark = String.valueOf(map.get("processRemark"));
                    logger.info("Prometheus logging, 下发No:{}", salesbillNo);
                    // Labels come from eventProperties, not from a bill entity, and no group
                    // lookup is done. Several positions are fixed empty strings, and the numeric
                    // code is the eighth value.
                    prometheusConfig.getBillSentTotal()
                            .labels(this.nonEmptyString(eventProperties.get("groupId")),
                                    this.nonEmptyString(eventProperties.get("userName")), "",
                                    this.nonEmptyString(eventProperties.get("businessBillType")), "",
                                    this.nonEmptyString(eventProperties.get("systemOrig")),
                                    "",
                                    String.valueOf(code), "", processRemark)
                            .inc();
                }
            }
        } catch (Exception e) {
            logger.info("Prometheus logging, promLogBillSentTotal 出现异常：{} stackTrace:{}", e.getMessage(), e.getStackTrace());
        }
    }

}
