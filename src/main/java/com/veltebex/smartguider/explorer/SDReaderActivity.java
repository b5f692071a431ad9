/*
 * Lets the user browse the file system and pick a folder whose path is saved for later use. The
 * current directory lives in mCurrentFile and its sorted entries in mFileslist, and that same
 * array is handed to SDReaderBaseAdapter, so a click position indexes both. Each navigation step
 * (item click, the up, root and SD card buttons, back key) relists a directory, sorts it with
 * FileSort, swaps it into the adapter and updates the title. A long press on a directory opens an
 * operation dialog whose first entry validates the name and stores the path.
 */
package com.veltebex.smartguider.explorer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.smartguider.R;
import com.veltebex.smartguider.application.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Directory picker: the user browses storage and long-presses a folder named "veltebex" to save its
 * path under "path" in the "search" preferences, then finishes with path_selected; backing out of
 * the root finishes with path_not_selected.
 */
public class SDReaderActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		DialogInterface.OnClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * Resolved once when the class loads, then reused by onCreate and the SD card button.
	 */
	private static final File sdcardFile = Environment
			.getExternalStorageDirectory();

	/**
	 * Compared with equals against mCurrentFile, which matches by path, to detect being at the
	 * root.
	 */
	private static final File rootFile = new File("/");

	private TextView title_Path;
	private SDReaderBaseAdapter mAdapter;

	/**
	 * Directory currently shown. mFileslist holds its entries, may be null when listFiles cannot
	 * read the directory.
	 */
	private File mCurrentFile;

	private File[] mFileslist;

	/**
	 * Index of the first item in R.array.fileoperation, matched against the which argument of the
	 * dialog click.
	 */
	private final int OPERACTION_ATTRIBUTE = 0;

	/**
	 * Directory chosen by the last long press, read afterwards when a dialog item is picked.
	 */
	private File mOperation;
	private ImageButton m_listorlist;

	/**
	 * Static, so the adapter reads it in getView and the choice survives to the next instance in
	 * the same process; true shows the list, false the grid.
	 */
	public static boolean listorgrid = false;

	/**
	 * Result codes passed to setResult; path_exit is not set anywhere in this class.
	 */
	public static final int path_selected = 1;
	public static final int path_not_selected = 2;
	public static final int path_exit = 3;

	/**
	 * 根目录下的按两次，退出本Activity
	 */
	private boolean isBackPress = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 去除title,必须在setContentView前面，否则会报错
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.sd_reader);

		initButtons();

		// Must run before initListView, which sorts and wraps mFileslist set here.
		initFileList();

		initListView();

	}

	/**
	 * Caches the title view that later setPathText calls write to.
	 */
	private void initTextView(File file) {
		title_Path = (TextView) findViewById(R.id.titlebar_textView);
		setPathText(title_Path, file);
	}

	private void setPathText(TextView textview, File file) {
		// The canonical path resolves links and relative parts; on IOException the title keeps its
		// previous text.
		try {
			textview.setText(file.getCanonicalPath());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示消息框
	 * 
	 * @param context
	 * @param message
	 */
	public void showMessageDialog(Context context, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message);
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * 判断SD卡,获取列表
	 */
	private void initFileList() {
		// 获取外部介质状态
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			// 如果挂载上了
			mCurrentFile = sdcardFile;
			// listFiles returns null for an unreadable directory; FileSort skips null and the
			// adapter then counts zero rows.
			mFileslist = mCurrentFile.listFiles();
			initTextView(sdcardFile);
		} else {
			mCurrentFile = rootFile;
			mFileslist = mCurrentFile.listFiles();
			initTextView(rootFile);
			showMessageDialog(this,
					"当前没找到SD卡，显示根目录下的文件");
		}

	}

	/**
	 * 初始化ListView
	 */
	private void initListView() {
		ListView listview = (ListView) findViewById(R.id.main_list);
		GridView gridview = (GridView) findViewById(R.id.main_grid);

		// Both views exist in the layout and one is hidden; a new adapter is built each time so it
		// wraps the current mFileslist.
		if (listorgrid) {

			listview.setVisibility(View.VISIBLE);
			gridview.setVisibility(View.GONE);

			FileSort(mFileslist);

			mAdapter = new SDReaderBaseAdapter(this, mFileslist);
			listview.setAdapter(mAdapter);

			listview.setOnItemClickListener(this);
			listview.setOnItemLongClickListener(this);

		} else {
			listview.setVisibility(View.GONE);
			gridview.setVisibility(View.VISIBLE);

			FileSort(mFileslist);

			mAdapter = new SDReaderBaseAdapter(this, mFileslist);
			gridview.setAdapter(mAdapter);

			gridview.setOnItemClickListener(this);
			gridview.setOnItemLongClickListener(this);

		}

	}

	/**
	 * 初始化按钮
	 */
	private void initButtons() {
		ImageButton btn_up = (ImageButton) findViewById(R.id.uplevel);
		// The button with id hide jumps to the file system root.
		ImageButton btn_root = (ImageButton) findViewById(R.id.hide);
		m_listorlist = (ImageButton) findViewById(R.id.listorgrid);
		ImageButton btn_sdcard = (ImageButton) findViewById(R.id.sdcard);

		btn_up.setOnClickListener(this);
		btn_root.setOnClickListener(this);
		m_listorlist.setOnClickListener(this);

		if (listorgrid) {
			m_listorlist
					.setImageResource(R.drawable.sd_reader_toolbar_mode_icon);
		} else {
			m_listorlist
					.setImageResource(R.drawable.sd_reader_toolbar_mode_list);
		}

		btn_sdcard.setOnClickListener(this);
	}

	/**
	 * 监听按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.uplevel:
			uplevle();

			break;

		case R.id.hide:
			// Any navigation clears the first back press, so two presses at the root must be
			// consecutive.
			isBackPress = false;
			mCurrentFile = rootFile;
			mFileslist = mCurrentFile.listFiles();
			FileSort(mFileslist);
			refreshListView(mFileslist);

			setPathText(title_Path, mCurrentFile);

			break;

		case R.id.sdcard:

			isBackPress = false;
			// 获取外部介质状态
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				// 如果挂载上了
				mCurrentFile = sdcardFile;
			} else {
				mCurrentFile = rootFile;
				showMessageDialog(
						this, "当前没找到SD卡，显示根目录下的文件");
			}

			mFileslist = mCurrentFile.listFiles();

			FileSort(mFileslist);
			refreshListView(mFileslist);
			setPathText(title_Path, mCurrentFile);
			break;

		case R.id.listorgrid:
			// Flips the shared flag first, because initListView and the adapter read it to choose
			// views.
			listorgrid = !listorgrid;
			if (listorgrid) {
				m_listorlist
						.setImageResource(R.drawable.sd_reader_toolbar_mode_icon);
			} else {
				m_listorlist
						.setImageResource(R.drawable.sd_reader_toolbar_mode_list);
			}
			initListView();
			break;
		default:
			break;
		}
	}

	/**
	 * 上一级目录
	 */
	private void uplevle() {
		// At the root there is no parent, so only a toast is shown.
		if (rootFile.equals(mCurrentFile)) {
			// 在根目录了

			Toast.makeText(this, "当前已经是根目录", Toast.LENGTH_SHORT)
					.show();

		} else {
			// The parent is listed and sorted before mCurrentFile moves, then the title follows
			// the new directory.
			File parent = mCurrentFile.getParentFile();
			mFileslist = parent.listFiles();

			FileSort(mFileslist);
			refreshListView(mFileslist);
			mCurrentFile = parent;
			setPathText(title_Path, mCurrentFile);
		}
	}

	/**
	 * 进入子目录
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clicks on plain files are ignored.
		if (mFileslist[position].isDirectory()) {
			mCurrentFile = mFileslist[position];
			isBackPress = false;
			File[] listFiles = mFileslist[position].listFiles();
			// An unreadable directory (null) becomes an empty array, so the view shows no rows.
			if (listFiles == null || listFiles.length == 0) {
				listFiles = new File[0];
			}
			mFileslist = listFiles;
			FileSort(mFileslist);
			refreshListView(mFileslist);
			setPathText(title_Path, mCurrentFile);
		}

	}

	/**
	 * 长按操作
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Long presses on files open nothing but are still consumed by the return below.
		mOperation = mFileslist[position];

		if (mOperation.isDirectory()) {
			new AlertDialog.Builder(this).setItems(R.array.fileoperation, this)
					.setTitle("文件名:" + mOperation.getName()).create().show();
		}

		// Returning true consumes the long press so no item click follows it.
		return true;
	}

	/**
	 * 响应返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// At the root the first back press shows a toast and sets the flag; the second
			// finishes with path_not_selected.
			if (rootFile.equals(mCurrentFile)) {
				// 在根目录了,再次按的话，就退出

				if (isBackPress) {
					this.setResult(path_not_selected);
					this.finish();
				} else {
					Toast.makeText(
							this, "再按一次退出",
							Toast.LENGTH_SHORT).show();
					isBackPress = true;
				}

			} else {
				uplevle();
			}
			// Consuming the key keeps the default back handling from finishing the activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 长按操作
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the index of the item picked from R.array.fileoperation; other indexes do
		// nothing.
		switch (which) {
		case OPERACTION_ATTRIBUTE:

			// Only a folder named exactly "veltebex" is accepted; any other name shows an error and
			// the activity stays open.
			if (!"veltebex".equals(mOperation.getName())) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("文件名错误，请重新选择”veltebex”文件夹");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.setTitle("提示");
				builder.create().show();

			} else {

				// The trailing slash lets readers of "path" append a file name directly, for
				// example "/mnt/sdcard/veltebex/".
				String path = mOperation.getAbsoluteFile().toString() + "/";

				// Mode 0 is Context.MODE_PRIVATE; commit writes synchronously, so the value is
				// stored before finish returns control to the caller.
				SharedPreferences preferences = getSharedPreferences("search",
						0);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("path", path);
				editor.commit();

				this.setResult(path_selected);

				this.finish();
			}

			break;
		default:
			break;
		}

	}

	/**
	 * 排序： 文件夹在前，文件在后，字母则按a-z顺序排序
	 * 
	 * @param files2
	 */
	private void FileSort(File[] files2) {
		// 目录不可读时listFiles返回null
		if (files2 == null) {
			return;
		}
		// Directories sort before files, then by full path ignoring case, e.g. folder "Music"
		// precedes file "a.txt", and "/x/alarms" precedes "/x/Music".
		Arrays.sort(files2, new Comparator<File>() {
			@Override
			public int compare(File object1, File object2) {
				if (object1.isDirectory()) {
					if (object2.isFile()) {
						return -1;
					}
				} else {
					if (object2.isDirectory()) {
						return 1;
					}
				}
				// Reached when both entries are of the same kind, or when either is neither a file
				// nor a directory.
				return object1.getPath().compareToIgnoreCase(object2.getPath());

			}
		});

	}

	/**
	 * 刷新ListView
	 */
	private void refreshListView(File[] files) {
		// changeFile only swaps the array, so the notify call is what redraws the rows.
		mAdapter.changeFile(files);
		mAdapter.notifyDataSetChanged();
	}
}
