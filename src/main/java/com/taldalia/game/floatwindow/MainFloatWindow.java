/*
 * Draws a draggable floating ball that collapses to a half-width edge tab when idle and opens a
 * SubFloatWindow menu beside itself when tapped. Touch events move the window by rewriting the
 * shared layout parameters. On release, a background thread slides the ball to the nearer side
 * edge by posting position messages to a main-thread handler. A Timer and short sleeper threads
 * post the collapse message. The canHide flag is cleared while the menu is open and set again when
 * it closes; it decides whether a pending collapse takes effect.
 */
package com.taldalia.game.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.utils.ResourceUtil;
import com.example.sdklibrary.utils.log.LeLanLog;

import java.util.Timer;
import java.util.TimerTask;

public class MainFloatWindow extends LinearLayout implements PopupWindow.OnDismissListener {

	private View.OnClickListener clicklistener = null;//点击时的回调

	private WindowManager wm;

	private WindowManager.LayoutParams wmParams;

	private float mTouchStartX;
	private float mTouchStartY;

	/**
	 * 是否拖动了窗口
	 */
	private boolean isDraged = false;
	
	private int ballWidth;
	private int ballHeight;
	Context context;
	private ImageView ballView;
	private ImageView edgeView;
	
	/**
	 * 屏幕宽高
	 */
	private int screenWidth;
	private int screenHeight;
	
	
	/**
	 * 是否已经初始化
	 */
	private boolean initialized;

	private Timer timer;
	private boolean canHide;
	private boolean isHidden;

	private TimerTask hideTask;
	private boolean isRight;

	private SubFloatWindow subWindow;

	public MainFloatWindow(Context context, WindowManager wm, WindowManager.LayoutParams wmParams) {
		super(context);
		// The context must be an Activity; the menu popup is built here and registered for
		// dismissal later in the constructor.
		subWindow = new SubFloatWindow((Activity)context);
		this.wm = wm;
		this.wmParams = wmParams;
		this.context = context;
		// Size scales by whole multiples of 480 px of the screen's reference side, for example
		// 1080 / 480 = 2, giving a 124 px ball.
		ballWidth = 62 * getWindowScreen();
		ballHeight = 62 * getWindowScreen();
		ballView = new ImageView(this.context);
		ballView.setLayoutParams(new ViewGroup.LayoutParams(ballWidth, ballWidth));
		if(LeLanConfig.is_float_ball_dot){
			ballView.setImageResource(ResourceUtil.getDrawableId(this.context,"lelangf_float_ball_dot"));
		}else {
			ballView.setImageResource(ResourceUtil.getDrawableId(this.context,"lelangf_float_ball"));
		}
		edgeView = new ImageView(this.context);
		edgeView.setLayoutParams(new ViewGroup.LayoutParams(ballWidth/2, ballWidth));
		if(LeLanConfig.is_float_ball_dot){
			edgeView.setImageResource(ResourceUtil.getDrawableId(this.context,"lelangf_floatingball_left_dot"));
		}else {
			edgeView.setImageResource(ResourceUtil.getDrawableId(this.context,"lelangf_floatingball_left"));
		}
		edgeView.setAlpha(0.5f);
		
		setWindowHide(true);
		
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		// Screen size is read once here; the snap logic in onTouchEvent uses these stored values.
		screenHeight = dm.heightPixels;
		timer = new Timer();

		addView(ballView);
		addView(edgeView);
		initialized = true;
		this.subWindow.setOnDismissListener(this);

		canHide = true;
		startHideTimer();
	}

	/**
	 * Created with the constructing thread's Looper, so the view must be built on a thread that
	 * has one, normally the main thread. Message 1 moves the window to (arg1, arg2); message 2
	 * collapses it.
	 */
	MessageHandler handler = new MessageHandler();

	final class MessageHandler extends Handler {
		@Override
		public final void handleMessage(Message message) {
			switch (message.what) {
				case 1:
					updateWindowPos(message.arg1, message.arg2);
					break;
				case 2:
					setWindowHide(true);
					break;
			}
		}
	}

	/**
	 * 开始点击隐藏的定时器
	 */
	private void startHideTimer() {
		if(!canHide) return;
		new Thread() {
			@Override
			public void run() {
				try {
					// The flag is read only after the sleep, so a menu opened in the meantime
					// stops this collapse.
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (canHide) {
					handler.sendEmptyMessage(2);
				}
			}
		}.start();
	}

	/**
	 * true shows the edge tab, hides the ball and closes the menu; false shows the full ball.
	 * isHidden mirrors the argument and blocks dragging while collapsed.
	 */
	private void setWindowHide(boolean isShow) {
		if (isShow) {
			ballView.setVisibility(View.GONE);
			edgeView.setVisibility(View.VISIBLE);
			subWindow.dismiss();
		} else {
			edgeView.setVisibility(View.GONE);
			ballView.setVisibility(View.VISIBLE);
		}
		isHidden = isShow;
	}

	/**
	 * 移动窗口
	 *
	 * @param x x
	 * @param y y
	 */
	private void updateWindowPos(float x, float y) {
		wmParams.x = (int) x;
		wmParams.y = (int) y;
		wm.updateViewLayout(this, wmParams);
		LeLanLog.d("x=" + x + "WindowUtil.getScreenWidth(mContext)=" + DisplayUtil.getScreenWidth(this.context));
		// Reaching either edge swaps the tab image to face that side, shows the full ball and
		// restarts the three-second collapse countdown; positions between the edges only move the
		// window.
		if (x <= 0) {
			if(LeLanConfig.is_float_ball_dot){
				edgeView.setImageResource(ResourceUtil.getDrawableId(this.context,"lelangf_floatingball_left_dot"));
			}else {
				edgeView.setImageResource(ResourceUtil.getDrawableId(this.context,"lelangf_floatingball_left"));
			}
			LeLanLog.d("updateWindowPos x<=0 canHide= " + canHide);
			setWindowHide(false);
			startHideTimer();
		} else if (x >= DisplayUtil.getScreenWidth(this.context)) {
			if(LeLanConfig.is_float_ball_dot){
				edgeView.setImageResource(ResourceUtil.getDrawableId(this.context,"lelangf_floatingball_right_dot"));
			}else {
				edgeView.setImageResource(ResourceUtil.getDrawableId(this.context,"lelangf_floatingball_right"));
			}
			LeLanLog.d("updateWindowPos x >= WindowUtil.getScreenWidth(mContext) canHide=" + canHide);
			setWindowHide(false);
			startHideTimer();
		}
	}
	
	public int getWindowScreen(){
		// Uses screen height when screen_orientation is 1002 and width otherwise, divided by 480
		// with integer division.
		if (LeLanConfig.screen_orientation == 1002) {
			return DisplayUtil.getScreenHeight(context) / 480;
		}else{
			return DisplayUtil.getScreenWidth(context) / 480;

		}
	}
	
	@Override
	public void onDismiss() {
		ballView.setBackgroundResource(ResourceUtil.getDrawableId(this.context,"lelangf_float_ball"));
		// The menu has closed, so collapsing is allowed again and a fresh three-second countdown
		// starts.
		canHide = true;
		startHideTimer();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 获取相对屏幕的坐标，即以屏幕左上角为原点
		int x = (int) event.getRawX();
		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 获取相对View的坐标，即以此View左上角为原点
			mTouchStartX = event.getX();
			mTouchStartY = event.getY();
			
			LeLanLog.d("MainFloatWindow ACTION_DOWN event.getX()=" + event.getX());
			LeLanLog.d("MainFloatWindow ACTION_DOWN event.getY()=" + event.getY());
			
			isDraged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// A collapsed tab cannot be dragged; a tap on it is handled on release.
			if (isHidden) return true;
			
			int mTouchCurrentX = (int) event.getX();
			int mTouchCurrentY = (int) event.getY();

			// Both axes must move more than 3 px, so a purely horizontal or vertical motion does
			// not start a drag.
			if (Math.abs(mTouchStartX - mTouchCurrentX) > 3
					&& Math.abs(mTouchStartY - mTouchCurrentY) > 3) {
				wmParams.x = (int) (x - mTouchStartX);	
				wmParams.y = (int) (y - mTouchStartY);
				LeLanLog.d("MainFloatWindow Action_move mParams.x=" + wmParams.x);
				LeLanLog.d("MainFloatWindow Action_move mParams.y=" + wmParams.y);
				isDraged = true;

				wm.updateViewLayout(this, wmParams);

				subWindow.dismiss();
			}
			break;
		case MotionEvent.ACTION_UP:
			LeLanLog.d("MainFloatWindow ACTION_UP event.getX()=" + event.getX());
			LeLanLog.d("MainFloatWindow ACTION_UP event.getY()=" + event.getY());
			LeLanLog.d("MainFloatWindow ACTION_UP mParams.x=" + wmParams.x);
			
			int subWindowOffsetX = 2 * getWindowScreen();
			if (!isDraged) { // 点击悬浮球
				LeLanLog.d("MainFloatWindow showFloatBallDetails");

				if (ballView.getVisibility() == View.VISIBLE) {
					LeLanLog.d("MainFloatWindow showFloatBallDetails ivDefaultWindow.getVisibility() == VISIBLE");
					
					//悬浮球显示,则显示/隐藏详情
					if(!subWindow.isShowing()){
						if (!isRight) {
							LeLanLog.d("MainFloatWindow showFloatBallDetails mIsRight=" + isRight);
							subWindow.showAtLocation(this, Gravity.START | Gravity.CENTER_VERTICAL, getWidth() + subWindowOffsetX, 0);
						} else {
							LeLanLog.d("MainFloatWindow showFloatBallDetails mIsRight=" + isRight);
							subWindow.showAtLocation(this, Gravity.RIGHT| Gravity.CENTER_VERTICAL, getWidth() + subWindowOffsetX, 0);
							if(LeLanConfig.is_float_ball_dot){
								ballView.setImageResource(ResourceUtil.getDrawableId(this.context,"lelangf_float_ball_dot_right"));
							}else {
								ballView.setImageResource(ResourceUtil.getDrawableId(this.context,"lelangf_float_ball"));
							}

						}
					}else {
						subWindow.dismiss();
						ballView.setBackgroundResource(ResourceUtil.getDrawableId(this.context,"lelangf_float_ball"));
					}

				} else if (ballView.getVisibility() == View.GONE) {
					LeLanLog.d("MainFloatWindow showFloatBallDetails ivDefaultWindow.getVisibility() == GONE");

					//隐藏状态,则让悬浮球显示并显示/隐藏详情
					setWindowHide(false);
					startHideTimer();
					if (!subWindow.isShowing()) {
						if (!isRight) {
							// While collapsed, the view is only the half-width tab, so doubling
							// its width gives the full ball width as the offset.
							subWindow.showAtLocation(this, Gravity.START | Gravity.CENTER_VERTICAL, getWidth() * 2 + subWindowOffsetX, 0);
						} else {
							subWindow.showAtLocation(this, Gravity.END | Gravity.CENTER_VERTICAL, getWidth() * 2 + subWindowOffsetX, 0);
						}
					} else {
						subWindow.dismiss();
					}

				}

			}
			
				// Snapping runs after every release, tap or drag. The ball goes to the right edge
				// when its left position is at or past half the stored screen width, and to the
				// left edge otherwise.
				if(wmParams.x >= (screenWidth / 2)) {
					isRight = true;
				}else {
					isRight = false;
				}
				final boolean toRight = isRight;
				final int posX = wmParams.x;
				final int posY = wmParams.y;
				// 动画移动到屏幕边缘
				new Thread() {
					@Override
					public void run() {
						float fromPos = posX;
						float toXPos;
						if (toRight) {
							toXPos = screenWidth;
						} else {
							toXPos = 0;
						}
						boolean condtion = toRight ? fromPos < toXPos : fromPos > toXPos;
						// Moves in 20 equal steps, one message every 20 ms. Example: from 600
						// toward 1080 the step is 24, so it sends 600, 624 … 1056; starting
						// already at the target sends nothing.
						float step = (toXPos - fromPos) / 20f;
						while (condtion) {
							Message msg = new Message();
							msg.what = 1;
							msg.arg1 = (int) fromPos;
							msg.arg2 = posY;
							handler.sendMessage(msg);
							fromPos += step;
							condtion = toRight ? fromPos < toXPos : fromPos > toXPos;
							try {
								Thread.sleep(20);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						// Float steps stop short of the target, so the exact edge position is sent
						// last, which also triggers the edge handling in updateWindowPos.
						if (posX != toXPos) {
							Message last = new Message();
							last.what = 1;
							last.arg1 = (int) toXPos;
							last.arg2 = posY;
							handler.sendMessage(last);
						}
					}
				}.start();
				
				LeLanLog.d("MainFloatWindow timerForHide ===========");
				// An open menu blocks collapsing. Only one repeating task is kept, so the previous
				// one is cancelled before a new one is made.
				canHide = !subWindow.isShowing();
				if (hideTask != null) {
					try {
						hideTask.cancel();
						hideTask = null;
					} catch (Exception e) {
					}
				}
				hideTask = new TimerTask() {
					public void run() {
						if (canHide) {
							handler.sendEmptyMessage(2);
						}
					}
				};
				if (canHide) {
					// First check after 6 s, then every 3 s while the task stays scheduled; it
					// runs on the Timer's thread and only posts to the handler.
					timer.schedule(hideTask, 6000, 3000);
				}
			
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public void setOnClickListener(View.OnClickListener l) {
		this.clicklistener = l;
	}
	
}
