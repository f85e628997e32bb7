/*
 * An integration test of SourceBillRepository against a live MariaDB. setUp opens one JDBC
 * connection, runs schema.sql as a single script, and wires the repository by hand from a jOOQ
 * context, the mapper-based translators and two id generators fed by one shared counter. Before
 * each test it deletes every bill and detail row of the test tenant, so each test starts empty
 * while rows of other tenants stay. The tests save bills made by the bill helper and reload them
 * by id and tenant. They check round-tripping, tenant scoping, refusal of mixed new and existing
 * bills, and that updateForChanged writes only changed row-info fields.
 */
package com.calnelor.phoenix.sourcebill.domain.repository;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.calnelor.phoenix.sourcebill.common.component.SourceBillDetailIdGenerator;
import com.calnelor.phoenix.sourcebill.common.component.SourceBillIdGenerator;
import com.calnelor.phoenix.sourcebill.common.configuration.FastJson2Configuration;
import com.calnelor.phoenix.sourcebill.common.constant.enums.ErrorCodeEnum;
import com.calnelor.phoenix.sourcebill.common.constant.enums.InvoiceKindEnum;
import com.calnelor.phoenix.sourcebill.common.exception.SourceBillException;
import com.calnelor.phoenix.sourcebill.domain.model.SourceBill;
import com.calnelor.phoenix.sourcebill.domain.model.SourceBillDetail;
import com.calnelor.phoenix.sourcebill.domain.repository.translator.SourceBillDetailRepoTranslator;
import com.calnelor.phoenix.sourcebill.domain.repository.translator.SourceBillRepoTranslator;
import com.calnelor.phoenix.sourcebill.domain.repository.translator.mapper.SourceBillDetailMapperImpl;
import com.calnelor.phoenix.sourcebill.domain.repository.translator.mapper.SourceBillMapperImpl;
import com.xfrcpls.xcomponent.xid.domain.model.IdGeneratorType;
import com.xfrcpls.xcomponent.xid.domain.model.LongIdGenerator;
import com.xfrcpls.xcomponent.xid.domain.service.IdGeneratorService;

import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.jooq.DSLContext;
import org.jooq.SQLDialect;
import org.jooq.conf.Settings;
import org.jooq.impl.DSL;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs against MariaDB on localhost: database phoenix_sourcebill, user sourcebill/sourcebill.
 */
class SourceBillRepositoryTest {

    /**
     * Every bill is saved under this issuer tenant, and clean() deletes by it, so all rows of this
     * tenant in the database are removed before each test.
     */
    private static final long TENANT = 990001L;

    private static Connection connection;
    private static DSLContext create;
    private static SourceBillRepository repository;

    @BeforeAll
    static void setUp() throws Exception {
        // allowMultiQueries=true is what lets the single execute call below run a script made of
        // several statements.
        connection = DriverManager.getConnection(
                "jdbc:mariadb://localhost:3306/phoenix_sourcebill?allowMultiQueries=true", "sourcebill", "sourcebill");
        try (InputStream schema = SourceBillRepositoryTest.class.getResourceAsStream("/schema.sql");
             Statement statement = connection.createStatement()) {
            // The script is read whole as UTF-8 and sent in one call; if the resource is missing,
            // schema is null and readAllBytes throws a NullPointerException.
            statement.execute(new String(schema.readAllBytes(), StandardCharsets.UTF_8));
        }
        // The tables stand in the database of the connection, not in a schema named source_bill.
        create = DSL.using(connection, SQLDialect.MARIADB, new Settings().withRenderSchema(false));
        // Enums go to JSON as their values, as in the service.
        new FastJson2Configuration();
        // The counter is seeded from the clock times 1000 so that ids from one run are unlikely to
        // clash with rows left by an earlier run. For example, a clock of 1,000 ms gives a first
        // id of 1,000,001, and each later call adds one.
        AtomicLong sequence = new AtomicLong(System.currentTimeMillis() * 1000);
        // Both overloads return the same counter whatever type or name is asked for, so bill ids
        // and detail ids come from one sequence and never repeat within a run.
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
        // The repository is built without Spring, and the arguments follow the order of its
        // constructor.
        repository = new SourceBillRepository(create,
                new SourceBillRepoTranslator(new SourceBillMapperImpl()),
                new SourceBillDetailRepoTranslator(new SourceBillDetailMapperImpl()),
                new SourceBillIdGenerator(ids),
                new SourceBillDetailIdGenerator(ids));
    }

    @AfterAll
    static void tearDown() throws Exception {
        connection.close();
    }

    @BeforeEach
    void clean() {
        // Detail rows are deleted before their bills, child rows first.
        create.execute("delete from t_source_bill_detail where issuer_tenant_id = ?", TENANT);
        create.execute("delete from t_source_bill where issuer_tenant_id = ?", TENANT);
    }

    /**
     * Builds an unsaved bill with no id for the test tenant, with a fixed issuer, seller, buyer,
     * amount and creator. It adds one detail per given number, each with quantity 2 and item name
     * "商品" plus the number. With no numbers the detail list is empty, not null.
     */
    private static SourceBill bill(String sourceBillNo, String... detailNos) {
        SourceBill bill = new SourceBill();
        bill.setSourceBillNo(sourceBillNo);
        bill.setInvoiceKind(InvoiceKindEnum.SPECIAL_ELECTRONIC);
        bill.setRemark("备注");
        bill.setCreatedBy("alice");
        SourceBill.Issuer issuer = new SourceBill.Issuer();
        issuer.setIssuerTenantId(TENANT);
        issuer.setIssuerName("开票方公司");
        bill.setIssuer(issuer);
        SourceBill.Seller seller = new SourceBill.Seller();
        seller.setSellerTaxNo("91310000MA1SELLER");
        bill.setSeller(seller);
        SourceBill.Buyer buyer = new SourceBill.Buyer();
        buyer.setBuyerName("购方公司");
        bill.setBuyer(buyer);
        SourceBill.Amount amount = new SourceBill.Amount();
        amount.setAmountWithTax(new BigDecimal("113.00"));
        bill.setAmount(amount);
        List<SourceBillDetail> details = new ArrayList<>();
        for (String detailNo : detailNos) {
            SourceBillDetail detail = new SourceBillDetail();
            detail.setSourceBillDetailNo(detailNo);
            SourceBillDetail.Item item = new SourceBillDetail.Item();
            item.setItemName("商品" + detailNo);
            item.setQuantity(new BigDecimal("2"));
            detail.setItem(item);
            details.add(detail);
        }
        bill.setDetails(details);
        return bill;
    }

    @Test
    void savedBillsLoadBackWithTheirDetails() {
        SourceBill bill = bill("SB-1", "D-1", "D-2");

        // Saving writes the ids back into the passed objects: the bill gets its id, and each
        // detail gets its own id plus the bill's id as its parent, as the asserts below check.
        repository.save(List.of(bill), false);

        assertThat(bill.getId()).isNotNull();
        assertThat(bill.getDetails()).allSatisfy(detail -> {
            assertThat(detail.getId()).isNotNull();
            assertThat(detail.getSourceBillId()).isEqualTo(bill.getId());
        });
        // Passing true loads the details too; with false they stay null, as the next test shows.
        SourceBill loaded = repository.loadById(bill.getId(), TENANT, true);
        assertThat(loaded.getSourceBillNo()).isEqualTo("SB-1");
        assertThat(loaded.getInvoiceKind()).isEqualTo(InvoiceKindEnum.SPECIAL_ELECTRONIC);
        assertThat(loaded.getRemark()).isEqualTo("备注");
        assertThat(loaded.getCreatedBy()).isEqualTo("alice");
        assertThat(loaded.getIssuer().getIssuerName()).isEqualTo("开票方公司");
        assertThat(loaded.getSeller().getSellerTaxNo()).isEqualTo("91310000MA1SELLER");
        assertThat(loaded.getBuyer().getBuyerName()).isEqualTo("购方公司");
        // isEqualByComparingTo ignores scale, so the stored 113.00 matches whether it reads back
        // as 113 or as 113.00.
        assertThat(loaded.getAmount().getAmountWithTax()).isEqualByComparingTo("113");
        assertThat(loaded.getDetails()).extracting(SourceBillDetail::getSourceBillDetailNo).containsExactlyInAnyOrder("D-1", "D-2");
        assertThat(loaded.getDetails()).extracting(detail -> detail.getItem().getItemName()).containsExactlyInAnyOrder("商品D-1", "商品D-2");
        // A loaded bill counts as unchanged.
        assertThat(loaded.allModifiedFields()).isEmpty();
    }

    @Test
    void billsAreOnlyLoadedForTheirIssuerTenant() {
        SourceBill bill = bill("SB-2");
        repository.save(List.of(bill), false);

        // A bill asked for under another tenant comes back as null rather than as an exception.
        assertThat(repository.loadById(bill.getId(), TENANT + 1, false)).isNull();
        assertThat(repository.loadById(bill.getId(), TENANT, false).getDetails()).isNull();
        // A tenant id of 0 is refused with IllegalArgumentException.
        assertThatThrownBy(() -> repository.loadById(bill.getId(), 0L, false)).isInstanceOf(IllegalArgumentException.class);
    }

    @Test
    void saveRefusesNewAndExistingBillsTogether() {
        SourceBill existing = bill("SB-3");
        // Setting any id is enough for save to treat this bill as existing.
        existing.setId(1L);

        // A list holding one bill without an id and one with an id is refused with ARGUMENT_ERROR.
        assertThatThrownBy(() -> repository.save(List.of(bill("SB-4"), existing), false))
                .isInstanceOfSatisfying(SourceBillException.class,
                        e -> assertThat(e.getErrorCodeEnum()).isEqualTo(ErrorCodeEnum.ARGUMENT_ERROR));
    }

    @Test
    void updateForChangedWritesOnlyTheChangedRowInfo() {
        SourceBill bill = bill("SB-5");
        repository.save(List.of(bill), false);
        // The reloaded bill has no modified fields, so the setter below makes updatedBy its only
        // change.
        SourceBill loaded = repository.loadById(bill.getId(), TENANT, true);

        loaded.setUpdatedBy("bob");

        // The result is the number of rows written. The reload shows createdBy and sourceBillNo
        // keep their stored values.
        assertThat(repository.updateForChanged(loaded)).isEqualTo(1);
        SourceBill reloaded = repository.loadById(bill.getId(), TENANT, false);
        assertThat(reloaded.getUpdatedBy()).isEqualTo("bob");
        assertThat(reloaded.getCreatedBy()).isEqualTo("alice");
        assertThat(reloaded.getSourceBillNo()).isEqualTo("SB-5");
    }

    @Test
    void updateForChangedOfAnUnchangedRowInfoWritesNothing() {
        SourceBill bill = bill("SB-6");
        repository.save(List.of(bill), false);
        SourceBill loaded = repository.loadById(bill.getId(), TENANT, true);

        // Only row-info fields count for updateForChanged, so a changed remark alone writes no row
        // and returns 0.
        loaded.setRemark("新备注");

        assertThat(repository.updateForChanged(loaded)).isZero();
        assertThat(repository.loadById(bill.getId(), TENANT, false).getCreatedBy()).isEqualTo("alice");
    }

    @Test
    void updateForChangedOfABillWithoutIssuerWritesItsRowInfo() {
        SourceBill bill = bill("SB-7");
        repository.save(List.of(bill), false);
        // This bill carries only an id and no issuer, yet the update still writes its changed
        // updatedBy and reports one row.
        SourceBill change = new SourceBill();
        change.setId(bill.getId());

        change.setUpdatedBy("bob");

        assertThat(repository.updateForChanged(change)).isEqualTo(1);
        assertThat(repository.loadById(bill.getId(), TENANT, false).getUpdatedBy()).isEqualTo("bob");
    }
}
