/*
 * Plain holder for one received push message: five String fields, each with a getter and setter
 * and each null until set. The id and time are kept as raw text, with no parsing or checking here.
 */
package com.eldero.model.entity;

/**
 * 一条收到的推送消息, 对应 push 表.
 */
public class PushListEntity {
	private String infoId;
	private String infoTitle;
	private String subText;
	private String infoUrl;
	private String infotime;

	public PushListEntity() {
	}

	public String getInfoId() {
		return infoId;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public String getInfoTitle() {
		return infoTitle;
	}

	public void setInfoTitle(String infoTitle) {
		this.infoTitle = infoTitle;
	}

	public String getSubText() {
		return subText;
	}

	public void setSubText(String subText) {
		this.subText = subText;
	}

	public String getInfoUrl() {
		return infoUrl;
	}

	public void setInfoUrl(String infoUrl) {
		this.infoUrl = infoUrl;
	}

	public String getInfotime() {
		return infotime;
	}

	public void setInfotime(String infotime) {
		this.infotime = infotime;
	}
}
