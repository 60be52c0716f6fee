/*
 * Plain data holder for one news item, with String and int fields behind matching getters and
 * setters and two boolean flags. It implements Serializable with a fixed serialVersionUID, and
 * every field is a String, int or boolean, so the whole object serializes as is. SearchEntity
 * extends it and keeps its search fields in i_id, vc_infotitle, vc_infosubtext and vc_infotime. No
 * method checks or converts values, so whatever a setter receives, including null, is exactly what
 * its getter returns.
 */
package com.eldero.model.entity;

import java.io.Serializable;

/**
 * 一条资讯: 列表和正文翻页用. 带已读/已收藏标记和服务器翻页游标(key, topId, orderid).
 * 对应 INFO 表的一行.
 */
public class InfoEntity implements Serializable {
	/**
	 * Kept at 1 so that compatible field changes still load older serialized objects; changing the
	 * number makes those older forms fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Held as a String here, while ResourceEntity keeps its i_id as an int; SearchEntity's getId
	 * and setId read and write this same field.
	 */
	private String i_id;
	private int i_inforesourceid;
	private String vc_infotitle;
	private String vc_infofrom;
	private String vc_infopic;
	private String vc_infobigpic;
	private String vc_infostatus;
	private String vc_infosubtext;
	private String vc_infocontenttext;
	/**
	 * SearchEntity.getPubDate parses this with Long.parseLong, so for search results it must hold
	 * epoch digits; null or any other text throws NumberFormatException there.
	 */
	private String vc_infotime;
	private String vc_infotitleurl;
	private String vc_inserttime;
	private String vc_infovideopath;
	private String vc_infoaudiopath;
	private String vc_weibofrom;
	private String headUrl;
	private String key;
	private String topId;
	private String orderid;
	private String vc_poiLocation;
	private int poiType;
	private String address;
	private String guest;
	private String downurl;
	/** 是否已收藏; 其他包的代码直接读这个字段 */
	public boolean b_isCollect;
	/**
	 * Unlike b_isCollect this flag is private, so it changes only through setB_isRead.
	 */
	private boolean b_isRead;
	/** 评论数, 形如 "12-..."; 没有时为 "" */
	private String commentNum = "";

	/**
	 * Leaves every String field null, both ints 0 and both flags false; only commentNum starts as
	 * the empty string.
	 */
	public InfoEntity() {
	}

	public String getI_id() {
		return i_id;
	}

	public void setI_id(String i_id) {
		this.i_id = i_id;
	}

	public int getI_inforesourceid() {
		return i_inforesourceid;
	}

	public void setI_inforesourceid(int i_inforesourceid) {
		this.i_inforesourceid = i_inforesourceid;
	}

	public String getVc_infotitle() {
		return vc_infotitle;
	}

	public void setVc_infotitle(String vc_infotitle) {
		this.vc_infotitle = vc_infotitle;
	}

	public String getVc_infofrom() {
		return vc_infofrom;
	}

	public void setVc_infofrom(String vc_infofrom) {
		this.vc_infofrom = vc_infofrom;
	}

	public String getVc_infopic() {
		return vc_infopic;
	}

	public void setVc_infopic(String vc_infopic) {
		this.vc_infopic = vc_infopic;
	}

	public String getVc_infobigpic() {
		return vc_infobigpic;
	}

	public void setVc_infobigpic(String vc_infobigpic) {
		this.vc_infobigpic = vc_infobigpic;
	}

	public String getVc_infostatus() {
		return vc_infostatus;
	}

	public void setVc_infostatus(String vc_infostatus) {
		this.vc_infostatus = vc_infostatus;
	}

	public String getVc_infosubtext() {
		return vc_infosubtext;
	}

	public void setVc_infosubtext(String vc_infosubtext) {
		this.vc_infosubtext = vc_infosubtext;
	}

	public String getVc_infocontenttext() {
		return vc_infocontenttext;
	}

	public void setVc_infocontenttext(String vc_infocontenttext) {
		this.vc_infocontenttext = vc_infocontenttext;
	}

	public String getVc_infotime() {
		return vc_infotime;
	}

	public void setVc_infotime(String vc_infotime) {
		this.vc_infotime = vc_infotime;
	}

	public String getVc_infotitleurl() {
		return vc_infotitleurl;
	}

	public void setVc_infotitleurl(String vc_infotitleurl) {
		this.vc_infotitleurl = vc_infotitleurl;
	}

	public String getVc_inserttime() {
		return vc_inserttime;
	}

	public void setVc_inserttime(String vc_inserttime) {
		this.vc_inserttime = vc_inserttime;
	}

	public String getVc_infovideopath() {
		return vc_infovideopath;
	}

	public void setVc_infovideopath(String vc_infovideopath) {
		this.vc_infovideopath = vc_infovideopath;
	}

	public String getVc_infoaudiopath() {
		return vc_infoaudiopath;
	}

	public void setVc_infoaudiopath(String vc_infoaudiopath) {
		this.vc_infoaudiopath = vc_infoaudiopath;
	}

	public String getVc_weibofrom() {
		return vc_weibofrom;
	}

	public void setVc_weibofrom(String vc_weibofrom) {
		this.vc_weibofrom = vc_weibofrom;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getTopId() {
		return topId;
	}

	public void setTopId(String topId) {
		this.topId = topId;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getVc_poiLocation() {
		return vc_poiLocation;
	}

	public void setVc_poiLocation(String vc_poiLocation) {
		this.vc_poiLocation = vc_poiLocation;
	}

	public int getPoiType() {
		return poiType;
	}

	public void setPoiType(int poiType) {
		this.poiType = poiType;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getGuest() {
		return guest;
	}

	public void setGuest(String guest) {
		this.guest = guest;
	}

	public String getDownurl() {
		return downurl;
	}

	public void setDownurl(String downurl) {
		this.downurl = downurl;
	}

	public boolean isB_isCollect() {
		return b_isCollect;
	}

	/**
	 * Writes the same public field that other code reads directly, so a change made through either
	 * path is seen by both.
	 */
	public void setB_isCollect(boolean b_isCollect) {
		this.b_isCollect = b_isCollect;
	}

	public boolean isB_isRead() {
		return b_isRead;
	}

	public void setB_isRead(boolean b_isRead) {
		this.b_isRead = b_isRead;
	}

	/**
	 * This class has no setter for commentNum, so unless reflection or deserialization fills it,
	 * this returns the initial empty string.
	 */
	public String getCommentNum() {
		return commentNum;
	}
}
