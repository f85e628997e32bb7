/*
 * Links sales bills to invoices and keeps the amounts invoiced on each bill in step with those
 * links. Every public method first checks whether the adapter switch is open for the current user,
 * and if so hands the whole request to the adapter bean. Otherwise the methods work on local
 * tables. Direct-connect saving and unlinking write or soft-delete rows in the matched-invoice
 * table. The bill-id query reads those rows and fetches full invoice data from the remote invoice
 * client. The reconciliation path stores one not-invoicing relation row per bill, adds or reverses
 * matched amounts on bills and items, recomputes their derived amounts and statuses, and then runs
 * the make-out status write-back.
 */
package com.calnelor.phoenix.bill.services.impl;

import com.alibaba.fastjson.JSON;
import com.calnelor.phoenix.bill.client.enums.BillInvoiceMatchType;
import com.calnelor.phoenix.bill.client.model.BillInvoiceRelation;
import com.calnelor.phoenix.bill.client.model.BillQuerySellerInvoice;
import com.calnelor.phoenix.bill.client.model.GetInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.ItemRelation;
import com.calnelor.phoenix.bill.client.model.ReconInvoiceMatchBillRequest;
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.core.enums.BillInvoiceRelationStatus;
import com.calnelor.phoenix.bill.core.enums.BillItemOrigin;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.BillMakeOutStatus;
import com.calnelor.phoenix.bill.core.enums.BizOrderMakeOutStatusEnum;
import com.calnelor.phoenix.bill.core.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.InvoiceSalesClient;
import com.calnelor.phoenix.bill.repository.dao.OrdNotusingBillAndInvoiceRelationsDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillSourceRelDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdNotusingBillAndInvoiceRelationsDaoExt;
import com.calnelor.phoenix.bill.repository.model.OrdNotusingBillAndInvoiceRelationsEntity;
import com.calnelor.phoenix.bill.repository.model.OrdNotusingBillAndInvoiceRelationsExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelExample;
import com.calnelor.phoenix.bill.services.BillInvoiceRelationService;
import com.calnelor.phoenix.bill.services.adapter.BillInvoiceRelationAdapter;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderMatchedInvoiceDataService;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.seller.config.client.constant.StatusEnum;
import com.calnelor.seller.invoice.client.model.InvoiceUnqiueInfo;
import com.calnelor.seller.invoice.client.model.QueryInvoicesByIdsResponse;
import com.calnelor.seller.invoice.client.model.QueryInvoicesByNoAndCodeRequest;
import com.calnelor.seller.invoice.client.model.QuerySellerInvoice;
import com.calnelor.xlog.core.model.LogContext;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import net.drarano.mybatis.batch.BatchParameter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

@Service
public class BillInvoiceRelationServiceImpl implements BillInvoiceRelationService {

    /**
     * Status codes written to the status column of matched-invoice rows. 0 marks a soft-deleted
     * link and 1 an active one. The literal 0 in the duplicate check of the save path is the
     * DELETE value.
     */
    private enum STATUS {
        DELETE(0, "已经删除"),
        MATCHED(1, "已经绑定");

        private int value;
        private String desc;

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        STATUS(int value, String desc) {
            this.desc = desc;
            this.value = value;
        }
    }

    private final static Logger logger = LoggerFactory.getLogger(BillInvoiceRelationServiceImpl.class);
    @Autowired
    private IDGenerator idGenerator;
    @Autowired
    private  BizOrderMatchedInvoiceDataService bizOrderMatchedInvoiceDataService;
    @Autowired
    private InvoiceSalesClient invoiceSalesClient;
    @Autowired
    private BizOrderDataService bizOrderDataService;
    @Autowired
    private BizOrderItemDataService bizOrderItemDataService;
    /**
     * Used only for the example-based update that zeroes matched amounts when an invoice turns
     * invalid. New relation rows go through relationsDaoExt as a batch insert.
     */
    @Autowired
    private OrdNotusingBillAndInvoiceRelationsDao relationsDao;
    @Autowired
    private OrdNotusingBillAndInvoiceRelationsDaoExt relationsDaoExt;
    /**
     * Holds the links from derived bill items to their source items. Only the per-item (91)
     * reconciliation path reads it.
     */
    @Autowired
    private OrdSalesbillSourceRelDao salesbillSourceRelDao;

    /**
     * Supplies the make-out status query and write-back that run after reconciliation changes bill
     * amounts.
     */
    @Autowired
    private IssueWriteBackServiceImplKt  issueWriteBackServiceImplKt;

    /**
     * Gives the current user. Its group id, kept only when greater than zero, scopes data-service
     * calls, and the user is also what the adapter switch is tested against.
     */
    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    BillInvoiceRelationAdapter billInvoiceRelationAdapter;

    /**
     * Per-user switch tested at the start of each public method. When it is open, the request goes
     * to billInvoiceRelationAdapter and none of the local logic runs.
     */
    @Autowired
    AdapterToBizorderProperties adapterToBizorderProperties;
    /**
     * 直连保存发票关联关系
     *
     * @param saveBillInvoiceRelationRequest
     * @return Response
     */
    @Override
    public Response saveBillInvoicereleation(BillInvoiceRelation saveBillInvoiceRelationRequest) {
        logger.info("开始保存直连发票开具结果关系业务单id{},发票id{}", saveBillInvoiceRelationRequest.getSalesbillId(),
                saveBillInvoiceRelationRequest.getInvoiceId());
        if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())) {
            return billInvoiceRelationAdapter.saveBillInvoicereleation(saveBillInvoiceRelationRequest);
        }

        //默认返回的状态
        Response resp = new Response();
        resp.setCode(Response.OK);
        OrdSalesbillMatchedInvoiceEntity ordSalesbillMatchedInvoiceEntity = new OrdSalesbillMatchedInvoiceEntity();
        // Both invoice id and bill id are required; a missing one falls to the else branch and
        // returns Fail. The invoice number is checked next because it is the key of the duplicate
        // lookup.
        if (null != saveBillInvoiceRelationRequest.getInvoiceId() && null != saveBillInvoiceRelationRequest.getSalesbillId()) {
            if (StringUtils.isEmpty(saveBillInvoiceRelationRequest.getInvoiceNo())) {
                logger.error("发票号码为null {} ", JsonUtils.writeObjectToFastJson(saveBillInvoiceRelationRequest));
                resp.setCode(Response.Fail);
                resp.setMessage("发票号码为null");
                return resp;
            }
            // Copies same-named properties from the request, so match id, amounts, invoice code
            // and number arrive already set. Seller group and status are overwritten further down.
            BeanUtils.copyProperties(saveBillInvoiceRelationRequest, ordSalesbillMatchedInvoiceEntity);
            LogContext.setLogPoint("businessBillType", "AP");
            //根据业务单Id查询业务单得到销售方集团Id
            OrdSalesbillEntity salesbillEntity = bizOrderDataService.selectBySalesbillId(saveBillInvoiceRelationRequest.getSalesbillId(), null);
            // The bill was loaded with a null group id, and a missing bill returns Fail. Its
            // seller group id then scopes the duplicate lookup and is stored on the new row.
            if (salesbillEntity == null) {
                logger.error("根据业务单Id查询业务单失败");
                resp.setCode(Response.Fail);
                resp.setMessage("根据业务单Id查询业务单失败");
                return resp;
            }
            //没有匹配id时生成新的id
            if (null == ordSalesbillMatchedInvoiceEntity.getMatchId() || ordSalesbillMatchedInvoiceEntity.getMatchId() == 0) {
                // A match id that is null or 0 counts as absent, so such a link gets a generated
                // id.
                ordSalesbillMatchedInvoiceEntity.setMatchId(idGenerator.nextId());
            }
            //计算税额
            if (null == ordSalesbillMatchedInvoiceEntity.getTaxAmount()) {
                // Derives tax as with-tax minus without-tax, e.g. 113.00 - 100.00 = 13.00. If
                // either amount is null the subtraction throws, the error is logged, and the zero
                // default below applies.
                try {
                    ordSalesbillMatchedInvoiceEntity.setTaxAmount(ordSalesbillMatchedInvoiceEntity.getAmountWithTax().subtract(ordSalesbillMatchedInvoiceEntity.getAmountWithoutTax()));
                } catch (Exception e) {
                    logger.error("计算税额错误{}", saveBillInvoiceRelationRequest.getInvoiceId());
                }
            }
            //取默认值
            if (null == ordSalesbillMatchedInvoiceEntity.getTaxAmount()) {
                // Reached with a null tax only when the derivation above failed, so a non-null tax
                // is always stored.
                ordSalesbillMatchedInvoiceEntity.setTaxAmount(BigDecimal.ZERO);
            }
            //再次查询,检索条件 发票代码，发票号码，业务单id，状态
            List<OrdSalesbillMatchedInvoiceEntity> relations = bizOrderMatchedInvoiceDataService.selectByCondition(criteria -> {
                // Looks for a live link (status other than 0) with the same invoice number, the
                // same code when one is given, and the same bill. Finding one returns OK with an
                // "already exists" message, so repeating a save does not insert a second row.
                criteria.andInvoiceNoEqualTo(saveBillInvoiceRelationRequest.getInvoiceNo());
                if (!StringUtils.isEmpty(saveBillInvoiceRelationRequest.getInvoiceCode())) {
                    criteria.andInvoiceCodeEqualTo(saveBillInvoiceRelationRequest.getInvoiceCode());
                }
                criteria.andSalesbillIdEqualTo(ordSalesbillMatchedInvoiceEntity.getSalesbillId()).andStatusNotEqualTo(0);
            }, salesbillEntity.getSellerGroupId());
            if (!CollectionUtils.isEmpty(relations)) {
                resp.setCode(Response.OK);
                resp.setMessage("关系已存在");
                return resp;
            }
            //销售方集团Id取业务单上的值
            ordSalesbillMatchedInvoiceEntity.setSellerGroupId(salesbillEntity.getSellerGroupId());
            // New links are stored as active (1), which is what the bill-id query filters on.
            ordSalesbillMatchedInvoiceEntity.setStatus(STATUS.MATCHED.getValue());
            List<OrdSalesbillMatchedInvoiceEntity> matchedRelations = Collections.singletonList(ordSalesbillMatchedInvoiceEntity);
            // The result stays OK only when batchInsert returns Response.OK. Any other return code
            // or a caught exception ends in Fail.
            try {
                //插入
                int code = bizOrderMatchedInvoiceDataService.batchInsert(matchedRelations);
                if (code == Response.OK) return resp;
            } catch (Exception e) {//插入异常信息
                logger.error("直连保存关系失败发票关系列表为 {} {}", JSON.toJSONString(matchedRelations), e);
                resp.setCode(Response.Fail);
                resp.setMessage("直连保存关系失败发");
            }
            // Reached after a non-OK insert code or after the catch block, overriding the default
            // OK.
            resp.setCode(Response.Fail);
        } else {
            logger.error("发票id或者业务单id为null {} ", JsonUtils.writeObjectToFastJson(saveBillInvoiceRelationRequest));
            resp.setCode(Response.Fail);
            resp.setMessage("发票id或者业务单id为null");
        }
        return resp;
    }


    /**
     * 直连发票开具结果关系解除
     *
     * @param unlinkBillInvoiceRelationRequest
     * @return Response
     */
    @Override
    public Response unlinkBillInvoiceReleation(BillInvoiceRelation unlinkBillInvoiceRelationRequest) {
        logger.info("开始解除发票开具结果关系业务单id{},发票id{}", unlinkBillInvoiceRelationRequest.getSalesbillId(),
                unlinkBillInvoiceRelationRequest.getInvoiceId());

        if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())) {
            return billInvoiceRelationAdapter.unlinkBillInvoiceReleation(unlinkBillInvoiceRelationRequest);
        }
        //默认返回的状态
        Response resp = new Response();
        resp.setCode(Response.OK);
        // The invoice id is checked only for presence. The lookup below matches by invoice number,
        // code and bill id, not by invoice id.
        if (null == unlinkBillInvoiceRelationRequest.getInvoiceId()) {
            logger.error("发票id为null {} ", JsonUtils.writeObjectToFastJson(unlinkBillInvoiceRelationRequest));
            resp.setCode(Response.Fail);
            resp.setMessage("发票id为null");
            return resp;
        }
        if (StringUtils.isEmpty(unlinkBillInvoiceRelationRequest.getInvoiceNo())) {
            logger.error("发票号码为null {} ", JsonUtils.writeObjectToFastJson(unlinkBillInvoiceRelationRequest));
            resp.setCode(Response.Fail);
            resp.setMessage("发票号码为null");
            return resp;
        }
        // Group id of the current user, kept only when greater than zero, otherwise null. The same
        // value scopes both the lookup and each update.
        Long sellerGroupId = Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0).orElse(null);
        //再次查询,检索条件 发票代码，发票号码，业务单id，状态
        List<OrdSalesbillMatchedInvoiceEntity> relations = bizOrderMatchedInvoiceDataService.selectByCondition(criteria -> {
            // Matches the invoice number, the code when non-empty, and the bill id only when it is
            // greater than zero. Without a bill id, every link with that invoice number is
            // unlinked. There is no status filter, so rows already at 0 are matched as well.
            criteria.andInvoiceNoEqualTo(unlinkBillInvoiceRelationRequest.getInvoiceNo());
            if (!StringUtils.isEmpty(unlinkBillInvoiceRelationRequest.getInvoiceCode())) {
                criteria.andInvoiceCodeEqualTo(unlinkBillInvoiceRelationRequest.getInvoiceCode());
            }
            if (Objects.nonNull(unlinkBillInvoiceRelationRequest.getSalesbillId()) && unlinkBillInvoiceRelationRequest.getSalesbillId() > 0) {
                criteria.andSalesbillIdEqualTo(unlinkBillInvoiceRelationRequest.getSalesbillId());
            }

        }, sellerGroupId);
        // An empty result skips the loop and returns the default OK.
        if (!CollectionUtils.isEmpty(relations)) {
            try {
                // Each matching row is soft-deleted through a fresh entity on which only the
                // status is set, so the selective update by match id changes just that column.
                for (OrdSalesbillMatchedInvoiceEntity ordSalesbillMatchedInvoiceEntity : relations) {
                    OrdSalesbillMatchedInvoiceEntity updateEntity = new OrdSalesbillMatchedInvoiceEntity();
                    updateEntity.setStatus(STATUS.DELETE.getValue());
                    bizOrderMatchedInvoiceDataService.updateByIdSelective(updateEntity, ordSalesbillMatchedInvoiceEntity.getMatchId(), sellerGroupId);
                }
            } catch (Exception e) {
                // An exception stops the loop and turns the result into Fail.
                logger.error("解除关系失败，e:{}", e);
                resp.setCode(Response.Fail);
                resp.setMessage("解除关系失败");
            }
        }
        return resp;
    }

    /**
     * 获取直连发票关联结果（根据业务单id）
     *
     * @param billId
     * @return Response
     */
    @Override
    public GetInvoiceResponse queryBillInvoiceRelationByBillsId(Long billId) {
        GetInvoiceResponse resp = new GetInvoiceResponse();
        // A null or zero bill id is rejected before the adapter switch is consulted, so both paths
        // get this check.
        if (null == billId || 0 == billId) {
            resp.setCode(Response.Fail);
            resp.setMessage("业务单id不能为空");
            return resp;
        }

        if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())) {
            return billInvoiceRelationAdapter.queryBillInvoiceRelationByBillsId(billId);
        }else  {
            //根据业务单Id查询绑定关系
            List<OrdSalesbillMatchedInvoiceEntity> billInvoiceRelationds = bizOrderMatchedInvoiceDataService.selectByCondition(criteria -> criteria.andSalesbillIdEqualTo(billId).andStatusEqualTo(STATUS.MATCHED.value),
                    Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0).orElse(null));

            // Only active links (status 1) were read, scoped by the user's group id when positive.
            // No active link returns Fail.
            if (CollectionUtils.isEmpty(billInvoiceRelationds)) {
                resp.setCode(Response.Fail);
                resp.setMessage("没有查询到关联发票");
                return resp;
            }
            // The remote query takes invoice code and number pairs, one per active link.
            List<InvoiceUnqiueInfo> invoiceUnqiueInfos = billInvoiceRelationds.stream().map(item -> {
                InvoiceUnqiueInfo invoiceUnqiueInfo = new InvoiceUnqiueInfo();
                invoiceUnqiueInfo.setInvoiceCode(item.getInvoiceCode());
                invoiceUnqiueInfo.setInvoiceNo(item.getInvoiceNo());
                return invoiceUnqiueInfo;
            }).collect(Collectors.toList());

            QueryInvoicesByNoAndCodeRequest queryInvoicesByNoAndCodeRequest = new QueryInvoicesByNoAndCodeRequest();
            queryInvoicesByNoAndCodeRequest.setInvoiceUnqiueInfo(invoiceUnqiueInfos);

            //远程调用发票接口集合
            QueryInvoicesByIdsResponse queryInvoicesByIdsResponse = invoiceSalesClient.queryInvoicesByICodeAndNo(queryInvoicesByNoAndCodeRequest);
            // A null result or a response code of 0 is reported with the same "no linked invoice"
            // message as an empty invoice list.
            if (null == queryInvoicesByIdsResponse.getResult() || queryInvoicesByIdsResponse.getCode() == 0) {
                resp.setCode(Response.Fail);
                resp.setMessage("没有查询到关联发票");
                return resp;
            }
            List<QuerySellerInvoice> invoices = queryInvoicesByIdsResponse.getResult().getInvoices();
            if (CollectionUtils.isEmpty(invoices)) {
                resp.setCode(Response.Fail);
                resp.setMessage("没有查询到关联发票");
                return resp;
            }
            // Copies each remote invoice into the client model by matching property names.
            List<BillQuerySellerInvoice> result = invoices.stream().map(item -> {
                BillQuerySellerInvoice bsi = new BillQuerySellerInvoice();
                BeanUtils.copyProperties(item, bsi);
                return bsi;
            }).collect(Collectors.toList());
            resp.setResult(result);
            return resp;
        }
    }

    /**
     * 销项不开票单据和已开发票的关联
     *
     * @param request
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response dealWithReconInvoiceAndBillRelations(ReconInvoiceMatchBillRequest request) {
        // The method runs in one transaction that rolls back on any exception. Relation inserts
        // and bill and item amount changes therefore commit together or not at all.
        logger.info("销项不开票单据和已开发票的关联");
        if (Objects.isNull(request)) {
            return Response.failed("请求参数为空");
        }
        logger.info("请求参数:{}", JsonUtils.writeObjectToFastJson(request));
        if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())) {

            return billInvoiceRelationAdapter.dealWithReconInvoiceAndBillRelations(request);
        }else{
            // Four cases. A new valid invoice updates the bills and then inserts relations. A new
            // invalid invoice only inserts relations. An existing invalid invoice reverses the
            // bill amounts if it has NORMAL recon relations whose matched amount is not yet zeroed.
            // An existing valid invoice changes nothing. All four return OK.
            if(request.isNewInvoice()){ //新发票的情况
                // For a new valid invoice, matched amounts are added to the bills (isCancel false)
                // before relation rows are built. isMatch91 chooses between per-item accumulation
                // and whole-bill settlement.
                if(!request.isInvalid()){ //有效发票的情况
                    //1、更新原单以及原单明细
                    updateSalesBillAndItem(request.getItemRelationList(), false, request.isMatch91());
                }

                //构造关联关系,存入不开票关联关系表
                List<OrdNotusingBillAndInvoiceRelationsEntity> billAndInvoiceRelationsEntities = buildNotUsingBillAndInvoiceRelations(request);
                //插入关联关系
                if(!CollectionUtils.isEmpty(billAndInvoiceRelationsEntities)) {
                    // One row per bill, each carrying the sum of that bill's relation amounts. An
                    // empty list skips the insert.
                    relationsDaoExt.batchInsertNotusingBillAndInvoiceRelations(BatchParameter.wrap(billAndInvoiceRelationsEntities));
                }
            }else{ // 不是新发票的情况
                if(request.isInvalid()){ //无效发票的情况
                    //查询出不开票关联关系
                    OrdNotusingBillAndInvoiceRelationsExample example = new OrdNotusingBillAndInvoiceRelationsExample();
                    // The criteria select NORMAL recon-match rows for this invoice whose matched
                    // amount is still non-zero. These are the rows that the new-invoice branch
                    // inserts.
                    example.createCriteria()
                            .andInvoiceIdEqualTo(request.getInvoiceId())
                            .andStatusEqualTo(BillInvoiceRelationStatus.NORMAL.value())
                            .andMatchTypeEqualTo(BillInvoiceMatchType.RECON_MATCH.value())
                            .andBillMatchedAmountWithTaxNotEqualTo(BigDecimal.ZERO);
                    // Only whether such rows exist matters. The reversal below works from
                    // request.getItemRelationList(). The relation rows keep their status, as a
                    // voided invoice keeps its match, but their matched amount is set to zero, so a
                    // repeated call finds none and reverses nothing again.
                    OrdNotusingBillAndInvoiceRelationsEntity record = new OrdNotusingBillAndInvoiceRelationsEntity();
                    record.setBillMatchedAmountWithTax(BigDecimal.ZERO);
                    record.setUpdateTime(new Date());
                    // updateByExampleSelective returns the number of rows it changed. A count
                    // above zero triggers the reversal with isCancel true, which subtracts the
                    // same relation amounts that were added.
                    if(relationsDao.updateByExampleSelective(record, example) > 0){ //有关联关系
                        //更新原单以及原单明细
                        updateSalesBillAndItem(request.getItemRelationList(), true, request.isMatch91());
                    }
                }else{ //不做处理
                    logger.info("不正确的关系，不做处理");
                }
            }
        }

        return Response.ok("操作成功");
    }

    //更新原单以及原单明细
    private void updateSalesBillAndItem(List<ItemRelation> itemRelationList, boolean isCancel, boolean isMatch91){
        // The user's group id, null unless positive, is resolved once here and passed to every
        // data-service and write-back call in this update.
        Long sellerGroupId = Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0).orElse(null);
        // On the 91 path, each relation's billAmountWithTax is moved onto its item, that item's
        // source item and the bill. The other path marks whole bills and all their items as fully
        // invoiced or fully reset.
        if(isMatch91){
            //处理91
            update91SalesBillAndItem(itemRelationList, isCancel, sellerGroupId);
        }else{
            //处理非91
            update92SalesBillAndItem(itemRelationList, isCancel, sellerGroupId);
        }
        // Bill ids are de-duplicated because a bill appears once per item relation. The status map
        // from queryBizOrderMakeOutStatus is passed to both the update and the check call, which
        // run after the amount writes above.
        List<Long> billIds = itemRelationList.stream().map(ItemRelation::getSalesbillId).distinct().collect(Collectors.toList());
        Map<Long, BizOrderMakeOutStatusEnum> bizOrderIdMakeOutStatusMap = issueWriteBackServiceImplKt.queryBizOrderMakeOutStatus(billIds, sellerGroupId);
        issueWriteBackServiceImplKt.updateBizOrderMakeOutStatus(bizOrderIdMakeOutStatusMap, sellerGroupId);
        //校验单据开票状态
        issueWriteBackServiceImplKt.checkAndUpdateBizOrderMakeOutStatus(bizOrderIdMakeOutStatusMap, sellerGroupId);
    }


    /**
     * Whole-bill settlement. It ignores the relation amounts and sets each loaded bill and its
     * items to their full amounts, or to zero on cancel. For example, a bill of 113.00 gets 113.00
     * already made, or 0.
     */
    private void update92SalesBillAndItem(List<ItemRelation> itemRelationList, boolean isCancel, Long sellerGroupId) {
        List<Long> ordSalesBillIds = itemRelationList.stream().map(ItemRelation::getSalesbillId).collect(Collectors.toList());
        //查询出需要修改的单据信息和商品明细信息
        List<OrdSalesbillEntity> updateBills = bizOrderDataService.selectBySalesbillIdList(ordSalesBillIds, sellerGroupId);
        // Items are loaded by bill id, so every item of each bill changes, not only the items
        // named in the relations.
        List<OrdSalesbillItemEntity> updateBillItems = bizOrderItemDataService.selectByBizIdList(ordSalesBillIds, sellerGroupId);

        //更新单据开票信息
        updateBills.stream().forEach(billMain -> {
            billMain.setAlreadyMakeAmountWithTax(isCancel ? BigDecimal.ZERO : billMain.getAmountWithTax());
            billMain.setAlreadyMakeAmountWithoutTax(isCancel ? BigDecimal.ZERO : billMain.getAmountWithoutTax());
            billMain.setAlreadyMakeAmountTaxAmount(isCancel ? BigDecimal.ZERO : billMain.getTaxAmount());
            billMain.setMakeoutStatus(isCancel ? BillMakeOutStatus.MAKEOUTSTATUS_0.value() : BillMakeOutStatus.MAKEOUTSTATUS_2.value());
            billMain.setUploadConfirmFlag(isCancel ? SalesBillCatalog.WAITING_MAKE_INVOICE.value() : SalesBillCatalog.ALREADY_MAKE.value());
        });

        //更新开票单据明细开票信息
        updateBillItems.stream().forEach(billItem -> {
            billItem.setAlreadyAmountWithTax(isCancel ? BigDecimal.ZERO : billItem.getAmountWithTax());
            billItem.setAlreadyAmountWithoutTax(isCancel ? BigDecimal.ZERO : billItem.getAmountWithoutTax());
            billItem.setAlreadyTaxAmount(isCancel ? BigDecimal.ZERO : billItem.getTaxAmount());
            billItem.setStatus(isCancel ? BillItemStatus.NORMAL.value() : BillItemStatus.INVOICED.value());
        });
        //更新单据以及单据明细
        bizOrderDataService.batchUpdateByIdSelective(updateBills);
        // Bills are written before items, each as one batch of selective updates.
        bizOrderItemDataService.updateBatchSelective(updateBillItems);
    }

    /**
     * An item loaded again in this call is replaced by its first loaded copy, so every change
     * lands on one object; only first copies join the update list.
     */
    private List<OrdSalesbillItemEntity> shareLoadedItems(List<OrdSalesbillItemEntity> fetched,
                                                          Map<Long, OrdSalesbillItemEntity> loadedItems,
                                                          List<OrdSalesbillItemEntity> updateBillItems) {
        List<OrdSalesbillItemEntity> shared = new ArrayList<>();
        for (OrdSalesbillItemEntity fetchedItem : fetched) {
            // putIfAbsent returns the earlier entry or null, and null means this copy is the
            // first. For example, item 7 loaded as a target for bill A and again as a source for
            // bill B resolves to bill A's object. Both adjustments then accumulate on it, and it
            // is written once.
            OrdSalesbillItemEntity known = loadedItems.putIfAbsent(fetchedItem.getSalesbillItemId(), fetchedItem);
            if (known == null) {
                updateBillItems.add(fetchedItem);
            }
            shared.add(known == null ? fetchedItem : known);
        }
        return shared;
    }

    /**
     * Per-item accumulation. Relations are grouped by bill, and each relation's amount is added
     * to, or on cancel subtracted from, its target item, that item's source item and the bill's
     * made amount. Derived amounts and statuses are then recomputed in one pass.
     */
    private void update91SalesBillAndItem(List<ItemRelation> itemRelationList, boolean isCancel, Long sellerGroupId){
        Map<Long, List<ItemRelation>> map = itemRelationList.stream().collect(Collectors.groupingBy(ItemRelation::getSalesbillId));
        //金额处理，数据准备
        List<OrdSalesbillEntity> updateBills = new ArrayList<>();
        List<OrdSalesbillItemEntity> updateBillItems = new ArrayList<>();
        Map<Long, OrdSalesbillItemEntity> loadedItems = new HashMap<>();
        // loadedItems and updateBillItems are shared across all bills, so an item touched by
        // several bills is adjusted on one object and saved once.
        map.entrySet().forEach((e) -> {
            List<ItemRelation> list = e.getValue();
            List<OrdSalesbillItemEntity> itemList = shareLoadedItems(bizOrderItemDataService.selectByItemIdList(list.stream().map(ItemRelation::getSalesbillItemId).collect(Collectors.toList()),sellerGroupId),
                    loadedItems, updateBillItems);
            // Maps item id to the loaded item, for the items named by this bill's relations.
            Map<Long, OrdSalesbillItemEntity> map1 = new HashMap<>();
            itemList.forEach(e1 -> {
                OrdSalesbillItemEntity entity = map1.put(e1.getSalesbillItemId(), e1);
            });
            // Only items whose origin is neither ORIGINAL nor VIRTUAL are looked up in the source
            // relation table, as targets of NORMAL-status links.
            List<Long> notOriginItemIds = new ArrayList<>();
            itemList.forEach(e1 -> {
                if(!BillItemOrigin.ORIGINAL.value().equals(e1.getOrigin()) && !BillItemOrigin.VIRTUAL.value().equals(e1.getOrigin())){
                    notOriginItemIds.add(e1.getSalesbillItemId());
                }
            });
            Map<Long, OrdSalesbillItemEntity> map2 =  new HashMap<>();
            if(!CollectionUtils.isEmpty(notOriginItemIds)){
                OrdSalesbillSourceRelExample relExample = new OrdSalesbillSourceRelExample();
                relExample.createCriteria().andTargetSalesbillItemIdIn(notOriginItemIds).andRelStatusEqualTo(StatusEnum.NORMAL.getStatus());
                List<OrdSalesbillSourceRelEntity> salesbillSourceRelEntities = salesbillSourceRelDao.selectByExample(relExample);
                if(!CollectionUtils.isEmpty(salesbillSourceRelEntities)){
                    // map2 ends up mapping each derived item id to its source item. A source item
                    // that selectByItemIdList does not return maps to null, and that item's source
                    // is then left untouched below.
                    List<Long> originSalesBillItemIds = salesbillSourceRelEntities.stream().map(OrdSalesbillSourceRelEntity::getSourceSalesbillItemId).collect(Collectors.toList());
                    List<OrdSalesbillItemEntity> originItemList = shareLoadedItems(
                            bizOrderItemDataService.selectByItemIdList(originSalesBillItemIds, sellerGroupId), loadedItems, updateBillItems);
                    Map<Long, OrdSalesbillItemEntity> map3 = new HashMap<>();
                    originItemList.forEach(e1 -> {
                        map3.put(e1.getSalesbillItemId(), e1);
                    });
                    salesbillSourceRelEntities.forEach(e1 -> {
                        map2.put(e1.getTargetSalesbillItemId(), map3.get(e1.getSourceSalesbillItemId()));
                    });
                }
            }
            // Running total of this bill's relation amounts, applied to the bill header after the
            // loop.
            BigDecimal sumBillAmountWithTax = new BigDecimal("0");
            for (ItemRelation relation : list) {
                OrdSalesbillItemEntity item = map1.get(relation.getSalesbillItemId());
                BigDecimal billAmountWithTax = relation.getBillAmountWithTax();
                sumBillAmountWithTax = sumBillAmountWithTax.add(billAmountWithTax);
                // A null made amount counts as zero. An item at 20.00 with a relation of 30.00
                // becomes 50.00, and cancelling from 50.00 brings it back to 20.00. Every result
                // is rounded half-up to 2 places.
                BigDecimal itemAlreadyAmountWithTax = item.getAlreadyAmountWithTax();
                if(Objects.isNull(itemAlreadyAmountWithTax)) {
                    itemAlreadyAmountWithTax = new BigDecimal("0");
                }
                OrdSalesbillItemEntity originItem = map2.get(item.getSalesbillItemId());
                BigDecimal originItemAlreadyAmountWithTax = new BigDecimal("0");
                if(Objects.nonNull(originItem)){
                    // The source item's amount is read inside the loop, so when two relations
                    // share a source item, the second sees the first's change.
                    if(Objects.nonNull(originItem.getAlreadyAmountWithTax())){
                        originItemAlreadyAmountWithTax = originItem.getAlreadyAmountWithTax();
                    }
                }

                if(isCancel){
                    //目标单处理
                    item.setAlreadyAmountWithTax(itemAlreadyAmountWithTax.subtract(billAmountWithTax).setScale(2, BigDecimal.ROUND_HALF_UP));
                    //原单处理,注意空指针
                    if(Objects.nonNull(originItem)){
                        originItem.setAlreadyAmountWithTax(originItemAlreadyAmountWithTax.subtract(billAmountWithTax).setScale(2, BigDecimal.ROUND_HALF_UP));
                    }
                }else{
                    //目标单处理
                    item.setAlreadyAmountWithTax(itemAlreadyAmountWithTax.add(billAmountWithTax).setScale(2, BigDecimal.ROUND_HALF_UP));
                    //原单处理,注意空指针
                    if(Objects.nonNull(originItem)){
                        originItem.setAlreadyAmountWithTax(originItemAlreadyAmountWithTax.add(billAmountWithTax).setScale(2, BigDecimal.ROUND_HALF_UP));
                    }
                }
            }
            // The bill header is loaded per group and gets the group sum. Relations of 30.00 and
            // 20.00 on a bill already at 10.00 bring it to 60.00, and cancelling from 60.00
            // returns it to 10.00.
            OrdSalesbillEntity bill = bizOrderDataService.selectBySalesbillId(e.getKey(), sellerGroupId);
            BigDecimal billAlreadyAmountWithTax = bill.getAlreadyMakeAmountWithTax();
            if(Objects.isNull(billAlreadyAmountWithTax)){
                billAlreadyAmountWithTax = new BigDecimal("0");
            }
            if(isCancel){
                bill.setAlreadyMakeAmountWithTax(billAlreadyAmountWithTax.subtract(sumBillAmountWithTax).setScale(2, BigDecimal.ROUND_HALF_UP));
            }else{
                bill.setAlreadyMakeAmountWithTax(billAlreadyAmountWithTax.add(sumBillAmountWithTax).setScale(2, BigDecimal.ROUND_HALF_UP));
            }
            updateBills.add(bill);
        });

        //更新单据和明细的金额，状态
        updateBillAmountAndStatus(updateBills, updateBillItems);
    }

    /**
     * Takes the with-tax made amounts set by the caller, derives the without-tax and tax made
     * amounts and the statuses from them, then writes bills and items. The without-tax part is
     * prorated by each row's own ratio, and tax is the remainder.
     */
    private void updateBillAmountAndStatus(List<OrdSalesbillEntity> updateBills, List<OrdSalesbillItemEntity> updateBillItems) {
        Date updateTime = new Date();
        updateBills.stream().forEach(bill -> {
            //单据金额
            BigDecimal amountWithTax = bill.getAmountWithTax();
            BigDecimal amountWithoutTax = bill.getAmountWithoutTax();
            BigDecimal alreadyMakeAmountWithTax = bill.getAlreadyMakeAmountWithTax();
            // Without-tax made = amountWithoutTax × made with tax / amountWithTax, at scale 2
            // half-up. For example, 100.00 × 56.50 / 113.00 = 50.00, and tax = 56.50 - 50.00 =
            // 6.50. amountWithTax is the divisor, so it must be non-zero.
            BigDecimal alreadyMakeAmountWithOutTax = amountWithoutTax.multiply(alreadyMakeAmountWithTax)
                    .divide(amountWithTax, 2, BigDecimal.ROUND_HALF_UP);
            BigDecimal alreadyMakeAmountTaxAmount = alreadyMakeAmountWithTax.subtract(alreadyMakeAmountWithOutTax).setScale(2, BigDecimal.ROUND_HALF_UP);

            bill.setAlreadyMakeAmountWithoutTax(alreadyMakeAmountWithOutTax);
            bill.setAlreadyMakeAmountTaxAmount(alreadyMakeAmountTaxAmount);
            // A made amount of exactly zero gives MAKEOUTSTATUS_0 and waiting. An absolute amount
            // at least the bill's absolute amount (rounded to 2 places) gives MAKEOUTSTATUS_2 and
            // already made. Anything between gives MAKEOUTSTATUS_1 and waiting. For a bill of
            // 113.00: 0 gives 0, 56.50 gives 1, and 113.00 gives 2.
            if (BigDecimal.ZERO.compareTo(alreadyMakeAmountWithTax) == 0) {
                bill.setMakeoutStatus(BillMakeOutStatus.MAKEOUTSTATUS_0.value());
                bill.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
            } else if (alreadyMakeAmountWithTax.abs().compareTo(amountWithTax.setScale(2, BigDecimal.ROUND_HALF_UP).abs()) >= 0) {
                bill.setMakeoutStatus(BillMakeOutStatus.MAKEOUTSTATUS_2.value());
                bill.setUploadConfirmFlag(SalesBillCatalog.ALREADY_MAKE.value());
            } else {
                bill.setMakeoutStatus(BillMakeOutStatus.MAKEOUTSTATUS_1.value());
                bill.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
            }
            // One timestamp is shared by every bill and item row written in this pass.
            bill.setUpdateTime(updateTime);
        });

        //更新单据明细
        updateBillItems.stream().forEach(billItem -> {
            //明细含税金额和未税金额
            BigDecimal amountWithTax = billItem.getAmountWithTax();
            BigDecimal amountWithoutTax = billItem.getAmountWithoutTax();
            BigDecimal alreadyAmountWithTax = billItem.getAlreadyAmountWithTax();
            // Items use the same proration, e.g. 100.00 × 30.00 / 113.00 = 26.55 and tax 3.45.
            // Item status only separates zero (NORMAL) from non-zero (INVOICED), with no partial
            // state.
            BigDecimal alreadyAmountWithOutTax = amountWithoutTax.multiply(alreadyAmountWithTax)
                    .divide(amountWithTax, 2, BigDecimal.ROUND_HALF_UP);
            BigDecimal alreadyMakeAmountTaxAmount = alreadyAmountWithTax.subtract(alreadyAmountWithOutTax).setScale(2, BigDecimal.ROUND_HALF_UP);
            billItem.setAlreadyAmountWithoutTax(alreadyAmountWithOutTax);
            billItem.setAlreadyTaxAmount(alreadyMakeAmountTaxAmount);
            if (BigDecimal.ZERO.compareTo(alreadyAmountWithTax) == 0) {
                billItem.setStatus(BillItemStatus.NORMAL.value());
            } else {
                billItem.setStatus(BillItemStatus.INVOICED.value());
            }
            billItem.setUpdateTime(updateTime);
        });

        // Bills are written before items, each as one batch of selective updates.
        bizOrderDataService.batchUpdateByIdSelective(updateBills);
        bizOrderItemDataService.updateBatchSelective(updateBillItems);
    }

    /**
     * Builds one row per bill. Invoice fields come from the request, the bill number from the
     * group's first relation, and the matched amount is the sum of the group's billAmountWithTax,
     * e.g. 30.00 + 20.00 = 50.00. groupingBy never makes an empty group, so the reduce always
     * yields a value.
     */
    private List<OrdNotusingBillAndInvoiceRelationsEntity> buildNotUsingBillAndInvoiceRelations(ReconInvoiceMatchBillRequest request) {
        //按业务单分组，每个业务单生成一条关联关系
        Map<Long, List<ItemRelation>> map = request.getItemRelationList().stream().collect(Collectors.groupingBy(ItemRelation::getSalesbillId));
        List<OrdNotusingBillAndInvoiceRelationsEntity> list = new ArrayList<>();
        for (List<ItemRelation> relations : map.values()) {
            ItemRelation relation = relations.get(0);
            //构造关联关系
            OrdNotusingBillAndInvoiceRelationsEntity entity = new OrdNotusingBillAndInvoiceRelationsEntity();
            // Each row gets a fresh id from idGenerator. NORMAL status and RECON_MATCH type make
            // it findable by the invalid-invoice lookup.
            entity.setId(idGenerator.nextId());
            entity.setInvoiceId(request.getInvoiceId());
            entity.setInvoiceCode(request.getInvoiceCode());
            entity.setInvoiceNo(request.getInvoiceNo());
            entity.setInvoiceAmountWithTax(request.getInvoiceAmountWithTax());
            entity.setInvoiceAmountWithoutTax(request.getInvoiceAmountWithoutTax());
            entity.setInvoiceTaxAmount(request.getInvoiceTaxAmount());
            entity.setSalesbillId(relation.getSalesbillId());
            entity.setSalesbillNo(relation.getSalesbillNo());
            entity.setStatus(BillInvoiceRelationStatus.NORMAL.value());
            entity.setBillMatchedAmountWithTax(relations.stream().map(ItemRelation::getBillAmountWithTax).reduce(BigDecimal::add).get());
            entity.setMatchType(BillInvoiceMatchType.RECON_MATCH.value());
            list.add(entity);
        }

        return list;
    }
}
