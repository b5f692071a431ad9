/*
 * Screen showing one recorded track: its file name and the names of its start and end places. The
 * track arrives as a serialized ScTvlInfo under the extra "key-RecordTrack-data". Its start and
 * destination points are turned into place names by passing each point to
 * ScApi.JniScGetPlaceByPos, which fills an empty ScPlaceItem.
 */
package com.veltebex.smartguider.recordtrack;

import android.os.Bundle;
import android.widget.TextView;

import com.android.smartguider.R;
import com.veltebex.smartguider.application.BaseActivity;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.scstructs.SMG_Point;
import com.veltebex.smartguider.scstructs.ScPlaceItem;
import com.veltebex.smartguider.scstructs.ScTvlInfo;

public class RecordTrackInfor extends BaseActivity {
	
    private TextView mTrackName;
    private TextView mTrackStart;
    private TextView mTrackEnd;
    private ScTvlInfo mTvlInfo;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.recordtrackinfo);
        
        mTrackName = (TextView)findViewById(R.id.RecordTrack_Info_Name);
        mTrackStart = (TextView)findViewById(R.id.RecordTrack_Info_start);
        mTrackEnd = (TextView)findViewById(R.id.RecordTrack_Info_end);
        Bundle extras = getIntent().getExtras();
        // With no extras, the three text views keep whatever text the layout gives them.
        if (extras != null) {
            mTvlInfo = (ScTvlInfo) extras.getSerializable("key-RecordTrack-data");
            mTrackName.setText(mTvlInfo.filename);
            SMG_Point ptStart = mTvlInfo.ptStart;
            SMG_Point ptDest = mTvlInfo.ptDest;
            ScPlaceItem startPlace = new ScPlaceItem();
            ScPlaceItem endPlace =  new ScPlaceItem();
            // The place item is an out-parameter; its name field is read only after this call has
            // filled it.
            ScApi.JniScGetPlaceByPos(ptStart, startPlace);
            ScApi.JniScGetPlaceByPos(ptDest, endPlace);
            mTrackStart.setText(startPlace.name);
            mTrackEnd.setText(endPlace.name);
           
        }
    }
}
