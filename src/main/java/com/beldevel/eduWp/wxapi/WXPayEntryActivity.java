/*
 * Receives WeChat payment results: the launching intent and each later one are passed to the
 * IWXAPI, which calls onResp. Codes 0 and -2 show a toast, post EventBusBean 18 or 19 respectively
 * on the default EventBus, then finish without a transition; other codes leave the activity open.
 */
package com.beldevel.eduWp.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.common.util.T;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler{

	private IWXAPI api;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_wx);

		initWXAPI();
	}
	public void initWXAPI(){
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		api = WXAPIFactory.createWXAPI(getApplicationContext(),"WX_APP_ID", false);
		// 将注册到微信
		api.registerApp("WX_APP_ID");

		// Dispatches the launching intent to onReq or onResp once the API is registered.
		api.handleIntent(getIntent(), this);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent current for this reused instance before the SDK parses the new intent.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		switch (resp.errCode) {
			case 0:
				T.showShort(this,"支付成功");
				EventBus.getDefault().post(new EventBusBean(18));
				finish();
				overridePendingTransition(0,0);

				break;
			case -2:
				T.showShort(this,"支付失败");
				EventBus.getDefault().post(new EventBusBean(19));
				finish();
				overridePendingTransition(0,0);

				break;
			default:
				break;
		}

	}
}
