/*
 * Serves a recommended-sites list and one PNG logo from an HttpServer on the loopback address and
 * points the recommends.url system property at that list. It then starts the main screen and waits
 * for the update to finish. One test checks that the list is saved to recommend_sites.json, the
 * logo is saved beside it, and the next home page shows it; the other checks that a non-list reply
 * or a stopped server leaves the saved list as it was.
 */
package com.dalralia.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/** Job 12: the recommended-sites update against a recommends server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class RecommendsUpdateTest {
	private HttpServer server;
	private String base;
	/**
	 * The body the list context returns, set by each test before the app starts.
	 */
	private String list;

	@Before
	public void startServer() throws IOException {
		// Port 0 lets the system pick a free port, which is read back below to build base.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/recommends.json", exchange -> reply(exchange, list.getBytes(StandardCharsets.UTF_8)));
		server.createContext("/logos/site.png", exchange -> {
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			// A blank 7 by 5 RGB image, so the home page's logo can be recognised by its width of
			// 7.
			ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", png);
			reply(exchange, png.toByteArray());
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		System.setProperty("recommends.url", base + "/recommends.json");
	}

	@After
	public void stopServer() {
		server.stop(0);
		System.clearProperty("recommends.url");
	}

	private static void reply(HttpExchange exchange, byte[] body) throws IOException {
		// The length sent in the headers is the body's exact byte count, so the client reads a
		// fixed-length reply.
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** Starts the app, which sets the update going, and waits for the update to end. */
	private static MainActivity startAndWaitForUpdate() throws Exception {
		MainActivity activity = TestApp.startMain();
		FutureTask<Void> after = new FutureTask<Void>(() -> null);
		// The serial executor runs tasks one at a time in submission order, so this empty task
		// completes only after everything queued before it; get waits up to 20 seconds and throws
		// on timeout.
		AsyncTask.SERIAL_EXECUTOR.execute(after);
		after.get(20, TimeUnit.SECONDS);
		// Results that background work posts back to the main thread run only when the main looper
		// is idled.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static String saved(Context context) throws IOException {
		return new String(Files.readAllBytes(new File(context.getFilesDir(), "recommend_sites.json").toPath()),
				StandardCharsets.UTF_8);
	}

	@Test
	public void nextHomePageShowsTheDownloadedSites() throws Exception {
		list = "[{\"title\": \"One\", \"url\": \"http://one.example\", \"logo\": \"" + base + "/logos/site.png\"},"
				+ " {\"title\": \"Two\", \"url\": \"http://two.example\", \"logo\": \"" + base + "/logos/site.png\"},"
				+ " {\"title\": \"Three\", \"url\": \"http://three.example\", \"logo\": \"" + base + "/logos/site.png\"}]";
		MainActivity first = startAndWaitForUpdate();
		// The saved file holds the server's text unchanged, not a re-serialised copy.
		assertEquals(list, saved(first));
		assertTrue(new File(first.getFilesDir(), "site.png").exists());

		// This start's own update rewrites the logo; the home page is read once it is done.
		ViewGroup homePage = (ViewGroup) startAndWaitForUpdate().findViewById(R.id.homepage);
		ListAdapter home = ((ListView) homePage.getChildAt(0)).getAdapter();
		// search row, title row, 3 sites in 2 rows, ad row
		assertEquals(5, home.getCount());
		ImageButton logo = (ImageButton) home.getView(2, null, null).findViewById(R.id.item1);
		assertEquals(7, logo.getDrawable().getIntrinsicWidth());
	}

	@Test
	public void savedListStaysWhenTheServerFails() throws Exception {
		String savedList = "[{\"title\": \"Saved\", \"url\": \"http://saved.example\", \"logo\": \"asset://saved.png\"}]";
		Context context = RuntimeEnvironment.getApplication();
		TestApp.saveRecommends(savedList);
		list = "<html>no list</html>";
		startAndWaitForUpdate();
		assertEquals(savedList, saved(context));

		server.stop(0);
		startAndWaitForUpdate();
		assertEquals(savedList, saved(context));
	}
}
