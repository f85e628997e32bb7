/*
 * Checks how the import result is built from the mocked TaxCodeImportDao, which the tests place
 * into the service's taxCodeImportDao field by reflection. Each test stubs the per-flag row counts
 * for a batch, calls getImportResult and checks the response code and the success and fail counts.
 */
package com.calnelor.phoenix.taxcode.core.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.ArgumentMatchers.anyLong;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.calnelor.phoenix.taxcode.repository.daoext.TaxCodeImportDao;
import com.calnelor.phoenix.taxcode.repository.model.modelext.ImportResultEntity;
import com.calnelor.xplatframework.apimodel.file.ImportResponse;
import com.calnelor.xplatframework.model.Response;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * An import's result counts its rows by process flag: S succeeded, F failed, U still waiting.
 */
class GoodsImportServiceImplTest {

    /**
     * JUnit 5 creates a new test instance for each test by default, so this service and the mock
     * below never carry stubs from one test to another.
     */
    private final GoodsImportServiceImpl service = new GoodsImportServiceImpl();

    private final TaxCodeImportDao dao = mock(TaxCodeImportDao.class);

    @Test
    void successAndFailureAreCountedAndWaitingRowsLeftOut() {
        ReflectionTestUtils.setField(service, "taxCodeImportDao", dao);
        // For batch 7 the expected success is 3 and fail is 2, and the 4 waiting rows appear in
        // neither count.
        when(dao.queryGoodsProcessStatusByImportBatchNo(7L)).thenReturn(List.of(row("S", 3), row("F", 2), row("U", 4)));
        ImportResponse response = service.getImportResult(7L);
        assertEquals(Response.OK, response.getCode());
        assertEquals(3, response.getResult().getSuccess());
        assertEquals(2, response.getResult().getFail());
    }

    @Test
    void aFailedQueryReportsFailureAndNoCounts() {
        ReflectionTestUtils.setField(service, "taxCodeImportDao", dao);
        // With anyLong the stub throws for every batch number, and the service must answer Fail
        // with zero counts rather than pass the exception on.
        when(dao.queryGoodsProcessStatusByImportBatchNo(anyLong())).thenThrow(new IllegalStateException("down"));
        ImportResponse response = service.getImportResult(7L);
        assertEquals(Response.Fail, response.getCode());
        assertEquals(0, response.getResult().getSuccess());
        assertEquals(0, response.getResult().getFail());
    }

    /**
     * One grouped row: a process flag and how many rows carry it.
     */
    private static ImportResultEntity row(String flag, int total) {
        ImportResultEntity row = new ImportResultEntity();
        row.setProcessFlag(flag);
        row.setTotal(total);
        return row;
    }
}
