/*
 * MapStruct mapper that converts invoice repository entities and request objects into
 * client-facing row and parameter objects. MapStruct generates the implementation of each abstract
 * method as a Spring bean, and the default methods here add logic it cannot derive. Date
 * properties go through the two date helpers, and each list method maps its elements one by one
 * with the matching single-element method. The @AfterMapping hooks run at the end of every
 * generated method whose source and target types match them. This keeps full decimal precision for
 * item quantities and unit prices, and turns fractional tax rates into whole-number percentages.
 */
package com.calnelor.phoenix.pim.common.mapstuct;

import com.calnelor.phoenix.pim.client.model.MiddleInvoiceDetailResponse;
import com.calnelor.phoenix.pim.client.model.MsGetAuthTaxAmountQuotaRequest;
import com.calnelor.phoenix.pim.client.model.MsGetTaxNoQuotaReqParam;
import com.calnelor.phoenix.pim.client.model.MsGetTaxNoQuotaRespParam;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceAttachImagesRow;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceComplianceRow;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceCustomDictRow;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceCustomExportField;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceCustomExportGroup;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceDetailRow;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceDownloadRow;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceHistoryRow;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceRow;
import com.calnelor.phoenix.pim.client.model.MsSpreadInfo;
import com.calnelor.phoenix.pim.repository.model.PimInvoiceAttachImageEntity;
import com.calnelor.phoenix.pim.repository.model.PimInvoiceBusinessEntity;
import com.calnelor.phoenix.pim.repository.model.PimInvoiceComplianceEntity;
import com.calnelor.phoenix.pim.repository.model.PimInvoiceCustomDictEntity;
import com.calnelor.phoenix.pim.repository.model.PimInvoiceCustomExportEntity;
import com.calnelor.phoenix.pim.repository.model.PimInvoiceDownloadEntity;
import com.calnelor.phoenix.pim.repository.model.PimInvoiceHistoryEntity;
import com.calnelor.phoenix.pim.repository.model.PimInvoiceItemEntity;
import com.calnelor.phoenix.pim.repository.model.PimInvoiceMainEntity;
import com.calnelor.phoenix.pim.repository.model.PimInvoiceSpreadEntity;
import com.calnelor.phoenix.pim.repository.model.PimInvoiceSyscodeEntity;
import com.calnelor.purconfig.client.model.MsFindAuthQuotaPram;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import lombok.NonNull;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.mapstruct.AfterMapping;
import org.mapstruct.BeanMapping;
import org.mapstruct.Context;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.MappingTarget;
import org.mapstruct.Mappings;

@Mapper(componentModel = "spring")
public interface PimQueryMapper {
	
    /**
     * convert date time to string;
     *
     * @param date date time;
     * @return string date time;
     */
    default String dateToString(Date date) {
        // Dates before the fixed epoch-millisecond cutoff are treated as absent, so null and
        // too-early dates both map to null; other dates become their millisecond count as a
        // decimal string.
        return (date != null && date.getTime() >= 946656000000L) ? String.valueOf(date.getTime()) : null;
    }

    /**
     * Same cutoff rule as dateToString, but the millisecond value is returned as a Long.
     */
    default Long dateToLong(Date date) {
        return (date != null && date.getTime() >= 946656000000L) ? date.getTime() : null;
    }

    List<MsPimInvoiceRow> invoiceEntityListToRowList(List<PimInvoiceMainEntity> entityList);

    MsPimInvoiceRow invoiceEntityToRow(PimInvoiceMainEntity entity);

    List<MsPimInvoiceHistoryRow> historyEntityToRowList(List<PimInvoiceHistoryEntity> entityList,
                                                        @Context Map<String, String> actionFromMap);

    /**
     * The actionFrom value is turned into a string key. A key missing from the map leaves
     * actionFromName null, and a null actionFrom is looked up under the key "null".
     */
    @Mapping(target = "actionFromName", expression = "java(actionFromMap.get(String.valueOf(entity.getActionFrom())))")
    MsPimInvoiceHistoryRow historyEntityToRow(PimInvoiceHistoryEntity entity,
                                              @Context Map<String, String> actionFromMap);


    /**
     * Maps each item entity through detailEntityToRow, so the precision hook below also runs for
     * every element.
     */
    List<MsPimInvoiceDetailRow> detailEntityToRowList(List<PimInvoiceItemEntity> entityList);

    MsPimInvoiceDetailRow detailEntityToRow(PimInvoiceItemEntity entity);

    /**
     * unitPrice and Quantity 保留全部的精度
     */
    @AfterMapping
    default void update(@NonNull PimInvoiceItemEntity entity, @MappingTarget MsPimInvoiceDetailRow msPimInvoiceDetailRow) {
        // toPlainString keeps every digit and never uses exponent notation, so a quantity stored
        // as 1E+3 becomes "1000" and not "1E+3".
        if (entity.getQuantity() != null) {
            msPimInvoiceDetailRow.setQuantity(entity.getQuantity().toPlainString());
        }
        if (entity.getUnitPrice() != null) {
            msPimInvoiceDetailRow.setUnitPrice(entity.getUnitPrice().toPlainString());
        }

    }


    /**
     * Runs after each purchaser item VO is mapped to a detail row, including each element that
     * toInvoiceDetailRow maps.
     */
    @AfterMapping
    default void update(@NonNull MiddleInvoiceDetailResponse.PurchaserInvoiceItemVO invoiceItemVO,
                        @MappingTarget MsPimInvoiceDetailRow msPimInvoiceDetailRow) {
        String taxRate = invoiceItemVO.getTaxRate();
        // Only rates written with "0." are rescaled. A rate that is already a whole percentage,
        // such as "13", keeps the value MapStruct copied.
        if (StringUtils.isNotEmpty(taxRate) && taxRate.contains("0.")) {
            // Example: "0.13" times 100 gives 13.00, and intValue drops the fraction, so the row
            // gets "13".
            BigDecimal taxR = (new BigDecimal(taxRate)).multiply(new BigDecimal(100));
            msPimInvoiceDetailRow.setTaxRate(String.valueOf(taxR.intValue()));
        }
    }

    MsPimInvoiceCustomDictRow customDictEntityToRow(PimInvoiceCustomDictEntity entity);

    /**
     * A null list returns null, not an empty list. The bizTagMap must not be null whenever any
     * field name contains "bizTag".
     */
    default List<MsPimInvoiceCustomDictRow> customDictEntityListToRow(List<PimInvoiceCustomDictEntity> entityList, Map<String, String> bizTagMap) {
        if (entityList == null) {
            return null;
        }
        List<MsPimInvoiceCustomDictRow> list = new ArrayList<>(entityList.size());
        for (PimInvoiceCustomDictEntity entity : entityList) {
            // Fields whose camel-case name contains "bizTag" appear only if bizTagMap has that
            // exact name. Their display name is then taken from the map and written into the
            // entity itself before mapping. Every other field passes through unchanged.
            if (entity.getFieldCamelCase().contains("bizTag")) {
                if (bizTagMap.containsKey(entity.getFieldCamelCase())) {
                    entity.setFieldShowName(bizTagMap.get(entity.getFieldCamelCase()));
                    list.add(customDictEntityToRow(entity));
                }
            } else {
                list.add(customDictEntityToRow(entity));
            }
        }
        return list;
    }

    /**
     * The three renamed properties differ only in name between the request and the quota query
     * parameter; other same-named properties are copied as usual.
     */
    @Mappings(
            {
                    @Mapping(target = "companyId", source = "purchaserCompanyId"),
                    @Mapping(target = "quotaMonth", source = "authTaxPeriod"),
                    @Mapping(target = "companyTaxNo", source = "purchaserTaxNo")
            }
    )
    MsFindAuthQuotaPram toMsFindAuthQuotaPram(MsGetTaxNoQuotaReqParam reqParam);

    /**
     * Each element goes through toMsFindAuthQuotaPram, so the three renames apply to every entry.
     */
    List<MsFindAuthQuotaPram> toMsFindAuthQuotaPramList(List<MsGetTaxNoQuotaReqParam> reqParams);

    MsGetTaxNoQuotaReqParam requestToQuotaReqParam(MsGetAuthTaxAmountQuotaRequest request);

    /**
     * MapStruct fills the response from the request's properties and the three amounts. Each
     * amount lands on the target property with the same name as its parameter.
     */
    MsGetTaxNoQuotaRespParam toQuotaRespParam(MsGetTaxNoQuotaReqParam reqParam, BigDecimal quota, BigDecimal used, BigDecimal remaining);

    List<MsPimInvoiceDownloadRow> toMsPimInvoiceDownloadRowList(List<PimInvoiceDownloadEntity> entities);

    List<MsPimInvoiceAttachImagesRow> toMsPimInvoiceAttachImagesRowList(List<PimInvoiceAttachImageEntity> entities);

    List<MsPimInvoiceComplianceRow> toMsPimInvoiceComplianceRowList(List<PimInvoiceComplianceEntity> entities);

    List<MsPimInvoiceCustomExportField> toMsPimInvoiceCustomExportFieldList(List<PimInvoiceCustomExportEntity> entities);

    /**
     * Appends one group per map entry to the given list, changes that list in place and returns
     * it. An empty or null map returns the list untouched. Each group's name comes from the first
     * entity of its entry, so every entry's list must be non-empty.
     */
    default List<MsPimInvoiceCustomExportGroup> toMsPimInvoiceCustomExportGroupList(List<MsPimInvoiceCustomExportGroup> groups, Map<Long, List<PimInvoiceCustomExportEntity>> groupMap) {
        if (MapUtils.isEmpty(groupMap)) {
            return groups;
        }
        for (Map.Entry<Long, List<PimInvoiceCustomExportEntity>> entry : groupMap.entrySet()) {
            MsPimInvoiceCustomExportGroup group = new MsPimInvoiceCustomExportGroup();
            group.setGroupId(entry.getKey());
            group.setGroupName(entry.getValue().get(0).getGroupName());
            group.setFields(toMsPimInvoiceCustomExportFieldList(entry.getValue()));
            groups.add(group);
        }
        return groups;
    }

    /**
     * Each syscode goes through toPimInvoiceCustomExportEntity, so the result carries only the
     * fields listed there.
     */
    List<PimInvoiceCustomExportEntity> toPimInvoiceCustomExportEntityList(List<PimInvoiceSyscodeEntity> syscodes);

    /**
     * With ignoreByDefault, only the five listed target fields are set and every other property of
     * the export entity stays unset. Each entry starts selected ("1") with the re-add flag "0".
     */
    @BeanMapping(ignoreByDefault = true)
    @Mappings(
            {
                    @Mapping(target = "fieldKey", source = "sysCode"),
                    @Mapping(target = "fieldName", source = "sysName"),
                    @Mapping(target = "fieldSortNum", source = "seqNum"),
                    @Mapping(target = "fieldSelectedFlag", constant = "1"),
                    @Mapping(target = "fieldReaddFlag", constant = "0")
            }
    )
    PimInvoiceCustomExportEntity toPimInvoiceCustomExportEntity(PimInvoiceSyscodeEntity syscode);

    MsSpreadInfo convertToSpreadInfo(PimInvoiceSpreadEntity entity);

	List<MsPimInvoiceDetailRow> toInvoiceDetailRow(List<MiddleInvoiceDetailResponse.PurchaserInvoiceItemVO> invoiceItemVOS);

	/**
	 * Copies the business entity's matching properties onto a row that already exists, instead of
	 * creating a new one.
	 */
	void invoiceBusinessEntityListToRowList(PimInvoiceBusinessEntity business, @MappingTarget MsPimInvoiceRow row);
}
