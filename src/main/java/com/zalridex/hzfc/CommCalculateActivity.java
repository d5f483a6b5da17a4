/*
 * Commission calculator screen: the user enters a contract total in units of ten thousand and a
 * commission rate in per mille, and pressing the button checks both fields, scales them,
 * multiplies them and shows the commission to two decimals. onCreate inflates the layout, binds
 * the widgets with ButterKnife and then sets up the action bar and click listener, which needs the
 * bound button. Bad input is reported with a toast and leaves the shown result as it was.
 */
package com.zalridex.hzfc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.text.DecimalFormat;

public class CommCalculateActivity extends MyBaseActivity implements
		View.OnClickListener {

	@Bind(R.id.editText_num)
	EditText editTextNum;
	@Bind(R.id.editText_ratio)
	EditText editTextRatio;
	@Bind(R.id.start_calculte)
	Button startCalculte;
	@Bind(R.id.show_result)
	TextView showResult;
	private ActionBar ab;

	/**
	 * Starts this screen without extras and without expecting a result.
	 */
	public static void startCommCalculateActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, CommCalculateActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comm_calculate);

		// Must run before initActionbar, which attaches the click listener to the bound
		// startCalculte button; otherwise that field is still null.
		ButterKnife.bind(this);
		initActionbar();
	}

	private void initActionbar() {
		ab = getSupportActionBar();
		ab.setDisplayShowTitleEnabled(true);
		ab.setDisplayHomeAsUpEnabled(true);
		startCalculte.setOnClickListener(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		boolean retValue = true;
		int itemId = menuItem.getItemId();
		// The up arrow simply closes the screen; other items go to the default handling.
		if (android.R.id.home == itemId) {
			finish();
		} else {
			retValue = super.onOptionsItemSelected(menuItem);
		}
		return retValue;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.start_calculte:
			// An empty total stops the calculation before any parsing.
			if (editTextNum.getText().toString().equals("")
					|| editTextNum.getText() == null) {
				Toast.makeText(this, "请输入合同总额", Toast.LENGTH_SHORT).show();
				return;
			}
			if (editTextRatio.getText().toString().equals("")
					|| editTextRatio.getText() == null) {
				Toast.makeText(this, "请输入佣金比例", Toast.LENGTH_SHORT).show();
				return;
			}
			try {
			// Rates above 1000 per mille are refused; a non-numeric rate already throws here and
			// lands in the catch below.
			if (Double.valueOf(editTextRatio.getText().toString()) > 1000) {
				Toast.makeText(this, "佣金比例不能大于1000‰", Toast.LENGTH_SHORT).show();
				return;
			}
			// 合同总额以万元为单位，佣金比例以千分比为单位
			DecimalFormat df = new DecimalFormat("######0.00");
			// Worked example: total 100 becomes 1,000,000, rate 5 becomes 0.005, and the result
			// 5000 is shown as 5000.00.
			double num = Double.parseDouble(editTextNum.getText().toString())
					* 10000;
			double radio = Double.parseDouble(editTextRatio.getText()
					.toString()) / 1000;

			double result = num * radio;
			showResult.setText(String.valueOf(df.format(result)));
			} catch (NumberFormatException e) {
				Toast.makeText(this, "请输入有效的数字", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
