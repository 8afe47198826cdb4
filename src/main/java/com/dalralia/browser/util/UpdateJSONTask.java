/*
 * Downloads a JSON list of recommended sites off the main thread, fetches each site's logo and
 * writes both into the app's private files. doInBackground reads the JSON text and parses it into
 * RecommendSite entries. It saves each logo as a PNG named after the last path part of its URL,
 * and only then writes the raw JSON to recommend_sites.json. An IOException while fetching the
 * JSON stops the run before any file is written.
 */
package com.dalralia.browser.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.dalralia.browser.entity.RecommendSite;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

class UpdateJSONTask extends AsyncTask<Object, Void, String> {

	private String downloadJSON(String strURL) throws IOException {
		URL url = new URL(strURL);
		BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));
		
		StringBuffer result = new StringBuffer();

		try {
			String inputLine;
			// Lines are joined with no separator, so the line breaks in the response are dropped.
			while ((inputLine = in.readLine()) != null)
			    result.append(inputLine);
		} finally {
			in.close();
		}
		
		return result.toString();
	}

	private void downloadAndSaveImage(String imageURL, Context ctx) {
        try {
            URL aURL = new URL(imageURL);
            URLConnection conn = aURL.openConnection();
            conn.setUseCaches(true);
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            // Data that is no image decodes to null; that logo is not saved.
            if (bitmap == null) {
                return;
            }
            
            // Two logo URLs that end in the same last path part write to the same file, so the
            // later one replaces the earlier.
            FileOutputStream imageOS = ctx.openFileOutput(StringHelper.getLastPathComponent(imageURL), Context.MODE_PRIVATE);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			
	        // The logo is re-encoded as PNG whatever format it was downloaded in; PNG is lossless,
	        // so the quality argument of 100 has no effect.
	        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
	        imageOS.write(stream.toByteArray());
	        imageOS.close();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
	}
	
	@Override
	protected String doInBackground(Object... params) {
		try {
			Context ctx = (Context) params[0];
			// The recommends.url system property points the download at another server.
			String jsonString = downloadJSON(System.getProperty("recommends.url",
					"https://browser-recommends.example/recommends.json"));
			ArrayList<RecommendSite> dataArray = RecommendSite.parseFromJSON(jsonString);
			
			for (RecommendSite site : dataArray) {
				// A logo that fails with an IOException is skipped inside downloadAndSaveImage, so
				// the loop goes on to the next site.
				downloadAndSaveImage(site.getLogo(), ctx);
			}
			
			FileOutputStream fos = ctx.openFileOutput("recommend_sites.json", Context.MODE_PRIVATE);
			fos.write(jsonString.getBytes());
			fos.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		// This task defines no onPostExecute, so the returned value is unused and the task's only
		// results are the files it writes.
		return null;
	}

}
