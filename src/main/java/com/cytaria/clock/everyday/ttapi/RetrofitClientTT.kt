/*
 * Builds a Retrofit service with a base URL from a string resource and a Gson converter into the
 * bean classes; both calls suspend.
 */
package com.cytaria.clock.everyday.ttapi

import com.cytaria.clock.everyday.R
import com.cytaria.clock.everyday.bean.TTAgreementBean
import com.cytaria.clock.everyday.bean.TTColumnListBean
import com.cytaria.clock.everyday.ttapp.TTMyApplication
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.QueryMap

/** type 1: the agreement API; 4: the ring column API. */
class RetrofitClientTT(type: Int) {
    /**
     * Any type but 1 takes api_base_4; the application context must already be set, and a base URL
     * with a path must end in "/" or build throws.
     */
    val service: TTApiService = Retrofit.Builder()
        .baseUrl(
            TTMyApplication.getAppContext()
                .getString(if (type == 1) R.string.api_base_1 else R.string.api_base_4)
        )
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(TTApiService::class.java)
}

interface TTApiService {
    @GET("agreement/config")
    suspend fun getAgreementConfig(): TTAgreementBean

    @GET("column/list")
    suspend fun getColumnList(@QueryMap params: HashMap<String, Any>): TTColumnListBean
}
