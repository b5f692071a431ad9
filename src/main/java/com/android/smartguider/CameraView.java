/*
 * Camera preview surface. Its surface callbacks open the default camera on creation, configure and
 * start the preview whenever the surface changes, and stop and release the camera on destruction.
 * m_bIsPreviewRun tracks whether stopPreview is needed before reconfiguring, and m_bIsCameraRight
 * records whether the last open succeeded. SaveCameraPicture captures a still image; its callback
 * restarts the preview and writes the image to a timestamped file.
 */
package com.android.smartguider;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

public class CameraView extends SurfaceView {
	public SmartGuider mSmartguider;
	private SurfaceHolder holder = null;
	private Camera mCamera = null;
	private boolean m_bIsPreviewRun = false;
	private boolean m_bIsCameraRight = false;
	
	public CameraView(Context context) {
		
		super(context);
		holder = this.getHolder();
		// The legacy Camera preview needs push-buffer surfaces on older platform versions.
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		
		holder.addCallback(new SurfaceHolder.Callback() {
			
			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				// If open() failed in surfaceCreated, mCamera is null here.
				if (mCamera != null) {
					mCamera.stopPreview();
					m_bIsPreviewRun = false;
					mCamera.release();
					mCamera = null;
				}
				
			}
			
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				// An already open camera is kept, so a recreated surface does not open it twice.
				if (mCamera == null) {
					try {
						mCamera = Camera.open();
					} catch (Exception e) {

						// On open failure m_bIsCameraRight is cleared.
						m_bIsCameraRight = false;
						return ;
					}
				}
				if (mCamera == null) {
					
					m_bIsCameraRight = false;
				} else {
					m_bIsCameraRight = true;
				}
					
			}
			
			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width,
					int height) {
			
				if (mCamera == null) {
					return;
				}
				// Parameters and the preview display are changed only while the preview is
				// stopped.
				if (m_bIsPreviewRun) {
					mCamera.stopPreview();
					m_bIsPreviewRun = false;
				}
				Camera.Parameters parm = mCamera.getParameters();
				boolean isPorttrait = false;
				// Portrait rotates the preview by 90 degrees below; landscape keeps 0.
				isPorttrait = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
			    parm.setPictureFormat(PixelFormat.JPEG);
			    parm.setFocusMode("auto");  
				mCamera.setParameters(parm);
				
				if (Build.VERSION.SDK_INT > 7) {//setDisplayOrientation 从 API 8 起可用
					if (isPorttrait) {
						mCamera.setDisplayOrientation(90);
					} else {
						mCamera.setDisplayOrientation(0);
					}
				}
						
				
				try {
					mCamera.setPreviewDisplay(holder);
				} catch (IOException e) {
					// The camera is released and nulled, so later surfaceChanged calls return at
					// the null check until surfaceCreated opens it again.
					mCamera.release();
					mCamera = null;
					
					return;
				}
				mCamera.startPreview();
				m_bIsPreviewRun = true;
			}
		});

	}
	
	public void SaveCameraPicture() {
		// Needs a camera opened by surfaceCreated; the result arrives in mPictureCallback.
		mCamera.takePicture(null, null, mPictureCallback);
	}
	
	Camera.PictureCallback mPictureCallback = new Camera.PictureCallback() {
		
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);	
			// Taking a picture halts the preview, so it is restarted before the file is written.
			camera.startPreview();
			DateFormat df = new DateFormat();
			// Pattern "yyyyMMdd_HHmmss" uses MM for month and HH for 24-hour hours.
			File file =  new File("/sdcard/veltebex/CamPic/" +
									   df.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA))+".jpg"); 
		
			try {
				file.createNewFile();
				// The stream is closed in the finally block even when compress or flush throws; an
				// IOException from creating or writing the file is only logged.
				BufferedOutputStream  bufoutstr  =  new BufferedOutputStream(new FileOutputStream(file));         
				try {
				bmp.compress(Bitmap.CompressFormat.PNG, 100, bufoutstr); 
				bufoutstr.flush();   
				} finally {
				bufoutstr.close();   
				}
				}
				catch  (IOException e)
				{
				e.printStackTrace();
				}
		}
	};
	
	/**
	 * Opens the camera only to test it and releases it again, leaving mCamera null whatever it
	 * held before.
	 */
	public boolean CameraIsRight() {
		boolean bIsRight = false;
		mCamera = Camera.open();
		if (mCamera != null) {
			bIsRight = true;
		}
		mCamera.release();
		mCamera = null;
		return bIsRight;		
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		Log.i("CAM", "onDraw");
	}
}
