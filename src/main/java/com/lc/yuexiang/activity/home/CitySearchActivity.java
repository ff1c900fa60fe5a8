/*
 * Searches cities by name and returns the one the user taps. Typing into the field, the keyboard's
 * search action and the search icon all call search. search reuses one SearchCityListPost field
 * and runs it with the trimmed text, and its success callback hands the results straight to the
 * adapter. Tapping a city puts its name under "city" and its code under "city_code" in a RESULT_OK
 * Intent and finishes the screen. The close icon only empties the field.
 */
package com.lc.yuexiang.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.R;
import com.lc.yuexiang.adapter.LocationCityAdapter;
import com.lc.yuexiang.bean.CityBean;
import com.lc.yuexiang.http.SearchCityListPost;
import com.lc.yuexiang.inter.OnCityItemClickListener;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择
 */
public class CitySearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Marked isClick; onClick handles this id by searching with the field's current text.
     */
    @BoundView(isClick = true, value = R.id.city_select_iv)
    ImageView city_select_iv;
    @BoundView(R.id.city_select_et)
    EditText city_select_et;
    @BoundView(R.id.city_search_rv)
    RecyclerView city_search_rv;

    /**
     * Also marked isClick; onClick handles this id by clearing the text field.
     */
    @BoundView(isClick = true, value = R.id.city_select_iv_close)
    ImageView city_select_iv_close;

    private LocationCityAdapter locationCityAdapter;

    private List<CityBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_select);
        setBack(R.mipmap.close_white);
        setTitle("城市选择");
        city_search_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        locationCityAdapter = new LocationCityAdapter(this);
        city_search_rv.setAdapter(locationCityAdapter);
        locationCityAdapter.setOnItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onItemClick(CityBean bean) {
                Intent intent = new Intent();
                intent.putExtra("city", bean.getName());
                intent.putExtra("city_code", bean.getCode());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        city_select_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each non-blank edit sends a request. Blank text, for example after the close
                // icon clears the field, sends nothing, so the previous results stay listed.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    search(city_select_et.getText().toString().trim());
                }
            }
        });

        city_select_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(city_select_et.getText().toString().trim());
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.city_select_iv:
                search(city_select_et.getText().toString().trim());
                break;
            case R.id.city_select_iv_close:
                city_select_et.setText("");
                break;
        }
    }

    /**
     * Writes city_name on the shared post object before running it, so each request carries the
     * latest query; the false argument is passed to execute unchanged.
     */
    private void search(String city_name) {
        searchCityListPost.city_name = city_name;
        searchCityListPost.execute(false);
    }


    /**
     * Built during field initialization, before onCreate runs. Its callbacks use
     * locationCityAdapter, which onCreate sets before any search can start.
     */
    private SearchCityListPost searchCityListPost = new SearchCityListPost(new AsyCallBack<List<CityBean>>(){

        @Override
        public void onSuccess(String toast, int type, Object o, List<CityBean> lists) throws Exception {
            super.onSuccess(toast, type, o, lists);
            // Each response replaces the whole adapter list instead of being appended to it.
            locationCityAdapter.setList(lists);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
        }
    });
}
