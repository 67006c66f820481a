/*
 * A broadcast receiver with an empty onReceive, so delivered broadcasts cause no action.
 */
package com.beldevel.eduWp.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {
    public AlarmReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
