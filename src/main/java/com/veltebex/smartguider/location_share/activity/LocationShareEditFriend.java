/*
 * Lets the user edit one friend's alias, map-icon color and position-sharing privilege, then
 * submits the changes. onCreate reads a serialized FriendItem from the intent extras, fills the
 * views from it and builds the color choices that the picker dialog shows. Save copies the view
 * values back into that same FriendItem and starts a background SaveThread. SaveThread posts the
 * integer result code to the UI handler, which shows a toast or hands session problems to
 * LocationShareMainActivity. For codes 21, 22, 23 and 19 the handler closes the page and returns
 * the edited friend.
 */
package com.veltebex.smartguider.location_share.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.smartguider.R;
import com.veltebex.smartguider.application.BaseActivity;
import com.veltebex.smartguider.application.Sgc;
import com.veltebex.smartguider.location_share.adapter.SingleChoiceAdapter;
import com.veltebex.smartguider.location_share.adapter.SingleChoiceEntity;
import com.veltebex.smartguider.location_share.entity.FriendItem;
import com.veltebex.smartguider.location_share.util.LocationShareUtil;
import com.veltebex.smartguider.tools.Resource;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改好友信息
 */
public class LocationShareEditFriend extends BaseActivity
{

	/* main */
	private LocationShareEditFriend context;

	/* elements */
	private TextView m_accountTV;
	private EditText m_aliasEtx;
	private CheckBox m_cbx;
	private TextView m_colorText;
	private View m_colorView;
	private View m_PositionView;
	private Button m_saveBtn;

	/* data */
	private List<SingleChoiceEntity> m_choiceItems;
	/**
	 * Created once in initData and reused by every opening of the color dialog, so its entities'
	 * checked flags persist between openings.
	 */
	private SingleChoiceAdapter m_choiceAdapter;
	/**
	 * Zero-based index into the color tables, while FriendItem.color is one-based; save converts
	 * it back by adding one.
	 */
	private int m_selectedColor;
	private FriendItem m_friend;
	private ProgressDialog m_progressDialog;
	private ListView m_dialogListView;

	/** 更新UI的handler */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// Runs on the thread that created this handler, the UI thread, so SaveThread's result
			// is shown safely. Any code not listed here only dismisses the progress dialog.
			switch (msg.what)
			{

			case -1:
				showErrorToast("网络错误，请稍后重试");
				break;
			case 4:
				showErrorToast("服务器报错");
				break;
			case 16:
				// 刷新令牌过期，需要重新登录
				LocationShareMainActivity.g_locationShareMain.handleSessionExpire();
				finish();
				break;
			case 21:
				showErrorToast("好友别名保存失败");
				goToMainPage();
				break;

			case 22:
				showErrorToast("同步到服务器失败");
				goToMainPage();
				break;

			case 23:
				showErrorToast("保存成功");
				goToMainPage();
				break;

			case 19:
				showErrorToast("权限保存失败");
				goToMainPage();
				break;

			case 27:
				LocationShareMainActivity.g_locationShareMain.handleLoginOtherPlace();
				finish();
				break;
			}

			// Runs after every case, including the ones that already called finish(), so the
			// progress dialog never outlives the request.
			if (m_progressDialog != null && m_progressDialog.isShowing())
			{
				m_progressDialog.dismiss();
			}
		}
	};

	/**
	 * Sends the friend object, already holding the edited values, back to the caller as the
	 * result. The result code is RESULT_CANCELED even after a successful save (code 23), so the
	 * caller must read the extra rather than rely on the code.
	 */
	private void goToMainPage()
	{
		Intent intent = new Intent(context, LocationShareMainActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("friend", m_friend);
		intent.putExtras(b);
		context.setResult(RESULT_CANCELED, intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.location_share_edit_friend);

		/* get friend item */
		m_friend = (FriendItem) getIntent().getExtras().getSerializable("friend");

		// m_friend must be loaded first, because initElements reads its name, alias, privilege and
		// color to fill the views.
		initElements();

		initData();

	}

	/**
	 * Pairs each color name with the portrait resource at the same index. The portrait array
	 * therefore needs at least as many entries as the color-name array.
	 */
	private void initData()
	{
		m_choiceItems = new ArrayList<SingleChoiceEntity>();

		String[] colorText = Resource.location_share_friend_color;
		int[] colorURL = Resource.location_share_friend_portrait;

		for (int i = 0; i < colorText.length; i++)
		{
			SingleChoiceEntity entity = new SingleChoiceEntity(colorURL[i], colorText[i]);
			m_choiceItems.add(entity);
		}

		m_choiceAdapter = new SingleChoiceAdapter(0, m_choiceItems);
	}

	private void showErrorToast(String msg)
	{
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	private void initElements()
	{
		m_accountTV = (TextView) findViewById(R.id.location_share_edit_friend_account2_tv);
		m_accountTV.setText(m_friend.name);

		m_aliasEtx = (EditText) findViewById(R.id.location_share_edit_friend_alias_etx);
		m_aliasEtx.setText(m_friend.alias);
		// 获取焦点时光标移到末尾
		m_aliasEtx.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{

			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				// Runs on both focus gain and focus loss and puts the cursor after the last
				// character.
				int index = m_aliasEtx.getText().toString().length();
				m_aliasEtx.setSelection(index);
			}
		});

		m_cbx = (CheckBox) findViewById(R.id.location_share_edit_friend_position_ckbx);
		m_cbx.setChecked(m_friend.privilege);

		m_colorView = findViewById(R.id.location_share_edit_friend_color_view);
		m_colorView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showTimeChoiceDlg();
			}
		});

		m_colorText = (TextView) findViewById(R.id.location_share_edit_friend_color_tv);
		// Maps the friend's one-based color to a table index and clamps values below 1 to the
		// first entry. Color 3 shows entry 2; color 0 shows entry 0.
		m_colorText.setText(Resource.location_share_friend_color[m_friend.color - 1 < 0 ? 0 : m_friend.color - 1]);
		m_selectedColor = m_friend.color - 1 >= 0 ? m_friend.color - 1 : 0;

		m_PositionView = findViewById(R.id.location_share_edit_friend_position_view);
		m_PositionView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				m_cbx.setChecked(!m_cbx.isChecked());
			}
		});

		m_saveBtn = (Button) findViewById(R.id.location_share_edit_friend_save);
		m_saveBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Writes straight into m_friend, which SaveThread and goToMainPage then read.
				m_friend.alias = m_aliasEtx.getText().toString();
				m_friend.color = m_selectedColor + 1;
				m_friend.privilege = m_cbx.isChecked();

				// While a save's progress dialog is showing, further taps start no second thread.
				if (m_progressDialog == null || !m_progressDialog.isShowing())
				{
					m_progressDialog = ProgressDialog.show(context, "", "正在提交修改", true);
					new SaveThread().start();
				}

			}
		});

	}

	private class SaveThread extends Thread
	{

		@Override
		public void run()
		{
			// Sends editFriend's return value to the handler as the message code. That value
			// selects the toast or navigation step in handleMessage.
			Handler handler = LocationShareEditFriend.this.handler;

			int res = LocationShareUtil.getInstance().editFriend(LocationShareMainActivity.g_locationShareMain.m_myself,
					m_friend);
			Sgc.JnisgcRefresh();
			handler.sendEmptyMessage(res);
			super.run();
		}

	}

	/**
	 * Marks only the entity at index as checked and clears all others. An out-of-range index
	 * leaves every entity unchecked.
	 */
	private void changeCheckSate(int index)
	{
		for (int i = 0; i < m_choiceItems.size(); i++)
		{
			if (i == index)
			{
				m_choiceItems.get(i).checked = true;
			}
			else
			{
				m_choiceItems.get(i).checked = false;
			}
		}
	}

	/**
	 * Builds a fresh list view over the shared adapter on each call. Item clicks only move the
	 * radio mark; m_selectedColor changes only when the user confirms.
	 */
	private void showTimeChoiceDlg()
	{
		View dialogLayout = View.inflate(this, R.layout.systemcomdlg, null);
		m_dialogListView = (ListView) dialogLayout.findViewById(R.id.System_ComDlg_List);
		m_dialogListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				changeCheckSate(position);
				m_choiceAdapter.notifyDataSetChanged();
			}
		});
		m_dialogListView.setCacheColorHint(0);
		// Resets the entity flags to the confirmed color, because a cancelled dialog may have left
		// another entry checked.
		changeCheckSate(m_selectedColor);
		m_dialogListView.setAdapter(m_choiceAdapter);
		m_dialogListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		m_dialogListView.setItemChecked(m_selectedColor, true);

		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("好友图标颜色");
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// In single-choice mode this is the last tapped row, or the preset m_selectedColor
				// if the user tapped nothing.
				m_selectedColor = m_dialogListView.getCheckedItemPosition();
				m_colorText.setText(Resource.location_share_friend_color[m_selectedColor]);
				dialog.dismiss();
			}
		});
		dialog.setNeutralButton("取消", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		dialog.setView(dialogLayout);
		dialog.show();
	}

}
