/* Stand-in for the JPush push SDK, which no reached registry serves: it only logs the call. */
package cn.jpush.android.api

import android.content.Context
import android.util.Log

object JPushInterface {
    fun init(context: Context) = Log.i("JPushInterface", "init")
}
