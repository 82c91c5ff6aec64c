/*
 * Runs a keyword search across three swipeable tabs. Each tab has its own list, empty-state view,
 * pull-to-refresh layout and page counter. The street tab queries Baidu POI search in the chosen
 * city. The scenic and townsman tabs go through HometownPresenter, whose callbacks updategetSearch
 * and updategetHomeList fill their lists. Pressing Enter searches only the tab selected in
 * mposition. Tapping a street or scenic item first asks the presenter for a viewing time, and
 * updategetTime then opens the matching web page with it; the POI search object is created in
 * initView, used by afterCreate, the street refresh listeners and the city picker result, and
 * released in onDestroy.
 */
package com.example.vista3d.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.lbsapi.panoramaview.PanoramaRequest;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.example.vista3d.R;
import com.example.vista3d.adapter.BaiDuSearchListAdapter;
import com.example.vista3d.adapter.HometownAdapter;
import com.example.vista3d.adapter.SearchListAdapter;
import com.example.vista3d.base.BaseActivity;
import com.example.vista3d.bean.ConfigBean;
import com.example.vista3d.bean.HometownBean;
import com.example.vista3d.bean.ScenicAreaBean;
import com.example.vista3d.bean.SearchBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.constants.Constants;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.mvp.contract.HometownContract;
import com.example.vista3d.mvp.presenter.HometownPresenter;
import com.google.android.material.tabs.TabLayout;
import com.part.youjiajob.corecommon.preference.PreferenceUUID;
import com.part.youjiajob.corecommon.utils.MyClickUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IHometownView so the presenter can hand scenic, hometown, config and time results
 * back here; the class-level onClick is empty, because every click is wired with its own listener.
 */
public class SearchActivity extends BaseActivity<HometownPresenter> implements HometownContract.IHometownView, View.OnClickListener {
    private RecyclerView mListViewTownsman;
    private ImageView mIvReturn;
    private ImageView mIvNodataScenic;
    private LinearLayout mLlNodataStreet;
    private LinearLayout mLlNodataTownsman;
    private EditText mTvSearch;
    private ListView mListViewScenic;
    private ListView mListViewStreet;
    /**
     * Index of the selected pager page (0 street, 1 scenic, 2 townsman), set by onPageSelected; it
     * decides which search Enter starts and which screen updategetTime opens.
     */
    private int mposition = 0;
    private TabLayout mTablayout;
    private ViewPager mViewpager;
    private BaiDuSearchListAdapter mListStreetAdapter;
    private SearchListAdapter mListScenicAdapter;
    private HometownAdapter hometownAdapter;
    /**
     * Each starts empty and is compared with the trimmed keyword on Enter; a tab's search is
     * skipped only when its stored text equals the keyword and its list already has items.
     */
    private String contentStreet = "";
    private String contentScenic = "";
    private String contentTownsman = "";
    private List<SearchBean.ListBean> mListStreet;
    private List<ScenicAreaBean.DataBean.ListBean> mListScenic;
    private List<HometownBean.ListBean> mListTownsman;
    /**
     * Townsman page number, starting at Constants.PAGE_INDEX; updategetHomeList clears the
     * townsman list only when a response arrives while it still equals that first index.
     */
    private int page = Constants.PAGE_INDEX;
    /**
     * Scenic page number, handled the same way by updategetSearch against Constants.PAGE_INDEX.
     */
    private int pageSearch = Constants.PAGE_INDEX;
    /**
     * Baidu POI page number, counted from 0 here; onGetPoiResult clears the street list when it is
     * 0, and the street load-more listener increments it.
     */
    private int pagecity = 0;
    /**
     * Page size for all three searches, sent as pageCapacity to Baidu and as the size argument to
     * the presenter; onGetPoiResult also compares it with a page's result count to spot the last
     * page.
     */
    private int pageone = Constants.PAGE_ONE;
    /**
     * Page totals from the last townsman and scenic responses; both stay 0 until a response sets
     * them, so load-more stops at once before any result has come in.
     */
    private int pagetotal;
    private int pagetotalSearch;
    private SmartRefreshLayout mSmartRefreshSearch;
    /**
     * Position of the tapped scenic item, read by updategetTime when the time response comes back.
     */
    private int index = 0;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private SmartRefreshLayout mSmartRefresh;
    private TextView mTvPublishStree;
    private TextView mTvPublishTownsman;
    private String pay_show_type;
    private TextView mTvCity;
    private SmartRefreshLayout mSmartRefresh1;
    /**
     * Position of the tapped street item; it is written from the panorama-check thread just before
     * getTime is called, and updategetTime reads it.
     */
    private int indexSearch = 0;
    /**
     * Read from preferences when the activity object is constructed; initView replaces an empty
     * value with a default city, and the city picker result overwrites it.
     */
    private String city = PreferenceUUID.getInstence().getCity();
    private PoiSearch mPoiSearch;
    private OnGetPoiSearchResultListener mListener;
    /**
     * Whether another street page may be requested; onGetPoiResult clears it on a short or empty
     * page, and a refresh, a new Enter search or a city change sets it back.
     */
    private boolean isLodemore = true;

    /**
     * Dereferences mPoiSearch and mTvSearch, so initView must already have run; it starts the
     * first street search at page 0 with the text placed in the box from the intent, and the
     * answer arrives in the listener registered in initView.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mPoiSearch.searchInCity((new PoiCitySearchOption())
                .city(city)
                .cityLimit(false)
                .keyword(mTvSearch.getText().toString().trim())
                .pageNum(pagecity)
                .pageCapacity(pageone));

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_search;
    }

    /**
     * Builds the whole screen: finds the top views, fills the box from the "search" extra, creates
     * the three lists, registers the POI listener, builds the pager from three inflated pages, and
     * wires every refresh, load-more and item click. The showLoading here is matched by a
     * hideLoading call only in onGetPoiResult.
     */
    @Override
    protected void initView() {
        showLoading();
        mIvReturn = this.findViewById(R.id.iv_return);
        mTvSearch = this.findViewById(R.id.tv_search);
        mTablayout = this.findViewById(R.id.tablayout);
        mViewpager = findViewById(R.id.viewpager);
        mTvCity = findViewById(R.id.tv_city);
        setToolBarVisible(false);
        mTvSearch.setText(getIntent().getStringExtra("search"));
        mListStreet = new ArrayList<>();
        mListScenic = new ArrayList<>();
        mListTownsman = new ArrayList<>();

        //初始化POI检索
        mPoiSearch = PoiSearch.newInstance();
        // Handles every street search response, whether it comes from the first search, a refresh,
        // a load-more or a city change. Each PoiInfo is copied into a SearchBean.ListBean so
        // BaiDuSearchListAdapter can show it.
        mListener = new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                hideLoading();
                // Both finish calls run on every response, so the street layout's spinner stops
                // whether or not anything was found.
                mSmartRefresh1.finishRefresh();
                mSmartRefresh1.finishLoadMore();
                // Page 0 means a new search, so the old results are dropped; later pages are
                // appended.
                if (pagecity == 0)
                    mListStreet.clear();
                List<PoiInfo> allPoi = poiResult.getAllPoi();
                if (allPoi != null && allPoi.size() > 0) {
                    // A page with fewer than pageone results is taken as the last one, and further
                    // load-more requests stop until the next refresh sets the flag back to true.
                    if (allPoi.size() < pageone)
                        isLodemore = false;
                    mListViewStreet.setVisibility(View.VISIBLE);
                    mLlNodataStreet.setVisibility(View.GONE);
                    for (int i = 0; i < allPoi.size(); i++) {
                        SearchBean.ListBean item = new SearchBean.ListBean();
                        item.setAddr(allPoi.get(i).getAddress());
                        item.setSpot(allPoi.get(i).getName());
                        // Coordinates are stored as strings by concatenation, so 116.4 becomes
                        // "116.4". For a POI without a location neither setter is called, and the
                        // item click checks for that.
                        if (allPoi.get(i).getLocation() != null) {
                            item.setLng("" + allPoi.get(i).getLocation().longitude);
                            item.setLat("" + allPoi.get(i).getLocation().latitude);
                        }
                        // A missing street id is stored as an empty string rather than null.
                        if (allPoi.get(i).getStreetId() != null) {
                            item.setStreetId(allPoi.get(i).getStreetId());
                        } else {
                            item.setStreetId("");
                        }
                        mListStreet.add(item);
                    }
                    mListStreetAdapter.notifyDataSetChanged();
                } else {
                    // An empty page is the last one; the list is hidden only when nothing was found.
                    isLodemore = false;
                    if (mListStreet.size() == 0) {
                        mListViewStreet.setVisibility(View.GONE);
                        mLlNodataStreet.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Only the PoiDetailSearchResult variant logs its result; the other detail callback
            // and the indoor callback do nothing.
            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
                Log.d("poiDetailSearchResult", poiDetailSearchResult.toString());
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        };
        mPoiSearch.setOnGetPoiSearchResultListener(mListener);
        // Tab titles mean street view, scenic spots and townsman street view; the same array backs
        // getPageTitle.
        final String[] mTitles = {"街景", "景点", "老乡街景"};
        for (int i = 0; i < 3; i++) {
            mTablayout.addTab(mTablayout.newTab().setText(mTitles[i]));
        }
        final List<View> viewList = new ArrayList<>();
        // The three pages reuse view ids such as listview, smartRefresh, ll_nodata and tv_publish,
        // so each child is looked up inside its own page view, not through the activity.
        final View streetView = getLayoutInflater().inflate(R.layout.item_listview1, null);
        final View scenicView = getLayoutInflater().inflate(R.layout.item_listview, null);
        final View townsmanView = getLayoutInflater().inflate(R.layout.item_recycler, null);
        viewList.add(streetView);
        viewList.add(scenicView);
        viewList.add(townsmanView);
        // The three inflated views stay in viewList for the adapter's whole life. destroyItem only
        // detaches a page and instantiateItem attaches the same view again, so a page's list and
        // scroll state survive being swiped away.
        PagerAdapter mAdapter = new PagerAdapter() {
            //getCount:返回要滑动View的个数
            @Override
            public int getCount() {
                return viewList.size();
            }

            //isViewFromObject:将当前视图View与instantiateItem返回的对象object做比较
            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so an identity check is the match.
                return view == object;
            }

            //instantiateItem:实例化一个页卡
            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // ViewPager passes itself as the container, so adding the page to mViewpager
                // attaches it to the same parent.
                mViewpager.addView(viewList.get(position));
                return viewList.get(position);
            }

            //从当前container中删除指定位置position的View
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position,
                                    @NonNull Object object) {
                mViewpager.removeView(viewList.get(position));
            }

            //viewpager中的标题
            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        };
        //给ViewPager设置适配器
        mViewpager.setAdapter(mAdapter);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // mposition is updated only when a page is fully selected, and it drives Enter
                // routing and updategetTime.
                mposition = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // setupWithViewPager rebuilds the tabs from the adapter's getPageTitle, so the labels come
        // from mTitles either way.
        mTablayout.setupWithViewPager(mViewpager);
        mListViewStreet = streetView.findViewById(R.id.listview);
        mListViewScenic = scenicView.findViewById(R.id.listview);
        // The townsman page holds a RecyclerView under the same listview id where the other pages
        // hold ListViews, which is why it alone gets a layout manager below.
        mListViewTownsman = townsmanView.findViewById(R.id.listview);
        mLlNodataStreet = streetView.findViewById(R.id.ll_nodata);
        mIvNodataScenic = scenicView.findViewById(R.id.iv_nodata);
        mLlNodataTownsman = townsmanView.findViewById(R.id.ll_nodata);
        mTvPublishStree = streetView.findViewById(R.id.tv_publish);
        mTvPublishTownsman = townsmanView.findViewById(R.id.tv_publish);

        mSmartRefresh1 = streetView.findViewById(R.id.smartRefresh);
        mSmartRefresh = townsmanView.findViewById(R.id.smartRefresh);
        mSmartRefreshSearch = scenicView.findViewById(R.id.smartRefresh);


        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        // Screen width in pixels from the default display, handed to HometownAdapter.
        int width = display.getWidth();
        linearLayoutManager = new LinearLayoutManager(this);
        mListStreetAdapter = new BaiDuSearchListAdapter(this, mListStreet);
        mListScenicAdapter = new SearchListAdapter(this, mListScenic);
        gridLayoutManager = new GridLayoutManager(this, 2);
        hometownAdapter = new HometownAdapter(this, mListTownsman, width);
        mListViewStreet.setAdapter(mListStreetAdapter);
        mListViewScenic.setAdapter(mListScenicAdapter);
        mListViewTownsman.setLayoutManager(linearLayoutManager);
        mListViewTownsman.setAdapter(hometownAdapter);
        mListViewStreet.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The tap goes on only when MyClickUtils.isFastClick() returns true; otherwise it
                // is ignored.
                if (!MyClickUtils.isFastClick()) {
                    return;
                }
                // An item counts as having no street view only when both coordinates are null,
                // which is the case for POIs that came back without a location.
                if (mListStreet.get(position).getLng() == null && mListStreet.get(position).getLat() == null) {
                    showToast("当前街道暂无街景");
                } else {
                    // The tapped item is read here, on the UI thread, before a refresh can replace
                    // the list.
                    final SearchBean.ListBean item = mListStreet.get(position);
                    // The panorama lookup runs on a new thread, and getTime is called from that
                    // thread too; the position parameter is final so the thread can record which
                    // item was tapped.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            PanoramaRequest mPanoramaRequest = PanoramaRequest.getInstance(SearchActivity.this);
                            // Double.valueOf parses the stored strings back into numbers. Only
                            // when the lookup reports a street panorama does the time request go
                            // out, and its answer is handled in updategetTime.
                            if (mPanoramaRequest.getPanoramaInfoByLatLon(Double.valueOf(item.getLng()), Double.valueOf(item.getLat())).hasStreetPano()) {
                                indexSearch = position;
                                mPresenter.getTime();
                            } else {
                                // the toast is shown on the main thread, which has a Looper
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToast("当前街道暂无街景");
                                    }
                                });
                            }
                        }
                    }).start();
                }
            }
        });

        mListViewScenic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!MyClickUtils.isFastClick()) {
                    return;
                }
                // Only the position is kept here; the scenic page address is read from mListScenic
                // in updategetTime once the time request answers.
                index = position;
                mPresenter.getTime();
            }
        });
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

            }
        });
        mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more stops once the current page reaches the total from the last hometown
                // response (0 while none is known); otherwise the next page is requested with the
                // same keyword.
                if (page >= pagetotal) {
                    mSmartRefresh.finishRefresh();
                    mSmartRefresh.finishLoadMore();
                } else {
                    // Example: with pagetotal 3 and page 2, one load-more requests page 3, and the
                    // next load-more only closes the spinner.
                    page++;
                    mPresenter.getHomeList(mTvSearch.getText().toString().trim(), page, pageone);
                }
            }
        });
        mSmartRefresh1.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts street paging at page 0 with the current box text, so
                // onGetPoiResult clears the list before filling it.
                isLodemore = true;
                String trim = mTvSearch.getText().toString().trim();
                pagecity = 0;
                mPoiSearch.searchInCity((new PoiCitySearchOption())
                        .city(city)
                        .cityLimit(false)
                        .keyword(trim)
                        .pageNum(pagecity)
                        .pageCapacity(pageone));
            }
        });
        mSmartRefresh1.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // After the last street page only the spinner is closed; otherwise the next page
                // number goes to Baidu and its results are appended.
                if (!isLodemore) {
                    mSmartRefresh1.finishRefresh();
                    mSmartRefresh1.finishLoadMore();
                } else {
                    String trim = mTvSearch.getText().toString().trim();
                    pagecity++;
                    mPoiSearch.searchInCity((new PoiCitySearchOption())
                            .city(city)
                            .cityLimit(false)
                            .keyword(trim)
                            .pageNum(pagecity)
                            .pageCapacity(pageone));
                }
            }
        });
        mSmartRefreshSearch.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Returning to the first page makes updategetSearch clear the scenic list before
                // adding the fresh results.
                pageSearch = Constants.PAGE_INDEX;
                mPresenter.getSearch(mTvSearch.getText().toString().trim(), pageSearch, pageone);
            }
        });
        mSmartRefreshSearch.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Scenic paging is compared with pagetotalSearch, which updategetSearch sets from
                // the scenic response (0 while none is known).
                if (pageSearch >= pagetotalSearch) {
                    mSmartRefreshSearch.finishRefresh();
                    mSmartRefreshSearch.finishLoadMore();
                } else {
                    pageSearch++;
                    mPresenter.getSearch(mTvSearch.getText().toString().trim(), pageSearch, pageone);
                }
            }
        });
        hometownAdapter.setItemOnclikListener(new HometownAdapter.ItemOnclikListener() {
            @Override
            public void setonclik(int position) {
                // The same fast-click gate as the other item lists applies before the detail
                // screen opens.
                if (!MyClickUtils.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(SearchActivity.this, HomeTownDetailsActivity.class);
                // The item's coordinates come from getLat and getLon and are sent as the Latitude
                // and Longitude extras.
                intent.putExtra("htmlUrl", mListTownsman.get(position).getUrl());
                intent.putExtra("Latitude", mListTownsman.get(position).getLat());
                intent.putExtra("Longitude", mListTownsman.get(position).getLon());
                intent.putExtra("Desc", mListTownsman.get(position).getDesc());
                intent.putExtra("title", mListTownsman.get(position).getName());
                // The list item is passed whole, as a Parcelable, to the detail screen, next
                // to the separate url, coordinate, description and title extras.
                intent.putExtra("listbean", mListTownsman.get(position));
                startActivity(intent);
            }
        });
        // Applied after all listeners are set up: an empty preference city becomes the default,
        // and the label shows whichever city is in use.
        if (TextUtils.isEmpty(city)) {
            city = "北京";
        }
        mTvCity.setText(city);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected HometownPresenter createPresenter() {
        return new HometownPresenter(this);
    }

    /**
     * Calls super first and then wires the city picker, the Enter search, the back button and the
     * two publish buttons; every view it touches is found in initView, so that must have run
     * first.
     */
    @Override
    protected void setListener() {
        super.setListener();
        mTvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchActivity.this, CityActivity.class);
                // Request code 1000 opens the city picker; onActivityResult checks neither the
                // code nor the result code and acts on any returned intent.
                startActivityForResult(intent, 1000);
            }
        });
        mTvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only an Enter key-down with a real KeyEvent is handled and consumed. IME actions
                // that arrive with a null event return false and fall through to the default
                // handling.
                if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (!TextUtils.isEmpty(mTvSearch.getText().toString().trim())) {
                        // Every new search resets all three page counters, so the first page of
                        // results replaces the old list, and lets street load-more run again.
                        page = Constants.PAGE_INDEX;
                        pagecity = 0;
                        pageSearch = Constants.PAGE_INDEX;
                        isLodemore = true;
                        String trim = mTvSearch.getText().toString().trim();
                        // Only the selected tab is searched; the other tabs keep their old results
                        // even though their page counters were just reset.
                        if (mposition == 0) {
                            if (!contentStreet.equals(trim) || mListStreet.size() == 0)
                                mPoiSearch.searchInCity((new PoiCitySearchOption())
                                        .city(city)
                                        .cityLimit(false)
                                        .keyword(trim)
                                        .pageNum(pagecity)
                                        .pageCapacity(pageone));
                        } else if (mposition == 1) {
                            if (!contentScenic.equals(trim) || mListScenic.size() == 0)
                                mPresenter.getSearch(mTvSearch.getText().toString().trim(), pageSearch, pageone);
                        } else if (mposition == 2) {
                            if (!contentTownsman.equals(trim) || mListTownsman.size() == 0)
                                mPresenter.getHomeList(mTvSearch.getText().toString().trim(), page, pageone);
                        }
                    } else {
                        // Shown for an empty keyword, asking the user to enter an address to
                        // search.
                        showToast("请输入要搜索的地址");
                    }
                    return true;
                }
                return false;
            }
        });
        mIvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvPublishStree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-VIP users are sent to a VIP screen chosen by the pay-show preference: "1"
                // opens VipCentreActivity and any other value opens VipCentre1Activity. VIP users
                // still have to be logged in before the publish screen opens.
                if (!PreferenceUUID.getInstence().isVIP()) {
                    pay_show_type = PreferenceUUID.getInstence().getPayshow();
                    if (pay_show_type.equals("1")) {
                        startActivity(new Intent(SearchActivity.this, VipCentreActivity.class));
                    } else {
                        startActivity(new Intent(SearchActivity.this, VipCentre1Activity.class));
                    }
                } else {
                    if (!PreferenceUUID.getInstence().isUserLogin()) {
                        startActivity(new Intent(SearchActivity.this, LoginActivity.class));
                    } else {
                        startActivity(new Intent(SearchActivity.this, PublishHometownActivity.class));
                    }
                }
            }
        });
        mTvPublishTownsman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same VIP and login gate as the street page's publish button, leading to the same
                // publish screen.
                if (!PreferenceUUID.getInstence().isVIP()) {
                    pay_show_type = PreferenceUUID.getInstence().getPayshow();
                    if (pay_show_type.equals("1")) {
                        startActivity(new Intent(SearchActivity.this, VipCentreActivity.class));
                    } else {
                        startActivity(new Intent(SearchActivity.this, VipCentre1Activity.class));
                    }
                } else {
                    if (!PreferenceUUID.getInstence().isUserLogin()) {
                        startActivity(new Intent(SearchActivity.this, LoginActivity.class));
                    } else {
                        startActivity(new Intent(SearchActivity.this, PublishHometownActivity.class));
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟
        MobclickAgent.onPageStart("搜索");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd("搜索");
        MobclickAgent.onPause(this);
    }

    @Override
    public void startIntent() {

    }

    @Override
    public void updategetSearch(ScenicAreaBean scenicAreaBean) {
        // Success is the string code "200"; only then are the spinners finished and the page's
        // items handled.
        if (TextUtils.equals(scenicAreaBean.getCode(), "200")) {
            mSmartRefreshSearch.finishRefresh();
            mSmartRefreshSearch.finishLoadMore();
            // A response for the first scenic page replaces the list; later pages append to it.
            if (pageSearch == Constants.PAGE_INDEX) {
                mListScenic.clear();
            }
            if (scenicAreaBean.getData().getList().size() > 0) {
                // Items and the page total are taken only while the scenic tab is selected, but
                // the adapter is notified either way.
                if (mposition == 1) {
                    mListViewScenic.setVisibility(View.VISIBLE);
                    mIvNodataScenic.setVisibility(View.GONE);
                    mListScenic.addAll(scenicAreaBean.getData().getList());
                    pagetotalSearch = scenicAreaBean.getData().getMap().getPagetotal();
                }
            } else {
                if (mposition == 1) {
                    mListViewScenic.setVisibility(View.GONE);
                    mIvNodataScenic.setVisibility(View.VISIBLE);
                }
            }
            mListScenicAdapter.notifyDataSetChanged();
        } else {
            // On failure the server's message is shown, and on the scenic tab the empty image
            // replaces the list.
            showToast(scenicAreaBean.getMsg());
            if (mposition == 1) {
                mListViewScenic.setVisibility(View.GONE);
                mIvNodataScenic.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void updategetHomeList(ResponseData<HometownBean> hometownBean) {
        // The townsman spinners are finished before the data is checked, so they stop on an empty
        // answer as well.
        mSmartRefresh.finishRefresh();
        mSmartRefresh.finishLoadMore();
        if (page == Constants.PAGE_INDEX) {
            mListTownsman.clear();
        }
        // A null or empty list shows the townsman empty view; otherwise the items are appended and
        // pagetotal is updated for the load-more check.
        if (hometownBean.getData().getList() != null && hometownBean.getData().getList().size() > 0) {
            mListViewTownsman.setVisibility(View.VISIBLE);
            mLlNodataTownsman.setVisibility(View.GONE);
            pagetotal = hometownBean.getData().getMap().getPagetotal();
            mListTownsman.addAll(hometownBean.getData().getList());
            hometownAdapter.notifyDataSetChanged();
        } else {
            mListViewTownsman.setVisibility(View.GONE);
            mLlNodataTownsman.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updategetConfig(ResponseData<ConfigBean> configBean) {
    }

    /**
     * Opens a web page for the item recorded at tap time: indexSearch on the street tab, index on
     * the scenic tab. The branch follows mposition when the response arrives, and the townsman tab
     * opens nothing.
     */
    @Override
    public void updategetTime(VRtimeBean vrtimeBean) {
        // Code 200 passes the server's times value on; any other code falls back to a time of 20,
        // while the page opened stays the same.
        if (vrtimeBean.getCode() == 200) {
            if (mposition == 0) {
                Intent intent = new Intent(this, HometownHtmlActivity.class);
                // The street map address is built from the chosen item's latitude and longitude,
                // parsed back to double so they print in Java's double format.
                intent.putExtra("htmlUrl", "http://panorama-service.example/api/street/map?lat=" + Double.valueOf(mListStreet.get(indexSearch).getLat()) + "&lng=" + Double.valueOf(mListStreet.get(indexSearch).getLng()));
                intent.putExtra("time", vrtimeBean.getData().getTimes());
                startActivity(intent);
            } else if (mposition == 1) {
                Intent intent = new Intent(this, HtmlActivity.class);
                intent.putExtra("htmlUrl", mListScenic.get(index).getUrl());
                intent.putExtra("time", vrtimeBean.getData().getTimes());
                startActivity(intent);
            }
        } else {
            if (mposition == 0) {
                Intent intent = new Intent(this, HometownHtmlActivity.class);
                intent.putExtra("htmlUrl", "http://panorama-service.example/api/street/map?lat=" + Double.valueOf(mListStreet.get(indexSearch).getLat()) + "&lng=" + Double.valueOf(mListStreet.get(indexSearch).getLng()));
                intent.putExtra("time", 20);
                startActivity(intent);
            } else if (mposition == 1) {
                Intent intent = new Intent(this, HtmlActivity.class);
                intent.putExtra("htmlUrl", mListScenic.get(index).getUrl());
                intent.putExtra("time", 20);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned intent replaces the city, and if a keyword is present the street search
        // runs again from its first page.
        if (data != null) {
            city = data.getStringExtra("city");
            mTvCity.setText(city);
            String trim = mTvSearch.getText().toString().trim();
            pagecity = 0;
            isLodemore = true;
            if (!TextUtils.isEmpty(trim))
                mPoiSearch.searchInCity((new PoiCitySearchOption())
                        .city(city)
                        .cityLimit(false)
                        .keyword(trim)
                        .pageNum(pagecity)
                        .pageCapacity(pageone));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the POI search; the null check covers a destroy that comes before initView has
        // created it.
        if (mPoiSearch != null)
            mPoiSearch.destroy();
    }

    @Override
    public void onClick(View v) {

    }
}
