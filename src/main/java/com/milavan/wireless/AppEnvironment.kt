package com.milavan.wireless

import android.app.Application

/**
 * The app's environment as the home pages reach it: the running Application.
 */
class AppEnvironment private constructor() {

    /**
     * Read on each access, so it is null until MilavanApplication.attachBaseContext has run.
     */
    val application: Application
        get() = MilavanApplication.getInstance()

    companion object {
        private val instance = AppEnvironment()

        fun getInstance(): AppEnvironment = instance
    }
}
