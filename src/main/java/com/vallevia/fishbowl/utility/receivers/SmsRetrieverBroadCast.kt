package com.vallevia.fishbowl.utility.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class SmsRetrieverBroadCast : BroadcastReceiver() {
    companion object{
        val SMS_MESSAGE:String = "com.vallevia.fishbowl.utility.receivers.sms_message"
    }
    override fun onReceive(context: Context?, intent: Intent?) {
        // Broadcasts with any other action, or a null intent, are ignored.
        if(SmsRetriever.SMS_RETRIEVED_ACTION == intent?.action){
            val extras = intent.extras
            val statusCode = ( extras?.get(SmsRetriever.EXTRA_STATUS) as? Status)?.s0()

            // Only SUCCESS is handled; any other status, or a missing Status extra, drops the
            // broadcast with nothing forwarded.
            when(statusCode){
                CommonStatusCodes.SUCCESS->{
                    val message = extras?.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String
                    val intent = Intent().apply {
                        // Receivers must filter on this class's fully qualified name and read the
                        // text under SMS_MESSAGE.
                        action = SmsRetrieverBroadCast::class.java.name
                        putExtra(SMS_MESSAGE, message)
                    }
                    context?.let {
                        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(it).sendBroadcast(intent)
                    }

                }
            }


        }
    }
}
