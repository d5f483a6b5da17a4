/*
 * Shows a customer's follow-up progress as a step indicator header above a timeline list of trace
 * records. The JSON passed as the "response" argument is parsed when the view is created; it fills
 * the list and picks the step labels, completed step and per-step times. The step choice depends
 * on the state of the last child process record and on the first-state type. The callbacks from
 * the host either post a contact record to the server and prepend it locally (SMS, phone), or
 * prepend it only (setFollowMsg), or move the step marker (childProgress). These callbacks depend
 * on timeLineAdapter, which exists only after a non-empty response has been parsed.
 */
package com.zalridex.hzfc.fragment;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalridex.hzfc.R;
import com.zalridex.hzfc.adapter.TimeLineAdapter;
import com.zalridex.hzfc.bean.CustomDetailsBean;
import com.zalridex.hzfc.customviews.StepsView;
import com.zalridex.hzfc.inter.CustomDetialFragmentCallBacks;
import com.zalridex.hzfc.inter.NextProcessInter;
import com.zalridex.hzfc.utils.NetWorkRequest;
import com.zalridex.hzfc.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerStateFragment extends Fragment implements NextProcessInter, CustomDetialFragmentCallBacks {

    /**
     * Step labels per customer source; steps4 is the two-step flow for a direct visit.
     */
    private final String[] steps1 = {" 注册", " 到访", " 成交"};
    private final String[] steps2 = {" 来电", " 到访", " 成交"};
    private final String[] steps3 = {" 转介", " 到访", " 成交"};
    private final String[] steps4 = {" 直访", " 成交"};
    /**
     * One time label per step, filled from the child process records in reverse order and
     * overwritten by childProgress.
     */
    private String[] times3 = new String[3];

    private StepsView stepsView;
    @Bind(R.id.id_stickynavlayout_innerscrollview)
    ListView listView;
    private TimeLineAdapter timeLineAdapter;
    /**
     * Timeline rows; new entries are inserted at index 0 so the newest comes first.
     */
    private List<CustomDetailsBean.DataEntity.TraceDataEntity> list = new ArrayList<>();

    /**
     * Sends one trace record as a POST form; mrequest keeps the last queued request so onDestroy
     * can pass it to cancelAll.
     */
    private void inPutTraceInfoMethod(String content, String time, String childId, String transCode) {
        Map<String, String> params = new HashMap<>();
        params.put("childId", childId);
        params.put("traceType", transCode);
        params.put("note", content);
        params.put("noteDate", time);
        mrequest = mNetwork.getPostRequest(0, "http://service.example/user/inputTraceInfo.action", params, new NetWorkRequest.NetWorkListener() {

            @Override
            public void onResponse(String response, int requestID) {

            }

            @Override
            public void onErrorResponse(VolleyError error, NetWorkRequest.RequestStatus requeststatus, int requestID) {

            }
        });
        mNetwork.add(mrequest);
    }

    private interface followClickListerner {
        void followClickListerner(View v, int position);
    }

    /**
     * Next state code derived in initView from the record count; childProgress receives its own
     * argument of the same name.
     */
    private String nextStata;// 客户跟进流程下个步骤的状态
    /**
     * An empty string means nothing to parse, so initView sets up no steps, header or adapter.
     */
    private String response = "";// 流程下得跟进数据
    /**
     * 3 for the flows that start with state "1", 2 for state "9"; childProgress uses it to place
     * the "99" step.
     */
    private int stepLength = 0;
    private NetWorkRequest mNetwork;//获取网络对象
    private StringRequest mrequest;
    /**
     * Number of child process records in the response.
     */
    private int childsize = 0;

    @Override
    public void refreshSMS(String nickName, long time, String childId) {// 短信
        // The shown note uses the minute-format time, while the server gets the getYMHTime format
        // of the same time; the local entry is stamped with the current time instead.
        String content = "您于" + TimeUtils.getminuteTime(time) + "短信联系了" + nickName;
        String transCode = "短信";
        inPutTraceInfoMethod(content, TimeUtils.getYMHTime(time), childId, transCode);
        CustomDetailsBean.DataEntity.TraceDataEntity entity = new CustomDetailsBean.DataEntity.TraceDataEntity();
        entity.setOperTime(System.currentTimeMillis());
        entity.setNote(content);
        entity.setTraceType(transCode);
        list.add(0, entity);//每次添加放在第一个
        timeLineAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshPhone(String nickName, long time, String childId) {
        // Same flow as refreshSMS, with "电话" as the trace type and in the message.
        String content = "您于" + TimeUtils.getminuteTime(time) + "电话联系了" + nickName;
        String transCode = "电话";
        inPutTraceInfoMethod(content, TimeUtils.getYMHTime(time), childId, transCode);
        CustomDetailsBean.DataEntity.TraceDataEntity entity = new CustomDetailsBean.DataEntity.TraceDataEntity();
        entity.setOperTime(System.currentTimeMillis());
        entity.setNote(content);
        entity.setTraceType(transCode);
        list.add(0, entity);//每次添加放在第一个
        timeLineAdapter.notifyDataSetChanged();
    }

    @Override
    public void setFollowMsg(String content, String times, String followWay) {
        // Local only: nothing is sent to the server, and the entry carries the given time string
        // as selectTime rather than operTime.
        CustomDetailsBean.DataEntity.TraceDataEntity entity = new CustomDetailsBean.DataEntity.TraceDataEntity();
        entity.setSelectTime(times);
        entity.setNote(content);
        entity.setTraceType(followWay);
        list.add(0, entity);//每次添加放在第一个
        timeLineAdapter.notifyDataSetChanged();
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the response stays empty.
        Bundle arguments = getArguments();
        if (arguments != null) {
            response = arguments.getString("response");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_state, container, false);
        ButterKnife.bind(this, view);
        // The header is inflated without a parent and added to the list in initView.
        View headView = inflater.inflate(R.layout.head_stepview, null);
        stepsView = (StepsView) headView.findViewById(R.id.stepsView0);
        // Created before initView so that the callbacks and onDestroy can use it.
        mNetwork = NetWorkRequest.newNetWorkRequest(getActivity());
        initView(headView);
        return view;
    }

    /**
     * Sets no arguments, so the response stays empty and initView skips all parsing.
     */
    public static CustomerStateFragment newInstance() {
        return new CustomerStateFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void initView(View headView) {
        // Reads the first attribute of custom_state_stepview from the theme, with the pure blue
        // theme color as the fallback.
        TypedArray a = getActivity().getTheme().obtainStyledAttributes(R.styleable.custom_state_stepview);
        int color = a.getColor(0,
                getResources().getColor(R.color.theme1_blue_pure));
        a.recycle();
        stepsView.setColorIndicator(color);
        if (!"".equals(response)) {
            CustomDetailsBean customDetailsBean = JSONObject.parseObject(response, CustomDetailsBean.class);
            List<CustomDetailsBean.DataEntity.ChildProcessDataEntity> childProcessData = customDetailsBean.getData().getChildProcessData();
            List<CustomDetailsBean.DataEntity.TraceDataEntity> traceData = customDetailsBean.getData().getTraceData();
            // The list field outlives the view, so filling it only when empty keeps a recreated
            // view from adding the same records twice.
            if (traceData != null && list.isEmpty()) {
                list.addAll(traceData);
            }
            if (childProcessData != null && childProcessData.size() > 0) {
                childsize = childProcessData.size();
                // The process state comes from the last record and decides the step flow below.
                String state = childProcessData.get(childsize - 1).getProcessState();
                // Reversed walk: with 2 records, times3[0] comes from record 1 and times3[1] from
                // record 0. A zero noteDate falls back to updateTime.
                for (int i = 0; i < childProcessData.size(); i++) {
                    long notedate = childProcessData.get(childsize - 1 - i).getNoteDate();
                    long updatetime = childProcessData.get(childsize - 1 - i).getUpdateTime();
                    if (notedate != 0) {
                        times3[i] = TimeUtils.getMHTime(notedate);
                    } else {
                        times3[i] = TimeUtils.getMHTime(updatetime);
                    }
                }
                // Three-step flow: 1, 2 or 3 records map nextStata to "9", "99" or "100". The
                // labels follow the first-state type "01", "02" or "03", and any other type leaves
                // them unset.
                if ("1".equals(state)) {
                    stepLength = 3;
                    if (childsize == 1) {//直访
                        nextStata = "9";
                    } else if (childsize == 2) {//到访
                        nextStata = "99";
                    } else if (childsize == 3) {//成交
                        nextStata = "100";
                    }
                    String customersource = customDetailsBean.getData().getFirstStateType();
                    if ("01".equals(customersource)) {// 注册
                        // The completed position is the last index reached, e.g. 2 records mark
                        // position 1.
                        stepsView
                                .setLabels(steps1)
                                .setCompletedPosition(childsize - 1)
                                .setBarColor(getResources().getColor(R.color.text_color_999))
                                .setLabelColor(Color.GRAY)
                                .setLabelTimes(times3);
                    } else if ("02".equals(customersource)) {// 来电
                        stepsView
                                .setLabels(steps2)
                                .setCompletedPosition(childsize - 1)
                                .setBarColor(getResources().getColor(R.color.text_color_999))
                                .setLabelColor(Color.GRAY)
                                .setLabelTimes(times3);
                    } else if ("03".equals(customersource)) {// 转介
                        stepsView
                                .setLabels(steps3)
                                .setCompletedPosition(childsize - 1)
                                .setBarColor(getResources().getColor(R.color.text_color_999))
                                .setLabelColor(Color.GRAY)
                                .setLabelTimes(times3);
                    }

                } else if ("9".equals(state)) {
                    // Two-step direct-visit flow: 1 record gives "99", 2 records give "100".
                    stepLength = 2;
                    if (childsize == 1) {
                        nextStata = "99";
                    } else if (childsize == 2) {
                        nextStata = "100";
                    }
                    stepsView
                            .setLabels(steps4)
                            .setCompletedPosition(childsize - 1)
                            .setBarColor(getResources().getColor(R.color.text_color_999))
                            .setLabelColor(Color.GRAY)
                            .setLabelTimes(times3);
                }
            }
            // The adapter is created only here, which is why the callbacks need a parsed response
            // first.
            timeLineAdapter = new TimeLineAdapter(getActivity());
            timeLineAdapter.setList(list);
            stepsView.invalidate();
            // The header is added before setAdapter, which older ListView versions require.
            listView.addHeaderView(headView);
            listView.setAdapter(timeLineAdapter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mNetwork is null if the view was never created.
        if (mNetwork != null) {
            mNetwork.cancelAll(mrequest);
        }
    }

    @Override
    public void childProgress(String nextStata, String timeStr) {
        // Maps the reached state to a step index: "9" gives 1; "99" gives 1 in the two-step flow
        // and 2 in the three-step flow; any other value keeps 0.
        int desc = 0;
        if ("9".equals(nextStata)) {// 直访
            desc = 1;
        } else if ("99".equals(nextStata)) {// 到访
            if (stepLength == 2) {

                desc = 1;

            } else if (stepLength == 3) {
                desc = 2;
            }
        }
        // Stores the time for that step and moves the completed marker to it.
        times3[desc] = timeStr;
        stepsView
                .setCompletedPosition(desc)
                .setLabelTimes(times3);
    }
}
