/*
 * Reads and writes sales bill rows for the matching module, turning request fields into
 * MtcSalesbillExample criteria that run through the plain or extended DAO. The count and list
 * methods share one filter scheme, with a join variant used when item keywords are present.
 * Updating the charge-up status writes the row and an operation log in one transaction, then
 * schedules an invoice blockade call to run after commit. Export gathers bills, invoices and their
 * relation rows through DependService, capped by a configurable row limit. Resending rebuilds a
 * push message for each completed bill through CommonServiceImpl, and getSalesBillEntities builds
 * filters from a lazily created static table of criteria builders.
 */
package com.calnelor.phoenix.match.service.impl;

import cn.hutool.json.JSONUtil;

import com.google.api.client.util.Lists;
import com.google.common.collect.ImmutableMap;
import com.calnelor.ant.coop.client.model.MsInvoiceBlockadeRequest;
import com.calnelor.ant.coop.client.model.MsInvoiceBlockadeResponse;
import com.calnelor.phoenix.match.bean.PushMatchInfoBean;
import com.calnelor.phoenix.match.bean.PushMatchInvoiceBean;
import com.calnelor.phoenix.match.client.InvoiceBlockadeClient;
import com.calnelor.phoenix.match.client.model.MatchCriteria;
import com.calnelor.phoenix.match.client.model.MsCountSalesbillRequest;
import com.calnelor.phoenix.match.client.model.MsExportMatchRequest;
import com.calnelor.phoenix.match.client.model.MsGetSalesbillChargeUpStatusRequest;
import com.calnelor.phoenix.match.client.model.MsGetSalesbillListRequest;
import com.calnelor.phoenix.match.client.model.MsGetSalesbillListResponse;
import com.calnelor.phoenix.match.client.model.MsGetSalesbillRequest;
import com.calnelor.phoenix.match.client.model.MsMtcSalesbillDTO;
import com.calnelor.phoenix.match.client.model.MsOperateSalesbillRequest;
import com.calnelor.phoenix.match.client.model.MsResendSalesBillRequest;
import com.calnelor.phoenix.match.client.model.MsResponse;
import com.calnelor.phoenix.match.client.model.MsSalesbillResult;
import com.calnelor.phoenix.match.client.model.MsUpdateSalesbillChargeUpStatusRequest;
import com.calnelor.phoenix.match.client.model.MsUpdateSalesbillItemRequest;
import com.calnelor.phoenix.match.common.enums.CooperateFlagEnum;
import com.calnelor.phoenix.match.common.enums.MatchExportEnum;
import com.calnelor.phoenix.match.common.enums.MatchStatusEnum;
import com.calnelor.phoenix.match.common.mapstruct.NewMatchMapper;
import com.calnelor.phoenix.match.common.utils.CommonTools;
import com.calnelor.phoenix.match.repository.dao.MtcSalesbillDao;
import com.calnelor.phoenix.match.repository.daoext.MtcSalesbillDaoExt;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillEntity;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillExample;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillInvoiceEntity;
import com.calnelor.phoenix.match.service.DependService;
import com.calnelor.phoenix.match.service.MatchOperateLogService;
import com.calnelor.phoenix.match.service.SalesbillService;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceRow;
import com.calnelor.phoenix.tools.enums.ChargeUpStatusEnum;
import com.calnelor.phoenix.tools.transaction.TransactionalEventService;
import com.calnelor.purchaser.common.utils.CommonUtils;
import com.calnelor.purchaser.common.utils.JsonUtils;
import com.calnelor.xplat.aws.sqs.SqsService;
import com.calnelor.xplatframework.model.MSResponse;
import com.calnelor.xplatframework.model.Response;

import io.vavr.Lazy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SalesbillServiceImpl implements SalesbillService {

    private static final Logger log = LoggerFactory.getLogger(SalesbillServiceImpl.class);

    @Autowired
    private MtcSalesbillDao salesbillDao;

    @Autowired
    private MtcSalesbillDaoExt salesbillDaoExt;

    @Autowired
    private MatchOperateLogService matchOperateLogService;

    @Autowired
    private DependService dependService;
    /**
     * Upper bound on the primary rows one export may contain, defaulting to 1000 when the property
     * is absent; exportMatch rejects a request whose primary list exceeds it.
     */
    @Value("${match.export.num:1000}")
    Integer matchExportNum;

    @Autowired
    SqsService sqsService;

    @Autowired
    private CommonServiceImpl commonService;

    @Autowired
    private InvoiceBlockadeClient blockadeClient;

    @Autowired
    private TransactionalEventService transactionalEventService;

    @Autowired
    private NewMatchMapper newMatchMapper;

    /**
     * Counts bills in the caller's purchaser group and organisations, adding each optional filter
     * only when its request field is non-blank or non-null, so absent filters widen the count
     * rather than matching empty values.
     */
    @Override
    public MsResponse countSalesbill(MsCountSalesbillRequest request) {
        MsResponse response = new MsResponse();

        MtcSalesbillExample example = new MtcSalesbillExample();
        MtcSalesbillExample.Criteria criteria = example.createCriteria();
        // Group and organisation scoping are applied on every call, whatever optional filters
        // follow.
        criteria.andPurchaserGroupIdEqualTo(request.getGroupId());
        criteria.andSysOrgIdIn(request.getOrgIds());

        if (StringUtils.isNotBlank(request.getMatchStatus())) {
            criteria.andMatchStatusEqualTo(request.getMatchStatus());
        }

        if (StringUtils.isNotBlank(request.getSalesbillNo())) {
            criteria.andSalesbillNoEqualTo(request.getSalesbillNo());
        }

        if (StringUtils.isNotBlank(request.getSellerName())) {
            // Seller name is wrapped in wildcards for a substring match, while purchaser name
            // below must match exactly; for example "Acme" matches "Acme Trading Ltd" as a seller.
            criteria.andSellerNameLike("%"+request.getSellerName()+"%");
        }

        if (StringUtils.isNotBlank(request.getPurchaserName())) {
            criteria.andPurchaserNameEqualTo(request.getPurchaserName());
        }

        if (request.getCooperateFlag() != null) {
            criteria.andCooperateFlagEqualTo(request.getCooperateFlag());
        }

        Long salesbillCount;
        // An empty keyword is replaced with null so the DAO receives null rather than an empty
        // value.
        if (CommonUtils.isEmpty(request.getKeyword())) request.setKeyword(null);
        // Item keywords need the query that joins bill items; without them the plain bill count is
        // used.
        if( CollectionUtils.isEmpty(request.getItemKeyword()) ) {
            salesbillCount = salesbillDaoExt.countByExample(example, request.getKeyword());
        }else{
            salesbillCount = salesbillDaoExt.countByExampleJoinItem(example, request.getKeyword(), request.getItemKeyword());
        }

        response.code(1).message("成功").result(salesbillCount);
        return response;
    }

    /**
     * Returns one page of bills plus the total count under the same filters. Paging and sort
     * parameters are validated before any query, and each failure returns code 0 with a message.
     */
    @Override
    public MsGetSalesbillListResponse getSalesbillList(MsGetSalesbillListRequest request) {
        MsGetSalesbillListResponse response = new MsGetSalesbillListResponse();

        // checkPage returns a message when the paging fields are unusable and null when they are
        // acceptable.
        String check = CommonTools.checkPage(request);
        if(check != null){
            return response.code(0).message(check);
        }

        if(StringUtils.isNotBlank(request.getSortField())){
            // The sort field must equal the name of a declared MtcSalesbillEntity field, because
            // it is later spliced as text into the ORDER BY clause.
            if(Arrays.stream(MtcSalesbillEntity.class.getDeclaredFields()).noneMatch(field -> field.getName().equals(request.getSortField()))){
                return response.code(0).message("排序字段不存在");
            }
            // A blank sort order is allowed; a non-blank one must be asc or desc once trimmed, in
            // any letter case.
            if(StringUtils.isNotBlank(request.getSortOrder())
                    && !"asc".equalsIgnoreCase(request.getSortOrder().trim())
                    && !"desc".equalsIgnoreCase(request.getSortOrder().trim())){
                return response.code(0).message("排序方式不存在");
            }
        }

        MtcSalesbillExample example = new MtcSalesbillExample();
        MtcSalesbillExample.Criteria criteria = example.createCriteria();
        criteria.andPurchaserGroupIdEqualTo(request.getGroupId()).andSysOrgIdIn(request.getOrgIds());

        if (StringUtils.isNotBlank(request.getMatchStatus())) {
            criteria.andMatchStatusEqualTo(request.getMatchStatus());
        }

        if (StringUtils.isNotBlank(request.getSalesbillNo())) {
            criteria.andSalesbillNoEqualTo(request.getSalesbillNo());
        }
        if (StringUtils.isNotBlank(request.getChargeUpNo())) {
            criteria.andChargeUpNoEqualTo(request.getChargeUpNo());
        }
        if (request.getChargeUpStatus() != null) {
            criteria.andChargeUpStatusEqualTo(request.getChargeUpStatus());
        }

        if (StringUtils.isNotBlank(request.getSellerName())) {
            criteria.andSellerNameLike("%"+request.getSellerName()+"%");
        }

        if (StringUtils.isNotBlank(request.getPurchaserName())) {
            criteria.andPurchaserNameEqualTo(request.getPurchaserName());
        }

        if (request.getCooperateFlag() != null) {
            criteria.andCooperateFlagEqualTo(request.getCooperateFlag());
        }

        if (CollectionUtils.isEmpty(request.getKeyword())) request.setKeyword(null);

        // Limit and offset come from one-based page numbers: pageNo 3 with pageSize 20 gives
        // offset (3-1)*20 = 40 and limit 20.
        example.setLimit(request.getPageSize());
        example.setOffset((request.getPageNo()-1)*request.getPageSize());
        if (StringUtils.isNotBlank(request.getSortField())) {
            // The sort field is passed through CommonTools.cameName and followed by the trimmed
            // order; a blank order leaves only the column name, so the database default direction
            // applies.
            example.setOrderByClause(CommonTools.cameName(request.getSortField())+" "+StringUtils.trimToEmpty(request.getSortOrder()));
        }

        MsSalesbillResult result = new MsSalesbillResult();
        List<MtcSalesbillEntity> salesbillEntities ;
        long count;
        // As in countSalesbill, item keywords switch both the page query and the total to the join
        // variants, so the total is counted with the same filters as the page.
        if( CollectionUtils.isNotEmpty(request.getItemKeyword()) ) {
            salesbillEntities = salesbillDaoExt.selectByExampleJoinItem(example, request.getKeyword(), request.getItemKeyword());
            count = salesbillDaoExt.countByExampleJoinItem(example, request.getKeyword(), request.getItemKeyword());
        }else {
            salesbillEntities = salesbillDaoExt.selectByExample(example, request.getKeyword());
            count = salesbillDaoExt.countByExample(example, request.getKeyword());
        }
        // Entities are mapped to DTOs before they go into the result; total is the full filtered
        // count, not the size of this page.
        List<MsMtcSalesbillDTO> msMtcSalesbillDTOS = newMatchMapper.toMsMtcSalesbillDTOs(salesbillEntities);
        result.setList(msMtcSalesbillDTOS);
        result.setTotal(count);

        response.setCode(Response.OK);
        response.setResult(result);

        return response;
    }

    /**
     * Copies the request's info onto a new entity, then inserts when the salesbill id is null or 0
     * and otherwise updates the row with that id. Both paths use the selective DAO calls, which
     * leave null properties out of the statement.
     */
    @Override
    public MsResponse operateSalesbill(MsOperateSalesbillRequest request) {

        MsResponse response = new MsResponse();
        MtcSalesbillEntity entity = new MtcSalesbillEntity();
        CommonTools.copyProperties(request.getInfo(), entity);

        if (entity.getSalesbillId() == null || entity.getSalesbillId() == 0){
            salesbillDao.insertSelective(entity);
        }else{
            MtcSalesbillExample example = new MtcSalesbillExample();
            example.createCriteria().andSalesbillIdEqualTo(entity.getSalesbillId());
            salesbillDao.updateByExampleSelective(entity,example);
        }

        response.setCode(Response.OK);
        response.setResult(entity.getSellerId());
        return response;
    }

    /**
     * Fetches at most 100 bills with status 1 and the given match and send status, newest first.
     * The salesbill number narrows the search only when it is non-empty.
     */
    @Override
    public List<MtcSalesbillEntity> getMatchSalesbillList(String salesbillNo, String matchStatus, int sendStatus) {
        MtcSalesbillExample example = new MtcSalesbillExample();
        MtcSalesbillExample.Criteria criteria = example.createCriteria();
        criteria.andStatusEqualTo(1);
        criteria.andMatchStatusEqualTo(matchStatus);
        criteria.andSendStatusEqualTo(sendStatus);
        if (!CommonTools.isEmpty(salesbillNo)) {
            criteria.andSalesbillNoEqualTo(salesbillNo);
        }
        example.setOrderByClause("create_time desc");
        example.setOffset(0);
        example.setLimit(100);

        return salesbillDao.selectByExample(example);
    }


    /**
     * Runs in one transaction: it finds the bill by number, group and status 1, writes the new
     * charge-up fields and logs the outcome. When the request sets the status to CHARGE on a
     * cooperating bill, it schedules a blockade call to run after commit.
     */
    @Override
    @Transactional
    public MsResponse updateSalesbillChargeUpStatus(MsUpdateSalesbillChargeUpStatusRequest request) {
        MsResponse msResponse = new MsResponse();
        MtcSalesbillExample example = new MtcSalesbillExample();
        // selectOneByExample expects at most one active bill per number within a group; a missing
        // bill returns code 0 without writing a log.
        example.createCriteria().andSalesbillNoEqualTo(request.getSalesBillNo()).andStatusEqualTo(1).andPurchaserGroupIdEqualTo(request.getGroupId());
        try{
           MtcSalesbillEntity mtcSalesbillEntity = salesbillDao.selectOneByExample(example);
           if(mtcSalesbillEntity == null ){
               return msResponse.code(0).message("更新记账状态失败，数据库不存在业务单");
           }
            // A new entity that holds only the id and the three charge-up fields makes the
            // selective update touch just those columns and leave the rest of the row unchanged.
            MtcSalesbillEntity entity = new MtcSalesbillEntity();
           entity.setSalesbillId(mtcSalesbillEntity.getSalesbillId());
           entity.setChargeUpStatus(request.getChargeUpStatus());
           entity.setChargeUpNo(request.getChargeUpNo());
           entity.setChargeUpRemark(request.getChargeUpRemark());
           if(salesbillDao.updateByPrimaryKeySelective(entity)>0){
               // The result carries the charge-up status read before the update, that is the
               // previous value, not the one just written.
               msResponse.code(1).message("更新记账状态成功").result(mtcSalesbillEntity.getChargeUpStatus());
               matchOperateLogService.insertOperateLog(3,mtcSalesbillEntity.getSalesbillId(),mtcSalesbillEntity.getSalesbillNo(),"更新记账状态成功","成功",0L,"系统");

               // The blockade runs in a new async transaction only after this one commits, so the
               // external lock is requested only once the new status is stored. The condition
               // checks the requested status together with the bill's stored cooperate flag.
               transactionalEventService.callNewAsyncTxAfterCommit(() ->{
                   if ( ChargeUpStatusEnum.CHARGE.value().equals(request.getChargeUpStatus()) &&
                        CooperateFlagEnum.COOPERATE.getCode().equals(mtcSalesbillEntity.getCooperateFlag())) {
                       blockadeInvoiceBySalesbillNo(mtcSalesbillEntity.getPurchaserGroupId(), mtcSalesbillEntity.getSalesbillNo());
                   }
               });

           }else{
               // The update matched no row; the log entry uses salesbill id 0 because no updated
               // row identifies the bill.
               msResponse.code(0).message("更新记账状态失败");
               matchOperateLogService.insertOperateLog(3,0L,request.getSalesBillNo(),"更新记账状态失败，groupId="+request.getGroupId(),"失败",0L,"系统");

           }
        }catch (Exception e){
            // Any exception from the lookup, update or log is caught and returned as code 0, with
            // a failure log written under salesbill id 0.
            msResponse.code(0).message("更新记账状态异常");
            matchOperateLogService.insertOperateLog(3,0L,request.getSalesBillNo(),"更新记账状态异常，groupId="+request.getGroupId(),"异常",0L,"系统");

        }
        return msResponse;
    }

    /**
     * Asks the invoice blockade client to lock the invoices settled under this bill number for the
     * given tenant group, using status 2 and a fixed operator name. The response is only logged,
     * so callers get no result back and do not learn whether the lock worked.
     */
    public void blockadeInvoiceBySalesbillNo(Long groupId, String salesbillNo) {
        MsInvoiceBlockadeRequest blockadeRequest = new MsInvoiceBlockadeRequest();
        blockadeRequest.setOpTenantId(groupId);
        blockadeRequest.setSettlementNo(salesbillNo);
        blockadeRequest.setStatus(2);
        blockadeRequest.setOpUserName("进项平台");
        log.info("调用协同产线触发锁票入参:{}", JSONUtil.toJsonStr(blockadeRequest));
        MsInvoiceBlockadeResponse msInvoiceBlockadeResponse = blockadeClient.invoiceBlockade(blockadeRequest);
        log.info("调用协同产线触发锁票结果:{}", JSONUtil.toJsonStr(msInvoiceBlockadeResponse));
    }

    /**
     * Reads the charge-up status of an active bill by number, narrowed to one purchaser company
     * only when the request gives one. Every outcome writes an operation log, and a missing bill
     * or an exception returns code 0.
     */
    @Override
    public MsResponse getSalesbillChargeUpStatus(MsGetSalesbillChargeUpStatusRequest request) {
        MsResponse msResponse = new MsResponse();
        MtcSalesbillExample example = new MtcSalesbillExample();
        MtcSalesbillExample.Criteria criteria = example.createCriteria();
        criteria.andSalesbillNoEqualTo(request.getSalesBillNo());
        criteria.andStatusEqualTo(1);
        if( null != request.getPurchaserCompanyId() ){
            criteria.andPurchaserIdEqualTo(request.getPurchaserCompanyId());
        }
        try{
            MtcSalesbillEntity entity = salesbillDao.selectOneByExample(example);
            if(null != entity ){
                msResponse.code(1).message("获取记账状态成功").result(entity.getChargeUpStatus());
                matchOperateLogService.insertOperateLog(3,entity.getSalesbillId(),entity.getSalesbillNo(),"获取记账状态成功","成功",0L,"系统");

            }else{
                msResponse.code(0).message("获取记账状态失败");
                matchOperateLogService.insertOperateLog(3,0L,request.getSalesBillNo(),"获取记账状态失败，companyId="+request.getPurchaserCompanyId(),"失败",0L,"系统");

            }
        }catch (Exception e){
            msResponse.code(0).message("获取记账状态异常");
            matchOperateLogService.insertOperateLog(3,0L,request.getSalesBillNo(),"获取记账状态异常，companyId="+request.getPurchaserCompanyId(),"异常",0L,"系统");

        }
        return msResponse;
    }

    /**
     * Copies matching request properties onto an entity and applies them as a selective update to
     * the active bill with this number and purchaser group. The success code and message are set
     * only when at least one row changes.
     */
    @Override
    public MsResponse updateSalesbillItem(MsUpdateSalesbillItemRequest request) {
        MsResponse msResponse = new MsResponse();
        MtcSalesbillExample example = new MtcSalesbillExample();
        example.createCriteria().andSalesbillNoEqualTo(request.getSalesbillNo())
                .andStatusEqualTo(1)
                .andPurchaserGroupIdEqualTo(request.getPurchaserGroupId());
        MtcSalesbillEntity mtcSalesbillEntity = new MtcSalesbillEntity();
        CommonTools.copyProperties(request, mtcSalesbillEntity);

        try{
            if(salesbillDao.updateByExampleSelective(mtcSalesbillEntity, example)>0){
                msResponse.code(1).message("更新成功");
            };
        }catch (Exception e){
            // Exceptions become code 0 plus a log entry under salesbill id 0, mirroring the
            // charge-up update.
            msResponse.code(0).message("更新业务单异常");
            matchOperateLogService.insertOperateLog(3,0L,request.getSalesbillNo(),"更新业务单异常，groupId=" + request.getPurchaserGroupId(),"异常",0L,"系统");
        }

        return msResponse;
    }

    /**
     * Looks up one active bill by number within a purchaser group; a blank number is rejected
     * before any query, and a miss returns Fail rather than a null result.
     */
    @Override
    public MsResponse getSalesbillByGroupId(MsGetSalesbillRequest request) {
        MsResponse response = new MsResponse();
        if (CommonTools.isEmpty(request.getSalesBillNo())) {
            return response.code(Response.Fail).message("业务单号不能为空.");
        }
        MtcSalesbillExample example = new MtcSalesbillExample();
        MtcSalesbillExample.Criteria criteria = example.createCriteria();
        criteria.andSalesbillNoEqualTo(request.getSalesBillNo());
        criteria.andStatusEqualTo(1);
        criteria.andPurchaserGroupIdEqualTo(request.getPurchaserGroupId());
        MtcSalesbillEntity entity = salesbillDao.selectOneByExample(example);
        if (entity == null) {
            return response.code(Response.Fail).message("没有找到相关的业务单.");
        }
        return response.code(Response.OK).message("成功").result(entity);
    }

    /**
     * Builds export data either by bill or by invoice, depending on which MatchExportEnum range
     * tabStatus falls into. The side chosen by the tab is fetched first and capped at
     * matchExportNum. For tabs other than the not-matched one, the relation rows and the opposite
     * side are then fetched, and all three lists go to exportMatchExcel.
     */
    @Override
    public MsResponse exportMatch(MsExportMatchRequest request) {
        MsResponse response = new MsResponse();
        List<MtcSalesbillEntity> mtcSalesbillEntityList = new ArrayList<>();
        List<MsPimInvoiceRow> msPimInvoiceRowList = new ArrayList<>();
        List<MtcSalesbillInvoiceEntity> relation = new ArrayList<>();
        Integer tabStatus = request.getTabStatus();
        // Bill dimension: bills come from the explicit ids when given and otherwise from the
        // request's filter conditions.
        if (MatchExportEnum.BILL_NOT_MATCH.code() <= tabStatus && MatchExportEnum.BILL_END_MATCH.code() >= tabStatus) {
            //业务单维度
            if (CollectionUtils.isNotEmpty(request.getSalesbillIds())) {
                //按指定id查询
                mtcSalesbillEntityList = dependService.getExportBillById(request.getSalesbillIds());
            } else {
                //全部查询
                mtcSalesbillEntityList = dependService.getExportBillByCondition(request);
            }
            //校验最大导出条数
            if (mtcSalesbillEntityList.size() > matchExportNum) {
                // Only the primary list is counted. With the default limit, 1001 bills fail here,
                // while 1000 bills with any number of related invoices pass.
                return response.code(MSResponse.Fail).message("导出条数不能超过" + matchExportNum + "条！");
            }
            // Relation and invoice lookups apply only to tabs beyond the not-matched one, since
            // unmatched bills have no relation rows.
            if (!MatchExportEnum.BILL_NOT_MATCH.code().equals(tabStatus)) {
                //已匹配  关系id
                relation = dependService.getRelation(null, mtcSalesbillEntityList.stream().map(MtcSalesbillEntity::getSalesbillId).collect(Collectors.toList()));
                // One invoice can match several bills, so invoice ids are de-duplicated before the
                // lookup; with no ids, the invoice lookup is skipped and the list stays empty.
                List<Long> relationInvoiceIds = relation.stream().map(MtcSalesbillInvoiceEntity::getInvoiceId).distinct().collect(Collectors.toList());
                //查对应发票
                if (CollectionUtils.isNotEmpty(relationInvoiceIds)) {
                    msPimInvoiceRowList = dependService.getExportInvoice(null, relationInvoiceIds);
                }
            }
        } else if (MatchExportEnum.INVOICE_NOT_MATCH.code() <= tabStatus && MatchExportEnum.INVOICE_END_MATCH.code() >= tabStatus) {
            //发票维度
            msPimInvoiceRowList = dependService.getExportInvoice(request, request.getInvoiceIds());
            //校验最大导出条数
            if (msPimInvoiceRowList.size() > matchExportNum) {
                // Invoice dimension: invoices come from the request filters and explicit ids
                // together, and this cap applies only to them, not to the bills pulled in through
                // relations.
                return response.code(MSResponse.Fail).message("导出条数不能超过" + matchExportNum + "条！");
            }
            if (!MatchExportEnum.INVOICE_NOT_MATCH.code().equals(tabStatus)) {
                //已匹配 关系id
                relation = dependService.getRelation(msPimInvoiceRowList.stream().map(MsPimInvoiceRow::getId).collect(Collectors.toList()), null);
                // Bill ids from relation rows are passed on as collected; an empty list skips the
                // bill lookup.
                List<Long> relationBillIds = relation.stream().map(MtcSalesbillInvoiceEntity::getSalesbillId).collect(Collectors.toList());
                if (CollectionUtils.isNotEmpty(relationBillIds)) {
                    mtcSalesbillEntityList = dependService.getExportBillById(relationBillIds);
                }
            }
        }
        // Runs even when tabStatus is in neither range; all three lists are then empty.
        dependService.exportMatchExcel(mtcSalesbillEntityList, msPimInvoiceRowList, relation, request);

        // Success only reports that the export was handed off; the message points the user to the
        // download center rather than returning the file.
        return response.code(MSResponse.OK).message("导出需要等待，请到【下载中心】进行下载");
    }

    /**
     * Pushes the matching result again for each selected bill that is active, fully matched, has
     * charge-up status 2 and send status 1, within the caller's organisations. Selected bills that
     * fail these conditions are skipped without notice, and an error comes back only when none
     * qualify.
     */
    @Override
    public MsResponse resendSalesBill(MsResendSalesBillRequest request) {
        // 按照业务单ID查询业务单信息
        MsResponse response = new MsResponse();

        // Both bill ids and organisation ids are required; missing organisation ids are reported
        // as lacking permission.
        if (CollectionUtils.isEmpty(request.getSalesbillIds())) {
            return response.code(Response.Fail).message("请传入单据id");
        }
        if (CollectionUtils.isEmpty(request.getOrgIds())) {
            return response.code(Response.Fail).message("暂无权限");
        }
        MtcSalesbillExample salesbillExample = new MtcSalesbillExample();

        // or() adds the whole condition set as one AND-ed group, so each returned bill meets every
        // listed condition.
        salesbillExample.or()
        .andSalesbillIdIn(request.getSalesbillIds())
        .andSysOrgIdIn(request.getOrgIds())
        .andStatusEqualTo(1)
        .andMatchStatusEqualTo(MatchStatusEnum.MATCH_END.getValue().toString())
        .andChargeUpStatusEqualTo(2)
        .andSendStatusEqualTo(1);

        List<MtcSalesbillEntity> mtcSalesbillEntityList = salesbillDao.selectByExample(salesbillExample);
        if (CommonUtils.isEmpty(mtcSalesbillEntityList)) {
            return response.code(Response.Fail).message("根据已完成配单的状态尚未查询到该单据");
        }
        // Matched invoices for all qualifying bills are fetched in one call and keyed by salesbill
        // id; source bill numbers below are still queried once per bill.
        Map<Long, List<PushMatchInvoiceBean>> pushMatchInvoiceBeanMap = commonService.queryBillMatchedInvoice(
                mtcSalesbillEntityList.stream().map(r -> r.getSalesbillId()).collect(Collectors.toList()));
        PushMatchInfoBean pushMatchInfoBean = null;
        for (int i = 0; i < mtcSalesbillEntityList.size(); i++) {
            MtcSalesbillEntity mtcSalesbillEntity = mtcSalesbillEntityList.get(i);
            String salesbillNo = mtcSalesbillEntity.getSalesbillNo();
            Long salesbillId = mtcSalesbillEntity.getSalesbillId();
            List<String> sourceBillNoList = commonService.querySourceBillNo(salesbillNo, salesbillId);
            pushMatchInfoBean = new PushMatchInfoBean();
            pushMatchInfoBean.setSalesbillNo(salesbillNo);
            pushMatchInfoBean.setSalesbillType(mtcSalesbillEntity.getSalesbillType());
            pushMatchInfoBean.setSourceSalesbillNo(sourceBillNoList);
            // A bill with no entry in the invoice map is sent with an empty invoice list rather
            // than null.
            pushMatchInfoBean.setInvoiceList(pushMatchInvoiceBeanMap.getOrDefault(mtcSalesbillEntity.getSalesbillId(), new ArrayList<>()));
            // 重新发送
            String sendMsg = JsonUtils.writeObjectToJson(pushMatchInfoBean);
            // The serialised bean is sent with the bill's customer number, purchaser and seller
            // groups, and the tag "resendSalesBill"; this method does not check the send result.
            commonService.billRendCooperation(sendMsg, mtcSalesbillEntity.getCustomerNo(), salesbillNo,
                    "resendSalesBill",
                    salesbillId, mtcSalesbillEntity.getPurchaserGroupId(), mtcSalesbillEntity.getSellerGroupId());
        }
        return response.code(Response.OK).message("已经重新下发");
    }

    /**
     * Maps a criterion key, then a condition name, to a builder that applies string values to a
     * Criteria. Lazy builds the table on first use, and after that every call shares the same
     * instance. Only the key and condition pairs listed here have any effect.
     */
    private static final Lazy<Map<String, Map<String, BiConsumer<List<String>, MtcSalesbillExample.Criteria>>>> mtcSalesbillExampleMap = Lazy.of(() -> {
        HashMap<String, Map<String, BiConsumer<List<String>,
                MtcSalesbillExample.Criteria>>> map = new HashMap<>();

        map.put("salesbillNo", ImmutableMap.<String, BiConsumer<List<String>, MtcSalesbillExample.Criteria>>builder()
            .put("in", (list, criteria) -> criteria.andSalesbillNoIn(list)).build());

        map.put("purchaserGroupId", ImmutableMap.<String, BiConsumer<List<String>, MtcSalesbillExample.Criteria>>builder()
                .put("eq", (list, criteria) -> criteria.andPurchaserGroupIdEqualTo(Long.parseLong(list.get(0)))).build());

        map.put("sysOrgId", ImmutableMap.<String, BiConsumer<List<String>, MtcSalesbillExample.Criteria>>builder()
            .put("in", (list, criteria) -> criteria.andSysOrgIdIn(list.stream().map(Long::parseLong).collect(Collectors.toList()))).build());

        return map;
    });


    /**
     * Turns generic MatchCriteria into conditions on one Criteria, ANDing them together, and
     * selects the matching bills. Each criterion is looked up by key, then by condition, in
     * mtcSalesbillExampleMap.
     */
    @Override
    public List<MtcSalesbillEntity> getSalesBillEntities(List<MatchCriteria> criterias) {
        MtcSalesbillExample mtcSalesbillExample = new MtcSalesbillExample();
        MtcSalesbillExample.Criteria criteria = mtcSalesbillExample.createCriteria();

        try{

            // Criteria with empty values, unknown keys or unknown conditions are dropped, so an
            // empty or unrecognised list adds no filters and the select returns every row.
            criterias.stream().filter(r -> CollectionUtils.isNotEmpty(r.getValue())).forEach(r -> {
                Optional.ofNullable(mtcSalesbillExampleMap.get().get(r.getKey()))
                        .map(conditionMap -> conditionMap.get(r.getCondition()))
                        .ifPresent(condition -> condition.accept(r.getValue(), criteria));
            });

        }catch (Exception e) {
            // A failure while building the criteria, such as a number that will not parse, returns
            // an empty list instead of running a partly filtered query.
            log.error("assembleCriteria error {}, {}", e.getMessage(), e);
            return Lists.newArrayList();
        }

        // Only building the criteria sits inside the try; exceptions from the select itself reach
        // the caller.
        return salesbillDao.selectByExample(mtcSalesbillExample);
    }

}
