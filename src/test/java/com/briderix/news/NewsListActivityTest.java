/*
 * Drives the news list screen against a local HTTP server that is set as the JVM's HTTP proxy, so
 * every plain http request the screen makes lands there. The first test serves a recorded feed
 * through NewsServer. The others use serve(), which records each query string, answers the current
 * answer and can hold its reply until the held latch is released. The tests check several things:
 * rows and picture areas per item type, paging by the last item as cursor, the ad-type pattern, a
 * single request while a page loads, retries after failure, and row reuse. The screen fetches on a
 * background thread, so results are awaited by polling while the main looper runs.
 */
package com.briderix.news;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.briderix.android.WelActivity;
import com.briderix.news.view.listview.PullToRefreshListView;
import com.briderix.newsserver.NewsServer;
import com.nenglianggu.game.xzaxc.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class NewsListActivityTest {

	/**
	 * Set by proxyTo() and stopped after each test.
	 */
	private HttpServer server;
	/** What the test server answers, and the queries it received. */
	private volatile String answer;
	/**
	 * A thread-safe list because the server's handler thread adds to it while the test thread
	 * reads it.
	 */
	private final List<String> queries = new CopyOnWriteArrayList<>();
	/** 放开之前服务器不回答. */
	private volatile CountDownLatch held = new CountDownLatch(0);

	@After
	public void stopServer() {
		// Clearing the proxy properties keeps later tests in the same JVM from sending requests to
		// a port that is now closed.
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	public void newsFromMainMenu_showsPagesByTypeAndOpensItems() throws Exception {
		proxyTo(NewsServer.start(0));
		// The file is read relative to the working directory, and rows are compared with its
		// entries by index.
		JSONArray news = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/news.json")), UTF_8))
				.getJSONArray("news");
		// Robolectric's MediaPlayer shadow needs media info for a source before it can be
		// prepared, so every source is given a 1000 ms duration.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		WelActivity wel = Robolectric.buildActivity(WelActivity.class).setup().get();
		View button = wel.findViewById(R.id.news);
		// A raw down/up pair reaches the button as a finger would, through its touch handling,
		// rather than through performClick().
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		Intent intent = shadowOf(wel).getNextStartedActivity();
		assertEquals(NewsListActivity.class.getName(), intent.getComponent().getClassName());

		NewsListActivity activity = open(intent);
		ListView lv = list(activity);
		assertEquals(View.GONE, activity.findViewById(R.id.ll_loading).getVisibility());
		assertEquals(10, lv.getCount());
		for (int i = 0; i < 10; i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			int type = news.getJSONObject(i).getInt("litpictype");
			assertEquals(news.getJSONObject(i).getString("title"), title(row));
			assertEquals(type == NewsListActivity.NewsBean.BIG_ONE, shown(row, R.id.ll_oneImg));
			assertEquals(type == NewsListActivity.NewsBean.S_ONE, shown(row, R.id.img_right));
			assertEquals(type == NewsListActivity.NewsBean.THREE, shown(row, R.id.ll_threeImg));
		}

		// 滚到最后一条: 下一页是最后一条 id 之后的新闻
		layOut(lv);
		// This must hold, or toBottom() would have nothing to scroll and the next page would never
		// be requested.
		assertTrue(lv.getLastVisiblePosition() < lv.getCount() - 1);
		toBottom(lv);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		await(() -> lv.getCount() == 20);
		// Row 10 is the first of the second page, and it carries the 11th entry of the file.
		assertEquals(news.getJSONObject(10).getString("title"), title(lv.getAdapter().getView(10, null, lv)));

		lv.getAdapter().getView(2, null, lv).findViewById(R.id.ll_img_container).performClick();
		ShadowActivity.IntentForResult detail = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(999, detail.requestCode);
		assertEquals(NewDetialActivity.class.getName(), detail.intent.getComponent().getClassName());
		assertEquals(news.getJSONObject(2).getString("detailPath"), detail.intent.getStringExtra("url"));

		// 返回后请求插屏 (请求时先藏起关闭按钮); 替身没有广告, 遮罩保持隐藏
		ViewGroup overlay = (ViewGroup) activity.findViewById(R.id.interstitial_main_layout);
		View close = overlay.getChildAt(overlay.getChildCount() - 1);
		// The close control is visible before the result arrives, so GONE afterwards shows that
		// the ad request itself hid it.
		assertEquals(View.VISIBLE, close.getVisibility());
		// This imitates coming back from the detail screen, with the request code it was started
		// with.
		shadowOf(activity).receiveResult(detail.intent, 999, null);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(View.GONE, close.getVisibility());
		assertEquals(View.GONE, overlay.getVisibility());
	}

	@Test
	public void everyFifthRowTakesAdTypes2_3_1InTurn() throws Exception {
		serve(page(21));
		NewsListActivity activity = open(null);
		// Indices 5, 10, 15 and 20 get 2, 3, 1 and 2, and every other row gets -1; 21 rows are
		// needed to see the cycle wrap back to 2.
		assertEquals(Arrays.asList(-1, -1, -1, -1, -1, 2, -1, -1, -1, -1, 3, -1, -1, -1, -1, 1, -1, -1, -1, -1, 2),
				activity.adtypeList);
	}

	@Test
	public void lastItemOfAPageIsTheCursorOfTheNextRequest() throws Exception {
		serve(page(3));
		NewsListActivity activity = open(null);
		activity.getNews();
		await(() -> queries.size() == 2);
		// page(3) ends with id 3, pubtime 1003 and weight 3, so the second query carries lastId=3,
		// pubtime=1003 and weight=3, with num=2 as the next page number.
		assertEquals("labelId=36&pubtime=1003&weight=3&columnId=112&domain=214&num=2&lastId=3", queries.get(1));
	}

	@Test
	public void answerWithoutNewsLeavesTheListAsItWas() throws Exception {
		serve("{}");
		// open() is not used here because it waits for an adapter, and "{}" never produces one.
		NewsListActivity activity = Robolectric.buildActivity(NewsListActivity.class).setup().get();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		await(() -> queries.size() == 1);
		// 下一页仍是第一页: 没有行, 游标和页码都没变
		answer = page(3);
		activity.getNews();
		await(() -> list(activity).getAdapter() != null);
		assertEquals(3, list(activity).getCount());
		// These are the same values as a first request: pubtime 0, weight 1, page 1 and lastId 0.
		assertEquals("labelId=36&pubtime=0&weight=1&columnId=112&domain=214&num=1&lastId=0", queries.get(1));
	}

	@Test
	public void bottomReachedAgainWhileAPageLoadsAsksForItOnce() throws Exception {
		serve(page(10));
		ListView lv = list(open(null));
		layOut(lv);
		// From here the server records each query but holds its reply, so the first page-two
		// request stays in flight.
		held = new CountDownLatch(1);
		for (int i = 0; i < 2; i++) {
			toBottom(lv);
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			// On the second round this still expects 2: reaching the bottom again while loading
			// must not send a third query.
			await(() -> queries.size() == 2);
			// Scrolling back up lets the next toBottom() reach the end again.
			lv.scrollListBy(-300);
		}
		held.countDown();
		await(() -> lv.getCount() >= 20);
		// This gives a late duplicate request time to arrive before the counts are checked.
		Thread.sleep(500);
		ShadowLooper.idleMainLooper();
		assertEquals(20, lv.getCount());
		assertEquals(2, queries.size());
	}

	@Test
	public void aFailedRequestIsSentAgainUntilThePageComes() throws Exception {
		// An empty answer makes the server reply 500 with no body.
		serve("");
		NewsListActivity activity = Robolectric.buildActivity(NewsListActivity.class).setup().get();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		await(() -> queries.size() == 1);
		answer = page(3);
		await(() -> {
			// Main-looper time is advanced on every poll, because the retry appears to be
			// scheduled with a delay on the looper.
			ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
			return list(activity).getAdapter() != null;
		});
		assertEquals(3, list(activity).getCount());
		assertEquals(View.GONE, activity.findViewById(R.id.ll_loading).getVisibility());
	}

	@Test
	public void reusedRowShowsOnlyThePicturesOfItsOwnItem() throws Exception {
		serve("{\"news\":[{\"id\":1,\"litpictype\":2,\"litpic\":\"http://img.example/a.png\"},"
				+ "{\"id\":2,\"litpictype\":4},{\"id\":3,\"litpictype\":3,"
				+ "\"litpic\":\"http://img.example/a.png,http://img.example/b.png,http://img.example/c.png\"}]}");
		ListView lv = list(open(null));
		// 列表滚动时把旧行当作 convertView 交回
		View row = lv.getAdapter().getView(0, null, lv);
		// Three views are given in turn. The item with litpictype 2 shows only the one-image area.
		// The one with 4 shows no pictures, even though the row last held type 2. The one with 3
		// shows the three-image area and its three images.
		assertEquals("ll_oneImg img_big", pictures(row));
		assertEquals("", pictures(lv.getAdapter().getView(1, row, lv)));
		assertEquals("ll_threeImg img_one img_two img_three", pictures(lv.getAdapter().getView(2, row, lv)));
	}

	/** 行里看得见的图区和图: 它和它的上层直到行都可见. */
	private static String pictures(View row) {
		StringBuilder seen = new StringBuilder();
		for (int id : new int[] { R.id.ll_oneImg, R.id.img_big, R.id.img_right, R.id.ll_threeImg, R.id.img_one,
				R.id.img_two, R.id.img_three }) {
			View v = row.findViewById(id);
			// The loop climbs through parents while each is visible. It reaches the row only when
			// the view and every ancestor are VISIBLE, and stops early at the first hidden one.
			while (v != row && v.getVisibility() == View.VISIBLE) {
				v = (View) v.getParent();
			}
			if (v == row) {
				// Names are the resource entry names of the ids, joined by single spaces; a row
				// with no visible pictures gives "".
				seen.append(seen.length() > 0 ? " " : "").append(row.getResources().getResourceEntryName(id));
			}
		}
		return seen.toString();
	}

	/** 启动新闻列表, 跑完 3 秒的首次请求并等到第一页显示. */
	private NewsListActivity open(Intent intent) throws InterruptedException {
		// A null intent is allowed; Robolectric then supplies a default one.
		NewsListActivity activity = Robolectric.buildActivity(NewsListActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		await(() -> list(activity).getAdapter() != null);
		return activity;
	}

	/** 列表排成 320×480. */
	private static void layOut(ListView lv) {
		// An exact size gives the list a fixed height, so only some rows are laid out and
		// getLastVisiblePosition() has a meaning.
		lv.measure(MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY));
		lv.layout(0, 0, 320, 480);
	}

	/** 滚到最后一条可见. */
	private static void toBottom(ListView lv) {
		// At most 50 steps of 100 px, about 5000 px, so a list whose end never comes into view
		// cannot loop forever.
		for (int i = 0; i < 50 && lv.getLastVisiblePosition() < lv.getCount() - 1; i++) {
			lv.scrollListBy(100);
		}
	}

	private static ListView list(Activity activity) {
		ViewGroup root = (ViewGroup) activity.findViewById(R.id.rl_new_root);
		// The list is the first child of the root, a PullToRefreshListView wrapping the ListView
		// that holds the rows.
		return ((PullToRefreshListView) root.getChildAt(0)).getRefreshableView();
	}

	/** 后台线程取数据: 短暂等待并运行主线程消息, 最多 5 秒. */
	private static void await(BooleanSupplier done) throws InterruptedException {
		// This allows 100 rounds of 50 ms, about 5 s in all. Each round runs the main looper, so
		// results posted from the background thread are applied.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(done.getAsBoolean());
	}

	private static String title(View row) {
		return ((TextView) row.findViewById(R.id.txt_msg)).getText().toString();
	}

	private static boolean shown(View row, int id) {
		return row.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private void proxyTo(HttpServer s) {
		server = s;
		// HttpURLConnection sends plain http requests through this proxy, so any http URL the
		// screen asks for reaches the local server, and getQuery() still reads its query string.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(s.getAddress().getPort()));
	}

	/** 测试服务器: 记下每个请求的 query, 回答 answer (空时回答 500). */
	private void serve(String first) throws Exception {
		answer = first;
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		s.createContext("/", exchange -> {
			// The body is taken before the hold, so changing answer while the reply is held does
			// not change this reply.
			byte[] body = answer.getBytes(UTF_8);
			queries.add(exchange.getRequestURI().getQuery());
			try {
				// With the default count of 0 this returns at once; it blocks only after a test
				// installs a latch of 1.
				held.await();
			} catch (InterruptedException e) {
				throw new java.io.IOException(e);
			}
			// A length of -1 tells HttpServer there is no body. For example, "" is sent as 500
			// with no body, while "{}" is sent as 200 with 2 bytes.
			exchange.sendResponseHeaders(body.length > 0 ? 200 : 500, body.length > 0 ? body.length : -1);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		s.start();
		proxyTo(s);
	}

	/** n 条无图新闻, id 1..n; 第 id 条的 pubtime 为 1000 + id, weight 为 id. */
	private static String page(int n) {
		StringBuilder json = new StringBuilder("{\"news\":[");
		for (int id = 1; id <= n; id++) {
			// For example, page(2) gives
			// {"news":[{"id":1,"litpictype":4,"title":"t1","pubtime":1001,"weight":1},{"id":2,"litpictype":4,"title":"t2","pubtime":1002,"weight":2}]}.
			json.append(id > 1 ? "," : "").append("{\"id\":").append(id).append(",\"litpictype\":4,\"title\":\"t")
					.append(id).append("\",\"pubtime\":").append(1000 + id).append(",\"weight\":").append(id).append('}');
		}
		return json.append("]}").toString();
	}
}
