/*
 * Holder for one push category row with six String fields, all null until set. Only id, name and
 * isChecked have getters; orderId, state and publicSort can be set, but nothing in this class
 * reads them back.
 */
package com.eldero.model.entity;

/**
 * 一个推送分类及其勾选状态, 对应 pushsorts 表(is_checked "1" 为已勾选).
 */
public class PushSortsEntity {
	private String id;
	private String name;
	private String orderId;
	private String state;
	/**
	 * Kept as text rather than a boolean, so any check against it must be a string comparison.
	 */
	private String isChecked;
	private String publicSort;

	public PushSortsEntity() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(String isChecked) {
		this.isChecked = isChecked;
	}

	public void setPublicSort(String publicSort) {
		this.publicSort = publicSort;
	}
}
