/*
 * Exercises the seller, buyer and issuer completion translators and the factory that picks seller
 * translators. Real adapters are wired to hand-written clients backed by two lists that each test
 * fills through userCenterHas and casmHas. The user-center client finds companies by tax number,
 * answers org queries with companies whose code matches, and returns a fixed org for any org code
 * or company id. The CASM client returns every stored row whatever the request. Each test calls
 * completion with the same group id, then checks the filled fields, the kept fields, or the error
 * thrown.
 */
package com.calnelor.phoenix.sourcebill.domain.translator;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.calnelor.phoenix.sourcebill.common.client.CasmClient;
import com.calnelor.phoenix.sourcebill.common.client.UserCenterClient;
import com.calnelor.phoenix.sourcebill.common.client.model.CasmDetailResult;
import com.calnelor.phoenix.sourcebill.common.client.model.CompanyData;
import com.calnelor.phoenix.sourcebill.common.client.model.CompanyTenant;
import com.calnelor.phoenix.sourcebill.common.client.model.IntegerResponse;
import com.calnelor.phoenix.sourcebill.common.client.model.OrgData;
import com.calnelor.phoenix.sourcebill.common.client.model.OrgDataForDataCompletion;
import com.calnelor.phoenix.sourcebill.common.client.model.OrgQueryParam;
import com.calnelor.phoenix.sourcebill.common.client.model.StringResponse;
import com.calnelor.phoenix.sourcebill.common.client.model.UserCenterList;
import com.calnelor.phoenix.sourcebill.common.constant.enums.BuyerAddrTelBankInfoPriorityEnum;
import com.calnelor.phoenix.sourcebill.common.constant.enums.BuyerCompanyBaseInfoPriorityEnum;
import com.calnelor.phoenix.sourcebill.common.constant.enums.CompanyCompletionTypeEnum;
import com.calnelor.phoenix.sourcebill.common.constant.enums.EntityTypeEnum;
import com.calnelor.phoenix.sourcebill.common.constant.enums.ErrorCodeEnum;
import com.calnelor.phoenix.sourcebill.common.constant.enums.IssuerFromEnum;
import com.calnelor.phoenix.sourcebill.common.exception.SourceBillException;
import com.calnelor.phoenix.sourcebill.domain.adapter.CasmAdapter;
import com.calnelor.phoenix.sourcebill.domain.adapter.UserCenterAdapter;
import com.calnelor.phoenix.sourcebill.domain.adapter.translator.mapper.UserCenterMapperImpl;
import com.calnelor.phoenix.sourcebill.domain.model.SourceBill;
import com.calnelor.phoenix.sourcebill.domain.translator.companycompletion.BuyerIsCasmByCompanyNoCompletionTranslator;
import com.calnelor.phoenix.sourcebill.domain.translator.companycompletion.BuyerIsCasmByTaxNoCompletionTranslator;
import com.calnelor.phoenix.sourcebill.domain.translator.companycompletion.CompanyCompletionFactory;
import com.calnelor.phoenix.sourcebill.domain.translator.companycompletion.OrgCompletionTranslator;
import com.calnelor.phoenix.sourcebill.domain.translator.companycompletion.SellerIsCentralByCompanyNoCompletionTranslator;
import com.calnelor.phoenix.sourcebill.domain.translator.companycompletion.SellerIsCentralByTaxNoCompletionTranslator;
import com.calnelor.phoenix.sourcebill.domain.translator.model.BuyerCompletion;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Seller, buyer and issuer completion against the user center and CASM, answered here by small
 * in-memory clients.
 */
class CompanyCompletionTest {

    /**
     * Passed as the first argument of every completion call in these tests.
     */
    private static final long GROUP = 7L;

    /** Companies of the user center by tax number. */
    private final List<CompanyData> userCenterCompanies = new ArrayList<>();
    /** CASM rows answered to every query. */
    private final List<CasmDetailResult> casmRows = new ArrayList<>();

    private final UserCenterClient userCenterClient = new UserCenterClient() {
        @Override
        public StringResponse<CompanyData> getCompanyByTaxNo(Long tenantId, String taxNo) {
            // Gives the first company with a matching tax number, or null data when none matches,
            // which the translators report as an unknown company.
            CompanyData found = userCenterCompanies.stream().filter(c -> taxNo.equals(c.getTaxNum())).findFirst().orElse(null);
            return new StringResponse<>("1", null, found);
        }

        @Override
        public StringResponse<UserCenterList<OrgData>> getOrgByParams(Long tenantId, OrgQueryParam orgQueryParam) {
            // Gives one OrgData per company whose code equals the queried company number, carrying
            // only its tax number; completion by company number finds the tax number this way.
            List<OrgData> orgs = userCenterCompanies.stream()
                    .filter(c -> c.getCompanyCode().equals(orgQueryParam.getCompanyNo()))
                    .map(c -> {
                        OrgData org = new OrgData();
                        org.setTaxNum(c.getTaxNum());
                        return org;
                    }).toList();
            return new StringResponse<>("1", null, new UserCenterList<>(0, 1000, orgs.size(), orgs));
        }

        @Override
        public StringResponse<OrgDataForDataCompletion> getOrgByOrgCodeOrCompanyId(Long tenantId, Long companyId, String orgCode, Long orgId) {
            // With neither an org code nor a company id there is no org, so the data is null.
            if (orgCode == null && companyId == null) {
                return new StringResponse<>("1", null, null);
            }
            // Otherwise the code is the given one or is derived from the company id, so company
            // 300 gives "ORG-OF-300". Every answer carries org id 500 with parent 400 at level 1.
            String code = orgCode != null ? orgCode : "ORG-OF-" + companyId;
            return new StringResponse<>("1", null, new OrgDataForDataCompletion(500L, code, Map.of(1, 400L)));
        }
    };

    /**
     * Ignores the request and returns every row added by casmHas, so a test that adds none sees an
     * empty result.
     */
    private final CasmClient casmClient = request -> new IntegerResponse<>(1, null, casmRows);

    /**
     * The lists and the adapters are instance fields, and JUnit makes a new test instance per
     * method by default, so data added in one test is not seen by another.
     */
    private final UserCenterAdapter userCenterAdapter = new UserCenterAdapter(userCenterClient, new UserCenterMapperImpl());
    private final CasmAdapter casmAdapter = new CasmAdapter(casmClient);
    private final OrgCompletionTranslator orgCompletionTranslator = new OrgCompletionTranslator(userCenterAdapter);

    /**
     * With a host tenant the company gets that tenant id and code "HOST". With null it gets
     * instead one tenant (88, "T88"), which the company-number seller test uses to show the
     * fallback to the first tenant.
     */
    private void userCenterHas(long companyId, String code, String name, String taxNo, Long hostTenantId) {
        CompanyData company = new CompanyData();
        company.setCompanyId(companyId);
        company.setCompanyCode(code);
        company.setCompanyName(name);
        company.setTaxNum(taxNo);
        company.setRegistLocationArea("上海市");
        company.setRegistLocationAddr("浦东大道1号");
        company.setBankName("用户中心银行");
        if (hostTenantId != null) {
            company.setHostTenantId(hostTenantId);
            company.setHostTenantCode("HOST");
        } else {
            company.setTenants(List.of(new CompanyTenant(88L, "租户", "T88")));
        }
        userCenterCompanies.add(company);
    }

    /**
     * The address is built from the bank name so a test can tell which invoice info was chosen,
     * for example "银行二" gives "客商地址-银行二".
     */
    private static CasmDetailResult.MsCasInvoiceInfo invoiceInfo(String bankName, Integer defaultFlag) {
        CasmDetailResult.MsCasInvoiceInfo info = new CasmDetailResult.MsCasInvoiceInfo();
        info.setBankName(bankName);
        info.setAddress("客商地址-" + bankName);
        info.setDefaultFlag(defaultFlag);
        return info;
    }

    /**
     * A person row gets a fixed id-card number and a company row gets none; invoice infos are kept
     * in the order given.
     */
    private void casmHas(String name, String taxNo, boolean person, CasmDetailResult.MsCasInvoiceInfo... infos) {
        CasmDetailResult row = new CasmDetailResult();
        row.setEnterpriseName(name);
        row.setCasTaxNo(taxNo);
        row.setPerson(person);
        row.setPersonIdCard(person ? "310000199001010000" : null);
        row.setCasInvoiceInfos(List.of(infos));
        casmRows.add(row);
    }

    private static BuyerCompletion buyerCompletion(SourceBill.Buyer buyer, BuyerCompanyBaseInfoPriorityEnum base,
                                                   BuyerAddrTelBankInfoPriorityEnum addrTelBank) {
        BuyerCompletion completion = new BuyerCompletion();
        completion.setBuyer(buyer);
        completion.setBuyerCompanyBaseInfoPriority(base);
        completion.setBuyerAddrTelBankInfoPriority(addrTelBank);
        return completion;
    }

    @Test
    void sellerByTaxNoTakesTenantAndOrgFromTheUserCenter() {
        // Host tenant 66 makes the tenant expected below 66 with code "HOST".
        userCenterHas(300L, "S-001", "销方公司", "TAX-S", 66L);
        SourceBill.Seller seller = new SourceBill.Seller();
        seller.setSellerTaxNo("TAX-S");

        SourceBill.Seller completed = new SellerIsCentralByTaxNoCompletionTranslator(userCenterAdapter, orgCompletionTranslator)
                .completion(GROUP, seller);

        assertThat(completed.getSellerName()).isEqualTo("销方公司");
        assertThat(completed.getSellerTenantId()).isEqualTo(66L);
        assertThat(completed.getSellerTenantCode()).isEqualTo("HOST");
        // 500 is the org id that every fake org answer carries.
        assertThat(completed.getSellerOrgId()).isEqualTo(500L);
        assertThat(completed.getSellerType()).isEqualTo(EntityTypeEnum.COMPANY);
    }

    @Test
    void sellerCompletionFailsWithoutAKnownCompany() {
        SourceBill.Seller seller = new SourceBill.Seller();
        SellerIsCentralByTaxNoCompletionTranslator byTaxNo = new SellerIsCentralByTaxNoCompletionTranslator(userCenterAdapter, orgCompletionTranslator);

        // With no tax number at all the error code is SELLER_COMPLETION_BY_TAX_NO_EMPTY_ERROR;
        // with an unknown one the message quotes the number between 【 and 】.
        assertThatThrownBy(() -> byTaxNo.completion(GROUP, seller))
                .isInstanceOfSatisfying(SourceBillException.class,
                        e -> assertThat(e.getErrorCodeEnum()).isEqualTo(ErrorCodeEnum.SELLER_COMPLETION_BY_TAX_NO_EMPTY_ERROR));
        seller.setSellerTaxNo("TAX-UNKNOWN");
        assertThatThrownBy(() -> byTaxNo.completion(GROUP, seller)).hasMessageContaining("【TAX-UNKNOWN】");
    }

    @Test
    void sellerByCompanyNoGoesThroughTheOrgOfItsCompany() {
        // A null host tenant leaves only the tenant list, so the seller falls back to tenant 88.
        userCenterHas(301L, "S-002", "编号销方", "TAX-S2", null);
        SourceBill.Seller seller = new SourceBill.Seller();
        seller.setSellerNo("S-002");

        SourceBill.Seller completed = new SellerIsCentralByCompanyNoCompletionTranslator(userCenterAdapter, orgCompletionTranslator)
                .completion(GROUP, seller);

        // The tax number comes from the org query made with company number "S-002".
        assertThat(completed.getSellerTaxNo()).isEqualTo("TAX-S2");
        // No host tenant: the first tenant of the company.
        assertThat(completed.getSellerTenantId()).isEqualTo(88L);
        assertThat(completed.getSellerTenantCode()).isEqualTo("T88");
    }

    @Test
    void buyerByTaxNoKeepsItsOwnValuesAndFillsTheRest() {
        userCenterHas(302L, "B-001", "用户中心购方", "TAX-B", 67L);
        // Of the two invoice infos, only the second is flagged default with 1.
        casmHas("客商购方", "TAX-B", false, invoiceInfo("银行一", 0), invoiceInfo("银行二", 1));
        SourceBill.Buyer buyer = new SourceBill.Buyer();
        buyer.setBuyerTaxNo("TAX-B");
        buyer.setBuyerTel("021-1");

        SourceBill.Buyer completed = new BuyerIsCasmByTaxNoCompletionTranslator(userCenterAdapter, casmAdapter).completion(GROUP,
                buyerCompletion(buyer, BuyerCompanyBaseInfoPriorityEnum.USER_CENTER_THAN_CASM, BuyerAddrTelBankInfoPriorityEnum.ONLY_CASM));

        // USER_CENTER_THAN_CASM takes the name from the user center although CASM has "客商购方", and
        // the tenant 67 comes with it.
        assertThat(completed.getBuyerName()).isEqualTo("用户中心购方");
        assertThat(completed.getBuyerTenantId()).isEqualTo(67L);
        // Several invoice infos: the default one.
        assertThat(completed.getBuyerBankName()).isEqualTo("银行二");
        assertThat(completed.getBuyerAddress()).isEqualTo("客商地址-银行二");
        // A phone number already on the buyer is kept.
        assertThat(completed.getBuyerTel()).isEqualTo("021-1");
        assertThat(completed.getBuyerType()).isEqualTo(EntityTypeEnum.COMPANY);
    }

    @Test
    void buyerByTaxNoAcceptsOnlyItsOwnPriorities() {
        SourceBill.Buyer buyer = new SourceBill.Buyer();
        buyer.setBuyerTaxNo("TAX-B");
        BuyerIsCasmByTaxNoCompletionTranslator byTaxNo = new BuyerIsCasmByTaxNoCompletionTranslator(userCenterAdapter, casmAdapter);

        // The by-tax-number translator refuses ONLY_CASM for the base info and
        // CASM_THAN_USER_CENTER for the address info, each with its own message; the second call
        // passes a valid base priority so it reaches the address check.
        assertThatThrownBy(() -> byTaxNo.completion(GROUP,
                buyerCompletion(buyer, BuyerCompanyBaseInfoPriorityEnum.ONLY_CASM, BuyerAddrTelBankInfoPriorityEnum.ONLY_CASM)))
                .hasMessageContaining("购方补全公司名称信息方式不合规");
        assertThatThrownBy(() -> byTaxNo.completion(GROUP,
                buyerCompletion(buyer, BuyerCompanyBaseInfoPriorityEnum.USER_CENTER_THAN_CASM, BuyerAddrTelBankInfoPriorityEnum.CASM_THAN_USER_CENTER)))
                .hasMessageContaining("购方补全地址电话银行信息方式不合规");
    }

    @Test
    void buyerByCompanyNoIsAPersonWhenCasmSaysSo() {
        // CASM holds a person row with no tax number, and the user center holds nothing.
        casmHas("张三", null, true, invoiceInfo("个人银行", 0));
        SourceBill.Buyer buyer = new SourceBill.Buyer();
        buyer.setBuyerNo("P-001");

        // The by-company-number translator accepts the ONLY_CASM and CASM_THAN_USER_CENTER
        // priorities that the tax-number one refuses.
        SourceBill.Buyer completed = new BuyerIsCasmByCompanyNoCompletionTranslator(userCenterAdapter, casmAdapter).completion(GROUP,
                buyerCompletion(buyer, BuyerCompanyBaseInfoPriorityEnum.ONLY_CASM, BuyerAddrTelBankInfoPriorityEnum.CASM_THAN_USER_CENTER));

        assertThat(completed.getBuyerName()).isEqualTo("张三");
        // A person's id card stands for the tax number.
        assertThat(completed.getBuyerTaxNo()).isEqualTo("310000199001010000");
        // A single invoice info is used whether it is the default or not.
        assertThat(completed.getBuyerBankName()).isEqualTo("个人银行");
        assertThat(completed.getBuyerType()).isEqualTo(EntityTypeEnum.PERSON);
    }

    @Test
    void onlyCasmBuyerFailsWhenCasmHasNoCompany() {
        SourceBill.Buyer buyer = new SourceBill.Buyer();
        buyer.setBuyerNo("P-404");

        // With ONLY_CASM and no CASM rows, completion fails with "公司不存在".
        assertThatThrownBy(() -> new BuyerIsCasmByCompanyNoCompletionTranslator(userCenterAdapter, casmAdapter).completion(GROUP,
                buyerCompletion(buyer, BuyerCompanyBaseInfoPriorityEnum.ONLY_CASM, BuyerAddrTelBankInfoPriorityEnum.ONLY_CASM)))
                .hasMessageContaining("公司不存在");
    }

    @Test
    void theFactoryPicksTheSellerTranslatorByCompletionType() {
        SellerIsCentralByTaxNoCompletionTranslator byTaxNo = new SellerIsCentralByTaxNoCompletionTranslator(userCenterAdapter, orgCompletionTranslator);
        SellerIsCentralByCompanyNoCompletionTranslator byCompanyNo = new SellerIsCentralByCompanyNoCompletionTranslator(userCenterAdapter, orgCompletionTranslator);
        CompanyCompletionFactory factory = new CompanyCompletionFactory(byTaxNo, byCompanyNo);

        // BY_COMPANY_NO picks the company-number translator, a null type falls back to the
        // tax-number one, and a BUYER issuer throws.
        assertThat(factory.getSellerCompletionTranslator(IssuerFromEnum.SELLER, CompanyCompletionTypeEnum.BY_COMPANY_NO)).isSameAs(byCompanyNo);
        assertThat(factory.getSellerCompletionTranslator(IssuerFromEnum.SELLER, null)).isSameAs(byTaxNo);
        assertThatThrownBy(() -> factory.getSellerCompletionTranslator(IssuerFromEnum.BUYER, CompanyCompletionTypeEnum.BY_TAX_NO))
                .isInstanceOf(RuntimeException.class);
    }

    @Test
    void theIssuerIsTheSellerWithoutOrgPermissions() {
        SourceBill.Seller seller = new SourceBill.Seller();
        seller.setSellerTenantId(66L);
        seller.setSellerName("销方公司");
        seller.setSellerTaxNo("TAX-S");
        IssuerCompletionTranslator translator = new IssuerCompletionTranslator();

        // The issuer copies tenant, name and tax number from the seller, and it gets an
        // org-permission object whose first org id is null.
        SourceBill.Issuer issuer = translator.completionIssuer(IssuerFromEnum.SELLER, seller, null);

        assertThat(issuer.getIssuerTenantId()).isEqualTo(66L);
        assertThat(issuer.getIssuerName()).isEqualTo("销方公司");
        assertThat(issuer.getIssuerTaxNo()).isEqualTo("TAX-S");
        assertThat(issuer.getIssuerMultiOrgPermission().getIssuerOrgIdOne()).isNull();
        // Taking the issuer from the buyer fails with NOT_SUPPORTED.
        assertThatThrownBy(() -> translator.completionIssuer(IssuerFromEnum.BUYER, seller, null))
                .isInstanceOfSatisfying(SourceBillException.class,
                        e -> assertThat(e.getErrorCodeEnum()).isEqualTo(ErrorCodeEnum.NOT_SUPPORTED));
    }
}
