/*
 * Declares MapStruct conversions, generated as a Spring bean. They turn PIM invoice rows and sales
 * bill entities into correct, error and item view objects, sync data beans into entities, and bill
 * entities into invoice records and DTOs. Two after-mapping hooks tidy the item names once the
 * generated code has copied the plain fields.
 */
package com.calnelor.phoenix.match.common.mapstruct;

import com.calnelor.phoenix.match.bean.SyncSalesBillDataBean;
import com.calnelor.phoenix.match.bean.SyncSalesBillItemDataBean;
import com.calnelor.phoenix.match.client.model.MsMtcSalesbillDTO;
import com.calnelor.phoenix.match.client.model.match.BillCorrectVO;
import com.calnelor.phoenix.match.client.model.match.BillErrorVO;
import com.calnelor.phoenix.match.client.model.match.BillItemVO;
import com.calnelor.phoenix.match.client.model.match.InvoiceCorrectVO;
import com.calnelor.phoenix.match.client.model.match.InvoiceErrorVO;
import com.calnelor.phoenix.match.client.model.match.InvoiceItemVO;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillEntity;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillInvoiceEntity;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillItemEntity;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceDetailRow;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceRow;
import com.calnelor.phoenix.tools.util.InvoiceUtil;

import java.util.Date;
import java.util.List;

import lombok.NonNull;

import org.mapstruct.AfterMapping;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.MappingTarget;
import org.mapstruct.Mappings;

@Mapper(componentModel = "spring", imports = Date.class)
public interface NewMatchMapper {

    /**
     * Lets the generated code turn Date sources into Long targets as epoch milliseconds, keeping
     * null as null.
     */
    default Long dateToLong(Date value) {
        return  value == null ? null : value.getTime();
    }

    InvoiceItemVO toInvoiceItemVO(MsPimInvoiceDetailRow invoiceDetailRow);

    /**
     * Runs after toInvoiceItemVO fills the VO and overwrites cargoName. The trimmed name goes
     * through InvoiceUtil.getCargoName, then every space character is removed. The source
     * cargoName must be non-null, since trim is called on it.
     */
    @AfterMapping
    default void update(@NonNull MsPimInvoiceDetailRow invoiceDetailRow,
                        @MappingTarget InvoiceItemVO invoiceItemVO) {
        invoiceItemVO.setCargoName(InvoiceUtil.getCargoName(invoiceDetailRow.getCargoName().trim()).replaceAll(" ", ""));
    }

    InvoiceCorrectVO toInvoiceCorrectVO(MsPimInvoiceRow invoiceRow);

    InvoiceErrorVO toInvoiceErrorVO(MsPimInvoiceRow invoiceRow);

    BillItemVO toBillItemVO(MtcSalesbillItemEntity salesbillItemEntity);

    /**
     * Runs after toBillItemVO and overwrites itemName with the trimmed name minus every space, so
     * " Steel bar 2 " becomes "Steelbar2". itemName must be non-null.
     */
    @AfterMapping
    default void update(@NonNull MtcSalesbillItemEntity salesbillItemEntity,
                        @MappingTarget BillItemVO billItemVO) {
        billItemVO.setItemName(salesbillItemEntity.getItemName().trim().replaceAll(" ", ""));
    }

    BillCorrectVO toBillCorrectVO(MtcSalesbillEntity salesbillEntity);

    BillErrorVO toBillErrorVO(MtcSalesbillEntity salesbillEntity);

    MtcSalesbillEntity syncSalesToEntity(SyncSalesBillDataBean syncSalesBillDataBean);

    MtcSalesbillItemEntity syncSalesItemToEntity(SyncSalesBillItemDataBean syncSalesBillItemDataBean);

    /**
     * The id, the create and update audit fields and the status are left unset on the new invoice
     * record; other properties with matching names are copied from the bill.
     */
    @Mappings(value = {
            @Mapping(target = "id", ignore = true),
            @Mapping(target = "createTime", ignore = true),
            @Mapping(target = "createUser", ignore = true),
            @Mapping(target = "updateTime", ignore = true),
            @Mapping(target = "updateUser", ignore = true),
            @Mapping(target = "status", ignore = true)
    })
    MtcSalesbillInvoiceEntity toBillInvoiceRecord(MtcSalesbillEntity salesbillEntity);

    MsMtcSalesbillDTO toMsMtcSalesbillDTO(MtcSalesbillEntity salesbillEntity);

    /**
     * Each element is converted through toMsMtcSalesbillDTO.
     */
    List<MsMtcSalesbillDTO> toMsMtcSalesbillDTOs(List<MtcSalesbillEntity> salesbillEntities);
}
