package com.zalridex.hzfc;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.zalridex.hzfc.adapter.TagAdapter;
import com.zalridex.hzfc.bean.SpotRecordBean;
import com.zalridex.hzfc.customviews.NoScrollGridView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Edits the optional client info: recognition channel (one of knownInfo's options), birthday, ID
 * card and note. Saving returns RESULT_CODE_OPTIONAL with "cognItem" (-1 for none), "birthDay"
 * (yyyy-MM-dd), "idCard" and "note".
 */
public class EditOptionalActivity extends MyBaseActivity implements View.OnClickListener {

	public static final int RESULT_CODE_OPTIONAL = 0x4b;

	private NoScrollGridView cognGv;
	private TextView birthdayTv;
	private EditText idCardEt;
	private EditText noteEt;

	private int cognItem = -1;
	private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_optional);
		cognGv = (NoScrollGridView) findViewById(R.id.optional_cogn_gv);
		birthdayTv = (TextView) findViewById(R.id.optional_birthday_tv);
		idCardEt = (EditText) findViewById(R.id.optional_idcard_et);
		noteEt = (EditText) findViewById(R.id.optional_note_et);
		findViewById(R.id.optional_birthday_ll).setOnClickListener(this);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("可选信息");
		init();
	}

	private void init() {
		Intent intent = getIntent();
		SpotRecordBean.SpotRecordEntity knownInfo = (SpotRecordBean.SpotRecordEntity) intent.getSerializableExtra("knownInfo");
		cognItem = intent.getIntExtra("cognItem", -1);
		if (knownInfo != null) {
			((TextView) findViewById(R.id.optional_cogn_title)).setText(knownInfo.getTitle());
			// Before any edit the caller's index is -1; the channel already on record is then the
			// one marked in knownInfo.
			if (cognItem == -1) {
				cognItem = knownInfo.getCheckedItem();
			}
			cognGv.setAdapter(new TagAdapter(this, knownInfo.getContent()));
			if (cognItem != -1) {
				cognGv.setItemChecked(cognItem, true);
			}
		}
		cognGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				cognItem = position;
			}
		});
		birthdayTv.setText(intent.getStringExtra("birthday"));
		idCardEt.setText(intent.getStringExtra("idCard"));
		noteEt.setText(intent.getStringExtra("note"));
	}

	@Override
	public void onClick(View v) {
		// The picker opens on the birthday shown, or on today when there is none.
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(sdf.parse(birthdayTv.getText().toString()));
		} catch (ParseException e) {
			calendar = Calendar.getInstance();
		}
		new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				Calendar picked = Calendar.getInstance();
				picked.set(year, monthOfYear, dayOfMonth);
				birthdayTv.setText(sdf.format(picked.getTime()));
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_choose_site, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (android.R.id.home == item.getItemId()) {
			showCloseDialog();
			return true;
		} else if (item.getItemId() == R.id.action_save) {
			saveContent();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showCloseDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void showCloseDialog() {
		new AlertDialog.Builder(this)
				.setMessage(R.string.exit_spot_record_tip)
				.setPositiveButton(R.string.abandon_current_record,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						})
				.setNegativeButton(R.string.save_record,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								saveContent();
							}
						}).create().show();
	}

	private void saveContent() {
		Intent intent = new Intent();
		intent.putExtra("cognItem", cognItem);
		intent.putExtra("birthDay", birthdayTv.getText().toString());
		intent.putExtra("idCard", idCardEt.getText().toString().trim());
		intent.putExtra("note", noteEt.getText().toString().trim());
		setResult(RESULT_CODE_OPTIONAL, intent);
		finish();
	}
}
