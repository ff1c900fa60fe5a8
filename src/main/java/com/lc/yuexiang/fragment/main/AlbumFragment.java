/*
 * Shows a paged album list with a type filter and two buttons that open TalkCircleActivity.
 * onActivityCreated wires the list view and makes the first load. Pull-to-refresh, a filter choice
 * and an error-view tap reload from page 1, while scrolling to the end fetches the next page.
 * Every load goes through initData, which sends GetAlbumNewPost with the current filter and page.
 * Its callbacks share the list, page and info fields, replacing or extending the list, refreshing
 * the filter options and toggling the error view.
 */
package com.lc.yuexiang.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.yuexiang.BaseFragment;
import com.lc.yuexiang.R;
import com.lc.yuexiang.activity.album.TalkCircleActivity;
import com.lc.yuexiang.adapter.AlbumAdapter;
import com.lc.yuexiang.bean.AblumBean;
import com.lc.yuexiang.bean.AlbumTypeBean;
import com.lc.yuexiang.http.GetAlbumNewPost;
import com.lc.yuexiang.utils.PopupUtil;
import com.lc.yuexiang.weight.ErrorView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class AlbumFragment extends BaseFragment implements View.OnClickListener, ErrorView.OnClickErrorListener {
    @LayoutRes
    @Override
    protected int layoutId() {
        return R.layout.fragmet_album;
    }

    @Override
    public void lazyInitView(@NonNull View rootView, @Nullable Bundle savedInstanceState) {

    }

    @BoundView(value = R.id.album_tv_left, isClick = true)
    TextView album_tv_left;
    @BoundView(value = R.id.album_tv_talk, isClick = true)
    TextView album_tv_talk;
    @BoundView(value = R.id.album_tv_big, isClick = true)
    TextView album_tv_big;
    @BoundView(R.id.base_error_view)
    ErrorView album_error_view;
    @BoundView(R.id.base_xrv)
    XRecyclerView album_xrv;
    private AlbumAdapter albumAdapter;

    private GetAlbumNewPost.AlbumInfo info;
    private List<AblumBean> list = new ArrayList<>();
    /**
     * Filled from each successful response and given to the filter popup; it stays empty until the
     * first response arrives.
     */
    public List<AlbumTypeBean> structure_arr = new ArrayList<>();
    private int page = 1;

    /**
     * The current filter: only a popup choice changes these two, and refresh, load-more and retry
     * all reuse them, so paging stays within the chosen filter.
     */
    private String type = "";
    private String structure_id = "";

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        album_error_view.setOnClickErrorListener(this);
        album_xrv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        album_xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData(0, type, structure_id);
            }

            @Override
            public void onLoadMore() {
                // info is null before any response, and page at or past total_page means the last
                // page is already shown. For example, total_page 3 with page 3 stops here, while
                // page 2 moves to 3 and asks for it. Both indicators are stopped here because no
                // request, and so no onEnd, follows.
                if (info == null || page >= info.total_page) {
                    UtilToast.show("暂无更多数据");
                    album_xrv.refreshComplete();
                    album_xrv.loadMoreComplete();
                    return;
                }
                page++;
                initData(1, type, structure_id);
            }
        });

        albumAdapter = new AlbumAdapter(getContext());
        album_xrv.setAdapter(albumAdapter);
        initData(0, type, structure_id);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.album_tv_left: {
                new PopupUtil(getContext(), album_tv_left).showAlbumChooseType(structure_arr, new PopupUtil.OnChooseAlbumType() {
                    @Override
                    public void onChooseType(int position) {
                        // The chosen position indexes structure_arr, which supplies the label,
                        // type and id for the new filter before the list reloads from page 1.
                        album_tv_left.setText(structure_arr.get(position).getTitle());
                        type = structure_arr.get(position).getType();
                        structure_id = structure_arr.get(position).getId();
                        initData(0, type, structure_id);
                    }
                });
                break;
            }
            case R.id.album_tv_talk: {
                // Both buttons open the same activity and differ only in the int type extra, 2
                // here and 1 below.
                startActivity(new Intent(getContext(), TalkCircleActivity.class).putExtra("type", 2));
                break;
            }
            case R.id.album_tv_big: {
                startActivity(new Intent(getContext(), TalkCircleActivity.class).putExtra("type", 1));
                break;
            }
            default:
                break;
        }
    }

    // state 0 reloads from the first page, 1 appends the next page
    private void initData(final int state, String type, String structure_id) {
        // A reload resets to page 1; an append keeps page as onLoadMore already advanced it.
        if (state == 0) {
            page = 1;
        }

        GetAlbumNewPost getAlbumPost = new GetAlbumNewPost(new AsyCallBack<GetAlbumNewPost.AlbumInfo>() {
            @Override
            public void onSuccess(String toast, int type, Object o, GetAlbumNewPost.AlbumInfo ps) throws Exception {
                super.onSuccess(toast, type, o, ps);
                info = ps;
                if (type == 0) {
                    list.clear();
                }
                list.addAll(info.task_arr);
                albumAdapter.setList(list);

                // Filter options are replaced on every success, whether reloading or appending.
                structure_arr.clear();
                structure_arr.addAll(info.structure_arr);

            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                // A failed load-more gives back the page it advanced, so the next try asks again.
                if (type == 1 && page > 1) {
                    page--;
                }
                UtilToast.show(toast);
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                // Stops both the refresh and load-more indicators, whichever one started this
                // request, then shows the error view only if the list is still empty.
                album_xrv.refreshComplete();
                album_xrv.loadMoreComplete();
                if (list.size() == 0) {
                    album_error_view.showErrorView(1);
                } else {
                    album_error_view.hiddenErrorView();
                }
            }
        });
        getAlbumPost.type = type;
        getAlbumPost.structure_id = structure_id;
        // The request reads page now, so onLoadMore must increment it before calling initData.
        getAlbumPost.page = page;
        getAlbumPost.execute(state);
    }

    @Override
    public void onErrorClick() {
        initData(0, type, structure_id);
    }
}
