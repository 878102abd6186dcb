/*
 * Registers the login routes. send-otp checks the mobile and either the password or the new user's
 * fields, then stores a six-digit OTP; verify-otp consumes it, creates the user if new and opens a
 * session.
 */
package com.ellato.app.server

import java.util.UUID
import kotlin.random.Random

/** Registration and log-in with an OTP, the password change, the config (which the operator sets), and push tokens. */
fun BackendServer.authRoutes() {
    route("POST", "auth/send-otp") {
        val mobile = string("mobile").orEmpty()
        val password = string("password").orEmpty()
        if (!mobile.matches(Regex("^[6-9][0-9]{9}$"))) throw Refused("Invalid mobile number")
        val existing = users[mobile]
        if (existing != null) {
            if (existing.password != password) throw Refused("Incorrect mobile number or password")
        } else {
            if (string("username").isNullOrBlank()) throw Refused("Username is required")
            val code = string("referralCode")
            if (code != null && users.values.none { it.referralCode == code }) throw Refused("Invalid referral code")
        }
        val otp = Random.nextInt(100000, 1000000).toString()
        otps[mobile] = otp
        println("backend: OTP for $mobile is $otp")
        null
    }
    route("POST", "auth/verify-otp") {
        val mobile = string("mobile").orEmpty()
        if (otps[mobile] == null || otps[mobile] != string("otp")) throw Refused("Invalid OTP")
        otps.remove(mobile)
        val user = users.getOrPut(mobile) {
            User(nextId(), mobile, string("username").orEmpty(), string("password").orEmpty(), "R" + Random.nextInt(10000, 100000))
        }
        val token = UUID.randomUUID().toString()
        sessions[token] = user
        mapOf("token" to token, "userId" to user.id, "mobile" to user.mobile, "fullName" to user.username)
    }
    route("POST", "user/password") {
        val me = user
        if (string("oldPassword") != me.password) throw Refused("Old password is incorrect")
        val new = string("newPassword").orEmpty()
        if (new.length < 4) throw Refused("New password must be at least 4 characters")
        me.password = new
        null
    }
    route("GET", "config") { config }
    route("POST", "admin/config") { config[string("key").orEmpty()] = string("value").orEmpty(); null }
    route("POST", "user/push-token") { user.pushToken = string("token"); null }
}
