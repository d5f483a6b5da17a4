/*
 * Down payment picker started for a result from a fragment, which passes the total house price and
 * a default down payment. The user either taps one of nine share rows, which returns the row label
 * and CalculatorUtils.calculatePercentage of the price for that row, or types an amount and
 * confirms it with the keyboard's done action, the back key or the up arrow. A typed amount must
 * parse and be below the total price; otherwise a toast is shown and the screen stays open. Every
 * accepted choice goes back through setResultFinish under TEXT_STRING and PROPORTION_PRICE.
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

import com.zalridex.hzfc.utils.CalculatorUtils;

public class DownPaymentActivity extends MyBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		TextView.OnEditorActionListener {

	private ActionBar ab;
	@Bind(R.id.downpayment_list)
	ListView mListView;
	@Bind(R.id.downpayment_price)
	EditText priceEText;

	private double price;
	private double defaultprice;
	/**
	 * Keys shared with the caller: the first three name result extras, the last two name launch
	 * extras.
	 */
	public static final String TEXT_STRING = "text";
	public static final String POSITION = "position";
	public static final String PROPORTION_PRICE = "payment_price";
	public static final String PRICE = "price";
	public static final String DEFAULT_PRICE = "defaultprice";
	public static final int REQUEST_CODE = 1;
	private DownPaymentAdapter mAdapter;

	/**
	 * price is sent as an int and read back with getIntExtra; the result arrives in the fragment
	 * under REQUEST_CODE.
	 */
	public static void startActivity(Fragment fragment, int price,
			double defaultprice) {
		Intent intent = new Intent(fragment.getActivity(),
				DownPaymentActivity.class);
		intent.putExtra(PRICE, price);
		intent.putExtra(DEFAULT_PRICE, defaultprice);
		fragment.startActivityForResult(intent, REQUEST_CODE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_downpayment);

		// A missing extra leaves -1 in either field; with price at -1, initView leaves the input
		// empty and every non-negative entry is later refused as too large.
		price = getIntent().getIntExtra(PRICE, -1);
		defaultprice = getIntent().getDoubleExtra(DEFAULT_PRICE, -1);
		ButterKnife.bind(this);
		initActionbar();
		initView();
	}

	private void initActionbar() {
		ab = getSupportActionBar();
		ab.setDisplayShowTitleEnabled(true);
		ab.setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retValue = false;
		int itemId = item.getItemId();
		if (android.R.id.home == itemId) {
			onBackPressed();
			retValue = true;
		} else {
			retValue = super.onOptionsItemSelected(item);
		}
		return retValue;
	}

	@Override
	public void onBackPressed() {
		// An empty field blocks leaving with a toast, so back does nothing until some amount is
		// present.
		if (priceEText.getText().length() > 0) {
			double priceLocal;
			try {
				priceLocal = Double.parseDouble(priceEText.getText()
						.toString());
			} catch (NumberFormatException e) {
				Toast.makeText(this, "请输入有效的数字", Toast.LENGTH_SHORT).show();
				return;
			}
			// Worked example with price 200 and default 60: entering 60 cancels, 250 shows the
			// too-large toast, and 80 returns 80.0 with an empty label.
			if (defaultprice == priceLocal) {
				setResult(RESULT_CANCELED);
				finish();
			} else if (priceLocal >= price) {
				Toast.makeText(this, "不能大于总房价", Toast.LENGTH_SHORT).show();
			} else {
				setResultFinish("", priceLocal);
			}
		} else {
			Toast.makeText(this, "金额不能为空", Toast.LENGTH_SHORT).show();
		}
	}

	private void initView() {
		mAdapter = new DownPaymentAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		priceEText.setOnEditorActionListener(this);

		// 总房价 大于 0
		if (price > 0) {
			// The default is truncated for display, so 60.5 shows as "60"; pressing back unchanged
			// then compares 60.0 against 60.5 and returns 60.0 rather than cancelling.
			priceEText.setText("" + (int) defaultprice);
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row position 0 is passed as 1.0 and the last row, position 8, as 9.0, together with the
		// row label.
		setResultFinish((String) mAdapter.getItem(position),
				CalculatorUtils.calculatePercentage(price, position + 1.0));
	}

	/**
	 * text is the row label for list picks and an empty string for typed amounts.
	 */
	private void setResultFinish(String text, Double num) {
		Intent intent = new Intent();
		intent.putExtra(TEXT_STRING, text);
		intent.putExtra(PROPORTION_PRICE, num);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the done action is handled; unlike back, there is no default-price check, so
		// re-entering the default returns RESULT_OK, and an empty field does nothing.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			if (priceEText.getText().length() > 0) {
				double priceLocal;
				try {
					priceLocal = Double.parseDouble(priceEText.getText()
							.toString());
				} catch (NumberFormatException e) {
					Toast.makeText(this, "请输入有效的数字", Toast.LENGTH_SHORT).show();
					return true;
				}
				if (priceLocal >= price) {
					Toast.makeText(this, "不能大于总房价", Toast.LENGTH_SHORT).show();
				} else {
					setResultFinish("", priceLocal);
				}
			}
		}
		// Every editor action is reported as consumed, including ones not handled above.
		return true;
	}

	/**
	 * Nine fixed labels, one per row, with each row's id equal to its position; row order decides
	 * the percentage chosen in onItemClick.
	 */
	public class DownPaymentAdapter extends BaseAdapter {
		private String[] strings = { "一成", "二成", "三成", "四成", "五成", "六成",
				"七成", "八成", "九成" };
		private Context context;

		public DownPaymentAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return strings.length;
		}

		@Override
		public Object getItem(int position) {
			return strings[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused when given; the cast below requires the root of item_down_payment to
			// be a TextView.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_down_payment, null);
			}
			TextView textView = (TextView) convertView;
			String text = (String) getItem(position);
			textView.setText(text);
			return convertView;
		}

	}
}
