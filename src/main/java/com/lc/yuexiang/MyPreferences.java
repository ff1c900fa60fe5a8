/*
 * Wraps a named AppPreferences store with typed getters and setters for the signed-in user's
 * profile, location and settings, each tied to one fixed key. Getters supply defaults when a key
 * is absent, so callers get empty strings, "0" coordinates or true first-run flags rather than
 * null. setInfo and outLogin write the same profile keys as the single setters, so a key renamed
 * in one place must be renamed in all of them. Search history is kept as one comma-joined string,
 * capped at eight entries, most recent first.
 */
package com.lc.yuexiang;

import com.lc.yuexiang.http.GetMyIndex;
import com.fenrilio.helper.app.AppPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 用户数据保存
 */
public class MyPreferences extends AppPreferences {

    public MyPreferences(String name) {
        super(name);
    }

    /**
     * 设置个人id
     */
    public void setUserId(String id) {
        putString("userId", id);
    }

    /**
     * 获取用户id
     */
    public String getUserId() {
        return getString("userId", "");
    }


    /**
     * Defaults to true, so a fresh install reports a first launch until setIsFirst stores false.
     */
    public boolean getIsFirst() {
        return getBoolean("isFirst", true);
    }

    public void setIsFirst(Boolean isRegister) {
        putBoolean("isFirst", isRegister);
    }

    public void setName(String nickname) {
        putString("username", nickname);
    }

    public String getName() {
        return getString("username", "");
    }

    public void setAvatar(String img) {
        putString("avatar", img);
    }

    public String getAvatar() {
        return getString("avatar", "");
    }

    public void setOpenId(String OpenId) {
        putString("OpenId", OpenId);
    }

    public String getOpenId() {
        return getString("OpenId", "");
    }

    public void setPhone(String Phone) {
        putString("Phone", Phone);
    }

    public String getPhone() {
        return getString("Phone", "");
    }

    public void setCity(String City) {
        putString("City", City);
    }

    /**
     * When no city has been saved this returns the fixed city name 哈尔滨 instead of an empty string,
     * unlike the other location getters.
     */
    public String getCity() {
        return getString("City", "哈尔滨");
    }

    public void setArea(String area) {
        putString("area", area);
    }

    public String getArea() {
        return getString("area", "");
    }

    public void setAreaCode(String AreaCode) {
        putString("AreaCode", AreaCode);
    }

    public String getAreaCode() {
        return getString("AreaCode", "");
    }

    public void setCityCode(String city_code) {
        putString("city_code", city_code);
    }

    public String getCityCode() {
        return getString("city_code", "");
    }

    /**
     * Coordinates are stored as strings; getLongitude and getLatitude fall back to "0" when
     * nothing has been saved.
     */
    public void setLongitude(String city_code) {
        putString("longitude", city_code);
    }

    public String getLongitude() {
        return getString("longitude", "0");
    }

    public void setLatitude(String city_code) {
        putString("latitude", city_code);
    }

    public String getLatitude() {
        return getString("latitude", "0");
    }

    /**
     * Moves or inserts the term at the front of the saved list. An equal existing entry is removed
     * first so it is not duplicated, and the oldest entry is dropped once there are more than
     * eight. For stored "a,b,c," and input "b", the list goes [a,b,c] to [a,c] to [b,a,c] and is
     * saved as "b,a,c,".
     */
    public void setSearchHistory(String history) {
        // String.split drops trailing empty strings, so the trailing comma written below adds no
        // empty entry; an empty store still splits to one empty string.
        String[] historys = getSearchHistory().split(",");
        List<String> historyList = new ArrayList<>(Arrays.asList(historys));
        if (historyList.size() > 0) {
            for (int i = 0; i < historyList.size(); i++) {
                if (history.equals(historyList.get(i))) {
                    historyList.remove(i);
                    break;
                }
            }
            historyList.add(0, history);
            // A single call can push the list at most one past the cap, so removing one last item
            // keeps it at eight.
            if (historyList.size() > 8) {
                historyList.remove(historyList.size() - 1);
            }
            // Each entry is followed by a comma, including the last one.
            StringBuilder his = new StringBuilder();
            for (int i = 0; i < historyList.size(); i++) {
                his.append(historyList.get(i) + ",");
            }
            putString("search_history", his.toString());
        } else {
            putString("search_history", history + ",");
        }
    }

    /**
     * Returns a mutable list in stored order, newest first. An empty store splits to a single
     * empty string, which is cleared so callers get an empty list.
     */
    public List<String> getSearchHistoryList() {
        String[] historys = getString("search_history", "").split(",");
        List<String> historyList = new ArrayList<>(Arrays.asList(historys));
        if (historyList.size() == 1 && historyList.get(0).equals("")) {
            historyList.clear();
        }
        return historyList;
    }

    public String getSearchHistory() {
        return getString("search_history", "");
    }

    public void setIsPayPass(boolean isPayPass) {
        putBoolean("isSetPay", isPayPass);
    }

    public boolean getIsPayPass() {
        return getBoolean("isSetPay", false);
    }

    /**
     * Copies the profile fields into the same keys used by setAvatar, setName and the VIP and
     * WeChat-bind accessors; is_vip is stored as a boolean that is true only when it equals 1.
     */
    public void setInfo(GetMyIndex.MyIndexInfo info){
        putString("avatar",info.head_img);
        putString("username",info.nick_name);
        putBoolean("vip",info.is_vip == 1);
        putString("childBirthday",info.children_birthday);
        putString("auto",info.auto);
        putInt("is_band_wx",info.is_bind_wx);
    }

    public int getIsBandWx(){
        return getInt("is_band_wx",0);
    }

    public void isBandWx(int isBand){
        putInt("is_band_wx",isBand);
    }

    public boolean getIsVip(){
        return getBoolean("vip", false);
    }

    public void setVip(boolean is_vip){
        putBoolean("vip",is_vip);
    }

    public String getChildBirthday(){
        return getString("childBirthday","");
    }

    public String getAuto(){
        return getString("auto","");
    }

    /**
     * Delegates to the inherited clear(), unlike outLogin, which resets only selected keys.
     */
    public void clean(){
        clear();
    }

    /**
     * Resets the user's profile, id, phone, VIP, WeChat-bind and pay-password keys to empty or
     * false, and keeps the first-run flags, OpenId, city, coordinates, area codes and search
     * history.
     */
    public void outLogin(){
        putString("avatar","");
        putString("username","");
        putBoolean("vip",false);
        putString("childBirthday","");
        putString("auto","");
        putInt("is_band_wx",0);
        putString("userId","");
        putString("Phone","");
        putBoolean("isSetPay",false);
    }

    public boolean getIsFirstLocation(){
        return getBoolean("isLocation",true);
    }

    public void setIsLocation(Boolean isLocation){
        putBoolean("isLocation",isLocation);
    }

}
