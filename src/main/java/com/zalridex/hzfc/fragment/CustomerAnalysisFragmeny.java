package com.zalridex.hzfc.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalridex.hzfc.R;
import com.zalridex.hzfc.bean.CustomDetailsBean;
import com.zalridex.hzfc.utils.StringUtil;
import com.zalridex.hzfc.utils.TimeUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户分析：从客户详情（参数 "response"，CustomDetailsBean 的原始 JSON）归纳跟进阶段、跟进次数、资料完善度、购房需求和客户画像。
 */
public class CustomerAnalysisFragmeny extends Fragment {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_analysis, container, false);
        Bundle arguments = getArguments();
        if (arguments != null && StringUtil.isNotEmpty(arguments.getString("response"))) {
            CustomDetailsBean bean = JSONObject.parseObject(arguments.getString("response"), CustomDetailsBean.class);
            if (bean.getData() != null) {
                showAnalysis(view, bean.getData());
            }
        }
        return view;
    }

    private void showAnalysis(View view, CustomDetailsBean.DataEntity data) {
        long now = System.currentTimeMillis();

        //跟进阶段
        String state = getStateName(data.getCurrentState(), data.getFirstStateType());
        List<CustomDetailsBean.DataEntity.ChildProcessDataEntity> process = data.getChildProcessData();
        if (process != null && process.size() > 0) {
            // Newest step first: [0] is the current step, the last one is where the client started.
            long start = process.get(process.size() - 1).getUpdateTime();
            long current = process.get(0).getUpdateTime();
            if (start != 0) {
                state += "\n已跟进" + ((now - start) / DAY) + "天（" + TimeUtils.getTime(start, TimeUtils.DATE_FORMAT_DATE) + "起）";
            }
            if (current != 0 && process.size() > 1) {
                state += "\n" + TimeUtils.getTime(current, TimeUtils.DATE_FORMAT_DATE) + "进入当前阶段";
            }
        }
        ((TextView) view.findViewById(R.id.analysis_state_tv)).setText(state);

        //跟进情况
        List<CustomDetailsBean.DataEntity.TraceDataEntity> traces = data.getTraceData();
        String trace;
        if (traces == null || traces.size() == 0) {
            trace = "尚未跟进";
        } else {
            Map<String, Integer> counts = new LinkedHashMap<>();
            long last = 0;
            for (CustomDetailsBean.DataEntity.TraceDataEntity entity : traces) {
                String type = StringUtil.isNotEmpty(entity.getTraceType()) ? entity.getTraceType() : "其他";
                counts.put(type, counts.containsKey(type) ? counts.get(type) + 1 : 1);
                last = Math.max(last, entity.getOperTime());
            }
            StringBuilder sb = new StringBuilder("共跟进" + traces.size() + "次：");
            for (Map.Entry<String, Integer> entry : counts.entrySet()) {
                sb.append(entry.getKey()).append(entry.getValue()).append("次 ");
            }
            sb.setLength(sb.length() - 1);
            if (last != 0) {
                sb.append("\n最近跟进：").append(TimeUtils.getTime(last, TimeUtils.DATE_FORMAT_DATE))
                        .append("（").append((now - last) / DAY).append("天前）");
            }
            trace = sb.toString();
        }
        ((TextView) view.findViewById(R.id.analysis_trace_tv)).setText(trace);

        //资料完善度
        // A null or empty value counts as 0%, as in the details header.
        int complete = StringUtil.isNotEmpty(data.getComplete()) ? (int) Double.parseDouble(data.getComplete()) : 0;
        ((ProgressBar) view.findViewById(R.id.analysis_complete_pb)).setProgress(complete);
        ((TextView) view.findViewById(R.id.analysis_complete_tv)).setText(complete + "%");

        //购房需求与客户画像
        CustomDetailsBean.DataEntity.BaseInfoEntity base = data.getBaseInfo();
        String intent = "";
        String portrait = "";
        if (base != null) {
            intent = join("购房意向", base.getIntent()) + join("意向户型", base.getIntentMode())
                    + join("意向面积", base.getIntentArea()) + join("意向楼层", base.getIntentFloor())
                    + join("最关注", base.getBestAttent()) + join("预算房款", base.getYsfy())
                    + join("购房用途", base.getGfyt());
            portrait = join("年龄段", base.getNld()) + join("婚姻状况", base.getHyzk())
                    + join("家庭结构", base.getJtjg()) + join("工作行业", base.getGzhy())
                    + join("居住区域", base.getXjzqy() == null ? null : base.getXjzqy().split("###")[0])
                    + join("工作区域", base.getGzqy() == null ? null : base.getGzqy().split("###")[0])
                    + join("认知途径", base.getRztj());
        }
        ((TextView) view.findViewById(R.id.analysis_intent_tv)).setText(intent.length() > 0 ? intent.trim() : "暂无，请完善购房意向");
        ((TextView) view.findViewById(R.id.analysis_portrait_tv)).setText(portrait.length() > 0 ? portrait.trim() : "暂无，请完善客户条件");
    }

    /**
     * One "label：value" line, or nothing when the value is empty.
     */
    private String join(String label, String value) {
        return StringUtil.isNotEmpty(value) ? label + "：" + value + "\n" : "";
    }

    /**
     * Same state names as the client lists: currentState 1 by its first step, 9 visited, 99 dealt.
     */
    private String getStateName(String currentState, String firstStateType) {
        if ("9".equals(currentState)) {
            return "已到访";
        } else if ("99".equals(currentState)) {
            return "已成交";
        } else if ("1".equals(currentState)) {
            if ("02".equals(firstStateType)) {
                return "已来电，未到访";
            } else if ("03".equals(firstStateType)) {
                return "已转介，未到访";
            } else if ("04".equals(firstStateType)) {
                return "直访";
            }
            return "已注册，未到访";
        }
        return "未知";
    }
}
