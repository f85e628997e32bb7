/*
 * Spring test that wires a MariaDB data source, runs schema.sql on it, builds a MyBatis session
 * factory over the mapper XMLs and scans both DAO packages into mapper beans. It then inserts one
 * bill, finds it by id and status, checks the stored fields and deletes it by its generated key.
 */
package com.calnelor.phoenix.bill.repository.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample;

import java.math.BigDecimal;
import java.util.List;

import javax.sql.DataSource;

import org.apache.ibatis.session.SqlSessionFactory;
import org.junit.jupiter.api.Test;
import org.mybatis.spring.SqlSessionFactoryBean;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.jdbc.datasource.init.DataSourceInitializer;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

/**
 * Inserts a bill through OrdSalesbillDao and reads it back, against a MariaDB (or MySQL) that holds
 * the shipped schema.sql. The database is taken from the system properties bill.db.url,
 * bill.db.user and bill.db.password; by default jdbc:mariadb://localhost:3306/phoenix_bill as
 * phoenix / phoenix. Every mapper XML of the part is loaded, so a broken one fails the test too.
 */
@SpringJUnitConfig(OrdSalesbillDaoTest.Config.class)
class OrdSalesbillDaoTest {

    /**
     * Both packages share the single SqlSessionFactory bean below, so every scanned interface
     * needs matching statements in the loaded XMLs.
     */
    @Configuration
    @MapperScan({"com.calnelor.phoenix.bill.repository.dao", "com.calnelor.phoenix.bill.repository.daoext"})
    static class Config {

        @Bean
        DataSource dataSource() {
            // The properties are read once, when this bean is built. DriverManagerDataSource opens
            // a new connection on each request and pools none.
            DriverManagerDataSource dataSource = new DriverManagerDataSource(
                    System.getProperty("bill.db.url", "jdbc:mariadb://localhost:3306/phoenix_bill?allowMultiQueries=true"),
                    System.getProperty("bill.db.user", "phoenix"),
                    System.getProperty("bill.db.password", "phoenix"));
            // The driver is loaded by class name, so the MariaDB driver must be on the test
            // classpath or the context fails to start.
            dataSource.setDriverClassName("org.mariadb.jdbc.Driver");
            return dataSource;
        }

        @Bean
        DataSourceInitializer schema(DataSource dataSource) {
            DataSourceInitializer initializer = new DataSourceInitializer();
            initializer.setDataSource(dataSource);
            // The script runs against the same database each time the context starts, and by
            // default any failing statement fails the startup.
            initializer.setDatabasePopulator(new ResourceDatabasePopulator(new ClassPathResource("schema.sql")));
            return initializer;
        }

        // Taking the initializer as a parameter makes Spring build it first, and so run
        // schema.sql, before this factory loads the mappers.
        @Bean
        SqlSessionFactory sqlSessionFactory(DataSource dataSource, DataSourceInitializer schema) throws Exception {
            SqlSessionFactoryBean factory = new SqlSessionFactoryBean();
            factory.setDataSource(dataSource);
            // The classpath*: prefix searches every classpath root and ** matches any depth, so
            // XMLs under both dao and daoext are loaded.
            factory.setMapperLocations(new PathMatchingResourcePatternResolver()
                    .getResources("classpath*:com/calnelor/phoenix/bill/repository/**/*.xml"));
            return factory.getObject();
        }
    }

    @Autowired
    private OrdSalesbillDao ordSalesbillDao;

    @Test
    void insertsABillAndReadsItBack() {
        // Milliseconds times 1000, plus a value from 0 to 999. nanoTime can be negative, so adding
        // 1000 before the second modulo keeps the remainder non-negative. With millis 5 and
        // nanoTime % 1000 = -7, the id is 5000 + 993 = 5993.
        long salesbillId = System.currentTimeMillis() * 1000 + (System.nanoTime() % 1000 + 1000) % 1000;
        OrdSalesbillEntity bill = new OrdSalesbillEntity();
        bill.setSalesbillId(salesbillId);
        bill.setSalesbillNo("SO-" + salesbillId);
        bill.setSellerGroupId(7L);
        bill.setSellerName("Seller Ltd");
        bill.setAmountWithTax(new BigDecimal("113.00"));
        bill.setAmountWithoutTax(new BigDecimal("100.00"));
        bill.setTaxAmount(new BigDecimal("13.00"));
        bill.setStatus(1);
        assertEquals(1, ordSalesbillDao.insertSelective(bill));

        OrdSalesbillExample example = new OrdSalesbillExample();
        example.createCriteria().andSalesbillIdEqualTo(salesbillId).andStatusEqualTo(1);
        List<OrdSalesbillEntity> found = ordSalesbillDao.selectByExample(example);
        assertEquals(1, found.size());
        OrdSalesbillEntity read = found.get(0);
        assertNotNull(read.getId());
        assertEquals("SO-" + salesbillId, read.getSalesbillNo());
        assertEquals("Seller Ltd", read.getSellerName());
        assertEquals(Long.valueOf(7L), read.getSellerGroupId());
        // compareTo ignores scale, unlike BigDecimal.equals, so 113.00 read back as 113.0000 still
        // passes.
        assertEquals(0, new BigDecimal("113.00").compareTo(read.getAmountWithTax()));
        assertEquals(0, new BigDecimal("13.00").compareTo(read.getTaxAmount()));
        // purchaserName was never set, so this fails if the schema gives that column a non-null
        // default.
        assertNull(read.getPurchaserName());

        // The test runs outside a transaction, so this delete is its only clean-up, and an earlier
        // failed assertion leaves the row in place.
        assertEquals(1, ordSalesbillDao.deleteByPrimaryKey(read.getId()));
        assertNull(ordSalesbillDao.selectByPrimaryKey(read.getId()));
    }
}
