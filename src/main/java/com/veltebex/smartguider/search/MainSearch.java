/*
 * Shows the search menu as a list and sends each tapped row to a search screen, a background load,
 * a trip home or to the company, or a short prompt. Favorites, electronic eyes and history
 * destinations set mState, show a progress dialog and start loadingThread. That thread refills the
 * shared address array through ScApi and posts the same code to mainHandler, which opens the
 * matching screen and closes the progress dialog. Prompts for an unset home or company close after
 * three seconds: a Timer task posts CLOSE_ALERTDIALOG to the same handler.
 */
package com.veltebex.smartguider.search;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.smartguider.R;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.adapter.MainPageAdapter;
import com.veltebex.smartguider.application.Application;
import com.veltebex.smartguider.application.BaseActivity;
import com.veltebex.smartguider.application.MainFrameFunction;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.aroundsearch.AroundSearch;
import com.veltebex.smartguider.eye.ElectronicEye;
import com.veltebex.smartguider.favorites.Favorites;
import com.veltebex.smartguider.histordestion.HistorDestion;
import com.veltebex.smartguider.histordestion.route.HisrouteManage;
import com.veltebex.smartguider.route.RouteCalculation;
import com.veltebex.smartguider.scstructs.SMG_Point;
import com.veltebex.smartguider.scstructs.ScPlaceItem;
import com.veltebex.smartguider.scstructs.ScPoiInfo10AddrItem;
import com.veltebex.smartguider.scstructs.ScPoiInfo10AddrItemArray;
import com.veltebex.smartguider.search.activity.LTCodeSearchInputActivity;
import com.veltebex.smartguider.search.activity.NameSearchInputActivity;
import com.veltebex.smartguider.search.crosssearch.CrossSearch;
import com.veltebex.smartguider.systemsettings.SysRoundEstablishment;
import com.veltebex.smartguider.tools.Resource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MainSearch extends BaseActivity
{
    private       TextView titleText;
    private       ListView listView;
    private       ArrayList<Map<String, Object>> listItems;
    private       MainPageAdapter adapter;
    private       Context context;
    private       String titleStr;
    /**
     * Row positions. Each value must equal the index of its entry in Resource.search_title,
     * because onItemClick switches on the raw position.
     */
    private static final int LIST_CLICK_NAMESEARCH     = 0;
    private static final int LIST_CLICK_AROUNDSERARCH  = 1;
    private static final int LIST_CLICK_ROUNDFACILITY  = 2;
    private static final int LIST_CLICK_FAVORITES      = 3;
    private static final int LIST_CLICK_EYE            = 4;
    private static final int LIST_CLICK_HISTORYDEST    = 5;
    private static final int LIST_CLICK_COSSEARCH      = 6;
    private static final int LIST_CLICK_GOHOME         = 7;
    private static final int LIST_CLICK_GOCOMPANY      = 8;
    private static final int LIST_CLICK_LTDCODE        = 9;                            // 领图码
    private static final int LIST_CLICK_SAVEROUTE      = 10;
    
    /**
     * Static reference set in onCreate and cleared in onDestroy when it still refers to that
     * instance.
     */
    public  static MainSearch mMainSearch;
    /**
     * These values are stored in mState and are also sent as mainHandler message codes. They must
     * stay distinct from CLOSE_ALERTDIALOG, which is 0, or a load result would be taken for a
     * prompt close.
     */
    private final int    OPEN_FAVORITE = 1;                                     // 收藏夹
    private final int    OPEN_EYES = 2;                                         // 电子眼
    private final int    OPEN_HISTORYDEST = 3;                                  // 历史目的地
    /**
     * -1 means no load is pending; loadingThread sets it back to -1 after dispatching.
     */
    private int          mState = -1;
    private String       mTitle;
    private ProgressDialog  m_progressDialog;
    /**
     * A single array reused by every load; loadingThread empties it before each fill.
     */
    private ScPoiInfo10AddrItemArray mScPoinfoArray;  
    private DialogController   dlgController;                                  
    /**
     * The Timer and its task are both replaced on each prompt. A cancelled Timer, or a TimerTask
     * that was already scheduled, cannot be scheduled again.
     */
    private Timer         timer;
    /**
     * Argument values for DialogResult that choose which prompt text is shown.
     */
    private static final int     TYPE_SETHOME = 0;                                 
    private static final int     TYPE_SETCOMPANY = 1;                                   // 设置公司     
    
	/** Called when the activity is first created. */
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Comes after requestWindowFeature, which Android requires to run before the content view
        // is set.
        setContentView(R.layout.main_list);
        context = this;

        // Must exist before any row tap can start loadingThread.
        mScPoinfoArray = new ScPoiInfo10AddrItemArray();
        mMainSearch = this;
        
        titleText = (TextView)findViewById(R.id.title);
        // The launching Intent must carry extras with a title string, because getExtras() is used
        // without a check.
        titleStr = getIntent().getExtras().getString("title");
        titleText.setText(titleStr);
        listView = (ListView)findViewById(R.id.main_list);        
        listItems = new ArrayList<Map<String, Object>>();
        // Fills listItems before MainPageAdapter is created with that same list.
        getSearchResult();
        adapter = new MainPageAdapter(this, listItems);
        
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(mOnItemClickListener);
    }
	
	@Override
	protected void onPause()
	{	
        // Hides the soft keyboard of the LT code dialog before the activity leaves the foreground.
        // ltcodeDlg stays null until that row has been tapped once.
        InputMethodManager m_imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(m_imm.isActive() && null != ltcodeDlg)
        {            
            m_imm.hideSoftInputFromWindow(ltcodeDlg.m_dialogView.getWindowToken(),0);
        }		
		
		super.onPause();
	}
	
	@Override
	protected void onDestroy()
	{
		// A newer instance may already have replaced the static reference; clearing it in that
		// case would drop the live instance.
		if (mMainSearch == this)
		{
			mMainSearch = null;
		}
		super.onDestroy();
	}
	
	private void getSearchResult()
	{
		// Pairs each title with the image at the same index, so search_images needs at least as
		// many entries as search_title. With three titles, indices 0 to 2 become rows 0 to 2.
		for (int i=0; i<Resource.search_title.length; i++) {
			Map<String,Object> map = new HashMap<String, Object>();
			map.put("title", Resource.search_title[i]);
			map.put("icon", Resource.search_images[i]);
			listItems.add(map);
		}
	}
	
	AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            switch(position)
            {
            case LIST_CLICK_NAMESEARCH:  // 名称查找
                Bundle bundle = new Bundle();
                bundle.putInt("namesearch-state", 0);
                
                Intent nameSearchIntent = new Intent(MainSearch.this, NameSearchInputActivity.class);
                nameSearchIntent.putExtras(bundle);
                startActivity(nameSearchIntent);
                break;
            case LIST_CLICK_AROUNDSERARCH:  // 周边查找
            	Intent roundintent = new Intent(MainSearch.this, AroundSearch.class);
            	startActivity(roundintent);
            	break;
            case LIST_CLICK_ROUNDFACILITY:  // 周边设施
            	Intent intent = new Intent(MainSearch.this, SysRoundEstablishment.class);
            	startActivity(intent);
            	break;
            case LIST_CLICK_FAVORITES: // 收藏
            {
                // mState must be set before the thread starts, because run() reads it to pick the
                // source. The progress dialog stays open until mainHandler handles OPEN_FAVORITE.
                mState = OPEN_FAVORITE;
                m_progressDialog = ProgressDialog.show(MainSearch.this, "", "收藏夹加载中...");
                new loadingThread().start();
                break;
            }
            case LIST_CLICK_EYE:  // 电子眼
            {
                mState = OPEN_EYES;
                m_progressDialog = ProgressDialog.show(MainSearch.this, "", "电子眼加载中...");
                new loadingThread().start();
                break;
            }
            case LIST_CLICK_HISTORYDEST:  // 历史目的地
            {
                mState = OPEN_HISTORYDEST;
                m_progressDialog = ProgressDialog.show(MainSearch.this, "", "历史目的地加载中...");
                new loadingThread().start();
                break;
            }
            case LIST_CLICK_COSSEARCH:  // 十字查找
                Intent crossSearchIntent = new Intent(MainSearch.this, CrossSearch.class);
                startActivity(crossSearchIntent);
                break;
            case LIST_CLICK_GOHOME: // 回家
                // Without a saved home, this row only shows the timed prompt.
                if (ScApi.JniScIsHomeSetted()) 
                {
                    ScPoiInfo10AddrItem poi = new ScPoiInfo10AddrItem();
                    RouteCalculation culation;
                    // Fills poi with the saved home, then looks up the place at its point so the
                    // name can go into the title.
                    ScApi.JniScGetHome(poi);
                    final SMG_Point pCenter = poi.point;
                    ScPlaceItem m_home = new ScPlaceItem();
                    ScApi.JniScGetPlaceByPos(pCenter, m_home);
                    int count = ScApi.JniScGetWayPointCount();
                    // With two or more waypoints already set, the count goes to ChoiceDiaolg on
                    // this activity. With fewer, the home becomes the destination at once and the
                    // base map is shown.
                    if (count >= 2) {
                        culation = new RouteCalculation(MainSearch.this);
                        culation.SetCurrPoi(pCenter);
                        culation.SetDestPoi(m_home);
                        culation.mOnAddNewTitle = "回家地址:" + m_home.name;

                        culation.ChoiceDiaolg(count);
                    } else {
                        // This branch builds the calculation on SmartGuider.gSmartguider, not on
                        // this activity, and then moves to the base map.
                        culation = new RouteCalculation(SmartGuider.gSmartguider);
                        culation.SetCurrPoi(pCenter);
                        culation.SetDestPoi(m_home);

                        culation.SetDest(pCenter, m_home);
                        Application.getInstance().goToBaseMap(); 
                    }
                } else {
                    DialogResult(TYPE_SETHOME);
                }
                break;
            case LIST_CLICK_GOCOMPANY: // 回单位
                // Same flow as the home row, but with the saved company point, its own title text
                // and the company prompt.
                if (ScApi.JniScIsCompanySetted()) 
                {
                    ScPoiInfo10AddrItem poi = new ScPoiInfo10AddrItem();
                    ScApi.JniScGetCompany(poi);
                    final SMG_Point pCenter = poi.point;
                    ScPlaceItem m_company = new ScPlaceItem();
                    ScApi.JniScGetPlaceByPos(pCenter, m_company);
                    int count = ScApi.JniScGetWayPointCount();
                    if ( count >= 2 ) {
                        RouteCalculation culation = new RouteCalculation(MainSearch.this);
                        culation.SetCurrPoi(pCenter);                    
                        culation.SetDestPoi(m_company);
                        culation.mOnAddNewTitle = "回单位地址:" + m_company.name;

                        culation.ChoiceDiaolg(count);
                    } else {                        
                        RouteCalculation culation = new RouteCalculation(SmartGuider.gSmartguider);
                        culation.SetCurrPoi(pCenter);
                        culation.SetDestPoi(m_company);

                        culation.SetDest(pCenter, m_company);  
                        Application.getInstance().goToBaseMap(); 
                    }
                } else {
                    DialogResult(TYPE_SETCOMPANY); 
                }
                break;
            case LIST_CLICK_LTDCODE:  // 领图码                
                {
                    // Kept in a field so that onPause can hide its keyboard.
                    ltcodeDlg  = new LTCodeSearchInputActivity(MainSearch.this);                                    
                    ltcodeDlg.show();
                }
                break;
            case LIST_CLICK_SAVEROUTE: // 历史路线
            	Intent hisrouteIntent = new Intent(MainSearch.this, HisrouteManage.class);
                startActivity(hisrouteIntent);
                break;
          
            default:
                break;
            }
        }
    };  
    
    private LTCodeSearchInputActivity ltcodeDlg;               
    /**
     * Does nothing when no progress dialog was shown or it is already closed.
     */
    private void dismissDialog()
    {
        if ( m_progressDialog != null )
        {
            if ( m_progressDialog.isShowing() )
            {
                m_progressDialog.dismiss();
            }
        }        
    }  
    
    private class loadingThread extends Thread
    {
        @Override
        public void run()
        {    
           // Clears the items from the previous load, so the shared array holds only entries from
           // this source.
           if ( mScPoinfoArray != null )
           {
              mScPoinfoArray.cleanAllItem();
           }
           // Runs off the UI thread, so each result is posted to mainHandler instead of starting
           // an activity here.
           switch(mState)
           {
              case OPEN_FAVORITE:
              {
                 ScApi.JniScAddrBookGetAddrsCopy(mScPoinfoArray);  // 从收藏夹获取
                 
                 // Hands the filled array to MainFrameFunction before the message is posted, so
                 // this happens before the handler opens the screen.
                 MainFrameFunction.setScPoiInfo10AddrItemArray(mScPoinfoArray);
                 
                 mainHandler.sendEmptyMessage(OPEN_FAVORITE);
              }
              break;
             
              case OPEN_EYES:
              {
                 ScApi.JniScCustomizeEyeGetEyeCopy(mScPoinfoArray);  // 从电子眼获取
                 
                 MainFrameFunction.setScPoiInfo10AddrItemArray(mScPoinfoArray);
                 
                 mainHandler.sendEmptyMessage(OPEN_EYES);
              }
              break;
             
              case OPEN_HISTORYDEST:
              {
                 ScApi.JniScGetDestsCopy(mScPoinfoArray);        // 从历史目的地获取

                 MainFrameFunction.setScPoiInfo10AddrItemArray(mScPoinfoArray);
    
                 mainHandler.sendEmptyMessage(OPEN_HISTORYDEST);
              }                
              break;
              
              default:
              break;
           }
           
           // Marks that no load is pending once the message has been sent.
           mState = -1;
        }        
    }
    
    /**
     * Timer task that forwards actionFlags to mainHandler. Timer runs tasks on its own thread, and
     * the dialog has to be closed on the UI thread.
     */
    private class DialogController extends TimerTask
    {
        private int actionFlags = 0;
        
        public void setCloseFlags(int flag)
        {
            this.actionFlags = flag;
        }
        
        public void run()
        {
            Message messageFinish = mainHandler.obtainMessage();
            messageFinish.what = actionFlags;
            mainHandler.sendMessage(messageFinish);
        }
    };  
    
    /**
     * Any other type keeps the previous mTitle. Shows the prompt, then schedules it to close in
     * 3000 ms.
     */
    public void DialogResult(int type)
    {
        if ( type == TYPE_SETHOME )
        {
            mTitle = "请先选择一个点设置家.";
        }
        else if ( type == TYPE_SETCOMPANY )
        {
            mTitle = "请先选择一个点设置单位.";
        }
        
        alertDialog = new AlertDialog.Builder(this).setTitle("提示").setMessage(mTitle).show();
        
        // 3秒后关闭
        cleanTimerTask();
        // cleanTimerTask has just set both fields to null, so a new task and a new Timer are
        // always created here.
        if ( dlgController == null )
        {
            dlgController = new DialogController();
        }
        if ( timer == null )
        {
            timer = new Timer();
        }
        // Flag 0 equals CLOSE_ALERTDIALOG, so the task asks mainHandler to close the prompt.
        dlgController.setCloseFlags(0);
        timer.schedule(dlgController, 3000);
    }  
    
    /**
     * Stops any pending close and the Timer thread, then drops both references so the next prompt
     * starts fresh.
     */
    private void cleanTimerTask()
    {
        if ( dlgController != null )
        {
            dlgController.cancel();
            dlgController = null;
        }
        if ( timer != null )
        {
            // After cancel, purge removes the cancelled tasks from the Timer queue.
            timer.cancel();
            timer.purge();
            timer = null;
        }  
    }
    
    private final int CLOSE_ALERTDIALOG = 0;
	private AlertDialog  alertDialog = null;
    /**
     * Built with no Looper argument, so it uses the thread that creates the activity. Messages
     * from loadingThread and from the Timer are therefore handled on the UI thread.
     */
    private Handler mainHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {              
                case CLOSE_ALERTDIALOG:
                    
                    // Returns when no prompt has been shown yet.
                    if ( alertDialog == null )
                    {
                        return;
                    }
                    
                    // If the prompt is already closed, the timer is left alone; the next
                    // DialogResult call cancels it.
                    if ( alertDialog.isShowing() == true )
                    {
                    	cleanTimerTask();
                        alertDialog.dismiss();
                    }
                    
                    break;
                  
                // Opens the screen for the loaded source, then closes the progress dialog that
                // onItemClick showed.
                case OPEN_FAVORITE:
                  {
                      Intent favintent = new Intent(MainSearch.this, Favorites.class);
                      startActivity(favintent);
                      dismissDialog();
                  }
                  break;
                  
                case OPEN_EYES:
                  {
                      Intent eyeintent = new Intent(MainSearch.this, ElectronicEye.class);
                      startActivity(eyeintent);
                      dismissDialog();
                  }
                  break;
                  
                case OPEN_HISTORYDEST:
                  {
                      Intent historyintent = new Intent(MainSearch.this, HistorDestion.class);
                      startActivity(historyintent);
                      dismissDialog();
                  }
                  break;         
            }
        }
    };	
}
