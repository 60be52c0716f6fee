/*
 * Serializable holder for one resource row: an int id, a name and a content type, each with a
 * getter and setter. The id is an int, unlike the String id in InfoEntity.
 */
package com.eldero.model.entity;

import java.io.Serializable;

/**
 * 一个资源(栏目), RESOURCE 表的一行: 栏目内搜索和情景模式列表用.
 */
public class ResourceEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private int i_id;
	private String vc_resname;
	private String vc_contenttype;

	public ResourceEntity() {
	}

	public int getI_id() {
		return i_id;
	}

	public void setI_id(int i_id) {
		this.i_id = i_id;
	}

	public String getVc_resname() {
		return vc_resname;
	}

	public void setVc_resname(String vc_resname) {
		this.vc_resname = vc_resname;
	}

	public String getVc_contenttype() {
		return vc_contenttype;
	}

	public void setVc_contenttype(String vc_contenttype) {
		this.vc_contenttype = vc_contenttype;
	}
}
