package com.ixbevan.stat.model;

/**
 * Stand-in for the statistics service's user record: the fields that the aggregator fills.
 */
public class StatUserInfo {

	/**
	 * Stays null until AStatAgent.init runs.
	 */
	public static StatUserInfo userInfo;

	public String roleName;
	public String roleLevel;
	public String zoneName;
	public String partyName;
}
