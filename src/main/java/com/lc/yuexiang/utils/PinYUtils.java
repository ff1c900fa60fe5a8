/*
 * Groups friends into letter sections by the pinyin of their names. getFriendLetterList copies the
 * list, writes each friend's pinyin and first letter back into the FriendBean objects using
 * getPinYin, sorts the copy by that pinyin, then scans it once per character of LETTERS to build
 * the groups in A-Z then # order.
 */
package com.lc.yuexiang.utils;

import com.lc.yuexiang.bean.FriendBean;
import com.lc.yuexiang.bean.LetterFriendBean;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 好友按名字拼音首字母分组: A-Z, 其余归 "#"
 */
public class PinYUtils {
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    /**
     * 汉字转大写拼音, 如 "张三" → "ZHANGSAN"; 其他字符转大写照留
     */
    private static String getPinYin(String text) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        // A null name becomes an empty string, so the result is "" and the friend later falls
        // under #.
        for (char c : (text == null ? "" : text.trim()).toCharArray()) {
            String[] pinyin = null;
            try {
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // 这个格式组合总是有效的
            }
            // For characters with several readings only the first is used; characters with no
            // pinyin, such as digits, are kept and upper-cased.
            sb.append(pinyin != null && pinyin.length > 0 ? pinyin[0] : String.valueOf(Character.toUpperCase(c)));
        }
        return sb.toString();
    }

    /**
     * 给每个好友填上 piny 和 firstLetter, 按拼音排序后分组; 没有好友的字母不出现
     */
    public static List<LetterFriendBean> getFriendLetterList(List<FriendBean> friendBeans) {
        // Sorting this copy leaves the caller's list order unchanged, but the FriendBean objects
        // are shared, so setPiny and setFirstLetter change the caller's items too.
        List<FriendBean> sorted = new ArrayList<>(friendBeans);
        for (FriendBean bean : sorted) {
            String piny = getPinYin(bean.getName());
            bean.setPiny(piny);
            String first = piny.length() > 0 ? piny.substring(0, 1) : "#";
            // Anything outside A-Z goes to #, e.g. a name starting with "1" gets first letter "#".
            bean.setFirstLetter(first.charAt(0) >= 'A' && first.charAt(0) <= 'Z' ? first : "#");
        }
        Collections.sort(sorted, new Comparator<FriendBean>() {
            @Override
            public int compare(FriendBean a, FriendBean b) {
                return a.getPiny().compareTo(b.getPiny());
            }
        });
        List<LetterFriendBean> letterList = new ArrayList<>();
        // Each letter rescans the whole sorted list, 27 passes in all; because sorted is in pinyin
        // order, each group keeps that order.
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
