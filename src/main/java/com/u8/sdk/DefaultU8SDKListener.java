package com.u8.sdk;

/**
 * No-op implementation of every callback. Subclass it and override only the callbacks the game
 * needs.
 */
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
	public void onSwitchAccount(LoginResult arg) {


	}

	@Override
	public void onPayResult(PayResult result) {


	}

	@Override
	public void onAuthResult(boolean arg0, int arg1, String arg2, String arg3) {
		

	}

	@Override
	public void onResult(int arg0, String arg1) {

		
	}

}
