package com.velrefen.draletra

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.parse.ParseUser
import com.twodoor.draletra.R
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

/** A REST call to the app's Parse server (parse_server_url) with the client key, or the master key when [master]; returns the body. */
fun parseRest(method: String, path: String, body: JSONObject, master: Boolean = false): String {
    val serverUrl = ApplicationProvider.getApplicationContext<Application>().getString(R.string.parse_server_url)
    val connection = URL(serverUrl + path).openConnection() as HttpURLConnection
    connection.requestMethod = method
    connection.doOutput = true
    connection.setRequestProperty("X-Parse-Application-Id", "draletra")
    connection.setRequestProperty(if (master) "X-Parse-Master-Key" else "X-Parse-Client-Key", if (master) "draletra-master" else "draletra-client")
    connection.setRequestProperty("Content-Type", "application/json")
    connection.outputStream.use { it.write(body.toString().toByteArray()) }
    return connection.inputStream.use { it.readBytes().decodeToString() }
}

/** Signs [username] up on the Parse server (with [email] when given) and makes it the app's current user. */
fun signUpOnParse(username: String, email: String? = null) {
    val body = JSONObject().put("username", username).put("password", "secret1")
    if (email != null) body.put("email", email)
    ParseUser.become(JSONObject(parseRest("POST", "users", body)).getString("sessionToken"))
}
