/*
 * Keeps each open activity registered with the App singleton from onCreate to onDestroy, and
 * drives a shared title bar found by fixed view ids: back button, title text, and left and right
 * slots. Every helper looks its view up again on each call. So a subclass must set a content view
 * that contains these ids before calling any helper. Otherwise findViewById returns null and the
 * call throws a NullPointerException.
 */
package com.beltevan.ijiaolian_client.base;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.base.library.base.BaseActivity;
import com.beltevan.ijiaolian_client.App;
import com.beltevan.ijiaolian_client.R;
import com.beltevan.ijiaolian_client.view.ColorTextView;

public class XueCheBaseActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Paired with finishActivity in onDestroy, so App is told about this activity on create
		// and again on destroy.
		App.getInstance().addActivity(this);

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		App.getInstance().finishActivity(this);
	}

	public void initBackBtn()
	{
		Button mBtnBack = (Button) findViewById(R.id.btn_back);
		mBtnBack.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

	}

	public void setTitle(String title)
	{
		ColorTextView mTvTitle = (ColorTextView) findViewById(R.id.tv_title);
		mTvTitle.setText(title);
	}

	@Override
	public void setTitle(int recId)
	{
		ColorTextView mTvTitle = (ColorTextView) findViewById(R.id.tv_title);
		mTvTitle.setText(getResources().getString(recId));
	}

	public void setRightText(String text)
	{
		// The right slot is made visible first, so new text shows even after setRightGone hid it.
		findViewById(R.id.fl_right).setVisibility(View.VISIBLE);
		Button mBtn = (Button) findViewById(R.id.btn_right);
		mBtn.setText(text);
	}

	public void setRightTextColor(int colorRec)
	{
		findViewById(R.id.fl_right).setVisibility(View.VISIBLE);
		Button mBtn = (Button) findViewById(R.id.btn_right);
		// Resources.getColor takes a color resource id here, not a packed ARGB value.
		mBtn.setTextColor(getResources().getColor(colorRec));
	}

	public void setRightText(int recId)
	{
		findViewById(R.id.fl_right).setVisibility(View.VISIBLE);
		Button mBtn = (Button) findViewById(R.id.btn_right);
		mBtn.setText(getResources().getString(recId));
	}

	public void setRightImg(int resouceId)
	{
		findViewById(R.id.fl_right).setVisibility(View.VISIBLE);
		ImageView mIvImg = (ImageView) findViewById(R.id.iv_img);
		mIvImg.setImageResource(resouceId);
	}

	public void setLeftImg(int resouceId)
	{
		findViewById(R.id.fl_left).setVisibility(View.VISIBLE);
		ImageView mIvImg = (ImageView) findViewById(R.id.iv_left);
		mIvImg.setImageResource(resouceId);
	}

	public void setLeftGone()
	{
		// INVISIBLE hides the slot but keeps its layout space, so the title does not shift.
		findViewById(R.id.fl_left).setVisibility(View.INVISIBLE);
	}

	public void setRightGone()
	{
		findViewById(R.id.fl_right).setVisibility(View.INVISIBLE);
	}

	public String getStringExtra(String key){
		return getIntent().getStringExtra(key);
	}


}
