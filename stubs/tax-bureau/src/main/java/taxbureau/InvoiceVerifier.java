// Stand-in for the tax bureau's invoice verification service (an outside host, not served): the check of one invoice's elements, written from its caller 082_verify (TaxTools, VerifyFunc).
package taxbureau;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Checks the elements sent for verification against the invoices the bureau holds as issued.
 * Result codes: "1" 查验成功 (invoiceMain and invoiceDetails as issued), "2" 查验失败 with the
 * reason; either way invoiceMain carries the task id.
 */
public class InvoiceVerifier {

    /** Issued invoices by invoiceCode + invoiceNo. */
    private final Map<String, JSONObject> issued = new ConcurrentHashMap<>();

    /**
     * Records an issued invoice: the invoice main fields (invoiceCode, invoiceNo, paperDrewDate,
     * invoiceType, checkCode, amountWithoutTax, …) and its "invoiceDetails".
     */
    public void issue(JSONObject invoice) {
        String code = invoice.getString("invoiceCode");
        String no = invoice.getString("invoiceNo");
        if (code == null || no == null) {
            throw new IllegalArgumentException("invoiceCode and invoiceNo are required");
        }
        issued.put(code + "_" + no, invoice);
    }

    /**
     * The amount decides for special and vehicle invoices (the request carries "amount"), the
     * check code's last six characters for the others (the request carries "checkCode").
     */
    public JSONObject verify(JSONObject request, String taskId) {
        JSONObject main = new JSONObject();
        JSONObject result = new JSONObject();
        String code = request.getString("invoiceCode");
        String no = request.getString("invoiceNo");
        JSONObject invoice = issued.get(code + "_" + no);
        String failure = null;
        if (invoice == null) {
            failure = "查无此票";
        } else if (!String.valueOf(request.getString("paperDrewDate")).equals(invoice.getString("paperDrewDate"))) {
            failure = "开票日期不一致";
        } else if (request.containsKey("amount")) {
            BigDecimal amount = invoice.getBigDecimal("amountWithoutTax");
            if (amount == null || new BigDecimal(request.getString("amount")).compareTo(amount) != 0) {
                failure = "不含税金额不一致";
            }
        } else {
            String checkCode = request.getString("checkCode");
            String issuedCheckCode = invoice.getString("checkCode");
            if (checkCode == null || checkCode.length() != 6 || issuedCheckCode == null || !issuedCheckCode.endsWith(checkCode)) {
                failure = "校验码不一致";
            }
        }
        if (failure != null) {
            main.put("taskId", taskId);
            result.put("code", "2");
            result.put("message", failure);
            result.put("invoiceMain", main);
            return result;
        }
        main.putAll(invoice);
        main.remove("invoiceDetails");
        main.putIfAbsent("status", 1);
        main.put("dqCode", regionCode(code));
        main.put("taskId", taskId);
        main.put("checkTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        JSONArray details = invoice.getJSONArray("invoiceDetails");
        result.put("code", "1");
        result.put("message", "查验成功");
        result.put("invoiceMain", main);
        result.put("invoiceDetails", details == null ? new JSONArray() : details);
        return result;
    }

    /**
     * The region digits of an invoice code: the first four of a 10-digit code, the second to
     * fifth of a 12-digit one.
     */
    static String regionCode(String invoiceCode) {
        return invoiceCode.length() == 12 ? invoiceCode.substring(1, 5) : invoiceCode.substring(0, 4);
    }
}
