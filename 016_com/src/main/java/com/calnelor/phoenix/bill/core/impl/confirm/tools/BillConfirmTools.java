/*
 * Validates and forwards bulk confirm and reject requests for sales bills.
 * preRejectAndConfirmByCondition checks the declared total and the user, narrows the search to the
 * user's organisations, and fetches pages of bills. It runs each page through preConfirmBill or
 * preRejectBill and merges the passed bills. Both pre-checks keep only bills whose flag for the
 * caller's side is in an allowed state and that are not in audit or SAP lock, and they return
 * counts and the passed list in one map. confirmBill and rejectBill hand the checked list to
 * cooperationUtils.handlAutoFlag.
 */
package com.calnelor.phoenix.bill.core.impl.confirm.tools;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.cache.ucenter.LocalUcenterExternalCacheManager;
import com.calnelor.phoenix.bill.client.model.BillRequest;
import com.calnelor.phoenix.bill.client.model.BillResponse;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.constant.enums.BillAuditStatusEnum;
import com.calnelor.phoenix.bill.constant.enums.BillOperationType;
import com.calnelor.phoenix.bill.constant.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.core.service.BillQueryService;
import com.calnelor.phoenix.bill.core.tools.BillSearchTools;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.utils.CooperationUtils;
import com.calnelor.ucenter.external.client.model.OrgModel;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 确认和驳回的处理类
 */
@Component
public class BillConfirmTools {

    private Logger logger = LoggerFactory.getLogger(getClass());

    //搜索条件下确认或驳回的最大条数
    private final Integer maxConfirmCounts = 2000;

    //单次迭代操作的最大条数
    private final Integer maxPageSize = 2000;

    /**
     * Performs the actual confirm or reject once the pre-checks are done.
     */
    @Autowired
    private CooperationUtils cooperationUtils;

    @Autowired
    private BillQueryService billQueryService;

    /**
     * Supplies the organisations of the logged-in user, which scope the search.
     */
    @Autowired
    private LocalUcenterExternalCacheManager ucenterExternalCacheManager;

    /**
     * 按搜索条件处理确认和驳回的通用方法
     *
     * @param billRequest
     * @param role
     * @param type
     * @return
     */
    public Response preRejectAndConfirmByCondition(BillRequest billRequest, String role, BillOperationType type) {
        logger.info("===============================进入preRejectAndConfirmByCondition方法=============================");
        //处理conditions条件
        Integer total = billRequest.getTotal(); //确认的条数

        // total is the caller's declared count. It is capped by maxConfirmCounts, sets how many
        // pages are fetched, and is the base for the fail count.
        if (total == null) {
            return Response.from(Response.Fail, "未传操作条数total");
        }
        if (total > maxConfirmCounts) {
            return Response.from(Response.Fail, "一次操作不能超过" + maxConfirmCounts + "条数据");
        }
        // A null model means the request carried no conditions.
        BillSearchModel searchModel = BillSearchTools.getSearchCondition(billRequest, role);
        if (searchModel == null) {
            return Response.from(Response.Fail, "查询条件非法，未传conditions");
        }
        UserSessionInfo userInfo = billRequest.getUserInfo();
        if (userInfo == null) {
            return Response.from(Response.Fail, "当前用户未登陆");
        }

        //获取当前登陆人所在的组织（可能有多个）
        List<OrgModel> orgModelList = ucenterExternalCacheManager.getOrgList(userInfo.getGroupId(), userInfo.getSysUserId());
        // Company ids come only from organisations whose type is not 0, while org structure ids
        // come from every organisation. A type-0 organisation therefore widens the structure
        // filter but adds no company.
        searchModel.setCompanyIdList(orgModelList.stream().filter(e -> !Objects.equals(Integer.valueOf(0), e.getOrgType())).map(OrgModel::getCompanyId).collect(Collectors.toList()));
        searchModel.setSysOrgIdList(orgModelList.stream().map(orgModel -> String.valueOf(orgModel.getOrgStructId())).collect(Collectors.toList()));

        //需要分页处理，数据量较大的时候。
        searchModel.setPageNo(1);
        searchModel.setPageSize(maxPageSize);

        // Because total is at most 2000, this gives one page below 2000 and two at exactly 2000,
        // e.g. 1500 / 2000 + 1 = 1 and 2000 / 2000 + 1 = 2.
        int pages = total / maxPageSize + 1;
        List<OrdSalesbillEntity> successEntities = Lists.newArrayList();

        for (int i = 0; i < pages; i++) {
            BillResponse queryServiceBillList = billQueryService.getBillList(searchModel);
            // A null or empty page leaves pageNo unchanged, so a later round queries the same page
            // again. The loop still stops after pages rounds.
            if (queryServiceBillList.getResult() == null) {
                logger.info("================未查询到数据，查询条件-{}========================", searchModel);
            } else {
                List<OrdSalesbillVO> salesbillVOS = queryServiceBillList.getResult().getList();
                if (CommonTools.isEmpty(salesbillVOS)) {
                    logger.info("================查询的列表BillResponse-{}========================", queryServiceBillList.getResult());
                } else {
                    List<OrdSalesbillEntity> entities = BillSearchTools.convertVosToEntites(salesbillVOS);

                    // The per-page map is read whatever the response code, because both pre-checks
                    // attach the map on failure as well as on success.
                    Response response = BillOperationType.CONFIRM.equals(type) ? preConfirmBill(entities, role) : preRejectBill(entities, role);
                    Map map = (Map) response.getResult();
                    List<OrdSalesbillEntity> ordSalesbillEntities = (List<OrdSalesbillEntity>) map.get("successSalesBill");
                    successEntities.addAll(ordSalesbillEntities);
                    searchModel.setPageNo(searchModel.getPageNo() + 1);
                }
            }
        }
        //在返回总结信息
        Map map = Maps.newHashMap();
        map.put("success", successEntities.size());
        // The fail count is measured against the declared total, not the rows actually fetched.
        // For example, total 10 with 7 passed gives fail 3 even if only 8 rows matched.
        map.put("fail", total - successEntities.size());
        map.put("successSalesBill", successEntities);

        // When nothing passed, the response is a failure but still carries the summary map.
        if (CommonTools.isEmpty(successEntities)) {
            return Response.from(Response.Fail, "校验不通过" + total + "条", map);
        }
        return Response.from(Response.OK, "校验通过" + successEntities.size() + "条，不通过" + (total - successEntities.size()) + "条", map);
    }

    /**
     * 按id进行确认时的预校验
     *
     * @param ordSalesbillEntities
     * @param role
     * @return
     */
    public Response preConfirmBill(List<OrdSalesbillEntity> ordSalesbillEntities, String role) {
        logger.info("===============================进入preConfirmBill方法=============================");
        List<OrdSalesbillEntity> successBills = Lists.newArrayList();
        for (int i = 0; i < ordSalesbillEntities.size(); i++) {
            OrdSalesbillEntity ordSalesbillEntity = ordSalesbillEntities.get(i);
            //校验业务单状态
            String businessBillType = ordSalesbillEntity.getBusinessBillType();
            // A bill whose business type equals the role is on the uploading side and is judged by
            // its upload flag; for any other role the receive flag is used. role must not be null
            // here.
            if (role.equals(businessBillType)) {//上传方
                if (!SalesBillCatalog.CONFIRMING.value().equals(ordSalesbillEntity.getUploadConfirmFlag())
                        && !SalesBillCatalog.CHANGING.value().equals(ordSalesbillEntity.getUploadConfirmFlag())) {
                    logger.info("业务单" + ordSalesbillEntity.getSalesbillNo() + "状态已变更,不可进行确认操作!");
                    continue;
                }
            } else {
                if (!SalesBillCatalog.CONFIRMING.value().equals(ordSalesbillEntity.getReceiveConfirmFlag())
                        && !SalesBillCatalog.CHANGING.value().equals(ordSalesbillEntity.getReceiveConfirmFlag())) {
                    logger.info("业务单" + ordSalesbillEntity.getSalesbillNo() + "状态已变更,不可进行确认操作!");
                    continue;
                }
            }

            //校验业务单是否在审批申请中
            if (BillAuditStatusEnum.PENDING_AUDIT.value().equals(ordSalesbillEntity.getAuditStatus())
                    || BillAuditStatusEnum.PENDING_CANCEL.value().equals(ordSalesbillEntity.getAuditStatus())) {
                logger.info("业务单在审批申请或取消审批中!");
                continue;
            }
            //校验业务单是否在SAP锁单请求中
            if (BillAuditStatusEnum.SAP_LOCK_REQUEST.value().equals(ordSalesbillEntity.getAuditStatus())) {
                logger.info("SAP锁单处理中!");
                continue;
            }
            //业务单在申请作废中也不允许操作
            if (Integer.valueOf(1).equals(ordSalesbillEntity.getApplyInvalidFlag())) {
                logger.info("业务单在申请作废中!");
                continue;
            }
            successBills.add(ordSalesbillEntity);
        }
        //在返回总结信息
        Map map = Maps.newHashMap();
        map.put("success", successBills.size());
        // fail is the input size minus the passed bills, e.g. 5 bills with 3 passed gives success
        // 3 and fail 2.
        map.put("fail", ordSalesbillEntities.size() - successBills.size());
        map.put("successSalesBill", successBills);

        if (CommonTools.isEmpty(successBills)) {
            return Response.from(Response.Fail, "校验不通过" + ordSalesbillEntities.size() + "条", map);
        }
        return Response.from(Response.OK, "校验通过" + successBills.size() + "条，不通过" + (ordSalesbillEntities.size() - successBills.size()) + "条", map);
    }

    /**
     * 按id进行确认操作
     *
     * @param ordSalesbillEntities
     * @param role
     * @return
     */
    public Response confirmBill(List<OrdSalesbillEntity> ordSalesbillEntities, String role) {
        // Confirm passes an empty description to the shared handler.
        return cooperationUtils.handlAutoFlag(ordSalesbillEntities, role, BillOperationType.CONFIRM, "");
    }


    /**
     * 按id进行驳回时的预校验
     *
     * @param ordSalesbillEntities
     * @param role
     * @return
     */
    public Response preRejectBill(List<OrdSalesbillEntity> ordSalesbillEntities, String role) {
        logger.info("===============================进入preRejectBill方法=============================");
        List<OrdSalesbillEntity> successBills = Lists.newArrayList();
        for (int i = 0; i < ordSalesbillEntities.size(); i++) {
            OrdSalesbillEntity ordSalesbillEntity = ordSalesbillEntities.get(i);
            //校验业务单状态：必须是变更状态才是驳回哦
            String businessBillType = ordSalesbillEntity.getBusinessBillType();
            // Reject is narrower than confirm: the caller's side must be in the changing state, so
            // a bill that is only awaiting confirmation is skipped.
            if (role.equals(businessBillType)) {//上传方
                if (!SalesBillCatalog.CHANGING.value().equals(ordSalesbillEntity.getUploadConfirmFlag())) {
                    logger.info("驳回操作只能是有变更的业务单");
                    continue;
                }
            } else {
                if (!SalesBillCatalog.CHANGING.value().equals(ordSalesbillEntity.getReceiveConfirmFlag())) {
                    logger.info("驳回操作只能是有变更的业务单");
                    continue;
                }
            }

            //校验业务单是否在审批申请中
            if (BillAuditStatusEnum.PENDING_AUDIT.value().equals(ordSalesbillEntity.getAuditStatus())
                    || BillAuditStatusEnum.PENDING_CANCEL.value().equals(ordSalesbillEntity.getAuditStatus())) {
                logger.info("业务单在审批申请或取消审批中! 无法驳回！");
                continue;
            }
            //校验业务单是否在SAP锁单请求中
            if (BillAuditStatusEnum.SAP_LOCK_REQUEST.value().equals(ordSalesbillEntity.getAuditStatus())) {
                logger.info("SAP锁单处理中!");
                continue;
            }

            successBills.add(ordSalesbillEntity);
        }
        //在返回总结信息
        Map map = Maps.newHashMap();
        map.put("success", successBills.size());
        map.put("fail", ordSalesbillEntities.size() - successBills.size());
        map.put("successSalesBill", successBills);

        if (CommonTools.isEmpty(successBills)) {
            // Unlike preConfirmBill, the messages here carry no counts.
            return Response.from(Response.Fail, "全部校验不通过", map);
        }
        return Response.from(Response.OK, "校验通过", map);
    }

    /**
     * 按id进行驳回操作
     *
     * @param ordSalesbillEntities
     * @param role
     * @param desc
     * @return
     */
    public Response rejectBill(List<OrdSalesbillEntity> ordSalesbillEntities, String role, String desc) {
        // desc from the request is passed through to the handler.
        return cooperationUtils.handlAutoFlag(ordSalesbillEntities, role, BillOperationType.REJECT, desc);
    }
}
