/*
 * Plain mutable bean for a payment request. Every field starts as null, or 0 for amount, until its
 * setter runs.
 */
package cn.uc.gamesdk.open;

/**
 * 客户端提交的支付对象
 */
public class PaymentInfo {

	private String customInfo;
	private String roleId;
	private String roleName;
	/**
	 * Kept as a String, so a numeric level has to be converted by the caller.
	 */
	private String grade;
	private String notifyUrl;
	/**
	 * A float keeps whole amounts exact up to 16777216; fractional amounts are approximate.
	 */
	private float amount;
	private String transactionNumCP;

	public String getCustomInfo() {
		return customInfo;
	}

	public void setCustomInfo(String customInfo) {
		this.customInfo = customInfo;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public float getAmount() {
		return amount;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public String getTransactionNumCP() {
		return transactionNumCP;
	}

	public void setTransactionNumCP(String transactionNumCP) {
		this.transactionNumCP = transactionNumCP;
	}
}
