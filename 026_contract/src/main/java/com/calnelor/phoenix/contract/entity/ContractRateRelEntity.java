/*
 * Holds one row of the con_contract_rate_rel table, tying a contract id to a tax rate and five
 * tax-inclusive amounts that MyBatis-Plus reads and writes through the getters and setters. Four
 * of the amounts are red-offset figures and one is a blue-invoice figure, all kept as BigDecimal
 * with no defaults, so a freshly built instance has every field null. equals, hashCode and
 * toString walk the same eight fields in the same order, so two instances match only when every
 * field, the id included, matches.
 */
package com.calnelor.phoenix.contract.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.math.BigDecimal;

@TableName("con_contract_rate_rel")
public class ContractRateRelEntity implements Serializable {

  /**
   * Fixed at 1 so serialized forms stay readable after compatible field changes; a field missing
   * from an old stream is left null on reading.
   */
  private static final long serialVersionUID = 1L;

  /**
   * 编码
   */
  @TableId(type = IdType.ID_WORKER)
  private Long contractRateId;

  /**
   * 合同ID
   */
  private Long contractId;

  /**
   * 税率
   */
  private String taxRate;

  /**
   * 红冲-已开票
   */
  private BigDecimal alreadyMakeAmountWithTax;

  /**
   * 红冲-已冻结
   */
  private BigDecimal abandonFreezeAmountWithTax;

  /**
   * 红冲-待开票
   */
  private BigDecimal lockWaitMakeAmountWithTax;

  /**
   * 红冲-待审核
   */
  private BigDecimal lockWaitAuditAmountWithTax;

  /**
   * 蓝票-待开票
   */
  private BigDecimal waitMakeAmountWithTax;

  public Long getContractRateId() {
    return contractRateId;
  }

  public Long getContractId() {
    return contractId;
  }

  /**
   * The rate is text, not a number, so "0.13" and "0.130" are different values for equals and
   * hashCode.
   */
  public String getTaxRate() {
    return taxRate;
  }

  public BigDecimal getAlreadyMakeAmountWithTax() {
    return alreadyMakeAmountWithTax;
  }

  public BigDecimal getAbandonFreezeAmountWithTax() {
    return abandonFreezeAmountWithTax;
  }

  public BigDecimal getLockWaitMakeAmountWithTax() {
    return lockWaitMakeAmountWithTax;
  }

  public BigDecimal getLockWaitAuditAmountWithTax() {
    return lockWaitAuditAmountWithTax;
  }

  public BigDecimal getWaitMakeAmountWithTax() {
    return waitMakeAmountWithTax;
  }

  /**
   * Callers usually leave the id null before insert, because the ID_WORKER key type makes
   * MyBatis-Plus generate one then; a value set here is used as given.
   */
  public void setContractRateId(final Long contractRateId) {
    this.contractRateId = contractRateId;
  }

  public void setContractId(final Long contractId) {
    this.contractId = contractId;
  }

  public void setTaxRate(final String taxRate) {
    this.taxRate = taxRate;
  }

  /**
   * Amounts are stored as given; nothing in this class rounds, rescales or rejects a null or
   * negative value.
   */
  public void setAlreadyMakeAmountWithTax(final BigDecimal alreadyMakeAmountWithTax) {
    this.alreadyMakeAmountWithTax = alreadyMakeAmountWithTax;
  }

  public void setAbandonFreezeAmountWithTax(final BigDecimal abandonFreezeAmountWithTax) {
    this.abandonFreezeAmountWithTax = abandonFreezeAmountWithTax;
  }

  public void setLockWaitMakeAmountWithTax(final BigDecimal lockWaitMakeAmountWithTax) {
    this.lockWaitMakeAmountWithTax = lockWaitMakeAmountWithTax;
  }

  public void setLockWaitAuditAmountWithTax(final BigDecimal lockWaitAuditAmountWithTax) {
    this.lockWaitAuditAmountWithTax = lockWaitAuditAmountWithTax;
  }

  public void setWaitMakeAmountWithTax(final BigDecimal waitMakeAmountWithTax) {
    this.waitMakeAmountWithTax = waitMakeAmountWithTax;
  }

  /**
   * Compares field by field in declaration order and returns false at the first mismatch, with two
   * nulls counting as equal. BigDecimal.equals also compares scale, so 1.0 on one side and 1.00 on
   * the other make the objects unequal even though compareTo would call them the same.
   */
  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ContractRateRelEntity)) {
      return false;
    }
    final ContractRateRelEntity other = (ContractRateRelEntity) o;
    // Asks the other object whether it accepts this one, so a subclass that overrides canEqual can
    // refuse to equal a plain ContractRateRelEntity and keep equals symmetric.
    if (!other.canEqual(this)) {
      return false;
    }
    // The key takes part in the comparison, so an entity with a null id never equals the same data
    // after the id has been filled.
    final Object this$contractRateId = this.getContractRateId();
    final Object other$contractRateId = other.getContractRateId();
    if (this$contractRateId == null ? other$contractRateId != null
        : !this$contractRateId.equals(other$contractRateId)) {
      return false;
    }
    final Object this$contractId = this.getContractId();
    final Object other$contractId = other.getContractId();
    if (this$contractId == null ? other$contractId != null
        : !this$contractId.equals(other$contractId)) {
      return false;
    }
    final Object this$taxRate = this.getTaxRate();
    final Object other$taxRate = other.getTaxRate();
    if (this$taxRate == null ? other$taxRate != null : !this$taxRate.equals(other$taxRate)) {
      return false;
    }
    final Object this$alreadyMakeAmountWithTax = this.getAlreadyMakeAmountWithTax();
    final Object other$alreadyMakeAmountWithTax = other.getAlreadyMakeAmountWithTax();
    if (this$alreadyMakeAmountWithTax == null ? other$alreadyMakeAmountWithTax != null
        : !this$alreadyMakeAmountWithTax.equals(other$alreadyMakeAmountWithTax)) {
      return false;
    }
    final Object this$abandonFreezeAmountWithTax = this.getAbandonFreezeAmountWithTax();
    final Object other$abandonFreezeAmountWithTax = other.getAbandonFreezeAmountWithTax();
    if (this$abandonFreezeAmountWithTax == null ? other$abandonFreezeAmountWithTax != null
        : !this$abandonFreezeAmountWithTax.equals(other$abandonFreezeAmountWithTax)) {
      return false;
    }
    final Object this$lockWaitMakeAmountWithTax = this.getLockWaitMakeAmountWithTax();
    final Object other$lockWaitMakeAmountWithTax = other.getLockWaitMakeAmountWithTax();
    if (this$lockWaitMakeAmountWithTax == null ? other$lockWaitMakeAmountWithTax != null
        : !this$lockWaitMakeAmountWithTax.equals(other$lockWaitMakeAmountWithTax)) {
      return false;
    }
    final Object this$lockWaitAuditAmountWithTax = this.getLockWaitAuditAmountWithTax();
    final Object other$lockWaitAuditAmountWithTax = other.getLockWaitAuditAmountWithTax();
    if (this$lockWaitAuditAmountWithTax == null ? other$lockWaitAuditAmountWithTax != null
        : !this$lockWaitAuditAmountWithTax.equals(other$lockWaitAuditAmountWithTax)) {
      return false;
    }
    final Object this$waitMakeAmountWithTax = this.getWaitMakeAmountWithTax();
    final Object other$waitMakeAmountWithTax = other.getWaitMakeAmountWithTax();
    if (this$waitMakeAmountWithTax == null ? other$waitMakeAmountWithTax != null
        : !this$waitMakeAmountWithTax.equals(other$waitMakeAmountWithTax)) {
      return false;
    }
    return true;
  }

  /**
   * Protected so subclasses can narrow it; here any instance of this class or a subclass
   * qualifies.
   */
  protected boolean canEqual(final Object other) {
    return other instanceof ContractRateRelEntity;
  }

  /**
   * Uses the same eight fields as equals, so equal objects get equal hashes. Each step multiplies
   * by 59 and adds the field's hash, or 43 for null: with a null id the first step gives 1 * 59 +
   * 43 = 102, and int overflow just wraps. The hash reads mutable fields, so changing one after
   * using the entity as a HashMap key or HashSet element leaves it in the wrong bucket.
   */
  @Override
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    final Object $contractRateId = this.getContractRateId();
    result = result * PRIME + ($contractRateId == null ? 43 : $contractRateId.hashCode());
    final Object $contractId = this.getContractId();
    result = result * PRIME + ($contractId == null ? 43 : $contractId.hashCode());
    final Object $taxRate = this.getTaxRate();
    result = result * PRIME + ($taxRate == null ? 43 : $taxRate.hashCode());
    final Object $alreadyMakeAmountWithTax = this.getAlreadyMakeAmountWithTax();
    result =
        result * PRIME + ($alreadyMakeAmountWithTax == null ? 43 : $alreadyMakeAmountWithTax.hashCode());
    final Object $abandonFreezeAmountWithTax = this.getAbandonFreezeAmountWithTax();
    result =
        result * PRIME + ($abandonFreezeAmountWithTax == null ? 43 : $abandonFreezeAmountWithTax.hashCode());
    final Object $lockWaitMakeAmountWithTax = this.getLockWaitMakeAmountWithTax();
    result =
        result * PRIME + ($lockWaitMakeAmountWithTax == null ? 43 : $lockWaitMakeAmountWithTax.hashCode());
    final Object $lockWaitAuditAmountWithTax = this.getLockWaitAuditAmountWithTax();
    result =
        result * PRIME + ($lockWaitAuditAmountWithTax == null ? 43 : $lockWaitAuditAmountWithTax.hashCode());
    final Object $waitMakeAmountWithTax = this.getWaitMakeAmountWithTax();
    result =
        result * PRIME + ($waitMakeAmountWithTax == null ? 43 : $waitMakeAmountWithTax.hashCode());
    return result;
  }

  /**
   * Prints every field through its getter; null fields show as "null" and amounts in BigDecimal's
   * own toString form.
   */
  @Override
  public String toString() {
    return "ContractRateRelEntity(contractRateId=" + this.getContractRateId() + ", contractId=" + this
        .getContractId() + ", taxRate=" + this.getTaxRate() + ", alreadyMakeAmountWithTax=" + this
        .getAlreadyMakeAmountWithTax() + ", abandonFreezeAmountWithTax=" + this
        .getAbandonFreezeAmountWithTax() + ", lockWaitMakeAmountWithTax=" + this
        .getLockWaitMakeAmountWithTax() + ", lockWaitAuditAmountWithTax=" + this
        .getLockWaitAuditAmountWithTax() + ", waitMakeAmountWithTax=" + this.getWaitMakeAmountWithTax()
        + ")";
  }
}
