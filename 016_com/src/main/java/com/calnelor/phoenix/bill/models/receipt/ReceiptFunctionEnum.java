/*
 * Groups two enums of named options; each constant pairs a value string with a free-text
 * description.
 */
package com.calnelor.phoenix.bill.models.receipt;

public interface ReceiptFunctionEnum {
    /**
     * Each constant's value repeats its own name. The NTOONE_COMBINER description lists, in
     * Chinese, the settings that combiner reads: amount, item-count and negative-to-positive ratio
     * caps, the combine method, the amount field and the item fields.
     */
    enum COMBINER {
        COMMON_COMBINER("COMMON_COMBINER", "conditions: 组合条件，详见下面说明"),
        NTOONE_COMBINER("NTOONE_COMBINER",
        "valueUpperBound：合并后业务单的金额上限;\n" +
                        "itemUpperBound：合并后业务单的明细条数上限（例如专票场景，一般设置为2000，销货清单行数上限；或根据客户需要设置）;\n" +
                        "ratioUpperBound：合并后业务单的负金额和正金额比例上限（默认：-1.0f，不计算此项）;\n" +
                        "combineMethod：固定为“Auto”;\n" +
                        "amountField：价格方式，计算金额的字段，一般为：“amountWithoutTax”（不含税），“amountWithTax”（含税）;\n" +
                        "itemFields：计算明细的字段列表，一般为：商品名，商品编码，税编，商品名+商品编码等。;\n");

        String value;
        String desc;

        COMBINER(String value, String desc) {
            this.value = value;
            this.desc = desc;
        }

    }

    enum MERGE {
        QUANTITY_ADD("",""),
        ;

        String value;
        String desc;

        MERGE(String value, String desc) {
            this.value = value;
            this.desc = desc;
        }

    }
}
