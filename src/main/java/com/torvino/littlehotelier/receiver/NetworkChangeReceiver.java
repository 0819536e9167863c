package com.torvino.littlehotelier.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torvino.littlehotelier.event.NetworkStatusEvent;
import com.torvino.littlehotelier.util.NetworkUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered by the screens for connectivity changes; posts whether the device is now online.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean available = NetworkUtil.getConnectivityStatus(context) != NetworkUtil.TYPE_NOT_CONNECTED;
        EventBus.getDefault().post(new NetworkStatusEvent(available));
    }
}
