/*
 * Persists and loads source bills and their detail rows in two tables through jOOQ. save checks
 * that a batch is uniformly new or uniformly existing, then insert assigns generated IDs to bills
 * and details before writing both tables. loadById reads one live bill scoped to an issuer tenant
 * and can attach its live details. updateForChanged writes back only the changed parts of the
 * bill's ROW_INFO JSON column.
 */
package com.calnelor.phoenix.sourcebill.domain.repository;

import static com.calnelor.phoenix.sourcebill.common.dao.model.entity.Tables.T_SOURCE_BILL;
import static com.calnelor.phoenix.sourcebill.common.dao.model.entity.Tables.T_SOURCE_BILL_DETAIL;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.sourcebill.common.annotation.Repository;
import com.calnelor.phoenix.sourcebill.common.component.SourceBillDetailIdGenerator;
import com.calnelor.phoenix.sourcebill.common.component.SourceBillIdGenerator;
import com.calnelor.phoenix.sourcebill.common.constant.enums.ErrorCodeEnum;
import com.calnelor.phoenix.sourcebill.common.dao.model.RowInfoDo;
import com.calnelor.phoenix.sourcebill.common.dao.model.entity.tables.records.TSourceBillDetailRecord;
import com.calnelor.phoenix.sourcebill.common.dao.model.entity.tables.records.TSourceBillRecord;
import com.calnelor.phoenix.sourcebill.common.exception.SourceBillException;
import com.calnelor.phoenix.sourcebill.common.util.JooqUtil;
import com.calnelor.phoenix.sourcebill.domain.model.SourceBill;
import com.calnelor.phoenix.sourcebill.domain.model.SourceBillDetail;
import com.calnelor.phoenix.sourcebill.domain.repository.translator.SourceBillDetailRepoTranslator;
import com.calnelor.phoenix.sourcebill.domain.repository.translator.SourceBillRepoTranslator;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import lombok.RequiredArgsConstructor;
import lombok.SneakyThrows;

import org.jooq.DSLContext;
import org.jooq.Field;
import org.jooq.JSON;
import org.jooq.Result;
import org.jooq.UpdateSetFirstStep;
import org.jooq.UpdateSetMoreStep;
import org.jooq.impl.DSL;
import org.springframework.util.CollectionUtils;

@Repository
@RequiredArgsConstructor
public class SourceBillRepository {

    private final DSLContext create;

    private final SourceBillRepoTranslator sourceBillRepoTranslator;
    private final SourceBillDetailRepoTranslator sourceBillDetailRepoTranslator;
    private final SourceBillIdGenerator sourceBillIdGenerator;
    private final SourceBillDetailIdGenerator sourceBillDetailIdGenerator;

    /**
     * 持久化贴源单，要么全部是新建，要么全部是更新，不允许一部分更新一部分新建
     * 注意：当前只允许新建，不允许更新
     *
     * @param sourceBills  贴源单列表
     * @param isReplaceable 当前未使用
     */
    public void save(List<SourceBill> sourceBills, boolean isReplaceable) {
        // An empty list passes both checks, so it counts as all new and is passed to insert.
        boolean isAllNew = sourceBills.stream().allMatch(t -> t.getId() == null);
        boolean isAllUpdate = sourceBills.stream().allMatch(t -> t.getId() != null);
        if (!isAllNew && !isAllUpdate) {
            throw SourceBillException.create(ErrorCodeEnum.ARGUMENT_ERROR, "持久化时，贴源单列表必须全部是新建或者全部是更新");
        }
        if (isAllNew) {
            insert(sourceBills);
            return;
        }
    }

    /**
     * 根据贴源单ID加载贴源单
     *
     * @param id        贴源单ID
     * @param withDetails 是否加载贴源单明细
     * @return 贴源单，如果不存在，则返回null
     */
    @Nullable
    public SourceBill loadById(Long id, Long issuerTenantId, boolean withDetails) {
        // The tenant ID is checked before querying, so a null or non-positive value throws rather
        // than returning null.
        if (issuerTenantId == null || issuerTenantId <= 0) {
            throw new IllegalArgumentException("开票方租户ID不能为空或者小等于0");
        }
        // fetchOptional throws if more than one row matches the ID, live-flag and tenant filter.
        TSourceBillRecord tSourceBillRecord = create.selectFrom(T_SOURCE_BILL)
                .where(
                        T_SOURCE_BILL.ID.eq(id)
                                    .and(T_SOURCE_BILL.DELETE_FLAG.eq(0L))
                                    .and(T_SOURCE_BILL.ISSUER_TENANT_ID.eq(issuerTenantId))
                )
                .fetchOptional().orElse(null);
        if (tSourceBillRecord == null) {
            return null;
        }

        SourceBill sourceBill = sourceBillRepoTranslator.translate(tSourceBillRecord);
        // The translator may itself yield null, which is returned the same way as a missing row.
        if (sourceBill == null) {
            return null;
        }

        if (! withDetails) {
            return sourceBill;
        }

        // clearModifiedFields runs only on this path, after setDetails, so attaching the details
        // is not left recorded as a change.
        sourceBill.setDetails(loadDetailsBySourceBillId(sourceBill.getId()));
        sourceBill.clearModifiedFields();
        return sourceBill;
    }

    /**
     * 根据模型中，已变更过的字段，更新数据库对应的行
     * @param sourceBill 贴源单
     * @return 更新的行数
     */
    @SneakyThrows
    public int updateForChanged(SourceBill sourceBill) {
        // Passing true to the translator is the call made when only changed fields are wanted.
        TSourceBillRecord tSourceBillRecord = sourceBillRepoTranslator.translate(sourceBill, true);
        UpdateSetFirstStep<TSourceBillRecord> updateSQL = create.update(T_SOURCE_BILL);

        RowInfoDo rowInfoDo = tSourceBillRecord.getRowInfo();
        // Each key is a JSON path under the "$" root, mapped to the new value; with no row info
        // the map is empty and nothing is written.
        Map<String, Object> jsonPathValueMap = rowInfoDo == null ? Map.of() : rowInfoDo.createJsonPathValueMapForChanged("$");
        Field<JSON> rowInfoJsonField = null;
        // Nesting jsonSet calls folds every path into one expression. For example, paths $.a and
        // $.b become jsonSet(jsonSet(ROW_INFO, "$.a", v1), "$.b", v2), so one UPDATE applies both.
        for (String jsonPath : jsonPathValueMap.keySet()) {
            Object fieldValue = jsonPathValueMap.get(jsonPath);
            if (rowInfoJsonField == null) {
                rowInfoJsonField = DSL.jsonSet(T_SOURCE_BILL.ROW_INFO.coerce(JSON.class), jsonPath, fieldValue);
            } else {
                rowInfoJsonField = DSL.jsonSet(rowInfoJsonField, jsonPath, fieldValue);
            }
        }

        UpdateSetMoreStep<TSourceBillRecord> updateMoreSql = null;
        if (rowInfoJsonField != null) {
            updateMoreSql = (updateMoreSql == null ? updateSQL : updateMoreSql)
                    .set(T_SOURCE_BILL.ROW_INFO.coerce(JSON.class), rowInfoJsonField);
        }
        // Only the ROW_INFO column is written. Soft-deleted rows are skipped, so 0 means no live
        // row has this ID, or nothing has changed.
        return updateMoreSql == null ? 0 : updateMoreSql.where(T_SOURCE_BILL.ID.eq(sourceBill.getId())
                .and(T_SOURCE_BILL.DELETE_FLAG.eq(0L))).execute();
    }


    /**
     * Only details whose DELETE_FLAG is 0 are returned.
     */
    public List<SourceBillDetail> loadDetailsBySourceBillId(Long sourceBillId) {
        Result<TSourceBillDetailRecord> tSourceBillDetails = create.selectFrom(T_SOURCE_BILL_DETAIL)
                .where(
                        T_SOURCE_BILL_DETAIL.T_SOURCE_BILL_ID.eq(sourceBillId)
                                                              .and(T_SOURCE_BILL_DETAIL.DELETE_FLAG.eq(0L))
                ).fetch();
        // With no rows this returns a new mutable list; otherwise toList() below returns an
        // unmodifiable one.
        if (tSourceBillDetails.isEmpty()) {
            return Lists.newArrayList();
        }

        return tSourceBillDetails.stream().map(sourceBillDetailRepoTranslator::translate).toList();
    }

    /**
     * Mutates the passed models: every bill and detail gets a fresh ID before translation, so the
     * records and each detail's source bill reference carry the generated values.
     */
    private void insert(List<SourceBill> sourceBills) {
        // 生成单据和单据明细的ID
        sourceBills.forEach(sourceBill -> {
            long sourceBillId = sourceBillIdGenerator.nextId();
            sourceBill.setId(sourceBillId);
            if (!CollectionUtils.isEmpty(sourceBill.getDetails())) {
                sourceBill.getDetails().forEach(detail -> {
                    detail.setId(sourceBillDetailIdGenerator.nextId());
                    detail.setSourceBillId(sourceBillId);
                });
            }
        });

        // 插入贴源单
        List<TSourceBillRecord> tSourceBillRecords = sourceBillRepoTranslator.translate(sourceBills, false);
        // Bills are inserted in one multi-row statement before their details.
        JooqUtil.createInsertValuesSteps(create, T_SOURCE_BILL, tSourceBillRecords).execute();

         // 插入贴源单明细
         List<TSourceBillDetailRecord> tSourceBillDetailRecords =
                 sourceBills.stream()
                         .filter(t -> !CollectionUtils.isEmpty(t.getDetails()))
                         .flatMap(t -> {
                             // A bill that has details must have a non-null issuer, or this
                             // throws; the issuer tenant ID is handed to the detail translator.
                             Long issuerTenantId = t.getIssuer().getIssuerTenantId();
                             return sourceBillDetailRepoTranslator.translate(t.getDetails(), issuerTenantId).stream();
                         })
                         .toList();
         // The details of all bills go in one batch; when no bill has details this list is empty.
         JooqUtil.createInsertValuesSteps(create, T_SOURCE_BILL_DETAIL, tSourceBillDetailRecords).execute();
    }
}
