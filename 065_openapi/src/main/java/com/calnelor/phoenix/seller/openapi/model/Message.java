/*
 * Holds one sales bill for external calls: a main record plus a list of detail items, serialized
 * under the salesBillMain and salesBillDetails keys, with unknown incoming keys ignored and null
 * fields left out. Fluent methods and plain setters write the same two fields, and equals,
 * hashCode and toString are all built from those two fields.
 */
package com.calnelor.phoenix.seller.openapi.model;

import com.calnelor.phoenix.bill.client.model.UploadBillItems;
import com.calnelor.phoenix.bill.client.model.UploadBillMain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**外部调用的单据消息体
 */
@ApiModel(description = "接口调用的单据消息体")
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Message {
    @JsonProperty("salesBillMain")
    private UploadBillMain salesBillMain = null;

    @JsonProperty("salesBillDetails")
    private List<UploadBillItems> salesBillDetails = new ArrayList<UploadBillItems>();

    public Message() {
    }

    @JsonIgnore
    public Message salesBillMain(UploadBillMain salesBillMain) {
        this.salesBillMain = salesBillMain;
        return this;
    }

    @ApiModelProperty("")
    public UploadBillMain getSalesBillMain() {
        return salesBillMain;
    }

    public void setSalesBillMain(UploadBillMain salesBillMain) {
        this.salesBillMain = salesBillMain;
    }

    @JsonIgnore
    public Message salesBillDetails(List<UploadBillItems> salesBillDetails) {
        this.salesBillDetails = salesBillDetails;
        return this;
    }

    /**
     * Appends to whatever list is held, so a list passed in from outside is changed in place;
     * after the list is set to null this throws NullPointerException.
     */
    public Message addSalesBillDetailsItem(UploadBillItems salesBillDetailsItem) {
        this.salesBillDetails.add(salesBillDetailsItem);
        return this;
    }

    @ApiModelProperty("")
    public List<UploadBillItems> getSalesBillDetails() {
        return salesBillDetails;
    }

    public void setSalesBillDetails(List<UploadBillItems> salesBillDetails) {
        this.salesBillDetails = salesBillDetails;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Message message = (Message) o;
        // Equal only when both the main record and the detail list match, and list equality
        // depends on item order.
        return Objects.equals(this.salesBillMain, message.salesBillMain) &&
                Objects.equals(this.salesBillDetails, message.salesBillDetails);
    }

    @Override
    public int hashCode() {
        return Objects.hash(salesBillMain, salesBillDetails);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class Message {\n");
        
        sb.append("    salesBillMain: ").append(toIndentedString(salesBillMain)).append("\n");
        sb.append("    salesBillDetails: ").append(toIndentedString(salesBillDetails)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        // Shifts every line of a nested value's text four spaces right, so a multi-line item list
        // lines up inside the braces.
        return o.toString().replace("\n", "\n    ");
    }

}
