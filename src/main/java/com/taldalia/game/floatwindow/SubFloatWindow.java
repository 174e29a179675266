/*
 * Shows a transparent popup row of four icon-and-title items and opens the matching AccountCenter
 * page when one is tapped. buildContent fills parallel arrays of icon names, dot-variant icon
 * names and titles, then creates one item per index with tag 100 + index. onClick maps the tag
 * back to a page name. openPage then closes the popup and the floating view before starting the
 * activity.
 */
package com.taldalia.game.floatwindow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.ui.activity.AccountCenter;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.view.floatview.FloatingViewManager;

public final class SubFloatWindow extends PopupWindow implements View.OnClickListener {

	private Activity activity;

	private int itemWidth;
	private int itemHeight;

	private String[] iconNames;
	private String[] dotIconNames;
	private String[] titles;

	public SubFloatWindow(Activity activity) {
		// Must be set before buildContent, which uses the activity for every view and resource
		// lookup.
		this.activity = activity;
		View content = buildContent();
		setContentView(content);
		// Focusable and outside-touchable with a background set, so a touch outside closes the
		// popup and fires its dismiss listener.
		setFocusable(true);
		setOutsideTouchable(true);
		// Disabling clipping lets the popup be placed partly beyond the screen bounds.
		setClippingEnabled(false);
		ColorDrawable background = new ColorDrawable(Color.TRANSPARENT);

		// The fixed design size is scaled like the ball: with a 1080 px reference side, scale 2
		// gives 638 × 120 px.
		itemWidth = getScale() * 319;
		itemHeight = getScale() * 60;
		Log.e("SubFloatWindo", "SubFloatWindow: SubFloatWindowwidth   >>>   " + itemWidth + "SubFloatWindowheight  " + itemHeight);
		setWidth(itemWidth);
		setHeight(itemHeight);
		setBackgroundDrawable(background);
	}
	
	private int getScale(){
		if (LeLanConfig.screen_orientation == 1002) {
			return DisplayUtil.getScreenHeight(activity) / 480;
		}else{
			return DisplayUtil.getScreenWidth(activity) / 480;
			
		}
	}

	private View createItem(int tag, int resId, String t) {
		LinearLayout item = new LinearLayout(this.activity);
		item.setOrientation(LinearLayout.VERTICAL);
		item.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
		item.setLayoutParams(params);
		ImageView imageView = new ImageView(this.activity);
		imageView.setImageResource(resId);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(42 * getScale(), 40 * getScale()));
		TextView title = new TextView(this.activity);
		title.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		title.setText(t);
		title.setTextSize(11);
		title.setTextColor(activity.getResources().getColor(ResourceUtil.getColorId(this.activity,"lelangf_floatballtext")));
		item.addView(imageView);
		item.addView(title);
		// The tag carries 100 + index, which onClick reads back to choose the page.
		item.setTag(tag);
		item.setOnClickListener(this);
		return item;
	}

	@Override
	public void onClick(View view) {
		// Unboxes the Integer tag set in createItem; any tag outside 100–103 is ignored.
		int tag = (int) view.getTag();
		switch (tag) {
		case 100:
			this.openPage(AccountCenter.class, "server");
			break;
		case 101:
			this.openPage(AccountCenter.class, "news");
			break;
		case 102:
			this.openPage(AccountCenter.class, "gifts");
			break;
		case 103:
			this.openPage(AccountCenter.class, "my");
			break;
		default:
			break;
		}
	}

	private void openPage(Class clz, String page) {
		if (isShowing()) {
			dismiss();
		}
		// Hides the view of the FloatingViewManager instance before the page opens.
		FloatingViewManager.getInstance().hide();
		Intent intent = new Intent(this.activity, clz);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("page", page);
		this.activity.startActivity(intent);
	}

	private View buildContent() {
		LinearLayout content = new LinearLayout(this.activity);
		content.setOrientation(LinearLayout.HORIZONTAL);
		content.setGravity(Gravity.CENTER);
		content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		content.setBackgroundResource(ResourceUtil.getDrawableId(this.activity,"lelangf_floatingbackground"));
		// Padding is in raw pixels, not scaled by getScale.
		content.setPadding(15,-10,10,0);

		iconNames = new String[] {
				"lelangf_float_window_help",
				"lelangf_float_window_consult",
				"lelangf_float_window_gift_bag",
				"lelangf_float_window_admin"
		};
		//带小点的图标
		dotIconNames = new String[] {
				"lelangf_float_window_help_dot",
				"lelangf_float_window_consult_dot",
				"lelangf_float_window_gift_bag_dot",
				"lelangf_float_window_admin_dot"
		};
		//获取字符串
		this.titles = new String[] {
				this.activity.getString(ResourceUtil.getStringId(activity,"lelangf_subfloatwindow_help")),
				this.activity.getString(ResourceUtil.getStringId(activity,"lelangf_subfloatwindow_infomation")),
				this.activity.getString(ResourceUtil.getStringId(activity,"lelangf_subfloatwindow_gifbad")),
				this.activity.getString(ResourceUtil.getStringId(activity,"lelangf_subfloatwindow_account"))

		};


		// Index i uses the dot icon when its own flag is set (help 0, consult 1, gift bag 2, admin
		// 3), and the plain icon otherwise; the tag is i + 100 either way.
		for (int i = 0; i < iconNames.length; i++) {
			if (LeLanConfig.is_help_dot && i == 0){
				content.addView(this.createItem(i + 100, ResourceUtil.getDrawableId(this.activity, dotIconNames[i]), titles[i]));
			}else if(LeLanConfig.is_consult_dot && i == 1){
				content.addView(this.createItem(i + 100, ResourceUtil.getDrawableId(this.activity, dotIconNames[i]), titles[i]));
			}else if (LeLanConfig.is_git_bag_dot && i == 2){
				content.addView(this.createItem(i + 100, ResourceUtil.getDrawableId(this.activity, dotIconNames[i]), titles[i]));
			}else if (LeLanConfig.is_admin_dot && i == 3){
				content.addView(this.createItem(i + 100, ResourceUtil.getDrawableId(this.activity, dotIconNames[i]), titles[i]));
			}
			else {
				content.addView(this.createItem(i + 100, ResourceUtil.getDrawableId(this.activity, iconNames[i]), titles[i]));
			}

		}
		return content;
	}
}
