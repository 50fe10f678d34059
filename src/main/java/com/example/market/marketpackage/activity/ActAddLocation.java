/*
 * Collects a recipient name, phone number, address and door number, and appends them as a new
 * AddressEntity to the address list kept as JSON under the "ADDRESS" key through SpUtils. onCreate
 * inflates the layout and binds the views in initView. A tap on the submit view runs the
 * field checks in order, reads and parses the stored list, appends the new entry, writes the whole
 * list back and closes the screen.
 */
package com.example.market.marketpackage.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.app.commonlibrary.views.ToastUtil;
import com.example.market.R;
import com.example.market.marketpackage.entity.AddressEntity;
import com.example.market.utils.SpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

//添加新地址
public class ActAddLocation extends BaseActivity implements View.OnClickListener{
    EditText nameEdit;
    EditText phoneEdit;
    EditText addressEdit;
    EditText doorNoEdit;
    TextView submitView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_location);
        initView();
    }

    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setStatusBarColor(this,
                new ColorDrawable(getResources().getColor(R.color.white)));
        setStatusBarDarkFont();
        setLeftIcon(R.mipmap.icon_back);
    }

    private void initView() {
        nameEdit=(EditText)findViewById(R.id.edtReciveName);
        phoneEdit=(EditText)findViewById(R.id.edtPhoneNo);
        addressEdit=(EditText)findViewById(R.id.edtReciveLocation);
        doorNoEdit=(EditText)findViewById(R.id.edtDoorNo);
        submitView=(TextView) findViewById(R.id.tvSubmit);
        submitView.setOnClickListener(this);

        setTitleText("添加地址");
    }

    @Override
    public void onClick(View v) {
        // The checks run top to bottom and the first failure shows a toast and returns, so nothing
        // is stored; only a completely empty field is rejected, and text made of spaces passes.
        if (v.getId() == R.id.tvSubmit) {
                if("".equals(nameEdit.getText().toString())){
                    ToastUtil.showPrimary("请输入您的姓名");
                    return;
                }
                if("".equals(phoneEdit.getText().toString())){
                    ToastUtil.showPrimary("请输入您的手机号码");
                    return;
                }
                // Only the length is checked, not the characters: "1380013800" (10 characters) is
                // rejected, while any 11-character input passes.
                if(phoneEdit.getText().toString().length()!= 11){
                    ToastUtil.showPrimary("请输入正确的手机号码");
                    return;
                }
                if("".equals(addressEdit.getText().toString())){
                    ToastUtil.showPrimary("请输入您的收货地址");
                    return;
                }
                if("".equals(doorNoEdit.getText().toString())){
                    ToastUtil.showPrimary("请输入您的详细地址");
                    return;
                }
                try {
                    // The submit view is disabled while saving so a second tap cannot append the
                    // same address twice; both the success path and the catch block enable it
                    // again.
                    submitView.setClickable(false);
                    AddressEntity ad=new AddressEntity();
                    ad.setAddress(addressEdit.getText().toString());
                    ad.setAddressDetail(doorNoEdit.getText().toString());
                    ad.setPhone(phoneEdit.getText().toString());
                    ad.setName(nameEdit.getText().toString());
                    ArrayList<AddressEntity> addressList = new ArrayList<>();
                    String jsonStr = SpUtils.getString(this, "ADDRESS", "");//获取存放在sharedPreference中的地址数据列表的json字符串
                    // An empty stored string means no list has been saved yet, so the code keeps
                    // the fresh empty list instead of parsing.
                    if (!"".equals(jsonStr)) {
                        Gson gson = new Gson();
                        addressList = gson.fromJson(jsonStr,
                                new TypeToken<ArrayList<AddressEntity>>() {
                                }.getType());//将json字符串解析得到地址列表
                    }
                    // The new address goes at the end; ActLocationList moves an address to index 0
                    // only when the user selects it.
                    addressList.add(ad);//将新地址添加到地址列表中
                    SpUtils.putString2(this, "ADDRESS", new Gson().toJson(addressList));//将更新后的地址列表json格式字符串存放在sharedPreference中
                    SpUtils.getString(this, "ADDRESS", "");
                    ToastUtil.showPrimary("地址保存成功");
                    submitView.setClickable(true);
                }
                catch (Exception e){
                    // Any exception from reading, parsing or writing is shown as its text, and the
                    // early return keeps the form open with its input.
                    ToastUtil.showPrimary(e.toString());
                    submitView.setClickable(true);
                    return;
                }
                // Reached only after a successful save, because the catch block returns first.
                finish();
        }
    }
}
