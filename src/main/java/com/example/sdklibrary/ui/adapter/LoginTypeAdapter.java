/*
 * Builds the list of login options shown in a RecyclerView and binds each to a row with its icon,
 * label, background and click listener. The constructor always adds four entries in fixed order,
 * then appends Twitter and Line entries according to the SDK init info. The resulting count
 * decides which row layout every holder uses, and each bound row passes the adapter and its
 * position to LoginTypeClickListener.
 */
package com.example.sdklibrary.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.LoginTypeBean;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;

import app.login.adapter.LoginTypeClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * recyclerview适配器
 * 展示登录方式
 */
public class LoginTypeAdapter extends RecyclerView.Adapter {
    /**
     * Filled by the constructor; positions in onBindViewHolder index into this list's order.
     */
    public List<LoginTypeBean> loginTypes;

    public LoginTypeAdapter(Context context) {
        loginTypes = new ArrayList<>();
        loginTypes.clear();
        // Each entry holds a localized label, an icon drawable, a background drawable and a key
        // string such as "sylogin".
        loginTypes.add(new LoginTypeBean(LanguageUtils.lanuage(context, "syhw_sy_login"), ResourceUtil.getDrawableId(context, "sy_login_icon"), ResourceUtil.getDrawableId(context, "sylogin_button_style"), "sylogin"));
        loginTypes.add(new LoginTypeBean(LanguageUtils.lanuage(context, "syhw_facebook_login"), ResourceUtil.getDrawableId(context, "facebook_icon"), ResourceUtil.getDrawableId(context, "purple_button_style"), "facebook"));
        loginTypes.add(new LoginTypeBean(LanguageUtils.lanuage(context, "syhw_google_login"), ResourceUtil.getDrawableId(context, "google_icon"), ResourceUtil.getDrawableId(context, "red_button_style"), "google"));
        loginTypes.add(new LoginTypeBean(LanguageUtils.lanuage(context, "syhw_visitor_login"), ResourceUtil.getDrawableId(context, "visitor_icon"), ResourceUtil.getDrawableId(context, "visitor_login_button_style"), "visitor"));
        //推特和line登录
        ArrayList<String> loginType = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanShowLoginType();
        if (loginType != null && loginType.size() > 0) {
            for (int i = 0; i < loginType.size(); i++) {
                if ("8".equals(loginType.get(i))) {
                    loginTypes.add(new LoginTypeBean(LanguageUtils.lanuage(context, "syhw_twitter_login"), ResourceUtil.getDrawableId(context, "twitter_icon"), ResourceUtil.getDrawableId(context, "wathet_button_style"), "twitter"));
                }
                if ("9".equals(loginType.get(i))) {
                    loginTypes.add(new LoginTypeBean(LanguageUtils.lanuage(context, "syhw_line_login"), ResourceUtil.getDrawableId(context, "line_icon"), ResourceUtil.getDrawableId(context, "line_login_button_style"), "line"));
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemViewHolder holder = buildHolder(parent);
        return holder;
    }

    @NonNull
    public ItemViewHolder buildHolder(@NonNull ViewGroup parent) {
        View itemView = null;
        // With the four fixed entries always present, the alternate layout is used exactly when at
        // least one Twitter or Line entry was added; the choice applies to every row, not per
        // position.
        if (loginTypes == null || loginTypes.size() <= 4) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(ResourceUtil.getLayoutId(LeLanSDK.getInstance().getContext(), "login_layout_item"), parent, false);
        } else {
            //超过四个使用另一种布局
            itemView = LayoutInflater.from(parent.getContext()).inflate(ResourceUtil.getLayoutId(LeLanSDK.getInstance().getContext(), "login_layout_other_item"), parent, false);
        }
        return new ItemViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        try {
            // The font is loaded from assets on every bind; if loading fails the exception is
            // ignored and the row keeps its default typeface.
            Typeface typeFace = Typeface.createFromAsset(LeLanSDK.getInstance().getContext().getAssets(), "fonts/Roboto-Medium.ttf");
            itemViewHolder.nameView.setTypeface(typeFace);
        } catch (Exception e) {

        }

        itemViewHolder.iconView.setImageResource(loginTypes.get(position).getLoginTypeIconRes());
        itemViewHolder.nameView.setText(loginTypes.get(position).getLoginTypeName());
        itemViewHolder.loginLayout.setBackgroundResource(loginTypes.get(position).getLoginTypeDrawableRes());
        // A new listener is created on each bind with the current position, so a recycled holder
        // gets the position it now shows.
        itemViewHolder.loginLayout.setOnClickListener(new LoginTypeClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return loginTypes.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout loginLayout;
        public ImageView iconView;
        public TextView nameView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views are looked up by resource name through the SDK context, so both item layouts
            // need icon_show, tv_show and rl_login for binding to work.
            iconView = itemView.findViewById(ResourceUtil.getId(LeLanSDK.getInstance().getContext(), "icon_show"));
            nameView = itemView.findViewById(ResourceUtil.getId(LeLanSDK.getInstance().getContext(), "tv_show"));
            loginLayout = itemView.findViewById(ResourceUtil.getId(LeLanSDK.getInstance().getContext(), "rl_login"));
        }
    }


    public OnItemClickListener clickListener;

    public interface OnItemClickListener {
    }

    /**
     * Stores the listener, replacing any earlier one.
     */
    public void setOnClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
