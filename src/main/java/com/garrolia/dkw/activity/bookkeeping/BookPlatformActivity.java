package com.garrolia.dkw.activity.bookkeeping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.views.toast.ToastUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.adapter.recycler.BaseAdapter;
import com.garrolia.dkw.adapter.recycler.BookPlatformAdapter;
import com.garrolia.dkw.entity.Platform;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the lending platform of a bill: the platforms matching the typed name; the chosen one goes
 * back as the "result" extra.
 */
public class BookPlatformActivity extends BaseActivity {
    private final List<Platform> platforms = new ArrayList<>();
    private BookPlatformAdapter adapter;
    private int searchSeq;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_platform);
        setTitleText("选择平台");
        setToolbarBackground(R.color.color_top_bg);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.book_platform_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BookPlatformAdapter(this, platforms, R.layout.item_book_platform);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                setResult(RESULT_OK, new Intent().putExtra("result", (Platform) item));
                finish();
            }
        });
        recyclerView.setAdapter(adapter);
        ((EditText) findViewById(R.id.book_platform_et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
        search("");
    }

    private void search(final String name) {
        final int seq = ++searchSeq;
        ApiRequests2.getPlatforms(this, name, new ResponseCallback<List<Platform>>() {
            @Override
            public void onSucceed(Context context, List<Platform> result) {
                if (seq != searchSeq) {
                    return;
                }
                platforms.clear();
                if (result != null) {
                    platforms.addAll(result);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Context context, String error) {
                ToastUtil.showPrimary(error);
            }

            @Override
            public void onFinished(Context context) {
            }
        });
    }
}
