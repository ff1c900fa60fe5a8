/*
 * Lets the user pick a city and then an area within it, and passes the choice to the home screen.
 * onCreate wires the letter index and the city list, then starts cityListPost. On success the
 * response is kept in bean, and setView builds a header with the current city and a hot-city grid
 * above the lettered list. A tapped city from the list or the hot grid, or a city returned by
 * search under request 9544, fills selectCity and selectCityCode and opens ChooseAreaActivity
 * under request 8549. That result saves the code, updates HomeFragment.homeF and finishes the
 * screen, while tapping the current city skips the area step.
 */
package com.lc.yuexiang.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.R;
import com.lc.yuexiang.adapter.LocationAdapter;
import com.lc.yuexiang.adapter.LocationHotAdapter;
import com.lc.yuexiang.bean.CityBean;
import com.lc.yuexiang.bean.LetterCityBean;
import com.lc.yuexiang.fragment.main.HomeFragment;
import com.lc.yuexiang.http.GetCityListPost;
import com.lc.yuexiang.inter.OnCityItemClickListener;
import com.lc.yuexiang.weight.LetterView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

public class LocationActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.location_letter)
    LetterView location_letter;
    @BoundView(isClick = true, value = R.id.location_ll_search)
    LinearLayout location_ll_search;
    @BoundView(isClick = true, value = R.id.location_tv_cancel)
    TextView location_tv_cancel;

    @BoundView(R.id.location_xrv)
    XRecyclerView location_xrv;

    private LocationAdapter locationAdapter;

    /**
     * Response of the city-list request, null until onSuccess stores it; setView and goSelectPos
     * both return early while it is null.
     */
    GetCityListPost.ActivityListInfo bean = null;

    /**
     * Name and code of the city waiting for an area choice; each city tap or search result sets
     * them, and they are read when the 8549 result comes back.
     */
    private String selectCity;
    private String selectCityCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        location_letter.setCharacterListener(new LetterView.CharacterClickListener() {
            @Override
            public void clickCharacter(String letter, int position) {
                goSelectPos(letter);
            }
        });

        location_xrv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        location_xrv.setLoadingMoreEnabled(false);
        location_xrv.setPullRefreshEnabled(false);
        locationAdapter = new LocationAdapter(this);
        location_xrv.setAdapter(locationAdapter);
        locationAdapter.setOnItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onItemClick(CityBean bean) {
                selectCity = bean.getName();
                selectCityCode = bean.getCode();
                chooseArea();
            }
        });

        cityListPost.execute(true);
    }

    private void chooseArea() {
        // Request code 8549 ties this launch to the area branch in onActivityResult.
        startActivityForResult(new Intent(this, ChooseAreaActivity.class).putExtra("code", selectCityCode), 8549);
    }

    /**
     * Shared exit for both city paths: it refreshes the home fragment, hands it the city name and
     * closes. When homeF is null nothing is passed on, but the screen still finishes.
     */
    private void refreshList(String city) {
        if (HomeFragment.homeF != null) {
            HomeFragment.homeF.refreshView();
            HomeFragment.homeF.chooiceAddress(city);
        }
        finish();
    }

    private GetCityListPost cityListPost = new GetCityListPost(new AsyCallBack<GetCityListPost.ActivityListInfo>() {
        @Override
        public void onSuccess(String toast, int type, Object o, GetCityListPost.ActivityListInfo info) throws Exception {
            super.onSuccess(toast, type, o, info);
            bean = info;
            setView();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
        }
    });

    /**
     * Runs only from the request's onSuccess and rebuilds the header before filling the lettered
     * list.
     */
    private void setView() {
        if (bean == null) {
            return;
        }
        setHeadVie();
        locationAdapter.setList(bean.getList());
    }

    /**
     * Inflates a new header on each call; removeAllHeaderView before addHeaderView stops a
     * repeated load from stacking a second header. The current-city label reads the saved
     * preference, and tapping it calls refreshList directly, without an area choice or a change to
     * the saved city code.
     */
    private void setHeadVie() {
        View view = getLayoutInflater().inflate(R.layout.city_head_view, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        TextView location_tv_city = (TextView) view.findViewById(R.id.location_tv_city);
        RecyclerView location_rv_hot = (RecyclerView) view.findViewById(R.id.location_rv_hot);
        location_tv_city.setText(BaseApplication.myPreferences.getCity());
        location_tv_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshList(BaseApplication.myPreferences.getCity());
            }
        });

        // Hot cities show four per row, and nested scrolling is off so the grid moves with the
        // outer list.
        location_rv_hot.setLayoutManager(new GridLayoutManager(this, 4));
        location_rv_hot.setHasFixedSize(true);
        location_rv_hot.setNestedScrollingEnabled(false);
        LocationHotAdapter locationHotAdapter = new LocationHotAdapter(this);
        location_rv_hot.setAdapter(locationHotAdapter);
        locationHotAdapter.setList(bean.getHotList());
        locationHotAdapter.setOnItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onItemClick(CityBean bean) {
                selectCity = bean.getName();
                selectCityCode = bean.getCode();
                chooseArea();
            }
        });
        location_xrv.removeAllHeaderView();
        location_xrv.addHeaderView(view);
    }

    /**
     * Maps a letter from the index bar to an adapter position. The loop never breaks, so when
     * several groups share a letter the last one wins; with no match nothing scrolls.
     */
    private void goSelectPos(String letter) {
        if (bean == null || bean.getList() == null) return;
        int selectPos = -1;
        for (int i = 0; i < bean.getList().size(); i++) {
            LetterCityBean cityBean = (LetterCityBean) bean.getList().get(i);
            if (cityBean.getLetter().equals(letter)) {
                // The list index is shifted by 2 to step over the rows ahead of the first group,
                // which include the header from setHeadVie: group index 3 scrolls to position 5.
                selectPos = i + 2;
            }
        }
        if (selectPos != -1) {
            // scrollToPositionWithOffset with offset 0 pins the group's row to the top edge
            // instead of only bringing it into view.
            location_xrv.scrollToPosition(selectPos);
            ((LinearLayoutManager) location_xrv.getLayoutManager()).scrollToPositionWithOffset(selectPos, 0);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.location_ll_search:
                // The search screen hands back a city through request 9544.
                startActivityForResult(new Intent(this, CitySearchActivity.class), 9544);

                break;
            case R.id.location_tv_cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A search result takes the same path as a tap: it fills selectCity and selectCityCode and
        // opens the area chooser.
        if (requestCode == 9544 && resultCode == RESULT_OK) {
            selectCity = data.getStringExtra("city");
            selectCityCode = data.getStringExtra("city_code");
            chooseArea();
        }
        // Only the area result saves the city code, and it must do so before refreshList, because
        // refreshList finishes the activity.
        if (requestCode == 8549 && resultCode == RESULT_OK) {
            String area = data.getStringExtra("area");
            if (HomeFragment.homeF != null) {
                HomeFragment.homeF.chooiceAddressArea(area);
            }
            BaseApplication.myPreferences.setCityCode(selectCityCode);
            refreshList(selectCity);
        }
    }
}
