/*
 * Lets the user pick impression tags and two ratings from 1 to 3 for a friend, then posts them to
 * the server. onCreate binds the views, reads the friendId extra, wires the radio groups and sends
 * a tag query while a progress dialog shows. Both requests share one NetWorkRequest and come back
 * through onResponse or onErrorResponse, told apart by QUERY_CODE and COMMIT_CODE. A successful
 * query fills the TagGroup with type-2 tags. Clicking commit sends the chosen tags with both
 * ratings, and a successful commit shows a toast and closes the screen.
 */
package com.zalridex.hzfc;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalridex.hzfc.bean.TagBean;
import com.zalridex.hzfc.customviews.groupTag.ITag;
import com.zalridex.hzfc.customviews.groupTag.MyTag;
import com.zalridex.hzfc.customviews.groupTag.TagGroup;
import com.zalridex.hzfc.utils.NetWorkRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 添加好友标签
 */
public class CAddImpression extends MyBaseActivity implements NetWorkRequest.NetWorkListener, View.OnClickListener {

    private RadioButton[] radioButtonsAttitude;
    private RadioButton[] radioButtonsAbility;

    @Bind(R.id.tags)
    TagGroup groupsTag;
    @Bind(R.id.radiogroup_attitude)
    RadioGroup radiogroupAttitude;
    @Bind(R.id.radiogroup_ability)
    RadioGroup radiogroupAbility;

    @Bind(R.id.commit_button)
    Button commitButton;

    private String friendId;

    public CAddImpression() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cadd_impression);
        ButterKnife.bind(this);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initView();
        QueryImPressionTag();
    }

    private void initView() {
        // friendId is sent as userId by sendMyImPression. A missing extra goes out as the text
        // "null".
        friendId = this.getIntent().getStringExtra("friendId");
        commitButton.setOnClickListener(this);
        // The listener is registered before onCreate calls QueryImPressionTag, so the query's
        // reply has a receiver.
        netWorkRequest = NetWorkRequest.newNetWorkRequest(this);
        netWorkRequest.setNetWorkListener(this);
        initTabs();
    }

    //请求标签的数据
    private void QueryImPressionTag() {
        Map<String, String> parmes = new HashMap<>();
        parmes.put("type", "2");
        // The request carries QUERY_CODE as its id so onResponse can route the reply. It is kept
        // in a field so onDestroy can pass it to cancelAll.
        mqueryRequest = netWorkRequest.getPostRequest(QUERY_CODE, "http://api.realty.example/user/querySystemImpress.action", parmes);
        netWorkRequest.add(mqueryRequest);
        // The dialog is closed by dialogDismiss, which onResponse, onErrorResponse and onDestroy
        // all call.
        progressDialog = ProgressDialog.show(this, null, "正在加载标签");
    }

    //发送添加我的印象数据
    private void sendMyImPression() {
        Map<String, String> parmes = new HashMap<>();
        // The values of the tag group's map become the content parameter, joined in the map's
        // iteration order.
        Map<String, String> map = groupsTag.getMap();
        System.out.println("map.size--==" + map.size());
        StringBuilder stringBuilder = new StringBuilder();
        //去掉字符串最后一个逗号
        Set<String> entries = map.keySet();
        if (entries != null) {
            Iterator<String> iterator = entries.iterator();

            while (iterator.hasNext()) {

                Object key = iterator.next();
                String value = map.get(key);
                stringBuilder.append(value + ",");
            }
        }
        String content = stringBuilder.toString();
        // Drops the trailing comma: values A and B build "A,B," and send "A,B". With no tags
        // selected, the builder stays empty and no content parameter is sent at all.
        if (content!=null&&!"".equals(content)){
            content=content.substring(0, content.length()-1);
            parmes.put("content",content);
        }

        System.out.println("content---------" + content + "==servicePers==" + servicePers + "==servicePers==" + servicePers);
        parmes.put("servicePers", servicePers + "");
        parmes.put("profession", profession + "");
        parmes.put("userId", friendId + "");
        mcommitRequest = netWorkRequest.getPostRequest(COMMIT_CODE, "http://api.realty.example/user/addZyImpress.action", parmes);
        netWorkRequest.add(mcommitRequest);

    }

    //默认选择的服务人员是第一个按钮
    private int servicePers;
    //默认选择的中介是第一个按钮
    private int profession;

    //初始化单选框
    private void initTabs() {
        // Each group gets one array slot per child view, and every child must be a RadioButton or
        // the cast fails. Both ratings are set to 1 inside this first loop, so if the attitude
        // group is empty they keep the int default of 0.
        radioButtonsAttitude = new RadioButton[radiogroupAttitude.getChildCount()];
        for (int i = 0; i < radioButtonsAttitude.length; i++) {
            radioButtonsAttitude[i] = (RadioButton) radiogroupAttitude.getChildAt(i);
            servicePers = 1;
            profession = 1;
            // The index is copied into a final local so each listener remembers its own button's
            // position.
            final int finalI = i;
            radioButtonsAttitude[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking a button turns its text white and maps position 0, 1, 2 to rating
                    // 1, 2, 3. Positions past 2 change colour but leave the rating unchanged.
                    // Unchecking greys the text, so only the checked button stands out.
                    if (isChecked) {
                        radioButtonsAttitude[finalI].setTextColor(0xffffffff);
                        if (finalI == 0) {
                            servicePers = 1;
                        } else if (finalI == 1) {
                            servicePers = 2;
                        } else if (finalI == 2) {
                            servicePers = 3;
                        }
                    } else {
                        radioButtonsAttitude[finalI].setTextColor(0xff888888);
                    }
                }
            });
        }
        radioButtonsAbility = new RadioButton[radiogroupAbility.getChildCount()];
        for (int j = 0; j < radioButtonsAbility.length; j++) {
            radioButtonsAbility[j] = (RadioButton) radiogroupAbility.getChildAt(j);
            final int finalj = j;
            radioButtonsAbility[j].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Same mapping as the attitude group, written to profession: for example, the
                    // second button sets 2.
                    if (isChecked) {
                        radioButtonsAbility[finalj].setTextColor(0xffffffff);
                        if (finalj == 0) {
                            profession = 1;
                        } else if (finalj == 1) {
                            profession = 2;
                        } else if (finalj == 2) {
                            profession = 3;
                        }
                    } else {
                        radioButtonsAbility[finalj].setTextColor(0xff888888);
                    }
                }
            });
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

    private StringRequest mqueryRequest;
    private StringRequest mcommitRequest;
    private NetWorkRequest netWorkRequest;
    private final int QUERY_CODE = 0;
    private final int COMMIT_CODE = 1;
    private ProgressDialog progressDialog;

    @Override
    public void onResponse(String response, int requestID) {
        // Dismissed first, so the dialog closes whichever request answered.
        dialogDismiss();
        if (requestID == QUERY_CODE) {
            System.out.println("请求标签数据--==" + response);
            TagBean tagBean = JSONObject.parseObject(response, TagBean.class);
            if (tagBean != null) {
                List<TagBean.DataEntity> data = tagBean.getData();
                if (data != null) {
                    for (int i = 0; i < data.size(); i++) {
                        // Only entries whose type is the string "2" become tags, matching the type
                        // sent in the query. New tags are appended to the existing list, which is
                        // not cleared first.
                        if ("2".equals(data.get(i).getType())) {
                            tags.add(new MyTag(data.get(i).getContent()));
                        }
                    }
                    // This runs whenever data is non-null, so an empty reply still styles the
                    // group with an empty list. A null data list leaves the group untouched.
                    inittaggroups();

                }
            }
        } else if (requestID == COMMIT_CODE) {
            Toast.makeText(CAddImpression.this, "添加标签成功", Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    private void dialogDismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private List<ITag> tags = new ArrayList<>();

    private void inittaggroups() {
        // The clicked colour comes from the theme's addimpressbg attribute, with theme1_blue_light
        // as the fallback. The TypedArray is recycled right after reading.
        TypedArray typedArray = getTheme().obtainStyledAttributes(R.styleable.addimpressbg);
        int defaultColor = typedArray.getColor(0, getResources().getColor(R.color.theme1_blue_light));
        typedArray.recycle();
        groupsTag.setClickedColor(defaultColor);
        groupsTag.setClickAble(true);
        groupsTag.setHorizontalPadding(30);
        groupsTag.setVerticalPadding(9);
        groupsTag.setVerticalSpacing(20);
        groupsTag.setTagsList(tags);
    }

    @Override
    public void onErrorResponse(VolleyError error, NetWorkRequest.RequestStatus requeststatus, int requestID) {
        dialogDismiss();
        System.out.println("请求标签数据--==" + "失败");
        // A null status suppresses the toast, but the dialog is still closed.
        if (requeststatus != null) {
            Toast.makeText(this, "请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }

    }

    public static void StartActivty(Context context, String id) {
        Intent intent = new Intent(context, CAddImpression.class);
        intent.putExtra("friendId", id);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The commit button is the only view given this listener, in initView.
        switch (v.getId()) {
            case R.id.commit_button:
                sendMyImPression();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dialogDismiss();
        if (netWorkRequest != null) {
            // Passes both stored requests to cancelAll. mcommitRequest is still null if commit was
            // never clicked.
            netWorkRequest.cancelAll(mcommitRequest, mqueryRequest);
        }
    }

}
