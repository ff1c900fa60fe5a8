package com.lc.yuexiang.utils;

import android.icu.text.Transliterator;

import com.lc.yuexiang.bean.FriendBean;
import com.lc.yuexiang.bean.LetterFriendBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 好友按名字拼音首字母分组: A-Z, 其余归 "#"
 */
public class PinYUtils {
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    private static Transliterator transliterator;

    /**
     * 汉字转大写拼音, 如 "张三" → "ZHANG SAN"
     */
    private static synchronized String getPinYin(String text) {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Upper");
        }
        return transliterator.transliterate(text == null ? "" : text).trim();
    }

    /**
     * 给每个好友填上 piny 和 firstLetter, 按拼音排序后分组; 没有好友的字母不出现
     */
    public static List<LetterFriendBean> getFriendLetterList(List<FriendBean> friendBeans) {
        List<FriendBean> sorted = new ArrayList<>(friendBeans);
        for (FriendBean bean : sorted) {
            String piny = getPinYin(bean.getName());
            bean.setPiny(piny);
            String first = piny.length() > 0 ? piny.substring(0, 1) : "#";
            bean.setFirstLetter(first.charAt(0) >= 'A' && first.charAt(0) <= 'Z' ? first : "#");
        }
        Collections.sort(sorted, new Comparator<FriendBean>() {
            @Override
            public int compare(FriendBean a, FriendBean b) {
                return a.getPiny().compareTo(b.getPiny());
            }
        });
        List<LetterFriendBean> letterList = new ArrayList<>();
        for (int i = 0; i < LETTERS.length(); i++) {
            String letter = LETTERS.substring(i, i + 1);
            List<FriendBean> list = new ArrayList<>();
            for (FriendBean bean : sorted) {
                if (letter.equals(bean.getFirstLetter())) {
                    list.add(bean);
                }
            }
            if (list.size() > 0) {
                LetterFriendBean letterFriendBean = new LetterFriendBean();
                letterFriendBean.setLetter(letter);
                letterFriendBean.setList(list);
                letterList.add(letterFriendBean);
            }
        }
        return letterList;
    }
}
