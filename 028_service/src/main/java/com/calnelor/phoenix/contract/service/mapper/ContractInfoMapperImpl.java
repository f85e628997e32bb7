/*
 * Implements ContractInfoMapper as a Spring component, copying a ContractRateUnionEntity field by
 * field into a new ContractInfoExtVO. The seven tax-inclusive amounts go through a DecimalFormat
 * with pattern "0.00". contractId and amountWithTax are converted with String.valueOf and
 * toString, and the remaining fields are copied as they are. Each amount or id is set only when
 * its source value is present, so absent values leave the target field at its default.
 */
package com.calnelor.phoenix.contract.service.mapper;

import com.calnelor.phoenix.contract.entity.ContractRateUnionEntity;
import com.calnelor.phoenix.contract.module.vo.ContractInfoExtVO;

import java.text.DecimalFormat;

import org.springframework.stereotype.Component;

@Component
public class ContractInfoMapperImpl implements ContractInfoMapper {

    @Override
    public ContractInfoExtVO to(ContractRateUnionEntity entity) {
        // A null entity yields null rather than an empty view object, and toList then adds it to
        // its result as a null entry.
        if ( entity == null ) {
            return null;
        }

        ContractInfoExtVO contractInfoExtVO = new ContractInfoExtVO();

        // A fresh DecimalFormat is built for each amount. With "0.00", a value of 1234.5 becomes
        // "1234.50", and values with more decimals are rounded by DecimalFormat's default
        // HALF_EVEN mode. Separators follow the default locale.
        if ( entity.getLockWaitMakeAmountWithTax() != null ) {
            contractInfoExtVO.setLockWaitMakeAmountWithTax( createDecimalFormat( "0.00" ).format( entity.getLockWaitMakeAmountWithTax() ) );
        }
        if ( entity.getAlreadyMakeAmountWithTax() != null ) {
            contractInfoExtVO.setAlreadyMakeAmountWithTax( createDecimalFormat( "0.00" ).format( entity.getAlreadyMakeAmountWithTax() ) );
        }
        if ( entity.getWaitMakeAmountWithTax() != null ) {
            contractInfoExtVO.setWaitMakeAmountWithTax( createDecimalFormat( "0.00" ).format( entity.getWaitMakeAmountWithTax() ) );
        }
        if ( entity.getAlreadyReceiptAmountWithTax() != null ) {
            contractInfoExtVO.setAlreadyReceiptAmountWithTax( createDecimalFormat( "0.00" ).format( entity.getAlreadyReceiptAmountWithTax() ) );
        }
        if ( entity.getAlreadyReturnAmountWithTax() != null ) {
            contractInfoExtVO.setAlreadyReturnAmountWithTax( createDecimalFormat( "0.00" ).format( entity.getAlreadyReturnAmountWithTax() ) );
        }
        if ( entity.getWaitReturnAmountWithTax() != null ) {
            contractInfoExtVO.setWaitReturnAmountWithTax( createDecimalFormat( "0.00" ).format( entity.getWaitReturnAmountWithTax() ) );
        }
        if ( entity.getLockWaitAuditAmountWithTax() != null ) {
            contractInfoExtVO.setLockWaitAuditAmountWithTax( createDecimalFormat( "0.00" ).format( entity.getLockWaitAuditAmountWithTax() ) );
        }
        // updateTime is copied as is, with no date formatting applied in this method.
        contractInfoExtVO.setUpdateTime( entity.getUpdateTime() );
        if ( entity.getContractId() != null ) {
            contractInfoExtVO.setContractId( String.valueOf( entity.getContractId() ) );
        }
        contractInfoExtVO.setContractNo( entity.getContractNo() );
        contractInfoExtVO.setParentContractNo( entity.getParentContractNo() );
        contractInfoExtVO.setType( entity.getType() );
        contractInfoExtVO.setPurchaserGroupId( entity.getPurchaserGroupId() );
        contractInfoExtVO.setPurchaserNo( entity.getPurchaserNo() );
        contractInfoExtVO.setPurchaserName( entity.getPurchaserName() );
        // amountWithTax uses toString instead of the "0.00" pattern, so its text keeps whatever
        // scale the source value has.
        if ( entity.getAmountWithTax() != null ) {
            contractInfoExtVO.setAmountWithTax( entity.getAmountWithTax().toString() );
        }
        contractInfoExtVO.setSellerNo( entity.getSellerNo() );
        contractInfoExtVO.setSellerName( entity.getSellerName() );
        contractInfoExtVO.setSaleOrg( entity.getSaleOrg() );
        contractInfoExtVO.setSellingPartyNo( entity.getSellingPartyNo() );
        contractInfoExtVO.setSellingPartyName( entity.getSellingPartyName() );
        contractInfoExtVO.setContractDate( entity.getContractDate() );
        contractInfoExtVO.setSaleOrderNo( entity.getSaleOrderNo() );
        contractInfoExtVO.setOfficeNo( entity.getOfficeNo() );
        contractInfoExtVO.setOfficeName( entity.getOfficeName() );
        contractInfoExtVO.setCurrency( entity.getCurrency() );
        contractInfoExtVO.setOrdCreateDate( entity.getOrdCreateDate() );
        contractInfoExtVO.setPurchaseOrderNo( entity.getPurchaseOrderNo() );
        contractInfoExtVO.setPurchaseOrderDate( entity.getPurchaseOrderDate() );
        contractInfoExtVO.setMaterialProofNo( entity.getMaterialProofNo() );
        contractInfoExtVO.setActualDeliveryDate( entity.getActualDeliveryDate() );
        contractInfoExtVO.setStatus( entity.getStatus() );
        contractInfoExtVO.setCreateUser( entity.getCreateUser() );
        contractInfoExtVO.setCreateTime( entity.getCreateTime() );
        contractInfoExtVO.setUpdateUser( entity.getUpdateUser() );
        contractInfoExtVO.setTaxRate( entity.getTaxRate() );

        return contractInfoExtVO;
    }

    /**
     * setParseBigDecimal only affects parsing; the formatting calls above do not depend on it.
     */
    private DecimalFormat createDecimalFormat( String numberFormat ) {
        DecimalFormat df = new DecimalFormat(numberFormat);
        df.setParseBigDecimal(true);
        return df;
    }
}
