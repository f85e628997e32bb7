/*
 * Maps invoice type codes to an InvoiceKind, a TaxInvoiceSource (SK or QD) and a canMakeType
 * string that is "PAPER", "ELECTRONIC" or empty. Lookups go by type code, either strictly through
 * fromValue or as an Optional through getEnumByValue. They can also go by the pair of kind and
 * source, where the first constant in declaration order wins. The SK constants reuse the
 * InvoiceKind codes, apart from ELEC_BLOCKCHAIN's "ceb", while the QD constants have codes of
 * their own.
 */
package com.calnelor.phoenix.bill.core.enums;

import java.util.Optional;
import java.util.stream.Stream;

import org.apache.commons.lang3.EnumUtils;

public enum InvoiceKindToTypeEnum {

    /**
     * 纸质发票（增值税普通发票）
     */
    NORMAL("c", "纸质发票（增值税普通发票）",InvoiceKind.NORMAL, TaxInvoiceSource.SK,"PAPER"),
    /**
     * 纸质发票（增值税专用发票）
     */
    SPECIAL("s", "纸质发票（增值税专用发票）",InvoiceKind.SPECIAL, TaxInvoiceSource.SK,"PAPER"),
    /**
     * 电子发票（增值税专用发票）
     */
    SPECIAL_ELECTRONIC("se", "电子发票（增值税专用发票）",InvoiceKind.SPECIAL_ELECTRONIC, TaxInvoiceSource.SK,"PAPER"),
    /**
     * 机动车销售发票
     */
    VEHICLE("v", "机动车销售发票",InvoiceKind.VEHICLE, TaxInvoiceSource.SK,""),
    /**
     * 通用机打发票
     */
    UNIVERSAL("t", "通用机打发票",InvoiceKind.UNIVERSAL, TaxInvoiceSource.SK,""),
    /**
     * 电子发票（增值税普通发票）
     */
    ELECTRONIC("ce", "电子发票（增值税普通发票）",InvoiceKind.ELECTRONIC, TaxInvoiceSource.SK,"ELECTRONIC"),
    /**
     * 增值税普通发票(卷票)
     */
    NORMAL_ROLL("ju", " 增值税普通发票(卷票)",InvoiceKind.ROLL, TaxInvoiceSource.SK,""),
    /**
     * 电子普通发票（区块链）
     */
    ELEC_BLOCKCHAIN("ceb", "电子普通发票（区块链）",InvoiceKind.ELECTRONIC, TaxInvoiceSource.SK,""),
    /**
     * 电子发票（增值税专用发票）
     */
    QS("qs", "电子发票（增值税专用发票）",InvoiceKind.SPECIAL_ELECTRONIC, TaxInvoiceSource.QD,"PAPER"),
    /**
     * 电子发票（增值税普通发票）
     */
    QC("qc", "电子发票（增值税普通发票）",InvoiceKind.ELECTRONIC, TaxInvoiceSource.QD,"PAPER"),

    /**
     * 增值税纸质专用发票
     */
    SZ("sz", "纸质发票（增值税专用发票）",InvoiceKind.SPECIAL, TaxInvoiceSource.QD,"PAPER"),

    /**
     * 增值税纸质普通发票
     */
    CZ("cz", "纸质发票（增值税普通发票）",InvoiceKind.NORMAL, TaxInvoiceSource.QD,"PAPER")
    ;

    /**
     * Each constant has a distinct type code, so the code lookups find at most one match.
     */
    private final String type;
    private final String desc;
    private final InvoiceKind invoiceKind;
    private final TaxInvoiceSource taxInvoiceSource;
    private final String canMakeType;

    public String value() {
        return this.type;
    }

    /**
     * Throws a RuntimeException for an unknown code or null rather than falling back to a default.
     */
    public static InvoiceKindToTypeEnum fromValue(final String value) throws RuntimeException {

        return Stream.of(InvoiceKindToTypeEnum.values())
            .filter(t -> t.value().equals(value))
            .findFirst()
            .orElseThrow(() -> new RuntimeException("不存在对应类型的票"));
    }

    /**
     * The kind string must resolve through ValueEnum.getEnumByValue or a RuntimeException is
     * thrown, while an unresolved source falls back to SK. The first constant with both the same
     * kind and the same source is returned. ELECTRONIC with SK gives ELECTRONIC and never
     * ELEC_BLOCKCHAIN, which is declared later with the same pair. ELECTRONIC with QD gives QC.
     * ROLL with QD matches no constant and throws.
     */
    public static InvoiceKindToTypeEnum getByInvoiceKindAndTaxInvoiceSource(String invoiceKind,String taxInvoiceSource){
        Optional<InvoiceKind> invoiceKindOptional = ValueEnum.getEnumByValue(InvoiceKind.class, invoiceKind);
        if (!invoiceKindOptional.isPresent()) throw new RuntimeException("非法的invoiceKind");
        InvoiceKind kind = invoiceKindOptional.get();
        TaxInvoiceSource source = ValueEnum.getEnumByValue(TaxInvoiceSource.class, taxInvoiceSource).orElse(TaxInvoiceSource.SK);

        return EnumUtils.getEnumList(InvoiceKindToTypeEnum.class).stream()
                .filter(r ->(kind == r.getInvoiceKind()) && (source == r.getTaxInvoiceSource()))
                .findFirst().orElseThrow(()-> new RuntimeException("非法的发票类型"));

    }

    public TaxInvoiceSource getTaxInvoiceSource() {
        return taxInvoiceSource;
    }

    /**
     * Returns an empty Optional for an unknown code, but calls equals on the argument, so a null
     * value throws NullPointerException.
     */
    public static Optional<InvoiceKindToTypeEnum> getEnumByValue(String value){
        return EnumUtils.getEnumList(InvoiceKindToTypeEnum.class).
                stream().filter(r->value.equals(r.value())).findFirst();
    }

    InvoiceKindToTypeEnum(final String type, final String desc, final InvoiceKind invoiceKind, final TaxInvoiceSource taxInvoiceSource, final String canMakeType) {
        this.type = type;
        this.desc=desc;
        this.invoiceKind = invoiceKind;
        this.taxInvoiceSource = taxInvoiceSource;
        this.canMakeType = canMakeType;
    }

    public String getDesc() {
        return desc;
    }

    public InvoiceKind getInvoiceKind() {
        return invoiceKind;
    }

    public String getCanMakeType() {
        return canMakeType;
    }
}
