/*
 * Acts as an AndroidX App Startup initializer that passes the Application to five managers so they
 * can store what they need. It declares no dependencies, so it runs without waiting on other
 * initializers.
 */
package com.renvorix.app.startup

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import com.renvorix.app.base.ActivityManager
import com.renvorix.app.base.PermissionManager
import com.renvorix.app.status.GnssStatusManager
import com.renvorix.app.status.NetworkStatusManager
import com.renvorix.app.status.SensorStatusManager

/**
 * 应用启动初始化器
 *
 * @constructor Create empty Startup initializer
 */
class StartupInitializer : Initializer<Unit> {
  override fun create(context: Context) {
    // The cast assumes the given Context is the Application; any other Context type throws
    // ClassCastException.
    val app = context as Application
    // 初始化权限管理器
    PermissionManager.init(app)
    // 初始化 Activity 管理器
    ActivityManager.init(app)
    // 初始化 GNSS 状态管理器
    GnssStatusManager.init(app)
    // 初始化 Sensor 状态管理器
    SensorStatusManager.init(app)
    // 初始化网络状态管理器
    NetworkStatusManager.init(app)
  }

  override fun dependencies(): List<Class<out Initializer<*>>> {
    return mutableListOf()
  }
}
