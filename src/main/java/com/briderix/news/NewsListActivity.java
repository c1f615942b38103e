/*
 * Shows a paged news feed fetched over HTTP, with a native ad slot on every fifth row and an
 * interstitial ad overlay after returning from an article. Each load goes through delNewsHandler
 * to getNews. getNews runs the request on ThreadExecutorProxy, parses a page into tempList,
 * advances the paging cursor, and posts to handler. handler calls initData on the main thread,
 * which appends the page to listNews. The flags lazyLoad, showIndex and countScreenTime are shared
 * between callbacks and keep loads, native ads and interstitials from being requested twice.
 * initView must run before any page arrives, because initData uses the list and loading views it
 * finds.
 */
package com.briderix.news;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.sdk.ad.SDKAdManager;
import com.android.sdk.ad.common.utils.LogUtils;
import com.android.sdk.ad.dsp.core.common.http.ZZHttpRequestUtils;
import com.android.sdk.ad.dsp.core.common.view.CloseView;
import com.android.sdk.ad.dsp.framework.thread.ThreadExecutorProxy;
import com.android.sdk.ad.dsp.framework.utils.DrawUtils;
import com.briderix.news.view.RoundRecImageView;
import com.briderix.news.view.listview.PullToRefreshBase;
import com.briderix.news.view.listview.PullToRefreshListView;
import com.nenglianggu.game.xzaxc.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsListActivity extends Activity {

	 public static final String URL_NEW_LIST_LOCAL =
	 "http://192.168.0.243:9988/front/list";
	 public static final String URL_NEW_DETAIL_LOCAL =
	 "http://news-api.example/front/list";
	/**
	 * Base of every list request; getNews appends the cursor and page number as query parameters.
	 */
	public static final String URL_NEW_LIST_SERVICE = "http://news-api.example/front/list";
	public static final String URL_NEW_DETAIL_SERVICE = "http://news-api.example/detail/detailInfo";

	// 新闻分页请求参数
	private int newsIndex = 1;
	/**
	 * newsLastID, pubtime and weight form the paging cursor. getNews copies them from the last
	 * parsed item of each page and sends them with the next request. The very first request sends
	 * lastId=0, pubtime=0 and weight=1.
	 */
	private int newsLastID = 0;

	private long pubtime = 0;
	private int weight = 1;
	/**
	 * Stays null until the first page reaches initData, so code touching it before then checks for
	 * null.
	 */
	private AdapterNews adapterNews;
	private List<NewsBean> listNews;
	private PullToRefreshListView listView;
	private LinearLayout ll_loading;

	/**
	 * Close button placed inside the interstitial overlay. It is hidden while an interstitial
	 * loads and shown again in onLoadSucc.
	 */
	private CloseView mCloseView;

	/**
	 * Application context, set in onCreate. The adapter, Picasso and the HTTP call all use it, so
	 * none of them holds the activity itself.
	 */
	Context mContext;

	/**
	 * Open-gate for load-more. It is cleared when the bottom is reached, and set again after the
	 * page is added in handler or when parsing fails. While a request is failing and retrying, it
	 * stays false, so reaching the bottom queues no second request.
	 */
	boolean lazyLoad = true;

	/**
	 * Reacts to the ad close broadcast by hiding the overlay and giving focus back to the list. It
	 * then refreshes the adapter so the rows redraw under the closed ad.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				if ("com.action.CLOSE_DSP_AD".equalsIgnoreCase(intent.getAction())) {
					if (mInterstitialMainLayout != null) {
						mInterstitialMainLayout.setVisibility(View.GONE);
					}

					// Before the first page the adapter is null, and only the overlay is hidden.
					if (adapterNews != null && listView != null) {
						listView.setFocusable(true);
						listView.setFocusableInTouchMode(true);
						listView.requestFocus();
						listView.requestFocusFromTouch();
						adapterNews.notifyDataSetChanged();
					}

				}
			} catch (Throwable e) {
				LogUtils.error("<广播>接收广播异常:{}", e);
			}
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, so this order is required.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 设置全屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏
		setContentView(R.layout.news_main_layout);

		mContext = getApplicationContext();
		// Must be found before initView, because initView adds the list into this layout.
		rl_new_root = (RelativeLayout) findViewById(R.id.rl_new_root);
		initView();
		// 线程初始化
		ThreadExecutorProxy.buildInstance();
		
		// Created before the first delayed request, so initData always has a list to append to.
		listNews = new ArrayList<>();
		// The first page is requested after 3 s; the list has no adapter until that page arrives
		// in initData.
		delNewsHandler.sendEmptyMessageDelayed(0, 3000);
		
		// Calls the no-argument helper below, which registers mReceiver for the close action.
		registerReceiver();
	}

	private RelativeLayout rl_new_root;

	/**
	 * Builds the list in code rather than from the layout, wires bottom-reach loading and the back
	 * button, and prepares the interstitial overlay with its close button.
	 */
	private void initView() {
		ll_loading = (LinearLayout) findViewById(R.id.ll_loading);

		listView = new PullToRefreshListView(mContext);
		ListView actualListView = listView.getRefreshableView();
		actualListView.setCacheColorHint(Color.parseColor("#00000000"));
		// Five times the normal friction makes flings stop sooner.
		actualListView.setFriction(ViewConfiguration.getScrollFriction() * 5);
		actualListView.setDividerHeight(0); // 设置分割线高度
		try {
			actualListView.setSelector(new ColorDrawable(0)); // 设置ListView点击的背景色为透明
		} catch (Throwable e) {
			e.printStackTrace();
		}
		listView.setLayoutParams(new ViewGroup.LayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT)));
		// Pulling is turned off, so the last-item listener is the only thing that triggers further
		// pages.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);// 只可加载更多
		listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				if (lazyLoad) {
					lazyLoad = false;
					// lazyLoad is set back to true once the requested page has been added, so only
					// one page is requested at a time.
					delNewsHandler.sendEmptyMessageDelayed(0, 1000);
				}
			}
		});
		rl_new_root.addView(listView);

		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mInterstitialMainLayout = (RelativeLayout) this.findViewById(R.id.interstitial_main_layout);
		mInterstitialAdLayout = (RelativeLayout) this.findViewById(R.id.interstitial_ad_layout);
		// The listener does nothing, but it makes the overlay clickable so taps on it are consumed
		// instead of reaching the list underneath.
		mInterstitialMainLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});

		mCloseView = new CloseView(getApplicationContext());
		mCloseView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mInterstitialMainLayout != null) {
					mInterstitialMainLayout.setVisibility(View.GONE);
				}
				// Hides the overlay first, then reports the close to the ad SDK.
				SDKAdManager.onCloseAd(2);
			}
		});
		// A square of calculateWidth(50) on each side, pinned to the top right. Its top margin is
		// twice calculateWidth(20) and its right margin is once that value.
		int dp_50 = DrawUtils.calculateWidth(this, 50);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dp_50, dp_50);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

		int dp_20 = DrawUtils.calculateWidth(getApplicationContext(), 20);
		params.setMargins(0, dp_20 * 2, dp_20, 0);
		mCloseView.setLayoutParams(params);
		mInterstitialMainLayout.addView(mCloseView);
	}

	/**
	 * Runs on the main thread only, through handler. On the first call (newsIndex 1) it creates
	 * the adapter over listNews and swaps the loading view for the list; later calls only append
	 * and notify. newsIndex is raised even when the page was empty. For example, after the first
	 * page the next request carries num=2.
	 */
	private void initData() {

		if (newsIndex == 1) {
			listNews.addAll(tempList);
			LogUtils.error("{}===>>>新闻数据开始加载, 初始化ListView->newsIndex = {}", this.getClass().getSimpleName(),
					newsIndex);
			adapterNews = new AdapterNews(listNews);
			listView.setAdapter(adapterNews);
			ll_loading.setVisibility(View.GONE);
			rl_new_root.setVisibility(View.VISIBLE);
		} else {
			listNews.addAll(tempList);
			adapterNews.notifyDataSetChanged();
		}
		newsIndex++;
	}

	/**
	 * 注册广播
	 */
	public void registerReceiver() {
		// The Activity overload with a receiver and a filter does the actual registration; any
		// failure is logged rather than thrown.
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.action.CLOSE_DSP_AD");
			registerReceiver(mReceiver, filter);
		} catch (Throwable e) {
			LogUtils.error("<广播>注册广播异常:{}", e);
		}
	}

	/******************** 插屏 *****************************/
	private RelativeLayout mInterstitialMainLayout, mInterstitialAdLayout;
	/**
	 * Delays the interstitial after returning from an article. onDestroy drops its pending
	 * messages.
	 */
	private Handler mInterstitialAdHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			showInterstitialAd();
		};
	};

	/**
	 * Countdown for interstitials: an ad is shown when the value is 5 or 0. Traced from 5, the
	 * returns run show→4, 3, 2, 1, 0, show→4, so the 1st, 6th and 11th returns show an ad.
	 */
	private int countScreenTime = 5;

	// 每隔若干次返回才展示一次插屏
	private void showInterstitialAd() {

		if (countScreenTime == 5 || countScreenTime == 0) {
			countScreenTime = 5;
			countScreenTime--;
			// The close button stays hidden until the ad has loaded, then onLoadSucc shows it
			// along with the overlay.
			if (mCloseView != null) {
				mCloseView.setVisibility(View.GONE);
			}
			// The ad is placed into the inner ad layout, and the outer overlay is only made
			// visible once loading succeeds.
			SDKAdManager.showInterstitialAd(NewsListActivity.this, mInterstitialAdLayout, new SDKAdManager.AdCallback() {

				@Override
				public void onLoadSucc(String msg) {
					if (mInterstitialMainLayout != null) {
						mInterstitialMainLayout.setVisibility(View.VISIBLE);
					}
					mCloseView.setVisibility(View.VISIBLE);
				}

				@Override
				public void onShowSucc(View view) {

				}

				@Override
				public void onShowFail(int code, String msg) {

				}

				@Override
				public void onLoadFail(int code, String msg) {

				}

				@Override
				public void onClose() {
					if (mInterstitialMainLayout != null) {
						mInterstitialMainLayout.setVisibility(View.GONE);
					}
				}

				@Override
				public void onClick(View view) {
					if (mInterstitialMainLayout != null) {
						mInterstitialMainLayout.setVisibility(View.GONE);
					}
				}
			});
		} else {
			countScreenTime--;
			return;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 999 is the request code the row click uses to open an article, so only returns from
		// articles trigger this.
		if (requestCode == 999) {
			mInterstitialAdHandler.sendEmptyMessageDelayed(0, 1500);
		}
	}

	/**
	 * Written by the HTTP callback and read by initData on the main thread. It holds only the most
	 * recent page.
	 */
	List<NewsBean> tempList = new ArrayList<>();
	// 控制什么时候加载数据
	Handler delNewsHandler = new Handler() {
		// Every load passes through here, whether it is the first page after 3 s, a bottom reach
		// after 1 s, or a retry after 3 s.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A request still due or still failing when the screen is gone asks for no more.
			if (!isDestroyed())
				getNews();
		};
	};

	/**
	 * Completion step on the main thread. The page is appended before lazyLoad reopens, so a
	 * bottom reach cannot request the next page early.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			initData();
			lazyLoad = true;
		};
	};
	/**
	 * Ad type rotation state, kept across pages. From AD_CSJ the cycle runs AD_CSJ, AD_GDT,
	 * AD_BAIDU, then back to AD_CSJ.
	 */
	int nextAdType = AdapterNews.ItemAdView.AD_CSJ;
	/**
	 * One flag per parsed item, indexed like adapter positions. A flag turns true once a native ad
	 * has been requested for that row.
	 */
	List<Boolean> showIndex = new ArrayList<>();
	/**
	 * Builds the URL from the current cursor and page number. The first call asks for
	 * num=1&lastId=0&pubtime=0&weight=1.
	 */
	public void getNews() {
		LogUtils.error("getNews()--->>>获取新闻列表");
		ThreadExecutorProxy.execute(new Runnable() {
			@Override
			public void run() {
				// 获取新闻数据
				String url = URL_NEW_LIST_SERVICE + "?labelId=36&pubtime=" + pubtime + "&weight=" + weight + "&columnId="
						+ 112 + "&domain=" + 214 + "&num=" + newsIndex + "&lastId=" + newsLastID;
				ZZHttpRequestUtils.sendHttpRequestForGet(mContext, null, url, null, false,
						new ZZHttpRequestUtils.HttpRequestCallback() {
							@Override
							public void onSuccess(Object data) {
								JSONObject object = (JSONObject) data;
								if (object != null) {
									 // Holds only the latest page, because initData appends all of
									 // it to listNews.
									 tempList.clear();
									try {
										// If "news" is missing, array is null and the loop throws;
										// the catch logs it, no message is sent, the list stays
										// as it was and the next bottom reach asks again.
										JSONArray array = object.optJSONArray("news");
										for (int j = 0; j < array.length(); j++) {
											JSONObject o = array.getJSONObject(j);
											if (o != null) {
												NewsBean info = new NewsBean();
												info.id = o.optInt("id");
												info.litpictype = o.optInt("litpictype");
												info.litpic = o.optString("litpic");
												info.title = o.optString("title");
												info.pubtime = o.optLong("pubtime");
												info.tag = o.optInt("tag");
												info.weight = o.optInt("weight");
												info.click1 = o.optInt("click1");
												info.click2 = o.optInt("click2");
												info.detailPath = o.optString("detailPath");
												tempList.add(info);
												// adtypeList gains one entry per item across all
												// pages, -1 meaning no ad, so index is the item's
												// overall position. For example, the sixth item
												// overall has index 5, and 5 % 5 == 0, so it takes
												// nextAdType. Indexes 5, 10, 15 and 20 get AD_CSJ,
												// AD_GDT, AD_BAIDU and AD_CSJ.
												adtypeList.add(-1);
												int index = adtypeList.size() - 1;
												int nativeAdSize = 5;
												// 每隔固定条数轮换一种广告类型
												if (index % nativeAdSize == 0 && index != 0) {
													switch (nextAdType) {
													case AdapterNews.ItemAdView.AD_IAD:
														LogUtils.error("CJSF:IAD");
														adtypeList.set(index, AdapterNews.ItemAdView.AD_IAD);
														nextAdType = AdapterNews.ItemAdView.AD_CSJ;
														break;
													case AdapterNews.ItemAdView.AD_BAIDU:
														LogUtils.error("CJSF:百度");
														adtypeList.set(index, AdapterNews.ItemAdView.AD_BAIDU);
														nextAdType = AdapterNews.ItemAdView.AD_CSJ;
														break;
													case AdapterNews.ItemAdView.AD_CSJ:
														LogUtils.error("CJSF:穿山甲");
														adtypeList.set(index, AdapterNews.ItemAdView.AD_CSJ);
														nextAdType = AdapterNews.ItemAdView.AD_GDT;
														break;
													case AdapterNews.ItemAdView.AD_GDT:
														LogUtils.error("CJSF:广点通");
														adtypeList.set(index, AdapterNews.ItemAdView.AD_GDT);
														nextAdType = AdapterNews.ItemAdView.AD_BAIDU;
														break;
													default:
														break;
													}

												}
												showIndex.add(false);
												// Only the page's last item moves the cursor for the
												// next request.
												if (j == array.length() - 1) {
													newsLastID = info.id;
													pubtime = info.pubtime;
													weight = info.weight;
												}
											}
										}
										LogUtils.error("请求新闻数据成功....");
										// This Handler was created with the activity on the main
										// thread, so initData touches the views there and not on
										// the executor thread.
										handler.sendEmptyMessage(0);
									} catch (Throwable e) {
										// Reopens load-more after a parse failure, so the next
										// bottom reach retries.
										lazyLoad = true;
										LogUtils.error("{}", e);
									}
								}
							}

							// 请求失败: 3 秒后重新请求同一页
							@Override
							public void onFailed(Object data) {
								// Retries the same page, since newsIndex and the cursor were not
								// changed. lazyLoad stays false in the meantime.
								delNewsHandler.sendEmptyMessageDelayed(0, 3000);
							}

							@Override
							public void onException(String message) {
								delNewsHandler.sendEmptyMessageDelayed(0, 3000);
							}
						});
			}
		});
	}

	// adapter
	class AdapterNews extends BaseAdapter {
		public static final String DX_A = "DX_A";
		public static final String DX_R = "DX_R";
		public static final String DY_A = "DY_A";
		public static final String DY_R = "DY_R";
		public static final String UX_A = "UX_A";
		public static final String UX_R = "UX_R";
		public static final String UY_A = "UY_A";
		public static final String UY_R = "UY_R";

		/**
		 * The same list object as listNews, so initData's addAll is visible here after
		 * notifyDataSetChanged.
		 */
		List<NewsBean> mList;
		LayoutInflater mInflator;
		String pkg = "";

		// 已展示的原生广告缓存集合
		List<ItemAdView> adViewList = new ArrayList<>();

		/**
		 * Pairs a row position with the ad view the SDK delivered for it. Its constants are the ad
		 * type codes stored in adtypeList and nextAdType.
		 */
		class ItemAdView {
			public static final int AD_IAD = 0;
			public static final int AD_BAIDU = 1;
			public static final int AD_CSJ = 2;
			public static final int AD_GDT = 3;
			public int mPosition;
			public ViewGroup mView;

			public ItemAdView(int position, ViewGroup view) {
				this.mPosition = position;
				this.mView = view;
			}
		}

		int requestSuccessCount = 0;

		public AdapterNews(List<NewsBean> list) {
			this.mList = list;
			mInflator = LayoutInflater.from(mContext);

			pkg = mContext.getPackageName();
		}

		@Override
		public int getCount() {
			return mList.size();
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
		 * Reuses the row's holder through the view tag. At positions 5, 10, 15 and so on it
		 * requests a native ad once, marking showIndex before the request. On onShowSucc the
		 * delivered view is stored and the adapter is notified. viewData then puts it into the row
		 * on the next redraw.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup paramViewGroup) {
			View contentView = null;
			ItemView holder = null;
			if (convertView == null) {
				holder = new ItemView();
				contentView = addToConvertViewFromLocal(holder);
			} else {
				contentView = convertView;
				holder = (ItemView) contentView.getTag();
			}

			try {
				viewData(holder, position);
				LogUtils.error("当前位置:{}", position);
				// 每隔5条展示一次原生广告
				if (position % 5 == 0 && position != 0) {
					// The flag is set before the request, so later redraws and scrolls never
					// request a second ad for the same row.
					if (!showIndex.get(position)) {
						showIndex.set(position, true);
						SDKAdManager.showNativeAd(NewsListActivity.this, holder.adView, new SDKAdManager.AdCallback() {

							@Override
							public void onLoadSucc(String msg) {
							}

							@Override
							public void onShowSucc(View view) {
								if (adViewList != null)
									adViewList.add(new ItemAdView(position, (ViewGroup) view));

								AdapterNews.this.notifyDataSetChanged();
							}

							@Override
							public void onShowFail(int code, String msg) {
							}

							@Override
							public void onLoadFail(int code, String msg) {
							}

							@Override
							public void onClose() {
							}

							@Override
							public void onClick(View view) {
							}
						});

					}
				}

			} catch (Throwable e) {
				LogUtils.error("{}", e);
			}
			return contentView;
		}

		/**
		 * 
		 * @Description:填充列表项布局并绑定控件
		 */
		public View addToConvertViewFromLocal(ItemView holder) {
			View convertView = LayoutInflater.from(mContext).inflate(R.layout.news_item_sone, null);

			holder.imgRight = (RoundRecImageView) convertView.findViewById(R.id.img_right);
			holder.imgOne = (RoundRecImageView) convertView.findViewById(R.id.img_one);
			holder.imgTwo = (RoundRecImageView) convertView.findViewById(R.id.img_two);
			holder.imgThree = (RoundRecImageView) convertView.findViewById(R.id.img_three);

			holder.ll_threeImg = (LinearLayout) convertView.findViewById(R.id.ll_threeImg);
			holder.ll_oneImg = (LinearLayout) convertView.findViewById(R.id.ll_oneImg);

			holder.imgBig = (RoundRecImageView) convertView.findViewById(R.id.img_big);
			holder.msg = (TextView) convertView.findViewById(R.id.txt_msg);
			holder.adView = (RelativeLayout) convertView.findViewById(R.id.ad_view);
			if (holder.adView != null && holder.adView.getVisibility() != View.VISIBLE) {
				holder.adView.setVisibility(View.VISIBLE);
			}

			holder.ll_img_container = (LinearLayout) convertView.findViewById(R.id.ll_img_container);
			convertView.setTag(holder);
			return convertView;
		}

		/**
		 * 
		 * @Description:显示数据
		 * @param holder
		 * @param position
		 */
		public void viewData(final ItemView holder, final int position) {
			// showIndex must be at least as long as the list, because it is read for every
			// position. Rows without a requested ad hide the ad container.
			if(!showIndex.get(position)) { 
				holder.adView.setVisibility(View.GONE);
			}else {
				holder.adView.setVisibility(View.VISIBLE);
				// The container is emptied first, then any ad stored for this position is put
				// back.
				holder.adView.removeAllViews();
				for (ItemAdView adViewItem : adViewList) {
					if(adViewItem.mPosition == position) {
						//先移除原有的
						if(adViewItem.mView.getParent() != null) {
							ViewGroup vg = (ViewGroup) adViewItem.mView.getParent();
							vg.removeViewAt(0);
						}
						holder.adView.addView(adViewItem.mView);
					}
				}
			}
				
			
			// Opens the article with detailPath as the "url" extra. Request code 999 makes
			// onActivityResult schedule an interstitial on return.
			holder.ll_img_container.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 获取当前点击的item
					NewsBean bean = listNews.get(position);
					if (bean == null)
						return;
					String path = bean.detailPath;

					Intent intent = new Intent(mContext, NewDetialActivity.class);
					intent.putExtra("url", path);
					startActivityForResult(intent, 999);

				}
			});

			NewsBean bean = mList.get(position);
			// The four NewsBean types pick the layout. Any other value leaves the recycled row's
			// image visibility and text as they were.
			switch (bean.litpictype) {
			case NewsBean.BIG_ONE:
				
				LogUtils.error("绘制大图新闻position -->{}",position);
				// 大图新闻
				holder.imgRight.setVisibility(View.GONE);
				holder.ll_threeImg.setVisibility(View.GONE);
				holder.ll_oneImg.setVisibility(View.VISIBLE);
				holder.imgBig.setVisibility(View.VISIBLE);
				// RGB_565 uses two bytes per pixel and drops alpha, halving bitmap memory compared
				// with ARGB_8888.
				Picasso.with(mContext).load(bean.litpic).config(Bitmap.Config.RGB_565).into(holder.imgBig);

				holder.msg.setText(bean.title);
				break;
			case NewsBean.S_ONE:// 单图
				holder.ll_threeImg.setVisibility(View.GONE);
				holder.ll_oneImg.setVisibility(View.GONE);
				holder.imgRight.setVisibility(View.VISIBLE);
				Picasso.with(mContext).load(bean.litpic).config(Bitmap.Config.RGB_565).into(holder.imgRight);

				holder.msg.setText(bean.title);

				break;

			case NewsBean.THREE: // 3图
				holder.ll_oneImg.setVisibility(View.GONE);
				holder.ll_threeImg.setVisibility(View.VISIBLE);
				holder.imgRight.setVisibility(View.GONE);
				holder.imgOne.setVisibility(View.VISIBLE);
				holder.imgTwo.setVisibility(View.VISIBLE);
				holder.imgThree.setVisibility(View.VISIBLE);
				// litpic holds comma-separated image URLs for this type. Only the first three are
				// loaded, and with fewer, the remaining image views keep whatever they showed
				// before.
				String[] litpics = bean.litpic.split(",");
				for (int k = 0; k < litpics.length; k++) {
					switch (k) {
					case 0:
						Picasso.with(mContext).load(litpics[k]).config(Bitmap.Config.RGB_565).into(holder.imgOne);
						break;
					case 1:
						Picasso.with(mContext).load(litpics[k]).config(Bitmap.Config.RGB_565).into(holder.imgTwo);
						break;
					case 2:
						Picasso.with(mContext).load(litpics[k]).config(Bitmap.Config.RGB_565).into(holder.imgThree);
						break;
					default:
						break;
					}

				}
				holder.msg.setText(bean.title);
				break;

			case NewsBean.NONE:// 无图

				holder.msg.setText(bean.title);
				holder.ll_oneImg.setVisibility(View.GONE);
				holder.ll_threeImg.setVisibility(View.GONE);
				if (holder.imgOne != null)
					holder.imgOne.setVisibility(View.GONE);
				if (holder.imgTwo != null)
					holder.imgTwo.setVisibility(View.GONE);
				if (holder.imgRight != null)
					holder.imgRight.setVisibility(View.GONE);
				if (holder.imgThree != null)
					holder.imgThree.setVisibility(View.GONE);
				break;

			default:
				break;
			}
		}

		// 控制缓存的节构体
		class ItemView {

			/**
			 * Holder for one row's child views, stored as the row's tag, so findViewById runs only
			 * when a row is inflated.
			 */
			RoundRecImageView imgRight;
			RoundRecImageView imgOne;
			RoundRecImageView imgTwo;
			RoundRecImageView imgThree;

			RoundRecImageView imgBig;
			LinearLayout ll_img_container;
			LinearLayout ll_threeImg, ll_oneImg;
			TextView msg;

			RelativeLayout adView;

		}
	}

	/**
	 * One item parsed from the "news" array. litpictype selects one of the four constants below,
	 * and detailPath is passed to the article screen.
	 */
	public class NewsBean {
		public static final int S_ONE = 1;// 单图
		public static final int BIG_ONE = 2;// 大图
		public static final int THREE = 3;// 3张图
		public static final int NONE = 4;// 无图

		public int id;
		public int litpictype;
		public String litpic;
		public String title;
		public long pubtime;
		public int weight;
		public int tag;
		public int click1;
		public int click2;
		public String detailPath;
	}

	/**
	 * Ad type per item in overall order, filled during parsing: -1 or an ItemAdView type code.
	 */
	List<Integer> adtypeList = new ArrayList<>();

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any pending interstitial so showInterstitialAd does not run after the screen is
		// gone.
		mInterstitialAdHandler.removeCallbacksAndMessages(null);
		try {
			if (mReceiver != null) {
				unregisterReceiver(mReceiver);
				// Nulling the receiver means a second unregister is skipped instead of throwing.
				mReceiver = null;
			}
		} catch (Throwable e) {

		}
	}
}
