/*
 * Robolectric tests for the ad adapter in its three layouts, icon fetching, storage gating and
 * installed-app marking. The ads helper gives ad i the title title<i>, price $<i>, rating i+0.5,
 * package app<i> and icon URL url<i>. Work posted to the main looper runs only when idle drains
 * it, so tests that wait on refreshes call idle before reading views. Views come from getView with
 * a null parent and are checked through the package-private fields of the view classes.
 */
package com.dralevio.ad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.DataSetObserver;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdGridAdapterTest {

	Context context = RuntimeEnvironment.getApplication();

	List<AdInfo> ads(int n, String url) {
		List<AdInfo> ads = new ArrayList<>();
		for (int i = 0; i < n; i++) {
			AdInfo ad = new AdInfo();
			ad.id = i;
			ad.title = "title" + i;
			ad.summary = "summary" + i;
			ad.price = "$" + i;
			ad.rating = i + 0.5f;
			ad.packageName = "app" + i;
			ad.iconUrl = url + i;
			ads.add(ad);
		}
		return ads;
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void rowsShowAdsInEachLayout() {
		// Layout code 1 is expected to give plain app rows.
		AdGridAdapter list = new AdGridAdapter(context, ads(2, ""), 1);
		assertEquals("title1", ((AppItemView) list.getView(1, null, null)).title.getText().toString());

		AdGridAdapter grid = new AdGridAdapter(context, ads(2, ""), 2);
		AdGridItemView odd = (AdGridItemView) grid.getView(1, null, null);
		assertEquals("summary1", odd.summary.getText().toString());
		assertEquals("$1", odd.price.getText().toString());
		assertEquals(1.5f, odd.rating.getRating(), 0);
		// Grid cells alternate backgrounds: odd position 1 expects 0xFFEAEBEC and even position 0
		// white; getCurrent unwraps a state-dependent background.
		assertEquals(0xFFEAEBEC, ((ColorDrawable) odd.getBackground().getCurrent()).getColor());
		assertEquals(0xFFFFFFFF, ((ColorDrawable) grid.getView(0, null, null).getBackground().getCurrent()).getColor());

		AdGridAdapter banners = new AdGridAdapter(context, ads(21, ""), 3);
		// With 21 ads, layout 3 expects one extra position, 21, that has no item and shows as a
		// white spacer TextView.
		assertEquals(22, banners.getCount());
		assertNull(banners.getItem(21));
		TextView spacer = (TextView) banners.getView(21, null, null);
		assertEquals(0xFFFFFFFF, ((ColorDrawable) spacer.getBackground()).getColor());
		// The spacer is 60 dp, rounded as in AdManager.dipToPx; at density 1.5 that would be 90
		// pixels.
		assertEquals((int) (60 * context.getResources().getDisplayMetrics().density + 0.5f), spacer.getLayoutParams().height);
		// The banner ratings expected at positions 9, 10 and 20 are 5.0, 4.5 and 4.0, not the ads'
		// own 9.5, 10.5 and 20.5.
		assertEquals(5.0f, ((AdBannerView) banners.getView(9, null, null)).rating.getRating(), 0);
		assertEquals(4.5f, ((AdBannerView) banners.getView(10, null, null)).rating.getRating(), 0);
		assertEquals(4.0f, ((AdBannerView) banners.getView(20, null, null)).rating.getRating(), 0);
	}

	@Test
	public void iconsAreFetchedAndShown() throws Exception {
		// A 7 by 5 PNG; the width of 7 later identifies the decoded icon.
		BufferedImage image = new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		// Port 0 lets the system pick a free loopback port, which getAddress reports. Only /icon1
		// is served, so ad 0's request to /icon0 gets a 404 and its download fails.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/icon1", exchange -> {
			exchange.sendResponseHeaders(200, png.size());
			exchange.getResponseBody().write(png.toByteArray());
			exchange.close();
		});
		server.start();
		// A mounted state keeps downloads from being skipped, as the unmounted test below checks.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		try {
			AdGridAdapter adapter = new AdGridAdapter(context, ads(2, "http://127.0.0.1:" + server.getAddress().getPort() + "/icon"), 1);
			AtomicInteger changes = new AtomicInteger();
			adapter.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					changes.incrementAndGet();
				}
			});
			// the refresh of installed apps, then the icon
			for (int i = 0; i < 100 && changes.get() < 2; i++) {
				// Waits at most 100 rounds of 50 ms, five seconds, for the background download,
				// and idle delivers each posted notification.
				Thread.sleep(50);
				idle();
			}
			// Exactly two changes: the failed icon0 fetch must add none.
			assertEquals(2, changes.get());
			assertEquals(7, ((BitmapDrawable) ((AppItemView) adapter.getView(1, null, null)).icon.getDrawable()).getBitmap().getWidth());
			// Ad 0 must not receive a decoded bitmap.
			assertFalse(((AppItemView) adapter.getView(0, null, null)).icon.getDrawable() instanceof BitmapDrawable);
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void nothingIsFetchedWithoutStorage() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// A readable file: URL means a fetch would succeed if tried, so a missing target file
		// shows that the unmounted state stopped it.
		Files.write(new File(context.getFilesDir(), "icon0").toPath(), new byte[] {1});
		AdGridAdapter adapter = new AdGridAdapter(context, ads(1, "file:" + context.getFilesDir() + "/icon"), 1);
		adapter.loadIcon((AdInfo) adapter.getItem(0));
		assertFalse(new File(AdManager.getAdFilePath(context, "icon.png", 0)).exists());
	}

	@Test
	public void installedAppsAreMarked() {
		PackageInfo info = new PackageInfo();
		info.packageName = "app1";
		// Registers app1 as installed in the shadow package manager before the adapter is built.
		shadowOf(context.getPackageManager()).installPackage(info);
		AdGridAdapter adapter = new AdGridAdapter(context, ads(3, ""), 1);
		// Drains the main looper so the installed refresh runs before rows are read.
		idle();
		AppItemView row = (AppItemView) adapter.getView(1, null, null);
		assertEquals(View.VISIBLE, row.installed.getVisibility());
		// Passing row as convertView for ad 0 checks that a reused view gets its Installed label
		// hidden again.
		assertEquals(View.GONE, ((AppItemView) adapter.getView(0, row, null)).installed.getVisibility());

		// Simulates the system broadcast for app2. It reaches the adapter only through
		// MainReceiver's static listener, which the test expects the adapter to have registered.
		new MainReceiver().onReceive(context, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:app2")));
		idle();
		assertEquals(View.VISIBLE, ((AppItemView) adapter.getView(2, null, null)).installed.getVisibility());
		// Ad 0 stays unmarked, because only the matching package changes.
		assertEquals(View.GONE, ((AppItemView) adapter.getView(0, null, null)).installed.getVisibility());
	}
}
