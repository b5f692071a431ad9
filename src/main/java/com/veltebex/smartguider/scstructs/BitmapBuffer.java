/*
 * Byte buffer allocated on demand by setBufferSize; until then the buffer is null and the size 0.
 */
package com.veltebex.smartguider.scstructs;

public class BitmapBuffer {
    public byte []m_Buffer = null;
    public int m_nBufferSize = 0;
    
    public BitmapBuffer(){
    }
    
    /**
     * Sizes of zero or less are ignored; a positive size replaces any earlier array with a new
     * zero-filled one.
     */
    public void setBufferSize(int nSize){
        if(nSize > 0){
            m_nBufferSize = nSize;
            m_Buffer = new byte[m_nBufferSize];
        }
    }
    
    public int getBufferSize(){
        return m_nBufferSize;
    }
    
    public byte [] getBuffer(){
        return m_Buffer;
    }
}
