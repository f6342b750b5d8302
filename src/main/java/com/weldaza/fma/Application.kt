/*
 * Starts the app in order: it stores the singleton instance, loads the bundled studio
 * configuration into AppComponent, then starts Koin with the push and app modules. AppComponent
 * parses the raw JSON synchronously and keeps the parsed GymInfo until reload rereads it.
 */
package com.weldaza.fma

import android.content.Context
import com.weldaza.fma.core.data.remote.model.GymInfo
import com.weldaza.fma.core.di.appModule
import com.weldaza.fma.core.di.pushNotificationsModule
import com.weldaza.sfactorsanfrancisco.R
import org.json.JSONObject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class Application : android.app.Application() {
    private lateinit var component: AppComponent

    override fun onCreate() {
        super.onCreate()
        // Set first, so getInstance works for anything the component or Koin reaches; calling
        // getInstance before onCreate throws UninitializedPropertyAccessException.
        instance = this
        component = AppComponent(this)
        startKoin {
            androidContext(this@Application)
            modules(pushNotificationsModule, appModule)
        }
    }

    fun getComponent() = component

    fun reloadData() = component.reload()

    companion object {
        private lateinit var instance: Application

        @JvmStatic
        fun getInstance() = instance
    }
}

/**
 * Holds the studio's configuration, shipped in res/raw/gym_info.json.
 */
class AppComponent(private val context: Context) {
    var gymInfo: GymInfo = read()
        internal set

    fun reload() {
        gymInfo = read()
    }

    private fun read() = GymInfo(
        JSONObject(context.resources.openRawResource(R.raw.gym_info).bufferedReader().use { it.readText() })
    )
}
