/*
 * Shows a helper menu of tools and guides whose options depend on the caller's type.
 * startMFBHelperActivity turns a Type into the boolean extra COB, and after inflating and binding,
 * onCreate calls initActionBar. That method reads COB to hide options, turns on the up button and
 * makes the activity the click listener for all five buttons. onClick then opens a calculator or a
 * web page by view id, and the up button finishes the screen.
 */
package com.zalridex.hzfc;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;

public class MFBHelperActivity extends MyBaseActivity implements View.OnClickListener {
    //COB = true是BClient类型 COB = false是Client类型
    private boolean COB;
    private ActionBar ab;

    /**
     * Blient is sent as COB true and Client as COB false.
     */
    public enum Type {Client, Blient,}

    @Bind(R.id.invite_person)
    RadioButton invitePerson;
    @Bind(R.id.comm_calculate)
    RadioButton commCalculate;
    @Bind(R.id.loan_caculator)
    RadioButton loanCaculator;
    @Bind(R.id.user_course)
    RadioButton userCourse;
    @Bind(R.id.user_question)
    RadioButton userQuestion;

    /**
     * The Type only decides the boolean extra; both branches start the same activity class.
     */
    public static void startMFBHelperActivity(Context context, Type types) {
        Intent intent = new Intent();
        if (types == Type.Blient) {
            intent.setClass(context, MFBHelperActivity.class).putExtra("COB", true);
        } else if (types == Type.Client) {
            intent.setClass(context, MFBHelperActivity.class).putExtra("COB", false);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mfbhelper);
        ButterKnife.bind(this);
        initActionBar();
    }

    private void initActionBar() {
        // A missing extra defaults to false, so the screen then shows the Client layout.
        COB = getIntent().getBooleanExtra("COB", false);
        // For example, Blient hides userCourse, while Client hides commCalculate and invitePerson;
        // loanCaculator and userQuestion are hidden in neither case.
        if (COB) {
            userCourse.setVisibility(View.GONE);
        } else if (!COB) {
            commCalculate.setVisibility(View.GONE);
            invitePerson.setVisibility(View.GONE);
        }
        ab = getSupportActionBar();
        ab.setDisplayShowTitleEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        // All five buttons share this activity's onClick, which dispatches on the view id.
        invitePerson.setOnClickListener(this);
        commCalculate.setOnClickListener(this);
        loanCaculator.setOnClickListener(this);
        userCourse.setOnClickListener(this);
        userQuestion.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The up arrow finishes this screen instead of navigating to a parent activity.
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comm_calculate:
                CommCalculateActivity.startCommCalculateActivity(this);
                break;
            case R.id.loan_caculator:
                MortgageCalculatorActivity.startActivity(this);
                break;
            case R.id.user_course:
                WebActivity.startWebActivity(this, "使用教程", "http://app.housing.example/html/app/use_introduce.html");
                break;
            case R.id.user_question:
                WebActivity.startWebActivity(this, "常见问题", "http://app.housing.example/html/question/index.html");
                break;
        }

    }

    /**
     * The varargs type sets translation offsets: type[0] is the entrance end and type[1] is the
     * start of the last move. For example, with delay 100 and no type, alpha fades in over 600 ms
     * and translationY goes from 1500 to 0 over 400 ms starting at 100 ms. playTogether starts the
     * 80 ms (-50 to 0) and 40 ms (30 to 50) moves at once, so both run on the same property during
     * the entrance's start delay.
     */
    public void wedigtStartAnim(View view, long delay, int... type) {
        Animator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
        alphaAnimator.setDuration(6 * delay);
        Animator animators_trans_in = ObjectAnimator.ofFloat(view, "translationY", 1500, (type.length > 0 ? type[0] : 0));
        Animator animators_trans_out = ObjectAnimator.ofFloat(view, "translationY", (type.length > 0 ? type[0] : -50), (type.length > 1 ? type[1] : 0));
        Animator animators_trans_out2 = ObjectAnimator.ofFloat(view, "translationY", (type.length > 1 ? type[1] : 30), 50);
        animators_trans_out.setDuration(80);
        animators_trans_out2.setDuration(40);
        animators_trans_in.setDuration(400);
        animators_trans_in.setStartDelay(delay);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(alphaAnimator, animators_trans_in, animators_trans_out, animators_trans_out2);
        set.start();
    }
}
