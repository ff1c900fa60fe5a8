/*
 * Form for creating, editing or deleting an address, with the mode taken from the "type" intent
 * extra: 0 creates, and any other value edits the AddressBean passed in. In edit mode the fields,
 * area id and default flag are filled from the bean, and the bottom button becomes delete. The
 * title-bar save and the bottom button dispatch to addAddress, upDateAddress or deleteAddress.
 * Each of these sends a request and, on success, returns RESULT_OK to the caller and finishes. The
 * region text and areaID are set together by the city picker.
 */
package com.lc.yuexiang.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.R;
import com.lc.yuexiang.bean.AddressBean;
import com.lc.yuexiang.bean.CityBean;
import com.lc.yuexiang.http.AddAddressPost;
import com.lc.yuexiang.http.AddressDeletePost;
import com.lc.yuexiang.http.AddressUpDatePost;
import com.lc.yuexiang.utils.PopupUtil;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class AddAdressActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.add_address_et_name)
    EditText add_address_et_name;
    @BoundView(R.id.add_address_et_phone)
    EditText add_address_et_phone;
    @BoundView(isClick = true, value = R.id.add_address_tv_city)
    TextView add_address_tv_city;
    @BoundView(R.id.add_address_et_address)
    EditText add_address_et_address;
    @BoundView(isClick = true, value = R.id.add_address_tv_default)
    TextView add_address_tv_default;
    @BoundView(isClick = true, value = R.id.add_address_btn)
    Button add_address_btn;
    /**
     * Toggled by the default row and sent as status "1" when true and "2" when false.
     */
    private boolean isDefault = false;
    /**
     * 0 for a new address; any other value means editing the address passed as addressBean.
     */
    private int type = 0;
    private AddressBean addressBean;
    /**
     * Region code sent with the request. It comes from the bean's area id in edit mode, or from
     * the picker's area code once a region is picked.
     */
    private String areaID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_adress);
        setBack();
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            setTitle("新建地址");
            add_address_btn.setText("新建地址");
        } else {
            setTitle("编辑地址");
            add_address_btn.setText("删除");
            // In edit mode the addressBean extra must be present, since the getters below are
            // called on it directly.
            addressBean = (AddressBean) getIntent().getSerializableExtra("addressBean");
            add_address_et_name.setText(addressBean.getName());
            add_address_et_phone.setText(addressBean.getPhone());
            add_address_tv_city.setText(addressBean.getArea_info());
            add_address_et_address.setText(addressBean.getAddress());
            areaID = addressBean.getArea_id();
            // Status 1 marks the default address, matching the "1"/"2" values sent on save; any
            // other status is shown unchecked.
            if (addressBean.getStatus() == 1) {
                isDefault = true;
                add_address_tv_default.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.choose_selected, 0, 0, 0);
            } else {
                isDefault = false;
                add_address_tv_default.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.choose_selecte, 0, 0, 0);
            }
        }
        setRightTitle("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In create mode the title-bar save does the same as the bottom button. In edit
                // mode it updates, while the bottom button deletes.
                if (type == 0) {
                    addAddress();
                } else {
                    upDateAddress();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard before handling every click, including the one that opens the region
        // popup.
        hideSystemKeyBoard(AddAdressActivity.this, add_address_tv_city);
        switch (v.getId()) {
            case R.id.add_address_tv_city:
                PopupUtil popupUtil = new PopupUtil(AddAdressActivity.this, add_address_tv_city);
                popupUtil.showCityChoose(new PopupUtil.OnChooseCityListener() {
                    @Override
                    public void onChooseCity(CityBean province, CityBean city, CityBean area) {
                        // Joins the three names with spaces and a trailing space, so Guangdong,
                        // Shenzhen and Nanshan become "Guangdong Shenzhen Nanshan ". Only the area
                        // code is kept as areaID.
                        add_address_tv_city.setText(province.getName() + " " + city.getName() + " " + area.getName() + " ");
                        areaID = area.getCode();
                    }
                });
                break;
            case R.id.add_address_tv_default:
                if (isDefault) {
                    isDefault = false;
                    add_address_tv_default.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.choose_selecte, 0, 0, 0);
                } else {
                    isDefault = true;
                    add_address_tv_default.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.choose_selected, 0, 0, 0);
                }
                break;
            case R.id.add_address_btn:
                if (type == 0) {
                    addAddress();
                } else {
                    deleteAddress();
                }
                break;

        }
    }

    /**
     * Validation stops at the first failure and shows one toast, checking in this order: name,
     * phone through checkPhone, region, then detailed address. The region check reads the
     * displayed text, not areaID.
     */
    private void addAddress() {
        if (TextUtils.isEmpty(add_address_et_name.getText().toString())) {
            UtilToast.show("请填写姓名");
            return;
        }
        if (!checkPhone(add_address_et_phone.getText().toString())) return;
        if (TextUtils.isEmpty(add_address_tv_city.getText().toString())) {
            UtilToast.show("请选在省市区");
            return;
        }
        if (TextUtils.isEmpty(add_address_et_address.getText().toString())) {
            UtilToast.show("请填写详细地址");
            return;
        }
        AddAddressPost addAddressPost = new AddAddressPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String msg, int code, Object data, String extra) throws Exception {
                super.onSuccess(msg, code, data, extra);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onEnd(String message, int code) throws Exception {
                super.onEnd(message, code);
                UtilToast.show(message);
            }
        });
        addAddressPost.name = add_address_et_name.getText().toString();
        addAddressPost.phone = add_address_et_phone.getText().toString();
        addAddressPost.area_info = add_address_tv_city.getText().toString();
        addAddressPost.area_id = areaID;
        addAddressPost.address = add_address_et_address.getText().toString();
        // A checked default row sends "1"; an unchecked one sends "2".
        addAddressPost.status = isDefault ? "1" : "2";
        addAddressPost.execute();
    }

    /**
     * Runs the same checks and sends the same fields as addAddress, plus the id of the edited
     * address so the server changes that record.
     */
    private void upDateAddress() {
        if (TextUtils.isEmpty(add_address_et_name.getText().toString())) {
            UtilToast.show("请填写姓名");
            return;
        }
        if (!checkPhone(add_address_et_phone.getText().toString())) return;
        if (TextUtils.isEmpty(add_address_tv_city.getText().toString())) {
            UtilToast.show("请选在省市区");
            return;
        }
        if (TextUtils.isEmpty(add_address_et_address.getText().toString())) {
            UtilToast.show("请填写详细地址");
            return;
        }
        AddressUpDatePost upDatePost = new AddressUpDatePost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String msg, int code, Object data, String extra) throws Exception {
                super.onSuccess(msg, code, data, extra);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onEnd(String message, int code) throws Exception {
                super.onEnd(message, code);
                UtilToast.show(message);
            }
        });
        upDatePost.name = add_address_et_name.getText().toString();
        upDatePost.phone = add_address_et_phone.getText().toString();
        upDatePost.area_info = add_address_tv_city.getText().toString();
        upDatePost.area_id = areaID;
        upDatePost.address = add_address_et_address.getText().toString();
        upDatePost.status = isDefault ? "1" : "2";
        upDatePost.id = addressBean.getId();
        upDatePost.execute();
    }

    /**
     * Asks for no confirmation and runs no checks. The request carries only addressBean's id, and
     * the bottom button reaches this method only in edit mode, where the bean is set.
     */
    private void deleteAddress() {
        AddressDeletePost addressDeletePost = new AddressDeletePost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String msg, int code, Object data, String extra) throws Exception {
                super.onSuccess(msg, code, data, extra);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onEnd(String message, int code) throws Exception {
                super.onEnd(message, code);
                UtilToast.show(message);
            }
        });
        addressDeletePost.id = addressBean.getId();
        addressDeletePost.execute();
    }
}
