/*
 * Looks up a company in the CASM service and turns the first matching record into a CasmCompany.
 * There are two lookups: one by group, name and tax number, and one by group and identifier
 * number. Each builds a QueryCasmDetailListRequest and sends it through CasmClient. Each returns
 * null when the call fails or finds nothing. Bank, address and telephone details come either from
 * a matching identifier entry, which only the identifier lookup tries, or from
 * completeAddrTelAndBankInfo, which picks an entry from the record's invoice-info list.
 */
package com.calnelor.phoenix.sourcebill.domain.adapter;

import com.calnelor.phoenix.sourcebill.common.annotation.Adapter;
import com.calnelor.phoenix.sourcebill.common.client.CasmClient;
import com.calnelor.phoenix.sourcebill.common.client.model.CasmDetailResult;
import com.calnelor.phoenix.sourcebill.common.client.model.IntegerResponse;
import com.calnelor.phoenix.sourcebill.common.client.model.QueryCasmDetailListRequest;
import com.calnelor.phoenix.sourcebill.domain.adapter.model.CasmCompany;

import java.util.List;
import java.util.Optional;

import lombok.AllArgsConstructor;

import org.apache.commons.lang3.StringUtils;
import org.springframework.util.CollectionUtils;

@Adapter
@AllArgsConstructor
public class CasmAdapter {
    private final CasmClient casmClient;
    /**
     * Only group, name and tax number are set on the request, so the identifier number is left
     * unset. Only the first returned record is used, even when several match. The result's
     * companyNo is an empty string because no identifier was part of the query.
     */
    public CasmCompany getCompanyDataByNameAndTaxNo(Long groupId, String companyName, String companyTaxNo) {
        QueryCasmDetailListRequest request = new QueryCasmDetailListRequest();

        request.setGroupid(groupId);
        request.setEnterpriseName(companyName);
        request.setTaxNo(companyTaxNo);
        IntegerResponse<List<CasmDetailResult>> response = casmClient.queryCasmDetailList(request);
        if (response.isSuccess() && !CollectionUtils.isEmpty(response.getResult())) {
            CasmDetailResult casmDetail = response.getResult().getFirst();
            boolean isPerson = casmDetail.isPerson();

            CasmCompany casmCompany = new CasmCompany();
            // For a person record, the personal ID card number goes into taxNo in place of the
            // CASM tax number, so callers read one field for either kind of record.
            casmCompany.setTaxNo(isPerson ? casmDetail.getPersonIdCard() : casmDetail.getCasTaxNo());
            casmCompany.setCompanyName(casmDetail.getEnterpriseName());
            casmCompany.setCompanyNo("");
            casmCompany.setPerson(isPerson);
            // A missing invoice type becomes an empty string, so invoiceType on a returned company
            // is never null.
            casmCompany.setInvoiceType(Optional.ofNullable(casmDetail.getInvoiceType()).orElse(""));
            // If no invoice info qualifies, the bank, address and telephone fields stay unset.
            completeAddrTelAndBankInfo(casmDetail.getCasInvoiceInfos(), casmCompany);
            return casmCompany;
        }
        return null;
    }

    /**
     * Fills the four contact fields from one invoice-info entry. A null or empty list changes
     * nothing. A single entry is used whether or not it is flagged as default. With several
     * entries, the first one flagged default is used. For example, with entries [A, B(default),
     * C(default)], B is chosen. If no entry is flagged, the fields stay unset.
     */
    private void completeAddrTelAndBankInfo(List<CasmDetailResult.MsCasInvoiceInfo> casminfoList, CasmCompany casmCompany) {
        if (CollectionUtils.isEmpty(casminfoList)) {
            return;
        }

        if (casminfoList.size() == 1) {
            CasmDetailResult.MsCasInvoiceInfo msCasInvoiceInfo = casminfoList.getFirst();
            casmCompany.setBankName(msCasInvoiceInfo.getBankName());
            casmCompany.setBankAccount(msCasInvoiceInfo.getBankAccount());
            casmCompany.setAddress(msCasInvoiceInfo.getAddress());
            casmCompany.setTel(msCasInvoiceInfo.getTel());
            return;
        }
        Optional<CasmDetailResult.MsCasInvoiceInfo> defaultInfoOptional = casminfoList.stream().filter(CasmDetailResult.MsCasInvoiceInfo::isDefault).findFirst();
        if (defaultInfoOptional.isPresent()) {
            CasmDetailResult.MsCasInvoiceInfo msCasInvoiceInfo = defaultInfoOptional.get();
            casmCompany.setBankName(msCasInvoiceInfo.getBankName());
            casmCompany.setBankAccount(msCasInvoiceInfo.getBankAccount());
            casmCompany.setAddress(msCasInvoiceInfo.getAddress());
            casmCompany.setTel(msCasInvoiceInfo.getTel());
        }
    }

    /**
     * Same flow as the name and tax lookup, but the query is by identifier number, and the
     * returned companyNo echoes the argument.
     */
    public CasmCompany getCompanyDataByCompanyNo(Long groupId, String companyNo) {
        QueryCasmDetailListRequest request = new QueryCasmDetailListRequest();

        request.setGroupid(groupId);
        request.setIdentifierNo(companyNo);
        IntegerResponse<List<CasmDetailResult>> response = casmClient.queryCasmDetailList(request);
        if (response.isSuccess() && !CollectionUtils.isEmpty(response.getResult())) {
            CasmDetailResult casmDetail = response.getResult().getFirst();
            boolean isPerson = casmDetail.isPerson();

            CasmCompany casmCompany = new CasmCompany();
            casmCompany.setTaxNo(isPerson ? casmDetail.getPersonIdCard() : casmDetail.getCasTaxNo());
            casmCompany.setCompanyName(casmDetail.getEnterpriseName());
            casmCompany.setCompanyNo(companyNo);
            casmCompany.setPerson(isPerson);
            casmCompany.setInvoiceType(Optional.ofNullable(casmDetail.getInvoiceType()).orElse(""));

            // A null identifier list counts as empty. An entry matches only when its identifier
            // equals companyNo exactly and at least one of address, tel, bank account or bank name
            // is non-blank. An entry whose number matches but whose four fields are all blank is
            // skipped, which triggers the invoice-info fallback below.
            Optional<CasmDetailResult.MsCasIdentifierNo> companyNoOptional = Optional.ofNullable(casmDetail.getCasIdentifierNos()).orElse(List.of()).stream()
                    .filter(msCasIdentifierNo -> companyNo.equals(msCasIdentifierNo.getIdentifierNo())
                            && !StringUtils.isAllBlank(msCasIdentifierNo.getAddress(), msCasIdentifierNo.getTel(), msCasIdentifierNo.getBankAccount(), msCasIdentifierNo.getBankName()))
                    .findFirst();
            if (companyNoOptional.isPresent()) {
                CasmDetailResult.MsCasIdentifierNo msCasIdentifierNo = companyNoOptional.get();
                casmCompany.setBankName(msCasIdentifierNo.getBankName());
                casmCompany.setBankAccount(msCasIdentifierNo.getBankAccount());
                casmCompany.setAddress(msCasIdentifierNo.getAddress());
                casmCompany.setTel(msCasIdentifierNo.getTel());
            } else {
                // No usable identifier entry was found, so the contact details fall back to the
                // same default-selection rule used by the name and tax lookup.
                completeAddrTelAndBankInfo(casmDetail.getCasInvoiceInfos(), casmCompany);
            }
            return casmCompany;
        }
        return null;
    }
}
