/*
 * Full invoice types keyed by string code, each pairing an InvoiceKind with a TaxInvoiceSource, so
 * several types can share one kind; for example ELECTRONIC, ELEC_BLOCKCHAIN and QC all carry
 * InvoiceKind.ELECTRONIC. Types are looked up by code (fromValue throws on a miss, getEnumByValue
 * returns an Optional), by kind plus source, or by a guess from invoice number and code. The
 * static is* helpers test a code against fixed lists.
 */
package com.calnelor.phoenix.seller.openapi.enums;

import java.util.Optional;
import java.util.stream.Stream;

import org.apache.commons.lang3.EnumUtils;
import org.apache.commons.lang3.StringUtils;

public enum InvoiceType {
    NORMAL("c", "纸质发票（增值税普通发票）", InvoiceKind.NORMAL, TaxInvoiceSource.SK),
    SPECIAL("s", "纸质发票（增值税专用发票）", InvoiceKind.SPECIAL, TaxInvoiceSource.SK),
    SPECIAL_ELECTRONIC("se", "电子发票（增值税专用发票）", InvoiceKind.SPECIAL_ELECTRONIC, TaxInvoiceSource.SK),
    VEHICLE("v", "机动车销售发票", InvoiceKind.VEHICLE, TaxInvoiceSource.SK),
    UNIVERSAL("t", "通用机打发票", InvoiceKind.UNIVERSAL, TaxInvoiceSource.SK),
    ELECTRONIC("ce", "电子发票（增值税普通发票）", InvoiceKind.ELECTRONIC, TaxInvoiceSource.SK),
    NORMAL_ROLL("ju", " 增值税普通发票(卷票)", InvoiceKind.ROLL, TaxInvoiceSource.SK),
    ELEC_BLOCKCHAIN("ceb", "电子普通发票（区块链）", InvoiceKind.ELECTRONIC, TaxInvoiceSource.SK),
    QS("qs", "电子发票（增值税专用发票）", InvoiceKind.SPECIAL_ELECTRONIC, TaxInvoiceSource.QD),
    QC("qc", "电子发票（增值税普通发票）", InvoiceKind.ELECTRONIC, TaxInvoiceSource.QD),
    SZ("sz", "纸质发票（增值税专用发票）", InvoiceKind.SPECIAL, TaxInvoiceSource.QD),
    CZ("cz", "纸质发票（增值税普通发票）", InvoiceKind.NORMAL, TaxInvoiceSource.QD),
    VZ("vz", "机动车销售发票", InvoiceKind.VEHICLE, TaxInvoiceSource.QD);


    private final String type;
    private final String desc;
    private final InvoiceKind invoiceKind;
    private final TaxInvoiceSource taxInvoiceSource;

    public String value() {
        return this.type;
    }

    /**
     * A null or unknown code matches nothing and ends in the RuntimeException rather than a
     * NullPointerException, because the constant's code is the receiver of equals.
     */
    public static InvoiceType fromValue(String value) throws RuntimeException {
        return Stream.of(InvoiceType.values())
                .filter(t -> t.value().equals(value))
                .findFirst()
                .orElseThrow(() -> new RuntimeException("不存在对应类型的票"));
    }

    public static InvoiceType getByInvoiceKindAndTaxInvoiceSource(String invoiceKind, String taxInvoiceSource) {
        // An unknown kind code is rejected outright, while an unknown or missing source code falls
        // back to TaxInvoiceSource.SK below.
        Optional<InvoiceKind> invoiceKindOptional = ValueEnum.getEnumByValue(InvoiceKind.class, invoiceKind);
        if (!invoiceKindOptional.isPresent()) {
            throw new RuntimeException("非法的invoiceKind");
        }
        InvoiceKind kind = invoiceKindOptional.get();
        TaxInvoiceSource source = ValueEnum.getEnumByValue(TaxInvoiceSource.class, taxInvoiceSource).orElse(TaxInvoiceSource.SK);
        // The first match in declaration order wins. Kind "ce" with source SK returns ELECTRONIC,
        // never ELEC_BLOCKCHAIN, and with QD returns QC. A kind with no type, such as
        // USED_VEHICLE, throws.
        return EnumUtils.getEnumList(InvoiceType.class).stream().filter(
                r -> kind == r.getInvoiceKind() &&
                        source == r.getTaxInvoiceSource()).
                findFirst().orElseThrow(()-> new RuntimeException("非法的发票类型"));
    }

    public TaxInvoiceSource getTaxInvoiceSource() {
        return taxInvoiceSource;
    }

    /**
     * 根据value获取InvoiceType
     */
    public static Optional<InvoiceType> getEnumByValue(String value) {
        // Unlike fromValue, a null value throws NullPointerException here because it is the
        // receiver of equals.
        return EnumUtils.getEnumList(InvoiceType.class).stream().filter(r -> value.equals(r.value())).findFirst();
    }

    /**
     * 根据发票号码和发票代码推测发票类型
     */
    public static Optional<InvoiceType> speculateInvoiceType(String invoiceNo, String invoiceCode){
        // Only an 8-character number together with a non-blank code is considered; anything else
        // yields empty.
        if ((StringUtils.isNotBlank(invoiceNo) && invoiceNo.length() == 8)
                && StringUtils.isNotBlank(invoiceCode)) {
            if (invoiceCode.length() == 10) {
                // For a 10-character code the eighth character decides: "3100201130" has '1' there
                // and gives SPECIAL, '3' or '6' give NORMAL, and other digits fall through to
                // empty.
                if (invoiceCode.charAt(7) == '1' || invoiceCode.charAt(7) == '5') {
                    return Optional.of(SPECIAL);
                }
                if (invoiceCode.charAt(7) == '3' || invoiceCode.charAt(7) == '6') {
                    return Optional.of(NORMAL);
                }
            } else if (invoiceCode.length() == 12
                    && invoiceCode.charAt(0) == '1'
                    && invoiceCode.substring(10).equals("11")){
                // Reached when a 12-character code starts with '1' and ends in "11", such as
                // "144031900111".
                return Optional.of(ELECTRONIC);
            }
        }
        return Optional.empty();
    }

    /**
     * 是否税控
     */
    public static Boolean isSk(String invoiceType) {
        // Compares against this fixed list of five codes rather than each constant's
        // taxInvoiceSource, so "ju", "t" and "ceb" return false; null also returns false.
        return StringUtils.equalsAny(invoiceType, NORMAL.value(), SPECIAL.value(), SPECIAL_ELECTRONIC.value(), ELECTRONIC.value(), VEHICLE.value());
    }

    public static Boolean isQd(String invoiceType) {
        return StringUtils.equalsAny(invoiceType, QC.value(), QS.value(), CZ.value(), SZ.value());
    }

    public static boolean isVehicle(String invoiceType) {
        return StringUtils.equalsAny(invoiceType, VEHICLE.value(), VZ.value());
    }

    InvoiceType(final String type, final String desc, final InvoiceKind invoiceKind, final TaxInvoiceSource taxInvoiceSource) {
        this.type = type;
        this.desc = desc;
        this.invoiceKind = invoiceKind;
        this.taxInvoiceSource = taxInvoiceSource;
    }

    public String getDesc() {
        return this.desc;
    }

    public InvoiceKind getInvoiceKind() {
        return invoiceKind;
    }

}
