/*
 * Lets a user record a client by name and mobile number, and shows the recorded clients in a paged
 * pull-to-refresh list. Both actions go through one NetWorkRequest, whose replies reach onResponse
 * and onErrorResponse tagged with request ID 0 (record) or 1 (query). The handler drives paging:
 * message 0 resets to page 1 and clears the list, message 1 advances a page, and each then
 * queries. The first layout pass, pull-to-refresh and scrolling to the last row post these
 * messages. The response callbacks also reset pageNo after a record or step it back after a failed
 * page.
 */
package com.zalridex.hzfc;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalridex.hzfc.adapter.RegisterClientAdapter;
import com.zalridex.hzfc.bean.InputCustomBean;
import com.zalridex.hzfc.utils.NetWorkRequest;
import com.zalridex.hzfc.utils.VerifyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegisterClientActivity extends MyBaseActivity implements NetWorkRequest.NetWorkListener, SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.edit_name)
    EditText editName;
    @Bind(R.id.edit_phoneNum)
    EditText editPhoneNum;
    @Bind(R.id.sign_in_button)
    Button signInButton;
    @Bind(R.id.registerclient_recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.registerclient_swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private StringRequest stringRequestinput, stringRequestquery;
    private final String TAG = "RegisterClientActivity";
    private NetWorkRequest netWorkRequest;
    /**
     * Request IDs passed to getPostRequest and returned with each reply, so the callbacks can tell
     * the record request from the list query.
     */
    private int InputCustomLogin = 0;
    private int QueryCustomLogin = 1;
    private LinearLayoutManager linearLayoutManager = null;
    private RegisterClientAdapter adapter;
    /**
     * Position of the last visible row, updated on every scroll and compared with the item count
     * when scrolling stops.
     */
    private int lastVisibleItem;
    /**
     * Handed to the adapter when it is created. Afterwards it is cleared or appended in place and
     * the adapter is notified.
     */
    private List<InputCustomBean.DataEntity> querylist = new ArrayList<>();
    private int pageNo = 1;
    private int pageSize = 8;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, RegisterClientActivity.class);
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_client);
        ButterKnife.bind(this);
        // A tap on the up arrow arrives as android.R.id.home in onOptionsItemSelected and finishes
        // the screen.
        if (Build.VERSION.SDK_INT >= 11) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        netWorkRequest = NetWorkRequest.newNetWorkRequest(this);
        netWorkRequest.setNetWorkListener(this);
        initView();
    }

    private void initView() {
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        //设置刷新时动画的颜色，可以设置4个
        swipeRefreshLayout.setColorSchemeResources(R.color.color3, R.color.color1, R.color.color2, R.color.color4);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Ends the refresh spinner's travel 24dp from the top, converted to pixels for the
        // screen's density.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when scrolling has stopped on the last row and no load
                // is running. For example, with 8 rows the last visible position is 7, so 7 + 1 ==
                // 8 sends message 1.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount() && !swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(true);
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取最后一个可见的ItemPosition
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The first load is posted to the refresh layout so the spinner is set once the view is
        // attached. Message 0 then fetches page 1.
        swipeRefreshLayout.post(new Runnable() {
            @Override public void run() {
                try {
                    swipeRefreshLayout.setRefreshing(true);
                    handler.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Sends the current pageNo and pageSize as strings, for example pageNo=2 and pageSize=8 on the
     * first scroll load. onResponse appends the reply.
     */
    private void queryInputLogin() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo",pageNo + "");
        map.put("pageSize", pageSize+"");
        stringRequestquery = netWorkRequest.getPostRequest(QueryCustomLogin, "http://e.estate-service.example/user/queryInputCustom.action",map);
        netWorkRequest.add(stringRequestquery);
    }

    /**
     * Creates and attaches the adapter on the first call and only notifies it afterwards.
     */
    private void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new RegisterClientAdapter(this, querylist);
            recyclerView.setAdapter(adapter);
        }

    }

    @OnClick({R.id.sign_in_button})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.sign_in_button:
                inputCustomLogin();
                break;
            default:
                break;
        }
    }

    /**
     * The name is checked only for being empty and is not trimmed. The phone is trimmed, must be
     * non-empty and must pass VerifyUtil.isMobileNO before the record request is sent. Each
     * failure shows its own toast.
     */
    private void inputCustomLogin() {
        HashMap<String, String> map = new HashMap<>();
        if ("".equals(editName.getText().toString())) {
            showToast(getResources().getString(R.string.toast_name_null));
            return;
        } else if ("".equals(editPhoneNum.getText().toString().trim())) {
            showToast(getResources().getString(R.string.toast_phone_null));
            return;
        } else if (VerifyUtil.isMobileNO(editPhoneNum.getText().toString().trim())) {
            map.put("mobilePhone", editPhoneNum.getText().toString().trim());
            map.put("userName", editName.getText().toString());
            stringRequestinput = netWorkRequest.getPostRequest(InputCustomLogin, "http://e.estate-service.example/user/inputCustomInfo.action", map);
            netWorkRequest.add(stringRequestinput);
            return;
        } else if (!VerifyUtil.isMobileNO(editPhoneNum.getText().toString().trim())) {
            showToast(getResources().getString(R.string.toast_phone_error));
            return;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResponse(String s, int requestID) {
        swipeRefreshLayout.setRefreshing(false);
        if (requestID == InputCustomLogin) {
            System.out.println("我登记的客户--" + s);
            // After a client is recorded, the list and the inputs are cleared and page 1 is
            // fetched again to rebuild the list.
            querylist.clear();
            refresh();
            editName.setText("");
            editPhoneNum.setText("");
            pageNo = 1;
            queryInputLogin();

        } else if (requestID == QueryCustomLogin) {
            System.out.println("查询我的登记客户--" + s);
            InputCustomBean inputCustomBean = JSONObject.parseObject(s, InputCustomBean.class);
            List<InputCustomBean.DataEntity> Datalist = inputCustomBean.getData();
            // A reply without data leaves the list unchanged. Otherwise the page is appended after
            // the rows already shown.
            if (Datalist != null) {
                querylist.addAll(Datalist);
                refresh();
            }
        }

    }

    @Override
    public void onErrorResponse(VolleyError volleyError, NetWorkRequest.RequestStatus requeststatus, int requestID) {
        swipeRefreshLayout.setRefreshing(false);
        if (requestID == InputCustomLogin) {
            // Error codes 1 to 4 each get their own message, and 98 or 99 get the generic system
            // error string. Other codes only reach the log.
            if (requeststatus != null) {
                int errorCode = requeststatus.getErrorCode();
                if (98 == errorCode || 99 == errorCode) {
                    showToast(getResources().getString(R.string.system_error));
                } else if (1 == errorCode) {
                    showToast("该客户已设置别人为专属顾问");
                } else if (2 == errorCode) {
                    showToast("您已登记过该用户");
                } else if (3 == errorCode) {
                    showToast("该客户已被别人登记");
                } else if (4 == errorCode) {
                    showToast("该用户是置业顾问");
                }
                System.out.println("我登记的客户失败--" + requeststatus.getErrorCode());
            }
        } else if (requestID == QueryCustomLogin) {
            // A failed page load steps pageNo back so the next scroll retries that page. A failure
            // on page 3 returns pageNo to 2, and the next load asks for 3 again; page 1 stays at
            // 1.
            if (pageNo > 1) {
                pageNo--;
            }
            if (requeststatus != null) {
                System.out.println("查询我的登记客户失败--" + requeststatus.getErrorCode());
                int errorCode = requeststatus.getErrorCode();
                if (98 == errorCode || 99 == errorCode) {
                    showToast(getResources().getString(R.string.system_error));
                }
            }
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (netWorkRequest != null) {
            // Both pending requests are cancelled when the screen goes away.
            netWorkRequest.cancelAll(stringRequestquery, stringRequestinput);
        }

    }

    private void showToast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from page 1 through message 0.
        handler.sendEmptyMessage(0);
    }

    // 0：刷新第一页；1：加载下一页
    private Handler handler = new Handler() {
        // The no-argument Handler binds to the looper of the thread that constructs the activity,
        // the main thread, so both cases run on the UI thread alongside the adapter.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Clearing before the query keeps rows from an earlier load from appearing
                    // twice once page 1 is appended.
                    pageNo = 1;
                    querylist.clear();
                    refresh();
                    queryInputLogin();
                    break;
                case 1:
                    pageNo++;
                    queryInputLogin();
                    break;
            }
        }
    };


}
