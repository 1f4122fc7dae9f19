/*
 * Turns a JumpBean into navigation. Most types build an Intent that is started at the end, while
 * detail and tab jumps act directly and return. The jump value means something different for each
 * type: a tag, a URI, a goods id or a tab index. Unknown types leave the intent null, so nothing
 * starts.
 */
package com.calnovex.shoppingguide.util.intent.global;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.calnovex.shoppingguide.model.IntentGoodsDetailBean;
import com.calnovex.shoppingguide.model.JumpBean;
import com.calnovex.shoppingguide.page.brand.BrandListActivity;
import com.calnovex.shoppingguide.page.index.aindex.IndexActivity;
import com.calnovex.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.calnovex.shoppingguide.page.personal.login.UserLoginActivity;
import com.calnovex.shoppingguide.page.point.SignInActivity;
import com.calnovex.shoppingguide.util.common.LoginChecker;
import com.calnovex.shoppingguide.util.intent.GoodsDetailIntent;
import com.calnovex.shoppingguide.util.log.LogUtil;

/**
 * Follows a jump carried by the data: 1 goods list, 2 web page, 3 goods detail, 4 brand list,
 * 5 check-in, 6 a tab of the index screen.
 */
public class GlobalIntent {

    public static void handleJump(JumpBean jump, String from, Activity activity) {
        // Logged before the null check, so even ignored calls leave a log line that names their
        // caller.
        LogUtil.log("GlobalIntent-handleJump-->" + from);
        if (jump == null || activity == null) return;
        Intent intent = null;
        switch (jump.getJump_type()) {
            case 1:
                intent = new Intent(activity, NineGatherGoodsListActivity.class);
                intent.putExtra("intent_title", jump.getTitle());
                intent.putExtra("intent_tag", jump.getJump_value());
                break;
            case 2:
                // The value is parsed as a URI and handed to whichever app handles viewing it.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(jump.getJump_value()));
                break;
            case 3:
                IntentGoodsDetailBean goods = new IntentGoodsDetailBean();
                goods.setId(jump.getJump_value());
                goods.setGoodsName(jump.getTitle());
                // Starts the screen itself and returns, so the final startActivity is skipped.
                GoodsDetailIntent.startGoodsDetail(activity, goods);
                return;
            case 4:
                intent = new Intent(activity, BrandListActivity.class);
                intent.putExtra("intent_title", jump.getTitle());
                break;
            case 5:
                // Check-in needs a user, so anyone without a stored user id is sent to the login
                // screen instead.
                intent = new Intent(activity, LoginChecker.isLoggedIn(activity)
                        ? SignInActivity.class : UserLoginActivity.class);
                break;
            case 6:
                // Tab jumps only work from the index screen and do nothing from any other
                // activity. The value must be a whole number, because Integer.parseInt throws
                // otherwise.
                if (activity instanceof IndexActivity) {
                    ((IndexActivity) activity).showTab(Integer.parseInt(jump.getJump_value()));
                }
                return;
        }
        if (intent != null) activity.startActivity(intent);
    }
}
