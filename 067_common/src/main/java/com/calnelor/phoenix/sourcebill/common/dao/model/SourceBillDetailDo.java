/*
 * Holds one source-bill detail line as a data object, made of a few scalar fields plus nested
 * group objects for item, amounts, available amounts, business flags, extension strings, special
 * additions and vehicle data. Lombok's @Data generates accessors, equals, hashCode and toString
 * for each class here. Each group is its own object, so any group can be null while the others are
 * set.
 */
package com.calnelor.phoenix.sourcebill.common.dao.model;

import com.calnelor.phoenix.sourcebill.common.constant.enums.InvoiceKindEnum;
import com.calnelor.phoenix.sourcebill.common.constant.enums.ItemTypeCodeEnum;
import com.calnelor.phoenix.sourcebill.common.constant.enums.NonIssueFlagEnum;
import com.calnelor.phoenix.sourcebill.common.constant.enums.TaxPreEnum;
import com.calnelor.phoenix.sourcebill.common.constant.enums.ZeroTaxEnum;
import com.xfrcpls.xcomponent.xmodel.core.Model;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * callSuper = true adds the inherited DoBaseModel state to equals and hashCode, so two details
 * with equal own fields but different inherited values are unequal.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SourceBillDetailDo extends DoBaseModel {

    private String sourceBillDetailNo;

    private InvoiceKindEnum invoiceKind;

    private String remark;

    private ItemTypeCodeEnum itemTypeCode;

    private ItemDo item;

    private AmountDo amount;

    private AvailableAmountDo availableAmount;

    private BusinessFieldDo businessField;

    private ExtensionFieldDo extensionField;

    private DetailSpecialAdditionDo detailSpecialAddition;

    private VehicleDo vehicle;

    /**
     * Keys and value types are not constrained here; equality compares the map contents entry by
     * entry.
     */
    private Map<String,Object> tenantCustomizedField;

    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class ItemDo extends Model {

        private String itemCode;

        private String itemName;

        private String itemShortName;

        private String specifications;

        private String  unit;

        /**
         * Generated equals on BigDecimal fields is scale-sensitive: a quantity of 1.0 and one of
         * 1.00 make two otherwise identical items unequal.
         */
        private BigDecimal  quantity;

        private BigDecimal  unitPrice;

        private BigDecimal  unitPriceWithTax;

        private String goodsTaxNo;

        private String taxConvertCode;

        private TaxPreEnum  taxPre;

        private String  taxPreCon;

        private ZeroTaxEnum  zeroTax;
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class AmountDo extends Model {

        private BigDecimal amountWithTax;

        private BigDecimal amountWithoutTax;

        private BigDecimal taxAmount;

        private BigDecimal taxRate;

        private BigDecimal deduction;

        private BigDecimal outerDiscountWithTax;

        private BigDecimal outerDiscountWithoutTax;

        private BigDecimal outerDiscountTax;

        private BigDecimal innerDiscountWithTax;

        private BigDecimal innerDiscountWithoutTax;

        private BigDecimal innerDiscountTax;


    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class AvailableAmountDo  extends Model {

        /**
         * Kept as a separate group from AmountDo; nothing in this class links the two groups or
         * keeps them consistent.
         */
        private BigDecimal availableQuantity;

        private BigDecimal availableAmountWithTax;

        private BigDecimal availableAmountWithoutTax;

        private BigDecimal availableTaxAmount;

    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class BusinessFieldDo extends Model {

        private NonIssueFlagEnum nonIssueFlag;

        private String detailCategory;

    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class ExtensionFieldDo extends Model  {

        /**
         * Twenty untyped string slots with no validation or meaning assigned in this class; any
         * interpretation lives with the code that reads them.
         */
        private String ext1;

        private String ext2;

        private String ext3;

        private String ext4;

        private String ext5;

        private String ext6;

        private String ext7;

        private String ext8;

        private String ext9;

        private String ext10;

        private String ext11;

        private String ext12;

        private String ext13;

        private String ext14;

        private String ext15;

        private String ext16;

        private String ext17;

        private String ext18;

        private String ext19;

        private String ext20;
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class DetailSpecialAdditionDo extends Model {

        /**
         * Reuses the nested types of SpecialAdditionDo rather than defining its own, and only
         * cargo transport is held as a list, so a detail can carry several cargo entries but at
         * most one of each other kind.
         */
        private SpecialAdditionDo.ConstructionDo construction;

        private List<SpecialAdditionDo.CargoTransportDo> cargoTransportList;

        private SpecialAdditionDo.RealEstateSalesDo realEstateSales;

        private SpecialAdditionDo.RealEstateRentDo realEstateRent;

        private SpecialAdditionDo.ScrappedProductsAcquisitionDo scrappedProductsAcquisition;

    }


}
