/*
 * Plays WAV byte clips through one of two streaming AudioTrack instances, chosen by the sample
 * rate in each clip's 44-byte header. Clips at 16000 Hz go to the TTS track, and every other rate
 * goes to the 11025 Hz track. The constructor sizes both track buffers, and initAudioPlayer builds
 * the tracks; it must run before playSound can output anything. release tears the tracks down.
 * playSound writes the PCM body in chunks while polling a shared state flag, so stop and release
 * called from another thread can cut a clip short.
 */
package com.android.smartguider;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class AudioPlayer {
    private AudioTrack mWavAudioTrack;
    private AudioTrack mTtsAudioTrack;
    /**
     * Both locks are static, so every AudioPlayer instance shares them; mPlayerLock guards
     * mPlayerState, and mReleaseLock keeps playback and release from running at the same time.
     */
    private static Object mPlayerLock= new Object();
    private static Object mReleaseLock = new Object();
    
    private static final int INTERVAL_TIME = 50;
    private static final int WAV_HEADSIZE = 44 ;
    private static final int MAX_BUFFER = 10 * 1024;
    
    private static final int WAV_Frequency = 11025; //wav语音包采样率
    private static final int TTS_Frequency = 16000; //TTS的采样率
    private static final int AUDIOTRACK_STOP = 0;
    private static final int AUDIOTRACK_START = 1;
    private static final int AUDIOTRACK_RELEASE = 2;
    
    private int mWavPrimePlaySize = 0;
    private int mTtsPrimePlaySize = 0;

    private int mWavFrequency = WAV_Frequency;
    private int mTtsFrequency = TTS_Frequency;
    private int mChannel = AudioFormat.CHANNEL_OUT_MONO;
    private int mSampBit = AudioFormat.ENCODING_PCM_16BIT;
    private int mWavBufferSize = 0;
    private int mTtsBufferSize = 0;
    private int mPlayerState;
    
    public AudioPlayer(){
    	// Three times the platform minimum, capped at MAX_BUFFER; the same value becomes the chunk
    	// size per write, so no single write exceeds 10240 bytes.
    	int tempWavBuff = AudioTrack.getMinBufferSize(mWavFrequency, mChannel, mSampBit) * 3;
    	mWavBufferSize = (tempWavBuff >= MAX_BUFFER)? MAX_BUFFER : tempWavBuff;
    	mWavPrimePlaySize = mWavBufferSize;
    	
    	int tempTtsBuff = AudioTrack.getMinBufferSize(mTtsFrequency, mChannel, mSampBit) * 3;
    	mTtsBufferSize = (tempTtsBuff < MAX_BUFFER) ? tempTtsBuff : MAX_BUFFER;
    	mTtsPrimePlaySize = mTtsBufferSize;
    	
    	mPlayerState = AUDIOTRACK_START;
    }
    
    public void initAudioPlayer(){
    	if(null != mWavAudioTrack || null != mTtsAudioTrack){
    		release();
    		// release leaves the state at RELEASE, which would make the next playSound return
    		// after its first write, so the state is reset to START here.
    		setPlayerState(AUDIOTRACK_START);
    	}
    	
    	//PCM构造函数参数依次：流类型、采样频率、声道数、采样精度、缓冲区大小、模式
   		mWavAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mWavFrequency,
   						mChannel, mSampBit, mWavBufferSize, AudioTrack.MODE_STREAM);
   		mTtsAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mTtsFrequency,
   						mChannel, mSampBit, mTtsBufferSize, AudioTrack.MODE_STREAM);
   	}
    
    public void release(){
    	// The state is set before taking mReleaseLock: a playSound loop holding that lock sees
    	// RELEASE after its current write and returns, which lets release get the lock and stop
    	// the tracks.
    	setPlayerState(AUDIOTRACK_RELEASE);
    	synchronized (mReleaseLock) {
			if(mWavAudioTrack != null){
				mWavAudioTrack.stop();
				mWavAudioTrack.release();
				mWavAudioTrack = null;
			}
			
			if(null != mTtsAudioTrack){
				mTtsAudioTrack.stop();
				mTtsAudioTrack.release();
				mTtsAudioTrack = null;
			}
        }
    }
    
    public void stop(){
    	setPlayerState(AUDIOTRACK_STOP);
    }
    
    public void start(){
    	setPlayerState(AUDIOTRACK_START);
    }
    
    public void playSound(byte[] aBuffer){
    	if(null == aBuffer || aBuffer.length == 0){
    		return;
    	}
    	// The buffer must hold at least the 44 header bytes, because the sample rate and data size
    	// are read below at fixed offsets inside it.
    	int position = WAV_HEADSIZE; //跳过wav头，从PCM数据开始播放
    	int flag = getPlayerState();
    	// A pending stop only resets the state to START here; this call plays nothing.
    	if(flag == AUDIOTRACK_STOP){
    		setPlayerState(AUDIOTRACK_START);
    	}else{
    	//音频流的采样率
    	int streamFrequency = getWavFrequency(aBuffer); 
    	//音频流去头后的大小
    	int dataLength = getPcmDataSize(aBuffer);
    	int primePlaySize = mTtsPrimePlaySize; //开始播放的最小数据量
    	int bufferSize = WAV_HEADSIZE; //缓冲区大小，每次播放的数据量
    	AudioTrack tempPlayer = mTtsAudioTrack;
    	if(streamFrequency == TTS_Frequency){
    		primePlaySize = mTtsPrimePlaySize;
    		tempPlayer = mTtsAudioTrack;   		
    	}else{
    		primePlaySize = mWavPrimePlaySize;
    		tempPlayer = mWavAudioTrack;
    	}
    	
    	synchronized (mReleaseLock) {
			if(null != tempPlayer) {	
				tempPlayer.play();
				
					// Chunk trace with dataLength 25000 and a 10240-byte prime size: writes of
					// 10240, 10240 and 4520 bytes start at positions 44, 10284 and 20524 and end
					// at 25044, which equals dataLength plus the header.
					while(true) {
						bufferSize = (primePlaySize > dataLength + WAV_HEADSIZE -position) ? 
									  dataLength + WAV_HEADSIZE -position :  primePlaySize; 
						try{
							tempPlayer.write(aBuffer,position,bufferSize);		
						}catch (Exception e){
							e.printStackTrace();
							try{
								tempPlayer.stop();
							}catch (Exception e1){
								e1.printStackTrace();
							}
							break;
						}
						position += bufferSize;
						flag = getPlayerState();
						if(flag == AUDIOTRACK_RELEASE){
							return;
						}else if(flag == AUDIOTRACK_STOP){
							setPlayerState(AUDIOTRACK_START);
						}else if(position < (dataLength + WAV_HEADSIZE)){
							continue;
						}
	
						try{
							tempPlayer.stop();
						}catch (Exception e){
							e.printStackTrace();
						}
						break;
					}
				}
			}
			// Runs after the lock is released, also after a clip ends early; a RELEASE return
			// above skips it.
			sleep(INTERVAL_TIME);
		}
    }
    
    private int getWavFrequency(byte[] aBytes){
    	if(null == aBytes || aBytes.length == 0){
    		return -1;
    	}
		// Little-endian bytes 24 and 25 of the WAV header, which are the low 16 bits of the sample
		// rate; both 11025 and 16000 fit in them.
		int frequency = ((aBytes[25]  << 8) & 0x0000FF00) | (aBytes[24] & 0x000000FF);
		return frequency;
    }
    
    private int getPcmDataSize(byte[] aBytes){
    	if(null == aBytes || aBytes.length == 0){
    		return -1;
    	}
		// Little-endian 32-bit data-chunk size from header bytes 40 to 43, which is the PCM length
		// after the header.
		int nBufferSize = (aBytes[40] & 0x000000FF) | ((aBytes[41] << 8) & 0x0000FF00) |
	                      ((aBytes[42] << 16) & 0x00FF0000) | ((aBytes[43] << 24) & 0xFF000000);//丢弃前44个字节，不播放
		return nBufferSize;
    }
    
	private void sleep(int aTime){
		try {
			Thread.sleep(aTime);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	private int getPlayerState(){
		synchronized (mPlayerLock) {
			int state = mPlayerState;
			return state;
		}
	}
	
	private void setPlayerState(int aState){
		synchronized (mPlayerLock) {
			mPlayerState = aState;
		}
	}
}
