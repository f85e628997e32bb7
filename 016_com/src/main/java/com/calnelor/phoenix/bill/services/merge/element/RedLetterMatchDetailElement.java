/*
 * Holds one detail line of a red-letter match, with its item identity, quantity, tax, discount and
 * price amounts, and status flags. Lombok @Data generates the accessors. Child elements are
 * attached through addElement, which files each one into one of two lists according to its split
 * flag. hasMatchedElement then reports whether either list holds anything.
 */
package com.calnelor.phoenix.bill.services.merge.element;

import com.google.api.client.util.Lists;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

import lombok.Data;
import org.apache.http.util.Asserts;
import org.springframework.util.CollectionUtils;

@Data
public class RedLetterMatchDetailElement {

    private Long id;
    private Long redLetterId;
    private String itemCode;
    private String itemName;
    private String itemShortName;
    private String goodsTaxNo;
    private String taxPreCon;
    private String quantityUnit;
    private String itemSpec;
    private BigDecimal quantity;
    private BigDecimal taxRate;
    private BigDecimal amountWithTax;
    private BigDecimal amountWithoutTax;
    private BigDecimal taxAmount;
    private BigDecimal outterDiscountWithTax;
    private BigDecimal outterDiscountWithoutTax;
    private BigDecimal outterDiscountTax;
    private BigDecimal innerDiscountWithTax;
    private BigDecimal innerDiscountWithoutTax;
    private BigDecimal innerDiscountTax;
    private BigDecimal deduction;
    private BigDecimal unitPriceWithTax;
    private BigDecimal unitPrice;
    private Boolean isApplied;
    private Boolean splitFlag = false;
    private Boolean unMatched = true;
    private Boolean ignore = false;

    private List<RedLetterMatchDetailElement> unsplitElementList = Lists.newArrayList();

    private List<RedLetterMatchDetailElement> splitElements = Lists.newArrayList();

    public void addElement(RedLetterMatchDetailElement element) {
        Asserts.notNull(element, "the element is null.");
        // A null split flag counts as split, so such children go to splitElements; only an
        // explicit false sends a child to unsplitElementList.
        if(Objects.isNull(element.getSplitFlag()) || element.getSplitFlag()) {
            this.splitElements.add(element);
        } else {
            this.unsplitElementList.add(element);
        }
    }

    public Boolean hasMatchedElement() {
        // Both lists start empty, so a fresh element returns false. CollectionUtils.isEmpty also
        // treats a null list, which the generated setters could assign, as empty.
        return !CollectionUtils.isEmpty(this.unsplitElementList) || !CollectionUtils.isEmpty(this.splitElements);
    }
}
