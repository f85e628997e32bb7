/*
 * Hand-written implementation of the CompanyInfo conversions. Each method builds a new CompanyInfo
 * from a non-null source and returns null for a null source. The user-center method fills name,
 * tax number, phone, address and bank fields. The two casm methods fill only phone, address and
 * bank fields, and the identifier record also fills the merchant number.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.models.CompanyInfo;
import com.calnelor.phoenix.casm.model.MsCasIdentifierNo;
import com.calnelor.phoenix.casm.model.MsCasInvoiceInfo;
import com.calnelor.phoenix.infrastructure.usercenter.model.CompanyData;

import org.springframework.stereotype.Component;

@Component
public class CompanyInfoMapperImpl implements CompanyInfoMapper {

    @Override
    public CompanyInfo convertCompanyData(CompanyData data) {
        if ( data == null ) {
            return null;
        }

        CompanyInfo companyInfo = new CompanyInfo();

        // Phone and address come from the company phone and location address fields, and the bank
        // account comes from the bank number.
        companyInfo.setName( data.getCompanyName() );
        companyInfo.setTaxNo( data.getTaxNum() );
        companyInfo.setTel( data.getCompanyPhone() );
        companyInfo.setAddress( data.getLocationAddr() );
        companyInfo.setBankAccount( data.getBankNo() );
        companyInfo.setBankName( data.getBankName() );

        return companyInfo;
    }

    @Override
    public CompanyInfo convertMsCasIdentifierNo(MsCasIdentifierNo data) {
        if ( data == null ) {
            return null;
        }

        // Name and taxNo stay at their defaults here, so a caller that needs them must set them on
        // the returned object.
        CompanyInfo companyInfo = new CompanyInfo();

        companyInfo.setMerchantNo( data.getIdentifierNo() );
        companyInfo.setTel( data.getTel() );
        companyInfo.setAddress( data.getAddress() );
        companyInfo.setBankAccount( data.getBankAccount() );
        companyInfo.setBankName( data.getBankName() );

        return companyInfo;
    }

    @Override
    public CompanyInfo convertMsCasInvoiceInfo(MsCasInvoiceInfo data) {
        if ( data == null ) {
            return null;
        }

        // Same as the identifier-record conversion, except that no merchant number is set.
        CompanyInfo companyInfo = new CompanyInfo();

        companyInfo.setTel( data.getTel() );
        companyInfo.setAddress( data.getAddress() );
        companyInfo.setBankAccount( data.getBankAccount() );
        companyInfo.setBankName( data.getBankName() );

        return companyInfo;
    }
}
