/*
 * Checks whether a game's statistic endpoint accepts a POST with no body, answering true only for
 * HTTP 200 or 201. The check runs on the IO dispatcher, and any error gives false rather than an
 * exception.
 */
package com.calvavel.gameqr.core.common

import android.util.Log
import com.calvavel.gameqr.core.network.ApiClient
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object NetworkTest {
    suspend fun testStatisticEndpoint(gameId: Int): Boolean = withContext(Dispatchers.IO) {
        try {
            val url = URL("${ApiClient.baseUrl}api/android/statistic/$gameId")

            val connection = url.openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.connectTimeout = 5000
            connection.readTimeout = 5000

            // Reading responseCode is what sends the request. The finally block disconnects even
            // when that read throws, for example on a 5,000 ms timeout.
            val responseCode = try {
                connection.responseCode
            } finally {
                connection.disconnect()
            }

            val success = responseCode == HttpURLConnection.HTTP_OK ||
                    responseCode == HttpURLConnection.HTTP_CREATED

            if (!success) {
                Log.w("NetworkTest", "Endpoint returned unexpected code: $responseCode")
            }

            success
        } catch (e: Exception) {
            Log.e("NetworkTest", "Failed to test endpoint: ${e.message}", e)
            false
        }
    }
}
