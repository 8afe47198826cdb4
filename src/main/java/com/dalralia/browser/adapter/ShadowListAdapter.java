/*
 * Lists browsing-history entries, each with the title above the URL. The constructor opens a
 * HistoryDataSource and starts with its top histories. changeList swaps in the entries that match
 * a keyword and keeps that keyword, so getView can highlight its first occurrence in each URL.
 * Each row's tag holds its URL, so click handling can read the URL from the view.
 */
package com.dalralia.browser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalralia.browser.R;
import com.dalralia.browser.history.HistoryDataSource;
import com.dalralia.browser.history.SiteHistory;

import java.util.ArrayList;
import java.util.List;

public class ShadowListAdapter extends BaseAdapter {
	
	private Context context;
	private List<SiteHistory> dataArray;
	private HistoryDataSource dataSource;
	private String curKeyword;
	
	public ShadowListAdapter(Context context) {
		super();
		this.context = context;
		dataSource = new HistoryDataSource(context);
		dataSource.open();
		dataArray = dataSource.getTopHistories();
	}
	
	/**
	 * A null result keeps the current list. Otherwise the list is cleared and refilled in place.
	 * This method does not call notifyDataSetChanged.
	 */
	public void changeList(String keyword) {
		curKeyword = keyword;
		List<SiteHistory> result = dataSource.getHistoriesByKeyword(keyword);
		if (result != null) {
			if (dataArray != null) {
				dataArray.clear();
			} else {
				dataArray = new ArrayList<SiteHistory>();
			}
			dataArray.addAll(result);
		}
	}

	@Override
	public int getCount() {
		return dataArray == null ? 0 : dataArray.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.shadow_list_item, null);
		}
		SiteHistory history = dataArray.get(position);
		
		TextView textTitle = (TextView)convertView.findViewById(R.id.textTitle);
		textTitle.setText(history.getTitle());
		
		TextView textView = (TextView)convertView.findViewById(R.id.textUrl);
		String urlString = history.getUrl();
		int keywordIndex = -1;
		if (curKeyword != null) {
			// indexOf is case-sensitive and finds only the first match, so only that match is
			// highlighted.
			keywordIndex = urlString.indexOf(curKeyword); 
		}
		if (keywordIndex != -1) {
			SpannableStringBuilder builder = new SpannableStringBuilder(urlString);
			ForegroundColorSpan fSpan = new ForegroundColorSpan(Color.rgb(50, 50, 240));
			// For example, the keyword "news" found at index 7 gets blue text on a light gray
			// background over characters 7 to 10.
			builder.setSpan(fSpan, keywordIndex, keywordIndex + curKeyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			BackgroundColorSpan bSpan = new BackgroundColorSpan(Color.rgb(240, 240, 240));
			builder.setSpan(bSpan, keywordIndex, keywordIndex + curKeyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			textView.setText(builder);
		} else {
			textView.setText(urlString);
		}

		
        convertView.setTag(history.getUrl());
        return convertView;
	}

}
