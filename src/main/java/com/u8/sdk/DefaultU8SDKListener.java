/*
 * Implements every IU8SDKListener callback as an empty method, so a subclass can override only the
 * callbacks it needs and every other event is silently dropped.
 */
package com.u8.sdk;

public class DefaultU8SDKListener implements IU8SDKListener{

	@Override
	public void onInitResult(InitResult result) {
		

	}

	@Override
	public void onLoginResult(LoginResult result) {
		

	}

	@Override
	public void onLogout() {


	}

	@Override
	public void onSwitchAccount() {
		

	}
	
	@Override
	public void onSwitchAccount(LoginResult result) {


	}

	@Override
	public void onPayResult(PayResult result) {


	}

	@Override
	public void onAuthResult(boolean isSuccess, int age, String name, String idCard) {
		

	}

	@Override
	public void onResult(int code, String msg) {

		
	}

}
