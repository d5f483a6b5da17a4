/*
 * Editor for a customer's purchase intention in five categories. It reads a serialized list of
 * SpotRecordEntity under "customIntent", seeds one selected index per category from each entry's
 * checked item and shows the list through EditRecordAdapter, which reports each new choice back
 * through checkItem. Saving from the menu or from the close dialog puts the five indexes into the
 * result and finishes. The up arrow and back key finish at once when isSaved is true; otherwise
 * they ask whether to discard or save.
 */
package com.zalridex.hzfc;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalridex.hzfc.adapter.EditRecordAdapter;
import com.zalridex.hzfc.bean.SpotRecordBean;
import com.zalridex.hzfc.customviews.NoScrollListView;
import com.zalridex.hzfc.inter.SpotRecordItemInter;

import java.util.List;

public class EditBuyingIntentionActivity extends MyBaseActivity implements
		SpotRecordItemInter{

	@Bind(R.id.user_intention_rv)
	NoScrollListView userIntentionRv;

	/**
	 * Returned instead of RESULT_OK, so the caller has to compare against this value to recognise
	 * a save.
	 */
	public static final int RESULT_CODE_INTENTION = 0x49;

	private boolean isSaved = false;
	private MenuItem saveMenuItem;
	/**
	 * Selected option index for each category, in the same order as the list entries 0 to 4 and as
	 * checkItem's item argument.
	 */
	private int intentionItem = 0, typeItem = 0, areaItem = 0, floorItem = 0,
			mostAttenItem = 0;

	private List<SpotRecordBean.SpotRecordEntity> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_intention);
		ButterKnife.bind(this);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("购房意愿");
		init();
	}

	private void init() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// With no extras the screen closes and list stays null.
		if (bundle == null) {
			finish();
		} else {
			//获取 购房意愿 数据
			list = (List<SpotRecordBean.SpotRecordEntity>) bundle.getSerializable("customIntent");
			// The list must hold at least five entries; entry i seeds category i.
			intentionItem = list.get(0).getCheckedItem();
			typeItem = list.get(1).getCheckedItem();
			areaItem = list.get(2).getCheckedItem();
			floorItem = list.get(3).getCheckedItem();
			mostAttenItem = list.get(4).getCheckedItem();
			
			EditRecordAdapter adapter = new EditRecordAdapter(this, list);
			adapter.setItemInter(this);
			userIntentionRv.setAdapter(adapter);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_choose_site, menu);
		saveMenuItem = menu.findItem(R.id.action_save);
		// Save is usable at once, so the unchanged seeded choices can be returned.
		saveMenuItem.setEnabled(true);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (android.R.id.home == item.getItemId()) {
			if (isSaved) {
				finish();
			} else {
				showCloseDialog();
			}
		} else if (item.getItemId() == R.id.action_save) {
			saveContent();
		}
		// The default handling still runs after either branch.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key follows the same save-or-ask path as the up arrow.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isSaved) {
				finish();
			} else {
				showCloseDialog();
			}
			// consume the back key so the default handling doesn't finish past the dialog
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void showCloseDialog() {
		// The positive button discards the edits and closes; the negative one saves and closes.
		new AlertDialog.Builder(this)
				.setMessage(R.string.exit_spot_record_tip)
				.setPositiveButton(R.string.abandon_current_record,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								EditBuyingIntentionActivity.this.finish();
							}
						})
				.setNegativeButton(R.string.save_record,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								saveContent();
							}
						}).create().show();
	}
	
	/**
	 * Worked example: picking the third option under area calls checkItem(2, 2), so areaItem
	 * becomes 2 and is returned under the "areaItem" key.
	 */
	private void saveContent() {
		Intent intent = new Intent();
		intent.putExtra("intentionItem", intentionItem);
		intent.putExtra("typeItem", typeItem);
		intent.putExtra("areaItem", areaItem);
		intent.putExtra("floorItem", floorItem);
		intent.putExtra("mostAttenItem", mostAttenItem);
		setResult(RESULT_CODE_INTENTION, intent);
		finish();
	}

	@Override
	public void checkItem(int item, int position) {
		// Category numbers outside 0 to 4 are ignored, leaving all five selections unchanged.
		switch (item) {
		case 0:
			intentionItem = position;	//購房意愿
			break;
		case 1:
			typeItem = position;	//主力戶型
			break;
		case 2:
			areaItem = position;	//意向面积
			break;
		case 3:
			floorItem = position;	//意向楼层
			break;
		case 4:
			mostAttenItem = position;	//最关注因素
			break;
		default:
			break;
		}
	}
}
