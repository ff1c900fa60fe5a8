/*
 * Hosts the app's bottom-tab shell, which swaps fragments in one container, and starts the
 * background work the app needs at launch. onCreate sets up the AMap location client, requests the
 * user's index data and then calls init. init clears old fragments, shows the home tab, checks for
 * a newer app version and may forward a "url" extra to a detail screen. Tab clicks go through
 * onClick, which uses prePos and the fragments array to hide the old fragment and add or show the
 * new one. Location fixes are written to shared preferences, and the lifecycle callbacks start,
 * stop and release the client.
 */
package com.lc.yuexiang.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.ServiceSettings;
import com.gyf.barlibrary.ImmersionBar;
import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.R;
import com.lc.yuexiang.activity.home.MemberTypeActivity;
import com.lc.yuexiang.activity.home.OrganDetailActivity2;
import com.lc.yuexiang.event.Event;
import com.lc.yuexiang.event.EventBusUtil;
import com.lc.yuexiang.event.EventbusCaseCode;
import com.lc.yuexiang.fragment.main.AlbumFragment;
import com.lc.yuexiang.fragment.main.HomeFragment;
import com.lc.yuexiang.fragment.main.MineFragment;
import com.lc.yuexiang.fragment.main.OrganizationFragment;
import com.lc.yuexiang.fragment.main.ShopFragment;
import com.lc.yuexiang.fragment.main.TruingFragment;
import com.lc.yuexiang.http.CheckCodePost;
import com.lc.yuexiang.http.GetMyIndex;
import com.lc.yuexiang.weight.UpDateDialog;
import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.main_iv_home_page)
    ImageView main_iv_home_page;
    @BoundView(R.id.main_tv_home_page)
    TextView main_tv_home_page;
    /**
     * Only the LinearLayout of each tab is marked isClick, and onClick switches on these layout
     * ids; the image and text views are only restyled.
     */
    @BoundView(isClick = true, value = R.id.main_ll_home_page)
    LinearLayout main_ll_home_page;

    @BoundView(R.id.main_iv_refinement)
    ImageView main_iv_refinement;
    @BoundView(R.id.main_tv_refinement)
    TextView main_tv_refinement;
    @BoundView(isClick = true, value = R.id.main_ll_refinement)
    LinearLayout main_ll_refinement;

    @BoundView(R.id.main_iv_shop)
    ImageView main_iv_shop;
    @BoundView(R.id.main_tv_shop)
    TextView main_tv_shop;
    @BoundView(isClick = true, value = R.id.main_ll_shop)
    LinearLayout main_ll_shop;

    @BoundView(R.id.main_iv_album)
    ImageView main_iv_album;
    @BoundView(R.id.main_tv_album)
    TextView main_tv_album;
    @BoundView(isClick = true, value = R.id.main_ll_album)
    LinearLayout main_ll_album;

    @BoundView(R.id.main_iv_mine)
    ImageView main_iv_mine;
    @BoundView(R.id.main_tv_mine)
    TextView main_tv_mine;
    @BoundView(isClick = true, value = R.id.main_ll_mine)
    LinearLayout main_ll_mine;

    private ImmersionBar mImmersBar;
    private HomeFragment homeFragment;
    private TruingFragment truingFragment;
    private OrganizationFragment organizationFragment;
    private AlbumFragment albumFragment;
    private ShopFragment shopFragment;
    private MineFragment mineFragment;
    /**
     * Indexed by tab position: home 0, organization 1, album 2, shop 3, mine 4, matching the index
     * values set in onClick, so fragments[prePos] is the fragment now on screen; slot 1 is never
     * selected by onClick.
     */
    private Fragment[] fragments;
    private FragmentManager fragmentManager;
    /**
     * Replaced at the start of each onClick, because a FragmentTransaction can be committed only
     * once.
     */
    private FragmentTransaction transaction;

    /**
     * Position of the tab last clicked; init sets it to 0 once home is shown.
     */
    public int index = -1;
    /**
     * Position of the fragment currently shown; onClick compares it with index so a click on the
     * already selected tab changes nothing, except that mine still refreshes.
     */
    public int prePos = 0;

    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明定位回调监听器
    private boolean canToast = true;
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Error code 0 marks success, and only then are city, district and coordinates stored;
            // a failed fix leaves the values saved earlier in place.
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    int locationType = aMapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                    double latitude = aMapLocation.getLatitude();//获取纬度
                    double longitude = aMapLocation.getLongitude();//获取经度
                    float accuracy = aMapLocation.getAccuracy();//获取精度信息
                    String address = aMapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果
                    String country = aMapLocation.getCountry();//国家信息
                    String province = aMapLocation.getProvince();//省信息
                    String city = aMapLocation.getCity();//城市信息
                    String district = aMapLocation.getDistrict();//城区信息
                    String street = aMapLocation.getStreet();//街道信息
                    String streetNum = aMapLocation.getStreetNum();//街道门牌号信息
                    String cityCode = aMapLocation.getCityCode();//城市编码
                    String adCode = aMapLocation.getAdCode();//地区编码

                    if (canToast) {
                        canToast = false;
                    }
                    BaseApplication.myPreferences.setCity(aMapLocation.getCity());
                    BaseApplication.myPreferences.setArea(aMapLocation.getDistrict());
                    // Coordinates are stored as strings by appending "", so 31.23 becomes "31.23".
                    BaseApplication.myPreferences.setLatitude(latitude + "");
                    BaseApplication.myPreferences.setLongitude(longitude + "");

                } else {
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                    if (canToast) {
                        UtilToast.show("定位失败,请稍后重试");
                        canToast = false;
                    }
                }
            }
        }
    };
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;
    AMapLocationClientOption option = new AMapLocationClientOption();
    private String title = "", url = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The privacy show and agree flags for both the search services and location are set
        // before the location client is constructed below.
        ServiceSettings.updatePrivacyShow(this, true, true);
        ServiceSettings.updatePrivacyAgree(this, true);

        AMapLocationClient.updatePrivacyShow(context, true, true);
        AMapLocationClient.updatePrivacyAgree(context, true);
        try {
            mLocationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置定位间隔,单位毫秒,此处设置为1min
        mLocationOption.setInterval(60 * 1000);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        getLocation();
        // user_id is set before execute so the request carries the current user; the getMyIndex
        // callback saves the result to preferences.
        getMyIndex.user_id = BaseApplication.myPreferences.getUserId();
        getMyIndex.execute(false);
        // init runs after the location and index requests are started, so those requests do not
        // wait for fragment setup.
        init();
    }

    private void init() {
        mImmersBar = ImmersionBar.with(this);
        mImmersBar.statusBarDarkFont(false).keyboardEnable(true).init();


        setAppCallBack(new MainCallBack());


        // Removes any fragment already in main_fg, such as one the FragmentManager restored after
        // recreation, so the new instances are not stacked over it; these removals commit together
        // with the home add below.
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        for (Fragment f : fragmentManager.getFragments()) {
            if (f.getId() == R.id.main_fg) {
                transaction.remove(f);
            }
        }

        homeFragment = new HomeFragment();
        truingFragment = new TruingFragment();
        organizationFragment = new OrganizationFragment();
        albumFragment = new AlbumFragment();
        shopFragment = new ShopFragment();
        mineFragment = new MineFragment();
        fragments = new Fragment[]{homeFragment, organizationFragment, albumFragment, shopFragment, mineFragment};
        transaction.add(R.id.main_fg, homeFragment);
        // commitAllowingStateLoss lets the commit go through even after state has been saved, at
        // the price of the change not surviving a restore.
        transaction.show(homeFragment).commitAllowingStateLoss();
        index = 0;

        // Sends the installed version code, or 0 if the lookup fails; a successful reply shows the
        // update dialog.
        checkCodePost.ban_number = getVersionCode(this);
        checkCodePost.execute(false);
        title = getIntent().getStringExtra("title");
        url= getIntent().getStringExtra("url");
        // When the activity was launched with a non-empty "url" extra, the detail screen opens on
        // top at once, carrying the "title" extra along.
        if(!TextUtils.isEmpty(url)){
            startActivity(new Intent(this, OrganDetailActivity2.class).putExtra("title", title).putExtra("url", url));

        }



    }


    /**
     * Stops the client before starting it, so each call restarts it; onCreate and onResume both
     * call this, so at first launch it runs twice.
     */
    private void getLocation() {
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
    }

    @Override
    protected void onStop() {
        // Location is stopped in onPause and onStop and restarted in onResume, so fixes arrive
        // only while this screen is in the foreground.
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
        }

        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getLocation();
    }

    @Override
    protected void onDestroy() {
        //销毁定位客户端，同时销毁本地定位服务。
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }
    //记录用户首次点击返回键的时间
    private long firstTime = 0;

    @Override
    public void onBackPressed() {
        long secondTime = System.currentTimeMillis();
        // Exit needs two presses within 2000 ms. firstTime starts at 0, so the first press always
        // shows the hint and records its time. After a press at 10000, a press at 11500 (gap 1500)
        // exits, while one at 12500 (gap 2500) only shows the hint again.
        if (secondTime - firstTime < 2000) {

            BaseApplication.INSTANCE.appExit();
        } else {
            UtilToast.show("再按一次退出app");
            firstTime = secondTime;
        }
    }

    @Override
    public void onClick(View v) {
        // This new transaction carries the add and show; the previous fragment is hidden through a
        // separate transaction committed on its own.
        transaction = fragmentManager.beginTransaction();
        hideSystemKeyBoard(this, main_ll_home_page);
        // The keyboard is hidden and the bar settings are applied again on every click, even when
        // the tab does not change.
        mImmersBar.statusBarDarkFont(false).keyboardEnable(true).init();
        switch (v.getId()) {
            case R.id.main_ll_home_page:
                index = 0;
                // Example: from home (prePos 0), tapping shop sets index 3, resets all tabs,
                // highlights shop, hides fragments[0], adds shopFragment on its first visit, shows
                // it and sets prePos to 3.
                if (index != prePos) {
                    resetSelectStatus();
                    main_iv_home_page.setImageResource(R.mipmap.tab_home_selected);
                    main_tv_home_page.setTextColor(getResources().getColor(R.color.color_ff6388));
                    hideFragment(fragmentManager.beginTransaction(), fragments[prePos]);
                    if (!homeFragment.isAdded()) {
                        transaction.add(R.id.main_fg, homeFragment);
                    }
                    transaction.show(homeFragment).commitAllowingStateLoss();
                    prePos = index;
                }
                break;

            case R.id.main_ll_refinement:
                startActivity(new Intent(this, MemberTypeActivity.class).putExtra("title", "会员专享"));
                break;
            case R.id.main_ll_shop:
                index = 3;
                if (index != prePos) {
                    resetSelectStatus();
                    main_iv_shop.setImageResource(R.mipmap.tab_car_selected);
                    main_tv_shop.setTextColor(getResources().getColor(R.color.color_ff6388));
                    hideFragment(fragmentManager.beginTransaction(), fragments[prePos]);
                    if (!shopFragment.isAdded()) {
                        transaction.add(R.id.main_fg, shopFragment);
                    }
                    transaction.show(shopFragment).commitAllowingStateLoss();
                    prePos = index;
                    // The shop list refresh event is sent only when switching into the shop tab,
                    // not on repeat clicks.
                    EventBusUtil.sendEvent(new Event<>(EventbusCaseCode.EventCode.SHOP_REFRESH_LIST));

                }
                break;
            case R.id.main_ll_album:
                index = 2;
                if (index != prePos) {
                    resetSelectStatus();
                    main_iv_album.setImageResource(R.mipmap.tab_photo_selected);
                    main_tv_album.setTextColor(getResources().getColor(R.color.color_ff6388));
                    hideFragment(fragmentManager.beginTransaction(), fragments[prePos]);
                    if (!albumFragment.isAdded()) {
                        transaction.add(R.id.main_fg, albumFragment);
                    }
                    transaction.show(albumFragment).commitAllowingStateLoss();
                    prePos = index;
                }
                break;
            case R.id.main_ll_mine:
                index = 4;
                if (index != prePos) {
                    resetSelectStatus();
                    main_iv_mine.setImageResource(R.mipmap.tab_mine_selected);
                    main_tv_mine.setTextColor(getResources().getColor(R.color.color_ff6388));
                    hideFragment(fragmentManager.beginTransaction(), fragments[prePos]);
                    if (!mineFragment.isAdded()) {
                        transaction.add(R.id.main_fg, mineFragment);
                    }
                    transaction.show(mineFragment).commitAllowingStateLoss();
                    prePos = index;

                }
                // Runs on every mine click, even when the tab is already selected; the static
                // mineF can be null before that fragment has been created.
                if (MineFragment.mineF != null) {
                    MineFragment.mineF.refreshData();
                }
                break;
        }
    }


    /**
     * Puts every tab back to its unselected icon and normal text color; each click branch then
     * highlights only its own tab.
     */
    private void resetSelectStatus() {
        main_iv_home_page.setImageResource(R.mipmap.tab_home_selecte);
        main_tv_home_page.setTextColor(getResources().getColor(R.color.color_main_tv));

        main_iv_refinement.setImageResource(R.mipmap.tab_truing_select);
        main_tv_refinement.setTextColor(getResources().getColor(R.color.color_main_tv));

        main_iv_album.setImageResource(R.mipmap.tab_photo_select);
        main_tv_album.setTextColor(getResources().getColor(R.color.color_main_tv));

        main_iv_shop.setImageResource(R.mipmap.tab_car_selecte);
        main_tv_shop.setTextColor(getResources().getColor(R.color.color_main_tv));

        main_iv_mine.setImageResource(R.mipmap.tab_mine_selecte);
        main_tv_mine.setTextColor(getResources().getColor(R.color.color_main_tv));

    }

    /**
     * The null check lets callers pass any slot; the hide is committed at once in the transaction
     * the caller supplies.
     */
    private void hideFragment(FragmentTransaction transaction, Fragment fragment) {
        if (null != fragment) {
            transaction.hide(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Built as a field initializer, so it exists before onCreate uses it; on success the returned
     * info replaces the user info stored in preferences.
     */
    private GetMyIndex getMyIndex = new GetMyIndex(new AsyCallBack<GetMyIndex.MyIndexInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetMyIndex.MyIndexInfo infos) throws Exception {
            super.onSuccess(toast, type, infos);
            BaseApplication.myPreferences.setInfo(infos);
        }
    });

    /**
     * Finishes every activity tracked by the application before starting this one, so MainActivity
     * is left as the only screen.
     */
    public static void startActivity(Context context) {
        BaseApplication.INSTANCE.finishAllActivity();
        context.startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * Lets other screens switch tabs by simulating a click: 1 goes through the refinement bar to
     * MemberTypeActivity, 3 selects the shop tab, and any other value does nothing.
     */
    public class MainCallBack implements AppCallBack {
        public void onSelect(int index) {
            switch (index) {
                case 1:
                    main_ll_refinement.performClick();
                    break;
                case 3:
                    main_ll_shop.performClick();
                    break;
            }
        }
    }


    /**
     * Becomes true when the server reports a newer version, just before the update dialog is
     * shown.
     */
    private boolean isUpDate = false;
    /**
     * A successful reply means a newer version exists. The dialog built here cannot be cancelled,
     * both button labels read the same, and only the right button acts, by calling update.
     */
    private CheckCodePost checkCodePost = new CheckCodePost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, Object o, String infos) throws Exception {
            super.onSuccess(toast, type, o, infos);
            isUpDate = true;
            UpDateDialog upDateDialog = new UpDateDialog(MainActivity.this, false, "发现新的版本,前往更新", "确定", "确定") {
                @Override
                public void onRight() {

                    update();
                }

                @Override
                public void onLeft() {
                }
            };
            // Returns true for every key, so the dialog consumes all keys; a back press that is
            // not a repeat finishes this activity rather than closing the dialog.
            upDateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        finish();
                    }
                    return true;
                }
            });
            upDateDialog.setCancelable(false);
            upDateDialog.show();
        }
    });

    /**
     * Opens this app's details in a specific app store app when that package is installed;
     * otherwise it opens this app's page in a browser through a web link.
     */
    private void update() {


        if (isAvilible(this, "com.tencent.android.qqdownloader")) {
            launchAppDetail(getApplicationContext(), getPackageName(), "com.tencent.android.qqdownloader");
        } else {
            Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname="
                    + getPackageName());
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }

    }

    /**
     * 启动到应用商店app详情界面
     *
     * @param appPkg    目标App的包名
     * @param marketPkg 应用商店包名 ,如果为""则由系统弹出应用商店列表供用户选择,否则调转到目标市场的应用详情界面
     */
    public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg)) return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg)) intent.setPackage(marketPkg);

            // NEW_TASK is needed because callers may pass a non-activity context, as update does
            // with getApplicationContext(); exceptions, such as when no app can open the link, are
            // only printed.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查手机上是否安装了指定的软件
     *
     * @param packageName ：应用包名
     */
    public static boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            // Copies every installed package name into a list, which contains then searches with a
            // linear string match; a null package list gives false.
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }

    //获取版本号
    private int getVersionCode(Context ctx) {
        // Stays 0 when the package cannot be found, and that 0 is the value sent in the version
        // check.
        int versionCode = 0;
        try {
            versionCode = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
