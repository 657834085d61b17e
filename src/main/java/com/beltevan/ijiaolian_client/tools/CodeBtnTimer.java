/*
 * Runs a 60-second countdown on a get-code TextView. start launches a background thread that posts
 * one message per second to a Handler, which changes the view on the thread that built this
 * object. stop ends the countdown early and restores the label.
 */
package com.beltevan.ijiaolian_client.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.beltevan.ijiaolian_client.R;

public class CodeBtnTimer {
    private TextView mTvGetCode;
    private String text;
    private Context context;
    /**
     * Only ever cleared, by stop; start never resets it. After stop, a later start skips the loop
     * and just restores the label.
     */
    private boolean flag = true;


    public CodeBtnTimer(TextView textView, String text, Context context) {
        this.text = text;
        mTvGetCode = textView;
        this.context = context;
    }

    /**
     * The no-argument constructor binds the handler to the constructing thread's looper, so all
     * view changes happen there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mTvGetCode.setText(msg.obj.toString() + "秒后获取");
                    mTvGetCode.setTextColor(context.getResources().getColor(R.color.orage));
                    mTvGetCode.setEnabled(false);
                    break;
                case 2:
                    mTvGetCode.setText(text);
                    mTvGetCode.setTextColor(context.getResources().getColor(R.color.orage));
                    mTvGetCode.setEnabled(true);
                    break;
                default:
                    break;

            }
        }
    };


    public void start() {
        new Thread() {
            public void run() {
                // time is decremented before each post, so the first label reads 59 and the last
                // reads 0. Message 2 follows after about 60 seconds.
                int time = 60;
                while (time > 0 && flag) {
                    time--;
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    msg.obj = time;
                    handler.sendMessage(msg);


                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }




                }
                handler.sendEmptyMessage(2);
            }
        }.start();
    }

    public void stop() {
        flag = false;
        handler.sendEmptyMessage(2);
    }
}
