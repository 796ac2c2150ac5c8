/*
 * Gson target for a page of ring columns: each title and audio URL.
 */
package com.cytaria.clock.everyday.bean

class TTColumnListBean(val data: List<Data>? = null) {
    class Data(val title: String = "", val audiourl: String = "")
}
