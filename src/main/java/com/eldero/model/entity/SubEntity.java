/*
 * Holder for one subscribable resource row: a public isSub flag, an int resource id and String
 * fields with getters and setters. isSub has a setter but no getter, so readers use the field
 * directly. The String fields stay null until they are set.
 */
package com.eldero.model.entity;

/**
 * 订阅列表中的一行(一个可订阅的资源). isSub 为 true 表示已订阅.
 */
public class SubEntity {
	/** 是否已订阅; 其他包的代码直接读这个字段 */
	public boolean isSub;
	/**
	 * Defaults to 0 until setResourceId is called.
	 */
	private int resourceId;
	private String resourceName;
	private String resourcePic;
	private String remark;
	private String time;
	/**
	 * resourceType and hanSonCate are Strings, so their flags must be checked by string comparison
	 * rather than numerically.
	 */
	private String resourceType;
	private String hanSonCate;

	public SubEntity() {
	}

	/**
	 * Writes the public field; there is no matching isSub() getter.
	 */
	public void setSub(boolean isSub) {
		this.isSub = isSub;
	}

	public int getResourceId() {
		return resourceId;
	}

	public void setResourceId(int resourceId) {
		this.resourceId = resourceId;
	}

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public String getResourcePic() {
		return resourcePic;
	}

	public void setResourcePic(String resourcePic) {
		this.resourcePic = resourcePic;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/** 时间, 纪元数字的文本 */
	public String getTime() {
		// Returned as stored, with no conversion, so callers parse the number themselves.
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/** "1" 表示资源类型为 1 */
	public String getResourceType() {
		return resourceType;
	}

	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}

	/** "1" 表示有子分类 */
	public String getHanSonCate() {
		return hanSonCate;
	}

	public void setHanSonCate(String hanSonCate) {
		this.hanSonCate = hanSonCate;
	}
}
