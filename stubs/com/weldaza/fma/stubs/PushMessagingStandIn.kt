// Stand-in for the push messaging service, which cannot be had here: it hands a new device token
// to the app the way the messaging service does, through GlobalValues("deviceToken").
package com.weldaza.fma.stubs

import android.content.Context
import com.weldaza.fma.util.GlobalValues

object PushMessagingStandIn {
    fun onNewToken(context: Context, token: String) = GlobalValues(context).setGlobalValue("deviceToken", token)
}
