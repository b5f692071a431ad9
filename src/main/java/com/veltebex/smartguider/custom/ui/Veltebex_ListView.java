package com.veltebex.smartguider.custom.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.smartguider.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A ListView with a pull-down header: pulling the list down from its top shows the header, and
 * releasing it once the header is fully out calls the OnRefreshListener. The header stays in the
 * refreshing state until onRefreshComplete is called.
 */
public class Veltebex_ListView extends ListView {

	public interface OnRefreshListener {
		public void onRefresh();
	}

	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;

	/**
	 * The header moves by a third of the finger's way, so it follows the pull more slowly.
	 */
	private static final int RATIO = 3;

	private View headView;
	private ImageView arrowImageView;
	private ProgressBar progressBar;
	private TextView tipsTextView;
	private TextView lastUpdatedTextView;
	private int headContentHeight;

	private int state = DONE;
	private boolean isRecored = false;
	private int startY;

	private OnRefreshListener refreshListener;

	public Veltebex_ListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		headView = LayoutInflater.from(context).inflate(R.layout.veltebex_listview_head, null);
		arrowImageView = (ImageView) headView.findViewById(R.id.head_arrowImageView);
		progressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);
		tipsTextView = (TextView) headView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);

		measureView(headView);
		headContentHeight = headView.getMeasuredHeight();
		// A negative top padding of the full height hides the header above the first row.
		headView.setPadding(0, -1 * headContentHeight, 0, 0);
		headView.invalidate();
		// Added as not selectable, so taps and long presses on the header reach no item listener;
		// those listeners cast every item they get.
		addHeaderView(headView, null, false);

		changeHeaderViewByState(DONE);
	}

	/**
	 * Pulling only starts while the first row (the header) is on screen, and only once a
	 * listener is set.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (refreshListener != null) {
			int y = (int) event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (getFirstVisiblePosition() == 0 && !isRecored) {
					isRecored = true;
					startY = y;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (!isRecored && getFirstVisiblePosition() == 0) {
					isRecored = true;
					startY = y;
				}
				if (state != REFRESHING && isRecored) {
					int pull = (y - startY) / RATIO;
					if (state == DONE) {
						if (pull > 0) {
							changeHeaderViewByState(PULL_TO_REFRESH);
						}
					} else if (state == PULL_TO_REFRESH) {
						setSelection(0);
						if (pull >= headContentHeight) {
							changeHeaderViewByState(RELEASE_TO_REFRESH);
						} else if (pull <= 0) {
							changeHeaderViewByState(DONE);
						}
					} else if (state == RELEASE_TO_REFRESH) {
						setSelection(0);
						if (pull <= 0) {
							changeHeaderViewByState(DONE);
						} else if (pull < headContentHeight) {
							changeHeaderViewByState(PULL_TO_REFRESH);
						}
					}
					if (state == PULL_TO_REFRESH || state == RELEASE_TO_REFRESH) {
						headView.setPadding(0, pull - headContentHeight, 0, 0);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				if (state == PULL_TO_REFRESH) {
					changeHeaderViewByState(DONE);
				} else if (state == RELEASE_TO_REFRESH) {
					changeHeaderViewByState(REFRESHING);
					refreshListener.onRefresh();
				}
				isRecored = false;
				break;
			case MotionEvent.ACTION_CANCEL:
				if (state == PULL_TO_REFRESH || state == RELEASE_TO_REFRESH) {
					changeHeaderViewByState(DONE);
				}
				isRecored = false;
				break;
			default:
				break;
			}
		}
		return super.onTouchEvent(event);
	}

	private void changeHeaderViewByState(int newState) {
		switch (newState) {
		case PULL_TO_REFRESH:
			progressBar.setVisibility(View.GONE);
			arrowImageView.setVisibility(View.VISIBLE);
			tipsTextView.setText("下拉刷新");
			break;
		case RELEASE_TO_REFRESH:
			progressBar.setVisibility(View.GONE);
			arrowImageView.setVisibility(View.VISIBLE);
			tipsTextView.setText("松开刷新");
			break;
		case REFRESHING:
			headView.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			arrowImageView.setVisibility(View.GONE);
			tipsTextView.setText("正在刷新...");
			break;
		case DONE:
		default:
			headView.setPadding(0, -1 * headContentHeight, 0, 0);
			progressBar.setVisibility(View.GONE);
			arrowImageView.setVisibility(View.VISIBLE);
			tipsTextView.setText("下拉刷新");
			break;
		}
		state = newState;
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * Hides the header again and stamps the time of this update. Callers call it after every
	 * load, also when the load was not started by a pull.
	 */
	public void onRefreshComplete() {
		changeHeaderViewByState(DONE);
		lastUpdatedTextView.setText("最近更新:"
				+ new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
	}

	/**
	 * Measures the header before it is laid out, so its height is known for hiding it.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int childHeightSpec;
		if (p.height > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(p.height, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}
}
