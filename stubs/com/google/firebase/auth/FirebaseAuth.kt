// Stand-in for com.google.firebase:firebase-auth (not served on Maven Central; its sign-in needs
// Google's servers). Only anonymous sign-in is stood in for: it makes a local user with a random
// uid, kept for the process like the real signed-in user; that user's ID token is a local string
// made from its uid and the time it was issued.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseAuth private constructor() {

    var currentUser: FirebaseUser? = null
        private set

    fun signInAnonymously(): Task<AuthResult> {
        val user = currentUser ?: FirebaseUser(UUID.randomUUID().toString(), isAnonymous = true)
        currentUser = user
        return Tasks.forResult(AuthResult(user))
    }

    fun signOut() {
        currentUser = null
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}

class FirebaseUser internal constructor(val uid: String, val isAnonymous: Boolean) {
    private var token: GetTokenResult? = null

    /** A new token is made on the first call and when forceRefresh is set; otherwise the last one is kept. */
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> {
        val current = token
        val result = if (current == null || forceRefresh) GetTokenResult("$uid.${System.currentTimeMillis()}") else current
        token = result
        return Tasks.forResult(result)
    }
}

class AuthResult internal constructor(val user: FirebaseUser?)

class GetTokenResult internal constructor(val token: String?)
