/*
 * Parses the user_order/order_affirm reply into a MakeSureOrderInfo holding flags, an optional
 * address, cart groups with their goods, a moren_coupon, two coupon lists and two price strings.
 * Flags, address and cart_list are read from the data object. moren_coupon, agree_coupon,
 * unagree_coupon, totalprice and freight_price are read from the top level of the response.
 * moren_coupon is stored before agree_coupon is walked because each agree_coupon entry is compared
 * against it. Codes other than 200 return null after TOAST is set.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.bean.AddressBean;
import com.lc.yuexiang.bean.CartBean;
import com.lc.yuexiang.bean.CouponBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("user_order/order_affirm")
public class MakeSureOrderPost extends BaseAsyPost<MakeSureOrderPost.MakeSureOrderInfo> {
	/**
	 * user_id is taken from preferences at construction. address_id and cart_id have no
	 * initializer and remain null until the caller sets them.
	 */
	public String user_id = BaseApplication.myPreferences.getUserId();
	public String address_id;
	public String cart_id;

	public MakeSureOrderPost(AsyCallBack<MakeSureOrderInfo> back) {
		super(back);
	}

	@Override
	protected MakeSureOrderInfo parser(JSONObject t) throws Exception {
		TOAST = t.optString("message");
		if (t.optInt("code") == 200) {
			MakeSureOrderInfo info = new MakeSureOrderInfo();
			// data is dereferenced below with no null check, so a 200 reply is expected to carry a
			// data object.
			JSONObject data = t.optJSONObject("data");
			// The four flags use optInt, so any absent key becomes 0.
			info.setIs_password(data.optInt("is_password"));
			info.setIs_vip(data.optInt("is_vip"));
			info.setIs_address(data.optInt("is_address"));
			info.setIs_moren_coupon(data.optInt("is_moren_coupon"));

			// Address is optional: when absent, getAddress() stays null. is_address is read as its
			// own flag and is not derived from this object.
			JSONObject address = data.optJSONObject("address");
			if (address != null) {
				AddressBean bean = new AddressBean();
				bean.setId(address.optString("id"));
				bean.setName(address.optString("name"));
				bean.setPhone(address.optString("phone"));
				bean.setArea_id(address.optString("area_id"));
				bean.setArea_info(address.optString("area_info"));
				bean.setAddress(address.optString("address"));
				info.setAddress(bean);
			}

			// cart_list nests two levels: each group has a title, a type and a goods_arr of items.
			// An empty list is stored even when cart_list is absent.
			List<CartBean> cartBeanList = new ArrayList<>();
			JSONArray cartArray = data.optJSONArray("cart_list");
			if (cartArray != null) {
				for (int i = 0; i < cartArray.length(); i++) {
					CartBean bean = new CartBean();
					// Expects every cart_list element to be a JSON object, since its fields are
					// read without a null check.
					JSONObject object = cartArray.optJSONObject(i);
					bean.setTitle(object.optString("title"));
					bean.setType(object.optInt("type"));
					JSONArray goodsArray = object.optJSONArray("goods_arr");

					// Each group gets its own item list, empty when goods_arr is missing, so a
					// parsed group always has a non-null goods list.
					List<CartBean.CartItem> list = new ArrayList<>();
					if (goodsArray != null) {
						for (int j = 0; j < goodsArray.length(); j++) {
							CartBean.CartItem item = new CartBean.CartItem();
							JSONObject cart = goodsArray.optJSONObject(j);
							item.setId(cart.optString("id"));
							item.setUser_id(cart.optString("user_id"));
							item.setFrames_id(cart.optString("frames_id"));
							item.setAttr(cart.optString("attr"));
							item.setMarketprice(cart.optString("marketprice"));
							item.setVipprice(cart.optString("vipprice"));
							item.setNumber(cart.optString("number"));
							item.setLimited_status(cart.optString("limited_status"));
							item.setType(cart.optString("type"));
							item.setPicurl(cart.optString("picurl"));
							item.setTitle(cart.optString("title"));
							item.setSelected_count(cart.optString("selected_count"));
							item.setPic_total(cart.optString("pic_total"));
							item.setPrice(cart.optString("price"));
							list.add(item);
						}
					}
					bean.setGoods_arr(list);
					cartBeanList.add(bean);
				}

			}

			info.setCartBeanList(cartBeanList);

			// Looked up on t, the whole response, not on data. When absent, getMoren_coupon()
			// stays null and no agree_coupon entry is marked selected.
			JSONObject moren_coupon = t.optJSONObject("moren_coupon");

			if (moren_coupon != null) {
				CouponBean bean = new CouponBean();
				bean.setId(moren_coupon.optString("id"));
				bean.setCoupon_id(moren_coupon.optString("coupon_id"));
				bean.setType(moren_coupon.optString("type"));
				bean.setCoupon_title(moren_coupon.optString("coupon_title"));
				bean.setAgree_price(moren_coupon.optString("agree_price"));
				bean.setMinus_price(moren_coupon.optString("minus_price"));
				bean.setState(moren_coupon.optInt("state"));
				bean.setOut_time(moren_coupon.optString("out_time"));
				info.setMoren_coupon(bean);
			}

			// Entries keep the same eight fields as moren_coupon. An absent array still yields an
			// empty list.
			JSONArray agree_coupon = t.optJSONArray("agree_coupon");
			List<CouponBean> agree_couponList = new ArrayList<>();
			if (agree_coupon != null) {
				for (int i = 0; i < agree_coupon.length(); i++) {
					CouponBean bean = new CouponBean();
					JSONObject object = agree_coupon.optJSONObject(i);
					bean.setId(object.optString("id"));
					bean.setCoupon_id(object.optString("coupon_id"));
					bean.setType(object.optString("type"));
					bean.setCoupon_title(object.optString("coupon_title"));
					bean.setAgree_price(object.optString("agree_price"));
					bean.setMinus_price(object.optString("minus_price"));
					bean.setState(object.optInt("state"));
					bean.setOut_time(object.optString("out_time"));
					// Selection works by matching coupon_id. For example, if moren_coupon has
					// coupon_id "7" and the entries carry "3" and "7", only the second gets
					// setSelect(true).
					if (info.getMoren_coupon() != null) {
						if (info.getMoren_coupon().getCoupon_id().equals(object.optString("coupon_id"))) {
							bean.setSelect(true);
						}
					}
					agree_couponList.add(bean);
				}
			}
			info.setAgree_coupon(agree_couponList);

			// Built like agree_coupon, but these entries are never compared with moren_coupon, so
			// none is marked selected.
			JSONArray unagree_coupon = t.optJSONArray("unagree_coupon");
			List<CouponBean> unagree_couponList = new ArrayList<>();
			if (unagree_coupon != null) {
				for (int i = 0; i < unagree_coupon.length(); i++) {
					CouponBean bean = new CouponBean();
					JSONObject object = unagree_coupon.optJSONObject(i);
					bean.setId(object.optString("id"));
					bean.setCoupon_id(object.optString("coupon_id"));
					bean.setType(object.optString("type"));
					bean.setCoupon_title(object.optString("coupon_title"));
					bean.setAgree_price(object.optString("agree_price"));
					bean.setMinus_price(object.optString("minus_price"));
					bean.setState(object.optInt("state"));
					bean.setOut_time(object.optString("out_time"));
					unagree_couponList.add(bean);
				}
			}
			info.setUnagree_coupon(unagree_couponList);
			// Both prices are kept as the strings sent, and optString yields an empty string when
			// a key is absent.
			info.setTotalprice(t.optString("totalprice"));
			info.setFreight_price(t.optString("freight_price"));
			return info;
		}
		return null;
	}

	/**
	 * Mutable holder filled by parser. The three lists are always set to non-null (possibly empty)
	 * lists, while address and moren_coupon may be null.
	 */
	public static class MakeSureOrderInfo {
		private int is_password;//是否设置支付密码
		private int is_address;//是否有收货地址
		private AddressBean address;
		private int is_vip; //	是否会员
		private int is_moren_coupon; //是否有默认优惠券
		private String totalprice;//总价格
		private String freight_price;//	总运费
		private List<CartBean> cartBeanList;
		private CouponBean moren_coupon;
		private List<CouponBean> agree_coupon;
		private List<CouponBean> unagree_coupon;

		/**
		 * Builds its text by concatenating every field, so nested beans and lists appear through
		 * their own toString.
		 */
		@Override
		public String toString() {
			return "MakeSureOrderInfo{" +
					"is_password=" + is_password +
					", is_address=" + is_address +
					", address=" + address +
					", is_vip=" + is_vip +
					", is_moren_coupon=" + is_moren_coupon +
					", totalprice='" + totalprice + '\'' +
					", freight_price='" + freight_price + '\'' +
					", cartBeanList=" + cartBeanList +
					", moren_coupon=" + moren_coupon +
					", agree_coupon=" + agree_coupon +
					", unagree_coupon=" + unagree_coupon +
					'}';
		}

		public int getIs_password() {
			return is_password;
		}

		public void setIs_password(int is_password) {
			this.is_password = is_password;
		}

		public int getIs_address() {
			return is_address;
		}

		public void setIs_address(int is_address) {
			this.is_address = is_address;
		}

		public AddressBean getAddress() {
			return address;
		}

		public void setAddress(AddressBean address) {
			this.address = address;
		}

		public int getIs_vip() {
			return is_vip;
		}

		public void setIs_vip(int is_vip) {
			this.is_vip = is_vip;
		}

		public int getIs_moren_coupon() {
			return is_moren_coupon;
		}

		public void setIs_moren_coupon(int is_moren_coupon) {
			this.is_moren_coupon = is_moren_coupon;
		}

		public String getTotalprice() {
			return totalprice;
		}

		public void setTotalprice(String totalprice) {
			this.totalprice = totalprice;
		}

		public String getFreight_price() {
			return freight_price;
		}

		public void setFreight_price(String freight_price) {
			this.freight_price = freight_price;
		}

		public List<CartBean> getCartBeanList() {
			return cartBeanList;
		}

		public void setCartBeanList(List<CartBean> cartBeanList) {
			this.cartBeanList = cartBeanList;
		}

		public CouponBean getMoren_coupon() {
			return moren_coupon;
		}

		public void setMoren_coupon(CouponBean moren_coupon) {
			this.moren_coupon = moren_coupon;
		}

		public List<CouponBean> getAgree_coupon() {
			return agree_coupon;
		}

		public void setAgree_coupon(List<CouponBean> agree_coupon) {
			this.agree_coupon = agree_coupon;
		}

		public List<CouponBean> getUnagree_coupon() {
			return unagree_coupon;
		}

		public void setUnagree_coupon(List<CouponBean> unagree_coupon) {
			this.unagree_coupon = unagree_coupon;
		}
	}


}
