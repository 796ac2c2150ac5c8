/*
 * Shows the permission_storage text in a plain TextView, padded 48 px on every side, as the
 * dialog's whole content.
 */
package com.cytaria.clock.everyday.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.cytaria.clock.everyday.R

class TTPermissionDialog(context: Context, type: String) : Dialog(context) {
    init {
        setContentView(TextView(context).apply {
            setText(R.string.permission_storage)
            setPadding(48, 48, 48, 48)
        })
    }
}
