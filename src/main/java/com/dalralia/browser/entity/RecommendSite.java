package com.dalralia.browser.entity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

/**
 * One recommended site of the home page: its title, address and logo ("asset://<file>" for a
 * bundled logo, else the address it was downloaded from).
 */
public class RecommendSite {
	private String title;
	private String url;
	private String logo;

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getLogo() {
		return logo;
	}

	/**
	 * Reads a JSON array of {"title", "url", "logo"} objects; any other text throws IOException.
	 */
	public static ArrayList<RecommendSite> parseFromJSON(String json) throws IOException {
		ArrayList<RecommendSite> result = new ArrayList<RecommendSite>();
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				RecommendSite site = new RecommendSite();
				site.title = item.getString("title");
				site.url = item.getString("url");
				site.logo = item.getString("logo");
				result.add(site);
			}
		} catch (JSONException e) {
			throw new IOException("not a list of recommended sites", e);
		}
		return result;
	}
}
