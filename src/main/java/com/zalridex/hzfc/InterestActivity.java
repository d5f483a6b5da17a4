/*
 * Lets the user choose an interest rate, either by typing one or by tapping one of four fixed
 * entries that each carry a multiple. A fragment starts this screen for a result and passes the
 * current base rate. The result comes back under the key interest: a double when the rate is
 * typed, the Interest object when an entry is tapped, so the receiver must handle both types.
 * initData has to run before initView, which builds the adapter over mList. Back and the home
 * button both go through onBackPressed.
 */
package com.zalridex.hzfc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalridex.hzfc.bean.Interest;

import java.util.ArrayList;
import java.util.List;

/**
 * 利率选择界面
 */
public class InterestActivity extends MyBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {

    /**
     * Request code the fragment's onActivityResult receives for this screen.
     */
    public static final int REQUEST_CODE = 2;
    /**
     * Has the same value as INTEREST, the key under which every result is stored.
     */
    public static final String INTEREST_MODE = "interest";
    private static final String INTEREST = "interest";
    private static final String PRIMERATE = "primerate";

    private ActionBar ab;
    @Bind(R.id.interest_et)
    EditText interest_et;
    @Bind(R.id.interest_lv)
    ListView mListView;

    private List<Interest> mList;

    private double primerate;

    public static void startActivity(Fragment fragment, double primerate) {
        Intent i = new Intent(fragment.getActivity(), InterestActivity.class);
        i.putExtra(PRIMERATE, primerate);
        fragment.startActivityForResult(i, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interest);
        ButterKnife.bind(this);
        initData();
        initActionbar();
        initView();
    }

    private void initData() {
        mList = new ArrayList<Interest>();
        Interest interest1 = new Interest();
        interest1.setTitle("最新基准利率");
        // A multiple of 1 keeps the base rate; the other entries carry 0.7, 0.85 and 1.1.
        interest1.setMultiple(1);
        mList.add(interest1);
        Interest interest2 = new Interest();
        interest2.setTitle("利率下降7折");
        interest2.setMultiple(0.7);
        mList.add(interest2);
        Interest interest3 = new Interest();
        interest3.setTitle("利率下降85折");
        interest3.setMultiple(0.85);
        mList.add(interest3);
        Interest interest4 = new Interest();
        interest4.setTitle("利率上浮1.1倍");
        interest4.setMultiple(1.1);
        mList.add(interest4);
    }

    private void initActionbar() {
        ab = getSupportActionBar();
        ab.setDisplayShowTitleEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    private void initView() {
        // Defaults to -1 when no rate was passed; the field shows Double.toString of the value, so
        // a rate of 5 appears as 5.0.
        primerate = getIntent().getDoubleExtra("primerate", -1);
        interest_et.setText(primerate + "");
        interest_et.setOnEditorActionListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(new InterestAdapter(this, mList));
    }

    @Override
    public void onBackPressed() {
        // An empty field blocks leaving by back or home until the user types something.
        if (interest_et.getText().length() == 0) {
            Toast.makeText(this, "不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else {
            String s = primerate + "";
            String s2 = interest_et.getText().toString();
            // Text equal to the string form of the starting rate counts as unchanged and returns
            // RESULT_CANCELED. With a start of 4.9, typing 4.90 differs as text, so it is parsed
            // to 4.9 and returned with RESULT_OK.
            if (s2.equals(s)) {
                setResult(RESULT_CANCELED);
                finish();
            } else {
                double value;
                try {
                    // Text that is not a number keeps the screen open and shows a toast.
                    value = Double.parseDouble(interest_et.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(this, "格式错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra(INTEREST, value);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The check keeps the cast from failing if the list holds any other adapter.
        if (parent.getAdapter() instanceof InterestAdapter) {
            InterestAdapter adapter = (InterestAdapter) parent.getAdapter();
            Interest interest = adapter.getItem(position);
            Intent intent = new Intent();
            // Here the extra is the whole Interest entry rather than a double, under the same key.
            intent.putExtra(INTEREST, interest);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action with non-empty text is acted on; every action returns true, so the
        // editor never falls back to its default handling.
        if ((actionId == EditorInfo.IME_ACTION_DONE) && interest_et.getText().length() > 0) {
            double i;
            try {
                i = Double.parseDouble(interest_et.getText().toString());
            } catch (NumberFormatException e) {
                Toast.makeText(this, "格式错误", Toast.LENGTH_SHORT).show();
                return true;
            }
            // A parsed value of exactly zero, such as 0 or 0.00, is refused like an empty field.
            if (i == 0) {
                Toast.makeText(this, "不能为空", Toast.LENGTH_SHORT).show();
                return true;
            }
            Intent intent = new Intent();
            intent.putExtra(INTEREST, i);
            setResult(RESULT_OK, intent);
            finish();
        }
        return true;
    }

    /**
     * Shows each Interest as its title in one row; getItem returns Interest, so onItemClick gets
     * the entry without a cast.
     */
    public class InterestAdapter extends BaseAdapter {
        private Context context;
        private List<Interest> mList;

        public InterestAdapter(Context _context, List<Interest> _list) {
            this.context = _context;
            this.mList = _list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Interest getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused when convertView is given; the root of item_down_payment must be a
            // TextView because it is cast to one below.
            if (convertView == null)
                convertView = LayoutInflater.from(context).inflate(R.layout.item_down_payment, null);
            TextView tv = (TextView) convertView;
            // The padding is in pixels, 17 on the left and the right.
            tv.setPadding(17, 0, 17, 0);
            tv.setText(getItem(position).title);
            return convertView;
        }
    }
}
