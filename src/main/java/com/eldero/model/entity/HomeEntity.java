/*
 * Plain data holder for one home grid cell, with each getter and setter passing its field straight
 * through. ChannelData and ResourceData read i_id and haveNew from it to update the matching
 * CHANNEL or RESOURCE row.
 */
package com.eldero.model.entity;

import java.io.Serializable;

/**
 * 首页一格: 频道(vc_flag "c", CHANNEL 表)或资源/应用(vc_flag "r", RESOURCE 表).
 * flag 和各 type 决定点击后打开哪个界面. 全部字段为空的实例是"添加"格.
 */
public class HomeEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The channelid or resourceid of the row, used as the key when updateIsNew writes haveNew.
	 */
	private int i_id;
	/**
	 * Public, so it can be changed without going through the setter.
	 */
	public String vc_name;
	private String vc_info;
	private String vc_pic;
	private String vc_flag;
	private String vc_resids;
	/**
	 * Written to the haveNew column as is by updateIsNew.
	 */
	private String haveNew;
	private String isTry;
	/**
	 * The numeric type fields are 0 until set.
	 */
	private int channelType;
	private int restype;
	private int hudongtype;
	private String vc_url;
	private String showtype;

	public HomeEntity() {
	}

	public int getI_id() {
		return i_id;
	}

	public void setI_id(int i_id) {
		this.i_id = i_id;
	}

	public String getVc_name() {
		return vc_name;
	}

	public void setVc_name(String vc_name) {
		this.vc_name = vc_name;
	}

	public String getVc_info() {
		return vc_info;
	}

	public void setVc_info(String vc_info) {
		this.vc_info = vc_info;
	}

	public String getVc_pic() {
		return vc_pic;
	}

	public void setVc_pic(String vc_pic) {
		this.vc_pic = vc_pic;
	}

	public String getVc_flag() {
		return vc_flag;
	}

	public void setVc_flag(String vc_flag) {
		this.vc_flag = vc_flag;
	}

	public String getVc_resids() {
		return vc_resids;
	}

	public void setVc_resids(String vc_resids) {
		this.vc_resids = vc_resids;
	}

	public String getHaveNew() {
		return haveNew;
	}

	public void setHaveNew(String haveNew) {
		this.haveNew = haveNew;
	}

	public String getIsTry() {
		return isTry;
	}

	public int getChannelType() {
		return channelType;
	}

	public void setChannelType(int channelType) {
		this.channelType = channelType;
	}

	public int getRestype() {
		return restype;
	}

	public void setRestype(int restype) {
		this.restype = restype;
	}

	public int getHudongtype() {
		return hudongtype;
	}

	public void setHudongtype(int hudongtype) {
		this.hudongtype = hudongtype;
	}

	public String getVc_url() {
		return vc_url;
	}

	public void setVc_url(String vc_url) {
		this.vc_url = vc_url;
	}

	public String getShowtype() {
		return showtype;
	}

	public void setShowtype(String showtype) {
		this.showtype = showtype;
	}
}
