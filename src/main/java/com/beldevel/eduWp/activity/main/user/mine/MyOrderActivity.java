/*
 * Shows the user's orders as three swipeable pages (completed, unpaid and expired) under a tab
 * strip. The base activity gets the layout, title and back button through the overrides. setData()
 * builds the pager once the bound views exist.
 */
package com.beldevel.eduWp.activity.main.user.mine;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.user.mine.order.OrderCompleteFragment;
import com.beldevel.eduWp.activity.main.user.mine.order.OrderExpiredFragment;
import com.beldevel.eduWp.activity.main.user.mine.order.OrderUnpaidFragment;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.common.adapter.MyFragmentPagerAdapter;

public class MyOrderActivity extends BaseActivity {

	@BindView(R.id.mXTabLayout)
	XTabLayout mXTabLayout;
	@BindView(R.id.viewPager)
	ViewPager viewPager;


	/**
	 * Opens this screen with a zoom transition and passes no extras.
	 */
	public static void activityTo(Activity activity) {
		Intent intent = new Intent(activity, MyOrderActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
	}


	@Override
	protected int getLayoutId() {
		return R.layout.acty_mine_order;
	}

	@Override
	protected boolean isShowBackBtn() {
		return true;
	}

	@Override
	protected String setTitle() {
		return getTxtString(R.string.mine_order);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setData() {
		setViewPager();
	}

	public void setViewPager() {

		// Page order follows the addFragment calls: complete, unpaid, expired.
		MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
		adapter.addFragment(OrderCompleteFragment.getInstance(getTxtString(R.string.order_success)), getTxtString(R.string.order_complete));
		adapter.addFragment(OrderUnpaidFragment.getInstance(), getTxtString(R.string.order_unpaid));
		adapter.addFragment(OrderExpiredFragment.getInstance(getTxtString(R.string.order_detail)), getTxtString(R.string.order_expired));
		viewPager.setAdapter(adapter);
		// Turns off the pager's own saved state, so it does not restore its previous page after
		// the activity is recreated.
		viewPager.setSaveEnabled(false);
		mXTabLayout.setupWithViewPager(viewPager);
		// A limit of 3 is more than the two neighbours any of the three pages can have, so every
		// fragment stays alive once created.
		viewPager.setOffscreenPageLimit(3);
	}

}
