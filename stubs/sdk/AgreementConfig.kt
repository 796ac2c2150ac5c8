/* Stand-in for the privacy-agreement library (not served): consent kept in MMKV. */
package com.privacy.agreement.config.store

import com.tencent.mmkv.MMKV

object AgreementConfig {
    fun isAgreed() = MMKV.defaultMMKV().decodeBool("agreed")

    fun setAgreed(agreed: Boolean) = MMKV.defaultMMKV().encode("agreed", agreed)
}
