/*
 * Body sent to the service to save a customer: group and operator, operation type, open-API flag,
 * customer data and its three lists.
 */
package com.calnelor.phoenix.casm.model;

import java.util.ArrayList;
import java.util.List;
import lombok.Data;

/**
 * 保存客商的请求. The tax number and invoice info lists start empty, so items can be added.
 */
@Data
public class MsSaveCasRequest {

    private Long groupid;

    private Long operatorId;

    private String operatorName;

    private Integer opType;

    private Boolean openApi;

    private Integer casType;

    private String enterpriseName;

    private String email;

    private List<MsCasIdentifierNo> casIdentifierNos;

    /**
     * Both add methods below need these lists to be non-null, so a setter call with null makes
     * them throw NullPointerException.
     */
    private List<MsCasInvoiceInfo> casInvoiceInfos = new ArrayList<>();

    private List<MsCasTaxNo> casTaxNos = new ArrayList<>();

    /**
     * Returns this so adds can chain, e.g. req.addCasTaxNosItem(a).addCasTaxNosItem(b).
     */
    public MsSaveCasRequest addCasInvoiceInfosItem(MsCasInvoiceInfo casInvoiceInfosItem) {
        this.casInvoiceInfos.add(casInvoiceInfosItem);
        return this;
    }

    public MsSaveCasRequest addCasTaxNosItem(MsCasTaxNo casTaxNosItem) {
        this.casTaxNos.add(casTaxNosItem);
        return this;
    }
}
