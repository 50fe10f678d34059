/*
 * Lists the saved addresses from the "ADDRESS" JSON kept through SpUtils and lets the user add,
 * select or delete one. Every change is written back to that same key. onResume reloads the stored
 * list into AddressAdapter each time the screen becomes visible, so an address saved in
 * ActAddLocation shows up on return. The adapter reports a selection through onAddressSelected and
 * a deletion through onAddressDeleted, each with the item position.
 */
package com.example.market.marketpackage.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.app.commonlibrary.views.ToastUtil;
import com.example.market.R;
import com.example.market.marketpackage.adapter.AddressAdapter;
import com.example.market.marketpackage.entity.AddressEntity;
import com.example.market.utils.SpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

//购物地址界面
public class ActLocationList extends BaseActivity implements View.OnClickListener,AddressAdapter.OnAddressActionListener {
    Context context;
    /**
     * Holds the "from_where" extra; only the value "from_goods_detail" changes behaviour, by
     * closing the screen after a selection.
     */
    private String fromWhere;
    TextView addLocationView;
    RecyclerView recyclerView;
    AddressAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        initView();
    }

    public static void start(Context context, String fromWhere) {
        Intent intent = new Intent(context, ActLocationList.class);
        intent.putExtra("from_where", fromWhere);
        context.startActivity(intent);
    }


    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setStatusBarColor(this,
                new ColorDrawable(getResources().getColor(R.color.white)));
        setStatusBarDarkFont();
        setLeftIcon(R.mipmap.icon_back);
    }

    private void initView() {
        context = this;
        setTitleText("地址列表");
        fromWhere = getIntent().getStringExtra("from_where");//用来区分是从购物功能跳转过来的还是从个人中心直接跳转过来的
        addLocationView = (TextView) findViewById(R.id.tv_add_location);
        recyclerView = (RecyclerView) findViewById(R.id.rv_location_list);

        addLocationView.setOnClickListener(this);
        adapter = new AddressAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Registering this activity as listener routes the adapter's select and delete callbacks
        // to onAddressSelected and onAddressDeleted.
        adapter.setListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_add_location) {
            // The list is not refreshed here; onResume reloads it when the add screen finishes.
            startActivity(new Intent(this, ActAddLocation.class));
        }
    }

    @Override
    public void onAddressSelected(int position) {
        //更新选中地址的位置
        List<AddressEntity> addressEntities = adapter.getAddresses();
        // The selected entry is moved to index 0 and the reordered list replaces the stored JSON:
        // [A, B, C] with position 2 becomes [C, A, B]. The adapter is not notified here, so the
        // shown order changes on the next onResume.
        AddressEntity selected = addressEntities.get(position);
        addressEntities.remove(position);
        addressEntities.add(0, selected); //将选中的地址放到列表最前面
        String strAddress = new Gson().toJson(addressEntities);
        SpUtils.putString2(context, "ADDRESS", strAddress);
        if ("from_goods_detail".equals(fromWhere)) {
            finish();//关闭当前页面
        }
    }

    @Override
    public void onAddressDeleted(int position) {
        // The entry is removed from the list the adapter returns, and the remaining list is
        // serialized and stored, replacing the previous JSON.
        adapter.notifyItemRemoved(position);//删除指定的地址
        adapter.getAddresses().remove(position);//从adapter中地址数据列表中删除指定地址数据
        adapter.notifyDataSetChanged();
        //更新sharedPreferences中的数据
        List<AddressEntity> addressEntities = adapter.getAddresses();
        String strAddress = new Gson().toJson(addressEntities);
        SpUtils.putString2(context, "ADDRESS", strAddress);
        ToastUtil.showPrimary("地址删除成功");
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在获取adapter中的地址列表数据之前一定要先清空
        ArrayList<AddressEntity> addresses = getAddressList();
        adapter.clearAddresses();
        adapter.setAddresses(addresses);
    }

    /**
     * An empty stored string gives an empty list; otherwise Gson parses the JSON, and the
     * TypeToken keeps the element type as AddressEntity.
     */
    private ArrayList<AddressEntity> getAddressList() {
        ArrayList<AddressEntity> addressList = new ArrayList<>();
        String jsonStr = SpUtils.getString(this, "ADDRESS", "");
        if (!"".equals(jsonStr)){
            Gson gson = new Gson();
            addressList = gson.fromJson(jsonStr,
                    new TypeToken<ArrayList<AddressEntity>>() {}.getType());
        }
        return addressList;
    }
}
