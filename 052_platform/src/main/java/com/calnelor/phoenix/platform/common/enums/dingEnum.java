/*
 * Mutable bean mirroring a user-detail reply like the sample in its Javadoc: an error code and
 * message, identifiers, department ordering and leadership data, flags, name, job number, avatar
 * and tags. Each field has a get/set pair named after the reply key, so a binder that follows
 * getter and setter names maps reply keys of the same names onto it. The primitive fields keep
 * their Java defaults when a key is absent.
 */
package com.calnelor.phoenix.platform.common.enums;

public class dingEnum {
	/**
	 * errcode : 0
	 * unionid : unionid1dad
	 * orderInDepts : [{"deptId":291403152,"orderInDept":148703001775}]
	 * isLeaderInDepts : [{"deptId":291403152,"isLeader":false}]
	 * isBoss : false
	 * isSenior : false
	 * name : Test
	 * errmsg : ok
	 * active : true
	 * userid : shu
	 * tags : {"位置":"上海"}
	 * jobnumber : JOB1234567890
	 * avatar : http://tp1.sinaimg.cn/xxxx/u_ded.jpg
	 */

	private int errcode;
	/**
	 * Kept beside userid as a separate identifier. Both are plain strings.
	 */
	private String unionid;
	/**
	 * Held as a single String, while the sample reply carries this key as a list of objects.
	 */
	private String orderInDepts;
	private String isLeaderInDepts;
	/**
	 * The boolean accessors are named getIsBoss and setIsBoss rather than isBoss, so a name-based
	 * binder sees a property called isBoss, matching the reply key.
	 */
	private boolean isBoss;
	private boolean isSenior;
	private String name;
	private String errmsg;
	private boolean active;
	private String userid;
	/**
	 * Typed as Tags, which declares no fields in this code.
	 */
	private Tags tags;
	private String jobnumber;
	private String avatar;

	/**
	 * Primitive int defaults to 0 when the reply omits errcode, the same value the sample shows
	 * alongside errmsg "ok".
	 */
	public void setErrcode(int errcode) {
		this.errcode = errcode;
	}

	public int getErrcode() {
		return this.errcode;
	}

	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}

	public String getUnionid() {
		return this.unionid;
	}

	public void setOrderInDepts(String orderInDepts) {
		this.orderInDepts = orderInDepts;
	}

	public String getOrderInDepts() {
		return this.orderInDepts;
	}

	public void setIsLeaderInDepts(String isLeaderInDepts) {
		this.isLeaderInDepts = isLeaderInDepts;
	}

	public String getIsLeaderInDepts() {
		return this.isLeaderInDepts;
	}

	public void setIsBoss(boolean isBoss) {
		this.isBoss = isBoss;
	}

	public boolean getIsBoss() {
		return this.isBoss;
	}

	public void setIsSenior(boolean isSenior) {
		this.isSenior = isSenior;
	}

	public boolean getIsSenior() {
		return this.isSenior;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}

	public String getErrmsg() {
		return this.errmsg;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * Uses the get prefix rather than is for a boolean, so the property name seen by binders stays
	 * "active".
	 */
	public boolean getActive() {
		return this.active;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUserid() {
		return this.userid;
	}

	public void setTags(Tags tags) {
		this.tags = tags;
	}

	public Tags getTags() {
		return this.tags;
	}

	public String getJobnumber() {
		return jobnumber;
	}

	public void setJobnumber(String jobnumber) {
		this.jobnumber = jobnumber;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

}
