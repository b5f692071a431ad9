/*
 * Shows the route-avoidance constraints held by the native ScApi layer and lets the user add,
 * inspect or delete them. fetchData refills m_items on each resume, and that same list object is
 * the one AvoidRouteAdapter renders, so it is refilled in place. A tap opens DeleteAvoidRouteOnMap
 * with the row position. A long press stores deleteIndex and opens a one-entry menu, then a yes/no
 * dialog. Confirming deletes the constraint and, when a route exists, starts reCalculate. The
 * resulting native calculation message closes the progress dialog and returns to the base map.
 */
package com.veltebex.smartguider.route.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.smartguider.R;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.adapter.DefaultDialogAdapter;
import com.veltebex.smartguider.application.Application;
import com.veltebex.smartguider.application.BaseActivity;
import com.veltebex.smartguider.application.HistoryProfile;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.application.Sgc;
import com.veltebex.smartguider.scstructs.NativeMessage;
import com.veltebex.smartguider.scstructs.SMG_Point;
import com.veltebex.smartguider.scstructs.ScConstraint;
import com.veltebex.smartguider.scstructs.ScPlaceItem;
import com.veltebex.smartguider.tools.Resource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// / <summary>
// / 回避路线列表activity
// / </summary>
public class AvoidRouteListActivity extends BaseActivity
{
	private TextView m_empty;
	private ListView m_list;
	private AvoidRouteAdapter m_adapter;
	private ProgressDialog m_progressDialog;
	/**
	 * Waypoint index passed to JniScGetWayPoint and JniScAddWayPoint to address the start point.
	 */
	private static final int SC_WAYPOINT_START = 0;
	private static final int TYPE_DELETE = 0;
	public AlertDialog curDialog;
	/**
	 * Row position saved by the long-press handler and read later by the confirm button. It
	 * matches the native constraint index because fetchData adds constraints in index order.
	 */
	private int deleteIndex;

	private static final int LIST_CLICK_DELETE = 0;

	// 回避道路列表
	List<ScConstraint> m_items = new ArrayList<ScConstraint>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.avoid_route_list);
		initElements();
	}

	@SuppressWarnings("deprecation")
	private void fetchData()
	{
		// The list is cleared rather than replaced because the adapter keeps a reference to this
		// exact object.
		m_items.clear();
		int routeCount = ScApi.JniScGetConstraintCount();
		if (routeCount > 0)
		{
			for (int i = 0; i < routeCount; i++)
			{
				ScConstraint item = new ScConstraint();
				ScApi.JniScGetConstraint(i, item);
				m_items.add(item);
			}
			// Exactly one of the empty-text view and the list is visible, chosen by whether the
			// native count is positive.
			m_empty.setVisibility(View.INVISIBLE);
			m_list.setVisibility(View.VISIBLE);
		}
		else
		{
			m_empty.setVisibility(View.VISIBLE);
			m_list.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Reloading here picks up constraints added or removed in the map activities started from this
	 * screen.
	 */
	protected void onResume()
	{
		super.onResume();
		fetchData();
		if (m_adapter != null)
			m_adapter.notifyDataSetChanged();
	}

	/**
	 * Builds the delete confirmation dialog. The positive button clears the drawn avoid line,
	 * deletes the constraint at deleteIndex and sets exit state 1. If a route exists it then
	 * recalculates; otherwise it refreshes and returns to the base map.
	 */
	public Dialog createDialog(int type, String title, String msg,
			String Leftmsg, String Rightmsg, Context context)
	{

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(msg)
				.setTitle(title)
				.setPositiveButton(Leftmsg,
						new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int id)
							{
								Sgc.JnisgcClearAvoidRouteLine();
								ScApi.JniScDeleteConstraint(deleteIndex);
								HistoryProfile.sgcSetExitState(
										AvoidRouteListActivity.this, 1);
								int iCurRouteCnt = ScApi.JniScIsHasRoute();
								if (iCurRouteCnt > 0)
								{
									reCalculate();
								}
								else
								{
									Sgc.JnisgcRefresh();
									Application.getInstance().goToBaseMap();
								}
							}
						})
				.setNegativeButton(Rightmsg,
						new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog,
									int which)
							{
								return;
							}
						});
		return builder.create();
	}

	// 弹出删除菜单的dialog
	@SuppressWarnings("deprecation")
	private void initDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View myView = View.inflate(this, R.layout.systemcomdlg, null);
		ListView mListView = (ListView) myView
				.findViewById(R.id.System_ComDlg_List);
		mListView.setOnItemClickListener(mMoreClicklistener);
		mListView.setCacheColorHint(0);
		List<Map<String, Object>> mDialogData = new ArrayList<Map<String, Object>>();
		Map<String, Object> map;

		map = new HashMap<String, Object>();
		map.put("title", R.string.text_favorits_delete);
		map.put("image", R.drawable.dlg_color_del);
		mDialogData.add(map);

		DefaultDialogAdapter mDialogAdapter = new DefaultDialogAdapter(this,
				mDialogData);
		mListView.setAdapter(mDialogAdapter);
		mListView.setAdapter(mDialogAdapter);
		builder.setView(myView);
		curDialog = builder.create();
		curDialog.show();
	}

	/**
	 * Position 0 of the menu is the delete entry. The menu is dismissed after any click, so the
	 * confirmation dialog is shown on its own.
	 */
	AdapterView.OnItemClickListener mMoreClicklistener = new AdapterView.OnItemClickListener()
	{
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id)
		{
			Dialog dlg;
			switch (position)
			{
			case LIST_CLICK_DELETE:
				dlg = createDialog(TYPE_DELETE, "提示", "是否删除此回避路线?", "是", "否",
						AvoidRouteListActivity.this);
				dlg.show();
				break;
			}

			curDialog.dismiss();
		}
	};

	private void initElements()
	{
		m_empty = (TextView) findViewById(R.id.avoid_route_empty_result_tv);
		m_list = (ListView) findViewById(R.id.avoid_route_list_result_lv);

		// 点击进入详情
		m_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				Bundle bundle = new Bundle();
				// The row position is passed under the key "avoid_route_detail" so the map screen
				// can find the same constraint.
				bundle.putInt("avoid_route_detail", position);
				Intent intent = new Intent(AvoidRouteListActivity.this,
						DeleteAvoidRouteOnMap.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		// 长按删除
		m_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id)
			{
				// Returning true consumes the long press so the ordinary click handler does not
				// also open the detail screen.
				deleteIndex = position;
				initDialog();
				return true;
			}
		});

		if (m_adapter == null)
			m_adapter = new AvoidRouteAdapter(m_items);
		m_list.setAdapter(m_adapter);

		m_addBtn = (Button) findViewById(R.id.avoid_route_list_add_btn);
		m_addBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Intent intent = new Intent(AvoidRouteListActivity.this,
						AddAvoidRouteOnMapActivity.class);
				startActivity(intent);
			}
		});
	}

	private Button m_addBtn;

	@Override
	public void handleNativeMessage(NativeMessage msg)
	{
		// Success, recalculation success and error are all treated alike. The branch only acts
		// when m_progressDialog is non-null, which happens once reCalculate has run in this
		// activity. The message is then forwarded to SmartGuider.gSmartguider.
		switch (msg.what)
		{
		case LT_MSG_ROUTECALCSUCCESS:
		case LT_MSG_ROUTERECALCSUCCESS:
		case LT_MSG_ROUTECALCERROR:
			if (m_progressDialog != null)
			{
				m_progressDialog.dismiss();
				Sgc.JnisgcRefresh();
				Application.getInstance().goToBaseMap();
				// 看看算的路线结果
				SmartGuider.gSmartguider.handleNativeMessage(msg);
			}
			break;
		}
	}

	// 确认删除回避路线之后重算

	private void reCalculate()
	{
		// Drops current route 0 and compares the stored start waypoint with the vehicle position.
		// If latitude or longitude differs by 5 units or more, the vehicle position becomes the
		// new start. For example, start latitude 1000 against vehicle 1003 keeps the start, while
		// 1006 replaces it. The calculation result arrives later through handleNativeMessage.
		int iCurRouteCnt = ScApi.JniScIsHasRoute();
		if (iCurRouteCnt != 0)
		{
			ScApi.JniScDeleteCurRoute(0);
			// 期望起点
			ScPlaceItem item = new ScPlaceItem();
			ScApi.JniScGetWayPoint(SC_WAYPOINT_START, item);
			SMG_Point point = new SMG_Point();
			ScApi.JniScGetVehiclePos(point);
			if ((Math.abs(item.pt.m_lLatitude - point.m_lLatitude) >= 5)
					|| Math.abs(item.pt.m_lLongitude - point.m_lLongitude) >= 5)
			{
				ScApi.JniScAddWayPoint(SC_WAYPOINT_START, point, null, null);
			}
			m_progressDialog = ProgressDialog.show(this, "", "路线计算中请稍后",
					true);
			ScApi.JniScCalcRoute(0);
		}
	}

	/**
	 * Renders the list passed in by reference, so calling notifyDataSetChanged after fetchData is
	 * enough to show new data.
	 */
	class AvoidRouteAdapter extends BaseAdapter
	{
		public AvoidRouteAdapter(List<ScConstraint> items)
		{
			this.items = items;
		}

		public List<ScConstraint> items;

		@Override
		public int getCount()
		{
			return items.size();
		}

		@Override
		public Object getItem(int position)
		{
			return items.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			// The id is the position, since constraints carry no separate key here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View view;
			AvoidRouteViewHolder holder;
			// A recycled row already carries its holder in its tag, so the child lookups only run
			// for newly inflated rows.
			if (convertView != null)
			{
				view = convertView;
				holder = (AvoidRouteViewHolder) convertView.getTag();
			}
			else
			{
				holder = new AvoidRouteViewHolder();
				view = View.inflate(parent.getContext(),
						R.layout.avoid_route_adapter, null);

				TextView nameView = (TextView) view
						.findViewById(R.id.avoid_route_adapter_name_tv);
				TextView timeView = (TextView) view
						.findViewById(R.id.avoid_route_adapter_time_tv);
				holder.nameView = nameView;
				holder.timeView = timeView;
				view.setTag(holder);
			}

			ScConstraint item = items.get(position);
			holder.nameView.setText(item.m_bufRoadName);
			holder.timeView.setText(getTimeString(item.m_nAvoidType));
			return view;
		}

		// 回避类型从1开始编号
		private String getTimeString(int type)
		{
			// Type 1 maps to index 0. A type of 0, or one larger than the array length, throws
			// ArrayIndexOutOfBoundsException.
			return Resource.avoidRouteType[type - 1];
		}
	}

	/**
	 * Caches the two row text views so getView does not search the layout again when a row is
	 * reused.
	 */
	private class AvoidRouteViewHolder
	{
		public TextView nameView;
		public TextView timeView;
	}
}
