/*
 * Pre-checks sales bills before a confirm or reject, and hands the actual confirm or reject to
 * CooperationUtils. preRejectAndConfirmByCondition turns a request into a search, pulls result
 * pages of up to 2000 bills from BillQueryService, converts them to entities and runs either
 * preConfirmBill or preRejectBill on each page, collecting the bills that pass. Both pre-check
 * methods return the same map shape, with keys "success", "fail" and "successSalesBill", which the
 * paging method reads back. confirmBill and rejectBill run no checks and only delegate with their
 * operation type.
 */
package com.calnelor.phoenix.bill.services.impl.confirm.tools;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.model.BillRequest;
import com.calnelor.phoenix.bill.client.model.BillResponse;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.RequestSource;
import com.calnelor.phoenix.bill.core.enums.BillAuditStatusEnum;
import com.calnelor.phoenix.bill.core.enums.BillOperationType;
import com.calnelor.phoenix.bill.core.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.core.tools.BillSearchTools;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.CooperationUtils;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.services.AppUtilComponent;
import com.calnelor.phoenix.bill.services.BillQueryService;
import com.calnelor.xplatframework.model.Response;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class BillConfirmTools {
    private Logger logger = LoggerFactory.getLogger(getClass());
    /**
     * Upper bound on the caller-declared total; a total above 2000 is refused before any query
     * runs.
     */
    private final Integer maxConfirmCounts = 2000;

    /**
     * Page size for each search; because it equals the total limit, a valid request queries at
     * most two pages.
     */
    private final Integer maxPageSize = 2000;
    @Autowired
    private CooperationUtils cooperationUtils;
    @Autowired
    private BillQueryService billQueryService;
    @Autowired
    private AppUtilComponent appUtilComponent;

    /**
     * Returns Fail for a missing or oversized total, a null search model, the first page whose
     * pre-check fails, or when no bill passed; otherwise OK with counts and the passing bills. Any
     * type other than CONFIRM runs the reject pre-check.
     */
    public Response preRejectAndConfirmByCondition(BillRequest billRequest, String role, BillOperationType type){
        logger.info("===============================进入preRejectAndConfirmByCondition方法=============================");
        Integer total= billRequest.getTotal();
        if(total == null){
            return  Response.from(Response.Fail , "未传操作条数total");
        }
        if(total > maxConfirmCounts){
            return  Response.from(Response.Fail , "一次操作不能超过"+maxConfirmCounts+"条数据");

        }

        // BillSearchTools builds the search from the request's conditions and role; a null result
        // means no conditions were passed.
        BillSearchModel searchModel=BillSearchTools.getSearchCondition(billRequest,role);
        if(searchModel ==null ){
            return Response.from(Response.Fail,"查询条件非法，未传conditions");
        }
        // Authority limits are added to the search only when the request source is not OPEN;
        // Objects.equals lets a null source be compared without throwing.
        if(!Objects.equals(RequestSource.OPEN.value(),billRequest.getRequestSource())){
            appUtilComponent.buildModelAuthority(searchModel);
        }
        searchModel.setPageNo(1);
        searchModel.setPageSize(maxPageSize);
        // Integer division plus one, so a total of 500 or 1999 gives 1 page and a total of 2000
        // gives 2 pages, the second of which may come back empty.
        int pages=  total/maxPageSize +1;
        List<OrdSalesbillEntity> successEntities=Lists.newArrayList();
        for(int i=0;i<pages;i++) {
            BillResponse queryServiceBillList = billQueryService.getBillList(searchModel);
            // A page with no result object or an empty list is logged and skipped.
            if (queryServiceBillList.getResult() ==null){
                logger.info("================未查询到数据，查询条件-{}========================",searchModel);
                continue;
            }
            List<OrdSalesbillVO> salesbillVOS=queryServiceBillList.getResult().getList();
            if(CommonTools.isEmpty(salesbillVOS)) {
                logger.info("================查询的列表BillResponse-{}========================",queryServiceBillList.getResult());
                continue;
            }
            // The query returns VOs, but both pre-checks work on OrdSalesbillEntity, so each page
            // is converted first.
            List<OrdSalesbillEntity> entities=BillSearchTools.convertVosToEntites(salesbillVOS);
            Response response=null;
            if(BillOperationType.CONFIRM.equals(type)){
                response= preConfirmBill(entities,role);
            }else{
                response= preRejectBill(entities,role);
            }

            // Comparing int values avoids Integer identity; since a pre-check returns Fail as soon
            // as any bill on its page fails, one failing bill ends the whole call with that page's
            // message and map, and bills that passed on earlier pages are not returned.
            if(response.getCode().intValue() ==Response.Fail.intValue() ){
                return response;
            }
            // The raw cast depends on both pre-check methods putting a List of entities under
            // "successSalesBill".
            Map map= (Map)response.getResult();
            List<OrdSalesbillEntity> ordSalesbillEntities= (List)map.get("successSalesBill");
            successEntities.addAll(ordSalesbillEntities);
            // The page number is advanced on the shared search model after a page is processed, so
            // the next query reads the following page.
            searchModel.setPageNo(searchModel.getPageNo()+1);

        }
        Map map= Maps.newHashMap();
        map.put("success",successEntities.size());
        // Fail is the declared total minus the bills that passed, not the number actually fetched:
        // a total of 10 with 8 bills found and all passing gives success 8 and fail 2.
        map.put("fail",total-successEntities.size());
        map.put("successSalesBill",successEntities);
        // When no bill passed, the call fails, though the counts map is still returned.
        if(CommonTools.isEmpty(successEntities)){
            return Response.from(Response.Fail,"校验不通过"+total+"条",map);
        }

        return Response.from(Response.OK,"校验通过"+successEntities.size()+"条，不通过"+(total-successEntities.size())+"条",map);
    }

    /**
     * Checks each bill for confirmability and returns OK only when every bill passes; otherwise
     * Fail with the collected messages, in both cases with the counts map. An empty list yields OK
     * with zero counts. role must not be null, since role.equals is called on it.
     */
    public Response preConfirmBill(List<OrdSalesbillEntity> ordSalesbillEntities,String role){
        logger.info("===============================进入preConfirmBill方法=============================");
        List<OrdSalesbillEntity> successBills= Lists.newArrayList();
        StringBuilder stringBuilder = new StringBuilder();
        for(int i = 0; i< ordSalesbillEntities.size(); i++){
            OrdSalesbillEntity ordSalesbillEntity=ordSalesbillEntities.get(i);
            String businessBillType = ordSalesbillEntity.getBusinessBillType();
            // When the role matches the bill's business type the upload-side flag is checked,
            // otherwise the receive-side flag; confirm accepts either CONFIRMING or CHANGING.
            if(role.equals(businessBillType)){
                //勾选的收方状态
                if(!SalesBillCatalog.CONFIRMING.value().equals(ordSalesbillEntity.getUploadConfirmFlag()) &&
                        !SalesBillCatalog.CHANGING.value().equals(ordSalesbillEntity.getUploadConfirmFlag())) {
                    // Each message category is added at most once, keyed by a substring of its
                    // text, so only the first failing bill number of each kind is reported while
                    // every failing bill still counts toward fail.
                    if (stringBuilder.indexOf("状态已变更") == -1) {
                        String format = String.format("业务单%s状态已变更,不可进行确认操作! |", ordSalesbillEntity.getSalesbillNo());
                        stringBuilder.append(format);
                    }
                    continue;
                }
            }else {
                if(!SalesBillCatalog.CONFIRMING.value().equals(ordSalesbillEntity.getReceiveConfirmFlag()) &&
                        !SalesBillCatalog.CHANGING.value().equals(ordSalesbillEntity.getReceiveConfirmFlag())) {
                    if (stringBuilder.indexOf("状态已变更") == -1) {
                        String format = String.format("| 业务单%s状态已变更,不可进行确认操作! |", ordSalesbillEntity.getSalesbillNo());
                        stringBuilder.append(format);
                    }
                    continue;
                }
            }
            // 业务单状态为 待审批或取消待审批，不可进行确认操作
            if(BillAuditStatusEnum.PENDING_AUDIT.value().equals(ordSalesbillEntity.getAuditStatus()) ||
                    BillAuditStatusEnum.PENDING_CANCEL.value().equals(ordSalesbillEntity.getAuditStatus())){
                logger.info("业务单在审批申请或取消审批中!");
                if (stringBuilder.indexOf("业务单在审批") == -1) {
                    String format =String.format("业务单%s在审批申请或取消审批中,不可进行确认操作! |",ordSalesbillEntity.getSalesbillNo());
                    stringBuilder.append(format);
                }
            } else if (Integer.valueOf(1).equals(ordSalesbillEntity.getApplyInvalidFlag())) {
                logger.info("结算单在申请作废中,无法操作确认按钮! |");
                if (stringBuilder.indexOf("申请作废中") == -1) {
                    String format = String.format("业务单%s申请作废中,不可进行确认操作!", ordSalesbillEntity.getSalesbillNo());
                    stringBuilder.append(format);
                }
            }else if (ordSalesbillEntity.getAuditStatus() !=null && ordSalesbillEntity.getAuditStatus() == 6) {
                logger.info("结算单在锁定中(协同商品修改审核导致的锁定),无法操作确认按钮!:{}", ordSalesbillEntity.getSalesbillNo());
                if (stringBuilder.indexOf("锁定中") == -1) {
                    String format = String.format("业务单%s锁定中(协同商品修改审核导致的锁定),不可进行确认操作!", ordSalesbillEntity.getSalesbillNo());
                    stringBuilder.append(format);
                }
            }else{
                // Only bills that pass the flag check and none of the three status checks count as
                // successful.
                successBills.add(ordSalesbillEntity);
            }
        }
        Map map= Maps.newHashMap();
        map.put("success",successBills.size());
        // Fail is the input size minus passed bills, e.g. 5 bills with 2 stopped by checks gives
        // success 3 and fail 2.
        map.put("fail", ordSalesbillEntities.size()-successBills.size());
        map.put("successSalesBill",successBills);
        // Any appended message fails the whole batch even when some bills passed; the map still
        // lists those bills.
        if(!CommonTools.isEmpty(stringBuilder.toString())){
            return Response.from(Response.Fail, stringBuilder.toString(),map);
        }
        return Response.from(Response.OK, "校验通过",map);
    }
    /**
     *  功能描述:确认勾选
     *
    **/
    public Response confirmBill(List<OrdSalesbillEntity> ordSalesbillEntities,String role) {
        // Delegates to CooperationUtils with the CONFIRM type and an empty description; no
        // pre-check is run here.
        return cooperationUtils.handlAutoFlag(ordSalesbillEntities, role, BillOperationType.CONFIRM, "");
    }
    /**
     *  功能描述:驳回 预校验
     *
     **/
    public Response preRejectBill(List<OrdSalesbillEntity> ordSalesbillEntities,String role) {
        // Same structure and counting as preConfirmBill, but stricter on the flag: only CHANGING
        // passes, so a CONFIRMING bill that the confirm check accepts is refused here.
        logger.info("===============================进入preRejectBill方法=============================");
        List<OrdSalesbillEntity> successBills= Lists.newArrayList();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < ordSalesbillEntities.size(); i++) {
            OrdSalesbillEntity ordSalesbillEntity=ordSalesbillEntities.get(i);
            String businessBillType = ordSalesbillEntity.getBusinessBillType();
            //勾选的收方状态  驳回操作只能是有变更的业务单
            if(role.equals(businessBillType)){
                if(!SalesBillCatalog.CHANGING.value().equals(ordSalesbillEntity.getUploadConfirmFlag())){
                    logger.info("驳回操作只能是有变更的业务单");
                    if (stringBuilder.indexOf("有变更的业务单") == -1) {
                        // Reject messages carry no bill number, except the lock message, so the
                        // substring check leaves one generic message per category however many
                        // bills fail.
                        String format = String.format("驳回操作只能是有变更的业务单!");
                        stringBuilder.append(format);
                    }
                    continue;
                }
            }else {
                if(!SalesBillCatalog.CHANGING.value().equals(ordSalesbillEntity.getReceiveConfirmFlag())){
                    logger.info("驳回操作只能是有变更的业务单");
                    if (stringBuilder.indexOf("有变更的业务单") == -1) {
                        String format = String.format("驳回操作只能是有变更的业务单!");
                        stringBuilder.append(format);
                    }
                    continue;
                }
            }
            // 业务单状态为 待审批或取消待审批，不可进行驳回操作
            if(BillAuditStatusEnum.PENDING_AUDIT.value().equals(ordSalesbillEntity.getAuditStatus()) ||
                    BillAuditStatusEnum.PENDING_CANCEL.value().equals(ordSalesbillEntity.getAuditStatus())){
                logger.info("业务单在审批申请或取消审批中! 无法驳回！");
                if (stringBuilder.indexOf("审批申请") == -1) {
                    String format =String.format("业务单在审批申请或取消审批中! 无法驳回!");
                    stringBuilder.append(format);
                }
            } else if (Integer.valueOf(1).equals(ordSalesbillEntity.getApplyInvalidFlag())) {
                logger.info("结算单在申请作废中,无法操作驳回按钮!");
                if (stringBuilder.indexOf("申请作废中") == -1) {
                    String format =String.format("结算单在申请作废中,无法操作驳回按钮!");
                    stringBuilder.append(format);
                }
            } else if (ordSalesbillEntity.getAuditStatus() !=null && ordSalesbillEntity.getAuditStatus() == 6) {
                logger.info("结算单在锁定中(协同商品修改审核导致的锁定),无法操作驳回按钮!:{}", ordSalesbillEntity.getSalesbillNo());
                if (stringBuilder.indexOf("锁定中") == -1) {
                    String format =String.format("业务单%s锁定中(协同商品修改审核导致的锁定),不可进行驳回操作!", ordSalesbillEntity.getSalesbillNo());
                    stringBuilder.append(format);
                }
            }else{
                successBills.add(ordSalesbillEntity);
            }
        }
        Map map= Maps.newHashMap();
        map.put("success",successBills.size());
        map.put("fail", ordSalesbillEntities.size()-successBills.size());
        map.put("successSalesBill",successBills);
        // A non-empty message string fails the batch while the map still lists the bills that
        // passed.
        if(!CommonTools.isEmpty(stringBuilder.toString())){
            return Response.from(Response.Fail, stringBuilder.toString(),map);
        }
        return Response.from(Response.OK,"校验通过",map);
    }

    /**
     * 功能描述:驳回此单
     *
     **/
    public Response rejectBill(List<OrdSalesbillEntity> ordSalesbillEntities, String role, String desc) {
        // Delegates to CooperationUtils with the REJECT type and passes the caller's description
        // through; no pre-check is run here.
        return cooperationUtils.handlAutoFlag(ordSalesbillEntities, role, BillOperationType.REJECT, desc);
    }
}
