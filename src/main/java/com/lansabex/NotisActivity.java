/*
 * Near-empty activity that notifications and SDK.backGame launch; it logs its lifecycle and
 * finishes itself as soon as it resumes, so the activity beneath it comes back into view.
 */
package com.lansabex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class NotisActivity extends Activity {
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.v("NotisActivity", "onActivityResult");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v("NotisActivity", "onCreate");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.v("NotisActivity", "onResume");
        finish();
    }
}
