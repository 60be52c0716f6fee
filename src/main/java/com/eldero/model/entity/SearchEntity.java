/*
 * Maps the search-result names id, title, description and pubDate onto inherited InfoEntity
 * fields, so a result can go anywhere an InfoEntity is expected.
 */
package com.eldero.model.entity;

/**
 * 一条关键词搜索结果. 搜索结果列表会作为 "infolist" 交给资讯正文页, 所以它就是一条 InfoEntity:
 * id、标题、摘要、发布时间分别存在 i_id、vc_infotitle、vc_infosubtext、vc_infotime 里.
 */
public class SearchEntity extends InfoEntity {
	private static final long serialVersionUID = 1L;

	public SearchEntity() {
	}

	public String getId() {
		return getI_id();
	}

	public void setId(String id) {
		setI_id(id);
	}

	public String getTitle() {
		return getVc_infotitle();
	}

	public void setTitle(String title) {
		setVc_infotitle(title);
	}

	public String getDescription() {
		return getVc_infosubtext();
	}

	public void setDescription(String description) {
		setVc_infosubtext(description);
	}

	/**
	 * Parses vc_infotime as a long and formats it with DateUtils.formatTime; for example,
	 * "1500000000" is treated as seconds and multiplied to 1500000000000 ms before formatting.
	 */
	public String getPubDate() {
		return com.eldero.platform.util.DateUtils.formatTime(Long.parseLong(getVc_infotime()));
	}

	/**
	 * Stores the raw text, so getPubDate returns a formatted time, not the string given here.
	 */
	public void setPubDate(String pubDate) {
		setVc_infotime(pubDate);
	}
}
