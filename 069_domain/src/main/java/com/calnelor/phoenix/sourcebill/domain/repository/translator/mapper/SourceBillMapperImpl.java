/*
 * Converts source bills between the domain model and the database record in both directions. The
 * from method reads a record's id, bill number and three party objects (seller, buyer, issuer)
 * into a new domain object. The to method builds a new record from a domain object, either copying
 * everything or only the top-level fields marked as modified. Each party is copied field by field
 * by a protected helper, and the issuer helpers also copy its multi-org permission. A null input
 * at any level gives a null output at that level rather than an exception.
 */
package com.calnelor.phoenix.sourcebill.domain.repository.translator.mapper;

import com.calnelor.phoenix.sourcebill.common.dao.model.IssuerMultiOrgPermissionDo;
import com.calnelor.phoenix.sourcebill.common.dao.model.SourceBillDo;
import com.calnelor.phoenix.sourcebill.common.dao.model.entity.tables.records.TSourceBillRecord;
import com.calnelor.phoenix.sourcebill.domain.model.IssuerMultiOrgPermission;
import com.calnelor.phoenix.sourcebill.domain.model.SourceBill;

import org.springframework.stereotype.Component;

/**
 * The class has no fields, so calls share no state and the one Spring bean can serve every caller.
 */
@Component
public class SourceBillMapperImpl implements SourceBillMapper {

    /**
     * Builds a new domain bill from a record, or returns null for a null record. The record's
     * separate issuer tenant id column is not read here, so the domain issuer's tenant id comes
     * only from the record's nested issuer object.
     */
    @Override
    public SourceBill from(TSourceBillRecord sourceBillDo) {
        if ( sourceBillDo == null ) {
            return null;
        }

        SourceBill sourceBill = new SourceBill();

        sourceBill.setId( sourceBillDo.getId() );
        sourceBill.setSourceBillNo( sourceBillDo.getSourceBillNo() );
        // Each party helper returns null for a null nested object, so a record with no buyer gives
        // a bill whose buyer is null.
        sourceBill.setSeller( sellerDoToSeller( sourceBillDo.getSeller() ) );
        sourceBill.setBuyer( buyerDoToBuyer( sourceBillDo.getBuyer() ) );
        sourceBill.setIssuer( issuerDoToIssuer( sourceBillDo.getIssuer() ) );

        return sourceBill;
    }

    /**
     * Builds a new record from a domain bill, or returns null for a null bill. With changedOnly
     * false, every mapped column is copied. With changedOnly true, the id stays null, and the bill
     * number and issuer tenant id are copied only when the modified-field maps name them.
     */
    @Override
    public TSourceBillRecord to(SourceBill sourceBill, boolean changedOnly) {
        if ( sourceBill == null ) {
            return null;
        }

        TSourceBillRecord sourceBillDo = new TSourceBillRecord();

        if ( sourceBill != null ) {
            // The seller, buyer and issuer objects are copied whole in both modes, because the
            // modified-field maps are not consulted for them. A bill whose issuer is unchanged
            // still gets a full issuer object in its changed-only record.
            sourceBillDo.setIssuer( issuerToIssuerDo( sourceBill.getIssuer() ) );
            sourceBillDo.setSeller( sellerToSellerDo( sourceBill.getSeller() ) );
            sourceBillDo.setBuyer( buyerToBuyerDo( sourceBill.getBuyer() ) );
        }
        // Example: a bill with id 7 gives id 7 when changedOnly is false, but null when it is
        // true, so a changed-only record never carries the id.
        sourceBillDo.setId( !changedOnly ? sourceBill.getId() : null );
        // The issuer tenant id is also copied to its own column. In changed-only mode it is
        // written when either the bill has "issuer" among its modified fields or the issuer has
        // "issuerTenantId" among its own; otherwise it is left null. Example: the bill has no
        // "issuer" key and the issuer has only "issuerName" modified, so this column is null. If
        // the issuer has "issuerTenantId" modified, the value is copied. When the issuer is
        // null, this column is left null in both modes.
        sourceBillDo.setIssuerTenantId( sourceBill.getIssuer() == null ? null : !changedOnly ? sourceBill.getIssuer().getIssuerTenantId() : !sourceBill.allModifiedFields().containsKey("issuer") && !sourceBill.getIssuer().allModifiedFields().containsKey("issuerTenantId") ? null : sourceBill.getIssuer().getIssuerTenantId() );
        // Example in changed-only mode: if the bill's modified-field map holds the key
        // "sourceBillNo", the number is copied, even when that number is null. If the map lacks
        // the key, the column stays null whatever the bill's number is. In full mode the getter's
        // value is copied unconditionally.
        sourceBillDo.setSourceBillNo( !changedOnly ? sourceBill.getSourceBillNo() : sourceBill.allModifiedFields().containsKey("sourceBillNo") ? sourceBill.getSourceBillNo() : null );

        return sourceBillDo;
    }

    /**
     * Copies all fifteen seller fields from the stored nested object into a new domain seller. Its
     * inverse is sellerToSellerDo, so a field added to one must also be added to the other, or it
     * will be lost on a round trip.
     */
    protected SourceBill.Seller sellerDoToSeller(SourceBillDo.SellerDo sellerDo) {
        if ( sellerDo == null ) {
            return null;
        }

        SourceBill.Seller seller = new SourceBill.Seller();

        seller.setSellerTenantCode( sellerDo.getSellerTenantCode() );
        seller.setSellerTenantId( sellerDo.getSellerTenantId() );
        seller.setSellerOrgCode( sellerDo.getSellerOrgCode() );
        seller.setSellerOrgId( sellerDo.getSellerOrgId() );
        seller.setSellerOrgName( sellerDo.getSellerOrgName() );
        seller.setSellerName( sellerDo.getSellerName() );
        seller.setSellerTaxNo( sellerDo.getSellerTaxNo() );
        seller.setSellerNo( sellerDo.getSellerNo() );
        seller.setSellerAddress( sellerDo.getSellerAddress() );
        seller.setSellerTel( sellerDo.getSellerTel() );
        seller.setSellerBankName( sellerDo.getSellerBankName() );
        seller.setSellerBankAccount( sellerDo.getSellerBankAccount() );
        seller.setSellerType( sellerDo.getSellerType() );
        seller.setSellerIdentityType( sellerDo.getSellerIdentityType() );
        seller.setSellerNationality( sellerDo.getSellerNationality() );

        return seller;
    }

    /**
     * Copies all fifteen buyer fields into a new domain buyer, mirroring the seller helper. Its
     * inverse is buyerToBuyerDo, and the two lists must stay in step.
     */
    protected SourceBill.Buyer buyerDoToBuyer(SourceBillDo.BuyerDo buyerDo) {
        if ( buyerDo == null ) {
            return null;
        }

        SourceBill.Buyer buyer = new SourceBill.Buyer();

        buyer.setBuyerTenantCode( buyerDo.getBuyerTenantCode() );
        buyer.setBuyerTenantId( buyerDo.getBuyerTenantId() );
        buyer.setBuyerOrgCode( buyerDo.getBuyerOrgCode() );
        buyer.setBuyerOrgId( buyerDo.getBuyerOrgId() );
        buyer.setBuyerOrgName( buyerDo.getBuyerOrgName() );
        buyer.setBuyerName( buyerDo.getBuyerName() );
        buyer.setBuyerTaxNo( buyerDo.getBuyerTaxNo() );
        buyer.setBuyerNo( buyerDo.getBuyerNo() );
        buyer.setBuyerAddress( buyerDo.getBuyerAddress() );
        buyer.setBuyerTel( buyerDo.getBuyerTel() );
        buyer.setBuyerBankName( buyerDo.getBuyerBankName() );
        buyer.setBuyerBankAccount( buyerDo.getBuyerBankAccount() );
        buyer.setBuyerType( buyerDo.getBuyerType() );
        buyer.setBuyerIdentityType( buyerDo.getBuyerIdentityType() );
        buyer.setBuyerNationality( buyerDo.getBuyerNationality() );

        return buyer;
    }

    /**
     * Copies the ten issuer organisation id slots, one through ten, into a new domain permission.
     * Each slot is copied as is, so an empty slot stays empty. The only caller is
     * issuerDoToIssuer.
     */
    protected IssuerMultiOrgPermission issuerMultiOrgPermissionDoToIssuerMultiOrgPermission(IssuerMultiOrgPermissionDo issuerMultiOrgPermissionDo) {
        if ( issuerMultiOrgPermissionDo == null ) {
            return null;
        }

        IssuerMultiOrgPermission issuerMultiOrgPermission = new IssuerMultiOrgPermission();

        issuerMultiOrgPermission.setIssuerOrgIdOne( issuerMultiOrgPermissionDo.getIssuerOrgIdOne() );
        issuerMultiOrgPermission.setIssuerOrgIdTwo( issuerMultiOrgPermissionDo.getIssuerOrgIdTwo() );
        issuerMultiOrgPermission.setIssuerOrgIdThree( issuerMultiOrgPermissionDo.getIssuerOrgIdThree() );
        issuerMultiOrgPermission.setIssuerOrgIdFour( issuerMultiOrgPermissionDo.getIssuerOrgIdFour() );
        issuerMultiOrgPermission.setIssuerOrgIdFive( issuerMultiOrgPermissionDo.getIssuerOrgIdFive() );
        issuerMultiOrgPermission.setIssuerOrgIdSix( issuerMultiOrgPermissionDo.getIssuerOrgIdSix() );
        issuerMultiOrgPermission.setIssuerOrgIdSeven( issuerMultiOrgPermissionDo.getIssuerOrgIdSeven() );
        issuerMultiOrgPermission.setIssuerOrgIdEight( issuerMultiOrgPermissionDo.getIssuerOrgIdEight() );
        issuerMultiOrgPermission.setIssuerOrgIdNine( issuerMultiOrgPermissionDo.getIssuerOrgIdNine() );
        issuerMultiOrgPermission.setIssuerOrgIdTen( issuerMultiOrgPermissionDo.getIssuerOrgIdTen() );

        return issuerMultiOrgPermission;
    }

    /**
     * Copies the fifteen issuer fields that also exist on seller and buyer. It then converts the
     * nested multi-org permission, so a stored issuer with no permission gives a domain issuer
     * whose permission is null.
     */
    protected SourceBill.Issuer issuerDoToIssuer(SourceBillDo.IssuerDo issuerDo) {
        if ( issuerDo == null ) {
            return null;
        }

        SourceBill.Issuer issuer = new SourceBill.Issuer();

        issuer.setIssuerTenantCode( issuerDo.getIssuerTenantCode() );
        issuer.setIssuerTenantId( issuerDo.getIssuerTenantId() );
        issuer.setIssuerOrgCode( issuerDo.getIssuerOrgCode() );
        issuer.setIssuerOrgId( issuerDo.getIssuerOrgId() );
        issuer.setIssuerOrgName( issuerDo.getIssuerOrgName() );
        issuer.setIssuerName( issuerDo.getIssuerName() );
        issuer.setIssuerTaxNo( issuerDo.getIssuerTaxNo() );
        issuer.setIssuerNo( issuerDo.getIssuerNo() );
        issuer.setIssuerAddress( issuerDo.getIssuerAddress() );
        issuer.setIssuerTel( issuerDo.getIssuerTel() );
        issuer.setIssuerBankName( issuerDo.getIssuerBankName() );
        issuer.setIssuerBankAccount( issuerDo.getIssuerBankAccount() );
        issuer.setIssuerType( issuerDo.getIssuerType() );
        issuer.setIssuerIdentityType( issuerDo.getIssuerIdentityType() );
        issuer.setIssuerNationality( issuerDo.getIssuerNationality() );
        // This call is the only place the permission reaches the domain side. Removing it would
        // leave every loaded issuer without permissions.
        issuer.setIssuerMultiOrgPermission( issuerMultiOrgPermissionDoToIssuerMultiOrgPermission( issuerDo.getIssuerMultiOrgPermission() ) );

        return issuer;
    }

    /**
     * Performs the reverse of the permission conversion above, slot by slot, for writing. The only
     * caller is issuerToIssuerDo, so a null permission on the domain issuer is written as null.
     */
    protected IssuerMultiOrgPermissionDo issuerMultiOrgPermissionToIssuerMultiOrgPermissionDo(IssuerMultiOrgPermission issuerMultiOrgPermission) {
        if ( issuerMultiOrgPermission == null ) {
            return null;
        }

        IssuerMultiOrgPermissionDo issuerMultiOrgPermissionDo = new IssuerMultiOrgPermissionDo();

        issuerMultiOrgPermissionDo.setIssuerOrgIdOne( issuerMultiOrgPermission.getIssuerOrgIdOne() );
        issuerMultiOrgPermissionDo.setIssuerOrgIdTwo( issuerMultiOrgPermission.getIssuerOrgIdTwo() );
        issuerMultiOrgPermissionDo.setIssuerOrgIdThree( issuerMultiOrgPermission.getIssuerOrgIdThree() );
        issuerMultiOrgPermissionDo.setIssuerOrgIdFour( issuerMultiOrgPermission.getIssuerOrgIdFour() );
        issuerMultiOrgPermissionDo.setIssuerOrgIdFive( issuerMultiOrgPermission.getIssuerOrgIdFive() );
        issuerMultiOrgPermissionDo.setIssuerOrgIdSix( issuerMultiOrgPermission.getIssuerOrgIdSix() );
        issuerMultiOrgPermissionDo.setIssuerOrgIdSeven( issuerMultiOrgPermission.getIssuerOrgIdSeven() );
        issuerMultiOrgPermissionDo.setIssuerOrgIdEight( issuerMultiOrgPermission.getIssuerOrgIdEight() );
        issuerMultiOrgPermissionDo.setIssuerOrgIdNine( issuerMultiOrgPermission.getIssuerOrgIdNine() );
        issuerMultiOrgPermissionDo.setIssuerOrgIdTen( issuerMultiOrgPermission.getIssuerOrgIdTen() );

        return issuerMultiOrgPermissionDo;
    }

    /**
     * Builds the stored issuer object that to places on the record. The issuer tenant id copied
     * here is also written separately by to into its own column, but only under that method's
     * changed-only rules.
     */
    protected SourceBillDo.IssuerDo issuerToIssuerDo(SourceBill.Issuer issuer) {
        if ( issuer == null ) {
            return null;
        }

        SourceBillDo.IssuerDo issuerDo = new SourceBillDo.IssuerDo();

        issuerDo.setIssuerTenantCode( issuer.getIssuerTenantCode() );
        issuerDo.setIssuerTenantId( issuer.getIssuerTenantId() );
        issuerDo.setIssuerOrgCode( issuer.getIssuerOrgCode() );
        issuerDo.setIssuerOrgId( issuer.getIssuerOrgId() );
        issuerDo.setIssuerOrgName( issuer.getIssuerOrgName() );
        issuerDo.setIssuerName( issuer.getIssuerName() );
        issuerDo.setIssuerTaxNo( issuer.getIssuerTaxNo() );
        issuerDo.setIssuerNo( issuer.getIssuerNo() );
        issuerDo.setIssuerAddress( issuer.getIssuerAddress() );
        issuerDo.setIssuerTel( issuer.getIssuerTel() );
        issuerDo.setIssuerBankName( issuer.getIssuerBankName() );
        issuerDo.setIssuerBankAccount( issuer.getIssuerBankAccount() );
        issuerDo.setIssuerType( issuer.getIssuerType() );
        issuerDo.setIssuerIdentityType( issuer.getIssuerIdentityType() );
        issuerDo.setIssuerNationality( issuer.getIssuerNationality() );
        // Converts the permission through its own helper, so the stored issuer gets a new
        // permission object rather than the domain one.
        issuerDo.setIssuerMultiOrgPermission( issuerMultiOrgPermissionToIssuerMultiOrgPermissionDo( issuer.getIssuerMultiOrgPermission() ) );

        return issuerDo;
    }

    /**
     * Copies the fifteen seller fields into a new stored seller for to. It is used in both modes,
     * so every seller field is written whether or not it changed.
     */
    protected SourceBillDo.SellerDo sellerToSellerDo(SourceBill.Seller seller) {
        if ( seller == null ) {
            return null;
        }

        SourceBillDo.SellerDo sellerDo = new SourceBillDo.SellerDo();

        sellerDo.setSellerTenantCode( seller.getSellerTenantCode() );
        sellerDo.setSellerTenantId( seller.getSellerTenantId() );
        sellerDo.setSellerOrgCode( seller.getSellerOrgCode() );
        sellerDo.setSellerOrgId( seller.getSellerOrgId() );
        sellerDo.setSellerOrgName( seller.getSellerOrgName() );
        sellerDo.setSellerName( seller.getSellerName() );
        sellerDo.setSellerTaxNo( seller.getSellerTaxNo() );
        sellerDo.setSellerNo( seller.getSellerNo() );
        sellerDo.setSellerAddress( seller.getSellerAddress() );
        sellerDo.setSellerTel( seller.getSellerTel() );
        sellerDo.setSellerBankName( seller.getSellerBankName() );
        sellerDo.setSellerBankAccount( seller.getSellerBankAccount() );
        sellerDo.setSellerType( seller.getSellerType() );
        sellerDo.setSellerIdentityType( seller.getSellerIdentityType() );
        sellerDo.setSellerNationality( seller.getSellerNationality() );

        return sellerDo;
    }

    /**
     * Copies the fifteen buyer fields into a new stored buyer for to. As with the seller, the copy
     * ignores modified-field tracking, and a null domain buyer becomes a null stored buyer.
     */
    protected SourceBillDo.BuyerDo buyerToBuyerDo(SourceBill.Buyer buyer) {
        if ( buyer == null ) {
            return null;
        }

        SourceBillDo.BuyerDo buyerDo = new SourceBillDo.BuyerDo();

        buyerDo.setBuyerTenantCode( buyer.getBuyerTenantCode() );
        buyerDo.setBuyerTenantId( buyer.getBuyerTenantId() );
        buyerDo.setBuyerOrgCode( buyer.getBuyerOrgCode() );
        buyerDo.setBuyerOrgId( buyer.getBuyerOrgId() );
        buyerDo.setBuyerOrgName( buyer.getBuyerOrgName() );
        buyerDo.setBuyerName( buyer.getBuyerName() );
        buyerDo.setBuyerTaxNo( buyer.getBuyerTaxNo() );
        buyerDo.setBuyerNo( buyer.getBuyerNo() );
        buyerDo.setBuyerAddress( buyer.getBuyerAddress() );
        buyerDo.setBuyerTel( buyer.getBuyerTel() );
        buyerDo.setBuyerBankName( buyer.getBuyerBankName() );
        buyerDo.setBuyerBankAccount( buyer.getBuyerBankAccount() );
        buyerDo.setBuyerType( buyer.getBuyerType() );
        buyerDo.setBuyerIdentityType( buyer.getBuyerIdentityType() );
        buyerDo.setBuyerNationality( buyer.getBuyerNationality() );

        return buyerDo;
    }
}
