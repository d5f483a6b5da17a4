/*
 * Runs one page of a loan calculator. onCreate picks a starting rate from the arguments by page
 * index, and onViewCreated binds the views and keeps a down payment and a loan amount in step with
 * the typed total price. onClick routes four buttons to the down-payment screen, a term picker,
 * the rate screen and submit. Results return through onActivityResult and onItemClick, updating
 * the shared fields price, proportionPrcie, loanPrcie, primerate and yearNum. Submit packs
 * loanPrcie, primerate and yearNum into a single CalculateBean.
 */
package com.zalridex.hzfc.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalridex.hzfc.CalculateCapitalActivity;
import com.zalridex.hzfc.CalculateInterestActivity;
import com.zalridex.hzfc.DownPaymentActivity;
import com.zalridex.hzfc.InterestActivity;
import com.zalridex.hzfc.MortgageCalculatorActivity;
import com.zalridex.hzfc.R;
import com.zalridex.hzfc.adapter.BottomSheetListAdapter;
import com.zalridex.hzfc.bean.CalculateBean;
import com.zalridex.hzfc.bean.Interest;
import com.zalridex.hzfc.customviews.BottomSheetListDialog;
import com.zalridex.hzfc.utils.CalculatorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 组合贷款计算器Fragment
 */
public class DoubleCalculatorFragment extends Fragment implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Argument keys for the two rates; a missing key reads as -1.
     */
    public final static String FUND_PRIMERATE = "fund_primerate";
    public final static String BUSINESS_PRIMERATE = "business_primerate";
    @Bind(R.id.busandfund_proportion_tv)
    TextView proportionTView;
    @Bind(R.id.busandfund_loanamount_tv)
    TextView loanTView;
    @Bind(R.id.busandfund_year_tv)
    TextView yearTView;
    @Bind(R.id.busandfund_interest_tv)
    TextView interestTView;
    @Bind(R.id.busandfund_price_et)
    EditText priceEText;
    @Bind(R.id.busandfund_mode_rg)
    RadioGroup modeRGroup;
    /**
     * The rate sent on submit; it starts from one of the two argument rates and is replaced by
     * results from the rate screen.
     */
    private double primerate;// 基准利率
    private double fund_primerate;// 公积金利率
    private double business_primerate;// 商业利率
    /**
     * Term in years; stays 20 until a row is picked in the bottom sheet.
     */
    private double yearNum = 20;
    private BottomSheetListDialog bottomSheetDialog;
    /**
     * Kept equal to price minus proportionPrcie by both the price watcher and the down-payment
     * result; submit refuses to continue while it is zero or below.
     */
    private double loanPrcie;// 贷款金额
    private double proportionPrcie;// 首付金额
    private double price;// 贷款总价
    /**
     * Written only by isInterest(), which recomputes it from the radio group each time it is
     * called.
     */
    private boolean isInterest = true;
    private int index;
    private String title;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        index = getArguments().getInt("index", -1);
        fund_primerate = getArguments().getDouble(FUND_PRIMERATE, -1);
        business_primerate = getArguments().getDouble(BUSINESS_PRIMERATE, -1);
        // Index 0 selects the business rate; any other value, including the default -1, selects
        // the fund rate.
        if (index == 0) {
            primerate = business_primerate;
        } else {
            primerate = fund_primerate;
        }
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_double_calculator, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bottomSheetDialog = new BottomSheetListDialog(view.getContext());
        // The host must be a MortgageCalculatorActivity; the adapter's title for this index is
        // later passed to the result screens.
        MortgageCalculatorActivity activity = (MortgageCalculatorActivity) getActivity();
        title = activity.getFragmentAdapter().getPageTitle(index).toString();
        // Binding has to happen before the listeners below reference priceEText, modeRGroup and
        // the text views.
        ButterKnife.bind(this, view);
        // 贷款总价EditText监听
        priceEText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: typing "100" sets price to 100, takes proportionPrcie from
                // calculatePercentage(100, 3), sets loanPrcie to the remainder, and shows both
                // amounts cut to whole numbers.
                if (s.length() > 0) {
                    price = Double.parseDouble(s.toString());
                    proportionPrcie = CalculatorUtils.calculatePercentage(price, 3d);
                    loanPrcie = price - proportionPrcie;
                    proportionTView.setText("三成（" + (int) proportionPrcie + "）万元");
                    loanTView.setText((int) loanPrcie + "");
                } else {
                    // Emptying the field zeroes all three amounts, which makes submit show its
                    // prompt again.
                    price = proportionPrcie = loanPrcie = 0;
                    proportionTView.setText("三成");
                    loanTView.setText("");
                    loanTView.setHint("0");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 切换还款方式监听
        modeRGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // The checked mode is not tracked here; submit reads it through isInterest().
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            }
        });
        // The label shows the rate rounded to two decimals by CalculatorUtils.scale.
        interestTView.setText("最新基准利率（" + CalculatorUtils.scale(2, primerate) + "）%");
    }

    @OnClick({R.id.busandfund_proportion_bt, R.id.busandfund_year_bt, R.id.busandfund_interest_bt, R.id.busandfund_submit_bt})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.busandfund_proportion_bt:// 首付计算
                if (TextUtils.isEmpty(priceEText.getText())) {
                    Toast.makeText(getActivity(), "请输入总价！", Toast.LENGTH_SHORT).show();
                } else {
                    price = Double.parseDouble(priceEText.getText().toString());
                    // The price is passed cut to an int, with the current down payment; the chosen
                    // amount returns through onActivityResult.
                    DownPaymentActivity.startActivity(DoubleCalculatorFragment.this, (int) price, proportionPrcie);
                }
                break;
            case R.id.busandfund_year_bt:// 计算年限
                // The one dialog instance is reused, so its title, adapter and listener are set
                // again on every open; the picked row arrives in onItemClick.
                bottomSheetDialog.show();
                bottomSheetDialog.setTitle("按揭年限");
                bottomSheetDialog.setAdapter(new BottomSheetListAdapter(v.getContext()));
                bottomSheetDialog.setOnItemClickListener(DoubleCalculatorFragment.this);
                break;
            case R.id.busandfund_interest_bt:// 设置利率
                InterestActivity.startActivity(DoubleCalculatorFragment.this, primerate);
                break;
            case R.id.busandfund_submit_bt:// 组合贷款计算
                // loanPrcie stays at 0 until a price is typed, so this blocks submit before any
                // input.
                if (loanPrcie <= 0.0) {
                    Toast.makeText(getActivity(), "请输入总价", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The list always holds one bean carrying the loan amount, the current rate and
                // the term.
                List<CalculateBean> list = new ArrayList<CalculateBean>();
                CalculateBean bean = new CalculateBean();
                bean.setRental(loanPrcie);
                bean.setRate(primerate);
                bean.setYear(yearNum);
                list.add(bean);
                if (isInterest()) {
                    CalculateInterestActivity.startActivity(getActivity(), title, list);
                } else {
                    CalculateCapitalActivity.startActivity(getActivity(), title, list);
                }
                break;
        }
    }

    /**
     * 是否等额本息还款
     */
    private boolean isInterest() {
        // Any checked id other than busandfund_mode_rb2, including -1 when nothing is checked,
        // yields true.
        int id = modeRGroup.getCheckedRadioButtonId();
        switch (id) {
            default:
                isInterest = true;
                break;
            case R.id.busandfund_mode_rb2:
                isInterest = false;
                break;
        }
        return isInterest;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so the current values stay unchanged.
        if (Activity.RESULT_OK == resultCode) {
            String textString;
            switch (requestCode) {
                case 1:
                    textString = data.getStringExtra("text");
                    // Example: price 100 and a returned payment_price of 40 give loanPrcie 60,
                    // shown as "60", with the label as "text(40万元)" or just "40万元" when no text
                    // came back.
                    proportionPrcie = data.getDoubleExtra("payment_price", -1);
                    loanPrcie = price - proportionPrcie;
                    loanTView.setText((int) loanPrcie + "");
                    if (TextUtils.isEmpty(textString)) {
                        proportionTView.setText((int) proportionPrcie + "万元");
                    } else {
                        proportionTView.setText(textString + "(" + (int) proportionPrcie + "万元)");
                    }
                    break;
                case 2:
                    double rate = data.getDoubleExtra("interest", -1);
                    // A positive double under "interest" is used as the rate directly; otherwise
                    // the same key must hold an Interest object.
                    if (rate > 0.0) {
                        // A rate entered this way is shown unrounded, unlike the scaled value in
                        // the other branch.
                        interestTView.setText(rate + "%");
                        primerate = rate;
                    } else {
                        Interest interest = (Interest) data.getSerializableExtra("interest");
                        // The multiple is applied to the page's base rate: business on page 0,
                        // provident fund otherwise.
                        primerate = (index == 0 ? business_primerate : fund_primerate) * interest.getMultiple();
                        interestTView.setText(interest.getTitle() + "(" + CalculatorUtils.scale(2, primerate) + ")" + "%");
                    }
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The sheet is closed before the pick is applied.
        bottomSheetDialog.dismiss();
        BottomSheetListAdapter adapter = (BottomSheetListAdapter) parent.getAdapter();
        // The row's item id is used as the term in years, while the label shown comes from the
        // adapter's text for that row.
        yearNum = (double) adapter.getItemId(position);
        yearTView.setText(adapter.getItemText(position));
    }
}
