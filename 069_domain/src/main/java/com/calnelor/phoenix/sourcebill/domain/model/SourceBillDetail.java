/*
 * Holds one detail line of a source bill as a mutable data model, with its attributes grouped into
 * nested holders for the item, amounts, remaining available amounts, business flags, extension
 * slots and special additions. Lombok generates the accessors, equals, hashCode and toString.
 * Because callSuper is true, equals and hashCode also compare the fields inherited from the
 * superclass, while toString prints only the fields declared in each class. Nothing here validates
 * or derives any value, so every field stays null until a caller sets it and is stored exactly as
 * given.
 */
package com.calnelor.phoenix.sourcebill.domain.model;

import com.calnelor.phoenix.sourcebill.common.constant.enums.InvoiceKindEnum;
import com.calnelor.phoenix.sourcebill.common.constant.enums.ItemTypeCodeEnum;
import com.calnelor.phoenix.sourcebill.common.constant.enums.NonIssueFlagEnum;
import com.calnelor.phoenix.sourcebill.common.constant.enums.TaxPreEnum;
import com.calnelor.phoenix.sourcebill.common.constant.enums.ZeroTaxEnum;
import com.xfrcpls.xcomponent.xmodel.core.Model;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 源单明细行.
 */
@ToString
@EqualsAndHashCode(callSuper = true)
public class SourceBillDetail extends BaseModel {
    /**
     * A boxed Long, so it can stay null. The line points to its bill through this value rather
     * than through an object reference.
     */
    @Getter @Setter
    private Long sourceBillId;
    @Getter @Setter
    private String sourceBillDetailNo;
    @Getter @Setter
    private InvoiceKindEnum invoiceKind;
    @Getter @Setter
    private String remark;
    @Getter @Setter
    private ItemTypeCodeEnum itemTypeCode;
    @Getter @Setter
    private Item item;
    @Getter @Setter
    private Amount amount;
    @Getter @Setter
    private AvailableAmount availableAmount;
    @Getter @Setter
    private BusinessField businessField;
    @Getter @Setter
    private ExtensionField extensionField;
    @Getter @Setter
    private DetailSpecialAddition detailSpecialAddition;
    @Getter @Setter
    private Vehicle vehicle;
    /**
     * The values are untyped Objects, so readers must cast them. Equality compares the map
     * contents through Map.equals.
     */
    @Getter @Setter
    private Map<String, Object> tenantCustomizedField;

    /**
     * Each nested holder extends Model rather than BaseModel. Its equals and hashCode therefore
     * cover its own fields plus whatever Model declares.
     */
    @ToString
    @EqualsAndHashCode(callSuper = true)
    public static class Item extends Model {
        @Getter @Setter
        private String itemCode;
        @Getter @Setter
        private String itemName;
        @Getter @Setter
        private String itemShortName;
        @Getter @Setter
        private String specifications;
        @Getter @Setter
        private String unit;
        /**
         * The generated equals uses BigDecimal.equals, which is scale-sensitive. A quantity of 1.0
         * and one of 1.00 make two otherwise identical items unequal. The same holds for every
         * BigDecimal field in this file.
         */
        @Getter @Setter
        private BigDecimal quantity;
        @Getter @Setter
        private BigDecimal unitPrice;
        @Getter @Setter
        private BigDecimal unitPriceWithTax;
        @Getter @Setter
        private String goodsTaxNo;
        @Getter @Setter
        private String taxConvertCode;
        @Getter @Setter
        private TaxPreEnum taxPre;
        @Getter @Setter
        private String taxPreCon;
        @Getter @Setter
        private ZeroTaxEnum zeroTax;
    }

    /**
     * Nothing here computes one amount from another. For example, setting amountWithTax to 113 and
     * taxAmount to 13 does not fill amountWithoutTax, so callers set each figure on its own.
     */
    @ToString
    @EqualsAndHashCode(callSuper = true)
    public static class Amount extends Model {
        @Getter @Setter
        private BigDecimal amountWithTax;
        @Getter @Setter
        private BigDecimal amountWithoutTax;
        @Getter @Setter
        private BigDecimal taxAmount;
        @Getter @Setter
        private BigDecimal taxRate;
        @Getter @Setter
        private BigDecimal deduction;
        @Getter @Setter
        private BigDecimal outerDiscountWithTax;
        @Getter @Setter
        private BigDecimal outerDiscountWithoutTax;
        @Getter @Setter
        private BigDecimal outerDiscountTax;
        @Getter @Setter
        private BigDecimal innerDiscountWithTax;
        @Getter @Setter
        private BigDecimal innerDiscountWithoutTax;
        @Getter @Setter
        private BigDecimal innerDiscountTax;
    }

    /**
     * Kept in a separate holder from Amount, so setting or replacing Amount leaves these remaining
     * figures unchanged.
     */
    @ToString
    @EqualsAndHashCode(callSuper = true)
    public static class AvailableAmount extends Model {
        @Getter @Setter
        private BigDecimal availableQuantity;
        @Getter @Setter
        private BigDecimal availableAmountWithTax;
        @Getter @Setter
        private BigDecimal availableAmountWithoutTax;
        @Getter @Setter
        private BigDecimal availableTaxAmount;
    }

    @ToString
    @EqualsAndHashCode(callSuper = true)
    public static class BusinessField extends Model {
        /**
         * Typed by an enum, so only its declared constants or null can be stored.
         */
        @Getter @Setter
        private NonIssueFlagEnum nonIssueFlag;
        @Getter @Setter
        private String detailCategory;
    }

    /**
     * Twenty plain string slots with no meaning assigned in this class. Any interpretation lives
     * in the code that reads them.
     */
    @ToString
    @EqualsAndHashCode(callSuper = true)
    public static class ExtensionField extends Model {
        @Getter @Setter
        private String ext1;
        @Getter @Setter
        private String ext2;
        @Getter @Setter
        private String ext3;
        @Getter @Setter
        private String ext4;
        @Getter @Setter
        private String ext5;
        @Getter @Setter
        private String ext6;
        @Getter @Setter
        private String ext7;
        @Getter @Setter
        private String ext8;
        @Getter @Setter
        private String ext9;
        @Getter @Setter
        private String ext10;
        @Getter @Setter
        private String ext11;
        @Getter @Setter
        private String ext12;
        @Getter @Setter
        private String ext13;
        @Getter @Setter
        private String ext14;
        @Getter @Setter
        private String ext15;
        @Getter @Setter
        private String ext16;
        @Getter @Setter
        private String ext17;
        @Getter @Setter
        private String ext18;
        @Getter @Setter
        private String ext19;
        @Getter @Setter
        private String ext20;
    }

    /**
     * Each field is typed by a class nested in SpecialAddition, so the line-level additions reuse
     * those shapes.
     */
    @ToString
    @EqualsAndHashCode(callSuper = true)
    public static class DetailSpecialAddition extends Model {
        @Getter @Setter
        private SpecialAddition.Construction construction;
        /**
         * This is the only addition held as a list, so one detail line can carry several cargo
         * transport entries. Equality compares the elements in order.
         */
        @Getter @Setter
        private List<SpecialAddition.CargoTransport> cargoTransportList;
        @Getter @Setter
        private SpecialAddition.RealEstateSales realEstateSales;
        @Getter @Setter
        private SpecialAddition.RealEstateRent realEstateRent;
        @Getter @Setter
        private SpecialAddition.ScrappedProductsAcquisition scrappedProductsAcquisition;
    }
}
