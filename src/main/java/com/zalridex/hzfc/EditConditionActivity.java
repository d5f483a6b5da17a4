package com.zalridex.hzfc;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.zalridex.hzfc.adapter.EditRecordAdapter;
import com.zalridex.hzfc.bean.SpotRecordBean;
import com.zalridex.hzfc.customviews.NoScrollListView;
import com.zalridex.hzfc.inter.SpotRecordItemInter;
import com.zalridex.hzfc.utils.StringUtil;

import java.util.List;

/**
 * Edits the client conditions: one choice per customOption row plus the home and work addresses,
 * which are picked in ChooseSiteActivity as "name###lat,lng". Saving returns RESULT_CODE_CONDITION
 * with "itemList" (checked index per row), "address" and "workspace".
 */
public class EditConditionActivity extends MyBaseActivity implements
		SpotRecordItemInter, View.OnClickListener {

	public static final int RESULT_CODE_CONDITION = 0x4a;
	private static final int REQUEST_CODE_SITE = 1;

	private NoScrollListView userConditionRv;
	private TextView addressTv;
	private TextView workspaceTv;

	private List<SpotRecordBean.SpotRecordEntity> list;
	private int[] itemList;
	private String address;
	private String workspace;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_condition);
		userConditionRv = (NoScrollListView) findViewById(R.id.user_condition_rv);
		addressTv = (TextView) findViewById(R.id.condition_address_tv);
		workspaceTv = (TextView) findViewById(R.id.condition_workspace_tv);
		findViewById(R.id.condition_address_ll).setOnClickListener(this);
		findViewById(R.id.condition_workspace_ll).setOnClickListener(this);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("客户条件");
		init();
	}

	private void init() {
		Bundle bundle = getIntent().getExtras();
		if (bundle == null || bundle.getSerializable("customOption") == null) {
			// Without the condition rows there is nothing to edit.
			finish();
		} else {
			list = (List<SpotRecordBean.SpotRecordEntity>) bundle.getSerializable("customOption");
			itemList = new int[list.size()];
			for (int i = 0; i < list.size(); i++) {
				itemList[i] = list.get(i).getCheckedItem();
			}
			address = bundle.getString("address", "");
			workspace = bundle.getString("workspace", "");
			showSite(addressTv, address);
			showSite(workspaceTv, workspace);

			EditRecordAdapter adapter = new EditRecordAdapter(this, list);
			adapter.setItemInter(this);
			userConditionRv.setAdapter(adapter);
		}
	}

	/**
	 * Shows the name part of "name###lat,lng".
	 */
	private void showSite(TextView textView, String site) {
		textView.setText(StringUtil.isNotEmpty(site) ? site.split("###")[0] : "");
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, ChooseSiteActivity.class);
		if (v.getId() == R.id.condition_address_ll) {
			intent.putExtra("type", ChooseSiteActivity.TYPE_ADDRESS);
			intent.putExtra("address", address);
		} else {
			intent.putExtra("type", ChooseSiteActivity.TYPE_WORKSPACE);
			intent.putExtra("workspace", workspace);
		}
		startActivityForResult(intent, REQUEST_CODE_SITE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_SITE && resultCode == ChooseSiteActivity.RESULT_CODE_CHOOSE_SITE) {
			if (data.getIntExtra("type", 0) == ChooseSiteActivity.TYPE_ADDRESS) {
				address = data.getStringExtra("address");
				showSite(addressTv, address);
			} else {
				workspace = data.getStringExtra("workspace");
				showSite(workspaceTv, workspace);
			}
		}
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
		intent.putExtra("itemList", itemList);
		intent.putExtra("address", address);
		intent.putExtra("workspace", workspace);
		setResult(RESULT_CODE_CONDITION, intent);
		finish();
	}

	@Override
	public void checkItem(int item, int position) {
		itemList[item] = position;
	}
}
