/*
 * Collects a written review of a housing project together with five 0–5 category scores, then
 * posts them to a comment endpoint. ButterKnife binds the views in onCreate, and initData wires
 * the first five rating bars to this activity for both change and touch events. Both event paths
 * recompute each category label and the average shown on ratingBar6. Picking house types runs
 * through SelectHouseActivity and the "select" SharedPreferences, which onActivityResult reads and
 * a successful post clears. The submit button only gets its click handler from afterTextChanged,
 * which checks the length and then calls LoadData.
 */
package com.zalridex.hzfc;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalridex.hzfc.bean.ReportComment;
import com.zalridex.hzfc.utils.NetWorkRequest;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own listener for clicks, text edits, network callbacks, rating changes and touches,
 * so every callback reads and writes the shared fields below.
 */
public class MyCommentActivity extends MyBaseActivity implements View.OnClickListener,
        TextWatcher, NetWorkRequest.NetWorkListener,RatingBar.OnRatingBarChangeListener,View.OnTouchListener {

    @Bind(R.id.tv_enter_word)
    TextView tv_enter_word;
    @Bind(R.id.et_enter)
    EditText et_enter;
    @Bind(R.id.bt_my_comment)
    Button bt_my_comment;
    @Bind(R.id.rl_select_house_type)
    RelativeLayout rl_select_house_type;
    @Bind(R.id.tv_select_houses)
    TextView tv_select_houses;
    /**
     * Matched in onActivityResult to tell a return from SelectHouseActivity apart from other
     * results.
     */
    private static final int REQUEST_CODE_SELECT = 111;
    private NetWorkRequest mNetWork;
    private StringRequest mRequest;
    private ActionBar actionBar;
    private ProgressDialog mProgressDialog;
    private SharedPreferences sp;
    /**
     * Holds the sequence last passed to beforeTextChanged; the submit handler checks its length
     * against num, and the 10-character minimum against the trimmed text.
     */
    private CharSequence temp;
    private int selectionStart;
    private int selectionEnd;
    /**
     * Also the upper bound used by the submit check, so changing it changes both the counter and
     * the validation.
     */
    private int num = 128; // 最多可输入的字数
    /**
     * result1 and result3 are display names, and result2 and result4 are ids; all four are read
     * from the "select" preferences after a selection returns.
     */
    private String result1;
    private String result2 = "";
    private String result3;
    private String result4 = "";
    private ReportComment reportComment;
    /**
     * progress1 to progress5 are written by onTouch on finger-up; onRatingChanged declares locals
     * with the same names, so it never updates these fields.
     */
    private int progress;
    private float progress1;
    private float progress2;
    private float progress3;
    private float progress4;
    private float progress5;

    @Bind(R.id.ratingBar1)
    RatingBar ratingBar1;
    @Bind(R.id.ratingBar2)
    RatingBar ratingBar2;
    @Bind(R.id.ratingBar3)
    RatingBar ratingBar3;
    @Bind(R.id.ratingBar4)
    RatingBar ratingBar4;
    @Bind(R.id.ratingBar5)
    RatingBar ratingBar5;
    @Bind(R.id.ratingBar6)
    RatingBar ratingBar6;
    @Bind(R.id.tv_total_points)
    TextView tv_total_points;

    @Bind(R.id.tv_price)
    TextView tv_price;
    @Bind(R.id.tv_spot)
    TextView tv_spot;
    @Bind(R.id.tv_mating)
    TextView tv_mating;
    @Bind(R.id.tv_traffic)
    TextView tv_traffic;
    @Bind(R.id.tv_enviroment)
    TextView tv_enviroment;

    /**
     * Each flag is 1 when its category has a nonzero score and 0 otherwise; their sum is the
     * divisor for averageScore.
     */
    private int hasPrice;
    private int hasSpot;
    private int hasMating;
    private int hasTraffic;
    private int hasEnvironment;
    private float averageScore;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding must come before initData and any use of et_enter, since the annotated fields
        // are null until ButterKnife.bind runs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comment);
        ButterKnife.bind(this);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The same preference file carries the house-type selection that onActivityResult reads
        // and onResponse clears.
        sp = getSharedPreferences("select", Context.MODE_PRIVATE);
        et_enter.setHintTextColor(Color.parseColor("#77c2c2c2"));
        et_enter.addTextChangedListener(this);
        initData(); // 初始化评分条
        mNetWork = NetWorkRequest.newNetWorkRequest(MyCommentActivity.this);
        mNetWork.setNetWorkListener(this);
        rl_select_house_type.setOnClickListener(this);//  跳转选择页面
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar home arrow closes the screen; super still runs for every item.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        // Requires the launching intent to carry extras with "projectId"; it is passed on so
        // SelectHouseActivity works on the same project.
        String projectId = getIntent().getExtras().getString("projectId");
        switch (v.getId()) {
            case R.id.rl_select_house_type:
                Intent intent = new Intent(MyCommentActivity.this,SelectHouseActivity.class);
                 bundle =  new Bundle();
                bundle.putString("projectId", projectId);
                intent.putExtras(bundle);
                startActivityForResult(intent,REQUEST_CODE_SELECT);
                break;
            default:
                break;
        }
    }

    //组建网络连接
    private void LoadData() {
        // Sends the raw progress of bars 1–5 as integers in 0–5, not the average; unrated
        // categories go out as 0.
        String content = et_enter.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        String projectId = getIntent().getExtras().getString("projectId");
        params.put("targetId", projectId);
        params.put("type","1");
        params.put("price",String.valueOf(ratingBar1.getProgress()));
        params.put("local",String.valueOf(ratingBar2.getProgress()));
        params.put("mating",String.valueOf((ratingBar3.getProgress())));
        params.put("traffic",String.valueOf((ratingBar4.getProgress())));
        params.put("enviroment",String.valueOf((ratingBar5.getProgress())));
        params.put("content", content);
        // Before any selection has returned, result2 and result4 are still empty, so no ids are
        // sent.
        params.put("modeId",result2+","+result4);

        // Request id 0 is passed through, but neither callback branches on requestID.
        mRequest = mNetWork.getPostRequest(0, "http://api.housing.example/project/commentProject.action", params, this);
        mNetWork.add(mRequest);
        // The dialog appears after the request is queued and is closed by dialogDismiss in both
        // callbacks.
        mProgressDialog = ProgressDialog.show(this, null, getString(R.string.getdata_progress));
    }

    @Override
    public void onResponse(String response, int requestID) {
                // Any response body counts as success: the dialog closes, the stored selection is
                // wiped, RESULT_OK goes back to the caller and the screen closes.
                dialogDismiss();
                sp.edit().clear().commit();
                setResult(RESULT_OK,null);
                finish();
    }

    @Override
    public void onErrorResponse(VolleyError error, NetWorkRequest.RequestStatus requeststatus, int requestID) {
        // The dialog always closes, but the toast, with the error code appended, appears only when
        // a status object is supplied.
        dialogDismiss();
        if (requeststatus != null) {
            Toast.makeText(MyCommentActivity.this, "请求数据失败，请重试" + requeststatus.getErrorCode(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so the preferences are read even when the picker was
        // cancelled.
        if (REQUEST_CODE_SELECT == requestCode) {
            result1 = sp.getString("ModeName1","");
            result2 = sp.getString("ModeId1", "");
            result3 = sp.getString("ModeName2","");
            result4 = sp.getString("ModeId2", "");
            // If either name is empty, the names are joined with two spaces; only when both exist
            // are they separated by a comma, e.g. "A" and "B" give "推荐户型：A , B".
            if ("".equals(result1)) {
                tv_select_houses.setText("推荐户型：" + result1 + "  " + result3);
            }else if("".equals(result3)){
                tv_select_houses.setText("推荐户型：" + result1 + "  " + result3);
            }else{
                tv_select_houses.setText("推荐户型：" + result1 + " , " + result3);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        temp = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows how many characters are left, clamped at 0; for example, 130 characters gives -2,
        // which is shown as 0.
        int number = num - s.length();
        if (number >= 0) {
            tv_enter_word.setText("还可输入 " + (number) + " 字");
        } else {
            tv_enter_word.setText("还可输入 0字");
        }
        selectionStart = et_enter.getSelectionStart();
        selectionEnd = et_enter.getSelectionEnd();
        // The submit button gets its listener only here, so it has no click handler until the text
        // first changes; every edit installs a fresh one.
        bt_my_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enforces 10 to num characters before LoadData runs; the length is checked at
                // click time, not at edit time.
                if (temp.length() > num) {
                    Toast.makeText(MyCommentActivity.this, "最多128个字哦", Toast.LENGTH_SHORT).show();
                } else if (et_enter.getText().toString().trim().length()<10) {
                    Toast.makeText(MyCommentActivity.this, "至少10个字哦，再多说两句吧", Toast.LENGTH_SHORT).show();
                } else {
                    LoadData();
                }
            }
        });
    }

    /**
     * Guards against a dialog that was never shown or is already closed, because the error path
     * can run without a prior show.
     */
    private void dialogDismiss() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

        // Reads progress rather than the rating argument, so every call recomputes all five labels
        // no matter which bar fired.
        float progress1 = ratingBar1.getProgress();
        float progress2 = ratingBar2.getProgress();
        float progress3 = ratingBar3.getProgress();
        float progress4 = ratingBar4.getProgress();
        float progress5 = ratingBar5.getProgress();
        System.out.println("ration"+progress1);
        ratingBar1.setRating(progress1);
        tv_price.setText(String.valueOf(progress1) + "分");
        ratingBar2.setRating(progress2);
        tv_spot.setText(String.valueOf(progress2) + "分");
        ratingBar3.setRating(progress3);
        tv_mating.setText(String.valueOf(progress3) + "分");
        ratingBar4.setRating(progress4);
        tv_traffic.setText(String.valueOf(progress4) + "分");
        ratingBar5.setRating(progress5);
        tv_enviroment.setText(String.valueOf(progress5) + "分");

		if (progress1 != 0) {
			hasPrice = 1;
		}else{
			hasPrice = 0;
		}
		if (progress2 != 0) {
			hasSpot = 1;
		}else{
			hasSpot = 0;
		}
		if (progress3 != 0) {
			hasMating = 1;
		}else{
			hasMating = 0;
		}
		if (progress4 != 0) {
			hasTraffic = 1;
		}else{
			hasTraffic = 0;
		}
		if (progress5 != 0) {
			hasEnvironment = 1;
		}else{
			hasEnvironment = 0;
		}

        // Averages only the rated categories; for example, scores 4,3,0,5,0 give ratedCount 3 and
        // 12/3 = 4.0, while all zeros give 0 instead of dividing by zero.
        DecimalFormat fnum = new DecimalFormat("##0.0");
        // 只对已打分的项求平均，全部未打分时为0
        int ratedCount = hasPrice+hasSpot+hasMating+hasTraffic+hasEnvironment;
        averageScore = ratedCount == 0 ? 0 : (progress1+progress2+progress3+progress4+progress5)/ratedCount;
        // The average is formatted to one decimal and then parsed back, so ratingBar6 shows the
        // same rounded value as the label, e.g. 13/3 is shown as 4.3.
        String averageText=fnum.format(averageScore);
        tv_total_points.setText(averageText + "分");
        ratingBar6.setRating(Float.parseFloat(averageText));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Repeats the label and average update from onRatingChanged, but it also stores the scores
        // in the progress fields.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                progress1 = ratingBar1.getProgress();
                tv_price.setText(String.valueOf(progress1) + "分");
                progress2 = ratingBar2.getProgress();
                tv_spot.setText(String.valueOf(progress2) + "分");
                progress3 = ratingBar3.getProgress();
                tv_mating.setText(String.valueOf(progress3) + "分");
                progress4 = ratingBar4.getProgress();
                tv_traffic.setText(String.valueOf(progress4) + "分");
                progress5 = ratingBar5.getProgress();
                tv_enviroment.setText(String.valueOf(progress5) + "分");
                System.out.println("刻度"+progress1);
                if (progress1 != 0) {
                    hasPrice = 1;
                }else{
                    hasPrice = 0;
                }
                if (progress2 != 0) {
                    hasSpot = 1;
                }else{
                    hasSpot = 0;
                }
                if (progress3 != 0) {
                    hasMating = 1;
                }else{
                    hasMating = 0;
                }
                if (progress4 != 0) {
                    hasTraffic = 1;
                }else{
                    hasTraffic = 0;
                }
                if (progress5 != 0) {
                    hasEnvironment = 1;
                }else{
                    hasEnvironment = 0;
                }
                System.out.println("-=====================" + hasPrice +hasSpot + hasMating + hasTraffic + hasEnvironment);

                DecimalFormat fnum = new DecimalFormat("##0.0");
                // 只对已打分的项求平均，全部未打分时为0
                int ratedCount = hasPrice+hasSpot+hasMating+hasTraffic+hasEnvironment;
                averageScore = ratedCount == 0 ? 0 : (progress1+progress2+progress3+progress4+progress5)/ratedCount;
                String averageText=fnum.format(averageScore);
                tv_total_points.setText(averageText + "分");
                ratingBar6.setRating(Float.parseFloat(averageText));

		        // Returning false on finger-up leaves that event to the bar's own touch
		        // handling; all other actions return false so the bar still tracks drags.
		        return false;
		    }
		  return false;
		}
    //初始化评分条
    private void initData(){
        // setMax(5) limits each category's progress to 0–5, and every bar starts unrated at 0.
        ratingBar1.setMax(5);
        ratingBar1.setProgress(0);

        ratingBar2.setMax(5);
        ratingBar2.setProgress(0);

        ratingBar3.setMax(5);
        ratingBar3.setProgress(0);

        ratingBar4.setMax(5);
        ratingBar4.setProgress(0);

        ratingBar5.setMax(5);
        ratingBar5.setProgress(0);

        //是否可以选择，false是为选择状态
        ratingBar1.setOnRatingBarChangeListener(this);
        // Each bar is made editable and gets both listeners, so a single touch can trigger both
        // recomputations.
        ratingBar1.setIsIndicator(false);
        ratingBar1.setOnTouchListener(this);

        ratingBar2.setOnRatingBarChangeListener(this);
        ratingBar2.setIsIndicator(false);
        ratingBar2.setOnTouchListener(this);

        ratingBar3.setOnRatingBarChangeListener(this);
        ratingBar3.setIsIndicator(false);
        ratingBar3.setOnTouchListener(this);

        ratingBar4.setOnRatingBarChangeListener(this);
        ratingBar4.setIsIndicator(false);
        ratingBar4.setOnTouchListener(this);

        ratingBar5.setOnRatingBarChangeListener(this);
        ratingBar5.setIsIndicator(false);
        ratingBar5.setOnTouchListener(this);
    }


}
