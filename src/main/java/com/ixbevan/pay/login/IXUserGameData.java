/*
 * Mutable player record. IXPayDispatcher.convertPlayerData fills it, and
 * DataRequester.requestOrder reads its role and zone fields. Level, balance, VIP level and zone id
 * are kept as decimal strings; the two times are longs.
 */
package com.ixbevan.pay.login;

/**
 * 游戏玩家数据
 */
public class IXUserGameData {

	private String userRoleId;
	private String userRoleName;
	private String userRoleLevel;
	/**
	 * Balance and VIP level have setters only, so their values show up only through toString.
	 */
	private String userBalance;
	private String userVipLevel;
	private String userPartyName;
	private String userZoneId;
	private String userZoneName;
	/**
	 * Both times stay 0 unless set.
	 */
	private long userRoleCreateTime;
	private long userRoleLevelUpTime;

	public String getUserRoleId() {
		return userRoleId;
	}

	public void setUserRoleId(String userRoleId) {
		this.userRoleId = userRoleId;
	}

	public String getUserRoleName() {
		return userRoleName;
	}

	public void setUserRoleName(String userRoleName) {
		this.userRoleName = userRoleName;
	}

	public String getUserRoleLevel() {
		return userRoleLevel;
	}

	public void setUserRoleLevel(String userRoleLevel) {
		this.userRoleLevel = userRoleLevel;
	}

	public void setUserBalance(String userBalance) {
		this.userBalance = userBalance;
	}

	public void setUserVipLevel(String userVipLevel) {
		this.userVipLevel = userVipLevel;
	}

	public String getUserPartyName() {
		return userPartyName;
	}

	public void setUserPartyName(String userPartyName) {
		this.userPartyName = userPartyName;
	}

	public String getUserZoneId() {
		return userZoneId;
	}

	public void setUserZoneId(String userZoneId) {
		this.userZoneId = userZoneId;
	}

	public String getUserZoneName() {
		return userZoneName;
	}

	public void setUserZoneName(String userZoneName) {
		this.userZoneName = userZoneName;
	}

	public long getUserRoleCreateTime() {
		return userRoleCreateTime;
	}

	public void setUserRoleCreateTime(long userRoleCreateTime) {
		this.userRoleCreateTime = userRoleCreateTime;
	}

	public long getUserRoleLevelUpTime() {
		return userRoleLevelUpTime;
	}

	public void setUserRoleLevelUpTime(long userRoleLevelUpTime) {
		this.userRoleLevelUpTime = userRoleLevelUpTime;
	}

	@Override
	public String toString() {
		// Labels differ from the field names, e.g. userRoleCreateTime prints as roleCTime, and
		// null strings print as "null".
		return "IXUserGameData{roleId=" + userRoleId + ", roleName=" + userRoleName + ", roleLevel=" + userRoleLevel + ", balance=" + userBalance
				+ ", vipLevel=" + userVipLevel + ", partyName=" + userPartyName + ", zoneId=" + userZoneId + ", zoneName=" + userZoneName
				+ ", roleCTime=" + userRoleCreateTime + ", roleLevelMTime=" + userRoleLevelUpTime + "}";
	}
}
