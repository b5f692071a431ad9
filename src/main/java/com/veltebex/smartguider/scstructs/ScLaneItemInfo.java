/*
 * Plain lane display record with no methods: flags for two arrow rows, a left offset, an arrow
 * count, and the name and size of the background and each arrow-row image. Unset fields stay
 * false, 0 or null.
 */
package com.veltebex.smartguider.scstructs;

public class ScLaneItemInfo{
    public boolean firstArrayAvaible;       //第一行箭头是否有效
    public boolean secondArrayAvaible;      //第二行箭头是否有效

    public int lengthToLeftScreen;          //距离屏幕左侧的距离
    public int arrawCnt;                    //箭头的个数

    public String backgroundPicName;        //背景图的名字
    public int backgroundPicLong;           //背景图的长度
    public int backgroundPicWide;           //背景图的宽度

    public String firstArrowPicName;        //第一行箭头图的名字
    public int firstArrowPicLong;           //第一行箭头图的长度
    public int firstArrowPicWide;           //第一行箭头图的宽度

    public String secondArrowPicName;        //第二行箭头图的名字
    public int secondArrowPicLong;           //第二行箭头图的长度
    public int secondArrowPicWide;           //第二行箭头图的宽度 
}
