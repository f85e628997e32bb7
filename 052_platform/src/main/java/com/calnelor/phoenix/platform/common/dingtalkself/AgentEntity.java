/*
 * Plain data holder for an agent record: a numeric agent id, a name, a logo URL, an integer app id
 * and a list of admin ids, each with a snake_case getter and setter.
 */
package com.calnelor.phoenix.platform.common.dingtalkself;

import java.util.List;

public class AgentEntity {
	private long agentid;
	private String agent_name;
	private String logo_url;
	private int appid;
	private List<String> admin_list;

	public void setAgentid(long agentid) {
		this.agentid = agentid;
	}

	public long getAgentid() {
		return this.agentid;
	}

	public void setAgent_name(String agent_name) {
		this.agent_name = agent_name;
	}

	public String getAgent_name() {
		return this.agent_name;
	}

	public void setLogo_url(String logo_url) {
		this.logo_url = logo_url;
	}

	public String getLogo_url() {
		return this.logo_url;
	}

	public void setAppid(int appid) {
		this.appid = appid;
	}

	public int getAppid() {
		return this.appid;
	}

	/**
	 * Stores the caller's list by reference, so later changes the caller makes to that list show
	 * through getAdmin_list().
	 */
	public void setAdmin_list(List<String> admin_list) {
		this.admin_list = admin_list;
	}

	public List<String> getAdmin_list() {
		return this.admin_list;
	}
}
