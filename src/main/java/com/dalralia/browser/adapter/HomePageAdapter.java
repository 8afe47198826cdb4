/*
 * Builds the rows of a home page list: a search bar, a title row, one row for each pair of
 * recommended sites, and a final ad row. The constructor reads the site list once from a JSON file
 * in the app's private storage. If that file is missing or cannot be read, it uses the bundled
 * asset with the same name. Each site row binds two image buttons to list indices. Tapping one
 * posts a notification to clear the web view's history, then one to load the site's URL, and logs
 * the visit to analytics.
 */
package com.dalralia.browser.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import com.dalralia.browser.R;
import com.dalralia.browser.component.TextSearchBar;
import com.dalralia.browser.entity.RecommendSite;
import com.dalralia.browser.util.NotificationCenter;
import com.dalralia.browser.util.StatisticsHelper;
import com.dalralia.browser.util.StringHelper;
import com.flurry.android.FlurryAgent;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.IOUtils;

public class HomePageAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<RecommendSite> dataArray;
	private View.OnClickListener clickListener;

	public HomePageAdapter(Context context, View.OnClickListener listener) {
		this.context = context;
		this.clickListener = listener;
		try {
			openRecommendFromInternalStorage();
		} catch (FileNotFoundException e) {
			openRecommendFromAsset();
		} catch (IOException e) {
			openRecommendFromAsset();
		}
	}
	
	/**
	 * Joins the file's lines with no separator between them, which JSON parsing tolerates. Closing
	 * the buffered reader also closes the underlying file stream.
	 */
	private void openRecommendFromInternalStorage() throws FileNotFoundException, IOException {
		FileInputStream fin = this.context.openFileInput("recommend_sites.json");
		InputStreamReader reader = new InputStreamReader(fin);
		BufferedReader bf = new BufferedReader(reader);
		String inputLine; 
		StringBuilder sb = new StringBuilder();
		try {
			while ((inputLine = bf.readLine()) != null) { 
			   sb.append(inputLine);
			}
		} finally {
			bf.close();
		}
		dataArray = RecommendSite.parseFromJSON(sb.toString());
	}
	
	/**
	 * Copies the whole asset into a string before parsing. An IOException here is only logged.
	 */
	private void openRecommendFromAsset() {
		try {
			InputStream ins = context.getAssets().open("recommend_sites.json");
	        StringWriter writer = new StringWriter();
	        IOUtils.copy(ins, writer);
	        ins.close();
	        String json = writer.toString();
			dataArray = RecommendSite.parseFromJSON(json);
		} catch (IOException e) {
			Log.e("exception", "expcetion");
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		// Site pairs, rounded up, plus three fixed rows. For example, 5 sites give 5/2 = 2, plus 1
		// for the odd site, plus 3, so 6 rows. Positions 2 to 4 hold sites and position 5 is the
		// ad.
		return (dataArray.size() / 2) + (dataArray.size() % 2 == 0? 0 : 1) + 3;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * Returns null when the asset cannot be opened or decoded.
	 */
	private Drawable readImageFromAssets(String path) {
		Drawable drawable = null;
		try {
			InputStream in = context.getAssets().open(path);
			drawable = Drawable.createFromStream(in, null);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return drawable;
	}
	
	/**
	 * Looks up the logo in private storage by its last path component only. Any IOException is
	 * swallowed and gives null.
	 */
	private Drawable readImageFromInternal(String path) {
		Drawable drawable = null;
		String imageName = StringHelper.getLastPathComponent(path);
		try {
			InputStream in = context.openFileInput(imageName);
			drawable = Drawable.createFromStream(in, null);
			in.close();
		} catch (IOException e) {
		}
		return drawable;
	}
	
	private void setButtonImageFromIndex(Integer index, ImageButton button) {
		// A recycled row may still show another site's logo.
		button.setImageDrawable(null);
		// An index past the end, such as the empty second slot of an odd last pair, leaves the
		// button blank.
		if (index < dataArray.size()) {
			RecommendSite site = dataArray.get(index);
			Drawable image;
			
			String assetIdentifier = "asset://";
			if (site.getLogo().startsWith(assetIdentifier)) {
				image = readImageFromAssets("homesites/" + site.getLogo().substring(assetIdentifier.length()));
			} else {
				image = readImageFromInternal(site.getLogo());
			}
			
			if (image != null)
				button.setImageDrawable(image);
		}
	}
	
	private void btnClicked(Integer index) {
		// The second button of the last row has no site when the count is odd
		if (index >= dataArray.size()) {
			return;
		}
		RecommendSite site = dataArray.get(index);
		// History is cleared before the new URL is posted, so back from the site does not reach
		// pages visited earlier.
		NotificationCenter.getInstance().postNotification(NotificationCenter.NOTIFICATION_WEBVIEW_CLEAR_HISTORY, null);
		NotificationCenter.getInstance().postNotification(NotificationCenter.NOTIFICATION_CHANGE_URL, site.getUrl());
        Map<String, String> param = new HashMap<String, String>();
        param.put("url", site.getUrl());
        param.put("title", site.getTitle());
        FlurryAgent.logEvent("recommend sites", param);
        StatisticsHelper.sendEvent("urlType", "RecommendSite", site.getUrl(), null);
	}
	
	/**
	 * Returns without doing anything for the search bar, title and ad rows, which lack item1 and
	 * item2.
	 */
	private void setRecommendButtons(View parent, int position) {
		ImageButton btn1 = (ImageButton) parent.findViewById(R.id.item1);
		ImageButton btn2 = (ImageButton) parent.findViewById(R.id.item2);
		if (btn1 == null || btn2 == null) {
			return;
		}
		// Row 2 holds sites 0 and 1, row 3 holds sites 2 and 3, and so on.
		final Integer index1 = (position - 2) * 2;
		final Integer index2 = index1 + 1;
		// New listeners are set on every bind, so a recycled row's buttons point at the sites for
		// its current position.
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnClicked(index1);
			}
		});
		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnClicked(index2);
			}			
		});
		setButtonImageFromIndex(index1, btn1);
		setButtonImageFromIndex(index2, btn2);
	}
	
	/**
	 * Matches the four row kinds in getItemViewType. This lets ListView recycle only views of the
	 * same kind, which getView relies on because it builds a view by position only when none is
	 * passed in.
	 */
	@Override
	public int getViewTypeCount() {
		return 4;
	}
	
	@Override
	public int getItemViewType(int position) {
		if (position == 0) return 0;
		if (position == 1) return 1;
		// The last position is always the ad row.
		if (position >= getCount() - 1) return 2;
		return 3;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are made only when none is passed in; site rows are bound on every call, since
		// ListView hands a recycled row back for another position.
		if (convertView == null) {
			if (position == 0) {
				convertView = new TextSearchBar(context, null);
			} else if (position == 1) {
				convertView = View.inflate(context, R.layout.home_page_title, null);
				convertView.setOnClickListener(clickListener);
			} else if (position >= getCount() - 1) {
				convertView = View.inflate(context, R.layout.home_page_ad, null);
			} else {
				convertView = View.inflate(context, R.layout.home_page_item, null);
				convertView.setOnClickListener(clickListener);
			}
		}
		setRecommendButtons(convertView, position);
		return convertView;
	}

}
