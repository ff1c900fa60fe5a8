/*
 * Drives the home screen: it finds the user's area, loads the home index for that area, and fills
 * a banner, an entry grid, theme and frame slots, a meal image and five lists from the result.
 * Data moves along a chain. getAreaCode or a location fix sets getCode.area_name and runs getCode.
 * Its success saves the area and city codes and calls initData, which sends the saved area code
 * through getIndex, whose success repaints every section. Location permission is requested through
 * PermissionGen with request code 103, and a grant ends in getLocation, which delivers fixes to
 * mLocationListener. The static homeF callback and pull-to-refresh re-enter the chain at initData,
 * and onClick and goAct read the lists and info that getIndex's onSuccess last stored.
 */
package com.lc.yuexiang.fragment.main;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.BaseFragment;
import com.lc.yuexiang.PermissionAffirmDialog;
import com.lc.yuexiang.R;
import com.lc.yuexiang.activity.WebActivity;
import com.lc.yuexiang.activity.good.GoodsDetailActivity;
import com.lc.yuexiang.activity.home.BabyFishingActivity;
import com.lc.yuexiang.activity.home.ChooseAreaActivity;
import com.lc.yuexiang.activity.home.GoodMealTypeActivity;
import com.lc.yuexiang.activity.home.LocationActivity;
import com.lc.yuexiang.activity.home.MemberTypeActivity;
import com.lc.yuexiang.activity.home.MembershipExclusiveActivity;
import com.lc.yuexiang.activity.home.OrganTypeActivity;
import com.lc.yuexiang.activity.home.OrganTypeActivity2;
import com.lc.yuexiang.activity.home.OrganizationActivity;
import com.lc.yuexiang.activity.home.PhotoFrameActivity;
import com.lc.yuexiang.activity.home.PhotoFrameActivity2;
import com.lc.yuexiang.activity.home.PreferentialActActivity;
import com.lc.yuexiang.activity.home.SearchActivity;
import com.lc.yuexiang.activity.home.ThemeListActivity;
import com.lc.yuexiang.activity.home.ThemeTakePhotoActivity;
import com.lc.yuexiang.adapter.HomeAdapter;
import com.lc.yuexiang.adapter.HomeCompetitionAdapter;
import com.lc.yuexiang.adapter.HomeOrganAdapter;
import com.lc.yuexiang.adapter.HomePhotographerAdapter;
import com.lc.yuexiang.adapter.HomePreferentialAdapter;
import com.lc.yuexiang.adapter.MemberAdapter;
import com.lc.yuexiang.bean.HomeFrameBean;
import com.lc.yuexiang.bean.HomeThemeBean;
import com.lc.yuexiang.bean.LoopBean;
import com.lc.yuexiang.http.GetCode;
import com.lc.yuexiang.http.GetIndex;
import com.lc.yuexiang.utils.PermissionGenUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;
import com.zhengsr.viewpagerlib.anim.MzTransformer;
import com.zhengsr.viewpagerlib.bean.PageBean;
import com.zhengsr.viewpagerlib.callback.PageHelperListener;
import com.zhengsr.viewpagerlib.indicator.ZoomIndicator;
import com.zhengsr.viewpagerlib.view.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * The fragment is its own click listener: onClick has a case for every view field declared with
 * isClick = true.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The running location client, or null when none runs; getLocation replaces it and
     * releaseLocation stops, destroys and clears it.
     */
    public AMapLocationClient mLocationClient = null;
    /**
     * Entry grid adapter for home_rv; it receives indexList and the two web_dontkonw values, and
     * goAct maps its positions back into info.indexList.
     */
    private HomeAdapter adapter;
    /**
     * adapter1 to adapter5 take, in order, the vip_goods, activity, infolist, shot_arr and
     * web_dontkonw_c_arr lists of each index response; all six are created in onActivityCreated
     * before getAreaCode starts the request chain, because getIndex's onSuccess writes to each of
     * them.
     */
    private MemberAdapter adapter1;
    private HomePreferentialAdapter adapter2;
    private HomeCompetitionAdapter adapter3;
    private HomePhotographerAdapter adapter4;
    private HomeOrganAdapter adapter5;

    /**
     * Latest index response, null until getIndex first succeeds; goAct reads it directly, which
     * works because the grid only gets items from the same response, while the more-organ button
     * checks it for null.
     */
    private GetIndex.IndexInfo info;
    @BoundView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BoundView(R.id.home_rv)
    RecyclerView home_rv;
    @BoundView(R.id.home_rv_vips)
    RecyclerView home_rv_vips;
    @BoundView(R.id.home_rv_activity)
    RecyclerView home_rv_activity;
    @BoundView(R.id.home_rv_infolist)
    RecyclerView home_rv_infolist;
    @BoundView(R.id.home_rv_photographer)
    RecyclerView home_rv_photographer;
    @BoundView(R.id.home_rv_organ)
    RecyclerView home_rv_organ;
    @BoundView(R.id.loop_viewpager)
    BannerViewPager loopViewpager;
    @BoundView(R.id.bottom_scale_layout)
    ZoomIndicator bottomScaleLayout;

    /**
     * Inline notice shown on later launches when location permission is missing; a successful fix
     * hides it again.
     */
    @BoundView(R.id.permission_notice_dialog)
    LinearLayout permission_notice_dialog;
    @BoundView(R.id.close_permission_dialog)
    ImageView close_permission_dialog;
    @BoundView(R.id.get_permission)
    TextView get_permission;

    @BoundView(value = R.id.home_title_tv_location, isClick = true)
    TextView home_title_tv_location;
    @BoundView(value = R.id.home_title_tv_location_area, isClick = true)
    TextView home_title_tv_location_area;
    @BoundView(value = R.id.home_iv_search, isClick = true)
    ImageView home_iv_search;

    @BoundView(value = R.id.home_btn_more_theme, isClick = true)
    Button home_btn_more_theme;
    @BoundView(value = R.id.home_btn_more_frame, isClick = true)
    Button home_btn_more_frame;
    @BoundView(R.id.home_tv_organ)
    TextView home_tv_organ;
    @BoundView(value = R.id.home_btn_more_organ, isClick = true)
    Button home_btn_more_organ;
    private boolean canToast = true;
    /**
     * Banner data, cleared and refilled on each index load before HomeBanner rebuilds the pager
     * from it.
     */
    private List<LoopBean> loopBeans = new ArrayList<>();

    @BoundView(value = R.id.home_siv_meal, isClick = true)
    SimpleDraweeView home_siv_meal;
    /**
     * Meal goods id from the last index load, empty until then; the meal image click passes it to
     * GoodsDetailActivity.
     */
    private String mealId = "";
    private String mealTitle = "";

    @BoundView(value = R.id.home_siv_theme_left, isClick = true)
    SimpleDraweeView home_siv_theme_left;
    @BoundView(value = R.id.home_siv_theme_top, isClick = true)
    SimpleDraweeView home_siv_theme_top;
    @BoundView(value = R.id.home_siv_theme_bottom, isClick = true)
    SimpleDraweeView home_siv_theme_bottom;
    /**
     * Themes from the last index load; their count picks which of the three slots show, and
     * onClick checks the count before reading the item behind a slot.
     */
    private List<HomeThemeBean> themeBeans = new ArrayList<>();

    @BoundView(value = R.id.home_btn_more_vip, isClick = true)
    Button home_btn_more_vip;

    @BoundView(value = R.id.home_btn_more_infolist, isClick = true)
    Button home_btn_more_infolist;

    @BoundView(value = R.id.home_btn_more_activity, isClick = true)
    Button home_btn_more_activity;

    @BoundView(value = R.id.home_btn_more_meal, isClick = true)
    Button home_btn_more_meal;

    @BoundView(value = R.id.home_siv_frame_one, isClick = true)
    SimpleDraweeView home_siv_frame_one;
    @BoundView(value = R.id.home_siv_frame_two, isClick = true)
    SimpleDraweeView home_siv_frame_two;
    @BoundView(value = R.id.home_siv_frame_three, isClick = true)
    SimpleDraweeView home_siv_frame_three;
    /**
     * Frames from the last index load, used the same way as themeBeans for the three frame slots
     * and their clicks.
     */
    private List<HomeFrameBean> frameBeans = new ArrayList<>();

    /**
     * Set in onActivityCreated. chooiceAddress and chooiceAddressArea rewrite the two title texts,
     * and refreshView reloads the index with the saved area code. Being static, it outlives one
     * fragment instance and is replaced each time onActivityCreated runs.
     */
    public static HomeF homeF;

    public interface HomeF {
        void chooiceAddress(String address);

        void chooiceAddressArea(String area);

        void refreshView();
    }


    /**
     * With no themes all three slots are GONE, so the section takes no space.
     */
    private void themeGone() {
        home_siv_theme_left.setVisibility(View.GONE);
        home_siv_theme_top.setVisibility(View.GONE);
        home_siv_theme_bottom.setVisibility(View.GONE);
    }

    /**
     * One theme fills only the left slot; the other two become INVISIBLE rather than GONE, so they
     * keep their place in the layout.
     */
    private void themeLeft() {
        home_siv_theme_left.setImageURI(themeBeans.get(0).getPicurl());
        home_siv_theme_left.setVisibility(View.VISIBLE);
        home_siv_theme_top.setVisibility(View.INVISIBLE);
        home_siv_theme_bottom.setVisibility(View.INVISIBLE);
    }

    /**
     * Two themes fill left and top with items 0 and 1; bottom stays INVISIBLE.
     */
    private void themeTop() {
        home_siv_theme_left.setImageURI(themeBeans.get(0).getPicurl());
        home_siv_theme_top.setImageURI(themeBeans.get(1).getPicurl());
        home_siv_theme_left.setVisibility(View.VISIBLE);
        home_siv_theme_top.setVisibility(View.VISIBLE);
        home_siv_theme_bottom.setVisibility(View.INVISIBLE);
    }

    /**
     * Three or more themes fill all slots with the first three items; with five themes, items 3
     * and 4 are not shown.
     */
    private void themeBottom() {
        home_siv_theme_left.setImageURI(themeBeans.get(0).getPicurl());
        home_siv_theme_top.setImageURI(themeBeans.get(1).getPicurl());
        home_siv_theme_bottom.setImageURI(themeBeans.get(2).getPicurl());
        home_siv_theme_left.setVisibility(View.VISIBLE);
        home_siv_theme_top.setVisibility(View.VISIBLE);
        home_siv_theme_bottom.setVisibility(View.VISIBLE);
    }

    /**
     * No frames: all three frame slots are GONE.
     */
    private void frameGone() {
        home_siv_frame_one.setVisibility(View.GONE);
        home_siv_frame_two.setVisibility(View.GONE);
        home_siv_frame_three.setVisibility(View.GONE);
    }

    /**
     * frameOne, frameTwo and frameThree set images and show the filled slots. Unused slots are
     * INVISIBLE, as with the theme slots.
     */
    private void frameOne() {
        home_siv_frame_one.setImageURI(frameBeans.get(0).getPicurl());
        home_siv_frame_one.setVisibility(View.VISIBLE);
        home_siv_frame_two.setVisibility(View.INVISIBLE);
        home_siv_frame_three.setVisibility(View.INVISIBLE);
    }

    private void frameTwo() {
        home_siv_frame_one.setImageURI(frameBeans.get(0).getPicurl());
        home_siv_frame_two.setImageURI(frameBeans.get(1).getPicurl());
        home_siv_frame_one.setVisibility(View.VISIBLE);
        home_siv_frame_two.setVisibility(View.VISIBLE);
        home_siv_frame_three.setVisibility(View.INVISIBLE);
    }

    private void frameThree() {
        home_siv_frame_one.setImageURI(frameBeans.get(0).getPicurl());
        home_siv_frame_two.setImageURI(frameBeans.get(1).getPicurl());
        home_siv_frame_three.setImageURI(frameBeans.get(2).getPicurl());
        home_siv_frame_one.setVisibility(View.VISIBLE);
        home_siv_frame_two.setVisibility(View.VISIBLE);
        home_siv_frame_three.setVisibility(View.VISIBLE);
    }

    /**
     * Index request. Its onSuccess rebuilds every section from one response and replaces old data
     * rather than merging with it.
     */
    private GetIndex getIndex = new GetIndex(new AsyCallBack<GetIndex.IndexInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetIndex.IndexInfo indexInfo) throws Exception {
            super.onSuccess(toast, type, indexInfo);
            // Stored first, so goAct and the more-organ button read the same response the views
            // show.
            info = indexInfo;
            loopBeans.clear();
            loopBeans.addAll(indexInfo.loopBeans);
            HomeBanner(loopBeans);

            adapter.setIndexList(indexInfo.indexList);

            mealId = indexInfo.mealId;
            mealTitle = indexInfo.mealTitle;
            // The URI is set even when empty; the check below then hides the slot, so a response
            // without a meal picture removes it from view.
            home_siv_meal.setImageURI(indexInfo.mealPicurl);
            if (TextUtils.isEmpty(indexInfo.mealPicurl)) {
                home_siv_meal.setVisibility(View.GONE);
            } else {
                home_siv_meal.setVisibility(View.VISIBLE);
            }

            // Size cases: 0 hides all slots, and 1, 2 or more than 2 pick the matching layout.
            // Example: two themes run themeTop, showing left and top with bottom invisible.
            themeBeans.clear();
            themeBeans.addAll(indexInfo.themeBeans);
            if (themeBeans.size() == 0) {
                themeGone();
            } else if (themeBeans.size() == 1) {
                themeLeft();
            } else if (themeBeans.size() == 2) {
                themeTop();
            } else if (themeBeans.size() > 2) {
                themeBottom();
            }

            // Same size cases as the themes, applied to the three frame slots.
            frameBeans.clear();
            frameBeans.addAll(indexInfo.frameBeans);
            if (frameBeans.size() == 0) {
                frameGone();
            } else if (frameBeans.size() == 1) {
                frameOne();
            } else if (frameBeans.size() == 2) {
                frameTwo();
            } else if (frameBeans.size() > 2) {
                frameThree();
            }


            adapter1.setList(indexInfo.vip_goods);

            adapter2.setList(indexInfo.activity);

            adapter3.setList(indexInfo.infolist);

            adapter4.setList(indexInfo.shot_arr);

            adapter.setWeb_dontkonw_a(indexInfo.web_dontkonw_a);
            adapter.setWeb_dontkonw_b(indexInfo.web_dontkonw_b);

            // The organ heading and its list both come from the web_dontkonw_c fields; the
            // more-organ button passes the same heading on as the title.
            home_tv_organ.setText(indexInfo.web_dontkonw_c);
            adapter5.setList(indexInfo.web_dontkonw_c_arr);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Stops the pull-to-refresh spinner once the index request has ended.
            smartRefreshLayout.finishRefresh();
        }
    });
    /**
     * Area code lookup by area name. On success the codes are saved to preferences before initData
     * reads the area code back; that order is what lets the index load use the new area.
     */
    private GetCode getCode = new GetCode(new AsyCallBack<GetCode.CodeInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetCode.CodeInfo codeInfo) throws Exception {
            super.onSuccess(toast, type, codeInfo);
            BaseApplication.myPreferences.setAreaCode(codeInfo.code);
            BaseApplication.myPreferences.setCityCode(codeInfo.pcode);
            initData();
        }
    });

    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // Error code 0 marks a successful fix; any other code is only logged, and saved
                // location values stay as they were.
                if (amapLocation.getErrorCode() == 0) {
                    Log.e("asdf ", "水电费+amapLocation");
                    // A fix shows location access works, so the permission notice is hidden.
                    permission_notice_dialog.setVisibility(View.GONE);
                    //可在其中解析amapLocation获取相应内容。
                    amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                    amapLocation.getLatitude();//获取纬度
                    amapLocation.getLongitude();//获取经度
                    amapLocation.getAccuracy();//获取精度信息
                    amapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
                    amapLocation.getCountry();//国家信息
                    amapLocation.getProvince();//省信息
                    amapLocation.getCity();//城市信息
                    amapLocation.getDistrict();//城区信息
                    amapLocation.getStreet();//街道信息
                    amapLocation.getStreetNum();//街道门牌号信息
                    amapLocation.getCityCode();//城市编码
                    amapLocation.getAdCode();//地区编码

                    if (canToast) {
                        canToast = false;
                    }
                    // Saves city, district and coordinates; coordinates are stored as strings
                    // built by concatenation, so a latitude of 30.5 is saved as "30.5".
                    BaseApplication.myPreferences.setCity(amapLocation.getCity());
                    BaseApplication.myPreferences.setArea(amapLocation.getDistrict());
                    BaseApplication.myPreferences.setLatitude(amapLocation.getLatitude() + "");
                    BaseApplication.myPreferences.setLongitude(amapLocation.getLongitude() + "");

                    // The district name starts the code lookup. Because getCode's success calls
                    // initData, each successful fix also reloads the index, at the interval set in
                    // getLocation while the client runs.
                    getCode.area_name = amapLocation.getDistrict();
                    getCode.execute(false);
                } else {
                    //定位失败,可在其中解析amapLocation获取相应内容。
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }

    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Runs when a request with code 103 is granted, from either permission prompt, and starts
     * location.
     */
    @PermissionSuccess(requestCode = 103)
    public void onLoacation() {
        Log.e("发生的", "发生的");
        getLocation();
    }

    /**
     * Sets up the permission flow, the lists, the title texts, homeF and refresh, then starts the
     * data chain with getAreaCode.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On the first-location path the user is asked through a confirm dialog; other launches
        // show the inline notice instead.
        if (BaseApplication.myPreferences.getIsFirstLocation()) {
            BaseApplication.myPreferences.setIsLocation(false);
            // Runtime permission checks apply from Android 6.0 (M); below that, location starts
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!PermissionGenUtils.isLocationPermission(requireContext())) {

                    // Confirming requests coarse location only. Cancelling does nothing, so no fix
                    // arrives and the index loads with the saved area.
                    new PermissionAffirmDialog(getActivity(), getString(R.string.address_permission_title),
                            getString(R.string.address_permission_detail)) {
                        @Override
                        public void onAffirm() {
                            PermissionGen.with(HomeFragment.this)
                                    .addRequestCode(103)
                                    .permissions(Manifest.permission.ACCESS_COARSE_LOCATION)
                                    .request();
                        }

                        @Override
                        public void onCancel() {

                        }
                    }.show();
                } else {
                    getLocation();
                }
            } else {
                getLocation();
            }
        } else {
            // Without permission on later launches the inline notice appears; its close icon just
            // hides it, and its other control opens the confirm dialog.
            if (!PermissionGenUtils.isLocationPermission(requireContext())) {
                permission_notice_dialog.setVisibility(View.VISIBLE);
                close_permission_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        permission_notice_dialog.setVisibility(View.GONE);
                    }
                });
                get_permission.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new PermissionAffirmDialog(getActivity(), getString(R.string.address_permission_title),
                                getString(R.string.address_permission_detail)) {
                            @Override
                            public void onAffirm() {
                                // This prompt also asks for fine location and foreground service,
                                // still under code 103, so a grant reaches onLoacation.
                                PermissionGen.with(HomeFragment.this)
                                        .addRequestCode(103)
                                        .permissions(
                                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                                Manifest.permission.ACCESS_FINE_LOCATION,
                                                Manifest.permission.FOREGROUND_SERVICE)
                                        .request();
                            }

                            @Override
                            public void onCancel() {
                            }
                        }.show();
                    }
                });
            } else {
                getLocation();
            }

        }

        adapter = new HomeAdapter(getContext());
        // Four-column entry grid; item clicks go to goAct by position.
        home_rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        home_rv.setHasFixedSize(true);
        home_rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new HomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                goAct(position);
            }
        });

        // Two-column grid for member goods; nested scrolling is turned off here and for the four
        // lists below, unlike home_rv.
        home_rv_vips.setLayoutManager(new GridLayoutManager(getContext(), 2));
        home_rv_vips.setHasFixedSize(true);
        home_rv_vips.setNestedScrollingEnabled(false);
        adapter1 = new MemberAdapter(getContext());
        home_rv_vips.setAdapter(adapter1);

        home_rv_activity.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        home_rv_activity.setHasFixedSize(true);
        home_rv_activity.setNestedScrollingEnabled(false);
        adapter2 = new HomePreferentialAdapter(getContext());
        home_rv_activity.setAdapter(adapter2);

        home_rv_infolist.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        home_rv_infolist.setHasFixedSize(true);
        home_rv_infolist.setNestedScrollingEnabled(false);
        adapter3 = new HomeCompetitionAdapter(getContext());
        home_rv_infolist.setAdapter(adapter3);

        // Photographers scroll horizontally; the other lists are vertical.
        home_rv_photographer.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        home_rv_photographer.setHasFixedSize(true);
        home_rv_photographer.setNestedScrollingEnabled(false);
        adapter4 = new HomePhotographerAdapter(getContext());
        home_rv_photographer.setAdapter(adapter4);

        home_rv_organ.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        home_rv_organ.setHasFixedSize(true);
        home_rv_organ.setNestedScrollingEnabled(false);
        adapter5 = new HomeOrganAdapter(getContext());
        home_rv_organ.setAdapter(adapter5);

        // The title starts with the city and district saved earlier; homeF can update it later.
        home_title_tv_location.setText(BaseApplication.myPreferences.getCity());
        home_title_tv_location_area.setText(BaseApplication.myPreferences.getArea());

        // Replaces the static callback with one bound to this instance's views.
        homeF = new HomeF() {
            @Override
            public void chooiceAddress(String address) {
                home_title_tv_location.setText(address);
            }

            @Override
            public void chooiceAddressArea(String area) {
                home_title_tv_location_area.setText(area);
            }

            @Override
            public void refreshView() {
                initData();
            }
        };

        initSmartRefreshLayout();
        // Starts the chain with the saved district name: getCode, then initData, then getIndex.
        getAreaCode();
    }

    private void initSmartRefreshLayout() {
        // Only pull-to-refresh is used; load-more is disabled, and its handler just closes the
        // footer if it fires.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Re-sends the index request with the saved area code, without a new area lookup.
                initData();
            }
        });
    }

    private void getAreaCode() {
        // Uses the district saved by the last fix, not a new one.
        getCode.area_name = BaseApplication.myPreferences.getArea();
        getCode.execute();
    }

    /**
     * Reads the area code that getCode last saved. If execute throws, the error text is shown as a
     * toast and the spinner is stopped here.
     */
    private void initData() {
        try {
            getIndex.area_code = BaseApplication.myPreferences.getAreaCode();
            getIndex.execute();
        } catch (Exception error) {
            UtilToast.show(error.toString());
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * Rebuilds the banner from scratch: old pages and indicator dots are removed first so repeated
     * loads don't stack them, then the pager gets a page margin of 20, MzTransformer and one
     * loop_layout page per item.
     */
    private void HomeBanner(List<LoopBean> banners) {
        loopViewpager.setVisibility(View.VISIBLE);
        bottomScaleLayout.setVisibility(View.VISIBLE);

        loopViewpager.removeAllViews();
        bottomScaleLayout.removeAllViews();
        PageBean bean = new PageBean.Builder<LoopBean>()
                .setDataObjects(banners)
                .setIndicator(bottomScaleLayout)
                .builder();

        loopViewpager.setPageMargin(20);

        loopViewpager.setPageTransformer(false, new MzTransformer());
        loopViewpager.setPageListener(bean, R.layout.loop_layout, new PageHelperListener<LoopBean>() {
            @Override
            public void getItemView(View view, LoopBean data) {
                SimpleDraweeView siv = view.findViewById(R.id.loop_icon);
                siv.setImageURI(data.getUrl());
                siv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 2 opens the web page with its title and URL; any other type opens
                        // goods detail with type_id and the goods id as a string.
                        if (data.getType() == 2) {
                            WebActivity.startAct(getContext(), data.getWeb_title(), data.getWeb_url());
                        } else {
                            GoodsDetailActivity.startAct(getContext(), data.getType_id(), data.getGoods_id() + "");
                        }
                    }
                });
            }
        });
    }

    /**
     * Chooses the screen by the item's orderid, not its position; values outside 1 to 8 do
     * nothing. Example: orderid 7 opens OrganTypeActivity2 with type 1 and the item's title, and
     * orderid 8 does the same with type 2.
     */
    private void goAct(int index) {
        switch (info.indexList.get(index).getOrderid()) {
            case 1:
                startActivity(new Intent(getContext(), BabyFishingActivity.class));
                break;
            case 2:
                startActivity(new Intent(getContext(), PhotoFrameActivity.class));
                break;
            case 3:
                startActivity(new Intent(getContext(), MemberTypeActivity.class).putExtra("title", info.indexList.get(index).getTitle()));
                break;
            case 4:
                // OrganTypeActivity2 serves orderid 4, 7 and 8, told apart by type 3, 1 and 2.
                startActivity(new Intent(getContext(), OrganTypeActivity2.class).putExtra("type", 3).putExtra("title", info.indexList.get(index).getTitle()));
                break;
            case 5:
                startActivity(new Intent(getContext(), ThemeTakePhotoActivity.class).putExtra("type", 0));
                break;
            case 6:
                startActivity(new Intent(getContext(), PhotoFrameActivity2.class).putExtra("title", info.indexList.get(index).getTitle()));
                break;
            case 7:
                startActivity(new Intent(getContext(), OrganTypeActivity2.class).putExtra("type", 1).putExtra("title", info.indexList.get(index).getTitle()));
                break;
            case 8:
                startActivity(new Intent(getContext(), OrganTypeActivity2.class).putExtra("type", 2).putExtra("title", info.indexList.get(index).getTitle()));
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_title_tv_location:
                startActivity(new Intent(getContext(), LocationActivity.class));
                break;
            case R.id.home_title_tv_location_area:
                //选择区域
                startActivity(new Intent(getContext(), ChooseAreaActivity.class).putExtra("code", BaseApplication.myPreferences.getCityCode()).putExtra("type", 1));
                break;
            case R.id.home_iv_search:
                startActivity(new Intent(getContext(), SearchActivity.class));
                break;
            case R.id.home_btn_more_theme:
                startActivity(new Intent(getContext(), ThemeTakePhotoActivity.class).putExtra("type", 0));
                break;
            case R.id.home_btn_more_frame:
                startActivity(new Intent(getContext(), PhotoFrameActivity.class));
                break;
            case R.id.home_btn_more_organ:
                // Guarded because the title comes from info; this opens OrganTypeActivity, while
                // goAct uses OrganTypeActivity2.
                if (info != null) {
                    startActivity(new Intent(getContext(), OrganTypeActivity.class).putExtra("type", 3).putExtra("title", info.web_dontkonw_c));
                }
                break;
            case R.id.home_siv_meal:
                // Goods type 4 with mealId, which is empty before the first load.
                GoodsDetailActivity.startAct(getContext(), 4, mealId);
                break;
            case R.id.home_siv_theme_left:
                if (themeBeans.size() > 0) {
                    startActivity(new Intent(getContext(), ThemeListActivity.class).putExtra("id", themeBeans.get(0).getType_id()).putExtra("title", themeBeans.get(0).getTitle()));
                }
                break;
            case R.id.home_siv_theme_top:
                if (themeBeans.size() > 1) {
                    startActivity(new Intent(getContext(), ThemeListActivity.class).putExtra("id", themeBeans.get(1).getType_id()).putExtra("title", themeBeans.get(1).getTitle()));
                }
                break;
            case R.id.home_siv_theme_bottom:
                if (themeBeans.size() > 2) {
                    startActivity(new Intent(getContext(), ThemeListActivity.class).putExtra("id", themeBeans.get(2).getType_id()).putExtra("title", themeBeans.get(2).getTitle()));
                }
                break;
            case R.id.home_btn_more_vip:
                startActivity(new Intent(getContext(), MembershipExclusiveActivity.class));
                break;
            case R.id.home_btn_more_infolist:
                startActivity(new Intent(getContext(), OrganizationActivity.class).putExtra("type", 1));
                break;
            case R.id.home_btn_more_activity:
                startActivity(new Intent(getContext(), PreferentialActActivity.class));
                break;
            case R.id.home_btn_more_meal:
                startActivity(new Intent(getContext(), GoodMealTypeActivity.class));
                break;
            case R.id.home_siv_frame_one:
                if (frameBeans.size() > 0) {
                    // Frames open goods detail with type 1 and the frame's id.
                    GoodsDetailActivity.startAct(getContext(), 1, frameBeans.get(0).getId());
                }
                break;
            case R.id.home_siv_frame_two:
                if (frameBeans.size() > 1) {
                    GoodsDetailActivity.startAct(getContext(), 1, frameBeans.get(1).getId());
                }
                break;
            case R.id.home_siv_frame_three:
                if (frameBeans.size() > 2) {
                    GoodsDetailActivity.startAct(getContext(), 1, frameBeans.get(2).getId());
                }
                break;
        }
    }

    /**
     * Starts continuous location for the app context, replacing any earlier client. It stops when
     * the fragment is destroyed. Each fix goes to mLocationListener.
     */
    private void getLocation() {
        // Released first, so at most one client delivers fixes.
        releaseLocation();
        try {
            // The client gets the application context rather than the activity; if creating it
            // throws, location is skipped.
            mLocationClient = new AMapLocationClient(getContext().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        // Battery-saving mode with a 10,000 ms interval; the address is needed for the city and
        // district the listener saves, and cached positions are turned off.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationOption.setInterval(10000);
        mLocationOption.setNeedAddress(true);   //需要获取详细地址
        mLocationOption.setLocationCacheEnable(false);
        mLocationClient.setLocationOption(mLocationOption);

        if (mLocationClient != null) {
            mLocationClient.startLocation();
        }
    }

    /**
     * Stops and destroys the client and clears the field, so a second call, as getLocation and
     * onDestroy may make, does nothing.
     */
    private void releaseLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    @Override
    public void onDestroy() {
        // Stops location before the fragment is destroyed so no later fix reaches its views.
        releaseLocation();
        super.onDestroy();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragmet_home;
    }

    @Override
    public void lazyInitView(View rootView, @Nullable Bundle savedInstanceState) {

    }
}
