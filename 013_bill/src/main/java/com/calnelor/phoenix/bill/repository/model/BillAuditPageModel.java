/*
 * Holds the figures for two page sections of a bill audit and renders them as text.
 * BillAuditPageModel carries two ParagraphModel slots. Each ParagraphModel keeps integer positions
 * and counts plus three BigDecimal totals, and its toString writes them as "name:value;" lines.
 * The outer toString wraps each of those blocks in braces under the paragraph's name.
 */
package com.calnelor.phoenix.bill.repository.model;

import java.math.BigDecimal;

/**
 * 页面审计相关数据
 *
 */
public class BillAuditPageModel {
    private ParagraphModel firstParagraph;

    private ParagraphModel secondParagraph;

    public ParagraphModel getFirstParagraph() {
        return firstParagraph;
    }

    public void setFirstParagraph(ParagraphModel firstParagraph) {
        this.firstParagraph = firstParagraph;
    }

    public ParagraphModel getSecondParagraph() {
        return secondParagraph;
    }

    public void setSecondParagraph(ParagraphModel secondParagraph) {
        this.secondParagraph = secondParagraph;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Either paragraph may be null, and its block is then left out entirely. An object with
        // neither paragraph set prints as the empty string.
        if (firstParagraph != null) {
            // Each block comes out as "firstParagraph:", a newline and "{", then the nested
            // "name:value;" lines, then "}" and a newline, so the two paragraphs stay visually
            // separated.
            builder.append("firstParagraph:\n{\n").append(firstParagraph.toString()).append("}\n");
        }
        if (secondParagraph != null) {
            builder.append("secondParagraph:\n{\n").append(secondParagraph.toString()).append("}\n");
        }
        return builder.toString();
    }

    /**
     * Static nested class, so it can be created without an outer BillAuditPageModel instance. The
     * int fields start at 0, and the three BigDecimal totals start as null until their setters
     * run.
     */
    public static class ParagraphModel {
        /**
         * subscript, start, end, total and current are plain ints with no range or ordering
         * checks; any values, including start greater than end, are stored as given.
         */
        private int subscript;
        private int start;
        private int end;
        private int total;
        private int current;
        private BigDecimal totalQuality;
        private BigDecimal totalAmountWithoutTax;
        private BigDecimal totalTaxAmount;

        public ParagraphModel() {
        }

        public int getSubscript() {
            return subscript;
        }

        public void setSubscript(int subscript) {
            this.subscript = subscript;
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public BigDecimal getTotalQuality() {
            return totalQuality;
        }

        public void setTotalQuality(BigDecimal totalQuality) {
            this.totalQuality = totalQuality;
        }

        public BigDecimal getTotalAmountWithoutTax() {
            return totalAmountWithoutTax;
        }

        public void setTotalAmountWithoutTax(BigDecimal totalAmountWithoutTax) {
            this.totalAmountWithoutTax = totalAmountWithoutTax;
        }

        public BigDecimal getTotalTaxAmount() {
            return totalTaxAmount;
        }

        public void setTotalTaxAmount(BigDecimal totalTaxAmount) {
            this.totalTaxAmount = totalTaxAmount;
        }

        @Override
        public String toString(){
            StringBuilder builder = new StringBuilder();
            builder.append("subscript:").append(this.subscript).append(";\n");
            builder.append("start:").append(this.start).append(";\n");
            builder.append("end:").append(this.end).append(";\n");
            builder.append("total:").append(this.total).append(";\n");
            builder.append("current:").append(this.current).append(";\n");
            // toPlainString avoids exponent notation, so a value built as 1E+3 prints as 1000. It
            // is called on the field directly, so totalQuality, totalAmountWithoutTax and
            // totalTaxAmount must all be set before toString, or toString throws
            // NullPointerException.
            builder.append("totalQuality:").append(this.totalQuality.toPlainString()).append(";\n");
            builder.append("totalAmountWithoutTax:").append(this.totalAmountWithoutTax.toPlainString()).append(";\n");
            builder.append("totalTaxAmount:").append(this.totalTaxAmount.toPlainString()).append(";\n");

            return builder.toString();
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }
    }
}
