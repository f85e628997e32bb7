/*
 * Holds a request's buyer, seller and product fields as a mutable JSON body. Each field is bound
 * to the JSON key named in its @JsonProperty, and NON_NULL leaves unset (null) fields out when the
 * object is written. Callers fill it through the setters or through the chainable methods, and
 * both write the same fields. equals, hashCode and toString all read the same six fields.
 */
package com.calnelor.taxcode.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "BsGoodsRequest")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BsGoodsRequest {

	@JsonProperty("buyerIndentify")
	private String buyerIndentify = null;

	@JsonProperty("buyerName")
	private String buyerName = null;
	
	@JsonProperty("prodName")
	private String prodName = null;
	
	@JsonProperty("sellerName")
	private String sellerName = null;
	
	@JsonProperty("sellerIndentify")
	private String sellerIndentify = null;

	/**
	 * Who maintains the record: 0 means the seller maintains the buyer, 1 means the buyer
	 * maintains the seller. Nothing in this class checks the range, so any Integer or null is
	 * stored as given.
	 */
	@JsonProperty("maintainType")
	private Integer maintainType = null;
	
	@JsonIgnore
	public BsGoodsRequest buyerIndentify(String buyerIndentify) {
		this.buyerIndentify = buyerIndentify;
		return this;
	}

	/**
	 * 纳税人识别号
	 *
	 * @return buyerIndentify
	 */
	@ApiModelProperty("纳税人识别号")
	public String getBuyerIndentify() {
		return buyerIndentify;
	}

	public void setBuyerIndentify(String buyerIndentify) {
		this.buyerIndentify = buyerIndentify;
	}

	@JsonIgnore
	public BsGoodsRequest buyerName(String buyerName) {
		this.buyerName = buyerName;
		return this;
	}

	/**
	 * 客户名称
	 *
	 * @return buyerName
	 */
	@ApiModelProperty("客户名称")
	public String getBuyerName() {
		return buyerName;
	}

	public void setBuyerName(String buyerName) {
		this.buyerName = buyerName;
	}
	
	@JsonIgnore
	public BsGoodsRequest prodName(String prodName) {
		this.prodName = prodName;
		return this;
	}

	/**
	 * 商品名称
	 *
	 * @return prodName
	 */
	@ApiModelProperty("商品名称")
	public String getProdName() {
		return prodName;
	}

	public void setProdName(String prodName) {
		this.prodName = prodName;
	}
	
	@JsonIgnore
	public BsGoodsRequest sellerName(String sellerName) {
		this.sellerName = sellerName;
		return this;
	}

	/**
	 * 客户名称
	 *
	 * @return sellerName
	 */
	@ApiModelProperty("客户名称")
	public String getSellerName() {
		return sellerName;
	}

	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}
	
	@JsonIgnore
	public BsGoodsRequest sellerIndentify(String sellerIndentify) {
		this.sellerIndentify = sellerIndentify;
		return this;
	}

	/**
	 * 税号
	 *
	 * @return sellerIndentify
	 */
	@ApiModelProperty("税号")
	public String getSellerIndentify() {
		return sellerIndentify;
	}

	public void setSellerIndentify(String sellerIndentify) {
		this.sellerIndentify = sellerIndentify;
	}
	
	@JsonIgnore
	public BsGoodsRequest maintainType(Integer maintainType) {
		this.maintainType = maintainType;
		return this;
	}

	/**
	 * 维护类型（0：卖家维护买家，1：买家维护卖家）
	 *
	 * @return maintainType
	 */
	@ApiModelProperty("维护类型（0：卖家维护买家，1：买家维护卖家）")
	public Integer getMaintainType() {
		return maintainType;
	}

	public void setMaintainType(Integer maintainType) {
		this.maintainType = maintainType;
	}

	@Override
	public boolean equals(java.lang.Object o) {
		if (this == o) {
			return true;
		}
		// Comparing classes instead of using instanceof means an instance of a subclass never
		// equals a BsGoodsRequest, even when every field matches.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		BsGoodsRequest bsGoodsRequest = (BsGoodsRequest) o;
		// Objects.equals treats two nulls as equal, so two freshly built requests are equal. Keep
		// this field list in step with hashCode.
		return Objects.equals(this.buyerIndentify, bsGoodsRequest.buyerIndentify)
				&& Objects.equals(this.buyerName, bsGoodsRequest.buyerName)
				&& Objects.equals(this.prodName, bsGoodsRequest.prodName)
				&& Objects.equals(this.sellerName, bsGoodsRequest.sellerName)
				&& Objects.equals(this.sellerIndentify, bsGoodsRequest.sellerIndentify)
				&& Objects.equals(this.maintainType, bsGoodsRequest.maintainType);
	}

	@Override
	public int hashCode() {
		return Objects.hash(buyerIndentify, buyerName, prodName, sellerName, sellerIndentify, maintainType);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("class BsGoodsRequest {\n");

		sb.append("    buyerIndentify: ").append(toIndentedString(buyerIndentify)).append("\n");
		sb.append("    buyerName: ").append(toIndentedString(buyerName)).append("\n");
		sb.append("    prodName: ").append(toIndentedString(prodName)).append("\n");
		sb.append("    sellerName: ").append(toIndentedString(sellerName)).append("\n");
		sb.append("    sellerIndentify: ").append(toIndentedString(sellerIndentify)).append("\n");
		sb.append("    maintainType: ").append(toIndentedString(maintainType)).append("\n");
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Convert the given object to string with each line indented by 4 spaces
	 * (except the first line).
	 */
	private String toIndentedString(java.lang.Object o) {
		// Null fields print as the text null, so a request with only prodName set shows buyerName:
		// null.
		if (o == null) {
			return "null";
		}
		// Indents continuation lines so a multi-line value stays under its label: a value a\nb
		// becomes a\n    b.
		return o.toString().replace("\n", "\n    ");
	}

}
