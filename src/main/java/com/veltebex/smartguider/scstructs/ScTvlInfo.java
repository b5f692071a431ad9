package com.veltebex.smartguider.scstructs;

import java.io.Serializable;

/**
 * Travel record. The starttime codes are described below. The string fields start as empty strings
 * and not null.
 */
public class ScTvlInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String filename;		/// TVL文件名
    public int type;			/// 路况类型，见后面详细描述
    public String author;		/// 作者名
    /// start time 伪枚举的含义如下：
    /// 0：任意时间
    /// 1：上班时间：7:00-9:00， 17:00-19:00
    /// 2：中午休息：11:30-13:30
    /// 3：下班时间：17:00-19:00
    /// 4：晚上8点：20:00-21:00
    /// 5：周末1点：周六周日13:00-14:00
    /// 6：周末10点：周六周日10:00-17:00
    public int starttime;		/// 见start tiime
    public String starttimeStr; /// 时间段
    public SMG_Point ptStart;
    public SMG_Point ptDest;
    /**
     * This is the value of C time(), in seconds and not milliseconds.
     */
    public long edittime;		/// 编辑的时候的时间 = (long)time() (time_t) time(NULL)
    public String startcity;
    public String endcity;
    public int infopointcnt;	/// 信息点数
    public long milage;			/// 长度
    public String desc;

    public ScTvlInfo(){
    	filename = "";
        type = 0;
        author = "";
        /// start time 伪枚举的含义如下：
        /// 0：任意时间
        /// 1：上班时间：7:00-9:00， 17:00-19:00
        /// 2：中午休息：11:30-13:30
        /// 3：下班时间：17:00-19:00
        /// 4：晚上8点：20:00-21:00
        /// 5：周末1点：周六周日13:00-14:00
        /// 6：周末10点：周六周日10:00-17:00
        starttime = 0;		/// 见start tiime
        starttimeStr = ""; /// 时间段
        ptStart = new SMG_Point();
        ptDest = new SMG_Point();
        edittime = 0;		/// 编辑的时候的时间 = (long)time() (time_t) time(NULL)
        startcity = "";
        endcity = "";
        infopointcnt = 0;	/// 信息点数
        milage = 0;			/// 长度
        desc = "";
    }
}
