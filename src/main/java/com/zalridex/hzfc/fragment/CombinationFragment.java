/*
 * Mortgage calculator page for a combined loan: one provident-fund part and one commercial part.
 * onCreate reads the tab index and the two base rates from the arguments, and onViewCreated binds
 * views and keeps the down payment in step with the typed total price. The buttons open a
 * down-payment screen, a year picker sheet and a rate screen. The picked values come back through
 * onActivityResult or onItemClick and change the shared rate and year fields. Submit builds two
 * CalculateBean entries and opens an equal-installment or an equal-principal result screen, chosen
 * by the radio group.
 */
package com.zalridex.hzfc.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

public class CombinationFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Created once per view in onViewCreated and reused by each tap on the year button.
     */
    private BottomSheetListDialog bottomSheetDialog;
    @Bind(R.id.busandfund_proportion_tv)
    TextView proportionTView;// 首付显示：tv
    @Bind(R.id.combination_business_et)
    EditText businessEditText;// 商业
    @Bind(R.id.combination_fund_et)
    EditText fundEditText;// 公积金
    @Bind(R.id.busandfund_year_tv)
    TextView yearTView;// 年数
    @Bind(R.id.busandfund_interest_tv)
    TextView interestTView;// 利率
    @Bind(R.id.busandfund_price_et)
    EditText priceEText;// 总价
    @Bind(R.id.busandfund_mode_rg)
    RadioGroup modeRGroup;// 还款方式

    private double price;// 总价
    /**
     * Down payment, derived from the price as the user types, or replaced by the amount returned
     * from the down-payment screen.
     */
    private double proportionPrcie;// 三成首付
    /**
     * Price minus down payment, recomputed whenever either of them changes.
     */
    private double loanPrcie;// 贷款额度
    /**
     * Tab position, used to look up the page title in the host activity's adapter; -1 when the
     * argument is missing.
     */
    private int index;// 贷款方式下标
    private String title;// 贷款方式标题

    public static final String FUND_PRIMERATE = "fund_primerate";// 公积金利率
    public static final String BUSINESS_PRIMERATE = "business_primerate";// 商业利率

    private double fund_primerate;// 公积金利率
    private double business_primerate;// 商业利率
    /**
     * Rate for the commercial part only; it starts as the business base rate and is replaced by
     * the rate screen's result. The fund part always uses fund_primerate.
     */
    private double primerate;// 利率
    /**
     * Loan term in years, shared by both parts; 20 until an item is picked in the year sheet.
     */
    private double yearNum = 20;// 年数

    private double fund_Prcie;// 公积金贷款总额
    private double business_Prcie;// 商业贷款总额

    /**
     * Set again by isInterest() on each submit, so this default only matters before the first
     * submit.
     */
    private boolean isInterest = true;// 默认等额本息

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getArguments() must be non-null here; each missing key falls back to -1.
        index = getArguments().getInt("index", -1);
        fund_primerate = getArguments().getDouble(FUND_PRIMERATE, -1);
        // Chained assignment: business_primerate keeps the base rate for later rate multiples,
        // while primerate is the one that changes.
        business_primerate = primerate = getArguments().getDouble(BUSINESS_PRIMERATE, -1);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_combination_calculator,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bottomSheetDialog = new BottomSheetListDialog(view.getContext());
        // The host must be a MortgageCalculatorActivity, otherwise this cast throws.
        MortgageCalculatorActivity activity = (MortgageCalculatorActivity) getActivity();
        // The title is passed on to the result screen as its heading.
        title = activity.getFragmentAdapter().getPageTitle(index).toString();
        // The bound fields are null until this call, so it must come before the listeners and the
        // label setup below.
        ButterKnife.bind(this, view);
        //监听总价，同步首付显示
        priceEText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    price = Double.parseDouble(s.toString());
                    // The down payment is calculatePercentage(price, 3); the label casts it to
                    // int, which truncates, so 28.8 is shown as 28.
                    proportionPrcie = CalculatorUtils.calculatePercentage(price, 3d);
                    loanPrcie = price - proportionPrcie;
                    proportionTView.setText("三成（" + (int) proportionPrcie + "）万元");
                } else {
                    // Clearing the field resets price, down payment and loan to zero and the label
                    // to the bare text.
                    price = proportionPrcie = loanPrcie = 0;
                    proportionTView.setText("三成");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        modeRGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

            }
        });

        // The starting label shows the business base rate, formatted to two decimals by scale.
        interestTView.setText("最新基准利率（" + CalculatorUtils.scale(2, primerate) + "）%");
    }

    @OnClick({R.id.busandfund_proportion_bt, R.id.busandfund_year_bt, R.id.busandfund_interest_bt, R.id.busandfund_submit_bt})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.busandfund_proportion_bt:
                // Without a price there is nothing to split, so only a toast is shown.
                if (TextUtils.isEmpty(priceEText.getText())) {
                    Toast.makeText(getActivity(), "请输入总价！", Toast.LENGTH_SHORT).show();
                    break;
                }
                price = Double.parseDouble(priceEText.getText().toString());
                // The price goes to the down-payment screen as an int together with the current
                // down payment; the chosen amount comes back in onActivityResult.
                DownPaymentActivity.startActivity(this, Integer.parseInt(priceEText.getText().toString()), proportionPrcie);
                break;
            case R.id.busandfund_year_bt:
                // The title, adapter and listener are set again on each show; the selection is
                // handled in onItemClick.
                bottomSheetDialog.show();
                bottomSheetDialog.setTitle("按揭年限");
                bottomSheetDialog.setAdapter(new BottomSheetListAdapter(v.getContext()));
                bottomSheetDialog.setOnItemClickListener(this);
                break;
            case R.id.busandfund_interest_bt:
                // Starts from the current commercial rate; a change comes back in
                // onActivityResult.
                InterestActivity.startActivity(this, primerate);
                break;
            case R.id.busandfund_submit_bt:
                // The fund amount is checked first, so with both fields empty only the fund
                // message appears.
                if (fundEditText.getText().toString().length() == 0) {
                    Toast.makeText(getActivity(), "请输入公积金贷款金额", Toast.LENGTH_SHORT).show();
                    break;
                } else if (businessEditText.getText().toString().length() == 0) {
                    Toast.makeText(getActivity(), "请输入商业贷款金额", Toast.LENGTH_SHORT).show();
                    break;
                }
                try {
                    // If the business text fails to parse after the fund text parsed, fund_Prcie
                    // is already updated before the toast.
                    fund_Prcie = Double.parseDouble(fundEditText.getText().toString());
                    business_Prcie = Double.parseDouble(businessEditText.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(getActivity(), "请输入有效的数字", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Fund entry first, business entry second, with the same year count: fund 60 and
                // business 40 over 20 years give {60, fund rate, 20} then {40, primerate, 20}.
                List<CalculateBean> list = new ArrayList<>();
                CalculateBean bean0 = new CalculateBean();
                bean0.setRental(fund_Prcie);
                bean0.setRate(fund_primerate);
                bean0.setYear(yearNum);
                list.add(bean0);

                CalculateBean bean1 = new CalculateBean();
                bean1.setRental(business_Prcie);
                bean1.setRate(primerate);
                bean1.setYear(yearNum);
                list.add(bean1);
                // Reads the radio group at submit time to pick the result screen.
                if (isInterest())// 等额本息
                    CalculateInterestActivity.startActivity(getActivity(), title, list);
                else// 等额本金
                    CalculateCapitalActivity.startActivity(getActivity(), title, list);
                break;
            default:
                break;
        }
    }

    /**
     * Maps the checked button to the repayment mode: rb1 gives true, rb2 gives false, and no
     * selection (-1) or any other id gives true. It stores the value in the field and returns it.
     */
    private boolean isInterest() {
        int checkedRadioButtonId = modeRGroup.getCheckedRadioButtonId();
        switch (checkedRadioButtonId) {
            case R.id.busandfund_mode_rb1:
                isInterest = true;
                break;
            case R.id.busandfund_mode_rb2:
                isInterest = false;
                break;
            default:
                isInterest = true;
                break;
        }
        return isInterest;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the earlier values stay.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1:
                    // Down-payment result: an optional label text and the amount, which is -1 if
                    // the extra is missing. The loan is recomputed from the stored price, and the
                    // label becomes "N万元" or "text(N万元)".
                    String textString = data.getStringExtra("text");
                    proportionPrcie = data.getDoubleExtra("payment_price", -1);
                    loanPrcie = price - proportionPrcie;
                    if (TextUtils.isEmpty(textString)) {
                        proportionTView.setText((int) proportionPrcie
                                + "万元");
                    } else {
                        proportionTView.setText(textString + "("
                                + (int) proportionPrcie + "万元)");
                    }
                    break;
                case 2:
                    // Rate result: a positive double under "interest" is used as the rate itself.
                    // When that extra is not a double, getDoubleExtra falls back to -1, and the
                    // same key is read as an Interest whose multiple scales the business base
                    // rate, e.g. base 4.9 with multiple 1.1 gives 5.39.
                    double interestRate = data.getDoubleExtra("interest", -1);
                    if (interestRate > 0) {
                        interestTView.setText(interestRate + "%");
                        primerate = interestRate;
                    } else {
                        Interest interest = (Interest) data.getSerializableExtra("interest");
                        primerate = business_primerate * interest.getMultiple();
                        interestTView.setText(interest.getTitle() + "(" + CalculatorUtils.scale(2, primerate) + ")%");
                    }
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's item id is the term in years, and its item text becomes the label.
        bottomSheetDialog.dismiss();
        BottomSheetListAdapter adapter = (BottomSheetListAdapter) parent.getAdapter();
        yearNum = adapter.getItemId(position);
        yearTView.setText(adapter.getItemText(position));
    }

}
