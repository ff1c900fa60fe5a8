/*
 * Shows the signed-in user's profile tab and sends each grid entry and header tap to another
 * screen. Once the activity exists it builds a four-column grid and runs GetMyIndex. The reply
 * fills the header views and stores is_organ, which then decides what grid positions 7, 9 and 10
 * open and which type PersoninfoActivity receives. Other code can ask for a reload through the
 * static mineF hook while the view is alive. A background change goes through a camera/album
 * dialog, and the chosen file path reaches photoResult, which uploads it with GetChangeImage and
 * shows the returned picture.
 */
package com.lc.yuexiang.fragment.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.BasePictureFragment;
import com.lc.yuexiang.R;
import com.lc.yuexiang.activity.friend.MyFriendActivity;
import com.lc.yuexiang.activity.mine.AddressManagerActivity;
import com.lc.yuexiang.activity.mine.CouponActivity;
import com.lc.yuexiang.activity.mine.DataActivity;
import com.lc.yuexiang.activity.mine.FeedBackActivity;
import com.lc.yuexiang.activity.mine.GrowHistoryActivty;
import com.lc.yuexiang.activity.mine.MyAppraiseActivity;
import com.lc.yuexiang.activity.mine.MyCollectActivity;
import com.lc.yuexiang.activity.mine.MyDepartmentActivity;
import com.lc.yuexiang.activity.mine.MyOrderActivity;
import com.lc.yuexiang.activity.mine.MyWalletActivity;
import com.lc.yuexiang.activity.mine.OrganisationStructureActivity;
import com.lc.yuexiang.activity.mine.PersoninfoActivity;
import com.lc.yuexiang.activity.mine.SettingActivity;
import com.lc.yuexiang.activity.mine.UserListActivity;
import com.lc.yuexiang.activity.mine.VaccinationActivity;
import com.lc.yuexiang.activity.mine.VipActivity;
import com.lc.yuexiang.adapter.MineAdapter;
import com.lc.yuexiang.http.GetChangeImage;
import com.lc.yuexiang.http.GetMyIndex;
import com.lc.yuexiang.weight.MineSetBackDialog;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.io.File;

/**
 * 功能: 我的
 */
public class MineFragment extends BasePictureFragment implements View.OnClickListener {
    /**
     * 头像
     */
    @BoundView(isClick = true, value = R.id.mine_sdv)
    SimpleDraweeView mine_sdv;
    /**
     * 背景图
     */
    @BoundView(R.id.mine_sdv_top)
    SimpleDraweeView mine_sdv_top;
    /**
     * 名字
     */
    @BoundView(R.id.mine_tv_name)
    TextView mine_tv_name;
    /**
     * 个性签名
     */
    @BoundView(R.id.mine_tv_singe)
    TextView mine_tv_singe;
    /**
     * 积分
     */
    @BoundView(R.id.mine_tv_integral)
    TextView mine_tv_integral;
    /**
     * 电话号码
     */
    @BoundView(R.id.mine_tv_phone)
    TextView mine_tv_phone;
    /**
     * 设置
     */
    @BoundView(isClick = true, value = R.id.mine_iv_set)
    ImageView mine_iv_set;
    /**
     * 背景设置
     */
    @BoundView(isClick = true, value = R.id.mine_iv_skin)
    ImageView mine_iv_skin;
    /**
     * 修改名字
     */
    @BoundView(isClick = true, value = R.id.mine_ll_name)
    LinearLayout mine_ll_name;
    /**
     * 修改个性签名
     */
    @BoundView(isClick = true, value = R.id.mine_ll_singe)
    LinearLayout mine_ll_singe;
    /**
     * 拨打电话
     */
    @BoundView(isClick = true, value = R.id.mine_ll_phone)
    LinearLayout mine_ll_phone;
    /**
     * 详情信息选项
     */
    @BoundView(R.id.mine_rv)
    RecyclerView mine_rv;

    /**
     * Starts as 0, so until GetMyIndex answers, positions 7, 9 and 10 open the personal
     * screens and PersoninfoActivity gets type 0.
     */
    private int is_organ = 0;
    /**
     * Created in onActivityCreated before the first request, because the GetMyIndex success
     * callback calls setType on it.
     */
    private MineAdapter mineAdapter;
    /**
     * One request object serves every refresh; initData writes user_id into it before each
     * execute.
     */
    private GetMyIndex getMyIndex = new GetMyIndex(new AsyCallBack<GetMyIndex.MyIndexInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetMyIndex.MyIndexInfo info) throws Exception {
            super.onSuccess(toast, type, info);
            // Saves the whole reply to preferences before any view is touched.
            BaseApplication.myPreferences.setInfo(info);
            mine_tv_integral.setText("积分 ："+info.integral );
            // A null or empty signature shows the placeholder text instead.
            if (!TextUtils.isEmpty(info.auto)) {
                mine_tv_singe.setText(info.auto);
            } else {
                mine_tv_singe.setText("还没有个性签名……");
            }
            mine_tv_phone.setText(info.web_hotline);
            mine_sdv.setImageURI(info.head_img);
            // The two trailing spaces leave a gap before the badge drawn at the end of this text
            // below.
            mine_tv_name.setText(info.nick_name + "  ");
            // Kept for goAct and for the type extra in onClick, and passed to the adapter, after
            // which the grid is redrawn.
            is_organ = info.is_organ;
            mineAdapter.setType(is_organ);
            mineAdapter.notifyDataSetChanged();
            // The organization badge wins over VIP. A non-organization user with is_vip other than
            // 1 gets no call here, so the end drawable stays as it was.
            if (is_organ == 1) {
                mine_tv_name.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.organization, 0);
            } else {
                if(info.is_vip ==1){
                    mine_tv_name.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.vip, 0);
                }
            }
            //设置背景图
            mine_sdv_top.setImageURI(info.background_picurl);
        }


    });

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Four entries per row.
        mine_rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mineAdapter = new MineAdapter(getContext());
        mine_rv.setAdapter(mineAdapter);
        mineAdapter.setOnItemClickListener(new MineAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                goAct(position);
            }
        });
        mine_tv_integral.setVisibility(View.GONE);
        // Runs after the adapter is set, since the reply uses mineAdapter.
        initData();
        // ownMineF remembers this instance's hook so onDestroyView can tell whether the static
        // still points at it.
        ownMineF = new MineF() {
            @Override
            public void refreshData() {
                initData();
            }
        };
        mineF = ownMineF;
    }

    private MineF ownMineF;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static only if it still holds this fragment's hook, so a hook published by a
        // newer instance is left in place.
        if (mineF == ownMineF) {
            mineF = null;
        }
        ownMineF = null;
    }

    /**
     * Shared by all instances, and the most recently created view wins. It is null before
     * onActivityCreated and after onDestroyView, so callers must check it.
     */
    public static MineF mineF;

    public interface MineF {
        void refreshData();
    }


    @Override
    protected int layoutId() {
        return R.layout.fragmet_mine;
    }

    @Override
    public void lazyInitView(View rootView, Bundle savedInstanceState) {


    }

    private void initData() {
        // The user id is read from preferences on each call, so the id current at that moment is
        // sent.
        getMyIndex.user_id = BaseApplication.myPreferences.getUserId();
        getMyIndex.execute();
    }

    /**
     * Grid position to screen. Position 8 opens MyCollectActivity in both branches, and positions
     * outside 0 to 11 do nothing.
     */
    private void goAct(int position) {
        switch (position) {
            case 0:
                startActivity(new Intent(getContext(), MyOrderActivity.class));
                break;
            case 1:
                startActivity(new Intent(getContext(), MyWalletActivity.class));
                break;
            case 2:
                startActivity(new Intent(getContext(), VipActivity.class));
                break;
            case 3:
                startActivity(new Intent(getContext(), CouponActivity.class));
                break;
            case 4:
                startActivity(new Intent(getContext(), MyAppraiseActivity.class));
                break;
            case 5:
                startActivity(new Intent(getContext(), FeedBackActivity.class));
                break;
            case 6:
                startActivity(new Intent(getContext(), AddressManagerActivity.class));
                break;
            case 7:
                // An is_organ of 0 opens the personal screen, and any other value opens the
                // organization screen. Cases 9 and 10 follow the same rule.
                if (is_organ == 0) {
                    startActivity(new Intent(getContext(), GrowHistoryActivty.class));
                } else {
                    startActivity(new Intent(getContext(), DataActivity.class));
                }
                break;
            case 8:
                if (is_organ == 0) {
                    startActivity(new Intent(getContext(), MyCollectActivity.class));
                } else {
                    startActivity(new Intent(getContext(), MyCollectActivity.class));
                }
                break;
            case 9:
                if (is_organ == 0) {
                    startActivity(new Intent(getContext(), MyDepartmentActivity.class));
                } else {
                    startActivity(new Intent(getContext(), OrganisationStructureActivity.class));
                }
                break;
            case 10:
                if (is_organ == 0) {
                    startActivity(new Intent(getContext(), MyFriendActivity.class));
                } else {
                    startActivity(new Intent(getContext(), UserListActivity.class));
                }
                break;
            case 11:
                startActivity(new Intent(getContext(), VaccinationActivity.class));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.mine_iv_set: {
                //设置
                startActivity(new Intent(getContext(), SettingActivity.class));
            }
            break;
            case R.id.mine_iv_skin: {
                //更换背景
                new MineSetBackDialog(getActivity()) {
                    @Override
                    public void onCamera() {
                        setCrop();
                        showCamera();
                    }

                    @Override
                    public void onAlbum() {
                        setCrop();
                        showAlbum();
                    }
                }.show();
            }
            break;
            // Name, signature and avatar all open the same screen, with is_organ as the type
            // extra.
            case R.id.mine_ll_name:
            case R.id.mine_ll_singe:
            case R.id.mine_sdv: {
                //个人信息
                startActivity(new Intent(getContext(), PersoninfoActivity.class).putExtra("type", is_organ));
            }
            break;
            case R.id.mine_ll_phone: {
                // Dials whatever number the view shows at tap time, which is web_hotline once
                // GetMyIndex has answered. ACTION_DIAL only opens the dialer and does not place
                // the call.
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mine_tv_phone.getText().toString()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            break;
        }
    }

    private File images;

    @Override
    public void photoResult(String resultData) {
        // A null or empty path stops here, so no upload is started.
        if (TextUtils.isEmpty(resultData)) {
            return;
        }
        images = null;
        images = new File(resultData);
        getChangeImage.user_id = BaseApplication.myPreferences.getUserId();
        // The type is sent as the string "1" along with the user id and file.
        getChangeImage.type = "1";
        getChangeImage.images = images;
        getChangeImage.execute();
    }

    /**
     * Reused for every upload; photoResult sets user_id, type and images before each execute.
     */
    private GetChangeImage getChangeImage = new GetChangeImage(new AsyCallBack<GetChangeImage.ChangeImageInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetChangeImage.ChangeImageInfo info) throws Exception {
            super.onSuccess(toast, type, info);
            // Shows the background URL returned by the server rather than the local file.
            mine_sdv_top.setImageURI(info.background_picurl);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Shows the toast text handed to onEnd.
            UtilToast.show(toast);
        }
    });
}
