/*
 * Holds one audit record for a sales bill in con_salesbill_audit_result: which bill, which
 * approval-process instance and node, who acted, with what opinion and result, and when.
 * MyBatis-Plus fills and saves it through the getters and setters, and no field has a default, so
 * a new instance has all eleven fields null. equals, hashCode and toString walk the same eleven
 * fields in declaration order, so two records match only when every field, the key included,
 * matches.
 */
package com.calnelor.phoenix.contract.entity;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

@TableName("con_salesbill_audit_result")
/**
 *  销售清单审核结果表
 */
public class SalesBillAuditResultEntity implements Serializable {

  /**
   * Fixed at 1 so serialized forms stay readable after compatible field changes; fields missing
   * from an old stream are left null.
   */
  private static final long serialVersionUID = 1L;

  /**
   * id
   */
  @TableId
  private Long conApproveId;

  /**
   * 销售清单编号
   */
  private String salesbillNo;

  /**
   * 审核流程实例ID
   */
  private String processInstId;

  /**
   * 审核节点ID
   */
  private String nodeId;

  /**
   * 审核节点名称
   */
  private String nodeName;

  /**
   * 审核人
   */
  private String auditor;

  /**
   * 审核信息
   */
  private String opinion;

  /**
   * 审核结果
   */
  private String status;

  /**
   * 审核时间
   */
  private Date actionTime;

  /**
   * 流程开始时间
   */
  private Date createTime;

  /**
   * 节点意见
   */
  private String remark;

  public Long getConApproveId() {
    return conApproveId;
  }

  public String getSalesbillNo() {
    return salesbillNo;
  }

  public String getProcessInstId() {
    return processInstId;
  }

  public String getNodeId() {
    return nodeId;
  }

  public String getNodeName() {
    return nodeName;
  }

  public String getAuditor() {
    return auditor;
  }

  public String getOpinion() {
    return opinion;
  }

  /**
   * Status is free text; nothing here limits it to a set of values, and equals compares it as an
   * exact, case-sensitive string.
   */
  public String getStatus() {
    return status;
  }

  /**
   * Returns the stored Date object itself, not a copy, so calling setTime on the result also
   * changes this entity and its hash.
   */
  public Date getActionTime() {
    return actionTime;
  }

  public Date getCreateTime() {
    return createTime;
  }

  public String getRemark() {
    return remark;
  }

  public void setConApproveId(final Long conApproveId) {
    this.conApproveId = conApproveId;
  }

  public void setSalesbillNo(final String salesbillNo) {
    this.salesbillNo = salesbillNo;
  }

  public void setProcessInstId(final String processInstId) {
    this.processInstId = processInstId;
  }

  public void setNodeId(final String nodeId) {
    this.nodeId = nodeId;
  }

  public void setNodeName(final String nodeName) {
    this.nodeName = nodeName;
  }

  public void setAuditor(final String auditor) {
    this.auditor = auditor;
  }

  public void setOpinion(final String opinion) {
    this.opinion = opinion;
  }

  public void setStatus(final String status) {
    this.status = status;
  }

  /**
   * Keeps the caller's Date reference, so later changes the caller makes to that Date show up here
   * too.
   */
  public void setActionTime(final Date actionTime) {
    this.actionTime = actionTime;
  }

  public void setCreateTime(final Date createTime) {
    this.createTime = createTime;
  }

  public void setRemark(final String remark) {
    this.remark = remark;
  }

  /**
   * Returns false at the first differing field, and a null matches only another null. Dates
   * compare by millisecond value, so two actionTime values one millisecond apart make the records
   * unequal.
   */
  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof SalesBillAuditResultEntity)) {
      return false;
    }
    final SalesBillAuditResultEntity other = (SalesBillAuditResultEntity) o;
    // Lets a subclass that overrides canEqual refuse to equal a plain SalesBillAuditResultEntity,
    // which keeps equals symmetric in both directions.
    if (!other.canEqual(this)) {
      return false;
    }
    // The key is checked first, so two rows with different ids fail at once even when every audit
    // detail matches.
    final Object this$conApproveId = this.getConApproveId();
    final Object other$conApproveId = other.getConApproveId();
    if (this$conApproveId == null ? other$conApproveId != null
        : !this$conApproveId.equals(other$conApproveId)) {
      return false;
    }
    final Object this$salesbillNo = this.getSalesbillNo();
    final Object other$salesbillNo = other.getSalesbillNo();
    if (this$salesbillNo == null ? other$salesbillNo != null
        : !this$salesbillNo.equals(other$salesbillNo)) {
      return false;
    }
    final Object this$processInstId = this.getProcessInstId();
    final Object other$processInstId = other.getProcessInstId();
    if (this$processInstId == null ? other$processInstId != null
        : !this$processInstId.equals(other$processInstId)) {
      return false;
    }
    final Object this$nodeId = this.getNodeId();
    final Object other$nodeId = other.getNodeId();
    if (this$nodeId == null ? other$nodeId != null : !this$nodeId.equals(other$nodeId)) {
      return false;
    }
    final Object this$nodeName = this.getNodeName();
    final Object other$nodeName = other.getNodeName();
    if (this$nodeName == null ? other$nodeName != null : !this$nodeName.equals(other$nodeName)) {
      return false;
    }
    final Object this$auditor = this.getAuditor();
    final Object other$auditor = other.getAuditor();
    if (this$auditor == null ? other$auditor != null : !this$auditor.equals(other$auditor)) {
      return false;
    }
    final Object this$opinion = this.getOpinion();
    final Object other$opinion = other.getOpinion();
    if (this$opinion == null ? other$opinion != null : !this$opinion.equals(other$opinion)) {
      return false;
    }
    final Object this$status = this.getStatus();
    final Object other$status = other.getStatus();
    if (this$status == null ? other$status != null : !this$status.equals(other$status)) {
      return false;
    }
    final Object this$actionTime = this.getActionTime();
    final Object other$actionTime = other.getActionTime();
    if (this$actionTime == null ? other$actionTime != null
        : !this$actionTime.equals(other$actionTime)) {
      return false;
    }
    final Object this$createTime = this.getCreateTime();
    final Object other$createTime = other.getCreateTime();
    if (this$createTime == null ? other$createTime != null
        : !this$createTime.equals(other$createTime)) {
      return false;
    }
    final Object this$remark = this.getRemark();
    final Object other$remark = other.getRemark();
    if (this$remark == null ? other$remark != null : !this$remark.equals(other$remark)) {
      return false;
    }
    return true;
  }

  /**
   * Protected so subclasses can narrow it; here any instance of this class or a subclass
   * qualifies.
   */
  protected boolean canEqual(final Object other) {
    return other instanceof SalesBillAuditResultEntity;
  }

  /**
   * Uses the same eleven fields as equals, so equal records get equal hashes. With every field
   * null the first step gives 1 * 59 + 43 = 102, and each later step repeats result * 59 + 43,
   * with int overflow wrapping. Because the Date and String fields can be reset, changing one
   * after storing the record in a HashSet leaves it in the wrong bucket.
   */
  @Override
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    final Object $conApproveId = this.getConApproveId();
    result = result * PRIME + ($conApproveId == null ? 43 : $conApproveId.hashCode());
    final Object $salesbillNo = this.getSalesbillNo();
    result = result * PRIME + ($salesbillNo == null ? 43 : $salesbillNo.hashCode());
    final Object $processInstId = this.getProcessInstId();
    result = result * PRIME + ($processInstId == null ? 43 : $processInstId.hashCode());
    final Object $nodeId = this.getNodeId();
    result = result * PRIME + ($nodeId == null ? 43 : $nodeId.hashCode());
    final Object $nodeName = this.getNodeName();
    result = result * PRIME + ($nodeName == null ? 43 : $nodeName.hashCode());
    final Object $auditor = this.getAuditor();
    result = result * PRIME + ($auditor == null ? 43 : $auditor.hashCode());
    final Object $opinion = this.getOpinion();
    result = result * PRIME + ($opinion == null ? 43 : $opinion.hashCode());
    final Object $status = this.getStatus();
    result = result * PRIME + ($status == null ? 43 : $status.hashCode());
    final Object $actionTime = this.getActionTime();
    result = result * PRIME + ($actionTime == null ? 43 : $actionTime.hashCode());
    final Object $createTime = this.getCreateTime();
    result = result * PRIME + ($createTime == null ? 43 : $createTime.hashCode());
    final Object $remark = this.getRemark();
    result = result * PRIME + ($remark == null ? 43 : $remark.hashCode());
    return result;
  }

  /**
   * Dates print through Date.toString, which uses the JVM's default time zone, so the same record
   * can show different clock times on machines set to different zones.
   */
  @Override
  public String toString() {
    return "SalesBillAuditResultEntity(conApproveId=" + this.getConApproveId() + ", salesbillNo=" + this
        .getSalesbillNo() + ", processInstId=" + this.getProcessInstId() + ", nodeId=" + this.getNodeId()
        + ", nodeName=" + this.getNodeName() + ", auditor=" + this.getAuditor() + ", opinion=" + this
        .getOpinion() + ", status=" + this.getStatus() + ", actionTime=" + this.getActionTime()
        + ", createTime=" + this.getCreateTime() + ", remark=" + this.getRemark() + ")";
  }
}
