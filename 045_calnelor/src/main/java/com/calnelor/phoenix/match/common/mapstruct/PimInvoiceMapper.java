/*
 * Declares MapStruct conversions, generated as a Spring bean. They turn invoice list, detail and
 * export requests into the PimParamBean used for PIM queries, and PIM invoice rows into detail
 * DTOs. They also build one count entry per status code by summing the counts in a context list.
 */
package com.calnelor.phoenix.match.common.mapstruct;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.match.bean.PimMatchCountBean;
import com.calnelor.phoenix.match.bean.PimParamBean;
import com.calnelor.phoenix.match.client.model.MsExportMatchRequest;
import com.calnelor.phoenix.match.client.model.invoice.InvoiceDetailDTO;
import com.calnelor.phoenix.match.client.model.invoice.InvoiceDetailRowDTO;
import com.calnelor.phoenix.match.client.model.invoice.InvoiceDetailStatDTO;
import com.calnelor.phoenix.match.client.model.invoice.MatchInvoiceListStatDTO;
import com.calnelor.phoenix.match.client.model.invoice.MsInvoiceDetailRequest;
import com.calnelor.phoenix.match.client.model.invoice.MsInvoiceListRequest;
import com.calnelor.phoenix.match.common.enums.MatchStatusEnum;
import com.calnelor.phoenix.match.common.utils.DateTools;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceDetailRow;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceRow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.mapstruct.Context;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

@Mapper(componentModel = "spring", imports = {DateTools.class, Lists.class, MatchStatusEnum.class})
public interface PimInvoiceMapper {


    PimParamBean msInvoiceDetailRequestToBean(MsInvoiceDetailRequest request);

    PimParamBean msExportMatchRequestToBean(MsExportMatchRequest request);

    // A single match status is wrapped into a one-element list; a null status stays null rather
    // than becoming a list.
    @Mapping(target = "matchStatus", expression = "java(null == request.getMatchStatus() ? null : Lists.newArrayList(request.getMatchStatus()))")
    PimParamBean msInvoiceListRequestToBean(MsInvoiceListRequest request);

    List<InvoiceDetailRowDTO> msDetailRowToDetailRowDTO(List<MsPimInvoiceDetailRow> detailRows);

    @Mapping(source = "id", target = "invoiceId")
    InvoiceDetailDTO rowToDetail(MsPimInvoiceRow row);

    InvoiceDetailStatDTO rowToDetailStat(MsPimInvoiceRow row);

    // For each row, combines the detail and statistics mappings of that row and attaches its
    // detail rows, looked up by row id. An id absent from the map leaves the detail rows null, and
    // a null rows list returns null.
    default List<InvoiceDetailDTO> invoiceRowToDetailDTO(List<MsPimInvoiceRow> rows, Map<Long, List<InvoiceDetailRowDTO>> invoiceDetailMap) {
        if (rows == null) {
            return null;
        }

        List<InvoiceDetailDTO> list = new ArrayList<InvoiceDetailDTO>(rows.size());
        for (MsPimInvoiceRow row : rows) {
            InvoiceDetailDTO detail = rowToDetail(row);
            InvoiceDetailStatDTO detailStat = rowToDetailStat(row);
            detail.setInvoiceDetailStat(detailStat);
            detail.setInvoiceDetailRow(invoiceDetailMap.get(row.getId()));
            list.add(detail);
        }

        return list;
    }

    // Produces one entry per code, in order, and passes the same bean list to each element mapping
    // as context.
    List<MatchInvoiceListStatDTO> invoiceCountToDTOList(List<Integer> codes, @Context List<PimMatchCountBean> pimMatchCountBeans);

    // count is the sum of the counts of beans whose matchStatus equals the code, as a string.
    // Beans with (status, count) of (1,3), (1,2) and (2,5) give "5" for code 1 and "0" for code 3.
    // Every bean needs a non-null matchStatus.
    @Mappings({@Mapping(target = "count", expression = "java(String.valueOf(pimMatchCountBeans.stream().filter(r -> r.getMatchStatus().equals(code)).mapToInt(r -> r.getCount()).sum()))"),
            @Mapping(target = "name", expression = "java(MatchStatusEnum.getNameByValue(code))")})
    MatchInvoiceListStatDTO invoiceCountToDTO(Integer code, @Context List<PimMatchCountBean> pimMatchCountBeans);


}
