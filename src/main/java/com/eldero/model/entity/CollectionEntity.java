package com.eldero.model.entity;

/**
 * 一条收藏: 收藏时资讯行的快照, 对应 COLLECTION 表. 比 InfoEntity 多一个 type
 * (下载地址的 type 参数).
 */
public class CollectionEntity extends InfoEntity {
	private static final long serialVersionUID = 1L;

	private String type;

	public CollectionEntity() {
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
