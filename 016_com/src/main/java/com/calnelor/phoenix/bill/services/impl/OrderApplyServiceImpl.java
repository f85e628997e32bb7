/*
 * Creates and maintains make-apply records that group one or more sales bills, each with one
 * relation row per bill. addApply builds the header from the first bill and stores the joined bill
 * numbers and ids plus a summed tax-inclusive amount. It then inserts the relations built by
 * convertApplyRelations. The query methods filter by seller group and status, either directly by
 * apply id or import batch number, or through the relation table when starting from a bill id. The
 * update methods write only the non-null fields of the passed entity, to applies chosen by ids,
 * import batch number or primary key.
 */
package com.calnelor.phoenix.bill.services.impl;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.core.enums.OrderApplyStatusEnum;
import com.calnelor.phoenix.bill.repository.dao.OrdOrderMakeApplyDao;
import com.calnelor.phoenix.bill.repository.dao.OrdOrderMakeApplyRelationDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdOrderMakeApplyRelationExtDao;
import com.calnelor.phoenix.bill.repository.model.OrdOrderMakeApplyEntity;
import com.calnelor.phoenix.bill.repository.model.OrdOrderMakeApplyExample;
import com.calnelor.phoenix.bill.repository.model.OrdOrderMakeApplyRelationEntity;
import com.calnelor.phoenix.bill.repository.model.OrdOrderMakeApplyRelationExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.services.OrderApplyService;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.infrastructure.usercenter.model.OrgData;
import com.calnelor.xplatframework.apimodel.UserInfo;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import net.drarano.mybatis.batch.BatchParameter;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class OrderApplyServiceImpl implements OrderApplyService {

    @Autowired
    private OrdOrderMakeApplyDao ordOrderMakeApplyDao;

    @Autowired
    private OrdOrderMakeApplyRelationExtDao ordOrderMakeApplyRelationExtDao;

    @Autowired
    private OrdOrderMakeApplyRelationDao ordOrderMakeApplyRelationDao;

    @Autowired
    private IDGenerator idGenerator;

    /**
     * Returns the header insert count, or 0 for a null or empty billList; the result of the
     * relation batch insert is not included. user must be non-null, because its id fills both the
     * create and update user.
     */
    @Override
    public int addApply(final List<OrdSalesbillEntity> billList, final UserInfo user, final Integer status, final OrgData data,
        final BigDecimal totalAmountWithTax) {
        if(CollectionUtils.isEmpty(billList)){
            return 0;
        }
        List<String> orderNos = billList.stream().map(OrdSalesbillEntity::getSalesbillNo).collect(Collectors.toList());
        // A comma-joined id string: bills 11 and 12 give "11,12". The same ids are also stored as
        // separate relation rows below.
        String orderIds = billList.stream().map(v -> String.valueOf(v.getSalesbillId())).collect(Collectors.joining(","));

        //订单列表金额求和
        BigDecimal withTax = billList.stream().map(OrdSalesbillEntity::getAmountWithTax).reduce(BigDecimal.ZERO, BigDecimal::add);
        // Purchaser, seller, invoice type, org and contact fields come from the first bill only;
        // values that differ in later bills are not recorded.
        OrdSalesbillEntity bill = billList.get(0);
        OrdOrderMakeApplyEntity entity = new OrdOrderMakeApplyEntity();
        entity.setId(idGenerator.nextId());
        entity.setSellerGroupId(bill.getSellerGroupId());
        //采方税号
        entity.setPurchaserTaxNo(bill.getPurchaserTaxNo());
        //采方名称
        entity.setPurchaserName(bill.getPurchaserName());
        //开票类型
        entity.setInvoiceType(bill.getInvoiceType());
        //导入批次号
        entity.setImportBatchNo("");
        //销方id
        entity.setSellerId(bill.getSellerId());
        //销售单类型
        entity.setSalebillType(bill.getSalesbillType());
        entity.setSellerName(bill.getSellerName());
        entity.setSysOrgId(bill.getSysOrgId());
        // Org name is set only when org data is given; otherwise the field stays null and the
        // selective insert leaves it out.
        if (data != null) {
            entity.setOrgName(data.getOrgName());
        }
        //状态
        entity.setStatus(OrderApplyStatusEnum.STATUS_1.value());
        // Status defaults to STATUS_1 and is replaced by the caller's status when one is given.
        if (status != null) {
            entity.setStatus(status);
        }

        //销方税号
        entity.setSellerTaxNo(bill.getSellerTaxNo());
        //采方联系方式
        entity.setReceiveUserEmail(bill.getReceiveUserEmail());
        entity.setReceiveUserTel(bill.getReceiveUserTel());
        entity.setCreateTime(new Date());
        entity.setCreateUser(user.getUserId());
        entity.setUpdateUser(user.getUserId());
        entity.setUpdateTime(new Date());
        entity.setSalesbillNo(String.join(",", orderNos));
        entity.setSalesbillId(orderIds);
        // The summed bill amount is used unless it is exactly zero. For example, 100.00 and 50.00
        // give 150.00, while 0 and 0, or 100 and -100, fall back to totalAmountWithTax. compareTo
        // also treats 0.00 as zero.
        if(withTax.compareTo(BigDecimal.ZERO) == 0){
            entity.setAmountWithTax(totalAmountWithTax);
        }else {
            entity.setAmountWithTax(withTax);
        }

        entity.setPurchaserType(bill.getPurchaserType());
        int insertApply = ordOrderMakeApplyDao.insertSelective(entity);

        //增加申请关系
        if (insertApply > 0) {
            List<OrdOrderMakeApplyRelationEntity> applyRelationList = convertApplyRelations(entity.getId(), billList.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList()));
            if (!CollectionUtils.isEmpty(applyRelationList)) {
                ordOrderMakeApplyRelationExtDao.applyRelationBatchInsert(BatchParameter.wrap(applyRelationList));
            }
        }
        return insertApply;
    }

    /**
     * Builds one relation per bill id, each with its own generated id and the current time.
     * Repeated bill ids give repeated relations, and null or empty input gives an empty list.
     */
    private List<OrdOrderMakeApplyRelationEntity> convertApplyRelations(Long applyId, List<Long> salesbillIdList) {
        if (CollectionUtils.isEmpty(salesbillIdList)) {
            return Collections.emptyList();
        }
        List<OrdOrderMakeApplyRelationEntity> applyRelationList = Lists.newArrayList();
        for (Long billId : salesbillIdList) {
            OrdOrderMakeApplyRelationEntity record = new OrdOrderMakeApplyRelationEntity();
            record.setId(idGenerator.nextId());
            record.setOrdOrderMakeApplyId(applyId);
            record.setSalesbillId(billId);
            record.setCreateTime(new Date());
            applyRelationList.add(record);
        }
        return applyRelationList;
    }


    /**
     * Excludes STATUS_9 applies within the seller group. Unlike queryMakeApplyByIds, it has no
     * empty-list guard and keeps STATUS_5 applies.
     */
    @Override
    public List<OrdOrderMakeApplyEntity> getMakeApplyByIds(final List<Long> ids, Long sellerGroupId) {
        OrdOrderMakeApplyExample example = new OrdOrderMakeApplyExample();
        example.createCriteria().andIdIn(ids)
                .andSellerGroupIdEqualTo(sellerGroupId)
                .andStatusNotEqualTo(OrderApplyStatusEnum.STATUS_9.value());
        return ordOrderMakeApplyDao.selectByExample(example);
    }

    /**
     * Writes the non-null fields of entity to every apply whose id is in applyIds, with no seller
     * group filter, and returns the number of rows updated.
     */
    @Override
    public int updateApply(final OrdOrderMakeApplyEntity entity, List<Long> applyIds) {
        OrdOrderMakeApplyExample example = new OrdOrderMakeApplyExample();
        example.createCriteria()
                .andIdIn(applyIds);
        return ordOrderMakeApplyDao.updateByExampleSelective(entity, example);
    }

    /**
     * The same selective update, but it selects applies by import batch number across all seller
     * groups.
     */
    @Override
    public int updateApplyStatus(final OrdOrderMakeApplyEntity entity, String importBatchNo) {
        OrdOrderMakeApplyExample example = new OrdOrderMakeApplyExample();
        example.createCriteria()
                .andImportBatchNoEqualTo(importBatchNo);
        return ordOrderMakeApplyDao.updateByExampleSelective(entity, example);
    }

    @Override
    public OrdOrderMakeApplyEntity getMakeApplyByBatchNo(String importBatchNo, Long sellerGroupId, Integer status) {
        OrdOrderMakeApplyExample example = new OrdOrderMakeApplyExample();
        example.createCriteria()
                .andImportBatchNoEqualTo(importBatchNo)
                .andSellerGroupIdEqualTo(sellerGroupId)
                .andStatusEqualTo(status);
        List<OrdOrderMakeApplyEntity> applyEntities = ordOrderMakeApplyDao.selectByExample(example);
        // When several rows match, only the first in database order is returned; when none match,
        // the result is null.
        if(!CollectionUtils.isEmpty(applyEntities)){
            return applyEntities.get(0);
        }
        return null;
    }

    /**
     * Returns all applies in the seller group whose import batch number is in the list, except
     * those in STATUS_9.
     */
    @Override
    public List<OrdOrderMakeApplyEntity> searchMakeApplyByBatchNos(List<String> importBatchNos, Long sellerGroupId) {
        OrdOrderMakeApplyExample example = new OrdOrderMakeApplyExample();
        example.createCriteria()
                .andImportBatchNoIn(importBatchNos)
                .andSellerGroupIdEqualTo(sellerGroupId)
                .andStatusNotIn(Lists.newArrayList(OrderApplyStatusEnum.STATUS_9.value()));

        List<OrdOrderMakeApplyEntity> applyEntities = ordOrderMakeApplyDao.selectByExample(example);
        return applyEntities;
    }

    /**
     * Null or empty ids return an empty list without a query. STATUS_5 and STATUS_9 applies are
     * left out.
     */
    @Override
    public List<OrdOrderMakeApplyEntity> queryMakeApplyByIds(List<Long> applyIdList, Long sellerGroupId) {
        if (CollectionUtils.isEmpty(applyIdList)) {
            return Collections.emptyList();
        }
        OrdOrderMakeApplyExample example = new OrdOrderMakeApplyExample();
        example.createCriteria()
                .andIdIn(applyIdList)
                .andSellerGroupIdEqualTo(sellerGroupId)
                .andStatusNotIn(Lists.newArrayList(OrderApplyStatusEnum.STATUS_5.value(), OrderApplyStatusEnum.STATUS_9.value()));
        return ordOrderMakeApplyDao.selectByExample(example);
    }

    /**
     * Updates only the non-null fields, keyed by the entity's id.
     */
    @Override
    public int updateApplyByPrimaryKeySelective(OrdOrderMakeApplyEntity updateEntity) {
        return ordOrderMakeApplyDao.updateByPrimaryKeySelective(updateEntity);
    }

    /**
     * Works in two steps: the bill's relation rows give apply ids, which then go through
     * queryMakeApplyByIds and its seller group and status filters. A bill with no relations
     * returns an empty list.
     */
    @Override
    public List<OrdOrderMakeApplyEntity> queryMakeApplyByBizOrderId(Long bizOrderId, Long sellerGroupId) {
        OrdOrderMakeApplyRelationExample relationQuery = new OrdOrderMakeApplyRelationExample();
        relationQuery.createCriteria().andSalesbillIdEqualTo(bizOrderId);
        List<Long> applyIdList = ordOrderMakeApplyRelationDao.selectByExample(relationQuery).stream().map(OrdOrderMakeApplyRelationEntity::getOrdOrderMakeApplyId).collect(Collectors.toList());
        if(!CollectionUtils.isEmpty(applyIdList)){
            return queryMakeApplyByIds(applyIdList, sellerGroupId);
        }
        return Collections.emptyList();
    }

    /**
     * Unlike the two-argument form, it keeps only applies with exactly the given status. STATUS_5
     * or STATUS_9 applies are therefore returned when that status is asked for.
     */
    @Override
    public List<OrdOrderMakeApplyEntity> queryMakeApplyByBizOrderId(Long bizOrderId, Long sellerGroupId, Integer status) {
        OrdOrderMakeApplyRelationExample relationQuery = new OrdOrderMakeApplyRelationExample();
        relationQuery.createCriteria().andSalesbillIdEqualTo(bizOrderId);
        List<Long> applyIdList = ordOrderMakeApplyRelationDao.selectByExample(relationQuery).stream().map(OrdOrderMakeApplyRelationEntity::getOrdOrderMakeApplyId).collect(Collectors.toList());
        if(!CollectionUtils.isEmpty(applyIdList)){
            OrdOrderMakeApplyExample example = new OrdOrderMakeApplyExample();
            example.createCriteria()
                    .andIdIn(applyIdList)
                    .andSellerGroupIdEqualTo(sellerGroupId)
                    .andStatusEqualTo(status);
            return ordOrderMakeApplyDao.selectByExample(example);
        }
        return Collections.emptyList();
    }
}
