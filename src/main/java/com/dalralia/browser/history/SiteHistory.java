/*
 * A plain holder for one visited address: its URL, page title, number of visits and last visit
 * time as a java.sql.Date, filled by setters and read by getters, with no checks on any value.
 */
package com.dalralia.browser.history;

import java.sql.Date;

/**
 * One row of the history table.
 */
public class SiteHistory {
	private String url;
	private String title;
	private int accessCount;
	private Date lastUpdate;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getAccessCount() {
		return accessCount;
	}

	public void setAccessCount(int accessCount) {
		this.accessCount = accessCount;
	}

	public Date getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(Date lastUpdate) {
		this.lastUpdate = lastUpdate;
	}
}
