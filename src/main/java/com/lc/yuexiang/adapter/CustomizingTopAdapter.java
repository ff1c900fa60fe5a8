/*
 * Acts as the holder for one OrganTypeList2Post.Info item in the AppRecyclerAdapter framework. It
 * draws three parts: a four-column grid of training categories, a banner pager with a zoom
 * indicator, and a vertical list below. On each load it builds fresh adapters for both nested
 * lists and a fresh PageBean for the banner, so nothing from a previous bind is carried over.
 * Banner taps open either a web page or a goods detail screen, depending on the banner item's
 * type.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.yuexiang.R;
import com.lc.yuexiang.activity.WebActivity;
import com.lc.yuexiang.activity.good.GoodsDetailActivity;
import com.lc.yuexiang.bean.LoopBean;
import com.lc.yuexiang.http.OrganTypeList2Post;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.zhengsr.viewpagerlib.anim.MzTransformer;
import com.zhengsr.viewpagerlib.bean.PageBean;
import com.zhengsr.viewpagerlib.callback.PageHelperListener;
import com.zhengsr.viewpagerlib.indicator.ZoomIndicator;
import com.zhengsr.viewpagerlib.view.BannerViewPager;

public class CustomizingTopAdapter extends AppRecyclerAdapter.ViewHolder<OrganTypeList2Post.Info> {

    public CustomizingTopAdapter(AppRecyclerAdapter adapter, Context context, View itemView) {
        super(adapter, context, itemView);
    }

    @BoundView(R.id.top_grid_rv)
    RecyclerView top_grid_rv;

    @BoundView(R.id.bottom_grid_rv)
    RecyclerView bottom_grid_rv;

    @BoundView(R.id.loop_viewpager)
    BannerViewPager loopViewpager;

    @BoundView(R.id.bottom_scale_layout)
    ZoomIndicator bottomScaleLayout;

    @Override
    public boolean reuse() {
        return true;
    }

    @Override
    public int resourceId() {
        // This layout must contain top_grid_rv, bottom_grid_rv, loop_viewpager and
        // bottom_scale_layout, the ids bound by the annotated fields above.
        return R.layout.customizing_top_grid;
    }

    @Override
    public void load(int position, OrganTypeList2Post.Info info) {
        // A new grid adapter is created on every load, so rebinding replaces the previous one
        // rather than updating it; the grid has four cells per row and is filled from
        // info.training_arr.
        CustomizingTopGridAdapter adapter = new CustomizingTopGridAdapter(context);
        top_grid_rv.setLayoutManager(new GridLayoutManager(context, 4));
        top_grid_rv.setAdapter(adapter);
        top_grid_rv.setHasFixedSize(true);
        adapter.setIndexList(info.training_arr);

        // Both banner views are forced visible and cleared of old children before the pager is set
        // up again, so a repeated load starts from empty views.
        loopViewpager.setVisibility(View.VISIBLE);
        bottomScaleLayout.setVisibility(View.VISIBLE);

        loopViewpager.removeAllViews();
        bottomScaleLayout.removeAllViews();
        //设置数据,以及Indicator
        PageBean pageBean = new PageBean.Builder<LoopBean>()
                .setDataObjects(info.banner) //填充数据源
                .setIndicator(bottomScaleLayout) //Indicator
                .builder();
        // Pages sit 20 px apart, and MzTransformer animates them as they scroll.
        loopViewpager.setPageMargin(20);
        loopViewpager.setPageTransformer(false, new MzTransformer());
        // Each banner page is inflated from loop_layout and filled in getItemView with that page's
        // LoopBean from info.banner.
        loopViewpager.setPageListener(pageBean, R.layout.loop_layout, new PageHelperListener<LoopBean>(){
            @Override
            public void getItemView(View view, LoopBean data){
                SimpleDraweeView loop_icon = view.findViewById(R.id.loop_icon);
                loop_icon.setImageURI(data.getUrl());
                loop_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //type 2 打开网页，其他打开商品详情
                        if (data.getType() == 2) {
                            // The web branch passes the banner's title and URL, while the goods
                            // branch passes type_id and goods_id, with goods_id turned into a
                            // String.
                            WebActivity.startAct(context, data.getWeb_title(), data.getWeb_url());
                        } else {
                            GoodsDetailActivity.startAct(context, data.getType_id(), data.getGoods_id() + "");
                        }
                    }
                });
            }
        });

        // The lower list scrolls vertically, not reversed, and is filled from info.training_down
        // through a new MoreOrganAdapter2.
        bottom_grid_rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        bottom_grid_rv.setHasFixedSize(true);
        MoreOrganAdapter2 adapter2 = new MoreOrganAdapter2(context);
        bottom_grid_rv.setAdapter(adapter2);
        adapter2.setList(info.training_down);
    }
}
