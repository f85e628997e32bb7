package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.client.api.adapter.model.OrdAutoSalesbillEntity;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.TaxCodeModel;
import com.calnelor.phoenix.bill.client.model.UploadBillItems;
import com.calnelor.phoenix.bill.models.GoodsQueryWithPriorityRequest;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;

import io.vavr.Tuple3;
import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Mapping methods that copy bill, bill item and auto-bill data between entity,
 * view-model and request types.
 */
@Component
public class BillMapperImpl implements BillMapper {

    /**
     * Builds a list of the same size and order as the input, one converted element per source
     * element. A null list returns null, not an empty list, so callers must check for null. An
     * empty list returns a new empty list.
     */
    @Override
    public List<OrdSalesbillEntity> convertAutoBillEntityList2BillEntityList(List<OrdAutoSalesbillEntity> autoSalesbillEntityList) {
        if ( autoSalesbillEntityList == null ) {
            return null;
        }

        // Sized to the input so the loop never grows the backing array.
        List<OrdSalesbillEntity> list = new ArrayList<OrdSalesbillEntity>( autoSalesbillEntityList.size() );
        for ( OrdAutoSalesbillEntity ordAutoSalesbillEntity : autoSalesbillEntityList ) {
            // Null elements are passed to the per-element conversion as they are. This loop
            // neither skips nor filters them.
            list.add( convertAutoBillEntity2BillEntity( ordAutoSalesbillEntity ) );
        }

        return list;
    }


    /**
     * Copies only the fields needed for a tax code lookup. A null item returns null.
     */
    @Override
    public TaxCodeModel convertBillItem2TaxConvertCodeModel(OrdSalesbillItemEntity ordSalesbillItemEntity) {
        if ( ordSalesbillItemEntity == null ) {
            return null;
        }

        TaxCodeModel taxCodeModel = new TaxCodeModel();

        taxCodeModel.setGoodsTaxNo( ordSalesbillItemEntity.getGoodsTaxNo() );
        taxCodeModel.setItemName( ordSalesbillItemEntity.getItemName() );
        taxCodeModel.setItemShortName( ordSalesbillItemEntity.getItemShortName() );
        // The guard avoids a NullPointerException from toString() on a missing rate. When the rate
        // is absent, the model's rate stays unset instead of becoming text.
        if ( ordSalesbillItemEntity.getTaxRate() != null ) {
            taxCodeModel.setTaxRate( ordSalesbillItemEntity.getTaxRate().toString());
        }
        taxCodeModel.setTaxPre( ordSalesbillItemEntity.getTaxPre() );
        taxCodeModel.setTaxPreCon( ordSalesbillItemEntity.getTaxPreCon() );
        taxCodeModel.setZeroTax( ordSalesbillItemEntity.getZeroTax() );

        return taxCodeModel;
    }

    /**
     * Returns null only when both arguments are null. If just one is present, the request is still
     * created and only that source's fields are filled. Callers may therefore get a request with
     * no goods fields, or one with no company fields.
     */
    @Override
    public GoodsQueryWithPriorityRequest convert(
        UploadBillItems item,
        Tuple3<String, String, String> tuple3) {
        if (item == null && tuple3 == null) {
            return null;
        }
        GoodsQueryWithPriorityRequest goodsQueryWithPriorityRequest = new GoodsQueryWithPriorityRequest();
        if (item != null) {
            // The source and target names differ on purpose. The company cooperation goods code
            // becomes the company code, the large category name becomes the goods classification,
            // and the tenant cooperation goods code becomes the tenant code. Keep these pairings
            // when renaming fields on either side.
            goodsQueryWithPriorityRequest.setCompanyCode(item.getCompanyCooperationGoodsCode());
            goodsQueryWithPriorityRequest.setGoodsClassification(item.getLargeCategoryName());
            goodsQueryWithPriorityRequest.setGoodsName(item.getItemName());
            goodsQueryWithPriorityRequest.setGoodsNo(item.getItemCode());
            goodsQueryWithPriorityRequest.setTenantCode(item.getTenantCooperationGoodsCode());

        }

        // tuple3: company name, company tax number, tenant name
        if (tuple3 != null) {
            // Tuple position decides the meaning. Passing the tuple elements in a different order
            // silently stores the tax number as a name, or the reverse, with no type error.
            goodsQueryWithPriorityRequest.setCompanyName(tuple3._1());
            goodsQueryWithPriorityRequest.setCompanyTaxNo(tuple3._2());
            goodsQueryWithPriorityRequest.setTenantName(tuple3._3());
        }

        return goodsQueryWithPriorityRequest;
    }

    /**
     * Returns null only when the entity, bill number and price method are all null. Any one of
     * them being present yields a view object. With a null entity, only the bill number and price
     * method can be filled.
     */
    @Override
    public OrdSalesbillItemVO convert(
        OrdSalesbillItemEntity entity,
        String salesbillNo,
        Integer priceMethod) {

        if (entity == null && salesbillNo == null && priceMethod == null) {
            return null;
        }

        OrdSalesbillItemVO ordSalesbillItemVO = new OrdSalesbillItemVO();

        // Amounts, dates and other non-String fields are assigned directly, so the view object
        // holds the same instances as the entity.
        if (entity != null) {
            ordSalesbillItemVO.setAlreadyAmountWithTax(entity.getAlreadyAmountWithTax());
            ordSalesbillItemVO.setAlreadyAmountWithoutTax(entity.getAlreadyAmountWithoutTax());
            ordSalesbillItemVO.setAlreadyTaxAmount(entity.getAlreadyTaxAmount());
            ordSalesbillItemVO.setSalesbillItemId(entity.getSalesbillItemId());
            ordSalesbillItemVO.setSalesbillId(entity.getSalesbillId());
            ordSalesbillItemVO.setSalesbillItemNo(entity.getSalesbillItemNo());
            ordSalesbillItemVO.setInvoiceType(entity.getInvoiceType());
            ordSalesbillItemVO.setItemCode(entity.getItemCode());
            ordSalesbillItemVO.setItemName(entity.getItemName());
            ordSalesbillItemVO.setSplitCode(entity.getSplitCode());
            ordSalesbillItemVO.setItemTypeCode(entity.getItemTypeCode());
            ordSalesbillItemVO.setItemShortName(entity.getItemShortName());
            ordSalesbillItemVO.setItemSpec(entity.getItemSpec());
            ordSalesbillItemVO.setUnitPriceWithTax(entity.getUnitPriceWithTax());
            ordSalesbillItemVO.setUnitPrice(entity.getUnitPrice());
            ordSalesbillItemVO.setOutterDiscountWithTax(entity.getOutterDiscountWithTax());
            ordSalesbillItemVO.setOutterDiscountWithoutTax(entity.getOutterDiscountWithoutTax());
            ordSalesbillItemVO.setOutterDiscountTax(entity.getOutterDiscountTax());
            ordSalesbillItemVO.setInnerDiscountWithTax(entity.getInnerDiscountWithTax());
            ordSalesbillItemVO.setInnerDiscountWithoutTax(entity.getInnerDiscountWithoutTax());
            ordSalesbillItemVO.setInnerDiscountTax(entity.getInnerDiscountTax());
            ordSalesbillItemVO.setOutterPrepayAmountWithTax(entity.getOutterPrepayAmountWithTax());
            ordSalesbillItemVO.setOutterPrepayAmountWithoutTax(entity.getOutterPrepayAmountWithoutTax());
            ordSalesbillItemVO.setOutterPrepayAmountTax(entity.getOutterPrepayAmountTax());
            ordSalesbillItemVO.setInnerPrepayAmountWithTax(entity.getInnerPrepayAmountWithTax());
            ordSalesbillItemVO.setInnerPrepayAmountWithoutTax(entity.getInnerPrepayAmountWithoutTax());
            ordSalesbillItemVO.setInnerPrepayAmountTax(entity.getInnerPrepayAmountTax());
            ordSalesbillItemVO.setQuantity(entity.getQuantity());
            ordSalesbillItemVO.setQuantityUnit(entity.getQuantityUnit());
            ordSalesbillItemVO.setAmountWithTax(entity.getAmountWithTax());
            ordSalesbillItemVO.setAmountWithoutTax(entity.getAmountWithoutTax());
            ordSalesbillItemVO.setTaxAmount(entity.getTaxAmount());
            ordSalesbillItemVO.setTaxRate(entity.getTaxRate());
            ordSalesbillItemVO.setTaxPre(entity.getTaxPre());
            ordSalesbillItemVO.setTaxPreCon(entity.getTaxPreCon());
            ordSalesbillItemVO.setZeroTax(entity.getZeroTax());
            ordSalesbillItemVO.setDeductions(entity.getDeductions());
            // String.valueOf(Object) turns null into the text "null". The guard keeps the view
            // field null rather than storing that text. The same rule applies to the create user,
            // update user, origin and price method below.
            if (entity.getStatus() != null) {
                ordSalesbillItemVO.setStatus(String.valueOf(entity.getStatus()));
            }
            ordSalesbillItemVO.setModifyMark(entity.getModifyMark());
            ordSalesbillItemVO.setGoodsTaxNo(entity.getGoodsTaxNo());
            ordSalesbillItemVO.setTaxConvertCode(entity.getTaxConvertCode());
            ordSalesbillItemVO.setLargeCategoryName(entity.getLargeCategoryName());
            ordSalesbillItemVO.setMedianCategoryName(entity.getMedianCategoryName());
            ordSalesbillItemVO.setSmallCategoryName(entity.getSmallCategoryName());
            ordSalesbillItemVO.setCreateTime(entity.getCreateTime());
            if (entity.getCreateUser() != null) {
                ordSalesbillItemVO.setCreateUser(String.valueOf(entity.getCreateUser()));
            }
            ordSalesbillItemVO.setUpdateTime(entity.getUpdateTime());
            ordSalesbillItemVO.setRemark(entity.getRemark());
            if (entity.getUpdateUser() != null) {
                ordSalesbillItemVO.setUpdateUser(String.valueOf(entity.getUpdateUser()));
            }
            if (entity.getOrigin() != null) {
                ordSalesbillItemVO.setOrigin(String.valueOf(entity.getOrigin()));
            }
            ordSalesbillItemVO.setExt1(entity.getExt1());
            ordSalesbillItemVO.setExt2(entity.getExt2());
            ordSalesbillItemVO.setExt3(entity.getExt3());
            ordSalesbillItemVO.setExt5(entity.getExt5());
            ordSalesbillItemVO.setExt4(entity.getExt4());
            ordSalesbillItemVO.setExt6(entity.getExt6());
            ordSalesbillItemVO.setExt7(entity.getExt7());
            ordSalesbillItemVO.setExt8(entity.getExt8());
            ordSalesbillItemVO.setExt9(entity.getExt9());
            ordSalesbillItemVO.setExt10(entity.getExt10());
            ordSalesbillItemVO.setExt11(entity.getExt11());
            ordSalesbillItemVO.setExt12(entity.getExt12());
            ordSalesbillItemVO.setExt13(entity.getExt13());
            ordSalesbillItemVO.setExt14(entity.getExt14());
            ordSalesbillItemVO.setExt15(entity.getExt15());
            ordSalesbillItemVO.setExt16(entity.getExt16());
            ordSalesbillItemVO.setExt17(entity.getExt17());
            ordSalesbillItemVO.setExt18(entity.getExt18());
            ordSalesbillItemVO.setExt19(entity.getExt19());
            ordSalesbillItemVO.setExt20(entity.getExt20());
            ordSalesbillItemVO.setGoodsNoVer(entity.getGoodsNoVer());
            ordSalesbillItemVO.setAbandonFreezeAmountWithTax(entity.getAbandonFreezeAmountWithTax());
            ordSalesbillItemVO.setAbandonFreezeAmountWithoutTax(entity.getAbandonFreezeAmountWithoutTax());
            ordSalesbillItemVO.setAbandonFreezeAmountTaxAmount(entity.getAbandonFreezeAmountTaxAmount());
            ordSalesbillItemVO.setSpecialItemType(entity.getSpecialItemType());
            ordSalesbillItemVO.setBatchNo(entity.getBatchNo());
        }

        // Set whether or not the entity is present, and also when the bill number is null.
        ordSalesbillItemVO.setSalesbillNo(salesbillNo);
        // Same null rule as the status field. A missing price method leaves the field unset
        // instead of storing "null".
        if (priceMethod != null) {
            ordSalesbillItemVO.setPriceMethod(String.valueOf(priceMethod));
        }

        return ordSalesbillItemVO;
    }

    /**
     * 复制数据对象
     */
    @Override
    public OrdSalesbillVO copy(OrdSalesbillVO billVo) {
        if ( billVo == null ) {
            return null;
        }

        OrdSalesbillVO ordSalesbillVO = new OrdSalesbillVO();


        ordSalesbillVO.setInvoiceKind( billVo.getInvoiceKind() );
        ordSalesbillVO.setDetailsCount( billVo.getDetailsCount() );
        ordSalesbillVO.setUnMakeAmountWithTax( billVo.getUnMakeAmountWithTax() );
        ordSalesbillVO.setUnMakeAmountWithoutTax( billVo.getUnMakeAmountWithoutTax() );
        ordSalesbillVO.setAbandonFreezeAmountWithTax( billVo.getAbandonFreezeAmountWithTax() );
        ordSalesbillVO.setAbandonFreezeAmountWithoutTax( billVo.getAbandonFreezeAmountWithoutTax() );
        ordSalesbillVO.setDiscountWithTaxTotal( billVo.getDiscountWithTaxTotal() );
        ordSalesbillVO.setDiscountWithoutTaxTotal( billVo.getDiscountWithoutTaxTotal() );
        ordSalesbillVO.setDiscountTaxAmountTotal( billVo.getDiscountTaxAmountTotal() );
        ordSalesbillVO.setSalesbillId( billVo.getSalesbillId() );
        ordSalesbillVO.setSalesbillNo( billVo.getSalesbillNo() );
        ordSalesbillVO.setOriginSalesbillNo( billVo.getOriginSalesbillNo() );
        ordSalesbillVO.setSettlementNo( billVo.getSettlementNo() );
        ordSalesbillVO.setSellerNo( billVo.getSellerNo() );
        ordSalesbillVO.setSellerName( billVo.getSellerName() );
        ordSalesbillVO.setSellerTaxNo( billVo.getSellerTaxNo() );
        ordSalesbillVO.setSellerTel( billVo.getSellerTel() );
        ordSalesbillVO.setSellerAddress( billVo.getSellerAddress() );
        ordSalesbillVO.setSellerBankName( billVo.getSellerBankName() );
        ordSalesbillVO.setSellerBankAccount( billVo.getSellerBankAccount() );
        ordSalesbillVO.setSellerGroupId( billVo.getSellerGroupId() );
        ordSalesbillVO.setSellerId( billVo.getSellerId() );
        ordSalesbillVO.setPurchaserNo( billVo.getPurchaserNo() );
        ordSalesbillVO.setPurchaserName( billVo.getPurchaserName() );
        ordSalesbillVO.setPurchaserTaxNo( billVo.getPurchaserTaxNo() );
        ordSalesbillVO.setPurchaserTel( billVo.getPurchaserTel() );
        ordSalesbillVO.setPurchaserAddress( billVo.getPurchaserAddress() );
        ordSalesbillVO.setPurchaserBankName( billVo.getPurchaserBankName() );
        ordSalesbillVO.setPurchaserBankAccount( billVo.getPurchaserBankAccount() );
        ordSalesbillVO.setPurchaserGroupId( billVo.getPurchaserGroupId() );
        ordSalesbillVO.setPurchaserId( billVo.getPurchaserId() );
        ordSalesbillVO.setBusinessBillType( billVo.getBusinessBillType() );
        ordSalesbillVO.setSystemOrig( billVo.getSystemOrig() );
        ordSalesbillVO.setSystemOrigType( billVo.getSystemOrigType() );
        ordSalesbillVO.setSalesbillType( billVo.getSalesbillType() );
        ordSalesbillVO.setReceiptType( billVo.getReceiptType() );
        ordSalesbillVO.setInvoiceType( billVo.getInvoiceType() );
        ordSalesbillVO.setPriceMethod( billVo.getPriceMethod() );
        ordSalesbillVO.setAmountWithTax( billVo.getAmountWithTax() );
        ordSalesbillVO.setAmountWithoutTax( billVo.getAmountWithoutTax() );
        ordSalesbillVO.setOriginAmount( billVo.getOriginAmount() );
        ordSalesbillVO.setTaxAmount( billVo.getTaxAmount() );
        ordSalesbillVO.setAlreadyMakeAmountWithTax( billVo.getAlreadyMakeAmountWithTax() );
        ordSalesbillVO.setAlreadyMakeAmountWithoutTax( billVo.getAlreadyMakeAmountWithoutTax() );
        ordSalesbillVO.setAlreadyMakeAmountTaxAmount( billVo.getAlreadyMakeAmountTaxAmount() );
        ordSalesbillVO.setAbandonFreezeAmountTaxAmount( billVo.getAbandonFreezeAmountTaxAmount() );
        ordSalesbillVO.setOutterDiscountWithTax( billVo.getOutterDiscountWithTax() );
        ordSalesbillVO.setOutterDiscountWithoutTax( billVo.getOutterDiscountWithoutTax() );
        ordSalesbillVO.setInnerDiscountWithTax( billVo.getInnerDiscountWithTax() );
        ordSalesbillVO.setInnerDiscountWithoutTax( billVo.getInnerDiscountWithoutTax() );
        ordSalesbillVO.setOutterPrepayAmountWithTax( billVo.getOutterPrepayAmountWithTax() );
        ordSalesbillVO.setOutterPrepayAmountWithoutTax( billVo.getOutterPrepayAmountWithoutTax() );
        ordSalesbillVO.setInnerPrepayAmountWithTax( billVo.getInnerPrepayAmountWithTax() );
        ordSalesbillVO.setInnerPrepayAmountWithoutTax( billVo.getInnerPrepayAmountWithoutTax() );
        ordSalesbillVO.setCooperateFlag( billVo.getCooperateFlag() );
        ordSalesbillVO.setCooperateModifyStatus( billVo.getCooperateModifyStatus() );
        ordSalesbillVO.setUploadConfirmFlag( billVo.getUploadConfirmFlag() );
        ordSalesbillVO.setReceiveConfirmFlag( billVo.getReceiveConfirmFlag() );
        ordSalesbillVO.setStatus( billVo.getStatus() );
        ordSalesbillVO.setModifyMark( billVo.getModifyMark() );
        ordSalesbillVO.setOriginInvoiceNo( billVo.getOriginInvoiceNo() );
        ordSalesbillVO.setOriginInvoiceCode( billVo.getOriginInvoiceCode() );
        ordSalesbillVO.setOriginInvoiceType( billVo.getOriginInvoiceType() );
        ordSalesbillVO.setOriginPaperDrawDate( billVo.getOriginPaperDrawDate() );
        ordSalesbillVO.setRedNotification( billVo.getRedNotification() );
        ordSalesbillVO.setCheckerName( billVo.getCheckerName() );
        ordSalesbillVO.setCashierName( billVo.getCashierName() );
        ordSalesbillVO.setInvoicerName( billVo.getInvoicerName() );
        ordSalesbillVO.setReceiveUserEmail( billVo.getReceiveUserEmail() );
        ordSalesbillVO.setReceiveUserTel( billVo.getReceiveUserTel() );
        ordSalesbillVO.setCreateTime( billVo.getCreateTime() );
        ordSalesbillVO.setCreateUser( billVo.getCreateUser() );
        ordSalesbillVO.setUpdateTime( billVo.getUpdateTime() );
        ordSalesbillVO.setUpdateUser( billVo.getUpdateUser() );
        ordSalesbillVO.setSysOrgId( billVo.getSysOrgId() );
        ordSalesbillVO.setDeleteToken( billVo.getDeleteToken() );
        ordSalesbillVO.setUsingStatus( billVo.getUsingStatus() );
        ordSalesbillVO.setCustomerNo( billVo.getCustomerNo() );
        ordSalesbillVO.setAddressee( billVo.getAddressee() );
        ordSalesbillVO.setAddresseeTel( billVo.getAddresseeTel() );
        ordSalesbillVO.setAddresseeProvince( billVo.getAddresseeProvince() );
        ordSalesbillVO.setAddresseeCity( billVo.getAddresseeCity() );
        ordSalesbillVO.setAddresseeCounty( billVo.getAddresseeCounty() );
        ordSalesbillVO.setDirection( billVo.getDirection() );
        ordSalesbillVO.setLogisticRemark( billVo.getLogisticRemark() );
        ordSalesbillVO.setSellerTenantId( billVo.getSellerTenantId() );
        ordSalesbillVO.setPurchaserTenantId( billVo.getPurchaserTenantId() );
        ordSalesbillVO.setExt1( billVo.getExt1() );
        ordSalesbillVO.setExt2( billVo.getExt2() );
        ordSalesbillVO.setExt3( billVo.getExt3() );
        ordSalesbillVO.setExt4( billVo.getExt4() );
        ordSalesbillVO.setExt5( billVo.getExt5() );
        ordSalesbillVO.setExt6( billVo.getExt6() );
        ordSalesbillVO.setExt7( billVo.getExt7() );
        ordSalesbillVO.setExt8( billVo.getExt8() );
        ordSalesbillVO.setExt9( billVo.getExt9() );
        ordSalesbillVO.setExt10( billVo.getExt10() );
        ordSalesbillVO.setExt11( billVo.getExt11() );
        ordSalesbillVO.setExt12( billVo.getExt12() );
        ordSalesbillVO.setExt13( billVo.getExt13() );
        ordSalesbillVO.setExt14( billVo.getExt14() );
        ordSalesbillVO.setExt15( billVo.getExt15() );
        ordSalesbillVO.setExt16( billVo.getExt16() );
        ordSalesbillVO.setExt17( billVo.getExt17() );
        ordSalesbillVO.setExt18( billVo.getExt18() );
        ordSalesbillVO.setExt19( billVo.getExt19() );
        ordSalesbillVO.setExt20( billVo.getExt20() );
        ordSalesbillVO.setExt21( billVo.getExt21() );
        ordSalesbillVO.setExt22( billVo.getExt22() );
        ordSalesbillVO.setExt23( billVo.getExt23() );
        ordSalesbillVO.setExt24( billVo.getExt24() );
        ordSalesbillVO.setExt25( billVo.getExt25() );
        ordSalesbillVO.setRemark( billVo.getRemark() );
        ordSalesbillVO.setMakeoutStatus( billVo.getMakeoutStatus() );
        ordSalesbillVO.setAuditStatus( billVo.getAuditStatus() );
        ordSalesbillVO.setApplyInvalidFlag( billVo.getApplyInvalidFlag() );
        ordSalesbillVO.setMatchStatus( billVo.getMatchStatus() );
        ordSalesbillVO.setMakingReason( billVo.getMakingReason() );
        ordSalesbillVO.setTaxInvoiceSource( billVo.getTaxInvoiceSource() );
        ordSalesbillVO.setAllowAddItem( billVo.getAllowAddItem() );
        ordSalesbillVO.setChannel( billVo.getChannel() );
        ordSalesbillVO.setProcessRemark( billVo.getProcessRemark() );
        ordSalesbillVO.setUnIssuanceReason( billVo.getUnIssuanceReason() );
        ordSalesbillVO.setAllSelectedDetail( billVo.getAllSelectedDetail() );
        // The ID list gets a new ArrayList. Adding or removing IDs on the copy does not change the
        // source list. A null list stays null rather than becoming empty.
        List<Long> list = billVo.getDetailIdList();
        if ( list != null ) {
            ordSalesbillVO.setDetailIdList( new ArrayList<>( list ) );
        }
        // Only the list container is new. The item view objects inside it are the same instances
        // as in the source. Editing an item through the copy also changes the original bill's
        // item, while adding or removing items affects only the copy.
        List<OrdSalesbillItemVO> list1 = billVo.getDetails();
        if ( list1 != null ) {
            ordSalesbillVO.setDetails( new ArrayList<>( list1 ) );
        }
        ordSalesbillVO.setGeneration( billVo.getGeneration() );
        ordSalesbillVO.setPurchaserType( billVo.getPurchaserType() );

        // The returned object is always new, even when every copied field is null.
        return ordSalesbillVO;
    }

}
