/*
 * Builds and shows the app's popup dialogs: centred confirmation and result cards, bottom sheets
 * for picking a city, goods attributes, coupons and cart items, and drop-down filters placed under
 * an anchor view. Every show method inflates a fresh layout into the static popupView and scales
 * it through ScaleScreenHelperFactory. It then wraps the layout in a new full-screen PopupWindow
 * held in the static mPopupWindow, wires click handlers that report through one of the nested
 * listener interfaces, and shows the window against the anchor given to the constructor. Because
 * the window fields are static, a newer popup from any instance replaces the reference that older
 * handlers dismiss through. Picks such as the city level, filter positions, the matched goods
 * attribute, the quantity and the coupon live in instance fields, so they carry over between calls
 * on the same object.
 */
package com.lc.yuexiang.utils;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.yuexiang.Constant;
import com.lc.yuexiang.R;
import com.lc.yuexiang.adapter.AlbumChooseTypeAdapter;
import com.lc.yuexiang.adapter.ChooseClassAdapter;
import com.lc.yuexiang.adapter.ChooseCouponAdapter;
import com.lc.yuexiang.adapter.ChooseFrameAdapter;
import com.lc.yuexiang.adapter.ChooseFrameTwoAdapter;
import com.lc.yuexiang.adapter.MakeSureListAdapter;
import com.lc.yuexiang.adapter.PopupChooseSizeAdapter;
import com.lc.yuexiang.adapter.PopupCityAdapter;
import com.lc.yuexiang.bean.AlbumTypeBean;
import com.lc.yuexiang.bean.CartBean;
import com.lc.yuexiang.bean.ChooseSizeBean;
import com.lc.yuexiang.bean.CityBean;
import com.lc.yuexiang.bean.CouponBean;
import com.lc.yuexiang.bean.FishingBean;
import com.lc.yuexiang.bean.FramesTypeBean;
import com.lc.yuexiang.bean.GoodsAttrBean;
import com.lc.yuexiang.bean.GoodsDetailBean;
import com.lc.yuexiang.bean.GoodsSizeBean;
import com.lc.yuexiang.http.GetPCityAPost;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class PopupUtil {
    /**
     * Static, so every PopupUtil shares it: each show call overwrites it, and every dismiss
     * handler checks it for null and isShowing before closing whichever window it holds at that
     * moment.
     */
    private static PopupWindow mPopupWindow;
    /**
     * Root of the most recently inflated popup layout; also static and replaced by each show call.
     */
    private static View popupView;
    private Context context;
    /**
     * Anchor view: centred and bottom popups use it only to reach its window through
     * showAtLocation, while drop-downs are placed directly below it.
     */
    private View view;
    /**
     * Level of the city picker as a string: "1" lists provinces, "2" the cities under code_id and
     * "3" the areas under code_id. It is copied from the request when a load succeeds and reset
     * directly by the province and city tabs.
     */
    private String leveltype = "1";
    /**
     * Parent code sent with the city request; empty at the province level.
     */
    private String code_id = "";
    /**
     * Province, city and area picked in showCityChoose; confirm reports them only when all three
     * are set. They are not cleared on open, so earlier picks survive a reopen on the same
     * instance.
     */
    private CityBean province;
    private CityBean city;
    private CityBean area;
    /**
     * Backing list shared with PopupCityAdapter. It is cleared and refilled on each successful
     * city load, and the item handler indexes it with the positions the adapter reports.
     */
    private List<CityBean> cityBeanArrayList = new ArrayList<>();
    /**
     * Same object as the local getPCityAPost in showCityChoose; the success callback reads the
     * level and code that were sent from here.
     */
    private GetPCityAPost cityRequest;
    /**
     * Value reported by showChooseVip: 0, 1 or 2 for the three rows in layout order.
     */
    private int vipType;
    /**
     * Column positions picked in showChooseClass. typeTwo starts at -1, so a close before any
     * second-column tap on this instance reports -1.
     */
    private int typeOne = 0, typeTwo = -1;
    /**
     * Same pair for showChooseData, kept apart so the two filters on one instance don't overwrite
     * each other.
     */
    private int dataOne = 0, dataTwo = -1;
    /**
     * Goods attribute entry currently matched. It is set from a preselected entry on open and from
     * each attribute tap that finds a match, and it keeps its previous value, starting as null,
     * when nothing matches.
     */
    private GoodsAttrBean attrBean;
    /**
     * Key built from the selected attribute values joined by commas, compared with each entry's
     * getAttribute() string.
     */
    private String chooseSize = "";
    /**
     * Quantity in the size picker. The minus button never takes it below 1, and it is kept across
     * openings on the same instance.
     */
    private int numb = 1;
    /**
     * Coupon tab being shown: 0 for the first list and 1 for the second; item taps change the
     * selection only while it is 0.
     */
    private int type =0;
    /**
     * Frame filter positions. frameTypeOne also says whose twoList is shown in the second column,
     * so it must stay a valid index into the list passed in.
     */
    private int frameTypeOne = 0, frameTypeTwo = -1;

    /**
     * Keeps the context used for inflating and for resources, and the anchor view every popup in
     * this class attaches to.
     */
    public PopupUtil(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Shows a centred card for a photo result; a null bean shows nothing. getType() picks the
     * layout: 1 shows the subtitle, description and image count, 2 hides the count and sets the
     * action label from getIs_add_structure(), and other values show only the title and picture.
     * Tapping the card reports onClick and closes it, while the icon only closes it.
     */
    public void showBabyFishingResult(FishingBean fishingBean, final OnCheckPhotoListener onCheckPhotoListener) {
        if (fishingBean == null) {
            return;
        }
        popupView = View.inflate(context, R.layout.popup_baby_fishing, null);
        // Scales the inflated layout's dimensions through the helper before the window is built;
        // the same step follows every inflate in this class.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) popupView);
        // Both sizes MATCH_PARENT: the window fills the screen, and the layout's own root
        // positions the card inside it.
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout popup_baby_fishing_ll = popupView.findViewById(R.id.popup_baby_fishing_ll);
        SimpleDraweeView baby_fishing_siv = popupView.findViewById(R.id.baby_fishing_siv);
        TextView baby_fishing_tv_title = popupView.findViewById(R.id.baby_fishing_tv_title);
        TextView baby_fishing_tv_sub_title = popupView.findViewById(R.id.baby_fishing_tv_sub_title);
        TextView baby_fishing_tv_content = popupView.findViewById(R.id.baby_fishing_tv_content);
        TextView baby_fishing_tv_left = popupView.findViewById(R.id.baby_fishing_tv_left);
        TextView baby_fishing_tv_right = popupView.findViewById(R.id.baby_fishing_tv_right);
        ImageView baby_fishing_iv = popupView.findViewById(R.id.baby_fishing_iv);

        baby_fishing_siv.setImageURI(fishingBean.getUrl());
        baby_fishing_tv_title.setText(fishingBean.getOrgan_name());
        baby_fishing_tv_sub_title.setText(fishingBean.getYear_title());
        baby_fishing_tv_content.setText(fishingBean.getDescription());
        // Count followed by the picture unit, e.g. 12 gives "12张图片".
        baby_fishing_tv_left.setText(fishingBean.getImg_count() + "张图片");
        // Default "查看照片" label; only the type 2 branch below may replace it.
        baby_fishing_tv_right.setText("查看照片");
        if (fishingBean.getType() == 1) {
            baby_fishing_tv_sub_title.setVisibility(View.VISIBLE);
            baby_fishing_tv_content.setVisibility(View.VISIBLE);
            baby_fishing_tv_left.setVisibility(View.VISIBLE);
        } else if (fishingBean.getType() == 2) {
            baby_fishing_tv_sub_title.setVisibility(View.VISIBLE);
            baby_fishing_tv_content.setVisibility(View.VISIBLE);
            baby_fishing_tv_left.setVisibility(View.GONE);

            // Value 1 keeps the view-photos label and any other value shows "加入机构". The click
            // handler is the same either way, so the caller's listener decides what the tap does.
            if (fishingBean.getIs_add_structure() == 1) {
                baby_fishing_tv_right.setText("查看照片");
            } else {
                baby_fishing_tv_right.setText("加入机构");
            }
        } else {
            baby_fishing_tv_sub_title.setVisibility(View.GONE);
            baby_fishing_tv_content.setVisibility(View.GONE);
            baby_fishing_tv_left.setVisibility(View.GONE);
        }

        baby_fishing_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });

        // The whole card is the action area: it reports to the caller first, then closes.
        popup_baby_fishing_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCheckPhotoListener != null) {
                    onCheckPhotoListener.onClick();
                }
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });

        // A background drawable together with focusable lets the window take the back key. Outside
        // touches are turned off, so the popup closes only through its own controls or back.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        // CENTER_HORIZONTAL with zero offsets; the full-screen layout, not the gravity, decides
        // where the card appears.
        mPopupWindow.showAtLocation(view, Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Confirmation popup: the confirm button calls onClick and then closes, while cancel only
     * closes.
     */
    public void showChangeVIP(final OnCheckVipListener onCheckVipListener) {
        popupView = View.inflate(context, R.layout.popup_to_vip, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) popupView);
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView popup_vip_cancel = popupView.findViewById(R.id.popup_vip_cancel);
        TextView popup_vip_sure = popupView.findViewById(R.id.popup_vip_sure);
        popup_vip_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCheckVipListener != null) {
                    onCheckVipListener.onClick();
                }
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        popup_vip_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });

        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.showAtLocation(view, Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Offers three share targets. Each one reports its Constant share type before closing, and
     * cancel reports nothing.
     */
    public void showShare(final OnCheckShareListener onCheckShareListener) {
        popupView = View.inflate(context, R.layout.popup_share, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) popupView);
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView popup_share_friend = popupView.findViewById(R.id.popup_share_friend);
        TextView popup_share_big = popupView.findViewById(R.id.popup_share_big);
        TextView popup_share_friend_big = popupView.findViewById(R.id.popup_share_friend_big);
        TextView popup_share_cancel = popupView.findViewById(R.id.popup_share_cancel);
        popup_share_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCheckShareListener != null) {
                    onCheckShareListener.onClick(Constant.SHARE_TYPE_FRIEND);
                }
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        popup_share_big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCheckShareListener != null) {
                    onCheckShareListener.onClick(Constant.SHARE_TYPE_BIG);
                }
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        popup_share_friend_big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCheckShareListener != null) {
                    onCheckShareListener.onClick(Constant.SHARE_TYPE_FRIEND_BIG);
                }
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        popup_share_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });

        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.showAtLocation(view, Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Bottom-sheet picker that walks province, then city, then area, using one list and three tabs
     * and loading each level with GetPCityAPost. It starts from the instance's current leveltype
     * and code_id, so a reopen resumes the level last loaded. Confirm needs all three picks and
     * passes them to onChooseCity.
     */
    public void showCityChoose(final OnChooseCityListener onChooseCityListener) {
        popupView = View.inflate(context, R.layout.popup_choose_city, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) popupView);
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout popup_ll_province = popupView.findViewById(R.id.popup_ll_province);
        TextView popup_tv_province = popupView.findViewById(R.id.popup_tv_province);
        View popup_line_province = popupView.findViewById(R.id.popup_line_province);
        LinearLayout popup_ll_city = popupView.findViewById(R.id.popup_ll_city);
        TextView popup_tv_city = popupView.findViewById(R.id.popup_tv_city);
        View popup_line_city = popupView.findViewById(R.id.popup_line_city);
        LinearLayout popup_ll_area = popupView.findViewById(R.id.popup_ll_area);
        TextView popup_tv_area = popupView.findViewById(R.id.popup_tv_area);
        View popup_line_area = popupView.findViewById(R.id.popup_line_area);
        TextView popup_tv_sure = popupView.findViewById(R.id.popup_tv_sure);
        TextView popup_tv_cancel = popupView.findViewById(R.id.popup_tv_cancel);
        RecyclerView popup_ll_rv = popupView.findViewById(R.id.popup_ll_rv);
        popup_ll_rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        final PopupCityAdapter popupCityAdapter = new PopupCityAdapter(context);
        // One request object serves every level: the handlers set its leveltype and code_id and
        // call execute, and each response replaces the list contents.
        final GetPCityAPost getPCityAPost = new GetPCityAPost(new AsyCallBack<List<CityBean>>() {
            @Override
            public void onSuccess(String toast, int type, Object o, List<CityBean> cityBeans) throws Exception {
                super.onSuccess(toast, type, o, cityBeans);
                // Clearing and refilling, rather than assigning a new list, keeps the same object
                // that the adapter and the item handler index into.
                cityBeanArrayList.clear();
                cityBeanArrayList.addAll(cityBeans);
                // The level advances here, not on the tap. Until the response arrives, taps on the
                // old list still run with the old level.
                leveltype = cityRequest.leveltype;
                code_id = cityRequest.code_id;
                popupCityAdapter.setList(cityBeanArrayList);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
            }
        });
        // The callback is built inside this local's own initializer and cannot name it, so it
        // reads the sent level and code through this field instead.
        cityRequest = getPCityAPost;
        popupCityAdapter.setOnItemClickListener(new PopupCityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Levels "1" and "2" record the tapped entry, move the highlight to the next tab
                // and load that entry's children by its code. The level advances once they load.
                if (leveltype.equals("1")) {
                    popup_tv_province.setTextColor(context.getResources().getColor(R.color.color_main_tv));
                    popup_line_province.setVisibility(View.GONE);
                    popup_tv_city.setTextColor(context.getResources().getColor(R.color.color_ff6388));
                    popup_line_city.setVisibility(View.VISIBLE);
                    popup_tv_area.setTextColor(context.getResources().getColor(R.color.color_main_tv));
                    popup_line_area.setVisibility(View.GONE);
                    // Example: tapping position 3 of the province list stores that province and
                    // requests level "2" with its code. The city tab is highlighted at once,
                    // before the cities arrive.
                    province = cityBeanArrayList.get(position);
                    getPCityAPost.leveltype = "2";
                    getPCityAPost.code_id = cityBeanArrayList.get(position).getCode();
                    getPCityAPost.execute();
                } else if (leveltype.equals("2")) {
                    popup_tv_province.setTextColor(context.getResources().getColor(R.color.color_main_tv));
                    popup_line_province.setVisibility(View.GONE);
                    popup_tv_city.setTextColor(context.getResources().getColor(R.color.color_main_tv));
                    popup_line_city.setVisibility(View.GONE);
                    popup_tv_area.setTextColor(context.getResources().getColor(R.color.color_ff6388));
                    popup_line_area.setVisibility(View.VISIBLE);
                    city = cityBeanArrayList.get(position);
                    getPCityAPost.leveltype = "3";
                    getPCityAPost.code_id = cityBeanArrayList.get(position).getCode();
                    getPCityAPost.execute();
                } else {
                    // At the area level a tap only marks the selection; nothing is requested, and
                    // the popup stays open until confirm.
                    area = cityBeanArrayList.get(position);
                    // Every flag is cleared first, so only the tapped entry shows as selected.
                    for (int i = 0; i < cityBeanArrayList.size(); i++) {
                        cityBeanArrayList.get(i).setSelect(false);
                    }
                    cityBeanArrayList.get(position).setSelect(true);
                    popupCityAdapter.notifyDataSetChanged();
                }
            }
        });
        popup_ll_rv.setAdapter(popupCityAdapter);
        // The first load uses the saved level and code; for a new instance these are "1" and "",
        // which gives the province list.
        getPCityAPost.leveltype = leveltype;
        getPCityAPost.code_id = code_id;
        getPCityAPost.execute();

        // The province tab drops all three picks and reloads the top level.
        popup_ll_province.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup_tv_province.setTextColor(context.getResources().getColor(R.color.color_ff6388));
                popup_line_province.setVisibility(View.VISIBLE);
                popup_tv_city.setTextColor(context.getResources().getColor(R.color.color_main_tv));
                popup_line_city.setVisibility(View.GONE);
                popup_tv_area.setTextColor(context.getResources().getColor(R.color.color_main_tv));
                popup_line_area.setVisibility(View.GONE);
                area = null;
                city = null;
                province = null;
                leveltype = "1";
                code_id = "";
                getPCityAPost.leveltype = leveltype;
                getPCityAPost.code_id = code_id;
                getPCityAPost.execute();
            }
        });

        popup_ll_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The city tab needs a province. It clears the city and area picks and reloads the
                // cities of the saved province.
                if (province == null) {
                    UtilToast.show("请选择省份");
                    return;
                }
                popup_tv_province.setTextColor(context.getResources().getColor(R.color.color_main_tv));
                popup_line_province.setVisibility(View.GONE);
                popup_tv_city.setTextColor(context.getResources().getColor(R.color.color_ff6388));
                popup_line_city.setVisibility(View.VISIBLE);
                popup_tv_area.setTextColor(context.getResources().getColor(R.color.color_main_tv));
                popup_line_area.setVisibility(View.GONE);
                area = null;
                city = null;
                leveltype = "2";
                code_id = province.getCode();
                getPCityAPost.leveltype = leveltype;
                getPCityAPost.code_id = code_id;
                getPCityAPost.execute();
            }
        });

        // The area tab needs both higher picks. It only moves the highlight and reloads nothing,
        // so the list stays at whatever level was loaded last.
        popup_ll_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (province == null) {
                    UtilToast.show("请选择省份");
                    return;
                }
                if (city == null) {
                    UtilToast.show("请选择市");
                    return;
                }
                popup_tv_province.setTextColor(context.getResources().getColor(R.color.color_main_tv));
                popup_line_province.setVisibility(View.GONE);
                popup_tv_city.setTextColor(context.getResources().getColor(R.color.color_main_tv));
                popup_line_city.setVisibility(View.GONE);
                popup_tv_area.setTextColor(context.getResources().getColor(R.color.color_ff6388));
                popup_line_area.setVisibility(View.VISIBLE);
            }
        });

        popup_tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with a province and a city chosen but no area tapped, the prompt
                // appears and the popup stays open.
                if (province == null || city == null || area == null) {
                    UtilToast.show("请选择省市区");
                    return;
                }
                if (onChooseCityListener != null) {
                    onChooseCityListener.onChooseCity(province, city, area);
                }
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });

        popup_tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });

        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        // Anchored to the bottom of the anchor's window.
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Drop-down with three rows; vip 0, 1 or 2 puts the check drawable on the matching row, and
     * any other value marks none. A row tap records its value and closes. The value is reported
     * from the dismiss listener, so closing with back reports the value passed in.
     */
    public void showChooseVip(int vip, final OnChooseVipListener onChooseVipListener) {
        popupView = View.inflate(context, R.layout.popup_choose_vip, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) popupView);
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView choose_vip_tv_all = popupView.findViewById(R.id.choose_vip_tv_all);
        TextView choose_vip_tv_vip = popupView.findViewById(R.id.choose_vip_tv_vip);
        TextView choose_vip_tv_un_vip = popupView.findViewById(R.id.choose_vip_tv_un_vip);
        // Seeded with the caller's value, so a close without a tap reports it unchanged.
        vipType = vip;
        if (vip == 0) {
            choose_vip_tv_all.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.choose_selected, 0);
        }
        if (vip == 1) {
            choose_vip_tv_vip.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.choose_selected, 0);
        }
        if (vip == 2) {
            choose_vip_tv_un_vip.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.choose_selected, 0);
        }
        choose_vip_tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vipType = 0;
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        choose_vip_tv_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vipType = 1;
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        choose_vip_tv_un_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vipType = 2;
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        // Reporting on dismiss covers every way of closing with a single call.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onChooseVipListener != null) {
                    onChooseVipListener.onChooseVip(vipType);
                }
            }
        });

        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        // On API 24 and later the height is set explicitly to the space between the anchor's
        // bottom edge and the bottom of the display, instead of being left at MATCH_PARENT.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            view.getGlobalVisibleRect(visibleFrame);
            // Example: a display 1920 px high and an anchor whose visible bottom is at 300 give a
            // window 1620 px high.
            int height = view.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            mPopupWindow.setHeight(height);
            mPopupWindow.showAsDropDown(view);
        } else {
            mPopupWindow.showAsDropDown(view);
        }
    }

    /**
     * Two-column drop-down. A first-column tap only records typeOne, while a second-column tap
     * records typeTwo and closes. The pair is reported on dismiss, so back reports the last
     * recorded positions.
     */
    public void showChooseClass(final OnChooseClassListener onChooseClassListener) {
        popupView = View.inflate(context, R.layout.popup_choose_class, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) popupView);
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RecyclerView choose_class_tv_one = popupView.findViewById(R.id.choose_class_tv_one);
        RecyclerView choose_class_tv_two = popupView.findViewById(R.id.choose_class_tv_two);
        choose_class_tv_one.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        choose_class_tv_two.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        final ChooseClassAdapter adapterOne = new ChooseClassAdapter(context);
        final ChooseClassAdapter adapterTwo = new ChooseClassAdapter(context);
        // Both columns share one list of six identical strings, so a position from either column
        // is 0 to 5.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            list.add("d");
        }
        choose_class_tv_one.setAdapter(adapterOne);
        choose_class_tv_two.setAdapter(adapterTwo);
        adapterOne.setList(list);
        adapterTwo.setList(list);
        adapterOne.setOnItemClickListener(new ChooseClassAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                typeOne = position;
            }
        });

        adapterTwo.setOnItemClickListener(new ChooseClassAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                typeTwo = position;
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onChooseClassListener != null) {
                    // Reported through onChooseVip of OnChooseClassListener, which carries both
                    // positions.
                    onChooseClassListener.onChooseVip(typeOne, typeTwo);
                }
            }
        });

        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            view.getGlobalVisibleRect(visibleFrame);
            int height = view.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            mPopupWindow.setHeight(height);
            mPopupWindow.showAsDropDown(view);
        } else {
            mPopupWindow.showAsDropDown(view);
        }
    }

    /**
     * Single-column drop-down over the caller's own list. A tap clears every select flag in it,
     * sets the tapped bean, reports its position and closes, so the caller's beans keep the new
     * flags. onChooseType is called without a null check, so a listener must be passed.
     */
    public void showAlbumChooseType(final List<AlbumTypeBean> list, final OnChooseAlbumType onChooseAlbumType) {
        popupView = View.inflate(context, R.layout.popup_album_choose_type, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) popupView);
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RecyclerView choose_type_rv = popupView.findViewById(R.id.choose_type_rv);
        choose_type_rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        AlbumChooseTypeAdapter adapterOne = new AlbumChooseTypeAdapter(context);
        adapterOne.setOnItemClickListener(new AlbumChooseTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSelect(false);
                }
                list.get(position).setSelect(true);
                onChooseAlbumType.onChooseType(position);
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        choose_type_rv.setAdapter(adapterOne);
        adapterOne.setList(list);

        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            view.getGlobalVisibleRect(visibleFrame);
            int height = view.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            mPopupWindow.setHeight(height);
            mPopupWindow.showAsDropDown(view);
        } else {
            mPopupWindow.showAsDropDown(view);
        }
    }

    /**
     * Same layout and flow as showChooseClass, but it records into dataOne and dataTwo, so the two
     * filters keep separate state on one instance.
     */
    public void showChooseData(final OnChooseClassListener onChooseClassListener) {
        popupView = View.inflate(context, R.layout.popup_choose_class, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) popupView);
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RecyclerView choose_class_tv_one = popupView.findViewById(R.id.choose_class_tv_one);
        RecyclerView choose_class_tv_two = popupView.findViewById(R.id.choose_class_tv_two);
        choose_class_tv_one.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        choose_class_tv_two.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        final ChooseClassAdapter adapterOne = new ChooseClassAdapter(context);
        final ChooseClassAdapter adapterTwo = new ChooseClassAdapter(context);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            list.add("d");
        }
        choose_class_tv_one.setAdapter(adapterOne);
        choose_class_tv_two.setAdapter(adapterTwo);
        adapterOne.setList(list);
        adapterTwo.setList(list);
        adapterOne.setOnItemClickListener(new ChooseClassAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                dataOne = position;
            }
        });

        adapterTwo.setOnItemClickListener(new ChooseClassAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                dataTwo = position;
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onChooseClassListener != null) {
                    onChooseClassListener.onChooseVip(dataOne, dataTwo);
                }
            }
        });

        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            view.getGlobalVisibleRect(visibleFrame);
            int height = view.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            mPopupWindow.setHeight(height);
            mPopupWindow.showAsDropDown(view);
        } else {
            mPopupWindow.showAsDropDown(view);
        }
    }

    /**
     * Bottom sheet for picking a goods attribute combination and a quantity; a null bean shows
     * nothing. Add-to-cart and pay report the quantity as a string and then close. Closing runs
     * the dismiss listener, which reports attrBean through onChoose after the button's own
     * callback.
     */
    public void showChooseGoodsSize(final GoodsDetailBean goodsDetailBean, final OnChooseSizeListener onChooseSizeListener) {
        if (goodsDetailBean == null) {
            return;
        }
        popupView = View.inflate(context, R.layout.popup_goods_choose_size, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) popupView);
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final SimpleDraweeView popup_goods_choose_size_sdv = popupView.findViewById(R.id.popup_goods_choose_size_sdv);
        final TextView popup_goods_choose_size_tv_money = popupView.findViewById(R.id.popup_goods_choose_size_tv_money);
        final TextView popup_goods_choose_size_tv_vip_money = popupView.findViewById(R.id.popup_goods_choose_size_tv_vip_money);
        final TextView popup_goods_choose_size_tv_inventory = popupView.findViewById(R.id.popup_goods_choose_size_tv_inventory);
        final TextView popup_goods_choose_size_tv_size = popupView.findViewById(R.id.popup_goods_choose_size_tv_size);
        final TextView popup_goods_choose_size_tv_numb = popupView.findViewById(R.id.popup_goods_choose_size_tv_numb);
        TextView popup_goods_choose_size_tv_shop = popupView.findViewById(R.id.popup_goods_choose_size_tv_shop);
        TextView popup_goods_choose_size_tv_to_pay = popupView.findViewById(R.id.popup_goods_choose_size_tv_to_pay);
        ImageView popup_goods_choose_size_iv_close = popupView.findViewById(R.id.popup_goods_choose_size_iv_close);
        ImageView popup_goods_choose_size_iv_add = popupView.findViewById(R.id.popup_goods_choose_size_iv_add);
        ImageView popup_goods_choose_size_iv_cut = popupView.findViewById(R.id.popup_goods_choose_size_iv_cut);
        RecyclerView popup_goods_choose_size_rv = popupView.findViewById(R.id.popup_goods_choose_size_rv);
        // Header starts from the goods-level picture and prices; a flagged attribute entry below
        // overrides them.
        popup_goods_choose_size_sdv.setImageURI(goodsDetailBean.getPicurl());
        popup_goods_choose_size_tv_money.setText(goodsDetailBean.getMarketprice());
        // Only the VIP price gets the "￥" prefix; the market price is shown as returned.
        popup_goods_choose_size_tv_vip_money.setText("￥" + goodsDetailBean.getVipprice());
        popup_goods_choose_size_tv_size.setText("选择 " + goodsDetailBean.getAttrtitle());
        //显示已选中的属性
        for (int i = 0; i < goodsDetailBean.getGoodsattr().size(); i++) {
            // The loop does not stop at a match, so when several entries are flagged the last one
            // wins.
            if (goodsDetailBean.getGoodsattr().get(i).isSelect()) {
                attrBean = goodsDetailBean.getGoodsattr().get(i);
                popup_goods_choose_size_sdv.setImageURI(goodsDetailBean.getGoodsattr().get(i).getPicurl2());
                popup_goods_choose_size_tv_money.setText(goodsDetailBean.getGoodsattr().get(i).getMarketprice());
                popup_goods_choose_size_tv_vip_money.setText("￥" + goodsDetailBean.getGoodsattr().get(i).getVipprice());
                popup_goods_choose_size_tv_inventory.setText("库存" + goodsDetailBean.getGoodsattr().get(i).getHomenum());
                popup_goods_choose_size_tv_size.setText("选择 " + goodsDetailBean.getAttrtitle());
            }
        }
        // numb is an instance field, so a reopen on the same object shows the previous quantity.
        popup_goods_choose_size_tv_numb.setText(numb + "");
        popup_goods_choose_size_iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count rises with no upper limit in this code; the minus button below keeps
                // it at 1 or more.
                numb++;
                popup_goods_choose_size_tv_numb.setText(numb + "");
            }
        });
        popup_goods_choose_size_iv_cut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap at 1 does nothing, so the quantity never drops below 1.
                if (numb > 1) {
                    numb--;
                    popup_goods_choose_size_tv_numb.setText(numb + "");
                }
            }
        });
        popup_goods_choose_size_tv_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChooseSizeListener != null) {
                    // Quantity passed as a decimal string, e.g. 3 becomes "3".
                    onChooseSizeListener.onAddShop(numb + "");
                }
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        popup_goods_choose_size_tv_to_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChooseSizeListener != null) {
                    onChooseSizeListener.toPay(numb + "");
                }
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        popup_goods_choose_size_iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        popup_goods_choose_size_rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        PopupChooseSizeAdapter adapter = new PopupChooseSizeAdapter(context);
        popup_goods_choose_size_rv.setAdapter(adapter);
        adapter.setList(goodsDetailBean.getAttr());
        adapter.setOnChooseSizeListener(new PopupChooseSizeAdapter.OnChooseSizeListener() {
            @Override
            public void onChooseSize(int groupPosition, int childPosition) {
                // The key is rebuilt from scratch on each tap from the select flags on the
                // attribute values, read group by group in list order.
                chooseSize = "";
                for (int i = 0; i < goodsDetailBean.getAttr().size(); i++) {
                    for (int j = 0; j < goodsDetailBean.getAttr().get(i).getAttr().size(); j++) {
                        if (goodsDetailBean.getAttr().get(i).getAttr().get(j).isSelect()) {
                            // Every selected value is followed by a comma; e.g. red in the first
                            // group and L in the second give "red,L," before trimming.
                            chooseSize += goodsDetailBean.getAttr().get(i).getAttr().get(j).getContent() + ",";
                        }
                    }
                }
                // Drops the trailing comma to give "red,L". With nothing selected the string stays
                // empty, and the check avoids substring(0, -1).
                if (!TextUtils.isEmpty(chooseSize)) {
                    chooseSize = chooseSize.substring(0, chooseSize.length() - 1);
                }
                // Only entries whose getAttribute() equals the key are flagged, and every other
                // entry is unflagged. When nothing matches, all flags are cleared, but attrBean
                // and the header keep their last values.
                for (int i = 0; i < goodsDetailBean.getGoodsattr().size(); i++) {
                    // Plain string equality, so a match needs the values in group order, separated
                    // by commas with no spaces.
                    if (goodsDetailBean.getGoodsattr().get(i).getAttribute().equals(chooseSize)) {
                        attrBean = goodsDetailBean.getGoodsattr().get(i);
                        popup_goods_choose_size_sdv.setImageURI(goodsDetailBean.getGoodsattr().get(i).getPicurl2());
                        popup_goods_choose_size_tv_money.setText(goodsDetailBean.getGoodsattr().get(i).getMarketprice());
                        popup_goods_choose_size_tv_vip_money.setText("￥" + goodsDetailBean.getGoodsattr().get(i).getVipprice());
                        popup_goods_choose_size_tv_inventory.setText("库存" + goodsDetailBean.getGoodsattr().get(i).getHomenum());
                        popup_goods_choose_size_tv_size.setText(chooseSize);
                        goodsDetailBean.getGoodsattr().get(i).setSelect(true);
                    } else {
                        goodsDetailBean.getGoodsattr().get(i).setSelect(false);
                    }
                }
                // Writes the computed key to the log under the PopupUtil tag.
                Log.e("PopupUtil", "chooseSize :" + chooseSize);
            }
        });

        // Runs on every close, including the close icon and back, so the caller always receives
        // the last matched entry, or null if none ever matched.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onChooseSizeListener != null) {
                    onChooseSizeListener.onChoose(attrBean);
                }
            }
        });

        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Reuses the size layout to change only the attribute combination: the quantity row and the
     * add-to-cart button are hidden, and the pay button becomes a confirm button. Confirm reports
     * attrBean through onChoose before closing. No dismiss listener is set, so closing with the
     * icon or back reports nothing.
     */
    public void showChangeGoodsSize(final GoodsDetailBean goodsDetailBean, String selectedSize, final OnChooseSizeListener onChooseSizeListener) {
        popupView = View.inflate(context, R.layout.popup_goods_choose_size, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) popupView);
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final SimpleDraweeView popup_goods_choose_size_sdv = popupView.findViewById(R.id.popup_goods_choose_size_sdv);
        final TextView popup_goods_choose_size_tv_money = popupView.findViewById(R.id.popup_goods_choose_size_tv_money);
        final TextView popup_goods_choose_size_tv_vip_money = popupView.findViewById(R.id.popup_goods_choose_size_tv_vip_money);
        final TextView popup_goods_choose_size_tv_inventory = popupView.findViewById(R.id.popup_goods_choose_size_tv_inventory);
        final TextView popup_goods_choose_size_tv_size = popupView.findViewById(R.id.popup_goods_choose_size_tv_size);
        final TextView popup_goods_choose_size_tv_numb = popupView.findViewById(R.id.popup_goods_choose_size_tv_numb);
        TextView popup_goods_choose_size_tv_shop = popupView.findViewById(R.id.popup_goods_choose_size_tv_shop);
        TextView popup_goods_choose_size_tv_to_pay = popupView.findViewById(R.id.popup_goods_choose_size_tv_to_pay);
        ImageView popup_goods_choose_size_iv_close = popupView.findViewById(R.id.popup_goods_choose_size_iv_close);
        ImageView popup_goods_choose_size_iv_add = popupView.findViewById(R.id.popup_goods_choose_size_iv_add);
        ImageView popup_goods_choose_size_iv_cut = popupView.findViewById(R.id.popup_goods_choose_size_iv_cut);
        RecyclerView popup_goods_choose_size_rv = popupView.findViewById(R.id.popup_goods_choose_size_rv);
        LinearLayout popup_goods_choose_size_ll_numb = popupView.findViewById(R.id.popup_goods_choose_size_ll_numb);
        popup_goods_choose_size_ll_numb.setVisibility(View.GONE);
        popup_goods_choose_size_tv_shop.setVisibility(View.GONE);
        // Relabels the pay button to "确定".
        popup_goods_choose_size_tv_to_pay.setText("确定");
        //显示已选中的属性
        for (int i = 0; i < goodsDetailBean.getGoodsattr().size(); i++) {
            if (goodsDetailBean.getGoodsattr().get(i).isSelect()) {
                attrBean = goodsDetailBean.getGoodsattr().get(i);
                popup_goods_choose_size_sdv.setImageURI(goodsDetailBean.getGoodsattr().get(i).getPicurl2());
                popup_goods_choose_size_tv_money.setText(goodsDetailBean.getGoodsattr().get(i).getMarketprice());
                popup_goods_choose_size_tv_vip_money.setText("￥" + goodsDetailBean.getGoodsattr().get(i).getVipprice());
                popup_goods_choose_size_tv_inventory.setText("库存" + goodsDetailBean.getGoodsattr().get(i).getHomenum());
                // Unlike showChooseGoodsSize, the size line shows the entry's own attribute string
                // here.
                popup_goods_choose_size_tv_size.setText(goodsDetailBean.getGoodsattr().get(i).getAttribute());
            }
        }
        popup_goods_choose_size_tv_numb.setText(numb + "");
        popup_goods_choose_size_tv_to_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChooseSizeListener != null) {
                    onChooseSizeListener.onChoose(attrBean);
                }
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        popup_goods_choose_size_iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        popup_goods_choose_size_rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        PopupChooseSizeAdapter adapter = new PopupChooseSizeAdapter(context);
        popup_goods_choose_size_rv.setAdapter(adapter);
        adapter.setList(goodsDetailBean.getAttr());
        adapter.setOnChooseSizeListener(new PopupChooseSizeAdapter.OnChooseSizeListener() {
            @Override
            public void onChooseSize(int groupPosition, int childPosition) {
                chooseSize = "";
                for (int i = 0; i < goodsDetailBean.getAttr().size(); i++) {
                    for (int j = 0; j < goodsDetailBean.getAttr().get(i).getAttr().size(); j++) {
                        if (goodsDetailBean.getAttr().get(i).getAttr().get(j).isSelect()) {
                            // A comma is appended unless the value belongs to the last group, so
                            // no trim is needed; red and L give "red,L". If the last group has no
                            // selection, the key ends with a comma, matches no entry, and attrBean
                            // stays as it was.
                            if (i == goodsDetailBean.getAttr().size() - 1) {
                                chooseSize += goodsDetailBean.getAttr().get(i).getAttr().get(j).getContent();
                            } else {
                                chooseSize += goodsDetailBean.getAttr().get(i).getAttr().get(j).getContent() + ",";
                            }
                        }
                    }
                }
                // Same flagging as in showChooseGoodsSize: only exact matches become selected, and
                // the header follows the matched entry.
                for (int i = 0; i < goodsDetailBean.getGoodsattr().size(); i++) {
                    if (goodsDetailBean.getGoodsattr().get(i).getAttribute().equals(chooseSize)) {
                        attrBean = goodsDetailBean.getGoodsattr().get(i);
                        popup_goods_choose_size_sdv.setImageURI(goodsDetailBean.getGoodsattr().get(i).getPicurl2());
                        popup_goods_choose_size_tv_money.setText(goodsDetailBean.getGoodsattr().get(i).getMarketprice());
                        popup_goods_choose_size_tv_vip_money.setText("￥" + goodsDetailBean.getGoodsattr().get(i).getVipprice());
                        popup_goods_choose_size_tv_inventory.setText("库存" + goodsDetailBean.getGoodsattr().get(i).getHomenum());
                        popup_goods_choose_size_tv_size.setText(goodsDetailBean.getGoodsattr().get(i).getAttribute());
                        goodsDetailBean.getGoodsattr().get(i).setSelect(true);
                    } else {
                        goodsDetailBean.getGoodsattr().get(i).setSelect(false);
                    }
                }
            }
        });

        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Bottom sheet with two coupon tabs: list is shown under the available tab and list1 under the
     * unavailable tab. A coupon in list that is already flagged fills the summary line on open and
     * becomes couponBean. Taps on the first tab move the selection, and couponBean is reported
     * whenever the window closes.
     */
    public void showChooseCoupon(List<CouponBean> list, List<CouponBean> list1, final OnChooseCouponListener onChooseCouponListener) {
        popupView = View.inflate(context, R.layout.popup_goods_choose_coupon, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) popupView);
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView popup_goods_choose_coupon_iv_close = popupView.findViewById(R.id.popup_goods_choose_coupon_iv_close);
        LinearLayout choose_coupon_ll_un_used = popupView.findViewById(R.id.choose_coupon_ll_un_used);
        TextView choose_coupon_tv_un_used = popupView.findViewById(R.id.choose_coupon_tv_un_used);
        View choose_coupon_line_un_used = popupView.findViewById(R.id.choose_coupon_line_un_used);
        LinearLayout choose_coupon_ll_used = popupView.findViewById(R.id.choose_coupon_ll_used);
        TextView choose_coupon_tv_used = popupView.findViewById(R.id.choose_coupon_tv_used);
        View choose_coupon_line_used = popupView.findViewById(R.id.choose_coupon_line_used);
        TextView choose_coupon_tv_content = popupView.findViewById(R.id.choose_coupon_tv_content);
        RecyclerView popup_goods_choose_coupon_rv = popupView.findViewById(R.id.popup_goods_choose_coupon_rv);
        final ChooseCouponAdapter chooseCouponAdapter = new ChooseCouponAdapter(context);
        popup_goods_choose_coupon_rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        popup_goods_choose_coupon_rv.setAdapter(chooseCouponAdapter);
        chooseCouponAdapter.setList(list);

        // When several coupons are flagged the last one wins; when none is, couponBean keeps
        // whatever an earlier call on this instance left in it.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect()) {
                // The summary embeds the discount, e.g. a getMinus_price() of 10 ends the text
                // with "共抵扣￥10元".
                choose_coupon_tv_content.setText("已选中推荐优惠券,使用优惠券一张,共抵扣￥" + list.get(i).getMinus_price() + "元");
                couponBean = list.get(i);
            }
        }

        chooseCouponAdapter.setOnItemClickListener(new ChooseCouponAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // type is 1 while list1 is shown, and taps there change nothing, so a coupon from
                // list1 never becomes couponBean.
                if (type==0){
                    choose_coupon_tv_content.setText("已选中推荐优惠券,使用优惠券一张,共抵扣￥" + list.get(position).getMinus_price() + "元");
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setSelect(false);
                    }
                    list.get(position).setSelect(true);
                    couponBean = list.get(position);
                    // The same list is passed again so that the adapter redraws the new flags.
                    chooseCouponAdapter.setList(list);
                }
            }
        });

        popup_goods_choose_coupon_iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });

        // Tab labels carry each list's size, e.g. 3 and 2 give "可用优惠券(3)" and "不可用优惠券(2)".
        choose_coupon_tv_un_used.setText("可用优惠券(" + list.size() + ")");
        choose_coupon_tv_used.setText("不可用优惠券(" + list1.size() + ")");
        // Switching tabs toggles fake bold and the underline, passes the mode to the adapter
        // through setType and swaps the list. The selection and couponBean are left alone.
        choose_coupon_ll_un_used.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose_coupon_tv_un_used.getPaint().setFakeBoldText(true);
                choose_coupon_line_un_used.setVisibility(View.VISIBLE);
                choose_coupon_tv_used.getPaint().setFakeBoldText(false);
                choose_coupon_line_used.setVisibility(View.INVISIBLE);
                type=0;
                chooseCouponAdapter.setType(type);
                chooseCouponAdapter.setList(list);
            }
        });

        choose_coupon_ll_used.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose_coupon_tv_un_used.getPaint().setFakeBoldText(false);
                choose_coupon_line_un_used.setVisibility(View.INVISIBLE);
                choose_coupon_tv_used.getPaint().setFakeBoldText(true);
                choose_coupon_line_used.setVisibility(View.VISIBLE);
                type=1;
                chooseCouponAdapter.setType(type);
                chooseCouponAdapter.setList(list1);
            }
        });

        // Reports couponBean, which is null when no coupon has been flagged or tapped on this
        // instance.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onChooseCouponListener!=null){
                    onChooseCouponListener.onChooseCoupon(couponBean);
                }
            }
        });

        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Coupon last selected in showChooseCoupon; as an instance field it persists between openings.
     */
    CouponBean couponBean;

    /**
     * Read-only bottom sheet listing cart items under a count line; a null list shows nothing. The
     * count is the number of entries, not the sum of their quantities, so two entries give "共2件".
     */
    public void showGoodsList(List<CartBean.CartItem> list) {
        if (list == null) {
            return;
        }
        popupView = View.inflate(context, R.layout.popup_goods_list, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) popupView);
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView goods_list_tv_numb = popupView.findViewById(R.id.goods_list_tv_numb);
        ImageView popup_goods_list_iv_close = popupView.findViewById(R.id.popup_goods_list_iv_close);
        RecyclerView popup_goods_list_rv = popupView.findViewById(R.id.popup_goods_list_rv);

        goods_list_tv_numb.setText("共" + list.size() + "件");
        popup_goods_list_iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        popup_goods_list_rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        MakeSureListAdapter adapter = new MakeSureListAdapter(context);
        popup_goods_list_rv.setAdapter(adapter);
        adapter.setList(list);

        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Two-level frame drop-down: the first column lists the FramesTypeBean entries, and the second
     * shows the twoList of the entry at frameTypeOne. Unlike the class filter, the result is
     * reported straight from the second-column tap, not on dismiss, so closing with back reports
     * nothing.
     */
    public void showChooseFrame(final List<FramesTypeBean> list, final OnChooseClassListener onChooseClassListener) {
        popupView = View.inflate(context, R.layout.popup_choose_frame, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) popupView);
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RecyclerView choose_class_tv_one = popupView.findViewById(R.id.choose_class_tv_one);
        RecyclerView choose_class_tv_two = popupView.findViewById(R.id.choose_class_tv_two);
        choose_class_tv_one.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        choose_class_tv_two.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        final ChooseFrameAdapter adapterOne = new ChooseFrameAdapter(context);
        final ChooseFrameTwoAdapter adapterTwo = new ChooseFrameTwoAdapter(context);
        choose_class_tv_one.setAdapter(adapterOne);
        choose_class_tv_two.setAdapter(adapterTwo);
        adapterOne.setList(list);
        // The break keeps the first flagged entry. When none is flagged, frameTypeOne keeps its
        // earlier value, and the list must hold an entry at that index for the get below.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect()) {
                frameTypeOne =i;
                break;
            }
        }

        adapterTwo.setList(list.get(frameTypeOne).twoList);
        adapterOne.setOnItemClickListener(new ChooseFrameAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The new second list is shown first. The clearing loop below still uses the old
                // frameTypeOne, so only the children of the entry being left are unflagged.
                adapterTwo.setList(list.get(position).twoList);
                //切换类目后重置上一个类目
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSelect(false);
                }
                // Example: switching from entry 0 to entry 2 clears the flags in list[0].twoList,
                // while list[2].twoList keeps its own.
                for (int i = 0; i < list.get(frameTypeOne).twoList.size(); i++) {
                    list.get(frameTypeOne).twoList.get(i).setSelect(false);
                }
                //选中当前类目
                list.get(position).setSelect(true);
                adapterOne.setList(list);
                // Updated last, after the old entry's children were cleared and the new entry
                // flagged.
                frameTypeOne = position;
            }
        });

        adapterTwo.setOnItemClickListener(new ChooseFrameTwoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //重置当前类目下的子类目
                for (int i = 0; i < list.get(frameTypeOne).twoList.size(); i++) {
                    list.get(frameTypeOne).twoList.get(i).setSelect(false);
                }
                //选中当前子类目
                list.get(frameTypeOne).twoList.get(position).setSelect(true);
                // Recorded and reported together with frameTypeOne; e.g. second-level tap 1 under
                // first-level entry 2 reports (2, 1) and then closes.
                frameTypeTwo = position;
                if (onChooseClassListener != null) {
                    onChooseClassListener.onChooseVip(frameTypeOne, frameTypeTwo);
                }
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });

        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        // Same sizing as the other drop-downs: the window height is the space below the anchor on
        // API 24 and later.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            view.getGlobalVisibleRect(visibleFrame);
            int height = view.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            mPopupWindow.setHeight(height);
            mPopupWindow.showAsDropDown(view);
        } else {
            mPopupWindow.showAsDropDown(view);
        }
    }

    /**
     * Two-button confirmation on its own layout, which uses the popup_vip_cancel and
     * popup_vip_sure ids. Confirm calls onClick and closes, while cancel only closes.
     */
    public void showSetPayPass(final OnSetPayPassListener onSetPayPassListener) {
        popupView = View.inflate(context, R.layout.popup_set_pay_pass, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) popupView);
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView popup_vip_cancel = popupView.findViewById(R.id.popup_vip_cancel);
        TextView popup_vip_sure = popupView.findViewById(R.id.popup_vip_sure);
        popup_vip_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSetPayPassListener != null) {
                    onSetPayPassListener.onClick();
                }
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        popup_vip_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });

        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.showAtLocation(view, Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Called when the result card in showBabyFishingResult is tapped, just before it closes.
     */
    public interface OnCheckPhotoListener {
        void onClick();
    }

    /**
     * Receives Constant.SHARE_TYPE_FRIEND, SHARE_TYPE_BIG or SHARE_TYPE_FRIEND_BIG from showShare.
     */
    public interface OnCheckShareListener {
        void onClick(int type);
    }

    /**
     * Position of the tapped entry in the list passed to showAlbumChooseType.
     */
    public interface OnChooseAlbumType {
        void onChooseType(int position);
    }

    /**
     * Called only when the province, city and area picks are all set.
     */
    public interface OnChooseCityListener {
        void onChooseCity(CityBean province, CityBean city, CityBean area);
    }

    /**
     * Receives 0, 1 or 2 from the rows, or the value given to showChooseVip if no row was tapped.
     */
    public interface OnChooseVipListener {
        void onChooseVip(int vipType);
    }

    /**
     * May receive null when no coupon was selected.
     */
    public interface OnChooseCouponListener {
        void onChooseCoupon(CouponBean couponBean);
    }

    /**
     * Shared by showChooseClass, showChooseData and showChooseFrame; onChooseVip receives the
     * first- and second-column positions, the second being -1 before any second-column tap.
     */
    public interface OnChooseClassListener {
        void onChooseVip(int vipType, int twoType);
    }

    /**
     * Confirm-button callback for showChangeVIP.
     */
    public interface OnCheckVipListener {
        void onClick();
    }

    /**
     * Confirm-button callback for showSetPayPass.
     */
    public interface OnSetPayPassListener {
        void onClick();
    }

    /**
     * onChoose receives the matched attribute entry, or null if none ever matched. onAddShop and
     * toPay receive the quantity as a decimal string and are called only from showChooseGoodsSize.
     */
    public interface OnChooseSizeListener {
        void onChoose(GoodsAttrBean attrBean);

        void onAddShop(String numb);

        void toPay(String numb);
    }

}
