/*
 * Callback that carries the chosen CityBean itself rather than a position.
 */
package com.lc.yuexiang.inter;

import com.lc.yuexiang.bean.CityBean;

public interface OnCityItemClickListener {
    void onItemClick(CityBean cityBean);
}
