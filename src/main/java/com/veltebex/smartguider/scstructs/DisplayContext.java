/*
 * Pixel buffer for a display of given width and height, one int per pixel in a single row-sized
 * array of width*height entries.
 */
package com.veltebex.smartguider.scstructs;

public class DisplayContext {
    public int nWidth;
    public int nHeight;
    public int [] mBuffer;
    
    public DisplayContext(int width, int height){
        // Both sides must be positive; otherwise the size becomes 0x0 and getDisplayBuffer returns
        // null. A 480x800 context gets 384000 ints.
        if(width > 0 && height > 0){
            nWidth = width;
            nHeight = height;
            mBuffer = new int[nWidth * nHeight];
        }else{
            nWidth = 0;
            nHeight = 0;
            mBuffer = null;
        }
    }
    
    public int getWidth(){
        return nWidth;
    }
    
    public int getHeight(){
        return nHeight;
    }
    
    public int[] getDisplayBuffer(){
        return mBuffer;
    }
}
