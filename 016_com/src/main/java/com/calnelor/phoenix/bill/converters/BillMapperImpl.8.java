package com.calnelor.phoenix.bill.converters;
import com.calnelor.phoenix.bill.client.model.BillMainExt;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Spring bean that copies sales bill data into OrdSalesbillEntity objects. It keeps no state
 * between calls, so one shared instance can serve every caller.
 */
@Component
public class BillMapperImpl implements BillMapper {

    /**
     * Copies each field from the VO onto a new entity. Most values pass through unchanged. Fields
     * the VO carries as text but the entity holds as Integer or Long are parsed first. A field
     * whose VO value is null is not set, so it keeps the entity's default.
     */
    @Override
    public OrdSalesbillEntity toEntity(OrdSalesbillVO billVo) {
        // A null VO gives a null entity, not an empty one. Callers must check the result before
        // using it.
        if (billVo == null) {
            return null;
        }

        // A new entity is built on every call, so changes to the result never reach the VO. Field
        // values that are objects are shared by reference, not copied.
        OrdSalesbillEntity ordSalesbillEntity = new OrdSalesbillEntity();

        ordSalesbillEntity.setSalesbillId(billVo.getSalesbillId());
        ordSalesbillEntity.setSalesbillNo(billVo.getSalesbillNo());
        ordSalesbillEntity.setOriginSalesbillNo(billVo.getOriginSalesbillNo());
        ordSalesbillEntity.setSellerNo(billVo.getSellerNo());
        ordSalesbillEntity.setSellerName(billVo.getSellerName());
        ordSalesbillEntity.setSellerTaxNo(billVo.getSellerTaxNo());
        ordSalesbillEntity.setSellerTel(billVo.getSellerTel());
        ordSalesbillEntity.setSellerAddress(billVo.getSellerAddress());
        ordSalesbillEntity.setSellerBankName(billVo.getSellerBankName());
        ordSalesbillEntity.setSellerBankAccount(billVo.getSellerBankAccount());
        ordSalesbillEntity.setSellerGroupId(billVo.getSellerGroupId());
        ordSalesbillEntity.setSellerId(billVo.getSellerId());
        ordSalesbillEntity.setPurchaserNo(billVo.getPurchaserNo());
        ordSalesbillEntity.setPurchaserName(billVo.getPurchaserName());
        ordSalesbillEntity.setPurchaserTaxNo(billVo.getPurchaserTaxNo());
        ordSalesbillEntity.setPurchaserTel(billVo.getPurchaserTel());
        ordSalesbillEntity.setPurchaserAddress(billVo.getPurchaserAddress());
        ordSalesbillEntity.setPurchaserBankName(billVo.getPurchaserBankName());
        ordSalesbillEntity.setPurchaserBankAccount(billVo.getPurchaserBankAccount());
        ordSalesbillEntity.setPurchaserGroupId(billVo.getPurchaserGroupId());
        ordSalesbillEntity.setPurchaserId(billVo.getPurchaserId());
        ordSalesbillEntity.setBusinessBillType(billVo.getBusinessBillType());
        ordSalesbillEntity.setTaxInvoiceSource(billVo.getTaxInvoiceSource());
        ordSalesbillEntity.setSystemOrig(billVo.getSystemOrig());
        ordSalesbillEntity.setSalesbillType(billVo.getSalesbillType());
        ordSalesbillEntity.setReceiptType(billVo.getReceiptType());
        ordSalesbillEntity.setInvoiceType(billVo.getInvoiceType());
        // Parsing runs only for non-null text. Text such as "2" becomes 2, but "2.0" or any
        // non-digit text makes Integer.parseInt throw NumberFormatException. That aborts the whole
        // mapping, and no partial entity is returned.
        if ( billVo.getPriceMethod() != null ) {
            ordSalesbillEntity.setPriceMethod( Integer.parseInt( billVo.getPriceMethod() ) );
        }
        // Amount fields are passed through as the VO holds them, with no rounding or scale change.
        // Any normalisation has to happen before this call.
        ordSalesbillEntity.setAmountWithTax(billVo.getAmountWithTax());
        ordSalesbillEntity.setAmountWithoutTax(billVo.getAmountWithoutTax());
        ordSalesbillEntity.setOriginAmount(billVo.getOriginAmount());
        ordSalesbillEntity.setTaxAmount(billVo.getTaxAmount());
        ordSalesbillEntity.setAlreadyMakeAmountWithTax(billVo.getAlreadyMakeAmountWithTax());
        ordSalesbillEntity.setAlreadyMakeAmountWithoutTax(billVo.getAlreadyMakeAmountWithoutTax());
        ordSalesbillEntity.setAlreadyMakeAmountTaxAmount(billVo.getAlreadyMakeAmountTaxAmount());
        ordSalesbillEntity.setAbandonFreezeAmountWithTax(billVo.getAbandonFreezeAmountWithTax());
        ordSalesbillEntity.setAbandonFreezeAmountWithoutTax(billVo.getAbandonFreezeAmountWithoutTax());
        ordSalesbillEntity.setAbandonFreezeAmountTaxAmount(billVo.getAbandonFreezeAmountTaxAmount());
        ordSalesbillEntity.setDiscountWithTaxTotal(billVo.getDiscountWithTaxTotal());
        ordSalesbillEntity.setDiscountWithoutTaxTotal(billVo.getDiscountWithoutTaxTotal());
        ordSalesbillEntity.setDiscountTaxAmountTotal(billVo.getDiscountTaxAmountTotal());
        ordSalesbillEntity.setOutterDiscountWithTax(billVo.getOutterDiscountWithTax());
        ordSalesbillEntity.setOutterDiscountWithoutTax(billVo.getOutterDiscountWithoutTax());
        ordSalesbillEntity.setInnerDiscountWithTax(billVo.getInnerDiscountWithTax());
        ordSalesbillEntity.setInnerDiscountWithoutTax(billVo.getInnerDiscountWithoutTax());
        ordSalesbillEntity.setOutterPrepayAmountWithTax(billVo.getOutterPrepayAmountWithTax());
        ordSalesbillEntity.setOutterPrepayAmountWithoutTax(billVo.getOutterPrepayAmountWithoutTax());
        ordSalesbillEntity.setInnerPrepayAmountWithTax(billVo.getInnerPrepayAmountWithTax());
        ordSalesbillEntity.setInnerPrepayAmountWithoutTax(billVo.getInnerPrepayAmountWithoutTax());
        // The three flag fields below follow the same rule as priceMethod: null is skipped and
        // non-numeric text throws.
        if ( billVo.getCooperateFlag() != null ) {
            ordSalesbillEntity.setCooperateFlag( Integer.parseInt( billVo.getCooperateFlag() ) );
        }
        if ( billVo.getUploadConfirmFlag() != null ) {
            ordSalesbillEntity.setUploadConfirmFlag( Integer.parseInt( billVo.getUploadConfirmFlag() ) );
        }
        if ( billVo.getReceiveConfirmFlag() != null ) {
            ordSalesbillEntity.setReceiveConfirmFlag( Integer.parseInt( billVo.getReceiveConfirmFlag() ) );
        }
        ordSalesbillEntity.setMakeoutStatus(billVo.getMakeoutStatus());
        // Status is parsed the same way. Text outside the int range, such as "3000000000", also
        // throws.
        if ( billVo.getStatus() != null ) {
            ordSalesbillEntity.setStatus( Integer.parseInt( billVo.getStatus() ) );
        }
        ordSalesbillEntity.setModifyMark(billVo.getModifyMark());
        if ( billVo.getCooperateModifyStatus() != null ) {
            ordSalesbillEntity.setCooperateModifyStatus( Integer.parseInt( billVo.getCooperateModifyStatus() ) );
        }
        ordSalesbillEntity.setOriginInvoiceNo(billVo.getOriginInvoiceNo());
        ordSalesbillEntity.setOriginInvoiceCode(billVo.getOriginInvoiceCode());
        ordSalesbillEntity.setOriginInvoiceType(billVo.getOriginInvoiceType());
        ordSalesbillEntity.setOriginPaperDrawDate(billVo.getOriginPaperDrawDate());
        ordSalesbillEntity.setRedNotification(billVo.getRedNotification());
        ordSalesbillEntity.setCheckerName(billVo.getCheckerName());
        ordSalesbillEntity.setCashierName(billVo.getCashierName());
        ordSalesbillEntity.setInvoicerName(billVo.getInvoicerName());
        ordSalesbillEntity.setReceiveUserEmail(billVo.getReceiveUserEmail());
        ordSalesbillEntity.setReceiveUserTel(billVo.getReceiveUserTel());
        ordSalesbillEntity.setCreateTime(billVo.getCreateTime());
        // User ids are parsed as long, so "10001" becomes 10001L. Text that is not a whole number,
        // or does not fit in a long, throws NumberFormatException.
        if ( billVo.getCreateUser() != null ) {
            ordSalesbillEntity.setCreateUser( Long.parseLong( billVo.getCreateUser() ) );
        }
        ordSalesbillEntity.setUpdateTime(billVo.getUpdateTime());
        if ( billVo.getUpdateUser() != null ) {
            ordSalesbillEntity.setUpdateUser( Long.parseLong( billVo.getUpdateUser() ) );
        }
        ordSalesbillEntity.setSysOrgId(billVo.getSysOrgId());
        ordSalesbillEntity.setDeleteToken(billVo.getDeleteToken());
        if ( billVo.getUsingStatus() != null ) {
            ordSalesbillEntity.setUsingStatus( Integer.parseInt( billVo.getUsingStatus() ) );
        }
        ordSalesbillEntity.setCustomerNo(billVo.getCustomerNo());
        ordSalesbillEntity.setAddressee(billVo.getAddressee());
        ordSalesbillEntity.setAddresseeTel(billVo.getAddresseeTel());
        ordSalesbillEntity.setAddresseeProvince(billVo.getAddresseeProvince());
        ordSalesbillEntity.setAddresseeCity(billVo.getAddresseeCity());
        ordSalesbillEntity.setAddresseeCounty(billVo.getAddresseeCounty());
        ordSalesbillEntity.setDirection(billVo.getDirection());
        ordSalesbillEntity.setLogisticRemark(billVo.getLogisticRemark());
        ordSalesbillEntity.setSellerTenantId(billVo.getSellerTenantId());
        ordSalesbillEntity.setPurchaserTenantId(billVo.getPurchaserTenantId());
        ordSalesbillEntity.setRemark(billVo.getRemark());
        ordSalesbillEntity.setExt1(billVo.getExt1());
        ordSalesbillEntity.setExt2(billVo.getExt2());
        ordSalesbillEntity.setExt3(billVo.getExt3());
        ordSalesbillEntity.setExt4(billVo.getExt4());
        ordSalesbillEntity.setExt5(billVo.getExt5());
        ordSalesbillEntity.setExt6(billVo.getExt6());
        ordSalesbillEntity.setExt7(billVo.getExt7());
        ordSalesbillEntity.setExt8(billVo.getExt8());
        ordSalesbillEntity.setExt9(billVo.getExt9());
        ordSalesbillEntity.setExt10(billVo.getExt10());
        ordSalesbillEntity.setExt11(billVo.getExt11());
        ordSalesbillEntity.setExt12(billVo.getExt12());
        ordSalesbillEntity.setExt13(billVo.getExt13());
        ordSalesbillEntity.setExt14(billVo.getExt14());
        ordSalesbillEntity.setExt15(billVo.getExt15());
        ordSalesbillEntity.setExt16(billVo.getExt16());
        ordSalesbillEntity.setExt17(billVo.getExt17());
        ordSalesbillEntity.setExt18(billVo.getExt18());
        ordSalesbillEntity.setExt19(billVo.getExt19());
        ordSalesbillEntity.setExt20(billVo.getExt20());
        ordSalesbillEntity.setExt21(billVo.getExt21());
        ordSalesbillEntity.setExt22(billVo.getExt22());
        ordSalesbillEntity.setExt23(billVo.getExt23());
        ordSalesbillEntity.setExt24(billVo.getExt24());
        ordSalesbillEntity.setExt25(billVo.getExt25());
        ordSalesbillEntity.setAuditStatus(billVo.getAuditStatus());
        ordSalesbillEntity.setSystemOrigType(billVo.getSystemOrigType());
        ordSalesbillEntity.setApplyInvalidFlag(billVo.getApplyInvalidFlag());
        ordSalesbillEntity.setMatchStatus(billVo.getMatchStatus());
        ordSalesbillEntity.setMakingReason(billVo.getMakingReason());
        // Channel is also text on the VO and a Long on the entity. It follows the same parse rule
        // as the user ids.
        if ( billVo.getChannel() != null ) {
            ordSalesbillEntity.setChannel( Long.parseLong( billVo.getChannel() ) );
        }
        ordSalesbillEntity.setProcessRemark(billVo.getProcessRemark());
        ordSalesbillEntity.setPurchaserType(billVo.getPurchaserType());
        ordSalesbillEntity.setGeneration(billVo.getGeneration());

        return ordSalesbillEntity;
    }

    /**
     * Maps a list element by element through toEntity. The result has the same size and order as
     * the input.
     */
    @Override
    public List<OrdSalesbillEntity> toEntities(List<OrdSalesbillVO> billVos) {
        // A null list gives null, not an empty list. An empty list gives a new empty list.
        if ( billVos == null ) {
            return null;
        }

        // Presizing to the input size avoids regrowth while adding. The list returned is a new
        // ArrayList owned by the caller.
        List<OrdSalesbillEntity> list = new ArrayList<OrdSalesbillEntity>( billVos.size() );
        for ( OrdSalesbillVO ordSalesbillVO : billVos ) {
            // A null element maps to a null entry rather than being dropped, so positions stay
            // aligned with the input. A parse failure in any element throws and abandons the whole
            // list.
            list.add( toEntity( ordSalesbillVO ) );
        }

        return list;
    }

    /**
     * Maps a BillMainExt onto a new entity. The conversions run the other way from toEntity: the
     * id and three amounts are text here and are parsed. The flag, status, user and channel fields
     * are passed through without parsing. Fields not set below, such as createTime, updateTime,
     * direction and deleteToken, keep the entity's defaults. importBatchNo is copied here but not
     * in toEntity.
     */
    protected OrdSalesbillEntity billMainExtToOrdSalesbillEntity(BillMainExt billMainExt) {
        // A null input gives a null entity, as in toEntity.
        if ( billMainExt == null ) {
            return null;
        }

        OrdSalesbillEntity ordSalesbillEntity = new OrdSalesbillEntity();

        // The id is parsed only when present. Text such as "123" becomes 123L, while non-numeric
        // text throws NumberFormatException before any later field is copied.
        if ( billMainExt.getSalesbillId() != null ) {
            ordSalesbillEntity.setSalesbillId( Long.parseLong( billMainExt.getSalesbillId() ) );
        }
        ordSalesbillEntity.setSalesbillNo( billMainExt.getSalesbillNo() );
        ordSalesbillEntity.setSellerNo( billMainExt.getSellerNo() );
        ordSalesbillEntity.setSellerName( billMainExt.getSellerName() );
        ordSalesbillEntity.setSellerTaxNo( billMainExt.getSellerTaxNo() );
        ordSalesbillEntity.setSellerTel( billMainExt.getSellerTel() );
        ordSalesbillEntity.setSellerAddress( billMainExt.getSellerAddress() );
        ordSalesbillEntity.setSellerBankName( billMainExt.getSellerBankName() );
        ordSalesbillEntity.setSellerBankAccount( billMainExt.getSellerBankAccount() );
        ordSalesbillEntity.setSellerGroupId( billMainExt.getSellerGroupId() );
        ordSalesbillEntity.setSellerId( billMainExt.getSellerId() );
        ordSalesbillEntity.setPurchaserNo( billMainExt.getPurchaserNo() );
        ordSalesbillEntity.setPurchaserName( billMainExt.getPurchaserName() );
        ordSalesbillEntity.setPurchaserTaxNo( billMainExt.getPurchaserTaxNo() );
        ordSalesbillEntity.setPurchaserTel( billMainExt.getPurchaserTel() );
        ordSalesbillEntity.setPurchaserAddress( billMainExt.getPurchaserAddress() );
        ordSalesbillEntity.setPurchaserBankName( billMainExt.getPurchaserBankName() );
        ordSalesbillEntity.setPurchaserBankAccount( billMainExt.getPurchaserBankAccount() );
        ordSalesbillEntity.setPurchaserGroupId( billMainExt.getPurchaserGroupId() );
        ordSalesbillEntity.setPurchaserId( billMainExt.getPurchaserId() );
        ordSalesbillEntity.setBusinessBillType( billMainExt.getBusinessBillType() );
        ordSalesbillEntity.setTaxInvoiceSource( billMainExt.getTaxInvoiceSource() );
        ordSalesbillEntity.setSystemOrig( billMainExt.getSystemOrig() );
        ordSalesbillEntity.setSalesbillType( billMainExt.getSalesbillType() );
        ordSalesbillEntity.setReceiptType( billMainExt.getReceiptType() );
        ordSalesbillEntity.setInvoiceType( billMainExt.getInvoiceType() );
        ordSalesbillEntity.setPriceMethod( billMainExt.getPriceMethod() );
        // new BigDecimal(String) keeps the exact scale of the text, so "10.50" keeps two decimal
        // places and compares unequal to "10.5" under equals. Malformed text such as "10,50"
        // throws NumberFormatException.
        if ( billMainExt.getAmountWithTax() != null ) {
            ordSalesbillEntity.setAmountWithTax( new BigDecimal( billMainExt.getAmountWithTax() ) );
        }
        if ( billMainExt.getAmountWithoutTax() != null ) {
            ordSalesbillEntity.setAmountWithoutTax( new BigDecimal( billMainExt.getAmountWithoutTax() ) );
        }
        // Only amountWithTax, amountWithoutTax and taxAmount are parsed. The origin, already-make
        // and abandon-freeze amounts below are assigned as they are.
        ordSalesbillEntity.setOriginAmount( billMainExt.getOriginAmount() );
        if ( billMainExt.getTaxAmount() != null ) {
            ordSalesbillEntity.setTaxAmount( new BigDecimal( billMainExt.getTaxAmount() ) );
        }
        ordSalesbillEntity.setAlreadyMakeAmountWithTax( billMainExt.getAlreadyMakeAmountWithTax() );
        ordSalesbillEntity.setAlreadyMakeAmountWithoutTax( billMainExt.getAlreadyMakeAmountWithoutTax() );
        ordSalesbillEntity.setAlreadyMakeAmountTaxAmount( billMainExt.getAlreadyMakeAmountTaxAmount() );
        ordSalesbillEntity.setAbandonFreezeAmountWithTax( billMainExt.getAbandonFreezeAmountWithTax() );
        ordSalesbillEntity.setAbandonFreezeAmountWithoutTax( billMainExt.getAbandonFreezeAmountWithoutTax() );
        ordSalesbillEntity.setAbandonFreezeAmountTaxAmount( billMainExt.getAbandonFreezeAmountTaxAmount() );
        // Flag and status values are assigned directly here, with no null check or parse. A null
        // source value is written as null.
        ordSalesbillEntity.setCooperateFlag( billMainExt.getCooperateFlag() );
        ordSalesbillEntity.setUploadConfirmFlag( billMainExt.getUploadConfirmFlag() );
        ordSalesbillEntity.setReceiveConfirmFlag( billMainExt.getReceiveConfirmFlag() );
        ordSalesbillEntity.setMakeoutStatus( billMainExt.getMakeoutStatus() );
        ordSalesbillEntity.setStatus( billMainExt.getStatus() );
        ordSalesbillEntity.setOriginInvoiceNo( billMainExt.getOriginInvoiceNo() );
        ordSalesbillEntity.setOriginInvoiceCode( billMainExt.getOriginInvoiceCode() );
        ordSalesbillEntity.setOriginInvoiceType( billMainExt.getOriginInvoiceType() );
        ordSalesbillEntity.setOriginPaperDrawDate( billMainExt.getOriginPaperDrawDate() );
        ordSalesbillEntity.setRedNotification( billMainExt.getRedNotification() );
        ordSalesbillEntity.setCheckerName( billMainExt.getCheckerName() );
        ordSalesbillEntity.setCashierName( billMainExt.getCashierName() );
        ordSalesbillEntity.setInvoicerName( billMainExt.getInvoicerName() );
        ordSalesbillEntity.setReceiveUserEmail( billMainExt.getReceiveUserEmail() );
        ordSalesbillEntity.setReceiveUserTel( billMainExt.getReceiveUserTel() );
        ordSalesbillEntity.setCreateUser( billMainExt.getCreateUser() );
        ordSalesbillEntity.setUpdateUser( billMainExt.getUpdateUser() );
        ordSalesbillEntity.setSysOrgId( billMainExt.getSysOrgId() );
        ordSalesbillEntity.setUsingStatus( billMainExt.getUsingStatus() );
        ordSalesbillEntity.setAddressee( billMainExt.getAddressee() );
        ordSalesbillEntity.setAddresseeTel( billMainExt.getAddresseeTel() );
        ordSalesbillEntity.setAddresseeProvince( billMainExt.getAddresseeProvince() );
        ordSalesbillEntity.setAddresseeCity( billMainExt.getAddresseeCity() );
        ordSalesbillEntity.setAddresseeCounty( billMainExt.getAddresseeCounty() );
        ordSalesbillEntity.setLogisticRemark( billMainExt.getLogisticRemark() );
        ordSalesbillEntity.setSellerTenantId( billMainExt.getSellerTenantId() );
        ordSalesbillEntity.setPurchaserTenantId( billMainExt.getPurchaserTenantId() );
        ordSalesbillEntity.setRemark( billMainExt.getRemark() );
        ordSalesbillEntity.setExt1( billMainExt.getExt1() );
        ordSalesbillEntity.setExt2( billMainExt.getExt2() );
        ordSalesbillEntity.setExt3( billMainExt.getExt3() );
        ordSalesbillEntity.setExt4( billMainExt.getExt4() );
        ordSalesbillEntity.setExt5( billMainExt.getExt5() );
        ordSalesbillEntity.setExt6( billMainExt.getExt6() );
        ordSalesbillEntity.setExt7( billMainExt.getExt7() );
        ordSalesbillEntity.setExt8( billMainExt.getExt8() );
        ordSalesbillEntity.setExt9( billMainExt.getExt9() );
        ordSalesbillEntity.setExt10( billMainExt.getExt10() );
        ordSalesbillEntity.setExt11( billMainExt.getExt11() );
        ordSalesbillEntity.setExt12( billMainExt.getExt12() );
        ordSalesbillEntity.setExt13( billMainExt.getExt13() );
        ordSalesbillEntity.setExt14( billMainExt.getExt14() );
        ordSalesbillEntity.setExt15( billMainExt.getExt15() );
        ordSalesbillEntity.setExt16( billMainExt.getExt16() );
        ordSalesbillEntity.setExt17( billMainExt.getExt17() );
        ordSalesbillEntity.setExt18( billMainExt.getExt18() );
        ordSalesbillEntity.setExt19( billMainExt.getExt19() );
        ordSalesbillEntity.setExt20( billMainExt.getExt20() );
        ordSalesbillEntity.setExt21( billMainExt.getExt21() );
        ordSalesbillEntity.setExt22( billMainExt.getExt22() );
        ordSalesbillEntity.setExt23( billMainExt.getExt23() );
        ordSalesbillEntity.setExt24( billMainExt.getExt24() );
        ordSalesbillEntity.setExt25( billMainExt.getExt25() );
        ordSalesbillEntity.setSystemOrigType( billMainExt.getSystemOrigType() );
        ordSalesbillEntity.setMakingReason( billMainExt.getMakingReason() );
        ordSalesbillEntity.setImportBatchNo( billMainExt.getImportBatchNo() );
        ordSalesbillEntity.setChannel( billMainExt.getChannel() );
        ordSalesbillEntity.setPurchaserType( billMainExt.getPurchaserType() );

        return ordSalesbillEntity;
    }
}
