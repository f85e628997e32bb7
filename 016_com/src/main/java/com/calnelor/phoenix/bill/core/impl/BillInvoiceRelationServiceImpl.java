/*
 * Keeps links between sales bills and issued invoices in two tables, and keeps bill and item
 * invoiced amounts in step with those links. The direct-issue methods save and status-delete rows
 * in the matched-invoice table. The read method turns a bill's matched rows into code/number keys
 * and asks the invoice sales client for the full invoices. The reconciliation method first rolls
 * back a cancelled link and then applies a new one. Both steps go through updateSalesBillAndItem,
 * which reloads items, their source items and bills, shifts their already-invoiced amounts, and
 * passes them to updateBillAmountAndStatus to derive tax splits and statuses before one batch
 * write per table.
 */
package com.calnelor.phoenix.bill.core.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.enums.BillInvoiceMatchType;
import com.calnelor.phoenix.bill.client.makeout.InvoiceSalesClient;
import com.calnelor.phoenix.bill.client.model.BillInvoiceRelation;
import com.calnelor.phoenix.bill.client.model.BillQuerySellerInvoice;
import com.calnelor.phoenix.bill.client.model.GetInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.ItemRelation;
import com.calnelor.phoenix.bill.client.model.NotUsingBillInvoiceRelation;
import com.calnelor.phoenix.bill.client.model.ReconInvoiceMatchBillRequest;
import com.calnelor.phoenix.bill.core.enums.BillInvoiceRelationStatus;
import com.calnelor.phoenix.bill.constant.enums.BillItemOrigin;
import com.calnelor.phoenix.bill.constant.enums.BillItemStatus;
import com.calnelor.phoenix.bill.constant.enums.BillMakeOutStatus;
import com.calnelor.phoenix.bill.constant.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.core.service.BillInvoiceRelationService;
import com.calnelor.phoenix.bill.repository.dao.OrdNotusingBillAndInvoiceRelationsDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillItemDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillMatchedInvoiceDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillSourceRelDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdNotusingBillAndInvoiceRelationsDaoExt;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillExtDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillItemExtDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillMatchedInvoiceDaoExt;
import com.calnelor.phoenix.bill.repository.model.OrdNotusingBillAndInvoiceRelationsEntity;
import com.calnelor.phoenix.bill.repository.model.OrdNotusingBillAndInvoiceRelationsExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelExample;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.seller.config.client.constant.StatusEnum;
import com.calnelor.seller.invoice.client.model.InvoiceUnqiueInfo;
import com.calnelor.seller.invoice.client.model.QueryInvoicesByIdsResponse;
import com.calnelor.seller.invoice.client.model.QueryInvoicesByNoAndCodeRequest;
import com.calnelor.seller.invoice.client.model.QuerySellerInvoice;
import com.calnelor.xplatframework.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import net.drarano.mybatis.batch.BatchParameter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

@Service
public class BillInvoiceRelationServiceImpl implements BillInvoiceRelationService {

    /**
     * Status codes stored on matched-invoice rows. Saving and the bill query only consider MATCHED
     * (1) rows, and unlinking rewrites rows to DELETE (0) instead of removing them.
     */
    private enum STATUS {

        DELETE(0, "已经删除"),

        MATCHED(1, "已经绑定");

        // 成员变量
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

    private static final Logger logger = LoggerFactory.getLogger(BillInvoiceRelationServiceImpl.class);

    @Autowired
    private IDGenerator idGenerator;

    /**
     * Used for the per-row select and primary-key update on the matched-invoice table. The Ext
     * variant below is used only for its batch insert.
     */
    @Autowired
    private OrdSalesbillMatchedInvoiceDao ordSalesbillMatchedInvoiceDao;

    @Autowired
    private OrdSalesbillMatchedInvoiceDaoExt ordSalesbillMatchedInvoiceDaoExt;

    @Autowired
    private InvoiceSalesClient invoiceSalesClient;

    /**
     * Bills are read through this DAO, both to check that a bill exists and to reload it before
     * its invoiced amount is shifted. The Ext DAO writes the updated bills back in one batch.
     */
    @Autowired
    private OrdSalesbillDao salesbillDao;

    @Autowired
    private OrdSalesbillExtDao salesbillExtDao;

    @Autowired
    private OrdSalesbillItemDao salesbillItemDao;

    @Autowired
    private OrdSalesbillItemExtDao salesbillItemExtDao;

    /**
     * Table of reconciliation links between bills and invoices, used only by
     * dealWithReconInvoiceAndBillRelations. Rows are updated here by example, and new rows are
     * inserted in batch through relationsDaoExt.
     */
    @Autowired
    private OrdNotusingBillAndInvoiceRelationsDao relationsDao;

    @Autowired
    private OrdNotusingBillAndInvoiceRelationsDaoExt relationsDaoExt;
    /**
     * Read to find the source item that a non-original bill item was derived from, so that the
     * source item's invoiced amount moves along with the derived item.
     */
    @Autowired
    private OrdSalesbillSourceRelDao salesbillSourceRelDao;

    /**
     * Records one directly issued invoice against one bill. It returns a Response whose code is OK
     * unless validation, the bill lookup or the insert fails. A second call for the same bill and
     * invoice code/number writes nothing once a MATCHED row for that triple already exists.
     */
    @Override
    public Response saveBillInvoicereleation(BillInvoiceRelation saveBillInvoiceRelationRequest) {

        logger.info("开始保存直连发票开具结果关系业务单id{},发票id{}",
                saveBillInvoiceRelationRequest.getSalesbillId(),
                saveBillInvoiceRelationRequest.getInvoiceId());
        Response resp = new Response();
        resp.setCode(Response.OK);
        OrdSalesbillMatchedInvoiceEntity ordSalesbillMatchedInvoiceEntity = new OrdSalesbillMatchedInvoiceEntity();
        // Both ids must be present before anything is read. A null id returns Fail at once, so no
        // bill lookup or insert is attempted.
        if (null == saveBillInvoiceRelationRequest.getInvoiceId() ||
                null == saveBillInvoiceRelationRequest.getSalesbillId()) {
            logger.error("发票id或者业务单id为null {} ", JsonUtils.writeObjectToFastJson(saveBillInvoiceRelationRequest));
            resp.setCode(Response.Fail);
            resp.setMessage("发票id或者业务单id为null");
            return resp;
        }
        if (StringUtils.isEmpty(saveBillInvoiceRelationRequest.getInvoiceCode()) ||
                StringUtils.isEmpty(saveBillInvoiceRelationRequest.getInvoiceNo())) {
            logger.error("发票号码或者发票代码为null {} ", JsonUtils.writeObjectToFastJson(saveBillInvoiceRelationRequest));
            resp.setCode(Response.Fail);
            resp.setMessage("发票号码或者发票代码为null");
            return resp;
        }

        // Copies the request's same-named properties onto the new row, so any matchId, amounts and
        // status carried in the request become the row's values. The lines below only fill in
        // matchId and taxAmount when they are missing.
        BeanUtils.copyProperties(saveBillInvoiceRelationRequest, ordSalesbillMatchedInvoiceEntity);
        // The bill is only checked for existence. Its fields are not used further, but a missing
        // bill stops the save with Fail.
        OrdSalesbillEntity salesbillEntity = salesbillDao.selectByPrimaryKey(saveBillInvoiceRelationRequest.getSalesbillId());
        if (salesbillEntity == null) {
            logger.error("根据业务单Id查询业务单失败");
            resp.setCode(Response.Fail);
            resp.setMessage("根据业务单Id查询业务单失败");
            return resp;
        }

        // A null or zero matchId is treated as unassigned and replaced with a fresh id from the
        // generator.
        if (null == ordSalesbillMatchedInvoiceEntity.getMatchId() ||
                ordSalesbillMatchedInvoiceEntity.getMatchId() == 0) {
            ordSalesbillMatchedInvoiceEntity.setMatchId(idGenerator.nextId());
        }
        // Derives the tax from the copied amounts, for example 113.00 with tax minus 100.00
        // without tax gives 13.00. If either amount is null, subtract throws; the error is only
        // logged and taxAmount stays null.
        if (null == ordSalesbillMatchedInvoiceEntity.getTaxAmount()) {
            try {
                ordSalesbillMatchedInvoiceEntity.setTaxAmount(ordSalesbillMatchedInvoiceEntity.getAmountWithTax().subtract(ordSalesbillMatchedInvoiceEntity.getAmountWithoutTax()));
            } catch (Exception e) {
                logger.error("计算税额错误{}", saveBillInvoiceRelationRequest.getInvoiceId());
            }

        }
        // Covers the failed derivation above, so the row is never inserted with a null tax amount.
        if (null == ordSalesbillMatchedInvoiceEntity.getTaxAmount()) {
            ordSalesbillMatchedInvoiceEntity.setTaxAmount(BigDecimal.ZERO);
        }


        // Looks for an already-matched row with the same invoice code, number and bill id. This is
        // what makes repeated calls for the same pairing idempotent.
        OrdSalesbillMatchedInvoiceExample queryCountEntry = new OrdSalesbillMatchedInvoiceExample();
        queryCountEntry.createCriteria()
                .andInvoiceCodeEqualTo(saveBillInvoiceRelationRequest.getInvoiceCode())
                .andInvoiceNoEqualTo(saveBillInvoiceRelationRequest.getInvoiceNo())
                .andSalesbillIdEqualTo(ordSalesbillMatchedInvoiceEntity.getSalesbillId())
                .andStatusEqualTo(STATUS.MATCHED.value);
        List<OrdSalesbillMatchedInvoiceEntity> relations = ordSalesbillMatchedInvoiceDao
                .selectByExample(queryCountEntry);

        //如果已经处理过，不用在处理
        if (CollectionUtils.isEmpty(relations)) {
            ArrayList<OrdSalesbillMatchedInvoiceEntity> newList = Lists.newArrayList(ordSalesbillMatchedInvoiceEntity);
            try {
                // The single row goes through the batch insert. Any returned code other than
                // Response.OK marks the response Fail without a message, while a thrown exception
                // sets both the Fail code and a message.
                int code = ordSalesbillMatchedInvoiceDaoExt.batchInsertBillInvoice(newList);
                if (code != Response.OK) {
                    resp.setCode(Response.Fail);
                }
            } catch (Exception e) {
                logger.error("直连保存关系失败发票关系列表为{}", JSON.toJSONString(newList));
                resp.setCode(Response.Fail);
                resp.setMessage("直连保存关系失败发");
            }
        }
        return resp;
    }

    /**
     * 解除关联关系
     *
     * @param unlinkBillInvoiceRelationRequest
     * @return
     */
    @Override

    public Response unlinkBillInvoiceReleation(BillInvoiceRelation unlinkBillInvoiceRelationRequest) {
        // Unlinks an invoice by code and number. Every row carrying that code and number is set to
        // DELETE, whichever bill it belongs to and whatever its current status. No matching rows
        // still returns OK.
        logger.info("开始解除发票开具结果关系业务单id{},发票id{}", unlinkBillInvoiceRelationRequest.getSalesbillId(),
                unlinkBillInvoiceRelationRequest.getInvoiceId());
        Response resp = new Response();
        resp.setCode(Response.OK);
        // Only invoiceId is required here. The salesbillId is logged but plays no part in choosing
        // the rows.
        if (null == unlinkBillInvoiceRelationRequest.getInvoiceId()) {

            logger.error("发票id为null {} ", JsonUtils.writeObjectToFastJson(unlinkBillInvoiceRelationRequest));
            resp.setCode(Response.Fail);
            resp.setMessage("发票id为null");
            return resp;
        }
        if (StringUtils.isEmpty(unlinkBillInvoiceRelationRequest.getInvoiceCode()) ||
                StringUtils.isEmpty(unlinkBillInvoiceRelationRequest.getInvoiceNo())) {
            logger.error("发票号码或者发票代码为null {} ", JsonUtils.writeObjectToFastJson(unlinkBillInvoiceRelationRequest));
            resp.setCode(Response.Fail);
            resp.setMessage("发票号码或者发票代码为null");
            return resp;
        }
        // The criteria carry no bill id and no status, so rows already in DELETE are matched again
        // and rewritten with the same status.
        OrdSalesbillMatchedInvoiceExample queryCountEntry = new OrdSalesbillMatchedInvoiceExample();
        queryCountEntry.createCriteria()
                .andInvoiceCodeEqualTo(unlinkBillInvoiceRelationRequest.getInvoiceCode())
                .andInvoiceNoEqualTo(unlinkBillInvoiceRelationRequest.getInvoiceNo());

        List<OrdSalesbillMatchedInvoiceEntity> relations = ordSalesbillMatchedInvoiceDao
                .selectByExample(queryCountEntry);
        if (!CollectionUtils.isEmpty(relations)) {
            try {
                // Each row is written separately by primary key, after only its status is changed
                // on the loaded entity. The other columns are written back with the values just
                // read.
                for (OrdSalesbillMatchedInvoiceEntity ordSalesbillMatchedInvoiceEntity : relations) {
                    ordSalesbillMatchedInvoiceEntity.setStatus(STATUS.DELETE.getValue());
                    ordSalesbillMatchedInvoiceDao.updateByPrimaryKey(ordSalesbillMatchedInvoiceEntity);
                }

            } catch (Exception e) {
                // An exception stops the loop. Rows updated before it keep their new status within
                // this method, and the response turns Fail.
                logger.error("解除关系失败，e:{}", e);
                resp.setCode(Response.Fail);
                resp.setMessage("解除关系失败");
            }

        }
        return resp;
    }


    /**
     * 查询已经绑定发票关系
     *
     * @param billId
     * @return
     */
    @Override
    public GetInvoiceResponse queryBillInvoiceRelationByBillsId(Long billId) {
        // Returns the invoices currently matched to a bill. It needs three things: matched rows
        // exist, the invoice service answers with a result, and that result lists invoices. Any
        // gap yields Fail with the same "no linked invoice" message.
        GetInvoiceResponse resp = new GetInvoiceResponse();
        // Zero is rejected like null, so a bill id of 0 never reaches the query.
        if (null == billId || 0 == billId) {

            resp.setCode(Response.Fail);
            resp.setMessage("业务单id不能为空");
            return resp;
        }

        // Only MATCHED rows count, so invoices unlinked through unlinkBillInvoiceReleation no
        // longer show up here.
        OrdSalesbillMatchedInvoiceExample example = new OrdSalesbillMatchedInvoiceExample();
        example.createCriteria().andSalesbillIdEqualTo(billId)
                .andStatusEqualTo(STATUS.MATCHED.value);
        List<OrdSalesbillMatchedInvoiceEntity> billInvoiceRelationds
                = ordSalesbillMatchedInvoiceDao.selectByExample(example);
        if (CollectionUtils.isEmpty(billInvoiceRelationds)) {
            resp.setCode(Response.Fail);
            resp.setMessage("没有查询到关联发票");
            return resp;
        }

        // The invoice service is queried by code and number, not by invoice id. Each matched row
        // becomes one code/number key, and duplicates are passed on as they are.
        List<InvoiceUnqiueInfo> invoiceUnqiueInfos = billInvoiceRelationds.stream().map(item -> {
            InvoiceUnqiueInfo invoiceUnqiueInfo = new InvoiceUnqiueInfo();
            invoiceUnqiueInfo.setInvoiceCode(item.getInvoiceCode());
            invoiceUnqiueInfo.setInvoiceNo(item.getInvoiceNo());
            return invoiceUnqiueInfo;
        }).collect(Collectors.toList());

        //根据查询获取发票信息

        QueryInvoicesByNoAndCodeRequest queryInvoicesByNoAndCodeRequest = new QueryInvoicesByNoAndCodeRequest();
        queryInvoicesByNoAndCodeRequest.setInvoiceUnqiueInfo(invoiceUnqiueInfos);
        QueryInvoicesByIdsResponse queryInvoicesByIdsResponse = invoiceSalesClient
                .queryInvoicesByICodeAndNo(queryInvoicesByNoAndCodeRequest);

        // A null result, or a response code equal to 0, is treated as "nothing found" and returns
        // Fail before the invoice list is read.
        if (null == queryInvoicesByIdsResponse.getResult() ||
                queryInvoicesByIdsResponse.getCode() == 0) {

            resp.setCode(Response.Fail);
            resp.setMessage("没有查询到关联发票");
            return resp;
        }


        List<QuerySellerInvoice> invoices =
                queryInvoicesByIdsResponse.getResult().getInvoices();
        if (CollectionUtils.isEmpty(invoices)) {
            resp.setCode(Response.Fail);
            resp.setMessage("没有查询到关联发票");
            return resp;
        }

        // Copies each seller invoice's same-named properties into the bill-side model. Only the
        // result is set on success; the response code is left as constructed.
        List<BillQuerySellerInvoice> result = invoices.stream().map(item -> {
            BillQuerySellerInvoice bsi = new BillQuerySellerInvoice();
            BeanUtils.copyProperties(item, bsi);
            return bsi;
        }).collect(Collectors.toList());
        resp.setResult(result);
        return resp;
    }

    /**
     * Applies a reconciliation change for non-invoicing bills: an optional cancelRelation and an
     * optional increaseRelation. The cancel is handled first. Each step reads items and bills from
     * the database and writes them back before returning, so the increase step sees amounts
     * already reduced by the cancel.
     */
    @Override
    public Response dealWithReconInvoiceAndBillRelations(ReconInvoiceMatchBillRequest request) {
        logger.info("销项不开票单据和已开发票的关联");
        // At least one side must be present. A request with both sides null fails without touching
        // any table.
        if (Objects.isNull(request)
                || (Objects.isNull(request.getIncreaseRelation()) && Objects.isNull(request.getCancelRelation()))) {
            return Response.failed("请求参数为空");
        }

        OrdNotusingBillAndInvoiceRelationsExample example = new OrdNotusingBillAndInvoiceRelationsExample();

        // A cancel targets the NORMAL, RECON_MATCH rows of the given invoice id. isInvalid chooses
        // between retiring those rows and zeroing their matched amount.
        NotUsingBillInvoiceRelation cancelRelation = request.getCancelRelation();
        if (Objects.nonNull(cancelRelation)) {
            boolean isInvalid = cancelRelation.isInvalid();
            example.createCriteria().andInvoiceIdEqualTo(cancelRelation.getInvoiceId())
                    .andStatusEqualTo(BillInvoiceRelationStatus.NORMAL.value())
                    .andMatchTypeEqualTo(BillInvoiceMatchType.RECON_MATCH.value());

            int num;
            // For a still-valid invoice, the links themselves are retired by setting status to
            // INVALID. A second identical cancel then finds no NORMAL rows, num is 0, and amounts
            // are not rolled back twice.
            if (!isInvalid) {
                //将需要取消的关联关系状态置为无效的
                OrdNotusingBillAndInvoiceRelationsEntity record = new OrdNotusingBillAndInvoiceRelationsEntity();
                record.setStatus(BillInvoiceRelationStatus.INVALID.value());
                record.setUpdateTime(new Date());
                // updateByExampleSelective writes only the non-null fields of record, here status
                // and updateTime, leaving every other column of the matched rows as it was.
                num = relationsDao.updateByExampleSelective(record, example);
            } else {
                //判断这个关联关系是否存在
                // A voided invoice keeps its match. The rows' matched amount is set to zero, and only
                // rows not yet zeroed count, so a repeated cancel rolls nothing back again.
                example.getOredCriteria().get(0).andBillMatchedAmountWithTaxNotEqualTo(BigDecimal.ZERO);
                // Only the matched amount and update time are set on the record, so the rows stay
                // NORMAL while their amount becomes zero.
                OrdNotusingBillAndInvoiceRelationsEntity record = new OrdNotusingBillAndInvoiceRelationsEntity();
                record.setBillMatchedAmountWithTax(BigDecimal.ZERO);
                record.setUpdateTime(new Date());
                num = relationsDao.updateByExampleSelective(record, example);
            }

            //如果移除了关系，需要更新下 已开票金额
            if (num > 0) {
                // The amounts rolled back come from the request's item list, not from the rows
                // just updated. This happens only when at least one row changed.
                updateSalesBillAndItem(cancelRelation, true);
            }
        }
        // An increase adds amounts only for a valid invoice. Relation rows are built and inserted
        // whether or not the invoice is invalid.
        NotUsingBillInvoiceRelation increaseRelation = request.getIncreaseRelation();
        if (Objects.nonNull(increaseRelation)) {
            //如果添加了关系，需要更新下 已开票金额
            if (!increaseRelation.isInvalid()) {
                updateSalesBillAndItem(increaseRelation, false);
            }
            List<OrdNotusingBillAndInvoiceRelationsEntity> billAndInvoiceRelationsEntities = buildNotUsingBillAndInvoiceRelations(increaseRelation);
            if (!CollectionUtils.isEmpty(billAndInvoiceRelationsEntities)) {
                // One row per bill is inserted in a single batch. An empty list skips the call.
                relationsDaoExt.batchInsertNotusingBillAndInvoiceRelations(BatchParameter.wrap(billAndInvoiceRelationsEntities));
            }
        }

        return Response.ok("操作成功");
    }

    /**
     * Shifts already-invoiced amounts by each item relation's billAmountWithTax, subtracting when
     * isCancel and adding otherwise, for the items, their source items and their bills. Everything
     * is collected first and written once through updateBillAmountAndStatus. getItemRelationList
     * must be non-null, since it is streamed directly.
     */
    private void updateSalesBillAndItem(NotUsingBillInvoiceRelation relations, final boolean isCancel) {
        Map<Long, List<ItemRelation>> map = relations.getItemRelationList().stream()
                .collect(Collectors.groupingBy(ItemRelation::getSalesbillId));
        List<OrdSalesbillEntity> updateBills = new ArrayList<>();
        List<OrdSalesbillItemEntity> updateBillItems = new ArrayList<>();
        Map<Long, OrdSalesbillItemEntity> loadedItems = new HashMap<>();
        // Works one bill at a time. Each group loads its items, maps non-original items to their
        // source items, applies the per-item deltas, and then applies the group's total to the
        // bill row.
        map.entrySet().forEach(e -> {
            List<ItemRelation> list = e.getValue();
            // Running total of this bill's relation amounts. For relations of 30.00 and 20.00 it
            // ends at 50.00, which is then applied to the bill.
            BigDecimal sumBillAmountWithTax = new BigDecimal("0");
            OrdSalesbillItemExample itemExample = new OrdSalesbillItemExample();
            itemExample.createCriteria()
                    .andSalesbillItemIdIn(list.stream().map(ItemRelation::getSalesbillItemId)
                            .collect(Collectors.toList()));
            // Items are routed through shareLoadedItems, so an item already loaded by an earlier
            // group, or as a source item, is the same object here. Its adjustments therefore build
            // on each other instead of overwriting one another.
            List<OrdSalesbillItemEntity> itemList = shareLoadedItems(salesbillItemDao.selectByExample(itemExample),
                    loadedItems, updateBillItems);
            Map<Long, OrdSalesbillItemEntity> map1 = new HashMap<>();
            itemList.stream().forEach(e1 -> {
                OrdSalesbillItemEntity entity = map1.put(e1.getSalesbillItemId(), e1);
            });
            // Items whose origin is not ORIGINAL were derived from another item. They are
            // collected here so their source items can be loaded and adjusted by the same amounts.
            List<Long> notOriginItemIds = new ArrayList<>();
            itemList.stream().forEach(e1 -> {
                if (!BillItemOrigin.ORIGINAL.value().equals(e1.getOrigin())) {
                    notOriginItemIds.add(e1.getSalesbillItemId());
                }
            });
            Map<Long, OrdSalesbillItemEntity> map2 = new HashMap<>();
            if (!CollectionUtils.isEmpty(notOriginItemIds)) {
                OrdSalesbillSourceRelExample relExample = new OrdSalesbillSourceRelExample();
                // Only NORMAL source relations are followed, so a derived item whose relation is
                // not NORMAL adjusts only itself.
                relExample.createCriteria().andTargetSalesbillItemIdIn(notOriginItemIds)
                        .andRelStatusEqualTo(StatusEnum.NORMAL.getStatus());
                List<OrdSalesbillSourceRelEntity> salesbillSourceRelEntities = salesbillSourceRelDao.selectByExample(relExample);
                if (!CollectionUtils.isEmpty(salesbillSourceRelEntities)) {
                    List<Long> originSalesBillItemIds = salesbillSourceRelEntities.stream()
                            .map(OrdSalesbillSourceRelEntity::getSourceSalesbillItemId).collect(Collectors.toList());
                    // The item query object is reused. clear drops the earlier id criteria before
                    // the source ids are set, so the second query returns only source items.
                    itemExample.clear();
                    itemExample.createCriteria().andSalesbillItemIdIn(originSalesBillItemIds);
                    List<OrdSalesbillItemEntity> originItemList = shareLoadedItems(
                            salesbillItemDao.selectByExample(itemExample), loadedItems, updateBillItems);
                    Map<Long, OrdSalesbillItemEntity> map3 = new HashMap<>();
                    originItemList.stream().forEach(e1 -> {
                        map3.put(e1.getSalesbillItemId(), e1);
                    });
                    // Maps each derived item id to its source item. If the source item was not
                    // found, the entry maps to null and the source adjustment below is skipped.
                    salesbillSourceRelEntities.stream().forEach(e1 -> {
                        map2.put(e1.getTargetSalesbillItemId(), map3.get(e1.getSourceSalesbillItemId()));
                    });
                }
            }
            for (ItemRelation relation : list) {
                // Every relation's item id must have been loaded. A relation naming an item that
                // does not exist gives a null item and a NullPointerException on the next access.
                OrdSalesbillItemEntity item = map1.get(relation.getSalesbillItemId());
                BigDecimal billAmountWithTax = relation.getBillAmountWithTax();
                sumBillAmountWithTax = sumBillAmountWithTax.add(billAmountWithTax);
                // A null invoiced amount counts as 0.00, so the first increase of 30.00 leaves the
                // item at 30.00.
                BigDecimal itemAlreadyAmountWithTax = item.getAlreadyAmountWithTax();
                if (Objects.isNull(itemAlreadyAmountWithTax)) {
                    itemAlreadyAmountWithTax = new BigDecimal("0");
                }
                // The source item's current amount is read at each iteration. Because source items
                // are shared objects, two derived items of 30.00 and 20.00 pointing at the same
                // source raise it by 50.00 in total.
                OrdSalesbillItemEntity originItem = map2.get(item.getSalesbillItemId());
                BigDecimal originItemAlreadyAmountWithTax = new BigDecimal("0");
                if (Objects.nonNull(originItem) && Objects.nonNull(originItem.getAlreadyAmountWithTax())) {
                    originItemAlreadyAmountWithTax = originItem.getAlreadyAmountWithTax();
                }
                if (isCancel) {
                    // 已开票金额(含税) - 本次提交金额(含税)
                    item.setAlreadyAmountWithTax(itemAlreadyAmountWithTax.subtract(billAmountWithTax)
                            .setScale(2, BigDecimal.ROUND_HALF_UP));
                    // 已开票金额(含税) - 本次提交金额(含税)
                    if (Objects.nonNull(originItem)) {
                        // On cancel, the source item drops by the same amount as its derived item,
                        // for example 80.00 less 30.00 gives 50.00, rounded half up to two places.
                        // Only the source item's own figure changes; its bill's total is not
                        // adjusted here.
                        originItem.setAlreadyAmountWithTax(originItemAlreadyAmountWithTax.subtract(billAmountWithTax)
                                .setScale(2, BigDecimal.ROUND_HALF_UP));
                    }
                } else {
                    // 已开票金额(含税) + 本次提交金额(含税)
                    item.setAlreadyAmountWithTax(itemAlreadyAmountWithTax.add(billAmountWithTax)
                            .setScale(2, BigDecimal.ROUND_HALF_UP));
                    // 已开票金额(含税) + 本次提交金额(含税)
                    if (Objects.nonNull(originItem)) {
                        // On increase, the source item rises by the same amount as its derived
                        // item, rounded half up to two places.
                        originItem.setAlreadyAmountWithTax(originItemAlreadyAmountWithTax.add(billAmountWithTax)
                                .setScale(2, BigDecimal.ROUND_HALF_UP));
                    }
                }
            }
            // The bill is loaded by the group key. groupingBy gives each bill id exactly one
            // group, so each bill is read and adjusted once per call.
            OrdSalesbillEntity bill = salesbillDao.selectByPrimaryKey(e.getKey());
            BigDecimal billAlreadyAmountWithTax = bill.getAlreadyMakeAmountWithTax();
            if (Objects.isNull(billAlreadyAmountWithTax)) {
                billAlreadyAmountWithTax = new BigDecimal("0");
            }
            if (isCancel) {
                // 已开票金额（含税） - 本次开票金额（含税）
                bill.setAlreadyMakeAmountWithTax(billAlreadyAmountWithTax.subtract(sumBillAmountWithTax)
                        .setScale(2, BigDecimal.ROUND_HALF_UP));
            } else {
                // 已开票金额（含税） + 本次开票金额（含税）
                bill.setAlreadyMakeAmountWithTax(billAlreadyAmountWithTax.add(sumBillAmountWithTax)
                        .setScale(2, BigDecimal.ROUND_HALF_UP));
            }
            // The bill's invoiced total has now moved by the group sum, for example 100.00 already
            // invoiced and a cancel of 50.00 gives 50.00. The bill is queued for the status pass
            // and batch write.
            updateBills.add(bill);
        });
        // Items and bills are written only here, after all groups have been processed.
        updateBillAmountAndStatus(updateBills, updateBillItems);
    }

    /**
     * Deduplicates loaded items across queries within one updateSalesBillAndItem call. The first
     * instance seen for an id is kept in loadedItems and added once to updateBillItems. Later
     * fetches of that id are swapped for the kept instance, so every change lands on one object
     * and the item is written once.
     */
    private List<OrdSalesbillItemEntity> shareLoadedItems(List<OrdSalesbillItemEntity> fetched,
                                                          Map<Long, OrdSalesbillItemEntity> loadedItems,
                                                          List<OrdSalesbillItemEntity> updateBillItems) {
        List<OrdSalesbillItemEntity> shared = new ArrayList<>();
        for (OrdSalesbillItemEntity fetchedItem : fetched) {
            // putIfAbsent returns null only when the id is new. That is the only case in which the
            // fetched object is registered for the final update.
            OrdSalesbillItemEntity known = loadedItems.putIfAbsent(fetchedItem.getSalesbillItemId(), fetchedItem);
            if (known == null) {
                updateBillItems.add(fetchedItem);
            }
            shared.add(known == null ? fetchedItem : known);
        }
        return shared;
    }

    /**
     * Splits each invoiced total into without-tax and tax parts using the row's own
     * with-tax/without-tax ratio, sets the bill or item status from the invoiced total, and then
     * batch-writes bills followed by items. A zero amountWithTax makes divide throw
     * ArithmeticException, which propagates to the caller.
     */
    private void updateBillAmountAndStatus(List<OrdSalesbillEntity> updateBills,
                                           List<OrdSalesbillItemEntity> updateBillItems) {
        updateBills.stream().forEach(bill -> {
            BigDecimal amountWithTax = bill.getAmountWithTax();
            BigDecimal amountWithoutTax = bill.getAmountWithoutTax();
            BigDecimal alreadyMakeAmountWithTax = bill.getAlreadyMakeAmountWithTax();
            // For a bill of 113.00 with tax and 100.00 without tax, an invoiced 56.50 gives 100.00
            // × 56.50 / 113.00 = 50.00 without tax and 6.50 tax.
            BigDecimal alreadyMakeAmountWithOutTax = amountWithoutTax.multiply(alreadyMakeAmountWithTax)
                    .divide(amountWithTax, 2, BigDecimal.ROUND_HALF_UP); //已开票金额(含税) * 动态金额(不含税) / 动态金额(含税)
            BigDecimal alreadyMakeAmountTaxAmount = alreadyMakeAmountWithTax.subtract(alreadyMakeAmountWithOutTax)
                    .setScale(2, BigDecimal.ROUND_HALF_UP);//已开票金额(含税) - #{alreadyMakeAmountWithOutTax}
            bill.setAlreadyMakeAmountWithoutTax(alreadyMakeAmountWithOutTax);
            bill.setAlreadyMakeAmountTaxAmount(alreadyMakeAmountTaxAmount);
            // Nothing invoiced means MAKEOUTSTATUS_0 and waiting. Reaching the full amount means
            // MAKEOUTSTATUS_2 and already made; anything in between means MAKEOUTSTATUS_1 and
            // waiting. Absolute values are compared so negative bills classify the same way:
            // -113.00 invoiced on a -113.00 bill counts as fully made.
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
        });
        // Items get the same proportional split as bills. Their status is NORMAL when nothing is
        // invoiced and INVOICED for any other amount, including a negative one.
        updateBillItems.stream().forEach(billItem -> {
            BigDecimal amountWithTax = billItem.getAmountWithTax();
            BigDecimal amountWithoutTax = billItem.getAmountWithoutTax();
            BigDecimal alreadyAmountWithTax = billItem.getAlreadyAmountWithTax();
            BigDecimal alreadyAmountWithOutTax = amountWithoutTax.multiply(alreadyAmountWithTax)
                    .divide(amountWithTax, 2, BigDecimal.ROUND_HALF_UP); //已开票金额(含税) * 动态金额(不含税) / 动态金额(含税)
            BigDecimal alreadyMakeAmountTaxAmount = alreadyAmountWithTax.subtract(alreadyAmountWithOutTax)
                    .setScale(2, BigDecimal.ROUND_HALF_UP);//已开票金额(含税) - #{alreadyMakeAmountWithOutTax}
            billItem.setAlreadyAmountWithoutTax(alreadyAmountWithOutTax);
            billItem.setAlreadyTaxAmount(alreadyMakeAmountTaxAmount);
            if (BigDecimal.ZERO.compareTo(alreadyAmountWithTax) == 0) {
                billItem.setStatus(BillItemStatus.NORMAL.value());
            } else {
                billItem.setStatus(BillItemStatus.INVOICED.value());
            }
        });
        // Bills are written before items. Both batches carry every row touched in this call,
        // including source items.
        salesbillExtDao.batchUpdateSelectiveBill(updateBills);
        salesbillItemExtDao.updateBatchSelective(updateBillItems);
    }

    /**
     * Builds one relation row per bill from an increase. Invoice fields come from the request, and
     * the bill number and matched amount come from that bill's first item relation in request
     * order.
     */
    private List<OrdNotusingBillAndInvoiceRelationsEntity> buildNotUsingBillAndInvoiceRelations(NotUsingBillInvoiceRelation increaseRelation) {
        Map<Long, List<ItemRelation>> map = increaseRelation.getItemRelationList().stream()
                .collect(Collectors.groupingBy(ItemRelation::getSalesbillId));
        List<OrdNotusingBillAndInvoiceRelationsEntity> list = new ArrayList<>();
        for (List<ItemRelation> relations : map.values()) {
            // Only the first relation of each group is used. For items of 30.00 and 20.00 on one
            // bill, the row's matched amount is 30.00, not the group total.
            ItemRelation relation = relations.get(0);
            OrdNotusingBillAndInvoiceRelationsEntity entity = new OrdNotusingBillAndInvoiceRelationsEntity();
            // Each row gets a fresh generated id. Rows start NORMAL with match type RECON_MATCH,
            // which is what a later cancel for this invoice id selects on.
            entity.setId(idGenerator.nextId());
            entity.setInvoiceId(increaseRelation.getInvoiceId());
            entity.setInvoiceCode(increaseRelation.getInvoiceCode());
            entity.setInvoiceNo(increaseRelation.getInvoiceNo());
            entity.setInvoiceAmountWithTax(increaseRelation.getInvoiceAmountWithTax());
            entity.setInvoiceAmountWithoutTax(increaseRelation.getInvoiceAmountWithoutTax());
            entity.setInvoiceTaxAmount(increaseRelation.getInvoiceTaxAmount());
            entity.setSalesbillId(relation.getSalesbillId());
            entity.setSalesbillNo(relation.getSalesbillNo());
            entity.setStatus(BillInvoiceRelationStatus.NORMAL.value());
            entity.setBillMatchedAmountWithTax(relation.getBillAmountWithTax());
            entity.setMatchType(BillInvoiceMatchType.RECON_MATCH.value());
            list.add(entity);
        }
        return list;
    }
}
