/*
 * Integration test that uploads one source bill through SourceBillUploadAppService and reads it
 * back from a MariaDB database. setUp runs /schema.sql, then wires the repository, id generators,
 * stubbed user center and domain service by hand. The test checks that the seller name and org id
 * come from the stub, that tel and bank account come from the request, and that the issuer repeats
 * the seller's data. tearDown deletes the tenant's bills and closes the shared connection.
 */
package com.calnelor.phoenix.sourcebill.application.service;

import static org.assertj.core.api.Assertions.assertThat;

import com.calnelor.phoenix.sourcebill.application.translator.SourceBillTranslator;
import com.calnelor.phoenix.sourcebill.common.client.UserCenterClient;
import com.calnelor.phoenix.sourcebill.common.client.model.CompanyData;
import com.calnelor.phoenix.sourcebill.common.client.model.OrgData;
import com.calnelor.phoenix.sourcebill.common.client.model.OrgDataForDataCompletion;
import com.calnelor.phoenix.sourcebill.common.client.model.OrgQueryParam;
import com.calnelor.phoenix.sourcebill.common.client.model.StringResponse;
import com.calnelor.phoenix.sourcebill.common.client.model.UserCenterList;
import com.calnelor.phoenix.sourcebill.common.component.SourceBillDetailIdGenerator;
import com.calnelor.phoenix.sourcebill.common.component.SourceBillIdGenerator;
import com.calnelor.phoenix.sourcebill.common.configuration.FastJson2Configuration;
import com.calnelor.phoenix.sourcebill.contract.model.api.UploadSourceBillDto;
import com.calnelor.phoenix.sourcebill.domain.adapter.UserCenterAdapter;
import com.calnelor.phoenix.sourcebill.domain.adapter.translator.mapper.UserCenterMapperImpl;
import com.calnelor.phoenix.sourcebill.domain.model.SourceBill;
import com.calnelor.phoenix.sourcebill.domain.repository.SourceBillRepository;
import com.calnelor.phoenix.sourcebill.domain.repository.translator.SourceBillDetailRepoTranslator;
import com.calnelor.phoenix.sourcebill.domain.repository.translator.SourceBillRepoTranslator;
import com.calnelor.phoenix.sourcebill.domain.repository.translator.mapper.SourceBillDetailMapperImpl;
import com.calnelor.phoenix.sourcebill.domain.repository.translator.mapper.SourceBillMapperImpl;
import com.calnelor.phoenix.sourcebill.domain.service.SourceBillService;
import com.calnelor.phoenix.sourcebill.domain.translator.IssuerCompletionTranslator;
import com.calnelor.phoenix.sourcebill.domain.translator.companycompletion.CompanyCompletionFactory;
import com.calnelor.phoenix.sourcebill.domain.translator.companycompletion.OrgCompletionTranslator;
import com.calnelor.phoenix.sourcebill.domain.translator.companycompletion.SellerIsCentralByCompanyNoCompletionTranslator;
import com.calnelor.phoenix.sourcebill.domain.translator.companycompletion.SellerIsCentralByTaxNoCompletionTranslator;
import com.xfrcpls.xcomponent.xid.domain.model.IdGeneratorType;
import com.xfrcpls.xcomponent.xid.domain.model.LongIdGenerator;
import com.xfrcpls.xcomponent.xid.domain.service.IdGeneratorService;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.jooq.DSLContext;
import org.jooq.SQLDialect;
import org.jooq.conf.Settings;
import org.jooq.impl.DSL;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs against MariaDB on localhost: database phoenix_sourcebill, user sourcebill/sourcebill. The user
 * center answers from memory: one company with tax number TAX-UP.
 */
class SourceBillUploadAppServiceTest {

    /**
     * The value serves three purposes: it is the stubbed company's host tenant, the tenant used to
     * load the stored bill, and the issuer_tenant_id that tearDown deletes by.
     */
    private static final long TENANT = 990002L;

    private static Connection connection;
    private static DSLContext create;
    private static SourceBillRepository repository;
    private static SourceBillUploadAppService service;

    @BeforeAll
    static void setUp() throws Exception {
        connection = DriverManager.getConnection(
                "jdbc:mariadb://localhost:3306/phoenix_sourcebill?allowMultiQueries=true", "sourcebill", "sourcebill");
        // A missing /schema.sql gives a null stream and fails on readAllBytes. try-with-resources
        // closes the stream and the statement but leaves the connection open for the tests.
        try (InputStream schema = SourceBillUploadAppServiceTest.class.getResourceAsStream("/schema.sql");
             Statement statement = connection.createStatement()) {
            statement.execute(new String(schema.readAllBytes(), StandardCharsets.UTF_8));
        }
        create = DSL.using(connection, SQLDialect.MARIADB, new Settings().withRenderSchema(false));
        // The instance is not kept, so only what its constructor does matters here.
        new FastJson2Configuration();
        // Seeding with milliseconds times 1000 starts ids above earlier runs' ids, so reruns on
        // the same database avoid collisions. The product stays far below the long maximum of
        // about 9.2×10^18.
        AtomicLong sequence = new AtomicLong(System.currentTimeMillis() * 1000);
        // Every generator type and name draws from this one counter, so bill ids and detail ids
        // never repeat each other within a run.
        IdGeneratorService ids = new IdGeneratorService() {
            @Override
            public LongIdGenerator getLongIdGenerator(IdGeneratorType type) {
                return sequence::incrementAndGet;
            }

            @Override
            public LongIdGenerator getLongIdGenerator(IdGeneratorType type, String name) {
                return sequence::incrementAndGet;
            }
        };
        // The repository is kept in a field so the test can load the stored bill through it after
        // the upload.
        repository = new SourceBillRepository(create,
                new SourceBillRepoTranslator(new SourceBillMapperImpl()),
                new SourceBillDetailRepoTranslator(new SourceBillDetailMapperImpl()),
                new SourceBillIdGenerator(ids),
                new SourceBillDetailIdGenerator(ids));
        // In-memory user center. Every call returns success code "1".
        UserCenterClient userCenterClient = new UserCenterClient() {
            @Override
            public StringResponse<CompanyData> getCompanyByTaxNo(Long tenantId, String taxNo) {
                CompanyData company = new CompanyData();
                company.setCompanyId(300L);
                company.setCompanyName("用户中心销方");
                company.setTaxNum(taxNo);
                company.setHostTenantId(TENANT);
                company.setHostTenantCode("HOST");
                // Only tax number TAX-UP gets the company. Any other tax number gets a success
                // response with a null result.
                return new StringResponse<>("1", null, "TAX-UP".equals(taxNo) ? company : null);
            }

            @Override
            public StringResponse<UserCenterList<OrgData>> getOrgByParams(Long tenantId, OrgQueryParam orgQueryParam) {
                return new StringResponse<>("1", null, null);
            }

            @Override
            public StringResponse<OrgDataForDataCompletion> getOrgByOrgCodeOrCompanyId(Long tenantId, Long companyId, String orgCode, Long orgId) {
                // Returns org id 500 and the code "ORG-" plus the company id, for example ORG-300
                // for the company above.
                return new StringResponse<>("1", null, new OrgDataForDataCompletion(500L, "ORG-" + companyId, Map.of()));
            }
        };
        UserCenterAdapter userCenterAdapter = new UserCenterAdapter(userCenterClient, new UserCenterMapperImpl());
        OrgCompletionTranslator orgCompletionTranslator = new OrgCompletionTranslator(userCenterAdapter);
        // The wiring order follows the constructors: adapter, org translator, the two seller
        // translators inside the factory, then this service, then the application service.
        SourceBillService sourceBillService = new SourceBillService(repository,
                new CompanyCompletionFactory(new SellerIsCentralByTaxNoCompletionTranslator(userCenterAdapter, orgCompletionTranslator),
                        new SellerIsCentralByCompanyNoCompletionTranslator(userCenterAdapter, orgCompletionTranslator)),
                new IssuerCompletionTranslator());
        service = new SourceBillUploadAppService(new SourceBillTranslator(), sourceBillService);
    }

    @AfterAll
    static void tearDown() throws Exception {
        // Removes this tenant's bills from the shared database. The connection is closed
        // afterwards because create runs on it.
        create.execute("delete from t_source_bill where issuer_tenant_id = ?", TENANT);
        connection.close();
    }

    @Test
    void uploadStoresTheBillWithItsSellerAndIssuerCompleted() {
        // nanoTime makes the bill number differ across runs, so the lookup by source_bill_no finds
        // only this run's row.
        String sourceBillNo = "UP-" + System.nanoTime();
        UploadSourceBillDto.RequestDto request = new UploadSourceBillDto.RequestDto(java.util.List.of(
                new UploadSourceBillDto.RequestDto.SourceBill(sourceBillNo, new UploadSourceBillDto.RequestDto.SourceBill.SellerDto(
                        null, "TAX-UP", "销方地址", "021-1", "销方银行", "6222"))));

        UploadSourceBillDto.ResponseDto response = service.upload(request);

        assertThat(response.sourceBillNo()).isEqualTo(sourceBillNo);
        // fetchOne returns null when there is no row, so a missing row fails here with a
        // NullPointerException and not with an assertion.
        Long id = create.fetchOne("select id from t_source_bill where source_bill_no = ?", sourceBillNo).get(0, Long.class);
        // The bill is loaded through the repository, so the assertions also cover mapping rows
        // back to the domain model.
        SourceBill stored = repository.loadById(id, TENANT, false);
        // The name is the stub company's, while tel below is the request's own value, so
        // completion fills in data without replacing what the request gave.
        assertThat(stored.getSeller().getSellerName()).isEqualTo("用户中心销方");
        assertThat(stored.getSeller().getSellerTel()).isEqualTo("021-1");
        // 500 is the org id that the getOrgByOrgCodeOrCompanyId stub returns, so org completion
        // ran.
        assertThat(stored.getSeller().getSellerOrgId()).isEqualTo(500L);
        // The issuer's tax number and bank account equal the seller's request values.
        assertThat(stored.getIssuer().getIssuerTaxNo()).isEqualTo("TAX-UP");
        assertThat(stored.getIssuer().getIssuerBankAccount()).isEqualTo("6222");
    }
}
