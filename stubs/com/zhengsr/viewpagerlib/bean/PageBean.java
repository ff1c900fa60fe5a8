// Stand-in for com.zhengsr.viewpagerlib's page set-up bean (banner pager library): no registry here
// serves that library. Written from the app's calls only.
package com.zhengsr.viewpagerlib.bean;

import com.zhengsr.viewpagerlib.indicator.ZoomIndicator;

import java.util.List;

/** The banner's data objects and, optionally, the indicator that follows it. */
public class PageBean {

    public final List<?> datas;
    public final ZoomIndicator indicator;

    private PageBean(List<?> datas, ZoomIndicator indicator) {
        this.datas = datas;
        this.indicator = indicator;
    }

    public static class Builder<T> {
        private List<T> datas;
        private ZoomIndicator indicator;

        public Builder<T> setDataObjects(List<T> datas) {
            this.datas = datas;
            return this;
        }

        public Builder<T> setIndicator(ZoomIndicator indicator) {
            this.indicator = indicator;
            return this;
        }

        public PageBean builder() {
            return new PageBean(datas, indicator);
        }
    }
}
