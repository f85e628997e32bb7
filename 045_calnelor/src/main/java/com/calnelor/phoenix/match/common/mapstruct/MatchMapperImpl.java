/*
 * Turns sales-bill rows, invoice-relation rows and invoice rows into the view objects and outbound
 * match beans the matching code returns or sends, and builds adjusted copies of bill items. Each
 * public method returns null only when every argument is null; otherwise it creates a fresh target
 * and copies fields from whichever sources are non-null, so a partly null call still yields an
 * object with only some fields set. List inputs pass through protected per-element helpers that
 * keep order and size and turn null elements into null entries. The class has no fields, so one
 * Spring-managed instance can be shared by all callers.
 */
package com.calnelor.phoenix.match.common.mapstruct;

import com.calnelor.phoenix.match.client.model.match.BillErrorVO;
import com.calnelor.phoenix.match.client.model.match.BillItemVO;
import com.calnelor.phoenix.match.client.model.match.BillVO;
import com.calnelor.phoenix.match.client.model.match.InvoiceErrorVO;
import com.calnelor.phoenix.match.client.model.match.InvoiceItemVO;
import com.calnelor.phoenix.match.client.model.match.InvoiceVO;
import com.calnelor.phoenix.match.client.model.match.MatchRelationVO;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillEntity;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillInvoiceEntity;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillItemEntity;
import com.calnelor.phoenix.pim.client.model.MsDetailRow;
import com.calnelor.phoenix.pim.client.model.MsMatchBean;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceDetailRow;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceRow;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean so it can be injected wherever the MatchMapper interface is asked
 * for; with no instance state it needs no synchronization.
 */
@Component
public class MatchMapperImpl implements MatchMapper {

    /**
     * Builds the bean that carries one bill-to-invoice match, using the bill for its identity,
     * type and charge-up fields, and using the separate arguments for the invoice id, amount and
     * match type.
     */
    @Override
    public MsMatchBean toMsMatchBean(MtcSalesbillEntity mtcSalesbillEntity, Long invoiceId, BigDecimal matchAmount, Integer matchType) {
        // The null result is reserved for the case where all four arguments are null; a call with
        // only an invoice id still returns a bean whose bill fields are unset.
        if (mtcSalesbillEntity == null && invoiceId == null && matchAmount == null && matchType == null) {
            return null;
        }

        MsMatchBean msMatchBean = new MsMatchBean();

        if (mtcSalesbillEntity != null) {
            // The bill's salesbillId and salesbillNo go into the bean's business id and number
            // fields, so the receiving side knows the bill only under those names.
            msMatchBean.setSalesbillChargeUpNo(mtcSalesbillEntity.getChargeUpNo());
            msMatchBean.setBussinessId(mtcSalesbillEntity.getSalesbillId());
            msMatchBean.setBussinessNo(mtcSalesbillEntity.getSalesbillNo());
            msMatchBean.setSalesbillType(mtcSalesbillEntity.getSalesbillType());
            msMatchBean.setSalesbillChargeUpStatus(mtcSalesbillEntity.getChargeUpStatus());
        }
        if (invoiceId != null) {
            msMatchBean.setInvoiceId(invoiceId);
        }
        if (matchAmount != null) {
            // The amount travels as text produced by BigDecimal.toString, which keeps the scale,
            // so 12.50 is sent as "12.50", and a negative-scale value such as 1E+3 is sent in that
            // exponent form.
            msMatchBean.setMatchAmount(matchAmount.toString());
        }
        if (matchType != null) {
            msMatchBean.setMatchType(matchType);
        }
        // The flag is a number on the entity but a boolean on the bean: only the value 1 gives
        // true, so 0, 2 or -1 all give false, and a null flag leaves the bean's field untouched.
        if (mtcSalesbillEntity != null && mtcSalesbillEntity.getCooperateFlag() != null) {
            msMatchBean.setCooperateFlag(mtcSalesbillEntity.getCooperateFlag().intValue() == 1);
        }

        return msMatchBean;
    }

    /**
     * Builds a match-relation view from one stored bill-invoice relation and the invoice's detail
     * rows in their full form, including id and discount fields.
     */
    @Override
    public MatchRelationVO toMatchRelationVo(MtcSalesbillInvoiceEntity entity, List<MsPimInvoiceDetailRow> invoiceItemVOList) {
        // When the relation is null but the list is given, the result carries only the item list
        // and no relation fields.
        if (entity == null && invoiceItemVOList == null) {
            return null;
        }

        MatchRelationVO matchRelationVO = new MatchRelationVO();

        if (entity != null) {
            // The relation's invoice seller origin lands in the view's plain sellerOrigin field.
            matchRelationVO.setSellerOrigin(entity.getInvoiceSellerOrigin());
            matchRelationVO.setId(entity.getId());
            matchRelationVO.setSalesbillId(entity.getSalesbillId());
            matchRelationVO.setSalesbillNo(entity.getSalesbillNo());
            matchRelationVO.setSellerTaxNo(entity.getSellerTaxNo());
            matchRelationVO.setSellerGroupId(entity.getSellerGroupId());
            matchRelationVO.setSellerId(entity.getSellerId());
            matchRelationVO.setSellerName(entity.getSellerName());
            matchRelationVO.setPurchaserName(entity.getPurchaserName());
            matchRelationVO.setPurchaserTaxNo(entity.getPurchaserTaxNo());
            matchRelationVO.setPurchaserGroupId(entity.getPurchaserGroupId());
            matchRelationVO.setPurchaserId(entity.getPurchaserId());
            matchRelationVO.setInvoiceId(entity.getInvoiceId());
            matchRelationVO.setInvoiceNo(entity.getInvoiceNo());
            matchRelationVO.setInvoiceCode(entity.getInvoiceCode());
            matchRelationVO.setInvoicePaperDrewDate(entity.getInvoicePaperDrewDate());
            matchRelationVO.setInvoiceType(entity.getInvoiceType());
            matchRelationVO.setInvoiceTaxAmount(entity.getInvoiceTaxAmount());
            matchRelationVO.setInvoiceAmountWithTax(entity.getInvoiceAmountWithTax());
            matchRelationVO.setInvoiceAmountWithoutTax(entity.getInvoiceAmountWithoutTax());
            // The scan time and create time go through dateToLong before they are stored, because
            // the view keeps these two times in a form different from the entity's.
            matchRelationVO.setInvoiceScanTime(dateToLong(entity.getInvoiceScanTime()));
            matchRelationVO.setMatchAmount(entity.getMatchAmount());
            matchRelationVO.setMatchType(entity.getMatchType());
            matchRelationVO.setForceMatchReasonType(entity.getForceMatchReasonType());
            matchRelationVO.setForceMatchReason(entity.getForceMatchReason());
            matchRelationVO.setResetReason(entity.getResetReason());
            matchRelationVO.setStatus(entity.getStatus());
            matchRelationVO.setCreateTime(dateToLong(entity.getCreateTime()));
        }
        // A null list leaves the item list unset, while an empty list gives an empty item list;
        // callers that test for null can tell the two apart.
        if (invoiceItemVOList != null) {
            matchRelationVO.setInvoiceItemVOList(msPimInvoiceDetailRowListToInvoiceItemVOList(invoiceItemVOList));
        }

        return matchRelationVO;
    }

    /**
     * Same relation copy as toMatchRelationVo, but the items come from the shorter detail row
     * type, so each item in the result carries fewer fields.
     */
    @Override
    public MatchRelationVO matchRelationVo(MtcSalesbillInvoiceEntity entity, List<MsDetailRow> invoiceItemVOList) {
        if (entity == null && invoiceItemVOList == null) {
            return null;
        }

        MatchRelationVO matchRelationVO = new MatchRelationVO();

        if (entity != null) {
            matchRelationVO.setSellerOrigin(entity.getInvoiceSellerOrigin());
            matchRelationVO.setId(entity.getId());
            matchRelationVO.setSalesbillId(entity.getSalesbillId());
            matchRelationVO.setSalesbillNo(entity.getSalesbillNo());
            matchRelationVO.setSellerTaxNo(entity.getSellerTaxNo());
            matchRelationVO.setSellerGroupId(entity.getSellerGroupId());
            matchRelationVO.setSellerId(entity.getSellerId());
            matchRelationVO.setSellerName(entity.getSellerName());
            matchRelationVO.setPurchaserName(entity.getPurchaserName());
            matchRelationVO.setPurchaserTaxNo(entity.getPurchaserTaxNo());
            matchRelationVO.setPurchaserGroupId(entity.getPurchaserGroupId());
            matchRelationVO.setPurchaserId(entity.getPurchaserId());
            matchRelationVO.setInvoiceId(entity.getInvoiceId());
            matchRelationVO.setInvoiceNo(entity.getInvoiceNo());
            matchRelationVO.setInvoiceCode(entity.getInvoiceCode());
            matchRelationVO.setInvoicePaperDrewDate(entity.getInvoicePaperDrewDate());
            matchRelationVO.setInvoiceType(entity.getInvoiceType());
            matchRelationVO.setInvoiceTaxAmount(entity.getInvoiceTaxAmount());
            matchRelationVO.setInvoiceAmountWithTax(entity.getInvoiceAmountWithTax());
            matchRelationVO.setInvoiceAmountWithoutTax(entity.getInvoiceAmountWithoutTax());
            matchRelationVO.setInvoiceScanTime(dateToLong(entity.getInvoiceScanTime()));
            matchRelationVO.setMatchAmount(entity.getMatchAmount());
            matchRelationVO.setMatchType(entity.getMatchType());
            matchRelationVO.setForceMatchReasonType(entity.getForceMatchReasonType());
            matchRelationVO.setForceMatchReason(entity.getForceMatchReason());
            matchRelationVO.setResetReason(entity.getResetReason());
            matchRelationVO.setStatus(entity.getStatus());
            matchRelationVO.setCreateTime(dateToLong(entity.getCreateTime()));
        }
        if (invoiceItemVOList != null) {
            // Items built here lack the id, discount, tax-preference and several goods fields that
            // the other overload fills.
            matchRelationVO.setInvoiceItemVOList(msDetailRowListToInvoiceItemVOList(invoiceItemVOList));
        }

        return matchRelationVO;
    }

    /**
     * Combines a bill, its invoice relation and the bill's items into one view, taking totals,
     * create time and extension fields from the bill and the invoice and match fields from the
     * relation.
     */
    @Override
    public MatchRelationVO toMatchRelationVo(MtcSalesbillEntity baseEntity, MtcSalesbillInvoiceEntity invoiceEntity, List<MtcSalesbillItemEntity> billItemEntities) {
        // Each of the three sources is optional; the view is null only when all three are missing.
        if (baseEntity == null && invoiceEntity == null && billItemEntities == null) {
            return null;
        }

        MatchRelationVO matchRelationVO = new MatchRelationVO();

        if (baseEntity != null) {
            matchRelationVO.setBillAmountWithoutTax(baseEntity.getAmountWithoutTax());
            matchRelationVO.setBillAmountWithTax(baseEntity.getAmountWithTax());
            matchRelationVO.setBillTaxAmount(baseEntity.getTaxAmount());
            // Create time comes from the bill here, while the two-argument overloads take it from
            // the relation; the relation's own create time and seller origin are not copied by
            // this method.
            matchRelationVO.setCreateTime(dateToLong(baseEntity.getCreateTime()));
            matchRelationVO.setDiscountWithTaxTotal(baseEntity.getDiscountWithTaxTotal());
            matchRelationVO.setDiscountWithoutTaxTotal(baseEntity.getDiscountWithoutTaxTotal());
            matchRelationVO.setDiscountTaxAmountTotal(baseEntity.getDiscountTaxAmountTotal());
            // Only ext2 and ext3 of the bill are copied; ext1 stays unset on this view.
            matchRelationVO.setExt2(baseEntity.getExt2());
            matchRelationVO.setExt3(baseEntity.getExt3());
            matchRelationVO.setMatchRemark(baseEntity.getMatchRemark());
        }
        if (invoiceEntity != null) {
            matchRelationVO.setSellerName(invoiceEntity.getSellerName());
            matchRelationVO.setSalesbillId(invoiceEntity.getSalesbillId());
            matchRelationVO.setPurchaserName(invoiceEntity.getPurchaserName());
            matchRelationVO.setSellerTaxNo(invoiceEntity.getSellerTaxNo());
            matchRelationVO.setSalesbillNo(invoiceEntity.getSalesbillNo());
            matchRelationVO.setSellerId(invoiceEntity.getSellerId());
            matchRelationVO.setPurchaserId(invoiceEntity.getPurchaserId());
            matchRelationVO.setPurchaserTaxNo(invoiceEntity.getPurchaserTaxNo());
            matchRelationVO.setId(invoiceEntity.getId());
            matchRelationVO.setPurchaserGroupId(invoiceEntity.getPurchaserGroupId());
            matchRelationVO.setSellerGroupId(invoiceEntity.getSellerGroupId());
            // Status comes from the relation, not the bill, so the view shows the state of the
            // match row.
            matchRelationVO.setStatus(invoiceEntity.getStatus());
            matchRelationVO.setInvoiceId(invoiceEntity.getInvoiceId());
            matchRelationVO.setInvoiceNo(invoiceEntity.getInvoiceNo());
            matchRelationVO.setInvoiceCode(invoiceEntity.getInvoiceCode());
            matchRelationVO.setInvoicePaperDrewDate(invoiceEntity.getInvoicePaperDrewDate());
            matchRelationVO.setInvoiceType(invoiceEntity.getInvoiceType());
            matchRelationVO.setInvoiceTaxAmount(invoiceEntity.getInvoiceTaxAmount());
            matchRelationVO.setInvoiceAmountWithTax(invoiceEntity.getInvoiceAmountWithTax());
            matchRelationVO.setInvoiceAmountWithoutTax(invoiceEntity.getInvoiceAmountWithoutTax());
            matchRelationVO.setInvoiceScanTime(dateToLong(invoiceEntity.getInvoiceScanTime()));
            matchRelationVO.setMatchAmount(invoiceEntity.getMatchAmount());
            matchRelationVO.setMatchType(invoiceEntity.getMatchType());
            matchRelationVO.setForceMatchReasonType(invoiceEntity.getForceMatchReasonType());
            matchRelationVO.setForceMatchReason(invoiceEntity.getForceMatchReason());
            matchRelationVO.setResetReason(invoiceEntity.getResetReason());
        }
        if (billItemEntities != null) {
            matchRelationVO.setBillItemVOList(mtcSalesbillItemEntityListToBillItemVOList(billItemEntities));
        }

        return matchRelationVO;
    }

    /**
     * Builds a recommended-bill view and attaches the score and the explanation text computed for
     * that bill, both looked up by the bill's salesbillId.
     */
    @Override
    public BillVO toRecommendBill(MtcSalesbillEntity entity, Map<Long, Integer> billWeight, Map<Long, StringBuilder> billWeightRemark) {
        // With a null entity but non-null maps, an empty BillVO is returned because both lookups
        // need the entity's id.
        if (entity == null && billWeight == null && billWeightRemark == null) {
            return null;
        }

        BillVO billVO = new BillVO();

        if (entity != null) {
            billVO.setSalesbillId(entity.getSalesbillId());
            billVO.setSalesbillNo(entity.getSalesbillNo());
            billVO.setSellerName(entity.getSellerName());
            billVO.setSellerTaxNo(entity.getSellerTaxNo());
            billVO.setSellerGroupId(entity.getSellerGroupId());
            billVO.setSellerId(entity.getSellerId());
            billVO.setPurchaserName(entity.getPurchaserName());
            billVO.setPurchaserTaxNo(entity.getPurchaserTaxNo());
            billVO.setPurchaserGroupId(entity.getPurchaserGroupId());
            billVO.setPurchaserId(entity.getPurchaserId());
            billVO.setAmountWithTax(entity.getAmountWithTax());
            billVO.setAmountWithoutTax(entity.getAmountWithoutTax());
            billVO.setTaxAmount(entity.getTaxAmount());
            billVO.setCooperateFlag(entity.getCooperateFlag());
            billVO.setStatus(entity.getStatus());
            billVO.setSysOrgId(entity.getSysOrgId());
            billVO.setAlreadyAmountWithoutTax(entity.getAlreadyAmountWithoutTax());
            billVO.setAlreadyAmountWithTax(entity.getAlreadyAmountWithTax());
            billVO.setAlreadyTaxAmount(entity.getAlreadyTaxAmount());
            billVO.setDiscountWithTaxTotal(entity.getDiscountWithTaxTotal());
            billVO.setDiscountWithoutTaxTotal(entity.getDiscountWithoutTaxTotal());
            billVO.setDiscountTaxAmountTotal(entity.getDiscountTaxAmountTotal());
            billVO.setMatchStatus(entity.getMatchStatus());
            billVO.setCreateTime(dateToLong(entity.getCreateTime()));
            billVO.setExt1(entity.getExt1());
            billVO.setExt2(entity.getExt2());
            billVO.setExt3(entity.getExt3());
        }
        // The remark is set only when the map has a builder for this bill; its current text is
        // copied with toString, so later appends to that builder do not reach the view.
        if (entity != null && billWeightRemark != null && billWeightRemark.get(entity.getSalesbillId()) != null) {
            billVO.setBillWeightRemark(billWeightRemark.get(entity.getSalesbillId()).toString());
        }
        // Unlike the remark, the weight is set even when the map has no entry for this bill, in
        // which case it is null; for example, a map holding only id 7 gives weight null for a bill
        // with id 8.
        if (entity != null && billWeight != null) {
            billVO.setBillWeight(billWeight.get(entity.getSalesbillId()));
        }

        return billVO;
    }

    /**
     * Builds a recommended-invoice view from an invoice row and attaches the score and explanation
     * computed for it, both keyed by the row's id.
     */
    @Override
    public InvoiceVO toRecommendInvoice(MsPimInvoiceRow row, Map<Long, Integer> invoiceWeight, Map<Long, StringBuilder> invoiceWeightRemark) {
        if (row == null && invoiceWeight == null && invoiceWeightRemark == null) {
            return null;
        }

        InvoiceVO invoiceVO = new InvoiceVO();

        if (row != null) {
            // The row's single id fills both invoiceId and id on the view, so the two are always
            // equal for views built here.
            invoiceVO.setInvoiceId(row.getId());
            invoiceVO.setId(row.getId());
            invoiceVO.setInvoiceType(row.getInvoiceType());
            invoiceVO.setInvoiceNo(row.getInvoiceNo());
            invoiceVO.setInvoiceCode(row.getInvoiceCode());
            invoiceVO.setBussinessId(row.getBussinessId());
            invoiceVO.setBussinessNo(row.getBussinessNo());
            invoiceVO.setPurchaserName(row.getPurchaserName());
            invoiceVO.setPurchaserTaxNo(row.getPurchaserTaxNo());
            invoiceVO.setPurchaserGroupId(row.getPurchaserGroupId());
            invoiceVO.setPurchaserCompanyId(row.getPurchaserCompanyId());
            invoiceVO.setPurchaserOrgId(row.getPurchaserOrgId());
            invoiceVO.setSellerName(row.getSellerName());
            invoiceVO.setSellerTaxNo(row.getSellerTaxNo());
            invoiceVO.setSellerGroupId(row.getSellerGroupId());
            invoiceVO.setSellerCompanyId(row.getSellerCompanyId());
            invoiceVO.setSellerOrgId(row.getSellerOrgId());
            invoiceVO.setTaxRate(row.getTaxRate());
            invoiceVO.setAmountWithoutTax(row.getAmountWithoutTax());
            invoiceVO.setTaxAmount(row.getTaxAmount());
            invoiceVO.setAmountWithTax(row.getAmountWithTax());
            invoiceVO.setPaperDrewDate(row.getPaperDrewDate());
            invoiceVO.setMatchStatus(row.getMatchStatus());
            invoiceVO.setMatchAmount(row.getMatchAmount());
            invoiceVO.setMatchTime(row.getMatchTime());
            invoiceVO.setInvoicerName(row.getInvoicerName());
            invoiceVO.setRecogResponseTime(row.getRecogResponseTime());
        }
        // A row whose id has no weight entry still gets the weight set, to null; the remark below
        // is set only when an entry exists.
        if (row != null && invoiceWeight != null) {
            invoiceVO.setInvoiceWeight(invoiceWeight.get(row.getId()));
        }
        if (row != null && invoiceWeightRemark != null && invoiceWeightRemark.get(row.getId()) != null) {
            // The explanation builder's text is copied at this moment, so the view does not change
            // if the builder is appended to later.
            invoiceVO.setInvoiceWeightRemark(invoiceWeightRemark.get(row.getId()).toString());
        }

        return invoiceVO;
    }

    /**
     * Turns invoice rows into the short error views used to report invoices, one per row and in
     * the same order.
     */
    @Override
    public List<InvoiceErrorVO> toInvoiceErrorVo(List<MsPimInvoiceRow> invoiceList) {
        if (invoiceList == null) {
            return null;
        }

        // Sizing the list up front avoids regrowth; a null row becomes a null entry, so the output
        // size always equals the input size.
        List<InvoiceErrorVO> list = new ArrayList<InvoiceErrorVO>(invoiceList.size());
        for (MsPimInvoiceRow msPimInvoiceRow : invoiceList) {
            list.add(msPimInvoiceRowToInvoiceErrorVO(msPimInvoiceRow));
        }

        return list;
    }

    /**
     * Turns bills into short error views, one per bill and in input order, with null bills giving
     * null entries.
     */
    @Override
    public List<BillErrorVO> toBillErrorVo(List<MtcSalesbillEntity> salesbillEntityList) {
        if (salesbillEntityList == null) {
            return null;
        }

        List<BillErrorVO> list = new ArrayList<BillErrorVO>(salesbillEntityList.size());
        for (MtcSalesbillEntity mtcSalesbillEntity : salesbillEntityList) {
            list.add(mtcSalesbillEntityToBillErrorVO(mtcSalesbillEntity));
        }

        return list;
    }

    /**
     * Returns a new bill item that copies the given item's descriptive, discount, tenant, audit
     * and extension fields and takes its quantity and three amounts from the other arguments,
     * leaving the given item unchanged.
     */
    @Override
    public MtcSalesbillItemEntity mapSelf(MtcSalesbillItemEntity entity, BigDecimal quantity, BigDecimal amountWithoutTax, BigDecimal amountWithTax, BigDecimal taxAmount) {
        // The result is null only when the item and all four numbers are null; a null item with a
        // quantity gives an item holding only that quantity.
        if (entity == null && quantity == null && amountWithoutTax == null && amountWithTax == null && taxAmount == null) {
            return null;
        }

        MtcSalesbillItemEntity mtcSalesbillItemEntity = new MtcSalesbillItemEntity();

        if (entity != null) {
            // The id and item ids are kept, so the copy still refers to the same stored item.
            mtcSalesbillItemEntity.setId(entity.getId());
            mtcSalesbillItemEntity.setSalesbillItemId(entity.getSalesbillItemId());
            mtcSalesbillItemEntity.setSalesbillId(entity.getSalesbillId());
            mtcSalesbillItemEntity.setSalesbillNo(entity.getSalesbillNo());
            mtcSalesbillItemEntity.setOrderDetailNo(entity.getOrderDetailNo());
            mtcSalesbillItemEntity.setItemCode(entity.getItemCode());
            mtcSalesbillItemEntity.setItemName(entity.getItemName());
            mtcSalesbillItemEntity.setItemTypeCode(entity.getItemTypeCode());
            mtcSalesbillItemEntity.setItemShortName(entity.getItemShortName());
            mtcSalesbillItemEntity.setItemSpec(entity.getItemSpec());
            mtcSalesbillItemEntity.setQuantityUnit(entity.getQuantityUnit());
            mtcSalesbillItemEntity.setInnerDiscountTax(entity.getInnerDiscountTax());
            mtcSalesbillItemEntity.setInnerDiscountWithoutTax(entity.getInnerDiscountWithoutTax());
            mtcSalesbillItemEntity.setInnerDiscountWithTax(entity.getInnerDiscountWithTax());
            mtcSalesbillItemEntity.setOutterDiscountTax(entity.getOutterDiscountTax());
            mtcSalesbillItemEntity.setOutterDiscountWithoutTax(entity.getOutterDiscountWithoutTax());
            mtcSalesbillItemEntity.setOutterDiscountWithTax(entity.getOutterDiscountWithTax());
            mtcSalesbillItemEntity.setTaxRate(entity.getTaxRate());
            mtcSalesbillItemEntity.setStatus(entity.getStatus());
            mtcSalesbillItemEntity.setItemMatchStatus(entity.getItemMatchStatus());
            mtcSalesbillItemEntity.setGoodsTaxNo(entity.getGoodsTaxNo());
            mtcSalesbillItemEntity.setTaxConvertCode(entity.getTaxConvertCode());
            mtcSalesbillItemEntity.setGoodsNoVer(entity.getGoodsNoVer());
            mtcSalesbillItemEntity.setSysOrgId(entity.getSysOrgId());
            mtcSalesbillItemEntity.setSellerTenantId(entity.getSellerTenantId());
            mtcSalesbillItemEntity.setPurchaserTenantId(entity.getPurchaserTenantId());
            mtcSalesbillItemEntity.setCreateTime(entity.getCreateTime());
            mtcSalesbillItemEntity.setCreateUser(entity.getCreateUser());
            mtcSalesbillItemEntity.setUpdateTime(entity.getUpdateTime());
            mtcSalesbillItemEntity.setUpdateUser(entity.getUpdateUser());
            mtcSalesbillItemEntity.setExt1(entity.getExt1());
            mtcSalesbillItemEntity.setExt2(entity.getExt2());
            mtcSalesbillItemEntity.setExt3(entity.getExt3());
        }
        // The four numbers are never read from the source item: a null argument leaves that field
        // null on the copy. For example, passing quantity 3 and null amounts yields an item with
        // quantity 3 and no amounts, whatever the source held.
        if (quantity != null) {
            mtcSalesbillItemEntity.setQuantity(quantity);
        }
        if (amountWithoutTax != null) {
            mtcSalesbillItemEntity.setAmountWithoutTax(amountWithoutTax);
        }
        if (amountWithTax != null) {
            mtcSalesbillItemEntity.setAmountWithTax(amountWithTax);
        }
        if (taxAmount != null) {
            mtcSalesbillItemEntity.setTaxAmount(taxAmount);
        }

        return mtcSalesbillItemEntity;
    }

    /**
     * Copies every listed field of a full invoice detail row, including its id, discounts, tax
     * preference and pricing fields, into one item view.
     */
    protected InvoiceItemVO msPimInvoiceDetailRowToInvoiceItemVO(MsPimInvoiceDetailRow msPimInvoiceDetailRow) {
        if (msPimInvoiceDetailRow == null) {
            return null;
        }

        InvoiceItemVO invoiceItemVO = new InvoiceItemVO();

        invoiceItemVO.setId(msPimInvoiceDetailRow.getId());
        invoiceItemVO.setInvoiceId(msPimInvoiceDetailRow.getInvoiceId());
        invoiceItemVO.setInvoiceCode(msPimInvoiceDetailRow.getInvoiceCode());
        invoiceItemVO.setInvoiceNo(msPimInvoiceDetailRow.getInvoiceNo());
        invoiceItemVO.setCargoCode(msPimInvoiceDetailRow.getCargoCode());
        invoiceItemVO.setCargoName(msPimInvoiceDetailRow.getCargoName());
        invoiceItemVO.setItemSpec(msPimInvoiceDetailRow.getItemSpec());
        invoiceItemVO.setQuantityUnit(msPimInvoiceDetailRow.getQuantityUnit());
        invoiceItemVO.setQuantity(msPimInvoiceDetailRow.getQuantity());
        invoiceItemVO.setTaxRate(msPimInvoiceDetailRow.getTaxRate());
        invoiceItemVO.setUnitPrice(msPimInvoiceDetailRow.getUnitPrice());
        invoiceItemVO.setAmountWithoutTax(msPimInvoiceDetailRow.getAmountWithoutTax());
        invoiceItemVO.setTaxAmount(msPimInvoiceDetailRow.getTaxAmount());
        invoiceItemVO.setAmountWithTax(msPimInvoiceDetailRow.getAmountWithTax());
        invoiceItemVO.setDiscountWithoutTax(msPimInvoiceDetailRow.getDiscountWithoutTax());
        invoiceItemVO.setDiscountTax(msPimInvoiceDetailRow.getDiscountTax());
        invoiceItemVO.setDiscountWithTax(msPimInvoiceDetailRow.getDiscountWithTax());
        invoiceItemVO.setDiscountRate(msPimInvoiceDetailRow.getDiscountRate());
        invoiceItemVO.setTaxItem(msPimInvoiceDetailRow.getTaxItem());
        invoiceItemVO.setGoodsNoVer(msPimInvoiceDetailRow.getGoodsNoVer());
        invoiceItemVO.setGoodsTaxNo(msPimInvoiceDetailRow.getGoodsTaxNo());
        invoiceItemVO.setGoodsErpNo(msPimInvoiceDetailRow.getGoodsErpNo());
        invoiceItemVO.setPlateNumber(msPimInvoiceDetailRow.getPlateNumber());
        invoiceItemVO.setVehicleType(msPimInvoiceDetailRow.getVehicleType());
        invoiceItemVO.setTollStartDate(msPimInvoiceDetailRow.getTollStartDate());
        invoiceItemVO.setTollEndDate(msPimInvoiceDetailRow.getTollEndDate());
        invoiceItemVO.setComplianceStatus(msPimInvoiceDetailRow.getComplianceStatus());
        invoiceItemVO.setTaxPreFlag(msPimInvoiceDetailRow.getTaxPreFlag());
        invoiceItemVO.setTaxPreContent(msPimInvoiceDetailRow.getTaxPreContent());
        invoiceItemVO.setTaxRateType(msPimInvoiceDetailRow.getTaxRateType());
        invoiceItemVO.setTaxDedunction(msPimInvoiceDetailRow.getTaxDedunction());
        invoiceItemVO.setDiscountFlag(msPimInvoiceDetailRow.getDiscountFlag());
        invoiceItemVO.setPriceMethod(msPimInvoiceDetailRow.getPriceMethod());
        invoiceItemVO.setItemMatchStatus(msPimInvoiceDetailRow.getItemMatchStatus());

        return invoiceItemVO;
    }

    /**
     * Maps each full detail row in order; a null list returns null and a null row becomes a null
     * entry.
     */
    protected List<InvoiceItemVO> msPimInvoiceDetailRowListToInvoiceItemVOList(List<MsPimInvoiceDetailRow> list) {
        if (list == null) {
            return null;
        }

        List<InvoiceItemVO> list1 = new ArrayList<InvoiceItemVO>(list.size());
        for (MsPimInvoiceDetailRow msPimInvoiceDetailRow : list) {
            list1.add(msPimInvoiceDetailRowToInvoiceItemVO(msPimInvoiceDetailRow));
        }

        return list1;
    }

    /**
     * Copies the smaller field set of a short detail row; id, discounts, discount rate, goods
     * version and ERP number, tax preference and pricing fields stay unset on the view.
     */
    protected InvoiceItemVO msDetailRowToInvoiceItemVO(MsDetailRow msDetailRow) {
        if (msDetailRow == null) {
            return null;
        }

        InvoiceItemVO invoiceItemVO = new InvoiceItemVO();

        invoiceItemVO.setInvoiceId(msDetailRow.getInvoiceId());
        invoiceItemVO.setInvoiceCode(msDetailRow.getInvoiceCode());
        invoiceItemVO.setInvoiceNo(msDetailRow.getInvoiceNo());
        invoiceItemVO.setCargoCode(msDetailRow.getCargoCode());
        invoiceItemVO.setCargoName(msDetailRow.getCargoName());
        invoiceItemVO.setItemSpec(msDetailRow.getItemSpec());
        invoiceItemVO.setQuantityUnit(msDetailRow.getQuantityUnit());
        invoiceItemVO.setQuantity(msDetailRow.getQuantity());
        invoiceItemVO.setTaxRate(msDetailRow.getTaxRate());
        invoiceItemVO.setUnitPrice(msDetailRow.getUnitPrice());
        invoiceItemVO.setAmountWithoutTax(msDetailRow.getAmountWithoutTax());
        invoiceItemVO.setTaxAmount(msDetailRow.getTaxAmount());
        invoiceItemVO.setAmountWithTax(msDetailRow.getAmountWithTax());
        invoiceItemVO.setGoodsTaxNo(msDetailRow.getGoodsTaxNo());
        invoiceItemVO.setPlateNumber(msDetailRow.getPlateNumber());
        invoiceItemVO.setVehicleType(msDetailRow.getVehicleType());
        invoiceItemVO.setTollStartDate(msDetailRow.getTollStartDate());
        invoiceItemVO.setTollEndDate(msDetailRow.getTollEndDate());
        invoiceItemVO.setItemMatchStatus(msDetailRow.getItemMatchStatus());

        return invoiceItemVO;
    }

    /**
     * Maps each short detail row in order, with the same null handling as the full-row list
     * helper.
     */
    protected List<InvoiceItemVO> msDetailRowListToInvoiceItemVOList(List<MsDetailRow> list) {
        if (list == null) {
            return null;
        }

        List<InvoiceItemVO> list1 = new ArrayList<InvoiceItemVO>(list.size());
        for (MsDetailRow msDetailRow : list) {
            list1.add(msDetailRowToInvoiceItemVO(msDetailRow));
        }

        return list1;
    }

    /**
     * Copies a bill item into its view, including both inner and outer discount sets; the item's
     * row id, audit times and extension fields are not carried over.
     */
    protected BillItemVO mtcSalesbillItemEntityToBillItemVO(MtcSalesbillItemEntity mtcSalesbillItemEntity) {
        if (mtcSalesbillItemEntity == null) {
            return null;
        }

        BillItemVO billItemVO = new BillItemVO();

        billItemVO.setSalesbillItemId(mtcSalesbillItemEntity.getSalesbillItemId());
        billItemVO.setSalesbillId(mtcSalesbillItemEntity.getSalesbillId());
        billItemVO.setSalesbillNo(mtcSalesbillItemEntity.getSalesbillNo());
        billItemVO.setOrderDetailNo(mtcSalesbillItemEntity.getOrderDetailNo());
        billItemVO.setItemCode(mtcSalesbillItemEntity.getItemCode());
        billItemVO.setItemName(mtcSalesbillItemEntity.getItemName());
        billItemVO.setItemTypeCode(mtcSalesbillItemEntity.getItemTypeCode());
        billItemVO.setItemShortName(mtcSalesbillItemEntity.getItemShortName());
        billItemVO.setItemSpec(mtcSalesbillItemEntity.getItemSpec());
        // Quantity and the three amounts are copied as they are, so an item built by mapSelf shows
        // the adjusted numbers it was given.
        billItemVO.setQuantity(mtcSalesbillItemEntity.getQuantity());
        billItemVO.setQuantityUnit(mtcSalesbillItemEntity.getQuantityUnit());
        billItemVO.setAmountWithTax(mtcSalesbillItemEntity.getAmountWithTax());
        billItemVO.setAmountWithoutTax(mtcSalesbillItemEntity.getAmountWithoutTax());
        billItemVO.setTaxAmount(mtcSalesbillItemEntity.getTaxAmount());
        billItemVO.setTaxRate(mtcSalesbillItemEntity.getTaxRate());
        billItemVO.setStatus(mtcSalesbillItemEntity.getStatus());
        billItemVO.setGoodsTaxNo(mtcSalesbillItemEntity.getGoodsTaxNo());
        billItemVO.setTaxConvertCode(mtcSalesbillItemEntity.getTaxConvertCode());
        billItemVO.setGoodsNoVer(mtcSalesbillItemEntity.getGoodsNoVer());
        billItemVO.setSysOrgId(mtcSalesbillItemEntity.getSysOrgId());
        billItemVO.setSellerTenantId(mtcSalesbillItemEntity.getSellerTenantId());
        billItemVO.setPurchaserTenantId(mtcSalesbillItemEntity.getPurchaserTenantId());
        billItemVO.setItemMatchStatus(mtcSalesbillItemEntity.getItemMatchStatus());
        billItemVO.setOutterDiscountWithTax(mtcSalesbillItemEntity.getOutterDiscountWithTax());
        billItemVO.setOutterDiscountWithoutTax(mtcSalesbillItemEntity.getOutterDiscountWithoutTax());
        billItemVO.setOutterDiscountTax(mtcSalesbillItemEntity.getOutterDiscountTax());
        billItemVO.setInnerDiscountWithTax(mtcSalesbillItemEntity.getInnerDiscountWithTax());
        billItemVO.setInnerDiscountWithoutTax(mtcSalesbillItemEntity.getInnerDiscountWithoutTax());
        billItemVO.setInnerDiscountTax(mtcSalesbillItemEntity.getInnerDiscountTax());

        return billItemVO;
    }

    /**
     * Maps bill items in order for the three-argument relation view; a null list returns null and
     * a null item becomes a null entry.
     */
    protected List<BillItemVO> mtcSalesbillItemEntityListToBillItemVOList(List<MtcSalesbillItemEntity> list) {
        if (list == null) {
            return null;
        }

        List<BillItemVO> list1 = new ArrayList<BillItemVO>(list.size());
        for (MtcSalesbillItemEntity mtcSalesbillItemEntity : list) {
            list1.add(mtcSalesbillItemEntityToBillItemVO(mtcSalesbillItemEntity));
        }

        return list1;
    }

    /**
     * Keeps only the id, type, number and code of an invoice, enough to identify the invoice in an
     * error report.
     */
    protected InvoiceErrorVO msPimInvoiceRowToInvoiceErrorVO(MsPimInvoiceRow msPimInvoiceRow) {
        if (msPimInvoiceRow == null) {
            return null;
        }

        InvoiceErrorVO invoiceErrorVO = new InvoiceErrorVO();

        invoiceErrorVO.setId(msPimInvoiceRow.getId());
        invoiceErrorVO.setInvoiceType(msPimInvoiceRow.getInvoiceType());
        invoiceErrorVO.setInvoiceNo(msPimInvoiceRow.getInvoiceNo());
        invoiceErrorVO.setInvoiceCode(msPimInvoiceRow.getInvoiceCode());

        return invoiceErrorVO;
    }

    /**
     * Keeps only the id, bill id and bill number needed to name a bill in an error report.
     */
    protected BillErrorVO mtcSalesbillEntityToBillErrorVO(MtcSalesbillEntity mtcSalesbillEntity) {
        if (mtcSalesbillEntity == null) {
            return null;
        }

        BillErrorVO billErrorVO = new BillErrorVO();

        billErrorVO.setId(mtcSalesbillEntity.getId());
        // The bill id is numeric on the entity but text on the view, so it is converted with
        // String.valueOf; for example 1024 becomes "1024". The null check keeps a missing id from
        // turning into the text "null".
        if (mtcSalesbillEntity.getSalesbillId() != null) {
            billErrorVO.setSalesbillId(String.valueOf(mtcSalesbillEntity.getSalesbillId()));
        }
        billErrorVO.setSalesbillNo(mtcSalesbillEntity.getSalesbillNo());

        return billErrorVO;
    }
}
