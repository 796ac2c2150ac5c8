/*
 * Gson target for the agreement reply: a code and typed protocol URLs.
 */
package com.cytaria.clock.everyday.bean

class TTAgreementBean(val code: Int = 0, val data: List<Data>? = null) {
    class Data(val protocolType: Int = 0, val protocolUrl: String? = null)
}
