/*
 * Settings screen for location sharing. It covers whether others can find the user, whether friend
 * names appear on the map, how often the position is uploaded and clearing message records. The
 * config comes from LocationShareUtil, with the "can find me" value taken from the launching
 * intent. The findability setting is sent to the server on a setThread whose result code returns
 * through the UI handler. Name and frequency are saved locally. The activity binds to
 * LocationShareService so a new frequency reaches the upload loop at once. The clear action only
 * sets the activity result for the caller.
 */
package com.veltebex.smartguider.location_share.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.smartguider.R;
import com.veltebex.smartguider.application.BaseActivity;
import com.veltebex.smartguider.location_share.entity.LocationShareConfig;
import com.veltebex.smartguider.location_share.util.LocationShareUtil;
import com.veltebex.smartguider.tools.Resource;

/**
 * 位置共享设置界面
 */
public class LocationShareSet extends BaseActivity
{

	/* main */
	private Context context;

	/* variable */
	private int m_selectedTime;

	/* reference */
	public LocationShareService m_service;

	/* elements */
	private View m_locationView;
	private CheckBox m_locationCbx;
	private View m_nameView;
	private CheckBox m_nameCbx;
	private TextView m_frequencyTv;
	private View m_frequencyView;
	private View m_clearView;

	/* dialog elements */
	private ArrayAdapter<String> m_DialogAdapter;
	private ListView m_dialogListView;
	private ProgressDialog m_progressDialog;

	/* data */
	private LocationShareConfig m_config = null;

	/** 更新UI的handler */
	private Handler handler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// Only the error codes are handled here. Any other result just dismisses the progress
			// dialog.
			switch (msg.what)
			{

			case -1:
				showErrorToast("网络错误，请稍后重试");
				break;
			case 4:
				showErrorToast("服务器报错");
				break;
			case 16:
				LocationShareMainActivity.g_locationShareMain.handleSessionExpire();
				finish();
				break;

			case 27:
				LocationShareMainActivity.g_locationShareMain.handleLoginOtherPlace();
				finish();
				break;
			}

			if (m_progressDialog != null && m_progressDialog.isShowing())
			{
				m_progressDialog.dismiss();
			}
		}
	};

	/**
	 * 绑定服务
	 */
	private ServiceConnection m_serviceConnection = new ServiceConnection()
	{

		@Override
		public void onServiceDisconnected(ComponentName name)
		{
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service)
		{

			// The service runs in this process, so its binder is the local MyBinder. The cast
			// gives direct access to the service's fields.
			LocationShareService.MyBinder binder = (LocationShareService.MyBinder) service;
			m_service = binder.getService();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.location_share_set);
		context = this;
		m_config = LocationShareUtil.getInstance().getConfigInfo(context);
		// The intent's value replaces whatever findability the stored config held.
		boolean isFind = getIntent().getExtras().getBoolean("KEY_theyCanFindMe");
		m_config.isFinded = isFind;
		initElements();
		// 绑定服务
		Intent serviceIntent = new Intent(context, LocationShareService.class);
		// BIND_AUTO_CREATE starts the service if it is not running. m_service stays null until
		// onServiceConnected runs.
		this.bindService(serviceIntent, m_serviceConnection, BIND_AUTO_CREATE);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// 解除服务绑定
		this.unbindService(m_serviceConnection);
	}

	private void showErrorToast(String msg)
	{
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	private void initElements()
	{
		m_locationView = findViewById(R.id.location_share_set_location_view);
		m_locationCbx = (CheckBox) findViewById(R.id.location_share_set_location_cbx);
		// These checkboxes are set before any listener is attached, so the initial sync neither
		// saves the config nor calls the server.
		m_locationCbx.setChecked(m_config.isFinded);
		m_nameView = findViewById(R.id.location_share_set_name_view);
		m_nameCbx = (CheckBox) findViewById(R.id.location_share_set_name_cbx);
		m_nameCbx.setChecked(m_config.showFriendNameOnMap);
		m_selectedTime = m_config.positionUpdateIndex;
		m_frequencyView = findViewById(R.id.location_share_set_frequency_view);
		m_frequencyTv = (TextView) findViewById(R.id.location_share_set_frequency_tv);
		m_frequencyTv.setText(Resource.location_share_set_frequency_notice[m_config.positionUpdateIndex]);
		m_clearView = findViewById(R.id.location_share_set_clear_view);

		initElementsListener();
	}

	private void initElementsListener()
	{
		m_locationView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Toggling by code does not fire the checkbox's OnClickListener, so a row tap
				// starts exactly one upload.
				m_locationCbx.setChecked(!m_locationCbx.isChecked());
				m_config.isFinded = m_locationCbx.isChecked();
				m_progressDialog = ProgressDialog.show(context, "", "正在上传此修改", true);
				new setThread().start();
			}
		});

		m_nameView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// This toggle fires m_nameCbx's checked-change listener, which saves the config.
				// Row taps and direct taps therefore both persist the setting.
				m_nameCbx.setChecked(!m_nameCbx.isChecked());
			}
		});

		m_nameCbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				m_config.showFriendNameOnMap = m_nameCbx.isChecked();
				LocationShareUtil.getInstance().saveConfigInfo(context, m_config);
			}
		});

		m_locationCbx.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// A tapped CheckBox has already flipped its state when onClick runs, so isChecked
				// is the new value.
				m_config.isFinded = m_locationCbx.isChecked();
				m_progressDialog = ProgressDialog.show(context, "", "正在上传此修改", true);
				new setThread().start();
			}
		});

		m_frequencyView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				showTimeChoiceDlg();
			}
		});

		m_clearView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage("确认清空所有消息记录?");
				builder.setTitle("提示");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// This only records the result code (1 confirm, 0 cancel). The caller
						// receives it when this activity finishes.
						setResult(1);
						dialog.dismiss();
					}
				});

				builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						setResult(0);
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
		});

	}

	private void showTimeChoiceDlg()
	{
		View dialogLayout = View.inflate(this, R.layout.systemcomdlg, null);
		m_dialogListView = (ListView) dialogLayout.findViewById(R.id.System_ComDlg_List);
		m_dialogListView.setCacheColorHint(0);
		m_DialogAdapter = new ArrayAdapter<String>(this, R.layout.systemdialog_radio_adapter,
				Resource.location_share_set_frequency_notice);
		m_dialogListView.setAdapter(m_DialogAdapter);
		m_dialogListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// Each index is both the row shown here and the entry in the gap table used by the
		// service.
		m_dialogListView.setItemChecked(m_selectedTime, true);

		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("位置更新频率");
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// Keeps the label, stored config and service interval on the same index. Choosing
				// row 2, for example, shows notice[2] and sets sleepTime to gap[2]. The interrupt
				// cuts short the current wait so the new interval starts now.
				m_selectedTime = m_dialogListView.getCheckedItemPosition();
				m_frequencyTv.setText(Resource.location_share_set_frequency_notice[m_selectedTime]);
				m_config.positionUpdateIndex = m_selectedTime;
				LocationShareUtil.getInstance().saveConfigInfo(context, m_config);
				m_service.sleepTime = Resource.location_share_set_frequency_gap[m_config.positionUpdateIndex];
				m_service.interruptUpdate();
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

	class setThread extends Thread
	{
		@Override
		public void run()
		{

			// Sends the whole config, with the updated isFinded, for the current user. The
			// returned code goes to the UI handler.
			int res = LocationShareUtil.getInstance().setAroundSearchInfo(
					LocationShareMainActivity.g_locationShareMain.m_myself, m_config);
			handler.sendEmptyMessage(res);
			super.run();
		}
	}

}
