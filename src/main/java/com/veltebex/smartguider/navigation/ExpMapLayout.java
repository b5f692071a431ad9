/*
 * Drives a map overlay view shown during navigation. It inflates its layout, wires the back and
 * zoom buttons to native map calls, and keeps a progress bar, a next-road name and a distance
 * label in step with the native engine. Native progress messages resize the progress bar and then
 * pull fresh navigation data through updateSimNavInfo into one reused ScDrawInfo. Scale-index
 * messages and the zoom buttons update the scale label, and the view consumes every touch it
 * receives.
 */
package com.veltebex.smartguider.navigation;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.smartguider.R;
import com.android.smartguider.SmView;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.application.MainFrameFunction;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.custom.ui.LaneView;
import com.veltebex.smartguider.custom.ui.VerticalSeekBar;
import com.veltebex.smartguider.scstructs.CgDisplayMode;
import com.veltebex.smartguider.scstructs.NativeMessage;
import com.veltebex.smartguider.scstructs.ScDrawInfo;
import com.veltebex.smartguider.tools.Resource;
import com.veltebex.smartguider.tools.Tools;

import java.text.DecimalFormat;

public class ExpMapLayout extends MainFrameLayout {

	private ImageView m_progress_scale;

	private TextView m_distance;
	private TextView m_roadName;

	private LaneView expmap_Lane;

	private VerticalSeekBar m_progressBar;
	private ImageView expmap_back;
	private ImageView expmap_in;
	private ImageView expmap_out;
	private TextView expmap_scale;
	private ScDrawInfo pDI = new ScDrawInfo();
	private DecimalFormat df = new DecimalFormat();

	public ExpMapLayout(Context context, SmView mapview, int orientation) {
		super(context, mapview, orientation);
		addView(View.inflate(context, R.layout.expmap_view, null));
		initExpClick();
	}

	@Override
	public TextView getTxtScale() {
		return expmap_scale;
	}

	@Override
	public void refreshUI() {
		Tools.setScaleColor(expmap_scale);

		MainFrameFunction.setScaleText(expmap_scale);
	}

	private void initExpClick() {
		expmap_back = (ImageView) findViewById(R.id.exp_map_back);

		m_progress_scale = (ImageView) findViewById(R.id.expmap_view_progress_scale);
		// These two views are fields declared further down; handleNativeMessage shows only one of
		// them at a time.
		m_progress_300 = findViewById(R.id.exp_map_progress_mood_300);
		m_progress_1000 = findViewById(R.id.exp_map_progress_mood_1000);

		expmap_Lane = (LaneView) findViewById(R.id.sta_exp_lane);

		m_progressBar = (VerticalSeekBar) findViewById(R.id.exp_map_progress);

		m_distance = (TextView) findViewById(R.id.expmap_view_dist);
		m_distance.setTypeface(SmartGuider.gSmartguider.NumTypeface);

		m_roadName = (TextView) findViewById(R.id.expmap_view_roadName);

		expmap_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back only asks the native side to hide its display; this layout's own visibility
				// is not changed here.
				ScApi.JniScSetMainmapCgStatus(CgDisplayMode.CG_HIDE);
			}
		});
		expmap_in = (ImageView) findViewById(R.id.exp_map_in);
		expmap_in.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MainFrameFunction.OnZoomIn(v);
				MainFrameFunction.setScaleText(expmap_scale);
				// Zooming changes the native scale, so the label is refreshed before the map view
				// is redrawn.
				updateMapView();
			}
		});
		expmap_out = (ImageView) findViewById(R.id.exp_map_out);
		expmap_out.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MainFrameFunction.OnZoomOut(v);
				MainFrameFunction.setScaleText(expmap_scale);
				updateMapView();
			}
		});
		expmap_scale = (TextView) findViewById(R.id.expmap_scale);
		MainFrameFunction.setScaleText(expmap_scale);
		Tools.setScaleColor(expmap_scale);
	}

	private View m_progress_300;
	private View m_progress_1000;

	public void resetProgress() {
		if (m_progressBar != null) {
			m_progressBar.setProgress(0);
		}
	}

	@Override
	public boolean handleNativeMessage(NativeMessage msg) {
		// Nothing here sets ret to true, so the method returns false for every message, including
		// the two it handles.
		boolean ret = false;

		switch (msg.what) {
		case LT_MSG_EXP_MAP_PROGRESS:
			int progress = msg.arg1;
			int maxProgress = msg.arg2;

			// The maximum picks one of two fixed ranges: an arg2 of 250 gives a bar max of 300
			// with the 300 views, and an arg2 of 800 gives a max of 1000 with the 1000 views. In
			// both cases the progress value is passed through unchanged.
			if (maxProgress <= 300) {
				m_progressBar.setProgress(progress);
				m_progressBar.setMax(300);
				m_progress_300.setVisibility(View.VISIBLE);
				m_progress_1000.setVisibility(View.GONE);
				m_progress_scale
						.setImageDrawable(Resource.exp_map_progress_300);
			} else {
				m_progressBar.setProgress(progress);
				m_progressBar.setMax(1000);
				m_progress_1000.setVisibility(View.VISIBLE);
				m_progress_300.setVisibility(View.GONE);
				m_progress_scale
						.setImageDrawable(Resource.exp_map_progress_1000);
			}
			updateSimNavInfo();

			break;
		case LT_MSG_SCALE_INDEX:
			int nScale = msg.arg1;
			MainFrameFunction.setScaleTextWithValue(expmap_scale, nScale);
			break;
		default:
			break;
		}
		return ret;
	}

	public void expGetScale() {
		int nScaleIndex = ScApi.JniScGetScaleIndex();
		long lScale = Resource.scaleShowTable[nScaleIndex];
		// The table value is integer-divided, so 250000 shows as 2 with the km suffix and 5000
		// shows as 50 with the m suffix.
		if (lScale >= 100000) {
			expmap_scale.setText((lScale / 100000) + Resource.formatKM);
		} else {
			expmap_scale.setText((lScale / 100) + Resource.formatM);
		}
	}

	public void updateSimNavInfo() {

		ScApi.JniScGetNavInfo(pDI);
		String name = pDI.szNextName;
		// A name that is null or only whitespace hides the label instead of leaving an empty line.
		if (name != null && (!"".equals(name.trim()))) {
			m_roadName.setText(pDI.szNextName);
			m_roadName.setVisibility(View.VISIBLE);
		} else {
			m_roadName.setText("");
			m_roadName.setVisibility(View.GONE);
		}

		m_distance.setText(calculateDistanceStr(pDI.nCrossDis));

	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Hiding the overlay clears the road name so stale text is not shown when it reappears;
		// updateSimNavInfo shows it again once a name is present.
		if (visibility != View.VISIBLE) {
			m_roadName.setText("");
			m_roadName.setVisibility(View.INVISIBLE);
		}
	}

	private String calculateDistanceStr(int dist) {
		String s = null;
		// Example: 1500 becomes 1500/1000.0 = 1.5 and formats as 1.5km, while 999 stays in metres
		// as 999m.
		if (dist >= 1000) {

			double kmDist = dist / 1000.0d;
			df.applyPattern("0.0km");
			s = df.format(kmDist);

		} else {
			df.applyPattern("0m");
			s = df.format(dist);
		}

		return s;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning true marks every touch as handled, so touches on the overlay are not passed on
		// to the parent.
		return true;
	}
}
